/*
 * Page object for a login form, located by the locator given to AdeliaElement. The username field,
 * password field, login button, title and message element are each found inside the form again on
 * every call, by a fixed name, id or class. Callers fill the fields, submit either by clicking the
 * button or by pressing Enter in the password field, and can then poll the login message for error
 * text.
 */
package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

public class AuthenticationForm extends AdeliaElement
{
  private static final Logger logger = LogManager.getLogger();

  public AuthenticationForm(SeleniumDriver seleniumDriver_p, Utils.Identification identifier_p, String value_p)
  {
    super(seleniumDriver_p, identifier_p, value_p);
  }

  protected WebElement getLoginButton()
  {
    return (driver.findElement(thisWebElement(), Identification.ID, "login_ok"));
  }

  protected WebElement getLoginMessage()
  {
    return (driver.findElement(thisWebElement(), Identification.CLASS, "a-loginmessage"));
  }

  protected WebElement getPasswordTextField()
  {
    return (driver.findElement(thisWebElement(), Identification.NAME, "password"));
  }

  protected WebElement getTitle()
  {
    return (driver.findElement(thisWebElement(), Identification.CLASS, "a-logintitle"));
  }

  protected WebElement getUsernameTextField()
  {
    return (driver.findElement(thisWebElement(), Identification.NAME, "user"));
  }

  /**
   * Uses a default of 3 for the polling counter described in getErrorMessage(int).
   */
  public String getErrorMessage()
  {
    logger.entry();
    return (logger.exit(getErrorMessage(3)));
  }

  /**
   * Rereads the message's textContent once a second until it is non-empty. The counter is tested
   * before each sleep and stops only below zero, so a timeout of 3 allows 5 reads and 4 sleeps,
   * about 4 seconds, before null is returned. An interrupted sleep is ignored and the loop goes
   * on.
   */
  public String getErrorMessage(int timeout_inSeconds_p)
  {
    logger.entry();
    String errormessage = this.getLoginMessage().getAttribute("textContent");
    while ((errormessage == null) || (errormessage.isEmpty()))
    {
      if (timeout_inSeconds_p < 0)
      {
        logger.trace("Timeout reached !");
        return (null);
      }
      try
      {
        Thread.sleep(1000);
      }
      catch (InterruptedException e)
      {
      }
      errormessage = this.getLoginMessage().getAttribute("textContent");
      timeout_inSeconds_p--;
    }
    return logger.exit(errormessage);
  }

  public String getPassword()
  {
    logger.entry();
    return logger.exit(this.getPasswordTextField().getAttribute("value"));
  }

  public String getUsername()
  {
    logger.entry();
    return logger.exit(this.getUsernameTextField().getAttribute("value"));
  }

  /**
   * Any exception while finding or checking the button is swallowed and reported as not displayed.
   */
  public boolean isLoginButtonDisplayed()
  {
    logger.entry();
    try
    {
      return ((boolean) logger.exit(getLoginButton().isDisplayed()));
    }
    catch (Exception e)
    {
    }
    return ((boolean) logger.exit(false));
  }

  /**
   * Checks existence only; a button that is present but hidden still gives true here, which
   * isLoginButtonDisplayed tells apart.
   */
  public boolean isLoginButtonExisting()
  {
    logger.entry();
    try
    {
      getLoginButton();
    }
    catch (Exception e)
    {
      return ((boolean) logger.exit(false));
    }
    return ((boolean) logger.exit(true));
  }

  public boolean isPasswordFieldDisplayed()
  {
    logger.entry();
    try
    {
      return ((boolean) logger.exit(getPasswordTextField().isDisplayed()));
    }
    catch (Exception e)
    {
    }
    return ((boolean) logger.exit(false));
  }

  public boolean isPasswordFieldExisting()
  {
    logger.entry();
    try
    {
      getPasswordTextField();
    }
    catch (Exception e)
    {
      return ((boolean) logger.exit(false));
    }
    return ((boolean) logger.exit(true));
  }

  public boolean isUsernameFieldDisplayed()
  {
    logger.entry();
    try
    {
      return ((boolean) logger.exit(getUsernameTextField().isDisplayed()));
    }
    catch (Exception e)
    {
    }
    return ((boolean) logger.exit(false));
  }

  public boolean isUsernameFieldExisting()
  {
    logger.entry();
    try
    {
      getUsernameTextField();
    }
    catch (Exception e)
    {
      return ((boolean) logger.exit(false));
    }
    return ((boolean) logger.exit(true));
  }

  /**
   * Clears the field before typing so the new value replaces any existing text. The field is
   * located again for each of the two steps.
   */
  public void setPassword(String password_p)
  {
    logger.entry(password_p);
    this.getPasswordTextField().clear();
    this.getPasswordTextField().sendKeys(password_p);
    logger.exit();
  }

  public void setUsername(String username_p)
  {
    logger.entry(username_p);
    this.getUsernameTextField().clear();
    this.getUsernameTextField().sendKeys(username_p);
    logger.exit();
  }

  public void validate_byClick()
  {
    logger.entry();
    this.getLoginButton().click();
    logger.exit();
  }

  /**
   * Submits by pressing Enter in the password field, so the result depends on how the form reacts
   * to Enter there rather than on the login button.
   */
  public void validate_byEnter()
  {
    logger.entry();
    this.getPasswordTextField().sendKeys(Keys.ENTER);
    logger.exit();
  }
}
