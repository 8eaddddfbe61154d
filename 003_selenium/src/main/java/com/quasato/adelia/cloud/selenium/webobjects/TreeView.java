package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Wraps a tree of nested node divs. After construction the identification always points at a div
 * that directly holds the tree's node divs. Nodes are addressed either by 1-based position among
 * those direct children or by exact label text.
 */
public class TreeView extends AdeliaElement {


	private static final Logger logger = LogManager.getLogger();

	//Constructor
	public TreeView(SeleniumDriver driver, Identification method, String value) {
		super(driver, method, value);
		//The treeview root web element can take several forms
		if (Utils.doesAttributeContain(thisWebElement(), "class", "dijitTreeNodeContainer") && thisWebElement().getTagName().equals("div")) {
			logger.debug("TreeView root web element is the div 'dijitTreeNodeContainer'");
		}
		else if (Utils.doesAttributeContain(thisWebElement(), "class", "dijitTreeIsRoot") && thisWebElement().getTagName().equals("div")) {
			logger.debug("TreeView root web element is the div 'dijitTreeIsRoot'");
			//The correct element to be the root web element for treeview is the dijitTreeNodeContainer div which is a children of dijitTreeIsRoot div
			identificationValue = htmlXPATH + "/div[contains(@class, 'dijitTreeNodeContainer')]";
			// The method must switch to XPATH together with the value, otherwise the new XPath
			// string would be read with the old identification method.
			identificationMethod = Identification.XPATH;			
		}
		else if (Utils.doesAttributeContain(thisWebElement(), "class", "a-list-arbo") && thisWebElement().getTagName().equals("div")) {
			logger.debug("TreeView root web element is the div 'a-list-arbo'");
			//The correct element to be the root web element for treeview is the dijitTreeNodeContainer div which comes after dijitTreeContainer and dijitTreeIsRoot div
			identificationValue = htmlXPATH + "/div[contains(@class, 'dijitTreeContainer')]/div[contains(@class, 'dijitTreeIsRoot')]/div[contains(@class, 'dijitTreeNodeContainer')]";
			identificationMethod = Identification.XPATH;			
		}
		else if (Utils.doesAttributeContain(thisWebElement(), "class", "a-tree") && thisWebElement().getTagName().equals("div")) {
			logger.debug("TreeView root web element is the div 'a-tree'");
			//The correct element to be the root web element for treeview is the dijitTreeNodeContainer div which comes after dijitTreeContainer and dijitTreeIsRoot div
			identificationValue = htmlXPATH + "/div[contains(@class, 'dijitTreeContainer')]/div[contains(@class, 'dijitTreeIsRoot')]/div[contains(@class, 'dijitTreeNodeContainer')]";
			identificationMethod = Identification.XPATH;			
		}
		else {
			// Identification is left unchanged, so every later lookup still searches for node divs
			// directly under the original element.
			logger.error("Root web element of TreeView has to be a <div> element with class 'dijitTreeNodeContainer', 'dijitTreeIsRoot' or 'a-list-arbo'");
		}
	}


	/**
	 * Return the web element corresponding to given element index.
	 * @param elementIndex
	 * @return
	 */
	protected WebElement getElement(Integer elementIndex) {

		// XPath positions are 1-based and count only direct child node divs after the class
		// filter. Index 1 is the first visible top-level node, and nested nodes of an expanded
		// child are not counted.
		WebElement existingElement = driver.findElement(thisWebElement(), Identification.XPATH, "./div[contains(@class, 'dijitTreeNode')][" + elementIndex + "]");

		return existingElement;
	}


	/**
	 * Return the web element corresponding to given element name.
	 * @param elementName
	 * @return
	 */
	protected WebElement getElement(String elementName) {

		//A relative ./ path is needed so that the search starts from the tree root web element

		WebElement existingElement = driver.findElement(thisWebElement(), Identification.XPATH, "./div[contains(@class, 'dijitTreeNode')][div[contains(@class, 'dijitTreeRow')]/span[contains(@class, 'dijitTreeContent')]/span[contains(@class, 'dijitTreeLabel')][text()=\"" + elementName + "\"]]");

		// The label is matched with text()= inside double quotes, so the name must equal the whole
		// label text and must not itself contain a double quote.
		return existingElement;
	}


