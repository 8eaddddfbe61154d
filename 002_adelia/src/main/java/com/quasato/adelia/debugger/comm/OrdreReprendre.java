package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;

/**
 * Ordre REPRENDRE : reprise de l'execution jusqu'au prochain point d'arret.
 */
class OrdreReprendre extends OrdreExecution {

	OrdreReprendre() {
		super(DebugConsts.RUN_MODE_CONTINUE);
	}

	public String toString() {
		return MainInfo.m_ResMgr.getString("240");
	}

	void executer() {
		relancerDebogueurSuspendu();
	}

}
