package com.quasato.adelia.pool;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.template.aProgram;
import com.quasato.middleware.aMwCommon;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.naming.InitialContext;

/**
* PoManager manages the named PoSessionPool instances.<br>
*/

public class PoManager implements Serializable{
		/**
		 * Pool Table
		 */
     private static Hashtable m_hsh_sessions = new Hashtable();

	/**
	 * This flag is static, so the error manager is configured only once, from the file name of the
	 * first pool initialized by any instance.
	 */
	protected static boolean m_blnInitialized = false;
	private  String m_strFileName = "Pool";

	/** Name of the base pool as default */
	private final String m_strPoolName = "Pool";
	/** Prefix is used for the mapping */
	private final String m_str_PrefixPool = "poolSession_";

 /**
 *Initializes the pool with the given name, using its default properties file
 */
    public boolean initialize(String PoolName){
    	// A named pool reads poolSession_<name>, so "Orders" gives poolSession_Orders. Null or
    	// "Pool" reads the default file "Pool".
    	if (PoolName!=null && !PoolName.equals("Pool")){
	  return this.initialize(PoolName,m_str_PrefixPool+PoolName);
    	}else{
      return this.initialize(PoolName,PoolName);
    	}

    }


 /**
 *Initializes the pool with the given name
 * @param fileName     PoManager is using this name to retreive the pool properties file
 */
 public boolean initialize(String PoolName,String fileName){

      String AliasPoolToInit = "Pool";
      String fileNamePoolToInit = m_strFileName;


	if (PoolName==null){
		PoolName = m_strPoolName;
	}
	AliasPoolToInit = PoolName;

	if (fileName==null){
		fileName = m_strFileName;
	}

      fileNamePoolToInit = fileName;

		if(!m_blnInitialized)
         { // first initializing --> error manager configuration
             m_blnInitialized = true;
		 ErrorManager.initialize(fileNamePoolToInit);
		}
	// An existing pool is left untouched and false is returned, so only the first call for an
	// alias builds a pool.
	synchronized (m_hsh_sessions) {
	PoSessionPool psPool = this.getPool(AliasPoolToInit);

		if (psPool==null){

		  PropertyResourceBundle    bd = null;

		  try
		  {
		  try
		  {
			 InitialContext initCtx = new InitialContext();
			 // In JNDI the default file takes the prefix, as in
			 // java:comp/env/url/adelia/poolSession_Pool. Other names are used as given.
			 URL url = (URL)initCtx.lookup("java:comp/env/url/adelia/"+
				(fileNamePoolToInit.equals(m_strFileName)?m_str_PrefixPool+fileNamePoolToInit:fileNamePoolToInit));

			 URLConnection conn = url.openConnection();
			 InputStream is = conn.getInputStream();
			 try {
				bd = new PropertyResourceBundle(is);
			 } finally {
				is.close();
			 }
			 ErrorManager.log(ErrorManager.DEBUG,this,"Properties : using ="+
				"java:comp/env/url/adelia/"+
				(fileNamePoolToInit.equals(m_strFileName)?m_str_PrefixPool+fileNamePoolToInit:fileNamePoolToInit),null);

		  }
		  catch(Exception e0)
		  {
			 bd = (PropertyResourceBundle) PropertyResourceBundle.getBundle(fileNamePoolToInit);
			 ErrorManager.log(ErrorManager.DEBUG,this,"Properties : using ="+
				fileNamePoolToInit,null);
		  }
		  }
		  catch(Exception ex)
		  {
			 // properties not found: fall back to the default pool file
			 if (!fileNamePoolToInit.equals(m_strFileName)){
				// When the specific properties are missing, switch to the default file and retry
				// both sources. The bundle is only probed: the pool receives the file name, not
				// the bundle.
				fileNamePoolToInit = m_strFileName;
				try
				{
				  try
				  {
					 InitialContext initCtx = new InitialContext();
					 URL url = (URL)initCtx.lookup("java:comp/env/url/adelia/"+m_str_PrefixPool+fileNamePoolToInit);

					 URLConnection conn = url.openConnection();
					 InputStream is = conn.getInputStream();
					 try {
						bd = new PropertyResourceBundle(is);
					 } finally {
						is.close();
					 }
					 ErrorManager.log(ErrorManager.DEBUG,this,"Properties : using ="+
						"java:comp/env/url/adelia/"+m_str_PrefixPool+fileNamePoolToInit,null);
				  }
				  catch(Exception e0)
				  {
					 bd = (PropertyResourceBundle) PropertyResourceBundle.getBundle(fileNamePoolToInit);
					 ErrorManager.log(ErrorManager.DEBUG,this,"Properties : using ="+
						fileNamePoolToInit,null);
				  }
				}
				catch(Exception ex2)
				{
				}
			 }
		  }

				// This is reached even when no source was found, so a pool is always created and
				// true returned.
				PoSessionPool p = this.newPool(AliasPoolToInit,fileNamePoolToInit);
				ErrorManager.log(ErrorManager.DEBUG,p,"new pool was created :"+AliasPoolToInit,null);
				return true;
        }else{
            return false;
        }
	}
    }

