/*
 * Declares eight callbacks, each receiving a VisualObjEvent. The left button has separate click,
 * click-down and double-click methods, while the right button has click, click-down and
 * double-click ones.
 */
package com.quasato.adelia.visualObj;

import java.util.EventListener;

interface iTstaticListener extends EventListener {
    public abstract void BoutonDroitClic(VisualObjEvent e);
    public abstract void BoutonGaucheClic(VisualObjEvent e);
    public abstract void BoutonGaucheClicBas(VisualObjEvent e);
    public abstract void BoutonDroitDoubleClic(VisualObjEvent e);
    public abstract void BoutonGaucheDoubleClic(VisualObjEvent e);
    public abstract void MouvementSouris(VisualObjEvent e);
    public abstract void BoutonDroitClicBas(VisualObjEvent e);
    public abstract void Aide(VisualObjEvent e);
}
