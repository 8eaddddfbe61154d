package com.quasato.adelia.configuration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

class GraLstAssociation implements iGraLst
{
  // Messages I18N
  private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");
  private static final String ID_TITRE_ONGLET_ASSOC      = res.getString("ID_TITRE_ONGLET_ASSOC");
  private static final String ID_HLP_ONGLET_ASSOC        = res.getString("ID_HLP_ONGLET_ASSOC");
  private static final String ID_TITRE_COL_SRVLOG_NOM    = res.getString("ID_TITRE_COL_SRVLOG_NOM");
  private static final String ID_TITRE_COL_SRVLOG_DES    = res.getString("ID_TITRE_COL_SRVLOG_DES");
  private static final String ID_TITRE_COL_SRVPHY_NOM    = res.getString("ID_TITRE_COL_SRVPHY_NOM");
  private static final String ID_TITRE_COL_SRVPHY_DES    = res.getString("ID_TITRE_COL_SRVPHY_DES");
  private static final String ID_TITRE_COL_BD_UTILISEE   = res.getString("ID_TITRE_COL_BD_UTILISEE");
  private static final String ID_TITRE_COL_IGNORE_COMMIT = res.getString("ID_TITRE_COL_IGNORE_COMMIT");
  private static final String ID_TITRE_ATTENTION         = res.getString("ID_TITRE_ATTENTION");
  private static final String ID_MSG_SUPPR_E_GLLMT       = res.getString("ID_MSG_SUPPR_E_GLLMT");
  private static final String ID_MSG_ASSOC_GLLMT         = res.getString("ID_MSG_ASSOC_GLLMT");
  private static final String ID_STAR_ALL                = res.getString("ID_STAR_ALL");
  private final String[] TITRES_COLONNES =
  {
    ID_TITRE_COL_SRVLOG_NOM,
    ID_TITRE_COL_SRVLOG_DES,
    ID_TITRE_COL_SRVPHY_NOM,
    ID_TITRE_COL_SRVPHY_DES,
    ID_TITRE_COL_BD_UTILISEE,
    ID_TITRE_COL_IGNORE_COMMIT
  };

  private ImageIcon IconeOngletGood; // Icones de l'onglet
  private ImageIcon IconeOngletBad;
  LstConfigClient ConfigEditee;        // Donnees a editer
  private JFrame FrameAppli;             // Fenetre generale de l'application
  JTable TableAssoc;
  private EditWindow FenetreOnglets;
  private ImageIcon SmallIconGood;    // Icones pour les cellules de la 1ere colonne
  private ImageIcon SmallIconBad;
  AssocTableModel ModeleTableAssoc;
  static Class stringClass;

  /**
   * Creation et initialisation (avec les donnees a editer) de l'objet generant la partie graphique de la liste.
   * @param GeneraleFrame pointeur sur la fenetre generale de l'application
   * @param EditedConfiguration donnees a editer
   */
  public GraLstAssociation( JFrame GeneraleFrame, LstConfigClient EditedConfiguration )
  {
    FrameAppli = GeneraleFrame;
    ConfigEditee = EditedConfiguration;

    // Pour avoir des icones sur la premiere colonne de resultat
    ClassLoader cl = this.getClass().getClassLoader();
    IconeOngletGood  =  null;
    IconeOngletBad   =  null;
    // getClassLoader can return null for classes loaded by the bootstrap loader. In that case, and
    // when a resource is missing, the tab icons stay null.
    if ( cl != null )
    {
      URL IconURL1 = cl.getResource( "com/quasato/adelia/configuration/CfgAssocGood.gif" );
      if ( IconURL1 != null )
      {
        IconeOngletGood = new ImageIcon( IconURL1 );
      }
      URL IconURL2 = cl.getResource( "com/quasato/adelia/configuration/CfgAssocBad.gif" );
      if ( IconURL2 != null )
      {
        IconeOngletBad = new ImageIcon( IconURL2 );
      }
    }
  }

