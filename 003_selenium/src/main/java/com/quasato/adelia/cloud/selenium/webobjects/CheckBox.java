package com.quasato.adelia.cloud.selenium.webobjects;

import static com.quasato.adelia.cloud.selenium.common.Utils.Identification.XPATH;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;

/**
 * Object mapping for Adelia Cloud CheckBox.
 * 
 */
public class CheckBox extends AdeliaElement {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Create an Adelia Cloud CheckBox Object by indicating its identification method and id.
	 * 
	 * @param method
	 *            The identification method.
	 * @param value
	 *            The identification value.
	 */
	public CheckBox(SeleniumDriver driver, Identification method, String value) {
		super(driver, method, value);
	}

	/**
	 * The checked and disabled states are read from classes on this inner dijitCheckBox div.
	 */
	protected WebElement getCheckBox() {
		return driver
				.findElement(thisWebElement(), XPATH, "./div/div[contains(@class, 'dijitCheckBox')]");
	}

	/**
	 * Checks if the CheckBox is checked.
	 * 
	 * @return a boolean which states if the CheckBox is checked or not.
	 */
	public boolean isChecked() {
		logger.entry();

		return logger.exit(Utils.doesAttributeContain(getCheckBox(), "class", "dijitCheckBoxChecked"));
	}

	/**
	 * Checks if the checkbox is enabled.
	 * 
	 * @return a boolean which states if the checkbox is enabled or not.
	 */
	@Override
	public Boolean isEnabled() {
		logger.entry();

		// This is always the exact negation of isDisabled; only the class is checked.
		return logger.exit(!Utils.doesAttributeContain(getCheckBox(), "class", "dijitCheckBoxDisabled"));
	}

	/**
	 * Checks if the checkbox is disabled.
	 * 
	 * @return a boolean which states if the checkbox is disabled or not.
	 */
	public Boolean isDisabled() {
		logger.entry();

		return logger.exit(Utils.doesAttributeContain(getCheckBox(), "class", "dijitCheckBoxDisabled"));
	}

	/**
	 * Checks the CheckBox if it is unchecked.
	 */
	public void check() {
		logger.entry();

		// It clicks only when unchecked, so repeated calls click at most once. The state is not
		// re-read after the click.
		if (isChecked() == false) {
			getCheckBox().click();
		}
	}

	/**
	 * Unchecks the CheckBox if it is checked.
	 */
	public void uncheck() {
		logger.entry();

		// It clicks only when checked, so repeated calls leave the box unchecked without further
		// clicks.
		if (isChecked()) {
			getCheckBox().click();
		}
	}
}
