/*
 * Static helpers for a runtime library. The math wrappers return a fixed fallback value instead of
 * NaN when input is out of range. Other groups cover a loan-payment calculator, date and time
 * arithmetic on packed integers, parsing of fixed-position text into packed date, time and
 * timestamp numbers, decimal text parsing, and substring search that returns 1-based positions.
 * Most overloads that take HaString call toString() and pass the result to the String version. The
 * date paths first call HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour with a one-element
 * boolean array, and they return 0 when it yields 10101 with that flag set. Some paths write
 * February's length into the static HaDateTimeStamp.TableauJourMois array before reading the month
 * lengths.
 */
package com.quasato.adelia.lang;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.common.type.HArrays;
import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

import java.util.StringTokenizer;

/**
 * Every member is static and no instance fields exist, so calls go through the class name and
 * share no per-object state.
 */
public final class PredFunctions
{  


  /**
   * Selectors for the Type argument of pfCapitaux: 1 asks for the periodic payment, 2 for the
   * total repaid and 3 for the total interest. Any other value is treated as 1.
   */
  public final static short RESULTAT_MENSUALITE     = 1;
  public final static short RESULTAT_REMBOURSEMENT  = 2;
  public final static short RESULTAT_INTERET        = 3;

  /**
   * Type codes numbered 0 to 11, with 0 named for the error case. They are plain constants with no
   * behavior attached in these methods.
   */
  public final static short UTP_ERROR       = 0;
  public final static short UTP_STRING      = 1;
  public final static short UTP_LONG_DOUBLE = 2;
  public final static short UTP_DOUBLE      = 3;
  public final static short UTP_FLOAT       = 4;
  public final static short UTP_LONG        = 5;
  public final static short UTP_BOOL        = 6;
  public final static short UTP_SHORT       = 7;
  public final static short UTP_DATE        = 8;
  public final static short UTP_TIME        = 9;
  public final static short UTP_TIMESTAMP   = 10;
  public final static short UTP_BLOB        = 11;

  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////  Fonctions mathematiques globales  //////////////////////////////
  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final static double pfPuissance( double Nombre, double Exposant )
	{ 
    	// A base of zero or below returns 0 without calling Math.pow. So a base of -2 with
    	// exponent 2 gives 0, and a base of 0 with exponent 0 also gives 0.
    	if( Nombre <= 0 ) return( 0 ); 
    	
       	return( java.lang.Math.pow( Nombre, Exposant ));
	}

    /**
     * The sine, cosine and tangent wrappers pass the argument straight to java.lang.Math, so
     * angles are in radians.
     */
    public final static double pfSinus( double Nombre )
	{ return( java.lang.Math.sin(Nombre) ); }

    public final static double pfCosinus( double Nombre )
	{ return( java.lang.Math.cos(Nombre) ); }

    public final static double pfTangente( double Nombre )
	{ return( java.lang.Math.tan(Nombre) ); }

    public final static double pfArcCosinus( double Nombre )
	{ 
    	// Math.acos would give NaN outside [-1, 1], so such input returns 0 instead.
    	if (Nombre < -1 || Nombre > 1) return( 0 );
		return( java.lang.Math.acos(Nombre)); 
	}

    public final static double pfArcSinus( double Nombre )
	{ 
    	// Same range guard as pfArcCosinus: input outside [-1, 1] returns 0 rather than NaN.
    	if (Nombre < -1 || Nombre > 1) return( 0 );
    	return( java.lang.Math.asin(Nombre) ); 
	}

    public final static double pfArcTangente( double Nombre )
	{ return( java.lang.Math.atan(Nombre)); }

    public final static double pfArcTangente2( double NombreA, double NombreB )
	{ 
    	// Both coordinates zero returns 0 directly. Otherwise the result is the angle of the point
    	// (NombreB, NombreA) in radians, between -pi and pi.
    	if( NombreA == 0 && NombreB == 0 ) return( 0 ); 
    	return( java.lang.Math.atan2( NombreA, NombreB ));
	}

    /**
     * Hyperbolic cosine written out from exponentials: (e^x + e^-x) / 2, which gives 1 for x = 0.
     */
    public final static double pfHypCosinus( double Nombre )
	{ return( (java.lang.Math.exp(Nombre) + java.lang.Math.exp(-Nombre)) / 2.0); }

    public final static double pfHypSinus( double Nombre )
	{ return( (java.lang.Math.exp(Nombre) - java.lang.Math.exp(-Nombre)) / 2.0); }

    /**
     * Hyperbolic tangent as the ratio of the sinh and cosh numerators; the halving factors cancel,
     * so none is applied.
     */
    public final static double pfHypTangente( double Nombre )
	{ return( (java.lang.Math.exp(Nombre) - java.lang.Math.exp(-Nombre)) /
   			  (java.lang.Math.exp(Nombre) + java.lang.Math.exp(-Nombre)) ); }

    public final static double pfLogarithmeN( double Nombre )
	{ 
    	// Zero or negative input returns -1 instead of NaN or negative infinity.
    	if( Nombre <= 0 ) return( -1 ); 
    	return( java.lang.Math.log( Nombre ));
	}

    public final static double pfLogarithme10( double Nombre )
	{ 
    	if( Nombre <= 0 ) return( -1 ); 
    	// Base-10 logarithm through ln(x) / ln(10), so an input of 1000 gives 3 up to
    	// floating-point rounding. The same -1 guard applies to input of zero or below.
    	return( java.lang.Math.log( Nombre ) / java.lang.Math.log( 10 ));
	}

    public final static double pfValeurAbsolue( double Nombre )
	{ return( java.lang.Math.abs(Nombre) ); }

    public final static double pfExponentielle( double Nombre )
	{ return( java.lang.Math.exp(Nombre) ); }


  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////  Fonctions financiere  //////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final static double pfAmortLineaire( double Cout, double ValeurResiduelle, double Duree )
	{ if( Duree == 0 ) Duree = 1; 
	// Straight-line depreciation per period: (1000 - 100) / 3 gives 300. A zero duration was
	// replaced by 1 just above, so it returns the whole depreciable amount instead of dividing by
	// zero.
	return( (Cout - ValeurResiduelle) / Duree ); 
	}

    /**
     * Computes a fixed-payment loan figure from an annual percentage rate, a number of monthly
     * periods and a capital amount. The annuity factor r(1+r)^n / ((1+r)^n - 1) is scaled
     * according to Type.
     */
    public final static double pfCapitaux( double Rate, double Period, double Capital, int Type )
	{
    // Stays 0 when Period or Capital is zero, which is what the early return gives back.
    double Resultat = 0; 
    double TauxParMois;
    double Facteur;
	// Normalizes an unknown Type to the monthly-payment case, so the switch below always matches
	// one of its three cases.
	if( Type != RESULTAT_MENSUALITE && 
	    Type != RESULTAT_REMBOURSEMENT && 
	    Type != RESULTAT_INTERET )
		Type = RESULTAT_MENSUALITE;
	
	// A zero rate makes the factor 0/0, because (1+0)^n - 1 is 0, so 1 percent is used instead.
	if( Rate == 0 ) Rate = 1;
	if( Period == 0 || Capital == 0 ) return( Resultat );

	// Annual percent to monthly fraction: a Rate of 12 becomes 0.12 / 12 = 0.01.
	TauxParMois = (Rate / 100.0) / 12.0;

	// With r = 0.01 and Period 12, (1.01)^12 is about 1.126825, so the factor below is 0.01 *
	// 1.126825 / 0.126825, about 0.088849.
	Facteur = java.lang.Math.pow( 1 + TauxParMois, Period );
	Facteur = (TauxParMois * Facteur) / (Facteur - 1);

	switch( Type )
		{ case RESULTAT_MENSUALITE:    Resultat = Capital * Facteur; 
					  	  			   break; 
		  // Total repaid is the payment times the number of periods: 88.85 * 12 is about 1066.19.
		  case RESULTAT_REMBOURSEMENT: Resultat = (Capital * Facteur) * Period; 
		  							   break; 
		  // Total interest is the total repaid minus the capital, about 66.19 in the running
		  // example.
		  case RESULTAT_INTERET:       Resultat = ((Capital * Facteur) * Period) - Capital; 
		  							   break; 
		  default:                     return( 0 );
		}

	return( Resultat );
	}


//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////    Captation d'erreur de date    //////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final static int pfNumTime( int Heure )
	{ if( Heure < 0 )                  return( 0 );
	  // Time is packed as HHMMSS. The minutes are (Heure % 10000) / 100 and the seconds are Heure
	  // % 100, so 123075 fails on its seconds (75) and returns 0.
	  if(((Heure % 10000) / 100) > 59 ) return( 0 );
	  if(((Heure % 10000) % 100) > 59 ) return( 0 );
	  // Upper bound after the field checks: anything above 240000 returns 0, so 240000 itself is
	  // accepted.
	  if(  Heure > 240000             ) return( 0 );

	  return( Heure );

	}