  /**
   * Impose la creation et l'initialisation de l'objet generant la partie graphique de la liste.
   */
  public final JTable createGraphicalList( EditWindow MainWindow, javax.swing.JTabbedPane TabbedWindow )
  {
    FenetreOnglets = MainWindow;

    // creation du modele de la table des associations
    ModeleTableAssoc = new AssocTableModel( this );
    TableAssoc = new JTable( ModeleTableAssoc );
    // About 500x70 pixels, which leaves room for only a few visible rows before the scroll pane
    // takes over.
    TableAssoc.setPreferredScrollableViewportSize( new Dimension( 500, 70 ) );
    TableAssoc.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

    // les icones pour cette colonne, devant le serveur logique, servent d'indication sur la
    // validite des serveurs de la ligne
    SmallIconGood = null;
    SmallIconBad = null;
    TableCellRenderer TabRenderer = new StringWithIconRenderer( this );
    // The renderer is registered for String. All columns report String through getColumnClass, so
    // it applies to every column. stringClass caches the lookup across calls.
    TableAssoc.setDefaultRenderer( stringClass==null ? (stringClass= classForName("java.lang.String")):stringClass, TabRenderer );
    
    JPanel PageAjoutee = new JPanel();
    JScrollPane scrollPane = new JScrollPane(TableAssoc);
    // on rajoute en codant directement le menu contextuel
    scrollPane.getViewport().addMouseListener( MainWindow.MenuListener );
    PageAjoutee.setLayout(new BorderLayout());
    PageAjoutee.add(scrollPane);
    // The tab icon may be null if CfgAssocGood.gif was not found. addTab accepts a null icon.
    TabbedWindow.addTab( ID_TITRE_ONGLET_ASSOC, IconeOngletGood, PageAjoutee, ID_HLP_ONGLET_ASSOC );

    // Listener sur header de table : tri de la liste selon la colonne cliquee
    JTableHeader tb = TableAssoc.getTableHeader();

    tb.addMouseListener( new java.awt.event.MouseAdapter()
      {
        // Each column keeps its own direction flag, so repeated clicks on one column alternate
        // ascending and descending. The first click on a column sorts ascending.
        boolean sens = false;
        boolean sens0 = false;
        boolean sens1 = false;
        boolean sens2 = false;
        boolean sens3 = false;
        boolean sens4 = false;
        public void mouseClicked( java.awt.event.MouseEvent event )
        {
          // The array holds references to the existing associations, so they survive being removed
          // from the list below and are added back in sorted order.
          ObjetTri[] objTri = new ObjetTri[ ConfigEditee.getListeSize( LstConfigClient.OBJECT_ASSOC ) ];
          int tableColumn = TableAssoc.columnAtPoint( event.getPoint() );
          int modelColumn = TableAssoc.convertColumnIndexToModel( tableColumn );
          // Column 5 and clicks outside any column (index -1) leave sens as it was. compareTo then
          // returns 0 for every pair, and the stable object sort keeps the current order.
          switch ( modelColumn )
          {
          case 0:
            sens0 = !sens0;
            sens = sens0;
            break;
          case 1:
            sens1 = !sens1;
            sens = sens1;
            break;
          case 2:
            sens2 = !sens2;
            sens = sens2;
            break;
          case 3:
            sens3 = !sens3;
            sens = sens3;
            break;
          case 4:
            sens4 = !sens4;
            sens = sens4;
            break;
          }
          for ( int i = 0 ; i < ConfigEditee.getListeSize( LstConfigClient.OBJECT_ASSOC ) ; i++ )
          {
            objTri[ i ] = new ObjetTri( ( CfgAssociation ) ConfigEditee.getItem( LstConfigClient.OBJECT_ASSOC, i ), modelColumn, sens );
          }
          java.util.Arrays.sort( objTri );

          // Removing index 0 once per element empties the association list (list 3) before it is
          // refilled in sorted order.
          for ( int i = 0 ; i < objTri.length ; i++ )
          {
            ConfigEditee.deleteItem( LstConfigClient.OBJECT_ASSOC, 0 );
          }
          for ( int i = 0 ; i < objTri.length ; i++ )
          {
            ConfigEditee.addItem( LstConfigClient.OBJECT_ASSOC, objTri[ i ].m_assoc );
          }
          // The view is refreshed only after the list has been rebuilt.
          ModeleTableAssoc.fireTableDataChanged();
        }
      }
    );

    return TableAssoc;
  }

  /**
   * Indique si un item est actuellement selectionne par le user
   * @return true si la selection est valide
   */
  public final boolean hasASelectedItem()
  {
    // Retourner faux si pas de selection courante
    return ( TableAssoc.getRowCount() != 0 && TableAssoc.getSelectedRowCount() != 0 );
  }

