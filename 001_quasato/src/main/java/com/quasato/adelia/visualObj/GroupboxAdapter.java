package com.quasato.adelia.visualObj;

/**
 * Empty implementation of every iGroupboxListener callback, so a subclass overrides only the
 * events it needs.
 */
public class GroupboxAdapter implements iGroupboxListener {

	/** 
	 * Evènement Bouton droit clic.
	 */
	public void BoutonDroitClic(VisualObjEvent e) { }

	public void BoutonGaucheClic(VisualObjEvent e) { }

	/**
	 * Evènement Bouton gauche enfoncé.
	 */
	public void BoutonGaucheClicBas(VisualObjEvent e) { }

	/**
	 * Evènement Bouton gauche double click.
	 */
	public void BoutonGaucheDoubleClic(VisualObjEvent e) { }

	/**
	 * Evènement Bouton droit double click.
	 */
	public void BoutonDroitDoubleClic(VisualObjEvent e) { }

	/**
	 * Evènement Mouvement de souris.
	 */
	public void MouvementSouris(VisualObjEvent e) { }

	public void BoutonDroitClicBas(VisualObjEvent e) { }

	public void Aide(VisualObjEvent e) { }
}
