package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.Debugger;
import com.quasato.adelia.debugger.control.DebuggerException;
import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.DbgErreur;
import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.ParserXML;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Classe permettant de tenir à jour un point d'arrêt et de le transmettre
 * (activation ou désactivation) au débogueur client ou serveur.
 */
public class BreakpointComm
{
  private static final int SET_BREAKPOINT = 1;

  private static final int DROP_BREAKPOINT = 2;

  private int action;

  private int numLigL4G;

  private String nomPgm;

  private String nomFichier;

  private boolean isPgmSA;

  private int numFen;

  private boolean isSrcCommun;

  private Element genL3G;

  private String nomSrv;

  private int numSrv;

  private String prefixeSrv;

  private boolean isSrvGenLocal;

  /**
   * Constructeur.
   *
   * @param nouvelEtat int : 0 pour activer le point d'arrêt, sinon désactivation
   * @param bp BreakPoint
   * @param pgm PgmComm
   */
  public BreakpointComm(int nouvelEtat, BreakPoint bp, PgmComm pgm)
  {
    // Only 0 activates; any other value drops the breakpoint.
    if (nouvelEtat == 0)
    {
      action = SET_BREAKPOINT;
    }
    else
    {
      action = DROP_BREAKPOINT;
    }
    numLigL4G = bp.getNumLigne();
    // Both names are copied with new String, so pgm must return non-null values here or this
    // throws NullPointerException.
    nomPgm    = new String(pgm.getNom());
    nomFichier= new String(pgm.getNomFichier());
    isPgmSA   = pgm.isSA();
    numFen = bp.getNumFen();
    isSrcCommun = bp.isSourceCommun();
    nomSrv = null;
    numSrv = -1;
    // These defaults describe a client breakpoint; only the four-argument constructor with a
    // server number other than -1 changes them.
    prefixeSrv = "";
    isSrvGenLocal = true;
    // A standalone program takes its first "Sr" genre, other programs their first "Cl" genre.
    // Either may be null, in which case no command is built.
    if (isPgmSA)
    {
      // recherche le premier genre L3G :
      genL3G = ParserXML.findFirstChild(bp.getLigne(),"Sr");
    }
    else
    {
      // recherche le premier genre L3G où la ligne L4G a été générée
      // il se peut qu'il n'y en ait pas
      genL3G = ParserXML.findFirstChild(bp.getLigne(),"Cl");
    }
  }


  /**
   * Constructeur.
   *
   * @param nouvelEtat int
   * @param bp BreakPoint
   * @param pgm PgmComm
   * @param numSrv int le serveur logique où le point d'arrêt sera mis ;
   *              -1 si le point d'arrêt est dans le client.
   */
  public BreakpointComm(int nouvelEtat, BreakPoint bp, PgmComm pgm, int numSrv)
  {
    this(nouvelEtat, bp, pgm);
    // -1 keeps the client defaults, so isInClient stays true.
    if (numSrv != -1)
    {
      this.numSrv = numSrv;
      if (isPgmSA)
      {
        // A standalone program on a server is always treated as not locally generated.
        isSrvGenLocal = false;
      }
      else
      {
        isSrvGenLocal = pgm.isSrvGenLocal(numSrv);
      }
      // If the server or its ServeurComm can't be found, the resulting NullPointerException leaves
      // nomSrv null and keeps the client-side genre.
      try
      {
        // reperage du serveur
        ServeurComm srvComm = pgm.getSrvPgm(numSrv).getServeurComm();
        nomSrv = srvComm.getNom();
        // For a locally generated server or a standalone program, the genre chosen by the first
        // constructor is kept and prefixeSrv stays empty.
        if (isSrvGenLocal || isPgmSA)
        {
          return;
        }
        if (!isPgmSA)
        {
          prefixeSrv = srvComm.getPrefixe();
        }
        // récupère le bon numéro de genre coté serveur
        String numeroSrv = Integer.toString(numSrv);
		genL3G = ParserXML.findFirstChild(bp.getLigne(),"Sr");
        // Walks the "Sr" siblings until one whose value is the server number written in decimal,
        // e.g. numSrv 3 matches the value "3". If none matches, genL3G ends up null and
        // getStringNumLigL3G reports the line as not generated for this server.
        while (genL3G != null && !numeroSrv.equals(ParserFID.getEltValue(genL3G)))
        {
		  genL3G = ParserXML.findNextSibling(genL3G,"Sr");
        }
      }
      catch (NullPointerException npe)
      {
        // serveur non trouvé : on garde le genre L3G coté client
      }
    }
  }

