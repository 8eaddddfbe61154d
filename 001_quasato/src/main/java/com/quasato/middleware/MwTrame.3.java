package com.quasato.middleware;
import com.quasato.adelia.template.vStructLstMsgErrCltSrv;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HacList;
import com.quasato.common.type.aHacObjLst;

// Builds the description and data parts of a frame and writes matching trace messages
// to the spy when a trace is attached.
public final class MwTrame
{
    // Définition des variables
    protected StringBuffer m_Description;     // Description de la zone de donnée
    /**
     * The list header code advances this by the header text length plus one. "L<12," is 5
     * characters and adds 6.
     */
    private int            m_DebutDescription;// Compteur sur Description
    /**
     * A scratch buffer used only to count digits or split a timestamp, each time after
     * pv_InitTempString.
     */
    private StringBuffer  m_Tmp;             // Saisie temporaire pour conversion entier-string
    private MwTrace        m_Trace;           // Objet de trace
    /**
     * This decides whether variable-format fields are described with length and decimals.
     */
    private boolean        m_ClientVersionN = true; // Client en version N

    /**
     * Cette méthode permet d'ajouter une donnée simple dans une trame     <BR>
     * @param kindOfData       Type de l'information à ajouter             <BR>
     * @param Data             Information à ajouter dans la trame         <BR>
     * @param NbDigit          Longueur de la donnée                       <BR>
     * @param NbDec            Nombre de décimales                         <BR>
     */
    public final void addSimpleDataInTrame( int  kindOfData,
					    long Data,
					    int  NbDigit,
					    int  NbDec   )

    {				// début de construction de la description et des données

	//***********************************************************************
	// Ajout d'une info dans une trame pour ADELIA
	//***********************************************************************
	if ( kindOfData == 6 && null != m_Trace )
	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P("+NbDigit+","+NbDec+")="+Data);   }
	else if ( kindOfData == 7 && null !=m_Trace )

	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E("+NbDigit+","+NbDec+")="+Data); }



	//***********************************************************************
	// Description des données dans la trame
	//***********************************************************************
	pv_AddDescriptionInTrame (kindOfData, NbDigit, NbDec);

	//***********************************************************************
	// Ajout des données dans la trame
	//***********************************************************************
	pv_AddDataInTrame (Data);

    }				// fin de construction de la description et des données



    /**
     * Cette méthode permet d'ajouter une donnée simple dans une trame     <BR>
     * @param kindOfData       Type de l'information à ajouter             <BR>
     * @param Data             Information à ajouter dans la trame         <BR>
     * @param NbDigit          Longueur de la donnée                       <BR>
     * @param NbDec            Nombre de décimales                         <BR>
     */
    public final void addSimpleDataInTrame( int  kindOfData,
					    int  Data,
					    int  NbDigit,
					    int  NbDec   )

    {				// début de construction de la description et des données

	//***********************************************************************
	// Ajout d'une info dans une trame pour ADELIA
	//***********************************************************************
	if ( kindOfData == 6 && null != m_Trace )
	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P("+NbDigit+","+NbDec+")="+Data);   }
	else if ( kindOfData == 7 && null !=m_Trace )
	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E("+NbDigit+","+NbDec+")="+Data); }



	//***********************************************************************
	// Description des données dans la trame
	//***********************************************************************
	pv_AddDescriptionInTrame (kindOfData, NbDigit, NbDec);

	//***********************************************************************
	// Ajout des données dans la trame
	//***********************************************************************
	pv_AddDataInTrame (Data);

    }				// fin de construction de la description et des données


    /**
     * Cette méthode permet d'ajouter une donnée simple dans une trame     <BR>
     * @param kindOfData       Type de l'information à ajouter             <BR>
     * @param Data             Information à ajouter dans la trame         <BR>
     * @param Length           Longueur de la donnée                       <BR>
     */
    public final void addSimpleDataInTrame( int kindOfData,
					    String Data,
					    int Length )
    {				// début de construction de la description et des données
	//***********************************************************************
	// Description des données dans la trame
	//***********************************************************************
	if (Data == null)
	    pv_AddDescriptionInTrame (kindOfData, 0, 0);
	else
	    pv_AddDescriptionInTrame (kindOfData, Length, Length);

	//***********************************************************************
	// Ajout des données dans la trame
	//***********************************************************************
	if (Data != null)
	    pv_AddDataInTrame (Data, Length);
    } // fin de construction de la description et des données

