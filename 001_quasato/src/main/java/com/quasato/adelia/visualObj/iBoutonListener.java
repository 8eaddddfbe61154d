package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Bouton.
 */

interface iBoutonListener extends EventListener
{
    /**
     * Evénement principal de l'objet visuel. Il signifie qu'un clic à été
     * effectué sur ce dernier.
     * 
     * @param Evt Evenement sur l'objet visuel
     */
    public abstract void BoutonGaucheClic(VisualObjEvent Evt);

    /**
     * Bouton gauche appuyé sur l'objet.
     * 
     * @param Evt Evenement sur la fenêtre de lancement
     * @see iBoutonListener#BoutonGaucheClic(VisualObjEvent)
     */
    public abstract void BoutonGaucheClicBas(VisualObjEvent Evt);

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
     * Demande d'aide sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void Aide(VisualObjEvent Evt);

    /**
     * Clic droit sur l'objet.
     * 
     * @param Evt Evenement sur l'objet
     * @see iBoutonListener#BoutonGaucheClic(VisualObjEvent)
     */
    public abstract void BoutonDroitClic(VisualObjEvent Evt);

    /**
     * Idem que <code>BoutonDroitClic</code>
     * 
     * @param Evt Evenement sur l'objet
     */
    public abstract void BoutonDroitClicBas(VisualObjEvent Evt);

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
    
}// iBoutonListener
