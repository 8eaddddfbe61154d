/*
 * Shows a sortable table of the code blocks recorded for one program, filtered by a program combo
 * and a block-type combo. BDTableModel copies the matching entries of
 * aProfilerAnalyser.listeElements into its own vector. Changing either combo rebuilds that vector
 * and re-sorts through TableSorter. The first column draws an icon and tooltip chosen by the block
 * type, which sits in a ninth model column that is removed from the view. A right-click popup
 * exports the visible table, and it is enabled only when the table has rows.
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

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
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

public class profilerListBlocs extends JPanel implements MouseListener, ItemListener, ActionListener, PopupMenuListener
{

	/**
	 * The nested model and renderers are static classes, so they read these private fields through
	 * the panel reference they hold.
	 */
	private BDTableModel ModeleTableBD;
	private JLabel labelComboProgramme;
	private JComboBox comboProgramme;
	private JLabel labelComboBlocs;
	private JComboBox comboBlocs;
	private JScrollPane scrollPane;
	private JPanel panelLabelEtCombo;
	private final JTable table;
	private JPopupMenu menuCtxSvg;
	private JMenuItem OptionSvg;
	private TableSorter sorter;

	private ImageIcon SmallIcon;
	private TableCellRenderer TabRenderer;
	private dureeCellRenderer dureeRenderer;
	private TailleCellRenderer TailleRenderer;

	private static ResourceBundle res = ResourceBundle.getBundle (
        "com.quasato.adelia.profiler.profilerStringTable");

 	private static final String ID_TITRE_COL_ELEMENT = 
		res.getString ("ID_TITRE_COL_ELEMENT");
       	private static final String ID_TITRE_COL_NB_APPELS =
                res.getString ("ID_TITRE_COL_NB_APPELS");
       	private static final String ID_TITRE_COL_TPS_TOTAL =
                res.getString ("ID_TITRE_COL_TPS_TOTAL");  
       	private static final String ID_TITRE_COL_TPS_EFFECTIF =
                res.getString ("ID_TITRE_COL_TPS_EFFECTIF");
       	private static final String ID_TITRE_COL_DATA_TOT_RECUES =
                res.getString ("ID_TITRE_COL_DATA_TOT_RECUES");
       	private static final String ID_TITRE_COL_DATA_EFF_RECUES =
                res.getString ("ID_TITRE_COL_DATA_EFF_RECUES");                
       	private static final String ID_TITRE_COL_DATA_TOT_ENV =
                res.getString ("ID_TITRE_COL_DATA_TOT_ENV"); 
       	private static final String ID_TITRE_COL_DATA_EFF_ENV =
                res.getString ("ID_TITRE_COL_DATA_EFF_ENV");

       	private static final String ID_TXT_COMBO_CHOIX_ELT =
		res.getString ("ID_TXT_COMBO_CHOIX_ELT");

       	private static final String ID_TXT_COMBO_CHOIX_PGM =
		res.getString ("ID_TXT_COMBO_CHOIX_PGM");

	private static final String ID_ITEM_TOUS =
		res.getString ("ID_ITEM_TOUS");

       	private static final String ID_MENU_CTX_SAUVEGARDER =
		res.getString ("ID_MENU_CTX_SAUVEGARDER");

       	private static final String ID_FILE_PARAGRAPHES =
		res.getString ("ID_FILE_PARAGRAPHES");

	/**
	 * The ninth entry labels the block-type column. That column exists only in the model: the
	 * constructor removes it from the view, but the renderer still reads it through the sorter.
	 */
	private final String [] TITRES_COLONNES= {
                                                    ID_TITRE_COL_ELEMENT,
                                                    ID_TITRE_COL_NB_APPELS,
                                                    ID_TITRE_COL_TPS_TOTAL,
                                                    ID_TITRE_COL_TPS_EFFECTIF,
                                                    ID_TITRE_COL_DATA_TOT_RECUES,
                                                    ID_TITRE_COL_DATA_EFF_RECUES,
                                                    ID_TITRE_COL_DATA_TOT_ENV,
						    ID_TITRE_COL_DATA_EFF_ENV,
                                                    "type"
                                                };



