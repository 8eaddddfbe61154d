package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Itemarbo.
 */

interface iItemarboListener extends EventListener
{
	/**
	 * Evénement principal de l'objet visuel. Il signifie que la valeur de ce
	 * dernier a changé.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet visuel
	 */
	public abstract void ChangementValeur(VisualObjEvent Evt);

	/**
	 * Clic droit sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet visuel
	 */
	public abstract void BoutonDroitClic(VisualObjEvent Evt);

	/**
	 * Bouton gauche appuyé sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void BoutonGaucheClicBas(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Il signifie que l'utilisateur à effectuer un
	 * double clic avec le bouton gauche de la souri.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void BoutonGaucheDoubleClic(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Il signifie que l'utilisateur à effectuer un
	 * double clic avec le bouton droit de la souri.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void BoutonDroitDoubleClic(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Début d'un glisser-déposer.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet,
	 */
	public abstract void DebutDragDrop(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Déplacement pendant un glisser-déposer.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void DeplacerDragDrop(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Fin d'un glisser-déposer.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void FinDragDrop(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Expansion de l'item.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void Expansion(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Réduction de l'item.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void Reduction(VisualObjEvent Evt);

	/**
	 * L'objet à le focus.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void GainFocus(VisualObjEvent Evt);

	/**
	 * L'objet à perdu le focus.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void PerteFocus(VisualObjEvent Evt);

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
	public abstract void ProprieteApresChangement(VisualObjEvent Evt);

	/**
	 * Appel d'aide
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void Aide(VisualObjEvent Evt);

	/**
	 * Bouton droit appuyé sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void BoutonDroitClicBas(VisualObjEvent Evt);

}// iItemarboListener
