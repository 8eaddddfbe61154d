package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.MainInfo;

/**
 * Ordre PAS A PAS APPROFONDI : execution de la ligne courante en entrant dans les procedures.
 */
class OrdrePasAPasApprofondi extends OrdreExecution {

	OrdrePasAPasApprofondi() {
		super(2);
	}

	public String toString() {
		return MainInfo.m_ResMgr.getString("242");
	}

	void executer() {
		relancerDebogueurSuspendu();
	}

}