/**
 * Shows each program entry by its label for aProfilerAnalyser.typeNom instead of by its toString
 * text.
 */
private static class MyComboRenderer extends DefaultListCellRenderer
{
   	private final profilerListBlocs panel;

	private MyComboRenderer(profilerListBlocs panel)
	{
           this.panel = panel;
	}

	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

           super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

            // A null value, for example when nothing is selected, keeps the text set by the
            // default renderer.
            if ( value != null )
		setText( ( (profilerBlocCode) value ).getLibelle(aProfilerAnalyser.typeNom) );

	    return this;
	}
}
/**************************************************************************/
/** Affichage d'une cellule de la 1re colonne de la table des éléments : **/
/** le libellé est précédé de l'icône correspondant au type de l'élément **/
/**************************************************************************/
private static class StringWithIconRenderer extends DefaultTableCellRenderer
{
   	private final profilerListBlocs panel;

	private StringWithIconRenderer(profilerListBlocs panel)
	{
           this.panel = panel;
	}

        public Component getTableCellRendererComponent(
   	  JTable Table,Object Couleur, boolean IsSelected, boolean HasFocus,
	  int Ligne, int Colonne)
        {
            JLabel NewLabel = (JLabel) super.getTableCellRendererComponent(Table, Couleur, IsSelected, HasFocus, Ligne, Colonne);
	    Rectangle Rect;
	    Image MonImage;

	    // The block type is read from model column 8 through the sorter, so the icon belongs to
	    // the sorted row actually shown. The type is used directly as an index into tabIconBloc.
	    MonImage = aProfilerAnalyser.tabIconBloc[((Integer) panel.sorter.getValueAt(Ligne, 8)).intValue()].getImage();
            Rect = Table.getCellRect(Ligne, Colonne, true);
            // The icon is scaled to the cell height minus 2. For example, a 16-pixel row gets a 14
            // by 14 icon.
            NewLabel.setIcon(new ImageIcon(MonImage.getScaledInstance(Rect.height - 2, Rect.height - 2, Image.SCALE_DEFAULT)));
	    // getIndexedRow maps the view row to the model row before getTypeLigne, because
	    // getTypeLigne indexes the unsorted vector.
	    setToolTipText(aProfilerAnalyser.tabLibelleBloc[panel.ModeleTableBD.getTypeLigne(panel.sorter.getIndexedRow(Ligne))]);

	    return (NewLabel);
        }
}
/*******************************************************************************************/
/** Modèle de la table des éléments du programme sélectionné (classe interne)             **/
/*******************************************************************************************/
private static class BDTableModel extends AbstractTableModel {
        /**
         * Holds the subset of aProfilerAnalyser.listeElements that matches both combos. All row
         * and value lookups index this vector.
         */
        private Vector listeEltsPartiel;
        private final profilerListBlocs panel;