    public final static int pfNumDate( int Date )
	{ int NouvelleDate = 10101;

	  // Normalizes the date through the shared splitter using format "YMD" and width 8. Null is
	  // passed for the flag array, so no failure flag is read here and the splitter's result is
	  // returned as is.
	  NouvelleDate = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour( Date, "YMD", 8, null );

	  return( NouvelleDate );
	} 	

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////   Utilitaires des Fonctions de Dates    //////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final static int pfFormatDate8( int DateEntree, HaString FormatInitial, String FormatFinal )
	{ return( pfFormatDate8( DateEntree, FormatInitial.toString(), FormatFinal ));}  

    public final static int pfFormatDate8( int DateEntree, String FormatInitial, HaString FormatFinal )
	{ return( pfFormatDate8( DateEntree, FormatInitial, FormatFinal.toString() ));}  

    public final static int pfFormatDate8( int DateEntree, HaString FormatInitial, HaString FormatFinal )
	{ return( pfFormatDate8( DateEntree, FormatInitial.toString(), FormatFinal.toString() ));}  

    /**
     * The three overloads above only turn their HaString arguments into Strings and end here. The
     * conversion itself is done by HaDateTimeStamp.FormatDate8.
     */
    public final static int pfFormatDate8( int DateEntree, String FormatInitial, String FormatFinal )
	{

	return( HaDateTimeStamp.FormatDate8( DateEntree, FormatInitial, FormatFinal ));

	}  

    public final static int pfFormatDate6( int DateEntree, HaString FormatDepart, String FormatArrivee )
	{ return( pfFormatDate6( DateEntree, FormatDepart.toString(), FormatArrivee ));}  

    public final static int pfFormatDate6( int DateEntree, String FormatDepart, HaString FormatArrivee )
	{ return( pfFormatDate6( DateEntree, FormatDepart, FormatArrivee.toString() ));}  

    public final static int pfFormatDate6( int DateEntree, HaString FormatDepart, HaString FormatArrivee )
	{ return( pfFormatDate6( DateEntree, FormatDepart.toString(), FormatArrivee.toString() ));}  
    
    /**
     * Rebuilds a six-digit date in a new field order. The input is first split into day, month and
     * year by the shared splitter using FormatDepart. The year is then cut to two digits and the
     * fields are placed in the order given by the letters of FormatArrivee.
     */
    public final static int pfFormatDate6( int DateDepart, String FormatDepart, String FormatArrivee )
	{
  	  int DateRecree = 10101;
  	  // One-element array passed to the splitter. It is read afterwards together with the 10101
  	  // result to tell failed input apart.
  	  boolean[] NewDate = new boolean[1];

      NewDate[0] = false;

      // Both format strings must be exactly three letters, one per field. Otherwise the input date
      // is returned unchanged.
      if(( FormatDepart.length() != 3 ) || ( FormatArrivee.length() != 3 ))
  	    	 return( DateDepart );  

	  DateRecree = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour( DateDepart, FormatDepart, 6, NewDate );
	  // A result of 10101 alone is not a failure; only 10101 together with the raised flag makes
	  // this return 0.
	  if(( DateRecree == 10101 ) && ( NewDate[0] == true )) 
		  return( 0 ); 

	  int Jour      = HaDateTimeStamp.pfDateJour(  DateRecree );
	  int Mois      = HaDateTimeStamp.pfDateMois(  DateRecree );
	  int Annee     = HaDateTimeStamp.pfDateAnnee( DateRecree );

	  // Keeps the last two digits of the year, so a year of 2023 becomes 23.
	  Annee = Annee % 100;

	  int DateResultat = 0;
      int Multiplicateur = 1;

      // Walks the output format from its last letter to its first, giving each field the next
      // power of 100. With "DMY", day 25, month 12 and year 23: Y adds 23 * 1, M adds 12 * 100 and
      // D adds 25 * 10000, which gives 251223.
      for( int Indice = 2; Indice >= 0; Indice-- )
      	 { if( FormatArrivee.charAt( Indice ) == "D".charAt( 0 ))
             { DateResultat += ( Jour  * Multiplicateur ); }
           else if( FormatArrivee.charAt( Indice ) == "M".charAt( 0 ))
             { DateResultat += ( Mois * Multiplicateur ); }
           else if( FormatArrivee.charAt( Indice ) == "Y".charAt( 0 ))
         	 { DateResultat += ( Annee * Multiplicateur ); }
           else
             return( DateDepart );   	

      	   // Any letter other than D, M or Y has already returned the input unchanged, so the
      	   // multiplier only grows for recognized fields.
      	   Multiplicateur *= 100; 
      	 }

   	  return( DateResultat );
	}  	
    
    
    
    public final static int pfDateNumero( HaString FormatEntree, int NumeroAbsolu )
	{ return( pfDateNumero( FormatEntree.toString(), NumeroAbsolu ));}  

    /**
     * Delegates to HaDateTimeStamp.DateNumero. It converts an absolute day number back into a date
     * in FormatEntree, the reverse direction of pfNumeroDate.
     */
    public final static int pfDateNumero( String FormatEntree, int NumeroAbsolu )
	{ return( HaDateTimeStamp.DateNumero( FormatEntree, NumeroAbsolu ));}
	
	
	
    public final static int pfNumeroDate( HaString FormatEntree, int DateEntree )
	{ return( pfNumeroDate( FormatEntree.toString(), DateEntree ));}  

    /**
     * Delegates to HaDateTimeStamp.NumeroDate. The date-difference and date-shift methods below
     * rely on it to get day numbers they can subtract or add to.
     */
    public final static int pfNumeroDate( String FormatEntree, int DateEntree )
	{ return( HaDateTimeStamp.NumeroDate( FormatEntree, DateEntree ));}	
	
	
    public final static int pfCalculDate6( HaString FormatEntree, int DateEntree, int NbJour )
	{ return( pfCalculDate6( FormatEntree.toString(), DateEntree, NbJour ));}  

