/*
 * Records entry, exit and frame-size events of a client program run as "name|action|type|value"
 * strings in a shared linked list, then turns them into a nested XML file of blocks. ProfilerInPgm
 * reads profiler.cfg once and starts a session when the configured program, or the first one under
 * "*ALL", is entered. ProfilerAddTrace and ProfilerAddTrameToTrace append under the instance lock,
 * while a daemon scan thread (run) moves the oldest entries to a temporary file once more than
 * 5000 are pending. When the first program exits, ProfilerOutPgm reloads those entries, fetches
 * server logs through the HALPROFSV service and has ProfilerSauvegardeTrace weave them into the
 * XML output.
 */
package com.quasato.adelia.common.profiler;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.CfgPhysicalServer;
import com.quasato.middleware.MwTrace;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implements Runnable only for the scan thread that setProfilingClt starts for each session.
 */
public class ProfilerTrace  implements Runnable
{
	/**
	 * Block types written as the third field of each trace; PRF_SERVICE entries are the ones
	 * ProfilerSauvegardeTrace uses to switch between client and server traces.
	 */
	public static final int PRF_INIT_PGM 				= 0;
	public static final int PRF_PROCEDURE 				= 1;
	public static final int PRF_SERVICE 				= 2;
	public static final int PRF_INITIALISATION 			= 3;
	public static final int PRF_VERIFICATION 			= 4;
	public static final int PRF_VALIDATION 				= 5;
	public static final int PRF_EVENEMENT 				= 6;
	public static final int PRF_GUIDE	 				= 7;	
	public static final int PRF_TRT_CHGT				= 8;
	public static final int PRF_TRT_TOTAL				= 9;
	public static final int PRF_TRAME					= 10;
	public static final int PRF_EXEC_FEN				= 11;
	public static final int PRF_EXEC_FEN_NON_MODAL		= 12;
	
	/**
	 * Action codes in the second field: an IN opens a Bloc element in the XML and an OUT closes
	 * the current one.
	 */
	public static final int PRF_IN	 					= 0;
	public static final int PRF_OUT						= 1;
	
	/**
	 * Used both as the pending-trace count that triggers a spill to the buffer file and as the
	 * scan thread's sleep in milliseconds, so the check runs every five seconds.
	 */
	private static final long MAX_TRACE				 	= 5000;
	/**
	 * Indique le type de nom à afficher : nom programme Adelia, nom objet Java
	 */
	private static final int TYPE_NOM_ADELIA					= 0;
	
	/** nom du programme à tracer */
	private String ProfilerProgramName;
	/** Chemin du repertoire où stocker le fichier */
    private String ProfilerDirectory;
	/** nom du fichier */
    private String ProfilerFile;
    /** TimeStamp du profiling */
    private String profilerTimeStamp;
	
    /** nom du premier programme tracé et donc dernier programme */  
    private String FirstProgramName;
    /**
     * Read from the TypeProgramName property and compared with TYPE_NOM_ADELIA in ProfilerInPgm
     * and ProfilerOutPgm to pick which part of a "name (object)" string is used.
     */
    private int TypeProgramName;
	
    /** liste des serveurs aMwLogicalServer actif */
    private Vector ActSL = null;
	/**
	 * True while traces are recorded; both add methods return at once when it is false.
	 */
	private boolean profiling = false;
	/**
	 * Set after the first ProfilerInPgm call even if reading the configuration failed, so the file
	 * is read at most once per instance.
	 */
	private boolean prfCfgLue = false;
	/**
	 * Lets "*ALL" open only one session per instance.
	 */
	private boolean prfFirstInPgm = true;
	
	/**
	 * Count of traces still held in memory, not the total recorded: writeBufferTraces subtracts
	 * what it moves to the file.
	 */
	private long nbTrace = 0;
	/**
	 * Created by run under java.io.tmpdir on the first spill and reused for later spills of this
	 * instance; readBufferTraces deletes the file after loading it.
	 */
	private File bufferFile = null;
	/**
	 * True once some traces sit in the buffer file; initElemCour and ProfilerOutPgm then merge
	 * file and memory before reading.
	 */
	private boolean tracesBuffer = false;
	private Thread scanThread;
	
