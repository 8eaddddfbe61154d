/*
 * Builds and runs the debugger's main window: a menu bar, a toolbar, and a split pane with program
 * sources above debug-information panels. Every command is a static nested action class that
 * reaches the frame through the static m_Instance. Commands go to the execution engine through
 * m_IHMComm, and the engine reports back through execStateChange, stackVAStateChanged and
 * suspendedPgmChanged, which move the execution pointer, fill the call-stack combo and refresh
 * watched variables. Each state change ends in pv_AppliquerEtatIHM, which enables or disables the
 * actions for the current m_EtatIHM. A session is opened from an executable, a process, a web
 * session or a saved workspace (pv_ChargerEnvDebug), and is saved again on close or dispose.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.common.BrowserControl;
import com.quasato.adelia.common.DlgBoxAbout;
import com.quasato.adelia.common.VisualMnemonic;
import com.quasato.adelia.debugger.comm.ExecState;
import com.quasato.adelia.debugger.comm.ExecStateListener;
import com.quasato.adelia.debugger.comm.InfosIHMComm;
import com.quasato.adelia.debugger.comm.InterfaceIHMComm;
import com.quasato.adelia.debugger.comm.StackVA;
import com.quasato.adelia.debugger.comm.StackVAStateListener;
import com.quasato.adelia.debugger.comm.SuspendedPgmListener;
import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParamSession;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.ParserParamSession;
import com.quasato.adelia.debugger.tools.ResLocalisationMgr;
import com.quasato.adelia.debugger.tools.VarL4GNode;
import com.quasato.adelia.visualObj.tools.VisualJVM;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Element;

/** Cadre principal du debogueur. */
public class MainFrame extends JFrame implements WindowListener, ComponentListener, ExecStateListener, StackVAStateListener, ActionListener, SuspendedPgmListener {
    /**
     * The constructor sets this field, and every nested action and static helper reads it, so one
     * frame is expected at a time. The static message helpers dereference it without a null check;
     * autoriserPorteDeSortie is the one member that tests it first.
     */
    static MainFrame m_Instance;

    /**
     * Opens an extra program source through the interactive path of pv_ChargerPgm (both arguments
     * null). The recent and reopen menus are rebuilt only when pv_ChargerPgm reports success.
     */
    static class ActionPgmOuvrir extends aActionMenuItem {
        ActionPgmOuvrir(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
        }

        public void actionPerformed(ActionEvent e) {
            if (m_Instance.pv_ChargerPgm(null, null))
                m_Instance.pv_ChargerListeFichiersRecents();
        }
    }

    /**
     * Toolbar form of the reopen command: instead of a submenu, it builds a popup of closed
     * programs anew on every press of the button.
     */
    static class ActionBoutonPgmReOuvrir extends aActionMenuItem {
        JPopupMenu m_PopUpMenu;

        ActionBoutonPgmReOuvrir(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            m_PopUpMenu=null;
            m_PopUpMenu = new JPopupMenu();
        }

        public void actionPerformed(ActionEvent e) {
            // The popup is emptied first so that entries from an earlier press are not shown
            // twice.
            m_PopUpMenu.removeAll();

            if(m_Instance.pv_isReopenPgmEnabled()) {
                int i=0;
                boolean stop=false;
                // Adds entries until either the closed-program count or the configured list size
                // is reached, so min(count, size) items appear. With 5 closed programs and a size
                // of 3, indexes 0 to 2 are listed. The first entry is added before any test, which
                // is sound only because pv_isReopenPgmEnabled has just confirmed both values are
                // above zero.
                while(!stop){
                    m_PopUpMenu.add(new ActionReOuvrirProgramme(m_Instance.m_MainInfo.m_ParamSession.getNameClosedPgm(i), m_Instance.m_MainInfo.m_ParamSession.getFIDClosedPgm(i)));
                    i++;
                    stop=(i >= m_Instance.m_MainInfo.m_ParamSession.getCountClosedPgm()) ||
                            (i >= m_Instance.m_MainInfo.m_ParamDebogueur.getTailleLstPgmsDeb());
                }

                // Affichage du menu juste sous le bouton
                Point pt = m_Instance.m_ReopenBtn.getLocationOnScreen();
                // Moves the point to one pixel below the button's bottom edge. For a button at
                // screen (100, 50) that is 24 pixels high, the popup origin becomes (100, 75).
                // That point is then converted to frame coordinates, because show expects a
                // position relative to the invoker.
                pt.translate(0,m_Instance.m_ReopenBtn.getHeight()+1);
                SwingUtilities.convertPointFromScreen(pt,m_Instance);
                m_PopUpMenu.show(m_Instance, (int)pt.getX(), (int)pt.getY());
            } else {
                // Reached when the closed list is empty or the size setting is zero. The button
                // disables itself until pv_RefreshActivityOfReopenPgm computes its state again.
                Toolkit.getDefaultToolkit().beep();
                this.setEnabled(false);
            }
        }
    }

    /**
     * Backs the reopen submenu of the File menu. Its own actionPerformed does nothing; the JMenu
     * built around it holds one ActionReOuvrirProgramme per closed program, filled by
     * pv_ChargerListeFichiersRecents.
     */
    static class ActionPgmReOuvrir extends aActionMenuItem {
        private JMenu m_Menu;

        ActionPgmReOuvrir(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            m_Menu=null;
            m_Menu = new JMenu(this);
        }

        public void actionPerformed(ActionEvent e) {
        }

        public JMenu getMenu() {
            return m_Menu;
        }
    }

    static class ActionPgmFermer extends aActionMenuItem {
        ActionPgmFermer(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        /**
         * Closes the program of the selected tab, which puts it on the closed list, so the reopen
         * menus are rebuilt next. The watched-variables panel then gets a null change event so it
         * redraws for the new selection.
         */
        public void actionPerformed(ActionEvent e) {
            m_Instance.pv_CloseProgram(m_Instance.getInfosPgmCourant());
            m_Instance.pv_ChargerListeFichiersRecents();
            m_Instance.m_PanInfosDeb.m_PanelSuiviVar.stateChanged(null);
        }
    }

    static class ActionPgmAddSuivi extends aActionMenuItem {
        ActionPgmAddSuivi(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // The selected program's inner tab index decides which panel handles the request: 0
            // PanelSource, 1 PanelVariables, 2 PanelMLD, 3 PanelObjGra, 4 PanelMotRes. Any other
            // index does nothing.
            JTabbedPane PanePgm = (JTabbedPane) m_Instance.m_PanPgms.m_TabPgms.getSelectedComponent();

            int Index = PanePgm.getSelectedIndex();
            if (Index == 0)
                ((PanelSource) PanePgm.getComponentAt(Index)).addSuiviAction(null);
            else if (Index == 1)
                ((PanelVariables) PanePgm.getComponentAt(Index)).addSuiviAction();
            else if (Index == 2)
                ((PanelMLD) PanePgm.getComponentAt(Index)).addSuiviAction();
            else if (Index == 3)
                ((PanelObjGra) PanePgm.getComponentAt(Index)).addSuiviAction();
            else if (Index == 4)
                ((PanelMotRes) PanePgm.getComponentAt(Index)).addSuiviAction();
        }
    }

    /**
     * Adds a breakpoint at the caret of the active source under a wait cursor. As a ChangeListener
     * on both levels of tabbed panes, it keeps its enabled state in line with the visible tab.
     */
    static class ActionPgmSetBreakPoint extends aActionMenuItem implements ChangeListener {
        ActionPgmSetBreakPoint(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            Cursor cur = m_Instance.getCursor();
            m_Instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            m_Instance.m_PanPgms.getActivePanelSource().addBreakPointAction();
            m_Instance.setCursor(cur);
        }

        public void stateChanged(ChangeEvent e) {
            // The event source is either an inner per-program pane, recognised because its parent
            // is the outer m_TabPgms, or the outer pane itself. For an inner pane its own selected
            // index is tested. For the outer pane the selected program's inner pane is examined,
            // and no selection disables the action. Only index 0, the source tab, can enable it,
            // and only while the session has a program and isCaretOnLigneAC is true.
            if (((JComponent) e.getSource()).getParent() == m_Instance.m_PanPgms.m_TabPgms) {
                if (((JTabbedPane) e.getSource()).getSelectedIndex() == 0)
                    this.setEnabled(!m_Instance.m_MainInfo.m_ParamSession.getProgram().equals("") && m_Instance.m_PanPgms.getActivePanelSource().isCaretOnLigneAC());
                else
                    this.setEnabled(false);
            } else {
                if (((JTabbedPane) e.getSource()).getSelectedComponent() == null)
                    this.setEnabled(false);
                else if (((JTabbedPane) ((JTabbedPane) e.getSource()).getSelectedComponent()).getSelectedIndex() == 0)
                    this.setEnabled(!m_Instance.m_MainInfo.m_ParamSession.getProgram().equals("") && m_Instance.m_PanPgms.getActivePanelSource().isCaretOnLigneAC());
                else
                    this.setEnabled(false);
            }
        }
    }

    /**
     * Removes the breakpoint at the caret of the active source under a wait cursor; counterpart of
     * ActionPgmSetBreakPoint.
     */
    static class ActionPgmDelBreakPoint extends aActionMenuItem implements ChangeListener {
        ActionPgmDelBreakPoint(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            Cursor cur = m_Instance.getCursor();
            m_Instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            m_Instance.m_PanPgms.getActivePanelSource().removeBreakPointAction();
            m_Instance.setCursor(cur);
        }

        public void stateChanged(ChangeEvent e) {
            // Same two-level tab test as for setting a breakpoint, but enabling requires the caret
            // to sit on an existing breakpoint (isCaretOnBreakpoint).
            if (((JComponent) e.getSource()).getParent() == m_Instance.m_PanPgms.m_TabPgms) {
                if (((JTabbedPane) e.getSource()).getSelectedIndex() == 0)
                    this.setEnabled(!m_Instance.m_MainInfo.m_ParamSession.getProgram().equals("") && m_Instance.m_PanPgms.getActivePanelSource().isCaretOnBreakpoint());
                else
                    this.setEnabled(false);
            } else {
                if (((JTabbedPane) e.getSource()).getSelectedComponent() == null)
                    this.setEnabled(false);
                else if (((JTabbedPane) ((JTabbedPane) e.getSource()).getSelectedComponent()).getSelectedIndex() == 0)
                    this.setEnabled(!m_Instance.m_MainInfo.m_ParamSession.getProgram().equals("") && m_Instance.m_PanPgms.getActivePanelSource().isCaretOnBreakpoint());
                else
                    this.setEnabled(false);
            }
        }
    }


    private static class ActionPgmAccessBpSuiv extends aActionMenuItem implements ChangeListener {
        ActionPgmAccessBpSuiv(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Jumps to the next breakpoint of the active source. When no source panel is active,
            // it beeps instead.
            PanelSource theSource=m_Instance.m_PanPgms.getActivePanelSource();
            if(theSource!=null)
                theSource.setBreakpointNext();
            else
                Toolkit.getDefaultToolkit().beep();
        }

        public void stateChanged(ChangeEvent e) {
            // Same two-level tab test as the breakpoint actions. On the source tab it is enabled
            // only while the session has a program and the active source has breakpoints.
            if (((JComponent) e.getSource()).getParent() == m_Instance.m_PanPgms.m_TabPgms) {
                if (((JTabbedPane) e.getSource()).getSelectedIndex() == 0)
                    this.setEnabled(!m_Instance.m_MainInfo.m_ParamSession.getProgram().equals("") && m_Instance.m_PanPgms.getActivePanelSource().hasBreakpoints());
                else
                    this.setEnabled(false);
            } else {
                if (((JTabbedPane) e.getSource()).getSelectedComponent() == null)
                    this.setEnabled(false);
                else if (((JTabbedPane) ((JTabbedPane) e.getSource()).getSelectedComponent()).getSelectedIndex() == 0)
                    this.setEnabled(!m_Instance.m_MainInfo.m_ParamSession.getProgram().equals("") && m_Instance.m_PanPgms.getActivePanelSource().hasBreakpoints());
                else
                    this.setEnabled(false);
            }
        }
    }

    private static class ActionPgmAccessBpPrec extends aActionMenuItem implements ChangeListener {
        ActionPgmAccessBpPrec(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Backward counterpart of ActionPgmAccessBpSuiv with the same enabling rule; beeps
            // when no source panel is active.
            PanelSource theSource=m_Instance.m_PanPgms.getActivePanelSource();
            if(theSource!=null)
                theSource.setBreakpointPrev();
            else
                Toolkit.getDefaultToolkit().beep();
        }

        public void stateChanged(ChangeEvent e) {
            if (((JComponent) e.getSource()).getParent() == m_Instance.m_PanPgms.m_TabPgms) {
                if (((JTabbedPane) e.getSource()).getSelectedIndex() == 0)
                    this.setEnabled(!m_Instance.m_MainInfo.m_ParamSession.getProgram().equals("") && m_Instance.m_PanPgms.getActivePanelSource().hasBreakpoints());
                else
                    this.setEnabled(false);
            } else {
                if (((JTabbedPane) e.getSource()).getSelectedComponent() == null)
                    this.setEnabled(false);
                else if (((JTabbedPane) ((JTabbedPane) e.getSource()).getSelectedComponent()).getSelectedIndex() == 0)
                    this.setEnabled(!m_Instance.m_MainInfo.m_ParamSession.getProgram().equals("") && m_Instance.m_PanPgms.getActivePanelSource().hasBreakpoints());
                else
                    this.setEnabled(false);
            }
        }
    }

