/*
 * Empty implementation of iListarboListener; subclasses override only the selection, focus, paging
 * or mouse events they handle.
 */
package com.quasato.adelia.visualObj;

public class ListarboAdapter
  implements iListarboListener {
  public void Selection(VisualObjEvent e) {
  }

  public void GainFocus(VisualObjEvent e) {
  }

  public void PaginationDynamiqueArriere(VisualObjEvent e) {
  }

  public void PerteFocus(VisualObjEvent e) {
  }

  public void PaginationDynamiqueAvant(VisualObjEvent e) {
  }

  public void MouvementSouris(VisualObjEvent e) {
  }

  public void BoutonDroitClicHaut(VisualObjEvent e) {
  }
}
