/*
 * Edits and saves a client's execution settings from a Swing window with three tabs: client
 * context, fonts, and profiler. readFileCfg loads two properties files from the directory given by
 * BrowserControl.giveAdeliwsDirectory, or from the working directory when that is null, and
 * creates either file if it is missing. The widgets are then built from the loaded fields. The
 * font table reads and writes numbered entries straight in the shared PropFile object. Every edit
 * listener sets dirty and enables Apply. saveFileCfg copies the widget states back into both
 * files, and the OK, Apply and Cancel buttons decide when it runs.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BrowserControl;
import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.common.type.Format;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Main window of the execution-settings editor, and also the listener for its own documents, table
 * mouse events, table selection, font cell editors and profiler-tab actions. The static res bundle
 * must be loaded before construction, because several field initializers read strings from it.
 */
public class CfgParamExec extends JFrame
	implements ActionListener,
		MouseListener,
		ListSelectionListener,
		CellEditorListener,
		DocumentListener {

	/**
	 * String bundle for every label, set in main before the first instance is built; the
	 * radio-button and checkbox field initializers below read it.
	 */
	private static ResourceBundle res	;
    
    private static final String BUNDLE_NAME = "CfgParamExec";
    private static final String ID_FILENAME = "CfgParamExec.properties";
    private static final String ID_FILENAME_PROFILER = "profiler.cfg";
    /**
     * Keys of the main properties file; the font rows use WinFont and JavaFont as prefixes
     * followed by a zero-based row index, e.g. WinFont0 and JavaFont0.
     */
    private static final String ID_KEY_CLASSPATH 		= "Classpath";
    private static final String ID_KEY_LOOKANDFEEL 		= "LookAndFeel";
    public  static final String ID_KEY_CTRLPARAM_ERRMAJ = "CtrlParamErrMaj";
    public  static final String ID_KEY_CTRLPARAM_ERRMIN = "CtrlParamErrMin";
    public  static final String ID_KEY_MODE_SILENCE     = "ModeSilence";
    private static final String ID_KEY_WIN_FONT 		= "WinFont";
    private static final String ID_KEY_JAV_FONT 		= "JavaFont";
    private static final String ID_KEY_PROF_PGM			= "ProfilerProgramName";
    private static final String ID_KEY_PROF_DIR			= "ProfilerDirectory";
    private static final String ID_KEY_PROF_FILE		= "ProfilerFile";
    private static final String ID_KEY_PROF_TYPE_PGM	= "TypeProgramName";
    private static final String ID_DEFAULT_WIN_FONT 	= "MS Sans Serif";
    public  static final String ID_DEFAULT_JAV_FONT 	= "Arial";
    /**
     * Look-and-feel names offered in the combo; main, jComboBox_Type_actionPerformed and
     * setApplicationLookAndFeel test these exact strings, and any other value falls back to Metal.
     */
    private final String[] TAB_LookAndFeel = {"WINDOWS", "METAL", "MOTIF"};
   	/**
   	 * Preset profiler program names; any other name read from the file is added to the editable
   	 * combo as an extra item in pv_AddOnglet3.
   	 */
   	private final String[] TAB_valDftPgm = {"*ALL", "*NONE"};

	public static final String ID_IBM 		= "ibm";
	public static final String ID_ADELIA 	= "adelia";
	/**
	 * Action command of the profiler program combo, matched exactly, trailing semicolon included,
	 * in actionPerformed.
	 */
	public static final String ID_COMBO_PGM	= "comboPgm;";
    /**
     * True when the widgets hold changes not yet written; OK saves only when it is set, and every
     * edit listener sets it while enabling Apply.
     */
    protected boolean        dirty;
    protected File           fileCfg;
    protected String		 fileName;
    protected String         textClasspath   = new String("");
    protected String         textLookAndFeel = new String("");
    /**
     * Parameter-control choices for major and minor errors, compared against the Format constants
     * to pick the selected radio button, and rebuilt from the buttons in saveFileCfg.
     */
    protected short          CtrlPErrMaj     = 2;
    protected short          CtrlPErrMin     = 2;
    protected boolean 		 AffichageMsgErr = false;
    /**
     * Contents of the main properties file; the font table model reads and writes its
     * WinFont/JavaFont entries directly, so font edits are saved together with the other keys.
     */
    protected Properties PropFile = null;
    /**
     * Set when readFileCfg had to create either file, so that Cancel still writes the files with
     * the current values.
     */
    protected boolean    m_newfilecreated = false;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel_boutons = new JPanel();
    JPanel jPanel_onglets = new JPanel();
    JButton IDPB_OK = new JButton();
    JButton IDPB_ANNULER = new JButton();
    JButton IDPB_APPLIQUER = new JButton();
    JButton IDPB_AIDE = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JTabbedPane Onglet_contexte = new JTabbedPane();
    JPanel jPanel_onglet1 = new JPanel();
    TitledBorder titledBorder1;
    GridLayout gridLayout1 = new GridLayout(4, 1);
    JPanel jPanel_classpath = new JPanel();
    TitledBorder titledBorder2;
    JPanel jPanel_option_visu = new JPanel();
    TitledBorder titledBorder3;
    FlowLayout flowLayout4 = new FlowLayout();
    JLabel jLabel_Type = new JLabel();
    JComboBox jComboBox_Type = new JComboBox(TAB_LookAndFeel);
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel_contexte = new JPanel();
    JLabel jLabel_contexte = new JLabel();
    JTextField IDEF_PATH = new JTextField();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel                  m_PanOnglet2  = new JPanel();
    JPanel                  m_PanOnglet3  = new JPanel();
    TitledBorder titledBorder_CtrlParams;
    TitledBorder titledBorder_AffMsg;
    TitledBorder titledBorder_ErrMin;
    TitledBorder titledBorder_ErrMaj;
    JPanel jPanel_ctrlParams =	new JPanel();
    JPanel jPanel_affMsgErr =	new JPanel();
    JPanel jPanel_ErrMin    =	new JPanel();
    JPanel jPanel_ErrMaj    =	new JPanel();
    GridLayout gridLayout_CtrlParams =	new GridLayout(2, 1);
    BorderLayout borderLayout_AffMsg =	new BorderLayout();
    GridLayout gridLayout_ErrMin     =	new GridLayout(1, 3);
    GridLayout gridLayout_ErrMaj     =	new GridLayout(1, 3);
    private ButtonGroup btnGrpErrMin = new ButtonGroup();
    private ButtonGroup btnGrpErrMaj = new ButtonGroup();
    private JRadioButton JRadioButton_ErrMaj_MsgSansExec = new JRadioButton(res.getString("ID_CTRL_MSG_SANS_EXEC"));
    private JRadioButton JRadioButton_ErrMaj_MsgAvecExec = new JRadioButton(res.getString("ID_CTRL_MSG_AVEC_EXEC"));
    private JRadioButton JRadioButton_ErrMaj_SansCtrl    = new JRadioButton(res.getString("ID_CTRL_SANS"));
    private JRadioButton JRadioButton_ErrMin_MsgSansExec = new JRadioButton(res.getString("ID_CTRL_MSG_SANS_EXEC"));
    private JRadioButton JRadioButton_ErrMin_MsgAvecExec = new JRadioButton(res.getString("ID_CTRL_MSG_AVEC_EXEC"));
    private JRadioButton JRadioButton_ErrMin_SansCtrl    = new JRadioButton(res.getString("ID_CTRL_SANS"));
    private JCheckBox JCheckBox_Mode_Silencieux = new JCheckBox(res.getString("ID_MODE_SILENCE"));
    
    private TitledBorder titledBorderProf;
    private BorderLayout bLayoutProf = new BorderLayout();
    private JPanel jPanel_infoProf = new JPanel();
    private JPanel panelProfiler = new JPanel();
    private JLabel lblNomPgm = new JLabel();
    private JLabel lblDirectory = new JLabel();
    private JLabel lblFichier = new JLabel();
    private JTextField txtDirectory = new JTextField();
    private JTextField txtFichier = new JTextField();
	private JComboBox jComboBox_NomPgm = new JComboBox(TAB_valDftPgm);
	private JLabel lblTypeNomPgm = new JLabel();
	private JRadioButton JRadioButton_TypeAdelia = new JRadioButton(res.getString("ID_TYPE_ADELIA"));
	private JRadioButton JRadioButton_TypeIBM = new JRadioButton(res.getString("ID_TYPE_IBM"));
    private ButtonGroup btnGrpIBMetAdelia = new ButtonGroup();
	private File fileCfgProfiler;
    private String ProfilerProgramName;
    private String ProfilerDirectory;
    private String ProfilerFile;
    private String TypeProgramName;
    JPopupMenu   m_PopupTableFont;
    Action       m_ActionAddFont;
    Action       m_ActionSupprFont;
    JTable       m_TableFont;
    /**
     * Cell value captured by EditorCellFont when editing starts, compared in editingStopped with
     * the edited value to detect a real change.
     */
    Object       m_TempValFont;

    /**
     * Order matters: readFileCfg fills the fields that jbInit and pv_AddOnglet3 copy into widgets,
     * and sets PropFile, which the font table model reads. Any exception is only printed, so the
     * frame can be left partly built.
     */
    public CfgParamExec() {
        try {
            readFileCfg();
            jbInit();
            pv_AddOnglet2();
			pv_AddOnglet3();
        }
        catch(Exception e) {
        	QuasatoMsgErreur.ErrPrintStackTrace(e);
        }
    }
/**
 * Picks the locale from the ExecutionControls bundle before loading res. A missing bundle or any
 * value other than FR (any case) gives Locale.US.
 */
static public void main (java.lang.String[]args) {

    Dimension  TailleEcran = Toolkit.getDefaultToolkit().getScreenSize();
    ResourceBundle resExecCtrl = null;
    String exeCtrlLanguage = "";
    try {
        resExecCtrl = ResourceBundle.getBundle("ExecutionControls");
        if (resExecCtrl != null) {
            exeCtrlLanguage = resExecCtrl.getString("CTRL_LANGUAGE");
        }
    }
    catch (MissingResourceException e) { }

    if (exeCtrlLanguage.equalsIgnoreCase("FR")) {
    	Locale.setDefault(Locale.FRANCE);
    }
    else {
    	Locale.setDefault(Locale.US);
    }

	// Must run before new CfgParamExec(), since the field initializers call res.getString.
	res = ResourceBundle.getBundle("com.quasato.adelia.configuration.CfgParamExecStrings");

    CfgParamExec cfgParamExec = new CfgParamExec();
    cfgParamExec.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }
    });
    // Maps the saved name to a look-and-feel class; MOTIF and WINDOWS are matched exactly, and
    // anything else, including the empty default, selects Metal.
    String Texte;
    if     (cfgParamExec.textLookAndFeel.equals("MOTIF")) {
        Texte = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
    } else if (cfgParamExec.textLookAndFeel.equals("WINDOWS")) {
        Texte = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
    } else {
        Texte = "javax.swing.plaf.metal.MetalLookAndFeel";
    }
    // A failure to install the look and feel is ignored and the current one stays.
    try {
        UIManager.setLookAndFeel(Texte);
        SwingUtilities.updateComponentTreeUI(cfgParamExec);
    } catch(Exception e) {}
    // Centers the packed frame: on a 1920x1080 screen a 600x400 frame is placed at (660, 340).
    cfgParamExec.pack();
    int H  = cfgParamExec.getHeight();
    int L  = cfgParamExec.getWidth();
    cfgParamExec.setLocation((TailleEcran.width - L) / 2, (TailleEcran.height- H) / 2);
    cfgParamExec.setVisible(true);
}

