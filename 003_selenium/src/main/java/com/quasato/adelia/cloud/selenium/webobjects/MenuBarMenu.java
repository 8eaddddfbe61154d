package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * Menu-bar entry whose list lives apart from the entry and is found by ID across the whole page.
 */
public class MenuBarMenu extends AdeliaElement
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
	public MenuBarMenu(SeleniumDriver driver, Utils.Identification method, String value)
	{
		super(driver, method, value);
	}

	/*********************************************************************
	 * Getters
	 *********************************************************************/
	/**
	 * Renvoie la liste du MenuBarMenu
	 * 
	 * @return WebElement la liste du MenuBarMenu sur laquelle l'opérateur veut travailler
	 */
	protected WebElement getList()
	{
		if (htmlID == null) thisWebElement();
		// For an entry with htmlID "m_1", the list is the element with ID "m_1_dropdown".
		return driver.findElement(Utils.Identification.ID, htmlID + "_dropdown");
	}
	
	/**
	 * Renvoie les lignes du menu de la liste
	 * 
	 * @return List<WebElement> les lignes la liste du MenuBarMenu sur laquelle l'opérateur veut travailler
	 */
	protected List<WebElement> getLines()
	{
		return driver.findElements(getList(), Utils.Identification.XPATH, "./table[contains(@class,'dijitMenuTable')]/tbody/tr[contains(@class,'dijitMenuItem')]");
	}
	
	/**
	 * Renvoie une ligne spécifique du menu de la liste, basée sur la valeur de cette ligne
	 * 
	 * @return WebElement une ligne la liste du MenuBarMenu sur laquelle l'opérateur veut travailler
	 */
	protected WebElement getLine(final String content)
	{
		// The content only has to appear somewhere in the label's text, so "Save" also matches
		// "Save as".
		return driver.findElement(getList(), Utils.Identification.XPATH, "./table[contains(@class,'dijitMenuTable')]/tbody/tr[contains(@class,'dijitMenuItem')][td[contains(@class,'dijitMenuItemLabel')][contains(text(),\"" + content + "\")]]");
	}
	
	/**
	 * Renvoie une ligne spécifique du menu de la liste, basée sur l'index de cette ligne
	 * 
	 * @return WebElement une ligne la liste du MenuBarMenu sur laquelle l'opérateur veut travailler
	 */
	protected WebElement getLine(final Integer index)
	{
		// The index is 1-based and counts every row, hidden ones included.
		return driver.findElement(getList(), Utils.Identification.XPATH, "./table[contains(@class,'dijitMenuTable')]/tbody/tr[contains(@class,'dijitMenuItem')][" + index + "]");
	}
	

	/*********************************************************************
	 * Actions
	 *********************************************************************/
	/**
	 * Ouvre le MenuBarMenu au survol de la souris
	 */
	public void openMenu_byMouseOver()
	{
		logger.entry();
		// Hovering is enough to open this kind of menu; no click is sent.
		new Actions(driver.getRemoteWebDriver()).moveToElement(thisWebElement()).perform();
		logger.exit();
	}
	
	/**
	 * Ouvre le MenuBarMenu en cliquant dessus
	 */
	public void openMenu()
	{
		logger.entry();
		thisWebElement().click();
		logger.exit();
	}
	
	/*********************************************************************
	 * Predicates
	 *********************************************************************/
	/**
	 * Vérifie que l'icône de MenuBarMenu est affiché
	 * 
	 * @return true si le MenuBarMenu est visible à l'écran
	 */
	public boolean isIconDisplayed()
	{
		logger.entry();
		return logger.exit(Utils.isDisplayedBeforeTimeout(thisWebElement(), 3));
	}
	
	/**
	 * Renvoie le nombre de lignes dans la liste, après survol du menu
	 * 
	 * @return nombre de lignes de la liste
	 */
	public int getNbLines()
	{
		logger.entry();
		// Hovers first so the list is open before its rows are counted. Every row is counted, with
		// no visibility filter.
		new Actions(driver.getRemoteWebDriver()).moveToElement(thisWebElement()).perform();
		return logger.exit(getLines().size());
	}
	
	/**
	 * Détermine si la liste associé au Menu existe
	 * 
	 * @return true si la liste existe
	 */
	public boolean isListExisting()
	{
		logger.entry();
		try
		{
			// No hover is done here, so the result depends on whether the menu was opened earlier.
			getList();
		}
		catch (Exception e)
		{
			return logger.exit(false);
		}
		return logger.exit(true);
	}
	
	/**
	 * Détermine si la liste associé au Menu est affiché
	 * 
	 * @return true si la liste du menu est visible
	 */
	public boolean isListDisplayed()
	{
		logger.entry();
		// getList throws when the list is absent, so this returns false only for a list that
		// exists but is not displayed in time.
		return logger.exit(Utils.isDisplayedBeforeTimeout(getList(), 2));
	}
		
	/*********************************************************************
	 * Predicates
	 *********************************************************************/
	/**
	 * Vérifie si la ligne souhaitée est affiché dans la liste du MenuBarMenu
	 * 
	 * @param index index de la ligne à vérifier
	 * @return true si la ligne est affichée
	 */
	public boolean isLineDisplayed(final int index)
	{
		logger.entry(index);
		return logger.exit(Utils.isDisplayedBeforeTimeout(getLine(index), 2));
	}
	
	/**
	 * Vérifie si la ligne souhaitée est affiché dans la liste du MenuBarMenu
	 * 
	 * @param content valeur basée sur le contenu de la ligne à vérifier
	 * @return true si la ligne est affichée
	 */
	public boolean isLineDisplayed(final String content)
	{
		logger.entry(content);
		return logger.exit(Utils.isDisplayedBeforeTimeout(getLine(content), 2));
	}

	/**
	 * Vérifie si la ligne souhaitée existe dans la liste du MenuBarMenu
	 * 
	 * @param index index de la ligne à vérifier
	 * @return true si la ligne existe
	 */
	public boolean isLineExisting(final int index)
	{
		logger.entry(index);
		// Hovers first so the list is open when the row is looked up.
		new Actions(driver.getRemoteWebDriver()).moveToElement(thisWebElement()).perform();
		try
		{
			getLine(index);
		}
		catch (Exception e)
		{
			return logger.exit(false);
		}
		return logger.exit(true);
	}
	
	/**
	 * Vérifie si la ligne souhaitée existe dans la liste du MenuBarMenu
	 * 
	 * @param content valeur basée sur le contenu de la ligne à vérifier
	 * @return true si la ligne existe
	 */
	public boolean isLineExisting(final String content)
	{
		logger.entry(content);
		new Actions(driver.getRemoteWebDriver()).moveToElement(thisWebElement()).perform();
		try
		{
			getLine(content);
		}
		catch (Exception e)
		{
			return logger.exit(false);
		}
		return logger.exit(true);
	}
	
	
	/**
	 * Clique sur la ligne souhaitée
	 * 
	 * @param index index de la ligne à cliquer
	 */
	public void clickLine(final int index)
	{
		logger.entry(index);
		// No hover or scroll is done, so the list must already be open.
		getLine(index).click();
		logger.exit();
	}
	
	/**
	 * Clique sur la ligne souhaitée
	 * 
	 * @param content valeur basée sur le contenu de la ligne à cliquer
	 */
	public void clickLine(final String content)
	{
		logger.entry(content);
		getLine(content).click();
		logger.exit();
	}

}