    /**
     * Adds NbJour days, which may be negative, to a six-digit date. The date is normalized, turned
     * into an absolute day number, shifted, turned back with "YMD" and then reformatted into
     * FormatEntree.
     */
    public final static int pfCalculDate6( String FormatEntree, int DateEntree, int NbJour )
	{ 
      int      DateRecree = 10101;
      boolean[] NewDate = new boolean[1];
      NewDate[0] = false;

      DateRecree = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour( DateEntree, FormatEntree, 6, NewDate );
      // An unreadable date, meaning the sentinel with the flag raised, returns 0 before any
      // arithmetic is done.
      if(( DateRecree == 10101 ) && ( NewDate[0] == true )) 
	   	  return( 0 );

      DateEntree = DateRecree;

      // The date is now in the splitter's normalized form, so it is numbered with "YMD" and not
      // with the caller's format.
      int NumAbsolu = pfNumeroDate( "YMD", DateEntree );

      NumAbsolu += NbJour;

      DateRecree = pfDateNumero( "YMD", NumAbsolu );
      // The remainder operator keeps the low six digits before reformatting, so an eight-digit
      // 20231225 becomes 231225. pfFormatDate6 then reorders it from "YMD" into FormatEntree.
      DateRecree = pfFormatDate6( DateRecree %= 1000000, "YMD", FormatEntree );
      
	  return( DateRecree );	
	}	

    public final static int pfCalculDate8( HaString FormatEntree, int DateEntree, int NbJour )
	{ return( pfCalculDate8( FormatEntree.toString(), DateEntree, NbJour ));}  

    public final static int pfCalculDate8( String FormatEntree, int DateEntree, int NbJour )
	{
      return( HaDateTimeStamp.CalculDate8( FormatEntree, DateEntree, NbJour ));
	}	

    public final static int pfEcartDate6( HaString FormatEntree, int DateDebut, int DateFin )
	{ return( pfEcartDate6( FormatEntree.toString(), DateDebut, DateFin ));}  

    /**
     * Counts the days from DateDebut to DateFin for six-digit dates in FormatEntree. The result is
     * negative when the end comes before the start.
     */
    public final static int pfEcartDate6( String FormatEntree, int DateDebut, int DateFin )
	{ 
      int      DateDebutRecree = 10101;
      int      DateFinRecree = 10101;
  	  boolean[] NewDate1 = new boolean[1];
  	  boolean[] NewDate2 = new boolean[1];
  	  
      NewDate1[0] = false;
      NewDate2[0] = false;

      DateDebutRecree = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour( DateDebut, FormatEntree, 6, NewDate1 );
      DateFinRecree   = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour( DateFin  , FormatEntree, 6, NewDate2 );

      // If either date cannot be read, the whole difference is 0, the same value as two equal
      // dates.
      if(( DateDebutRecree == 10101 && NewDate1[0] == true ) ||
      	 ( DateFinRecree   == 10101 && NewDate2[0] == true ))
	   	  return( 0 );

      // Adds a century prefix to the normalized value. A value below 40000 gets 20000000 added,
      // and 31225 becomes 20031225; any other value gets 19000000 added, and 991231 becomes
      // 19991231.
      if( DateDebutRecree < 40000 )	
      	 DateDebut = DateDebutRecree + 20000000;	
      else       
      	 DateDebut = DateDebutRecree + 19000000;	

      if( DateFinRecree < 40000 )	
      	 DateFin = DateFinRecree + 20000000;	
      else       
      	 DateFin = DateFinRecree + 19000000;	

      // Both dates are numbered in the same "YMD" form, so their day numbers can be subtracted
      // directly.
      int NumAbsoluDateDebut = pfNumeroDate( "YMD", DateDebut );
      int NumAbsoluDateFin   = pfNumeroDate( "YMD", DateFin );

      return( NumAbsoluDateFin - NumAbsoluDateDebut );
	}	

    public final static int pfEcartDate8( HaString FormatEntree, int DateDebut, int DateFin )
	{ return( pfEcartDate8( FormatEntree.toString(), DateDebut, DateFin ));}  

    /**
     * Eight-digit form of the difference. The splitter's results are used as they are, with no
     * century prefix added, before both dates are numbered and subtracted.
     */
    public final static int pfEcartDate8( String FormatEntree, int DateDebut, int DateFin )
	{ 
      boolean[] NewDate1 = new boolean[1];
  	  boolean[] NewDate2 = new boolean[1];
  	  
      NewDate1[0] = false;
      NewDate2[0] = false;

      DateDebut = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour( DateDebut, FormatEntree, 8, NewDate1 );
      DateFin   = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour( DateFin  , FormatEntree, 8, NewDate2 );

      // If either date cannot be read, the result is 0, as in the six-digit version.
      if(( DateDebut == 10101 && NewDate1[0] == true ) ||
      	 ( DateFin   == 10101 && NewDate2[0] == true ))
	   	  return( 0 );

      int NumAbsoluDateDebut = pfNumeroDate( "YMD", DateDebut );
      int NumAbsoluDateFin   = pfNumeroDate( "YMD", DateFin );

      return( NumAbsoluDateFin - NumAbsoluDateDebut );
	}	
	
	
	
	
    public final static int pfJulien6( HaString FormatEntree, int DateEntree )
	{ return( pfJulien6( FormatEntree.toString(), DateEntree ));}  

    public final static int pfJulien6( String FormatEntree, int DateEntree )
	{ 
      // Delegates entirely to HaDateTimeStamp.Julien6.
      return( HaDateTimeStamp.Julien6( FormatEntree, DateEntree ));
	}	
	
    public final static int pfJulien8( HaString FormatEntree, int DateEntree )
	{ return( pfJulien8( FormatEntree.toString(), DateEntree ));}  

    /**
     * Turns an eight-digit date into year * 1000 + day of year. The day of year is the day of the
     * month plus the lengths of all earlier months.
     */
    public final static int pfJulien8( String FormatEntree, int DateEntree )
	{ 
      int      DateRecree = 10101;
      boolean[] NewDate = new boolean[1];
      NewDate[0] = false;

      DateRecree = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour( DateEntree, FormatEntree, 8, NewDate );
      if(( DateRecree == 10101 ) && ( NewDate[0] == true )) 
	   	  return( 0 );

      int Jour  = HaDateTimeStamp.pfDateJour(  DateRecree );
      int Mois  = HaDateTimeStamp.pfDateMois(  DateRecree );
      int Annee = HaDateTimeStamp.pfDateAnnee( DateRecree );

      // Writes February's length into the static table that HaDateTimeStamp shares, using only the
      // year % 4 rule. The loop below reads that table, and pfAlphatoDate also writes this slot
      // before its own reads.
      HaDateTimeStamp.TableauJourMois[1] = (Annee % 4 == 0) ? 29 : 28;

      int NumJour = Jour;
      int Indice  = 0;

      // Ajoute les jours des mois complets precedant le mois de la date
      Mois--;
      // After Mois-- the loop adds the full months before the date's month. The Indice < 12 bound
      // keeps the index inside the table even if the month is above 12.
      for( ; Indice < 12 && Indice < Mois; Indice++ )
	 { NumJour += HaDateTimeStamp.TableauJourMois[Indice];
	 }

	  // For the date 2024-03-01, the day of year is 31 + 29 + 1 = 61, so the result is 2024061.
	  return( Annee * 1000 + NumJour );
	}	

    public final static int pfJourSemaine6( HaString FormatEntree, int DateEntree )
	{ return( pfJourSemaine6( FormatEntree.toString(), DateEntree ));}  

