package com.quasato.adelia.debugger.tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Permet de lire le fichier ParamDBG.XML ou
 * - mis à jour la liste des répertoires source,
 * - mis à jour la liste des projets des r répertoires des fichiers XML des copies
 * - récupérer la position de la fenêtre de l'applet Débogueur.
 * - récupérer la dimension de la fenêtre le l'applet Débogueur.
*/
public final class ParserParamDebogueur
                             extends ParserXML
{
	// Private
	private static final String DTD_FILE = "paramDBG.dtd";
	//Constantes sur la définition des tags
	private static final String ELT_PARAMDBG = "ParamDBG";
	/**
	 * Accessors find elements by position, not by tag name, so a loaded file must follow this
	 * exact layout. ParamDBG holds OptionsCfg, ParamFen, LstExe and InfosRep in that order.
	 * OptionsCfg holds LstRep, AttrSrc, Prefs and Monitoring. AttrSrc holds AttrBloc, AttrLAC and
	 * AttrLSC, each with a Police first child. A whitespace text node between elements breaks the
	 * walk, and the casts to Element then fail.
	 */
	private static final String ELT_OPTCFG = "OptionsCfg";
	private static final String ELT_PARAMFEN = "ParamFen";
	private static final String ELT_LSTEXE = "LstExe";
	private static final String ELT_INFOSREP = "InfosRep";
	private static final String ELT_LSTREP = "LstRep";
	private static final String ELT_ATTRSRC = "AttrSrc";
	private static final String ELT_PREFS   = "Prefs";
	private static final String ELT_ATTRBLOC = "AttrBloc";
	private static final String ELT_POLICE   = "Police";
	private static final String ELT_ATTRLAC = "AttrLAC";
	private static final String ELT_ATTRLSC = "AttrLSC";
	private static final String ELT_NOMREP  = "NomRep";
	private static final String ELT_NOMEXE  = "NomExe";
	
	private static final String ATR_VERSION   = "version";
	private static final String ATR_INDENTBLOC   = "indentBloc";
	private static final String ATR_COULFOND   = "coulFond";
	private static final String ATR_NOM   = "nom";
	private static final String ATR_TAILLE   = "taille";
	private static final String ATR_STYLE   = "style";
	private static final String ATR_COULT   = "coulT";
	private static final String ATR_COULF   = "coulF";  
	private static final String ATR_MSG_LEVEL   = "msgLevel";  
	private static final String ATR_DEBUG_PORT   = "debuggerPort";  
	private static final String ATR_NB_CHAR_VISU   = "nbCharVisu";  
	private static final String ATR_NB_PGMS_DEB   = "nbPgmsDeb";  
	private static final String ATR_XPOS  = "xPos";
	private static final String ATR_YPOS  = "yPos";
	private static final String ATR_DX  = "dx";
	private static final String ATR_DY  = "dy";
	private static final String ATR_MSG_XPOS  = "xPosMsg";
	private static final String ATR_MSG_YPOS  = "yPosMsg";
	private static final String ATR_MSG_DX  = "dxMsg";
	private static final String ATR_MSG_DY  = "dyMsg";
	private static final String ATR_SPLITRATIO = "splitRatio";
	private static final String ATR_REPEXE  = "repExe";
	private static final String ATR_REPFID  = "repFid";

	private static final String ELT_MONITORING  = "Monitoring";

	// noms possibles pour les attributs de Monitoring
	public static final String ATR_MONITOR_BD  = "erreurBD";
	public static final String ATR_MONITOR_PGM = "erreurPGM";
	public static final String ATR_MONITOR_MID = "erreurMID";

	// valeur de Monitoring possibles
	public static final String VAL_MONITOR_IGNORER  = "I";
	public static final String VAL_MONITOR_AFFICHER = "A";
	public static final String VAL_MONITOR_DEMANDER = "D";

	
	private static final String DFT_DEBUG_PORT = "10000";
	private static final String DFT_NB_CHAR_VISU = "50";
	final static int DFT_MSG_XPOS = 600;
	final static int DFT_MSG_YPOS = 0;
	final static int DFT_MSG_DX = 200;
	final static int DFT_MSG_DY = 500;
	
	/**
	 * Constructeur
	 * @param validate demande de validation en chargeant le fichier
	 */
	public ParserParamDebogueur(final boolean validate)
	{
      super(validate);
	  // A DOCTYPE whose system id ends with paramDBG.dtd is served from the classpath, so a file
	  // written by writeFile validates without the DTD beside it. Returning null lets the parser
	  // resolve any other entity in its default way.
	  m_Builder.setEntityResolver(new EntityResolver() {
	  	/**
	  	 * @param PublicId 
	  	 * @param SystemId 
	  	 * @return InputSource
	  	 */
      	public InputSource resolveEntity(String PublicId,
      	                                 String SystemId)
      	{
      		if (SystemId.endsWith(DTD_FILE))
      		{
      			// La DTD est lue dans les ressources du classpath
                return new InputSource(ClassLoader.getSystemResourceAsStream(
  		                                                            "com/quasato/adelia/debugger/tools/" + DTD_FILE));
      		} else
      			return null;
      	}
	  });

	}

	/******************************************************************
	*
	*   Méthodes sur les infos de OptionsCfg
	*
	******************************************************************/

    /**
	 * Obtient la liste des répertoires contenant les sources
	 * @return String[] la liste des répertoires
	 */
	public String[] getListeRep()
	{
		String[] tab;
		// m_Sync is reached through the class name, so one lock serializes all instances. Every
		// accessor and loadFile take it, so a reload never interleaves with a read or write of the
		// tree.
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  root = m_Doc.getDocumentElement();
			Node lstRepNode = root.getFirstChild().getFirstChild();
			NodeList lstRep 	= lstRepNode.getChildNodes();
			tab = new String[lstRep.getLength()];

	    	for(int i = 0; i < lstRep.getLength(); i++ )
	    	{
   	    		// Every NomRep must contain a text node; an empty element gives a null first child
   	    		// and a NullPointerException. An empty LstRep gives a zero-length array.
   	    		tab[i] = lstRep.item(i).getFirstChild().getNodeValue();
   			}
		}
		return tab;
	}


	/**
	 * Mise à jour de la liste des répertoires source
	 * @param Tab Object[] liste des répertoires
	 */
	public void setListeRep(Object[] Tab)
	{
		int i;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// Path: root, its first child OptionsCfg, then that element's first child LstRep.
			Node lstRep = m_Doc.getDocumentElement().getFirstChild().getFirstChild();
			Node child = lstRep.getFirstChild();
			Node lastChild;
			Element elt;
			// Existing NomRep nodes are reused in place and missing ones are appended, so the
			// stored order matches the array order. Each reused entry must already hold a text
			// node, otherwise getFirstChild() returns null.
			for(i = 0; i < Tab.length; i++ )
			{
			    // Y a t'il un élément à modifier ?
				if (child == null)
				{
					// Non, on va le créer et l'insérer
					elt = m_Doc.createElement(ELT_NOMREP);
					elt.appendChild(m_Doc.createTextNode(Tab[i].toString()));
					lstRep.appendChild(elt);
					child = elt;
				}else
				{
					child.getFirstChild().setNodeValue(Tab[i].toString());
				}
				child = child.getNextSibling();
			}
			if (child != null)
			{
				// Trims entries left over from a longer earlier list. It removes from the end
				// until child is the last node, then removes child itself. For example, with 5
				// stored and 3 given, child is the 4th, so the 5th goes and then the 4th. An empty
				// array removes every entry.
				while((lastChild = lstRep.getLastChild()) != child)
					lstRep.removeChild(lastChild);
				lstRep.removeChild(child);
			}
		}
	}
	
	/**
	 * Récuperer l'indentation du code source
	 * @return int
	 */
	public int getIndentBloc()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// Path: OptionsCfg, its first child LstRep, then the next sibling AttrSrc.
			Element  attrSrc = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling();
			// No fallback here: the attribute starts empty in a new document, so parseInt throws
			// until setIndentBloc has run.
			value = Integer.parseInt(attrSrc.getAttribute(ATR_INDENTBLOC));
		}
		return value;
	}
	
	/**
	 * Sauvegarder l'indentation source
	 * @param Indent L'indentation du code source
	 */
	public void setIndentBloc(int Indent)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrSrc = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling();
			attrSrc.setAttribute(ATR_INDENTBLOC,String.valueOf(Indent));
		}
	}
	
	/**
	 * Récuperer la couleur de fond du code source
	 * @return int La couleur de fond (-1 si non renseigné pour prendre la couleur standard)
	 */
	public int getCoulFondSource()
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrSrc = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling();
		    String coulFond = attrSrc.getAttribute(ATR_COULFOND);
            // An empty attribute means no background colour was chosen and is returned as -1. Any
            // other non-numeric text throws.
            return (coulFond.equals("") ? -1 : Integer.parseInt(coulFond));
		}
	}
	
	/**
	 * Sauvegarder la couleur de fond du code source
	 * @param coulFond 
	 */
	public void setCoulFondSource(int coulFond)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrSrc = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling();
			attrSrc.setAttribute(ATR_COULFOND,String.valueOf(coulFond));
		}
	}
	
	/**
	 * Récuperer le nom de la police bloc du code source
	 * @return String
	 */
	public String getNomPoliceBloc()
	{
		String value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// Path: AttrSrc, its first child AttrBloc, then that element's first child Police.
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getFirstChild();
			value = attrPolice.getAttribute(ATR_NOM);
		}
		return value;
	}
	
	/**
	 * Sauvegarder le nom de la police bloc du code source
	 * @param Nom String
	 */
	public void setNomPoliceBloc(String Nom)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getFirstChild();
			attrPolice.setAttribute(ATR_NOM,Nom);
		}
	}
	
	
	/**
	 * Récuperer la taille de la police bloc du code source
	 * @return int
	 */
	public int getTaillePoliceBloc()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrTaille = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getFirstChild();
			value = Integer.parseInt(attrTaille.getAttribute(ATR_TAILLE));
		}
		return value;
	}
	
	/**
	 * Sauvegarder la taille de la police bloc du code source
	 * @param Taille 
	 */
	public void setTaillePoliceBloc(int Taille)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getFirstChild();
			attrPolice.setAttribute(ATR_TAILLE,String.valueOf(Taille));
		}
	}
	
	/**
	 * Récuperer le style de la police bloc du code source
	 * @return short
	 */
	public short getStylePoliceBloc()
	{
		short value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrStyle = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getFirstChild();
			// Short.parseShort throws on empty text and on values outside -32768..32767.
			value = Short.parseShort(attrStyle.getAttribute(ATR_STYLE));
		}
		return value;
	}
	
	/**
	 * Sauvegarder le style de la police bloc du code source
	 * @param Style 
	 */
	public void setStylePoliceBloc(short Style)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getFirstChild();
			attrPolice.setAttribute(ATR_STYLE,String.valueOf(Style));
		}
	}
	
	/**
	 * Récuperer la couleur du texte de la police bloc du code source
	 * @return int
	 */
	public int getCoulTextePoliceBloc()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// Colours are attributes of AttrBloc itself, one level above its Police child.
			Element  attrBloc = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild();
			value = Integer.parseInt(attrBloc.getAttribute(ATR_COULT));
		}
		return value;
	}
	
	/**
	 * Sauvegarder la couleur du texte de la police bloc du code source
	 * @param Coul 
	 */
	public void setCoulTextePoliceBloc(int Coul)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrBloc = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild();
			attrBloc.setAttribute(ATR_COULT,String.valueOf(Coul));
		}
	}
	
	/**
	 * Récuperer la couleur du fond de la police bloc du code source
	 * @return int
	 */
	public int getCoulFondPoliceBloc()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrBloc = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild();
			value = Integer.parseInt(attrBloc.getAttribute(ATR_COULF));
		}
		return value;
	}
	
	/**
	 * Sauvegarder la couleur du fond de la police bloc du code source
	 * @param Coul 
	 */
	public void setCoulFondPoliceBloc(int Coul)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrBloc = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild();
			attrBloc.setAttribute(ATR_COULF,String.valueOf(Coul));
		}
	}
	
	
	
	/**
	 * Récuperer le nom de la police ligne actgive et contrôle du code source
	 * @return String
	 */
	public String getNomPoliceLigneAC()
	{
		String value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// AttrLAC is the sibling after AttrBloc, and its font is its first child Police.
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getFirstChild();
			value = attrPolice.getAttribute(ATR_NOM);
		}
		return value;
	}
	
	/**
	 * Sauvegarder le nom de la police ligne active et contrôle du code source
	 * @param Nom String
	 */
	public void setNomPoliceLigneAC(String Nom)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getFirstChild();
			attrPolice.setAttribute(ATR_NOM,Nom);
		}
	}
	
	/**
	 * Récuperer la taille de la police ligne active et contrôle du code source
	 * @return int
	 */
	public int getTaillePoliceLigneAC()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getFirstChild();
			value = Integer.parseInt(attrPolice.getAttribute(ATR_TAILLE));
		}
		return value;
	}
	
	/**
	 * Sauvegarder la taille de la police ligne active et contrôle du code source
	 * @param Taille 
	 */
	public void setTaillePoliceLigneAC(int Taille)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getFirstChild();
			attrPolice.setAttribute(ATR_TAILLE,String.valueOf(Taille));
		}
	}
	
	/**
	 * Récuperer le style de la police ligne active et contrôle du code source
	 * @return short
	 */
	public short getStylePoliceLigneAC()
	{
		short value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getFirstChild();
			value = Short.parseShort(attrPolice.getAttribute(ATR_STYLE));
		}
		return value;
	}
	
	/**
	 * Sauvegarder le style de la police ligne active et contrôle du code source
	 * @param Style 
	 */
	public void setStylePoliceLigneAC(short Style)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getFirstChild();
			attrPolice.setAttribute(ATR_STYLE,String.valueOf(Style));
		}
	}
	
	/**
	 * Récuperer la couleur du texte de la police ligne active et contrôle du code source
	 * @return int
	 */
	public int getCoulTextePoliceLigneAC()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// Colours sit on AttrLAC itself, not on its Police child.
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling();
			value = Integer.parseInt(attrPolice.getAttribute(ATR_COULT));
		}
		return value;
	}
	
	/**
	 * Sauvegarder la couleur du texte de la police ligne active et contrôle du code source
	 * @param Coul 
	 */
	public void setCoulTextePoliceLigneAC(int Coul)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling();
			attrPolice.setAttribute(ATR_COULT,String.valueOf(Coul));
		}
	}
	
	/**
	 * Récuperer la couleur du fond de la police ligne active et contrôle du code source
	 * @return int
	 */
	public int getCoulFondPoliceLigneAC()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling();
			value = Integer.parseInt(attrPolice.getAttribute(ATR_COULF));
		}
		return value;
	}
	
	/**
	 * Sauvegarder la couleur du fond de la police ligne active et contrôle du code source
	 * @param Coul 
	 */
	public void setCoulFondPoliceLigneAC(int Coul)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling();
			attrPolice.setAttribute(ATR_COULF,String.valueOf(Coul));
		}
	}
	
	
	
	/**
	 * Récuperer le nom de la police ligne passive et de saisie du code source
	 * @return String
	 */
	public String getNomPoliceLigneSC()
	{
		String value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// AttrLSC is the third child of AttrSrc, and its font is its first child Police.
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getFirstChild();
			value = attrPolice.getAttribute(ATR_NOM);
		}
		return value;
	}
	
	/**
	 * Sauvegarder le nom de la police ligne passive et de saisie du code source
	 * @param Nom String
	 */
	public void setNomPoliceLigneSC(String Nom)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getFirstChild();
			attrPolice.setAttribute(ATR_NOM,Nom);
		}
	}
	
	
	/**
	 * Récuperer la taille de la police ligne passive et de saisie du code source
	 * @return int
	 */
	public int getTaillePoliceLigneSC()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getFirstChild();
			value = Integer.parseInt(attrPolice.getAttribute(ATR_TAILLE));
		}
		return value;
	}
	
	/**
	 * Sauvegarder la taille de la police ligne passive et de saisie du code source
	 * @param Taille 
	 */
	public void setTaillePoliceLigneSC(int Taille)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getFirstChild();
			attrPolice.setAttribute(ATR_TAILLE,String.valueOf(Taille));
		}
	}
	
	/**
	 * Récuperer le style de la police ligne passive et de saisie du code source
	 * @return short
	 */
	public short getStylePoliceLigneSC()
	{
		short value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getFirstChild();
			value = Short.parseShort(attrPolice.getAttribute(ATR_STYLE));
		}
		return value;
	}
	
	/**
	 * Sauvegarder le style de la police ligne passive et de saisie du code source
	 * @param Style 
	 */
	public void setStylePoliceLigneSC(short Style)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrPolice = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getFirstChild();
			attrPolice.setAttribute(ATR_STYLE,String.valueOf(Style));
		}
	}
	
	/**
	 * Récuperer la couleur du texte de la police ligne passive et de saisie du code source
	 * @return int
	 */
	public int getCoulTextePoliceLigneSC()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// Colours sit on AttrLSC itself, not on its Police child.
			Element  attrLSC = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling();
			value = Integer.parseInt(attrLSC.getAttribute(ATR_COULT));
		}
		return value;
	}
	
	/**
	 * Sauvegarder la couleur du texte de la police ligne passive et de saisie du code source
	 * @param Coul 
	 */
	public void setCoulTextePoliceLigneSC(int Coul)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrLSC = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling();
			attrLSC.setAttribute(ATR_COULT,String.valueOf(Coul));
		}
	}
	
	/**
	 * Récuperer la couleur du fond de la police ligne passive et de saisie du code source
	 * @return int
	 */
	public int getCoulFondPoliceLigneSC()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrLSC = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling();
			value = Integer.parseInt(attrLSC.getAttribute(ATR_COULF));
		}
		return value;
	}
	
	/**
	 * Sauvegarder la couleur du fond de la police ligne passive et de saisie du code source
	 * @param Coul 
	 */
	public void setCoulFondPoliceLigneSC(int Coul)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  attrLSC = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling();
			attrLSC.setAttribute(ATR_COULF,String.valueOf(Coul));
		}
	}

    /**
     * Lecture des paramètres d'affichage des messages
     * @return 1 pour messages erreurs uniquement,
     *         2 pour les warnings erreurs,
     *         3 pour tout (défaut)
     */
    public short getMsgLevel()
	{ 
	  short msgLevel;
	  
	  synchronized(ParserParamDebogueur.m_Sync)
	  {
		  try
		  {
              // Prefs is the third child of OptionsCfg, after LstRep and AttrSrc.
              Element  attrPrefs = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getNextSibling();                                     
              // Any failure falls back to 3, from a missing Prefs node to an empty or non-numeric
              // attribute. The cast keeps only the low 16 bits, so 70000 would read as 4464.
              msgLevel = (short) Integer.parseInt(attrPrefs.getAttribute(ATR_MSG_LEVEL)); 
	      }
		  catch(Exception e)
		  {
              msgLevel = 3;        
          }
	  }
      return msgLevel;
    }

    /**
     * sauvegarde des paramètres d'affichage des messages
     * @param msgLevel 1 pour messages erreurs uniquement,
     *                 2 pour les warnings erreurs,
     *                 3 pour tout (défaut)     
     */
    public void setMsgLevel(short msgLevel)
	{
	  synchronized(ParserParamDebogueur.m_Sync) 
	  {
          Element  attrPrefs = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getNextSibling();                                     
          attrPrefs.setAttribute(ATR_MSG_LEVEL,String.valueOf(msgLevel));  
      }
    }

    /**
     * Lit la valeur de la propriété donnant le n° de port du débogueur
     * @return int numéro par défaut si absent
     */
    public int getDebuggerPort()
    {
    	int debuggerPort;
		synchronized(ParserParamDebogueur.m_Sync) 
    	{
    		try
            {
    			Element  attrPrefs = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getNextSibling();                                     
    			debuggerPort = Integer.parseInt(attrPrefs.getAttribute(ATR_DEBUG_PORT)); 
    	      }
    		catch(Exception e)
    		{
    			// Any failure reading the attribute gives port 10000.
    			debuggerPort = Integer.parseInt(DFT_DEBUG_PORT);        
    	    }
    	}
    	return debuggerPort;
    }

	/**
     * Positionne la valeur de la propriété donnant le n° de port du débogueur
     * @param Port numéro de port
     */
    public void setDebuggerPort(int Port)
    {
    	synchronized(ParserParamDebogueur.m_Sync) 
    	{
    		Element  attrPrefs = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getNextSibling();                                     
    		attrPrefs.setAttribute(ATR_DEBUG_PORT,String.valueOf(Port));  
    	}
    }

    /**
     * Lit la valeur de la propriété donnant le nb de car à visu en saisie
     * @return int numéro par défaut si absent
     */
    public int getNbCharVisu()
    {
    	int nbCharVisu;
		synchronized(ParserParamDebogueur.m_Sync) 
    	{
    		try
            {
    			Element  attrPrefs = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getNextSibling();                                     
    			nbCharVisu = Integer.parseInt(attrPrefs.getAttribute(ATR_NB_CHAR_VISU));   			
    			// Only values above MAX_ALPHA_MODIFIABLE are replaced by the default 50. A parse
    			// failure also gives 50.
    			if (nbCharVisu > DebugConsts.MAX_ALPHA_MODIFIABLE.intValue())
    				nbCharVisu = Integer.parseInt(DFT_NB_CHAR_VISU);   
    	      }
    		catch(Exception e)
    		{
    			nbCharVisu = Integer.parseInt(DFT_NB_CHAR_VISU);        
    	    }
    	}
    	return nbCharVisu;
    }
	
	/**
     * Positionne la valeur de la propriété donnant le nb de car à visu en saisie
     * @param nbChars nombre de caractères en entrée
     */
    public void setNbCharVisu(int nbChars)
    {
    	synchronized(ParserParamDebogueur.m_Sync) 
    	{
    		Element  attrPrefs = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getNextSibling();                                     
    		attrPrefs.setAttribute(ATR_NB_CHAR_VISU,String.valueOf(nbChars));  
    	}
    }

    

    /**
	 * Récuperer la taille de la liste des programmes lancés
	 * @return int
	 */
	public int getTailleLstPgmsDeb()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync) 
		{
	        Element  attrPrefs = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getNextSibling();                                     
		    // No fallback here: nbPgmsDeb starts empty, so this throws NumberFormatException on a
		    // new document until a size is set.
		    value = Integer.parseInt(attrPrefs.getAttribute(ATR_NB_PGMS_DEB));
		}
	    return value;
	}

	/**
	 * Sauvegarder la taille de la liste des programmes lancés
	 * @param lstPgmsDeb int
	 */
	public void setTailleLstPgmsDeb(int lstPgmsDeb)
	{
		synchronized(ParserParamDebogueur.m_Sync) 
		{
            Element  attrPrefs = (Element) m_Doc.getDocumentElement().getFirstChild().getFirstChild().getNextSibling().getNextSibling();                                     
            attrPrefs.setAttribute(ATR_NB_PGMS_DEB,String.valueOf(lstPgmsDeb));  
		}
	}
    

    
	/******************************************************************
	*
	*   Méthodes sur les infos de la fenêtre de l'applet.
	*
	******************************************************************/

	
	
	
    /**
     * Obtenir la position horizontale de la fenêtre Débogueur dans l'écran
     * @return int 
     */
    public int getXPos()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{		
			// ParamFen is the second child of the root. Its attributes start empty, so these
			// getters throw until the matching setter has run.
			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
			value = Integer.parseInt(eltParamFen.getAttribute(ATR_XPOS));
		}
		return value;
	}
	
	/**
	 * Mise à jour de la position horizontale de la fenêtre Débogueur dans l'écran
	 * @param Pos int
	 */
	public void setXPos(int Pos)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{		
			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
			eltParamFen.setAttribute(ATR_XPOS,String.valueOf(Pos));
		}
	}
	
	/**
	 * Obtenir la position verticale de la fenêtre Débogueur dans l'écran
	 * @return int 
	 */
	public int getYPos()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
			value = Integer.parseInt(eltParamFen.getAttribute(ATR_YPOS));
		}
		return value;
	}
	
	/**
	 * Mise à jour de la position verticale de la fenêtre Débogueur dans l'écran
	 * @param Pos int
	 */
	public void setYPos(int Pos)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
			eltParamFen.setAttribute(ATR_YPOS,String.valueOf(Pos));
		}
	}
	
	
	/**
	 * Obtenir la dimension horizontale de la fenêtre Débogueur dans l'écran
	 * @return int 
	 */
	public int getDX()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{		
			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
			value = Integer.parseInt(eltParamFen.getAttribute(ATR_DX));
		}
		return value;
	}
	
	/**
	 * Mise à jour de la dimension horizontale de la fenêtre Débogueur dans l'écran
	 * @param Delta int
	 */
	public void setDX(int Delta)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{		
			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
			eltParamFen.setAttribute(ATR_DX,String.valueOf(Delta));
		}
	}
	
	/**
	 * Obtenir la dimension verticale de la fenêtre Débogueur dans l'écran
	 * @return int 
	 */
	public int getDY()
	{
		int value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
			value = Integer.parseInt(eltParamFen.getAttribute(ATR_DY));
		}
		return value;
	}
	
	/**
	 * Mise à jour de la dimension verticale de la fenêtre Débogueur dans l'écran
	 * @param Delta int
	 */
	public void setDY(int Delta)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
			eltParamFen.setAttribute(ATR_DY,String.valueOf(Delta));
		}
	}

    /**
     * Obtenir la position horizontale de la fenêtre Messages dans l'écran
     * @return int (DFT_MSG_XPOS) si inexistant
     */
    public int getXPosMsg()
    {
    	synchronized(ParserParamDebogueur.m_Sync)
    	{		
    		try
		    {
				Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
				// A missing or unparsable attribute falls back to DFT_MSG_XPOS (600).
				// pv_CreateParamFen never creates xPosMsg, so this default applies on a new
				// document until setXPosMsg is called.
				return Integer.parseInt(eltParamFen.getAttribute(ATR_MSG_XPOS));
		    }
		    catch(Exception e)
		    {
		          return DFT_MSG_XPOS;        
		    }
    	}
    }

    /**
     * Mise à jour de la position horizontale de la fenêtre Messages dans l'écran
     * @param Pos int
     */
    public void setXPosMsg(int Pos)
    {
    	synchronized(ParserParamDebogueur.m_Sync)
    	{		
    		Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
    		eltParamFen.setAttribute(ATR_MSG_XPOS,String.valueOf(Pos));
    	}
    }

    /**
     * Obtenir la position verticale de la fenêtre Messages dans l'écran
     * @return int (DFT_MSG_YPOS) si inexistant
     */
    public int getYPosMsg()
    {
    	synchronized(ParserParamDebogueur.m_Sync)
    	{
    		try
		    {
				Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
				// Falls back to DFT_MSG_YPOS (0) when yPosMsg is absent or unparsable, as on a new
				// document.
				return Integer.parseInt(eltParamFen.getAttribute(ATR_MSG_YPOS));
		    }
		    catch(Exception e)
		    {
		          return DFT_MSG_YPOS;        
		    }
    	}
    }

    /**
     * Mise à jour de la position verticale de la fenêtre Messages dans l'écran
     * @param Pos int
     */
    public void setYPosMsg(int Pos)
    {
    	synchronized(ParserParamDebogueur.m_Sync)
    	{
    		Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
    		eltParamFen.setAttribute(ATR_MSG_YPOS,String.valueOf(Pos));
    	}
    }

    /**
     * Obtenir la largeur de la fenêtre Messages dans l'écran
     * @return int (DFT_MSG_DX) si inexistant
     */
    public int getDXMsg()
    {
    	synchronized(ParserParamDebogueur.m_Sync)
    	{		
    		try
    		{
    			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
    			// Falls back to DFT_MSG_DX (200) when dxMsg is absent or unparsable.
    			return Integer.parseInt(eltParamFen.getAttribute(ATR_MSG_DX));
    		}
    		catch(Exception e)
    		{
    			return DFT_MSG_DX;        
    		}
    	}
    }

    /**
     * Mise à jour de la largeur de la fenêtre Messages dans l'écran
     * @param Delta int
     */
    public void setDXMsg(int Delta)
    {
    	synchronized(ParserParamDebogueur.m_Sync)
    	{		
    		Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
    		eltParamFen.setAttribute(ATR_MSG_DX,String.valueOf(Delta));
    	}
    }

    /**
     * Obtenir la hauteur de la fenêtre Messages dans l'écran
     * @return int (DFT_MSG_DY) si inexistant
     */
    public int getDYMsg()
    {
    	synchronized(ParserParamDebogueur.m_Sync)
    	{
    		try
    		{
    			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
    			// Falls back to DFT_MSG_DY (500) when dyMsg is absent or unparsable.
    			return Integer.parseInt(eltParamFen.getAttribute(ATR_MSG_DY));
    		}
    		catch(Exception e)
    		{
    			return DFT_MSG_DY;        
    		}
    	}
    	}

    /**
     * Mise à jour de la hauteur de la fenêtre Messages dans l'écran
     * @param Delta int
     */
    public void setDYMsg(int Delta)
    {
    	synchronized(ParserParamDebogueur.m_Sync)
    	{
    		Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
    		eltParamFen.setAttribute(ATR_MSG_DY,String.valueOf(Delta));
    	}
	}
	
	
	/**
	 * Obtenir le ratio de séparation des composants du débogueur
	 * @return double 
	 */
	public double getSplitRatio()
	{
        double value;
		synchronized(ParserParamDebogueur.m_Sync)
		{

			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();
			// No fallback here: splitRatio starts empty, so Double.parseDouble throws until
			// setSplitRatio has run. The setter's String.valueOf output reads back as the same
			// double, e.g. 0.5 is stored as "0.5".
			value  = Double.parseDouble(eltParamFen.getAttribute(ATR_SPLITRATIO));
		}
		return value;
	}
	
	/**
	 * Mise à jour du ratio de séparation des composants du débogueur
	 * @param Ratio double
	 */
	public void setSplitRatio(double Ratio)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  eltParamFen = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling();   
			eltParamFen.setAttribute(ATR_SPLITRATIO,String.valueOf(Ratio));
		}
	}
	
	
	
	
	
	
	/******************************************************************
	*
	*   Méthodes sur les infos du répertoire pour insertion dans le code
	* du fichier fid.add
	*
	******************************************************************/

	
	/**
     * Obtenir le répertoire de Fid
     * @return String chaiîne vide si non rensigné
     */
    public String getRepFID()
	{
		String value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// InfosRep is the fourth child of the root. getAttribute gives an empty string when
			// the directory was never set.
			Element  eltInfosRep = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling().getNextSibling().getNextSibling();
			value = eltInfosRep.getAttribute(ATR_REPFID);
		}
		return value;
	}
	
	/**
	 * Mise à jour du répertoire de fid pour le développeur
	 * @param RepFID String
	 */
	public void setRepFID(String RepFID)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  eltInfosRep = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling().getNextSibling().getNextSibling();
			eltInfosRep.setAttribute(ATR_REPFID,RepFID);
		}
	}
	
	/**
	 * Obtenir le répertoire de l'éxécutable pour insertion du fid
	 * @return String chaiîne vide si non rensigné
	 */
	public String getRepExe()
	{
		String value;
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  eltInfosRep = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling().getNextSibling().getNextSibling();
			value = eltInfosRep.getAttribute(ATR_REPEXE);
		}
		return value;
	}
	
	/**
	 * Mise à répertoire pour le chainage au compilateur et à l'éxécutable Adélia lors du lancement du fid
	 * @param RepExe String
	 */
	public void setRepExe(String RepExe)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  eltInfosRep = (Element) m_Doc.getDocumentElement().getFirstChild().getNextSibling().getNextSibling().getNextSibling();
			eltInfosRep.setAttribute(ATR_REPEXE,RepExe);
		}
	}

    /******************************************************************
	*  Méthodes sur la liste des projets
	*
	******************************************************************/

	
	/**
	 * Obtenir la liste des projets au lancement différents possibles
	 * @param tab ArrayList
	 */
	public void getListeProjetsRecents(ArrayList tab) 
    {
		synchronized(ParserParamDebogueur.m_Sync)
		{
			Element  root = m_Doc.getDocumentElement();
			// LstExe is the third child of the root. Each NomExe must hold a text node, or the
			// loop below throws NullPointerException.
			Node lstExeNode = root.getFirstChild().getNextSibling().getNextSibling();
			NodeList lstExe = lstExeNode.getChildNodes();

	    	// Appends to the caller's list rather than replacing it. A name already present is
	    	// skipped, whether it came from the file or was put there by the caller, so no
	    	// duplicate is ever added. New names keep the file order.
	    	for(int i = 0; i < lstExe.getLength(); i++ )
	    		if (!tab.contains(lstExe.item(i).getFirstChild().getNodeValue()))
   		    		tab.add(lstExe.item(i).getFirstChild().getNodeValue());
		}
	}
	
	/**
	 * Mise à jour de la liste des projets au lancement
	 * @param tabProjets Object[]
	 */
	public void setListeProjetsRecents(Object[] tabProjets)
	{
		int i;
		synchronized(ParserParamDebogueur.m_Sync)
		{
		    Node lstExe = m_Doc.getDocumentElement().getFirstChild().getNextSibling().getNextSibling();
			Node child = lstExe.getFirstChild();
			Node lastChild;
			Element elt;
			// Same rewrite scheme as setListeRep: NomExe nodes are reused in order, new ones are
			// appended when the array is longer, and the tail is trimmed when it is shorter.
			for(i = 0; i < tabProjets.length; i++ )
			{
			    // Y a t'il un élément à modifier ?
				if (child == null)
				{
					// Non, on va le créer et l'insérer
					elt = m_Doc.createElement(ELT_NOMEXE);
					elt.appendChild(m_Doc.createTextNode(tabProjets[i].toString()));
					lstExe.appendChild(elt);
					child = elt;
				}else
				{
				    child.getFirstChild().setNodeValue(tabProjets[i].toString());
				}
				child = child.getNextSibling();
			}
			// Existe t'il des éléments archivés de trop?
    		if (child != null)
    		{
    			while((lastChild = lstExe.getLastChild()) != child)
    				lstExe.removeChild(lastChild);
    			lstExe.removeChild(child);
    		}
		}
	}	


    /******************************************************************
	*  Méthodes sur le Monitoring
	*
	******************************************************************/

	/**
	 * Sauvegarder un attribut du Monitoring
	 * @param attribut 
	 * @param value valeur de l'attribut (VAL_MONITOR_IGNORER pour le supprimer)
	 */
	public void setMonitoring(String attribut,
	                          String value)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			// Unlike the other accessors, Monitoring is looked up by tag name. A file whose
			// OptionsCfg lacks it still works, because the element is created on the first write.
			Element eltOptionsCfg = findFirstChild(m_Doc.getDocumentElement(), ELT_OPTCFG);
			if (eltOptionsCfg == null)
			{
				String[] tabMsg = { "Impossible de sauvegarder les infos de Monitoring :"
				                  , " - l'élément <" + ELT_OPTCFG + "> n'a pas pu être atteint."
				                  };
				JOptionPane.showMessageDialog(null // Component parentComponent
				                         , tabMsg // Object message
					                     ,"Erreur dans ParserParamDebogueur" // String title
					                     , JOptionPane.ERROR_MESSAGE); // int messageType
			    return;
			}
			Element eltMonitoring = findFirstChild(eltOptionsCfg, ELT_MONITORING);
			if (eltMonitoring == null)
			{
				// non trouvé, on va le créer juste derriere <prefs>
				Element eltPrefs = findFirstChild(eltOptionsCfg, ELT_PREFS);
				Element eltInsertionAvant = (Element)eltPrefs.getNextSibling();
				eltMonitoring = m_Doc.createElement(ELT_MONITORING);
				if (eltInsertionAvant == null)
					eltOptionsCfg.appendChild(eltMonitoring);
				else eltOptionsCfg.insertBefore(eltMonitoring, eltInsertionAvant);
				// Looked up again so that the check below confirms the new element is really under
				// OptionsCfg.
				eltMonitoring = findFirstChild(eltOptionsCfg, ELT_MONITORING);
			}
		    // Vérification de sa création
			if (eltMonitoring == null)
			{
				String[] tabMsg = { "Impossible de sauvegarder les infos de Monitoring :"
				                  , " - l'élément <" + ELT_MONITORING + "> n'a pas pu être créé."
				                  };
				JOptionPane.showMessageDialog(null // Component parentComponent
				                         , tabMsg // Object message
					                     ,"Erreur dans ParserParamDebogueur" // String title
					                     , JOptionPane.ERROR_MESSAGE); // int messageType
			    return;
			}
            
			
			// Stockage des valeurs
			if (value.equals(VAL_MONITOR_IGNORER))
				eltMonitoring.removeAttribute(attribut);
			else
			    eltMonitoring.setAttribute(attribut, value);
        }
	}
	
	/**
	 * Obtenir les attributs du Monitoring
	 * @param attribut 
	 * @return String contenu de l'attribut Monitoring trouvé (VAL_MONITOR_IGNORER si non trouvé)
	 */
	public String getMonitoring(String attribut)
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{
			String value = null;
			Element eltOptionsCfg = findFirstChild(m_Doc.getDocumentElement(), ELT_OPTCFG);
			Element eltMonitoring = findFirstChild(eltOptionsCfg, ELT_MONITORING);
			// A missing Monitoring element and a missing or empty attribute both read as the
			// ignore value, matching how setMonitoring stores it.
			if (eltMonitoring == null)
				return new String ("I");
			value = eltMonitoring.getAttribute(attribut);
			if (value.length() == 0)
				return new String ("I");
			return new String(value);
		}
	}                       

	


    /******************************************************************
	*
	*   Méthodes de sauvegarde finale
	*
	******************************************************************/
	
	
	/**
	 * Ecriture d'un fichier
 	 * @param XMLFile File fichier à écrire
 	 * @return boolean
	 */
	public boolean 	writeFile(File XMLFile)
	{

		synchronized(ParserParamDebogueur.m_Sync)
		{
			Transformer      serializer = null;
			FileOutputStream fOut = null;

			try
			{
				// Any failure, from configuring the serializer to writing the file, is reported
				// only as false; nothing is shown to the user.
				serializer = TransformerFactory.newInstance().newTransformer();
				serializer.setOutputProperty(OutputKeys.METHOD, "xml");
				serializer.setOutputProperty(OutputKeys.STANDALONE, "no");
				// Written as the DOCTYPE system id so that reloading the file goes through the
				// entity resolver set in the constructor.
				serializer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,DTD_FILE);
				fOut= new FileOutputStream(XMLFile);
				// Sauvegarde
				serializer.transform(new DOMSource(m_Doc),new StreamResult(fOut));

				fOut.close();
				return true;
			} catch (TransformerConfigurationException e) {
				 return false;
			} catch (TransformerException e) {
				 return false;
			} catch (FileNotFoundException e) {
				 return false;
			} catch (IOException e) {
				 return false;
			} finally {
				if (fOut != null)
					try { fOut.close(); } catch (IOException e) { }
			}
		}
	}


    /******************************************************************
	*
	*   Créateurs du XML
	*
	******************************************************************/

    private void pv_CreateInfosRep()
    {
  	  Element eltInfosRep =  m_Doc.createElement(ELT_INFOSREP);
  	  m_Doc.getDocumentElement().appendChild(eltInfosRep);
  	  // repExe and repFid start empty, so getRepExe and getRepFID return "" instead of failing.
  	  eltInfosRep.setAttribute(ATR_REPEXE,"");
   	  eltInfosRep.setAttribute(ATR_REPFID,"");
    }

    private void pv_CreateLstExe()
    {
  	  Element eltLstExe =  m_Doc.createElement(ELT_LSTEXE);
  	  m_Doc.getDocumentElement().appendChild(eltLstExe);
    }

    private void pv_CreateParamFen()
    {
  	  Element eltParamFen =  m_Doc.createElement(ELT_PARAMFEN);
  	  // The window attributes start empty, and the message window attributes are not created at
  	  // all. Only the message window getters have a fallback for that.
  	  eltParamFen.setAttribute(ATR_XPOS,"");
      eltParamFen.setAttribute(ATR_YPOS,"");
      eltParamFen.setAttribute(ATR_DX,"");
      eltParamFen.setAttribute(ATR_DY,"");
	  eltParamFen.setAttribute(ATR_SPLITRATIO,"");
	  m_Doc.getDocumentElement().appendChild(eltParamFen);
    }

    private void pv_CreateOptionsCfg()
    {
  	  // Stockage des enfants
  	  Element eltOptCfg = m_Doc.createElement(ELT_OPTCFG);
      Element eltLstRep = m_Doc.createElement(ELT_LSTREP);
   	  Element eltAttrSrc = m_Doc.createElement(ELT_ATTRSRC);
	  Element eltPrefs = m_Doc.createElement(ELT_PREFS);
	  Element eltMonitoring = m_Doc.createElement(ELT_MONITORING);
	  // Rattachement au document
  	  m_Doc.getDocumentElement().appendChild(eltOptCfg);
      eltOptCfg.appendChild(eltLstRep);
      eltOptCfg.appendChild(eltAttrSrc);
	  eltOptCfg.appendChild(eltPrefs);
	  eltOptCfg.appendChild(eltMonitoring);
      // Remplissage de l'élément <AttrSrc>
      eltAttrSrc.setAttribute(ATR_INDENTBLOC,"");
      Element eltAttr = m_Doc.createElement(ELT_ATTRBLOC);
      eltAttrSrc.appendChild(eltAttr);
	  eltAttr.setAttribute(ATR_COULT,"");
	  eltAttr.setAttribute(ATR_COULF,"");
	  Element eltPolice = m_Doc.createElement(ELT_POLICE);
	  eltPolice.setAttribute(ATR_NOM,"");
	  eltPolice.setAttribute(ATR_TAILLE,"");
	  eltPolice.setAttribute(ATR_STYLE,"");
	  eltAttr.appendChild(eltPolice);
 
	  eltAttr = m_Doc.createElement(ELT_ATTRLAC);
      eltAttrSrc.appendChild(eltAttr);
	  eltAttr.setAttribute(ATR_COULT,"");
	  eltAttr.setAttribute(ATR_COULF,"");
	  eltPolice = m_Doc.createElement(ELT_POLICE);
	  eltPolice.setAttribute(ATR_NOM,"");
	  eltPolice.setAttribute(ATR_TAILLE,"");
	  eltPolice.setAttribute(ATR_STYLE,"");
	  eltAttr.appendChild(eltPolice);
 
	  eltAttr = m_Doc.createElement(ELT_ATTRLSC);
      eltAttrSrc.appendChild(eltAttr);
	  eltAttr.setAttribute(ATR_COULT,"");
	  eltAttr.setAttribute(ATR_COULF,"");
	  eltPolice = m_Doc.createElement(ELT_POLICE);
	  eltPolice.setAttribute(ATR_NOM,"");
	  eltPolice.setAttribute(ATR_TAILLE,"");
	  eltPolice.setAttribute(ATR_STYLE,"");
	  eltAttr.appendChild(eltPolice);
 
	  
	  // Préférences par défaut
      eltPrefs.setAttribute(ATR_DEBUG_PORT,DFT_DEBUG_PORT);     // Port utilisé par le débogueur
      // Left empty; getTailleLstPgmsDeb has no fallback for it.
      eltPrefs.setAttribute(ATR_NB_PGMS_DEB,"");     
      
    }
    // Chargement sur fichier
	public boolean loadFile(File XMLFile) 
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{	
    	// Loading replaces the document under the same lock the accessors use.
    	return super.loadFile(XMLFile);
    	}
    }
 	
	/**
	 * Création d'un document d'une nouvelle aplication
	 */
	public void createParamDebogueurDoc()
	{
		synchronized(ParserParamDebogueur.m_Sync)
		{	
    	    m_Doc = m_Builder.getDOMImplementation().createDocument(null, ELT_PARAMDBG, null);
		    Element eltParamDBG = m_Doc.getDocumentElement();
		    eltParamDBG.setAttribute(ATR_VERSION,"");
		    // These four calls fix the positions every accessor walks with getFirstChild and
		    // getNextSibling: OptionsCfg first, ParamFen second, LstExe third, InfosRep fourth.
		    // Reordering them, or adding a child before one of them, shifts every getter and
		    // setter.
		    pv_CreateOptionsCfg();
	    	pv_CreateParamFen();
			pv_CreateLstExe();
			pv_CreateInfosRep();
		}
	}
}