	/**
	 * Static, so shared by every instance: the start time of the latest session, the zero point of
	 * trace timestamps.
	 */
	private static long startPrfms  = 0;	
	/**
	 * Static list shared by every instance; its head is a placeholder and real traces start at
	 * teteListe.suivant. It is null outside a session.
	 */
	private static Liste lstTrc;
	/**
	 * Cursor for the initElemCour, getElemCour, setElemCour walk over the traces.
	 */
	private ElementStr	elem;

	/** liste des traces serveurs */
	private ListeSrv lstSrv = null;
		
	// ---------------------------------------------------------------------
	public boolean isProfilingClt()
	// ---------------------------------------------------------------------
	{
		return profiling;
	}
	
	// ---------------------------------------------------------------------
	public void setProfilingClt(boolean val)
	// ---------------------------------------------------------------------
	{
		// Ends a previous scan thread's loop before a new one starts or profiling stops; run exits
		// when its sleep is interrupted.
		if (scanThread != null) scanThread.interrupt();
		if (val)
	    {
			// A fresh list drops the traces of an earlier session, and resetting startPrfms makes
			// the new timestamps count from zero.
			lstTrc = new Liste();
			startPrfms = System.currentTimeMillis();
			
			scanThread = new Thread(this);
			// Daemon, so the scan thread never keeps the JVM running on its own.
			scanThread.setDaemon(true);
			scanThread.start();
	    }
	    else
	    {
	    	// Turning off drops the in-memory traces and resets the pending count.
	    	lstTrc = null;
	    	this.nbTrace = 0;
	    }
		
		profiling = val;
		
	}
	
	// ---------------------------------------------------------------------
	public boolean isProfilingSrv(aMwLogicalServer nomSL )
	// ---------------------------------------------------------------------
	{
		// Linear search comparing queryName case-insensitively and stopping at the first match;
		// false when no server was registered.
		boolean trouve = false;
		if (ActSL != null)
	    {
	      int i = 0;
	      while (i < ActSL.size() && !trouve)
	      {
	        trouve = nomSL.queryName().equalsIgnoreCase((((aMwLogicalServer)ActSL.elementAt(i)).queryName()));
	        i++;
	      }
	    }

	    return trouve;
	}
	// ---------------------------------------------------------------------
	public void setProfilingSrv(aMwLogicalServer nomSL)
	// ---------------------------------------------------------------------
	{
		// A server whose name is already present is ignored, so each logical server is queried
		// once by ProfilerLireTracesServeurs.
		if (!isProfilingSrv(nomSL))
	    {
			if (ActSL == null) ActSL = new Vector();
			ActSL.add(nomSL);
	    }

	}
	// ---------------------------------------
	public void initElemCour()
	// ---------------------------------------
	{
		// If part of the traces was spilled, the rest in memory are appended to the file and the
		// whole file is read back, so the walk sees every trace in recording order.
		if (tracesBuffer)
		{
			writeBufferTraces(lstTrc,bufferFile,nbTrace);
			lstTrc.viderListe();
			lstTrc = readBufferTraces(bufferFile);
		}	
		
		// on ne prend pas le bloucle de la tete de liste
		this.elem = lstTrc.teteListe.suivant;
	}
	// ---------------------------------------
	public ElementStr getElemCour()
	// ---------------------------------------
	{
		return this.elem;
	}
	// --------------------------------------------------------------------------
	public void setElemCour()
	// --------------------------------------------------------------------------
	{
		// Advances the cursor, which becomes null past the last trace; getValElemCour must not be
		// called once it is null.
		this.elem = this.elem.suivant;
	}
		
	// --------------------------------------------------------------------------
	public String getValElemCour()
	// --------------------------------------------------------------------------
	{
		return this.elem.valeur;
	}

