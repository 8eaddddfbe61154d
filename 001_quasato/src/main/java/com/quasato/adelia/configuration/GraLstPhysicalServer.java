package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BrowserControl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

// Classe gérant l'onglet celui des serveurs physiques

class GraLstPhysicalServer implements iGraLst
{
  /**
   * The bundle and all the strings below are read when the class is initialised. A missing key
   * makes ResourceBundle.getString throw MissingResourceException at that point.
   */
  protected static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");

  // Constantes (titres d'onglet, tooltips, et autres tables constantes)
  protected static final String ID_TITRE_ONGLET_SRVPHY = res.getString("ID_TITRE_ONGLET_SRVPHY");
  protected static final String ID_HLP_ONGLET_SRVPHY = res.getString("ID_HLP_ONGLET_SRVPHY");
  protected static final String ID_TITRE_COL_NOM = res.getString("ID_TITRE_COL_NOM");
  protected static final String ID_TITRE_COL_DESIGNATION = res.getString("ID_TITRE_COL_DESIGNATION");
  protected static final String ID_TITRE_COL_HOTE_ADRIP = res.getString("ID_TITRE_COL_HOTE_ADRIP");
  protected static final String ID_TITRE_COL_PORT = res.getString("ID_TITRE_COL_PORT");
  protected static final String ID_TITRE_COL_PROFIL = res.getString("ID_TITRE_COL_PROFIL");
  protected static final String ID_TITRE_ATTENTION = res.getString("ID_TITRE_ATTENTION");
  protected static final String ID_MSG_SUPPR_GLLMT = res.getString("ID_MSG_SUPPR_GLLMT");
  protected static final String ID_MSG_SRVPHY_GLLMT = res.getString("ID_MSG_SRVPHY_GLLMT");

  // Modèle de table lié à l'onglet, et titres de ses colonnes
  private final String [] TITRES_COLONNES = new String [] {ID_TITRE_COL_NOM,
      										    		  ID_TITRE_COL_HOTE_ADRIP,
      										    		  ID_TITRE_COL_PORT,
      										    		  ID_TITRE_COL_PROFIL,
      										    		  ID_TITRE_COL_DESIGNATION};

  // contiendra l'icone associée à l'onglet
  private ImageIcon IconeOnglet;

  // Contiendra l'instance de la configuration en cours d'édition
  LstConfigClient ConfigEditee;

  private JFrame FrameAppli;

  // Contiendra la classe gérant la table.
  JTable TableSrvPhy;

  // contiendra la fenêtre mère de l'éditeur
  private EditWindow FenetreOnglets;

  // Petite icone, pour la table
  private ImageIcon SmallIcon;

  // Constructeur de la classe GraLstPhysicalServer
  public GraLstPhysicalServer(JFrame GeneraleFrame, LstConfigClient EditedConfiguration)
  {
    FrameAppli = GeneraleFrame;
    // stocke la structure décrivant la configuration en cours d'édition
    ConfigEditee = EditedConfiguration;
    // Récupere l'icone associée à l'onglet serveurs physiques
    ClassLoader cl = this.getClass().getClassLoader();
    // The icon stays null when there is no class loader or the resource is missing. The tab is
    // then added without an icon.
    IconeOnglet = null;
    if (cl != null)
    {
      // Nom de fichier en dur à l'emplacemlent des autres icones
      // Peut être mis en dur, car si pas d'icone, on laisse simplement vide
      URL IconURL = cl.getResource("com/quasato/adelia/configuration/CfgSrvPhysique.gif");
      if (IconURL != null)
        IconeOnglet = new ImageIcon(IconURL);
     }
  }

