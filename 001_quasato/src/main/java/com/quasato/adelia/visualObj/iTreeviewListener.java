/*
 * Declares sixteen callbacks, each taking a VisualObjEvent, that a package-internal tree-view
 * listener must implement, covering clicks, focus, drag and drop, editing, selection and help. An
 * implementer must supply every method, even for events it ignores, because the interface provides
 * no default bodies.
 */
package com.quasato.adelia.visualObj;

import java.util.EventListener;

interface iTreeviewListener extends EventListener {
    public abstract void BoutonDroitClic(VisualObjEvent e);
    public abstract void DebutDragDrop(VisualObjEvent e);
    public abstract void DeplacerDragDrop(VisualObjEvent e);
    /**
     * Checking and unchecking, like Expansion and Reduction below, are separate callbacks, so each
     * direction is handled in its own method.
     */
    public abstract void ElementCoche(VisualObjEvent e);
    public abstract void ElementDecoche(VisualObjEvent e);
    public abstract void Expansion(VisualObjEvent e);
    public abstract void FinDragDrop(VisualObjEvent e);
    public abstract void FinEdition(VisualObjEvent e);
    public abstract void GainFocus(VisualObjEvent e);
    public abstract void MenuContextuel(VisualObjEvent e);
    public abstract void MouvementSouris(VisualObjEvent e);
    public abstract void PerteFocus(VisualObjEvent e);
    public abstract void Reduction(VisualObjEvent e);
    public abstract void Selection(VisualObjEvent e);
    public abstract void BoutonDroitClicBas(VisualObjEvent e);
    public abstract void Aide(VisualObjEvent e);
}