	public BDTableModel(profilerListBlocs panel)
	{
           this.panel = panel;
           listeEltsPartiel = new Vector();
           setDataVector();
	}
	/**
	 * Clears and refills the subset. It must run after both combos exist, because it reads their
	 * current selections.
	 */
	public void setDataVector()
	{
	   int i;
	   listeEltsPartiel.clear();
	   for (i=0; i<aProfilerAnalyser.listeElements.size(); i++)
	   {
   	      // Combo index 0 is the "all" item, and index i+1 holds type i. So index 0 keeps every
   	      // type, while index 3 keeps only blocks whose type is 2.
   	      if ((((profilerBlocCode)aProfilerAnalyser.listeElements.elementAt(i)).getType() == panel.comboBlocs.getSelectedIndex()-1) ||
		    (panel.comboBlocs.getSelectedIndex() == 0))
   	         if ( ((profilerBlocCode)aProfilerAnalyser.listeElements.elementAt(i)).getNomPgm().equals(panel.comboProgramme.getSelectedItem().toString()))
   	            listeEltsPartiel.add(aProfilerAnalyser.listeElements.elementAt(i));
          }
	}
        public int getColumnCount()
        {
            return panel.TITRES_COLONNES.length;
        }
        public int getRowCount()
        {
            return (listeEltsPartiel.size());
        }
        public String getColumnName(int col)
        {
                return panel.TITRES_COLONNES[col];
        }
        /**
         * Numeric columns are wrapped as Long and the type column as Integer. The renderer casts
         * the column 8 value to Integer.
         */
        public Object getValueAt (int row, int col)
        {
            Object Objet;
	    profilerBlocCode b;

            switch (col)
            {
                case 0:
                    {
			b = (profilerBlocCode)listeEltsPartiel.elementAt(row);
                        Objet = b.getLibelle(aProfilerAnalyser.typeNom);
                        break;
                    }
                case 1:
                    {
                        Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).GetNbAppel());
                        break;
                    }
                case 2:
                    {
                        Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getTpsTotal());
                        break;
                    }
		case 3:
                    {
                        Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getTpsEffectif());
                        break;
                    }
                case 4:
                    {
                        Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getdataIn());
                        break;
                    }
		case 5:
                    {
                        Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getdataInEff());
                        break;
                    }
                case 6:
                    {
                        Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getdataOut());
                        break;
                    }
		case 7:
                    {
                        Objet = new Long(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getdataOutEff());
                        break;
                    }
		default:
		    {
			Objet = new Integer(((profilerBlocCode)listeEltsPartiel.elementAt(row)).getType());
			break;
		    }
            }

            return Objet;
        }
        public Class getColumnClass(int c)
        {
            // The column class is taken from the runtime type of row 0's value for that column.
            return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
        /**
         * The row argument is a model row, not a sorted view row.
         */
        public int getTypeLigne(int row)
        {
		return (((profilerBlocCode)listeEltsPartiel.elementAt(row)).getType());
        }
}
	     /**
	      * The combos are built before the model, because the model's constructor calls
	      * setDataVector, which reads both selections.
	      */
	     profilerListBlocs()
	     {
                     labelComboProgramme = new JLabel(ID_TXT_COMBO_CHOIX_PGM);
                     comboProgramme = new JComboBox(aProfilerAnalyser.listePgm);
                     comboProgramme.addItemListener(this);
		     MyComboRenderer myCr = new MyComboRenderer(this);
		     comboProgramme.setRenderer(myCr);

                     labelComboBlocs = new JLabel(ID_TXT_COMBO_CHOIX_ELT);


                     comboBlocs = new JComboBox();
		     // The bracketed "all" item takes index 0, which shifts every type label to index
		     // type+1. setDataVector relies on that offset.
		     comboBlocs.addItem("[" + ID_ITEM_TOUS + "]");
		     for (int i=0; i<aProfilerAnalyser.tabLibelleBloc.length; i++)
		     	comboBlocs.addItem(aProfilerAnalyser.tabLibelleBloc[i]);
                     comboBlocs.addItemListener(this);

		     ModeleTableBD = new BDTableModel(this);

		     sorter = new TableSorter (ModeleTableBD);

		     table = new JTable (sorter);
		     // A header listener is attached so that clicking a column header sorts through the
		     // sorter.
		     sorter.addMouseListenerToHeaderInTable(table);

		    menuCtxSvg = new JPopupMenu();
		    OptionSvg = new JMenuItem(ID_MENU_CTX_SAUVEGARDER);
		    menuCtxSvg.add(OptionSvg);
		    menuCtxSvg.addPopupMenuListener(this);
		    OptionSvg.setActionCommand("svgTopTen");
		    OptionSvg.addActionListener(this);
		    // The popup is added to the table and shown by maybeShowPopup from the mouse listener.
		    table.add(menuCtxSvg);
		    table.addMouseListener(this);
				    
		    SmallIcon = null;
		    TabRenderer = new StringWithIconRenderer(this);
		    // The duration columns 2 and 3 share one renderer, and the size columns 4 to 7 share
		    // another.
		    table.getColumnModel().getColumn(0).setCellRenderer(TabRenderer);
		    dureeRenderer = new dureeCellRenderer();
		    table.getColumnModel().getColumn(2).setCellRenderer(dureeRenderer);
		    table.getColumnModel().getColumn(3).setCellRenderer(dureeRenderer);
		    TailleRenderer = new TailleCellRenderer();
		    table.getColumnModel().getColumn(4).setCellRenderer(TailleRenderer);
		    table.getColumnModel().getColumn(5).setCellRenderer(TailleRenderer);
		    table.getColumnModel().getColumn(6).setCellRenderer(TailleRenderer);
		    table.getColumnModel().getColumn(7).setCellRenderer(TailleRenderer);

		    table.getColumnModel().getColumn(0).setPreferredWidth(300);
		    table.getColumnModel().getColumn(2).setPreferredWidth(80);
		    table.getColumnModel().getColumn(3).setPreferredWidth(80);
		    // The type column is removed only from the view's column model, so the model and
		    // sorter still provide column 8 for the icon renderer.
		    table.removeColumn(table.getColumnModel().getColumn(8)); //delete Column with type

                    scrollPane = new JScrollPane(table);

		    panelLabelEtCombo = new JPanel(new GridLayout(1, 4, 5, 5));
		    panelLabelEtCombo.add(labelComboProgramme);
		    panelLabelEtCombo.add(comboProgramme);
		    panelLabelEtCombo.add(labelComboBlocs);
		    panelLabelEtCombo.add(comboBlocs);

		    setLayout(new BorderLayout(0, 5));
		    add(panelLabelEtCombo, BorderLayout.NORTH);
                    add(scrollPane, BorderLayout.CENTER);
	     }
	     public void rafraichir()
	     {
                     // Selecting index 0 can fire itemStateChanged, which rebuilds the subset for
                     // the first program. Index -1 clears the selection when the list is empty.
                     if (comboProgramme.getItemCount() != 0)
                        comboProgramme.setSelectedIndex(0);
		     else
                        comboProgramme.setSelectedIndex(-1);
		     ModeleTableBD.fireTableDataChanged();
		     // The ascending flag is cleared before sorting by column 3, the effective-time
		     // column.
		     sorter.ascending = false;
		     sorter.sortByColumn(3);
	     }
        /******************************************************************************************/
        /** ItemStateChanged (ItemListener)                                                      **/
        /******************************************************************************************/
               public void itemStateChanged (ItemEvent e)
               {
		   // A JComboBox selection change fires a deselect event and a select event, so this
		   // rebuild, refresh and re-sort run for each of them.
		   ModeleTableBD.setDataVector();
		   ModeleTableBD.fireTableDataChanged();
		   table.repaint();
		   sorter.sortByColumn(3);
		   sorter.sortByColumn(3);
               }

