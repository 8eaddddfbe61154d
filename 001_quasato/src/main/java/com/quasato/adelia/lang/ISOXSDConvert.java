package com.quasato.adelia.lang;

import com.quasato.adelia.visualObj.tools.DlgBoxErrorMessage;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.rpc.encoding.XMLType;

import org.apache.axis.Constants;
import org.apache.axis.encoding.Base64;
import org.apache.axis.encoding.ser.CalendarDeserializer;
import org.apache.axis.encoding.ser.DateDeserializer;
import org.apache.axis.encoding.ser.TimeDeserializer;
import org.apache.axis.types.HexBinary;
import org.apache.axis.types.Time;

/**
 * Classe de convertion des types de données ISO à Adelia<br>
 */
public class ISOXSDConvert
{
	/* noms des types XSD */
	final public static String XSDt_STRING = "string";
	/**
	 * Type names are compared with compareTo, so callers must pass these strings exactly, case
	 * included.
	 */
	final public static String XSDt_INTEGER = "integer";
	final public static String XSDt_INT = "int";
	final public static String XSDt_BYTE = "byte";
	final public static String XSDt_UBYTE = "unsignedByte";
	final public static String XSDt_POSINT = "positiveInteger";
	final public static String XSDt_NEGINT = "negativeInteger";
	final public static String XSDt_NONNEGINT = "nonNegativeInteger";
	final public static String XSDt_NONPOSINT = "nonPositiveInteger";
	final public static String XSDt_UINT = "unsignedInt";
	final public static String XSDt_LONG = "long";
	final public static String XSDt_ULONG = "unsignedLong";
	final public static String XSDt_SHORT = "short";
	final public static String XSDt_USHORT = "unsignedShort";
	final public static String XSDt_DECIMAL = "decimal";
	final public static String XSDt_FLOAT = "float";
	final public static String XSDt_DOUBLE = "double";
	final public static String XSDt_BOOLEAN = "boolean";
	final public static String XSDt_TIME = "time";
	final public static String XSDt_DATETIME = "dateTime";
	final public static String XSDt_DATE = "date";
	final public static String XSDt_QNAME = "QName";
	final public static String XSDt_NAME = "Name";
	final public static String XSDt_NCNAME = "NCName";
	final public static String XSDt_TOKEN = "token";
	final public static String XSDt_NMTOKEN = "NMToken";
	final public static String XSDt_NMTOKENS = "NMTokens";
	final public static String XSDt_BASE64BIN = "base64Binary";
	final public static String XSDt_HEXBIN = "hexBinary";
	final public static String XSDt_ANY = "any";
	final public static String XSDt_ANYTYPE = "anyType";
	final public static String XSDt_ANYURI = "anyURI";
	final public static String XSDt_ENTITY = "ENITIY";
	final public static String XSDt_ENTITIES = "ENTITIES";
	final public static String XSDt_LANGUAGE = "language";
	final public static String XSDt_ID = "ID";
	final public static String XSDt_IDREF = "IDREF";
	final public static String XSDt_IDREFS = "IDREFS";
	final public static String XSDt_NOTATION = "NOTATION";
	final public static String XSDt_NORMALIZEDSTRING = "NormalizedString";
	final public static String XSDt_GDAY = "gDay";
	final public static String XSDt_GMONTH = "gMonth";
	final public static String XSDt_GMONTHDAY = "gMonthDay";
	final public static String XSDt_GYEAR = "gYear";
	final public static String XSDt_GYEARMONTH = "gYearMonth";
	final public static String XSDt_SCHEMA = "schema";
	/**
	 * Class references are filled lazily through loadClass. Concurrent first calls may each load
	 * the class; both get the same Class.
	 */
	static Class dateClass;
	static Class timeClass;
	static Class gregorianCalendarClass;

