/*
 * Gives an empty body to each of fourteen entry-field callbacks, so a subclass overrides only the
 * events it handles.
 */
package com.quasato.adelia.visualObj;

/**
 * Not abstract, so an instance that overrides nothing can be registered and will ignore every
 * event.
 */
public class EntfieldAdapter implements iEntfieldListener
{
    public void BoutonDroitClic(VisualObjEvent e){}
    public void BoutonDroitClicBas(VisualObjEvent e){}
    public void BoutonGaucheClic(VisualObjEvent e){}
    public void BoutonGaucheClicBas(VisualObjEvent e){}
    public void BoutonGaucheDoubleClic(VisualObjEvent e){}
    public void BoutonDroitDoubleClic(VisualObjEvent e){}
    public void MouvementSouris(VisualObjEvent e){}
    public void PerteFocus(VisualObjEvent e){}
    public void GainFocus(VisualObjEvent e){}
    public void ChangementValeur (VisualObjEvent e){}
    public void ProprieteApresChangement(VisualObjEvent e){}
    public void InfobulleApparition(VisualObjEvent e){}
    public void InfobulleDisparition(VisualObjEvent e){}
    public void Aide(VisualObjEvent e){}
    }
