/*
 * Shows, for the program picked in a combo box, two read-only tables side by side: the programs
 * that call it (left) and the programs it calls (right). Both table models filter the same shared
 * list `aProfilerAnalyser.listeAppelPgm` by the combo's current selection, so they must be rebuilt
 * with `setDataVector` whenever the selection changes, which `itemStateChanged` does before firing
 * a data change and re-sorting through each `TableSorter`. The combo must exist before the models
 * are built, because their constructors already read its selection. A right-click menu on either
 * table exports that table through `aProfilerAnalyser.exportTable`.
 */
package com.quasato.adelia.profiler;

import com.quasato.adelia.common.profiler.profilerBlocCode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

public class profilerListPgmAppel extends JPanel  implements MouseListener, ItemListener, ActionListener {

    private BDTableModel1 ModeleTableAppelant;
    private BDTableModel2 ModeleTableAppele;
    private JLabel labelComboProgramme;
    private JComboBox comboProgramme;
    private DefaultTableModel tableModel;
    private JTable tableAppelant;
    private final JTable tableAppeles;
    private JPopupMenu menuCtxAppele;
    private JMenuItem OptionSvgAppele;
    private JPopupMenu menuCtxAppelant;
    private JMenuItem OptionSvgAppelant;
    private JScrollPane scrollPaneL1, scrollPaneL2;
	private JPanel panelLabelEtCombo,lesDeuxlistes;
    /**
     * Each JTable views its sorter rather than its raw model, so the row order on screen is the
     * sorter's, not the model's.
     */
    private TableSorter sorterAppelant,sortertableAppeles ;
    private dureeCellRenderer dureeRenderer;

    /**
     * All label strings below are read once when the class loads; a missing key throws
     * MissingResourceException at that point.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable");

    /* sert principalement à titrer les colonnes */
    private static final String ID_TITRE_COL_NB_APPELS  =  res.getString("ID_TITRE_COL_NB_APPELS"); ;
    private static final String ID_TITRE_COL_TPS_TOTAL  =  res.getString("ID_TITRE_COL_TPS_TOTAL"); ;
    private static final String ID_TITRE_COL_TPS_EFFECTIF  =  res.getString("ID_TITRE_COL_TPS_EFFECTIF"); ;
    private static final String ID_TITRE_COL_APPELANT  =  res.getString("ID_TITRE_COL_APPELANT"); ;
    private static final String ID_TITRE_COL_APPELES  =  res.getString("ID_TITRE_COL_APPELES"); ;
    private static final String ID_TITRE_COL_POUR_CENT  =  res.getString("ID_TITRE_COL_POUR_CENT"); ;

    private static final String ID_TXT_COMBO_CHOIX_PGM  =  res.getString("ID_TXT_COMBO_CHOIX_PGM"); ;

    private static final String ID_MENU_CTX_SAUVEGARDER  =  res.getString("ID_MENU_CTX_SAUVEGARDER"); ;

    private static final String ID_FILE_APPELANTS = res.getString("ID_FILE_APPELANTS");
    private static final String ID_FILE_APPELES = res.getString("ID_FILE_APPELES");


    /**
     * The order here must match the column cases in BDTableModel1.getValueAt, and its length sets
     * the column count; the percentage bar renderer is put on index 3.
     */
    private final String[] TITRES_COLONNES_APPELANT = {
                    ID_TITRE_COL_APPELANT,
                    ID_TITRE_COL_NB_APPELS,
                    ID_TITRE_COL_TPS_TOTAL,
                    ID_TITRE_COL_POUR_CENT };

    /**
     * The order must match BDTableModel2.getValueAt; index 4 is the percentage column and indices
     * 2 and 3 hold the total and effective times.
     */
    private final String[] TITRES_COLONNES_APPELE = {
                    ID_TITRE_COL_APPELES,
                    ID_TITRE_COL_NB_APPELS,
                    ID_TITRE_COL_TPS_TOTAL,
                    ID_TITRE_COL_TPS_EFFECTIF,
                    ID_TITRE_COL_POUR_CENT };

