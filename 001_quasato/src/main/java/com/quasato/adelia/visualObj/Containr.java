/*
 * Shows a grid whose columns are linked Colonne objects, displayed as a JTable inside a scroll
 * pane that is added to the parent container. Row data lives in two places that must stay aligned:
 * m_Model holds one Vector of cell values per row, and m_List (VLstObjTable) holds the column
 * infos, the per-row selected and updated flags, the current row (base 1, 0 for none), the return
 * code and the suppression flag. Each Colonne's m_VisualValue is the exchange buffer: adding or
 * modifying a row copies the column values into the table, and reading a row copies it back into
 * the columns. User selection changes the current row and raises iContainrListener callbacks only
 * for events declared with addVisualObjEvt before addVisualObjListener is called. Construction
 * properties and later setProperty calls handle this object's own ids and pass any other id to the
 * superclass together with the scroll pane.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.adelia.visualObj.tools.VisualTextField;
import com.quasato.common.type.HaString;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Objet visuel conteneur (grille). Ses colonnes sont des objets Colonne, liees par
 * linkDependentObj : chaque colonne porte le type, l'edition, la representation (champ de saisie,
 * combobox ou case a cocher) et la valeur de la ligne courante (m_VisualValue). Les lignes sont
 * gerees comme une liste (iVisualObjLst) : VLstAdd ajoute une ligne avec les valeurs des colonnes,
 * les lectures recopient la ligne lue dans les colonnes.
 */
public final class Containr extends aVisualObj implements iVisualObjLst, MouseInputListener, FocusListener, ListSelectionListener, PropertyChangeListener, ActionListener
{
  /* definition des id de l'objet conteneur */
  private final static short ID_VISIBILITE = 1;
  /**
   * The negative ids handled in the switches (-38 with ID_ACTIVITE, -39 with ID_VISIBILITE, -21
   * with ID_POLICE) are treated exactly like these ids.
   */
  private final static short ID_ACTIVITE = 2;
  private final static short ID_DEBUT_GROUPE = 3;
  private final static short ID_ARRET_TAB = 4;
  private final static short ID_COULEUR_FOND = 5;
  private final static short ID_POLICE = 6;

  /* evenements specifiques */
  private final static short EVT_CTN_BTN_DROIT_CLIC_HAUT = 8;
  /**
   * Only these event ids are stored in m_TabIdEvt by addVisualObjEvt; any other id is passed to
   * the superclass.
   */
  private final static short EVT_CTN_GAIN_FOCUS = 14;
  private final static short EVT_CTN_PERTE_FOCUS = 15;
  private final static short EVT_CTN_SELECTION = 16;
  private final static short EVT_CTN_CHANGEMENT_LIGNE_COLONNE = 19;

  private final static int VAL_INI_LARGEUR = 200;
  private final static int VAL_INI_HAUTEUR = 100;
  /**
   * Sentinel value: while m_CouleurFond still equals it, pv_FixerCouleurFond uses the
   * look-and-feel table background instead of converting the colour.
   */
  private final static int VAL_INI_COULEUR_FOND = 251658240;

  /**
   * Capacity of m_TabIdEvt, passed to the superclass constructor; addVisualObjEvt drops any
   * declared event beyond this count.
   */
  private final static int MAX_SIZE_TAB_ID_EVT = 16;

  /**
   * Le composant ajoute au parent : la table dans son ascenseur.
   */
  private class ContainrScrollPane extends JScrollPane implements VOGroupSupport.iVOGroupSupport, iCompSwingVA
  {
    ContainrScrollPane()
    {
      // Field initialisers run in declaration order, so m_ObjTable is already built when
      // m_ObjScroll is created and can be handed to JScrollPane here.
      super(m_ObjTable);
    }
    public iVisualObj getVisualObj()
    {
      return Containr.this;
    }
    public void setFocusOnCheckValue()
    {
      m_ObjTable.requestFocus();
    }
    public boolean getGroupProperty()
    {
      return m_DebutGroupe;
    }
    /**
     * The scroll pane is never a traversal stop itself; whether the grid is a tab stop depends
     * only on m_ObjTable's focusability, which is set from m_ArretTab.
     */
    public boolean isFocusTraversable()
    {
      return false;
    }
  }

