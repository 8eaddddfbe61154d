package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Checkbox.
 */

interface iCheckboxListener extends EventListener
{
    /**
     * Evénement sur l'objet. Il signifie que l'utilisateur à déplacer la souris
     * sur l'objet.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void MouvementSouris(VisualObjEvent Evt);

    /**
     * Le fenetre à le gain de focus.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void GainFocus(VisualObjEvent Evt);

    /**
     * La fenetre à la perte de focus.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void PerteFocus(VisualObjEvent Evt);

    /**
     * La valeur de l'objet a changé.
     * 
     * @param Evt Evenement sur l'objet visuel
     */
    public abstract void ChangementValeur(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet Checkbox
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void ProprieteApresChangement(VisualObjEvent Evt);

    /**
     * Bouton droit relaché sur l'objet Checkbox.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitClicHaut(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void Aide(VisualObjEvent Evt);
}// iCheckboxListener
