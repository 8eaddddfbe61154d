package com.quasato.example;

import com.quasato.adelia.template.aSrvPart;
import com.quasato.middleware.InfosSrvPart;
import com.quasato.middleware.MwTrame;

/**
 * Small server program standing for a generated one (README example): service 1 reads a name
 * and answers "Hello <name>" with the middleware profile of the caller.
 */
public class HELLOSRV extends aSrvPart {

	public static String Version = "HELLO-1.0";

	public HELLOSRV(InfosSrvPart InfSrvPart) {
		super(InfSrvPart);
	}

	public void callService(int numService, MwTrame trameIn, MwTrame trameOut) {
		if (numService == 1) {
			String nom = trameIn.getALPHAInTrame((String)null);
			trameOut.addSimpleDataInTrame(1, new StringBuffer("Hello " + nom));
			trameOut.addSimpleDataInTrame(1, new StringBuffer(m_VarReservedWords.queryProfilMid()));
		}
	}

	public int f_getVersion(String version) {
		return Version.equals(version) ? 1 : 0;
	}
}
