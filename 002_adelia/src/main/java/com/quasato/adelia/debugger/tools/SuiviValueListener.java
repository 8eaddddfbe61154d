/*
 * Listener with a single callback invoked when a value changes.
 */
package com.quasato.adelia.debugger.tools;

import java.util.EventListener;

public interface SuiviValueListener extends EventListener
{
  void suiviValueChanged(MainInfo.SuiviValueListeners.Event E);
}
