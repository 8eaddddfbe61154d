/*
 * Builds the trace tab of the configuration editor: six level check boxes, a file-or-folder field
 * chosen by two radio buttons, and monitor host and port fields. createPanelTraces lays out the
 * widgets, fills them from the CfgTrace returned by the edited configuration's getTrace, then
 * registers this object as item and key listener and adds the tab. While the user edits,
 * itemStateChanged keeps the integer level in step with the check boxes, and both listener kinds
 * set m_ListeModified and prefix the frame title with "[*] " the first time. CheckTrace lets the
 * user refuse a configuration with an active level but neither file nor host, and ValidTrace
 * copies the fields back into the same CfgTrace.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BrowserControl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

//***************************************************************************
//
//  Classe   : GraTrace
//
//  But      : Saisie de la configuration des traces
//
//  Remarques : Onglet de la configuration des traces
//
//***************************************************************************
//*****************************************************************************
//
//    GraTrace
//
//    But : UserInterface de l'onglet des traces (niveaux, fichier, moniteur)
//
//    Accessibilite: Package
//
//*****************************************************************************

class GraTrace implements ItemListener, KeyListener {

    //***** DECLARATIONS DE MESSAGES

    // Chargement du fichier des messages en fonction de la langue
    private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");

    /**
     * These strings are read once when the class is initialised, so a key missing from the bundle
     * makes the class fail to load with a MissingResourceException.
     */
    private static final String ID_TITRE_ONGLET_TRC = res.getString("ID_TITRE_ONGLET_TRC");
    private static final String ID_HLP_ONGLET_TRC = res.getString("ID_HLP_ONGLET_TRC");
    private static final String ID_TITRE_ERREUR = res.getString("ID_TITRE_ERREUR");
    private static final String ID_MSG_ERR_FIC_ADR_NON_SAISIE = res.getString("ID_MSG_ERR_FIC_ADR_NON_SAISIE");

    // Icône propre à cet onglet
    private javax.swing.ImageIcon IconeOngletTraces;

    //***** DECLARATION DES ATTRIBUTS PRIVES

    private aLstConfig ConfigEditee;

    /**
     * Frame whose title receives the "[*] " modification marker.
     */
    private javax.swing.JFrame FrameAppli;

    // fenêtre contenant les onglets
    private EditWindow FenetreOnglets;

    //Composants propres à cet Onglet
    private javax.swing.JLabel idTxLevel = new javax.swing.JLabel("Level : ");
    private javax.swing.JLabel idTxFile = new javax.swing.JLabel("Fichier/Dossier :");
    private javax.swing.JLabel idTxHostSpy = new javax.swing.JLabel("Nom d'h\u00f4te : ");
    private javax.swing.JLabel idTxPortSpy = new javax.swing.JLabel("Port : ");

    private EntryField IdefFile = new EntryField(256, false, false);
    private EntryField IdefHostSpy = new EntryField(50, false, false);
    private EntryField IdefPortSpy = new EntryField(5, false, true);

    /**
     * Each check box stands for one bit of the trace level, in order 1, 2, 4, 8, 16 and 32;
     * SetLevel and itemStateChanged use the same weights.
     */
    private javax.swing.JCheckBox IdefLevel1 = new javax.swing.JCheckBox("Informations", false);
    private javax.swing.JCheckBox IdefLevel2 = new javax.swing.JCheckBox("Statistiques", false);
    private javax.swing.JCheckBox IdefLevel4 = new javax.swing.JCheckBox("Erreurs", false);
    private javax.swing.JCheckBox IdefLevel8 = new javax.swing.JCheckBox("Debug", false);
    private javax.swing.JCheckBox IdefLevel16 = new javax.swing.JCheckBox("Utilisateur", false);
    private javax.swing.JCheckBox IdefLevel32 = new javax.swing.JCheckBox("Hotline", false);

    /**
     * The selected radio button decides whether the IdefFile text is saved as the trace file or
     * the trace folder; they become exclusive only once added to group in createPanelTraces.
     */
    private javax.swing.JRadioButton IdefRdbFile = new javax.swing.JRadioButton("Fichier", true);
    private javax.swing.JRadioButton IdefRdbDir = new javax.swing.JRadioButton("Dossier", false);
    private javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();

    /**
     * panelTraces holds four rows and is placed at NORTH of panelTraces2, so the rows keep their
     * preferred height instead of stretching over the whole tab.
     */
    javax.swing.JPanel panelTraces = new javax.swing.JPanel(new GridLayout(4, 1, 1, 1));
    javax.swing.JPanel panelTraces2 = new javax.swing.JPanel(new BorderLayout());
    // entier identifiant le grain de trace retenu
    int level = 0;

    /**
     * Only stores the frame and configuration and loads the icon; widgets are laid out and filled
     * later by createPanelTraces. The icon stays null if there is no class loader or the gif is
     * not found, and addTab then shows the tab without an icon.
     */
    public GraTrace(javax.swing.JFrame GeneraleFrame, aLstConfig EditedConfiguration) {
        FrameAppli = GeneraleFrame;
        ConfigEditee = EditedConfiguration;
        ClassLoader cl = this.getClass().getClassLoader();
        if (cl != null) {
            java.net.URL IconURL1 = cl.getResource("com/quasato/adelia/configuration/CfgTrace.gif");
            if (IconURL1 != null) {
                IconeOngletTraces = new javax.swing.ImageIcon(IconURL1);
            }
        }
        else {
            IconeOngletTraces = null;
        }
    }


    /**
     * Crée le panneau de configuration des traces.
     */
    public final javax.swing.JPanel createPanelTraces(EditWindow MainWindow, javax.swing.JTabbedPane TabbedWindow) {

        // One row of six cells holding the six level check boxes side by side.
        JPanel panelLvl = new JPanel(new GridLayout(1, 6, 5, 5));
        JPanel panelL1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        JPanel panelL2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        JPanel panelL3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        JPanel panelL4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));

        FenetreOnglets = MainWindow;

        panelTraces.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        IdefFile.setToolTipText("Fichier");

        Dimension d = new Dimension(200, 20);
        Dimension d2 = new Dimension(50, 20);
        IdefFile.setPreferredSize(d);
        IdefHostSpy.setPreferredSize(d);
        IdefPortSpy.setPreferredSize(d2);

        panelLvl.add(IdefLevel1);
        panelLvl.add(IdefLevel2);
        panelLvl.add(IdefLevel4);
        panelLvl.add(IdefLevel8);
        panelLvl.add(IdefLevel16);
        panelLvl.add(IdefLevel32);
        group.add(IdefRdbFile);
        group.add(IdefRdbDir);


        panelL1.add(idTxLevel);
        panelL1.add(panelLvl);

        panelL2.add(idTxFile);
        panelL2.add(IdefRdbFile);
        panelL2.add(IdefRdbDir);
        panelL2.add(IdefFile);

        panelL3.add(idTxHostSpy);
        panelL3.add(IdefHostSpy);

        panelL4.add(idTxPortSpy);
        panelL4.add(IdefPortSpy);

        panelTraces.add(panelL1);
        panelTraces.add(panelL2);
        panelTraces.add(panelL3);
        panelTraces.add(panelL4);

        panelTraces2.add(panelTraces, BorderLayout.NORTH);

        // On remplit les zones de saisie avec la configuration des traces.
        CfgTrace t = ConfigEditee.getTrace();

        // Must run before the item listeners are added below: otherwise each setSelected would
        // fire itemStateChanged, adding the bits a second time to level, which SetLevel already
        // copied from m_Level, and marking the configuration as modified.
        SetLevel(); // mask parcourant des différents niveaux de traces activés
        IdefHostSpy.setText(t.m_AdressSpy); // adresse machine moniteur
        // With no monitor host the port field starts disabled; keyReleased re-evaluates this after
        // each key.
        if (t.m_AdressSpy.compareTo("") == 0) {
            IdefPortSpy.setEnabled(false);
        }
        // An empty file name selects folder mode, even when the folder is empty too, in which case
        // the field is simply left blank.
        if (t.m_FileTrace.compareTo("") == 0) { // fichier de traces utilisé
            IdefFile.setText(t.m_DirTrace); // --> positionne le Dossier de traces
            IdefRdbDir.setSelected(true);
        }
        else {
            IdefFile.setText(t.m_FileTrace); // --> sinon positionne la racine du fichier de traces
            IdefRdbFile.setSelected(true);
        }

        IdefPortSpy.setText(new Integer(t.m_PortSpy).toString()); // port moniteur

        //  Enregistrement des listeners sur composants de l'onglet

        IdefLevel1.addItemListener(this);
        IdefLevel2.addItemListener(this);
        IdefLevel4.addItemListener(this);
        IdefLevel8.addItemListener(this);
        IdefLevel16.addItemListener(this);
        IdefLevel32.addItemListener(this);
        IdefFile.addKeyListener(this);
        IdefHostSpy.addKeyListener(this);
        IdefPortSpy.addKeyListener(this);
        // The tab shows the outer panelTraces2, while the method returns the inner four-row panel.
        TabbedWindow.addTab(ID_TITRE_ONGLET_TRC, IconeOngletTraces, panelTraces2, ID_HLP_ONGLET_TRC);

        return panelTraces;
    }
    /**
     * Returns false only when a level is active, both host and file texts are empty, and the user
     * answers No; Yes or closing the dialog returns true. Text made of spaces counts as filled in.
     */
    protected boolean CheckTrace() {
        if (GetLevel() > 0) {
            if (IdefHostSpy.getText().equalsIgnoreCase("") && IdefFile.getText().equalsIgnoreCase("")) {
                System.out.println("Nom de fichier ou Adresse moniteur non saisie");
                // l'utilisateur peut refuser de valider une configuration sans fichier ni moniteur
                if (JOptionPane.showConfirmDialog(null, ID_MSG_ERR_FIC_ADR_NON_SAISIE, ID_TITRE_ERREUR, JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION )
                	return false;
            }
        }
        return true;
    }
    protected void ValidTrace() {
        CfgTrace t = ConfigEditee.getTrace();
        t.m_Level = GetLevel();
        t.m_AdressSpy = IdefHostSpy.getText();
        try {
            // Empty or non-numeric port text makes the Integer constructor throw, so the port
            // falls back to 913: "" gives 913, "80" gives 80. A disabled port field is still read.
            t.m_PortSpy = new Integer(IdefPortSpy.getText());
        }
        catch (Exception e) {
            t.m_PortSpy = 913;
        }
        // Only one of file and folder is kept; the other is cleared so the two never both hold a
        // value.
        if (IdefRdbFile.isSelected()) {
            t.m_FileTrace = IdefFile.getText();
            t.m_DirTrace = "";
        }
        else {
            t.m_FileTrace = "";
            t.m_DirTrace = IdefFile.getText();
        }
    }

    /**
     * Returns the running sum kept by itemStateChanged, not a value recomputed from the check
     * boxes.
     */
    private int GetLevel() {
        return level;
    }

    private void SetLevel() {
        CfgTrace t = ConfigEditee.getTrace();
        level = t.m_Level;
        // Each box is ticked when its bit is set: m_Level 5 (0x1 and 0x4) ticks Informations and
        // Erreurs. Bits above 0x20 have no box but stay in level, so 65 remains 65 after
        // ValidTrace.
        IdefLevel1.setSelected((t.m_Level &0x1) !=0);
        IdefLevel2.setSelected((t.m_Level &0x2) !=0);
        IdefLevel4.setSelected((t.m_Level &0x4) !=0);
        IdefLevel8.setSelected((t.m_Level &0x8) !=0);
        IdefLevel16.setSelected((t.m_Level &0x10) !=0);
        IdefLevel32.setSelected((t.m_Level &0x20) !=0);
    }

    // Aide contextuelle propre à l'onglet

    public final void displayContextualHelp() {
        // On choisit la page htm selon la langue
        BrowserControl bc = new BrowserControl();
        // The default locale's language picks the page: "fr" in any case gives the French help,
        // every other language the English one.
        if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0) {
            bc.displayURL("configurer_poste_client_ou_srv_onglet_trace_whrnjv.htm");
        }
        else {
            bc.displayURL("configuring_client_or_server_machines_the_trace_tab.htm");
        }
    }

    /**
     * Required by KeyListener; only the key release is handled.
     */
    public void keyPressed(KeyEvent arg0) {
    }
    public void keyTyped(KeyEvent arg0) {
    }


    // Gestion des autres évènements pour indiquer la modification de la liste

    public void keyReleased(KeyEvent arg0) {
        // The flag makes sure the "[*] " prefix is added once; any key release in the three
        // fields, even an arrow key, counts as a change.
        if (!ConfigEditee.m_ListeModified) {
            FrameAppli.setTitle("[*] " + FrameAppli.getTitle());
            ConfigEditee.m_ListeModified = true;
        }

        // The port is enabled exactly when the host text is non-empty, recomputed after each key
        // released in any of the three fields.
        IdefPortSpy.setEnabled((IdefHostSpy.getText()).compareTo("") != 0);
    }


    /**
     * Adds the box's weight when it becomes SELECTED and subtracts it when DESELECTED: level 5,
     * untick Erreurs gives 1, then tick Debug gives 9. Since level starts equal to m_Level
     * matching the boxes, it stays the sum of ticked bits plus any bits above 0x20. The radio
     * buttons are not registered, so switching file and folder does not mark the configuration as
     * modified.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getItemSelectable();
        if (!ConfigEditee.m_ListeModified) {
            FrameAppli.setTitle("[*] " + FrameAppli.getTitle());
            ConfigEditee.m_ListeModified = true;
        }
        if (source == IdefLevel1)
            if (e.getStateChange() == ItemEvent.SELECTED) {
                level = level + 1;
            }
            else {
                level = level - 1;
            }
        else if (source == IdefLevel2)
            if (e.getStateChange() == ItemEvent.SELECTED) {
                level = level + 2;
            }
            else {
                level = level - 2;
            }
        else if (source == IdefLevel4)
            if (e.getStateChange() == ItemEvent.SELECTED) {
                level = level + 4;
            }
            else {
                level = level - 4;
            }
        else if (source == IdefLevel8)
            if (e.getStateChange() == ItemEvent.SELECTED) {
                level = level + 8;
            }
            else {
                level = level - 8;
            }
        else if (source == IdefLevel16)
            if (e.getStateChange() == ItemEvent.SELECTED) {
                level = level + 16;
            }
            else {
                level = level - 16;
            }
        else if (source == IdefLevel32)
            if (e.getStateChange() == ItemEvent.SELECTED) {
                level = level + 32;
            }
            else {
                level = level - 32;
            }
    }
}
