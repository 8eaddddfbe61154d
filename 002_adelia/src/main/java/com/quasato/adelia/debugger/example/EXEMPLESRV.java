package com.quasato.adelia.debugger.example;

import com.quasato.adelia.debugger.server.DebugStaticHelper;
import com.quasato.adelia.template.aSrvPart;
import com.quasato.middleware.InfosSrvPart;
import com.quasato.middleware.MwTrame;

/**
 * Example server program for the debugger, called by EXEMPLECLI through a MwServer daemon:
 * written as EXEMPLE is (source line in the local adeliaLine, DebugStaticHelper.helperStepEvent()
 * at each line), its service 1 answers "BONJOUR <name>". Its debug-info file is EXEMPLESRV.xml
 * beside this class in the resources.
 */
public class EXEMPLESRV extends aSrvPart
{
	public static final String MOR_NOM_PGM = "EXEMPLESRV";
	public static String Version = "1.0";

	public String NOM;
	public String SALUT;

	public EXEMPLESRV(InfosSrvPart InfSrvPart)
	{
		super(InfSrvPart);
		m_Version = Version;
	}

	public void callService(int numService, MwTrame trameIn, MwTrame trameOut)
	{
		int adeliaLine = 1;
		adeliaLine = 2; DebugStaticHelper.helperStepEvent(); NOM = trameIn.getALPHAInTrame((String) null);
		adeliaLine = 3; DebugStaticHelper.helperStepEvent(); SALUT = "BONJOUR " + NOM;
		adeliaLine = 4; DebugStaticHelper.helperStepEvent(); trameOut.addSimpleDataInTrame(1, new StringBuffer(SALUT));
	}

	public int f_getVersion(String version)
	{
		return Version.equals(version) ? 1 : 0;
	}
}
