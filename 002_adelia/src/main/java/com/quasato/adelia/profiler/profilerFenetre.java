/*
 * Builds the profiler's main window and routes every user action through one dispatcher. The
 * constructor assembles a toolbar, a menu bar and five tab pages. It gives each button and menu
 * item a string action command and registers the window itself as the listener, so actionPerformed
 * chooses the work by comparing that string. Opening a trace, by dialog or from the recent entries
 * in the File menu, hands the file to aProfilerAnalyser, runs its init, records success in
 * crDataDispo and refreshes every page. Recent paths live in a static Vector that is loaded from a
 * properties file in the user's home directory at construction and written back on closing or
 * quitting.
 */
package com.quasato.adelia.profiler;

import com.quasato.adelia.common.BrowserControl;
import com.quasato.adelia.common.DlgBoxAbout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

// --------------------------------------------------------------------------------------- //
// --------------------------------------------------------------------------------------- //
//                                                                                         //
//                    C L A S S E   P R I N C I P A L E   DU   P R O F I L E R             //
//                                                                                         //
// --------------------------------------------------------------------------------------- //
// --------------------------------------------------------------------------------------- //

// Fenetre de l'application : barre de menu et layout.
public class profilerFenetre extends JFrame implements WindowListener,
	MenuListener, ActionListener  {
	/****************************************************************************/
	/*																			*/
	/**** DECLARATIONS particulieres a cette classe								*/
	/*																			*/
	/****************************************************************************/

	private JTabbedPane FenetreAOnglets;

	/**
	 * Five tab pages; each is refreshed through rafraichir after a trace is opened or the name
	 * type changes, and only pageArbre receives the expand and view commands.
	 */
	private profilerListBlocs pageListBlocs;
	private profilerCumuls pageListCumuls;
	private profilerListPgmAppel pageListAppel;
	private profilerTopTen pageTopTen;
	private profilerArbre pageArbre;

	// Icone de la fenetre
	private ImageIcon IconeFenetre;

	// Menu de l'application
	private JToolBar toolB;
	/**
	 * Toolbar buttons use the same action commands as the matching menu items, so both reach the
	 * same branch of actionPerformed; menuSelected enables and disables only the menu items, never
	 * these buttons.
	 */
	private JButton BtnOuvrir, BtnExpanse, BtnVuePgm, BtnVueGlobal, BtnAide;
	private JMenuBar Menu;
	private JMenu menuFichier;
	private JMenuItem OptionOuvrir, OptionExport, OptionPropriete, OptionQuitter, OptionRecent;
	private JMenu menuEdition;
	private JMenuItem OptionExpanser;
	private JMenuItem menuVue;
	/**
	 * Check-box pairs that actionPerformed keeps mutually exclusive by setting both states itself
	 * on each click.
	 */
	private JCheckBoxMenuItem OptionVueGbl, OptionVuePgm;
	private JMenuItem menuTypeNom;
	private JCheckBoxMenuItem OptionNomAdelia, OptionNomObjet;
	private JMenu menuAide;
	private JMenuItem OptionAideGen, OptionAide, OptionApropos;

	// Fichiers pour la gestion des traces
	private String FileName;	 	// Nom du fichier de trace
	/**
	 * Kept as a StringBuffer so selectTraceFile can replace its contents in place; it starts
	 * empty, so the first dialog opens in the user's home directory, and afterwards it remembers
	 * the last chosen folder.
	 */
	private StringBuffer Directory; 	// Repertoire contenant le fichier de trace choisi
	/**
	 * Stays null until readFileRecent sets it; saveFileRecent returns without writing while it is
	 * null.
	 */
	private File fileRecent;

	/**
	 * Holds the recent-file properties; paths are stored under keys RECENT0, RECENT1 and so on, in
	 * list order.
	 */
	protected Properties PropFile = null;

	// Tableau Liste des recents
	public static Vector listeRecent = new Vector ();

	// Drapeau Indiquant si les stats sont dispo
	private boolean crDataDispo = false;

	/**
	 * Caps how many entries are read from and written to the properties file; the in-memory list
	 * is not trimmed, so during one session the menu can show more than ten paths.
	 */
	private final int	MAX_RECENT=10; // Taille max de la liste des recents

	/**
	 * Chargement des textes à partir d'un fichier properties
	 */
	private static ResourceBundle res = ResourceBundle.getBundle ("com.quasato.adelia.profiler.profilerStringTable");

	/**
	 * Textes de l'interface
	 */
	private static final String		ID_TITRE_FEN_PRINCIPALE =	res.getString ("ID_TITRE_FEN_PRINCIPALE");
	/**
	 * All interface texts are read once from the resource bundle when the class loads; a missing
	 * key throws MissingResourceException and the class cannot initialise.
	 */
	private static final String		ID_TITRE_A_PROPOS =	res.getString ("ID_TITRE_A_PROPOS");

	private static final String		ID_MENU_G_FICHIER =		res.getString ("ID_MENU_G_FICHIER");
	private static final String		ID_MENU_G_EDITION =		res.getString ("ID_MENU_G_EDITION");
	private static final String		ID_MENU_G_AIDE =			res.getString ("ID_MENU_G_AIDE");

	private static final String		ID_MENU_OUVRIR =			res.getString ("ID_MENU_OUVRIR");
	private static final String		ID_MENU_EXPORTER =		res.getString ("ID_MENU_EXPORTER");
	private static final String		ID_MENU_PROPRIETE =		res.getString ("ID_MENU_PROPRIETE");
	private static final String		ID_MENU_QUITTER =		res.getString ("ID_MENU_QUITTER");

	private static final String		ID_MENU_EXPANSER =		res.getString ("ID_MENU_EXPANSER");
	private static final String		ID_MENU_VUE_GLOBALE =		res.getString ("ID_MENU_VUE_GLOBALE");
	private static final String		ID_MENU_VUE_PGM =		res.getString ("ID_MENU_VUE_PGM");

	private static final String		ID_MENU_AIDE_GENERALE =	res.getString ("ID_MENU_AIDE_GENERALE");
	private static final String		ID_MENU_AIDE_FENETTRE =	res.getString ("ID_MENU_AIDE_FENETTRE");
	private static final String		ID_MENU_A_PROPOS =		res.getString ("ID_MENU_A_PROPOS");

	private static final String		ID_MENU_VUE =			res.getString ("ID_MENU_VUE");
	private static final String		ID_MENU_NOM_PGM =		res.getString ("ID_MENU_NOM_PGM");
	private static final String		ID_MENU_NOM_PGM_ADELIA =	res.getString ("ID_MENU_NOM_PGM_ADELIA");
	private static final String		ID_MENU_NOM_PGM_OBJET =		res.getString ("ID_MENU_NOM_PGM_OBJET");

	private static final String		ID_PG_ARBRE =			res.getString ("ID_PG_ARBRE");
	private static final String		ID_PG_PROGRAMME =		res.getString ("ID_PG_PROGRAMME");
	private static final String		ID_PG_DETAIL =			res.getString ("ID_PG_DETAIL");
	private static final String		ID_PG_APPELANT_APPELE =	res.getString ("ID_PG_APPELANT_APPELE");
	private static final String		ID_PG_PARAGRAPHE =		res.getString ("ID_PG_PARAGRAPHE");

	private static final String		ID_PB_SELECTIONNER=		res.getString ("ID_PB_SELECTIONNER");
	private static final String		ID_TXT_SELECT_FICHIER_TRACES =	res.getString ("ID_TXT_SELECT_FICHIER_TRACES");
	private static final String		ID_TXT_FICHIER_TRACES =		res.getString ("ID_TXT_FICHIER_TRACES");

	private static final String		ID_TITRE_ERREUR =		res.getString ("ID_TITRE_ERREUR");
	private static final String		ID_MSG_ANALYSE_TRC =		res.getString ("ID_MSG_ANALYSE_TRC");
	private static final String		ID_MSG_OPEN_FILE =		res.getString ("ID_MSG_OPEN_FILE");
	private static final String		ID_MSG_SVG_RECENT = 		res.getString ("ID_MSG_SVG_RECENT");

	// ------- Constructeur -------

	public profilerFenetre ()  { // Fenetre du profiler

		// The title starts with "- ": after a trace is opened, setTitle puts the file path in
		// front of "- T", so it becomes "C:\trc\run.prf - T".
		super ("- " + ID_TITRE_FEN_PRINCIPALE);
		URL IconURL;
		// Chargement icones utilisees dans cette fenetre de puis le repertoire des classes
		IconURL=profilerFenetre.class.getClassLoader().getResource("com/quasato/adelia/profiler/profiler.gif");

		// The window icon is optional: when the resource is not found the URL is null and the
		// frame keeps its default icon.
		if(IconURL!=null)
			IconeFenetre=new ImageIcon(IconURL);

		if (IconeFenetre != null)
			setIconImage (IconeFenetre.getImage ());

		Directory = new StringBuffer ();
		FileName = new String ();

		// Menu

		toolB = new JToolBar ();
		// A fixed toolbar laid out left to right with 2-pixel gaps; the 1-pixel insets below keep
		// the image buttons compact.
		toolB.setFloatable (false);
		toolB.setLayout (new java.awt.FlowLayout (java.awt.FlowLayout.LEFT, 2, 2));

		java.awt.Insets in = new java.awt.Insets (1, 1, 1, 1);

		// Button images are looked up through the class loader of aProfilerAnalyser, in the same
		// package folder as the window icon.
		BtnOuvrir = new JButton(new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource ("com/quasato/adelia/profiler/prfOuvrir.gif")));
		BtnExpanse = new JButton(new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource ("com/quasato/adelia/profiler/btnExpanser.gif")));
		BtnVuePgm = new JButton(new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource ("com/quasato/adelia/profiler/vuePgm.gif")));
		BtnVueGlobal = new JButton(new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource ("com/quasato/adelia/profiler/vueGlobale.gif")));
		BtnAide = new JButton(new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource ("com/quasato/adelia/profiler/aideProfiler.gif")));

		// Width 3 and height 1 for the toolbar separators, giving a narrow gap between button
		// groups.
		Dimension dim = new Dimension (3, 1);
		BtnOuvrir.setActionCommand ("Ouvrir");
		BtnOuvrir.addActionListener (this);
		BtnOuvrir.setMargin (in);
		BtnOuvrir.setFocusPainted (false);
		BtnOuvrir.setToolTipText (ID_MENU_OUVRIR);

		BtnExpanse.setActionCommand ("Expanser");
		BtnExpanse.addActionListener (this);
		BtnExpanse.setMargin (in);
		BtnExpanse.setFocusPainted (false);
		BtnExpanse.setToolTipText (ID_MENU_EXPANSER);

		BtnVuePgm.setActionCommand ("VueProgramme");
		BtnVuePgm.addActionListener (this);
		BtnVuePgm.setMargin (in);
		BtnVuePgm.setFocusPainted (false);
		BtnVuePgm.setToolTipText (ID_MENU_VUE_PGM);

		BtnVueGlobal.setActionCommand ("VueGlobale");
		BtnVueGlobal.addActionListener (this);
		BtnVueGlobal.setMargin (in);
		BtnVueGlobal.setEnabled (true);
		BtnVueGlobal.setFocusPainted (true);
		BtnVueGlobal.setToolTipText (ID_MENU_VUE_GLOBALE);

		BtnAide.setActionCommand ("AideGeneral");
		BtnAide.addActionListener (this);
		BtnAide.setMargin (in);
		BtnAide.setFocusPainted (false);
		BtnAide.setToolTipText (ID_MENU_AIDE_GENERALE);

		toolB.add (BtnOuvrir);
		toolB.addSeparator (dim);
		toolB.add (BtnExpanse);
		toolB.add (BtnVuePgm);
		toolB.add (BtnVueGlobal);
		toolB.addSeparator (dim);
		toolB.add (BtnAide);

		Menu = new JMenuBar ();

		// Parties du menu

		menuFichier = new JMenu (ID_MENU_G_FICHIER);
		menuFichier.setMnemonic (KeyEvent.VK_F);
		Menu.add (menuFichier);

		OptionOuvrir = new JMenuItem (ID_MENU_OUVRIR);
		OptionOuvrir.setMnemonic (KeyEvent.VK_O);
		OptionExport = new JMenuItem (ID_MENU_EXPORTER);
		OptionExport.setMnemonic (KeyEvent.VK_X);
		OptionPropriete = new JMenuItem (ID_MENU_PROPRIETE);
		OptionPropriete.setMnemonic (KeyEvent.VK_P);
		OptionQuitter = new JMenuItem (ID_MENU_QUITTER);
		OptionQuitter.setMnemonic (KeyEvent.VK_Q);

		menuFichier.add (OptionOuvrir);
		menuFichier.add (OptionExport);
		menuFichier.add (OptionPropriete);
		menuFichier.addSeparator ();
		menuFichier.add (OptionQuitter);
		// This trailing separator makes the fixed part of the File menu six items long (indices 0
		// to 5); insertRecent relies on that count and places recent entries from index 6, so
		// adding or removing an item here must be matched there.
		menuFichier.addSeparator ();

		// Gestion liste des fichiers récemment analysés
		try {
			// Must run after the fixed File items are added, because insertRecent builds entries
			// from index 6 onward; any failure is swallowed, so a bad properties file only leaves
			// the list empty or partial.
			readFileRecent ();
			insertRecent ();
		} catch (Exception ex) {}

		menuEdition = new JMenu (ID_MENU_G_EDITION);
		menuEdition.setMnemonic (KeyEvent.VK_E);
		Menu.add (menuEdition);

		OptionExpanser = new JMenuItem (ID_MENU_EXPANSER);

		menuVue = new JMenu (ID_MENU_VUE);
		// The global view and the first name type start checked; actionPerformed later flips each
		// pair as a unit.
		OptionVueGbl = new JCheckBoxMenuItem (ID_MENU_VUE_GLOBALE, true);
		OptionVuePgm = new JCheckBoxMenuItem (ID_MENU_VUE_PGM);
		menuVue.add (OptionVueGbl);
		menuVue.add (OptionVuePgm);

		menuTypeNom = new JMenu (ID_MENU_NOM_PGM);
		OptionNomAdelia = new JCheckBoxMenuItem (ID_MENU_NOM_PGM_ADELIA, true);
		OptionNomObjet = new JCheckBoxMenuItem (ID_MENU_NOM_PGM_OBJET);
		menuTypeNom.add (OptionNomAdelia);
		menuTypeNom.add (OptionNomObjet);

		menuEdition.add (OptionExpanser);
		menuEdition.add (menuTypeNom);
		menuEdition.add (menuVue);

		menuAide = new JMenu (ID_MENU_G_AIDE);
		menuAide.setMnemonic (KeyEvent.VK_A);
		Menu.add (menuAide);

		OptionAideGen = new JMenuItem (ID_MENU_AIDE_GENERALE);
		OptionAide = new JMenuItem (ID_MENU_AIDE_FENETTRE);
		OptionApropos = new JMenuItem (ID_MENU_A_PROPOS);
		menuAide.add (OptionAideGen);
		menuAide.add (OptionAide);
		menuAide.addSeparator ();
		menuAide.add (OptionApropos);

		OptionOuvrir.setActionCommand ("Ouvrir");
		OptionExport.setActionCommand ("Export");
		OptionPropriete.setActionCommand ("Propriete");
		OptionQuitter.setActionCommand ("Quitter");
		menuEdition.setActionCommand ("Edition");
		OptionExpanser.setActionCommand ("Expanser");
		OptionVueGbl.setActionCommand ("VueGlobale");
		OptionVuePgm.setActionCommand ("VueProgramme");
		OptionNomAdelia.setActionCommand ("nomAdelia");
		OptionNomObjet.setActionCommand ("nomObjet");
		OptionAideGen.setActionCommand ("AideGeneral");
		OptionAide.setActionCommand ("AideFenetre");
		OptionApropos.setActionCommand ("APropos");

		// ------- Listeners -------
		menuFichier.addMenuListener (this);
		// Both menus refresh their items' enabled state through menuSelected each time they open,
		// so it follows crDataDispo and the current tab.
		menuEdition.addMenuListener (this);
		OptionExpanser.addActionListener (this);
		OptionExport.addActionListener (this);
		OptionPropriete.addActionListener (this);
		OptionOuvrir.addActionListener (this);
		OptionQuitter.addActionListener (this);
		OptionApropos.addActionListener (this);
		OptionVuePgm.addActionListener (this);
		OptionVueGbl.addActionListener (this);
		OptionNomAdelia.addActionListener (this);
		OptionNomObjet.addActionListener (this);
		OptionAide.addActionListener (this);
		OptionAideGen.addActionListener (this);
		// The window listens to its own events: closing saves the recent list and the closed event
		// ends the JVM.
		addWindowListener (this);

		// ------- Fenetre a Onglets -------
		FenetreAOnglets = new JTabbedPane (SwingConstants.TOP);

		// Tab order fixes the indices used by menuSelected and the window help: 0 tree, 1
		// programs, 2 detail, 3 calling/called, 4 paragraphs; inserting a tab shifts them all.
		pageArbre = new profilerArbre ();
		FenetreAOnglets.addTab (ID_PG_ARBRE,  pageArbre);

		pageListCumuls = new profilerCumuls ();
		FenetreAOnglets.addTab (ID_PG_PROGRAMME, pageListCumuls);

		pageListBlocs = new profilerListBlocs ();
		FenetreAOnglets.addTab (ID_PG_DETAIL, pageListBlocs);

		pageListAppel = new profilerListPgmAppel ();
		FenetreAOnglets.addTab (ID_PG_APPELANT_APPELE, pageListAppel);

		pageTopTen = new profilerTopTen ();
		FenetreAOnglets.addTab (ID_PG_PARAGRAPHE, pageTopTen);

		FenetreAOnglets.setSelectedIndex (0);

		// F1 anywhere in the focused window sends the AideGeneral command to actionPerformed, the
		// same as the help button.
		getRootPane().registerKeyboardAction(this,"AideGeneral",KeyStroke.getKeyStroke(KeyEvent.VK_F1,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
		// ------- Contenu du Layout -------

		setJMenuBar (Menu);
		getContentPane ().add (toolB, BorderLayout.NORTH);
		getContentPane ().add (FenetreAOnglets, BorderLayout.CENTER);

		// Registers the tab pane with the shared tooltip manager so tooltips set on it are shown.
		ToolTipManager.sharedInstance ().registerComponent (FenetreAOnglets);
	}
	// --------------------------------------------------------------------------------------- //
	// --------------------------------------------------------------------------------------- //
	//                                                                                         //
	//                             E V E N E M E N T S                                         //
	//                                                                                         //
	// --------------------------------------------------------------------------------------- //
	// --------------------------------------------------------------------------------------- //
	/**
	 * Fermeture de la fenetre par click sur la croix
	 */
	public void windowClosing (WindowEvent evt) {
		// Errors are ignored here; saveFileRecent already shows its own message when the write
		// fails.
		try {
			saveFileRecent ();
		} catch (Exception ecpt) {}
	}

	public void windowClosed (WindowEvent evt) {
		// Ends the whole JVM once the frame is closed, so this window's lifetime is the program's.
		System.exit (0);
	}

	public void windowDeiconified (WindowEvent evt) {}

	public void windowIconified (WindowEvent evt)  {}
	public void windowActivated (WindowEvent evt) {}
	public void windowDeactivated (WindowEvent evt) {}
	public void windowOpened (WindowEvent evt) {}

	public void menuSelected (MenuEvent evt) {
		// Activer ou pas les items du menu selon le status du fichier designe courant
		OptionPropriete.setEnabled (crDataDispo);
		OptionExport.setEnabled (crDataDispo);

		// Activer ou pas les items du menu selon l'onglet affiche actuellement
		OptionExpanser.setEnabled ((FenetreAOnglets.getSelectedIndex () == 0) && crDataDispo);
		OptionVueGbl.setEnabled ((FenetreAOnglets.getSelectedIndex () == 0) && crDataDispo);
		OptionVuePgm.setEnabled ((FenetreAOnglets.getSelectedIndex () == 0) && crDataDispo);
	}

	public void menuDeselected (MenuEvent evt) {}
	public void menuCanceled (MenuEvent evt) {}

	public void itemStateChanged (ItemEvent evt) {}

	// --------------------------------------------------------------------------------------- //
	// --------------------------------------------------------------------------------------- //
	//                                                                                         //
	//                           ACTION LISTENER                                               //
	//                                                                                         //
	// --------------------------------------------------------------------------------------- //
	// --------------------------------------------------------------------------------------- //
	/**
	 * Gestion des actions realisees par la fenetre
	 */
	public void actionPerformed (ActionEvent e) {

		// OPTION QUITTER
		if (e.getActionCommand ().equals ("Quitter")) {
			// Quit saves the recent list and then exits, so none of the later branches run for
			// this command.
			try {
				saveFileRecent ();
			} catch (Exception ecpt) {}
			System.exit (0);
		}

		// OPTION OUVRIR FICHIER DE TRACE ***********************************************************************************************
		if (e.getActionCommand ().equals ("Ouvrir")) {
			// selectTraceFile refills Directory in place and sets the FileName field; false means
			// the dialog was cancelled and nothing else happens.
			try {
				boolean boolOpen = selectTraceFile (this, FileName, Directory);

				// The path is built by plain concatenation, so it relies on the dialog's directory
				// ending with a separator: C:\trc\ plus run.prf gives C:\trc\run.prf.
				if (boolOpen && (Directory.length () != 0)) {

					// When the analyser refuses the file, an error names the path, and the title
					// and previous data stay as they were.
					if (!aProfilerAnalyser.setFichierATraiter (new File (Directory.toString () + FileName))) {
						String Texte = ID_MSG_OPEN_FILE + " : " + Directory.toString () + FileName;
						JOptionPane.showMessageDialog (pageArbre, Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
					} else {
						// The wait cursor covers the blocking init call on the event thread; the
						// cursor saved just before is put back whether analysis succeeds or fails.
						Cursor cur = getCursor ();
						setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
						// crDataDispo now gates Export, Properties and the tree options in
						// menuSelected.
						crDataDispo = aProfilerAnalyser.init ();
						setCursor (cur);

						// On failure the pages are still refreshed so they match the analyser's
						// state after the failed init, and the file is not added to the recent
						// list.
						if (!crDataDispo) {
							JOptionPane.showMessageDialog (this, ID_MSG_ANALYSE_TRC, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
							pageArbre.rafraichir ();
							pageListCumuls.rafraichir ();
							pageListBlocs.rafraichir ();
							pageListAppel.rafraichir ();
							pageTopTen.rafraichir ();
						} else {
							// Only a successfully analysed file enters the recent list;
							// majListeRecent puts a new path first and skips one already listed,
							// then insertRecent rebuilds the menu entries.
							majListeRecent (Directory.toString () + FileName);
							aProfilerAnalyser.currentOpenFile = Directory.toString () + FileName;
							setTitle (aProfilerAnalyser.currentOpenFile + " - " + ID_TITRE_FEN_PRINCIPALE);
							insertRecent ();
							pageArbre.rafraichir ();
							pageListCumuls.rafraichir ();
							pageListBlocs.rafraichir ();
							pageListAppel.rafraichir ();
							pageTopTen.rafraichir ();
						}
					}
				}
			} catch (Exception ecpt) {}
		}

		// OPTIONS Export ***********************************************************************************************
		if (e.getActionCommand ().equals ("Export")) {
			try {
				// Export and Properties open their dialogs with this frame as owner; any exception
				// from them is swallowed.
				profilerDlgBoxExport DlgBoxExport = new profilerDlgBoxExport (this);
				DlgBoxExport.Afficher ();
			} catch (Exception ecept) {}
		}

		// OPTIONS Propriétés  ***********************************************************************************************
		if (e.getActionCommand ().equals ("Propriete")) {
			try {
				profilerDlgBoxProprietes dlgBoxProprietes = new profilerDlgBoxProprietes (this);
				dlgBoxProprietes.Afficher ();
			} catch (Exception ecept) {}
		}

		// Ouvrir depuis Liste recents
		if (e.getActionCommand ().equals ("recent")) {
			// Each recent entry's label is its full path, so the text doubles as the file to open.
			JMenuItem source = (JMenuItem)e.getSource ();

			if (!aProfilerAnalyser.setFichierATraiter (new File (source.getText ()))) {
				String Texte = ID_MSG_OPEN_FILE + " : " + source.getText ();
				JOptionPane.showMessageDialog (this, Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
			} else {
				// Here the cursor is reset to the default one rather than to a saved one, and the
				// recent list keeps its order: a path opened from this menu is not moved to the
				// front.
				JOptionPane.getFrameForComponent(this).setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
				crDataDispo = aProfilerAnalyser.init ();
				JOptionPane.getFrameForComponent(this).setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));

				if (!crDataDispo) {
					JOptionPane.showMessageDialog (this, ID_MSG_ANALYSE_TRC, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
					pageArbre.rafraichir ();
					pageListCumuls.rafraichir ();
					pageListBlocs.rafraichir ();
					pageListAppel.rafraichir ();
					pageTopTen.rafraichir ();
				} else {
					aProfilerAnalyser.currentOpenFile = source.getText ();
					setTitle (aProfilerAnalyser.currentOpenFile + " - " + ID_TITRE_FEN_PRINCIPALE);
					pageArbre.rafraichir ();
					pageListCumuls.rafraichir ();
					pageListBlocs.rafraichir ();
					pageListAppel.rafraichir ();
					pageTopTen.rafraichir ();
				}
			}
		}

		// OPTION Expanser ***********************************************************************************************
		if (e.getActionCommand ().equals ("Expanser")) {
			// Expanding only affects the tree page.
			pageArbre.toutExpanser ();
		}

		// Appel avec l'option vueGlobale ***********************************************************************************************
		if (e.getActionCommand ().equals ("VueGlobale")) {
			if (OptionVuePgm.isSelected ()) {}

			// Both states are set explicitly, so clicking an already checked item leaves it
			// checked instead of leaving neither view selected.
			OptionVueGbl.setState (true);
			OptionVuePgm.setState (false);
			// arbreGlobal reshapes the tree and rafraichir redraws it; the other pages are left as
			// they are.
			pageArbre.arbreGlobal ();
			pageArbre.rafraichir ();
		}

		// Appel avec l'option vuePgm ***********************************************************************************************
		if (e.getActionCommand ().equals ("VueProgramme")) {
			if (OptionVueGbl.isSelected ()) {}

			OptionVueGbl.setState (false);
			OptionVuePgm.setState (true);
			pageArbre.arbrePgm ();
			pageArbre.rafraichir ();
		}

		// Appel avec l'option nomPgmAdelia ***********************************************************************************************
		if (e.getActionCommand ().equals ("nomAdelia")) {
			if (OptionNomObjet.isSelected ()) {}

			OptionNomAdelia.setState (true);
			OptionNomObjet.setState (false);
			// typeNom is a static setting on aProfilerAnalyser, 0 here and 1 in the next branch;
			// all five pages are refreshed right after so they can redraw with the newly chosen
			// name type.
			aProfilerAnalyser.typeNom = 0;

			pageArbre.rafraichir ();
			pageListCumuls.rafraichir ();
			pageListBlocs.rafraichir ();
			pageListAppel.rafraichir ();
			pageTopTen.rafraichir ();
		}

		// Appel avec l'option nomObjet ***********************************************************************************************
		if (e.getActionCommand ().equals ("nomObjet")) {
			if (OptionNomAdelia.isSelected ()) {}

			OptionNomAdelia.setState (false);
			OptionNomObjet.setState (true);
			aProfilerAnalyser.typeNom = 1;

			pageArbre.rafraichir ();
			pageListCumuls.rafraichir ();
			pageListBlocs.rafraichir ();
			pageListAppel.rafraichir ();
			pageTopTen.rafraichir ();
		}

		// Aide générale ***********************************************************************************************
		if (e.getActionCommand ().equals ("AideGeneral")) {
			// The page depends on the default locale: a language code of fr, compared without
			// case, picks the French page, and any other language picks the English one.
			BrowserControl bc=new BrowserControl(2);
			
			if (Locale.getDefault ().getLanguage ().compareToIgnoreCase ("fr") == 0) {
				bc.displayURL("le_profileur_visual_adelia.htm");
			
			} else {
				bc.displayURL("the_profiler_window.htm");
			}
			
		}

		// Aide pour la fenetre active ***********************************************************************************************
		if (e.getActionCommand ().equals ("AideFenetre")) {
			String helpFile ="";
			
			BrowserControl bc=new BrowserControl(2);
			
			if (Locale.getDefault ().getLanguage ().compareToIgnoreCase ("fr") == 0) {
				// The page follows the selected tab; the default case covers tab 4 and any other
				// index.
				switch (FenetreAOnglets.getSelectedIndex ()) {
					case 0 :
						helpFile = "profileur_onglet_arbre.htm";
						bc.displayURL(helpFile);
						break;
	
					case 1 :
						helpFile = "profileur_onglet_programmes.htm";
						bc.displayURL(helpFile);
						break;
	
					case 2 :
						helpFile = "profileur_onglet_detail_programmes.htm";
						bc.displayURL(helpFile);
						break;
	
					case 3 :
						helpFile = "profileur_onglet_appelant_appeles.htm";
						bc.displayURL(helpFile);
						break;
	
					default :
						helpFile = "profileur_onglet_paragraphes_services.htm";
						bc.displayURL(helpFile);
						break;
				}
			} else {
				switch (FenetreAOnglets.getSelectedIndex ()) {
					case 0 :
						helpFile = "profiler_tree_tab.htm";
						bc.displayURL(helpFile);
						break;
	
					case 1 :
						helpFile = "profiler_programs_tab.htm";
						bc.displayURL(helpFile);
						break;
	
					case 2 :
						helpFile = "profiler_program_details_tab.htm";
						bc.displayURL(helpFile);
						break;
	
					case 3 :
						helpFile = "profiler_calling_called_tab.htm";
						bc.displayURL(helpFile);
						break;
	
					default :
						helpFile = "profiler_blocks_services_tab.htm";
						bc.displayURL(helpFile);
						break;
				}
			}

		}

		// A propos... ***********************************************************************************************
		if (e.getActionCommand ().equals ("APropos")) {
			new DlgBoxAbout (this, ID_TITRE_A_PROPOS, ID_TITRE_FEN_PRINCIPALE, "com/quasato/adelia/profiler/profiler.gif");
		}
	}


	/****************************************************************************/
	/*																			*/
	/**** creer/modifier le menu a la derniere position						*/
	/****	des anciens fichiers traces sollicites 								*/
	/*																			*/
	/****************************************************************************/

	private void insertRecent () {
		// Suppression des anciens recents
		for (int i = menuFichier.getItemCount () - 1; i >= 6; i--) {
			// Removes from the end down to index 6, so the fixed File items at 0 to 5 stay;
			// walking backward keeps indices valid during removal. With 9 items, indices 8, 7 and
			// 6 go.
			menuFichier.remove (menuFichier.getItem (i));
		}

		// Ajout des nouveaux recents
		try {
			// Each path becomes a new item at index 6 + i, which holds because the menu was just
			// cut back to six items; every entry gets the recent command and this window as its
			// listener.
			for (int i = 0; i < listeRecent.size (); i++) {
				menuFichier.add (new JMenuItem ((String)listeRecent.elementAt (i)));
				menuFichier.getItem (6 + i).setActionCommand ("recent");
				menuFichier.getItem (6 + i).addActionListener (this);
			}
		} catch (Exception ex) {}
	}


	/****************************************************************************/
	/*																			*/
	/**** charge le fichier profilerRecent.properties pour connaitre 			*/
	/****	les 10 derniers fichiers sollicites 								*/
	/*																			*/
	/****************************************************************************/
	private void readFileRecent () throws IOException {

		// The list lives in profilerRecent.properties in the user's home directory.
		String filePath = System.getProperty ("user.home") + "//profilerRecent.properties";

		fileRecent = new File (filePath);

		// Cas : fichier inexistant
		if (!fileRecent.exists ()) {
			// A missing file is created empty and the list starts with nothing; saveFileRecent can
			// then write to it.
			fileRecent.createNewFile ();
			PropFile = new java.util.Properties ();
			return;
		}

		// Cas fichier existant
		PropFile = new java.util.Properties ();
		try {
			FileInputStream in = new FileInputStream (filePath);
			PropFile.load (in);
			in.close ();

			// Keys are read from RECENT0 upward, bounded by ten and by the number of properties,
			// and missing keys are skipped; with RECENT0, RECENT1 and RECENT3 present, size is 3,
			// so RECENT0 to RECENT2 are tried and two paths load. Entries are appended after what
			// listeRecent already holds.
			for (int i = 0; (i < MAX_RECENT) && (i < PropFile.size ()); i++) {
				String Key = new String ("RECENT" + i);
				String lastRecent = PropFile.getProperty (Key);
				if (lastRecent != null) {
					listeRecent.addElement (lastRecent);
				}
			}
		} catch (Exception e) {}
	}


	/****************************************************************************/
	/*																			*/
	/**** sauve le fichier profilerRecent.properties pour connaitre 			*/
	/****	les 10 derniers fichiers sollicites 								*/
	/*																			*/
	/****************************************************************************/
	private void saveFileRecent () throws IOException {
		String Texte = "";
		// Nothing is written if readFileRecent never set the file.
		if (fileRecent == null)  return;

		try {
			// Ecriture du fichier profilerRecent.properties avec les dernieres attributions
			// memorisees
			for (int i = 0; (i < MAX_RECENT) && (i < listeRecent.size ()); i++) {
				String Key = new String ("RECENT" + i);
				PropFile.setProperty (Key, listeRecent.elementAt (i).toString ());
			}

			FileOutputStream out = new FileOutputStream (fileRecent);
			// Any failure while writing shows an error dialog instead of reaching the caller.
			PropFile.store (out, "Profiler IWS : Recents");
			out.close ();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog (this, ID_MSG_SVG_RECENT, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
		}
	}


	/****************************************************************************/
	/*																			*/
	/**** ajoute un fichier a la liste des fichiers recents					*/
	/*																			*/
	/****************************************************************************/
	private void majListeRecent (String trc) {
		int i = 0;
		boolean trouve = false;

		if (trc == null) return;

		// Linear search that stops at the first match; comparison ignores case, so C:\TRC\RUN.PRF
		// matches c:\trc\run.prf.
		while ((i < listeRecent.size ()) && (!trouve)) {
			trouve = (listeRecent.elementAt (i).toString ().compareToIgnoreCase (trc) == 0);
			i++;
		}

		if (!trouve) {
			// A new path goes to the front and shifts the others down; a path already present
			// keeps its place.
			listeRecent.add (0, trc);
		}
	}


	/****************************************************************************/
	/*																			*/
	/**** selectionne un fichier de trace										*/
	/*																			*/
	/****************************************************************************/
	private boolean selectTraceFile (Component parent, String FileName, StringBuffer Directory) throws IOException {
		// An AWT load dialog owned by parent, which must be a JFrame; the chosen name is stored in
		// the FileName field rather than returned.
		FileDialog fD = new FileDialog ((JFrame)parent, ID_TXT_SELECT_FICHIER_TRACES, FileDialog.LOAD);

		// On Windows, where the native dialog does not apply a FilenameFilter, the *.prf pattern
		// is set as the file name instead; elsewhere the filter keeps only names ending in .prf.
		if (File.separatorChar == '\\') {
			fD.setFile ("*.prf");
		} else {
			// sous UNIX
			traceFiltre Filtre = new traceFiltre (".prf", ID_TXT_FICHIER_TRACES); // non utilise !
			fD.setFilenameFilter (new FilenameFilter () {
				public boolean accept (File dir, String name) {
					return name.endsWith (".prf");
				}
			});

		}

		// The dialog starts in the last chosen directory if it still exists, otherwise in the
		// user's home directory, which is the case on the first call because Directory starts
		// empty.
		File fileDirectory = new File (Directory.toString ());
		if (fileDirectory.exists () && fileDirectory.isDirectory ()) {
			fD.setDirectory (Directory.toString ());
		} else {
			fD.setDirectory (System.getProperty ("user.home"));
		}

		// Blocks until the user closes the dialog, since a FileDialog is modal.
		fD.show ();

		// getFile is null when the user cancels; Directory and FileName then keep their previous
		// values.
		if (fD.getFile () == null) return false;

		// Directory is emptied and refilled in place, so the caller's buffer now holds the chosen
		// folder.
		Directory.delete (0, Directory.length ());
		this.FileName = fD.getFile ();
		Directory.append (fD.getDirectory ());

		return true;
	}
}