/**
 * Builds the first tab and the button bar, then sets the radio buttons and checkbox from the
 * values readFileCfg loaded. The dirty listeners are attached only after these initial selections.
 */
private void jbInit() throws Exception {
 
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Classpath");
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("ID_CLASSPATH_CLIENT"));
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("ID_ASPECT_DE_L_INTERFACE"));
    titledBorder_CtrlParams = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("ID_CTRL_PARAMETRES"));
    titledBorder_AffMsg= new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("ID_AFFICHAGE_MSGERR"));
    titledBorder_ErrMin= new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("ID_ERREURS_MIN"));
    titledBorder_ErrMaj= new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("ID_ERREURS_MAJ"));

    setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    setTitle(res.getString("ID_PARAM_EXEC"));

    getContentPane().setLayout(borderLayout1);
    IDPB_OK.setNextFocusableComponent(IDPB_ANNULER);
    IDPB_OK.setActionCommand("jButton_ok");
    IDPB_OK.setHorizontalAlignment(SwingConstants.RIGHT);
    IDPB_OK.setMnemonic('0');
    IDPB_OK.setSelected(true);
    IDPB_OK.setText(res.getString("ID_OK"));
    IDPB_OK.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            IDPB_OK_actionPerformed(e);
        }
    });
    IDPB_ANNULER.setNextFocusableComponent(IDPB_APPLIQUER);
    IDPB_ANNULER.setHorizontalAlignment(SwingConstants.RIGHT);
    IDPB_ANNULER.setText(res.getString("ID_ANNULER"));
    IDPB_ANNULER.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            IDPB_ANNULER_actionPerformed(e);
        }
    });
    // Apply starts disabled and is enabled by any edit listener; IDPB_APPLIQUER_actionPerformed
    // disables it again after a save.
    IDPB_APPLIQUER.setEnabled(false);
    IDPB_APPLIQUER.setNextFocusableComponent(IDPB_AIDE);
    IDPB_APPLIQUER.setHorizontalAlignment(SwingConstants.RIGHT);
    IDPB_APPLIQUER.setText(res.getString("ID_APPLIQUER"));
    IDPB_APPLIQUER.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            IDPB_APPLIQUER_actionPerformed(e);
        }
    });
    IDPB_AIDE.setHorizontalAlignment(SwingConstants.RIGHT);
    IDPB_AIDE.setText(res.getString("ID_AIDE"));
    IDPB_AIDE.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            IDPB_AIDE_actionPerformed(e);
        }
    });
    jPanel_boutons.setToolTipText("");
    jPanel_boutons.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel_onglets.setLayout(borderLayout2);
    jPanel_onglet1.setLayout(gridLayout1);
    jPanel_classpath.setBorder(titledBorder2);
    jPanel_classpath.setLayout(borderLayout3);
    jComboBox_Type.setNextFocusableComponent(IDPB_OK);
    // textClasspath must already hold the file value here; the document listener is attached only
    // later, so this initial text does not mark the form dirty.
    IDEF_PATH.setText(textClasspath);
    jPanel_option_visu.setBorder(titledBorder3);
    jPanel_option_visu.setLayout(flowLayout4);
    jLabel_Type.setAlignmentX((float) 0.5);
    jLabel_Type.setText(res.getString("ID_TYPE"));
    flowLayout4.setAlignment(FlowLayout.LEFT);
    flowLayout4.setHgap(12);
    jComboBox_Type.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
            jComboBox_Type_actionPerformed(e);
        }
    });
    jPanel_ctrlParams.setBorder(titledBorder_CtrlParams);
    jPanel_ctrlParams.setLayout(gridLayout_CtrlParams);
    jPanel_affMsgErr.setBorder(titledBorder_AffMsg);
    jPanel_affMsgErr.setLayout(borderLayout_AffMsg);
    jPanel_ErrMin.setBorder(titledBorder_ErrMin);
    jPanel_ErrMin.setLayout(gridLayout_ErrMin);
    jPanel_ErrMaj.setBorder(titledBorder_ErrMaj);
    jPanel_ErrMaj.setLayout(gridLayout_ErrMaj);
    btnGrpErrMin.add(JRadioButton_ErrMin_MsgSansExec); 
    btnGrpErrMin.add(JRadioButton_ErrMin_MsgAvecExec); 
    btnGrpErrMin.add(JRadioButton_ErrMin_SansCtrl);
    btnGrpErrMaj.add(JRadioButton_ErrMaj_MsgSansExec); 
    btnGrpErrMaj.add(JRadioButton_ErrMaj_MsgAvecExec);
    btnGrpErrMaj.add(JRadioButton_ErrMaj_SansCtrl);
    IDEF_PATH.getDocument().addDocumentListener(this);
    jPanel_contexte.setLayout(gridBagLayout1);
    jLabel_contexte.setText(res.getString("ID_CONTEXTE"));
    getContentPane().add(jPanel_boutons, BorderLayout.SOUTH);
    jPanel_boutons.add(IDPB_OK, null);
    jPanel_boutons.add(IDPB_ANNULER, null);
    jPanel_boutons.add(IDPB_APPLIQUER, null);
    jPanel_boutons.add(IDPB_AIDE, null);
    getContentPane().add(jPanel_onglets, BorderLayout.CENTER);
    jPanel_onglets.add(Onglet_contexte,BorderLayout.CENTER);
    Onglet_contexte.add(jPanel_onglet1, res.getString("ID_CONTEXTE_CLIENT"));
    jPanel_onglet1.add(jPanel_classpath, null);
    jPanel_classpath.add(jPanel_contexte, BorderLayout.CENTER);
    jPanel_contexte.add(jLabel_contexte, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 12, 0, 0), 0, 0));
    jPanel_contexte.add(IDEF_PATH, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(19, 7, 0, 14), 233, 0));
    jPanel_onglet1.add(jPanel_option_visu, null);
    jPanel_option_visu.add(jLabel_Type, null);
    jPanel_option_visu.add(jComboBox_Type, null);
    jPanel_onglet1.add(jPanel_ctrlParams, null);
    jPanel_ctrlParams.add(jPanel_ErrMin,     null);
    jPanel_ErrMin.add(JRadioButton_ErrMin_MsgSansExec, null);
    jPanel_ErrMin.add(JRadioButton_ErrMin_MsgAvecExec, null);
    jPanel_ErrMin.add(JRadioButton_ErrMin_SansCtrl, null);
    jPanel_ctrlParams.add(jPanel_ErrMaj,     null);
    jPanel_ErrMaj.add(JRadioButton_ErrMaj_MsgSansExec, null);
    jPanel_ErrMaj.add(JRadioButton_ErrMaj_MsgAvecExec, null);
    jPanel_ErrMaj.add(JRadioButton_ErrMaj_SansCtrl, null);
    
	jPanel_onglet1.add(jPanel_affMsgErr, null);
	jPanel_affMsgErr.add(JCheckBox_Mode_Silencieux, null);
    // At most one button per group matches the loaded value; if a stored value matches no Format
    // constant, that group starts with nothing selected.
    JRadioButton_ErrMin_MsgSansExec.setSelected(CtrlPErrMin == Format.CTRL_PARAM_MSG_SANS_EXEC);
    JRadioButton_ErrMin_MsgAvecExec.setSelected(CtrlPErrMin == Format.CTRL_PARAM_MSG_ET_EXEC);
    JRadioButton_ErrMin_SansCtrl.setSelected(CtrlPErrMin == Format.CTRL_PARAM_EXEC);
    JRadioButton_ErrMaj_MsgSansExec.setSelected(CtrlPErrMaj == Format.CTRL_PARAM_MSG_SANS_EXEC);
    JRadioButton_ErrMaj_MsgAvecExec.setSelected(CtrlPErrMaj == Format.CTRL_PARAM_MSG_ET_EXEC);
    JRadioButton_ErrMaj_SansCtrl.setSelected(CtrlPErrMaj == Format.CTRL_PARAM_EXEC);
    JCheckBox_Mode_Silencieux.setSelected(AffichageMsgErr);
    // setSelected above fires no action event, so these listeners react only to user clicks.
    JRadioButton_ErrMin_MsgSansExec.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          dirty = true;
          IDPB_APPLIQUER.setEnabled(true);
       }
    });
    
    JRadioButton_ErrMin_MsgAvecExec.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          dirty = true;
          IDPB_APPLIQUER.setEnabled(true);
       }
    });
    
    JRadioButton_ErrMin_SansCtrl.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          dirty = true;
          IDPB_APPLIQUER.setEnabled(true);
       }
    });
    
    JRadioButton_ErrMaj_MsgSansExec.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          dirty = true;
          IDPB_APPLIQUER.setEnabled(true);
       }
    });
    
    JRadioButton_ErrMaj_MsgAvecExec.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          dirty = true;
          IDPB_APPLIQUER.setEnabled(true);
       }
    });
    
    JRadioButton_ErrMaj_SansCtrl.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          dirty = true;
          IDPB_APPLIQUER.setEnabled(true);
       }
    });
    JCheckBox_Mode_Silencieux.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		dirty = true;
    		IDPB_APPLIQUER.setEnabled(true);
    	}
 });
 	// The icon is looked up on the classpath; if the class loader is null or the resource is
 	// absent, the frame keeps its default icon.
 	ClassLoader cl = getClass().getClassLoader();  
 	ImageIcon iconAppli = null;
 	URL UrlIcon = null;
 	if (cl != null && (UrlIcon = cl.getResource("com/quasato/adelia/configuration/CfgParamExec.gif")) != null ) {
 		iconAppli = new ImageIcon(UrlIcon);
 	}
 	if (iconAppli != null)
 		this.setIconImage(iconAppli.getImage());
    
}
    
