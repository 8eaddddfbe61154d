package com.quasato.middleware;

import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaDate;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HaTime;
import com.quasato.common.type.HaTimeStamp;
import com.quasato.common.type.aHacObjLst;
import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Fonctions permettant de manipuler le contenu des trames.
 * 
 */

public final	class	MwTrame
{

	// Messages
	protected	StringBuffer m_Description;	// description de la table dans la trame d'appel
	private		int	m_DebutDescription;
	private		int[] m_Result = new int[4]; 	// Indicateur de type, nombre d'elements du tableau, 
												// et du vecteur de la description
	private		MwTrace m_Trace;				// Trace dans la sortie Spy

	/**
	 * This defaults to a version N client, which changes how 'O' entries are parsed in
	 * getListDescriptionInTrame.
	 */
	private boolean m_ClientVersionN=true;	// Le client dispose de la version N d'Adelia
											// et peut interpreter le type objet passe par reference


/**
 * Récupère une table d'heures.
 * <P>
 */

public	final	void	getTableInTrame(HaTime[] Tableau)
{
	pv_GetTableDescriptionInTrame();
	for (int j=0 ; j < m_Result[2];j++)
	{
		// Empty slots get a new object, and existing objects are updated in place, so references
		// the caller holds stay valid. The array must have at least m_Result[2] entries.
		if (Tableau[j] == null)
			Tableau[j] = new HaTime();
		Tableau[j].set(pv_GetINTInTrame());
	}
}


/**
 * Récupère une table de table d'heures.
 * <P>
 */

public	final	void	getTableInTrame(HaTime[][] Tableau)
{
	pv_GetTableDescriptionInTrame();
	// The outer bound is m_Result[2] and the inner bound m_Result[3]. Both come from the
	// description read just before, and the array must be at least that large in both dimensions.
	for (int i=0 ; i < m_Result[2];i++)
		for (int j=0 ; j < m_Result[3];j++)
		{
			if (Tableau[i][j] == null)
				Tableau[i][j] = new HaTime();
			Tableau[i][j].set(pv_GetINTInTrame());
		}
}


/**
 * Récupère une table de dates.
 * <P>
 */

public	final	void	getTableInTrame(HaDate[] Tableau)
{
	pv_GetTableDescriptionInTrame();
	for (int j=0 ; j < m_Result[2];j++)
	{
		if (Tableau[j] == null)
			Tableau[j] = new HaDate();
		Tableau[j].set(pv_GetINTInTrame());
	}
}


/**
 * Récupère une table de table de dates.
 * <P>
 */

public	final	void	getTableInTrame(HaDate[][] Tableau)
{
	pv_GetTableDescriptionInTrame();
	for (int i=0 ; i < m_Result[2];i++)
		for (int j=0 ; j < m_Result[3];j++)
		{
			if (Tableau[i][j] == null)
				Tableau[i][j] = new HaDate();
			Tableau[i][j].set(pv_GetINTInTrame());
		}
}



/**
 * Récupère une table d'horodatages.
 * <P>
 */

public	final	void	getTableInTrame(HaTimeStamp[] Tableau)
{
	int date,heure,micro;
	
	pv_GetTableDescriptionInTrame();
	for (int j=0 ; j < m_Result[2];j++)
	{
		// All three integers are read before the null test so the frame advances by three per
		// element whether the slot is reused or created.
		date = pv_GetINTInTrame();	// on recupere les 3 valeurs
		heure = pv_GetINTInTrame();
		micro = pv_GetINTInTrame();
		if (Tableau[j] == null)
			Tableau[j] = new HaTimeStamp(heure,date,micro);
		else
			Tableau[j].set(heure,date,micro);
	}
}


/**
 * Récupère une table de table d'horodatages.
 * <P>
 */

public	final	void	getTableInTrame(HaTimeStamp[][] Tableau)
{
	int date,heure,micro;
	pv_GetTableDescriptionInTrame();
	for (int i=0 ; i < m_Result[2];i++)
		for (int j=0 ; j < m_Result[3];j++)
		{
			date = pv_GetINTInTrame();	// on recupere les 3 valeurs
			heure = pv_GetINTInTrame();
			micro = pv_GetINTInTrame();
			if (Tableau[i][j] == null)
				Tableau[i][j] = new HaTimeStamp(heure,date,micro);
			else
				Tableau[i][j].set(heure,date,micro);
		}
}





/** 
 * 	Obtention du nombre d'elements d'une liste (description terminee par ',').
 * 	@return nombre e'lements de la liste
 */

public	final	int getNbElemOfListInTrame2()
{
	int	RetFct;
	// If the description is not at an 'L', 0 is returned and the description position is left
	// unchanged. A caller cannot tell this from an empty list except through the trace.
	if ( m_Description.charAt(m_DebutDescription) != 'L' ){
		if ( m_Trace != null ){
			m_Trace.SendMsgToSpy( 4, this, true, "LECTURE LISTE : erreur de lecture." );
		} 
		return 0;
	} // if 
	// The count starts just after "L(". The position then moves to the ',' that ends this form of
	// list description.
	RetFct = pv_GetIntFromStringInTrame( m_DebutDescription+2 );
	pv_GoToInDescription(',');
	if ( m_Trace != null ){
		m_Trace.SendMsgToSpy( 32, this, false, 
			"->LISTE : " + RetFct + " \u00e9l\u00e9ments." );
	} // if
	return RetFct;
} // getNbElemOfListInTrame2


/** 
 * 	Obtention de la description d'une liste (ordre et type des champs). La liste 
 * 	est decoupe'e en elements, chaque element peut etre un element simple, ou une 
 * 	table.
 * 	@return vecteur des descriptions des elements de la liste.
 */

public	final	Vector getListDescriptionInTrame()
{
int i=0;
Vector LstDescription = new Vector();

	while ( m_Description.charAt(m_DebutDescription) != '>' )
	{
		// A fresh array is needed on each pass because the vector keeps a reference to it; reusing
		// one array would make every entry show the last field parsed.
		m_Result = new int[4];
		switch( m_Description.charAt(m_DebutDescription) )
		{
			case 'I':
				m_DebutDescription += 1;
				// 'I2' maps to type code 3 and any other 'I' form to 4. Both forms take up exactly
				// two characters of the description.
				if( m_Description.charAt(m_DebutDescription) == '2' )
					m_Result[0] = 3;
				else
					m_Result[0] = 4;
				m_DebutDescription += 1;
				break;
			case 'D':
				m_Result[0] = 9;				
				m_DebutDescription += 1;
				break;
		    case 'B':
				m_Result[0] = 5;
				m_DebutDescription += 1;
				break;

			case 'A': 
				m_DebutDescription += 2;
				m_Result[0] = 1;
				// For A(lg) the two characters "A(" are skipped and the length is read. The
				// element count is 0 for a plain field.
				m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription);
				m_Result[2] = 0;
				pv_GoToInDescription(')');
				break;

			case 'O': 
				// Only a version N client sends the length as O(lg). For an older client just the
				// letter is consumed, and m_Result[1] stays 0.
				if (m_ClientVersionN==true)	{ // le client est en version N
					m_DebutDescription += 2;
					m_Result[0] = 11; 	// type OBJET		
					m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription); // longueur de l'objet
					m_Result[2] = 0;
					pv_GoToInDescription(')');}
				else	{ // le client est en version M, on ne sait pas interpreter 'O(lg)'
					m_Result[0] = 11; 	// type OBJET			
					m_DebutDescription += 1;
					}
				break;

			case 'X':	// le champ est sous la forme X(lg)
				m_DebutDescription += 2;
				m_Result[0] = 12;
				m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription); // longueur
				m_Result[2] = 0;
				pv_GoToInDescription(')');
				break;

