package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;

/**
 * Wraps a menu table whose rows carry the dijitMenuItem class. Items are addressed either by
 * 1-based position or by their exact label.
 */
public class DynamicMenu extends AdeliaElement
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
	public DynamicMenu(SeleniumDriver driver, Utils.Identification method, String value)
	{
		super(driver, method, value);
	}
	
	/**
	 * Identifie l'item demandé
	 * 
	 * @param itemIndex index de l'item demandé
	 * @return l'item
	 */
	protected WebElement getItem(final Integer itemIndex)
	{
		// XPath positions are 1-based, so itemIndex 1 is the first row. The position counts every
		// dijitMenuItem row, hidden ones included, unlike getItems.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, "./tbody/tr[contains(@class,'dijitMenuItem')][" + itemIndex + "]");
	}
	
	/**
	 * Identifie l'item demandé
	 * 
	 * @param itemName nom de l'item demandé
	 * @return l'item
	 */
	protected WebElement getItem(final String itemName)
	{
		// The label in the second cell must match exactly, with or without one trailing space. For
		// example, "Open" matches "Open" and "Open " but not "Open file".
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, "./tbody/tr[contains(@class,'dijitMenuItem')][td[2][contains(@class,'dijitMenuItemLabel')][text()=\"" + itemName + "\" or text()=\"" + itemName + " \"]]");
	}
	
	/**
	 * Récupère le nom d'un item (pensez à utiliser getItem(int) ou getItem(String) !)
	 * 
	 * @param item l'item
	 * @return nom de l'item
	 */
	protected String getItemName(final WebElement item)
	{
		// The label is read from the second cell only, the same cell getItem(String) matches
		// against.
		return driver.findElement(item, Utils.Identification.XPATH, "./td[2][contains(@class,'dijitMenuItemLabel')]").getText();
	}
	
	/**
	 * Identifie l'ensemble des items du menu
	 * 
	 * @return liste de tous les items du menu
	 */
	protected List<WebElement> getItems()
	{
		// Rows hidden by an inline style are left out, with both spellings of the style, with and
		// without a space after the colon. So positions in this list can differ from the index
		// used by getItem(Integer) when hidden rows come first.
		return driver.findElements(thisWebElement(), Utils.Identification.XPATH,
				"./tbody/tr[contains(@class,'dijitMenuItem')][not(contains(@style,'display: none'))][not(contains(@style,'display:none'))]");
	}
	
	/**
	 * Récupère le raccourci d'un item
	 * @param item item
	 * @return le raccourci associé à cet item (texte brut, peut donc être vide)
	 */
	protected String getItemShortcut(final WebElement item)
	{
		// Returns empty text when the row has no shortcut. The lookup fails if the third cell does
		// not carry the dijitMenuItemAccelKey class.
		return driver.findElement(item, Utils.Identification.XPATH, "./td[3][contains(@class,'dijitMenuItemAccelKey')]").getText();
	}
	
	/**
	 * Récupère un sous-menu d'une ligne
	 * @param parent ligne
	 * @return le menu, ou null si pas d'ID de sous-menu
	 */
	protected DynamicMenu getItemSubMenu(final WebElement parent)
	{
		// A null ID means the row has no submenu of its own, so no menu object is built.
		final String subMenuID = getItemSubMenuID(parent);
		if (subMenuID == null)
		{
			return null;
		}
		// The submenu is addressed as the menu table inside the div named by the row's ID. The
		// object is built whether or not that div is currently in the page.
		return new DynamicMenu(driver, Utils.Identification.XPATH, "//div[@id='" + subMenuID + "']/table[contains(@class,'dijitMenuTable')]");
	}

	/**
	 * Identifie l'ID du sous-menu associé à une ligne
	 * @param item la ligne
	 * @return l'ID du sous-menu, ou null si l'identifiant de la ligne est celui du menu
	 */
	protected String getItemSubMenuID(final WebElement item)
	{
		final String subMenuID = item.getAttribute("widgetid");
		if (subMenuID == null || subMenuID.equals(htmlID)) return null;
		// The submenu ID is the row's widgetid plus a suffix. For example, widgetid "menu_3" gives
		// "menu_3_dropdown".
		return subMenuID + "_dropdown";
	}
	
	/**
	 * Détermine si un item est de type "openable", c'est-à-dire s'il permet d'ouvrir un autre petit menu flottant.
	 * Attention à ne pas ouvrir le menu histoire de polluer l'écran davantage.
	 * @param item item
	 */
	protected boolean isItemOpenable(final WebElement item)
	{
		// Reads the class only, so checking an item never opens its submenu.
		return Utils.doesAttributeContain(item, "class", "a-popupmenuitem");
	}
	
	/**
	 * Détermine si un item n'est pas grisé
	 * @param item item
	 * @return true si l'item n'est pas grisé
	 */
	protected boolean isItemEnabled(final WebElement item)
	{
		return !Utils.doesAttributeContain(item, "class", "dijitMenuItemDisabled");
	}

	/*********************************************************************
	 * Actions
	 *********************************************************************/
	/**
	 * Clique sur un item
	 * @param itemIndex index de l'item à cliquer
	 */
	public void clickItem(final Integer itemIndex)
	{
		logger.entry(itemIndex);
		// Scrolls before clicking so the click lands on a displayed row.
		scrollToItem(itemIndex);
		getItem(itemIndex).click();
		logger.exit();
	}
	
	/**
	 * Clique sur un item
	 * @param itemName nom de l'item à cliquer
	 */
	public void clickItem(String itemName)
	{
		logger.entry(itemName);
		scrollToItem(itemName);
		getItem(itemName).click();
		logger.exit();
	}
	
	/*********************************************************************
	 * Getters
	 *********************************************************************/
	/**
	 * Identifie l'index d'un item du menu
	 * 
	 * @param itemName nom de l'item demandé
	 * @return l'index de l'item demandé
	 */
	public int getItemIndex(String itemName)
	{
		logger.entry(itemName);
		// getItems skips hidden rows, so the result is the position among visible rows only. A
		// hidden row gives 0, because indexOf returns -1. This number can differ from the index
		// getItem(Integer) expects when hidden rows come earlier.
		return logger.exit(getItems().indexOf(getItem(itemName)) + 1);
	}

	/**
	 * Récupère le nom d'un item (pensez à utiliser getItemIndex(String) !)
	 * 
	 * @param itemIndex index de l'item
	 * @return nom de l'item
	 */
	public String getItemName(final int itemIndex)
	{
		logger.entry(itemIndex);
		final WebElement item = getItem(itemIndex);
		return logger.exit(getItemName(item));
	}
	
	/**
	 * Récupère le raccourci associé à un item du menu
	 * 
	 * @param itemIndex index de l'item
	 * @return Le raccourci. Vide si pas de raccourci (et pas inexistant)
	 */
	public String getItemShortcut(final Integer itemIndex)
	{
		logger.entry(itemIndex);
		final WebElement item = getItem(itemIndex);
		return logger.exit(getItemShortcut(item));
	}
	
	/**
	 * Récupère le raccourci associé à un item du menu
	 * 
	 * @param itemName nom de l'item
	 * @return Le raccourci. Vide si pas de raccourci (et pas inexistant)
	 */
	public String getItemShortcut(final String itemName)
	{
		logger.entry(itemName);
		final WebElement item = getItem(itemName);
		return logger.exit(getItemShortcut(item));
	}
	
	/**
	 * Récupère un sous-menu d'un item
	 * @param itemIndex index de l'item
	 * @return sous-menu
	 */
	public DynamicMenu getItemSubMenu(final Integer itemIndex)
	{
		logger.entry(itemIndex);
		return logger.exit(getItemSubMenu(getItem(itemIndex)));
	}
	
	/**
	 * Récupère un sous-menu d'un item
	 * @param itemName nom de l'item
	 * @return sous-menu
	 */
	public DynamicMenu getItemSubMenu(final String itemName)
	{
		logger.entry(itemName);
		return logger.exit(getItemSubMenu(getItem(itemName)));
	}
	
	/**
	 * Nombre d'items dans le menu
	 * 
	 * @return nombre d'items de ce menu
	 */
	public int getNbItems()
	{
		logger.entry();
		return logger.exit(getItems().size());
	}
	
	/*********************************************************************
	 * Predicates
	 *********************************************************************/
	/**
	 * Vérifie si un item est visible à l'écran
	 * 
	 * @param index index de l'item à regarder
	 * @return true si l'item est visible
	 */
	public boolean isItemDisplayed(final Integer index)
	{
		logger.entry(index);
		try
		{
			// Any lookup failure, including a row that does not exist, yields false instead of an
			// exception. scrollToItem depends on this.
			final WebElement item = getItem(index);
			return logger.exit(item.isDisplayed());
		}
		catch (Exception e)
		{
			logger.trace(e);
			return logger.exit(false);
		}
	}
	
	/**
	 * Vérifie si un item est visible à l'écran
	 * 
	 * @param name nom de l'item à regarder
	 * @return true si l'item est visible
	 */
	public boolean isItemDisplayed(final String name)
	{
		logger.entry(name);
		try
		{
			final WebElement item = getItem(name);
			return logger.exit(item.isDisplayed());
		}
		catch (Exception e)
		{
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Vérifie si un item du menu existe
	 * 
	 * @param index index de l'item à regarder
	 * @return true si l'item existe (même si non visible à l'écran)
	 */
	public boolean isItemExisting(final Integer index)
	{
		logger.entry(index);
		try
		{
			// Only the lookup is tested, so a hidden row still counts as existing.
			getItem(index);
		}
		catch (Exception e)
		{
			return logger.exit(false);
		}
		return logger.exit(true);
	}
	
	/**
	 * Vérifie si un item du menu existe
	 * 
	 * @param name nom de l'item à regarder
	 * @return true si l'item existe (même si non visible à l'écran)
	 */
	public boolean isItemExisting(final String name)
	{
		logger.entry(name);
		try
		{
			getItem(name);
		}
		catch (Exception e)
		{
			return logger.exit(false);
		}
		return logger.exit(true);
	}
	
	/**
	 * Détermine si un item est de type "openable", c'est-à-dire s'il permet d'ouvrir un autre petit menu flottant.
	 * Attention à ne pas ouvrir le menu histoire de polluer l'écran davantage.
	 * @param index index de l'item
	 */
	public boolean isItemOpenable(final Integer index)
	{
		logger.entry(index);
		return logger.exit(isItemOpenable(getItem(index)));
	}
	
	/**
	 * Détermine si un item est de type "openable", c'est-à-dire s'il permet d'ouvrir un autre petit menu flottant.
	 * Attention à ne pas ouvrir le menu histoire de polluer l'écran davantage.
	 * @param name nom de l'item
	 */
	public boolean isItemOpenable(final String name)
	{
		logger.entry(name);
		return logger.exit(isItemOpenable(getItem(name)));
	}
	
	/**
	 * Détermine si un item est activé (et donc pas grisé)
	 * @param index index de l'item
	 * @return enabled ou non
	 */
	public boolean isItemEnabled(final Integer index)
	{
		logger.entry(index);
		return logger.exit(isItemEnabled(getItem(index)));
	}
	
	/**
	 * Détermine si un item est activé (et donc pas grisé)
	 * @param name nom de l'item
	 * @return enabled ou non
	 */
	public boolean isItemEnabled(final String name)
	{
		logger.entry(name);
		return logger.exit(isItemEnabled(getItem(name)));
	}

	/*********************************************************************
	 * Opener
	 *********************************************************************/
	/**
	 * Ouvre l'item demandé
	 * 
	 * @param itemIndex index de l'item demandé
	 * @return Voici le sous-menu ouvert par cet item
	 */
	public DynamicMenu openItem(final Integer itemIndex)
	{
		logger.entry(itemIndex);
		scrollToItem(itemIndex);
		getItem(itemIndex).click();
		// The row is looked up again after the click to read its submenu ID. A menu object is
		// returned whether or not a submenu actually opened.
		return logger.exit(getItemSubMenu(getItem(itemIndex)));
	}
	
	/**
	 * Ouvre l'item demandé
	 * 
	 * @param itemName nom de l'item demandé
	 * @return Voici le sous-menu ouvert par cet item
	 */
	public DynamicMenu openItem(final String itemName)
	{
		logger.entry(itemName);
		scrollToItem(itemName);
		getItem(itemName).click();
		return logger.exit(getItemSubMenu(getItem(itemName)));
	}

	/*********************************************************************
	 * Scrollistes
	 *********************************************************************/
	/**
	 * Scroll vers l'item demandé de facon a rendre visible
	 * 
	 * @param index index de l'item
	 */
	public void scrollToItem(final Integer index)
	{
		logger.entry(index);
		// Scrolls only when the row is not displayed. A missing row also reads as not displayed,
		// and then getItem throws here.
		if (!isItemDisplayed(index)) driver.scrollTo(getItem(index));
		logger.exit();
	}

	/**
	 * Scroll vers l'item demandé de facon a rendre visible
	 * 
	 * @param name nom de l'item
	 */
	public void scrollToItem(final String name)
	{
		logger.entry(name);
		if (!isItemDisplayed(name)) driver.scrollTo(getItem(name));
		logger.exit();
	}
}
