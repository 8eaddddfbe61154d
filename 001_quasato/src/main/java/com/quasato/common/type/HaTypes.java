/*
 * Holds two sets of type codes: value types on the Java side (HTYP_) and field types (HTYP_ADEL_).
 * getJavaTypeFromAdeliaType turns a field's type code, length and decimal count into the matching
 * Java-side code.
 */
package com.quasato.common.type;

public class HaTypes {

	public  static final byte HTYP_ERROR        = 0;
	public  static final byte HTYP_STRING       = 1;
	public  static final byte HTYP_SHORT        = 2;
	public  static final byte HTYP_INT          = 3;
	public  static final byte HTYP_LONG         = 4;
	public  static final byte HTYP_DOUBLE       = 5;
	public  static final byte HTYP_BOOL         =6;
	public  static final byte HTYP_BLOB         = 10;



	public  static final byte HTYP_ADEL_ERROR        = 0;
	public  static final byte HTYP_ADEL_ALPHA        =1;
	public  static final byte HTYP_ADEL_NUM_E        =2;
	public  static final byte HTYP_ADEL_NUM_P        =3;
	public  static final byte HTYP_ADEL_NUM_BIN_2    =4;
	public  static final byte HTYP_ADEL_NUM_BIN_4    =5;
	public  static final byte HTYP_ADEL_BOOL        =6;
	public  static final byte HTYP_ADEL_DATE        =7;
	public  static final byte HTYP_ADEL_TIME        =8;
	public  static final byte HTYP_ADEL_TIMESTAMP   =9;
	public  static final byte HTYP_ADEL_BLOB        = 10;

	public  static final byte HTYP_LG_MEANINGLESS   =0;
	public  static final byte HTYP_NBDEC_MEANINGLESS=0;



	public static byte getJavaTypeFromAdeliaType(byte AdelType,
			int  Length,
			int  NbDecimals) {

		switch(AdelType) {
		case HTYP_ADEL_ERROR:
			return (HTYP_ERROR);

		case HTYP_ADEL_ALPHA:
			return (HTYP_STRING);

		case HTYP_ADEL_NUM_E:
		case HTYP_ADEL_NUM_P:
			// Any decimals select double. Otherwise the length decides: up to 9 digits, the
			// largest being 999,999,999, fits in int. From 10 digits the value can pass
			// 2,147,483,647, so long is used.
			if(NbDecimals > 0) {
				return (HTYP_DOUBLE);
			}
			else {
				if(Length >= 10)
					return (HTYP_LONG);
				else
					return (HTYP_INT);
			}

		case HTYP_ADEL_NUM_BIN_2:
			return (HTYP_SHORT);

		case HTYP_ADEL_NUM_BIN_4:
			return (HTYP_INT);

		// Dates and times travel as the YYYYMMDD and HHMMSS ints used by HaDate and HaTime.
		// Timestamps travel as the 17-digit long used by HaTimeStamp.
		case HTYP_ADEL_DATE:
		case HTYP_ADEL_TIME:
			return (HTYP_INT);

		case HTYP_ADEL_TIMESTAMP:
			return (HTYP_LONG);

		case HTYP_ADEL_BLOB:
			return (HTYP_BLOB);

		default :
			// Any other code, including HTYP_ADEL_BOOL, gives HTYP_ERROR.
			return (HTYP_ERROR);
		}

	}
}
