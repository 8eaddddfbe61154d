/*
 * Runs a modal dialog that creates or edits one physical server entry of a LstConfigClient list.
 * The caller builds it once, then calls editAndCreate or editAndModify; both fill the controls,
 * block in show() until the dialog is disposed, and return ModifEffectuee. Enter or the validate
 * button runs validateDlgBox, which checks the required fields and name uniqueness, writes every
 * field into the edited CfgPhysicalServer and sets ModifEffectuee before disposing. Cancel, Escape
 * or closing the window dispose with ModifEffectuee still false, and F1 or the help button opens a
 * help page chosen by the default locale.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BrowserControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

class DlgBoxPhysicalServer extends JDialog implements ActionListener
{

	/**
	 * Loaded once when the class initialises; every getString below throws
	 * MissingResourceException if its key is absent from the bundle, which would stop the class
	 * from loading.
	 */
	private final static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");

	// Ressource
	private final static String ID_TITRE_DLG_CREATE_SRVPHY =  res.getString("ID_TITRE_DLG_CREATE_SRVPHY");
	private final static String ID_TITRE_DLG_MODIF_SRVPHY =  res.getString("ID_TITRE_DLG_MODIF_SRVPHY");
	private final static String ID_PB_CREER =  res.getString("ID_PB_CREER");
	private final static String ID_PB_MODIFIER = res.getString("ID_PB_MODIFIER");
	private final static String ID_PB_ANNULER =  res.getString("ID_PB_ANNULER");
	private final static String ID_PB_AIDE =  res.getString("ID_PB_AIDE");
	private final static String ID_TXT_NOM_DP =  res.getString("ID_TXT_NOM_DP");
	private final static String ID_TXT_DESIGNATION_DP =  res.getString("ID_TXT_DESIGNATION_DP");
	private final static String ID_TXT_HOTE_ADRESSE_IP_DP =  res.getString("ID_TXT_HOTE_ADRESSE_IP_DP");
	private final static String ID_TXT_PORT_DP =  res.getString("ID_TXT_PORT_DP");
	private final static String ID_TXT_PROFIL_DP =  res.getString("ID_TXT_PROFIL_DP");
	private final static String ID_TXT_PASSWORD_DP =  res.getString("ID_TXT_PASSWORD_DP");
	private final static String ID_TXT_URL =  res.getString("ID_TXT_URL");
	private final static String ID_TXT_VIA_HTTP =  res.getString("ID_TXT_VIA_HTTP");
	private final static String ID_HLP_NOM_SERVEUR_PHYSIQUE =  res.getString("ID_HLP_NOM_SERVEUR_PHYSIQUE");
	private final static String ID_HLP_DESIGNATION_SERVEUR_PHYSIQUE =  res.getString("ID_HLP_DESIGNATION_SERVEUR_PHYSIQUE");
	private final static String ID_HLP_HOST_SERVEUR_PHYSIQUE =  res.getString("ID_HLP_HOST_SERVEUR_PHYSIQUE");
	private final static String ID_HLP_PORT_SERVEUR_PHYSIQUE =  res.getString("ID_HLP_PORT_SERVEUR_PHYSIQUE");
	private final static String ID_HLP_PROFIL_SERVEUR_PHYSIQUE =  res.getString("ID_HLP_PROFIL_SERVEUR_PHYSIQUE");
	private final static String ID_HLP_PASSWORD_SERVEUR_PHYSIQUE =  res.getString("ID_HLP_PASSWORD_SERVEUR_PHYSIQUE");
	private final static String ID_HLP_BOUTON_VALIDATION =  res.getString("ID_HLP_BOUTON_VALIDATION");
	private final static String ID_HLP_BOUTON_ANNULATION = res.getString("ID_HLP_BOUTON_ANNULATION");
	private final static String ID_HLP_BOUTON_AIDE =  res.getString("ID_HLP_BOUTON_AIDE");
	private final static String ID_HLP_URL =  res.getString("ID_HLP_URL");
	private final static String ID_HLP_VIA_HTTP =  res.getString("ID_HLP_VIA_HTTP");
	private final static String ID_TITRE_ERREUR =  res.getString("ID_TITRE_ERREUR");
	private final static String ID_MSG_ERR_SRVPHY_VIDE =  res.getString("ID_MSG_ERR_SRVPHY_VIDE");
	private final static String ID_MSG_ERR_HOST_VIDE =  res.getString("ID_MSG_ERR_HOST_VIDE");
	private final static String ID_MSG_ERR_PORT_VIDE =  res.getString("ID_MSG_ERR_PORT_VIDE");
	private final static String ID_MSG_SRVPHY_GLLMT =  res.getString("ID_MSG_SRVPHY_GLLMT");
	private final static String ID_MSG_EXISTE_DEJA =  res.getString("ID_MSG_EXISTE_DEJA");
	private final static String ID_MSG_ERR_URL_VIDE =  res.getString("ID_MSG_ERR_URL_VIDE");

	// Items
	private JLabel IdtxNom                 = new JLabel();
	private JLabel IdtxDesignation         = new JLabel();
	private JLabel IdtxHost                = new JLabel();
	private JLabel IdtxPort                = new JLabel();
	private JLabel IdtxProfil              = new JLabel();
	private JLabel IdtxPassword            = new JLabel();
	private JLabel IdtxViaHttp						 = new JLabel();
	private JLabel IdtxUrl						     = new JLabel();
	private EntryField IdefNom             = new EntryField(30, true, false);
	private EntryField IdefDesignation     = new EntryField(50, false, false);
	private EntryField IdefHost            = new EntryField(70, false, false);
	private EntryField IdefPort            = new EntryField(8, false, true);
	private EntryField IdefProfil          = new EntryField(10, false, false);
	private SecretField IdefPassword       = new SecretField(10);
	private JCheckBox IdcbViaHttp   = new JCheckBox();
	private EntryField IdefUrl             = new EntryField(255, false, false);
	private JButton IdpbValider            = new JButton();
	private JButton IdpbAnnuler            = new JButton();
	private JButton IdpbAide               = new JButton();

	// Contenu de la boite de dialogue
	private CfgPhysicalServer ServeurPhysiqueEdite;
	/**
	 * The result handed back by both edit methods; only a fully successful validateDlgBox sets it
	 * to true.
	 */
	private boolean ModifEffectuee;
	private LstConfigClient ConfigEditee;
	/**
	 * Index of the entry being modified, or -1 in create mode; isAlreadyDefined skips this index
	 * so an entry never clashes with its own name.
	 */
	private int NumeroSelected;


	/**
	 * Commands shared by the buttons, the entry fields and the keyboard shortcuts, and dispatched
	 * in actionPerformed.
	 */
	private final String AC_BTN_OK      = "1";
	private final String AC_BTN_CANCEL  = "2";
	private final String AC_BTN_HELP    = "3";



  /**methode DlgBoxPhysicalServer : constructeur
    */
	protected DlgBoxPhysicalServer(JFrame FenetreParent, LstConfigClient LstConfigEditee)
	throws Exception
	{
		// Modal, so show() in the edit methods blocks until dispose() and they can read
		// ModifEffectuee straight afterwards.
		super(FenetreParent, true);
		ConfigEditee=LstConfigEditee;

		// Closing from the window frame disposes without touching ModifEffectuee, so it counts as
		// a cancel.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// init de la boite de dialogue
		initDlgBoxControls();

		// positionne la boite au centre de la fenetre mere
		setLocationRelativeTo(FenetreParent);

		// par défaut, on considere que la boite a ete annulee
		ModifEffectuee=false;

		// Registered on the root pane for the focused window, so F1 and Escape work whichever
		// control has focus.
		getRootPane().registerKeyboardAction(this, AC_BTN_HELP,
            KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().registerKeyboardAction(this, AC_BTN_CANCEL,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}


  /**methode Edit for create : creation d'un nouveau serveur physique
    */
	protected boolean editAndCreate(CfgPhysicalServer ServeurPhysique)
	{
		// The given object is only written to by validateDlgBox, after every check passes.
		ServeurPhysiqueEdite = ServeurPhysique;
		setTitle(ID_TITRE_DLG_CREATE_SRVPHY);
		IdpbValider.setText(ID_PB_CREER);
		// -1 matches no list index, so the uniqueness check compares against every existing entry.
		NumeroSelected=-1;
		IdefPassword.setTexte("");
		IdcbViaHttp.setSelected(false);
		IdefUrl.setText("");
		// The checkbox starts unticked, so the URL field starts grey and read-only.
		IdefUrl.setBackground(Color.lightGray);
		IdefUrl.setEditable(false);

		// recupere toutes les meilleures tailles et positionnements pour toutes les
		// fenetres filles
		pack();

		// positionne la boite au centre de la fenetre mere
		setLocationRelativeTo((JFrame)getOwner());
		// Blocks here until validateDlgBox or abortDlgBox disposes the dialog.
		show();
		return(ModifEffectuee);
	}

  /**methode Edit for modify : modification d'un serveur physique
    */
	protected boolean editAndModify(int NumSelected)
	{
		// validateDlgBox writes the edited values into the object fetched here.
		ServeurPhysiqueEdite=(CfgPhysicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_TCP,NumSelected);
		NumeroSelected=NumSelected;
		setTitle(ID_TITRE_DLG_MODIF_SRVPHY);
		IdpbValider.setText(ID_PB_MODIFIER);
		IdefNom.setText(ServeurPhysiqueEdite.m_Name);
		IdefDesignation.setText(ServeurPhysiqueEdite.m_Description);
		IdefHost.setText(ServeurPhysiqueEdite.m_HostName);
		IdefPort.setText(ServeurPhysiqueEdite.m_Port);
		IdefProfil.setText(ServeurPhysiqueEdite.m_User);

		// mot de passe deja modifie (non chiffre) : on affiche un masque de meme longueur
		String PassWd;
		// A modified password is held in clear text and is masked with one @ per character, e.g. a
		// 6-character password shows "@@@@@@".
		if(ServeurPhysiqueEdite.m_PasswordModified)
			PassWd="@@@@@@@@@@".substring(0,ServeurPhysiqueEdite.m_Password.length());
		else
		{
			// Otherwise the stored password is ciphered; it is deciphered with the profile as key
			// into Pwd and shown as is in the secret field.
			StringBuffer Pwd=new StringBuffer();
			Cipher C;
			C = new Cipher(2);
			C.DeCryptage(ServeurPhysiqueEdite.m_User,ServeurPhysiqueEdite.m_Password,Pwd);
			PassWd=Pwd.toString();
		}
		IdefPassword.setTexte(PassWd);

		// A non-empty URL means the server is reached over HTTP: the box is ticked and the URL
		// shown; null or "" leaves the URL field cleared and read-only.
		if (ServeurPhysiqueEdite.m_ViaURL != null && ServeurPhysiqueEdite.m_ViaURL.compareTo("") != 0) {
			IdcbViaHttp.setSelected(true);
			IdefUrl.setText(ServeurPhysiqueEdite.m_ViaURL);
		} else {
			IdcbViaHttp.setSelected(false);
			IdefUrl.setText("");
			IdefUrl.setBackground(Color.lightGray);
			IdefUrl.setEditable(false);
		}
		// recupere toutes les meilleures tailles et positionnements pour toutes les
		// fenetres filles
		pack();

		// positionne la boite au centre de la fenetre mere
		setLocationRelativeTo((JFrame)getOwner());
		show();
		return(ModifEffectuee);
	}


  /**methode initDlgBoxControls : creation et mise en page des controles de la boite
    */
	private void initDlgBoxControls()
	throws Exception
	{
		ActionListener checkboxListener;

		// Each toggle of the checkbox clears the URL; ticking makes the field white and editable,
		// unticking grey and read-only, so an untick then a tick loses any typed URL.
		checkboxListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (IdcbViaHttp.isSelected()) {
					IdefUrl.setText("");
					IdefUrl.setBackground(Color.white);
					IdefUrl.setEditable(true);
				} else {
					IdefUrl.setText("");
					IdefUrl.setBackground(Color.lightGray);
					IdefUrl.setEditable(false);
				}
			}
		};

		// Eight rows of label and control pairs, filled in the order of the add calls below.
		JPanel panelSaisi	= new JPanel( new GridLayout( 8,2,5,5 ) );
		JPanel panelBouton = new JPanel( new GridLayout( 1,3,5,5 ) );
		panelSaisi.setBorder(BorderFactory.createEmptyBorder(5,5,5,5) );
		panelBouton.setBorder(BorderFactory.createEmptyBorder(5,5,5,5) );

		IdtxNom.setText(ID_TXT_NOM_DP);
		IdtxDesignation.setText(ID_TXT_DESIGNATION_DP);
		IdtxHost.setText(ID_TXT_HOTE_ADRESSE_IP_DP);
		IdtxPort.setText(ID_TXT_PORT_DP);
		IdtxProfil.setText(ID_TXT_PROFIL_DP);
		IdtxPassword.setText(ID_TXT_PASSWORD_DP);
		IdtxViaHttp.setText(ID_TXT_VIA_HTTP);
		IdtxUrl.setText(ID_TXT_URL);
		// Left empty here; editAndCreate or editAndModify sets the create or modify wording before
		// showing.
		IdpbValider.setText("");
		IdpbAnnuler.setText(ID_PB_ANNULER);
		IdpbAide.setText(ID_PB_AIDE);

		IdefNom.setToolTipText(ID_HLP_NOM_SERVEUR_PHYSIQUE);
		IdefDesignation.setToolTipText(ID_HLP_DESIGNATION_SERVEUR_PHYSIQUE);
		IdefHost.setToolTipText(ID_HLP_HOST_SERVEUR_PHYSIQUE);
		IdefPort.setToolTipText(ID_HLP_PORT_SERVEUR_PHYSIQUE);
		IdefProfil.setToolTipText(ID_HLP_PROFIL_SERVEUR_PHYSIQUE);
		IdefPassword.setToolTipText(ID_HLP_PASSWORD_SERVEUR_PHYSIQUE);
		IdcbViaHttp.setToolTipText(ID_HLP_VIA_HTTP);
		IdefUrl.setToolTipText(ID_HLP_URL);
		IdpbValider.setToolTipText(ID_HLP_BOUTON_VALIDATION);
		IdpbAnnuler.setToolTipText(ID_HLP_BOUTON_ANNULATION);
		IdpbAide.setToolTipText(ID_HLP_BOUTON_AIDE);

		IdpbAnnuler.addActionListener(this);
		IdpbValider.addActionListener(this);
		IdpbAide.addActionListener(this);

		getContentPane().add(panelSaisi, BorderLayout.NORTH);
		getContentPane().add(panelBouton, BorderLayout.SOUTH);

		panelSaisi.add(IdtxNom);
		panelSaisi.add(IdefNom);
		panelSaisi.add(IdtxDesignation);
		panelSaisi.add(IdefDesignation);
		panelSaisi.add(IdtxHost);
		panelSaisi.add(IdefHost);
		panelSaisi.add(IdtxPort);
		panelSaisi.add(IdefPort);
		panelSaisi.add(IdtxProfil);
		panelSaisi.add(IdefProfil);
		panelSaisi.add(IdtxPassword);
		panelSaisi.add(IdefPassword);
		panelSaisi.add(IdtxViaHttp);
		panelSaisi.add(IdcbViaHttp);
		IdcbViaHttp.addActionListener(checkboxListener);
		panelSaisi.add(IdtxUrl);
		panelSaisi.add(IdefUrl);

		panelBouton.add(IdpbValider);
		panelBouton.add(IdpbAnnuler);
		panelBouton.add(IdpbAide);


		// Pressing Enter in these entry fields fires the same validation as the button.
		IdpbValider.setActionCommand(AC_BTN_OK);
		IdefNom.setActionCommand(AC_BTN_OK);
		IdefDesignation.setActionCommand(AC_BTN_OK);
		IdefHost.setActionCommand(AC_BTN_OK);
		IdefPort.setActionCommand(AC_BTN_OK);
		IdefPassword.setActionCommand(AC_BTN_OK);
		IdpbAnnuler.setActionCommand(AC_BTN_CANCEL);
		IdpbAide.setActionCommand(AC_BTN_HELP);


		// Makes Enter trigger the validate button from any control of the dialog.
		getRootPane().setDefaultButton(IdpbValider);
	}

  /**methode validateDlgBox : validation et sauvegarde des donnees saisies
    */
	private void validateDlgBox()
	{
		{
			// Checks run in order name, host, port, then URL when the box is ticked; the first
			// empty one shows its error and returns with the dialog still open. Only the empty
			// string is refused, so a value of blanks passes.
			if(IdefNom.getText().compareTo("")==0)
			{
				JOptionPane.showMessageDialog(this, ID_MSG_ERR_SRVPHY_VIDE,
					ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if(IdefHost.getText().compareTo("")==0)
			{
				JOptionPane.showMessageDialog(this, ID_MSG_ERR_HOST_VIDE,
					ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if(IdefPort.getText().compareTo("")==0)
			{
				JOptionPane.showMessageDialog(this, ID_MSG_ERR_PORT_VIDE,
					ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if ((IdcbViaHttp.isSelected() && IdefUrl.getText().compareTo("") == 0)) {
				JOptionPane.showMessageDialog(this, ID_MSG_ERR_URL_VIDE,
					ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Nothing is written into the edited object when the name is already used by another
			// entry.
			if(!isAlreadyDefined())
			{
				ServeurPhysiqueEdite.m_Name=IdefNom.getText();
				ServeurPhysiqueEdite.m_Description=IdefDesignation.getText();
				ServeurPhysiqueEdite.m_HostName=IdefHost.getText();
				ServeurPhysiqueEdite.m_Port=IdefPort.getText();
				// After a save the password is never marked as ciphered.
				ServeurPhysiqueEdite.m_Ciphered=false;
				// An untouched password field leaves the stored password and its flag as they
				// were, unless the profile, the key of its cipher, changes: the field then holds
				// it deciphered. A new one is kept in clear text and flagged as modified.
				if(IdefPassword.isModified()==true || (!ServeurPhysiqueEdite.m_PasswordModified && !IdefProfil.getText().equals(ServeurPhysiqueEdite.m_User)))
				{
					// The field's characters are copied into a new String stored as the clear
					// password.
					ServeurPhysiqueEdite.m_Password=String.copyValueOf(IdefPassword.getPassword());
					ServeurPhysiqueEdite.m_PasswordModified=true;
				}
				// Updated only after the password test, which needs the previous profile in m_User
				// to detect a profile change.
				ServeurPhysiqueEdite.m_User=IdefProfil.getText();
				if (IdcbViaHttp.isSelected()) {
					ServeurPhysiqueEdite.m_ViaURL=IdefUrl.getText();
				} else {
					// An unticked box stores "", which editAndModify later reads as no HTTP
					// access.
					ServeurPhysiqueEdite.m_ViaURL="";
				}
				// Set before dispose(), which ends the blocking show() in the edit method that
				// then returns true.
				ModifEffectuee=true;
				dispose();
			}
			else
			{
				// The message is the prefix, the rejected name and the suffix joined, e.g. for
				// name SRV1 the prefix, "SRV1", then the suffix.
				String Texte=ID_MSG_SRVPHY_GLLMT+IdefNom.getText()+ID_MSG_EXISTE_DEJA;
				JOptionPane.showMessageDialog(this, Texte,
					ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

  /**methode abortDlgBox : annulation de la saisie
    */
	private void abortDlgBox()
	{
		 // ModifEffectuee keeps its false value, so the edit method reports no change.
		 dispose();
	}

  /**methode isAlreadyDefined : determination si le nom du serveur est deja utilisé
    */
	private boolean isAlreadyDefined()
	{
		// Linear scan with an exact, case-sensitive comparison; e.g. when modifying entry 2 named
		// A and keeping A, index 2 is skipped and no clash is found, while a new entry named A
		// clashes.
		for(int i=0;i<ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_TCP);i++)
		{
			if(i!=NumeroSelected)
			{
				CfgPhysicalServer Item=(CfgPhysicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_TCP,i);
				if(Item.m_Name.equals(IdefNom.getText()))
					return(true);
			}
		}
		return(false);
	}

  /**methode actionPerformed : prise en compte des actions sur les controles de la boite
    */
	public void actionPerformed(ActionEvent e)
	{
		// Commands are compared with ==, so a match needs the same String object that was passed
		// to setActionCommand or registerKeyboardAction.
		if ( e.getActionCommand() == AC_BTN_OK )
			validateDlgBox();
		else
		if ( e.getActionCommand() == AC_BTN_CANCEL )
			abortDlgBox();
		else
		if ( e.getActionCommand() == AC_BTN_HELP )
		{
			BrowserControl bc = new BrowserControl();
			// A French default locale opens the French help page; every other language gets the
			// English one.
			if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
				bc.displayURL("definir_un_serveur_physique_whrnjv.htm");
			else
				bc.displayURL("defining_physical_servers_whrnjvu.htm");
  	}
  }
}
