/*
 * Base wrapper for a page element that is described by a locator, an identification method and
 * value, rather than held as a found element. thisWebElement() resolves that locator again on
 * every call and records the element's HTML id and an equivalent XPath. Every action and query
 * goes through it, so each call sees the current page. The recorded id feeds the tooltip helpers,
 * which derive a fragment from it and search the page for the matching error tooltip behind
 * isError, isWarning and isAnomaly. Timed variants change the driver's implicit wait for a while
 * and then restore it.
 */
package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;

import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebElement;

public class AdeliaElement
{
  private static final Logger logger = LogManager.getLogger();

  protected SeleniumDriver driver;
  /**
   * The locator is kept for the life of the object; the element itself is never stored, only
   * looked up through this locator.
   */
  protected Identification identificationMethod;
  protected String identificationValue;
  /**
   * Both fields are filled in by thisWebElement() after each successful lookup and stay null until
   * then.
   */
  protected String htmlID = null;
  protected String htmlXPATH = null;

  public AdeliaElement(SeleniumDriver seleniumDriver_p, Identification identifier_p, String value_p)
  {
    logger.entry(identifier_p, value_p);
    this.driver = seleniumDriver_p;
    this.identificationMethod = identifier_p;
    this.identificationValue = value_p;
    logger.exit(this);
  }

  /**
   * Makes sure htmlID is set, looking the element up if it is not, and then takes the text between
   * '-ID_FEN' plus one digit plus '-' and a later '-' plus a digit. For id 'w-ID_FEN1-NAME-0' it
   * returns 'NAME'. The greedy patterns take the last such marker and the last '-' plus digit
   * after it. Returns null when the id has no such shape.
   */
  protected String getTooltipHtmlIDMatcher()
  {
    if (htmlID == null)
      this.thisWebElement();
    Pattern pattern = Pattern.compile(".*\\-ID_FEN\\d\\-(.+)\\-\\d.*");
    Matcher matcher = pattern.matcher(htmlID);
    if (matcher.find())
    {
      return (matcher.group(1));
    }
    return (null);
  }

  /**
   * Sets the implicit wait to 3 while searching for a tooltip whose id contains the fragment and
   * which holds a span of class a-tooltipMsgErr followed by the type, so 'Warning' gives
   * a-tooltipMsgErrWarning. The previous wait is put back on every path: found, failed, or no
   * fragment.
   */
  protected WebElement getTooltipMessage(String tooltipMessageType_p)
  {
    String errorHtmlIDMatcher = getTooltipHtmlIDMatcher();
    int currentImplicitWait = driver.getImplicitWait();
    driver.setImplicitWait(3);
    if (errorHtmlIDMatcher != null)
    {
      try
      {
        WebElement tooltipMessage = driver.findElement(Identification.XPATH, "//div[contains(@id,'" + errorHtmlIDMatcher
          + "')][contains(@class,'a-tooltipMsgErr')][ul/li/span[contains(@class,'a-tooltipMsgErr"
          + tooltipMessageType_p + "')]]");
        driver.setImplicitWait(currentImplicitWait);
        return (tooltipMessage);
      }
      catch (Exception e)
      {
        logger.trace(e);
        driver.setImplicitWait(currentImplicitWait);
        return (null);
      }
    }
    else
    {
      driver.setImplicitWait(currentImplicitWait);
      return (null);
    }
  }

  /**
   * Unlike getTooltipMessage, this lookup keeps the driver's current implicit wait. It returns
   * null when there is no fragment or when the lookup throws.
   */
  protected WebElement getTooltipMessageLevel1()
  {
    String errorHtmlIDMatcher = getTooltipHtmlIDMatcher();
    if (errorHtmlIDMatcher != null)
    {
      try
      {
        return (driver.findElement(Identification.XPATH, "//div[contains(@id,'" + errorHtmlIDMatcher
          + "')][contains(@class,'a-tooltipMsgErr')]/ul/li/span[contains(@class, 'a-msgTooltipTextNiv1')]"));
      }
      catch (Exception e)
      {
        logger.trace(e);
        return (null);
      }
    }
    else
    {
      return (null);
    }
  }

