package com.quasato.adelia.configuration;

import com.quasato.adelia.common.DlgBoxAbout;
import com.quasato.adelia.common.QuasatoMsgErreur;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

/**
 * Panel that edits one configuration file: in client mode four lists plus a traces tab, in server
 * mode two lists plus a traces tab. It installs the frame's menu bar and owns the single popup
 * menu shared by every tab.
 */
class EditWindow extends JPanel
{
    // Nombre d'onglets de listes graphiques (l'onglet des traces vient après)
    private final int NOMBRE_D_ONGLETS_CLIENT  = 4;
    /**
     * The traces tab is added after the lists, so its tab index equals these counts: 4 in client
     * mode, 2 in server mode. Help and the mouse handlers use that index to tell the traces tab
     * from a list tab.
     */
    private final int NOMBRE_D_ONGLETS_SERVEUR = 2;

    private static ResourceBundle res =
    ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");

    /**
     * Menu items are recognised by comparing getText() with these fields by reference (==). Item
     * texts must therefore be set from these same String objects, never from strings rebuilt
     * elsewhere.
     */
    private final String ID_MENU_G_FICHIER     = res.getString("ID_MENU_G_FICHIER");
    private final String ID_MENU_G_AIDE        = res.getString("ID_MENU_G_AIDE");
    private final String ID_MENU_CREER         = res.getString("ID_MENU_CREER");
    private final String ID_MENU_CREER_REPORT_GEN = res.getString("ID_MENU_CREER_REPORT_GEN");
    private final String ID_MENU_MODIFIER      = res.getString("ID_MENU_MODIFIER");
    private final String ID_MENU_AFFICHER      = res.getString("ID_MENU_AFFICHER");
    private final String ID_MENU_SUPPRIMER     = res.getString("ID_MENU_SUPPRIMER");
    private final String ID_MENU_RECHERCHER    = res.getString("ID_MENU_RECHERCHER");
    private final String ID_MENU_SAUVEGARDER   = res.getString("ID_MENU_SAUVEGARDER");
    private final String ID_MENU_QUITTER       = res.getString("ID_MENU_QUITTER");
    private final String ID_MENU_AIDE_GENERALE = res.getString("ID_MENU_AIDE_GENERALE");
    private final String ID_MENU_A_PROPOS      = res.getString("ID_MENU_A_PROPOS");

    private final String ID_TITRE_ATTENTION    = res.getString("ID_TITRE_ATTENTION");
    private final String ID_TITRE_ERREUR       = res.getString("ID_TITRE_ERREUR");

    private final String ID_TXT_CFG_POSTE_CLIENT = res.getString("ID_TXT_CFG_POSTE_CLIENT");
    private final String ID_TXT_CFG_POSTE_SERVEUR = res.getString("ID_TXT_CFG_POSTE_SERVEUR");

    private final String ID_MSG_FICHIER_MODIFIER = res.getString("ID_MSG_FICHIER_MODIFIER");
    private final String ID_MSG_SAUVE_ERREUR     = res.getString("ID_MSG_SAUVE_ERREUR");
    private final String ID_MSG_FEN_CREATE_ERREUR = res.getString("ID_MSG_FEN_CREATE_ERREUR");
    private final String ID_MSG_FEN_MODIF_ERREUR = res.getString("ID_MSG_FEN_MODIF_ERREUR");
    private final String ID_MSG_SUPPRESSION_ERREUR  = res.getString("ID_MSG_SUPPRESSION_ERREUR");

    private static final String ID_TITRE_A_PROPOS = res.getString("ID_TITRE_A_PROPOS");
    private static final String ID_TITRE_APPLI =  res.getString("ID_TITRE_APPLI");
    
    // Symbole identifiant le report generator parmi les serveurs logiques
    private static final String ID_STAR_REPORT_GEN =  res.getString("ID_STAR_REPORT_GEN"); 
    
    private aLstConfig  ConfigEditee;        // Liste de la config à exploiter
    private GraLstLogicalServer  GraListeDesSrvLog;   // Liste graphique des serveurs logiques
    private GraLstPhysicalServer  GraListeDesSrvPhy;  // Liste graphique des serveurs physiques
    private GraLstPhysicalServerHttp GraListeDesSrvPhyHttp;   // Liste graphique des serveurs physiques http
    private GraLstAssociation  GraListeDesAssoc;   // Liste graphique des ressources
    private GraLstUser  GraListeDesUser;   // Liste graphique des utilisateurs simplifié
    private GraLstBD  GraListeDesBD;   // Liste graphique des BD

    private GraTrace      GraInfoTraces;     // Gestionnaire graphique de traces
    private String TitreFenPrincipale;       // Titre apparaissant dans la barre de la fenêtre principale

    private JTabbedPane FenetreAOnglets;
    private JPopupMenu MenuContextuel = new JPopupMenu();
    private boolean EditClient = true;

    /**
     * Slot i holds the list shown on tab i. The order in which this array is filled and the order
     * of the createGraphicalList calls must stay the same.
     */
    private iGraLst TableDesListesGraphiques[] ;

    // Fenêtre principale, qui porte la barre de menus
    private JFrame FrameGlobale;

    PopupListener MenuListener = new PopupListener(this);
    PopupActionListener MenuActionListener = null;

    // Classes chargées à la demande pour comparer les composants
    static Class jMenuItemClass;
    static Class graLstPhysicalServerClass;

