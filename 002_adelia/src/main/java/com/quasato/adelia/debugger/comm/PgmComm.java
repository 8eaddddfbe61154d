package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.Debugger;
import com.quasato.adelia.debugger.tools.ArrayListIndex;
import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.ParserXML;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*-----------------------------------------------------------------------------*
 |																			   |
 | 		Classe PgmComm -	Partie de la librairie communication et			   |
 | 		                    contenant toutes les informations et actions	   |
 |							relatives aux programmes L4G					   |
 |																			   |
 *-----------------------------------------------------------------------------*/
public class PgmComm
{
// ---------------------------------------------------------------------------
// Donnees sur le programme L4G de base (commun a IHM et Comm) :
// ---------------------------------------------------------------------------
	private InfosPgm infos = null; // infos sur le programme
	private String fichier; // le nom du fichier du pgm
	private int typePgm;
	private static final int	PGM_VAI = 1;
	private static final int	PGM_VAB = 2;
	private static final int	PGM_SA  = 3;
	private static final int	PGM_WAI = 4;
	private static final int	PGM_WAB = 5;
	private static final int	PGM_UNKNOWN = -1;
	private boolean debogable; // le pgm est-il debogable ?
	private ArrayListIndex serveursPgm = null; // infos sur les differents serveurs sur lesquels s'execute ce pgm
	private boolean auMoinsUnSrvGenLocal = false;

	/********************************************
	 * Classe imbriquee pour les donnees propres
	 * a chaque serveur en mode SA & VA / WA
	 */
	class SrvPgm
	{
		// ---------------------------------------------------------------------
		// Donnees sur le serveur sur lequel s'execute ce programme (si necessaire)
		// ---------------------------------------------------------------------
		private ServeurComm infosSrvComm = null; // infos sur le serveur dans le cas courant
		private String nom = null; // nom du serveur si ServerLog ou bien nom du serveur si infosSrvComm n'est pas initialise
		private boolean debogable = true; // le pgm est-il debogable sur ce serveur ?
		private int numSrvFID; // numero du serveur dans le FID s'il y en a plusieurs pour ce pgm
		private static final int NUM_SRV_INDEFINI = -99;
		private static final int NUM_SRV_PGMSA = 0;
		// gestion du mode pas-a-pas / step-in :
		private boolean pasAPasPossible = true; // mis a false en cas d'erreur de generation des fichiers de correspondances
		private boolean correspondancesATransmettre = true;
		private boolean est1ereDemandeCorrespondances = true;
		private RdV finInitCorrespondances = new RdV();
		// RdV: classe de Rendez-vous bloquant, le thread appelant attend sur attendre() jusqu'a ce qu'il soit rendu par terminer().
		class RdV
		{
			boolean estFini = false;
			/**
			 * Sets estFini before notifyAll(), so an attendre() that comes later returns at once
			 * instead of waiting.
			 */
			synchronized void terminer()
			{ try { estFini = true; notifyAll(); } catch (IllegalMonitorStateException e)
				{ InfosIHMComm.afficheDEBUG_MSG(" "); InfosIHMComm.afficheDEBUG_MSG("**** ERREUR : IllegalMonitorStateException dans PgmComm.SrvPgm.RdV.terminer()"); InfosIHMComm.afficheDEBUG_MSG(" "); }
			}
			/**
			 * Waits only while estFini is false. notifyAll() in terminer() wakes every waiting
			 * thread.
			 */
			synchronized void attendre()
			{ try { if (!estFini) wait(); } catch (IllegalMonitorStateException e)
				{ InfosIHMComm.afficheDEBUG_MSG(" "); InfosIHMComm.afficheDEBUG_MSG("**** ERREUR : IllegalMonitorStateException dans PgmComm.SrvPgm.RdV.attendre()"); InfosIHMComm.afficheDEBUG_MSG(" "); } catch (InterruptedException e)
				{ /* normalement jamais pour la classe RdV car personne n'interrompt  */ }
			}
		}
		// correspondances de numeros de lignes entre L4G et RPG :
		private HashMap correspondancesRPGL4G = null; // pour un pgm et un serveur, la HashMap contient clef = numRPG, valeur = numL4G
		private int dernierSrv;
		private int numService;
		private int numBloc;
		private boolean blocACreer;
		private InitLines initLines = new InitLines();
    	private static final int MODE_BLOC = 1;
    	private static final int MODE_SERVICE = 2;
    	private static final int AUTRE = 0;
    	private static final int DEB = 1;
    	private static final int FIN = 2;
    	private static final int LIG = 3;
    	private static final int PROC = 4;
    	private static final int RUPT = 5;


		// constructeur avec une infosSrvComm deja calculee
		SrvPgm(ServeurComm infosSrvComm, int numSrvFID)
		{
			this.infosSrvComm = infosSrvComm;
			this.nom = null;
			this.numSrvFID = numSrvFID;
		}


		// constructeur avec un nom de serveur depuis le Log (serveur en generation locale)
		SrvPgm(String nomSrv, int numSrvFID)
		{
			this.infosSrvComm = null;
			this.nom = new String(nomSrv);
			this.numSrvFID = numSrvFID;
		}


		/*-----------------------------------------------------------------*/
		/* Calcul des correspondances de numeros de lignes RPG et L4G      */
		/*-----------------------------------------------------------------*/


		// lancer le calcul dans un thread propre
		private void lancerInitCorrespondancesRPGL4G()
		{
			// le calcul n'est lance qu'une seule fois :
			if (!est1ereDemandeCorrespondances) return;
			est1ereDemandeCorrespondances = false;

			// reinitialiser les donnees stockant les numeros de lignes RPG et L4G :
			correspondancesRPGL4G = new HashMap ();

			// The computation runs once per SrvPgm. The map is created before the thread starts,
			// so readers that lock on it never find it null.
			Thread threadInitCorrespondances = new Thread (new Runnable ()
			{
				// terminer() is called even when initialiserCorrespondancesRPGL4G returns early on
				// a missing source, so waiters are released with an empty map.
				public void run () { initialiserCorrespondancesRPGL4G (); finInitCorrespondances.terminer (); }
			});
			threadInitCorrespondances.start ();
		}
		
		/*--------------------------*/
		/* Parcours du document XML */
		/*--------------------------*/

		// calcul des correspondances RPG/L4G :
		private void initialiserCorrespondancesRPGL4G ()
		{
			// verrouiller la hashMap :
			synchronized (correspondancesRPGL4G)
			{
				// se positionner sur la balise de source du pgm L4G :
		    	Element source = ParserFID.getElementSourcePgm ((Document) infos.getDocumentObject ());
		    	
		    	// Without a source tag, no temporary file is begun and the map stays empty. Every
		    	// RPG line then resolves to -1.
		    	if (source == null) return;
		    	
		    	Object [] parametres = { PgmComm.this.getNom (), getNom () };
		    	InfosIHMComm.afficheINFO_MSG (MainInfo.m_ResMgr.getString ("214", parametres) + " " + MainInfo.m_ResMgr.getString ("251"));
		    	
		    	// preparer la creation des fichiers temporaires :
		    	initLines.beginInit ();
		    	numBloc = 0;
		    	numService = 0;
		    	blocACreer = true;
		    	
		    	// explorer recursivement le source et creer les correspondances RPG-L4G :
		    	initRecursiveCorrespondancesRPGL4G (source, PgmComm.this.isSA () ? SrvPgm.this.MODE_BLOC : SrvPgm.this.MODE_SERVICE);
		    	
		    	initLines.endInit ();
		    	
		    	InfosIHMComm.afficheINFO_MSG (MainInfo.m_ResMgr.getString ("214", parametres) + " " + MainInfo.m_ResMgr.getString ("252"));
			}
		}
		