/**
 * Builds the fonts tab: a two-column table over PropFile's numbered font entries. Each column gets
 * a combo editor that starts on a double click, and a popup menu adds or deletes rows.
 */
private void pv_AddOnglet2()
{
	
	JComboBox 		comboWinFont= new JComboBox();
	JComboBox 		comboJavaFont= new JComboBox();

	m_PanOnglet2  = new JPanel();
	Onglet_contexte.addTab(res.getString("ID_POLICES"),m_PanOnglet2);

	m_TableFont = new JTable(new FontModel(this));
	JScrollPane scroll = new JScrollPane(m_TableFont);

	// The model reports String for every column, so this renderer applies to all cells.
	m_TableFont.setDefaultRenderer(String.class, new RendererCellFont(this));
	// Only the Windows-font column accepts typed names; the Java-font column is limited to the
	// installed family names.
	comboWinFont.setEditable(true);
	comboJavaFont.setEditable(false);
	pv_InitComboFont(comboWinFont, comboJavaFont );
	TableColumnModel tc = m_TableFont.getColumnModel();
	DefaultCellEditor cellEditor;
	cellEditor = new EditorCellFont(this, comboWinFont);
	cellEditor.setClickCountToStart(2);
	// The frame hears each editor's stop event in editingStopped, which marks the form dirty only
	// when the value changed.
	cellEditor.addCellEditorListener(this);
	tc.getColumn(0).setCellEditor(cellEditor);
	cellEditor = new EditorCellFont(this, comboJavaFont);
	cellEditor.setClickCountToStart(2);
	cellEditor.addCellEditorListener(this);
	tc.getColumn(1).setCellEditor(cellEditor);
	// Rows take the combo's preferred height so the editor fits inside a cell.
	m_TableFont.setRowHeight(comboWinFont.getPreferredSize().height);
	m_TableFont.addMouseListener(this);
	// The listener is also on the scroll pane so a popup click on the empty area below the rows
	// still opens the menu.
	scroll.addMouseListener(this);
	m_TableFont.getSelectionModel().addListSelectionListener(this);
	m_PanOnglet2.add(scroll);
	
	m_PopupTableFont = new JPopupMenu();
 	// Appends an empty row after the last index; the new pair is written by the next save.
 	m_ActionAddFont = new AbstractAction(res.getString("ID_ADD_FONT")) {
  		public void actionPerformed(ActionEvent e) {
			((FontModel)m_TableFont.getModel()).addRow();
  			dirty = true;
  			IDPB_APPLIQUER.setEnabled(true);
	    }
  	};

  	m_ActionSupprFont = new AbstractAction(res.getString("ID_SUPPR_FONT")) {
  		public void actionPerformed(ActionEvent e) {
  			int numRow;
  			// Selected rows are removed lowest index first. The table handles the rows-deleted
  			// event of removeRow by removing the index from the selection and shifting the later
  			// selected indices down by one, in step with the row shift done in removeRow. Example:
  			// rows 1 and 3 selected; after row 1 goes, the selection is {2}, which is the old row
  			// 3.
  			while ( ( numRow = m_TableFont.getSelectionModel().getMinSelectionIndex()) != -1 ) {
				((FontModel)m_TableFont.getModel()).removeRow(numRow);
  			}
  			// The loop leaves the selection empty, so delete stays disabled until valueChanged
  			// sees a new selection.
  			setEnabled(false);
  			dirty = true;
  			IDPB_APPLIQUER.setEnabled(true);
  	    }
  	};
  	// Delete starts disabled and is enabled by valueChanged once at least one row is selected.
  	m_ActionSupprFont.setEnabled(false);
  	m_PopupTableFont.add(m_ActionAddFont);
  	m_PopupTableFont.add(m_ActionSupprFont);
}

