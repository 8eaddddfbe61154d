/*
 * Describes one variable, reserved word or window property picked in the debugger and fetches or
 * changes its value on the debugged program. The constructor reads the node's XML element and
 * stack context, works out the platform flags and builds the displayed name.
 * buildCommandDataVarProp then fills the type, dimension and platform-side name fields, which
 * creerEltSymbol, creerEltProperty and creerEltL3GSymbol copy into command elements, so it has to
 * run before them. traiter sends the subclass's command to the debugger that owns the context and
 * keeps the reply in result. majValeurDansSuivi pushes value into the matching nodes of the watch
 * tree.
 */
package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.DebuggerException;
import com.quasato.adelia.debugger.tools.DbgErreur;
import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.ParserXML;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//==============================================================================
/**
 * Classe mère des ordres traitant une <gov, pro ou obj>
 */
//==============================================================================
abstract class OrdreValeur extends Ordre
{

	
	/**
	 * The <Var>, <Mot> or <Pro> element of the node. majRecursiveValeurDansSuivi compares it by
	 * identity to find watch nodes, and the DS lookup searches its parent.
	 */
	protected Element   eltVarProp = null;
	protected boolean   isVariable = false;
	/**
	 * True for a <Mot> element, and such elements also count as variables. Together with
	 * isMotReserveDansFID, it turns a symbol-not-found reply into a reset of the watch node.
	 */
	protected boolean   isMotReserve = false;
	protected boolean	isMotReserveDansFID = false;
	/**
	 * Set only for properties, when the context runs in a service or the debugger is a web
	 * debugger. Only such properties get platform-side data in buildCommandDataVarProp.
	 */
	protected boolean   isPropInServer = false;
	protected boolean   isLocal = false;
	/**
	 * Set only for local variables whose frame type has bit 0x20 and whose context is in a service
	 * or locally generated. It makes the C and Java names take their global, server-side form.
	 */
	protected boolean   isLocalInServerFromClienteProcRupt = false;
	/**
	 * For a variable, the <Ctxt> block of the current context, or the global one as a fallback.
	 * For a reserved word or a property, it is the element itself. buildCommandDataVarProp reads
	 * its <L4G>, <C>, <J> and <R> children.
	 */
	protected Element   eltInfosVar = null;
	/**
	 * Stack context id taken at construction. traiter and the watch update do nothing once the
	 * current stack context id differs from it.
	 */
	protected int       idCtxtPile;
	protected StackVA.Context ctxt = null;
	/**
	 * Object file of the context. It stays null when the context lookup fails, and then
	 * concerneFicObj matches nothing.
	 */
	protected String    ficObj = null;
	/**
	 * Forces datatype "H" in the built elements, and is copied to matching watch nodes of
	 * alphanumeric type.
	 */
	protected boolean   inHexa = false;
	protected String	ctxtAdeliaName = null;

	/**
	 * Reply from the debugger. traiter sets it to null when a DebuggerException occurs.
	 */
	protected Document  result = null;
	protected Object    value = null;

	// L4G
	protected String    L4GName = null;
	protected String    dllName = null;
	protected String    winId = null;
	protected String    winName = null;
	protected String	tabId = null;
	protected String    objId = null;
	protected String    menuId = null;
	protected String    optId = null;
	protected String    propId = null;
	protected String    L4GDataType = null;
	protected String    L4GLength = null;
	protected String    L4GScale = null;
	protected String    L4GDim1 = null;
	protected String    L4GDim2 = null;
	/**
	 * Index strings, empty when no index was given. Pos2 is filled only when Pos1 is non-zero.
	 */
	protected String    L4GPos1 = null;
	protected String    L4GPos2 = null;
    protected String    L4GDS = null;
    protected String    varType = null;

	// L3G
	protected String    L3GName = null;
	protected String    CIndirection = null;
	protected String	CPosition = null;
    protected String    JAVAPosition = null;
    protected String    JAVAIndex = null;
    protected String    JAVADsIndex = null;
    protected String    JAVAL3GDS = null;
	protected boolean	isCgen = false;
	protected boolean	isJAVAgen = false;
	protected boolean	isRPGgen = false;

	/**
	 * Watch nodes of the related DS, keyed by formatted name so each name is kept once. It is
	 * created only for modification orders on a DS or a DS field.
	 */
	private HashMap		aMettreAJour = null;
	