    profilerListPgmAppel() {
          /* Creer le composant de Sélection déroulant du programme appelant */
          labelComboProgramme = new JLabel(ID_TXT_COMBO_CHOIX_PGM);
          
          // Built before the models, because their constructors call setDataVector, which reads
          // this combo's selected item.
          comboProgramme = new JComboBox(aProfilerAnalyser.listePgm);
          MyComboRenderer myCr= new MyComboRenderer() ;
          comboProgramme.setRenderer(myCr);
          // The event handler does not check the state change, so a selection change, which fires
          // both a deselect and a select event, rebuilds the tables twice, each time from the
          // current selection.
          comboProgramme.addItemListener(this);

          /* Creer le modele  pour la table des appellants */
          ModeleTableAppelant = new BDTableModel1();
          /* Creer le modele  pour la table des appellés */
          ModeleTableAppele = new BDTableModel2();

          /* créer la table des programmes appelant */
          sorterAppelant = new TableSorter(ModeleTableAppelant);
          tableAppelant = new JTable(sorterAppelant);
          // Hands the table to its sorter so the sorter can listen on that table's header.
          sorterAppelant.addMouseListenerToHeaderInTable(tableAppelant);

          /* créer la table des programmes appelés */
          sortertableAppeles=new TableSorter(ModeleTableAppele);
          tableAppeles = new JTable(sortertableAppeles);
          sortertableAppeles.addMouseListenerToHeaderInTable(tableAppeles);

          /*  mise en place du renderer de la barre d'indicateurs dans la retour d'appeles */
          IndicatorCellRenderer renderer=new IndicatorCellRenderer(0,100);
          // One renderer instance serves both percentage columns; its 0 to 100 range matches the
          // percentages produced by the models.
          renderer.setStringPainted(true);

          renderer.setBackground(tableAppelant.getBackground());
          tableAppelant.getColumnModel().getColumn(3).setCellRenderer(renderer);

          // This second call overrides the first, so the shared renderer ends up with the callees
          // table's background.
          renderer.setBackground(tableAppeles.getBackground());
          tableAppeles.getColumnModel().getColumn(4).setCellRenderer(renderer);

          // One duration renderer is shared by every time column: total time in the callers table,
          // and total and effective time in the callees table.
          dureeRenderer= new dureeCellRenderer();

          /* mise en place du render de format pour les nombres */
          tableAppelant.getColumnModel().getColumn(2).setCellRenderer(dureeRenderer);
          tableAppelant.getColumnModel().getColumn(2).setPreferredWidth(80);
          tableAppeles.getColumnModel().getColumn(2).setCellRenderer(dureeRenderer);
          tableAppeles.getColumnModel().getColumn(2).setPreferredWidth(80);
          tableAppeles.getColumnModel().getColumn(3).setCellRenderer(dureeRenderer);
          tableAppeles.getColumnModel().getColumn(3).setPreferredWidth(80);

          /* creer le menu popup contextuel pour la table des appelés */
          menuCtxAppele = new JPopupMenu();
         OptionSvgAppele = new JMenuItem(ID_MENU_CTX_SAUVEGARDER);
          menuCtxAppele.add(OptionSvgAppele);
          // The command string is what actionPerformed matches to pick which table to export.
          OptionSvgAppele.setActionCommand("svgAppeles");
          OptionSvgAppele.addActionListener(this);

          // The popup is not opened by the table itself; maybeShowPopupAppele shows it when this
          // panel, registered on the next line, gets a popup-trigger mouse event.
          tableAppeles.add(menuCtxAppele);
          tableAppeles.addMouseListener(this);

        /* creer le menu popup contextuel pour la table des appelants */
          menuCtxAppelant = new JPopupMenu();
          OptionSvgAppelant = new JMenuItem(ID_MENU_CTX_SAUVEGARDER);
          menuCtxAppelant.add(OptionSvgAppelant);
          OptionSvgAppelant.setActionCommand("svgAppelant");
          OptionSvgAppelant.addActionListener(this);

          tableAppelant.add(menuCtxAppelant);
          tableAppelant.addMouseListener(this);

          /* Mettre chaque table dans une scrollpane */
          scrollPaneL1 = new JScrollPane(tableAppelant);
          scrollPaneL2 = new JScrollPane(tableAppeles);
          // One row, two cells: the label on the left, the combo on the right.
          panelLabelEtCombo = new JPanel(new GridLayout(1,2,5,5));
          lesDeuxlistes=new JPanel(new GridLayout(1,2,10,10));

          panelLabelEtCombo.add(labelComboProgramme);
          panelLabelEtCombo.add(comboProgramme);

          lesDeuxlistes.add(scrollPaneL1);
          lesDeuxlistes.add(scrollPaneL2);

          setLayout (new BorderLayout(5,5));
          add(panelLabelEtCombo,BorderLayout.NORTH);
          add(lesDeuxlistes,BorderLayout.CENTER);

        } /* Fin du constructeur */

