package com.quasato.adelia.debugger.tools;

import java.io.InputStream;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * <P>
 * Cette classe g?re l'acc?s des propri?t?s des objets graphiques.
 * la form de la classe doit ?tre construite en fonction du fichier XMl à parser.
 * </P>
 * <P>
 * @see ParserXML
 */
public final class ParserObjGra extends ParserXML
{
	////////////////////
    // Constantes
    ////////////////////

    // Nom de la DTD
	private static final String DTD_FILE = "objGra.dtd";

	// Nom des ?l?ments, attributs et valeurs li?s ? la structure du language L4G
	// Libell? d'une propri?t?
	static final String ELT_LIB = "Lib";

	// Identifiant de la propri?t?
	static final String ATR_ID = "id";

	static final String ATR_LANG = "lang";

	// Nom de la propri?t?
	static final String ATR_NOM = "nom";

	// Nombre d'objets graphiques
	private static final int NB_OBJGRA = 30;


	////////////////////
    // Donn?es
    ////////////////////

	// Table de hashage de documents pour les objets graphiques
	Hashtable m_TabDocObj;

    ////////////////////
    // Constructeur
    ////////////////////

    /**
	 * Constructeur de la classe ParserObjGra
	 * @param Validation : indique si le parser doit valider les fichiers qu'il datasource ou non
	 */
	public ParserObjGra(boolean Validation)
    {
		super(Validation);

	    // Instanciation de la table de hashage des documents objets gra
	    m_TabDocObj = new Hashtable(NB_OBJGRA);

		// As in ParserMotsRes, only ids ending in objGra.dtd are served from the class path, and
		// null leaves others to default resolution.
		m_Builder.setEntityResolver
		(
			new EntityResolver()
			{
				public InputSource resolveEntity(String pPublicId,String pSystemId)
				{
					if (pSystemId.endsWith(DTD_FILE))
					{
						ClassLoader l_AppClassLoader = ClassLoader.getSystemClassLoader();
						return new InputSource(l_AppClassLoader.getSystemResourceAsStream("com/quasato/adelia/debugger/tools/" + DTD_FILE));

					}
					return null;
				}
			}
		);
	}




	/**
	 * Retourne l'Element 'L4G' associ? ? un identifiant de propri?t?
	 * @param NomDll nom du Dll associe au Document dans lequel chercher
	 * @param IdProp identifiat de la propri?t?
	 * @return Element 'L4G' correspondant
	 *
	 * @see org.w3c.dom.Element
	 */
	public Element getL4GProp(String NomDll, String IdProp)
	{
		// Verrouillage des param?tres
		synchronized (m_Sync)
		{
			// Document associ? au nom de la dll
			Document objDoc = (Document) m_TabDocObj.get(NomDll);

			// si document non trouv? dans la hash tabl
			if(objDoc == null)
			{
				// Documents are loaded on first use and cached per dll. The L4G element is then
				// taken as the property's last child, so it must come last in the XML.
				objDoc = pv_SetDocument(NomDll);
			}

			// Si pas d'association Dll/XML -> retourne null
			if(objDoc == null)
			{
				return null;
			}

			// Nodes des objets graphiques
			NodeList nodeLst = objDoc.getDocumentElement().getChildNodes();

			// R?cup?ration de l'Element d'identifiant
			Element eltProp = pv_RechElementProp( nodeLst, 0, nodeLst.getLength()-1, IdProp );

            // retourne le ELT_L4G associ? ? la propri?t?
			return  (eltProp == null) ? null : (Element) eltProp.getLastChild();
		}
	}




	/**
	 * Retourne le nom de propri?t? passe en param?tre pour la langue Lang
	 * @param NomDll nom du Dll associe au Document dans lequel chercher
	 * @param IdProp identifiat de la propri?t?
	 * @param Lang identifiant de la langue
	 * @return nom de la propri?t??
	 *
	 * @see org.w3c.dom.Element
	 */
	public String getNomProp(String NomDll, String IdProp, String Lang)
	{
		// Verrouillage des param?tres
		synchronized (m_Sync)
		{
			// Document associ? au nom de la dll
			Document objDoc = (Document) m_TabDocObj.get(NomDll);

			// si document non trouv? dans la hash table
			if(objDoc == null)
			{
				objDoc = pv_SetDocument(NomDll);
			}

			// Si pas d'association Dll/XML -> retourne ""
			if(objDoc == null)
			{
				return "";
			}

			// Nodes des objets graphiques
			NodeList nodeLst = objDoc.getDocumentElement().getChildNodes();

			// R?cup?ration de l'Element d'identifiant
			Element eltProp = pv_RechElementProp( nodeLst, 0, nodeLst.getLength()-1, IdProp );

            // si propriété non trouvée retourne ""
            if(eltProp == null)	return "";

			Element l_Element = (Element) eltProp.getFirstChild();
			while (l_Element != null)
			{
				if(l_Element.getNodeName().equals(ELT_LIB) && l_Element.getAttribute(ATR_LANG).equals(Lang))
					return l_Element.getAttribute(ATR_NOM);
				l_Element = (Element) l_Element.getNextSibling();
			}

            return "";
		}
	}


