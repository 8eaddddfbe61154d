package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;

/**
 * Ordre PAS A PAS APPROFONDI : execution de la ligne courante en entrant dans les procedures.
 */
class OrdrePasAPasApprofondi extends OrdreExecution {

	OrdrePasAPasApprofondi() {
		super(DebugConsts.RUN_MODE_STEPIN);
	}

	public String toString() {
		return MainInfo.m_ResMgr.getString("242");
	}

	void executer() {
		relancerDebogueurSuspendu();
	}

}