			case 'M':	// le champ est simple
				m_Result[0] = 10;
				m_DebutDescription += 1;
				break;

			// For P(l,c), m_Result[1] takes l and m_Result[2] takes c. The ',' separates them and
			// the ')' ends the field.
			case 'P':		// le champ est sous la forme P(l,c)
				m_Result[0] = 6; 
				m_DebutDescription += 2;
				m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription);
				pv_GoToInDescription(',');
				m_Result[2] = pv_GetIntFromStringInTrame(m_DebutDescription);
				pv_GoToInDescription(')');
				break;
			case 'S':		// le champ est sous la forme S(l,c)
				m_Result[0] = 7; 
				m_DebutDescription += 2;
				m_Result[1] = pv_GetIntFromStringInTrame(m_DebutDescription);
				pv_GoToInDescription(',');
				m_Result[2] = pv_GetIntFromStringInTrame(m_DebutDescription);
				pv_GoToInDescription(')');
				break;
			case 'T':	// le champ est simple
				m_Result[0] = 8;
				m_DebutDescription += 1;
				break;
			default :
		}
		LstDescription.add(i,m_Result);
		i++;
	}
	
	// This steps past the closing '>' so the next read starts after the list description.
	m_DebutDescription += 1;
	return LstDescription;
																			
}

