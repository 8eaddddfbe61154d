package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

/**
 * Declares no members of its own; everything it offers is inherited from AdeliaElement.
 */
public class Schedule extends AdeliaElement {

	/**
	 * Schedule object constructor
	 * @param driver
	 * @param identificationMethod
	 * @param value
	 */
	public Schedule(SeleniumDriver driver, Utils.Identification identificationMethod, String value) {
		super(driver, identificationMethod, value);
	}
}
