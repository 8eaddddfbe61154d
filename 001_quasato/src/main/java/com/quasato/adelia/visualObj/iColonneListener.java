package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Colonne.
 */

interface iColonneListener extends EventListener 
{
    /**
     * Evénement principal de l'objet visuel. Il signifie que la valeur de
     * ce dernier a changé.
     * 
     * @param Evt Evenement sur l'objet visuel
     */
    public abstract void ChangementValeur(VisualObjEvent Evt);

    /**
     * Bouton gauche cliqué sur l'objet.
     * 
     * @param Evt Evenement sur l'objet visuel
     */
    public abstract void BoutonGaucheClic(VisualObjEvent Evt);

    /**
     * Bouton gauche appuyé sur l'objet.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     * @see iColonneListener#BoutonGaucheClic(VisualObjEvent)
     */
    public abstract void BoutonGaucheClicBas(VisualObjEvent Evt);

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
     * Evénement sur l'objet.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void ProprieteApresChangement(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet, avant l'affichage du menu contextuel.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     */
    public abstract void AvantMenuContextuel(VisualObjEvent Evt);

    /**
     * Evénement sur l'objet, après l'affichage du menu contextuel.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void ApresMenuContextuel(VisualObjEvent Evt);

    /**
     * Sélection sur l'objet.
     * 
     * @param Evt Evenement sur la liste
     */
    public abstract void Selection(VisualObjEvent Evt);

    /**
     * Une cellule à était selectionné
     * 
     * @param Evt Evenement sur la liste
     */
    public abstract void SelectionCellule(VisualObjEvent Evt);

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
     * Action sur la liste de valeurs de l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void ActionListeValeurs(VisualObjEvent Evt);

    /**
     * Clic droit sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     * @see iColonneListener#BoutonGaucheClic(VisualObjEvent)
     */
    public abstract void BoutonDroitClic(VisualObjEvent Evt);

    /**
     * Idem que <code>BoutonDroitClic</code>
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitClicBas(VisualObjEvent Evt);
    
}// iColonneListener