		private int typeLigne (Element ligneL4G)
		{
			// Tag names are compared exactly and case-sensitively. Any other tag counts as AUTRE
			// and is only walked through.
			if (ligneL4G.getTagName ().equals ("Deb")) return SrvPgm.this.DEB;
			if (ligneL4G.getTagName ().equals ("Fin")) return SrvPgm.this.FIN;
			if (ligneL4G.getTagName ().equals ("Lig")) return SrvPgm.this.LIG;
			if (ligneL4G.getTagName ().equals ("Proc")) return SrvPgm.this.PROC;
			if (ligneL4G.getTagName ().equals ("Rupt")) return SrvPgm.this.RUPT;
			return SrvPgm.this.AUTRE;
		}
		
		// methode recursive sur les descendants de ligneL4G : tester si leur ligne RPG et le serveur correspondent a ceux de ce pgm/serveur
		private void initRecursiveCorrespondancesRPGL4G (Element ligneL4G, int mode)
		{
			String	nomTmp = null;
			String	sSrv = null;
			int	srvLigneL4G = SrvPgm.this.NUM_SRV_INDEFINI;
			int	i;
			int	typeLigneL4G = typeLigne (ligneL4G);
			
			switch (typeLigneL4G)
			{
			case DEB:
			case FIN:
			case LIG: // reagir aux balises <Lig>, <Deb> ou <Fin> :
				
				// tester le numero de serveur :
				if (PgmComm.this.isSA ())
				{
					srvLigneL4G = SrvPgm.this.NUM_SRV_PGMSA; // pas d'attribut 's' dans <Lig>
					sSrv = Integer.toString (srvLigneL4G);
				}
				else
				{
					// An empty "s" attribute maps to NUM_SRV_INDEFINI (-99), which no server
					// number in the log matches, so the line is skipped.
					sSrv = ligneL4G.getAttribute ("s");
					if (sSrv.length () == 0)
						srvLigneL4G = SrvPgm.this.NUM_SRV_INDEFINI;
					else
					{
						srvLigneL4G = Integer.parseInt (sSrv);
						// A value of -1 means the server of this SrvPgm. sSrv is rewritten as
						// well, so the textual comparison with the <Sr> value below still matches.
						if (srvLigneL4G == -1) { srvLigneL4G = numSrvFID; sSrv = Integer.toString (srvLigneL4G); }
					}
				}
				
				// In service mode, coming back to this server after a line on another server, or
				// after a non-line tag, opens a new service. Example: lines on servers 2,3,2 with
				// numSrvFID 2 give two services.
				if (mode == SrvPgm.this.MODE_SERVICE && srvLigneL4G != dernierSrv && srvLigneL4G == numSrvFID)
				{
					// on revient sur le serveur courant : nouveau service
					blocACreer = true;
				}
				
				// Updated for lines on every server, not only this one, so that the return test
				// above sees the previous line whatever its server.
				dernierSrv = srvLigneL4G;
				
				if (srvLigneL4G != numSrvFID) break; // on n'analyse que les lignes sur le serveur de ce SrvPgm

				if (blocACreer)
				{
					if (mode == SrvPgm.this.MODE_SERVICE)
					{	// on cree un service pour cette partie de module:
				    	numService++;
				    	char [] num4 = {'0','0','0','0'};
				    	nomTmp= Integer.toString (numService);
						char [] num = nomTmp.toCharArray ();
				    	// completer a gauche par des zeros sur quatre caracteres :
				    	i = nomTmp.length ()-1;
				    	int j = 3;
				    	while (i >= 0 && j >= 0)
				    	{
				    		num4[j] = num[i];
				    		i--;j--;
				    	}
				    	nomTmp = String.valueOf (num4);
					}
					else	// on cree un bloc pour cette partie de module:
					{
				    	numBloc++;
				    	nomTmp="B" + Integer.toString (numBloc);
					}
					
					initLines.newBlock (nomTmp);
					blocACreer = false;
				}
				
				// chercher la balise <Sr> de ce serveur parmi les enfants de ligneL4G :
				for (Element infosRPG = ParserXML.findFirstChild (ligneL4G, "Sr"); infosRPG != null; infosRPG = ParserXML.findNextSibling (infosRPG, "Sr"))
				{
					// juste cette balise-la :
					if (sSrv.equals (ParserFID.getEltValue (infosRPG)))
					{	// ajouter la correspondance :
						String numL4G = ligneL4G.getAttribute ("n");
						String numRPG = infosRPG.getAttribute ("R");
						if (numRPG.length () != 0)
						{	// ajouter une ligne RPG :
							// The map key is the RPG line as a decimal string, matching the lookup
							// in getlineL4GFromRPG. A duplicate RPG line keeps the last L4G line
							// and is only logged. Both pairs are still written to the file.
							Object numOld = correspondancesRPGL4G.put (numRPG, numL4G);
							if (numOld != null)
							{
								InfosIHMComm.afficheDEBUG_MSG (" ");
								InfosIHMComm.afficheDEBUG_MSG ("**** ERREUR pgm "+PgmComm.this.getNom ()+" srv "+SrvPgm.this.getNom ()+" : Incohérence dans fichier XML, la ligne RPG n°" + numRPG + " est associée à plusieurs lignes L4G dont la n°" + numL4G);
								InfosIHMComm.afficheDEBUG_MSG (" ");
							}
							initLines.addLines (numL4G, numRPG);
						}
						numRPG = infosRPG.getAttribute ("FinR");
						if (numRPG.length () != 0)
						{	// ligne de fin de service
							// "-1" as the L4G number marks the RPG end line of a service.
							initLines.addLines ("-1", numRPG);
						}
						break; // seule la 1ere balise correspondante est prise en compte
					}
				}
				
				break;
				
			default: // tester les autres balises :
				
				// Any non-line tag breaks the server sequence, so the next line on this server
				// starts a new service.
				dernierSrv = SrvPgm.this.NUM_SRV_INDEFINI;
				if (typeLigneL4G == PROC || typeLigneL4G == RUPT)
				{
		    		// The "type" attribute must not be empty, otherwise charAt(0) throws
		    		// StringIndexOutOfBoundsException.
		    		char type = ligneL4G.getAttribute ("type").charAt (0);
		    		
		    		if (type == 'A' || type == 'S')
		    		{
		    			// mode is a parameter, so block mode applies only to the descendants of
		    			// this tag. Sibling tags keep the caller's mode.
		    			mode = SrvPgm.this.MODE_BLOC;
		    			// pour toute partie de module de type 'A' ou 'S' on cree un nouveau bloc
		    			blocACreer = true;
		    		}
				}
				NodeList childList = ligneL4G.getChildNodes (); // tous les enfants de ligneL4G
				// Children are visited in document order, which fixes the order of blocks and
				// lines in the files. <Lig>, <Deb> and <Fin> are not descended into; their <Sr>
				// children are read directly above.
				for (i=0; i<childList.getLength (); i++)
				{	// recommencer recursivement pour chaque enfant de ligneL4G :
					Node children = childList.item (i);
					if (children != null && children.getNodeType () == Node.ELEMENT_NODE)
						initRecursiveCorrespondancesRPGL4G ((Element)children, mode);
	            }
				break;
			}
		}
		
