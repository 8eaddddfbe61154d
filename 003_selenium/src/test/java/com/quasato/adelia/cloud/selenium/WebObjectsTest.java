package com.quasato.adelia.cloud.selenium;

import static org.junit.Assert.*;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;
import com.quasato.adelia.cloud.selenium.webobjects.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.chrome.ChromeOptions;

/** The web objects driving headless Chromium against the stand-in page of the web client (stubs/webclient). */
public class WebObjectsTest {
	static SeleniumDriver driver;
	/**
	 * The path is relative to the working directory, which must be the module folder with stubs
	 * one level up.
	 */
	static String page = new File("../stubs/webclient/index.html").getAbsoluteFile().toURI().toString();

	/**
	 * Starts a Selenium server on loopback, which runs Debian's chromium through its chromedriver,
	 * and a SeleniumDriver on it, as a test program of the web client does.
	 */
	static SeleniumDriver startDriver() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port, which is released again before the
		// server takes it.
		try (ServerSocket socket = new ServerSocket(0)) { port = socket.getLocalPort(); }
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		// Standalone mode with driver detection uses the chromedriver named by the property set
		// just above.
		org.openqa.selenium.grid.Main.main(new String[] {"standalone", "--host", "127.0.0.1", "--port", "" + port,
				"--detect-drivers", "true", "--selenium-manager", "false"});
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		// The window is 2400 pixels tall, yet the rendering tests make the body 5000 pixels tall
		// so that they still have to scroll.
		options.addArguments("--headless=new", "--no-sandbox", "--disable-dev-shm-usage", "--disable-gpu",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--no-first-run",
				"--window-size=1200,2400");
		return new SeleniumDriver(new URL("http://127.0.0.1:" + port), options, 1);
	}

	@BeforeClass public static void start() throws Exception { driver = startDriver(); }
	@AfterClass public static void stop() { driver.quit(); }

	/**
	 * Reloading first discards whatever the previous test changed on the page.
	 */
	@Before public void logIn() {
		driver.get(page);
		AuthenticationForm login = new AuthenticationForm(driver, Identification.ID, "login");
		login.setUsername("demo");
		login.setPassword("demo");
		login.validate_byEnter();
	}

	@Test public void logInRefusesAWrongPassword() {
		// Loading the page again undoes the login done before this test.
		driver.get(page);
		AuthenticationForm login = new AuthenticationForm(driver, Identification.ID, "login");
		login.setUsername("demo");
		login.setPassword("nope");
		login.validate_byClick();
		assertEquals("Unknown user or wrong password", login.getErrorMessage());
		assertEquals("demo", login.getUsername());
		// A refused login opens no window and keeps the typed user name.
		assertTrue(driver.getAllOpenedWindows().isEmpty());
	}

	@Test public void windowsTopmostFirstWithTabsAndSystemMenu() {
		List<Window> windows = driver.getAllOpenedWindows();
		// Logging in opens two windows, listed topmost first.
		assertEquals(2, windows.size());
		assertEquals("Orders", windows.get(0).getTitle());
		assertTrue(windows.get(0).isFocused(0));
		Window customers = windows.get(1);
		assertEquals(2, customers.getTabNumber());
		customers.selectTab("Details");
		// Selecting the second of the two tabs gives index 2, so tab indexes here count from one.
		assertEquals(2, customers.getSelectedTabIndex());
		DynamicMenu menu = customers.openSystemMenu();
		assertEquals(4, menu.getNbItems());
		assertEquals("Alt+F4", menu.getItemShortcut("Close"));
		assertFalse(menu.isItemEnabled("Move"));
		assertNull(menu.getItemSubMenu("Restore"));
		assertEquals("Print", menu.openItem("More").getItemName(1));
		windows.get(0).close();
		assertEquals(1, driver.getAllOpenedWindows().size());
	}

	@Test public void entryFieldsAndTheirErrorTooltips() {
		EntryField name = new EntryField(driver, Identification.ID, "W1-ID_FEN1-name-1");
		// The name starts in error as a required, empty field, and writing a value clears the
		// error.
		assertTrue(name.isError());
		assertEquals("The name is required", name.getErrorMessageLevel1());
		name.write("Dupont");
		assertEquals("Dupont", name.read());
		assertFalse(name.isError());
		assertTrue(name.isWritable());
		assertFalse(new EntryField(driver, Identification.ID, "W1-ID_FEN1-code-1").isWritable());
		assertEquals("3 customers", new OutputField(driver, Identification.ID, "out_total").read());

		MenuBarSearch search = new MenuBar(driver, Identification.ID, "mb").getSearchBox(2);
		search.sendKeys("Du");
		assertEquals("Du", search.read());
		assertEquals(2, search.getNbLines() - 1);
		search.clickLine("Durand");
		assertEquals("Durand", search.read());
	}

	@Test public void searchLineWithAnApostrophe() {
		// Adds a line whose text holds a single quote to the search box's dropdown, so the lookup
		// must cope with a quote in the text it searches for.
		driver.executeScript("var item = document.createElement('div'); item.className = 'dijitMenuItem'; item.setAttribute('item', '3');"
				+ "item.textContent = \"D'Artagnan\"; document.querySelector('#widget_mb_2-find_dropdown > div').appendChild(item);");
		MenuBarSearch search = new MenuBar(driver, Identification.ID, "mb").getSearchBox(2);
		search.sendKeys("D'");
		assertTrue(search.isLineExisting("D'Artagnan"));
	}

	@Test public void choices() {
		CheckBox vip = new CheckBox(driver, Identification.ID, "chk_vip");
		vip.check();
		assertTrue(vip.isChecked());
		Radio kind = new Radio(driver, Identification.ID, "rad_kind");
		assertEquals("Person", kind.getSelectedButtonName());
		kind.selectButton("Company");
		// Company is the second button and gives 1, so radio indexes count from zero, unlike the
		// tabs above.
		assertEquals(1, kind.getSelectedButtonIndex());
		ComboBox country = new ComboBox(driver, Identification.ID, "cmb_country");
		country.selectValue("Italy");
		assertEquals("Italy", country.getSelectedValue());
		ToolBar toolBar = new ToolBar(driver, Identification.ID, "tb");
		assertEquals(2, toolBar.getNbButtonsInGroup(1));
		// The group has two buttons, and the second one is disabled.
		assertTrue(toolBar.isButtonDisabled(1, 2));
		MenuBarMenu file = new MenuBar(driver, Identification.ID, "mb").getMenu(3);
		file.openMenu();
		assertEquals(2, file.getNbLines());
		file.clickLine("Quit");

		// The tree is located by XPath inside window W1 rather than by ID.
		TreeView tree = new TreeView(driver, Identification.XPATH, "//div[@id='W1']//div[contains(@class,'a-tree')]");
		assertTrue(tree.isLoaded(0));
		// Expanding returns a view of the Europe branch, which is read with its own element
		// numbers.
		TreeView europe = tree.expandElement("Europe");
		assertTrue(tree.isElementExpanded("Europe"));
		assertEquals("Italy", europe.getElementText(2));
		Accordion accordion = new Accordion(driver, Identification.ID, "acc");
		assertEquals("Items", accordion.openPane("Stock").getElementText(1));
		assertEquals("Stock", accordion.getSelectedPaneName());

		Calendar calendar = new Calendar(driver, Identification.ID, "cal");
		calendar.selectDate("05/06/2027");
		assertTrue(calendar.isDateSelected("05/06/2027"));
		calendar.selectMonth("July");
		// Months count from one, so July is 7.
		assertTrue(calendar.isMonthSelected(7));
	}

	@Test public void uploadSendsTheFile() throws Exception {
		File file = File.createTempFile("upload", ".txt");
		Files.writeString(file.toPath(), "data");
		new Upload(driver, Identification.ID, "upl").uploadFile(file.getPath());
		// Once the upload is done, only the file's name appears, not its path.
		assertEquals(file.getName(), new OutputText(driver, Identification.ID, "upl_name").read());
	}

	/**
	 * The fields are public so that mapContent can fill them by reflection from the mapped
	 * columns.
	 */
	public static class Person { public String name; public String city; public Boolean active; }

	@Test public void tableReadSortSelectAndMap() throws Exception {
		TableList grid = new TableList(driver, Identification.ID, "grid");
		assertEquals(3, grid.getNbLines());
		assertEquals("Lyon", grid.getCellText(1, "City"));
		assertTrue(grid.isCellExisting(2, "Paris"));
		assertFalse(grid.isCellExisting(1, "Paris"));
		assertTrue(grid.doesCellAttributeContain(1, "Lyon", "class", "a-editable"));
		grid.clearCell(2, 2);
		grid.writeCell(2, 2, "Brest");
		// setCellText adds to the cell's text, so Nantes becomes "Nantes Sud", whereas the second
		// row was cleared before Brest was written.
		grid.setCellText(3, 2, " Sud");
		grid.sortDown("Name");
		assertTrue(grid.isSortedDown(1));
		// Sorted down by name, Martin comes first and carries the Brest written into row 2, which
		// shows that the edits move with their rows.
		assertEquals("Martin", grid.getCellText(1, 1));
		assertEquals("Brest", grid.getCellText(1, "City"));
		assertEquals("Nantes Sud", grid.getCellText(2, "City"));
		grid.selectLine("Durand");
		assertTrue(grid.isLineSelected("Durand"));
		HashMap<Object, Object> active = new HashMap<>();
		active.put("Active", true);
		// Two of the three loaded rows match the Active column set to true.
		assertEquals(2, grid.getNbLines(active));
		grid.loadMoreData();
		// Loading more data adds two rows, after which the grid reports that it is fully loaded.
		assertEquals(5, grid.getNbLines());
		assertTrue(grid.isFullyLoaded());
		grid.checkCell(2, 3);
		assertTrue(grid.isCellChecked(2, 3));

		HashMap<Object, java.lang.reflect.Field> fields = new HashMap<>();
		fields.put("Name", Person.class.getField("name"));
		// Columns can be keyed by header name or by number; column 3 is Active.
		fields.put(3, Person.class.getField("active"));
		List<Object> people = grid.mapContent(fields, Person.class);
		assertEquals(5, people.size());
		// All five rows map to Person objects, in the grid's current order.
		assertEquals("Petit", ((Person) people.get(0)).name);
	}

	@Test public void messageAlertAnswered() {
		new ToolBar(driver, Identification.ID, "tb").clickButton(1, 1);
		MsgAlert alert = new MsgAlert(driver, Identification.ID, "msg");
		assertEquals("Save the changes?", alert.getLevel1Text());
		assertEquals("3 customers were modified.", alert.getLevel2Text());
		alert.clickButton("No");
		assertTrue(alert.isHidden(2));
		// The page writes the chosen answer into the total output field.
		assertEquals("No", new OutputField(driver, Identification.ID, "out_total").read());
	}

	@Test public void missingButtonsAreReported() {
		ToolBar toolBar = new ToolBar(driver, Identification.ID, "tb");
		toolBar.clickButton(1, 1);
		assertFalse(new MsgAlert(driver, Identification.ID, "msg").isButtonExisting("Maybe"));
		try {
			// The first group has two buttons, so asking for a fifth must raise
			// NoSuchElementException.
			toolBar.clickButton(1, 5);
			fail();
		} catch (NoSuchElementException e) {
		}
	}

	@Test public void visualRenderingIsTheElementOnly() {
		// a page taller than the window, scrolled to each element: the crops take the scroll into account
		driver.executeScript("document.body.style.height = '5000px';");
		AdeliaElement swatch = new AdeliaElement(driver, Identification.ID, "swatch");
		swatch.scrollTo();
		BufferedImage image = swatch.getVisualRendering();
		assertEquals(40, image.getWidth());
		// The mask drops the alpha byte before the comparison with the swatch's green.
		assertEquals(0x008000, image.getRGB(20, 10) & 0xffffff);
		TableList grid = new TableList(driver, Identification.ID, "grid");
		grid.scrollTo();
		// Rendering the same cell once beforehand lets the second rendering show whether the first
		// left a mark.
		grid.getCellVisualRendering(2, "Paris");
		// the cell found by the last rendering is not captured red
		assertEquals(0xffffff, grid.getCellVisualRendering(2, "Paris").getRGB(2, 2) & 0xffffff);
	}

	@Test public void visualRenderingOfAPartlyShownElement() {
		driver.executeScript("document.body.style.height = '5000px';");
		AdeliaElement swatch = new AdeliaElement(driver, Identification.ID, "swatch");
		swatch.scrollTo();
		driver.executeScript("window.scrollBy(0, 10);");
		// the top 10 of its 20 pixels are above the visible page: the crop keeps the visible part
		BufferedImage image = swatch.getVisualRendering();
		// A height of 10 and green at row 5 show that the crop starts at the first visible row.
		assertEquals(10, image.getHeight());
		assertEquals(0x008000, image.getRGB(20, 5) & 0xffffff);
	}

	@Test public void missingElementIsReported() {
		AdeliaElement missing = new AdeliaElement(driver, Identification.ID, "nothing-here");
		// isExisting only reports that the element is absent; reading the element is what throws,
		// and the exception names the locator in its message.
		assertFalse(missing.isExisting());
		try {
			missing.getText();
			fail();
		} catch (NoSuchElementException e) {
			assertTrue(e.getMessage().contains("nothing-here"));
		}
	}
}
