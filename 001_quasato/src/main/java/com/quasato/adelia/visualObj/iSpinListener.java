/*
 * Six callbacks, each given a VisualObjEvent. The interface is package-private, so only classes in
 * this package can implement it, and as an EventListener it fits addVisualObjListener.
 */
package com.quasato.adelia.visualObj;

import java.util.EventListener;

interface iSpinListener extends EventListener {
    public abstract void BoutonDroitClic(VisualObjEvent e);
    public abstract void Bas(VisualObjEvent e);
    public abstract void Haut(VisualObjEvent e);
    public abstract void MouvementSouris(VisualObjEvent e);
    public abstract void BoutonDroitClicBas(VisualObjEvent e);
    public abstract void Aide(VisualObjEvent e);
}
