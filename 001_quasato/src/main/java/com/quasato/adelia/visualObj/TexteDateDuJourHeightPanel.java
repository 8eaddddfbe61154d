package com.quasato.adelia.visualObj;

import java.awt.Dimension;

import javax.swing.JPanel;

	// Panneau dont la hauteur est celle du texte de la date du jour
	class TexteDateDuJourHeightPanel extends JPanel {
			
		private final Calendar.CalendarSwing.CalSwing calSwing;
		private final Calendar.CalendarSwing calendarSwing;
		
		
		TexteDateDuJourHeightPanel(Calendar.CalendarSwing.CalSwing calSwing, Calendar.CalendarSwing calendarSwing) {
			super();
			this.calSwing = calSwing;
			this.calendarSwing=calendarSwing;
		}

		/**
		 * Keeps the width computed by JPanel but takes its height from the preferred height of the
		 * today's-date text.
		 */
		public Dimension getPreferredSize 	( 		 )
		{
			Dimension dim = super.getPreferredSize();
			dim.height =  calSwing.m_TexteDateDuJour.getPreferredSize().height;			
			return dim;
		}
	}
