/*
 * Runs a modal Swing dialog for choosing a remote session for the debugger to attach to. The
 * static entry execDialogWebAttach first resets the shared static state, then builds the dialog: a
 * host/port panel, a sortable session table and a button row. It shows the dialog modally and
 * returns m_CloseOk once the dialog is disposed. Connect stores an EventDispatcher in the static
 * m_VM and fills the table from its getHttpSessions. Selecting a row copies the session id and
 * program into public statics that the caller reads after a true return, while Cancel, Escape and
 * window close go through releaseParameters.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.common.VisualMnemonic;
import com.quasato.adelia.debugger.tools.JavaIntf;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.profiler.TableSorter;
import com.quasato.adelia.services.EventDispatcher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * The dialog is its own listener for buttons, key strokes, window events and table mouse clicks,
 * so all user actions land in the handler methods below.
 */
class DialogWebAttach extends JDialog implements ActionListener, java.awt.event.WindowListener, MouseListener {


  /**
	 * The serialVersionUID.
	 */
	private static final long serialVersionUID = 4235239616152939837L;

/**
 * Result of the last run: only closeOk sets it to true, and only when a session id is set;
 * closeCancel sets it to false.
 */
private static boolean           m_CloseOk;
  /**
   * Holds the most recently created dialog; each call to execDialogWebAttach replaces it.
   */
  private static DialogWebAttach   m_Dlg;

  // -------------
  // Internal data
  // -------------
  private static final String AC_BTN_OK      = "1";
  /**
   * actionPerformed compares commands with ==, so buttons and key strokes must be given these same
   * constant objects.
   */
  private static final String AC_BTN_CANCEL  = "2";
  private static final String AC_BTN_HELP    = "3";
  private static final String AC_BTN_CONNECT = "4";

  // -------------------
  // User accessible data
  // -------------------
  public static EventDispatcher        m_VM               = null; // access to the debugger engine
  /**
   * Empty before any selection but null after releaseParameters, so readers must handle both;
   * closeOk checks both.
   */
  public static String                 m_SessionId        = ""; // The corresponding process Id
  public static String                 m_AdeliaProgram    = ""; // The corresponding process program
  public static String                 m_HostName         = ""; // The host name
  /**
   * Host and port of the current connection, compared with the text fields to decide whether
   * Connect must reconnect.
   */
  public static String                 m_PortNumber       = ""; // The port number

  // ------------------
  // Dialog box content
  // ------------------
  private JButton                      btnOk              = null; // OK button
  /**
   * Starts with the text localhost, set in pv_CreatePanelWeb.
   */
  private JTextField                   hostLabel          = new JTextField(25); // name of the remote Web server
  /**
   * Starts with the text 8000, set in pv_CreatePanelWeb.
   */
  private JTextField                   portLabel          = new JTextField(5); // port number of the remote Adelia Web Session
  private ProcessTableModel            processTableModel; // ADELIA session  data
  private JTable                       processList; // ADELIA session data displayed as a grid

  // --- Data model of the JTable showing the Adelia sessions
  static class ProcessTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 5300601258521100639L;


    final String[] columnNames;
    /**
     * Column-major storage with one list per column: id, host, program. emptyList and insertItem
     * always change all three together, so getRowCount can use data[0].
     */
    private LinkedList[] data;
    private final DialogWebAttach owner;


