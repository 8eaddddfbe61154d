package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Containr.
 */

interface iContainrListener extends EventListener
{
	/**
	 * Evénement sur l'objet. Il signifie que l'utilisateur à déplacer la souris
	 * sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void MouvementSouris(VisualObjEvent Evt);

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
	 * Changement de ligne ou de colonne courante.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void ChangementLigneColonne(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Pagination dynamique vers l'arrière.
	 * 
	 * @param Evt
	 *            Evenement sur la liste dynamique
	 */
	public abstract void PaginationDynamiqueArriere(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Pagination dynamique vers l'avant.
	 * 
	 * @param Evt
	 *            Evenement sur la liste dynamique
	 */
	public abstract void PaginationDynamiqueAvant(VisualObjEvent Evt);

	/**
	 * Sélection sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur la liste
	 */
	public abstract void Selection(VisualObjEvent Evt);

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

	/**
	 * Evénement sur l'objet. Il signifie que l'utilisateur à effectuer un
	 * double clic avec le bouton gauche de la souri.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void BoutonGaucheDoubleClic(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet, avant l'affichage du menu contextuel.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void AvantMenuContextuel(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet, après l'affichage du menu contextuel.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void ApresMenuContextuel(VisualObjEvent Evt);
}// iContainrListener
