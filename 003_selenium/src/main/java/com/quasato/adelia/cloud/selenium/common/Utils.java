package com.quasato.adelia.cloud.selenium.common;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebElement;

/**
 * Contains all utilities generic method.
 * 
 */
public class Utils {

	/**
	 * Enumeration of ways to identify an element
	 */
	public static enum Identification {
		ID,XPATH,CLASS,NAME
	}
	
	/** Debug console println helper */
	public static final Logger logger = LogManager.getLogger();
	/**
	 * Indicates whether the specified element contains a text in his attribute.<br/>
	 * 
	 * @example
	 * <pre>
	 * {@code
	 * WebElement button = wd.findElement(Identification.ID, "button");
	 * if(Utils.doesAttributeContain(button, "class", "cancel")){
	 *     // ...
	 * }else{
	 *     // ...
	 * }
	 * }
	 * </pre>
	 * 
	 * @param element 
	 * 		The element to search
	 * @param attribut 
	 * 		The attribute which contain the text
	 * @param text 
	 * 		The text which must be searched
	 * @return TRUE if the attribute countain the given text. FALSE otherwise.
	 * 
	 * @see Utils
	 */
	public static boolean doesAttributeContain(WebElement element, String attribut, String text){
		logger.entry(element, attribut, text);
		assert(element != null);
		
		// The attribute is split on single spaces and whole tokens are compared. For "btn cancel",
		// "cancel" is true, while "btn-cancel" gives false.
		String value = element.getAttribute(attribut);
		return logger.exit(value != null && Arrays.asList(value.split(" ")).contains(text));
	}
	
	/**
	 * Indicates whether the specified element corresponds to the Java regex regexp.<br/>
	 * 
	 * @example
	 * <pre>
	 * {@code
	 * WebElement button = wd.findElement(Identification.ID, "button");
	 * if(Utils.doesAttributeMatch(button, "class", "^button-[\\s\\w]+$")){
	 *     // ...
	 * }else{
	 *     // ...
	 * }
	 * }
	 * </pre>
	 * 
	 * @param element
	 * 		The element to search
	 * @param attribut 
	 * 		The attribute which contain the text
	 * @param regexp 
	 * 		The Regex which must be searched
	 * @return TRUE if the attribute contains the given text. FALSE otherwise.
	 * 
	 * @see Utils
	 */
	public static boolean doesAttributeMatch(WebElement element, String attribut, String regexp){
		logger.entry(element, attribut, regexp);
		assert(element != null);
		
		Pattern p = Pattern.compile(regexp);
		// find() matches anywhere in the value. Anchor the expression with ^ and $ to require a
		// full match.
		String value = element.getAttribute(attribut);
		return logger.exit(value != null && p.matcher(value).find());
	}

	/**
	 * Detects whether the specified element has a specified attribute.<br/>
	 * 
	 * @example
	 * <pre>
	 * {@code
	 * WebElement button = wd.findElement(Identification.ID, "button");
	 * if(Utils.isAttribtuePresent(button, "disabled")){
	 *     // ...
	 * }else{
	 *     // ...
	 * }
	 * }
	 * </pre>
	 * 
	 * @param element
	 * 		The element to search
	 * @param attribut 
	 * 		The attribute which must be present
	 * @return TRUE if the attribute is present in the element.  FALSE otherwise.
	 * 
	 * @see Utils
	 */
	public static boolean isAttribtuePresent(WebElement element, String attribut){
		logger.entry(element, attribut);
		assert(element != null);
		
		return logger.exit(element.getAttribute(attribut) != null);
	}
	
	/**
	 * Detects whether an element is displayed before a timeout is reached.<br/>
	 * 
	 * @example
	 * <pre>
	 * {@code
	 * WebElement button = wd.findElement(Identification.ID, "button");
	 * wd.javascriptClick(button);
	 * if(Utils.isDisplayedBeforeTimeout(otherComponent, 5)){
	 *     // ...
	 * }
	 * }
	 * </pre>
	 * 
	 * @param element
	 * 		The element to check
	 * @param timeout 
	 * 		The timeout to wait, in seconds
	 * @return TRUE if the element is displayed before the end of the timeout, FALSE otherwise
	 * 
	 * @see Utils
	 */
	public static boolean isDisplayedBeforeTimeout(WebElement element, int timeout){
		logger.entry(element, timeout);
		assert(element != null);
		
		Boolean displayed = false;
		
		// Seconds become milliseconds, polled every 100 ms. A timeout of 5 allows up to 50
		// rechecks after the first. Interrupted sleeps still count as elapsed time.
		timeout *= 1000;
		try{
			displayed = element.isDisplayed();
			// Only false is carried into the loop, so an exception always leaves displayed false.
			while(!displayed && timeout > 0){
				try{
					Thread.sleep(100);
				}catch (final InterruptedException ie){}
				timeout -= 100;
				displayed = element.isDisplayed();
			}
		}catch (final NoSuchElementException e){
			// A missing element, or any other failure, ends the wait and the method returns false.
			logger.trace(e);
		}catch (final Exception e){}
		
		if(displayed)
			return logger.exit(true);
		else
			return logger.exit(false);
	}

}