  /**
   * Same lookup as level 1, but for the level-2 text span.
   */
  protected WebElement getTooltipMessageLevel2()
  {
    String errorHtmlIDMatcher = getTooltipHtmlIDMatcher();
    if (errorHtmlIDMatcher != null)
    {
      try
      {
        return (driver.findElement(Identification.XPATH, "//div[contains(@id,'" + errorHtmlIDMatcher
          + "')][contains(@class,'a-tooltipMsgErr')]/ul/li/span[contains(@class, 'a-msgTooltipTextNiv2')]"));
      }
      catch (Exception e)
      {
        logger.trace(e);
        return (null);
      }
    }
    else
    {
      return (null);
    }
  }

  public WebElement thisWebElement()
  {
    WebElement webElement = driver.findElement(this.identificationMethod, this.identificationValue);
    if (this.identificationMethod == Identification.XPATH)
      this.htmlXPATH = this.identificationValue;
    else if (this.identificationMethod == Identification.ID)
      this.htmlXPATH = "//*[@id='" + this.identificationValue + "']";
    else if (this.identificationMethod == Identification.CLASS)
      this.htmlXPATH = "//*[@class='" + this.identificationValue + "']";
    else if (this.identificationMethod == Identification.NAME)
      this.htmlXPATH = "//*[@name='" + this.identificationValue + "']";
    this.htmlID = webElement.getAttribute("id");
    return (webElement);
  }

  /**
   * A null timeout keeps the current implicit wait. Otherwise the wait is set to the timeout for
   * this one lookup and restored both after success and before the exception is rethrown.
   */
  public WebElement thisWebElement(Integer expectedTimeout_in_s_p) throws Exception
  {
    logger.entry(expectedTimeout_in_s_p);
    int currentImplicitWait = 0;
    WebElement element = null;
    if (expectedTimeout_in_s_p != null)
    {
      logger.trace("Explicit wait duration : " + expectedTimeout_in_s_p + " s");
      currentImplicitWait = driver.getImplicitWait();
      driver.setImplicitWait(expectedTimeout_in_s_p);
    }
    try
    {
      element = this.thisWebElement();
    }
    catch (Exception e)
    {
      if (expectedTimeout_in_s_p != null)
        driver.setImplicitWait(currentImplicitWait);
      throw e;
    }
    if (expectedTimeout_in_s_p != null)
      driver.setImplicitWait(currentImplicitWait);
    return logger.exit(element);
  }

  public void click()
  {
    logger.entry();
    this.thisWebElement().click();
    logger.exit();
  }

  public void doubleClick()
  {
    logger.entry();
    driver.doubleClick(this.thisWebElement());
    logger.exit();
  }

  public String getAttribute(String propertyName_p)
  {
    logger.entry(propertyName_p);
    return logger.exit(this.thisWebElement().getAttribute(propertyName_p));
  }

  public String getErrorMessageLevel1()
  {
    logger.entry();
    WebElement tooltipMessage = this.getTooltipMessageLevel1();
    return logger.exit(tooltipMessage == null ? null : tooltipMessage.getText());
  }

  public String getErrorMessageLevel2()
  {
    logger.entry();
    WebElement tooltipMessage = this.getTooltipMessageLevel2();
    return logger.exit(tooltipMessage == null ? null : tooltipMessage.getText());
  }

  public Point getLocation()
  {
    return (this.thisWebElement().getLocation());
  }

  public Dimension getSize()
  {
    return (this.thisWebElement().getSize());
  }

  public String getText()
  {
    logger.entry();
    return logger.exit(this.thisWebElement().getText());
  }

  public BufferedImage getVisualRendering()
  {
    logger.entry();
    return logger.exit(driver.getVisualRendering(this.thisWebElement()));
  }

  public String getHTMLSource()
  {
    logger.entry();
    return logger.exit(this.thisWebElement().getAttribute("innerHTML"));
  }