    /**
     * Day of week for a six-digit date, using Gauss's congruence on the century, the two-digit
     * year, a month counted from March and the day. It returns 1 to 7, with 1 for Sunday.
     */
    public final static int pfJourSemaine6( String FormatEntree, int DateEntree )
	{ 
      int      DateRecree = 10101;
      boolean[] NewDate = new boolean[1];
      NewDate[0] = false;


      DateRecree = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour( DateEntree, FormatEntree, 6, NewDate );
      if(( DateRecree == 10101 ) && ( NewDate[0] == true )) 
	   	  return( 0 );

      int Jour  = HaDateTimeStamp.pfDateJour(  DateRecree );
      int Mois  = HaDateTimeStamp.pfDateMois(  DateRecree );
      int Annee = HaDateTimeStamp.pfDateAnnee( DateRecree );

      // The century is taken before the year is cut to two digits; 2024 gives century 20 and year
      // 24.
      int Siecle = Annee / 100;

      Annee = Annee % 100;

      // January and February count as months 11 and 12 of the previous year, and March through
      // December become 1 to 10.
      if(( Mois == 1 ) || ( Mois == 2 ))
      { Mois += 10;
		// Stepping back from year 00 crosses a century boundary, so the year becomes 99 and the
		// century drops by one.
		if( Annee == 0 ) 
		{
		   Annee = 99;
		   Siecle--;
		}
        else Annee = Annee - 1;
      }
	  else
	     Mois -= 2;	  

      // For 2024-01-01 the month becomes 11, the year 23 and the century 20. (int)(28.6 - 0.2) =
      // 28, and 28 + 1 + 23 + 5 + 5 - 40 = 22, with 22 % 7 = 1. The method returns 2, which stands
      // for Monday.
      int   JourCal = (int)(( 2.6 * Mois ) - 0.2 ) + Jour + Annee 
		                + ( Annee / 4 ) + ( Siecle / 4 ) - ( 2 * Siecle );

	  // Java's % keeps the sign of the dividend, so a negative sum gives a remainder between -6
	  // and -1. Adding 7 brings it back to 0 to 6 before the +1.
	  if(( JourCal % 7 ) >= 0 )
	     return(  JourCal % 7 + 1 );
	  else
	     return(( JourCal % 7 ) + 7 + 1 );
	}	
	
    public final static int pfJourSemaine8( HaString FormatEntree, int DateEntree )
	{ return( pfJourSemaine8( FormatEntree.toString(), DateEntree ));}  

    /**
     * Delegates entirely to HaDateTimeStamp.JourSemaine8.
     */
    public final static int pfJourSemaine8( String FormatEntree, int DateEntree )
	{ return( HaDateTimeStamp.JourSemaine8( FormatEntree, DateEntree ));}
			
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////   Fonctions sur les JCL   //////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final static int pfAlphatoDate( HaString FormatDate, HaString AlphaEntree )
	{ return( pfAlphatoDate( FormatDate.toString(), AlphaEntree.toString() ));  }  

    public final static int pfAlphatoDate( HaString FormatDate, String AlphaEntree )
	{ return( pfAlphatoDate( FormatDate.toString(), AlphaEntree ));  }  

    public final static int pfAlphatoDate( String FormatDate, HaString AlphaEntree )
	{ return( pfAlphatoDate( FormatDate, AlphaEntree.toString() ));  }  

