/*
 * Provides static arithmetic on dates held as int YYYYMMDD (or another three-letter order such as
 * DMY, with 6-digit variants), times held as int HHMMSS, and timestamps held as long
 * YYYYMMDDHHMMSSmmm. Day-based date work goes through one chain: DecoupeDateEnSiecleAnneeMoisJour
 * validates a date and rewrites it as YYYYMMDD, NumeroDate turns that into a day count, DateNumero
 * turns a count back into a date, and CalculDate8 and pfEcartDates combine them. Timestamp methods
 * split a value into date, time and millisecond parts, apply the date and time helpers, then
 * rebuild the long. The public static TableauJourMois is shared: several methods overwrite its
 * February entry before reading it, and some put 28 back before returning. Rejected input comes
 * back as 10101 from the splitting step and from pfCalculDate, and as 0 or the unchanged input
 * from the others.
 */
package com.quasato.common.type;

import java.util.Calendar;

/**
 * Fonctions de calcul sur les dates (AAAAMMJJ), les heures (HHMMSS)
 * et les timestamps.
 */
public class HaDateTimeStamp
{
	// Gestion de la date
	/** Taille d'un format de date : 3 caractères */
	public final static short TAILLE_FMT = 3;
	/** Format de date jour-mois-année */
	public final static String FORMAT_DMY = "DMY";
	/** Format de date jour-année-mois */
	public final static String FORMAT_DYM = "DYM";
	/** Format de date mois-jour-année */
	public final static String FORMAT_MDY = "MDY";
	/** Format de date mois-année-jour */
	public final static String FORMAT_MYD = "MYD";
	/** Format de date année-jour-mois */
	public final static String FORMAT_YDM = "YDM";
	/** Format de date année-mois-jour */
	public final static String FORMAT_YMD = "YMD";
	/** Composant jour d'un format de date */
	public final static String COMPO_JOUR_FMT = "D";
	/** Composant mois d'un format de date */
	public final static String COMPO_MOIS_FMT = "M";
	/** Composant année d'un format de date */
	public final static String COMPO_ANNEE_FMT = "Y";
	/** Format de date */
	public final static String FORMAT_DATE_MDY = "*MDY";
	/** Format de date */
	public final static String FORMAT_DATE_DMY = "*DMY";
	/** Format de date */
	public final static String FORMAT_DATE_YMD = "*YMD";
	/** Format de date */
	public final static String FORMAT_DATE_JUL = "*JUL";
	/** Format de date */
	public final static String FORMAT_DATE_ISO = "*ISO";
	/** Format de date */
	public final static String FORMAT_DATE_USA = "*USA";
	/** Format de date */
	public final static String FORMAT_DATE_EUR = "*EUR";
	/** Format de date */
	public final static String FORMAT_DATE_JIS = "*JIS";
	/** Format de date */
	public final static String FORMAT_DATE_SYS = "*SYS";
	/**
	 * Days per month from January (index 0) to December (index 11). Index 1 is rewritten at run
	 * time. DecoupeDateEnSiecleAnneeMoisJour and Julien6 leave it at 28 or 29 for the date they
	 * last handled. NumeroDate and DateNumero set it for their year and reset it to 28 before
	 * returning. Each method here that reads index 1 therefore sets it first.
	 */
	public final static int[] TableauJourMois =
		new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		
	// Gestion de l'heure
	/** Format de l'heure pour l'unité heure */
	public final static String CFP_UNIT_HEURE = "H";
	/** Format de l'heure pour l'unité minute */
	public final static String CFP_UNIT_MINUTE = "MI";
	/** Format de l'heure pour l'unité seconde */
	public final static String CFP_UNIT_SECONDE = "S";
	/** Format de l'heure */
	public final static String FORMAT_TIME_HMS = "*HMS";
	/** Format de l'heure */
	public final static String FORMAT_TIME_ISO = "*ISO";
	/** Format de l'heure */
	public final static String FORMAT_TIME_USA = "*USA";
	/** Format de l'heure */
	public final static String FORMAT_TIME_EUR = "*EUR";
	/** Format de l'heure */
	public final static String FORMAT_TIME_JIS = "*JIS";
	/** Format de l'heure */
	public final static String FORMAT_TIME_SYS = "*SYS";
	/** Format de l'heure pour l'unité milliseconde */
	public final static String CFP_UNIT_MILLISEC = "MS";
	
