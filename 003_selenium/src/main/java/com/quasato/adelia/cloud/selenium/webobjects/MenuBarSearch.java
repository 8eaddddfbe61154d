package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;

/**
 * Combo box made of an input field and a dropdown list found by ID across the page.
 */
public class MenuBarSearch extends AdeliaElement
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
	public MenuBarSearch(SeleniumDriver driver, Utils.Identification method, String value)
	{
		super(driver, method, value);
	}

	/*********************************************************************
	 * Getters
	 *********************************************************************/
	/**
	 * Identifie l'Edit Field associé à la MenuBarSearch
	 * 
	 * @return l'EntryField
	 */
	protected EntryField getEntryField()
	{
		if (htmlID == null) thisWebElement();
		// The input ID is the widget ID with every "widget_" removed. For example,
		// "widget_search1" gives "search1".
		String inputID = htmlID.replace("widget_", "");
		return new EntryField(driver, Utils.Identification.XPATH, ".//input[@id=\"" + inputID + "\"]");
	}
	
	/**
	 * Identifie la liste déroulante associé à la MenuBarSearch
	 * 
	 * @return WebElement la liste de la MenuBarSearch
	 */
	protected WebElement getDropDownList()
	{
		if (htmlID == null) thisWebElement();
		// The dropdown is searched across the page, not under the widget. For htmlID "widget_s",
		// its ID is "widget_s_dropdown".
		return driver.findElement(Utils.Identification.ID, htmlID + "_dropdown");
	}
	
	/**
	 * Identifie les lignes de la liste déroulante de la MenuBarSearch
	 * 
	 * @return List<WebElement> les lignes de la liste
	 */
	protected List<WebElement> getLines()
	{
		// Only rows with an item attribute are counted.
		return driver.findElements(getDropDownList(), Utils.Identification.XPATH, ".//div/div[contains(@class,'dijitMenuItem')][@item]");
	}

	/**
	 * Identifie une ligne de la liste déroulante de la MenuBarSearch
	 * 
	 * @param content contenu de la ligne
	 * @return WebElement la ligne souhaitée
	 */
	protected WebElement getLine(final String content)
	{
		// Content is a substring match on all the text in the row.
		return driver.findElement(getDropDownList(), Utils.Identification.XPATH, ".//div/div[contains(@class,'dijitMenuItem')][contains(.," + xpathLiteral(content) + ")]");
	}

	/**
	 * Construit un littéral XPath pour une chaîne pouvant contenir des apostrophes ou des guillemets
	 * 
	 * @param s chaîne à encadrer
	 * @return le littéral XPath
	 */
	static String xpathLiteral(final String s)
	{
		if (!s.contains("'")) return "'" + s + "'";
		if (!s.contains("\"")) return "\"" + s + "\"";
		return "concat('" + s.replace("'", "',\"'\",'") + "')";
	}
	
	/**
	 * Identifie une ligne de la liste déroulante de la MenuBarSearch
	 * 
	 * @param index index de la ligne (à partir de 1)
	 * @return WebElement la ligne souhaitée
	 */
	protected WebElement getLine(final Integer index)
	{
		// The item attribute is 0-based while index is 1-based, so index 1 looks for @item='0'.
		// The row is chosen by this attribute, not by its DOM position.
		int itemIndex = index - 1;
		return driver.findElement(getDropDownList(), Utils.Identification.XPATH, ".//div/div[contains(@class,'dijitMenuItem')][@item='" + itemIndex + "']");
	}

	
	/*********************************************************************
	 * Predicates
	 *********************************************************************/	
	/**
	 * Détermine si la liste est affichée
	 * 
	 * @return true si la liste est affichée
	 */
	public boolean isListDisplayed()
	{
		logger.entry();
		return logger.exit(Utils.isDisplayedBeforeTimeout(getDropDownList(), 3));
	}
	
	/**
	 * Détermine si la ligne souhaitée existe
	 * 
	 * @param content contenu de la ligne
	 * @return true si la ligne existe dans la liste
	 */
	public boolean isLineExisting(final String content)
	{
		logger.entry(content);
		try
		{
			getLine(content);
		}
		catch (Exception e)
		{
			// The lookup failure is logged before false is returned.
			logger.catching(e);
			return logger.exit(false);
		}
		return logger.exit(true);
	}
	
	/**
	 * Détermine si la ligne souhaitée existe
	 * 
	 * @param index index de la ligne
	 * @return true si la ligne existe dans la liste
	 */
	public boolean isLineExisting(final Integer index)
	{
		logger.entry(index);
		try
		{
			getLine(index);
		}
		catch (Exception e)
		{
			logger.catching(e);
			return logger.exit(false);
		}
		return logger.exit(true);
	}
	
	
	/**
	 * Détermine si la ligne est affichée
	 * 
	 * @param content contenu de la ligne
	 * @return true si la ligne est visible
	 */
	public boolean isLineDisplayed(final String content)
	{
		logger.entry(content);
		return logger.exit(Utils.isDisplayedBeforeTimeout(getLine(content), 2));
	}
	
	/**
	 * Détermine si la ligne est affichée
	 * 
	 * @param index index de la ligne
	 * @return true si la ligne est visible
	 */
	public boolean isLineDisplayed(final Integer index)
	{
		logger.entry(index);
		return logger.exit(Utils.isDisplayedBeforeTimeout(getLine(index), 2));
	}
	
	/**
	 * Renvoie le nombre de lignes dans la liste de la MenuBarSearch
	 * 
	 * @return le nombre de lignes dans la liste
	 */
	public Integer getNbLines()
	{
		logger.entry();
		return logger.exit(getLines().size());
	}


	/*********************************************************************
	 * Actions
	 *********************************************************************/	
	/**
	 * Clique sur une ligne de la liste de la MenuBarSearch
	 * 
	 * @param content contenu de la ligne à cliquer
	 */
	public void clickLine(final String content)
	{
		logger.entry(content);
		// Always scrolls to the line before clicking, even when it is already displayed.
		scrollToLine(content);
		getLine(content).click();
		logger.exit();
	}
	
	/**
	 * Clique sur une ligne de la liste de la MenuBarSearch
	 * 
	 * @param index index de la ligne à cliquer
	 */
	public void clickLine(final Integer index)
	{
		logger.entry(index);
		scrollToLine(index);
		getLine(index).click();
		logger.exit();
	}

	/**
	 * Vide le champ de saisie
	 */
	public void clear()
	{
		logger.entry();
		getEntryField().clear();
		logger.exit();
	}
	
	/**
	 * Saisie dans le champ de saisie
	 * 
	 * @param text texte à saisir
	 */
	public void sendKeys(final CharSequence text)
	{
		logger.entry(text);
		// Sends the whole text in one call, unlike EntryField.write which types one character at a
		// time.
		getEntryField().sendKeys(text);
		logger.exit();
	}

	/**
	 * Lit le texte du champ de saisie
	 * 
	 * @return le texte du champ
	 */
	public String read()
	{
		logger.entry();
		return logger.exit(getEntryField().read());
	}

	/*********************************************************************
	 * Scrollistes
	 *********************************************************************/
	/**
	 * Scroll vers la ligne demandée de facon a rendre visible
	 * 
	 * @param index index de la ligne
	 */
	public void scrollToLine(final Integer index)
	{
		logger.entry(index);
		// getLine throws when the line is absent, so nothing is scrolled.
		driver.scrollTo(getLine(index));
		logger.exit();
	}

	/**
	 * Scroll vers la ligne demandée de facon a rendre visible
	 * 
	 * @param content contenu de la ligne
	 */
	public void scrollToLine(final String content)
	{
		logger.entry(content);
		driver.scrollTo(getLine(content));
		logger.exit();
	}

}
