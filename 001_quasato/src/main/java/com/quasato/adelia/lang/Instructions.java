package com.quasato.adelia.lang;

import com.quasato.adelia.common.RunAdelException;
import com.quasato.common.type.HArrays;
import com.quasato.common.type.HaString;
import com.quasato.common.type.VarPool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * <p>DE <-> LIBELO java <br>
 * 
 */
public final class Instructions
{

	/**
	 * Constante pour le tri ascendant
	 */
	public static final int SORT_ASC = 0;

	/**
	 * Constante pour le tri Descendant
	 */
	public static final int SORT_DES = 1;

	public static final String JAVA_SEARCH_EQU = "SEARCH_EQU";

	public static final String JAVA_SEARCH_SUP = "SEARCH_SUP";

	public static final String JAVA_SEARCH_INF = "SEARCH_INF";

	private static final String STR_OVERFLOW_ERROR = "Affect overflow error : ";

	private static final DecimalFormat DOUBLE_FORMAT = new DecimalFormat("000000000000000.0000000000");

	/**
	 * Le s?parateur d?cimal
	 */
	private static final char DECIMAL_SEPARATOR = DOUBLE_FORMAT.getDecimalFormatSymbols().getDecimalSeparator();

	/**
	 * La version str du s?parateur d?cimal
	 */
	private static final String STR_DECIMAL_SEPARATOR = new Character(DECIMAL_SEPARATOR).toString();

	/**
	 * Getter du s?parateur d?cimal
	 * 
	 * @return le s?parateur d?cimal
	 */
	public static final char getDecimalSeparator()
	{
		return DECIMAL_SEPARATOR;
	}