/**
 * Builds the profiler tab from the four profiler fields loaded by readFileCfg; they must be set
 * before this runs, since TypeProgramName is dereferenced.
 */
private void pv_AddOnglet3()
{
	boolean boolValDft=false;
	
	titledBorderProf = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Informations");

	m_PanOnglet3  = new JPanel(new GridLayout(2, 1, 5, 5));

	Onglet_contexte.addTab(res.getString("ID_PROFILER"),m_PanOnglet3);

	lblNomPgm.setText(res.getString("ID_PGM_PROFILER"));
	lblDirectory.setText(res.getString("ID_REP_TRACES"));
	lblFichier.setText(res.getString("ID_FICHIER_TRACES"));
	lblTypeNomPgm.setText(res.getString("ID_TYPE_NOM_PGM"));

	jComboBox_NomPgm.setEditable(true);

	jPanel_infoProf.setBorder(titledBorderProf);
	jPanel_infoProf.setLayout(bLayoutProf);
	m_PanOnglet3.add(jPanel_infoProf, null);
 
	// The same GridBagLayout object as the client-context panel is reused here.
	panelProfiler.setLayout(gridBagLayout1);
	jPanel_infoProf.add(panelProfiler, BorderLayout.CENTER);

	JPanel panelTypeNomPgm = new JPanel(new GridLayout(1,2));

    btnGrpIBMetAdelia.add(JRadioButton_TypeAdelia); 
    btnGrpIBMetAdelia.add(JRadioButton_TypeIBM);

	panelTypeNomPgm.add(JRadioButton_TypeAdelia);
	panelTypeNomPgm.add(JRadioButton_TypeIBM);

	panelProfiler.add(lblNomPgm, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 12, 0, 0), 0, 0));
	panelProfiler.add(jComboBox_NomPgm, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(19, 7, 0, 14), 233, 0));

	panelProfiler.add(lblTypeNomPgm, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 12, 0, 0), 0, 0));
	panelProfiler.add(panelTypeNomPgm, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(19, 7, 0, 14), 233, 0));

	panelProfiler.add(lblDirectory, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 12, 0, 0), 0, 0));
	panelProfiler.add(txtDirectory, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(19, 7, 0, 14), 233, 0));

	panelProfiler.add(lblFichier, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 12, 19, 0), 0, 0));
	panelProfiler.add(txtFichier, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(19, 7, 19, 14), 233, 0));

	txtDirectory.setText(ProfilerDirectory);
	txtFichier.setText(ProfilerFile);

	// Matches the stored name against the presets ignoring case; a name like MYPGM is not a preset
	// and is added to the combo so it can be shown as selected.
	for (int i=0; i<TAB_valDftPgm.length; i++) {
		if (TAB_valDftPgm[i].equalsIgnoreCase(ProfilerProgramName)) {
			boolValDft = true;
		}
	}
	if (boolValDft == false) {
		jComboBox_NomPgm.addItem(ProfilerProgramName);
	}
	jComboBox_NomPgm.setSelectedItem(ProfilerProgramName);

	// Type 0 selects the Adelia button; any other stored value selects IBM.
	JRadioButton_TypeAdelia.setSelected(TypeProgramName.equalsIgnoreCase("0"));
	JRadioButton_TypeIBM.setSelected(!TypeProgramName.equalsIgnoreCase("0"));

	JRadioButton_TypeAdelia.setActionCommand(ID_ADELIA);
	JRadioButton_TypeIBM.setActionCommand(ID_IBM);
	jComboBox_NomPgm.setActionCommand(ID_COMBO_PGM);

	// Listeners are attached after the initial values are set, so filling the tab does not mark
	// the form dirty.
	txtDirectory.getDocument().addDocumentListener(this);
	txtFichier.getDocument().addDocumentListener(this);
	jComboBox_NomPgm.addActionListener(this);
	JRadioButton_TypeAdelia.addActionListener(this);
	JRadioButton_TypeIBM.addActionListener(this);
}