  /**
   * Impose la suppression de l'item actuellement selectionne
   * @return true si la selection est supprimee
   */
  public final boolean deleteSelectedItem()
  {
    // Recuperer l'index de la ligne selectionnee
    int i = TableAssoc.getSelectedRow();
    // The table has no sorter here, so the selected view row is used directly as the index in
    // association list 3.
    if ( i != -1 )
    {
      CfgAssociation Assoc =
              ( CfgAssociation ) ConfigEditee.getItem( LstConfigClient.OBJECT_ASSOC, i );
      // The message shows both names joined by a quoted arrow. The surrounding quotes and wording
      // come from the resource strings.
      String Texte = ID_MSG_ASSOC_GLLMT + Assoc.m_LogSrvName + "\" <-> \""
              + Assoc.m_PhySrvName + ID_MSG_SUPPR_E_GLLMT;
      int Res = JOptionPane.showConfirmDialog( FrameAppli, Texte,
                                                      ID_TITRE_ATTENTION, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
      // Refusing the confirmation returns false even though a row was selected, and nothing is
      // deleted.
      if ( Res != JOptionPane.YES_OPTION )
      {
        return false;
      }

      // Demander la suppression dans les donnees a sauver
      ConfigEditee.deleteItem( LstConfigClient.OBJECT_ASSOC, i );

      //Indiquer a la JTable que les donnees ont change
      TableAssoc.revalidate();
      TableAssoc.repaint();

      // Gerer la selection
      TableAssoc.clearSelection();
    }
    return ( i != -1 );
  }

  /**
   * Impose la modification de l'item actuellement selectionne
   * @return true si la selection est modifiee
   */
  public final boolean modifySelectedItem() throws Exception
  {
    // Afficher un curseur Waiting
    FrameAppli.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
    DlgBoxAssociation DlgBox = new DlgBoxAssociation( FrameAppli, ConfigEditee );
    // The selected row may be -1 when nothing is selected. Handling that value is left to the
    // dialog.
    boolean validation = DlgBox.editAndModify( TableAssoc.getSelectedRow() );
    if ( validation )
    {
      //Indiquer a la JTable que les donnees ont change
      TableAssoc.revalidate();
      TableAssoc.repaint();
    }
    FrameAppli.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    return validation;
  }

  /**
   * Impose l'ajout d'un item a la liste geree
   * @return true si un item a ete cree
   */
  public final boolean createNewItem() throws Exception
  {
    // Creer une nouvelle association
    CfgAssociation NewAssoc = new CfgAssociation();

    // Afficher un curseur Waiting
    FrameAppli.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
    DlgBoxAssociation DlgBox = new DlgBoxAssociation( FrameAppli, ConfigEditee );
    // The new association is added to the list only when the dialog was confirmed. If it was
    // cancelled, the object is dropped.
    boolean validation = DlgBox.editAndCreate( NewAssoc );
    if ( validation )
    {
      // Demander la creation dans les donnees a sauver
      ConfigEditee.addItem( LstConfigClient.OBJECT_ASSOC, NewAssoc );
      //Indiquer a la JTable que les donnees ont change
      TableAssoc.revalidate();
      TableAssoc.repaint();
    }
    FrameAppli.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    return validation;
  }

  /**
   * Ouvre l'aide en ligne du browser par defaut contextuelle a la partie de la configuration
   * visualise
   */
  public final void displayContextualHelp()
  {
    com.quasato.adelia.common.BrowserControl bc = new com.quasato.adelia.common.BrowserControl();
    // A French default locale opens the French help page. Every other language gets the English
    // page.
    if ( Locale.getDefault().getLanguage().compareToIgnoreCase( "fr" ) == 0 )
    {
      bc.displayURL( "configurer_un_poste_client_onglet_associations_whrnjv.htm" );
    }
    else
    {
      bc.displayURL( "configuring_client_machines_links_tab_whrnjvu.htm" );
    }
  }

  private boolean isACorrectLogicalServer( int Ligne )
  {
    CfgAssociation Assoc = ( CfgAssociation ) ConfigEditee.getItem( LstConfigClient.OBJECT_ASSOC, Ligne );

    // Cas de l'etoile toutes les bases
    if ( Assoc.m_LogSrvName.compareTo( ID_STAR_ALL ) == 0 )
    {
      return true;
    }

    for ( int i=0; i<ConfigEditee.getListeSize( LstConfigClient.OBJECT_SRVLOG ); i++ )
    {
      CfgLogicalServer SvrLog = ( CfgLogicalServer ) ConfigEditee.getItem( LstConfigClient.OBJECT_SRVLOG, i );
      if ( SvrLog.m_Name.compareTo( Assoc.m_LogSrvName ) == 0 )
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A physical server name is valid if it matches an entry in either list 2 or list 4. The casts
   * show these lists hold plain and HTTP physical servers.
   */
  private boolean isACorrectPhysicalServer( int Ligne )
  {
    CfgAssociation Assoc = ( CfgAssociation ) ConfigEditee.getItem( LstConfigClient.OBJECT_ASSOC, Ligne );
    for ( int i=0; i<ConfigEditee.getListeSize( LstConfigClient.OBJECT_SRVPHY_TCP ); i++ )
    {
      CfgPhysicalServer SvrPhy = ( CfgPhysicalServer ) ConfigEditee.getItem( LstConfigClient.OBJECT_SRVPHY_TCP, i );
      if ( SvrPhy.m_Name.compareTo( Assoc.m_PhySrvName ) == 0 )
      {
        return true;
      }
    }
    for ( int i=0; i<ConfigEditee.getListeSize( LstConfigClient.OBJECT_SRVPHY_HTTP ); i++ )
    {
      CfgPhysicalServerHttp SvrPhyHttp =
              ( CfgPhysicalServerHttp ) ConfigEditee.getItem( LstConfigClient.OBJECT_SRVPHY_HTTP, i );
      if ( SvrPhyHttp.m_Name.compareTo( Assoc.m_PhySrvName ) == 0 )
      {
        return true;
      }
    }
    return false;
  }


  /**
   * Modele de donnees de la table des associations, non editable.
   */
  static class AssocTableModel extends AbstractTableModel
  {
    private final GraLstAssociation outer;

    private AssocTableModel( GraLstAssociation outer )
    {
      this.outer = outer;
    }

    public int getColumnCount()
    {
      return outer.TITRES_COLONNES.length;
    }

    public int getRowCount()
    {
      return outer.ConfigEditee.getListeSize( LstConfigClient.OBJECT_ASSOC );
    }

    public String getColumnName( int col )
    {
      return outer.TITRES_COLONNES[ col ];
    }

    public Object getValueAt( int row, int col )
    {
      CfgAssociation Assoc =
              ( CfgAssociation ) outer.ConfigEditee.getItem( LstConfigClient.OBJECT_ASSOC, row );
      // retourner la valeur de la colonne
      Object Objet;
      switch ( col )
      {
        case 0:
          Objet = Assoc.m_LogSrvName;
          break;
        case 1:
          Objet = Assoc.m_LogSrvDescription;
          break;
        case 2:
          Objet = Assoc.m_PhySrvName;
          break;
        case 3:
          Objet = Assoc.m_PhySrvDescription;
          break;
        case 4:
          Objet = Assoc.m_UsedDB;
          break;
        // Any column index from 5 upward shows the ignore-commit flag.
        default:
          if ( Assoc.m_IgnoreCommit )
          {
            Objet = "Oui";
          }
          else
          {
            Objet = "Non";
          }
          break;
      }
      return Objet;
    }

    public Class getColumnClass( int c )
    {
      // All values are Strings, including the ignore-commit flag, which is shown as the text
      // Oui/Non.
      return getValueAt( 0, c ).getClass(); // Toujours String
    }

    public boolean isCellEditable( int row, int col )
    {
      return false;
    }
  }

  /**
   * Composant personnalise, descendant de DefaultTableCellRenderer, pour afficher un String et une icone devant,
   * selon la ligne.
   */
  private static class StringWithIconRenderer extends DefaultTableCellRenderer
  {
    private final GraLstAssociation outer;

    private StringWithIconRenderer( GraLstAssociation outer )
    {
      this.outer = outer;
    }

    public Component getTableCellRendererComponent(JTable Table, Object Couleur, boolean IsSelected, boolean HasFocus, int Ligne, int Colonne)
    {
      // Verifier si les serveurs de l'association sont corrects
      boolean ServeursOk =
              outer.isACorrectLogicalServer( Ligne ) && outer.isACorrectPhysicalServer( Ligne );

      // Recuperer un composant standard de rendu de cellule
      JLabel NewLabel = ( JLabel ) super.getTableCellRendererComponent(Table, Couleur, IsSelected, HasFocus, Ligne, Colonne);

      // Afficher en rouge les lignes pas ok
      if ( !ServeursOk )
      {
        NewLabel.setForeground( Color.red );
      }
      else
      {
        // Couleur standard selon la selection
        if ( IsSelected )
        {
          NewLabel.setForeground( Table.getSelectionForeground() );
        }
        else
        {
          NewLabel.setForeground( UIManager.getColor( "Label.foreground" ) );
        }
      }

      // The renderer is one shared label reused for every cell. The icon and foreground are
      // therefore set on every call, otherwise one cell's state would carry over to the next cell.
      if ( Colonne == 0 )
      {
        // The small icons are built once, on the first render of column 0. They are square, sized
        // to that row's height, for example 16x16 for a 16-pixel row. createGraphicalList resets
        // them to null so that a new table scales them again.
        if ( outer.SmallIconGood == null )
        {
          Image MonImageGood = null;
          Image MonImageBad = null;
          if ( outer.IconeOngletGood != null )
          {
            MonImageGood = outer.IconeOngletGood.getImage();
          }
          if ( outer.IconeOngletBad != null )
          {
            MonImageBad = outer.IconeOngletBad.getImage();
          }
          // Generation des 2 icones
          java.awt.Rectangle Rect = Table.getCellRect( Ligne, Colonne, true );
          outer.SmallIconGood = MonImageGood == null ? null :
                  new ImageIcon( MonImageGood.getScaledInstance( Rect.height, Rect.height, Image.SCALE_DEFAULT ) );
          outer.SmallIconBad = MonImageBad == null ? null :
                  new ImageIcon( MonImageBad.getScaledInstance( Rect.height, Rect.height, Image.SCALE_DEFAULT ) );
        }

        // Affecter au composant standard de rendu de cellule l'icone appropriee
        if ( ServeursOk )
        {
          NewLabel.setIcon( outer.SmallIconGood );
        }
        else
        {
          NewLabel.setIcon( outer.SmallIconBad );
        }
      }
      else
      {
        NewLabel.setIcon( null );
      }
      return NewLabel;
    }
  }

  // Element de tri d'une association selon une colonne et un sens
  class ObjetTri implements Comparable
  {
    CfgAssociation m_assoc;
    int m_numColATrier;
    boolean m_sens;
    ObjetTri( CfgAssociation assoc, int numCol, boolean sens )
    {
      m_assoc = assoc;
      m_numColATrier = numCol;
      m_sens = sens;
    }
    public int compareTo( Object other )
    {
      ObjetTri tmp = ( ObjetTri ) other;
      switch ( m_numColATrier )
      {
        case 0:
          if ( m_sens )
          {
            return ( m_assoc.m_LogSrvName.compareTo( tmp.m_assoc.m_LogSrvName ) );
          }
          return ( m_assoc.m_LogSrvName.compareTo( tmp.m_assoc.m_LogSrvName ) ) * ( -1 );
        case 1:
          if ( m_sens )
          {
            return ( m_assoc.m_LogSrvDescription.compareTo( tmp.m_assoc.m_LogSrvDescription ) );
          }
          return ( m_assoc.m_LogSrvDescription.compareTo( tmp.m_assoc.m_LogSrvDescription ) ) * ( -1 );
        case 2:
          if ( m_sens )
          {
            return ( m_assoc.m_PhySrvName.compareTo( tmp.m_assoc.m_PhySrvName ) );
          }
          return ( m_assoc.m_PhySrvName.compareTo( tmp.m_assoc.m_PhySrvName ) ) * ( -1 );
        case 3:
          if ( m_sens )
          {
            return ( m_assoc.m_PhySrvDescription.compareTo( tmp.m_assoc.m_PhySrvDescription ) );
          }
          return ( m_assoc.m_PhySrvDescription.compareTo( tmp.m_assoc.m_PhySrvDescription ) ) * ( -1 );
        case 4:
          if ( m_sens )
          {
            return ( m_assoc.m_UsedDB.compareTo( tmp.m_assoc.m_UsedDB ) );
          }
          return ( m_assoc.m_UsedDB.compareTo( tmp.m_assoc.m_UsedDB ) ) * ( -1 );
      }
      return 0;
    }
  }

  /**
   * The checked ClassNotFoundException is turned into an Error, so callers need no try block. For
   * java.lang.String this lookup cannot fail.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
