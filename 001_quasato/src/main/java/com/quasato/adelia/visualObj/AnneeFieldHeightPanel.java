/*
 * A JPanel whose preferred width comes from the normal Swing computation but whose preferred
 * height is read from calSwing's m_FieldAnnee on every call, so the panel stays level with that
 * field in a layout.
 */
package com.quasato.adelia.visualObj;

import java.awt.Dimension;

import javax.swing.JPanel;

	// Panneau dont la hauteur est celle du champ de l'ann{~e}e
	class AnneeFieldHeightPanel extends JPanel {
			
		private final Calendar.CalendarSwing.CalSwing calSwing;
		private final Calendar.CalendarSwing calendarSwing;
		
		
		AnneeFieldHeightPanel(Calendar.CalendarSwing.CalSwing calSwing, Calendar.CalendarSwing calendarSwing) {
			super();
			this.calSwing = calSwing;
			this.calendarSwing=calendarSwing;
		}

		public Dimension getPreferredSize 	( 		 )
		{
			Dimension dim = super.getPreferredSize();
			dim.height =  calSwing.m_FieldAnnee.getPreferredSize().height;			
			return dim;
		}
	}
