package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BrowserControl;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

class DlgBoxLogicalServer extends JDialog
    implements ActionListener
{
    /**
     * Any missing key makes getString throw while the class is initialised, so the dialog cannot
     * be created at all.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");

    // Stockage des identificateurs
    private static final String ID_TITRE_DLG_CREATE_SRVLOG = res.getString("ID_TITRE_DLG_CREATE_SRVLOG");
    private static final String ID_TITRE_DLG_MODIF_SRVLOG  = res.getString("ID_TITRE_DLG_MODIF_SRVLOG");
    private static final String ID_TITRE_DLG_DISPLAY_SRVLOG  = res.getString("ID_TITRE_DLG_DISPLAY_SRVLOG");
    private static final String ID_PB_OK                   = res.getString("ID_PB_OK2");
    private static final String ID_PB_CREER                = res.getString("ID_PB_CREER");
    private static final String ID_PB_MODIFIER             = res.getString("ID_PB_MODIFIER");
    private static final String ID_PB_ANNULER              = res.getString("ID_PB_ANNULER");
    private static final String ID_PB_AIDE                 = res.getString("ID_PB_AIDE");
    private static final String ID_TXT_NOM_DP              = res.getString("ID_TXT_NOM_DP");
    private static final String ID_TXT_DESIGNATION_DP      = res.getString("ID_TXT_DESIGNATION_DP");
    private static final String ID_TXT_SITE_CONVERTION_DP  = res.getString("ID_TXT_SITE_CONVERTION_DP");
    private static final String ID_HLP_CHOIX_SITE_CONVERTION     = res.getString("ID_HLP_CHOIX_SITE_CONVERTION");
    private static final String ID_HLP_NOM_SERVEUR_LOGIQUE       = res.getString("ID_HLP_NOM_SERVEUR_LOGIQUE");
    private static final String ID_HLP_DESIGNATION_SERVEUR_LOGIQUE     = res.getString("ID_HLP_DESIGNATION_SERVEUR_LOGIQUE");
    private static final String ID_HLP_BOUTON_VALIDATION = res.getString("ID_HLP_BOUTON_VALIDATION");
    private static final String ID_HLP_BOUTON_ANNULATION = res.getString("ID_HLP_BOUTON_ANNULATION");
    private static final String ID_HLP_BOUTON_AIDE       = res.getString("ID_HLP_BOUTON_AIDE");
    private static final String ID_TITRE_ERREUR          = res.getString("ID_TITRE_ERREUR");
    private static final String ID_MSG_ERR_SRVLOG_VIDE   = res.getString("ID_MSG_ERR_SRVLOG_VIDE");
    private static final String ID_MSG_SRVLOG_GLLMT    = res.getString("ID_MSG_SRVLOG_GLLMT");
    private static final String ID_MSG_EXISTE_DEJA       = res.getString("ID_MSG_EXISTE_DEJA");
    private static final String ID_STAR_LOCAL     = res.getString("ID_STAR_LOCAL");
    private static final String ID_STAR_REMOTE     = res.getString("ID_STAR_REMOTE");


    // Les items de saisie
    private String SiteStrings[]   = {ID_STAR_LOCAL,
                                      ID_STAR_REMOTE};

    private JLabel IdtxNom              = new JLabel();
    private JLabel IdtxDesignation      = new JLabel();
    private JLabel IdtxSiteConversion   = new JLabel();

    private EntryField IdefNom          = new EntryField(15, true, false);
    private EntryField IdefDesignation  = new EntryField(50, false, false);
    /**
     * Item order follows SiteStrings: index 0 means local conversion and index 1 means remote. The
     * loading code and validateDlgBox both rely on this mapping.
     */
    private JComboBox    <Object> IdcbSiteConversion   = new JComboBox<Object>(SiteStrings);
    private JButton IdpbValider         = new JButton();
    private JButton IdpbAnnuler         = new JButton();
    private JButton IdpbAide            = new JButton();

    // Objet édité
    private CfgLogicalServer ServeurLogiqueEdite;
    private boolean      ModifEffectuee;
    private LstConfigClient ConfigEditee;
    private int          NumeroSelected;

    // Commandes d'action des boutons
    private final String AC_BTN_OK          = "1";
    private final String AC_BTN_CANCEL      = "2";
    private final String AC_BTN_HELP        = "3";


    /** CONSTRUCTEUR
     */
    protected DlgBoxLogicalServer(JFrame FenetreParent, LstConfigClient LstConfigEditee)
        throws Exception
    {
	// appel au constructeur de la classe mère (boîte de dialogue modale)
	super(FenetreParent, true);
        ConfigEditee = LstConfigEditee;
        // A close from the window frame disposes the dialog without changing ModifEffectuee, which
        // has the same effect as Cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Rajout des composants
        initDlgBoxControls();
        // Centrer la fenetre par rapport à la fenêtre parent
        setLocationRelativeTo(FenetreParent);

        // This stays false unless validateDlgBox succeeds, so every exit other than a valid
        // confirmation reports no change.
        ModifEffectuee = false;

        // A rajouter sur toute dlg box avec un bouton Aide
        getRootPane().registerKeyboardAction(this, AC_BTN_HELP, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(this, AC_BTN_CANCEL, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
   }


    /** Edition et Création d'un Serveur Logique
      * cette fonction permet de Bloquer l'appelant
      * jusqu'au retour du Modal
      */
    protected boolean EditAndCreate(CfgLogicalServer ServeurLogique)
        {
        ServeurLogiqueEdite = ServeurLogique;
        setTitle(ID_TITRE_DLG_CREATE_SRVLOG);
        IdpbValider.setText(ID_PB_CREER);
        // With -1 no existing entry is excluded from the duplicate check. The fields are not
        // filled from ServeurLogique, so the dialog opens with whatever they already hold.
        NumeroSelected = -1;
        pack();
        setLocationRelativeTo((JFrame)getOwner());
        // The dialog is modal, so this call blocks until dispose() runs. The caller then receives
        // ModifEffectuee.
        show();
        return ModifEffectuee;
        }

    /**Edition et Modification d'un Serveur Logique
      * cette fonction permet de Bloquer l'appelant
      * jusqu'au retour du Modal
      */
    protected boolean EditAndModify(int NumSelected)
        {
        // Recherche dans la base de donnée du serveur logique
        // Le premier parametre (1) désigne le type serveur logique
        ServeurLogiqueEdite = (CfgLogicalServer ) ConfigEditee.getItem(LstConfigClient.OBJECT_SRVLOG, NumSelected);
        NumeroSelected = NumSelected;
        setTitle(ID_TITRE_DLG_MODIF_SRVLOG);
        IdpbValider.setText(ID_PB_MODIFIER);
        // Puisque l'objet à été trouver on rajoute ses caracteristiques
        // dans les differents Items
        IdefNom.setText(ServeurLogiqueEdite.m_Name);
        IdefDesignation.setText(ServeurLogiqueEdite.m_Description);
        // Local conversion selects index 0 and remote selects index 1, matching the order of
        // SiteStrings.
        if(ServeurLogiqueEdite.m_LocalConversion)
            IdcbSiteConversion.setSelectedIndex(0);
        else
            IdcbSiteConversion.setSelectedIndex(1);

        pack();
        setLocationRelativeTo((JFrame)getOwner());
        show();
        return ModifEffectuee;
        }


    /**Affichage d'un Serveur Logique
      * cette fonction permet de Bloquer l'appelant
      * jusqu'au retour du Modal
      */
    protected boolean Display(int NumSelected)
    {
        // Recherche dans la base de donnée du serveur logique
        // Le premier parametre (1) désigne le type serveur logique
        ServeurLogiqueEdite = (CfgLogicalServer ) ConfigEditee.getItem(LstConfigClient.OBJECT_SRVLOG, NumSelected);
        NumeroSelected = NumSelected;
        setTitle(ID_TITRE_DLG_DISPLAY_SRVLOG);
        IdpbValider.setText(ID_PB_OK);
        // Puisque l'objet à été trouver on rajoute ses caracteristiques
        // dans les differents Items
        IdefNom.setText(ServeurLogiqueEdite.m_Name);
        // The inputs are disabled, but the OK button still goes through validateDlgBox, including
        // the duplicate check.
        IdefNom.setEnabled(false);
        IdefDesignation.setText(ServeurLogiqueEdite.m_Description);
        IdefDesignation.setEnabled(false);
        if(ServeurLogiqueEdite.m_LocalConversion)
            IdcbSiteConversion.setSelectedIndex(0);
        else
            IdcbSiteConversion.setSelectedIndex(1);
        IdcbSiteConversion.setEnabled(false);

        pack();
        setLocationRelativeTo((JFrame)getOwner());
        show();
        // The result is always true, whether the user closes with OK, Cancel or Escape.
        return true;
    }



    /** Methode d'initialisation des contrôles d'une DlgBox
     */
    private void initDlgBoxControls() throws Exception
    {
        //Déclaration de 2 JPanel
        JPanel panelSaisi = new JPanel(new GridLayout(3, 2, 5, 5));
        JPanel panelBouton = new JPanel(new GridLayout(1, 3, 5, 5));

        // Bord vide au 2 JPanel
        panelSaisi.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelBouton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Initialisation des textes
        IdtxNom.setText(ID_TXT_NOM_DP);
        IdtxDesignation.setText(ID_TXT_DESIGNATION_DP);
        IdtxSiteConversion.setText(ID_TXT_SITE_CONVERTION_DP);
        // The label is set by EditAndCreate, EditAndModify or Display according to the mode.
        IdpbValider.setText("");
        IdpbAnnuler.setText(ID_PB_ANNULER);
        IdpbAide.setText(ID_PB_AIDE);

        // Aide en ligne
        IdefNom.setToolTipText(ID_HLP_NOM_SERVEUR_LOGIQUE);
        IdefDesignation.setToolTipText(ID_HLP_DESIGNATION_SERVEUR_LOGIQUE);
        IdcbSiteConversion.setToolTipText(ID_HLP_CHOIX_SITE_CONVERTION);
        IdpbValider.setToolTipText(ID_HLP_BOUTON_VALIDATION);
        IdpbAnnuler.setToolTipText(ID_HLP_BOUTON_ANNULATION);
        IdpbAide.setToolTipText(ID_HLP_BOUTON_AIDE);

        // Actions listeners
        IdpbAnnuler.addActionListener(this);
        IdpbAide.addActionListener(this);


        //Pour la Combobox
        IdcbSiteConversion.setEditable(false);
        IdcbSiteConversion.setMaximumRowCount(2);


        // rajout des composants à la boite de dialogue
        this.getContentPane().add(panelSaisi, "North");
        this.getContentPane().add(panelBouton,"South");

        // rajout des composants dans les panels
        panelSaisi.add(IdtxNom);
        panelSaisi.add(IdefNom);
        panelSaisi.add(IdtxDesignation);
        panelSaisi.add(IdefDesignation);
        panelSaisi.add(IdtxSiteConversion);
        panelSaisi.add(IdcbSiteConversion);

        panelBouton.add(IdpbValider);
        panelBouton.add(IdpbAnnuler);
        panelBouton.add(IdpbAide);

        // Rajout des Listeners
        IdefNom.addActionListener(this);
        IdefDesignation.addActionListener(this);
        IdpbValider.addActionListener(this);


        // Rajout des get action command pour le ActionListenere général
        IdefDesignation.setActionCommand(AC_BTN_OK);
        IdefNom.setActionCommand(AC_BTN_OK);
        IdpbValider.setActionCommand(AC_BTN_OK);
        IdpbAnnuler.setActionCommand(AC_BTN_CANCEL);
        IdpbAide.setActionCommand(AC_BTN_HELP);

        // On rend le bouton valider le bouton par défaut (quand on appuye sur entrer c'est lui qui est pris en compte)
        this.getRootPane().setDefaultButton(IdpbValider);
    }



     /**Action effectuée lors de l'appuie sur le bouton valider
     */
    private void validateDlgBox()
    {
    // Avant toute chose, il faut vérifier que l'on a bien tout saisie
    // et que l'on ne l'a pas déjà défini dans la base
        // 1. Test de la saisie vide
        if (IdefNom.getText().compareTo("") == 0)
            {
            JOptionPane.showMessageDialog(this,
                                          ID_MSG_ERR_SRVLOG_VIDE,
                                          ID_TITRE_ERREUR,
                                          JOptionPane.ERROR_MESSAGE);
            }
        // 2. Test si le nom existe déjà dans la liste des serveur logique
        else if (!isAlreadyDefined())
            {
            // Si tout est bon alors on transfere les nouvelles/modifiées
            // valeurs dans l'objet édité
            ServeurLogiqueEdite.m_Name = IdefNom.getText();
            ServeurLogiqueEdite.m_Description = IdefDesignation.getText();
            // Any index other than 0 is stored as remote, the reverse of the mapping used when the
            // entry is loaded.
            if(IdcbSiteConversion.getSelectedIndex () == 0)
                ServeurLogiqueEdite.m_LocalConversion = true;
            else
                ServeurLogiqueEdite.m_LocalConversion = false;
            ModifEffectuee = true;
            // Closing the dialog releases the blocked show() call in the caller, which then reads
            // ModifEffectuee.
            dispose();
            }
        else
            {
            // l'objet existe déjà dans la base
            // On le signale à l'utilsateur
            String Texte =  ID_MSG_SRVLOG_GLLMT +
                            IdefNom.getText() +
                            ID_MSG_EXISTE_DEJA;
            JOptionPane.showMessageDialog(this,
                                          Texte,
                                          ID_TITRE_ERREUR,
                                          JOptionPane.ERROR_MESSAGE);

            }
    }

    // Action effectuée lors de l'appuie sur le bouton Abandonner
    private void abortDlgBox()
    {
        dispose();
    }


    private boolean isAlreadyDefined()
    {
        CfgLogicalServer Item;
        // Recherche dans toute les occurence du serveur logique
        // sauf celui sélectionné
        for (int i=0; i<ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVLOG); i++)
        {
            // NumeroSelected is skipped so that an entry being modified may keep its own name. In
            // create mode it is -1, so every entry is checked. The match is case-sensitive, and an
            // empty list yields false.
            if (i != NumeroSelected)
                {
                // On récupère l'objet
                Item = (CfgLogicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVLOG, i);
                if (Item.m_Name.equals(IdefNom.getText()) )
                    {
                    return true;
                    }
                }
        }
        return false;
    }


    // Evenement clic bouton valider, annuler, aide.
    public void actionPerformed( ActionEvent e )
    {
        // Commands are compared by identity, not by equals, so every button, field and key binding
        // must be given these same constant fields as its action command. An equal string built
        // elsewhere would match no branch and be silently ignored.
        if ( e.getActionCommand() == AC_BTN_OK )
            validateDlgBox();
        else if ( e.getActionCommand() == AC_BTN_CANCEL)
            abortDlgBox();
        else if ( e.getActionCommand() == AC_BTN_HELP)
            {
            // recupere la langue du PC et ouvre la page d'aide correspondante (anglais ou français)
            BrowserControl bc = new BrowserControl();
            // Only a French default language opens the French page. Every other language gets the
            // English page.
            if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
                bc.displayURL("definir_un_serveur_logique_whrnjv.htm");
            else
                bc.displayURL("defining_logical_servers_whrnjvu.htm");
            }
    }
}
