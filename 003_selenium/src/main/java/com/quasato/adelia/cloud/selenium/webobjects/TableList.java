package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Keys;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

public class TableList extends AdeliaElement {

	private final static Logger logger = LogManager.getLogger();


	public TableList(SeleniumDriver driver, Utils.Identification identMethod, String identifier) {
		super(driver, identMethod, identifier);
	}

	

	/**
	 * Gets the cell of the list located on the row <code>rowIndex</code> and the column <code>cellIndex</code>.
	 * 
	 * @param rowIndex 1 based.
	 * @param cellIndex 1 based.
	 */
	protected WebElement getCell(Integer rowIndex, Integer cellIndex) {
		// rowIndex counts every role=row div under dgrid-content, the same list getLines()
		// returns.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row']["+rowIndex+"]/table/tr/td["+cellIndex+"]");
	}

	protected WebElement getCellInputField(Integer rowIndex, Integer cellIndex) {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row']["+rowIndex+"]/table/tr/td["+cellIndex+"]//input");
	}

	protected WebElement getCellByColumnContent(Integer rowIndex, String content) {
		// Returns the first td of row rowIndex whose text contains content, whatever its column.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row']["+rowIndex+"]/table/tr/td[contains(., \""+content+"\")]");
	}

	protected WebElement getCellByLineContent(Integer cellIndex, String cellContent) {
		// Searches every row. The first argument is a column index, and the first match in
		// document order is returned.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row']/table/tr/td["+cellIndex+"][contains(., \""+cellContent+"\")]");
	}

	protected WebElement getCellCheckbox(Integer rowIndex, Integer cellIndex) {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row']["+rowIndex+"]/table/tr/td["+cellIndex+"]/div[contains(@class, 'a-cell-checkbox')]");
	}

	/**
	 * Gets the line of this element which contains the given <code>cell</code>.
	 */
	protected WebElement getCellLine(WebElement cell) {
		// From the td cell, three steps up reach tr, then table, then the role=row div. The result
		// is the same element getLines() returns, so it can be located there with indexOf.
		return driver.findElement(cell, Utils.Identification.XPATH, "../../..");
	}	

	/**
	 * Gets the <code>index</code>th header element of this Table List.
	 * 
	 * @param index 1 based.
	 */
	protected WebElement getColumnHeader(Integer index) {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//th[@role='columnheader'][" + index + "]");
	}

	/**
	 * Gets the header element of this Table List containing the given <code>name</code>
	 * 
	 * @param name
	 */
	protected WebElement getColumnHeader(String name) {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//th[@role='columnheader'][contains(.,\""+name+"\")]");
	}

	/**
	 * Gets the resize element of the given column
	 */
	protected WebElement getColumnHeaderResizer(WebElement columnHeader) {
		return driver.findElement(columnHeader, Utils.Identification.XPATH, "./div[contains(@class,'dgrid-resize-header-container')]");
	}

	/**
	 * Gets all the column headers from this Table List.
	 * 
	 * @return A list of WebElement corresponding to each column header.
	 * 
	 */
	protected List<WebElement> getColumnHeaders() {
		return driver.findElements(thisWebElement(), Utils.Identification.XPATH, ".//th[@role='columnheader']");
	}