/**
 * Fills both font combos with the family names installed on this machine, each with its own model
 * so their selections stay independent.
 */
private void pv_InitComboFont(JComboBox ComboWin, JComboBox ComboJava )
{
	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	ComboWin.setModel(new DefaultComboBoxModel(ge.getAvailableFontFamilyNames()));
	ComboJava.setModel(new DefaultComboBoxModel(ge.getAvailableFontFamilyNames()));
}

/**
 * Saves only when there are changes, then exits; if the save throws, the trace is printed and the
 * window stays open.
 */
void IDPB_OK_actionPerformed(ActionEvent e) {
try {
    if (dirty) saveFileCfg();
	System.exit(0);
}
catch(Exception e1) {
	QuasatoMsgErreur.ErrPrintStackTrace(e1);
}
}

/**
 * Loads both files into fields; a missing file is created empty, and the dirty and new-file flags
 * are set so it gets written. Apply calls this again, which replaces PropFile with a fresh object
 * that the font model then reads.
 */
public void readFileCfg()throws IOException {
	fileName = pv_GetCfgParamExecFileName();
	fileCfg = new File(fileName);
	if (!fileCfg.exists()) {
        m_newfilecreated = true;
        fileCfg.createNewFile();
        // A new main file keeps the field defaults: empty classpath and look and feel, both
        // controls at 2, and silent mode off.
        PropFile = new Properties();
        dirty = true;
	}
	else
	{
		PropFile = new Properties();
	    dirty = false;
		FileInputStream in = new FileInputStream(fileName);
		PropFile.load(in);
		in.close();
	    textClasspath   = new String(PropFile.getProperty(ID_KEY_CLASSPATH));
	    textLookAndFeel = new String(PropFile.getProperty(ID_KEY_LOOKANDFEEL));
	    // Makes the combo show the saved name; when called again from Apply, this selection can
	    // fire the combo's listener and set dirty again.
	    jComboBox_Type.setSelectedItem(textLookAndFeel);
        CtrlPErrMaj = Short.valueOf(PropFile.getProperty(ID_KEY_CTRLPARAM_ERRMAJ)).shortValue();
        CtrlPErrMin = Short.valueOf(PropFile.getProperty(ID_KEY_CTRLPARAM_ERRMIN)).shortValue();
        AffichageMsgErr = Boolean.valueOf(PropFile.getProperty(ID_KEY_MODE_SILENCE)).booleanValue();
	}
	
	fileCfgProfiler = new File(pv_GetProfilerCfgFileName());
	if (!fileCfgProfiler.exists()) {
		fileCfgProfiler.createNewFile();
		m_newfilecreated = true;
		dirty = true;
        // Defaults for a new profiler file: program *NONE, empty directory and file name, and type
        // 0, which pv_AddOnglet3 shows as the Adelia button.
        ProfilerProgramName = "*NONE";
        ProfilerDirectory   = "";
        ProfilerFile        = "";
        TypeProgramName     = "0";
	}else {
		Properties PropProfiler = new Properties();
		FileInputStream in = new FileInputStream(pv_GetProfilerCfgFileName());
		try {
			PropProfiler.load(in);
		} finally {
			in.close();
		}
        ProfilerProgramName = PropProfiler.getProperty(ID_KEY_PROF_PGM);
        ProfilerDirectory   = PropProfiler.getProperty(ID_KEY_PROF_DIR);			
        ProfilerFile        = PropProfiler.getProperty(ID_KEY_PROF_FILE);			
        TypeProgramName     = PropProfiler.getProperty(ID_KEY_PROF_TYPE_PGM);			
	}
}
/**
 * Config path builder: the configured directory if available, otherwise the absolute working
 * directory, followed by the file name.
 */
