/*
 * Shows the debugger's breakpoints in a JList and offers actions to jump to a breakpoint's source
 * line, activate, deactivate or delete breakpoints, from a popup menu, keyboard shortcuts or a
 * double-click. Each action is a static nested class that holds the panel and reads either the
 * list selection or the whole model of m_LstBp. The panel listens to selection and list-data
 * events to enable or disable those actions. Deleting a breakpoint always goes through the source
 * view (supprBreakPointSrc), then the session info (supprBreakPoint), then the list model.
 * addBreakPoint keeps the list ordered by program name, then line number.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.InfosPgm;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panneau des break point
 */
class PanelBreakPoint extends JPanel implements MouseListener, ListSelectionListener,
        ListDataListener, KeyListener, ChangeListener {

    /**
     * Opens the source of the selected breakpoint and moves to its line; valueChanged enables it
     * only when exactly one row is selected, so getSelectedValue has a breakpoint to return.
     */
    static class ActionAcceder extends aActionMenuItem {
        private final PanelBreakPoint panel;

        ActionAcceder(final PanelBreakPoint panel, final String IdName, final String SmallIcon, final KeyStroke AccelKey, final String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            this.panel = panel;
            setEnabled(false);
        }

        public void actionPerformed(final ActionEvent e) {
            final BreakPoint bp = (BreakPoint) panel.m_LstBp.getSelectedValue();
            // The program's source is shown first so that showLignePgm can then locate the line
            // inside it.
            MainFrame.getInstance().m_PanPgms.showPgmSrc(bp.getInfosPgm());
            MainFrame.getInstance().m_PanPgms.showLignePgm(bp.getInfosPgm(),
                    bp.getNumLigne());
        }
    }

    /**
     * Applies to the selected breakpoints only: both non-valid and inactive ones become active,
     * and active ones are left unchanged.
     */
    static class ActionActiverBp extends aActionMenuItem {
        private final PanelBreakPoint panel;

        ActionActiverBp(final PanelBreakPoint panel, final String IdName, final String SmallIcon, final KeyStroke AccelKey, final String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            this.panel = panel;
            setEnabled(false);
        }

        public void actionPerformed(final ActionEvent e) {
            final Object[] tab = panel.m_LstBp.getSelectedValues();
            for (int i = 0; i < tab.length; i++) {
                final BreakPoint bp = (BreakPoint) tab[i];
                if (bp.getEtat() == BreakPoint.ETAT_NON_VALIDE
                        || bp.getEtat() == BreakPoint.ETAT_INACTIF)
                    bp.setEtat(BreakPoint.ETAT_ACTIF);
            }
        }
    }

    /**
     * Only active breakpoints are switched to inactive; non-valid ones keep their state.
     */
    static class ActionDesactiverBp extends aActionMenuItem {
        private final PanelBreakPoint panel;

        ActionDesactiverBp(final PanelBreakPoint panel, final String IdName, final String SmallIcon,
                final KeyStroke AccelKey, final String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            this.panel = panel;
            setEnabled(false);
        }

        public void actionPerformed(final ActionEvent e) {
            final Object[] tab = panel.m_LstBp.getSelectedValues();
            for (int i = 0; i < tab.length; i++) {
                final BreakPoint bp = (BreakPoint) tab[i];
                if (bp.getEtat() == BreakPoint.ETAT_ACTIF)
                    bp.setEtat(BreakPoint.ETAT_INACTIF);
            }
        }
    }


    /**
     * Same state change as ActionActiverBp but over every element of the model, whatever the
     * selection.
     */
    static class ActionActiverTousBp extends aActionMenuItem {

        private final PanelBreakPoint panel;

        ActionActiverTousBp(final PanelBreakPoint panel, final String IdName, final String SmallIcon, final KeyStroke AccelKey, final String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            this.panel = panel;
            setEnabled(false);
        }

        public void actionPerformed(final ActionEvent e) {
            BreakPoint bp;
            final int nbBp = panel.m_LstBp.getModel().getSize();
            for (int i = 0; i < nbBp; i++) {
                bp = (BreakPoint) panel.m_LstBp.getModel().getElementAt(i);
                if (bp.getEtat() == BreakPoint.ETAT_NON_VALIDE
                        || bp.getEtat() == BreakPoint.ETAT_INACTIF)
                    bp.setEtat(BreakPoint.ETAT_ACTIF);
            }
        }
    }

    /**
     * Deactivates every active breakpoint in the model, ignoring the selection.
     */
    static class ActionDesactiverTousBp extends aActionMenuItem {

        private final PanelBreakPoint panel;

        ActionDesactiverTousBp(final PanelBreakPoint panel, final String IdName, final String SmallIcon, final KeyStroke AccelKey, final String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            this.panel = panel;
            setEnabled(false);
        }

        public void actionPerformed(final ActionEvent e) {
            BreakPoint bp;
            final int nbBp = panel.m_LstBp.getModel().getSize();
            for (int i = 0; i < nbBp; i++) {
                bp = (BreakPoint) panel.m_LstBp.getModel().getElementAt(i);
                if (bp.getEtat() == BreakPoint.ETAT_ACTIF)
                    bp.setEtat(BreakPoint.ETAT_INACTIF);
            }
        }
    }

    static class ActionSupprimerBp extends aActionMenuItem {

        private final PanelBreakPoint panel;

        ActionSupprimerBp(final PanelBreakPoint panel, final String IdName, final String SmallIcon, final KeyStroke AccelKey, final String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            this.panel = panel;
            setEnabled(false);
        }

        public void actionPerformed(final ActionEvent e) {
            // The selected values are copied into tab before clearSelection empties the selection;
            // clearing also triggers valueChanged, which disables the selection-based actions.
            final Object[] tab = panel.m_LstBp.getSelectedValues();
            panel.m_LstBp.clearSelection();
            for (int i = 0; i < tab.length; i++) {
                final BreakPoint bp = (BreakPoint) tab[i];
                // On le supprime du source, des infos de session et de la liste
                MainFrame.getInstance().m_PanPgms.supprBreakPointSrc(bp);
                MainFrame.getInstance().m_MainInfo.supprBreakPoint(bp);
                ((DefaultListModel) panel.m_LstBp.getModel()).removeElement(bp);
            }
        }
    }

    static class ActionSupprimerTousBp extends aActionMenuItem {
        private final PanelBreakPoint panel;

        ActionSupprimerTousBp(final PanelBreakPoint panel, final String IdName, final String SmallIcon, final KeyStroke AccelKey, final String IdShortDesc) {
            super(IdName, SmallIcon, AccelKey, IdShortDesc);
            this.panel = panel;
            setEnabled(false);
        }

        /**
         * Each breakpoint is removed from the source view and the session first, then the model is
         * emptied in one call, which fires intervalRemoved with a size of 0 and disables the three
         * "all" actions.
         */
        public void actionPerformed(final ActionEvent e) {
            BreakPoint bp;
            final int nbBp = panel.m_LstBp.getModel().getSize();
            for (int i = 0; i < nbBp; i++) {
                bp = (BreakPoint) panel.m_LstBp.getModel().getElementAt(i);
                MainFrame.getInstance().m_PanPgms.supprBreakPointSrc(bp);
                MainFrame.getInstance().m_MainInfo.supprBreakPoint(bp);
            }
            ((DefaultListModel) panel.m_LstBp.getModel()).removeAllElements();
        }
    }

    /**
     * Holds ModelLstBp instances; addBreakPoint and the delete actions cast the model to
     * DefaultListModel, supprAllBreakPointFromPgm to ModelLstBp.
     */
    JList m_LstBp;
    /**
     * Each action starts disabled; the list listeners enable it. keyPressed compares key events
     * against the same KeyStroke objects, so a shortcut changed here changes the keyboard handling
     * too.
     */
    AbstractAction m_ActionAcceder = new ActionAcceder(this, "127", null, KeyStroke.getKeyStroke(KeyEvent.VK_S,
            KeyEvent.CTRL_MASK), null);
    AbstractAction m_ActionActiverBp = new ActionActiverBp(this, "128", null, KeyStroke.getKeyStroke(KeyEvent.VK_A,
            KeyEvent.CTRL_MASK), null);
    AbstractAction m_ActionDesactiverBp = new ActionDesactiverBp(this, "129", null, KeyStroke.getKeyStroke(KeyEvent.VK_D,
            KeyEvent.CTRL_MASK), null);
    /**
     * Ctrl+A and Ctrl+Shift+A are distinct because KeyStroke equality includes the modifiers.
     */
    AbstractAction m_ActionActiverTousBp = new ActionActiverTousBp(this, "130", null, KeyStroke.getKeyStroke(
            KeyEvent.VK_A, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), null);
    AbstractAction m_ActionDesactiverTousBp = new ActionDesactiverTousBp(this, "131", null, KeyStroke.getKeyStroke(
            KeyEvent.VK_D, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), null);
    AbstractAction m_ActionSupprimerBp = new ActionSupprimerBp(this, "132", null, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,
            0), null);

    AbstractAction m_ActionSupprimerTousBp = new ActionSupprimerTousBp(this, "133", null, KeyStroke.getKeyStroke(
            KeyEvent.VK_DELETE, KeyEvent.SHIFT_MASK), null);

    JPopupMenu m_PopupMenu;

    /**
     * Registers the panel as selection, data, mouse and key listener of the list;
     * multiple-interval selection lets the activate, deactivate and delete actions work on several
     * rows at once.
     */
    public PanelBreakPoint() {
        super();

        setLayout(new BorderLayout());
        m_LstBp = new JList(new ModelLstBp());
        m_LstBp.setCellRenderer(new RenderBp());
        m_LstBp.getSelectionModel().addListSelectionListener(this);
        m_LstBp.getSelectionModel().setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        m_LstBp.getModel().addListDataListener(this);

        m_LstBp.addMouseListener(this);

        final JScrollPane scroll = new JScrollPane(m_LstBp,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        add(scroll);
        m_LstBp.addKeyListener(this);

        pv_CreatePopupMenu();
    }

    /**
     * The jump-to-source item is made bold, matching the action that a double-click performs.
     */
    private void pv_CreatePopupMenu() {
        m_PopupMenu = new JPopupMenu();
        final JMenuItem tmp = m_PopupMenu.add(m_ActionAcceder);
        final Font tmpFont = tmp.getFont();
        tmp.setFont(tmpFont.deriveFont(tmpFont.getStyle() | Font.BOLD));
        m_PopupMenu.addSeparator();
        m_PopupMenu.add(m_ActionActiverBp);
        m_PopupMenu.add(m_ActionDesactiverBp);
        m_PopupMenu.add(m_ActionActiverTousBp);
        m_PopupMenu.add(m_ActionDesactiverTousBp);
        m_PopupMenu.addSeparator();
        m_PopupMenu.add(m_ActionSupprimerBp);
        m_PopupMenu.add(m_ActionSupprimerTousBp);

    }

    /**
     * A change of content does not alter the number of rows, so the action states stay as they
     * are.
     */
    public void contentsChanged(final ListDataEvent e) {
    }

    /**
     * Any insertion means the list is not empty, so the actions that work on all breakpoints
     * become available.
     */
    public void intervalAdded(final ListDataEvent e) {
        m_ActionActiverTousBp.setEnabled(true);
        m_ActionDesactiverTousBp.setEnabled(true);
        m_ActionSupprimerTousBp.setEnabled(true);
    }

    /**
     * The "all" actions are disabled only once the last row has been removed.
     */
    public void intervalRemoved(final ListDataEvent e) {
        if (m_LstBp.getModel().getSize() == 0) {
            m_ActionActiverTousBp.setEnabled(false);
            m_ActionDesactiverTousBp.setEnabled(false);
            m_ActionSupprimerTousBp.setEnabled(false);
        }
    }

    public void valueChanged(final ListSelectionEvent e) {
        // Events fired while the user is still dragging the selection are skipped; the states are
        // computed once the selection settles.
        if (e.getValueIsAdjusting()) {
            return;
        }

        // A single row gives equal minimum and maximum indices: selection {3} gives 3 and 3,
        // enabled; selection {2,5} gives 2 and 5, disabled.
        m_ActionAcceder.setEnabled(!m_LstBp.isSelectionEmpty() && m_LstBp.getSelectionModel().getMinSelectionIndex() == m_LstBp.getSelectionModel().getMaxSelectionIndex());
        m_ActionActiverBp.setEnabled(!m_LstBp.isSelectionEmpty());
        m_ActionDesactiverBp.setEnabled(!m_LstBp.isSelectionEmpty());
        m_ActionSupprimerBp.setEnabled(!m_LstBp.isSelectionEmpty());

    }

    /**
     * The popup trigger is tested on both press and release because Swing platforms differ on
     * which event carries it; the menu appears only when getProgram() returns something other than
     * an empty string.
     */
    public void mousePressed(final MouseEvent e) {
        if (e.isPopupTrigger()
                && !MainFrame.getInstance().m_MainInfo.m_ParamSession.getProgram().equals(""))
            m_PopupMenu.show(m_LstBp, e.getX(), e.getY());
    }

    public void mouseReleased(final MouseEvent e) {
        if (e.isPopupTrigger()
                && !MainFrame.getInstance().m_MainInfo.m_ParamSession.getProgram().equals(""))
            m_PopupMenu.show(m_LstBp, e.getX(), e.getY());
    }

    /**
     * A double-click does the same thing as ActionAcceder, but on the clicked row rather than on
     * the selection.
     */
    public void mouseClicked(final MouseEvent e) {

        if (e.getClickCount() == 2) {
            // locationToIndex gives -1 when the list is empty and otherwise the nearest row, even
            // if the click falls below the last one.
            final int index = m_LstBp.locationToIndex(e.getPoint());
            if (index != -1) {
                final BreakPoint bp = (BreakPoint) m_LstBp.getModel().getElementAt(
                        index);

                MainFrame.getInstance().m_PanPgms.showPgmSrc(bp.getInfosPgm());
                MainFrame.getInstance().m_PanPgms.showLignePgm(bp.getInfosPgm(),
                        bp.getNumLigne());
            }
        }
    }

    public void mouseEntered(final MouseEvent e) {
    }

    public void mouseExited(final MouseEvent e) {
    }

    /**
     * Matches the pressed KeyStroke against the value each action stores under "AcceleratorKey".
     * The event is consumed even when the matching action is disabled, so the shortcut is not
     * passed on. The actions ignore their ActionEvent argument, which is why they are called with
     * null.
     */
    public void keyPressed(final KeyEvent e) {
        if (KeyStroke.getKeyStrokeForEvent(e).equals(
                m_ActionAcceder.getValue("AcceleratorKey"))) {
            if (m_ActionAcceder.isEnabled())
                m_ActionAcceder.actionPerformed(null);
            e.consume();
        } else if (KeyStroke.getKeyStrokeForEvent(e).equals(
                m_ActionActiverBp.getValue("AcceleratorKey"))) {
            if (m_ActionActiverBp.isEnabled())
                m_ActionActiverBp.actionPerformed(null);
            e.consume();
        } else if (KeyStroke.getKeyStrokeForEvent(e).equals(
                m_ActionActiverTousBp.getValue("AcceleratorKey"))) {
            if (m_ActionActiverTousBp.isEnabled())
                m_ActionActiverTousBp.actionPerformed(null);
            e.consume();
        } else if (KeyStroke.getKeyStrokeForEvent(e).equals(
                m_ActionDesactiverBp.getValue("AcceleratorKey"))) {
            if (m_ActionDesactiverBp.isEnabled())
                m_ActionDesactiverBp.actionPerformed(null);
            e.consume();
        } else if (KeyStroke.getKeyStrokeForEvent(e).equals(
                m_ActionDesactiverTousBp.getValue("AcceleratorKey"))) {
            if (m_ActionDesactiverTousBp.isEnabled())
                m_ActionDesactiverTousBp.actionPerformed(null);
            e.consume();
        } else if (KeyStroke.getKeyStrokeForEvent(e).equals(
                m_ActionSupprimerBp.getValue("AcceleratorKey"))) {
            if (m_ActionSupprimerBp.isEnabled())
                m_ActionSupprimerBp.actionPerformed(null);
            e.consume();
        } else if (KeyStroke.getKeyStrokeForEvent(e).equals(
                m_ActionSupprimerTousBp.getValue("AcceleratorKey"))) {
            if (m_ActionSupprimerTousBp.isEnabled())
                m_ActionSupprimerTousBp.actionPerformed(null);
            e.consume();
        }

    }

    public void keyReleased(final KeyEvent e) {
    }

    public void keyTyped(final KeyEvent e) {
    }

    /**
     * Removes every breakpoint whose InfosPgm is the very same object (==) as infosPgm, in all
     * three places.
     */
    void supprAllBreakPointFromPgm(final InfosPgm infosPgm) {

        int i = 0;
        BreakPoint bp;
        final ModelLstBp model = (ModelLstBp) m_LstBp.getModel();
        boolean suppr = false;
        // i advances only when nothing was removed, because removeElementAt shifts the next
        // element into slot i. Example [A,A,B] for A: remove at 0 gives [A,B], remove at 0 gives
        // [B], keep B, i becomes 1, loop ends.
        while (i < model.getSize()) {
            bp = (BreakPoint) model.getElementAt(i);
            if (bp.getInfosPgm() == infosPgm) {
                // On le supprime du source
                MainFrame.getInstance().m_PanPgms.supprBreakPointSrc(bp);
                MainFrame.getInstance().m_MainInfo.supprBreakPoint(bp);
                model.removeElementAt(i);
                suppr = true;
            } else
                i++;
        }

        // The selection is cleared only if at least one row was removed.
        if (suppr) {
            m_LstBp.clearSelection();
        }
    }

    /**
     * Delegates to the model's updateLstBp for every breakpoint.
     */
    void updateBreakPoint() {
        ((ModelLstBp) m_LstBp.getModel()).updateLstBp();
    }

    /**
     * Delegates to the model's updateLstBp for a single breakpoint.
     */
    void updateBreakPoint(final BreakPoint Bp) {
        ((ModelLstBp) m_LstBp.getModel()).updateLstBp(Bp);
    }

    /**
     * Inserts Bp at the first position whose entry has a greater program name, or the same name
     * and a greater line number; if there is none, index ends at nbBp and Bp is appended. Example:
     * for (P1,10),(P1,30),(P2,5), inserting (P1,20) stops at index 1. A breakpoint on an equal
     * line goes after the existing one; names are compared case-sensitively by compareTo.
     */
    void addBreakPoint(final BreakPoint Bp) {

        int index = 0;
        BreakPoint bpTmp;
        final DefaultListModel model;
        int nbBp;
        int numLig;
        String nomPgm;
        model = (DefaultListModel) m_LstBp.getModel();
        nbBp = model.getSize();
        numLig = Bp.getNumLigne();
        nomPgm = Bp.getNomAdeliaPgm();

        for (index = 0; index < nbBp; index++) {
            bpTmp = (BreakPoint) model.get(index);
            if (bpTmp.getNomAdeliaPgm().compareTo(nomPgm) >= 0
                    && (bpTmp.getNomAdeliaPgm().compareTo(nomPgm) != 0 || bpTmp
                    .getNumLigne() > numLig)) {
                break;
            }
        }

        model.insertElementAt(Bp, index);
    }

    /**
     * Deletes one breakpoint in the same order as the delete actions: source view, session info,
     * then list.
     */
    void removeBreakPoint(final BreakPoint bp) {
        MainFrame.getInstance().m_PanPgms.supprBreakPointSrc(bp);
        MainFrame.getInstance().m_MainInfo.supprBreakPoint(bp);
        ((DefaultListModel) m_LstBp.getModel()).removeElement(bp);
    }

    /**
     * When the tab at index 1 of m_TabInfosDeb becomes selected, the list gets the focus so that
     * its key listener receives the shortcuts handled in keyPressed.
     */
    public void stateChanged(final ChangeEvent e) {
        if (MainFrame.getInstance().m_PanInfosDeb.m_TabInfosDeb.getSelectedIndex() == 1)
            m_LstBp.requestFocus();
    }

}
