/*
 * Periodically scans all server threads and ends, with the timeout code, each one whose isTimeout
 * reports true. It sleeps m_TimeOut seconds between scans. Stop takes effect only after the
 * current sleep ends, while an interrupt ends the loop at once.
 */
package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

public class MwBootThreadMonitor extends Thread {

    private volatile boolean stop = false;
    private int m_TimeOut;

    /**
     * Constructor
     */
    public MwBootThreadMonitor(int to) throws IOException
    {
        m_TimeOut = to;
        setName("MwBootMonitor Thread");
    }

    public void Stop() {stop = true;}

    public void run()
    {
        try {
			    
			    while (!stop) {
					Iterator i = aMwLifecycleManager.getMwServerThreadIterator();
					while (i.hasNext()) {
						MwServerThread S = (MwServerThread)i.next();
						if(S.isTimeout()) {
							S.EndServer(aMwCommon.MW_END_TIMEOUT);
						}
					}
					try {
						// Any exception, including one from a negative sleep time, ends the thread
						// through the outer catch.
						sleep(m_TimeOut * 1000);
					} catch(InterruptedException e) { 
						stop = true;
					}
			    }
        } catch(Exception e) { QuasatoMsgErreur.ErrPrintStackTrace(e); }
        System.out.println("[" + new Date() + "] " + getName() + " stopped.");
	
    }
	
}
