/*
 * Holds the statistics of one caller-to-callee program pair: the call count, total time in the
 * callee, effective time excluding its own sub-calls, and total time of the caller. The protected
 * constructor sets the values, after which they only grow through incrementNbAppel and the Add
 * methods; the get methods return them as decimal strings or raw longs.
 */
package com.quasato.adelia.common.profiler;

// Les informations par appels d'un pgm<->pgm

public class profilerAppels
{
	protected String pgmAppelant; 	// Nom du programme appelant
	protected String pgmAppele;		// Nom du programme appelé
	protected long nbAppel;         // Nombre d'appels
	/**
	 * Includes time spent in programs this one calls, unlike TpsEffectif.
	 */
	protected long TpsTotal;		// Temps total passé dans ce programme, tous appels confondu
	protected long TpsEffectif;		// Temps total effectif passé dans ce programme hors appels ss programmes
	protected long TpsTotalAppelant; // Temps total passé dans le programme appelant, tous appels confondu


	// ---------------------------------------------------------------------------------------
	protected profilerAppels(String pgmAppelant, String pgmAppele, long nbAppel,long TpsTotal, long TpsEffectif,long TpsConsoAppelant) 
	// ---------------------------------------------------------------------------------------
	{
		this.pgmAppelant = pgmAppelant;
		this.pgmAppele = pgmAppele;		
		this.TpsTotal = TpsTotal;
		this.TpsEffectif = TpsEffectif;
		this.nbAppel = nbAppel;
		// The last constructor argument is stored as TpsTotalAppelant and read back by
		// getTpsConsoAppelant and getTpsTotalAppelantAsLong.
		this.TpsTotalAppelant = TpsConsoAppelant;
	}

	// ----------------------------------------------------------------
	public  String getTpsTotal()
	// ----------------------------------------------------------------
	{
		// Boxing only produces the decimal text, e.g. 1500000 gives "1500000"; the other String
		// getters follow the same pattern.
		Long tmp = new Long(TpsTotal);
		return tmp.toString(); 
	}
	// ----------------------------------------------------------------
	public  long getTpsTotalAsLong()
	// ----------------------------------------------------------------
	{
		return TpsTotal;
	}
	
	// ----------------------------------------------------------------
	public long getTpsTotalAppelantAsLong()
	// ----------------------------------------------------------------
	{
		return TpsTotalAppelant;
	}	
	
	// ----------------------------------------------------------------
	public String getTpsEfectif()
	// ----------------------------------------------------------------
	{
		Long tmp = new Long(TpsEffectif);
		return tmp.toString(); 
	}
		
	// ----------------------------------------------------------------
	public String getTpsConsoAppelant()
	// ----------------------------------------------------------------
	{
		Long tmp = new Long(TpsTotalAppelant);
		return tmp.toString(); 
	}
	// ----------------------------------------------------------------
	public String GetNbAppel()
	// ----------------------------------------------------------------
	{
		Long tmp = new Long(this.nbAppel);
		return tmp.toString(); 
	}
	// ----------------------------------------------------------------
	public void incrementNbAppel()
	// ----------------------------------------------------------------
	{
		// No upper bound; the counters are plain longs added without checks.
		this.nbAppel ++;
	}

	// ----------------------------------------------------------------
	public void AddTpsTotal(long t)
	// ----------------------------------------------------------------
	{
		// Running sum; with no reset method, a new instance is needed to start over.
		this.TpsTotal = this.TpsTotal + t;
	}
	// ----------------------------------------------------------------
	public void AddTpsEffectif(long t)
	// ----------------------------------------------------------------	
	{
		this.TpsEffectif = this.TpsEffectif + t;
	}	
	// ----------------------------------------------------------------
	public void AddTpsTotalAppelant(long t)
	// ----------------------------------------------------------------
	{
		this.TpsTotalAppelant = this.TpsTotalAppelant + t;
	}
	
	
}