    /**
     * Parses text in one of several named date layouts into the packed number YYYYMMDD. The digits
     * are read at fixed positions and the separator characters are never checked.
     */
    public final static int pfAlphatoDate( String FormatDate, String AlphaEntree )
	{

      // Sentinel returned for every failure: null text, text too short, unknown or "*SYS" format,
      // and day or month out of range.
      int      DateResultat = 10101;
   
      StringBuffer SAnnee = new StringBuffer();
      StringBuffer SMois  = new StringBuffer();
      StringBuffer SJour  = new StringBuffer();
      
      int Jour;
      int Mois;
      int Annee;

	  int Siecle;

      if( AlphaEntree == null ) return( DateResultat ); 

      // "*MDY" reads mm?dd?yy, with the month at 0-1, the day at 3-4 and the year at 6-7. At least
      // 8 characters are required.
      if( FormatDate.compareTo("*MDY") == 0 )
		{
		  if( AlphaEntree.length() >= 8 )
		  {
    	     SMois.append( AlphaEntree.toCharArray(), 0, 2 );
	         // Each field is built from Character.digit values, which give -1 for a character that
	         // is not a digit, so such text still produces a number.
	         Mois =  Character.digit( SMois.toString().charAt(0), 10 ) * 10 +
 	              	 Character.digit( SMois.toString().charAt(1), 10 );

    	     SJour.append( AlphaEntree.toCharArray(), 3, 2 );
	         Jour =  Character.digit( SJour.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SJour.toString().charAt(1), 10 );

	         SAnnee.append( AlphaEntree.toCharArray(), 6, 2 );
	         Annee = Character.digit( SAnnee.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SAnnee.toString().charAt(1), 10 );

	         // Two-digit year pivot: 00 to 39 become 2000 to 2039, and 40 to 99 become 1940 to
	         // 1999.
	         if( Annee < 40 ) Annee = Annee + 2000;
	         else             Annee = Annee + 1900;

	         // The day is only checked against 1 to 31, whatever the month, so "02/31/24" passes
	         // and gives 20240231.
	         if( Jour  <= 0 || Jour  >= 32 ) return( DateResultat ); 
	         if( Mois  <= 0 || Mois  >= 13 ) return( DateResultat ); 

		     // "12/25/23" gives month 12, day 25 and year 2023, which pack to 20231225.
		     return( Jour + Mois * 100 + Annee * 10000 );				
		  } 
		  else
		     return( DateResultat ); 
		}  
     else if( FormatDate.compareTo("*DMY") == 0 )
		{
		  // "*DMY" uses the same positions as "*MDY" with the day and month swapped: dd?mm?yy.
		  if( AlphaEntree.length() >= 8 )
		  {
	         SJour.append( AlphaEntree.toCharArray(), 0, 2 );
	         Jour =  Character.digit( SJour.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SJour.toString().charAt(1), 10 );

    	     SMois.append( AlphaEntree.toCharArray(), 3, 2 );
	         Mois =  Character.digit( SMois.toString().charAt(0), 10 ) * 10 +
 	              	 Character.digit( SMois.toString().charAt(1), 10 );

	         SAnnee.append( AlphaEntree.toCharArray(), 6, 2 );
	         Annee = Character.digit( SAnnee.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SAnnee.toString().charAt(1), 10 );

	         if( Annee < 40 ) Annee = Annee + 2000;
	         else             Annee = Annee + 1900;

	         if( Jour  <= 0 || Jour  >= 32 ) return( DateResultat ); 
	         if( Mois  <= 0 || Mois  >= 13 ) return( DateResultat ); 

		     return( Jour + Mois * 100 + Annee * 10000 );				
		  } 
		  else
		     return( DateResultat ); 
		}  
     else if( FormatDate.compareTo("*YMD") == 0 )
		{
		  // "*YMD" reads yy?mm?dd, with the year first and the same two-digit pivot.
		  if( AlphaEntree.length() >= 8 )
		  {
	         SAnnee.append( AlphaEntree.toCharArray(), 0, 2 );
	         Annee = Character.digit( SAnnee.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SAnnee.toString().charAt(1), 10 );

    	     SMois.append( AlphaEntree.toCharArray(), 3, 2 );
	         Mois =  Character.digit( SMois.toString().charAt(0), 10 ) * 10 +
 	              	 Character.digit( SMois.toString().charAt(1), 10 );

	         SJour.append( AlphaEntree.toCharArray(), 6, 2 );
	         Jour =  Character.digit( SJour.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SJour.toString().charAt(1), 10 );

	         if( Annee < 40 ) Annee = Annee + 2000;
	         else             Annee = Annee + 1900;

	         if( Jour  <= 0 || Jour  >= 32 ) return( DateResultat ); 
	         if( Mois  <= 0 || Mois  >= 13 ) return( DateResultat ); 

		     return( Jour + Mois * 100 + Annee * 10000 );				
		  } 
		  else
		     return( DateResultat ); 
		}  
     else if( FormatDate.compareTo("*JUL") == 0 )
		{
		  // "*JUL" reads yy?ddd: a two-digit year at 0-1 and a three-digit day of the year at 3-5.
		  // At least 6 characters are required.
		  if( AlphaEntree.length() >= 6 )
		  {
	         SAnnee.append( AlphaEntree.toCharArray(), 0, 2 );
	         Annee = Character.digit( SAnnee.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SAnnee.toString().charAt(1), 10 );

	         SJour.append( AlphaEntree.toCharArray(), 3, 3 );
	         Jour =  Character.digit( SJour.toString().charAt(0), 10 ) * 100 +
	                 Character.digit( SJour.toString().charAt(1), 10 ) * 10 + 
	                 Character.digit( SJour.toString().charAt(2), 10 );

	         if( Annee < 40 ) Annee += 2000;
	         else             Annee += 1900;

		     Siecle = Annee / 100;
		     int Annee2 = Annee % 100;

             // Full leap-year rule: a year ending in 00 is a leap year only when its century is
             // divisible by 4, and other years when divisible by 4. So 2000 is one, 1900 is not
             // and 2024 is. The result is written into the shared month table that the loop below
             // reads.
             HaDateTimeStamp.TableauJourMois[1] = ((( Siecle % 4 == 0 ) && ( Annee2 == 0 )) || 
                                   (( Annee2 != 0 ) && ( Annee2 % 4 == 0 ))) ? 29 : 28;

	         // The day of the year must be between 1 and 365, or 366 in a leap year.
	         if( Jour  <= 0 || Jour  > (( HaDateTimeStamp.TableauJourMois[1] == 29 ) ? 366 : 365 )) return( DateResultat ); 

			 Mois = 1;
		
             // Subtracts whole months until the remainder fits. For "24/061": 61 > 31 leaves 30 in
             // February, and 30 > 29 leaves 1 in March, which gives 20240301.
             while( HaDateTimeStamp.TableauJourMois[Mois - 1] < Jour )
		     { Jour -= HaDateTimeStamp.TableauJourMois[Mois - 1];
			   Mois++;
		     }

		     return( Jour + Mois * 100 + Annee * 10000 );				
		  } 
		  else
		     return( DateResultat ); 
		}  
     else if(( FormatDate.compareTo("*ISO") == 0 ) || ( FormatDate.compareTo("*JIS") == 0 ))
		{
		  // "*ISO" and "*JIS" read yyyy?mm?dd: a four-digit year at 0-3, the month at 5-6 and the
		  // day at 8-9. At least 10 characters are required and no pivot applies.
		  if( AlphaEntree.length() >= 10 )
		  {
	         SAnnee.append( AlphaEntree.toCharArray(), 0, 4 );
	         Annee = Character.digit( SAnnee.toString().charAt(0), 10 ) * 1000 +
	                 Character.digit( SAnnee.toString().charAt(1), 10 ) * 100 +
	                 Character.digit( SAnnee.toString().charAt(2), 10 ) * 10 +
	                 Character.digit( SAnnee.toString().charAt(3), 10 );

    	     SMois.append( AlphaEntree.toCharArray(), 5, 2 );
	         Mois =  Character.digit( SMois.toString().charAt(0), 10 ) * 10 +
 	              	 Character.digit( SMois.toString().charAt(1), 10 );

	         SJour.append( AlphaEntree.toCharArray(), 8, 2 );
	         Jour =  Character.digit( SJour.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SJour.toString().charAt(1), 10 );

	         if( Jour  <= 0 || Jour  >= 32 ) return( DateResultat ); 
	         if( Mois  <= 0 || Mois  >= 13 ) return( DateResultat ); 

		     return( Jour + Mois * 100 + Annee * 10000 );				
		  } 
		  else
		     return( DateResultat ); 
		}  
     else if( FormatDate.compareTo("*USA") == 0 )
		{
		  // "*USA" reads mm?dd?yyyy, with the four-digit year at positions 6-9.
		  if( AlphaEntree.length() >= 10 )
		  {
	         SMois.append( AlphaEntree.toCharArray(), 0, 2 );
	         Mois =  Character.digit( SMois.toString().charAt(0), 10 ) * 10 +
 	              	 Character.digit( SMois.toString().charAt(1), 10 );

    	     SJour.append( AlphaEntree.toCharArray(), 3, 2 );
	         Jour =  Character.digit( SJour.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SJour.toString().charAt(1), 10 );

	         SAnnee.append( AlphaEntree.toCharArray(), 6, 4 );
	         Annee = Character.digit( SAnnee.toString().charAt(0), 10 ) * 1000 +
	                 Character.digit( SAnnee.toString().charAt(1), 10 ) * 100 +
	                 Character.digit( SAnnee.toString().charAt(2), 10 ) * 10 +
	                 Character.digit( SAnnee.toString().charAt(3), 10 );

	         if( Jour  <= 0 || Jour  >= 32 ) return( DateResultat ); 
	         if( Mois  <= 0 || Mois  >= 13 ) return( DateResultat ); 

		     return( Jour + Mois * 100 + Annee * 10000 );				
		  } 
		  else
		     return( DateResultat ); 
		}  
     else if( FormatDate.compareTo("*EUR") == 0 )
		{
		  // "*EUR" reads dd?mm?yyyy, with the same positions as "*USA" but the day first.
		  if( AlphaEntree.length() >= 10 )
		  {
	         SJour.append( AlphaEntree.toCharArray(), 0, 2 );
	         Jour =  Character.digit( SJour.toString().charAt(0), 10 ) * 10 +
	                 Character.digit( SJour.toString().charAt(1), 10 );

    	     SMois.append( AlphaEntree.toCharArray(), 3, 2 );
	         Mois =  Character.digit( SMois.toString().charAt(0), 10 ) * 10 +
 	              	 Character.digit( SMois.toString().charAt(1), 10 );

	         SAnnee.append( AlphaEntree.toCharArray(), 6, 4 );
	         Annee = Character.digit( SAnnee.toString().charAt(0), 10 ) * 1000 +
	                 Character.digit( SAnnee.toString().charAt(1), 10 ) * 100 +
	                 Character.digit( SAnnee.toString().charAt(2), 10 ) * 10 +
	                 Character.digit( SAnnee.toString().charAt(3), 10 );

	         if( Jour  <= 0 || Jour  >= 32 ) return( DateResultat ); 
	         if( Mois  <= 0 || Mois  >= 13 ) return( DateResultat ); 

		     return( Jour + Mois * 100 + Annee * 10000 );				
		  } 
		  else
		     return( DateResultat ); 
		}  

     else if( FormatDate.compareTo("*SYS") == 0 ) 
     { return( DateResultat ); }
     else
	 { return( DateResultat ); }	

	}

    public final static int pfAlphatoTime( String FormatEntree, HaString AlphaEntree )
	{ return( pfAlphatoTime( FormatEntree, AlphaEntree.toString() ));  }  

    public final static int pfAlphatoTime( HaString FormatEntree, HaString AlphaEntree )
	{ return( pfAlphatoTime( FormatEntree.toString(), AlphaEntree.toString() ));  }  

    public final static int pfAlphatoTime( HaString FormatEntree, String AlphaEntree )
	{ return( pfAlphatoTime( FormatEntree.toString(), AlphaEntree ));  }  

