package com.quasato.adelia.visualObj;

/**
 * Adaptateur facilitant la manipulation des evenements pour les spins.
 * 
 *
 */
public class SpinAdapter implements iSpinListener
{
	/**
	 * Empty handlers; a subclass overrides only the events it wants, such as Haut or Bas.
	 */
	public void Aide(VisualObjEvent e) {}
	public void BoutonDroitClic(VisualObjEvent e) {}
	public void MouvementSouris(VisualObjEvent e) {}
	public void Bas(VisualObjEvent e) {}
	public void Haut(VisualObjEvent e) {}
	public void BoutonDroitClicBas(VisualObjEvent e) {};
}
