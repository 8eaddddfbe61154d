package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Listarbo.
 */

interface iListarboListener extends EventListener 
{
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
     * Evénement sur l'objet. Il signifie que l'utilisateur à déplacer la souris
     * sur l'objet.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void MouvementSouris(VisualObjEvent Evt);

    /**
     * Sélection sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void Selection(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet. Pagination dynamique vers l'arrière.
     * 
     * @param Evt Evenement sur la liste dynamique
     */
    public abstract void PaginationDynamiqueArriere(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet. Pagination dynamique vers l'avant.
     * 
     * @param Evt Evenement sur la liste dynamique
     */
    public abstract void PaginationDynamiqueAvant(VisualObjEvent Evt);

    /**
     * Bouton droit relaché sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitClicHaut(VisualObjEvent Evt);
    
}// iListarboListener
