/*
 * Shows a modal Swing dialog where the user ticks which profiler reports to write, then writes the
 * chosen reports into one plain-text file with CRLF line ends. All report data comes from static
 * members of aProfilerAnalyser: the two execution trees, the program and element lists, the
 * caller/callee list and the type labels. The button handler calls validateDlgBox. It gets a path
 * from aProfilerAnalyser.selectFileExport, opens a PrintStream, then calls each ticked Export
 * method in a fixed order, all appending to that one stream. The table reports share addSeparateur
 * and addLigne and the instance width arrays, which the export methods widen before printing any
 * row.
 */
package com.quasato.adelia.profiler;

import com.quasato.adelia.common.BrowserControl;
import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.common.profiler.profilerBlocCode;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Acts as its own ActionListener, so the three buttons and the F1 and Escape shortcuts all arrive
 * in actionPerformed, told apart by the action-command strings AC_BTN_OK, AC_BTN_CANCEL and
 * AC_BTN_HELP.
 */
class profilerDlgBoxExport extends JDialog implements ActionListener
{	
    /**
     * Valider starts the export, Annuler closes the dialog without writing, and Aide opens the
     * help page; their commands are set in initDlgBoxControls.
     */
    private JButton btnValider = new JButton();
    private JButton btnAnnuler = new JButton();
    private JButton btnAide    = new JButton();

    /**
     * One checkbox per report; validateDlgBox reads their state at export time, and every one
     * starts ticked.
     */
    private JCheckBox cacArbrePgm = new JCheckBox();
    private JCheckBox cacArbreGlobal = new JCheckBox();
    private JCheckBox cacCumul = new JCheckBox();
    private JCheckBox cacBlocs = new JCheckBox();
    private JCheckBox cacAppelantAppele = new JCheckBox();
    private JCheckBox cacTopTen = new JCheckBox();
    /**
     * Rows come from aProfilerAnalyser.tabLibelleBloc. ExportTopTen tests
     * isSelectedIndex(elt.getType()), so a row's index must equal the block type code it labels.
     * If no row is selected, the selected-types table holds only its header.
     */
    private JList lstTypeBloc = new JList();

    /**
     * Raised etched border drawn around the panel that groups the top-ten checkbox with the type
     * list.
     */
    private Border  bordure;
    /**
     * Stream for the file being written; it is a field so that the catch block in validateDlgBox
     * can close it after a failure.
     */
    private PrintStream fout;

    //Paramétrage des labels en fonction de la langue
    private static ResourceBundle res=ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable");

