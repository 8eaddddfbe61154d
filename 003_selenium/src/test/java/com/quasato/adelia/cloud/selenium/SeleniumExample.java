package com.quasato.adelia.cloud.selenium;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;
import com.quasato.adelia.cloud.selenium.webobjects.*;

import java.io.File;

import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/** The README's example: a test program driving the stand-in page of the web client in headless Chromium. */
public class SeleniumExample {
	public static void main(String[] args) {
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless=new", "--no-sandbox", "--disable-dev-shm-usage", "--disable-gpu",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--no-first-run");
		SeleniumDriver driver = new SeleniumDriver(new ChromeDriver(options), 2);
		try {
			driver.get(new File(args.length > 0 ? args[0] : "stubs/webclient/index.html").getAbsoluteFile().toURI().toString());
			AuthenticationForm login = new AuthenticationForm(driver, Identification.ID, "login");
			login.setUsername("demo");
			login.setPassword("demo");
			login.validate_byClick();
			for (Window window : driver.getAllOpenedWindows())
				System.out.println("window: " + window.getTitle());

			EntryField name = new EntryField(driver, Identification.ID, "W1-ID_FEN1-name-1");
			System.out.println("name in error before typing: " + name.isError());
			name.write("Dupont");
			System.out.println("name: " + name.read());
			CheckBox vip = new CheckBox(driver, Identification.ID, "chk_vip");
			vip.check();
			System.out.println("vip checked: " + vip.isChecked());
			ComboBox country = new ComboBox(driver, Identification.ID, "cmb_country");
			country.selectValue("Spain");
			System.out.println("country: " + country.getSelectedValue());

			TableList grid = new TableList(driver, Identification.ID, "grid");
			grid.sortUp("City");
			for (int line = 1; line <= grid.getNbLines(); line++)
				System.out.println("row " + line + ": " + grid.getCellText(line, "Name") + ", " + grid.getCellText(line, "City"));

			// The first button of the first toolbar group opens the message alert that is read
			// below.
			new ToolBar(driver, Identification.ID, "tb").clickButton(1, 1);
			MsgAlert alert = new MsgAlert(driver, Identification.ID, "msg");
			System.out.println("alert: " + alert.getLevel1Text() + " / " + alert.getLevel2Text());
			alert.clickButton("Yes");

			new Button(driver, Identification.ID, "no_such_button").click();
		} catch (RuntimeException e) {
			// Only the first line of the message is printed, since Selenium exception messages
			// carry several lines of details.
			System.out.println("error: " + e.getClass().getSimpleName() + ": " + e.getMessage().split("\n")[0]);
		} finally {
			driver.quit();
		}
	}
}
