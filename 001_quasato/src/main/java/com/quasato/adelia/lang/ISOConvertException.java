package com.quasato.adelia.lang;

/**
 * Classe d'exception de conversion<br>
 * Cette classe est utilisée lors de la conversion de chaînes ISO-8601 selon leur type XSD
 */
public class ISOConvertException extends Exception
{
	/**
	 * Codes are negative, one per target type. -10 means the XSD type name is not handled by the
	 * called converter.
	 */
	final static public int CONVERT_ERR_STRING_INT_NUMBER_WRONG_FORMAT = -1;
	final static public int CONVERT_ERR_STRING_YEARMONTH_WRONG_FORMAT = -2;
	final static public int CONVERT_ERR_STRING_MONTHDAY_WRONG_FORMAT = -3;
	final static public int CONVERT_ERR_STRING_DATE_WRONG_FORMAT = -4;
	final static public int CONVERT_ERR_STRING_TIME_WRONG_FORMAT = -5;
	final static public int CONVERT_ERR_STRING_DATETIME_WRONG_FORMAT = -6;
	final static public int CONVERT_ERR_STRING_SHORT_NUMBER_WRONG_FORMAT = -7;
	final static public int CONVERT_ERR_STRING_LONG_NUMBER_WRONG_FORMAT = -8;
	final static public int CONVERT_ERR_STRING_DOUBLE_NUMBER_WRONG_FORMAT = -9;
	final static public int CONVERT_ERR_UNKNOW_XSD_TYPE = -10;
	private int m_ConvertErrorNum;
	private String m_Message;

	/**
	 * Constructeur<br>
	 * Constructeur de l'exception de conversion.
	 * 
	 * @param numErr
	 *            code de l'erreur de conversion
	 * @param MsgErr
	 *            message d'erreur
	 */
	public ISOConvertException(int numErr, String MsgErr)
	{
		m_ConvertErrorNum = numErr;
		// A null MsgErr throws NullPointerException here.
		m_Message = new String(MsgErr);
	}

	/**
	 * Constructeur<br>
	 * Constructeur de l'exception de conversion, avec un message vide.
	 * 
	 * @param numErr
	 *            code de l'erreur de conversion
	 */
	public ISOConvertException(int numErr)
	{
		m_ConvertErrorNum = numErr;
		m_Message = new String("");
	}

	/**
	 * Propriété permettant de connaître le code de l'erreur
	 * @return (int) le code d'erreur
	 */
	public final int getConvertErrNum()
	{
		return m_ConvertErrorNum;
	}

	/**
	 * Propriété permettant de connaître le message lié à l'erreur
	 * @return (String) le message d'erreur
	 */
	public final String getMessage()
	{
		// The superclass message is never set, so this field is the only message text. It is ""
		// when the one-argument constructor is used.
		return m_Message;
	}
}