  /**
   * Returns false when no anomaly tooltip is found; otherwise returns whether that tooltip is
   * currently shown, so a tooltip that is present but hidden counts as false.
   */
  public Boolean isAnomaly()
  {
    logger.entry();
    WebElement anomalyMessageElt = getTooltipMessage("Anomaly");
    if (anomalyMessageElt == null)
    {
      return logger.exit(false);
    }
    else
    {
      return logger.exit(anomalyMessageElt.isDisplayed());
    }
  }

  public boolean isDisplayed()
  {
    logger.entry();
    return logger.exit(this.isDisplayed(null));
  }

  /**
   * Any exception, whether from the lookup within the timeout or from the display check, leaves
   * the result false.
   */
  public boolean isDisplayed(Integer expectedTimeout_in_s_p)
  {
    logger.entry(expectedTimeout_in_s_p);
    boolean elementDisplayed = false;
    try
    {
      elementDisplayed = Utils.isDisplayedBeforeTimeout(this.thisWebElement(expectedTimeout_in_s_p), 3);
    }
    catch (Exception E)
    {
    }
    return logger.exit(elementDisplayed);
  }

  public Boolean isEnabled()
  {
    logger.entry();
    return logger.exit(this.thisWebElement().isEnabled());
  }

  public Boolean isError()
  {
    logger.entry();
    WebElement errorMessageElt = getTooltipMessage("Error");
    if (errorMessageElt == null)
    {
      return logger.exit(false);
    }
    else
    {
      return logger.exit(errorMessageElt.isDisplayed());
    }
  }

  /**
   * Uses the current implicit wait, and any exception from the lookup means the element does not
   * exist.
   */
  public boolean isExisting()
  {
    logger.entry();
    try
    {
      this.thisWebElement();
      return logger.exit(true);
    }
    catch (Exception E)
    {
      return logger.exit(false);
    }
  }

  public boolean isExisting(Integer expectedTimeout_in_s_p)
  {
    logger.entry();
    try
    {
      this.thisWebElement(expectedTimeout_in_s_p);
      return logger.exit(true);
    }
    catch (Exception E)
    {
      return logger.exit(false);
    }
  }

  public boolean isHidden()
  {
    logger.entry();
    return ((boolean) logger.exit(this.isHidden(30)));
  }

  /**
   * Polls once a second, looking the element up each time with a 1-second implicit wait, and
   * counts the timeout down. With a timeout of 2 and an element that stays visible, it checks,
   * sleeps, checks, sleeps and checks; then 0 is not above 0, so the loop stops and false is
   * returned. Any exception, such as a failed lookup, ends the polling and counts as hidden.
   */
  public boolean isHidden(Integer expectedTimeout_in_s_p)
  {
    logger.entry(expectedTimeout_in_s_p);
    Boolean displayed = null;
    try
    {
      displayed = this.thisWebElement(1).isDisplayed();
      while (displayed)
      {
        logger.trace("element is still displayed");
        if (expectedTimeout_in_s_p-- > 0)
        {
          Thread.sleep(1000); // wait for one second
          displayed = this.thisWebElement(1).isDisplayed();
        }
        else
        {
          break;
        }
      }
    }
    catch (Exception e)
    {
      displayed = false;
    }
    if (displayed)
      return ((boolean) logger.exit(false));
    else
      return ((boolean) logger.exit(true));
  }

  public Boolean isSelected()
  {
    logger.entry();
    return logger.exit(this.thisWebElement().isSelected());
  }

  public Boolean isWarning()
  {
    logger.entry();
    WebElement warningMessageElt = getTooltipMessage("Warning");
    if (warningMessageElt == null)
    {
      return logger.exit(false);
    }
    else
    {
      return logger.exit(warningMessageElt.isDisplayed());
    }
  }

  public void rightClick()
  {
    logger.entry();
    driver.rightClick(this.thisWebElement());
  }

  public void scrollTo()
  {
    logger.entry();
    driver.scrollTo(this.thisWebElement());
    logger.exit();
  }

  public void sendKeys(CharSequence... value_p)
  {
    logger.entry();
    this.thisWebElement().sendKeys(value_p);
    logger.exit();
  }
}
