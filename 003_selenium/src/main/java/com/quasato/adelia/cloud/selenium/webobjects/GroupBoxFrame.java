package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

/**
 * Adds nothing to AdeliaElement; only its type marks the element as a group box.
 */
public class GroupBoxFrame extends AdeliaElement
{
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
	public GroupBoxFrame(SeleniumDriver driver, Utils.Identification method, String value)
	{
		super(driver, method, value);
	}
}
