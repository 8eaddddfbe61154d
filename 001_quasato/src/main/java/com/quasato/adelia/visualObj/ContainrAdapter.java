/*
 * Gives an empty body to each of twelve container callbacks of iContainrListener, so a subclass
 * overrides only the events it cares about and inherits no-ops for the rest.
 */
package com.quasato.adelia.visualObj;

/**
 * The class is not abstract, so an instance that overrides nothing can be registered and will
 * ignore every event.
 */
public class ContainrAdapter implements iContainrListener
{
    public void GainFocus                   (VisualObjEvent aVisualObjEvent) {}
    public void PerteFocus                  (VisualObjEvent aVisualObjEvent) {}
    public void MouvementSouris             (VisualObjEvent aVisualObjEvent) {}
    public void ChangementLigneColonne      (VisualObjEvent aVisualObjEvent) {}
    public void PaginationDynamiqueArriere  (VisualObjEvent aVisualObjEvent) {}
    public void PaginationDynamiqueAvant    (VisualObjEvent aVisualObjEvent) {}
    public void Selection                   (VisualObjEvent aVisualObjEvent) {}
    public void BoutonDroitClicHaut         (VisualObjEvent aVisualObjEvent) {}
    public void Aide                        (VisualObjEvent aVisualObjEvent) {}
    public void BoutonGaucheDoubleClic      (VisualObjEvent aVisualObjEvent) {}
    public void AvantMenuContextuel         (VisualObjEvent aVisualObjEvent) {}
    public void ApresMenuContextuel         (VisualObjEvent aVisualObjEvent) {}
}