	//--------------------------------------------------------------------------
	/** Constructeur appele cote EntryPoint */
	//--------------------------------------------------------------------------
	OrdreValeur(VarL4GNode noeudVarProp, Object valeur)
	{
		// Recherche de l'element <Var> ou <Pro>
		eltVarProp = noeudVarProp.getEltVarProp();
		// A "Mot" element also counts as a variable, so reserved words go down the variable branch
		// below.
		isMotReserve = eltVarProp.getTagName().equals("Mot");
		isVariable = eltVarProp.getTagName().equals("Var") || isMotReserve;

		// Conversion de la position en String
		L4GPos1 = "";
		L4GPos2 = "";
		// Example: pos1=3 and pos2=0 give "3" and "". A pos2 is ignored whenever pos1 is 0.
		if (noeudVarProp.getPos1() != 0)
		{
			L4GPos1 = String.valueOf(noeudVarProp.getPos1());
			if (noeudVarProp.getPos2() != 0)
			{
				L4GPos2 = String.valueOf(noeudVarProp.getPos2());
			}
		}
		inHexa = noeudVarProp.getHexa();

		// @todo Traiter les autres cas d'erreur possible
		if (!isVariable && !eltVarProp.getTagName().equals("Pro"))
		{
			InfosIHMComm.afficheDEBUG_MSG("****************************************************************");
			InfosIHMComm.afficheDEBUG_MSG("* OrdreValeur() => le type de eltVarProp est ni <Var>, ni <Pro>");
			InfosIHMComm.afficheDEBUG_MSG("****************************************************************");
		}

		idCtxtPile = noeudVarProp.getFromStack().idStack;
		ctxtAdeliaName = noeudVarProp.getFromStack().nameLocalCtxt;
		value = valeur;
		
		
		// Récupération du context et du fichier objet
		try
		{
			// If the context is missing, the constructor returns here. The platform flags then
			// stay false, and the name and type fields keep their initial null values.
			ctxt = InfosIHMComm.stack.getContext(idCtxtPile);
			ficObj = ctxt.getFileObj();
		}
		catch (StackVA.ContextException e)
		{
			ficObj = null;
			InfosIHMComm.afficheDEBUG_MSG("**********************************************************");
			InfosIHMComm.afficheDEBUG_MSG("* OrdreValeur() => StackVA.Exception ("+e.getId()+") : "+e.toString());
			InfosIHMComm.afficheDEBUG_MSG("**********************************************************");
			return;
		}

		// Each platform string sets at most one of the three flags. Any other value leaves all
		// three false, and creerEltL3GSymbol then returns null.
		String plateform = ctxt.getDebugger().getPlatform();
		isCgen = plateform.equals("UNIX_AIX") || plateform.equals("UNIX_LINUX") || plateform.equals("UNIX_SOL") || plateform.equals("WINDOWS");
		isJAVAgen = plateform.equals("JAVA"); 
		isRPGgen = plateform.equals("OS/400");

		if (isVariable)
		{
		    if (isMotReserve)
		    {
				// The id attribute is one-based, hence the minus one. The name is looked up in the
				// node's language, and the <Mot> element itself carries the type data.
				L4GName = MainInfo.m_ParserMotsRes.getNomMot(Integer.valueOf(eltVarProp.getAttribute("id")).intValue()-1, noeudVarProp.getLang());
				eltInfosVar = eltVarProp;
		    }
		    else
		    {
				L4GName = eltVarProp.getAttribute("nom");
				// Looks up the <Ctxt> child whose num equals the current context number.
				eltInfosVar = ParserXML.findChildDichoNum(eltVarProp, "Ctxt", "num", ctxt.getAdeliaContext());
				// Verif serveur => on ne cree la variable comme <Local> que si existence bloc <Ctxt> != globale
				isLocal = eltInfosVar != null && ctxt.getAdeliaContext() != VarL4GNode.CONTEXT_GLOBAL;
				// 0x20 : contexte local issu d'une procedure de rupture cliente
				isLocalInServerFromClienteProcRupt = isLocal && (noeudVarProp.getFromStack().typeLocalCtxt & 0x20) != 0 && (ctxt.getService() > 0 || ctxt.isLocalGenerated());
				// isLocal was computed before this fallback. So a variable found only through the
				// global block is never treated as local.
				if (eltInfosVar == null && ctxt.getAdeliaContext() != VarL4GNode.CONTEXT_GLOBAL)
				{
					// Dans un contexte particulier mais pas de <Ctxt> adapte
					// => on cherche la <Ctxt> de la frame num -1
					eltInfosVar = ParserXML.findChildDichoNum(eltVarProp, "Ctxt", "num", VarL4GNode.CONTEXT_GLOBAL);
				}
				
				// Cas du MotReserve : Gestion des variables internes *SOMMAIRE et *TERMINAL en service
				isMotReserveDansFID = (this.L4GName.startsWith("*"));
		    }
		}
		else
		{
			// Recherche si la propriete est stockee dans le server ou non
			isPropInServer = ctxt.getService() > 0 || InfosIHMComm.dbgCtxt.isWebDebugger();
			
			// Pas de variable reelle on simule
			eltInfosVar = eltVarProp;

			// Construction du nom (Nom fenetre::Nom objet::Nom option::Nom propriete)
			dllName = "";
			propId = eltVarProp.getAttribute("id");
			tabId = "";
			menuId = "";
			optId = "";
			objId = "";
			String nomFenetre = "", nomOption = "", nomObjet = "", nomProp = "";

			// Walks up from the property until <Proprietes>, so the innermost ancestors are seen
			// first. The nearest of <Ob>, <Opt> or <Fenetre> fixes dllName: a property of an
			// object inside a window takes the object's library from iDll, not "VAFEN".
			for (Element eltParent = (Element)eltVarProp.getParentNode(); eltParent != null; eltParent = (Element)eltParent.getParentNode())
			{
				if (eltParent.getTagName().equals("Proprietes"))
				{
					break;
				}
				if (eltParent.getTagName().equals("Fenetre"))
				{
					winId = eltParent.getAttribute("num");
					winName = eltParent.getAttribute("nom");
					if (dllName.length() == 0)
					{
						dllName = "VAFEN";
					}
					nomFenetre = winName;
					// An object met below a window with no <Pg> ancestor gets tab "0" if the
					// window has <Pg> children, and "1" if it has none.
					if (tabId.length() == 0 && objId.length() != 0)
					{
						if (ParserFID.findFirstChild(eltParent, "Pg") != null)
						{
							tabId = "0";
						}
						else
						{
							tabId = "1";
						}
					}
				}
				else if (eltParent.getTagName().equals("Pg"))
				{
					tabId = eltParent.getAttribute("num");
				}
				else if (eltParent.getTagName().equals("Mnu"))
				{
					menuId = eltParent.getAttribute("id");
				}
				else if (eltParent.getTagName().equals("Opt"))
				{
					optId = eltParent.getAttribute("id");
					if (dllName.length() == 0)
					{
						dllName = "OPTMENU";
					}
					// Example: window "W1" with object "B" and property "Text" gives "W1.B:Text".
					// An option name appears in brackets instead.
					nomOption = "[" + eltParent.getAttribute("nom") + "]";
				}
				else if (eltParent.getTagName().equals("Ob"))
				{
					objId = eltParent.getAttribute("id");
					if (dllName.length() == 0)
					{
						dllName = InfosIHMComm.mainInfos.getInfosPgmFromFicObj(ficObj).getDllPgm(Integer.parseInt(eltParent.getAttribute("iDll")));
					}
					nomObjet = "." + eltParent.getAttribute("nom");
				}
			}
			// Without a known library, the property name stays empty and the name ends with ":".
			if (dllName.length() != 0)
			{
				nomProp = MainInfo.m_ParserObjGra.getNomProp(dllName, propId, ParserFID.getLangue(eltVarProp.getOwnerDocument()));
			}
			L4GName = nomFenetre + nomObjet + nomOption + ":" + nomProp;
		}

		
        //Initialisation
		L4GDataType = "";
		L4GLength = "";
		L4GScale = "";
		L4GDim1 = "";
		L4GDim2 = "";
		L4GDS = "";
		varType = "";
		L3GName = "";
		CIndirection = "";
		CPosition = "";
		JAVAPosition = "";
		JAVAIndex = "";
		JAVAL3GDS = "";
		JAVADsIndex = "";
	}

