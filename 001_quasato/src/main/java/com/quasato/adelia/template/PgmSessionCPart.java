/*
 * Holds the client-side state shared by the interactive, batch and web session classes: class
 * loader, mouse listener, indexed property tables, message list and RTF help. The full constructor
 * takes the class loader classpath from the CfgParamExec resource bundle (skipped for web
 * sessions) and creates a profiler trace when a profiler.cfg file enables profiling. The boolean
 * constructor leaves both to the caller. The remaining methods drive the client/server message
 * list: a read of the first or next element sets the list's return code, and the getCurrent
 * accessors read the element at the current position only while that code is 0.
 */
package com.quasato.adelia.template;

import com.quasato.adelia.common.QuasatoClassLoader;
import com.quasato.adelia.common.profiler.ProfilerTrace;
import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.visualObj.tools.VisualAWTMouseListener;
import com.quasato.adelia.visualObj.tools.VisualEditRTF;
import com.quasato.adelia.visualProcess.VisualMessageList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class PgmSessionCPart extends PgmSessionCltSvr {

	public QuasatoClassLoader m_ClientLoader = null;
	public VisualAWTMouseListener m_MousePosition = null;
	public newVector m_tabPpty = null;
	public newVector m_tabPptyFen = null;
	/**
	 * A value of -1 means no index of the matching table has been filled by addTabPpty or
	 * addTabPptyFen yet; after that, it holds the highest index given a new Property1.
	 */
	protected int m_tabPptyCnt = -1;
	protected int m_tabPptyFenCnt = -1;
	public VisualMessageList m_LstMsg = null;
	public VisualEditRTF m_RtfHelp = null;
	
	/**
	* newVector, Vector dont on peut fixer directement le nombre d'elements
	*/
	public static class newVector extends Vector	{
		
		private final PgmSessionCPart owner;
		
	    public newVector(PgmSessionCPart owner){
	    	super();
	    	this.owner=owner;
	    }
	    public newVector(PgmSessionCPart owner, int Init){
	    	super(Init);
	    	this.owner=owner;
	    }
	    /**
	     * Writes Vector's protected elementCount directly, so the size changes without adding,
	     * removing or clearing slots. Enlarging it exposes whatever the backing array holds there
	     * (null for never-used slots), and the value must not exceed the array's capacity.
	     */
	    public void setElementCount(int eCount) 
	    {
	    	elementCount = eCount;
	    }
	}

    public PgmSessionCPart() {
		super();
		boolean profilerActive = false ;

		ResourceBundle res = null ;

		// The instanceof test sees the runtime class, so a web session skips the loader lookup and
		// this constructor leaves its m_ClientLoader null.
		if(!(this instanceof PgmSessionCWeb)){


			try {
				res = ResourceBundle.getBundle("CfgParamExec") ;

			}catch (MissingResourceException MissError) { 

				m_ClientLoader			= QuasatoClassLoader.getContextClassloader("") ;
			}

			// A missing bundle or a missing Classpath key both fall back to a loader built from an
			// empty path; otherwise the Classpath value is passed to
			// QuasatoClassLoader.getContextClassloader.
			if(res != null){

				String Paths = null ;
				try {
					Paths = res.getString("Classpath") ;
				}catch (MissingResourceException MissError) {
					Paths = null ;
				}

				if (Paths != null) {
					m_ClientLoader			= QuasatoClassLoader.getContextClassloader(Paths) ;
				}
				else {
					m_ClientLoader			= QuasatoClassLoader.getContextClassloader("") ;
				}				
			}
			else{
				m_ClientLoader			= QuasatoClassLoader.getContextClassloader("") ;
			}
		}

		// Any exception while checking profiler.cfg counts as profiling off, so construction does
		// not fail on it; m_ProfilerTrace is only created when the check returns true.
		try {
			profilerActive = Pv_IsProfilerActive() ;
		}catch(Exception e) {
			profilerActive = false ;
		}

		if(profilerActive) {
			m_ProfilerTrace			= new ProfilerTrace() ;
		}

    }

    /**
     * Only the superclass initialisation runs, so no class loader, profiler trace or property
     * table is set; the subclasses' copying constructors fill these in from another session.
     */
    public PgmSessionCPart(boolean init) {
		super(init);
    }

    /* 
     * Methodes
     */
	public final HaSession getHaSession() {

		// The HaSession is created lazily with the current m_MwTrace, so the trace should be set
		// before the first call. setHaSession replaces the session, and passing null makes the
		// next get create a new one.
		if (m_MwSession == null) {

			m_MwSession			= new HaSession(m_MwTrace);
		}

		return m_MwSession;
	}
	public final void setHaSession(HaSession Session) {

		m_MwSession 		= Session;
	}

	/* 
     * Gestion de la pile du mecanisme de propagation des messages dans les programmes Cltsvr
     */

    public final void addMsgErrCltSrvElementFromTrame(StructLstMsgErrCltSrv elementToAdd) {
		// A new element tied to this session and its list is built from the four values of the
		// received one (type, id, number, buffer), so the list does not hold the caller's object.
		m_LstMsgErrCltSrv.add(0 /* Index null */
							 , new PgmSessionCltSvr.StructLstMsgErrCltSrv(this
																		, m_LstMsgErrCltSrv    																    
																		, elementToAdd.m_TypeErrMsg
																		, elementToAdd.m_IdMsg
																		, elementToAdd.m_NumMsg
																		, elementToAdd.m_BufferVar)
							 , false
							 , false);
	}

	public final void removeMsgErrCltSrvElement() {
		m_LstMsgErrCltSrv.delete();
	}

	public final boolean readFirstMsgErrCltSrvElement() {
		// A return code of 0 after the read means an element was found; the same code gates the
		// getCurrent accessors below, so those accessors describe this element.
		m_LstMsgErrCltSrv.read(0, (short) 2, (short) 2, true /* SPEED */);

		if (m_LstMsgErrCltSrv.getReturnCode() == 0){
			return true;
		}else {
			return false;
		}
	}

	public final boolean readNextMsgErrCltSrvElement() {
		m_LstMsgErrCltSrv.read(2, (short) 2, (short) 2, true /* SPEED */);

		if (m_LstMsgErrCltSrv.getReturnCode() == 0){
			return true;
		}else {
			return false;
		}
	}

	public final int getCurrentTypeMsgErrCltSrvElement() {

		// Each call builds a fresh element and fills it from readObjCurrent, so the value reflects
		// the list's current position. The accessor returns -1, or null for the buffer, when the
		// last list operation did not succeed.
		if (m_LstMsgErrCltSrv.getReturnCode() == 0) {
			StructLstMsgErrCltSrv elementCourant = new  PgmSessionCltSvr.StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv);
			elementCourant.affect(m_LstMsgErrCltSrv.readObjCurrent());
			return elementCourant.m_TypeErrMsg;
		}else
			return -1;
	}

	public final String getCurrentBufferVarMsgErrCltSrvElement() {

		if (m_LstMsgErrCltSrv.getReturnCode() == 0) {
			StructLstMsgErrCltSrv elementCourant = new  PgmSessionCltSvr.StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv);
			elementCourant.affect(m_LstMsgErrCltSrv.readObjCurrent());
			return (elementCourant.m_BufferVar == null ? null : elementCourant.m_BufferVar.toString());
		}else
			return null;
	}

	public final int getCurrentIdMsgErrCltSrvElement() {

		if (m_LstMsgErrCltSrv.getReturnCode() == 0) {
			StructLstMsgErrCltSrv elementCourant = new  PgmSessionCltSvr.StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv);
			elementCourant.affect(m_LstMsgErrCltSrv.readObjCurrent());
			return elementCourant.m_IdMsg;
		}else
			return -1;
	}

	public final int getCurrentNumMsgErrCltSrvElement() {

		if (m_LstMsgErrCltSrv.getReturnCode() == 0) {
			StructLstMsgErrCltSrv elementCourant = new  PgmSessionCltSvr.StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv);
			elementCourant.affect(m_LstMsgErrCltSrv.readObjCurrent());
			return elementCourant.m_NumMsg;
		}else
			return -1;
	}

	public final boolean isLastMsgErrStop() {
	    // An empty list answers false without reading, which leaves the list position unchanged;
	    // otherwise only a type 0 element gives true.
	    if (m_LstMsgErrCltSrv.getNbItem() == 0){
	    	return false;
	    }
	    // lecture du dernier element de la liste
	    m_LstMsgErrCltSrv.read(1, (short) 2, (short) 2, true /* SPEED */);
		if (m_LstMsgErrCltSrv.getReturnCode() == 0) {
			StructLstMsgErrCltSrv elementCourant = new  PgmSessionCltSvr.StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv);
			elementCourant.affect(m_LstMsgErrCltSrv.readObjCurrent());
			if (elementCourant.m_TypeErrMsg == 0 ){
				return true;
			}
		}
		return false;

	}

	public final boolean ownMsgAnom(){
		boolean fTrouveM6 = false;
		StructLstMsgErrCltSrv elementCourant = null;

		// Walks the list from the first element, reading the next one until the return code is
		// non-zero, and stops at the first type 2 element. A single element object is allocated
		// once and refilled at each step. The walk moves the list's current position, so the
		// getCurrent accessors afterwards see where it stopped.
		m_LstMsgErrCltSrv.read(0, (short) 2, (short) 2, true /* SPEED */);
		if (m_LstMsgErrCltSrv.getReturnCode() == 0) {
			elementCourant    = new  PgmSessionCltSvr.StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv);
			elementCourant.affect(m_LstMsgErrCltSrv.readObjCurrent());		
		}

	    // The loop only runs when the first read succeeded, which is also the only case where
	    // elementCourant was created.
	    while (m_LstMsgErrCltSrv.getReturnCode() == 0) {
			if (elementCourant.m_TypeErrMsg == 2 ){
			    fTrouveM6 = true;
			    break;
			}

			m_LstMsgErrCltSrv.read(2, (short) 2, (short) 2, true /* SPEED */);
			if (m_LstMsgErrCltSrv.getReturnCode() == 0) {
				elementCourant.affect(m_LstMsgErrCltSrv.readObjCurrent());		
			}
	    }// fin while stack
	    return fTrouveM6;
	}

	// renvoie true si un message a un type autre que 0, 1 ou 2
	public final boolean ownMsgExtraTypes(){
		boolean extraMsg = false;
		StructLstMsgErrCltSrv elementCourant = null;

		// Same walk as ownMsgAnom, stopping at the first element whose type is outside 0, 1 and 2
		// and leaving the list positioned there.
		m_LstMsgErrCltSrv.read(0, (short) 2, (short) 2, true /* SPEED */);
		if (m_LstMsgErrCltSrv.getReturnCode() == 0) {
			elementCourant    = new  PgmSessionCltSvr.StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv);
			elementCourant.affect(m_LstMsgErrCltSrv.readObjCurrent());		
		}

	    while (m_LstMsgErrCltSrv.getReturnCode() == 0) 
	    {
			if (elementCourant.m_TypeErrMsg != 2 &&
				elementCourant.m_TypeErrMsg != 0 &&
				elementCourant.m_TypeErrMsg != 1)
			{
				extraMsg = true;
			    break;
			}

			m_LstMsgErrCltSrv.read(2, (short) 2, (short) 2, true /* SPEED */);
			if (m_LstMsgErrCltSrv.getReturnCode() == 0) {
				elementCourant.affect(m_LstMsgErrCltSrv.readObjCurrent());		
			}
	    }// fin while stack
	    return extraMsg;
	}

	
    public final VisualMessageList getMsgList() {

		// Created on first use and then kept, so later calls return the same list.
		if (m_LstMsg == null) {

			m_LstMsg		= new VisualMessageList();
		}
		return m_LstMsg;
    }

 	/******************************************************************************************/
	/*   Methode d'analyse du fichier  profiler.cfg s'il existe pour le profilage d'Adélia   */ 
	/*****************************************************************************************/
	private boolean Pv_IsProfilerActive() throws IOException {

		Process 	retour	= null;
		boolean      noPath  = false;
		//Ouvre le fichier profiler.cfg
		String FileName =System.getProperty("user.dir")+"//profiler.cfg";
		File fileCfg = new File(FileName);
		if (!fileCfg.exists())	{
		// Sinon, recherche dans le classpath puis dans le repertoire utilisateur
			URL pathFile = getClass().getClassLoader().getResource("profiler.cfg");
		
			// A classpath URL that cannot be turned into a File through its URI falls back to the
			// URL's raw path.
			if (pathFile != null){
				try {
					fileCfg = new File(pathFile.toURI());
				} catch (Exception e) {
					fileCfg = new File(pathFile.getPath());
				}
				FileName = fileCfg.getPath();
			}
			else  {
					// When neither the classpath resource nor this home-directory file exists,
					// false is returned without reading anything.
					FileName =System.getProperty("user.home")+"//profiler.cfg";
					fileCfg = new File(FileName);
					if (!fileCfg.exists())	{
						return false;
					}
					
			}
		}
	    Properties PropFile = new Properties();
	    // The stream is closed before the property is checked. Profiling is on unless
	    // ProfilerProgramName is *NONE. A missing key makes getProperty return null and the equals
	    // call throw, and the catch turns that, like any read error, into false. Example: a file
	    // with ProfilerProgramName=*NONE gives false, while one with ProfilerProgramName=ABC gives
	    // true.
	    try {	
	            FileInputStream in = new FileInputStream(FileName);
	            try {
    	            PropFile.load(in);
	            } finally {
        	        in.close();
	            }
           	// Extrait la valeur de la propriete Nom du Programme pour le profiling 
           	if ((PropFile.getProperty("ProfilerProgramName")).equals("*NONE")) {
           		return false;
           	}
	    } catch (Exception e) {
	   	    return false;
       	} 
	    return true ;       	
	}
}
