/*
 * Runs one middleware service call on its own thread. The constructor captures everything
 * callService needs; run stores the returned code in t_MwError, sets t_EnCours, then repaints the
 * calling window's component.
 */
package com.quasato.adelia.visualProcess;

import com.quasato.adelia.visualObj.VaFenMgr;
import com.quasato.middleware.MwTrace;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

class ServiceWithThread extends Thread {
	aMwLogicalServer t_LogicalServer;
	String t_Name;
	String t_Version;
	String t_PackageName;
	int t_NumService;
	MwTrame t_TrameIn;
	MwTrame t_TrameOut;
	MwTrace t_Trace;
	boolean t_EnCours;
	int t_MwError;

	protected ServiceWithThread(aMwLogicalServer LogicalServer, String Name, String Version, int NumService, MwTrame TrameIn, MwTrame TrameOut, MwTrace Trace, String PackageName) {
		t_LogicalServer = LogicalServer;
		t_Name = Name;
		t_Version = Version;
		t_PackageName = PackageName;
		t_NumService = NumService;
		t_TrameIn = TrameIn;
		t_TrameOut = TrameOut;
		t_Trace = Trace;
		t_EnCours = false;
		t_MwError = 0;
	}
	public void run() {
		t_MwError = t_LogicalServer.callService(t_Name, t_Version, t_NumService, t_TrameIn, t_TrameOut, t_Trace, t_PackageName);
		// Set only after callService returns, so true means t_MwError and t_TrameOut are filled.
		t_EnCours = true;
		VaFenMgr.getVaFenCalling().getComponent().repaint();

	}
}
