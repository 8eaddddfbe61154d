package com.quasato.adelia.cloud.selenium.common;

import com.quasato.adelia.cloud.selenium.webobjects.Window;

import java.awt.image.BufferedImage;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Contains all the methods used to interact with a Selenium Server.<br>
 * Implemented by {@link SeleniumDriver}.
 */
public interface ReflexWebDriverProxy {
	
	// *************** WebDriver Features ***************
	void startDebugLoop();
	
	/**
	 * The duration is in seconds. Callers that need a shorter wait for a while read this value
	 * first and set it back afterwards.
	 */
	void setImplicitWait(int duration);
	int getImplicitWait();
	
	
	/**
	 * Failures are only logged, so a test goes on even if scrolling did nothing.
	 */
	void scrollTo(WebElement element);
	void javascriptClick(WebElement element);
	void highlightElement(WebElement element);
	List<Window> getAllOpenedWindows();
	
	
	// *************** Actions on WebElement ***************
	void doubleClick(WebElement element);
	/**
	 * Pointer actions move to the element first, so hover handlers fire before the click.
	 */
	void click(WebElement element);
	void mouseOver(WebElement element);
	void rightClick(WebElement element);
	
	// *************** Search REFLEX WebElements ***************
	/** 
	 * Find a list of WebElements<br/>
	 * The search is started from the parent WebElement
	 * 
	 * @param parentElement the WebElement from which the search starts
	 * @param identifierType the way to identify the elements
	 * @param identifierValue the identifier value
	 * @return a list of WebElements
	 */
	List<WebElement> findElements(WebElement parentElement, Utils.Identification identifierType, String identifierValue);
	/** 
	 * Find a list of WebElements
	 * 
	 * @param identifierType the way to identify the elements
	 * @param identifierValue the identifier value
	 * @return a list of WebElements
	 */
	List<WebElement> findElements(Utils.Identification identifierType, String identifierValue);
	
	/** 
	 * Find a WebElement<br/>
	 * The search is started from the parent WebElement
	 * 
	 * @param parentElement the WebElement from which the search starts
	 * @param identifierType the way to identify the element
	 * @param identifierValue the identifier value
	 * @return the found WebElement
	 */
	WebElement findElement(WebElement parentElement, Utils.Identification identifierType, String identifierValue);
	/** 
	 * Find a WebElement
	 * 
	 * @param identifierType the way to identify the element
	 * @param identifierValue the identifier value
	 * @return the found WebElement
	 */
	WebElement findElement(Utils.Identification identifierType, String identifierValue);
	/**
	 * Use to make a visual validation test
	 * @return the image of the element
	 */
	BufferedImage getVisualRendering(WebElement webElement);
	/**
	 * These scroll the given element itself, not the page. scrollUp moves back to the top,
	 * scrollDown moves 250 pixels further down.
	 */
	void scrollUp(WebElement scrollableElement);
	void scrollDown(WebElement scrollableElement);
	
	// ***************** WebDriver --- Native and Simple Actions ***************
	WebElement findElement(By xPath);

}
