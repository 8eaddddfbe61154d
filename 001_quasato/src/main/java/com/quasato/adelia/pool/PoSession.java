package com.quasato.adelia.pool;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.HaSession;

import java.sql.SQLException;

/**
* contains a session
* For the Pool
*
*/
public class PoSession {
	/** Current session*/
	private HaSession session = null;

	/** Time stamp of the session */
	private long m_l_TimeStamp = -1;
	/** duration of use for the session*/
	private long m_l_TimeInUse;

	public HaSession getSession(){
		return this.session;
	}

	public long getTimeInUse(){
		return this.m_l_TimeInUse;
	}

	/**
	 * -1 until setTimeStamp is called.
	 */
	public long getTimeStamp(){
		return this.m_l_TimeStamp;
	}

	/**
	 * On failure the error is logged and the previous session is returned, which is null on first
	 * use.
	 */
	public HaSession initialize(){

		// New Session
		try{
			this.session = new HaSession();
		}catch(Exception ex){
			ErrorManager.log(ErrorManager.ERREUR, this, "Creation Session", ex);
		}

	return session;
	}

	/**
	 * Method for HaSession accept MwSession override ansi and ascii codepage for clusters.
	 */
	public HaSession initialize(String fileCfg,String fileCfgSrv,String Mw_Ansi_CodePage, String Mw_Ascii_CodePage){

		// New Session
		try{
			this.session = new HaSession(fileCfg,fileCfgSrv);
			// A null code page leaves the value the session was created with.
			if(Mw_Ansi_CodePage != null){
				this.session.setAnsi_CodePage(Mw_Ansi_CodePage);
			}
			if(Mw_Ascii_CodePage != null){
				this.session.setAscii_CodePage(Mw_Ascii_CodePage);
			}

		}catch(Exception ex){
			ErrorManager.log(ErrorManager.ERREUR, this, "Creation Session", ex);
		}

	return session;
	}


	public HaSession initialize(String fileCfg){

		// New Session
		try{
			this.session = new HaSession(fileCfg);
		}catch(Exception ex){
			ErrorManager.log(ErrorManager.ERREUR, this, "Creation Session", ex);
		}

	return session;
	}

	public HaSession initialize(String fileCfg,String fileCfgSrv){
		try{
			this.session = new HaSession(fileCfg,fileCfgSrv);
		}catch(Exception ex){
			ErrorManager.log(ErrorManager.ERREUR, this, "Creation Session", ex);
		}

	return session;
	}

	/**
	 * Sets the duration of use for the session.
	 * @param newTimeInUse
	 */
	public void setTimeInUse(long newTimeInUse){
		this.m_l_TimeInUse = newTimeInUse;
	}

	/**
	 * Sets the time stamp of the session.
	 * @param newTimeStamp
	 */
	public void setTimeStamp(long newTimeStamp){
		this.m_l_TimeStamp = newTimeStamp;
	}

    
	public void NotifyFreeSessionByPool(){
 		if(this.session!=null){
				this.session.NotifyFreeSessionByPool();
 		}    
 	}


	/** free the middleware session (free all services logicals and connection */
 	public void releaseSession(){
		// The flag is cleared first, so it changes even when no session exists.
		validSession=false;
 		if(this.session!=null){
			 if(this.session.getLocalHaSQLConnection()!=null){
						 try{
							   // A failing close is reported but does not stop the logical servers
							   // from being released.
							   this.session.getLocalHaSQLConnection().close();
						 }catch(SQLException e ){
								 QuasatoMsgErreur.ErrPrintStackTrace(e);
						 }
			 }
				//free the server logical
 		 this.session.releaseLogicalsServers();
 		}
 	}

	private boolean validSession=true;

 	/**
 	 * An errorNo of -1 leaves the session's error code unchanged.
 	 */
 	public void invalidateSession(int errorNo){
		validSession=false;
 		if(this.session!=null){
			 if(this.session.getLocalHaSQLConnection()!=null){
				try{
					// Interrupted before closing. An SQLException from either step is ignored, and
					// the close runs even when interrupt fails.
					try{
						this.session.getLocalHaSQLConnection().interrupt();
					}finally{
						this.session.getLocalHaSQLConnection().close();
					}
				}catch(SQLException e ){
				}
			 }
			 if(errorNo!=-1){
				this.session.setError(errorNo);
			 }
			//close the connection
 			this.session.closeConnection();
 		}
 	}
	public void setValidSession(boolean validSession) {
		this.validSession = validSession;
	}
	public boolean isValidSession() {
		return validSession;
	}
}