    static class ActionPgmRechercher extends aActionMenuItem implements ChangeListener {
        ActionPgmRechercher(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        /**
         * Opens the find dialog. Its stateChanged keeps the dialog bound to the editor of
         * whichever source tab is visible.
         */
        public void actionPerformed(ActionEvent e) {
            m_Instance.m_FindDialog.initChercherText();
            m_Instance.m_FindDialog.show();
        }

        public void stateChanged(ChangeEvent e) {
            if (((JComponent) e.getSource()).getParent() == m_Instance.m_PanPgms.m_TabPgms) {
                // On the source tab, the dialog is re-bound to that tab's editor and shown again
                // if it is displayable. pv_CreateFindDialog disposes the dialog right after
                // creating it, so it is not displayable, and not popped up here, until the user
                // has opened it once. Leaving the source tab hides the dialog.
                if (((JTabbedPane) e.getSource()).getSelectedIndex() == 0) {
                    this.setEnabled(true);
                    if (m_Instance.m_FindDialog != null) {
                        m_Instance.m_FindDialog.setEditor(m_Instance.m_PanPgms.getActivePanelSource().m_Editor);
                        if (m_Instance.m_FindDialog.isDisplayable())
                            m_Instance.m_FindDialog.show();
                    }
                } else {
                    this.setEnabled(false);
                    if (m_Instance.m_FindDialog != null)
                        m_Instance.m_FindDialog.hide();
                }
            } else {
                // Outer-pane event: the same decision is taken on the selected program's inner
                // pane. With no program selected, the action is only disabled and the dialog is
                // left as it is.
                if (((JTabbedPane) e.getSource()).getSelectedComponent() == null)
                    this.setEnabled(false);
                else if (((JTabbedPane) ((JTabbedPane) e.getSource()).getSelectedComponent()).getSelectedIndex() == 0) {
                    this.setEnabled(true);
                    if (m_Instance.m_FindDialog != null) {
                        m_Instance.m_FindDialog.setEditor(m_Instance.m_PanPgms.getActivePanelSource().m_Editor);
                        if (m_Instance.m_FindDialog.isDisplayable())
                            m_Instance.m_FindDialog.show();
                    }
                } else {
                    this.setEnabled(false);
                    if (m_Instance.m_FindDialog != null)
                        m_Instance.m_FindDialog.hide();
                }
            }
        }
    }

    /**
     * One class serves both find-next and find-previous; the instance built with searchUp true
     * searches backwards. Enabling follows FindDialog.checkEnable on the source tab, and
     * caretUpdate checks it again on each caret event it receives.
     */
    public static class ActionPgmRechSuivant extends aActionMenuItem implements ChangeListener, CaretListener {
        public boolean searchUp=false;

        ActionPgmRechSuivant(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc, boolean searchUp) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            this.searchUp=searchUp;
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // The dialog is bound to the active editor first, because the user may have changed
            // tabs since the last search. The search then runs in the direction given by searchUp.
            m_Instance.m_FindDialog.setEditor(m_Instance.m_PanPgms.getActivePanelSource().m_Editor);
            m_Instance.m_FindDialog.initChercherText();
            m_Instance.m_FindDialog.find(searchUp,true);
        }

        public void stateChanged(ChangeEvent e) {
            if (((JComponent) e.getSource()).getParent() == m_Instance.m_PanPgms.m_TabPgms) {
                if (((JTabbedPane) e.getSource()).getSelectedIndex() == 0)
                    this.setEnabled(m_Instance.m_FindDialog.checkEnable());
                else
                    this.setEnabled(false);
            } else {
                if (((JTabbedPane) e.getSource()).getSelectedComponent() == null)
                    this.setEnabled(false);
                else if (((JTabbedPane) ((JTabbedPane) e.getSource()).getSelectedComponent()).getSelectedIndex() == 0)
                    this.setEnabled(m_Instance.m_FindDialog.checkEnable());
                else
                    this.setEnabled(false);
            }
        }

        public void caretUpdate(CaretEvent e) {
            this.setEnabled(m_Instance.m_FindDialog.checkEnable());
        }
    }

    static class ActionExecParam extends aActionMenuItem {
        ActionExecParam(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Opens the execution-parameter dialog on the current session parameters. It is
            // enabled once a session has a program.
            DialogParamExecution.execDialogParamExecution(m_Instance.m_MainInfo.m_ParamSession);
        }
    }

    static class ActionExecDemarrer extends aActionMenuItem {
        ActionExecDemarrer(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // The UI is switched to IHM_INHIBEE and applied before the engine is asked to start.
            // Every control therefore stays disabled until execStateChange reports the real state.
            m_Instance.m_EtatIHM = ExecState.IHM_INHIBEE;
            m_Instance.pv_AppliquerEtatIHM();
            m_Instance.m_IHMComm.demarrer();
        }
    }

    static class ActionExecArreter extends aActionMenuItem {
        ActionExecArreter(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Hides the execution pointer, blocks the UI, then asks the engine to stop under a
            // wait cursor. The previous cursor is restored afterwards.
            m_Instance.pv_LibererPointeurDebug();
            m_Instance.m_EtatIHM = ExecState.IHM_INHIBEE;
            m_Instance.pv_AppliquerEtatIHM();

            Cursor cur = m_Instance.getCursor();
            m_Instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            m_Instance.m_IHMComm.arreter();
            m_Instance.setCursor(cur);
        }
    }

    static class ActionExecSuspendre extends aActionMenuItem {
        ActionExecSuspendre(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // suspendre tells whether the request was accepted. When it is accepted,
            // m_SuspensionEnCours keeps Suspend disabled while the state is still reported as
            // running, until the suspended or stopped state clears the flag in
            // pv_AppliquerEtatIHM. When it is refused, the action stays enabled and beeps.
            m_Instance.m_SuspensionEnCours = m_Instance.m_IHMComm.suspendre();
            this.setEnabled(!m_Instance.m_SuspensionEnCours);
            if(!m_Instance.m_SuspensionEnCours)Toolkit.getDefaultToolkit().beep();
        }
    }

    static class ActionExecReprendre extends aActionMenuItem {
        ActionExecReprendre(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Resume and the stepping commands (pasApas, pasApasApprofondi, sortirDuContexte)
            // share one pattern. They clear the pointer on the old line, block the UI, then send
            // the command. The new position arrives later through stackVAStateChanged.
            m_Instance.pv_LibererPointeurDebug();
            m_Instance.m_EtatIHM = ExecState.IHM_INHIBEE;
            m_Instance.pv_AppliquerEtatIHM();
            m_Instance.m_IHMComm.reprendre();
        }
    }

    static class ActionExecPasAPas extends aActionMenuItem {
        ActionExecPasAPas(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            m_Instance.pv_LibererPointeurDebug();
            m_Instance.m_EtatIHM = ExecState.IHM_INHIBEE;
            m_Instance.pv_AppliquerEtatIHM();
            // Same preparation as resume, then pasApas.
            m_Instance.m_IHMComm.pasApas();
        }
    }    

    static class ActionExecPasAPasApprof extends aActionMenuItem {
        ActionExecPasAPasApprof(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            m_Instance.pv_LibererPointeurDebug();
            m_Instance.m_EtatIHM = ExecState.IHM_INHIBEE;
            m_Instance.pv_AppliquerEtatIHM();
            // Same preparation as resume, then pasApasApprofondi.
            m_Instance.m_IHMComm.pasApasApprofondi();
        }
    }

    static class ActionExecSortirContexte extends aActionMenuItem {
        ActionExecSortirContexte(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            m_Instance.pv_LibererPointeurDebug();
            m_Instance.m_EtatIHM = ExecState.IHM_INHIBEE;
            m_Instance.pv_AppliquerEtatIHM();
            // Same preparation as resume, then sortirDuContexte.
            m_Instance.m_IHMComm.sortirDuContexte();
        }
    }

    static class ActionExecJusquAuCurseur extends aActionMenuItem {
        ActionExecJusquAuCurseur(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            PanelSource panelSrc = m_Instance.m_PanPgms.getActivePanelSource();
            // Runs only when a source is active and the caret is on a line accepted by
            // isCaretOnLigneAC; otherwise it beeps. The engine receives the object file name of
            // the selected program and the caret's current line.
            if (panelSrc != null && panelSrc.isCaretOnLigneAC()) {
                m_Instance.pv_LibererPointeurDebug();
                m_Instance.m_EtatIHM = ExecState.IHM_INHIBEE;
                m_Instance.pv_AppliquerEtatIHM();
                m_Instance.m_IHMComm.jusquAuCurseur(m_Instance.getInfosPgmCourant().getNomFicObj(), panelSrc.getCurrentLine());
            } else
                Toolkit.getDefaultToolkit().beep();
        }
    }

    static class ActionDebOuvrirExe extends aActionMenuItem {
        ActionDebOuvrirExe(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            // Flow: choose the file, then close the current session; a Cancel in its save prompt
            // (code 2) abandons everything. The session is then initialised from the file's path
            // and name. Next it either restores the stored workspace or, on a first visit, loads
            // the program's own source and records directories. Both paths end by adding the
            // project to the recent list and refreshing the menus and UI state.
            if (DialogOpenExe.execDialogOpenExe(m_Instance.m_MainInfo.m_ParamDebogueur.m_JavaToCIntf)) {
                if(m_Instance.pv_CloseSession()!=2){
                    if(m_Instance.m_MainInfo.m_ParamSession.initSession(m_Instance,DialogOpenExe.getSelectedFile(),
                            m_Instance.pv_GetNomPgmFromFile(DialogOpenExe.getSelectedFile()),
                            m_Instance.pv_GetPathFromFile(DialogOpenExe.getSelectedFile()))){
                        m_Instance.m_MainInfo.m_ParamSession.setPackage(DialogOpenExe.getAdeliaPackage());
                        m_Instance.m_MainInfo.m_ParamSession.setPackagePath(DialogOpenExe.getAdeliaPackagePath());

                        // projectWorkspaceExist chooses between restoring a stored workspace and a
                        // fresh setup. pv_ChargerEnvDebug itself enables Parameters and Start when
                        // the workspace has a run directory.
                        if (m_Instance.m_MainInfo.m_ParamSession.projectWorkspaceExist()) {
                            // il existe des infos stockees pour le projet en cours
                            m_Instance.pv_ChargerEnvDebug();
                        } else {
                            // aucune info stockee pour le projet en cours
                            if (DialogOpenExe.isAdeliaExecutable())
                                m_Instance.pv_ChargerPgm(DialogOpenExe.getCurrentDirectory(),DialogOpenExe.getSelectedFile());

                            // Fresh setup: the executable's folder becomes the session's and the
                            // debugger's run directory. The starting path prefers the package
                            // path; when that path is empty, the starting path is the executable's
                            // folder.
                            m_Instance.m_MainInfo.m_ParamSession.setRepExe(DialogOpenExe.getCurrentDirectory());
                            if(m_Instance.m_MainInfo.m_ParamSession.getPackagePath().length()!=0)
                                m_Instance.m_MainInfo.m_ParamSession.setStartingPath(m_Instance.m_MainInfo.m_ParamSession.getPackagePath());
                            else
                                m_Instance.m_MainInfo.m_ParamSession.setStartingPath(DialogOpenExe.getCurrentDirectory());

                            m_Instance.m_MainInfo.m_ParamDebogueur.setRepExe(DialogOpenExe.getCurrentDirectory());
                            m_Instance.m_ActionExecParam.setEnabled(true);
                            m_Instance.m_ActionDebFermerSession.setEnabled(true);
                            m_Instance.m_ActionExecDemarrer.setEnabled(true);
                        }
                        m_Instance.m_MainInfo.addProject(getInstance().m_MainInfo.m_ParamSession.getProgram());
                        m_Instance.pv_ChargerListeFichiersRecents();
                        m_Instance.pv_AppliquerEtatIHM();
                    }
                }
            }
        }
    }

    static class ActionDebAttachProcess extends aActionMenuItem {
        ActionDebAttachProcess(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // The && chain stops at the first failure: attach dialog cancelled, session close
            // cancelled (code 2), or initSession refused. Nothing after it runs in those cases.
            if (DialogProcessAttach.execDialogProcessAttach(m_Instance.m_MainInfo.m_ParamDebogueur.m_JavaToCIntf) &&
                    (m_Instance.pv_CloseSession()!=2) &&
                    m_Instance.m_MainInfo.m_ParamSession.initSession(m_Instance,DialogProcessAttach.m_processFullName,
                                                       m_Instance.pv_GetNomPgmFromFile(DialogProcessAttach.m_processFullName),
                                                       m_Instance.pv_GetPathFromFile(DialogProcessAttach.m_processFullName))) {
                // attachToTransmit is set in both branches below, so the attach request follows
                // either a restored workspace or a fresh setup.
                boolean attachToTransmit=false;

                m_Instance.m_ActionExecParam.setEnabled(true);
                m_Instance.m_ActionDebFermerSession.setEnabled(true);

                if(m_Instance.m_MainInfo.m_ParamSession.projectWorkspaceExist()){
                    // il existe des infos stockees pour le projet en cours
                    m_Instance.pv_ChargerEnvDebug();
                    attachToTransmit=true;
                }
                else
                {
                    // aucune info stockee pour le projet en cours
                    if(DialogProcessAttach.m_AdeliaProgram)
                        m_Instance.pv_ChargerPgm(m_Instance.pv_GetPathFromFile(DialogProcessAttach.m_processFullName),DialogProcessAttach.m_processFullName);

                    m_Instance.m_MainInfo.m_ParamSession.setRepExe(m_Instance.pv_GetPathFromFile(DialogProcessAttach.m_processFullName));
                    m_Instance.m_MainInfo.m_ParamDebogueur.setRepExe(m_Instance.pv_GetPathFromFile(DialogProcessAttach.m_processFullName));
                    m_Instance.m_ActionExecParam.setEnabled(true);
                    m_Instance.m_ActionExecDemarrer.setEnabled(true);
                    attachToTransmit=true;
                }

                m_Instance.m_MainInfo.addProject(getInstance().m_MainInfo.m_ParamSession.getProgram());
                m_Instance.pv_ChargerListeFichiersRecents();
                m_Instance.pv_AppliquerEtatIHM();

                if(attachToTransmit){
                    // The attach request is sent last, after the menus are refreshed. The UI is
                    // blocked so that the engine's next state report decides what becomes enabled.
                    Cursor cur = m_Instance.getCursor();
                    m_Instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    m_Instance.m_EtatIHM = ExecState.IHM_INHIBEE;
                    m_Instance.pv_AppliquerEtatIHM();
                    m_Instance.m_IHMComm.attacher(DialogProcessAttach.m_processId);
                    m_Instance.setCursor(cur);
                }
            }
        }
    }

