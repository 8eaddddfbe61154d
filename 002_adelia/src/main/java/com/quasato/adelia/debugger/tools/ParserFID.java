package com.quasato.adelia.debugger.tools;

import java.awt.Color;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Parser des fichiers d'informations de debogage d'un programme (FID).<br>
 * Un FID est valide par FID.dtd (servie depuis le class path). Sa racine a trois fils :<br>
 * - InfoPgm (nom, fichier, type, langue, version, pkgCl, pkgSr) avec Dlls/Dll et ServeursLog/ServeurLog ;<br>
 * - le source, nomme par le type du programme (SourceVAI...) : des Bloc (nom, local) de
 *   Ligne (n, t = D debut de bloc / F fin de bloc) ; une ligne porte son texte (Src) et, si
 *   elle est generee, ses lignes L3G (Cl / Sr avec J, C, R) ;<br>
 * - Dico : VarParNom (Var triees par nom, avec un Ctxt par contexte, trie par num, portant
 *   L4G et J / C / R), Fichiers (Fichier / Zone) et Proprietes (Fenetre / Pg / Ob / Mnu / Opt / Pro).
 */
public class ParserFID extends ParserXML
{
	private static final String DTD_FILE = "FID.dtd";

	/**
	 * Interface de lecture du source d'un programme (une methode par type de ligne)
	 */
	public interface iReaderPgm
	{
		void readDebutBloc(String LignText);
		void readFinBloc(String LignText);
		void readLigneSrc(String LignText);
	}

	/**
	 * Ligne en cours de lecture (readProgramme)
	 */
	private Element m_EltCourant = null;
	private Element m_EltDerniereLigne = null;

	public ParserFID(boolean Validation)
	{
		super(Validation);

		// La DTD est servie depuis le class path, comme pour motsRes.xml
		if (m_Builder != null)
			m_Builder.setEntityResolver
			(
				new EntityResolver()
				{
					public InputSource resolveEntity(String pPublicId,String pSystemId)
					{
						if (pSystemId != null && pSystemId.endsWith(DTD_FILE))
						{
							ClassLoader l_AppClassLoader = ClassLoader.getSystemClassLoader();
							return new InputSource(l_AppClassLoader.getSystemResourceAsStream("com/quasato/adelia/debugger/tools/" + DTD_FILE));
						}
						return null;
					}
				}
			);
	}

	//------------------------------------------------------------------------
	// Lecture du source
	//------------------------------------------------------------------------

	/**
	 * Lit le source du programme ligne a ligne
	 */
	public void readProgramme(Object doc, iReaderPgm reader)
	{
		Element source = getElementSourcePgm((Document) doc);
		m_EltDerniereLigne = null;
		for (Element bloc = findFirstChild(source, "Bloc"); bloc != null; bloc = findNextSibling(bloc, "Bloc"))
		{
			Element ligne = findLastChild(bloc, "Ligne");
			if (ligne != null)
				m_EltDerniereLigne = ligne;
		}
		for (Element bloc = findFirstChild(source, "Bloc"); bloc != null; bloc = findNextSibling(bloc, "Bloc"))
		{
			for (m_EltCourant = findFirstChild(bloc, "Ligne"); m_EltCourant != null; m_EltCourant = findNextSibling(m_EltCourant, "Ligne"))
			{
				String texte = getTexteLigne(m_EltCourant);
				String type = m_EltCourant.getAttribute("t");
				if (type.equals("D"))
					reader.readDebutBloc(texte);
				else if (type.equals("F"))
					reader.readFinBloc(texte);
				else
					reader.readLigneSrc(texte);
			}
		}
		m_EltCourant = null;
	}

	public String getNomProgramme()
	{
		return getNomPgm(m_Doc);
	}

	/**
	 * @return couleur (BGR) du serveur logique de la ligne courante, -1 si elle est partagee
	 * entre plusieurs serveurs, -2 si elle n'est liee a aucun serveur
	 */
	public int getCouleurSrvLog()
	{
		if (m_EltCourant == null)
			return -2;
		Element sr = findFirstChild(m_EltCourant, "Sr");
		if (sr != null && findNextSibling(sr, "Sr") != null)
			return -1;
		String num = m_EltCourant.getAttribute("s");
		if (num.length() == 0 && sr != null)
			num = getEltValue(sr);
		if (num == null || num.length() == 0)
			return -2;
		Element srv = findChild(getElementServeursLog(m_EltCourant.getOwnerDocument()), "ServeurLog", num);
		if (srv == null || srv.getAttribute("coul").length() == 0)
			return -2;
		return Integer.parseInt(srv.getAttribute("coul"));
	}

	public boolean estEltCourantDerniereLigne()
	{
		return m_EltCourant != null && m_EltCourant == m_EltDerniereLigne;
	}

