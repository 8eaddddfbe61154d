/*
 * Implements iTreeviewListener with an empty body for every method, so a subclass can override
 * just the tree events it handles and leave the others ignored.
 */
package com.quasato.adelia.visualObj;

/**
 * Adaptateur d'objet visuel arbre.
 */
public class TreeviewAdapter implements iTreeviewListener {

  public void BoutonDroitClic(VisualObjEvent e) {
  }

  /**
   * The drag-and-drop callbacks here all do nothing, so overriding one of them does not require
   * overriding the others.
   */
  public void DebutDragDrop(VisualObjEvent e) {
  }

  public void DeplacerDragDrop(VisualObjEvent e) {
  }

  public void ElementCoche(VisualObjEvent e) {
  }

  public void ElementDecoche(VisualObjEvent e) {
  }

  public void Expansion(VisualObjEvent e) {
  }

  public void FinDragDrop(VisualObjEvent e) {
  }

  public void FinEdition(VisualObjEvent e) {
  }

  public void GainFocus(VisualObjEvent e) {
  }

  public void MenuContextuel(VisualObjEvent e) {
  }

  public void MouvementSouris(VisualObjEvent e) {
  }

  public void PerteFocus(VisualObjEvent e) {
  }

  public void Reduction(VisualObjEvent e) {
  }

  public void Selection(VisualObjEvent e) {
  }

  /**
   * Also empty: overriding BoutonDroitClic does not make this method act.
   */
  public void BoutonDroitClicBas(VisualObjEvent e) {}

  public void Aide(VisualObjEvent e) {}
}
