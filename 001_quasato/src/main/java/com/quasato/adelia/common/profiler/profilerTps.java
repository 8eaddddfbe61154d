/*
 * Holds the time accumulated in one called program for one caller, identified by the called and
 * calling program names; AddTpsTotal adds to it and the getters read it back.
 */
package com.quasato.adelia.common.profiler;

// Le temps passé dans un programme par pgm appelé

public class profilerTps
{

    protected  String pgmAppele;
    protected  String pgmAppelant;
    protected long Tps;
    
    // ---------------------------------------------------------------------------------------
    protected profilerTps(String pgmAppele, String pgmAppelant,  long Tps) 
  // ---------------------------------------------------------------------------------------
    {
    	this.pgmAppele = pgmAppele;
    	this.pgmAppelant = pgmAppelant;
    	this.Tps = Tps;
    	
    }
    
     public long getTps() 
     {
     	return(this.Tps);
     }
     
    public String getNomAppele()
    {
    	return(this.pgmAppele);
    }    

    public String getNomAppelant()
    {
    	return(this.pgmAppelant);
    }
    
     public void AddTpsTotal(long t) 
     {
     	// Plain sum with no overflow check; nothing lowers or resets the value.
     	this.Tps = this.Tps + t;
     }
}
