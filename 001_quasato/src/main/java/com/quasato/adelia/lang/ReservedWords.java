/*
 * Keeps the runtime values a generated program reads and writes through reserved words, plus
 * static helpers that compute them from the clock and from operand descriptions. The static
 * methods build the current date, year, month and day from a fresh Calendar, and give the lowest
 * and highest values an operand can hold from its kind code, digit count and decimals. Each
 * instance holds a start stamp set once by the constructor, numeric status fields, and text
 * fields. Each text field is a StringBuffer created on its first update and reused after that, and
 * its query method returns an empty string until the first update.
 */
package com.quasato.adelia.lang;

import com.quasato.adelia.template.aMetaPgm;
import com.quasato.adelia.template.aProgramW;

import java.text.DecimalFormat;
import java.util.Calendar;

public class ReservedWords {
	/**
	 * Selectors for the digit order of queryDate and queryDate8; any other byte makes both methods
	 * return 0.
	 */
	public final static byte	CME_MDY			= 0;
	public final static byte	CME_DMY			= 1;
	public final static byte	CME_YMD			= 2;

	/**
	 * Mnemonic for microFocus like: type of operand is alphanumeric.
	 */
	public final static int		MOR_TYPE_ALPHA			= 1;
	/**
	 * Mnemonic for microFocus like: type of operand is numeric binary on 2.
	 */
	public final static int		MOR_TYPE_NUM_BIN_2      = 2;
	/**
	 * Mnemonic for microFocus like: type of operand is numeric binary on 4.
	 */
	public final static int		MOR_TYPE_NUM_BIN_4      = 3;
	/**
	 * Mnemonic for microFocus like: type of operand is packed.
	 */
	public final static int		MOR_TYPE_PAQUET			= 4;
	/**
	 * Mnemonic for microFocus like: type of operand is extended.
	 */
	public final static int		MOR_TYPE_ETENDU			= 5;
	/**
	 * Mnemonic for microFocus like: type of operand is time.
	 */
	public final static int		MOR_TYPE_TIME			= 6;
	/**
	 * Mnemonic for microFocus like: type of operand is date.
	 */
	public final static int		MOR_TYPE_DATE			= 7;
	/**
	 * Mnemonic for microFocus like: type of operand is timestamp.
	 */
	public final static int		MOR_TYPE_TIMESTAMP		= 8;

	/**
	 * Value returned by the parameterless queryLoval, so the low value of text is the empty
	 * string.
	 */
	public final static String	MOR_BLANK				= "";
	public final static String	MOR_LANGAGE_GEN			= "JAVA";
	public final static String	MOR_SYSTEME_GEN			= "JAVA";

	public final static int		MOR_NON_TROUVE			= 100;
	public final static int		MOR_NORMAL				= 0;
	public final static int		MOR_BTN_OK_C			= 1;
	public final static int		MOR_BTN_ANNUL_C			= 2;
	public final static int		MOR_BTN_ABAND_C			= 3;
	public final static int		MOR_BTN_REP_C			= 4;
	public final static int		MOR_BTN_IGN_C			= 5;
	public final static int		MOR_BTN_OUI_C			= 6;
	public final static int		MOR_BTN_NON_C			= 7;



	/**
	 * Each buffer stays null until its update method runs; later updates clear the same buffer
	 * with setLength(0) and refill it instead of creating a new one.
	 */
	private	StringBuffer		m_Bloque				= null;
	private int 				m_CodeRetour			= 0;
	private int					m_RgErreur				= 0;
	private int					m_SqlCode				= 0;
	private long 				m_NoEnr					= 0L;
	private StringBuffer		m_Trouve				= null;
	private StringBuffer		m_Sgbd					= null;
	private StringBuffer		m_ProfilMid				= null;
	private StringBuffer		m_SqlState				= null;
	private StringBuffer		m_ProfilBd				= null;
	private StringBuffer		m_NomBd					= null;
	private StringBuffer		m_InfoSgbd				= null;
	private StringBuffer		m_NomMachine			= null;
	private StringBuffer		m_InfoSysteme			= null;
	private StringBuffer		m_MsgRetour				= null;
	/**
	 * Packs the start time and date into one number: HHMMSS times 1000000 plus the DMY value from
	 * queryDate.
	 */
	private	long				m_Time;

