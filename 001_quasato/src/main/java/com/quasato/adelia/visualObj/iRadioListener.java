package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Radioitem.
 */

interface iRadioListener extends EventListener
{
	/**
	 * Le fenetre à le gain de focus.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void GainFocus(VisualObjEvent Evt);

	/**
	 * La fenetre à la perte de focus.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void PerteFocus(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet Radioitem. Il signifie que l'utilisateur à
	 * sélectioner un des items de la liste.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void ChangementValeur(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet Radioitem
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void ProprieteApresChangement(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Il signifie que l'utilisateur à déplacer la souris
	 * sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void MouvementSouris(VisualObjEvent Evt);

	/**
	 * Bouton droit relaché sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void BoutonDroitClicHaut(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void Aide(VisualObjEvent Evt);
}// iRadioListener
