/*
 * Builds and runs the Swing tab that lists the logical servers of an edited client configuration,
 * and edits that list through dialogs. createGraphicalList must run before any other method, since
 * it creates the table model, the JTable, the cell renderer and the tab that every later method
 * reads. The model keeps no copy of the rows and reads ConfigEditee on each call, so changes to
 * the list show up after repaint or fireTableDataChanged. No row sorter is set on the table, so a
 * selected view row is used directly as an index into the configuration's list. A header click
 * sorts by rebuilding that list in place.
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

/**
 *  Classe de création, gestion et de libération
 *  de l'onglet serveurs logiques
 **/
class GraLstLogicalServer implements iGraLst {
	/**
	 * Loaded once when the class initialises; a missing key makes getString throw
	 * MissingResourceException, so the class fails to load.
	 */
	protected static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgSetupStringTable");
	protected static final String ID_TITRE_ONGLET_SRVLOG = res.getString("ID_TITRE_ONGLET_SRVLOG");
	protected static final String ID_HLP_ONGLET_SRVLOG = res.getString("ID_HLP_ONGLET_SRVLOG");
	protected static final String ID_TITRE_COL_NOM = res.getString("ID_TITRE_COL_NOM");
	protected static final String ID_TITRE_COL_DESIGNATION = res.getString("ID_TITRE_COL_DESIGNATION"); 	
	protected static final String ID_TITRE_COL_SITE_CONVERTION = res.getString("ID_TITRE_COL_SITE_CONVERTION");
	protected static final String ID_TITRE_ATTENTION = res.getString("ID_TITRE_ATTENTION");
	protected static final String ID_MSG_SUPPR_GLLMT = res.getString("ID_MSG_SUPPR_GLLMT");
	protected static final String ID_MSG_SRVLOG_GLLMT = res.getString("ID_MSG_SRVLOG_GLLMT");
	protected static final String ID_STAR_LOCAL = res.getString("ID_STAR_LOCAL");
	protected static final String ID_STAR_REMOTE = res.getString("ID_STAR_REMOTE");
	protected static final String ID_STAR_REPORT_GEN = res.getString("ID_STAR_REPORT_GEN");
	protected static final String ID_DESI_REPORT_GEN = res.getString("ID_DESI_REPORT_GEN");
    
    /**
     * Column order here must match the switch in getValueAt and the column numbers used by
     * ObjetTri: 0 name, 1 description, 2 conversion site.
     */
    private final String[] 		TITRES_COLONNES = { ID_TITRE_COL_NOM, ID_TITRE_COL_DESIGNATION, ID_TITRE_COL_SITE_CONVERTION };	
    private ImageIcon         	IconeOnglet;					// icone avec laquelle s'agrémente l'onglet
    LstConfigClient      		ConfigEditee;					// configuration éditée
	private JFrame           	FrameAppli;						// frame appelante
	JTable           	TableSrvLog;					// tableau affiché dans l'onglet
	private EditWindow       	FenetreOnglets;					// fenetre avec les onglets
	/**
	 * Copy of the tab icon scaled to the row height, built lazily by the renderer and reset to
	 * null each time the tab is created.
	 */
	private ImageIcon        	SmallIcon; 
	SrvLogTableModel 	ModeleTableSrvLog;				// modèle du JTable affichant les serveurs logiques
	/**
	 * Cache for the String class, filled on first use in createGraphicalList.
	 */
	static Class stringClass;

