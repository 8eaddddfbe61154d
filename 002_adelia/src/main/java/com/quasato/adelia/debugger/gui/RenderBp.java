/*
 * Draws each breakpoint in the list with the default label text plus an icon chosen from its
 * state. Other values keep the default rendering.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.BreakPoint;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Rendu d'un point d'arret de la liste (ModelLstBp) : icone de son etat et libelle.
 */
class RenderBp extends DefaultListCellRenderer {

	RenderBp() {
		super();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof BreakPoint) {
			BreakPoint bp = (BreakPoint) value;
			ImageIcon icone;
			switch (bp.getEtat()) {
				case BreakPoint.ETAT_ACTIF:
					// An active breakpoint that is not fully set gets the semi-enabled icon.
					icone = bp.isTotallySet() ? PanelSource.IMG_BP_ENABLED : PanelSource.IMG_BP_SEMI_ENABLED;
					break;
				case BreakPoint.ETAT_NON_VALIDE:
					icone = PanelSource.IMG_BP_NOT_VALID;
					break;
				// Any state other than active or not valid shows the disabled icon.
				default:
					icone = PanelSource.IMG_BP_DISABLED;
					break;
			}
			label.setIcon(icone);
		}
		return label;
	}
}
