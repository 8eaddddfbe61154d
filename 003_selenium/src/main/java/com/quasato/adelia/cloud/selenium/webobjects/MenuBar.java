package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;

/**
 * Bar whose children have ids containing the bar's htmlID and "_<index>-". Entries are reached by
 * that index, or by name for menus.
 */
public class MenuBar extends AdeliaElement
{
	private static final Logger logger = LogManager.getLogger();

	/*********************************************************************
	 * Classe
	 *********************************************************************/
	/**
	 * Constructeur
	 * 
	 * @param driver driver Selenium
	 * @param method méthode d'identification de l'objet
	 * @param value valeur d'identification de l'objet
	 */
	public MenuBar(SeleniumDriver driver, Utils.Identification method, String value)
	{
		super(driver, method, value);
	}

	/*********************************************************************
	 * Getters
	 *********************************************************************/
	/**
	 * Identifie l'élément souhaité et renvoie son WebElement
	 * 
	 * @param elementIndex index de l'élément de menu
	 * @return WebElement l'élément souhaité
	 */
	protected WebElement getMenuElement(final Integer elementIndex)
	{
		// Arguments are evaluated left to right, so thisWebElement() runs before htmlID is read
		// into the path. For htmlID "bar" and index 2, ids must contain "bar" and "_2-". The
		// trailing dash keeps index 1 from matching "_10-".
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, "./*[contains(@id,'" + htmlID + "')][contains(@id,'_" + elementIndex + "-')]");
	}
	
	/**
	 * Identifie l'élément souhaité et renvoie un type Button
	 * 
	 * @param elementIndex index de l'élément de la MenuBar
	 * @return Button l'élément souhaité
	 */
	protected Button getMenuButton(final Integer elementIndex)
	{
		// thisWebElement() is called only for its effect on htmlID; its result is discarded.
		if (htmlID == null) thisWebElement();
		return new Button(driver, Utils.Identification.XPATH, ".//button[contains(@id,'" + htmlID + "')][contains(@id,'_" + elementIndex + "-')]");
	}
	
	/**
	 * Identifie l'élément souhaité et renvoie un type MenuBarSearch
	 * 
	 * @param elementIndex index de l'élément de la MenuBar
	 * @return MenuBarSearch l'élément souhaité
	 */
	protected MenuBarSearch getMenuSearchBox(final Integer elementIndex)
	{
		if (htmlID == null) thisWebElement();
		// Excluding dijitPopup keeps a popup div that passes the same id and class tests from
		// being picked.
		return new MenuBarSearch(driver, Utils.Identification.XPATH, ".//div[contains(@id,'" + htmlID + "')][contains(@id,'_" + elementIndex + "-')][contains(@class, 'dijitComboBox')][not(contains(@class, 'dijitPopup'))]");
	}
	
	/**
	 * Identifie l'élément souhaité et renvoie un type MenuBarMenu
	 * 
	 * @param elementIndex index de l'élément de la MenuBar
	 * @return MenuBarMenu l'élément souhaité
	 */
	protected MenuBarMenu getMenuMenu(final Integer elementIndex)
	{
		if (htmlID == null) thisWebElement();
		return new MenuBarMenu(driver, Utils.Identification.XPATH, ".//div[contains(@id,'" + htmlID + "')][contains(@id,'_" + elementIndex + "-')][contains(@class, 'dijitMenuItem')]");
	}
	
	/**
	 * Identifie l'élément souhaité et renvoie un type MenuBarMenu
	 * 
	 * @param elementName nom de l'élément de la MenuBar
	 * @return MenuBarMenu l'élément souhaité
	 */
	protected MenuBarMenu getMenuMenu(final String elementName)
	{
		if (htmlID == null) thisWebElement();
		// The name is matched as a substring of all the text inside the div. "File" therefore also
		// matches an entry labelled "File history".
		return new MenuBarMenu(driver, Utils.Identification.XPATH, ".//div[contains(@id,'" + htmlID + "')]/div[contains(.," + MenuBarSearch.xpathLiteral(elementName) + ")][contains(@class, 'dijitMenuItem')]");
	}

	
	/*********************************************************************
	 * Predicates
	 *********************************************************************/
	/**
	 * Cherche un élément de la MenuBar pour vérifier s'il est visible
	 * 
	 * @param elementIndex index de l'élément de la MenuBar
	 * @return Boolean true si l'élément est affiché, false sinon
	 */
	public Boolean isElementDisplayed(final Integer elementIndex)
	{
		logger.entry(elementIndex);
		// getMenuElement throws when the element is absent, before the timed display check starts.
		return Utils.isDisplayedBeforeTimeout(getMenuElement(elementIndex), 2);
	}

	
	/*********************************************************************
	 * Getters
	 *********************************************************************/
	/**
	 * Renvoie un élément de la MenuBar sous forme de Button
	 * 
	 * @param elementIndex index de l'élément de la MenuBar
	 * @return Button l'élément
	 */
	public Button getButton(final Integer elementIndex)
	{
		logger.entry(elementIndex);
		return logger.exit(getMenuButton(elementIndex));
	}
	
	/**
	 * Renvoie un élément de la MenuBar sous forme de MenuBarSearch
	 * 
	 * @param elementIndex index de l'élément de la MenuBar
	 * @return MenuBarSearch l'élément
	 */
	public MenuBarSearch getSearchBox(final Integer elementIndex)
	{
		logger.entry(elementIndex);
		return logger.exit(getMenuSearchBox(elementIndex));
	}
		
	/**
	 * Renvoie un élément de la MenuBar sous forme de MenuBarMenu
	 * 
	 * @param elementIndex index de l'élément de la MenuBar
	 * @return MenuBarMenu l'élément
	 */
	public MenuBarMenu getMenu(final Integer elementIndex)
	{
		logger.entry(elementIndex);
		return logger.exit(getMenuMenu(elementIndex));
	}
		
	/**
	 * Renvoie un élément de la MenuBar sous forme de MenuBarMenu
	 * 
	 * @param elementName nom de l'élément de la MenuBar
	 * @return MenuBarMenu l'élément
	 */
	public MenuBarMenu getMenu(final String elementName)
	{
		logger.entry(elementName);
		return logger.exit(getMenuMenu(elementName));
	}
	
	
}