		/*---------------------------------------------------*/
		/* Suppression du fichier de correspondances RPG/L4G */
		/*---------------------------------------------------*/
		
		private void removeTempFiles ()
		{
			if (initLines == null) return;
			
			initLines.removeFiles ();
		}
		
		/*----------------------------------------------------------------------*/
		/* Getter du numero de ligne L4G correspondant au numero de ligne RPG */
		/*----------------------------------------------------------------------*/
		
		// aller chercher le numero de ligne L4G dans la table de hashage correspondancesRPGL4G :
		private int getlineL4GFromRPG (int lineRPG)
		{
			// lancer le calcul (si ce n'est pas deja fait) :
			if (est1ereDemandeCorrespondances) lancerInitCorrespondancesRPGL4G ();
			
			// bloquer en attendant que le calcul des correspondances RPG/L4G soit fait
			finInitCorrespondances.attendre ();
			
			// lire la table de hashage
			Object lineL4G = null;
			synchronized (correspondancesRPGL4G)
			{
				// The lookup key uses the same decimal-string form as the keys written in
				// initRecursiveCorrespondancesRPGL4G.
				lineL4G = correspondancesRPGL4G.get (new Integer (lineRPG).toString ());
			}
			if (lineL4G == null)
			{
				// -1 is returned silently when asked for; any other missing RPG line is logged
				// before -1 is returned.
				if (lineRPG != -1)
				{
					InfosIHMComm.afficheDEBUG_MSG (" ");
					InfosIHMComm.afficheDEBUG_MSG ("**** ERREUR pgm "+PgmComm.this.getNom ()+" : pas de correspondance de ligne L4G pour la ligne RPG n°" + lineRPG + " - Normal si ordre APPELER_DLL ou QUITTER");
					InfosIHMComm.afficheDEBUG_MSG (" ");
				}
				return -1;
			}
			else
				return Integer.parseInt (lineL4G.toString ());
		}	
		
		/*---------------------------------------------------------------------*/
		/* Fichiers de correspondances RPG/L4G pour ce serveur du pgm          */
		/*---------------------------------------------------------------------*/
		private ArrayList getFichiersCorrespondancesRPGL4G ()
		{
			// Requires lancerInitCorrespondancesRPGL4G to have been called first; otherwise the
			// wait is never released. Returns the live list of files, not a copy.
			finInitCorrespondances.attendre ();
			
			synchronized (correspondancesRPGL4G)
			{
				return initLines.fichiersTemp;
			}
		}
		
		/**
		 * Local-generation servers carry only the name from the log. Other servers take their name
		 * from the shared ServeurComm.
		 */
		public String getNom () { if (nom != null) return nom; else return infosSrvComm.getNom (); }
		public ServeurComm getServeurComm () { if (infosSrvComm != null) return infosSrvComm; else return null; }
		/**
		 * For a server with a ServeurComm, both this flag and the ServeurComm flag must be true.
		 */
		public boolean isDebogable () { if (infosSrvComm == null) return debogable; else return debogable && infosSrvComm.isDebogable (); }
		private void setDebogable (boolean debogable) { this.debogable = debogable; }
		/**
		 * Step mode needs the files to have been generated without error and already transmitted
		 * to the server.
		 */
		public boolean isStepAndStepInPossible () { return pasAPasPossible && !correspondancesATransmettre; }
		public boolean isCorrespondancesTransmitted () { return !correspondancesATransmettre; }
		public void setCorrespondancesTransmitted (boolean isTransmitted) { correspondancesATransmettre = !isTransmitted; }
		public boolean isGenLocal () { return infosSrvComm == null; }
		
		// ---------------------------------------------------------------------------
	    // Gestion des fichiers generes a l'avance
	    // ---------------------------------------------------------------------------

		class InitLines // prendre les correspondances RPG/L4G pour un pgm : faire les fichiers
    	{
			// pour ecrire chaque ligne d'un fichier temporaire :
			private BufferedWriter writer = null;
			private File tempFile = null;
			// parametres generaux
			private ArrayList fichiersTemp = null;
			/**
			 * Counts characters (String.length()), not encoded bytes. In UTF-8 a non-ASCII
			 * character takes more than one byte.
			 */
			private int octets;	
			private String currentBlock = null;
			private boolean isEmptyBlock = true;
			/**
			 * Each file holds <command><init_lines file=...><block
			 * name=...>L4G,RPG;...</block></init_lines></command>. A new file is started when a
			 * write would pass this size.
			 */
			private static final int MAX_SIZE = 32000;
    		
			InitLines ()
			{
				octets = 0;
				fichiersTemp = new ArrayList (2);
			}

			private void newFile ()
			{
				// pas de nouveau fichier si erreur deja rencontree :
				if (!pasAPasPossible) return;
				
				tempFile = null;
				octets = 0;
				writer = null;
				
				// creer un fichier temporaire
				try {
					// A null suffix makes File.createTempFile use ".tmp". The file is listed
					// before the writer is opened, so removeFiles deletes it too.
					tempFile = File.createTempFile ("IWSdbg",null);
					fichiersTemp.add (tempFile);
				} catch (IOException e)
				{
					InfosIHMComm.afficheERROR_MSG (MainInfo.m_ResMgr.getString ("248") + " " + e.getMessage ());
					Object [] parametres = { PgmComm.this.getNom (), SrvPgm.this.getNom () };
					InfosIHMComm.afficheWARNING_MSG (MainInfo.m_ResMgr.getString ("214", parametres) + " " + MainInfo.m_ResMgr.getString ("247"));
					
					// passage a false de pasAPasPossible pour eviter d'autres messages d'erreur :
					pasAPasPossible = false;
					return;
				}
				
				try {
					writer = new BufferedWriter (new OutputStreamWriter (new FileOutputStream (tempFile.getCanonicalPath ()), "UTF8"));
				} catch (IOException e)
				{
					Object [] param = { tempFile.toString () };
					InfosIHMComm.afficheERROR_MSG (MainInfo.m_ResMgr.getString ("249", param) + " " + e.getMessage ());
					Object [] parametres = { PgmComm.this.getNom (), SrvPgm.this.getNom () };
					InfosIHMComm.afficheWARNING_MSG (MainInfo.m_ResMgr.getString ("214", parametres) + " " + MainInfo.m_ResMgr.getString ("247"));
					
					// passage a false de pasAPasPossible pour eviter d'autres messages d'erreur :
					pasAPasPossible = false;
					tempFile.delete ();
					return;
				}
			}

