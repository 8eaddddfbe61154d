package com.quasato.adelia.cloud.selenium.webobjects;

import static com.quasato.adelia.cloud.selenium.common.Utils.Identification.ID;
import static com.quasato.adelia.cloud.selenium.common.Utils.Identification.XPATH;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebElement;

/**
 * Object mapping for Adelia Cloud ComboBox.
 * 
 */
public class ComboBox extends AdeliaElement {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Create an Adelia Cloud ComboBox Object by indicating its identification method and id.
	 * 
	 * @param method
	 *            The identification method.
	 * @param value
	 *            The identification value.
	 */
	public ComboBox(SeleniumDriver driver, Identification method, String value) {
		super(driver, method, value);
	}

	protected WebElement getLine(Integer index) {
		int itemIndex = index - 1;

		return driver.findElement(getList(), XPATH, ".//div/div[contains(@class,'dijitMenuItem')][@item='"
				+ itemIndex + "']");
	}

	/**
	 * The text test uses contains, so "Ab" also matches "Abc" and the first match wins. The
	 * content sits inside double quotes in the expression, so it must not contain one.
	 */
	protected WebElement getLine(String content) {
		return driver
				.findElement(
						getList(),
						XPATH,
						".//div/div[contains(@class,'dijitMenuItem')][table/tbody/tr/td/div[contains(text(),\"" + content
								+ "\")]]");
	}

	protected List<WebElement> getLines() {
		return driver.findElements(getList(), XPATH, ".//div/div[contains(@class,'dijitMenuItem')]");
	}

	/**
	 * thisWebElement is called only for its effect of setting htmlID. The dropdown id is htmlID
	 * plus "_dropdown", searched in the whole document.
	 */
	protected WebElement getList() {
		if (htmlID == null) {
			thisWebElement();
		}

		return driver.findElement(ID, htmlID + "_dropdown");
	}

	protected WebElement getListButton() {
		return driver.findElement(thisWebElement(), XPATH, ".//div[contains(@class,'dijitDownArrowButton')]");
	}

	protected WebElement getSelectedLine() {
		return driver.findElement(thisWebElement(), XPATH,
				".//div[contains(@class,'dijitInputField')]/div[contains(@class,'a-droplabel')]/table/tbody/tr/td[1]/div");
	}

	/**
	 * Retrieve the index of a specific line in the list.
	 * 
	 * @param content
	 *            The content of the line.
	 * @return an Integer which correspond to the index of the line.
	 */
	public int getLineIndex(String content) {
		// The result is 1-based to match getLine(Integer). A line absent from getLines gives
		// indexOf -1, so the result is 0.
		logger.entry(content);

		return logger.exit(getLines().indexOf(getLine(content)) + 1);
	}

	/**
	 * Retrieve the string contained in a specific line of the list.
	 * 
	 * @param index
	 *            The index of the line to retrieve the content.
	 * @return a String with the line content.
	 */
	public String getLineText(int index) {
		logger.entry(index);

		return logger.exit(getLine(index).getText());
	}

	/**
	 * Retrieve the value of the selected line in the list.
	 * 
	 * @return a String which corresponds to the value.
	 */
	public String getSelectedValue() {
		return logger.exit(getSelectedLine().getText());
	}

	/**
	 * Check if a specific line is displayed in the list.
	 * 
	 * @param index
	 *            The index of the line to check.
	 * @return a boolean which states if the line is displayed or not.
	 */
	public boolean isLineDisplayed(int index) {
		logger.entry(index);

		// Any exception, including a missing line, is reported as not displayed.
		try {
			return logger.exit(getLine(index).isDisplayed());
		} catch (Exception e) {
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Check if a specific line is displayed in the list.
	 * 
	 * @param content
	 *            The content of the line to check.
	 * @return a boolean which states if the line is displayed or not.
	 */
	public boolean isLineDisplayed(String content) {
		logger.entry(content);

		try {
			return logger.exit(getLine(content).isDisplayed());
		} catch (Exception e) {
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Check if a specific line exists in the list.
	 * 
	 * @param index
	 *            The index of the line to check the existence.
	 * @return a boolean which states if the line exists or not.
	 */
	public boolean isLineExisting(int index) {
		logger.entry(index);

		// This tests presence in the DOM only, not visibility.
		try {
			getLine(index);
		} catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Check if a specific line exists in the list.
	 * 
	 * @param content
	 *            The content of the line to check the existence.
	 * @return a boolean which states if the line exists or not.
	 */
	public boolean isLineExisting(String content) {
		logger.entry(content);

		try {
			getLine(content);
		} catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Check if the combobox list is visible.
	 * 
	 * @return a boolean which states if the list is visible or not.
	 */
	public boolean isListDisplayed() {
		logger.entry();

		// This stays null when the first lookup throws, which the final check treats as false.
		Boolean displayed = null;
		int timeout = 3; // Timeout in seconds

		try {
			displayed = logger.exit(getList().isDisplayed());

			// It polls once per second up to 3 more times, so the wait is at most about 3 seconds
			// after the first check.
			while (displayed == false && timeout > 0) {
				try {
					// An interrupt only shortens this wait. The loop continues and the interrupt
					// is not re-raised.
					Thread.sleep(1000);
				} catch (InterruptedException interruptedException) {
					// Do Nothing
				}
				timeout--;
				displayed = getList().isDisplayed();
			}
		} catch (NoSuchElementException exception) {
			logger.trace(exception);
		} catch (Exception exception) {
		}

		if (displayed != null && displayed) {
			return logger.exit(true);
		}

		return logger.exit(false);
	}

	/**
	 * Check if the combobox list exists on the page.
	 * 
	 * @return a boolean which states if the list exists or not.
	 */
	public boolean isListExisting() {
		logger.entry();

		try {
			getList();
		} catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Opens the list of the combobox.
	 */
	public void openList() {
		logger.entry();

		getListButton().click();

		logger.exit();
	}

	/**
	 * Scrolls the combobox list to a specific line.
	 * 
	 * @param index
	 *            The index of the line.
	 */
	public void scrollToLine(int index) {
		logger.entry(index);

		driver.scrollTo(getLine(index));

		logger.exit();
	}

	/**
	 * Scrolls the combobox list to a specific line.
	 * 
	 * @param content
	 *            The content of the line.
	 */
	public void scrollToLine(String content) {
		logger.entry(content);

		driver.scrollTo(getLine(content));

		logger.exit();
	}

	/**
	 * Selects a specific line in the combobox list.
	 * 
	 * @param index
	 *            The index of the line to select.
	 */
	public void selectLine(Integer index) {
		logger.entry(index);

		// selectLine assumes the list is already open; only selectValue opens it first.
		driver.scrollTo(getLine(index));
		getLine(index).click();

		logger.exit();
	}

	/**
	 * Selects a specific line in the combobox list by indicating its content.
	 * 
	 * @param content
	 *            The String which have to be selected in the list.
	 */
	public void selectLine(String content) {
		logger.entry(content);

		driver.scrollTo(getLine(content));
		getLine(content).click();

		logger.exit();
	}

	/**
	 * Select a specific line in the list by indicating its content.
	 * 
	 * @param content
	 *            The String which have to be selected in the list.
	 */
	public void selectValue(String content) {
		logger.entry(content);

		openList();
		// The result is ignored; the call serves only to wait up to about 3 seconds for the list
		// before the line is looked up.
		isListDisplayed();
		driver.scrollTo(getLine(content));
		getLine(content).click();

		logger.exit();
	}
}