    static class ActionDebAttachWebProcess extends aActionMenuItem {
        ActionDebAttachWebProcess(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            if (DialogWebAttach.execDialogWebAttach(m_Instance.m_MainInfo.m_ParamDebogueur.m_JavaToCIntf) &&
                (m_Instance.pv_CloseSession()!=2)) {

                // The program file is placed in the user's home directory: with home /home/u and
                // program Prog, the path is /home/u/Prog.class. The same home directory serves as
                // the session path below.
                String programFile=System.getProperty("user.home")+File.separator+DialogWebAttach.m_AdeliaProgram+".class";

                if(m_Instance.m_MainInfo.m_ParamSession.initSession(m_Instance,programFile,
                        DialogWebAttach.m_AdeliaProgram,System.getProperty("user.home"))) {

                    boolean attachToTransmit=false;

                    m_Instance.m_ActionExecParam.setEnabled(true);
                    m_Instance.m_ActionDebFermerSession.setEnabled(true);

                    if(m_Instance.m_MainInfo.m_ParamSession.projectWorkspaceExist()){
                        // il existe des infos stockees pour le projet en cours
                        m_Instance.pv_ChargerEnvDebug();
                        attachToTransmit=true;
                    }
                    else {
                        // aucune info stockee pour le projet en cours
                        m_Instance.pv_ChargerPgm(System.getProperty("user.home"),programFile);


                        m_Instance.m_MainInfo.m_ParamSession.setRepExe(System.getProperty("user.home"));
                        m_Instance.m_MainInfo.m_ParamDebogueur.setRepExe(System.getProperty("user.home"));
                        m_Instance.m_ActionExecParam.setEnabled(true);
                        m_Instance.m_ActionExecDemarrer.setEnabled(true);
                        attachToTransmit=true;
                    }

                    m_Instance.m_MainInfo.addProject(getInstance().m_MainInfo.m_ParamSession.getProgram());
                    m_Instance.pv_ChargerListeFichiersRecents();
                    m_Instance.pv_AppliquerEtatIHM();

                    if(attachToTransmit){
                        Cursor cur = m_Instance.getCursor();
                        m_Instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        m_Instance.m_EtatIHM = ExecState.IHM_INHIBEE;
                        m_Instance.pv_AppliquerEtatIHM();
                        // attacher receives the VM and the session id chosen in the web attach
                        // dialog.
                        m_Instance.m_IHMComm.attacher(DialogWebAttach.m_VM,DialogWebAttach.m_SessionId);
                        m_Instance.setCursor(cur);
                    }
                }
            }
        }
    }

    static class ActionDebFermerSession extends aActionMenuItem {
        ActionDebFermerSession(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Closes the session under a wait cursor; the result of the save prompt is not
            // checked. The action then disables itself, though the following pv_AppliquerEtatIHM
            // enables it again in the stopped state while a session program remains.
            Cursor cur = m_Instance.getCursor();
            m_Instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            m_Instance.pv_CloseSession();
            m_Instance.setCursor(cur);

            this.setEnabled(false);
            m_Instance.pv_ChargerListeFichiersRecents();
            m_Instance.pv_AppliquerEtatIHM();
        }
    }

    static class ActionDebConfig extends aActionMenuItem {
        ActionDebConfig(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
        }

        public void actionPerformed(ActionEvent e) {
            // The result bits map to refreshes: 0x1 indentation style, 0x10 block style, 0x20
            // refreshPgmsLigneACStyle, 0x40 refreshPgmsLigneSCStyle, 0x80 background colour, 0x100
            // reset of the watch model, 0x200 rebuild of the recent menus, 0x1000 resend of the
            // monitoring flag. For example, 0x201 refreshes indentation and rebuilds the recent
            // lists.
            int res = DialogConfig.execDialogConfig(m_Instance.m_MainInfo.m_ParamDebogueur);
            // res est un masque des rafraichissements a effectuer
            if (res != 0) {
                if ((res & 0x1) != 0)
                    m_Instance.m_PanPgms.refreshPgmsIndentStyle();
                if ((res & 0x80) != 0)
                    m_Instance.m_PanPgms.refreshPgmsCoulFond();
                if ((res & 0x10) != 0)
                    m_Instance.m_PanPgms.refreshPgmsBlocStyle();
                if ((res & 0x20) != 0)
                    m_Instance.m_PanPgms.refreshPgmsLigneACStyle();
                if ((res & 0x40) != 0)
                    m_Instance.m_PanPgms.refreshPgmsLigneSCStyle();
                if ((res & 0x100) != 0)
                    m_Instance.m_PanInfosDeb.m_PanelSuiviVar.m_VarL4GModel.resetData();
                if ((res & 0x200) != 0)
                    m_Instance.pv_ChargerListeFichiersRecents();
                if ((res & 0x1000) != 0)
                    m_Instance.pv_updateMonitoring();
            }
        }
    }

    static class ActionDebQuitter extends aActionMenuItem {
        ActionDebQuitter(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
        }

        public void actionPerformed(ActionEvent e) {
            // With a new, never-saved workspace, quitting goes through pv_CloseSession, whose
            // Cancel (result 2) stops the quit. Otherwise a yes/no confirmation is asked; on yes
            // the session is closed without looking at its result, and the frame is disposed.
            // dispose then applies its own save logic to whatever session remains.
            if (m_Instance.m_MainInfo.m_ParamSession != null && !m_Instance.m_MainInfo.m_ParamSession.getProgram().equals("")
                    && m_Instance.m_MainInfo.m_ParamSession.m_NewWorkspace) {
                if(m_Instance.pv_CloseSession()!=2)
                    m_Instance.dispose();
            } else {
                if (JOptionPane.showConfirmDialog(m_Instance, MainInfo.m_ResMgr.getString("162"), MainInfo.m_ResMgr.getString("161"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    m_Instance.pv_CloseSession();
                    m_Instance.dispose();
                }
            }
        }
    }

    static class ActionVoirMessages extends aActionMenuItem {
        /**
         * Holds the Options check box, so the frame's componentShown and componentHidden can keep
         * it selected exactly while the message dialog is visible.
         */
        AbstractButton m_BtnAction;

        ActionVoirMessages(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
        }

        public void actionPerformed(ActionEvent e) {
            // The check box's new selection decides between showing and hiding the message dialog.
            if (((JCheckBoxMenuItem) e.getSource()).isSelected())
                m_Instance.m_DlgMsg.show();
            else
                m_Instance.m_DlgMsg.hide();
        }
    }

    static class ActionAideGen extends aActionMenuItem {
        ActionAideGen(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
        }

        public void actionPerformed(ActionEvent e) {
            // The French help page is chosen when the default locale's language is fr (ignoring
            // case), the English page otherwise; m_Bc opens it.
            if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
                m_Bc.displayURL("le_debogueur_visual_web.htm");
            else
                m_Bc.displayURL("the_visual_adelia_debugger.htm");
        }
    }

    static class ActionAideFen extends aActionMenuItem {
        ActionAideFen(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
        }

        public void actionPerformed(ActionEvent e) {
            // Same locale rule, for the help page about the debugger window.
            if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
                m_Bc.displayURL("fenetre_du_debogueur_visual_web.htm");
            else
                m_Bc.displayURL("the_visual_adelia_debugger_window.htm");
        }
    }

    static class ActionAideAPropos extends aActionMenuItem {
        ActionAideAPropos(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
        }

        public void actionPerformed(ActionEvent e) {
            // Shows the about box with resource strings 46 and 47 and the debugger icon.
            new DlgBoxAbout(m_Instance, MainInfo.m_ResMgr.getString("46"), MainInfo.m_ResMgr.getString("47"), "com/quasato/adelia/debugger/gui/iconDebugger.gif");
        }
    }

    static class ActionForcerGC extends aActionMenuItem {
        ActionForcerGC(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
        }
        public void actionPerformed(ActionEvent e) {
            Cursor cur = m_Instance.getCursor();
		    m_Instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Only a request to the JVM; the wait cursor covers the call and the previous cursor
            // is restored afterwards.
            System.gc();

            m_Instance.setCursor(cur);
        }
    }

    static class ActionOuvrirProjetRecent extends aActionMenuItem {
        String execFile;
        ActionOuvrirProjetRecent(String execFile) {
            // The menu label is the text after the last file separator, so /home/u/app/Prog.class
            // shows as Prog.class. The full path is kept in execFile and passed as the second
            // argument.
            super(execFile.substring(execFile.lastIndexOf(System.getProperty("file.separator").charAt(0))+1), execFile);
            this.execFile=execFile;
        }

        public void actionPerformed(ActionEvent e) {
            String pathProgram=m_Instance.pv_GetPathFromFile(execFile);
            String nomProgram=m_Instance.pv_GetNomPgmFromFile(execFile);

            // Reopens a recent project like ActionDebOuvrirExe, without a file dialog. A Cancel in
            // the current session's save prompt (code 2), or a refused initSession, leaves
            // everything unchanged.
            if((m_Instance.pv_CloseSession()!=2) &&
                    m_Instance.m_MainInfo.m_ParamSession.initSession(m_Instance,execFile,nomProgram,pathProgram)){
                // The package name and path are recomputed from the stored executable path,
                // because no dialog filled them this time.
                DialogOpenExe.initAdeliaData(execFile,m_Instance.m_MainInfo.m_ParamDebogueur.m_JavaToCIntf);
                m_Instance.m_MainInfo.m_ParamSession.setPackage(DialogOpenExe.getAdeliaPackage());
                m_Instance.m_MainInfo.m_ParamSession.setPackagePath(DialogOpenExe.getAdeliaPackagePath());

                if (m_Instance.m_MainInfo.m_ParamSession.projectWorkspaceExist()) {
                    // il existe des infos stockees pour le projet en cours
                    m_Instance.pv_ChargerEnvDebug();
                } else {
                    // aucune info stockee pour le projet en cours
                    if(DialogOpenExe.isAdeliaExecutable())
                        m_Instance.pv_ChargerPgm(pathProgram, execFile);

                    m_Instance.m_MainInfo.m_ParamSession.setRepExe(pathProgram);

                    if(m_Instance.m_MainInfo.m_ParamSession.getPackagePath().length()!=0)
                        m_Instance.m_MainInfo.m_ParamSession.setStartingPath(m_Instance.m_MainInfo.m_ParamSession.getPackagePath());
                    else
                        m_Instance.m_MainInfo.m_ParamSession.setStartingPath(pathProgram);

                    m_Instance.m_MainInfo.m_ParamDebogueur.setRepExe(pathProgram);
                    m_Instance.m_ActionExecParam.setEnabled(true);
                    m_Instance.m_ActionDebFermerSession.setEnabled(true);
                    m_Instance.m_ActionExecDemarrer.setEnabled(true);
                }
                m_Instance.m_MainInfo.addProject(getInstance().m_MainInfo.m_ParamSession.getProgram());
                m_Instance.pv_ChargerListeFichiersRecents();
                m_Instance.pv_AppliquerEtatIHM();
            }
        }
    }

    static class ActionReOuvrirProgramme extends aActionMenuItem {
        String fid;

        ActionReOuvrirProgramme(String IdName, String Fid) {
            super(IdName, Fid);
            fid=Fid;
        }

        public void actionPerformed(ActionEvent e) {
            // Does nothing when a program of that name is already open; pv_IsPgmLoaded has shown
            // its notice in that case.
            if(!m_Instance.pv_IsPgmLoaded(m_Instance.pv_GetNomPgmFromFile(fid))){
                InfosPgm infosPgm;
                // A successful load also removes the program from the closed list inside
                // pv_OpenFileInDebugger, and the menu rebuild reflects that. A failed load is
                // reported with resource 256 and the path.
                infosPgm=m_Instance.pv_OpenFileInDebugger(new File(fid),m_Instance.pv_GetPathFromFile(fid));
                if (infosPgm != null) {
                    m_Instance.m_PanPgms.showPgmSrc(infosPgm);
                    m_Instance.pv_ChargerListeFichiersRecents();
                } else
                    m_Instance.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("256", fid));
            }
        }
    }

    // Factory pour accéder aux fonctionnalités d'ouverture de lien dans une page web
    static BrowserControl m_Bc = new BrowserControl(1);

