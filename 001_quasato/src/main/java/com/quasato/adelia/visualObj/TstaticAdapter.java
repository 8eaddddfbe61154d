/*
 * Supplies an empty body for each iTstaticListener event method it implements, so a subclass can
 * override only the events it needs and inherit no-ops for the rest.
 */
package com.quasato.adelia.visualObj;

public class TstaticAdapter implements iTstaticListener{

	public void BoutonDroitClic(VisualObjEvent e) {
	}

	public void BoutonGaucheClic(VisualObjEvent e) {
	}

	public void BoutonGaucheClicBas(VisualObjEvent e) {
	}

	public void BoutonGaucheDoubleClic(VisualObjEvent e) {
	}

	public void BoutonDroitDoubleClic(VisualObjEvent e) {
	}

	public void MouvementSouris(VisualObjEvent e) {
	}

	public void BoutonDroitClicBas(VisualObjEvent e) {
	}

	public void Aide(VisualObjEvent e) {
	}
}
