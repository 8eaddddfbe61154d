package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;

/**
 * Ordre JUSQU'AU CURSEUR : un point d'arret temporaire est pose sur la ligne du curseur,
 * puis l'execution reprend ; il est enleve a la suspension suivante.
 */
class OrdreJusquAuCurseur extends OrdreExecution {

	private String ficObj;
	private int numLigL4G;

	OrdreJusquAuCurseur(String ficObj, int numLigL4G) {
		super(DebugConsts.RUN_MODE_CONTINUE);
		this.ficObj = ficObj;
		this.numLigL4G = numLigL4G;
	}

	public String toString() {
		return MainInfo.m_ResMgr.getString("244");
	}

	boolean concerneFicObj(String nomFicObj) {
		return ficObj.equals(nomFicObj);
	}

	void executer() {
		if (InfosIHMComm.dbgSuspendu != null)
			InfosIHMComm.creerPointDArretTemporaire(ficObj, numLigL4G);
		relancerDebogueurSuspendu();
	}

}