	public static boolean findArray(int[] TabDateTime, int DateTimeToFind)
	{
		// Utilise la méthode binarySearch et renvoie commme résultat boolean
		// true si la date ou l'heure a été trouvé dans le tableau
		int indice = HArrays.binarySearch(TabDateTime, DateTimeToFind);
		if (indice >= 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Both bounds are inclusive, so isBetween(120000, 120000, 130000) is true. The test is plain
	 * int order, so it suits YYYYMMDD dates or HHMMSS times but not a range that wraps past
	 * midnight.
	 */
	public static final boolean isBetween(
			final int DateTime, 
			final int DateTimeDebut, 
			final int DateTimeFin) 
	{
		return ((DateTime >= DateTimeDebut) && (DateTime <= DateTimeFin));
	}
	
	// Fonctions liées à l'heure
	public static final int pfCalculHeure(
			int HeureDebut,
			int NbUnits,
			HaString Unit)
	{
		// Converts the unit to a String and delegates to the String overload below.
		return pfCalculHeure(HeureDebut, NbUnits, Unit.toString());
	}
	
	/**
	 * Cette fonction applique les unités de décalage sur l'heure
	 */
	public static final int pfCalculHeure(
			int HeureDebut,
			int NbUnits,
			String Unit)
	{
		int Seconde = 0;
		int Minute = 0;
		int Heure = 0;
		int QuotientSecondes = 0;
		int QuotientMinutes = 0;
		int HeureFinale = 0;
		// The unit is trimmed, so a padded value such as "S " still matches. The time is split by
		// decimal position: 143005 gives hour 14, minute 30 and second 5, and the %100 on the hour
		// keeps only its last two digits.
		String realUnit = Unit.trim();
		Heure = (HeureDebut / 10000)%100;
		Minute = (HeureDebut / 100)%100;
		Seconde = (HeureDebut % 100);

		// The units are "S", "M" or "MI", and "H" here. Any other unit returns HeureDebut
		// unchanged.
		if (realUnit.compareTo(CFP_UNIT_SECONDE)==0)
		{
			Seconde = Seconde + NbUnits;
		} else if (realUnit.compareTo("M") == 0 || realUnit.compareTo(CFP_UNIT_MINUTE) == 0)
		{
			Minute = Minute + NbUnits;
		} else if (realUnit.compareTo(CFP_UNIT_HEURE) == 0)
		{
			Heure = Heure + NbUnits;
		} else
		{
			return HeureDebut;
		}

		// Carries run from seconds to minutes to hours, then the hour wraps modulo 24, so the
		// result stays within one day. For 235930 plus 45 "S", second 75 carries to 15 and makes
		// minute 60, which carries to 0 and makes hour 24, which wraps to 0, so the method returns
		// 15 (00:00:15).
		QuotientSecondes = Seconde / 60;
		Seconde = Seconde % 60;
		Minute = Minute + QuotientSecondes;
		QuotientMinutes = Minute / 60;
		Minute = Minute % 60;
		Heure = Heure + QuotientMinutes;
		Heure = Heure % 24;

		// Java's % keeps the sign of the dividend, so subtracting can leave negative fields, and
		// these three steps borrow them back in order. For 000010 minus 20 "S", second -10 is
		// borrowed to 50 with minute -1, the minute is borrowed to 59 with hour -1, and the hour
		// becomes 23, returning 235950.
		if (Seconde<0)
		{
			Seconde = Seconde+60;
			Minute = Minute-1;
		}
		if (Minute<0)
		{
			Minute = Minute+60;
			Heure = Heure-1;
		}
		if (Heure<0)
		{
			Heure = Heure+24;
		}

		HeureFinale  = Heure * 10000 + Minute * 100 + Seconde;
		return HeureFinale ;
	}
	
	/**
	 * Idem sauf que cette fonction permet de gérer le passage de minuit
	 */
	public static final int pfCalculHeureTS(
			int HeureDebut,
			int NbUnits,
			String Unit)
	{
		int Seconde = 0;
		int Minute = 0;
		int Heure = 0;
		int QuotientSecondes = 0;
		int QuotientMinutes = 0;
		int HeureFinale = 0;
		// Unlike pfCalculHeure, only "MI" selects minutes here; "M" falls to the last branch and
		// returns HeureDebut unchanged.
		String realUnit = Unit.trim();
		Heure = (HeureDebut / 10000)%100;
		Minute = (HeureDebut / 100)%100;
		Seconde = (HeureDebut%100);
		if (realUnit.compareTo(CFP_UNIT_SECONDE)==0)
		{
			Seconde = Seconde + NbUnits;
		} else if (realUnit.compareTo(CFP_UNIT_MINUTE) == 0)
		{
			Minute = Minute + NbUnits;
		} else if (realUnit.compareTo(CFP_UNIT_HEURE) == 0)
		{
			Heure = Heure + NbUnits;
		} else
		{
			return HeureDebut;
		}
		// Uses the same carry as pfCalculHeure but with no modulo 24, so hours can pass 23 and
		// pfCalculTimeStamp folds them into days. For 233000 plus 45 "MI", minute 75 carries to 15
		// with hour 24, returning 241500.
		QuotientSecondes = Seconde / 60;
		Seconde = Seconde % 60;
		Minute = Minute + QuotientSecondes;
		QuotientMinutes = Minute / 60;
		Minute = Minute % 60;
		Heure = Heure + QuotientMinutes;
		// The borrow mirrors pfCalculHeure without the final hour step, so a negative hour stays
		// in the packed result.
		if (Seconde<0)
		{
			Seconde = Seconde+60;
			Minute = Minute-1;
		}
		if (Minute<0)
		{
			Minute = Minute+60;
			Heure = Heure-1;
		}
		HeureFinale = Heure * 10000 + Minute * 100 + Seconde ;
		return HeureFinale ;
	}
	
	/**
	 * Returns the seconds from HeureDebut to HeureFin, negative when HeureFin is earlier. Only
	 * HeureFin is checked: a negative value, an hour above 24, or a minute or second above 59
	 * gives 0. For 083000 to 101500, 36900 minus 30600 gives 6300 seconds.
	 */
	public static final int pfEcartHeures(
			int HeureDebut,
			int HeureFin)
	{
		if (HeureFin < 0)
			return 0;

		int HeureFinale = HeureFin / 10000; 
		HeureFin = HeureFin % 10000; 
		int MinuteFinale = HeureFin / 100; 
		int SecondeFinale = HeureFin % 100; 

		if (HeureFinale > 24 || MinuteFinale > 59 || SecondeFinale > 59)
		{
			return 0;
		}

		int NbSecondesFinale = SecondeFinale + MinuteFinale * 60 
									+ HeureFinale * 3600; 
		int NbSecondesDepart = (HeureDebut % 100) 
				+ ((HeureDebut / 100) % 100) * 60
				+ ((HeureDebut / 10000) % 100) * 3600; 

		return NbSecondesFinale - NbSecondesDepart;
	}
	
	/**
	 * pfTimeHeure, pfTimeMinute and pfTimeSeconde read the two-digit fields of HHMMSS by position,
	 * so 143005 yields 14, 30 and 5.
	 */
	public static final int pfTimeHeure(
			int HeureDebut)
	{
		return (HeureDebut / 10000) % 100;
	}
	
	public static final int pfTimeMinute(
			int HeureDebut)
	{
		return (HeureDebut / 100) % 100;
	}
	
	public static final int pfTimeSeconde(
			int HeureDebut)
	{
		return HeureDebut % 100;
	}
	
	public static final int pfTimeNum(
			int HeureDebut)
	{
		return HeureDebut; 
	}
	
	// Fonctions liées à la date
	public static final int pfCalculDate(
			int DateDebut,
			int NbUnits,
			HaString Unit)
	{
		return pfCalculDate(DateDebut, NbUnits, Unit.toString());
	}
	
	/**
	 * Shifts a YYYYMMDD date by NbUnits days ("D"), months ("M") or years ("Y"); the unit is
	 * trimmed and any other unit returns 10101. Day shifts go through CalculDate8. Month and year
	 * shifts move the fields directly and then clamp the day to the end of the resulting month.
	 */
	public static final int pfCalculDate(
			int DateDebut,
			int NbUnits,
			String Unit)
	{
		int DateResultat = 10101;
		int Annees = 0;
		int Mois = 0;
		int Jours = 0;
		boolean Bissextile = false;
		
		String realUnit = Unit.trim();
		Annees = DateDebut / 10000;
		Mois = (DateDebut % 10000) / 100;
		Jours = DateDebut % 100;

		if (realUnit.compareTo(COMPO_JOUR_FMT) == 0)
		{
			// Days need real calendar arithmetic, so they go through the day-number conversion in
			// CalculDate8 rather than the field arithmetic below; an invalid date comes back as 0.
			DateResultat = CalculDate8(FORMAT_YMD, DateDebut, NbUnits);
			return DateResultat;
		} 
		else if (realUnit.compareTo(COMPO_MOIS_FMT) == 0)
		{
			Mois = Mois + NbUnits;
		} 
		else if(realUnit.compareTo(COMPO_ANNEE_FMT) == 0)
		{
			Annees = Annees + NbUnits;
		}
		else
		{
			return DateResultat;
		}

		// The month is made zero-based so that / and % by 12 carry whole years, and since % can go
		// negative a borrow follows. For 20240315 minus 3 "M", the month becomes -1, the year
		// carry is 0 and the remainder -1. The borrow gives year 2023 and month 11, which becomes
		// 12 after the +1, so the result is 20231215.
		Mois = Mois-1;
		Annees = Annees + Mois / 12;
		Mois = Mois % 12;
		if (Mois < 0)
		{
			Annees = Annees - 1;
			Mois = Mois + 12;
		}
		Mois = Mois + 1;

		// Applies the full Gregorian rule: divisible by 4, except centuries not divisible by 400.
		// So 2024 and 2000 are leap years and 1900 is not.
		if (Annees % 4 != 0)
		{
			Bissextile = false;
		}
		else if (Annees % 100 != 0)
		{
			Bissextile = true;
		}
		else if (Annees % 400 == 0)
		{
			Bissextile = true;
		}
		else
		{
			Bissextile = false;
		}

		// Ramène le jour au dernier jour du mois obtenu si nécessaire
		if (Mois == 2 && Jours > 28)
		{
			if (Bissextile)
			{
				Jours = 29;
			}
			else
			{
				Jours = 28;
			}
		}
		// Only a February day past 28 and day 31 in a 30-day month are clamped. 20240131 plus 1
		// "M" becomes 20240229 in a leap year, and 20240331 plus 1 "M" becomes 20240430; the day
		// is not otherwise checked.
		if (Jours == 31 && (Mois == 4 || Mois == 6 || Mois == 9 || Mois == 11))
		{
			Jours = 30;
		}

		DateResultat = Annees * 10000 + Mois * 100 + Jours;
		return DateResultat;		
	}
	
	public static final long pfCalculTimeStamp(
			long TimeStampDebut,
			int NbUnits,
			HaString Unit)
	{
		return pfCalculTimeStamp(TimeStampDebut, NbUnits, Unit.toString());
	}
	
	/**
	 * Shifts a timestamp by NbUnits of one unit. "D", "M" and "Y" are tested first, so "M" always
	 * means months here and minutes need "MI". Time units shift the HHMMSS part with
	 * pfCalculHeureTS and turn whole extra days into a date shift, while "MS" moves the sub-second
	 * part. Any other unit rebuilds the timestamp from its parts unchanged.
	 */
	public static final long pfCalculTimeStamp(
			long TimeStampDebut,
			int NbUnits,
			String Unit)
	{
		int dateTs; 
		int heureTs;
		int microsecTs;
		
		// The parts come from the YYYYMMDDHHMMSSmmm layout, with the millisecond part held as
		// microseconds, so 123 ms becomes 123000.
		dateTs = pfTimestampDate(TimeStampDebut);
		heureTs = pfTimestampTime(TimeStampDebut);
		microsecTs = pfTimestampMsec(TimeStampDebut);
		String realUnit = Unit.trim();
		
		if (realUnit.equals(COMPO_JOUR_FMT) || realUnit.equals(COMPO_MOIS_FMT)||
				realUnit.equals(COMPO_ANNEE_FMT))
		{
			// Suppose que realUnit = "D", "M", ou "Y"
			dateTs = pfCalculDate(dateTs, NbUnits, realUnit);
		}
		else if (realUnit.equals(CFP_UNIT_HEURE))
		{
			heureTs = pfCalculHeureTS(heureTs, NbUnits, realUnit);
			int heure = heureTs / 10000;
			int minute = pfTimeMinute(heureTs);
			int seconde = pfTimeSeconde(heureTs);
			
			// Hours of 24 or more from pfCalculHeureTS are folded into days. For 233000 plus 45
			// "MI" the time is 241500, so quotientHeures is 1, the time becomes 001500 and the
			// date moves one day forward through pfCalculDate with "D".
			if (heure >= 24 || heure < 0)
			{
				int quotientHeures = heure / 24;
				heure = heure % 24;
				if (heure < 0)
				{
					heure = 24 + heure;
					quotientHeures --;
				}
				heureTs = heure * 10000 + minute * 100 + seconde;
				dateTs = pfCalculDate(dateTs, quotientHeures, COMPO_JOUR_FMT);
			}
		}
		else if (realUnit.equals(CFP_UNIT_MINUTE) )
		{
			heureTs = pfCalculHeureTS(heureTs, NbUnits, realUnit);
			int heure = heureTs / 10000;
			int minute = pfTimeMinute(heureTs);
			int seconde = pfTimeSeconde(heureTs);
			
			if (heure >= 24 || heure < 0)
			{
				int quotientHeures = heure / 24;
				heure = heure % 24;
				if (heure < 0)
				{
					heure = 24 + heure;
					quotientHeures --;
				}
				heureTs = heure * 10000 + minute * 100 + seconde;
				dateTs = pfCalculDate(dateTs, quotientHeures, COMPO_JOUR_FMT);
			}
		}
		else if (realUnit.equals(CFP_UNIT_SECONDE) )
		{
			heureTs = pfCalculHeureTS(heureTs, NbUnits, realUnit);
			int heure = heureTs / 10000;
			int minute = pfTimeMinute(heureTs);
			int seconde = pfTimeSeconde(heureTs);
			
			if (heure >= 24 || heure < 0)
			{
				int quotientHeures = heure / 24;
				heure = heure % 24;
				if (heure < 0)
				{
					heure = 24 + heure;
					quotientHeures --;
				}
				heureTs = heure * 10000 + minute * 100 + seconde;
				dateTs = pfCalculDate(dateTs, quotientHeures, COMPO_JOUR_FMT);
			}
		}
		else if (realUnit.equals(CFP_UNIT_MILLISEC) )
		{
			// NbUnits is added to the microsecond count, so each unit here is a microsecond, and
			// the final division by 1000 keeps whole milliseconds only.
			microsecTs = microsecTs + NbUnits;
			if (microsecTs >= 0)
			{
				int nbSec = microsecTs / 1000000;
				if (nbSec != 0)
				{
					microsecTs = microsecTs % 1000000;
					// Whole seconds are carried one at a time through pfCalculHeure, which wraps
					// at midnight, and the date moves one day whenever the time before the step
					// was 235959. For 235959 with 500000 plus 700000, the sum 1200000 carries one
					// second and leaves 200000, so the time becomes 000000 on the next day.
					for (; nbSec > 0; nbSec--)
					{
						int heure = pfTimeHeure(heureTs);
						int minute = pfTimeMinute(heureTs);
						int seconde = pfTimeSeconde(heureTs);
						heureTs = pfCalculHeure(heureTs, 1, CFP_UNIT_SECONDE);
						
						if (seconde == 59 && minute == 59 && heure == 23)
						{
							dateTs = pfCalculDate (dateTs, 1, COMPO_JOUR_FMT);
						}
					}
				}
			}
			else
			{
				// A negative sum borrows whole seconds. Its magnitude is split into seconds and a
				// remainder, the remainder is taken from 1000000, and one extra second is stepped
				// back. For 120000 with 100000 minus 300000, the sum -200000 gives 0 seconds and
				// remainder 200000, leaving 800000 and one step back to 115959.
				microsecTs = -microsecTs;
				int nbSec = microsecTs / 1000000;
				
				microsecTs = microsecTs % 1000000;
				microsecTs = 1000000 - microsecTs;
				
				nbSec++;
				
				for (; nbSec>0; nbSec--)
				{
					int heure = pfTimeHeure(heureTs);
					int minute = pfTimeMinute(heureTs);
					int seconde = pfTimeSeconde(heureTs);
					heureTs = pfCalculHeure(heureTs, (-1), CFP_UNIT_SECONDE);
					
					// The date goes back one day when the time before the step was 000000, since
					// pfCalculHeure wraps it to 235959.
					if (seconde == 0 && minute == 0 && heure == 0)
					{
						dateTs = pfCalculDate(dateTs, (-1), COMPO_JOUR_FMT);
					}
				}
			}
		}
		// Repacks the parts as YYYYMMDDHHMMSSmmm; the long literal on the date term keeps that
		// product in long arithmetic.
		long nouveauTs = dateTs * 1000000000L 
						+ heureTs * 1000 + microsecTs/1000;
		return nouveauTs;
	}
	
	public static final int pfDateAnnee(
			int DateDebut)
	{
		return DateDebut / 10000;
	}
	
	public static final int pfDateMois(
			int DateDebut)
	{
		return (DateDebut % 10000) / 100;
	}
	
	public static final int pfDateJour(
			int DateDebut)
	{
		return DateDebut % 100;
	}
	
	public static final int pfDateNum(
			int DateDebut)
	{
		return DateDebut; 
	}
	
	
	/**
	 * Counts days from DateDebut to DateFin, both YYYYMMDD, as the difference of their NumeroDate
	 * day numbers, so any constant in those numbers cancels. For 20240228 to 20240301, 739327
	 * minus 739325 gives 2. If either date is rejected NumeroDate returns 0, and so does this
	 * method.
	 */
	public static final int pfEcartDates(
			int DateDebut,
			int DateFin)
	{
		int NumeroAbsoluFin = 0;
		int NumeroAbsoluDebut = 0;
		NumeroAbsoluFin = NumeroDate(FORMAT_YMD, DateFin);
		NumeroAbsoluDebut = NumeroDate(FORMAT_YMD, DateDebut);
		if ((NumeroAbsoluDebut == 0) || (NumeroAbsoluFin == 0))
		{
			return 0;
		}
		return NumeroAbsoluFin - NumeroAbsoluDebut;
	}
	
	/**
	 * Returns the gap in milliseconds, computing days, seconds and sub-second parts separately so
	 * that negative parts offset one another. For 20240228235959900 to 20240229000000100 the parts
	 * are 1 day, -86399 seconds and -800000 microseconds. So 86400000 minus 86399000 minus 800
	 * gives 200 ms.
	 */
	public static final int pfEcartTimeStamps(
			long TimeStampDebut,
			long TimeStampFin)
	{
		int nbJours = pfEcartDates(pfTimestampDate(TimeStampDebut), 
									pfTimestampDate(TimeStampFin));
		
		int nbSec =pfEcartHeures(pfTimestampTime(TimeStampDebut), 
									pfTimestampTime(TimeStampFin)); 
		
		int microSec = pfTimestampMsec(TimeStampFin) 
						- pfTimestampMsec(TimeStampDebut); 
		
		return ((microSec / 1000) + (nbSec * 1000) 
				+ (nbJours * 86400 * 1000));
	}
	
	public static final long pfEcartTimeStamps(
			long TimeStampDeb,
			long TimeStampFin,
			HaString Unit)
	{
		return pfEcartTimeStamps(TimeStampDeb, TimeStampFin, Unit.toString());
	}
	
	/**
	 * Returns the gap in the given trimmed unit. "Y" and "M" compare calendar fields only, so
	 * 20231231 to 20240101 counts 1 year and also 1 month. "D" uses day numbers. "H", "MI" and "S"
	 * add whole days to the field differences down to that unit and ignore finer fields, so
	 * 20240301235900000 to 20240302000100000 counts 1 hour. "MS" returns microseconds, and any
	 * other unit returns 0.
	 */
	public static final long pfEcartTimeStamps(
			long TimeStampDeb,
			long TimeStampFin,
			String Unit)
	{
		long AnneeDeb, AnneeFin, MoisDeb, MoisFin;
		String realUnit = Unit.trim();
		if (realUnit.equals(COMPO_ANNEE_FMT))
		{
			AnneeDeb = pfDateAnnee(pfTimestampDate(TimeStampDeb));
			AnneeFin = pfDateAnnee(pfTimestampDate(TimeStampFin));
			return AnneeFin - AnneeDeb; 
		}
		else if (realUnit.equals(COMPO_MOIS_FMT))
		{
			AnneeDeb = pfDateAnnee(pfTimestampDate(TimeStampDeb));
			AnneeFin = pfDateAnnee(pfTimestampDate(TimeStampFin));
			MoisDeb = pfDateMois(pfTimestampDate(TimeStampDeb)); 
			MoisFin = pfDateMois(pfTimestampDate(TimeStampFin));
			return (AnneeFin - AnneeDeb) * 12 + (MoisFin - MoisDeb);
		}
		else if (realUnit.equals(COMPO_JOUR_FMT))
		{
			return pfEcartDates(pfTimestampDate(TimeStampDeb), 
									pfTimestampDate(TimeStampFin)) * 1L;
		}
		else if (realUnit.equals(CFP_UNIT_HEURE))
		{
			return pfEcartDates(pfTimestampDate(TimeStampDeb), 
									pfTimestampDate(TimeStampFin)) * 24L
						+ pfTimeHeure(pfTimestampTime(TimeStampFin))
						- pfTimeHeure(pfTimestampTime(TimeStampDeb));
		}
		else if (realUnit.equals(CFP_UNIT_MINUTE))
		{
			return pfEcartDates(pfTimestampDate(TimeStampDeb), 
									pfTimestampDate(TimeStampFin)) * 1440L 
						+ pfTimeHeure(pfTimestampTime(TimeStampFin)) * 60 
						+ pfTimeMinute(pfTimestampTime(TimeStampFin))
						- pfTimeHeure(pfTimestampTime(TimeStampDeb)) * 60 
						- pfTimeMinute(pfTimestampTime(TimeStampDeb));
		}
		else if (realUnit.equals(CFP_UNIT_SECONDE))
		{
			return pfEcartDates(pfTimestampDate(TimeStampDeb), 
									pfTimestampDate(TimeStampFin)) * 86400L 
						+ pfTimeHeure(pfTimestampTime(TimeStampFin)) * 3600 
						+ pfTimeMinute(pfTimestampTime(TimeStampFin)) * 60 
						+ pfTimeSeconde(pfTimestampTime(TimeStampFin))
						- pfTimeHeure(pfTimestampTime(TimeStampDeb)) * 3600 
						- pfTimeMinute(pfTimestampTime(TimeStampDeb)) * 60 
						- pfTimeSeconde(pfTimestampTime(TimeStampDeb));
		}
		else if (realUnit.equals(CFP_UNIT_MILLISEC))
		{
			int nbJours = pfEcartDates(pfTimestampDate(TimeStampDeb), 
										pfTimestampDate(TimeStampFin));
			int nbSec =pfEcartHeures(pfTimestampTime(TimeStampDeb), 
										pfTimestampTime(TimeStampFin)); 
			int microSec = pfTimestampMsec(TimeStampFin) 
				- pfTimestampMsec(TimeStampDeb); 
			// Uses the same parts as the two-argument pfEcartTimeStamps but scales them to
			// microseconds, so 1 second counts as 1000000 here.
			return microSec + (nbSec * 1000000L)
								+ (nbJours * 86400L * 1000000L);
		}
		return 0;
	}
	
	/**
	 * Returns the weekday of a YYYYMMDD date as JourSemaine8 gives it: 1 to 7 with 1 for Sunday,
	 * or 0 if the date is rejected.
	 */
	public static final int pfJourSemaine(
			int DateDebut)
	{
		return JourSemaine8(FORMAT_YMD, DateDebut);
	}
	
	/**
	 * Timestamps use the layout YYYYMMDDHHMMSSmmm. 20240301093005042 splits into date 20240301
	 * here, time 093005 in pfTimestampTime and 42000 microseconds in pfTimestampMsec.
	 */
	public static final int pfTimestampDate(
			long TimeStampDebut)
	{
		return (int)(TimeStampDebut / 1000000000) % 1000000000;
	}
	
	public static final int pfTimestampTime(
				long TimeStampDebut)
	{
		return (int)(TimeStampDebut % 1000000000) / 1000;
	}
	
	public static final int pfTimestampMsec(
			long TimeStampDebut)
	{
		return (int)(TimeStampDebut % 1000) * 1000;
	}
	
	/**
	 * Both ends are inclusive. The timestamp layout puts larger units in higher digits, so numeric
	 * order matches time order.
	 */
	public static final boolean isBetween(
				final long TimeStamp, 
				final long TimeStampDebut, 
				final long TimeStampFin) 
		{
			return ((TimeStamp >= TimeStampDebut) 
						&& (TimeStamp <= TimeStampFin));
		}
	
	/**
	 * Validates a date given in the three-letter order FormatEntree and returns it as YYYYMMDD,
	 * deducing the century for 6-digit input; TailleDate must be 6 or 8. On any rejection it
	 * returns 10101 and sets newDate[0] to true when the array is given. Because 00010101 is
	 * itself a valid result, callers test both the value and the flag. For example, 01032024 with
	 * "DMY" and 8 gives 20240301.
	 */
	public static final int DecoupeDateEnSiecleAnneeMoisJour(
			int DateEntree,
			String FormatEntree,
			int TailleDate,
			boolean newDate[])
	{
		int Siecle = 0;
		int NouvelleDate = 10101;
		int dateCentaine = 0;
		int dateAnnee = 0;
		int dateMois = 0;
		int dateJour = 0;

		int composant1 = 0;
		int composant2 = 0;
		int composant3 = 0;
		
		if (newDate != null)
			newDate[0] = false;
		if (FormatEntree.length() != TAILLE_FMT)
		{
			if (newDate != null)
				newDate[0] = true;
			return NouvelleDate;
		}
		if (DateEntree > 99999999 || DateEntree < 0)
		{
			if (newDate != null)
				newDate[0] = true;
	    	return NouvelleDate;
		}
		// Décomposition de la date en groupes de deux chiffres
		if (TailleDate == 6)
		{
			// Groups are taken purely by position, two digits each from the left, despite their
			// names: for 6 digits, dateAnnee, dateMois and dateJour hold groups one to three.
			dateCentaine = 0;
			dateAnnee = DateEntree / 10000;
			dateMois = (DateEntree - (dateAnnee * 10000)) / 100;
			dateJour = DateEntree
					- (dateAnnee * 10000)
					- (dateMois * 100);
		}
		else if (TailleDate == 8)
		{
			// For 8 digits, dateCentaine, dateAnnee, dateMois and dateJour hold groups one to
			// four.
			dateCentaine = DateEntree / 1000000;
			dateAnnee = (DateEntree - (dateCentaine * 1000000)) / 10000;
			dateMois = (DateEntree
					- (dateCentaine * 1000000) 
					- (dateAnnee * 10000)) / 100;
			dateJour = DateEntree
					- (dateCentaine * 1000000) 
					- (dateAnnee * 10000)
					- (dateMois * 100);
		}
		else
		{
			if (newDate != null)
				newDate[0] = true;
			return NouvelleDate;
		}
		
		// Mise en ordre de la date selon le format fourni
		
		if (FormatEntree.compareTo(FORMAT_DMY) == 0)
		{
			// Each branch maps the positional groups so that composant1 is the day, composant2 the
			// month, composant3 the two-digit year and Siecle the century. In "DMY" with 8 digits,
			// DDMMCCYY puts the century in the third group, dateMois.
			if (TailleDate == 6)
			{
				composant1 = dateAnnee;
				composant2 = dateMois;
				composant3 = dateJour;
			}
			else
			{
				composant1 = dateCentaine;
				composant2 = dateAnnee;
				composant3 = dateJour;
				Siecle = dateMois;
			}
		}
		else if (FormatEntree.compareTo(FORMAT_DYM) == 0)
		{
			if (TailleDate == 6)
			{
				composant1 = dateAnnee;
				composant2 = dateJour;
				composant3 = dateMois;
			}
			else
			{
				composant1 = dateCentaine;
				composant2 = dateJour;
				composant3 = dateMois;
				Siecle = dateAnnee;
			}
		}
		else if (FormatEntree.compareTo(FORMAT_MDY) == 0)
		{
			if (TailleDate == 6)
			{
				composant1 = dateMois;
				composant2 = dateAnnee;
				composant3 = dateJour;
			}
			else
			{
				composant1 = dateAnnee;
				composant2 = dateCentaine;
				composant3 = dateJour;		
				Siecle = dateMois;
			}			
		}
		else if (FormatEntree.compareTo(FORMAT_MYD) == 0)
		{
			if (TailleDate == 6)
			{
				composant1 = dateJour;
				composant2 = dateAnnee;
				composant3 = dateMois;		
			}
			else
			{
				composant1 = dateJour;
				composant2 = dateCentaine;
				composant3 = dateMois;		
				Siecle = dateAnnee;
			}
		}
		else if (FormatEntree.compareTo(FORMAT_YDM) == 0)
		{
			if (TailleDate == 6)
			{
				composant1 = dateMois;
				composant2 = dateJour;
				composant3 = dateAnnee;
			}
			else
			{
				composant1 = dateMois;
				composant2 = dateJour;
				composant3 = dateAnnee;
				Siecle = dateCentaine;
			}
		}
		else if (FormatEntree.compareTo(FORMAT_YMD) == 0)
		{
			if (TailleDate == 6)
			{
				composant1 = dateJour;
				composant2 = dateMois;
				composant3 = dateAnnee;
			}
			else
			{
				composant1 = dateJour;
				composant2 = dateMois;
				composant3 = dateAnnee;
				Siecle = dateCentaine;
			}
		}
		else 
		{
			if (newDate != null)
				newDate[0] = true;
			return NouvelleDate;
		}

		// Siècle déduit de l'année pour les dates sur 6 chiffres
		if (TailleDate == 6)
		{
			// A two-digit year below 40 is placed in the 2000s and any other in the 1900s, so
			// 391231 in "YMD" gives 20391231 and 400101 gives 19400101.
			if (composant3 < 40)
			{
				Siecle = 20;
			}
			else
			{
				Siecle = 19;
			}
		}

		// Nombre de jours de février selon l'année
		if((Siecle % 4 == 0 && composant3 == 0)
		|| (composant3 != 0 && composant3 % 4 == 0))
			TableauJourMois[1] = 29;
		else 
		{
			TableauJourMois[1] = 28;
		}
		
		// February was just set from Siecle and the two-digit year, so 1900 gets 28 while 2000 and
		// 2024 get 29, and the table keeps that value after return. The month is checked before
		// the day so that the table is only indexed with 0 to 11.
		if ((composant2 < 1) || (composant2 > 12))
		{
			if (newDate != null)
				newDate[0] = true;
			return NouvelleDate;
		}
		
		if ((composant1 < 1) 
		|| (composant1 > TableauJourMois[composant2 - 1]))
		{
			if (newDate != null)
				newDate[0] = true;
			return NouvelleDate;	
		}

		NouvelleDate = Siecle * 1000000
						+ composant3 * 10000 
						+ composant2 * 100 
						+ composant1;
		
		return NouvelleDate;
	}

	/**
	 * Converts a date in the given format to a day count whose differences are exact day gaps. The
	 * count adds whole years, leap-day corrections, whole months, the day and a fixed 15. For
	 * 20240301: 1461 times 506 is 739266, plus 31 and 29 for January and February, plus 1, minus
	 * 20, plus 5, plus 15 gives 739327. A rejected date returns 0.
	 */
	public static final int NumeroDate(
			String FormatEntree,
			int DateEntree)
	{
		int Jour = 0;
		int Mois = 0;
		int Annee = 0;
		
		int DerniereAnneeDivPar4 = 0; 
		
		int NbSiecles = 0; 
		int NbSieclesDivPar4 = 0; 
		
		int IndiceBoucle = 0;
		
		int DateRecree = 0;
		int Resultat = 0;
 		boolean DerAnDiv4Bissextile = false;
 		boolean[] NewDate = {false};
 	
 		DateRecree = DecoupeDateEnSiecleAnneeMoisJour(DateEntree, FormatEntree, 8, NewDate);
 		if(DateRecree == 10101 && NewDate[0])
 		{
 			return Resultat;
 		}

		Jour = pfDateJour(DateRecree);
		Mois = pfDateMois(DateRecree);
		Annee = pfDateAnnee(DateRecree);
		// DerniereAnneeDivPar4 is the latest multiple of 4 not after Annee, 2024 for both 2024 and
		// 2026. DerAnDiv4Bissextile then records whether that year is a leap year under the
		// century and 400-year rules.
		DerniereAnneeDivPar4 = Annee - (Annee % 4);
		DerAnDiv4Bissextile = true;
		NbSiecles = DerniereAnneeDivPar4 / 100;
		// Centuries up to that multiple are subtracted as non-leap years, and multiples of 400 add
		// one back. The decrements leave out the year itself, whose leap status is handled through
		// DerAnDiv4Bissextile. For 1900, 18 are subtracted and 4 added, a net of 14.
		if (DerniereAnneeDivPar4 % 100 == 0)
		{
			DerAnDiv4Bissextile = false;
			NbSiecles--;
		}
		NbSieclesDivPar4 = DerniereAnneeDivPar4 / 400;
		if (DerniereAnneeDivPar4 % 400 == 0)
		{
			DerAnDiv4Bissextile = true;
			NbSieclesDivPar4--;
		}
		
		// Each four-year block counts as 1461 days and each remaining year as 365. When Annee is
		// past a leap multiple of 4, that year's extra day is added here; when Annee is itself
		// that leap year, February is set to 29 for the month loop instead.
		Resultat = (1460 + 1) * (Annee / 4) + 365 * (Annee % 4);
		TableauJourMois[1] = 28;
		
		if (DerAnDiv4Bissextile == true)
		{
			if(Annee % 4 == 0)
			{			
				TableauJourMois[1] = 29;	
			}
			else
			{
				Resultat = Resultat + 1;
			}
		}
		
		// Adds the full months before Mois; the bound of 12 keeps the table read in range.
		for (IndiceBoucle = 0; IndiceBoucle < 12 && IndiceBoucle < Mois - 1; IndiceBoucle++)
				Resultat = Resultat + TableauJourMois[IndiceBoucle];
		
		Resultat = Resultat + Jour;
		Resultat = Resultat - NbSiecles;
		Resultat = Resultat + NbSieclesDivPar4;
		// The fixed 15 cancels in any gap between two dates, and DateNumero inverts this count
		// through this same method.
		Resultat = Resultat + 15;
		// February is reset to 28 so the shared table is left at its default.
		TableauJourMois[1] = 28;
		return Resultat;
	}

	/**
	 * Adds NbJour days to a date in FormatEntree and returns the result in the same format.
	 * Working through day numbers handles month, year and leap boundaries: 20240228 in "YMD" plus
	 * 2 gives 20240301. A rejected date gives 0.
	 */
	public static final int CalculDate8(
			String FormatEntree,
			int DateEntree,
			int NbJour)
	{
		int DateRecree = 10101;
		int NumAbsolu = 0;
		boolean[] NewDate = {false};
 	
 		DateRecree = DecoupeDateEnSiecleAnneeMoisJour(DateEntree, FormatEntree, 8, NewDate);
 		if(DateRecree == 10101 && NewDate[0])
 		{
 			return 0;
 		}
 		
		// The normalized date is always YYYYMMDD, whatever FormatEntree was, which is why it is
		// numbered with FORMAT_YMD and only converted back at the end.
		DateEntree = DateRecree;
		NumAbsolu = NumeroDate(FORMAT_YMD, DateEntree);
		NumAbsolu = NumAbsolu + NbJour;
		DateRecree = DateNumero(FORMAT_YMD, NumAbsolu);
		DateRecree = FormatDate8(DateRecree, FORMAT_YMD, FormatEntree);
		return DateRecree;
	}

	/**
	 * Returns a 6-digit date as YY times 1000 plus the day of the year. 240301 in "YMD" gives
	 * 24000 plus 31, 29 and 1, which is 24061. A rejected date gives 0.
	 */
	public static final int Julien6(
			String FormatEntree,
			int DateEntree)
	{
		int Jour = 0;
		int Mois = 0;
		int Annee = 0;
		int NumJour = 0;
		int Indice = 0;
		int DateRecree = 10101;
		int Resultat = 0;
		
		boolean[] NewDate = {false};
 		DateRecree = DecoupeDateEnSiecleAnneeMoisJour(DateEntree, FormatEntree, 6, NewDate);
 		if(DateRecree == 10101 && NewDate[0])
 			return 0;
 			
 		Jour = pfDateJour(DateRecree);
		Mois = pfDateMois(DateRecree);
		Annee = pfDateAnnee(DateRecree) % 100;
		
		// Leap years here depend only on the two-digit year being divisible by 4, so 00 counts as
		// leap. The February value is left in the shared table after return.
		if (Annee % 4 == 0) 
		{
			TableauJourMois[1] = 29;	
		}
		else 
		{
			TableauJourMois[1] = 28;
		}	
			
		NumJour = Jour;
		for (Indice = 0; Indice < 12 && Indice < Mois - 1; Indice++)
			NumJour = NumJour + TableauJourMois[Indice];	
		Resultat = Annee * 1000 + NumJour;
		return Resultat;
	}

	/**
	 * Rewrites an 8-digit date from FormatInitial order into FormatFinal order. If either format
	 * is not three characters long, DateEntree is returned unchanged; if the date is rejected, the
	 * result is 0.
	 */
	public static final int FormatDate8(
			int DateEntree,
			String FormatInitial,
			String FormatFinal)
	{
		int Jour = 0;
		int Mois = 0;
		int Annee = 0;
		int DateResultat = 0;
		int DateCree = 10101;
		int Multiplicateur = 0;
		
		int Indice = 0;
		boolean[] NewDate = {false};
		
		if (FormatInitial.length() != TAILLE_FMT || FormatFinal.length() != TAILLE_FMT)
			return DateEntree;
			
		DateCree = DecoupeDateEnSiecleAnneeMoisJour(DateEntree, FormatInitial, 8, NewDate);
		if(DateCree == 10101 && NewDate[0])
			return 0;

		Jour = pfDateJour(DateCree);
		Mois = pfDateMois(DateCree);
		Annee = pfDateAnnee(DateCree);
		Multiplicateur = 1;
		// Fields are placed from the rightmost format letter leftward. The multiplier grows by 100
		// after a day or month and by 10000 after the four-digit year, and letters other than D, M
		// and Y are skipped. 20240301 from "YMD" to "DMY" gives 2024, plus 3 times 10000, plus 1
		// times 1000000, so 1032024, read as 01032024.
		for (Indice = 2; Indice >= 0; Indice--)
		{		
			if (FormatFinal.charAt(Indice) == COMPO_JOUR_FMT.charAt(0)) 
			{
				
				DateResultat = DateResultat + Jour * Multiplicateur;		
				Multiplicateur = Multiplicateur * 100;
			}
			else if (FormatFinal.charAt(Indice) == COMPO_MOIS_FMT.charAt(0)) 
			{
				DateResultat = DateResultat + Mois * Multiplicateur;	
				Multiplicateur = Multiplicateur * 100;
			}
			else if (FormatFinal.charAt(Indice) == COMPO_ANNEE_FMT.charAt(0))
			{
				DateResultat = DateResultat + Annee * Multiplicateur;			
				Multiplicateur = Multiplicateur * 10000;
			}
		}
		return DateResultat;
	}

	/**
	 * Works like FormatDate8 for 6-digit dates, but the century deduced while splitting is dropped
	 * and every field, year included, takes two digits. 240301 from "YMD" to "DMY" gives 10324,
	 * read as 010324.
	 */
	public static final int FormatDate6(
			int DateEntree,
			String FormatInitial,
			String FormatFinal)
	{
		int Jour = 0;
		int Mois = 0;
		int Annee = 0;
		int DateResultat = 0;
		int DateCree = 10101;
		int Multiplicateur = 0;
		
		int Indice = 0;
		boolean[] NewDate = {false};
		
		if (FormatInitial.length() != TAILLE_FMT || FormatFinal.length() != TAILLE_FMT)
			return DateEntree;
			
		DateCree = DecoupeDateEnSiecleAnneeMoisJour(DateEntree, FormatInitial, 6, NewDate);
		if(DateCree == 10101 && NewDate[0])
			return 0;
		
		Jour = pfDateJour(DateCree);
		Mois = pfDateMois(DateCree);
		Annee = pfDateAnnee(DateCree) % 100;
		Multiplicateur = 1;
		for (Indice = 2; Indice >= 0; Indice--)
		{		
			if (FormatFinal.charAt(Indice) == COMPO_JOUR_FMT.charAt(0)) 
			{
				
				DateResultat = DateResultat + Jour * Multiplicateur;	
				Multiplicateur = Multiplicateur * 100;
			}
			else if (FormatFinal.charAt(Indice) == COMPO_MOIS_FMT.charAt(0)) 
			{
				DateResultat = DateResultat + Mois * Multiplicateur;	
				Multiplicateur = Multiplicateur * 100;
			}
			else if (FormatFinal.charAt(Indice) == COMPO_ANNEE_FMT.charAt(0))
			{
				DateResultat = DateResultat + Annee * Multiplicateur;			
				Multiplicateur = Multiplicateur * 100;
			}
		}
		return DateResultat;
	}

	/**
	 * Inverts NumeroDate by finding the date, in FormatEntree order, whose day number is
	 * NumeroAbsolu. A number outside 0 to 3652500, or a format not three characters long, gives 0.
	 */
	public static final int DateNumero(
			String FormatEntree,
			int NumeroAbsolu)
	{
		int NumeroAbsoluTrav = 0;
		double NbJoursMoyParAn = 365.2425D;
		int Annee = 0;
		int JoursRestants = 0;
		int Mois = 1;
		int Jour = 1;
		int Date = 0;
		int IndiceBoucle = 0;


		if (FormatEntree.length() != TAILLE_FMT
		|| NumeroAbsolu < 0 || NumeroAbsolu > 3652500)
			return 0;
			
		// The year is first estimated by dividing by the mean Gregorian year length. January 1 of
		// that year is then numbered through NumeroDate, and the year moves until that number is
		// the largest not above NumeroAbsolu. For 739327 the estimate is 2024, whose January 1 is
		// 739267; 2025 gives 739633, which is too large, so 2024 is kept.
		Annee = (int)(NumeroAbsolu / NbJoursMoyParAn);
		if (Annee == 10000 && NumeroAbsolu < 3652500)
			Annee = 9999;
		
		Date = FormatDate8((Annee * 10000 + Mois * 100 + Jour), "YMD", FormatEntree);
		NumeroAbsoluTrav = NumeroDate(FormatEntree, Date);
		// A year of 9999 is kept as estimated and skips this search.
		if (NumeroAbsoluTrav > NumeroAbsolu && Annee != 9999)
		{
			while (NumeroAbsoluTrav > NumeroAbsolu)
			{
				Annee = Annee - 1;
				Date = FormatDate8((Annee * 10000 + Mois * 100 + Jour), "YMD", FormatEntree);
				NumeroAbsoluTrav = NumeroDate(FormatEntree, Date);
			}
		} else if (NumeroAbsoluTrav < NumeroAbsolu && Annee != 9999)
		{
			while (NumeroAbsoluTrav < NumeroAbsolu)
			{
				Annee = Annee + 1;
				Date = FormatDate8((Annee * 10000 + Mois * 100 + Jour), "YMD", FormatEntree);
				NumeroAbsoluTrav = NumeroDate(FormatEntree, Date);
			}
			// The upward loop ends one year past the target when the number falls inside a year,
			// so it steps back once.
			if (NumeroAbsoluTrav > NumeroAbsolu)
			{
				Annee = Annee - 1;
				Date = FormatDate8((Annee * 10000 + Mois * 100 + Jour), "YMD", FormatEntree);
				NumeroAbsoluTrav = NumeroDate(FormatEntree, Date);
			}
		}

		// JoursRestants is the 1-based day of the year, 61 in the 739327 example. Whole months are
		// then removed, 31 for January and 29 for the leap February, which leaves March 1.
		JoursRestants = NumeroAbsolu - NumeroAbsoluTrav + 1;
		if (Annee % 4 == 0 && (Annee % 100 != 0 || Annee % 400 == 0))
		{
			TableauJourMois[1] = 29;
		} else
		{
			TableauJourMois[1] = 28;
		}		
		for (IndiceBoucle = 0; IndiceBoucle < 12 && JoursRestants > TableauJourMois[IndiceBoucle]; IndiceBoucle++)
		{
			JoursRestants = JoursRestants - TableauJourMois[IndiceBoucle];
		}

		Mois = IndiceBoucle + 1;
		Jour = JoursRestants;		
		// February is reset to 28 before formatting so the shared table is left at its default.
		TableauJourMois[1] = 28;
		Date = FormatDate8((Annee * 10000 + Mois * 100 + Jour), "YMD", FormatEntree);
		return Date;
	}
	
	/**
	 * Packs a YYYYMMDD date, an HHMMSS time and microseconds into YYYYMMDDHHMMSSmmm, keeping whole
	 * milliseconds: 20240301, 101500 and 250000 give 20240301101500250. A negative microsecond
	 * value is treated as zero.
	 */
	public static final long pfConstTimestamp(
			int DateEntree,
			int HeureEntree,
			int MicroSeconde)
	{
		if (MicroSeconde < 0)
		{
			return DateEntree * 1000000000L + HeureEntree * 1000L;
		}
		return DateEntree * 1000000000L 
				+ HeureEntree * 1000L + MicroSeconde / 1000;
	}
	
	/**
	 * Computes the weekday with a day-of-week congruence and returns 1 to 7, with 1 for Sunday, or
	 * 0 for a rejected date.
	 */
	public static final int JourSemaine8(
			String FormatEntree,
			int DateEntree)
	{
		int Siecle = 0;
		int Annee = 0;
		int Mois = 0;
		int Jour = 0;
		int JourCal = 0;
		boolean[] NewDate = {false};
		int DateRecree = 10101;
		DateRecree = DecoupeDateEnSiecleAnneeMoisJour(
				DateEntree, FormatEntree, 8, NewDate);

		if(DateRecree == 10101 && NewDate[0])
 			return 0;
		
		Jour = pfDateJour(DateRecree);
		Mois = pfDateMois(DateRecree);
		Annee = pfDateAnnee(DateRecree);
		Siecle = Annee / 100;
		Annee = Annee % 100;
		// March counts as month 1, and January and February count as months 11 and 12 of the
		// previous year, so the leap day falls at the end of the counted year. Year 00 borrows
		// from the century.
		if (Mois == 1 || Mois == 2)
		{
			Mois = Mois + 10;
			if (Annee == 0)
			{
				Annee = 99;
				Siecle = Siecle - 1;
			}
			else
			{
				Annee = Annee - 1;
			}
		}
		else 
		{
			Mois = Mois - 2;
		}
		// For 20240301 the month term gives 2; adding 1, 24, 6 and 5 and subtracting 40 gives -2.
		JourCal = (int)(2.6 * Mois - 0.2) + Jour + Annee + 
				Annee / 4 + Siecle / 4 - 2 * Siecle;
		// Java's % can be negative, so -2 becomes -2 plus 7 plus 1, returning 6 for that Friday,
		// while 20240303 gives 0 and returns 1.
		if ((JourCal % 7) >= 0) 
		{
			return (JourCal % 7) + 1;
		}
		else 
		{
			return (JourCal % 7) + 7 + 1;
		}
	}
	
		/**
		 * Returns the current wall-clock time from Calendar in the default time zone, packed as
		 * HHMMSS.
		 */
		public static int getCurrentTime() {
		
		Calendar cal = Calendar.getInstance();
		return
			cal.get(Calendar.HOUR_OF_DAY) * 10000
			+ cal.get(Calendar.MINUTE) * 100
			+ cal.get(Calendar.SECOND);
	}
	
	
	/**
	 * Returns the current date as YYYYMMDD; Calendar months start at 0, hence the +1.
	 */
	public static int getCurrentDate() {
		
		Calendar cal = Calendar.getInstance();
		return
			cal.get(Calendar.YEAR) * 10000
			+ (cal.get(Calendar.MONTH) + 1) * 100
			+ cal.get(Calendar.DATE);
	}
	
	/**
	 * Same as getCurrentDate, but with the year cut to its last two digits, giving YYMMDD.
	 */
	public static int getCurrentDate6() {
		
		Calendar cal = Calendar.getInstance();
		int Annee = (cal.get(Calendar.YEAR) % 100);
		return
			Annee * 10000
			+ (cal.get(Calendar.MONTH) + 1) * 100
			+ cal.get(Calendar.DATE);
	}
	
	/**
	 * Returns the current date and time packed as YYYYMMDDHHMMSSmmm, the layout read by
	 * pfTimestampDate, pfTimestampTime and pfTimestampMsec; milliseconds fill the last three
	 * digits.
	 */
	public static long getCurrentTimeStamp() {
		
		Calendar cal = Calendar.getInstance();
		long date = cal.get(Calendar.YEAR) * 10000
						+ (cal.get(Calendar.MONTH) + 1) * 100
						+ cal.get(Calendar.DATE);
		long time =
			cal.get(Calendar.HOUR_OF_DAY) * 10000
			+ cal.get(Calendar.MINUTE) * 100
			+ cal.get(Calendar.SECOND);
		
		
		return date * 1000000000L + time * 1000
				+ cal.get(Calendar.MILLISECOND);
	}
	
	/**
	* Transforme une date en chaîne ISO.
	*
	* @param iDate Date au format AAAAMMJJ.
	* @return Chaîne au format AAAA-MM-JJ.
	*/
	public static String getISOStringFromDate (int iDate) {
	    // Splits YYYYMMDD by division and zero-pads month and day to two digits, but prints the
	    // year as is. So 20240301 gives "2024-03-01", and a year below 1000 gets fewer than four
	    // digits.
	    int iYear = (int) ((long) iDate / 10000);
	    int iMonth = (int) (((long) iDate - ((long) iYear * 10000)) / 100);
	    int iDay = (int) ((long) iDate - ((long) iYear * 10000) - ((long) iMonth * 100));
	
	    return new String (iYear + "-" + ((iMonth < 10) ? ("0" + Integer.toString (iMonth)) : Integer.toString (iMonth)) + "-" + ((iDay < 10) ? ("0" + Integer.toString (iDay)) : Integer.toString (iDay)));
	}
	
	/**
	* Transforme une heure en chaîne ISO.
	*
	* @param iTime Heure au format HHMMSS.
	* @return Chaîne au format HH.MM.SS.
	*/
	public static String getISOStringFromTime (int iTime) {
	    // 93005 gives hour 9, minute 30 and second 5, each padded to two digits, so the result is
	    // "09.30.05".
	    int iHour = (int) ((long) iTime / 10000);
	    int iMin = (int) (((long) iTime - ((long) iHour * 10000)) / 100);
	    int iSec = (int) ((long) iTime - ((long) iHour * 10000) - ((long) iMin * 100));
	 
	    return new String (((iHour < 10) ? ("0" + Integer.toString (iHour)) : Integer.toString (iHour)) + "." + ((iMin < 10) ? ("0" + Integer.toString (iMin)) : Integer.toString (iMin)) + "." + ((iSec < 10) ? ("0" + Integer.toString (iSec)) : Integer.toString (iSec)));
	}
	
	/**
	* Transforme un timestamp en chaîne ISO.
	*
	* @param iTimestamp Timestamp au format AAAAMMJJHHMMSSmmm (millisecondes).
	* @return Chaîne au format AAAA-MM-JJ-HH.MM.SS.mmm000.
	*/
	public static String getISOStringFromTimestamp (long iTimestamp) {
	    // Each field is peeled off by subtracting the higher fields and dividing by its place
	    // value: 20240301093005042 gives 2024, 3, 1, 9, 30, 5 and 42.
	    int iYear = (int) (iTimestamp / 10000000000000L);
	    int iMonth = (int) ((iTimestamp - ((long) iYear * 10000000000000L)) / 100000000000L);
	    int iDay = (int) ((iTimestamp - ((long) iYear * 10000000000000L) - ((long) iMonth * 100000000000L)) / 1000000000L);
	    int iHour = (int) ((iTimestamp - ((long) iYear * 10000000000000L) - ((long) iMonth * 100000000000L) - ((long) iDay * 1000000000L)) / 10000000L);
	    int iMin = (int) ((iTimestamp - ((long) iYear * 10000000000000L) - ((long) iMonth * 100000000000L) - ((long) iDay * 1000000000L) - ((long) iHour * 10000000L)) / 100000L);
	    int iSec = (int) ((iTimestamp - ((long) iYear * 10000000000000L) - ((long) iMonth * 100000000000L) - ((long) iDay * 1000000000L) - ((long) iHour * 10000000L) - ((long) iMin * 100000L)) / 1000L);
	    int iMilli = (int) (iTimestamp - ((long) iYear * 10000000000000L) - ((long) iMonth * 100000000000L) - ((long) iDay * 1000000000L) - ((long) iHour * 10000000L) - ((long) iMin * 100000L) - ((long) iSec * 1000L));
	
	    // Milliseconds are padded to three digits and followed by "000", giving six fractional
	    // digits, so the example prints "2024-03-01-09.30.05.042000".
	    return new String (iYear + "-" + ((iMonth < 10) ? ("0" + Integer.toString (iMonth)) : Integer.toString (iMonth)) + "-" + ((iDay < 10) ? ("0" + Integer.toString (iDay)) : Integer.toString (iDay)) + "-" + ((iHour < 10) ? ("0" + Integer.toString (iHour)) : Integer.toString (iHour)) + "." + ((iMin < 10) ? ("0" + Integer.toString (iMin)) : Integer.toString (iMin)) + "." + ((iSec < 10) ? ("0" + Integer.toString (iSec)) : Integer.toString (iSec)) + "." + ((iMilli >= 0 && iMilli < 10) ? ("00" + Integer.toString (iMilli)) : (iMilli >= 0 && iMilli < 100) ? ("0" + Integer.toString (iMilli)) : Integer.toString (iMilli)) + "000");
	}	
}
