/*
 * Modal Swing dialog that creates or edits one user entry of a LstConfigServer. A caller builds it
 * once, then calls editAndCreate with a CfgUser or editAndModify with a list index. Each edit
 * method sets the title, button text and fields, shows the dialog, waits until it is disposed, and
 * returns whether OK was accepted. Buttons, Enter in the fields, F1 and Escape all reach
 * actionPerformed through a command string. OK runs validateDlgBox, which rejects an empty or
 * duplicate name and only then copies the fields into the CfgUser. When the LDAP m_Mode is
 * non-zero, the password and enable controls are locked.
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
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;


class DlgBoxUser extends JDialog implements ActionListener
{
  /**
   * Every label, message and tooltip below is read from this bundle once, when the class loads, so
   * a missing key makes class initialisation fail.
   */
  private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");
    

  private static final String ID_TITRE_DLG_CREATE_USER = res.getString("ID_TITRE_DLG_CREATE_USER");
  private static final String ID_TITRE_DLG_MODIF_USER  = res.getString("ID_TITRE_DLG_MODIF_USER");
  private static final String ID_PB_CREER = res.getString("ID_PB_CREER");
  private static final String ID_PB_MODIFIER = res.getString("ID_PB_MODIFIER");
  private static final String ID_PB_ANNULER = res.getString("ID_PB_ANNULER");
  private static final String ID_PB_AIDE = res.getString("ID_PB_AIDE");
  private static final String ID_TXT_NOM_DP = res.getString("ID_TXT_NOM_DP");
  private static final String ID_TXT_DESIGNATION_DP = res.getString("ID_TXT_DESIGNATION_DP");
  private static final String ID_TXT_PASSWORD_DP = res.getString("ID_TXT_PASSWORD_DP");
  private static final String ID_TXT_CONTEXT_DP = res.getString("ID_TXT_CONTEXT_DP");
  private static final String ID_TXT_USER_ENABLED = res.getString("ID_TXT_USER_ENABLED");
  private static final String ID_HLP_NOM_USER              = res.getString("ID_HLP_NOM_USER");
  private static final String ID_HLP_DESIGNATION_USER      = res.getString("ID_HLP_DESIGNATION_USER");
  private static final String ID_HLP_PASSWORD_USER         = res.getString("ID_HLP_PASSWORD_USER");
  private static final String ID_HLP_CONTEXT_USER          = res.getString("ID_HLP_CONTEXT_USER");
  private static final String ID_HLP_BOUTON_VALIDATION  = res.getString("ID_HLP_BOUTON_VALIDATION");
  private static final String ID_HLP_BOUTON_ANNULATION   = res.getString("ID_HLP_BOUTON_ANNULATION");
  private static final String ID_HLP_BOUTON_AIDE = res.getString("ID_HLP_BOUTON_AIDE");
  private static final String ID_TITRE_ERREUR = res.getString("ID_TITRE_ERREUR");
  private static final String ID_MSG_ERR_USER_VIDE = res.getString("ID_MSG_ERR_USER_VIDE");
  private static final String ID_MSG_USER_GLLMT = res.getString("ID_MSG_USER_GLLMT");
  private static final String ID_MSG_EXISTE_DEJA = res.getString("ID_MSG_EXISTE_DEJA");

  private JLabel IdtxNom = new JLabel();
  private JLabel IdtxDesignation  = new JLabel();
  private JLabel IdtxPassword = new JLabel();
  private JLabel IdtxContext = new JLabel();
  /**
   * EntryField takes (max length, uppercase, digits only), so these three fields accept any
   * characters up to 128, 50 and 255.
   */
  private EntryField IdefNom  = new EntryField(128,false,false);
  private EntryField IdefDesignation  = new EntryField(50,false,false);
  private SecretField IdsfPassword   = new SecretField(128);
  private EntryField IdefContext  = new EntryField(255,false,false);
  private JCheckBox IdckEnable = new JCheckBox();

  private JButton IdpbValider = new JButton();
  private JButton IdpbAnnuler = new JButton();
  private JButton IdpbAide = new JButton();

  /**
   * CfgUser that validateDlgBox writes into on OK: the caller's object in create mode, or the one
   * returned by getItem in modify mode.
   */
  private CfgUser UserEdite;

  /**
   * Set true only by a successful validateDlgBox; both edit methods return it once the dialog
   * closes.
   */
  private boolean ModifEffectuee;

  private LstConfigServer ConfigEditee;

  /**
   * Index of the user being modified, or -1 when creating; isAlreadyDefined skips this index so a
   * user may keep its own name.
   */
  private int NumeroSelected;

  private CfgLdap LdapInfo;

  /**
   * These constants are the only action commands given to the buttons, fields and key bindings, so
   * actionPerformed can compare them by reference.
   */
  private final String AC_BTN_OK = "1";
  private final String AC_BTN_CANCEL = "2";
  private final String AC_BTN_HELP = "3";



  protected DlgBoxUser(JFrame FenetreParent,LstConfigServer LstConfigEditee) throws Exception
  {
    // true makes the dialog modal, so show() in the edit methods waits until dispose() is called.
    super(FenetreParent,true);


    ConfigEditee = LstConfigEditee;
    // LDAP settings are read once here; m_Mode 0 leaves the password and enable fields editable,
    // and any other value locks them.
    LdapInfo = ConfigEditee.getLdapInfo();


    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    initDlgBoxControls();
    setLocationRelativeTo(FenetreParent);
    ModifEffectuee = false;

    // F1 and Escape reuse the help and cancel commands and work whenever the dialog window has
    // focus.
    getRootPane().registerKeyboardAction(this,AC_BTN_HELP,KeyStroke.getKeyStroke(KeyEvent.VK_F1,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
    getRootPane().registerKeyboardAction(this,AC_BTN_CANCEL,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
  }


  protected boolean editAndCreate(CfgUser User)
  {

    UserEdite = User;


    // The name, description and context fields are not cleared here; they keep whatever text they
    // already hold.
    setTitle(ID_TITRE_DLG_CREATE_USER);
    IdpbValider.setText(ID_PB_CREER);

    // -1 matches no list index, so isAlreadyDefined checks the new name against every existing
    // user.
    NumeroSelected = -1;

    // A new user starts with an empty password and is enabled.
    IdsfPassword.setTexte("");
    IdckEnable.setSelected(true);

    IdckEnable.setEnabled(LdapInfo.m_Mode == 0);
    IdsfPassword.setEditable(LdapInfo.m_Mode == 0);

    pack();

    setLocationRelativeTo((JFrame)getOwner());
    // Waits here, because the dialog is modal, until validateDlgBox, abortDlgBox or the window
    // close button disposes it.
    show();

    return ModifEffectuee;
  }


  protected boolean editAndModify(int NumSelected)
  {

    // NumSelected must be a valid index into the user list; the cast expects OBJECT_USER items to
    // be CfgUser.
    UserEdite = (CfgUser) ConfigEditee.getItem(LstConfigServer.OBJECT_USER,NumSelected);
    NumeroSelected = NumSelected;


    setTitle(ID_TITRE_DLG_MODIF_USER);
    IdpbValider.setText(ID_PB_MODIFIER);

    IdefNom.setText(UserEdite.m_Name);
    IdefDesignation.setText(UserEdite.m_Description);
    IdefContext.setText(UserEdite.m_Context);
    IdckEnable.setSelected(UserEdite.m_Alive);

    // For an unsaved 6-character password the field shows @@@@@@: a char array of that length is
    // all '\0', and each is replaced by '@'.
    String PassWd;

    // A not yet saved password is shown as a mask of the same length
    if (UserEdite.m_PasswordModified)
      PassWd = new String(new char[UserEdite.m_Password.length()]).replace('\0','@');
    else
    {
      StringBuffer Pwd = new StringBuffer();
      // The user name and stored password are passed to Cipher.DeCryptage, which fills Pwd with
      // the text the field will show.
      Cipher C = new Cipher(2);

      C.DeCryptage(UserEdite.m_Name,UserEdite.m_Password,Pwd);

      PassWd = Pwd.toString();
    }

    IdsfPassword.setTexte(PassWd);

    // The same LDAP lock as in create mode; the values loaded above stay visible but cannot be
    // changed.
    IdckEnable.setEnabled(LdapInfo.m_Mode == 0);
    IdsfPassword.setEditable(LdapInfo.m_Mode == 0);

    pack();

    setLocationRelativeTo((JFrame)getOwner());
    show();

    return ModifEffectuee;
  }


  private void initDlgBoxControls() throws Exception
  {
    // Five rows of label and field; the checkbox takes the ninth cell and the tenth stays empty.
    JPanel panelSaisi = new JPanel(new GridLayout(5,2,5,5));
    JPanel panelBouton = new JPanel(new GridLayout(1,3,5,5));

    panelSaisi.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    panelBouton.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    IdtxNom.setText(ID_TXT_NOM_DP);
    IdtxDesignation.setText(ID_TXT_DESIGNATION_DP);
    IdtxContext.setText(ID_TXT_CONTEXT_DP);
    IdtxPassword.setText(ID_TXT_PASSWORD_DP);
    IdckEnable.setText(ID_TXT_USER_ENABLED);
    // Left blank because each edit method sets the create or modify text before showing the
    // dialog.
    IdpbValider.setText("");
    IdpbAnnuler.setText(ID_PB_ANNULER);
    IdpbAide.setText(ID_PB_AIDE);

    IdefNom.setToolTipText(ID_HLP_NOM_USER);
    IdefDesignation.setToolTipText(ID_HLP_DESIGNATION_USER);
    IdefContext.setToolTipText(ID_HLP_CONTEXT_USER);
    IdsfPassword.setToolTipText(ID_HLP_PASSWORD_USER);
    IdpbValider.setToolTipText(ID_HLP_BOUTON_VALIDATION);
    IdpbAnnuler.setToolTipText(ID_HLP_BOUTON_ANNULATION);
    IdpbAide.setToolTipText(ID_HLP_BOUTON_AIDE);

    IdpbAnnuler.addActionListener(this);
    IdpbAide.addActionListener(this);
    IdpbValider.addActionListener(this);

    getContentPane().add(panelSaisi,BorderLayout.NORTH);
    getContentPane().add(panelBouton,BorderLayout.SOUTH);

    panelSaisi.add(IdtxNom);
    panelSaisi.add(IdefNom);
    panelSaisi.add(IdtxDesignation);
    panelSaisi.add(IdefDesignation);
    panelSaisi.add(IdtxPassword);
    panelSaisi.add(IdsfPassword);
    panelSaisi.add(IdtxContext);
    panelSaisi.add(IdefContext);
    panelSaisi.add(IdckEnable);

    panelBouton.add(IdpbValider);
    panelBouton.add(IdpbAnnuler);
    panelBouton.add(IdpbAide);

    IdpbValider.setActionCommand(AC_BTN_OK);
    // Enter in any entry field fires OK, just like the default button.
    IdefNom.setActionCommand(AC_BTN_OK);
    IdefDesignation.setActionCommand(AC_BTN_OK);
    IdefContext.setActionCommand(AC_BTN_OK);
    IdsfPassword.setActionCommand(AC_BTN_OK);
    IdpbAnnuler.setActionCommand(AC_BTN_CANCEL);
    IdpbAide.setActionCommand(AC_BTN_HELP);

    getRootPane().setDefaultButton(IdpbValider);
  }


  private void validateDlgBox()
  {
    // Only the name is required; the description, context and password may be empty.
    if ( IdefNom.getText().compareTo("") == 0 )
    {
      JOptionPane.showMessageDialog(this,ID_MSG_ERR_USER_VIDE,ID_TITRE_ERREUR,JOptionPane.ERROR_MESSAGE);
      return;
    }

    // The duplicate check runs before any field is copied, so a rejected name leaves UserEdite
    // unchanged and the dialog open.
    if ( ! isAlreadyDefined() )
    {
      UserEdite.m_Description    = IdefDesignation.getText();
      UserEdite.m_Context        = IdefContext.getText();
      // An unchanged field keeps the stored password, unless the name, the key of its cipher,
      // changes: the field then holds it deciphered. m_PasswordModified tells editAndModify that
      // m_Password holds the typed text, not the Cipher form.
      if ( IdsfPassword.isModified() || ( !UserEdite.m_PasswordModified && !IdefNom.getText().equals(UserEdite.m_Name) ) )
      {
        // Example: in modify mode the name goes from alice to bob and the password is left
        // untouched, so the deciphered text in the field is stored here and flagged.
        UserEdite.m_Password = String.copyValueOf(IdsfPassword.getPassword());
        UserEdite.m_PasswordModified = true;
      }
      // The name is copied only after the password test, because that test compares the field
      // against the old m_Name.
      UserEdite.m_Name           = IdefNom.getText();
      UserEdite.m_Alive          = IdckEnable.isSelected();

      // LDAP mode overrides the fields: no password is stored, and the user is always enabled.
      if (LdapInfo.m_Mode != 0)
      {
        UserEdite.m_Password = "";
        UserEdite.m_Alive = true;
      }
      
      // This is the only path that sets the result to true; dispose() ends the waiting show()
      // call.
      ModifEffectuee = true;
      dispose();
    }
    else
    {
      // The message is built as prefix, then the typed name, then suffix, all from the string
      // table.
      String Texte = ID_MSG_USER_GLLMT+IdefNom.getText()+ID_MSG_EXISTE_DEJA;
      JOptionPane.showMessageDialog(this,Texte,ID_TITRE_ERREUR,JOptionPane.ERROR_MESSAGE);
    }
  }


  /**
   * Cancel, like Escape and the window close button, leaves UserEdite untouched.
   */
  private void abortDlgBox()
  {
    dispose();
  }


  private boolean isAlreadyDefined()
  {
    // Scans the user list one by one; equals is case-sensitive, so Bob and bob count as different
    // users.
    for(int i=0;i < ConfigEditee.getListeSize(LstConfigServer.OBJECT_USER);i++)
    {
      if (i != NumeroSelected)
      {
        CfgUser Item = (CfgUser) ConfigEditee.getItem(LstConfigServer.OBJECT_USER,i);

        if ( Item.m_Name.equals(IdefNom.getText()) )
        {
          return true;
        }
      }
    }

    return false;
  }


  public void actionPerformed(ActionEvent e)
  {
    if ( e.getActionCommand() == AC_BTN_OK )
    {
      validateDlgBox();
    }
    else if ( e.getActionCommand() == AC_BTN_CANCEL )
    {
      abortDlgBox();
    }
    else if ( e.getActionCommand() == AC_BTN_HELP )
    {
        BrowserControl bc = new BrowserControl();

        // The help page follows the default Locale's language: fr opens the French page, and any
        // other language opens the English one.
        if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
            bc.displayURL("definir_un_utilisateur_whrnjv.htm");
        else
            bc.displayURL("defining_user_whrnjvu.htm");
    }
  }
}