/** 
 * 	Lecture d'un element entier d'une liste.
 * 	@return valeur lue
 */

public	final	int getListElementIntInTrame()
{
	return pv_GetINTInTrame();
}

/** 
 * 	Lecture d'un element short d'une liste.
 * 	@return valeur lue
 */

public	final	short getListElementShortInTrame()
{
	return pv_GetSHORTInTrame();
}

/** 
 * 	Lecture d'un element long d'une liste.
 * 	@return valeur lue
 */

public	final	long getListElementLongInTrame()
{
	return pv_GetLONGInTrame();
}

/** 
 * 	Lecture d'un element double d'une liste.
 * 	@return valeur lue
 */

public	final	double getListElementDoubleInTrame()
{
	return pv_GetDOUBLEInTrame();
}

/** 
 * 	Lecture d'un element horodatage d'une liste (date, heure, micro)
 * 	combine en un long.
 * 	@return valeur lue
 */
public	final	long getListElementTimestampInTrame()
{
	int date,heure,milli;
	
	date = pv_GetINTInTrame();	// on recupere les 3 valeurs
	heure = pv_GetINTInTrame();
	milli = pv_GetINTInTrame();
	
	if (milli!=0)
			milli /=1000;
	
	// The three wire integers are packed as date*1000000000 + heure*1000 + micro/1000, with long
	// casts so the products do not overflow int. For example, date 7, heure 123456 and micro
	// 789000 give 7123456789. The parts stay separate only while heure*1000 + micro/1000 is below
	// 1000000000.
	long l = (long)date*(long)1000000000L;
	l+= (long)heure*1000L;
	l+=(long)milli;
	
	return l;
}

/** 
 * 	Lecture d'un element booleen d'une liste.
 * 	@return valeur lue
 */

public	final	boolean getListElementBooleanInTrame()
{
int i;
boolean b;
	i = pv_GetINTInTrame();
	b = pv_ConvertIntToBool(i);
	return b;
}

/** 
 * 	Lecture d'un element alphanumerique d'une liste.
 * 	@return valeur lue
 */

public	final	HaString getListElementAlphaInTrame(int length)
{
HaString S = new HaString(length);
	S.set(pv_GetSTRINGInTrame(length, true));
	return S;
}

/** 
 * 	Lecture d'un element blob d'une liste.
 * 	@return valeur lue
 */
public	final	HaBlob getListElementBlobInTrame(int length)
{
byte[] b;
	// The blob size is taken from the frame, not from the argument.
	b = pv_GetBLOBInTrame();

	HaBlob S = new HaBlob( b.length , b );
	return S;
}

/** 
 * 	Lecture d'un element hexa d'une liste.
 * 	@return valeur lue
 */
public	final	byte[] getListElementHexaInTrame(int length)
{
byte[] b;

	// Exactly length bytes are read here, unlike the blob read, which takes its size from the
	// frame.
	b = pv_GetBLOBInTrame(length);
	return b;
}








/** 
 * 	Obtention du nombre d'elements d'une liste (description terminee par '>').
 * 	@return nombre e'lements de la liste
 */