		/**
		 * Provide the pool with the given name
		 */
    public PoSessionPool getPool(String name){
        if (name == null) {
			 return (PoSessionPool)m_hsh_sessions.get(this.m_strPoolName);
		  }
        return (PoSessionPool)m_hsh_sessions.get(name);
    }

		/**
		 * Create the pool by Naming it name
		 * fileName used by the pool 
		 */
    private PoSessionPool newPool(String name,String fileName){
      PoSessionPool p = new PoSessionPool(fileName);
        m_hsh_sessions.put(name, p);
        return p;
    }

  public final boolean refresh(aProgram program){
    // One-element array used as an output parameter, which this overload discards.
    int[] cr = {0};
    return this.refresh(program, this.m_strPoolName, cr);
  }

    /**Check the Error , retreive the Last Error and apply some simple rules
    *Free the Session to the pool
     * @param program
     * @param AliasPool
     * @return boolean true if the call still failed after the retries
     */
  public final boolean refresh(aProgram program, String AliasPool){

    int[] cr = {0};
    return this.refresh(program, AliasPool, cr);
  }

    /**Check the Error , retreive the Last Error and apply some simple rules
    *Free the Session to the pool and set the last error to the error code
     * @param program
     * @param AliasPool
     * @param LastError
     * @return boolean true if the call still failed after the retries
     */
  public final boolean refresh(aProgram program, String AliasPool, int[] LastError){
    int res = 0;
    int iTrials = 0;
    boolean ret = false;

    // Creates the pool on first use; later calls leave it as it is.
    this.initialize(AliasPool);

    PoSession session = this.getPool(AliasPool).getSession();

    try{
        res = program.call(session.getSession());
         // Error 117 on the session overrides the call result. On retry, that code also draws
         // another session from the pool.
         if(session.getSession().getError()==117) res = 117;
        // There are MAX_TRIALS retries after the first call, so at most 4 calls in all. res holds
        // the last result.
        while(iTrials < MAX_TRIALS && res != 0 ){
            ErrorManager.log(ErrorManager.ERREUR, program, "Visual Call Error(" + iTrials + ") : " + aMwCommon.queryErrorMessage(res) + "(" + res + ")", null);
            if(aMwCommon.IsConnectionError(res)){
                ErrorManager.log(ErrorManager.ERREUR, program, "IO Error", null);
            }
            iTrials++;
			if(res==117) {
				this.getPool(AliasPool).freeSession(session);
				session = this.getPool(AliasPool).getSession();
			} 
            res = program.call(session.getSession());
        }
    }catch(Exception ex){
    	

		// The extra stack trace is printed only when MW_TRACE_LEVEL in CfgConfiguration is 1 or
		// more. A missing file or key counts as 0.
		String doTrace = "0";
		try{
			ResourceBundle res2;		    
			// read "CfgConfiguration.properties" through JNDI,
			// falling back to the class path
			try{
				javax.naming.InitialContext initCtx = new javax.naming.InitialContext();
				java.net.URL url = (java.net.URL) initCtx.lookup("java:comp/env/url/adelia/CfgConfiguration" );
				java.net.URLConnection conn = url.openConnection();
				java.io.InputStream is = conn.getInputStream();
				java.util.PropertyResourceBundle PropertyRes;
				try {
					PropertyRes = new java.util.PropertyResourceBundle( is );
				} finally {
					is.close();
				}
				res2 =  PropertyRes;
			}catch(java.lang.Exception e0){
				res2 = ResourceBundle.getBundle("CfgConfiguration");    
			}
			doTrace=res2.getString("MW_TRACE_LEVEL");

		}catch(Exception e){
			doTrace = "0";
		}
		if(Integer.parseInt(doTrace)>=1){
			QuasatoMsgErreur.ErrPrintStackTrace(ex);
		}
        // This is logged at ERREUR level, so the exception is not thrown again and the session is
        // still freed below.
        ErrorManager.log(ErrorManager.ERREUR, "", program, "Refresh", "", ex);
    }

    // True when the last call still failed. After an exception, res keeps the value of the last
    // call that returned.
    if(res != 0){
        ret = true;
    }
    // Reports the session's error code, not res. LastError needs at least one element.
    LastError[0] = session.getSession().getError();
    this.getPool(AliasPool).freeSession(session);
    return ret;
  }

	/**
	 * Table of Reapers
	 */
	private static Hashtable m_hsh_Reapers = new Hashtable();

	/**
	 * Maximum number of call retries
	 */
	public static final int MAX_TRIALS = 3;


  public final void restartPool(String name){
  }

	/**Remove the session from the the pool*/
	public void removeFromPool(String poolName, PoSession session) {

		getPool(poolName).removeFromPool(session);
	}
	/**
	 * Releases the sessions of every pool. The pools stay registered in the table.
	 */
	public void closeAllPoolSessions(){
		PoSessionPool sesPool = null;
		 Enumeration enumPoSessionPool = m_hsh_sessions.elements();
           while (enumPoSessionPool.hasMoreElements() ) { 
                 sesPool = (PoSessionPool) enumPoSessionPool.nextElement();
				 sesPool.releaseAll();
           }
		
	}  	
}