			private void write (String s)
			{
				// passer a un nouveau fichier si la taille maximale est depassee :
				if ((octets + s.length ()) > MAX_SIZE)
					beginFile ();
				// The rollover is decided before the write, and the closing tags go through
				// writeWithoutControl, so a finished file can pass MAX_SIZE by the length of those
				// tags.
				writeWithoutControl (s);
			}

			private void writeWithoutControl (String s)
			{
				try {
					writer.write (s);
				} catch (IOException e)
				{
					Object [] param = { tempFile.toString () };
					InfosIHMComm.afficheERROR_MSG (MainInfo.m_ResMgr.getString ("249", param) + " " + e.getMessage ());
					Object [] parametres = { PgmComm.this.getNom (), SrvPgm.this.getNom () };
					InfosIHMComm.afficheWARNING_MSG (MainInfo.m_ResMgr.getString ("214", parametres) + " " + MainInfo.m_ResMgr.getString ("247"));
					
					// passage a false de pasAPasPossible pour eviter d'autres messages d'erreur :
					pasAPasPossible = false;
					return;
				}
				octets += s.length ();
			}

			private void beginFile ()
			{
				// pas de nouveau fichier si erreur deja rencontree :
				if (!pasAPasPossible) return;

				// si un fichier etait deja ouvert il faut le terminer :
				String savedCurrentBlock = null;
				// The block name is saved before endFile(), because endBlock() resets currentBlock
				// to null. The block is then reopened in the new file under the same name.
				if (tempFile != null)
				{
					if (currentBlock != null)
						savedCurrentBlock = new String (currentBlock);
					endFile ();
				}
				
				newFile ();
				
				// noter le debut du fichier :
				String RPGfile = null;
				if (PgmComm.this.isSA ())
					RPGfile = new String (PgmComm.this.getNomFichier ());
				else
					RPGfile = new String (PgmComm.this.getNomFichier () + SrvPgm.this.getServeurComm ().getPrefixe ());
				// Goes through writeWithoutControl so that the header itself can never trigger
				// another rollover.
				writeWithoutControl ("<command><init_lines file=\"" + RPGfile +"\">");
				
				// en repartir avec le meme bloc s'il y en avait :
				if (savedCurrentBlock != null)
					beginBlock (savedCurrentBlock);
			}
			
			private void endFile ()
			{
				// rien a faire si erreur deja rencontree :
				if (!pasAPasPossible) return;

				// noter la fin du fichier :
				endBlock ();
				writeWithoutControl ("</init_lines></command>");
				
				try {
					writer.flush ();
					writer.close ();
				} catch (IOException e)
				{
					Object [] param = { tempFile.toString () };
					InfosIHMComm.afficheERROR_MSG (MainInfo.m_ResMgr.getString ("250", param) + " " + e.getMessage ());
					Object [] parametres = { PgmComm.this.getNom (), SrvPgm.this.getNom () };
					InfosIHMComm.afficheWARNING_MSG (MainInfo.m_ResMgr.getString ("214", parametres) + " " + MainInfo.m_ResMgr.getString ("247"));
					
					// passage a false de pasAPasPossible pour eviter d'autres messages d'erreur :
					pasAPasPossible = false;
					return;
				} 
			}
			
			private void beginBlock (String blockName)
			{
				// pas de nouveau bloc si erreur deja rencontree :
				if (!pasAPasPossible) return;
				
				// si un bloc etait deja ouvert il faut le terminer :
				if (currentBlock != null) endBlock ();
				
				String newBlock = new String ("<block name=\""+blockName+"\">");
				write (newBlock);
				currentBlock = new String (blockName);
				isEmptyBlock = true;
			}

			private void endBlock ()
			{
				// rien a faire si erreur deja rencontree :
				if (!pasAPasPossible) return;
				
				if (currentBlock != null)
				{
					if (isEmptyBlock)
						writeWithoutControl ("0,0;"); // un bloc ne doit pas etre vide
					writeWithoutControl ("</block>");
					currentBlock = null;
				}
			}
			
			void beginInit ()
			{
				beginFile ();
			}

			void endInit ()
			{
				// Run even after an error, so the list is trimmed whatever state the files are in.
				fichiersTemp.trimToSize ();
				
				// rien a faire si erreur deja rencontree :
				if (!pasAPasPossible) return;
				
				endFile ();
			}
			
			void newBlock (String blockName)
			{
				// pas de nouveau bloc si erreur deja rencontree :
				if (!pasAPasPossible) return;
				
				beginBlock (blockName);
			}
			
			void addLines (String nL4G, String nRPG)
			{
				// pas de lignes si erreur deja rencontree :
				if (!pasAPasPossible) return;
				
				String newLines = new String (nL4G + "," + nRPG + ";");
				write (newLines);
				isEmptyBlock = false;
			}
			
			void removeFiles ()
			{
				if (fichiersTemp == null) return;
				
				Iterator iFile = fichiersTemp.iterator ();
				// Files are deleted and the list is emptied, so a second call finds nothing to do.
				while (iFile.hasNext ())
					((File) iFile.next ()).delete ();
				fichiersTemp.clear ();
			}
    	}
	}


// ---------------------------------------------------------------------------
// Methodes :
// ---------------------------------------------------------------------------


// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
// Gestion de la liste de serveurs sur lesquels s'execute ce pgm (si necessaire)
// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	// retrouver le numero du SrvPgm dans le tableau serveursPgm ; renvoie -1 si non trouve.
	public int getIndexSrvPgm (String nomSrv)
	{
		// Indices run from getFirstIndex() to getFirstIndex()+size()-1. For non-SA programs the
		// first index is the number of the first <ServeurLog>. Returns -1 when no name matches.
		int i = serveursPgm.getFirstIndex ();
		int iMax = i + serveursPgm.size ();

		SrvPgm	 srvPgm = null;

		while (i < iMax)
		{
			srvPgm = getSrvPgm (i);
			if (srvPgm != null)
			{
				if (srvPgm.getNom ().equals (nomSrv)) return i;
			}
			i++;
		}
		return -1;
	}

	public SrvPgm getSrvPgm (int indexSrv)
	{
		SrvPgm srvPgm = null; 
		// An index outside the list gives null instead of an exception.
		try { srvPgm = (SrvPgm) serveursPgm.get (indexSrv); } catch (IndexOutOfBoundsException e) {}
		return srvPgm;
	}
	
	public SrvPgm getSrvPgm (String nomSrv)
	{
		return getSrvPgm (getIndexSrvPgm (nomSrv));
	}

