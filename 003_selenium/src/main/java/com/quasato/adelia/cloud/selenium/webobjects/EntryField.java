package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Text input field written to one character at a time and read through its value attribute.
 */
public class EntryField extends AdeliaElement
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
	public EntryField(SeleniumDriver driver, Utils.Identification method, String value)
	{
		super(driver, method, value);
	}
	
	/*********************************************************************
	 * Actions
	 *********************************************************************/
	/**
	 * Vide le champ de saisie
	 */
	public void clear()
	{
		logger.entry();
		thisWebElement().clear();
		logger.exit();
	}
	
	/*********************************************************************
	 * Action d'écriture
	 *********************************************************************/
	/**
	 * Saisie dans le champ de saisie, caractère par caractère
	 * 
	 * @param text texte à saisir
	 */
	public void write(final CharSequence text)
	{
		logger.entry(text);
		
		// Each character is preceded by a 50 ms pause, so a 10-character text takes at least 0.5
		// s. An empty text sends nothing.
		for (int i = 0; i < text.length(); i++)
		{
			try
			{
				// An interrupt stops the typing, and the interrupt flag is restored.
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				break;
			}
			
			// Appending "" turns the single char into a String for sendKeys.
			thisWebElement().sendKeys(text.charAt(i) + "");
		}
		
		logger.exit();
	}
	
	/*********************************************************************
	 * Action de lecture
	 *********************************************************************/
	/**
	 * Lit la valeur du champ, par le bias de l'attribut "value"
	 * 
	 * @return la valeur du champ
	 */
	public String read()
	{
		logger.entry();
		return logger.exit(thisWebElement().getAttribute("value"));
	}
	
	/*********************************************************************
	 * Predicates
	 *********************************************************************/	
	/**
	 * Vérifie si on peut écrire dans le champ
	 * 
	 * @return false s'il est impossible d'écrire dedans
	 */
	public boolean isWritable()
	{
		logger.entry();
		// Only the readonly attribute is checked. A field without it counts as writable even if it
		// is disabled.
		return logger.exit(!Utils.isAttribtuePresent(thisWebElement(), "readonly"));
	}
}