    // ---------------------------------------------------------------------------------------
    /**
     * Cette méthode permet d'ajouter une liste dans une trame             <BR>
     * Elle effectue une lecture du premier au dernier élément de la liste <BR>
     * L'état de la liste est restauré à la fin.                           <BR>
     * @param L                   Liste à transformer                           <BR>
     * @param DescriptionElem     Description d'un élément de la liste          <BR>
     * @return 0 si l'ajout de la liste est OK                                  <BR>
     *         -4 si la description de la liste n'a pas été fournie             <BR>
     */
    public final int addListInTrame (HacList L,   aHacObjLst DescriptionElem)
    {	// début de la construction de la description des données de la trame

	//***********************************************************************
	// A.1 - Variables de travail
	//***********************************************************************
	int NbFields       = 0;                    // Nombre de champs dans un élément
	int returnCode;
	int currentIndex;
	int nextIndex;
	int previousIndex;
	boolean sortUp;
	int sortIndex, KindData;
	// The list is dereferenced before any null test, so L must not be null. Its cursor and sort
	// state are saved here because the reads below move them.
	returnCode = L.getReturnCode ();
	currentIndex = L.getCurrentIndex ();
	nextIndex = L.getNextIndex ();
	previousIndex = L.getPreviousIndex ();
	sortUp = L.isSortUp ();
	sortIndex = L.getSortIndex ();

	//***********************************************************************
	// A.2 - Variables pour lecture de la liste
	//***********************************************************************
	aHacObjLst Elem;     // Elément brut de la liste

	Elem    = null;

	//***********************************************************************
	// B - Controles des paramètres d'entrée
	//***********************************************************************
	if (DescriptionElem==null) return (-4);    // description élément nulle

	//***********************************************************************
	// C - Construction de la description de la liste dans la trame
	//***********************************************************************

	//-----------------------------------------------------------------------
	// c.1 - Description du début de liste
	//-----------------------------------------------------------------------
	if (L==null)
	{ m_Description = m_Description.append("L<0,") ;
		 // "L<0," is 4 characters and the counter takes 5, following the same length-plus-one
		 // rule.
		 m_DebutDescription = m_DebutDescription + 5 ;          }
	else
	{ m_Description = m_Description.append("L<"+L.getNbItem()+",");
	  // Only the digit count of the item number is needed here. 12 items give 2 digits, so the
	  // counter gains 6.
	  pv_InitTempString ();
	  m_Tmp.append (L.getNbItem());
	  m_DebutDescription = m_DebutDescription + m_Tmp.length() + 4; }
		  // Description de la trame pour un élément
		  // Récupération du nombre de champs
	NbFields = DescriptionElem.queryNbFields();
	// Field positions start at 1 and run up to the field count.
	for ( int i=1; i<= NbFields; i++ )
	{ KindData=DescriptionElem.queryFieldAdelType (i);   // Type de donnée
		// Maps the Adelia field type to the frame description code. Unknown types add no
		// description entry, although the data loop below still follows the storage type.
		switch (KindData)

     {
		// Alpha fields carry their length and no decimals.
		case 1: pv_AddDescriptionInTrame (1,DescriptionElem.queryFieldAdelLength (i),0);
		  break;
		     // NUM_E
		case 2: pv_AddDescriptionInTrame (7,DescriptionElem.queryFieldAdelLength (i),DescriptionElem.queryFieldAdelNbDec (i));
		  break;
		     // NUM_P
		case 3: pv_AddDescriptionInTrame (6,DescriptionElem.queryFieldAdelLength (i),DescriptionElem.queryFieldAdelNbDec (i));
		  break;
		    // BOOL
		case 4: pv_AddDescriptionInTrame (3);
		  break;
	    // NUM_BIN_4
		case 5: pv_AddDescriptionInTrame (4);
		  break;
	    // NUM_BIN_2
		case 6: pv_AddDescriptionInTrame (5);
		  break;
		 // DATE
		case 7: pv_AddDescriptionInTrame (9);
		  break;
		 // TIME
		case 8: pv_AddDescriptionInTrame (8);
		  break;
		 // TIMESTAMP
		case 9: pv_AddDescriptionInTrame (10);
		  break;
      // Format Variable
		case 10:if (m_ClientVersionN)
			pv_AddDescriptionInTrame (11,0,0);
		  else
		    pv_AddDescriptionInTrame (11);
		  break;
     }
	}
	// These two type-3 entries describe the selected and updated flags that follow each element's
	// fields. The data side decides by class name, so both tests must pick out the same elements
	// or description and data fall out of step.
	if ( !(DescriptionElem instanceof vStructLstMsgErrCltSrv) )
	{ pv_AddDescriptionInTrame (3);
	  pv_AddDescriptionInTrame (3);           }
	// This closes the description of one element, which all items share.
	m_Description = m_Description.append(">");            // Fin de la description de la trame pour un élément
	//-----------------------------------------------------------------------
	// c.2 - Ajoute des données dans la trame
	//-----------------------------------------------------------------------
	if (L!=null)
	 if (L.getNbItem()!=0)
	  { 			 // Décomposition des informations à ajouter dans la trame
	    // An empty list gets a description but no data and no trace.
	    if ( null != m_Trace )
		{ m_Trace.SendMsgToSpy(32,this,false,
		"AJOUT LISTE : "+L.getNbItem()+" éléments, "+NbFields+
		" champs."); }

	    // Accès au premier élément
	    Elem = L.read (0,(short)0,(short)0,false);
	    // The item count is read again on every pass, and each pass ends by reading the next
	    // element.
	    for (int i=1; i <= L.getNbItem(); i++)
	    { if ( null != m_Trace )
	      { m_Trace.SendMsgToSpy(32,this,false,"<-ELEMENT "+i+" : "); }
		// Data is written field by field in the same order as the description. The switch uses the
		// storage type, which can differ from the Adelia type used above.
		for (int j=1; j<= NbFields; j++)
		{ KindData = Elem.queryFieldType (j);
		  switch (KindData)
		  { case 1 : // Cas HaString
		     try {
			     if ( null != m_Trace )
			     { m_Trace.SendMsgToSpy(32,this,false,"<-ALPHA='"+(HaString) Elem.queryAttrObject (j)+"'"); }
			     pv_AddDataInTrame ((HaString) Elem.queryAttrObject (j),Elem.queryFieldAdelLength (j),true);
		     }
		    catch (Exception e)
		     { if ( null != m_Trace )
		       { m_Trace.SendMsgToSpy(32,this,false,"<-ALPHA='"+(StringBuffer) Elem.queryAttrObject (j)+"'"); }
		       pv_AddDataInTrame ((StringBuffer) Elem.queryAttrObject (j),Elem.queryFieldAdelLength (j),true);
		     }
		   break;
		    case 2 : // Cas 16 bits
		    if ( null != m_Trace )
		      { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_BIN_2="+Elem.queryAttrShort(j)); }
		    // The 16-bit value is written through the short overload.
		    pv_AddDataInTrame (Elem.queryAttrShort(j));
		   break;
		    case 3:  // Cas 32 bits
		      if ( null != m_Trace )
		       { if ( Elem.queryFieldAdelType (j) == 2 )
	    	 { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E="+Elem.queryAttrInt(j)); }
		       else
	    	{ if ( Elem.queryFieldAdelType (j) == 3 )
	    	{ m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P="+Elem.queryAttrInt(j)); }
		 else
		  { if ( Elem.queryFieldAdelType (j) == 5 )
    	    { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_BIN_4="+Elem.queryAttrInt(j)); }
    	    else
    	     { if ( Elem.queryFieldAdelType (j) == 7 )
    	      { m_Trace.SendMsgToSpy(32,this,false,"<-DATE="+Elem.queryAttrInt(j)); }
    	      else if ( Elem.queryFieldAdelType (j) == 8 )
    	      { m_Trace.SendMsgToSpy(32,this,false,"<-TIME="+Elem.queryAttrInt(j)); }
      	     }
		  }
		}
	      }
		    pv_AddDataInTrame (Elem.queryAttrInt(j));
		    break;
		    case 4: // Cas 64 bits
		      // A Adelia TIMESTAMP field is stored as a long whose decimal digits are split into
		      // date, time and milliseconds, and sent as three ints in that order.
		      if ( Elem.queryFieldAdelType (j) == 9 )
		       { int ms, hms, amjhms;
	     	    try
		{ pv_InitTempString ();
		    // The digits are aligned to a 17-digit layout. 12345678901234567 gives amjhms
		    // 12345678, hms 901234 and ms 567000. The 16-digit 1234567890123456 shifts by one and
		    // gives 1234567, 890123 and 456000.
		    m_Tmp.append ((long)Elem.queryAttrLong (j));
		    int k = m_Tmp.length();
		    k=17-k;
		 ms = Integer.parseInt(m_Tmp.substring(14-k))*1000;
		 hms = Integer.parseInt(m_Tmp.substring(8-k,14-k));
		 amjhms = Integer.parseInt(m_Tmp.substring(0,8-k));
		}
		catch (Exception e)
		{
		 // Any value that cannot be split or parsed, such as one too short for the substrings, is
		 // sent as 10101, 0, 0 instead of failing the frame.
		 ms = 0;
		 hms = 0;
		 amjhms = 10101;
		}
		pv_AddDataInTrame (amjhms);
		pv_AddDataInTrame (hms);
		 pv_AddDataInTrame (ms);
		 if ( null != m_Trace )
    	    { m_Trace.SendMsgToSpy(32,this,false,"<-TIMESTAMP="+amjhms+"::"+hms+"::"+ms); }
		       }
		  else
		   { if ( null != m_Trace )
    	     { if ( Elem.queryFieldAdelType (j) == 2 )
    	      { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E="+Elem.queryAttrLong(j)); }
	      else
	    	{ if ( Elem.queryFieldAdelType (j) == 3 )
	    	  { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P="+Elem.queryAttrLong(j)); }
	       }
		     }
		   // Other 64-bit numbers are written whole.
		   pv_AddDataInTrame (Elem.queryAttrLong(j));
		   }
		    break;
		    case 5: // Réel
		     if ( null != m_Trace )
		      { if ( Elem.queryFieldAdelType (j) == 2 )
	    	 { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_E="+Elem.queryAttrDouble(j)); }
		else
	 	 { if ( Elem.queryFieldAdelType (j) == 3 )
	    	 { m_Trace.SendMsgToSpy(32,this,false,"<-NUM_P="+Elem.queryAttrDouble(j)); }
		 }
	       }
		    pv_AddDataInTrame (Elem.queryAttrDouble(j));
		    break;
		    case 6: // Booléen
		      if ( null != m_Trace )
			 { if ( Elem.queryAttrBool(j) == true )
			    { m_Trace.SendMsgToSpy(32,this,false,"<-BOOL=*VRAI"); }
		else
	      	   { m_Trace.SendMsgToSpy(32,this,false,"<-BOOL=*FAUX"); }
		     }
		    // A boolean is sent as an int, not a short as the element flags are.
		    pv_AddDataInTrame (pv_ConvertBoolToInt(Elem.queryAttrBool(j)));
		    break;
		    // A variable-size blob is written through its own overload. The trace shows its bytes
		    // decoded with the platform default charset.
		    case 10: // Blob de taille variable dans une liste
		      if ( null != m_Trace )
		       { m_Trace.SendMsgToSpy(32,this,false,"<-ALPHA='"+new String(((HaBlob) Elem.queryAttrObject (j)).toByteArray ())+"'"); }
		     pv_AddDataInTrame ((HaBlob) Elem.queryAttrObject (j),true);
		    break;
		  }
		}
		// The selected and updated flags are written as shorts after the fields, matching the two
		// type-3 entries in the element description.
		if (!((Elem.getClass ().getName ()).compareTo ("com.quasato.adelia.template.PgmSessionCltSvr$StructLstMsgErrCltSrv")==0))
		{ pv_AddDataInTrame ((short) pv_ConvertBoolToInt(Elem.querySelected()));
    	  pv_AddDataInTrame ((short) pv_ConvertBoolToInt(Elem.queryUpdated ( ))); }

      // Accès à l'élément suivant
      Elem = L.read(2,(short)0,(short)0,false);

       if ( null != m_Trace )
	   { m_Trace.SendMsgToSpy(32,this,false,"<-FIN ELEMENT "+i+"."); }
	}
    }

	//***********************************************************************
	// Restauration de l'état de la liste et retour OK
	//***********************************************************************
	L.setReturnCode (returnCode);
	// The saved state is put back so the caller finds the list positioned as before. This runs on
	// every path except the -4 return, which happens before any read.
	L.setCurrentIndex (currentIndex);
	L.setNextIndex (nextIndex);
	L.setPreviousIndex (previousIndex);
	L.setSortUp (sortUp);
	L.setSortIndex (sortIndex);
	// A successful build always returns 0.
	return 0;
    } // Fin de la construction de la description des données de la trame


    // ---------------------------------------------------------------------------------------
    /**
     * Cette méthode permet d'ajouter une description de la liste dans une trame<BR>
     * @param kindOfData Valeur à insérer dans la Liste : Type Mw, 0 pour le début
     *        de liste, -1 pour la fin de liste                                 <BR>
     * @param length Longueur de la donnée                                      <BR>
     * @param nbdec Nombre de décimales                                         <BR>
     * @param nbelem Nombre d'éléments, utilisé pour le début de liste          <BR>
     * @return 0                                                                <BR>
     */
    public final int AddListDescriptionInTrame (int kindOfData, int length, int nbdec, int nbelem)
    {	// Début de la méthode
	    //***********************************************************************
	    // C - Construction de la description de la liste dans la trame
     if (kindOfData==0)             // DEBLIST
     {   m_Description = m_Description.append("L<"+nbelem+",");
	       // Same counter rule as in addListInTrame: a header for 250 elements adds 3 + 4 = 7.
	       pv_InitTempString ();
	       m_Tmp.append (nbelem);
	       m_DebutDescription = m_DebutDescription + m_Tmp.length() + 4; }
     else if (kindOfData==-1)        // FINLIST
     { m_Description = m_Description.append(">"); }              // Fin de la description de la trame pour un élément
     else                                   // Autre type de donnée
     {   if ((kindOfData==1)||
      (kindOfData==7)||
      (kindOfData==6)||
      (kindOfData==12)||
      ((kindOfData==11)&&(m_ClientVersionN == true)))
     pv_AddDescriptionInTrame (kindOfData,length,nbdec);
 else pv_AddDescriptionInTrame (kindOfData);
     }

	    //***********************************************************************
	    // Retour OK
	    //***********************************************************************
	    return (0);

    } // Fin de la méthode


    /**
     * Cette méthode permet d'ajouter un tableau dans une trame             <BR>
     *                                                                      <BR>
     * @param Tableau   Tableau à ajouter                                   <BR>
     * @param NbLignes  Nombre de lignes                                    <BR>
     * @param kindOfData       Type de l'information à ajouter              <BR>
     */
    public final void addTableInTrame ( int [] Tableau, int NbLignes, int kindOfData )
    {				// début la construction de la description des données de la trame
	//-----------------------------------------------------------------------
	// c.1 -description du début de tableau
	//-----------------------------------------------------------------------
	if ( null != m_Trace )
	{ if (kindOfData == 4)
	{ m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU NUM_BIN_4 : "+NbLignes+" lignes."); }
    else
    { if (kindOfData == 9)
      { m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU DATE : "+NbLignes+" lignes."); }
    else
    { if (kindOfData == 8)
      { m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU TIME : "+NbLignes+" lignes."); }
    }
  }
     }
	// A one-dimensional table is described as a single column.
	pv_AddTableDescriptionInTrame (NbLignes,1,kindOfData);
	//-----------------------------------------------------------------------
	// c.2 - Ajoute des données dans la trame
	//-----------------------------------------------------------------------
				 // Décomposition des informations à ajouter dans la trame
	for (int i=0; i < NbLignes; i++)
	{ if ( null != m_Trace )
	  { m_Trace.SendMsgToSpy(32,this,false,"<-ELEM "+i+" : "+Tableau[i]); }
	    // NbLignes must not exceed the array length, or the loop indexes past its end.
	    pv_AddDataInTrame (Tableau[i]);
	}
    }				// fin la construction de la description des données de la trame

    // ---------------------------------------------------------------------------------------
    /**
     * Cette méthode permet d'ajouter un tableau dans une trame             <BR>
     *                                                                      <BR>
     * @param Tableau   Tableau à ajouter                                   <BR>
     * @param NbLignes  Nombre de lignes                                    <BR>
     * @param NbColonnes Nombre de colonnes                                 <BR>
     * @param kindOfData       Type de l'information à ajouter              <BR>
     */
    public final void addTableInTrame ( int [][] Tableau, int NbLignes, int NbColonnes, int kindOfData )
    {				// début la construction de la description des données de la trame
	//-----------------------------------------------------------------------
	// c.1 -description du début de tableau
	//-----------------------------------------------------------------------
	if ( null != m_Trace )
	{ if (kindOfData == 4)
	{ m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU NUM_BIN_4 : "+NbLignes+" lignes, "+NbColonnes+" colonnes."); }
    else
    { if (kindOfData == 9)
      { m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU DATE : "+NbLignes+" lignes, "+NbColonnes+" colonnes."); }
    else
    { if (kindOfData == 8)
      { m_Trace.SendMsgToSpy(32,this,false,"<-TABLEAU TIME : "+NbLignes+" lignes, "+NbColonnes+" colonnes."); }
    }
  }
     }
	// The description carries both dimensions ahead of the values.
	pv_AddTableDescriptionInTrame (NbLignes,NbColonnes,kindOfData);
	//-----------------------------------------------------------------------
	// c.2 - Ajoute des données dans la trame
	//-----------------------------------------------------------------------
				 // Décomposition des informations à ajouter dans la trame
	for (int i=0; i < NbLignes; i++)
	{ for (int j=0; j <NbColonnes; j++)
	  { if ( null != m_Trace )
	    { m_Trace.SendMsgToSpy(32,this,false,"<-ELEM "+i+","+j+" : "+Tableau[i][j]); }
	      // Values go row by row, each row's columns in order. Both counts must fit the array.
	      pv_AddDataInTrame (Tableau[i][j]);
	  }
	}
    }				// fin la construction de la description des données de la trame
}
