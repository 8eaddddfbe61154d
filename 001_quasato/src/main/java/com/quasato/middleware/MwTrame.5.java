package com.quasato.middleware;

import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaDate;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HaTime;
import com.quasato.common.type.HaTimeStamp;
import com.quasato.common.type.HaVariant;
import com.quasato.common.type.VarPool;

/**
 * Builds and reads a trame as a sequence of elements. Each addTableInTrame overload writes one
 * table description and then exactly NbLignes x NbColonnes values, row by row. Each get...InTrame
 * reads one description into m_Result and then the value. The order of calls on both sides must
 * match element for element.
 */
final public class MwTrame
{

	// Le resultat du dernier appel a pv_GetDescriptionInTrame (v0: longueur de l'element lu)
	private int[]							m_Result = new int[4];

	/**
	 * The get... readers call m_Trace without a null check, so it must be set before reading. The
	 * addTableInTrame writers tolerate a null m_Trace.
	 */
	private MwTrace							m_Trace;

    /**
	* Permet d'ajouter un tableau de HaString dans une trame.
	* @param Tableau Tableau d'objets HaString a ajouter dans la trame
	* @param NbLignes Nombre de lignes du tableau
	* @param NbColonnes Nombre de colonnes du tableau
    * @param kindOfData le type d'objets contenus dans le tableau
	* @param Length Longueur des HaString
	*/
    public final void addTableInTrame(HaString Tableau[][], int NbLignes, int NbColonnes, int kindOfData,int Length)
    {
        if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU ALPHA("+Length+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");

        // The description carries Length, and the same Length is passed for every element. The
        // loops below must write exactly NbLignes * NbColonnes elements to match the declared
        // size.
        pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData,Length,0);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
                if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+i+","+j+" : "+Tableau[i][j]);
               	pv_AddDataInTrame(Tableau[i][j],Length,true);
      		}
        }
    }

	/**
	* Permet d'ajouter un tableau de HaBlob dans une trame.
	* @param Tableau Tableau de HaBlob a ajouter dans la trame
	* @param NbLignes Nombre d'elements a ajouter
	* @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	*/
    public final void addTableInTrame(HaBlob Tableau[], int NbLignes, int kindOfData)
    {
    	if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU BLOB : "+NbLignes+" lignes.");

   		// A one-dimensional blob table is declared as NbLignes rows of 1 column. The
   		// one-dimensional HaDate, HaTime and HaTimeStamp tables are declared as 1 row of
   		// NbColonnes columns instead.
   		pv_AddTableDescriptionInTrame(NbLignes,1,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
            // toByteArray is only called when tracing is on. The bytes are decoded with the
            // platform default charset, for display only.
            if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+i+" : "+new String(Tableau[i].toByteArray()));
			pv_AddDataInTrame(Tableau[i], true);
	    }
    }
    
	/**
	* Permet d'ajouter un tableau de HaBlob dans une trame.
	* @param Tableau Tableau de HaBlob a ajouter dans la trame
	* @param NbLignes Nombre de lignes du tableau
	* @param NbColonnes Nombre de colonnes du tableau
	* @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	*/
    public final void addTableInTrame(HaBlob Tableau[][], int NbLignes, int NbColonnes, int kindOfData)
    {
    	if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU BLOB : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");

   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
	        {
                if(m_Trace!=null)m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+i+","+j+" : "+new String(Tableau[i][j].toByteArray()));
    			pv_AddDataInTrame(Tableau[i][j], true);
		    }
	    }
    }
    
    /**
	* Permet d'ajouter un tableau de StringBuffer dans une trame.
	* @param Tableau Le tableau de StringBuffer a ajouter
	* @param NbLignes Le nombre d'elements du tableau
	* @param kindOfData Le type d'objets contenus dans le tableau
	* @param Length Longueur des StringBuffer
	*/
    public final void addTableInTrame(StringBuffer Tableau[], int NbLignes, int kindOfData,int Length)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,1,kindOfData,Length,0);

        for(int i=0;i<NbLignes;i++)
        {
			pv_AddDataInTrame(Tableau[i],Length);
	    }
    }
    
    
    /**
	* Permet d'ajouter un tableau de StringBuffer dans une trame.
	* @param Tableau Le tableau de StringBuffer a ajouter
	* @param NbLignes Le nombre de lignes du tableau
	* @param NbColonnes Le nombre de colonnes du tableau
	* @param kindOfData Le type d'objets contenus dans le tableau
	* @param Length Longueur des StringBuffer
	*/
    public final void addTableInTrame(StringBuffer Tableau[][], int NbLignes, int NbColonnes, int kindOfData,int Length)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData,Length,0);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
    			pv_AddDataInTrame(Tableau[i][j],Length);
		    }
        }
    }


    /**
	* Permet d'ajouter une sélection du pool de variables indices dans une trame. 
	* kindOfData peut prendre les valeurs ALPHA (1) ou BLOB (11).
    * @param indices la liste des indices a ajouter à la trame
	* @param VP le VarPool contenant les variables à lire
	* @param length Longueur des valeurs des variables du Pool
	* @param kindOfData le type d'objet contenu dans le pool de variables
	*/
	public final void addTableInTrame(int indices[],VarPool VP,  int length, int kindOfData)
	{
		// Only kinds 1 and 11 are handled. Any other value writes neither a description nor any
		// data. ALPHA descriptions carry the length and BLOB descriptions do not.
		if(kindOfData==1)
		{
    		pv_AddTableDescriptionInTrame(indices.length,1,kindOfData,length,0);
        }
		else if(kindOfData==11)
		{
    		pv_AddTableDescriptionInTrame(indices.length,1,kindOfData);
		}
		
		for(int j=0; j<indices.length;j++)
		{
			if(kindOfData==1)
				pv_AddDataInTrame(VP.queryAlphaVar(indices,j,length),length,true);
			else if(kindOfData==11)
				pv_AddDataInTrame(VP.queryImageVar(indices,j,length),true);
		}
	}

	/**
	* Permet d'ajouter un tableau d'indices de variables du VarPool dans une trame. 
	* kindOfData peut prendre les valeurs ALPHA (1) ou BLOB (11).
    * @param indices le tableau d'indices de variables du Pool à lire
	* @param VP le VarPool contenant les variables à lire
	* @param length Longueur des valeurs des variables du Pool	
	* @param kindOfData le type d'objet contenu dans le pool de variables
	*/
	public final void addTableInTrame(int indices[][],VarPool VP,  int length, int kindOfData)
	{
		if(kindOfData==1)
		{
    		// Every row uses the column count of indices[0]. Rows must therefore be at least that
    		// long, and indices must not be empty, or indexing throws.
    		pv_AddTableDescriptionInTrame(indices.length,indices[0].length,kindOfData,length,0);
        }
		else if(kindOfData==11)
		{
    		pv_AddTableDescriptionInTrame(indices.length,indices[0].length,kindOfData);
		}
			
		for(int i=0; i<indices.length;i++)
		{
			for(int j=0; j<indices[0].length;j++)
			{
				if(kindOfData==1)
					pv_AddDataInTrame(VP.queryAlphaVar(indices,i,j,length),length,true);
				else if(kindOfData==11)
					pv_AddDataInTrame(VP.queryImageVar(indices,i,j,length),true);
			}
		}
	}

    /**
	* Permet d'ajouter un tableau de HaTimeStamp dans une trame.
	* @param Tableau Le tableau d'objets HaTimeStamp a ajouter
	* @param NbColonnes Le nombre d'elements du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame
	*/
    public final void addTableInTrame(HaTimeStamp Tableau[], int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(1,NbColonnes,kindOfData);

        for(int j=0;j<NbColonnes;j++)
        {
	        pv_AddDataInTrame(Tableau[j]);
		}
    }
 
    /**
	* Permet d'ajouter un tableau de HaTimeStamp dans une trame.
	* @param Tableau Le tableau d'objets HaTimeStamp a ajouter
	* @param NbLignes Le nombre de lignes du tableau
	* @param NbColonnes Le nombre de colonnes du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame
	*/
   public final void addTableInTrame(HaTimeStamp Tableau[][], int NbLignes, int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
                pv_AddDataInTrame(Tableau[i][j]);
		    }
        }
    }
 
    /**
	* Permet d'ajouter un tableau de HaDate dans une trame.
	* @param Tableau le tableau d'objets HaDate a ajouter
	* @param NbColonnes le nombre d'elements du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	*/
   public final void addTableInTrame(HaDate Tableau[], int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(1,NbColonnes,kindOfData);

        for(int j=0;j<NbColonnes;j++)
        {
	        // toLong is narrowed to int. Values outside the int range lose their high bits.
	        pv_AddDataInTrame((int)Tableau[j].toLong());
		}
    }
 
    /**
	* Permet d'ajouter un tableau de HaDate dans une trame.
	* @param Tableau le tableau d'objets HaDate a ajouter
	* @param NbLignes le nombre de lignes du tableau
	* @param NbColonnes le nombre de colonnes du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	* @see MwTrame#addTableInTrame(HaDate[], int ,  int)  
	*/
   public final void addTableInTrame(HaDate Tableau[][], int NbLignes, int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
	           pv_AddDataInTrame((int)Tableau[i][j].toLong());
		    }
        }
    }

    /**
	* Permet d'ajouter un tableau d'HaTime dans une trame.
	* @param Tableau le tableau d'objets HaTime a ajouter
	* @param NbColonnes le nombre d'elements du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	*/
    public final void addTableInTrame(HaTime Tableau[], int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(1,NbColonnes,kindOfData);

        for(int j=0;j<NbColonnes;j++)
        {
	        pv_AddDataInTrame((int)Tableau[j].toLong());
		}
    }
 
    /**
	* Permet d'ajouter un tableau d'HaTime dans une trame.
	* @param Tableau le tableau d'objets HaTime a ajouter
	* @param NbLignes le nombre de lignes du tableau
	* @param NbColonnes le nombre de colonnes du tableau
    * @param kindOfData un des types d'objets possibles pouvant etre contenu par une trame 
	* @see MwTrame#addTableInTrame(HaTime[], int ,  int)  
	*/
    public final void addTableInTrame(HaTime Tableau[][], int NbLignes, int NbColonnes, int kindOfData)
    {
   		pv_AddTableDescriptionInTrame(NbLignes,NbColonnes,kindOfData);

        for(int i=0;i<NbLignes;i++)
        {
	        for(int j=0;j<NbColonnes;j++)
            {
	            pv_AddDataInTrame((int)Tableau[i][j].toLong());
		    }
        }
    }


	/**
	* BASE. <BR>
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un nombre quelconque sous forme d'entier.
	* @return la variable lue entiere
	*/
    public final int getINT_ETENDU_PAQUETInTrame()
    {
		int value;
        
		// If the description cannot be read, the getters return a default value without reading
		// the payload: 0, false, "", an empty blob, or 10101 for dates.
		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_?(int) : erreur de lecture => data=0");
            return 0;
        }
		else
			value = pv_GetINTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_?(int)="+value);
		return value;
	}

	/**
	* BASE. <BR>
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un nombre quelconque sous forme de long.
	* @return le long lu
	*/
	public final long getLONG_ETENDU_PAQUETInTrame()
	{
		long value=0;
		
		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_?(long) : erreur de lecture => data=0");
            return 0;
        }
		else
		{
			// m_Result[0] is the length of the element just described. An element of 8 or more is
			// read as a double and converted, shorter ones as a long.
			if(m_Result[0]>=8)
			{
				double valued = pv_GetDOUBLEInTrame();
				value = pv_FormatDoubleToLong(valued);
			}
			else
				value = pv_GetLONGInTrame();
		}	

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_?(long)="+value);
		return value;
	}

	/**
	* BASE. <BR>
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un nombre quelconque sous forme de double.
	* @return le double lu
	*/
	public final double getDOUBLE_ETENDU_PAQUETInTrame()
	{
		double value;
     
		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_?(double) : erreur de lecture => data=0");
            return 0;
        }
		else
			value = pv_GetDOUBLEInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_?(double)="+value);
		return value;
	}

	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un NUM_BIN2.<BR>
	* @return le short lu
	*/
    public final short getNUM_BIN_2InTrame()
    {
		short value = 0;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_BIN_2 : erreur de lecture => data=0");
            return value;
        }
		else
			value = pv_GetSHORTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_BIN_2="+value);
		return value;
	}


	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un NUM_BIN4.
	* @return le int lu
	*/
    public final int getNUM_BIN_4InTrame()
    {
		int value = 0;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "NUM_BIN_4 : erreur de lecture => data=0");
            return value;
        }
		else
			value = pv_GetINTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->NUM_BIN_4="+value);
		return value;
	}


	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un BOOLEAN.
	* @return le boolean lu
	*/
    public final boolean getBOOLInTrame()
    {
    	boolean value = false;

		if( this.pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "BOOL : erreur de lecture => data=*FAUX");
            return value;
        }
        else
        {
            value = pv_ConvertIntToBool(pv_GetINTInTrame());
			if(value)
				m_Trace.SendMsgToSpy(32, this, false, "->BOOL=*VRAI");
			else
				m_Trace.SendMsgToSpy(32, this, false, "->BOOL=*FAUX");
        }

        return value;
	}

	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un StringBuffer initialise avec le contenu d'un ALPHA.
	* @return le StringBuffer rempli, un StringBuffer vide si erreur
	* @param SB String Buffer a modifier.
	*				Si SB est null, il est construit avec une capacite m_Result[0] (longueur du champs dans la trame).
	*/
	public final StringBuffer getALPHAInTrame(StringBuffer SB) 
	{
		if( this.pv_GetDescriptionInTrame(true) == false )
			return new StringBuffer(""); 

		if(SB==null)
		{
			// On a failed read the caller's SB is left unchanged and a new empty buffer is
			// returned, with no trace message.
			SB = new StringBuffer(m_Result[0]);   // construction d'un StringBuffer de la longueur demandee
		}

		// Clearing the buffer is needed because a reused SB may still hold an earlier value. The
		// read text is then appended from position 0.
		SB.setLength(0);					// vidage du sb pour le remplir a nouveau (valable aussi pour la 1ere fois, si construction du sb avec une capa donnee)

		SB.append(pv_GetSTRINGInTrame(m_Result[0],false)); 

		return SB;
	}
	
	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un HaString initialise avec le contenu retourne.
	* @return un HaString
	* @param S le HaString a modifier.
	* 			Si S est null, il est construit avec une longueur m_Result[0].
	*/
	public final HaString getALPHAInTrame(HaString S)
	{
   		if(S==null)
			S = new HaString(m_Result[0]);   // construction d'un String de la longueur demandee

   		if(this.pv_GetDescriptionInTrame(true)==false)
   		{
            m_Trace.SendMsgToSpy(4, this, true, "ALPHA : erreur de lecture => data=\"\"");
            S.set("");
   		}
   		else
   		{
			S.set(pv_GetSTRINGInTrame(m_Result[0],false)); 
            m_Trace.SendMsgToSpy(32, this, false, "->ALPHA("+m_Result[0]+")="+S.m_String.toString());
   		}
        
		return S;
	}
	
	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un String initialise avec le contenu retourne.
	* @return un String avec le contenu de ALPHA, une chaine vide si erreur
	* @param S le String a remplacer.
	*/
	public final String getALPHAInTrame(String S)
	{
   		// Strings are immutable, so the argument S is never changed. Callers must use the returned
   		// value.
   		if(this.pv_GetDescriptionInTrame(true)==false)
   		{
            m_Trace.SendMsgToSpy(4, this, true, "ALPHA : erreur de lecture => data=\"\"");
			return "";
   		}

		if(S==null)
			S = new String();

		S = pv_GetSTRINGInTrame(m_Result[0],false); 

               
        m_Trace.SendMsgToSpy(32, this, false, "->ALPHA("+m_Result[0]+")="+S);
		return S;
	}

	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un HaBlob initialise avec le contenu retourne.
	* @return HaBlob le HaBlob rempli, un HaBlob vide si erreur
	* @param B This input parameter is modified (construit s'il est null)
	*/
	public final HaBlob getBLOBInTrame(HaBlob B) 
	{
		// On failure a new zero-length HaBlob is returned and B is left untouched. Callers that
		// ignore the return value keep their old content.
		if(!this.pv_GetDescriptionInTrame(true))
		{
   			m_Trace.SendMsgToSpy(4, this, true, "BLOB : erreur de lecture => data=0");
			return new HaBlob(0) ;
		}
			
		if(B==null)
			B	=	new	HaBlob(m_Result[0],pv_GetBLOBInTrame(m_Result[0])) ;   // construction d'un HaBlob de la longueur demandee
		else
			B.set(m_Result[0],pv_GetBLOBInTrame(m_Result[0])) ;     
		

		m_Trace.SendMsgToSpy(32, this, false, "->BLOB="+new String(B.toByteArray()));
		return B;
	}

	/**
	* BASE.
	* A utiliser pour les objets contenus dans une trame recue par le middleware.<BR>
	* Permet de recuperer un tableau d'octets.
	* @return un tableau d'octets
	*/
    public final byte[] getHEXAInTrame()
    {
		// No trace is sent on failure here, unlike the other getters.
		if(this.pv_GetDescriptionInTrame(true)==false)
			return new byte[0];

		return pv_GetBLOBInTrame(m_Result[0]);
    }

	/**
	* Permet de lire et de recuperer la valeur d'un element d'une trame, dont le type est inconnu ou variable.
	* @param lPool le VarPool dans lequel la donnee lue va etre placee
	* @return le HaVariant rempli - si le type lu n'est pas gere, le type du HaVariant n'est pas positionne
	*/
	public final HaVariant getHaVariantInTrame(VarPool  lPool)
	{
		int []		kod		= new int[1];
		int []		len		= new int[1];
		int [] 		nbdec	= new int[1];

		HaVariant	lHav = new HaVariant(lPool);

        // The kind, length and decimal count of the next element decide which getter runs. That
        // getter then reads the element itself.
        pv_QueryNextElement(kod,len,nbdec);

		// kod est le type d'objet Ado
		switch(kod[0])
		{
			case 1:		// ALPHA
				// The value is written into the pool variable passed in. The returned HaString is
				// not needed.
				getALPHAInTrame(lHav.m_VariantVarPool.queryAlphaVar((lHav.m_PoolAlphaValue),0,len[0]));
				lHav.SetAdeliaType((short) 5);
				break;
			case 5:		// BOOL
				lHav.m_BoolValue[0] = this.getBOOLInTrame();
   				lHav.SetAdeliaType((short) 6);	
				break;
			case 3:		// NUM_BIN_2
				lHav.m_ShortValue[0] = this.getNUM_BIN_2InTrame();
   				lHav.SetAdeliaType((short) 3);	
				break;				
			case 4:		// NUM_BIN_4
				lHav.m_IntValue[0] = this.getNUM_BIN_4InTrame();
   				lHav.SetAdeliaType((short) 4);	
				break;
			case 7:
				// Decimals select the double slot. Otherwise a length above 9 selects the long
				// slot and a length of 9 or less selects the int slot. Kinds 6 and 7 differ only
				// in the Adelia type set afterwards.
				if(nbdec[0]>0)
					lHav.m_DoubleValue[0] = this.getDOUBLE_ETENDU_PAQUETInTrame();	
				else if(len[0]>9 )
					lHav.m_LongValue[0] = this.getLONG_ETENDU_PAQUETInTrame();		
				else
					lHav.m_IntValue[0]= this.getINT_ETENDU_PAQUETInTrame();

   				lHav.SetAdeliaType((short) 1);	
				break;				
			case 6:
				if(nbdec[0]>0)
					lHav.m_DoubleValue[0] = this.getDOUBLE_ETENDU_PAQUETInTrame();
				else if(len[0]>9)
					lHav.m_LongValue[0] = this.getLONG_ETENDU_PAQUETInTrame();		
				else
					lHav.m_IntValue[0]= this.getINT_ETENDU_PAQUETInTrame();
					
   				lHav.SetAdeliaType((short) 2);	
				break;				
			case 8:		// TIME
				lHav.m_IntValue[0] = this.getTIMEInTrame();
   				lHav.SetAdeliaType((short) 8);	
				break;				
			case 9:		// DATE
				lHav.m_IntValue[0] = this.getDATEInTrame();
   				lHav.SetAdeliaType((short) 7);	
				break;			
			case 10:	// TIMESTAMP
				lHav.m_LongValue[0] = this.getTIMESTAMPInTrame();
   				lHav.SetAdeliaType((short) 10);	
				break;
		}

		return lHav;
	}

	/*
	* GETTEUR
	* Permet de recuperer l'heure.
	* @return le int lu
	*/
    public final int getTIMEInTrame()
    {
		int value = 0;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "TIME : erreur de lecture => data=0");
            return value;
        }
		else
			value = pv_GetINTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->TIME="+value);
		return value;
	}

	/*
	* GETTEUR
	* Permet de recuperer la date.
	* @return le int lu
	*/
    public final int getDATEInTrame()
    {
		int value = 0;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "DATE : erreur de lecture => data=10101");
            // The date fallback is 10101, not 0. getTIMESTAMPInTrame uses the same date part in
            // its fallback.
            return 10101;
        }
		else
			value = pv_GetINTInTrame();

        m_Trace.SendMsgToSpy(32, this, false, "->DATE="+value);
		return value;
	}

	/*
	* GETTEUR
	* Permet de recuperer le Timestamp.
	* @return le long lu
	*/
    public final long getTIMESTAMPInTrame()
    {
		int Date = 0;
		int Time = 0;
		int Microseconde = 0;

		// This is the fallback date 10101 shifted by 10^9, with zero time and zero milliseconds.
		long value = 10101000000000L;

		if(pv_GetDescriptionInTrame(true) == false)
        {
            m_Trace.SendMsgToSpy(4, this, true, "TIMESTAMP : erreur de lecture => data=10101::000000::000");
            return value;
        }
		else
		{
  			// The three ints are read in a fixed order: date, time, microseconds. Reordering these
  			// reads would swap the fields.
  			Date = pv_GetINTInTrame();
  			Time = pv_GetINTInTrame();
  			Microseconde = pv_GetINTInTrame();
		}

        // The trace shows raw microseconds. The returned value holds milliseconds.
        m_Trace.SendMsgToSpy(32, this, false, "->TIMESTAMP="+Date+"::"+Time+"::"+Microseconde);

		/* conversion des microsecondes en millisecondes */
		if (Microseconde != 0)
			Microseconde = Microseconde/1000;

		// value = Date * 10^9 + Time * 1000 + Microseconde / 1000 (integer division, truncated).
		// For example, Date=20, Time=30 and Microseconde=4500 give 20,000,000,000 + 30,000 + 4 =
		// 20,000,030,004. The fields only stay separate while Time is below 1,000,000.
		value = (long)Date;
		value = value * 1000000000L;
		value = value + ((long)Time )*1000L;
		value = value + ((long)Microseconde );
		
		return value;
	}
    
}
