package com.quasato.adelia.debugger.comm;

/**
 * Ordre FIN DU DEBOGUEUR : arrete le thread de communication.
 */
class OrdreFinDebogueur extends Ordre {

	void traiter() {
		// Le thread de communication s'arrete a la reception de cet ordre
	}

	public String toString() {
		return "Fin du debogueur";
	}

}
