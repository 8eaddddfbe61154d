package com.quasato.adelia.visualObj;

import java.util.EventListener;

/**
 * L'interface d'écouteur d'evenements pour l'objet Menu.
 */

interface iMenuListener extends EventListener
{
    /**
     * Evénement principal de l'objet visuel. Il signifie qu'une option du
     * menu a été sélectionnée.
     * 
     * @param Evt Evenement sur l'objet visuel
     */
    public abstract void SelectionOptionMenu(VisualObjEvent Evt);
    
}// iMenuListener
