/*
 * Holder stored in an HTTP session so that the Adelia session it holds is torn down when the
 * servlet container unbinds it. valueUnbound closes the session's local SQL connection, releases
 * its logical servers and drops the reference, while binding does nothing.
 */
package com.quasato.adelia.template;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.HaSession;

import java.io.Serializable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class SessionBound
        implements Serializable, HttpSessionBindingListener {

    private HaSession m_HaSession = null;//Session Adelia

    public SessionBound(HaSession pHaSession) {
        m_HaSession = pHaSession;
    }

    public void valueBound(HttpSessionBindingEvent event) {
    }

    /**
     * The null check and the reset at the end make a second unbind of the same holder do nothing.
     * Any exception, including one from releaseLogicalsServers, is printed and not rethrown.
     */
    public void valueUnbound(HttpSessionBindingEvent event) {

        try {
            if (m_HaSession != null) {

                if (m_HaSession.getLocalHaSQLConnection() != null)
                {
                    //Fermer la connexion à la base de donnée
                    try {
                        m_HaSession.getLocalHaSQLConnection().close();
                    }
                    catch (Exception e) {
                        QuasatoMsgErreur.ErrPrintStackTrace(e);
                    }
                }

                // Runs even if close throws; that exception is only printed.
                m_HaSession.releaseLogicalsServers();

                m_HaSession = null;

            }
        }
        catch (Exception e) {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
    }

    public final HaSession getHaSession() {
        return m_HaSession;
    }

    public final void setHaSession(HaSession session) {
        this.m_HaSession = session;
    }
}