    /**
     * Each label is read once, when the class is initialised; ResourceBundle.getString throws
     * MissingResourceException for an absent key, so a single missing entry stops the class from
     * loading.
     */
    private static final String ID_TITRE_COL_PGM           = res.getString("ID_TITRE_COL_PGM");
    private static final String ID_TITRE_COL_NB_APPELS     = res.getString("ID_TITRE_COL_NB_APPELS");
    private static final String ID_TITRE_COL_TPS_TOTAL     = res.getString("ID_TITRE_COL_TPS_TOTAL");
    private static final String ID_TITRE_COL_TPS_EFFECTIF  = res.getString("ID_TITRE_COL_TPS_EFFECTIF");
    private static final String ID_TITRE_COL_TPS_INTERFACE = res.getString("ID_TITRE_COL_TPS_INTERFACE");
    private static final String ID_TITRE_COL_DATA_TOT_RECUES = res.getString("ID_TITRE_COL_DATA_TOT_RECUES");
    private static final String ID_TITRE_COL_DATA_EFF_RECUES = res.getString("ID_TITRE_COL_DATA_EFF_RECUES");
    private static final String ID_TITRE_COL_DATA_TOT_ENV    = res.getString("ID_TITRE_COL_DATA_TOT_ENV");
    private static final String ID_TITRE_COL_DATA_EFF_ENV    = res.getString("ID_TITRE_COL_DATA_EFF_ENV");
    private static final String ID_TITRE_COL_POUR_CENT      =  res.getString("ID_TITRE_COL_POUR_CENT");
    private static final String ID_TITRE_COL_ELEMENT        =  res.getString("ID_TITRE_COL_ELEMENT");
    private static final String ID_TITRE_COL_TYPE           =  res.getString("ID_TITRE_COL_TYPE");
    private static final String ID_TITRE_DLG_EXPORT         =  res.getString("ID_TITRE_DLG_EXPORT");
    private static final String ID_TXT_EXPORT_ARB_PGM       =  res.getString("ID_TXT_EXPORT_ARB_PGM");
    private static final String ID_TXT_EXPORT_ARB_GBL       =  res.getString("ID_TXT_EXPORT_ARB_GBL");
    private static final String ID_TXT_EXPORT_CUMUL_PGM     =  res.getString("ID_TXT_EXPORT_CUMUL_PGM");
    private static final String ID_TXT_EXPORT_DETAIL_PGM    =  res.getString("ID_TXT_EXPORT_DETAIL_PGM");
    private static final String ID_TXT_EXPORT_PGM_APPELS    =  res.getString("ID_TXT_EXPORT_PGM_APPELS");
    private static final String ID_TXT_EXPORT_PARAGRAPHES   =  res.getString("ID_TXT_EXPORT_PARAGRAPHES");
    private static final String ID_PB_EXPORTER      =  res.getString("ID_PB_EXPORTER");
    private static final String ID_PB_ANNULER       =  res.getString("ID_PB_ANNULER");
    private static final String ID_PB_AIDE       =  res.getString("ID_PB_AIDE");
    private static final String ID_HLP_BOUTON_VALIDATION  =  res.getString("ID_HLP_BOUTON_VALIDATION");
    private static final String ID_HLP_BOUTON_ANNULATION  =  res.getString("ID_HLP_BOUTON_ANNULATION");
    private static final String ID_HLP_BOUTON_AIDE  =  res.getString("ID_HLP_BOUTON_AIDE");
    private static final String ID_TXT_TRACES_EXE  =  res.getString("ID_TXT_TRACES_EXE");
    private static final String ID_TXT_ARB_EXE  =  res.getString("ID_TXT_ARB_EXE");
    private static final String ID_TXT_ARB_EXE_GLOBAL  =  res.getString("ID_TXT_ARB_EXE_GLOBAL");
    private static final String ID_TXT_EXP_CUMUL  =  res.getString("ID_TXT_EXP_CUMUL");
    private static final String ID_TXT_EXP_DETAIL_PGM  =  res.getString("ID_TXT_EXP_DETAIL_PGM");
    private static final String ID_TXT_EXP_APPELS  =  res.getString("ID_TXT_EXP_APPELS");
    private static final String ID_TXT_APPELANT  =  res.getString("ID_TXT_APPELANT");
    private static final String ID_TXT_APPELE  =  res.getString("ID_TXT_APPELE");
    private static final String ID_TXT_TOP_TEN  =  res.getString("ID_TXT_TOP_TEN");
    private static final String ID_TXT_LAPPELE  =  res.getString("ID_TXT_LAPPELE");
    private static final String ID_TXT_FOIS  =  res.getString("ID_TXT_FOIS");
    private static final String ID_TXT_APPELE2  =  res.getString("ID_TXT_APPELE2");
    private static final String ID_TITRE_ERREUR  =  res.getString("ID_TITRE_ERREUR");
    private static final String ID_MSG_ERR_EXPORT  =  res.getString("ID_MSG_ERR_EXPORT");
    private static final String ID_MSG_SVG_ERR  =  res.getString("ID_MSG_SVG_ERR");
    private static final String ID_MSG_SVG_DROIT_FICHIER  =  res.getString("ID_MSG_SVG_DROIT_FICHIER");

    /**
     * Column titles of the cumulative table. The array must keep the same length and order as
     * SIZE_CUMULS and as the value rows built in ExportCumul, because addLigne indexes all of them
     * by the same position.
     */
    private final String[] TITRES_CUMULS =
    {
        ID_TITRE_COL_PGM,
        ID_TITRE_COL_NB_APPELS,
        ID_TITRE_COL_TPS_TOTAL,
        ID_TITRE_COL_TPS_EFFECTIF,
        ID_TITRE_COL_TPS_INTERFACE,
        ID_TITRE_COL_DATA_TOT_RECUES,
        ID_TITRE_COL_DATA_EFF_RECUES,
        ID_TITRE_COL_DATA_TOT_ENV,
        ID_TITRE_COL_DATA_EFF_ENV,
        ID_TITRE_COL_POUR_CENT
    };
  /**
   * Minimum width of each cumulative column, in characters. It is not final because ExportCumul
   * widens the first entry to the longest program label, and the wider value stays for any later
   * export from this dialog.
   */
  private int[]   SIZE_CUMULS =
  {
        16, 16, 16, 16, 16, 16, 16, 16, 16, 16
  };

    /**
     * Titles of the per-element table, paired position by position with SIZE_BLOCS and the rows of
     * ExportBlocs; unlike the cumulative table it has no interface-time or percentage column.
     */
    private final String[] TITRES_BLOCS =
    {
        ID_TITRE_COL_ELEMENT,
        ID_TITRE_COL_NB_APPELS,
        ID_TITRE_COL_TPS_TOTAL,
        ID_TITRE_COL_TPS_EFFECTIF,
        ID_TITRE_COL_DATA_TOT_RECUES,
        ID_TITRE_COL_DATA_EFF_RECUES,
        ID_TITRE_COL_DATA_TOT_ENV,
        ID_TITRE_COL_DATA_EFF_ENV
    };
  /**
   * Widths for the per-element table; ExportBlocs may raise the first entry to the longest element
   * label, and it never lowers it.
   */
  private int[]   SIZE_BLOCS =
  {
        16, 16, 16, 16, 16, 16, 16, 16
  };

