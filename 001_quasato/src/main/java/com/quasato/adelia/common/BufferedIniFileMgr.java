/*
 * Reads .ini text files named by a String or a URL, parses them into sections of key/value pairs
 * and keeps the result in static tables shared across the JVM. A String name is looked up first as
 * a class path resource, then as a local file. Getters load a file on first use and then serve the
 * cached copy. loadFile reloads it when its last-modified time has changed or is unknown, and
 * unloadFile drops it. Section and key names are stored and looked up upper-cased, so lookups
 * ignore case. Every public method except isFileExist locks bufferedFiles, so loading, parsing and
 * reading never interleave.
 */
package com.quasato.adelia.common;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * <B>CLASSE TECHNIQUE PRIVEE.</B><BR>
 * Cette classe charge et garde en mémoire des fichiers de type .ini (sections et clés), lus depuis le classpath, un fichier local ou une URL.
 */

public final class BufferedIniFileMgr {

	/**
	 * Text before [ goes to {0}, text between the brackets to {1} and the rest to {2}; "  [Main] "
	 * parses to "  ", "Main" and " ".
	 */
	private static final MessageFormat FORMAT_SECTION = new MessageFormat("{0}[{1}]{2}");
	/**
	 * Splits at the first =, and {1} takes the rest of the line: "Port = 80" gives key PORT and
	 * value 80, and "a=b=c" gives key A and value b=c.
	 */
	private static final MessageFormat FORMAT_KEY = new MessageFormat("{0}={1}");

	/**
	 * Maps each key (String or URL) to its parsed content: a Hashtable from upper-cased section
	 * name to a Hashtable from upper-cased key to trimmed value.
	 */
	private static Hashtable bufferedFiles = new Hashtable();
	/**
	 * Last-modified time taken at load, stored as a Long under the same key. It is put and removed
	 * together with bufferedFiles, and pv_LoadResource relies on this when it unboxes it without a
	 * null check.
	 */
	private static Hashtable bufferedDates = new Hashtable();

	/**
	 * Set on first need through classForName and then reused to reach this class's class loader.
	 */
	static Class selfClass;

	/**
	 * Null and the empty string both count as blank.
	 */
	private static boolean pv_isBlanckString(String Value) {
		if (Value != null) {
			for (int i = 0; i < Value.length(); i++)
				if (Character.isWhitespace(Value.charAt(i)) == false)
					return false;
		}
		return true;
	}

	private static long pv_ResourceLastModified(Object key) {
		try {
			if (key == null)
				return 0;
			else if (key instanceof String) {
				// A class path resource comes first. Only when none is found is the name read as a
				// local file path, whose lastModified is 0 when the file is missing.
				URL url = (selfClass == null ? (selfClass = classForName("com.quasato.adelia.common.BufferedIniFileMgr")) : selfClass)
						.getClassLoader().getResource((String) key);

				if (url != null)
					return url.openConnection().getLastModified();

				/* java local file resource: may be not necessary */
				return new File((String) key).lastModified();
			} else if (key instanceof URL)
				return ((URL) key).openConnection().getLastModified();
			else
				return 0;
		} catch (Exception e) {
			// Any failure is printed and reported as 0, which pv_LoadResource treats as unknown,
			// so every loadFile reloads.
			e.printStackTrace();
			return 0;
		}
	}