	/**
	 * Getter du s?parateur d?cimal
	 * 
	 * @return le s?parateur d?cimal
	 */
	public static final String getDecimalSeparatorStr()
	{
		return STR_DECIMAL_SEPARATOR;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre
	 * 
	 * @param shrtVal entier a convertir
	 * @return entier cast
	 * @generated
	 */
	public static final short affectShort(short shrtVal)
	{
		return shrtVal;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre
	 * 
	 * @param intVal entier a convertir
	 * @return entier cast
	 * @generated
	 */
	public static final short affectShort(int intVal)
	{
		return (short) intVal;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre
	 * 
	 * @param longVal entier a convertir
	 * @return entier cast
	 * @generated
	 */
	public static final short affectShort(long longVal)
	{
		return (short) longVal;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre
	 * 
	 * @param dbleVal entier a convertir
	 * @return entier cast
	 * @generated
	 */
	public static final short affectShort(double dbleVal)
	{
		long lgTmp;
		lgTmp = (long) (dbleVal);
		return (short) lgTmp;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre avec ou sans arrondi
	 * 
	 * @param dbleVal entier a convertir
	 * @param withround true si arrondi sinon tronque
	 * @return entier cast
	 * @generated
	 */
	public static final short affectShort(double dbleVal, boolean withround)
	{
		if (withround)
			return affectShortRound(dbleVal);
		return affectShort(dbleVal);
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre avec arrondi
	 * 
	 * @param dbleVal entier a convertir
	 * @return entier cast
	 * @generated
	 */
	public static final short affectShortRound(double dbleVal)
	{
		long lgTmp;
		lgTmp = Math.round(dbleVal);
		return (short) lgTmp;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_BIN_4)
	 * 
	 * @param shrtVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(short shrtVal)
	{
		return shrtVal;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_BIN_4)
	 * 
	 * @param intVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(int intVal)
	{
		return intVal;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_BIN_4)
	 * 
	 * @param longVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(long longVal)
	{
		return (int) longVal;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_BIN_4)
	 * 
	 * @param dbleVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(double dbleVal)
	{
		long lgTmp;
		lgTmp = (long) (dbleVal);
		return (int) lgTmp;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre avec ou sans arrondi (format de sortie : NUM_BIN_4)
	 * 
	 * @param dbleVal entier a convertir
	 * @param withround true si arrondi sinon troncature
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(double dbleVal, boolean withround)
	{
		if (withround)
			return affectIntRound(dbleVal);
		return affectInt(dbleVal);
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre avec arrondi (format de sortie : NUM_BIN_4)
	 * 
	 * @param dbleVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectIntRound(double dbleVal)
	{
		long lgTmp;
		lgTmp = Math.round(dbleVal);
		return (int) lgTmp;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_E OU NUM_IP)
	 * 
	 * @param LgDest taille en sortie
	 * @param shrtVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(int LgDest, short shrtVal)
	{
		int intResMax = 1;
		int i = 0;
		for (i = 0; i < LgDest; i++)
			intResMax = intResMax * 10;
		if (Math.abs(shrtVal) >= intResMax)
		{
			return (shrtVal - (shrtVal / intResMax) * intResMax);
		}
		else
			return (int) shrtVal;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_E OU NUM_IP)
	 * 
	 * @param LgDest taille en sortie
	 * @param intVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(int LgDest, int intVal)
	{
		int intResMax = 1;
		int i = 0;
		for (i = 0; i < LgDest; i++)
			intResMax = intResMax * 10;
		if (Math.abs(intVal) >= intResMax)
		{
			return (intVal - (intVal / intResMax) * intResMax);
		}
		else
			return intVal;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_E OU NUM_IP)
	 * 
	 * @param LgDest taille en sortie
	 * @param longVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(int LgDest, long longVal)
	{
		int intResMax = 1;
		int i = 0;
		for (i = 0; i < LgDest; i++)
			intResMax = intResMax * 10;
		if (Math.abs(longVal) >= intResMax)
		{
			return (int) (longVal - (longVal / intResMax) * intResMax);
		}
		else
			return (int) longVal;
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_E OU NUM_IP)
	 * 
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @param LgSrc taille source (inutilise)
	 * @param NbDecSrc nombre de decimal source (inutilise)
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(int LgDest, double dbleVal, int LgSrc, int NbDecSrc)
	{
		// FIXME Ajouter controle d'overflow entre 2 formats de nombres flottants
		return affectInt(LgDest, dbleVal);
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_E OU NUM_IP)
	 * 
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(int LgDest, double dbleVal)
	{
		String resStr;
		boolean NegVal = false;
		int indexSep = -1;
		long PartEnt;

		// Enl?ve le signe
		if (dbleVal < 0)
		{
			NegVal = true;
			dbleVal = -dbleVal;
		}

		// Formattage de la valeur
		resStr = DOUBLE_FORMAT.format(dbleVal).toString();
		// R?cup?ration de la partie enti?re
		if ((indexSep = resStr.indexOf(DECIMAL_SEPARATOR)) != -1)
		{
			resStr = resStr.substring(0, indexSep);
		}
		PartEnt = Long.parseLong(resStr);

		// Remise du signe
		if (NegVal)
		{
			PartEnt = -PartEnt;
		}

		return affectInt(LgDest, PartEnt);
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre (format de sortie : NUM_E OU NUM_IP)
	 * 
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @param LgSrc taille source (inutilise)
	 * @param NbDecSrc nombre de decimal source (inutilise)
	 * @param withround true si arrondi sinon troncature
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(int LgDest, double dbleVal, int LgSrc, int NbDecSrc, boolean withround)
	{
		if (withround)
			return affectIntRound(LgDest, dbleVal, LgSrc, NbDecSrc);
		return affectInt(LgDest, dbleVal, LgSrc, NbDecSrc);

	}

	/**
	 * affectation INTEGER de l'entier donne en parametre avec arrondi (format de sortie : NUM_E OU NUM_IP)
	 * 
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @param LgSrc taille source (inutilise)
	 * @param NbDecSrc nombre de decimal source (inutilise)
	 * @return adte cast
	 * @generated
	 */
	public static final int affectIntRound(int LgDest, double dbleVal, int LgSrc, int NbDecSrc)
	{
		// FIXME Ajouter controle d'overflow entre 2 formats de nombres flottants
		return affectIntRound(LgDest, dbleVal);
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre avec arrondi (format de sortie : NUM_E OU NUM_IP)
	 * 
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final int affectIntRound(int LgDest, double dbleVal)
	{
		if (dbleVal >= 0)
			dbleVal += 0.5;
		else
			dbleVal -= 0.5;
		return affectInt(LgDest, dbleVal);
	}

	/**
	 * affectation INTEGER de l'entier donne en parametre avec arrondi (format de sortie : NUM_E OU NUM_P)
	 * 
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @param withround true si arrondi sinon troncature
	 * @return adte cast
	 * @generated
	 */
	public static final int affectInt(int LgDest, double dbleVal, boolean withround)
	{
		if (withround)
			return affectIntRound(LgDest, dbleVal);
		return affectInt(LgDest, dbleVal);

	}

	/**
	 * @param LgDest taille en sortie
	 * @param shrtVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final long affectLong(int LgDest, short shrtVal)
	{
		long longResMax = 1;
		int i = 0;
		for (i = 0; i < LgDest; i++)
			longResMax = longResMax * 10;
		if (Math.abs(shrtVal) >= longResMax)
		{
			return (shrtVal - (shrtVal / longResMax) * longResMax);
		}
		else
			return (long) shrtVal;
	}

	/**
	 * @param LgDest taille en sortie
	 * @param intVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final long affectLong(int LgDest, int intVal)
	{
		long longResMax = 1;
		int i = 0;
		for (i = 0; i < LgDest; i++)
			longResMax = longResMax * 10;
		if (Math.abs(intVal) >= longResMax)
		{
			return (intVal - (intVal / longResMax) * longResMax);
		}
		else
			return (long) intVal;
	}

	/**
	 * @param LgDest taille en sortie
	 * @param longVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final long affectLong(int LgDest, long longVal)
	{
		long longResMax = 1;
		int i = 0;
		for (i = 0; i < LgDest; i++)
			longResMax = longResMax * 10;
		if (Math.abs(longVal) >= longResMax)
		{
			return (longVal - (longVal / longResMax) * longResMax);
		}
		else
			return longVal;
	}

	/**
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @param LgSrc taille source (inutilise)
	 * @param NbDecSrc nombre de decimal source (inutilise)
	 * @return adte cast
	 * @generated
	 */
	public static final long affectLong(int LgDest, double dbleVal, int LgSrc, int NbDecSrc)
	{
		// FIXME Ajouter controle d'overflow entre 2 formats de nombres flottants
		return affectLong(LgDest, dbleVal);
	}

	/**
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @param LgSrc taille source (inutilise)
	 * @param NbDecSrc nombre de decimal source (inutilise)
	 * @param withround true si arrondi sinon troncature
	 * @return adte cast
	 * @generated
	 */
	public static final long affectLong(int LgDest, double dbleVal, int LgSrc, int NbDecSrc, boolean withround)
	{
		if (withround)
			return affectLongRound(LgDest, dbleVal, LgSrc, NbDecSrc);
		return affectLong(LgDest, dbleVal, LgSrc, NbDecSrc);

	}

	/**
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final long affectLong(int LgDest, double dbleVal)
	{
		String resStr;
		boolean NegVal = false;
		int indexSep = -1;
		long PartEnt;

		// Enl?ve le signe
		if (dbleVal < 0)
		{
			NegVal = true;
			dbleVal = -dbleVal;
		}

		// Formattage de la valeur
		resStr = DOUBLE_FORMAT.format(dbleVal).toString();
		// R?cup?ration de la partie enti?re
		if ((indexSep = resStr.indexOf(DECIMAL_SEPARATOR)) != -1)
		{
			resStr = resStr.substring(0, indexSep);
		}
		PartEnt = Long.parseLong(resStr);

		// Remise du signe
		if (NegVal)
		{
			PartEnt = -PartEnt;
		}

		return affectLong(LgDest, PartEnt);
	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param dbleVal entier a convertir
	 * @param LgSrc taille source
	 * @param NbDecSrc taille decimal source
	 * @param withround true si arrondi sinon troncature
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDouble(int LgDest, int NbDecDest, double dbleVal, int LgSrc, int NbDecSrc, boolean withround)
	{
		if (withround)
			return affectDoubleRound(LgDest, NbDecDest, dbleVal, LgSrc, NbDecSrc);
		return affectDouble(LgDest, NbDecDest, dbleVal, LgSrc, NbDecSrc);
	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param floatVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDouble(int LgDest, int NbDecDest, float floatVal)
	{
		return affectDouble(LgDest, NbDecDest, (double) floatVal);
	}

	/**
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @param LgSrc taille source (inutilise)
	 * @param NbDecSrc nombre de decimal source (inutilise)
	 * @return adte cast
	 * @generated
	 */
	public static final long affectLongRound(int LgDest, double dbleVal, int LgSrc, int NbDecSrc)
	{
		// FIXME Ajouter controle d'overflow entre 2 formats de nombres flottants
		return affectLongRound(LgDest, dbleVal);
	}

	/**
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir
	 * @param withround true si arrondi sinon troncature
	 * @return adte cast
	 * @generated
	 */
	public static final long affectLong(int LgDest, double dbleVal, boolean withround)
	{
		if (withround)
			return affectLongRound(LgDest, dbleVal);
		return affectLong(LgDest, dbleVal);

	}

	/**
	 * @param LgDest taille en sortie
	 * @param dbleVal entier a convertir avec arrondi
	 * @return adte cast
	 * @generated
	 */
	public static final long affectLongRound(int LgDest, double dbleVal)
	{
		if (dbleVal >= 0)
			dbleVal += 0.5;
		else
			dbleVal -= 0.5;
		return affectLong(LgDest, dbleVal);
	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param dbleVal entier a convertir
	 * @param withround true si arrondi sinon troncature
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDouble(int LgDest, int NbDecDest, double dbleVal, boolean withround)
	{
		if (withround)
			return affectDoubleRound(LgDest, NbDecDest, dbleVal);
		return affectDouble(LgDest, NbDecDest, dbleVal);
	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param shrtVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDouble(int LgDest, int NbDecDest, short shrtVal)
	{
		long lgTmp = 1;
		int i = 0;
		for (i = 0; i < LgDest - NbDecDest; i++)
			lgTmp = lgTmp * 10;
		if (Math.abs(shrtVal) >= lgTmp)
		{
			return (shrtVal - (shrtVal / lgTmp) * lgTmp);
		}
		else
			return (double) shrtVal;
	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param intVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDouble(int LgDest, int NbDecDest, int intVal)
	{
		long lgTmp = 1;
		int i = 0;
		for (i = 0; i < LgDest - NbDecDest; i++)
			lgTmp = lgTmp * 10;
		if (Math.abs(intVal) >= lgTmp)
		{
			return (intVal - (intVal / lgTmp) * lgTmp);
		}
		else
			return (double) intVal;
	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param longVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDouble(int LgDest, int NbDecDest, long longVal)
	{
		long lgTmp = 1;
		int i = 0;
		for (i = 0; i < LgDest - NbDecDest; i++)
			lgTmp = lgTmp * 10;
		if (Math.abs(longVal) >= lgTmp)
		{
			return (longVal - (longVal / lgTmp) * lgTmp);
		}
		else
			return (double) longVal;
	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param dbleVal entier a convertir
	 * @param LgSrc taille source
	 * @param NbDecSrc taille decimal source
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDouble(int LgDest, int NbDecDest, double dbleVal, int LgSrc, int NbDecSrc)
	{
		return p_affectDouble(LgDest, NbDecDest, dbleVal, false, NbDecSrc);
	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param dbleVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDouble(int LgDest, int NbDecDest, double dbleVal)
	{
		int NbDecSrc = 0, LgSrc = 0;
		boolean NegVal = false;
		StringTokenizer st;
		// Enl?ve le signe
		if (dbleVal < 0)
		{
			NegVal = true;
			dbleVal = -dbleVal;
		}
		// Tokenisation de la valeur
		String StringVal;
		String StrDbleVal = new String(DOUBLE_FORMAT.format(dbleVal));
		st = new StringTokenizer(StrDbleVal, STR_DECIMAL_SEPARATOR);
		// R?cup?ration du nb d'entiers
		if (st.hasMoreTokens())
			LgSrc = st.nextToken().length();

		// R?cup?ration de la partie d?cimale
		if (st.hasMoreTokens())
		{
			StringVal = st.nextToken();
			int debVal;
			/* Recherche le premier caract?re non nul en partant de la fin */
			for (debVal = StringVal.length() - 1; debVal >= 0; debVal--)
			{
				if (StringVal.charAt(debVal) != '0')
					break;
			}
			// R?cup?re le nombre de d?cimal utiles
			NbDecSrc = debVal + 1;
		}

		// Remise du signe
		if (NegVal)
			dbleVal = -dbleVal;
		return affectDouble(LgDest, NbDecDest, dbleVal, LgSrc, NbDecSrc);
	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param dbleVal entier a convertir
	 * @param LgSrc taille source
	 * @param NbDecSrc taille decimal source
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDoubleRound(int LgDest, int NbDecDest, double dbleVal, int LgSrc, int NbDecSrc)
	{
		return p_affectDouble(LgDest, NbDecDest, dbleVal, true, NbDecSrc);

	}

	/**
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param dbleVal entier a convertir
	 * @return adte cast
	 * @generated
	 */
	public static final double affectDoubleRound(int LgDest, int NbDecDest, double dbleVal)
	{
		int NbDecSrc = 0, LgSrc = 0;
		boolean NegVal = false;
		StringTokenizer st;
		// Enl?ve le signe
		if (dbleVal < 0)
		{
			NegVal = true;
			dbleVal = -dbleVal;
		}

		// Tokenisation de la valeur
		String StringVal;
		String StrDbleVal = new String(DOUBLE_FORMAT.format(dbleVal));
		st = new StringTokenizer(StrDbleVal, STR_DECIMAL_SEPARATOR);
		// R?cup?ration du nb d'entiers
		if (st.hasMoreTokens())
		{
			StringVal = st.nextToken();
			LgSrc = StringVal.length();
		}

		// R?cup?ration de la partie d?cimale
		if (st.hasMoreTokens())
		{
			int debVal;
			StringVal = st.nextToken();
			/* Recherche le premier caract?re non nul en partant de la fin */
			for (debVal = StringVal.length() - 1; debVal >= 0; debVal--)
			{
				if (StringVal.charAt(debVal) != '0')
					break;
			}
			// R?cup?re le nombre de d?cimal utiles
			NbDecSrc = debVal + 1;
		}

		// Remise du signe
		if (NegVal)
			dbleVal = -dbleVal;
		return affectDoubleRound(LgDest, NbDecDest, dbleVal, LgSrc, NbDecSrc);
	}

	public static final boolean isBetween(double V1, double V2, double V3)
	{
		return V1 >= V2 && V1 <= V3 ? true : false;
	}

	// /////////////////////////////////////////
	// Ex moveLeft("", 0, 0)
	// /////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveLeft(HaString V1, long V2, int Lg2)
	{

		return moveLeft(V1, V2, Lg2, null);
	}

	// /////////////////////////////////////////
	// Ex moveLeft("", 0, 0)
	// /////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveLeft(String V1, int Lg1, long V2, int Lg2)
	{

		return moveLeft(V1, Lg1, V2, Lg2, null);
	}

	// //////////////////////////////////////////
	// Ex moveLeft("", 0)
	// //////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 et V2 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveLeft(String V1, long V2, int Lg2)
	{
		return moveLeft(V1, V1.length(), V2, Lg2, null);
	}

	// //////////////////////////////////////////////////////////
	// Ex moveLeft("", 0, 0[])
	// //////////////////////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @param err bool?en output : true si mouvement est un overflow
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveLeft(String V1, int Lg1, long V2, int Lg2, boolean[] err)
	{
		HaString new_V1 = new HaString(V1, Lg1);
		return moveLeft(new_V1, V2, Lg2, err);
	}

	// //////////////////////////////////////////////////////////
	// Ex moveLeft("", 0[])
	// //////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 et V2 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @param err bool?en output : true si mouvement est un overflow
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveLeft(String V1, long V2, int Lg2, boolean[] err)
	{
		HaString new_V1 = new HaString(V1, V1.length());
		return moveLeft(new_V1, V2, Lg2, err);
	}

	// //////////////////////////////////////////////////////////
	// Ex moveLeft("", 0[])
	// //////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 et V2 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @param err bool?en output : true si mouvement est un overflow
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveLeft(HaString V1, long V2, int Lg2, boolean[] err)
	{
		char c;
		int Sign = 1;
		int i = 0;
		int LgAdel1 = V1.getAdelLength();
		int LgStrV1 = V1.length();
		if (LgStrV1 <= 0)
			return 0;
		/* Remise ? z?ro de la variable err */
		if (err != null)
			err[0] = false;
		HaString StrV1 = new HaString(V1);
		HaString StrV2;

		/* Gestion du signe de V1 */
		c = StrV1.m_String.charAt(LgStrV1 - 1);
		if ((byte) c >= -80 && (byte) c <= -71) // dernier caractere portant le
												// signe numerique negatif
		{
			p_UnsignString(StrV1);
			Sign = -1;
		}
		/* Gestion du signe + ou - */
		c = StrV1.m_String.charAt(0);
		if (c == '+' || c == '-')
		{
			StrV1.m_String.setCharAt(0, ' ');
			if (c == '-')
				Sign = -1;
		}
		// V?rifie que Lg1 = Lg2 sinon analyse du signe selon V2
		if (LgAdel1 < Lg2)
			Sign = V2 < 0 ? -1 : 1;

		/* Remplacement des espaces dans la cha?ne de V1 par du 0 */
		i = 0;
		while (i < LgStrV1 && StrV1.m_String.charAt(i) == ' ')
			StrV1.m_String.setCharAt(i++, '0');
		/* Si la longueur de V1 est infèrieure à LgAdel1 on rajoute des 0 */
		while (LgStrV1 < LgAdel1)
		{
			StrV1.m_String.append('0');
			LgStrV1++;
		}
		/* Controle du contenu de V1 (analyse caract?re par caract?re) */
		for (i = StrV1.m_String.length() - 1; i >= 0; i--)
			if (!Character.isDigit(StrV1.m_String.charAt(i)))
			{
				StrV1.m_String.setCharAt(i, '0');
				if (err != null)
					err[0] = true;
			}

		// Mise au format de la chaine selon la longueur Lg2
		StrV2 = new HaString(String.valueOf(Math.abs(V2)), Lg2);
		for (i = StrV2.m_String.length(); i < Lg2; i++)
			StrV2.m_String.insert(0, '0');
		// D?placement de l'ellipse
		StrV2.moveLeft(StrV1);
		return Sign * Long.parseLong(StrV2.toString());
	}

	// /////////////////////////////////////////////////////////////
	// Ex moveLeft2("", 0, 0)
	// /////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveLeft(HaString V1, int V2, int Lg2)
	{
		return (int) moveLeft(V1, V2, Lg2, null);
	}

	// /////////////////////////////////////////////////////////////
	// Ex moveLeft2("", 0, 0)
	// /////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveLeft(String V1, int Lg1, int V2, int Lg2)
	{
		return (int) moveLeft(V1, Lg1, V2, Lg2, null);
	}

	// //////////////////////////////////////////////////////////
	// Ex moveLeft("", 0[])
	// //////////////////////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 et V1 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveLeft(String V1, int V2, int Lg2)
	{
		return (int) moveLeft(V1, V1.length(), V2, Lg2, null);
	}

	// /////////////////////////////////////////////////////////
	// Ex moveLeft("", 0, 0[], 0)
	// /////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2 et NbDec2 (décimale)
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveLeft(String V1, int Lg1, double V2, int Lg2, int NbDec2)
	{

		HaString new_V1 = new HaString(V1, Lg1);
		return moveLeft(new_V1, V2, Lg2, NbDec2);
	}

	// /////////////////////////////////////////////////////////
	// Ex moveLeft("", 0[], 0)
	// /////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 et V2 format? selon Lg2 et
	 * NbDec2 (décimale)
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveLeft(String V1, double V2, int Lg2, int NbDec2)
	{
		HaString new_V1 = new HaString(V1, V1.length());
		return moveLeft(new_V1, V2, Lg2, NbDec2);
	}

	// /////////////////////////////////////////////////////////
	// Ex moveLeft("", 0[], 0)
	// /////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 et V2 format? selon Lg2 et
	 * NbDec2 (décimale)
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveLeft(HaString V1, double V2, int Lg2, int NbDec2)
	{
		short Sign = 1;
		long lgTmp = 0;
		double doubleRes = 0;
		long Puissance = 1;
		int i = 0;
		boolean[] resErr =
		{ false };
		if (V1.length() == 0)
			return 0;

		for (i = 0; i < NbDec2; i++)
			V2 = V2 * 10;
		lgTmp = (long) Math.abs(V2);

		lgTmp = moveLeft(V1, lgTmp, Lg2, resErr);
		if (resErr[0])
			return lgTmp * Sign;
		for (i = 0; i < NbDec2; i++)
			Puissance = Puissance * 10;
		doubleRes = lgTmp / (double) Puissance;
		return (doubleRes * Sign);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveLeft(0, 0, 0, 0) : V1 -> INT; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet int converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveLeft(int V1, int Lg1, int V2, int Lg2)
	{
		return (int) moveLeft((long) V1, Lg1, (long) V2, Lg2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveLeft(0, 0, 0, 0) : V1 -> INT; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveLeft(int V1, int Lg1, long V2, int Lg2)
	{
		return moveLeft((long) V1, Lg1, V2, Lg2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveLeft(0, 0, 0[], 0) : V1 -> INT; V1_2 -> DOUBLE
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveLeft(int V1, int Lg1, double V2, int Lg2, int NbDec2)
	{
		return moveLeft((long) V1, Lg1, V2, Lg2, NbDec2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveLeft(0, 0, 0, 0) : V1 -> LONG; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet int converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveLeft(long V1, int Lg1, int V2, int Lg2)
	{
		return (int) moveLeft(V1, Lg1, (long) V2, Lg2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveLeft(0, 0, 0, 0) : V1 -> LONG; V1_2 -> LONG
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveLeft(long V1, int Lg1, long V2, int Lg2)
	{
		int Sign = 1;
		HaString StrV2 = new HaString(String.valueOf(Math.abs(V2)), Lg2);
		while (StrV2.m_String.length() < Lg2)
			StrV2.m_String.insert(0, '0');
		StrV2.moveLeft(V1, Lg1);
		p_UnsignString(StrV2);
		if (Lg1 == Lg2 && V1 < 0)
			Sign = -1;
		else
			if (Lg1 < Lg2 && V2 < 0)
				Sign = -1;
		return Sign * Long.parseLong(StrV2.toString());
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveLeft(0, 0, 0[], 0) : V1 -> LONG; V1_2 -> DOUBLE
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveLeft(long V1, int Lg1, double V2, int Lg2, int NbDec2)
	{
		int Sign = 1;
		int i = 0;
		double DoubleRes = 0;
		long lgTmp = 0;
		long Puissance = 1;

		for (i = 0; i < NbDec2; i++)
			V2 = V2 * 10;
		lgTmp = (long) Math.abs(V2);

		HaString StrV2 = new HaString(String.valueOf(lgTmp), Lg2);
		while (StrV2.m_String.length() < Lg2)
			StrV2.m_String.insert(0, '0');
		StrV2.moveLeft(V1, Lg1);
		p_UnsignString(StrV2);
		if (Lg1 == Lg2 && V1 < 0)
			Sign = -1;
		else
			if (Lg1 < Lg2 && V2 < 0)
				Sign = -1;

		lgTmp = Long.parseLong(StrV2.toString());
		for (i = 0; i < NbDec2; i++)
			Puissance = Puissance * 10;
		DoubleRes = lgTmp / (double) Puissance;
		return (DoubleRes * Sign);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveLeft(0[], 0, 0, 0) : V1 -> DOUBLE; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet int converti de V1 (formaté selon Lg1 et NbDec1) et V2
	 * format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param NbDec1 nombre de décimale de V1 sous le format Lg1
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveLeft(double V1, int Lg1, int NbDec1, int V2, int Lg2)
	{
		return (int) moveLeft(V1, Lg1, NbDec1, (long) V2, Lg2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveLeft(0[], 0, 0, 0) : V1 -> DOUBLE; V1_2 -> LONG
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 (formaté selon Lg1 et NbDec1) et V2
	 * format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param NbDec1 nombre de décimale de V1 sous le format Lg1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveLeft(double V1, int Lg1, int NbDec1, long V2, int Lg2)
	{
		int Sign = 1;

		HaString StrV2 = new HaString(String.valueOf(Math.abs(V2)), Lg2);
		while (StrV2.m_String.length() < Lg2)
			StrV2.m_String.insert(0, '0');
		StrV2.moveLeft(V1, Lg1, NbDec1);
		p_UnsignString(StrV2);
		if (Lg1 == Lg2 && V1 < 0)
			Sign = -1;
		else
			if (Lg1 < Lg2 && V2 < 0)
				Sign = -1;
		return Sign * Long.parseLong(StrV2.toString());
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveLeft(0[], 0, 0[], 0) : V1 -> DOUBLE; V1_2 -> DOUBLE
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param NbDec1 nombre de décimale de V1 sous le format Lg1
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA de V1; V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveLeft(double V1, int Lg1, int NbDec1, double V2, int Lg2, int NbDec2)
	{
		int Sign = 1;
		int i = 0;
		double DoubleRes = 0;
		long lgTmp = 0;
		long Puissance = 1;

		for (i = 0; i < NbDec2; i++)
			V2 = V2 * 10;
		lgTmp = (long) Math.abs(V2);

		HaString StrV2 = new HaString(String.valueOf(lgTmp), Lg2);
		while (StrV2.m_String.length() < Lg2)
			StrV2.m_String.insert(0, '0');
		StrV2.moveLeft(V1, Lg1, NbDec1);
		p_UnsignString(StrV2);
		if (Lg1 == Lg2 && V1 < 0)
			Sign = -1;
		else
			if (Lg1 < Lg2 && V2 < 0)
				Sign = -1;

		lgTmp = Long.parseLong(StrV2.toString());
		for (i = 0; i < NbDec2; i++)
			Puissance = Puissance * 10;
		DoubleRes = lgTmp / (double) Puissance;
		return (DoubleRes * Sign);
	}

	// /////////////////////////////////////////////////////////
	// Ex moveRight2("", 0, 0)
	// /////////////////////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveRight(String V1, int Lg1, long V2, int Lg2)
	{
		return moveRight(V1, Lg1, V2, Lg2, null);
	}

	// /////////////////////////////////////////////////////////
	// Ex moveRight2("", 0, 0)
	// /////////////////////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 et V2 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveRight(String V1, long V2, int Lg2)
	{
		return moveRight(V1, V1.length(), V2, Lg2, null);
	}

	// //////////////////////////////////////////////////////////
	// Ex moveRight("", 0)
	// //////////////////////////////////////////////////////////

	/**
	 * Retourne un objet Long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveRight(HaString V1, long V2, int Lg2)
	{
		return moveRight(V1, V2, Lg2, null);
	}

	// //////////////////////////////////////////////////////////
	// Ex moveRight2("", 0, 0[])
	// //////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @param resErr bool?en output : true si mouvement est un overflow
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveRight(String V1, int Lg1, long V2, int Lg2, boolean[] resErr)
	{
		return moveRight(new HaString(V1, Lg1), V2, Lg2, resErr);
	}

	// //////////////////////////////////////////////////////////
	// Ex moveRight2("", 0[])
	// //////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 et V2 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @param resErr bool?en output : true si mouvement est un overflow
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveRight(String V1, long V2, int Lg2, boolean[] resErr)
	{
		return moveRight(new HaString(V1, V1.length()), V2, Lg2, resErr);
	}

	// //////////////////////////////////////////////////////////
	// Ex moveRight2("", 0[])
	// //////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 et V2 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @param resErr bool?en output : true si mouvement est un overflow
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveRight(HaString V1, long V2, int Lg2, boolean[] resErr)
	{
		int LgAdel1 = V1.getAdelLength();
		int LgStrV1 = V1.length();
		char c;
		int i = 0;
		int Sign = 1;

		if (LgStrV1 <= 0)
			return 0;

		//	 Remise ? z?ro de la variable resErr
		if (resErr != null)
			resErr[0] = false;
		HaString StrV1 = new HaString(V1);
		HaString StrV2;

		// Gestion du signe de V1
		c = StrV1.m_String.charAt(LgStrV1 - 1);
		if ((byte) c >= -80 && (byte) c <= -71) // dernier caractere portant le
												// signe numerique negatif
		{
			p_UnsignString(StrV1);
			Sign = -1;
		}
		//	Gestion du signe + ou -
		c = StrV1.m_String.charAt(0);
		if (c == '+' || c == '-')
		{
			StrV1.m_String.setCharAt(0, ' ');
			if (c == '-')
				Sign = -1;
		}

		// Remplacement des espaces dans la cha?ne de V1 par du 0
		i = 0;
		while (i < LgStrV1 && StrV1.m_String.charAt(i) == ' ')
			StrV1.m_String.setCharAt(i++, '0');
		// Si la longueur de V1 est inf?rieure ? LgAdel1 on rajoute des 0
		while (LgStrV1 < LgAdel1)
		{
			StrV1.m_String.append('0');
			LgStrV1++;
		}

		//	Contr?le du contenu de V1 (analyse caract?re par caract?re)
		for (i = StrV1.m_String.length() - 1; i >= 0; i--)
			if (!Character.isDigit(StrV1.m_String.charAt(i)))
			{
				StrV1.m_String.setCharAt(i, '0');
				if (resErr != null)
					resErr[0] = true;
			}

		//  Mise au format de la chaine selon la longueur Lg2
		StrV2 = new HaString(String.valueOf(Math.abs(V2)), Lg2);
		for (i = StrV2.m_String.length(); i < Lg2; i++)
			StrV2.m_String.insert(0, '0');

		// D?placement de l'ellipse
		StrV2.moveRight(StrV1);
		return Sign * Long.parseLong(StrV2.toString());
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0, 0) : V1 -> INT; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet int converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveRight(String V1, int Lg1, int V2, int Lg2)
	{
		return (int) moveRight(V1, Lg1, V2, Lg2, null);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0, 0) : V1 -> INT; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet int converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveRight(String V1, int V2, int Lg2)
	{
		return (int) moveRight(V1, V1.length(), V2, Lg2, null);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0, 0) : V1 -> INT; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet int converti de V1 et V2 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveRight(HaString V1, int V2, int Lg2)
	{
		return (int) moveRight(V1, V2, Lg2, null);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0[], 0) : V1 -> INT; V1_2 -> DOUBLE
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveRight(String V1, int Lg1, double V2, int Lg2, int NbDec2)
	{
		return moveRight(new HaString(V1, Lg1), V2, Lg2, NbDec2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0[], 0, 0) : V1 -> DOUBLE; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 et V2 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveRight(String V1, double V2, int Lg2, int NbDec2)
	{
		return moveRight(new HaString(V1, V1.length()), V2, Lg2, NbDec2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex MoveRight(0[], 0, 0[], 0) : V1 -> DOUBLE; V1_2 -> DOUBLE
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 et V2 format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveRight(HaString V1, double V2, int Lg2, int NbDec2)
	{
		short Sign = 1;
		long val = 0;
		double doubleRes = 0;
		long Puissance = 1;
		int i = 0;
		boolean[] resErr =
		{ false };
		if (V1.m_String.length() == 0)
			return 0;

		for (i = 0; i < NbDec2; i++)
			V2 = V2 * 10;
		val = (long) Math.abs(V2);
		val = moveRight(V1, val, Lg2, resErr);
		if (resErr[0])
			return (double) val * Sign;
		for (i = 0; i < NbDec2; i++)
			Puissance = Puissance * 10;
		doubleRes = (double) val / Puissance;
		return (doubleRes * Sign);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0, 0) : V1 -> LONG; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet int converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveRight(int V1, int Lg1, int V2, int Lg2)
	{
		return (int) moveRight((long) V1, Lg1, (long) V2, Lg2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0[], 0) : V1 -> LONG; V1_2 -> DOUBLE
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveRight(int V1, int Lg1, long V2, int Lg2)
	{
		return moveRight((long) V1, Lg1, V2, Lg2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0[], 0) : V1 -> LONG; V1_2 -> DOUBLE
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveRight(int V1, int Lg1, double V2, int Lg2, int NbDec2)
	{
		return moveRight((long) V1, Lg1, V2, Lg2, NbDec2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0, 0) : V1 -> LONG; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet int converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveRight(long V1, int Lg1, int V2, int Lg2)
	{
		return (int) moveRight(V1, Lg1, (long) V2, Lg2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0, 0) : V1 -> LONG; V1_2 -> LONG
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveRight(long V1, int Lg1, long V2, int Lg2)
	{
		int Sign = 1;
		HaString StrV2 = new HaString(String.valueOf(Math.abs(V2)), Lg2);
		while (StrV2.m_String.length() < Lg2)
			StrV2.m_String.insert(0, '0');
		StrV2.moveRight(V1, Lg1);
		p_UnsignString(StrV2);
		if (Lg1 == Lg2 && V1 < 0)
			Sign = -1;
		else
			if (Lg1 < Lg2 && V2 < 0)
				Sign = -1;
		return Sign * Long.parseLong(StrV2.toString());
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0, 0, 0[], 0) : V1 -> LONG; V1_2 -> DOUBLE
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveRight(long V1, int Lg1, double V2, int Lg2, int NbDec2)
	{
		int Sign = 1;
		int i = 0;
		double DoubleRes = 0;
		long lgTmp = 0;
		long Puissance = 1;

		for (i = 0; i < NbDec2; i++)
			V2 = V2 * 10;
		lgTmp = (long) Math.abs(V2);

		HaString StrV2 = new HaString(String.valueOf(lgTmp), Lg2);
		while (StrV2.m_String.length() < Lg2)
			StrV2.m_String.insert(0, '0');
		StrV2.moveRight(V1, Lg1);
		p_UnsignString(StrV2);
		if (Lg1 == Lg2 && V1 < 0)
			Sign = -1;
		else
			if (Lg1 < Lg2 && V2 < 0)
				Sign = -1;

		lgTmp = Long.parseLong(StrV2.toString());
		for (i = 0; i < NbDec2; i++)
			Puissance = Puissance * 10;
		DoubleRes = (double) lgTmp / Puissance;
		return (DoubleRes * Sign);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0[], 0, 0, 0) : V1 -> DOUBLE; V1_2 -> INT
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet int converti de V1 (formaté selon Lg1 et NbDec1) et V2
	 * format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param NbDec1 nombre de décimale de V1 sous le format Lg1
	 * @param V2 Valeur de d?part (INT)
	 * @param Lg2 Format de travail
	 * @return int la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final int moveRight(double V1, int Lg1, int NbDec1, int V2, int Lg2)
	{
		return (int) moveRight(V1, Lg1, NbDec1, (long) V2, Lg2);
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0[], 0, 0, 0) : V1 -> DOUBLE; V1_2 -> LONG
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet long converti de V1 (formaté selon Lg1 et NbDec1) et V2
	 * format? selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param NbDec1 nombre de décimale de V1 sous le format Lg1
	 * @param V2 Valeur de d?part (LONG)
	 * @param Lg2 Format de travail
	 * @return long la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final long moveRight(double V1, int Lg1, int NbDec1, long V2, int Lg2)
	{
		int Sign = 1;
		HaString StrV2 = new HaString(String.valueOf(Math.abs(V2)), Lg2);
		while (StrV2.m_String.length() < Lg2)
			StrV2.m_String.insert(0, '0');
		StrV2.moveRight(V1, Lg1, NbDec1);
		p_UnsignString(StrV2);
		if (Lg1 == Lg2 && V1 < 0)
			Sign = -1;
		else
			if (Lg1 < Lg2 && V2 < 0)
				Sign = -1;
		return Sign * Long.parseLong(StrV2.toString());
	}

	// /////////////////////////////////////////////////////////////////
	// Ex moveRight(0[], 0, 0[], 0) : V1 -> DOUBLE; V1_2 -> DOUBLE
	// /////////////////////////////////////////////////////////////////

	/**
	 * Retourne un objet double converti de V1 (formaté selon Lg1) et V2 format?
	 * selon Lg2
	 * 
	 * @param V1 Valeur de depart (NUM_E ou NU_IP)
	 * @param Lg1 Format de V1
	 * @param NbDec1 nombre de décimale de V1 sous le format Lg1
	 * @param V2 Valeur de d?part (DOUBLE)
	 * @param Lg2 Format de travail
	 * @param NbDec2 nombre de décimale sous le format Lg2
	 * @return double la valeur JAVA pour la V1 et V2 sous le format Lg2
	 * @generated
	 */
	public static final double moveRight(double V1, int Lg1, int NbDec1, double V2, int Lg2, int NbDec2)
	{
		int Sign = 1;
		int i = 0;
		double DoubleRes = 0;
		long lgTmp = 0;
		long Puissance = 1;

		for (i = 0; i < NbDec2; i++)
			V2 = V2 * 10;
		lgTmp = (long) Math.abs(V2);

		HaString StrV2 = new HaString(String.valueOf(lgTmp), Lg2);
		while (StrV2.m_String.length() < Lg2)
			StrV2.m_String.insert(0, '0');
		StrV2.moveRight(V1, Lg1, NbDec1);
		p_UnsignString(StrV2);
		if (Lg1 == Lg2 && V1 < 0)
			Sign = -1;
		else
			if (Lg1 < Lg2 && V2 < 0)
				Sign = -1;

		lgTmp = Long.parseLong(StrV2.toString());
		for (i = 0; i < NbDec2; i++)
			Puissance = Puissance * 10;
		DoubleRes = lgTmp / (double) Puissance;
		return (DoubleRes * Sign);
	}

	/**
	 * Application d'un opposé sur un HaString
	 * 
	 * @param HaStr la string
	 */
	private static final void p_UnsignString(HaString HaStr)
	{
		int i = HaStr.m_String.length() - 1;
		if (i >= 0)
		{
			if ((byte) HaStr.m_String.charAt(i) >= -80 && (byte) HaStr.m_String.charAt(i) <= -71) // cf.
				// moveLeft
			{
				HaStr.m_String.setCharAt(i, (char) ((byte) HaStr.m_String.charAt(i) - (-128)));
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// move1 : affectation variable => tableau
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Affectation d'une variable alpha dans un tableau alpha a une dimension
	 * 
	 * @param PoolVar
	 * @param PoolAlpha
	 * @param indPoolSrc
	 * @param lgSrc
	 * @param ArrDest
	 * @param indBegArrDest
	 * @param lgItemDest
	 */
	public static final void moveVarToArray(VarPool PoolVar, int[] PoolAlpha, int indPoolSrc, int lgSrc, int[] ArrDest, int indBegArrDest, int lgItemDest)
	{
		int LgMin = Math.min(lgSrc, (ArrDest.length - indBegArrDest) * lgItemDest);
		HaString StrDest = p_ConvertStrArrayIntoHaString(PoolVar, ArrDest, indBegArrDest, lgItemDest, LgMin);
		StrDest.moveLeft(PoolVar.queryAlphaVar(PoolAlpha, indPoolSrc, lgSrc));
		p_ConvertHaStringIntoStrArray(PoolVar, StrDest, ArrDest, indBegArrDest, lgItemDest);
	}

	/**
	 * Affectation d'une variable alpha dans un tableau alpha a deux dimensions
	 * 
	 * @param PoolVar
	 * @param PoolAlpha
	 * @param indPoolSrc
	 * @param lgSrc
	 * @param ArrDest
	 * @param indBegArrDestI
	 * @param indBegArrDestJ
	 * @param lgItemDest
	 */
	public static final void moveVarToArray(VarPool PoolVar, int[] PoolAlpha, int indPoolSrc, int lgSrc, int[][] ArrDest, int indBegArrDestI, int indBegArrDestJ, int lgItemDest)
	{
		HaString StrDest = p_ConvertStrArrayIntoHaString(PoolVar, ArrDest, indBegArrDestI, indBegArrDestJ, lgItemDest);
		StrDest.moveLeft(PoolVar.queryAlphaVar(PoolAlpha, indPoolSrc, lgSrc));
		p_ConvertHaStringIntoStrArray(PoolVar, StrDest, ArrDest, indBegArrDestI, indBegArrDestJ, lgItemDest);
	}

	// //////////////////////////////////////////////////////////////////////////
	// move2 : affectation tableau => tableau
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Affectation d'un tableau alpha a une dimension dans un tableau alpha a une
	 * dimension
	 * 
	 * @param PoolVar
	 * @param ArrSrc
	 * @param indBegArrSrc
	 * @param lgItemSrc
	 * @param ArrDest
	 * @param indBegArrDest
	 * @param lgItemDest
	 */
	public static final void moveArrayToArray(VarPool PoolVar, int[] ArrSrc, int indBegArrSrc, int lgItemSrc, int[] ArrDest, int indBegArrDest, int lgItemDest)
	{
		int LgMin = Math.min((ArrSrc.length - indBegArrSrc) * lgItemSrc, (ArrDest.length - indBegArrDest) * lgItemDest);
		HaString StrSrc = p_ConvertStrArrayIntoHaString(PoolVar, ArrSrc, indBegArrSrc, lgItemSrc, LgMin);
		HaString StrDest = p_ConvertStrArrayIntoHaString(PoolVar, ArrDest, indBegArrDest, lgItemDest, LgMin);
		StrDest.moveLeft(StrSrc);
		p_ConvertHaStringIntoStrArray(PoolVar, StrDest, ArrDest, indBegArrDest, lgItemDest);
	}

	/**
	 * Affectation d'un tableau alpha a une dimension dans un tableau alpha a deux
	 * dimensions
	 * 
	 * @param PoolVar
	 * @param ArrSrc
	 * @param indBegArrSrc
	 * @param lgItemSrc
	 * @param ArrDest
	 * @param indBegArrDestI
	 * @param indBegArrDestJ
	 * @param lgItemDest
	 */
	public static final void moveArrayToArray(VarPool PoolVar, int[] ArrSrc, int indBegArrSrc, int lgItemSrc, int[][] ArrDest, int indBegArrDestI, int indBegArrDestJ, int lgItemDest)
	{
		int LgMin = Math.min((ArrSrc.length - indBegArrSrc) * lgItemSrc, ((ArrDest.length - indBegArrDestI) * (ArrDest[0].length) - indBegArrDestJ) * lgItemDest);
		HaString StrSrc = p_ConvertStrArrayIntoHaString(PoolVar, ArrSrc, indBegArrSrc, lgItemSrc, LgMin);
		HaString StrDest = p_ConvertStrArrayIntoHaString(PoolVar, ArrDest, indBegArrDestI, indBegArrDestJ, lgItemDest, LgMin);
		StrDest.moveLeft(StrSrc);
		p_ConvertHaStringIntoStrArray(PoolVar, StrDest, ArrDest, indBegArrDestI, indBegArrDestJ, lgItemDest);
	}

	/**
	 * Affectation d'un tableau alpha a deux dimensions dans un tableau alpha a une
	 * dimension
	 * 
	 * @param PoolVar
	 * @param ArrSrc
	 * @param indBegArrSrcI
	 * @param indBegArrSrcJ
	 * @param lgItemSrc
	 * @param ArrDest
	 * @param indBegArrDest
	 * @param lgItemDest
	 */
	public static final void moveArrayToArray(VarPool PoolVar, int[][] ArrSrc, int indBegArrSrcI, int indBegArrSrcJ, int lgItemSrc, int[] ArrDest, int indBegArrDest, int lgItemDest)
	{
		int LgMin = Math.min(((ArrSrc.length - indBegArrSrcI) * (ArrSrc[0].length) - indBegArrSrcJ) * lgItemSrc, (ArrDest.length - indBegArrDest) * lgItemDest);
		HaString StrSrc = p_ConvertStrArrayIntoHaString(PoolVar, ArrSrc, indBegArrSrcI, indBegArrSrcJ, lgItemSrc, LgMin);
		HaString StrDest = p_ConvertStrArrayIntoHaString(PoolVar, ArrDest, indBegArrDest, lgItemDest, LgMin);
		StrDest.moveLeft(StrSrc);
		p_ConvertHaStringIntoStrArray(PoolVar, StrDest, ArrDest, indBegArrDest, lgItemDest);
	}

	/**
	 * Affectation d'un tableau alpha a deux dimensions dans un tableau alpha a
	 * deux dimensions
	 * 
	 * @param PoolVar
	 * @param ArrSrc
	 * @param indBegArrSrcI
	 * @param indBegArrSrcJ
	 * @param lgItemSrc
	 * @param ArrDest
	 * @param indBegArrDestI
	 * @param indBegArrDestJ
	 * @param lgItemDest
	 */
	public static final void moveArrayToArray(VarPool PoolVar, int[][] ArrSrc, int indBegArrSrcI, int indBegArrSrcJ, int lgItemSrc, int[][] ArrDest, int indBegArrDestI,
			int indBegArrDestJ, int lgItemDest)
	{
		int LgMin = Math.min(((ArrSrc.length - indBegArrSrcI) * (ArrSrc[0].length) - indBegArrSrcJ) * lgItemSrc, ((ArrDest.length - indBegArrDestI) * (ArrDest[0].length) - indBegArrDestJ)
				* lgItemDest);
		HaString StrSrc = p_ConvertStrArrayIntoHaString(PoolVar, ArrSrc, indBegArrSrcI, indBegArrSrcJ, lgItemSrc, LgMin);
		HaString StrDest = p_ConvertStrArrayIntoHaString(PoolVar, ArrDest, indBegArrDestI, indBegArrDestJ, lgItemDest, LgMin);
		StrDest.moveLeft(StrSrc);
		p_ConvertHaStringIntoStrArray(PoolVar, StrDest, ArrDest, indBegArrDestI, indBegArrDestJ, lgItemDest);
	}

	// //////////////////////////////////////////////////////////////////////////
	// move3 : affectation tableau => variable
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Affectation d'un tableau alpha a une dimension dans une variable alpha du
	 * pool
	 * 
	 * @param PoolVar
	 * @param ArrSrc
	 * @param indBegArrSrc
	 * @param lgItemSrc
	 * @param PoolAlpha
	 * @param indPoolDest
	 * @param lgItemDest
	 */
	public static final void moveArrayToVar(VarPool PoolVar, int[] ArrSrc, int indBegArrSrc, int lgItemSrc, int[] PoolAlpha, int indPoolDest, int lgItemDest)
	{
		int LgMin = Math.min((ArrSrc.length - indBegArrSrc) * lgItemSrc, lgItemDest);
		HaString StrSrc = p_ConvertStrArrayIntoHaString(PoolVar, ArrSrc, indBegArrSrc, lgItemSrc, LgMin);
		PoolVar.queryAlphaVar(PoolAlpha, indPoolDest, lgItemDest).moveLeft(StrSrc);
	}

	/**
	 * Affectation d'un tableau alpha a une dimension dans une variable HaString
	 * 
	 * @param PoolVar
	 * @param ArrSrc
	 * @param indBegArrSrc
	 * @param lgItemSrc
	 * @param VarDest
	 */
	public static final void moveArrayToVar(VarPool PoolVar, int[] ArrSrc, int indBegArrSrc, int lgItemSrc, HaString VarDest)
	{

		HaString StrSrc = p_ConvertStrArrayIntoHaString(PoolVar, ArrSrc, indBegArrSrc, lgItemSrc);
		VarDest.moveLeft(StrSrc);
	}

	/**
	 * Affectation d'un tableau alpha a deux dimensions dans une variable alpha
	 * du pool
	 * 
	 * @param PoolVar
	 * @param ArrSrc
	 * @param indBegArrSrcI
	 * @param indBegArrSrcJ
	 * @param lgItemSrc
	 * @param PoolAlpha
	 * @param indPoolDest
	 * @param lgItemDest
	 */
	public static final void moveArrayToVar(VarPool PoolVar, int[][] ArrSrc, int indBegArrSrcI, int indBegArrSrcJ, int lgItemSrc, int[] PoolAlpha, int indPoolDest, int lgItemDest)
	{
		int LgMin = Math.min(((ArrSrc.length - indBegArrSrcI) * (ArrSrc[0].length) - indBegArrSrcJ) * lgItemSrc, lgItemDest);
		HaString StrSrc = p_ConvertStrArrayIntoHaString(PoolVar, ArrSrc, indBegArrSrcI, indBegArrSrcJ, lgItemSrc, LgMin);
		PoolVar.queryAlphaVar(PoolAlpha, indPoolDest, lgItemDest).moveLeft(StrSrc);
	}

	/**
	 * Affectation d'un tableau alpha a deux dimensions dans une variable
	 * HaString
	 * 
	 * @param PoolVar
	 * @param ArrSrc
	 * @param indBegArrSrcI
	 * @param indBegArrSrcJ
	 * @param lgItemSrc
	 * @param VarDest
	 */
	public static final void moveArrayToVar(VarPool PoolVar, int[][] ArrSrc, int indBegArrSrcI, int indBegArrSrcJ, int lgItemSrc, HaString VarDest)
	{
		HaString StrSrc = p_ConvertStrArrayIntoHaString(PoolVar, ArrSrc, indBegArrSrcI, indBegArrSrcJ, lgItemSrc);
		VarDest.moveLeft(StrSrc);
	}

	// //////////////////////////////////////////////////////////////////////////
	// move4 : affectation variable => tableau
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Affectation d'une chaine HaString dans un tableau alpha a une dimension
	 * 
	 * @param PoolVar
	 * @param StrSrc
	 * @param ArrDest
	 * @param indBegArrDest
	 * @param lgItemDest
	 */
	public static final void moveStrToArray(VarPool PoolVar, HaString StrSrc, int[] ArrDest, int indBegArrDest, int lgItemDest)
	{
		int LgMin = Math.min(StrSrc.getAdelLength(), (ArrDest.length - indBegArrDest) * lgItemDest);
		HaString StrDest = p_ConvertStrArrayIntoHaString(PoolVar, ArrDest, indBegArrDest, lgItemDest, LgMin);
		StrDest.moveLeft(StrSrc);
		p_ConvertHaStringIntoStrArray(PoolVar, StrDest, ArrDest, indBegArrDest, lgItemDest);
	}

	/**
	 * Affectation d'une chaine HaString dans un tableau alpha a deux dimensions
	 * 
	 * @param PoolVar
	 * @param StrSrc
	 * @param ArrDest
	 * @param indBegArrDestI
	 * @param indBegArrDestJ
	 * @param lgItemDest
	 */
	public static final void moveStrToArray(VarPool PoolVar, HaString StrSrc, int[][] ArrDest, int indBegArrDestI, int indBegArrDestJ, int lgItemDest)
	{
		int LgMin = Math.min(StrSrc.getAdelLength(), ((ArrDest.length - indBegArrDestI) * (ArrDest[0].length) - indBegArrDestJ) * lgItemDest);
		HaString StrDest = p_ConvertStrArrayIntoHaString(PoolVar, ArrDest, indBegArrDestI, indBegArrDestJ, lgItemDest, LgMin);
		StrDest.moveLeft(StrSrc);
		p_ConvertHaStringIntoStrArray(PoolVar, StrDest, ArrDest, indBegArrDestI, indBegArrDestJ, lgItemDest);
	}

	/**
	 * Transformation d'un tableau de HaString avec indice en paramètre en un
	 * HaString
	 * 
	 * @param PoolVar variables
	 * @param Array le tableau
	 * @param indBegArr indice de départ
	 * @param lgItem la longueur d'un item du tableau
	 * @return une chaine sous forme ADELIA
	 */
	private static HaString p_ConvertStrArrayIntoHaString(VarPool PoolVar, int[] Array, int indBegArr, int lgItem)
	{
		return p_ConvertStrArrayIntoHaString(PoolVar, Array, indBegArr, lgItem, Array.length * lgItem);
	}

	/**
	 * Transformation d'un tableau de HaString avec indice en paramètre en un
	 * HaString
	 * 
	 * @param PoolVar variables
	 * @param Array le tableau
	 * @param indBegArr indice de départ
	 * @param lgItem la longueur d'un item du tableau
	 * @param lgMaxHaString la longueur au dela de laquelle on arrete de convertir.
	 * @return une chaine sous forme ADELIA
	 */
	private static HaString p_ConvertStrArrayIntoHaString(VarPool PoolVar, int[] Array, int indBegArr, int lgItem, int lgMaxHaString)
	{
		int i = 0;
		HaString HaStrIndice, HaStrResult = new HaString(lgMaxHaString);
		char[] TabBlank = new char[lgItem];
		Arrays.fill(TabBlank, ' ');
		for (i = indBegArr; i < Array.length && HaStrResult.length() < lgMaxHaString; i++)
		{
			HaStrIndice = PoolVar.queryAlphaVar(Array, i, lgItem);
			HaStrResult.m_String.append(HaStrIndice);
			HaStrResult.m_String.append(TabBlank, 0, lgItem - HaStrIndice.m_String.length());
		}
		HaStrResult.setAdelLength(HaStrResult.getAdelLength());
		return HaStrResult;
	}

	/**
	 * Transformation d'un tableau de HaString avec indice en paramètre en un
	 * HaString
	 * 
	 * @param PoolVar variables
	 * @param Array le tableau
	 * @param indBegArrI indice de départ du tableau
	 * @param indBegArrJ indice de départ de la dimension secondaire
	 * @param lgItem la longueur d'un item du tableau
	 * @return une chaine sous forme ADELIA
	 */
	private static HaString p_ConvertStrArrayIntoHaString(VarPool PoolVar, int[][] Array, int indBegArrI, int indBegArrJ, int lgItem)
	{
		return p_ConvertStrArrayIntoHaString(PoolVar, Array, indBegArrI, indBegArrJ, lgItem, Array[0].length * Array.length * lgItem);
	}

	/**
	 * Transformation d'un tableau de HaString avec indice en paramètre en un
	 * HaString
	 * 
	 * @param PoolVar variables
	 * @param Array le tableau
	 * @param indBegArrI indice de départ du tableau
	 * @param indBegArrJ indice de départ de la dimension secondaire
	 * @param lgItem la longueur d'un item du tableau
	 * @param lgMaxHaString le nombre de champ max que l'on veut convertir
	 * @return une chaine sous forme ADELIA
	 */
	private static HaString p_ConvertStrArrayIntoHaString(VarPool PoolVar, int[][] Array, int indBegArrI, int indBegArrJ, int lgItem, int lgMaxHaString)
	{
		int i = 0, j = 0;
		HaString HaStrIndice, HaStrResult = new HaString(lgMaxHaString);
		char[] TabBlank = new char[lgItem];
		Arrays.fill(TabBlank, ' ');
		for (i = indBegArrI; i < Array.length; i++)
		{
			j = 0;
			if (i == indBegArrI)
				j = indBegArrJ;
			for (; j < Array[0].length && HaStrResult.length() < lgMaxHaString; j++)
			{
				HaStrIndice = PoolVar.queryAlphaVar(Array, i, j, lgItem);
				HaStrResult.m_String.append(HaStrIndice);
				HaStrResult.m_String.append(TabBlank, 0, lgItem - HaStrIndice.m_String.length());
			}
			if (HaStrResult.length() >= lgMaxHaString)
				break;
		}
		HaStrResult.setAdelLength(HaStrResult.getAdelLength());
		return HaStrResult;
	}

	/**
	 * Transformation d'un HaString en un tableau
	 * 
	 * @param PoolVar variables
	 * @param HaStr la chaine à convertir
	 * @param Array le tableau de sortie
	 * @param indBegArr indice de départ du tableau
	 * @param lgItem la longueur d'un item du tableau
	 */
	private static void p_ConvertHaStringIntoStrArray(VarPool PoolVar, HaString HaStr, int[] Array, int indBegArr, int lgItem)
	{
		int lengthHaStr = HaStr.getAdelLength(), i, CptStr = 0;
		char[] TabBlank;
		if ((i = (lengthHaStr - HaStr.length())) > 0)
		{
			/* La dernière variété d'item est plus petite que lgItem */
			TabBlank = new char[i];
			Arrays.fill(TabBlank, ' ');
			HaStr.m_String.append(TabBlank);
		}
		i = indBegArr;
		while (i < Array.length && CptStr < lengthHaStr)
		{
			if (CptStr + lgItem < lengthHaStr)
				PoolVar.queryAlphaVar(Array, i, lgItem).set(HaStr, CptStr, CptStr + lgItem);
			else
				PoolVar.queryAlphaVar(Array, i, lgItem).moveLeft(HaStr.m_String.substring(CptStr));
			CptStr += lgItem;
			i++;
		}
	}

	/**
	 * Transformation d'un HaString en un tableau
	 * 
	 * @param PoolVar variables
	 * @param HaStr la chaine à convertir
	 * @param Array le tableau de sortie
	 * @param indBegArrI indice de départ principal du tableau
	 * @param indBegArrJ indice de départ secondaire du tableau
	 * @param lgItem la longueur d'un item du tableau
	 */
	private static void p_ConvertHaStringIntoStrArray(VarPool PoolVar, HaString HaStr, int[][] Array, int indBegArrI, int indBegArrJ, int lgItem)
	{
		int lengthHaStr = HaStr.getAdelLength(), i, CptStr = 0, j;
		char[] TabBlank;
		if ((i = (lengthHaStr - HaStr.length())) > 0)
		{
			/* La dernière variété d'item est plus petite que lgItem */
			TabBlank = new char[i];
			Arrays.fill(TabBlank, ' ');
			HaStr.m_String.append(TabBlank);
		}

		j = indBegArrJ;
		for (i = indBegArrI; i < Array.length && CptStr < lengthHaStr; i++)
		{
			while (j < (Array[0].length) && CptStr < lengthHaStr)
			{
				if (CptStr + lgItem < lengthHaStr)
					PoolVar.queryAlphaVar(Array, i, j, lgItem).set(HaStr, CptStr, CptStr + lgItem);
				else
					// Est-ce qu'on devrait plutot avoir un move right ?
					PoolVar.queryAlphaVar(Array, i, j, lgItem).moveLeft(HaStr.m_String.substring(CptStr));
				CptStr += lgItem;
				j++;
			}
			j = 0;
		}
	}

	// //////////////////////////////////////////////////////////////////////////

	// ///// FONCTIONS DIVERSES, EVALUATEs
	/*************************************************************************************************************
	 * Nom de la fonction : queryHour 
	 * Descriptif : Fonction QUERY-HOUR n?4. renvoie l'heure systeme de l'atelier (format AAAAMMJJ ou hhmmss)
	 * Param?tres : variable_nshort : longueur de la variable : 8 ou 6
	 ************************************************************************************************************/

	/**
	 * Renvoie l'heure (taille 6) ou la date (taille 8) systeme
	 * 
	 * @param TailleVariable
	 * @return la valeur selon la taille de la variable de reception, 0 pour une
	 *         autre taille
	 * @generated
	 */
	public static final int queryHour(int TailleVariable)
	{
		int HeureResultat = 0;
		Calendar Calendrier = Calendar.getInstance();

		if (TailleVariable == 6) // Si r?ception dans une variable de taille 6
		{
			HeureResultat = Calendrier.get(Calendar.HOUR_OF_DAY) * 10000 + Calendrier.get(Calendar.MINUTE) * 100 + Calendrier.get(Calendar.SECOND);
		}

		else
			if (TailleVariable == 8) // Si r?ception dans une variable de taille
										// 8
			{
				HeureResultat = Calendrier.get(Calendar.YEAR) * 10000 + (Calendrier.get(Calendar.MONTH) + 1) * 100 + Calendrier.get(Calendar.DAY_OF_MONTH);
			}

		return HeureResultat;
	}

	/*************************************************************************************************************
	 * Nom de la fonction : queryHour2 
	 * Descriptif : Fonction QUERY-HOUR n?4. renvoie l'heure systeme de l'atelier (format hhmmssAAMMJJ ou 
	 * 				hhmmssAAAAMMJJ ou AAAAMMJJhhmmssmmm)
	 * Param?tres : variable_nshort : longueur de la variable : 12, 14 ou 17
	 ************************************************************************************************************/
	/**
	 * Renvoie l'heure et la date systeme selon la taille de la variable de
	 * reception
	 * 
	 * @param TailleVariable
	 * @return la valeur selon la taille de la variable de reception, 0 pour une
	 *         autre taille
	 * @generated
	 */
	public static final long queryHour2(int TailleVariable)
	{
		long HeureResultat = 0;
		Calendar Calendrier = Calendar.getInstance();

		if (TailleVariable == 12) // Si r?ception dans une variable de taille 12
		{
			HeureResultat = (long) Calendrier.get(Calendar.HOUR_OF_DAY) * (long) Math.pow(10, 10) + (long) Calendrier.get(Calendar.MINUTE) * (long) Math.pow(10, 8) + Calendrier.get(Calendar.SECOND)
					* 1000000 + Calendrier.get(Calendar.YEAR) % 100 * 10000 + (Calendrier.get(Calendar.MONTH) + 1) * 100 + Calendrier.get(Calendar.DAY_OF_MONTH);
		}

		else
			if (TailleVariable == 14) // Si r?ception dans une variable de taille
										// 14
			{
				HeureResultat = (long) Calendrier.get(Calendar.HOUR_OF_DAY) * (long) Math.pow(10, 12) + (long) Calendrier.get(Calendar.MINUTE) * (long) Math.pow(10, 10) + (long) Calendrier
						.get(Calendar.SECOND)
						* (long) Math.pow(10, 8) + Calendrier.get(Calendar.YEAR) * 10000 + (Calendrier.get(Calendar.MONTH) + 1) * 100 + Calendrier.get(Calendar.DAY_OF_MONTH);
			}
			else
				if (TailleVariable == 17) // Si r?ception dans une variable de
											// taille 17
				{
					HeureResultat = (long) Calendrier.get(Calendar.YEAR) * (long) Math.pow(10, 13) + (long) (Calendrier.get(Calendar.MONTH) + 1) * (long) Math.pow(10, 11) + (long) Calendrier
							.get(Calendar.DAY_OF_MONTH)
							* (long) Math.pow(10, 9) + (long) Calendrier.get(Calendar.HOUR_OF_DAY) * (long) Math.pow(10, 7) + Calendrier.get(Calendar.MINUTE) * 100000 + Calendrier
							.get(Calendar.SECOND)
							* 1000 + Calendrier.get(Calendar.MILLISECOND);
				}

		return HeureResultat;
	}

	/*************************************************************************************************************
	 * Nom de la fonction : sort_array 
	 * Descriptif : Fonction SORT-ARRAY (??) Tableau de valeur : Num a partie n?cimales. 
	 * 				param?tre : tableau a trier, ou on est dans celui, type de tri (asc,desc)
	 ************************************************************************************************************/
	/**
	 * Tri d'un tableau de short selon le type demand?
	 * 
	 * @param Tableau tableau de short a trier
	 * @param NbChamps Nombre de champs maximal du tableau (? laissez a 0)
	 * @param TypeTri Type du tri (ascendant = 0 / descendant = 1)
	 * @generated
	 */
	public static final void sortArray(short[] Tableau, int NbChamps, int TypeTri)
	{
		HArrays.sort(Tableau);
		if (TypeTri == SORT_DES)
		{
			/*
			 * Comme le tableau est par defaut toujours trie en ascendant, il
			 * suffit d'interchanger chaque valeur entre elle pour arriver a un
			 * tri descendant
			 */
			int BorneArret = (int) (Math.floor(Tableau.length / (double) 2));
			short ValeurEchange;
			for (int i = 0; i < BorneArret; i++)
			{
				// Les valeurs au indice i et (taille du tableau - i - 1) sont
				// echangees
				// taille - 1 car la taille represente le nombre de cases du
				// tableau (or l'indice commence a 0)
				ValeurEchange = Tableau[Tableau.length - i - 1];
				Tableau[Tableau.length - i - 1] = Tableau[i];
				Tableau[i] = ValeurEchange;
			}
		}
	}

	/**
	 * Tri d'un tableau d'int selon le type demand?
	 * 
	 * @param Tableau tableau d'int a trier
	 * @param NbChamps Nombre de champs maximal du tableau (? laissez a 0)
	 * @param TypeTri Type du tri (ascendant = 0 / descendant = 1)
	 * @generated
	 */
	public static final void sortArray(int[] Tableau, int NbChamps, int TypeTri)
	{
		HArrays.sort(Tableau);
		if (TypeTri == SORT_DES)
		{
			/*
			 * Comme le tableau est par defaut toujours trie en ascendant, il
			 * suffit d'interchanger chaque valeur entre elle pour arriver a un
			 * tri descendant
			 */
			int BorneArret = (int) (Math.floor(Tableau.length / (double) 2));
			int ValeurEchange;
			for (int i = 0; i < BorneArret; i++)
			{
				// Les valeurs au indice i et (taille du tableau - i - 1) sont
				// echangees
				// taille - 1 car la taille represente le nombre de cases du
				// tableau (or l'indice commence a 0)
				ValeurEchange = Tableau[Tableau.length - i - 1];
				Tableau[Tableau.length - i - 1] = Tableau[i];
				Tableau[i] = ValeurEchange;
			}
		}
	}

	/**
	 * Tri d'un tableau de long selon le type demand?
	 * 
	 * @param Tableau tableau de long a trier
	 * @param NbChamps Nombre de champs maximal du tableau (? laissez a 0)
	 * @param TypeTri Type du tri (ascendant = 0 / descendant = 1)
	 * @generated
	 */
	public static final void sortArray(long[] Tableau, int NbChamps, int TypeTri)
	{
		HArrays.sort(Tableau);
		if (TypeTri == SORT_DES)
		{
			/*
			 * Comme le tableau est par defaut toujours trie en ascendant, il
			 * suffit d'interchanger chaque valeur entre elle pour arriver a un
			 * tri descendant
			 */
			int BorneArret = (int) (Math.floor(Tableau.length / (double) 2));
			long ValeurEchange;
			for (int i = 0; i < BorneArret; i++)
			{
				// Les valeurs au indice i et (taille du tableau - i - 1) sont
				// echangees
				// taille - 1 car la taille represente le nombre de cases du
				// tableau (or l'indice commence a 0)
				ValeurEchange = Tableau[Tableau.length - i - 1];
				Tableau[Tableau.length - i - 1] = Tableau[i];
				Tableau[i] = ValeurEchange;
			}
		}
	}

	/**
	 * Tri d'un tableau de double selon le type demand?
	 * 
	 * @param Tableau tableau de double a trier
	 * @param NbChamps Nombre de champs maximal du tableau (? laissez a 0)
	 * @param TypeTri Type du tri (ascendant = 0 / descendant = 1)
	 * @generated
	 */
	public static final void sortArray(double[] Tableau, int NbChamps, int TypeTri)
	{
		HArrays.sort(Tableau);
		if (TypeTri == SORT_DES)
		{
			/*
			 * Comme le tableau est par defaut toujours trie en ascendant, il
			 * suffit d'interchanger chaque valeur entre elle pour arriver a un
			 * tri descendant
			 */
			int BorneArret = (int) (Math.floor(Tableau.length / (double) 2));
			double ValeurEchange;
			for (int i = 0; i < BorneArret; i++)
			{
				// Les valeurs au indice i et (taille du tableau - i - 1) sont
				// echangees
				// taille - 1 car la taille represente le nombre de cases du
				// tableau (or l'indice commence a 0)
				ValeurEchange = Tableau[Tableau.length - i - 1];
				Tableau[Tableau.length - i - 1] = Tableau[i];
				Tableau[i] = ValeurEchange;
			}
		}
	}

	/**
	 * Tri d'un tableau de boolean selon le type demand?
	 * 
	 * @param Tableau tableau de boolean a trier
	 * @param NbChamps Nombre de champs maximal du tableau (? laissez a 0)
	 * @param TypeTri Type du tri (ascendant = 0 / descendant = 1)
	 * @generated
	 */
	public static final void sortArray(boolean[] Tableau, int NbChamps, int TypeTri)
	{
		int Compteur = 0;
		/*
		 * Tri par comptage : true est considere comme superieur a false
		 */
		for (int i = 0; i < Tableau.length; i++)
			// On compte le nombre de true occurences et on passe le tableau a 0
			if (Tableau[i] == true)
				Compteur++;
		HArrays.fill(Tableau, false);
		// On remet les occurences de true au debut tableau
		if (TypeTri == SORT_DES)
			for (int i = 0; i < Compteur; i++)
				Tableau[i] = true;
		// Ou a la fin !
		else
			for (int i = Tableau.length - Compteur; i < Tableau.length; i++)
				Tableau[i] = true;
	}

	/**
	 * Tri d'un tableau de variables alpha selon le type demand?
	 * 
	 * @param PoolVar the pool of variables.
	 * @param Tableau tableau des variables alpha a trier
	 * @param NbChamps Nombre de champs maximal du tableau (? laissez a 0)
	 * @param TailleAlpha Taille des valeurs, pour la convertion HaString ->
	 *            String
	 * @param TypeTri Type du tri (ascendant = 0 / descendant = 1)
	 * @generated
	 */
	public static final void sortArray(VarPool PoolVar, int[] Tableau, int NbChamps, int TailleAlpha, int TypeTri)
	{
		int IndiceBase = 0, IndiceSecondaire = 0, NouvelIndice = 0, IndiceProvisoire = 0;
		StringBuffer ChainePrincipale = new StringBuffer();
		StringBuffer ChaineSecondaire = new StringBuffer();
		for (IndiceBase = 0; IndiceBase < Tableau.length - 1; IndiceBase++)
		{
			// On g?re le STRING ? cause de l'espace car HaString dégage celui
			// final
			ChainePrincipale.setLength(0);
			ChainePrincipale.append(PoolVar.queryAlphaVar(Tableau, IndiceBase, TailleAlpha).toString());
			NouvelIndice = 0;
			for (IndiceSecondaire = IndiceBase + 1; IndiceSecondaire < Tableau.length; IndiceSecondaire++)
			{
				ChaineSecondaire.setLength(0);
				ChaineSecondaire.append((PoolVar.queryAlphaVar(Tableau, IndiceSecondaire, 0)).toString()); // le
																											// 0,
																											// count
																											// pas
																											// vraiment
																											// mais
																											// faut
																											// mettre
																											// qqchose
				// TODO remplacer le string par le compareTo de HaString lorsque
				// celui-ci gérera correctement les espaces comme
				// String
				if (ChainePrincipale.toString().compareTo(ChaineSecondaire.toString()) > 0)
				{
					NouvelIndice = IndiceSecondaire;
					ChainePrincipale.setLength(0);
					ChainePrincipale.append(PoolVar.queryAlphaVar(Tableau, IndiceSecondaire, TailleAlpha).toString());
				}
			}
			if (NouvelIndice != 0)
			{
				// Echange des valeurs
				IndiceProvisoire = Tableau[IndiceBase];
				Tableau[IndiceBase] = Tableau[NouvelIndice];
				Tableau[NouvelIndice] = IndiceProvisoire;
			}
		}
		// Le tri descendant est ensuite effectu?
		if (TypeTri == SORT_DES)
		{
			int BorneArret = (int) (Math.floor((double) (Tableau.length) / 2));
			int ValeurEchange;
			for (int i = 0; i < BorneArret; i++)
			{
				ValeurEchange = Tableau[Tableau.length - i - 1];
				Tableau[Tableau.length - i - 1] = Tableau[i];
				Tableau[i] = ValeurEchange;
			}
		}
	}

	/*************************************************************************************************************
	 * Nom de la fonction : sum_array 
	 * Descriptif : Fonction SUM-ARRAY (somme): 4 puissances (Num binaire x 3)
	 * 				param?tre : variable dans laquelle on stocke la somme (doit pouvoir contenir le tableau en bin_2), le tableau ? additionner
	 ************************************************************************************************************/
	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 2
	 * BYTES et stocke le resultat dans un entier NOMBRE BINAIRE 2 BYTES
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            2 BYTES
	 * @return Resultat short dont la valeur est la somme des elements du
	 *         tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final short sumArrayShort(short[] Tableau) throws RunAdelException
	{
		long Resultat = 0;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if ((Resultat <= Short.MAX_VALUE) && (Resultat >= Short.MIN_VALUE))
			return (short) Resultat;
		else
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_2] -> NUM_BIN_2");
		}
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 4
	 * BYTES ou NUM_E ou NUM_P et dont la longueur maximale est inferieur a 10
	 * et stocke le resultat dans un entier NOMBRE BINAIRE 2 BYTES
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            4 BYTES
	 * @return Resultat short dont la valeur est la somme des elements du
	 *         tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final short sumArrayShort(int[] Tableau) throws RunAdelException
	{
		long Resultat = 0;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if ((Resultat <= Short.MAX_VALUE) && (Resultat >= Short.MIN_VALUE))
			return (short) Resultat;
		else
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_4, NUM_E(X,0), " + "NUM_P(X,0) : x < 10] -> NUM_BIN_2");
		}
	}

	/**
	 * Determine la somme des valeurs d'un tableau de type NUM_E ou NUM_P dont
	 * la longueur maximal est a partir de 10 et stocke le resultat dans un
	 * entier NOMBRE BINAIRE 2 BYTES
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            8 BYTES
	 * @return Resultat short dont la valeur est la somme des elements du
	 *         tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final short sumArrayShort(long[] Tableau) throws RunAdelException
	{
		long Resultat = 0;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if ((Resultat <= Short.MAX_VALUE) && (Resultat >= Short.MIN_VALUE))
			return (short) Resultat;
		else
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_E(X,0), NUM_P(X,0) : x >= 10] -> NUM_BIN_2");
		}
	}

	/**
	 * Determine la somme des valeurs d'un tableau de type NUM_BIN_8 (DOUBLE) et
	 * stocke le resultat dans un NOMBRE BINAIRE 2 BYTES
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            8 BYTES (DOUBLE)
	 * @param Arrondi Indique si on doit arrondir au plus proche ou tronquer
	 * @return Resultat short dont la valeur est la somme des elements du
	 *         tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final short sumArrayShort(double[] Tableau, boolean Arrondi) throws RunAdelException
	{
		double ResultatTemporaire = 0;
		long Resultat = 0;
		for (int i = 0; i < Tableau.length; i++)
			ResultatTemporaire += Tableau[i];
		if (Arrondi)
			Resultat = Math.round(ResultatTemporaire);
		else
			Resultat = (long) ResultatTemporaire;
		if ((Resultat <= Short.MAX_VALUE) && (Resultat >= Short.MIN_VALUE))
			return (short) Resultat;
		else
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "[NUM_E(X,Y), NUM_P(X,Y) : Y > 0] -> NUM_BIN_2");
		}
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 2
	 * BYTES et stocke le resultat dans un entier NOMBRE BINAIRE 4 BYTES
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            2 BYTES
	 * @return Resultat int dont la valeur est la somme des elements du tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final int sumArrayInt(short[] Tableau) throws RunAdelException
	{
		long Resultat = 0;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if ((Resultat <= Integer.MAX_VALUE) && (Resultat >= Integer.MIN_VALUE))
			return (int) Resultat;
		else
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_2] -> NUM_BIN_4");
		}
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 4
	 * BYTES ou NUM_E ou NUM_P et dont la longueur maximale est inferieur a 10
	 * et stocke le resultat dans un entier NOMBRE BINAIRE 4 BYTES
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            4 BYTES
	 * @return Resultat int dont la valeur est la somme des elements du tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final int sumArrayInt(int[] Tableau) throws RunAdelException
	{
		long Resultat = 0;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if ((Resultat <= Integer.MAX_VALUE) && (Resultat >= Integer.MIN_VALUE))
			return (int) Resultat;
		else
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_4, NUM_E(X,0), " + "NUM_P(X,0) : X < 10] -> NUM_BIN_4");
		}
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 8
	 * BYTES ou NUM_E ou NUM_P et dont la longueur maximale est a partir de 10
	 * et stocke le resultat dans un entier NOMBRE BINAIRE 4 BYTES
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            8 BYTES
	 * @return Resultat int dont la valeur est la somme des elements du tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final int sumArrayInt(long[] Tableau) throws RunAdelException
	{
		long Resultat = 0;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if ((Resultat <= Integer.MAX_VALUE) && (Resultat >= Integer.MIN_VALUE))
			return (int) Resultat;
		else
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_E(X,0), NUM_P(X,0) : X >= 10] -> NUM_BIN_" + "4");
		}

	}

	/**
	 * Determine la somme des valeurs d'un tableau de DOUBLE et stocke le
	 * resultat dans un entier NOMBRE BINAIRE 4 BYTES
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de type NUM_DOUBLE
	 * @param Arrondi Indique si on doit arrondir au plus proche ou tronquer
	 * @return Resultat int dont la valeur est la somme des elements du tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final int sumArrayInt(double[] Tableau, boolean Arrondi) throws RunAdelException
	{
		double ResultatTemporaire = 0;
		long Resultat = 0;
		for (int i = 0; i < Tableau.length; i++)
			ResultatTemporaire += Tableau[i];
		if (Arrondi)
			Resultat = Math.round(ResultatTemporaire);
		else
			Resultat = (long) ResultatTemporaire;
		if ((Resultat <= Integer.MAX_VALUE) && (Resultat >= Integer.MIN_VALUE))
			return (int) Resultat;
		else
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_E(X,Y), NUM_P(X,Y) : Y > 0]" + " -> NUM_BIN_4" + ")");
		}

	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 2
	 * BYTES et stocke le resultat dans un entier NOMBRE E ou NOMBRE P
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            2 BYTES
	 * @param LgDest Longueur souhaitee du resultat
	 * @return Resultat int dont la valeur est la somme des elements du tableau
	 *         et dont la longueur est LgDest
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final int sumArrayInt(short[] Tableau, int LgDest) throws RunAdelException
	{
		long Resultat = 0;
		int ResultatMax = 1;
		for (int i = 0; i < LgDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_2] -> [NUM_E(X,0), NUM_P(X,0) {X = " + LgDest + "}]");
		}
		return (int) Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 4
	 * BYTES ou NUM_E ou NUM_P et de longueur inferieur a 10 et stocke le
	 * resultat dans un entier NOMBRE E ou NOMBRE P
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            4 BYTES
	 * @param LgDest Longueur souhaitee du resultat
	 * @return Resultat int dont la valeur est la somme des elements du tableau
	 *         et dont la longueur est LgDest
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final int sumArrayInt(int[] Tableau, int LgDest) throws RunAdelException
	{
		long Resultat = 0;
		int ResultatMax = 1;
		for (int i = 0; i < LgDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_4, NUM_E(X,0), " + "NUM_P(X,0)" + " : X <= 10]" + " -> [NUM_E(X,0), " + "NUM_P(X,0) "
					+ "{X = " + LgDest + "}]");
		}
		return (int) Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 8
	 * BYTES ou NUM_E ou NUM_P et de longueur >=10 et stocke le resultat dans un
	 * entier NOMBRE E ou NOMBRE P
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            8 BYTES
	 * @param LgDest Longueur souhaitee du resultat
	 * @return Resultat int dont la valeur est la somme des elements du tableau
	 *         et dont la longueur est LgDest
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final int sumArrayInt(long[] Tableau, int LgDest) throws RunAdelException
	{
		long Resultat = 0;
		int ResultatMax = 1;
		for (int i = 0; i < LgDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_E(X,0), NUM_P(X,0) " + ": X " + ">=10]" + " -> "
					+ "[NUM_E(X,0), NUM_P(X,0) {X = " + LgDest + "}]");
		}
		return (int) Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau de DOUBLE et stocke le
	 * resultat dans un entier NOMBRE E ou NOMBRE P
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de type DOUBLE
	 * @param LgDest Longueur souhaitee du resultat
	 * @param LgSrc Longueur souhaitee de la variable DOUBLE
	 * @param NbDecSrc Nb decimal souhaite de la variable DOUBLE
	 * @param Arrondi Indique si on doit arrondir au plus proche ou tronquer
	 * @return Resultat int dont la valeur est la somme des elements du tableau
	 *         et dont la longueur est LgDest
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final int sumArrayInt(double[] Tableau, int LgDest, int LgSrc, int NbDecSrc, boolean Arrondi) throws RunAdelException
	{
		double Resultat = 0;
		int ResultatMax = 1;
		long Puissance = 1;
		long Cinq = 5;
		for (int i = 0; i < LgDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_E(X,Y), NUM_P(X,Y) {X = " + LgSrc + ", Y = " + NbDecSrc + "}]" + " -> [NUM_E(X,0), NUM_P(X,0) {X = " + LgDest
					+ "}]");
		}
		for (int i = 0; i < NbDecSrc - 1; i++)
			Puissance *= 10;
		// arrondi de la variable d?cimale ? 10 ?me pres
		for (int i = 0; i < NbDecSrc; i++)
			Resultat *= 10;
		// prise de la partie enti?re
		long ResultatFinal = Math.round(Resultat);
		if (!Arrondi)
		{
			for (int i = 0; i < NbDecSrc; i++)
				ResultatFinal /= 10;
		}
		else
		{
			if (ResultatFinal < 0)
				Cinq = -5;
			// TODO PAs sur de l'arrondi max(10*Numerror, Tronc(dprix/10) * 10)
			// ?surement un truc dans ce genre
			ResultatFinal = (ResultatFinal + (Cinq * Puissance)) / (Puissance * 10);
		}
		return (int) ResultatFinal;
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 2
	 * BYTES et stocke le resultat dans un entier NOMBRE E ou NOMBRE P
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de type NOMBRE
	 *            BINAIRE 2 BYTES
	 * @param LgDest Longueur souhaitee de la variable de sortie
	 * @return Resultat long dont la valeur est la somme des elements du tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final long sumArrayLong(short[] Tableau, int LgDest) throws RunAdelException
	{
		long Resultat = 0;
		long ResultatMax = 1;
		for (int i = 0; i < LgDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_2] -> [NUM_E(X,0), NUM_P(X,0)" + " {X = " + LgDest + "}]");
		}
		return Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 4
	 * BYTES ou NUM_E ou NUM_P dont la longueur maximale est inferieur a 10 et
	 * stocke le resultat dans un entier NOMBRE E ou NOMBRE P
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            4 BYTES
	 * @param LgDest Longueur souhaitee de la variable de sortie
	 * @return Resultat long dont la valeur est la somme des elements du tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final long sumArrayLong(int[] Tableau, int LgDest) throws RunAdelException
	{
		long Resultat = 0;
		long ResultatMax = 1;
		for (int i = 0; i < LgDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_4, NUM_E(X,0), NUM_P(X,0) " + ": x < 10]" + " -> " + "[NUM_E(X,0), NUM_P(X,0) {X = " + LgDest + "}]");
		}
		return Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau de NUM_E ou NUM_P dont la
	 * longueur maximal est a partir de 10 et stocke le resultat dans un entier
	 * NOMBRE E ou NOMBRE P
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de type NOMBRE
	 *            BINAIRE 8 BYTES
	 * @param LgDest Longueur souhaitee de la variable de sortie
	 * @return Resultat long dont la valeur est la somme des elements du tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final long sumArrayLong(long[] Tableau, int LgDest) throws RunAdelException
	{
		long Resultat = 0;
		long ResultatMax = 1;
		for (int i = 0; i < LgDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_E(X,0), NUM_P(X,0) : X >= 10] -> " + "[NUM_E(X,0), NUM_P(X,0) {X = " + LgDest + "}]");
		}
		return Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau de DOUBLE et stocke le
	 * resultat dans un entier NOMBRE E ou NOMBRE P
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de type DOUBLE
	 * @param LgDest Longueur souhaitee de la variable de sortie
	 * @param Lgsrc Longueur souhaitee de la variable d'entree
	 * @param NbDecSrc Nombre de decimale de la variable d'entree
	 * @param Arrondi Indique si on doit arrondir au plus proche ou tronquer
	 * @return Resultat long dont la valeur est la somme des elements du tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final long sumArrayLong(double[] Tableau, int LgDest, int Lgsrc, int NbDecSrc, boolean Arrondi) throws RunAdelException
	{
		long Resultat = 1;
		long ValeurMax = 1;
		double ResultatTemporaire = 0;
		long Puissance = 1;
		long Cinq = 5;
		for (int i = 0; i < Tableau.length; i++)
			ResultatTemporaire += Tableau[i];
		for (int i = 0; i < LgDest; i++)
			ValeurMax *= 10;
		if (ResultatTemporaire >= ValeurMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_E(X,Y), NUM_P(X,Y) {X = " + Lgsrc + ", Y = " + NbDecSrc + "}] " + "-> [NUM_E(X,0), NUM_P(X,0) {X = " + LgDest
					+ "}]");
		}
		for (int i = 0; i < NbDecSrc - 1; i++)
			Puissance *= 10;
		for (int i = 0; i < NbDecSrc; i++)
			ResultatTemporaire *= 10;
		Resultat = Math.round(ResultatTemporaire);
		if (!Arrondi)
		{
			for (int i = 0; i < NbDecSrc; i++)
				Resultat /= 10;
		}
		else
		{
			if (Resultat < 0)
				Cinq = -5;
			Resultat = (Resultat + (Cinq * Puissance)) / (Puissance * 10);
		}
		return Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 2
	 * BYTES et stocke le resultat dans un entier DOUBLE
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de type NOMBRE
	 *            BINAIRE 2 BYTES
	 * @param LgDest Longueur souhaitee de la variable de sortie
	 * @param NbDecDest Nombre de decimale souhaitee de la variable de sortie
	 * @return Resultat double dont la valeur est la somme des elements du
	 *         tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final double sumArrayDouble(short[] Tableau, int LgDest, int NbDecDest) throws RunAdelException
	{
		double Resultat = 0;
		double ResultatMax = 1;
		for (int i = 0; i < LgDest - NbDecDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_2] -> [NUM_E(X,Y), NUM_P(X,Y) " + "{X = " + LgDest + ", Y = " + NbDecDest + "}]");
		}
		return Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau d'entier de NOMBRE BINAIRE 4
	 * BYTES ou NUM_E ou NUM_P dont la longueur maximale est inferieur a 10 et
	 * stocke le resultat dans un entier DOUBLE
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de NOMBRE BINAIRE
	 *            4 BYTES
	 * @param LgDest Longueur souhaitee de la variable de sortie
	 * @param NbDecDest Nombre de decimale souhaitee de la variable de sortie
	 * @return Resultat double dont la valeur est la somme des elements du
	 *         tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final double sumArrayDouble(int[] Tableau, int LgDest, int NbDecDest) throws RunAdelException
	{
		double Resultat = 0;
		double ResultatMax = 1;
		for (int i = 0; i < LgDest - NbDecDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_BIN_4, NUM_E(X,0), " + "NUM_P(X,0) : X < 10] -> [NUM_E(X,Y), NUM_P(X,Y) {X = " + LgDest + ", Y = "
					+ NbDecDest + "}]");
		}
		return Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau de NUM_E ou NUM_P dont la
	 * longueur maximal est a partir de 10 et stocke le resultat dans un entier
	 * DOUBLE
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de type NOMBRE
	 *            BINAIRE 8 BYTES
	 * @param LgDest Longueur souhaitee de la variable de sortie
	 * @param NbDecDest Nombre de decimale souhaitee de la variable de sortie
	 * @return Resultat double dont la valeur est la somme des elements du
	 *         tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final double sumArrayDouble(long[] Tableau, int LgDest, int NbDecDest) throws RunAdelException
	{
		double Resultat = 0;
		double ResultatMax = 1;
		for (int i = 0; i < LgDest - NbDecDest; i++)
			ResultatMax *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= ResultatMax)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_E(X,0), NUM_P(X,0) : X >= 10 ]" + " -> [NUM_E(X,Y), NUM_P(X,Y) {X = " + LgDest + ", Y = " + NbDecDest + "}]");
		}
		return Resultat;
	}

	/**
	 * Determine la somme des valeurs d'un tableau de DOUBLE et stocke le
	 * resultat dans un entier DOUBLE
	 * 
	 * @param Tableau Tableau dont les elements sont d'entier de type DOUBLE
	 * @param LgDest Longueur souhaitee de la variable de sortie
	 * @param NbDecDest Nombre de decimale souhaitee de la variable de sortie
	 * @param LgSrc Longueur souhaitee de la variable d'entree
	 * @param NbDecSrc Nombre de decimale souhaitee de la variable d'entree
	 * @param Arrondi Indique si on doit arrondir au plus proche ou tronquer
	 * @return Resultat double dont la valeur est la somme des elements du
	 *         tableau
	 * @exception RunAdelException en cas d'erreurs d'overflow
	 * @generated
	 */
	public static final double sumArrayDouble(double[] Tableau, int LgDest, int NbDecDest, int LgSrc, int NbDecSrc, boolean Arrondi) throws RunAdelException
	{
		double Resultat = 0;
		long lgTmp = 1;
		long Puissance = 1;
		long Cinq = 5;
		for (int i = 0; i < LgDest - NbDecDest; i++)
			lgTmp *= 10;
		for (int i = 0; i < Tableau.length; i++)
			Resultat += Tableau[i];
		if (Resultat >= lgTmp)
		{
			throw new RunAdelException(STR_OVERFLOW_ERROR + "SUM[NUM_E(X,Y), NUM_P(X,Y) {X = " + LgSrc + ", Y = " + NbDecSrc + "}]" + " -> [NUM_E(X,Y), NUM_P(X,Y) {X = " + LgDest
					+ ", Y = " + NbDecDest + "}]");
		}
		if (Arrondi)
		{
			if ((NbDecSrc - NbDecDest) > 0)
				for (int i = 0; i < (NbDecSrc - NbDecDest) - 1; i++)
					Puissance *= 10;
			else
				for (int i = 0; i < (NbDecDest - NbDecSrc) - 1; i++)
					Puissance *= 10;
		}
		for (int i = 0; i < NbDecSrc; i++)
			Resultat *= 10;
		double ResultatFinal;
		lgTmp = Math.round(Resultat);
		if (Arrondi)
		{
			if (lgTmp < 0)
				Cinq = -5;
			if ((NbDecSrc - NbDecDest) > 0)
				lgTmp = (lgTmp + (Cinq * Puissance)) / (Puissance * 10);
			else
				if ((NbDecDest - NbDecSrc) > 0)
					lgTmp = (lgTmp) * Puissance * 10;
			Puissance = 1;
			for (int i = 0; i < NbDecDest; i++)
				Puissance *= 10;
			ResultatFinal = (double) lgTmp / Puissance;
		}
		else
		{
			if ((NbDecSrc - NbDecDest) > 0)
				for (int i = 0; i < NbDecSrc - NbDecDest; i++)
					lgTmp /= 10;
			else
				for (int i = 0; i < NbDecDest - NbDecSrc; i++)
					lgTmp *= 10;

			for (int i = 0; i < NbDecDest; i++)
				Puissance *= 10;
			ResultatFinal = (double) lgTmp / Puissance;
		}
		return ResultatFinal;
	}

	/**
	 * Fonction SEARCH(recherche dans les contextes restreints et illimit?s , de
	 * k a n... k, le num?ro courant d'occurrence de la variable dont on
	 * recherche la valeur dans la table des occurrences n, le nombre courant
	 * d'occurrences de la table si k depasse l'intervalle d'exploration n, le
	 * code retour de la fonction est nul si la valeur n'est pas trouve le code
	 * retour de la fonction est le numero de l'occurrence de la table qui
	 * correspond a la valeur trouvee si l'occurrence de la table contient des
	 * espaces, on peut par exemple utiliser la fonction SORT_ARRAY pour passer
	 * les espaces en fin de tableau Attention : le code retour contient le
	 * numero de l'occurrence dans le tableau, pas l'indice Java => il y a donc
	 * un lest de 1 unite par rapport a l'indice Java
	 * 
	 * @param PoolDesVariables the variables.
	 * @param OperateurLogique Type d'operation a effectuer (JAVA_SEARCH_EQU,
	 *            JAVA_SEARCH_SUP, JAVA_SEARCH_INF)
	 * @param VariableCherchee HaString recherchee
	 * @param TableauAlpha Tableau de HaString sur lequel effectuer la recherche
	 * @param IndiceDebut Precise ou commencer la recherche, 1 = depart
	 * @return Indice de la premiere occurence trouvee ou 0 si rien trouve
	 * @generated
	 */
	public static final int search(VarPool PoolDesVariables, String OperateurLogique, HaString VariableCherchee, int[] TableauAlpha, int IndiceDebut)
	{
		int longueurTableau = TableauAlpha.length;
		// Taille souhaitee du String pour PoolDesVariables.queryAlpha
		int tailleChaineCherchee = VariableCherchee.getAdelLength();
		if ((IndiceDebut > longueurTableau) || (IndiceDebut <= 0))
			return 0;
		// L'indice de debut d'analyse est hors du tableau => rien trouve
		if (OperateurLogique.compareTo(JAVA_SEARCH_EQU) == 0)
		{
			for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
			{
				// On compare caractere par caractere les 2 String (comportement
				// Adelia -> on doit comparer toute la longueur du String)
				if (PoolDesVariables.queryAlphaVar(TableauAlpha, indiceParcours, tailleChaineCherchee).compareTo(VariableCherchee) == 0)
					return indiceParcours + 1;
			}
		}
		else
			if (OperateurLogique.compareTo(JAVA_SEARCH_SUP) == 0)
			{
				for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
				{
					if (PoolDesVariables.queryAlphaVar(TableauAlpha, indiceParcours, tailleChaineCherchee).compareTo(VariableCherchee) > 0)
					{
						return indiceParcours + 1;
					}
				}
			}
			else
				if (OperateurLogique.compareTo(JAVA_SEARCH_INF) == 0)
				{
					for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
					{
						if (PoolDesVariables.queryAlphaVar(TableauAlpha, indiceParcours, tailleChaineCherchee).compareTo(VariableCherchee) < 0)
						{
							return indiceParcours + 1;
						}
					}
				}
		return 0;
	}

	/**
	 * Fonction SEARCH(recherche dans les contextes restreints et illimit?s , de
	 * k a n... k, le num?ro courant d'occurrence de la variable dont on
	 * recherche la valeur dans la table des occurrences n, le nombre courant
	 * d'occurrences de la table si k depasse l'intervalle d'exploration n, le
	 * code retour de la fonction est nul si la valeur n'est pas trouve le code
	 * retour de la fonction est le numero de l'occurrence de la table qui
	 * correspond a la valeur trouvee si l'occurrence de la table contient des
	 * espaces, on peut par exemple utiliser la fonction SORT_ARRAY pour passer
	 * les espaces en fin de tableau Attention : le code retour contient le
	 * numero de l'occurrence dans le tableau, pas l'indice Java => il y a donc
	 * un lest de 1 unite par rapport a l'indice Java
	 * 
	 * @param PoolDesVariables the variables.
	 * @param OperateurLogique Type d'operation a effectuer (JAVA_SEARCH_EQU,
	 *            JAVA_SEARCH_SUP, JAVA_SEARCH_INF)
	 * @param VariableCherchee Short recherche
	 * @param TableauShort Tableau de short sur lequel effectuer la recherche
	 * @param IndiceDebut Precise ou commencer la recherche, 1 = depart
	 * @return Indice de la premiere occurence trouvee ou 0 si rien trouve
	 * @generated
	 */
	public static final int search(VarPool PoolDesVariables, String OperateurLogique, short VariableCherchee, short[] TableauShort, int IndiceDebut)
	{
		int longueurTableau = TableauShort.length;
		if ((IndiceDebut > longueurTableau) || (IndiceDebut <= 0))
			return 0;
		// L'indice de debut d'analyse est hors du tableau => rien trouve
		if (OperateurLogique.compareTo(JAVA_SEARCH_EQU) == 0)
		{
			for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
			{
				if (TableauShort[indiceParcours] == VariableCherchee)
					return indiceParcours + 1;
			}
		}
		else
			if (OperateurLogique.compareTo(JAVA_SEARCH_SUP) == 0)
			{
				for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
				{
					if (TableauShort[indiceParcours] > VariableCherchee)
					{
						return indiceParcours + 1;
					}
				}
			}
			else
				if (OperateurLogique.compareTo(JAVA_SEARCH_INF) == 0)
				{
					for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
					{
						if (TableauShort[indiceParcours] < VariableCherchee)
						{
							return indiceParcours + 1;
						}
					}
				}
		return 0;

	}

	/**
	 * Fonction SEARCH(recherche dans les contextes restreints et illimit?s , de
	 * k a n... k, le num?ro courant d'occurrence de la variable dont on
	 * recherche la valeur dans la table des occurrences n, le nombre courant
	 * d'occurrences de la table si k depasse l'intervalle d'exploration n, le
	 * code retour de la fonction est nul si la valeur n'est pas trouve le code
	 * retour de la fonction est le numero de l'occurrence de la table qui
	 * correspond a la valeur trouvee si l'occurrence de la table contient des
	 * espaces, on peut par exemple utiliser la fonction SORT_ARRAY pour passer
	 * les espaces en fin de tableau Attention : le code retour contient le
	 * numero de l'occurrence dans le tableau, pas l'indice Java => il y a donc
	 * un lest de 1 unite par rapport a l'indice Java
	 * 
	 * @param PoolDesVariables the variables.
	 * @param OperateurLogique Type d'operation a effectuer (JAVA_SEARCH_EQU,
	 *            JAVA_SEARCH_SUP, JAVA_SEARCH_INF)
	 * @param VariableCherchee Long recherche
	 * @param TableauLong Tableau de long sur lequel effectuer la recherche
	 * @param IndiceDebut Precise ou commencer la recherche, 1 = depart
	 * @return Indice de la premiere occurence trouvee ou 0 si rien trouve
	 * @generated
	 */
	public static final int search(VarPool PoolDesVariables, String OperateurLogique, long VariableCherchee, long[] TableauLong, int IndiceDebut)
	{
		int longueurTableau = TableauLong.length;
		if ((IndiceDebut > longueurTableau) || (IndiceDebut <= 0))
			return 0;
		// L'indice de debut d'analyse est hors du tableau => rien trouve
		if (OperateurLogique.compareTo(JAVA_SEARCH_EQU) == 0)
		{
			for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
			{
				if (TableauLong[indiceParcours] == VariableCherchee)
					return indiceParcours + 1;
			}
		}
		else
			if (OperateurLogique.compareTo(JAVA_SEARCH_SUP) == 0)
			{
				for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
				{
					if (TableauLong[indiceParcours] > VariableCherchee)
					{
						return indiceParcours + 1;
					}
				}
			}
			else
				if (OperateurLogique.compareTo(JAVA_SEARCH_INF) == 0)
				{
					for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
					{
						if (TableauLong[indiceParcours] < VariableCherchee)
						{
							return indiceParcours + 1;
						}
					}
				}
		return 0;

	}

	/**
	 * Fonction SEARCH(recherche dans les contextes restreints et illimit?s , de
	 * k a n... k, le num?ro courant d'occurrence de la variable dont on
	 * recherche la valeur dans la table des occurrences n, le nombre courant
	 * d'occurrences de la table si k depasse l'intervalle d'exploration n, le
	 * code retour de la fonction est nul si la valeur n'est pas trouve le code
	 * retour de la fonction est le numero de l'occurrence de la table qui
	 * correspond a la valeur trouvee si l'occurrence de la table contient des
	 * espaces, on peut par exemple utiliser la fonction SORT_ARRAY pour passer
	 * les espaces en fin de tableau Attention : le code retour contient le
	 * numero de l'occurrence dans le tableau, pas l'indice Java => il y a donc
	 * un lest de 1 unite par rapport a l'indice Java
	 * 
	 * @param PoolDesVariables the variables.
	 * @param OperateurLogique Type d'operation a effectuer (JAVA_SEARCH_EQU,
	 *            JAVA_SEARCH_SUP, JAVA_SEARCH_INF)
	 * @param VariableCherchee Double recherche
	 * @param TableauDouble Tableau de double sur lequel effectuer la recherche
	 * @param IndiceDebut Precise ou commencer la recherche, 1 = depart
	 * @return Indice de la premiere occurence trouvee ou 0 si rien trouve
	 * @generated
	 */
	public static final int search(VarPool PoolDesVariables, String OperateurLogique, double VariableCherchee, double[] TableauDouble, int IndiceDebut)
	{
		int longueurTableau = TableauDouble.length;
		if ((IndiceDebut > longueurTableau) || (IndiceDebut <= 0))
			return 0;
		// L'indice de debut d'analyse est hors du tableau => rien trouve
		if (OperateurLogique.compareTo(JAVA_SEARCH_EQU) == 0)
		{
			for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
			{
				if (TableauDouble[indiceParcours] == VariableCherchee)
					return indiceParcours + 1;
			}
		}
		else
			if (OperateurLogique.compareTo(JAVA_SEARCH_SUP) == 0)
			{
				for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
				{
					if (TableauDouble[indiceParcours] > VariableCherchee)
					{
						return indiceParcours + 1;
					}
				}
			}
			else
				if (OperateurLogique.compareTo(JAVA_SEARCH_INF) == 0)
				{
					for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
					{
						if (TableauDouble[indiceParcours] < VariableCherchee)
						{
							return indiceParcours + 1;
						}
					}
				}
		return 0;

	}

	/**
	 * Fonction SEARCH(recherche dans les contextes restreints et illimit?s , de
	 * k a n... k, le num?ro courant d'occurrence de la variable dont on
	 * recherche la valeur dans la table des occurrences n, le nombre courant
	 * d'occurrences de la table si k depasse l'intervalle d'exploration n, le
	 * code retour de la fonction est nul si la valeur n'est pas trouve le code
	 * retour de la fonction est le numero de l'occurrence de la table qui
	 * correspond a la valeur trouvee si l'occurrence de la table contient des
	 * espaces, on peut par exemple utiliser la fonction SORT_ARRAY pour passer
	 * les espaces en fin de tableau Attention : le code retour contient le
	 * numero de l'occurrence dans le tableau, pas l'indice Java => il y a donc
	 * un lest de 1 unite par rapport a l'indice Java
	 * 
	 * @param PoolDesVariables the variables.
	 * @param OperateurLogique Type d'operation a effectuer (JAVA_SEARCH_EQU,
	 *            JAVA_SEARCH_SUP, JAVA_SEARCH_INF)
	 * @param VariableCherchee Int recherche
	 * @param TableauInt Tableau d'int sur lequel effectuer la recherche
	 * @param IndiceDebut Precise ou commencer la recherche, 1 = depart
	 * @return Indice de la premiere occurence trouvee ou 0 si rien trouve
	 * @generated
	 */
	public static final int search(VarPool PoolDesVariables, String OperateurLogique, int VariableCherchee, int[] TableauInt, int IndiceDebut)
	{
		int longueurTableau = TableauInt.length;
		if ((IndiceDebut > longueurTableau) || (IndiceDebut <= 0))
			return 0;
		// L'indice de debut d'analyse est hors du tableau => rien trouve
		if (OperateurLogique.compareTo(JAVA_SEARCH_EQU) == 0)
		{
			for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
			{
				if (TableauInt[indiceParcours] == VariableCherchee)
					return indiceParcours + 1;
			}
		}
		else
			if (OperateurLogique.compareTo(JAVA_SEARCH_SUP) == 0)
			{
				for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
				{
					if (TableauInt[indiceParcours] > VariableCherchee)
					{
						return indiceParcours + 1;
					}
				}
			}
			else
				if (OperateurLogique.compareTo(JAVA_SEARCH_INF) == 0)
				{
					for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
					{
						if (TableauInt[indiceParcours] < VariableCherchee)
						{
							return indiceParcours + 1;
						}
					}
				}
		return 0;

	}

	/**
	 * Fonction SEARCH(recherche dans les contextes restreints et illimit?s , de
	 * k a n... k, le num?ro courant d'occurrence de la variable dont on
	 * recherche la valeur dans la table des occurrences n, le nombre courant
	 * d'occurrences de la table si k depasse l'intervalle d'exploration n, le
	 * code retour de la fonction est nul si la valeur n'est pas trouve le code
	 * retour de la fonction est le numero de l'occurrence de la table qui
	 * correspond a la valeur trouvee si l'occurrence de la table contient des
	 * espaces, on peut par exemple utiliser la fonction SORT_ARRAY pour passer
	 * les espaces en fin de tableau Attention : le code retour contient le
	 * numero de l'occurrence dans le tableau, pas l'indice Java => il y a donc
	 * un lest de 1 unite par rapport a l'indice Java
	 * 
	 * @param PoolDesVariables the variables.
	 * @param OperateurLogique Type d'operation a effectuer (JAVA_SEARCH_EQU,
	 *            JAVA_SEARCH_SUP, JAVA_SEARCH_INF)
	 * @param VariableCherchee Boolean recherche
	 * @param TableauBoolean Tableau de boolean sur lequel effectuer la
	 *            recherche
	 * @param IndiceDebut Precise ou commencer la recherche, 1 = depart
	 * @return Indice de la premiere occurence trouvee ou 0 si rien trouve
	 * @generated
	 */
	public static final int search(VarPool PoolDesVariables, String OperateurLogique, boolean VariableCherchee, boolean[] TableauBoolean, int IndiceDebut)
	{
		int longueurTableau = TableauBoolean.length;
		if ((IndiceDebut > longueurTableau) || (IndiceDebut <= 0))
			return 0;
		// L'indice de debut d'analyse est hors du tableau => rien trouve
		if (OperateurLogique.compareTo(JAVA_SEARCH_EQU) == 0)
		{
			for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
			{
				if (TableauBoolean[indiceParcours] == VariableCherchee)
					// si le bool?en recherche est sur la meme valeur que celui
					// en indice_parcours, on renvoie son numero d'occurrence
					return indiceParcours + 1;
			}
		}
		else
			if (OperateurLogique.compareTo(JAVA_SEARCH_SUP) == 0)
			{
				// M?thode pour obtenir le boolean superieur
				if (VariableCherchee != false)
				{
					return 0;
				}
				for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
				{
					if (TableauBoolean[indiceParcours] == true)
					{
						return indiceParcours + 1;
					}
				}
			}
			else
				if (OperateurLogique.compareTo(JAVA_SEARCH_INF) == 0)
				{
					// M?thode pour obtenir le boolean inferieur
					if (VariableCherchee == false)
					{
						return 0;
					}
					for (int indiceParcours = IndiceDebut - 1; indiceParcours < longueurTableau; indiceParcours++)
					{
						if (TableauBoolean[indiceParcours] == false)
						{
							return indiceParcours + 1;
						}
					}
				}
		return 0;

	}

	/**
	 * Conversion d'une chaine alpha en nombre decimal
	 * 
	 * @param HaStringAlphaEntree
	 * @return la valeur numerique de la chaine
	 * @generated
	 */
	public static final double Atold(HaString HaStringAlphaEntree)
	{
		String AlphaEntree = HaStringAlphaEntree.toString();
		// variable qui sera le curseur de separation
		int idxSign = -1;
		// StringTokenizer, seulement dans un tableau de 2 String (float)
		StringTokenizer st = new StringTokenizer(AlphaEntree, "-+,.");

		// Si la chaine est vide
		if (AlphaEntree.length() == 0)
			return 0;

		// Si la chaine ne comporte ni signe ni separateur
		if ((idxSign = AlphaEntree.indexOf('-', 0)) == -1)
		{
			idxSign = AlphaEntree.indexOf('+', 0);
		}
		if ((st.countTokens() <= 1) && (idxSign == -1))
		{
			return moveRight(HaStringAlphaEntree, (double) 0, AlphaEntree.length(), 0);
		}
		else // sinon le tableau est un tableau de 2 String
		{
			double ValeurDecimale = 0;
			String PartieEntiere = st.nextToken(); // Partie entiere
			String PartieDecimale = null; // Partie decimale
			if (st.hasMoreTokens()) // verifie que la chaine aie un 2eme token
			{
				PartieDecimale = st.nextToken(); // stock de la 2eme partie
			}
			if (PartieDecimale != null)
			// si la partie decimale est trouv?e
			{
				ValeurDecimale = Long.parseLong(PartieDecimale, 10); // Stock
																		// de la
																		// 2eme
																		// partie
																		// dans
																		// la
																		// valeur
																		// decimale
				for (int i = 0; i < PartieDecimale.length(); i++)
				{
					ValeurDecimale /= 10; // Division n fois par 10, pour que
											// la premiere valeur soit a droite
											// de la virgule; n = longueur de la
											// decimale
				}
			}
			if (AlphaEntree.indexOf('-', 0) != -1)
			{ // si c'est un nombre n?gatif
				if (PartieDecimale != null)
				// si le nombre n?gatif poss?de une partie decimale
				{
					return ((Long.parseLong(PartieEntiere, 10) + ValeurDecimale) * (-1));
				}
				else
				{
					return (Long.parseLong(PartieEntiere, 10) * (-1.0));
				}
			}
			else
			{ // SINON
				if (PartieDecimale != null)
				// si le nombre positif poss?de une partie decimale
				{
					return (Long.parseLong(PartieEntiere, 10) + ValeurDecimale);
				}
				else
				{
					return (Long.parseLong(PartieEntiere, 10));
				}
			}
		}
	}

	/**
	 * Conversion d'une chaine en nombre decimal
	 * 
	 * @param AlphaEntree
	 * @return la valeur numerique de la chaine
	 * @generated
	 */
	public static final double Atold(String AlphaEntree)
	{
		return Atold(new HaString(AlphaEntree, AlphaEntree.length()));
	}

	/*************************************************************************************************************
	 * Nom de la fonction : applyIgeStateFormatFlushLineServer 
	 * Description : Fonction APPLY-IGE-STATE-CHECK-FLUSH-LINE-SERVER SERVEUR : Ige State Lines 
	 * 				compteur de ligne. Entree : 2 variables lineCounter (compteur de ligne en cours) 
	 * 				nb de ligne par page
	 * batchInfo[0] : compteur de lignes, batchInfo[1] : compteur de pages
	 ************************************************************************************************************/

	/**
	 * Passe a la page suivante si le compteur de lignes depasse le nombre de
	 * lignes maximal
	 * 
	 * @param batchInfo
	 * @param nbMaxLine
	 * @generated
	 */
	public static final void applyIgeStateFormatFlushLineServer(short[] batchInfo, short nbMaxLine)
	{
		if (batchInfo[0] > nbMaxLine)
		{
			applyIgeStateNextPageServer(batchInfo);
		}
	}

	/**
	 * Incremente le compteur de pages et remet le compteur de lignes a 1
	 * 
	 * @param batchInfo
	 * @generated
	 */
	public static final void applyIgeStateNextPageServer(short[] batchInfo)
	{
		batchInfo[1] += 1;
		batchInfo[0] = 1;

	}

	/**
	 * Ajoute une ligne vide ou passe a la page suivante
	 * 
	 * @param batchInfo
	 * @param nbMaxLine
	 * @generated
	 */
	public static final void applyIgeStateAddEmptyLineServer(short[] batchInfo, short nbMaxLine)
	{
		if (batchInfo[0] > nbMaxLine)
		{
			applyIgeStateNextPageServer(batchInfo);
		}
		else
		{
			batchInfo[0] += 1;
		}
	}

	/**
	 * Positionne l'indicateur de debordement
	 * 
	 * @param indOverflow
	 * @param overflow
	 * @generated
	 */
	public static final void applyIgeStateSetOverflowServer(int indOverflow, boolean[] overflow)
	{
		if (indOverflow == 1)
		{
			overflow[0] = true;
		}
		else
		{
			overflow[0] = false;
		}
	}

	/**
	 * Saut jusqu'a la ligne de debut donnee
	 * 
	 * @param batchInfo
	 * @param beginLineNumber
	 * @param maxLengthReport
	 * @generated
	 */
	public static final void applyIgeStateStartJumpServer(short[] batchInfo, short beginLineNumber, short maxLengthReport)
	{
		if (batchInfo[0] <= beginLineNumber)
		{
			while (batchInfo[0] < beginLineNumber)
			{
				applyIgeStateAddEmptyLineServer(batchInfo, maxLengthReport);
			}
		}
		else
		{
			applyIgeStateNextPageServer(batchInfo);
			while (batchInfo[0] < beginLineNumber)
			{
				applyIgeStateAddEmptyLineServer(batchInfo, maxLengthReport);
			}
		}
	}

	/**
	 * Saut du nombre de lignes donne avant impression
	 * 
	 * @param batchInfo
	 * @param skipLineNumber
	 * @param maxLengthReport
	 * @generated
	 */
	public static final void applyIgeStateStartSkipServer(short[] batchInfo, short skipLineNumber, short maxLengthReport)
	{
		int indice;
		for (indice = 1; indice <= skipLineNumber; indice++)
		{
			applyIgeStateAddEmptyLineServer(batchInfo, maxLengthReport);
		}
	}

	/**
	 * Saut jusqu'a la ligne de fin donnee
	 * 
	 * @param batchInfo
	 * @param EndLineNumber
	 * @param maxLengthReport
	 * @generated
	 */
	public static final void applyIgeStateEndJumpServer(short[] batchInfo, short EndLineNumber, short maxLengthReport)
	{
		if (batchInfo[0] <= EndLineNumber)
		{
			while (batchInfo[0] < EndLineNumber)
			{
				applyIgeStateAddEmptyLineServer(batchInfo, maxLengthReport);
			}
		}
		else
		{
			applyIgeStateNextPageServer(batchInfo);
			while (batchInfo[0] < EndLineNumber)
			{
				applyIgeStateAddEmptyLineServer(batchInfo, maxLengthReport);
			}
		}
	}

	/**
	 * Saut du nombre de lignes donne apres impression
	 * 
	 * @param batchInfo
	 * @param endSkipLineNumber
	 * @param maxLengthReport
	 * @generated
	 */
	public static final void applyIgeStateEndSkipServer(short[] batchInfo, short endSkipLineNumber, short maxLengthReport)
	{
		int indice;
		for (indice = 1; indice <= endSkipLineNumber; indice++)
		{
			applyIgeStateAddEmptyLineServer(batchInfo, maxLengthReport);
		}
	}

	/**
	 * Positionne l'indicateur de debordement selon le compteur de lignes
	 * 
	 * @param batchInfo
	 * @param reportOverflow
	 * @param overflow
	 * @generated
	 */
	public static final void applyIgeStateAffectOverflowServer(short[] batchInfo, short reportOverflow, boolean[] overflow)
	{
		if (batchInfo[0] > reportOverflow)
		{
			applyIgeStateSetOverflowServer(1, overflow);
		}
		else
		{
			applyIgeStateSetOverflowServer(0, overflow);
		}
	}

	/**
	 * Affectation d'un double selon le format de sortie (longueur et nombre de
	 * decimales), avec arrondi ou troncature
	 * 
	 * @param LgDest taille en sortie
	 * @param NbDecDest taille decimal en sortie
	 * @param dbleVal valeur a convertir
	 * @param cRound true si arrondi sinon troncature
	 * @param NbDecSrc taille decimal source
	 * @return la valeur au format de sortie
	 */
	public static final double p_affectDouble(int LgDest, int NbDecDest, double dbleVal, boolean cRound, int NbDecSrc)
	{
		String resStr = null;
		boolean NegVal = false;
		int indexSep = 0;
		String strPartEnt = null;
		String strPartScale = null;

		// Enl?ve le signe
		if (dbleVal < 0)
		{
			NegVal = true;
			dbleVal = -dbleVal;
		}

		if (cRound)
			dbleVal += 5 * Math.pow(10, -(NbDecDest + 1));
		else
		{
			BigDecimal BigD = new BigDecimal(dbleVal);
			BigD = BigD.setScale(Math.max(NbDecSrc, NbDecDest), BigDecimal.ROUND_HALF_UP);
			dbleVal = BigD.doubleValue();
		}

		// Formattage de la valeur
		resStr = DOUBLE_FORMAT.format(dbleVal).toString();
		// S?paration des parties enti?re et d?cimale
		if ((indexSep = resStr.indexOf(DECIMAL_SEPARATOR)) != -1)
		{
			strPartEnt = resStr.substring(0, indexSep);
			strPartScale = resStr.substring(indexSep + 1);
			if (NbDecDest < strPartScale.length())
				strPartScale = strPartScale.substring(0, NbDecDest);
		}
		else
			strPartEnt = resStr;

		// Troncature de la partie enti?re ? la taille de sortie
		if (LgDest - NbDecDest < strPartEnt.length())
			strPartEnt = strPartEnt.substring(strPartEnt.length() - (LgDest - NbDecDest));

		resStr = indexSep != -1 ? strPartEnt + "." + strPartScale : strPartEnt;

		// Remise du signe
		return !NegVal ? Double.parseDouble(resStr) : -Double.parseDouble(resStr);
	}
}
