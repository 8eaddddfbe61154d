/*
 * Builds a bordered panel around a tabbed pane with its tabs on the left: a variable-watch panel
 * at index 0 and a breakpoint panel at index 1, each shown by an icon and a resource-string
 * tooltip. The breakpoint methods are called from elsewhere and passed on to the breakpoint panel,
 * which they fetch from the tabbed pane by index. The breakpoint panel is also registered as the
 * tabbed pane's change listener, so it is told about every tab switch.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

class PanelInfosDeb extends JPanel {
	//////////////////////
	//      LES CONSTANTES
	//////////////////////

	protected static final int INDEX_PANEL_SUIVI = 0;
	/**
	 * These indexes must match the order of the addTab calls in pv_CreateInfosDeb; if the order
	 * changed, the casts in the breakpoint methods would throw ClassCastException.
	 */
	protected static final int INDEX_PANEL_BREAKPOINTS = 1;

	//////////////////////
	//		LES VARIABLES
	//////////////////////

	protected JTabbedPane m_TabInfosDeb;

	protected PanelBreakPoint m_PanelBreakpoint;
	/**
	 * The mouse panels reach this field directly to call notifyDataInserted after a variable is
	 * added to the watch list.
	 */
	protected PanelSuiviVar m_PanelSuiviVar;

	/////////////////////////
	//      LES CONSTRUCTEURS
	/////////////////////////

	PanelInfosDeb(MainFrame MFrame) {
		super();
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		// With null tab titles, only the icons identify the tabs on this left-hand strip.
		m_TabInfosDeb = new JTabbedPane(JTabbedPane.LEFT);
		add(m_TabInfosDeb);

		// Runs after the tabbed pane exists and has been added, because it fills that pane.
		pv_CreateInfosDeb();
	}

	/////////////////////////
	//      LES METHODES
	/////////////////////////

	private void pv_CreateInfosDeb() {
		// The icon is loaded from the classpath through the system class loader; the tooltip text
		// comes from the shared resource manager.
		ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/suiviVar.gif"));
		m_PanelSuiviVar = new PanelSuiviVar();
		m_TabInfosDeb.addTab(null, icon, m_PanelSuiviVar, MainInfo.m_ResMgr.getString("53"));

		icon = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/suiviBreakPoint.gif"));
		m_PanelBreakpoint = new PanelBreakPoint();
		m_TabInfosDeb.addTab(null, icon, m_PanelBreakpoint, MainInfo.m_ResMgr.getString("54"));

		// The breakpoint panel hears tab changes from this pane, including changes to and from the
		// watch tab.
		m_TabInfosDeb.addChangeListener(m_PanelBreakpoint);
	}

	void addBreakPointList(BreakPoint Bp) {
		// Each breakpoint method looks the panel up by index rather than using m_PanelBreakpoint;
		// both refer to the same object while the tab order holds.
		PanelBreakPoint Pan = (PanelBreakPoint) m_TabInfosDeb.getComponentAt(INDEX_PANEL_BREAKPOINTS);
		Pan.addBreakPoint(Bp);
	}

	void updateAllBreakPointList() {
		PanelBreakPoint Pan = (PanelBreakPoint) m_TabInfosDeb.getComponentAt(INDEX_PANEL_BREAKPOINTS);
		Pan.updateBreakPoint();
	}

	void updateBreakPointList(BreakPoint Bp) {
		PanelBreakPoint Pan = (PanelBreakPoint) m_TabInfosDeb.getComponentAt(INDEX_PANEL_BREAKPOINTS);
		Pan.updateBreakPoint(Bp);
	}

	void removeBreakPointList(BreakPoint Bp) {
		PanelBreakPoint Pan = (PanelBreakPoint) m_TabInfosDeb.getComponentAt(INDEX_PANEL_BREAKPOINTS);
		Pan.removeBreakPoint(Bp);
	}

	void supprAllBreakPointListFromPgm(InfosPgm pgm) {
		PanelBreakPoint Pan = (PanelBreakPoint) m_TabInfosDeb.getComponentAt(INDEX_PANEL_BREAKPOINTS);
		Pan.supprAllBreakPointFromPgm(pgm);
	}
}
