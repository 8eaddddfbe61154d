/*
 * On web application shutdown, closes the sessions held by the prepared-session manager and the
 * pool manager stored as servlet context attributes, skipping either one when its attribute is
 * absent.
 */
package com.quasato.adelia.sessionPrep;

import com.quasato.adelia.pool.PoManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class SessionPrepInvalidator  implements  ServletContextListener {
	
    public void contextInitialized(ServletContextEvent arg0)
    {
    	//NOSONAR
    }

    public void contextDestroyed(ServletContextEvent arg0)
	{
    	SessionPrepManager sessionPremMgr = (SessionPrepManager) arg0.getServletContext().getAttribute("AdeliaKeyPrepSessionManager");
    	if (sessionPremMgr != null)
    	{
    		// Sessions already handed out are closed first, then the prepared sessions still
    		// waiting unused.
    		sessionPremMgr.closeSessionUsed();
    		sessionPremMgr.closeSessionNotUsed();
    	}
    	
    	PoManager poMgr = (PoManager) arg0.getServletContext().getAttribute("AdeliaKeyPoolManager");
    	if (poMgr != null)
    	{
    		poMgr.closeAllPoolSessions();
    	}
	}
}