    /**
     * Titles of the selected-types table, which adds a type column right after the element name.
     */
    private final String[] TITRES_TOPTEN =
    {
        ID_TITRE_COL_ELEMENT,
        ID_TITRE_COL_TYPE,
        ID_TITRE_COL_NB_APPELS,
        ID_TITRE_COL_TPS_TOTAL,
        ID_TITRE_COL_TPS_EFFECTIF,
        ID_TITRE_COL_DATA_TOT_RECUES,
        ID_TITRE_COL_DATA_EFF_RECUES,
        ID_TITRE_COL_DATA_TOT_ENV,
        ID_TITRE_COL_DATA_EFF_ENV
    };
  /**
   * The second width, 30, is a fixed width for the type label; only the first entry is widened by
   * ExportTopTen.
   */
  private int[]   SIZE_TOPTEN =
  {
        16, 30, 16, 16, 16, 16, 16, 16, 16
  };
    // Constantes pour la gestion du listener
  	private final     String AC_BTN_OK 	 = "1";
  	private final     String AC_BTN_CANCEL = "2";
  	private final     String AC_BTN_HELP   = "3";
    
	// Constructeur classique
	profilerDlgBoxExport(JFrame FenetreParent)
			   throws Exception
	{   
		  // The second argument makes the dialog modal, so the show call in Afficher blocks its
		  // caller until dispose runs.
		  super(FenetreParent,true);
    
      // Closing from the window frame disposes the dialog, which gives the same result as the
      // Annuler button.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			
			// Initialisation des contrôles
			initDlgBoxControls();
			
			// Positionnement de la boîte (centrée par défaut)
			setLocationRelativeTo(FenetreParent);
			
			// Boîte modale
			setModal (true);
			
			// Caption
			setTitle(ID_TITRE_DLG_EXPORT);
			
			// Installation de l'écouteur clavier
			getRootPane().registerKeyboardAction(this, AC_BTN_HELP,
																KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
																JComponent.WHEN_IN_FOCUSED_WINDOW);
			// Escape is bound to the cancel command, and F1 above it to the help command.
			// WHEN_IN_FOCUSED_WINDOW lets them fire whichever control has focus, and both reach
			// actionPerformed as if the matching button had been pressed.
			getRootPane().registerKeyboardAction(this, AC_BTN_CANCEL,
																KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
																JComponent.WHEN_IN_FOCUSED_WINDOW);
		}

	/**
	 * Builds the layout: the five report checkboxes stacked in the north, the top-ten checkbox
	 * with its scrolling type list inside an etched panel in the centre, and the three buttons in
	 * one row in the south.
	 */
	private void initDlgBoxControls()
				throws Exception
				{
          // Five rows, one for each checkbox except cacTopTen, which sits with the type list
          // instead because that list only filters its report.
          JPanel panelCac = new JPanel(new GridLayout  (5,1));
          JPanel panelBordure = new JPanel(new BorderLayout());
          JPanel panelCacLst = new JPanel(new BorderLayout());
          JPanel panelBouton = new JPanel(new GridLayout  (1, 3, 5, 5));

          panelCac.setBorder(BorderFactory.createEmptyBorder(5,5,0,5));
          panelBouton.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
          panelCacLst.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

          bordure = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
          panelBordure.setBorder(bordure);
          cacArbrePgm.setText(ID_TXT_EXPORT_ARB_PGM);
          cacArbreGlobal.setText(ID_TXT_EXPORT_ARB_GBL);
          cacCumul.setText(ID_TXT_EXPORT_CUMUL_PGM);
          cacBlocs.setText(ID_TXT_EXPORT_DETAIL_PGM);
          cacAppelantAppele.setText(ID_TXT_EXPORT_PGM_APPELS);
          cacTopTen.setText(ID_TXT_EXPORT_PARAGRAPHES);

          JScrollPane scrollPane = new JScrollPane(lstTypeBloc);
          // Filling the list here ties its row order to the order of tabLibelleBloc, and
          // ExportTopTen relies on that order.
          lstTypeBloc.setListData(aProfilerAnalyser.tabLibelleBloc);
          
          cacArbrePgm.setSelected(true);
          cacArbreGlobal.setSelected(true);
          cacCumul.setSelected(true);
          cacBlocs.setSelected(true);
          cacAppelantAppele.setSelected(true);
          cacTopTen.setSelected(true);

          // Création des boutons "Valider", "Annuler" et "Aide"
		      btnValider.setText(new StringBuffer().append(ID_PB_EXPORTER).append("...").toString());
			    btnAnnuler.setText(ID_PB_ANNULER);
          btnAide.setText(ID_PB_AIDE);
          btnValider.setToolTipText(ID_HLP_BOUTON_VALIDATION);
          btnAnnuler.setToolTipText(ID_HLP_BOUTON_ANNULATION);
          btnAide.setToolTipText(ID_HLP_BOUTON_AIDE);
			    // All three buttons report to this dialog; the commands set below decide which
			    // branch of actionPerformed runs.
			    btnValider.addActionListener(this);
			    btnAnnuler.addActionListener(this);
          btnAide.addActionListener(this);

          getContentPane().add(panelCac,  BorderLayout.NORTH);
          getContentPane().add(panelBordure,  BorderLayout.CENTER);
			    getContentPane().add(panelBouton, BorderLayout.SOUTH);

			    // Commandes d'action des boutons "OK", "Annuler" et "Aide"
			    btnValider.setActionCommand(AC_BTN_OK);
			    btnAnnuler.setActionCommand(AC_BTN_CANCEL);
          btnAide.setActionCommand(AC_BTN_HELP);

          panelCac.add(cacArbrePgm);
          panelCac.add(cacArbreGlobal);
          panelCac.add(cacCumul);
          panelCac.add(cacBlocs);
          panelCac.add(cacAppelantAppele);

          panelCacLst.add(cacTopTen,BorderLayout.NORTH);
          panelCacLst.add(scrollPane,BorderLayout.CENTER);
          panelBordure.add(panelCacLst);

          panelBouton.add(btnValider);
			    panelBouton.add(btnAnnuler);
          panelBouton.add(btnAide);

          // Bouton par défaut
          getRootPane().setDefaultButton(btnValider);
		}

