/*
 * Shows the database entries of an edited server configuration as a Swing table tab and handles
 * adding, editing, deleting and sorting them. The constructor loads three tab and row icons from
 * the class path. createGraphicalList must run before the other public methods, because it creates
 * the table, model and renderer they use. The table model reads every cell directly from the
 * OBJECT_BD list of ConfigEditee, and a selected row index is used directly as an index into that
 * list. Header clicks rebuild the list in sorted order, and UpdateDbDefault clears the default
 * flag on the other entries whenever an edited or new entry is marked as default.
 */
package com.quasato.adelia.configuration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

class GraLstBD implements iGraLst
{
	private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");
	private static final String ID_TITRE_ONGLET_BD = res.getString("ID_TITRE_ONGLET_BD");
	private static final String ID_HLP_ONGLET_BD = res.getString( "ID_HLP_ONGLET_BD" );

	private static final String ID_TITRE_COL_NOM = res.getString( "ID_TITRE_COL_NOM" );
	private static final String ID_TITRE_COL_BD_SGBD = res.getString( "ID_TITRE_COL_BD_SGBD" );
	private static final String ID_TITRE_COL_PROFIL = res.getString( "ID_TITRE_COL_PROFIL" );
	private static final String ID_TITRE_COL_BD_NOM = res.getString( "ID_TITRE_COL_BD_NOM" );
	private static final String ID_TITRE_COL_DESIGNATION = res.getString( "ID_TITRE_COL_DESIGNATION" );
	private static final String ID_TITRE_ATTENTION = res.getString( "ID_TITRE_ATTENTION" );
	private static final String ID_MSG_SUPPR_E_GLLMT = res.getString( "ID_MSG_SUPPR_E_GLLMT" );
	private static final String ID_MSG_BD_GLLMT = res.getString( "ID_MSG_BD_GLLMT" );

	//les titres des colonnes doivent suivre l'ordre des colonnes du modele
	private final String []  TITRES_COLONNES = {ID_TITRE_COL_NOM,
												ID_TITRE_COL_BD_SGBD,
												ID_TITRE_COL_PROFIL,
												ID_TITRE_COL_BD_NOM,
												ID_TITRE_COL_DESIGNATION };
	/**
	 * Each icon stays null if the class loader or its gif resource is missing; the renderer checks
	 * for null before scaling, and addTab accepts a null icon.
	 */
	private ImageIcon	IconeOngletListe;
	private ImageIcon	IconeOngletDb;
	private ImageIcon	IconeOngletDbDft;

	//la liste 2 de la configuration contient les bases de donnees
	LstConfigServer ConfigEditee;

	private JFrame FrameAppli;

	JTable TableBD;
	
	private EditWindow FenetreOnglets;
	/**
	 * Row-height copies of the two database icons, built lazily by the renderer on the first paint
	 * of column 0.
	 */
	private ImageIcon SmallIconDb;
	private ImageIcon SmallIconDbDft;
	BDTableModel ModeleTableBD;