	/**
	 * Return the web element corresponding to given element index header (i.e. to be able to do contextual click for example)
	 * @param elementIndex
	 * @return
	 */
	protected WebElement getElementHeader(Integer elementIndex) {

		// Targets the row div rather than the whole node div, so a right click lands on the node's
		// own line and not on its expanded children.
		WebElement existingElement = driver.findElement(thisWebElement(), Identification.XPATH, "./div[contains(@class, 'dijitTreeNode')][" + elementIndex + "]/div[contains(@class, 'dijitTreeRow')]");

		return existingElement;
	}


	/**
	 * Return the web element corresponding to given element name (i.e. to be able to do contextual click for example)
	 * @param elementName
	 * @return
	 */
	protected WebElement getElementHeader(String elementName) {

		// Unlike the index overload, this returns the label span inside the row, not the row div
		// itself.
		WebElement existingElement = driver.findElement(thisWebElement(), Identification.XPATH, "./div[contains(@class, 'dijitTreeNode')]/div[contains(@class, 'dijitTreeRow')]/span[contains(@class, 'dijitTreeContent')]/span[contains(@class, 'dijitTreeLabel')][text()=\"" + elementName + "\"]");

		return existingElement;
	}


	/**
	 * Return the index of the given element in the tree.
	 * @param element
	 * @return
	 */
	protected Integer getElementIndex(WebElement element) {
		// indexOf gives -1 when the element is not a direct child of this tree, so 0 means "not
		// found". Any other result is a 1-based position matching the XPath index, e.g. list
		// position 2 gives 3.
		return getElements().indexOf(element) + 1;
	}


	/**
	 * This method returns the tree element's name given in parameter.
	 * @param element
	 * @return
	 */
	protected String getElementName(WebElement element) {

		// .// searches all descendants, and an expanded node also contains its children's labels.
		// The node's own label has to be the first match.
		return  driver.findElement(element, Identification.XPATH, ".//span[contains(@class, 'dijitTreeContent')]/span[contains(@class, 'dijitTreeLabel')]").getText();
	}


	/**
	 * Return all elements of the tree.
	 * @return Tree elements.
	 */
	protected List<WebElement> getElements() {

		// Direct children only, so an empty list means this level has no nodes, whatever deeper
		// levels contain.
		List<WebElement> existingElements = thisWebElement().findElements(By.xpath("./div[contains(@class, 'dijitTreeNode')]"));	

		return existingElements;
	}


	/**
	 * This method returns the tree element's subtree for the given tree <WebElement>
	 * @param element
	 * @return
	 */
	protected TreeView getElementSubTree(WebElement element) {
		// An element that is not a direct child yields index 0, and position [0] matches no node.
		int elementIndex = getElementIndex(element);
		// The child tree is located by absolute XPath under this tree's path. Its constructor sees
		// a dijitTreeNodeContainer div and keeps that XPath unchanged.
		return new TreeView(driver, Identification.XPATH, htmlXPATH + "/div[contains(@class, 'dijitTreeNode')][" + elementIndex + "]/div[contains(@class, 'dijitTreeNodeContainer')]");
	}


	/**
	 * This method returns the tree element's expandable element for the given tree <WebElement> (used to expand/collapse the subtree)
	 * @param treeElement
	 * @return
	 */
	protected WebElement getExpander(WebElement treeElement) {

		// The ./ path keeps the search on this node's own row, so a child's expander is never
		// picked up. isElementExpandable treats a failure here as "leaf node".
		return driver.findElement(treeElement, Identification.XPATH, "./div[contains(@class, 'dijitTreeRow')]/span[contains(@class, 'dijitTreeExpando')]");
	}