	/**
	 * Conversion ISO-8601 -> JAVA (java.lang.Int)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des int)
	 * @return java.lang.Int
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public int ISOXSDStringToInt(String ISOString, String XSDType) throws ISOConvertException
	{
		// Dates and times are packed into decimal ints: date as YYYYMMDD, time as HHMMSS,
		// gYearMonth as YYYYMM01, gMonthDay as 0001MMDD.
		DateDeserializer DeserDate;
		TimeDeserializer DeserTime;
		Date gDate;
		Calendar gCal;
		int retInt = 0;

		// A null XSDType throws NullPointerException here, not ISOConvertException. Failures
		// inside the Axis deserializers in the date and time branches propagate as thrown, with no
		// mapping.
		if ( XSDType.compareTo(XSDt_DATE) == 0 )
		{
			DeserDate = new DateDeserializer(dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass,
											 Constants.XSD_DATE);
			gDate = (Date)DeserDate.makeValue(ISOString);
			// getYear counts from 1900 and getMonth is 0-based, hence the +1900 and +1. Year field
			// 99, month field 2, day 5 give 1999*10000 + 3*100 + 5 = 19990305.
			retInt = ((1900 + gDate.getYear()) * 10000) + ((1 + gDate.getMonth()) * 100) + gDate.getDate();
		} else if ( XSDType.compareTo(XSDt_TIME) == 0 )
		{
			DeserTime = new TimeDeserializer(timeClass == null ? (timeClass = loadClass("org.apache.axis.types.Time")) : timeClass,
											 Constants.XSD_TIME);
			// Axis 1.4 hands the time back as a Calendar already.
			gCal = (Calendar)DeserTime.makeValue(ISOString);
			// The zone is switched to the JVM default before the fields are read. Hours are
			// therefore local wall-clock time; 14:30:15 gives 143015.
			gCal.setTimeZone(TimeZone.getDefault());
			retInt = (gCal.get(Calendar.HOUR_OF_DAY) * 10000) + (gCal.get(Calendar.MINUTE) * 100) + gCal.get(Calendar.SECOND);
		} else if ( XSDType.compareTo(XSDt_GDAY) == 0 ||
				  XSDType.compareTo(XSDt_GMONTH) == 0 ||
				  XSDType.compareTo(XSDt_GYEAR) == 0 ||
				  XSDType.compareTo(XSDt_INT) == 0 ||
				  XSDType.compareTo(XSDt_USHORT) == 0
				)
		{
			try
			{
				// Only plain digits with an optional sign are accepted. The leading dashes of gDay
				// and gMonth values are removed first.
				String value = ISOString;
				if ( XSDType.compareTo(XSDt_GDAY) == 0 || XSDType.compareTo(XSDt_GMONTH) == 0 )
					value = ISOString.replaceFirst("^-+", "");
				retInt = Integer.parseInt(value);
			} catch (NumberFormatException numEx)
			{
				throw new ISOConvertException(ISOConvertException.CONVERT_ERR_STRING_INT_NUMBER_WRONG_FORMAT,
											  numEx.getLocalizedMessage());
			}
		} else if ( XSDType.compareTo(XSDt_GYEARMONTH) == 0 )
		{
			try
			{
				int Year, Month;

				// Expects "YYYY-MM"; the character at index 4 is not checked. "2024-07" gives
				// 20240701. Characters after index 7 are ignored. A shorter string maps to the
				// year-month code through the StringIndexOutOfBoundsException catch.
				Year = Integer.parseInt(ISOString.substring(0, 4)); // 4 premiers caractères de l'année
				Month = Integer.parseInt(ISOString.substring(5, 7)); // mois encodé sur 2 digit du 6 au 7 caractère
				retInt = Year * 10000 + Month * 100 + 1; // on positionne le premier jour du mois
			} catch (NumberFormatException numEx)
			{
				throw new ISOConvertException(ISOConvertException.CONVERT_ERR_STRING_YEARMONTH_WRONG_FORMAT,
											  numEx.getLocalizedMessage());
			} catch (StringIndexOutOfBoundsException StrIndOut)
			{
				throw new ISOConvertException(ISOConvertException.CONVERT_ERR_STRING_YEARMONTH_WRONG_FORMAT,
											  StrIndOut.getLocalizedMessage());
			}
		} else if ( XSDType.compareTo(XSDt_GMONTHDAY) == 0 )
		{
			try
			{
				int Day, Month;

				// Expects "--MM-DD" (or "MM-DD"). "--07-14" gives 1*10000 + 7*100 + 14 = 10714.
				int offset = ISOString.startsWith("--") ? 2 : 0;
				Month = Integer.parseInt(ISOString.substring(offset, offset + 2)); // Mois codé sur 2 digit
				Day = Integer.parseInt(ISOString.substring(offset + 3, offset + 5)); // Jour codé sur 2 digit
				retInt = 1 * 10000 + Month * 100 + Day; // 1ère année du monde
			} catch (NumberFormatException numEx)
			{
				throw new ISOConvertException(ISOConvertException.CONVERT_ERR_STRING_MONTHDAY_WRONG_FORMAT,
											  numEx.getLocalizedMessage());
			} catch (StringIndexOutOfBoundsException StrIndOut)
			{
				throw new ISOConvertException(ISOConvertException.CONVERT_ERR_STRING_MONTHDAY_WRONG_FORMAT,
											  StrIndOut.getLocalizedMessage());
			}
		} else // Unknow ISO XSD type
		{
			// The message text is looked up through DlgBoxErrorMessage with the type name as its
			// parameter.
			throw new ISOConvertException(ISOConvertException.CONVERT_ERR_UNKNOW_XSD_TYPE,
										  DlgBoxErrorMessage.getMessageRTLocalized("ISO_CONVERT_ERR_UNKNOW_XSD_TYPE", XSDType, null));
		}
		return retInt;
	}

	/**
	 * Conversion ISO-8601, -> JAVA (java.lang.Integer)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des int)
	 * @return java.lang.Integer
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public Integer ISOXSDStringToIntWrapper(String ISOString, String XSDType) throws ISOConvertException
	{
		return new Integer(ISOXSDStringToInt(ISOString, XSDType));
	}

	/**
	 * Conversion ISO-8601, -> JAVA (java.lang.long)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des long)
	 * @return java.lang.long
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public long ISOXSDStringToLong(String ISOString, String XSDType) throws ISOConvertException
	{
		CalendarDeserializer DeserDateTime;
		GregorianCalendar gCal;
		long retLong = 0;

		// A null XSDType throws NullPointerException here.
		if ( XSDType.compareTo(XSDt_DATETIME) == 0 )
		{
			DeserDateTime = new CalendarDeserializer(gregorianCalendarClass == null ? (gregorianCalendarClass = loadClass("java.util.GregorianCalendar")) : gregorianCalendarClass,
													 XMLType.XSD_DATETIME);
			// Packs the value as a 17-digit YYYYMMDDHHMMSSmmm in the JVM default zone. For
			// example, 2024-03-05 14:30:15.250 gives 20240305143015250.
			gCal = (GregorianCalendar)DeserDateTime.makeValue(ISOString);
			gCal.setTimeZone(TimeZone.getDefault());
			// The date part fits in an int. The later steps multiply in long, where 17 digits stay
			// well under the long limit.
			retLong = gCal.get(Calendar.YEAR) * 10000 + (1 + gCal.get(Calendar.MONTH)) * 100 + gCal.get(Calendar.DAY_OF_MONTH);
			retLong = retLong * 1000000 + gCal.get(Calendar.HOUR_OF_DAY) * 10000 + gCal.get(Calendar.MINUTE) * 100 + gCal.get(Calendar.SECOND);
			retLong = retLong * 1000 + gCal.get(Calendar.MILLISECOND);
		} else if ( XSDType.compareTo(XSDt_INTEGER) == 0 ||
					XSDType.compareTo(XSDt_LONG) == 0 ||
					XSDType.compareTo(XSDt_NEGINT) == 0 ||
					XSDType.compareTo(XSDt_NONNEGINT) == 0 ||
					XSDType.compareTo(XSDt_POSINT) == 0 ||
					XSDType.compareTo(XSDt_NONPOSINT) == 0 ||
					XSDType.compareTo(XSDt_ULONG) == 0
					)
		{
			try
			{
				// Values outside the long range, including large unsignedLong values, raise the
				// long format code.
				retLong = Long.parseLong(ISOString);
			} catch (NumberFormatException numEx)
			{
				throw new ISOConvertException(ISOConvertException.CONVERT_ERR_STRING_LONG_NUMBER_WRONG_FORMAT,
											  numEx.getLocalizedMessage());
			}
		} else // Unknow ISO XSD type
		{
			throw new ISOConvertException(ISOConvertException.CONVERT_ERR_UNKNOW_XSD_TYPE,
										  DlgBoxErrorMessage.getMessageRTLocalized("ISO_CONVERT_ERR_UNKNOW_XSD_TYPE", XSDType, null));
		}
		return retLong;
	}

	/**
	 * Conversion ISO-8601, -> JAVA (java.lang.Long)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des long)
	 * @return java.lang.Long
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public Long ISOXSDStringToLongWrapper(String ISOString, String XSDType) throws ISOConvertException
	{
		return new Long(ISOXSDStringToLong(ISOString, XSDType));
	}

	/**
	 * Conversion ISO-8601, -> JAVA (java.lang.short)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des short)
	 * @return java.lang.short
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public short ISOXSDStringToShort(String ISOString, String XSDType) throws ISOConvertException
	{
		short retShort = 0;
		if ( XSDType.compareTo(XSDt_BYTE) == 0 ||
			 XSDType.compareTo(XSDt_UBYTE) == 0 ||
			 XSDType.compareTo(XSDt_SHORT) == 0
		   )
		{
			try
			{
				// byte, unsignedByte and short all accept the full short range, -32768 to 32767.
				retShort = Short.parseShort(ISOString);
			} catch (NumberFormatException numEx)
			{
				throw new ISOConvertException(ISOConvertException.CONVERT_ERR_STRING_SHORT_NUMBER_WRONG_FORMAT,
											  numEx.getLocalizedMessage());
			}
		} else // Unknow ISO XSD type
		{
			throw new ISOConvertException(ISOConvertException.CONVERT_ERR_UNKNOW_XSD_TYPE,
										  DlgBoxErrorMessage.getMessageRTLocalized("ISO_CONVERT_ERR_UNKNOW_XSD_TYPE", XSDType, null));
		}
		return retShort;
	}

	/**
	 * Conversion ISO-8601, -> JAVA (java.lang.Short)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des short)
	 * @return java.lang.Short
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public Short ISOXSDStringToShortWrapper(String ISOString, String XSDType) throws ISOConvertException
	{
		return new Short(ISOXSDStringToShort(ISOString, XSDType));
	}

	/**
	 * Conversion ISO-8601, -> JAVA (Boolean)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des Boolean)
	 * @return java.lang.Boolean
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public boolean ISOXSDStringToBool(String ISOString, String XSDType) throws ISOConvertException
	{
		boolean retBool = false;
		if ( XSDType.compareTo(XSDt_BOOLEAN) == 0 )
		{
			// Only "true" in any case, or "1", gives true. Anything else, including garbage, gives
			// false without an error. A null ISOString throws NullPointerException.
			retBool = ( (ISOString.compareToIgnoreCase("true") == 0) ||
						(ISOString.compareTo("1") == 0) );
		} else // Unknow ISO XSD type
		{
			throw new ISOConvertException(ISOConvertException.CONVERT_ERR_UNKNOW_XSD_TYPE,
										  DlgBoxErrorMessage.getMessageRTLocalized("ISO_CONVERT_ERR_UNKNOW_XSD_TYPE", XSDType, Locale.getDefault()));
		}
		return retBool;
	}

	/**
	 * Conversion ISO-8601, -> JAVA (java.lang.Boolean)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des Boolean)
	 * @return java.lang.Boolean
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public Boolean ISOXSDStringToBoolWrapper(String ISOString, String XSDType) throws ISOConvertException
	{
		return new Boolean(ISOXSDStringToBool(ISOString, XSDType));
	}

	/**
	 * Conversion ISO-8601, -> JAVA (java.lang.double)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des double)
	 * @return java.lang.double
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public double ISOXSDStringToDouble(String ISOString, String XSDType) throws ISOConvertException
	{
		double retDouble = 0;
		if ( XSDType.compareTo(XSDt_DECIMAL) == 0 ||
			 XSDType.compareTo(XSDt_DOUBLE) == 0 ||
			 XSDType.compareTo(XSDt_FLOAT) == 0
		   )
		{
			try
			{
				// parseDouble trims surrounding whitespace and also accepts forms such as "1e3",
				// "NaN" and "Infinity". Decimal digits beyond double precision are lost.
				retDouble = Double.parseDouble(ISOString);
			} catch (NumberFormatException numEx)
			{
				throw new ISOConvertException(ISOConvertException.CONVERT_ERR_STRING_DOUBLE_NUMBER_WRONG_FORMAT,
											  numEx.getLocalizedMessage());
			}
		} else // Unknow ISO XSD type
		{
			throw new ISOConvertException(ISOConvertException.CONVERT_ERR_UNKNOW_XSD_TYPE,
										  DlgBoxErrorMessage.getMessageRTLocalized("ISO_CONVERT_ERR_UNKNOW_XSD_TYPE", XSDType, null));
		}
		return retDouble;
	}

	/**
	 * Conversion ISO-8601, -> JAVA (java.lang.Double)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée (un des Double)
	 * @return java.lang.Double
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public Double ISOXSDStringToDoubleWrapper(String ISOString, String XSDType) throws ISOConvertException
	{
		return new Double(ISOXSDStringToDouble(ISOString, XSDType));
	}

	/**
	 * Conversion ISO-8601, -> JAVA (byte[])<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @return byte[]
	 */
	final static public byte[] ISOXSDStringToBase64(String ISOString)
	{
		return Base64.decode(ISOString);
	}

