/*
 * Shows a modal four-tab dialog that edits a ParamDebogueur: search directories, source display
 * fonts and colours with a live preview, error-detection choices, and preferences such as the port
 * and the message level. The constructor builds every control first. It then copies the parameter
 * values into the controls and into working fields, so the handlers change only those copies and
 * the preview. On OK, pv_CheckParamConfig validates the numeric fields, then pv_SaveParamConfig
 * writes values back and ORs a DLG_ flag into m_DlgOp for each kind of change. execDialogConfig
 * blocks until the dialog is disposed and returns m_DlgOp, which Cancel, Escape and the close
 * button reset to DLG_CANCEL.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.common.FontChooserDialog;
import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.common.VisualMnemonic;
import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParamDebogueur;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualText;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 *  Classe DialogConfig
 *  Boite de dialogue de configuration du débogueur : répertoires de recherche,
 *  attributs d'affichage du source, détection d'erreurs et préférences.
 */
final class DialogConfig extends JDialog implements ActionListener, 
                ListSelectionListener, WindowListener
{
    //----------------------------------------------------------------------
    //  Saisie d'un entier de longueur limitée
    //----------------------------------------------------------------------
    public static class IntegerField extends JTextField
    {
        /**
         * Document that accepts an insertion only when the whole resulting text parses as a long
         * from 0 up to, but excluding, 10 to the power nbDigits. Any other insertion is dropped
         * with a beep and the text stays as it was. Removals are not filtered, so the field can
         * still be emptied; pv_CheckParamConfig catches that case when OK is pressed.
         */
        private static class IntegerDocument extends PlainDocument
        {
            /**
             * Maximum number of digits; with 5 the accepted values run from 0 to 99999, with 4
             * from 0 to 9999.
             */
            private long nbDigits = 0;
            private final IntegerField field;

            public IntegerDocument(final IntegerField f, final long nbDigits)
            {
                field = f;
                this.nbDigits = nbDigits;
            }

            /**
             * Once the document is installed, every insertion comes through here, whether typed,
             * pasted or made by setText. Stored values shown with setText therefore pass the same
             * check as typed ones.
             */
            public void insertString(final int offs, final String text,
                                                final AttributeSet attrs)
                                throws BadLocationException
            {
                try
                {
                    // Builds the text as it would read after the insertion: the part before offs,
                    // the inserted text, then the rest. Example: current text "65", offs 1,
                    // inserted "0" gives the candidate "605".
                    final long val = Long.valueOf(
                                                getText(0, offs) + text
                                                + getText(offs,
                                                getLength() - offs)).longValue();
                    // Math.pow gives the exclusive upper bound as a double. Example with nbDigits
                    // 4: 9999 is inserted, 10000 beeps; "-5" parses but is negative, so it beeps
                    // as well.
                    if ((val < 0) || (val >= Math.pow(10.0, nbDigits)))
                        Toolkit.getDefaultToolkit().beep();
                    else
                        super.insertString(offs, text, attrs);
                }
                catch (Exception e)
                {
                    // Reached when the candidate is not a number, such as "6a", and also for a
                    // BadLocationException raised by getText or the insertion itself. No exception
                    // leaves this method, despite its throws clause.
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        }

        private final DialogConfig dialog;
        /**
         * Text field limited to nbDigits digits through IntegerDocument, while nbColumns only sets
         * the visible width. The dialog uses it for the debugger port (5 digits) and for the
         * number of characters shown for a variable (4 digits).
         */
        public IntegerField(final DialogConfig dialog, final int nbDigits,
                                                    final int nbColumns)
        {
            super(nbColumns);
            this.dialog = dialog;
            // Replacing the default document installs the digit filter. It happens in the
            // constructor, before any text is set, so the initial values written by pv_InitPanPref
            // are filtered too.
            setDocument(new IntegerDocument(this, nbDigits));
        }
    }
    
    //----------------------------------------------------------------------
    //  Arrow Button
    //----------------------------------------------------------------------
    static class SpinnerBtn extends JPanel
                implements ActionListener, MouseListener
    {
        /**
         * Two arrow buttons stacked in a 2x1 grid beside a text field. The up arrow increments the
         * integer held in m_EntField and the down arrow decrements it, one step per click and
         * repeatedly while held.
         */
        private BasicArrowButton m_BtnUp;
        private BasicArrowButton m_BtnDown;
        private JTextField m_EntField;
        /**
         * Repeats the step every 100 ms while a left button is held. Its ticks reach
         * actionPerformed with the timer itself as source.
         */
        private javax.swing.Timer m_Timer;
        /**
         * Direction used for timer ticks, set in mousePressed: true when the press was on the up
         * arrow.
         */
        boolean m_ActionUp;
        /**
         * Lower and upper bounds. A negative value switches off that bound's stop test, so a max
         * of -1 means the value can grow without limit.
         */
        private int min;
        private int max;
        private final DialogConfig dialog;

        /**
         * Binds the arrows to EntField, whose text must always be an integer because
         * actionPerformed parses it without catching errors. The dialog makes its spinner fields
         * non-editable, so only code writes them.
         */
        SpinnerBtn(final DialogConfig dialog, final JTextField EntField,
                                                    final int min, final int max)
        {
            this.dialog = dialog;
            this.min = min; this.max = max;
            //  Layout Manager
            setLayout(new GridLayout(2, 1));
            //  Buttons
            m_BtnUp = new BasicArrowButton(BasicArrowButton.NORTH);
            m_BtnDown = new BasicArrowButton(BasicArrowButton.SOUTH);
            add(m_BtnUp);
            add(m_BtnDown);
            m_EntField = EntField;
            // Caps the panel at the field's preferred size, so a horizontal BoxLayout does not
            // stretch the arrows taller than the field beside them.
            setMaximumSize(m_EntField.getPreferredSize());
            //  Abonnement aux boutons
            m_BtnUp.addActionListener(this);
            m_BtnDown.addActionListener(this);
            m_BtnUp.addMouseListener(this);
            m_BtnDown.addMouseListener(this);
            //  Timer
            m_Timer = new javax.swing.Timer(100, this);
        }

        /**
         * Bounds of min 1 and no maximum: the value can rise freely but cannot drop below 1. The
         * dialog uses this for the block indentation field.
         */
        SpinnerBtn(final DialogConfig dialog, final JTextField EntField)
        { this(dialog, EntField, 1, -1); }

        /**
         * Records the direction from the pressed component, then starts the repeat timer. The
         * button's own action event still supplies its single step.
         */
        public void mousePressed(final MouseEvent e)
        {
            if (SwingUtilities.isLeftMouseButton(e))
            {
                m_ActionUp = (e.getComponent() == m_BtnUp);
                m_Timer.start();
            }
        }

        /**
         * Stops repetition when the left button is released.
         */
        public void mouseReleased(final MouseEvent e)
        {
            if (SwingUtilities.isLeftMouseButton(e) && m_Timer.isRunning())
                m_Timer.stop();
        }

        public void mouseClicked(MouseEvent e)
        {}

        public void mouseEntered(MouseEvent e)
        {}

        /**
         * Leaving the arrow also stops repetition, so dragging off a held button ends the repeat
         * before the release.
         */
        public void mouseExited(MouseEvent e)
        {
            if (m_Timer.isRunning())
                m_Timer.stop();
        }

        /**
         * One handler serves both direct button actions and timer ticks. For ticks, m_ActionUp
         * picks the direction.
         */
        public void actionPerformed(final ActionEvent e)
        {
            if (e.getSource() == m_BtnUp ||
                        (e.getSource() == m_Timer && m_ActionUp))
            {
                final String text = m_EntField.getText();
                // Parsed with no error handling; the field is expected to hold an integer.
                int val = Integer.parseInt(text);
                // No step when the value already equals max. Example with max 10: 9 becomes 10,
                // and 10 stays 10. With max -1 the test is always true and the value always
                // increments.
                if (max < 0 || val != max)
                {
                    val++;
                    // Clamps a value that started above max. Example: 12 with max 10 becomes 13,
                    // then is set back to 10.
                    if (max > 0 && val > max)
                        val = max;
                    m_EntField.setText(String.valueOf(val));
                    // Fires the field's own action listeners as Enter would. For the indentation
                    // field this reaches DialogConfig.actionPerformed with AC_ENT_INDENT, which
                    // re-indents the preview.
                    m_EntField.postActionEvent();
                }
            }
            else if (e.getSource() == m_BtnDown ||
                        (e.getSource() == m_Timer && !m_ActionUp))
            {
                final String text = m_EntField.getText();
                int val = Integer.parseInt(text);
                // Mirror of the upward case. Example with min 1: 1 stays 1, and 0 becomes -1 and
                // is clamped back to 1. With min 0 the clamp test min > 0 is false, so 0 is only
                // the stopping value and a field at 0 stays at 0.
                if (min < 0 || val != min)
                {
                    val--;
                    if (min > 0 && val < min)
                        val = min;
                    m_EntField.setText(String.valueOf(val));
                    m_EntField.postActionEvent();
                }
            }
        }
    }

    //----------------------------------------------------------------------
    //  Combo box
    //----------------------------------------------------------------------
    private class MonitoringChoice
    {
        /**
         * Text shown in the combo box.
         */
        private String m_label;
        /**
         * Code read from and written back to the parameters. For the items of
         * m_comboMonitoringObjects it is one of I, A or D.
         */
        private String m_valueXML;

        MonitoringChoice (String label, String value)
        {
            m_label = label;
            m_valueXML = value;
        }

        /**
         * JComboBox renders its items through toString, so this label is what the user sees.
         */
        public String toString ()
        {
            return m_label;
        }

        /**
         * Overloads equals with a String parameter rather than overriding Object.equals. It
         * compares the stored code and is called explicitly by pv_getComboMonitoringObject, while
         * the combo boxes still compare items by identity.
         */
        public boolean equals (String valueXML)
        {
            return m_valueXML.equals(valueXML);
        }

        /**
         * Code to store in ParamDebogueur for the chosen item.
         */
        String toXML ()
        {
            return m_valueXML;
        }
    }

    /**
     * One array backs all three detection combo boxes. Each JComboBox copies it into its own
     * model, so the three selections stay independent while sharing the same item instances.
     */
    private MonitoringChoice [] m_comboMonitoringObjects =
    {
        new MonitoringChoice(MainInfo.m_ResMgr.getString("304"),"I"),
        new MonitoringChoice(MainInfo.m_ResMgr.getString("305"),"A"),
        new MonitoringChoice(MainInfo.m_ResMgr.getString("306"),"D")
    };

    //  Type d'opération réalisée dans la boite de dialogue
    static final int DLG_CANCEL = 0x00000000;
    /**
     * Each flag below is a distinct bit, so pv_SaveParamConfig can OR several of them into
     * m_DlgOp. Example: changing the block font and the indentation gives DLG_STYLE_BLOC |
     * DLG_INDENT = 0x11. DLG_CANCEL is zero and carries no bits, so pressing OK without any
     * flagged change returns the same value as a cancel.
     */
    static final int DLG_INDENT = 0x00000001;
    static final int DLG_STYLE_BLOC = 0x00000010;
    static final int DLG_STYLE_LAC = 0x00000020;
    static final int DLG_STYLE_LSC = 0x00000040;
    static final int DLG_COUL_FOND = 0x00000080;
    static final int DLG_MAX_NB_CAR = 0x00000100;
    static final int DLG_NB_RECENTS = 0x00000200;
    static final int DLG_MONITORING = 0x00001000;

    //  Borne min et max du numéro de port d'écoute du serveur du débogueur
    static final int DBG_MIN_PORT = 1024;
    /**
     * Inclusive range checked by pv_CheckParamConfig. The 5-digit IntegerField already accepts up
     * to 99999, so a value such as 70000 can be typed and is rejected only when OK is pressed.
     */
    static final int DBG_MAX_PORT = 65535;

    //  Actions commands
    static final String AC_BTN_AJOUTER_REP = "1";
    /**
     * The command strings only have to differ from one another; actionPerformed dispatches on
     * them. AC_BTN_CANCEL and AC_BTN_HELP are also bound to Escape and F1 in the constructor.
     */
    static final String AC_BTN_RETIRER_REP = "2";
    static final String AC_BTN_VERS_HAUT_REP = "3";
    static final String AC_BTN_VERS_BAS_REP = "4";
    static final String AC_BTN_OK = "5";
    static final String AC_BTN_CANCEL = "6";
    static final String AC_BTN_POLICE = "7";
    static final String AC_BTN_COUL_TEXT = "8";
    static final String AC_BTN_COUL_FOND = "9";
    static final String AC_ENT_INDENT = "10";
    static final String AC_BTN_HELP = "11";
    static final String AC_CHK_DEBUG = "12";
    static final String AC_BTN_COUL_FOND_SRC = "13";

    //  Index des types de lignes pour les zones de combo
    static final int IDX_LIGNE_BLOC = 0;
    /**
     * Positions of the three entries of m_LstTypesLignes. They must follow the combo's item order,
     * because the font and colour handlers switch on getSelectedIndex to choose which working
     * fields to read and write.
     */
    static final int IDX_LIGNE_EXEC = 1;
    static final int IDX_LIGNE_NON_EXEC = 2;

    //  Bloc de paramètres du débogueur
    ParamDebogueur m_ParamConfig;

    //  Boite de dialogue de choix de police, créée à la première utilisation
    FontChooserDialog m_FontChooser;

    //  Opération réalisée dans la boîte de dialogue
    int m_DlgOp = DLG_CANCEL;

    //  Composants de la boite de dialogue
    JTabbedPane tab;
        //  Onglets
        JPanel panLstRep;
        /**
         * Tab panels are kept as fields so pv_CheckParamConfig can select the preferences tab and
         * the help handler can tell which tab is showing.
         */
        JPanel panAttrSrc;
        JPanel panPref;
        JPanel panDetect;

        //  Panel des boutons
        JPanel panBtns;
    /**
     * Its model is a DefaultListModel, which the handlers cast to when adding, removing and moving
     * directories.
     */
    JList m_LstRep;
    /**
     * Chooses which line type the font and colour buttons of the source attributes tab act on.
     */
    JComboBox m_LstTypesLignes;
    /**
     * Detection combo boxes filled from m_comboMonitoringObjects; pv_InitPanDetect selects their
     * items and pv_SaveParamConfig reads them back.
     */
    JComboBox m_ChxErrBd;
    JComboBox m_ChxErrAppel;
    JComboBox m_ChxErrMid;
    JTextField m_EntDebugPort, m_EntNbCharVisu, m_EntNbPgmsDeb, m_EntIndentBloc;
    JCheckBox m_ChkMsgErreur, m_ChkMsgWarning, m_ChkMsgInfo, m_ChkMsgDebug = null;
    /**
     * Enabled only while a directory row is selected, by valueChanged and the remove handler.
     */
    JButton m_BtnRetirer, m_BtnVersHaut, m_BtnVersBas;
    /**
     * Read-only preview pane. Its document is replaced in pv_InitEditor before the styles and
     * sample text are added.
     */
    JTextPane m_Editor;

    //  Informations relatives aux attributs du source
    String m_PoliceBloc, m_PoliceLAC, m_PoliceLSC;
    /**
     * Working copies of the font, size and style for the three line types (block, line with code,
     * line without code). pv_InitPanAttrSrc fills them, the font handler changes them, and
     * pv_SaveParamConfig writes them back only on OK.
     */
    int m_TaillePoliceBloc, m_TaillePoliceLAC, m_TaillePoliceLSC;
    /**
     * Styles use ParamDebogueur bit flags, not the font chooser's codes; pv_ConvertToFontStyle and
     * pv_ConvertToParamDebogueurFontStyle translate between the two.
     */
    short m_StylePoliceBloc, m_StylePoliceLAC, m_StylePoliceLSC;
    /**
     * Colours are 0xRRGGBB ints. The value -1 means none is set, and makes the preview and the
     * colour choosers fall back to the look-and-feel default.
     */
    int m_CoulFondSource, m_CoulTBloc, m_CoulTLAC, m_CoulTLSC;
    int m_CoulFBloc, m_CoulFLAC, m_CoulFLSC;
    /**
     * Current indentation step. pv_RefreshIndentStyle also divides by it to recover each
     * paragraph's level, so it must still hold the old step during that call.
     */
    int m_IndentBloc;

    //----------------------------------------------------------------------
    //  Crée et affiche la boite de dialogue (invocation synchrone).
    //  Retourne le type d'opération réalisée, ou DLG_CANCEL si le dialogue
    //  a été annulé
    //----------------------------------------------------------------------
    public static int execDialogConfig(ParamDebogueur ParamConfig)
    {
        // Constructed fully before sizing: pack computes the size from the controls the
        // constructor created.
        final DialogConfig dlg = new DialogConfig(ParamConfig);
        dlg.pack();
        dlg.setLocationRelativeTo(dlg.getOwner());
        // The dialog is modal, so show blocks here until OK, Cancel, Escape or the close button
        // calls dispose.
        dlg.show();
        // Read after the dialog has closed. It is DLG_CANCEL after a cancel, and otherwise the OR
        // of the flags set by pv_SaveParamConfig.
        return dlg.m_DlgOp;
    }

    //----------------------------------------------------------------------
    //  Crée la boite de dialogue
    //----------------------------------------------------------------------
    private DialogConfig(final ParamDebogueur ParamConfig)
    {
        // Modal dialog owned by the main frame, titled from resource 90.
        super(MainFrame.getInstance(), MainInfo.m_ResMgr.getString("90"), true);
        //  Paramètres de configuration du débogueur
        m_ParamConfig = ParamConfig;
        //  En premier lieu, créer les contrôles du dialogue 
        pv_CreateDialogCtrls();
        //  < Esc > : annuler, < F1 >: aide
        getRootPane().registerKeyboardAction(
                        this, AC_BTN_CANCEL, 
                        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                        JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Both bindings send their command to actionPerformed whenever any control of the window
        // has focus, so Escape cancels and F1 opens help from any tab.
        getRootPane().registerKeyboardAction(
                        this, AC_BTN_HELP, 
                        KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                        JComponent.WHEN_IN_FOCUSED_WINDOW);
        //  Empêcher la fermeture automatique : le gestionnaire 
        //  windowClosing() répondra à l'événement correspondant
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE the close button does nothing by itself; windowClosing turns it
        // into a cancel.
        addWindowListener(this);
        //  Ensuite, initialiser la boîte de dialogue
        pv_InitDialog();
    }

    //----------------------------------------------------------------------
    //  Création des contrôles de l'onglet "répertoires de recherche"
    //----------------------------------------------------------------------
    private void pv_CreatePanLstRepCtrls(final JPanel Pan)
    {
        //  La liste des répertoires
        m_LstRep = new JList(new DefaultListModel());
        // Listening on the selection model drives valueChanged, which enables Remove, Up and Down
        // only while a row is selected.
        m_LstRep.getSelectionModel().addListSelectionListener(this);
        final JScrollPane scroll = new JScrollPane(m_LstRep,
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        Pan.add(scroll, BorderLayout.CENTER);

        //  Les boutons droits
        final JPanel panBtns = new JPanel();
        panBtns.setLayout(new BoxLayout(panBtns, BoxLayout.Y_AXIS));
        panBtns.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        Pan.add(panBtns, BorderLayout.EAST);

        JButton btnAjouter = new JButton(
                        MainInfo.m_ResMgr.getString("86"));
        btnAjouter.setActionCommand(AC_BTN_AJOUTER_REP);
        btnAjouter.addActionListener(this);
        Dimension dim = btnAjouter.getMaximumSize();
        // An unbounded maximum width lets the vertical BoxLayout stretch every button to the width
        // of the column, so all four line up.
        dim.width = Integer.MAX_VALUE;
        btnAjouter.setMaximumSize(dim);
        panBtns.add(btnAjouter);
        panBtns.add(Box.createRigidArea(new Dimension(0, 5)));

        //  Ces boutons ne sont opérationnels que lorsqu'un répertoire de la
        //  liste est sélectionné : ils sont désactivés à l'initialisation
        m_BtnRetirer = new JButton(
                        MainInfo.m_ResMgr.getString("87"));
        m_BtnRetirer.setActionCommand(AC_BTN_RETIRER_REP);
        m_BtnRetirer.addActionListener(this);
        dim = m_BtnRetirer.getMaximumSize();
        dim.width = Integer.MAX_VALUE;
        m_BtnRetirer.setMaximumSize(dim);
        panBtns.add(m_BtnRetirer);
        // Glue between Remove and the move buttons pushes Up and Down towards the bottom of the
        // column.
        panBtns.add(Box.createVerticalGlue());

        m_BtnVersHaut = new JButton(
                        MainInfo.m_ResMgr.getString("88"));
        m_BtnVersHaut.setActionCommand(AC_BTN_VERS_HAUT_REP);
        m_BtnVersHaut.addActionListener(this);
        dim = m_BtnVersHaut.getMaximumSize();
        dim.width = Integer.MAX_VALUE;
        m_BtnVersHaut.setMaximumSize(dim);
        panBtns.add(m_BtnVersHaut);
        panBtns.add(Box.createRigidArea(new Dimension(0, 5)));

        m_BtnVersBas = new JButton(
                        MainInfo.m_ResMgr.getString("89"));
        m_BtnVersBas.setActionCommand(AC_BTN_VERS_BAS_REP);
        m_BtnVersBas.addActionListener(this);
        dim = m_BtnVersBas.getMaximumSize();
        dim.width = Integer.MAX_VALUE;
        m_BtnVersBas.setMaximumSize(dim);
        panBtns.add(m_BtnVersBas);
    }

    //----------------------------------------------------------------------
    //  Création des contrôles de l'onglet "attributs du source"
    //----------------------------------------------------------------------
    private void pv_CreatePanAttrSrc(final JPanel Pan)
    {
        final JPanel panIndent = new JPanel();

        Pan.setLayout(new BoxLayout(Pan, BoxLayout.Y_AXIS));
        Pan.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //  Indentation en standard
        panIndent.setLayout(new BoxLayout(panIndent, BoxLayout.X_AXIS));
        panIndent.add(new JLabel(MainInfo.m_ResMgr.getString("93")
                        + " "));
        panIndent.add(Box.createHorizontalGlue());

        // Read-only field: after initialisation only the spinner changes it, and the spinner's
        // postActionEvent delivers AC_ENT_INDENT to actionPerformed.
        m_EntIndentBloc = new JTextField(8);
        m_EntIndentBloc.setEditable(false);
        m_EntIndentBloc.setActionCommand(AC_ENT_INDENT);
        m_EntIndentBloc.addActionListener(this);
        m_EntIndentBloc.setMaximumSize(m_EntIndentBloc.getPreferredSize());
        panIndent.add(m_EntIndentBloc);
        // Default spinner bounds: at least 1, with no upper limit.
        final SpinnerBtn spin =  new SpinnerBtn(this, m_EntIndentBloc);
        panIndent.add(spin);
        Pan.add(panIndent);

        //  Cadre des polices
        final JPanel panPolices = new JPanel();
        panPolices.setLayout(new BoxLayout(panPolices, BoxLayout.Y_AXIS));
        panPolices.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                        createEtchedBorder(Color.white, new Color(148, 145,
                        140)), ""));

        //  Couleur de fond du source
        final JPanel panCoulC = new JPanel();
        panCoulC.setLayout(new BoxLayout(panCoulC, BoxLayout.X_AXIS));
        panCoulC.add(new JLabel(MainInfo.m_ResMgr.getString("263")
                        + " "));
        panCoulC.add(Box.createHorizontalGlue());
        final JButton btnCoulC = new JButton("...");
        btnCoulC.setActionCommand(AC_BTN_COUL_FOND_SRC);
        btnCoulC.addActionListener(this);
        panCoulC.add(btnCoulC);
        panPolices.add(panCoulC);

        //  Liste des styles de lignes
        final JPanel panTypeLigne = new JPanel();
        panTypeLigne.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        panTypeLigne.setLayout(new BoxLayout(panTypeLigne,
                        BoxLayout.X_AXIS));
        // Item order must match IDX_LIGNE_BLOC, IDX_LIGNE_EXEC and IDX_LIGNE_NON_EXEC, which the
        // handlers compare with the selected index.
        m_LstTypesLignes = new JComboBox(new Object[] {
                        MainInfo.m_ResMgr.getString("94"),
                        MainInfo.m_ResMgr.getString("98"),
                        MainInfo.m_ResMgr.getString("99"), });
        panTypeLigne.add(new JLabel(MainInfo.m_ResMgr.getString("199")
                        + " "));
        panTypeLigne.add(m_LstTypesLignes);
        panPolices.add(panTypeLigne);

        //  Choix du nom de la police
        final JPanel panNomPolice = new JPanel();
        panNomPolice.setLayout(new BoxLayout(panNomPolice,
                        BoxLayout.X_AXIS));
        panNomPolice.add(new JLabel(MainInfo.m_ResMgr.getString("95")
                        + " "));
        panNomPolice.add(Box.createHorizontalGlue());
        final JButton btnPolice = new JButton("...");
        btnPolice.setActionCommand(AC_BTN_POLICE);
        btnPolice.addActionListener(this);
        panNomPolice.add(btnPolice);
        panPolices.add(panNomPolice);

        //  Couleur du texte
        final JPanel panCoulT = new JPanel();
        panCoulT.setLayout(new BoxLayout(panCoulT, BoxLayout.X_AXIS));
        panCoulT.add(new JLabel(MainInfo.m_ResMgr.getString("96")
                        + " "));
        panCoulT.add(Box.createHorizontalGlue());
        final JButton btnCoulT = new JButton("...");
        btnCoulT.setActionCommand(AC_BTN_COUL_TEXT);
        btnCoulT.addActionListener(this);
        panCoulT.add(btnCoulT);
        panPolices.add(panCoulT);

        //  Couleur du fond
        final JPanel panCoulF = new JPanel();
        panCoulF.setLayout(new BoxLayout(panCoulF, BoxLayout.X_AXIS));
        panCoulF.add(new JLabel(MainInfo.m_ResMgr.getString("97")
                        + " "));
        panCoulF.add(Box.createHorizontalGlue());
        final JButton btnCoulF = new JButton("...");
        btnCoulF.setActionCommand(AC_BTN_COUL_FOND);
        btnCoulF.addActionListener(this);
        panCoulF.add(btnCoulF);
        panPolices.add(panCoulF);

        Pan.add(panPolices);

        //  Editeur d'aperçu
        final JPanel panApercu = new JPanel(new BorderLayout());
        panApercu.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                        createEtchedBorder(Color.white, new Color(148, 145,
                        140)), MainInfo.m_ResMgr.getString("100")));
        final JPanel panCtn = new JPanel(new BorderLayout());
        final JScrollPane scroll = new JScrollPane();
        // pack uses this preferred size for the preview area rather than a size derived from the
        // sample text.
        scroll.setPreferredSize(new Dimension(100, 150));
        m_Editor = new JTextPane();
        panCtn.add(m_Editor);
        scroll.setViewportView(panCtn);
        panApercu.add(scroll);
        Pan.add(panApercu);
    }

    //----------------------------------------------------------------------
    //  Création des contrôles de l'onglet "préférences"
    //----------------------------------------------------------------------
    private void pv_CreatePanPref(final JPanel Pan)
    {
        final JPanel panDebugPort = new JPanel();
        final JPanel panNbCharVisu = new JPanel();
        final JPanel panNbPgmsDeb = new JPanel();
        final JPanel panSuiviVariables = new JPanel();
        final JPanel panMessage = new JPanel();

        Pan.setLayout(new BoxLayout(Pan, BoxLayout.Y_AXIS));
        Pan.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //----------------------------------------------------------
        //  Nombre de programmes mémorisés pour le déboguage
        //----------------------------------------------------------
        panNbPgmsDeb.setLayout(new BoxLayout(panNbPgmsDeb,
                        BoxLayout.X_AXIS));
        panNbPgmsDeb.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.
                        createEtchedBorder(Color.white,
                        new Color(148, 145,
                        140)), MainInfo.m_ResMgr.getString("187")));
        panNbPgmsDeb.add(new JLabel(MainInfo.m_ResMgr.getString("106")
                        + " "));
        panNbPgmsDeb.add(Box.createHorizontalGlue());
        // Read-only field: after initialisation only the spinner changes it.
        m_EntNbPgmsDeb = new JTextField(3);
        m_EntNbPgmsDeb.setEditable(false);
        m_EntNbPgmsDeb.setMaximumSize(m_EntNbPgmsDeb.getPreferredSize());
        panNbPgmsDeb.add(m_EntNbPgmsDeb);
        // Bounds 0 and 10: the upward step stops at 10 and the downward step stops at 0.
        final SpinnerBtn spin =  new SpinnerBtn(this, m_EntNbPgmsDeb, 0, 10);
        panNbPgmsDeb.add(spin);
        Pan.add(panNbPgmsDeb);

        //----------------------------------------------------------
        //  Numéro de port du débogueur
        //----------------------------------------------------------
        panDebugPort.setLayout(new BoxLayout(panDebugPort,
                        BoxLayout.X_AXIS));
        panDebugPort.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.
                        createEtchedBorder(Color.white,
                        new Color(148, 145,
                        140)), MainInfo.m_ResMgr.getString("188")));
        panDebugPort.add(new JLabel(MainInfo.m_ResMgr.getString("172")
                        + " "));
        panDebugPort.add(Box.createHorizontalGlue());
        // At most 5 digits, shown in 8 columns. The narrower 1024 to 65535 range is checked only
        // on OK.
        m_EntDebugPort = new IntegerField(this, 5, 8);
        m_EntDebugPort.setMaximumSize(m_EntDebugPort.getPreferredSize());
        panDebugPort.add(m_EntDebugPort);
        Pan.add(panDebugPort);

        //----------------------------------------------------------
        //  Nombre de caractères visualisés pour une variable alpha suivie
        //----------------------------------------------------------
        panSuiviVariables.setLayout(new BoxLayout(panSuiviVariables,
                        BoxLayout.Y_AXIS));
        panSuiviVariables.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.
                        createEtchedBorder(Color.white, new Color(148, 145,
                        140)), MainInfo.m_ResMgr.getString("189")));

        panNbCharVisu.setLayout(new BoxLayout(panNbCharVisu,
                        BoxLayout.X_AXIS));
        panNbCharVisu.add(new JLabel(MainInfo.m_ResMgr.getString("186")
                        + " "));
        panNbCharVisu.add(Box.createHorizontalGlue());
        // At most 4 digits, 0 to 9999. The real upper limit, DebugConsts.MAX_ALPHA_MODIFIABLE, is
        // checked on OK.
        m_EntNbCharVisu = new IntegerField(this, 4, 8);
        m_EntNbCharVisu.setMaximumSize(m_EntNbCharVisu.getPreferredSize());
        panNbCharVisu.add(m_EntNbCharVisu);
        panSuiviVariables.add(panNbCharVisu);
        Pan.add(panSuiviVariables);

        //----------------------------------------------------------
        //  Niveau de verbosité des messages du débogueur
        //----------------------------------------------------------
        panMessage.setLayout(new BoxLayout(panMessage,
                        BoxLayout.X_AXIS));
        panMessage.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.
                        createEtchedBorder(Color.white, new Color(148, 145,
                        140)), MainInfo.m_ResMgr.getString("190")));
        //  Bits du niveau de messages : 1 erreur, 2 warning, 4 info, 8 debug
        m_ChkMsgErreur = new JCheckBox(
                        MainInfo.m_ResMgr.getString("191"),
                        ((m_ParamConfig.getMsgLevel() &
                        1) != 0));
        panMessage.add(m_ChkMsgErreur);
        panMessage.add(Box.createHorizontalGlue());
        m_ChkMsgWarning = new JCheckBox(
                        MainInfo.m_ResMgr.getString("192"),
                        ((m_ParamConfig.getMsgLevel() &
                        2) != 0));
        panMessage.add(m_ChkMsgWarning);
        panMessage.add(Box.createHorizontalGlue());
        m_ChkMsgInfo = new JCheckBox(
                        MainInfo.m_ResMgr.getString("193"),
                        ((m_ParamConfig.getMsgLevel() &
                        4) != 0));
        panMessage.add(m_ChkMsgInfo);
        panMessage.add(Box.createHorizontalGlue());
        m_ChkMsgDebug = new JCheckBox(
                        MainInfo.m_ResMgr.getString("194"),
                        ((m_ParamConfig.getMsgLevel() &
                        8) != 0));
        // Only this check box has a listener: ticking it makes actionPerformed tick the three
        // other levels.
        m_ChkMsgDebug.setActionCommand(AC_CHK_DEBUG);
        m_ChkMsgDebug.addActionListener(this);
        panMessage.add(m_ChkMsgDebug);
        Pan.add(panMessage);
    }

    //----------------------------------------------------------------------
    //  Création des contrôles de l'onglet "Détection"
    //----------------------------------------------------------------------
    private void pv_CreatePanDetect(final JPanel Pan)
    {
        final JPanel panCadreRT = new JPanel();
        final JPanel panRT = new JPanel();
        final JPanel panErrBD = new JPanel();
        final JPanel panErrAppel = new JPanel();
        final JPanel panErrMid = new JPanel();
        // Never added to a panel; it only supplies the default label font for the HTML texts
        // below.
        final JLabel labelDft = new JLabel(" ");
        String textHTML;

        Pan.setLayout(new BoxLayout(Pan, BoxLayout.Y_AXIS));
        Pan.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Panel Options de monitoring
        panCadreRT.setLayout(new BoxLayout(panCadreRT,BoxLayout.Y_AXIS));
        panCadreRT.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createEtchedBorder(Color.white,
                        new Color(148, 145,140)), MainInfo.m_ResMgr.getString("307")));

        panRT.setLayout(new BoxLayout(panRT,BoxLayout.Y_AXIS));
        panRT.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        final JPanel panExplain = new JPanel();
        panExplain.setLayout(new BoxLayout(panExplain,
                        BoxLayout.X_AXIS));
        // Each explanation text goes through the same three steps: conversion to HTML, line breaks
        // turned into HTML breaks, then wrapping in the default label font so it matches the plain
        // labels.
        textHTML = MainInfo.m_ResMgr.getString("308");
        textHTML = VisualText.convertTextToHTML(textHTML);
        textHTML =
                VisualText.convertCarriageReturnToHtml(textHTML);
        JLabel label = new JLabel(
                VisualText.setFontHTML(textHTML, VisualFont.getVisualFont(
                                        labelDft.getFont())),SwingConstants.LEFT);
        panExplain.add(label);
        panRT.add(panExplain);
        panRT.add(new JLabel(" "));

        //Panel de gestion des erreurs BD
        panErrBD.setLayout(new BoxLayout(panErrBD,BoxLayout.X_AXIS));
        final JPanel panExplainBD = new JPanel();
        panExplainBD.setLayout(new BoxLayout(panExplainBD,
                        BoxLayout.X_AXIS));
        textHTML = MainInfo.m_ResMgr.getString("309") + " ";
        textHTML = VisualText.convertTextToHTML(textHTML);
        textHTML = VisualText.convertCarriageReturnToHtml(textHTML);
        label = new JLabel(
                VisualText.setFontHTML(textHTML, VisualFont.getVisualFont(
                                        labelDft.getFont())),SwingConstants.LEFT);
        panExplainBD.add(label);
        panErrBD.add(panExplainBD);
        panErrBD.add(Box.createHorizontalGlue());
        // All three combos are built from the same array, so the same three choices appear in
        // each.
        m_ChxErrBd = new JComboBox(m_comboMonitoringObjects);
        panErrBD.add(m_ChxErrBd);
        panRT.add(panErrBD);
        panRT.add(new JLabel(" "));

        //Panel de gestion des erreurs d'appel PGM
        panErrAppel.setLayout(new BoxLayout(panErrAppel,BoxLayout.X_AXIS));
        final JPanel panExplainApp = new JPanel();
        panExplainApp.setLayout(new BoxLayout(panExplainApp,
                        BoxLayout.X_AXIS));
        textHTML = MainInfo.m_ResMgr.getString("310") + " ";
        textHTML = VisualText.convertTextToHTML(textHTML);
        textHTML = VisualText.convertCarriageReturnToHtml(textHTML);
        label = new JLabel(
                VisualText.setFontHTML(textHTML, VisualFont.getVisualFont(
                                        labelDft.getFont())),SwingConstants.LEFT);
        panExplainApp.add(label);
        panErrAppel.add(panExplainApp);
        panErrAppel.add(Box.createHorizontalGlue());
        m_ChxErrAppel = new JComboBox(m_comboMonitoringObjects);
        panErrAppel.add(m_ChxErrAppel);
        panRT.add(panErrAppel);
        panRT.add(new JLabel(" "));

        //Panel de gestion des erreurs MIDWAY
        panErrMid.setLayout(new BoxLayout(panErrMid,BoxLayout.X_AXIS));
        final JPanel panExplainMid = new JPanel();
        panExplainMid.setLayout(new BoxLayout(panExplainMid,
                        BoxLayout.X_AXIS));
        textHTML = MainInfo.m_ResMgr.getString("311") + " ";
        textHTML = VisualText.convertTextToHTML(textHTML);
        textHTML = VisualText.convertCarriageReturnToHtml(textHTML);
        label = new JLabel(
                VisualText.setFontHTML(textHTML, VisualFont.getVisualFont(
                                        labelDft.getFont())),SwingConstants.LEFT);
        panExplainMid.add(label);
        panErrMid.add(panExplainMid);
        panErrMid.add(Box.createHorizontalGlue());
        m_ChxErrMid = new JComboBox(m_comboMonitoringObjects);
        panErrMid.add(m_ChxErrMid);
        panRT.add(panErrMid);

        panCadreRT.add(panRT);
        Pan.add(panCadreRT);
        final JPanel panVide = new JPanel(new BorderLayout());
        Pan.add(panVide);
    }

    //----------------------------------------------------------------------
    //  Création des contrôles de la boite de dialogue
    //----------------------------------------------------------------------
    private void pv_CreateDialogCtrls()
    {
        //  Quatre onglets, un panel de boutons
        tab = new JTabbedPane();
        // The 5-pixel horizontal gap separates the directory list from its column of buttons.
        panLstRep = new JPanel(new BorderLayout(5, 1));
        panAttrSrc = new JPanel();
        panDetect = new JPanel();
        panPref = new JPanel();
        panBtns = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        final JButton btnOk = new JButton(MainInfo.m_ResMgr.getString("91"));
        final JButton btnCancel = new JButton(
                        MainInfo.m_ResMgr.getString("92"));
        final JButton btnHelp = new JButton(
                        VisualMnemonic.
                        suppressAmpersand(
                        MainInfo.m_ResMgr.getString("4")));

        //  Les tabs contiennent les panel d'options
        tab.addTab(MainInfo.m_ResMgr.getString("83"), panLstRep);
        tab.addTab(MainInfo.m_ResMgr.getString("84"), panAttrSrc);
        tab.addTab(MainInfo.m_ResMgr.getString("303"), panDetect);
        tab.addTab(MainInfo.m_ResMgr.getString("85"), panPref);

        //  Son contentPane
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tab);
        getContentPane().add(panBtns, BorderLayout.SOUTH);

        //  Actions commands
        btnOk.setActionCommand(AC_BTN_OK);
        btnCancel.setActionCommand(AC_BTN_CANCEL);
        btnHelp.setActionCommand(AC_BTN_HELP);

        //  Abonnement aux boutons
        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
        btnHelp.addActionListener(this);
        panBtns.add(btnOk);
        panBtns.add(btnCancel);
        panBtns.add(btnHelp);
        // Enter triggers OK through the root pane's default button.
        getRootPane().setDefaultButton(btnOk);

        //  Les panels de choix
        pv_CreatePanLstRepCtrls(panLstRep);
        pv_CreatePanAttrSrc(panAttrSrc);
        // pv_CreatePanPref reads m_ParamConfig.getMsgLevel to set the check boxes, so
        // m_ParamConfig must be assigned before this method runs, as the constructor does.
        pv_CreatePanPref(panPref);
        pv_CreatePanDetect(panDetect);
    }

    //----------------------------------------------------------------------
    //  Initialisation des différents panels
    //----------------------------------------------------------------------
    private void pv_InitDialog()
    {
        //  Celui des répertoires...
        pv_InitPanLstRep();
        //  Celui des attributs du source...
        pv_InitPanAttrSrc();
        //  Celui des préférences...
        pv_InitPanPref();
        //  Celui des détections d'erreurs...
        pv_InitPanDetect();
    }

    //----------------------------------------------------------------------
    //  Initialisation de l'onglet "répertoires de recherche"
    //----------------------------------------------------------------------
    private void pv_InitPanLstRep()
    {   final DefaultListModel model = (DefaultListModel)m_LstRep.getModel();
        // Copies the stored directories in order; pv_SaveParamConfig later writes back the list in
        // its displayed order.
        final String[] tab = m_ParamConfig.getListeRep();
        for (int i = 0 ; i < tab.length ; i++)
            model.addElement(tab[i]);
        //  Contrôles des boutons
        m_BtnRetirer.setEnabled(false);
        m_BtnVersBas.setEnabled(false);
        m_BtnVersHaut.setEnabled(false);
    }

    //----------------------------------------------------------------------
    //  Initialisation de l'onglet "attributs du source"
    //----------------------------------------------------------------------
    private void pv_InitPanAttrSrc()
    {
        //  Police de caractères et couleurs utilisées à l'affichage du source
        m_PoliceBloc = m_ParamConfig.getNomPoliceBloc();
        m_PoliceLAC = m_ParamConfig.getNomPoliceLigneAC();
        m_PoliceLSC = m_ParamConfig.getNomPoliceLigneSC();
        m_TaillePoliceBloc = m_ParamConfig.getTaillePoliceBloc();
        m_TaillePoliceLAC = m_ParamConfig.getTaillePoliceLigneAC();
        m_TaillePoliceLSC = m_ParamConfig.getTaillePoliceLigneSC();
        m_StylePoliceBloc = m_ParamConfig.getStylePoliceBloc();
        m_StylePoliceLAC = m_ParamConfig.getStylePoliceLigneAC();
        m_StylePoliceLSC = m_ParamConfig.getStylePoliceLigneSC();
        m_CoulFBloc = m_ParamConfig.getCoulFondPoliceBloc();
        m_CoulFLAC = m_ParamConfig.getCoulFondPoliceLigneAC();
        m_CoulFLSC = m_ParamConfig.getCoulFondPoliceLigneSC();
        m_CoulFondSource = m_ParamConfig.getCoulFondSource();
        m_CoulTBloc = m_ParamConfig.getCoulTextePoliceBloc();
        m_CoulTLAC = m_ParamConfig.getCoulTextePoliceLigneAC();
        m_CoulTLSC = m_ParamConfig.getCoulTextePoliceLigneSC();
        m_IndentBloc = m_ParamConfig.getIndentBloc();
        //  Cette information, encore
        m_EntIndentBloc.setText(String.valueOf(m_IndentBloc));
        //  Editeur d'aperçu
        pv_InitEditor();
        // Order matters here. pv_InitEditor installs a fresh document, the three named styles are
        // then added to that document, and the sample text refers to those styles by name. Styles
        // added before the document swap would belong to the discarded document.
        pv_CreateEditorStyles();
        pv_LoadEditorText();
    }

    //----------------------------------------------------------------------
    //  Initialisation de l'onglet "préférences"
    //----------------------------------------------------------------------
    private void pv_InitPanPref()
    {
        //  Numéro du port du débogueur, nombre de caractères pour la
        //  visualisation des variables alpha
        m_EntDebugPort.setText(String.valueOf(m_ParamConfig.getDebuggerPort()));
        m_EntNbCharVisu.setText(String.valueOf(m_ParamConfig.getNbCharVisu()));
        //  Nombre de programmes mémorisés pour le déboguage
        m_EntNbPgmsDeb.setText(String.valueOf(m_ParamConfig.getTailleLstPgmsDeb()));
    }

    //----------------------------------------------------------------------
    //  Recherche du choix de monitoring correspondant à une valeur XML
    //----------------------------------------------------------------------
    private MonitoringChoice pv_getComboMonitoringObject (String valueXML)
    {
        // Linear search by code through the three items. It returns the shared instance, which
        // setSelectedItem in pv_InitPanDetect then matches by identity.
        for (int i = 0; i < m_comboMonitoringObjects.length; i++)
        {
            if (m_comboMonitoringObjects[i].equals(valueXML))
                return m_comboMonitoringObjects[i];
        }
        // No item has the given code.
        return null;
    }

    //----------------------------------------------------------------------
    //  Initialisation de l'onglet "Détection"
    //----------------------------------------------------------------------
    private void pv_InitPanDetect()
    {
        //  Remplissage de la liste BD
        m_ChxErrBd.setSelectedItem(pv_getComboMonitoringObject(
                        m_ParamConfig.getMonitoringBD()));
        //  Remplissage de la liste d'appel
        m_ChxErrAppel.setSelectedItem(pv_getComboMonitoringObject(
                        m_ParamConfig.getMonitoringPGM()));
        //  Remplissage de la liste Midway
        m_ChxErrMid.setSelectedItem(pv_getComboMonitoringObject(
                        m_ParamConfig.getMonitoringMID()));
    }

    //----------------------------------------------------------------------
    //  Initialisation du JTextPane d'aperçu, avec réaffectation du document.
    //  Les attributs et le texte seront faits ultérieurement
    //----------------------------------------------------------------------
    private void pv_InitEditor()
    {
        // A new StyleContext gives the preview its own set of named styles, separate from any
        // other document.
        final StyleContext c = new StyleContext();
        final DefaultStyledDocument d = new DefaultStyledDocument(c);
        m_Editor.setDocument(d);
        // The preview is for display only; the sample text is inserted by code.
        m_Editor.setEditable(false);
    }

    //----------------------------------------------------------------------
    //  Création des styles de l'éditeur d'aperçu
    //----------------------------------------------------------------------
    private void pv_CreateEditorStyles()
    {   //  Le fond...
        // -1 selects the look-and-feel text pane background; pv_RefreshCoulFond repeats the same
        // test when the colour changes.
        if (m_CoulFondSource == -1)
            m_Editor.setBackground(UIManager.getColor("TextPane.background"));
        else
            m_Editor.setBackground(new Color(m_CoulFondSource));
        //  Le style des blocs
        final Style lignBloc = m_Editor.addStyle("styleBloc", null);
        PanelSource.initEditorPoliceStyle (lignBloc, m_PoliceBloc, m_TaillePoliceBloc, m_StylePoliceBloc);
        PanelSource.initEditorCouleurStyle (lignBloc, m_CoulTBloc, m_CoulFBloc);
        //  Le style des lignes avec code
        final Style lignAC = m_Editor.addStyle("styleLigneAvecCode", null);
        PanelSource.initEditorPoliceStyle (lignAC, m_PoliceLAC, m_TaillePoliceLAC, m_StylePoliceLAC);
        PanelSource.initEditorCouleurStyle (lignAC, m_CoulTLAC, m_CoulFLAC);
        //  Le style des lignes sans code
        final Style lignSC = m_Editor.addStyle("styleLigneSansCode", null);
        PanelSource.initEditorPoliceStyle (lignSC, m_PoliceLSC, m_TaillePoliceLSC, m_StylePoliceLSC);
        PanelSource.initEditorCouleurStyle (lignSC, m_CoulTLSC, m_CoulFLSC);
    }

    //----------------------------------------------------------------------
    //  Affectation des indentations dans l'éditeur d'aperçu
    //----------------------------------------------------------------------
    private void pv_RefreshIndentStyle(final int Indent)
    {
        final int lgText = m_Editor.getDocument().getLength();
        final SimpleAttributeSet sas = new SimpleAttributeSet();
        // Walks paragraph by paragraph. The test uses <= so the last paragraph, which starts at
        // the document length, is also visited.
        for (int offset = 0 ; offset <= lgText ; )
        {
            final Element elt = m_Editor.getStyledDocument().
                            getParagraphElement(offset);
            final int endOffset = elt.getEndOffset();
            final AttributeSet set = elt.getAttributes();
            final float leftIndent = StyleConstants.getLeftIndent(set);
            // The level is the current left indent divided by the old step held in m_IndentBloc.
            // Example: an old step of 20 and an indent of 40 give level 2; with a new step of 25
            // the paragraph gets 50.
            final int niveau = (int)(leftIndent / m_IndentBloc);
            sas.addAttributes(set);
            StyleConstants.setLeftIndent(sas, ((niveau * Indent)));
            // replace false merges the new left indent into the paragraph's attributes rather than
            // replacing them all.
            m_Editor.getStyledDocument().setParagraphAttributes(
                            offset, endOffset - offset, sas, false);
            offset = endOffset;
        }
    }

    //----------------------------------------------------------------------
    //  Affectation du fond de l'éditeur d'aperçu
    //----------------------------------------------------------------------
    private void pv_RefreshCoulFond()
    {
        // Same -1 test as in pv_CreateEditorStyles. Only the pane background changes; no text
        // style is reapplied.
        if (m_CoulFondSource == -1)
            m_Editor.setBackground(UIManager.getColor("TextPane.background"));
        else
            m_Editor.setBackground(new Color(m_CoulFondSource));
    }

    //----------------------------------------------------------------------
    //  Affectation du style du type Bloc de l'éditeur d'aperçu
    //----------------------------------------------------------------------
    private void pv_RefreshBlocStyle()
    {
        // Fetches the block style by name, updates it in place from the working fields, then has
        // pv_RefreshStyle set it again on every run of block text.
        final Style s = m_Editor.getStyledDocument().getStyle("styleBloc");
        //  Même genre...
        PanelSource.initEditorPoliceStyle (s, m_PoliceBloc, m_TaillePoliceBloc, m_StylePoliceBloc);
        PanelSource.initEditorCouleurStyle (s, m_CoulTBloc, m_CoulFBloc);
        //  ...puis affectation
        pv_RefreshStyle("styleBloc");
    }

    //----------------------------------------------------------------------
    //  Affectation du style du type LAC de l'éditeur d'aperçu
    //----------------------------------------------------------------------
    private void pv_RefreshLACStyle()
    {
        // Same sequence for lines with code, using their working fields.
        final Style s = m_Editor.getStyledDocument().getStyle("styleLigneAvecCode");
        //  Même genre...
        PanelSource.initEditorPoliceStyle (s, m_PoliceLAC, m_TaillePoliceLAC, m_StylePoliceLAC);
        PanelSource.initEditorCouleurStyle (s, m_CoulTLAC, m_CoulFLAC);
        //  ...puis affectation
        pv_RefreshStyle("styleLigneAvecCode");
    }

    //----------------------------------------------------------------------
    //  Affectation du style du type LSC de l'éditeur d'aperçu
    //----------------------------------------------------------------------
    private void pv_RefreshLSCStyle()
    {
        // Same sequence for lines without code, using their working fields.
        final Style s = m_Editor.getStyledDocument().getStyle("styleLigneSansCode");
        //  Même genre...
        PanelSource.initEditorPoliceStyle (s, m_PoliceLSC, m_TaillePoliceLSC, m_StylePoliceLSC);
        PanelSource.initEditorCouleurStyle (s,  m_CoulTLSC, m_CoulFLSC);
        //  ...puis affectation
        pv_RefreshStyle("styleLigneSansCode");
    }

    //----------------------------------------------------------------------
    //  Affectation d'un style dans l'éditeur d'aperçu
    //----------------------------------------------------------------------
    private void pv_RefreshStyle(final String NomStyle)
    {
        // Walks character runs. A run is restyled when the logical style of its paragraph, as set
        // in pv_LoadEditorText, has the requested name. Example: after a block font change, only
        // the four block lines of the sample are restyled.
        final int lgText = m_Editor.getDocument().getLength();
        final Style refStyle = m_Editor.getStyle(NomStyle);
        for (int offset = 0 ; offset <= lgText ; )
        {
            final Element elt = m_Editor.getStyledDocument().
                            getCharacterElement(offset);
            final int endOffset = elt.getEndOffset();
            final Style s = m_Editor.getStyledDocument().getLogicalStyle(offset);
            if (s.getName().equals(NomStyle))
                m_Editor.getStyledDocument().setCharacterAttributes(offset,
                                endOffset - offset, refStyle, false);
            offset = endOffset;
        }
    }

    //----------------------------------------------------------------------
    //  Conversion des codes de style de ParamDebogueur en codes de style
    //  utilisés par FontChooserDialog
    //----------------------------------------------------------------------
    private static int pv_ConvertToFontStyle(final short FontStyle)
    {   int style = 0;
        if ((FontStyle & ParamDebogueur.STYLE_FONT_NORMAL) != 0)
            style |= 0;
        // Only bold (1) and italic (2) are carried over, so bold italic gives 3. Underline is not
        // part of this code; the font handler passes it to the chooser as a separate boolean.
        if ((FontStyle & ParamDebogueur.STYLE_FONT_GRAS) != 0)
            style |= 1;
        if ((FontStyle & ParamDebogueur.STYLE_FONT_ITALIC) != 0)
            style |= 2;
        return style;
    }

    //----------------------------------------------------------------------
    //  Chargement de l'éditeur avec un échantillon de programme source, et
    //  mise en forme au vol
    //----------------------------------------------------------------------
    private void pv_LoadEditorText()
    {
        //  Afficher un extrait de code source bidon, avec les trois styles
        //  mis en oeuvre. Création de la première ligne
        int niveau = 0;
        // One attribute set is reused for every line; only its left indent changes before each
        // paragraph update.
        final SimpleAttributeSet sas = new SimpleAttributeSet();
        try
        {   //  Inserer le texte et le style requis
            // offset is where the next line starts. The paragraph update after each insertion
            // covers exactly that line and its newline.
            int offset = m_Editor.getDocument().getLength();
            String lignText = MainInfo.m_ResMgr.getString("57")
                            + " ID_FEN0";
            // The logical style set here is the name pv_RefreshStyle later reads to decide which
            // runs to restyle.
            m_Editor.setLogicalStyle(m_Editor.getStyle("styleBloc"));
            m_Editor.getDocument().insertString(
                            m_Editor.getDocument().getLength(),
                            lignText + '\n', m_Editor.getStyle("styleBloc"));
            //  Pour gérer une indentation...
            StyleConstants.setLeftIndent(sas, (niveau * m_IndentBloc));
            // Length + 1 includes the newline, so the indent applies to this paragraph only. With
            // a step of 20, the seven sample lines get indents 0, 20, 40, 40, 40, 20 and 0.
            m_Editor.getStyledDocument().setParagraphAttributes(offset,
                            lignText.length() + 1, sas, false);

            //  Second niveau d'indentation
            ++niveau;
            // Second line, one level deeper than the first.
            offset = m_Editor.getDocument().getLength();
            lignText = MainInfo.m_ResMgr.getString("55");
            m_Editor.setLogicalStyle(m_Editor.getStyle("styleBloc"));
            m_Editor.getDocument().insertString(
                            m_Editor.getDocument().getLength(),
                            lignText + '\n', m_Editor.getStyle("styleBloc"));
            //  Indentation !
            StyleConstants.setLeftIndent(sas, (niveau * m_IndentBloc));
            m_Editor.getStyledDocument().setParagraphAttributes(offset,
                            lignText.length() + 1, sas, false);

            /////////////////////////////////////////////////////////////
            //  Cette fois-ci, une ligne sans code associé
            //////////////////////////////////////////////////////////////
            ++niveau;
            // Level 2 from here on: one line without code, then two lines with code.
            offset = m_Editor.getDocument().getLength();
            lignText = MainInfo.m_ResMgr.getString("107");
            m_Editor.setLogicalStyle(m_Editor.getStyle("styleLigneSansCode"));
            m_Editor.getDocument().insertString(
                            m_Editor.getDocument().getLength(),
                            lignText + '\n', m_Editor.getStyle("styleLigneSansCode"));
            StyleConstants.setLeftIndent(sas, (niveau * m_IndentBloc));
            m_Editor.getStyledDocument().setParagraphAttributes(offset,
                            lignText.length() + 1, sas, false);

            /////////////////////////////////////////////////////////////
            // A présent, une ligne avec code...
            //////////////////////////////////////////////////////////////
            offset = m_Editor.getDocument().getLength();
            // Sample declaration text for a line with code, combined with resource 108.
            lignText = "ALPHA(30) " + MainInfo.m_ResMgr.getString("108");
            m_Editor.setLogicalStyle(m_Editor.getStyle("styleLigneAvecCode"));
            m_Editor.getDocument().insertString(
                            m_Editor.getDocument().getLength(),
                            lignText + '\n', m_Editor.getStyle("styleLigneAvecCode"));
            StyleConstants.setLeftIndent(sas, (niveau * m_IndentBloc));
            m_Editor.getStyledDocument().setParagraphAttributes(offset,
                            lignText.length() + 1, sas, false);

            /////////////////////////////////////////////////////////////
            // De même...
            //////////////////////////////////////////////////////////////
            offset = m_Editor.getDocument().getLength();
            // Second line with code, at the same level.
            lignText = "NUM_BIN_2 " + MainInfo.m_ResMgr.getString("109");
            m_Editor.setLogicalStyle(m_Editor.getStyle("styleLigneAvecCode"));
            m_Editor.getDocument().insertString(
                            m_Editor.getDocument().getLength(),
                            lignText + '\n', m_Editor.getStyle("styleLigneAvecCode"));
            StyleConstants.setLeftIndent(sas, (niveau * m_IndentBloc));
            m_Editor.getStyledDocument().setParagraphAttributes(offset,
                            lignText.length() + 1, sas, false);

            //////////////////////////////////////////////////////////////
            // END...
            //////////////////////////////////////////////////////////////
            offset = m_Editor.getDocument().getLength();
            lignText = MainInfo.m_ResMgr.getString("69");
            m_Editor.setLogicalStyle(m_Editor.getStyle("styleBloc"));
            // Level drops before each closing line, giving 1 for this one and 0 for the last.
            --niveau;
            m_Editor.getDocument().insertString(
                            m_Editor.getDocument().getLength(),
                            lignText + '\n', m_Editor.getStyle("styleBloc"));
            StyleConstants.setLeftIndent(sas, (niveau * m_IndentBloc));
            m_Editor.getStyledDocument().setParagraphAttributes(offset,
                            lignText.length() + 1, sas, false);

            //////////////////////////////////////////////////////////////
            // END...
            //////////////////////////////////////////////////////////////
            offset = m_Editor.getDocument().getLength();
            lignText = MainInfo.m_ResMgr.getString("71");
            m_Editor.setLogicalStyle(m_Editor.getStyle("styleBloc"));
            --niveau;
            m_Editor.getDocument().insertString(
                            m_Editor.getDocument().getLength(),
                            lignText + '\n', m_Editor.getStyle("styleBloc"));
            StyleConstants.setLeftIndent(sas, (niveau * m_IndentBloc));
            m_Editor.getStyledDocument().setParagraphAttributes(offset,
                            lignText.length() + 1, sas, false);
        }
        catch (BadLocationException e)    //  Ne doit jamais arriver !
        {   
            // Every insertion happens at the current document length, so this catch only reports
            // an unexpected failure through QuasatoMsgErreur.
            QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
    }

    //----------------------------------------------------------------------
    //  Conversion des codes de FontChooserDialog vers les codes de la classe
    //  ParamDebogueur
    //----------------------------------------------------------------------
    private static short pv_ConvertToParamDebogueurFontStyle(final int FontStyle)
    {
        // Inverse of pv_ConvertToFontStyle for bold and italic. Example: 3 gives STYLE_FONT_GRAS |
        // STYLE_FONT_ITALIC. The caller adds STYLE_FONT_SOULIGNE itself from the chooser's
        // separate underline flag.
        short style = 0;
        if ((FontStyle & 0) != 0)
            style |= ParamDebogueur.STYLE_FONT_NORMAL;
        if ((FontStyle & 1) != 0)
            style |= ParamDebogueur.STYLE_FONT_GRAS;
        if ((FontStyle & 2) != 0)
            style |= ParamDebogueur.STYLE_FONT_ITALIC;
        return style;
    }

    //----------------------------------------------------------------------
    //  Recherche si le répertoire passé en paramètre fait partie de la liste
    //  des répertoires de recherche
    //----------------------------------------------------------------------
    private boolean pv_ExistRep(final String NomRep)
    {   final DefaultListModel model = (DefaultListModel)m_LstRep.getModel();
        // Exact, case-sensitive string comparison, so two paths that differ only in letter case
        // count as different directories.
        for (int i = 0 ; i < model.getSize() ; i++)
        {   if (model.getElementAt(i).equals(NomRep))
                return true;
        }
        return false;
    }

    //----------------------------------------------------------------------
    //  Vérifie la cohérence des paramètres de configuration du débogueur
    //  Appelé quand on veut valider les paramètres (bouton OK)
    //----------------------------------------------------------------------
    private boolean pv_CheckParamConfig()
    {   int value;
        //  Un champ vide est traité comme une valeur invalide
        try
        {   value = Integer.parseInt(m_EntDebugPort.getText());
        }
        catch (NumberFormatException ex)
        {   value = -1;
        }
        // The port is checked first, and only the first failing field is reported. Example: "80",
        // or an empty field parsed as -1, lies outside 1024 to 65535.
        if (value < DBG_MIN_PORT || value > DBG_MAX_PORT)
        {   tab.setSelectedComponent(panPref);
            // Switches to the preferences tab and focuses the field before the message appears, so
            // the user sees which value is wrong.
            m_EntDebugPort.grabFocus();
            JOptionPane.showMessageDialog(DialogConfig.this,
                            MainInfo.m_ResMgr.getString("204"),
                            MainInfo.m_ResMgr.getString("161"),
                            JOptionPane.ERROR_MESSAGE);
            // Returning false leaves the dialog open with nothing saved.
            return false;
        }

        try
        {   value = Integer.parseInt(m_EntNbCharVisu.getText());
        }
        catch (NumberFormatException ex)
        {   value = -1;
        }
        // The lower bound is 0. The upper bound comes from DebugConsts.MAX_ALPHA_MODIFIABLE, which
        // is also passed to message 205 so the error text can show it.
        if (value < 0 || value > DebugConsts.MAX_ALPHA_MODIFIABLE.intValue())
        {   tab.setSelectedComponent(panPref);
            m_EntNbCharVisu.grabFocus();
            JOptionPane.showMessageDialog(DialogConfig.this,
                            MainInfo.m_ResMgr.getString("205",
                            DebugConsts.MAX_ALPHA_MODIFIABLE),
                            MainInfo.m_ResMgr.getString("161"),
                            JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    //----------------------------------------------------------------------
    //  Mémorisation des paramètres dans la configuration du débogueur,
    //  en mettant à jour le type d'opération réalisée dans la boîte de dialogue.
    //  Appelé quand on veut valider les paramètres (bouton OK)
    //----------------------------------------------------------------------
    private void pv_SaveParamConfig()
    {   //  Cas traité en premier lieu : les attributs des polices
        // Each attribute is compared with the stored value and written only when it differs, ORing
        // the flag of its line type. Several changes to one line type set the same bit once.
        // Example: a new size and a new colour for lines with code leave only DLG_STYLE_LAC set.
        if (!m_ParamConfig.getNomPoliceBloc().equals(m_PoliceBloc))
        {   m_ParamConfig.setNomPoliceBloc(m_PoliceBloc);
            m_DlgOp |= DLG_STYLE_BLOC;
        }
        if (!m_ParamConfig.getNomPoliceLigneAC().equals(m_PoliceLAC))
        {   m_ParamConfig.setNomPoliceLigneAC(m_PoliceLAC);
            m_DlgOp |= DLG_STYLE_LAC;
        }
        if (!m_ParamConfig.getNomPoliceLigneSC().equals(m_PoliceLSC))
        {   m_ParamConfig.setNomPoliceLigneSC(m_PoliceLSC);
            m_DlgOp |= DLG_STYLE_LSC;
        }
        if (m_ParamConfig.getTaillePoliceBloc() != m_TaillePoliceBloc)
        {   m_ParamConfig.setTaillePoliceBloc(m_TaillePoliceBloc);
            m_DlgOp |= DLG_STYLE_BLOC;
        }
        if (m_ParamConfig.getTaillePoliceLigneAC() != m_TaillePoliceLAC)
        {   m_ParamConfig.setTaillePoliceLigneAC(m_TaillePoliceLAC);
            m_DlgOp |= DLG_STYLE_LAC;
        }
        if (m_ParamConfig.getTaillePoliceLigneSC() != m_TaillePoliceLSC)
        {   m_ParamConfig.setTaillePoliceLigneSC(m_TaillePoliceLSC);
            m_DlgOp |= DLG_STYLE_LSC;
        }
        if (m_ParamConfig.getStylePoliceBloc() != m_StylePoliceBloc)
        {   m_ParamConfig.setStylePoliceBloc(m_StylePoliceBloc);
            m_DlgOp |= DLG_STYLE_BLOC;
        }
        if (m_ParamConfig.getStylePoliceLigneAC() != m_StylePoliceLAC)
        {   m_ParamConfig.setStylePoliceLigneAC(m_StylePoliceLAC);
            m_DlgOp |= DLG_STYLE_LAC;
        }
        if (m_ParamConfig.getStylePoliceLigneSC() != m_StylePoliceLSC)
        {   m_ParamConfig.setStylePoliceLigneSC(m_StylePoliceLSC);
            m_DlgOp |= DLG_STYLE_LSC;
        }
        // The source background has its own flag, DLG_COUL_FOND, separate from the three line-type
        // flags.
        if (m_ParamConfig.getCoulFondSource() != m_CoulFondSource)
        {   m_ParamConfig.setCoulFondSource(m_CoulFondSource);
            m_DlgOp |= DLG_COUL_FOND;
        }
        if (m_ParamConfig.getCoulFondPoliceBloc() != m_CoulFBloc)
        {   m_ParamConfig.setCoulFondPoliceBloc(m_CoulFBloc);
            m_DlgOp |= DLG_STYLE_BLOC;
        }
        if (m_ParamConfig.getCoulTextePoliceBloc() != m_CoulTBloc)
        {   m_ParamConfig.setCoulTextePoliceBloc(m_CoulTBloc);
            m_DlgOp |= DLG_STYLE_BLOC;
        }
        if (m_ParamConfig.getCoulFondPoliceLigneAC() != m_CoulFLAC)
        {   m_ParamConfig.setCoulFondPoliceLigneAC(m_CoulFLAC);
            m_DlgOp |= DLG_STYLE_LAC;
        }
        if (m_ParamConfig.getCoulTextePoliceLigneAC() != m_CoulTLAC)
        {   m_ParamConfig.setCoulTextePoliceLigneAC(m_CoulTLAC);
            m_DlgOp |= DLG_STYLE_LAC;
        }
        if (m_ParamConfig.getCoulFondPoliceLigneSC() != m_CoulFLSC)
        {   m_ParamConfig.setCoulFondPoliceLigneSC(m_CoulFLSC);
            m_DlgOp |= DLG_STYLE_LSC;
        }
        if (m_ParamConfig.getCoulTextePoliceLigneSC() != m_CoulTLSC)
        {   m_ParamConfig.setCoulTextePoliceLigneSC(m_CoulTLSC);
            m_DlgOp |= DLG_STYLE_LSC;
        }

        //  Mémoriser la liste des répertoires
        final DefaultListModel model = 
                        (DefaultListModel)m_LstRep.getModel();
        // The directory list is always written and sets no flag, so a change to the list alone
        // still returns zero to the caller.
        m_ParamConfig.setListeRep(model.toArray());

        //  A-t-on modifié l'indentation du code ?
        if (m_ParamConfig.getIndentBloc() != m_IndentBloc)
        {   m_ParamConfig.setIndentBloc(m_IndentBloc);
            m_DlgOp |= DLG_INDENT;
        }

        //  A-t-on changé le nombre de caractères à visualiser pour une alpha ?
        final int nbCarVisu= Integer.parseInt(m_EntNbCharVisu.getText());
        // Parsing cannot fail here, because pv_CheckParamConfig has already accepted this text.
        if (m_ParamConfig.getNbCharVisu() != nbCarVisu)
        {   m_ParamConfig.setNbCharVisu(nbCarVisu);
            m_DlgOp |= DLG_MAX_NB_CAR;
        }

        //  Numéro de port du débogueur
        m_ParamConfig.setDebuggerPort(Integer.parseInt(m_EntDebugPort.getText()));

        //  Modification du nombre de programmes de déboguage ?
        final int nbPgmsDeb= Integer.parseInt(m_EntNbPgmsDeb.getText());
        // The port just above is always written and sets no flag. The programs count comes from
        // the read-only spinner field and sets DLG_NB_RECENTS only when it changes.
        if (m_ParamConfig.getTailleLstPgmsDeb() != nbPgmsDeb)
        {   m_ParamConfig.setTailleLstPgmsDeb(nbPgmsDeb);
            m_DlgOp |= DLG_NB_RECENTS;
        }
        //  Niveau de verbosité des messages du débogueur
        short msgLevel = 0;
        // The message level is rebuilt from the boxes and always written, without a flag. Example:
        // ticking error and info gives 1 | 4 = 5.
        if (m_ChkMsgErreur.isSelected())
            msgLevel |= 1;
        if (m_ChkMsgWarning.isSelected())
            msgLevel |= 2;
        if (m_ChkMsgInfo.isSelected())
            msgLevel |= 4;

        //  Messages de déboguage
        if (m_ChkMsgDebug != null)
        {   if (m_ChkMsgDebug.isSelected())
                msgLevel |= 8;
        }
        // A level of 0 is possible when every box is unticked.
        m_ParamConfig.setMsgLevel(msgLevel);

        // Options de monitoring
        String choixMonitoring;

        //  Choix erreur BD
        choixMonitoring = ((MonitoringChoice)m_ChxErrBd.getSelectedItem()).toXML ();
        // Each detection choice stores its code only when it changed; all three share
        // DLG_MONITORING.
        if (m_ParamConfig.getMonitoringBD ().equals(choixMonitoring) == false)
        {
            m_ParamConfig.setMonitoringBD (choixMonitoring);
            m_DlgOp |= DLG_MONITORING;
        }

        //  Choix erreur d'appel PGM
        choixMonitoring = ((MonitoringChoice)m_ChxErrAppel.getSelectedItem()).toXML ();
        if (m_ParamConfig.getMonitoringPGM ().equals(choixMonitoring) == false)
        {
            m_ParamConfig.setMonitoringPGM (choixMonitoring);
            m_DlgOp |= DLG_MONITORING;
        }

        //  Choix erreur MIDWAY
        choixMonitoring = ((MonitoringChoice)m_ChxErrMid.getSelectedItem()).toXML ();
        if (m_ParamConfig.getMonitoringMID ().equals(choixMonitoring) == false)
        {
            m_ParamConfig.setMonitoringMID (choixMonitoring);
            m_DlgOp |= DLG_MONITORING;
        }
    }

    //----------------------------------------------------------------------
    //  Gestionnaire d'événement lié à la sélection d'un répertoire
    //----------------------------------------------------------------------
    public void valueChanged(final ListSelectionEvent e)
    {   if (!e.getValueIsAdjusting())
        {   m_BtnRetirer.setEnabled(!m_LstRep.isSelectionEmpty());
            m_BtnVersBas.setEnabled(!m_LstRep.isSelectionEmpty());
            m_BtnVersHaut.setEnabled(!m_LstRep.isSelectionEmpty());
        }
    }

    //----------------------------------------------------------------------
    //  Gestionnaire général d'événements
    //----------------------------------------------------------------------
    public void actionPerformed(final ActionEvent e)
    {   //  Changement de police de caractères
        // Font change for the line type selected in m_LstTypesLignes. The chooser is preset from
        // the working fields; on acceptance the fields are updated and the preview restyled.
        if (e.getActionCommand() == AC_BTN_POLICE)
        {   //  En 1er lieu, créer la boite de dialogue
            // Created on first use and kept, so later openings reuse the same chooser.
            if (m_FontChooser == null)
                m_FontChooser = new FontChooserDialog(this,
                                MainInfo.m_ResMgr.getString("101"));
            String police;
            int taillePolice;
            short stylePolice;
            switch (m_LstTypesLignes.getSelectedIndex())
            {
                case IDX_LIGNE_BLOC:    //  === Blocs ===
                    police = m_PoliceBloc;
                    taillePolice = m_TaillePoliceBloc;
                    stylePolice = m_StylePoliceBloc;
                    break;

                case IDX_LIGNE_EXEC:    //  === Lignes avec code (LAC) ===
                    police = m_PoliceLAC;
                    taillePolice = m_TaillePoliceLAC;
                    stylePolice = m_StylePoliceLAC;
                    break;

                // An index outside the three constants falls through to the lines-without-code
                // case, here and in the switches below.
                default:

                case IDX_LIGNE_NON_EXEC:    //  === Lignes sans code (LSC) ===
                    police = m_PoliceLSC;
                    taillePolice = m_TaillePoliceLSC;
                    stylePolice = m_StylePoliceLSC;
                    break;
            }

            //  Initialiser le choix avec la police courante (0x1000 : souligné)
            m_FontChooser.setSelectedFont(police, 
                            taillePolice,
                            pv_ConvertToFontStyle(stylePolice),
                            (stylePolice & ParamDebogueur.STYLE_FONT_SOULIGNE) != 0);
            // Nothing changes unless the chooser returns true.
            if (m_FontChooser.execFontChooserDialog())
            {
                //  Ignorer une police sans nom ou de taille nulle
                if (m_FontChooser.getSelectedFontName() != null && 
                                m_FontChooser.getSelectedFontSize() > 0)
                {
                    switch (m_LstTypesLignes.getSelectedIndex())
                    {
                        case IDX_LIGNE_BLOC:   //  === Blocs ===
                            m_PoliceBloc = m_FontChooser.getSelectedFontName();
                            m_TaillePoliceBloc = m_FontChooser.getSelectedFontSize();
                            // The chooser's style code carries bold and italic; underline comes
                            // from its separate flag and is ORed in on the next line.
                            m_StylePoliceBloc = pv_ConvertToParamDebogueurFontStyle(m_FontChooser.getSelectedFontStyle());
                            if (m_FontChooser.isSelectedFontSouligne())
                                m_StylePoliceBloc |= ParamDebogueur.STYLE_FONT_SOULIGNE;
                            //  Nécessité de redessiner le document
                            pv_RefreshBlocStyle();
                            break;

                        case IDX_LIGNE_EXEC:    //  === Lignes avec code (LAC) ===
                            m_PoliceLAC = m_FontChooser.getSelectedFontName();
                            m_TaillePoliceLAC = m_FontChooser.getSelectedFontSize();
                            m_StylePoliceLAC = pv_ConvertToParamDebogueurFontStyle(m_FontChooser.getSelectedFontStyle());
                            if (m_FontChooser.isSelectedFontSouligne())
                                m_StylePoliceLAC |= ParamDebogueur.STYLE_FONT_SOULIGNE;
                            //  Nécessité de redessiner le document
                            pv_RefreshLACStyle();
                            break;

                        default:

                        case IDX_LIGNE_NON_EXEC:    //  === Lignes sans code (LSC) ===
                            m_PoliceLSC = m_FontChooser.getSelectedFontName();
                            m_TaillePoliceLSC = m_FontChooser.getSelectedFontSize();
                            m_StylePoliceLSC = pv_ConvertToParamDebogueurFontStyle(m_FontChooser.getSelectedFontStyle());
                            if (m_FontChooser.isSelectedFontSouligne())
                                m_StylePoliceLSC |= ParamDebogueur.STYLE_FONT_SOULIGNE;
                            //  Nécessité de redessiner le document
                            pv_RefreshLSCStyle();
                            break;
                    }
                }
            }
        }

        //  Changement de la couleur du texte
        if (e.getActionCommand() == AC_BTN_COUL_TEXT)
        {   int lineColor;
            // Text colour for the selected line type. The current colour seeds the chooser, or the
            // look-and-feel foreground when it is -1.
            switch (m_LstTypesLignes.getSelectedIndex())
            {
                case IDX_LIGNE_BLOC:   //  === Blocs ===
                    lineColor = m_CoulTBloc;
                    break;

                case IDX_LIGNE_EXEC:    //  === Lignes avec code (LAC) ===
                    lineColor = m_CoulTLAC;
                    break;

                default:

                case IDX_LIGNE_NON_EXEC:    //  === Lignes sans code (LSC) ===
                    lineColor = m_CoulTLSC;
                    break;
            }

            //  Couleur par défaut si aucune n'est définie
            Color initColor;
            if (lineColor != -1)
                initColor = new Color(lineColor);
            else
                initColor = UIManager.
                                getColor("TextPane.foreground");
            Color resColor;
            // showDialog returns null when the user cancels, which leaves the colour unchanged.
            if ((resColor = JColorChooser.showDialog(DialogConfig.this,
                            MainInfo.m_ResMgr.getString("102"),
                            initColor)) != null)
            {   switch (m_LstTypesLignes.getSelectedIndex())
                {
                    case IDX_LIGNE_BLOC:   //  === Blocs ===
                        // The alpha byte is masked off, so a colour is stored as a
                        // non-negative RGB int and never equals -1, the value read elsewhere
                        // as "no colour set".
                        m_CoulTBloc = resColor.getRGB() & 0xFFFFFF;
                        pv_RefreshBlocStyle();
                        break;

                    case IDX_LIGNE_EXEC:    //  === Lignes avec code (LAC) ===
                        m_CoulTLAC = resColor.getRGB() & 0xFFFFFF;
                        pv_RefreshLACStyle();
                        break;

                    default:

                    case IDX_LIGNE_NON_EXEC:    //  === Lignes sans code (LSC) ===
                        m_CoulTLSC = resColor.getRGB() & 0xFFFFFF;
                        pv_RefreshLSCStyle();
                        break;
                }
            }
        }

        //  Changement de la couleur de fond du texte
        if (e.getActionCommand() == AC_BTN_COUL_FOND)
        {   int lineColor;
            // Same pattern for the background colour of the selected line type. It falls back to
            // the text pane background when none is set.
            switch (m_LstTypesLignes.getSelectedIndex())
            {
                case IDX_LIGNE_BLOC:   //  === Blocs ===
                    lineColor = m_CoulFBloc;
                    break;

                case IDX_LIGNE_EXEC:    //  === Lignes avec code (LAC) ===
                    lineColor = m_CoulFLAC;
                    break;

                default:

                case IDX_LIGNE_NON_EXEC:    //  === Lignes sans code (LSC) ===
                    lineColor = m_CoulFLSC;
                    break;
            }

            //  Couleur par défaut si aucune n'est définie
            Color initColor;
            if (lineColor != -1)
                initColor = new Color(lineColor);
            else
                initColor = UIManager.
                                getColor("TextPane.background");
            Color resColor;
            if ((resColor = JColorChooser.showDialog(DialogConfig.this,
                            MainInfo.m_ResMgr.getString("103"),
                            initColor)) != null)
            {   switch (m_LstTypesLignes.getSelectedIndex())
                {
                    case IDX_LIGNE_BLOC:   //  === Blocs ===
                        m_CoulFBloc = resColor.getRGB() & 0xFFFFFF;
                        pv_RefreshBlocStyle();
                        break;

                    case IDX_LIGNE_EXEC:    //  === Lignes avec code (LAC) ===
                        m_CoulFLAC = resColor.getRGB() & 0xFFFFFF;
                        pv_RefreshLACStyle();
                        break;

                    default:

                    case IDX_LIGNE_NON_EXEC:    //  === Lignes sans code (LSC) ===
                        m_CoulFLSC = resColor.getRGB() & 0xFFFFFF;
                        pv_RefreshLSCStyle();
                        break;
                }
            }
        }

        //  Changement de la couleur de fond du document
        if (e.getActionCommand() == AC_BTN_COUL_FOND_SRC)
        {   //  Couleur par défaut si aucune n'est définie
            Color initColor;
            // The source background follows the same pattern, but only the pane background is
            // updated through pv_RefreshCoulFond.
            if (m_CoulFondSource != -1)
                initColor = new Color(m_CoulFondSource);
            else
                initColor = UIManager.
                                getColor("TextPane.background");
            Color resColor;
            if ((resColor = JColorChooser.showDialog(DialogConfig.this,
                            MainInfo.m_ResMgr.getString("103"),
                            initColor)) != null)
            {   m_CoulFondSource = resColor.getRGB() & 0xFFFFFF;
                pv_RefreshCoulFond();
            }
        }

        //  Changement de l'indentation standard
        if (e.getActionCommand() == AC_ENT_INDENT)
        {	final int val = Integer.parseInt(m_EntIndentBloc.getText());
        	// The preview is re-indented before m_IndentBloc takes the new value, because
        	// pv_RefreshIndentStyle divides by the old step. Example: going from 4 to 5 turns an
        	// indent of 8, level 2, into 10.
        	pv_RefreshIndentStyle(val);
        	m_IndentBloc = val;
        }

        //  Ajout d'un répertoire
        else if (e.getActionCommand() == AC_BTN_AJOUTER_REP)
        {	final JFileChooser fc = new JFileChooser();
            // Only directories can be picked in this chooser.
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setDialogTitle(MainInfo.m_ResMgr.getString("104"));
            if (fc.showOpenDialog(DialogConfig.this) ==
                            JFileChooser.APPROVE_OPTION)
            {   //  N'ajouter le répertoire que s'il n'est pas déjà dans la liste
                // The absolute path is used, and a directory already in the list is not added
                // twice.
                final String nomDir = fc.getSelectedFile().getAbsolutePath();
                if (pv_ExistRep(nomDir) == false)
                    ((DefaultListModel)m_LstRep.getModel()).addElement(nomDir);
            }
        }

        //  Retrait d'un répertoire
        else if (e.getActionCommand() == AC_BTN_RETIRER_REP)
        {   ((DefaultListModel)m_LstRep.getModel()).removeElementAt(
                            m_LstRep.getSelectedIndex());
            // Removing the selected row leaves no selection, so the three buttons are disabled
            // here.
            m_BtnRetirer.setEnabled(false);
            m_BtnVersBas.setEnabled(false);
            m_BtnVersHaut.setEnabled(false);
        }

        //  Déplacement d'un cran vers le bas dans la liste
        else if (e.getActionCommand() == AC_BTN_VERS_BAS_REP)
        {   int index = m_LstRep.getSelectedIndex();
            // When the row is not already last, it is removed and reinserted one place lower, then
            // reselected so valueChanged keeps the buttons enabled. Example: in a list of 3, row 1
            // ends at row 2.
            if (index == m_LstRep.getModel().getSize() - 1)
                //  Impossible de déplacer vers le bas => L'Index pointe déjà
                //  sur le bas
                return; 
            //  Copier le texte
            final String text = (String)m_LstRep.getSelectedValue();
            //  Retirer l'élément
            ((DefaultListModel)m_LstRep.getModel()).removeElementAt(index);
            //  Réinsérer un cran plus bas
            ((DefaultListModel)m_LstRep.getModel()).insertElementAt(text, ++index);
            //  Le mettre en sélection
            m_LstRep.setSelectedIndex(index);
        }

        //  Déplacement d'un cran vers le haut dans la liste
        else if (e.getActionCommand() == AC_BTN_VERS_HAUT_REP)
        {   int index = m_LstRep.getSelectedIndex();
            // Mirror of the downward move. Example: row 2 is removed and reinserted at row 1, then
            // reselected.
            if (index == 0)
                //  Impossible de déplacer vers le haut => index pointe déjà
                //  sur le haut
                return; 
            //  Copier le texte
            final String text = (String)m_LstRep.getSelectedValue();
            //  Retirer l'élément
            ((DefaultListModel)m_LstRep.getModel()).removeElementAt(index);
            //  Réinsérer un cran plus haut
            ((DefaultListModel)m_LstRep.getModel()).insertElementAt(text, --index);
            //  Le mettre en sélection
            m_LstRep.setSelectedIndex(index);
        }

        //  Validation
        else if (e.getActionCommand() == AC_BTN_OK)
        {   //  Auparavant, vérifier la cohérence des champs du panneau
            // Saves and closes only when validation passes; otherwise the dialog stays open behind
            // the error message.
            if (pv_CheckParamConfig())
            {   pv_SaveParamConfig();
                dispose();
            }
        }

        //  Annulation
        else if (e.getActionCommand() == AC_BTN_CANCEL)
        {   //  Type d'opération D'ANNULER
            // Discards every flag, so execDialogConfig returns DLG_CANCEL even though the working
            // fields may have changed.
            m_DlgOp = DLG_CANCEL;
            dispose();
        }

        //  Aide contextuelle, en français ou en anglais selon la langue
        else if (e.getActionCommand() == AC_BTN_HELP)
        {
            // The help page depends on the selected tab and the default locale's language. "fr",
            // in any letter case, gives the French page; any other language gives the English one.
            // The chosen page name goes to MainFrame.m_Bc.displayURL.
            if (tab.getSelectedComponent() == panLstRep)
            {
                if (java.util.Locale.getDefault().getLanguage().
                                compareToIgnoreCase("fr") == 0)
                    MainFrame.m_Bc.displayURL(
                                    "configuration_du_debogueur_onglet_repertoires_de_recherche.htm");
                else
                    MainFrame.m_Bc.displayURL(
                                    "configuring_the_debugger_the_search_directories_tab.htm");    
            }

            else if (tab.getSelectedComponent() == panAttrSrc)
            {
                if (java.util.Locale.getDefault().getLanguage().
                                compareToIgnoreCase("fr") == 0)
                    MainFrame.m_Bc.displayURL(
                                    "configuration_du_debogueur_onglet_attributs_du_source.htm");
                else
                    MainFrame.m_Bc.displayURL(
                                    "configuring_the_debugger_the_source_attributes_tab.htm");    
            }

            else if (tab.getSelectedComponent() == panPref)
            {
                if (java.util.Locale.getDefault().getLanguage().
                                compareToIgnoreCase("fr") == 0)
                    MainFrame.m_Bc.displayURL(
                                    "configuration_du_debogueur_onglet_preferences.htm");
                else
                    MainFrame.m_Bc.displayURL(
                                                    "configuring_the_debugger_the_preferences_tab.htm");    
            }
            else if (tab.getSelectedComponent() == panDetect)
            {
                if (java.util.Locale.getDefault().getLanguage().
                                compareToIgnoreCase("fr") == 0)
                    MainFrame.m_Bc.displayURL(
                                    "configuration_du_debogueur_onglet_detection.htm");
                else
                    MainFrame.m_Bc.displayURL(
                                    "configuring_the_debugger_the_detection_tab.htm");    
            }
        }

        //  Sélection du niveau des messages de débogeage
        else if (e.getActionCommand() == AC_CHK_DEBUG)
        {   //  Opération automatique : sélection des autres niveaux
            // Only ticking acts; unticking the debug box leaves the other three as they are.
            if (m_ChkMsgDebug.isSelected())
            {   m_ChkMsgErreur.setSelected(true);
                m_ChkMsgWarning.setSelected(true);
                m_ChkMsgInfo.setSelected(true);
            }
        }
    }

    //----------------------------------------------------------------------
    //  Gestionnaire d'événéments défini pour la fenêtre
    //----------------------------------------------------------------------
    public void windowOpened(final WindowEvent e)
    {}

    /**
     * The close button acts like Cancel. This is needed because the constructor set
     * DO_NOTHING_ON_CLOSE.
     */
    public void windowClosing(final WindowEvent e)
    {   m_DlgOp = DLG_CANCEL;
        dispose();
    }

    public void windowClosed(final WindowEvent e)
    {}

    public void windowIconified(final WindowEvent e)
    {}

    public void windowDeiconified(final WindowEvent e)
    {}

    public void windowActivated(final WindowEvent e)
    {}

    public void windowDeactivated(final WindowEvent e)
    {}
}
//  Fin de la classe DialogConfig
////////////////////////////////////////////////////////////////////////////
