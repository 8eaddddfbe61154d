package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Used to manipulate OutputField web objects
 *
 */
public class OutputField extends AdeliaElement {
	/**
	 * Static logger shared by all instances for entry and exit tracing.
	 */
	private static final Logger logger = LogManager.getLogger() ;

	/**
	 * OutputField object constructor
	 * @param		driver A driver allowing to use plugins behaviors
	 * @param		identificationMethod	The identification method (xpath, id, ...) to use to find the element
	 * @param		value	The value of the identifier
	 */
	public OutputField(SeleniumDriver driver, Utils.Identification identificationMethod, String value) {
		super(driver, identificationMethod, value);
	}

	/**
	 * Read the label.
	 * @return	The label
	 */
	public String read() {
		logger.entry() ;
		// Selenium's getText returns only rendered visible text, so hidden content reads as an
		// empty string.
		return logger.exit(this.thisWebElement().getText());
	}
}