    /**
     * Header texts come from resource keys in column order; the outer class reads data directly by
     * model row index.
     */
    public ProcessTableModel(final DialogWebAttach owner) {
      this.owner = owner;
      columnNames =
        new String[]{
                        MainInfo.m_ResMgr.getString("295"),
                        MainInfo.m_ResMgr.getString("333"),
                        MainInfo.m_ResMgr.getString("332")
                    };
      data = new LinkedList[]{new LinkedList(), new LinkedList(), new LinkedList()};

    }
    public int getColumnCount() {
      return 3;
    }
    public int getRowCount() { return data[0].size(); }
    public String getColumnName(final int col) { return columnNames[col]; }
    public Object getValueAt(final int row, final int col) {
      // The row is a model index; callers holding a view row must map it through the TableSorter
      // first.
      return data[col].get(row);
   }
    @Override
    public boolean isCellEditable(final int row, final int col) { return false; }
    public void emptyList() {
      data[0].clear();
      data[1].clear();
      data[2].clear();
      fireTableDataChanged();
    }
    public void insertItem(final String id, final String host, final String program) {
      data[0].add(id);
      data[1].add(host);
      data[2].add(program);
      // Announces only the appended row, whose index is the new size minus one; after the third
      // insert, size 3 gives row 2.
      fireTableRowsInserted(data[0].size() - 1, data[0].size() - 1);
    }
  }

  // ======================
  // -----------  I M P L E M E N T A T I O N   S T A R T S  -----------------
  // ======================


  // --- Constructor ---
  private DialogWebAttach(Frame Parent, final String Titre, boolean Modal, final JavaIntf javaToCIntf) {

    // Controls are created before key strokes and listeners are attached, so the handlers can rely
    // on btnOk and the table being built.
    super(Parent, Titre, Modal);

    pv_CreateDialogCtrls();

    // Associate special keys to the dialog
    getRootPane().registerKeyboardAction(this, AC_BTN_CANCEL, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Escape and F1 reuse the Cancel and Help commands, so actionPerformed treats them exactly
    // like the buttons.
    getRootPane().registerKeyboardAction(this, AC_BTN_HELP, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    // View this window as specific
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // With DO_NOTHING_ON_CLOSE, the window's close button acts only through this listener's
    // windowClosing, which calls closeCancel.
    addWindowListener(this);

    pv_InitDialog();
  }

  // --- SetupScreen ---
  private void pv_InitDialog() {
  }

  private void pv_CreatePanelWeb(){
    JPanel panWeb = new JPanel();
    JPanel panOpts = new JPanel();
    JPanel panHost = new JPanel();
    JPanel panPort = new JPanel();
    JPanel panBtns = new JPanel();

    panWeb.setLayout(new BorderLayout());
    // Titled etched border that groups the connection fields and the Connect button.
    panWeb.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)), MainInfo.m_ResMgr.getString("326")));

    panOpts.setLayout(new BoxLayout(panOpts, BoxLayout.Y_AXIS));
    panOpts.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    JLabel hostname = new JLabel(MainInfo.m_ResMgr.getString("327") + " ") ;
    JLabel portname = new JLabel(MainInfo.m_ResMgr.getString("328") + " ");
    Dimension dim1 = hostname.getPreferredSize();
    Dimension dim2 = portname.getPreferredSize();
    // Both labels get the wider preferred size so the two text fields line up; for example, widths
    // 80 and 60 give both labels 80.
    if (dim1.width > dim2.width){
      hostname.setPreferredSize(dim1);
      hostname.setMaximumSize(dim1);
      portname.setPreferredSize(dim1);
      portname.setMaximumSize(dim1);
    }
    else{
      hostname.setPreferredSize(dim2);
      hostname.setMaximumSize(dim2);
      portname.setPreferredSize(dim2);
      portname.setMaximumSize(dim2);
    }

    panHost.setLayout(new BoxLayout(panHost, BoxLayout.X_AXIS));
    panHost.add(hostname);
    // Capping the maximum size at the preferred size stops BoxLayout from stretching the field;
    // the glue added after it takes the spare width.
    hostLabel.setMaximumSize(hostLabel.getPreferredSize());
    hostLabel.setText("localhost");
    panHost.add(hostLabel);
    panHost.add(Box.createHorizontalGlue());
    panOpts.add(panHost);

    panPort.setLayout(new BoxLayout(panPort, BoxLayout.X_AXIS));
    panPort.add(portname);
    portLabel.setMaximumSize(portLabel.getPreferredSize());
    portLabel.setText("8000");
    panPort.add(portLabel);
    panPort.add(Box.createHorizontalGlue());
    panOpts.add(panPort);

    panWeb.add(panOpts,BorderLayout.CENTER);

    panBtns.setLayout(new BoxLayout(panBtns, BoxLayout.Y_AXIS));

    JButton btn = new JButton (MainInfo.m_ResMgr.getString("329"));
    btn.setActionCommand(AC_BTN_CONNECT);
    btn.addActionListener (this);
    panBtns.add (btn);
    panWeb.add(panBtns,BorderLayout.EAST);
    // The connection panel goes NORTH, the session table CENTER and the buttons SOUTH of the
    // content pane.
    getContentPane().add(panWeb,BorderLayout.NORTH);
  }
  // --- Put buttons on panel at the bottom of the form ---
  private void pv_CreatePanelBtns() {
    JPanel panBtns = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    btnOk = new JButton (MainInfo.m_ResMgr.getString("268"));
    // OK stays disabled until the table's selection listener sees a selected row.
    btnOk.setEnabled(false);
    btnOk.setActionCommand(AC_BTN_OK);
    btnOk.addActionListener (this);
    panBtns.add (btnOk);

    JButton btn = new JButton (MainInfo.m_ResMgr.getString("92"));
    btn.setActionCommand(AC_BTN_CANCEL);
    btn.addActionListener (this);
    panBtns.add (btn);

    btn = new JButton (VisualMnemonic.suppressAmpersand(MainInfo.m_ResMgr.getString("4")));
    btn.setActionCommand(AC_BTN_HELP);
    btn.addActionListener (this);
    panBtns.add (btn);

    getContentPane().add (panBtns, BorderLayout.SOUTH);
  }
  private void pv_CreateProcessList() {
    // If building the model throws, the model is set to null and the method returns before any
    // table is created or added.
    try{
      processTableModel = new ProcessTableModel(this);
    }
    catch (final Exception e){
      processTableModel = null;
      return;
    }
    // The JTable shows the sorter rather than the model, so view row numbers must be converted
    // with getIndexedRow before indexing data.
    final TableSorter sorter = new TableSorter(processTableModel);
    processList = new JTable(sorter);
    sorter.addMouseListenerToHeaderInTable(processList);
    // Initial order is by column 1, the host column.
    sorter.sortByColumn(1);

    // -- Sizing of the columns
    processList.getColumnModel().getColumn(0).setPreferredWidth(220);
    // Column 0 is fixed at 220 pixels, and the last column absorbs any resizing of the table.
    processList.getColumnModel().getColumn(0).setWidth(220);
    processList.getColumnModel().getColumn(0).setMaxWidth(220);
    processList.sizeColumnsToFit(1);
    processList.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    processList.setCellSelectionEnabled(false);
    processList.setRowSelectionAllowed(true);
    processList.setColumnSelectionAllowed(false);
    processList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    processList.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
      public void valueChanged(ListSelectionEvent e){
        // Skips the intermediate events fired while a selection is still changing, so the statics
        // are updated once per change.
        if (e.getValueIsAdjusting()) return;
        final ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty() == true){
          m_SessionId = "";
          m_AdeliaProgram = "";
          btnOk.setEnabled(false);
        }
        else{
          // Under single selection the minimum index is the only selected view row, mapped here to
          // its model row.
          final int selectedRow = ((TableSorter)processList.getModel()).getIndexedRow(lsm.getMinSelectionIndex());
          m_SessionId = (String) processTableModel.data[0].get(selectedRow);
          m_AdeliaProgram = (String) processTableModel.data[2].get(selectedRow);
          btnOk.setEnabled(true);
        }
      }
    });
    // Double clicks are handled in mouseClicked.
    processList.addMouseListener(this);

    final javax.swing.JScrollPane panel = new javax.swing.JScrollPane(processList);
    getContentPane().add(panel, BorderLayout.CENTER);
  }

  // --- Create dialog controls ---
  private void pv_CreateDialogCtrls() {
    // The table's listener uses btnOk, which is created after it, but the listener only runs on
    // later selection events.
    pv_CreatePanelWeb();
    pv_CreateProcessList();
    pv_CreatePanelBtns();
   }

  // --- Execute modal window ---
  public static boolean execDialogWebAttach(final JavaIntf javaToCIntf) {
    // Reset debugger engine access
    releaseParameters();
    // create and display dialog
    m_Dlg = new DialogWebAttach(MainFrame.getInstance(),
                                   MainInfo.m_ResMgr.getString("338"),
                                   true,
                                   javaToCIntf
                                  );
    // Packs and centres the dialog on its owner; setVisible blocks because the dialog is modal, so
    // m_CloseOk is read only after dispose.
    m_Dlg.pack();
    m_Dlg.setLocationRelativeTo(m_Dlg.getOwner());
    m_Dlg.setVisible(true);

    return m_CloseOk;
  }

  // --- Execute Ok ---
  public void closeOk() {
    // Without a chosen session the dialog stays open; otherwise the selection statics are kept for
    // the caller.
    if(m_SessionId != null && (!m_SessionId.equals(""))){
      m_CloseOk = true;
      dispose();
    }
  }

  // --- Execute Cancel---
  public void closeCancel() {
    // Cancel disposes any connection and clears the statics before closing, so a false return
    // leaves no live dispatcher.
    releaseParameters();
    m_CloseOk = false;
    dispose();
  }

  // --- Button handler ---
  @Override
  public void actionPerformed(final java.awt.event.ActionEvent e) {
    // Commands are matched by reference against the constants given to the buttons and key
    // strokes.
    if      ( e.getActionCommand() == AC_BTN_OK ) closeOk();
    else if ( e.getActionCommand() == AC_BTN_CANCEL ) closeCancel();
    else if ( e.getActionCommand() == AC_BTN_HELP )
    {
      // Chooses the help page from the default locale's language: French for fr, English for every
      // other language.
      if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0){
        MainFrame.m_Bc.displayURL ("attachement_a_une_session_web_debogueur_va_web.htm");
      }
      else{
        MainFrame.m_Bc.displayURL ("attachment_to_web_session_va_web_debugger.htm");
      }
    }
    else if ( e.getActionCommand() == AC_BTN_CONNECT ){
      // Reconnects only if the fields differ from the stored host and port or the last connection
      // was released; repeating Connect with the same values just refreshes the list over the
      // existing m_VM.
      if (m_HostName == null || !m_HostName.equals(hostLabel.getText()) || m_PortNumber == null || !m_PortNumber.equals(portLabel.getText())) {
        releaseParameters();
        m_HostName = hostLabel.getText();
        m_PortNumber = portLabel.getText();
        try{
          m_VM = new EventDispatcher(m_HostName, m_PortNumber);
        }
        catch (final Exception e1){
          // On failure an error box is shown and releaseParameters nulls m_VM, so the refresh
          // below leaves the table empty.
          JOptionPane.showMessageDialog(this, MainInfo.m_ResMgr.getString("337"), MainInfo.m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
          releaseParameters();
        }
      }
      // Each Connect clears the table and the chosen session id and disables OK, so an old row
      // cannot be confirmed.
      m_SessionId = "";
      processTableModel.emptyList();
      btnOk.setEnabled(false);
      // --- Insert the new ones available on the remote host
      if (m_VM != null) {
        // Each session from the dispatcher becomes one row: session id, client host and client
        // program.
        final Iterator sessions = m_VM.getHttpSessions().iterator();
        while (sessions.hasNext()) {
          final EventDispatcher.HttpSession session = (EventDispatcher.HttpSession) sessions.next();
          processTableModel.insertItem(session.sessionId, session.clientHostName, session.clientProgram);
        }
      }
    }
    else {
      // Any other command only beeps.
      Toolkit.getDefaultToolkit().beep();
    }
  }

  /**
   * Static, so it also runs before the dialog exists; errors from dispose are ignored so the
   * fields are always cleared, while m_AdeliaProgram keeps its value.
   */
  public static void releaseParameters()
  {
    if(m_VM!=null)
    {
      try
      {
        m_VM.dispose();
      }
      catch(final Exception e)
      {
        // ignore
      }
    }
    m_SessionId = null;      // The corresponding process Id
    m_VM = null;
    m_HostName = null;
    m_PortNumber = null;
  }
  // --- Closing event handler ---
  @Override
  public void windowOpened (final java.awt.event.WindowEvent e) {;}
  @Override
  public void windowClosing (final java.awt.event.WindowEvent e)
  {
    // Closing the window behaves like Cancel.
    closeCancel();
  }
  @Override
  public void windowClosed (final java.awt.event.WindowEvent e) {;}
  @Override
  public void windowIconified (final java.awt.event.WindowEvent e) {;}
  @Override
  public void windowDeiconified (final java.awt.event.WindowEvent e) {;}
  @Override
  public void windowActivated (final java.awt.event.WindowEvent e) {;}
  @Override
  public void windowDeactivated (final java.awt.event.WindowEvent e) {;}

  // --- Mouse click event handler ---
  public void mouseClicked(final MouseEvent e){
    // A left double click confirms the row the first click selected, reading its id and program as
    // the selection listener does before calling closeOk.
    if ((e.getClickCount() == 2) && SwingUtilities.isLeftMouseButton(e)){
      final int selectedRow = ((TableSorter)processList.getModel()).getIndexedRow(processList.getSelectionModel().getMinSelectionIndex());
      m_SessionId = (String) processTableModel.data[0].get(selectedRow);
      m_AdeliaProgram  = (String) processTableModel.data[2].get(selectedRow);
      closeOk();
    }
  }
  /**
   * The remaining mouse events are not used.
   */
  public void mousePressed(final MouseEvent e){return;}
  public void mouseReleased(final MouseEvent e){return;}
  public void mouseEntered(final java.awt.event.MouseEvent event){return;}
  public void mouseExited(final java.awt.event.MouseEvent event){return;}
}