	private static Hashtable pv_LoadResource(Object key, boolean reloadIfNeeded) {
		LinkedList lines = new LinkedList();
		Hashtable sections = (Hashtable) bufferedFiles.get(key);

		if (sections != null) {
			// Getters pass false and get the cached copy however the source has changed since.
			if (reloadIfNeeded == false)
				return sections;

			long currentDate = pv_ResourceLastModified(key);
			long checkDate = ((Long) bufferedDates.get(key)).longValue();

			// A stored date of 0 could not be read, so the file is always reloaded; otherwise it
			// is reloaded only when the date differs.
			if (checkDate == 0 || currentDate != checkDate)
				pv_UnloadResource(key);
			else
				return sections;
		}

		long lastModified = 0;

		if (key instanceof String) {
			InputStream is = null;
			DataInputStream dis = null;
			BufferedReader buffer = null;
			boolean read = false;

			String iniFileName = (String) key;

			try {
				is = (selfClass == null ? (selfClass = classForName("com.quasato.adelia.common.BufferedIniFileMgr")) : selfClass)
						.getClassLoader().getResourceAsStream(iniFileName);

				// With no such class path resource, read stays false and the name is tried below
				// as a local file path.
				if (is != null) {
					dis = new DataInputStream(is);
					buffer = new BufferedReader(new InputStreamReader(dis));

					for (String line; (line = buffer.readLine()) != null;)
						lines.add(line);
					read = true;
				}
			} catch (Exception e) {
				QuasatoMsgErreur.ErrPrintStackTrace(e);
				// On failure nothing is cached, so the next call tries to load again.
				return null;
			} finally {
				try {
					if (buffer != null)
						buffer.close();
				} catch (Throwable th) {
				}
				try {
					if (dis != null)
						dis.close();
				} catch (Throwable th) {
				}
				try {
					if (is != null)
						is.close();
				} catch (Throwable th) {
				}
			}

			if (read == false) {
				RandomAccessFile randFile = null;
				try {
					randFile = new RandomAccessFile(iniFileName, "r");

					for (String line; (line = randFile.readLine()) != null;)
						lines.add(line);

					randFile.close();
				} catch (Exception e) {
					QuasatoMsgErreur.ErrPrintStackTrace(e);
					return null;
				} finally {
					try {
						if (randFile != null)
							randFile.close();
					} catch (Throwable th) {
					}
				}
			}

			// The date is taken after reading, trying the class path before the local file, as the
			// read did.
			lastModified = pv_ResourceLastModified(key);
		} else if (key instanceof URL) {
			URL url = (URL) key;

			InputStream is = null;
			DataInputStream dis = null;
			BufferedReader buffer = null;
			URLConnection con = null;

			try {
				con = url.openConnection();
				// The date comes from the same connection that is then read.
				lastModified = con.getLastModified();

				is = con.getInputStream();

				if (is != null) {
					dis = new DataInputStream(is);
					buffer = new BufferedReader(new InputStreamReader(dis));

					for (String line; (line = buffer.readLine()) != null;)
						lines.add(line);
				}
			} catch (Exception e) {
				QuasatoMsgErreur.ErrPrintStackTrace(e);
				return null;
			} finally {
				try {
					if (buffer != null)
						buffer.close();
				} catch (Throwable th) {
				}
				try {
					if (dis != null)
						dis.close();
				} catch (Throwable th) {
				}
				try {
					if (is != null)
						is.close();
				} catch (Throwable th) {
				}
			}
		} else
			return null;

		sections = new Hashtable();
		// ajoute cette resource à la liste de ceux loadé
		bufferedFiles.put(key, sections);
		bufferedDates.put(key, new Long(lastModified));

		Iterator it = lines.iterator();

		String sectionName = null;
		Hashtable section = null;
		Object[] tabParam;

		while (it.hasNext()) {
			boolean newSection = false;
			String line = (String) it.next();

			try {
				tabParam = FORMAT_SECTION.parse(line);
			} catch (ParseException e) {
				tabParam = null;
			}

			// A line is a header only when the text around the brackets is blank and the name
			// inside is not. "[ ]" and "x[Main]" are not headers and go on to key parsing.
			if (tabParam != null && tabParam.length >= 3 && pv_isBlanckString((String) tabParam[0]) && !pv_isBlanckString((String) tabParam[1])
					&& pv_isBlanckString((String) tabParam[2])) {

				/* stocke cette section trouvée */
				if (sectionName != null)
					sections.put(sectionName, section);
				// The previous section is stored only when the next header comes, so a repeated
				// section name replaces the earlier table instead of merging with it.
				sectionName = ((String) tabParam[1]).trim().toUpperCase();
				section = new Hashtable();

				newSection = true;
			}

			if (newSection == false) {
				try {
					tabParam = FORMAT_KEY.parse(line);
				} catch (ParseException e) {
					tabParam = null;
				}

				// les clés situées avant la première section sont ignorées
				if (section != null && tabParam != null && tabParam.length >= 2 && !pv_isBlanckString((String) tabParam[0])) {
					// Keys are trimmed and upper-cased, values only trimmed. A repeated key in one
					// section keeps its last value, and a line without = is ignored.
					section.put(((String) tabParam[0]).trim().toUpperCase(), ((String) tabParam[1]).trim());
				}
			}
		}

		/* stocke cette section trouvée */
		if (sectionName != null)
			sections.put(sectionName, section);

		lines.clear();

		return sections;
	}