    /**
     * Parses fixed-position time text into the packed number HHMMSS, and returns 0 for every
     * rejected input.
     */
    public final static int pfAlphatoTime( String FormatEntree, String AlphaEntree )
	{	
      int Heure   = 0;
      int Minute  = 0;
      int Seconde = 0;
   
      StringBuffer SHeure   = new StringBuffer();
      StringBuffer SMinute  = new StringBuffer();
      StringBuffer SSeconde = new StringBuffer();

      // The text must be exactly 8 characters, so "1:05:00" with its missing leading zero is
      // rejected.
      if(( AlphaEntree == null ) || ( AlphaEntree.length() != 8 )) return ( 0 );

      // These four formats share the hh?mm?ss layout. The separators at 2 and 5 are not checked.
      if(( FormatEntree.compareTo("*HMS") == 0 ) ||
    	 ( FormatEntree.compareTo("*JIS") == 0 ) ||	
    	 ( FormatEntree.compareTo("*ISO") == 0 ) ||	
    	 ( FormatEntree.compareTo("*EUR") == 0 ))	
      {
	     SHeure.append( AlphaEntree.toCharArray(), 0, 2 );
         Heure =  Character.digit( SHeure.toString().charAt(0), 10 ) * 10 +
               	  Character.digit( SHeure.toString().charAt(1), 10 );

    	 SMinute.append( AlphaEntree.toCharArray(), 3, 2 );
	     Minute =  Character.digit( SMinute.toString().charAt(0), 10 ) * 10 +
 	               Character.digit( SMinute.toString().charAt(1), 10 );

	     SSeconde.append( AlphaEntree.toCharArray(), 6, 2 );
	     Seconde = Character.digit( SSeconde.toString().charAt(0), 10 ) * 10 +
	               Character.digit( SSeconde.toString().charAt(1), 10 );

	     // Out-of-range fields skip this return and fall through to the final return 0.
	     if(( Heure < 24 ) && ( Minute < 60 ) && ( Seconde < 60 ))
		     return( Heure * 10000 + Minute * 100 + Seconde );				
      } 
      else if( FormatEntree.compareTo("*USA") == 0 )	
      		 { SHeure.append( AlphaEntree.toCharArray(), 0, 2 );
	         // "*USA" reads the hour and minute like the other layouts, but positions 6-7 hold the
	         // meridiem marker, so seconds stay 0.
	         Heure =  Character.digit( SHeure.toString().charAt(0), 10 ) * 10 +
	                  Character.digit( SHeure.toString().charAt(1), 10 );

    	     SMinute.append( AlphaEntree.toCharArray(), 3, 2 );
	         Minute =  Character.digit( SMinute.toString().charAt(0), 10 ) * 10 +
 	              	   Character.digit( SMinute.toString().charAt(1), 10 );

	         SSeconde.append( AlphaEntree.toCharArray(), 6, 2 );

		     // "*USA" expects "hh:mm AM" or "hh:mm PM". The hour must be at most 12, and positions
		     // 6-7 must read exactly AM or PM.
		     if(( Heure > 12 ) || ( Minute >= 60 ) ||
		     	(( SSeconde.toString().compareTo("PM") != 0 ) &&
		     	 ( SSeconde.toString().compareTo("AM") != 0 ))) 
		     	return( 0 ); 

		     // "02:30 PM" gives 14 and packs to 143000. "12:15 PM" keeps 12, and "12:15 AM"
		     // becomes hour 0, which packs to 1500.
		     if(( SSeconde.toString().compareTo("PM") == 0 ) && ( Heure < 12 )) Heure = Heure + 12;
		     else if(( SSeconde.toString().compareTo("AM") == 0 ) && ( Heure == 12 )) Heure = 0;

		     return( Heure * 10000 + Minute * 100 + Seconde );				
      		 }	
      		 else
      		      	    return( 0 );

	 // Only reached when the shared-layout branch fails its range check; the other branches have
	 // already returned.
	 return( 0 ); 
	} 

    public final static long pfAlphatoTimeStamp( HaString AlphaEntree )
	{ return( pfAlphatoTimeStamp( AlphaEntree.toString() ));  }  

    /**
     * Parses timestamp text laid out as yyyy?mm?dd?hh?mm?ss?fraction into one packed long. Each
     * field gets its own decimal slot, and the last three digits hold milliseconds.
     */
    public final static long pfAlphatoTimeStamp( String AlphaEntree )
	{

      // Sentinel returned for text shorter than 21 characters, for a non-digit at any date or time
      // position, or for a field out of range.
      long TSResultat = 10101000000000L;
   
      StringBuffer SAnnee   = new StringBuffer();
      StringBuffer SMois    = new StringBuffer();
      StringBuffer SJour    = new StringBuffer();
      StringBuffer SHeure   = new StringBuffer();
      StringBuffer SMinute  = new StringBuffer();
      StringBuffer SSeconde = new StringBuffer();
      StringBuffer SMilisec = new StringBuffer();

      long Annee   = 0;
      long Mois    = 0;
      long Jour    = 0;
      long Heure   = 0;
      long Minute  = 0;
      long Seconde = 0;
      long Milisec = 0;

      if( AlphaEntree.length() < 21 ) return( TSResultat );

      // Only the fourteen digit positions of the date and time fields are tested. The separators
      // at 4, 7, 10, 13, 16 and 19 are not, and neither are the fraction characters, which turn
      // into -1 through Character.digit.
      if(( Character.isDigit( AlphaEntree.charAt(0) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(1) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(2) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(3) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(5) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(6) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(8) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(9) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(11) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(12) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(14) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(15) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(17) )) &&
      	 ( Character.isDigit( AlphaEntree.charAt(18) ))) 
      { SAnnee.append( AlphaEntree.toCharArray(), 0, 4 );
        Annee =  Character.digit( SAnnee.toString().charAt(0), 10 ) * 1000 +
 	             Character.digit( SAnnee.toString().charAt(1), 10 ) * 100 +
 	             Character.digit( SAnnee.toString().charAt(2), 10 ) * 10 +
 	             Character.digit( SAnnee.toString().charAt(3), 10 );

    	SMois.append( AlphaEntree.toCharArray(), 5, 2 );
	    Mois =  Character.digit( SMois.toString().charAt(0), 10 ) * 10 +
 	              	 Character.digit( SMois.toString().charAt(1), 10 );

	    SJour.append( AlphaEntree.toCharArray(), 8, 2 );
	    Jour =  Character.digit( SJour.toString().charAt(0), 10 ) * 10 +
	            Character.digit( SJour.toString().charAt(1), 10 );

        SHeure.append( AlphaEntree.toCharArray(), 11, 2 );
        Heure =  Character.digit( SHeure.toString().charAt(0), 10 ) * 10 +
              	 Character.digit( SHeure.toString().charAt(1), 10 );

    	SMinute.append( AlphaEntree.toCharArray(), 14, 2 );
	    Minute =  Character.digit( SMinute.toString().charAt(0), 10 ) * 10 +
 	              Character.digit( SMinute.toString().charAt(1), 10 );

	    SSeconde.append( AlphaEntree.toCharArray(), 17, 2 );
	    Seconde = Character.digit( SSeconde.toString().charAt(0), 10 ) * 10 +
	              Character.digit( SSeconde.toString().charAt(1), 10 );

		// The fraction starts at index 20. It is right-padded with zeros to 6 digits, and only the
		// first 3 are kept as milliseconds, so "5" reads as 500000 and gives 500.
		SMilisec.append( AlphaEntree.toString().substring( 20 ));

		while( SMilisec.length() < 6 )
		   SMilisec.append( '0' );

		Milisec = Character.digit( SMilisec.toString().charAt(0), 10 ) * 100 +
		          Character.digit( SMilisec.toString().charAt(1), 10 ) * 10 +
		          Character.digit( SMilisec.toString().charAt(2), 10 );

		// The bounds are month below 13, day below 32, hour below 25, and minute and second below
		// 61. "2024-03-01-14.05.09.123456" packs to 20240301140509123.
		if(( Mois < 13 ) && ( Jour < 32 ) && ( Heure < 25 ) &&
		   ( Minute < 61 ) && ( Seconde < 61 ))
		   return( Annee * 10000000000000L + Mois * 100000000000L +
		           Jour * 1000000000L      + Heure * 10000000L +
		           Minute * 100000L        + Seconde * 1000L + Milisec );				
		else
		   return( TSResultat );
      } 

 	  return( TSResultat ); 
	} 

