package com.quasato.adelia.cloud.selenium.webobjects;

import static com.quasato.adelia.cloud.selenium.common.Utils.Identification.ID;
import static com.quasato.adelia.cloud.selenium.common.Utils.Identification.XPATH;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;

/**
 * Object mapping for Adelia Cloud Calendar.
 * 
 */
public class Calendar extends AdeliaElement {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Create an Adelia Cloud Calendar Object by indicating its identification method and id.
	 * 
	 * @param method
	 *            The identification method.
	 * @param value
	 *            The identification value.
	 */
	public Calendar(SeleniumDriver driver, Identification method, String value) {
		super(driver, method, value);
	}

	/*
	 * CALENDAR DAYS
	 */

	protected WebElement getCalendarBody() {
		return driver.findElement(
				thisWebElement(),
				XPATH,
				"./div/table[contains(@class, 'dijitCalendar')]/tbody[contains(@class, 'dijitCalendarBodyContainer')]");
	}

	/**
	 * Only cells flagged as the current month match, so padding days of the previous or next month
	 * are never picked. The day is matched by its exact text, so 5 matches "5".
	 */
	protected WebElement getDay(int number) {
		return driver
				.findElement(
						getCalendarBody(),
						XPATH,
						"./tr[contains(@class, 'dijitCalendarWeekTemplate')]/td[contains(@class, 'dijitCalendarDateTemplate')]"
								+ "[contains(@class, 'dijitCalendarCurrentMonth')][span[text()='"
								+ number
								+ "']]");
	}

	/**
	 * Callers pass a zero-based index. XPath positions start at 1, so 0 selects th[1].
	 */
	protected WebElement getDayName(int index) {
		index++; // Days Numbers start at index[1] in XPath
		return driver
				.findElement(
						thisWebElement(),
						XPATH,
						"./div/table[contains(@class, 'dijitCalendar')]/thead/tr[contains(@class, 'a-calTheadRowDayNameNode')]/th["
								+ index + "][contains(@class, 'dijitCalendarDayLabel')]");
	}

	/**
	 * Looks up the first cell of the row holding the day. It matches only when that cell carries
	 * the week-number class.
	 */
	protected WebElement getDayWeekNumber(WebElement day) {
		return driver.findElement(day, XPATH, "../td[1][contains(@class, 'a-calNumWeek')]");
	}

	/**
	 * Returns a 1-based position, so the first label gives 1. A matched element absent from the
	 * list gives indexOf -1, so the result is 0.
	 */
	protected int getMonthIndex(String name) {
		List<WebElement> monthNameList = driver
				.findElements(
						getMonthWidget(),
						XPATH,
						"./span[contains(@class, 'dijitButtonText')]/div[contains(@class, 'dijitSpacer')]/div[@class='dijitCalendarMonthLabel']");
		// Gets the element which contains the month name
		WebElement monthName = driver
				.findElement(
						getMonthWidget(),
						XPATH,
						"./span[contains(@class, 'dijitButtonText')]/div[contains(@class, 'dijitSpacer')]/div[@class='dijitCalendarMonthLabel'][text()='"
								+ name + "']");
		// Finds the month index in the list
		return monthNameList.indexOf(monthName) + 1;
	}

	/**
	 * The index is an XPath position, so 1 is the first month label. This matches the 1 (Jan) to
	 * 12 (Dec) convention of selectMonth.
	 */
	protected WebElement getMonthInList(int index) {
		return driver.findElement(getMonthList(), XPATH, "./div[@class='dijitCalendarMonthLabel'][" + index + "]");
	}

	protected WebElement getMonthInList(String name) {
		return driver.findElement(getMonthList(), XPATH, "./div[@class='dijitCalendarMonthLabel'][text()='" + name
				+ "']");
	}

	/**
	 * The month dropdown id is the widget id plus "_mdd". It is searched in the whole document,
	 * not under this calendar.
	 */
	protected WebElement getMonthList() {
		String monthListID = getMonthWidget().getAttribute("id") + "_mdd";
		return driver.findElement(ID, monthListID);
	}

	protected String getMonthName(int index) {
		return driver
				.findElement(
						getMonthWidget(),
						XPATH,
						"./span[contains(@class, 'dijitButtonText')]/div[contains(@class, 'dijitSpacer')]/div[@class='dijitCalendarMonthLabel']["
								+ index + "]").getText();
	}

	/**
	 * The first dropdown button in the header cell is the month; getYearWidget takes span[2] of
	 * the same cell.
	 */
	protected WebElement getMonthWidget() {
		return driver
				.findElement(
						thisWebElement(),
						XPATH,
						"./div/table[contains(@class, 'dijitCalendar')]/thead/tr/th[contains(@class, 'a-calendarThMonthNode')]/span[1][contains(@class, 'dijitDropDownButton')]/span/span");
	}

