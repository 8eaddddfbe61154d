package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

/**
 * Declares no members of its own; everything it offers is inherited from AdeliaElement.
 */
public class PieChart extends AdeliaElement {


	/**
	 * PieChart object constructor
	 *
	 * @param driver
	 * @param identificationMethod
	 * @param value
	 */
	public PieChart(SeleniumDriver driver, Utils.Identification identificationMethod, String value) {
		super(driver, identificationMethod, value);
	}
}