	private ServeurComm getServeurComm (int indexSrv)
	{
		SrvPgm srvPgm = getSrvPgm (indexSrv);
		if (srvPgm == null) return null;
		return srvPgm.getServeurComm ();
	}

	public boolean isSrvGenLocal (int indexSrv)
	{
		SrvPgm srvPgm = getSrvPgm (indexSrv);	
		return (srvPgm != null && srvPgm.isGenLocal ()); 
	}

	public boolean isSrvDebogable (int indexSrv)
	{
		SrvPgm srvPgm = getSrvPgm (indexSrv);
		if (srvPgm == null)
			return false;
		else if (srvPgm.isGenLocal ())
			return srvPgm.isDebogable () && debogable; // pour un serveur en genLocal il faut aussi que le pgm soit debogable
		else 
			return srvPgm.isDebogable ();
	}

	public boolean isSrvDebogable (String nomSrv)
	{
		return isSrvDebogable (getIndexSrvPgm (nomSrv));
	}

	public void setSrvDebogable (int indexSrv, boolean debogable)
	{
		SrvPgm srvPgm = getSrvPgm (indexSrv);
		if (srvPgm == null) return;
		
		if (!debogable && srvPgm.isDebogable ())
		{
			// effacer les bps si besoin :
			// A faire sur tous les bps du pgm
			Iterator i = InfosIHMComm.mainInfos.getBreakPointIterator (getNomFichier (), getNbLignes ());
			while (i.hasNext ())
			{
				BreakPoint bpIHM = (BreakPoint) ((Map.Entry) i.next ()).getValue ();
				// celui-ci est-il actif ?
				if ((bpIHM.getEtat () == 0) && (isSA () || bpIHM.isSourceCommun () || bpIHM.isOnServer (indexSrv)))
				{	// supprimer le breakpoint pour ce serveur seulement :
					gererBreakPointParPartie (bpIHM, 1, indexSrv);
					
					if (bpIHM.isSourceCommun ())
						bpIHM.notifyInvalidAtLeastForOne ();
					else
						bpIHM.becomeInvalid ();
				}
			}
		}
		srvPgm.setDebogable (debogable);
	}

	public void setSrvDebogable (String nomSrv, boolean debogable)
	{
		setSrvDebogable (getIndexSrvPgm (nomSrv), debogable);
	}

	public boolean isStepAndStepInPossible (int indexSrv)
	{
		SrvPgm srvPgm = getSrvPgm (indexSrv);
		if (srvPgm == null) return false; else return srvPgm.isStepAndStepInPossible ();
	}

	public boolean isStepAndStepInPossible (String nomSrv)
	{
		return isStepAndStepInPossible (getIndexSrvPgm (nomSrv));
	}

	public boolean isCorrespondancesTransmitted (int indexSrv)
	{
		SrvPgm srvPgm = getSrvPgm (indexSrv);
		return (srvPgm != null && srvPgm.isCorrespondancesTransmitted ());
	}

	public boolean isCorrespondancesTransmitted (String nomSrv)
	{
		return isCorrespondancesTransmitted (getIndexSrvPgm (nomSrv));
	}

	public void setCorrespondancesTransmitted (int indexSrv, boolean isTransmitted)
	{
		SrvPgm srvPgm = getSrvPgm (indexSrv);
		if (srvPgm == null) return;
		
		srvPgm.setCorrespondancesTransmitted (isTransmitted);
	}

	public void setCorrespondancesTransmitted (String nomSrv, boolean isTransmitted)
	{
		setCorrespondancesTransmitted (getIndexSrvPgm (nomSrv), isTransmitted);
	}

	// ---------------------------------------------------------------------------
	// Constructeur :
	// ---------------------------------------------------------------------------

	public PgmComm (InfosPgm infos)
	{
		this.infos = infos;
		debogable = true;
		this.auMoinsUnSrvGenLocal = false;
		
		// recuperation du nom du fichier du pgm l4g
		fichier = ParserFID.getFichierPgm ((Document) infos.getDocumentObject ());
		
		// initialiser le type du pgm
		String typeSourcePgm = infos.getType ();
		// An unknown type leaves serveursPgm null and the program non-debuggable. Methods that
		// walk serveursPgm then throw NullPointerException, which removeTempFiles and
		// hasActiveBreakpointOnServer catch.
		if (typeSourcePgm.equals ("SourceVAI")) typePgm = PGM_VAI;
		else if (typeSourcePgm.equals ("SourceVAB")) typePgm = PGM_VAB;
		else if (typeSourcePgm.equals ("SourceSA")) typePgm = PGM_SA;
		else if (typeSourcePgm.equals ("SourceWAI")) typePgm = PGM_WAI;
		else if (typeSourcePgm.equals ("SourceWAB")) typePgm = PGM_WAB;
		else
		{
			typePgm = PGM_UNKNOWN;
			// forcer debogage impossible
			debogable = false;
			return;
		}
		
		// creer la liste des infos serveur utilisee plus tard
		Element eltServeursLog;
		Iterator i;

		if (isSA ())
		{
			serveursPgm = new ArrayListIndex (0);
			i = InfosIHMComm.getIteratorServeurs ();
			while (i.hasNext ())
			{
				Map.Entry e = (Map.Entry) i.next ();
				// SA program: one entry per known server, all numbered 0 in the FID, because SA
				// lines carry no "s" attribute.
				serveursPgm.add (new SrvPgm ((ServeurComm) e.getValue (), 0));
			}
		}
		else
		{
			// rechercher la 1ere balise <ServeurLog> :
			eltServeursLog = ParserFID.getElementServeursLog ((Document) infos.getDocumentObject ());
			Element eltSrvLog = ParserXML.findFirstChild (eltServeursLog, "ServeurLog");
		    if (eltSrvLog != null)
		    {	// la liste des serveurs commence au numero du 1er <ServeurLog>
				// The list index equals the FID server number. Example: a first <ServeurLog> of 3
				// gives entries at indices 3, 4, 5.
				int numSrvInFID = Integer.parseInt (ParserXML.getEltValue (eltSrvLog));
				serveursPgm = new ArrayListIndex (numSrvInFID);

				do
		    	{
					// ServeurLog possede nom et genLocal

	 				if (eltSrvLog.getAttribute ("genLocal").equals ("O"))
				    {
	    				this.serveursPgm.add (new SrvPgm (eltSrvLog.getAttribute ("nom"), numSrvInFID));
					    auMoinsUnSrvGenLocal = true;
				    }
				    else
				    {
					    // ServeurComm instances are shared between programs through InfosIHMComm.
					    // A server is created when first seen and completed later if it was
					    // incomplete.
					    ServeurComm Srv = InfosIHMComm.getSrv (eltSrvLog.getAttribute ("nom"));
	    			    if (Srv == null) 
					    {	// ce serveur n'a pas encore ete rencontre
					    	Srv = new ServeurComm (eltSrvLog);
	    			    	InfosIHMComm.addSrv (Srv);
					    }
					    else if (Srv.isIncomplet ())
	    			    {
	    			    	Srv.updateFromServeurLog (eltSrvLog);
	    			    }
	    			  	serveursPgm.add (new SrvPgm (Srv, numSrvInFID));
				    }

	    			// passer a la balise suivante
	    			eltSrvLog = ParserXML.findNextSibling (eltSrvLog, "ServeurLog");
	    			numSrvInFID++; // les numeros de serveur doivent se suivre

	    			// A gap in the numbering is only logged. Entries keep being added at
	    			// consecutive indices, so from that point the index no longer matches the FID
	    			// number.
	    			if (eltSrvLog == null || numSrvInFID == Integer.parseInt (ParserXML.getEltValue (eltSrvLog))) continue;
					
	    			InfosIHMComm.afficheDEBUG_MSG (" ");
	    			InfosIHMComm.afficheDEBUG_MSG ("**** ERREUR pgm "+getNom ()+" : Incohérence de n°de serveur à partir du n°" + ParserXML.getEltValue (eltSrvLog));
	    			InfosIHMComm.afficheDEBUG_MSG (" ");

				} while (eltSrvLog != null);
                serveursPgm.trimToSize ();
		    }
		    else
		    {
		    	// aucun serveur dans le fichier de log
				serveursPgm = new ArrayListIndex ();
                serveursPgm.trimToSize ();
		    }
		}
	}


