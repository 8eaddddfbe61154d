/*
 * Adds no behaviour to AdeliaElement. The constructor hands the driver and locator straight to it,
 * so clicking, reading text and state checks are all inherited unchanged.
 */
package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Button extends AdeliaElement
{
  private static final Logger logger = LogManager.getLogger();

  public Button(SeleniumDriver seleniumDriver_p, Utils.Identification identifier_p, String value_p)
  {
    super(seleniumDriver_p, identifier_p, value_p);
  }
}