/**********************/
/** Gestion de la    **/
/**  souris          **/
/**********************/
public void mouseClicked (MouseEvent e)
{
}
public void mousePressed (MouseEvent e)
{
	maybeShowPopup (e);
}
public void mouseReleased (MouseEvent e)
{
	maybeShowPopup (e);
}
public void mouseEntered (MouseEvent e)
{
}
public void mouseExited (MouseEvent e)
{
}

/*************************************************************/
/** Gestion du menu contextuel du tableau                   */
/*************************************************************/
public void popupMenuWillBecomeVisible (PopupMenuEvent e)
{
	// Export is offered only when the filtered table has at least one row.
	OptionSvg.setEnabled (table.getRowCount() != 0);
}

public void popupMenuWillBecomeInvisible (PopupMenuEvent e)
{
}

public void popupMenuCanceled (PopupMenuEvent e)
{
}
/********************/
/** ActionPerformed */
/********************/
   public void actionPerformed(ActionEvent e)
   {
		// The panel, the table and a resource string are passed to aProfilerAnalyser.exportTable.
		if (e.getActionCommand().equals("svgTopTen"))
		    	aProfilerAnalyser.exportTable (this, table, ID_FILE_PARAGRAPHES);
   }

    private void maybeShowPopup (MouseEvent e)
    {
        // Both press and release call this method, because the popup trigger comes on the press on
        // some platforms and on the release on others.
        if (e.isPopupTrigger ())
            	menuCtxSvg.show (e.getComponent(), e.getX(), e.getY());
    }
}
