package com.quasato.adelia.profiler;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Rend une cellule de pourcentage (Float) sous forme de barre de progression entre min et max.
 */
public class IndicatorCellRenderer extends JProgressBar implements TableCellRenderer
{
	public IndicatorCellRenderer(int min, int max)
	{
		super(JProgressBar.HORIZONTAL, min, max);
		setBorderPainted(false);
	}

	public Component getTableCellRendererComponent(JTable Table, Object Valeur,
												   boolean IsSelected, boolean HasFocus,
												   int Ligne, int Colonne)
	{
		float pourCent = (Valeur instanceof Number) ? ((Number) Valeur).floatValue() : 0;
		setValue(Math.round(pourCent));
		return this;
	}
}
