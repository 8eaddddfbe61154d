package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;

/**
 * Ordre PAS A PAS : execution de la ligne courante sans entrer dans les procedures.
 */
class OrdrePasAPas extends OrdreExecution {

	OrdrePasAPas() {
		super(DebugConsts.RUN_MODE_STEP);
	}

	public String toString() {
		return MainInfo.m_ResMgr.getString("241");
	}

	void executer() {
		relancerDebogueurSuspendu();
	}

}
