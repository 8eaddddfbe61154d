/*
 * Loads a profiler trace file in XML into static state shared by the whole program, and exports
 * JTable contents to text or CSV files. setFichierATraiter must first store an existing file; init
 * then runs creationDOM. creationDOM clears the shared trees and lists, parses the file with
 * ParserBlocsTraces and reads the Informations element (execution date, time and server list). It
 * then walks the trace elements depth first to build two trees: top holds every kept block, and
 * topPgm holds only program nodes. Two later passes over top correct each program's effective time
 * and data, then fill listePgm and listeAppelPgm. formatTemps and formatData render times and
 * sizes, and exportTable depends on selectFileExport leaving the chosen path and format in
 * Directory and typeExport.
 */
package com.quasato.adelia.profiler;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.common.profiler.ParserBlocsTraces;
import com.quasato.adelia.common.profiler.profilerBlocCode;
import com.quasato.adelia.common.profiler.profilerTps;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;

/**
 * Every member is static, so only one loaded trace and one export format exist at a time, and any
 * caller can read or reset them.
 */
abstract public class aProfilerAnalyser {

    // Resource Bundle pour la présence multi-lingue
    static private ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable");

    /**
     * These labels are read from the bundle when the class loads; getString throws
     * MissingResourceException for an absent key, and that failure then stops the class from
     * initialising.
     */
    private static final String ID_TXT_BLOC_PGM = res.getString("ID_TXT_BLOC_PGM");
    private static final String ID_TXT_BLOC_INIT_PGM = res.getString("ID_TXT_BLOC_INIT_PGM");
    private static final String ID_TXT_BLOC_PROC = res.getString("ID_TXT_BLOC_PROC");
    private static final String ID_TXT_BLOC_SER = res.getString("ID_TXT_BLOC_SER");
    private static final String ID_TXT_BLOC_INIT = res.getString("ID_TXT_BLOC_INIT"); 
    private static final String ID_TXT_BLOC_VERIF = res.getString("ID_TXT_BLOC_VERIF");
    private static final String ID_TXT_BLOC_VALID = res.getString("ID_TXT_BLOC_VALID");
    private static final String ID_TXT_BLOC_EVT = res.getString("ID_TXT_BLOC_EVT");
    private static final String ID_TXT_BLOC_GUIDE = res.getString("ID_TXT_BLOC_GUIDE");
    private static final String ID_TXT_BLOC_RUPT_CHGT = res.getString("ID_TXT_BLOC_RUPT_CHGT");
    private static final String ID_TXT_BLOC_RUPT_TOTAL = res.getString("ID_TXT_BLOC_RUPT_TOTAL");
    private static final String ID_TXT_FICHIER_EXPORT_TXT = res.getString("ID_TXT_FICHIER_EXPORT_TXT");
    private static final String ID_TXT_FICHIER_EXPORT_CSV = res.getString("ID_TXT_FICHIER_EXPORT_CSV");
    private static final String ID_TXT_SELECT_FICHIER_EXPORT = res.getString("ID_TXT_SELECT_FICHIER_EXPORT");
    private static final String ID_PB_EXPORTER = res.getString("ID_PB_EXPORTER");
    private static final String ID_TXT_TPS = res.getString("ID_TXT_TPS");
    private static final String ID_TXT_TAILLE = res.getString("ID_TXT_TAILLE");
    private static final String ID_TITRE_ERREUR = res.getString("ID_TITRE_ERREUR");
    private static final String ID_MSG_ERR_EXPORT = res.getString("ID_MSG_ERR_EXPORT");
    private static final String ID_MSG_SVG_ERR = res.getString("ID_MSG_SVG_ERR");
    private static final String ID_MSG_SVG_DROIT_FICHIER = res.getString("ID_MSG_SVG_DROIT_FICHIER");

    /**
     * Format codes; typeExport keeps the one picked in the last approved export dialog, and
     * exportTable branches on it.
     */
    private static final int EXPORT_TXT = 0;
    private static final int EXPORT_CSV = 1;

    /**
     * Values for typeNom, which starts at NOM_ADELIA.
     */
    public static final int NOM_ADELIA = 0;
    public static final int NOM_OBJET = 1;

    /**
     * Block type codes as returned by ParserBlocsTraces.getTypeBloc. Codes 0 to 9 index
     * tabLibelleBloc and tabIconBloc in the same order, 10 to 12 are not turned into tree nodes,
     * and 20 marks the program nodes that creationDOM adds above each program initialisation
     * block.
     */
    public static final int PRF_INIT_PGM = 0;
    public static final int PRF_PROCEDURE = 1;
    public static final int PRF_SERVICE = 2;
    public static final int PRF_INITIALISATION = 3;
    public static final int PRF_VERIFICATION = 4;
    public static final int PRF_VALIDATION = 5;
    public static final int PRF_EVENEMENT = 6;
    public static final int PRF_GUIDE = 7;
    public static final int PRF_TRT_CHGT = 8;
    public static final int PRF_TRT_TOTAL = 9;
    public static final int PRF_TRAME = 10;
    /** Lancements de fenêtres en modal et non modal */
    public static final int PRF_EXEC_FEN = 11;
    public static final int PRF_EXEC_FEN_NON_MODAL = 12;
    public static final int PRF_PGM = 20;
    /**
     * Exactly ten labels, ordered like codes 0 to 9; getLibelle depends on this order and sends
     * every other code to ID_TXT_BLOC_PGM.
     */
    public static final String[] tabLibelleBloc = { ID_TXT_BLOC_INIT_PGM, ID_TXT_BLOC_PROC, ID_TXT_BLOC_SER, ID_TXT_BLOC_INIT, ID_TXT_BLOC_VERIF, ID_TXT_BLOC_VALID,
            ID_TXT_BLOC_EVT, ID_TXT_BLOC_GUIDE, ID_TXT_BLOC_RUPT_CHGT, ID_TXT_BLOC_RUPT_TOTAL, };

