/*
 * Shows the variables a debugged program has put under watch in a tree-table: the tree column
 * shows each VarL4GNode's label and the second column renders and edits the node's NodeValue. The
 * panel listens to the program tab pane, to MainInfo's watch-tree and watch-value events, and to
 * mouse, key, selection and expansion events on the table. A tab change points the model root at
 * the current InfosPgm's watch root. Watch events become model notifications posted with
 * EventQueue.invokeLater, so the tree handles them on the event dispatch thread. Edits go out
 * through MainFrame's m_IHMComm, either inline through VarL4GEditor or through the modal
 * DialogNodeAlphaEdit, and four shared actions back both the context menus and the keyboard
 * shortcuts.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.common.VisualMnemonic;
import com.quasato.adelia.debugger.comm.ExecState;
import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.SuiviTreeListener;
import com.quasato.adelia.debugger.tools.SuiviValueListener;
import com.quasato.adelia.debugger.tools.VarL4GNode;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualTextField;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
* Panneau affichant les variables suivies dans une table arborescente
*/
class PanelSuiviVar extends JScrollPane implements MouseListener, TreeSelectionListener, TreeWillExpandListener,
                                                   javax.swing.event.ChangeListener, SuiviValueListener,
                                                   SuiviTreeListener, KeyListener
{
   public int                currentContext    = -1;
   JTreeTable                m_Table;
   ActionPgmRetraitSuivi     m_ActionRetrait;
   ActionViewAsHexa          m_ActionViewAsHexa;
   ActionViewAsNormal        m_ActionViewAsNormal;
   ActionEditValue           m_ActionEditValue;
   VarL4GModel               m_VarL4GModel;                                                            // Modèle de données du jtable
   JPopupMenu                m_PopupMenu;
   JPopupMenu                m_PopupHexa;
   JPopupMenu                m_PopupNormal;
   InfosPgm                  m_InfoPgm;                                                                // Données du pgm en cours
   VarL4GNode                m_EmptyNode;                                                              // Noeud utilisé par défaut
   /**
    * Set to true by keyPressed and back to false by keyReleased; VarL4GModel.isCellEditable
    * returns its negation, so a keystroke that triggers a shortcut, carries a modifier or has no
    * character cannot also start an inline edit of the cell.
    */
   boolean                   m_LockEdit          = false;
   VarL4GRenderer            m_Renderer;

   /*!
 *	Contructeur
 */
   public PanelSuiviVar()
   {
      super();
      m_InfoPgm = null;
      // The empty node is the model root until stateChanged finds a current program, and resetData
      // falls back to it whenever m_InfoPgm is null.
      m_EmptyNode = new VarL4GNode(null);
      m_VarL4GModel = new VarL4GModel(m_EmptyNode);

      // One renderer instance serves both the tree column and the NodeValue column, so it is built
      // before the table and handed to both.
      m_Renderer = new VarL4GRenderer(this);
      m_Table = new JTreeTable(m_VarL4GModel);

      m_Table.getTree().setCellRenderer(m_Renderer);
      // Column 1 reports NodeValue.class from getColumnClass, so these class-keyed defaults send
      // rendering and editing of that column to this renderer and to VarL4GEditor.
      m_Table.setDefaultRenderer(VarL4GNode.NodeValue.class, m_Renderer);
      m_Table.setDefaultEditor(VarL4GNode.NodeValue.class, new VarL4GEditor(this));

      // Discontiguous selection lets several watched variables be picked at once, for example to
      // remove them together.
      m_Table.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      m_Table.getTree().addTreeWillExpandListener(this);
      m_Table.getTree().addTreeSelectionListener(this);
      m_Table.addMouseListener(this);
      m_Table.addKeyListener(this);
      // With auto-resize off, column widths come only from the 2/5 and 3/5 split computed in the
      // component listener below.
      m_Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      // Zero minimum widths let that split shrink both columns as far as the viewport requires.
      m_Table.getColumnModel().getColumn(0).setMinWidth(0);
      m_Table.getColumnModel().getColumn(1).setMinWidth(0);

      setViewportView(m_Table);

      // Each action gets a resource id for its text, an icon path and an accelerator; keyPressed
      // compares incoming keystrokes with these accelerators, so Delete removes, Ctrl+H shows
      // hexadecimal, Ctrl+C shows normal text and Ctrl+M edits.
      m_ActionRetrait = new ActionPgmRetraitSuivi(this, /*Id*/ "87",
            /*Icone*/ "com/quasato/adelia/debugger/gui/pgmRetraitSuivi.gif",
            /*Accelerator Key*/ KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
            /*Texte infobulle*/ (String) null);
      m_ActionViewAsHexa = new ActionViewAsHexa(this, /*Id*/ "178",
            /*Icone*/ "com/quasato/adelia/debugger/gui/viewHexa.gif",
            /*Accelerator Key*/ KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK),
            /*Texte infobulle*/ (String) null);
      m_ActionViewAsNormal = new ActionViewAsNormal(this, /*Id*/ "179",
            /*Icone*/ "com/quasato/adelia/debugger/gui/viewAlpha.gif",
            /*Accelerator Key*/ KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK),
            /*Texte infobulle*/ (String) null);
      m_ActionEditValue = new ActionEditValue(this, /*Id*/ "180",
            /*Icone*/ "com/quasato/adelia/debugger/gui/edit.gif",
            /*Accelerator Key*/ KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK),
            /*Texte infobulle*/ (String) null);

      // m_PopupMenu holds removal only and is shown when the selection is not a single qualifying
      // node; m_PopupHexa and m_PopupNormal add the switch to the other display mode and the edit
      // action, chosen by the node's current hexa flag.
      m_PopupMenu = new JPopupMenu();
      m_PopupMenu.add(m_ActionRetrait);
      m_PopupHexa = new JPopupMenu();
      m_PopupHexa.add(m_ActionRetrait);
      m_PopupHexa.add(m_ActionViewAsNormal);
      m_PopupHexa.addSeparator();
      m_PopupHexa.add(m_ActionEditValue);
      m_PopupNormal = new JPopupMenu();
      m_PopupNormal.add(m_ActionRetrait);
      m_PopupNormal.add(m_ActionViewAsHexa);
      m_PopupNormal.addSeparator();
      m_PopupNormal.add(m_ActionEditValue);

      // S'enregistre en tant que listener
      MainFrame.getInstance().m_PanPgms.m_TabPgms.addChangeListener(this);
      // MainFrame must already exist when this panel is built, since its program tab pane is
      // reached through getInstance(); the MainInfo registrations route suiviValueChanged,
      // suiviTreeChanged and suiviTreeRemoved to this panel.
      MainInfo.addSuiviValueListener(this);
      MainInfo.addSuiviTreeListener(this);
      addComponentListener(new ComponentListener()
      {

         public void componentMoved(ComponentEvent e)
         {
            // Splits the visible viewport width between the name and value columns; e.g. a
            // 500-pixel extent gives preferred widths 200 and 300. A zero width, as before the
            // panel is laid out, leaves the columns untouched.
            double largeur = getViewport().getExtentSize().getWidth();
            if (largeur > 0)
            {
               m_Table.getColumnModel().getColumn(0).setPreferredWidth((int) (2. * largeur / 5.));
               m_Table.getColumnModel().getColumn(1).setPreferredWidth((int) (3. * largeur / 5.));
            }
         }

         public void componentHidden(ComponentEvent e)
         {
         }

         public void componentResized(ComponentEvent e)
         {
            // A resize recomputes the split exactly as a move does.
            componentMoved(e);
         }

         public void componentShown(ComponentEvent e)
         {
         }

      });
   }

   /*!
	 * Ouvre la boite de dialog de visualisation de la valeur pleine page d'un noeud de la table.
	 */
   public void editSelectedValue()
   {
      // Only the lead selected node is used; nothing opens unless it has a NodeValue, that value
      // has been received (queryValue non-null) and its type code is 2, the code VarL4GEditor also
      // redirects here.
      VarL4GNode node = (VarL4GNode) m_Table.getTree().getLastSelectedPathComponent();
      if (node != null && node.m_NodeValue != null && node.m_NodeValue.queryValue() != null && node.m_NodeValue.getAdeliaType() == 2)
      {
         // The dialog is modal, so show() returns only after the dialog is disposed by OK, Cancel,
         // Escape or the close button.
         DialogNodeAlphaEdit editor = new DialogNodeAlphaEdit(this, node);
         editor.pack();
         editor.setLocationRelativeTo(MainFrame.getInstance().getRootPane());
         editor.show();
      }
   }

   /*!
	 * Visualise en hexadécimal ou en alpha normal les valeurs des variables du noeud sélectionné.
	 */
   public void viewAsHexa(boolean hexa)
   {
      // Same guard as editSelectedValue; the mode is only switched when the requested mode differs
      // from the node's current one, so a repeated request sends nothing to the debug link.
      VarL4GNode node = (VarL4GNode) m_Table.getTree().getLastSelectedPathComponent();
      if (node != null && node.m_NodeValue != null && node.m_NodeValue.queryValue() != null && node.m_NodeValue.getAdeliaType() == 2)
      {
         if (node.getHexa() != hexa)
         {
            node.setHexa(hexa);
            // The stored value is set to null and the display updated before demanderValeur asks
            // for it again, so the value shown in the old representation is not kept while the new
            // one is fetched.
            node.m_NodeValue.setValueAndUpdateIHM(null);		// Purger la valeur
            MainFrame.getInstance().m_IHMComm.demanderValeur(node);
            // Mettre à jour l'état des items de menus
            m_ActionViewAsNormal.setEnabled(node.getHexa());
            // Exactly one of the two view actions stays enabled afterward: the one that switches
            // back.
            m_ActionViewAsHexa.setEnabled(!node.getHexa());
         }
      }
   }

   /*!
	 * Supprime le suivi sur les variables sélectionnées.
	 */
   public void removeSelectedPaths()
   {
      // Only paths of count 2 (root plus one child), the nodes placed directly under the watch
      // root, are removed; deeper selected nodes are skipped even when selected together with
      // them.
      TreePath[] paths = m_Table.getTree().getSelectionPaths();
      if (paths != null && paths.length > 0)
      {
         VarL4GNode node;
         InfosPgm inf = m_InfoPgm;
         inf.getSuivi();
         for (int i = 0; i < paths.length; i++)
         {
            if (paths[i].getPathCount() == 2)
            {
               node = (VarL4GNode) paths[i].getLastPathComponent();
               // The index is taken before removeElement because the notification must carry the
               // position the node held before it was removed.
               int idx = node.getParent().getChildIndex(node);	// Index en fonction de son parent (contexte)
               inf.getSuivi().removeElement(node);
               try
               {
                  Toolkit.getDefaultToolkit().getSystemEventQueue();
                  // The removal event is posted to the event queue rather than fired here, like
                  // the other watch notifications; an exception from posting is ignored.
                  EventQueue.invokeLater(new NodesRemoved(node.getParent().getPath(), new int[]
                  { idx }, new Object[]
                  { node }));
               }
               catch (Exception ex)
               {
               }

            }
         }
      }
   }

   /*!
	 * Rafraîchit la structure de l'arbre des valeurs suivies
	 */
   public void suiviTreeChanged(MainInfo.SuiviTreeListeners.Event e)
   {
      // A pending inline edit is cancelled first, since the structure under the edited cell may
      // change. Events whose node has a root other than the current program's watch root are
      // ignored, so only the displayed tree is refreshed.
      m_Table.getDefaultEditor(VarL4GNode.NodeValue.class).cancelCellEditing();
      VarL4GNode eventSource = (VarL4GNode) e.getSource();
      if (eventSource.getRoot() == m_InfoPgm.getSuivi())
      {
         try
         {
            Toolkit.getDefaultToolkit().getSystemEventQueue();
            // StructureChanged also re-expands every node whose m_Expansion is 1 after firing,
            // restoring the expansion the structure change would otherwise lose.
            EventQueue.invokeLater(new StructureChanged(eventSource.getPath(), null, null));
         }
         catch (Exception ex)
         {
         }
      }
   }

   /*!
	 * Notifie la suppression des fils d'un noeud de l'arbre des valeurs suivies
	 */
   public void suiviTreeRemoved(MainInfo.SuiviTreeListeners.Event e)
   {
      // Same cancel and root check as suiviTreeChanged, then every current child of the event node
      // is reported removed.
      m_Table.getDefaultEditor(VarL4GNode.NodeValue.class).cancelCellEditing();
      VarL4GNode eventSource = (VarL4GNode) e.getSource();
      if (eventSource.getRoot() == m_InfoPgm.getSuivi())
      {
         // Indices run 0..n-1 over the children present now; e.g. a node with three children
         // yields indices {0,1,2} and those three nodes. They are gathered here, before the event
         // is queued.
         int nbChilds = eventSource.getChildCount();
         int[] indices = new int[nbChilds];
         VarL4GNode[] nodes = new VarL4GNode[nbChilds];
         for (int i = 0; i < nbChilds; i++)
         {
            indices[i] = i;
            nodes[i] = eventSource.getChildren(i);
         }
         try
         {
            Toolkit.getDefaultToolkit().getSystemEventQueue();
            EventQueue.invokeLater(new NodesRemoved(eventSource.getPath(), indices, nodes));
         }
         catch (Exception ex)
         {
         }
      }
   }

   /*!
 	* Validation de la valeur d'un noeud de l'arbre des valeurs suivies : rafraichissement de la valeur associée
	*/
   public void suiviValueChanged(MainInfo.SuiviValueListeners.Event e)
   {
      // The edit is cancelled so the editor does not keep showing a value that has just been
      // replaced.
      m_Table.getDefaultEditor(VarL4GNode.NodeValue.class).cancelCellEditing();

      // Si le noeud concerné est un descendant d'un arbre au suivi
      VarL4GNode eventSource = (VarL4GNode) e.getSource();
      if (eventSource.getRoot() == m_InfoPgm.getSuivi())
      {
         try
         {
            Toolkit.getDefaultToolkit().getSystemEventQueue();
            // Null indexes and children make the event describe a change of the node at the end of
            // the path rather than of particular children.
            EventQueue.invokeLater(new NodesChanged(eventSource.getPath(), null, null));
         }
         catch (Exception ex)
         {
         }
      }
   }

   /*!
 * Mise à jour de la liste des variables
 */
   public final void stateChanged(ChangeEvent e)
   {
      // Called when the selected program tab changes. The model is reset only when the current
      // InfosPgm is a different object, so reselecting the same program leaves the tree as it is.
      m_Table.getDefaultEditor(VarL4GNode.NodeValue.class).cancelCellEditing();
      // Récupérer les infos du pgm courant
      if (MainFrame.getInstance().getInfosPgmCourant() != m_InfoPgm)
      {
         m_InfoPgm = MainFrame.getInstance().getInfosPgmCourant();

         m_VarL4GModel.resetData();
      }
   }

   /*!
 * Notifie l'insertion d'un noeud au suivi
 */
   public final void notifyDataInserted(VarL4GNode node)
   {
      // After the model is notified, the parent is cast to JTabbedPane and its first tab selected,
      // so this method expects the panel's parent to be a tabbed pane.
      m_Table.getDefaultEditor(VarL4GNode.NodeValue.class).cancelCellEditing();
      m_VarL4GModel.notifyDataInserted(node);
      ((JTabbedPane) getParent()).setSelectedIndex(0);
   }

   /**
    * m_Expansion records each node's expand state: -1 makes treeWillExpand load the children, 0
    * marks it collapsed and 1 expanded, and expandNode replays the 1s after a structure change.
    */
   public final void treeWillCollapse(javax.swing.event.TreeExpansionEvent e)
   {
      ((VarL4GNode) e.getPath().getLastPathComponent()).m_Expansion = 0;
   }

   public final void treeWillExpand(javax.swing.event.TreeExpansionEvent e)
   {
      // On the first expansion (m_Expansion -1) the children are built with loadChild, the tree is
      // told its structure changed, and their values are requested with demanderValeursDesFils;
      // later expansions only set the flag, since the children already exist.
      VarL4GNode node = (VarL4GNode) e.getPath().getLastPathComponent();
      if (node.m_Expansion == -1)
      {
         node.loadChild();
         node.m_Expansion = 1;
         m_VarL4GModel.fireTreeStructureChanged(m_VarL4GModel, node.getPath(), null, null);
         MainFrame.getInstance().m_IHMComm.demanderValeursDesFils(node);
      }
      else
      {
         node.m_Expansion = 1;
      }
   }

   /**
    * Sets action states for the clicked selection and shows one of the three popups at the mouse
    * position in table coordinates.
    */
   public final void popupMenu(java.awt.event.MouseEvent e)
   {
      // Active les actions ou pas
      VarL4GNode node;

      // getSelectedRowCount counts table rows; with zero or several rows only the removal menu is
      // offered.
      if (m_Table.getSelectedRowCount() == 1)
      {
         // A node qualifies when its context is not -2, it must have a value and its type code is
         // 2; a -2 context is also what makes the renderer show the invalid notification icon.
         node = (VarL4GNode) m_Table.getTree().getLastSelectedPathComponent();
         // Rechercher si le NodeValue est éditable
         if (node != null && node.getContextAdelia() != -2 && node.mustHaveValue() && node.m_NodeValue.getAdeliaType() == 2)
         {
            // The edit action is renamed on each popup: resource 180 when the value can be edited,
            // 277 otherwise, with the ampersand mnemonic removed.
            m_ActionEditValue.setEnabled(true);
            if (node.m_NodeValue.isEditable())
            {
               m_ActionEditValue.putValue(Action.NAME, VisualMnemonic.suppressAmpersand(MainInfo.m_ResMgr.getString("180")));
            }
            else
            {
               m_ActionEditValue.putValue(Action.NAME, VisualMnemonic.suppressAmpersand(MainInfo.m_ResMgr.getString("277")));
            }
            if (node.getHexa())
            {
               // For metaType 6, the type drawn with dsIcon, neither view switch is ever enabled,
               // in either popup.
               m_ActionViewAsNormal.setEnabled(node.getMetaType() != 6);
               m_ActionViewAsHexa.setEnabled(false);
               m_PopupHexa.show(m_Table, e.getX(), e.getY());
            }
            else
            {
               m_ActionViewAsNormal.setEnabled(false);
               m_ActionViewAsHexa.setEnabled(node.getMetaType() != 6);
               m_PopupNormal.show(m_Table, e.getX(), e.getY());
            }
         }
         else
         {
            m_ActionEditValue.setEnabled(false);
            m_ActionViewAsNormal.setEnabled(false);
            m_ActionViewAsHexa.setEnabled(false);
            m_PopupMenu.show(m_Table, e.getX(), e.getY());
         }
      }
      else
      {
         m_ActionEditValue.setEnabled(false);
         m_ActionViewAsNormal.setEnabled(false);
         m_ActionViewAsHexa.setEnabled(false);
         m_PopupMenu.show(m_Table, e.getX(), e.getY());
      }
   }

   /**
    * Popup triggers are checked on both press and release because which of the two carries the
    * trigger depends on the platform.
    */
   public final void mousePressed(java.awt.event.MouseEvent e)
   {
      if (e.isPopupTrigger())
      {
         popupMenu(e);
         return;
      }
   }

   /**
    * Release-side counterpart of mousePressed for platforms that report the popup trigger on
    * release.
    */
   public final void mouseReleased(java.awt.event.MouseEvent e)
   {
      if (e.isPopupTrigger())
      {
         popupMenu(e);
         return;
      }
   }

   public final void mouseClicked(java.awt.event.MouseEvent e)
   {
   }

   public final void mouseEntered(java.awt.event.MouseEvent e)
   {
   }

   public final void mouseExited(java.awt.event.MouseEvent e)
   {
   }

   /**
    * Each selection change takes a new id from the watch root's counter and stamps it on every
    * selected node, so nodes carrying the current id are the ones selected now while deselected
    * nodes keep older ids. Any NullPointerException, such as when m_InfoPgm is null, ends the
    * method quietly with the actions left as they were.
    */
   public final void valueChanged(javax.swing.event.TreeSelectionEvent e)
   {
      try
      {
         // Counts calls in the static nbValueChanged.
         ++nbValueChanged;

         int i=0;
         int selectionId = 0;
         int nbSelected = 0;
         int nbSelectedOnRoot = 0;

         // Mise à jour du SelectionId de la racine courante
         VarL4GNode root = m_InfoPgm.getSuivi();
         // Example: if the root's id is 4, the new id 5 is stored on the root and then on each
         // selected node.
         selectionId = root.getSelectionId() + 1;
         root.setSelectionId(selectionId);

         // Parcourir les pathes sélectionnés et attribuer le même identifiant
         TreePath[] paths = m_Table.getTree().getSelectionPaths();
         if (paths != null)
         {
            for (i=0; i<paths.length; i++)
            {
               // Removal is enabled when at least one selected path has count 2, the same rule
               // removeSelectedPaths uses to choose what to remove.
               if (paths[i].getPathCount() == 2){++nbSelectedOnRoot;} // test si c'est un node racine
               ++nbSelected;
               ((VarL4GNode)paths[i].getLastPathComponent()).setSelectionId(selectionId);
            }
         }
         // All other actions are reset first and re-enabled only for exactly one qualifying node,
         // so any multi-selection leaves edit and view disabled.
         m_ActionRetrait.setEnabled(nbSelectedOnRoot>0);
         m_ActionEditValue.setEnabled(false);
         m_ActionViewAsNormal.setEnabled(false);
         m_ActionViewAsHexa.setEnabled(false);
         if (nbSelected == 1)
         {
            VarL4GNode node = (VarL4GNode) m_Table.getTree().getLastSelectedPathComponent();
            if (node != null && node.getContextAdelia() != -2 && node.mustHaveValue() && node.m_NodeValue.getAdeliaType() == 2)
            {
               m_ActionEditValue.setEnabled(true);
               if (node.getHexa())
               {
                  m_ActionViewAsNormal.setEnabled(node.getMetaType() != 6);
               }
               else
               {
                  m_ActionViewAsHexa.setEnabled(node.getMetaType() != 6);
               }
            }
         }
      }
      catch (NullPointerException npe)
      {
      }
   }

   /**
    * Shortcuts are matched by comparing the pressed keystroke with each action's ACCELERATOR_KEY
    * in the order remove, edit, hexa, normal, and only while that action is enabled; the first
    * match runs. m_LockEdit stays true after a handled shortcut, so the key cannot also start an
    * inline edit.
    */
   public void keyPressed(KeyEvent e)
   {
      m_LockEdit = true;
      // On traite ici les raccourcis clavier des actions
      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) m_ActionRetrait.getValue(AbstractAction.ACCELERATOR_KEY)) && m_ActionRetrait.isEnabled())
      {
         removeSelectedPaths();
      }
      else if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) m_ActionEditValue.getValue(AbstractAction.ACCELERATOR_KEY)) && m_ActionEditValue.isEnabled())
      {
         editSelectedValue();
      }
      else if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) m_ActionViewAsHexa.getValue(AbstractAction.ACCELERATOR_KEY)) && m_ActionViewAsHexa.isEnabled())
      {
         viewAsHexa(true);
      }
      else if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) m_ActionViewAsNormal.getValue(AbstractAction.ACCELERATOR_KEY)) && m_ActionViewAsNormal.isEnabled())
      {
         viewAsHexa(false);
      }
      else
      {
         // For other keys editing stays locked only when the key has no character or any modifier
         // is held; e.g. plain 'a' unlocks, while Shift+'a' stays locked because getModifiers is
         // then non-zero.
         m_LockEdit = (e.getKeyChar() == KeyEvent.CHAR_UNDEFINED || e.getModifiers() != 0);
      }
   }

   public void keyReleased(KeyEvent e)
   {
      // Releasing any key unlocks editing again.
      m_LockEdit = false;
   }

   public void keyTyped(KeyEvent e)
   {
   }

   /*!
 * Modèle pour le tableau des variables
 */
   final class VarL4GModel extends AbstractTreeTableModel
   {
      /**
       * Column names come from resources 134 and 160; the array's length fixes getColumnCount at
       * 2.
       */
      protected String[] m_TabNomCol    =
                                        {
         /* 0*/MainInfo.m_ResMgr.getString("134"), /*zone*/MainInfo.m_ResMgr.getString("160") };

      /**
       * Column 0 is declared TreeTableModel.class so the tree-table draws the tree there; column
       * 1's NodeValue.class selects the renderer and editor set in the panel constructor.
       */
      protected Class[] m_TabTypeCol =
      {
      TreeTableModel.class, VarL4GNode.NodeValue.class };

      /**
       * The initial root is the panel's empty node; resetData replaces it.
       */
      VarL4GModel(VarL4GNode initialNode)
      {
         super(initialNode);
      }

      public final Object getChild(Object node, int index)
      {
         return ((VarL4GNode) node).getChildren(index);
      }

      public final int getChildCount(Object node)
      {
         return ((VarL4GNode) node).getChildCount();
      }

      public final boolean isLeaf(Object node)
      {
         return ((VarL4GNode) node).isLeaf();
      }

      public final int getColumnCount()
      {
         return m_TabNomCol.length;
      }

      public final String getColumnName(int column)
      {
         return m_TabNomCol[column];
      }

      public final Class getColumnClass(int column)
      {
         return m_TabTypeCol[column];
      }

      /**
       * Column 0 returns the node itself so the tree renders its label; column 1 returns its
       * NodeValue, which other methods here check for null before use.
       */
      public final Object getValueAt(Object node, int column)
      {
         switch (column)
         {
            case 0:
               return node;
            case 1:
               return ((VarL4GNode) node).m_NodeValue;
            default:
               return "Invalid column";
         }
      }

      /**
       * Every cell counts as editable unless m_LockEdit is set; VarL4GEditor then decides per
       * value whether an inline editor appears.
       */
      public final boolean isCellEditable(Object node, int column)
      {
         return (!m_LockEdit);
      }

      public final void setValueAt(Object aValue, Object node, int column)
      {
         // The node is not changed here; the edited value is handed to modifierValeur for the
         // debug link.
         MainFrame.getInstance().m_IHMComm.modifierValeur((VarL4GNode) node, aValue);
      }

      /**
       * Walks the whole subtree depth-first and expands every node whose m_Expansion is 1,
       * restoring the stored expansion after a structure change; children of collapsed nodes are
       * still visited.
       */
      private void expandNode(VarL4GNode node)
      {
         if (node.m_Expansion == 1)
         {
            m_Table.getTree().expandPath(new TreePath(node.getPath()));
         }
         for (int i = 0; i < node.getChildCount(); i++)
         {
            expandNode(node.getChildren(i));
         }
      }

      public final void resetData()
      {
         // Liste vide par défaut
         root = (m_InfoPgm != null)? m_InfoPgm.getSuivi(): m_EmptyNode;
         try
         {
            Toolkit.getDefaultToolkit().getSystemEventQueue();
            EventQueue.invokeLater(new StructureChanged(new Object[] { root }, null, null));
         }
         catch (Exception ex)
         {
         }

      }

      public final void notifyDataInserted(VarL4GNode node)
      {
         // The node must already be a child of the root, since its index comes from getChildIndex
         // now; the queued insertion later scrolls it into view through MakeNodeVisible.
         try
         {
            Toolkit.getDefaultToolkit().getSystemEventQueue();
            EventQueue.invokeLater(new NodesInserted(new Object[] { root },new int[]
            { ((VarL4GNode) root).getChildIndex(node) },new Object[]
            { node }));
         }
         catch (Exception ex)
         {
         }
      }
   }

   /*!
 * Render pour les alpha de la table des variables
 */
   static final class VarL4GRenderer extends DefaultTreeCellRenderer implements TableCellRenderer
   {
      /**
       * Notification icons are plain ImageIcons drawn over the bottom-right corner of a type icon;
       * the type icons are ImageIconEx so each can carry one.
       */
      ImageIcon                                warningNotif;
      ImageIcon                                invalidNotif;
      ImageIcon                                lockedNotif;
      ImageIconEx                              tableIcon;
      ImageIconEx                              table1DIcon;
      ImageIconEx                              table2DIcon;
      ImageIconEx                              windowIcon;
      ImageIconEx                              listIcon;
      ImageIconEx                              objectIcon;
      ImageIconEx                              dsIcon;
      ImageIconEx                              viewIcon;
      ImageIconEx                              menuIcon;
      ImageIconEx                              itemIcon;
      ImageIconEx                              defaultIcon;
      private final PanelSuiviVar myOuterInstance;

      public VarL4GRenderer(PanelSuiviVar outer)
      {
         super();
         this.myOuterInstance = outer;
         // Icons are loaded through the system class loader from paths in the gui package.
         this.tableIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/tableBD.gif"));
         this.table1DIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/table1D.gif"));
         this.table2DIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/table2D.gif"));
         this.windowIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/fenetre.gif"));
         this.listIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/liste.gif"));
         this.objectIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/objet.gif"));
         this.dsIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/DS.gif"));
         this.viewIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/vue.gif"));
         this.menuIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/menu.gif"));
         this.itemIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/menu_item.gif"));
         this.defaultIcon = new ImageIconEx(myOuterInstance, ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/variable.gif"));
         this.warningNotif = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/notif_warning.gif"));
         this.invalidNotif = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/notif_invalid.gif"));
         this.lockedNotif = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/notif_locked.gif"));
      }

      /**
       * The base call sets the label text through the overridden setText; the icon is then chosen
       * from the metaType, and codes not listed (8, 9, -1 and others) keep the default variable
       * icon.
       */
      public final java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
      {
         ImageIconEx cellIcon = defaultIcon;
         super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
         // Icône selon le méta-type du noeud
         switch (((VarL4GNode) value).getMetaType())
         {
            case 0:
               cellIcon = windowIcon;
               break;
            case 1:
               cellIcon = listIcon;
               break;
            case 2:
               cellIcon = tableIcon;
               break;
            case 3:
               cellIcon = table1DIcon;
               break;
            case 4:
               cellIcon = table2DIcon;
               break;
            case 5:
               cellIcon = objectIcon;
               break;
            case 6:
               cellIcon = dsIcon;
               break;
            case 7:
               cellIcon = viewIcon;
               break;
            case 10:
               cellIcon = menuIcon;
               break;
            case 11:
               cellIcon = itemIcon;
               break;
         }
         // Détermine l'icône de notification à afficher
         if (MainFrame.getInstance().m_EtatIHM == ExecState.IHM_EXECUTION_SUSPENDUE && (((VarL4GNode) value).mustHaveValue() || ((VarL4GNode) value).getMetaType() == -1))
         {
            if (((VarL4GNode) value).getContextAdelia() == -2)
            {
               cellIcon.setNotificationIcon(invalidNotif);
            }
            else if (((VarL4GNode) value).m_NodeValue.isTrameInOnly())
            {
               cellIcon.setNotificationIcon(warningNotif);
            }
            else if (!((VarL4GNode) value).m_NodeValue.isEditable())
            {
               cellIcon.setNotificationIcon(lockedNotif);
            }
            else
            {
               cellIcon.setNotificationIcon(null);
            }
         }
         else
         {
            // Each ImageIconEx is shared by every row of its metaType, so the notification is set
            // or cleared on every call; otherwise one row's icon would carry over to the next row
            // painted with it.
            cellIcon.setNotificationIcon(null);
         }
         // Positionner l'icône
         setIcon(cellIcon);
         return this;
      }

      public final java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column)
      {
         // The value cell reuses the tree label code with expanded and leaf forced true and no
         // icon, so the NodeValue's text goes through the same setText colour handling.
         super.getTreeCellRendererComponent(((JTreeTable) table).getTree(), value, selected, true, true, row, hasFocus);
         setIcon(null);
         return this;
      }

      public void setText(String text)
      {
         try
         {
            // Text of at least 7 characters starting with '#' carries a six-digit hex colour
            // prefix; e.g. "#FF0000abc" shows "abc" in red (255,0,0). If the digits fail to parse,
            // the exception is ignored and the full text is drawn in black instead.
            if (text != null && text.length() >= 7 && text.charAt(0) == '#')
            {
               setTextNonSelectionColor(new java.awt.Color(Integer.parseInt(text.substring(1, 3), 16), Integer.parseInt(text.substring(3, 5), 16), Integer.parseInt(
                     text.substring(5, 7), 16)));
               super.setText("  " + text.substring(7));
               return;
            }
         }
         catch (Exception ex)
         {
         }
         setTextNonSelectionColor(new java.awt.Color(0, 0, 0));
         // Plain text is drawn black; two leading spaces are added in both cases to separate it
         // from the icon.
         super.setText("  " + text);
      }
   }

   /**
    * An icon that paints an optional notification icon over its own bottom-right corner; the
    * overlay stays set until setNotificationIcon replaces it.
    */
   final static class ImageIconEx extends ImageIcon
   {
      private ImageIcon                         notifIcon;
      private final PanelSuiviVar myOuterInstance;

      public ImageIconEx(PanelSuiviVar outer, java.net.URL url)
      {
         super(url);
         this.myOuterInstance = outer;
         this.notifIcon = null;
      }

      public void setNotificationIcon(ImageIcon icon)
      {
         this.notifIcon = icon;
      }

      public void paintIcon(java.awt.Component c, Graphics g, int x, int y)
      {
         super.paintIcon(c, g, x, y);
         if (notifIcon != null)
         {
            // The rectangle aligns the right and bottom edges: a 16x16 base with an 8x8
            // notification at (x,y) draws the overlay at (x+8, y+8). It is drawn only where it
            // intersects the current clip.
            java.awt.Rectangle rect = new java.awt.Rectangle(x + getIconWidth() - notifIcon.getIconWidth(), y + getIconHeight() - notifIcon.getIconHeight(), notifIcon
                  .getIconWidth(), notifIcon.getIconHeight());
            if (g.getClipBounds().intersects(rect))
            {
               g.drawImage(notifIcon.getImage(), rect.x, rect.y, c);
            }
         }
      }
   }

   /**
    * Runnables posted with invokeLater so model events reach the tree on the event dispatch
    * thread; each keeps the path, indices and children for its matching fire method.
    */
   private class StructureChanged implements Runnable
   {
      Object[]             path;
      int[]                indexes;
      Object[]             nodes;

      public StructureChanged(Object[] path, int[] indexes, Object[] nodes)
      {
         this.path = path;
         this.indexes = indexes;
         this.nodes = nodes;
      }

      public void run()
      {
         m_VarL4GModel.fireTreeStructureChanged(m_VarL4GModel, path, indexes, nodes);
         // Re-expansion starts from the model's root, not from the changed path, so the stored
         // expansion of the whole tree is replayed.
         m_VarL4GModel.expandNode((VarL4GNode) m_VarL4GModel.root);
      }
   }

   private class NodesRemoved implements Runnable
   {
      Object[]             path;
      int[]                indexes;
      Object[]             nodes;

      public NodesRemoved(Object[] path, int[] indexes, Object[] nodes)
      {
         this.path = path;
         this.indexes = indexes;
         this.nodes = nodes;
      }

      public void run()
      {
         m_VarL4GModel.fireTreeNodesRemoved(m_VarL4GModel, path, indexes, nodes);
      }
   }

   private class NodesChanged implements Runnable
   {
      Object[]             path;
      int[]                indexes;
      Object[]             nodes;

      public NodesChanged(Object[] path, int[] indexes, Object[] nodes)
      {
         this.path = path;
         this.indexes = indexes;
         this.nodes = nodes;
      }

      public void run()
      {
         m_VarL4GModel.fireTreeNodesChanged(m_VarL4GModel, path, indexes, nodes);
      }
   }

   private class NodesInserted implements Runnable
   {
      Object[]             path;
      int[]                indexes;
      Object[]             nodes;

      public NodesInserted(Object[] path, int[] indexes, Object[] nodes)
      {
         this.path = path;
         this.indexes = indexes;
         this.nodes = nodes;
      }

      public void run()
      {
         m_VarL4GModel.fireTreeNodesInserted(m_VarL4GModel, path, indexes, nodes);
         try
         {
            Toolkit.getDefaultToolkit().getSystemEventQueue();
            // Scrolling is posted as a further event so it runs after the insertion has been
            // processed and the new row exists; it targets the last node of the inserted array.
            EventQueue.invokeLater(new MakeNodeVisible((VarL4GNode) nodes[nodes.length - 1]));
         }
         catch (Exception ex)
         {
         }
      }
   }

   private class MakeNodeVisible implements Runnable
   {
      VarL4GNode node;

      public MakeNodeVisible(VarL4GNode node)
      {
         this.node = node;
      }

      public void run()
      {
         // Scrolls the table so the bounds of the node's row in the tree are visible.
         m_Table.scrollRectToVisible(m_Table.getTree().getPathBounds(new TreePath(node.getPath())));
      }
   }

   /**
    * Picks a component for each edit from the NodeValue: a combo for type 7, a VisualTextField
    * configured by type, length and scale for the other editable types, or none. Returning null,
    * after a beep or the full-page dialog, installs no inline editor. stopCellEditing validates
    * typed text and getCellEditorValue converts it to a boxed value for setValueAt.
    */
   final static class VarL4GEditor extends DefaultCellEditor implements FocusListener
   {
      private final String[]                    booleanValues;
      private final String[]                    viewValues;
      /**
       * These describe the cell being edited; getTableCellEditorComponent sets them and
       * getCellEditorValue and stopCellEditing read them afterward.
       */
      private short                             adeliaType;
      private int                               adeliaLength;
      private short                             adeliaScale;
      private short                             controle;
      private short                             codeEdit;
      private JComboBox                         booleanCombo;
      private JComboBox                         viewCombo;
      private VisualTextField                   textField;
      private JComponent                        activeComponent;
      private final PanelSuiviVar myOuterInstance;

      public VarL4GEditor(PanelSuiviVar outer)
      {
         super(new JTextField());
         this.myOuterInstance = outer;
         this.booleanValues = new String[]
         { VarL4GNode.AF_VAL_TRUE, VarL4GNode.AF_VAL_FALSE };
         this.viewValues = new String[]
         { VarL4GNode.AF_VAL_EXISTE, VarL4GNode.AF_VAL_N_EXISTE_PAS };
         // The two combos are built once and reused for every edit; focusLost ends the edit when
         // they lose focus permanently.
         booleanCombo = new JComboBox(booleanValues);
         booleanCombo.setFont(myOuterInstance.m_Table.getFont());
         booleanCombo.setEditable(false);
         booleanCombo.addFocusListener(this);
         viewCombo = new JComboBox(viewValues);
         viewCombo.setFont(myOuterInstance.m_Table.getFont());
         viewCombo.setEditable(false);
         viewCombo.addFocusListener(this);
         activeComponent = null;
      }

      public final java.awt.Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int row, int column)
      {
         VarL4GNode.NodeValue editedObject = (VarL4GNode.NodeValue) value;
         adeliaType = editedObject.getAdeliaType();
         // Type -1 has no value to edit, so only a beep is given.
         if (adeliaType == -1)
         {
            Toolkit.getDefaultToolkit().beep();
            activeComponent = null;
            return null;
         }
         else if (adeliaType == 2
               && (!editedObject.isEditable() || editedObject.getNode().getHexa() || editedObject.adeliaStringValue().length() > MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getNbCharVisu()))
         {
            // Edition pleine page
            myOuterInstance.editSelectedValue();
            // Null is returned after the modal dialog has closed, so text that qualified for
            // full-page editing, being read-only, in hexadecimal or longer than getNbCharVisu
            // characters, gets no inline editor; e.g. with a limit of 50 a 51-character value
            // comes here.
            activeComponent = null;
            return null;
         }
         else if (!editedObject.isEditable())
         {
            // Other non-editable values beep and get no editor.
            Toolkit.getDefaultToolkit().beep();
            activeComponent = null;
            return null;
         }
         else
         {
            adeliaLength = editedObject.getAdeliaLength();
            adeliaScale = editedObject.getAdeliaScale();
            if (adeliaType == 7)
            {
               // Type 7 uses the true/false combo; when the node's definition has attribute tVar
               // equal to "V" the exists/does-not-exist combo is used instead.
               if (editedObject.getNode().getEltVarDefProp() != null && editedObject.getNode().getEltVarDefProp().getAttribute("tVar").equals("V"))
               {
                  activeComponent = viewCombo;
               }
               else
               {
                  activeComponent = booleanCombo;
               }
            }
            else
            {
               // controle and codeEdit start at 0 and are set per type: type 0 gets controle 8; 3
               // and 4 get controle 3 when scale is 0 and 4 otherwise, with codeEdit 11; 5 and 6
               // get controle 3 and codeEdit 11. stopCellEditing reuses controle.
               controle = 0;
               codeEdit = 0;
               switch (adeliaType)
               {
                  case 0:
                     controle = 8;
                     break;
                  case 3:
                  case 4:
                     if (adeliaScale == 0)
                     {
                        controle = 3;
                        codeEdit = 11;
                     }
                     else
                     {
                        controle = 4;
                        codeEdit = 11;
                     }
                     break;
                  case 5:
                  case 6:
                     controle = 3;
                     codeEdit = 11;
                     break;
               }
               // A new text field is built for every edit and gets its own focus listener;
               // textField keeps the last one for getCellEditorValue.
               textField = new VisualTextField(adeliaType, adeliaLength, adeliaScale, controle, codeEdit, "");
               textField.setText(editedObject.adeliaStringValue());
               textField.setFont(myOuterInstance.m_Table.getFont());
               textField.addFocusListener(this);
               activeComponent = textField;
            }
         }
         return activeComponent;
      }

      // Return an object with the good type
      public final Object getCellEditorValue()
      {
         if (activeComponent == viewCombo)
         {
            // A combo yields a Boolean that is true when its first entry, true or exists, is
            // selected.
            return new Boolean(((String) viewCombo.getSelectedItem()).equals(VarL4GNode.AF_VAL_EXISTE));
         }
         else if (activeComponent == booleanCombo)
         {
            return new Boolean(((String) booleanCombo.getSelectedItem()).equals(VarL4GNode.AF_VAL_TRUE));
         }
         else
         {
            String editValue = textField.getText();
            switch (adeliaType)
            {
               case 2:
                  return editValue;
               case 6:
                  try
                  {
                     // Type 6 parses as long and truncates to int; e.g. "4294967297" becomes 1.
                     // Unparsable text yields 0.
                     return new Integer((int) Long.parseLong(editValue));
                  }
                  catch (Exception ex)
                  {
                     return new Integer(0);
                  }
               case 5:
                  try
                  {
                     // Type 5 truncates to short the same way: "65537" gives 1, and unparsable
                     // text gives 0.
                     return new Short((short) Long.parseLong(editValue));
                  }
                  catch (Exception ex)
                  {
                     return new Short((short) 0);
                  }
               case 8:
                  return new Long(VisualEditMgr.extractTimeStampNumber(editValue));
               case 3:
               case 4:
                  // With scale 0, a declared length below 10 gives an Integer and 10 or more a
                  // Long; e.g. length 9 is Integer, length 10 Long. Any other scale gives a
                  // Double. Text that fails to parse yields zero of that class.
                  if (adeliaScale == 0)
                  {
                     if (adeliaLength < 10)
                     {
                        try
                        {
                           return new Integer(editValue);
                        }
                        catch (Exception ex)
                        {
                           return new Integer(0);
                        }
                     }
                     try
                     {
                        return new Long(editValue);
                     }
                     catch (Exception ex)
                     {
                        return new Long(0L);
                     }
                  }
                  else
                  {
                     try
                     {
                        return new Double(VisualEditMgr.extractDoubleNumber(editValue));
                     }
                     catch (Exception ex)
                     {
                        return new Double(0.0);
                     }
                  }
               case 1:
                  return new Integer(VisualEditMgr.extractTimeNumber(editValue));
               case 0:
                  return new Integer(VisualEditMgr.extractDateNumber(editValue));
            }
            // Type codes not handled above yield an empty string.
            return "";
         }
      }

      public boolean stopCellEditing()
      {
         boolean ctlOk = true;
         // Types 7 and 2 skip the check; for the others extractVisualValue parses the text into a
         // fresh initial value of that type, length and scale, and only a result of 0 counts as
         // valid.
         if (adeliaType != 7 && adeliaType != 2)
         {
            Object value = VisualAdeliaType.createInitialVisualValue(adeliaType, adeliaLength, adeliaScale);
            String editValue = textField.getText();
            ctlOk = (VisualEditMgr.extractVisualValue(textField, value, editValue, false, adeliaType, adeliaLength, adeliaScale, controle) == 0);
         }
         if (!ctlOk)
         {
            // Erreur sur la valeur saisie
            Toolkit.getDefaultToolkit().beep();
            // Returning false keeps the editor open with the rejected text so it can be corrected.
            return false;
         }
         else
         {
            // Contrôle ok : fin de l'édition
            return super.stopCellEditing();
         }
      }

      public void focusGained(FocusEvent e)
      {
      }

      public void focusLost(FocusEvent e)
      {
         // The text field ends editing on any focus loss; the combos only on a permanent loss, so
         // a temporary loss such as switching windows leaves their edit open.
         if (e.getSource() == textField || e.getSource() == booleanCombo && !e.isTemporary() || e.getSource() == viewCombo && !e.isTemporary())
         {
            stopCellEditing();
         }
      }
   }

   /*!
 * Retire du suivi les variables sélectionnées
 */
   static final class ActionPgmRetraitSuivi extends aActionMenuItem
   {
      private final PanelSuiviVar myOuterInstance;

      ActionPgmRetraitSuivi(PanelSuiviVar outer, String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc)
      {
         super(IdName, SmallIcon, AccelKey, IdShortDesc);
         this.myOuterInstance = outer;
         // Starts disabled; valueChanged enables it once a root-level node is selected.
         setEnabled(false);
      }

      public final void actionPerformed(java.awt.event.ActionEvent e)
      {
         myOuterInstance.removeSelectedPaths();
      }
   }

   /*!
	 * Visualise les variables en cours de suivi en hexadécimal dans la table des variables.
	 */
   static final class ActionViewAsHexa extends aActionMenuItem
   {
      private final PanelSuiviVar myOuterInstance;

      ActionViewAsHexa(PanelSuiviVar outer, String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc)
      {
         super(IdName, SmallIcon, AccelKey, IdShortDesc);
         this.myOuterInstance = outer;
      }

      public final void actionPerformed(java.awt.event.ActionEvent e)
      {
         myOuterInstance.viewAsHexa(true);
      }
   }

   /*!
	 * Visualise les variables en cours de suivi en alpha normal dans la table des variables.
	 */
   static final class ActionViewAsNormal extends aActionMenuItem
   {
      private final PanelSuiviVar myOuterInstance;

      ActionViewAsNormal(PanelSuiviVar outer, String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc)
      {
         super(IdName, SmallIcon, AccelKey, IdShortDesc);
         this.myOuterInstance = outer;
      }

      public final void actionPerformed(java.awt.event.ActionEvent e)
      {
         myOuterInstance.viewAsHexa(false);
      }
   }

   /*!
	 * Ouvre l'éditeur pleine page de la valeur alpha sélectionnée
	 */
   static final class ActionEditValue extends aActionMenuItem
   {
      private final PanelSuiviVar myOuterInstance;

      ActionEditValue(PanelSuiviVar outer, String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc)
      {
         super(IdName, SmallIcon, AccelKey, IdShortDesc);
         this.myOuterInstance = outer;
      }

      public final void actionPerformed(java.awt.event.ActionEvent e)
      {
         myOuterInstance.editSelectedValue();
      }
   }

   /**
    * Modal dialog that edits one node's value either as hexadecimal in a PanelHexaEdit or as text
    * in a length-limited JTextArea, chosen by the node's hexa flag when it opens. OK sends the
    * value through modifierValeur and closes; Cancel, Escape and the close button dispose without
    * sending.
    */
   public static class DialogNodeAlphaEdit extends JDialog implements ActionListener, WindowListener
   {
      /**
       * actionPerformed compares commands with ==, which matches because the buttons and the
       * Escape binding are given these same constant instances.
       */
      public static final String  AC_BTN_OK   = "1";
      public static final String  AC_BTN_CANCEL = "2";
      public static final String  AC_BTN_HELP = "3";

      String m_HexValue;

      JComponent m_Editor;
      VarL4GNode          m_Node;
      boolean     m_isEditable;
      private final PanelSuiviVar myOuterInstance;

      /**
       * Rejects any insertion that would push the text past len characters, beeping instead of
       * truncating; e.g. with len 10 and 8 characters present, pasting 3 is refused entirely while
       * pasting 2 is accepted.
       */
      private static class LTextDocument extends PlainDocument
      {
         private int len;
         private final DialogNodeAlphaEdit myOuterInstance;

         public LTextDocument(DialogNodeAlphaEdit outer, int len)
         {
            this.myOuterInstance = outer;
            this.len = len;
         }

         public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
         {
            if ((getLength() + str.length()) > len)
            {
               Toolkit.getDefaultToolkit().beep();
            }
            else
            {
               super.insertString(offs, str, a);
            }
         }
      };

      public DialogNodeAlphaEdit(PanelSuiviVar outer, VarL4GNode node)
      {
         // The title is the node's formatted name, with resource 149 appended in parentheses when
         // the value is read-only; the final true makes the dialog modal.
         super(MainFrame.getInstance(), node.formatName(true) + (node.m_NodeValue.isEditable()?"":"  (" + MainInfo.m_ResMgr.getString("149")+ ")"), true);
         this.myOuterInstance = outer;
         this.m_HexValue = "";
         this.m_Node = node;
         m_isEditable = node.m_NodeValue.isEditable();

         // Escape fires actionPerformed with the cancel command; DO_NOTHING_ON_CLOSE leaves the
         // close button to windowClosing, which disposes.
         getRootPane().registerKeyboardAction(this, DialogNodeAlphaEdit.AC_BTN_CANCEL, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
         setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
         addWindowListener(this);
         if (node.getHexa())
         {
            m_Editor = new PanelHexaEdit(m_isEditable);
            ((PanelHexaEdit) m_Editor).setHexValue((String) node.m_NodeValue.queryValue());
         }
         else
         {
            // The document caps input at the value's declared length, and the area is read-only
            // when the value is not editable.
            m_Editor = new JTextArea(new LTextDocument(this, node.m_NodeValue.getAdeliaLength()));
            ((JTextArea) m_Editor).setText((String) node.m_NodeValue.queryValue());
            ((JTextArea) m_Editor).setColumns(80);
            ((JTextArea) m_Editor).setRows(15);
            ((JTextArea) m_Editor).setEditable(m_isEditable);
         }
         JButton btnOk = new JButton(MainInfo.m_ResMgr.getString("91"));
         // Read-only values get no OK button and a cancel button labelled by resource 276 instead
         // of 92.
         JButton btnCancel = new JButton(MainInfo.m_ResMgr.getString(m_isEditable?"92":"276"));
         JButton btnHelp = new JButton(VisualMnemonic.suppressAmpersand(MainInfo.m_ResMgr.getString("4")));
         JPanel panBoutons = new JPanel();
         panBoutons.setLayout(new FlowLayout(FlowLayout.RIGHT));
         btnOk.setActionCommand(DialogNodeAlphaEdit.AC_BTN_OK);
         btnCancel.setActionCommand(DialogNodeAlphaEdit.AC_BTN_CANCEL);
         btnHelp.setActionCommand(DialogNodeAlphaEdit.AC_BTN_HELP);
         btnOk.addActionListener(this);
         btnCancel.addActionListener(this);
         btnHelp.addActionListener(this);
         if (m_isEditable)
         {
            panBoutons.add(btnOk);
         }
         panBoutons.add(btnCancel);
         panBoutons.add(btnHelp);
         getContentPane().setLayout(new BorderLayout());
         getContentPane().add(new JScrollPane(m_Editor));
         getContentPane().add(panBoutons, BorderLayout.SOUTH);
      }

      public void actionPerformed(ActionEvent e)
      {
         if (e.getActionCommand() == AC_BTN_HELP)
         {
            // Help opens one of two pages chosen by the hexa flag, taken from one pair of page
            // names when the default locale's language is fr and from another pair otherwise.
            if (Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
            {
               if (m_Node.getHexa())
               {
                  MainFrame.m_Bc.displayURL("editeur_hexadecimal_debogueur_va_web.htm");
               }
               else
               {
                  MainFrame.m_Bc.displayURL("editeur_pleine_page_debogueur_va_web.htm");
               }
            }
            else
            {
               if (m_Node.getHexa())
               {
                  MainFrame.m_Bc.displayURL("hexadecimal_editor_visual_adelia_debugger.htm");
               }
               else
               {
                  MainFrame.m_Bc.displayURL("full_page_editor_visual_adelia_debugger.htm");
               }
            }
         }
         else if (e.getActionCommand() == AC_BTN_CANCEL)
         {
            dispose();
         }
         else if (e.getActionCommand() == AC_BTN_OK)
         {
            Object value;
            if (m_Node.getHexa())
            {
               value = ((PanelHexaEdit) m_Editor).getHexValue();            // Lecture de la valeur HexaDécimale
            }
            else
            {
               value = ((JTextArea) m_Editor).getText();                    // Lecture de la valeur normal
            }
            // The length is checked against DebugConsts.MAX_ALPHA_MODIFIABLE; above it, an error
            // built from resources 293 and 294 shows the limit and the actual length and the
            // dialog stays open so the text can be shortened.
            if (value.toString().length() > DebugConsts.MAX_ALPHA_MODIFIABLE.intValue())
            {                                        // Contrôle sur le nombre de caractères
               Toolkit.getDefaultToolkit().beep();
               Object[] messages =
               { MainInfo.m_ResMgr.getString("293", DebugConsts.MAX_ALPHA_MODIFIABLE), MainInfo.m_ResMgr.getString("294", new Integer(value.toString().length())) };
               JOptionPane.showMessageDialog(this, messages, MainInfo.m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
            }
            else
            {
               // An accepted value, hex string or text, is passed to modifierValeur as is and the
               // dialog closes.
               MainFrame.getInstance().m_IHMComm.modifierValeur(m_Node, value);
               dispose();
            }
         }
         else
         {
            // Unknown commands only beep.
            Toolkit.getDefaultToolkit().beep();
         }
      }

      public void windowOpened(WindowEvent e)
      {
      }

      public void windowClosing(WindowEvent e)
      {
         dispose();
      }

      public void windowClosed(WindowEvent e)
      {
      }

      public void windowIconified(WindowEvent e)
      {
      }

      public void windowDeiconified(WindowEvent e)
      {
      }

      public void windowActivated(WindowEvent e)
      {
      }

      public void windowDeactivated(WindowEvent e)
      {
      }

   }

   /**
    * Static, so the count covers valueChanged calls from every instance.
    */
   static long nbValueChanged = 0;
}
