/*
 * Sets the main frame's split divider from the saved split ratio when the split pane is first
 * shown, then removes itself so this happens only once.
 */
package com.quasato.adelia.debugger.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MainFrameSplitListener extends ComponentAdapter {			
	
	private final MainFrame frame;

	MainFrameSplitListener(MainFrame frame) {			
		this.frame = frame;
	}

	public void componentShown(ComponentEvent evt) {
		frame.m_SplitP.setDividerLocation(frame.m_MainInfo.m_ParamDebogueur.getSplitRatio());
		frame.m_SplitP.removeComponentListener(this);
	}
}
