/*
 * Builds a modal dialog that shows the properties of the currently loaded trace: file name, run
 * date and time, the total time of the top program's root block, and a table of servers and
 * databases. All data is read from static members of aProfilerAnalyser when the dialog is built.
 * The table model reads aProfilerAnalyser.listeSL on every call, so rows follow the shared vector
 * rather than a copy. The constructor builds the controls; Afficher then packs, centres and shows
 * the dialog. Close and Help are handled by one actionPerformed, reached from the buttons or from
 * Escape and F1.
 */
package com.quasato.adelia.profiler;

import com.quasato.adelia.common.BrowserControl;
import com.quasato.adelia.common.profiler.profilerBlocCode;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * The dialog listens to its own buttons and key bindings, so every user action arrives through
 * actionPerformed.
 */
class profilerDlgBoxProprietes extends JDialog implements ActionListener
{
	private JButton btnValider = new JButton();
	private JButton btnAide = new JButton();
	private JLabel lblDate = new JLabel();
	private JLabel lbltpsTotal = new JLabel();
	private JLabel lblFichier = new JLabel();
	private JLabel lblTitreListe = new JLabel();

	private JTable tableSrvAndBD = new JTable ();

	private BDTableModel ModeleTableBD;
	private TableSorter sorter;

	private String exp;

	/**
	 * The bundle is loaded once for the class, and every static label below is read from it during
	 * class initialisation. A missing key makes getString throw MissingResourceException, which
	 * fails that initialisation.
	 */
	private static ResourceBundle res = ResourceBundle.getBundle ("com.quasato.adelia.profiler.profilerStringTable");
	
       	private static final String ID_PB_FERMER =
        	res.getString ("ID_PB_FERMER");
        private static final String ID_PB_AIDE =
                res.getString ("ID_PB_AIDE");        
       	private static final String ID_TITRE_COL_SRV_L =
                res.getString ("ID_TITRE_COL_SRV_L");
                private static final String ID_TITRE_COL_SRV_P =
                res.getString ("ID_TITRE_COL_SRV_P");                
       	private static final String ID_TITRE_COL_DES_P =
                res.getString ("ID_TITRE_COL_DES_P");
       	private static final String ID_TITRE_COL_PORT_P =
                res.getString ("ID_TITRE_COL_PORT_P");                
       	private static final String ID_TITRE_COL_USER =
                res.getString ("ID_TITRE_COL_USER");
       	private static final String ID_TITRE_COL_BD =
                res.getString ("ID_TITRE_COL_BD");                                
       	private static final String ID_TITRE_DLG_PROPRIETES =
                res.getString ("ID_TITRE_DLG_PROPRIETES");

       	private static final String ID_TXT_LABEL_LISTE_CS =
		res.getString ("ID_TXT_LABEL_LISTE_CS");

       	private static final String ID_TXT_LABEL_DATE_EXE =
		res.getString ("ID_TXT_LABEL_DATE_EXE");

       	private static final String ID_TXT_LABEL_FICHIER_TRC =
		res.getString ("ID_TXT_LABEL_FICHIER_TRC");

       	private static final String ID_TXT_LABEL_TPS_TOTAL =
		res.getString ("ID_TXT_LABEL_TPS_TOTAL");
		                
		/**
		 * The same command strings are given to the buttons and to the Escape and F1 bindings, so
		 * both paths reach the same branch in actionPerformed.
		 */
		private final String AC_BTN_OK = "1";
		private final String AC_BTN_HELP = "2";
		