	/**
	 * If the given tree element is not expanded (i.e. collapsed), then returns true, otherwise false.
	 * @param element
	 * @return
	 */
	protected boolean isElementCollapsed(WebElement element) {
		// Collapsed and expanded are tested as separate classes, so a leaf can be neither and
		// !collapsed does not imply expanded.
		return Utils.doesAttributeContain(getExpander(element), "class", "dijitTreeExpandoClosed");
	}


	/**
	 * If the given tree element is expanded (i.e. open and its sub-elements are displayed), then returns true, otherwise false.
	 * @param element
	 * @return
	 */
	protected boolean isElementExpanded(WebElement element) {
		return Utils.doesAttributeContain(getExpander(element), "class", "dijitTreeExpandoOpened");
	}


	/**
	 * Click on the element having the specified index in the list.
	 * @param elementIndex : index of the list element to be clicked
	 */
	public void clickElement(Integer elementIndex) {
		logger.entry(elementIndex);

		//First ensure the element is within screen frame
		this.scrollToElement(elementIndex);
		//Click the element
		getElement(elementIndex).click();

		logger.exit();
	}


	/**
	 * Click on the element having the specified name in the list.
	 * @param elementName : name of the list element to be clicked
	 */
	public void clickElement(String elementName) {
		logger.entry(elementName);

		//First ensure the element is within screen frame
		this.scrollToElement(elementName);
		//Click the element
		getElement(elementName).click();

		logger.exit();
	}


	/**
	 * Right Click on the element having the specified index in the list.
	 * @param elementIndex : index of the list element to be right clicked
	 */
	public void rightClickElement(Integer elementIndex) {
		logger.entry(elementIndex);

		//First ensure the element is within screen frame
		this.scrollToElement(elementIndex);
		//Right Click the element
		driver.rightClick(getElementHeader(elementIndex));

		logger.exit();
	}


	/**
	 * Right Click on the element having the specified name in the list.
	 * @param elementName : name of the list element to be right clicked
	 */
	public void rightClickElement(String elementName) {
		logger.entry(elementName);

		//First ensure the element is within screen frame
		this.scrollToElement(elementName);
		//Now Right Click the element
		driver.rightClick(getElementHeader(elementName));

		logger.exit();
	}


	/**
	 * Get the text of the tree element having the given index.
	 * @param elementIndex : index of element for which name must be returned
	 * @return The element text/name
	 */
	public String getElementText(Integer elementIndex) {
		logger.entry(elementIndex);
		return logger.exit(getElementName(getElement(elementIndex)));
	}


	/**
	 * Get the index of the tree element found with the given value.
	 * @param elementIndex : value used to find the element
	 * @return The element index
	 */
	public int getElementIndex(Integer elementIndex) {
		logger.entry(elementIndex);
		return logger.exit(getElementIndex(getElement(elementIndex)));
	}


	/**
	 * Collapse element having the given index in tree hierarchy.
	 * @param elementIndex : index of element to be collapsed.
	 */
	public void collapseElement (Integer elementIndex) {
		logger.entry(elementIndex);

		// The expander toggles, so it is clicked only when the node is open. Calling this twice
		// leaves the node collapsed instead of reopening it.
		if (isElementExpanded(elementIndex)) {
			//First ensure the element is within screen frame
			this.scrollToElement(elementIndex);
			getExpander(getElement(elementIndex)).click();
		}

		logger.exit();
	}


	/**
	 * Collapse element having the given name in tree hierarchy.
	 * @param elementName : the tree element's name
	 */
	public void collapseElement (String elementName) {
		logger.entry(elementName);

		if (isElementExpanded(elementName)) {
			//First ensure the element is within screen frame
			this.scrollToElement(elementName);
			getExpander(getElement(elementName)).click();
		}

		logger.exit();
	}


