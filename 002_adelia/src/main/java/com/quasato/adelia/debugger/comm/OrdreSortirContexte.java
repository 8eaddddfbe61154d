package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;

/**
 * Ordre SORTIR DU CONTEXTE : execution jusqu'a la sortie de la procedure courante.
 */
class OrdreSortirContexte extends OrdreExecution {

	OrdreSortirContexte() {
		super(DebugConsts.RUN_MODE_STEPOUT);
	}

	public String toString() {
		return MainInfo.m_ResMgr.getString("243");
	}

	void executer() {
		relancerDebogueurSuspendu();
	}

}