        /* Methode appelée pour provoquer la mise a jour dès que le programme appelé est changé */
        public void rafraichir(){
           // Selects the first program when the list has any; with an empty list, index -1 clears
           // the selection, and the models then return an empty list because the selected item is
           // null.
           if (comboProgramme.getItemCount() != 0  ) {
               comboProgramme.setSelectedIndex(0);          
           } else {
               comboProgramme.setSelectedIndex(-1);
           }
            /* mettre a jour les 2 tables */
            ModeleTableAppelant.fireTableDataChanged();
            ModeleTableAppele.fireTableDataChanged();
            // Sorting is set to descending: callers by total time (column 2), callees by effective
            // time (column 3).
            sorterAppelant.ascending = false;
            sorterAppelant.sortByColumn(2); 
            sortertableAppeles.ascending = false;
            sortertableAppeles.sortByColumn(3); 
           
        }

        /* Gestionnaire d'evenement de la liste deroulante correspondant
           au changement du programme appelé (Vue "Appelants") */
        public void itemStateChanged(ItemEvent e) {
            // Both models are refiltered from the shared call list by the newly selected program,
            // then the tables are told their whole data changed.
            ModeleTableAppelant.setDataVector();
            ModeleTableAppele.setDataVector();

            ModeleTableAppelant.fireTableDataChanged();
            ModeleTableAppele.fireTableDataChanged();

            tableAppelant.repaint();
            tableAppeles.repaint();

            // Re-sorts the rebuilt rows on the same columns rafraichir uses: column 2 (total time)
            // for callers, column 3 (effective time) for callees.
            sorterAppelant.sortByColumn(2);
            sorterAppelant.sortByColumn(2);
            sortertableAppeles.sortByColumn(3);
            sortertableAppeles.sortByColumn(3);


        }

         /**
            * Classe interne de la combobox pour afficher les noms des pgm et non leur section
            */
            private class MyComboRenderer extends DefaultListCellRenderer {

                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
                {
                    // The default rendering is kept for colours and selection; only the text is
                    // replaced below.
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                    if (value != null) {
                        // The items are profilerBlocCode objects, and their label depends on the
                        // current naming mode `aProfilerAnalyser.typeNom`; a null value, as with
                        // no selection, keeps the default text.
                        setText(((profilerBlocCode)value).getLibelle(aProfilerAnalyser.typeNom));
                    }

                    return this;

                } /* Fin de la fonction getListCellRendererComponent */
            } /* Fin de la classe MyComboRenderer */

         /**
            * Classe interne pour afficher le modele pour la table des programmes
            * appelents
            */
        private class BDTableModel1 extends AbstractTableModel
        {
                private Vector listeAppelant ;

            public BDTableModel1(){
                    listeAppelant = new Vector();
                    setDataVector();
            }