    /**
     * Length of the text without its trailing spaces. An empty string returns 0.
     */
    public final static long pfGetLengthString( String Parametre )
	{ long LgStr = Parametre.length();
 	  if( LgStr <= 0 ) return( LgStr );

 	  // Steps back from the last index while it sees spaces. For "ab  ", the index goes 3, 2, 1,
 	  // stops on 'b' and the method returns 2. Index 0 is never tested by the loop.
 	  for( LgStr-- ; LgStr > 0 && Parametre.charAt((int)LgStr) == ' '; LgStr-- );

 	  return( LgStr + 1 );

    } 

    public final static long pfGetLengthString( HaString Parametre )
	{ return( pfGetLengthString( Parametre.toString()));}


////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////    Modules de Conversion    ////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final static double pfAlphatoNum( HaString AlphaEntree, String FormatEntree )
	{ return( pfAlphatoNum( AlphaEntree.toString(), FormatEntree ));}  

    public final static double pfAlphatoNum( HaString AlphaEntree, HaString FormatEntree )
	{ return( pfAlphatoNum( AlphaEntree.toString(), FormatEntree.toString() ));}  

    public final static double pfAlphatoNum( String AlphaEntree, HaString FormatEntree )
	{ return( pfAlphatoNum( AlphaEntree, FormatEntree.toString() ));}  

    /**
     * Reads a signed decimal number from text. The integer part is the first token and the
     * fraction is the second token, and any '-' anywhere in the text makes the result negative.
     */
    public final static double pfAlphatoNum( String AlphaEntree, String FormatEntree )
	{ 
	  String      PartieEntiere = new String();
	  String      PartieDecimale = new String();
      double     ValeurDecimale = 0.0;

      // Space, '*', '#', '-', '+', ',' and '.' all act as separators and never appear in tokens.
      // So "-12.5" splits into "12" and "5".
      StringTokenizer st = new StringTokenizer(AlphaEntree," *#-+,.");

	  // Empty text returns 0.0 before any token is read.
	  if (AlphaEntree.length() == 0 ) return( 0.0 ); 
	  
	  try
      {
	    if( st.hasMoreTokens())
          PartieEntiere = st.nextToken();
        
        if( st.hasMoreTokens())
          PartieDecimale = st.nextToken();  	
        
        // The fraction token is parsed as an integer and divided by 10 once per digit: "5" becomes
        // 0.5 and "05" becomes 0.05.
        if( PartieDecimale.length() != 0 )
  	      ValeurDecimale = (double)Long.parseLong(PartieDecimale,10);
        
        for( int i =0; i < PartieDecimale.length(); i++ )
  	      ValeurDecimale /= 10;
    	
    	// The sign is found by searching the whole text for '-', not only its first character.
    	// "-12.5" gives -(12 + 0.5) = -12.5.
    	if( AlphaEntree.indexOf('-',0) != -1) 
    	  if (PartieDecimale.length() != 0) // -nnnn.nn
    		return (Long.parseLong(PartieEntiere,10) + ValeurDecimale) * (-1);
    	  else // -nnnn.
    		return ((double) Long.parseLong(PartieEntiere,10)) * (-1);
      	else
    	  if (PartieDecimale.length() != 0) // +nnnn.nn
    		return (Long.parseLong(PartieEntiere,10) + ValeurDecimale);
    	  else // +nnnn.
    		return (Long.parseLong(PartieEntiere,10));
      }
      catch(Exception e)
      {QuasatoMsgErreur.ErrPrintStackTrace(e);
       // Any parse failure returns 0.0 after the stack trace is printed through QuasatoMsgErreur.
       // This includes a non-numeric token, a number too large for a long, and text made only of
       // separators, where the integer part stays empty.
       return( 0.0 );
      }
    } 	
	

  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////  Utilitaires des Fonctions de Chaines  //////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    public final static long pfSearchString( String Parametre, HaString StrSearch )
  	{ 
   	  String ChaineReellementCherchee;
   	  
   	  // Copies the text, then adds one space for each unit that getAdelLength() exceeds m_String's
   	  // length. That padded text and getAdelLength() become the search string and search length.
   	  ChaineReellementCherchee = new String( StrSearch.toString());
   	  
   	  for( int i = 0; i < StrSearch.getAdelLength() - StrSearch.m_String.length(); i++ )  	  
   	  	 ChaineReellementCherchee = ChaineReellementCherchee.concat( " " );

   	  return( pfSearchString( Parametre, ChaineReellementCherchee, StrSearch.getAdelLength()));
  	}  
   	
    /**
     * Searches for the whole of StrSearch, using its own length as the search length.
     */
    public final static long pfSearchString( String Parametre, String StrSearch )
	{ return( pfSearchString( Parametre, StrSearch, StrSearch.length())); }  

    public final static long pfSearchString( String Parametre, HaString StrSearch, int LengthSearch )
	{ return( pfSearchString( Parametre, StrSearch.toString(), LengthSearch )); }	
	
	
    /**
     * Returns the 1-based position of the first match, or 0 when there is none, because indexOf's
     * -1 plus 1 is 0.
     */
    public final static long pfSearchString( String Parametre, String StrSearch, int LengthSearch )
	{ 
      // An empty search string returns 0 and does not count as a match at position 1.
      if( StrSearch.length() == 0 ) return( 0 );

      // A search length below 1 or longer than StrSearch returns 0 without searching.
      if( LengthSearch < 1 || LengthSearch > StrSearch.length()) return( 0 );

      // A shorter search length searches only that prefix. In "abcdef" with "cdx" and length 2,
      // "cd" is found at index 2, so the result is 3.
      if( LengthSearch < StrSearch.length() )
 		 return( Parametre.indexOf(StrSearch.substring( 0, LengthSearch )) + 1 );
	  else		 		
 		 return( Parametre.indexOf( StrSearch ) + 1 );
	}	

	
    /**
     * The padded-HaString variants below build the search string the same way as the
     * long-returning one. They then fill the caller's array with the positions of successive
     * matches.
     */
    public final static void pfSearchString( String Parametre, HaString StrSearch, int[] Result )
  	{ 
   	  String ChaineReellementCherchee;
   	  
   	  ChaineReellementCherchee = new String( StrSearch.toString());
   	  
   	  for( int i = 0; i < StrSearch.getAdelLength() - StrSearch.m_String.length(); i++ )  	  
   	  	 ChaineReellementCherchee = ChaineReellementCherchee.concat( " " );

   	  pfSearchString( Parametre, ChaineReellementCherchee, StrSearch.getAdelLength(), Result );
  	}  
      
    public final static void pfSearchString( String Parametre, HaString StrSearch, double[] Result )
  	{ 
   	  String ChaineReellementCherchee;
   	  
   	  ChaineReellementCherchee = new String( StrSearch.toString());
   	  
   	  for( int i = 0; i < StrSearch.getAdelLength() - StrSearch.m_String.length(); i++ )  	  
   	  	 ChaineReellementCherchee = ChaineReellementCherchee.concat( " " );

   	  pfSearchString( Parametre, ChaineReellementCherchee, StrSearch.getAdelLength(), Result );
  	}  

    public final static void pfSearchString( String Parametre, HaString StrSearch, short[] Result )
  	{ 
   	  String ChaineReellementCherchee;
   	  
   	  ChaineReellementCherchee = new String( StrSearch.toString());
   	  
   	  for( int i = 0; i < StrSearch.getAdelLength() - StrSearch.m_String.length(); i++ )  	  
   	  	 ChaineReellementCherchee = ChaineReellementCherchee.concat( " " );

   	  pfSearchString( Parametre, ChaineReellementCherchee, StrSearch.getAdelLength(), Result );
  	}  