	public boolean estEltCourantLigneAC()
	{
		return m_EltCourant != null && estLigneAC(m_EltCourant);
	}

	//------------------------------------------------------------------------
	// Informations programme
	//------------------------------------------------------------------------

	private static Element getInfoPgm(Document doc)
	{
		return doc == null ? null : findFirstChild(doc.getDocumentElement(), "InfoPgm");
	}

	private static String getInfo(Document doc, String attribut)
	{
		Element info = getInfoPgm(doc);
		return info == null ? "" : info.getAttribute(attribut);
	}

	public static String getNomPgm(Document doc) { return getInfo(doc, "nom"); }

	public static String getFichierPgm(Document doc) { return getInfo(doc, "fichier"); }

	public static String getTypePgm(Document doc) { return getInfo(doc, "type"); }

	public static String getLangue(Object doc) { return getInfo((Document) doc, "langue"); }

	public static String getVersionPgm(Document doc) { return getInfo(doc, "version"); }

	public static String getClientePackage(Document doc) { return getInfo(doc, "pkgCl"); }

	public static String getServerPackage(Document doc) { return getInfo(doc, "pkgSr"); }

	/**
	 * @return le caractere EBCDIC (5B, 7B, 7C) du programme, par defaut celui du code page 297
	 */
	public static String getEBCDICcharacter(Document doc, String nom)
	{
		String valeur = getEltValue(findFirstChild(getInfoPgm(doc), nom));
		if (valeur != null)
			return valeur;
		if (nom.equals("EBCDIC5B")) return "$";
		if (nom.equals("EBCDIC7B")) return "\u00a3";
		return "\u00e0";
	}

	public static Element getElementSourcePgm(Document doc)
	{
		return findFirstChild(doc.getDocumentElement(), getTypePgm(doc));
	}

	public static Element getElementServeursLog(Document doc)
	{
		return findFirstChild(getInfoPgm(doc), "ServeursLog");
	}

	/**
	 * @return la liste des couleurs des serveurs logiques (dans l'ordre des ServeurLog)
	 */
	public static ArrayList getCouleursServeursLogiques(Object doc)
	{
		ArrayList couleurs = new ArrayList();
		for (Element srv = findFirstChild(getElementServeursLog((Document) doc), "ServeurLog"); srv != null; srv = findNextSibling(srv, "ServeurLog"))
		{
			int bgr = srv.getAttribute("coul").length() == 0 ? 0 : Integer.parseInt(srv.getAttribute("coul"));
			couleurs.add(new Color(bgr & 0xff, (bgr >> 8) & 0xff, (bgr >> 16) & 0xff));
		}
		return couleurs;
	}

	/**
	 * @return nom de la dll numero iDll (a partir de 1)
	 */
	public static String getNomDllObjGra(Document doc, int iDll)
	{
		Element dll = findFirstChild(findFirstChild(getInfoPgm(doc), "Dlls"), "Dll");
		for (int i = 1; dll != null && i < iDll; i++)
			dll = findNextSibling(dll, "Dll");
		return dll == null ? "" : getEltValue(dll);
	}

	//------------------------------------------------------------------------
	// Lignes
	//------------------------------------------------------------------------

	public static Element getLigne(Document doc, int num)
	{
		Element source = getElementSourcePgm(doc);
		for (Element bloc = findFirstChild(source, "Bloc"); bloc != null; bloc = findNextSibling(bloc, "Bloc"))
		{
			Element ligne = findChild(bloc, "Ligne", "n", num);
			if (ligne != null)
				return ligne;
		}
		return null;
	}

	public static int getNbLignesPgm(Document doc)
	{
		int nb = 0;
		Element source = getElementSourcePgm(doc);
		for (Element bloc = findFirstChild(source, "Bloc"); bloc != null; bloc = findNextSibling(bloc, "Bloc"))
			for (Element ligne = findFirstChild(bloc, "Ligne"); ligne != null; ligne = findNextSibling(ligne, "Ligne"))
				nb++;
		return nb;
	}

	public static int getNumLigne(Element ligne)
	{
		return Integer.parseInt(ligne.getAttribute("n"));
	}

	private static String getTexteLigne(Element ligne)
	{
		String texte = getEltValue(findFirstChild(ligne, "Src"));
		return texte == null ? "" : texte;
	}

	/**
	 * @return true si la ligne a du code genere (point d'arret possible)
	 */
	public static boolean estLigneAC(Element ligne)
	{
		return findFirstChild(ligne, "Cl") != null || findFirstChild(ligne, "Sr") != null;
	}

