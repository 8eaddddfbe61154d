/*
 * Builds and drives the Swing tab that lists the HTTP physical servers held in a LstConfigClient
 * under OBJECT_SRVPHY_HTTP. The table model holds no copy of the data: each call reads the
 * configuration directly, so any change to that list shows once the table is repainted or
 * fireTableDataChanged runs. createGraphicalList must run before the other public methods, because
 * it creates TableSrvPhy and ModeleTableSrvPhy. Creating and editing go through
 * DlgBoxPhysicalServerHttp, and deletion first asks for confirmation. Clicking a column header
 * sorts the stored list itself, not just the view.
 */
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
import java.util.Arrays;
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

//==============================================================================================================================//
// La classe GraLstPhysicalServerHttp fournit l'interface graphique permettant de visualiser et de modifier une		///
// liste d'instances de la classe CfgPhysicalServerHttp.																		///
// Cette interface est intégrée dans un onglet un tableau.																///
//==============================================================================================================================//
class GraLstPhysicalServerHttp implements iGraLst 
{
	// Ressources

	static protected ResourceBundle		res							= ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");
	static protected final String		ID_TITRE_ONGLET_SRVPHY		= res.getString("ID_TITRE_ONGLET_SRVPHY_HTTP");
	static protected final String		ID_HLP_ONGLET_SRVPHY		= res.getString("ID_HLP_ONGLET_SRVPHY");
	static protected final String		ID_TITRE_COL_NOM			= res.getString("ID_TITRE_COL_NOM");
	static protected final String		ID_TITRE_COL_DESIGNATION	= res.getString("ID_TITRE_COL_DESIGNATION");
	static protected final String		ID_TITRE_COL_HOTE_ADRIP		= res.getString("ID_TITRE_COL_HOTE_ADRIP");
	static protected final String		ID_TITRE_COL_SERVER			= res.getString("ID_TITRE_COL_SRVPHY_NOM");
	static protected final String		ID_TITRE_COL_PROFIL			= res.getString("ID_TITRE_COL_PROFIL");
	static final protected String		ID_TITRE_ATTENTION			= res.getString("ID_TITRE_ATTENTION");
	static final protected String		ID_MSG_SUPPR_GLLMT			= res.getString("ID_MSG_SUPPR_GLLMT");
	static final protected String		ID_MSG_SRVPHY_GLLMT			= res.getString("ID_MSG_SRVPHY_GLLMT");
	/**
	 * Header titles in model-column order; their count sets how many columns the model reports.
	 */
	final private String[]				TITRES_COLONNES				= {
																	ID_TITRE_COL_NOM,
																	ID_TITRE_COL_HOTE_ADRIP,
																	ID_TITRE_COL_SERVER,
																	ID_TITRE_COL_PROFIL,
																	ID_TITRE_COL_DESIGNATION
																	};

	// Variables membres

	private ImageIcon 					IconeOnglet;			// icône de l'onglet
	/**
	 * Shared with the inner model, renderer and header listener, which all read and reorder the
	 * same OBJECT_SRVPHY_HTTP list.
	 */
	LstConfigClient						ConfigEditee;			// La configuration en cours d'édition
	private JFrame						FrameAppli;				// le cadre principal de l'application
	JTable								TableSrvPhy;			// La table qui compose l'interface graphique (dont le modèle est la liste de serveurs)
	private EditWindow    				FenetreOnglets;			// Cadre principal
	/**
	 * Row-height copy of IconeOnglet, built lazily by the renderer on first paint and reused for
	 * every row afterwards.
	 */
	private ImageIcon					SmallIcon;				// Icône onglet de la table
	SrvPhyTableModel					ModeleTableSrvPhy;		// Le modèle de la table

	// Constructeur

	//------------------------------------------------------------------------------------------------------------------------------//
	// constructeur de GraLstPhysicalServerHttp																					///
	//------------------------------------------------------------------------------------------------------------------------------//
	public GraLstPhysicalServerHttp(JFrame GeneraleFrame, LstConfigClient EditedConfiguration) 
	{
		FrameAppli		= GeneraleFrame;
		ConfigEditee	= EditedConfiguration;

		// Charge l'icône
		ClassLoader cl	= this.getClass().getClassLoader();
		// Stays null when there is no class loader or the image resource is missing, so the tab
		// and the first column then show no icon.
		IconeOnglet		= null;
		if (cl != null)
		{
			URL IconURL = cl.getResource("com/quasato/adelia/configuration/CfgSrvPhysique.gif");
			if (IconURL != null)
				IconeOnglet = new ImageIcon(IconURL);
		}
	}