    // Actions de menu
    // Menu Fichier
    AbstractAction m_ActionDebOuvrirExe;
    AbstractAction m_ActionDebAttachProcess;
    AbstractAction m_ActionDebAttachWebProcess;
    AbstractAction m_ActionDebFermerSession;
    AbstractAction m_ActionDebConfig;
    AbstractAction m_ActionDebQuitter;
    /**
     * True only after the stopped state was applied or autoriserPorteDeSortie allowed quitting.
     * While it is false, windowClosing beeps instead of quitting.
     */
    boolean m_QuitterPossible = false;    

    AbstractAction m_ActionPgmOuvrir;
    ActionPgmReOuvrir m_ActionPgmReOuvrir;
    /**
     * Kept so the reopen popup can be placed right under this button.
     */
    JButton m_ReopenBtn;
    AbstractAction m_ActionBoutonPgmReOuvrir;
    AbstractAction m_ActionPgmFermer;

    // Menu Source
    AbstractAction m_ActionPgmAddSuivi;
    AbstractAction m_ActionPgmSetBreakPoint;
    AbstractAction m_ActionPgmDelBreakPoint;
    AbstractAction m_ActionPgmAccessBpSuiv;
    AbstractAction m_ActionPgmAccessBpPrec;
    AbstractAction m_ActionPgmRechercher;
    AbstractAction m_ActionPgmRechSuivant;
    AbstractAction m_ActionPgmRechPrecedent;

    // Menu Exécution
    AbstractAction m_ActionExecParam;
    AbstractAction m_ActionExecDemarrer;
    AbstractAction m_ActionExecArreter;
    AbstractAction m_ActionExecSuspendre;
    AbstractAction m_ActionExecReprendre;
    AbstractAction m_ActionExecPasAPas;
    AbstractAction m_ActionExecPasAPasApprof;
    AbstractAction m_ActionExecSortirContexte;
    AbstractAction m_ActionExecJusquAuCurseur;

    // Menu options
    AbstractAction m_ActionVoirMessages;

    // Menu Aide
    AbstractAction m_ActionAideGen;
    AbstractAction m_ActionAideFen;
    AbstractAction m_ActionAideAPropos;
    AbstractAction m_ActionForcerGC;

    // Liste des actions pour les projets récents
    Vector m_ActionOuvrirProjetRecent;

    /**
     * Kept as a field because pv_ChargerListeFichiersRecents removes and refills the part of this
     * menu after the Quit item.
     */
    JMenu jMenuFichier;

    MainInfo m_MainInfo;
    PanelPgms m_PanPgms;
    PanelInfosDeb m_PanInfosDeb;
    JSplitPane m_SplitP;

    DialogMsg m_DlgMsg = null;

    /**
     * Created and immediately disposed at start-up by pv_CreateFindDialog, then shown on demand.
     */
    FindDialog m_FindDialog;

    int m_NumCtxt = -1;

    InterfaceIHMComm m_IHMComm; // Objet assurant le lien avec le moteur d'execution
    /**
     * Object file name of the program currently showing the execution pointer, or null.
     * pv_LibererPointeurDebug uses it to hide that pointer.
     */
    String m_FicObjPgmSuspendu = null;

    /**
     * True between an accepted suspend request and the next suspended or stopped state.
     */
    boolean m_SuspensionEnCours = false;

    /**
     * Current UI state, one of the ExecState IHM_ constants. The action classes set it before
     * sending a command, and execStateChange sets it from the engine's reports.
     */
    int m_EtatIHM;

    /** Construit le cadre principal du debogueur. */
    public MainFrame() {
        // Published before MainInfo is built, since MainInfo receives this frame and the action
        // objects reach the frame only through m_Instance.
        m_Instance = this;

        m_ActionOuvrirProjetRecent = new Vector(0);

        // A NoClassDefFoundError while building MainInfo ends the program with exit code -1 after
        // an error box. On a JVM whose major version is below 1.4, a four-part message is shown;
        // otherwise the error's own message. Any other exception likewise shows resource 321 with
        // its message and exits with -1.
        try {
            m_MainInfo = new MainInfo(this);
        } catch (java.lang.NoClassDefFoundError e) {
            ResLocalisationMgr m_ResMgr = new ResLocalisationMgr();

            if (VisualJVM.getMajorVersionNumber() < 1.4) {
                Object[] tabMsg = {
                    m_ResMgr.getString("299"),
                    m_ResMgr.getString("300"),
                    m_ResMgr.getString("301"),
                    m_ResMgr.getString("302")
                };

                JOptionPane.showMessageDialog(this, tabMsg, m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, e.getMessage(), m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
            }
            System.exit(-1);
        } catch (Exception e) {
            ResLocalisationMgr m_ResMgr = new ResLocalisationMgr();

            Object[] message = {
                m_ResMgr.getString("321"), e.getMessage()
            };

            JOptionPane.showMessageDialog(this, message, m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);

            System.exit(-1);
        }

        // Chargement des mots réservés
        m_MainInfo.m_ParserMotsRes.loadFile();

        // Construction du lien avec le moteur d'exécution
        m_IHMComm = new InterfaceIHMComm(m_MainInfo);

        // The frame listens to the message dialog so that the Options check box follows the
        // dialog's visibility.
        m_DlgMsg = new DialogMsg();
        m_DlgMsg.addComponentListener(this);

        // Construction des objets représentant les actions de menu
        // Menu Fichier
        m_ActionDebOuvrirExe = new ActionDebOuvrirExe("5", null, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK), null);
        // Each action gets a resource id for its text, an optional icon path, an optional
        // accelerator and an optional resource id for its short description.
        m_ActionDebAttachProcess = new ActionDebAttachProcess("6", null, KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK), null);
        m_ActionDebAttachWebProcess = new ActionDebAttachWebProcess("325", null, KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK), null);
        m_ActionDebFermerSession = new ActionDebFermerSession("200", null, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK), null);
        m_ActionDebConfig = new ActionDebConfig("8", null, null, null);
        m_ActionDebQuitter = new ActionDebQuitter("9", null, null, null);

