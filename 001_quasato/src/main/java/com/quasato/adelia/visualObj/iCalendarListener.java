package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Calendar.
 */

interface iCalendarListener extends EventListener
{
    /**
     * Evénement principal de l'objet visuel. Il signifie que la valeur de
     * ce dernier a changé.
     * 
     * @param Evt Evenement sur l'objet visuel
     */
    public abstract void ChangementValeur(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet. Il signifie que l'utilisateur à déplacer la souris
     * sur l'objet.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void MouvementSouris(VisualObjEvent Evt);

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
     * Clic droit sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitClic(VisualObjEvent Evt);

    /**
     * Idem que <code>BoutonDroitClic</code>
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitClicBas(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void ProprieteApresChangement(VisualObjEvent Evt);

    /**
     * Evenement Aide
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void Aide(VisualObjEvent Evt);
}// iCalendarListener