	public GraLstBD (JFrame GeneraleFrame, LstConfigServer EditedConfiguration )
	{
		FrameAppli      	= GeneraleFrame;
		ConfigEditee      	= EditedConfiguration;

		// getClassLoader can return null for classes loaded by the bootstrap loader, hence the
		// guard below.
		ClassLoader cl = this.getClass().getClassLoader();

		//gestion des icones
		IconeOngletListe = null;
		IconeOngletDb = null;
		IconeOngletDbDft = null;
		if (cl != null)
		{
			java.net.URL IconURL1 = cl.getResource("com/quasato/adelia/configuration/CfgDbListe.gif");
			if (IconURL1 != null)
				IconeOngletListe = new ImageIcon(IconURL1);
			java.net.URL IconURL2 = cl.getResource("com/quasato/adelia/configuration/CfgDb.gif");
			if (IconURL2 != null)
				IconeOngletDb = new ImageIcon(IconURL2);
			java.net.URL IconURL3 = cl.getResource("com/quasato/adelia/configuration/CfgDbDft.gif");
			if (IconURL3 != null)
				IconeOngletDbDft = new ImageIcon(IconURL3);

		}

	}
	public  final JTable createGraphicalList (EditWindow MainWindow, JTabbedPane TabbedWindow)
	{
		//initialisation de paramètres de liaison entre la vue et le contrôleur
	

		FenetreOnglets = MainWindow;
		//création des colonnes et mise en forme de la table et abonnement de la classe au gestionnaire de messages de la table
		ModeleTableBD = new BDTableModel ();

		TableBD = new JTable (ModeleTableBD);
		// Asks for a viewport of 500 by 70 pixels; the layout may still resize it.
		TableBD.setPreferredScrollableViewportSize(new Dimension(500, 70));

		// A single selection lets getSelectedRow name the one entry that the delete and modify
		// actions work on.
		TableBD.setSelectionMode (ListSelectionModel.SINGLE_SELECTION); 

		//Icones reduites creees au premier affichage
		SmallIconDb = null;
		// Resetting to null makes the renderer rebuild the small icons at the row height of the
		// new table.
		SmallIconDbDft = null;


		TableCellRenderer TabRenderer = new StringWithIconRenderer();
		// getColumnClass reports the class of each column's row-0 value, so only columns holding
		// Strings get this renderer.
		TableBD.setDefaultRenderer (String.class,
			TabRenderer);

		//Mise en place d'un JPanel et d'une scrollpane
		JPanel PageAjoutee = new JPanel ();

		JScrollPane scrollPane = new JScrollPane (TableBD);
		// Listening on the viewport also catches clicks in the empty area below the last row, not
		// only on the rows.
		scrollPane.getViewport().addMouseListener(MainWindow.MenuListener);

		PageAjoutee.setLayout(new BorderLayout());
		PageAjoutee.add (scrollPane);

		TabbedWindow.addTab (ID_TITRE_ONGLET_BD, IconeOngletListe, PageAjoutee, ID_HLP_ONGLET_BD);

		JTableHeader tb = TableBD.getTableHeader();
		tb.addMouseListener (new MouseAdapter ()
		{
			// One direction flag per model column, kept across clicks; sens carries the flag of
			// the current click. The first click on a column sets it to true, which gives
			// ascending order in ObjetTri, and the second click gives descending order.
			boolean sens=false,
				sens0=false, 
				sens1=false, 
				sens2=false, 
				sens3=false, 
				sens4=false;

			public void mouseClicked (MouseEvent event)
			{
				//tableau qui sera utilise pour le tri
				ObjetTri objTri[] = new ObjetTri[ConfigEditee.getListeSize (LstConfigServer.OBJECT_BD)];

				// A click outside any column gives -1, which convertColumnIndexToModel passes
				// through. No case matches, so sens keeps its last value, and ObjetTri returns 0
				// for every pair, leaving the order unchanged.
				int tableColumn = TableBD.columnAtPoint (event.getPoint()); 
				int modelColumn = TableBD.convertColumnIndexToModel (tableColumn); 

				switch (modelColumn)
				{
				case 0:
					sens0=!sens0; sens=sens0;
					break;
				case 1:
					sens1=!sens1; sens=sens1;
					break;
				case 2:
					sens2=!sens2; sens=sens2;
					break;
				case 3:
					sens3=!sens3; sens=sens3;
					break;
				case 4:
					sens4=!sens4; sens=sens4;
					break;
				}

				for (int i=0; i < ConfigEditee.getListeSize (LstConfigServer.OBJECT_BD); i++)
				{
					objTri[i] = new ObjetTri ((CfgBD)ConfigEditee.getItem (LstConfigServer.OBJECT_BD, i), modelColumn, sens);
				}
				// Arrays.sort on objects is a stable merge sort, so entries with equal keys keep
				// their previous relative order.
				Arrays.sort (objTri);
				//on vide le tableau de la liste des BD que l'on va ensuite remplir avec les BD triees
				for (int i=0 ; i<objTri.length;i++)
				{
					// Index 0 is removed on every pass; objTri still holds each entry, so nothing
					// is lost before the list is refilled.
					ConfigEditee.deleteItem (LstConfigServer.OBJECT_BD, 0);
				}
				for (int i=0 ; i<objTri.length;i++)
				{
					ConfigEditee.addItem (LstConfigServer.OBJECT_BD, objTri[i].m_bd);
				}
				// Makes the table reread every row from the reordered list.
				ModeleTableBD.fireTableDataChanged();
			}
		});
		return TableBD;
	}

	public final boolean hasASelectedItem ( )
	{
		// False when the table is empty or when no row is selected.
		return (TableBD.getRowCount() != 0) && (TableBD.getSelectedRowCount() != 0);
	}

