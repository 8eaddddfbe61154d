package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

/**
 * Declares no members of its own; everything it offers is inherited from AdeliaElement.
 */
public class SplitBar extends AdeliaElement {


	/**
	 * SplitBar object constructor
	 * @param driver
	 * @param identificationMethod
	 * @param value
	 */
	public SplitBar(SeleniumDriver driver, Utils.Identification identificationMethod, String value) {
		super(driver, identificationMethod, value);
	}
}
