/*
 * Shows profiled code blocks in a read-only, sortable Swing table, filtered by a block type picked
 * in a combo box. The constructor fills the combo from aProfilerAnalyser.tabLibelleBloc, wraps a
 * BDTableModel in a TableSorter, sets a renderer for each column, hides the type column from view
 * and attaches a save popup menu. BDTableModel copies the matching elements of
 * aProfilerAnalyser.listeElements and sums their effective time, so each row can show its share as
 * a percentage. rafraichir and combo changes rebuild the rows, and rafraichir also sorts
 * descending on effective time. The save item passes the table to aProfilerAnalyser.exportTable.
 */
package com.quasato.adelia.profiler;

import com.quasato.adelia.common.profiler.profilerBlocCode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class  profilerTopTen extends JPanel implements MouseListener, ItemListener, ActionListener, PopupMenuListener
{  
    private BDTableModel 	ModeleTableBD; 
	private JLabel 			labelComboBlocs;
	private JComboBox		comboBlocs;
	private TableSorter		sorter; 
	private final JTable    table; 
	private JPopupMenu  	menuCtxSvg;
	private JMenuItem		OptionSvg;
	private	JScrollPane		scrollPane;
	private JPanel		    panelLabelEtCombo;
	private TableCellRenderer	TabRenderer;
	private dureeCellRenderer	dureeRenderer;
	private TailleCellRenderer	TaileRenderer;
	private IndicatorCellRenderer	rendererPourCent;
	//-------------------------       Données statiques  (localisation) -----------------------------------------------

	private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable");
	private static final String ID_TITRE_COL_ELEMENT= res.getString("ID_TITRE_COL_ELEMENT");
	private static final String ID_TITRE_COL_NB_APPELS= res.getString("ID_TITRE_COL_NB_APPELS");
	private static final String ID_TITRE_COL_TPS_TOTAL= res.getString("ID_TITRE_COL_TPS_TOTAL");
	private static final String ID_TITRE_COL_TPS_EFFECTIF= res.getString("ID_TITRE_COL_TPS_EFFECTIF");
	private static final String ID_TITRE_COL_DATA_TOT_RECUES= res.getString("ID_TITRE_COL_DATA_TOT_RECUES");
	private static final String ID_TITRE_COL_DATA_EFF_RECUES= res.getString("ID_TITRE_COL_DATA_EFF_RECUES");
	private static final String ID_TITRE_COL_DATA_TOT_ENV= res.getString("ID_TITRE_COL_DATA_TOT_ENV");
	private static final String ID_TITRE_COL_DATA_EFF_ENV= res.getString("ID_TITRE_COL_DATA_EFF_ENV");
	private static final String ID_TITRE_COL_POUR_CENT= res.getString("ID_TITRE_COL_POUR_CENT");
	private static final String ID_TITRE_COL_TYPE= res.getString("ID_TITRE_COL_TYPE");
	/**
	 * The order of these titles fixes the model column indices: 0 label, 1 call count, 2 and 3
	 * total and effective time, 4 to 7 data amounts, 8 percentage, 9 block type. getColumnCount
	 * uses this length, so any added title also needs a matching case in getValueAt.
	 */
	private final String[]  TITRES_COLONNES ={ID_TITRE_COL_ELEMENT,
											   ID_TITRE_COL_NB_APPELS,
											   ID_TITRE_COL_TPS_TOTAL,
											   ID_TITRE_COL_TPS_EFFECTIF,
	                               			   ID_TITRE_COL_DATA_TOT_RECUES,
	                               			   ID_TITRE_COL_DATA_EFF_RECUES,
	                               			   ID_TITRE_COL_DATA_TOT_ENV,
	                               			   ID_TITRE_COL_DATA_EFF_ENV,
											   ID_TITRE_COL_POUR_CENT,
	                               			   ID_TITRE_COL_TYPE};
	private static final String ID_TXT_COMBO_CHOIX_ELT= res.getString("ID_TXT_COMBO_CHOIX_ELT");
	private static final String ID_ITEM_TOUS = res.getString("ID_ITEM_TOUS");
	private static final String ID_MENU_CTX_SAUVEGARDER = res.getString("ID_MENU_CTX_SAUVEGARDER");

	private static final String ID_FILE_PARA_SERVICES = res.getString("ID_FILE_PARA_SERVICES");
	
	profilerTopTen()
	{		
		super();
		labelComboBlocs = new JLabel(ID_TXT_COMBO_CHOIX_ELT);
		comboBlocs = new JComboBox();
		// Index 0 is the "all" entry, so combo index i+1 stands for block type i; setDataVector
		// relies on this offset of one when it compares getSelectedIndex()-1 with getType().
		comboBlocs.addItem("["+ ID_ITEM_TOUS+ "]");
		for(int i=0; i<aProfilerAnalyser.tabLibelleBloc.length; i++)
		{
			comboBlocs.addItem(aProfilerAnalyser.tabLibelleBloc[i]);
		}
		// The listener is registered only after the items are added. Adding the first item selects
		// it and fires an item event, and itemStateChanged would then use ModeleTableBD before it
		// exists. The model also reads comboBlocs in its constructor, so the combo must be built
		// first.
		comboBlocs.addItemListener(this);
	
		//Controleur de données
		ModeleTableBD = new BDTableModel(this);
		//Utilisation du Sorter
		sorter = new TableSorter(ModeleTableBD);
		//Modèle et Table
		table = new JTable(sorter);
		menuCtxSvg = new JPopupMenu();
		OptionSvg = new JMenuItem(ID_MENU_CTX_SAUVEGARDER);
		menuCtxSvg.add(OptionSvg);
		menuCtxSvg.addPopupMenuListener(this);
		OptionSvg.setActionCommand("svgTopTen");
		OptionSvg.addActionListener(this);
		table.add(menuCtxSvg);
		table.addMouseListener(this);
		// Column indices below are model indices, but they are set on the view's column model;
		// they still line up because the only column removed later is the last one, 9.
		sorter.addMouseListenerToHeaderInTable(table);
		//renderer permettant de mettre l'icone en face de la première colonne
		TabRenderer = new StringWithIconRenderer(this);
		// The label column needs the hidden type column to pick its icon, so this renderer reads
		// column 9 through the sorter.
		table.getColumnModel().getColumn(0).setCellRenderer(TabRenderer);
		//renderer pour les colonnes
		dureeRenderer = new dureeCellRenderer();
		table.getColumnModel().getColumn(2).setCellRenderer(dureeRenderer);
		table.getColumnModel().getColumn(3).setCellRenderer(dureeRenderer);
		TaileRenderer = new TailleCellRenderer();
		table.getColumnModel().getColumn(4).setCellRenderer(TaileRenderer);
		table.getColumnModel().getColumn(5).setCellRenderer(TaileRenderer);
		table.getColumnModel().getColumn(6).setCellRenderer(TaileRenderer);
		table.getColumnModel().getColumn(7).setCellRenderer(TaileRenderer);
		table.getColumnModel().getColumn(0).setPreferredWidth(300);
		table.getColumnModel().getColumn(2).setPreferredWidth(80);
		table.getColumnModel().getColumn(3).setPreferredWidth(80);
		//Rq: aucun TableRenderer pour la colonne %, il sera cree par la suite...
		//puis ajout du renderer a la colonne 8
		
		//suppression de la colonne indiquant le type du bloc de code
        table.removeColumn(table.getColumnModel().getColumn(9));
        
        //creation de la b-progressbar
		rendererPourCent=new IndicatorCellRenderer(0,100);
		// The range 0 to 100 matches the percentage that getValueAt computes for column 8. The
		// column 9 removal leaves view column 8 mapped to model column 8, so this assignment is
		// valid even though it comes after the removal.
		rendererPourCent.setStringPainted(true);
		rendererPourCent.setBackground(table.getBackground());
		table.getColumnModel().getColumn(8).setCellRenderer(rendererPourCent);

		//mise en place du scrollpane
		scrollPane = new JScrollPane(table);

		//definition layout			   
		panelLabelEtCombo = new JPanel(new GridLayout(1,2,5,5));
		panelLabelEtCombo.add(labelComboBlocs);
		panelLabelEtCombo.add(comboBlocs);
		setLayout(new BorderLayout(5,5));
		add(panelLabelEtCombo,BorderLayout.NORTH);
		add(scrollPane,BorderLayout.CENTER);
	}
	
	/**
	 * Rebuilds the filtered rows and notifies the table, then forces a descending sort on column
	 * 3. The block with the largest effective time therefore comes first.
	 */
	public void rafraichir()
	{
		ModeleTableBD.setDataVector();
		ModeleTableBD.fireTableDataChanged();
		sorter.ascending = false;
		sorter.sortByColumn(3);
	}


  	/**
  	 * A selection change fires one event for the deselected item and one for the selected item.
  	 * The rebuild runs for both, but each run gives the same rows. No re-sort is requested here,
  	 * unlike rafraichir.
  	 */
  	public void itemStateChanged(ItemEvent e) 
	{
		ModeleTableBD.setDataVector();
		ModeleTableBD.fireTableDataChanged();
	}   
	
    private static class StringWithIconRenderer extends DefaultTableCellRenderer 
    {
    	
    	private final profilerTopTen owner;
    	
    	private StringWithIconRenderer(final profilerTopTen owner) 
    	{
			super();
			this.owner = owner;
		}

		public Component getTableCellRendererComponent(JTable Table, Object Couleur, boolean IsSelected,boolean HasFocus,
													   int Ligne, int Colonne)  
		{ 	
			JLabel NewLabel;
			NewLabel = (JLabel)super.getTableCellRendererComponent(Table,Couleur,IsSelected,HasFocus,Ligne,Colonne);
			// Ligne is a view row, so the type is read through the sorter to match the icon to the
			// row as it is displayed. Column 9 is gone from the view but still exists in the
			// model. The icon is scaled to the cell height minus 2 so that it fits inside the
			// cell.
			Image MonImage =aProfilerAnalyser.tabIconBloc[((Integer)owner.sorter.getValueAt(Ligne,9)).intValue()].getImage();
			Rectangle Rect = Table.getCellRect(Ligne,Colonne,true);
			NewLabel.setIcon(new ImageIcon(MonImage.getScaledInstance(Rect.height-2,Rect.height-2,Image.SCALE_DEFAULT)));
			// The tooltip looks the type up another way: getIndexedRow turns the view row into a
			// model row, which getTypeLigne expects.
			setToolTipText(aProfilerAnalyser.tabLibelleBloc[owner.ModeleTableBD.getTypeLigne(owner.sorter.getIndexedRow(Ligne))]);
			NewLabel.setAlignmentX(RIGHT_ALIGNMENT);
			return NewLabel;	
		}
    }
	
	//----------------------------------- Classe  Interne : Modèle --------------------------------------------
	
	private static class BDTableModel extends AbstractTableModel{ 
		/**
		 * Holds the subset of aProfilerAnalyser.listeElements that matches the combo selection. It
		 * is cleared and refilled in place rather than replaced.
		 */
		private Vector listeEltsPartiel;
		//cumul du temps effectif
		private long cumulTpsEff;
		private final profilerTopTen owner;
		public BDTableModel(final profilerTopTen owner) 
		{
			super(); 
			this.owner = owner;
			listeEltsPartiel = new Vector(); 
			setDataVector();
		} 
		/**
		 * Keeps an element when its type equals the combo index minus 1, or keeps every element
		 * when index 0 is selected. For example, combo index 3 keeps only elements whose getType()
		 * is 2. cumulTpsEff sums only the kept rows, so the percentages of the visible rows add up
		 * to about 100.
		 */
		public void setDataVector()
		{
			listeEltsPartiel.clear();
			cumulTpsEff = 0;
			for(int i=0; i<aProfilerAnalyser.listeElements.size(); i++)
			{
				if(	(((profilerBlocCode)aProfilerAnalyser.listeElements.elementAt(i)).getType() == owner.comboBlocs.getSelectedIndex()-1)||
						(owner.comboBlocs.getSelectedIndex() == 0))
				{
					cumulTpsEff += (((profilerBlocCode)aProfilerAnalyser.listeElements.elementAt(i)).getTpsEffectifAsLong());
					listeEltsPartiel.add(aProfilerAnalyser.listeElements.elementAt(i));
				}
			}
		} 
		public int getColumnCount() 
		{
			return owner.TITRES_COLONNES.length;
		} 
		public int getRowCount()
		{
			return listeEltsPartiel.size();
		} 
		public String getColumnName(int col) 
		{ 
			return owner.TITRES_COLONNES[col]; 
		} 
		public Object getValueAt(int row, int col) 
		{ 
			profilerBlocCode x = (profilerBlocCode)listeEltsPartiel.elementAt(row);
			Object Objet;
			switch (col)
			{
			case 0:			Objet = x.getLibelle(aProfilerAnalyser.typeNom); 
				break;
			case 1: 		Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).GetNbAppel()); 
				break;
			case 2:			Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getTpsTotalAsLong());
				break;
			case 3:			Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getTpsEffectifAsLong());
				break;
			case 4:			Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getdataIn());
				break;
			case 5:			Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getdataInEff());
				break;
			case 6:			Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getdataOut());
				break;
			case 7:			Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getdataOutEff());
				break;
			// Example: with effective times 30 and 10, the total is 40, so the rows show 75.0 and
			// 25.0. A zero total returns 0 instead of dividing; with floats, 0/0 would give NaN.
			case 8:			if(cumulTpsEff !=0)
							{
								float f1=((profilerBlocCode)listeEltsPartiel.elementAt(row)).getTpsEffectifAsLong();
								float f2=cumulTpsEff;
								float f3=f1*100/f2;
								Objet = new Float(f3);
							}
							else 
								Objet = new Float(0);
				break;
			// Column 9 is the only index left for this branch. It returns the type as an Integer,
			// which the icon renderer casts back.
			default:
							Objet = new Integer(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getType());
				break;
			}
			return Objet;
		} 
		//Permet une gestion des colonnes distincte pour chaque colonne
		public Class	getColumnClass(int c) 
		{
			 // The class is taken from the value in row 0, so columns 1 to 7 report Long, 8
			 // reports Float and 9 reports Integer. The table uses this to choose its default
			 // handling for each column.
			 return getValueAt(0, c).getClass();
		}
		 public boolean isCellEditable(int row, int col) 
		 {
			return false;
		 }
		 //retourne le type du bloc présent sur la ligne
		 public int getTypeLigne(int row)
		 {
		  	// row is a model index into listeEltsPartiel, not a view row, so callers holding a
		  	// sorted row must map it first.
		  	return ((profilerBlocCode)listeEltsPartiel.elementAt(row)).getType();
		 }
	}   
    

    //------------------------------------------MouseListener implementation -----------------------------------
    
    public void mouseClicked(MouseEvent e)
    {
    }
    
	/**
	 * Platforms differ in whether the popup trigger arrives on press or on release, so both events
	 * are forwarded.
	 */
	public void mousePressed(MouseEvent e) 
	{
		maybeShowPopup(e);		
	}

	public void mouseReleased(MouseEvent e) 
	{
		maybeShowPopup(e);		
	}

	public void mouseEntered(MouseEvent e) 
	{
	}

	public void mouseExited(MouseEvent e) 
	{
	}
	
    //----------------------------------------PopupMenuListener implementation -----------------------------
    
   	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
       {  
        // The save option is disabled while the table has no rows, so an export is only offered
        // when there is data.
        OptionSvg.setEnabled((table.getRowCount())!=0);
       }
   	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
       {
       }
   	public void popupMenuCanceled(PopupMenuEvent e)
       {
       }
   	
 
    //------------------------------------------ ActionListener implementation --------------------------------
    
	public void actionPerformed(ActionEvent e) 
	{
		// This string matches the action command set on OptionSvg in the constructor.
		if (e.getActionCommand().equals("svgTopTen"))
			aProfilerAnalyser.exportTable(this,table,ID_FILE_PARA_SERVICES);
	}   

    private void maybeShowPopup(MouseEvent e) 
    { 
        // The menu opens at the click position, relative to the component that received the event.
        if (e.isPopupTrigger())
        { 
            // Context menu handling
            menuCtxSvg.show(e.getComponent(), e.getX(), e.getY());	
        } 
    }
   	
   	
}