	public final boolean deleteSelectedItem ()
	{
		// getSelectedRow returns -1 when nothing is selected; the method then shows no dialog and
		// returns false.
		int i = TableBD.getSelectedRow ();

		if (i != -1)
		{

			CfgBD BD = (CfgBD) ConfigEditee.getItem (LstConfigServer.OBJECT_BD , i);

			String Texte = ID_MSG_BD_GLLMT + BD.m_Name + ID_MSG_SUPPR_E_GLLMT;
			int Res = JOptionPane.showConfirmDialog (FrameAppli, Texte,
				ID_TITRE_ATTENTION,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
			// Any answer other than Yes, including closing the dialog, leaves the list unchanged
			// and returns false.
			if (Res != JOptionPane.YES_OPTION )
				return false;


			ConfigEditee.deleteItem (LstConfigServer.OBJECT_BD , i);


			TableBD.revalidate();
			TableBD.repaint();
			// After the deletion, the old row index points to another entry or past the end, so
			// the selection is dropped.
			TableBD.clearSelection();

		}
		return (i != -1);
	}

	public final boolean modifySelectedItem ( )	throws Exception
	{
		// The wait cursor covers the dialog and is reset to the default cursor before the method
		// returns normally.
		FrameAppli.setCursor (new Cursor (Cursor.WAIT_CURSOR));
		boolean validation;

		DlgBoxBD DlgBox = new DlgBoxBD (FrameAppli, ConfigEditee);
		validation = DlgBox.editAndModify(TableBD.getSelectedRow());
		if (validation)
		{
			//gestion du parametre boolean par defaut de la BD
			CfgBD BDEditee = (CfgBD)ConfigEditee.getItem(LstConfigServer.OBJECT_BD, TableBD.getSelectedRow());
			// The edited row's own index is passed so that its flag is kept while every other
			// entry loses the default flag.
			if (BDEditee.m_Default)
				UpdateDbDefault (TableBD.getSelectedRow());

			TableBD.revalidate();
			TableBD.repaint();
		}
		FrameAppli.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
		return validation;
	}

	public final boolean createNewItem ( ) throws Exception
	{
		CfgBD NewBD = new CfgBD();
		boolean validation;
		FrameAppli.setCursor (new Cursor (Cursor.WAIT_CURSOR));

		DlgBoxBD DlgBox = new DlgBoxBD (FrameAppli, ConfigEditee);
		validation = DlgBox.editAndCreate (NewBD);
		if (validation)
		{
			//gestion du parametre boolean par defaut de la BD
			if (NewBD.m_Default)
				UpdateDbDefault (-1);

			// UpdateDbDefault(-1) has already run, and no index equals -1, so every existing entry
			// lost its flag. The new entry is added afterward and keeps its own flag.
			ConfigEditee.addItem (LstConfigServer.OBJECT_BD, NewBD);
			TableBD.revalidate();
			TableBD.repaint();
		}
		FrameAppli.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));

