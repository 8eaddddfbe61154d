package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;

/**
 * A Group of buttons
 *
 */
public class Radio extends AdeliaElement {
	/**
	 * Static logger shared by all instances; entry/exit calls trace each public action.
	 */
	private static final Logger logger = LogManager.getLogger() ;

	/**
	 * Radio object constructor
	 * @param		driver A driver allowing to use plugins behaviors
	 * @param		identificationMethod	The identification method (xpath, id, ...) to use to find the element
	 * @param		value	The value of the identifier
	 */
	public Radio(SeleniumDriver driver, Utils.Identification identificationMethod, String value) {
		super(driver, identificationMethod, value);
	}

	/**
	 * Get the {@link org.openqa.selenium.WebElement WebElement} corresponding to the position of a button
	 * @param	index	The position (1 based) of the requested button.
	 * @return	The button {@link org.openqa.selenium.WebElement WebElement}
	 */
	protected WebElement getButton(Integer index) {
		// The 1-based index selects the span under the fieldset, then the radio div inside that
		// span.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, "./fieldset/span[" + index + "]/div[contains(@class, 'dijitRadio')]") ;
	}

	/**
	 * Get the {@link org.openqa.selenium.WebElement WebElement} corresponding to a button
	 * @param name	The name of the requested button.
	 * @return	The button {@link org.openqa.selenium.WebElement WebElement}
	 */
	protected WebElement getButton(String name) {
		// Matches the radio whose sibling label text equals name exactly; name must not contain a
		// double quote, since it sits in a double-quoted XPath literal.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, "./fieldset/span/div[contains(@class, 'dijitRadio')][../label[text()=\"" + name + "\"]]") ;
	}

	/**
	 * Get the position of a button
	 * @param button	The button {@link org.openqa.selenium.WebElement WebElement}
	 * @return	The position (1 based) of the button
	 */
	protected Integer getButtonIndex(WebElement button) {
		// indexOf gives -1 when the element is not in the list, so an unknown button yields 0
		// rather than a valid 1-based position.
		return getButtons().indexOf(button) + 1 ;
	}

	/**
	 * Get the name of a button
	 * @param	button	The button {@link org.openqa.selenium.WebElement WebElement}
	 * @return	The button label
	 */
	protected String getButtonName(WebElement button) {
		// The label is read from the radio div's parent span, the same label getButton(String)
		// matches against.
		return driver.findElement(button, Utils.Identification.XPATH, "./../label").getText() ;
	}

	/**
	 * Get all {@link org.openqa.selenium.WebElement WebElement} corresponding to each buttons
	 * @return	The list of button {@link org.openqa.selenium.WebElement WebElement}
	 */
	protected List<WebElement> getButtons() {
		// The order of this list, document order, defines the 1-based positions used by
		// getButtonIndex.
		return driver.findElements(thisWebElement(), Utils.Identification.XPATH, "./fieldset/span/div[contains(@class, 'dijitRadio')]") ;
	}

