package com.quasato.adelia.cloud.selenium.webobjects;

import com.quasato.adelia.cloud.selenium.common.SeleniumDriver;
import com.quasato.adelia.cloud.selenium.common.Utils;
import com.quasato.adelia.cloud.selenium.common.Utils.Identification;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.LocalFileDetector;
import org.openqa.selenium.remote.RemoteWebElement;

/**
 * Upload control. Only the upload-button variant, holding a direct child file input, can receive a
 * file.
 */
public class Upload extends AdeliaElement {
	
	private static final Logger logger = LogManager.getLogger();

	//Constructor
	public Upload(SeleniumDriver driver, Identification method, String value) {
		super(driver, method, value);
	}


	/**
	 * Get the upload input web element used to write file path. The method calling should then implement file detector and fill the input.
	 * @return The upload input web element.
	 */
	protected WebElement getUploadInput() {

		WebElement existingElement = null;

		//Root web element is the upload div
		existingElement = driver.findElement(thisWebElement(), Identification.XPATH, "./input[@type='file']");

		return existingElement;
	}


	/**
	 * Return whether this Adelia Upload element is an upload button or not
	 * @return
	 */
	public boolean isUploadButton() {
		logger.entry();
		return logger.exit(Utils.doesAttributeContain(thisWebElement(), "class", "a-upload-button"));	
	}


	/**
	 * Upload the given file whose path must be specified.
	 * @param filePath the file path to be uploaded
	 */
	public void uploadFile(String filePath) {
		logger.entry(filePath);

		//If value of the root web element contains a-upload-button => It is an upload button
		if (isUploadButton()) {
			// The cast assumes a remote driver element. LocalFileDetector makes the path typed
			// below refer to a file on the machine running the test, which is then sent to the
			// browser's host.
			WebElement uploadElement = getUploadInput();
			// Enable file detection for the remote driver
			((RemoteWebElement)uploadElement).setFileDetector(new LocalFileDetector());
			// File detection is enabled, so it is sufficient to type the path here; do NOT use real buttons!
			uploadElement.sendKeys((CharSequence) filePath);
		}
		else {
			// Other upload kinds only log an error and return normally, so the caller sees no
			// failure.
			logger.error("The file upload is not yet supported on this kind of upload element");
		}
		logger.exit();
	}
}
