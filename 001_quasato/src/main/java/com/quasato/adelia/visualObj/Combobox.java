/*
 * Wraps a Swing JComboBox in a visual object that holds one typed value, reads its start-up
 * settings from a property vector, and offers typed property getters and setters plus a
 * cursor-based list API. The value type (m_TypeAdelia with its length and decimals) decides which
 * holder class the casts expect and which getter or setter overload accepts the value. Typing in
 * the editor flows through the DocumentListener methods into m_VisualValue and out as PROP_VALEUR
 * changes and listener callbacks. List operations go through ComboboxSwingModel, whose VLstObj
 * keeps per-row flags and a 1-based current row in step with the Swing items. m_ValeurCourante is
 * the item buffer that list reads fill and that list writes copy from.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.InputControlMgr;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.adelia.visualObj.tools.VisualTextField;
import com.quasato.common.type.HaComparable;
import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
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
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.JTextComponent;

/**
 * Acts as its own mouse, focus, document, property-change and action listener;
 * addVisualObjListener attaches it to the Swing parts only for the event ids stored through
 * addVisualObjEvt.
 */
final public class Combobox extends aVisualObj implements MouseInputListener, FocusListener, DocumentListener,
		PropertyChangeListener, iVisualObjSpin, ActionListener, iVisualObjLst {

	/**
	 * Property ids handled here. In the switches below some negative ids are treated exactly like
	 * a positive one: -39 like ID_VISIBILITE, -38 like ID_ACTIVITE, and in the constructor -21
	 * like ID_POLICE.
	 */
	private static final short ID_VISIBILITE = 1;
	private static final short ID_ARRET_TAB = 2;
	private static final short ID_DEBUT_GROUPE = 3;
	private static final short ID_ACTIVITE = 4;
	private static final short ID_POLICE = 5;
	private static final short ID_TYPE_CBB = 6;
	private static final short ID_COULEUR_TEXTE = 7;
	private static final short ID_COULEUR_FOND = 8;
	private static final short ID_ZONE_OBLIGATOIRE = 9;
	private static final short ID_LECTURE_SEULE = 10;
	private static final short ID_HAUTEUR_LISTBOX = 11;
    private static final short ID_VALEUR_COURANTE = 12;
    private static final short ID_LISTE = 13;
    private static final short ID_TYPE_LISTE = 14;

	/**
	 * Event ids that addVisualObjEvt stores itself; any other id goes to the superclass.
	 */
	private static final short EVT_CBB_BTN_DROIT_CLIC_HAUT = 8;
	private static final short EVT_CBB_GAIN_FOCUS = 14;
	private static final short EVT_CBB_PERTE_FOCUS = 15;
	private static final short EVT_CBB_CHANGEMENT_VALEUR = 16;
	private static final short EVT_CBB_SELECTION = 17;

	/**
	 * Combo styles: SIMPLE and DROPDOWN both make the combo editable with an EditorCombo, and
	 * DROPDOWNLIST makes it non-editable with the default editor.
	 */
	private static final short SIMPLE = 0;
	private static final short DROPDOWN = 1;
	private static final short DROPDOWNLIST = 2;

	private static final short VAL_INI_HAUTEUR_LISTBOX = 50;
	private static final short VAL_INI_TYPE_ADELIA = 2;
	private static final short VAL_INI_LONGUEUR_TYPE = 15;
	private static final short VAL_INI_NB_DEC_TYPE = -1;

	private static final int VAL_INI_ABSCISSE = 0;
	private static final int VAL_INI_ORDONNEE = 0;
	private static final int VAL_INI_LARGEUR = 72;
	/**
	 * A height of -1 makes the constructor replace it with the preferred height once the font is
	 * set.
	 */
	private static final int VAL_INI_HAUTEUR = -1;

	private static final boolean VAL_INI_ARRET_TAB = true;
	private static final boolean VAL_INI_DEBUT_GROUPE = false;
	private static final boolean VAL_INI_VISIBILITE = true;
	private static final boolean VAL_INI_ACTIVITE = true;

	private static final String VAL_INI_POLICE = "MS Sans Serif";
	private static final int VAL_INI_TAILLE = 8;
	private static final short VAL_INI_STYLE_POLICE = 1;

	private static final String VAL_INI_MOT_EDITION = "";
	private static final short VAL_INI_CONTROLE_SAISIE = 0;
	private static final short VAL_INI_CODE_EDITION = 0;

	private static final boolean VAL_INI_ZONE_OBLIGATOIRE = false;

	/**
	 * The colour defaults also act as markers: pv_FixerCouleurFond and pv_FixerCouleurTexte use
	 * the look-and-feel ComboBox colours when the stored value equals them, and convert the stored
	 * value otherwise.
	 */
	private static final int VAL_INI_COULEUR_TEXTE = 0x0F000000;
	private static final int VAL_INI_COULEUR_FOND = 0x0F000000;
	private static final short VAL_INI_TYPE_CBB = DROPDOWN;

	/**
	 * Passed to the superclass constructor as the capacity of the event id table that
	 * addVisualObjEvt fills.
	 */
	private static final int MAX_SIZE_TAB_ID_EVT = 11;
	/**
	 * Property name used for every value-change notification in this class; propertyChange matches
	 * events on it.
	 */
	private static final String PROP_VALEUR = "ID_VALEUR";
	private static final String ACTION_SEL_CBB = "ACTION_SEL_CBB";
	/**
	 * Row number that VLstRecupererValeurColonnes rejects at once.
	 */
	private static final int NUM_CUR_ROW_INVALIDE = -1;

	private static final String METHOD_NAME_METTRE_FOCUS = "METTRE_FOCUS";

	/**
	 * Parameter holder returned by getParamMETTRE_FOCUS and reused across calls.
	 */
	private class ParamMettreFocus extends ParamVisualObj {
	}

	/**
	 * Parameter holder for RAFRAICHIR_LISTE. It keeps a single boolean whatever position is given,
	 * so getBoolParam(1) returns the last value set at any position.
	 */
	private class ParamRafraichirListe extends ParamVisualObj {
		boolean m_Autorise;

		public void setBoolParam(boolean Value, int PosParam) {
			m_Autorise = Value;
		}

		public boolean getBoolParam(int PosParam) {
			return m_Autorise;
		}
	}

	/**
	 * JComboBox subclass that reads the tab-stop and group flags from the owning Combobox and also
	 * clears the parallel row flags when it is emptied.
	 */
	private static class ComboboxSwing extends JComboBox implements VOGroupSupport.iVOGroupSupport, iCompSwingVA {
		private final Combobox combobox;

		/**
		 * actionPerformed checks this action command to tell a selection apart from the help
		 * action.
		 */
		ComboboxSwing(Combobox combobox) {
			super();
			this.combobox = combobox;
			setActionCommand(ACTION_SEL_CBB);
		}

		@Override
		public boolean isFocusable() {
			if (VisualFocusMgr.getArrowDownRightKey() || VisualFocusMgr.getArrowUpLeftKey()) {
				return true;
			}
			if ((combobox == null) || (!combobox.m_ArretTab)) {
				return false;
			}
			return super.isFocusable();
		}

		@Override
		public boolean getGroupProperty() {
			return combobox.m_DebutGroupe;
		}

		@Override
		public iVisualObj getVisualObj() {
			return combobox;
		}

		/**
		 * In an editable combo the text editor gets the focus, since that is where the user types;
		 * otherwise the combo itself does.
		 */
		public void setFocusOnCheckValue() {
			if (isEditable()) {
				getEditor().getEditorComponent().requestFocus();
			} else {
				requestFocus();
			}
		}

		@SuppressWarnings("unchecked")
		public void removeAllItems() {
			final ComboboxSwingModel model;
			Object value = null;

			if (!this.isEditable()) {
				value = VisualAdeliaType.createVisualValue(combobox.m_TypeAdelia, combobox.m_TypeAdeliaLg,
						combobox.m_TypeAdeliaNbDec);
				combobox.pv_getValue(value, false);
			}
			super.removeAllItems();

			model = (ComboboxSwingModel) getModel();
			// JComboBox.removeAllItems empties a DefaultComboBoxModel through removeAllElements,
			// which this model does not override, so the VLstObj rows must be cleared here to stay
			// aligned with the empty item list.
			model.m_List.clear();
			if (!this.isEditable()) {
				VisualEditMgr.extractVisualValue(combobox.m_ObjCombo, combobox.m_VisualValue, "", false,
						combobox.m_TypeAdelia, combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec, combobox.m_CtrlSaisie);

				if (!value.equals(combobox.m_VisualValue)) {
					combobox.firePropertyChange(PROP_VALEUR, null, combobox.m_VisualValue);
				}
				value = null;
			}
		}
	}

	/**
	 * Editor for the editable styles: it formats values for display, parses typed text back into
	 * typed values, and writes a default value into the result when the text fails validation.
	 */
	private static class EditorCombo extends BasicComboBoxEditor {
		/**
		 * Text field used as the editor component; its setText obeys the owner's m_ExecSetText
		 * flag.
		 */
		static class JTextFieldEditorCombo extends VisualTextField {
			private final EditorCombo editorCombo;

			public JTextFieldEditorCombo(EditorCombo editorCombo, short TypeAdelia, int TypeAdeliaLg,
					short TypeAdeliaNbDec, short CtrlSaisie, short CodeEdition, String MotEdition) {
				super(TypeAdelia, TypeAdeliaLg, TypeAdeliaNbDec, CtrlSaisie, CodeEdition, MotEdition);
				this.editorCombo = editorCombo;
				enableEvents(AWTEvent.FOCUS_EVENT_MASK);
			}

			@Override
			public void setText(String Text) {
				if (editorCombo.combobox.m_ExecSetText) {
					super.setText(Text);
				}
			}

			@Override
			public boolean isFocusable() {
				return (editorCombo.combobox.m_ArretTab);
			}

			@Override
			public void setBorder(Border b) {
			}

			@Override
			protected void processFocusEvent(FocusEvent e) {
				if (e.getID() == FocusEvent.FOCUS_LOST) {
					String texte = null;
					short error;
					switch (m_TypeAdelia) {
					case 0:
						if (m_CtrlSaisie == 9) {
							texte = getText();
							error = VisualEditMgr.extractVisualValue(this, editorCombo.combobox.m_VisualValue, texte,
									false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie);
							if (error == 0) {
								setText(VisualEditMgr.formatVisualValue(editorCombo.combobox.m_VisualValue, m_TypeAdelia,
										m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));

							}
						}
						break;
					case 3:
					case 4:
						texte = getText();
						error = VisualEditMgr.extractVisualValue(this, editorCombo.combobox.m_VisualValue, texte, false,
								m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie);
						if (error == 0) {
							setText(VisualEditMgr.formatVisualValue(editorCombo.combobox.m_VisualValue, m_TypeAdelia,
									m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));

						}
						break;
					default:
						break;
					}
				}
				super.processFocusEvent(e);
			}
		}

		private final Combobox combobox;
		/**
		 * Holder returned by getItem, created on first use with the owner's type and then reused.
		 */
		Object m_ObjValue;

		/**
		 * The text field receives the owner's type, input control and edit settings when it is
		 * created, so the owner must have set them before this constructor runs.
		 */
		public EditorCombo(Combobox combobox) {
			super();
			this.combobox = combobox;
			editor = new JTextFieldEditorCombo(this, combobox.m_TypeAdelia, combobox.m_TypeAdeliaLg,
					combobox.m_TypeAdeliaNbDec, combobox.m_CtrlSaisie, combobox.m_CodeEdition, combobox.m_MotEdition);
			editor.setBorder(null);
		}

		/**
		 * A null item is ignored. When the document listeners clear the selection because the text
		 * matches no item, JComboBox passes null here, and the typed text stays in place.
		 */
		public void setItem(Object Value) {
			if (Value == null) {
				return;
			}
			editor.setText(VisualEditMgr.formatVisualValue(Value, combobox.m_TypeAdelia, combobox.m_TypeAdeliaLg,
					combobox.m_TypeAdeliaNbDec, combobox.m_CodeEdition, combobox.m_MotEdition));
		}

		/**
		 * Parses the current text into m_ObjValue and returns that same object on every call, so a
		 * caller that keeps the result sees it change on the next call.
		 */
		public Object getItem() {
			String texte = editor.getText();
			if (m_ObjValue == null) {
				m_ObjValue = VisualAdeliaType.createVisualValue(combobox.m_TypeAdelia, combobox.m_TypeAdeliaLg,
						combobox.m_TypeAdeliaNbDec);
			}

			VisualEditMgr.extractVisualValue(editor, m_ObjValue, texte, false, combobox.m_TypeAdelia,
					combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec, combobox.m_CtrlSaisie);

			return (m_ObjValue);
		}

		/**
		 * Fills Value from the editor text; Combobox.pv_getValue calls it for editable combos.
		 */
		void extractValue(Object Value, boolean ActivateErrorMsg) {
			pv_getPropertyValue(Value);
		}

		/**
		 * Checks the text again only while m_ValeurValide is false, which every document edit
		 * causes, and sets the flag once a check passes, so valid text is checked once per edit.
		 * Text that fails leaves a fallback in Valeur: the current date for type 0, the current
		 * time for type 1, an empty string for type 2, zero for types 3 and 4, and the current
		 * timestamp for type 8. Types 5 and 6 are extracted with no check.
		 */
		private void pv_getPropertyValue(Object Valeur) {

			final String texte = editor.getText();
			switch (combobox.m_TypeAdelia) {
			case 0:
				if (!combobox.m_ValeurValide
						&& InputControlMgr.checkAdeliaTypeValue(editor, texte, true, combobox.m_TypeAdelia,
								combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec, combobox.m_CtrlSaisie)) {
					combobox.m_ValeurValide = true;
				}
				if (!combobox.m_ValeurValide) {
					((VisualInteger) Valeur).m_Value = HaDateTimeStamp.getCurrentDate();
				} else {
					VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, combobox.m_TypeAdelia,
							combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec);
				}
				break;
			case 1:
				if (!combobox.m_ValeurValide
						&& InputControlMgr.checkAdeliaTypeValue(editor, texte, true, combobox.m_TypeAdelia,
								combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec, combobox.m_CtrlSaisie)) {
					combobox.m_ValeurValide = true;
				}
				if (!combobox.m_ValeurValide) {
					((VisualInteger) Valeur).m_Value = HaDateTimeStamp.getCurrentTime();
				} else {
					VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, combobox.m_TypeAdelia,
							combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec);
				}
				break;
			case 2:
				if (!combobox.m_ValeurValide
						&& InputControlMgr.checkAdeliaTypeValue(editor, texte, true, combobox.m_TypeAdelia,
								combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec, combobox.m_CtrlSaisie)) {
					combobox.m_ValeurValide = true;
				}
				if (!combobox.m_ValeurValide) {
					((HaString) Valeur).set("", ((HaString) Valeur).getAdelLength());
				} else {
					VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, combobox.m_TypeAdelia,
							combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec);
				}
				break;

			case 3:
			case 4:
				if (!combobox.m_ValeurValide
						&& InputControlMgr.checkAdeliaTypeValue(editor, texte, true, combobox.m_TypeAdelia,
								combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec, combobox.m_CtrlSaisie)) {
					combobox.m_ValeurValide = true;
				}
				if (!combobox.m_ValeurValide) {
					// The zero goes into the holder class that the type maps to: VisualInteger
					// with no decimals and length below 10, VisualLong with length 10 or more,
					// VisualDouble with decimals. For example, length 12 with 0 decimals writes a
					// VisualLong.
					if (combobox.m_TypeAdeliaNbDec == 0) {
						if (combobox.m_TypeAdeliaLg < 10) {
							((VisualInteger) Valeur).m_Value = 0;
						} else {
							((VisualLong) Valeur).m_Value = 0;
						}
					} else {
						((VisualDouble) Valeur).m_Value = 0.0;
					}
				} else {
					VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, combobox.m_TypeAdelia,
							combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec);
				}
				break;

			case 5:
				VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, combobox.m_TypeAdelia,
						combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec);
				break;

			case 6:
				VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, combobox.m_TypeAdelia,
						combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec);
				break;

			case 8:
				if (!combobox.m_ValeurValide
						&& InputControlMgr.checkAdeliaTypeValue(editor, texte, true, combobox.m_TypeAdelia,
								combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec, combobox.m_CtrlSaisie)) {
					combobox.m_ValeurValide = true;
				}
				if (!combobox.m_ValeurValide) {
					((VisualLong) Valeur).m_Value = HaDateTimeStamp.getCurrentTimeStamp();
				} else {
					VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, combobox.m_TypeAdelia,
							combobox.m_TypeAdeliaLg, combobox.m_TypeAdeliaNbDec);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Draws each list entry with the same edit code and edit word as the editor. A null value
	 * keeps the text that BasicComboBoxRenderer set.
	 */
	private static class CellRenderCombo extends BasicComboBoxRenderer {
		private final Combobox combobox;

		private CellRenderCombo(Combobox combobox) {
			this.combobox = combobox;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value != null) {
				setText(VisualEditMgr.formatVisualValue(value, combobox.m_TypeAdelia, combobox.m_TypeAdeliaLg,
						combobox.m_TypeAdeliaNbDec, combobox.m_CodeEdition, combobox.m_MotEdition));
			}
			return this;
		}
	}

	/**
	 * Swing model that carries m_List, the per-row flags and cursor used by the VLst methods. Only
	 * selection and single-row removal are mirrored automatically, so code that inserts must call
	 * m_List.addRow itself, before insertElementAt, to keep the two aligned.
	 */
	private static class ComboboxSwingModel extends DefaultComboBoxModel {
		VLstObj m_List;
		private final Combobox combobox;

		public ComboboxSwingModel(Combobox combobox) {
			this.combobox = combobox;
			m_List = new VLstObj();
		}

		@SuppressWarnings("unchecked")
		public void setSelectedItem(Object anObject) {
			m_List.setSelectedRow(getIndexOf(anObject));
			super.setSelectedItem(anObject);
		}

		@SuppressWarnings("unchecked")
		public void removeElementAt(int index) {
			m_List.removeRow(index);
			super.removeElementAt(index);
		}
	}

	/**
	 * Tab-stop flag read on each focus check by both ComboboxSwing and the editor field.
	 */
	private boolean m_ArretTab = VAL_INI_ARRET_TAB;
	private boolean m_DebutGroupe = VAL_INI_DEBUT_GROUPE;
	private int m_CouleurTexte = VAL_INI_COULEUR_TEXTE;
	private int m_CouleurFond = VAL_INI_COULEUR_FOND;
	/**
	 * Together with m_TypeAdelia and m_TypeAdeliaNbDec, parsed in the constructor from the type
	 * string. They fix the holder class of m_ValeurCourante and m_VisualValue, and which typed
	 * setProperty or getProperty overload accepts the value.
	 */
	private int m_TypeAdeliaLg;
	private String m_MotEdition = VAL_INI_MOT_EDITION;
	private short m_CodeEdition = VAL_INI_CODE_EDITION;
	private short m_CtrlSaisie = VAL_INI_CONTROLE_SAISIE;
	private short m_TypeAdelia;
	private short m_TypeAdeliaNbDec;
	private short m_TypeCBB = VAL_INI_TYPE_CBB;
	/**
	 * List height: stored and returned only, and reported as 0 for the SIMPLE style.
	 */
	private short m_HauteurLB = VAL_INI_HAUTEUR_LISTBOX;
	/**
	 * Created during field initialisation, before the constructor body runs; the constructor then
	 * replaces its model, editor and renderer.
	 */
	private ComboboxSwing m_ObjCombo = new ComboboxSwing(this);

	/**
	 * Item buffer for the VLst methods: list reads copy an item into it, adds and modifications
	 * copy it into the list, and VLstRechRgAbs compares items against it.
	 */
	private Object m_ValeurCourante;
	/**
	 * Cleared by each document edit and set again by EditorCombo once the text passes the type
	 * check.
	 */
	private boolean m_ValeurValide = true;
	/**
	 * Set when event EVT_CBB_CHANGEMENT_VALEUR is registered; only then does typing that matches
	 * no item queue ChangementValeur.
	 */
	private boolean m_DeclEvtChgtVal = false;

	/**
	 * Both Runnables are created on first use, and every later document event passes the same
	 * instance to invokeLater.
	 */
	private Runnable m_RunChgtValeur;

	private Runnable m_RunApresChgt;
	/**
	 * Cleared just before a programmatic selection, so that actionPerformed skips the action event
	 * it causes and sets the flag back to true.
	 */
	private boolean m_DeclSelectionEvt = true;

	/**
	 * Guards JTextFieldEditorCombo.setText; see that override.
	 */
	private boolean m_ExecSetText = true;

	/**
	 * Working holder for the shown value, of the type's holder class. Getters refill it before
	 * reading, and it is the new value sent with every PROP_VALEUR change.
	 */
	private Object m_VisualValue;


	private ParamMettreFocus m_pMettreFocus;
	private ParamRafraichirListe m_pRafraichirListe;

	/**
	 * No-argument form that skips all component set-up, so m_ObjCombo keeps its default model,
	 * editor and renderer.
	 */
	protected Combobox() {
		super(MAX_SIZE_TAB_ID_EVT);
	}

	/**
	 * Builds the Swing combo from TabProp, a vector of Property1 entries applied in order, so a
	 * later entry with the same id wins and ids not listed are ignored. The order of steps
	 * matters. The type fields must be set before EditorCombo and the renderer are created,
	 * because those read them. The style must be set before choosing the editor. The colours come
	 * after the editor so that the editor gets them too.
	 */
	public Combobox(Container Parent, int IdObjet, Vector TabProp) {
		super(MAX_SIZE_TAB_ID_EVT, IdObjet);

		String police;
		String typeValeur;
		boolean visibilite;
		boolean activite;
		int abscisse;
		int ordonnee;
		int largeur;
		int hauteur;

		police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE, VAL_INI_TAILLE, VAL_INI_STYLE_POLICE);
		typeValeur = VisualAdeliaType.convertAdeliaTypeToString(VAL_INI_TYPE_ADELIA, VAL_INI_LONGUEUR_TYPE,
				VAL_INI_NB_DEC_TYPE);

		abscisse = VAL_INI_ABSCISSE;
		ordonnee = VAL_INI_ORDONNEE;
		largeur = VAL_INI_LARGEUR;
		hauteur = VAL_INI_HAUTEUR;
		visibilite = VAL_INI_VISIBILITE;
		activite = VAL_INI_ACTIVITE;

		Enumeration enumeration = TabProp.elements();
		while (enumeration.hasMoreElements()) {
			Property1 prop1 = (Property1) enumeration.nextElement();
			switch (prop1.m_IdProp) {
			case (ID_ARRET_TAB):
				m_ArretTab = prop1.m_Boolean;
				break;
			case (ID_DEBUT_GROUPE):
				m_DebutGroupe = prop1.m_Boolean;
				break;
			case (ID_VISIBILITE):
			case -39:
				visibilite = prop1.m_Boolean;
				break;
			case (ID_ACTIVITE):
			case -38:
				activite = prop1.m_Boolean;
				break;
			case (ID_POLICE):
			case -21:
				police = ((HaString) prop1.m_Object).toString();
				break;
			// Read-only, mandatory, list, list type and current value entries are accepted and
			// ignored here.
			case (ID_LECTURE_SEULE):
				break;
			case (ID_ZONE_OBLIGATOIRE):
				break;
			case (ID_TYPE_CBB):
				m_TypeCBB = (short) prop1.m_Long;
				break;
			case (ID_COULEUR_TEXTE):
				m_CouleurTexte = (int) prop1.m_Long;
				break;
			case (ID_COULEUR_FOND):
				m_CouleurFond = (int) prop1.m_Long;
				break;
			case (ID_TYPE_LISTE):
				break;
			case (ID_LISTE):
				break;
			case (ID_VALEUR_COURANTE):
				break;
			case (ID_HAUTEUR_LISTBOX):
				m_HauteurLB = (short) prop1.m_Long;
				break;
			case -1:
				abscisse = (int) prop1.m_Long;
				break;
			case -2:
				ordonnee = (int) prop1.m_Long;
				break;
			case -3:
				largeur = (int) prop1.m_Long;
				break;
			case -4:
				hauteur = (int) prop1.m_Long;
				break;
			case -12:
				m_CtrlSaisie = (short) prop1.m_Long;
				break;
			case -10:
				m_MotEdition = ((HaString) prop1.m_Object).toString();
				break;
			case -11:
				m_CodeEdition = (short) prop1.m_Long;
				break;
			case -9:
				typeValeur = ((HaString) prop1.m_Object).toString();
				break;
			case -5:
				setName((HaString) prop1.m_Object);
				break;
			}
		}

		// Font, type and size handling waits until all entries are read, since the entries can
		// come in any order.
		police = VisualFont.convertWinToJavaFont(police);

		m_TypeAdelia = VisualAdeliaType.getAdeliaType(typeValeur);
		m_TypeAdeliaLg = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
		m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);

		m_ObjCombo.setModel(new ComboboxSwingModel(this));

		// Done before the editor is built, so EditorCombo receives control 8 for a type 0 value
		// given no input control.
		if ((m_TypeAdelia == 0) && (m_CtrlSaisie == 0)) {
			m_CtrlSaisie = 8;
		}

		pv_FixerTypeCBB();
		if (this.m_TypeCBB != DROPDOWNLIST) {
			m_ObjCombo.setEditor(new EditorCombo(this));
		}
		m_ObjCombo.setRenderer(new CellRenderCombo(this));

		pv_FixerCouleurFond();
		pv_FixerCouleurTexte();

		m_ObjCombo.reshape(abscisse, ordonnee, largeur, hauteur);
		VisualFont.setCurrentFont(m_ObjCombo, police);

		m_ObjCombo.setVisible(visibilite);
		m_ObjCombo.setEnabled(activite);

		// m_ValeurCourante starts at the type's initial value, and an editable combo shows it as
		// its first text. m_VisualValue starts as an empty holder of the same class.
		m_ValeurCourante = VisualAdeliaType.createInitialVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);

		m_VisualValue = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
		if (m_TypeCBB != DROPDOWNLIST) {
			((JTextComponent) m_ObjCombo.getEditor().getEditorComponent())
					.setText(VisualEditMgr.formatVisualValue(m_ValeurCourante, m_TypeAdelia, m_TypeAdeliaLg,
							m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
		}

		// Measured after the font is applied, so the default height matches the chosen font.
		if (hauteur == -1) {
			m_ObjCombo.setSize(largeur, m_ObjCombo.getPreferredSize().height);
		}

		((JTextComponent) m_ObjCombo.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
		// The combo is added to the parent only once it is fully configured.
		Parent.add(m_ObjCombo);
	}


	/**
	 * Returns the first JButton child, which is the arrow button in the Basic look and feel, or
	 * null when there is none.
	 */
	private JButton pv_GetArrowButton() {
		final Component[] tab = m_ObjCombo.getComponents();
		JButton res = null;

		for (int i = 0; i < tab.length; i++) {
			if (tab[i] instanceof JButton) {
				res = (JButton) tab[i];
				break;
			}
		}

		return (res);
	}

	/**
	 * Gives the arrow button the look-and-feel button colour, whatever background the combo itself
	 * gets.
	 */
	private void pv_FixerCouleurArrowBouton() {
		final JButton btn = pv_GetArrowButton();
		if (btn != null) {
			btn.setBackground(UIManager.getColor("Button.background"));
		}
	}

	/**
	 * The background goes to both the combo and its editor component, since in an editable combo
	 * the editor covers the text area.
	 */
	private void pv_FixerCouleurFond() {
		if (m_CouleurFond == VAL_INI_COULEUR_FOND) {
			m_ObjCombo.setBackground(UIManager.getColor("ComboBox.background"));
			m_ObjCombo.getEditor().getEditorComponent().setBackground(UIManager.getColor("ComboBox.background"));
			pv_FixerCouleurArrowBouton();
		} else {
			m_ObjCombo.setBackground(VisualColor.convertVisualColorToColor(m_CouleurFond));
			m_ObjCombo.getEditor().getEditorComponent()
					.setBackground(VisualColor.convertVisualColorToColor(m_CouleurFond));
			pv_FixerCouleurArrowBouton();
		}
	}

	private void pv_FixerCouleurTexte() {
		if (m_CouleurTexte == VAL_INI_COULEUR_TEXTE) {
			m_ObjCombo.setForeground(UIManager.getColor("ComboBox.foreground"));
			m_ObjCombo.getEditor().getEditorComponent().setForeground(UIManager.getColor("ComboBox.foreground"));
		} else {
			m_ObjCombo.setForeground(VisualColor.convertVisualColorToColor(m_CouleurTexte));
			m_ObjCombo.getEditor().getEditorComponent()
					.setForeground(VisualColor.convertVisualColorToColor(m_CouleurTexte));
		}
	}

	/**
	 * Any value other than the three styles leaves the editable flag as it was.
	 */
	private void pv_FixerTypeCBB() {
		switch (m_TypeCBB) {
		case SIMPLE:
		case DROPDOWN:
			m_ObjCombo.setEditable(true);
			break;
		case DROPDOWNLIST:
			m_ObjCombo.setEditable(false);
			break;
		}
	}

	/**
	 * Shows Value in the combo. Editable: writes the formatted text, then selects the first equal
	 * item without a Selection event or a text rewrite, or clears the selection when none matches;
	 * this path always returns true. List-only: searches from the last item backwards, so with
	 * items [A, B, A] and value A it selects index 2. When nothing matches it returns false and
	 * leaves the selection as it was. Type 2 compares strings without regard to case.
	 */
	private boolean pv_setValue(Object Value) {
		int i;
		int nbItems;
		final ComboBoxModel model;

		if (m_ObjCombo.isEditable()) {
			((JTextComponent) m_ObjCombo.getEditor().getEditorComponent())
					.setText(VisualEditMgr.formatVisualValue(Value, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec,
							m_CodeEdition, m_MotEdition));
			model = m_ObjCombo.getModel();

			for (i = 0; i < model.getSize(); i++) {
				if (m_TypeAdelia == 2) {
					if (((HaString) Value).equalsIgnoreCase(model.getElementAt(i))) {
						m_DeclSelectionEvt = false;
						m_ExecSetText = false;
						model.setSelectedItem(model.getElementAt(i));
						m_ExecSetText = true;
						break;
					}
				} else {
					if (Value.equals(model.getElementAt(i))) {
						m_DeclSelectionEvt = false;
						m_ExecSetText = false;
						model.setSelectedItem(model.getElementAt(i));
						m_ExecSetText = true;
						break;
					}
				}
			}
			if (i == model.getSize()) {
				model.setSelectedItem(null);
			}
		} else {
			for (nbItems = m_ObjCombo.getItemCount(); nbItems > 0; nbItems--) {
				if (m_TypeAdelia == 2) {
					if (((HaString) Value).equalsIgnoreCase(m_ObjCombo.getItemAt(nbItems - 1))) {
						break;
					}
				} else {
					if (Value.equals(m_ObjCombo.getItemAt(nbItems - 1))) {
						break;
					}
				}
			}
			if (nbItems != 0) {
				m_DeclSelectionEvt = false;
				m_ObjCombo.setSelectedIndex(nbItems - 1);
			} else {
				return (false);
			}
		}

		return (true);
	}

	/**
	 * Reads the shown value into Value. Editable combos parse the editor text through EditorCombo.
	 * List-only combos copy the selected item, or reset Value to its type's initial value when
	 * nothing is selected.
	 */
	private void pv_getValue(Object Value, boolean ActivateErrorMsg) {
		if (m_ObjCombo.isEditable()) {
			((EditorCombo) m_ObjCombo.getEditor()).extractValue(Value, ActivateErrorMsg);
		} else {
			Object valueTmp;
			valueTmp = m_ObjCombo.getSelectedItem();
			if (valueTmp != null) {
				VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, valueTmp, Value);
			} else {
				VisualAdeliaType.initializeVisualValue(Value, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
			}
		}
	}


	/**
	 * A right-button release counts only when no other button is involved and neither Ctrl nor
	 * Shift is held; other ids use the superclass test.
	 */
	protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt) {
		switch (idEvt) {
		case EVT_CBB_BTN_DROIT_CLIC_HAUT:
			if ((Me.getID() == MouseEvent.MOUSE_RELEASED) && !SwingUtilities.isLeftMouseButton(Me)
					&& !SwingUtilities.isMiddleMouseButton(Me) && SwingUtilities.isRightMouseButton(Me)
					&& !Me.isControlDown() && !Me.isShiftDown()) {

				return (true);
			}
			return (false);
		default:
			return (super.occurMouseEventVisualObj(Me, idEvt));
		}
	}

	/**
	 * Ids -8, -4, -1 and -7 are tested by the superclass's occurMouseEventVisualObj, and the
	 * matching listener call receives the shared m_VisualObjEvent.
	 */
	public void mouseMoved(java.awt.event.MouseEvent e) {
		if (m_VisualObjListener != null) {
			if (occurMouseEventVisualObj(e, (short) -8)) {
				((iComboboxListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * A press is tested for the right button first, then the left, so each event makes at most one
	 * listener call.
	 */
	public void mousePressed(MouseEvent e) {
		if (m_VisualObjListener != null) {
			if (occurMouseEventVisualObj(e, (short) -4)) {
				((iComboboxListener) m_VisualObjListener).BoutonDroitClicBas(m_VisualObjEvent);
			} else if (occurMouseEventVisualObj(e, (short) -1)) {
				((iComboboxListener) m_VisualObjListener).BoutonGaucheClicBas(m_VisualObjEvent);
			}
		}
	}

	/**
	 * Only the right-button release copies the source component and the event's x and y into
	 * m_VisualObjEvent before the listener call.
	 */
	public void mouseReleased(MouseEvent e) {
		if (m_VisualObjListener != null) {
			if (occurMouseEventVisualObj(e, (short) -7)) {
				((iComboboxListener) m_VisualObjListener).BoutonGaucheClic(m_VisualObjEvent);
			} else if (occurMouseEventVisualObj(e, EVT_CBB_BTN_DROIT_CLIC_HAUT)) {
				m_VisualObjEvent.m_SourceObj = e.getComponent();
				m_VisualObjEvent.m_XPos = e.getX();
				m_VisualObjEvent.m_YPos = e.getY();
				((iComboboxListener) m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}


	/**
	 * Registered on both the combo and its editor component, so either one can report focus
	 * changes.
	 */
	public void focusGained(FocusEvent e) {

		if (m_VisualObjListener != null) {

			((iComboboxListener) m_VisualObjListener).GainFocus(m_VisualObjEvent);

		}
	}

	public void focusLost(FocusEvent e) {
		if (m_VisualObjListener != null) {

			((iComboboxListener) m_VisualObjListener).PerteFocus(m_VisualObjEvent);

		}
	}


	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * Reacts to text typed into the editor. It marks the value as unchecked, re-extracts
	 * m_VisualValue from the text and queues a PROP_VALEUR change. It then selects the first item
	 * equal to the new value (case-insensitive for type 2) with m_ExecSetText off. When an item
	 * matches, the method returns there, so ChangementValeur is queued only when the text matches
	 * no item and the selection has just been cleared.
	 */
	public void insertUpdate(DocumentEvent e) {
		int i;
		final ComboBoxModel model;
		String texte;

		// Edits made while the document's "stc" property holds true are ignored entirely.
		if (((VisualBoolean) e.getDocument().getProperty("stc")).m_Value) {
			return;
		}

		m_ValeurValide = false;

		texte = ((JTextComponent) m_ObjCombo.getEditor().getEditorComponent()).getText();
		VisualEditMgr.extractVisualValue(m_ObjCombo, m_VisualValue, texte, false, m_TypeAdelia, m_TypeAdeliaLg,
				m_TypeAdeliaNbDec, this.m_CtrlSaisie);

		// invokeLater puts off the notification until the document change has finished. An old
		// value of null makes PropertyChangeSupport fire even though m_VisualValue is the same
		// object each time.
		if (this.isPropertyChangeSupport()) {
			if (m_RunApresChgt == null) {
				m_RunApresChgt = new Runnable() {
					public void run() {
						Combobox.this.firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
				};
			}
			SwingUtilities.invokeLater(m_RunApresChgt);
		}

		model = m_ObjCombo.getModel();
		for (i = 0; i < model.getSize(); i++) {
			if (m_TypeAdelia == 2) {
				if (((HaString) m_VisualValue).equalsIgnoreCase(model.getElementAt(i))) {
					m_ExecSetText = false;
					model.setSelectedItem(model.getElementAt(i));
					m_ExecSetText = true;
					return;
				}
			} else {
				if (m_VisualValue.equals(model.getElementAt(i))) {
					m_ExecSetText = false;
					model.setSelectedItem(model.getElementAt(i));
					m_ExecSetText = true;
					return;
				}
			}
		}
		if (i == model.getSize()) {
			model.setSelectedItem(null);
		}

		// Also put off with invokeLater, so it runs after the PROP_VALEUR runnable queued above.
		if (m_VisualObjListener != null && m_DeclEvtChgtVal) {
			if (m_RunChgtValeur == null) {
				m_RunChgtValeur = new Runnable() {
					public void run() {
						((iComboboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
				};
			}
			SwingUtilities.invokeLater(m_RunChgtValeur);
		}
	}

	/**
	 * Counterpart of insertUpdate for deletions, with the same validation reset, extraction,
	 * deferred notifications and item matching. For example, deleting text down to an item's value
	 * selects that item.
	 */
	public void removeUpdate(DocumentEvent e) {
		int i;
		final ComboBoxModel model;
		String texte;

		if (((VisualBoolean) e.getDocument().getProperty("stc")).m_Value) {
			return;
		}

		m_ValeurValide = false;

		texte = ((JTextComponent) m_ObjCombo.getEditor().getEditorComponent()).getText();
		VisualEditMgr.extractVisualValue(m_ObjCombo, m_VisualValue, texte, false, m_TypeAdelia, m_TypeAdeliaLg,
				m_TypeAdeliaNbDec, this.m_CtrlSaisie);

		if (this.isPropertyChangeSupport()) {
			if (m_RunApresChgt == null) {
				m_RunApresChgt = new Runnable() {
					public void run() {
						Combobox.this.firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
				};
			}
			SwingUtilities.invokeLater(m_RunApresChgt);
		}

		model = m_ObjCombo.getModel();
		for (i = 0; i < model.getSize(); i++) {
			if (m_TypeAdelia == 2) {
				if (((HaString) m_VisualValue).equalsIgnoreCase(model.getElementAt(i))) {
					m_ExecSetText = false;
					model.setSelectedItem(model.getElementAt(i));
					m_ExecSetText = true;
					return;
				}
			} else {
				if (m_VisualValue.equals(model.getElementAt(i))) {
					m_ExecSetText = false;
					model.setSelectedItem(model.getElementAt(i));
					m_ExecSetText = true;
					return;
				}
			}
		}
		if (i == model.getSize()) {
			model.setSelectedItem(null);
		}

		if (m_VisualObjListener != null && m_DeclEvtChgtVal) {
			if (m_RunChgtValeur == null) {
				m_RunChgtValeur = new Runnable() {
					public void run() {
						((iComboboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
				};
			}
			SwingUtilities.invokeLater(m_RunChgtValeur);
		}
	}


	/**
	 * Forwards PROP_VALEUR changes, which arrive once id -6 is registered, to
	 * ProprieteApresChangement with the new value in m_VisualObjEvent. The name is compared by
	 * reference; every change in this class is fired with the PROP_VALEUR constant itself.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName() == PROP_VALEUR) {
			if (m_VisualObjListener != null) {
				m_VisualObjEvent.m_NewValue = e.getNewValue();
				((iComboboxListener) m_VisualObjListener).ProprieteApresChangement(m_VisualObjEvent);
			}
		}
	}


	/**
	 * A selection event with an item selected refreshes m_VisualValue, fires PROP_VALEUR and calls
	 * Selection, unless a programmatic selection cleared m_DeclSelectionEvt. In that case, or when
	 * nothing is selected, the event only sets the flag back to true.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(ACTION_SEL_CBB)) {
			if (m_DeclSelectionEvt && m_ObjCombo.getSelectedIndex() != -1) {

				if (isPropertyChangeSupport()) {
					pv_getValue(m_VisualValue, false);
					firePropertyChange(PROP_VALEUR, null, m_VisualValue);
				}

				if (this.m_VisualObjListener != null) {
					((iComboboxListener) m_VisualObjListener).Selection(m_VisualObjEvent);
				}
			} else {
				m_DeclSelectionEvt = true;
			}
		} else if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL")) {
			if (m_VisualObjListener != null) {
				((iComboboxListener) m_VisualObjListener).Aide(m_VisualObjEvent);
			}
		}
	}


	/**
	 * After the superclass stores the listener, this attaches this object to the Swing parts for
	 * each event id stored by addVisualObjEvt. Several ids need the same listener type, so the
	 * added flags keep the mouse, focus and action listeners from being attached twice in one
	 * call.
	 */
	public void addVisualObjListener(iComboboxListener l) {
		super.addVisualObjListener(l);

		short i;
		boolean mouseListenerAdded = false;
		boolean focusListenerAdded = false;
		boolean documentListenerAdded = false;
		boolean actionListenerAdded = false;
		for (i = 0; i < m_IndexTabIdEvt; i++) {
			switch (m_TabIdEvt[i]) {
			case -8:
				m_ObjCombo.addMouseMotionListener(this);
				m_ObjCombo.getEditor().getEditorComponent().addMouseMotionListener(this);
				pv_GetArrowButton().addMouseMotionListener(this);
				break;
			case -7:
			case -4:
			case -1:
			case EVT_CBB_BTN_DROIT_CLIC_HAUT:
				if (!mouseListenerAdded) {
					m_ObjCombo.addMouseListener(this);
					m_ObjCombo.getEditor().getEditorComponent().addMouseListener(this);
					pv_GetArrowButton().addMouseListener(this);
					mouseListenerAdded = true;
				}
				break;
			case -9:
				registerHelp(m_ObjCombo, this);
				break;
			case EVT_CBB_GAIN_FOCUS:
			case EVT_CBB_PERTE_FOCUS:
				if (!focusListenerAdded) {
					m_ObjCombo.addFocusListener(this);
					m_ObjCombo.getEditor().getEditorComponent().addFocusListener(this);
					focusListenerAdded = true;
				}
				break;
			// Id -6 makes this object listen to its own PROP_VALEUR changes, and it needs action
			// events so that selections produce them.
			case -6:
				addPropertyChangeListener(PROP_VALEUR, this);
				if (!actionListenerAdded) {
					m_ObjCombo.addActionListener(this);
					actionListenerAdded = true;
				}
				break;
			case EVT_CBB_CHANGEMENT_VALEUR:
				m_DeclEvtChgtVal = true;
				break;
			case EVT_CBB_SELECTION:
				if (!actionListenerAdded) {
					m_ObjCombo.addActionListener(this);
					actionListenerAdded = true;
				}
				break;
			}
		}
	}

	/**
	 * Detaches, for each stored id, what addVisualObjListener attached, then lets the superclass
	 * drop the listener.
	 */
	public void removeVisualObjListener(iComboboxListener l) {
		short i;

		for (i = 0; i < m_IndexTabIdEvt; i++) {
			switch (m_TabIdEvt[i]) {
			case -8:
				m_ObjCombo.removeMouseMotionListener(this);
				m_ObjCombo.getEditor().getEditorComponent().removeMouseMotionListener(this);
				pv_GetArrowButton().removeMouseMotionListener(this);
				break;
			case -7:
			case -4:
			case -1:
			case EVT_CBB_BTN_DROIT_CLIC_HAUT:
				m_ObjCombo.removeMouseListener(this);
				m_ObjCombo.getEditor().getEditorComponent().removeMouseListener(this);
				pv_GetArrowButton().removeMouseListener(this);
				break;
			case -9:
				unRegisterHelp(m_ObjCombo);
				break;
			case EVT_CBB_GAIN_FOCUS:
			case EVT_CBB_PERTE_FOCUS:
				m_ObjCombo.removeFocusListener(this);
				m_ObjCombo.getEditor().getEditorComponent().removeFocusListener(this);
				break;
			case -6:
				this.removePropertyChangeListener(PROP_VALEUR, this);
				break;
			case EVT_CBB_CHANGEMENT_VALEUR:
				m_DeclEvtChgtVal = false;
				break;
			case EVT_CBB_SELECTION:
				m_ObjCombo.removeActionListener(this);
				break;
			}
		}
		super.removeVisualObjListener(l);
	}


	/**
	 * This overload takes no id and always returns false.
	 */
	public boolean setProperty(short IdProp, boolean Val, InfosSetProperty Infos) {
		return (false);
	}

	/**
	 * Sets the value through the plain overload. When Infos asks for it, it then notifies as a
	 * user change would: PROP_VALEUR with the new value, followed by ChangementValeur for an
	 * editable combo or Selection for a list-only one. A refused value returns false before these
	 * listener calls. Only id -6 is accepted; any other id returns false.
	 */
	public boolean setProperty(short IdProp, short Val, InfosSetProperty Infos) {
		switch (IdProp) {
		case -6:
			if (!setProperty(IdProp, Val)) {
				return (false);
			}

			if (Infos.m_declencherChgtValeur) {
				if (this.isPropertyChangeSupport()) {
					((VisualShort) m_VisualValue).m_Value = Val;
					firePropertyChange(PROP_VALEUR, null, m_VisualValue);
				}

				if (m_ObjCombo.isEditable()) {
					if (this.m_VisualObjListener != null) {
						((iComboboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
				} else {
					if (this.m_VisualObjListener != null) {
						((iComboboxListener) m_VisualObjListener).Selection(m_VisualObjEvent);
					}
				}
			}
			break;
		default:
			return (false);
		}

		return (true);
	}

	/**
	 * Same steps for values held as VisualInteger. The cast on m_VisualValue is reached only for
	 * types that the plain int overload accepted, since a refusal returns first.
	 */
	public boolean setProperty(short IdProp, int Val, InfosSetProperty Infos) {
		switch (IdProp) {
		case -6:
			if (!setProperty(IdProp, Val)) {
				return (false);
			}

			if (Infos.m_declencherChgtValeur) {
				if (this.isPropertyChangeSupport()) {
					((VisualInteger) m_VisualValue).m_Value = Val;
					firePropertyChange(PROP_VALEUR, null, m_VisualValue);
				}

				if (m_ObjCombo.isEditable()) {
					if (this.m_VisualObjListener != null) {
						((iComboboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
				} else {
					if (this.m_VisualObjListener != null) {
						((iComboboxListener) m_VisualObjListener).Selection(m_VisualObjEvent);
					}
				}
			}
			break;
		default:
			return (false);
		}

		return (true);
	}

	/**
	 * Same steps for values held as VisualLong: types 3 and 4 with no decimals and length 10 or
	 * more, and type 8.
	 */
	public boolean setProperty(short IdProp, long Val, InfosSetProperty Infos) {
		switch (IdProp) {
		case -6:
			if (!setProperty(IdProp, Val)) {
				return (false);
			}

			if (Infos.m_declencherChgtValeur) {
				if (this.isPropertyChangeSupport()) {
					((VisualLong) m_VisualValue).m_Value = Val;
					firePropertyChange(PROP_VALEUR, null, m_VisualValue);
				}

				if (m_ObjCombo.isEditable()) {
					if (this.m_VisualObjListener != null) {
						((iComboboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
				} else {
					if (this.m_VisualObjListener != null) {
						((iComboboxListener) m_VisualObjListener).Selection(m_VisualObjEvent);
					}
				}
			}
			break;
		default:
			return (false);
		}

		return (true);
	}

	/**
	 * Same steps for values held as VisualDouble: types 3 and 4 with decimals.
	 */
	public boolean setProperty(short IdProp, double Val, InfosSetProperty Infos) {
		switch (IdProp) {
		case -6:
			if (!setProperty(IdProp, Val)) {
				return (false);
			}

			if (Infos.m_declencherChgtValeur) {
				if (this.isPropertyChangeSupport()) {
					((VisualDouble) m_VisualValue).m_Value = Val;
					firePropertyChange(PROP_VALEUR, null, m_VisualValue);
				}

				if (m_ObjCombo.isEditable()) {
					if (this.m_VisualObjListener != null) {
						((iComboboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
				} else {
					if (this.m_VisualObjListener != null) {
						((iComboboxListener) m_VisualObjListener).Selection(m_VisualObjEvent);
					}
				}
			}
			break;
		default:
			return (false);
		}

		return (true);
	}

	/**
	 * The tab-stop and group flags are only stored; ComboboxSwing and its editor read them again
	 * on each check.
	 */
	public boolean setProperty(short IdProp, boolean Val) {
		switch (IdProp) {
		case (ID_ARRET_TAB):
			m_ArretTab = Val;
			break;
		case (ID_DEBUT_GROUPE):
			m_DebutGroupe = Val;
			break;
		case (ID_VISIBILITE):
		case -39:
			m_ObjCombo.setVisible(Val);
			break;
		case (ID_ACTIVITE):
		case -38:
			m_ObjCombo.setEnabled(Val);
			break;
		default:
			return (super.setProperty(m_ObjCombo, IdProp, Val));
		}

		return (true);
	}

	/**
	 * The current-value id writes the list item buffer; -6 writes the shown value and displays it.
	 * Both accept type 5 only and return false for other types without storing anything.
	 */
	public boolean setProperty(short IdProp, short Val) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			if (m_TypeAdelia == 5) {
				((VisualShort) m_ValeurCourante).m_Value = Val;
			} else {
				return (false);
			}
			break;
		case -6:
			if (m_TypeAdelia == 5) {
				((VisualShort) m_VisualValue).m_Value = Val;
				// When the value cannot be shown, as in a list-only combo with no matching item,
				// m_VisualValue is read back from the real selection and announced again, so
				// listeners see what is displayed, and false is returned.
				if (!pv_setValue(m_VisualValue)) {
					if (this.isPropertyChangeSupport()) {
						pv_getValue(m_VisualValue, true);
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
					return (false);
				}
			} else {
				return (false);
			}
			break;
		case (ID_HAUTEUR_LISTBOX):
			m_HauteurLB = Val;
			break;
		default:
			return (super.setProperty(m_ObjCombo, IdProp, Val));
		}

		return (true);
	}

	/**
	 * Int values are accepted for types 0, 1 and 6, and for types 3 and 4 with no decimals and
	 * length below 10. For example, type 3 of length 9 is accepted here; at length 10 it must use
	 * the long overload.
	 */
	public boolean setProperty(short IdProp, int Val) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			switch (m_TypeAdelia) {
			case 0:
			case 1:
			case 6:
				((VisualInteger) m_ValeurCourante).m_Value = Val;
				break;
			case 3:
			case 4:
				if ((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg < 10)) {
					((VisualInteger) m_ValeurCourante).m_Value = Val;
				} else {
					return (false);
				}
				break;
			default:
				return (false);
			}
			break;
		case -6:
			switch (m_TypeAdelia) {
			case 0:
			case 1:
			case 6:
				((VisualInteger) m_VisualValue).m_Value = Val;
				if (!pv_setValue(m_VisualValue)) {
					if (this.isPropertyChangeSupport()) {
						pv_getValue(m_VisualValue, true);
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
					return (false);
				}
				break;
			case 3:
			case 4:
				if ((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg < 10)) {
					((VisualInteger) m_VisualValue).m_Value = Val;
					if (!pv_setValue(m_VisualValue)) {
						if (this.isPropertyChangeSupport()) {
							pv_getValue(m_VisualValue, true);
							firePropertyChange(PROP_VALEUR, null, m_VisualValue);
						}
						return (false);
					}
				} else {
					return (false);
				}
				break;
			default:
				return (false);
			}
			break;
		case -4:
			// the height is accepted but not applied
			break;
		// Colour changes are stored and applied at once to the combo, the editor and the arrow
		// button.
		case (ID_COULEUR_TEXTE):
			m_CouleurTexte = Val;
			pv_FixerCouleurTexte();
			break;
		case (ID_COULEUR_FOND):
			m_CouleurFond = Val;
			pv_FixerCouleurFond();
			break;
		default:
			return (super.setProperty(m_ObjCombo, IdProp, Val));
		}

		return (true);
	}

	/**
	 * Long values cover types 3 and 4 with no decimals and length 10 or more, plus type 8.
	 */
	public boolean setProperty(short IdProp, long Val) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			switch (m_TypeAdelia) {
			case 3:
			case 4:
				if ((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg >= 10)) {
					((VisualLong) m_ValeurCourante).m_Value = Val;
				} else {
					return (false);
				}
				break;
			case 8:
				((VisualLong) m_ValeurCourante).m_Value = Val;
				break;
			default:
				return (false);
			}
			break;
		case -6:
			switch (m_TypeAdelia) {
			case 3:
			case 4:
				if ((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg >= 10)) {
					((VisualLong) m_VisualValue).m_Value = Val;
					if (!pv_setValue(m_VisualValue)) {
						if (this.isPropertyChangeSupport()) {
							pv_getValue(m_VisualValue, true);
							firePropertyChange(PROP_VALEUR, null, m_VisualValue);
						}
						return (false);
					}
				} else {
					return (false);
				}
				break;
			case 8:
				((VisualLong) m_VisualValue).m_Value = Val;
				if (!pv_setValue(m_VisualValue)) {
					if (this.isPropertyChangeSupport()) {
						pv_getValue(m_VisualValue, true);
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
					return (false);
				}
				break;
			default:
				return (false);
			}
			break;
		default:
			return (super.setProperty(m_ObjCombo, IdProp, Val));
		}

		return (true);
	}

	/**
	 * Double values cover types 3 and 4 with decimals.
	 */
	public boolean setProperty(short IdProp, double Val) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			switch (m_TypeAdelia) {
			case 3:
			case 4:
				if (m_TypeAdeliaNbDec != 0) {
					((VisualDouble) m_ValeurCourante).m_Value = Val;
				} else {
					return (false);
				}
				break;
			default:
				return (false);
			}
			break;
		case -6:
			switch (m_TypeAdelia) {
			case 3:
			case 4:
				if (m_TypeAdeliaNbDec != 0) {
					((VisualDouble) m_VisualValue).m_Value = Val;
					if (!pv_setValue(m_VisualValue)) {
						if (this.isPropertyChangeSupport()) {
							pv_getValue(m_VisualValue, true);
							firePropertyChange(PROP_VALEUR, null, m_VisualValue);
						}
						return (false);
					}
				} else {
					return (false);
				}
				break;
			default:
				return (false);
			}
			break;
		default:
			return (super.setProperty(m_ObjCombo, IdProp, Val));
		}

		return (true);
	}

	/**
	 * String values are accepted for type 2 only, and the new text is stored with the holder's
	 * existing length.
	 */
	public boolean setProperty(short IdProp, HaString Val) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			if (m_TypeAdelia == 2) {
				((HaString) m_ValeurCourante).set(Val.toString(), ((HaString) m_ValeurCourante).getAdelLength());
			} else {
				return (false);
			}
			break;
		case -6:
			if (m_TypeAdelia == 2) {
				((HaString) m_VisualValue).set(Val.toString(), ((HaString) m_VisualValue).getAdelLength());
				if (!pv_setValue(m_VisualValue)) {
					if (this.isPropertyChangeSupport()) {
						pv_getValue(m_VisualValue, true);
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
					return (false);
				}
			} else {
				return (false);
			}
			break;
		// A font change also resets the height to the preferred height for the new font, keeping
		// the width.
		case -21:
			VisualFont.setCurrentFont(m_ObjCombo, VisualFont.convertWinToJavaFont(Val.toString()));
			m_ObjCombo.setSize(m_ObjCombo.getSize().width,
					m_ObjCombo.getPreferredSize().height);
			break;
		default:
			return (super.setProperty(m_ObjCombo, IdProp, Val));
		}

		return (true);
	}


	/**
	 * Visibility and activity are read from the Swing component itself, not from stored fields.
	 */
	public boolean getPropertyBoolean(short IdProp) {
		switch (IdProp) {
		case (ID_ARRET_TAB):
			return (m_ArretTab);
		case (ID_DEBUT_GROUPE):
			return (m_DebutGroupe);
		case (ID_VISIBILITE):
		case -39:
			return (m_ObjCombo.isVisible());
		case (ID_ACTIVITE):
		case -38:
			return (m_ObjCombo.isEnabled());
		default:
			return (super.getPropertyBoolean(m_ObjCombo, IdProp));
		}
	}

	/**
	 * Getters for -6 first read the shown value back into m_VisualValue. A type that does not
	 * match the overload returns 0 instead of failing.
	 */
	public short getPropertyShort(short IdProp) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			if (m_TypeAdelia == 5) {
				return (((VisualShort) m_ValeurCourante).m_Value);
			} else {
				return (0);
			}
		case -6:
			if (m_TypeAdelia == 5) {
				pv_getValue(m_VisualValue, true);
				return (((VisualShort) m_VisualValue).m_Value);
			} else {
				return (0);
			}
		case (ID_HAUTEUR_LISTBOX):
			if (m_TypeCBB != SIMPLE) {
				return (m_HauteurLB);
			} else {
				return (0);
			}
		case (ID_TYPE_CBB):
			return (m_TypeCBB);
		case -12:
			return (m_CtrlSaisie);
		case -11:
			return (m_CodeEdition);
		default:
			return (super.getPropertyShort(m_ObjCombo, IdProp));
		}
	}

	/**
	 * Follows the same type rules as setProperty(short, int). For example, type 4 of length 12
	 * without decimals gives 0 here and must be read through getPropertyLong.
	 */
	public int getPropertyInteger(short IdProp) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			switch (m_TypeAdelia) {
			case 0:
			case 1:
			case 6:
				return (((VisualInteger) m_ValeurCourante).m_Value);
			case 3:
			case 4:
				if ((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg < 10)) {
					return (((VisualInteger) m_ValeurCourante).m_Value);
				} else {
					return (0);
				}
			default:
				return (0);
			}
		case -6:
			switch (m_TypeAdelia) {
			case 0:
			case 1:
			case 6:
				pv_getValue(m_VisualValue, true);
				return (((VisualInteger) m_VisualValue).m_Value);
			case 3:
			case 4:
				if ((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg < 10)) {
					pv_getValue(m_VisualValue, true);
					return (((VisualInteger) m_VisualValue).m_Value);
				} else {
					return (0);
				}
			default:
				return (0);
			}

		case (ID_COULEUR_TEXTE):
			return (m_CouleurTexte);
		case (ID_COULEUR_FOND):
			return (m_CouleurFond);
		default:
			return (super.getPropertyInteger(m_ObjCombo, IdProp));
		}
	}

	public long getPropertyLong(short IdProp) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			switch (m_TypeAdelia) {
			case 3:
			case 4:
				if ((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg >= 10)) {
					return (((VisualLong) m_ValeurCourante).m_Value);
				} else {
					return (0);
				}
			case 8:
				return (((VisualLong) m_ValeurCourante).m_Value);
			default:
				return (0);
			}
		case -6:
			switch (m_TypeAdelia) {
			case 3:
			case 4:
				if ((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg >= 10)) {
					pv_getValue(m_VisualValue, true);
					return (((VisualLong) m_VisualValue).m_Value);
				} else {
					return (0);
				}
			case 8:
				pv_getValue(m_VisualValue, true);
				return (((VisualLong) m_VisualValue).m_Value);
			default:
				return (0);
			}
		default:
			return (super.getPropertyLong(m_ObjCombo, IdProp));
		}
	}

	public double getPropertyDouble(short IdProp) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			switch (m_TypeAdelia) {
			case 3:
			case 4:
				if (m_TypeAdeliaNbDec != 0) {
					return (((VisualDouble) m_ValeurCourante).m_Value);
				} else {
					return (0);
				}
			default:
				return (0);
			}
		// Id -6 leaves the first switch, and the second switch below reads the shown value.
		case -6:
			break;
		default:
			return (super.getPropertyDouble(m_ObjCombo, IdProp));
		}

		switch (m_TypeAdelia) {
		case 3:
		case 4:
			if (m_TypeAdeliaNbDec != 0) {
				pv_getValue(m_VisualValue, true);
				return (((VisualDouble) m_VisualValue).m_Value);
			} else {
				return (0);
			}
		default:
			return (0);
		}
	}

	/**
	 * -6 fills the caller's Val directly from the shown value. -9 returns the type string rebuilt
	 * from the type, length and decimals.
	 */
	public boolean getProperty(short IdProp, HaString Val) {
		switch (IdProp) {
		case (ID_VALEUR_COURANTE):
			if (m_TypeAdelia == 2) {
				Val.set(((HaString) m_ValeurCourante).toString(), Val.getAdelLength());
			} else {
				return (false);
			}
			break;
		case -6:
			if (m_TypeAdelia == 2) {
				pv_getValue(Val, true);
			} else {
				return (false);
			}
			break;
		case -9:
			Val.set(
					VisualAdeliaType.convertAdeliaTypeToString(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec));
			break;
		case -10:
			Val.set(m_MotEdition, Val.getAdelLength());
			break;
		case -5:
			return (getName(Val));
		default:
			return (super.getProperty(m_ObjCombo, IdProp, Val));
		}

		return (true);
	}

	/**
	 * A list-only combo always passes. An editable one checks its typed text against the type and
	 * the input control.
	 */
	public boolean checkValue() {
		final String texte;

		if (!m_ObjCombo.isEditable()) {
			return (true);
		}
		texte = ((JTextComponent) m_ObjCombo.getEditor().getEditorComponent()).getText();
		return (InputControlMgr.checkAdeliaTypeValue(m_ObjCombo, texte, true, m_TypeAdelia, m_TypeAdeliaLg,
				m_TypeAdeliaNbDec, m_CtrlSaisie));
	}

	/**
	 * Stores this combo's own event ids while the table has room; an id that arrives when it is
	 * full is dropped without error. The ids take effect only at the next addVisualObjListener
	 * call, which reads this table.
	 */
	public void addVisualObjEvt(short IdEvt) {
		switch (IdEvt) {
		case EVT_CBB_BTN_DROIT_CLIC_HAUT:
		case EVT_CBB_GAIN_FOCUS:
		case EVT_CBB_PERTE_FOCUS:
		case EVT_CBB_CHANGEMENT_VALEUR:
		case EVT_CBB_SELECTION:
			if (m_IndexTabIdEvt < m_TabIdEvt.length) {
				m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
				m_IndexTabIdEvt++;
			}
			break;
		default:
			super.addVisualObjEvt(IdEvt);
		}
	}

	public java.awt.Component getComponent() {
		return ((java.awt.Component) m_ObjCombo);
	}

	/**
	 * Only METTRE_FOCUS is known; other names return null here and false from callMethod.
	 */
	public iParameter getParamMethod(String MethodName) {
		if (MethodName.equals(METHOD_NAME_METTRE_FOCUS)) {
			return (getParamMETTRE_FOCUS());
		}

		return (null);
	}

	public void setFocusOnComponent() {
		m_ObjCombo.setFocusOnCheckValue();
	}

	public boolean callMethod(String MethodName, iParameter Param) {
		if (MethodName.equals(METHOD_NAME_METTRE_FOCUS)) {
			METTRE_FOCUS(Param);
			return (true);
		}

		return (false);
	}

	/**
	 * Each parameter object is created on first request and reused on later calls.
	 */
	public iParameter getParamMETTRE_FOCUS() {
		if (m_pMettreFocus == null) {
			m_pMettreFocus = new ParamMettreFocus();
		}
		return (m_pMettreFocus);
	}

	public iParameter getParamRAFRAICHIR_LISTE() {
		if (m_pRafraichirListe == null) {
			m_pRafraichirListe = new ParamRafraichirListe();
		}
		return (m_pRafraichirListe);
	}

	/**
	 * Same focus choice as ComboboxSwing.setFocusOnCheckValue: the editor when editable, the combo
	 * otherwise.
	 */
	public void METTRE_FOCUS(iParameter Param) {
		if (m_ObjCombo.isEditable()) {
			m_ObjCombo.getEditor().getEditorComponent().requestFocus();
		} else {
			m_ObjCombo.requestFocus();
		}
	}

	/**
	 * Reads the boolean at position 1, as set on the object from getParamRAFRAICHIR_LISTE.
	 */
	public void RAFRAICHIR_LISTE(iParameter Param) {
		VLstRafraichir(Param.getBoolParam(1));
	}


	public int VLstCompterItems() {
		return (m_ObjCombo.getItemCount());
	}

	/**
	 * A combo holds at most one selection, so the count is 0 or 1.
	 */
	public int VLstCompterItemsSelected() {
		if (m_ObjCombo.getSelectedItem() != null) {
			return (1);
		} else {
			return (0);
		}
	}

	/**
	 * Comes from the VLstObj row flags, not from the Swing items.
	 */
	public int VLstCompterItemsUpdated() {
		return (((ComboboxSwingModel) m_ObjCombo.getModel()).m_List.getRowUpdatedCount());
	}

	public boolean VLstListeVide() {
		if (m_ObjCombo.getItemCount() == 0) {
			return (true);
		} else {
			return (false);
		}
	}

	public int VLstRang() {
		return (((ComboboxSwingModel) m_ObjCombo.getModel()).m_List.getRang());
	}

	/**
	 * Set to -1 by a refused list operation here and to 0 by a successful one.
	 */
	public int VLstCodeRetour() {
		return (((ComboboxSwingModel) m_ObjCombo.getModel()).m_List.m_CodeRetour);
	}

	@SuppressWarnings("unchecked")
	public void VLstViderListe() {
		m_ObjCombo.removeAllItems();
	}

	/**
	 * The cursor move is done by m_List, filtered by the Selected and Updated arguments. On
	 * success the item at the new 1-based current row is copied into m_ValeurCourante. The other
	 * three reads work the same way.
	 */
	public boolean VLstLireItemSuivant(short Selected, short Updated, boolean UpdateFlagUpdated) {
		final ComboboxSwingModel model = (ComboboxSwingModel) m_ObjCombo.getModel();
		final boolean ret;

		ret = model.m_List.lireSuivant(Selected, Updated, UpdateFlagUpdated);
		if (ret) {
			pv_SetValeurCourante(model.m_List.m_LigneCourante);
		}
		return (ret);
	}

	/**
	 * Row is 1-based; for example, row 3 copies model element 2 into m_ValeurCourante.
	 */
	private void pv_SetValeurCourante(int Row) {
		Object value;
		value = m_ObjCombo.getModel().getElementAt(Row - 1);
		VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, value, m_ValeurCourante);
	}

	public boolean VLstLirePremierItem(short Selected, short Updated, boolean UpdateFlagUpdated) {
		final ComboboxSwingModel model = (ComboboxSwingModel) m_ObjCombo.getModel();
		final boolean ret;

		ret = model.m_List.lirePremier(Selected, Updated, UpdateFlagUpdated);
		if (ret) {
			pv_SetValeurCourante(model.m_List.m_LigneCourante);
		}
		return (ret);
	}

	public boolean VLstLireItemPrecedent(short Selected, short Updated, boolean UpdateFlagUpdated) {
		final ComboboxSwingModel model = (ComboboxSwingModel) m_ObjCombo.getModel();
		final boolean ret;

		ret = model.m_List.lirePrecedent(Selected, Updated, UpdateFlagUpdated);
		if (ret) {
			pv_SetValeurCourante(model.m_List.m_LigneCourante);
		}
		return (ret);
	}

	public boolean VLstLireDernierItem(short Selected, short Updated, boolean UpdateFlagUpdated) {
		final ComboboxSwingModel model = (ComboboxSwingModel) m_ObjCombo.getModel();
		final boolean ret;

		ret = model.m_List.lireDernier(Selected, Updated, UpdateFlagUpdated);
		if (ret) {
			pv_SetValeurCourante(model.m_List.m_LigneCourante);
		}
		return (ret);

	}

	/**
	 * Removes the item at the current row through the model, which also removes its row flags. The
	 * current row number stays the same, so it now names the following item. m_Suppression marks
	 * that state: while it is set, modify, the per-row flag queries and another delete are
	 * refused. Adds, inserts and sorts here clear it.
	 */
	public boolean VLstSupprimerItemCourant() {
		final int nbRows;
		final ComboboxSwingModel model;

		nbRows = m_ObjCombo.getItemCount();
		model = (ComboboxSwingModel) m_ObjCombo.getModel();

		if ((nbRows == 0) || (model.m_List.m_Suppression) || (model.m_List.m_LigneCourante == 0)
				|| (model.m_List.m_LigneCourante > nbRows)) {
			model.m_List.m_CodeRetour = -1;
			return (false);
		}

		model.removeElementAt(model.m_List.m_LigneCourante - 1);
		model.m_List.m_Suppression = true;

		return (true);
	}

	/**
	 * Adds a copy of m_ValeurCourante with the given flags. Position 0 appends and makes it
	 * current, 1 inserts it first and makes row 1 current, 2 inserts before the current row, which
	 * then names the new item, and 3 inserts after the current row. In every case the row flags
	 * are added to m_List before the element.
	 */
	@SuppressWarnings("unchecked")
	public boolean VLstAdd(short Position, short Selected, short Updated) {
		final ComboboxSwingModel model;
		Object value;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();
		value = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);

		switch (Position) {
		case 0:
			// getSize is read before insertElementAt, so it is the new item's index; with 4 items
			// the flags go to index 4 and the current row becomes 5.
			model.m_List.addRow(model.getSize());
			model.m_List.setInfosRow(model.getSize(), model.m_List.new InfosRow(Updated, Selected));
			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
			model.insertElementAt(value, model.getSize());
			model.m_List.m_LigneCourante = model.getSize();
			model.m_List.m_CodeRetour = 0;
			break;
		case 1:
			model.m_List.addRow(0);
			model.m_List.setInfosRow(0, model.m_List.new InfosRow(Updated, Selected));
			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
			model.insertElementAt(value, 0);
			model.m_List.m_LigneCourante = 1;
			model.m_List.m_CodeRetour = 0;
			break;
		case 2:
			// With no items or no current row, inserting before the current row means inserting
			// first.
			if ((model.getSize() == 0) || (model.m_List.m_LigneCourante == 0)) {
				model.m_List.m_LigneCourante = 1;
			}

			model.m_List.addRow(model.m_List.m_LigneCourante - 1);
			model.m_List.setInfosRow(model.m_List.m_LigneCourante - 1, model.m_List.new InfosRow(Updated, Selected));
			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
			model.insertElementAt(value, model.m_List.m_LigneCourante - 1);
			model.m_List.m_CodeRetour = 0;
			break;
		case 3:
			// Moves the cursor past the current row unless a delete has just happened. After a
			// delete the row number already points at the slot of the deleted item, so the new
			// item takes its place. For example, current row 2 of 3 items becomes 3 and the item
			// lands third; after deleting row 2 it stays 2. With no items or no current row, 0
			// becomes 1.
			if ((!model.m_List.m_Suppression)
					&& ((model.getSize() == 0) || (model.m_List.m_LigneCourante == 0)
							|| (model.m_List.m_LigneCourante <= model.getSize()))) {
				model.m_List.m_LigneCourante++;
			}

			model.m_List.addRow(model.m_List.m_LigneCourante - 1);
			model.m_List.setInfosRow(model.m_List.m_LigneCourante - 1, model.m_List.new InfosRow(Updated, Selected));
			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
			model.insertElementAt(value, model.m_List.m_LigneCourante - 1);
			model.m_List.m_CodeRetour = 0;
			break;
		}
		model.m_List.m_Suppression = false;

		// Selected 1 also makes the new item the combo's selection.
		if (Selected == 1) {
			model.setSelectedItem(value);
		}

		return (true);
	}

	/**
	 * Overwrites the current item in place with m_ValeurCourante and marks it updated. It is
	 * refused with code -1 when the list is empty, just after a delete, or when the current row is
	 * 0 or past the end.
	 */
	@SuppressWarnings("unchecked")
	public boolean VLstModifierItem(short Selected) {
		final ComboboxSwingModel model;
		VLstObj.InfosRow infosRow;
		final int indexSel;
		Object value;
		short oldSelected;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();

		if ((model.getSize() == 0) || (model.m_List.m_Suppression) || (model.m_List.m_LigneCourante == 0)
				|| (model.m_List.m_LigneCourante > model.getSize())) {
			model.m_List.m_CodeRetour = -1;
			return (false);
		}

		infosRow = model.m_List.getInfosRow(model.m_List.m_LigneCourante - 1);
		oldSelected = infosRow.m_Selected;

		value = model.getElementAt(model.m_List.m_LigneCourante - 1);

		infosRow.m_Selected = Selected;
		infosRow.m_Updated = 1;
		VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
		model.m_List.m_CodeRetour = 0;
		model.m_List.m_Suppression = false;

		// Selected 0 passes the value to setSelectedItem again only when this row is the combo's
		// selection; 1 selects the row; 2 clears the selection only if the row had been flagged
		// selected before. Each programmatic change first clears m_DeclSelectionEvt.
		switch (Selected) {
		case 0:
			indexSel = m_ObjCombo.getSelectedIndex();
			if (indexSel == model.m_List.m_LigneCourante - 1) {
				m_DeclSelectionEvt = false;
				model.setSelectedItem(value);
			}
			break;
		case 1:
			m_DeclSelectionEvt = false;
			model.setSelectedItem(value);
			break;
		case 2:
			if (oldSelected == 1) {
				m_DeclSelectionEvt = false;
				model.setSelectedItem(null);
			}
			break;
		}

		return (true);
	}

	/**
	 * Row numbers are 1-based, and 0 means there is no current row.
	 */
	public boolean VLstCourantEstPremier() {
		final ComboboxSwingModel model;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();
		return (model.m_List.m_LigneCourante == 1);
	}

	public boolean VLstCourantEstDernier() {
		final ComboboxSwingModel model;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();
		return (model.m_List.m_LigneCourante == model.m_List.m_NbRows);
	}

	/**
	 * Copies every item of this combo into ObjLstDest, which must be another Combobox, at a
	 * 1-based row chosen from Position: 0 after the last item, 1 before the first, 2 at the
	 * destination's current row, 3 just after it, or at it right after a delete. An empty
	 * destination always receives the items from row 1, and an empty source adds nothing. Other
	 * list types return false.
	 */
	public boolean VLstInsertSousListe(iVisualObjLst ObjLstDest, short Position) {
		final ComboboxSwingModel modelSrc;
		final Combobox comboDest;
		final ComboboxSwingModel modelDest;

		modelSrc = (ComboboxSwingModel) m_ObjCombo.getModel();

		if (!(ObjLstDest instanceof Combobox)) {
			return (false);
		}

		comboDest = (Combobox) ObjLstDest;
		modelDest = (ComboboxSwingModel) comboDest.m_ObjCombo.getModel();

		if (modelSrc.getSize() == 0) {
			modelDest.m_List.m_Suppression = false;
			modelDest.m_List.m_CodeRetour = 0;
			return (true);
		}

		if (modelDest.getSize() == 0) {
			pv_InsertVList(comboDest, 1);
		} else {
			switch (Position) {
			case 0:
				pv_InsertVList(comboDest, modelDest.getSize() + 1);
				break;
			case 1:
				pv_InsertVList(comboDest, 1);
				break;
			case 2:
				if (modelDest.m_List.m_LigneCourante <= 1) {
					pv_InsertVList(comboDest, 1);
				} else {
					pv_InsertVList(comboDest, modelDest.m_List.m_LigneCourante);
				}
				break;
			case 3:
				if (modelDest.m_List.m_LigneCourante > modelDest.getSize()) {
					pv_InsertVList(comboDest, modelDest.getSize() + 1);
				} else {
					if (modelDest.m_List.m_Suppression) {
						pv_InsertVList(comboDest, modelDest.m_List.m_LigneCourante);
					} else {
						pv_InsertVList(comboDest, modelDest.m_List.m_LigneCourante + 1);
					}
				}
				break;
			}
		}

		modelDest.m_List.m_Suppression = false;
		modelDest.m_List.m_CodeRetour = 0;

		return (true);
	}

	/**
	 * Inserts copies of every item of this list into ComboObj starting at the 1-based Row, flags
	 * each row (0, 2), and leaves the destination's current row on the last inserted item. For
	 * example, Row 4 with two items fills indexes 3 and 4, Row ends at 6, and the current row
	 * becomes 5.
	 */
	@SuppressWarnings("unchecked")
	private void pv_InsertVList(Combobox ComboObj, int Row) {
		final ComboboxSwingModel model;
		final ComboboxSwingModel modelObjLst;
		int i;
		Object valueSrc;
		Object valueDest;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();
		modelObjLst = (ComboboxSwingModel) ComboObj.m_ObjCombo.getModel();

		for (i = 0; i < model.getSize(); i++) {
			modelObjLst.m_List.addRow(Row - 1);
			modelObjLst.m_List.setInfosRow(Row - 1, modelObjLst.m_List.new InfosRow((short) 0, (short) 2));

			valueSrc = model.getElementAt(i);

			// Copies are built with this combo's type settings, not the destination's.
			valueDest = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, valueSrc, valueDest);
			modelObjLst.insertElementAt(valueDest, Row - 1);
			Row++;
		}
		modelObjLst.m_List.m_LigneCourante = Row - 1;
	}

	/**
	 * Sorts the items and their row flags together. Each pair is saved into an ObjTri entry, the
	 * entries are sorted with CompareObjTri, and they are written back in order. The selected
	 * object is remembered first and selected again afterwards, so the selection follows the item
	 * rather than its position. Lists of 0 or 1 item only reset the cursor.
	 */
	@SuppressWarnings("unchecked")
	public boolean VLstTrierListe(String ColName, boolean SortUp) {
		final ComboboxSwingModel model;
		Object selObj;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();
		model.m_List.m_Suppression = false;

		if (model.getSize() <= 1) {
			if (model.getSize() != 0) {
				model.m_List.m_LigneCourante = 1;
			}
			model.m_List.m_CodeRetour = 0;
			return (true);
		}

		selObj = model.getSelectedItem();

		VLstObj.ObjTri objTri;
		int i;

		model.m_List.initTabObjTri(model.m_List.m_NbRows);
		for (i = 0; i < model.m_List.m_NbRows; i++) {
			objTri = model.m_List.new ObjTri();
			objTri.m_InfosRow = model.m_List.getInfosRow(i);
			objTri.m_Obj = model.getElementAt(i);
			model.m_List.setElementObjTri(objTri, i);
		}
		model.m_List.sortObjTri(model.m_List.new CompareObjTri(SortUp));

		// removeAllElements leaves m_List's rows in place; the loop below overwrites each row's
		// flags by index.
		model.removeAllElements();

		for (i = 0; i < model.m_List.m_NbRows; i++) {
			objTri = model.m_List.getElementObjTri(i);
			model.insertElementAt(objTri.m_Obj, i);
			model.m_List.setInfosRow(i, objTri.m_InfosRow);
		}

		model.m_List.m_LigneCourante = 1;
		model.m_List.m_CodeRetour = 0;
		model.m_List.m_Suppression = false;

		model.setSelectedItem(selObj);

		return (true);
	}

	/**
	 * Empties the destination, copies all items in from row 1 and puts its cursor on row 1. If the
	 * destination is not a Combobox, the copy step returns false and the destination is left
	 * empty.
	 */
	@SuppressWarnings("unchecked")
	public boolean VLstCopierListe(iVisualObjLst ObjLstDest) {
		final ComboboxSwingModel model;

		ObjLstDest.VLstViderListe();

		VLstInsertSousListe(ObjLstDest, (short) 1);

		if (ObjLstDest.VLstCompterItems() != 0) {
			model = (ComboboxSwingModel) ((Combobox) ObjLstDest).m_ObjCombo.getModel();
			model.m_List.m_LigneCourante = 1;
		}

		return (true);
	}

	/**
	 * Scans from row RgDebRech to the end for the first item not below m_ValeurCourante when Asc
	 * is set, or not above it otherwise, using HaComparable. A hit at row 1 gives (0, 1), a hit at
	 * row k above 1 gives (k, k), and no hit gives (0, 0). For example, items 10, 20, 30 with
	 * current value 15, Asc, from row 1 give (2, 2). An empty list gives (0, 0) and true; a start
	 * row after the end row gives (0, 0) and false.
	 */
	public boolean VLstRechRgAbs(String ColName, int RgDebRech, int RgFinRech, boolean Asc,
			VisualInteger RgResDebRech, VisualInteger RgResFinRech) {
		final ComboboxSwingModel model;
		int index;
		Object value;
		int nbLigne;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();
		nbLigne = model.getSize();

		if (nbLigne == 0) {
			RgResDebRech.m_Value = 0;
			RgResFinRech.m_Value = 0;
			return (true);
		}

		if (RgDebRech > RgFinRech) {
			RgResDebRech.m_Value = 0;
			RgResFinRech.m_Value = 0;
			return (false);
		}

		for (index = RgDebRech; index <= nbLigne; index++) {
			value = model.getElementAt(index - 1);
			if (Asc) {
				if (((HaComparable) value).compareTo(m_ValeurCourante) >= 0) {
					break;
				}
			} else {
				if (((HaComparable) m_ValeurCourante).compareTo(value) >= 0) {
					break;
				}
			}
		}

		if (index > nbLigne) {
			RgResDebRech.m_Value = 0;
			RgResFinRech.m_Value = 0;
		} else {
			if (index == 1) {
				RgResDebRech.m_Value = 0;
				RgResFinRech.m_Value = 1;
			} else {
				RgResDebRech.m_Value = index;
				RgResFinRech.m_Value = index;
			}
		}
		return (true);
	}

	/**
	 * Works like VLstAdd, but positions are relative to the absolute row Rang instead of the
	 * cursor, the row is always flagged with Selected 2, and the combo's selection is left
	 * unchanged. Position 2 inserts at row Rang (row 1 when the list is empty or has no current
	 * row), Position 3 at row Rang + 1; the new row becomes current.
	 */
	@SuppressWarnings("unchecked")
	public boolean VLstAddAbsolu(short Updated, int Rang, short Position) {
		final ComboboxSwingModel model;
		Object value;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();
		value = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);


		switch (Position) {
		case 0:
			model.m_List.addRow(model.getSize());
			model.m_List.setInfosRow(model.getSize(),
					model.m_List.new InfosRow(Updated, (short) 2));
			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
			model.insertElementAt(value, model.getSize());
			model.m_List.m_LigneCourante = model.getSize();
			model.m_List.m_CodeRetour = 0;
			break;
		case 1:
			model.m_List.addRow(0);
			model.m_List.setInfosRow(0, model.m_List.new InfosRow(Updated, (short) 2));
			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
			model.insertElementAt(value, 0);
			model.m_List.m_LigneCourante = 1;
			model.m_List.m_CodeRetour = 0;
			break;
		case 2:
			if ((model.getSize() == 0) || (model.m_List.m_LigneCourante == 0)) {
				model.m_List.m_LigneCourante = 1;
			} else {
				model.m_List.m_LigneCourante = Rang;
			}

			model.m_List.addRow(model.m_List.m_LigneCourante - 1);
			model.m_List.setInfosRow(model.m_List.m_LigneCourante - 1,
					model.m_List.new InfosRow(Updated, (short) 2));
			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
			model.insertElementAt(value, model.m_List.m_LigneCourante - 1);
			model.m_List.m_CodeRetour = 0;
			break;
		case 3:
			if (model.getSize() == 0) {
				model.m_List.m_LigneCourante = 1;
			} else {
				model.m_List.m_LigneCourante = Rang + 1;
			}

			model.m_List.addRow(model.m_List.m_LigneCourante - 1);

			model.m_List.setInfosRow(model.m_List.m_LigneCourante - 1,
					model.m_List.new InfosRow(Updated, (short) 2));
			VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_ValeurCourante, value);
			model.insertElementAt(value, model.m_List.m_LigneCourante - 1);
			model.m_List.m_CodeRetour = 0;
			break;
		}

		model.m_List.m_Suppression = false;
		return (true);
	}

	/**
	 * Get and set save and restore the VLstObj cursor state through m_List.
	 */
	public VLstContext VLstGetContext() {
		final ComboboxSwingModel model;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();
		return (model.m_List.getContext());
	}

	public boolean VLstSetContext(VLstContext Context) {
		final ComboboxSwingModel model;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();
		return (model.m_List.setContext(Context));
	}

	/**
	 * Applies the same checks as VLstModifierItem and reports -1 in the return code when there is
	 * no usable current row; VLstElemCourModified does the same for the updated flag.
	 */
	public boolean VLstElemCourSelected(VisualShort Selected) {
		final ComboboxSwingModel model;
		VLstObj.InfosRow infosRow;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();

		if ((model.getSize() == 0) || (model.m_List.m_Suppression) || (model.m_List.m_LigneCourante == 0)
				|| (model.m_List.m_LigneCourante > model.getSize())) {
			model.m_List.m_CodeRetour = -1;
			return (false);
		}

		infosRow = model.m_List.getInfosRow(model.m_List.m_LigneCourante - 1);

		Selected.m_Value = infosRow.m_Selected;
		model.m_List.m_CodeRetour = 0;

		return (true);
	}

	public boolean VLstElemCourModified(VisualShort Updated) {
		final ComboboxSwingModel model;
		VLstObj.InfosRow infosRow;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();

		if ((model.getSize() == 0) || (model.m_List.m_Suppression) || (model.m_List.m_LigneCourante == 0)
				|| (model.m_List.m_LigneCourante > model.getSize())) {
			model.m_List.m_CodeRetour = -1;
			return (false);
		}

		infosRow = model.m_List.getInfosRow(model.m_List.m_LigneCourante - 1);

		Updated.m_Value = infosRow.m_Updated;
		model.m_List.m_CodeRetour = 0;

		return (true);
	}

	public void VLstRafraichir(boolean Refresh) {
	}

	/**
	 * Copies a row into m_ValeurCourante: 0 means the combo's selected item, and a positive number
	 * is a 1-based row within the list. -1, an empty list, any other negative number or a row past
	 * the end return false.
	 */
	public boolean VLstRecupererValeurColonnes(int NumRow) {
		final ComboboxSwingModel model;

		model = (ComboboxSwingModel) m_ObjCombo.getModel();

		if (NumRow == NUM_CUR_ROW_INVALIDE) {
			return (false);
		}

		if (model.getSize() == 0) {
			return (false);
		}

		if (NumRow == 0) {
			pv_SetValeurCourante(model.getIndexOf(model.getSelectedItem()) + 1);
		} else {
			if ((NumRow > model.getSize()) || (NumRow <= 0)) {
				return (false);
			}

			pv_SetValeurCourante(NumRow);
		}
		return (true);
	}
}