private static String pv_GetCfgParamExecFileName() {
	String RepertoireConfig = BrowserControl.giveAdeliwsDirectory();
	if (RepertoireConfig != null)
		return RepertoireConfig + File.separator + ID_FILENAME;
	else
		return new File("").getAbsoluteFile().getAbsolutePath() + File.separator + ID_FILENAME;
}
private static String pv_GetProfilerCfgFileName() {
	String RepertoireConfig = BrowserControl.giveAdeliwsDirectory();
	if (RepertoireConfig != null)
		return RepertoireConfig + File.separator + ID_FILENAME_PROFILER;
	else
		return new File("").getAbsoluteFile().getAbsolutePath() + File.separator + ID_FILENAME_PROFILER;
}
/**
 * Writes both files from the widgets. The main file goes first and holds the classpath, look and
 * feel, both controls, silent mode and, through PropFile, the font rows. The profiler file is then
 * rewritten from scratch with its four keys.
 */
protected synchronized void saveFileCfg()throws IOException {
	if (fileCfg==null)
		return;
    PropFile.setProperty(ID_KEY_CLASSPATH, IDEF_PATH.getText());
    PropFile.setProperty(ID_KEY_LOOKANDFEEL, (String)jComboBox_Type.getSelectedItem());
    // Nested choice per group: the first button gives MSG_SANS_EXEC, the second MSG_ET_EXEC, and
    // otherwise, even with none selected, CTRL_PARAM_EXEC.
    CtrlPErrMin = JRadioButton_ErrMin_MsgSansExec.isSelected() ? Format.CTRL_PARAM_MSG_SANS_EXEC:(JRadioButton_ErrMin_MsgAvecExec.isSelected() ? Format.CTRL_PARAM_MSG_ET_EXEC : Format.CTRL_PARAM_EXEC);
    CtrlPErrMaj = JRadioButton_ErrMaj_MsgSansExec.isSelected() ? Format.CTRL_PARAM_MSG_SANS_EXEC:(JRadioButton_ErrMaj_MsgAvecExec.isSelected() ? Format.CTRL_PARAM_MSG_ET_EXEC : Format.CTRL_PARAM_EXEC);
    PropFile.setProperty(ID_KEY_CTRLPARAM_ERRMIN, String.valueOf(CtrlPErrMin));
    PropFile.setProperty(ID_KEY_CTRLPARAM_ERRMAJ, String.valueOf(CtrlPErrMaj));
     AffichageMsgErr = JCheckBox_Mode_Silencieux.isSelected();
   PropFile.setProperty(ID_KEY_MODE_SILENCE, String.valueOf(AffichageMsgErr));
	FileOutputStream out = new FileOutputStream(fileName);
	PropFile.store(out,"Execution Parameters");
	out.close();
	
	if (fileCfgProfiler == null)
		return;
	
	ProfilerDirectory   = txtDirectory.getText();
	ProfilerFile        = txtFichier.getText();
	ProfilerProgramName = jComboBox_NomPgm.getSelectedItem().toString();
	// The type is stored as 0 for Adelia and 1 for IBM, the same code pv_AddOnglet3 reads back.
	if (JRadioButton_TypeAdelia.isSelected()==true) {
		TypeProgramName = "0";
	}else {
		TypeProgramName = "1";
	}

	Properties PropProfiler = new Properties();
    PropProfiler.setProperty(ID_KEY_PROF_PGM, ProfilerProgramName);
    PropProfiler.setProperty(ID_KEY_PROF_DIR, ProfilerDirectory);
    PropProfiler.setProperty(ID_KEY_PROF_FILE, ProfilerFile);
    PropProfiler.setProperty(ID_KEY_PROF_TYPE_PGM, TypeProgramName);
	out = new FileOutputStream(fileCfgProfiler);
	try {
		PropProfiler.store(out,"Profiler IWS : Configuration");
	} finally {
		out.close();
	}

}
/**
 * Called for edits of the classpath, profiler directory and trace file fields; every document
 * change marks the form dirty.
 */
public void insertUpdate(DocumentEvent e){
	dirty = true;
	IDPB_APPLIQUER.setEnabled(true);
}

public void removeUpdate(DocumentEvent e){
	dirty = true;
	IDPB_APPLIQUER.setEnabled(true);
}

public void changedUpdate(DocumentEvent e){
	dirty = true;
	IDPB_APPLIQUER.setEnabled(true);
}

/**
 * Cancel discards edits unless readFileCfg created a file at startup; in that case the current
 * values are saved so the new files get content.
 */
