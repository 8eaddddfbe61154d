package com.quasato.adelia.debugger.example;

import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.debugger.server.DebugStaticHelper;
import com.quasato.adelia.template.PgmSessionCBatch;
import com.quasato.adelia.template.aProgramB;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

/**
 * Example client program for the debugger, written as EXEMPLE is: it calls the service 1 of the
 * example server program EXEMPLESRV on the logical server LOGSRV, through its generated-style
 * method callServiceLOGSRV0001 (the debug service stops on its entry and on its last line).
 * Its debug-info file is EXEMPLECLI.xml beside this class in the resources.
 * Parameters: port user password of the daemon (127.0.0.1) serving LOGSRV.
 */
public class EXEMPLECLI extends aProgramB
{
	public static final String MOR_NOM_PGM = "EXEMPLECLI";

	public String NOM;
	public String REPONSE;

	public EXEMPLECLI()
	{
		super((PgmSessionCBatch) null);
		m_Version = "1.0";
	}

	public DebugStaticHelper getProgramHelper()
	{
		return DebugStaticHelper.getInstance();
	}

	protected int javaEntry()
	{
		int adeliaLine = 1;
		adeliaLine = 2; DebugStaticHelper.helperStepEvent(); NOM = "MONDE";
		adeliaLine = 3; DebugStaticHelper.helperStepEvent(); callServiceLOGSRV0001();
		adeliaLine = 4; DebugStaticHelper.helperStepEvent(); System.out.println(REPONSE);
		return 0;
	}

	int callServiceLOGSRV0001()
	{
		aMwLogicalServer ls = m_Session.getHaSession().getLogicalServer("LOGSRV", false);
		MwTrame in = new MwTrame(false);
		MwTrame out = new MwTrame(false);
		int rc = -1;
		if (ls != null) {
			in.initTrameToSend(ls);
			in.addSimpleDataInTrame(1, new StringBuffer(NOM));
			rc = ls.callService("EXEMPLESRV", EXEMPLESRV.Version, 1, in, out, m_Session.getHaSession().m_Trace, "com.quasato.adelia.debugger.example");
		}
		REPONSE = rc == 0 ? out.getALPHAInTrame((String) null) : "ERREUR " + rc;
		return rc;
	}

	public static void main(String[] args)
	{
		HaSession session = new HaSession(false);
		session.addLogicalServer("LOGSRV", "example", false);
		session.addPhysicalServer("PHYSRV", "daemon", "127.0.0.1", args[0], args[1], args[2]);
		session.addAssociation("LOGSRV", "example", "PHYSRV", "daemon", "*NONE");
		EXEMPLECLI pgm = new EXEMPLECLI();
		pgm.setHaSession(session);
		int rc = pgm.javaEntry();
		session.releaseLogicalsServers();
		System.exit(rc);
	}
}