    /**
     * Ten icons in the same order as tabLibelleBloc, so one type code selects both a label and an
     * icon.
     */
    public static final ImageIcon[] tabIconBloc = { new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource(
            "com/quasato/adelia/profiler/blocInitPgm.gif")),
            new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/blocProc.gif")),
            new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/BlocService.gif")),
            new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/BlocFen.gif")),
            new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/blocVerif.gif")),
            new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/blocValid.gif")),
            new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/blocEvt.gif")),
            new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/blocTrtgd.gif")),
            new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/blocTrtChg.gif")),
            new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/blocTrtTotal.gif")) };

    public static int typeNom = NOM_ADELIA;
    /**
     * Root of the full block tree. topPgm is the root of the tree of program nodes only.
     * creationDOM removes the children of both on each load but only sets their user objects when
     * the root trace block is a program initialisation.
     */
    public static DefaultMutableTreeNode top = new DefaultMutableTreeNode();
    public static DefaultMutableTreeNode topPgm = new DefaultMutableTreeNode();
    /** Contient les appels par pgm et sous pgm d'un bloc */
    public static Vector listeAppelPgm = new Vector();
    /** Contient les bloc cumulés par programme */
    public static Vector listePgm = new Vector();
    /** Contient la liste des serveurs de la session */
    public static Vector listeSL = new Vector();
    /** Contient la liste des blocs cumulés */
    public static Vector listeElements = new Vector();
    /** Temps effectif cumulé de l'ensemble des programmes */
    public static long cumulTpsPgm = 0;
    /**
     * Not assigned in the code shown here. dateExecution and heureExecution receive the
     * DATE_EXECUTION and HEURE_EXECUTION attributes of the Informations element.
     */
    public static String currentOpenFile = new String();
    public static String dateExecution = new String();
    public static String heureExecution = new String();

    /**
     * Separate icon for code PRF_PGM (20), which falls outside the ten-entry tabIconBloc.
     */
    public static ImageIcon IconblocPgm = new ImageIcon(aProfilerAnalyser.class.getClassLoader().getResource("com/quasato/adelia/profiler/blocPgm.gif"));
    /**
     * Written by selectFileExport when the dialog is approved and read by exportTable right after;
     * it is static, so the last approved dialog decides the format.
     */
    private static int typeExport = EXPORT_TXT;
    /**
     * Set only by setFichierATraiter; creationDOM dereferences it, so init needs a successful
     * setFichierATraiter first.
     */
    private static File m_TracesFile;

    /**
     * Codes below 10 index the label table directly: getLibelle(3) returns the ID_TXT_BLOC_INIT
     * text, while 10, 11, 12 and 20 all return the ID_TXT_BLOC_PGM text. A negative code throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getLibelle(int type) {

        if (type < 10)
            return tabLibelleBloc[type];

        return ID_TXT_BLOC_PGM;

    }

    /**
     * A missing file is rejected without clearing m_TracesFile, so a later init reloads whichever
     * file was stored before.
     */
    public static boolean setFichierATraiter(File xmlTraceFile) {
        if (xmlTraceFile.exists() == true) {
            m_TracesFile = xmlTraceFile;
            return true;
        }
        return false;
    }

    /**
     * creationDOM empties the shared trees and lists before it checks the file, so a false result
     * still leaves them empty.
     */
    public static boolean init() {
        return creationDOM();
    }