  /**
   * Retourne le nom du composant où se trouve l'endroit où le point d'arrêt
   * est inséré ; ce nom est exprimé en L4G.
   *
   * @return String
   */
  public String getNomPgm()
  {
    return nomPgm;
  }

  /**
   * Retourne le nom du fichier objet du composant où se trouve l'endroit
   * où le point d'arrêt est inséré.
   *
   * @return String
   */
  public String getNomFichierObjPgm()
  {
    return nomFichier;
  }

  /**
   * Retourne le numéro de ligne où se trouve l'endroit où le point d'arrêt
   * est inséré ; ce numéro est exprimé en L4G.
   *
   * @return int
   */
  public int getNumLigL4G()
  {
    return numLigL4G;
  }

  /**
   * Indique si le point d'arrêt est dans le client
   */
  public boolean isInClient()
  {
    // numSrv is set only by the four-argument constructor with a value other than -1.
    return numSrv == -1;
  }

  /**
   * Retourne true si le point d'arrêt doit etre activé (set_breakpoint)
   * ou false si le point d'arrêt doit etre désactivé (drop_breakpoint)
   *
   * @return boolean
   */
  public boolean isToActivate()
  {
    return action == SET_BREAKPOINT;
  }

  /**
   * Compare l'état actuel du point d'arrêt avec celui passé paramètre
   *
   * @param compare BreakpointComm
   * @return boolean
   */
  public boolean isSameState(BreakpointComm compare)
  {
    // Compares only activate versus drop, not the position of the breakpoint.
    return action == compare.action;
  }

  // --------------------------------------------------------------------------
  // méthodes privées
  // --------------------------------------------------------------------------