	/**
	 * Gets the line displaying an 'empty list' message.
	 */
	protected WebElement getEmptyListLine() {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@class='dgrid-no-data']");	
	}

	/**
	 * Gets Grid Content Container element of this Table List.
	 */
	protected WebElement getGridContent() {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']");	
	}

	protected WebElement getLine(Integer index) {
		// The position predicate comes before [table/tr], so index counts every role=row div, as
		// getLines() does. The [table/tr] test then rejects that row if it holds no table, rather
		// than skipping to the next one.
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row']["+index+"][table/tr]");
	}


	protected WebElement getLine(String content) {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row'][table/tr/td[contains(., \""+content+"\")]]");
	}

	/**
	 * Gets only one line matching the criteria given (criteriaHash), or null if keys are neither String nor Integer objects.
	 * Keys of criteriaHash can be either the name of the column (String) or its position in the list (integer), 1-based.
	 * <p>
	 * Values of criteriaHash can be either String or Boolean. 
	 * 
	 * @return The first line matching the criteria given.
	 */
	protected WebElement getLine(HashMap<Object, Object> criteriaHash) {
		// Each entry appends one bracketed predicate to the row XPath, so every criterion must
		// hold on the same row. For {1="Smith", "Active"=true}, with "Active" as column 3, the
		// suffix is [table/tr/td[1][contains(., "Smith")]][table/tr/td[3]/div[contains(@class,
		// '-checked')]]. HashMap iteration order changes only the predicate order, not the match.
		// Values that are neither String nor Boolean add no predicate, and a map with no entries
		// matches the first row.
		String xpathConditions="";
		for (Map.Entry<Object, Object> entry : criteriaHash.entrySet()) {
			if (entry.getKey() instanceof Integer) {
				if (entry.getValue() instanceof String) {
					// String values sit inside a double-quoted XPath literal and are matched as
					// substrings, so "12" also matches a cell showing "112".
					xpathConditions+="[table/tr/td["+entry.getKey()+"][contains(., \""+entry.getValue()+"\")]]";
				}
				else if (entry.getValue() instanceof Boolean) {
					if (entry.getValue().equals(true)) {
						xpathConditions+="[table/tr/td["+entry.getKey()+"]/div[contains(@class, '-checked')]]";
					}
					else {
						xpathConditions+="[table/tr/td["+entry.getKey()+"]/div[not(contains(@class, '-checked'))]]";
					}
				}
			}
			else if (entry.getKey() instanceof String) {
				if (entry.getValue() instanceof String) {
					xpathConditions+="[table/tr/td["+getColumnIndex((String) entry.getKey())+"][contains(., \""+entry.getValue()+"\")]]";
				}
				else if (entry.getValue() instanceof Boolean) {
					if (entry.getValue().equals(true)) {
						xpathConditions+="[table/tr/td["+getColumnIndex((String) entry.getKey())+"]/div[contains(@class, '-checked')]]";
					}
					else {
						xpathConditions+="[table/tr/td["+getColumnIndex((String) entry.getKey())+"]/div[not(contains(@class, '-checked'))]]";
					}
				}
			}
			else {
				// Keys are checked one entry at a time, so an unsupported key returns null even
				// when earlier entries were valid.
				logger.warn("Keys must be either String or Integer objects, not "+entry.getKey().getClass());
				return null;
			}
		}

		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row']"+xpathConditions);
	}

	protected List<WebElement> getLines() {
		return driver.findElements(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row']");
	}

	protected List<WebElement> getLines(int cellIndex, String content) {
		return driver.findElements(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row'][table/tr/td["+cellIndex+"][contains(., \""+content+"\")]]");
	}

	protected List<WebElement> getLines(String content) {
		return driver.findElements(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row'][table/tr/td[contains(., \""+content+"\")]]");
	}

	/**
	 * Gets all the lines matching the criteria given (criteriaMap).
	 * Keys of criteriaMap can be either the name of the column (String) or its position in the list (integer), 1-based.
	 * <p>
	 * Values of criteriaMap can be either String or Boolean. 
	 * 
	 * @return A list of WebElement corresponding to each line matching the criteria given.
	 * <br>Returns NULL if keys of the <code>criteriaMap</code> are neither String or Integer objects.
	 * 
	 */
	protected List<WebElement> getLines(HashMap<Object, Object> criteriaMap) {
		// Builds the same predicate chain as getLine(HashMap) but returns every matching row, in
		// document order.
		String xpathConditions="";
		for (Map.Entry<Object, Object> entry : criteriaMap.entrySet()) {
			if (entry.getKey() instanceof Integer) {
				if (entry.getValue() instanceof String) {
					xpathConditions+="[table/tr/td["+entry.getKey()+"][contains(., \""+entry.getValue()+"\")]]";
				}
				else if (entry.getValue() instanceof Boolean) {
					if (entry.getValue().equals(true)) {
						xpathConditions+="[table/tr/td["+entry.getKey()+"]/div[contains(@class, '-checked')]]";
					}
					else {
						xpathConditions+="[table/tr/td["+entry.getKey()+"]/div[not(contains(@class, '-checked'))]]";
					}
				}
			}
			else if (entry.getKey() instanceof String) {
				if (entry.getValue() instanceof String) {
					xpathConditions+="[table/tr/td["+getColumnIndex((String) entry.getKey())+"][contains(., \""+entry.getValue()+"\")]]";
				}
				else if (entry.getValue() instanceof Boolean) {
					if (entry.getValue().equals(true)) {
						xpathConditions+="[table/tr/td["+getColumnIndex((String) entry.getKey())+"]/div[contains(@class, '-checked')]]";
					}
					else {
						xpathConditions+="[table/tr/td["+getColumnIndex((String) entry.getKey())+"]/div[not(contains(@class, '-checked'))]]";
					}
				}
			}
			else {
				logger.warn("Keys must be either String or Integer objects, not "+entry.getKey().getClass());
				// An unsupported key type returns null here, not an empty list.
				return null;
			}
		}

		return driver.findElements(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row']"+xpathConditions);
	}


	/**
	 * Gets the button allowing to load all data.
	 */
	protected WebElement getLoadAllButton() {
		return driver.findElement(thisWebElement(), Utils.Identification.XPATH, ".//button[contains(@class, 'a-grid-pager')]");
	}

	protected List<WebElement> getSelectedLines() {
		return driver.findElements(thisWebElement(), Utils.Identification.XPATH, ".//div[@class='dgrid-content']/div[@role='row'][contains(@class, 'dgrid-selected')]");
	}

	protected boolean isLineSelected(WebElement line) {
		// Reads the class of the element passed in. The overloads below pass the row div from
		// getLine or getCellLine.
		return Utils.doesAttributeContain(line, "class", "dgrid-selected");
	}

	/**
	 * Checks if the given attribute of the cell located on the row and column provided contains the given value.
	 * 
	 * @param lineIndex
	 * @param columnIndex
	 * @param attributeName
	 * @param attributeValue
	 */
	public boolean doesCellAttributeContain(Integer lineIndex, Integer columnIndex, String attributeName, String attributeValue) {
		logger.entry(lineIndex, columnIndex, attributeName, attributeValue);
		return logger.exit(Utils.doesAttributeContain(getCell(lineIndex, columnIndex), attributeName, attributeValue));
	}

	/**
	 * Checks if the given attribute of the cell found by <code>lineIndex</code> and <code>content</code> contains the given value.
	 * 
	 * @param lineIndex
	 * @param content
	 * @param attributeName
	 * @param attributeValue
	 */
	public boolean doesCellAttributeContain(Integer lineIndex, String content, String attributeName, String attributeValue) {
		logger.entry(lineIndex, content, attributeName, attributeValue);
		return logger.exit(Utils.doesAttributeContain(getCellByColumnContent(lineIndex, content), attributeName, attributeValue));
	}

	/**
	 * Double-click on the given column header.
	 * 
	 * @param columnIndex 1 based.
	 */
	public void doubleClickColumnHeader(int columnIndex) {
		logger.entry(columnIndex);
		WebElement selectedColumn = getColumnHeader(columnIndex);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedColumn).doubleClick(selectedColumn).build().perform();
		logger.exit();
	}

	/**
	 * Right-click on the given column header.
	 * 
	 * @param columnIndex 1 based.
	 */
	public void rightClickColumnHeader(int columnIndex) {
		logger.entry(columnIndex);
		WebElement selectedColumn = getColumnHeader(columnIndex);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedColumn).contextClick(selectedColumn).build().perform();
		logger.exit();
	}

	public void doubleClickLine(int cellIndex, String content) {
		logger.entry(cellIndex, content);
		WebElement selectedLine = getCellByLineContent(cellIndex, content);
		driver.scrollTo(selectedLine);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedLine).doubleClick(selectedLine).build().perform();
		logger.exit();
	}

	public void doubleClickLine(String columnName, String content) {
		logger.entry(columnName, content);
		WebElement selectedLine = getCellByLineContent(getColumnIndex(columnName), content);
		driver.scrollTo(selectedLine);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedLine).doubleClick(selectedLine).build().perform();
		logger.exit();
	}

	public void doubleClickLine(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);
		// The line is found by criteria, converted to its 1-based index, and its first-column cell
		// is double-clicked.
		WebElement line = getCell(getLineIndex(criteriaHash), 1);
		driver.scrollTo(line);
		new Actions(driver.getRemoteWebDriver()).moveToElement(line).doubleClick(line).build().perform();
		logger.exit();
	}


	/**
	 * Double click on the 1st column of the line identified by the <code>index</code> (first line = 1).
	 */
	public void doubleClickLine(Integer index) {
		logger.entry(index);
		WebElement selectedLine = getCell(index, 1);
		driver.scrollTo(selectedLine);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedLine).doubleClick(selectedLine).build().perform();
		logger.exit();
	}

	public void doubleClickLine(String content) {
		logger.entry(content);
		WebElement selectedLine = getCell(getLineIndex(content), 1);
		driver.scrollTo(selectedLine);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedLine).doubleClick(selectedLine).build().perform();
		logger.exit();
	}

	/**
	 * Gets the value of the desired html attribute of the cell on the column <code>columnIndex</code> (first column = 1) and on the row <code>lineIndex</code> (first row = 1).
	 */
	public String getCellAttribute(Integer lineIndex, Integer columnIndex, String attributeName) {
		logger.entry(lineIndex, columnIndex, attributeName);
		return logger.exit(getCell(lineIndex, columnIndex).getAttribute(attributeName));
	}

	/**
	 * Gets the cell location based on the value displayed and on the row <code>lineIndex</code> (first row = 1).
	 */
	public Point getCellLocation_byColumnContent(Integer lineIndex, String content) {
		return getCellByColumnContent(lineIndex, content).getLocation();
	}

	/**
	 * Gets the cell location based on the cell column index and row index.
	 */
	public Point getCellLocation_byIndex(Integer lineIndex, Integer columnIndex) {
		return getCell(lineIndex, columnIndex).getLocation();
	}

	/**
	 * Gets the cell location based on the value displayed in the column <code>colIndex</code> (first column = 1).
	 */
	public Point getCellLocation_byLineContent(Integer colIndex, String content) {
		return getCellByLineContent(colIndex, content).getLocation();
	}

	/**
	 * Gets the cell size based on the value displayed and on the row <code>lineIndex</code> (first row = 1).
	 */
	public Dimension getCellSize_byColumnContent(Integer lineIndex, String content) {
		return getCellByColumnContent(lineIndex, content).getSize();
	}

	/**
	 * Gets the cell size based on the cell column and row index.
	 */
	public Dimension getCellSize_byIndex(Integer lineIndex, Integer columnIndex) {
		return getCell(lineIndex, columnIndex).getSize();
	}

	/**
	 * Gets the cell size based on the value displayed in the column <code>colIndex</code> (first column = 1).
	 */
	public Dimension getCellSize_byLineContent(Integer colIndex, String content) {
		return getCellByLineContent(colIndex, content).getSize();
	}

	/**
	 * Gets the text of the cell on the column <code>columnIndex</code> (first column = 1) and on the row <code>lineIndex</code> (first row = 1).
	 */
	public String getCellText(Integer lineIndex, Integer columnIndex) {
		logger.entry(lineIndex, columnIndex);

		WebElement cell = getCell(lineIndex, columnIndex);

		return logger.exit(cell.getText());
	}

	/**
	 * Gets the text of the cell on the column <code>columnName</code> and row <code>lineIndex</code> (first row = 1).
	 */
	public String getCellText(Integer lineIndex, String columnName) {
		logger.entry(lineIndex, columnName);

		WebElement cell = getCell(lineIndex, getColumnIndex(columnName));

		return logger.exit(cell.getText());
	}

	/**
	 * Gets a screenshot of the cell matching the given rowIndex and columnIndex.
	 * 
	 * @param lineIndex
	 * @param columnIndex
	 */
	public BufferedImage getCellVisualRendering(Integer lineIndex, Integer columnIndex) {
		logger.entry();
		// The screenshot cropped to the cell, as for any element
		return logger.exit(driver.getVisualRendering(getCell(lineIndex, columnIndex)));
	}

	/**
	 * Gets a screenshot of the cell matching the given rowIndex and line content.
	 * 
	 * @param lineIndex
	 * @param content
	 */
	public BufferedImage getCellVisualRendering(Integer lineIndex, String content) {
		logger.entry();
		return logger.exit(driver.getVisualRendering(getCellByColumnContent(lineIndex, content)));
	}

	/**
	 * Gets the index of the column named <code>columnName</code>. The returned index is 1-based.
	 */
	public Integer getColumnIndex(String columnName) {
		logger.entry(columnName);
		WebElement selectedHeader = getColumnHeader(columnName);
		// Headers are matched by substring, and the first in document order wins. For "Name" with
		// headers "Id", "First Name", "Name", the result is 2. indexOf compares against the full
		// header list by WebElement equality. An element absent from that list gives -1, so the
		// result is 0.
		return logger.exit(getColumnHeaders().indexOf(selectedHeader)+1);
	}



	/**
	 * Gets the name of the column indicated by <code>columnIndex</code> (first column = 1).
	 */
	public String getColumnName(Integer columnIndex) {
		logger.entry(columnIndex);
		WebElement selectedHeader = getColumnHeader(columnIndex);
		driver.scrollTo(selectedHeader);
		return logger.exit(selectedHeader.getText());
	}

	public int getLineIndex(int cellIndex, String content) {
		logger.entry(content);
		// Only content is logged. The index is the 1-based position in getLines() of the row div
		// three levels above the first matching cell.
		return logger.exit(getLines().indexOf(getCellLine(getCellByLineContent(cellIndex, content))) + 1);
	}


	/**
	 * Gets the index corresponding to the first line matching the criteria given (HashMap&lt;Object, Object&gt; criteriaHash).
	 * 
	 * The index is 1-based.
	 */
	public int getLineIndex(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);

		// getLine returns null for an unsupported key type. indexOf(null) then gives -1, so the
		// result is 0. Otherwise this is the 1-based position among all rows from getLines().
		return logger.exit(getLines().indexOf(getLine(criteriaHash)) + 1);
	}

	public int getLineIndex(String content) {
		logger.entry(content);

		return logger.exit(getLines().indexOf(getLine(content)) + 1);
	}



	/**
	 * Gets the number of columns for this table list element.
	 */
	public int getNbColumns() {
		logger.entry();
		return logger.exit(getColumnHeaders().size());
	}

	/**
	 * Gets the number of displayed lines for the table list element.
	 */
	public int getNbLines() {
		logger.entry();

		// The implicit wait drops to 1 while counting, so a table with no rows doesn't make
		// findElements wait the full implicit wait. The previous value is put back before
		// returning.
		int implicitWait = driver.getImplicitWait();
		driver.setImplicitWait(1);
		int nb = getLines().size();
		driver.setImplicitWait(implicitWait);

		return logger.exit(nb);
	}

	/**
	 * Gets the number of displayed lines for the table list element containing <code>content</code> in the column <code>cellIndex</code>.
	 */
	public int getNbLines(int cellIndex, String content) {
		logger.entry(cellIndex, content);

		int implicitWait = driver.getImplicitWait();
		driver.setImplicitWait(1);
		int nb = getLines(cellIndex, content).size();
		driver.setImplicitWait(implicitWait);

		return logger.exit(nb);
	}

	/**
	 * Gets the number of displayed lines matching the given criteria <code>criteriaHash</code>.
	 * Keys of the hashmap can be a String or an Integer object.
	 * 
	 * @param criteriaHash the criteria used to find the number of lines matching.
	 */
	public int getNbLines(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);

		int implicitWait = driver.getImplicitWait();
		driver.setImplicitWait(1);
		int size = getLines(criteriaHash).size();
		driver.setImplicitWait(implicitWait);

		return logger.exit(size);
	}

	/**
	 * Gets the number of displayed lines for the Table list element containing <code>content</code>.
	 */
	public int getNbLines(String content) {
		logger.entry(content);

		int implicitWait = driver.getImplicitWait();
		driver.setImplicitWait(1);
		int nb = getLines(content).size();
		driver.setImplicitWait(implicitWait);

		return logger.exit(nb);
	}



	/**
	 * Checks if the type of the cell on the column <code>columnIndex</code> (first column = 1) and on the row <code>lineIndex</code> (first row = 1) is checkbox.
	 */
	public boolean isCellCheckable(Integer lineIndex, Integer columnIndex) {
		logger.entry(lineIndex, columnIndex);
		return logger.exit(Utils.doesAttributeContain(getCell(lineIndex, columnIndex), "class", "a-checkbox-cell"));
	}

	/**
	 * Set the cell on table column <code>columnIndex</code> (first column = 1) and on table row <code>lineIndex</code> (first row = 1) to checked.
	 * 
	 */
	public void checkCell(Integer lineIndex, Integer columnIndex) {
		logger.entry(lineIndex, columnIndex);

		// The guard makes checkCell do nothing on an already checked cell. The three actions run
		// only when a toggle is needed, and the cell is looked up again before each one.
		if (!isCellChecked(lineIndex, columnIndex)) {
			// Double-click, click then right-click on the cell to toggle it
			driver.doubleClick(getCell(lineIndex, columnIndex));		
			driver.click(getCell(lineIndex, columnIndex));
			driver.rightClick(getCell(lineIndex, columnIndex));
		}

		logger.exit();
	}

	/**
	 * Set the cell on table column <code>columnIndex</code> (first column = 1) and on table row <code>lineIndex</code> (first row = 1) to unchecked.
	 * 
	 */
	public void uncheckCell(Integer lineIndex, Integer columnIndex) {
		logger.entry(lineIndex, columnIndex);

		// Mirror of checkCell: nothing is sent when the cell is already unchecked.
		if (isCellChecked(lineIndex, columnIndex)) {
			// Double-click, click then right-click on the cell to toggle it
			driver.doubleClick(getCell(lineIndex, columnIndex));
			driver.click(getCell(lineIndex, columnIndex));
			driver.rightClick(getCell(lineIndex, columnIndex));
		}

		logger.exit();
	}

	/**
	 * Checks if the cell on the column <code>columnIndex</code> (first column = 1) and on the row <code>lineIndex</code> (first row = 1) is set to checked.
	 */
	public boolean isCellChecked(Integer lineIndex, Integer columnIndex) {
		logger.entry(lineIndex, columnIndex);

		// The checked state is read from the checkbox div inside the cell, not from the td itself.
		// If the cell has no such div, the lookup fails.
		WebElement cellCB = getCellCheckbox(lineIndex, columnIndex);
		return logger.exit(Utils.doesAttributeMatch(cellCB, "class", "\\S+\\-checked"));
	}

	/**
	 * Checks if the cell on the column <code>columnIndex</code> (first column = 1) and on the row <code>lineIndex</code> (first row = 1) is currently displayed.
	 */
	public boolean isCellDisplayed(Integer lineIndex, Integer columnIndex) {
		logger.entry(lineIndex, columnIndex);
		try {
			return logger.exit(getCell(lineIndex, columnIndex).isDisplayed());
		}
		// If the cell is not found, returns false
		catch (Exception e) {
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Checks if a cell of the row at position <code>lineIndex</code> (first row = 1) containing <code>content</code> is currently displayed.
	 */
	public boolean isCellDisplayed(Integer lineIndex, String content) {
		logger.entry(lineIndex, content);
		try {
			return logger.exit(getCellByColumnContent(lineIndex, content).isDisplayed());
		}
		// If the cell is not found, returns false
		catch (Exception e) {
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Checks if the cell on the column <code>columnIndex</code> (first column = 1) and on the row <code>lineIndex</code> (first row = 1) exists or not.
	 */
	public boolean isCellExisting(Integer lineIndex, Integer columnIndex) {
		logger.entry(lineIndex, columnIndex);

		try {
			getCell(lineIndex, columnIndex);
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks if a cell of the row at position <code>lineIndex</code> (first row = 1) containing <code>content</code> exists or not.
	 */
	public boolean isCellExisting(Integer lineIndex, String content) {
		logger.entry(lineIndex, content);

		try {
			getCellByColumnContent(lineIndex, content);
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks if the cell on the column <code>columnIndex</code> (first column = 1) and on the row <code>lineIndex</code> (first row = 1) is writable.
	 */
	public boolean isCellWritable(Integer lineIndex, Integer columnIndex) {
		logger.entry(lineIndex, columnIndex);
		return logger.exit(Utils.doesAttributeContain(getCell(lineIndex, columnIndex), "class", "a-editable"));
	}

	/**
	 * Writes the <code>contentToWrite</code> string in the cell on the column <code>columnIndex</code> and on the row <code>lineIndex</code> (first row = 1).
	 */
	public void writeCell(Integer lineIndex, Integer columnIndex, String contentToWrite) {
		logger.entry(lineIndex, columnIndex, contentToWrite);
		WebElement cell = getCell(lineIndex, columnIndex);

		// The double-click puts the cell into edit mode. Actions.sendKeys without a target types
		// into whatever holds focus at that moment.
		new Actions(driver.getRemoteWebDriver()).moveToElement(cell).doubleClick(cell).sendKeys(contentToWrite).perform();
	}

	/**
	 * Erase the entire cell located by the <code>columnIndex</code> and the <code>lineIndex</code>.
	 * 
	 * @param lineIndex
	 * @param columnIndex
	 */
	public void clearCell(Integer lineIndex, Integer columnIndex) {
		logger.entry(lineIndex, columnIndex);

		WebElement cell = getCell(lineIndex, columnIndex);

		// Double-click to edit the cell, then pause before looking up its input field
		driver.doubleClick(cell);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {}

		WebElement cellInput = getCellInputField(lineIndex, columnIndex);
		cellInput.clear();
		try {
			Thread.sleep(700);
		} catch (InterruptedException e) {}
	}

	/**
	 * Checks whether the column (indicated by <code>columnIndex</code>) is displayed or not.
	 * 
	 * @param columnIndex 1 based.
	 */
	public boolean isColumnDisplayed(Integer columnIndex) {
		logger.entry(columnIndex);
		try {
			WebElement columnHeader = getColumnHeader(columnIndex);
			return logger.exit(columnHeader.isDisplayed());
		}
		// If the column is not found, returns false
		catch (Exception e) {
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Check whether or not the column containing the given <code>columnName</code> is displayed
	 * 
	 * @param columnName
	 */
	public boolean isColumnDisplayed(String columnName) {
		logger.entry(columnName);
		try {
			WebElement columnHeader = getColumnHeader(columnName);
			return logger.exit(columnHeader.isDisplayed());
		}
		// If the column is not found, returns false
		catch (Exception e) {
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Checks whether the column (indicated by <code>columnIndex</code>) exists or not.
	 * 
	 * @param columnIndex 1 based.
	 */
	public boolean isColumnExisting(Integer columnIndex) {
		logger.entry(columnIndex);

		try {
			getColumnHeader(columnIndex);
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks whether the column (containing <code>columnName</code> in its name) exists or not.
	 * 
	 * @param columnName
	 */
	public boolean isColumnExisting(String columnName) {
		logger.entry(columnName);

		try {
			getColumnHeader(columnName);
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks whether the column (indicated by <code>columnIndex</code>) is Resizable or not.
	 * 
	 * @param columnIndex 1 based.
	 */
	public boolean isColumnResizable(Integer columnIndex) {
		logger.entry(columnIndex);

		try {
			getColumnHeaderResizer(getColumnHeader(columnIndex));
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks whether the column (containing <code>columnName</code> in its name) is Resizable or not.
	 * 
	 * @param columnName
	 */
	public boolean isColumnResizable(String columnName) {
		logger.entry(columnName);

		try {
			getColumnHeaderResizer(getColumnHeader(columnName));
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks whether the given table list element can be qualified as empty or not by searching the line displayed for an empty list.
	 */
	public boolean isEmpty() {
		logger.entry();

		// The implicit wait is fixed at 3 for this lookup, whatever the current setting, and
		// restored on both return paths.
		int implicitWait = driver.getImplicitWait();
		driver.setImplicitWait(3);

		try {
			getEmptyListLine();
		}
		catch (Exception e) {
			driver.setImplicitWait(implicitWait);
			return logger.exit(false);
		}

		driver.setImplicitWait(implicitWait);
		return logger.exit(true);
	}

	/**
	 * Checks whether all data has been fully loaded or not.
	 */
	public boolean isFullyLoaded() {
		logger.entry();
		// The class is split on single spaces and compared as whole tokens, so "a-pager-ended"
		// must appear exactly as one token.
		return logger.exit(Arrays.asList(getLoadAllButton().getAttribute("class").split(" ")).contains("a-pager-ended"));
	}

	/**
	 * Checks whether no line matching <code>content</code> is displayed or not with simple Xpath condition.
	 * 
	 * @param cellIndex
	 * @param content
	 */
	public boolean isLineAbsent(int cellIndex, String content) {
		logger.entry(cellIndex, content);

		// Each lookup below uses an implicit wait of 1, and the previous value is restored on both
		// return paths.
		int implicitWait = driver.getImplicitWait();
		driver.setImplicitWait(1);

		// Repeats the lookup; the line is absent as soon as one lookup fails.
		int i = implicitWait;
		// The body runs implicitWait + 1 times. With a previous implicit wait of 5, it tries up to
		// 6 lookups and returns false only if all 6 find the line.
		do {
			try {
				getCellLine(getCellByLineContent(cellIndex, content));
			}
			catch (Exception e) {
				driver.setImplicitWait(implicitWait);
				return logger.exit(true);
			}
		} while (i-- > 0);

		driver.setImplicitWait(implicitWait);
		return logger.exit(false);
	}

	public boolean isLineAbsent(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);

		int implicitWait = driver.getImplicitWait();
		// Same retry scheme as isLineAbsent(int, String): implicitWait + 1 lookups at an implicit
		// wait of 1.
		driver.setImplicitWait(1);

		// Repeats the lookup; the line is absent as soon as one lookup fails.
		int i = implicitWait;
		do {
			try {
				getLine(criteriaHash);
			}
			catch (Exception e) {
				driver.setImplicitWait(implicitWait);
				return logger.exit(true);
			}
		} while (i-- > 0);

		driver.setImplicitWait(implicitWait);
		return logger.exit(false);
	}

	/**
	 * Checks whether the line (indicated by <code>index</code>) is absent or not.
	 * 
	 * @param index 1 based.
	 */
	public boolean isLineAbsent(Integer index) {
		logger.entry(index);

		int implicitWait = driver.getImplicitWait();
		// Same retry scheme as isLineAbsent(int, String). Because getLine(Integer) also rejects a
		// row without a table, such a row counts as absent.
		driver.setImplicitWait(1);

		// Repeats the lookup; the line is absent as soon as one lookup fails.
		int i = implicitWait;
		do {
			try {
				getLine(index);
			}
			catch (Exception e) {
				driver.setImplicitWait(implicitWait);
				return logger.exit(true);
			}
		} while (i-- > 0);

		driver.setImplicitWait(implicitWait);
		return logger.exit(false);
	}

	public boolean isLineAbsent(String content) {
		logger.entry(content);

		int implicitWait = driver.getImplicitWait();
		// Same retry scheme as isLineAbsent(int, String), using the first row containing content
		// anywhere.
		driver.setImplicitWait(1);

		// Repeats the lookup; the line is absent as soon as one lookup fails.
		int i = implicitWait;
		do {
			try {
				getLine(content);
			}
			catch (Exception e) {
				driver.setImplicitWait(implicitWait);
				return logger.exit(true);
			}
		} while (i-- > 0);

		driver.setImplicitWait(implicitWait);
		return logger.exit(false);
	}

	/**
	 * Checks whether the line containing <code>content</code> in the column <code>cellIndex</code> (first column = 1) is displayed or not.
	 * 
	 * @param cellIndex
	 * @param content
	 */
	public boolean isLineDisplayed(int cellIndex, String content) {
		logger.entry(cellIndex, content);

		try {
			WebElement selectedLine = getCellLine(getCellByLineContent(cellIndex, content));
			return logger.exit(selectedLine.isDisplayed());
		}
		// If the line is not found, returns false
		catch (Exception e) {
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Checks whether the line at index <code>index</code> (first line = 1) is displayed or not.
	 * 
	 * @param index
	 */
	public boolean isLineDisplayed(Integer index) {
		logger.entry(index);
		try {
			WebElement selectedLine = getLine(index);
			return logger.exit(selectedLine.isDisplayed());
		}
		// If the line is not found, returns false
		catch (Exception e) {
			logger.trace(e);
			return logger.exit(false);
		}
	}

	/**
	 * Checks whether or not a line matching the given criteria (<code>criteriaHash</code>) is displayed.
	 * <p>
	 * A return value of FALSE may be explained because no line matching the given criteria was found or because the list is empty.
	 * 
	 * @param criteriaHash the criteria used to find the line.
	 */
	public boolean isLineDisplayed(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);
		try {
			return logger.exit(getLine(criteriaHash).isDisplayed());
		}
		// If the line is not found, returns false
		catch (Exception e) {
			return logger.exit(false);
		}
	}

	/**
	 * Checks whether or not a line containing the given <code>content</code> is displayed.
	 * 
	 * @param content
	 */
	public boolean isLineDisplayed(String content) {
		logger.entry(content);
		try {
			WebElement selectedLine = getLine(content);
			return logger.exit(selectedLine.isDisplayed());
		}
		// If the line is not found, returns false
		catch (Exception e) 
		{
			logger.trace(e);
			return logger.exit(false);
		}

	}

	/**
	 * Checks whether the line containing <code>content</code> in the column <code>cellIndex</code> exists.
	 */
	public boolean isLineExisting(int cellIndex, String content) {
		logger.entry(cellIndex, content);

		try {
			getCellLine(getCellByLineContent(cellIndex, content));
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks if there is at least one line in the table containing <code>content</code> within the column called <code>columnName</code>.
	 */
	public boolean isLineExisting(String columnName, String content) {
		logger.entry(columnName, content);

		try {
			getCellLine(getCellByLineContent(getColumnIndex(columnName), content));
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks whether the line (indicated by <code>index</code>) exists or not.
	 * 
	 * @param index 1 based.
	 */
	public boolean isLineExisting(Integer index) {
		logger.entry(index);

		try {
			getLine(index);
		}
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks whether or not at least one line matching the given criteria (<code>criteriaHash</code>) exists.
	 * <p>
	 * A return value of FALSE may be explained because no line matching the given criteria was found or because the list is empty.
	 * 
	 * @param criteriaHash the criteria used to find the line.
	 */
	public boolean isLineExisting(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);
		try {
			getLine(criteriaHash);
		}
		// If the line is not found, returns false
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}	

	/**
	 * Checks whether or not at least one line matching the given criteria (<code>criteriaHash</code>) exists taking into account an explicit wait duration.
	 * <p>
	 * The difference with {@link TableList#isLineExisting(HashMap)} is the fact that an explicit wait duration is given instead of using the implicit wait duration. 
	 * <p>
	 * A return value of FALSE may be explained because no line matching the given criteria was found or because the list is empty.
	 * 
	 * @param criteriaHash the criteria used to find the line.
	 * @param explicitWaitDuration
	 */
	public boolean isLineExisting(HashMap<Object, Object> criteriaHash, int explicitWaitDuration) {
		logger.entry(criteriaHash, explicitWaitDuration);

		int currentImplicitWait = driver.getImplicitWait();
		// The caller's duration replaces the implicit wait for this one lookup. The previous value
		// is restored on both return paths.
		driver.setImplicitWait(explicitWaitDuration);
		try 
		{
			getLine(criteriaHash);
		}
		// If the line is not found, returns false
		catch (Exception e) 
		{
			driver.setImplicitWait(currentImplicitWait);
			return logger.exit(false);
		}

		driver.setImplicitWait(currentImplicitWait);
		return logger.exit(true);
	}	

	/**
	 * Checks whether or not a line containing the given <code>content</code> exists.
	 * 
	 * @param content
	 */
	public boolean isLineExisting(String content) {
		logger.entry(content);
		try {
			getLine(content);
		}
		// If the line is not found, returns false
		catch (Exception e) {
			return logger.exit(false);
		}

		return logger.exit(true);
	}

	/**
	 * Checks whether the line containing <code>content</code> is selected or not.
	 */
	public boolean isLineSelected(int cellIndex, String content) {
		logger.entry(cellIndex, content);

		return logger.exit(isLineSelected(getCellLine(getCellByLineContent(cellIndex, content))));
	}

	/**
	 * Checks whether or not a line matching the given criteria (<code>criteriaHash</code>) is selected.
	 * <p>
	 * A return value of FALSE may be explained because no line matching the given criteria was found or because the list is empty.
	 * 
	 * @param criteriaHash the criteria used to find the line.
	 */
	public boolean isLineSelected(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);
		return logger.exit(isLineSelected(getLine(criteriaHash)));
	}


	/**
	 * Checks whether the line (indicated by <code>index</code>) is selected or not.
	 * 
	 * @param index 1 based.
	 */
	public boolean isLineSelected(Integer index) {
		logger.entry(index);
		return logger.exit(isLineSelected(getLine(index)));
	}

	/**
	 * Checks whether a line containing <code>content</code> is selected or not.
	 * 
	 * @param content
	 */
	public boolean isLineSelected(String content) {
		logger.entry(content);
		return logger.exit(isLineSelected(getLine(content)));
	}

	/**
	 * Checks if the given column is sorted in descending order.
	 * 
	 * @param columnIndex
	 */
	public boolean isSortedDown(int columnIndex) {
		logger.entry(columnIndex);
		// The sort state is read from the resizer div inside the header, not from the th.
		return logger.exit(Utils.doesAttributeContain(getColumnHeaderResizer(getColumnHeader(columnIndex)),"class", "dgrid-sort-down"));
	}

	/**
	 * Checks if the given column is sorted in descending order.
	 * 
	 * @param columnName
	 */
	public boolean isSortedDown(String columnName) {
		logger.entry(columnName);
		return logger.exit(Utils.doesAttributeContain(getColumnHeaderResizer(getColumnHeader(columnName)),"class", "dgrid-sort-down"));
	}

	/**
	 * Checks if the given column is sorted in ascending order.
	 * 
	 * @param columnIndex
	 */
	public boolean isSortedUp(int columnIndex) {
		logger.entry(columnIndex);
		return logger.exit(Utils.doesAttributeContain(getColumnHeaderResizer(getColumnHeader(columnIndex)),"class", "dgrid-sort-up"));
	}

	/**
	 * Checks if the given column is sorted in ascending order.
	 * 
	 * @param columnName
	 */
	public boolean isSortedUp(String columnName) {
		logger.entry(columnName);
		return logger.exit(Utils.doesAttributeContain(getColumnHeaderResizer(getColumnHeader(columnName)),"class", "dgrid-sort-up"));
	}


	/**
	 * Clicks on the load button if the list is not fully loaded, then waits for more lines.
	 */
	public void loadMoreData() {
		logger.entry();

		if (!isFullyLoaded()) {
			// The target is one more than the current count, so any growth ends the wait. It does
			// not wait for the whole data set.
			int previousNbLines = getNbLines();
			getLoadAllButton().click();
			// Waits until the number of lines increased or the timeout is reached.
			waitNbLines(previousNbLines+1, 5);
		}

		logger.exit();
	}

	/**
	 * Right-click on the table list element.
	 */
	@Override
	public void rightClick() {
		logger.entry();
		// Right-clicks the content area, not the header row.
		driver.rightClick(getGridContent());
		logger.exit();
	}

	/**
	 * Right-clicks on the cell of the column <code>cellIndex</code> containing <code>content</code>.
	 */
	public void rightClickLine(int cellIndex, String content) {
		logger.entry(cellIndex, content);
		WebElement selectedLine = getCellByLineContent(cellIndex, content);
		driver.scrollTo(selectedLine);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedLine).contextClick(selectedLine).build().perform();
		logger.exit();
	}

	/**
	 * Right-clicks on the line containing <code>content</code> within the column with <code>columnName</code> name.
	 */
	public void rightClickLine(String columnName, String content) {
		logger.entry(columnName, content);
		WebElement selectedLine = getCellByLineContent(getColumnIndex(columnName), content);
		driver.scrollTo(selectedLine);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedLine).contextClick(selectedLine).build().perform();
		logger.exit();
	}

	/**
	 * Right-click on the 1st column of the line matching <code>criteriaHash</code>.
	 */
	public void rightClickLine(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);
		// The line is found by criteria, then its first-column cell is the one clicked.
		WebElement selectedLine = getCell(getLineIndex(criteriaHash), 1);
		driver.scrollTo(selectedLine);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedLine).contextClick(selectedLine).build().perform();
		logger.exit();
	}


	/**
	 * Right-click on the 1st column of the line indicated by <code>index</code> (1st row = 1).
	 */
	public void rightClickLine(Integer index) {
		logger.entry(index);
		WebElement selectedLine = getCell(index, 1);
		driver.scrollTo(selectedLine);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedLine).contextClick(selectedLine).build().perform();
		logger.exit();
	}

	/**
	 * Right-click on the first column of the line containing <code>content</code>.
	 * 
	 * @param content
	 */
	public void rightClickLine(String content) {
		logger.entry(content);
		WebElement selectedLine = getCell(getLineIndex(content), 1);
		driver.scrollTo(selectedLine);
		new Actions(driver.getRemoteWebDriver()).moveToElement(selectedLine).contextClick(selectedLine).build().perform();
		logger.exit();
	}


	/**
	 * Scroll to the given <code>index</code> column position.
	 * 
	 * @param index 1 based.
	 */
	public void scrollToColumn(Integer index) {
		logger.entry(index);
		driver.scrollTo(getColumnHeader(index));
		logger.exit();
	}

	/**
	 * Scroll to the given column which contains <code>content</code>.
	 * 
	 * @param content
	 */
	public void scrollToColumn(String content) {
		logger.entry(content);
		driver.scrollTo(getColumnHeader(content));
		logger.exit();
	}

	/**
	 * Scroll to the line containing <code>content</code> in the given column.
	 */
	public void scrollToLine(int cellIndex, String content) {
		logger.entry(cellIndex, content);
		driver.scrollTo(getCellLine(getCellByLineContent(cellIndex, content)));
		logger.exit();
	}

	/**
	 * Scroll to the line matching <code>criteriaHash</code>.
	 */
	public void scrollToLine(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);
		driver.scrollTo(getLine(criteriaHash));
		logger.exit();
	}

	/**
	 * Scroll to the line indicated by <code>index</code> (1st row = 1).
	 */
	public void scrollToLine(Integer index) {
		logger.entry(index);
		driver.scrollTo(getLine(index));
		logger.exit();
	}

	/**
	 * Scroll to the line containing <code>content</code>.
	 * 
	 * @param content
	 */
	public void scrollToLine(String content) {
		logger.entry(content);
		driver.scrollTo(getLine(content));
		logger.exit();
	}

	public void selectCell(int lineIndex, int columnIndex) {
		logger.entry(lineIndex, columnIndex);

		WebElement selectedCell = getCell(lineIndex, columnIndex);
		selectedCell.click();

		logger.exit();
	}

	/**
	 * Clicks on the line containing <code>content</code> in the column <code>cellIndex</code>.
	 */
	public void selectLine(int cellIndex, String content) {
		logger.entry(cellIndex, content);
		WebElement selectedLine = getCellLine(getCellByLineContent(cellIndex, content));
		driver.scrollTo(selectedLine);
		selectedLine.click();
		logger.exit();
	}

	/**
	 * Clicks on the line containing <code>content</code> in the column <code>columnName</code>.
	 */
	public void selectLine(String columnName, String content) {
		logger.entry(columnName, content);
		WebElement selectedLine = getCellLine(getCellByLineContent(getColumnIndex(columnName), content));
		driver.scrollTo(selectedLine);
		selectedLine.click();
		logger.exit();
	}

	/**
	 * Clicks on the line matching <code>criteriaHash</code>.
	 */
	public void selectLine(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);
		driver.scrollTo(getLine(criteriaHash));
		// The line is looked up twice: once to scroll, once to click.
		getLine(criteriaHash).click();
		logger.exit();
	}

	/**
	 * Clicks on the line indicated by <code>index</code> (1st row = 1).
	 */
	public void selectLine(Integer index) {
		logger.entry(index);

		WebElement selectedLine = getLine(index);
		driver.scrollTo(selectedLine);
		selectedLine.click();

		logger.exit();
	}

	public void selectLine(String content) {
		logger.entry(content);

		WebElement selectedLine = getLine(content);
		driver.scrollTo(selectedLine);
		selectedLine.click();

		logger.exit();
	}

	public void selectLines(int fromIndex, int toIndex) {
		logger.entry(fromIndex, toIndex);

		scrollToLine(fromIndex);
		selectLine(fromIndex);

		scrollToLine(toIndex);

		// The plain click on fromIndex sets the range anchor, and the shift-click on toIndex
		// extends from it, so the two steps must stay in this order. SHIFT is released inside the
		// same action chain.
		new Actions(driver.getRemoteWebDriver()).moveToElement(thisWebElement()).keyDown(Keys.SHIFT).moveToElement(getLine(toIndex)).click(getLine(toIndex)).keyUp(Keys.SHIFT).build().perform();

		logger.exit();
	}

	public void selectAllLines() {
		logger.entry();

		scrollToLine(1);	
		selectCell(1, 1);

		scrollToLine(getNbLines());
		// The anchor is the first cell of row 1. The shift-click goes to the first cell of the
		// last row counted by getNbLines, which is the last row currently rendered. getNbLines is
		// called three times here.
		new Actions(driver.getRemoteWebDriver()).moveToElement(thisWebElement()).keyDown(Keys.SHIFT).moveToElement(getCell(getNbLines(), 1)).click(getCell(getNbLines(), 1)).keyUp(Keys.SHIFT).build().perform();

		logger.exit();
	}

	public void selectLines(ArrayList<Object> list) {
		logger.entry(list);

		// CONTROL-click adds each line without clearing earlier ones. Integer entries are row
		// indexes, String entries are found by content, and other types are skipped.
		for (int i=0; i<list.size(); i++) {
			WebElement selectedLine = null;
			if (list.get(i) instanceof Integer) {
				// An Integer entry is a 1-based row index, and the line is clicked through its
				// first-column cell.
				selectedLine = getCell((Integer) list.get(i), 1);
			}
			else if (list.get(i) instanceof String) {
				selectedLine = getCell(getLineIndex((String) list.get(i)), 1);
			}

			if (selectedLine != null) {
				driver.scrollTo(selectedLine);
				new Actions(driver.getRemoteWebDriver()).moveToElement(thisWebElement()).keyDown(Keys.CONTROL).moveToElement(selectedLine).click(selectedLine).keyUp(Keys.CONTROL).build().perform();
			}
		}

		logger.exit();
	}

	public void selectLines(HashMap<Object, Object> criteriaHash) {
		logger.entry(criteriaHash);

		// Matching rows are collected once, then each is scrolled to and CONTROL-clicked in
		// document order.
		List<WebElement> list = getLines(criteriaHash);
		for (int i=0; i<list.size();i++)
		{
			WebElement selectedLine = list.get(i);
			driver.scrollTo(selectedLine);
			new Actions(driver.getRemoteWebDriver()).moveToElement(thisWebElement()).keyDown(Keys.CONTROL).moveToElement(selectedLine).click(selectedLine).keyUp(Keys.CONTROL).build().perform();
		}
		logger.exit();
	}

	/**
	 * Sets the <code>text</code> to the cell indicated by <code>columnIndex</code> and <code>lineIndex</code> (1-based). 
	 * The cell is double-clicked before the text is sent.
	 */
	public void setCellText(Integer lineIndex, Integer columnIndex, String text) {
		logger.entry(lineIndex, columnIndex);
		WebElement cell = getCell(lineIndex, columnIndex);
		// Unlike writeCell, the keys are sent to the td element itself after the double-click.
		driver.doubleClick(cell);
		cell.sendKeys(text);
		logger.exit();
	}

	/**
	 * Clicks on the column indicated by <code>columnIndex</code> until it is sorted in descending order.
	 */
	public void sortDown(int columnIndex) {
		logger.entry(columnIndex);

		// One click is always made. A second follows only if the header then shows ascending, and
		// nothing is checked afterwards, so at most two clicks occur. The first click goes through
		// driver.click, the second directly to the element.
		WebElement column = getColumnHeaderResizer(getColumnHeader(columnIndex));
		driver.click(column);
		if (Utils.doesAttributeContain(column, "class","dgrid-sort-up")) {
			column.click();
		}

		logger.exit();
	}

	/**
	 * Clicks on the column indicated by <code>columnName</code> until it is sorted in descending order.
	 */
	public void sortDown(String columnName) {
		logger.entry(columnName);

		// Same click sequence as sortDown(int), with the header located by substring of its name.
		WebElement column = getColumnHeaderResizer(getColumnHeader(columnName));	
		driver.click(column);
		if (Utils.doesAttributeContain(column, "class","dgrid-sort-up")) {
			column.click();
		}

		logger.exit();
	}

	/**
	 * Clicks on the column indicated by <code>columnIndex</code> until it is sorted in ascending order.
	 */
	public void sortUp(int columnIndex) {
		logger.entry(columnIndex);

		// One click is always made. A second follows only if the header then shows descending, so
		// at most two clicks occur.
		WebElement column = getColumnHeaderResizer(getColumnHeader(columnIndex));
		driver.click(column);
		if (Utils.doesAttributeContain(column, "class","dgrid-sort-down")) {
			column.click();
		}

		logger.exit();
	}

	/**
	 * Clicks on the column indicated by <code>columnName</code> until it is sorted in ascending order.
	 */
	public void sortUp(String columnName) {
		logger.entry(columnName);

		// Same click sequence as sortUp(int), with the header located by substring of its name.
		WebElement column = getColumnHeaderResizer(getColumnHeader(columnName));
		driver.click(column);
		if (Utils.doesAttributeContain(column, "class","dgrid-sort-down")) {
			column.click();
		}

		logger.exit();
	}

	/**
	 * If the list is not qualified as empty, waits until it has at least one line or a 5s timeout is reached. 
	 * 
	 */
	public void waitListPopulated() {
		logger.entry();

		// isEmpty already waited, at an implicit wait of 3, for the no-data line. When that line
		// is present, no wait for lines follows.
		if (isEmpty()) {}
		else {
			waitNbLines(1, 5);
		}		

		logger.exit();
	}


	/**
	 * Waits until at least there is <code>expectedNumber</code> of lines in the listView element. 
	 * Waits until the timeout reached the end of his allowed time. 
	 * 
	 * @param expectedNumber the number of lines you're expecting.
	 * @param timeout the maximum time to wait, in seconds.
	 * 
	 */
	public void waitNbLines(int expectedNumber, int timeout)
	{
		logger.entry(expectedNumber, timeout);
		// Seconds become milliseconds. Each pass subtracts 100 and sleeps 100 ms, so 5 gives 5000
		// and at most 50 sleeps. Because the value is a multiple of 100, it reaches 0 exactly.
		// Each getNbLines call also takes time, so real elapsed time runs longer.
		timeout = timeout*1000;

		// The loop ends once the count is at least expectedNumber, not exactly equal to it.
		while (this.getNbLines()<expectedNumber) {
			if (timeout==0) {
				logger.trace("timeout reached !");
				break;
			}

			timeout = timeout-100;
			try{Thread.sleep(100);}catch (InterruptedException e) {}
		}
		logger.exit();
	}

	/**
	 * Waits until there is <code>expectedNumber</code> lines matching the given criteria (<code>criteriaHash</code>) or the timeout is reached.
	 * <p>
	 * The timeout is expressed in seconds.
	 * <p>
	 * 
	 * @param expectedNumber the number of lines you're expecting.
	 * @param timeout the maximum time to wait expressed in second.
	 * @param criteriaHash the criteria used to find the number of lines matching.
	 */
	public void waitNbLines(int expectedNumber, int timeout, HashMap<Object, Object> criteriaHash) {
		logger.entry(expectedNumber, timeout, criteriaHash);

		// Converts in millisecond
		timeout = timeout*1000;

		// Same polling as waitNbLines(int, int), counting only lines that match criteriaHash. It
		// also stops at "at least" expectedNumber.
		while (this.getNbLines(criteriaHash)<expectedNumber) {
			if (timeout==0) {
				logger.trace("timeout reached !");
				break;
			}

			timeout = timeout-100;
			try{Thread.sleep(100);}catch (InterruptedException e) {}
		}

		logger.exit();
	}

	/**
	 * Maps the displayed content onto the given objects.
	 * <p>
	 * <code>columnToFieldMap</code>: The hashmap which maps the columns to their corresponding fields in an object.
	 * <p>
	 * <code>nestedClass</code>: The class used to map all columns through fields.
	 * 
	 * @param columnToFieldMap
	 * @param nestedClass
	 */
	public List<Object> mapContent(HashMap<Object, Field> columnToFieldMap, Class<?> nestedClass) {
		logger.entry(columnToFieldMap, nestedClass);

		// The row count is read once, so rows rendered later are not visited. Row numbers start at
		// 1, as getCell expects.
		List<Object> mappedList = new ArrayList<Object>();
		// Loop through each line
		for (int i = 1, lineNumber = getNbLines(); i <= lineNumber; i++) {
			@SuppressWarnings("deprecation")
			Object object = null;
			try {
				// On failure object stays null. Every field assignment for that row then fails and
				// is logged, and the null is still added to the result.
				object = nestedClass.newInstance();
			} catch (Exception e1) {
				logger.error("Unable to instantiate object from nested class '"+nestedClass+"'");
			}

			// Loop through each column
			for(Map.Entry<Object, Field> entry : columnToFieldMap.entrySet()) {
				Object column = entry.getKey();
				Field objectField = entry.getValue();

				int columnIndex;
				// String keys are resolved by header name once per row and column. Any other key
				// is cast to Integer, so other key types throw ClassCastException.
				if (column instanceof String) {
					columnIndex = getColumnIndex((String) column);
				}
				else {
					columnIndex = (Integer) column;
				}

				// Extracts the value of the desired cell
				Object cellValue = null;
				// Checkbox cells give a Boolean whatever the field type, and no text conversion
				// applies to them.
				if (isCellCheckable(i, columnIndex)) {
					cellValue = isCellChecked(i, columnIndex);
				}
				else {
					cellValue = getCellText(i, columnIndex);
					// Conversions
					if (objectField.getType().equals(Integer.class)) {
						// Non-numeric text throws NumberFormatException. It is not caught here, so
						// it leaves mapContent.
						cellValue = Integer.parseInt((String) cellValue);
					}
					else if (objectField.getType().equals(Date.class)) {
						// Only two-digit day and month with a four-digit year pass, so a value
						// with one-digit parts is rejected. continue skips only this field,
						// leaving it at its default.
						if (!((String) cellValue).matches("^\\d{2}/\\d{2}/\\d{4}$")) {
							logger.warn("Date format of value '"+cellValue+"' is not supported. Field '"+objectField.getName()+"' is skipped.");
							continue;
						}

						try {
							cellValue = new SimpleDateFormat("dd/MM/yyyy").parse((String) cellValue);
						} catch (ParseException e) {
							// After a parse failure cellValue is still the String, so assigning it
							// to a Date field fails and is logged below.
							logger.warn("Error when parsing date value : "+e);
						}
					}
				}

				// Maps the value to the given field
				try {
					// Assignment fails, and is logged, when the field is inaccessible or the
					// value's type doesn't fit. Integer and Boolean values unbox into matching
					// primitive fields.
					objectField.set(object, cellValue);
				} catch (Exception e) {
					logger.error("Unable to map the value to the field '"+objectField+"' : "+e);
				}
			}

			mappedList.add(object);
		}

		return logger.exit(mappedList);
	}

}
