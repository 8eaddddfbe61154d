package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BrowserControl;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

// /=================================================================================================
class DlgBoxBD extends JDialog implements ActionListener {
    // /============================================================
    // / Definitions des tables de String
    private static ResourceBundle res = ResourceBundle.getBundle( "com.quasato.adelia.configuration.CfgSetupStringTable" ) ;
    private static final String ID_TITRE_DLG_CREATE_BD = res.getString("ID_TITRE_DLG_CREATE_BD");
    private static final String ID_TITRE_DLG_MODIF_BD = res.getString("ID_TITRE_DLG_MODIF_BD");

    private static final String ID_PB_CREER = res.getString("ID_PB_CREER");
    private static final String ID_PB_MODIFIER = res.getString("ID_PB_MODIFIER");
    private static final String ID_PB_ANNULER = res.getString("ID_PB_ANNULER");
    private static final String ID_PB_AIDE = res.getString("ID_PB_AIDE");

    private static final String ID_TXT_NOM_DP = res.getString("ID_TXT_NOM_DP");
    private static final String ID_TXT_DESIGNATION_DP = res.getString("ID_TXT_DESIGNATION_DP");
    private static final String ID_TXT_SGBD_DP = res.getString("ID_TXT_SGBD_DP");
    private static final String ID_TXT_NOM_BD_DP = res.getString("ID_TXT_NOM_BD_DP");
    private static final String ID_TXT_URL_BD_DP = res.getString("ID_TXT_URL_BD_DP");
    private static final String ID_TXT_DRV_BD_DP = res.getString("ID_TXT_DRV_BD_DP");
    private static final String ID_TXT_DIRECTORY_DP = res.getString("ID_TXT_DIRECTORY_DP");
    private static final String ID_TXT_PROFIL_DP = res.getString("ID_TXT_PROFIL_DP");
    private static final String ID_TXT_PASSWORD_DP = res.getString("ID_TXT_PASSWORD_DP");
    private static final String ID_TXT_BD_DEFAUT = res.getString("ID_TXT_BD_DEFAUT");
    private static final String ID_TXT_DATA_SOURCE_DP = res.getString("ID_TXT_DATA_SOURCE_DP");

    private static final String ID_HLP_NOM_BD = res.getString("ID_HLP_NOM_BD");
    private static final String ID_HLP_DRV_BD = res.getString("ID_HLP_DRV_BD");
    private static final String ID_HLP_DESIGNATION_BD = res.getString("ID_HLP_DESIGNATION_BD");
    private static final String ID_HLP_CHOIX_SGBD = res.getString("ID_HLP_CHOIX_SGBD");
    private static final String ID_HLP_PROFIL_BD = res.getString("ID_HLP_PROFIL_BD");
    private static final String ID_HLP_PASSWORD_BD = res.getString("ID_HLP_PASSWORD_BD");
    private static final String ID_HLP_BOUTON_VALIDATION = res.getString("ID_HLP_BOUTON_VALIDATION");
    private static final String ID_HLP_BOUTON_ANNULATION = res.getString("ID_HLP_BOUTON_ANNULATION");
    private static final String ID_HLP_BOUTON_AIDE = res.getString("ID_HLP_BOUTON_AIDE");
    
    private static final String ID_TITRE_ERREUR = res.getString("ID_TITRE_ERREUR");

    private static final String ID_MSG_ERR_BD_VIDE = res.getString("ID_MSG_ERR_BD_VIDE");
    private static final String ID_MSG_BD_GLLMT = res.getString("ID_MSG_BD_GLLMT");
    private static final String ID_MSG_EXISTE_DEJA = res.getString("ID_MSG_EXISTE_DEJA");

    private static final String ID_STAR_SAME = res.getString("ID_STAR_SAME");