	/**
	 * Get the Legend {@link org.openqa.selenium.WebElement WebElement} corresponding to this radio object
	 * @return	The Legend {@link org.openqa.selenium.WebElement WebElement}
	 */
	protected WebElement getLegend() {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, "./fieldset/legend") ;
	}

	/**
	 * Get the selected button from this {@link Radio Radio} object
	 * @return	The selected button {@link org.openqa.selenium.WebElement WebElement}
	 */
	protected WebElement getSelectedButton() {
		// Requires the dijitRadioChecked class as well, so only the checked radio of this group is
		// returned.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, "./fieldset/span/div[contains(@class, 'dijitRadio')][contains(@class, 'dijitRadioChecked')]") ;
	}

	/**
	 * Check if a button is selected or not
	 * @param button	The button {@link org.openqa.selenium.WebElement WebElement} to check
	 * @return	true if checked, false if not
	 */
	protected boolean isButtonSelected(WebElement button) {
		// Selection is read from the class attribute, not from the input state.
		return Utils.doesAttributeContain(button, "class", "dijitRadioChecked") ;
	}

	/**
	 * Get the name of this {@link Radio Radio} object
	 * @return	The {@link Radio Radio} name
	 */
	public String getName() {
		logger.entry() ;
		return logger.exit(this.getLegend().getText());
	}

	/**
	 * Get the number of buttons
	 * @return	The number of buttons
	 */
	public int getNbButtons() {
		logger.entry() ;
		return logger.exit(this.getButtons().size());
	}

	/**
	 * Get the selected button
	 * @return	The selected button index
	 */
	public int getSelectedButtonIndex(){
		logger.entry() ;
		// Combines the checked-radio lookup with its position in getButtons, so the result is
		// 1-based.
		return logger.exit(this.getButtonIndex(this.getSelectedButton()));
	}

	/**
	 * Get the selected button
	 * @return	The selected button name
	 */
	public String getSelectedButtonName(){
		logger.entry() ;
		return logger.exit(this.getButtonName(this.getSelectedButton()));
	}

	/**
	 * Check if a button is displayed or not
	 * @param index	The index of the button to check
	 * @return	true if the button is displayed, false if not
	 */
	public boolean isButtonDisplayed(Integer index) {
		logger.entry(index) ;
		try {
			return logger.exit(this.getButton(index).isDisplayed());
		} catch (Exception e) {
			// Lookup failures are traced and reported as not displayed instead of being thrown.
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Check if a button is displayed or not
	 * @param name	The name of the button to check
	 * @return	true if the button is displayed, false if not
	 */
	public boolean isButtonDisplayed(String name) {
		logger.entry(name) ;
		try {
			return logger.exit(this.getButton(name).isDisplayed());
		} catch (Exception e) {
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Check if a button is existing
	 * @param index	The index of the button to check
	 * @return	true if the button is existing, false if not
	 */
	public boolean isButtonExisting(Integer index) {
		logger.entry(index) ;
		try {
			// The found element is discarded; only whether the lookup throws decides the answer.
			this.getButton(index) ;
		} catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Check if a button is existing
	 * @param name	The name of the button to check
	 * @return	true if the button is existing, false if not
	 */
	public boolean isButtonExisting(String name) {
		logger.entry(name) ;
		try {
			// The found element is discarded; only whether the lookup throws decides the answer.
			this.getButton(name) ;
		} catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Check if the requested button is selected or not
	 * @param index	The index (1 based) of the button
	 * @return	True if selected, false if not
	 */
	public boolean isButtonSelected(Integer index) {
		logger.entry(index) ;
		// Unlike the displayed and existing checks, a missing button is not caught here.
		return logger.exit(this.isButtonSelected(this.getButton(index)));
	}

	/**
	 * Check if the requested button is selected or not
	 * @param name	The name of the button
	 * @return	True if selected, false if not
	 */
	public boolean isButtonSelected(String name) {
		logger.entry(name) ;
		return logger.exit(this.isButtonSelected(this.getButton(name)));
	}

	/**
	 * Scroll to the requested radio button
	 * @param index	The index (1 based) of the button that needs to be visible
	 */
	public void scrollToButton(Integer index) {
		logger.entry(index) ;
		driver.scrollTo(this.getButton(index));
		logger.exit() ;		
	}

	/**
	 * Scroll to the requested radio button
	 * @param name	The name of the button that needs to be visible
	 */
	public void scrollToButton(String name) {
		logger.entry(name) ;
		driver.scrollTo(this.getButton(name));
		logger.exit() ;		
	}

	/**
	 * Select the requested button
	 * @param buttonIndex	The index (1 based) of the button to select
	 */
	public void selectButton(int buttonIndex) {
		logger.entry(buttonIndex) ;

		// Scrolls the radio into view before clicking it; the button is located again for the
		// click.
		driver.scrollTo(this.getButton(buttonIndex));
		this.getButton(buttonIndex).click() ;

		logger.exit() ;
	}

	/**
	 * Select the requested button
	 * @param buttonName	The name of the button to select
	 */
	public void selectButton(String buttonName) {
		logger.entry(buttonName) ;

		// Scrolls the radio into view before clicking it; the button is located again for the
		// click.
		driver.scrollTo(this.getButton(buttonName));
		this.getButton(buttonName).click() ;

		logger.exit() ;
	}
}