	// ---------------------------------------------------------------------------
	// Initialisations diverses
	// ---------------------------------------------------------------------------


	public void initialisationAvantDemarrage ()
	{
		// (re)initialiser toutes les demandes de correspondances a faire
		int numSrv = serveursPgm.getFirstIndex ();
		int numSrvMax = numSrv + serveursPgm.size ();
		SrvPgm srvPgm = null;
	
		while (numSrv < numSrvMax)
		{
			// Resetting the transmitted flag makes isStepAndStepInPossible false until the
			// correspondences are sent again.
			srvPgm = getSrvPgm (numSrv);
			if (srvPgm != null)
				srvPgm.correspondancesATransmettre = true;
			numSrv++;
		}
	}
	
	
	// ---------------------------------------------------------------------------
	// Accesseurs - mutateurs
	// ---------------------------------------------------------------------------

	// RECUPERATION DU NOM DU PGM L4G
	public String getNom () { return infos.m_Nom; }
	public String getNomFichier ()  { return fichier; }

	public String getClientePackage () { return infos.getClientePackage (); }
	public String getServerPackage () { return infos.getServerPackage (); }
	
	// EST-CE UN PGM VAI ?
	public boolean isVAI () { return (typePgm == PGM_VAI); }
	
	public boolean isWAI () { return (typePgm == PGM_WAI); }
	public boolean isWAB () { return (typePgm == PGM_WAB); }
	
	// EST-CE UN PGM VAB ?
	public boolean isVAB () { return (typePgm == PGM_VAB); }
	
	public boolean isVA () { return (isVAI () || isVAB ()); }
	
	public boolean isWA () { return (isWAI () || isWAB ()); }
	
	// EST-CE UN PGM Serveur d'Applications ?
	public boolean isSA () { return (typePgm == PGM_SA); }
	public boolean aAuMoinsUnSrvGenLocal () { return auMoinsUnSrvGenLocal; }
	
	// POUR LES PGMS SA : LIER UNE NOUVELLE INSTANCE DE SERVEUR SUR LEQUEL S'EXECUTE CE PGM
	public void addSrvSiPgmSA (ServeurComm Srv)
	{
		// gestion a faire que si pgm SA
		if (!isSA ()) return;
		
		// dedoublonnage:
		if (getIndexSrvPgm (Srv.getNom ()) != -1 ) return;
		
		int numSrv;
		
		serveursPgm.add (new SrvPgm (Srv, 0));
		// Index of the entry just appended.
		numSrv = serveursPgm.getFirstIndex () + serveursPgm.size ()-1;
		
		// transmettre au nouveau serveur les bps utilisateurs deja definis sur ce pgm :
		Iterator iBp = InfosIHMComm.mainInfos.getBreakPointIterator (getNomFichier (), getNbLignes ());
		while (iBp.hasNext ())
		{	// pour tous les breakpoints references de mainInfos.breakPoints :
			BreakPoint bpIHM = (BreakPoint) ((Map.Entry) iBp.next ()).getValue ();

			// Only breakpoints in state 0 or 2 are sent to the new server.
			if (bpIHM.getEtat () != 0 && bpIHM.getEtat () != 2) continue;
			
			if (!gererBreakPointParPartie (bpIHM, 0, numSrv))
				bpIHM.notifyInvalidAtLeastForOne ();
			else
				bpIHM.notifyValidAtLeastForOne ();
	 	}
	}
	
	// POUR LES PGMS SA : SUPPRIMER CETTE INSTANCE DE SERVEUR && faire le transfert des correspondances de fichiers le cas echeant
	public void removeSrvSiPgmSA (String nomSrv)
	{
		// gestion a faire que si pgm SA
		if (isSA ())
		{
			int numSrv = getIndexSrvPgm (nomSrv);
		
			if (serveursPgm.size () == 1)
			{	// juste supprimer les fichiers de correspondances de numeros de ligne
				SrvPgm srvPgm = getSrvPgm (numSrv);
				if (srvPgm != null)
					srvPgm.removeTempFiles ();
			}
			else
			{	// si c'est le 1er serveur, transferer au suivant les infos necessaires pour le calcul des correspondances RPG/L4G :
				// SA programs always compute and read correspondences on index 0 (see
				// lancerInitCorrespondancesRPGL4G). So when the first entry is removed, its map,
				// files, once-only flag and end-of-computation rendezvous are handed to the next
				// entry present.
				if (numSrv == 0)
				{
					SrvPgm srv1er = getSrvPgm (0), srv2nd = null;
					if (srv1er != null)
					{
						// trouver l'autre SrvPgm :
						int numSrv2nd = 1;
						int numSrvMax = numSrv2nd + serveursPgm.size ();
						while (numSrv2nd < numSrvMax && srv2nd == null)
						{
							srv2nd = getSrvPgm (numSrv2nd);
							numSrv2nd++;
						}
						// copier les informations :
						if (srv2nd != null)
						{
							srv2nd.est1ereDemandeCorrespondances = srv1er.est1ereDemandeCorrespondances;
							srv2nd.correspondancesRPGL4G = srv1er.correspondancesRPGL4G;
							srv2nd.initLines = srv1er.initLines;
							srv2nd.finInitCorrespondances = srv1er.finInitCorrespondances;
						}
					}
				}
			}
		
			// terminer de supprimer l'instance de SrvPgm
			serveursPgm.remove (numSrv);
		}
	}
	
	public void removeTempFiles ()
	{
		try {
			if (isSA ())
			{	// un seul jeu de fichiers de correspondances pour un pgm SA
				// In an SA program only index 0 holds correspondence files.
				SrvPgm srvPgm = getSrvPgm (0);
				srvPgm.removeTempFiles ();
			}
			else
			{
				int numSrv = serveursPgm.getFirstIndex ();
				int numSrvMax = numSrv + serveursPgm.size ();
				
				while (numSrv < numSrvMax)
					getSrvPgm (numSrv++).removeTempFiles ();
			}
		} catch (NullPointerException e) {} // cela signifie que le pgm etait deja non debogable => pas de correspondances en memoire
	}

