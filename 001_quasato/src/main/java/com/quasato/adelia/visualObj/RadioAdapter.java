/*
 * Empty implementations of the iRadioListener callbacks, so a subclass overrides only the ones it
 * needs; each handler here ignores its event.
 */
package com.quasato.adelia.visualObj;

public class RadioAdapter implements iRadioListener
{
    public void GainFocus (VisualObjEvent e) {}
    
    public void PerteFocus (VisualObjEvent e) {}

    public void ChangementValeur (VisualObjEvent e) {}

    public void ProprieteApresChangement (VisualObjEvent e) {}

    public void MouvementSouris (VisualObjEvent e) {}

    public void BoutonDroitClicHaut (VisualObjEvent e) {}

    public void Aide (VisualObjEvent e) {}

}
