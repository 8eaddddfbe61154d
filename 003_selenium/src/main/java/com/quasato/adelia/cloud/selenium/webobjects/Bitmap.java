/*
 * Adds nothing to AdeliaElement: construction passes the driver and locator straight up, so every
 * operation is inherited.
 */
package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

public class Bitmap extends AdeliaElement
{

  public Bitmap(SeleniumDriver seleniumDriver_p, Utils.Identification identifier_p, String value_p)
  {
    super(seleniumDriver_p, identifier_p, value_p);
  }
}