void IDPB_ANNULER_actionPerformed(ActionEvent e) {
	if (m_newfilecreated) {
		try {
			saveFileCfg();
		}
		catch (Exception ecpt) {
			QuasatoMsgErreur.ErrPrintStackTrace(ecpt);
		}	
	}
	System.exit(0);
}

/**
 * Saves, then reloads from disk. dirty is cleared only after the reload, because reselecting the
 * look-and-feel combo during readFileCfg can set it again.
 */
void IDPB_APPLIQUER_actionPerformed(ActionEvent e) {
try {
	saveFileCfg();
	readFileCfg();
	dirty = false;
	IDPB_APPLIQUER.setEnabled(false);
}
catch(Exception e2) {
	QuasatoMsgErreur.ErrPrintStackTrace(e2);
}
}

/**
 * Opens the help page for the selected tab, in French when the default language is fr and in
 * English otherwise. Tab 0 is the client context, tab 1 the fonts, and any other index the
 * profiler.
 */
void IDPB_AIDE_actionPerformed(ActionEvent e) {

	BrowserControl bc = new BrowserControl();
	if (Locale.getDefault().getLanguage().compareToIgnoreCase ("fr") ==0) {
		switch (Onglet_contexte.getSelectedIndex()) {
	    	case 0:
	            bc.displayURL("definir_parametres_execution_contexte_client.htm");
	            break;
	    	case 1:
	            bc.displayURL("definir_parametres_execution_polices.htm");
	            break;
	    	default:
	            bc.displayURL("definir_parametres_execution_profileur.htm");
		}
	} else {
		switch (Onglet_contexte.getSelectedIndex()) {
	    	case 0:
	            bc.displayURL("defining_execution_parameters_client_context_tab.htm");
	            break;
	    	case 1:
	            bc.displayURL("defining_execution_parameters_fonts_tab.htm");
	            break;
	    	default:
	            bc.displayURL("defining_execution_parameters_the_profiler_tab.htm");
		}
	}
}

/**
 * Applies the chosen look and feel to this window at once, using the same name-to-class mapping as
 * main, and marks the form dirty so the choice gets saved.
 */
void jComboBox_Type_actionPerformed(ActionEvent e) {
	dirty = true;
	IDPB_APPLIQUER.setEnabled(true);
	       String Texte;
	       String choix = (String)jComboBox_Type.getSelectedItem();
        if     ("MOTIF".equals(choix)) {
            Texte = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
        } else if ("WINDOWS".equals(choix)) {
            Texte = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
        } else {
            Texte = "javax.swing.plaf.metal.MetalLookAndFeel";
        }
	    try {
	        UIManager.setLookAndFeel(Texte);
	        SwingUtilities.updateComponentTreeUI(this);
	    } catch(Exception e1) {}

}

/**
 * Applies the look and feel named by the LookAndFeel key of the CfgParamExec bundle found on the
 * classpath, with the same name-to-class mapping. A missing bundle or key, or a failed install, is
 * ignored.
 */
public static final void setApplicationLookAndFeel() {
	String       StrLookAndFeel;
	try {
 		ResourceBundle resfcta = ResourceBundle.getBundle(BUNDLE_NAME);
		StrLookAndFeel  = resfcta.getString(ID_KEY_LOOKANDFEEL);
	    if (StrLookAndFeel.equals("MOTIF")) {
	        UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
	    } else if (StrLookAndFeel.equals("WINDOWS")) {
	        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	    } else {
	        UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
	    }
	}
	catch(Exception e) {}
}

/**
 * Shared listener for the profiler tab's type buttons and program combo, told apart by the action
 * commands set in pv_AddOnglet3; other commands are ignored.
 */
public void actionPerformed(ActionEvent e) {
	
	if (e.getActionCommand().equals(ID_IBM) || 
		 e.getActionCommand().equals(ID_ADELIA) || 
		 e.getActionCommand().equals(ID_COMBO_PGM))
	{
		dirty = true;
		IDPB_APPLIQUER.setEnabled(true);
		return;
	}
}
/**
 * The popup is checked on both press and release because platforms differ on which of the two
 * mouse events is the popup trigger.
 */
public void mousePressed(MouseEvent e)
	{
	if (e.isPopupTrigger())
		m_PopupTableFont.show((Component)e.getSource(), e.getX(), e.getY());
}
public void mouseReleased(MouseEvent e)
	{
	if (e.isPopupTrigger())
		m_PopupTableFont.show((Component)e.getSource(), e.getX(), e.getY());
}
public void mouseClicked(MouseEvent e){}
public void mouseEntered(MouseEvent e){}
public void mouseExited(MouseEvent e){}
/**
 * Skips intermediate events while a selection drag is under way, then enables delete only when at
 * least one row is selected.
 */
public void valueChanged(ListSelectionEvent e){
	if (e.getValueIsAdjusting())
		return;
	if (m_TableFont.getSelectionModel().isSelectionEmpty())
		m_ActionSupprFont.setEnabled(false);
	else
		m_ActionSupprFont.setEnabled(true);
}
public void editingCanceled(ChangeEvent e){}
/**
 * Marks the form dirty only when the edited value differs from the one captured at edit start;
 * unchanged values and a null start value leave the state as is.
 */