	// RÉCUPÉRATION DU NOMBRE DE LIGNES
	public int getNbLignes () { return infos.getNbLignes (); }


	// ---------------------------------------------------------------------------
	// Methodes de gestion des breakpoints
	// ---------------------------------------------------------------------------

	private boolean gererBreakPointParPartie (BreakPoint breakPoint, int etatBreakPoint, int numSrv)
	{
		// -1 designates the client part.
		boolean isClient = (numSrv == -1);
		Debugger dbg = null;
	
		BreakpointComm bpComm = new BreakpointComm (etatBreakPoint, breakPoint, this, numSrv);
		
		if (isClient || isSrvGenLocal (numSrv))
		{	// partie cliente : si le debogueur client n'est pas pret, breakpoints mis en attente dans InfosIHMComm.bpClienteEnAttente.
	    	if (!InfosIHMComm.isDbgClientDebogable ())
	    	{	// partie cliente non debogable
	    		Object [] parametres = { getNom (), new Integer (bpComm.getNumLigL4G ()) };
	    		InfosIHMComm.afficheWARNING_MSG (MainInfo.m_ResMgr.getString ("212", parametres) + " " + MainInfo.m_ResMgr.getString ("253"));
	    		return false;
	    	}
			
	    	// While the client debugger is not initialised or a stop is under way, the breakpoint
	    	// is queued as a toggle. This counts as transmitted.
	    	if (InfosIHMComm.isDbgClientNonInitialise () || InfosIHMComm.arretEnCours || InfosIHMComm.demandeArret)
	    	{
	    		InfosIHMComm.afficheDEBUG_MSG ("====>>>> pgm "+ getNom () + " : " + "débogueur de la partie cliente non initialisé");
	    		InfosIHMComm.bpClienteEnAttente.toggle (bpComm);
	    		return true;
	    	}
			
	    	dbg = InfosIHMComm.dbgClient;
	    }
		else
		{	// partie serveur : breakpoints transferes au debogueur du serveur indique

			ServeurComm srvComm = getServeurComm (numSrv); 
			if (srvComm == null)
			{	// le serveur n'est pas connu pour ce programme
				// A null ServeurComm also covers a number outside the list, where getSrvPgm(numSrv)
				// is null: the message names the server by its number.
				InfosIHMComm.afficheDEBUG_MSG ("====>>>> BUG ! pgm "+ getNom ()+" : serveur " + numSrv + " non trouvé pour ce programme");
				return false;
			}
			dbg = srvComm.getDebogueur ();
			
			// This test comes before the debuggable check, so a breakpoint is still queued for a
			// non-debuggable server whose debugger is not yet initialised.
			if (srvComm.isDbgNonInitialise () || InfosIHMComm.arretEnCours || InfosIHMComm.demandeArret)
			{
				InfosIHMComm.afficheDEBUG_MSG ("====>>>> pgm "+ getNom () + " : serveur " + getSrvPgm (numSrv).getNom () + " => débogueur de la partie serveur non initialisé");
				srvComm.toggleInBreakpointsEnAttente (bpComm);
				return true;
			}

	    	if (!isSrvDebogable (numSrv))
	    	{	// partie serveur non debogable
	    		Object [] parametres = { getNom (), new Integer (bpComm.getNumLigL4G ()), srvComm.getNom () };
	    		InfosIHMComm.afficheWARNING_MSG (MainInfo.m_ResMgr.getString ("213", parametres) + " " + MainInfo.m_ResMgr.getString ("254"));
	    		return false;
	    	}
	    	
	    	// pour un serveur AS/400 il faut que le debogueur soit suspendu !
	    	if (srvComm.getPlateforme ().equals ("OS/400"))
	    	{
	    		// Compared by identity. A breakpoint for an OS/400 server is sent only when that
	    		// server's debugger is the suspended one; otherwise it is queued.
	    		if (dbg != InfosIHMComm.dbgSuspendu)
		    	{
		    		InfosIHMComm.afficheDEBUG_MSG ("====>>>> pgm "+ getNom () + " : serveur " + getSrvPgm (numSrv).getNom () + " => débogueur AS400 non-suspendu");
		    		srvComm.toggleInBreakpointsEnAttente (bpComm);
		    		return true;
		    	}
	    	}
		}
		
		return bpComm.transmettreAuDebogueur (dbg, true);
	}


	public boolean gererBreakPoint (BreakPoint breakPoint, int etatBreakPoint)
	{
		Element ligneL4G;
		String sNumSrv;
		boolean auMoinsUnBreakPointTransmis = false, auMoinsUnBreakPointNonTransmis = false;

		ligneL4G = breakPoint.getLigne ();
		
		if (!isDebogable ())
		{	// ce programme n'est pas debogable
			Object [] parametres = { getNom (), new Integer (breakPoint.getNumLigne ()) };
			InfosIHMComm.afficheWARNING_MSG (MainInfo.m_ResMgr.getString ("212", parametres) + " " + MainInfo.m_ResMgr.getString ("255"));
			return false;
		}

		int numSrv;
		
		if (isSA ())
		{
			// SA program: the breakpoint goes to the client part and to every server.
			if (gererBreakPointParPartie (breakPoint, etatBreakPoint, -1))
				auMoinsUnBreakPointTransmis = true;
			else
				auMoinsUnBreakPointNonTransmis = true;
			
			numSrv = serveursPgm.getFirstIndex ();
			int numSrvMax = numSrv + serveursPgm.size ();
			while (numSrv < numSrvMax)
			{
				if (gererBreakPointParPartie (breakPoint, etatBreakPoint, numSrv))
					auMoinsUnBreakPointTransmis = true;
				else
					auMoinsUnBreakPointNonTransmis = true;
				numSrv++;
			}
		}
		else
		{	
			// Recherche la balise <Cl> => partie cliente (on y place les breakpoints)
			if (ParserXML.findFirstChild (ligneL4G, "Cl") != null)
			{	// numSrv == -1 pour la partie cliente, sauf si la ligne indique un serveur
				numSrv = -1;
				sNumSrv = ligneL4G.getAttribute ("s");
				// A <Cl> line with an "s" attribute is handled on that server instead of the
				// client. A non-numeric value throws NumberFormatException.
				if (sNumSrv != null && sNumSrv.length () != 0)
					numSrv = Integer.parseInt (sNumSrv);

				if (gererBreakPointParPartie (breakPoint, etatBreakPoint, numSrv))
					auMoinsUnBreakPointTransmis = true;
				else
					auMoinsUnBreakPointNonTransmis = true;
			}
			
			// Recherche les balises <Sr> => parties serveur (on y place les breakpoints)
			for (Element ligneSrv = ParserXML.findFirstChild (ligneL4G, "Sr"); ligneSrv != null; ligneSrv = ParserXML.findNextSibling (ligneSrv, "Sr"))
			{
				sNumSrv = ParserFID.getEltValue (ligneSrv); 
				if (sNumSrv != null && sNumSrv.length () != 0)
				{
					if (gererBreakPointParPartie (breakPoint, etatBreakPoint, Integer.parseInt (sNumSrv)))
						auMoinsUnBreakPointTransmis = true;
					else
						auMoinsUnBreakPointNonTransmis = true;
				}
				else
				{
					// An <Sr> tag without a server number is skipped and shown only when bit 0x08
					// of the message level is set.
					if ((InfosIHMComm.mainInfos.m_ParamDebogueur.getMsgLevel () & 0x08) != 0)
					{
						InfosIHMComm.afficheDEBUG_MSG ("====>>>> infos Ligne L4G incorrectes");
						InfosIHMComm.afficheDEBUG_MSG ("====>>>> => " + ParserXML.transformNodeToString (ligneSrv));
					}
				}
			}
		}
		
		// un breakpoint est dit 'invalide' si au moins 1 demande n'a pu être prise en compte parmi la liste
		if (etatBreakPoint == 0 && auMoinsUnBreakPointNonTransmis && auMoinsUnBreakPointTransmis)
			breakPoint.notifyInvalidAtLeastForOne ();
		
		return auMoinsUnBreakPointTransmis;
	}