	/**
	 * Expand element having the given index in tree hierarchy.
	 * @param elementIndex : index of element to be expanded.
	 * @return tree element's subtree
	 */
	public TreeView expandElement (Integer elementIndex) {
		logger.entry(elementIndex);

		if (isElementCollapsed(elementIndex)) {
			//First ensure the element is within screen frame
			this.scrollToElement(elementIndex);
			getExpander(getElement(elementIndex)).click();
		}

		// The subtree is returned whether or not a click happened. It is built right after the
		// click, so its nodes may still be loading, see isLoaded.
		return logger.exit(getElementSubTree(getElement(elementIndex)));
	}


	/**
	 * Expand the tree element having the given name.
	 * @param elementName : the tree element's name
	 * @return tree element's subtree
	 */
	public TreeView expandElement (String elementName) {
		logger.entry(elementName);

		if (isElementCollapsed(elementName)) {
			//First ensure the element is within screen frame
			this.scrollToElement(elementName);
			getExpander(getElement(elementName)).click();
		}

		return logger.exit(getElementSubTree(getElement(elementName)));
	}


	/**
	 * Returns the tree element's subtree having the given index.
	 * @param elementIndex : index of the element having given index
	 * @return
	 */
	public TreeView getElementSubTree(Integer elementIndex) {
		logger.entry(elementIndex);
		return logger.exit(getElementSubTree(getElement(elementIndex)));
	}


	/**
	 * Returns the tree element's subtree having the given name.
	 * @param elementName : the tree element's name
	 * @return
	 */
	public TreeView getElementSubTree(String elementName) {
		logger.entry(elementName);
		return logger.exit(getElementSubTree(getElement(elementName)));
	}


	/**
	 * Return the number of element displayed in this tree.
	 * @return
	 */
	public int getNbElements() {
		logger.entry();
		return logger.exit(getElements().size());
	}


	/**
	 * If the given element having the specified index in tree hierarchy is not expanded (i.e. collapsed), then returns true, otherwise false.
	 * @param elementIndex : tested element index
	 * @return true if element is collapsed
	 */
	public Boolean isElementCollapsed(Integer elementIndex) {
		logger.entry(elementIndex);
		return logger.exit(isElementCollapsed(getElement(elementIndex)));
	}


	/**
	 * If the given treeElement is not expanded (i.e. collapsed), then returns true, otherwise false.
	 * @param elementName : tested element name
	 * @return true if element is collapsed
	 */
	public Boolean isElementCollapsed(String elementName) {
		logger.entry(elementName);
		return logger.exit(isElementCollapsed(getElement(elementName)));
	}


	/**
	 * If the given element index exists and is displayed it returns true, otherwise false.
	 * @param elementIndex : tested element index
	 * @return true if element exists and is displayed
	 */
	public Boolean isElementDisplayed(Integer elementIndex) {
		logger.entry(elementIndex);
		// The node is looked up before the timed display check starts, so the timeout covers only
		// visibility, not the lookup.
		return logger.exit(Utils.isDisplayedBeforeTimeout(getElement(elementIndex), 2));
	}


	/**
	 * If the given treeElement is existing and is displayed returns true, otherwise false.
	 * @param elementName : tested element name
	 * @return true if element exists and is displayed
	 */
	public Boolean isElementDisplayed(String elementName) {
		logger.entry(elementName);
		return logger.exit(Utils.isDisplayedBeforeTimeout(getElement(elementName), 2));
	}


