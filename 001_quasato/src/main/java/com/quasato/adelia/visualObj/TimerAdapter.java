/*
 * Implements iTimerListener with empty bodies, so a subclass overrides only the callbacks it
 * needs.
 */
package com.quasato.adelia.visualObj;

/**
 * Adaptateur d'objet visuel temporisateur.
 */
public class TimerAdapter
    implements iTimerListener {
  public TimerAdapter() {
  }

  public void Top(VisualObjEvent e) {
  }

  public void Aide(VisualObjEvent e) {}
}
