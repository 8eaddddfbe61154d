/*
 * Models one column of a table: its display settings, its typed cell value and, when shown as a
 * combo box, the list of items it offers. The constructor reads a property vector and a type
 * triple (code, length, decimals) that picks which holder class (VisualShort, VisualInteger,
 * VisualLong, VisualDouble, VisualBoolean or HaString) backs every value. The typed setProperty
 * and getProperty overloads switch on the property id and then check the type triple and m_TypeRep
 * before they cast a holder. The class listens for mouse, action, cell-editor, document,
 * property-change and popup-menu events and forwards them to the iColonneListener in
 * m_VisualObjListener. The VLst* methods run list operations on m_List, with a 1-based cursor in
 * m_LigneCourante (0 means no row), a m_Suppression flag after a delete and a status in
 * m_CodeRetour. These methods act only for REP_COMBOBOX columns and return a neutral value for
 * other columns.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.common.type.HaString;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public final class Colonne extends aVisualObj implements iVisualObjLst, MouseListener, ActionListener, CellEditorListener, DocumentListener, PropertyChangeListener, PopupMenuListener
{
  /**
   * Positive property ids handled by this column's switches; the same switches also handle several
   * negative ids directly.
   */
  private static final short ID_COULEUR_TEXTE = 1;
  private static final short ID_COULEUR_FOND = 2;
  private static final short ID_POLICE = 3;
  private static final short ID_VISIBLE = 4;
  private static final short ID_LISIBLE = 5;
  private static final short ID_LECTURE_SEULE = 6;
  private static final short ID_INVERSION_IMAGE = 7;
  private static final short ID_ALIGNEMENT = 8;
  private static final short ID_VALEUR_COURANTE = 9;
  private static final short ID_LISTE = 10;
  private static final short ID_TYPE_LISTE = 11;
  private static final short ID_TYPE_REP = 12;
  private static final short ID_TYPE_CBB = 13;
  private static final short ID_VALEUR_COCHE = 14;
  private static final short ID_VALEUR_DECOCHE = 15;
  private static final short ID_ETAT_TOUCHES_EVT = 16;

  /**
   * Representation kinds stored in m_TypeRep; the kind decides how value setters behave and
   * whether m_List and m_ValeurCourante exist.
   */
  static final int REP_CHAMP_SAISIE = 0;
  static final int REP_COMBOBOX = 1;
  static final int REP_CHECKBOX = 2;
  
  /**
   * Combo-box kinds stored in m_TypeCBB: with DROPDOWN any value is accepted, with DROPDOWNLIST a
   * value setter accepts only a value already present in m_List.
   */
  static final int DROPDOWN = 0;
  static final int DROPDOWNLIST = 1;

  /**
   * Bit values that pv_MajEtatTouches adds into m_EtatTouches; for example Shift plus Ctrl gives 2
   * + 1 = 3.
   */
  static final int ETAT_TOUCHE_AUCUNE = 0;
  static final int ETAT_TOUCHE_CTRL = 1;
  static final int ETAT_TOUCHE_SHIFT = 2;
  static final int ETAT_TOUCHE_ALT = 4;
    
  /**
   * Column event ids that addVisualObjEvt records in m_TabIdEvt itself; any other id is passed to
   * the base class.
   */
  static final short EVT_COL_BTN_DROIT_CLIC_HAUT = 8;
  static final short EVT_COL_BTN_DROIT_DBLCLC = 11;
  static final short EVT_COL_CHANGEMENT_VALEUR = 14;
  static final short EVT_COL_ACTION_COMBOBOX = 15;
  static final short EVT_COL_SELECTION = 16;
  static final short EVT_COL_ENTRER_CELLULE = 17;
  static final short EVT_COL_SORTIR_CELLULE = 18;
  static final short EVT_COL_SELECTION_CELLULE = 19;
  static final short EVT_COL_AVANT_MENU_CONTEXTUEL = 20;
  static final short EVT_COL_APRES_MENU_CONTEXTUEL = 21;
  
  /**
   * Defaults for the fields below; the constructor's property vector overrides them.
   */
  private static final int VAL_INI_LARGEUR = 75;
  static final String VAL_INI_POLICE = "MS Sans Serif";
  private static final int VAL_INI_TAILLE = 8;
  private static final short VAL_INI_STYLE_POLICE = 1;
  /**
   * The default type code, length and decimals are turned into a type string by the constructor
   * and parsed back into the type triple.
   */
  private static final short VAL_INI_TYPE_ADELIA = 2;
  private static final short VAL_INI_LONGUEUR_TYPE = 15;
  private static final short VAL_INI_NB_DEC_TYPE = -1;
  private static final String VAL_INI_MOT_EDITION = "";
  private static final short VAL_INI_CONTROLE_SAISIE = 0;
  private static final short VAL_INI_CODE_EDITION = 0;
  private static final boolean VAL_INI_VISIBLE = true;
  private static final boolean VAL_INI_LISIBLE = true;
  private static final boolean VAL_INI_LECTURE_SEULE = true;
  private static final boolean VAL_INI_INVERSION_IMAGE = false;
  static final int VAL_INI_ALIGNEMENT = 0;
  private static final int VAL_INI_COULEUR_TEXTE = 251658240;
  private static final int VAL_INI_COULEUR_FOND = 251658240;
  private static final int VAL_INI_TYPE_REP = REP_CHAMP_SAISIE;
  private static final int VAL_INI_TYPE_CBB = DROPDOWNLIST;
  /**
   * Assigned once in the static initializer from the resource bundle, so its text follows the
   * default locale when the class loads.
   */
  private static final String VAL_INI_TEXTE;
  
  /**
   * Capacity passed to the base constructor; once m_TabIdEvt holds this many ids, addVisualObjEvt
   * records no more.
   */
  private static final int MAX_SIZE_TAB_ID_EVT = 16;
  
  /**
   * Property-change names fired by this column; the column also receives PROP_VALEUR itself in
   * propertyChange.
   */
  static final String PROP_VALEUR = "ID_VALEUR";
  static final String PROP_LARGEUR = "ID_LARGEUR";
  static final String PROP_VISIBLE = "ID_VISIBLE";
  static final String PROP_TEXTE = "ID_TEXTE";
  
  /**
   * The only method name recognised by getParamMethod and callMethod.
   */
  private static final String METHOD_NAME_METTRE_FOCUS = "METTRE_FOCUS";

    /**
     * Parameter holder for the focus method: PosParam is ignored, so every position reads and
     * writes the same row number.
     */
    private class ParamMettreFocus extends ParamVisualObj
    {
        int m_NumLigne;

        public int getIntParam(int PosParam)
        {
            return m_NumLigne;
        }

        public void setIntParam(int Value, int PosParam)
        {
            m_NumLigne = Value;
        }
    }
  
  /**
   * Extends VLstObj with a vector of row values that runs parallel to the row infos, so every
   * insert or remove must touch both and index i always means the same row. Row indexes here are
   * 0-based, while m_LigneCourante is 1-based.
   */
  protected class VLstObjColonne extends VLstObj
  {
    // Values of the rows, kept in parallel with the row infos
    Vector m_ListValueRow = new Vector(INITIAL_CAPACITY, INITIAL_INCREMENT);
    /**
     * These are compile-time constants, so the field initializer above can use them even though
     * they are declared after it.
     */
    protected static final int INITIAL_CAPACITY = 20;
    protected static final int INITIAL_INCREMENT = 20;

    VLstObjColonne()
    {
      super();
    }

    /**
     * Empties the row infos through super and the parallel values, keeping both vectors the same
     * length.
     */
    void clear()
    {
      super.clear();
      m_ListValueRow.removeAllElements();
    }

    Object getValueRow(int Row)
    {
      return m_ListValueRow.elementAt(Row);
    }

    void setValueRow(int Row, Object Value)
    {
      m_ListValueRow.setElementAt(Value, Row);
    }

    /**
     * A null placeholder is inserted first; every caller then stores the real value with
     * setValueRow at the same index.
     */
    void addRow(int Row)
    {
      m_ListValueRow.insertElementAt(null, Row);
      super.addRow(Row);
    }

    /**
     * Later rows shift up by one in both vectors.
     */
    void removeRow(int Row)
    {
      m_ListValueRow.removeElementAt(Row);
      super.removeRow(Row);
    }

    /**
     * Fails with m_CodeRetour -1 when the list is empty, the current row was just deleted, or
     * there is no current row or it is past the end. After a delete the cursor is not moved, so it
     * now names the row that followed. With 3 rows and cursor 2, index 1 is removed and the old
     * row 3 becomes row 2. m_Suppression then blocks a second delete or modify until an add or a
     * sort.
     */
    boolean supprimerCourant()
    {
      if ( m_NbRows==0 || m_Suppression || m_LigneCourante==0 || m_LigneCourante > m_NbRows )
      {
        m_CodeRetour = -1;
        return false;
      }
      removeRow(m_LigneCourante - 1);
      m_Suppression = true;
      return true;
    }

    /**
     * Each new row gets its own holder filled from m_ValeurCourante, so later edits of the working
     * value leave the row alone. Position 0 appends, 1 prepends, 2 inserts before the cursor and 3
     * inserts after it. Any other position returns false and changes neither the list nor the
     * flags.
     */
    boolean add(short Position, short Selected, short Updated)
    {
      Object value = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
      VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);

      int numRow;

      switch ( Position )
      {
        case 0 :
          // numRow is read before addRow, so it is the old count; with 4 rows the value goes to
          // index 4 and the cursor becomes 5.
          numRow = m_NbRows;
          addRow(numRow);
          setInfosRow(numRow, new InfosRow(Updated, Selected));
          setValueRow(numRow, value);
          m_LigneCourante = numRow + 1;
          m_CodeRetour = 0;
          break;

        case 1 :
        	addRow(0);
        	setInfosRow(0, new InfosRow(Updated, Selected));
        	setValueRow(0, value);
        	m_LigneCourante=1;
        	m_CodeRetour = 0;
  				break;

        case 2 :
          // With no rows or no current row, the insert goes to the top.
          if ( m_NbRows==0 || m_LigneCourante==0 )
            m_LigneCourante = 1;
          addRow(m_LigneCourante - 1);
          setInfosRow(m_LigneCourante - 1, new InfosRow(Updated, Selected));
          setValueRow(m_LigneCourante - 1, value);
        	m_CodeRetour = 0;
  				break;

        case 3 :
          // The cursor moves forward so the new row lands after the current one. Example: cursor 2
          // of 3 becomes 3, and the row is inserted at index 2. After a delete the cursor already
          // names the following row, so it stays and the new row takes the deleted slot. A cursor
          // past the end also stays.
          if( !m_Suppression && ( m_NbRows==0 || m_LigneCourante==0 || m_LigneCourante<=m_NbRows ) )
            m_LigneCourante++;
          addRow(m_LigneCourante - 1);
          setInfosRow(m_LigneCourante - 1, new InfosRow(Updated, Selected));
          setValueRow(m_LigneCourante - 1, value);
        	m_CodeRetour = 0;
  				break;

      	default :
        	return false;
      }
      // Any successful add clears the delete flag, so supprimerCourant and modifierCourant work
      // again.
      m_Suppression = false;
      return true;
    }

    /**
     * Uses the same validity check as supprimerCourant. It overwrites the selected flag, sets
     * updated to 1 and copies m_ValeurCourante into the row's existing holder.
     */
    boolean modifierCourant(short Selected)
    {
      if( m_NbRows==0 || m_Suppression || m_LigneCourante==0 || m_LigneCourante > m_NbRows )
      {
        m_CodeRetour = -1;
        return false;
      }

      InfosRow infosRow = getInfosRow(m_LigneCourante - 1);
      Object value = getValueRow(m_LigneCourante - 1);

      infosRow.m_Selected = Selected;
      infosRow.m_Updated = 1;
      VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);

      m_CodeRetour = 0;
      m_Suppression = false;
      return true;
    }

    /**
     * Inserts every row of this list into ListObj at consecutive rows, counted from 1, starting at Row. Each
     * inserted row gets a fresh value filled from the source row and InfosRow(0, 2). ListObj's
     * current row ends at the advanced counter minus one. Example: 3 rows inserted from Row 4 take
     * slots 4, 5 and 6, and the current row becomes 6.
     */
    void insertList(VLstObjColonne ListObj, int Row)
    {
      Object valueSrc;
      Object valueDest;

      for (int i = 0; i < m_NbRows; i++)
      {
        // Row is 1-based, so the row goes in at index Row - 1; Row then moves forward, which keeps
        // the source order.
        ListObj.addRow(Row - 1);
        ListObj.setInfosRow(Row - 1, ListObj.new InfosRow((short)0, (short)2));

        valueSrc = getValueRow(i);
        // A new holder is created for each row, so the two lists never share a holder object.
        valueDest = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
        VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, valueSrc, valueDest);
        ListObj.setValueRow(Row - 1, valueDest);
        Row++;
      }
      ListObj.m_LigneCourante = Row - 1;
    }

    /**
     * Each row's infos and value are paired in one ObjTri before sorting, so they move together.
     * After the sort both vectors are rewritten in the new order and the cursor is reset to 1.
     * With 0 or 1 rows nothing is sorted; the cursor becomes 1 only when there is one row.
     */
    boolean sortList(boolean SortUp)
    {
      m_Suppression = false;

      if ( m_NbRows > 1 )
      {
      	initTabObjTri(m_NbRows);
      	ObjTri objTri;
      	for(int i = 0; i < m_NbRows; i++)
      	{
          objTri = new ObjTri();
      		objTri.m_InfosRow = getInfosRow(i);
          objTri.m_Obj = getValueRow(i);
      		setElementObjTri(objTri, i);
      	}

      	sortObjTri(new CompareObjTri(SortUp));

      	for(int i = 0; i < m_NbRows; i++)
      	{
      		objTri = getElementObjTri(i);
          setValueRow(i, objTri.m_Obj);
      		setInfosRow(i, objTri.m_InfosRow);
      	}
      }
      else
      {
        if( m_NbRows != 0 )
          m_LigneCourante = 1;
        m_CodeRetour = 0;
        return true;
      }

      m_LigneCourante = 1;
      m_CodeRetour = 0;
      m_Suppression = false;
      return true;
    }

    /**
     * Scans from row RgDebRech (1-based) to the last row; RgFinRech only takes part in the
     * start-after-end check. Ascending, it stops at the first value >= m_ValeurCourante;
     * descending, at the first value <= it. Example: rows 10, 20, 30, working value 20, ascending
     * from 1: stops at row 2 and both outputs become 2. A match at row 1 gives 0 and 1. No match
     * gives 0 and 0 with true; a start after the end gives 0 and 0 with false. Row values must be
     * Comparable.
     */
    boolean rechRangAbs(int RgDebRech, int RgFinRech, boolean Asc, VisualInteger RgResDebRech, VisualInteger RgResFinRech)
    {
      Object value;

      int nbLigne = m_NbRows;
      if ( nbLigne==0 )
      {
        RgResDebRech.m_Value = 0;
        RgResFinRech.m_Value = 0;
        return true;
      }
      if( RgDebRech>RgFinRech )
      {
        RgResDebRech.m_Value = 0;
        RgResFinRech.m_Value = 0;
        return false;
      }

      int index = RgDebRech;
      for (; index <= nbLigne; index++ )
      {
        value = getValueRow(index - 1);
        if( Asc)
        {
          if ( ((Comparable)value).compareTo(m_ValeurCourante) >= 0 )
            break;
        }
        else
        {
          if ( ((Comparable)m_ValeurCourante).compareTo(value) >= 0 )
            break;
        }
      }

      if ( index > nbLigne )
      {
        RgResDebRech.m_Value = 0;
        RgResFinRech.m_Value = 0;
        return true;
      }

      if ( index == 1 )
      {
        RgResDebRech.m_Value = 0;
        RgResFinRech.m_Value = 1;
      }
      else
      {
        RgResDebRech.m_Value = index;
        RgResFinRech.m_Value = index;
      }
      return true;
    }

    /**
     * Works like add, but the selected flag is always 2 and positions 2 and 3 use the explicit
     * rank Rang instead of the cursor. Position 2 inserts at Rang. Position 3 inserts after it:
     * with Rang 3 the row goes to index 3 and the cursor becomes 4. An empty list always inserts
     * at row 1.
     */
    boolean addAbsolu(short Updated, int Rang, short Position)
    {
      Object value = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);

      int numRow;

      switch ( Position )
      {
        case 0 :
          numRow = m_NbRows;
          addRow(numRow);
          setInfosRow(numRow, new InfosRow(Updated, (short)2));
          VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
          setValueRow(numRow, value);
          m_LigneCourante = numRow + 1;
          m_CodeRetour = 0;
          break;

        case 1 :
        	addRow(0);
        	setInfosRow(0, new InfosRow(Updated, (short)2));
          VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
          setValueRow(0, value);
        	m_LigneCourante=1;
        	m_CodeRetour = 0;
  				break;

        case 2 :
          if ( m_NbRows==0 || m_LigneCourante==0 )
            m_LigneCourante = 1;
          else
            m_LigneCourante = Rang;
          addRow(m_LigneCourante - 1);
          setInfosRow(m_LigneCourante - 1, new InfosRow(Updated, (short)2));
          VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
          setValueRow(m_LigneCourante - 1, value);
        	m_CodeRetour = 0;
  				break;

        case 3 :
          if( m_NbRows==0 )
            m_LigneCourante = 1;
          else
            m_LigneCourante = Rang + 1;
          addRow(m_LigneCourante - 1);
          setInfosRow(m_LigneCourante - 1, new InfosRow(Updated, (short)2));
          VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
          setValueRow(m_LigneCourante - 1, value);
        	m_CodeRetour = 0;
  				break;

      	default :
        	return false;
      }
      m_Suppression = false;
      return true;
    }

    /**
     * Copies the current row's selected flag into the out holder; it fails with m_CodeRetour -1
     * under the same conditions as modifierCourant.
     */
    boolean courantSelected(VisualShort Selected)
    {
      InfosRow infosRow;

      if ( m_NbRows == 0 || m_Suppression || m_LigneCourante == 0 || m_LigneCourante > m_NbRows )
      {
        m_CodeRetour = -1;
        return false;
      }
      else
      {
        infosRow = getInfosRow(m_LigneCourante - 1);
        Selected.m_Value = infosRow.m_Selected;
        m_CodeRetour = 0;
        return true;
      }
    }

    /**
     * Copies the current row's updated flag into the out holder; it has the same failure rules as
     * courantSelected.
     */
    boolean courantModified(VisualShort Updated)
    {
      InfosRow infosRow;

      if ( m_NbRows == 0 || m_Suppression || m_LigneCourante == 0 || m_LigneCourante > m_NbRows )
      {
        m_CodeRetour = -1;
        return false;
      }
      else
      {
        infosRow = getInfosRow(m_LigneCourante - 1);
        Updated.m_Value = infosRow.m_Updated;
        m_CodeRetour = 0;
        return true;
      }
    }

    /**
     * Linear search using the holders' equals. The DROPDOWNLIST value setters use it to accept
     * only values already in the list.
     */
    boolean appartientValeur(Object Value)
    {
      for (int i = 0; i < m_NbRows; i++)
      {
        Object val = m_ListValueRow.elementAt(i);
        if ( val.equals(Value) )
          return true;
      }
      return false;
    }
  }


  int m_Largeur = VAL_INI_LARGEUR;
  int m_CouleurFond = VAL_INI_COULEUR_FOND;
  /**
   * The header colours are read from the current Swing look and feel when the column is created;
   * later look-and-feel changes do not update them.
   */
  int m_CouleurFondEnTete = VisualColor.convertColorToVisualColor(UIManager.getColor("Panel.background"));
  int m_CouleurTexte = VAL_INI_COULEUR_TEXTE;
  int m_CouleurTexteEnTete = VisualColor.convertColorToVisualColor(UIManager.getColor("TableHeader.foreground"));
  int m_Alignement = VAL_INI_ALIGNEMENT;
  int m_AlignementEnTete = 1;
  int m_TypeRep = VAL_INI_TYPE_REP;
  int m_TypeCBB = VAL_INI_TYPE_CBB;
  /**
   * The type triple: m_TypeAdelia with m_TypeAdeliaLg and m_TypeAdeliaNbDec below. Every
   * VisualAdeliaType call receives it, and it picks the holder class each typed accessor casts to.
   */
  int m_TypeAdeliaLg;
  short m_CodeEdition = VAL_INI_CODE_EDITION;
  short m_CtrlSaisie = VAL_INI_CONTROLE_SAISIE;
  short m_TypeAdelia;
  short m_TypeAdeliaNbDec;
  boolean m_InversionImage = VAL_INI_INVERSION_IMAGE;
  boolean m_LectureSeule = VAL_INI_LECTURE_SEULE;
  boolean m_Visibilite = VAL_INI_VISIBLE;
  String m_MotEdition = VAL_INI_MOT_EDITION;
  String m_Police;
  String m_PoliceEnTete;
  String m_TexteEnTete = VAL_INI_TEXTE;
  String m_NomStatique;
  /**
   * The column's cell value; property id -6 reads and writes it through the typed accessors.
   */
  Object m_VisualValue;
  /**
   * Checkbox values; for type code 7 the constructor replaces both with VisualBoolean true and
   * false.
   */
  Object m_ValeurCoche;
  Object m_ValeurDecoche;
  /**
   * Working value of the item list, used by add, modify, search and the read methods. It is
   * created only for combo-box columns, so every access is guarded by an m_TypeRep check.
   */
  Object m_ValeurCourante;
  /**
   * Null unless m_TypeRep is REP_COMBOBOX.
   */
  VLstObjColonne m_List;
  /**
   * Owning container, used by the focus and ownership methods; it must be set before those methods
   * are called.
   */
  Containr m_AncestorObj;
  Container m_Parent;
  /**
   * When false, actionPerformed does not fire Selection for combo-box columns.
   */
  boolean m_DeclSelectionEvt = true;
  /**
   * Created on the first document edit and reused for every later one.
   */
  Runnable m_RunChgtValeur;
  /**
   * True means nothing is pending. addVisualObjListener clears it when the after-menu event is
   * registered, and registerPopupMenuListener sets it again on the next right click.
   */
  boolean m_PopupMenuListenerAdded = true;
  /**
   * Rebuilt on every mouse event examined, and reported through ID_ETAT_TOUCHES_EVT.
   */
  int m_EtatTouches = ETAT_TOUCHE_AUCUNE;
  /**
   * Staging holder: a DROPDOWNLIST setter puts the candidate value here to test it, and the
   * rejection event sends this holder out. It is created for combo-box columns in the constructor,
   * or when a -6 event is registered.
   */
  Object m_VisualValueApresChgt;
  ParamMettreFocus m_pMettreFocus;
  
  static
  {
	  // getBundle and getString throw MissingResourceException if the bundle or key is absent,
	  // which makes class initialisation fail.
	  ResourceBundle rc = ResourceBundle.getBundle("com.quasato.adelia.visualObj.visualObjBundle", Locale.getDefault());
	  VAL_INI_TEXTE = rc.getString("COL_VAL_INI_TEXTE");
  }
  
  /**
   * Leaves the type triple at zero and the other fields at their initializers; no holders or list
   * are created.
   */
  protected Colonne()
  {
  	super(MAX_SIZE_TAB_ID_EVT);
  }
  
  /**
   * Steps in order: default type and font; then the entries of TabProp in order, so a later entry
   * overrides an earlier one; then the font conversion; then fixes driven by the type; then the
   * holders. The checked and unchecked values are extracted with the type triple that applies at
   * that point, so a type entry (-9) must come before them in TabProp.
   */
  public Colonne(Container Parent, int IdObjet, Vector TabProp)
  {
    super(MAX_SIZE_TAB_ID_EVT, IdObjet);

    String typeValeur = VisualAdeliaType.convertAdeliaTypeToString(VAL_INI_TYPE_ADELIA, VAL_INI_LONGUEUR_TYPE, VAL_INI_NB_DEC_TYPE);
  	m_TypeAdelia = VisualAdeliaType.getAdeliaType(typeValeur);
  	m_TypeAdeliaLg = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
  	m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);

    m_PoliceEnTete = m_Police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE, VAL_INI_TAILLE, VAL_INI_STYLE_POLICE);
    
    Property1 prop1;
    String valString;

    Enumeration enumeration = TabProp.elements();
    while(enumeration.hasMoreElements())
		{
			// Every element must be a Property1, or the cast throws ClassCastException.
			prop1 = (Property1)enumeration.nextElement();

			switch(prop1.m_IdProp)
			{
				case -3 :
					m_Largeur = (int)prop1.m_Long;
					break;

				case ID_COULEUR_FOND :
					m_CouleurFond = (int)prop1.m_Long;
					break;

				case ID_COULEUR_TEXTE :
					m_CouleurTexte = (int)prop1.m_Long;
					break;

				case ID_ALIGNEMENT :
					m_Alignement = (int)prop1.m_Long;
					break;

				case ID_VISIBLE :
  	  	case -39 :
					m_Visibilite = prop1.m_Boolean;
					break;

				case ID_POLICE :
				case -21 :
          // Both ids set the body font and the header font together.
          m_PoliceEnTete = m_Police = ((com.quasato.common.type.HaString)prop1.m_Object).toString();
					break;

				case -5 :
					m_NomStatique = ((com.quasato.common.type.HaString)prop1.m_Object).toString();
					// The name is also registered with the base object through setName.
					setName((com.quasato.common.type.HaString)prop1.m_Object);
					break;

				case ID_TYPE_REP :
					m_TypeRep = (int)prop1.m_Long;
					break;

				case ID_TYPE_CBB :
					m_TypeCBB = (int)prop1.m_Long;
					break;

				case ID_INVERSION_IMAGE :
					m_InversionImage = prop1.m_Boolean;
					break;

				case ID_LECTURE_SEULE :
					m_LectureSeule = prop1.m_Boolean;
					break;

				case -10 :
					m_MotEdition = ((com.quasato.common.type.HaString)prop1.m_Object).toString();
					break;

				case -12 :
					m_CtrlSaisie = (short)prop1.m_Long;
					break;

				case -9 :
					valString = ((com.quasato.common.type.HaString)prop1.m_Object).toString();
                    m_TypeAdelia = VisualAdeliaType.getAdeliaType(valString);
                    m_TypeAdeliaLg = VisualAdeliaType.getAdeliaTypeLength(valString);
					m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec(valString);
					break;

				case -11 :
					m_CodeEdition = (short)prop1.m_Long;
					break;

				case -8 :
					m_TexteEnTete = ((com.quasato.common.type.HaString)prop1.m_Object).toString();
					break;

				case ID_VALEUR_COCHE :
					// Extracted with the type triple that applies at this point in the loop.
					m_ValeurCoche = prop1.extraireValeurEx(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
					break;

				case ID_VALEUR_DECOCHE :
					m_ValeurDecoche = prop1.extraireValeurEx(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
					break;
			}
		}
    
    // Converted after the loop, so the conversion runs once on the final font string whichever id
    // set it.
    m_PoliceEnTete = m_Police = VisualFont.convertWinToJavaFont(m_Police);

    m_Parent = Parent;

    // Type code 7 always becomes a checkbox with VisualBoolean true and false, overriding any
    // representation or checked values given in TabProp.
    if ( m_TypeAdelia == 7 )
    {
      m_TypeRep = REP_CHECKBOX;
      m_ValeurCoche = new VisualBoolean(true);
      m_ValeurDecoche = new VisualBoolean(false);
    }
		
    // For type code 0, an input-control code left at 0 is replaced with 8.
    if ( m_TypeAdelia == 0 && m_CtrlSaisie == 0 )
			m_CtrlSaisie = 8;

    // List structures exist only for combo-box columns; for other kinds m_List and
    // m_ValeurCourante stay null.
    if( m_TypeRep == REP_COMBOBOX )
    {
      m_ValeurCourante = VisualAdeliaType.createInitialVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
      m_VisualValueApresChgt = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
      m_List = new VLstObjColonne();
    }

    m_VisualValue = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
    // A checkbox column starts at its unchecked value; other kinds start from
    // initializeVisualValue.
    if ( m_TypeRep != REP_CHECKBOX )
      VisualAdeliaType.initializeVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
    else
      VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurDecoche, m_VisualValue);
  }
  
    /**
     * Visibility fires PROP_VISIBLE only when the value actually changes. The -6 value is written
     * only for a type-7 checkbox. Unknown ids and type mismatches return false and change nothing.
     */
    public boolean setProperty(short IdProp, boolean Val)
    {
    	switch( IdProp )
		{
      		case -39 :
			case ID_VISIBLE :
			  if ( m_Visibilite != Val )
			  {
			    m_Visibilite = Val;
          firePropertyChange(PROP_VISIBLE, null, new Boolean(Val));
			  }
			  break;

	    	case -6 :
	    		// Type code 7 is the only type backed by a VisualBoolean; any other type would
	    		// make the cast below fail.
	    		if( m_TypeAdelia != 7 ) return false;

  				switch ( m_TypeRep )
  				{
  	    		case Colonne.REP_CHECKBOX :
  	    			((VisualBoolean)m_VisualValue).m_Value = Val;
  	      			break;

  	  			default :
  	  				return false;
  				}
  				break;

      case ID_LECTURE_SEULE :
      	m_LectureSeule = Val;
        break;

      case ID_INVERSION_IMAGE :
      	m_InversionImage = Val;
        break;

      default :
        return false;
    }
    return true;
  }

    /**
     * The -6 value applies only to type code 5 (VisualShort). An edit field or a DROPDOWN combo
     * writes it directly. A DROPDOWNLIST combo accepts only a value present in m_List, and a
     * checkbox only its checked or unchecked value. A rejected value returns false and leaves
     * m_VisualValue unchanged.
     */
    public boolean setProperty(short IdProp, short Val)
    {
      switch( IdProp )
      {
	      case -6 :
	      	if( m_TypeAdelia != 5 ) return false;

  				switch ( m_TypeRep )
  				{
  	    		case Colonne.REP_CHAMP_SAISIE :
  	    			((VisualShort)m_VisualValue).m_Value = Val;
  	      			break;

  	    		case Colonne.REP_COMBOBOX :
  	    			if( m_TypeCBB == Colonne.DROPDOWN)
  	    			{
						((VisualShort)m_VisualValue).m_Value = Val;
					} 
  					else if( m_TypeCBB == Colonne.DROPDOWNLIST )
  					{
  						((VisualShort)m_VisualValueApresChgt).m_Value = Val;
  						// The candidate is put in a holder of the same class as the row values, so
  						// equals can compare it with each row.
  						if( m_List.appartientValeur(m_VisualValueApresChgt) )
 						{
 							((VisualShort)m_VisualValue).m_Value = Val;
  						} 
 						else
 						{
 							// On rejection, listeners registered for PROP_VALEUR are sent the kept
 							// value: the staging holder is first overwritten with m_VisualValue so
 							// the event does not carry the refused value.
 							if( hasPropertyChangeListener(PROP_VALEUR) )
 							{
 								VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
 								firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
 							}
 							return false;
 						}
 					}
  	    			break;

  					case Colonne.REP_CHECKBOX :
  						if( ((VisualShort)m_ValeurCoche).m_Value==Val ||
  							((VisualShort)m_ValeurDecoche).m_Value==Val )
  						{
  							((VisualShort)m_VisualValue).m_Value = Val;
  						} 
  						else
  						{
  							if( hasPropertyChangeListener(PROP_VALEUR) )
  							{
  								VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
  								firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
  							}
  							return false;
  						}
					break;

			    	default :
			    		break;
  				}
  	      		break;

  			case ID_VALEUR_COURANTE :
  				// The working value is reachable only for a type-5 combo-box column, the one case
  				// where m_ValeurCourante is a VisualShort.
  				if( !(m_TypeAdelia==5 && m_TypeRep==REP_COMBOBOX) ) return false;
    	      	
				((VisualShort)m_ValeurCourante).m_Value = Val;
  	      		break;

      		default :
        		return false;
        }

        return true;
    }

    /**
     * A width change fires PROP_LARGEUR only while the column is visible. Alignment is accepted
     * only for edit fields. The int value path covers types 6, 1 and 0, and types 3 and 4 with no
     * decimals and length below 10: type 4 with length 9 uses VisualInteger here, while length 10
     * needs the long overload. Rejections follow the same rules as the short overload.
     */
    public boolean setProperty(short IdProp, int Val)
    {
      switch( IdProp )
      {
				case -3 :
					m_Largeur = Val;
					if( m_Visibilite )
					  firePropertyChange(PROP_LARGEUR, null, new Integer(Val));
					break;

				case ID_COULEUR_FOND :
					m_CouleurFond = Val;
					break;

				case ID_COULEUR_TEXTE :
					m_CouleurTexte = Val;
					break;

				case ID_ALIGNEMENT :
          if( m_TypeRep != REP_CHAMP_SAISIE )
            return false;
					m_Alignement = Val;
					break;

				case -6 :
					if( !(m_TypeAdelia == 6
			  		  	|| m_TypeAdelia == 1
	          			|| m_TypeAdelia == 0
			  		  	|| (m_TypeAdelia == 4 && (m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0))
	          			|| (m_TypeAdelia == 3 && (m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0))) ) return false;

  				switch ( m_TypeRep )
  				{
  	    		case Colonne.REP_CHAMP_SAISIE :
  	    			((VisualInteger)m_VisualValue).m_Value = Val;
  	      			break;

  	    		case Colonne.REP_COMBOBOX :
					if( m_TypeCBB == Colonne.DROPDOWN)
					{
				      ((VisualInteger)m_VisualValue).m_Value = Val;
					} 
					else if( m_TypeCBB == Colonne.DROPDOWNLIST )
					{
						((VisualInteger)m_VisualValueApresChgt).m_Value = Val;
            			if( m_List.appartientValeur(m_VisualValueApresChgt) )
            			{
              				((VisualInteger)m_VisualValue).m_Value = Val;
            			} 
            			else
            			{
              				if( hasPropertyChangeListener(PROP_VALEUR) )
              				{
                				VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
                  				firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
              				}
              				return false;
            			}
          			}
          			break;
          
          			case Colonne.REP_CHECKBOX :
					if( ((VisualInteger)m_ValeurCoche).m_Value==Val ||
					  	((VisualInteger)m_ValeurDecoche).m_Value==Val )
					{
						((VisualInteger)m_VisualValue).m_Value = Val;
					} 
					else
					{
						if( hasPropertyChangeListener(PROP_VALEUR) )
						{
							VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
							firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
						}
						return false;
					}
        			break;

		    		default :
		    			break;
  				}
  	      		break;

  			case ID_VALEUR_COURANTE :
  				// Same type rules as -6, applied to the list's working value instead of the cell
  				// value.
  				if( m_TypeRep != REP_COMBOBOX ) return false;
  	      		switch( m_TypeAdelia )
  	      		{
  		      		case 6 :
  		      		case 1 :
  		      		case 0 :
  	    				((VisualInteger)m_ValeurCourante).m_Value = Val;
  			  			break;
  			  			
						case 3 :
						case 4 :
							if( m_TypeAdeliaLg<10 && m_TypeAdeliaNbDec==0 )
  	    						((VisualInteger)m_ValeurCourante).m_Value = Val;
  	    					else
  	    						return false;
  	    					break;
  	    					
  	    				default :
  	    					return false;
  	      		}
  	      		break;

      		default :
        		return false;
      }

    	return true;
    }

    /**
     * The long path covers type 8, and types 3 and 4 with no decimals and length 10 or more, which
     * are exactly the cases the int overload refuses. Acceptance and rejection follow the same
     * pattern as the other overloads.
     */
    public boolean setProperty(short IdProp, long Val)
    {
      switch( IdProp )
      {
  			case -6 :
  				if( !(m_TypeAdelia == 8 
			    	|| (m_TypeAdelia == 3 && (m_TypeAdeliaLg > 9 && m_TypeAdeliaNbDec==0))
			    	|| (m_TypeAdelia == 4 && (m_TypeAdeliaLg > 9 && m_TypeAdeliaNbDec==0))) ) return false;

  				switch ( m_TypeRep )
  				{
  					case Colonne.REP_CHAMP_SAISIE :
  						((VisualLong)m_VisualValue).m_Value = Val;
  						break;

  					case Colonne.REP_COMBOBOX :
						if( m_TypeCBB == Colonne.DROPDOWN)
						{
				    		((VisualLong)m_VisualValue).m_Value = Val;
						} 
						else if( m_TypeCBB == Colonne.DROPDOWNLIST )
						{
							((VisualLong)m_VisualValueApresChgt).m_Value = Val;
				    		if( m_List.appartientValeur(m_VisualValueApresChgt) )
				    		{
				      			((VisualLong)m_VisualValue).m_Value = Val;
				    		} 
				    		else
				    		{
				      			if( hasPropertyChangeListener(PROP_VALEUR) )
				      			{
				        			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
				          			firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
				      			}
				      			return false;
				    		}
				  		}
				  		break;

					case Colonne.REP_CHECKBOX :
						if( ((VisualLong)m_ValeurCoche).m_Value==Val ||
						  ((VisualLong)m_ValeurDecoche).m_Value==Val )
						{
							((VisualLong)m_VisualValue).m_Value = Val;
						} 
						else
						{
							if( hasPropertyChangeListener(PROP_VALEUR) )
							{
								VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
								firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
							}
							return false;
						}
				  	break;            

    	    		default :
    	    			break;
  				}
  				break;

      		case ID_VALEUR_COURANTE :
        		if( m_TypeRep != REP_COMBOBOX ) return false;
        		switch( m_TypeAdelia )
        		{
        			case 8 :
          				((VisualLong)m_ValeurCourante).m_Value = Val;
          				break;
  			  			
        			case 3 :
        			case 4 :
        				if( m_TypeAdeliaLg>=10 && m_TypeAdeliaNbDec==0 )
  	    				((VisualLong)m_ValeurCourante).m_Value = Val;
        				else
        					return false;
  						break;
  	    					
  	    				default :
  	    					return false;
  				}
  				break;

  			default :
  				return false;
      }

    	return true;
    }

    /**
     * The double path covers types 3 and 4 with decimals; any decimal count other than zero
     * selects VisualDouble whatever the length.
     */
    public boolean setProperty(short IdProp, double Val)
    {
      switch( IdProp )
      {
      	case -6 :
    		if( !((m_TypeAdelia == 4 && m_TypeAdeliaNbDec != 0)
	    			|| (m_TypeAdelia == 3 && m_TypeAdeliaNbDec != 0)) ) return false;

    		// This switch has no default branch, so another representation kind leaves the value
    		// untouched and still returns true.
    		switch ( m_TypeRep )
        	{
	    		case Colonne.REP_CHAMP_SAISIE :
	    			((VisualDouble)m_VisualValue).m_Value = Val;
        			break;

    			case Colonne.REP_COMBOBOX :
  					if( m_TypeCBB == Colonne.DROPDOWN)
  					{
      					((VisualDouble)m_VisualValue).m_Value = Val;
      				} 
  					else if( m_TypeCBB == Colonne.DROPDOWNLIST )
  					{
  						((VisualDouble)m_VisualValueApresChgt).m_Value = Val;
      					if( m_List.appartientValeur(m_VisualValueApresChgt) )
      					{
        					((VisualDouble)m_VisualValue).m_Value = Val;
       					} 
      					else
      					{
        					if( hasPropertyChangeListener(PROP_VALEUR) )
        					{
          						VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
            					firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
        					}
        					return false;
      					}
    				}
    				break;

  				case Colonne.REP_CHECKBOX :
  					if( ((VisualDouble)m_ValeurCoche).m_Value==Val ||
  					  	((VisualDouble)m_ValeurDecoche).m_Value==Val )
  					{
  						((VisualDouble)m_VisualValue).m_Value = Val;
  					} 
  					else
  					{
  						if( hasPropertyChangeListener(PROP_VALEUR) )
  						{
  							VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
  							firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
  						}
  						return false;
  					}
  					break;
        	}
      	  	break;

      	case ID_VALEUR_COURANTE :
      	  	if( m_TypeRep != REP_COMBOBOX ) return false;
          	
  	  		switch( m_TypeAdelia )
  	  		{
  		  		case 3 :
  		  		case 4 :
  		  			if( m_TypeAdeliaNbDec != 0 )
  	    				((VisualDouble)m_ValeurCourante).m_Value = Val;
  	    			else
  	    				return false;
  		  			break;

  		  		default :
  		  			return false;
  			}
  			
  	        break;

      default :
        return false;
      }

    return true;
  	}

  	/**
  	 * The text path covers type code 2. Each set passes the holder's own length along with the
  	 * text, so the column's declared length is reused instead of Val's. A checkbox compares Val
  	 * directly with the checked and unchecked holders.
  	 */
  	public boolean setProperty(short IdProp, HaString Val)
    {
    	switch( IdProp )
      {
      	case -6 :
      		if( m_TypeAdelia != 2 ) return false;
      	  	switch ( m_TypeRep )
      	  	{
      			case Colonne.REP_CHAMP_SAISIE :
      				((HaString)m_VisualValue).set(Val.toString(), ((HaString)m_VisualValue).getAdelLength());
      	      		break;
      				
  				case Colonne.REP_COMBOBOX :
  					if( m_TypeCBB == Colonne.DROPDOWN)
  					{
  						((HaString)m_VisualValue).set(Val.toString(), ((HaString)m_VisualValue).getAdelLength());
  					} 
  					else if( m_TypeCBB == Colonne.DROPDOWNLIST )
  					{
  						((HaString)m_VisualValueApresChgt).set(Val.toString(), ((HaString)m_VisualValueApresChgt).getAdelLength());
  						if( m_List.appartientValeur(m_VisualValueApresChgt) )
  						{
  							((HaString)m_VisualValue).set(Val.toString(), ((HaString)m_VisualValue).getAdelLength());
  						} 
  						else
  						{
  							if( hasPropertyChangeListener(PROP_VALEUR) )
  							{
  								VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
  								firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
  							}
  							return false;
  						}
  					}
  					break;
  					
  				case Colonne.REP_CHECKBOX :
  					if( Val.equals(m_ValeurCoche) ||
  					  	Val.equals(m_ValeurDecoche) )
  					{
  						((HaString)m_VisualValue).set(Val.toString(), ((HaString)m_VisualValue).getAdelLength());
  					} 
  					else
  					{
  						if( hasPropertyChangeListener(PROP_VALEUR) )
  						{
  							VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_VisualValue, m_VisualValueApresChgt);
  							firePropertyChange(PROP_VALEUR, null, m_VisualValueApresChgt);
  						}
  						return false;
  					}
  		      		break;
  						
  				default :
  					break;
      	  	}
      	  	break;

      	case ID_VALEUR_COURANTE :
      		if( m_TypeAdelia != 2 || 
              	m_TypeRep != REP_COMBOBOX ) return false;
      		((HaString)m_ValeurCourante).set(Val.toString(), ((HaString)m_ValeurCourante).getAdelLength());
  	      break;

  		case -21 :
  			// The font string is converted as in the constructor, and the header font always
  			// follows the body font.
  			m_PoliceEnTete = m_Police = VisualFont.convertWinToJavaFont(Val.toString());
      	  	break;

			case -8 :
				m_TexteEnTete = Val.toString();
        		// PROP_TEXTE is fired only while the column is visible; the header text is stored
        		// either way.
        		if( m_Visibilite )
          			firePropertyChange(PROP_TEXTE, null, Val);
				break;

			default :
				return false;
		}

    	return true;
    }


    /**
     * For a type-7 checkbox the checked id always returns true and the unchecked id always returns
     * false; neither reads a holder. Every mismatch returns false, as the -6 value of a
     * non-boolean column does.
     */
    public boolean getPropertyBoolean(short IdProp)
    {
      switch( IdProp )
      {
				case ID_VALEUR_COCHE :
					if( m_TypeAdelia != 7 || 
				    	m_TypeRep != Colonne.REP_CHECKBOX) return false;
					return true;

				case ID_VALEUR_DECOCHE :
					if( m_TypeAdelia != 7 || 
				      	m_TypeRep != Colonne.REP_CHECKBOX) return false;
					return false;

				case -39 :
				case ID_VISIBLE :
					return m_Visibilite;

				case ID_LECTURE_SEULE :
					return m_LectureSeule;

				case ID_INVERSION_IMAGE :
					return m_InversionImage;
        
        case -6 :
          if( m_TypeAdelia == 7 )
            	return ((VisualBoolean)m_VisualValue).m_Value;
          else
            return false;
       
		default :
			return false;
      }
  	}

    /**
     * A mismatch returns 0, which cannot be told apart from a stored value of 0.
     */
    public short getPropertyShort(short IdProp)
    {
      switch( IdProp )
      {
  			case ID_VALEUR_COURANTE :
  				if( m_TypeRep != REP_COMBOBOX || m_TypeAdelia != 5 ) return 0;
      			return ((VisualShort)m_ValeurCourante).m_Value;

			case -12 :
	  			return m_CtrlSaisie;

			case -11 :
	  			return m_CodeEdition;

			case ID_VALEUR_COCHE :
	  			if( m_TypeAdelia != 5 ||
		  			m_TypeRep != Colonne.REP_CHECKBOX) return 0;
	  			return ((VisualShort)m_ValeurCoche).m_Value;

			case ID_VALEUR_DECOCHE :
	  			if( m_TypeAdelia != 5 || 
		      		m_TypeRep != Colonne.REP_CHECKBOX) return 0;
	  			return ((VisualShort)m_ValeurDecoche).m_Value;

  		case -6 :
  			if( m_TypeAdelia != 5 ) return 0;
  	      	return ((VisualShort)m_VisualValue).m_Value;

  		default :
  			return 0;
      }
    }

    /**
     * Uses the same type rules as the int setter. Width, alignment, colours, representation kinds
     * and modifier state are returned without any type check.
     */
    public int getPropertyInteger(short IdProp)
    {
      switch( IdProp )
      {
				case -3 :
					return m_Largeur;

				case ID_ALIGNEMENT :
					return m_Alignement;

				case ID_TYPE_REP :
					return m_TypeRep;

				case ID_TYPE_CBB :
					return m_TypeCBB;

				case ID_COULEUR_FOND :
					return m_CouleurFond;

				case ID_COULEUR_TEXTE :
					return m_CouleurTexte;

				case ID_VALEUR_COURANTE :
	      			if( m_TypeRep != REP_COMBOBOX ) return 0;
	      			switch( m_TypeAdelia )
	      			{
	      				case 6 :
	      				case 1 :
	      				case 0 :
	      					return ((VisualInteger)m_ValeurCourante).m_Value;

	    				case 3 :
	    				case 4 :
        					if( m_TypeAdeliaNbDec==0 && m_TypeAdeliaLg < 10 )
        						return ((VisualInteger)m_ValeurCourante).m_Value;
        					else
        						return 0;

		    			default :
    	    				return 0;
		      		}

				case -6 :
				  if( !(m_TypeAdelia == 6 
				  		|| m_TypeAdelia == 1
    	    			|| m_TypeAdelia == 0
       	  		  		|| (m_TypeAdelia == 3 
	    					&& (m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0))
    	    			|| (m_TypeAdelia == 4 
	    					&& (m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0))) )
				  	return 0;
				  return ((VisualInteger)m_VisualValue).m_Value;

				case ID_VALEUR_COCHE :
	  				if( m_TypeRep != REP_CHECKBOX ) return 0;
	  				switch( m_TypeAdelia )
	  				{
    	    			case 6 :
    	    			case 1 :
    	    			case 0 :
    	    				return ((VisualInteger)m_ValeurCoche).m_Value;
    	    				
    	    			case 4 :
    	    			case 3 :
		    				if( m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0 )
        						return ((VisualInteger)m_ValeurCoche).m_Value;
	  	    				else
	      						return 0;

	  	    			default :
    	    				return 0;
	  				}

				case ID_VALEUR_DECOCHE :
					if( m_TypeRep != REP_CHECKBOX ) return 0;
					switch( m_TypeAdelia )
					{
						case 6 :
						case 1 :
						case 0 :
	    					return ((VisualInteger)m_ValeurDecoche).m_Value;
							
						case 4 :
						case 3 :
							if( m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0 )
	    						return ((VisualInteger)m_ValeurDecoche).m_Value;
							else
								return 0;

						default :
							return 0;
					}

				case ID_ETAT_TOUCHES_EVT :
					return m_EtatTouches;

				default :
					return 0;
      }
    }

    /**
     * Mirrors the long setter. The existing fall-through comments apply to checked and unchecked
     * values of types 3 and 4, which reach the type-8 read only when length is at least 10 and
     * there are no decimals.
     */
    public long getPropertyLong(short IdProp)
    {
      switch( IdProp )
      {
			case ID_VALEUR_COURANTE :
	    		if( m_TypeRep != REP_COMBOBOX ) return 0;
	    		switch( m_TypeAdelia )
	    		{
	    			case 3 :
	    			case 4 :
        				if( m_TypeAdeliaNbDec==0 && m_TypeAdeliaLg >= 10 )
	    					return ((VisualLong)m_ValeurCourante).m_Value;
	    				else
	    					return 0;

	    			case 8 :
        				return ((VisualLong)m_ValeurCourante).m_Value;

	    			default :
	    				return 0;
	    		}

			case ID_VALEUR_COCHE :
	  			if( m_TypeRep != REP_CHECKBOX ) return 0;
      			switch( m_TypeAdelia )
	      		{
  	    			case 3 :
  	    			case 4 :
	    				if( m_TypeAdeliaLg < 10 || m_TypeAdeliaNbDec != 0 )
	    					return 0;
	    				// long-sized numbers fall through to the long value
		
		    		case 8 :
						return ((VisualLong)m_ValeurCoche).m_Value;
					
			    	default :
			    		return 0;
				}

			case ID_VALEUR_DECOCHE :
				if( m_TypeRep != REP_CHECKBOX ) return 0;
		      	switch( m_TypeAdelia )
		      	{
  	    			case 3 :
  	    			case 4 :
  	    				if( m_TypeAdeliaLg < 10 || m_TypeAdeliaNbDec != 0 )
	      					return 0;
	    				// long-sized numbers fall through to the long value

		    		case 8 :
						return ((VisualLong)m_ValeurDecoche).m_Value;

			    	default :
			    		return 0;
				}

      		case -6 :
      			if( !( m_TypeAdelia == 8 
				      	|| (m_TypeAdelia == 3 
					  	&& m_TypeAdeliaLg > 9 
					  	&& m_TypeAdeliaNbDec==0)
				      	|| (m_TypeAdelia == 4 
					  	&& m_TypeAdeliaLg > 9 
					  	&& m_TypeAdeliaNbDec==0)) ) return 0;
      			return ((VisualLong)m_VisualValue).m_Value;

			default :
				return 0;
	 	}
	}

  /**
   * The working-value case returns early for types 3 and 4. Example: a type-8 combo column falls
   * into the checked-value case, where the representation check fails, so it returns 0. The -6
   * value requires type 3 or 4 with decimals.
   */
  public double getPropertyDouble(short IdProp)
  {
  	switch( IdProp )
    {
    	case ID_VALEUR_COURANTE :
  			if( m_TypeRep != REP_COMBOBOX ) return 0;
  			switch( m_TypeAdelia )
    	    {
  	    		case 3 :
    	        case 4 :
        			if( m_TypeAdeliaNbDec!=0 )
  						return ((VisualDouble)m_ValeurCourante).m_Value;
  	    			else
          				return 0.0;
   				default :
   					break;
  			}
  			// other types fall through to the checked value
  		
		case ID_VALEUR_COCHE :
  			if( m_TypeRep != REP_CHECKBOX ) return 0;
  			switch( m_TypeAdelia )
      		{
  	    		case 3 :
  	    		case 4 :
  	    			if( m_TypeAdeliaNbDec != 0 )
	    				return ((VisualDouble)m_ValeurCoche).m_Value;
    	    		else
        				return 0.0;

    	    		default :
    	    			return 0.0;
  			}

		case ID_VALEUR_DECOCHE :
	      	if( m_TypeRep != REP_CHECKBOX ) return 0;
	      	switch( m_TypeAdelia )
    	  	{
    	    	case 3 :
    	    	case 4 :
        			if( m_TypeAdeliaNbDec != 0 )
          				return ((VisualDouble)m_ValeurDecoche).m_Value;
          			else
          				return 0.0;

            	default :
            		return 0.0;
          	}

      	case -6 :
  			if( (m_TypeAdelia != 4 && m_TypeAdelia != 3) || m_TypeAdeliaNbDec == 0 ) return 0.0;
  			return ((VisualDouble)m_VisualValue).m_Value;
  	 	}
    	return 0.0;
		}
  	
    /**
     * Writes into the caller's Val and returns true. On a mismatch it returns false and leaves Val
     * untouched. The -6 case sets the text without a length; the other cases pass Val's own
     * length. The name case returns getName's result.
     */
    public boolean getProperty(short IdProp, HaString Val)
    {
    	switch( IdProp )
      	{
    		case -6 :
    			if( m_TypeAdelia != 2 ) return false;
    			Val.set(((HaString)m_VisualValue).toString());
      			break;
  			
  			case ID_VALEUR_COURANTE :
  				if( m_TypeRep != REP_COMBOBOX
  					|| m_TypeAdelia != 2 ) return false;
  				Val.set(((HaString)m_ValeurCourante).toString(), Val.getAdelLength());
  				break;

  			case -21 :
  				Val.set(m_Police, Val.getAdelLength());
  				break;

				case -5 :
        	return getName(Val);

			case -8 :
				Val.set(m_TexteEnTete, Val.getAdelLength());
				break;

			case ID_VALEUR_COCHE :
				if( m_TypeAdelia != 2 || m_TypeRep != REP_CHECKBOX ) return false;
	  			Val.set((HaString)m_ValeurCoche);
				break;

			case ID_VALEUR_DECOCHE :
				if( m_TypeAdelia != 2 || m_TypeRep != REP_CHECKBOX ) return false;
				Val.set((HaString)m_ValeurDecoche);
				break;

			case -10 :
				Val.set(m_MotEdition, Val.getAdelLength());
				break;

			default :
				return false;
		}
  	
  		return true;
    }



    /**
     * Must run after addVisualObjEvt has recorded the events. If the after-menu event is recorded,
     * the popup listener is marked pending so the next right click attaches it. If the -6 event is
     * recorded, the column subscribes to its own PROP_VALEUR so rejected values reach
     * ProprieteApresChangement, and it creates the staging holder when none exists.
     */
    public void addVisualObjListener(EventListener l)
    {
      super.addVisualObjListener(l);
      
      for(int index = 0; index < m_IndexTabIdEvt; index++)
      {
      	switch(m_TabIdEvt[index])
      	{
      		case EVT_COL_APRES_MENU_CONTEXTUEL :
      			m_PopupMenuListenerAdded = false;
      	      	break;

      		case -6 :
				addPropertyChangeListener(PROP_VALEUR, this);
				if( m_VisualValueApresChgt==null )
				{
        			m_VisualValueApresChgt = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
				}
      			break;

      	}
      }
    }

    /**
     * The subscriptions are removed before super runs. The popup listener is detached only when a
     * menu is present, and m_PopupMenuListenerAdded is left as it is.
     */
    public void removeVisualObjListener(EventListener l)
    {
      for(int index = 0; index < m_IndexTabIdEvt; index++)
      {
      	switch(m_TabIdEvt[index])
      	{
      		case -6 :
				removePropertyChangeListener(PROP_VALEUR, this);
				break;

      			case EVT_COL_APRES_MENU_CONTEXTUEL :
					if( getMenu() != null)
        				((JPopupMenu)getMenu().getComponent()).removePopupMenuListener(this);
        			break;
      	}
      }
      super.removeVisualObjListener(l);
    }

    /**
     * Column event ids are appended without a duplicate check, so one id can take several slots.
     * Once the 16 slots are full, further ids are dropped without notice.
     */
    public void addVisualObjEvt(short IdEvt)
    {
      switch(IdEvt)
      {
			case EVT_COL_BTN_DROIT_CLIC_HAUT :
			case EVT_COL_CHANGEMENT_VALEUR :
			case EVT_COL_ACTION_COMBOBOX :
			case EVT_COL_SELECTION :
			case EVT_COL_ENTRER_CELLULE :
			case EVT_COL_SORTIR_CELLULE :
			case EVT_COL_SELECTION_CELLULE :
			case EVT_COL_BTN_DROIT_DBLCLC :
			case EVT_COL_AVANT_MENU_CONTEXTUEL :
			case EVT_COL_APRES_MENU_CONTEXTUEL :
          		if( m_IndexTabIdEvt < m_TabIdEvt.length )
          		{
              		m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
              		m_IndexTabIdEvt++;
          		}
          		break;

				default :
					super.addVisualObjEvt(IdEvt);
          			break;
      }
    }

    public boolean isOwnedComponent(java.awt.Component Obj)
    {
      return m_AncestorObj.isCompOwnedByColonne(this, Obj);
    }

    /**
     * The modifier-key state is refreshed for every event before the id is tested. Example: a
     * right-button release answers true for EVT_COL_BTN_DROIT_CLIC_HAUT, and a right-button click
     * with count 2 answers true for the double-click id.
     */
    protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt)
    {
        pv_MajEtatTouches(Me);
        switch(idEvt)
        {
			case EVT_COL_BTN_DROIT_CLIC_HAUT :
				if ( Me.getID()==MouseEvent.MOUSE_RELEASED && SwingUtilities.isRightMouseButton(Me) )
					return true;
				return false;

			case EVT_COL_BTN_DROIT_DBLCLC :
				if ( Me.getID()==MouseEvent.MOUSE_CLICKED && Me.getClickCount()==2 && 
	  				SwingUtilities.isRightMouseButton(Me) )
					return true;
				return false;

          default :
            return super.occurMouseEventVisualObjEx(Me, idEvt);
        }
    }

  public void changedUpdate(DocumentEvent e) {}
  public void insertUpdate(DocumentEvent e)
  {
    // The document's "stc" property must be a VisualBoolean; when it is true the edit is not
    // reported. The notification is posted with invokeLater, so ChangementValeur runs after the
    // document event has finished. The shared Runnable reads the listener and event when it runs,
    // not when it is posted.
    if( m_VisualObjListener != null && !((VisualBoolean)e.getDocument().getProperty("stc")).m_Value )
    {
      if( m_RunChgtValeur==null )
      {
        m_RunChgtValeur = new Runnable()
        {
          public void run()
          {
            ((iColonneListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
          }
        };
      }
      SwingUtilities.invokeLater(m_RunChgtValeur);
    }
  }
  public void removeUpdate(DocumentEvent e)
  {
    // Removals follow the same rules as insertUpdate and share the same Runnable.
    if( m_VisualObjListener != null && !((VisualBoolean)e.getDocument().getProperty("stc")).m_Value )
    {
      if( m_RunChgtValeur==null )
      {
        m_RunChgtValeur = new Runnable()
            {
              public void run()
              {
                ((iColonneListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
              }
            };
      }
      SwingUtilities.invokeLater(m_RunChgtValeur);
    }
  }

	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
  	public void mousePressed(MouseEvent e) {}
  	/**
  	 * On a right-button release, any pending popup listener is attached and AvantMenuContextuel
  	 * fires before the event's source and position are filled in. BoutonDroitClic then sees them.
  	 * With no menu, ApresMenuContextuel fires at once; otherwise the popup callbacks fire it when
  	 * the menu closes.
  	 */
  	public void mouseReleased(MouseEvent e)
	{
    	if( m_VisualObjListener != null && occurMouseEventVisualObj(e, EVT_COL_BTN_DROIT_CLIC_HAUT) )
    	{
      		registerPopupMenuListener();
      		((iColonneListener)m_VisualObjListener).AvantMenuContextuel(m_VisualObjEvent);

      		m_VisualObjEvent.m_SourceObj = e.getComponent();
      		m_VisualObjEvent.m_XPos = e.getX();
      		m_VisualObjEvent.m_YPos = e.getY();
      
      		((iColonneListener)m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);
      	if( getMenu() == null )
        	((iColonneListener)m_VisualObjListener).ApresMenuContextuel(m_VisualObjEvent);
    	}
	}

  /**
   * A combo box reports Selection unless m_DeclSelectionEvt is false, and a checkbox reports
   * ChangementValeur. An edit field reports nothing here; its changes arrive through the document
   * callbacks.
   */
  public void actionPerformed(ActionEvent e)
  {
    if( m_VisualObjListener != null )
    {
      switch(m_TypeRep)
      {
        case Colonne.REP_COMBOBOX :
            if( m_DeclSelectionEvt )
                ((iColonneListener)m_VisualObjListener).Selection(m_VisualObjEvent);
          break;

        case Colonne.REP_CHECKBOX :
          ((iColonneListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
          break;
      }
    }
  }
  

  /**
   * Cancelling and stopping an edit both report PerteFocus.
   */
  public void editingCanceled(ChangeEvent e)
  {
  	if( m_VisualObjListener != null )
  		((iColonneListener)m_VisualObjListener).PerteFocus(m_VisualObjEvent);
  }
  public void editingStopped(ChangeEvent e)
  {
  	if( m_VisualObjListener != null )
  		((iColonneListener)m_VisualObjListener).PerteFocus(m_VisualObjEvent);
  }


	public void propertyChange(PropertyChangeEvent e)
  {
    // The name is compared by reference, so only events fired with the PROP_VALEUR constant itself
    // match.
    if( e.getPropertyName()==PROP_VALEUR
      && m_VisualObjListener != null )
    {
      m_VisualObjEvent.m_NewValue = e.getNewValue();
      ((iColonneListener)m_VisualObjListener).ProprieteApresChangement(m_VisualObjEvent);
    }
  }

  /**
   * Both menu-closing callbacks report ApresMenuContextuel.
   */
  public void popupMenuCanceled(PopupMenuEvent e)
  {
    ((iColonneListener)m_VisualObjListener).ApresMenuContextuel(m_VisualObjEvent);
  }
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
  {
    ((iColonneListener)m_VisualObjListener).ApresMenuContextuel(m_VisualObjEvent);
  }


  /**
   * Returns the parent container given at construction; the column has no component of its own.
   */
  public Component getComponent()
  {
    return m_Parent;
  }

  /**
   * The flag is set even when no menu exists, so a menu created later is not attached until the
   * flag is cleared again.
   */
  void registerPopupMenuListener()
  {
    if( !m_PopupMenuListenerAdded )
    {
      m_PopupMenuListenerAdded = true;
      if( getMenu() != null)
        ((JPopupMenu)getMenu().getComponent()).addPopupMenuListener(this);
    }
  }

  /**
   * Rebuilt from zero on each event; for example Shift plus Alt gives 2 + 4 = 6.
   */
  private void pv_MajEtatTouches(MouseEvent Me)
  {
    m_EtatTouches = ETAT_TOUCHE_AUCUNE;
    if( Me.isShiftDown() )
        m_EtatTouches+=ETAT_TOUCHE_SHIFT;
    if( Me.isAltDown() )
        m_EtatTouches+=ETAT_TOUCHE_ALT;
    if( Me.isControlDown() )
        m_EtatTouches+=ETAT_TOUCHE_CTRL;
  }

  
  /**
   * Returns the shared parameter object for the focus method and null for any other name.
   */
  public iParameter getParamMethod(String MethodName)
  {
      if( MethodName.equals(METHOD_NAME_METTRE_FOCUS) )
          return getParamMETTRE_FOCUS();
      return null;
  }

  public void setFocusOnComponent()
  {
      m_AncestorObj.setFocusOnComponent();
  }

  /**
   * Only the focus method is dispatched; any other name returns false without doing anything.
   */
  public boolean callMethod(String MethodName, iParameter Param)
  {
      if( MethodName.equals(METHOD_NAME_METTRE_FOCUS) )
      {
          METRE_FOCUS(Param);
          return true;
      }

      return false;
  }

  /**
   * Created once and reused, so callers set the row number on it before every callMethod.
   */
  public iParameter getParamMETTRE_FOCUS()
  {
      if( m_pMettreFocus==null )
          m_pMettreFocus = new ParamMettreFocus();

      return m_pMettreFocus;
  }

  /**
   * The row number is read from parameter position 0 and passed to the ancestor with this column.
   */
  public void METRE_FOCUS(iParameter Param)
  {
      m_AncestorObj.mettreFocusCol(this, Param.getIntParam(0));
  }


  /**
   * The VLst methods below work on m_List only for combo-box columns; otherwise they return 0,
   * false, -1 or null.
   */
  public int VLstCompterItems()
  {
    if( m_TypeRep != REP_COMBOBOX )
      return 0;
    return m_List.m_NbRows;
  }

  public int VLstCompterItemsSelected()
  {
    int nbRowSel = 0;
    if( m_TypeRep != REP_COMBOBOX )
      return 0;
    for(int i = 0; i < m_List.m_NbRows; i++)
    {
      // Counts only rows whose selected flag is exactly 1; rows added by addAbsolu or insertList
      // carry 2 and are not counted.
      if( ((VLstObj.InfosRow)m_List.m_ListInfosRow.elementAt(i)).m_Selected == 1 )
        nbRowSel++;
    }
    return nbRowSel;
  }

  public int VLstCompterItemsUpdated()
  {
    if( m_TypeRep != REP_COMBOBOX )
      return 0;
    return m_List.getRowUpdatedCount();
  }

  public boolean VLstListeVide()
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    return m_List.m_NbRows == 0;
  }

	public int VLstRang()
  {
    if( m_TypeRep != REP_COMBOBOX )
      return 0;
    return m_List.getRang();
  }

	public int VLstCodeRetour()
  {
    // -1 is returned for columns that are not combo boxes, the same failure code the list sets
    // itself.
    if( m_TypeRep != REP_COMBOBOX )
      return -1;
    return m_List.m_CodeRetour;
  }

  public void VLstViderListe()
  {
    if( m_TypeRep != REP_COMBOBOX )
      return;
	m_List.clear();
  }

  /**
   * The cursor moves through the base class. On success the row's value is copied into
   * m_ValeurCourante, so the item is then read through the ID_VALEUR_COURANTE getters.
   */
  public boolean VLstLireItemSuivant(short Selected, short Updated, boolean UpdateFlagUpdated)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    
    boolean ret = m_List.lireSuivant(Selected, Updated, UpdateFlagUpdated);
    if( ret )
    {
      pv_SetValeurCourante(m_List.m_LigneCourante);
    }
    return ret;
  }
  
  /**
   * Row is 1-based; the row's holder is copied into the working value, so later edits of the
   * working value leave the row alone.
   */
  private void pv_SetValeurCourante(int Row)
  {
    Object value = m_List.getValueRow(Row - 1);
    VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, value, m_ValeurCourante);
  }
  
    public boolean VLstLirePremierItem(short Selected, short Updated, boolean UpdateFlagUpdated)
    {
      if( m_TypeRep != REP_COMBOBOX )
        return false;
    
      boolean ret = m_List.lirePremier(Selected, Updated, UpdateFlagUpdated);
      if( ret )
      {
        pv_SetValeurCourante(m_List.m_LigneCourante);
      }
      return ret;
    }

  public boolean VLstLireItemPrecedent(short Selected, short Updated, boolean UpdateFlagUpdated)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    
    boolean ret = m_List.lirePrecedent(Selected, Updated, UpdateFlagUpdated);
    if( ret )
    {
      pv_SetValeurCourante(m_List.m_LigneCourante);
    }
    return ret;
  }

  public boolean VLstLireDernierItem(short Selected, short Updated, boolean UpdateFlagUpdated)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    
    boolean ret = m_List.lireDernier(Selected, Updated, UpdateFlagUpdated);
    if( ret )
    {
      pv_SetValeurCourante(m_List.m_LigneCourante);
    }
    return ret;
  }

  /**
   * The delete rules and cursor behaviour are those of supprimerCourant.
   */
  public boolean VLstSupprimerItemCourant()
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    return m_List.supprimerCourant();
  }

  /**
   * New items take their value from m_ValeurCourante, so the caller sets the working value before
   * adding.
   */
  public boolean VLstAdd(short Position, short Selected, short Updated)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    return m_List.add(Position, Selected, Updated);
  }

  public boolean VLstModifierItem(short Selected)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    return m_List.modifierCourant(Selected);
  }

  public boolean VLstCourantEstPremier()
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    return m_List.m_LigneCourante == 1;
  }

  public boolean VLstCourantEstDernier()
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    // On an empty list this is true only when the cursor is 0.
    return m_List.m_LigneCourante == m_List.m_NbRows;
  }

  /**
   * Copies every row of this list into the destination column's list. Position 0 appends, 1
   * prepends, 2 inserts at the destination cursor (top if the cursor is 0 or 1), and 3 inserts
   * after the cursor, or at the cursor just after a delete. Example: destination of 5 rows with
   * cursor 2 and no delete, position 3, 2 source rows: they become rows 3 and 4 and the cursor
   * ends at 4.
   */
  public boolean VLstInsertSousListe(iVisualObjLst ObjLstDest, short Position)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    if( !(ObjLstDest instanceof Colonne) )
      return false;

    Colonne objCol = (Colonne)ObjLstDest;
    
    if( objCol.m_TypeRep != REP_COMBOBOX ) return false;
    
    // An empty source changes nothing but still resets the destination's delete flag and status.
    if( m_List.m_NbRows==0 )
    {
      objCol.m_List.m_Suppression = false;
      objCol.m_List.m_CodeRetour = 0;
      return true;
    }
    
    // An empty destination always receives the rows at row 1, whatever the position.
    if( objCol.m_List.m_NbRows == 0 )
      m_List.insertList(objCol.m_List, 1);
    else
    {
      // With any other Position value nothing is inserted, but the flags are still reset and true
      // is returned.
      switch ( Position )
      {
        case 0 :
          m_List.insertList(objCol.m_List, objCol.m_List.m_NbRows + 1);
          break;

        case 1 :
          m_List.insertList(objCol.m_List, 1);
          break;

        case 2 :
          if( objCol.m_List.m_LigneCourante<=1 )
            m_List.insertList(objCol.m_List, 1);
          else
            m_List.insertList(objCol.m_List, objCol.m_List.m_LigneCourante);
          break;

        case 3 :
          if( objCol.m_List.m_LigneCourante>objCol.m_List.m_NbRows )
            m_List.insertList(objCol.m_List, objCol.m_List.m_NbRows + 1);
          else
            if( objCol.m_List.m_Suppression )
              m_List.insertList(objCol.m_List, objCol.m_List.m_LigneCourante);
            else
              m_List.insertList(objCol.m_List, objCol.m_List.m_LigneCourante + 1);
          break;
      }
    }
    objCol.m_List.m_Suppression = false;
    objCol.m_List.m_CodeRetour = 0;
    return true;
  }

  public boolean VLstTrierListe(String ColName, boolean SortUp)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    // The cursor behaviour after the sort is that of sortList.
    return m_List.sortList(SortUp);
  }

  /**
   * Clears the destination, inserts this list at its top, then sets the destination cursor to 1
   * when it has items. The rows are copied with this column's type triple.
   */
  public boolean VLstCopierListe(iVisualObjLst ObjLstDest)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    if( !(ObjLstDest instanceof Colonne) )
      return false;

    Colonne objCol = (Colonne)ObjLstDest;
    
    objCol.VLstViderListe();
    VLstInsertSousListe(objCol, (short)1);
    if( objCol.VLstCompterItems() != 0 )
      objCol.m_List.m_LigneCourante = 1;

    return true;
  }

  public boolean VLstRechRgAbs(String ColName, int RgDebRech, int RgFinRech, boolean Asc, VisualInteger RgResDebRech, VisualInteger RgResFinRech)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    // The return values and outputs follow rechRangAbs; m_ValeurCourante must hold the value being
    // searched for.
    return m_List.rechRangAbs(RgDebRech, RgFinRech, Asc, RgResDebRech, RgResFinRech);
  }

  public boolean VLstAddAbsolu(short Updated, int Rang, short Position)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    // The value comes from m_ValeurCourante and the rank rules are those of addAbsolu.
    return m_List.addAbsolu(Updated, Rang, Position);
  }

  /**
   * Saves the list's cursor state through the base class; VLstSetContext restores it.
   */
  public iVisualObjLst.VLstContext VLstGetContext()
  {
    if( m_TypeRep != REP_COMBOBOX )
      return null;
    return m_List.getContext();
  }

  public boolean VLstSetContext(iVisualObjLst.VLstContext Context)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    return m_List.setContext(Context);
  }

  public boolean VLstElemCourSelected(VisualShort Selected)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    return m_List.courantSelected(Selected);
  }

  public boolean VLstElemCourModified(VisualShort Updated)
  {
    if( m_TypeRep != REP_COMBOBOX )
      return false;
    return m_List.courantModified(Updated);
  }

  public void VLstRafraichir(boolean Refresh)
  {
  }

  public boolean VLstRecupererValeurColonnes(int NumRow)
  {
    return true;
  }
}
