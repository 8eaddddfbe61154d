package com.quasato.adelia.debugger.tools;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds one program's parsed debug document, a line cache, and its context, DLL, breakpoint and
 * watched-variable lists.
 */
public class InfosPgm {
	public String m_Nom;
	public String m_Path;
	String m_NomFicObj;
	Document m_Doc;
	String m_TypePgm;
	Hashtable m_TabLigne;
	ArrayList m_LstCtxt;
	VarL4GNode m_Suivi;
	ArrayList m_LstDlls;
	ArrayList m_TabBreakPoints;
	ArrayList m_TabVariables;		// Liste des VarWatch sur variables de ce PGM

	/*
	 * Caracteres EBCDIC (accents)
	 */
	private String m_EBCDIC5B;
	private String m_EBCDIC7B;
	private String m_EBCDIC7C;
	
	public InfosPgm(String Nom, String Path, Object Doc) {
		m_Nom = Nom;
		m_Path = Path;
		m_Doc = (Document) Doc;
		m_NomFicObj = ParserFID.getFichierPgm(m_Doc);
		m_TypePgm = new String(ParserFID.getTypePgm(m_Doc));
        m_TabLigne = new Hashtable();
        m_LstCtxt = new ArrayList();
        // pv_ReadCtxtPgm looks up the element named by m_TypePgm, so the type must be set before
        // this call.
        pv_ReadCtxtPgm();
        m_LstDlls = new ArrayList();
        m_TabBreakPoints = new ArrayList();
        m_TabVariables = new ArrayList();
        pv_ReadDLLPgm();
        m_Suivi = new VarL4GNode(m_Doc);
        
        m_EBCDIC5B = ParserFID.getEBCDICcharacter(m_Doc, "EBCDIC5B");
        m_EBCDIC7B = ParserFID.getEBCDICcharacter(m_Doc, "EBCDIC7B");
        m_EBCDIC7C = ParserFID.getEBCDICcharacter(m_Doc, "EBCDIC7C");
	}

	public VarL4GNode getSuivi() {
		return m_Suivi;
	}

	public String getNomAdelia() {
		return m_Nom;
	}

	public String getType() {
		return m_TypePgm;
	}

	public String getNomFicObj() {
		return m_NomFicObj;
	}
	
	public String getClientePackage() {
		return ParserFID.getClientePackage(m_Doc);
	}

	public String getServerPackage() {
		return ParserFID.getServerPackage(m_Doc);
	}
	
	public Object getDocumentObject() {
		return m_Doc;
	}

	public String getPath() {
		return m_Path;
	}
	
	/**
	 * Lines are cached by number after the first document lookup. A null result is not cached, so
	 * an unknown line is searched for again on each call.
	 */
	public Object getLigne(int Num) {
		Integer intTmp = new Integer(Num);
		Object lign = m_TabLigne.get(intTmp);
		if (lign != null) {
			intTmp = null;
			return lign;
		}
		lign = ParserFID.getLigne(m_Doc, Num);
		if (lign != null) {
			m_TabLigne.put(intTmp, lign);
		}
		intTmp = null;
		return lign;
	}
	
	public int getNbLignes() {
		return ParserFID.getNbLignesPgm((Document)getDocumentObject());
	}
	
	public boolean isLignAC (int Num) {
		Object lign = getLigne(Num);
		if (lign == null) {
			return false;
		}
		return ParserFID.estLigneAC((Element)lign);
	}
	
	/**
	 * Index 0 always holds "-1", added before any local block, so real context numbers start at 1.
	 */
	public String getCtxtPgm(int NumCtxt) {
		return (String) m_LstCtxt.get(NumCtxt);
	}

	/**
	 * Index 0 holds an empty placeholder, so DLL number n sits at index n. With k Dll entries the
	 * list holds k+1 items.
	 */
	public String getDllPgm(int NumDll) {
		return (String) m_LstDlls.get(NumDll);
	}
	
	/**
	 * Returns null, not an empty array, when the program has no breakpoint.
	 */
	public Object[] getTabBreakPoints() {
		if (m_TabBreakPoints.size() > 0) {
			/*
			 * La methode toArray ne preservant pas le type des objets contenus
			 */
			return m_TabBreakPoints.toArray();
		}
		return null;
	}
	public ArrayList getTabVariables() {
		return m_TabVariables;
	}
	
	/**
	 * Remplace les caracteres EBCDIC par leur equivalent
	 * 
	 * @param varRPG	la variable
	 * @return	la variable avec les caracteres remplaces
	 */
	public String changeEBCDICcharacter(String varRPG) {
		
		String varRPGrenamed = new String(varRPG);
		
		if (varRPG.startsWith("$"))
			varRPGrenamed = m_EBCDIC5B + varRPG.substring("$".length());
			
		else if (varRPG.startsWith("£"))
			varRPGrenamed = m_EBCDIC7B + varRPG.substring("£".length());

		else if (varRPG.startsWith("à"))
			varRPGrenamed = m_EBCDIC7C + varRPG.substring("à".length());
		
		return varRPGrenamed;
	}
	
	private void pv_ReadCtxtPgm() {
		Element root = m_Doc.getDocumentElement();
        Element source = ParserXML.findFirstChild(root, m_TypePgm);
        // On publie le fait qu'Adelia ne generera pas de contexte
        // local pour cette variable.
        m_LstCtxt.add(0, "-1");
        Element bloc = (Element) source.getFirstChild();

        // Only blocks whose "local" attribute is non-empty add their "nom", after the "-1" at
        // index 0.
        while (bloc != null) {
        	String i = bloc.getAttribute("local");
        	if (i.length() != 0)
        	{
        		m_LstCtxt.add(bloc.getAttribute("nom"));
        	}
        	bloc = (Element) bloc.getNextSibling();
        }
        m_LstCtxt.trimToSize();
	}

	private void pv_ReadDLLPgm() {
    	int Index = 1;// On commence a 1 car on entre un element bidon dans la
    	// liste a l'index 0 pour etre coherent avec les pseudo-contextes
    	// La liste est donc de taille n+1

    	Element root = m_Doc.getDocumentElement();
    	Element InfoPgm = ParserXML.findFirstChild(root, "InfoPgm");
    	Element NodeDLLS = ParserXML.findFirstChild(InfoPgm, "Dlls");
    	Element NodeCourant = ParserXML.findFirstChild(NodeDLLS, "Dll");

    	m_LstDlls.add(0, "");// Element bidon, on declare juste la liste...
    	while (NodeCourant != null) {
    		m_LstDlls.add(Index, ParserXML.getEltValue(NodeCourant));
    		Index++;	
    		NodeCourant = ParserXML.findNextSibling(NodeCourant, "Dll");
    	}
	}
	
	
}
