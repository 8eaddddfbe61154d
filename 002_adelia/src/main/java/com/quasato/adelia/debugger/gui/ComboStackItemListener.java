/*
 * Reacts to a selection in the debug stack combo box by making the chosen entry the stack's
 * current context. The combo's selected index is passed to the stack held by the main frame's
 * communication object. A failed switch is reported as a framed trio of debug messages instead of
 * being thrown.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.comm.StackVA;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

//===============================================================
// Listener pour la combo de la liste de la pile de debogage
//===============================================================
class ComboStackItemListener
implements ItemListener
{
   public void itemStateChanged(ItemEvent e)
   {
      // A selection change also fires a DESELECTED event for the old item; filtering on SELECTED
      // makes the context switch happen once per change.
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
         // Combo
         JComboBox combo = (JComboBox)e.getItemSelectable();
            // Valeur selectionnee
            ComboStackItem selectedItem = (ComboStackItem)e.getItem();
            // Index selectionne
            int iSelectedItem = combo.getSelectedIndex();
            // Positionne le contexte courant
            try
            {
               MainFrame.getInstance().m_IHMComm.getStack().setCurrentContext(iSelectedItem);
            }
            catch (StackVA.ContextException erreur)
            {
               MainFrame.getInstance().m_MainInfo.afficheDEBUG_MSG("**********************************************************");
               MainFrame.getInstance().m_MainInfo.afficheDEBUG_MSG("* ComboStackItem.itemStateChanged() => setCurrentContext(" + iSelectedItem + ") => StackVA.Exception (" + erreur.getId()+ ") : " + erreur.toString());
               MainFrame.getInstance().m_MainInfo.afficheDEBUG_MSG("**********************************************************");
            }
      }
   }
}
