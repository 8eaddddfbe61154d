/*
 * Gives empty bodies for the iLabeloutListener callbacks, so a subclass overrides only the click,
 * help, mouse-move or property events it needs.
 */
package com.quasato.adelia.visualObj;

public class LabeloutAdapter
  implements iLabeloutListener {
  public void BoutonGaucheClicBas(VisualObjEvent e) {
  }

  public void BoutonGaucheDoubleClic(VisualObjEvent e) {
  }

  public void BoutonGaucheClic(VisualObjEvent e) {
  }

  public void Aide(VisualObjEvent e) {
  }

  public void BoutonDroitClicBas(VisualObjEvent e) {
  }

  public void BoutonDroitDoubleClic(VisualObjEvent e) {
  }

  public void BoutonDroitClic(VisualObjEvent e) {
  }

  public void MouvementSouris(VisualObjEvent e) {
  }

  public void ProprieteApresChangement(VisualObjEvent e) {
  }
}
