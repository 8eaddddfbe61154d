/*
 * Draws each stack combo entry as an opaque label in the list's colours, greying the text of
 * entries whose context is not enabled. For the closed combo's display area, the colours and font
 * go onto the combo itself rather than onto the label.
 */
package com.quasato.adelia.debugger.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

//=============================================================================
/**
 *  Cellule de la combo
 */
//=============================================================================
class ComboStackRenderer extends JLabel
implements ListCellRenderer
{
   private JComboBox combo;

   public ComboStackRenderer(JComboBox combo)
   {
      this.combo = combo;
      // Opaque so that the background set for each cell is painted; a JLabel is transparent by
      // default.
      setOpaque(true);
   }

   public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus)
   {
      Color background = list.getBackground();
      Color foreground = list.getForeground();
		String text = "";

      if (isSelected)
      {
         background = list.getSelectionBackground();
         foreground = list.getSelectionForeground();
      }

      if (value != null)
      {
			text = value.toString();
			if (!((ComboStackItem)value).isEnabled())
				foreground = SystemColor.textInactiveText;
      }

      // Index -1 is the call for the combo's own display area, not for a dropdown row.
      if(index == (-1))
      {
         combo.setFont(list.getFont());
         combo.setBackground(background);
         combo.setForeground(foreground);
      }
      else
      {
         setFont(list.getFont());
         setBackground(background);
         setForeground(foreground);
      }

      setText(text);
      
      return this;
   }
}
