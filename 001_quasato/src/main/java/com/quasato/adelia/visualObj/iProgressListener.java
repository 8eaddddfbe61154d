package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Progressbar.
 * @see EventListener
 */

interface iProgressListener extends EventListener
{
	/**
	 * Evénement principal de l'objet visuel. Il signifie qu'un clic à été
	 * effectué sur ce dernier.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet visuel
	 */
	public abstract void BoutonGaucheClic(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet. Il signifie que l'utilisateur à déplacer la souris
	 * sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 */
	public abstract void MouvementSouris(VisualObjEvent Evt);

	/**
	 * Clic droit sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 * @see iProgressListener#BoutonGaucheClic(VisualObjEvent)
	 */
	public abstract void BoutonDroitClic(VisualObjEvent Evt);

	/**
	 * Bouton gauche appuyé sur l'objet.
	 * 
	 * @param Evt
	 *            Evenement sur la fenêtre de lancement
	 * @see iProgressListener#BoutonGaucheClic(VisualObjEvent)
	 */
	public abstract void BoutonGaucheClicBas(VisualObjEvent Evt);

	/**
	 * Idem que <code>BoutonDroitClic</code>
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void BoutonDroitClicBas(VisualObjEvent Evt);

	/**
	 * Evénement sur l'objet (Associé au message aide).
	 * 
	 * @param Evt
	 *            Evenement sur l'objet
	 */
	public abstract void Aide(VisualObjEvent Evt);

}// iProgressListener