public	final	int getNbElemOfListInTrame()
{
	int	RetFct;
	if ( m_Description.charAt(m_DebutDescription) != 'L' ) {
		if ( m_Trace != null ){
			m_Trace.SendMsgToSpy( 4, this, true, "LECTURE LISTE : erreur de lecture." );
		} 
		return 0;
	} // if 
	RetFct = pv_GetIntFromStringInTrame( m_DebutDescription+2 );
	// This variant differs from getNbElemOfListInTrame2 only in moving to '>' instead of ','.
	pv_GoToInDescription('>');
	if ( m_Trace != null ) {
		m_Trace.SendMsgToSpy( 32, this, false, 
			"->LISTE : " + RetFct + " \u00e9l\u00e9ments." );
	} // if
	return RetFct;
} // getNbElemOfListInTrame


/** 
 * 	Obtention du prochain element d'une liste
 * 	@return code de retour
 *	@param Elem en entree/sortie : element de la liste
 */

public	final	int getListElementInTrame(aHacObjLst Elem)
{
int i;
byte b[];

	if ( Elem != null )
	{
		if ( m_Trace != null )
		{
			m_Trace.SendMsgToSpy(32, this, false, "->ELEM : ");
		} 
		// Field indexes are 1-based for the aHacObjLst queries, while queryFields() returns a
		// 0-based array, so the field array is read at i-1.
		for( i=1;i<=Elem.queryNbFields();i++ )
			switch(Elem.queryFieldType(i))
			{
				case 3:int n = pv_GetINTInTrame();
									if ( m_Trace != null )
									{
										if ( Elem.queryFieldAdelType(i) == 7 )
												m_Trace.SendMsgToSpy( 32, this, false, "->DATE=" + n);
										else if ( Elem.queryFieldAdelType(i) == 8 )
												m_Trace.SendMsgToSpy( 32, this, false, "->TIME=" + n);
										else if ( Elem.queryFieldAdelType(i) == 5 )
												m_Trace.SendMsgToSpy( 32, this, false, "->NUM_BIN_4=" + n);										
										else if ( Elem.queryFieldAdelType(i) == 2 ) 
												m_Trace.SendMsgToSpy( 32, this, false, "->NUM_E=" + n);										
										else if ( Elem.queryFieldAdelType(i) == 3 )
												m_Trace.SendMsgToSpy( 32, this, false, "->NUM_P=" + n);
										else m_Trace.SendMsgToSpy( 32, this, false, "->INT=" + n);
									} // if
									Elem.updateAttrInt( n,i);
									
									break;
				case 2:short s = pv_GetSHORTInTrame();
									if ( m_Trace != null )
										m_Trace.SendMsgToSpy( 32, this, false, "->NUM_BIN_2=" + s);										
									Elem.updateAttrShort( s,i );
									break;
				case 4:
									// horodatage transmis en 3 entiers, combine en un long
									if ( Elem.queryFieldAdelType(i) == 9 )
									{
										int date2 = pv_GetINTInTrame();
										int heure2 = pv_GetINTInTrame();
										int micro2 = pv_GetINTInTrame();
										if (micro2!=0)
											micro2 /=1000;
										// This uses the same packing as
										// getListElementTimestampInTrame, so both paths give equal
										// longs for the same three integers.
										long l3 = (long)date2*1000000000L;
										l3+= (long)heure2*1000L;
										l3+=(long)micro2;
										Elem.updateAttrLong( l3,i );
										if ( m_Trace != null ) 
											m_Trace.SendMsgToSpy( 32, this, false, "->TIMESTAMP=" + date2 + "::"+ heure2 +"::" + micro2);
										break;
									}
									long l2 = pv_GetLONGInTrame();
									if ( m_Trace != null ) 
									{									
										if ( Elem.queryFieldAdelType(i) == 2 )
											m_Trace.SendMsgToSpy( 32, this, false, "->NUM_E=" + l2 );										
										else if ( Elem.queryFieldAdelType(i) == 3 )
											m_Trace.SendMsgToSpy( 32, this, false, "->NUM_P=" + l2 );
										else m_Trace.SendMsgToSpy( 32, this, false, "->LONG=" + l2 );
									} // if
									Elem.updateAttrLong( l2,i );
									break;
				case 5:double d = pv_GetDOUBLEInTrame();
									if ( m_Trace != null ) 
									{									
										if ( Elem.queryFieldAdelType(i) == 2 )
											m_Trace.SendMsgToSpy( 32, this, false, "->NUM_E=" + d );										
										else if ( Elem.queryFieldAdelType(i) == 3 )
											m_Trace.SendMsgToSpy( 32, this, false, "->NUM_P=" + d );
										else m_Trace.SendMsgToSpy( 32, this, false, "->DOUBLE=" + d);
									} // if
									Elem.updateAttrDouble(d,i);
									break;
				case 6:	boolean b2 = pv_ConvertIntToBool(pv_GetINTInTrame());
									if ( m_Trace != null ) 
									{
										if( b2 )
											m_Trace.SendMsgToSpy( 32, this, false, "->BOOL=*VRAI");										
										else
											m_Trace.SendMsgToSpy( 32, this, false, "->BOOL=*FAUX");										
									} // if
									Elem.updateAttrBool(b2,i); 
									break;
				case 1:
					StringBuffer S;
					Field f[] = Elem.queryFields();
					// Only StringBuffer and HaString fields are filled. Each takes exactly
					// queryFieldAdelLength(i) characters from the frame.
					if ( f[i-1].getType() == StringBuffer.class )
					{						
						S = new StringBuffer( Elem.queryFieldAdelLength(i));
						S.append(pv_GetSTRINGInTrame(Elem.queryFieldAdelLength(i),true));
						Elem.updateAttrObject(S,i);
						if ( m_Trace != null ) 
						{
							m_Trace.SendMsgToSpy( 32, this, false, "->ALPHA='"+ S.toString() +"'");										
						}
					}
					else if ( f[i-1].getType() == HaString.class )
					{						
						HaString S3 = new HaString(Elem.queryFieldAdelLength(i));
						S3.set(pv_GetSTRINGInTrame(Elem.queryFieldAdelLength(i),true));
						Elem.updateAttrObject(S3,i);
						if ( m_Trace != null ) 
						{
							m_Trace.SendMsgToSpy( 32, this, false, "->ALPHA='"+ S3.m_String.toString() +"'");										
						}
					}
					break;
			case 7:int t = pv_GetINTInTrame();
								if ( m_Trace != null ) 
									m_Trace.SendMsgToSpy( 32, this, false, "->DATE=" + t);										
								Elem.updateAttrObject(new HaDate( t),i); 
								break;
			case 8:int t2 = pv_GetINTInTrame();
								if ( m_Trace != null ) 
									m_Trace.SendMsgToSpy( 32, this, false, "->TIME=" + t2);										
								Elem.updateAttrObject(new HaTime( t2),i); 
								break;
			case 10 : b = pv_GetBLOBInTrame();									
									Elem.updateAttrObject(new HaBlob(b.length,b),i); 
									if ( m_Trace != null ) 
										m_Trace.SendMsgToSpy( 32, this, false, "->BLOB="+new String(b));										
									break;
			case 9:
										int date,heure,micro;
										date = pv_GetINTInTrame();
										heure = pv_GetINTInTrame();
										micro = pv_GetINTInTrame();
										if ( m_Trace != null ) 
										{									
											m_Trace.SendMsgToSpy( 32, this, false, "->TIMESTAMP=" + date + "::"+ heure +"::" + micro);
										} // if
										Elem.updateAttrObject(new HaTimeStamp(date,heure,micro),i); 
										break;										
			} // switch

			if ( m_Trace != null ) {
				m_Trace.SendMsgToSpy( 32, this, false, "->FIN ELEM");
			} // if
			// Every element except those of this class, matched by its full name, is followed by
			// two shorts: the selected flag, then the updated flag. They must be read here to keep
			// the frame aligned.
			if (!Elem.getClass().getName().equals("com.quasato.adelia.template.PgmSessionCltSvr$StructLstMsgErrCltSrv"))
			{
				Elem.updateSelected( pv_ConvertIntToBool(pv_GetSHORTInTrame()));
				Elem.updateUpdated( pv_ConvertIntToBool(pv_GetSHORTInTrame()));
			}
			// One call reads a single element. The caller loops for as many elements as
			// getNbElemOfListInTrame returned.
			return 0;
  }
  else return (-5);
}



	
	
} // class