	/**
	 * @return numero du contexte de la ligne : rang de son bloc parmi les blocs locaux
	 * (a partir de 1), -1 pour un bloc global
	 */
	public static int getNumContext(Element ligne)
	{
		if (ligne == null)
			return VarL4GNode.CONTEXT_GLOBAL;
		Element bloc = (Element) ligne.getParentNode();
		if (bloc.getAttribute("local").length() == 0)
			return VarL4GNode.CONTEXT_GLOBAL;
		int num = 1;
		for (Element b = findFirstChild(bloc.getParentNode(), "Bloc"); b != null && b != bloc; b = findNextSibling(b, "Bloc"))
			if (b.getAttribute("local").length() != 0)
				num++;
		return num;
	}

	/**
	 * @return nom du bloc de la ligne, nomDefaut si la ligne est inconnue
	 */
	public static String getContextName(Element ligne, String nomDefaut)
	{
		if (ligne == null)
			return nomDefaut;
		return ((Element) ligne.getParentNode()).getAttribute("nom");
	}

	//------------------------------------------------------------------------
	// Dictionnaire
	//------------------------------------------------------------------------

	private static Element getDico(Document doc)
	{
		return findFirstChild(doc.getDocumentElement(), "Dico");
	}

	/**
	 * Recherche dichotomique d'une variable (Var triees par nom) entre deb et fin
	 */
	public static Element rechElementVarDico(NodeList lstVar, int deb, int fin, String nom)
	{
		while (deb <= fin)
		{
			int milieu = (deb + fin) / 2;
			Element var = (Element) lstVar.item(milieu);
			int cmp = var.getAttribute("nom").compareTo(nom);
			if (cmp == 0)
				return var;
			if (cmp < 0)
				deb = milieu + 1;
			else
				fin = milieu - 1;
		}
		return null;
	}

	/**
	 * @return le Ctxt de la variable pour le contexte donne
	 */
	public static Element rechElementCtxt(Element var, int ctxt)
	{
		return findChild(var, "Ctxt", "num", ctxt);
	}

	/**
	 * @return l'element L4G de la variable nom dans le contexte ctxt
	 */
	public static Element rechElementL4G(Document doc, String nom, String ctxt)
	{
		Element var = lookupVar(doc, nom);
		return var == null ? null : findFirstChild(rechElementCtxt(var, Integer.parseInt(ctxt)), "L4G");
	}

	private static Element lookupVar(Document doc, String nom)
	{
		Element varParNom = findFirstChild(getDico(doc), "VarParNom");
		if (varParNom == null)
			return null;
		NodeList lst = varParNom.getChildNodes();
		return rechElementVarDico(lst, 0, lst.getLength() - 1, nom);
	}

	/**
	 * Libelle du type ADELIA d'une definition L4G, par exemple ALPHA(10) ou NUM_P(7,2)
	 */
	public static String getTypeAdeliaName(Element eltL4G)
	{
		if (eltL4G == null || eltL4G.getAttribute("tL4G").length() == 0)
			return "";
		String lg = eltL4G.getAttribute("lg");
		String dc = eltL4G.getAttribute("dc");
		switch (eltL4G.getAttribute("tL4G").charAt(0))
		{
			case 'A': return "ALPHA(" + lg + ")";
			case 'S': return "NUM_E(" + lg + (dc.length() != 0 ? "," + dc : "") + ")";
			case 'P': return "NUM_P(" + lg + (dc.length() != 0 ? "," + dc : "") + ")";
			case '2': return "NUM_BIN_2";
			case '4': return "NUM_BIN_4";
			case 'D': return "DATE";
			case 'T': return "HEURE";
			case 'M': return "HORODATE";
			case 'B': return "BOOLEEN";
			default : return eltL4G.getAttribute("tL4G");
		}
	}

	//------------------------------------------------------------------------
	// Recherches par nom
	//------------------------------------------------------------------------

	public static Element lookupVar(InfosPgm infosPgm, String nom)
	{
		return lookupVar((Document) infosPgm.getDocumentObject(), nom);
	}

	public static Element lookupMot(InfosPgm infosPgm, String nom)
	{
		return MainInfo.m_ParserMotsRes.getElementMot(nom, getLangue(infosPgm.getDocumentObject()));
	}

	public static Element lookupFic(InfosPgm infosPgm, String nom)
	{
		return findChild(findFirstChild(getDico((Document) infosPgm.getDocumentObject()), "Fichiers"), "Fichier", "nom", nom);
	}

	private static Element lookupGraphique(InfosPgm infosPgm, String tag, String attribut, String valeur)
	{
		Element proprietes = findFirstChild(getDico((Document) infosPgm.getDocumentObject()), "Proprietes");
		if (proprietes == null)
			return null;
		NodeList lst = proprietes.getElementsByTagName(tag);
		for (int i = 0; i < lst.getLength(); i++)
		{
			Element elt = (Element) lst.item(i);
			if (elt.getAttribute(attribut).equals(valeur))
				return elt;
		}
		return null;
	}

