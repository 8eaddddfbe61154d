package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet EntField.
 */

interface iEntfieldListener extends EventListener
{
    /**
     * Clic droit sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitClic(VisualObjEvent Evt);

    /**
     * Dés que le bouton droit de la souris est appuyé.
     * 
     * @param Evt Evenement sur l'objet
     * @see iEntfieldListener#BoutonDroitClic(VisualObjEvent)
     */
    public abstract void BoutonDroitClicBas(VisualObjEvent Evt);

    /**
     * L'utilisateur vient de presser le bouton G de la souris.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonGaucheClic(VisualObjEvent Evt);

    /**
     * L'utilisateur vient d'appuyer sur le bouton G de la souris.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonGaucheClicBas(VisualObjEvent Evt);

    /**
     * Efectuer un double clic droit de la souris sur l'entfield.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitDoubleClic(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet. L'utilisateur à effectuer un deuxième clic gauche.
     * 
     * @param Evt Evenement sur l'objet,
     */
    public abstract void BoutonGaucheDoubleClic(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet. Il signifie que l'utilisateur à déplacer la souris
     * sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void MouvementSouris(VisualObjEvent Evt);

    /**
     * L'objet à le focus.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void GainFocus(VisualObjEvent Evt);

    /**
     * L'objet à perdu le focus.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void PerteFocus(VisualObjEvent Evt);

    /**
     * Evenement principal. La valeur de l'entfield a changé.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void ChangementValeur(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet EntField.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void ProprieteApresChangement(VisualObjEvent Evt);

    /**
     * Apparition de l'infobulle de l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void InfobulleApparition(VisualObjEvent Evt);

    /**
     * Disparition de l'infobulle de l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void InfobulleDisparition(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void Aide(VisualObjEvent Evt);
    
}// iEntfieldListener