	protected WebElement getSelectedDay() {
		return driver
				.findElement(getCalendarBody(), XPATH,
						"./tr[contains(@class, 'dijitCalendarWeekTemplate')]/td[contains(@class, 'dijitCalendarDateTemplate')]"
								+ "[contains(@class, 'dijitCalendarSelectedDate')]");
	}

	protected WebElement getSelectedMonth() {
		return driver.findElement(getMonthWidget(), XPATH,
				"./span[contains(@class, 'dijitButtonText')]/div[contains(@class, 'dijitCalendarCurrentMonthLabel')]");
	}

	/**
	 * This uses the same class as the selected month and is told apart only by the widget it
	 * searches under.
	 */
	protected WebElement getSelectedYear() {
		return driver.findElement(getYearWidget(), XPATH,
				"./span[contains(@class, 'dijitButtonText')]/div[contains(@class, 'dijitCalendarCurrentMonthLabel')]");
	}

	/*
	 * CALENDAR YEAR
	 */

	protected WebElement getYearInList(String name) {
		// Year entries carry the month label class too, so this selector mirrors getMonthInList.
		return driver.findElement(getYearList(), XPATH, "./div[@class='dijitCalendarMonthLabel'][text()='" + name
				+ "']");
	}

	protected WebElement getYearList() {
		String yearListID = getYearWidget().getAttribute("id") + "_ydd";
		return driver.findElement(ID, yearListID);
	}

	/**
	 * The second dropdown button of the header cell, beside the month button at span[1].
	 */
	protected WebElement getYearWidget() {
		return driver
				.findElement(
						thisWebElement(),
						XPATH,
						"./div/table[contains(@class, 'dijitCalendar')]/thead/tr/th[contains(@class, 'a-calendarThMonthNode')]/span[2][contains(@class, 'dijitDropDownButton')]/span/span");
	}

	protected boolean isDaySelected(WebElement day) {
		return Utils.doesAttributeContain(day, "class", "dijitCalendarSelectedDate");
	}

	protected WebElement nextMonth() {
		return driver
				.findElement(
						thisWebElement(),
						XPATH,
						"./div/table[contains(@class, 'dijitCalendar')]/thead/tr/th[contains(@class, 'dijitCalendarArrow')][img[contains(@class, 'dijitCalendarIncrease')]]");
	}

	protected WebElement previousMonth() {
		return driver
				.findElement(
						thisWebElement(),
						XPATH,
						"./div/table[contains(@class, 'dijitCalendar')]/thead/tr/th[contains(@class, 'dijitCalendarArrow')][img[contains(@class, 'dijitCalendarDecrease')]]");
	}

	/**
	 * Checks if the date indicated is currently selected. Date format must be 'dd/mm/yyyy'
	 * 
	 * @param date
	 *            Date to check.
	 * @return a boolean which states if the date is currently selected or not.
	 */
	public boolean isDateSelected(String date) {
		// The day and month are parsed while the year is compared as text, so "05/03/2020" accepts
		// the day "05" and the month "03". Fewer than three parts throws
		// ArrayIndexOutOfBoundsException, and a non-numeric day or month throws NumberFormatException.
		logger.entry(date);

		String[] dateParts = date.split("/");

		if (isDaySelected(dateParts[0]) && isMonthSelected(Integer.parseInt(dateParts[1])) && isYearSelected(dateParts[2])) {
			return logger.exit(true);
		}

		return logger.exit(false);
	}

	/**
	 * Checks if the day indicated is currently selected.
	 * 
	 * @param dayNumber
	 *            day to check
	 * @return a boolean which states if the day is currently selected or not.
	 */
	public boolean isDaySelected(String dayNumber) {
		logger.entry(dayNumber);

		if (Integer.parseInt(getSelectedDay().getText().trim()) == Integer.parseInt(dayNumber.trim())) {
			return logger.exit(true);
		}

		return logger.exit(false);
	}

	/**
	 * Check if the month list of the calendar is displayed.
	 * 
	 * @return a boolean which states if the month list is displayed or not.
	 */
	public boolean isMonthListDisplayed() {
		logger.entry();

		return logger.exit(Utils.isDisplayedBeforeTimeout(getMonthList(), 2));
	}

