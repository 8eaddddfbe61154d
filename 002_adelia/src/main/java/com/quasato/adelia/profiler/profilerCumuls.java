/*
 * Displays one table row per program held in aProfilerAnalyser.listePgm, with its call count,
 * total, effective and interface times, data received and sent, and its share of
 * aProfilerAnalyser.cumulTpsPgm. BDTableModel reads those shared values on every cell request, and
 * the JTable views it through a TableSorter, so the order on screen is the sorter's. After the
 * analyser fills the list, rafraichir must be called to announce the new data and sort by
 * effective time, largest first. A right-click popup offers a save command that hands the table to
 * aProfilerAnalyser.exportTable, enabled only while the table has rows.
 */
package com.quasato.adelia.profiler;

import com.quasato.adelia.common.profiler.profilerBlocCode;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class profilerCumuls extends JPanel implements MouseListener, ActionListener, PopupMenuListener {

	private BDTableModel ModeleTableBD;
	private final JTable table;
	private JPopupMenu menuCtxSvg;
	private JMenuItem OptionSvg;
	private IndicatorCellRenderer renderer;
	private dureeCellRenderer dureeRenderer;
	private TailleCellRenderer TailleRenderer;
	private TableModel mTable;
	private TableSorter sorter;  
	private String[]    tabPgm; 

	private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable");
	
	private static final String ID_TITRE_COL_PGM               = res.getString("ID_TITRE_COL_PGM");
	private static final String ID_TITRE_COL_NB_APPELS         = res.getString("ID_TITRE_COL_NB_APPELS");
	private static final String ID_TITRE_COL_TPS_TOTAL         = res.getString("ID_TITRE_COL_TPS_TOTAL");
	private static final String ID_TITRE_COL_TPS_EFFECTIF      = res.getString("ID_TITRE_COL_TPS_EFFECTIF");
	private static final String ID_TITRE_COL_TPS_INTERFACE     = res.getString("ID_TITRE_COL_TPS_INTERFACE");
	private static final String ID_TITRE_COL_DATA_TOT_RECUES   = res.getString("ID_TITRE_COL_DATA_TOT_RECUES");
	private static final String ID_TITRE_COL_DATA_EFF_RECUES   = res.getString("ID_TITRE_COL_DATA_EFF_RECUES");
	private static final String ID_TITRE_COL_DATA_TOT_ENV      = res.getString("ID_TITRE_COL_DATA_TOT_ENV");
	private static final String ID_TITRE_COL_DATA_EFF_ENV      = res.getString("ID_TITRE_COL_DATA_EFF_ENV");
	private static final String ID_TITRE_COL_POUR_CENT         = res.getString("ID_TITRE_COL_POUR_CENT");
	private static final String ID_MENU_CTX_SAUVEGARDER        = res.getString("ID_MENU_CTX_SAUVEGARDER");
	private static final String ID_FILE_PGM                    = res.getString("ID_FILE_PGM");

	 /**
	  * This order defines the column indices, so it must match the cases of getValueAt and the
	  * renderer and width indices set in the constructor.
	  */
	 private final String[] TITRES_COLONNES = {
			 ID_TITRE_COL_PGM            ,
			 ID_TITRE_COL_NB_APPELS      ,
			 ID_TITRE_COL_TPS_TOTAL      ,
			 ID_TITRE_COL_TPS_EFFECTIF   ,
			 ID_TITRE_COL_TPS_INTERFACE  ,
			 ID_TITRE_COL_DATA_TOT_RECUES,
			 ID_TITRE_COL_DATA_EFF_RECUES,
			 ID_TITRE_COL_DATA_TOT_ENV   ,
			 ID_TITRE_COL_DATA_EFF_ENV   ,
			 ID_TITRE_COL_POUR_CENT
	};	 	 

	/**
	 * actionPerformed compares the menu item's command against this with equals.
	 */
	private static String CMD_SVG_CUMUL = "svgCumulsPgm";
	
	profilerCumuls()
	{
		ModeleTableBD   = new BDTableModel();
		 
		// The table's model is the sorter wrapping BDTableModel, so table row numbers refer to the
		// sorter and not directly to positions in listePgm.
		sorter = new TableSorter(ModeleTableBD);
		table  = new JTable(sorter);
		menuCtxSvg = new JPopupMenu();
		
		OptionSvg = new JMenuItem(ID_MENU_CTX_SAUVEGARDER);
		menuCtxSvg.add(OptionSvg);
		OptionSvg.setActionCommand(CMD_SVG_CUMUL);
		OptionSvg.addActionListener(this);
		menuCtxSvg.addPopupMenuListener(this);
		table.add(menuCtxSvg);

		table.addMouseListener(this);
		
		sorter.addMouseListenerToHeaderInTable(table);

		// Rendu de la colonne de pourcentage
		renderer = new IndicatorCellRenderer(0,100);
		renderer.setStringPainted(true);
		renderer.setBackground(table.getBackground());
		// The indices given to getColumn are column-model positions, which at construction follow
		// the TITRES_COLONNES order.
		table.getColumnModel().getColumn(9).setCellRenderer(renderer);

		// Rendu des colonnes de temps
		dureeRenderer = new dureeCellRenderer();
		// Columns 2 to 4 hold the times; columns 5 to 8 hold the data sizes.
		table.getColumnModel().getColumn(2).setCellRenderer(dureeRenderer);
		table.getColumnModel().getColumn(3).setCellRenderer(dureeRenderer);
		table.getColumnModel().getColumn(4).setCellRenderer(dureeRenderer);
		
		// Rendu des colonnes de taille
		TailleRenderer = new TailleCellRenderer();
		table.getColumnModel().getColumn(5).setCellRenderer(TailleRenderer);
		table.getColumnModel().getColumn(6).setCellRenderer(TailleRenderer);
		table.getColumnModel().getColumn(7).setCellRenderer(TailleRenderer);
		table.getColumnModel().getColumn(8).setCellRenderer(TailleRenderer);

		table.getColumnModel().getColumn(2).setPreferredWidth(80);
		table.getColumnModel().getColumn(3).setPreferredWidth(80);
		table.getColumnModel().getColumn(4).setPreferredWidth(80);

		// Mise en place des composants
		JScrollPane scrollPane = new JScrollPane(table);
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	public void rafraichir()
	{
       	// The data change is announced first; the sort follows with ascending cleared, so column
       	// 3, the effective time, comes out largest first.
       	ModeleTableBD.fireTableDataChanged();
		sorter.ascending= false;
       	sorter.sortByColumn(3);
		
	}
	
	/**
	 * Nothing is cached: every call reads aProfilerAnalyser.listePgm and typeNom, so the row count
	 * and the cells follow whatever the analyser holds at that moment.
	 */
	private class BDTableModel extends AbstractTableModel {
		public int getColumnCount() {
			return TITRES_COLONNES.length;
		}
		public int getRowCount() {
			return aProfilerAnalyser.listePgm.size();
		}
		public String getColumnName(int col) {
			return TITRES_COLONNES[col];
		}
		/**
		 * Each cell casts the row's element to profilerBlocCode and boxes one of its values: the
		 * libelle chosen by typeNom in column 0, a Long in columns 1 to 8, and a Float percentage
		 * in column 9 or any later index.
		 */
		public Object getValueAt(int row, int col) {
			Object Objet;
			float f3;
			switch (col) {
			case 0 : // Nom
				Objet = ((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).getLibelle(aProfilerAnalyser.typeNom);
			break;
			case 1 : // Nb appels
	            Objet = new Long(((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).GetNbAppel());
			break;
			case 2 : // Temps Total
				Objet = new Long(((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).getTpsTotal());
			break;
			case 3 : // Temps Effectif
				Objet = new Long(((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).getTpsEffectif());
			break;	
			case 4 :// Temps Interface
				Objet = new Long(((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).getTpsInterfaceAsLong());
			break;
			case 5 :// Data Recues totales
				Objet = new Long(((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).getdataIn());
			break;
			case 6 :// Data Recues effectives
				Objet = new Long(((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).getdataInEff());
			break;
			case 7 :// Data envoyees totales
				Objet = new Long(((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).getdataOut());
			break;
			case 8 :// Data envoyees effectives
				Objet = new Long(((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).getdataOutEff());
			break;
			default :
		            // The share is effective time times 100 over cumulTpsPgm, computed in float;
		            // for example, 250 out of 1000 gives 25.0. A zero total yields 0 instead of
		            // the NaN or infinity that the float division would produce.
		            if (aProfilerAnalyser.cumulTpsPgm != 0)
		            {
		            	float f1 = ((profilerBlocCode)aProfilerAnalyser.listePgm.elementAt(row)).getTpsEffectifAsLong();
		            	float f2 = aProfilerAnalyser.cumulTpsPgm;
		            	f3 = (f1 * 100) / f2;
	     	            Objet = new Float(f3);
	     	        }
					else
						Objet = new Float((float) 0.);
			
			}
			return Objet;
		}
		/**
		 * The class is taken from the value in row 0, so at least one row must exist when JTable
		 * asks; numeric columns report Long or Float.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	public void mouseClicked(MouseEvent e) 
	{
		
	}
	
	/**
	 * The popup is checked on both press and release because platforms differ on which of the two
	 * events is the popup trigger.
	 */
	public void mousePressed(MouseEvent e) {
        maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {}

    /**
     * Intercept du menu contextuel
     */
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// Saving is disabled while the table has no rows.
		OptionSvg.setEnabled(table.getRowCount() != 0);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
	public void popupMenuCanceled(PopupMenuEvent e) {}

	/**
	 * Implementation de l'action sur le menu contextuel
	 */
    public void actionPerformed(ActionEvent e) 
    {
    	if (e.getActionCommand().equals(CMD_SVG_CUMUL))
    	{
    		// Delegates the save to the analyser, passing this panel, the table and the
    		// ID_FILE_PGM string from the bundle.
    		aProfilerAnalyser.exportTable(this, table, ID_FILE_PGM);
    	}
    }
    
    private void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger()) 
        {
            // The menu opens at the click point, in the coordinates of the component that was
            // clicked.
            menuCtxSvg.show(e.getComponent(),e.getX(), e.getY());
        }
    }
}
