package com.quasato.adelia.visualObj;

/** Adaptateur des écouteurs d'événements sur les objets de classes Vadde.
  @see iVaddeListener */
public class VaddeAdapter implements iVaddeListener
  {
  /**
   * Does nothing; a subclass overrides it to react to data changes.
   */
  public void ChangementDonnee(VisualObjEvent e)
    {
    }
  }