	// Affichage de la boîte de dialogue
	protected void Afficher()
	{
		pack(); // Redimensionne la dialog box selon la taille de ses contrôles
    // Centring is repeated after pack because the constructor centred the dialog before its final
    // size was known.
    setLocationRelativeTo((JFrame)getOwner());
		// Because the dialog is modal, this call returns only once the dialog has been disposed by
		// export, cancel or window close.
		show(); // Affiche la boite de dialogue
	}

	// Fermeture de la boîte de dialogue suite à l'appui sur le bouton "Valider"
	private void validateDlgBox()	{
        // Passed unchanged to selectFileExport; its meaning is defined there.
        int mode = 0;
        String FileName;
        // Starts as the user's home directory and is handed to selectFileExport; whatever text the
        // buffer holds after that call is opened as the output file.
        StringBuffer Directory = new StringBuffer(System.getProperty("user.home"));
        // The trace's name without its extension, so the report does not take the trace's place.
        FileName = new java.io.File(aProfilerAnalyser.currentOpenFile).getName().replaceFirst("\\.[^.]*$", "");
          try {

          // The proposed name is the open trace's file name with its last extension removed:
          // "run.log" gives "run", "a.b.log" gives "a.b", and a name without a dot stays as it is.
          // A false return writes nothing and leaves the dialog open.
          if (aProfilerAnalyser.selectFileExport(this,FileName, Directory,mode))
                {
                 //Création du fichier
                 fout = new PrintStream(new FileOutputStream(Directory.toString()));

                 //Entête de fichier
                 fout.print("*************************************************************\r\n");
                 // Title line between two rows of stars, followed by blank lines before the first
                 // report.
                 fout.print(new StringBuffer().append("*                       ").append(ID_TXT_TRACES_EXE).append("                  *\r\n").toString());
                 fout.print("*************************************************************\r\n\r\n\r\n");

                 //on traite chaque export
                 if (cacArbrePgm.isSelected())
                    ExportArbrePgm(fout);
                 // Reports are appended in this fixed order, whatever order the boxes were ticked
                 // in; an unticked report leaves no heading in the file.
                 if (cacArbreGlobal.isSelected())
                    ExportArbreGlobal(fout);
                 if (cacCumul.isSelected())
                    ExportCumul(fout);
                 if (cacBlocs.isSelected())
                    ExportBlocs(fout);
                 if (cacAppelantAppele.isSelected())
                    ExportAppelantAppele(fout);
                 if (cacTopTen.isSelected())
                    ExportTopTen(fout);

                 // PrintStream never throws on write errors but records them, so checkError after
                 // close is the only sign that the file is incomplete.
                 fout.close();
                 if (fout.checkError()) {
                     // The partial file is deleted and an IOException is raised, so the generic
                     // branch of the catch shows the export-error message.
                     new java.io.File(Directory.toString()).delete();
                     throw new IOException();
                 }
                 // Only a complete, error-free file closes the dialog; on any failure the dialog
                 // stays open so the user can try again.
                 dispose(); // Ferme la boîte de dialogue
                 }
        } catch (Exception excep) {
           // Closes the stream if a report or the header threw after it was opened; fout stays
           // null until this dialog has created a stream.
           if (fout != null)
               fout.close();

           // FileOutputStream throws FileNotFoundException when the chosen path cannot be opened
           // for writing, and a SecurityException signals denied access. Each of these gets its
           // own message; every other exception gets the general export message.
           if (excep instanceof FileNotFoundException) {
                   //si le fichier n'a pu être ouvert en écriture
                   System.err.println("Fichier non trouvé, ou erreur lors de l'ouverture");
                   JOptionPane.showMessageDialog(this, ID_MSG_SVG_ERR, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
               } else  if (excep instanceof SecurityException) {
                   //on nous a refusé l'accès en écriture
                   System.out.println("Pas les droits pour accéder au fichier");
                   JOptionPane.showMessageDialog(this, ID_MSG_SVG_DROIT_FICHIER, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
               } else {
                   //si une erreur a été produite
                   QuasatoMsgErreur.ErrPrintStackTrace(excep);
                   System.out.println("Une erreur c'est produite lors de l'export");
                   JOptionPane.showMessageDialog(this, ID_MSG_ERR_EXPORT, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
             }
       }
    }

	// Fermeture de la boîte de dialogue suite à l'appui sur le bouton "Annuler"
	private void abortDlgBox()
	{
		dispose (); // Ferme la boîte de dialogue
	}

	// Traitement des actions opérées sur la boîte de dialogue
	public void actionPerformed (ActionEvent e)
	{
		// l'action correspond à la commande associée au bouton ou au raccourci clavier
		if (e.getActionCommand() == AC_BTN_OK)
			validateDlgBox();
		else if (e.getActionCommand() == AC_BTN_CANCEL)
			abortDlgBox();
    else if (e.getActionCommand() == AC_BTN_HELP)
		{
        // The help page depends on the default locale's language: the French page for "fr" in any
        // letter case, the English page otherwise.
        BrowserControl bc = new BrowserControl(2);
         if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr")== 0)
        {
                bc.displayURL("exporter_informations_fichier_traces_profileur.htm");
        } else {
                bc.displayURL("exporting_information_from_profiler_log_file.htm");
        }
		}
	}

    /**
     * Writes the program tree from aProfilerAnalyser.topPgm in depth-first pre-order, one line for
     * each node of type 20, indented by one space per getLevel step, which is the node's depth
     * from the tree's root. Nodes of other types are still walked but print nothing.
     */
    private void ExportArbrePgm(PrintStream f)
    {
            // Holds the current node's line; it is printed and reset on each pass, and it stays
            // empty for a skipped node.
            String           exp = new String();
            DefaultMutableTreeNode unNoeud= aProfilerAnalyser.topPgm;
            
             //création d'un entête de bloc
             f.print(new StringBuffer().append(ID_TXT_ARB_EXE).append("\r\n").toString());
             f.print("----------------------------\r\n\r\n");

            while (unNoeud != null){
                DefaultMutableTreeNode next = null;
                long    dataTmpIn  = 0;
                long    dataTmpOut = 0;
                profilerBlocCode bloc;

                bloc = (profilerBlocCode)unNoeud.getUserObject();
                if (bloc.getType()==20)
                {

                    // A node at level 3 gets three spaces before its label.
                    for (int i=0; i < unNoeud.getLevel(); i++)
                        exp = new StringBuffer().append(exp).append(" ").toString();
                    exp = new StringBuffer().append(exp).append(bloc.getLibelle(aProfilerAnalyser.typeNom)).append("\r\n").toString();
                }

                    // parcours en profondeur : premier fils, sinon frère suivant, sinon frère d'un ancêtre
                    try {
                        // DefaultMutableTreeNode.getFirstChild throws NoSuchElementException on a
                        // leaf, and the catch turns that into null.
                        next = (DefaultMutableTreeNode)unNoeud.getFirstChild();
                    }
                    catch (Exception e) {
                        next = null;
                    }
                    if (next == null)
                    {
                        next = unNoeud.getNextSibling();
                    }
                    if (next == null)
                    {
                        DefaultMutableTreeNode ancestor = unNoeud;
                        // Climbs through parents until one has a next sibling, and the climb stops
                        // once topPgm is reached. For a tree A(B(C),D), the walk visits A, B, C; C
                        // has no child or sibling, so the climb goes to B, whose sibling D comes
                        // next.
                        while((next == null) && (aProfilerAnalyser.topPgm != ancestor))
                        {
                            ancestor = (DefaultMutableTreeNode)ancestor.getParent();
                            next = ancestor.getNextSibling();
                        }
                    }
                    unNoeud = next;
     
        				f.print(exp);
                exp = "";
            }
    }

    /**
     * Writes the whole tree from aProfilerAnalyser.top with the same pre-order walk as
     * ExportArbrePgm, but prints every node. Each line is the indent, the name, then the type
     * label in brackets; a level-2 node gives two spaces, the name, " (", the label and ")".
     */
    private void ExportArbreGlobal(PrintStream f)
    {
            String           exp = new String();
            DefaultMutableTreeNode unNoeud= aProfilerAnalyser.top;
            
             //création d'un entête de bloc
             f.print(new StringBuffer().append(ID_TXT_ARB_EXE_GLOBAL).append("\r\n").toString());
             f.print("-----------------\r\n\r\n");

            while (unNoeud != null){
                DefaultMutableTreeNode next = null;
                long    dataTmpIn  = 0;
                long    dataTmpOut = 0;
                profilerBlocCode bloc;


                for (int i=0; i < unNoeud.getLevel(); i++)
                        exp = new StringBuffer().append(exp).append(" ").toString();
                bloc = (profilerBlocCode)unNoeud.getUserObject();
                exp = new StringBuffer().append(exp).append(bloc.getLibelle(aProfilerAnalyser.typeNom)).toString();
                // The type label is looked up through aProfilerAnalyser.getLibelle with the node's
                // type code.
                exp = new StringBuffer().append(exp).append(" (").append(aProfilerAnalyser.getLibelle(bloc.getType())).append(")\r\n").toString();

                    // parcours en profondeur : premier fils, sinon frère suivant, sinon frère d'un ancêtre
                    try {
                        next = (DefaultMutableTreeNode)unNoeud.getFirstChild();
                    }
                    catch (Exception e) {
                        next = null;
                    }
                    if (next == null)
                    {
                        next = unNoeud.getNextSibling();
                    }
                    if (next == null)
                    {
                        DefaultMutableTreeNode ancestor = unNoeud;
                        // Same climb as in ExportArbrePgm, bounded by top instead of topPgm.
                        while((next == null) && (aProfilerAnalyser.top != ancestor))
                        {
                            ancestor = (DefaultMutableTreeNode)ancestor.getParent();
                            next = ancestor.getNextSibling();
                        }
                    }
                    unNoeud = next;
     
        				f.print(exp);
                exp = "";
            }
    }

    /**
     * Writes one row per program of listePgm with the call count, times, data totals and the share
     * of effective time. Column widths are settled before any row is printed, so the separators
     * match the rows.
     */
    private void ExportCumul(PrintStream f)
    {
        int longLg = 0;
        f.print(new StringBuffer().append("\r\n").append(ID_TXT_EXP_CUMUL).append("\r\n").toString());
        f.print("-------------------------------------\r\n\r\n");
        
        for (int i=0; i < aProfilerAnalyser.listePgm.size(); i++)
        {
            profilerBlocCode pgm = (profilerBlocCode) aProfilerAnalyser.listePgm.elementAt(i);
            // Widens the name column to the longest program label; a 20-character label raises 16
            // to 20, while shorter labels leave it as it is.
            if (SIZE_CUMULS[0] < (pgm.getLibelle(aProfilerAnalyser.typeNom).toString().length()))    {   
                SIZE_CUMULS[0] = pgm.getLibelle(aProfilerAnalyser.typeNom).toString().length();
            }
         }

        for (int i=0; i < SIZE_CUMULS.length; i++)
            longLg += SIZE_CUMULS[i];
        // A row is a bar, then each value padded to its width, then a closing bar, so its length
        // is the sum of widths plus one bar per column plus one: ten columns of 16 give 160 + 10 +
        // 1 = 171.
        longLg = longLg + SIZE_CUMULS.length + 1;
       
       addSeparateur(f,longLg,'-');
       addLigne(f, TITRES_CUMULS, SIZE_CUMULS);
       addSeparateur(f,longLg,'-');

       for (int i=0; i < aProfilerAnalyser.listePgm.size(); i++)
       {
           profilerBlocCode pgm = (profilerBlocCode) aProfilerAnalyser.listePgm.elementAt(i);
           // The last cell is effective time times 100 over aProfilerAnalyser.cumulTpsPgm,
           // computed in floating point: 250 out of 1000 gives "25.0", and a zero total gives
           // Infinity or NaN rather than an exception.
           String[] valLigne = {pgm.getLibelle(aProfilerAnalyser.typeNom),
                                 pgm.GetNbAppel(),
                                 pgm.getTpsTotal(),
                                 pgm.getTpsEffectif(),
                                 pgm.getTpsInterface(),
                                 pgm.getdataIn(),
                                 pgm.getdataInEff(),
                                 pgm.getdataOut(),
                                 pgm.getdataOutEff(),
                                 new Float(pgm.getTpsEffectifAsLong()*100.0F/aProfilerAnalyser.cumulTpsPgm).toString()};
            // addLigne never cuts values, so a figure longer than its column pushes the rest of
            // that row to the right.
            addLigne(f, valLigne, SIZE_CUMULS);
       }
       
       addSeparateur(f,longLg,'-');
    }

    /**
     * Builds the same table layout as ExportCumul for every entry of listeElements, without the
     * interface-time and percentage columns; the widths are first fixed from the longest element
     * label.
     */
    private void ExportBlocs(PrintStream f)
    {
        int longLg = 0;
        //initialisation de la taille des cellules
        for (int i=0; i < aProfilerAnalyser.listeElements.size(); i++)
        {
            profilerBlocCode elt = (profilerBlocCode) aProfilerAnalyser.listeElements.elementAt(i);
            if (SIZE_BLOCS[0] < (elt.getLibelle(aProfilerAnalyser.typeNom).toString().length()))    {   
                SIZE_BLOCS[0] = elt.getLibelle(aProfilerAnalyser.typeNom).toString().length();
            }
         }

        for (int i=0; i < SIZE_BLOCS.length; i++)
            longLg += SIZE_BLOCS[i];
        // Eight columns of 16 give 128 + 8 + 1 = 137 characters when no label is longer than 16.
        longLg = longLg + SIZE_BLOCS.length + 1;

        f.print(new StringBuffer().append("\r\n").append(ID_TXT_EXP_DETAIL_PGM).append("\r\n").toString());
        f.print("--------------------------------\r\n\r\n");
        addSeparateur(f,longLg,'-');
        addLigne(f,TITRES_BLOCS,SIZE_BLOCS);
        addSeparateur(f,longLg,'-');
       
        for (int i=0; i < aProfilerAnalyser.listeElements.size(); i++)
        {
            profilerBlocCode elt = (profilerBlocCode) aProfilerAnalyser.listeElements.elementAt(i);
            String[] valLigne = {elt.getLibelle(aProfilerAnalyser.typeNom),
                                 elt.GetNbAppel(),
                                 elt.getTpsTotal(),
                                 elt.getTpsEffectif(),
                                 elt.getdataIn(),
                                 elt.getdataInEff(),
                                 elt.getdataOut(),
                                 elt.getdataOutEff()};
            addLigne(f, valLigne, SIZE_BLOCS);
        }
        addSeparateur(f,longLg,'-');
    }

    /**
     * For each program of listePgm, prints its label, then its callers, then its callees. Each
     * list comes from a full scan of listeAppelPgm, so the work grows as the number of programs
     * times the number of call entries.
     */
    private void ExportAppelantAppele(PrintStream f)
    {

        f.print(new StringBuffer().append("\r\n").append(ID_TXT_EXP_APPELS).append("\r\n").toString());
        f.print("-------------------------------------\r\n\r\n");
        
        for (int i=0; i < aProfilerAnalyser.listePgm.size(); i++)
        {
            profilerBlocCode Bloc = (profilerBlocCode) aProfilerAnalyser.listePgm.elementAt(i);
            f.print(new StringBuffer().append("\r\n").append(Bloc.getLibelle(aProfilerAnalyser.typeNom)).append("\r\n").toString());
            f.print(new StringBuffer().append("\r\n ").append(ID_TXT_APPELANT).append(" : \r\n").toString());

            for (int j=0; j < aProfilerAnalyser.listeAppelPgm.size(); j++)
            {
               //recherche de l'appelant
               profilerAppels elt = (profilerAppels) aProfilerAnalyser.listeAppelPgm.elementAt(j);
               // A call entry counts as a caller when its pgmAppele is the same reference as this
               // program's getNomPgm(); the line shows the caller, the call count and the total
               // time.
               if (elt.pgmAppele == Bloc.getNomPgm())
                   f.print(new StringBuffer().append("\t").append(elt.getNomAppelant(aProfilerAnalyser.typeNom)).append(" ").append(ID_TXT_LAPPELE).append(" ").append(elt.GetNbAppel()).append(" ").append(ID_TXT_FOIS).append(" :").append(elt.getTpsTotal()).append("\r\n").toString());
            }

           f.print(new StringBuffer().append("\r\n ").append(ID_TXT_APPELE).append(" : \r\n").toString());

            for (int k=0; k < aProfilerAnalyser.listeAppelPgm.size(); k++)
            {
               //recherche de l'appelé
               profilerAppels elt = (profilerAppels) aProfilerAnalyser.listeAppelPgm.elementAt(k);
               // The reverse test on pgmAppelant picks out the programs this one calls.
               if (elt.pgmAppelant == Bloc.getNomPgm())
                  f.print(new StringBuffer().append("\t").append(elt.getNomAppele(aProfilerAnalyser.typeNom)).append(" ").append(ID_TXT_APPELE2).append(" ").append(elt.GetNbAppel()).append(" ").append(ID_TXT_FOIS).append(" :").append(elt.getTpsTotal()).append("\r\n").toString());
            }
       }
     }

    /**
     * Writes, in listeElements order, every element whose type row is selected in lstTypeBloc,
     * with its type label in the second column; the shown code neither sorts the elements nor
     * limits their number.
     */
    private void ExportTopTen(PrintStream f)
    {
        int longLg = 0;
        //initialisation de la taille des cellules
        for (int i=0; i < aProfilerAnalyser.listeElements.size(); i++)
        {
        profilerBlocCode elt = (profilerBlocCode) aProfilerAnalyser.listeElements.elementAt(i);
        if (SIZE_TOPTEN[0] < (elt.getLibelle(aProfilerAnalyser.typeNom).toString().length()))
            {   
            SIZE_TOPTEN[0] = elt.getLibelle(aProfilerAnalyser.typeNom).toString().length();
            }
        }
        //calcul de la largeur du rectangle
        for (int i=0; i < SIZE_TOPTEN.length; i++)
           longLg += SIZE_TOPTEN[i];
                
        // Nine columns with widths of 16 and one of 30 give 158 + 9 + 1 = 168 when no label is
        // longer than 16.
        longLg = longLg + SIZE_TOPTEN.length + 1;

        f.print(new StringBuffer().append("\r\n").append(ID_TXT_TOP_TEN).append("\r\n").toString());
        f.print("-----------------------------------\r\n\r\n");
        
        addSeparateur(f,longLg,'-');
        addLigne(f,TITRES_TOPTEN,SIZE_TOPTEN);
        addSeparateur(f,longLg,'-');
       
       for (int i=0; i < aProfilerAnalyser.listeElements.size(); i++)
       {
           profilerBlocCode elt = (profilerBlocCode) aProfilerAnalyser.listeElements.elementAt(i);
           //Si l'élément fait parti des types sélectionnés
           if (lstTypeBloc.isSelectedIndex(elt.getType()))
           {
               // Reached only when the list row whose index equals elt.getType() is selected.
               String[] valLigne = {elt.getLibelle(aProfilerAnalyser.typeNom),
                                    aProfilerAnalyser.getLibelle(elt.getType()),
                                    elt.GetNbAppel(),
                                    elt.getTpsTotal(),
                                    elt.getTpsEffectif(),
                                    elt.getdataIn(),
                                    elt.getdataInEff(),
                                    elt.getdataOut(),
                                    elt.getdataOutEff()};
               addLigne(f, valLigne, SIZE_TOPTEN);
           }
       }

       addSeparateur(f,longLg,'-');
       
    }

   /**
    * Prints largeur copies of Symbole and then a CRLF; a width of 0 prints only the line end.
    */
   private void addSeparateur(PrintStream f, int largeur, char Symbole)
   {
        String exp = new String();
        for (int j=0; j < largeur; j++)
        {
            exp = new StringBuffer().append(exp).append(Symbole).toString();
        }
        exp = new StringBuffer().append(exp).append("\r\n").toString();
        f.print(exp);
    }

   private void addLigne2(PrintStream f, String[] valeur, int[] largeurCol)
   {
        String exp = new String();
        for (int j=0; j < valeur.length; j++)
        {
            exp = new StringBuffer().append(exp).append(valeur[j]).toString();
            for (int k=0; k < (largeurCol[j]-valeur[j].length())/8; k++)
                exp = new StringBuffer().append(exp).append("\t").toString();

            if (((largeurCol[j]-valeur[j].length())%8) != 0)
                   exp = new StringBuffer().append(exp).append("\t").toString();
            exp = new StringBuffer().append(exp).append("|").toString();
        }
        exp = new StringBuffer().append(exp).append("\r\n").toString();
        f.print(exp);
    }

   

   /**
    * Builds one table row: for each value, a bar, the value, then spaces up to largeurCol[j];
    * "abc" in a 16 column becomes "|abc" plus 13 spaces. A value as long as its width or longer
    * gets no padding, and a final bar with CRLF closes the row. largeurCol needs at least as many
    * entries as valeur.
    */
   private void addLigne(PrintStream f, String[] valeur, int[] largeurCol)
   {
        String exp = new String();
        for (int j=0; j < valeur.length; j++)
        {
            exp = new StringBuffer().append(exp).append("|").toString();
            exp = new StringBuffer().append(exp).append(valeur[j]).toString();
            for (int k = largeurCol[j]-valeur[j].length(); k > 0; k--)
            {
                exp = new StringBuffer().append(exp).append(" ").toString();
            }
        }
        exp = new StringBuffer().append(exp).append("|\r\n").toString();
        f.print(exp);
    }
    
}