	public static Element lookupFen(InfosPgm infosPgm, String nom) { return lookupGraphique(infosPgm, "Fenetre", "nom", nom); }

	public static Element lookupObj(InfosPgm infosPgm, String nom) { return lookupGraphique(infosPgm, "Ob", "nom", nom); }

	public static Element lookupOpt(InfosPgm infosPgm, String nom) { return lookupGraphique(infosPgm, "Opt", "nom", nom); }

	/**
	 * @param id identifiant de la propriete (voir getPropId)
	 */
	public static Element lookupPro(InfosPgm infosPgm, String id) { return lookupGraphique(infosPgm, "Pro", "id", id); }

	/**
	 * @return l'element (Var ou mot reserve) designe par nom dans le source du programme
	 */
	public static Element getElementSel(InfosPgm infosPgm, String nom, int numLigne)
	{
		Element elt = lookupVar(infosPgm, nom);
		if (elt == null && nom.startsWith("*"))
			elt = lookupMot(infosPgm, nom);
		return elt;
	}

	public static boolean isSuiviVar(InfosPgm infosPgm, String nom, int numLigne)
	{
		return getElementSel(infosPgm, nom, numLigne) != null;
	}

	//------------------------------------------------------------------------
	// Objets graphiques
	//------------------------------------------------------------------------

	public static String getPropId(Element pro)
	{
		return pro.getAttribute("id");
	}

	/**
	 * @return nom de la propriete, precede du nom de son objet si complet
	 */
	public static String getPropName(Element pro, boolean complet)
	{
		Element parent = (Element) pro.getParentNode();
		String dll = parent.getTagName().equals("Fenetre") ? "VAFEN" :
					 parent.getTagName().equals("Opt") ? "OPTMENU" :
					 getNomDllObjGra(pro.getOwnerDocument(), parent.getAttribute("iDll").length() == 0 ? 0 : Integer.parseInt(parent.getAttribute("iDll")));
		String nom = MainInfo.m_ParserObjGra.getNomProp(dll, pro.getAttribute("id"), getLangue(pro.getOwnerDocument()));
		if (nom.length() == 0)
			nom = pro.getAttribute("id");
		return complet ? getGraphicFullName(parent) + ":" + nom : nom;
	}

	/**
	 * @return nom complet d'un objet graphique, par exemple FEN.OBJET ou FEN[OPTION]
	 */
	public static String getGraphicFullName(Element elt)
	{
		String nom = "";
		for (Element e = elt; e != null && !e.getTagName().equals("Proprietes"); e = (Element) e.getParentNode())
		{
			if (e.getTagName().equals("Fenetre"))
				nom = e.getAttribute("nom") + nom;
			else if (e.getTagName().equals("Ob"))
				nom = "." + e.getAttribute("nom") + nom;
			else if (e.getTagName().equals("Opt"))
				nom = "[" + e.getAttribute("nom") + "]" + nom;
		}
		return nom;
	}

	//------------------------------------------------------------------------
	// Suivi des variables
	//------------------------------------------------------------------------

	/**
	 * Ajoute un element (Var, mot reserve, objet graphique) au suivi du programme
	 * @return le noeud ajoute, null s'il est deja suivi
	 */
	public static VarL4GNode addSuiviVar(InfosPgm infosPgm, Element elt)
	{
		if (infosPgm == null || elt == null)
			return null;
		return infosPgm.getSuivi().insertElement(elt);
	}

	/**
	 * Ajoute le poste d'un tableau au suivi du programme
	 */
	public static VarL4GNode addSuiviVar(InfosPgm infosPgm, Element elt, short pos1, short pos2)
	{
		if (infosPgm == null || elt == null)
			return null;
		return infosPgm.getSuivi().insertElement(elt, pos1, pos2);
	}

	/**
	 * Ajoute au suivi le noeud selectionne d'un panneau
	 * @param origine 1 : variables (VarsNode), 2 : fichiers (MLDNode), 3 : objets graphiques (ObjGraNode)
	 */
	public static VarL4GNode addSuiviVar(Object noeud, int origine)
	{
		if (noeud == null)
			return null;
		switch (origine)
		{
			case 1:
				return addSuiviVar(((VarsNode) noeud).getInfosPgm(), ((VarsNode) noeud).getVarElement());
			case 2:
			{
				MLDNode node = (MLDNode) noeud;
				Node texte = node.m_Elt.getFirstChild();
				if (texte == null || texte.getNodeType() != Node.TEXT_NODE)
					return null;
				return addSuiviVar(node.getInfosPgm(), lookupVar(node.getInfosPgm(), texte.getNodeValue()));
			}
			case 3:
				return addSuiviVar(((ObjGraNode) noeud).getInfosPgm(), ((ObjGraNode) noeud).m_Elt);
			default:
				return null;
		}
	}

}
