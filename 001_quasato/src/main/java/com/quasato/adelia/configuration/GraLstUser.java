/*
 * Builds and runs the users tab of a server-configuration editor: an authentication-mode panel
 * with LDAP fields above a read-only table of users, and a log-file field below. The table reads
 * straight from the edited LstConfigServer through UserTableModel, and StringWithIconRenderer
 * colours each row and adds a status icon from the user's m_Alive flag. Header clicks sort the
 * configuration's user list in place through ObjetTri. Create, modify and delete go through
 * DlgBoxUser or a confirmation dialog before changing that same list. The item and key listeners
 * mark the configuration as modified and keep field editability in step with the chosen mode, and
 * ValidLdap copies the fields back into the CfgLdap record.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BrowserControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Provides the iGraLst list operations for users and is also the listener for its own radio
 * buttons, checkbox and text fields; createGraphicalList must run before any method that uses
 * TableUser.
 */
class GraLstUser implements iGraLst,ItemListener,KeyListener
{
// avec ressource
protected static  ResourceBundle res=ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");
/**
 * These labels are read from the bundle once, when the class is initialised;
 * ResourceBundle.getString throws MissingResourceException for an absent key, which would make
 * class initialisation fail.
 */
protected static final String ID_TITRE_ONGLET_USER=res.getString("ID_TITRE_ONGLET_USER");
protected static final String ID_HLP_ONGLET_USER=res.getString("ID_HLP_ONGLET_USER");
protected static final String ID_TITRE_COL_NOM=res.getString("ID_TITRE_COL_NOM");
protected static final String ID_TITRE_COL_DESIGNATION=res.getString("ID_TITRE_COL_DESIGNATION");
protected static final String ID_TITRE_COL_CONTEXT=res.getString("ID_TITRE_COL_CONTEXT");
protected static final String ID_TITRE_ATTENTION=res.getString("ID_TITRE_ATTENTION");
protected static final String ID_MSG_SUPPR_GLLMT=res.getString("ID_MSG_SUPPR_GLLMT");
protected static final String ID_MSG_USER_GLLMT=res.getString("ID_MSG_USER_GLLMT");
protected static final String ID_TXT_ADELIA=res.getString("ID_TXT_ADELIA");
protected static final String ID_TXT_LDAP=res.getString("ID_TXT_LDAP");
protected static final String ID_TXT_LDAP_SSL=res.getString("ID_TXT_LDAP_SSL");
protected static final String ID_TXT_LDAP_NEGOCIE=res.getString("ID_TXT_LDAP_NEGOCIE");
protected static final String ID_TXT_MODE=res.getString("ID_TXT_MODE");
protected static final String ID_TXT_SERVER_LDAP=res.getString("ID_TXT_SERVER_LDAP");
protected static final String ID_TXT_PORT=res.getString("ID_TXT_PORT");
protected static final String ID_TXT_MASQUE=res.getString("ID_TXT_MASQUE");
protected static final String ID_TXT_FICHIER_TRACE_LDAP=res.getString("ID_TXT_FICHIER_TRACE_LDAP");
protected static final String ID_TXT_DOMAINE_DFT=res.getString("ID_TXT_DOMAINE_DFT");
protected static final String ID_TXT_CONTEXTE=res.getString("ID_TXT_CONTEXTE");
protected static final String ID_TXT_DEFAULT_LDAP=res.getString("ID_TXT_DEFAULT_LDAP");
// fin ressource
// Propriétés de classe
private final String[]       TITRES_COLONNES= {ID_TITRE_COL_NOM,
                                               ID_TITRE_COL_DESIGNATION,
                                               ID_TITRE_COL_CONTEXT};
/**
 * These three icons stay null when their image resource is not found, so every later use checks
 * for null first.
 */
private ImageIcon            IconeOngletListe;   // icone de l'onglet
private ImageIcon            IconeOngletUserGood;   // icone de l'onglet
private ImageIcon            IconeOngletUserBad;   // icone de l'onglet
/**
 * The table model reads rows from this object on every call, so the list is the single store for
 * the table's content.
 */
LstConfigServer       ConfigEditee;       // Configuration en cours d'édition
private JFrame               FrameAppli;
JTable                TableUser;
private EditWindow           FenetreOnglets;
/**
 * These scaled copies of the good/bad icons are built lazily by the renderer the first time it
 * draws column 0, and createGraphicalList resets them to null.
 */
private ImageIcon            SmallIconUserGood;
private ImageIcon            SmallIconUserBad;
UserTableModel        ModeleTableUser;
private JRadioButton         RDBmodeAdelia=new JRadioButton(ID_TXT_ADELIA);
private JRadioButton         RDBmodeLdap=new JRadioButton(ID_TXT_LDAP);
private JRadioButton         RDBmodeLdapSsl=new JRadioButton(ID_TXT_LDAP_SSL);
private JRadioButton         RDBmodeLdapSasl=new JRadioButton(ID_TXT_LDAP_NEGOCIE);
private JLabel               txtMode=new JLabel(ID_TXT_MODE);
private JLabel               txtHost=new JLabel(ID_TXT_SERVER_LDAP);
private JLabel               txtPort=new JLabel(ID_TXT_PORT);
private JLabel               txtMask=new JLabel(ID_TXT_MASQUE);
private JLabel               txtLog=new JLabel(ID_TXT_FICHIER_TRACE_LDAP);
private JLabel               txtDomain=new JLabel(ID_TXT_DOMAINE_DFT);
private JLabel               txtContextDefault=new JLabel(ID_TXT_CONTEXTE);
private JTextField           IdefHost=new JTextField();
private JTextField           IdefPort=new JTextField();
private JTextField           IdefMask=new JTextField();
private JTextField           IdefDomain=new JTextField();
private JTextField           IdefLog=new JTextField();
private JTextField           IdefContextDefault=new JTextField();
private JCheckBox            CheckDefaultLdap=new JCheckBox(ID_TXT_DEFAULT_LDAP);
/**
 * Putting the four mode radio buttons in this group makes selecting one deselect the others.
 */
private ButtonGroup          group=new ButtonGroup();
/**
 * This is the LDAP record that itemStateChanged and ValidLdap write into.
 */
private CfgLdap              Ldap;

//---------------------------------------------------------------------------
public GraLstUser(JFrame GeneraleFrame, LstConfigServer EditedConfiguration)
{
 FrameAppli=GeneraleFrame;
 ConfigEditee=EditedConfiguration;
 Ldap=ConfigEditee.getLdapInfo();

 IconeOngletListe=null;
 IconeOngletUserGood=null;
 IconeOngletUserBad=null;
 // getClassLoader can return null for a class loaded by the bootstrap loader; the icons then stay
 // null and the tab and cells show no image.
 ClassLoader cl = getClass().getClassLoader();
  if (cl != null)
    {
     // A missing image leaves its icon null; addTab accepts a null icon, so the tab is still
     // added.
     URL IconURL1 = cl.getResource("com/quasato/adelia/configuration/CfgUserListe.gif");
     if (IconURL1 != null)
       {IconeOngletListe = new ImageIcon(IconURL1);}
     URL IconURL2 = cl.getResource("com/quasato/adelia/configuration/CfgUserGood.gif");
     if (IconURL2 != null)
       {IconeOngletUserGood = new ImageIcon(IconURL2);}
     URL IconURL3 = cl.getResource("com/quasato/adelia/configuration/CfgUserBad.gif");
     if (IconURL3 != null)
       {IconeOngletUserBad = new ImageIcon(IconURL3);}
    }
} // Fin Constructeur



///////////////////////// Méthodes héritées de l'interface

//---------------------------------------------------------------------------
public final JTable createGraphicalList(EditWindow MainWindow,
                                           JTabbedPane TabbedWindow)
//---------------------------------------------------------------------------
// CréationG de la liste graphique.
{
 // panelTxt and panelIdef are both seven-row grids that pair each label with its input by
 // position, so the add calls below must stay in matching order in both columns.
 JPanel                      panelLdap = new JPanel(new BorderLayout());
 JPanel                      panelLog = new JPanel(new GridLayout(1,2,2,2));
 JPanel                      panelRdb = new JPanel(new GridLayout(1,4,2,2));
 JPanel                      panelTxt = new JPanel(new GridLayout(7,1,2,2));
 JPanel                      panelIdef = new JPanel(new GridLayout(7,1,2,2));

FenetreOnglets=MainWindow;
panelLdap.setBorder(BorderFactory.createTitledBorder("Mode Authentification"));
group.add(RDBmodeAdelia);
group.add(RDBmodeLdap);
group.add(RDBmodeLdapSsl);
group.add(RDBmodeLdapSasl);
panelRdb.add(RDBmodeAdelia);
panelRdb.add(RDBmodeLdap);
panelRdb.add(RDBmodeLdapSsl);
panelRdb.add(RDBmodeLdapSasl);
panelTxt.add(txtMode);
// The first row on the right holds the radio-button strip, which lines up with the txtMode label
// on the left.
panelIdef.add(panelRdb);
panelTxt.add(txtHost);panelIdef.add(IdefHost);
panelTxt.add(txtPort);panelIdef.add(IdefPort);
panelTxt.add(txtDomain);panelIdef.add(IdefDomain);
panelTxt.add(txtMask);panelIdef.add(IdefMask);
// The empty label fills the left cell so that the checkbox row stays aligned with its neighbours.
panelTxt.add(new JLabel(""));panelIdef.add(CheckDefaultLdap);
panelTxt.add(txtContextDefault);panelIdef.add(IdefContextDefault);
panelLog.add(txtLog);panelLog.add(IdefLog);

// Mode codes 0 to 3 select the Adelia, LDAP, LDAP SSL and negotiated buttons in that order; a
// stored value outside 0..3 leaves no button selected, and GetMode then reports 0.
CfgLdap dataLdap=ConfigEditee.getLdapInfo();
RDBmodeAdelia.setSelected(dataLdap.m_Mode==0);
RDBmodeLdap.setSelected(dataLdap.m_Mode==1);
RDBmodeLdapSsl.setSelected(dataLdap.m_Mode==2);
RDBmodeLdapSasl.setSelected(dataLdap.m_Mode==3);
// The LDAP fields are editable only in a non-zero mode, and the default-context field also needs
// the default-LDAP flag set.
IdefHost.setEditable(0 != dataLdap.m_Mode);
IdefPort.setEditable(0 != dataLdap.m_Mode);
IdefDomain.setEditable(0 != dataLdap.m_Mode);
IdefMask.setEditable(0 != dataLdap.m_Mode);
CheckDefaultLdap.setEnabled(0 != dataLdap.m_Mode);
IdefContextDefault.setEditable(0 != dataLdap.m_Mode && dataLdap.m_DefautLdap);
IdefHost.setText(dataLdap.m_Host);
IdefPort.setText(new Integer(dataLdap.m_Port).toString());
IdefDomain.setText(dataLdap.m_DefautDomain);
IdefMask.setText(dataLdap.m_DNFilter);
IdefLog.setText(dataLdap.m_Log);
IdefContextDefault.setText(dataLdap.m_DefautContext);
CheckDefaultLdap.setSelected(dataLdap.m_DefautLdap);

// Listeners are attached only after the initial values are set, so the setSelected and setText
// calls above do not mark the configuration as modified.
RDBmodeAdelia.addItemListener(this);
RDBmodeLdap.addItemListener(this);
RDBmodeLdapSsl.addItemListener(this);
RDBmodeLdapSasl.addItemListener(this);
CheckDefaultLdap.addItemListener(this);
// Typing in any of these fields, the log field included, only sets the modified marker; the values
// reach the CfgLdap record only when ValidLdap runs.
IdefHost.addKeyListener(this);
IdefPort.addKeyListener(this);
IdefDomain.addKeyListener(this);
IdefMask.addKeyListener(this);
IdefContextDefault.addKeyListener(this);
IdefLog.addKeyListener(this);

panelLdap.add(panelTxt,BorderLayout.WEST);
panelLdap.add(panelIdef,BorderLayout.CENTER);


// Neither the model nor the table copies data: row and cell values are fetched from ConfigEditee
// each time they are painted.
ModeleTableUser = new UserTableModel(this);
TableUser = new JTable(ModeleTableUser);
TableUser.setPreferredScrollableViewportSize(new Dimension(500, 70));
TableUser.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

// These are reset so that the renderer rebuilds the scaled icons at the row height of this newly
// built table.
SmallIconUserGood=null;
SmallIconUserBad=null;
TableCellRenderer TabRenderer=new StringWithIconRenderer(this);
// The renderer is registered for String.class, so it applies to the columns whose getColumnClass
// reports String.
TableUser.setDefaultRenderer(String.class, TabRenderer);

//Création de la JScrollPane qui va contenir la table
JPanel PageAjoutee=new JPanel(false);

JScrollPane scrollPane = new JScrollPane(TableUser);
// Clicks on the empty viewport area below the rows go to the main window's menu listener.
scrollPane.getViewport().addMouseListener(MainWindow.MenuListener);

//Ajout de la table au centre de la JScrollPane
PageAjoutee.setLayout(new BorderLayout());
PageAjoutee.add(panelLdap,BorderLayout.NORTH);
PageAjoutee.add(panelLog,BorderLayout.SOUTH);
PageAjoutee.add(scrollPane,BorderLayout.CENTER);

// Ajout de la page d'onglet construite
TabbedWindow.addTab(ID_TITRE_ONGLET_USER, IconeOngletListe, PageAjoutee,ID_HLP_ONGLET_USER);

//--------------------------------------------------------------------------------------------
// Gestion du tri par les entêtes de colonne

JTableHeader tb = TableUser.getTableHeader();
// Clicking a column header sorts the user list of the configuration itself, not just the view, and
// then refreshes the table.
tb.addMouseListener(
        new MouseAdapter() {

          // Each column keeps its own direction flag, which flips on every click on that column:
          // the first click gives true (ascending, by String.compareTo) and the next gives false
          // (descending). sens carries the chosen flag into ObjetTri.
          boolean sens = false;
          boolean sens0 = false;
          boolean sens1 = false;
          boolean sens2 = false;


          public void mouseClicked(MouseEvent event) {
            // The array is sized to the user count at the moment of the click.
            ObjetTri[] objTri = new ObjetTri[ConfigEditee.getListeSize(LstConfigServer.OBJECT_USER)];
            int tableColumn = TableUser.columnAtPoint(event.getPoint());
            // A click outside any column yields -1. No case matches, so sens keeps its last value,
            // ObjetTri.compareTo returns 0 for every pair, and the stable sort leaves the order
            // unchanged.
            int modelColumn = TableUser.convertColumnIndexToModel(tableColumn);
            switch (modelColumn) {
              case 0: sens0 = !sens0;
                      sens = sens0;
                      break;
              case 1: sens1 = !sens1;
                      sens = sens1;
                      break;
              case 2: sens2 = !sens2;
                      sens = sens2;
                      break;
             }

            for (int i = 0; i < ConfigEditee.getListeSize(LstConfigServer.OBJECT_USER);i++) {
              objTri[i] = new ObjetTri((CfgUser)ConfigEditee.
                  getItem(LstConfigServer.OBJECT_USER, i), modelColumn, sens);
            }

            // Arrays.sort on objects is stable, so users with equal keys keep their relative
            // order.
            Arrays.sort(objTri); //tri
            // Deleting index 0 once per user and then re-adding the users in sorted order rewrites
            // the list while keeping the same configuration object.
            for (int i = 0; i < objTri.length; i++) {
              ConfigEditee.deleteItem(LstConfigServer.OBJECT_USER, 0);
            }
            for (int i = 0; i < objTri.length; i++) {
              ConfigEditee.addItem(LstConfigServer.OBJECT_USER,objTri[i].m_user);
            }
            // This tells the JTable that every row may have changed, so it re-reads all cells
            // through the model.
            ModeleTableUser.fireTableDataChanged();
          }

        });

    // The table is returned so that the caller can route its menu actions to this list.
    return(TableUser);

} // Fin createGraphicalList

//---------------------------------------------------------------------------
public final boolean hasASelectedItem()
//---------------------------------------------------------------------------
// Retourne vrai si un item de la liste est sélectionné
{
// An empty table counts as having no selection, even if a stale selection remains.
if (TableUser.getRowCount()==0) return(false);
if (TableUser.getSelectedRowCount()==0) return(false);
else                           return(true);

}

//---------------------------------------------------------------------------
public final boolean deleteSelectedItem()
//---------------------------------------------------------------------------
// Supprime l'élément sélectionné de la liste.
{
 int    i;
 String Texte;
 int    Res;

  // The view row is used directly as the list index; no row sorter is installed, so view order
  // equals list order.
  i=TableUser.getSelectedRow();
  if (i!=-1)
    {
     CfgUser User=(CfgUser)ConfigEditee.getItem(LstConfigServer.OBJECT_USER,i);
     // The message is the prefix text, then the user's name, then the deletion suffix.
     Texte=(new StringBuffer(ID_MSG_USER_GLLMT).append(User.m_Name).append(ID_MSG_SUPPR_GLLMT).toString());
     Res=JOptionPane.showConfirmDialog(FrameAppli,
                   Texte,
                   ID_TITRE_ATTENTION,
                   JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
     // Any answer other than Yes, including closing the dialog, leaves the list untouched and
     // returns false.
     if (Res!=JOptionPane.YES_OPTION) return (false);
     
     ConfigEditee.deleteItem(LstConfigServer.OBJECT_USER,i);
     TableUser.revalidate();
     TableUser.repaint();
     // The selection is cleared because the old index now points at the next user, or past the
     // end.
     TableUser.clearSelection();

 }

 // Reaching this line means either no row was selected (false) or the deletion was confirmed
 // (true).
 return (i!=-1);
}


//---------------------------------------------------------------------------
public final boolean modifySelectedItem() throws Exception
//---------------------------------------------------------------------------
// Modifie l'élément sélectionné dans la liste.
   {
    // A wait cursor is shown while the dialog is built and open, and the default cursor is
    // restored afterwards.
    FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // Création / Mise à jour de la boite de dialogue
    DlgBoxUser DlgBox=new DlgBoxUser(FrameAppli,ConfigEditee);
    // The dialog receives the selected row index, which is -1 when nothing is selected.
    boolean validation=DlgBox.editAndModify(TableUser.getSelectedRow());
    if (validation)
    { // Mise à jour de la table des utilisateurs
      TableUser.revalidate();
      TableUser.repaint();
    }
    FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    return(validation);
    }

//---------------------------------------------------------------------------
public final boolean createNewItem() throws Exception
//---------------------------------------------------------------------------
// Modifie le nouvel élément dans la liste.
   {
    // The new user is added to the list only if the dialog is validated; on cancel it is
    // discarded.
    CfgUser NewUser=new CfgUser(); // On créé la nouvelle structure
    FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // Création / Mise à jour de la boite de dialogue
    DlgBoxUser DlgBox=new DlgBoxUser(FrameAppli,ConfigEditee);
    boolean validation=DlgBox.editAndCreate(NewUser);
    if (validation)
    { // Mise à jour de la table des utilisateurs
      // A validated user is appended at the end of the list, whatever header sort was applied
      // last.
      ConfigEditee.addItem(LstConfigServer.OBJECT_USER,NewUser);
      TableUser.revalidate();
      TableUser.repaint();

    }
    FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    return(validation);
    }

//---------------------------------------------------------------------------
  /* private method */
  private boolean isAValideUser(int Ligne)
  {
   // m_Alive makes the renderer draw the row in red and choose the bad icon when false.
   CfgUser User=(CfgUser)ConfigEditee.getItem(LstConfigServer.OBJECT_USER,Ligne);
   return (User.m_Alive);
  } // fin isAValide

//---------------------------------------------------------------------------
public final void displayContextualHelp()
//---------------------------------------------------------------------------
// Lance une fenêtre navigateur sur I'URL d u document d'aide contextuel
{
  BrowserControl bc=new BrowserControl();
  // Only a French default locale opens the French help page; every other language gets the English
  // one.
  if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr")==0)
     bc.displayURL("configurer_un_poste_srv_onglet_utilisateurs_whrnjv.htm".toString());
  else
     bc.displayURL("configuring_server_machines_the_users_tab_whrnjvu.htm".toString());
} // Fin displayContextualHelp

//---------------------------------------------------------------------------
public void keyPressed(KeyEvent event) {}
public void keyTyped(KeyEvent event){}
public void keyReleased(KeyEvent event)
//---------------------------------------------------------------------------
// Ecouteur de I'évènement "KeyReleased" sur les JTextFields
  {
   // The "[*] " prefix is added only on the first change, because m_ListeModified guards it; for
   // example, "Config" becomes "[*] Config" once and stays that way.
   if (!ConfigEditee.m_ListeModified)    // Si la fenêtre n'est pas marquée comme modifiée
   {
     FrameAppli.setTitle(new StringBuffer("[*] ").append(FrameAppli.getTitle()).toString());
     ConfigEditee.m_ListeModified=true;
   }
  }

//---------------------------------------------------------------------------
public void itemStateChanged(ItemEvent e)
//---------------------------------------------------------------------------
// Cliqué sur un CheckBox ou RadioButton ?
  {
   // The item source is used to tell radio-button changes apart from the checkbox.
   Object source=e.getItemSelectable();

   // Switching radio buttons fires a deselect event and a select event; the flag check keeps the
   // title from getting two prefixes.
   if (!ConfigEditee.m_ListeModified)    // Si la fenêtre n'est pas marquée comme modifiée
   {
     FrameAppli.setTitle(new StringBuffer("[*] ").append(FrameAppli.getTitle()).toString());
     ConfigEditee.m_ListeModified=true;
   }
   // This branch handles both the deselect and the select event of a switch, and reads the current
   // selection each time, so both passes leave the same result.
   if (source==RDBmodeAdelia || source==RDBmodeLdap || source==RDBmodeLdapSasl || source==RDBmodeLdapSsl)
   {
    IdefHost.setEditable(!RDBmodeAdelia.isSelected());
    IdefPort.setEditable(!RDBmodeAdelia.isSelected());
    IdefDomain.setEditable(!RDBmodeAdelia.isSelected());
    IdefMask.setEditable(!RDBmodeAdelia.isSelected());
    CheckDefaultLdap.setEnabled(!RDBmodeAdelia.isSelected());
    // Going back to Adelia mode blanks the LDAP fields and unticks the default-LDAP box, but keeps
    // the log-file text.
    if (RDBmodeAdelia.isSelected())
    {
     IdefHost.setText("");
     IdefPort.setText("");
     IdefDomain.setText("");
     IdefMask.setText("");
     CheckDefaultLdap.setSelected(false);
     IdefContextDefault.setText("");
     IdefContextDefault.setEditable(false);
    }
   }
   else if (source==CheckDefaultLdap)
   {
    // The default-context field is editable only when an LDAP mode is active and the box is
    // ticked; unticking it also empties the field.
    IdefContextDefault.setEditable(!RDBmodeAdelia.isSelected() && CheckDefaultLdap.isSelected());
    if (!CheckDefaultLdap.isSelected()) IdefContextDefault.setText("");
   }
   // The mode is written into the LDAP record at once, while the text fields are copied only by
   // ValidLdap.
   Ldap.m_Mode=GetMode();
  } // fin itemStateChanged

//-----------------------------------------------------------------------------
  protected void ValidLdap()
//-----------------------------------------------------------------------------
// Mise à jour des informations du Ldap Actif.
 {
  // Mise à jour de la variable du type de base LDAP
  Ldap.m_Mode=GetMode();
  // Copies every field into the shared CfgLdap record.
  Ldap.m_Host=IdefHost.getText();
  // Port text that is not an integer becomes 0; for example, the empty port left by switching to
  // Adelia stores 0.
  try
  {Ldap.m_Port=new Integer(IdefPort.getText());}
  catch(Exception e)
  {Ldap.m_Port=0;}
  Ldap.m_DefautDomain=IdefDomain.getText();
  Ldap.m_DNFilter=IdefMask.getText();
  Ldap.m_Log=IdefLog.getText();
  Ldap.m_DefautLdap=CheckDefaultLdap.isSelected();
  Ldap.m_DefautContext=IdefContextDefault.getText();
 } // Fin ValidLdap


//---------------------------------------------------------------------------
public int GetMode()
//---------------------------------------------------------------------------
// fonction que determine le mode par une valeur numérique
  {
  // Returns the same 0 to 3 codes that createGraphicalList reads, checking the buttons in order,
  // and returns 0 when none is selected.
  if (RDBmodeAdelia.isSelected())
    return 0;
  if (RDBmodeLdap.isSelected())
    return 1;
  if (RDBmodeLdapSsl.isSelected())
    return 2;
  if (RDBmodeLdapSasl.isSelected())
    return 3;
  return 0;
  }

/////////////////////////////////////////////////////////////////////////////
//                       Classes de la liste graphique
//////////////////////////////////////////////////////////////////////////////


//-----------------------------------------------------------------------------
 /*
  *  Modèle de la table : les données sont lues dans la configuration éditée.
  */
  static class UserTableModel extends AbstractTableModel
  //-----------------------------------------------------------------------------
    {

      /**
       * The model is a static nested class, so it keeps an explicit reference to the list object
       * whose configuration it reads.
       */
      private UserTableModel( GraLstUser outer ) {
        super();
        this.outer = outer;
      }

      public int getColumnCount() {return(outer.TITRES_COLONNES.length);}
      /**
       * The row count is read from the configuration on each call, so deletions, additions and
       * sorts show up after a repaint or data-changed event.
       */
      public int getRowCount()
                    {return(outer.ConfigEditee.getListeSize(LstConfigServer.OBJECT_USER));}

      //------------------------------------------------------------
      public String getColumnName(int col) {return (outer.TITRES_COLONNES[col]);}

      //------------------------------------------------------------
      public Object getValueAt(int row, int col)
                    {
                    // Column 0 gives the name and column 1 the description; any other index gives
                    // the context.
                    CfgUser Usr=(CfgUser) outer.ConfigEditee.getItem(LstConfigServer.OBJECT_USER,row);
                    Object  Objet;
                    switch (col)
                    {
                     case 0:
                      {Objet=Usr.m_Name;break;}
                     case 1:
                      {Objet=Usr.m_Description;break;}
                     default:
                      {Objet=Usr.m_Context;break;}
                    }
                    return(Objet);
                    }
      //------------------------------------------------------------
      /*
      * Classe des valeurs de la colonne, déduite de la première ligne.
      */
      public Class getColumnClass(int c)
      {
          // The column class is taken from the runtime class of that column's value in row 0.
          return getValueAt(0, c).getClass();
      }

      //------------------------------------------------------------
      /*
      * Table en lecture seule.
      */
      public boolean isCellEditable(int row, int col)
      {
          // Cells are never edited in place; changes go through DlgBoxUser in modifySelectedItem.
          return(false);
      }

    // end of class UserTableModel
  private final GraLstUser outer;
  }

//-----------------------------------------------------------------------------
//  Classe pour l'affichage graphique d'une ligne de la table
private static class StringWithIconRenderer extends DefaultTableCellRenderer
//-----------------------------------------------------------------------------
{
  /**
   * Like the model, the renderer holds the list object so that it can reach the user flags and the
   * shared icon fields.
   */
  private StringWithIconRenderer( GraLstUser outer ) {
    super();
    this.outer = outer;
  }

  /**
   * The parameter named Couleur is the cell value; it is passed unchanged to the superclass, which
   * displays it as text.
   */
  public Component getTableCellRendererComponent(
                   JTable Table, Object Couleur, boolean IsSelected,
                             boolean HasFocus, int Ligne, int Colonne )
    {
    JLabel   NewLabel;
    Rectangle Rect;

    // DefaultTableCellRenderer returns itself, a JLabel, so the same label is reconfigured for
    // every cell.
    NewLabel=(JLabel) super.getTableCellRendererComponent(
                   Table, Couleur, IsSelected, HasFocus, Ligne, Colonne);

    // Red for an inactive user overrides the selection colour, so such a row stays red even when
    // selected.
    if (!outer.isAValideUser(Ligne))
         {NewLabel.setForeground(Color.red);}
    else if (IsSelected)
         {NewLabel.setForeground(Table.getSelectionForeground());}
    else
         {NewLabel.setForeground(UIManager.getColor ("Label.foreground"));}

    // Because one label is reused for every cell, the icon must be cleared explicitly for the
    // other columns.
    if (Colonne==0)
    {
    // Both small icons are built once, as squares whose side is the row height; for example, a
    // 16-pixel row gives 16x16 icons.
    if (outer.SmallIconUserGood==null)
     // fabrication des petites icones OK / BAD pour la premiere colonne
     {
      Image MonImageGood=null;
      Image MonImageBad=null;
      if (outer.IconeOngletUserGood!=null) MonImageGood=outer.IconeOngletUserGood.getImage();
      if (outer.IconeOngletUserBad!=null) MonImageBad=outer.IconeOngletUserBad.getImage();
      // The rectangle includes inter-cell spacing, so its height is the full row height.
      Rect = Table.getCellRect(Ligne,Colonne,true);
      if (MonImageGood!=null) outer.SmallIconUserGood=new ImageIcon(MonImageGood.getScaledInstance(Rect.height,Rect.height,Image.SCALE_DEFAULT));
      if (MonImageBad!=null) outer.SmallIconUserBad=new ImageIcon(MonImageBad.getScaledInstance(Rect.height,Rect.height,Image.SCALE_DEFAULT));
     } // fin pas de petite icone
    // The chosen icon may be null when its image was not found, and the cell then shows text only.
    if (outer.isAValideUser(Ligne)) NewLabel.setIcon(outer.SmallIconUserGood);
                               else NewLabel.setIcon(outer.SmallIconUserBad);
    }
    else
    NewLabel.setIcon(null);

    // Rendu graphique modifié
    return(NewLabel);
   } // fin getRendererComponent

// end of StringWithIconRenderer class
  private final GraLstUser outer;
}


//-----------------------------------------------------------------------------
  class ObjetTri implements Comparable {
  /**
   * The user being sorted, carried so that the sorted array can be written back into the
   * configuration.
   */
  CfgUser m_user; // User à manipuler
  /**
   * The model column to sort on: 0 for name, 1 for description, 2 for context, and anything else
   * for no ordering.
   */
  int m_numColATrier;
  boolean m_sens;

  ObjetTri(CfgUser user, int numCol, boolean sens) {
    m_user = user;
    m_numColATrier = numCol;
    m_sens = sens;
  }

  /**
   * Compares by the receiver's column and direction using case-sensitive String.compareTo, negated
   * when m_sens is false. For example, "alice" against "bob" is negative ascending and positive
   * descending, and "Zed" sorts before "adam". Any other column index returns 0.
   */
  public int compareTo(Object o) {
    ObjetTri tmp = (ObjetTri)o;
    switch (m_numColATrier) {
      case 0: if (m_sens){return m_user.m_Name.compareTo(tmp.m_user.m_Name);}
              else{return m_user.m_Name.compareTo(tmp.m_user.m_Name) *(-1);}
      case 1: if (m_sens){return m_user.m_Description.compareTo(tmp.m_user.m_Description);}
              else {return m_user.m_Description.compareTo(tmp.m_user.m_Description) *(-1);
           }
      case 2: if (m_sens){return m_user.m_Context.compareTo(tmp.m_user.m_Context);}
              else{return m_user.m_Context.compareTo(tmp.m_user.m_Context) *(-1);}
      default: return 0;
    }
  }
}; // Fin de classe

} // fin GraLstUser