        m_ActionPgmOuvrir = new ActionPgmOuvrir("10", "com/quasato/adelia/debugger/gui/pgmOuvrir.gif", KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK), "25");
        m_ActionPgmReOuvrir = new ActionPgmReOuvrir("292", "com/quasato/adelia/debugger/gui/pgmReouvrir.gif", null, "292");
        m_ActionBoutonPgmReOuvrir = new ActionBoutonPgmReOuvrir("292", "com/quasato/adelia/debugger/gui/pgmReouvrirBtn.gif", null, "292");

        m_ActionPgmFermer = new ActionPgmFermer("11", "com/quasato/adelia/debugger/gui/pgmFermer.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_MASK), "26");

        // Menu Source
        m_ActionPgmAddSuivi = new ActionPgmAddSuivi("12", "com/quasato/adelia/debugger/gui/pgmAjoutSuivi.gif", KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK), "27");
        m_ActionPgmSetBreakPoint = new ActionPgmSetBreakPoint("13", "com/quasato/adelia/debugger/gui/pgmADSbp.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "28");
        m_ActionPgmDelBreakPoint = new ActionPgmDelBreakPoint("183", "com/quasato/adelia/debugger/gui/pgmSbp.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.SHIFT_MASK), "185");
        m_ActionPgmAccessBpSuiv = new ActionPgmAccessBpSuiv("81", "com/quasato/adelia/debugger/gui/bpNext.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.CTRL_MASK), "270");
        m_ActionPgmAccessBpPrec = new ActionPgmAccessBpPrec("82", "com/quasato/adelia/debugger/gui/bpPrev.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.SHIFT_MASK + KeyEvent.CTRL_MASK), "271");
        m_ActionPgmRechercher = new ActionPgmRechercher("14", "com/quasato/adelia/debugger/gui/pgmRech.gif", KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK), "29");
        m_ActionPgmRechSuivant = new ActionPgmRechSuivant("15", "com/quasato/adelia/debugger/gui/pgmRechSuiv.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "30",false);
        // Find-previous reuses ActionPgmRechSuivant with searchUp set to true and Shift+F5.
        m_ActionPgmRechPrecedent = new ActionPgmRechSuivant("267", "com/quasato/adelia/debugger/gui/pgmRechPrec.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F5, KeyEvent.SHIFT_MASK), "269",true);

        // Menu Exécution
        m_ActionExecParam = new ActionExecParam("16", "com/quasato/adelia/debugger/gui/exeParam.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F7, KeyEvent.ALT_MASK), "31");
        // On utilise le raccourci de reprendre
        m_ActionExecDemarrer = new ActionExecDemarrer("17", "com/quasato/adelia/debugger/gui/exeDemarrer.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "32");
        m_ActionExecArreter = new ActionExecArreter("18", "com/quasato/adelia/debugger/gui/exeArreter.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F8, KeyEvent.SHIFT_MASK), "33");
        m_ActionExecSuspendre = new ActionExecSuspendre("19", "com/quasato/adelia/debugger/gui/exeSuspendre.gif", KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK), "34");
        // On utilise le raccourci de demarrer
        m_ActionExecReprendre = new ActionExecReprendre("20", "com/quasato/adelia/debugger/gui/exeReprendre.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "35");
        m_ActionExecPasAPas = new ActionExecPasAPas("21", "com/quasato/adelia/debugger/gui/exePasAPas.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), "36");
        m_ActionExecPasAPasApprof = new ActionExecPasAPasApprof("22", "com/quasato/adelia/debugger/gui/exePasAPasApprof.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0), "37");
        m_ActionExecSortirContexte = new ActionExecSortirContexte("23", "com/quasato/adelia/debugger/gui/exeSortirContexte.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F11, KeyEvent.SHIFT_MASK), "38");
        m_ActionExecJusquAuCurseur = new ActionExecJusquAuCurseur("24", "com/quasato/adelia/debugger/gui/exeJusqCurseur.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.CTRL_MASK), "39");

        //Menu Options
        m_ActionVoirMessages = new ActionVoirMessages("184", null, null, null);

        // Menu Aide
        m_ActionAideGen = new ActionAideGen("41", null, null, null);
        m_ActionAideFen = new ActionAideFen("44", "com/quasato/adelia/debugger/gui/aideDebugger.gif", null, "45");
        m_ActionAideAPropos = new ActionAideAPropos("43", null, null, null);
        m_ActionForcerGC = new ActionForcerGC("171", null, null, null);

        // Construction de la barre de menu
        pv_CreateMenuBar();

        // Construction de la barre d'outils
        pv_CreateToolBar();

        // Construction de la boite de dialogue de recherche
        pv_CreateFindDialog();

        // Construction des composants associés par le séparateur
        pv_CreateSplitComponents();

        // Positionnement de la boite du debogueur
        setBounds(m_MainInfo.m_ParamDebogueur.getXPos(),
                m_MainInfo.m_ParamDebogueur.getYPos(),
                m_MainInfo.m_ParamDebogueur.getDX(),
                m_MainInfo.m_ParamDebogueur.getDY());

        setTitle(MainInfo.m_ResMgr.getString("161"));

        // Titre et icone de la fenêtre
        setIconImage(new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/iconDebugger.gif")).getImage());

        // Evenement de fermeture de la fenetre
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE, the close box only reaches windowClosing, which decides
        // whether quitting is allowed.
        addWindowListener(this);

        // Gestion des états de l'IHM
        m_IHMComm.addExecStateListener(this);

        // Gestion des états de la pile
        m_IHMComm.addStackStateListener(this);

        // Gestion des programmes suspendus
        m_IHMComm.addSuspendedPgmListener(this);

        getContentPane().validate();

        // Gestion des touches fonctions F10 et F8
        getRootPane().registerKeyboardAction(this,"F10",KeyStroke.getKeyStroke(KeyEvent.VK_F10,0),JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // F10 is bound on the root pane, F8 only on the split pane, so F8 acts only while focus is
        // inside the split pane. Both arrive in actionPerformed, which tells them apart by their
        // command string.
        m_SplitP.registerKeyboardAction(this,"F8",KeyStroke.getKeyStroke(KeyEvent.VK_F8,0),JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /** Prépare la fermeture du cadre principal. */
    public void dispose() {

        // The engine is told first. Then the geometry of the frame, the message dialog and the
        // split pane is stored. The split ratio is the divider position over the usable height,
        // e.g. 413 / (600 − 10) = 0.7, and it is stored only while the split pane is visible.
        m_IHMComm.notifFermetureDebogueur();

        //Stockage de la localisation et de la taille de la fenetre dans les paramètres du dbg
        Rectangle rect = getBounds();
        m_MainInfo.m_ParamDebogueur.setXPos(rect.x);
        m_MainInfo.m_ParamDebogueur.setYPos(rect.y);
        m_MainInfo.m_ParamDebogueur.setDX(rect.width);
        m_MainInfo.m_ParamDebogueur.setDY(rect.height);

        // Coordonnees de la boite de dialogue des messages
        rect = m_DlgMsg.getBounds();
        m_MainInfo.m_ParamDebogueur.setXPosMsg(rect.x);
        m_MainInfo.m_ParamDebogueur.setYPosMsg(rect.y);
        m_MainInfo.m_ParamDebogueur.setDXMsg(rect.width);
        m_MainInfo.m_ParamDebogueur.setDYMsg(rect.height);

        // Coordonnees du split pane
        if (m_SplitP.isVisible())
            m_MainInfo.m_ParamDebogueur.setSplitRatio((double) m_SplitP.getDividerLocation() / (double) (m_SplitP.getHeight() - m_SplitP.getDividerSize()));

        // A named session is saved on the way out. An existing workspace is saved without asking.
        if (m_MainInfo.m_ParamSession != null && !m_MainInfo.m_ParamSession.getProgram().equals("")) {
            if (m_MainInfo.m_ParamSession.m_NewWorkspace) {
                Object[] parametres = {m_MainInfo.m_ParamSession.getProgram()};
                // For a new workspace the question has Yes, No and Cancel. Any answer other than
                // Yes, Cancel included, drops the project from the recent list, and the frame is
                // disposed regardless.
                if (JOptionPane.showConfirmDialog(this, MainInfo.m_ResMgr.getString("176", parametres), MainInfo.m_ResMgr.getString("161"), JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
                    m_MainInfo.m_ParamSession.setLstPgms(m_MainInfo.m_LstPgm.toArray());
                    m_MainInfo.m_ParamSession.writeParamSession();
                } else
                    m_MainInfo.removeLastProject();
            } else {
                m_MainInfo.m_ParamSession.setLstPgms(m_MainInfo.m_LstPgm.toArray());
                m_MainInfo.m_ParamSession.writeParamSession();
            }
        }

        // Written after the session step, so a dropped project is left out of the stored recent
        // list.
        m_MainInfo.setListeProjetsRecents();
        m_MainInfo.m_ParamDebogueur.writeParamDebogueur();
        super.dispose();
    } // dispose

    private static void pv_CreateActionItem(JMenu Menu, Action Act) {
        // Menu.add(Action) builds the item from the action. The accelerator is copied onto the
        // item so the shortcut is shown and active from the menu.
        JMenuItem tmp = Menu.add(Act);

        tmp.setAccelerator((KeyStroke) Act.getValue(Action.ACCELERATOR_KEY));
    } // pv_CreateActionItem

    private void pv_CreateMenuBar() {
        String texte;

        JMenuBar jMenuBar = new javax.swing.JMenuBar();

        // Menu File
        texte = m_MainInfo.m_ResMgr.getString("1");
        // The resource text carries an ampersand that marks the mnemonic; it is stripped from the
        // title and turned into the menu's mnemonic key. The other menus follow the same pattern.
        jMenuFichier = new javax.swing.JMenu(VisualMnemonic.suppressAmpersand(texte));
        jMenuFichier.setMnemonic(VisualMnemonic.extractMnemomic(texte));
        // ----------
        pv_CreateActionItem(jMenuFichier, m_ActionDebOuvrirExe);
        // Attaching to a process needs the native interface with its PSAPI support loaded. Without
        // it, the action starts disabled.
        m_ActionDebAttachProcess.setEnabled(m_MainInfo.m_ParamDebogueur.m_JavaToCIntf!=null && m_MainInfo.m_ParamDebogueur.m_JavaToCIntf.isPSAPILoaded());
        pv_CreateActionItem(jMenuFichier, m_ActionDebAttachProcess);
        pv_CreateActionItem(jMenuFichier, m_ActionDebAttachWebProcess);
        pv_CreateActionItem(jMenuFichier, m_ActionDebFermerSession);
        jMenuFichier.addSeparator();
        pv_CreateActionItem(jMenuFichier, m_ActionPgmOuvrir);
        jMenuFichier.add(m_ActionPgmReOuvrir.getMenu());
        pv_CreateActionItem(jMenuFichier, m_ActionPgmFermer);
        jMenuFichier.addSeparator();
        pv_CreateActionItem(jMenuFichier, m_ActionDebQuitter);

        // Called only after the Quit item exists, because the rebuild removes everything below
        // Quit and appends the recent projects there.
        pv_ChargerListeFichiersRecents();

        // Menu Source
        texte = m_MainInfo.m_ResMgr.getString("2");
        JMenu jMenuSource = new JMenu(VisualMnemonic.suppressAmpersand(texte));
        jMenuSource.setMnemonic(VisualMnemonic.extractMnemomic(texte));

        pv_CreateActionItem(jMenuSource, m_ActionPgmRechercher);
        pv_CreateActionItem(jMenuSource, m_ActionPgmRechSuivant);
        pv_CreateActionItem(jMenuSource, m_ActionPgmRechPrecedent);
        jMenuSource.addSeparator();
        pv_CreateActionItem(jMenuSource, m_ActionPgmAddSuivi);
        jMenuSource.addSeparator();
        pv_CreateActionItem(jMenuSource, m_ActionPgmSetBreakPoint);
        pv_CreateActionItem(jMenuSource, m_ActionPgmDelBreakPoint);
        pv_CreateActionItem(jMenuSource, m_ActionPgmAccessBpSuiv);
        pv_CreateActionItem(jMenuSource, m_ActionPgmAccessBpPrec);

        // Menu Execution
        texte = m_MainInfo.m_ResMgr.getString("3");
        JMenu jMenuExecution = new JMenu(VisualMnemonic.suppressAmpersand(texte));
        jMenuExecution.setMnemonic(VisualMnemonic.extractMnemomic(texte));
        pv_CreateActionItem(jMenuExecution, m_ActionExecParam);
        jMenuExecution.addSeparator();
        pv_CreateActionItem(jMenuExecution, m_ActionExecDemarrer);
        pv_CreateActionItem(jMenuExecution, m_ActionExecArreter);
        pv_CreateActionItem(jMenuExecution, m_ActionExecSuspendre);
        pv_CreateActionItem(jMenuExecution, m_ActionExecReprendre);
        pv_CreateActionItem(jMenuExecution, m_ActionExecPasAPas);
        pv_CreateActionItem(jMenuExecution, m_ActionExecPasAPasApprof);
        pv_CreateActionItem(jMenuExecution, m_ActionExecSortirContexte);
        pv_CreateActionItem(jMenuExecution, m_ActionExecJusquAuCurseur);

        //Menu Option
        texte = m_MainInfo.m_ResMgr.getString("195");
        JMenu jMenuOptions = new JMenu(VisualMnemonic.suppressAmpersand(texte));
        jMenuOptions.setMnemonic(VisualMnemonic.extractMnemomic(texte));

        // The check box item is stored in the action so that componentShown and componentHidden
        // can select or clear it.
        javax.swing.JCheckBoxMenuItem ckbMenuItem = new javax.swing.JCheckBoxMenuItem(m_ActionVoirMessages);
        ((ActionVoirMessages) m_ActionVoirMessages).m_BtnAction = ckbMenuItem;
        jMenuOptions.add(ckbMenuItem);
        jMenuOptions.addSeparator();

        pv_CreateActionItem(jMenuOptions, m_ActionDebConfig);
        jMenuOptions.addSeparator();
        pv_CreateActionItem(jMenuOptions, m_ActionForcerGC);

        // Menu Help
        texte = m_MainInfo.m_ResMgr.getString("4");
        JMenu jMenuAide = new JMenu(VisualMnemonic.suppressAmpersand(texte));
        jMenuAide.setMnemonic(VisualMnemonic.extractMnemomic(texte));
        // ----------
        pv_CreateActionItem(jMenuAide, m_ActionAideGen);
        pv_CreateActionItem(jMenuAide, m_ActionAideFen);
        jMenuAide.addSeparator();
        pv_CreateActionItem(jMenuAide, m_ActionAideAPropos);

        jMenuBar.add(jMenuFichier);
        jMenuBar.add(jMenuSource);
        jMenuBar.add(jMenuExecution);
        jMenuBar.add(jMenuOptions);
        jMenuBar.add(jMenuAide);

        setJMenuBar(jMenuBar);
    } // pv_CreateMenuBar

    private void pv_CreateToolBar() {
        javax.swing.JToolBar toolB = new javax.swing.JToolBar();

        // Buttons share a 1-pixel margin and no focus painting. Groups are divided by 3×1
        // separators, and the bar is made non-floatable at the end.
        toolB.setLayout(new FlowLayoutToolbarDbg(FlowLayout.LEFT, 2, 2));

        // Marge horizontale et verticale autour des boutons
        Insets in = new Insets(1, 1, 1, 1);

        // Dimensions horizontal et vertical des séparateurs
        Dimension dim = new Dimension(3, 1);

        JButton btnTmp;

        // Ouvrir un programme à ajouter dans la session debogage
        btnTmp = toolB.add(m_ActionPgmOuvrir);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Bouton rouvrir un programme ferme de la session debogage
        m_ReopenBtn = toolB.add(m_ActionBoutonPgmReOuvrir);
        m_ReopenBtn.setMargin(in);
        m_ReopenBtn.setFocusPainted(false);

        // Fermer un programme de la session debogage
        btnTmp = toolB.add(m_ActionPgmFermer);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Separateur
        toolB.addSeparator(dim);

        // Ajout d'une variable a la liste des variables suivies
        btnTmp = toolB.add(m_ActionPgmAddSuivi);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Ajout d'un point d'arret
        btnTmp = toolB.add(m_ActionPgmSetBreakPoint);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Suppression d'un point d'arret
        btnTmp = toolB.add(m_ActionPgmDelBreakPoint);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Acces au breakpoint suivant
        btnTmp = toolB.add(m_ActionPgmAccessBpSuiv);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Acces au breakpoint precedent
        btnTmp = toolB.add(m_ActionPgmAccessBpPrec);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Separateur
        toolB.addSeparator(dim);

        // Rechercher dans le programme en cours d'edition
        btnTmp = toolB.add(m_ActionPgmRechercher);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Rechercher le texte suivant dans le programme en cours d'edition
        btnTmp = toolB.add(m_ActionPgmRechSuivant);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Rechercher le texte précédent dans le programme en cours d'edition
        btnTmp = toolB.add(m_ActionPgmRechPrecedent);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Separateur
        toolB.addSeparator(dim);

        // Parametres d'execution
        btnTmp = toolB.add(m_ActionExecParam);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Separateur
        toolB.addSeparator(dim);

        // Demarrer l'execution
        btnTmp = toolB.add(m_ActionExecDemarrer);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Arreter l'execution
        btnTmp = toolB.add(m_ActionExecArreter);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Suspendre l'execution
        btnTmp = toolB.add(m_ActionExecSuspendre);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Reprendre l'execution
        btnTmp = toolB.add(m_ActionExecReprendre);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Executer pas a pas
        btnTmp = toolB.add(m_ActionExecPasAPas);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Executer pas a pas approfondi
        btnTmp = toolB.add(m_ActionExecPasAPasApprof);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Executer pas a pas pour sortir du contexte
        btnTmp = toolB.add(m_ActionExecSortirContexte);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Executer jusqu'au curseur
        btnTmp = toolB.add(m_ActionExecJusquAuCurseur);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        // Separateur
        toolB.addSeparator(dim);

        // Aide fenetre
        btnTmp = toolB.add(m_ActionAideFen);
        btnTmp.setMargin(in);
        btnTmp.setFocusPainted(false);

        toolB.setFloatable(false);

        // Ajout de la barre d'outils
        getContentPane().add(toolB, BorderLayout.NORTH);
    } // pv_CreateToolBar

    private void pv_CreateFindDialog() {
        // Created and disposed at once, so it exists for setEditor, checkEnable and hide, but
        // stays non-displayable until ActionPgmRechercher first shows it.
        m_FindDialog = new FindDialog(this, null);
        m_FindDialog.dispose();
    }

    private void pv_CreateSplitComponents() {
        m_PanPgms = new PanelPgms();
        m_PanInfosDeb = new PanelInfosDeb(this);

        // The programs panel sits above the debug information. The split pane stays hidden until
        // pv_OpenFileInDebugger opens the first program.
        m_SplitP = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, m_PanPgms, m_PanInfosDeb);

        m_SplitP.setVisible(false);

        // A resize weight of 1.0 gives all extra height to the top programs panel when the window
        // grows.
        m_SplitP.setResizeWeight(1.0);

        // Evenement de redimensionnement de la fenetre
        m_SplitP.addComponentListener(
                new ComponentListener() {
            public void componentHidden(ComponentEvent e) {
            }

            public void componentMoved(ComponentEvent e) {
            }

            // The divider goes to the stored ratio of the usable height (height minus divider
            // size). The second formula multiplies and divides by that same usable height, so it
            // reduces to this position. Example: height 600, divider 10 and ratio 0.7 give
            // 590 × 0.7 = 413.
            public void componentResized(ComponentEvent e) {
                JSplitPane splitP = (JSplitPane) e.getSource();

                // Recuperation de la position de la barre de separation
                double pos = ((splitP.getHeight() - splitP.getDividerSize()) * m_MainInfo.m_ParamDebogueur.getSplitRatio());

                // Positionnement du separateur selon le ratio memorise
                splitP.setDividerLocation((int) ((splitP.getHeight() - splitP.getDividerSize()) * pos / (splitP.getHeight() - splitP.getDividerSize())));
            }

            public void componentShown(ComponentEvent e) {
            }
        });

        getContentPane().add(m_SplitP);
    }

    /** Récupère l'instance principale du débogueur.

     @return L'instance courante du débogueur (si elle existe; sinon null).
     */
    static MainFrame getInstance() {
        return m_Instance;
    }

    // Affiche un message à l'aide debug
    public static void afficheDEBUG_MSG(String message) {
        // Like the three helpers below, this forwards to MainInfo through m_Instance, so it needs
        // the frame to exist.
        m_Instance.m_MainInfo.afficheDEBUG_MSG(message);
    }

    // Affiche un message à l'aide info
    public static void afficheINFO_MSG(String message) {
        m_Instance.m_MainInfo.afficheINFO_MSG(message);
    }

    // Affiche un message à l'aide warning
    public static void afficheWARNING_MSG(String message) {
        m_Instance.m_MainInfo.afficheWARNING_MSG(message);
    }

    // Affiche un message à l'aide erreur
    public static void afficheERROR_MSG(String message) {
        m_Instance.m_MainInfo.afficheERROR_MSG(message);
    }

    public static void autoriserPorteDeSortie() {
        // Allows quitting and closing the window even if no stopped state has been applied yet;
        // does nothing before the frame exists.
        if (m_Instance != null) {
            m_Instance.m_ActionDebQuitter.setEnabled(true);
            m_Instance.m_QuitterPossible = true;
        }
    }

    InfosPgm getInfosPgmCourant() {
        // Each outer tab stores its InfosPgm as the client property InfosPgmKey. The result is
        // null when no program tab is selected.
        if ((JComponent) m_Instance.m_PanPgms.m_TabPgms.getSelectedComponent() != null)
            return (InfosPgm) ((JComponent) m_Instance.m_PanPgms.m_TabPgms.getSelectedComponent()).getClientProperty("InfosPgmKey");
        else
            return null;
    }

    //Redéclarations de methodes de WindowListener et de ComponentListener
    public void windowOpened(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        if (m_QuitterPossible) {
            // Closing the window acts like the Quit action, but only while m_QuitterPossible is
            // true; otherwise it beeps.
            m_ActionDebQuitter.actionPerformed(null);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    public void windowClosed(WindowEvent e) {
        // Ends the JVM once dispose has closed the window; dispose has already written the
        // parameters by then.
        System.exit(0);
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
        ((ActionVoirMessages) m_ActionVoirMessages).m_BtnAction.setSelected(false);
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
        ((ActionVoirMessages) m_ActionVoirMessages).m_BtnAction.setSelected(true);
    }

    // Implemention de SuspendedPgmListener : notification de changement de programme
    public void suspendedPgmChanged(InfosIHMComm.SuspendedPgmListenerList.Event e) {
        // Makes sure the suspended program's source is open, loading it from the run directory
        // when unknown and refreshing the menus on success. It then publishes the program's name
        // in InfosIHMComm's static field, or null when the program could not be loaded.
        String ficObjPgm = (String) e.getSource();
        InfosPgm infosPgm;

        // Ouverture de cette source si pas encore ouverte
        if ((m_Instance.m_MainInfo.getInfosPgmFromFicObj(ficObjPgm) == null) &&
            (m_Instance.pv_ChargerPgm(m_Instance.m_MainInfo.m_ParamDebogueur.getRepExe(), ficObjPgm)))
            m_Instance.pv_ChargerListeFichiersRecents();

        // Recup des données du programme suspendu
        infosPgm=m_Instance.m_MainInfo.getInfosPgmFromFicObj(ficObjPgm);
        if (infosPgm != null) {
            InfosIHMComm.nomAdeliaPgmSuspendu = infosPgm.getNomAdelia();
        }
        else {
            InfosIHMComm.nomAdeliaPgmSuspendu = null;
        }
    }

    // Implementation de ExecStateListener : notification de changement d'état d'execution
    public void execStateChange(ExecState.Event e) {
        // The engine's state replaces the local one. In the suspended state, the stack combo is
        // rebuilt with one item per context; a context that raises ContextException is logged and
        // skipped.
        m_Instance.m_EtatIHM = ((ExecState) e.getSource()).getEtatIHM();

        if (m_Instance.m_EtatIHM == ExecState.IHM_EXECUTION_SUSPENDUE) {
            // Prepare le contenu de la combo de la pile
            m_Instance.m_PanPgms.m_comboPile.removeAllItems();

            StackVA stack = m_IHMComm.getStack();

            int iMax = stack.getContextCount();
            for (int i = 0; i < iMax; i++) {
                try {
                    m_Instance.m_PanPgms.m_comboPile.addItem(new ComboStackItem(stack.getContext(i)));
                } catch (StackVA.ContextException erreur) {
                    m_Instance.afficheDEBUG_MSG("**********************************************************");
                    m_Instance.afficheDEBUG_MSG("* MainFrame.execStateChange() => new ComboStackItem() => StackVA.Exception (" + erreur.getId() + ") : " + erreur.toString());
                    m_Instance.afficheDEBUG_MSG("**********************************************************");
                }
            }
            
            try {
                // Mise a jour des infos pour la pile d'appels
                InfosIHMComm.ctxtSuspendu = stack.getContext(0);
            } catch (com.quasato.adelia.debugger.comm.StackVA.ContextException erreur) {
                InfosIHMComm.ctxtSuspendu = null;
            }

            // Choix de l'onglet des panels de droite
            m_Instance.m_PanInfosDeb.m_TabInfosDeb.setSelectedIndex(0);
        } else if ((m_Instance.m_EtatIHM == ExecState.IHM_EXECUTION_ARRETEE) || (m_Instance.m_EtatIHM == ExecState.IHM_EXECUTION_EN_COURS))
        {
            // Libérer l'affichage du pointeur d'execution
            m_Instance.pv_LibererPointeurDebug();

            // Vider la combo de la pile
            m_Instance.m_PanPgms.m_comboPile.removeAllItems();
        }

        // L'état de l'IHM dépend de la situation "d'execution"
        m_Instance.pv_AppliquerEtatIHM();
    }

    // Gère l'état des menus et des boutons de l'IHM
    private void pv_AppliquerEtatIHM() {
        String nomProgramme="";

        // The title suffix is the session program name in upper case plus an extension for the
        // session type. For program calc in a Java client session it reads " - CALC.CLASS". Other
        // types get no extension, and a session without a program gives an empty suffix.
        if((m_MainInfo.m_ParamSession!=null) &&
           (m_MainInfo.m_ParamSession.getNomPgm()!=null) &&
           !m_MainInfo.m_ParamSession.getNomPgm().equals("")) {

            String extension="";

            switch(m_MainInfo.m_ParamSession.getTypePgm()){
                case ParamSession.JAVA_CLIENT_SESSION:
                    extension=".CLASS";
                    break;
                case ParamSession.WINDOWS_CLIENT_SESSION:
                    extension=".EXE";
                    break;
            }

            nomProgramme=" - "+m_MainInfo.m_ParamSession.getNomPgm().toUpperCase()+extension;
        }

        // Each state sets every action explicitly. IHM_INHIBEE disables all of them, including the
        // recent projects and the stack combo, and leaves the title unchanged. A value matching no
        // case changes no action; only the programs panel gets it.
        switch (m_Instance.m_EtatIHM) {
            case ExecState.IHM_INHIBEE:

                m_ActionDebAttachProcess.setEnabled(false);
                m_ActionDebAttachWebProcess.setEnabled(false);
                m_ActionDebOuvrirExe.setEnabled(false);
                m_ActionDebFermerSession.setEnabled(false);
                m_ActionDebQuitter.setEnabled(false);
                m_Instance.m_QuitterPossible = false;
                m_ActionExecArreter.setEnabled(false);
                m_ActionExecDemarrer.setEnabled(false);
                m_ActionExecJusquAuCurseur.setEnabled(false);
                m_ActionExecParam.setEnabled(false);
                m_ActionExecPasAPas.setEnabled(false);
                m_ActionExecPasAPasApprof.setEnabled(false);
                m_ActionExecReprendre.setEnabled(false);
                m_ActionExecSortirContexte.setEnabled(false);
                m_ActionExecSuspendre.setEnabled(false);
                m_ActionPgmFermer.setEnabled(false);
                m_ActionPgmOuvrir.setEnabled(false);
                m_ActionPgmReOuvrir.setEnabled(false);
                m_ActionBoutonPgmReOuvrir.setEnabled(false);
                m_Instance.m_PanPgms.m_comboPile.setEnabled(false);

                for(int i=0;i<m_ActionOuvrirProjetRecent.size();i++)
                    ((AbstractAction)m_ActionOuvrirProjetRecent.elementAt(i)).setEnabled(false);

                break;
            case ExecState.IHM_EXECUTION_EN_COURS:

                // Running: Stop, Suspend (unless a suspend is already pending) and the program
                // open, close and reopen commands remain available.
                setTitle(m_MainInfo.m_ResMgr.getString("161")+nomProgramme+" ("+m_MainInfo.m_ResMgr.getString("197")+")");

                m_ActionDebAttachProcess.setEnabled(false);
                m_ActionDebAttachWebProcess.setEnabled(false);
                m_ActionDebOuvrirExe.setEnabled(false);
                m_ActionDebFermerSession.setEnabled(false);
                m_ActionDebQuitter.setEnabled(false);
                m_Instance.m_QuitterPossible = false;
                m_ActionExecArreter.setEnabled(true);
                m_ActionExecDemarrer.setEnabled(false);
                m_ActionExecJusquAuCurseur.setEnabled(false);
                m_ActionExecParam.setEnabled(false);
                m_ActionExecPasAPas.setEnabled(false);
                m_ActionExecPasAPasApprof.setEnabled(false);
                m_ActionExecReprendre.setEnabled(false);
                m_ActionExecSortirContexte.setEnabled(false);
                m_ActionExecSuspendre.setEnabled(!m_SuspensionEnCours);
                m_ActionPgmFermer.setEnabled(!m_MainInfo.m_LstPgm.isEmpty());
                m_ActionPgmOuvrir.setEnabled(true);
                m_ActionPgmReOuvrir.setEnabled(pv_isReopenPgmEnabled());
                m_ActionBoutonPgmReOuvrir.setEnabled(pv_isReopenPgmEnabled());
                m_Instance.m_PanPgms.m_comboPile.setEnabled(false);

                for(int i=0;i<m_ActionOuvrirProjetRecent.size();i++)
                    ((AbstractAction)m_ActionOuvrirProjetRecent.elementAt(i)).setEnabled(false);

                break;

            case ExecState.IHM_EXECUTION_SUSPENDUE:

                // Suspended: the window is raised and the pending-suspend flag cleared. When
                // InfosIHMComm.suspensionAvantArret is set, only Stop and the program commands
                // remain. Otherwise Resume and run-to-cursor are allowed, and the three step
                // commands also need InfosIHMComm.dbgSuspendu. The stack combo is enabled only
                // when it has items.
                setTitle(m_MainInfo.m_ResMgr.getString("161")+nomProgramme+" ("+m_MainInfo.m_ResMgr.getString("196")+")");
                toFront();
                m_SuspensionEnCours=false;
                m_ActionDebAttachProcess.setEnabled(false);
                m_ActionDebAttachWebProcess.setEnabled(false);
                m_ActionDebOuvrirExe.setEnabled(false);
                m_ActionDebFermerSession.setEnabled(false);
                m_ActionDebQuitter.setEnabled(false);
                m_Instance.m_QuitterPossible = false;
                m_ActionExecArreter.setEnabled(true);
                m_ActionExecDemarrer.setEnabled(false);
                m_ActionExecJusquAuCurseur.setEnabled(!InfosIHMComm.suspensionAvantArret);
                m_ActionExecParam.setEnabled(false);
                m_ActionExecPasAPas.setEnabled((!InfosIHMComm.suspensionAvantArret) && (InfosIHMComm.dbgSuspendu!=null));
                m_ActionExecPasAPasApprof.setEnabled((!InfosIHMComm.suspensionAvantArret) && (InfosIHMComm.dbgSuspendu!=null));
                m_ActionExecReprendre.setEnabled(!InfosIHMComm.suspensionAvantArret);
                m_ActionExecSortirContexte.setEnabled((!InfosIHMComm.suspensionAvantArret) && (InfosIHMComm.dbgSuspendu!=null));
                m_ActionExecSuspendre.setEnabled(false);
                m_ActionPgmFermer.setEnabled(!m_MainInfo.m_LstPgm.isEmpty());
                m_ActionPgmOuvrir.setEnabled(true);
                m_ActionPgmReOuvrir.setEnabled(pv_isReopenPgmEnabled());
                m_ActionBoutonPgmReOuvrir.setEnabled(pv_isReopenPgmEnabled());
                m_Instance.m_PanPgms.m_comboPile.setEnabled(m_PanPgms.m_comboPile.getItemCount()!=0);

                for(int i=0;i<m_ActionOuvrirProjetRecent.size();i++)
                    ((AbstractAction)m_ActionOuvrirProjetRecent.elementAt(i)).setEnabled(false);

                break;

            case ExecState.IHM_EXECUTION_ARRETEE:

                // Stopped: the one state that re-enables the session commands, quitting and the
                // recent projects. Start, Parameters, Close session and Open program need a
                // session program, and Attach process needs PSAPI support.
                setTitle(m_MainInfo.m_ResMgr.getString("161")+nomProgramme);
                m_SuspensionEnCours=false;
                m_ActionDebAttachProcess.setEnabled(m_MainInfo.m_ParamDebogueur.m_JavaToCIntf!=null && m_MainInfo.m_ParamDebogueur.m_JavaToCIntf.isPSAPILoaded());
                m_ActionDebAttachWebProcess.setEnabled(true);
                m_ActionDebOuvrirExe.setEnabled(true);
                m_ActionDebFermerSession.setEnabled(!m_MainInfo.m_ParamSession.getProgram().equals(""));
                m_ActionDebQuitter.setEnabled(true);
                m_Instance.m_QuitterPossible = true;
                m_ActionExecArreter.setEnabled(false);
                m_ActionExecDemarrer.setEnabled(!this.m_MainInfo.m_ParamSession.getProgram().equals(""));
                m_ActionExecJusquAuCurseur.setEnabled(false);
                m_ActionExecParam.setEnabled(!this.m_MainInfo.m_ParamSession.getProgram().equals(""));
                m_ActionExecPasAPas.setEnabled(false);
                m_ActionExecPasAPasApprof.setEnabled(false);
                m_ActionExecReprendre.setEnabled(false);
                m_ActionExecSortirContexte.setEnabled(false);
                m_ActionExecSuspendre.setEnabled(false);
                m_ActionPgmFermer.setEnabled(!m_MainInfo.m_LstPgm.isEmpty());
                m_ActionPgmOuvrir.setEnabled(!this.m_MainInfo.m_ParamSession.getProgram().equals(""));
                m_ActionPgmReOuvrir.setEnabled(pv_isReopenPgmEnabled());
                m_ActionBoutonPgmReOuvrir.setEnabled(pv_isReopenPgmEnabled());
                m_Instance.m_PanPgms.m_comboPile.setEnabled(false);

                for(int i=0;i<m_ActionOuvrirProjetRecent.size();i++)
                    ((AbstractAction)m_ActionOuvrirProjetRecent.elementAt(i)).setEnabled(true);

                break;
        }

        // The programs panel applies the same state to its own controls.
        m_PanPgms.appliquerEtatIHM(m_EtatIHM);
    }

    // Positionne le pointeur d'execution
    private void pv_PositionnerPointeurDebug(String ficObjPgm, int numLig) {
        // Hides the pointer in the previously suspended source, shows this program's tab, then
        // places the pointer on numLig. m_FicObjPgmSuspendu is recorded before the line check, so
        // a line outside 1..getNbLignes (0, or 501 in a 500-line source) leaves the source shown
        // without a pointer. An unknown ficObjPgm changes nothing.
        InfosPgm iPgm;

        // Libérer l'affichage du pointeur sur une autre source
        pv_LibererPointeurDebug();

        // Recherche les infos sur le programme à afficher
        iPgm = m_MainInfo.getInfosPgmFromFicObj(ficObjPgm);

        if (iPgm != null) {
            m_FicObjPgmSuspendu = ficObjPgm.toString();

            // Affichage de la source du programme contenant le pointeur d'exécution
            m_PanPgms.showPgmSrc(iPgm);

            // Verifier la validité du numéro de ligne
            if (numLig < 1 || numLig > iPgm.getNbLignes()) {
                return;
            }

            // Initialisation du numero de ligne où placer le pointeur d'exécution
            m_PanPgms.setCourLignExe(iPgm, numLig);

            m_PanPgms.setDisplayableCourLignExe(iPgm, true);

            // Afficher le pointeur d'exécution s'il n'est pas totalement visible
            m_PanPgms.showCourLignExe(iPgm);
        }
    }

    // Notification de changement d'état de la pile
    public void stackVAStateChanged(StackVA.State.Event e) {
        // The engine is told first; then the previous and current contexts are read. A program not
        // yet open is loaded from the run directory, and the stack's contexts for that file are
        // updated before its InfosPgm is fetched again.
        m_IHMComm.notifChangementContextePile();

        try {
            StackVA.Context oldCtxt = m_IHMComm.getStack().getPreviousContext();
            StackVA.Context currentCtxt = m_IHMComm.getStack().getCurrentContext();
            InfosPgm currentPgm = m_MainInfo.getInfosPgmFromFicObj(currentCtxt.getFileObj());

            if ((currentPgm == null) &&
                (pv_ChargerPgm(m_MainInfo.m_ParamDebogueur.getRepExe(), currentCtxt.getFileObj()))) {
                m_IHMComm.getStack().updateAllContextsForPgm(currentCtxt.getFileObj());
                currentPgm = m_MainInfo.getInfosPgmFromFicObj(currentCtxt.getFileObj());
                pv_ChargerListeFichiersRecents();
            }

            if (currentPgm != null) {
                // Positionnement du pointeur d'execution
                pv_PositionnerPointeurDebug(currentCtxt.getFileObj(), currentCtxt.getNumL4GLine());

                // When the current context is enabled, the watch tree root is bound to it. The
                // binding uses the context id, the local context's name and type, and the server
                // number and service; both of the last two become -1 for programs of type
                // SourceSA. The engine is then asked for the root's child values. A disabled
                // context invalidates the tree instead.
                VarL4GNode rootSuivi=currentPgm.getSuivi();
                if(currentCtxt.isEnabled()) {
                    //Attribue l'index du contexte Data au noeud racine
                    boolean isPgmSA=currentPgm.getType().equals("SourceSA");
                    rootSuivi.resetContext(currentCtxt.getAdeliaContext(),
                                           new VarL4GNode.FromStack(m_IHMComm.getStack().getCurrentContextId(),currentCtxt.getNameLocalAdeliaContext(),currentCtxt.getTypeLocalAdeliaContext(),
                                                                    (isPgmSA ? -1 : currentCtxt.getServerNumber()),(isPgmSA ? -1 : currentCtxt.getService())));
                    m_IHMComm.demanderValeursDesFils(rootSuivi);
                } else
                    rootSuivi.resetToInvalidContext();
            }

            // Invalidation du suivi de l'ancien programme s'il n'est plus le programme courant
            if (oldCtxt != null) {
                // The previous program's watch tree is invalidated when it differs from the
                // current one, compared by object file name, or when no current program was found.
                InfosPgm oldPgm = m_MainInfo.getInfosPgmFromFicObj(oldCtxt.getFileObj());

                if (oldPgm!=null && ((currentPgm == null) || !(currentPgm.getNomFicObj().equals(oldPgm.getNomFicObj()))))
                    oldPgm.getSuivi().resetToInvalidContext();
            }
        } catch (StackVA.ContextException erreur) {
            // Any failure to read a context just hides the pointer.
            pv_LibererPointeurDebug();
        }
    }

    // Libère l'affichage du pointeur d'execution
    private void pv_LibererPointeurDebug() {
        InfosPgm iPgm;

        // The record is cleared only when its program is still known. If that program was closed
        // meanwhile, the record stays set.
        if (m_FicObjPgmSuspendu != null) {
            iPgm = m_MainInfo.getInfosPgmFromFicObj(m_FicObjPgmSuspendu);
            if (iPgm != null) {
                m_PanPgms.setDisplayableCourLignExe(iPgm, false);
                m_FicObjPgmSuspendu = null;
            }
        }
    }

    // Vérifie si le programme a déjà été chargé
    private boolean pv_IsPgmLoaded(String program)
    {
        boolean found=false;

        // Besides returning the answer, this shows an information box (resource 175) when the name
        // is already loaded; callers rely on that box to inform the user.
        if(m_MainInfo.getInfosPgmFromFicObj(program)!=null) {
            JOptionPane.showMessageDialog(m_Instance,MainInfo.m_ResMgr.getString("175"),MainInfo.m_ResMgr.getString("161"),JOptionPane.INFORMATION_MESSAGE);
            found=true;
        }

        return found;
    }

    // Récupère le nom de la source d'après son fichier objet
    private String pv_GetNomPgmFromFile(String pgmFile)
    {
        int end,begin;

        // Strips directory and extension. For /home/u/Prog.class, begin is the last separator and
        // end the last dot, giving Prog. Without a dot, the whole last segment is returned.
        end=pgmFile.lastIndexOf('.');
        begin=pgmFile.lastIndexOf(System.getProperty("file.separator").charAt(0));

        if(end<0)
            return pgmFile.substring(begin+1);
        else
            return pgmFile.substring(begin+1,end);
    }

    // Récupère le répertoire de la source d'après son fichier objet
    private String pv_GetPathFromFile(String pgmFile)
    {
        char separator=System.getProperty("file.separator").charAt(0);
        int end,first;

        // Returns the text before the last separator, so /home/u/Prog.class gives /home/u. A name
        // without a separator is returned whole.
        end=pgmFile.lastIndexOf(separator);

        if(end<0)
            return pgmFile;

        first=pgmFile.indexOf(separator);
        if(first<0)
            return pgmFile.substring(0,end+1);
        else
            return pgmFile.substring(0,end);
    }

    // Charge un fichier objet
    private boolean pv_ChargerPgm(String repEXE,String pgmFile) {
        String directory=new String();
        String nomPgm=new String();
        String fileSeparator;
        File selFile=null;

        // Null arguments mean an interactive choice through DialogOpenFID. If the user cancels,
        // selFile stays null and false is returned. A name already open also returns false, after
        // the notice.
        if((repEXE==null) || (pgmFile==null)){
            if (DialogOpenFID.execDialogOpenFID()) {
                // Recup base et nom du programme
                directory = DialogOpenFID.getCurrentDirectory();
                selFile=DialogOpenFID.getSelectedFile();
                nomPgm=pv_GetNomPgmFromFile(selFile.getName());
                if(nomPgm==null)
                    return false;

                if(pv_IsPgmLoaded(nomPgm))
                    return false;
            }
        }
        else{
            // With explicit arguments, the program name comes from pgmFile, and its FID is sought
            // as <name>.xml. The search looks first in repEXE, then in each directory of
            // getListeRep in order, and stops at the first file that exists.
            nomPgm=pv_GetNomPgmFromFile(pgmFile);
            if(nomPgm==null)
                return false;

            if(pv_IsPgmLoaded(nomPgm))
                return false;

            // Recherche dans les différents répertoires référencés le FID du programme
            fileSeparator = System.getProperty("file.separator");
            selFile = new File(repEXE + fileSeparator + nomPgm + ".xml");
            directory = repEXE;

            if (!selFile.exists()) {
                selFile = null;
                String[] listeRep = m_MainInfo.m_ParamDebogueur.getListeRep();

                for (int i = 0; i < listeRep.length; i++) {
                    selFile = new File(listeRep[i] + fileSeparator + nomPgm + ".xml");

                    if (selFile.exists()) {
                        directory = listeRep[i];
                        break;
                    }
                    selFile = null;
                }
            }

            // When no file is found, a load dialog opens in the user's home directory with the
            // expected name preselected. It reopens until the user cancels (null or empty name) or
            // picks an existing file named <name>.xml, ignoring case. Other names are refused
            // without a message.
            if (selFile == null) {
                Object[] parametres = {nomPgm+".xml"};
                FileDialog chooser = new FileDialog(this, MainInfo.m_ResMgr.getString("177",parametres), FileDialog.LOAD);
                chooser.setDirectory(System.getProperty("user.home"));
                chooser.setFile(nomPgm + ".xml");
                // The .xml filename filter is installed only where the file separator is not a
                // backslash.
                if (File.separatorChar != '\\')
                    chooser.setFilenameFilter(new FilenameFilter() {
                        public boolean accept(File dir, String name) {
                            return name.endsWith(".xml");
                        }
                    });

                while (true) {
                    chooser.show();

                    if ((chooser.getFile() == null) || chooser.getFile().equals("")) {
                        selFile = null;
                        break;
                    } else if (chooser.getFile().equalsIgnoreCase(nomPgm + ".xml")) {
                        selFile = new File(chooser.getDirectory() + chooser.getFile());
                        directory = selFile.getParent();

                        if (selFile.exists() && selFile.isFile())
                            break;
                    }
                }
            }
            else
                m_MainInfo.m_ParamSession.setRepFID(directory);
        }
        // Past this test a file has been chosen, and true is returned even when
        // pv_OpenFileInDebugger then yields null.
        if (selFile == null)
            return false;

        // For explicit loads the session's FID directory is set again, which also covers a file
        // picked in the dialog.
        if(repEXE!=null && pgmFile!=null)
            m_MainInfo.m_ParamSession.setRepFID(directory);

        InfosPgm infosPgm=pv_OpenFileInDebugger(selFile,directory);
        if (infosPgm != null)
            m_PanPgms.showPgmSrc(infosPgm);

        return true;
    }

    // Charge le fichier FID dans le debogueur et ajoute le programme a la session
    private InfosPgm pv_OpenFileInDebugger(File selFile,String directory)
    {
        // Sets the debugger's FID directory and parses the file. On success it registers the
        // program with MainInfo, adds its tab and enables Close. It then frees parser data, tells
        // the engine, and takes the program off the closed list. A null file or a failed parse
        // returns null; the cursor is restored on both paths.
        Cursor cur = m_Instance.getCursor();
	    m_Instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        m_MainInfo.m_ParamDebogueur.setRepFID(directory);
        if (selFile != null && m_Instance.m_MainInfo.m_ParserFID.loadFile(selFile)) {
            // Ajout de la source interceptee à la liste des sources déjà ouvertes
            InfosPgm infosP = new InfosPgm(m_Instance.m_MainInfo.m_ParserFID.getNomProgramme(), selFile.getAbsolutePath(),m_Instance.m_MainInfo.m_ParserFID.getDocumentObject());

            m_MainInfo.addPgm(infosP);

            // Creation d'un nouvel onglet pour la source interceptee
            m_PanPgms.addPgm(infosP);

            m_ActionPgmFermer.setEnabled(true);

            // Rendre visible le separateur et les panels associes s'ils ne le sont pas déjà
            if (m_MainInfo.m_LstPgm.size() == 1) {
                m_SplitP.setVisible(true);
                getContentPane().invalidate();
                getContentPane().validate();
            }

            m_MainInfo.m_ParserFID.flushData(); //libère la mémoire inutile
            m_Instance.m_IHMComm.notifOuverturePgm(infosP);

            pv_RemoveClosedPgm(infosP);

            m_Instance.setCursor(cur);

            return infosP;
        }
        m_Instance.setCursor(cur);

        return null;
    }

    // Charge la liste des fichiers recents
    private void pv_ChargerListeFichiersRecents() {
        // Suppression des projets actuels de la liste des fichiers recents
        try {
            JMenuItem item = null;
            Action action = null;
            // Walks up from the last File item, removing entries until the Quit item is met.
            // JMenu.getItem returns null for separators, so they are removed too. Index 0 is never
            // removed, and any exception ends the trimming without a message.
            int i = jMenuFichier.getItemCount() - 1;
            boolean supprimerEncore = true;

            while ((i > 0) && supprimerEncore) {
                item = jMenuFichier.getItem(i);
                action = item == null ? null : item.getAction();
                supprimerEncore = (item == null) || (action == null) || !(action instanceof ActionDebQuitter);

                if (supprimerEncore) {
                    jMenuFichier.remove(i);
                    i = jMenuFichier.getItemCount() - 1;
                }
            }
        } catch (Exception e) {}

        // Tableau pour la liste des projets recents
        // Vider la liste pour la construction d'une nouvelle
        if(m_ActionOuvrirProjetRecent != null && m_ActionOuvrirProjetRecent.size() > 0) {
          m_ActionOuvrirProjetRecent.clear();
        }
      
        // Leaves the vector empty before refilling, whatever it held before.
        m_ActionOuvrirProjetRecent.setSize(0);
        
        // Ajoute les projets dans le menufichier et dans la liste des projets
        if (m_MainInfo.m_LstProjetsRecents.size() > 0 && m_MainInfo.m_ParamDebogueur.getTailleLstPgmsDeb() > 0) {
            jMenuFichier.addSeparator();

            int i=0;
            boolean stop=false;
            while(!stop){                 
                // Missing paths are removed from MainInfo's list without advancing i, so the
                // vector index stays equal to i and elementAt(i) is the action just added. With 5
                // stored paths, a size of 3 and the second path missing, paths 1, 3 and 4 are
                // shown. The loop also stops when removals empty the list.
                String projet = (String)m_MainInfo.m_LstProjetsRecents.get(i);
                File f = new File(projet);
                if(!f.exists()){
                  m_MainInfo.m_LstProjetsRecents.remove(i);
                }
                else{
                    m_ActionOuvrirProjetRecent.add(new ActionOuvrirProjetRecent(projet));
                    pv_CreateActionItem(jMenuFichier, (AbstractAction)m_ActionOuvrirProjetRecent.elementAt(i));
                    i++;
                }
               
                stop=(i >= m_MainInfo.m_LstProjetsRecents.size()) ||
                        (i >= m_MainInfo.m_ParamDebogueur.getTailleLstPgmsDeb());
            }
        } else
            m_ActionOuvrirProjetRecent = new Vector(0);

        // Ajoute le(s) programme(s) à rouvrir
        m_ActionPgmReOuvrir.getMenu().removeAll();
        // The submenu gets min(closed count, getTailleLstPgmsDeb) entries, the same rule as the
        // toolbar popup.
        if(pv_isReopenPgmEnabled()) {
            int i=0;
            boolean stop=false;

            while(!stop){
                m_ActionPgmReOuvrir.getMenu().add(new ActionReOuvrirProgramme(m_MainInfo.m_ParamSession.getNameClosedPgm(i),m_MainInfo.m_ParamSession.getFIDClosedPgm(i)));
                i++;
                stop=(i >= m_MainInfo.m_ParamSession.getCountClosedPgm()) ||
                        (i >= m_MainInfo.m_ParamDebogueur.getTailleLstPgmsDeb());
            }
        }
        // Enabling is computed last, because it depends on the closed list and on the Open action.
        pv_RefreshActivityOfReopenPgm();
    }

    // Ferme la session courante; renvoie 2 si l'utilisateur a annule
    private int pv_CloseSession() {
       // res stays 0 when no prompt is shown. For a new workspace, Yes saves the program list; No,
       // Cancel and closing the box all remove the last project from the recent list. Only Cancel,
       // whose JOptionPane value is 2, stops the close.
       int res=0;

        // Sauver la session courante
        if (m_MainInfo.m_ParamSession != null && !m_MainInfo.m_ParamSession.getProgram().equals(""))
        {
            if (m_MainInfo.m_ParamSession.m_NewWorkspace) {
                res = JOptionPane.showConfirmDialog(this, MainInfo.m_ResMgr.getString("176", m_MainInfo.m_ParamSession.getProgram()), MainInfo.m_ResMgr.getString("161"), JOptionPane.YES_NO_CANCEL_OPTION);

                if (res == JOptionPane.YES_OPTION) {
                    m_MainInfo.m_ParamSession.setLstPgms(m_MainInfo.m_LstPgm.toArray());
                    m_MainInfo.m_ParamSession.writeParamSession();
                }
                else
                    m_MainInfo.removeLastProject();
            }
            else {
                m_MainInfo.m_ParamSession.setLstPgms(m_MainInfo.m_LstPgm.toArray());
                m_MainInfo.m_ParamSession.writeParamSession();
            }
        }

        // Every open program is closed through pv_CloseProgram, which puts each one on the old
        // session's closed list. Then the engine is told, and a new ParamSession replaces the old
        // one.
        if(res != 2)
        {
           // Close All Programs in Debug
            while( m_MainInfo.m_LstPgm.size() > 0)
            {
                // Index 0 is taken each time because pv_CloseProgram removes the program from
                // m_LstPgm, shrinking the list.
                InfosPgm pgm = (InfosPgm) m_MainInfo.m_LstPgm.get(0);
                pv_CloseProgram(pgm);
            }

            m_IHMComm.notifFermetureSession();

            m_MainInfo.m_ParamSession = new ParamSession();

            System.gc();
        }

        return res;
    }

    /**
     * Order: the program's breakpoints leave the list panel, its tab is closed and the engine
     * notified. The program is put on the closed list before MainInfo forgets it.
     */
    private void pv_CloseProgram(InfosPgm pgm)
    {
        // Suppression de la source interceptee de la liste des sources déjà ouvertes
        m_PanInfosDeb.supprAllBreakPointListFromPgm(pgm);
        m_PanPgms.removePgm(pgm);
        m_Instance.m_IHMComm.notifFermeturePgm(pgm);
        pv_AddClosedPgm(pgm);
        m_MainInfo.removePgm(pgm);

        // Plus aucun Pgm en debogage
        if (m_MainInfo.m_LstPgm.size() == 0) {
            m_ActionPgmFermer.setEnabled(false);

            if (m_FindDialog != null)
                m_FindDialog.hide();

            //Désactiver l'affichage du split
            m_SplitP.setVisible(false);
        }
    }

    private void pv_AddClosedPgm(InfosPgm pgm)
    {
        m_MainInfo.m_ParamSession.addClosedPgm(pgm);
        pv_RefreshActivityOfReopenPgm();
    }

    private void pv_RemoveClosedPgm(InfosPgm pgm)
    {
        m_MainInfo.m_ParamSession.removeClosedPgm(pgm);
        pv_RefreshActivityOfReopenPgm();
    }

    private void pv_RefreshActivityOfReopenPgm()
    {
        // Reopen follows Open: whenever Open is disabled, as in IHM_INHIBEE, reopening is disabled
        // too.
        m_ActionPgmReOuvrir.setEnabled(m_ActionPgmOuvrir.isEnabled() && pv_isReopenPgmEnabled());
        m_ActionBoutonPgmReOuvrir.setEnabled(m_ActionPgmOuvrir.isEnabled() && pv_isReopenPgmEnabled());
    }

    private boolean pv_isReopenPgmEnabled()
    {
      // Needs at least one closed program and a list size above zero; a size of 0 turns reopening
      // off entirely.
      return m_MainInfo.m_ParamSession.getCountClosedPgm()>0 && m_MainInfo.m_ParamDebogueur.getTailleLstPgmsDeb()>0;
    }

    // Charge les données du workspace en debogue
    private void pv_ChargerEnvDebug() {
        // Chargement des fichiers concernés par la session
        InfosPgm[] tab = m_MainInfo.m_ParamSession.getLstPgms(m_MainInfo.m_ParserFID);

        // Restores a saved workspace in two passes. First every listed program is opened and its
        // watched variables inserted again. Then, with all sources present, breakpoints are
        // replayed. A program whose file cannot be opened is reported with resource 256 and
        // skipped in both passes.
        if (tab != null && tab.length > 0) {
            InfosPgm pgm0 = null;
            InfosPgm[] refInfosPgm = new InfosPgm[tab.length];

            for (int i = 0; i < tab.length; i++) {
                refInfosPgm[i] = null;

                if (tab[i] != null) {
                    String path = tab[i].getPath();
                    File f = new File(path);

                    refInfosPgm[i] = pv_OpenFileInDebugger(f, pv_GetPathFromFile(path));
                    // pgm0 ends up as the first program that opened, because a null result leaves
                    // it unset for the next one.
                    if (pgm0 == null)
                        pgm0 = refInfosPgm[i];

                    if (refInfosPgm[i] == null) {
                        Object[] parametres = {path};
                        this.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("256", parametres));
                    }
                    else {
                        // Insertion des variables suivies
                        ArrayList variables = tab[i].getTabVariables();

                        for (int j = 0; j < variables.size(); j++) {
                            ParserParamSession.VarSuivi variable = (ParserParamSession.VarSuivi) variables.get(j);
                            String type = variable.getType();
                            String name = variable.getName();
                            Element elementSel;

                            // The stored type code picks the FID lookup: Var, Mot, Fic, Fen, Ob,
                            // Opt or Pro. Any other code, or a name the lookup does not find,
                            // inserts nothing.
                            if (type.equals("Var"))
                                elementSel = ParserFID.lookupVar(refInfosPgm[i], name);
                            else
                                if (type.equals("Mot"))
                                    elementSel = ParserFID.lookupMot(refInfosPgm[i], name);
                                else
                                    if (type.equals("Fic"))
                                        elementSel = ParserFID.lookupFic(refInfosPgm[i], name);
                                    else
                                        if (type.equals("Fen"))
                                            elementSel = ParserFID.lookupFen(refInfosPgm[i], name);
                                        else
                                            if (type.equals("Ob"))
                                                elementSel = ParserFID.lookupObj(refInfosPgm[i], name);
                                            else
                                                if (type.equals("Opt"))
                                                    elementSel = ParserFID.lookupOpt(refInfosPgm[i], name);
                                                else
                                                    if (type.equals("Pro"))
                                                        elementSel = ParserFID.lookupPro(refInfosPgm[i], name);
                                                    else
                                                        elementSel = null;

                            // The saved pos1 and pos2 values are passed back to insertElement
                            // unchanged.
                            if (elementSel != null)
                                refInfosPgm[i].getSuivi().insertElement(elementSel, variable.getPos1(), variable.getPos2());
                        }
                    }
                }
            }

            for (int i = 0; i < tab.length; i++) {
                if (refInfosPgm[i] != null) {
                    // Ajout des breakpoints
                    Object[] tab1 = tab[i].getTabBreakPoints();

                    if (tab1 != null) {
                        PanelSource panSrc = m_PanPgms.getPanelSource(refInfosPgm[i]);

                        if (panSrc != null)
                            for (int j = 0; j < tab1.length; j++) {
                                // Breakpoints are added again at their saved line. One saved as
                                // ETAT_INACTIF but created active is switched to inactive, so
                                // disabled breakpoints come back disabled.
                                BreakPoint bp = panSrc.addBreakPointAction(((BreakPoint) tab1[j]).getNumLignePgm());
                                if ((bp != null) &&
                                        (bp.getEtat() == BreakPoint.ETAT_ACTIF) &&
                                        (((BreakPoint) tab1[j]).getEtat() == BreakPoint.ETAT_INACTIF))
                                    bp.setEtat(BreakPoint.ETAT_INACTIF);
                            }
                    }
                }
            }

            // Affichage de la premiere source trouvee
            if (pgm0 != null)
                m_PanPgms.showPgmSrc(pgm0);

            // Ajout du path de l'Exe
            String repExe = this.m_MainInfo.m_ParamSession.getRepExe();
            // A stored run directory becomes the debugger's, and Parameters and Start are enabled.
            if (repExe != null) {
                this.m_MainInfo.m_ParamDebogueur.setRepExe(repExe);
                this.m_ActionExecParam.setEnabled(true);
                this.m_ActionExecDemarrer.setEnabled(true);
            }
        }
    }

    private void pv_updateMonitoring() {
        // Passes the monitoring setting on after the configuration dialog reported a change to it.
        InfosIHMComm.transmitMonitoringFlag();
    }

    // Interface ActionListener
    public void actionPerformed(ActionEvent e) {
        // Gère l'execution en avant de la fonction pas à pas
        if(e.getActionCommand().equals("F10")) {
            // F10 steps only while the step action is enabled.
            if(m_ActionExecPasAPas.isEnabled())
                m_Instance.m_ActionExecPasAPas.actionPerformed(null);
        }

        // Gère la touche F8 soit pour reprendre soit pour demarrer
        if(e.getActionCommand().equals("F8")) {
            // Start has priority. Resume is tried only when Start is disabled, and nothing happens
            // when both are off.
            if(m_ActionExecDemarrer.isEnabled())
                m_Instance.m_ActionExecDemarrer.actionPerformed(null);
            else
                if(m_ActionExecReprendre.isEnabled())
                    m_Instance.m_ActionExecReprendre.actionPerformed(null);
        }
    }
}