            /**
             * Empties the list first, so a rebuild never keeps rows from the previous program.
             */
            public void setDataVector(){
              int i;
              listeAppelant.clear();
              /* aucun programme sélectionné : liste vide */
              if (comboProgramme.getSelectedItem() == null) {
                  return;
              }
              // Linear scan of every call record, keeping those whose called program equals the
              // selection's toString(); the kept entries are the same objects as in the shared
              // list, not copies.
              for (i=0;i<aProfilerAnalyser.listeAppelPgm.size();i++){
                 /*filtrer les programmes appelants correspondant au progamme appélé */
                 if ( ((profilerAppels)(aProfilerAnalyser.listeAppelPgm.elementAt(i))).pgmAppele.equals( (comboProgramme.getSelectedItem()).toString() ) ) {
                     listeAppelant.add(aProfilerAnalyser.listeAppelPgm.elementAt(i));
                 }
              }

            }
            public int getColumnCount() { return TITRES_COLONNES_APPELANT.length; }

            public int getRowCount() { return listeAppelant.size(); }

            public String getColumnName(int col) { return TITRES_COLONNES_APPELANT[col]; }

            public Object getValueAt(int row, int col)
            {
                Object Objet ;

                switch (col) {
                    case 0 :  {
                               Objet= ((profilerAppels)listeAppelant.elementAt(row)).getNomAppelant(aProfilerAnalyser.typeNom) ;
                               break ;
                               }

                    case 1 : {
                              Objet = new Long( ((profilerAppels)listeAppelant.elementAt(row)).GetNbAppel() ) ;
                              break ;
                              }

                    case 2 : {
                              Objet= new Long( ((profilerAppels)(listeAppelant.elementAt(row))).getTpsTotal() ) ;
                               break ;
                               }

                    // Column 3: the share of the caller's total time taken by this call, e.g. call
                    // time 250 against a caller total of 1000 gives 25.0; a caller total of 0
                    // yields 0 to avoid dividing by zero.
                    default : {

                              if ( ( ((profilerAppels)(listeAppelant.elementAt(row))).getTpsTotalAppelantAsLong() ) != 0 ) {
                                  float tpsTotal=  ((profilerAppels)(listeAppelant.elementAt(row))).getTpsTotalAsLong();
                                  float tpsTotalAppelant= ((profilerAppels)(listeAppelant.elementAt(row))).getTpsTotalAppelantAsLong();
                                  float pourCent=(tpsTotal*100)/tpsTotalAppelant;

                                  Objet= new Float(pourCent);
                              }
                              else {
                                  Objet = new Float(0);
                              }
                              break ;
                   }
                }
                return Objet;

            } /* Fin du getValueAt */

            /* Cette méthode est appelée pour définir le rendu des cellules de la table */
            public Class getColumnClass(int c) {
                // The class is taken from the value in row 0, so it is only known when the list
                // holds at least one row.
                return getValueAt(0, c).getClass();

            }

            /* Cette méthode est appelée pour savoir si une cellule est éditable ou non */
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        } /* Fin de la classe BDTableModel1 */

        /**
            * Classe interne pour afficher le modele pour la table des programmes
            * appelés
            */
        private class BDTableModel2 extends AbstractTableModel
        {
            private Vector listeAppele ;
            /**
             * Sum of the total times of all rows in the current list, used as the base for the
             * percentage column.
             */
            private long tpsTotalPgmAppele ;

            public BDTableModel2(){
                    listeAppele = new Vector();
                    tpsTotalPgmAppele=0;
                    setDataVector();
            }

            public void setDataVector(){
              int i;
              listeAppele.clear();
              // Reset here along with the list, otherwise each rebuild would add onto the previous
              // program's total.
              tpsTotalPgmAppele=0;
              /* aucun programme sélectionné : liste vide */
              if (comboProgramme.getSelectedItem() == null) {
                  return;
              }

              for (i=0;i<aProfilerAnalyser.listeAppelPgm.size();i++) {
                 /*filtrer les programmes appelés par le programme sélectionné */
                 if ( ((profilerAppels)(aProfilerAnalyser.listeAppelPgm.elementAt(i))).pgmAppelant.equals( (comboProgramme.getSelectedItem()).toString() )  ) {
                     listeAppele.add(aProfilerAnalyser.listeAppelPgm.elementAt(i));
                     tpsTotalPgmAppele += (((profilerAppels)(aProfilerAnalyser.listeAppelPgm.elementAt(i))).getTpsTotalAsLong());
                 }
              }
            }