    private static final String ID_DB_BTRIEVE = res.getString("ID_DB_BTRIEVE");
    private static final String ID_DB_DB2 = res.getString("ID_DB_DB2");
    private static final String ID_DB_ODBC = res.getString("ID_DB_ODBC");
    private static final String ID_DB_SQL_SERVER = res.getString("ID_DB_SQL_SERVER");
    private static final String ID_DB_ORACLE = res.getString("ID_DB_ORACLE");
    private static final String ID_DB_JDBC = res.getString("ID_DB_JDBC");
    private static final String ID_DB_MYSQL = res.getString( "ID_DB_MYSQL" );
    private static final String ID_DB_DATA_SOURCE = res.getString("ID_DB_DATA_SOURCE");
    
    
    // /============================================================
    // / Tables de Strings
    private String[] SGBDStrings = {ID_DB_ORACLE, ID_DB_SQL_SERVER,
        ID_DB_DB2, ID_DB_BTRIEVE, ID_DB_ODBC,
        ID_DB_JDBC, ID_DB_MYSQL, ID_DB_DATA_SOURCE};
    /**
     * Profile choices: empty, or ID_STAR_SAME, which forbids a password.
     */
    private String[] ProfilStrings = {"", ID_STAR_SAME};

    // /============================================================
    // / Composant de dialogue
    private JLabel IdtxNom = new JLabel();
    private JLabel IdtxDesignation = new JLabel();
    private JLabel IdtxSGBD = new JLabel();
    private JLabel IdtxNomBD = new JLabel();
    private JLabel IdtxDriverBD = new JLabel();
    private JLabel IdtxProfil = new JLabel();
    private JLabel IdtxPassword = new JLabel();

    private EntryField IdefNom = new EntryField(30, true, false);
    private EntryField IdefDesignation = new EntryField(50, false, false);
    private JComboBox IdcbSGBD = new JComboBox(SGBDStrings);
    private EntryField IdefNomBD = new EntryField(256, false, false);
    private EntryField IdefDriverBD = new EntryField(256, false, false);
    private JComboBox IdcbProfil = new JComboBox(ProfilStrings);
    private SecretField IdsfPassword = new SecretField(128);
    private JCheckBox IdkbDefault = new JCheckBox();

    private JButton IdpbValider = new JButton();
    private JButton IdpbAnnuler = new JButton();
    private JButton IdpbAide = new JButton();

    /**
     * -1 means no profile selected; it is passed as is to setSelectedIndex.
     */
    private int SaveProfile = -1;
    private String SavePassword = "";
    private String SaveDriverBD = "";

    // /============================================================
    // / Attributs et m?thodes priv?s
    // / Donn?es utilis?es par et pour la boite de dialogue ainsi que les
    // m?thodes
    private CfgBD BDEditee;
    private boolean ModifEffectuee;
    private LstConfigServer ConfigEditee;
    /**
     * -1 in create mode, otherwise the record index in section 2, used to skip that record in the
     * duplicate check.
     */
    private int NumeroSelected;
    
    /**
     * These exact String instances are the action commands matched by reference in
     * actionPerformed.
     */
    private final String AC_BTN_OK = "1" ;
    private final String AC_BTN_CANCEL = "2" ;
    private final String AC_BTN_HELP = "3" ;

    // /===============================================================
    // / Constructeur
    // /PARAMETRES :
    // / FenetreParent : JFrame in
    // / Fenetre proprietaire de la boite de dialogue
    // / LstConfigEditee : LstConfigServer in
    // / Liste de configuration editee
    // /
    // /SIGNALE
    // / Exception en cas d'erreur