public void editingStopped(ChangeEvent e)
	{
	Object val = ((DefaultCellEditor)e.getSource()).getCellEditorValue();
	if (m_TempValFont!=null && !m_TempValFont.equals(val)) {
		dirty = true;
		IDPB_APPLIQUER.setEnabled(true);
	}
}

	/**
	 * Maps Windows font names to Java font names from CfgParamExec.properties on the classpath. It
	 * always contains MS Sans Serif to Arial, and a resource entry can override it.
	 */
	public static Hashtable getWinJavaFontTab()
	{
		Hashtable table = new Hashtable();

		InputStream in = CfgParamExec.class.getClassLoader().getResourceAsStream(ID_FILENAME);
		// Without the resource, only the default pair is returned.
		if (in==null)
		  table.put(ID_DEFAULT_WIN_FONT, ID_DEFAULT_JAV_FONT);
		else
		{
			Properties propFile = new Properties();
			try{
				propFile.load(in);
				in.close();
			}
			catch (Exception e){
				QuasatoMsgErreur.ErrPrintStackTrace(e);
			}
			// The default is put first, so a row whose Windows value is MS Sans Serif replaces its
			// Java font.
			table.put(ID_DEFAULT_WIN_FONT, ID_DEFAULT_JAV_FONT);
			Enumeration enumeration = propFile.propertyNames();
			while (enumeration.hasMoreElements()) {
				String cleWin = (String)enumeration.nextElement();
				if ( cleWin.startsWith(ID_KEY_WIN_FONT) ) {
					// Pairs each WinFontN value with JavaFontN: WinFont2=Tahoma and
					// JavaFont2=Dialog give the entry Tahoma to Dialog.
					String cleJava = ID_KEY_JAV_FONT+cleWin.substring( ID_KEY_WIN_FONT.length() );
					table.put(propFile.getProperty(cleWin),
					          propFile.getProperty((cleJava)));
				}
			}
		}


		return table;
	}

    /**
     * Table model over the owner's PropFile. Row i is the pair WinFont i / JavaFont i, so indices
     * must stay contiguous from 0; removeRow and addRow keep it so.
     */
    static class FontModel extends AbstractTableModel {

    private final CfgParamExec owner;

    FontModel(CfgParamExec owner) {
    	this.owner = owner;
	}

    public Class getColumnClass(int col)
    	{
    	return String.class;
    }

    public int getColumnCount()
    	{
    	return 2;
    }

    public String getColumnName(int col)
    	{
    	switch (col) {
	    	case 0:
	    		return res.getString("ID_POLICE_WIN");
	    	case 1:
	    		return res.getString("ID_POLICE_JAVA");
	    	default:
	    		return "";
    	}
    }
    /**
     * Counts keys starting with WinFont, so the row count follows PropFile directly, including
     * after a reload.
     */
    public int getRowCount()
    	{
    	int nbRow = 0;

    	Enumeration enumeration = owner.PropFile.propertyNames();
		while (enumeration.hasMoreElements()) {
			if ( ((String)enumeration.nextElement()).startsWith(ID_KEY_WIN_FONT) ) nbRow++;
		}
		return nbRow;
    }

    public Object getValueAt(int row, int col) {
    	switch (col) {
	    	case 0:
				// Missing entries are shown as empty strings, which also keeps m_TempValFont
				// non-null during edits.
				return owner.PropFile.getProperty( ID_KEY_WIN_FONT+row, "");
	    	case 1:
				return owner.PropFile.getProperty( ID_KEY_JAV_FONT+row, "");
	    	default:
	    		return "";
    	}
    }
    /**
     * Writes straight into PropFile; the value reaches disk only at the next save.
     */
    public void setValueAt(Object value, int row, int col)
    	{
    	switch (col) {
	    	case 0:
	    		owner.PropFile.setProperty( ID_KEY_WIN_FONT+row, (String)value);
	    		break;
	    	case 1:
	    		owner.PropFile.setProperty( ID_KEY_JAV_FONT+row, (String)value);
	    		break;
		}
    }
    public boolean isCellEditable(int row, int col)
    	{
    	return true;
    }
    /**
     * Deletes a pair and closes the gap. With rows 0 to 3, removing row 1 leaves a count of 3, so
     * r runs 2 to 3: entry 2 moves to 1, entry 3 moves to 2 and slot 3 is cleared.
     */
    void removeRow(int row)
    	{
    	owner.PropFile.remove( ID_KEY_WIN_FONT+row );
    	owner.PropFile.remove( ID_KEY_JAV_FONT+row );
    	int nbRow = getRowCount();
    	// shift the following rows down by one index
    	for (int r = (row+1); r <= nbRow; r++) {
    		String winFont = owner.PropFile.getProperty(ID_KEY_WIN_FONT+r);
    		String javaFont = owner.PropFile.getProperty(ID_KEY_JAV_FONT+r);
    		owner.PropFile.setProperty( ID_KEY_WIN_FONT+(r-1), winFont);
    		owner.PropFile.setProperty( ID_KEY_JAV_FONT+(r-1), javaFont);
    		owner.PropFile.remove( ID_KEY_WIN_FONT+r );
    		owner.PropFile.remove( ID_KEY_JAV_FONT+r );
    	}
	    fireTableRowsDeleted(row, row);
    }
    /**
     * The row count is also the next free index, so three rows 0 to 2 give new keys WinFont3 and
     * JavaFont3, both empty.
     */
    void addRow()
    	{
    	int nbRow = getRowCount();
    	owner.PropFile.setProperty( ID_KEY_WIN_FONT+nbRow, "");
    	owner.PropFile.setProperty( ID_KEY_JAV_FONT+nbRow, "");
        fireTableRowsInserted(nbRow, nbRow);
    }
}

/**
 * Renders font cells centered, and never draws the focus border, since false is passed for
 * hasFocus.
 */
static class RendererCellFont extends DefaultTableCellRenderer
	{

	private final CfgParamExec owner;

	RendererCellFont(CfgParamExec owner) {
    	this.owner = owner;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			Component res = super.getTableCellRendererComponent(table, value, isSelected, false, row, col);
			((JLabel)res).setHorizontalAlignment(JLabel.CENTER);

			return res;
	}
}
/**
 * Combo-box cell editor that records the starting value on the owner and returns typed text when
 * its combo is editable.
 */
static class EditorCellFont extends DefaultCellEditor
	{

	private final CfgParamExec owner;

	EditorCellFont(CfgParamExec owner, JComboBox Combo) {
		super(Combo);
    	this.owner = owner;
    }

    /**
     * For the editable Windows-font combo, the typed editor text is the value, so a name not in
     * the list can be entered; otherwise the selected item is used.
     */
    public Object getCellEditorValue() {
    	if (((JComboBox)editorComponent).isEditable())
    		return ((JTextField) (((JComboBox)editorComponent).getEditor().getEditorComponent())).getText();
		else
			return super.getCellEditorValue();
	}

	/**
	 * Stores the value before editing so editingStopped can tell whether it changed.
	 */
	public Component getTableCellEditorComponent(JTable Table, Object Value, boolean IsSelected, int Row, int Col) {
		owner.m_TempValFont = Value;
		return super.getTableCellEditorComponent(Table, Value, IsSelected, Row, Col);
    }
}
}