	public ReservedWords() {
		DecimalFormat myFormatter;
		Calendar  	  cal;

		// Get START-TIME.
		//
		myFormatter = new DecimalFormat("00");
		cal 		= Calendar.getInstance();

		// The DMY part is at most 311299, below 1000000, so it never reaches the time digits; for
		// example 14:05:09 gives 140509000000 plus the DMY value. Each field is padded to two
		// digits before the concatenated text is parsed.
		m_Time = Long.valueOf(
				(new StringBuffer()).append(myFormatter.format(cal.get(Calendar.HOUR_OF_DAY)))
				.append(myFormatter.format(cal.get(Calendar.MINUTE)))
				.append(myFormatter.format(cal.get(Calendar.SECOND))).toString()).longValue() 
						* (long)1000000 + queryDate(ReservedWords.CME_DMY);
	}
	/**
	 * Returns the current year in 2 digits.
	 * 
	 * @return integer Current year in 2 digits.
	 */
	public final static int queryYear() {
		// Taking the year modulo 100 drops the century and any leading zero, so a year ending in
		// 07 returns 7.
		return (Calendar.getInstance().get(Calendar.YEAR) % 100);
	}
	/**
	 * Returns the current year in 4 digits.
	 * 
	 * @return integer Current year in 4 digits.
	 */
	public final static int queryYear4() {
		return (Calendar.getInstance().get(Calendar.YEAR));
	}
	/**
	 * Returns the current day.
	 * 
	 * @return integer Current day.
	 */
	public final static int queryDay() {
		return Calendar.getInstance().get(Calendar.DATE);
	}
	/**
	 * Returns the current month.
	 * 
	 * @return integer Current month.
	 */
	public final static int queryMonth() {
		// Calendar months count from 0, so adding 1 gives 1 to 12.
		return (Calendar.getInstance().get(Calendar.MONTH) + 1 );
	}
	/**
	 * Returns the stamp built in the constructor, or the last value passed to updateTime; the
	 * clock is not read again.
	 */
	public final long queryTime() {
		return m_Time;
	}
	public final void updateTime(long NewTime) {
		m_Time	= NewTime;
	}
	/**
	 * Returns the current date with selectable format (see ReservedWords Class constants).
	 * 
	 * @param FormatDate byte Desired format for date.
	 * @return integer Current date as integer.
	 */
	public final static int queryDate(byte FormatDate) {
		// Each component is shifted by powers of 100, so the result is at most six digits and a
		// leading zero of the first field is lost. For example, with MDY, month 12, day 5 and
		// two-digit year 9 give 12*10000 + 5*100 + 9 = 120509.
		Calendar cal;

		// Get DATE.
		//
		cal = Calendar.getInstance();
		switch(FormatDate) {
			case ReservedWords.CME_MDY:
				return (cal.get(Calendar.MONTH) + 1) * 10000
						+ cal.get(Calendar.DATE) * 100
						+ cal.get(Calendar.YEAR) % 100;
			case ReservedWords.CME_DMY:
				return cal.get(Calendar.DATE) * 10000
						+ (cal.get(Calendar.MONTH) + 1) * 100
						+ cal.get(Calendar.YEAR) % 100;
			case ReservedWords.CME_YMD:
				return (cal.get(Calendar.YEAR) % 100) * 10000
						+ (cal.get(Calendar.MONTH) + 1) * 100
						+ cal.get(Calendar.DATE);
			default :
				return 0;
		}
	}
	/**
	 * Returns the current date with selectable format (see ReservedWords Class constants).
	 * 
	 * @param FormatDate byte Desired format for date.
	 * @return integer Current date as integer.
	 */
	public final static int queryDate8(byte FormatDate) {
		// Same layout as queryDate but with the four-digit year, so MDY and DMY shift by 1000000
		// and 10000, and YMD yields YYYYMMDD.
		Calendar cal;

		// Get DATE.
		//
		cal = Calendar.getInstance();
		switch(FormatDate) {
			case ReservedWords.CME_MDY:
				return (cal.get(Calendar.MONTH) + 1) * 1000000
						+ cal.get(Calendar.DATE) * 10000
						+ cal.get(Calendar.YEAR);
			case ReservedWords.CME_DMY:
				return cal.get(Calendar.DATE) * 1000000
						+ (cal.get(Calendar.MONTH) + 1) * 10000
						+ cal.get(Calendar.YEAR);
			case ReservedWords.CME_YMD:
				return cal.get(Calendar.YEAR) * 10000
						+ (cal.get(Calendar.MONTH) + 1) * 100
						+ cal.get(Calendar.DATE);
			default :
				return 0;
		}
	}
	/**
	 * Gets the user name.
	 * 
	 * @return String User name.
	 */
	public final static String queryUser() {
		// Reads the JVM system property user.name, the account running this process.
		return System.getProperty("user.name");
	}
	/**
	 * Gets the user name.
	 * 
	 * @return String User name.
	 */
	public final static String queryUser(aMetaPgm mPgm) {
		// A program of type aProgramW reports its remote user, and any exception from that call
		// gives an empty string rather than the local account. Any other program, and null
		// (instanceof is false for null), gets the user.name property.
		if(mPgm instanceof aProgramW) {
			try {
				return ((aProgramW)mPgm).getRemoteUser();
			}
			catch(Exception ex) {
				return "";
			}
		}
		else
			return System.getProperty("user.name");
	}
	public final static String queryLoval() {
		return MOR_BLANK;
	}
	public final static short queryLoval(short Var) {
		return Short.MIN_VALUE;
	}
	/**
	 * Kind codes follow the MOR_TYPE constants. Kind 3 gives Integer.MIN_VALUE. Kinds 4 and 5 give
	 * minus a run of Length nines, so Length 3 gives -999. Kind 6 gives 0, kind 7 gives 10101, and
	 * any other kind gives 0. Var only selects this overload.
	 */
	public final static int queryLoval(int Var, int KindOfData, int Length) {
		int res;
		int i;

		res = 0;
		switch(KindOfData) {
			case 3 :
				return Integer.MIN_VALUE;
			case 4 :
			case 5 :

				// Length 0 or less leaves res at 0; more than nine nines exceeds the int range and
				// wraps.
				for(i = 0; i < Length; i++) {
					res =  res * 10 + 9;
				}
				return res * -1;

			case 6 :
				return 0;
			case 7 :
				return 10101;
			default :
				return 0;
		}
	}
	/**
	 * Long version. Kind 3 has no case here and falls to the default 0. Kind 8 returns a fixed low
	 * timestamp.
	 */
	public final static long queryLoval(long Var, int KindOfData, int Length) {
		long res;
		int i;

		res = 0;
		switch(KindOfData) {

			case 4 :
			case 5 :

				for(i = 0; i < Length; i++) {
					res =  res * 10 + 9;
				}
				return res * -1;

			case 8 :

				return 10101000000000L;

			default :

				return 0;
		}
	}
	/**
	 * The nines are built as a whole number, then divided by 10 once per decimal place; Length 5
	 * with NbDec 2 gives 99999, then 999.99, returned as -999.99.
	 */
	public final static double queryLoval(double Var, int KindOfData, int Length, int NbDec) {
		double res;
		int i;

		res = 0;

		switch(KindOfData) {
			case 4 :
			case 5 :

				for(i = 0; i < Length; i++) {
					res =  res * 10 + 9;
				}
				if(NbDec > 0) {
					for(i = 0; i < NbDec; i++) {
						res = res / 10;
					}
				}
				return res * -1;

			default :
				return 0;
		}
	}
	public final static String queryHival(int Length) {
		StringBuffer Res;
		int i;

		Res = new StringBuffer(Length);

		for(i = 0 ; i < Length ; i++) {
			Res.append('\uFFFF');
		}
		return Res.toString();
	}
	public final static short queryHival(short Var) {
		return Short.MAX_VALUE;
	}
	/**
	 * Mirror of the int queryLoval. Kind 3 gives Integer.MAX_VALUE, kinds 4 and 5 give Length
	 * positive nines, kind 6 gives 240000 and kind 7 gives 99991231.
	 */
	public final static int queryHival(int Var, int KindOfData, int Length) {
		int res;
		int i;

		res = 0;
		switch(KindOfData) {
			case 3 :
				return Integer.MAX_VALUE;
			case 4 :
			case 5 :

				for(i = 0; i < Length; i++) {
					res =  res * 10 + 9;
				}
				return res;

			case 6 :
				return 240000;
			case 7 :

				return 99991231;

			default :
				return 0;
		}
	}
	/**
	 * Kinds 4 and 5 build positive nines as in the long low value; kind 8 returns a fixed high
	 * timestamp; other kinds, including 3, give 0.
	 */
	public final static long queryHival(long Var, int KindOfData, int Length) {
		long res;
		int i;

		res = 0;
		switch(KindOfData) {
			case 4 :
			case 5 :

				for(i = 0; i < Length; i++) {
					res =  res * 10 + 9;
				}
				return res;

			case 8 :
				return 99991231240000000L;

			default :
				return 0;
		}
	}
	/**
	 * Same scaling as the double queryLoval without the sign change: Length 5 with NbDec 2 gives
	 * 999.99.
	 */
	public final static double queryHival(double Var, int KindOfData, int Length, int NbDec) {
		double res;
		int i;

		res = 0;

		switch(KindOfData) {
			case 4 :
			case 5 :

				for(i = 0; i < Length; i++) {
					res =  res * 10 + 9;
				}
				if(NbDec > 0) {
					for(i = 0; i < NbDec; i++) {
						res = res / 10;
					}
				}
				return res;

			default :
				return 0;
		}
	}
	/**
	 * Same null-to-empty rule as every other text query in this class.
	 */
	public final	String queryBloque() {
		if(m_Bloque == null) {
			return "";
		}
		else {
			return m_Bloque.toString();
		}
	}
	/**
	 * The first call wraps Value in a new buffer; later calls overwrite the existing buffer's
	 * contents.
	 */
	public final	void updateBloque(String Value) {
		if(m_Bloque == null) {
			m_Bloque = new StringBuffer(Value);
		}
		else {
			m_Bloque.setLength(0);
			m_Bloque.append(Value);
		}
	}
	/**
	 * Char overload of the same update, storing a one-character value.
	 */
	public final	void updateBloque(char Value) {
		if(m_Bloque == null) {
			m_Bloque = new StringBuffer(String.valueOf(Value));
		}
		else {
			m_Bloque.setLength(0);
			m_Bloque.append(Value);
		}
	}
	public final	int queryCodeRetour() {
		return m_CodeRetour;
	}
	public final	void updateCodeRetour(int Value) {
		m_CodeRetour = Value;
	}
	public final	String queryMsgRetour () {
		if(m_MsgRetour == null) {
			return "";
		}
		else {
			return m_MsgRetour.toString();
		}
	}
	public final	void updateMsgRetour (String MsgValue) {
		if(m_MsgRetour == null) {
			m_MsgRetour = new StringBuffer(MsgValue);
		}
		else {
			m_MsgRetour.setLength(0);
			m_MsgRetour.append(MsgValue);
		}
	}
	public final	int queryRgErreur() {
		return m_RgErreur;
	}
	public final	void updateRgErreur(int Value) {
		m_RgErreur = Value;
	}
	public final	long queryNoEnr() {
		return m_NoEnr;
	}
	public final	void updateNoEnr(long Value) {
		m_NoEnr	= Value;
	}
	public final	int querySQLCode() {
		return m_SqlCode;
	}
	public final	void updateSQLCode(int Value) {
		m_SqlCode = Value;
	}
	public final	String queryTrouve() {
		if(m_Trouve == null) {
			return "";
		}
		else {
			return m_Trouve.toString();
		}
	}
	public final	void updateTrouve(String Value) {
		if(m_Trouve == null) {
			m_Trouve = new StringBuffer(Value);
		}
		else {
			m_Trouve.setLength(0);
			m_Trouve.append(Value);
		}
	}
	public final	void updateTrouve(char Value) {
		if(m_Trouve == null) {
			m_Trouve = new StringBuffer(String.valueOf(Value));
		}
		else {
			m_Trouve.setLength(0);
			m_Trouve.append(Value);
		}
	}
	public final	String querySGBD() {
		if(m_Sgbd == null) {
			return "";
		}
		else {
			return m_Sgbd.toString();
		}
	}
	/**
	 * Any value containing SQL SERVER, in any letter case, is stored as exactly SQL SERVER. Any
	 * other value is stored in upper case and cut to its first 15 characters, so "informational
	 * engine" is stored as "INFORMATIONAL E".
	 */
	public final	void updateSGBD(String Value) {
		if(m_Sgbd == null) {
			if(Value.toUpperCase().indexOf("SQL SERVER") != -1) {
				m_Sgbd = new StringBuffer("SQL SERVER");
			}
			else {
				m_Sgbd	= new StringBuffer(Value.toUpperCase().substring(0, Math.min(Value.length(), 15)));
			}
		}
		else {
			m_Sgbd.setLength(0);
			if(Value.toUpperCase().indexOf("SQL SERVER") != -1) {
				m_Sgbd.append("SQL SERVER");
			}
			else {
				m_Sgbd.append(Value.toUpperCase().substring(0, Math.min(Value.length(), 15)));
			}
		}
	}
	public final	String queryProfilMid() {
		if(m_ProfilMid == null) {
			return "";
		}
		else {
			return m_ProfilMid.toString();
		}
	}
	public final	void updateProfilMid(String Value) {
		if(m_ProfilMid == null) {
			m_ProfilMid = new StringBuffer(Value);
		}
		else {
			m_ProfilMid.setLength(0);
			m_ProfilMid.append(Value);
		}
	}
	public final	String querySQLState() {
		if(m_SqlState == null) {
			return "";
		}
		else {
			return m_SqlState.toString();
		}
	}
	public final	void updateSQLState(String Value) {
		// A null state is replaced by the text 99999 before it is stored, so querySQLState never
		// returns null after an update.
		if(Value == null) Value = "99999";
		if(m_SqlState == null) {
			m_SqlState = new StringBuffer(Value);
		}
		else {
			m_SqlState.setLength(0);
			m_SqlState.append(Value);
		}
	}
	public final	String queryProfilBD() {
		if(m_ProfilBd == null) {
			return "";
		}
		else {
			return m_ProfilBd.toString();
		}
	}
	public final	void updateProfilBD(String Value) {
		if(m_ProfilBd == null) {
			m_ProfilBd = new StringBuffer(Value);
		}
		else {
			m_ProfilBd.setLength(0);
			m_ProfilBd.append(Value);
		}
	}
	public final	String queryNomBD() {
		if(m_NomBd == null) {
			return "";
		}
		else {
			return m_NomBd.toString();
		}
	}
	public final	void updateNomBD(String Value) {
		if(m_NomBd == null) {
			m_NomBd = new StringBuffer(Value);
		}
		else {
			m_NomBd.setLength(0);
			m_NomBd.append(Value);
		}
	}
	public final	String queryInfoSGBD() {
		if(m_InfoSgbd == null) {
			return "";
		}
		else {
			return m_InfoSgbd.toString();
		}
	}
	public final	void updateInfoSGBD(String Value) {
		if(m_InfoSgbd == null) {
			m_InfoSgbd = new StringBuffer(Value);
		}
		else {
			m_InfoSgbd.setLength(0);
			m_InfoSgbd.append(Value);
		}
	}
	public final	String queryNomMachine() {
		if(m_NomMachine == null) {
			return "";
		}
		else {
			return m_NomMachine.toString();
		}
	}
	public final	void updateNomMachine(String Value) {
		if(m_NomMachine == null) {
			m_NomMachine = new StringBuffer(Value);
		}
		else {
			m_NomMachine.setLength(0);
			m_NomMachine.append(Value);
		}
	}
	public final	String queryInfoSysteme() {
		if(m_InfoSysteme == null) {
			return "";
		}
		else {
			return m_InfoSysteme.toString();
		}
	}

	/**
	 * Last text field; it follows the same create-on-first-call, then clear-and-refill pattern as
	 * the buffers above.
	 */
	public final	void updateInfoSysteme(String Value) {
		if(m_InfoSysteme == null) {
			m_InfoSysteme = new StringBuffer(Value);
		}
		else {
			m_InfoSysteme.setLength(0);
			m_InfoSysteme.append(Value);
		}
	}

}