    protected DlgBoxBD(JFrame FenetreParent,
            LstConfigServer LstConfigEditee) throws Exception {
    	
        super(FenetreParent,true);
        
        ConfigEditee = LstConfigEditee;
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        initDlgBoxControls();
        setLocationRelativeTo(FenetreParent);
	   	// F1 and Escape are routed to actionPerformed with the help and cancel commands whenever
	   	// the dialog window has focus.
	   	getRootPane().registerKeyboardAction(this, AC_BTN_HELP
	   	// 	Listen for this command...
	   	, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)
	   	// 	when this key is pressed...
	   	, JComponent.WHEN_IN_FOCUSED_WINDOW);
	   	// 	and feel free to trigger the event any time the WINDOW containing it
	   	// 	has the focus.
	   	getRootPane().registerKeyboardAction(this, AC_BTN_CANCEL
	   	// 	Listen for this command...
	   	, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)
	   	// 	when this key is pressed...
	   	, JComponent.WHEN_IN_FOCUSED_WINDOW);
	   	// 	and feel free to trigger the event any time the WINDOW containing it
	   	// 	has the focus.
                ModifEffectuee = false;

    }

    // /===============================================================
    // / M?thode editAndCreate
    // /BUT
    // / Configuration d'un composant DlgBoxBD instanci? avec un objet
    // / CfgBD vierge.
    // /PARAMETRES :
    // / BD : BD & in-out
    // / Objet ? configurer
    // /RETOUR
    // / Retour de la boite de dialogue
    // /

    protected boolean editAndCreate(CfgBD BD) {
        BDEditee = BD;
        setTitle(ID_TITRE_DLG_CREATE_BD);

        IdpbValider.setText(ID_PB_CREER);
        
        // Valeur par default de SGBD : premier element
        IdcbSGBD.setSelectedIndex(0);
       // Aucun element selectionne, profil et password vides
       NumeroSelected = -1 ;
       // Resetting these before ModifyDynamicTexts makes its restore step select no profile and
       // blank the password, rather than carry over values from an earlier edit.
       SaveProfile = -1 ;
       SavePassword = "" ;
       IdcbProfil.setEnabled(false) ;
       // Modifier les labels en fonction des SGBD 
               ModifyDynamicTexts();
  		 pack();
  		 setLocationRelativeTo((JFrame)getOwner());
  		 // show() on a modal dialog blocks until dispose is called, so ModifEffectuee is read only
  		 // after OK or cancel.
  		 show();
                 
                return ModifEffectuee;

    }

    // /===============================================================
    // / M?thode editAndModify
    // /BUT
    // / Configuration d'un composant DlgBoxBD avec l'objet CfgBD
    // / r?cup?r? via son index dans la liste de configuration
    // /PARAMETRES :
    // / NumSelected : int in le numero du BD ? g?rer dans la liste de configuration
    // /RETOUR
    // / Retour de la boite de dialogue

    protected boolean editAndModify(int NumSelected) {
		// 2 : section des BD dans la liste de configuration
		BDEditee = (CfgBD)ConfigEditee.getItem(LstConfigServer.OBJECT_BD, NumSelected);
		NumeroSelected = NumSelected ;
		
		setTitle( ID_TITRE_DLG_MODIF_BD );
		IdpbValider.setText( ID_PB_MODIFIER );
		IdefNom.setText( BDEditee.m_Name );
		IdefDesignation.setText( BDEditee.m_Designation );
		IdefNomBD.setText( BDEditee.m_BDName );
		IdefDriverBD.setText( BDEditee.m_DriverName );
    
		// Valeur trouv?e dans les versions de base de donn?e
		boolean Trouve = false ;
		int i ;
		for (i =0; i<IdcbSGBD.getItemCount(); i++)
		{
			String Nom = (String) IdcbSGBD.getItemAt(i);

			if ( Nom.compareTo(BDEditee.m_SGBD) == 0 )
			{
			Trouve = true ;
			break ;
			}
		}
    
		// S?lection de la valeur trouv?e sinon valeur vide
		if ( Trouve == true )
		{
		// When the loop breaks, i is the index of the matching DBMS name; the comparison is exact
		// and case-sensitive.
		IdcbSGBD.setSelectedIndex(i);
		}
		else
		{
		IdcbSGBD.setSelectedIndex(-1) ;
		}
		// Valeur trouv?e dans la liste des profils
		Trouve = false ;
		for (i =0; i<IdcbProfil.getItemCount(); i++)
		{
			String Nom = (String) IdcbProfil.getItemAt(i);

			if ( Nom.compareTo(BDEditee.m_Profil) == 0 )
			{
				Trouve = true ;
				break ;
			}
		}
		// S?lection de la valeur trouv?e sinon ajout du profil
		if ( Trouve == true )
		{
			IdcbProfil.setSelectedIndex(i);
			SaveProfile = i ;
		}
		else
		{
			// A profile missing from the list is appended and selected, and SaveProfile points at
			// that new last index.
			IdcbProfil.addItem(BDEditee.m_Profil);
			IdcbProfil.setSelectedIndex( IdcbProfil.getItemCount() -1);
			SaveProfile = IdcbProfil.getItemCount() -1 ;
		}

		String PassWd ;
		if ( BDEditee.m_PasswordModified == true )
		PassWd = ("@@@@@@@@@@").substring(0,Math.min(10, BDEditee.m_Password.length())) ;
		else
		{
		 // D?codage du password (2 : mode d?cryptage)
		 StringBuffer Pwd = new StringBuffer() ;
		 Cipher C = new Cipher(2) ;
		 C.DeCryptage(BDEditee.m_Profil, BDEditee.m_Password, Pwd) ;
		 PassWd = Pwd.toString() ; 
		}
		// With ID_STAR_SAME the password is always shown empty, whatever was decoded or masked.
		if ( BDEditee.m_Profil.compareTo(ID_STAR_SAME) == 0 )
		{
			PassWd = "" ;
		} 
		IdsfPassword.setTexte( PassWd );
		IdkbDefault.setSelected( BDEditee.m_Default );
		// Set again so Enter validates in modify mode too.
		getRootPane().setDefaultButton(IdpbValider);
       // SavePassword and SaveProfile hold the loaded values. The non-Btrieve branch of
       // ModifyDynamicTexts reselects SaveProfile and refills the password from SavePassword only
       // when the profile is disabled, as after Btrieve.
       SavePassword = PassWd ;
       // Modifier les labels en fonction des SGBD 
               ModifyDynamicTexts();
  		 pack();
  		 setLocationRelativeTo((JFrame)getOwner());
  		 // Blocks until the dialog is disposed; the return value reports whether the record was
  		 // changed.
  		 show();
                 
                return ModifEffectuee;
               }

    // /===============================================================
    // / M?thode initDlgBoxControls
    // /BUT
    // / Initialisation des composants de la boite de dialogue
    // / Mise en place des Listener possible sur les objets
    // /PARAMETRES :
    // / AUCUN
    // /SIGNALE
    // / Exception en cas d'erreur
    // / / ===============================================================

    private void initDlgBoxControls() throws Exception {
        ActionListener ActionListenerDb = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Modifier les labels en fonction des SGBD 
               ModifyDynamicTexts();
            }
        };

        ActionListener ActionListenerProfil = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JComboBox cb = (JComboBox) e.getSource();
                if (cb.getSelectedIndex() != -1) {
                    String Value = cb.getItemAt(cb.getSelectedIndex()).toString();

                    // Blocage de l'ecriture du password
                    if (Value.compareTo(ID_STAR_SAME) == 0) {
                        // Choosing ID_STAR_SAME clears and locks the password; any other profile
                        // unlocks it without restoring text.
                        IdsfPassword.setTexte("");
                        IdsfPassword.setEnabled(false);
                    } else {
                        IdsfPassword.setEnabled(true);
                    }
                }
            }
        };

        // Eight rows of two cells give 16 slots for 15 components, so the default checkbox sits
        // alone on the last row.
        JPanel panelSaisi = new JPanel(new GridLayout(8, 2, 5, 5));
        JPanel panelBouton = new JPanel(new GridLayout(1, 3, 5, 5));

        panelSaisi.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelBouton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Definition des string statiques
        IdtxNom.setText(ID_TXT_NOM_DP);
        IdtxDesignation.setText(ID_TXT_DESIGNATION_DP);
        IdtxNomBD.setText(ID_TXT_NOM_BD_DP);
        IdtxDriverBD.setText(ID_TXT_DRV_BD_DP);
        IdtxSGBD.setText(ID_TXT_SGBD_DP);
        IdtxProfil.setText(ID_TXT_PROFIL_DP);
        IdtxPassword.setText(ID_TXT_PASSWORD_DP);
        IdkbDefault.setText(ID_TXT_BD_DEFAUT);

        IdpbValider.setText("");
        IdpbAnnuler.setText(ID_PB_ANNULER);
        IdpbAide.setText(ID_PB_AIDE);

        // Définition des tooltips
        IdefNom.setToolTipText(ID_HLP_NOM_BD);
        IdefNomBD.setToolTipText(ID_HLP_NOM_BD);
        IdefDriverBD.setToolTipText(ID_HLP_DRV_BD);
        IdefDesignation.setToolTipText(ID_HLP_DESIGNATION_BD);
        IdcbSGBD.setToolTipText(ID_HLP_CHOIX_SGBD);
        IdcbProfil.setToolTipText(ID_HLP_PROFIL_BD);
        IdsfPassword.setToolTipText(ID_HLP_PASSWORD_BD);

        IdpbValider.setToolTipText(ID_HLP_BOUTON_VALIDATION);
        IdpbAnnuler.setToolTipText(ID_HLP_BOUTON_ANNULATION);
        IdpbAide.setToolTipText(ID_HLP_BOUTON_AIDE);

        // All eight DBMS entries are visible without scrolling.
        IdcbSGBD.setMaximumRowCount(SGBDStrings.length);
        IdcbSGBD.setEditable(false);
        IdcbProfil.setMaximumRowCount(3);
        // Editable so a profile other than the listed ones can be typed.
        IdcbProfil.setEditable(true);

        IdcbSGBD.addActionListener(ActionListenerDb);
        IdcbProfil.addActionListener(ActionListenerProfil);

        IdpbValider.addActionListener(this);
        IdpbAnnuler.addActionListener(this);
        IdpbAide.addActionListener(this);
                    
        // Configuration de la boite de dialogue
        getContentPane().add(panelSaisi, BorderLayout.NORTH );
        getContentPane().add( panelBouton, BorderLayout.SOUTH );
        
        IdpbValider.setActionCommand(AC_BTN_OK) ;
        // Enter in any text field validates the dialog like the OK button.
        IdefNom.setActionCommand(AC_BTN_OK) ;
        IdefDesignation.setActionCommand(AC_BTN_OK) ;
        IdefNomBD.setActionCommand(AC_BTN_OK) ;
        IdefDriverBD.setActionCommand(AC_BTN_OK) ;
        IdsfPassword.setActionCommand(AC_BTN_OK) ;
        IdpbAnnuler.setActionCommand(AC_BTN_CANCEL) ;
        IdpbAide.setActionCommand(AC_BTN_HELP) ;
        
        panelSaisi.add(IdtxNom);
        panelSaisi.add(IdefNom);

        panelSaisi.add(IdtxDesignation);
        panelSaisi.add(IdefDesignation);

        panelSaisi.add(IdtxSGBD);
        panelSaisi.add(IdcbSGBD);

        panelSaisi.add(IdtxNomBD);
        panelSaisi.add(IdefNomBD);
        
        panelSaisi.add(IdtxDriverBD);
        panelSaisi.add(IdefDriverBD);
        
        panelSaisi.add(IdtxProfil);
        panelSaisi.add(IdcbProfil);

        panelSaisi.add(IdtxPassword);
        panelSaisi.add(IdsfPassword);

        panelSaisi.add(IdkbDefault);
        
        panelBouton.add(IdpbValider);
        panelBouton.add(IdpbAnnuler);
        panelBouton.add(IdpbAide);

        getRootPane().setDefaultButton(IdpbValider);
    }

    //===============================================================
    // M?thode  ModifyDynamicTexts
    //BUT
    // Mise a jour des labels dynamiques
    // et de l'etat des champs selon le SGBD choisi
    //PARAMETRES :
    // AUCUN
    //SIGNALE
    // Aucune exception
    
    private void ModifyDynamicTexts() {
    	
    	if ( ID_DB_BTRIEVE.equals( IdcbSGBD.getSelectedItem() ) )
        {
		IdtxNomBD.setText( ID_TXT_DIRECTORY_DP );
		
		// Sauvegarde du data pour un ?ventuel changement
		SaveProfile = IdcbProfil.getSelectedIndex() ;

		SavePassword = String.copyValueOf(IdsfPassword.getPassword());
		
		// Pas de profil et pas de password 
		// avec btrieve
		IdcbProfil.setSelectedIndex(-1);
                IdsfPassword.setTexte("");

		// Set Non Enable
		IdcbProfil.setEnabled(false) ;
		IdsfPassword.setEnabled(false) ;
		// The driver is only shown for JDBC; a non-empty driver is moved into SaveDriverBD before
		// the field is cleared, so it can come back if JDBC is picked again.
		if ( IdefDriverBD.getText().compareTo("") !=0 )
		{
		  // transfert Driver
  	  SaveDriverBD = IdefDriverBD.getText() ;
		  IdefDriverBD.setText("") ;
		}
		// Set Non Enable
		IdefDriverBD.setEnabled(false) ;
		IdefDriverBD.setVisible(false);
		IdtxDriverBD.setVisible(false);
      }
		else
		{ 
		if ( ID_DB_JDBC.equals( IdcbSGBD.getSelectedItem() ) )
			{
		  IdtxNomBD.setText( ID_TXT_URL_BD_DP );
		  // The saved driver is restored only into an empty field, so text already there is never
		  // overwritten.
		  if ( IdefDriverBD.getText().compareTo("") == 0 )
		  {
		    // transfert Driver
    	  IdefDriverBD.setText(SaveDriverBD) ;
		  }
			// Set Enable
			IdefDriverBD.setEnabled(true) ;
			IdefDriverBD.setVisible(true);
      IdtxDriverBD.setVisible(true);

			}
			else
			{
				if ( ID_DB_DATA_SOURCE.equals( IdcbSGBD.getSelectedItem() ) )
				{
		  			IdtxNomBD.setText( ID_TXT_DATA_SOURCE_DP );
				}
				else
				{
		  			IdtxNomBD.setText( ID_TXT_NOM_BD_DP );
				}
				
				// Same driver hand-off as the Btrieve branch: any non-DBMS-specific driver text is
				// parked in SaveDriverBD and the field hidden.
				if ( IdefDriverBD.getText().compareTo("") !=0 )
				{
			 		// transfert Driver
  			 	SaveDriverBD = IdefDriverBD.getText() ;
		  		IdefDriverBD.setText("") ;
				}
				// Set Non Enable
				IdefDriverBD.setEnabled(false) ;
				IdefDriverBD.setVisible(false);
      	IdtxDriverBD.setVisible(false);
			}
			  
			boolean Restaurer = !IdcbProfil.isEnabled() ;
			// Set Enable
			IdcbProfil.setEnabled(true) ;
			IdsfPassword.setEnabled(true) ;
	
			// Modification en fonction d'une ?ventuelle sauvegarde
			if ( Restaurer )
			{
			IdcbProfil.setSelectedIndex(SaveProfile);
			IdsfPassword.setTexte( SavePassword );
			}

			// gestion du profil particulier ID_STAR_SAME
			// Blocage de l'ecriture du password
			if (IdcbProfil.getSelectedIndex() != -1) {
			    String Value = IdcbProfil.getItemAt(IdcbProfil.getSelectedIndex()).toString();
	
			    // A ID_STAR_SAME profile never carries a password, even one restored from
			    // SavePassword.
			    if (Value.compareTo(ID_STAR_SAME) == 0) {
				 IdsfPassword.setTexte("");
			    }
			}	
		}
	}
    
    // /===============================================================
    // / M?thode validateDlgBox
    // /BUT
    // / Validation des modifications effectuees dans la boite de dialogue
    // / sur l'objet CfgBD associ?
    // / Supprime la bo?te de dialogue lorsque la validation est faite,
    // / affiche un message d'erreur lorsqu'elle ne peut etre faite.
    // /PARAMETRES :
    // / AUCUN
    // /SIGNALE
    // / Aucune exception

    private void validateDlgBox() {

        // V?rification des param?tres saisis saisie obligatoire de nom et
        // nom de la base de donn?e
        if ((IdefNom.getText().compareTo("")) == 0) {
            JOptionPane.showMessageDialog(this, ID_MSG_ERR_BD_VIDE, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The same empty-field message is used for the name and the database name.
        if ((IdefNomBD.getText().compareTo("") == 0)) {
            JOptionPane.showMessageDialog(this, ID_MSG_ERR_BD_VIDE, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Nothing is written to BDEditee unless both required fields are filled and the name is
        // unique; on any error the dialog stays open.
        if (isAlreadyDefined() == false) {
            BDEditee.m_Name = IdefNom.getText();
            BDEditee.m_Designation = IdefDesignation.getText();
            if (IdcbSGBD.getSelectedIndex() != -1)
                BDEditee.m_SGBD = IdcbSGBD.getItemAt(IdcbSGBD.getSelectedIndex()).toString();

            BDEditee.m_BDName = IdefNomBD.getText();
            BDEditee.m_DriverName = IdefDriverBD.getText();
            
            // The profile combo is editable, so the selected item may be text typed by the user
            // rather than a list entry; with no selection, as after Btrieve, the profile is stored
            // empty.
            String ProfilPrecedent = BDEditee.m_Profil;
            if (IdcbProfil.getSelectedItem() != null) {
                BDEditee.m_Profil = (String) IdcbProfil.getSelectedItem();
            } else {
                BDEditee.m_Profil = "";
            }
            // The password is written when the field reports a change, or when the profile, the key
            // of its cipher, changes (the field then holds it deciphered), and m_PasswordModified
            // is then set, so a later editAndModify shows the mask instead of decoding this value.
            if (IdsfPassword.isModified() || (!BDEditee.m_PasswordModified && !BDEditee.m_Profil.equals(ProfilPrecedent))) {
                BDEditee.m_Password = String.copyValueOf(IdsfPassword.getPassword());
                BDEditee.m_PasswordModified = true;
            }

            BDEditee.m_Default = IdkbDefault.isSelected();
            // This flag is what editAndCreate and editAndModify return once the modal dialog
            // closes, so it is true only after a successful validation.
            ModifEffectuee = true;

            // Effacement de la bo?te de dialogue
            dispose();
        } else {
            String Texte;
            // Error text is the two message parts around the duplicate name.
            Texte=(ID_MSG_BD_GLLMT+IdefNom.getText()+ID_MSG_EXISTE_DEJA);
            JOptionPane.showMessageDialog(this, Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    // /===============================================================
    // / M?thode AbortDlgBox
    // /BUT
    // / Suppression de la boite de dialogue sans validation des
    // / modifications effectuees.
    // /PARAMETRES :
    // / AUCUN
    // /SIGNALE
    // / Aucune exception

    private void abortDlgBox() {
        dispose();
    }

    // / /===============================================================
    // / M?thode isAlreadyDefined
    // /BUT
    // / Determine si l'enregistrement d'un BD existe deja dans la liste de configuration
    // /PARAMETRES :
    // / AUCUN
    // /SIGNALE
    // / Aucune exception

    private boolean isAlreadyDefined() {
        CfgBD Item;
        
        // 2 : section des BD dans la liste de configuration
        for (int i = 0; i < ConfigEditee.getListeSize(
                LstConfigServer.OBJECT_BD); i++) {
            // V?rification que le rang courant n'est celui en traitement
            
            if (i != NumeroSelected)
            {
				Item = (CfgBD) ConfigEditee.getItem(LstConfigServer.OBJECT_BD, i);
				if (Item.m_Name.equals( IdefNom.getText() )) {
				    return ( true ) ;
				}
            }
        }
        return (false);
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
	    // Commands are compared with ==, by reference, so a command only matches when it is the
	    // very AC_BTN_* constant given to setActionCommand or registerKeyboardAction; a string
	    // with the same text built elsewhere would fall through every branch.
	    if (e.getActionCommand() == AC_BTN_OK)
	    {
	        this.validateDlgBox();
	    }
	    else
	        if (e.getActionCommand() == AC_BTN_CANCEL)
	        {
	            this.abortDlgBox();
	        }
	        else
	            if (e.getActionCommand() == AC_BTN_HELP)
	            {
	                // Affichage de l'aide selon la langue
			    	BrowserControl bc = new BrowserControl();
		    		// The French help page is shown only when the default locale language is "fr";
		    		// every other language gets the English page.
		    		if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
		    		{
	                bc.displayURL("definir_le_nom_logique_d_une_base_de_donnees_whrnjv.htm");
			    	}
		    else
		    	{
		      		bc.displayURL("defining_logical_names_for_databases_whrnjvu.htm");
		    	}
	            }
	} 
}