	/**
	 * Conversion ISO-8601, -> JAVA (java.Object)<br>
	 * 
	 * @param ISOString
	 *            - String ISO-8601
	 * @param XSDType
	 *            - nom de type XSD (d'origine) de la donnée
	 * @return java.lang.Object
	 * 
	 * @exception ISOConvertException
	 *                ayant echoué
	 */
	final static public Object ISOXSDStringToAny(String ISOString, String XSDType) throws ISOConvertException
	{
		// These lists must match the type lists of each converter. A type missing here falls
		// through and is returned as plain text.
		if ( XSDType.compareTo(XSDt_DATE) == 0 ||
			 XSDType.compareTo(XSDt_TIME) == 0 ||
			 XSDType.compareTo(XSDt_GDAY) == 0 ||
			 XSDType.compareTo(XSDt_GMONTH) == 0 ||
			 XSDType.compareTo(XSDt_GYEAR) == 0 ||
			 XSDType.compareTo(XSDt_INT) == 0 ||
			 XSDType.compareTo(XSDt_USHORT) == 0 ||
			 XSDType.compareTo(XSDt_GYEARMONTH) == 0 ||
			 XSDType.compareTo(XSDt_GMONTHDAY) == 0
		   )
		{
			return ISOXSDStringToIntWrapper(ISOString, XSDType);
		} else if ( XSDType.compareTo(XSDt_DATETIME) == 0 ||
					XSDType.compareTo(XSDt_INTEGER) == 0 ||
					XSDType.compareTo(XSDt_LONG) == 0 ||
					XSDType.compareTo(XSDt_NEGINT) == 0 ||
					XSDType.compareTo(XSDt_NONNEGINT) == 0 ||
					XSDType.compareTo(XSDt_POSINT) == 0 ||
					XSDType.compareTo(XSDt_NONPOSINT) == 0 ||
					XSDType.compareTo(XSDt_ULONG) == 0
					)
		{
			return ISOXSDStringToLongWrapper(ISOString, XSDType);
		} else if ( XSDType.compareTo(XSDt_BYTE) == 0 ||
					XSDType.compareTo(XSDt_UBYTE) == 0 ||
					XSDType.compareTo(XSDt_SHORT) == 0
		   )
		{
			return ISOXSDStringToShortWrapper(ISOString, XSDType);
		} else if ( XSDType.compareTo(XSDt_BOOLEAN) == 0 )
		{
			return ISOXSDStringToBoolWrapper(ISOString, XSDType);
		} else if ( XSDType.compareTo(XSDt_DECIMAL) == 0 ||
					XSDType.compareTo(XSDt_DOUBLE) == 0 ||
					XSDType.compareTo(XSDt_FLOAT) == 0
		   )
		{
			return ISOXSDStringToDoubleWrapper(ISOString, XSDType);
		} else if ( XSDType.compareTo(XSDt_HEXBIN) == 0 )
		{
			return HexBinary.decode(ISOString);
		} else if ( XSDType.compareTo(XSDt_BASE64BIN) == 0 )
		{
			return ISOXSDStringToBase64(ISOString);
		} else // c'est du texte ...
		{
			// Every other name, unknown ones included, returns the text unchanged. This method
			// therefore never raises CONVERT_ERR_UNKNOW_XSD_TYPE.
			return ISOString;
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, so the lazy class fields
	 * can be assigned inside expressions.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
