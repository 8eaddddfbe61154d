/*
 * Implements the iItemarboListener callbacks with empty bodies. A listener class can extend it and
 * override only the events it handles, such as Expansion, focus changes, clicks, drag and drop or
 * ChangementValeur, while every other event is ignored.
 */
package com.quasato.adelia.visualObj;

public class ItemarboAdapter
  implements iItemarboListener {
  public void Expansion(VisualObjEvent e) {
  }

  public void GainFocus(VisualObjEvent e) {
  }

  public void BoutonDroitClic(VisualObjEvent e) {
  }

  public void BoutonDroitDoubleClic(VisualObjEvent e) {
  }

  public void BoutonGaucheDoubleClic(VisualObjEvent e) {
  }

  public void Reduction(VisualObjEvent e) {
  }

  public void BoutonDroitClicHaut(VisualObjEvent e) {
  }

  public void FinDragDrop(VisualObjEvent e) {
  }

  public void ChangementValeur(VisualObjEvent e) {
  }

  public void MouvementSouris(VisualObjEvent e) {
  }

  public void BoutonDroitClicBas(VisualObjEvent e) {
  }

  public void BoutonGaucheClicBas(VisualObjEvent e) {
  }

  public void DebutDragDrop(VisualObjEvent e) {
  }

  public void DeplacerDragDrop(VisualObjEvent e) {
  }

  public void Aide(VisualObjEvent e) {
  }

  public void PerteFocus(VisualObjEvent e) {
  }

  public void ProprieteApresChangement(VisualObjEvent e) {
  }
}
