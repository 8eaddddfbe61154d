package com.quasato.example;

import com.quasato.adelia.configuration.HaSession;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

/**
 * README example: a client calling server programs through a MwServer daemon, its session built
 * in code. Arguments: port user password [database of the server ini, default *NONE].
 */
public class HelloClient {

    public static void main(String[] args) {
        HaSession session = new HaSession(false);
        session.addLogicalServer("LOGSRV", "example", false);
        session.addPhysicalServer("PHYSRV", "daemon", "127.0.0.1", args[0], args[1], args[2]);
        session.addAssociation("LOGSRV", "example", "PHYSRV", "daemon", args.length > 3 ? args[3] : "*NONE");
        aMwLogicalServer ls = session.getLogicalServer("LOGSRV", false);
        // A null logical server means the connection failed; the error code is then read from the
        // session.
        if (ls == null) {
            System.out.println("Connection refused, error " + session.getError());
            return;
        }
        MwTrame in = new MwTrame(false);
        MwTrame out = new MwTrame(false);
        in.initTrameToSend(ls);
        in.addSimpleDataInTrame(1, new StringBuffer("Zoé"));
        int rc = ls.callService("HELLOSRV", "HELLO-1.0", 1, in, out, session.m_Trace, "com.quasato.example");
        // The two values come back in the order HELLOSRV adds them: the greeting first, then the
        // caller's profile.
        System.out.println("HELLOSRV " + rc + ": " + (rc == 0 ? out.getALPHAInTrame((String)null) + ", profile "
                + out.getALPHAInTrame((String)null) : ""));

        in = new MwTrame(false);
        out = new MwTrame(false);
        in.initTrameToSend(ls);
        in.addSimpleDataInTrame(1, new StringBuffer(args[0]));
        rc = ls.callService("MWTOOLS", "TOOLS-1.0.0", 1, in, out, session.m_Trace, "com.quasato.adelia.services");
        StringBuffer threads = new StringBuffer();
        while (rc == 0 && out.getNextElementInTrame()) {
            threads.append(out.getALPHAInTrame((String)null)).append(' ');
        }
        System.out.println("MWTOOLS " + rc + ": " + threads);
        session.releaseLogicalsServers();
    }
}