    //
    //	Constructeur
    //
    public GraLstLogicalServer(JFrame GeneraleFrame, 
					   			LstConfigClient EditedConfiguration) {
        FrameAppli = GeneraleFrame;
		ConfigEditee = EditedConfiguration;
   		// The class loader can be null, and the resource can be missing; in either case
   		// IconeOnglet stays null and the tab is added with no icon.
   		ClassLoader cl = this.getClass().getClassLoader();    	
  		IconeOnglet = null;
        if(cl!=null) {
  			URL IconURL = cl.getResource("com/quasato/adelia/configuration/CfgSrvLogique.gif");       			
  			if(IconURL!=null)
  				IconeOnglet = new ImageIcon(IconURL);
        }
    }
    //
    //	Initialisation de l'onglet
    //
    public final JTable createGraphicalList(EditWindow MainWindow, JTabbedPane TabbedWindow) {
        FenetreOnglets = MainWindow;
        
		ModeleTableSrvLog = new SrvLogTableModel();
        TableSrvLog = new JTable(ModeleTableSrvLog);	
        TableSrvLog.setPreferredScrollableViewportSize(new Dimension(500, 70));
		TableSrvLog.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		SmallIcon = null;
		TableCellRenderer TabRenderer = new StringWithIconRenderer();
		// The renderer applies to every column whose getColumnClass reports String, which is how
		// column 0 gets its icon.
		TableSrvLog.setDefaultRenderer((stringClass == null ? 
													(stringClass = classForName("java.lang.String")) : 
													stringClass), TabRenderer);
					
       	JPanel PageAjoutee = new JPanel(false);
       	JScrollPane scrollPane = new JScrollPane(TableSrvLog);
		// Clicks on the viewport, including the empty area below the last row, reach the main
		// window's MenuListener.
		scrollPane.getViewport().addMouseListener(MainWindow.MenuListener);
        PageAjoutee.setLayout(new BorderLayout());
        PageAjoutee.add(scrollPane);
        TabbedWindow.addTab(ID_TITRE_ONGLET_SRVLOG,
                       		IconeOnglet,
                       		PageAjoutee,
                       		ID_HLP_ONGLET_SRVLOG);
        JTableHeader tb = TableSrvLog.getTableHeader();
        // tri de la liste par un clic sur l'entête de colonne, le sens s'inverse à chaque clic
        tb.addMouseListener(
			new MouseAdapter() {
				// One direction flag per column, so each column flips on its own; sens carries the
				// direction for the current click to every ObjetTri.
				boolean sens = false ;
				boolean sens0 = false ;
				boolean sens1 = false ;
				boolean sens2 = false ;
				public void mouseClicked(MouseEvent event) {
				ObjetTri[] objTri = new ObjetTri[ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVLOG)];
				int tableColumn = TableSrvLog.columnAtPoint(event.getPoint());
				// Maps the clicked view column to the model column, since columns may have been
				// dragged. A click outside any column gives -1, which matches no case, so every
				// compareTo returns 0 and the stable sort keeps the order.
				int modelColumn = TableSrvLog.convertColumnIndexToModel(tableColumn);
				switch(modelColumn){
				// The first click on a column sets its flag to true, and ObjetTri sorts ascending
				// when the flag is true; the second click sorts descending.
				case 0 : sens0 = !sens0; sens = sens0; break;
				case 1 : sens1 = !sens1; sens = sens1; break;
				case 2 : sens2 = !sens2; sens = sens2; break;
				}
				for (int i = 0; i < ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVLOG); i++){
					objTri[i] = new ObjetTri((CfgLogicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVLOG,i),modelColumn, sens);
				}
				// Arrays.sort on objects is stable, so servers that compare equal, such as two
				// with the same conversion site, keep their relative order.
				Arrays.sort(objTri);
				// Removes index 0 once per element, which empties the list because each delete
				// shifts the rest down; the sorted servers are then appended in order. Example: B,
				// A, C sorted by name becomes empty, then A, B, C.
				for (int i = 0; i < objTri.length; i++){
					ConfigEditee.deleteItem(LstConfigClient.OBJECT_SRVLOG,0);
				}
				for (int i = 0; i < objTri.length; i++){
					ConfigEditee.addItem(LstConfigClient.OBJECT_SRVLOG,objTri[i].m_srvLog);
				}
				// The model only learns about the rebuilt list through this event, which makes the
				// table reread every row.
				ModeleTableSrvLog.fireTableDataChanged();
				}
				});
    	return TableSrvLog;
    }
    //
    //	Retourne vrai si il y a une sélection d'item dans l'onglet
    //
    public final boolean hasASelectedItem() {
        return TableSrvLog.getRowCount()!=0 && 
        		TableSrvLog.getSelectedRowCount()!=0;
    }
    //
    //	Suppression de l'item sélectionné dans l'onglet
    //
    public final boolean deleteSelectedItem() {
    	// getSelectedRow returns -1 when nothing is selected, and the method then returns false
    	// without asking the user.
    	int i = TableSrvLog.getSelectedRow();
       	if(i!=-1) {
       		CfgLogicalServer SvrLog = (CfgLogicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVLOG,i);
       		String Texte = ID_MSG_SRVLOG_GLLMT+SvrLog.m_Name+ID_MSG_SUPPR_GLLMT;
       		int Res = JOptionPane.showConfirmDialog(FrameAppli,
                                            		Texte,
                                            		ID_TITRE_ATTENTION,
                                            		JOptionPane.YES_NO_OPTION,
                                            		JOptionPane.QUESTION_MESSAGE);
       		// Any answer other than Yes, including closing the dialog, leaves the list unchanged
       		// and returns false.
       		if(Res!=JOptionPane.YES_OPTION)
       			return false;
	        ConfigEditee.deleteItem(LstConfigClient.OBJECT_SRVLOG,i);
       		TableSrvLog.revalidate();
    	   	TableSrvLog.repaint();
			// Clears the selection so the index of the deleted row does not stay selected on the
			// row that moved into its place.
			TableSrvLog.clearSelection();
        }
        return i!=-1;
    }
    //
    //	Modification de l'item sélectionné dans l'onglet
    //
    public final boolean modifySelectedItem() throws Exception {
        FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		DlgBoxLogicalServer DlgBox = new DlgBoxLogicalServer(FrameAppli, ConfigEditee);
		// The dialog edits the server at the selected row inside ConfigEditee itself, so a repaint
		// is enough to show the change.
		boolean validation = DlgBox.EditAndModify(TableSrvLog.getSelectedRow());
		if(validation) {
       		TableSrvLog.revalidate();
       		TableSrvLog.repaint();
		}
        FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return validation;
    }
    //
    //	Consultation de l'item sélectionné dans l'onglet
    //
    public final boolean displaySelectedItem() throws Exception {
        FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		DlgBoxLogicalServer DlgBox = new DlgBoxLogicalServer(FrameAppli, ConfigEditee);
		DlgBox.Display(TableSrvLog.getSelectedRow());
        FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return true;
    }
    //
    //	Retourne l'item sélectionné dans l'onglet
    //
    public final CfgLogicalServer getSelectedItem() {
		CfgLogicalServer Selection = null;
    	int i = TableSrvLog.getSelectedRow();
       	if(i!=-1) {
       		Selection = (CfgLogicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVLOG,i);
        }
        return Selection;
    }
    //
    //	Création d'un nouvel item dans l'onglet
    //
    public final boolean createNewItem() throws Exception {
		CfgLogicalServer NewServer = new CfgLogicalServer();
        FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		DlgBoxLogicalServer DlgBox = new DlgBoxLogicalServer(FrameAppli, ConfigEditee);
		boolean validation = DlgBox.EditAndCreate(NewServer);
		if(validation) {
			// The new server is added to the list only when the dialog was validated; otherwise it
			// is discarded.
			ConfigEditee.addItem(LstConfigClient.OBJECT_SRVLOG,NewServer);
        	TableSrvLog.revalidate();
        	TableSrvLog.repaint();
		}
        FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return validation;
    }
    //
    //	Ajouter le server pour le générateur d'états
    //
    public final boolean createNewReportGenItem() throws Exception {
		// Adds the report generator server without a dialog, with localized name and description
		// and local conversion set, and always returns true.
		CfgLogicalServer NewServer = new CfgLogicalServer();
        FrameAppli.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        NewServer.m_Name = ID_STAR_REPORT_GEN;
        NewServer.m_Description = ID_DESI_REPORT_GEN;
	   	NewServer.m_LocalConversion = true;
		ConfigEditee.addItem(LstConfigClient.OBJECT_SRVLOG,NewServer);
        TableSrvLog.revalidate();
        TableSrvLog.repaint();
        FrameAppli.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return true;
    }
    //
    //	Affichage de l'aide d'exécution pour l'onglet en cours
    //
    public final void displayContextualHelp() {
		 
		BrowserControl bc = new BrowserControl();
		// Chooses the help page from the default locale: a language equal to "fr", ignoring case,
		// opens the French page and any other language opens the English one.
		if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr")==0)
			 bc.displayURL("configurer_un_poste_client_onglet_serveurs_logiques_whrnjv.htm");
		else bc.displayURL("configuring_client_machines_log_srv_tab_whrnjvu.htm");

    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
     * block.
     */
    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      } catch(ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }



	//
	//	Elément de tri d'un serveur logique selon une colonne et un sens
	//
	class ObjetTri implements Comparable {
		CfgLogicalServer m_srvLog ;
		int    m_numColATrier ;
		boolean m_sens ;
		
		ObjetTri(CfgLogicalServer srvLog, int numCol, boolean sens){
			m_srvLog = srvLog;
			m_numColATrier = numCol;
			m_sens = sens;
		}
		
		public int compareTo(Object other){
			ObjetTri tmp = (ObjetTri)other;		
			switch (m_numColATrier) {
			case 0:	
				if (m_sens)
					return m_srvLog.m_Name.compareTo(tmp.m_srvLog.m_Name);
				else
					return (m_srvLog.m_Name.compareTo(tmp.m_srvLog.m_Name)*-1);
			case 1: 
				if (m_sens)
					return m_srvLog.m_Description.compareTo(tmp.m_srvLog.m_Description);
				else
					return (m_srvLog.m_Description.compareTo(tmp.m_srvLog.m_Description)*-1);
			// Sorts by the local conversion flag. With m_sens true, a local server against a
			// remote one gives resultat 1, so local servers sort after remote ones, and the order
			// reverses when m_sens is false.
			case 2:
				if (m_srvLog.m_LocalConversion == tmp.m_srvLog.m_LocalConversion) 
					return 0;					
				int resultat = m_srvLog.m_LocalConversion ? 1 : -1;
				return m_sens ? resultat : -resultat;
			}
			// Any column other than 0, 1 or 2 makes every pair compare equal.
			return 0;
		}
		
		
	}


	//
	//	Classe générique de gestion de modèle pour le JTable des LstConfigClient du tableau
	//
	class SrvLogTableModel extends AbstractTableModel {
		private SrvLogTableModel() {
		}
	
	    public int getColumnCount() {
	    	return TITRES_COLONNES.length; 
	    }
		
	    public int getRowCount() { 
	    	return ConfigEditee.getListeSize(LstConfigClient.OBJECT_SRVLOG); 
	    }
		
	    public String getColumnName(int col) {
	    	return TITRES_COLONNES[col]; 
	    }
		
	    public Object getValueAt(int row, int col) {
	        CfgLogicalServer Srv = (CfgLogicalServer)ConfigEditee.getItem(LstConfigClient.OBJECT_SRVLOG,row);
	        Object Objet;
	        switch(col) {
		        case 0 : Objet  = Srv.m_Name;
		        		 break;
		        case 1 : Objet  = Srv.m_Description;
		        		 break;
		        // Any column other than 0 and 1 shows the localized local or remote label instead
		        // of the raw boolean.
		        default: String Texte;
		        		 if(Srv.m_LocalConversion)
		        		 	Texte = ID_STAR_LOCAL; 
		        		 else
		        		 	Texte = ID_STAR_REMOTE; 
		        		 Objet = Texte;
			}
			return Objet;
	    }
		
	    /**
	     * Reports the runtime class of row 0's value for column c, which for these columns is
	     * String and selects StringWithIconRenderer.
	     */
	    public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
	    }
		
	    /**
	     * Cells are read-only; changes go through the dialog boxes.
	     */
	    public boolean isCellEditable(int row, int col) {
	    	return false; 
	    }
	}
	//
	//	Cette classe de rendu de cellule pour le JTable des LstConfigClient du tableau
	//
	private class StringWithIconRenderer extends DefaultTableCellRenderer {

		private StringWithIconRenderer() {
		}
	
		public Component getTableCellRendererComponent(JTable Table, 
		          									 Object Couleur, 
		          									 boolean IsSelected, 
		          									 boolean HasFocus, 
		          									 int Ligne, 
		          									 int Colonne) {
			
			JLabel NewLabel = (JLabel)super.getTableCellRendererComponent(Table, Couleur, IsSelected, HasFocus, Ligne, Colonne);
			if(Colonne==0) {
				// The icon is scaled once, to a square the height of the cell rectangle. With a
				// row height of 16 it becomes 16 by 16, and that cached copy is reused even if the
				// row height later changes.
				if(SmallIcon==null) {
					Image MonImage=null;
					if(IconeOnglet!=null)
						MonImage = IconeOnglet.getImage();
					Rectangle Rect = Table.getCellRect(Ligne,Colonne,true);
					if(MonImage!=null)
						SmallIcon = new ImageIcon(MonImage.getScaledInstance(Rect.height, Rect.height, Image.SCALE_DEFAULT));
				}
				NewLabel.setIcon(SmallIcon);
			} else 
				NewLabel.setIcon(null);
			return NewLabel;
		}
	}
}