	/**
	 * If the given element index exists, then returns true, otherwise false.
	 * @param elementIndex : tested element index
	 * @return true if element exists
	 */
	public Boolean isElementExisting(Integer elementIndex) {
		logger.entry(elementIndex);

		// Any exception from the lookup counts as "not existing".
		try {
			getElement(elementIndex);
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}


	/**
	 * If the given treeElement is existing, then returns true, otherwise false.
	 * @param elementName : tested element name
	 * @return true if element exists
	 */
	public Boolean isElementExisting(String elementName) {
		logger.entry(elementName);

		try {
			getElement(elementName);
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}


	/**
	 * If the given treeElement is expandable returns true, otherwise false.
	 * @param elementIndex : tested element index
	 * @return
	 */
	public Boolean isElementExpandable(Integer elementIndex) {
		logger.entry(elementIndex);

		try {
			getExpander(getElement(elementIndex));
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}


	/**
	 * If the given treeElement is existing and is expandable returns true, otherwise false.
	 * @param elementName : tested element name
	 * @return
	 */
	public Boolean isElementExpandable(String elementName) {
		logger.entry(elementName);

		try {
			getExpander(getElement(elementName));
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}


	/**
	 * If the given element index is expanded (i.e. open and its sub-elements are displayed), then returns true, otherwise false.
	 * @param elementIndex : tested element index
	 * @return true if the given element is expanded
	 */
	public Boolean isElementExpanded(Integer elementIndex) {
		logger.entry(elementIndex);
		return logger.exit(isElementExpanded(getElement(elementIndex)));
	}


	/**
	 * If the given treeElement is existing and expanded (i.e. open and its sub-elements are displayed), then returns true, otherwise false.
	 * @param elementName : tested element name
	 * @return true if the given element is expanded
	 */
	public Boolean isElementExpanded(String elementName) {
		logger.entry(elementName);
		return logger.exit(isElementExpanded(getElement(elementName)));
	}


	/**
	 * Scroll list pane until element having the specified index comes up on screen.
	 * @param elementIndex : index of the element to which screen must be scrolled.
	 */
	public void scrollToElement (Integer elementIndex) {
		logger.entry(elementIndex);
		// Scrolling happens only for a node that is not displayed. The node is looked up again for
		// the scroll.
		if (!getElement(elementIndex).isDisplayed()) {
			driver.scrollTo(getElement(elementIndex));
		}
		logger.exit();
	}


	/**
	 * Scroll list pane until element having the specified name comes up on screen.
	 * @param elementName : name of element to which screen must be scrolled.
	 */
	public void scrollToElement (String elementName) {
		logger.entry(elementName);
		if (!getElement(elementName).isDisplayed()) {
			driver.scrollTo(getElement(elementName));
		}
		logger.exit();
	}


	/**
	 * Ensure that the tree is totally loaded on screen.
	 * With explicit timeout equal to 5 seconds => to increase this duration use isLoaded(Integer explicitWaitDuration) method
	 * @return true if tree is loaded
	 */
	public Boolean isLoaded() {
		logger.entry();
		// Default wait of 5, polled once per second below.
		Boolean result = isLoaded(5);
		return logger.exit(result);
	}


	/**
	 * Ensure that the tree is totally loaded on screen.
	 * @param explicitWaitDuration the duration (in seconds) for which the test should wait for tree to be loaded
	 * @return true if tree is loaded
	 */
	public boolean isLoaded(Integer explicitWaitDuration) {
		logger.entry(explicitWaitDuration);

		// Goes up two levels from the node container and back down to the dijitTreeIsRoot div.
		// This lookup sits outside the try, so a failure here propagates instead of returning
		// false.
		WebElement root = this.thisWebElement().findElement(By.xpath("../../div[contains(@class, 'dijitTreeIsRoot')]"));
		Boolean loaded = null;

		try {
			//Element has a dijitLoaded css class when fully loaded
			loaded = Utils.doesAttributeContain(root, "class", "dijitLoaded");

			// One check per second. With 5 this gives at most 5 sleeps and 6 checks. A duration of
			// 0 or less gives a single check, and a null duration fails unboxing inside the try
			// and yields false.
			while (!loaded && explicitWaitDuration > 0) {
				Thread.sleep(1000);
				explicitWaitDuration--;
				loaded = Utils.doesAttributeContain(root, "class", "dijitLoaded");
			}
		} 
		catch (Exception e) {
			//This tells that tree was not loaded after explicit Wait
			loaded = false;
		}

		// Any failure inside the wait, including interruption of the sleep, ends as false.
		return logger.exit(loaded);
	}
}
