/*
 * Drives an accordion widget built from dijit accordion markup, located through the locator handed
 * to AdeliaElement. Each pane operation first resolves a pane container, either by 1-based
 * position or by its exact title text, and the public methods then read or act on that container.
 * Nothing is cached: every call searches from a freshly located accordion, so results follow the
 * current page. Opening a pane scrolls to it, clicks its title bar and returns a TreeView built
 * from an XPath to the tree inside that pane, while the scroll buttons are pressed and held
 * through mouse actions.
 */
package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;

import java.awt.image.BufferedImage;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

public class Accordion extends AdeliaElement
{
  private static final Logger logger = LogManager.getLogger();

  public Accordion(SeleniumDriver seleniumDriver_p, Utils.Identification identifier_p, String value_p)
  {
    super(seleniumDriver_p, identifier_p, value_p);
  }

  /**
   * Picks the pane container at the given position among the matching containers. Positions start
   * at 1, as XPath positions do, so an index of 0 selects no node.
   */
  protected WebElement getPane(Integer indexPane_p)
  {
    return (driver.findElement(thisWebElement(), Identification.XPATH,
      ".//div[contains(@class,'dijitAccordionInnerContainer')][" + indexPane_p + "]"));
  }

  /**
   * Matches the container whose title span text equals the name exactly, with no trimming or
   * partial match. The name is placed between double quotes in the expression, so it must not
   * itself contain a double quote.
   */
  protected WebElement getPane(String namePane_p)
  {
    return (driver
      .findElement(
        thisWebElement(),
        Identification.XPATH,
        ".//div[contains(@class, 'dijitAccordionInnerContainer')][div[contains(@class,'dijitAccordionTitle')][div/span[@class='dijitAccordionText'][text()=\""
          + namePane_p + "\"]]]"));
  }

  protected WebElement getPaneHeader(WebElement paneContainer_p)
  {
    return driver.findElement(paneContainer_p, Identification.XPATH,
      "./div[contains(@class,'dijitAccordionTitle')]");
  }

  /**
   * Converts the 0-based position in getPanes() to the 1-based index that getPane(Integer) uses,
   * so the third container gives 2 + 1 = 3. A container that is not in the list gives -1 + 1 = 0.
   */
  protected Integer getPaneIndex(WebElement paneContainer_p)
  {
    return (this.getPanes().indexOf(paneContainer_p) + 1);
  }

  protected String getPaneName(WebElement paneContainer_p)
  {
    return (driver.findElement(paneContainer_p, Identification.XPATH,
      ".//div[contains(@class,'dijitAccordionTitle')]/div/span[contains(@class, 'dijitAccordionText')]").getText());
  }

  protected List<WebElement> getPanes()
  {
    return (driver.findElements(thisWebElement(), Identification.XPATH,
      ".//div[contains(@class,'dijitAccordionInnerContainer')]"));
  }

  protected TreeView getPaneTree(WebElement paneContainer_p)
  {
    String paneTreeHTMLID = driver.findElement(paneContainer_p, Identification.XPATH,
      ".//div[contains(@class,'dijitAccordionChildWrapper')]/div[contains(@class,'dijitAccordionContainer')]")
      .getAttribute("id");
    String paneTreeXpath = ".//div[@id='"
      + paneTreeHTMLID
      + "']/div/div[contains(@class,'dijitTreeContainer')]/div/div[contains(@class,'dijitTreeNodeContainer')]";
    return (new TreeView(driver, Identification.XPATH, paneTreeXpath));
  }

  /**
   * Searches the whole page rather than only inside this accordion, so on a page with several
   * accordions the button is not tied to this one.
   */
  protected WebElement getScrollDownButton()
  {
    return (driver.findElement(Identification.XPATH, "//div[contains(@class,'accordion-scroll-bottom')]"));
  }

  protected WebElement getScrollUpButton()
  {
    return (driver.findElement(Identification.XPATH, "//div[contains(@class,'accordion-scroll-top')]"));
  }

  /**
   * An open pane is recognised by the extra selected class on its container, which is the same
   * class that isPaneOpened checks.
   */
  protected WebElement getSelectedPane()
  {
    return (driver
      .findElement(
        thisWebElement(),
        Identification.XPATH,
        ".//div[contains(@class,'dijitAccordionInnerContainer')][contains(@class,'dijitAccordionInnerContainerSelected')]"));
  }

  protected boolean isPaneOpened(WebElement paneContainer_p)
  {
    return (Utils.doesAttributeContain(paneContainer_p, "class", "dijitAccordionInnerContainerSelected"));
  }

  public int getNbPanes()
  {
    logger.entry();
    return logger.exit(this.getPanes().size());
  }

  /**
   * Finds the pane by its title and then takes its position, which makes it the inverse of
   * getPaneName(Integer) as long as titles are unique.
   */
  public Integer getPaneIndex(String paneName_p)
  {
    logger.entry(paneName_p);
    WebElement pane = getPane(paneName_p);
    return logger.exit(getPaneIndex(pane));
  }

  public Point getPaneLocation(Integer indexPane_p)
  {
    return (getPane(indexPane_p).getLocation());
  }

  public Point getPaneLocation(String namePane_p)
  {
    return (getPane(namePane_p).getLocation());
  }

  public String getPaneName(Integer indexPane_p)
  {
    logger.entry(indexPane_p);
    WebElement pane = getPane(indexPane_p);
    return logger.exit(getPaneName(pane));
  }