	/**
	 * Each section table and the section map are cleared before both cache entries are removed.
	 */
	private static void pv_UnloadResource(Object key) {
		// retourne le pointeur vers cette resource loadé
		Hashtable sections = (Hashtable) bufferedFiles.get(key);

		if (sections != null) {
			for (Enumeration isec = sections.elements(); isec.hasMoreElements();) {
				Hashtable section = (Hashtable) isec.nextElement();
				section.clear();
			}
			sections.clear();
			// indique que cette resource n'est plus loadé
			bufferedFiles.remove(key);
			bufferedDates.remove(key);
		}
	}

	private static String pv_GetValueString(Object key, String SectionName, String KeyName, String DefaultValue) {
		// Loads without a date check, so a change to the file after its first load is seen only
		// after loadFile, or after unloadFile followed by a new read.
		Hashtable fileContent = pv_LoadResource(key, false);

		if (fileContent != null) {
			Hashtable sectionContent = (Hashtable) fileContent.get(SectionName.toUpperCase());
			if (sectionContent != null) {
				String value = (String) sectionContent.get(KeyName.toUpperCase());
				if (value != null) {
					return value;
				}
			}
		}

		return DefaultValue;
	}

	private static int pv_GetValueInt(Object key, String SectionName, String KeyName, int DefaultValue) {
		// A missing key gives DefaultValue, while a value that is not a decimal integer makes
		// Integer.valueOf throw NumberFormatException.
		String sValue = pv_GetValueString(key, SectionName, KeyName, null);
		if (sValue != null)
			return Integer.valueOf(sValue).intValue();
		else
			return DefaultValue;
	}

	private static String pv_GetSections(Object key) {
		// Names are joined with the character \1 (U+0001) in Hashtable enumeration order, which is
		// not file order. A failed load or a file with no sections gives an empty string.
		String result = "";
		Hashtable fileContent = pv_LoadResource(key, false);

		if (fileContent != null) {
			Enumeration enu = fileContent.keys();
			while (enu.hasMoreElements()) {
				if (result.length() > 0)
					result = result.concat("\1");
				String section = (String) enu.nextElement();
				result = result.concat(section);
			}
		}

		return result;
	}

	// /////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////
	// Interface

	public static String getSectionKeyValue(String IniFileName, String SectionName, String KeyName, String DefaultValue) {
		synchronized (bufferedFiles) {
			return pv_GetValueString(IniFileName, SectionName, KeyName, DefaultValue);
		}
	}

	public static String getSectionKeyValue(URL IniFileURL, String SectionName, String KeyName, String DefaultValue) {
		synchronized (bufferedFiles) {
			return pv_GetValueString(IniFileURL, SectionName, KeyName, DefaultValue);
		}
	}

	public static int getSectionKeyValue(String IniFileName, String SectionName, String KeyName, int DefaultValue) {
		synchronized (bufferedFiles) {
			return pv_GetValueInt(IniFileName, SectionName, KeyName, DefaultValue);
		}
	}

	public static int getSectionKeyValue(URL IniFileURL, String SectionName, String KeyName, int DefaultValue) {
		synchronized (bufferedFiles) {
			return pv_GetValueInt(IniFileURL, SectionName, KeyName, DefaultValue);
		}
	}

	public static String getSections(String IniFileName) {
		synchronized (bufferedFiles) {
			return pv_GetSections(IniFileName);
		}
	}

	public static String getSections(URL IniFileURL) {
		synchronized (bufferedFiles) {
			return pv_GetSections(IniFileURL);
		}
	}

	public static void loadFile(String IniFileName) {
		synchronized (bufferedFiles) {
			pv_LoadResource(IniFileName, true);
		}
	}

	public static void loadFile(URL IniFileURL) {
		synchronized (bufferedFiles) {
			pv_LoadResource(IniFileURL, true);
		}
	}

	public static void unloadFile(String IniFileName) {
		synchronized (bufferedFiles) {
			pv_UnloadResource(IniFileName);
		}
	}

	public static void unloadFile(URL IniFileURL) {
		synchronized (bufferedFiles) {
			pv_UnloadResource(IniFileURL);
		}
	}

	public static boolean isFileExist(Object key) {
		try {
			// True when the name is a class path resource or an existing local file; the cache is
			// neither read nor changed.
			if (key instanceof String)
				return ((selfClass == null ? (selfClass = classForName("com.quasato.adelia.common.BufferedIniFileMgr")) : selfClass)
						.getClassLoader().getResource((String) key) != null) || new File((String) key).exists();
			else if (key instanceof URL) {
				((URL) key).openStream().close();
				// A URL counts as existing when a stream can be opened on it; any error is printed
				// and gives false.
				return true;
			}
			return false;
		} catch (Exception e) {
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			return false;
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no
	 * throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException notFound) {
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}
}
