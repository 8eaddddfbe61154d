package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;

/**
 * Message box
 *
 */

public class MsgAlert extends AdeliaElement {
	/**
	 * Static logger shared by all instances; entry/exit calls below trace each public action.
	 */
	private static final Logger logger = LogManager.getLogger();

	/**
	 * MsgAlert object constructor
	 * @param driver			The {@link com.quasato.adelia.cloud.selenium.common.SeleniumDriver SeleniumDriver} to use
	 * @param identificationMethod 	How is the webelement searched; XPATH, ID, ...
	 * @param value				The identification value
	 */
	public MsgAlert(SeleniumDriver driver, Utils.Identification identificationMethod, String value) {
		super(driver, identificationMethod, value);
	}

	/**
	 * Get the {@link com.quasato.adelia.cloud.selenium.webobjects.Button Button}
	 * corresponding to the label
	 * @param	buttonName	The button label
	 * @return	The {@link com.quasato.adelia.cloud.selenium.webobjects.Button Button}
	 */
	protected Button getButton(String buttonName) {
		// The XPath below embeds htmlID, so the element lookup must run first when it is unset; a
		// still-null id would be concatenated as the text "null".
		if (htmlID == null) {
			this.thisWebElement() ;
		}

		// buttonName goes inside a double-quoted XPath literal and is matched on exact text, so it
		// must not contain a double quote.
		return  new Button(driver, Utils.Identification.XPATH,
				"//div[@id='" + htmlID 
				+ "']//div[@class='a-msgAlertBtnBarInner']/button[@class='a-msgAlertBtn'][text()=\"" + buttonName + "\"]");
	}

	/**
	 * Get the {@link com.quasato.adelia.cloud.selenium.webobjects.Button Button}
	 * corresponding to the index, among the visible buttons
	 * @param		buttonIndex
	 * @return	The {@link com.quasato.adelia.cloud.selenium.webobjects.Button Button}
	 */
	protected Button getButton(int buttonIndex) {
		if (htmlID == null) {
			this.thisWebElement() ;
		}
		// The index is 1-based and counts only buttons not hidden by an inline "display: none;"
		// style; with visible buttons A, B and C, index 2 selects B.
		return  new Button(driver, Utils.Identification.XPATH, "//div[@id='" + htmlID 
				+ "']//div[@class='a-msgAlertBtnBarInner']/button[@class='a-msgAlertBtn'][not(contains(@style, 'display: none;'))]["
				+ buttonIndex + "]");
	}

	/**
	 * Get the level 1 message webElement
	 * @return
	 */
	protected WebElement getLevel1Message() {
		// Path is relative to this dialog, so only its own level 1 paragraph is matched.
		return  driver.findElement(this.thisWebElement(), Utils.Identification.XPATH,
				"./div[@class='dijitDialogPaneContent']/div/table//tr/td/div[@class='a-msgAlertTextContent']/p[@class='a-msgAlertTextNiv1']") ;
	}

	/**
	 * Get the level 2 message webElement
	 * @return
	 */
	protected WebElement getLevel2Message() {
		return  driver.findElement(this.thisWebElement(), Utils.Identification.XPATH,
				"./div[@class='dijitDialogPaneContent']/div/table//tr/td/div[@class='a-msgAlertTextContent']/p[@class='a-msgAlertTextNiv2']") ;
	}

	/**
	 * Click on the identified button.
	 * @param buttonName	The button label
	 */
	public void clickButton(String buttonName) {
		logger.entry() ;
		this.getButton(buttonName).click() ;
		logger.exit() ;
	}

	/**
	 * Click on the identified button.
	 * @param	buttonIndex		The position of the button
	 */
	public void clickButton(int buttonIndex) {
		logger.entry() ;
		this.getButton(buttonIndex).click() ;
		logger.exit() ;
	}

	/**
	 * Read the level 1 message
	 * @return The message to display
	 */
	public String getLevel1Text() {
		logger.entry() ;
		return logger.exit(this.getLevel1Message().getText());
	}

	/**
	 * Read the level 2 message
	 * @return The message to display
	 */
	public String getLevel2Text() {
		logger.entry() ;
		return logger.exit(this.getLevel2Message().getText());
	}

	/**
	 * Check if the requested button is displayed
	 * @param buttonName	The button name
	 * @return	true if displayed
	 */
	public boolean isButtonDisplayed(String buttonName) {
		logger.entry() ;
		try {
			// Any failure while building or locating the button is reported as not displayed
			// instead of being thrown.
			return logger.exit(this.getButton(buttonName).isDisplayed());
		} catch (Exception e) {
			return logger.exit(false);
		}
	}

	/**
	 * Check if the requested button is displayed
	 * @param buttonIndex	The button index
	 * @return	true if displayed
	 */
	public boolean isButtonDisplayed(int buttonIndex) {
		logger.entry() ;
		try {
			return logger.exit(this.getButton(buttonIndex).isDisplayed());
		} catch (Exception e) {
			return logger.exit(false);
		}
	}

	/**
	 * Check if the requested button is existing
	 * @param buttonName	The button name
	 * @return	true if existing
	 */
	public boolean isButtonExisting(String buttonName) {
		logger.entry() ;
		try {
			// The lookup result is discarded; only whether an exception is thrown decides the
			// answer.
			this.getButton(buttonName).thisWebElement() ;
		} catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);

	}

	/**
	 * Check if the MsgAlert is focused, with a 5s timeout
	 * @return	true if focused, false otherwise
	 */
	public Boolean isFocused() {
		logger.entry() ;
		// Waits up to 5 seconds through the overload below.
		Boolean returnValue = this.isFocused(5) ;
		return logger.exit(returnValue);
	}

	/**
	 * Check if the MsgAlert is focused
	 * @param	explicitWaitDuration	The maximum amount of time (in seconds) to wait for the element to get focused
	 * @return	true, if the element get focused, false otherwise
	 */
	public boolean isFocused(Integer explicitWaitDuration) {
		logger.entry(explicitWaitDuration) ;

		Boolean result = null ;

		try {
			// Checked once before any sleep, so an already focused dialog returns at once.
			result = Utils.doesAttributeContain(thisWebElement(), "class", "dijitFocused") ;
			// Polls once a second; with 5 the dialog gets up to five more checks, about 5 seconds
			// in all. A null duration unboxes here and ends in false.
			while (result==false && explicitWaitDuration > 0) {
				Thread.sleep(1 * 1000) ;
				explicitWaitDuration-- ;
				result = Utils.doesAttributeContain(thisWebElement(), "class", "dijitFocused") ;
			}
		}
		catch (Exception e) {
			// Any failure, including an interrupted sleep or a missing element, is reported as not
			// focused.
			result = false;
		}

		return logger.exit(result);
	}
}
