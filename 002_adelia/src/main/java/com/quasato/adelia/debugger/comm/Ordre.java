package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.DbgErreur;
import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserXML;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base type of queued orders. Every predicate defaults to false, so an order counts as linked to a
 * file, an execution, a value request or a value only if it overrides the matching method.
 */
public abstract class Ordre {

    /**
     * Constructeur <br>
     */
    Ordre() { }
    
	/**
	 * Traitement de l'ordre par le THREAD de communication<br>
	 */
    abstract void traiter();
    
	/**
	 * @return String = Description de l'ordre<br>
	 */
    public abstract String toString();
    
	/**
	 * Cette m&eacute;thode doit surcharg&eacute;e par les ordres qui sont li&eacute;s &agrave; un pgm.<br>
	 * @return boolean = true si l'ordre est concern&eacute; par le programme source de donn&eacute;es<br>
	 *                   indiqu&eacute; en param&egrave;tre.<br>
	 * @param nomFicObj = Source de donn&eacute;es du programme<br>
	 */
	boolean concerneFicObj(String nomFicObj) { return(false); }

    
	/**
	 * Cette m&eacute;thode doit surcharg&eacute;e par les ordres correspondants &agrave; <br>
	 * une ex&eacute;cution<br>
	 * @return boolean = true si l'ordre correspond &agrave; une ex&eacute;cution<br>
	 */
	boolean estTypeExecution() { return(false); }

    
	/**
	 * Cette m&eacute;thode doit surcharg&eacute;e par les ordres correspondants &agrave; <br>
	 * une demande de valeur<br>
	 * @return boolean = true si l'ordre correspond &agrave; une demande de valeur<br>
	 *
	 */
	boolean estTypeDemandeValeur() { return(false); }

    
	/**
	 * Cette m&eacute;thode doit surcharg&eacute;e par les ordres correspondants &agrave; <br>
	 * une notification de changement de valeur<br>
	 * @return boolean = true si l'ordre correspond &agrave; une notification de changement de valeur<br>
	 */
	boolean estTypeValeur() { return(false); }
  

  	/**
  	 * Analyse le document r&eacute;ponse d'une commande <br>
  	 * @param docResultat
  	 * @return boolean = true si pas d'exception<br>
  	 */
  	static boolean analyserResultatCmd (Document docResultat) {

    	Element eltException = null;
  
  		// V&eacute;rifier le contenu du r&eacute;sultat de la commande
        if(docResultat == null || docResultat.getDocumentElement() == null) {
            // A null document or a missing root is reported and returns false, without calling
            // gererEvenementException.
            InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("10002") + " - " +
                                          MainInfo.m_ResMgr.getString("227"));
            return(false);
        }

        // Niveau de trace 8 : afficher le retour de la commande
        if ( (InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
            InfosIHMComm.afficheDEBUG_MSG("  retour => "+InfosIHMComm.parserCmd.fromDocument(docResultat));


  		// On continue s'il n'y a pas de noeud "exception" !
  		//  retourner vrai si le r&eacute;sultat doit &ecirc;tre exploit&eacute;
  		eltException = (Element) docResultat.getDocumentElement().getFirstChild();

        // Any first child of the root counts as an exception, whatever its name. A successful
        // reply must therefore have an empty root.
        if(eltException != null) {
			gererEvenementException(docResultat);
  			return(false);
  		}
  
  		return(true);
  
  	}
  
  
  	/**
  	 * Analyse le document r&eacute;ponse d'une commande <br>
  	 * Cette m&eacute;thode traite l'ex&eacute;cution lors de la r&eacute;ception d'un &eacute;v&eacute;nement "exception" <br>
     * Un &eacute;v&eacute;nement "exception" a &eacute;t&eacute; re&ccedil;u lors de l'ex&eacute;cution de la commande<br>
     * @param docEvenement
     * @return DbgErreur = description de l'erreur renvoy&eacute;e<br>
     */
    static DbgErreur gererEvenementException(Document docEvenement) {

    	DbgErreur 	dbgErreur;
  	      
    	dbgErreur = DbgErreur.fromResult(docEvenement);

  		// No error is shown when fromResult finds none.
  		if (dbgErreur == null)
  			return(null);

  		switch (dbgErreur.getCode()) {
  		
  		// Code 100 always shows an error plus an extra warning, regardless of isWarning.
  		case DebugConsts.DBG_ERR_START_FAILED:
  			
  	        InfosIHMComm.afficheERROR_MSG(dbgErreur.toString());
			InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("275"));
  			break;
  		
  		default:

  			if (dbgErreur.isWarning())
  				InfosIHMComm.afficheWARNING_MSG(dbgErreur.toString());
  			else
  				InfosIHMComm.afficheERROR_MSG(dbgErreur.toString());
  			break;

  		}
    	  
  		return(dbgErreur);
  
    }


// -----------------------------------------------------------------------------------
// Afficher le contenu de la pile d'appels dans la fen&ecirc;tre d'erreurs de la CONSOLE
// -----------------------------------------------------------------------------------

  	static void  affichePileDEBUG_MSG(Document docPile)
  	{
    	Element eltResult = null;
  		Element	eltStack;
  		Element eltFrame;
  		Element eltPosition;
  		Element eltPositionRPG;
    	
		// This method is only a trace: a null document, a root other than "result", or a missing
		// stack returns silently.
		if (docPile == null)
			return;

		// V&eacute;rifier le contenu du r&eacute;sultat de la commande "stack"
    	eltResult = docPile.getDocumentElement();
    	if(eltResult == null || !eltResult.getNodeName().equals("result"))
    		return;

    	// Trouver le 1er frame dans la r&eacute;ponse
    	eltStack = ParserXML.findFirstChild (eltResult,"stack");
        if (eltStack == null)
        	return;

  	  	eltFrame = ParserXML.findFirstChild (eltStack,"frame");

    	// Boucler tant qu'il y a des frames dans la r&eacute;ponse ...
    	while (eltFrame != null)
    	{
  	  	    eltPosition = ParserXML.findFirstChild(eltFrame, "position");

            if(eltPosition != null)
            {
		        InfosIHMComm.afficheDEBUG_MSG("          - Pgm = " + eltPosition.getAttribute("program") + "    Lig = " + eltPosition.getAttribute("line"));

                eltPositionRPG = ParserXML.findFirstChild(eltFrame, "rpg_position");
                if(eltPositionRPG != null)
                {
		        	InfosIHMComm.afficheDEBUG_MSG("                => Pgm RPG = " +
                                                   eltPositionRPG.getAttribute("file") + "    Lig = " +
                                                   eltPositionRPG.getAttribute("line"));
                }

            }      		
    		// A frame without a position prints nothing, and the loop still moves on to the next
    		// sibling frame.
    		eltFrame = ParserXML.findNextSibling(eltFrame, "frame");
    	}
  	}

}
