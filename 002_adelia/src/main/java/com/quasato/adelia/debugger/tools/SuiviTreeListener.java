/*
 * Listener notified through two callbacks when a tree changes or is removed.
 */
package com.quasato.adelia.debugger.tools;

import java.util.EventListener;

public interface SuiviTreeListener extends EventListener
{
  void suiviTreeChanged(MainInfo.SuiviTreeListeners.Event E);

  void suiviTreeRemoved(MainInfo.SuiviTreeListeners.Event E);
}