	//--------------------------------------------------------------------------
	/** concerneFicObj */
	//--------------------------------------------------------------------------
	boolean concerneFicObj(String ficObj)
	{
		// A failed context lookup leaves ficObj null, so such an order concerns no file.
		if (this.ficObj == null)
		{
			return false;
		}
		return this.ficObj.equals(ficObj);
	}

	//--------------------------------------------------------------------------
	/**
	 * estTypeValeur
	 */
	//--------------------------------------------------------------------------
	boolean estTypeValeur()
	{
		// Returns true for every value order.
		return true;
	}

	//--------------------------------------------------------------------------
	/**
	 * getNomVarPro
	 */
	//--------------------------------------------------------------------------
	String getNomVarPro()
	{
		return L4GName;
	}

	//--------------------------------------------------------------------------
	/** traiter appele cote InterfaceIHM */
	//--------------------------------------------------------------------------
	void traiter()
	{
		// The user has moved on to another stack frame, so the request is dropped and result is
		// left unchanged.
		if (idCtxtPile != InfosIHMComm.stack.getCurrentContextId())
		{
			InfosIHMComm.afficheDEBUG_MSG("*** Abandon sur valeur car changement de contexte de pile");
			return;
		}

		// Creation de la commande - Methode abstraite, implementee dans
		// les sous-classes
		Document cmd = creerCommande();
		// Bit 8 of the message level turns on the tracing of the command XML.
		if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel()&8) != 0)
		{
           InfosIHMComm.afficheDEBUG_MSG(" ORDRE = "+ParserCmde.transformNodeToString(cmd.getDocumentElement()));
		}

		// Traitement par defaut : on a un ctxt trouve, d'ou un dbgEntrypoint
		// ou FrameVA
		try
		{
			// Identity test: only the suspended debugger runs the command directly. Any other
			// debugger receives it over its socket.
			if (ctxt.getDebugger() == InfosIHMComm.dbgSuspendu)
			{
				// Demandee sur le vrai client => envoi sur EP
				result = ctxt.getDebugger().runCommand(cmd);
			}
			else
			{
				// Demandee en proxy mais en service => doit etre traitee en
				// server
				result = ctxt.getDebugger().runCommandOnSocket(cmd);
			}
		}
		catch (DebuggerException e)
		{
			// "*LOCAL" selects message 220. Any other server name is put into message 221.
			if (e.getServerName().equals("*LOCAL"))
			{
				InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("220") + " " + e.toString());
			}
			else
			{
				Object[] parametres = { e.getServerName() };
				InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("221", parametres) + " " + e.toString());
			}
			if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel()&8) != 0)
			{
				InfosIHMComm.afficheDEBUG_MSG("### DebuggerException sur OrdreValeur.traiter() pour "+toString());
				InfosIHMComm.afficheDEBUG_MSG("### => Serveur "+e.getServerName()+" / Code erreur = "+e.getErrorCode()+" - " + e.toString());
				InfosIHMComm.afficheDEBUG_MSG("### => "+InfosIHMComm.parserCmd.fromDocument(e.getDocument()));
				InfosIHMComm.afficheDEBUG_MSG(" ");
			}
			// A null result tells the caller that the request failed.
			result = null;
			return;
		}

	}

	//--------------------------------------------------------------------------
	/** abstract creerCommande */
	//--------------------------------------------------------------------------
	abstract Document creerCommande();

	//--------------------------------------------------------------------------
	/**
	 * indiceL4GToIndexJAVA
	 */
	//--------------------------------------------------------------------------
	String indiceL4GToIndexJAVA(String indiceL4G)
	{
		// Les indices L4G commencent a 1, ceux de JAVA a 0
		return String.valueOf(Integer.parseInt(indiceL4G) - 1);
	}

	//--------------------------------------------------------------------------
	/**
	 * buildCommandDataVarProp
	 */
	//--------------------------------------------------------------------------
	void buildCommandDataVarProp()
	{
		// Default "W" stays for reserved words, because they have no tVar attribute.
		String typeVar = "W";
		Element eltL4G = ParserXML.findFirstChild(eltInfosVar, "L4G");
		if (isVariable)
		{
			if (!isMotReserve)
			{
			    // Dans le cas des motsReserves, on a rien d'autre que le W qui a ete mis par defaut
				typeVar = eltInfosVar.getAttribute("tVar");
			}
		}
		else
		{
			// Recherche des infos sur la propriete dans les <Proprietes> du FID
			if (eltL4G == null)
			{
				// A property whose element has no <L4G> child gets its type data from the graphic
				// object catalogue, by library and property id.
				eltL4G = MainInfo.m_ParserObjGra.getL4GProp(dllName, propId);
			}
		}

		if (eltL4G == null && !typeVar.equals("V"))
		{
			InfosIHMComm.afficheDEBUG_MSG(" ###################### ERREUR dans OrdreValue.buildCommandDataVarProp() : Impossible de retrouver les infos L4G de "+L4GName);
		}
		// tVar "V" needs no <L4G> data and always gets datatype 'B'.
		if (typeVar.equals("V"))
		{
			L4GDataType = String.valueOf('B');
		}
		else if (eltL4G != null)
		{
			L4GDataType = eltL4G.getAttribute("tL4G");
			L4GDim1 = eltL4G.getAttribute("dim1");
			L4GDim2 = eltL4G.getAttribute("dim2");
		}

		// Length is kept only for A, S and P types, and scale only for S and P. Example: tL4G "P",
		// lg "7", dc "2" gives length 7 and scale 2. An "A" type keeps only its length.
		char L4Gtype = L4GDataType.length() != 0 ? L4GDataType.charAt(0) : ' ';
	    if (L4Gtype == 'A' || L4Gtype == 'S' || L4Gtype == 'P')
	    {
	        // Longueur et decimale
            if (eltL4G != null)
            {
			            L4GLength = eltL4G.getAttribute("lg");
			            if (L4Gtype != 'A')
			            {
			               L4GScale = eltL4G.getAttribute("dc");
			            }
            }
	    }

		if (eltL4G != null)
		{
		           L4GDS = eltL4G.getAttribute("DS");
		}
		
		// A non-empty DS attribute makes a DS field, with ",associated" added for tVar "A". Later
		// tests use indexOf("ds_field"), so both forms count as DS fields.
		if (L4GDS.length() != 0)
		{
		    // Le champ est dans une DS
            varType = "ds_field";
            if (typeVar.equals("A"))
            {
                varType += ",associated";
            }

		}
		else
		{
			if (typeVar.equals("A"))
			{
				varType = "associated";
			}
			else if (typeVar.equals("DS"))
			{
				varType = "ds";
			}
			else
			{
				varType = "normal";
			}
	    }
	   
		
		// Properties held only on the client get no platform-side symbol data.
		if (isVariable || isPropInServer)
		{
		    // On envoie les infos pour le main sauf pour les propriete cachees
            if (isCgen)
		    {
		        // Recherche des infos de la zone dans les <C>
		        Element eltC = ParserXML.findFirstChild(eltInfosVar, "C");
		        if (eltC == null)
		        {
    				InfosIHMComm.afficheDEBUG_MSG(" ###################### ERREUR dans OrdreValue.buildCommandDataVarProp() : Impossible de retrouver les infos C de "+L4GName);
					return;
		        }
		        // Cas particulier des variables locales generees cote serveur
		        if (isLocalInServerFromClienteProcRupt)
		        {
		            CPosition = "global";
					// en cas de DS, c'est le nom de la DS qu'il faut donner au ML
					if (varType.equals("ds") || varType.indexOf("ds_field") != -1)
					{
						L3GName = eltC.getAttribute("var");
					}
					else
					{
                        L3GName = ctxtAdeliaName + eltC.getAttribute("var");
					}
                }
		        else
		        {
	                // Envoi du nom de la variable en C
			        L3GName = eltC.getAttribute("var");
			        CIndirection = eltC.getAttribute("ind");
                    // Position
                    String pos = eltC.getAttribute("pos");
                    // Only a pos starting with 'L' is local. Any other value, including an empty
                    // one, counts as global.
                    if (pos.length() > 0 && pos.charAt(0) == 'L')
                    {
                        CPosition = "local";
                    }
                    else
                    {
                        CPosition = "global";
                    }
		        }
		        // Pb de troncature due au protocole !
		        if (L3GName.length() > 54)
		        {
					L3GName = L3GName.substring(0, 54);
		        }
		    }
		    else if (isJAVAgen)
		    {
		        // Recherche des infos de la zone dans les <J>
		        Element eltJAVA = ParserXML.findFirstChild(eltInfosVar, "J");
		        if (eltJAVA == null)
		        {
		            // impossible
		            InfosIHMComm.afficheDEBUG_MSG(" ###################### ERREUR dans OrdreValue.buildCommandDataVarProp() : Impossible de retrouver les infos JAVA de "+L4GName);
		            return;
		        }
		        // Position de la zone
		        char JAVApos = eltJAVA.getAttribute("pos").charAt(0);
		        if (JAVApos == 'L')
		        {
		            JAVAPosition = "local";
		        }
		        else if (JAVApos == 'G')
		        {
		            JAVAPosition = "global";
		        }
		        else if (JAVApos == 'R')
		        {
		            JAVAPosition = "reserved";
		        }
		        
		        // Nom de la variable en JAVA
				if (isLocalInServerFromClienteProcRupt)
				{
				    // Cas particulier des variables locales generees cote serveur
				    L3GName = eltJAVA.getAttribute("varS");
				    JAVAIndex = eltJAVA.getAttribute("iPS");
				    JAVAPosition = "global";
				}
				if (L3GName.length() == 0)
				{
					L3GName = eltJAVA.getAttribute("var");
				}
				if (JAVAIndex.length() == 0)
				{
					JAVAIndex = eltJAVA.getAttribute("iP");
				}

				// en cas de DS, c'est le nom de la DS qu'il faut donner au ML
				if (isLocalInServerFromClienteProcRupt)
				{
				    // The local context prefix is added only when dim1 is set.
				    if (L4GDim1.length() != 0)
				    {
				        // Ce n'est pas la ds
				        L3GName = ctxtAdeliaName + L3GName;
				    }
				}
				// En fait dans les cas de DS, JAVA a la curieuse habitude d'utiliser le nom fictif de la DS pour la valeur
				// Attention cela ne vaut qu'en ecriture de valeur !
				if (varType.indexOf("ds_field") != -1 && this instanceof OrdreModifierValeur && L4GDS.length() != 0)
				{
					Element eltVarDS = ParserXML.findChildDichoAlpha(eltVarProp.getParentNode(), "Var", "nom", L4GDS);
					if (eltVarDS != null)
					{
						Element eltInfosVarDS = ParserXML.findChildDichoNum(eltVarDS, "Ctxt", "num", ctxt.getAdeliaContext());
						if (eltInfosVarDS == null && ctxt.getAdeliaContext() != VarL4GNode.CONTEXT_GLOBAL)
						{
							// Dans un contexte particulier mais pas de <Ctxt> adapte => on cherche la <Ctxt> de la frame num -1
							eltInfosVarDS = ParserXML.findChildDichoNum(eltVarDS, "Ctxt", "num", VarL4GNode.CONTEXT_GLOBAL);
						}
						if (eltInfosVarDS != null)
						{
							Element eltJAVADS = ParserXML.findFirstChild(eltInfosVarDS, "J");
							if (eltJAVADS != null)
							{
								JAVAL3GDS = eltJAVADS.getAttribute("var");
							}
							// Recherche du nom de la zone dans la DS
							Element eltL4GDS = ParserXML.findFirstChild(eltInfosVarDS, "L4G");
							if (eltL4GDS != null)
							{
								Element eltZonesDS = ParserXML.findFirstChild(eltL4GDS, "DS");
								if (eltZonesDS != null)
								{
									boolean found = false;
									int indexDS = 0;
									for (Element eltZDS = ParserXML.findFirstChild(eltZonesDS, "zDS");
											eltZDS != null && !found;
											eltZDS = ParserXML.findNextSibling(eltZDS, "zDS"))
									{
										String nomZDS = ParserXML.getEltValue(eltZDS);
										if (nomZDS != null && nomZDS.equalsIgnoreCase(this.L4GName))
										{
											found = true;
										}
										else
										{
											indexDS++;
										}
									}
									if (found)
									{
										JAVADsIndex = Integer.toString(indexDS);
									}
								}
							}
						}
					}

					if (JAVAL3GDS == null)
					{
						JAVAL3GDS = "";
					}
					if (JAVADsIndex == null)
					{
						JAVADsIndex = "";
					}
					// A missing DS name or rank is only logged. The empty value then keeps the
					// attribute out of the command.
					if (JAVAL3GDS.length() == 0
							|| JAVADsIndex.length() == 0)
					{
						InfosIHMComm.afficheDEBUG_MSG(" ###################### ERREUR dans OrdreValue.buildCommandDataVarProp() : Impossible de retrouver les infos JAVA de la DS correspondant à la zone "+L4GName);
					}
				}                
            }
            else if (isRPGgen)
            {
		        // Recherche des infos de la zone dans les <R>
		        Element eltRPG = ParserXML.findFirstChild(eltInfosVar, "R");
		        if (eltRPG == null)
		        {
		            // impossible
		            InfosIHMComm.afficheDEBUG_MSG(" ###################### ERREUR dans OrdreValue.buildCommandDataVarProp() : Impossible de retrouver les infos RPG de "+L4GName);
		            return;
		        }
		        // Nom de la variable !
		        L3GName = eltRPG.getAttribute("var");

		        // For reserved words on the OS/400 platform, the name is passed through the
		        // program's changeEBCDICcharacter before it is sent.
		        if (isMotReserve)
		    	{
                    // Here we have to edit ebcdic info
                    L3GName = InfosIHMComm.mainInfos.getInfosPgmFromFicObj(ficObj).changeEBCDICcharacter(L3GName);
		    	}
            }
		}
	}

	//--------------------------------------------------------------------------
	/**
	 * creerEltSymbol
	 */
	//--------------------------------------------------------------------------
	Element creerEltSymbol(Document doc)
	{
		// Optional attributes are written only when non-empty. The type attribute is written only
		// for modification orders.
		Element eltSymbol = doc.createElement("symbol");
		eltSymbol.setAttribute("frame_id", ctxt.getFrameId());
		eltSymbol.setAttribute("name", L4GName);
		if (inHexa)
		{
			eltSymbol.setAttribute("datatype", String.valueOf('H'));
		}
		else
		{
			eltSymbol.setAttribute("datatype", L4GDataType);
		}
		if (L4GLength.length() != 0)
		{
			eltSymbol.setAttribute("length", L4GLength);
		}
		if (L4GScale.length() != 0)
		{
			eltSymbol.setAttribute("scale", L4GScale);
		}
		if (L4GDim1.length() != 0)
		{
			eltSymbol.setAttribute("dim1", L4GDim1);
		}
		if (L4GDim2.length() != 0)
		{
			eltSymbol.setAttribute("dim2", L4GDim2);
		}
		if (L4GPos1.length() != 0)
		{
			eltSymbol.setAttribute("pos1", L4GPos1);
		}
		if (L4GPos2.length() != 0)
		{
			eltSymbol.setAttribute("pos2", L4GPos2);
		}
        //Type : Normal, ASSOCIATED,DS ( zone structure de donnees), DS_FIELD (zone dans structure de donnees)
        if (this instanceof OrdreModifierValeur && varType.length() != 0)
        {
            eltSymbol.setAttribute("type", varType);
        }
		return eltSymbol;
	}

	//--------------------------------------------------------------------------
	/**
	 * creerEltProperty
	 */
	//--------------------------------------------------------------------------
	Element creerEltProperty(Document doc)
	{
		// Ids come from the ancestor walk in the constructor. The window number goes in "index"
		// only on the Java platform, and a tab only on C platforms.
		Element eltProperty = doc.createElement("property");
		eltProperty.setAttribute("program", ficObj);
		eltProperty.setAttribute("window", winName);
		if (isJAVAgen)
		{
			eltProperty.setAttribute("index", winId); // dans le cas du JAVA, il s'agit de l'index de la fenetre
		}
		if (isCgen && tabId.length() != 0)
		{
			eltProperty.setAttribute("tab", tabId);
		}
		if (objId.length() != 0)
		{
			eltProperty.setAttribute("object", objId);
		}
		if (menuId.length() != 0)
		{
			eltProperty.setAttribute("menu", menuId);
		}
		if (optId.length() != 0)
		{
			eltProperty.setAttribute("option", optId);
		}
		eltProperty.setAttribute("property", propId);
		if (inHexa)
		{
			eltProperty.setAttribute("datatype", String.valueOf('H'));
		}
		else
		{
			eltProperty.setAttribute("datatype", L4GDataType);
		}
		if (L4GLength.length() != 0)
		{
			eltProperty.setAttribute("length", L4GLength);
		}
		if (L4GScale.length() != 0)
		{
			eltProperty.setAttribute("scale", L4GScale);
		}
		return eltProperty;
	}

	//--------------------------------------------------------------------------
	/**
	 * creerEltL3GSymbol
	 */
	//--------------------------------------------------------------------------
	Element creerEltL3GSymbol(Document doc)
	{
	    String elementName, nameAttr;
	    if (isCgen)
	    {
	        elementName = "c_symbol";
	        nameAttr = "name";
	    }
	    else if (isJAVAgen)
	    {
	        elementName = "java_symbol";
	        nameAttr = "name";
	    }
		else if (isRPGgen)
		{
	        elementName = "rpg_symbol";
	        nameAttr = "name";
		}
		else
		{
			// Unknown platform: no element is built, and callers receive null.
			return null;
		}

		// Creation de l'element
		Element eltL3GSymbol = doc.createElement(elementName);
		// Nom de la variable
		eltL3GSymbol.setAttribute(nameAttr, L3GName);
        // Specificites de la plateforme Cgen
		if (isCgen)
		{
			if (CIndirection.length() != 0)
			{
				eltL3GSymbol.setAttribute("indirect", CIndirection);
			}
			if (CPosition.length() != 0)
			{
				eltL3GSymbol.setAttribute("position", CPosition);
			}
		}
		// Specificites de la plateforme JAVA
        else if (isJAVAgen)
        {
			if (JAVAPosition.length() != 0)
			{
				eltL3GSymbol.setAttribute("position", JAVAPosition);
			}
			if (L4GPos1.length() != 0)
			{
				// Java indices are sent zero-based. A non-empty JAVAIndex then overwrites pos1:
				// L4GPos1 "3" gives "2", but a JAVAIndex of "5" replaces it.
				eltL3GSymbol.setAttribute("pos1", indiceL4GToIndexJAVA(L4GPos1));
			}
			if (L4GPos2.length() != 0)
			{
				eltL3GSymbol.setAttribute("pos2", indiceL4GToIndexJAVA(L4GPos2));
			}
			if (JAVAIndex.length() != 0)
			{
				eltL3GSymbol.setAttribute("pos1", JAVAIndex);
			}
			// DS
			if (this instanceof OrdreModifierValeur)
			{
				if (JAVAL3GDS.length() != 0)
				{
					eltL3GSymbol.setAttribute("ds", JAVAL3GDS);
				}
				if (JAVADsIndex.length() != 0)
				{
					eltL3GSymbol.setAttribute("ds_index", JAVADsIndex);
				}
			}
        }
		// Specificites de la plateforme RPG
		else if (isRPGgen)
		{
			// A missing file name is only logged, and the element goes out without a file
			// attribute.
			String RPGFile = ctxt.getFileRPG();
			if (RPGFile != null && RPGFile.length() != 0)
			{
				eltL3GSymbol.setAttribute("file", RPGFile);
			}
			else
			{
				InfosIHMComm.afficheDEBUG_MSG(" ");
				InfosIHMComm.afficheDEBUG_MSG("****** ERREUR GET_VALUE ou SET_VALUE sur AS400 : Nom du fichier AS400 non trouvé");
				InfosIHMComm.afficheDEBUG_MSG(" ");
			}
		}
		return eltL3GSymbol;
	}
 
	void majValeurDansSuivi()
	{
		// Without program data for the object file, the watch tree is left untouched.
		InfosPgm infosPgm = InfosIHMComm.mainInfos.getInfosPgmFromFicObj(ficObj);
		if (infosPgm == null)
		{
			return;
		}
		if (this instanceof OrdreModifierValeur && (varType.equals("ds") || varType.indexOf("ds_field") != -1))
		{
			aMettreAJour = new HashMap();
		}
		// The flag starts true so that only the first matching node takes the value. Then each DS
		// node gathered during the walk is cleared and its value requested again, because changing
		// a DS or one of its fields changes the other.
		majRecursiveValeurDansSuivi(infosPgm.getSuivi(), true);
		// Essai de mise a jour des DS quand la variable est l'une de ses composantes
		if (aMettreAJour != null && aMettreAJour.size() > 0)
		{
			Iterator i = aMettreAJour.entrySet().iterator();
			while (i.hasNext())
			{
				VarL4GNode varSuivi = (VarL4GNode)((Map.Entry)i.next()).getValue();
				varSuivi.m_NodeValue.setValueAndUpdateIHM(null);
				InfosIHMComm.interfaceIHMComm.demanderValeur(varSuivi, false/*suivi*/);
			}			
		}
	}
	
	private boolean majRecursiveValeurDansSuivi(VarL4GNode varSuivi, boolean majAFaire)
	{
		// Stops the walk and hands the flag back unchanged when the stack context has changed.
		if (idCtxtPile != InfosIHMComm.stack.getCurrentContextId())
		{
			return majAFaire;
		}
		if (varSuivi != null)
		{
			// The element must be the same object and the indices must agree. Both sides unindexed
			// match; pos1 alone matches on pos1 only, so an order for index 2 also matches a node
			// at (2,5); both positions must match when pos2 is given.
			if (varSuivi.getEltVarProp() == eltVarProp
					&& ((L4GPos1.length() == 0 && varSuivi.getPos1() == 0)
							|| (L4GPos1.length() != 0 && L4GPos2.length() == 0 && Integer.parseInt(L4GPos1) == varSuivi.getPos1())
							|| (L4GPos2.length() != 0 && Integer.parseInt(L4GPos1) == varSuivi.getPos1() && Integer.parseInt(L4GPos2) == varSuivi.getPos2())))
			{
				// The hexa display choice is copied only to alphanumeric nodes.
				if (L4GDataType.startsWith("A"))
				{
					varSuivi.setHexa(inHexa);
				}
				// The flag is passed back up through the recursion. In depth-first order the first
				// match receives the value, and later matches only refresh their display.
				if (majAFaire)
				{
					if (value instanceof DbgErreur)
					{
						// Risque d'erreur quand la variable etait accessible globalement et devient locale
						DbgErreur erreur = (DbgErreur)value;
						// These two codes reset the node to an invalid context when the context is
						// locally generated or the name is a reserved word. Any other error object
						// is shown as the value.
						switch (erreur.getCode())
						{
							case DebugConsts.DBG_ERR_SYMBOL_NOT_FOUND :
							case DebugConsts.DBG_ERR_AS400_VA_NTR :
								if (this.ctxt.isLocalGenerated() ||
									this.isMotReserve ||
									this.isMotReserveDansFID)
								{
									varSuivi.resetToInvalidContext();
									varSuivi.updateIHM();
									majAFaire = false;
								}
								break;
						}
					}
					if (majAFaire)
					{
						varSuivi.m_NodeValue.setValueAndUpdateIHM(value);
						majAFaire = false;
					}
				}
				else
				{
					varSuivi.updateIHM();
				}
			}
			// Stockage eventuel dans la liste des DS a mettre a jour
			else if (aMettreAJour != null && varSuivi.mustHaveValue())
			{
				String nomDS = "";
				if (varSuivi.getMetaType() == 6)
				{
					nomDS = varSuivi.getEltVarProp().getAttribute("nom");
				}
				else if (varSuivi.getEltL4G() != null)
				{
					nomDS = varSuivi.getEltL4G().getAttribute("DS");
				}
				if (nomDS.length() != 0 && (varType.indexOf("ds_field") != -1 && nomDS.equals(this.L4GDS) || varType.equals("ds") && nomDS.equals(this.L4GName)))
				{
					aMettreAJour.put(varSuivi.formatName(true), varSuivi);
				}
			}
			// Children are visited after their parent, and each one gets the flag left by the
			// previous sibling.
			for (int i=0; i<varSuivi.getChildCount(); i++)
			{
				majAFaire = majRecursiveValeurDansSuivi(varSuivi.getChildren(i), majAFaire);
			}
		}
		return majAFaire;
	}

}