  /**
   * @param MainWindow 
   * @return javax.swing.JTable
   */
  // Methode permettant de créer un nouvel onglet graphique de paramètrage
  // Recoit la fenetre et le tabulateur. Renvoie la table associée
  public final JTable createGraphicalList(EditWindow MainWindow, JTabbedPane TabbedWindow)
  {
    FenetreOnglets = MainWindow;

    ModeleTableSrvPhy = new SrvPhyTableModel();
    TableSrvPhy = new JTable(ModeleTableSrvPhy);
    TableSrvPhy.setPreferredScrollableViewportSize(new Dimension(500, 70));

    // Uniquement la sélection d'une seule ligne à la fois
    TableSrvPhy.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Cleared so the renderer scales the icon again to this table's row height on its next paint.
    SmallIcon = null;

    // Renderer plaçant l'icone du serveur physique dans la première colonne
    TableCellRenderer TabRenderer = new StringWithIconRenderer();
    // String.class is looked up once and cached in stringClass. getColumnClass takes the type from
    // the first row's value, so this renderer only draws columns whose first value is a String.
    TableSrvPhy.setDefaultRenderer(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, TabRenderer);

    // Nouveau panneau nécessaire
    JPanel PageAjoutee = new JPanel(false);

    // Ajoute l'objet de la table dans l'onglet
    JScrollPane scrollPane = new JScrollPane(TableSrvPhy);
    // A listener on the viewport also catches clicks in the empty area below the last row.
    scrollPane.getViewport().addMouseListener(MainWindow.MenuListener);
    PageAjoutee.setLayout(new BorderLayout());
    PageAjoutee.add(scrollPane);

    TabbedWindow.addTab(ID_TITRE_ONGLET_SRVPHY, IconeOnglet, PageAjoutee, ID_HLP_ONGLET_SRVPHY);

    JTableHeader tb = TableSrvPhy.getTableHeader();

    // Tri de la liste par clic sur l'entête de colonne, le sens s'inverse à chaque clic
    tb.addMouseListener(new MouseAdapter()
    {
    	boolean sens = false;
    	boolean sens0 = false;
    	boolean sens1 = false;
    	boolean sens2 = false;
    	boolean sens3 = false;
    	boolean sens4 = false;
    	public void mouseClicked(MouseEvent event)
    	{
        	// The array is sized once from the current list, and every slot is filled below before
        	// sorting.
        	ObjetTri obj[] = new ObjetTri[ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_TCP)];
    		int modelColumn = TableSrvPhy.columnAtPoint(event.getPoint());
    		// Converts the view column to the model column, so the right field is sorted even
    		// after the user drags columns into another order.
    		modelColumn = TableSrvPhy.convertColumnIndexToModel(modelColumn);
    		// Each column keeps its own direction, so the first click on any column sorts it
    		// ascending, even after another column was sorted. Outside columns 0 to 4, sens keeps
    		// its last value.
    		switch (modelColumn)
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
			for(int i = 0; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_TCP);i++)
			{
				obj[i] = new ObjetTri((CfgPhysicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_TCP, i), modelColumn, sens);
			}
			// Arrays.sort on objects is stable, so servers with equal keys keep their relative
			// order.
			java.util.Arrays.sort(obj);
			// Always removes index 0, because each removal shifts the rest down. After obj.length
			// removals the list is empty and can be refilled in sorted order.
			for (int i = 0; i < obj.length; i++)
			{
				ConfigEditee.deleteItem(LstConfigClient.OBJECT_SRVPHY_TCP, 0);
			}
			for (int i = 0; i < obj.length; i++)
			{
				ConfigEditee.addItem(LstConfigClient.OBJECT_SRVPHY_TCP, obj[i].m_srvPhy);
			}
			// The model reads the list directly, so the table has to be told that every row may
			// have moved.
			ModeleTableSrvPhy.fireTableDataChanged();
		}
    });

    return TableSrvPhy;
  }

  /**
   * @return boolean
   *
   * Retourne VRAI si un objet est sélectionné. FAUX dans les autres cas (pas d'objet, ou pas de sélection
   */
  public final boolean hasASelectedItem()
  {
    // VRai si il a au moins un élément et qu'un soit sélectionné
    return TableSrvPhy.getRowCount() != 0 && TableSrvPhy.getSelectedRowCount() != 0;
  }

  /**
   * @return boolean
   *
   * Methode permettant de supprimer un objet de la liste. Recoit via le menu un signal
   * et agit en fonction. Le booléen de retour indique que l'interface est dans un état qui ne permet
   * pas la sauvegarde (en cas de suppression)
   */
  public final boolean deleteSelectedItem()
  {
    int i = TableSrvPhy.getSelectedRow();
    // -1 means no row is selected. No dialog is shown and false is returned.
    if (i != -1)
    {
      // Ok, alors on commence par supprimer le serveur.
      // Tout d'abord on lit l'objet pour ce serveur pour avoir son nom
      CfgPhysicalServer SvrPhy = (CfgPhysicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_TCP, i);

      // Puis on sort la boite disant "attention, tu vas supprimer le serveur xxxx"
      String Texte = ID_MSG_SRVPHY_GLLMT+SvrPhy.m_Name+""+ID_MSG_SUPPR_GLLMT;

      // Ouverture de boite de dialogue
      int Res = JOptionPane.showConfirmDialog(FrameAppli, Texte, ID_TITRE_ATTENTION, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      // Sortie si on n'a pas cliqué sur YES
      if (Res != JOptionPane.YES_OPTION)
        return false;

      // Suppression du serveur
      ConfigEditee.deleteItem(LstConfigClient.OBJECT_SRVPHY_TCP, i);

      // Et on force l'affichage. On désélectionne la ligne en cours
      TableSrvPhy.revalidate();
      TableSrvPhy.repaint();
      // Clears the whole selection, so no stale row index stays selected after the rows shift.
      TableSrvPhy.clearSelection();
    }

    // retourne VRAI si on a pu supprimer (i != -1)
    return (i != -1);
  }

  /**
   * @return boolean
   *
   * Methode permettant de modifier un objet de la liste. Recoit via le menu un signal
   * et agit en fonction. Le booléen de retour indique que l'interface est dans un état qui ne permet
   * pas la sauvegarde (en cas de suppression)
   */
  public final boolean modifySelectedItem()  throws Exception
  {
    // Ouvre la boite de dialogue
    FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    DlgBoxPhysicalServer DlgBox = new DlgBoxPhysicalServer(FrameAppli, ConfigEditee);
    int SelectedRow = TableSrvPhy.getSelectedRow();

    boolean validation = DlgBox.editAndModify(TableSrvPhy.getSelectedRow());
    if (validation)
    {
      // Force la mise à jour
      TableSrvPhy.revalidate();
      TableSrvPhy.repaint();
    }
    FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // Renvoi nouvel état de sauvegarde
    return validation;
  }

  /**
   * @return boolean
   *
   * Methode permettant de créer un nouvel objet de la liste. Recoit via le menu un signal
   * et agit en fonction. Le booléen de retour indique que l'interface est dans un état qui ne permet
   * pas la sauvegarde (en cas de suppression)
   */
  public final boolean createNewItem() throws Exception
  {
    // Crée un nouvel objet devant gérer le nom du serveur physique (issu de l'objet)
    CfgPhysicalServer NewServer = new CfgPhysicalServer();

    // Ouvre la boite de dialogue
    FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    DlgBoxPhysicalServer DlgBox = new DlgBoxPhysicalServer(FrameAppli, ConfigEditee);
    boolean validation = DlgBox.editAndCreate(NewServer);
    if (validation)
    {
      // Ajoute le nouvel objet à la liste
      ConfigEditee.addItem(LstConfigClient.OBJECT_SRVPHY_TCP, NewServer);

      // Force la mise à jour
      TableSrvPhy.revalidate();
      TableSrvPhy.repaint();
    }
    FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // Renvoi nouvel état de sauvegarde
    return validation;
  }

  /**
   * methode permettant d'afficher l'aide en ligne contextuelle
   */
  public final void displayContextualHelp()
  {
		// Lance l'aide contextuelle courante
		BrowserControl bc = new BrowserControl();
		// Only a default locale language of "fr" opens the French help page. Any other language
		// opens the English page.
		if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
			bc.displayURL("configurer_un_poste_client_onglet_serveurs_physiques_whrnjv.htm");
		else
			bc.displayURL("configuring_client_machines_phy_srv_tab_whrnjvu.htm");
  }

  /**
   * Force le rafraîchissement de la table
   */
  public void refreshTable()
  {
    ModeleTableSrvPhy.fireTableDataChanged();
  }

  // ----------------------------------------------------------
  // class SrvPhyTableModel
  // ----------------------------------------------------------
  //     Contient le modèle de la table affichage les serveurs physiques
  // ----------------------------------------------------------
  SrvPhyTableModel ModeleTableSrvPhy;
  static Class stringClass;

  private class SrvPhyTableModel extends AbstractTableModel
  {
    // Retourne le nombre de colonnes géré par le modèple de table
    public int getColumnCount()
    {
        // The column count comes from the titles array. getValueAt maps index 4 and any higher
        // index to the description.
        return TITRES_COLONNES.length;
    }

    // Retourne le nombre de lignes géré par le modèple de table
    public int getRowCount()
    {
        // Rows are read live from list 2, the list this class always casts to CfgPhysicalServer.
        // The model holds no copy of it.
        return ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_TCP);
    }

    // Retourne le nom d'une colonne
    public String getColumnName(int col)
    {
      return TITRES_COLONNES[col];
    }

    // Retourne la valeur placée dans une cellule.
    public Object getValueAt(int row, int col)
    {
      Object Objet;
      // Récupere l'objet de description du serveur pour la ligne demandée
      CfgPhysicalServer Srv = (CfgPhysicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_TCP, row);

      switch (col)
      {
      	case 0:
	        Objet = Srv.m_Name;
	        break;
      	case 1:
	        Objet = Srv.m_HostName;
	        break;
      	case 2:
	        Objet = Srv.m_Port;
	        break;
      	case 3:
	        Objet = Srv.m_User;
	        break;
      	default:
	        Objet = Srv.m_Description;
      }
      return Objet;
    }

    // On retourne le type d'une colonne, celui de la valeur de la première ligne
    public Class getColumnClass(int c)
    {
      return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
      // The table is read-only. Changes go through the create, modify and delete dialogs.
      return false;
    }
  }

  // ----------------------------------------------------------
  // class StringWithIconRenderer
  // ----------------------------------------------------------
  //     Permet d'afficher un objet inner qui contient l'icone correspondant
  //     au type du serveur physique
  // ----------------------------------------------------------
  private class StringWithIconRenderer extends DefaultTableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable Table, Object Couleur, boolean IsSelected, boolean HasFocus, int Ligne, int Colonne)
    {
      // récupere l'objet JLabel , l'objet d'origine
      JLabel NewLabel = (JLabel)super.getTableCellRendererComponent(Table, Couleur, IsSelected, HasFocus, Ligne, Colonne);

      // Place l'icone dans la première colonne
      if (Colonne == 0)
      {
        /// Crée l'icone uniquement si on ne possède pas encore de l'objet
        if (SmallIcon == null)
        {
          // Récupere l'image contenue dans l'object.
          Image MonImage = null;
          if (IconeOnglet != null)
            MonImage = IconeOnglet.getImage();

          // Connait taille de la case, l'icone prend la hauteur de la ligne
          Rectangle Rect = Table.getCellRect(Ligne, Colonne, true);

          // Crée l'icone, si l'image existe
          if (MonImage != null)
            SmallIcon = new ImageIcon(MonImage.getScaledInstance(Rect.height, Rect.height, Image.SCALE_DEFAULT));
        }
        NewLabel.setIcon(SmallIcon);
      }
      else
        NewLabel.setIcon(null);
      return NewLabel;
    }
  }

  // ------------------------------------------------------------------------------------
  // Charge une classe à partir de son nom
  // ------------------------------------------------------------------------------------
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked exception into an Error, so callers need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


