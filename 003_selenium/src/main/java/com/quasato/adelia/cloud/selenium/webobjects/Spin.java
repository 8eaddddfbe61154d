package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

/**
 * Used to manipulate spin web objects
 *
 */
public class Spin extends AdeliaElement {

	/**
	 * Spin object constructor
	 * @param		driver A driver allowing to use plugins behaviors
	 * @param		identificationMethod	The identification method (xpath, id, ...) to use to find the element
	 * @param		value	The value of the identifier
	 */
	public Spin(SeleniumDriver driver, Utils.Identification identificationMethod, String value) {
		// Only forwards to AdeliaElement; Spin adds no behaviour of its own beyond the inherited
		// members.
		super(driver, identificationMethod, value);
	}
}