  /**
   * Rendu d'une cellule : la valeur editee selon le type, le code et le mot d'edition de sa
   * colonne, aux couleurs et police de la colonne.
   */
  private class RendererCell extends DefaultTableCellRenderer
  {
    JCheckBox m_Check = new JCheckBox();

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      // The view column is converted to the model index because m_List's column infos are stored
      // in model order, the order in which linkDependentObj added them.
      VLstObjTable.InfosColumnTable infosCol = (VLstObjTable.InfosColumnTable) m_List.getInfosColumn(table.convertColumnIndexToModel(column));
      Colonne col = (Colonne) infosCol.m_ObjColumn;
      if (col.m_TypeRep == Colonne.REP_CHECKBOX)
      {
        // The box is shown checked only when the cell value equals the column's checked value;
        // null or any other value shows it unchecked.
        m_Check.setSelected(value != null && value.equals(col.m_ValeurCoche));
        m_Check.setHorizontalAlignment(CENTER);
        m_Check.setBackground(isSelected ? table.getSelectionBackground() : infosCol.m_BackgroundColor);
        return m_Check;
      }
      // Non-null values are edited with the column's type, length, decimals, edit code and edit
      // word; null shows an empty cell.
      String texte = (value == null) ? "" : VisualEditMgr.formatVisualValue(value, col.m_TypeAdelia, col.m_TypeAdeliaLg, col.m_TypeAdeliaNbDec, col.m_CodeEdition, col.m_MotEdition);
      super.getTableCellRendererComponent(table, texte, isSelected, hasFocus, row, column);
      // When the row is selected, the selection colours set by the superclass are kept and the
      // column colours are not applied.
      if (!isSelected)
      {
        setBackground(infosCol.m_BackgroundColor);
        setForeground(infosCol.m_ForegroundColor);
      }
      setFont(infosCol.m_Font);
      // m_Alignement 1 centres the text, 2 right-aligns it, and any other value left-aligns it.
      setHorizontalAlignment(col.m_Alignement == 1 ? CENTER : col.m_Alignement == 2 ? RIGHT : LEFT);
      return this;
    }
  }

  /**
   * Editeur des colonnes combobox : les items sont les valeurs de la liste de la colonne.
   */
  class EditorCellCombo extends DefaultCellEditor implements ActionListener
  {
    Colonne m_ObjCol;

    EditorCellCombo(Colonne ObjCol)
    {
      // The combo accepts typed text only for DROPDOWN columns; for other types the user can only
      // pick one of the listed items.
      super(new JComboBox());
      m_ObjCol = ObjCol;
      ((JComboBox) getComponent()).setEditable(ObjCol.m_TypeCBB == Colonne.DROPDOWN);
      ((JComboBox) getComponent()).addActionListener(this);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
      JComboBox combo = (JComboBox) getComponent();
      // The listener is detached while the items are rebuilt, so removeAllItems, addItem and
      // setSelectedItem do not call actionPerformed and schedule notifications; it is attached
      // again before the combo is returned.
      combo.removeActionListener(this);
      combo.removeAllItems();
      // Items are rebuilt at each edit from rows 0 to m_NbRows-1 of the column's list, formatted
      // the same way as the cell text, so any change to that list appears at the next edit.
      for (int i = 0; i < m_ObjCol.m_List.m_NbRows; i++)
        combo.addItem(pv_Formater(m_ObjCol, m_ObjCol.m_List.getValueRow(i)));
      combo.setSelectedItem(value == null ? null : pv_Formater(m_ObjCol, value));
      combo.addActionListener(this);
      return combo;
    }

    public void actionPerformed(ActionEvent e)
    {
      if (m_ObjCol.m_VisualObjListener != null)
        SwingUtilities.invokeLater(new ContainrChangementValeur(this));
      m_ObjCol.actionPerformed(e);
    }

    public boolean stopCellEditing()
    {
      boolean res = super.stopCellEditing();
      // For an editable DROPDOWN combo, a successful stop queues one more ContainrChangementValeur
      // so that a typed value is also reported.
      if (res && m_ObjCol.m_TypeCBB == Colonne.DROPDOWN && m_ObjCol.m_VisualObjListener != null)
        SwingUtilities.invokeLater(new ContainrChangementValeur(this));
      return res;
    }
  }

  /**
   * Modele : une ligne est un Vector des valeurs (objets Visual* ou HaString) de chaque colonne.
   * Une saisie est lue selon le type de la colonne et controlee par InputControlMgr.
   */
  private class ContainrTableModel extends DefaultTableModel
  {
    public boolean isCellEditable(int row, int column)
    {
      // A cell is editable only while the grid is enabled (pv_FixerActivite enables the scroll
      // pane and the table together) and its column is not read-only.
      return m_ObjScroll.isEnabled() && !((Colonne) m_List.getObjectColumn(column)).m_LectureSeule;
    }

    public void setValueAt(Object aValue, int row, int column)
    {
      // JTable passes the model column index here, which is also the index of the column in
      // m_List.
      Colonne col = (Colonne) m_List.getObjectColumn(column);
      // The existing cell object is updated in place, not replaced: a checkbox copies the column's
      // checked or unchecked value into it, and a String is parsed into it by extractVisualValue.
      Object value = getValueAt(row, column);
      if (col.m_TypeRep == Colonne.REP_CHECKBOX)
        VisualAdeliaType.copyVisualValue(col.m_TypeAdelia, col.m_TypeAdeliaLg, col.m_TypeAdeliaNbDec,
                                         Boolean.TRUE.equals(aValue) ? col.m_ValeurCoche : col.m_ValeurDecoche, value);
      else if (aValue instanceof String
               && VisualEditMgr.extractVisualValue(m_ObjTable, value, (String) aValue, true, col.m_TypeAdelia, col.m_TypeAdeliaLg, col.m_TypeAdeliaNbDec, col.m_CtrlSaisie) != 0)
        return;
      // Reached only when the value was accepted; a non-zero result from extractVisualValue
      // returns earlier, leaving the row unflagged and the cell not repainted. setUpdatedRow takes
      // a base-1 row, hence row + 1.
      m_List.setUpdatedRow(row + 1, (short) 1);
      fireTableCellUpdated(row, column);
    }
  }

  boolean m_DebutGroupe = false;
  boolean m_ArretTab = true;
  int m_CouleurFond = VAL_INI_COULEUR_FOND;
  /**
   * Row bookkeeping that parallels m_Model: every insert, removal or clear below is applied to
   * both at the same base-0 index, so row i of the model always matches the infos of row i.
   */
  VLstObjTable m_List = new VLstObjTable();
  ContainrTableModel m_Model = new ContainrTableModel();
  /**
   * Holds the grid's Swing table and its model; the scroll pane below is the component actually
   * added to the parent.
   */
  JTable m_ObjTable = new JTable(m_Model);
  ContainrScrollPane m_ObjScroll = new ContainrScrollPane();
  /** Ligne (base 1) et colonne (base 0) courantes de la table, pour ChangementLigneColonne */
  int m_LigneTable = -1;
  /**
   * Both start at -1, so the first selection event always counts as a change, even when nothing is
   * selected (row + 1 is then 0).
   */
  int m_ColonneTable = -1;

  protected Containr()
  {
    // Builds only the event table; no component is configured and nothing is added to a parent.
    super(MAX_SIZE_TAB_ID_EVT);
  }

  public Containr(Container Parent, int IdObjet, Vector TabProp)
  {
    super(MAX_SIZE_TAB_ID_EVT, IdObjet);
    // Defaults: position 0,0, size 200 by 100, visible and enabled, unless a property below
    // overrides them.
    int abscisse = 0, ordonnee = 0, largeur = VAL_INI_LARGEUR, hauteur = VAL_INI_HAUTEUR;
    boolean visibilite = true, activite = true;
    String police = null;

    // Properties are applied in vector order, so if an id appears twice the later value wins; ids
    // -1 to -4 give position and size, and -5 gives the name.
    Enumeration enumProp = TabProp.elements();
    while (enumProp.hasMoreElements())
    {
      Property1 prop = (Property1) enumProp.nextElement();
      switch (prop.m_IdProp)
      {
        case -1: abscisse = (int) prop.m_Long; break;
        case -2: ordonnee = (int) prop.m_Long; break;
        case -3: largeur = (int) prop.m_Long; break;
        case -4: hauteur = (int) prop.m_Long; break;
        case -5: setName((HaString) prop.m_Object); break;
        case ID_ACTIVITE:
        case -38: activite = prop.m_Boolean; break;
        case ID_VISIBILITE:
        case -39: visibilite = prop.m_Boolean; break;
        case ID_DEBUT_GROUPE: m_DebutGroupe = prop.m_Boolean; break;
        case ID_ARRET_TAB: m_ArretTab = prop.m_Boolean; break;
        case ID_COULEUR_FOND: m_CouleurFond = (int) prop.m_Long; break;
        case ID_POLICE:
        // The font name is only stored here and is applied to the table after the loop.
        case -21: police = ((HaString) prop.m_Object).toString(); break;
      }
    }
    // Columns are not auto-created from the model because linkDependentObj builds each TableColumn
    // itself with its editor and width; otherwise m_Model.addColumn would make JTable rebuild its
    // columns and lose them.
    m_ObjTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    m_ObjTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_ObjTable.setAutoCreateColumnsFromModel(false);
    m_ObjTable.setDefaultRenderer(Object.class, new RendererCell());
    m_ObjTable.setFocusable(m_ArretTab);
    // Listening to both the row and the column selection models makes valueChanged also run when
    // the user moves between columns on the same row.
    m_ObjTable.getSelectionModel().addListSelectionListener(this);
    m_ObjTable.getColumnModel().getSelectionModel().addListSelectionListener(this);
    if (police != null)
      VisualFont.setCurrentFont(m_ObjTable, VisualFont.convertWinToJavaFont(police));
    // Background, bounds, visibility and enabled state are all set before the scroll pane is added
    // to the parent.
    pv_FixerCouleurFond();
    m_ObjScroll.reshape(abscisse, ordonnee, largeur, hauteur);
    m_ObjScroll.setVisible(visibilite);
    pv_FixerActivite(activite);
    VOGroupSupport.setVOGroupSupport(m_ObjScroll);
    Parent.add(m_ObjScroll);
  }

  private void pv_FixerCouleurFond()
  {
    // Any colour other than the sentinel is converted from the visual colour value.
    m_ObjScroll.getViewport().setBackground(m_CouleurFond != VAL_INI_COULEUR_FOND ? VisualColor.convertVisualColorToColor(m_CouleurFond) : UIManager.getColor("Table.background"));
  }

  private void pv_FixerActivite(boolean Activite)
  {
    m_ObjScroll.setEnabled(Activite);
    m_ObjTable.setEnabled(Activite);
  }

  private static String pv_Formater(Colonne Col, Object Value)
  {
    // Shared by the combo items and the text editor, so a value is shown the same way whether it
    // is rendered, listed or edited.
    return VisualEditMgr.formatVisualValue(Value, Col.m_TypeAdelia, Col.m_TypeAdeliaLg, Col.m_TypeAdeliaNbDec, Col.m_CodeEdition, Col.m_MotEdition);
  }

  //---------------------------------------------------------------------------------------------
  // Colonnes

  /**
   * Lie une colonne au conteneur : elle devient la derniere colonne de la table.
   */
  public void linkDependentObj(iVisualObj Obj)
  {
    // Objects that are not Colonne are ignored.
    if (!(Obj instanceof Colonne))
      return;
    Colonne col = (Colonne) Obj;
    col.m_AncestorObj = this;

    // Font and colours are read from the column once, here; propertyChange later follows only
    // width, visibility and header text.
    VLstObjTable.InfosColumnTable infosCol = m_List.new InfosColumnTable();
    infosCol.m_ObjColumn = col;
    infosCol.m_Police = col.m_Police;
    infosCol.m_Font = VisualFont.getFont(col.m_Police);
    infosCol.m_CouleurFond = col.m_CouleurFond;
    infosCol.m_CouleurTexte = col.m_CouleurTexte;
    // RGB_COLSYSTEM selects the look-and-feel table colours instead of a converted colour.
    infosCol.m_BackgroundColor = (col.m_CouleurFond == VisualColor.RGB_COLSYSTEM) ? UIManager.getColor("Table.background") : VisualColor.convertVisualColorToColor(col.m_CouleurFond);
    infosCol.m_ForegroundColor = (col.m_CouleurTexte == VisualColor.RGB_COLSYSTEM) ? UIManager.getColor("Table.foreground") : VisualColor.convertVisualColorToColor(col.m_CouleurTexte);
    infosCol.m_VisualValueTmp = VisualAdeliaType.createVisualValue(col.m_TypeAdelia, col.m_TypeAdeliaLg, col.m_TypeAdeliaNbDec);
    m_List.addCol(infosCol);

    // The new column's position in m_ListInfosCol is also its model index, because
    // m_Model.addColumn below appends in the same order.
    int index = m_List.m_ListInfosCol.size() - 1;
    m_Model.addColumn(col.m_TexteEnTete);
    // A hidden column is created with width 0, and its minimum and maximum are also set to 0
    // further down so the user cannot widen it.
    TableColumn tc = new TableColumn(index, col.m_Visibilite ? col.m_Largeur : 0);
    tc.setHeaderValue(col.m_TexteEnTete);
    switch (col.m_TypeRep)
    {
      case Colonne.REP_COMBOBOX:
        // Each column type gets its own editor; every editor here is a DefaultCellEditor, which
        // isCompOwnedByColonne relies on when it casts.
        tc.setCellEditor(new EditorCellCombo(col));
        break;
      case Colonne.REP_CHECKBOX:
        JCheckBox check = new JCheckBox();
        check.setHorizontalAlignment(JCheckBox.CENTER);
        check.addActionListener(col);
        tc.setCellEditor(new DefaultCellEditor(check)
        {
          public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
          {
            Colonne c = (Colonne) m_List.getObjectColumn(table.convertColumnIndexToModel(column));
            // The cell value is turned into a Boolean for the checkbox: true only when it equals
            // the column's checked value.
            return super.getTableCellEditorComponent(table, Boolean.valueOf(value != null && value.equals(c.m_ValeurCoche)), isSelected, row, column);
          }
        });
        break;
      default:
        // The text field is built with the column's type, input control, edit code and edit word,
        // and it reports document changes to the column.
        VisualTextField field = new VisualTextField(col.m_TypeAdelia, col.m_TypeAdeliaLg, col.m_TypeAdeliaNbDec, col.m_CtrlSaisie, col.m_CodeEdition, col.m_MotEdition);
        field.getDocument().addDocumentListener(col);
        tc.setCellEditor(new DefaultCellEditor(field)
        {
          public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
          {
            Colonne c = (Colonne) m_List.getObjectColumn(table.convertColumnIndexToModel(column));
            // The editor starts from the formatted text of the value, or from an empty string for
            // null, and not from the raw value object.
            return super.getTableCellEditorComponent(table, value == null ? "" : pv_Formater(c, value), isSelected, row, column);
          }
        });
        break;
    }
    // Whatever its type, the editor also reports stop and cancel events to the column through
    // CellEditorListener.
    tc.getCellEditor().addCellEditorListener(col);
    if (!col.m_Visibilite)
    {
      tc.setMinWidth(0);
      tc.setMaxWidth(0);
    }
    m_ObjTable.addColumn(tc);
    // These three properties are the ones that propertyChange handles.
    col.addPropertyChangeListener(Colonne.PROP_LARGEUR, this);
    col.addPropertyChangeListener(Colonne.PROP_VISIBLE, this);
    col.addPropertyChangeListener(Colonne.PROP_TEXTE, this);
    // une nouvelle colonne vaut la valeur initiale de son type dans les lignes deja presentes
    for (int i = 0; i < m_Model.getRowCount(); i++)
      m_Model.getDataVector().elementAt(i).setElementAt(pv_CopieValeur(col, col.m_VisualValue), index);
  }

  /**
   * Largeur, visibilite et en-tete d'une colonne suivent ses changements de propriete.
   */
  public void propertyChange(PropertyChangeEvent e)
  {
    // -1 means the source is not one of this grid's columns, so the event is ignored.
    int index = m_List.getIndexObjectColumn(e.getSource());
    if (index == -1)
      return;
    Colonne col = (Colonne) m_List.getObjectColumn(index);
    // The model index is converted to a view index because the user may have moved the column in
    // the header.
    TableColumn tc = m_ObjTable.getColumnModel().getColumn(m_ObjTable.convertColumnIndexToView(index));
    if (e.getPropertyName() == Colonne.PROP_TEXTE)
    {
      tc.setHeaderValue(col.m_TexteEnTete);
      m_ObjTable.getTableHeader().repaint();
    }
    else
    {
      // TableColumn keeps the width between its minimum and maximum, so the bounds are set before
      // the width: a hidden column gets 0 for both maximum and width, and a visible one gets an
      // unbounded maximum and its m_Largeur.
      tc.setMinWidth(0);
      tc.setMaxWidth(col.m_Visibilite ? Integer.MAX_VALUE : 0);
      tc.setPreferredWidth(col.m_Visibilite ? col.m_Largeur : 0);
      tc.setWidth(col.m_Visibilite ? col.m_Largeur : 0);
    }
  }

  /**
   * Le composant appartient a la colonne s'il est (ou est dans) l'editeur de ses cellules.
   */
  boolean isCompOwnedByColonne(Colonne ObjCol, Component Obj)
  {
    int index = m_List.getIndexObjectColumn(ObjCol);
    // Returns false for a column that is not linked here and for a null component.
    if (index == -1 || Obj == null)
      return false;
    Component editor = ((DefaultCellEditor) m_ObjTable.getColumnModel().getColumn(m_ObjTable.convertColumnIndexToView(index))
                                 .getCellEditor()).getComponent();
    // True when Obj is the editor component itself or is nested inside it.
    return SwingUtilities.isDescendingFrom(Obj, editor);
  }

  /**
   * Met le focus sur la cellule de la colonne a la ligne NumLig (base 1; 0 : ligne courante).
   */
  void mettreFocusCol(Colonne ObjCol, int NumLig)
  {
    int index = m_List.getIndexObjectColumn(ObjCol);
    // Example: NumLig 0 with current row 3 selects and edits table row 2; NumLig 5 targets table
    // row 4.
    int row = (NumLig == 0) ? m_List.m_LigneCourante : NumLig;
    // Does nothing when the column is unknown, when there is no current row (0), or when the row
    // is past the end.
    if (index == -1 || row < 1 || row > m_List.m_NbRows)
      return;
    int viewCol = m_ObjTable.convertColumnIndexToView(index);
    m_ObjTable.changeSelection(row - 1, viewCol, false, false);
    m_ObjTable.requestFocus();
    // Editing is started only on editable cells; otherwise the cell is just selected and the table
    // takes the focus.
    if (m_Model.isCellEditable(row - 1, index))
      m_ObjTable.editCellAt(row - 1, viewCol);
  }

  public void setFocusOnComponent()
  {
    m_ObjTable.requestFocus();
  }

  public Component getComponent()
  {
    return m_ObjScroll;
  }

  //---------------------------------------------------------------------------------------------
  // Lignes

  private Object pv_CopieValeur(Colonne Col, Object Value)
  {
    // Each stored cell gets a value object built for the column's type and filled from Value, so a
    // row holds its own cell objects and not the column's m_VisualValue.
    Object res = VisualAdeliaType.createVisualValue(Col.m_TypeAdelia, Col.m_TypeAdeliaLg, Col.m_TypeAdeliaNbDec);
    VisualAdeliaType.copyVisualValue(Col.m_TypeAdelia, Col.m_TypeAdeliaLg, Col.m_TypeAdeliaNbDec, Value, res);
    return res;
  }

  /**
   * Ligne (base 0) formee des valeurs courantes des colonnes.
   */
  private Vector pv_ValeursColonnes()
  {
    // Builds one cell per column in model order, which is the order m_Model expects for a new row.
    Vector row = new Vector(m_List.m_ListInfosCol.size());
    for (int i = 0; i < m_List.m_ListInfosCol.size(); i++)
    {
      Colonne col = (Colonne) m_List.getObjectColumn(i);
      row.addElement(pv_CopieValeur(col, col.m_VisualValue));
    }
    return row;
  }

  /**
   * Recopie la ligne (base 1) dans les valeurs courantes des colonnes.
   */
  private void pv_SetValeurColonnes(int Row)
  {
    for (int i = 0; i < m_List.m_ListInfosCol.size(); i++)
    {
      Colonne col = (Colonne) m_List.getObjectColumn(i);
      // Row is base 1 and the model is base 0, so row 1 reads model row 0.
      VisualAdeliaType.copyVisualValue(col.m_TypeAdelia, col.m_TypeAdeliaLg, col.m_TypeAdeliaNbDec, m_Model.getValueAt(Row - 1, i), col.m_VisualValue);
    }
  }

  private void pv_InsererLigne(int Row, Vector Valeurs, short Selected, short Updated)
  {
    // The row is inserted into the bookkeeping and into the model at the same base-0 index, which
    // keeps the two aligned.
    m_List.addRow(Row);
    m_List.setInfosRow(Row, m_List.new InfosRow(Updated, Selected));
    m_Model.insertRow(Row, Valeurs);
  }

  private boolean pv_Lu(boolean Res)
  {
    // After a failed read, the column values keep whatever they held before.
    if (Res)
      pv_SetValeurColonnes(m_List.m_LigneCourante);
    return Res;
  }

  public int VLstCompterItems()
  {
    return m_List.m_NbRows;
  }

  public boolean VLstListeVide()
  {
    return m_List.m_NbRows == 0;
  }

  public int VLstRang()
  {
    return m_List.getRang();
  }

  public int VLstCodeRetour()
  {
    return m_List.m_CodeRetour;
  }

  public void VLstViderListe()
  {
    // Any edit in progress is cancelled first, so it is discarded and not written into a row that
    // is about to be removed.
    if (m_ObjTable.isEditing())
      m_ObjTable.getCellEditor().cancelCellEditing();
    m_List.clear();
    m_Model.setRowCount(0);
  }

  public boolean VLstLireItemSuivant(short Selected, short Updated, boolean UpdateFlagUpdated)
  {
    return pv_Lu(m_List.lireSuivant(Selected, Updated, UpdateFlagUpdated));
  }

  public boolean VLstLirePremierItem(short Selected, short Updated, boolean UpdateFlagUpdated)
  {
    return pv_Lu(m_List.lirePremier(Selected, Updated, UpdateFlagUpdated));
  }

  public boolean VLstLireItemPrecedent(short Selected, short Updated, boolean UpdateFlagUpdated)
  {
    return pv_Lu(m_List.lirePrecedent(Selected, Updated, UpdateFlagUpdated));
  }

  public boolean VLstLireDernierItem(short Selected, short Updated, boolean UpdateFlagUpdated)
  {
    return pv_Lu(m_List.lireDernier(Selected, Updated, UpdateFlagUpdated));
  }

  public boolean VLstSupprimerItemCourant()
  {
    // A rank of 0 means there is no current row; the call fails and sets return code -1.
    if (m_List.getRang() == 0)
    {
      m_List.m_CodeRetour = -1;
      return false;
    }
    if (m_ObjTable.isEditing())
      m_ObjTable.getCellEditor().cancelCellEditing();
    int row = m_List.m_LigneCourante - 1;
    m_List.removeRow(row);
    m_Model.removeRow(row);
    // The flag makes the next add at position 3 reuse this slot. Example: after deleting row 3,
    // the current row stays 3 and VLstAdd(3) inserts at index 2, so the new row takes the deleted
    // row's place and is not placed after the row that moved up.
    m_List.m_Suppression = true;
    m_List.m_CodeRetour = 0;
    return true;
  }

  /**
   * Position 0 ajoute en fin, 1 en tete, 2 a la ligne courante, 3 apres elle; la ligne ajoutee,
   * formee des valeurs des colonnes, devient la ligne courante.
   */
  public boolean VLstAdd(short Position, short Selected, short Updated)
  {
    // Example with 5 rows and current row 2: position 0 inserts row 6, 1 inserts row 1, 2 inserts
    // at row 2 (the old row 2 becomes row 3), and 3 inserts row 3. Any other position keeps the
    // current row.
    int nbRows = m_List.m_NbRows;
    switch (Position)
    {
      case 0:
        m_List.m_LigneCourante = nbRows + 1;
        break;
      case 1:
        m_List.m_LigneCourante = 1;
        break;
      case 2:
        if (nbRows == 0 || m_List.m_LigneCourante == 0)
          m_List.m_LigneCourante = 1;
        break;
      case 3:
        if (!m_List.m_Suppression && (nbRows == 0 || m_List.m_LigneCourante == 0 || m_List.m_LigneCourante <= nbRows))
          m_List.m_LigneCourante++;
        break;
    }
    // Keeps the insertion point at most one past the last row; for example, a current row of 7 in
    // a 5-row list becomes 6.
    if (m_List.m_LigneCourante > nbRows + 1)
      m_List.m_LigneCourante = nbRows + 1;
    pv_InsererLigne(m_List.m_LigneCourante - 1, pv_ValeursColonnes(), Selected, Updated);
    // When Selected is 1, the new row is also marked selected in the list.
    if (Selected == 1)
      m_List.setSelectedRow(m_List.m_LigneCourante - 1);
    m_List.m_CodeRetour = 0;
    // The flag is cleared so that a later position-3 add moves past this row.
    m_List.m_Suppression = false;
    return true;
  }

  /**
   * La ligne courante prend les valeurs des colonnes.
   */
  public boolean VLstModifierItem(short Selected)
  {
    if (m_List.getRang() == 0)
    {
      m_List.m_CodeRetour = -1;
      return false;
    }
    // The current row's cells are replaced in place, one per column, and the table then repaints
    // that row.
    int row = m_List.m_LigneCourante - 1;
    Vector valeurs = pv_ValeursColonnes();
    for (int i = 0; i < valeurs.size(); i++)
      m_Model.getDataVector().elementAt(row).setElementAt(valeurs.elementAt(i), i);
    m_Model.fireTableRowsUpdated(row, row);
    // The row is flagged as updated whether or not any value actually changed.
    m_List.setUpdatedRow(row + 1, (short) 1);
    m_List.getInfosRow(row).m_Selected = Selected;
    m_List.m_CodeRetour = 0;
    return true;
  }

  public boolean VLstCourantEstPremier()
  {
    return m_List.m_LigneCourante == 1;
  }

  public boolean VLstCourantEstDernier()
  {
    return m_List.m_LigneCourante == m_List.m_NbRows;
  }

  /**
   * Insere les lignes de ce conteneur dans un autre conteneur de memes colonnes (memes types).
   * Position : 0 en fin, 1 en tete, 2 a la ligne courante, 3 apres elle.
   */
  public boolean VLstInsertSousListe(iVisualObjLst ObjLstDest, short Position)
  {
    // Only works with a Containr destination that has the same number of columns; column types are
    // not compared, and values are copied using the destination column's type.
    if (!(ObjLstDest instanceof Containr))
      return false;
    Containr dest = (Containr) ObjLstDest;
    if (dest.m_List.m_ListInfosCol.size() != m_List.m_ListInfosCol.size())
      return false;
    int row;
    switch (Position)
    {
      case 1: row = 0; break;
      // Example with a destination current row of 2: position 2 gives index 1 (before row 2), and
      // position 3 gives index 2 (after row 2), or index 1 just after a deletion; with no current
      // row, position 2 gives index 0.
      case 2: row = Math.max(dest.m_List.m_LigneCourante - 1, 0); break;
      case 3: row = dest.m_List.m_Suppression ? dest.m_List.m_LigneCourante - 1 : Math.min(dest.m_List.m_LigneCourante, dest.m_List.m_NbRows); break;
      default: row = dest.m_List.m_NbRows; break;
    }
    // Every index is clamped to the range 0 to the destination row count.
    row = Math.max(0, Math.min(row, dest.m_List.m_NbRows));
    for (int i = 0; i < m_List.m_NbRows; i++)
    {
      Vector valeurs = new Vector();
      for (int c = 0; c < m_List.m_ListInfosCol.size(); c++)
        valeurs.addElement(pv_CopieValeur((Colonne) dest.m_List.getObjectColumn(c), m_Model.getValueAt(i, c)));
      // Source rows are inserted one after another from index row, keeping their order; they
      // arrive unselected, keep their updated flag, and the destination's current row is not
      // moved.
      dest.pv_InsererLigne(row + i, valeurs, (short) 0, m_List.getInfosRow(i).m_Updated);
    }
    dest.m_List.m_Suppression = false;
    dest.m_List.m_CodeRetour = 0;
    return true;
  }

  /**
   * Trie les lignes sur la colonne de nom statique ColName.
   */
  public boolean VLstTrierListe(String ColName, boolean SortUp)
  {
    // Column names are read into a 128-character HaString and compared after trimming, ignoring
    // case; the first column that matches is used.
    int index = -1;
    for (int i = 0; i < m_List.m_ListInfosCol.size() && index == -1; i++)
    {
      HaString nom = new HaString(128);
      ((Colonne) m_List.getObjectColumn(i)).getName(nom);
      if (nom.toString().trim().equalsIgnoreCase(ColName.trim()))
        index = i;
    }
    if (index == -1)
      return false;
    int nbRows = m_List.m_NbRows;
    m_List.initTabObjTri(nbRows);
    for (int i = 0; i < nbRows; i++)
    {
      // Each row vector is paired with its row infos, so sorting moves the selected and updated
      // flags along with the values.
      VLstObjTable.ObjTriTable obj = m_List.new ObjTriTable();
      obj.m_Obj = m_Model.getDataVector().elementAt(i);
      obj.m_InfosRow = m_List.getInfosRow(i);
      m_List.setElementObjTri(obj, i);
    }
    m_List.sortObjTri(m_List.new CompareObjTriTable(SortUp, index));
    // If the first slot of the sort table is empty, the method returns false before the model or
    // the row infos are touched.
    if (nbRows > 0 && m_List.getElementObjTri(0) == null)
      return false;
    Vector lignes = new Vector();
    for (int i = 0; i < nbRows; i++)
    {
      VLstObj.ObjTri obj = m_List.getElementObjTri(i);
      lignes.addElement(obj.m_Obj);
      m_List.setInfosRow(i, obj.m_InfosRow);
    }
    m_List.clearTabObjTri();
    // The data vector is refilled directly and fireTableDataChanged then tells the JTable to
    // refresh every row.
    m_Model.getDataVector().removeAllElements();
    m_Model.getDataVector().addAll(lignes);
    m_Model.fireTableDataChanged();
    // After sorting there is no current row; a later read has to start again from the first or
    // last row.
    m_List.m_LigneCourante = 0;
    return true;
  }

  public boolean VLstCopierListe(iVisualObjLst ObjLstDest)
  {
    if (!(ObjLstDest instanceof Containr))
      return false;
    ((Containr) ObjLstDest).VLstViderListe();
    boolean res = VLstInsertSousListe(ObjLstDest, (short) 1);
    if (res && ((Containr) ObjLstDest).m_List.m_NbRows != 0)
      ((Containr) ObjLstDest).m_List.m_LigneCourante = 1;
    return res;
  }

  public boolean VLstRechRgAbs(String ColName, int RgDebRech, int RgFinRech, boolean Asc, VisualInteger RgResDebRech, VisualInteger RgResFinRech)
  {
    return false;
  }

  /**
   * Ajout a un rang absolu (base 1) : Position 0 avant ce rang, 1 apres.
   */
  public boolean VLstAddAbsolu(short Updated, int Rang, short Position)
  {
    // Example: Rang 3 with Position 0 inserts at index 2 (the new row 3); with Position 1 it
    // inserts at index 3 (the new row 4). Rang 0 or less goes to the head, and a rank past the end
    // goes to the end.
    int row = Math.max(0, Math.min(Rang - 1 + (Position == 1 ? 1 : 0), m_List.m_NbRows));
    // The new row is always unselected; only the updated flag comes from the caller.
    pv_InsererLigne(row, pv_ValeursColonnes(), (short) 0, Updated);
    m_List.m_LigneCourante = row + 1;
    m_List.m_Suppression = false;
    m_List.m_CodeRetour = 0;
    return true;
  }

  public iVisualObjLst.VLstContext VLstGetContext()
  {
    return m_List.getContext();
  }

  public boolean VLstSetContext(iVisualObjLst.VLstContext Context)
  {
    return m_List.setContext(Context);
  }

  public boolean VLstElemCourSelected(VisualShort Selected)
  {
    // With no current row the call fails, sets return code -1 and leaves Selected unchanged.
    if (m_List.getRang() == 0)
    {
      m_List.m_CodeRetour = -1;
      return false;
    }
    Selected.m_Value = m_List.getInfosRow(m_List.m_LigneCourante - 1).m_Selected;
    m_List.m_CodeRetour = 0;
    return true;
  }

  public boolean VLstElemCourModified(VisualShort Updated)
  {
    if (m_List.getRang() == 0)
    {
      m_List.m_CodeRetour = -1;
      return false;
    }
    // Reads the updated flag of the current row, which setValueAt and VLstModifierItem set to 1.
    Updated.m_Value = m_List.getInfosRow(m_List.m_LigneCourante - 1).m_Updated;
    m_List.m_CodeRetour = 0;
    return true;
  }

  public void VLstRafraichir(boolean Refresh)
  {
    // Only repaints; when Refresh is false nothing happens.
    if (Refresh)
      m_Model.fireTableDataChanged();
  }

  /**
   * Les colonnes prennent les valeurs de la ligne NumRow (base 1).
   */
  public boolean VLstRecupererValeurColonnes(int NumRow)
  {
    // An out-of-range row fails and leaves the column values unchanged.
    if (NumRow < 1 || NumRow > m_List.m_NbRows)
      return false;
    pv_SetValeurColonnes(NumRow);
    return true;
  }

  public int VLstCompterItemsSelected()
  {
    int nb = 0;
    // Only rows whose selected flag is exactly 1 are counted.
    for (int i = 0; i < m_List.m_NbRows; i++)
      if (m_List.getInfosRow(i).m_Selected == 1)
        nb++;
    return nb;
  }

  public int VLstCompterItemsUpdated()
  {
    return m_List.getRowUpdatedCount();
  }

  //---------------------------------------------------------------------------------------------
  // Proprietes

  public boolean setProperty(short IdProp, boolean Val)
  {
    switch (IdProp)
    {
      case ID_VISIBILITE:
      case -39:
        m_ObjScroll.setVisible(Val);
        break;
      case ID_ACTIVITE:
      case -38:
        pv_FixerActivite(Val);
        break;
      case ID_DEBUT_GROUPE:
        m_DebutGroupe = Val;
        break;
      case ID_ARRET_TAB:
        m_ArretTab = Val;
        // A false tab stop makes the table not focusable, so keyboard traversal skips the grid.
        m_ObjTable.setFocusable(Val);
        break;
      default:
        // Any other id is handled by the superclass, applied to the scroll pane.
        return super.setProperty(m_ObjScroll, IdProp, Val);
    }
    return true;
  }

  public boolean setProperty(short IdProp, int Val)
  {
    switch (IdProp)
    {
      case ID_COULEUR_FOND:
        // The colour is stored first because pv_FixerCouleurFond reads it from the field.
        m_CouleurFond = Val;
        pv_FixerCouleurFond();
        return true;
      default:
        return super.setProperty(m_ObjScroll, IdProp, Val);
    }
  }

  public boolean setProperty(short IdProp, short Val)
  {
    return super.setProperty(m_ObjScroll, IdProp, Val);
  }

  public boolean setProperty(short IdProp, long Val)
  {
    return super.setProperty(m_ObjScroll, IdProp, Val);
  }

  public boolean setProperty(short IdProp, double Val)
  {
    return super.setProperty(m_ObjScroll, IdProp, Val);
  }

  public boolean setProperty(short IdProp, HaString Val)
  {
    switch (IdProp)
    {
      case ID_POLICE:
      case -21:
        // The font is applied to the table only and not kept in a field; getProperty reads it back
        // from the table.
        VisualFont.setCurrentFont(m_ObjTable, VisualFont.convertWinToJavaFont(Val.toString()));
        return true;
      default:
        return super.setProperty(m_ObjScroll, IdProp, Val);
    }
  }

  public boolean getPropertyBoolean(short IdProp)
  {
    switch (IdProp)
    {
      case ID_VISIBILITE:
      case -39:
        return m_ObjScroll.isVisible();
      case ID_ACTIVITE:
      case -38:
        return m_ObjScroll.isEnabled();
      case ID_DEBUT_GROUPE:
        return m_DebutGroupe;
      case ID_ARRET_TAB:
        return m_ArretTab;
      default:
        return super.getPropertyBoolean(m_ObjScroll, IdProp);
    }
  }

  public short getPropertyShort(short IdProp)
  {
    return super.getPropertyShort(m_ObjScroll, IdProp);
  }

  public int getPropertyInteger(short IdProp)
  {
    switch (IdProp)
    {
      case ID_COULEUR_FOND:
        return m_CouleurFond;
      default:
        return super.getPropertyInteger(m_ObjScroll, IdProp);
    }
  }

  public long getPropertyLong(short IdProp)
  {
    return super.getPropertyLong(m_ObjScroll, IdProp);
  }

  public double getPropertyDouble(short IdProp)
  {
    return super.getPropertyDouble(m_ObjScroll, IdProp);
  }

  public boolean getProperty(short IdProp, HaString Val)
  {
    switch (IdProp)
    {
      case ID_POLICE:
      case -21:
        // The current font is written into Val within Val's own declared length.
        Val.set(VisualFont.getCurrentFont(m_ObjTable), Val.getAdelLength());
        return true;
      case -5:
        return getName(Val);
      default:
        return super.getProperty(m_ObjScroll, IdProp, Val);
    }
  }

  //---------------------------------------------------------------------------------------------
  // Evenements

  public void addVisualObjEvt(short IdEvt)
  {
    switch (IdEvt)
    {
      case EVT_CTN_BTN_DROIT_CLIC_HAUT:
      case EVT_CTN_GAIN_FOCUS:
      case EVT_CTN_PERTE_FOCUS:
      case EVT_CTN_SELECTION:
      case EVT_CTN_CHANGEMENT_LIGNE_COLONNE:
        // Once the table is full, further ids are silently dropped; an id declared twice is stored
        // twice.
        if (m_IndexTabIdEvt < m_TabIdEvt.length)
          m_TabIdEvt[m_IndexTabIdEvt++] = IdEvt;
        break;
      default:
        super.addVisualObjEvt(IdEvt);
    }
  }

  /**
   * Les ecouteurs Swing sont poses selon les evenements declares avant l'appel.
   */
  public void addVisualObjListener(EventListener l)
  {
    // Swing listeners are attached only for events already declared, so addVisualObjEvt must come
    // first; events declared later get no listener until this is called again.
    super.addVisualObjListener(l);
    boolean mouse = false;
    for (int i = 0; i < m_IndexTabIdEvt; i++)
    {
      switch (m_TabIdEvt[i])
      {
        case -9:
          registerHelp(m_ObjTable, this);
          break;
        case -8:
          m_ObjTable.addMouseMotionListener(this);
          break;
        case -2:
        case EVT_CTN_BTN_DROIT_CLIC_HAUT:
          // -2 and the right-click release share one mouse listener; the local flag prevents it
          // from being added twice during this call.
          if (!mouse)
            m_ObjTable.addMouseListener(this);
          mouse = true;
          break;
        case EVT_CTN_GAIN_FOCUS:
        case EVT_CTN_PERTE_FOCUS:
          // Removing the listener before adding it leaves exactly one focus listener when both
          // gain and loss of focus are declared.
          m_ObjTable.removeFocusListener(this);
          m_ObjTable.addFocusListener(this);
          break;
      }
    }
  }

  public void removeVisualObjListener(EventListener l)
  {
    // Every Swing listener that addVisualObjListener may have attached is removed, whichever
    // events were declared.
    unRegisterHelp(m_ObjTable);
    m_ObjTable.removeMouseMotionListener(this);
    m_ObjTable.removeMouseListener(this);
    m_ObjTable.removeFocusListener(this);
    super.removeVisualObjListener(l);
  }

  private boolean pv_EvtDeclare(short IdEvt)
  {
    // Linear search over the declared ids, used by each handler before raising its callback.
    for (int i = 0; i < m_IndexTabIdEvt; i++)
      if (m_TabIdEvt[i] == IdEvt)
        return true;
    return false;
  }

  /**
   * Selection d'une ligne par l'utilisateur : elle devient la ligne courante et selectionnee
   * (Selection); tout changement de ligne ou de colonne donne ChangementLigneColonne.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    // Events sent while the selection is still moving are skipped, so a drag produces one
    // notification.
    if (e.getValueIsAdjusting())
      return;
    int row = m_ObjTable.getSelectedRow();
    int col = m_ObjTable.getSelectedColumn();
    boolean ligneChangee = (row + 1) != m_LigneTable;
    // A cleared selection (row -1) leaves the current row unchanged but can still raise
    // ChangementLigneColonne below.
    if (row >= 0 && ligneChangee)
    {
      m_List.m_LigneCourante = row + 1;
      m_List.m_Suppression = false;
      m_List.setSelectedRow(row);
      // The columns are loaded with the selected row before Selection is raised, so the handler
      // sees that row's values.
      pv_SetValeurColonnes(row + 1);
      if (m_VisualObjListener != null && pv_EvtDeclare(EVT_CTN_SELECTION))
        ((iContainrListener) m_VisualObjListener).Selection(m_VisualObjEvent);
    }
    if (ligneChangee || col != m_ColonneTable)
    {
      // The new position is stored before ChangementLigneColonne runs, so a handler that changes
      // the selection again is compared against this position.
      m_LigneTable = row + 1;
      m_ColonneTable = col;
      if (m_VisualObjListener != null && pv_EvtDeclare(EVT_CTN_CHANGEMENT_LIGNE_COLONNE))
        ((iContainrListener) m_VisualObjListener).ChangementLigneColonne(m_VisualObjEvent);
    }
  }

  public void focusGained(FocusEvent e)
  {
    if (m_VisualObjListener != null && pv_EvtDeclare(EVT_CTN_GAIN_FOCUS))
      ((iContainrListener) m_VisualObjListener).GainFocus(m_VisualObjEvent);
  }

  public void focusLost(FocusEvent e)
  {
    if (m_VisualObjListener != null && pv_EvtDeclare(EVT_CTN_PERTE_FOCUS))
      ((iContainrListener) m_VisualObjListener).PerteFocus(m_VisualObjEvent);
  }

  protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt)
  {
    // The right-click event counts only for the release of the right mouse button; other ids are
    // left to the superclass.
    if (idEvt == EVT_CTN_BTN_DROIT_CLIC_HAUT)
      return Me.getID() == MouseEvent.MOUSE_RELEASED && SwingUtilities.isRightMouseButton(Me);
    return super.occurMouseEventVisualObj(Me, idEvt);
  }

  public void mouseClicked(MouseEvent e)
  {
    if (m_VisualObjListener != null && pv_EvtDeclare((short) -2) && occurMouseEventVisualObj(e, (short) -2))
      ((iContainrListener) m_VisualObjListener).BoutonGaucheDoubleClic(m_VisualObjEvent);
  }

  public void mouseReleased(MouseEvent e)
  {
    if (m_VisualObjListener != null && pv_EvtDeclare(EVT_CTN_BTN_DROIT_CLIC_HAUT) && occurMouseEventVisualObj(e, EVT_CTN_BTN_DROIT_CLIC_HAUT))
    {
      ((iContainrListener) m_VisualObjListener).AvantMenuContextuel(m_VisualObjEvent);
      // The source and coordinates are filled only after AvantMenuContextuel has run and before
      // BoutonDroitClicHaut and ApresMenuContextuel.
      m_VisualObjEvent.m_SourceObj = e.getComponent();
      m_VisualObjEvent.m_XPos = e.getX();
      m_VisualObjEvent.m_YPos = e.getY();
      ((iContainrListener) m_VisualObjListener).BoutonDroitClicHaut(m_VisualObjEvent);
      ((iContainrListener) m_VisualObjListener).ApresMenuContextuel(m_VisualObjEvent);
    }
  }

  public void mouseMoved(MouseEvent e)
  {
    // No declaration check is made here; the motion listener is only attached when event -8 was
    // declared.
    if (m_VisualObjListener != null && occurMouseEventVisualObj(e, (short) -8))
      ((iContainrListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
  }

  public void mousePressed(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mouseDragged(MouseEvent e) {}

  /**
   * Seule l'aide est traitee.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Only the action command ACTION_AIDE_OBJ_VISUAL raises Aide, and only when a listener is set.
    if ("ACTION_AIDE_OBJ_VISUAL".equals(e.getActionCommand()) && m_VisualObjListener != null)
      ((iContainrListener) m_VisualObjListener).Aide(m_VisualObjEvent);
  }
}