	public void removeBreakPointsToActivateForAllServers ()
	{
		int numSrv = serveursPgm.getFirstIndex ();
		int numSrvMax = numSrv + serveursPgm.size ();
		
		while (numSrv < numSrvMax)
		{
			SrvPgm srvPgm = getSrvPgm (numSrv);
			if (srvPgm != null && !srvPgm.isGenLocal () && srvPgm.isDebogable ())
			{
				ServeurComm srvComm = srvPgm.getServeurComm ();
				// getServeurComm() is not null here because local-generation servers were excluded
				// above. The RPG file name is built as in beginFile.
				if (srvComm.isDebogable () && srvComm.getPlateforme ().equals ("OS/400"))
				{	// supprimer de la liste des bps en attente
					srvComm.removeAllForPgmFromBreakpointsEnAttente (this);
					// liberer le pgm cote AS/400
					String nomFichierRPG;
					if (isSA ())
						nomFichierRPG = new String (getNomFichier ());
					else
						nomFichierRPG = new String (getNomFichier () + srvComm.getPrefixe ());
					
					srvComm.tryToDisposePgmFromAS400 (nomFichierRPG);
				}
				else
				{	// supprimer les bps en attente a activer pour ce serveur :
					srvComm.removeToActivateForPgmFromBreakpointsEnAttente (this);
				}
			}
			numSrv++;
		}
	}
	
	// tester si au moins un bp actif de ce pgm concerne le serveur
	boolean hasActiveBreakpointOnServer (ServeurComm serveur)
	{
		try {
			int indexSrv = getIndexSrvPgm (serveur.getNom ());
			// A NullPointerException, for example with no server list on an unknown program type,
			// is treated as "no active breakpoint".
			if (indexSrv != -1 && !getSrvPgm (indexSrv).isGenLocal ())
			{
				// un seul breakpoint actif suffit
				Iterator i = InfosIHMComm.mainInfos.getBreakPointIterator (getNomFichier (), getNbLignes ());
			
				while(i.hasNext ())
				{	// pour tous les breakpoints references de mainInfos.breakPoints :
					BreakPoint bpIHM = (BreakPoint) ((Map.Entry) i.next ()).getValue ();
					// celui-ci est-il actif ?
					if ((bpIHM.getEtat () == 0) && (isSA () || bpIHM.isSourceCommun () || bpIHM.isOnServer (indexSrv)))
						return true;
				}
			}
			return false;
		} catch (NullPointerException e)
		{ return false; }
	}


	// ---------------------------------------------------------------------------
	// Correspondances RPG/L4G
	// ---------------------------------------------------------------------------

	public void lancerInitCorrespondancesRPGL4G (String nomServeur)
	{
		SrvPgm srvPgm;
		int indexSrv;

		// SA programs share one set of correspondences at index 0, whatever server is named.
		if (isSA ())
			indexSrv = 0;
		else
			indexSrv = getIndexSrvPgm (nomServeur);
		srvPgm = getSrvPgm (indexSrv);
		
		if (srvPgm == null) return;
		
		srvPgm.lancerInitCorrespondancesRPGL4G ();
	}
	
	public int getlineL4GFromRPG (String nomServeur, int lineRPG)
	{
		SrvPgm srvPgm;
		int indexSrv;

		if (isSA ())
			indexSrv = 0;
		else
			indexSrv = getIndexSrvPgm (nomServeur);
		srvPgm = getSrvPgm (indexSrv);
		
		if (srvPgm == null) return -1;
		
		return srvPgm.getlineL4GFromRPG (lineRPG);
	}
	
	// aller chercher les fichiers de correspondances RPG/L4G pour un pgm
	public ArrayList getFichiersCorrespondancesRPGL4G (String nomServeur)
	{
		SrvPgm srvPgm;
		int indexSrv;

		if (isSA ())
			indexSrv = 0;
		else
			indexSrv = getIndexSrvPgm (nomServeur);
		srvPgm = getSrvPgm (indexSrv);
		
		if (srvPgm == null) return null;

		return srvPgm.getFichiersCorrespondancesRPGL4G ();
	}

	// ---------------------------------------------------------------------------
	// Autres infos
	// ---------------------------------------------------------------------------

	// RÉCUPÉRATION DE LA VERSION L4G
	public String getVersionPgm ()
	{
		return ParserFID.getVersionPgm ((Document) infos.getDocumentObject ());
	}


	public boolean isDebogable () { return debogable; }
	
	public void setDebogable (boolean isDebogable)
	{
		if (!isDebogable && debogable)
		{
			// invalider les bps si besoin :
			// A faire sur TOUS les bp du pgm
	        Iterator i = InfosIHMComm.mainInfos.getBreakPointIterator (getNomFichier (), getNbLignes ());
			while (i.hasNext ())
			{
				BreakPoint bpIHM = (BreakPoint) ((Map.Entry) i.next ()).getValue ();
				// celui-ci est-il actif ?
				if (bpIHM.getEtat () == 0)
					bpIHM.setEtat ((short) 1);
				// Every breakpoint of the program is invalidated. Only active ones are also moved
				// to state 1.
				bpIHM.becomeInvalid ();
			}
		}
		debogable = isDebogable;
		
		int numSrv = serveursPgm.getFirstIndex ();
		int numSrvMax = numSrv + serveursPgm.size ();

		while (numSrv < numSrvMax)
		{
			SrvPgm srvPgm = getSrvPgm (numSrv);
			// Overwrites every per-server flag. Re-enabling the program also re-enables servers
			// that had been disabled one by one.
			if (srvPgm != null) srvPgm.setDebogable (isDebogable); 
			numSrv++;
		}
	}

} // fin de la classe PgmComm
