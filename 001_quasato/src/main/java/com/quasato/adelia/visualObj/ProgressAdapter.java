/*
 * Empty implementations of the iProgressListener callbacks, so a subclass overrides only the
 * progress-bar events it handles.
 */
package com.quasato.adelia.visualObj;

public class ProgressAdapter implements iProgressListener
{
    public void BoutonDroitClic (VisualObjEvent e) {}

    public void BoutonGaucheClic (VisualObjEvent e) {}
        
    public void BoutonGaucheClicBas (VisualObjEvent e) {}

    public void MouvementSouris (VisualObjEvent e) {}

    public void BoutonDroitClicBas (VisualObjEvent e) {}

    public void Aide (VisualObjEvent e) {}

}
