package com.quasato.adelia.debugger.tools;

import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * <P>
 * Cette classe g?re l'acc?s au fichier des r?f?rences de la tableau des suivis (motsRes.xml).
 * </P>
 * <P>
 * La classe hérite de la classe ParserXML
 * </P>
 * <P>
 * Les méthodes ?crites ici sont directement li?es au fichier motsRes.xml et ne seront
 * d'aucune utilit? pour l'usage d'un autre fichier sous forme XML et qui doivent
 * donc ?tre ecrites ? part.
 * </P>
 *
 * @see ParserXML
 */
public final class ParserMotsRes extends ParserXML
{
	// Nom du fichier
	static final String FILE_NAME = "motsRes.xml";
	// Nom de la DTD
	private static final String DTD_FILE = "motsRes.dtd";
	// Nom des ?l?ments, attributs et valeurs li?s ? la structure du language L4G
	// Libell? d'une propri?t?
	public static final String ELT_LIB = "Lib";
	// Mot du r?f?rentiel
	public static final String ELT_MOT = "Mot";
	// Mot r?serv? du language l4g
	public static final String ELT_L4G = "L4G";
	public static final String ATR_LANG = "lang";
	public static final String ATR_NOM = "nom";
	public static final String ATR_MODE = "mode";
	public static final String ATR_ID_MOT = "id";
	public static final String MODE_LECTURE = "L";
	public static final String MODE_ECRITURE = "E";

	// R?f?rences pour les mots anomalie et avertissement
	public static final String NOM_F_ANOMALIE = "*ANOMALIE";
	public static final String NOM_A_ANOMALIE = "*ANOMALY";
	public static final String NOM_F_AVERTISSEMENT = "*AVERTISSEMENT";
	public static final String NOM_A_AVERTISSEMENT = "*WARNING";

	////////////////////
    // Donn?es
    ////////////////////

	// Liste des mots du R?f?renciel
	NodeList m_NodeList;

    ////////////////////
    // Constructeur
    ////////////////////

