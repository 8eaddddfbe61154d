package com.quasato.adelia.jdbc;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.InputStream;
import java.util.Properties;

/********************************************************************/
/**
 * Identify thread related configuration context
 * 
 */
public class HaSQLConfig {
	private Properties properties;
	private static ThreadLocal config;

	public HaSQLConfig() {
		properties = (Properties) null;
	}

	public static HaSQLConfig getThreadConfig() {
		return (HaSQLConfig) config.get();
	}

	/**
	 * Method reloadConfiguration
	 * 
	 * 
	 * 
	 */
	public void reloadConfiguration() {
		// Created before loading, so any failure leaves an empty table that is never retried and
		// every lookup returns null.
		properties = new Properties();
		InputStream in = null;
		try {
			in = getClass().getClassLoader().getResourceAsStream(
					"apiva.properties");
			properties.load(in);
		} catch (Exception mustThrow) {
			QuasatoMsgErreur.ErrPrintStackTrace(mustThrow);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception closeError) {
					QuasatoMsgErreur.ErrPrintStackTrace(closeError);
				}
			}
		}
	}

	/***************************************************************/
	/**
	 * Method getProperty
	 * 
	 * 
	 * 
	 * @param propertyName
	 *            the name of the property which will be returned from
	 *            apiva.properties
	 * @return the property value, or null if it is not defined
	 * 
	 */
	public String getProperty(String propertyName) {
		// Loads lazily, once per instance, on the first lookup.
		if (properties == null)
			reloadConfiguration();
		return properties.getProperty(propertyName);
	}

	static {
		// Each thread gets its own HaSQLConfig and reads the file separately.
		config = new ThreadLocal() {
			protected synchronized Object initialValue() {
				return new HaSQLConfig();
			}
		};
	}
}

/* EOF */