		return validation;
	}


	/**
	 * Used by the renderer to choose the icon for each row.
	 */
	private boolean isTheDefaultDb (int Ligne)
	{
		CfgBD DataBase = (CfgBD) ConfigEditee.getItem(LstConfigServer.OBJECT_BD , Ligne);
		return DataBase.m_Default;
	}

	public final void displayContextualHelp()
	{
		com.quasato.adelia.common.BrowserControl bc = new com.quasato.adelia.common.BrowserControl();
		// A French default locale opens the French help page; every other language gets the
		// English one.
		if(Locale.getDefault().getLanguage().compareToIgnoreCase("fr")==0)
		{
			bc.displayURL ("configurer_un_poste_srv_onglet_bases_de_donnees_whrnjv.htm");

		}
		else
		{
			bc.displayURL ("configuring_server_machines_the_db_tab_whrnjvu.htm");
		}
	}
	
	/**
	 * Clears m_Default on every entry except the one at indice; pass -1 to clear them all. With
	 * three entries and indice 1, entries 0 and 2 become false and entry 1 is left as it was.
	 */
	public final void UpdateDbDefault (int indice)
	{
		for (int i = 0; i < ConfigEditee.getListeSize (LstConfigServer.OBJECT_BD); i ++)
		{
			if (i != indice)
			{
				CfgBD Item = (CfgBD)ConfigEditee.getItem (LstConfigServer.OBJECT_BD, i);
				Item.m_Default = false;
			}
		}
	}

	/**
	 * DefaultTableCellRenderer reuses one label for all cells, so the icon must be set for column
	 * 0 and reset to null for every other column.
	 */
	private class StringWithIconRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent (JTable Table,
			Object Couleur,
			boolean IsSelected,
			boolean HasFocus,
			int Ligne, int Colonne)

		{
			//rendu par défaut
			JLabel NewLabel = (JLabel)super.getTableCellRendererComponent (Table, Couleur, IsSelected, HasFocus, Ligne, Colonne);
			if (Colonne == 0 )
			{

				//Creation des icones si pas encore fait
				if (SmallIconDb == null)
				{
					Image MonImageDbDft = null;
					Image MonImageDb = null;
					if (IconeOngletDb != null)
						MonImageDb = IconeOngletDb.getImage();
					if (IconeOngletDbDft != null)
						MonImageDbDft = IconeOngletDbDft.getImage();
					// The icons are scaled to a square of the cell height at the first paint; for
					// example, a 16-pixel row gives 16 by 16 icons.
					Rectangle Rect = Table.getCellRect (Ligne, Colonne, true);

					if (MonImageDb != null)
						SmallIconDb = new ImageIcon (MonImageDb.getScaledInstance (Rect.height, Rect.height, Image.SCALE_DEFAULT));

					if (MonImageDbDft != null)
						SmallIconDbDft = new ImageIcon (MonImageDbDft.getScaledInstance(Rect.height, Rect.height, Image.SCALE_DEFAULT));
				}


				// The default database gets its own icon, so it can be told apart in the list.
				if (isTheDefaultDb(Ligne))
					NewLabel.setIcon (SmallIconDbDft);
				else
					NewLabel.setIcon (SmallIconDb);
			}
			else
			{
				NewLabel.setIcon(null);
			}

			return NewLabel;
		}

	}

	/**
	 * Holds no copy of the data; each call reads ConfigEditee, so list changes show up on the next
	 * repaint or refresh.
	 */
	class BDTableModel extends AbstractTableModel
	{
		public int getColumnCount() 
		{ 
			return TITRES_COLONNES.length; 
		}

		public int getRowCount() 
		{ 
			return ConfigEditee.getListeSize (LstConfigServer.OBJECT_BD); 
		}

		public String getColumnName(int col) 
		{ 
			return TITRES_COLONNES[col]; 
		}

		/**
		 * Columns 0 to 3 map to fixed fields, and any other column returns the designation, which
		 * matches the fifth title.
		 */
		public Object getValueAt(int row, int col) 
		{ 
			CfgBD BD = (CfgBD) ConfigEditee.getItem (LstConfigServer.OBJECT_BD, row);
			Object Objet;
			switch (col)
			{
			case 0:
				Objet = BD.m_Name;
				break;
			case 1:
				Objet = BD.m_SGBD;
				break;
			case 2:
				Objet = BD.m_Profil;
				break;
			case 3:
				Objet = BD.m_BDName;
				break;
			default:
				Objet = BD.m_Designation;
			}

			return Objet;
		}

		/**
		 * The column class is taken from the row-0 value, which is what selects the String
		 * renderer.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col) {
			// Cells are read-only; edits go through DlgBoxBD in modifySelectedItem.
			return false;
		}
	} // end of class BDTableModel

	/**
	 * Wraps an entry with the sort column and direction for Arrays.sort. For "a" against "b",
	 * m_sens true gives a negative result, so "a" comes first; false multiplies the result by -1,
	 * so "b" comes first.
	 */
	class ObjetTri implements Comparable
	{
		CfgBD m_bd;
		int m_numColATrier;
		boolean m_sens;
		ObjetTri (CfgBD bd, int numCol, boolean sens)
		{
			m_bd=bd;
			m_numColATrier=numCol;
			m_sens=sens;
		}
		public int compareTo (Object other)
		{
			ObjetTri tmp = (ObjetTri)other;
			switch (m_numColATrier)
			{
			case 0:if (m_sens) return m_bd.m_Name.compareTo (tmp.m_bd.m_Name); else return m_bd.m_Name.compareTo(tmp.m_bd.m_Name)*-1;
			case 1:if (m_sens) return m_bd.m_SGBD.compareTo (tmp.m_bd.m_SGBD); else return m_bd.m_SGBD.compareTo (tmp.m_bd.m_SGBD)*-1;
			case 2:if (m_sens) return m_bd.m_Profil.compareTo (tmp.m_bd.m_Profil); else return m_bd.m_Profil.compareTo (tmp.m_bd.m_Profil)*-1;
			case 3:if (m_sens) return m_bd.m_BDName.compareTo (tmp.m_bd.m_BDName); else return m_bd.m_BDName.compareTo (tmp.m_bd.m_BDName)*-1;
			case 4:if (m_sens) return m_bd.m_Designation.compareTo (tmp.m_bd.m_Designation); else return m_bd.m_Designation.compareTo (tmp.m_bd.m_Designation)*-1;
			// Any column outside 0 to 4 compares every pair as equal, so the stable sort keeps the
			// current order.
			default:
				return 0;
			}

		}
	}
}