/**
 * Wraps a server with the sort column and direction. All instances in one sort share both, so
 * comparisons stay consistent. If sens is false, the natural order is reversed by multiplying by
 * -1.
 */
class ObjetTri implements Comparable
{
	CfgPhysicalServer m_srvPhy;
	int m_numColATrier;
	boolean m_sens;
	ObjetTri(CfgPhysicalServer srvPhy, int numCol, boolean sens)
	{
		this.m_srvPhy = srvPhy;
		this.m_numColATrier = numCol;
		this.m_sens = sens;
	}

	public int compareTo(Object other)
	{
		ObjetTri tmp = (ObjetTri)other;
		switch(this.m_numColATrier)
		{
			case 0:
				if (this.m_sens)
					return this.m_srvPhy.m_Name.compareTo(tmp.m_srvPhy.m_Name);
				else
					return this.m_srvPhy.m_Name.compareTo(tmp.m_srvPhy.m_Name) * -1;

			case 1:
				if (this.m_sens)
					return this.m_srvPhy.m_HostName.compareTo(tmp.m_srvPhy.m_HostName);
				else
					return this.m_srvPhy.m_HostName.compareTo(tmp.m_srvPhy.m_HostName) * -1;

			case 2:
				if (this.m_sens)
					return this.m_srvPhy.m_Port.compareTo(tmp.m_srvPhy.m_Port);
				else
					return this.m_srvPhy.m_Port.compareTo(tmp.m_srvPhy.m_Port) * -1;

			case 3:
				if (this.m_sens)
					return this.m_srvPhy.m_User.compareTo(tmp.m_srvPhy.m_User);
				else
					return this.m_srvPhy.m_User.compareTo(tmp.m_srvPhy.m_User) * -1;


			case 4:
				if (this.m_sens)
					return this.m_srvPhy.m_Description.compareTo(tmp.m_srvPhy.m_Description);
				else
					return this.m_srvPhy.m_Description.compareTo(tmp.m_srvPhy.m_Description) * -1;

		}
		// With a column outside 0 to 4, every pair compares equal, so the stable sort leaves the
		// list unchanged.
		return 0;
	}
}
}
