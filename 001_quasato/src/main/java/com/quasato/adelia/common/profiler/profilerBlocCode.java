/*
 * Holds the measures of one block of code: its name and type, total and effective times, data
 * sizes in and out (total and effective), call count and interface time. The constructor derives
 * display names from the raw name, splitting it at the first ':' into a program part and a block
 * suffix and the program part at '(' into an Adelia name and an object name; getLibelle rebuilds a
 * label from one of them. Setters replace values, clone copies the measures into a new instance,
 * and the is methods test the type against the class constants.
 */
package com.quasato.adelia.common.profiler;

// Les informations par bloc de code du profiler

public class profilerBlocCode
{
  
  
  /**
   * Values 0, 2 and 10 equal the codes ProfilerTrace writes in its traces; PRF_PGM (20) has no
   * counterpart there.
   */
  public static final int PRF_INIT_PGM        = 0;
  public static final int PRF_SERVICE         = 2;
  public static final int PRF_TRAME           = 10;
  public static final int PRF_PGM           = 20;
  
  /**
   * Raw name, possibly "program:block"; getNom and toString return it unchanged.
   */
  private String nom;
  private int Type;
  private String libelle;
  private long TpsTotal;	// correspond au temps passe dans le bloc de code, qu'il soit effectif sur cette CPU/serveur ou sur une autre)
  private long TpsEffectif;
  private long dataIn;		// Taille du buffer avant envoi (Entrée les données de ce bloc)
  private long dataOut;	// Taille du buffer renvoyé du serveur (Sortie le résultat de la requete à moins d'erreur de syntaxe, et pb de connexion )
	private long dataInEff;
	private long dataOutEff;
	private long nbAppel;         // Nombre d'appels
	private long TpsInterface;		// Tps Interface correspond au temps d'interface entre les blocs de code s'il est délimité par les 2 parties
  /**
   * Set only by the constructor, from the text inside the parentheses or from the whole program
   * part.
   */
  private String nomObjet;
  private String nomAdelia;
  /**
   * Everything from the first ':' on, the ':' included, or "" when there is none.
   */
  private String nomBlocSansPgm;
  

  
  // ---------------------------------------------------------------------------------------
  public profilerBlocCode(String nom, int Type, long TpsTotal, long TpsEffectif,long dataIn, long dataOut, long dataInEff,long dataOutEff) 
  // ---------------------------------------------------------------------------------------
  {
    this.nom = nom;
    this.Type = Type;
    this.TpsTotal = TpsTotal;
    this.TpsEffectif = TpsEffectif;		
	this.dataIn = dataIn;
	this.dataOut = dataOut;
	this.dataInEff= dataInEff;
	this.dataOutEff= dataOutEff;
	// Every block starts at one call; incrementNbAppel counts the others.
	this.nbAppel = 1;
    
	String les2noms;
	// le nom contient le nom programme pour l'affichage des mots clés issus 
	// des procedures stockees => il faut ignorer la partie nom programme
	// pour récupérer le nom de la procedure
    
	if (nom.indexOf(":") != -1)
	{
		// For example "SRH004_02 (NCPM01):PROC1" gives les2noms "SRH004_02 (NCPM01)" and
		// nomBlocSansPgm ":PROC1".
		les2noms = nom.substring(0,nom.indexOf(":")); 
		nomBlocSansPgm = nom.substring(nom.indexOf(":"));
		
	}
	else
	{
		les2noms = nom; 
		nomBlocSansPgm = "";
	}
	
	// traitement nom paramètre entrant
	// Dans Adelia vous avez 2 nommages possible
	// SRH004_02 (NCPM01) ou NCPM010
	// nommage = SRH004_02 (NCPM01) => nom objet Java (NCPM01)
	// nommage = NCPM010 => nom programme Adelia (NCPM010)
	
	if (les2noms.indexOf("(") != -1)
	{
		// The Adelia part is not trimmed, so the example keeps its trailing space as "SRH004_02 ";
		// the object part drops the last character, taken to be ')', giving "NCPM01".
		nomAdelia = les2noms.substring((0), les2noms.indexOf("("));
		nomObjet  = les2noms.substring(les2noms.indexOf("(") + 1, les2noms.length()-1);
	}
	else
	{
		// Without "(", both names take the text before the ':'.
		nomAdelia = les2noms;
		nomObjet  = les2noms;		
	}
	
	
  }
  
