package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.Automaton;
import com.quasato.adelia.common.RegExp;
import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.InputControlMgr;
import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Server-side state of a calendar tag. It holds the display properties and three lists of
 * date-dependent settings (class, selection and tooltip), filled by the set calls and searched by
 * the get calls.
 */
public class AWSTagLibCalendar extends AWSTagLibObject
{
	
	/**
	 * Arguments of setClassDate. With three arguments: int 1 is an exact date or object 1 an
	 * expiration pattern, object 2 is the class and the status is at 3. With four: ints 1 and 2
	 * are a date range, object 3 is the class and the status is at 4.
	 */
	public class ParamSetClassDate extends ParamVisualObj
	{
		int m_ParamInt1;
		int m_ParamInt2;
		Object m_ParamString1;
		Object m_ParamString2;
		Object m_ParamString3;
		short m_ParamShort3;
		boolean m_SetParamInt1 = false;
		boolean m_SetParamInt2 = false;
		
		
		// Interface du contrat iParameter
		    
		    /** Supprime les param?tres*/
		protected void clearParam()
		{
			// Only the set flags are reset; the int and short values keep what the previous call
			// left. isIntParamSet is what tells a fresh int from a stale one, and the get methods
			// test it before comparing dates.
			m_SetParamInt1 = false;
			m_SetParamInt2 = false;
			m_ParamString1 = null;
			m_ParamString2 = null;
			m_ParamString3 = null;
		}
		
		    /** Positionne un param?tre de type short*/
		public void setShortParam(short Value,int PosParam)
		{
			switch(PosParam)
			{
				// Positions 3 and 4 share one field. With three arguments the status is the third,
				// and with four (a date range) it is the fourth, so setClassDate can write the
				// status to either slot.
				case 3:
				case 4:
					m_ParamShort3 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type short*/
		public short getShortParam(int PosParam)
		{
			switch(PosParam)
			{
				case 3:
				case 4:
					return m_ParamShort3;
				default:
					return 0;
			}
		}
		
		/** Positionne un param?tre de type objet */
		public void setObjectParam(Object Value,int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					m_ParamString1 = Value;
					break;
				case 2:
					m_ParamString2 = Value;
					break;
				case 3:
					m_ParamString3 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type objet*/
		public Object getObjectParam(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_ParamString1;
				case 2:
					return m_ParamString2;
				case 3:
					return m_ParamString3;
				default:
					return null;
			}
		}
		
		/** Positionne un param?tre de type entier sign&eacute; sur 32 bits. */
		public void setIntParam(int Value,int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					m_ParamInt1 = Value;
					m_SetParamInt1 = true;
					break;
				case 2:
					m_ParamInt2 = Value;
					m_SetParamInt2 = true;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type entier sign&eacute; sur 32 bits.*/
		public int getIntParam(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_ParamInt1;
				case 2:
					return m_ParamInt2;
				default:
					return 0;
			}
		}
		
		/** teste la pr‚sence d'un param?tre entier*/
		public boolean isIntParamSet(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_SetParamInt1;
				case 2:
					return m_SetParamInt2;
				default:
					return false;
			}
		}	
	
		//	Fin d'interface
	
		public Object clone()
	    {
			ParamSetClassDate objTmp = new ParamSetClassDate();
	    	objTmp.m_NbParam = m_NbParam;
	    	objTmp.m_ParamInt1 = m_ParamInt1;
	    	objTmp.m_ParamInt2 = m_ParamInt2;
	    	objTmp.m_ParamShort3 = m_ParamShort3;
	    	objTmp.m_ParamString1 = m_ParamString1 == null?null:m_ParamString1.toString();
	    	objTmp.m_ParamString2 = m_ParamString2 == null?null:m_ParamString2.toString();
	    	objTmp.m_ParamString3 = m_ParamString3 == null?null:m_ParamString3.toString();
	    	objTmp.m_SetParamInt1 = m_SetParamInt1;
	    	objTmp.m_SetParamInt2 = m_SetParamInt2;
	    	
	    	return objTmp;
	    }
		
		
	}
	
	/**
	 * Arguments of setSelectionDate. With three arguments: int 1 or object 1 is a date or pattern,
	 * the flag is at 2 and the status at 3. With four: ints 1 and 2 are a range, the flag is at 3
	 * and the status at 4.
	 */
	public class ParamSetSelectionDate extends ParamVisualObj
	{
		int m_ParamInt1;
		int m_ParamInt2;
		Object m_ParamString1;
		short m_ParamShort3;
		boolean m_ParamBool2;
		boolean m_SetParamInt1 = false;
		boolean m_SetParamInt2 = false;
		
		
		// Interface du contrat iParameter
		    
		    /** Supprime les param?tres*/
		protected void clearParam()
		{
			// As in ParamSetClassDate, the int and short values and the flag survive a clear; only
			// the set flags and the object are reset.
			m_SetParamInt1 = false;
			m_SetParamInt2 = false;
			m_ParamString1 = null;
		}
		