	/**
	 * Retourne l'identifiant de la propri?t? de nom NomProp
	 * @param NomDll nom du Dll associe au Document dans lequel chercher
	 * @param NomProp identifiat de la propri?t?
	 * @param Lang identifiant de la langue
	 * @return identifiant de la propri?t?
	 *
	 * @see org.w3c.dom.Element
	 */
	public String getIdProp(String NomDll, String NomProp, String Lang)
	{
		// Verrouillage des param?tres
		synchronized (m_Sync)
		{
			// Document associ? au nom de la dll
			Document objDoc = (Document) m_TabDocObj.get(NomDll);

			// si document non trouv? dans la hash table
			if(objDoc == null)
			{
				objDoc = pv_SetDocument(NomDll);
			}

			// Si pas d'association Dll/XML -> retourne ""
			if(objDoc == null)
			{
				return "";
			}

			// Lookup by name cannot use the id ordering, so every property is scanned and the
			// first match in document order wins.
			Element eltProp = (Element) objDoc.getDocumentElement().getFirstChild();
			// Parcours de toutes les propri?t?es
			while (eltProp != null)
			{
				Element l_Element = (Element) eltProp.getFirstChild();
				while (l_Element != null)
				{
					// Si langue correspondante
					if(l_Element.getNodeName().equals(ELT_LIB) && l_Element.getAttribute(ATR_LANG).equals(Lang))
					{
						// Si le nom est correspond
						if (l_Element.getAttribute(ATR_NOM).equals(NomProp))
							return ((Element) l_Element.getParentNode()).getAttribute(ATR_ID);
					}
					l_Element = (Element) l_Element.getNextSibling();
				}
				eltProp = (Element) eltProp.getNextSibling();
			}

			// Aucun identifiant ne correspond au nom de l'ojet
			return "";
		}
	}


	/**
	 * Retourne l'Element relatif au noeud associ? ? la propri?t? dont
	 * on fournit un identifiant.
	 * Recherche par dichotomie sur les attributs 'id' des Elements
	 * @param LstNodeProp liste contenant les noeuds associ?s aux propri?t?s de l'objet graphique
	 * @param Inf indice sur le premier ?l?ment de LstNodeProp
	 * @param Sup indice sur le dernier ?l?ment de LstNodeProp
	 * @param IdProp identifiant de propri?t? de l'Element cherch?
	 * @return l'Element relatif ? IdProp, sinon Null
	 *
	 * @see org.w3c.dom.Element
	 */
	private static Element pv_RechElementProp(NodeList LstNodeProp,
										int Inf,
										int Sup,
										String IdProp)
	{
		// A non-numeric IdProp or id attribute raises NumberFormatException from parseInt, which
		// is not caught here.
		int Mil;
		int valTmp;

		// Calcul de value Idprop en terme de type 'int'
		int valIdProp = Integer.parseInt(IdProp);

		// The binary search needs the root's children to be elements sorted by ascending numeric
		// id. For example, with ids 1,3,7,12,20, searching 12 checks index 2 (7), then index 3
		// (12). An empty list gives Sup = -1 and returns null.
		while (Inf <= Sup)
		{
			Mil = (Sup + Inf) / 2;

            Element nodeProp = (Element) LstNodeProp.item(Mil);

            // Ids are compared as integers, so "10" sorts after "9".
            valTmp = Integer.parseInt(nodeProp.getAttribute(ATR_ID));

			if(valTmp == valIdProp)
				return nodeProp;
			else if(valIdProp < valTmp)
				Sup = Mil - 1;
			else
				Inf = Mil + 1;
		}

		// nom non trouv?
		return null;
	}


	///////////////////////////////
	// M?thodes Priv?es
	///////////////////////////////


	/**
	 * Retourne le document associ? au nom du dll pass? en param?tre.
	 * Il y a une r?gle ? respecter, le fichier XML du document doit porter
	 * le nom du dll sinon il ne sera pas trouv?. Il est cherch? dans le
	 * package 'tools', puis ? la racine du classpath
	 * @param NomDll nom du Dll associe au Document ? d?marer
	 *
	 * @see org.w3c.dom.Document
	 */
	private Document pv_SetDocument(String NomDll)
	{
		// The file must be named exactly NomDll + ".xml". The tools package is searched first,
		// then the root of the system class path.
		ClassLoader appClassLoader = ClassLoader.getSystemClassLoader();
		InputStream is = appClassLoader.getSystemResourceAsStream("com/quasato/adelia/debugger/tools/" + NomDll + ".xml");
		if( is == null )
		{
			is = appClassLoader.getSystemResourceAsStream(NomDll + ".xml");
			if( is == null )
				return null;
		}

		// Si le fichier XML associ? existe
		if(super.loadFile(is))
		{
			// Stocke le document dans la table de hashage
			m_TabDocObj.put(NomDll, getDocument());
			// Only successfully loaded documents are cached, so a missing or invalid file is
			// looked up again on every call.
			return getDocument();
		}
		else
			return null;
	}
}
