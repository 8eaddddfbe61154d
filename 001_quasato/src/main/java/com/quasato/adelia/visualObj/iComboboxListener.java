package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Combobox.
 */

interface iComboboxListener extends EventListener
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
	 * Evénement sur l'objet. Il signifie que l'utilisateur à déplacer la souris
	 * sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void MouvementSouris(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet Combobox. Il signifie que l'utilisateur à
	 * sélectioner un des items de la liste.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void Selection(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet Combobox. Il signifie que la valeur de l'objet a
	 * changé.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void ChangementValeur(VisualObjEvent Evt);

	/**
	 * Clic droit sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 * 
	 */
	public abstract void BoutonDroitClic(VisualObjEvent Evt);

	/**
	 * Bouton gauche cliqué sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet visuel
	 */
	public abstract void BoutonGaucheClic(VisualObjEvent Evt);

	/**
	 * Bouton gauche appuyé sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 * @see iComboboxListener#BoutonGaucheClic(VisualObjEvent)
	 */
	public abstract void BoutonGaucheClicBas(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet Combobox
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void ProprieteApresChangement(VisualObjEvent Evt);

	/**
	 * Idem que <code>BoutonDroitClic</code>
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void BoutonDroitClicBas(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void Aide(VisualObjEvent Evt);
}// iComboboxListener
