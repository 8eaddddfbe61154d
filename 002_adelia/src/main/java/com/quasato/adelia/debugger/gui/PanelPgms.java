package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.comm.ExecState;
import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

// Onglet des codes sources du panneau infos pgm (pannel central)
class PanelPgms extends JPanel {
	/**
	 * Client property key tagging each program's inner tab pane with its InfosPgm. pv_GetTabPgm
	 * finds panes by this key.
	 */
	static final String INFOS_PGM_KEY = "InfosPgmKey";

	/**
	 * Each tab holds a JTabbedPane whose components are, by index: 0 source, 1 variables, 2 MLD, 3
	 * classes, 4 reserved words. getComponentAt(0) casts, removePgm and the switch in
	 * updateMenuOptions all rely on this order.
	 */
	JTabbedPane m_TabPgms;
	JComboBox   m_comboPile;


	// Constructeur
	PanelPgms() {
		super();

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		// La combo pour afficher les pgms en tête
		m_comboPile = new JComboBox();
		m_comboPile.setRenderer(new ComboStackRenderer(m_comboPile));
		m_comboPile.addItemListener(new ComboStackItemListener());
		m_comboPile.setEnabled(false);
		add(m_comboPile, BorderLayout.NORTH);

		m_TabPgms = new JTabbedPane(SwingConstants.TOP);
		add(m_TabPgms);

		// These actions must implement ChangeListener, or the casts throw ClassCastException.
		m_TabPgms.addChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmSetBreakPoint);
		m_TabPgms.addChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmRechercher);
		m_TabPgms.addChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmRechSuivant);
		m_TabPgms.addChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmRechPrecedent);

		// Fichier ID pré-chargé
		if (MainFrame.getInstance().m_MainInfo.m_ParserFID == null) {
			MainFrame.getInstance().m_MainInfo.m_ParserFID = new ParserFID(true);
		}		
	}

	// Récupération du code source d'un programme
	PanelSource getPanelSource(InfosPgm InfosP) {
		JTabbedPane Tab = pv_GetTabPgm(InfosP);
		if (Tab == null) {
			return null;
		} else {
			return (PanelSource) Tab.getComponentAt(0);
		}
	}

	// Récupération de la page active
	PanelSource getActivePanelSource() {
		JTabbedPane PgmPanels = (JTabbedPane) m_TabPgms.getSelectedComponent();

		// Returns null when no program tab is open.
		return PgmPanels != null ? (PanelSource) PgmPanels.getComponentAt(0) : null;
	}

	// Ajout d'un source
	void addPgm(InfosPgm InfosP) {
		JTabbedPane PgmPanels = new JTabbedPane(SwingConstants.BOTTOM);
		// The property is set before addTab because adding the first tab selects it and fires
		// change listeners, which may look the pane up.
		PgmPanels.putClientProperty(INFOS_PGM_KEY, InfosP);
		m_TabPgms.addTab(InfosP.m_Nom, null, PgmPanels, InfosP.getPath());

		// PanelMLD, Panneau pour les MLDs
		PanelMLD PanMLD = new PanelMLD(InfosP);

		// PanelObjGra, Panneau pour les classes
		PanelObjGra PanObjGra = new PanelObjGra(InfosP);

		// PanelMotRes, Panneau pour les mots réservés
		PanelMotRes PanMotRes = new PanelMotRes(InfosP);

		// PanelSource, Panneau pour le code source
		PanelSource PanSource = new PanelSource(InfosP);

		// PanelVariables, Panneau pour les variables
		PanelVariables PanVar = new PanelVariables(InfosP);

		// Ajout des composants
		PgmPanels.insertTab(MainInfo.m_ResMgr.getString("48"), null, PanSource, null, 0);
		// The explicit indices 0 to 4 fix the layout the rest of the class depends on.
		PgmPanels.insertTab(MainInfo.m_ResMgr.getString("49"), null, PanVar, null, 1);
		PgmPanels.insertTab(MainInfo.m_ResMgr.getString("50"), null, PanMLD, null, 2);
		PgmPanels.insertTab(MainInfo.m_ResMgr.getString("51"), null, PanObjGra, null, 3);
		PgmPanels.insertTab(MainInfo.m_ResMgr.getString("52"), null, PanMotRes, null, 4);

		// PanSource listens on both this pane and the outer pane (see below). removePgm must
		// detach it from both, or a removed source keeps receiving events.
		PgmPanels.addChangeListener(PanSource);
		PgmPanels.addChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmSetBreakPoint);
		PgmPanels.addChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmRechercher);
		PgmPanels.addChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmRechSuivant);

		m_TabPgms.addChangeListener(PanSource); // Update MENUs quand on change de Pgm
		PgmPanels.addChangeListener(PanMLD);
		PgmPanels.addChangeListener(PanObjGra);
		PgmPanels.addChangeListener(PanMotRes);
		PgmPanels.addChangeListener(PanVar);
	}

	// Suppression d'un panneau
	void removePgm(InfosPgm InfosP) {
		JTabbedPane PgmPanel = pv_GetTabPgm(InfosP);
		if (PgmPanel != null) {
			// Undoes each registration made in addPgm, using the fixed component indices to reach
			// the panels.
			PgmPanel.removeChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmSetBreakPoint);
			PgmPanel.removeChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmRechercher);
			PgmPanel.removeChangeListener((ChangeListener) MainFrame.getInstance().m_ActionPgmRechSuivant);
			PgmPanel.removeChangeListener((ChangeListener) PgmPanel.getComponentAt(0));
			m_TabPgms.removeChangeListener((ChangeListener) PgmPanel.getComponentAt(0));
			PgmPanel.removeChangeListener((ChangeListener) PgmPanel.getComponentAt(2));
			PgmPanel.removeChangeListener((ChangeListener) PgmPanel.getComponentAt(3));
			PgmPanel.removeChangeListener((ChangeListener) PgmPanel.getComponentAt(4));
			PgmPanel.removeChangeListener((ChangeListener) PgmPanel.getComponentAt(1));

			m_TabPgms.remove(PgmPanel);

			// Pour déclencher un StateChanged()
			int index = m_TabPgms.getSelectedIndex();
			if (index != -1) {
				m_TabPgms.setSelectedIndex(-1);
				m_TabPgms.setSelectedIndex(index);
			}
		}
	}

	// Mise à jour de l'indentation des sources
	void refreshPgmsIndentStyle() {
		// Visits every open program from last to first; with no tabs nothing happens. The refresh
		// methods below follow the same loop.
		int NbPgms = m_TabPgms.getTabCount();
		while (NbPgms > 0) {
			((PanelSource) ((JTabbedPane) m_TabPgms.getComponentAt(NbPgms - 1)).getComponentAt(0)).refreshIndentStyle();
			NbPgms--;
		}
	}

	// Mise à jour des couleurs de fond des sources
	void refreshPgmsCoulFond() {
		int NbPgms = m_TabPgms.getTabCount();
		while (NbPgms > 0) {
			((PanelSource) ((JTabbedPane) m_TabPgms.getComponentAt(NbPgms - 1)).getComponentAt(0)).refreshCoulFond();
			NbPgms--;
		}
	}

	// Mise à jour du dessin des blocs des sources
	void refreshPgmsBlocStyle() {
		int NbPgms = m_TabPgms.getTabCount();
		while (NbPgms > 0) {
			((PanelSource) ((JTabbedPane) m_TabPgms.getComponentAt(NbPgms - 1)).getComponentAt(0)).refreshBlocStyle();
			NbPgms--;
		}
	}

	// Mise à jour du dessin des ligne absconce des sources
	void refreshPgmsLigneACStyle() {
		int NbPgms = m_TabPgms.getTabCount();
		while (NbPgms > 0) {
			((PanelSource) ((JTabbedPane) m_TabPgms.getComponentAt(NbPgms - 1)).getComponentAt(0)).refreshLACStyle();
			NbPgms--;
		}
	}

	// Mise à jour du dessin des ligne surligné copy des sources
	void refreshPgmsLigneSCStyle() {
		int NbPgms = m_TabPgms.getTabCount();
		while (NbPgms > 0) {
			((PanelSource) ((JTabbedPane) m_TabPgms.getComponentAt(NbPgms - 1)).getComponentAt(0)).refreshLSCStyle();
			NbPgms--;
		}
	}

	// Récupération d'un panneau d'un programme
	private JTabbedPane pv_GetTabPgm(InfosPgm InfosP) {
		for (int Cpt = 0; Cpt < m_TabPgms.getTabCount(); Cpt++) {
			JTabbedPane Tab = (JTabbedPane) m_TabPgms.getComponentAt(Cpt);
			// The match is by identity, so only the same InfosPgm instance is found. Returns null
			// otherwise.
			if (InfosP == Tab.getClientProperty(INFOS_PGM_KEY)) {
				return Tab;
			}
		}
		return null;
	}

	// Affichage du code source
	void showPgmSrc(InfosPgm InfosP) {
		JTabbedPane Tab = pv_GetTabPgm(InfosP);
		if (Tab != null) {
			// Affichage de la fenetre du pgm demandé
			m_TabPgms.setSelectedComponent(Tab);

			// Affichage du code source
			Tab.setSelectedIndex(-1);
			Tab.setSelectedIndex(0);
		}
	}

	// Mise à jour de la courante à exécuter
	void setCourLignExe(InfosPgm InfosP, int NumLig) {
		JTabbedPane pan = pv_GetTabPgm(InfosP);
		if (pan != null) {
			((PanelSource) pan.getComponentAt(0)).setCourLignExe(NumLig);
		}
	}

	// Affichage de la ligne courante à exécuter
	void showCourLignExe(InfosPgm InfosP) {
		JTabbedPane pan = pv_GetTabPgm(InfosP);
		if (pan != null) {
			((PanelSource) pan.getComponentAt(0)).showCourLignExe();
		}
	}

	// Affichage de la ligne courante à exécuter
	void setDisplayableCourLignExe(InfosPgm InfosP, boolean DisplayLign) {
		JTabbedPane pan = pv_GetTabPgm(InfosP);
		if (pan != null) {
			((PanelSource) pan.getComponentAt(0)).setDisplayableCourLignExe(DisplayLign);
		}
	}

	// Affichage d'une ligne dans le code source
	void showLignePgm(InfosPgm InfosP, int NumLig) {
		JTabbedPane pan = pv_GetTabPgm(InfosP);
		if (pan != null) {
			((PanelSource) pan.getComponentAt(0)).showLigne(NumLig);
			((PanelSource) pan.getComponentAt(0)).setCaretPosition(NumLig);
		}
	}

	// Mise à jour d'un point d'arrêt dans le code source
	void updateBreakPointSrc(BreakPoint Bp) {
		// Passage de la ligne en revue
		((PanelSource) pv_GetTabPgm(Bp.getInfosPgm()).getComponentAt(0)).updateBreakPointSrc(Bp);
	}

	// Suppression d'un point d'arrêt dans le code source
	void supprBreakPointSrc(BreakPoint Bp) {
		// Passage de la ligne en revue
		((PanelSource) pv_GetTabPgm(Bp.getInfosPgm()).getComponentAt(0)).supprBreakPointSrc(Bp);
	}

	// Activation/désactivation des entrées de menu qui dépendent du focus ou de la position du panneau
	void appliquerEtatIHM(int etatIHM) {
		// State 1 disables every option; any other state lets updateMenuOptions check the active
		// panel.
		updateMenuOptions(etatIHM != ExecState.IHM_INHIBEE);
	}

	/**
	 * With no active program, or when inactive, all breakpoint and add-watch actions are disabled.
	 */
	void updateMenuOptions(boolean active) {
		boolean bEnable;

		PanelSource pan = getActivePanelSource();

		if (active && pan != null) {
			// Récupération du panel central
			JTabbedPane PgmPanels = (JTabbedPane) pan.getParent();

			// Source sélectionné
			if (PgmPanels.getSelectedIndex() == 0) {
				// On autorise le positionnement du point d'arrêt en fonction de sa position dans le document
				pan.checkMenuActivation();
			} else {
				// Les fonctions de points d'arrêt sont désactivées hors du source
				MainFrame.getInstance().m_ActionPgmSetBreakPoint.setEnabled(false);
				// The breakpoint actions apply only to the source tab.
				MainFrame.getInstance().m_ActionPgmDelBreakPoint.setEnabled(false);
				MainFrame.getInstance().m_ActionPgmAccessBpPrec.setEnabled(false);
				MainFrame.getInstance().m_ActionPgmAccessBpSuiv.setEnabled(false);

				// Ajout suivi seulement si la session est live
				if (MainFrame.getInstance().m_MainInfo.m_ParamSession.getProgram().equals("")) {
					MainFrame.getInstance().m_ActionPgmAddSuivi.setEnabled(false);
				} else {
					// Starts false, so an index with no case below leaves the action disabled.
					bEnable = false;
					switch (PgmPanels.getSelectedIndex()) {
						// Table des variables
						case 1:
							bEnable = ((PanelVariables) PgmPanels.getSelectedComponent()).m_Table.getTree()
							                                                                    .getSelectionCount() > 0;
							break;
						// Table des MLDs
						case 2:
							bEnable = ((PanelMLD) PgmPanels.getSelectedComponent()).m_Table.getTree().getSelectionCount() > 0;
							break;
						// Table des classes
						case 3:
							bEnable = ((PanelObjGra) PgmPanels.getSelectedComponent()).m_Table.getTree().getSelectionCount() > 0;
							break;
						// Table des mots reserves
						case 4:
							// Reserved words are a plain table, so rows are counted; the other
							// tabs count tree selections.
							bEnable = ((PanelMotRes) PgmPanels.getSelectedComponent()).m_Table.getSelectedRowCount() > 0;
							break;
					}
					MainFrame.getInstance().m_ActionPgmAddSuivi.setEnabled(bEnable);
				}
			}
		} else {
			MainFrame.getInstance().m_ActionPgmSetBreakPoint.setEnabled(false);
			MainFrame.getInstance().m_ActionPgmDelBreakPoint.setEnabled(false);
			MainFrame.getInstance().m_ActionPgmAccessBpPrec.setEnabled(false);
			MainFrame.getInstance().m_ActionPgmAccessBpSuiv.setEnabled(false);
			MainFrame.getInstance().m_ActionPgmAddSuivi.setEnabled(false);
		}
	}
}