    protected EditWindow(JFrame GeneraleFrame,boolean EditClient, String EditedDirectory,String FileToEdit) throws IOException
    {
    	this.EditClient=EditClient;
    	this.FrameGlobale = GeneraleFrame;
        // Récupérer le titre de l'appli (soit serveur, soit client)
        if (EditClient)
        {
            TitreFenPrincipale  = new StringBuffer().append(ID_TXT_CFG_POSTE_CLIENT).append(EditedDirectory).append("]").toString();
            ConfigEditee = new LstConfigClient();
        }
        else
        {
            TitreFenPrincipale  = new StringBuffer().append(ID_TXT_CFG_POSTE_SERVEUR).append(EditedDirectory).append("]").toString();
            ConfigEditee = new LstConfigServer();
        }
        // Par défaut votre fichier est sauvegardé ! 
        updateWindowTitle(false);

        JMenu Titre = null;
        JMenuBar Menu = new JMenuBar();
        Titre = new JMenu(ID_MENU_G_FICHIER);
        Titre.setMnemonic( KeyEvent.VK_F );
        Menu.add(Titre);
        JMenuItem OptionSauvegarder = new JMenuItem(ID_MENU_SAUVEGARDER);
        OptionSauvegarder.setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_F2, 0));
        Titre.add(OptionSauvegarder);
        Titre.addSeparator();
        JMenuItem OptionQuitter  = new JMenuItem(ID_MENU_QUITTER);
        Titre.add(OptionQuitter);

        Titre = new JMenu(ID_MENU_G_AIDE);
        Titre.setMnemonic( KeyEvent.VK_E );
        Menu.add(Titre);
        JMenuItem OptionAideGenerale = new JMenuItem(ID_MENU_AIDE_GENERALE);
        OptionAideGenerale.setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_F1, 0));
        Titre.add(OptionAideGenerale);
        Titre.addSeparator();
        JMenuItem OptionAPropos  = new JMenuItem(ID_MENU_A_PROPOS);
        Titre.add(OptionAPropos);
        
        // Replaces any menu bar the frame already had.
        FrameGlobale.setJMenuBar(Menu);
        
        // Créer la fenetre à onglets
        FenetreAOnglets = new JTabbedPane();
        // Créer chacune des listes graphiques
        if (EditClient)
        {
            TableDesListesGraphiques = new iGraLst[NOMBRE_D_ONGLETS_CLIENT];
            
            GraListeDesSrvLog  = new GraLstLogicalServer (GeneraleFrame,(LstConfigClient)ConfigEditee);
            GraListeDesSrvPhy  = new GraLstPhysicalServer(GeneraleFrame,(LstConfigClient)ConfigEditee);
            GraListeDesSrvPhyHttp  = new GraLstPhysicalServerHttp (GeneraleFrame,(LstConfigClient)ConfigEditee);
            GraListeDesAssoc   = new GraLstAssociation(GeneraleFrame,(LstConfigClient)ConfigEditee);
            
            GraInfoTraces     = new GraTrace(GeneraleFrame,(LstConfigClient)ConfigEditee);

            TableDesListesGraphiques[0] = GraListeDesSrvLog;
            TableDesListesGraphiques[1] = GraListeDesSrvPhy;
            TableDesListesGraphiques[2] = GraListeDesSrvPhyHttp;
            TableDesListesGraphiques[3] = GraListeDesAssoc;
        }
        else
        {
            TableDesListesGraphiques = new iGraLst[NOMBRE_D_ONGLETS_SERVEUR];

            GraListeDesUser    = new GraLstUser (GeneraleFrame,(LstConfigServer)ConfigEditee);
            GraListeDesBD      = new GraLstBD   (GeneraleFrame,(LstConfigServer)ConfigEditee);
            GraInfoTraces      = new GraTrace   (GeneraleFrame,(LstConfigServer)ConfigEditee);

            TableDesListesGraphiques[0] = GraListeDesUser;
            TableDesListesGraphiques[1] = GraListeDesBD;
        }

        ConfigEditee.read(FileToEdit, null);
        // Construire les menus contextuels
        JMenuItem OptionCreer     = new JMenuItem(ID_MENU_CREER);
        JMenuItem OptionModifier  = new JMenuItem(ID_MENU_MODIFIER);
        JMenuItem OptionSupprimer = new JMenuItem(ID_MENU_SUPPRIMER);
        JMenuItem OptionRechercher= null;
        
        // Search exists only for a client configuration. On a server the item stays null, hence
        // the null checks below.
        if (EditClient)
        	OptionRechercher= new JMenuItem(ID_MENU_RECHERCHER);
        
        OptionSupprimer.setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_DELETE, 0));
        OptionModifier.setAccelerator( KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0));

        if (MenuActionListener == null)
        	MenuActionListener = new PopupActionListener();
        OptionCreer.addActionListener(MenuActionListener);
        OptionModifier.addActionListener (MenuActionListener);
        OptionSupprimer.addActionListener(MenuActionListener);
        if (OptionRechercher != null)
          OptionRechercher.addActionListener(MenuActionListener);
        OptionSauvegarder.addActionListener(MenuActionListener);
        OptionQuitter.addActionListener(MenuActionListener);
        OptionAideGenerale.addActionListener(MenuActionListener);
        OptionAPropos.addActionListener(MenuActionListener);

        MenuContextuel.add(OptionCreer);
        MenuContextuel.add(OptionModifier);
        if (OptionRechercher != null)
        	MenuContextuel.add(OptionRechercher);
        MenuContextuel.add(new JPopupMenu.Separator());
        MenuContextuel.add(OptionSupprimer);

        FenetreAOnglets .addMouseListener(MenuListener);
        FenetreAOnglets .addKeyListener(MenuListener);

        if (EditClient)
        {
            // Each call adds one tab, so this order must match slots 0 to 3 of
            // TableDesListesGraphiques. The traces panel comes last, at tab 4.
            JTable TableSrvLog = GraListeDesSrvLog.createGraphicalList ( this,FenetreAOnglets);
            JTable TableSrvPhy = GraListeDesSrvPhy.createGraphicalList (this,FenetreAOnglets);
            JTable TableSrvPhyHttp = GraListeDesSrvPhyHttp.createGraphicalList (this,FenetreAOnglets);
            JTable TableAssoc  = GraListeDesAssoc.createGraphicalList(this,FenetreAOnglets);
            GraInfoTraces.createPanelTraces   (this,FenetreAOnglets);

            TableSrvLog.addMouseListener(MenuListener);
            TableSrvPhy.addMouseListener(MenuListener);
            TableSrvPhyHttp.addMouseListener(MenuListener);
            TableAssoc.addMouseListener (MenuListener);

            TableSrvLog.addKeyListener(MenuListener);
            TableSrvPhy.addKeyListener(MenuListener);
            TableSrvPhyHttp.addKeyListener(MenuListener);
            TableAssoc.addKeyListener(MenuListener);
        }
        else
        {
            // Same rule here: slots 0 and 1, with the traces panel at tab 2.
            JTable TableUser   = GraListeDesUser.createGraphicalList (this,FenetreAOnglets);
            JTable TableBD     = GraListeDesBD.createGraphicalList (this,FenetreAOnglets);
            GraInfoTraces.createPanelTraces   (this,FenetreAOnglets);

            TableUser.addMouseListener(MenuListener);
            TableBD.addMouseListener(MenuListener);

            TableUser.addKeyListener(MenuListener);
            TableBD.addKeyListener(MenuListener);
        }
        
        FenetreAOnglets.setSelectedIndex(0);

        setLayout (new BorderLayout());
        add(FenetreAOnglets);
    }

	/**
	 * Affiche l'aide spécifique à la fenêtre active
	 */
	protected void displayGeneralHelp()
	{
		// On the traces tab, show the traces help; otherwise show the help of the list at the
		// selected index.
		if (EditClient && (FenetreAOnglets.getSelectedIndex() == NOMBRE_D_ONGLETS_CLIENT) ||
			!EditClient && (FenetreAOnglets.getSelectedIndex() == NOMBRE_D_ONGLETS_SERVEUR))
			GraInfoTraces.displayContextualHelp();
		else
			TableDesListesGraphiques[FenetreAOnglets.getSelectedIndex()].displayContextualHelp();
	}

	/**
	 * Affiche la boite de dialogue de présentation de l'application
	 */
	protected void displayAboutDlg()
	{
        new DlgBoxAbout(FrameGlobale,ID_TITRE_A_PROPOS,ID_TITRE_APPLI,"com/quasato/adelia/configuration/MwSetupIcon.gif");
	}

	/**
	 * Si des modifs ont été apportées, demande s'il faut les sauver avant de quitter l'appli. Sinon, quitte directement
	 */
	protected void askToCloseAndQuit()
	{
		// Cancel, or closing the dialog, returns without quitting and leaves the changes in
		// memory.
		if (ConfigEditee.m_ListeModified)
		{
			int Res = JOptionPane.showConfirmDialog(this, ID_MSG_FICHIER_MODIFIER, ID_TITRE_ATTENTION, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			// si 0 -> oui / si 1 Non / si 2 annuler
			//on sauve et on ferme
			if (Res == JOptionPane.YES_OPTION)
			{
				if (saveTheConfigurationFile())
				{
					updateWindowTitle(false);
					System.exit(0);
				}
			}
			//on quitte sans sauver
			else if (Res == JOptionPane.NO_OPTION)
				System.exit(0);
		}
		else
			System.exit(0);
	}
	
	/**
	 * Met à jour le titre de la fenêtre, les chaines sont déclarées en membre
	 * Positionne aussi le flag des modifications de la config
	 */
	private void updateWindowTitle(boolean Modification)
	{
		// The "[*] " prefix marks unsaved changes.
		if (Modification)
			FrameGlobale.setTitle("[*] "+TitreFenPrincipale);
		else
			FrameGlobale.setTitle(TitreFenPrincipale);
		
		// The title and m_ListeModified always change together; askToCloseAndQuit decides from
		// this flag.
		ConfigEditee.m_ListeModified = Modification;
	}
	
	/**
	 * Valide les traces et sauve le fichier sur disque. Affiche un messagebox si erreur
	 */
	private boolean saveTheConfigurationFile()
	{
		// If CheckTrace fails, nothing is validated or written and false is returned. A write
		// error is shown in a dialog and also returns false.
		if (GraInfoTraces.CheckTrace())
		{
			// Validation des variables par les GraListes ...
			GraInfoTraces.ValidTrace();
			// LDAP validation belongs to the user list, which exists only in server mode.
			if (!EditClient && GraListeDesUser != null)
				GraListeDesUser.ValidLdap();
			// Ecrire le fichier
			try{
				ConfigEditee.write();
				return true;
			}catch(IOException IoError){
				String Texte = new StringBuffer().append(ID_MSG_SAUVE_ERREUR).append(IoError.toString()).toString();
				JOptionPane.showMessageDialog (FenetreAOnglets,Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
			}
		}
		return false;
	}

	/**
	 * Gestion des actions des items du menu contextuel et de la barre de menus
	 */
	private class PopupActionListener implements java.awt.event.ActionListener
	{
	    public void actionPerformed(ActionEvent e)
	    {
	        JMenuItem source = (JMenuItem)(e.getSource());
	        
	        if (source.getText() == ID_MENU_CREER)
	        {
	        	try
	        	{
	        		// Create, modify and delete act on the list of the selected tab. A true result
	        		// means the configuration changed, so the title gets the unsaved marker.
	        		if (TableDesListesGraphiques[FenetreAOnglets.getSelectedIndex()].createNewItem())
	        			updateWindowTitle(true);
	        	}catch(Exception Error) {
	        		String Texte = new StringBuffer().append(ID_MSG_FEN_CREATE_ERREUR).append(Error.toString()).toString(); 
	        		JOptionPane.showMessageDialog (FenetreAOnglets,Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
	        	}
	        }
	        else if (source.getText() == ID_MENU_CREER_REPORT_GEN)
	        {
	        	try
	        	{
	        		// This item is only offered on tab 0 of a client configuration, where slot 0
	        		// holds the logical servers list.
	        		if (((GraLstLogicalServer)TableDesListesGraphiques[0]).createNewReportGenItem())
	        			updateWindowTitle(true);
	        	}catch(Exception Error) {
	        		String Texte = new StringBuffer().append(ID_MSG_FEN_CREATE_ERREUR).append(Error.toString()).toString(); 
	        		JOptionPane.showMessageDialog (FenetreAOnglets,Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
	        	}
	        }
	        else if (source.getText() == ID_MENU_MODIFIER)
	        {
	        	try
	        	{
		            if (TableDesListesGraphiques[FenetreAOnglets.getSelectedIndex()].modifySelectedItem())
		            	updateWindowTitle(true);
	        	}catch(Exception Error) {
	        		String Texte = new StringBuffer().append(ID_MSG_FEN_MODIF_ERREUR).append(Error.toString()).toString(); 
	        		JOptionPane.showMessageDialog (FenetreAOnglets,Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
	        	}
	        }
	        else if (source.getText() == ID_MENU_AFFICHER) // juste un affichage puisque c'est l'item dédié au report gen
	        {
	        	// The item reads ID_MENU_AFFICHER only when the selected logical server is the
	        	// report generator, so this branch only displays it and never sets the unsaved
	        	// marker.
	        	try
	        	{
		            ((GraLstLogicalServer)TableDesListesGraphiques[0]).displaySelectedItem();
	        	}catch(Exception Error) {
	        		String Texte = new StringBuffer().append(ID_MSG_FEN_MODIF_ERREUR).append(Error.toString()).toString(); 
	        		JOptionPane.showMessageDialog (FenetreAOnglets,Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
	        	}
	        }
	        else if (source.getText() == ID_MENU_RECHERCHER)
	        { 
	        	// The constructor starts the search by itself.
	        	new SearchPhySrv(EditWindow.this);
	        }
	        else if (source.getText() == ID_MENU_SUPPRIMER)
	        {
	        	try
	        	{
		            if (TableDesListesGraphiques[FenetreAOnglets.getSelectedIndex()].deleteSelectedItem())
		            	updateWindowTitle(true);
	        	}catch(Exception Error) {
	        		String Texte = new StringBuffer().append(ID_MSG_SUPPRESSION_ERREUR).append(Error.toString()).toString(); 
	        		JOptionPane.showMessageDialog (FenetreAOnglets,Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
	        	}
	        }
	        else if (source.getText() == ID_MENU_SAUVEGARDER)
	        {
	        	if (saveTheConfigurationFile())
	        		updateWindowTitle(false);
	        }
	        else if (source.getText() == ID_MENU_QUITTER)
	        {
	        	askToCloseAndQuit();
	        }
	        else if (source.getText() == ID_MENU_AIDE_GENERALE)
	        {
	        	displayGeneralHelp();
	        }
	        else if (source.getText() == ID_MENU_A_PROPOS)
	        {
	        	displayAboutDlg();
	        }
	    }
	}


    // Classe interne afin d'activer les items du menu contextuel dynamiquement
 	static class PopupListener extends MouseAdapter implements KeyListener
    {
    	/**
    	 * Attached to the tabbed pane and to every table. Keys act on the selected tab's list, and
    	 * mouse events drive the popup.
    	 */
    	private final EditWindow editWindow;

		private PopupListener(EditWindow editWindow) {this.editWindow = editWindow;}

		public void keyPressed(KeyEvent e)
 		{
 			// Any key press first hides the popup.
 			editWindow.MenuContextuel.setVisible(false);

 			boolean OngletListe = editWindow.FenetreAOnglets.getSelectedIndex() < editWindow.TableDesListesGraphiques.length;
 			if (e.getKeyCode() == KeyEvent.VK_DELETE && OngletListe)
 			{
 				if (editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()].deleteSelectedItem())
 					editWindow.updateWindowTitle(true);

 				// Consuming the event keeps the table's own key bindings from also handling the
 				// key, for example Enter moving the selection.
 				e.consume();
 			}
 			else if (e.getKeyCode() == KeyEvent.VK_F1) //  touche aide
 			{
 				editWindow.displayGeneralHelp();
 				e.consume();
 			}
 			else if (e.getKeyCode() == KeyEvent.VK_F2) // touche sauvegarde
 			{
 				if (editWindow.saveTheConfigurationFile())
 					editWindow.updateWindowTitle(false);
 				e.consume();
 			}
 			else if (e.getKeyCode() == KeyEvent.VK_ENTER && OngletListe)
 			{
 				// Enter without a selection does nothing but is still consumed.
 				if (editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()].hasASelectedItem())
 					try
 					{
 						if (editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()].modifySelectedItem())
 							editWindow.updateWindowTitle(true);
 					}
 					catch(Exception Error) 
 					{
 						String Texte = new StringBuffer().append(editWindow.ID_MSG_FEN_MODIF_ERREUR).append(Error.toString()).toString();
 						JOptionPane.showMessageDialog (editWindow.FenetreAOnglets,Texte, editWindow.ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
 					}

 				e.consume();
 			}
 			
 		}

 		public void keyReleased(KeyEvent e){}

 		public void keyTyped(KeyEvent e){}

 		/**
 		 * Press and release are both checked because the popup trigger arrives on press on some
 		 * platforms and on release on others. The < tests keep the traces tab from getting the
 		 * popup.
 		 */
 		public void mousePressed(MouseEvent e)
 		{
	        // Activer ou non les menus contextuels en fonction de la validité de la liste graphique
	        if ((editWindow.FenetreAOnglets.getSelectedIndex() < editWindow.NOMBRE_D_ONGLETS_CLIENT) && editWindow.EditClient ||
	        		(editWindow.FenetreAOnglets.getSelectedIndex() < editWindow.NOMBRE_D_ONGLETS_SERVEUR) && !editWindow.EditClient)
	            MaybeShowPopup(e,editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()].hasASelectedItem());
	    }

 		public void mouseReleased(MouseEvent e)
 		{
	        if ((editWindow.FenetreAOnglets.getSelectedIndex() < editWindow.NOMBRE_D_ONGLETS_CLIENT) && editWindow.EditClient ||
	        		(editWindow.FenetreAOnglets.getSelectedIndex() < editWindow.NOMBRE_D_ONGLETS_SERVEUR) && !editWindow.EditClient)
	            MaybeShowPopup(e,editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()].hasASelectedItem());
	    }

 		public void mouseClicked(MouseEvent e)
 		{
 			// A double click on a selected row edits it, the same as Enter.
 			if (e.getClickCount() == 2 && editWindow.FenetreAOnglets.getSelectedIndex() < editWindow.TableDesListesGraphiques.length)
	        {
 				if (editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()].hasASelectedItem())
 					try
 					{
 						if (editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()].modifySelectedItem())
 							editWindow.updateWindowTitle(true);
 					}
 					catch(Exception Error)
 					{
 						String Texte = new StringBuffer().append(editWindow.ID_MSG_FEN_MODIF_ERREUR).append(Error.toString()).toString();
 						JOptionPane.showMessageDialog (editWindow.FenetreAOnglets,Texte, editWindow.ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
 					}

		        e.consume();
 			}
 		}

 		/**
 		 * Adjusts the shared popup before showing it. Modify and Delete are enabled only with a
 		 * selection, and Search is visible only on the physical servers list. The report generator
 		 * item is added on the logical servers tab and removed on the others.
 		 */
 		private void MaybeShowPopup(MouseEvent e,boolean ElementSelectionne)
 		{
	        if (e.isPopupTrigger())
	        {
	        	boolean menuReportGen = false;
	        	boolean ReportGenNotDeclared = true;//Par défaut, le report gen n'est pas déclaré
	        	// Tab 0 of a client configuration is the logical servers list.
	        	boolean FenetreSrvL          = editWindow.EditClient && editWindow.FenetreAOnglets.getSelectedIndex() == 0;
	        	
	        	if (FenetreSrvL) 
	        	{// Serveurs logiques (liste 1)
	        		// List 1 of the configuration holds the logical servers. A server named
	        		// ID_STAR_REPORT_GEN is the report generator; once one exists, its create item
	        		// is disabled.
	        		for (int i = 0; i < editWindow.ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVLOG); i++) 
	        		{
	        			CfgLogicalServer Item = (CfgLogicalServer)editWindow.ConfigEditee.getItem(LstConfigClient.OBJECT_SRVLOG, i);
	        			
	        			if (Item.m_Name.equals(ID_STAR_REPORT_GEN))// on parcourt tous les serveurs logiques, si le report generator est trouvé,
													   // on le mémorise
	        			{
	        				ReportGenNotDeclared = false;
	        				break;
	        			}
	        		}
	        	}
	        	
	        	// i walks every popup component, separators included, while j counts only
	        	// JMenuItems. The walk stops once j equals the number of sub-elements. Example:
	        	// the initial client popup is Create, Modify, Search, separator, Delete, which is
	        	// 5 components, and j ends at 4.
	        	int i = 0, j = 0; boolean Termine = false;
	        	MenuElement[] TabItems = editWindow.MenuContextuel.getSubElements();
	            
	        	// Parcourir le menu contextuel pour activer ou non les items
	            while (!Termine && j != TabItems.length)
	            {
	                if (editWindow.MenuContextuel.getComponent(i).getClass() == 
                    		(jMenuItemClass == null ? 
                    				(jMenuItemClass = classForName("javax.swing.JMenuItem")) : jMenuItemClass))
	                {
	                    j++;
	                    JMenuItem OptionMenu =  (JMenuItem)editWindow.MenuContextuel.getComponent(i);
	                    
	                    // One item toggles between Modify and Display. It is reset to Modify on
	                    // every show and switched to Display only when the selected logical server
	                    // is the report generator.
	                    if (OptionMenu.getText() == editWindow.ID_MENU_MODIFIER || OptionMenu.getText() == editWindow.ID_MENU_AFFICHER)
	                    {
	                    	//mettre par defaut le texte en modifier !
	                    	OptionMenu.setText(editWindow.ID_MENU_MODIFIER);
	                    	OptionMenu.setEnabled(ElementSelectionne);
	                    	if (ElementSelectionne && FenetreSrvL)
	                    	{
	                    		CfgLogicalServer Item = ((GraLstLogicalServer)editWindow.TableDesListesGraphiques[0]).getSelectedItem();        	
	                			if (Item.m_Name.equals(ID_STAR_REPORT_GEN))
	                				OptionMenu.setText(editWindow.ID_MENU_AFFICHER);//on ne permet que l'affichage du report generator!
	                		} 	                    	
	                    }
	                    else if (OptionMenu.getText() == editWindow.ID_MENU_SUPPRIMER)
	                    	OptionMenu.setEnabled(ElementSelectionne);
	                    else if (OptionMenu.getText() == editWindow.ID_MENU_RECHERCHER && editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()].getClass() != 
                        		(graLstPhysicalServerClass == null ?
                        				(graLstPhysicalServerClass = classForName("com.quasato.adelia.configuration.GraLstPhysicalServer")) : graLstPhysicalServerClass))
	                    	OptionMenu.setVisible(false);
	                    else if (OptionMenu.getText() == editWindow.ID_MENU_RECHERCHER && editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()].getClass() == 
                        		(graLstPhysicalServerClass == null ?
                        				(graLstPhysicalServerClass = classForName("com.quasato.adelia.configuration.GraLstPhysicalServer")) : graLstPhysicalServerClass))
	                    	OptionMenu.setVisible(true);
	                    else if (OptionMenu.getText() == editWindow.ID_MENU_CREER_REPORT_GEN)
	                    {
	                    	if (FenetreSrvL)
	                    	{
		                    	menuReportGen = true;
		                    	OptionMenu.setEnabled(ReportGenNotDeclared);
	                    	}
	                    	else if (editWindow.EditClient)
	                    	{
		                    	// The item was appended right after its own separator, so removing
		                    	// index i and then i-1 drops both.
		                    	editWindow.MenuContextuel.remove(i);//Retirer dynamiquement si on n'est pas dans un serveur logique le menu report 
		                    	editWindow.MenuContextuel.remove(i-1);
	                    	}
	                    }
	                }
	                i++;
	            }
	            
	            // Runs on the first show of tab 0, or after the pair was removed on another tab:
	            // it appends the separator and item again.
	            if (FenetreSrvL && !menuReportGen)// Ajouter l'item report gen s'il n'est pas encore dans le menu
	            {
	            	JMenuItem OptionCreerReportGen = new JMenuItem(editWindow.ID_MENU_CREER_REPORT_GEN);
	            	// Sharing the listener routes the click to the ID_MENU_CREER_REPORT_GEN
	            	// branch.
	            	OptionCreerReportGen.addActionListener(editWindow.MenuActionListener);
	            	OptionCreerReportGen.setEnabled(ReportGenNotDeclared);
	            	editWindow.MenuContextuel.add(new JPopupMenu.Separator());
	            	editWindow.MenuContextuel.add(OptionCreerReportGen);
	            }
	            
	            editWindow.MenuContextuel.show(e.getComponent(),e.getX(), e.getY());
	        }
 		}
    }
    
    /**
	 * Va chercher une class a partir d'un nom 
	 * 
	 * @param className nom complet de la classe
	 * 
	 */
	static Class classForName(String className)
	{
		// Turns ClassNotFoundException into NoClassDefFoundError, an Error, so callers need no
		// checked handling.
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
	
	/**
     * Recherche de serveurs physiques sur le réseau par envoi de broadcast
     * 
     */
	static class SearchPhySrv extends Thread
	{
		/**
		 * Broadcasts a query and adds each replying physical server that is not yet in list 2 of
		 * the client configuration. The constructor starts run at once on m_MyThread, a separate
		 * Thread built around this object.
		 */
		private Thread m_MyThread;
		private final EditWindow editWindow;

		//constructeur pour recherche de serveurs physiques sur le réseau
		public SearchPhySrv( EditWindow editWindow )
		{
			super("SearchPhySrv");
			this.editWindow = editWindow;
			m_MyThread = new Thread(this);
			m_MyThread.start();
		}

		public void run()
		{
			// Each receive waits at most 1000 ms, and a timeout ends the current round.
			final int ID_TIME_OUT = 1000; // 1 sec
			DatagramSocket Socket = null;
			boolean firstTime = true;
			// There are two rounds. The first sends to port 911 and listens on 912; the second
			// sends to 1025 and listens on 1026.
			int PortReceive_win = 912;
			int PortSend_win = 911;
			int PortReceive_java = 1026;
			int PortSend_java = 1025;
			int PortReceive = PortReceive_win;
			int PortSend = PortSend_win;
			
			//on envoie 2 broadcasts : d'abord sur les ports windows, puis sur les ports java
			while ((true))
			{
				try
				{
					//Creation du socket d'envoi de la trame
					Socket = new DatagramSocket(PortReceive);
					// From a loopback (127.x) local address the search is sent to that address, where a
					// daemon listening on loopback answers (no socket bound to 127.0.0.1 receives what
					// getLocalBroadcast gives, 127.255.255.255); otherwise it is broadcast on the network
					InetAddress brodcastAddr = InetAddress.getLocalHost();
					if (!brodcastAddr.isLoopbackAddress())
						brodcastAddr = getLocalBroadcast();
					//time-out pour arreter receive
					Socket.setSoTimeout(ID_TIME_OUT);
					// The query is four zero bytes, and a reply must start with the same four zero
					// bytes.
					byte BytesForQuerySrv[] = new byte[4];
					BytesForQuerySrv[0] = (byte) 0;
					BytesForQuerySrv[1] = (byte) 0;
					BytesForQuerySrv[2] = (byte) 0;
					BytesForQuerySrv[3] = (byte) 0;
					DatagramPacket DataPacket = new DatagramPacket(BytesForQuerySrv, 4, brodcastAddr, PortSend);
					Socket.send(DataPacket);

					//boucle de reception des broadcasts
					try
					{
						while ((true))
						{
							//reception de la trame
							byte BytesForSrv[] = new byte[200];
							DataPacket = new DatagramPacket(BytesForSrv,200);

							Socket.receive(DataPacket);

							//si ce n'est pas une trame de queryserver,
							//on arrete la recherche
							if ((BytesForSrv[0] != 0) || (BytesForSrv[1] != 0)
									|| (BytesForSrv[2] != 0) || (BytesForSrv[3] != 0))
							{
								// Any other frame ends the whole search, second round included,
								// through the close and return after the loop.
								break;
							}

							//on trouve le nom du serveur
							//on se place dans la bonne position de la trame
							//et on recupere la chaine
							StringBuffer SrvName = new StringBuffer();

							// The name is the 30 bytes at offsets 8 to 37, each cast to char. It
							// is then cut after the last character that is neither NUL nor space.
							SrvName.setLength(30);
							for (int i = 0; i < 30; i++)
							{
								//je dois cast par un caracter et pas par un octet
								//sinon, je perd l'unicode
								SrvName.setCharAt(i, (char) BytesForSrv[i + 8]);
							}
							//on supprime le carater de fin (0x00)
							//et les espaces en fin
							for (int i = 30; i > 0; i--)
							{
								if (SrvName.charAt(i - 1) != (char) 0
										&& SrvName.charAt(i - 1) != (char) 0x20)
								{
									SrvName.setLength(i);
									break;
								}
							}

							//on ne prend pas ceux qui on un nom null
							boolean trouve = false;

							if (SrvName.length() != 0)
							{
								//on compare avec les serveurs deja connus (liste 2 : serveurs physiques)
								//on ne met pas ceux qui existe deja
								//seulement ceux qui correspondent au nom et au port
								Vector V = ((LstConfigClient)editWindow.ConfigEditee).getListe(LstConfigClient.OBJECT_SRVPHY_TCP); 
								// The port is big-endian at offsets 38 to 41, and the type at 42
								// to 45.
								long port= get4BytesInTrame_Reverse(BytesForSrv, 38);//port
								long type= get4BytesInTrame_Reverse(BytesForSrv, 42);//type
								int i = 0;
								
								// Matching ignores case. The same name and port is skipped, and
								// NAME_2 with the same port is skipped. The same name with another
								// port is added as NAME_2. Example: SRV port 5000 is known, so a
								// reply "srv" on 5000 is skipped and "srv" on 6000 is added as
								// SRV_2.
								for (i = 0; i < V.size(); i++)
								{
									if (((CfgPhysicalServer)V.elementAt(i)).m_Name
									        .equalsIgnoreCase(SrvName.toString())
									        && ((CfgPhysicalServer)V.elementAt(i)).m_Port
									        .equalsIgnoreCase(Integer.toString((int)port)))
									{
									    break;
									}
									else  if (((CfgPhysicalServer)V.elementAt(i)).m_Name
									        .equalsIgnoreCase(new StringBuffer().append(SrvName.toString()).append("_2").toString())
									        && ((CfgPhysicalServer)V.elementAt(i)).m_Port
									        .equalsIgnoreCase(Integer.toString((int)port)))
									{
									    //Si le nom existe deja ,et c'est deja un serveur avec un _2 on ne le réecrit pas.
										//Si c'est pas le cas et avec un autre port c'est un serveur avec le même nom
										//et on le met
									    trouve=false;
									    break;
									}
									else if (((CfgPhysicalServer)V.elementAt(i)).m_Name
									        .equalsIgnoreCase(SrvName.toString()))
									{
										//si c'est le meme nom, avec un port different
										//alors c'est le serveur en double.Le 1er passe,
										//et celui là aura un _2 dessous
									    trouve=true;
									    
									}
				
								}
								//on ajoute le serveur s'il n'est pas connu ou s'il est en double
								if ((i==V.size())||(trouve))
								{
									// Names are stored in upper case.
									CfgPhysicalServer newServer = new CfgPhysicalServer();
									if(trouve){
									    newServer.m_Name	  	 = new String (new StringBuffer().append(SrvName.toString().toUpperCase()).append("_2").toString());
									}else{
								        newServer.m_Name	  	 = new String (SrvName.toString().toUpperCase());
									}
									newServer.m_Port    	 = new String (Integer.toString((int)port));
									
									// Any type other than 0, 1 or 3 leaves the description unset.
									if(type == 0x00){
									   	newServer.m_Description = "Windows NT server";
									}else if(type == 0x01){
									    newServer.m_Description = "Windows 95/98 server";
									}
									else if(type == 0x03){
									    newServer.m_Description = "AS/400 server";
									}
									// A failed name lookup throws inside the receive try, so it
									// ends the current round like a timeout.
									newServer.m_HostName  = new String (InetAddress.getByName(SrvName.toString()).getHostAddress());
									((LstConfigClient)editWindow.ConfigEditee).addItem(LstConfigClient.OBJECT_SRVPHY_TCP, newServer);
									((GraLstPhysicalServer)editWindow.TableDesListesGraphiques[editWindow.FenetreAOnglets.getSelectedIndex()]).refreshTable();
								}
							}
						}//fin while true pour la reception
						// Reached only after a non-query frame; every other exit from the loop
						// goes through an exception.
						Socket.close();
						return;
					}
					catch (Exception e)
					{
						//la on est ok car c'est le time-out d'où la methode receive quitte
						//on ferme proprement le socket
						Socket.close();
					}
				}
				catch (IOException IoError)
				{
					// A failure to bind or send is logged and ends this round, and the second
					// round is still tried.
					QuasatoMsgErreur.ErrPrintStackTrace(IoError);
				}
				finally
				{
					//on ferme pour être sur
					if (Socket != null)
						Socket.close();
				}
				
				//on a essayé les deux, on active donc un flag.
				if (firstTime==true)
				{
					// After the first round, switch to the second port pair; after the second,
					// stop.
					firstTime=false;
				}//sinon on quitte
				else 
				{	
					return;
				}	
				
				//on passe des ports windows aux ports java
				PortSend= PortSend_java;//1025
				PortReceive = PortReceive_java;//1026
			}//fin while(1)
			
		}
		
		//récupération des octets dans la trame
		protected long get4BytesInTrame_Reverse(byte[] b, int off)
		{
			// Combines four big-endian bytes. Example: 00 00 13 88 gives 0 + 0 + 19*256 + 136 =
			// 5000. The two high bytes are taken signed, so a first byte of 0x80 or more gives a
			// negative result.
			int i = byteToSignedInt(b, off)*256*256*256;
			int j = byteToSignedInt(b, off+1)*256*256   ;
			int k = byteToInt      (b, off+2)*256       ;
			int l = byteToInt      (b, off+3);

			return  i+j+k+l;
		}

		 /**
		  * Returns 0 to 255. Example: (byte)0x88 is -120 and gives 136.
		  */
		 private int byteToInt(byte[] b, int off)
		 {
			if (b[off] < 0)
				return ((b[off]) + 256);
			else
				return b[off];
		 }
		 private int byteToSignedInt(byte[] b, int off) {
		 		
				return b[off];
		 }
		 //adresse d'envoi du broadcast selon la classe de l'adresse locale
		 private InetAddress getLocalBroadcast()  throws UnknownHostException {
			byte[] address = InetAddress.getLocalHost().getAddress();
			int offset = 0;
			byte[] broadcast = new byte[4];
			
			broadcast[0] = address[offset];
			// The byte is sign-extended to int, so bit 31 is set exactly when the first octet is
			// 128 or more.
			if ( (address[offset] & 0x80000000) == 0) {// class A : ip 0 à 127
				broadcast[1] = (byte)0xFF;
				broadcast[2] = (byte)0xFF;
				broadcast[3] = (byte)0xFF;
			}
			else {
				broadcast[1] = address[offset+1];
				if ( (address[offset] & 0x40) == 0) {// classe B
					broadcast[2] = (byte) 0xFF;
					broadcast[3] = (byte) 0xFF;
				}
				else {
					if ( ( address[offset] & 0x20) == 0) {// classe C
						broadcast[2] = address[offset+2];
						broadcast[3] = (byte)0xFF;
					}
					else throw new UnknownHostException();
				}
			}
			return byteToInetAddress(broadcast, 0);
		}

		 private InetAddress byteToInetAddress(byte[] address, int offset)
					throws UnknownHostException
		{
			StringBuffer buffer = new StringBuffer(15);
			
			for (int i = 0; i < 4; i++)
			{
				// tmp keeps the low 7 bits. A negative byte sign-extends, so its upper bits meet
				// the mask and 0x80 is put back; bytes 0 to 127 never meet it. Example: (byte)0xC0
				// gives 64, then 192.
				int tmp = address[ offset+i ] & 0x7f;
				// octet négatif : on remet le bit de poids fort
				if ((address[ offset+i ] & 0x04C4B400) != 0)
					tmp |= 0x80;
				
				buffer.append(tmp);
				if (i != 3) 
					buffer.append('.');
			}   
			
			return InetAddress.getByName(buffer.toString());
		}
	
	}

}