  //----------------------------------------------------------------
  public String getNom()
  //----------------------------------------------------------------
  {
    return this.nom;
  }
  
  //----------------------------------------------------------------
  public String getLibelle(int t)
  //----------------------------------------------------------------
  {
	// 0 selects the Adelia name and any other value the object name; the suffix is appended to
	// both, e.g. "NCPM01:PROC1".
	if (t == 0)
		return this.nomAdelia + this.nomBlocSansPgm;
	else return this.nomObjet + this.nomBlocSansPgm;
  }
  
  //----------------------------------------------------------------
  public String getNomPgm()
  //----------------------------------------------------------------
  {
    // Same split as the constructor but on the current nom, so it follows setNom while the derived
    // names do not.
    if (this.nom.indexOf(":") != -1)
      return this.nom.substring(0,this.nom.indexOf(":"));
    else 
      return this.nom;
  }
  //----------------------------------------------------------------
  public int getType()
  //----------------------------------------------------------------
  {
    return this.Type;
  }
  //----------------------------------------------------------------
  public String getTpsTotal()
  //----------------------------------------------------------------
  {
    // The String getters give the decimal text of the same values the AsLong getters return.
    Long tmp = new Long(this.TpsTotal);
    return tmp.toString(); 
  }
  //----------------------------------------------------------------
  public String getTpsEffectif()
  //----------------------------------------------------------------
  {
    Long tmp = new Long(this.TpsEffectif);

    return tmp.toString(); 
  }

  //----------------------------------------------------------------
  public String getdataIn()
  //----------------------------------------------------------------
  {
    Long tmp = new Long(this.dataIn);
    return tmp.toString(); 

  }

  //----------------------------------------------------------------
  public long getdataInAsLong()
  //----------------------------------------------------------------
  {
    return this.dataIn;

  }
  //----------------------------------------------------------------
  public long getdataOutAsLong()
  //----------------------------------------------------------------
  {
    return this.dataOut;

  }
  //----------------------------------------------------------------
  public long getdataInEffAsLong()
  //----------------------------------------------------------------
  {
    return this.dataInEff;

  }
  //----------------------------------------------------------------
  public long getdataOutEffAsLong()
  //----------------------------------------------------------------
  {
    return this.dataOutEff;

  }
 //----------------------------------------------------------------
  public long getTpsTotalAsLong()
  //----------------------------------------------------------------
  {
    return this.TpsTotal;

  }
 //----------------------------------------------------------------
  public long getTpsInterfaceAsLong()
  //----------------------------------------------------------------
  {
    // Zero until setTpsInterface is called, since the constructor does not take it.
    return this.TpsInterface;

  }
 //----------------------------------------------------------------
  public String getTpsInterface()
  //----------------------------------------------------------------
  {
    Long tmp = new Long(this.TpsInterface);
    return tmp.toString();

  }
  //----------------------------------------------------------------
  public long getTpsEffectifAsLong()
  //----------------------------------------------------------------
  {
    return this.TpsEffectif; 
  }


  //----------------------------------------------------------------
  public String getdataOut()
  //----------------------------------------------------------------
  {
    Long tmp = new Long(this.dataOut);
    return tmp.toString(); 
  }
	
  //----------------------------------------------------------------
  public String getdataInEff()
  //----------------------------------------------------------------
  {
    Long tmp = new Long(this.dataInEff);
    return tmp.toString(); 
  }
	
  //----------------------------------------------------------------
  public String getdataOutEff()
  //----------------------------------------------------------------
  {
    Long tmp = new Long(this.dataOutEff);
    return tmp.toString(); 
  }
	