		/**
		 * The order of these titles must match the column numbers in BDTableModel.getValueAt, with
		 * index 0 as the logical server and index 5 as the database.
		 */
		private final String[] TITRES_COLONNES =
				{
					ID_TITRE_COL_SRV_L,
					ID_TITRE_COL_SRV_P,
					ID_TITRE_COL_DES_P,
					ID_TITRE_COL_PORT_P,
					ID_TITRE_COL_USER,
					ID_TITRE_COL_BD
				};
				
/*******************************************************************************************/
/** Tableau de la liste des bases de données et de serveurs (classe interne)              **/
/*******************************************************************************************/
private static class BDTableModel extends AbstractTableModel 
{
        /**
         * The model is a static nested class, so it keeps this reference to reach the dialog's
         * instance field TITRES_COLONNES.
         */
        private final profilerDlgBoxProprietes dialog;

        private BDTableModel(profilerDlgBoxProprietes dialog) {
            this.dialog = dialog;
        }

        public int getColumnCount()
        {
            return dialog.TITRES_COLONNES.length;
        }
        public int getRowCount()
        {
                // The count is read live from the shared vector, so rows added there later appear
                // after the table is next repainted.
                return (aProfilerAnalyser.listeSL.size());
        }
        public String getColumnName(int col)
        {
                return dialog.TITRES_COLONNES[col];
        }
        public Object getValueAt (int row, int col)
        {
            Object Objet;

            // Each column reads one field of the profilerServeurLog at that row. Any column index
            // above 4 falls to the default and returns the database, which covers column 5.
            switch (col)
            {
                case 0:
                    {
                        Objet = ((profilerServeurLog)aProfilerAnalyser.listeSL.elementAt(row)).nom;
                        break;
                    }
                case 1:
                    {
                        Objet = ((profilerServeurLog)aProfilerAnalyser.listeSL.elementAt(row)).host;
                        break;
                    }
                case 2:
                    {
                        Objet = ((profilerServeurLog)aProfilerAnalyser.listeSL.elementAt(row)).designation;
                        break;
                    }
                case 3:
                    {
                        Objet = ((profilerServeurLog)aProfilerAnalyser.listeSL.elementAt(row)).port;
                        break;
                    }
                case 4:
                    {
                        Objet = ((profilerServeurLog)aProfilerAnalyser.listeSL.elementAt(row)).user;
                        break;
                    }
                default:
                    {
                        Objet = ((profilerServeurLog)aProfilerAnalyser.listeSL.elementAt(row)).bd;
                        break;
                    }
            }

            return Objet;
        }
        public Class getColumnClass(int c)
        {
            // The column class is taken from the runtime type of the value in row 0 for that
            // column.
            return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
}
    profilerDlgBoxProprietes(JFrame FenetreParent) throws Exception
    {
        // Passing true makes the dialog modal from construction. The later setModal(true) repeats
        // that setting.
        super(FenetreParent, true);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        initDlgBoxControls();
        // The dialog is centred here before it has been packed, so Afficher centres it again once
        // its real size is known.
        setLocationRelativeTo(FenetreParent);
        setModal(true);
        setTitle(ID_TITRE_DLG_PROPRIETES);

        // F1 anywhere in the focused window acts as the Help button, and Escape acts as Close.
        getRootPane().registerKeyboardAction(this, AC_BTN_HELP,
			KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);

        getRootPane().registerKeyboardAction(this, AC_BTN_OK,
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);


    }
/********************/
/** initDlgControl */
/********************/
    private void initDlgBoxControls() throws Exception
    {
	// The four rows hold the file, date, total time and list-title labels. The buttons sit in a
	// separate one-row grid at the bottom.
	JPanel panelPrincipal = new JPanel (new GridLayout(4, 1, 5, 5));
	JPanel panelBouton = new JPanel (new GridLayout(1, 2, 5, 5));
	
	panelPrincipal.setBorder (BorderFactory.createEmptyBorder(5, 5, 5, 5));
	panelBouton.setBorder (BorderFactory.createEmptyBorder(5, 5, 5, 5));

	lblDate.setText (ID_TXT_LABEL_DATE_EXE + " : " + aProfilerAnalyser.dateExecution + " " + aProfilerAnalyser.heureExecution);
  	lblFichier.setText(ID_TXT_LABEL_FICHIER_TRC + "\t : " + aProfilerAnalyser.currentOpenFile);
  	// The top program's tree node carries a profilerBlocCode as its user object. Its total time as
  	// a long is turned into text by formatTemps.
  	lbltpsTotal.setText(ID_TXT_LABEL_TPS_TOTAL + "\t : " + aProfilerAnalyser.formatTemps(((profilerBlocCode)(aProfilerAnalyser.topPgm.getUserObject())).getTpsTotalAsLong()));
        lblTitreListe.setText(ID_TXT_LABEL_LISTE_CS);
        Font f;
	f = lblTitreListe.getFont();
	// BOLD is 1 and ITALIC is 2, so their sum 3 asks for a bold italic font at 14 points.
	f = f.deriveFont(Font.BOLD+Font.ITALIC, 14.0f);
  	lblTitreListe.setFont(f);
	lblTitreListe.setHorizontalAlignment(SwingConstants.CENTER);

	ModeleTableBD = new BDTableModel(this);
	// The JTable is built on the sorter rather than the model, so rows are shown through the
	// sorter's ordering.
	sorter = new TableSorter (ModeleTableBD);

	tableSrvAndBD = new JTable (sorter);

	// Only the logical server, host and port columns get preferred widths; the other columns keep
	// the default width.
	tableSrvAndBD.getColumnModel().getColumn(0).setPreferredWidth(110);
	tableSrvAndBD.getColumnModel().getColumn(1).setPreferredWidth(110);
	tableSrvAndBD.getColumnModel().getColumn(3).setPreferredWidth(40);	
        
    	JScrollPane scrollPane = new JScrollPane(tableSrvAndBD);

        btnValider.setText(ID_PB_FERMER);
	btnAide.setText(ID_PB_AIDE);

	panelPrincipal.add(lblFichier);
	panelPrincipal.add(lblDate);
	panelPrincipal.add(lbltpsTotal);
	panelPrincipal.add(lblTitreListe);

	panelBouton.add(btnValider);
	panelBouton.add(btnAide);

	btnValider.addActionListener(this);
	btnAide.addActionListener(this);
	
	getContentPane().add (panelPrincipal, BorderLayout.NORTH);
	getContentPane().add(scrollPane, BorderLayout.CENTER);
	getContentPane().add(panelBouton, BorderLayout.SOUTH);

	btnValider.setActionCommand (AC_BTN_OK);
    	btnAide.setActionCommand (AC_BTN_HELP);
	
	// Enter in the dialog also triggers Close.
	getRootPane().setDefaultButton(btnValider);		 
    }

/********************/
/** Réafficher */
/********************/
    protected void Afficher()
    {
    	// Packing first sizes the dialog to its contents, so the following centring uses the final
    	// size. Because the dialog is modal, show returns only after it is closed.
    	pack ();
	setLocationRelativeTo ((JFrame)getOwner());
	show ();
    }
/********************************************************************************/
/** Permet de fermer la boîte de dialogue                                      **/
/********************************************************************************/
    private void abortDlgBox ()
    {
    	// dispose releases the window, and DISPOSE_ON_CLOSE gives the title-bar close the same
    	// effect.
    	dispose ();
    }

/********************/
/** ActionPerformed */
/********************/
    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand() == AC_BTN_OK)
		abortDlgBox ();
	else if (e.getActionCommand() == AC_BTN_HELP)
		{
			BrowserControl bc = new BrowserControl(2);
							
			// The help page name depends on the default locale's language: French gets the French
			// page and every other language gets the English one.
			if(Locale.getDefault().getLanguage().compareToIgnoreCase ("fr") == 0) //FrenchLocale
				bc.displayURL("proprietes_fichier_traces_profileur.htm");
			else
				bc.displayURL("log_file_properties_profiler.htm");		
		}
    }   
}