    /**
     * Boite de dialogue d'export
     */
    public static boolean selectFileExport(Component parent, String FileName, StringBuffer Directory, int mode) throws IOException {
        // Directory is both input and output. It holds the starting folder, and on approval it is
        // replaced by the canonical path of the chosen file. If that path contains no '.'
        // anywhere, the extension of the chosen filter is added: "C:\out\report" with the text
        // filter becomes "C:\out\report.txt", but "C:\my.dir\report" has two tokens and stays as
        // is.
        int returnVal;
        JFileChooser chooser = new JFileChooser();
        // Preselects Directory + "//" + FileName, so the dialog opens with the suggested name
        // filled in.
        File ChoosenFile2 = new File(new StringBuffer().append(Directory.toString()).append("//").append(FileName).toString());
        File ChoosenFile = new File(Directory.toString());
        FileFilter filtreTXT = new traceFiltre(".txt", ID_TXT_FICHIER_EXPORT_TXT);
        FileFilter filtreCSV = new traceFiltre(".csv", ID_TXT_FICHIER_EXPORT_CSV);
        FileFilter ChoosenfiltreExport;

        chooser.setCurrentDirectory(ChoosenFile);
        chooser.setSelectedFile(ChoosenFile2);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // With the accept-all filter removed, getFileFilter can only return filtreTXT or
        // filtreCSV, which the branch below relies on.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(filtreTXT);
        // The CSV filter is offered only when mode is EXPORT_CSV; exportTable passes 1, so both
        // filters appear there.
        if (mode == EXPORT_CSV)
            chooser.addChoosableFileFilter(filtreCSV);
        chooser.setDialogTitle(ID_TXT_SELECT_FICHIER_EXPORT);
        chooser.setApproveButtonText(ID_PB_EXPORTER);
        // An open dialog with the approve text set to the export label serves as the save dialog.
        // Any result other than APPROVE_OPTION, such as cancel or close, returns false and leaves
        // Directory and typeExport unchanged.
        returnVal = chooser.showOpenDialog(parent);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            ChoosenFile = chooser.getSelectedFile();
            ChoosenfiltreExport = chooser.getFileFilter();
            // Any filter other than filtreTXT means CSV, which covers the only other filter that
            // can be chosen.
            if (ChoosenfiltreExport.equals(filtreTXT)) {
                typeExport = EXPORT_TXT;
            } else {
                typeExport = EXPORT_CSV;
            }
            // Directory is cleared in place because the caller keeps the same StringBuffer and
            // reads the final path from it.
            Directory.delete(0, Directory.length());
            Directory.append(ChoosenFile.getCanonicalPath().toString());
            StringTokenizer st = new StringTokenizer(Directory.toString(), ".");
            if (st.countTokens() == 1) {
                if (typeExport == EXPORT_TXT) {
                    Directory.append(".txt");
                } else {
                    Directory.append(".csv");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Asks for a target file starting in the user's home folder, then writes the table either as a
     * fixed-width text grid bordered with '|' and '-' or as ';'-separated lines. Every failure
     * ends in an error dialog, and nothing is returned to the caller.
     */
    public static void exportTable(Component parent, JTable table, String FileName) {

        String export = new String();
        StringBuffer Directory = new StringBuffer(System.getProperty("user.home"));
        // 1 equals EXPORT_CSV, so the dialog offers both the text and the CSV filter.
        int mode = 1;
        // Passed as the message type to showMessageDialog; 0 equals JOptionPane.ERROR_MESSAGE.
        int ret = 0;
        int longLg = 0;
        // Each column starts at 16 characters and only widens, so short data still gets
        // 16-character columns.
        int[] largCol = new int[table.getColumnCount()];

        for (int i = 0; i < largCol.length; i++) {
            largCol[i] = 16;
        }
        try {
            if (selectFileExport(parent, FileName, Directory, mode)) {
                // Opening the stream creates or truncates the file; a path that cannot be opened
                // throws FileNotFoundException, which the first catch branch handles.
                PrintStream fout = new PrintStream(new FileOutputStream(Directory.toString()));
                if (typeExport == EXPORT_TXT) {
                    /**
                     * mettre le temps
                     */
                    fout.print(new StringBuffer().append(ID_TXT_TPS).append("\r\n").toString());
                    fout.print(new StringBuffer().append(ID_TXT_TAILLE).append("\r\n").toString());

                    /**
                     * parcour du tableau
                     */

                    for (int i = 0; i < table.getRowCount(); i++) {

                        for (int j = 0; j < table.getColumnCount(); j++) {

                            // Each column is widened to its longest cell text, calling toString on
                            // every cell, so every cell must be non-null. Column names are not
                            // measured; a name longer than its column gets no padding because the
                            // padding loops run only while k > 0.
                            if (largCol[j] < table.getValueAt(i, j).toString().length()) {
                                largCol[j] = table.getValueAt(i, j).toString().length();
                            }
                        }
                    }
                    // calcul de la longeur de ligne
                    for (int i = 0; i < largCol.length; i++) {
                        longLg += largCol[i];
                    }
                    // Row width is the sum of the column widths plus one '|' after each column and
                    // one leading '|'. For widths 16, 20 and 16 that gives 52 + 3 + 1 = 56 dashes
                    // in each rule.
                    longLg = longLg + table.getColumnCount() + 1;
                    // The header and its two rules are written only while handling row 0, so a
                    // table with no rows produces just the two label lines.
                    for (int i = 0; i < table.getRowCount(); i++) {
                        // les noms des colonnes
                        if (i == 0) {
                            for (int j = 0; j < table.getColumnCount(); j++) {

                                // The first column also gets the top rule and the leading '|';
                                // later columns only append their padded name and a closing '|'.
                                if (j == 0) {
                                    // frist colone
                                    for (int k = 0; k < longLg; k++) {

                                        export = new StringBuffer().append(export).append("-").toString();
                                    }
                                    export = new StringBuffer().append(export).append("\r\n").toString();
                                    export = new StringBuffer().append(export).append("|").toString();
                                    export = new StringBuffer().append(export).append(table.getColumnName(j)).toString();
                                    for (int k = largCol[j] - table.getColumnName(j).length(); k > 0; k--) {
                                        export = new StringBuffer().append(export).append(" ").toString();
                                    }
                                    export = new StringBuffer().append(export).append("|").toString();

                                } else {
                                    export = new StringBuffer().append(export).append(table.getColumnName(j)).toString();
                                    for (int k = largCol[j] - table.getColumnName(j).length(); k > 0; k--) {
                                        export = new StringBuffer().append(export).append(" ").toString();
                                    }
                                    export = new StringBuffer().append(export).append("|").toString();
                                }
                                // The text is printed and reset after each column, so the header
                                // reaches the file one cell at a time.
                                fout.print(export);
                                export = "";
                            }
                            // A rule of longLg dashes closes the header row.
                            export = new StringBuffer().append(export).append("\r\n").toString();
                            for (int k = 0; k < longLg; k++) {

                                export = new StringBuffer().append(export).append("-").toString();
                            }
                            export = new StringBuffer().append(export).append("\r\n").toString();
                            fout.print(export);
                            export = "";

                        }
                        // les donnees du tableau
                        for (int j = 0; j < table.getColumnCount(); j++) {

                            // Data cells follow the header layout: the first cell opens with '|',
                            // and each cell is padded to largCol[j] and closed with '|'.
                            if (j == 0) {
                                // first colone
                                export = new StringBuffer().append(export).append("|").toString();

                                export = new StringBuffer().append(export).append(table.getValueAt(i, j)).toString();
                                for (int k = largCol[j] - table.getValueAt(i, j).toString().length(); k > 0; k--) {
                                    export = new StringBuffer().append(export).append(" ").toString();
                                }
                                export = new StringBuffer().append(export).append("|").toString();

                            } else {
                                export = new StringBuffer().append(export).append(table.getValueAt(i, j)).toString();
                                for (int k = largCol[j] - table.getValueAt(i, j).toString().length(); k > 0; k--) {
                                    export = new StringBuffer().append(export).append(" ").toString();
                                }
                                export = new StringBuffer().append(export).append("|").toString();
                            }

                        }

                        export = new StringBuffer().append(export).append("\r\n").toString();
                        fout.print(export);
                        export = "";
                    }
                } else {
                    // The CSV branch neither pads nor quotes: names and values are joined with
                    // ';', and the header line shares one print with the first data row. A value
                    // containing ';' or a line break therefore splits into extra fields or lines.
                    for (int i = 0; i < table.getRowCount(); i++) {
                        // les noms des colonnes
                        if (i == 0) {
                            for (int j = 0; j < table.getColumnCount(); j++) {

                                if (j == 0) {
                                    export = new StringBuffer().append(export).append(table.getColumnName(j)).toString();
                                } else {
                                    export = new StringBuffer().append(export).append(";").append(table.getColumnName(j)).toString();
                                }

                            }
                            export = new StringBuffer().append(export).append("\r\n").toString();
                        }
                        // les donnees du tableau
                        for (int j = 0; j < table.getColumnCount(); j++) {

                            if (j == 0) {
                                export = new StringBuffer().append(export).append(table.getValueAt(i, j)).toString();
                            } else {
                                export = new StringBuffer().append(export).append(";").append(table.getValueAt(i, j)).toString();
                            }

                        }

                        export = new StringBuffer().append(export).append("\r\n").toString();
                        fout.print(export);
                        export = "";
                    }
                }
                // Bottom rule of the text grid; in the CSV branch longLg is still 0, so this
                // prints only an empty line.
                if (table.getRowCount() != 0) {

                    for (int k = 0; k < longLg; k++) {

                        export = new StringBuffer().append(export).append("-").toString();
                    }
                    export = new StringBuffer().append(export).append("\r\n").toString();
                    fout.print(export);
                    export = "";
                }
                // PrintStream does not throw on write errors. checkError reports them after close,
                // and the partial file is then deleted and an IOException is raised so that the
                // generic message appears.
                fout.close();
                if (fout.checkError()) {
                    new File(Directory.toString()).delete();
                    throw new IOException();
                }
            }
        } catch (Exception excep) {

            // FileNotFoundException comes from opening the file, SecurityException from a denied
            // access, and every other exception, including the IOException above, falls into the
            // last branch.
            if (excep instanceof FileNotFoundException) {
                System.err.println("Fichier non trouvé, ou erreur lors de l'ouverture");
                javax.swing.JOptionPane.showMessageDialog(parent, ID_MSG_SVG_ERR, ID_TITRE_ERREUR, ret);
            } else if (excep instanceof SecurityException) {
                System.out.println("Pas les droits pour accéder au fichier");
                javax.swing.JOptionPane.showMessageDialog(parent, ID_MSG_SVG_DROIT_FICHIER, ID_TITRE_ERREUR, ret);
            } else {
                System.out.println("Une erreur c'est produite lors de l'export");
                javax.swing.JOptionPane.showMessageDialog(parent, ID_MSG_ERR_EXPORT, ID_TITRE_ERREUR, ret);
            }
        }
    }

    /**
     * Formate un temps en microsecondes En entré : un long correspondant du temps en micro-seconde En sortie : le temps sous la forme H:M'S''uS.
     * avec la décomposition du temps Hour = 60 * 60 * 1000 * 1000; Minute = 60 * 1000 * 1000; Second = 1000 * 1000; MicroSec = 1;
     * */
    public static String formatTemps(long tps) {

        // Trace of 3723000456 µs: micros = 456 and tmp = 3723, then s = 3 and tmp = 62, then mn =
        // 2 and tmp = 1, so h = 1. A negative input gives negative parts, because Java's % and /
        // truncate toward zero.
        long tmp = tps;

        // calcul du nombre de micro sec et du reste
        Long micros = new Long(tmp % 1000000);
        tmp = tmp / 1000000;
        // calcul du nombre de sec et du reste
        Long s = new Long(tmp % 60);
        tmp = tmp / 60;
        // calcul du nombre de min et du reste
        Long mn = new Long(tmp % 60);
        tmp = tmp / 60;
        // calcul du nombre d'heures
        Long h = new Long(tmp);

        Object[] unTemps = { h, mn, s, micros };
        // In a MessageFormat pattern two single quotes give one literal quote, so the minutes are
        // followed by one quote and the seconds by two. Minutes and seconds are padded to two
        // digits, microseconds to six, and a period ends the text.
        java.text.MessageFormat mf = new java.text.MessageFormat("{0,number, #00}:{1,number,00}\'\'{2,number,00}\'\'\'\'{3,number,000000}.");
        return mf.format(unTemps);
    }

    /**
     * Formate une taille en Ko (2 décimales)
     * */
    public static String formatData(long data) {

        // Divides by 1024 and prints two decimals with the default locale's separators. Example:
        // 123456 gives 120.56 Ko in an English locale.
        float ko = data / 1024f;
        // The grouping separator shows in larger sizes: 10485760 bytes gives 10,240.00 Ko in an
        // English locale.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return new StringBuffer().append(df.format(ko)).append(" Ko").toString();

    }

    // Procédure qui met à jour la liste des appels
    private static void majListeAppels(profilerBlocCode appelant, profilerBlocCode appele) {

        // Linear search for the entry whose caller program name (getNomPgm of the caller) and
        // callee block name (getNom of the callee) both match, so each lookup costs one pass over
        // listeAppelPgm.
        boolean trouve = false;
        int i = 0;

        while ((!trouve) && (i < listeAppelPgm.size())) {
            if ((appelant.getNomPgm().compareTo(((profilerAppels) listeAppelPgm.elementAt(i)).pgmAppelant) == 0)
                    && (appele.getNom().compareTo(((profilerAppels) listeAppelPgm.elementAt(i)).pgmAppele) == 0)) {
                trouve = true;
            } else
                // élément suivant dans la liste
                i++;
        }

        // A new entry starts at one call with the callee's total and effective times. Later calls
        // add the callee's total and effective times, and the caller's total once per caller run.
        if (!trouve) {
            // cas ou il doit etre ajouté
            listeAppelPgm.add(new profilerAppels(appelant.getNomPgm(), appele.getNom(), (long) 1, appele.getTpsTotalAsLong(), appele.getTpsEffectifAsLong(),
                    appelant.getTpsTotalAsLong()));
            ((profilerAppels) listeAppelPgm.lastElement()).appelantCompte = appelant;
        } else if (trouve) {
            // cas ou il est trouvé
            ((profilerAppels) listeAppelPgm.elementAt(i)).AddTpsTotal(appele.getTpsTotalAsLong());
            ((profilerAppels) listeAppelPgm.elementAt(i)).AddTpsEffectif(appele.getTpsEffectifAsLong());
            // Compared by object identity: if program node P calls Q twice, the entry ends with 2
            // calls and Q's times summed twice, but P's total is added once. A second P node adds
            // P's total again.
            if (((profilerAppels) listeAppelPgm.elementAt(i)).appelantCompte != appelant) {
                ((profilerAppels) listeAppelPgm.elementAt(i)).AddTpsTotalAppelant(appelant.getTpsTotalAsLong());
                ((profilerAppels) listeAppelPgm.elementAt(i)).appelantCompte = appelant;
            }
            ((profilerAppels) listeAppelPgm.elementAt(i)).incrementNbAppel();
        }
        return;
    }

    // Procédure qui met à jour la liste des appels par programme
    private static void majListePgm(profilerBlocCode bloc) {

        // Entries are keyed by block type plus name. A new entry is created only for a program
        // block, while an existing entry of any type accumulates.
        boolean trouve = false;
        int i = 0;

        // The list stores and sums the value returned by clone, so aggregation works on the list
        // entry rather than on the tree node passed in.
        profilerBlocCode blocClone = bloc.clone(bloc);

        while ((!trouve) && (i < listePgm.size())) {
            if ((bloc.getType() == ((profilerBlocCode) listePgm.elementAt(i)).getType())
                    && ((bloc.getNom().compareTo(((profilerBlocCode) listePgm.elementAt(i)).getNom())) == 0)) {
                trouve = true;
            } else
                // élément suivant dans la liste
                i++;
        }

        if (!trouve && bloc.isPgm()) {
            // cas ou il doit etre ajouté
            listePgm.add(blocClone);
            // cumulTpsPgm grows by every program occurrence's effective time: P seen twice with
            // 300 and 200 leaves its entry at 500 and raises the cumulative total by 500.
            cumulTpsPgm += blocClone.getTpsEffectifAsLong();
        } else if (trouve) {

            // cas ou il est trouvé
            profilerBlocCode cB = (profilerBlocCode) listePgm.elementAt(i);

            // One more occurrence is counted, and data in and out (plain and effective), total,
            // effective and interface times are each summed into the stored entry.
            cB.incrementNbAppel();
            cB.setdataIn(blocClone.getdataInAsLong() + cB.getdataInAsLong());
            cB.setdataInEff(blocClone.getdataInEffAsLong() + cB.getdataInEffAsLong());
            cB.setdataOut(blocClone.getdataOutAsLong() + cB.getdataOutAsLong());
            cB.setdataOutEff(blocClone.getdataOutEffAsLong() + cB.getdataOutEffAsLong());
            cB.setTpsTotal(blocClone.getTpsTotalAsLong() + cB.getTpsTotalAsLong());
            cB.setTpsEffectif(blocClone.getTpsEffectifAsLong() + cB.getTpsEffectifAsLong());
            cB.setTpsInterface(blocClone.getTpsInterfaceAsLong() + cB.getTpsInterfaceAsLong());

            cumulTpsPgm += blocClone.getTpsEffectifAsLong();
        }
        return;
    }

    /**
     * Same type-plus-name lookup as majListePgm, but for every kept block type. It does not add
     * interface time and never creates an entry for type 10.
     */
    private static void majListeElement(profilerBlocCode x) {

        boolean trouve = false;
        int i = 0;

        profilerBlocCode y = x.clone(x);

        while ((!trouve) && (i < listeElements.size())) {
            if ((y.getType() == ((profilerBlocCode) listeElements.elementAt(i)).getType())
                    && ((y.getNom().compareTo(((profilerBlocCode) listeElements.elementAt(i)).getNom())) == 0)) {
                trouve = true;
            } else
                // élément suivant dans la liste
                i++;
        }

        // creationDOM already skips type 10 inside its loop, but it passes the root trace block
        // here without that filter, so this check is what keeps a type-10 root out of the list.
        if (!trouve) {
            // cas ou il doit etre ajouté
            if (y.getType() != 10)
                listeElements.add(y);
        } else {

            // cas ou il est trouvé
            profilerBlocCode cB = (profilerBlocCode) listeElements.elementAt(i);

            cB.incrementNbAppel();
            cB.setdataIn(y.getdataInAsLong() + cB.getdataInAsLong());
            cB.setdataInEff(y.getdataInEffAsLong() + cB.getdataInEffAsLong());
            cB.setdataOut(y.getdataOutAsLong() + cB.getdataOutAsLong());
            cB.setdataOutEff(y.getdataOutEffAsLong() + cB.getdataOutEffAsLong());
            cB.setTpsTotal(y.getTpsTotalAsLong() + cB.getTpsTotalAsLong());
            cB.setTpsEffectif(y.getTpsEffectifAsLong() + cB.getTpsEffectifAsLong());

        }
        return;
    }

    /**
     * Returns false when the file is not a readable regular file or the parser cannot load it.
     * Returns true otherwise, even when no Traces element is found and the trees stay empty. The
     * steps run in a fixed order: reset, parse, read Informations, build the trees, correct
     * program times, fill the lists, release the parser.
     */
    private static boolean creationDOM() {
        /**
         * Cette procédure réalise le chargement du fichier XML de traces et construit les arbres et les listes de blocs
         * 
         */

        ParserBlocsTraces m_ParserBlocsTraces = null;
        boolean m_Validate = false;

        // The reset happens before any check, so a failed load leaves empty trees and lists. The
        // user objects of top and topPgm, and listeSL, are not reset here.
        top.removeAllChildren();
        topPgm.removeAllChildren();
        listeAppelPgm.removeAllElements();
        listePgm.removeAllElements();
        listeElements.removeAllElements();

        cumulTpsPgm = 0;

        // construction d'un parser de blocs de traces de Profiler
        if ((m_TracesFile.isFile()) && (m_TracesFile.exists()) && (m_TracesFile.canRead())) {
            m_ParserBlocsTraces = new ParserBlocsTraces(m_Validate);
            m_ParserBlocsTraces.createBlocsTracesDoc();
            if (m_ParserBlocsTraces.loadFile(m_TracesFile) == false) {
                return false;
            }
        }

        if (m_ParserBlocsTraces == null) {
            System.err.println("Le fichier XML est invalide.");
            return false;
        }

        Element t;
        Element n;

        // Walks the children of the document element until it meets Traces. Each child is cast to
        // Element, so the document is expected to hold only element nodes at this level.
        for (t = (Element) m_ParserBlocsTraces.m_Doc.getDocumentElement().getFirstChild(); ((t != null) && (t.getTagName() != "Traces")); t = (Element) t
                .getNextSibling()) {
            // Chargement des balises d'informations
            if (t.getTagName() == "Informations") {
                dateExecution = t.getAttribute("DATE_EXECUTION");
                heureExecution = t.getAttribute("HEURE_EXECUTION");
                // listeSL is cleared only when an Informations element is present. Otherwise the
                // server list from the previous load remains.
                listeSL.clear();
                // Server entries are read from the children of the first child of Informations,
                // one profilerServeurLog per element with its NOM, DESIGNATION, HOST, PORT, USER
                // and BD attributes.
                for (Element EltSL = (Element) t.getFirstChild().getFirstChild(); EltSL != null; EltSL = (Element) EltSL.getNextSibling()) {
                    listeSL.add(new profilerServeurLog(EltSL.getAttribute("NOM"), EltSL.getAttribute("DESIGNATION"),
                            EltSL.getAttribute("HOST"), EltSL.getAttribute("PORT"), EltSL
                                    .getAttribute("USER"), EltSL.getAttribute("BD")));
                }
            }
        }

        // t moves from the Traces element to its first child, the root trace block; with no Traces
        // element t stays null, and the tree building below is skipped.
        if (t != null)
            t = (Element) t.getFirstChild();

        /**
         * Les traces sont à present chargées en memoire, construction de l'arbre des blocs
         */

        if (t != null) {
            // The last two constructor values are 0 here and for every block built in the loop
            // below.
            profilerBlocCode bloc = new profilerBlocCode(m_ParserBlocsTraces.getNomBloc(t), m_ParserBlocsTraces.getTypeBloc(t),
                    m_ParserBlocsTraces.GetTpsTotal(t), m_ParserBlocsTraces.GetTpsEfectif(t), m_ParserBlocsTraces.getDataIn(t), m_ParserBlocsTraces
                            .getDataOut(t), 0, 0);

            DefaultMutableTreeNode unNoeud;
            DefaultMutableTreeNode lastNoeud;
            DefaultMutableTreeNode unPgm;
            DefaultMutableTreeNode lastPgm;

            // A root program initialisation gets a type-20 copy, with effective time reset to 0
            // for the later correction and interface time taken from the trace. That copy becomes
            // the user object of both roots, and the initialisation block is placed under top. Any
            // other root block becomes top's user object itself, and topPgm's user object is left
            // as it was.
            if (bloc.isInitPgm()) {

                profilerBlocCode blocPgm = bloc.clone(bloc);
                blocPgm.setType(PRF_PGM);
                blocPgm.setTpsEffectif(0);
                // ajout du temps d'interface du bloc
                blocPgm.setTpsInterface(m_ParserBlocsTraces.getTpsInterface(t));
                topPgm.setUserObject(blocPgm);

                top.setUserObject(blocPgm);

                bloc.setType(PRF_INIT_PGM);
                unNoeud = AjoutBloc(top, top, bloc);
                lastNoeud = unNoeud;
            } else {
                top.setUserObject(bloc);
                unNoeud = top;
                lastNoeud = top;
            }
            unPgm = topPgm;
            lastPgm = topPgm;

            // The root block is counted in listeElements here, because the loop below starts at
            // the root's first child.
            majListeElement(bloc);

            // element a traiter apres le bloc courant
            Element eltSuivant;

            // Iterative pre-order walk: eltSuivant picks the first child, else the next sibling,
            // else the next sibling of the nearest ancestor below the root. lastNoeud and lastPgm
            // track the current parent node in each tree.
            for (n = t, n = (Element) n.getFirstChild(); n != null; n = eltSuivant) {
                // ajout d'un bloc

                /* un critere de ne pas charger est défini */
                int typeBloc = new Integer(m_ParserBlocsTraces.getTypeBloc(n)).intValue();

                // Types 10, 11 and 12 create no node and no listeElements entry, but their child
                // elements are still visited and attach to whichever node lastNoeud holds.
                if ((typeBloc != PRF_TRAME) && (typeBloc != PRF_EXEC_FEN) && (typeBloc != PRF_EXEC_FEN_NON_MODAL)) {
                    bloc = new profilerBlocCode(m_ParserBlocsTraces.getNomBloc(n), m_ParserBlocsTraces.getTypeBloc(n),
                            m_ParserBlocsTraces.GetTpsTotal(n), m_ParserBlocsTraces.GetTpsEfectif(n), m_ParserBlocsTraces.getDataIn(n), m_ParserBlocsTraces
                                    .getDataOut(n), 0, 0);
                    // volume de données effectif en entrée et en sortie d'un service
                    if (bloc.isService()) {
                        bloc.setdataInEff(m_ParserBlocsTraces.getDataInEff(n));
                        bloc.setdataOutEff(m_ParserBlocsTraces.getDataOutEff(n));
                    }
                    // une initialisation de programme ajoute un noeud programme, sous lequel est placé le bloc d'initialisation
                    DefaultMutableTreeNode tmp;
                    // Trace Root(init P) > A > B(init Q) > C gives, in top, the P init node, A
                    // under it, a program node Q under A, the Q init node under Q, and C under
                    // that init node. topPgm gains Q as a child.
                    if (bloc.isInitPgm()) {
                        profilerBlocCode blocPgm = bloc.clone(bloc);
                        blocPgm.setType(PRF_PGM);
                        blocPgm.setTpsEffectif(0);
                        // ajout du temps d'interface du bloc
                        blocPgm.setTpsInterface(m_ParserBlocsTraces.getTpsInterface(n));
                        unPgm = AjoutBloc(topPgm, lastPgm, blocPgm);
                        tmp = AjoutBloc(top, lastNoeud, blocPgm);
                        bloc.setType(PRF_INIT_PGM);
                        unNoeud = AjoutBloc(top, tmp, bloc);
                    } else {
                        unNoeud = AjoutBloc(top, lastNoeud, bloc);
                    }

                    majListeElement(bloc);
                }
                // ---------------------------------------

                /* On descend */

                eltSuivant = (Element) n.getFirstChild();

                /* si il n'a pas de descendance, on va au frere */
                if (eltSuivant == null)
                    /* en sauvegardant le voisin rencontre */
                    eltSuivant = (Element) n.getNextSibling();
                else {
                    // A block with children becomes the parent of what follows, except types 11
                    // and 12, whose children attach one level higher. After a program
                    // initialisation, lastPgm also moves down to its program node.
                    if ((typeBloc != PRF_EXEC_FEN) && (typeBloc != PRF_EXEC_FEN_NON_MODAL))
                        lastNoeud = unNoeud;
                    if (bloc.isInitPgm())
                        lastPgm = unPgm;
                }

                /* si il n'a pas de frere aussi, on remonte a l'ascendant */
                if (eltSuivant == null) {
                    // Climbing one element level pops the matching tree levels. An initialisation
                    // pops two levels in top, the initialisation node and its program node, and
                    // one level in topPgm; any other block pops one level; types 11 and 12 pop
                    // none, because they never pushed. The climb stops at Traces or at the root
                    // element t.
                    for (Element p = n; ((eltSuivant == null) && (t != p)); eltSuivant = (Element) p.getNextSibling()) {

                        p = (Element) p.getParentNode();

                        if (p != null) {

                            if (p.getTagName() == "Traces") {
                                eltSuivant = null;
                                break;
                            }

                            // If the parent's type cannot be read, the error is printed and
                            // typeBloc keeps its previous value for the pop decisions below.
                            try {
                                // inspection de type du bloc precedent
                                typeBloc = new Integer(m_ParserBlocsTraces.getTypeBloc(p)).intValue();
                            } catch (Exception e) {
                                QuasatoMsgErreur.ErrPrintStackTrace(e);
                            }

                            if (lastNoeud != top) {
                                if (((profilerBlocCode) lastNoeud.getUserObject()).isInitPgm()) {

                                    if ((typeBloc != PRF_EXEC_FEN) && (typeBloc != PRF_EXEC_FEN_NON_MODAL))
                                        lastNoeud = (DefaultMutableTreeNode) lastNoeud.getParent();

                                    if ((lastNoeud != top) && ((typeBloc != PRF_EXEC_FEN) && (typeBloc != PRF_EXEC_FEN_NON_MODAL)))
                                        lastNoeud = (DefaultMutableTreeNode) lastNoeud.getParent();

                                    if (lastPgm != topPgm)
                                        lastPgm = (DefaultMutableTreeNode) lastPgm.getParent();

                                } else {
                                    if ((typeBloc != PRF_EXEC_FEN) && (typeBloc != PRF_EXEC_FEN_NON_MODAL))
                                        lastNoeud = (DefaultMutableTreeNode) lastNoeud.getParent();
                                }
                            }
                            // getParent returns null above a root, so both cursors fall back to
                            // their roots.
                            if (lastPgm == null)
                                lastPgm = topPgm;

                            if (lastNoeud == null)
                                lastNoeud = top;
                        }
                    }
                }
            }
        }

        // determination de l'ensemble des blocs de chaque programme

        /**
         * le temps effectif n'est pas celui present dans la trace mais le temps present ds la trace duquel on a soustrait le temps total des sous blocs
         */

        /*******************************************************************************************************************************************************
         * Parcours du chemin pour corriger le temps efectif des programmes
         ******************************************************************************************************************************************************/

        DefaultMutableTreeNode unNoeud, suivant;
        // First pass: a pre-order walk over top. For each program node it sets effective time to
        // its total minus the totals of the programs directly nested in it. For example, P with a
        // total of 1000 calling Q (300) and R (200) gets 500. Data in and out are reduced the same
        // way.
        unNoeud = top;

        suivant = null;

        while (unNoeud != null)

        {

            profilerBlocCode Pgm = (profilerBlocCode) unNoeud.getUserObject();

            if (Pgm.isPgm()) {
                long tmpTpsEff = Pgm.getTpsTotalAsLong();
                long tmpDataInEff = Pgm.getdataInAsLong();
                long tmpDataOutEff = Pgm.getdataOutAsLong();

                DefaultMutableTreeNode lesFils = unNoeud;
                try {

                    lesFils = (DefaultMutableTreeNode) lesFils.getFirstChild();
                } catch (Exception e) {
                    lesFils = null;
                }

                // The inner walk covers this program's own subtree. It does not descend into
                // nested program nodes, so only programs one call level down are subtracted.
                while ((lesFils != null) && (lesFils != unNoeud)) {

                    profilerBlocCode bloc = (profilerBlocCode) lesFils.getUserObject();

                    // Only nested program nodes whose parent node's block gives the same getNomPgm
                    // as this program are subtracted.
                    if ((bloc.isPgm()) && (Pgm.getNomPgm().compareTo(((profilerBlocCode) ((DefaultMutableTreeNode) lesFils.getParent()).getUserObject())
                            .getNomPgm()) == 0)) {

                        tmpTpsEff = tmpTpsEff - bloc.getTpsTotalAsLong();
                        tmpDataInEff = tmpDataInEff - bloc.getdataInAsLong();
                        tmpDataOutEff = tmpDataOutEff - bloc.getdataOutAsLong();
                    }
                    if (!bloc.isPgm()) {
                        try {
                            suivant = (DefaultMutableTreeNode) lesFils.getFirstChild();
                        } catch (Exception e) {
                            suivant = null;
                        }
                    } else {
                        suivant = null;
                    }

                    if (suivant == null)
                        suivant = lesFils.getNextSibling();

                    if (suivant == null) {
                        DefaultMutableTreeNode ancetre;
                        for (ancetre = lesFils; ((suivant == null) && (unNoeud != ancetre)); ancetre = (DefaultMutableTreeNode) ancetre.getParent(), suivant = ancetre
                                .getNextSibling())
                            ;

                        // When the climb gets back to the program node, the inner walk is
                        // finished.
                        if (unNoeud == ancetre)
                            suivant = null;
                    }
                    lesFils = suivant;
                }

                // cas d'un lancement d'une fenetre en non modale
                profilerTps unTps = null;
                boolean trouve = false;
                // Non-modal window launches shift time from the caller to the window's program.
                // With a listed time of 50, the caller's effective time drops by 50 and the
                // callee's rises by 50.
                for (int i = 0; m_ParserBlocsTraces.GetlisteTpsNonModal().size() > i; i++) {

                    unTps = (profilerTps) m_ParserBlocsTraces.GetlisteTpsNonModal().elementAt(i);
                    if (unTps.getNomAppele().compareTo(Pgm.getNomPgm()) == 0) {
                        tmpTpsEff += unTps.getTps();
                    }
                    if (unTps.getNomAppelant().compareTo(Pgm.getNomPgm()) == 0)
                        tmpTpsEff -= unTps.getTps();
                }
                Pgm.setTpsEffectif(tmpTpsEff);
                Pgm.setdataInEff(tmpDataInEff);
                Pgm.setdataOutEff(tmpDataOutEff);
            }

            // Advances the outer walk with the same first-child, next-sibling, ancestor-sibling
            // order, ending when the climb reaches top.
            try {
                suivant = (DefaultMutableTreeNode) unNoeud.getFirstChild();
            } catch (Exception e) {
                suivant = null;
            }
            if (suivant == null)
                suivant = unNoeud.getNextSibling();

            if (suivant == null) {
                DefaultMutableTreeNode ancetre;
                for (ancetre = unNoeud; ((suivant == null) && (top != ancetre)); ancetre = (DefaultMutableTreeNode) ancetre.getParent(), suivant = ancetre
                        .getNextSibling())
                    ;
            }
            unNoeud = suivant;
        }

        /*******************************************************************************************************************************************************
         * Parcours de l'arbre pour avoir juste la liste des blocs programmes
         ******************************************************************************************************************************************************/

        unNoeud = top;

        // Second pass, which must follow the first because it reads the corrected effective times.
        // Each program node is summed into listePgm, and each program nested directly below it is
        // recorded in listeAppelPgm, here without the program-name check of the first pass.
        while (unNoeud != null)

        {
            DefaultMutableTreeNode suivant1 = null;
            profilerBlocCode Pgm = (profilerBlocCode) unNoeud.getUserObject();
            if (Pgm.isPgm()) {
                majListePgm(Pgm);
                DefaultMutableTreeNode lesFils = unNoeud;

                try {
                    lesFils = (DefaultMutableTreeNode) lesFils.getFirstChild();
                } catch (Exception e) {
                    lesFils = null;
                }

                while ((lesFils != null) && (lesFils != unNoeud)) {

                    profilerBlocCode bloc = (profilerBlocCode) lesFils.getUserObject();
                    if (bloc.isPgm()) {
                        majListeAppels(Pgm, bloc);
                    }
                    if (!bloc.isPgm()) {
                        try {
                            suivant1 = (DefaultMutableTreeNode) lesFils.getFirstChild();
                        } catch (Exception e) {
                            suivant1 = null;
                        }
                    } else {
                        suivant1 = null;
                    }

                    if (suivant1 == null)
                        suivant1 = lesFils.getNextSibling();

                    if (suivant1 == null) {
                        DefaultMutableTreeNode ancetre;
                        for (ancetre = lesFils; ((suivant1 == null) && (unNoeud != ancetre)); ancetre = (DefaultMutableTreeNode) ancetre.getParent(), suivant1 = ancetre
                                .getNextSibling())
                            ;

                        if (unNoeud == ancetre)
                            suivant1 = null;
                    }
                    lesFils = suivant1;
                }
            }
            // Parcours d'arbre
            try {
                suivant1 = (DefaultMutableTreeNode) unNoeud.getFirstChild();
            } catch (Exception e) {
                suivant1 = null;
            }
            if (suivant1 == null)
                suivant1 = unNoeud.getNextSibling();

            if (suivant1 == null) {
                DefaultMutableTreeNode ancetre;
                for (ancetre = unNoeud; ((suivant1 == null) && (top != ancetre)); ancetre = (DefaultMutableTreeNode) ancetre.getParent(), suivant1 = ancetre
                        .getNextSibling())
                    ;
            }
            unNoeud = suivant1;
        }

        // After this point only the trees and lists are used, so the parser's data is released and
        // a collection is requested.
        m_ParserBlocsTraces.flushData();
        System.gc();
        return true;
    }

    /**
     * Ajout d'un noeud au chemin, si le noeud parent n'est pas référencé, le noeud est ajouté à la racine de l'arbre.
     */
    private static DefaultMutableTreeNode AjoutBloc(DefaultMutableTreeNode root, DefaultMutableTreeNode parent, profilerBlocCode unBloc) {

        // Inserting at getChildCount appends the node, so siblings keep trace order. The new node
        // is returned so the caller can make it the parent of later blocks.
        DefaultMutableTreeNode unNoeud = new DefaultMutableTreeNode(unBloc);

        if (parent == null)
            parent = root;

        parent.insert(unNoeud, parent.getChildCount());
        return unNoeud;
    }

}
