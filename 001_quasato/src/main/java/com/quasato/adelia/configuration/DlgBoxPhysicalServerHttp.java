/*
 * Modal Swing dialog for creating or editing an HTTP physical server entry (name, description,
 * URL, profile, password) held in a LstConfigClient list. The caller builds it once with the list,
 * then calls editAndCreate with a new object or editAndModify with a list index; both block in
 * show() until the dialog is disposed and then return whether validation wrote the inputs back.
 * Buttons, Enter in the entry fields given the OK command, Escape and F1 all reach
 * actionPerformed, which dispatches on action command strings. validateDlgBox requires a name and
 * a URL and uses isAlreadyDefined to reject a name already in the list, skipping the entry being
 * edited.
 */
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

class DlgBoxPhysicalServerHttp extends JDialog implements ActionListener
{
/**
 * Every label and message is resolved once, at class load, so a missing key in the bundle makes
 * class initialization fail instead of showing a blank label.
 */
private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");
private static final String ID_TITRE_DLG_CREATE_SRVPHY_HTTP = res.getString("ID_TITRE_DLG_CREATE_SRVPHY_HTTP");
private static final String ID_TITRE_DLG_MODIF_SRVPHY_HTTP = res.getString("ID_TITRE_DLG_MODIF_SRVPHY_HTTP");
private static final String ID_PB_CREER = res.getString("ID_PB_CREER");
private static final String ID_PB_MODIFIER = res.getString("ID_PB_MODIFIER");
private static final String ID_PB_ANNULER = res.getString("ID_PB_ANNULER");
private static final String ID_PB_AIDE = res.getString("ID_PB_AIDE");
private static final String ID_TXT_NOM_DP = res.getString("ID_TXT_NOM_DP");
private static final String ID_TXT_DESIGNATION_DP = res.getString("ID_TXT_DESIGNATION_DP");
private static final String ID_TXT_URL = res.getString("ID_TXT_URL");
private static final String ID_TXT_PROFIL_DP = res.getString("ID_TXT_PROFIL_DP");
private static final String ID_TXT_PASSWORD_DP = res.getString("ID_TXT_PASSWORD_DP");
private static final String ID_HLP_NOM_SERVEUR_PHYSIQUE_HTTP = res.getString("ID_HLP_NOM_SERVEUR_PHYSIQUE_HTTP");
private static final String ID_HLP_DESIGNATION_SERVEUR_PHYSIQUE = res.getString("ID_HLP_DESIGNATION_SERVEUR_PHYSIQUE");
private static final String ID_HLP_URL = res.getString("ID_HLP_URL");
private static final String ID_HLP_PROFIL_SERVEUR_PHYSIQUE = res.getString("ID_HLP_PROFIL_SERVEUR_PHYSIQUE");
private static final String ID_HLP_PASSWORD_SERVEUR_PHYSIQUE = res.getString("ID_HLP_PASSWORD_SERVEUR_PHYSIQUE");
private static final String ID_HLP_BOUTON_VALIDATION = res.getString("ID_HLP_BOUTON_VALIDATION");
private static final String ID_HLP_BOUTON_ANNULATION = res.getString("ID_HLP_BOUTON_ANNULATION");
private static final String ID_HLP_BOUTON_AIDE = res.getString("ID_HLP_BOUTON_AIDE");
private static final String ID_TITRE_ERREUR = res.getString("ID_TITRE_ERREUR");
private static final String ID_MSG_ERR_URL_VIDE = res.getString("ID_MSG_ERR_URL_VIDE");
private static final String ID_MSG_SRVPHY_GLLMT = res.getString("ID_MSG_SRVPHY_GLLMT");
private static final String ID_MSG_EXISTE_DEJA = res.getString("ID_MSG_EXISTE_DEJA");
private static final String ID_MSG_ERR_SRVPHY_HTTP_VIDE = res.getString("ID_MSG_ERR_SRVPHY_HTTP_VIDE");
private JLabel IdtxNom = new JLabel();
private JLabel IdtxDesignation = new JLabel();
private JLabel IdtxUrl = new JLabel();
private JLabel IdtxProfil = new JLabel();
private JLabel IdtxPassword = new JLabel();
private EntryField IdefNom = new EntryField (30, true, false);
private EntryField IdefDesignation = new EntryField (50, false, false);
private EntryField IdefUrl = new EntryField (255, false, false);
private EntryField IdefProfil = new EntryField (10, false, false);
private SecretField IdefPassword = new SecretField (10);
private JButton IdpbValider = new JButton ();
private JButton IdpbAnnuler = new JButton ();
private JButton IdpbAide = new JButton ();

/**
 * Edited in place: its fields change only when validation succeeds, so a cancelled dialog leaves
 * the caller's object untouched.
 */
private CfgPhysicalServerHttp ServeurPhysiqueEdite;
/**
 * Set to true only by a successful validateDlgBox, and returned by both edit methods once show()
 * returns.
 */
private boolean ModifEffectuee;
private LstConfigClient ConfigEditee;
/**
 * List index of the entry being modified, or -1 when creating; isAlreadyDefined skips this index.
 */
private int NumeroSelected;

/**
 * Command strings that route buttons, entry fields and the registered keys to the single
 * actionPerformed handler.
 */
private final String AC_BTN_OK = "1";
private final String AC_BTN_CANCEL = "2";
private final String AC_BTN_HELP = "3";


protected DlgBoxPhysicalServerHttp (JFrame FenetreParent,LstConfigClient LstConfigEditee) throws Exception
{
// Modal, so show() in the edit methods does not return until dispose() is called.
super(FenetreParent,true);

ConfigEditee = LstConfigEditee;

// Closing the window disposes it without validating, which has the same effect as Cancel.
setDefaultCloseOperation(DISPOSE_ON_CLOSE);

initDlgBoxControls ();

setLocationRelativeTo(FenetreParent);

ModifEffectuee = false;
// Registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so F1 and Escape work whichever field
// has focus.
getRootPane().registerKeyboardAction(this,AC_BTN_HELP,KeyStroke.getKeyStroke(KeyEvent.VK_F1,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
getRootPane().registerKeyboardAction(this,AC_BTN_CANCEL,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
}


protected boolean editAndCreate (CfgPhysicalServerHttp ServeurPhysique)
{
ServeurPhysiqueEdite = ServeurPhysique;
setTitle(ID_TITRE_DLG_CREATE_SRVPHY_HTTP);
IdpbValider.setText(ID_PB_CREER);

// -1 matches no list index, so the duplicate check compares the new name against every existing
// entry.
NumeroSelected = -1;

IdefPassword.setTexte("");

pack();

setLocationRelativeTo ((JFrame)getOwner());

// Blocks until validation or cancel disposes the dialog; ModifEffectuee is read afterwards.
show();

return (ModifEffectuee);
}


protected boolean editAndModify (int NumSelected)
{
// NumSelected must be a valid index in the HTTP server list; the cast relies on that list holding
// CfgPhysicalServerHttp objects.
ServeurPhysiqueEdite = (CfgPhysicalServerHttp)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_HTTP,NumSelected);
NumeroSelected = NumSelected;

setTitle(ID_TITRE_DLG_MODIF_SRVPHY_HTTP);
IdpbValider.setText(ID_PB_MODIFIER);

IdefNom.setText(ServeurPhysiqueEdite.m_Name);
IdefDesignation.setText(ServeurPhysiqueEdite.m_Description);
IdefUrl.setText(ServeurPhysiqueEdite.m_Url);
IdefProfil.setText(ServeurPhysiqueEdite.m_User);

// A password changed but not yet saved is shown as a mask of the same length
String PassWd;
if (ServeurPhysiqueEdite.m_PasswordModified)
PassWd = "@@@@@@@@@@".substring(0,ServeurPhysiqueEdite.m_Password.length());
else
{
StringBuffer Pwd = new StringBuffer ();
// Otherwise the stored password is deciphered with the profile and shown in the secret field, so
// it can be edited in clear.
Cipher C = new Cipher(2);
C.DeCryptage(ServeurPhysiqueEdite.m_User,ServeurPhysiqueEdite.m_Password,Pwd);
PassWd = Pwd.toString();
}
IdefPassword.setTexte(PassWd);

pack();

setLocationRelativeTo ((JFrame)getOwner());

show();

return (ModifEffectuee);
}


private void initDlgBoxControls () throws Exception
{
// Five rows of two cells; the order of the add calls below puts each label to the left of its
// field.
JPanel panelSaisi = new JPanel (new GridLayout(5,2,5,5));
JPanel panelBouton = new JPanel (new GridLayout(1,3,5,5));

panelSaisi.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
panelBouton.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

IdtxNom.setText (ID_TXT_NOM_DP);
IdtxDesignation.setText (ID_TXT_DESIGNATION_DP);
IdtxUrl.setText (ID_TXT_URL);
IdtxProfil.setText (ID_TXT_PROFIL_DP);
IdtxPassword.setText (ID_TXT_PASSWORD_DP);
// Left blank here because each edit method sets the text for its own mode.
IdpbValider.setText ("");
IdpbAnnuler.setText (ID_PB_ANNULER);
IdpbAide.setText (ID_PB_AIDE);

IdefNom.setToolTipText (ID_HLP_NOM_SERVEUR_PHYSIQUE_HTTP);
IdefDesignation.setToolTipText (ID_HLP_DESIGNATION_SERVEUR_PHYSIQUE);
IdefUrl.setToolTipText (ID_HLP_URL);
IdefProfil.setToolTipText (ID_HLP_PROFIL_SERVEUR_PHYSIQUE);
IdefPassword.setToolTipText (ID_HLP_PASSWORD_SERVEUR_PHYSIQUE);
IdpbValider.setToolTipText (ID_HLP_BOUTON_VALIDATION);
IdpbAnnuler.setToolTipText (ID_HLP_BOUTON_ANNULATION);
IdpbAide.setToolTipText (ID_HLP_BOUTON_AIDE);

IdpbAnnuler.addActionListener (this);
IdpbAide.addActionListener (this);

IdpbValider.addActionListener (this);

getContentPane().add(panelSaisi,BorderLayout.NORTH);
getContentPane().add(panelBouton,BorderLayout.SOUTH);

panelSaisi.add(IdtxNom);
panelSaisi.add(IdefNom);
panelSaisi.add(IdtxDesignation);
panelSaisi.add(IdefDesignation);
panelSaisi.add(IdtxUrl);
panelSaisi.add(IdefUrl);
panelSaisi.add(IdtxProfil);
panelSaisi.add(IdefProfil);
panelSaisi.add(IdtxPassword);
panelSaisi.add(IdefPassword);

panelBouton.add(IdpbValider);
panelBouton.add(IdpbAnnuler);
panelBouton.add(IdpbAide);

IdpbValider.setActionCommand(AC_BTN_OK);
// Pressing Enter in these fields validates the dialog; the profile field is not given this
// command.
IdefNom.setActionCommand(AC_BTN_OK);
IdefDesignation.setActionCommand(AC_BTN_OK);
IdefUrl.setActionCommand(AC_BTN_OK);
IdefPassword.setActionCommand(AC_BTN_OK);


IdpbAnnuler.setActionCommand(AC_BTN_CANCEL);
IdpbAide.setActionCommand(AC_BTN_HELP);

// Makes Enter validate even when the focus is on a component without its own OK command.
getRootPane().setDefaultButton(IdpbValider);
}


private void validateDlgBox ()
{


// Checks run in order: name, then URL, then uniqueness. The first failure shows an error and keeps
// the dialog open with the inputs unchanged.
if (IdefNom.getText().compareTo("")==0)
{
JOptionPane.showMessageDialog(this,ID_MSG_ERR_SRVPHY_HTTP_VIDE,ID_TITRE_ERREUR,JOptionPane.ERROR_MESSAGE);
}
else

if (IdefUrl.getText().compareTo("")==0)
{
JOptionPane.showMessageDialog(this,ID_MSG_ERR_URL_VIDE,ID_TITRE_ERREUR,JOptionPane.ERROR_MESSAGE);
}
else
if (isAlreadyDefined()==false)
{
ServeurPhysiqueEdite.m_Name = IdefNom.getText();
ServeurPhysiqueEdite.m_Description = IdefDesignation.getText();
ServeurPhysiqueEdite.m_Url = IdefUrl.getText();
ServeurPhysiqueEdite.m_Ciphered = false;

// When the password field is untouched, m_Password and m_PasswordModified keep their earlier
// values, so the mask or decrypted text shown is never written back, unless the profile, the key
// of the cipher, changes: the field then holds the password deciphered.
if (IdefPassword.isModified() || (!ServeurPhysiqueEdite.m_PasswordModified && !IdefProfil.getText().equals(ServeurPhysiqueEdite.m_User)))
{
ServeurPhysiqueEdite.m_Password = String.copyValueOf(IdefPassword.getPassword());
ServeurPhysiqueEdite.m_PasswordModified = true;
}
// Written only after the password test, because that test compares the new profile with the old
// m_User.
ServeurPhysiqueEdite.m_User = IdefProfil.getText();
// dispose() ends the modal show(), so the edit method returns true.
ModifEffectuee = true;
dispose();
}
else

{
// The message is the prefix, then the rejected name, then the suffix; for the name "SRV1" the name
// sits between the two bundle texts.
String Texte = new StringBuffer().append(ID_MSG_SRVPHY_GLLMT).append(IdefNom.getText()).append(ID_MSG_EXISTE_DEJA).toString();
JOptionPane.showMessageDialog(this, Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
}
}


private void abortDlgBox ()
{
// Nothing is written to the edited object, and ModifEffectuee keeps its value.
dispose();
}


private boolean isAlreadyDefined ()
{

// Linear, case-sensitive scan of the HTTP server list. For example, when editing index 2, which is
// named "A", while index 0 is "B": index 2 is skipped, nothing matches, and the result is false,
// so keeping a name on modify is not a duplicate.
for (int i=0;i<ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_HTTP);i++)
if (i!=NumeroSelected)
{
CfgPhysicalServerHttp Item = (CfgPhysicalServerHttp)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_HTTP,i);

if (Item.m_Name.equals(IdefNom.getText()))
return (true);
}

return (false);
}


public void actionPerformed (ActionEvent e)
{
if (e.getActionCommand()==AC_BTN_OK)
validateDlgBox();
else
if (e.getActionCommand()== AC_BTN_CANCEL)
abortDlgBox();
else
if(e.getActionCommand()== AC_BTN_HELP)
{
	BrowserControl bc = new BrowserControl ();
	// The help page depends on the default locale's language: "fr" in any case opens the French
	// page, and every other language opens the English one.
	if(Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
				bc.displayURL("definir_un_serveur_physique_http_whrnjv.htm");
	else
				bc.displayURL("defining_physical_http_servers_whrnjvu.htm");	
}
}
}