		    /** Positionne un param?tre de type short*/
		public void setShortParam(short Value,int PosParam)
		{
			switch(PosParam)
			{
				case 3:
				case 4:
					m_ParamShort3 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type short*/
		public short getShortParam(int PosParam)
		{
			switch(PosParam)
			{
				case 3:
				case 4:
					return m_ParamShort3;
				default:
					return 0;
			}
		}
		
		/** Positionne un param?tre de type objet */
		public void setObjectParam(Object Value,int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					m_ParamString1 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type objet*/
		public Object getObjectParam(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_ParamString1;
				default:
					return null;
			}
		}
		
		/** Positionne un param?tre de type entier sign&eacute; sur 32 bits. */
		public void setIntParam(int Value,int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					m_ParamInt1 = Value;
					m_SetParamInt1 = true;
					break;
				case 2:
					m_ParamInt2 = Value;
					m_SetParamInt2 = true;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type entier sign&eacute; sur 32 bits.*/
		public int getIntParam(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_ParamInt1;
				case 2:
					return m_ParamInt2;
				default:
					return 0;
			}
		}
		
		/** Positionne un param?tre de type Boolean.*/
		public void setBoolParam(boolean Value,int PosParam)
		{
			switch(PosParam)
			{
				// Positions 2 and 3 share one field. The selection flag is the second argument of
				// a single-date call and the third of a range call, and getSelectionDate always
				// reads it at position 2.
				case 2:
				case 3:
					m_ParamBool2 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type Boolean.*/
		public boolean getBoolParam(int PosParam)
		{
			switch(PosParam)
			{
				case 2:
				case 3:
					return m_ParamBool2;
				default:
					return false;
			}
		}
		
		/** teste la pr‚sence d'un param?tre entier*/
		public boolean isIntParamSet(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_SetParamInt1;
				case 2:
					return m_SetParamInt2;
				default:
					return false;
			}
		}	
	
		//	Fin d'interface
		
		public Object clone()
	    {
			ParamSetSelectionDate objTmp = new ParamSetSelectionDate();
	    	objTmp.m_NbParam = m_NbParam;
	    	objTmp.m_ParamInt1 = m_ParamInt1;
	    	objTmp.m_ParamInt2 = m_ParamInt2;
	    	objTmp.m_ParamShort3 = m_ParamShort3;
	    	objTmp.m_ParamString1 = m_ParamString1 == null?null:m_ParamString1.toString();
	    	objTmp.m_SetParamInt1 = m_SetParamInt1;
	    	objTmp.m_SetParamInt2 = m_SetParamInt2;
	    	objTmp.m_ParamBool2 = m_ParamBool2;
	    	
	    	return objTmp;
	    }
		
	}
	
	/**
	 * Arguments of setTooltipDate. With four arguments: int 1 or object 1 is a date or pattern,
	 * objects 2 and 3 are the two strings and the status is at 4. With five: ints 1 and 2 are a
	 * range, objects 3 and 4 are the strings and the status is at 5.
	 */
	public class ParamSetTooltipDate extends ParamVisualObj
	{
		int m_ParamInt1;
		int m_ParamInt2;
		Object m_ParamString1;
		Object m_ParamString2;
		Object m_ParamString3;
		Object m_ParamString4;
		short m_ParamShort4;
		boolean m_SetParamInt1 = false;
		boolean m_SetParamInt2 = false;
		
		
		// Interface du contrat iParameter
		    
		    /** Supprime les param?tres*/
		protected void clearParam()
		{
			// The int and short values survive a clear; only the set flags and the four objects
			// are reset.
			m_SetParamInt1 = false;
			m_SetParamInt2 = false;
			m_ParamString1 = null;
			m_ParamString2 = null;
			m_ParamString3 = null;
			m_ParamString4 = null;
		}
		
		    /** Positionne un param?tre de type short*/
		public void setShortParam(short Value,int PosParam)
		{
			switch(PosParam)
			{
				// Positions 4 and 5 share one field, the status. It is the fourth argument of a
				// single-date or pattern call and the fifth of a range call.
				case 4:
				case 5:
					m_ParamShort4 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type short*/
		public short getShortParam(int PosParam)
		{
			switch(PosParam)
			{
				case 4:
				case 5:
					return m_ParamShort4;
				default:
					return 0;
			}
		}
		
		/** Positionne un param?tre de type objet */
		public void setObjectParam(Object Value,int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					m_ParamString1 = Value;
					break;
				case 2:
					m_ParamString2 = Value;
					break;
				case 3:
					m_ParamString3 = Value;
					break;
				case 4:
					m_ParamString4 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type objet*/
		public Object getObjectParam(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_ParamString1;
				case 2:
					return m_ParamString2;
				case 3:
					return m_ParamString3;
				case 4:
					return m_ParamString4;
				default:
					return null;
			}
		}
		
		/** Positionne un param?tre de type entier sign&eacute; sur 32 bits. */
		public void setIntParam(int Value,int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					m_ParamInt1 = Value;
					m_SetParamInt1 = true;
					break;
				case 2:
					m_ParamInt2 = Value;
					m_SetParamInt2 = true;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type entier sign&eacute; sur 32 bits.*/
		public int getIntParam(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_ParamInt1;
				case 2:
					return m_ParamInt2;
				default:
					return 0;
			}
		}
		
		/** teste la pr‚sence d'un param?tre entier*/
		public boolean isIntParamSet(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_SetParamInt1;
				case 2:
					return m_SetParamInt2;
				default:
					return false;
			}
		}	
	
		//	Fin d'interface
	
		public Object clone()
	    {
			ParamSetTooltipDate objTmp = new ParamSetTooltipDate();
	    	objTmp.m_NbParam = m_NbParam;
	    	objTmp.m_ParamInt1 = m_ParamInt1;
	    	objTmp.m_ParamInt2 = m_ParamInt2;
	    	objTmp.m_ParamShort4 = m_ParamShort4;
	    	objTmp.m_ParamString1 = m_ParamString1 == null?null:m_ParamString1.toString();
	    	objTmp.m_ParamString2 = m_ParamString2 == null?null:m_ParamString2.toString();
	    	objTmp.m_ParamString3 = m_ParamString3 == null?null:m_ParamString3.toString();
	    	objTmp.m_ParamString4 = m_ParamString4 == null?null:m_ParamString4.toString();
	    	objTmp.m_SetParamInt1 = m_SetParamInt1;
	    	objTmp.m_SetParamInt2 = m_SetParamInt2;
	    	
	    	return objTmp;
	    }
	}
	
	/**
	 * Arguments of getClassDate: int 1 is the date looked up, object 2 is an HaString that
	 * receives the class, and the status is at 3.
	 */
	public class ParamGetClassDate extends ParamVisualObj
	{
		int m_ParamInt1;
		Object m_ParamString2;
		short m_ParamShort3;
		boolean m_SetParamInt1 = false;
		
		
		// Interface du contrat iParameter
		    
		    /** Positionne un param?tre de type short*/
		public void setShortParam(short Value,int PosParam)
		{
			switch(PosParam)
			{
				case 3:
					m_ParamShort3 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type short*/
		public short getShortParam(int PosParam)
		{
			switch(PosParam)
			{
				case 3:
					return m_ParamShort3;
				default:
					return 0;
			}
		}
		
		/** Positionne un param?tre de type objet */
		public void setObjectParam(Object Value,int PosParam)
		{
			switch(PosParam)
			{
				case 2:
					m_ParamString2 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type objet*/
		public Object getObjectParam(int PosParam)
		{
			switch(PosParam)
			{
				case 2:
					return m_ParamString2;
				default:
					return null;
			}
		}
		
		/** Positionne un param?tre de type entier sign&eacute; sur 32 bits. */
		public void setIntParam(int Value,int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					m_ParamInt1 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type entier sign&eacute; sur 32 bits.*/
		public int getIntParam(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_ParamInt1;
				default:
					return 0;
			}
		}
	
		//	Fin d'interface
	
	}
	
	/**
	 * Arguments of getSelectionDate: int 1 is the date looked up, the flag is returned at 2 and
	 * the status at 3.
	 */
	public class ParamGetSelectionDate extends ParamVisualObj
	{
		int m_ParamInt1;
		boolean m_ParamBool2;
		short m_ParamShort3;
		
		
		// Interface du contrat iParameter
		    
		    /** Positionne un param?tre de type short*/
		public void setShortParam(short Value,int PosParam)
		{
			switch(PosParam)
			{
				case 3:
					m_ParamShort3 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type short*/
		public short getShortParam(int PosParam)
		{
			switch(PosParam)
			{
				case 3:
					return m_ParamShort3;
				default:
					return 0;
			}
		}
		
		/** Positionne un param?tre de type entier sign&eacute; sur 32 bits. */
		public void setIntParam(int Value,int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					m_ParamInt1 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type entier sign&eacute; sur 32 bits.*/
		public int getIntParam(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_ParamInt1;
				default:
					return 0;
			}
		}
		
		/** Positionne un param?tre de type Boolean.*/
		public void setBoolParam(boolean Value,int PosParam)
		{
			switch(PosParam)
			{
				case 2:
					m_ParamBool2 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type Boolean.*/
		public boolean getBoolParam(int PosParam)
		{
			switch(PosParam)
			{
				case 2:
					return m_ParamBool2;
				default:
					return false;
			}
		}
	
		//	Fin d'interface
	
	}
	
	/**
	 * Arguments of getTooltipDate: int 1 is the date looked up, objects 2 and 3 are HaStrings that
	 * receive the two strings, and the status is at 4.
	 */
	public class ParamGetTooltipDate extends ParamVisualObj
	{
		int m_ParamInt1;
		Object m_ParamString2;
		Object m_ParamString3;
		short m_ParamShort4;		
		
		
		// Interface du contrat iParameter
		    
		    /** Positionne un param?tre de type short*/
		public void setShortParam(short Value,int PosParam)
		{
			switch(PosParam)
			{
				case 4:
					m_ParamShort4 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type short*/
		public short getShortParam(int PosParam)
		{
			switch(PosParam)
			{
				case 4:
					return m_ParamShort4;
				default:
					return 0;
			}
		}
		
		/** Positionne un param?tre de type objet */
		public void setObjectParam(Object Value,int PosParam)
		{
			switch(PosParam)
			{
				case 2:
					m_ParamString2 = Value;
					break;
				case 3:
					m_ParamString3 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type objet*/
		public Object getObjectParam(int PosParam)
		{
			switch(PosParam)
			{
				case 2:
					return m_ParamString2;
				case 3:
					return m_ParamString3;
				default:
					return null;
			}
		}
		
		/** Positionne un param?tre de type entier sign&eacute; sur 32 bits. */
		public void setIntParam(int Value,int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					m_ParamInt1 = Value;
					break;
				default:
					break;
			}
		}
		
		/** Lit un param?tre de type entier sign&eacute; sur 32 bits.*/
		public int getIntParam(int PosParam)
		{
			switch(PosParam)
			{
				case 1:
					return m_ParamInt1;
				default:
					return 0;
			}
		}
	
		//	Fin d'interface
	
	}
	
	// Constantes
	
	protected static String FORMAT_JMA	= "DMY";
	protected static String FORMAT_JAM	= "DYM";
	protected static String FORMAT_MJA	= "MDY";
	protected static String FORMAT_MAJ	= "MYD";
	/**
	 * setValue treats the current date from HaDateTimeStamp as YMD and converts it only when
	 * m_DateFormat differs from this.
	 */
	protected static String FORMAT_AMJ	= "YMD";
	protected static String FORMAT_AJM	= "YDM";
	
	/**
	 * The same strings serve as weekday codes in expiration patterns through the EXPDATE_
	 * constants, so changing one changes both.
	 */
	protected static String START_DAY_MONDAY	= "MON";	
	protected static String START_DAY_TUESDAY	= "TUE";	
	protected static String START_DAY_WEDNESDAY	= "WED";
	protected static String START_DAY_THURSDAY	= "THU";
	protected static String START_DAY_FRIDAY	= "FRI";
	protected static String START_DAY_SATURDAY	= "SAT";
	protected static String START_DAY_SUNDAY	= "SUN";
	
	public static String POPUP_DIV = "DIV";
	protected static String POPUP_WIN = "WIN";
	protected static String POPUP_WIN_MODAL = "WIN_MODAL";
	
	protected static String POS_NORTH = "NORTH";
	protected static String POS_SOUTH = "SOUTH";
	protected static String POS_EAST = "EAST";
	protected static String POS_WEST = "WEST";
	protected static String POS_NORTHEAST = "NORTHEAST";
	protected static String POS_SOUTHEAST = "SOUTHEAST";
	protected static String POS_SOUTHWEST = "SOUTHWEST";
	protected static String POS_NORTHWEST = "NORTHWEST";
	protected static String POS_CENTER = "CENTER";
	
	protected static String DAYS_NAME_1_LETTER = "LETTER1";
	protected static String DAYS_NAME_3_LETTER = "LETTER3";
	
	/**
	 * Separates year, month and day in an expiration pattern; both the pattern and the getExpDate*
	 * splitters use it.
	 */
	protected static char EXPDATE_SEP = '-';
	
	/**
	 * "A" in a field of an expiration pattern matches every value of that field.
	 */
	public static String EXPDATE_ALL = "A";
	public static String EXPDATE_MONDAY = START_DAY_MONDAY;
	public static String EXPDATE_TUESDAY = START_DAY_TUESDAY;
	public static String EXPDATE_WEDNESDAY = START_DAY_WEDNESDAY;
	public static String EXPDATE_THURSDAY = START_DAY_THURSDAY;
	public static String EXPDATE_FRIDAY = START_DAY_FRIDAY;
	public static String EXPDATE_SATURDAY = START_DAY_SATURDAY;
	public static String EXPDATE_SUNDAY = START_DAY_SUNDAY;
	
	// Nom des m‚thodes
	
	protected final static String METHOD_NAME_SET_DATE_CLASS				= "setClassDate";
	protected final static String METHOD_NAME_SET_DATE_SELECTION			= "setSelectionDate";
	protected final static String METHOD_NAME_SET_DATE_TOOLTIP				= "setTooltipDate";
	protected final static String METHOD_NAME_GET_DATE_CLASS				= "getClassDate";
	protected final static String METHOD_NAME_GET_DATE_SELECTION			= "getSelectionDate";
	protected final static String METHOD_NAME_GET_DATE_TOOLTIP				= "getTooltipDate";
	
	protected final static Automaton AUTO_EXP_DATE;
	static
	{
		// The pattern is year-month-day joined by EXPDATE_SEP. Year is "A" or four digits; month
		// is "A" or one or two digits; day is "A", one or two digits, or a weekday code. Examples:
		// "A-A-SUN", "1234-A-15", "A-2-A". The digit counts are the only limit, so "A-99-A" also
		// passes.
		RegExp reg = new RegExp("(" + EXPDATE_ALL + "|[0-9]{4})" + EXPDATE_SEP + "(" + EXPDATE_ALL + "|[0-9]{1,2})" + EXPDATE_SEP +  "("+ EXPDATE_ALL + "|[0-9]{1,2}|" + EXPDATE_MONDAY + "|" + EXPDATE_TUESDAY + "|" + EXPDATE_WEDNESDAY + "|" + EXPDATE_THURSDAY + "|" + EXPDATE_FRIDAY + "|" + EXPDATE_SATURDAY + "|" + EXPDATE_SUNDAY + ")", 0);
		AUTO_EXP_DATE = reg.toAutomaton();
	}
	
	//	les propri‚t‚s de la détail 
	
	protected String m_Name;
	protected String m_Type;
	protected short m_Length;
	protected short m_Decimals;
	protected int m_MinDate;
	protected int m_MaxDate;
	protected boolean m_ShowWeekNumber;
	protected boolean m_ShowToday;
	protected String m_WeekStartDay;
	protected int m_Value;
	protected String m_BarColor;
	protected String m_MonthBgColor;
	protected String m_DaysColor;
	protected String m_TitleColor;
	protected String m_HorzLineColor;
	protected String m_VertLineColor;
	protected String m_DaysWeekColor;
	protected String m_NumWeekColor;
	protected String m_DateFormat;
	protected String m_BoundCtrl;
	protected String m_PopupType;
	protected String m_PopupPosition;
	protected boolean m_Enabled;
	protected boolean m_Visibility;
	
	protected String m_BarColorClass;
	protected String m_MonthBgColorClass;
	protected String m_DaysColorClass;
	protected String m_TitleColorClass;
	protected String m_HorzLineColorClass;
	protected String m_VertLineColorClass;
	protected String m_DaysWeekColorClass;
	protected String m_NumWeekColorClass;
	
	protected String m_DaysName;
	
	// la liste d'appels aux mthodes avec leur paramtres
	
	protected ArrayList m_TabParamSetClassDate = null;
	protected ArrayList m_TabParamSetSelectionDate = null;
	protected ArrayList m_TabParamSetTooltipDate = null;
	
	// Les param?tres des m‚thodes.
	
	private ParamSetClassDate m_pSetClassDate;
	private ParamSetSelectionDate m_pSetSelectionDate;
	private ParamSetTooltipDate m_pSetTooltipDate;
	private ParamGetClassDate m_pGetClassDate;
	private ParamGetSelectionDate m_pGetSelectionDate;
	private ParamGetTooltipDate m_pGetTooltipDate;
	
	/**
	 * CONSTRUCTEUR Par d?faut.<BR>
	 *		Initialise les propri?t?s du calendrier.
	 */
	public AWSTagLibCalendar() 
	{
		m_Name = "";
		m_Type = "";
		// -1 is the "not set" mark that setMinDate, setMaxDate and setValue test for.
		m_MinDate = -1;
		m_MaxDate = -1;
		m_Value = -1;
		m_BarColor = "";
		m_MonthBgColor = "";
		m_DaysColor = "";
		m_TitleColor = "";
		m_HorzLineColor = "";
		m_VertLineColor = "";
		m_DaysWeekColor = "";
		m_NumWeekColor = "";
		m_DateFormat = "";
		m_BoundCtrl = "";
		m_PopupType = "";
		m_PopupPosition = "";
		
		m_BarColorClass = "";
		m_MonthBgColorClass = "";
		m_DaysColorClass = "";
		m_TitleColorClass = "";
		m_HorzLineColorClass = "";
		m_VertLineColorClass = "";
		m_DaysWeekColorClass = "";
		m_NumWeekColorClass = "";
		
		m_DaysName = "";
		
		m_WeekStartDay = "";
		
	}

	/**
	 * 	m?thode qui permet de lire le nom du detail.
	 * 	@return 	renvoie le nom du detail
	 */
	public String getName()
	{
		return m_Name;
	}

	/**
	 * 	m?thode qui permet d'initialiser le nom du detail.
	 * 	@param name : 	nom du detail
	 * 	@return 		retourne true si l'initialisation s'est bien deroul?e
	 */
	public boolean setName(String name)
	{
		m_Name = name;
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire le type du detail.
	 * 	@return 	renvoie le type du detail
	 */
	public String getType()
	{
		return m_Type;
	}
	
	/**
	 * 	m?thode qui permet d'initialiser le type du detail.
	 * 	@param type : 	type du detail
	 * 	@return 		retourne true si l'initialisation s'est bien deroul?e
	 */
	public boolean setType(String type)
	{
		m_Type = type;
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire la m_Length du detail.
	 * 	@return 	renvoie la m_Length du detail
	 */
	public short getLength()
	{
		return m_Length;
	}

	/**
	 * 	m?thode qui permet d'initialiser la m_Length du detail.
	 * 	@param length :		la m_Length du detail
	 * 	@return 		retourne true si l'initialisation s'est bien deroul?e
	 */
	public boolean setLength(short length)
	{
		m_Length = length;
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire le nombre de decimal du detail.
	 * 	@return 	renvoie le nombre de decimal du detail
	 */
	public short getDecimals()
	{
		return m_Decimals;
	}

	/**
	 * 	m?thode qui permet d'initialiser le nombre de decimal du detail.
	 * 	@param decimals :		nombre de decimal du detail
	 * 	@return 		retourne true si l'initialisation s'est bien deroul?e
	 */
	public boolean setDecimals(short decimals)
	{
		m_Decimals = decimals;
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire l'indicateur d'affichage du numero de semaine.
	 * 	@return 	renvoie l'indicateur d'affichage du numero de semaine
	 */
	public boolean getShowWeekNumber()
	{
		return m_ShowWeekNumber;
	}

	/**
	 * 	m?thode qui permet d'initialiser l'indicateur d'affichage du numero de semaine.
	 * 	@param showWeekNumber :			indicateur d'affichage du numero de semaine
	 * 	@return 		retourne true si l'initialisation s'est bien deroul?e
	 */
	public boolean setShowWeekNumber(boolean showWeekNumber)
	{
		m_ShowWeekNumber = showWeekNumber;
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire l'indicateur d'affichage de la date du jour.
	 * 	@return 	renvoie l'indicateur d'affichage de la date du jour
	 */
	public boolean getShowToday()
	{
		return m_ShowToday;
	}

	/**
	 * 	m?thode qui permet d'initialiser l'indicateur d'affichage de la date du jour.
	 * 	@param showToday :			indicateur d'affichage de la date du jour
	 * 	@return 		retourne true si l'initialisation s'est bien deroul?e
	 */
	public boolean setShowToday(boolean showToday)
	{
		m_ShowToday = showToday;
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire le nom du jour de debut de semaine.
	 * 	@return 	renvoie le nom du jour de debut de semaine
	 */
	public String getWeekStartDay()
	{
		return m_WeekStartDay;
	}

	/**
	 * 	m?thode qui permet d'initialiser le nom du jour de debut de semaine.
	 * 	@param weekStartDay :			nom du jour de debut de semaine
	 * 	@return 		retourne true si l'initialisation s'est bien deroul?e
	 */
	public boolean setWeekStartDay(String weekStartDay)
	{
		// Only the seven weekday codes are accepted. Anything else, null included, returns false
		// and leaves the current value.
		if(START_DAY_MONDAY.equals(weekStartDay) || START_DAY_TUESDAY.equals(weekStartDay) || START_DAY_WEDNESDAY.equals(weekStartDay) || START_DAY_THURSDAY.equals(weekStartDay) || START_DAY_FRIDAY.equals(weekStartDay) || START_DAY_SATURDAY.equals(weekStartDay) || START_DAY_SUNDAY.equals(weekStartDay))
			m_WeekStartDay = weekStartDay;
		else
			return false;
		
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire la date max.
	 * 	@return 	renvoie la date max
	 */
	public int getMaxDate()
	{
		return m_MaxDate;
	}

	/**
	 * 	m?thode qui permet d'initialiser la date max.
	 * 	@param maxDate :			date max
	 * 	@return 		retourne true si l'initialisation s'est bien deroul?e
	 */
	public boolean setMaxDate(int maxDate)
	{
		// A max is checked against the min only once a min is set. A max below the min is refused:
		// false is returned and the old max is kept.
		if(m_MinDate == -1)
			m_MaxDate = maxDate;
		else
		{
			if(m_MinDate > maxDate)
					return false;
			else
				m_MaxDate = maxDate;
		}
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire la date min.
	 * 	@return 	renvoie la date min
	 */
	public int getMinDate()
	{
		return m_MinDate;
	}

	/**
	 * 	m?thode qui permet d'initialiser la date min.
	 * 	@param minDate :		date min
	 * 	@return 		retourne true si l'initialisation s'est bien deroul?e
	 */
	public boolean setMinDate(int minDate)
	{
		// A min is checked against the max only once a max is set. A min above the max is refused:
		// false is returned and the old min is kept.
		if(m_MaxDate == -1)
			m_MinDate = minDate;
		else
		{
			if(m_MaxDate < minDate)
					return false;
			else
				m_MinDate = minDate;
		}
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire la date courante.
	 * 	@return 	renvoie la date courante
	 */
	public int getValue()
	{
		return m_Value;
	}

	/**
	 * 	m?thode qui permet d'initialiser la date courante.
	 * 	@param value :		date courante
	 */
	public void setValue(int value)
	{
		// For type "DATE" the value is kept as given, with no format conversion.
		if("DATE".equals(m_Type))
		{
			if(m_Value == -1)
				m_Value = value;
			else
			{
				if((m_MinDate == -1 || value>=m_MinDate) && (m_MaxDate == -1 || value<=m_MaxDate))
					m_Value = value;
			}
		}
		else if("NUME".equals(this.m_Type) || "NUMP".equals(this.m_Type))
		{
			int adelDate;
			int curDate = HaDateTimeStamp.getCurrentDate();
			
			// Only lengths 6 and 8 are handled; for any other length m_Value stays as it was.
			switch(m_Length)
			{
				case 6 :
				{
					adelDate = pv_ConvertDate6ToDate(value, m_DateFormat);
					// The value is converted to YYYYMMDD only for the check; what is kept is the
					// value in the calendar's own format. A result of 0 from checkDateValue is
					// taken as valid. Otherwise today's date replaces the value, converted from
					// YMD into m_DateFormat.
					if(InputControlMgr.checkDateValue(adelDate) == 0)
						m_Value = value;
					else
					{
						// The 6-digit branch needs the 6-digit form of today, so curDate is read
						// again here. The 8-digit branch uses the value read above.
						curDate = HaDateTimeStamp.getCurrentDate6();
						// Object arguments are copied as their toString() value. The stored entry
						// keeps the text as it was at call time, even if the caller's object
						// changes later, and from here on the stored values are Strings.
						if(!AWSTagLibCalendar.FORMAT_AMJ.equals(m_DateFormat))
							m_Value = HaDateTimeStamp.FormatDate6(curDate, AWSTagLibCalendar.FORMAT_AMJ, m_DateFormat);
						else
							m_Value = curDate;
					}
				} break;
				
				case 8 :
				{
					adelDate = pv_ConvertDate8ToDate(value, m_DateFormat);
					if(InputControlMgr.checkDateValue(adelDate) == 0)
						m_Value = value;
					else
					{
						if(!AWSTagLibCalendar.FORMAT_AMJ.equals(m_DateFormat))
							m_Value = HaDateTimeStamp.FormatDate8(curDate, AWSTagLibCalendar.FORMAT_AMJ, m_DateFormat);
						else
							m_Value = curDate;
					}
				} break;
			}
		}
	}
	
	/**
	 * 	m?thode qui permet de lire la couleur des boutons.
	 * 	@return 	renvoie la couleur des boutons
	 */
	public String getBarColor()
	{
		return m_BarColor;
	}

	/**
	 * 	m?thode qui permet d'initialiser la couleur des boutons.
	 * 	@param barColor :		couleur des boutons
	 */
	public void setBarColor(String barColor)
	{
		m_BarColor = barColor;
	}
	
	/**
	 * 	m?thode qui permet de lire la couleur du fond du mois.
	 * 	@return 	renvoie la couleur du fond du mois
	 */
	public String getMonthBgColor()
	{
		return m_MonthBgColor;
	}

	/**
	 * 	m?thode qui permet d'initialiser la couleur du fond du mois.
	 * 	@param monthBgColor :		couleur du fond du mois
	 */
	public void setMonthBgColor(String monthBgColor)
	{
		m_MonthBgColor = monthBgColor;
	}
	
	/**
	 * 	m?thode qui permet de lire la couleur des jours.
	 * 	@return 	renvoie la couleur des jours
	 */
	public String getDaysColor()
	{
		return m_DaysColor;
	}

	/**
	 * 	m?thode qui permet d'initialiser la couleur des jours.
	 * 	@param daysColor :		couleur des jours
	 */
	public void setDaysColor(String daysColor)
	{
		m_DaysColor = daysColor;
	}
	
	/**
	 * 	m?thode qui permet de lire la couleur du fond du titre du detail.
	 * 	@return 	renvoie la couleur du fond du titre du detail
	 */
	public String getTitleColor()
	{
		return m_TitleColor;
	}

	/**
	 * 	m?thode qui permet d'initialiser la couleur du fond du titre du detail.
	 * 	@param titleColor :		couleur du fond du titre du detail
	 */
	public void setTitleColor(String titleColor)
	{
		m_TitleColor = titleColor;
	}
	
	/**
	 * 	m?thode qui permet de lire la couleur des lignes horizontals du detail.
	 * 	@return 	renvoie la couleur des lignes horizontals du detail
	 */
	public String getHorzLineColor()
	{
		return m_HorzLineColor;
	}

	/**
	 * 	m?thode qui permet d'initialiser la couleur des lignes horizontals du detail.
	 * 	@param horzLineColor :		couleur des lignes horizontals du detail
	 */
	public void setHorzLineColor(String horzLineColor)
	{
		m_HorzLineColor = horzLineColor;
	}
	
	/**
	 * 	m?thode qui permet de lire la couleur des lignes verticales du detail.
	 * 	@return 	renvoie la couleur des lignes verticales du detail
	 */
	public String getVertLineColor()
	{
		return m_VertLineColor;
	}

	/**
	 * 	m?thode qui permet d'initialiser la couleur des lignes verticales du detail.
	 * 	@param vertLineColor :		couleur des lignes verticales du detail
	 */
	public void setVertLineColor(String vertLineColor)
	{
		m_VertLineColor = vertLineColor;
	}
	
	/**
	 * 	m?thode qui permet de lire la couleur des jours de la semaine.
	 * 	@return 	renvoie la couleur des jours de la semaine
	 */
	public String getDaysWeekColor()
	{
		return m_DaysWeekColor;
	}

	/**
	 * 	m?thode qui permet d'initialiser la couleur des jours de la semaine.
	 * 	@param daysWeekColor :		couleur des jours de la semaine
	 */
	public void setDaysWeekColor(String daysWeekColor)
	{
		m_DaysWeekColor = daysWeekColor;
	}
	
	/**
	 * 	m?thode qui permet de lire la couleur des numeros de la semaine.
	 * 	@return 	renvoie la couleur des numeros de la semaine
	 */
	public String getNumWeekColor()
	{
		return m_NumWeekColor;
	}

	/**
	 * 	m?thode qui permet d'initialiser la couleur des numeros de la semaine.
	 * 	@param numWeekColor :		couleur des numeros de la semaine
	 */
	public void setNumWeekColor(String numWeekColor)
	{
		m_NumWeekColor = numWeekColor;
	}
	
	/**
	 * 	m?thode qui permet de lire la classe CSS de la couleur des boutons.
	 * 	@return 	renvoie la classe CSS de la couleur des boutons
	 */
	public String getBarColorClass()
	{
		return m_BarColorClass;
	}

	/**
	 * 	m?thode qui permet d'initialiser la classe CSS de la couleur des boutons.
	 * 	@param barColorClass :		classe CSS de la couleur des boutons
	 */
	public void setBarColorClass(String barColorClass)
	{
		m_BarColorClass = barColorClass;
	}
	
	/**
	 * 	m?thode qui permet de lire la classe CSS de la couleur du fond du mois.
	 * 	@return 	renvoie la classe CSS de la couleur du fond du mois
	 */
	public String getMonthBgColorClass()
	{
		return m_MonthBgColorClass;
	}

	/**
	 * 	m?thode qui permet d'initialiser la classe CSS de la couleur du fond du mois.
	 * 	@param monthBgColorClass :		classe CSS de la couleur du fond du mois
	 */
	public void setMonthBgColorClass(String monthBgColorClass)
	{
		m_MonthBgColorClass = monthBgColorClass;
	}
	
	/**
	 * 	m?thode qui permet de lire la classe CSS de la couleur des jours.
	 * 	@return 	renvoie la classe CSS de la couleur des jours
	 */
	public String getDaysColorClass()
	{
		return m_DaysColorClass;
	}

	/**
	 * 	m?thode qui permet d'initialiser la classe CSS de la couleur des jours.
	 * 	@param daysColorClass :		classe CSS de la couleur des jours
	 */
	public void setDaysColorClass(String daysColorClass)
	{
		m_DaysColorClass = daysColorClass;
	}
	
	/**
	 * 	m?thode qui permet de lire la classe CSS de la couleur du fond du titre du detail.
	 * 	@return 	renvoie la classe CSS de la couleur du fond du titre du detail
	 */
	public String getTitleColorClass()
	{
		return m_TitleColorClass;
	}

	/**
	 * 	m?thode qui permet d'initialiser la classe CSS de la couleur du fond du titre du detail.
	 * 	@param titleColorClass :		classe CSS de la couleur du fond du titre du detail
	 */
	public void setTitleColorClass(String titleColorClass)
	{
		m_TitleColorClass = titleColorClass;
	}
	
	/**
	 * 	m?thode qui permet de lire la classe CSS de la couleur des lignes horizontals du detail.
	 * 	@return 	renvoie la classe CSS de la couleur des lignes horizontals du detail
	 */
	public String getHorzLineColorClass()
	{
		return m_HorzLineColorClass;
	}

	/**
	 * 	m?thode qui permet d'initialiser la classe CSS de la couleur des lignes horizontals du detail.
	 * 	@param horzLineColorClass :		classe CSS de la couleur des lignes horizontals du detail
	 */
	public void setHorzLineColorClass(String horzLineColorClass)
	{
		m_HorzLineColorClass = horzLineColorClass;
	}
	
	/**
	 * 	m?thode qui permet de lire la classe CSS de la couleur des lignes verticales du detail.
	 * 	@return 	renvoie la classe CSS de la couleur des lignes verticales du detail
	 */
	public String getVertLineColorClass()
	{
		return m_VertLineColorClass;
	}

	/**
	 * 	m?thode qui permet d'initialiser la classe CSS de la couleur des lignes verticales du detail.
	 * 	@param vertLineColorClass :		classe CSS de la couleur des lignes verticales du detail
	 */
	public void setVertLineColorClass(String vertLineColorClass)
	{
		m_VertLineColorClass = vertLineColorClass;
	}
	
	/**
	 * 	m?thode qui permet de lire la classe CSS de la couleur des jours de la semaine.
	 * 	@return 	renvoie la classe CSS de la couleur des jours de la semaine
	 */
	public String getDaysWeekColorClass()
	{
		return m_DaysWeekColorClass;
	}

	/**
	 * 	m?thode qui permet d'initialiser la classe CSS de la couleur des jours de la semaine.
	 * 	@param daysWeekColorClass :		classe CSS de la couleur des jours de la semaine
	 */
	public void setDaysWeekColorClass(String daysWeekColorClass)
	{
		m_DaysWeekColorClass = daysWeekColorClass;
	}
	
	/**
	 * 	m?thode qui permet de lire la classe CSS de la couleur des numeros de la semaine.
	 * 	@return 	renvoie la classe CSS de la couleur des numeros de la semaine
	 */
	public String getNumWeekColorClass()
	{
		return m_NumWeekColorClass;
	}

	/**
	 * 	m?thode qui permet d'initialiser la classe CSS de la couleur des numeros de la semaine.
	 * 	@param numWeekColorClass :		classe CSS de la couleur des numeros de la semaine
	 */
	public void setNumWeekColorClass(String numWeekColorClass)
	{
		m_NumWeekColorClass = numWeekColorClass;
	}
	
	/**
	 * 	m?thode qui permet de lire la format de la date au jour.
	 * 	@return 	renvoie la format de la date au jour
	 */
	public String getDateFormat()
	{
		return m_DateFormat;
	}

	/**
	 * 	m?thode qui permet d'initialiser la format de la date au jour.
	 * 	@param dateFormat :		format de la date au jour
	 */
	public boolean setDateFormat(String dateFormat)
	{
		// Only the six format codes are accepted. Anything else, null included, returns false and
		// keeps the current format.
		if(	FORMAT_JMA.equals(dateFormat) ||
			FORMAT_JAM.equals(dateFormat) ||
			FORMAT_MJA.equals(dateFormat) ||
			FORMAT_MAJ.equals(dateFormat) ||
			FORMAT_AMJ.equals(dateFormat) ||
			FORMAT_AJM.equals(dateFormat) )
		{
			m_DateFormat = dateFormat;
		}
		else
			return false;
		
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire le detail consern? par le calendrier.
	 * 	@return 	renvoie le detail consern? par le calendrier
	 */
	public String getBoundCtrl()
	{
		return m_BoundCtrl;
	}

	/**
	 * 	m?thode qui permet d'initialiser le detail consern? par le calendrier.
	 * 	@param boundCtrl :		detail consern? par le calendrier
	 */
	public void setBoundCtrl(String boundCtrl)
	{
		m_BoundCtrl = boundCtrl;
	}
	
	/**
	 * 	m?thode qui permet de lire le mode d'affichage.
	 * 	@return 	renvoie le mode d'affichage
	 */
	public String getPopupType()
	{
		return m_PopupType;
	}

	/**
	 * 	m?thode qui permet d'initialiser le mode d'affichage.
	 * 	@param popupType :		mode d'affichage
	 */
	public boolean setPopupType(String popupType)
	{
		// Only "DIV", "WIN" and "WIN_MODAL" are accepted; anything else returns false and keeps
		// the current type.
		if(POPUP_DIV.equals(popupType) ||
			POPUP_WIN.equals(popupType) ||
			POPUP_WIN_MODAL.equals(popupType))
			m_PopupType = popupType;
		else
			return false;
		
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire le point cardinal du detail ? partir duquel la bulle sera affich? a l'?cran.
	 * 	@return 	renvoie le point cardinal du detail ? partir duquel la bulle sera affich? a l'?cran
	 */
	public String getPopupPosition()
	{
		return m_PopupPosition;
	}

	/**
	 * 	m?thode qui permet d'initialiser le point cardinal du detail ? partir duquel la bulle sera affich? a l'?cran.
	 * 	@param popupPosition :		point cardinal du detail ? partir duquel la bulle sera affich? a l'?cran
	 */
	public boolean setPopupPosition(String popupPosition)
	{
		// Only the nine position codes are accepted; anything else returns false and keeps the
		// current position.
		if(POS_NORTH.equals(popupPosition) ||
			POS_SOUTH.equals(popupPosition) ||
			POS_EAST.equals(popupPosition) ||
			POS_WEST.equals(popupPosition) ||
			POS_NORTHEAST.equals(popupPosition) ||
			POS_SOUTHEAST.equals(popupPosition) ||
			POS_SOUTHWEST.equals(popupPosition) ||
			POS_NORTHWEST.equals(popupPosition) ||
			POS_CENTER.equals(popupPosition))
			m_PopupPosition = popupPosition;
		else
			return false;
		
		return true;
	}
	
	/**
	 * 	m?thode qui permet de lire l'indicateur d'activation du detail.
	 * 	@return 	renvoie l'indicateur d'activation du detail
	 */
	public boolean getEnabled()
	{
		return m_Enabled;
	}

	/**
	 * 	m?thode qui permet d'initialiser l'indicateur d'activation du detail.
	 * 	@param enabled :			indicateur d'activation du detail
	 */
	public void setEnabled(boolean enabled)
	{
		m_Enabled = enabled;
	}
	
	/**
	 * 	m?thode qui permet de lire l'indicateur de visibilit? du detail.
	 * 	@return 	renvoie l'indicateur de visibilit? du detail
	 */
	public boolean getVisibility()
	{
		return m_Visibility;
	}

	/**
	 * 	m?thode qui permet d'initialiser l'indicateur de visibilit? du detail.
	 * 	@param visibility :			indicateur de visibilit? du detail
	 */
	public void setVisibility(boolean visibility)
	{
		m_Visibility = visibility;
	}
	
	/**
	 * 	m?thode qui permet de lire la longueur du nom des jours.
	 * 	@return 	renvoie la longueur du nom des jours
	 */
	public String getDaysName()
	{
		return m_DaysName;
	}

	/**
	 * 	m?thode qui permet d'initialiser la longueur du nom des jours.
	 * 	@param daysName :		 longueur du nom des jours
	 */
	public boolean setDaysName(String daysName)
	{
		// Only the one-letter and three-letter codes are accepted; anything else returns false and
		// keeps the current value.
		if(DAYS_NAME_1_LETTER.equals(daysName) || DAYS_NAME_3_LETTER.equals(daysName))
			m_DaysName = daysName;
		else
			return false;
		
		return true;
	}
	
	
	/* ************************************************************************* */
	/* *************************** M?thodes dans la base ******************************** */
	/* ************************************************************************* */
	
	/**
	 * 	m?thode germ?e ? contr?ler la date.
	 * 	@param request 		: 	Pgm appelant
	 *	@return 			 : 	<ul><li> 	0 Tout s'est bien pass
	 */
	public short checkValue(HttpServletRequest request)
	{
		// A missing request parameter gives null, which Integer.parseInt rejects with
		// NumberFormatException like any non-number, so both fall back to today's date. The result
		// is always 0; setValue does any correcting.
		String value = request.getParameter(getName());
		int val = 0;
		
		try
		{
			val = Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			val = HaDateTimeStamp.getCurrentDate();
		}
		
		setValue(val);
		
		return 0;
	}

	/**
	 * 	m?thode germ?e ? controler le statut du detail.
	 * 	@param request 		: 	Pgm appelant
	 *	@return 			 : 	<ul><li> 	0 Tout s'est bien pass
	 */
	public short checkState(HttpServletRequest request)
	{
		// Always 0; the state is not checked.
		return 0;
	}
	
	/**
	 * conversion de la date au format du calendrier au format AAAAMMJJ
	 */
	
	private static int pv_ConvertDate8ToDate(int Date, String Format)
	{
		int annee = 0;
		int mois = 0;
		int jour = 0;
		
		// Splits the value by the digit positions the format implies and rebuilds it as YYYYMMDD.
		// For "DMY", 1021234 (01 02 1234, the leading zero lost as an int) gives year 1021234 %
		// 10000 = 1234, month (1021234 / 10000) % 100 = 2 and day 1021234 / 1000000 = 1, so the
		// result is 12340201. An unknown format leaves all parts 0 and returns 0.
		if(AWSTagLibCalendar.FORMAT_AJM.equals(Format))
		{
			annee = Date / 10000;
			mois = Date % 100;
			jour = (Date / 100) % 100;
		}
		else if(AWSTagLibCalendar.FORMAT_AMJ.equals(Format))
		{
			annee = Date / 10000;
			mois = (Date / 100) % 100;
			jour = Date % 100;
		}
		else if(AWSTagLibCalendar.FORMAT_JAM.equals(Format))
		{
			annee = (Date / 100) % 10000;
			mois = Date %100;
			jour = Date / 1000000;
		}
		else if(AWSTagLibCalendar.FORMAT_JMA.equals(Format))
		{
			annee = Date % 10000;
			mois = (Date / 10000) % 100;
			jour = Date / 1000000;
		}
		else if(AWSTagLibCalendar.FORMAT_MAJ.equals(Format))
		{
			annee = (Date / 100) % 10000;
			mois = Date / 1000000;
			jour = Date % 100;
		}
		else if(AWSTagLibCalendar.FORMAT_MJA.equals(Format))
		{
			annee = Date % 10000;
			mois = Date / 1000000;
			jour = (Date / 10000) % 100;
		}
		
		return annee*10000 + mois*100 + jour;
	}
	
	/**
	 * conversion de la date au format AAMMJJ ou au format autre au format AAAAMMJJ
	 */
	
	private static int pv_ConvertDate6ToDate(int Date, String Format)
	{
		int annee = 0;
		int mois = 0;
		int jour = 0;
		// A two-digit year is always placed in the current century and never moved into the
		// previous one. If the current year were 1234, siecle is 1200, and "DMY" value 10234 (01
		// 02 34) gives day 1, month 2, year 1200 + 34, so 12340201.
		int siecle = HaDateTimeStamp.pfDateAnnee(HaDateTimeStamp.getCurrentDate()) / 100;
		siecle = siecle * 100;
		
		if(AWSTagLibCalendar.FORMAT_AJM.equals(Format))
		{
			annee = siecle + (Date / 10000);
			mois = Date % 100;
			jour = (Date / 100) % 100;
		}
		else if(AWSTagLibCalendar.FORMAT_AMJ.equals(Format))
		{
			annee = siecle + (Date / 10000);
			mois = (Date / 100) % 100;
			jour = Date % 100;
		}
		else if(AWSTagLibCalendar.FORMAT_JAM.equals(Format))
		{
			annee = siecle + ((Date / 100) % 100);
			mois = Date %100;
			jour = Date / 10000;
		}
		else if(AWSTagLibCalendar.FORMAT_JMA.equals(Format))
		{
			annee = siecle + (Date % 100);
			mois = (Date / 100) % 100;
			jour = Date / 10000;
		}
		else if(AWSTagLibCalendar.FORMAT_MAJ.equals(Format))
		{
			annee = siecle + ((Date / 100) % 100);
			mois =  Date / 10000;
			jour = Date % 100;
		}
		else if(AWSTagLibCalendar.FORMAT_MJA.equals(Format))
		{
			annee = siecle + (Date % 100);
			mois =  Date / 10000;
			jour = (Date / 100) % 100;
		}
		
		return annee*10000 + mois*100 + jour;
	}
	
	/**
	 * Appelle de la m?thode et de comprendre les param?tres de la date pour la classe 
	 * <UL>
	 * <LI> = 1 param?tre 	: d?signe une date 	: alors la date est affich?e selon avec la classe indiqu?e par le param?tre
	 * <LI> = 2 AAAA-MM-JJ : d?signe une plage 	: alors la plage de date est red?finie avec les classes
	 * <LI> = 3 AAAA-MM-JJ	: date d'expiration	: les dates valide verront leur classe s'afficher 
	 * </UL>	
	 */
	public void setClassDate(iParameter Param)
	{
		ParamSetClassDate objParam = (ParamSetClassDate) Param;
		// The argument count chooses the meaning of the call: 3 for a single date or pattern, 4
		// for a range. Any other count gets status 1.
		switch(objParam.getNumberParameter())
		{
			case 3: // date d'expiration AAAA-MM-JJ
			{
				Object expDate;
				if( (expDate = objParam.getObjectParam(1)) != null)
				{
					if(!checkExpDate(expDate.toString()))
					{
						Param.setShortParam((short)2, 3);
						// A pattern that fails checkExpDate returns here, before the entry is
						// added. So every stored three-argument entry holds either a null pattern
						// or one with both separators, which getExpDateYear, getExpDateMonth and
						// getExpDateDay rely on.
						return;
					}
					Param.setShortParam((short)0, 3);
				}
				else
					Param.setShortParam((short)0, 3);
			} break;
			case 4: // plage de date
			{
				if(objParam.getIntParam(1)>objParam.getIntParam(2)) // date de debut superieur a la date de fin
					Param.setShortParam((short)3, 4);
				else
					Param.setShortParam((short)0, 4);
			} break;
			default:
				// Status 1 at position 4, the same field as position 3.
				Param.setShortParam((short)1, 4); // nombre de param incorrect
			break;
		}
		
		if(m_TabParamSetClassDate == null)
			m_TabParamSetClassDate = new ArrayList();
		// A clone is stored rather than objParam itself. getParamSET_DATE_CLASS hands out the same
		// instance for every call and clears it, so storing that instance would make every entry
		// change with the next call. The clone is taken after the status is written, so it keeps
		// that status too. Entries with a wrong argument count are stored as well, but
		// getClassDate only looks at counts 3 and 4, so they never match.
		m_TabParamSetClassDate.add(objParam.clone());
	}
	
	public ArrayList getCallStackSetClassDate()
	{
		return m_TabParamSetClassDate;
	}

	public void setSelectionDate(iParameter Param)
	{
		ParamSetSelectionDate objParam = (ParamSetSelectionDate) Param;
		switch(objParam.getNumberParameter())
		{
			case 3: // date d'expiration AAAA-MM-JJ
			{
				Object expDate;
				if( (expDate = objParam.getObjectParam(1)) != null)
				{
					if(!checkExpDate(expDate.toString()))
					{
						Param.setShortParam((short)2, 3);
						return;
					}
					Param.setShortParam((short)0, 3);
				}
				else
					Param.setShortParam((short)0, 3);
			} break;
			case 4: // plage de date
			{
				// The status goes to position 3, which is the same field as position 4, so a range
				// call still reads it in its fourth slot.
				if(objParam.getIntParam(1)>objParam.getIntParam(2)) // date de debut superieur a la date de fin
					Param.setShortParam((short)3, 3);
				else
					Param.setShortParam((short)0, 3);
			} break;
			default:
				Param.setShortParam((short)1, 4); // nombre de param incorrect
			break;
		}
		
		if(m_TabParamSetSelectionDate == null)
			m_TabParamSetSelectionDate = new ArrayList();
		// A clone is stored for the same reason as in setClassDate: getParamSET_DATE_SELECTION
		// reuses and clears one instance for every call.
		m_TabParamSetSelectionDate.add(objParam.clone());
	}
	
	public ArrayList getCallStackSetSelectionDate()
	{
		return m_TabParamSetSelectionDate;
	}
	
	public void setTooltipDate(iParameter Param)
	{
		ParamSetTooltipDate objParam = (ParamSetTooltipDate) Param;
		switch(objParam.getNumberParameter())
		{
			// Tooltip counts are one higher than for classes: 4 for a single date or pattern, 5
			// for a range.
			case 4: // date d'expiration AAAA-MM-JJ
			{	
				Object expDate;
				if( (expDate = objParam.getObjectParam(1)) != null)
				{
					if(!checkExpDate(expDate.toString()))
					{
						Param.setShortParam((short)2, 4);
						return;
					}
					Param.setShortParam((short)0, 4);
				}
				else
					Param.setShortParam((short)0, 4);
			} break;
			case 5: // plage de date
			{
				if(objParam.getIntParam(1)>objParam.getIntParam(2)) // date de debut superieur a la date de fin
					Param.setShortParam((short)3, 5);
				else
					Param.setShortParam((short)0, 5);
			} break;
			default:
				Param.setShortParam((short)1, 5); // nombre de param incorrect
			break;
		}
		
		if(m_TabParamSetTooltipDate == null)
			m_TabParamSetTooltipDate = new ArrayList();
		// A clone is stored because getParamSET_DATE_TOOLTIP reuses and clears one instance for
		// every call.
		m_TabParamSetTooltipDate.add(objParam.clone());
	}
	
	public ArrayList getCallStackSetTooltipDate()
	{
		return m_TabParamSetTooltipDate;
	}

	public void getClassDate(iParameter Param)
	{
		ParamGetClassDate objParam = (ParamGetClassDate) Param;
		int dateGetClass;
		
		// No set call has been made yet, so status 2 is returned at once, as for a date that
		// matches nothing.
		if(m_TabParamSetClassDate == null || m_TabParamSetClassDate.size() == 0)
		{
			Param.setShortParam((short)2, 3);
			return;
		}
		
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		
		// Walks from the most recent call back to the oldest, so when several entries match the
		// same date, the last one set wins.
		for(int index = (m_TabParamSetClassDate.size()-1) ; index >= 0 ; index--)
		{
			ParamSetClassDate tmpParam = (ParamSetClassDate)m_TabParamSetClassDate.get(index);
			dateGetClass = Param.getIntParam(1);
			// A three-argument entry is tried first as an exact date, using int argument 1 and
			// only if it was set. Because the pattern test below is a separate if, it is then
			// tried as an expiration pattern from object argument 1.
			if(tmpParam.getNumberParameter() == 3)
			{
				if(tmpParam.isIntParamSet(1) && tmpParam.getIntParam(1) == dateGetClass)
				{
					((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
					// Status 0 at position 3 means a class was found and written into the caller's
					// HaString at object position 2.
					Param.setShortParam((short)0, 3);
					return;
				}
			}
			else if(tmpParam.getNumberParameter() == 4) // plage de date
			{
				// Range bounds are inclusive at both ends. For a range the class sits in object
				// argument 3, because arguments 1 and 2 are the bounds.
				if(dateGetClass<=tmpParam.getIntParam(2) && dateGetClass>=tmpParam.getIntParam(1) )
				{
					((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(3).toString());
					Param.setShortParam((short)0, 3);
					return;
				}
			}
			if(tmpParam.getNumberParameter() == 3) // date d'expiration
			{
				// A null pattern skips only this entry; the loop goes on with older ones.
				if(tmpParam.getObjectParam(1) == null) continue;
				String expDate = tmpParam.getObjectParam(1).toString();
				String year = getExpDateYear(expDate);
				String month = getExpDateMonth(expDate);
				String day = getExpDateDay(expDate);
				switch(getTypeExpDate(expDate))
				{
					case 0: // A-A-A
					{
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					}
					case 1: // A-A-#1
						// Calendar months count from 0, hence the -1. isDayDate then reads the day
						// of week from this date.
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						if(isDayDate(calendar, day))
						{
							((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
							Param.setShortParam((short)0, 3);
							return;
						}
						break;
					case 2: // A-A-#2
						try
						{
							// Integer.parseInt accepts leading zeros, so "05" and "5" both match
							// day 5. A weekday code never reaches this case, since getTypeExpDate
							// gives it type 1, 4, 7 or 10. The catch only leaves the switch, so a
							// non-number does not end the search.
							if(Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					case 3: // A-#3-A
						try
						{
							if(Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					case 4: // A-#3-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						try
						{
							if(Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)) || !isDayDate(calendar, day))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					case 5: // A-#3-#2
						try
						{
							if(Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					case 6: // #4-A-A
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					case 7: // #4-#5-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || !isDayDate(calendar, day))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					case 8: // #4-#5-#2
						try
						{	
							if(Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)) || Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					case 9: // #4-#6-A
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					case 10: // #7-#3-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)) || !isDayDate(calendar, day))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
					case 11: // #7-#3-#2
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)) || Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						Param.setShortParam((short)0, 3);
						return;
				}
			}
		}
		// Reached when no entry matches. Status 2 means no class for this date, and the caller's
		// HaString is left untouched.
		Param.setShortParam((short)2, 3);
	}

	public void getSelectionDate(iParameter Param)
	{
		ParamGetSelectionDate objParam = (ParamGetSelectionDate) Param;
		int dateGetSelection;
		
		if(m_TabParamSetSelectionDate == null || m_TabParamSetSelectionDate.size() == 0)
		{
			Param.setShortParam((short)2, 3);
			return;
		}
		
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		
		for(int index = (m_TabParamSetSelectionDate.size()-1) ; index >= 0 ; index--)
		{
			ParamSetSelectionDate tmpParam = (ParamSetSelectionDate)m_TabParamSetSelectionDate.get(index);
			dateGetSelection = Param.getIntParam(1);
			if(tmpParam.getNumberParameter() == 3)
			{
				if(tmpParam.isIntParamSet(1) && tmpParam.getIntParam(1) == dateGetSelection)
				{
					// The stored flag is read at position 2 for single-date and range entries
					// alike, since positions 2 and 3 share one field.
					Param.setBoolParam(tmpParam.getBoolParam(2), 2);
					Param.setShortParam((short)0, 3);
					return;
				}
			}
			else if(tmpParam.getNumberParameter() == 4) // plage de date
			{
				if(dateGetSelection<=tmpParam.getIntParam(2) && dateGetSelection>=tmpParam.getIntParam(1) )
				{
					Param.setBoolParam(tmpParam.getBoolParam(2), 2);
					Param.setShortParam((short)0, 3);
					return;
				}
			}
			if(tmpParam.getNumberParameter() == 3) // date d'expiration
			{
				if(tmpParam.getObjectParam(1) == null) continue;
				String expDate = tmpParam.getObjectParam(1).toString();
				String year = getExpDateYear(expDate);
				String month = getExpDateMonth(expDate);
				String day = getExpDateDay(expDate);
				switch(getTypeExpDate(expDate))
				{
					case 0: // A-A-A
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 1: // A-A-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						if(isDayDate(calendar, day))
						{
							Param.setBoolParam(tmpParam.getBoolParam(2), 2);
							Param.setShortParam((short)0, 3);
							return;
						}
						break;
					case 2: // A-A-#2
						try
						{
							if(Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 3: // A-#3-A
						try
						{
							if(Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 4: // A-#3-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						try
						{
							if(Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)) || !isDayDate(calendar, day))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 5: // A-#3-#2
						try
						{
							if(Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 6: // #4-A-A
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 7: // #4-#5-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || !isDayDate(calendar, day))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 8: // #4-#5-#2
						try
						{
							if(Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)) || Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 9: // #4-#6-A
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 10: // #7-#3-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)) || !isDayDate(calendar, day))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
					case 11: // #7-#3-#2
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)) || Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						Param.setBoolParam(tmpParam.getBoolParam(2), 2);
						Param.setShortParam((short)0, 3);
						return;
				}
			}
		}
		// No entry matched: status 2, and the caller's flag is left as it was.
		Param.setShortParam((short)2, 3);
	}
	
	public void getTooltipDate(iParameter Param)
	{
		ParamGetTooltipDate objParam = (ParamGetTooltipDate) Param;
		int dateGetClass;
		
		if(m_TabParamSetTooltipDate == null || m_TabParamSetTooltipDate.size() == 0)
		{
			Param.setShortParam((short)2, 4);
			return;
		}
		
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		
		for(int index = (m_TabParamSetTooltipDate.size()-1) ; index >= 0 ; index--)
		{
			ParamSetTooltipDate tmpParam = (ParamSetTooltipDate)m_TabParamSetTooltipDate.get(index);
			dateGetClass = Param.getIntParam(1);
			// For tooltips the single-date or pattern call has four arguments and the range call
			// five, one more than for classes, because each entry carries two strings.
			if(tmpParam.getNumberParameter() == 4)
			{
				if(tmpParam.isIntParamSet(1) && tmpParam.getIntParam(1) == dateGetClass)
				{
					((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
					((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
					Param.setShortParam((short)0, 4);
					return;
				}
			}
			else if(tmpParam.getNumberParameter() == 5) // plage de date
			{
				// A range entry keeps its two strings at object positions 3 and 4, after the
				// bounds; single-date and pattern entries keep them at 2 and 3. The caller always
				// receives them at 2 and 3.
				if(dateGetClass<=tmpParam.getIntParam(2) && dateGetClass>=tmpParam.getIntParam(1) )
				{
					((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(3).toString());
					((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(4).toString());
					Param.setShortParam((short)0, 4);
					return;
				}
			}
			if(tmpParam.getNumberParameter() == 4) // date d'expiration
			{
				if(tmpParam.getObjectParam(1) == null) continue;
				String expDate = tmpParam.getObjectParam(1).toString();
				String year = getExpDateYear(expDate);
				String month = getExpDateMonth(expDate);
				String day = getExpDateDay(expDate);
				switch(getTypeExpDate(expDate))
				{
					case 0: // A-A-A
					{
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					}
					case 1: // A-A-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						if(isDayDate(calendar, day))
						{
							((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
							((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
							Param.setShortParam((short)0, 4);
							return;
						}
						break;
					case 2: // A-A-#2
						try
						{
							if(Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					case 3: // A-#3-A
						try
						{
							if(Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					case 4: // A-#3-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						try
						{
							if(Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)) || !isDayDate(calendar, day))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					case 5: // A-#3-#2
						try
						{
							if(Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					case 6: // #4-A-A
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					case 7: // #4-#5-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || !isDayDate(calendar, day))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					case 8: // #4-#5-#2
						try
						{	
							if(Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)) || Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					case 9: // #4-#6-A
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					case 10: // #7-#3-#1
						calendar.set(HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)),HaDateTimeStamp.pfDateMois(Param.getIntParam(1))-1,HaDateTimeStamp.pfDateJour(Param.getIntParam(1)));
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)) || !isDayDate(calendar, day))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
					case 11: // #7-#3-#2
						try
						{
							if(Integer.parseInt(year, 10) != HaDateTimeStamp.pfDateAnnee(Param.getIntParam(1)) || Integer.parseInt(month, 10) != HaDateTimeStamp.pfDateMois(Param.getIntParam(1)) || Integer.parseInt(day, 10) != HaDateTimeStamp.pfDateJour(Param.getIntParam(1)))
								break;
						}
						catch (NumberFormatException nfe)
						{ break; }
						((HaString)Param.getObjectParam(2)).set(tmpParam.getObjectParam(2).toString());
						((HaString)Param.getObjectParam(3)).set(tmpParam.getObjectParam(3).toString());
						Param.setShortParam((short)0, 4);
						return;
				}
			}
		}
		// No entry matched: status 2 at position 4, and both caller strings are left untouched.
		Param.setShortParam((short)2, 4);
	}

	public static String getExpDateYear(String expDate)
	{	
		// expDate must contain a separator: with none, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException. Stored patterns have already passed checkExpDate.
		int indexSep = expDate.indexOf(EXPDATE_SEP);
		return expDate.substring(0, indexSep);
	}
	
	public static String getExpDateMonth(String expDate)
	{	
		int indexSep1 = expDate.indexOf(EXPDATE_SEP);
		// The month is whatever lies between the first and second separator, so "1234-2-MON" gives
		// "2".
		int indexSep2 = expDate.indexOf(EXPDATE_SEP, indexSep1+1);
		return expDate.substring(indexSep1+1, indexSep2);
	}
	
	public static String getExpDateDay(String expDate)
	{	
		// The day is everything after the last separator, so "1234-2-MON" gives "MON".
		int indexSep = expDate.lastIndexOf(EXPDATE_SEP);
		return expDate.substring(indexSep+1);
	}
	
	public static boolean checkExpDate(String expDate)
	{
		// True only for strings accepted by AUTO_EXP_DATE, built in the static block.
		return AUTO_EXP_DATE.run(expDate);
	}
	
	/**
	 * 	m?thode qui permet de savoir le type d'une date d'expiration.<BR/>
	 * 	@param expDate 	: 	Date d'expiration
	 *	@return 	: <ul>
	 *					<li> 0  			Format de la date est A-A-A
	 *					<li> 1				Format de la date est A-A-#1
	 *					<li> 2				Format de la date est A-A-#2
	 *					<li> 3				Format de la date est A-#3-A
	 *					<li> 4				Format de la date est A-#3-#1
	 *					<li> 5				Format de la date est A-#3-#2
	 *					<li> 6				Format de la date est #4-A-A
	 *					<li> 7				Format de la date est #4-#5-#1
	 *					<li> 8				Format de la date est #4-#5-#2
	 *					<li> 9				Format de la date est #4-#6-A
	 *					<li> 10				Format de la date est #7-#3-#1
	 *					<li> 11				Format de la date est #7-#3-#2
	 *				</ul>
	 */
	public static short getTypeExpDate(String expDate)
	{
		short typeDay;
		
		String year = getExpDateYear(expDate);
		String month = getExpDateMonth(expDate);
		String day = getExpDateDay(expDate);

		boolean isYearAll = year.equals(EXPDATE_ALL);
		boolean isMonthAll = month.equals(EXPDATE_ALL);
		
		// Day kind is 0 for "A", 1 for a weekday code, and 2 for anything else, which the pattern
		// limits to one or two digits. The comparisons are case-sensitive.
		if(day.equals(EXPDATE_ALL))
			typeDay = 0;
		else if(day.equals(EXPDATE_MONDAY) || day.equals(EXPDATE_TUESDAY) || day.equals(EXPDATE_WEDNESDAY) || day.equals(EXPDATE_THURSDAY)|| day.equals(EXPDATE_FRIDAY) || day.equals(EXPDATE_SATURDAY) || day.equals(EXPDATE_SUNDAY))
			typeDay = 1;
		else
			typeDay = 2;
		
		// The result combines the year and month kinds with the day kind: "A-A-SUN" gives 1,
		// "A-2-MON" gives 4, "1234-A-15" gives 8 and "1234-2-A" gives 9.
		if(isYearAll)
		{
			if(isMonthAll)
			{
				switch(typeDay)
				{
					case 0: return 0; // A-A-A
					case 1: return 1; // A-A-#1
					case 2: return 2; // A-A-#2
				}
			}
			else
			{
				switch(typeDay)
				{
					case 0: return 3; // A-#3-A
					case 1: return 4; // A-#3-#1
					case 2: return 5; // A-#3-#2
				}
			}
		}
		else
		{
			if(isMonthAll)
			{
				switch(typeDay)
				{
					case 0: return 6; // #4-A-A
					case 1: return 7; // #4-#5-#1
					case 2: return 8; // #4-#5-#2
				}
			}
			else
			{
				switch(typeDay)
				{
					case 0: return 9; // #4-#6-A
					case 1: return 10; // #7-#3-#1
					case 2: return 11; // #7-#3-#2
				}
			}
		}
		
		// Not reached: typeDay is always 0, 1 or 2, and every branch above returns for each.
		return 0;
	}
	
	/* ************************************************************************* */
	/* ************************* Fonction d'accès aux m‚thodes ************** */
	/* ************************************************************************* */
	
	/** Envoie les param?tres d'appel d'une m?thode de la feuille d'interface*/
	public iParameter getParamMethod(String MethodName)
	{
		// An unknown method name gives null. Names are compared case-sensitively.
		if (MethodName.equals(METHOD_NAME_SET_DATE_CLASS))
			return getParamSET_DATE_CLASS();
		else if (MethodName.equals(METHOD_NAME_SET_DATE_SELECTION))
			return getParamSET_DATE_SELECTION();
		else if (MethodName.equals(METHOD_NAME_SET_DATE_TOOLTIP))
			return getParamSET_DATE_TOOLTIP();
		else if (MethodName.equals(METHOD_NAME_GET_DATE_CLASS))
			return getParamGET_DATE_CLASS();
		else if (MethodName.equals(METHOD_NAME_GET_DATE_SELECTION))
			return getParamGET_DATE_SELECTION();
		else if (MethodName.equals(METHOD_NAME_GET_DATE_TOOLTIP))
			return getParamGET_DATE_TOOLTIP();
		
		return null;
	}
	
	/** Cr‚e le param?tre de la m?thode SET_DATE_CLASS*/
	public iParameter getParamSET_DATE_CLASS()
	{
		// The same instance is handed out on every call and cleared first. Anything that keeps an
		// entry must copy it, as setClassDate does with clone().
		if(m_pSetClassDate == null)
			m_pSetClassDate = new ParamSetClassDate();
		else
			m_pSetClassDate.clearParam();
		
		return m_pSetClassDate;
	}
	
	/** Cr‚e le param?tre de la m?thode SET_DATE_SELECTION*/
	public iParameter getParamSET_DATE_SELECTION()
	{
		// Reused and cleared on every call; setSelectionDate stores a clone.
		if(m_pSetSelectionDate == null)
			m_pSetSelectionDate = new ParamSetSelectionDate();
		else
			m_pSetSelectionDate.clearParam();
			
		return m_pSetSelectionDate;
	}
	
	/** Cr‚e le param?tre de la m?thode SET_DATE_TOOLTIP*/
	public iParameter getParamSET_DATE_TOOLTIP()
	{
		// Reused and cleared on every call; setTooltipDate stores a clone.
		if(m_pSetTooltipDate == null)
			m_pSetTooltipDate = new ParamSetTooltipDate();
		else
			m_pSetTooltipDate.clearParam();
	
		return m_pSetTooltipDate;
	}
	
	/** Cr‚e le param?tre de la m?thode GET_DATE_CLASS*/
	public iParameter getParamGET_DATE_CLASS()
	{
		// Get arguments are reused without clearing, so values from an earlier lookup stay until
		// the caller overwrites them.
		if(m_pGetClassDate == null)
			m_pGetClassDate = new ParamGetClassDate();
		
		return m_pGetClassDate;
	}
	
	/** Cr‚e le param?tre de la m?thode GET_DATE_SELECTION*/
	public iParameter getParamGET_DATE_SELECTION()
	{
		if(m_pGetSelectionDate == null)
			m_pGetSelectionDate = new ParamGetSelectionDate();
		
		return m_pGetSelectionDate;
	}
	
	/** Cr‚e le param?tre de la m?thode GET_DATE_TOOLTIP*/
	public iParameter getParamGET_DATE_TOOLTIP()
	{
		if(m_pGetTooltipDate == null)
			m_pGetTooltipDate = new ParamGetTooltipDate();
		
		return m_pGetTooltipDate;
	}
	
	/** Appelle une m?thode*/
	public boolean callMethod(String MethodName, iParameter Param)
	{
		// Returns false only for an unknown method name. True does not mean the call succeeded;
		// that is reported through the status in the arguments.
		if(MethodName.equals(METHOD_NAME_SET_DATE_CLASS))
			setClassDate(Param);
		else if(MethodName.equals(METHOD_NAME_SET_DATE_SELECTION))
			setSelectionDate(Param);
		else if(MethodName.equals(METHOD_NAME_SET_DATE_TOOLTIP))
			setTooltipDate(Param);
		else if(MethodName.equals(METHOD_NAME_GET_DATE_CLASS))
			getClassDate(Param);
		else if(MethodName.equals(METHOD_NAME_GET_DATE_SELECTION))
			getSelectionDate(Param);
		else if(MethodName.equals(METHOD_NAME_GET_DATE_TOOLTIP))
			getTooltipDate(Param);
		else
			return false;
		
		return true;
	}
	
	/**
	 * 	m?thode qui permet de savoir si la date en jour correspond a un jour identique au jour de la semaine<BR/>
	 * 	@param calendar 	: 	Date en jour
	 *	@param day		: 	Jour de la semaine
	 */
	protected boolean isDayDate(java.util.Calendar calendar, String day)
	{
		// DAY_OF_WEEK is matched against the three-letter codes, so the day field must be exactly
		// one of them to match.
		switch(calendar.get(java.util.Calendar.DAY_OF_WEEK))
		{
			case java.util.Calendar.MONDAY:	   	return AWSTagLibCalendar.EXPDATE_MONDAY.equals(day);
			case java.util.Calendar.TUESDAY:	return AWSTagLibCalendar.EXPDATE_TUESDAY.equals(day);
			case java.util.Calendar.WEDNESDAY:	return AWSTagLibCalendar.EXPDATE_WEDNESDAY.equals(day);
			case java.util.Calendar.THURSDAY:	return AWSTagLibCalendar.EXPDATE_THURSDAY.equals(day);
			case java.util.Calendar.FRIDAY:	   	return AWSTagLibCalendar.EXPDATE_FRIDAY.equals(day);
			case java.util.Calendar.SATURDAY:	return AWSTagLibCalendar.EXPDATE_SATURDAY.equals(day);
			case java.util.Calendar.SUNDAY:	   	return AWSTagLibCalendar.EXPDATE_SUNDAY.equals(day);
		}
		
		return false;
	}
}
