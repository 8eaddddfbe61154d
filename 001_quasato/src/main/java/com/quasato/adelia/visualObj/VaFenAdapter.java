/*
 * Gives each window listener method an empty body, so a listener can extend this class and
 * override only the events it needs.
 */
package com.quasato.adelia.visualObj;

/** Adaptateur des écouteurs d'événements sur les objets de classes VaFen.
  @see iVaFenListener */
public class VaFenAdapter implements iVaFenListener
  {
  /**
   * Any event a subclass does not override is received and ignored, with no effect on the window
   * or on other listeners.
   */
  public void Activation(VisualObjEvent e)
    {
    }

  public void BoutonDroitClic(VisualObjEvent e)
    {
    }

  public void BoutonDroitDoubleClic(VisualObjEvent e)
    {
    }

  public void BoutonGaucheClic(VisualObjEvent e)
    {
    }

  public void BoutonGaucheDoubleClic(VisualObjEvent e)
    {
    }

  public void ChangementPage(VisualObjEvent e)
    {
    }

  public void ClicCroix(VisualObjEvent e)
    {
    }

  public void Deplacement(VisualObjEvent e)
    {
    }

  public void Desactivation(VisualObjEvent e)
    {
    }

  public void Fermeture(VisualObjEvent e)
    {
    }

  public void MouvementSouris(VisualObjEvent e)
    {
    }

  public void Redimensionnement(VisualObjEvent e)
    {
    }

  public void Aide(VisualObjEvent e)
    {
    }
  }
