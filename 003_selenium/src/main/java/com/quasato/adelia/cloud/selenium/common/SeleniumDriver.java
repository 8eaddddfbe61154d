package com.quasato.adelia.cloud.selenium.common;

import com.quasato.adelia.cloud.selenium.webobjects.Window;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.Capabilities;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.SessionId;

/**
 * This class contains all actions that can be done with a remote Selenium server.
 * @see WebDriver
 */
public class SeleniumDriver implements ReflexWebDriverProxy{

	/**
	 * The wrapped driver. Every action and lookup in this class goes through it.
	 */
	RemoteWebDriver webDriver;
	
	/**
	 * The selenium server URL.
	 */
	protected URL seleniumServerURL = null;
	
	
	
	/**
	 * Construct a new SeleniumDriver by using a existing RemoteWebDriver.<br/>
	 * Use for remote Selenium server :
	 * <ul>
	 * <li><code>new SeleniumDriver(new RemoteWebDriver(URL("http://localhost:4444/wd/hub")));</code>
	 * 
	 * or for local Selenium server:
	 * <li><code>WebDriver wd = new FirefoxDriver();</code>
	 * <li><code>new SeleniumDriver((RemoteWebDriver)wd);</code>
	 * </ul> 
	 * 
	 * 
	 * @param remoteWebDriver
	 * 							The RemoteWebDriver to use
	 */
	public SeleniumDriver(RemoteWebDriver remoteWebDriver){
		// The default implicit wait is 30 seconds.
		this(remoteWebDriver, 30);
	}
	
	/**
	 * Construct a new SeleniumDriver by using a existing RemoteWebDriver.<br/>
	 * Use for remote Selenium server :
	 * <ul>
	 * <li><code>new SeleniumDriver(new RemoteWebDriver(URL("http://localhost:4444/wd/hub")));</code>
	 * </ul>
	 * 
	 * @param remoteWebDriver
	 * 							The RemoteWebDriver to use
	 * @param implicitWait
	 * 							The global implicit wait
	 */
	public SeleniumDriver(RemoteWebDriver remoteWebDriver, int implicitWait){
		webDriver=remoteWebDriver;
		// This must come after the assignment above, because it calls webDriver.manage().
		setImplicitWait(implicitWait);
	}
	
	/** Debug console printhelper */
	public static final Logger logger = LogManager.getLogger();
	
	/**
	 * Cached copy of the last value passed to setImplicitWait. It goes stale if the wait is
	 * changed through manage() directly.
	 */
	protected int currentImplicitWait;
	
	/**
	 * Construct a new SeleniumDriver by using a new RemoteWebDriver<br/>
	 * 
	 * The desired capabilities must contain the requested the browser and the platform.
	 * 
	 * @param seleniumServerURL
	 * 						The server URL
	 * @param desiredCapabilities
	 * 						The capabilities of the requested driver
	 */
	public SeleniumDriver(URL seleniumServerURL, org.openqa.selenium.Capabilities desiredCapabilities){
		this(seleniumServerURL, desiredCapabilities, 30);
	}
	
	/**
	 * Construct a new SeleniumDriver by using a new RemoteWebDriver<br/>
	 * 
	 * The desired capabilities must contain the requested the browser and the platform.
	 * 
	 * @param seleniumServerURL 
	 * 						The server URL
	 * @param desiredCapabilities 
	 * 						The capabilities of the requested driver
	 * @param implicitWait 
	 * 						The global implicit wait
	 * 
	 * @see Capabilities
	 */
	public SeleniumDriver(URL seleniumServerURL, org.openqa.selenium.Capabilities desiredCapabilities, int implicitWait) {
		super();
		webDriver = new RemoteWebDriver(seleniumServerURL, desiredCapabilities);
		setImplicitWait(implicitWait);
		// Only this constructor sets the URL. It stays null when wrapping an existing
		// RemoteWebDriver.
		this.seleniumServerURL = seleniumServerURL;
		
	}
	