	/**
	 *
	 * Constructeur de la classe ParserMotsRes
	 *
	 * @param Validation : indique si le parser doit valider les fichiers qu'il datasource ou non
	 */
	public ParserMotsRes(boolean Validation)
    {
		super(Validation);

		// Any system id ending in motsRes.dtd is served from the class path, so validation does
		// not need the DTD next to the XML. Returning null leaves other ids to the parser's
		// default resolution.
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
	 * Charge  le fichier motsRes.xml pour initialiser la liste des mots du R?f?rentiel
	 *
	 * @see javax.xml.parsers.DocumentBuilderFactory
	 * @see javax.xml.parsers.DocumentBuilder
	 * @see org.xml.sax.SAXException
	 * @see java.io.IOException
	 */
	public boolean loadFile()
	{
		// ON verrouille les param?tres
		synchronized (m_Sync)
		{
			ClassLoader l_AppClassLoader = ClassLoader.getSystemClassLoader();
			// The word list is read from the system class path, not from a file on disk.
			InputStream l_IS = l_AppClassLoader.getSystemResourceAsStream("com/quasato/adelia/debugger/tools/" + FILE_NAME);
			boolean res = super.loadFile(l_IS);

			// m_NodeList is set only on success, and every other method requires a successful
			// loadFile first.
			if(res)
				m_NodeList = m_Doc.getDocumentElement().getChildNodes();

			return res;
		}
	}


	/**
	 * Retourne le nombre de mots contenus dans le r?f?rentiel
	 * @return le nombre de mots du r?f?rentiel
	 *
	 * @see org.w3c.dom.NodeList
	 */
	public int getMotCount()
	{
		// ON verrouille les param?tres
		synchronized (m_Sync)
		{
			return m_NodeList.getLength();
		}
	}

	/**
	 * Retourne le nom du mot passe en param?tre dans la langue Lang
	 *
	 * @param IndexMot l'index dans 'NodeList' du mot dont on cherche le nom dans la langue Lang
	 * @param Lang la langue dans laquelle on souhaite r?cup?rer le nom du mot
	 * @return le nom du mot pour la langue sp?cifi?e
	 *
	 * @see org.w3c.dom.Element
	 */
	public String getNomMot(int IndexMot, String Lang)
	{
		// ON verrouille les param?tres
		synchronized (m_Sync)
		{
			Element eltMot = (Element) m_NodeList.item(IndexMot);

			// The first Lib child whose lang matches wins. If none matches, the result is "".
			Element l_Element = (Element)eltMot.getFirstChild();
			while (l_Element != null)
			{
				if (l_Element.getNodeName().equals(ELT_LIB) && l_Element.getAttribute(ATR_LANG).equals(Lang))
					return l_Element.getAttribute(ATR_NOM);
				l_Element = (Element)l_Element.getNextSibling();
			}
			return "";
		}
	}


	/**
	 * Retourne les mots du language L4G correspondant au mots du r?f?rentiel
	 * pass? en param?tre sous le format d'un type de langage L4G
	 * @param IndexMot l'index dans 'NodeList' du mot L4G dont on cherche le type
	 * @return le type du mot du language L4G
	 *
	 * @see org.w3c.dom.Element
	 */
	public String getL4GMot(int  IndexMot)
	{
		// ON verrouille les param?tres
		synchronized (m_Sync)
		{
			Element eltMot = (Element) m_NodeList.item(IndexMot);

			Element l_Element = ParserXML.findFirstChild(eltMot, ELT_L4G);
			return ParserFID.getTypeAdeliaName(l_Element);
		}
	}

	/**
	 * Retourne le Mode du mot du référentiel L4G
	 * @param IndexMot l'index dans 'NodeList' du mot L4G dont on cherche le type
	 * @return le mode (en lecture ou en ecriture)
	 *
	 * @see org.w3c.dom.Element
	 */
	public String getModeMot(int  IndexMot)
	{
		// ON verrouille les param?tres
		synchronized (m_Sync)
		{
			Element eltMot = (Element) m_NodeList.item(IndexMot);

			String l_Mode =  eltMot.getAttribute(ATR_MODE);

			// Only "E" and "L" are mapped to localized text, and any other mode yields "".
			if(l_Mode.equals(MODE_ECRITURE))
				return MainInfo.m_ResMgr.getString("150");
			else if(l_Mode.equals(MODE_LECTURE))
				return MainInfo.m_ResMgr.getString("149");
			else
				return "";
		}
	}

	/**
	 * Ajoute l'un des mots de la liste motsRes.xml au suivi d'un programme
	 * @param infosPgm le programme auquel on ajoute le mot
	 * @param IndexMot l'index du mot que l'on veut ajouter
	 * @param Lang la langue dans laquelle on souhaite obtenir le nom
	 */
	public VarL4GNode addSuiviVar(InfosPgm infosPgm, int IndexMot, String Lang)
	{
		// ON verrouille les param?tres
		synchronized (m_Sync)
		{
			// The four reserved names, compared in language Lang, are resolved through
			// ParserFID.getElementSel on the program instead of inserting the reference element
			// itself.
			if((getNomMot(IndexMot, Lang).equals(NOM_A_ANOMALIE)) || (getNomMot(IndexMot, Lang).equals(NOM_F_ANOMALIE)) ||
					 (getNomMot(IndexMot, Lang).equals(NOM_A_AVERTISSEMENT)) || (getNomMot(IndexMot, Lang).equals(NOM_F_AVERTISSEMENT)))
			{
				Element EltSel = ParserFID.getElementSel(infosPgm, getNomMot(IndexMot, Lang), -1);
				// If the program has no matching element, nothing is inserted and null is
				// returned.
				if(EltSel != null)
					return infosPgm.getSuivi().insertElement(EltSel);
				else
					return null;
			}
			else
			{
				return infosPgm.getSuivi().insertElement((Element) m_NodeList.item(IndexMot));
			}
		}
	}

	/**
	 * Retourne l'Element correspondant au mot passe en param?tre dans le r?f?rentiel
	 * @param Nom le mot r?serv? objet de la recherche
	 * @param Lang la langue dans laquelle sont Nom. par d?faut la langue du dictionnaire de base de l'application
	 * @return Element de'a r?f?rence de du nom 'Nom'
	 *
	 * @see org.w3c.dom.Element
	 */
	public Element getElementMot(String Nom, String Lang)
	{
		// ON verrouille les param?tres
		synchronized (m_Sync)
		{
			// Parcours la liste des mots du r?f?rentiel
			for (int IndexMot = 0; IndexMot < m_NodeList.getLength(); IndexMot++)
			{
				// Lecture du mot
				Element eltMot = (Element) m_NodeList.item(IndexMot);
				// Pour chaque libell? associ? au mot

				Element l_Element = (Element)eltMot.getFirstChild();
				// Words are scanned in document order and the first matching name wins. A null
				// result means Nom is not a reference word.
				while (l_Element != null)
				{
					// Si langue correspondante
					if(l_Element.getNodeName().equals(ELT_LIB) && l_Element.getAttribute(ATR_LANG).equals(Lang))
					{
						// Si le nom est correspond
						if (l_Element.getAttribute(ATR_NOM).equals(Nom))
							return eltMot;
					}
					l_Element = (Element)l_Element.getNextSibling();
				}
			}
			// Il ne s'agit pas d'un usage d'un mot du r?f?rentiel
			return null;
		}
	}
}