	//------------------------------------------------------------------------------------------------------------------------------//
	// Créé la table proprement dite et le panel qui l'intègre																	///
	//------------------------------------------------------------------------------------------------------------------------------//
	public final JTable createGraphicalList(EditWindow MainWindow, JTabbedPane TabbedWindow)
	{
		FenetreOnglets		= MainWindow;
		// No row sorter is installed, so view row indexes equal list indexes; deleteSelectedItem
		// and modifySelectedItem rely on this.
		ModeleTableSrvPhy 	= new SrvPhyTableModel();
		TableSrvPhy 		= new JTable(ModeleTableSrvPhy); 
		TableSrvPhy.setPreferredScrollableViewportSize(new Dimension(500, 70));
		TableSrvPhy.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Ajoute une icône à la 1ère table
		SmallIcon = null;
		TableCellRenderer TabRenderer = new StringWithIconRenderer();
		// The renderer is registered for String cells, and it only adds the icon in view column 0;
		// stringClass is resolved once and cached.
		TableSrvPhy.setDefaultRenderer((stringClass==null) ? (stringClass = classForName("java.lang.String")) : stringClass, TabRenderer);

		// ajout de la table au panel
		JPanel PageAjoutee = new JPanel(false);
		JScrollPane scrollPane = new JScrollPane(TableSrvPhy);
		// Clicks on the empty viewport area below the rows are passed to the main window's
		// MenuListener as well.
		scrollPane.getViewport().addMouseListener(MainWindow.MenuListener);
		PageAjoutee.setLayout(new BorderLayout());
		PageAjoutee.add(scrollPane);

		// ajout de l'onglet au Tabbed Pane
		TabbedWindow.addTab	(ID_TITRE_ONGLET_SRVPHY,
							IconeOnglet,
							PageAjoutee,
							ID_HLP_ONGLET_SRVPHY);

		// tri de la liste par clic sur l'en-tête de colonne
		JTableHeader tb=TableSrvPhy.getTableHeader();
		   tb.addMouseListener(new MouseAdapter()
		   {
			   // Each column keeps its own direction flag, starting false; sens carries the flag
			   // of the column just clicked into the comparison objects.
			   boolean sens=false;
			   boolean sensCol0=false;
			   boolean sensCol1=false;
			   boolean sensCol2=false;
			   boolean sensCol3=false;
			   boolean sensCol4=false;

			   public void mouseClicked(MouseEvent event)
			   {   
				   // Sized from the current list length so that every stored server gets one
				   // comparison wrapper.
				   ObjetTri []objTri = new ObjetTri[ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_HTTP)];
				   int tableColumn = TableSrvPhy.columnAtPoint(event.getPoint());
				   // Converting to the model index keeps the sort key tied to the data column even
				   // after the user drags columns into a new order.
				   int modelColumn = TableSrvPhy.convertColumnIndexToModel( tableColumn );
				   switch(modelColumn)
				   {
				   // Example: a first click on the name column sets sensCol0 to true, giving
				   // ascending order; a second click sets it to false, giving descending order.
				   case 0: sensCol0=!sensCol0;sens=sensCol0;break;
				   case 1: sensCol1=!sensCol1;sens=sensCol1;break;
				   case 2: sensCol2=!sensCol2;sens=sensCol2;break;
				   case 3: sensCol3=!sensCol3;sens=sensCol3;break;				   
				   case 4: sensCol4=!sensCol4;sens=sensCol4;break;					   
				   }
				   for (int i=0;i<ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_HTTP);++i)
				   {
					   objTri[i] = new ObjetTri(((CfgPhysicalServerHttp) ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_HTTP,i)),modelColumn,sens);
				   }
				   // Arrays.sort on objects is stable, so a click on column 4, whose comparison
				   // always returns 0, leaves the order unchanged.
				   Arrays.sort(objTri);
				   for (int i=0;i<objTri.length;++i) 
				   {
					   // Removes index 0 once per entry, which empties the list when each deletion
					   // shifts the remaining entries down.
					   ConfigEditee.deleteItem(LstConfigClient.OBJECT_SRVPHY_HTTP,0); 
				   }
				   for (int i=0;i<objTri.length;++i) 
				   {
					   // The servers are re-added in sorted order, so the saved configuration
					   // keeps this order, not just the display.
					   ConfigEditee.addItem(LstConfigClient.OBJECT_SRVPHY_HTTP, objTri[i].m_srvPhy);
				   }
				   ModeleTableSrvPhy.fireTableDataChanged();
			   }
		   });
		
		return TableSrvPhy;
	}
	
	//------------------------------------------------------------------------------------------------------------------------------//
	// Indique si un item est sélectionné																						///
	//------------------------------------------------------------------------------------------------------------------------------//
	public final boolean hasASelectedItem()
	{	
		// Both counts must be non-zero, so an empty table reports no selection even if a stale
		// selection index remains.
		return (TableSrvPhy.getRowCount() != 0) && (TableSrvPhy.getSelectedRowCount() != 0);
	}

	//------------------------------------------------------------------------------------------------------------------------------//
	// supprimer serveur physique																								///
	//------------------------------------------------------------------------------------------------------------------------------//
	public final boolean deleteSelectedItem()
	{
		CfgPhysicalServerHttp	SvrPhy;
		int						Res;
		// -1 means no row is selected; the method then does nothing and returns false.
		int	i = TableSrvPhy.getSelectedRow();
		if (i != -1)
		{
			SvrPhy		= (CfgPhysicalServerHttp) ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_HTTP, i);
			// The prompt is built from the server name placed between the two resource strings.
			String Texte=new StringBuffer().append(ID_MSG_SRVPHY_GLLMT).append(SvrPhy.m_Name)
							.append(ID_MSG_SUPPR_GLLMT).toString();

			Res			= JOptionPane.showConfirmDialog(FrameAppli,
														Texte,
														ID_TITRE_ATTENTION,
														JOptionPane.YES_NO_OPTION,
														JOptionPane.QUESTION_MESSAGE);
			// Declining or closing the dialog leaves the list untouched and returns false.
			if (Res != JOptionPane.YES_OPTION)
				return false;
			ConfigEditee.deleteItem(LstConfigClient.OBJECT_SRVPHY_HTTP, i);	
			TableSrvPhy.revalidate();
			TableSrvPhy.repaint();
			// The selection is cleared so that it does not fall onto the row that moved into the
			// deleted position.
			TableSrvPhy.clearSelection();
		}
		return (i != -1);
	}

	//------------------------------------------------------------------------------------------------------------------------------//
	// modifier serveur physique(s)																								///
	//------------------------------------------------------------------------------------------------------------------------------//
	public final boolean modifySelectedItem() throws Exception
	{
		FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		DlgBoxPhysicalServerHttp DlgBox	= new DlgBoxPhysicalServerHttp(FrameAppli, ConfigEditee);
		// The selected row, possibly -1, is passed on as the list index; the dialog edits the
		// stored entry, and true means the user validated.
		boolean validation	= DlgBox.editAndModify(TableSrvPhy.getSelectedRow());
		if (validation)
		{
			TableSrvPhy.revalidate();
			TableSrvPhy.repaint();
		}
		
		FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		return validation;
	}

	//------------------------------------------------------------------------------------------------------------------------------//
	// créer serveur physique(s)																								///
	//------------------------------------------------------------------------------------------------------------------------------//
	public final boolean createNewItem() throws Exception
	{
		// The blank server is only added to the configuration if the dialog is validated, so a
		// cancelled creation leaves no trace in the list.
		CfgPhysicalServerHttp NewServer = new CfgPhysicalServerHttp();
		
		FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		DlgBoxPhysicalServerHttp DlgBox	= new DlgBoxPhysicalServerHttp(FrameAppli, ConfigEditee);
		boolean validation	= DlgBox.editAndCreate(NewServer);
		if (validation)
		{
			ConfigEditee.addItem(LstConfigClient.OBJECT_SRVPHY_HTTP, NewServer);
			TableSrvPhy.revalidate();
			TableSrvPhy.repaint();
		}
		FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		return validation;
	}

	//------------------------------------------------------------------------------------------------------------------------------//
	// afficher l'aide contextuelle																								///
	//------------------------------------------------------------------------------------------------------------------------------//
	public final void displayContextualHelp()
	{
		BrowserControl bc = new BrowserControl();
		// Any default locale whose language is French opens the French help page; every other
		// language opens the English page.
		if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr")==0)
			bc.displayURL("configurer_poste_client_onglet_srvs_physiques_http_whrnjv.htm");
		else
			bc.displayURL("configuring_client_machines_phys_http_servers_tab_whrnjvu.htm");
	}

	//------------------------------------------------------------------------------------------------------------------------------//
	// refreshTable																												///
	//------------------------------------------------------------------------------------------------------------------------------//
	public void refreshTable()
	{
		// For use after code outside this tab has changed the server list, so that rows and row
		// count are read again.
		ModeleTableSrvPhy.fireTableDataChanged();
	}
	
	//------------------------------------------------------------------------------------------------------------------------------//
	// Modèle de la table																										///
	//------------------------------------------------------------------------------------------------------------------------------//
	class SrvPhyTableModel extends AbstractTableModel 
	{
		private SrvPhyTableModel()
		{
			super();
		}

		public int				getColumnCount	()							{ return owner().TITRES_COLONNES.length; }
		/**
		 * The row count comes from the live list, so added or deleted servers appear after the
		 * next repaint or data-changed event.
		 */
		public int				getRowCount		() 							{ return owner().ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVPHY_HTTP); }
		public String			getColumnName	(int col)					{ return owner().TITRES_COLONNES[col]; }
		public Object			getValueAt		(int row, int col)
		{
			Object					Objet;
			CfgPhysicalServerHttp	Srv	= (CfgPhysicalServerHttp) owner().ConfigEditee.getItem(LstConfigClient.OBJECT_SRVPHY_HTTP, row);
			// Model columns 0 to 3 map to name, URL, description and user; any other index, such
			// as 4, falls to the default and also returns the description.
			switch(col) 
			{
				case 0 :	Objet = Srv.m_Name;			break;
				case 1 :	Objet = Srv.m_Url;			break;
				case 2 :	Objet = Srv.m_Description;	break;
				case 3 :	Objet = Srv.m_User;			break;	
				default:	Objet = Srv.m_Description;	break;
			}
			return Objet; 
		}
		/**
		 * The class is taken from the first row's value, so it depends on the list holding at
		 * least one server.
		 */
		public Class getColumnClass		(int c)							{ return getValueAt(0,c).getClass(); }
		public boolean isCellEditable	(int row, int col)				{ return false; }

		private GraLstPhysicalServerHttp owner()
		{
			return GraLstPhysicalServerHttp.this;
		}
	}
		
	//------------------------------------------------------------------------------------------------------------------------------//
	// StringWithIconRenderer																									///
	//------------------------------------------------------------------------------------------------------------------------------//
	private class StringWithIconRenderer extends DefaultTableCellRenderer 
	{
		private StringWithIconRenderer()
		{
			super();
		}

		public Component getTableCellRendererComponent(JTable Table, Object Couleur, boolean IsSelected, 
														boolean HasFocus, int Ligne, int Colonne)
		{
			Image	MonImage;
			JLabel	NewLabel = (JLabel) super.getTableCellRendererComponent(Table, Couleur, IsSelected, HasFocus, Ligne, Colonne);
			// Only view column 0 gets the icon; every other cell has its icon cleared, because the
			// same label instance is reused for every cell.
			if (Colonne==0)
			{
				// Dimensionne l'icône
				if (owner().SmallIcon == null) 
				{
					MonImage = null;
					if (owner().IconeOnglet != null)
					{
						MonImage = owner().IconeOnglet.getImage();
					}
					// The cell height sets the icon size: a 20-pixel row gives a 20x20 scaled
					// image, computed once and then shared by all rows.
					Rectangle Rect = Table.getCellRect(Ligne, Colonne, true);
					if (MonImage != null)
						owner().SmallIcon = new ImageIcon(MonImage.getScaledInstance(Rect.height, Rect.height, Image.SCALE_DEFAULT));
				}				
				NewLabel.setIcon(owner().SmallIcon);
			}
			else
				NewLabel.setIcon(null);
			return NewLabel;
		}
		
		private GraLstPhysicalServerHttp owner()
		{
			return GraLstPhysicalServerHttp.this;
		}

	}
	

	/**
	 * Sort key for one server: it carries the model column and the direction chosen in the header
	 * listener.
	 */
	class ObjetTri implements Comparable {

		CfgPhysicalServerHttp m_srvPhy;
		int m_numColATrier;
		boolean m_sens;
		ObjetTri(CfgPhysicalServerHttp srvPhy,int numCol,boolean sens) 
		{ 
			m_srvPhy=srvPhy;
			m_numColATrier= numCol;
			m_sens=sens;					    	
		}

		/**
		 * Compares the String field for the chosen column; ascending keeps String.compareTo,
		 * descending multiplies it by -1, and any other column returns 0.
		 */
		public int compareTo(Object other) 
		{
			ObjetTri tmp = (ObjetTri)other;
			switch (m_numColATrier) 
			{
			case 0:
				if (m_sens) return (m_srvPhy.m_Name.compareTo(tmp.m_srvPhy.m_Name));
				else  return ((m_srvPhy.m_Name.compareTo(tmp.m_srvPhy.m_Name))*-1);

			case 1:
				if (m_sens) return (m_srvPhy.m_Url.compareTo(tmp.m_srvPhy.m_Url));
				else  return ((m_srvPhy.m_Url.compareTo(tmp.m_srvPhy.m_Url))*-1);

			case 2:
				if (m_sens) return (m_srvPhy.m_Description.compareTo(tmp.m_srvPhy.m_Description));
				else  return ((m_srvPhy.m_Description.compareTo(tmp.m_srvPhy.m_Description))*-1);

				
			case 3:
				if (m_sens) return (m_srvPhy.m_User.compareTo(tmp.m_srvPhy.m_User));
				else  return ((m_srvPhy.m_User.compareTo(tmp.m_srvPhy.m_User))*-1);

	
			default:
				return 0;				
			}
		}
	}


	/**
	 * Caches the String class used to register the table's default renderer; it is filled on the
	 * first call to createGraphicalList.
	 */
	static Class stringClass;

	static Class classForName(String className) 
	{
		try 
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) 
		{
			// A missing class is turned into an unchecked error, so callers need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
