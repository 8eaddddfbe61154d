/*
 * Declares thirteen window callbacks, each taking a VisualObjEvent. The interface is
 * package-private and extends EventListener, so an implementation can be registered through
 * addVisualObjListener.
 */
package com.quasato.adelia.visualObj;

import java.util.EventListener;

interface iVaFenListener extends EventListener {
    public abstract void Activation(VisualObjEvent e);
    public abstract void BoutonDroitClic(VisualObjEvent e);
    public abstract void BoutonDroitDoubleClic(VisualObjEvent e);
    public abstract void BoutonGaucheClic(VisualObjEvent e);
    public abstract void BoutonGaucheDoubleClic(VisualObjEvent e);
    public abstract void ChangementPage(VisualObjEvent e);
    /**
     * ClicCroix and Fermeture are distinct callbacks, so an implementer can react to each
     * separately.
     */
    public abstract void ClicCroix(VisualObjEvent e);
    public abstract void Deplacement(VisualObjEvent e);
    public abstract void Desactivation(VisualObjEvent e);
    public abstract void Fermeture(VisualObjEvent e);
    public abstract void MouvementSouris(VisualObjEvent e);
    public abstract void Redimensionnement(VisualObjEvent e);
    public abstract void Aide(VisualObjEvent e);
}