            public int getColumnCount() { return TITRES_COLONNES_APPELE.length; }

            public int getRowCount() { return listeAppele.size(); }

            public String getColumnName(int col) { return TITRES_COLONNES_APPELE[col]; }

            public Object getValueAt(int row, int col)
            {
                Object Objet ;

                switch (col) {
                    case 0 :  {
                               Objet= ((profilerAppels)listeAppele.elementAt(row)).getNomAppele(aProfilerAnalyser.typeNom) ;
                               break ;
                               }

                    case 1 : {
                              Objet = new Long( ((profilerAppels)listeAppele.elementAt(row)).GetNbAppel() ) ;
                              break ;
                    }

                    case 2 : {
                              Objet= new Long( ((profilerAppels)(listeAppele.elementAt(row))).getTpsTotal() ) ;
                              break ;
                    }

                    case 3 : {
                              Objet= new Long( ((profilerAppels)(listeAppele.elementAt(row))).getTpsEfectif() ) ;
                              break ;
                    }
                    default : {
                         // Share of this callee in the sum over all listed callees, e.g. totals
                         // 300 and 100 give a base of 400, so 75.0 and 25.0; the percentages of a
                         // list therefore add up to about 100. An empty sum yields 0.
                         if ( tpsTotalPgmAppele != 0  ) {
                              float tpsTotal=  ((profilerAppels)(listeAppele.elementAt(row))).getTpsTotalAsLong();
                              float tpsTotalPgm= tpsTotalPgmAppele;
                              float pourCent=(tpsTotal*100)/tpsTotalPgm ;

                              Objet= new Float(pourCent);
                          }
                          else {
                              Objet = new Float(0);
                          }
                          break ;
                    }
                }
                return Objet;

            } /* Fin du getValueAt */

            /* Cette méthode est appelée pour définir le rendu des cellules de la table */
            public Class getColumnClass(int c) {
                // As in BDTableModel1, the column class comes from row 0's value.
                return getValueAt(0, c).getClass();

            }

            /* Cette méthode est appelée pour savoir si une cellule est éditable ou non */
            public boolean isCellEditable(int row, int col) {
                return false;
            }

        } /* Fin de la classe BDTableModel2 */


    public void mouseClicked(MouseEvent e) {
    }

    /**
     * The popup trigger is checked on both press and release, because platforms differ on which of
     * the two carries it.
     */
    public void mousePressed(MouseEvent e) {
            if ( e.getSource() == tableAppelant) {
                 maybeShowPopupAppelant(e);
            }
            else {
                // Only the two tables register this panel as mouse listener, so any source other
                // than the callers table is the callees table.
                maybeShowPopupAppele(e);
            }
    }

    public void mouseReleased(MouseEvent e) {
            if ( e.getSource() == tableAppelant) {
                maybeShowPopupAppelant(e);
            }
            else {
                maybeShowPopupAppele(e);
            }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void actionPerformed(ActionEvent e) {

        // Each command exports its own table, the JTable view rather than its model, with this
        // panel as parent and a file name taken from the resource bundle.
        if ( e.getActionCommand().equals("svgAppelant") ) {
            aProfilerAnalyser.exportTable(this,tableAppelant, ID_FILE_APPELANTS) ;
        }
        if ( e.getActionCommand().equals("svgAppeles") ) {
            aProfilerAnalyser.exportTable(this,tableAppeles, ID_FILE_APPELES ) ;
        }
    }

     private void maybeShowPopupAppelant(MouseEvent e) {
        if (e.isPopupTrigger()) {
           menuCtxAppelant.show(e.getComponent(),e.getX(), e.getY());
        }
    }

     private void maybeShowPopupAppele(MouseEvent e){
        if (e.isPopupTrigger()) {
           menuCtxAppele.show(e.getComponent(),e.getX(), e.getY());
        }
    }
}
