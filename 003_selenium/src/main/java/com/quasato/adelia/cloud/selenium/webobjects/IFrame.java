/*
 * Represents a page element found by identification method and value, inheriting all behaviour
 * from AdeliaElement.
 */
package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

public class IFrame extends AdeliaElement
{
	/**
	 * Keeps no state of its own; locating the element is left to the superclass.
	 */
	public IFrame(SeleniumDriver driver, Utils.Identification method, String value)
	{
		super(driver, method, value);
	}
}