  /**
   * Retourne la ligne L3G où se trouve l'endroit où le point d'arrêt est inséré
   * ce numéro est exprimé en L3G, et sa valeur dépend de la plateforme passée
   * en paramètre
   *
   * @param plateforme String : la plateforme pour laquelle on souhaite calculer
   *              le bon numéro de ligne en L3G.
   * @return String null si le genre L3G ou la plateforme est inconnu
   */
  private String getStringNumLigL3G(final String plateforme)
  {
    if (genL3G == null)
    {
        if (numSrv == -1)
        {
            Object[] parametres = new Object[] {nomPgm, new Integer(numLigL4G)};
            InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
                                          MainInfo.m_ResMgr.getString("215"));
        }
        else
        {
            Object[] parametres = new Object[] {nomPgm, new Integer(numLigL4G),
			    nomSrv+" ("+plateforme+")"};
            InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("213",parametres)+" "+
                                          MainInfo.m_ResMgr.getString("215"));
        }
	    return null;
    }
    String attrLigL3G = null;
    // C and Unix platforms read attribute "C", Java reads "J" and OS/400 reads "R" from the genre
    // element.
    if (plateforme.equals("WINDOWS") || plateforme.equals("UNIX_AIX") ||
        plateforme.equals("UNIX_LINUX") || plateforme.equals("UNIX_SOL"))
    {
      attrLigL3G = "C";
    }
    else if (plateforme.equals("JAVA"))
    {
      attrLigL3G = "J";
    }
    else if (plateforme.equals("OS/400"))
    {
      attrLigL3G = "R";
    }
    else
    {
      InfosIHMComm.afficheDEBUG_MSG("!!!!! <BreakPointComm.getStringNumLigL3G()> plateforme inconnue : "+plateforme);
      return null;
    }
    // DOM getAttribute returns an empty string when the attribute is absent, so callers must test
    // for both null and an empty result.
    return genL3G.getAttribute(attrLigL3G);
  }


  /**
   * Créé la commande de débogage ([des]activation d'un point d'arrêt en L3G).
   * L'opération se base sur l'état actuel du point d'arrêt et la plateforme
   * passée comme paramètre.
   *
   * @return Document null si la plateforme n'est pas connue ou si la ligne
   * L3G du point d'arrêt n'est pas trouvée.
   */
  private Document creerCommandeDbg(final String plateforme)
  {
    // caractère suffixant le nom du programme suivant la plateforme,
    // la présence d'un client, ...
    String prefixe;

    String sNumLigL3G = getStringNumLigL3G(plateforme);
    // Null means no genre was found or the platform is unknown; empty means the genre has no line
    // for this platform. A standalone program only gets a warning, other programs get an error.
    if (sNumLigL3G == null || sNumLigL3G.length() == 0)
    {
      if (isInClient() || isSrvGenLocal)
      {
        Object[] parametres = new Object[] {nomPgm, new Integer(numLigL4G)};
        if (isPgmSA)
        {
          InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
            MainInfo.m_ResMgr.getString("216"));
        }
        else
        {
          InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
            MainInfo.m_ResMgr.getString("216"));
        }
	  }
      else
      {
        Object[] parametres = new Object[] {nomPgm, new Integer(numLigL4G),
		  nomSrv+" ("+plateforme+")"};
        if (isPgmSA)
        {
          InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("213",parametres)+" "+
            MainInfo.m_ResMgr.getString("216"));
        }
        else
        {
          InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("213",parametres)+" "+
            MainInfo.m_ResMgr.getString("216"));
        }
      }
      return null;
    }

    if (isPgmSA)
    {
      prefixe = "";
    }
    else
    {
      if (plateforme.equals("JAVA"))
      {
        if (isInClient() || isSrvGenLocal)
        {
          prefixe = "";
          // The window number is padded to two digits, so numFen 5 in a Java client gives
          // "$WINDOW05" and numFen 12 gives "$WINDOW12"; -1 means no window and leaves the suffix
          // empty.
          if (numFen != -1)
          {
            if (plateforme.equals("JAVA"))
            {
              prefixe = "$WINDOW";
            }
            if (numFen < 10)
            {
              prefixe += "0"+Integer.toString(numFen);
            }
            else
            {
              prefixe += Integer.toString(numFen);
            }
          }
        }
        else
        {
          // A remote Java server uses only the server prefix, with no window suffix.
          prefixe = new String(prefixeSrv);
        }
      }
      else
      {
        prefixe = "";
        if (isInClient())
        {
          if (numFen != -1)
          {
            if (numFen < 10)
            {
              prefixe = "0"+Integer.toString(numFen);
            }
            else
            {
              prefixe = Integer.toString(numFen);
            }
          }
          else
          {
            // With no window, the client suffix is "00", or "__" when the source is common and its
            // server program has at least one local instance.
            prefixe = "00";
            // la fiche client n'a pas de pgm L4G
            // on verifie si sa fiche serveur en a un dont l'instance est locale
            if (isSrcCommun && InfosIHMComm.getPgmDepuisNomFichier(nomFichier).aAuMoinsUnSrvGenLocal())
            {
              prefixe = "__";
            }
          }
        }
        else
        {
          // A locally generated server shares the "__" suffix; a remote server uses the prefix
          // read from its ServeurComm in the constructor.
          if (isSrvGenLocal)
          {
            prefixe = "__";
          }
          else
          {
            prefixe = new String(prefixeSrv);
          }
        }
      }
    }


    // The command nests as root, then set_breakpoint or drop_breakpoint, then position with
    // program and L4G line, then a platform-specific position with file or class and the L3G line.
    Document doc = null;
    Element nCommand;
    Element nAction;
    doc = InfosIHMComm.parserCmd.newCommand();
    nCommand = doc.getDocumentElement();
    if (action == SET_BREAKPOINT)
    {
      nAction = doc.createElement("set_breakpoint");
    }
    else
    {
      nAction = doc.createElement("drop_breakpoint");
    }
    nCommand.appendChild(nAction);

    Element nPositionL4G = doc.createElement("position");
    nPositionL4G.setAttribute("program",nomFichier);
    nPositionL4G.setAttribute("line",String.valueOf(numLigL4G));
    nAction.appendChild(nPositionL4G);

    String tagPositionL3G = null;
    String attrFichierL3G = null;
    String fichierL3G     = null;
    String attrLigneL3G   = null;

    if (plateforme.equals("WINDOWS") || plateforme.equals("UNIX_AIX") ||
        plateforme.equals("UNIX_LINUX") || plateforme.equals("UNIX_SOL"))
    {
      tagPositionL3G = "c_position";
      attrFichierL3G = "file";
      // For example, nomFichier "ABC" with suffix "05" gives "ABC05.c".
      fichierL3G = nomFichier+prefixe+".c";
      attrLigneL3G   = "line";
    }
    else if (plateforme.equals("JAVA"))
    {
      tagPositionL3G = "java_position";
      attrFichierL3G = "class";
      String packageJAVA = "";
      PgmComm pgm = InfosIHMComm.getPgmDepuisNomFichier(getNomFichierObjPgm());
      if (pgm != null) {
          if (isInClient() || isSrvGenLocal) {
              packageJAVA = pgm.getClientePackage();
          } else {
              packageJAVA = pgm.getServerPackage();
          }
          // The dot is added only for a non-empty package, giving "pkg.ABC$WINDOW05" or just
          // "ABC$WINDOW05". If no program is found for the file, the class name has no package.
          if(packageJAVA.length()!=0) {
              packageJAVA += ".";
          }
      }
      fichierL3G = packageJAVA + nomFichier+prefixe;
      attrLigneL3G   = "line";
    }
    else if (plateforme.equals("OS/400"))
    {
      tagPositionL3G = "rpg_position";
      attrFichierL3G = "file";
      fichierL3G = nomFichier+prefixe;
      attrLigneL3G   = "line";
    }
    else
    {
      Object[] parametres = new Object[] {getNomPgm(), new Integer(getNumLigL4G())};
      Object[] parametres2 = new Object[] {plateforme};
      InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
        MainInfo.m_ResMgr.getString("217",parametres2));
      return null;
    }
    Element nPositionL3G = doc.createElement(tagPositionL3G);
    nPositionL3G.setAttribute(attrFichierL3G, fichierL3G);
    nPositionL3G.setAttribute(attrLigneL3G, sNumLigL3G);
    nPositionL4G.appendChild(nPositionL3G);

    // Bit 8 of the message level turns on tracing of the command and reply XML.
    if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
    {
        InfosIHMComm.afficheDEBUG_MSG(">> Commande : " +
          InfosIHMComm.parserCmd.fromDocument(doc));
    }

    return doc;
  }


  /**
   * Analyse le retour d'une commande de transmission de point d'arrêt vers le
   * bon débogueur.
   *
   * @param resultat Document : le résultat suite à l'envoi de commande
   * @param dbg Debugger : le débogueur qui a reçu le point d'arrêt
   * @param dechargerSiLimiteAttente boolean  si true alors en cas de 2004
   * (dépassement du nombre de pgm en attente de chargement sur l'AS400)
   * une tentative de déchargement est faite, puis transmission du breakpoint.
   * @return boolean indiquant si le point d'arrêt a bien été transmis ou non
   */
  private boolean analyserResultatTransmettre(Document resultat,
                                                final Debugger dbg,
                                                final boolean dechargerSiLimiteAttente
                                                )
  {
    boolean breakpointOK = false;
    // 1. vérification intégrité retour, et lecture code retour si erreur
    if (resultat == null ||
        resultat.getDocumentElement() == null)
    {
      InfosIHMComm.afficheDEBUG_MSG(">> ERREUR : "+
        "le résultat (retour de SET_BREAK ou DROP_BREAK) n'est pas renseigné");
    }
    else
    {
      // The reply's root has no child when the breakpoint was accepted; any child is read as the
      // refusal.
      Element exception = (Element)resultat.getDocumentElement().getFirstChild();
      if (exception == null) // le breakpoint n'a pas été refusé
      {
        // point d'arrêt positionné !
        if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
        {
          InfosIHMComm.afficheDEBUG_MSG(">>  retour = " +
                                        InfosIHMComm.parserCmd.fromDocument(resultat));
          InfosIHMComm.afficheDEBUG_MSG(">> point d'arrêt transmis.");
        }
        breakpointOK = true;
      }
      else
      {
        String code;
        // le breakpoint a été refusé : analyse du code retour
        if (exception.getNodeName().equals("exception") &&
            (code = exception.getAttribute("code")).length() != 0
           )
        {
          switch (Integer.parseInt(code))
          {
            // The requested state already holds, so this counts as transmitted.
            case DebugConsts.DBG_ERR_BREAKPOINT_ALREADY_EXISTS: // point d'arrêt déjà existant
              InfosIHMComm.afficheDEBUG_MSG(">> point d'arrêt transmis : "+
                "point d'arrêt déjà existant !");
              breakpointOK = true;
            break;
            // The requested state already holds, so this counts as transmitted.
            case DebugConsts.DBG_ERR_BREAKPOINT_NOT_EXISTS: // point d'arrêt déjà supprimé
              InfosIHMComm.afficheDEBUG_MSG(">> point d'arrêt transmis : "+
                "point d'arrêt n'existe déjà plus !");
              breakpointOK = true;
            break;
            case DebugConsts.DBG_ERR_BREAKPOINT_NOT_VALID: // refusé par le débogueur
              if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
              {
                InfosIHMComm.afficheDEBUG_MSG(">>  retour = " +
                                        InfosIHMComm.parserCmd.fromDocument(resultat));
                InfosIHMComm.afficheDEBUG_MSG(">> point d'arrêt NON transmis"+
                                              " : interdit par le débogueur !");
              }
              break;
            // The debugger will report later if the deferred placement fails, so this counts as
            // transmitted for now.
            case DebugConsts.DBG_ERR_BREAKPOINT_DEFERRED: // positionnement différé
              InfosIHMComm.afficheDEBUG_MSG(">> point d'arrêt transmis : "+
                                            "positionnement du point d'arrêt différé (lors du positionnement"+
                                            " si échec alors on sera prévenu)");
              breakpointOK = true;
              break;
            case DebugConsts.DBG_ERR_AS400_MAXPG: // limite des pgm chargés sur AS400 atteinte
              if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
              {
                InfosIHMComm.afficheDEBUG_MSG(">> Limite pgm chargés sur AS400 atteinte :");
                InfosIHMComm.afficheDEBUG_MSG(">>  retour = " +
                                        InfosIHMComm.parserCmd.fromDocument(resultat));
              }
              // tente un déchargement et retransmet le point d'arrêt
              if (dechargerSiLimiteAttente)
              {
                // The retry goes through dechargerEtRetransmettre, which calls
                // transmettreAuDebogueur with false, so a second 2004 on the retried command ends
                // here instead of unloading again.
                breakpointOK = dechargerEtRetransmettre(dbg,exception);
              }
              // Warns when unloading wasn't allowed or didn't make the retry succeed.
              if (!breakpointOK)
              {
                Object[] parametres = new Object[] {InfosIHMComm.currentLogicalServer};
                InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("219",parametres));
              }
              break;
            default:
              if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
              {
                InfosIHMComm.afficheDEBUG_MSG(">>  retour = " +
                                        InfosIHMComm.parserCmd.fromDocument(resultat));
              }
              DbgErreur error = new DbgErreur(exception);
              InfosIHMComm.afficheERROR_MSG(error.toString());
            break;
          }
        }
        else
        {
          if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
          {
            InfosIHMComm.afficheDEBUG_MSG(">> ERREUR : "+
              "le résultat (retour de SET_BREAK ou DROP_BREAK) est mal formé :");
            InfosIHMComm.afficheDEBUG_MSG(">>  retour = " +
                                          InfosIHMComm.parserCmd.fromDocument(resultat));
          }
        }
      }
    }
    // Every path that leaves breakpointOK false, including refusal 106, a malformed reply or a
    // missing result, also shows the not-transmitted message. Standalone programs get a warning,
    // other programs an error.
    if (!breakpointOK)
    {
      if (isInClient() || isSrvGenLocal)
      {
        Object[] parametres = new Object[] {
          getNomPgm(), new Integer(getNumLigL4G())};
        if (isPgmSA)
        {
          InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
            MainInfo.m_ResMgr.getString("297"));
        }
        else
        {
          InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
            MainInfo.m_ResMgr.getString("218"));
        }
      }
      else
      {
        // The server name comes from currentLogicalServer, not from dbg.
        Object[] parametres = new Object[] {getNomPgm(), new Integer(getNumLigL4G()),
          InfosIHMComm.currentLogicalServer+
          " ("+dbg.getPlatform()+")"};
        if (isPgmSA)
        {
          InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("213",parametres)+" "+
            MainInfo.m_ResMgr.getString("298"));
        }
        else
        {
          InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("213",parametres)+" "+
            MainInfo.m_ResMgr.getString("218"));
        }
      }
    }

    return breakpointOK;
  }

  /**
   * Tentative de déchargement d'un pgm (sur limite 2004 dépassée, voir plus haut)
   * puis retransmission du point d'arrêt.
   * Cette méthode ne sera appelée que par analyserResultatTransmettre, ce qui fait que
   * la retransmission se fera avec 'dechargerSiLimiteAttente' à false.
   */
  private boolean dechargerEtRetransmettre(final Debugger dbg, final Element exception)
  {
    InfosIHMComm.afficheDEBUG_MSG("Tentative de déchargement d'au moins un pgm sur le débogueur AS400 : "+
      dbg.getServerName());
    ServeurComm serveur = InfosIHMComm.getSrv(dbg.getServerName());
    if (serveur != null) {
        // Retransmits only when at least one program was unloaded; an unknown server or a failed
        // unload returns false.
        if (serveur.tryToDisposePgmFromException2004(exception,getNomPgm())) {
            // si déchargement correct, on retente
            return transmettreAuDebogueur(dbg, false);
        }
    }
    return false;
  }
  /**
   * Transmet le point d'arrêt à un débogueur (client ou serveur)
   *
   * @param dbg Debugger le débogueur où il faut transmettre le point d'arrêt ;
   * s'il s'agit de dbgSuspendu ou dbgEnAttenteEvenement, utilisera la méthode
   * runCommand, sinon utilisera la méthode runCommandOnSocket (voir Debugger)
   * @param dechargerSiLimiteAttente boolean si true, tentative de déchargement
   * en cas de limite des pgm chargés atteinte
   * @return true si le point d'arrêt a bien été transmis
   */
  public boolean transmettreAuDebogueur(final Debugger dbg, final boolean dechargerSiLimiteAttente)
  {
	Document commande, resultatCmd;
	InfosIHMComm.afficheDEBUG_MSG(" ");
	InfosIHMComm.afficheDEBUG_MSG("Transmission point d'arrêt - Serveur "+dbg.getServerName()+" sur "+dbg.getPlatform());
    commande = creerCommandeDbg(dbg.getPlatform());
    if (commande != null)
    {
      resultatCmd = null;
      try
      {
        if (dbg != InfosIHMComm.dbgSuspendu && dbg != InfosIHMComm.dbgEnAttenteEvenement)
        {
          InfosIHMComm.afficheDEBUG_MSG(">> => runCommandOnSocket()");
          resultatCmd = dbg.runCommandOnSocket(commande);
        }
        else
        {
          InfosIHMComm.afficheDEBUG_MSG(">> => runCommand()");
          resultatCmd = dbg.runCommand(commande);
        }
      }
      catch (DebuggerException doe)
      {
        // A communication failure is reported and returns false without analysing a reply, so code
        // 2004 can't trigger an unload here.
        if (isInClient() || isSrvGenLocal)
        {
          InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("220")+" "+doe.toString());
        }
        else
        {
  		  Object[] parametres = new Object[] {doe.getServerName()};
          InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("221",parametres)+" "+doe.toString());
        }
        if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel() & 8) != 0)
        {
          InfosIHMComm.afficheDEBUG_MSG(">> BreakpointComm.transmettre() => Exception sur runCommand() ou runCommandOnSocket()");
          InfosIHMComm.afficheDEBUG_MSG(">>  => Serveur "+doe.getServerName()+" / Code erreur = "+doe.getErrorCode()+" - "+doe.toString());
          InfosIHMComm.afficheDEBUG_MSG(">>  => "+InfosIHMComm.parserCmd.fromDocument(doe.getDocument()));
        }
        if (isInClient() || isSrvGenLocal)
        {
          Object[] parametres = new Object[] {
            getNomPgm(), new Integer(getNumLigL4G())};
          if (isPgmSA)
          {
            InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
              MainInfo.m_ResMgr.getString("297"));
          }
          else
          {
            InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
              MainInfo.m_ResMgr.getString("218"));
          }
        }
        else
        {
          Object[] parametres = new Object[] {getNomPgm(), new Integer(getNumLigL4G()),
            dbg.getServerName()+" ("+dbg.getPlatform()+")"};
          if (isPgmSA)
          {
            InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("213",parametres)+" "+
              MainInfo.m_ResMgr.getString("298"));
          }
          else
          {
            InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("213",parametres)+" "+
              MainInfo.m_ResMgr.getString("218"));
          }
        }
        return false;
      }
      // analyse le retour
      return analyserResultatTransmettre(resultatCmd, dbg, dechargerSiLimiteAttente);
    }
    else
    {
	  // creerCommandeDbg has already shown why no command was built; this adds the same
	  // not-transmitted message as a refused breakpoint.
	  if (isInClient() || isSrvGenLocal)
      {
  	    Object[] parametres = new Object[] {
          getNomPgm(), new Integer(getNumLigL4G())};
        if (isPgmSA)
        {
  		  InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
            MainInfo.m_ResMgr.getString("297"));
        }
        else
        {
		  InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("212",parametres)+" "+
            MainInfo.m_ResMgr.getString("218"));
        }
      }
	  else
      {
		Object[] parametres = new Object[] {getNomPgm(), new Integer(getNumLigL4G()),
          dbg.getServerName()+" (" + dbg.getPlatform() +")"};
        if (isPgmSA)
        {
          InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("213",parametres)+" "+
            MainInfo.m_ResMgr.getString("298"));
        }
        else
        {
          InfosIHMComm.afficheERROR_MSG(MainInfo.m_ResMgr.getString("213",parametres)+" "+
            MainInfo.m_ResMgr.getString("218"));
        }
      }
      return false;
    }
  }
}