  public Dimension getPaneSize(Integer indexPane_p)
  {
    return (getPane(indexPane_p).getSize());
  }

  public Dimension getPaneSize(String namePane_p)
  {
    return (getPane(namePane_p).getSize());
  }

  public TreeView getPaneTree(Integer indexPane_p)
  {
    logger.entry(indexPane_p);
    return logger.exit(getPaneTree(this.getPane(indexPane_p)));
  }

  public TreeView getPaneTree(String namePane_p)
  {
    logger.entry(namePane_p);
    return logger.exit(getPaneTree(this.getPane(namePane_p)));
  }

  public BufferedImage getPaneVisualRendering(Integer indexPane_p)
  {
    logger.entry();
    return logger.exit(driver.getVisualRendering(this.getPane(indexPane_p)));
  }

  public BufferedImage getPaneVisualRendering(String namePane_p)
  {
    logger.entry();
    return logger.exit(driver.getVisualRendering(this.getPane(namePane_p)));
  }

  public Integer getSelectedPaneIndex()
  {
    logger.entry();
    WebElement pane = getSelectedPane();
    return logger.exit(getPaneIndex(pane));
  }

  public String getSelectedPaneName()
  {
    logger.entry();
    WebElement pane = getSelectedPane();
    return logger.exit(getPaneName(pane));
  }

  /**
   * Any exception from the lookup is turned into false instead of being passed on to the caller.
   */
  public boolean isPaneExisting(Integer indexPane_p)
  {
    logger.entry(indexPane_p);
    try
    {
      getPane(indexPane_p);
    }
    catch (Exception E)
    {
      return ((boolean) logger.exit(false));
    }
    return ((boolean) logger.exit(true));
  }

  public boolean isPaneExisting(String namePane_p)
  {
    logger.entry(namePane_p);
    try
    {
      getPane(namePane_p);
    }
    catch (Exception E)
    {
      return ((boolean) logger.exit(false));
    }
    return ((boolean) logger.exit(true));
  }

  public boolean isPaneOpened(Integer indexPane_p)
  {
    logger.entry(indexPane_p);
    return ((boolean) logger.exit(isPaneOpened(getPane(indexPane_p))));
  }

  public boolean isPaneOpened(String namePane_p)
  {
    logger.entry(namePane_p);
    return ((boolean) logger.exit(isPaneOpened(getPane(namePane_p))));
  }

  public boolean isScrollDownButtonExisting()
  {
    logger.entry();
    try
    {
      getScrollDownButton();
    }
    catch (Exception e)
    {
      return ((boolean) logger.exit(false));
    }
    return ((boolean) logger.exit(true));
  }

  public boolean isScrollUpButtonExisting()
  {
    logger.entry();
    try
    {
      getScrollUpButton();
    }
    catch (Exception e)
    {
      return ((boolean) logger.exit(false));
    }
    return ((boolean) logger.exit(true));
  }

  /**
   * The order matters: the pane is scrolled into view before its title bar is clicked. Each step
   * locates the container again rather than reusing an element, including the lookup for the
   * returned tree.
   */
  public TreeView openPane(Integer indexPane_p)
  {
    logger.entry(indexPane_p);
    this.scrollToPane(indexPane_p);
    this.getPaneHeader(getPane(indexPane_p)).click();
    return logger.exit(getPaneTree(this.getPane(indexPane_p)));
  }

  /**
   * Scrolls to the title bar itself rather than to the whole pane, then locates the title bar
   * again for the click.
   */
  public TreeView openPane(String namePane_p)
  {
    logger.entry(namePane_p);
    driver.scrollTo(this.getPaneHeader(getPane(namePane_p)));
    this.getPaneHeader(getPane(namePane_p)).click();
    return logger.exit(getPaneTree(this.getPane(namePane_p)));
  }

  /**
   * Presses the scroll-down button and holds it for the given number of milliseconds, then
   * releases it over the accordion. If the wait is interrupted, that is only traced and the button
   * is still released. The duration is unboxed for Thread.sleep, so it must not be null.
   */
  public void scrollDown(Integer holdDuration_in_ms_p)
  {
    logger.entry(holdDuration_in_ms_p);
    Actions action = new Actions(driver.getRemoteWebDriver());
    action.moveToElement(thisWebElement()).clickAndHold(getScrollDownButton()).build().perform();
    try
    {
      Thread.sleep(holdDuration_in_ms_p);
    }
    catch (InterruptedException e)
    {
      logger.trace(e);
    }
    action.moveToElement(thisWebElement()).release().build().perform();
    logger.exit();
  }

  public void scrollToPane(Integer indexPane_p)
  {
    logger.entry(indexPane_p);
    driver.scrollTo(getPane(indexPane_p));
    logger.exit();
  }

  public void scrollToPane(String namePane_p)
  {
    logger.entry(namePane_p);
    driver.scrollTo(getPane(namePane_p));
    logger.exit();
  }

  /**
   * Runs the same press, hold and release sequence as scrollDown, but on the top scroll button.
   */
  public void scrollUp(Integer holdDuration_in_ms_p)
  {
    logger.entry(holdDuration_in_ms_p);
    Actions action = new Actions(driver.getRemoteWebDriver());
    action.moveToElement(thisWebElement()).clickAndHold(getScrollUpButton()).build().perform();
    try
    {
      Thread.sleep(holdDuration_in_ms_p);
    }
    catch (InterruptedException e)
    {
      logger.trace(e);
    }
    action.moveToElement(thisWebElement()).release().build().perform();
    logger.exit();
  }
}
