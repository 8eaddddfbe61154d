package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;

/**
 * Used to manipulate toolbar web objects
 *
 */
public class ToolBar extends AdeliaElement {
	/**
	 * Static logger shared by all instances; entry/exit calls trace each public action.
	 */
	private static final Logger logger = LogManager.getLogger() ;

	/**
	 * ToolBar object constructor
	 * @param		driver A driver allowing to use plugins behaviors
	 * @param		identificationMethod	The identification method (xpath, id, ...) to use to find the element
	 * @param		value	The value of the identifier
	 */
	public ToolBar(SeleniumDriver driver, Utils.Identification identificationMethod, String value) {
		super(driver, identificationMethod, value);
	}

	/**
	 * Get the group corresponding to the position
	 * @param	index	The position (1 based) of the requested group.
	 * @return	The group {@link org.openqa.selenium.WebElement WebElement}
	 */
	protected WebElement getGroup(int index) {
		// The 1-based index counts only button-group divs directly inside the toolbar's inner div.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, "./div[contains(@class, 'a-toolbarinner')]/div[contains(@class, 'a-toolbarbuttongroup')][" + index + "]") ;
	}

	/**
	 * Get a list of all group {@link org.openqa.selenium.WebElement WebElement} in the toolbar
	 * @return	The list of group {@link org.openqa.selenium.WebElement WebElement}
	 */
	protected List<WebElement> getGroups() {
		return driver.findElements(thisWebElement(), Utils.Identification.XPATH, "./div[contains(@class, 'a-toolbarinner')]/div[contains(@class, 'a-toolbarbuttongroup')]") ;
	}

	/**
	 * Get a button in a specific group, separators excluded. return the button {@link org.openqa.selenium.WebElement WebElement}
	 * @param		groupIndex		The position of the group, in the Toolbar. 1 based
	 * @param		buttonIndex		The position of the button
	 * @return	The button {@link org.openqa.selenium.WebElement WebElement}
	 */
	protected WebElement getButton(int groupIndex, int buttonIndex){
		// Separators are filtered out before the position applies; in a group of button,
		// separator, button, index 2 is the third div.
		return driver.findElement(this.getGroup(groupIndex), Utils.Identification.XPATH, "./div[contains(@class, 'a-toolbarbutton')][not(contains(@class, 'a-separator'))][" + buttonIndex + "]");
	}

	/**
	 * Get a list of all buttons in a specific group, separators excluded
	 * @param		groupIndex		The position of the group. 1 based
	 * @return	The list of button {@link org.openqa.selenium.WebElement WebElement}
	 */
	protected List <WebElement> getButtons(int groupIndex){
		// Uses the same separator filter as getButton, so the list size matches the highest valid
		// buttonIndex.
		return driver.findElements(this.getGroup(groupIndex), Utils.Identification.XPATH, "./div[contains(@class, 'a-toolbarbutton')][not(contains(@class, 'a-separator'))]");
	}

	/**
	 * Get the number of groups of this toolbar
	 * @return	The number of groups present in the toolbar
	 */
	public int getNbGroups(){
		logger.entry() ;
		return logger.exit(this.getGroups().size());
	}

	/**
	 * Get the number of buttons of the group
	 * @param		groupIndex		The position of the group
	 * @return	The number of buttons present in a group
	 */
	public int getNbButtonsInGroup(int groupIndex){
		logger.entry(groupIndex) ;
		return logger.exit(this.getButtons(groupIndex).size());
	}

	/**
	 * Check if a group exist in toolbar
	 * @param		groupIndex		The position of the group
	 * @return	true / false if group present in toolbar
	 */
	public boolean isGroupExisting(int groupIndex){
		logger.entry(groupIndex) ;
		try {
			// The found group is discarded; only whether the lookup throws decides the answer.
			this.getGroup(groupIndex) ;
		} catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Check if a button exist in toolbar
	 * @param		groupIndex		The position of the group
	 * @param		buttonIndex		The position of the button
	 * @return	true / false if button present in group
	 */
	public boolean isButtonExisting(int groupIndex, int buttonIndex){
		logger.entry(groupIndex, buttonIndex) ;
		try {
			// A missing group also makes the lookup throw, so this returns false in that case too.
			this.getButton(groupIndex, buttonIndex) ;
		} catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Check if a button is displayed in toolbar
	 * @param		groupIndex		The position of the group
	 * @param		buttonIndex		The position of the button
	 * @return	true / false if button displayed in group
	 */
	public boolean isButtonDisplayed(int groupIndex, int buttonIndex){
		logger.entry(groupIndex, buttonIndex) ;
		// No exception is caught here, so a missing group or button propagates to the caller
		// instead of giving false.
		return logger.exit(this.getButton(groupIndex, buttonIndex).isDisplayed());
	}

	/**
	 * check if the button is enabled
	 * @param		groupIndex		The position of the group
	 * @param		buttonIndex		The position of the button
	 * @return	true / false if enabled button in group
	 */
	public boolean isButtonEnabled(int groupIndex, int buttonIndex){
		logger.entry(groupIndex, buttonIndex) ;
		// Enabled means the button lacks the a-inactive class; always the exact negation of
		// isButtonDisabled.
		return logger.exit(!Utils.doesAttributeContain(this.getButton(groupIndex, buttonIndex), "class", "a-inactive"));
	}

	/**
	 * check if the button is disabled 
	 * @param		groupIndex		The position of the group
	 * @param		buttonIndex		The position of the button
	 * @return	true / false if disabled button in group
	 */
	public boolean isButtonDisabled(int groupIndex, int buttonIndex){
		logger.entry(groupIndex, buttonIndex) ;
		// Disabled means the button carries the a-inactive class.
		return logger.exit(Utils.doesAttributeContain(this.getButton(groupIndex, buttonIndex), "class", "a-inactive"));
	}

	/**
	 * Check if a group is displayed in toolbar
	 * @param		groupIndex		The position of the group
	 * @return	true / false if group displayed
	 */
	public boolean isGroupDisplayed(int groupIndex){
		logger.entry(groupIndex) ;
		return logger.exit(this.getGroup(groupIndex).isDisplayed());
	}

	/**
	 * Click on a button specific in group
	 * @param		groupIndex		The position of the group
	 * @param		buttonIndex		The position of the button
	 */
	public void clickButton(int groupIndex, int buttonIndex){
		logger.entry(groupIndex, buttonIndex) ;
		try {
			// Failures to find or click are logged as a warning and passed on to the caller.
			this.getButton(groupIndex, buttonIndex).click();
		} catch (Exception e) {
			logger.warn("Unable to click : " + e);
			throw e;
		}
		logger.exit();
	}
}