	/**
	 * Logs the current URL at warn level every 10 seconds, nine times. An interruption ends the
	 * loop and the interrupt status is kept.
	 */
	public void startDebugLoop(){
		logger.entry();
		int i=0;
		do{
			try {
				Thread.sleep(10000);
				logger.warn("Debug loop : "+this.webDriver.getCurrentUrl());
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
			i++;
		}while(i != 9);
		logger.exit();
	}
	
	/**
	 * Set the global implicit wait of the webDriver
	 * @see WebDriver
	 * @param duration the duration in seconds
	 */
	public void setImplicitWait(int duration){
		webDriver.manage().timeouts().implicitlyWait(duration, TimeUnit.SECONDS);
		this.currentImplicitWait = duration;
	}
	/**
	 * Get the global implicit wait of the webDriver
	 * @see WebDriver
	 */
	public int getImplicitWait(){
		return this.currentImplicitWait;
	}
	
	public void scrollTo(WebElement element) {
		logger.entry(element);
		try{
			// scrollIntoView(true) lines up the element's top edge with the top of the visible
			// area.
			this.webDriver.executeScript("arguments[0].scrollIntoView(true);", element);
		}catch (Exception e){
			logger.warn(e);
		}
		logger.exit();
	}
	
	/**
	 * Click on a WebElement but use a Javascript click ... +REALLY+ useful sometimes...
	 * @param element the WebElement to click on
	 */
	public void javascriptClick(WebElement element) {
		this.webDriver.executeScript("arguments[0].click();", element);
	}
	
	/**
	 * Static, so all SeleniumDriver instances share it and at most one element is highlighted at a
	 * time overall.
	 */
	static WebElement previousHighlightedElement = null;
	static String previousBackground;
	public void highlightElement(WebElement highlightedElement) {
		
		// Lowered to 1 second while styling, then restored at the end. Every failure below is
		// swallowed, so the restore always runs.
		int implicitWait = getImplicitWait();
		setImplicitWait(1);
		
		// Put back the background color previousy highlighted
		if(previousHighlightedElement != null){
			try{
				webDriver.executeScript("arguments[0].style.backgroundColor = '"+previousBackground+"'", previousHighlightedElement);
			}catch (Exception e) {
			}
			// Cleared even if the restore failed, for example because the element is gone, so a
			// dead element is not retried on every call.
			previousHighlightedElement = null;
		}
		
		try{
			// The original background is saved before painting so the next call can put it back.
			previousBackground = highlightedElement.getCssValue("backgroundColor");
			webDriver.executeScript("arguments[0].style.backgroundColor = 'red'", highlightedElement);
			// Recorded only when both the read and the paint succeed.
			previousHighlightedElement = highlightedElement;
		}catch (Exception e) {
		}
		
		setImplicitWait(implicitWait);
	}

	@Override
	public List<Window> getAllOpenedWindows() {
		Utils.logger.entry();
		int implicitWait = getImplicitWait();
		// findElements waits up to the implicit wait when nothing matches. Three seconds bounds
		// the delay when no dialog is open.
		setImplicitWait(3);
		
		List<WebElement> openedWindows;
		// Dialog divs directly under the desktop div, excluding any whose id contains RFXDEM or
		// HFMUM1.
		openedWindows = findElements(Utils.Identification.XPATH, "//div[@id='desktop']/div[contains(@class, 'dijitDialog')][not(contains(@id, 'RFXDEM'))][not(contains(@id, 'HFMUM1'))]");
		
		setImplicitWait(implicitWait);
		List<Window> windows = new ArrayList<Window>();
		for(WebElement element:openedWindows){
			// Keep only the displayed windows
			try{
				// Hidden dialogs are dropped. Ones removed between the search and this check throw
				// stale and are skipped.
				if(element.isDisplayed()){
					// Each Window is looked up again later by its id attribute.
					windows.add(new Window(this, Utils.Identification.ID, element.getAttribute(("id"))));
				}
			}catch (StaleElementReferenceException s){ }
		}
		// Topmost window (highest z-index) first
		Collections.sort(windows, windowVisibilityComparator);
		return Utils.logger.exit(windows);
	}
	
	@Override
	public void doubleClick(WebElement element){
		// moveToElement comes first so the pointer is over the element when the action fires.
		new Actions(webDriver).moveToElement(element).doubleClick(element).perform();
	}
	
	/**
	 * Use the 'Actions' functionality of selenium to do a click on the element
	 * @param elementToClickOn The element to click on
	 */
	public void click(WebElement elementToClickOn){
		new Actions(webDriver).moveToElement(elementToClickOn).click(elementToClickOn).perform();
	}
	
	/**
	 * Use the 'Actions' functionality of selenium to do a mouse over on the element
	 * @param element on which to do the mouseOver
	 */
	public void mouseOver(WebElement element){
		new Actions(webDriver).moveToElement(element).perform();
	}
	
	/**
	 * Send a right click to the targeted element.<br>
	 * Use the 'Actions' functionality of selenium.
	 * @param element on which to do a rightClick
	 */
	public void rightClick(WebElement element) {
		new Actions(webDriver).moveToElement(element).contextClick(element).perform();
	}

	@Override
	public List<WebElement> findElements(WebElement parentElement, Utils.Identification identifierType,
			String identifierValue) {
		List<WebElement> elements = null;
		// An identifierType that matches no branch, null included, returns null rather than an
		// empty list.
		if(identifierType == Utils.Identification.XPATH){
			elements = parentElement.findElements(By.xpath(identifierValue));
			Utils.logger.trace("XPATH : "+identifierValue);
		}
		else if(identifierType == Utils.Identification.ID){
			elements = parentElement.findElements(By.id(identifierValue));
			Utils.logger.trace("ID : "+identifierValue);
		}
		else if(identifierType == Utils.Identification.CLASS){
			elements = parentElement.findElements(By.className(identifierValue));
			Utils.logger.trace("CLASS : "+identifierValue);
		}
		else if(identifierType == Utils.Identification.NAME){
			elements = parentElement.findElements(By.name(identifierValue));
			Utils.logger.trace("NAME : "+identifierValue);
		}

		return elements;
	}

	@Override
	public List<WebElement> findElements(Utils.Identification identifierType, String identifierValue) {
		List<WebElement> elements = null;
		if(identifierType == Utils.Identification.XPATH){
			Utils.logger.trace("XPATH : "+identifierValue);
			elements = webDriver.findElements(By.xpath(identifierValue));
		}

		else if(identifierType == Utils.Identification.ID){
			Utils.logger.trace("ID : "+identifierValue);
			elements = webDriver.findElements(By.id(identifierValue));
		}

		else if(identifierType == Utils.Identification.CLASS){
			Utils.logger.trace("CLASS : "+identifierValue);
			elements = webDriver.findElements(By.className(identifierValue));
		}
		
		else if(identifierType == Utils.Identification.NAME){
			Utils.logger.trace("NAME : "+identifierValue);
			elements = webDriver.findElements(By.name(identifierValue));
		}
		
		return elements;
	}

	@Override
	public WebElement findElement(WebElement parentElement, Utils.Identification identifierType,
			String identifierValue) {
		// With no matching branch the result stays null. highlightElement swallows the resulting
		// failure and null is returned.
		WebElement element = null;
		if(identifierType == Utils.Identification.XPATH){
			Utils.logger.trace("XPATH : "+identifierValue);
			element = parentElement.findElement(By.xpath(identifierValue));
		}
		else if(identifierType == Utils.Identification.ID){
			Utils.logger.trace("ID : "+identifierValue);
			element = parentElement.findElement(By.id(identifierValue));
		}
		else if(identifierType == Utils.Identification.CLASS){
			Utils.logger.trace("CLASS : "+identifierValue);
			element = parentElement.findElement(By.className(identifierValue));
		}
		else if(identifierType == Utils.Identification.NAME){
			Utils.logger.trace("NAME : "+identifierValue);
			element = parentElement.findElement(By.name(identifierValue));
		}
		// Side effect: every element found is painted red, and the previously found one gets its
		// background back.
		highlightElement(element);
		return element;
	}

	@Override
	public WebElement findElement(Utils.Identification identifierType, String identifierValue) {
		WebElement element = null;
		if(identifierType == Utils.Identification.XPATH){
			Utils.logger.trace("XPATH : "+identifierValue);
			element = webDriver.findElement(By.xpath(identifierValue));
		}
		else if(identifierType == Utils.Identification.ID){
			Utils.logger.trace("ID : "+identifierValue);
			element = webDriver.findElement(By.id(identifierValue));
		}
		else if(identifierType == Utils.Identification.CLASS){
			Utils.logger.trace("CLASS : "+identifierValue);
			element = webDriver.findElement(By.className(identifierValue));
		}
		else if(identifierType == Utils.Identification.NAME){
			Utils.logger.trace("NAME : "+identifierValue);
			element = webDriver.findElement(By.name(identifierValue));
		}
		
		highlightElement(element);
		return element;
	}

	@Override
	public BufferedImage getVisualRendering(WebElement webElement) {
		Utils.logger.entry(webElement);
		// Put back the background of the element highlighted by the last lookup, so it is not captured red
		highlightElement(null);
		// Get a screenshot of the full screen
		File screen = this.webDriver.getScreenshotAs(OutputType.FILE);
		BufferedImage fullImg = null;
		try {
			// An unreadable screenshot yields null instead of an exception.
			fullImg = ImageIO.read(screen);
		} catch (IOException e) {
			Utils.logger.warn(e);
			return Utils.logger.exit(null);
		}
		// Get the location of element in the visible part of the page, which the screenshot shows
	    List<?> place = (List<?>) this.webDriver.executeScript("var r = arguments[0].getBoundingClientRect(); return [Math.round(r.left), Math.round(r.top)];", webElement);
	    Point point = new Point(((Number) place.get(0)).intValue(), ((Number) place.get(1)).intValue());
	    Dimension size = webElement.getSize();

	    //Crop the entire page screenshot to get only element screenshot
	    int x = Math.max(0, point.getX());
	    int y = Math.max(0, point.getY());
	    int w = Math.min(point.getX() + size.getWidth(), fullImg.getWidth()) - x;
	    int h = Math.min(point.getY() + size.getHeight(), fullImg.getHeight()) - y;
	    BufferedImage eleScreenshot= fullImg.getSubimage(x, y, w, h);

		return Utils.logger.exit(eleScreenshot);
	}

	@Override
	public void scrollUp(WebElement scrollableElement) {
		Utils.logger.entry(scrollableElement);
		try{
			// Element.scroll takes absolute coordinates: back to the top, horizontal offset 0.
			this.webDriver.executeScript("arguments[0].scroll(0, 0);", scrollableElement);
		}catch (Exception e){
			Utils.logger.warn(e);
		}
		Utils.logger.exit();
		
	}

	@Override
	public void scrollDown(WebElement scrollableElement) {
		Utils.logger.entry(scrollableElement);
		try{
			// Relative to the current position: horizontal offset 0, 250 pixels further down.
			this.webDriver.executeScript("arguments[0].scrollBy(0, 250);", scrollableElement);
		}catch (Exception e){
			Utils.logger.warn(e);
		}
		Utils.logger.exit();
	}

	public WebElement findElement(By byXPath) {
		return this.webDriver.findElement(byXPath);
	}
	
	/**
	 * Sorts by descending z-index read from the inline style. A style with no "z-index: N;" counts
	 * as 0. With w1 at 900 and w2 at 950 the result is 50, so w2 sorts first.
	 */
	public static Comparator<Window> windowVisibilityComparator   = new Comparator<Window>() {
        public int compare(Window w1, Window w2) {
        	String styleW1 = w1.getAttribute("style").toLowerCase();
        	String styleW2 = w2.getAttribute("style").toLowerCase();
        	
        	// The text must be lower-case, with one space after the colon and a closing semicolon.
        	// "z-index: 950;" gives 950.
        	String pattern = "(.*)z-index: (\\d+);(.*)";
        	Pattern r = Pattern.compile(pattern);

        	
        	Matcher m1 = r.matcher(styleW1);
        	Matcher m2 = r.matcher(styleW2);
        	
        	int indexWindow1 = 0;
        	int indexWindow2 = 0;
        	
        	if(m1.find())
        		indexWindow1 = Integer.parseInt(m1.group(2));
        	if(m2.find())
        		indexWindow2 = Integer.parseInt(m2.group(2));
        	
        	
            return indexWindow2-indexWindow1;
            
            
        }
    };

	public void quit() {
		webDriver.quit();
	}

	public void get(String url) {
		webDriver.get(url);
	}

	public org.openqa.selenium.WebDriver.TargetLocator switchTo() {
		return webDriver.switchTo();
	}
	
	public Set<String> getWindowHandles(){
		return webDriver.getWindowHandles();
	}
	
	public void close(){
		webDriver.close();
	}
	
	public SessionId getSessionId(){
		return webDriver.getSessionId();
	}
	
	public org.openqa.selenium.WebDriver.Options manage(){
		return webDriver.manage();
	}
	
	public Capabilities getCapabilities(){
		return webDriver.getCapabilities();
	}
	
	public String getTitle(){
		return webDriver.getTitle();
	}
	
	public WebDriver.Navigation navigate(){
		return webDriver.navigate();
	}
	
	/**
	 * Runs the script with no arguments, so it cannot refer to arguments[0].
	 */
	public Object executeScript(String script){
		return webDriver.executeScript(script);
	}
	
	public URL getSeleniumServerURL(){
		logger.entry();
		return logger.exit(this.seleniumServerURL);
	}
	
	public RemoteWebDriver getRemoteWebDriver(){
		return this.webDriver;
	}

	public String getCurrentUrl() {
		return this.webDriver.getCurrentUrl();
		
	}
}