	// ------------------------------------------------------------------------------------
	public void ProfilerAddTrace(String bloc, int action, int type_bloc)
	// ------------------------------------------------------------------------------------
	{
		// test si le programme ADELIA est à tracer
			if (this.profiling == false &&
				this.ProfilerProgramName != null)
			{	
				// Starts recording directly without going through setProfilingClt, so neither the
				// list, the start time nor the scan thread is reset here.
				if (this.ProfilerProgramName.equalsIgnoreCase(bloc) && type_bloc == ProfilerTrace.PRF_INIT_PGM )
					this.profiling = true;	
			}
			if (this.profiling == false) return;

		String temp = null;
		// Elapsed wall time in milliseconds scaled by 1000; for example 1.5 s after the session
		// start gives 1500 * 1000 = 1500000, so the last three digits are always zero.
		long dwDelais = (System.currentTimeMillis() - ProfilerTrace.startPrfms)*1000;

		// Layout "bloc|action|type|delay", e.g. "PGM1|0|0|1500000"; ProfilerSauvegardeTrace splits
		// it on '|', so bloc must not contain that character.
		temp = new StringBuffer()
			   .append(bloc)
			   .append( '|' )
			   .append( action )
			   .append( '|' )
			   .append( type_bloc )
			   .append( '|' )
			   .append( dwDelais )
			   .toString();

		if (temp != null)
		{
			// Same lock as writeBufferTraces, so an append never interleaves with the scan thread
			// moving entries to the file.
			synchronized (this)
			{
				ProfilerTrace.lstTrc.ajouteElementStrListe( temp );

				this.nbTrace++;
			}
		}
	}
	// ---------------------------------------------------------------------
	public void ProfilerInPgm (String nomsPgm)
	// ---------------------------------------------------------------------
	{
		String nomPgm;
		
		// Dans Adelia vous avez 2 nommages possible
		// SRH004_02 (NCPM01) ou NCPM010
		// nommage = SRH004_02 (NCPM01) => nom objet Java (NCPM01)
		// nommage = NCPM010 => nom programme Adelia (NCPM010)

		if (!this.prfCfgLue)
		{
			// ouvre le fichier et chargement des variables membres TypeProgramName, ProfilerProgramName, ProfilerDirectory et ProfilerFile
			try
			{
				// Any error while reading is swallowed; the fields then keep whatever values were
				// set before the failure.
				readFileCfg();
			}
			catch ( Exception e )
			{
			}
			this.prfCfgLue = true;
		}
				
		// traitement nom paramètre entrant
		if (nomsPgm.indexOf("(") != -1)
		{
			// With "SRH004_02 (NCPM01)", name type 0 gives "SRH004_02"; other types give "NCPM01",
			// taking ")" as the last character.
			if (this.TypeProgramName == ProfilerTrace.TYPE_NOM_ADELIA)
			{	
				nomPgm = nomsPgm.substring((0), nomsPgm.indexOf("(")).trim();
			}
			else
			{	
				nomPgm = nomsPgm.substring(nomsPgm.indexOf("(") + 1, nomsPgm.length()-1);
			}
		}
		else nomPgm = nomsPgm;
		
		// "*ALL" profiles from the first program entered,
		// once per instance, and that program's exit ends the session. A named program restarts
		// profiling at each entry, discarding earlier traces.
		if ("*ALL".equalsIgnoreCase(this.ProfilerProgramName) && this.prfFirstInPgm)
		{
			// setProfilingClt(true) resets the trace list and start time; FirstProgramName is the
			// program whose exit will close the session.
			this.setProfilingClt(true);
			this.FirstProgramName = nomPgm;
			this.prfFirstInPgm = false;
		}
		else
		{
			// A null ProfilerProgramName never matches, so a configuration without a program name
			// starts no session here.
			if (nomPgm.equalsIgnoreCase(this.ProfilerProgramName))
			{
				this.setProfilingClt(true);
				this.FirstProgramName = nomPgm;
			}
		}
	}
	// ---------------------------------------------------------------------
	public void ProfilerOutPgm (String nomsPgm, MwTrace trace)
	// ---------------------------------------------------------------------
	{
		String nomPgm;
		// traitement nom paramètre entrant
		// Dans Adelia vous avez 2 nommages possible
		// SRH004_02 (NCPM01) ou NCPM010
		// nommage = SRH004_02 (NCPM01) => nom objet Java (NCPM01)
		// nommage = NCPM010 => nom programme Adelia (NCPM010)
			
		if (nomsPgm.indexOf("(") != -1)
		{
			
			// Same extraction as ProfilerInPgm; the two must stay in step, or the exit never
			// equals FirstProgramName and the session never closes.
			if (this.TypeProgramName == ProfilerTrace.TYPE_NOM_ADELIA)
				nomPgm = nomsPgm.substring((0), nomsPgm.indexOf("(")).trim();
			else
				nomPgm = nomsPgm.substring(nomsPgm.indexOf("(") + 1, nomsPgm.length()-1);
		}
		else nomPgm = nomsPgm;

		// Exits of inner programs are ignored; only the program that opened the session ends it.
		if (this.profiling && nomPgm.equalsIgnoreCase(this.FirstProgramName))
		{
			if (tracesBuffer)
			{
				// Interrupting the scan thread ends its loop at its next sleep, so no further
				// spill follows the merge below.
				this.scanThread.interrupt();
				writeBufferTraces(lstTrc,bufferFile,nbTrace);
				lstTrc.viderListe();
				lstTrc = readBufferTraces(bufferFile);
			}
			// Server logs are fetched only when at least one logical server was registered through
			// setProfilingSrv.
			if(this.ActSL != null)
				ProfilerLireTracesServeurs(trace);

			// Saving reads lstTrc and lstSrv, so both are cleared only afterwards;
			// setProfilingClt(false) then also resets the pending count.
			ProfilerSauvegardeTrace();

			lstTrc = null;
			lstSrv = null;
			ProfilerTrace.this.setProfilingClt( false );
		}
	}
	// ---------------------------------------------------------------------
	public void ProfilerAddTrameToTrace(int lengthTrame,int action,int type_bloc)
	// ---------------------------------------------------------------------
	{
		if (this.profiling == false) return;

		// Same four-field layout as ProfilerAddTrace, with the fixed name "TRAME" and the frame
		// length in place of the timestamp, so the IN and OUT attributes of a TRAME block hold
		// sizes.
		String temp = new StringBuffer()
			   .append("TRAME")
			   .append( '|' )
			   .append( action )
			   .append( '|' )
			   .append( type_bloc )
			   .append( '|' )
			   .append( lengthTrame )
			   .toString();

		if (temp != null)
		{
			synchronized (this)
			{
				ProfilerTrace.lstTrc.ajouteElementStrListe( temp );

				this.nbTrace++;
			}

		}				
	}

