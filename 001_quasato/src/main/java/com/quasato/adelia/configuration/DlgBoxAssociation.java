/*
 * Runs a modal Swing dialog that creates or edits a link between a logical server and a physical
 * server, with an optional database and an ignore-commit flag. The constructor builds the controls
 * and fills the combos from the LstConfigClient lists of logical, TCP physical and HTTP physical
 * servers. It also hooks the physical-server combo: a TCP choice asks that server's daemon over
 * UDP for its database names, while an HTTP choice hides the database row. The caller then calls
 * editAndCreate with a fresh association or editAndModify with a list index. Both block in show()
 * until validation or cancel disposes the dialog, then return whether validation succeeded.
 * validateDlgBox rejects empty servers and a logical server already used by another association
 * before writing the choices and looked-up descriptions into the edited association.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BrowserControl;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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

class DlgBoxAssociation extends JDialog implements ActionListener
 {
  /**
   * Read once at class load, and every label, tooltip, message and special entry below is taken
   * from it then; a missing key makes getString throw MissingResourceException and class
   * initialisation fails.
   */
  private static final ResourceBundle      res                                 = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable") ;

  private static final String ID_TITRE_DLG_CREATE_ASSOC   = res.getString("ID_TITRE_DLG_CREATE_ASSOC") ;
  private static final String ID_TITRE_DLG_MODIF_ASSOC    = res.getString("ID_TITRE_DLG_MODIF_ASSOC") ;
  private static final String ID_PB_CREER                 = res.getString("ID_PB_CREER") ;
  private static final String ID_PB_MODIFIER              = res.getString("ID_PB_MODIFIER") ;
  private static final String ID_PB_ANNULER               = res.getString("ID_PB_ANNULER") ;
  private static final String ID_PB_AIDE                  = res.getString("ID_PB_AIDE") ;

  private static final String ID_TXT_CONFIG_PAR_DEFAUT    = res.getString("ID_TXT_CONFIG_PAR_DEFAUT") ;
  private static final String ID_TXT_SERVEUR_LOGIQUE_DP   = res.getString("ID_TXT_SERVEUR_LOGIQUE_DP") ;
  private static final String ID_TXT_SERVEUR_PHYSIQUE_DP  = res.getString("ID_TXT_SERVEUR_PHYSIQUE_DP") ;
  private static final String ID_TXT_BD_UTILISEE_DP       = res.getString("ID_TXT_BD_UTILISEE_DP") ;
  private static final String ID_TXT_IGNORE_COMMIT        = res.getString("ID_TXT_IGNORE_COMMIT") ;
  private static final String ID_TXT_ADELIA_WEB           = res.getString("ID_TXT_ADELIA_WEB") ;

  private static final String ID_HLP_CHOIX_SERVEUR_LOGIQUE= res.getString("ID_HLP_CHOIX_SERVEUR_LOGIQUE") ;
  private static final String ID_HLP_CHOIX_SERVEUR_PHYSIQUE=res.getString("ID_HLP_CHOIX_SERVEUR_PHYSIQUE") ;
  private static final String ID_HLP_CHOIX_BD_UTILISEE    = res.getString("ID_HLP_CHOIX_BD_UTILISEE") ;
  private static final String ID_HLP_BOUTON_VALIDATION    = res.getString("ID_HLP_BOUTON_VALIDATION") ;
  private static final String ID_HLP_BOUTON_ANNULATION    = res.getString("ID_HLP_BOUTON_ANNULATION") ;
  private static final String ID_HLP_BOUTON_AIDE          = res.getString("ID_HLP_BOUTON_AIDE") ;

  private static final String ID_TITRE_ERREUR             = res.getString("ID_TITRE_ERREUR") ;
  private static final String ID_MSG_ERR_SRVLOG_VIDE      = res.getString("ID_MSG_ERR_SRVLOG_VIDE") ;
  private static final String ID_MSG_ERR_SRVPHY_VIDE      = res.getString("ID_MSG_ERR_SRVPHY_VIDE") ;
  private static final String ID_MSG_SRVLOG_GLLMT         = res.getString("ID_MSG_SRVLOG_GLLMT") ;
  private static final String ID_MSG_EXISTE_DEJA          = res.getString("ID_MSG_EXISTE_DEJA") ;

  /**
   * Special combo entries: ID_STAR_ALL is item 0 of the logical-server combo, and ID_STAR_DFT and
   * ID_STAR_NONE are the first two database items after each query.
   */
  private static final String ID_STAR_ALL                 = res.getString("ID_STAR_ALL") ;
  private static final String ID_STAR_DFT                 = res.getString("ID_STAR_DFT") ;
  private static final String ID_STAR_NONE                = res.getString("ID_STAR_NONE") ;

  /**
   * Action commands shared by the three buttons and the F1 and Escape key bindings;
   * actionPerformed dispatches on these same field values.
   */
  private final String AC_BTN_OK     = "1" ;
  private final String AC_BTN_CANCEL = "2" ;
  private final String AC_BTN_HELP   = "3" ;

  private JLabel     IdtxServeurLogique    = new JLabel() ;
  private JLabel     IdtxServeurPhysique   = new JLabel() ;
  private JLabel     IdtxBdUtilisee        = new JLabel() ;
  private JComboBox  IdcbServeurLogique    = new JComboBox() ;
  private JComboBox  IdcbServeurPhysique   = new JComboBox() ;
  private JComboBox  IdcbBdUtilisee        = new JComboBox() ;
  private JCheckBox  IdcbIgnoreCommit      = new JCheckBox() ;
  private JButton    IdpbValider           = new JButton() ;
  private JButton    IdpbAnnuler           = new JButton() ;
  private JButton    IdpbAide              = new JButton() ;
  /**
   * Association being edited: the caller's object in create mode, the list item at NumeroSelected
   * in modify mode; validateDlgBox writes into it.
   */
  private CfgAssociation AssocEditee ;
  /**
   * Set to true only by a successful validateDlgBox; it is what both edit methods return.
   */
  private boolean        ModifEffectuee ;
  private LstConfigClient ConfigEditee ;
  /**
   * Index of the association being modified, or -1 in create mode; isAlreadyDefined skips this
   * index.
   */
  private int            NumeroSelected ;
 protected DlgBoxAssociation(JFrame FenetreParent, LstConfigClient LstConfigEditee) throws Exception
  {
   // Modal dialog, so show() in the edit methods does not return until dispose() is called.
   super(FenetreParent, true) ;
   ConfigEditee = LstConfigEditee ;
   setDefaultCloseOperation(DISPOSE_ON_CLOSE) ;
   initDlgBoxControls() ;
   fillComboBox(ConfigEditee.getListe(LstConfigClient.OBJECT_SRVLOG), ConfigEditee.getListe(LstConfigClient.OBJECT_SRVPHY_TCP), ConfigEditee.getListe(LstConfigClient.OBJECT_SRVPHY_HTTP)) ;

   // Added after fillComboBox, so the automatic selection of the first physical server while the
   // combo is filled does not reach this listener or start a UDP query.
   IdcbServeurPhysique.addActionListener(
                 new ActionListener() {
                   public void actionPerformed(ActionEvent e)
                    {
                     JComboBox Combo = (JComboBox)e.getSource() ;
                     String NewSelection = (String)Combo.getSelectedItem() ;

                     if (NewSelection != null)
                      {
                       boolean serveurHTTP=false ;
                       // An HTTP physical server is matched by name; if any matches, the database
                       // row is cleared and hidden, and validateDlgBox then stores ID_STAR_NONE.
                       for (int i = 0 ; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_HTTP) ; i++)
                        {
                         CfgPhysicalServerHttp SvrPhyHttp = (CfgPhysicalServerHttp)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_HTTP, i) ;
                         if (!SvrPhyHttp.m_Name.equals(NewSelection))
                           continue ;
                         IdcbBdUtilisee.setSelectedIndex(-1) ;
                         IdcbBdUtilisee.setVisible(false) ;
                         IdtxBdUtilisee.setVisible(false) ;
                         serveurHTTP=true ;
                         break ;
                        }

                       if (!serveurHTTP)
                        {
                         // The query rebuilds the database list from scratch, so index 0 is always
                         // the default entry, e.g. a reply naming BASE1 gives the default entry,
                         // the none entry and BASE1, with the default entry selected.
                         QueryDbFromPhysicalServer(NewSelection, IdcbBdUtilisee) ;
                         IdcbBdUtilisee.setSelectedIndex(0) ;
                         IdcbBdUtilisee.setVisible(true) ;
                         IdtxBdUtilisee.setVisible(true) ;
                         IdcbBdUtilisee.setEnabled(true) ;
                        }
                      }
                     else
                      {
                       // Reached when the physical selection is cleared, as editAndCreate does
                       // with setSelectedIndex(-1).
                       IdcbBdUtilisee.setSelectedIndex(-1) ;
                       IdcbBdUtilisee.setEnabled(false) ;
                      }
                    }
                  } ) ;

   setLocationRelativeTo(FenetreParent);
   ModifEffectuee = false ;

   getRootPane().registerKeyboardAction(this, AC_BTN_HELP, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0),
                                        JComponent.WHEN_IN_FOCUSED_WINDOW);
   getRootPane().registerKeyboardAction(this, AC_BTN_CANCEL, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0),
                                        JComponent.WHEN_IN_FOCUSED_WINDOW);

 }

 /**
  * Blank-form mode: clears all three selections, shows the dialog and returns true only if the
  * user validated.
  */
 protected boolean editAndCreate(CfgAssociation Assoc)
  {
   AssocEditee = Assoc 	;
   setTitle(ID_TITRE_DLG_CREATE_ASSOC) ;
   IdpbValider.setText(ID_PB_CREER) ;
   // No association is skipped, so the duplicate check covers the whole list.
   NumeroSelected = -1 ;
   IdcbServeurLogique.setSelectedIndex(-1) ;
   // Selecting -1 still fires the listener above with a null item, which clears and disables the
   // database combo.
   IdcbServeurPhysique.setSelectedIndex(-1) ;
   IdcbBdUtilisee.setSelectedIndex(-1) ;

   pack() ;
   setLocationRelativeTo((JFrame)getOwner()) ;
   show() ;

   return ModifEffectuee ;
  }

 /**
  * Loads the association at NumSelected into the combos by exact name match, shows the dialog and
  * returns true only if the user validated.
  */
 protected boolean editAndModify(int NumSelected)
  {
   AssocEditee = (CfgAssociation)ConfigEditee.getItem(LstConfigClient.OBJECT_ASSOC, NumSelected)  ;
   NumeroSelected = NumSelected ;

   setTitle(ID_TITRE_DLG_MODIF_ASSOC) ;
   IdpbValider.setText(ID_PB_MODIFIER) ;

   boolean Trouve = false ;
   String Nom ;
   int i ;

   // A stored logical server no longer in the list leaves no selection, so validation will then
   // demand a new choice.
   for (i = 0 ; i < IdcbServeurLogique.getItemCount() ; i++)
    {
     Nom = (String)IdcbServeurLogique.getItemAt(i) ;
     if (Nom.compareTo(AssocEditee.m_LogSrvName) == 0)
      {
       Trouve = true ;
       break ;
      }
    }
   if (Trouve)
     IdcbServeurLogique.setSelectedIndex(i) ;
   else
     IdcbServeurLogique.setSelectedIndex(-1) ;

   Trouve = false ;
   // The physical server must be selected before the database loop: its listener refills or hides
   // the database combo, and the loop below searches that refreshed list.
   for (i = 0 ; i < IdcbServeurPhysique.getItemCount() ; i++)
    {
     Nom = (String)IdcbServeurPhysique.getItemAt(i) ;
     if (Nom.compareTo(AssocEditee.m_PhySrvName) == 0)
      {
       Trouve = true ;
       break ;
      }
    }
   if (Trouve)
     IdcbServeurPhysique.setSelectedIndex(i) ;
   else
     IdcbServeurPhysique.setSelectedIndex(-1) ;

   Trouve = false ;
   for (i = 0 ; i < IdcbBdUtilisee.getItemCount() ; i++)
    {
     Nom = (String)IdcbBdUtilisee.getItemAt(i) ;
     if (Nom.compareTo(AssocEditee.m_UsedDB) == 0)
      {
       Trouve = true ;
       break ;
      }
    }
   if (Trouve)
     IdcbBdUtilisee.setSelectedIndex(i) ;
   else
    {
     // A stored database the daemon did not report is appended and selected so the saved value
     // survives, e.g. with no reply the items are the default entry, the none entry and the stored
     // name.
     IdcbBdUtilisee.addItem(AssocEditee.m_UsedDB) ;
     IdcbBdUtilisee.setSelectedIndex(IdcbBdUtilisee.getItemCount() - 1) ;
    }

   IdcbIgnoreCommit.setSelected(AssocEditee.m_IgnoreCommit) ;

   pack() ;
   setLocationRelativeTo((JFrame)getOwner()) ;
   show() ;

   return ModifEffectuee ;
  }

 /**
  * Lays out a 3x2 grid of label/combo pairs on top, the ignore-commit check box in a titled panel
  * in the centre and the three buttons at the bottom.
  */
 private void initDlgBoxControls() throws Exception
  {
   JPanel panelSaisi   = new JPanel(new GridLayout(3, 2, 5, 5)) ;
   JPanel panelCommit   = new JPanel() ;
   JPanel panelBouton  = new JPanel(new GridLayout(1, 3, 5, 5)) ;

   panelSaisi.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5)) ;
   panelBouton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5)) ;

   IdtxServeurLogique.setText(ID_TXT_SERVEUR_LOGIQUE_DP) ;
   IdtxServeurPhysique.setText(ID_TXT_SERVEUR_PHYSIQUE_DP) ;
   IdtxBdUtilisee.setText(ID_TXT_BD_UTILISEE_DP) ;
   IdcbIgnoreCommit.setText(ID_TXT_IGNORE_COMMIT) ;
   // The validate button text is set later by editAndCreate or editAndModify to the create or
   // modify caption.
   IdpbValider.setText("") ;
   IdpbAnnuler.setText(ID_PB_ANNULER) ;
   IdpbAide.setText(ID_PB_AIDE) ;

   IdcbServeurLogique.setToolTipText(ID_HLP_CHOIX_SERVEUR_LOGIQUE) ;
   IdcbServeurPhysique.setToolTipText(ID_HLP_CHOIX_SERVEUR_PHYSIQUE) ;
   IdcbBdUtilisee.setToolTipText(ID_HLP_CHOIX_BD_UTILISEE) ;
   IdpbValider.setToolTipText(ID_HLP_BOUTON_VALIDATION) ;
   IdpbAnnuler.setToolTipText(ID_HLP_BOUTON_ANNULATION) ;
   IdpbAide.setToolTipText(ID_HLP_BOUTON_AIDE) ;

   IdcbServeurLogique.setMaximumRowCount(3) ;
   IdcbServeurPhysique.setMaximumRowCount(3) ;
   IdcbBdUtilisee.setMaximumRowCount(3) ;
   // Only the database combo is editable, so a name the daemon did not return can be typed in; the
   // server combos accept listed names only.
   IdcbBdUtilisee.setEditable(true) ;
   IdcbServeurPhysique.setEditable(false) ;
   IdcbServeurLogique.setEditable(false) ;
   IdcbIgnoreCommit.setSelected(false) ;

   IdpbAnnuler.addActionListener(this) ;
   IdpbAide.addActionListener(this) ;
   IdpbValider.addActionListener(this) ;

   getContentPane().add(panelSaisi, java.awt.BorderLayout.NORTH) ;
   getContentPane().add(panelCommit, java.awt.BorderLayout.CENTER) ;
   getContentPane().add(panelBouton, java.awt.BorderLayout.SOUTH) ;

   IdpbValider.setActionCommand(AC_BTN_OK) ;
   IdpbAnnuler.setActionCommand(AC_BTN_CANCEL) ;
   IdpbAide.setActionCommand(AC_BTN_HELP) ;

   panelSaisi.add(IdtxServeurLogique) ;
   panelSaisi.add(IdcbServeurLogique) ;
   panelSaisi.add(IdtxServeurPhysique) ;
   panelSaisi.add(IdcbServeurPhysique) ;
   panelSaisi.add(IdtxBdUtilisee) ;
   panelSaisi.add(IdcbBdUtilisee) ;

   panelCommit.setLayout(new BoxLayout(panelCommit, BoxLayout.X_AXIS)) ;

   panelCommit.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), ID_TXT_ADELIA_WEB)) ;
   panelCommit.add(IdcbIgnoreCommit) ;

   panelBouton.add(IdpbValider) ;
   panelBouton.add(IdpbAnnuler) ;
   panelBouton.add(IdpbAide) ;

   // Enter triggers the validate button and so validateDlgBox.
   getRootPane().setDefaultButton(IdpbValider) ;
  }

 /**
  * Each failed check shows an error and returns without disposing, leaving the dialog open for
  * correction and the association untouched.
  */
 private void validateDlgBox()
 {
  String Texte ;

  Texte = (String)IdcbServeurLogique.getSelectedItem() ;
  if ((Texte == null) || (Texte.compareTo("") == 0))
   {
    JOptionPane.showMessageDialog(this, ID_MSG_ERR_SRVLOG_VIDE, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE) ;
    return ;
   }
  Texte = (String)IdcbServeurPhysique.getSelectedItem() ;
  if ((Texte == null) || (Texte.compareTo("") == 0))
   {
    JOptionPane.showMessageDialog(this, ID_MSG_ERR_SRVPHY_VIDE, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE) ;
    return ;
   }

  // E.g. creating a second association for a logical server that another association already uses
  // is refused, the ID_STAR_ALL entry included.
  if (isAlreadyDefined())
   {
    Texte = new StringBuffer().append(ID_MSG_SRVLOG_GLLMT).append((String)IdcbServeurLogique.getSelectedItem()).append(ID_MSG_EXISTE_DEJA).toString() ;
    JOptionPane.showMessageDialog(this, Texte, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE) ;
    return ;
   }

  // Only after all checks pass are the choices copied into AssocEditee.
  AssocEditee.m_LogSrvName       = (String)IdcbServeurLogique.getSelectedItem() ;
  AssocEditee.m_PhySrvName       = (String)IdcbServeurPhysique.getSelectedItem() ;
  // The database row is hidden for an HTTP physical server: the runtime then uses no database
  AssocEditee.m_UsedDB           = IdcbBdUtilisee.isVisible() ? (String)IdcbBdUtilisee.getSelectedItem() : ID_STAR_NONE ;
  AssocEditee.m_IgnoreCommit     = IdcbIgnoreCommit.isSelected() ;

  // Default for the all entry, overwritten below if a logical server of that exact name is
  // defined.
  if (AssocEditee.m_LogSrvName.equals(ID_STAR_ALL))
      AssocEditee.m_LogSrvDescription = ID_TXT_CONFIG_PAR_DEFAUT ;
  else
      AssocEditee.m_LogSrvDescription = "" ;

  int i ;
  for (i = 0 ; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVLOG) ; i++)
   {
    CfgLogicalServer SvrLog = (CfgLogicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVLOG, i) ;
    if (SvrLog.m_Name.equals(AssocEditee.m_LogSrvName))
     {
      AssocEditee.m_LogSrvDescription = SvrLog.m_Description ;
      break ;
     }
   }


  AssocEditee.m_PhySrvDescription = "";
  boolean srv_found=false ;
  // TCP servers are searched first and HTTP servers only if none matched, so with a name in both
  // lists the TCP description wins; with no match the description stays empty.
  for (i = 0; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_TCP) ; i++)
   {
    CfgPhysicalServer SvrPhy = (CfgPhysicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_TCP, i) ;
    if (SvrPhy.m_Name.equals(AssocEditee.m_PhySrvName))
     {    
      AssocEditee.m_PhySrvDescription = SvrPhy.m_Description ;
	  srv_found=true ;
	  break ;
     }
   }   
    if (!srv_found)
      for (i=0 ; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_HTTP) ; i++)
        {
         CfgPhysicalServerHttp SvrPhyHttp = (CfgPhysicalServerHttp)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_HTTP, i) ;
         if (SvrPhyHttp.m_Name.equals(AssocEditee.m_PhySrvName))
          {
           AssocEditee.m_PhySrvDescription = SvrPhyHttp.m_Description ;
		   break ;
          }
        }
	  

  ModifEffectuee = true ;
  dispose() ;
 }

 /**
  * Closes without touching AssocEditee; ModifEffectuee keeps its value, false unless validated
  * earlier.
  */
 private void abortDlgBox()
  {
   dispose() ;
  }

 // Asks the physical server's daemon, over UDP, for its list of databases
 private void QueryDbFromPhysicalServer(String NamePS, JComboBox ComboBoxDB)
  {
   // Milliseconds each receive waits; when it expires the timeout exception is an IOException, so
   // the loop ends and the names gathered so far stay in the combo.
   final int ID_TIME_OUT = 2000 ;

   String HostName = new String() ;
   // Fallback ports, used only when no TCP physical server named NamePS exists; otherwise the
   // query goes to the daemon port (its MwBoot listens there) and the replies come back on the
   // port plus 2, e.g. daemon port 910 gives send 910 and receive 912.
   int PortReceive = 912 ;
   int PortSend    = 911 ;
   DatagramSocket Socket = null ;

   // Only TCP physical servers give a host and port; the first one whose name equals NamePS is
   // used.
   for (int j = 0 ; j < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_TCP) ; j++)
    {
     CfgPhysicalServer SvrPhy = (CfgPhysicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_TCP, j) ;
     if (!SvrPhy.m_Name.equals(NamePS))
       continue ;
     HostName = new String(SvrPhy.m_HostName) ;
     String PortDaemon = new String(SvrPhy.m_Port) ;
     // A non-numeric port makes this constructor throw NumberFormatException out of the method
     // before the cursor changes or the combo is reset.
     Integer I = new Integer(PortDaemon) ;
     PortSend    = I.intValue() ;
     PortReceive = I.intValue() + 2 ;
     break ;
    }

   setCursor(new Cursor(Cursor.WAIT_CURSOR));

   // The combo is reset before any network I/O, so a failed or silent query still leaves the two
   // special entries.
   ComboBoxDB.removeAllItems() ;
   ComboBoxDB.addItem(ID_STAR_DFT) ;
   ComboBoxDB.addItem(ID_STAR_NONE) ;

   try {
        // The local socket is bound to the receive port, so the query leaves from that port and
        // the replies are read on it.
        Socket = new DatagramSocket(PortReceive) ;
        Socket.setSoTimeout(ID_TIME_OUT) ;

        byte BytesForQueryDB[] = new byte[4] ;
        BytesForQueryDB[0] = 0 ;
        BytesForQueryDB[1] = 0 ;
        BytesForQueryDB[2] = 0 ;
        BytesForQueryDB[3] = 2 ;

        // Not connected: the daemon answers from another socket than the one it listens on
        DatagramPacket DataPacket = new DatagramPacket(BytesForQueryDB, BytesForQueryDB.length, InetAddress.getByName(HostName), PortSend) ;
        Socket.send(DataPacket) ;

        byte BytesForDBName[] = new byte[44] ;
        DataPacket = new DatagramPacket(BytesForDBName, BytesForDBName.length) ;
        // Each reply carries one name; the loop ends on a reply whose first four bytes differ from
        // the query, on a nonzero byte in positions 4 to 7, or on the receive timeout.
        while (true)
         {
          Socket.receive(DataPacket) ;
          // A non-matching reply is dropped without adding a name.
          if ((BytesForDBName[0] != 0) || (BytesForDBName[1] != 0) || (BytesForDBName[2] != 0) || (BytesForDBName[3] != 2))
           break ;

          // The database name is 30 bytes from offset 8, padded with nulls or spaces
          StringBuffer DbName = new StringBuffer() ;
          DbName.setLength(30) ;
          int i ;
          for (i = 0 ; i < 30 ; i++)
           DbName.setCharAt(i, (char)BytesForDBName[i + 8]) ;
          // Trims trailing nulls and spaces from the right, e.g. "BASE1" followed by 25 nulls
          // leaves length 5; an all-padding name leaves length 0.
          for (i = 30 ; i > 0 ; i--)
           {
            if ((DbName.charAt(i - 1) == '\0') || (DbName.charAt(i - 1) == ' '))
             continue ;
            DbName.setLength(i) ;
            break ;
           }
          if (i == 0)
           DbName.setLength(0) ;

          // Names that are all padding are not added.
          if (DbName.length() != 0)
            ComboBoxDB.addItem(DbName.toString()) ;

          // This check follows the add, so the name in that last reply is still kept.
          if ((BytesForDBName[4] != 0) || (BytesForDBName[5] != 0) || (BytesForDBName[6] != 0) || (BytesForDBName[7] != 0))
           break ;
         }

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Socket.close() ;
	   }
  catch (IOException IoError)
   { }
  finally
   { if(Socket != null)
      {
       Socket.close() ;
      }
     setCursor(new Cursor(Cursor.DEFAULT_CURSOR)) ;
   }
 }

 /**
  * Logical names go after the all entry at index 0, and the one physical combo lists TCP names
  * before HTTP names; loop bounds come from ConfigEditee sizes while items come from the passed
  * vectors, which the constructor takes from the same lists.
  */
 private void fillComboBox(Vector ListeSrvLog, Vector ListeSrvPhyTcp, Vector ListeSrvPhyHttp)
  {
   int i ;
   String TexteAll = ID_STAR_ALL ;

   IdcbServeurLogique.addItem(TexteAll) ;

   for (i = 0 ; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVLOG) ; i++)
    {
     CfgLogicalServer SvrLog = (CfgLogicalServer)ListeSrvLog.elementAt(i) ;
     IdcbServeurLogique.addItem(SvrLog.m_Name) ;
    }

   for (i = 0 ; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_TCP) ; i++)
    {
     CfgPhysicalServer SvrPhy = (CfgPhysicalServer)ListeSrvPhyTcp.elementAt(i) ;
     IdcbServeurPhysique.addItem(SvrPhy.m_Name) ;
    }

   for (i = 0 ; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_HTTP) ; i++)
    {
     CfgPhysicalServerHttp SvrPhyHttp = (CfgPhysicalServerHttp)ListeSrvPhyHttp.elementAt(i) ;
     IdcbServeurPhysique.addItem(SvrPhyHttp.m_Name) ;
    }
  }

 /**
  * True when any association other than the one at NumeroSelected uses the chosen logical server,
  * e.g. modifying index 2 while index 0 uses the same name gives true, but index 2 alone does not.
  */
 private boolean isAlreadyDefined()
  {
   int i ;
   String SrvLog = (String)IdcbServeurLogique.getSelectedItem() ;

   for (i = 0 ; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_ASSOC) ; i++)
    {
     if (i == NumeroSelected)
      continue ;
         CfgAssociation Assoc = (CfgAssociation)ConfigEditee.getItem(LstConfigClient.OBJECT_ASSOC, i) ;
     if (Assoc.m_LogSrvName.equals(SrvLog))
      return true ;
    }
   return false ;
 }

 /**
  * Validate and cancel close the dialog only through validateDlgBox or abortDlgBox; help leaves it
  * open.
  */
 public void actionPerformed (ActionEvent e)
  {
   if (e.getActionCommand() == AC_BTN_OK)
    validateDlgBox() ;
   else if (e.getActionCommand() == AC_BTN_CANCEL)
    abortDlgBox() ;
   else if (e.getActionCommand() == AC_BTN_HELP)
    {
     BrowserControl bc = new BrowserControl() ;

     // The French help page is shown only when the default locale's language is French; every
     // other language gets the English page.
     if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
         bc.displayURL("definir_une_association_whrnjv.htm") ;
     else
         bc.displayURL("defining_links_between_log_srv_and_phy_srv_whrnjvu.htm") ;
    }
  }
}
