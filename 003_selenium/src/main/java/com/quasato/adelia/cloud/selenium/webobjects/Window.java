/*
 * Drives one dialog window in a web page through Selenium, finding its title, close, maximize and
 * minimize buttons, system menu and tab strip by XPath searches below the window's own element.
 * Each call repeats its lookups through the inherited driver, thisWebElement() and htmlID, so
 * nothing is cached between calls. The "Existing" checks turn a failed lookup into false, the
 * "Displayed" checks hand the element to Utils with a two-second limit, and the enabled, disabled
 * and focused checks poll the window's class attribute once a second. Tab positions are 1-based,
 * to match XPath positions.
 */
package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class Window extends AdeliaElement {

	private static final Logger logger = LogManager.getLogger();

	public Window(SeleniumDriver driver, Utils.Identification method, String value) {
		super(driver, method, value);
	}


	/***********
	 * Protected functions
	 **************/

	protected WebElement getCloseButton() {
		// The search is relative (".//"), so it only finds the close icon inside this window's own
		// button group, not in other dialogs on the page.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='adeliaDialogButtonGroup']/span[contains(@class,'dijitDialogCloseIcon')]");
	}

	protected WebElement getSystemButton() {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dijitDialogTitleBar']//div[contains(@class,'menuSystemBarAdeliaDialog')]/div[contains(@class,'itemMenuSystemBarAdeliaDialog')]");
	}

	protected DynamicMenu getSystemMenu() {
		// The menu id comes from the system button's id: a button with id "w1_sys" gives the
		// dropdown "w1_sys_dropdown". The menu XPath starts with "//", so it is searched from the
		// whole document, not inside this window.
		String dropdownID = getSystemButton().getAttribute("id")+"_dropdown";
		return new DynamicMenu(this.driver, Utils.Identification.XPATH, "//div[@id='"+dropdownID+"']/table[contains(@class,'dijitMenuTable')]");
	}

	protected WebElement getTabLeftButton() {
		// The id is built from htmlID: for htmlID "dlg", the left scroll button must have id
		// "dlg_tablist_leftBtn".
		return driver.findElement(getTabController(), Utils.Identification.XPATH, "./div[@role='button'][@id='"+htmlID+"_tablist_leftBtn']");
	}

	protected WebElement getMaximizeButton() {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='adeliaDialogButtonGroup']/span[contains(@class,'dijitDialogMaximizeIcon')]");
	}

	protected WebElement getMinimizeButton() {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='adeliaDialogButtonGroup']/span[contains(@class,'dijitDialogMinimizeIcon')]");
	}

	protected WebElement getTabRightButton() {
		return driver.findElement(getTabController(), Utils.Identification.XPATH, "./div[@role='button'][@id='"+htmlID+"_tablist_rightBtn']");
	}

	protected WebElement getSelectedTab() {
		return driver.findElement(getTabController(), Utils.Identification.XPATH, "./div[contains(@class, 'dijitTabListWrapper')]/div[@role='tablist']/div[contains(@class, 'dijitTabContent')][contains(@class, 'dijitTabChecked')]");
	}

	protected WebElement getTab(int tabIndex) {
		// tabIndex is an XPath position, so it is 1-based and counts every div child of the
		// tablist before the class filter applies: getTab(1) is the first div, and 0 matches
		// nothing.
		return driver.findElement(getTabController(), Utils.Identification.XPATH, "./div[contains(@class, 'dijitTabListWrapper')]/div[@role='tablist']/div["+tabIndex+"][contains(@class, 'dijitTabContent')]");
	}

	protected WebElement getTab(String tabName) {
		// The name must equal the span's whole text. A partial match does not count.
		return driver.findElement(getTabController(), Utils.Identification.XPATH, "./div[contains(@class, 'dijitTabListWrapper')]/div[@role='tablist']/div[contains(@class, 'dijitTabContent')][span[@role='tab'][text()=\""+tabName+"\"]]");
	}

	protected WebElement getTabController() {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[contains(@class, 'dijitTabContainer')]/div[contains(@class, 'dijitTabController')]");
	}

	protected List<WebElement> getTabs() {
		return driver.findElements(getTabController(), Utils.Identification.XPATH, "./div[contains(@class, 'dijitTabListWrapper')]/div[@role='tablist']/div[contains(@class, 'dijitTabContent')]");
	}

	protected boolean isTabSelected(WebElement tab) {
		// A tab counts as selected only if its class attribute contains dijitTabChecked.
		return (Utils.doesAttributeContain(tab, "class", "dijitTabChecked"));
	}

	/***********
	 * Public functions
	 **************/

	public void close() {
		logger.entry();
		// The browser name comes from the session capabilities. Internet Explorer gets a
		// JavaScript click and every other browser a native click. maximize() and minimize() use
		// the same split.
		if ((this.driver).getRemoteWebDriver().getCapabilities().getBrowserName().contains("internet explorer")) {
			this.driver.javascriptClick(getCloseButton());
		} else {
			getCloseButton().click();
		}
		logger.exit();
	}

	public int getSelectedTabIndex() {
		logger.entry();
		// indexOf compares the selected element with the list entries, and +1 turns the 0-based
		// list index into the 1-based numbering of getTab(int): with the third tab checked,
		// indexOf gives 2 and the method returns 3. If no entry matches, indexOf gives -1 and the
		// result is 0.
		return logger.exit(getTabs().indexOf(getSelectedTab())+1);	
	}

	public String getSelectedTabName() {
		logger.entry();
		return logger.exit(getSelectedTab().getText());	
	}

	public int getTabIndex(String tabName) {
		logger.entry(tabName);
		// Uses the same lookup and +1 shift as getSelectedTabIndex, so a name that is found but
		// not matched in the list also yields 0.
		return logger.exit(getTabs().indexOf(getTab(tabName))+1);	
	}

	public String getTabName(int tabIndex) {
		logger.entry(tabIndex);
		return logger.exit(getTab(tabIndex).getText());	
	}

	public int getTabNumber() {
		logger.entry();
		return logger.exit(getTabs().size());
	}

	public String getTitle() {
		logger.entry();
		// The title element is looked up by the id htmlID plus "_title" inside the window's
		// element.
		return logger.exit(thisWebElement().findElement(By.id(htmlID+"_title")).getText());
	}

	public boolean isCloseButtonExisting() {
		logger.entry();
		// This is a pure lookup probe. Any exception means absent, and visibility is not checked.
		try {
			getCloseButton();
		} catch (Exception e) {
			return logger.exit(false);
		}
		return logger.exit(true);
	}

	public boolean isCloseButtonDisplayed() {
		logger.entry();
		// The button is looked up before the two-second wait starts, so if the lookup itself
		// throws, the exception reaches the caller instead of giving false.
		return (logger.exit(Utils.isDisplayedBeforeTimeout(this.getCloseButton(),2)));
	}

	public boolean isMaximizeButtonExisting() {
		logger.entry();
		try {
			getMaximizeButton();
		} catch (Exception e) {
			return logger.exit(false);
		}
		return logger.exit(true);
	}

	public boolean isMaximizeButtonDisplayed() {
		logger.entry();
		return (logger.exit(Utils.isDisplayedBeforeTimeout(this.getMaximizeButton(),2)));
	}

	public boolean isMinimizeButtonExisting() {
		logger.entry();
		try {
			getMinimizeButton();
		} catch (Exception e) {
			return logger.exit(false);
		}
		return logger.exit(true);
	}

	public boolean isMinimizeButtonDisplayed() {
		logger.entry();
		return (logger.exit(Utils.isDisplayedBeforeTimeout(this.getMinimizeButton(),2)));
	}
	
	public boolean isTabbed() {
		logger.entry();
		try {
			// The window counts as tabbed as soon as a tab controller is found anywhere beneath
			// it.
			getTabController();
		} catch (Exception e) {
			return logger.exit(false);
		}
		return logger.exit(true);
	}

	public boolean isTabDisplayed(int tabIndex) {
		logger.entry(tabIndex);
		return (logger.exit(Utils.isDisplayedBeforeTimeout(this.getTab(tabIndex),2)));
	}

	public boolean isTabDisplayed(String tabName) {
		logger.entry(tabName);
		return (logger.exit(Utils.isDisplayedBeforeTimeout(this.getTab(tabName),2)));
	}

	public boolean isTabExisting(int tabIndex) {
		logger.entry(tabIndex);
		try {
			getTab(tabIndex);
		} catch (Exception e) {
			return logger.exit(false);
		}
		return logger.exit(true);
	}

	public boolean isTabExisting(String tabName) {
		logger.entry(tabName);
		try {
			getTab(tabName);
		} catch (Exception e) {
			return logger.exit(false);
		}
		return logger.exit(true);
	}

	public boolean isTabSelected(int tabIndex) {
		logger.entry(tabIndex);
		return logger.exit(isTabSelected(getTab(tabIndex)));
	}

	public boolean isTabSelected(String tabName) {
		logger.entry(tabName);
		return logger.exit(isTabSelected(getTab(tabName)));
	}

	public void maximize() {
		logger.entry();
		if ((this.driver).getRemoteWebDriver().getCapabilities().getBrowserName().contains("internet explorer")) {
			this.driver.javascriptClick(getMaximizeButton());
		} else {
			getMaximizeButton().click();
		}
		logger.exit();
	}

	public void minimize() {
		logger.entry();
		if ((this.driver).getRemoteWebDriver().getCapabilities().getBrowserName().contains("internet explorer")) {
			this.driver.javascriptClick(getMinimizeButton());
		} else {
			getMinimizeButton().click();
		}
		logger.exit();
	}

	public DynamicMenu openSystemMenu() {
		logger.entry();
		// The system button is found once here for the click and again inside getSystemMenu to
		// read its id.
		getSystemButton().click();
		return logger.exit(getSystemMenu());
	}

	public boolean isSystemButtonDisplayed() {
		logger.entry();
		return (logger.exit(Utils.isDisplayedBeforeTimeout(this.getSystemButton(),2)));
	}

	public boolean isSystemButtonExisting() {
		logger.entry();
		try {
			getSystemButton();
		} catch (Exception e) {
			return logger.exit(false);
		}
		return logger.exit(true);
	}

	public void selectTab(int tabIndex) {
		logger.entry(tabIndex);
		getTab(tabIndex).click();
		logger.exit();	
	}

	public void selectTab(String tabName) {
		logger.entry(tabName);
		getTab(tabName).click();
		logger.exit();	
	}
	
	public Boolean isFocused() {
		logger.entry();
		// The default of 5 allows up to five one-second polls after the first check. isEnabled()
		// and isDisabled() use the same default.
		Boolean result=isFocused(5);
		return logger.exit(result);
	}
	
	@Override
	public Boolean isEnabled() {
		logger.entry();
		Boolean result=isEnabled(5);
		return logger.exit(result);
	}
	
	public Boolean isDisabled() {
		logger.entry();
		Boolean result=isDisabled(5);
		return logger.exit(result);
	}
	
	public boolean isEnabled(Integer explicitWaitDuration) {
		logger.entry(explicitWaitDuration);
		// The class is checked once, then again after each one-second sleep while the window is
		// still disabled and the budget lasts. With a budget of 5, a window that becomes enabled
		// after about 2.5 s is seen enabled on the fourth check. A window that stays disabled gets
		// six checks and gives false.
		Boolean disabled=null;
		try {
			disabled=Utils.doesAttributeContain(thisWebElement(),"class","dijitDisabled");
			while ((disabled) && (explicitWaitDuration>0)) {
				// An InterruptedException from the sleep is caught by the catch below like any
				// lookup failure.
				Thread.sleep(1000);
				explicitWaitDuration--;
				disabled=Utils.doesAttributeContain(thisWebElement(),"class","dijitDisabled");
			}
		} catch (Exception e) {
			/* En cas d'exception lors de la recherche, je considere que l'objet est actuellement disabled (je lui demande en coherence l'inverse du code "disabled") */
			disabled=true;
		}
		return logger.exit(!disabled);
	}
	
	public boolean isDisabled(Integer explicitWaitDuration) {
		logger.entry(explicitWaitDuration);
		Boolean disabled=null;
		try {
			disabled=Utils.doesAttributeContain(thisWebElement(),"class","dijitDisabled");
			// Mirrors isEnabled(Integer) but waits for dijitDisabled to appear. Here a failure
			// counts as not disabled, so this method never returns the exact opposite of isEnabled
			// for a window that cannot be found.
			while ((!disabled) && (explicitWaitDuration>0)) {
				Thread.sleep(1000);
				explicitWaitDuration--;
				disabled=Utils.doesAttributeContain(thisWebElement(),"class","dijitDisabled");
			}
		} catch (Exception e) {
			disabled=false;
		}
		return logger.exit(disabled);
	}
	
	public boolean isFocused(Integer explicitWaitDuration) {
		logger.entry(explicitWaitDuration);
		Boolean focused=null;
		try {
			focused=Utils.doesAttributeContain(thisWebElement(),"class","dijitFocused");
			// Waits for dijitFocused to appear in the class, with one check per second up to the
			// budget. Any exception gives false.
			while ((!focused) && (explicitWaitDuration>0)) {
				Thread.sleep(1000);
				explicitWaitDuration--;
				focused=Utils.doesAttributeContain(thisWebElement(),"class","dijitFocused");
			}
		} catch (Exception e) {
			focused=false;
		}
		return logger.exit(focused);
	}
}
