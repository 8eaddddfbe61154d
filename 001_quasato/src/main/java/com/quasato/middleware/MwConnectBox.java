/*
 * Modal dialog that collects a user profile and a password, or in change mode a new password plus
 * its confirmation. The constructor reads the CTRL_LANGUAGE key to pick French or US English,
 * loads the localized labels into static fields, then builds a fixed-position layout. A caller
 * runs editAndCreate, which blocks because the dialog is modal. Validating copies the entries into
 * m_User and m_Password and disposes the dialog, unless the confirmation differs. Cancelling
 * disposes the dialog without touching those fields.
 */
package com.quasato.middleware;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class MwConnectBox extends JDialog {

  /**
   * The bundle and every ID_ string below are static, so each construction overwrites them for all
   * instances; the last dialog built decides the language of the shared labels.
   */
  private static ResourceBundle res;
  private static String ID_TITRE_DLG_CONNECT_BOX = null;
  private static String ID_TITRE_DLG_CONNECT_BOX2 = null;
  private static String ID_PB_OK = null;
  private static String ID_PB_ANNULER = null;
  private static String ID_TXT_PROFIL_DP = null;
  private static String ID_TXT_PASSWORD_DP = null;
  private static String ID_TXT_NEW_PASSWORD_DP = null;
  private static String ID_TXT_CONFIRMATION_DP = null;
  private static String ID_HLP_BOUTON_VALIDATION = null;
  private static String ID_HLP_BOUTON_ANNULATION = null;
  private static String ID_HLP_BOUTON_AIDE = null;
  private static String ID_MSG_ERR_CONFIRMATION = null;
  private static String ID_TITRE_ERREUR = null;

  private JPanel DlgBox = new JPanel();
  private JLabel IdtxProfil = new JLabel();
  private JLabel IdtxPassword = new JLabel();
  private JLabel IdtxPassword2 = new JLabel();
  private EntryField IdefProfil = new EntryField(10, false, false);
  private SecretField IdefPassword = new SecretField(10);
  private SecretField IdefPassword2 = new SecretField(10);
  private JButton IdpbValider = new JButton();
  private JButton IdpbAnnuler = new JButton();

  /**
   * Within this class only validateDlgBox writes these two fields; on a fresh dialog they stay
   * null until a validation attempt.
   */
  String m_User;
  String m_Password;
  boolean m_Change;

  protected MwConnectBox(boolean change) throws Exception {
    super((JFrame) null, true);

    ResourceBundle RessourceCtrl = null;
    String CtrlLanguage = null;
    // Test la cle "CTRL_LANGUAGE" (Fra ou Eng)
    try {
      // A missing ExecutionControls bundle is swallowed and French is used. If the bundle exists
      // but lacks CTRL_LANGUAGE, getString throws MissingResourceException out of the constructor.
      RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
    } catch (Exception e) {
    }
    if (RessourceCtrl != null) {
      CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
    } else {
      CtrlLanguage = "FR";
    }

    // Recherche de la region en fonction de la langue demandée
    Locale Contexte;
    try {
      // The match is exact and case-sensitive: only "FR" gives fr_FR, while "Fr", "fr" or "ENG"
      // all fall to en_US.
      if (CtrlLanguage.equals("FR")) {
        Contexte = new Locale("fr", "FR");
      } else {
        Contexte = new Locale("en", "US");
      }
    } catch (java.lang.SecurityException e) {
      com.quasato.adelia.common.QuasatoMsgErreur.ErrPrintStackTrace(e);
      Contexte = new Locale("en", "US");
    }
    // Recherche le fichier de ressources suivant la local
    res =
        ResourceBundle.getBundle(
            "com.quasato.adelia.configuration.CfgSetupStringTable", Contexte);

    // Traduction des differents constantes
    ID_TITRE_DLG_CONNECT_BOX = res.getString("ID_TITRE_DLG_CONNECT_BOX");
    // Any key absent from the chosen bundle makes getString throw, which aborts construction
    // through the declared throws clause.
    ID_TITRE_DLG_CONNECT_BOX2 = res.getString("ID_TITRE_DLG_CONNECT_BOX_CHANGE");
    ID_PB_OK = res.getString("ID_PB_OK2");
    ID_PB_ANNULER = res.getString("ID_PB_ANNULER");
    ID_TXT_PROFIL_DP = res.getString("ID_TXT_PROFIL_DP");
    ID_TXT_PASSWORD_DP = res.getString("ID_TXT_PASSWORD_DP");
    ID_TXT_NEW_PASSWORD_DP = res.getString("ID_TXT_NEW_PASSWORD_DP");
    ID_TXT_CONFIRMATION_DP = res.getString("ID_TXT_CONFIRMATION_DP");
    ID_HLP_BOUTON_VALIDATION = res.getString("ID_HLP_BOUTON_VALIDATION");
    ID_HLP_BOUTON_ANNULATION = res.getString("ID_HLP_BOUTON_ANNULATION");
    ID_HLP_BOUTON_AIDE = res.getString("ID_HLP_BOUTON_AIDE");
    ID_MSG_ERR_CONFIRMATION = res.getString("ID_MSG_ERR_CONFIRMATION");
    ID_TITRE_ERREUR = res.getString("ID_TITRE_ERREUR");

    // Chargement des differents composants graphiques
    setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
    // This has to come after the strings are loaded, because it reads the static ID_ fields for
    // label and button texts.
    initDlgBoxControls(change);
    // Centering uses the size that initDlgBoxControls has just set, so the two calls must stay in
    // this order.
    setLocationRelativeTo(null);
  }

  /**
   * Methode : editAndCreate Entree : --> server, user, password
   *
   * <p>Sortie : --> boolean : toujours true
   *
   * <p>Commentaires: Affiche la boite de dialogue pour fournir un user et
   * un mot de passe
   */
  protected boolean editAndCreate(String server, String user, String password) {

    // The title is the localized text, a space and the server, for example "<title> srv01". The
    // dialog is modal, so setVisible blocks until validation or cancel disposes it, and the true
    // result carries no outcome.
    this.setTitle(ID_TITRE_DLG_CONNECT_BOX + " " + server);
    IdpbValider.setText(ID_PB_OK);
    IdefProfil.setText(user);
    IdefPassword.setTexte(password);
    setVisible(true);
    return true;
  }

  /**
   * The change-mode variant clears both password fields and uses the change title. The
   * confirmation field is only laid out and listened to when the dialog was built with change
   * true.
   */
  protected boolean editAndCreate(String server, String user) {

    this.setTitle(ID_TITRE_DLG_CONNECT_BOX2 + " " + server);
    IdpbValider.setText(ID_PB_OK);
    IdefProfil.setText(user);
    IdefPassword.setTexte("");
    IdefPassword2.setTexte("");
    setVisible(true);
    return true;
  }

  /**
   * Methode : initDlgBoxControls Entree : --> boolean : change Etat de la
   * boite de dialogue A modifier ou non
   *
   * <p>Sortie : --> Aucune.
   *
   * <p>Commentaires: Initialise la boite de dialogue de connexion
   */
  private void initDlgBoxControls(boolean change) throws Exception {

    // Kept for validateDlgBox, which runs the confirmation check only when this flag is set.
    m_Change = change;

    // Declaration des ecouteurs internes.
    DocumentListener DocumentListenerEditProfil =
        new DocumentListener() {
          // Each insertion or removal re-evaluates the profile text, so the Validate button is
          // disabled whenever the profile is empty. changedUpdate only reports attribute changes,
          // so it is left empty.
          public void insertUpdate(DocumentEvent e) {
            if (IdefProfil.getText().equals("")) {
              IdpbValider.setEnabled(false);
            } else {
              IdpbValider.setEnabled(true);
            }
          }

          public void changedUpdate(DocumentEvent e) {
          }

          public void removeUpdate(DocumentEvent e) {
            if (IdefProfil.getText().equals("")) {
              IdpbValider.setEnabled(false);
            } else {
              IdpbValider.setEnabled(true);
            }
          }
        };

    ActionListener ActionListenerValider =
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            validateDlgBox();
          }
        };

    ActionListener ActionListenerAnnuler =
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            abortDlgBox();
          }
        };

    // Proprietes de la JDialogBox

    {
      // With no layout manager, the setBounds rectangles below are absolute pixel positions inside
      // the panel.
      DlgBox.setLayout(null);
    }

    // Proprietes des autres composants

    {
      IdtxProfil.setText(ID_TXT_PROFIL_DP);
      if (change) {
        IdtxPassword.setText(ID_TXT_NEW_PASSWORD_DP);
        IdtxPassword2.setText(ID_TXT_CONFIRMATION_DP);
      } else {
        IdtxPassword.setText(ID_TXT_PASSWORD_DP);
      }
      IdpbValider.setText(ID_PB_OK);
      IdpbAnnuler.setText(ID_PB_ANNULER);

      IdtxProfil.setBounds(new Rectangle(5, 14, 120, 17));
      IdtxPassword.setBounds(new Rectangle(4, 42, 120, 17));
      IdefProfil.setBounds(new Rectangle(140, 12, 167, 21));
      IdefPassword.setBounds(new Rectangle(140, 40, 167, 21));
      // In change mode the rows sit at y 12, 40 and 68, 28 pixels apart, and the buttons move from
      // y 80 down to 108. Width grows from 330 to 370, while height stays 140.
      if (change) {
        IdtxPassword2.setBounds(new Rectangle(4, 70, 120, 17));
        IdefPassword2.setBounds(new Rectangle(140, 68, 167, 21));
        IdpbValider.setBounds(new Rectangle(50, 108, 100, 27));
        IdpbAnnuler.setBounds(new Rectangle(190, 108, 80, 27));
        this.setSize(370, 140);
      } else {
        IdpbValider.setBounds(new Rectangle(50, 80, 100, 27));
        IdpbAnnuler.setBounds(new Rectangle(190, 80, 80, 27));
        this.setSize(330, 140);
      }

      IdpbValider.setToolTipText(ID_HLP_BOUTON_VALIDATION);
      IdpbAnnuler.setToolTipText(ID_HLP_BOUTON_ANNULATION);

      this.setResizable(false);
    }

    // Inclusion des composants dans la JDialogBox

    {
      getContentPane().add(DlgBox);

      DlgBox.add(IdpbValider);
      DlgBox.add(IdpbAnnuler);
      DlgBox.add(IdtxProfil);
      DlgBox.add(IdtxPassword);
      DlgBox.add(IdefProfil);
      DlgBox.add(IdefPassword);
      // The confirmation row is added only in change mode; otherwise its components exist but are
      // never shown.
      if (change) {
        DlgBox.add(IdtxPassword2);
        DlgBox.add(IdefPassword2);
      }
    }

    // Insertion des callbacks
    IdpbAnnuler.addActionListener(ActionListenerAnnuler);
    // Pressing Enter in any entry field fires the same validation as the Validate button.
    IdefProfil.addActionListener(ActionListenerValider);
    IdefPassword.addActionListener(ActionListenerValider);
    IdpbValider.addActionListener(ActionListenerValider);
    if (change) IdefPassword2.addActionListener(ActionListenerValider);
    IdefProfil.getDocument().addDocumentListener(DocumentListenerEditProfil);

    // On positionne le bouton par defaut (couleur ...)
    getRootPane().setDefaultButton(IdpbValider);
  }

  /**
   * Methode: validateDlgBox Entree : --> Aucune.
   *
   * <p>Sortie : <-- Aucune.
   *
   * <p>Commentaires: Valide la boite de dialogue de connection
   */
  private void validateDlgBox() {
    // Both values are copied before the check, so a rejected attempt still leaves its entries in
    // m_User and m_Password.
    m_User = IdefProfil.getText();
    m_Password = new String(IdefPassword.getPassword());
    // For example, "abc" against "abd" gives a nonzero compareTo, so an error box appears and the
    // return keeps the dialog open. Two empty fields match and are accepted.
    if ((m_Change)
        && (m_Password.compareTo(new String(IdefPassword2.getPassword())) != 0)) {
      JOptionPane.showMessageDialog(
          DlgBox, ID_MSG_ERR_CONFIRMATION, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
      return;
    }
    dispose();
  }

  /**
   * Methode: abortDlgBox Entree : --> Aucune.
   *
   * <p>Sortie : <-- Aucune.
   *
   * <p>Commentaires: Detruit la boite de dialogue
   */
  private void abortDlgBox() {
    // Only disposes the dialog, so any values stored by an earlier rejected validation remain
    // readable by the caller.
    dispose();
  }
}
