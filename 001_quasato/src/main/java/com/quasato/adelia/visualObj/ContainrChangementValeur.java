/*
 * When run, passes the column's event object to the ChangementValeur callback of the combo
 * editor's column listener, which must be an iColonneListener.
 */
package com.quasato.adelia.visualObj;

class ContainrChangementValeur implements Runnable
{
  private final Containr.EditorCellCombo editorCellCombo;

  ContainrChangementValeur(Containr.EditorCellCombo aEditorCellCombo)
  {
    editorCellCombo = aEditorCellCombo;
  }

  public void run()
  {
    ((iColonneListener )editorCellCombo.m_ObjCol.m_VisualObjListener).ChangementValeur(editorCellCombo.m_ObjCol.m_VisualObjEvent);
  }
}
