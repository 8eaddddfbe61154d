package com.quasato.adelia.profiler;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Rend une cellule line quelconque selon le formatage du profileur d'Adelia.
 * Gestion uniquement des durees (et des espaces durees).
 *
 */
public class dureeCellRenderer extends DefaultTableCellRenderer
{
	//==========================================================================
	/** Rendu d'une cellule line */
	//==========================================================================

	public Component getTableCellRendererComponent(JTable Table, Object Couleur,
													boolean IsSelected, boolean HasFocus,
													int Ligne, int Colonne)

	{
		JLabel NewLabel;

		// The superclass sets colours and text from the value; the text is then reformatted as a
		// duration.
		NewLabel = (JLabel) super.getTableCellRendererComponent(Table, Couleur,IsSelected, HasFocus, Ligne, Colonne);
		// The cell text must parse as a long. Empty or non-numeric text throws
		// NumberFormatException during painting.
		NewLabel.setText( aProfilerAnalyser.formatTemps( new Long(NewLabel.getText() )));
		NewLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		return (NewLabel);
	}
}
