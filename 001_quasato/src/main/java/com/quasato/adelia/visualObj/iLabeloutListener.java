package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Labelout.
 */

interface iLabeloutListener extends EventListener
{
    /**
     * Evénement principal de l'objet visuel. Il signifie qu'un clic à été
     * effectué sur ce dernier.
     * 
     * @param Evt Evenement sur l'objet visuel
     */
    public abstract void BoutonGaucheClic(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet. Il signifie que l'utilisateur à déplacer la souris
     * sur l'objet.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void MouvementSouris(VisualObjEvent Evt);

    /**
     * Clic droit sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitClic(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet. Il signifie que l'utilisateur à effectuer un
     * double clic avec le bouton gauche de la souri.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void BoutonGaucheDoubleClic(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet. Il signifie que l'utilisateur à effectuer un
     * double clic avec le bouton droit de la souri.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void BoutonDroitDoubleClic(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void Aide(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void ProprieteApresChangement(VisualObjEvent Evt);

    /**
     * Vient de cliquer sur le bouton G de la souris.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonGaucheClicBas(VisualObjEvent Evt);

    /**
     * Idem que <code>Evt BoutonDroitClic</code>
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitClicBas(VisualObjEvent Evt);
    
}// iLabeloutListener