	/**
	 * Checks if the month indicated is currently selected. Must be a number valued between 1 (Jan) and 12 (Dec).
	 * 
	 * @param monthIndex
	 *            Month to check.
	 * @return a boolean which states if the month is currently selected or not.
	 */
	public boolean isMonthSelected(int monthIndex) {
		logger.entry(monthIndex);

		// The month number is turned into the label at that position, so 1 compares against the
		// first label's text.
		if (Objects.equals(getSelectedMonth().getText(), getMonthName(monthIndex))) {
			return logger.exit(true);
		}

		return logger.exit(false);
	}

	/**
	 * Checks if the month indicated by its name is currently selected.
	 * 
	 * @param monthName
	 *            Month to check.
	 * @return a boolean which states if the month is currently selected or not.
	 */
	public boolean isMonthSelected(String monthName) {
		logger.entry(monthName);

		if (Objects.equals(getSelectedMonth().getText(), monthName)) {
			return logger.exit(true);
		}

		return logger.exit(false);
	}

	/**
	 * Check if the year list of the calendar is displayed.
	 * 
	 * @return a boolean which states if the year list is displayed or not.
	 */
	public boolean isYearListDisplayed() {
		logger.entry();

		return logger.exit(Utils.isDisplayedBeforeTimeout(getYearList(), 2));
	}

	/**
	 * Checks if the year indicated is currently selected.
	 * 
	 * @param yearNumber
	 *            Year to check.
	 * @return a boolean which states if the year is currently selected or not.
	 */
	public boolean isYearSelected(String yearNumber) {
		logger.entry(yearNumber);

		if (Objects.equals(getSelectedYear().getText(), yearNumber)) {
			return logger.exit(true);
		}

		return logger.exit(false);
	}

	/**
	 * Selects a specific date. Date format must be 'dd/mm/yyyy'
	 * 
	 * @param date
	 *            Date to select.
	 */
	public void selectDate(String date) {
		logger.entry(date);

		String[] dateParts = date.split("/");

		// The month and year are set before the day because getDay only matches days of the
		// displayed month. Parsing the day turns "05" into 5.
		selectMonth(Integer.parseInt(dateParts[1]));
		selectYear(dateParts[2]);
		selectDay(Integer.parseInt(dateParts[0]));

		logger.exit();
	}

	/**
	 * Selects a specific date.
	 * 
	 * @param date
	 *            Date to select.
	 */
	public void selectDate(Date date) {
		logger.entry(date);

		// The fields are read in the default time zone and locale. Example: 7 March gives MONTH 2,
		// so month is 3 and day is 7.
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(date);

		String year = String.valueOf(cal.get(java.util.Calendar.YEAR));
		int month = cal.get(java.util.Calendar.MONTH) + 1; // java.util.Calendar months start at 0
		int day = cal.get(java.util.Calendar.DAY_OF_MONTH);

		selectMonth(month);
		selectYear(year);
		selectDay(day);

		logger.exit();
	}

	/**
	 * Selects a specific day of the current month. The day value must be a number.
	 * 
	 * @param dayNumber
	 *            Day to select.
	 */
	public void selectDay(int dayNumber) {
		logger.entry(dayNumber);

		getDay(dayNumber).click();

		logger.exit();
	}

	public void rightClickSelectedDay() {
		logger.entry();

		driver.rightClick(getSelectedDay());

		logger.exit();
	}

	/**
	 * Selects a specific month. Must be a number between 1 (Jan) and 12 (Dec).
	 * 
	 * @param monthNumber
	 *            Month to select.
	 */
	public void selectMonth(int monthNumber) {
		logger.entry(monthNumber);

		getMonthWidget().click();
		// The result is discarded; the call only serves as a wait for the list with a value of 2.
		// Selection goes on even if the list never shows.
		isMonthListDisplayed();
		driver.scrollTo(getMonthInList(monthNumber));
		// The element is looked up again after scrolling rather than reused.
		getMonthInList(monthNumber).click();

		logger.exit();
	}

	/**
	 * Selects a specific month by its name.
	 * 
	 * @param monthName
	 *            Month to select.
	 */
	public void selectMonth(String monthName) {
		logger.entry(monthName);

		getMonthWidget().click();
		isMonthListDisplayed();
		driver.scrollTo(getMonthInList(monthName));
		getMonthInList(monthName).click();

		logger.exit();
	}

	/**
	 * Selects a specific year.
	 * 
	 * @param yearNumber
	 *            Year to select.
	 */
	public void selectYear(String yearNumber) {
		logger.entry(yearNumber);

		getYearWidget().click();
		// The result is ignored and serves only as a wait before the year entry is looked up.
		isYearListDisplayed();
		driver.scrollTo(getYearInList(yearNumber));
		getYearInList(yearNumber).click();

		logger.exit();
	}
}