    public final static void pfSearchString( String Parametre, HaString StrSearch, long[] Result )
  	{ 
   	  String ChaineReellementCherchee;
   	  
   	  ChaineReellementCherchee = new String( StrSearch.toString());
   	  
   	  for( int i = 0; i < StrSearch.getAdelLength() - StrSearch.m_String.length(); i++ )  	  
   	  	 ChaineReellementCherchee = ChaineReellementCherchee.concat( " " );

   	  pfSearchString( Parametre, ChaineReellementCherchee, StrSearch.getAdelLength(), Result );
  	}  

    public final static void pfSearchString( String Parametre, String StrSearch, int[] Result )
	{ 
	  // int, short and double arrays go through a long buffer, because only the long version does
	  // the search. Values are widened on the way in and cast back on the way out.
	  long[] TableauTampon = new long[Result.length]; 
	
      for( int Indice = 0; Indice < Result.length; Indice++ )
   	  	TableauTampon[Indice] = (long)Result[Indice];

      pfSearchString( Parametre, StrSearch, StrSearch.length(), TableauTampon );
	
      for( int Indice = 0; Indice < Result.length; Indice++ )
   	  	Result[Indice] = (int)TableauTampon[Indice];
   	}	  

    public final static void pfSearchString( String Parametre, String StrSearch, short[] Result )
	{ 
      	 long[] TableauTampon = new long[Result.length]; 
	
	     for( int Indice = 0; Indice < Result.length; Indice++ )
   	  		TableauTampon[Indice] = (long)Result[Indice];
       
	     pfSearchString( Parametre, StrSearch, StrSearch.length(), TableauTampon );
	
	     for( int Indice = 0; Indice < Result.length; Indice++ )
   	  		Result[Indice] = (short)TableauTampon[Indice];
   	}	  
    
    
    public final static void pfSearchString( String Parametre, String StrSearch, double[] Result )
	{ 
      long[] TableauTampon = new long[Result.length]; 
      
      for( int Indice = 0; Indice < Result.length; Indice++ )
   	  	TableauTampon[Indice] = (long)Result[Indice];
    
      pfSearchString( Parametre, StrSearch, StrSearch.length(), TableauTampon );
    
      for( int Indice = 0; Indice < Result.length; Indice++ )
   	  	Result[Indice] = (double)TableauTampon[Indice];
   	}	  

    public final static void pfSearchString( String Parametre, String StrSearch, long[] Result )
	{ 
      // Uses the full length of StrSearch as the search length.
      pfSearchString( Parametre, StrSearch, StrSearch.length(), Result );
   	}	  

    public final static void pfSearchString( String Parametre, HaString StrSearch, int LengthSearch, int[] Result )	
	{ pfSearchString( Parametre, StrSearch.toString(), LengthSearch, Result ); }  

    public final static void pfSearchString( String Parametre, HaString StrSearch, int LengthSearch, short[] Result )	
	{ pfSearchString( Parametre, StrSearch.toString(), LengthSearch, Result ); }  

    public final static void pfSearchString( String Parametre, HaString StrSearch, int LengthSearch, double[] Result )	
	{ pfSearchString( Parametre, StrSearch.toString(), LengthSearch, Result ); }  

    public final static void pfSearchString( String Parametre, HaString StrSearch, int LengthSearch, long[] Result )	
	{ pfSearchString( Parametre, StrSearch.toString(), LengthSearch, Result ); }  

    public final static void pfSearchString( String Parametre, String StrSearch, int LengthSearch, int[] Result )
	{ 
	  long[] TableauTampon = new long[Result.length]; 
	
      // Rejected search lengths zero the caller's array directly, without going through the
      // buffer.
      if( LengthSearch < 1 || LengthSearch > StrSearch.length())
      { HArrays.fill( Result, 0 );      
        return; 
      }
    		
      for( int Indice = 0; Indice < Result.length; Indice++ )
   	  	TableauTampon[Indice] = (long)Result[Indice];

      pfSearchString( Parametre, StrSearch, LengthSearch, TableauTampon );
	
      for( int Indice = 0; Indice < Result.length; Indice++ )
   	  	Result[Indice] = (int)TableauTampon[Indice];
    }	

    public final static void pfSearchString( String Parametre, String StrSearch, int LengthSearch, short[] Result )
	{ 
	  long[] TableauTampon = new long[Result.length]; 
	
      if( LengthSearch < 1 || LengthSearch > StrSearch.length())
      { HArrays.fill( Result, (short)0 );      
        return; 
      }
      
     	for( int Indice = 0; Indice < Result.length; Indice++ )
   	  		TableauTampon[Indice] = (long)Result[Indice];

      	pfSearchString( Parametre, StrSearch, LengthSearch, TableauTampon );
	
      	for( int Indice = 0; Indice < Result.length; Indice++ )
   	  		Result[Indice] = (short)TableauTampon[Indice];
   	}	

    public final static void pfSearchString( String Parametre, String StrSearch, int LengthSearch, double[] Result )
	{ 
	  long[] TableauTampon = new long[Result.length]; 
	
      if( LengthSearch < 1 || LengthSearch > StrSearch.length())
      { HArrays.fill( Result, 0.0 );      
        return; 
   	  }

      for( int Indice = 0; Indice < Result.length; Indice++ )
   	  	TableauTampon[Indice] = (long)Result[Indice];

      pfSearchString( Parametre, StrSearch, LengthSearch, TableauTampon );
	
      for( int Indice = 0; Indice < Result.length; Indice++ )
   	  	Result[Indice] = (double)TableauTampon[Indice];
   	}	

   
    /**
     * Fills Result with the 1-based positions of successive matches, one per slot. Slots left
     * after the last match are 0.
     */
    public final static void pfSearchString( String Parametre, String StrSearch, int LengthSearch, long[] Result )
	{ 
      int  deb = 0; 
      int  i = 0;

      if( LengthSearch < 1 || LengthSearch > StrSearch.length())
      { HArrays.fill( Result, 0L );
        return;
   	  }

      // Clears every slot first, so an early end of the search never leaves values from a previous
      // call.
      while( i < Result.length ) 
   		Result[i++] = 0; 
      
      i = 0;

      // Chaque occurrence trouvee (position 1-based) sert de point de depart a la recherche suivante
      while( deb < Parametre.length() && i < Result.length )
      { 
    	// A search length of at least 1 and no longer than StrSearch cannot be met by an empty
    	// StrSearch, so this branch is never taken once the guard above has passed.
    	if( StrSearch.length() == 0 ) 
    	   Result[i] = 0; 
    	else
    	{ if( LengthSearch < StrSearch.length())
      	 		Result[i] = Parametre.indexOf(StrSearch.substring( 0, LengthSearch ), deb) + 1;
		  else		 		
  	     		Result[i] = Parametre.indexOf(StrSearch, deb) + 1;
  	    }		  	     		

	    // The next search starts at the previous 1-based position, which is one character past the
	    // start of that match, so overlapping matches are found. In "aaa" with "aa", the first
	    // search gives 1, the next from index 1 gives 2, and the next from index 2 finds nothing,
	    // which ends the loop with [1, 2, 0, ...].
	    if( Result[i] > 0 )
	    { deb = (int)Result[i];
   	      i++;		

   		} 
	    else
	    { deb = Parametre.length();
   	    }
	 }
	}	  
	
	public static final int pfBooleanToInt( boolean value ) {
		
		// Maps true to 1 and false to 0.
		return ( value ? 1 : 0 );
	}
}
