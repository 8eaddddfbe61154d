package com.quasato.adelia.profiler;

/**
 * Un objet qui effectue un appel (entre un pgmAppelant (parent) et un pgmAppele,
 * pour lesquels il est stocke le compteur du profileur, plus des infos
 * sur la duee et le nombre d'appels
 *
 */
public class profilerAppels
{
	//------------
	// les fields
	//------------

	protected String pgmAppele = null;

	/**
	 * Both names are stored as "adeliaName(objectName)".
	 */
	protected String pgmAppelant = null;

	protected long nbAppel = 0;

	protected long TpsTotal = 0;

	protected long TpsEffectif = 0;

	protected long TpsTotalAppelant = 0;

	/**
	 * Caller run whose total is in TpsTotalAppelant last, so a run that calls the same program
	 * several times adds its total once.
	 */
	protected Object appelantCompte = null;

	/**
	 * Argument order is caller, callee, call count, then times. TpsConsoAppelant is stored in
	 * TpsTotalAppelant.
	 */
	protected profilerAppels(String pgmAppelant, String pgmAppele, long nbAppel, long TpsTotal, long TpsEffectif, long TpsConsoAppelant)
	{
		this.pgmAppelant = pgmAppelant;
		this.pgmAppele = pgmAppele;
		this.TpsTotal = TpsTotal;
		this.TpsEffectif = TpsEffectif;
		this.nbAppel = nbAppel;
		this.TpsTotalAppelant = TpsConsoAppelant;
	} /* Constructor profilerAppels */

	//----------------------------------------------------------------------------
	//
	// Returns the name of a called or calling program, stored as "adeliaName(objectName)"
	//  1 argument : an "int" indicating which part is required
	//    0 : method returns the part before the parenthesis
	//    otherwise : method returns the part between the parentheses
	//----------------------------------------------------------------------------

	/* Returns the name of the called program or object */
	public String getNomAppele(int mode)
	{
		// For "PGM1(OBJ1)", mode 0 gives "PGM1" and any other mode gives "OBJ1". The last
		// character is assumed to be ')'. With no '(', mode 0 throws
		// StringIndexOutOfBoundsException, and the other modes return the whole name minus its
		// last character.
		if (mode == 0)
			return (this.pgmAppele.substring(0, this.pgmAppele.indexOf("("))); // le/la "adeliaAppele"
		else
			return (this.pgmAppele.substring(this.pgmAppele.indexOf("(") + 1, this.pgmAppele.length() - 1)); // le nom objet appele
	} /* getNomAppele(int mode) */

	/* Returns the name of the calling program or object */
	public String getNomAppelant(int mode)
	{
		// Same split as getNomAppele, applied to the caller name.
		if (mode == 0)
			return (this.pgmAppelant.substring(0, this.pgmAppelant.indexOf("("))); // le/la "adeliaAppelant"
		else
			return (this.pgmAppelant.substring(this.pgmAppelant.indexOf("(") + 1, this.pgmAppelant.length() - 1)); // le nom objet appelant
	} /* getNomAppelant(int mode) */


	/**
	 * Same result as getNomAppele(0).
	 */
	public String getNomAdeliaAppele()
	{
		return (this.pgmAppele.substring(0, this.pgmAppele.indexOf("("))); // le/la "adeliaAppele"
	}


	/**
	 * Same result as getNomAppele(1).
	 */
	public String getNomObjetAppele()
	{
		return (this.pgmAppele.substring(this.pgmAppele.indexOf("(") + 1, this.pgmAppele.length() - 1)); // le nom objet appele
	} // getNomObjetAppele()


	/**
	 * Same result as getNomAppelant(0).
	 */
	public String getNomAdeliaAppelant()
	{
		return ( this.pgmAppelant.substring(0, this.pgmAppelant.indexOf("(")) ); // le/la "adeliaAppelant"
	}


	/**
	 * Same result as getNomAppelant(1).
	 */
	public String getNomObjetAppelant()
	{
		return ( this.pgmAppelant.substring(this.pgmAppelant.indexOf("(")+1, this.pgmAppelant.length()-1) ); // le nom objet appelant
	} // getNomObjetAppelant()


	//----------------------------------------------------------------------------
	//
	// Returns different values on the basis of "processor time" consumption
	//
	//----------------------------------------------------------------------------

	/* Returns the execution time passed in "TpsTotal" attribute ( under shape of a string ) */
	public String getTpsTotal(){
		// Plain decimal string with no grouping.
		return new Long (this.TpsTotal).toString();
	}

	public long getTpsTotalAsLong()
	{
		return ( this.TpsTotal );
	} // getTpsTotalAsLong()

	/* Returns the execution time passed in "TpsTotalAppelant" attribute ( under shape of a long ) */
	public long getTpsTotalAppelantAsLong()
	{
		return ( this.TpsTotalAppelant );
	} // getTpsTotalAppelantAsLong()

	/* Returns the execution time passed in "TpsEffectif" attribute ( under shape of a string ) */
	public String getTpsEfectif(){
		return new Long (this.TpsEffectif).toString();
	}

	/* Returns the execution time passed in "TpsTotalAppelant" attribute ( under shape of a string ) */
	public String getTpsConsoAppelant()
	{
		return (new Long(TpsTotalAppelant).toString());
	} // getTpsConsoAppelant()

	/**
	 * Return the number of call
	 */
	public String GetNbAppel()
	{
		return (new Long(this.nbAppel).toString());
	} // GetNbAppel()

	//----------------------------------------------------------------------------
	//
	// Methods updating the stored counters
	//----------------------------------------------------------------------------

	/**
	 * Increments "nbAppel" value
	 */
	public void incrementNbAppel()
	{
		// Counters only grow. Nothing here resets them, and overflow is not checked.
		this.nbAppel++;
	} /* incrementNbAppel() */



	/**
	 * Add the passed execution time to the existing "TpsTotal" value
	 */
	public void AddTpsTotal(long t)
	{
		// Negative values are accepted and lower the total.
		this.TpsTotal += t;
	} /* AddTpsTotal(long t) */


	/**
	 * Add the passed execution time to the existing "TpsEffectif" value
	 */
	public void AddTpsEffectif(long t)
	{
		this.TpsEffectif += t;
	} /* AddTpsEffectif(long t) */


	/**
	 * Add the passed execution time to the existing "TpsTotalAppelant" value
	 */
	public void AddTpsTotalAppelant(long t)
	{
		this.TpsTotalAppelant += t;
	} // AddTpsTotalAppelant(long t)

} /* profilerAppels */