  //----------------------------------------------------------------
  public String GetNbAppel()
  //----------------------------------------------------------------
  {
    Long tmp = new Long(this.nbAppel);
    return tmp.toString(); 
  }
  //----------------------------------------------------------------
  public boolean isInitPgm()
  //----------------------------------------------------------------
  { return (this.getType() == profilerBlocCode.PRF_INIT_PGM);

  }
  //----------------------------------------------------------------
  public boolean isPgm()
  //----------------------------------------------------------------
  { return (this.getType() == profilerBlocCode.PRF_PGM);

  }
  //----------------------------------------------------------------
  public boolean isService()
  //----------------------------------------------------------------
  { return (this.getType() == profilerBlocCode.PRF_SERVICE);
    
  }
  //----------------------------------------------------------------
  public boolean isTrame()
  //----------------------------------------------------------------
  { return (this.getType() == profilerBlocCode.PRF_TRAME);
  }
	
  //----------------------------------------------------------------
  public boolean setNom(String unNom)
  //----------------------------------------------------------------
  {
	// Returns true unconditionally, like every setter here; nomAdelia, nomObjet and nomBlocSansPgm
	// are not recomputed.
	this.nom = unNom;
	return true;
  }
  //----------------------------------------------------------------
  public boolean setType(int unType)
  //----------------------------------------------------------------
  {
	this.Type = unType;
	return true;
  }
  
  //----------------------------------------------------------------
  public boolean setLibelle(String unLibelle)
  //----------------------------------------------------------------
  {
	this.libelle = unLibelle;
	return true;
  }
  //----------------------------------------------------------------
  public boolean setTpsTotal(long unTps)
  //----------------------------------------------------------------
  {
	this.TpsTotal = unTps;
	return true;
  }
  //----------------------------------------------------------------
  public boolean setTpsEffectif(long unTps)
  //----------------------------------------------------------------
  {
	this.TpsEffectif = unTps;
	return true;
  }

  
	// ----------------------------------------------------------------
	public boolean setdataIn(long i)
	// ----------------------------------------------------------------
	{
		this.dataIn = i;
		return true;
	}
	// ----------------------------------------------------------------
	public boolean setdataOut(long i)
	// ----------------------------------------------------------------
	{
		this.dataOut = i;
		return true;
	}
	// ----------------------------------------------------------------
	public boolean setdataInEff(long i)
	// ----------------------------------------------------------------
	{
	    this.dataInEff = i;
		return true;
	}
	// ----------------------------------------------------------------
	public boolean setdataOutEff(long i)
	// ----------------------------------------------------------------
	{
		this.dataOutEff = i;
		return true;
	}
	// ----------------------------------------------------------------
	public void incrementNbAppel()
	// ----------------------------------------------------------------
	{
		this.nbAppel += 1;
	}	
  
	//----------------------------------------------------------------	  
	public boolean setTpsInterface(long unTps)
	//----------------------------------------------------------------  
	{
	  this.TpsInterface = unTps;
	  return true;
	  
	}
		
  //----------------------------------------------------------------
  public profilerBlocCode clone(profilerBlocCode unBloc)
  //----------------------------------------------------------------
  {
    // Built through the constructor, so the derived names are recomputed and nbAppel restarts at 1
    // instead of being copied.
    profilerBlocCode x = new profilerBlocCode(this.nom ,this.Type,
																								this.TpsTotal ,this.TpsEffectif, 
																								this.dataIn,this.dataOut,
																								this.dataInEff,this.dataOutEff);
	// The interface time comes from the argument, not from this block, and libelle is not carried
	// over.
	x.setTpsInterface(unBloc.getTpsInterfaceAsLong());
	
    return x;
  }
  
  //----------------------------------------------------------------
  public String toString()
  //----------------------------------------------------------------
  {
    // Returns the raw name as given to the constructor or to setNom.
    return this.nom;
  }
  
}
