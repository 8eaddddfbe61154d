/*
 * Declares eight callbacks, each taking a VisualObjEvent, that a package-internal listener must
 * implement. Because it extends EventListener, an implementation can be passed to
 * iVisualObj.addVisualObjListener, which accepts any EventListener.
 */
package com.quasato.adelia.visualObj;

import java.util.EventListener;

interface iSliderListener extends EventListener {
    public abstract void BoutonDroitClic(VisualObjEvent e);
    public abstract void MouvementSouris(VisualObjEvent e);
    public abstract void GainFocus(VisualObjEvent e);
    public abstract void PerteFocus(VisualObjEvent e);
    public abstract void ChangementValeur(VisualObjEvent e);
    public abstract void ProprieteApresChangement(VisualObjEvent e);
    public abstract void BoutonDroitClicBas(VisualObjEvent e);
    public abstract void Aide(VisualObjEvent e);
}