	// ---------------------------------------------------------------------
	public void ProfilerSauvegardeTrace()
	// ---------------------------------------------------------------------	
	{
		// 0 while reading client traces, 1 while reading a server log inserted inside a client
		// service call.
		int contexte = 0;
		Node NodeEXEC = null;
		Node Trace = null;
		Node NodeInfos = null;
		Node NodeLstSL = null;
		
		if (lstTrc.teteListe != null)
		{
			ElementStr Courant = lstTrc.teteListe.suivant;
			// Nothing is written when no trace was recorded.
			if (Courant == null) return;

			ParserBlocsTraces DocXML = new ParserBlocsTraces (true);
			DocXML.createBlocsTracesDoc();

			Element elt = null;
			NodeEXEC = DocXML.m_Doc.getDocumentElement();

			elt = DocXML.m_Doc.createElement( "Informations" );

			// Ajout de l'information Date
			Calendar cal = Calendar.getInstance();
			// "kk" prints hours 1 to 24, so midnight shows as 24.
			SimpleDateFormat dF = new SimpleDateFormat("dd/MM/yyyy");
			elt.setAttribute( "DATE_EXECUTION", dF.format(cal.getTime()) );
			dF.applyPattern("kk:mm:ss");
			elt.setAttribute( "HEURE_EXECUTION", dF.format(cal.getTime()) );

			NodeEXEC.appendChild(elt);
			NodeInfos = elt;
			// The same element name serves as the container under Informations and for each server
			// entry inside it.
			elt = DocXML.m_Doc.createElement( "lstServeursLog" );
			
			NodeInfos.appendChild(elt);
			NodeLstSL = elt;
			if (ActSL != null) {
				for (int i = 0; i < ActSL.size(); i++) {
					aMwLogicalServer ls = null;
					CfgPhysicalServer ps = null;

					ls = (aMwLogicalServer) ActSL.elementAt(i);
					// Servers with a null name are skipped; host, port, user, description and BD
					// are added only when available.
					if( ls != null
							&&  ls.queryName() != null )
					{
						elt = DocXML.m_Doc.createElement( "lstServeursLog" );
						elt.setAttribute( "NOM", ls.queryName() );

						ps = ls.queryPhysicalServerTCP();
						if( ps != null )
						{
							elt.setAttribute( "DESIGNATION", ps.m_Description );
							elt.setAttribute( "HOST", ps.m_HostName );
							elt.setAttribute( "PORT", ps.m_Port );
							elt.setAttribute( "USER", ps.m_User);
						}

						if( ls.queryNameBd() != null )
							elt.setAttribute( "BD", ls.queryNameBd() );

						NodeLstSL.appendChild(elt);
					}
				}
				// on signale qu'on a bien recupere les traces serveur
				ActSL.clear();
			}

			elt = DocXML.m_Doc.createElement( "Traces" );
			NodeEXEC.appendChild(elt);
			Trace = elt;
			
			ElementLst TracesSrvCour;   
			
			if(this.lstSrv !=null)
			{
				// Each server log cursor is rewound to its root so every log is read from its
				// first trace.
				TracesSrvCour = lstSrv.teteListe;
			}
			else
			{
				TracesSrvCour = null;
			}
			ElementStr Dernier = null;
			
			while (TracesSrvCour != null)
			{
			   TracesSrvCour.eltCouranteLog = TracesSrvCour.RacineLog;
			   TracesSrvCour = TracesSrvCour.suivant;
			} 
			
			// Lecture des traces sur le CLIENT
			if(lstSrv != null)
				 TracesSrvCour = lstSrv.teteListe;
			else TracesSrvCour = null;
			
			String sepsInfo   = "|";
			String sepsNomBloc = ":";
			String chaineTmp;
			String nomBloc;
			String nomSL;
			int action; // 0-In 1-Out
			int type;
			String type_bloc; 
			String lengthOrtemps;
				
			
			while (Courant != null)
			{
				chaineTmp = Courant.valeur;
				  
				try
				{
					// Each trace needs four '|'-separated fields with integer action and type; any
					// malformed trace prints an error and stops saving, and no file is written.
					StringTokenizer st = new StringTokenizer( chaineTmp, sepsInfo);
					
					nomBloc      = st.nextToken();
					action      = new Integer( st.nextToken() ).intValue();
					type_bloc 	= st.nextToken();
					type 		= new Integer( type_bloc ).intValue();
					lengthOrtemps 	= st.nextToken();
				}
				catch (Exception e)
				{
					System.out.println ("erreur decoupage trace : " + e);
					return;
				}
				
				// récupération du nom du premier programme tracé dans le cas où ProfilerProgramName == "*ALL"
				if (Courant == lstTrc.teteListe.suivant && 
					(ProfilerFile == null || ProfilerFile.equals("")))
					ProfilerFile =  new String(nomBloc);
						
				// Inside a server log, service entries are not written: the client's own service
				// IN and OUT already bound the Bloc that holds the server's traces.
				if ( !(contexte == 1 && type == ProfilerTrace.PRF_SERVICE) )	
				{   if( action == ProfilerTrace.PRF_IN )
					{
						elt = DocXML.m_Doc.createElement( "Bloc" );
						elt.setAttribute( "NOM", nomBloc );
						elt.setAttribute( "TYPE", type_bloc );
						elt.setAttribute( "IN", lengthOrtemps );
						Trace.appendChild(elt);
						Trace = elt;
					}
					else
					{
						((Element) Trace).setAttribute( "OUT", lengthOrtemps );
  			            // IN and OUT traces must pair up; each OUT sets OUT on the most recently
  			            // opened Bloc and moves back to its parent.
  			            Trace = Trace.getParentNode();
					}
				}  
				
				if (contexte == 0 && 
					type == ProfilerTrace.PRF_SERVICE && 
					action == ProfilerTrace.PRF_IN)
				{
					/* On a un début de trace d'appel serveur */
					try
					{
						//nomBloc contient ici le nom du service sur la forme : NomServeur:NomService:Action
						StringTokenizer st2 = new StringTokenizer( nomBloc, sepsNomBloc);
			        	// The first ':'-separated token is dropped and the second is kept as the
			        	// server name looked up in lstSrv; the third must parse as an integer,
			        	// otherwise saving stops without writing a file.
			        	nomSL = st2.nextToken();

			        	nomSL = st2.nextToken();

			        	new Integer( st2.nextToken() ).intValue(); // nomService
			        	
					}
					catch (Exception e)
					{
						System.out.println ("erreur decoupage Service except : " + e);
						return;
					}
					/* On recherche le nom du serveur dans la liste des logs */
					TracesSrvCour = (lstSrv != null) ? lstSrv.teteListe : null;
					// Exact, case-sensitive match on NomServeur, unlike the case-insensitive check
					// in isProfilingSrv.
					while (TracesSrvCour != null && 
						   !TracesSrvCour.NomServeur.equals(nomSL))
						TracesSrvCour = TracesSrvCour.suivant;
										
					// When no log exists for that server, the client's traces simply go on.
					if (TracesSrvCour != null &&
						TracesSrvCour.eltCouranteLog != null)
					{
						/* On a trouve le serveur : on se positionne sur la première trace */
						Dernier = Courant;
						Courant = TracesSrvCour.eltCouranteLog.teteListe;
						contexte = 1;  
					}
				}
				else if(contexte == 1 && type == ProfilerTrace.PRF_SERVICE && action == ProfilerTrace.PRF_OUT) 
					 {
						 /* fin d'un service : on revient sur la dernière trace du programme appelant */
						 TracesSrvCour.eltCouranteLog.teteListe = Courant;
						 Courant = Dernier;
						 contexte = 0;
					 }

				// After a switch this skips the head of the server log, and after a return it
				// moves to the client trace that follows the service IN.
				Courant = Courant.suivant;
			} // fin while Courant 
			
			// DocXML is never null here; the file is skipped when ProfilerDirectory or
			// ProfilerFile is null.
			if (DocXML     != null &&
				ProfilerDirectory   != null &&
				ProfilerFile        != null)
			{
				// "hh" is the 1 to 12 hour with no AM/PM marker; date and time come from the
				// Calendar taken when saving started.
				dF.applyPattern("yyyyMMdd-hhmmssSSS");
				profilerTimeStamp = dF.format(cal.getTime());
				
				// Built as directory, "//", ProfilerFile, timestamp digits and ".prf", so a
				// ProfilerFile of "PGM" yields a name starting with "PGM" directly followed by the
				// timestamp.
				File cheminXml = new File(new StringBuffer()
								              .append(ProfilerDirectory)
								              .append("//")
								              .append(ProfilerFile)
								              .append(profilerTimeStamp)
								              .append(".prf")
								              .toString());	
				DocXML.writeFile(cheminXml);
			}
		} // fin lstTrc.teteListe != null
	}
	//---------------------------------------------------------------------
	public void ProfilerLireTracesServeurs(MwTrace trace)
	//-----------------------------------------------------------------------------
	{
		  int                   MwError  		= 0;
		  MwTrame                 trameIn = new MwTrame();
		  MwTrame                 trameOut = new MwTrame();
		  String                  trc = null;
		  
		  // ActSL must not be null; ProfilerOutPgm checks this before calling.
		  for (int i = 0; i < ActSL.size(); i++)
		  {
			  aMwLogicalServer LS = (aMwLogicalServer)ActSL.elementAt(i);
			  trameIn.initTrameToSend(LS);
			  // Exécution de la méthode en asynchrone du serveur
			  if ( ( MwError = LS.callService(
					  "HALPROFSV",
					  "", 0,
					  trameIn, trameOut,
					  trace,
					  "com.quasato.adelia.services") ) == 0 )
			  {
					// The first string of the reply seeds a new Liste; following strings are
					// appended until an empty string ends the reply.
					trc = trameOut.getALPHAInTrame((String) null);
					if (trc != null)
					{
						Liste trcSrv = new Liste(trc);
						// The first server that answers creates lstSrv, and later ones are added
						// under their own names.
						if(lstSrv == null)
							lstSrv = new ListeSrv(LS.queryName(),trcSrv);
						else
							lstSrv.ajouteElementStrListe(LS.queryName(),trcSrv);
					
						trc = trameOut.getALPHAInTrame((String) null);
						while( !"".equals(trc) )
						{
							trcSrv.ajouteElementStrListe( trc );
							trc = trameOut.getALPHAInTrame((String) null);
						}
					}
			   }
			   else
			   {
				   System.out.println ("erreur middleware : " + MwError);
			   }
		  }
		  	
	}
	//-----------------------------------------------------------------------------
	private Liste readBufferTraces(File F)
	//-----------------------------------------------------------------------------
	{
		Liste lst = new Liste();

		try
		{
			RandomAccessFile raf = new RandomAccessFile(F, "r");
			String tmp = raf.readLine();
			while (tmp != null)
			{
				lst.ajouteElementStrListe(tmp);
				tmp = raf.readLine();
			}
			raf.close();
			// The file is deleted and tracesBuffer cleared only after a full read; on an exception
			// the traces read so far are returned and the flag stays set.
			F.delete();
			tracesBuffer = false;
		}
		catch(Exception e){}
		return lst;
	}
	//-----------------------------------------------------------------------------
	private synchronized void writeBufferTraces(Liste lst, File F, long nbTrcATraiter)
	//-----------------------------------------------------------------------------
	{
		ElementStr TracesCour = null;
		
		try
		{
			// "rw" with a seek to the end appends, so successive spills stack up in recording
			// order.
			RandomAccessFile raf = new RandomAccessFile(F, "rw");
			raf.seek(raf.length()); // On place le curseur en fin de fichier
			
			// on saute la tete de liste
			if (lstTrc.teteListe != null) 
				TracesCour = lstTrc.teteListe.suivant;
			
			int i = 0;	
			// Writes at most nbTrcATraiter entries from the front of the static lstTrc, one
			// CRLF-terminated line each, unlinking each from the head so memory keeps only the
			// unwritten tail.
			while (TracesCour != null && i < nbTrcATraiter)
			{
				raf.writeBytes(TracesCour.valeur);
      			raf.writeBytes("\r\n");
				TracesCour = TracesCour.suivant;
				this.lstTrc.teteListe.suivant = TracesCour;
				i++;
				
			}
			// For example, 7200 pending with a limit of 5000 leave nbTrace at 2200.
			this.nbTrace = this.nbTrace - i;
			raf.close();
		}
		catch(Exception e){}
	}
	//-----------------------------------------------------------------------------
	private void readFileCfg() throws IOException
	//-----------------------------------------------------------------------------
	{
		// Lookup order: profiler.cfg in user.dir, then on the class path, then in user.home.
		String FileName = new StringBuffer()
				               .append(System.getProperty("user.dir"))
				               .append("//profiler.cfg")
				               .toString();	
		File fileCfg = new File(FileName);

		if (!fileCfg.exists())
		{
			URL          pathFile;
			pathFile = getClass().getClassLoader().getResource("profiler.cfg");

			if (pathFile != null)
			{
				try
				{
					// toURI decodes escaped characters of the URL; getPath is used when that
					// conversion fails.
					fileCfg = new File(pathFile.toURI());
				}
				catch (Exception e)
				{
					fileCfg = new File(pathFile.getPath());
				}
				FileName = fileCfg.getPath();
			}
			else
			{	
				FileName = new StringBuffer()
			                   .append(System.getProperty("user.home"))
			                   .append("//profiler.cfg")
			                   .toString();	
				fileCfg = new File(FileName);
				if (!fileCfg.exists())
				{
					// With no file found, "*NONE" is set, so ProfilerInPgm starts a session only
					// for a program of that exact name, and ProfilerFile stays null.
					this.ProfilerDirectory    = System.getProperty("user.dir");
					this.ProfilerProgramName  = "*NONE";
					return;
				}
			}
		}
	    Properties PropFile = new Properties();
	    try
	    {
	    	FileInputStream in = new FileInputStream(FileName);

	    	try
	    	{
	    		PropFile.load(in);
	    	}
	    	finally
	    	{
	    		in.close();
	    	}
	
	    	
	    	// Missing keys give null; a missing or non-numeric TypeProgramName throws after the
	    	// three names are already set, and the error is only printed.
	    	this.ProfilerProgramName 	= PropFile.getProperty("ProfilerProgramName");
	    	this.ProfilerDirectory      = PropFile.getProperty("ProfilerDirectory");
	    	this.ProfilerFile 		    = PropFile.getProperty("ProfilerFile"); 
	    	this.TypeProgramName 		= new Integer(PropFile.getProperty("TypeProgramName")).intValue();
	    }
	    catch (Exception e) 
	    {
	        QuasatoMsgErreur.ErrPrintStackTrace(e);
	    }
	}

	//-----------------------------------------------------------------------------
	public void run() 
	//-----------------------------------------------------------------------------
	{
		// Wakes every MAX_TRACE milliseconds; an interrupt ends the loop and the thread finishes.
		while (true)
		{
			// Spills only when strictly more than 5000 traces are pending, and then moves exactly
			// 5000 of the oldest.
			if (this.nbTrace > MAX_TRACE)
			{
				if (this.bufferFile == null)
				{
					this.bufferFile = new File(new StringBuffer()
											   .append(System.getProperty("java.io.tmpdir"))
											   .append("//prf")
											   .append(System.currentTimeMillis())
											   .append(".tmp")
											   .toString());
				}
				// Set before writing so initElemCour and ProfilerOutPgm know the file must be
				// merged back.
				this.tracesBuffer = true;
				writeBufferTraces(lstTrc,this.bufferFile, MAX_TRACE);	
			}
			
			try
			{
				Thread.sleep(MAX_TRACE);
			}
			catch(InterruptedException ie)
			{
				break;
			}
		}
	}
	
}
