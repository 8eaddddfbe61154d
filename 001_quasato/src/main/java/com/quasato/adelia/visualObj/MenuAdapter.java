/*
 * Empty iMenuListener; override SelectionOptionMenu to react to menu choices.
 */
package com.quasato.adelia.visualObj;

public class MenuAdapter
  implements iMenuListener {
  public void SelectionOptionMenu(VisualObjEvent e) {
  }

}
