/*
 * Builds a tree component on a Swing JTree inside a scroll pane, configured from a property vector
 * in the constructor and then driven by named methods such as AJOUTER or SUPPRIMER through
 * callMethod. Callers address elements by integer id: m_TabIdElements maps ids to tree nodes,
 * starting with ITEM_AUCUN and ITEM_RACINE. Most named methods look up their node, change the
 * DefaultTreeModel and write a return code into a reused parameter block. Each node carries an
 * InfosNode that the renderers, the editor and the getters read. Listener-backed events such as
 * focus, selection or expansion are wired only for ids that addVisualObjEvt recorded before
 * addVisualObjListener ran.
 */
package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.VisualVariant;
import com.quasato.common.type.HaString;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import com.quasato.adelia.visualObj.tools.InputControlMgr;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.adelia.visualObj.tools.VisualText;
import com.quasato.adelia.visualObj.tools.VisualTextField;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.EventObject;
import java.util.Vector;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreeCellEditor;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.util.Comparator;
import java.util.Enumeration;
import javax.swing.event.MouseInputAdapter;
import com.quasato.adelia.visualObj.tools.VisualBorder;
import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.util.Arrays;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreeSelectionModel;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualDIB;
import javax.swing.tree.DefaultTreeModel;

/**
 * Cette classe permet de decrire un composant Treeview.
 */
public final class Treeview extends aVisualObj implements
									MouseInputListener,
									FocusListener,
									DragGestureListener,
									DragSourceListener,
									DropTargetListener,
									TreeExpansionListener,
									CellEditorListener,
									TreeSelectionListener,
									ActionListener
{
	//_______________________________________________________________________
	// Constantes pour le descripteur d'un composant Treeview.

	// Proprietes numeriques
	// Ces valeurs doivent correspondrent au "mapping" effectue dans le descripteur.

	// Proprietes.
	private static final short ID_VISIBILITE	 					= 1;
	/**
	 * Ids 1 to 18 are matched in the constructor's property loop and in the boolean setProperty
	 * and getPropertyBoolean switches. The negative ids -39 and -38 beside ID_VISIBILITE and
	 * ID_ACTIVITE in those switches are handled exactly like them.
	 */
	private static final short ID_ACTIVITE							= 2;
	private static final short ID_DEBUT_GROUPE						= 3;
	private static final short ID_ARRET_TAB							= 4;
	private static final short ID_HAS_BUTTONS						= 5;
	private static final short ID_HAS_LINES							= 6;
	private static final short ID_LINES_ROOT						= 7;
	private static final short ID_EDIT_LABELS						= 8;
	private static final short ID_DRAG_DROP							= 9;
	private static final short ID_SHOW_SEL 							= 10;
	private static final short ID_CLIENT_EDGE						= 11;
	private static final short ID_STATIC_EDGE						= 12;
	private static final short ID_MODAL_FRAME						= 13;
	private static final short ID_CHECKBOX 							= 14;
	private static final short ID_FULL_ROW_SELECT					= 15;
	private static final short ID_SCROLL							= 16;
	private static final short ID_TRACK_SELECT						= 17;
	private static final short ID_SINGLE_EXPAND						= 18;

	// Attributs.
	private static final short ID_COULEUR_TEXTE						= 19;
	/**
	 * Colour ids hold int colour codes through setProperty(short,int). ID_POLICE is only matched
	 * in the constructor; afterwards the font goes through id -21 in setProperty(short,HaString).
	 * ID_ITEM_SELECT selects an element by its id.
	 */
	private static final short ID_COULEUR_FOND						= 20;
	private static final short ID_POLICE							= 21;
	private static final short ID_ITEM_SELECT						= 22;

	/**
	 * Short properties checked by setProperty(short,short): ID_CTRL_SAISIE must be 0 to 13,
	 * ID_LG_TYPE positive and ID_NB_DEC_TYPE 0 to 9. They are defaults that AJOUTER copies into
	 * each new node, so changing them never touches existing nodes.
	 */
	private static final short ID_CTRL_SAISIE						= 23;
	private static final short ID_LG_TYPE							= 24;
	private static final short ID_NB_DEC_TYPE						= 25;

	/**
	 * ID_PREMIER_VISIBLE scrolls the view when set and reports the top row when read.
	 * ID_ITEM_ACTION is only read: it returns the id of m_NodeAction, the node the last click,
	 * expansion, collapse or drag concerned.
	 */
	private static final short ID_PREMIER_VISIBLE					= 26;
	private static final short ID_ITEM_ACTION						= 27;
	private static final short ID_ACTION_DRAG_DROP					= 28;

	// Evenements.
	private static final short EVT_TRV_BTN_DROIT_CLIC_HAUT			= 8;
	/**
	 * Event ids that addVisualObjEvt keeps in this object's own event table; any other id goes to
	 * the base class. Only some of them make addVisualObjListener attach a Swing listener.
	 */
	private static final short EVT_TRV_GAIN_FOCUS					= 14;
	private static final short EVT_TRV_PERTE_FOCUS					= 15;
	private static final short EVT_TRV_EXPANSION					= 16;
	private static final short EVT_TRV_REDUCTION					= 17;
	private static final short EVT_TRV_SELECTION					= 18;
	private static final short EVT_TRV_FIN_EDIT						= 19;

	/**
	 * The checkbox and drag ids need no wiring of their own: the click code and the drag code
	 * raise them whenever a listener exists. EVT_TRV_MENU_CONTEXT only turns on the right-release
	 * test in TreeviewSwing.processMouseEvent.
	 */
	private static final short EVT_TRV_COCHER						= 20;
	private static final short EVT_TRV_DECOCHER						= 21;
	private static final short EVT_TRV_DEBUT_DRAG					= 22;
	private static final short EVT_TRV_FIN_DRAG						= 23;
	private static final short EVT_TRV_DEPLACER_DRAG				= 24;
	private static final short EVT_TRV_MENU_CONTEXT					= 25;

	// Valeurs.
	private static final int ITEM_RACINE							= -1;
	/**
	 * Reserved element ids. ITEM_RACINE maps to the hidden model root and ITEM_AUCUN to no node.
	 * pv_InitTabIdElement seeds both, and ids from pv_AjouterIdElement start at 1, so they never
	 * collide with these.
	 */
	private static final int ITEM_AUCUN								= -2;

	/**
	 * Insert positions for AJOUTER and COLLER: before or after the reference element among its
	 * siblings, or as its first or last child. The root has no parent, so POS_AVANT and POS_APRES
	 * are refused for ITEM_RACINE.
	 */
	private static final short POS_AVANT							= 0;
	private static final short POS_APRES							= 1;
	private static final short POS_DEBUT							= 2;
	private static final short POS_FIN								= 3;

	/**
	 * Image state codes for FIXER_IMAGE and RECUPERER_IMAGE. ETAT_IMG_TOUS sets all four image
	 * slots at once and only FIXER_IMAGE accepts it.
	 */
	private static final short ETAT_IMG_SELECT						= 0;
	private static final short ETAT_IMG_NON_SELECT					= 1;
	private static final short ETAT_IMG_EXPAND						= 2;
	private static final short ETAT_IMG_REDUCE						= 3;
	private static final short ETAT_IMG_TOUS						= 4;

	/**
	 * Traversal codes read by pv_Parcourir: preorder, postorder, and the order of
	 * InfixeEnumeration. Any other value leaves the output array untouched.
	 */
	private static final short PARCOURS_PREFIXE						= 0;
	private static final short PARCOURS_POSTFIXE					= 1;
	private static final short PARCOURS_INFIXE						= 2;

	/**
	 * Image side in pixels. pv_StretchImage scales to the same 16 by 16, written there as
	 * literals.
	 */
	private static final int DIM_IMAGE								= 16;

	// Types de controleur.
	private static final short ITEM_CTRL_DATE_STANDARD				= 0;
	/**
	 * Input control codes 0 to 13, the range pv_CheckControlSaisie accepts. pv_CalculTypeAdelia
	 * maps each one to the type code the cell editor parses with.
	 */
	private static final short ITEM_CTRL_TIME						= 1;
	private static final short ITEM_CTRL_TIMESTAMP					= 2;
	private static final short ITEM_CTRL_AUCUN						= 3;
	private static final short ITEM_CTRL_LETTRES_MAJ				= 4;
	private static final short ITEM_CTRL_LETTRES_MAJ_CHIFFRES		= 5;
	private static final short ITEM_CTRL_BINAIRE_COURT				= 6;
	private static final short ITEM_CTRL_BINAIRE_LONG				= 7;
	private static final short ITEM_CTRL_NUMERIQUE					= 8;
	private static final short ITEM_CTRL_NUMERIQUE_ETENDU			= 9;
	private static final short ITEM_CTRL_MAJ						= 10;
	private static final short ITEM_CTRL_MIN						= 11;
	private static final short ITEM_CTRL_ZONE_IBM					= 12;
	private static final short ITEM_CTRL_DATE_NUM					= 13;

	// Valeurs initiales.
	private static final int VAL_INI_ABSCISSE						= 0;
	/**
	 * Defaults used before the property vector is read: a 120 by 100 box at the parent's origin,
	 * unless ids -1 to -4 override it.
	 */
	private static final int VAL_INI_ORDONNEE						= 0;
	private static final int VAL_INI_LARGEUR						= 120;
	private static final int VAL_INI_HAUTEUR						= 100;
	private static final boolean VAL_INI_VISIBILITE					= true;
	private static final boolean VAL_INI_ACTIVITE					= true;
	private static final boolean VAL_INI_DEBUT_GROUPE				= false;
	private static final boolean VAL_INI_ARRET_TAB					= true;
	private static final boolean VAL_INI_HAS_BUTTONS				= false;
	private static final boolean VAL_INI_HAS_LINES					= false;
	private static final boolean VAL_INI_LINES_ROOT					= false;
	private static final boolean VAL_INI_EDIT_LABELS				= false;
	private static final boolean VAL_INI_DRAG_DROP					= true;
	private static final boolean VAL_INI_SHOW_SEL					= false;
	private static final boolean VAL_INI_CLIENT_EDGE				= false;
	private static final boolean VAL_INI_STATIC_EDGE				= false;
	private static final boolean VAL_INI_MODAL_FRAME				= false;
	private static final boolean VAL_INI_CHECKBOX 					= false;
	private static final boolean VAL_INI_FULL_ROW_SELECT			= false;
	private static final boolean VAL_INI_SCROLL						= true;
	private static final boolean VAL_INI_TRACK_SELECT				= false;
	private static final boolean VAL_INI_SINGLE_EXPAND				= false;
	/**
	 * Font name, size and style are combined by VisualFont.convertFontSizeStyleToString in the
	 * constructor. ID_POLICE or -21 in the property vector replaces the result.
	 */
	private static final String VAL_INI_POLICE 						= "MS Sans Serif"; //$NON-NLS-1$
	private static final int VAL_INI_TAILLE							= 8;
	private static final short VAL_INI_STYLE_POLICE 				= 1;
	/**
	 * Both colours start from the same code. fixerCouleurTexte and fixerCouleurFond compare a code
	 * against VisualColor.RGB_COLSYSTEM to choose between a look-and-feel colour and a converted
	 * one.
	 */
	private static final int VAL_INI_COULEUR_TEXTE	 				= 0x0F000000;
	private static final int VAL_INI_COULEUR_FOND 					= 0x0F000000;

	private static final String VAL_INI_MOT_EDITION					= ""; //$NON-NLS-1$
	/**
	 * Same value as ITEM_CTRL_AUCUN. pv_CalculTypeAdelia maps it to type 2, and
	 * pv_CalculControleSaisie then maps that to field control 0.
	 */
	private static final short VAL_INI_CONTROLE_SAISIE				= 3;	// Aucun.

	private static final short VAL_INI_CODE_EDITION					= 0;	// Original.

	/**
	 * Length 15 with 0 decimals passes AJOUTER's check for controls 8 and 9, which refuses more
	 * than 15 digits or more than 9 decimals.
	 */
	private static final short VAL_INI_LONGUEUR_TYPE				= 15;
	private static final short VAL_INI_NB_DEC_TYPE					= 0;

	private static final boolean VAL_INI_ACTION_DRAG_DROP			= true;		// Permettre le drag'n drop intreno du composant

	// Nombre maxi de valeurs dans les tableaux contenant les identifiants d'evenement
	// pour chaque type de controleur.
	private static final int MAX_SIZE_TAB_ID_EVT					= 16;

	// Parametres des methodes
	private static final String METHOD_NAME_METTRE_FOCUS				= "METTRE_FOCUS"; //$NON-NLS-1$
	/**
	 * getParamMethod and callMethod test these same names as string literals, not through the
	 * constants, so a renamed method must be changed in both places.
	 */
	private static final String METHOD_NAME_AJOUTER						= "AJOUTER"; //$NON-NLS-1$
	private static final String METHOD_NAME_AJOUTER_IMAGE				= "AJOUTER_IMAGE"; //$NON-NLS-1$
	private static final String METHOD_NAME_COPIER	= "COPIER"; //$NON-NLS-1$
	private static final String METHOD_NAME_COUPER	= "COUPER"; //$NON-NLS-1$
	private static final String METHOD_NAME_COLLER	= "COLLER"; //$NON-NLS-1$
	private static final String METHOD_NAME_EST_DESCENDANT				= "EST_DESCENDANT"; //$NON-NLS-1$
	private static final String METHOD_NAME_EXPANSER					= "EXPANSER"; //$NON-NLS-1$
	private static final String METHOD_NAME_FIXER_CASE_A_COCHER			= "FIXER_CASE_A_COCHER"; //$NON-NLS-1$
	private static final String METHOD_NAME_FIXER_COULEUR_FOND			= "FIXER_COULEUR_FOND"; //$NON-NLS-1$
	private static final String METHOD_NAME_FIXER_COULEUR_TEXTE			= "FIXER_COULEUR_TEXTE"; //$NON-NLS-1$
	private static final String METHOD_NAME_FIXER_DESCRIPTION			= "FIXER_DESCRIPTION"; //$NON-NLS-1$
	private static final String METHOD_NAME_FIXER_DRAG_DROP				= "FIXER_DRAG_DROP"; //$NON-NLS-1$
	private static final String METHOD_NAME_FIXER_EDITION				= "FIXER_EDITION"; //$NON-NLS-1$
	private static final String METHOD_NAME_FIXER_IMAGE					= "FIXER_IMAGE"; //$NON-NLS-1$
	private static final String METHOD_NAME_FIXER_TEXTE					= "FIXER_TEXTE"; //$NON-NLS-1$
	private static final String METHOD_NAME_FIXER_VARIABLE_ASSOCIEE		= "FIXER_VARIABLE_ASSOCIEE"; //$NON-NLS-1$
	private static final String METHOD_NAME_PARCOURIR					= "PARCOURIR"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_CASE_A_COCHER		= "RECUPERER_CASE_A_COCHER"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_COULEUR_FOND		= "RECUPERER_COULEUR_FOND"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_COULEUR_TEXTE		= "RECUPERER_COULEUR_TEXTE"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_DESCRIPTION		= "RECUPERER_DESCRIPTION"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_DRAG_DROP			= "RECUPERER_DRAG_DROP"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_EDITION			= "RECUPERER_EDITION"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_FILS				= "RECUPERER_FILS"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_IMAGE				= "RECUPERER_IMAGE"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_NB_FILS			= "RECUPERER_NB_FILS"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_PARENT			= "RECUPERER_PARENT"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_PRECEDANT			= "RECUPERER_PRECEDANT"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_PROFONDEUR		= "RECUPERER_PROFONDEUR"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_SUIVANT			= "RECUPERER_SUIVANT"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_TEXTE				= "RECUPERER_TEXTE"; //$NON-NLS-1$
	private static final String METHOD_NAME_RECUPERER_VARIABLE_ASSOCIEE	= "RECUPERER_VARIABLE_ASSOCIEE"; //$NON-NLS-1$
	private static final String METHOD_NAME_SUPPRIMER					= "SUPPRIMER"; //$NON-NLS-1$
	private static final String METHOD_NAME_TRIER						= "TRIER"; //$NON-NLS-1$

	//_______________________________________________________________________
	// Definition des parametres de quelques methodes

	private class ParamMettreFocus extends ParamVisualObj
	{}

	/**
	 * Parameter block for AJOUTER, kept in m_pAjouter and reused on every call. Int position 1 is
	 * the parent id and short 2 the insert position. Objects 3 to 7 are the text, the variable,
	 * the length, the description and the output id. Short 8 is the return code.
	 */
	private class ParamAjouter extends ParamVisualObj
	{
		// Methode REBD
		int m_IdParent;
		short m_Position;

		// Parametres pour decrire l'element
		HaString m_Texte;
		VisualVariant m_Variable;
		VisualVariant m_LgVariable;
		VisualVariant m_IdDesc;
		
		// Parametre de sortie
		VisualVariant m_IdElement;

		// Code retour
		short m_CodeRet;

		/**
		 * The only int slot is the parent id, so every position writes m_IdParent, including the
		 * default branch that falls into case 1.
		 */
		public void setIntParam(int Value, int PosParam)
		{
			switch (PosParam)
			{
				default:
				case 1:
					m_IdParent = Value;
					break;
			}
		}

		/**
		 * Short positions other than 2 and 8 are ignored when written and read back as 0.
		 */
		public void setShortParam(short Value, int PosParam)
		{
			switch (PosParam)
			{
				case 2:
					m_Position = Value;
					break;
				case 8:
					m_CodeRet = Value;
					break;
				default:
					break;
			}
		}

		/**
		 * Each object position is cast to its expected type: position 3 must hold an HaString and
		 * 4 to 7 VisualVariant values, or the cast throws ClassCastException.
		 */
		public void setObjectParam(Object Value, int PosParam)
		{
			switch (PosParam)
			{
				case 3:
					m_Texte = (HaString)Value;
					break;
				case 4:
					m_Variable = (VisualVariant)Value;
					break;
				case 5:
					m_LgVariable = (VisualVariant)Value;
					break;
				case 6:
					m_IdDesc = (VisualVariant)Value;
					break;
				case 7:
					m_IdElement = (VisualVariant)Value;
					break;
				default:
					break;
			}
		}

		/**
		 * Returns the parent id for any position.
		 */
		public int getIntParam(int PosParam)
		{
			return m_IdParent;
		}

		public short getShortParam(int PosParam)
		{
			switch (PosParam)
			{
				case 2:
					return m_Position;
				case 8:
					return m_CodeRet;
				default:
					return 0;
			}
		}

		public Object getObjectParam(int PosParam)
		{
			switch (PosParam)
			{
				case 3:
					return m_Texte;
				case 4:
					return m_Variable;
				case 5:
					return m_LgVariable;
				case 6:
					return m_IdDesc;
				case 7:
					return m_IdElement;
				default:
					return null;
			}
		}
	}

	/**
	 * Block for AJOUTER_IMAGE with one slot per value type, so every accessor ignores the
	 * position. The object slot is the image variant, the int slot the image index written back,
	 * the short slot the return code.
	 */
	private class ParamAjouterImage extends ParamVisualObj
	{
		// Methode REBD
		VisualVariant m_Image;

		// Parametre de sortie
		int m_IdImage;

		// Code retour
		short m_CodeRet;

		public void setObjectParam(Object Value, int PosParam)
		{
			m_Image = (VisualVariant)Value;
		}

		public void setIntParam(int Value, int PosParam)
		{
			m_IdImage = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public Object getObjectParam(int PosParam)
		{
			return m_Image;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdImage;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	/**
	 * Block for COPIER: the element id and the return code. Both accessors ignore the position, so
	 * the code that COPIER writes at position 2 lands in m_CodeRet.
	 */
	private class ParamCopier extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;

		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	/**
	 * Same layout as ParamCopier, for COUPER: element id in, return code out, positions ignored.
	 */
	private class ParamCouper extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;

		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	/**
	 * Block for COLLER. Any int position gives the reference element id; short 2 is the paste
	 * position and short 3 the return code.
	 */
	private class ParamColler extends ParamVisualObj
	{
		// Methode REBD
		int m_IdParent;
		short m_Position;

		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdParent = Value;
		}

		/**
		 * Unknown short positions are dropped here, and getShortParam reads them back as 0.
		 */
		public void setShortParam(short Value, int PosParam)
		{
			switch (PosParam)
			{
				case 2:
					m_Position = Value;
					break;
				case 3:
					m_CodeRet = Value;
					break;
				default:
					break;
			}
		}

		public int getIntParam(int PosParam)
		{
			return m_IdParent;
		}

		public short getShortParam(int PosParam)
		{
			switch (PosParam)
			{
				case 2:
					return m_Position;
				case 3:
					return m_CodeRet;
				default:
					return 0;
			}
		}
	}

	/**
	 * Block for EST_DESCENDANT. Int 1 is the ancestor id and int 2 the candidate descendant. The
	 * boolean answer and the return code each have a single slot that ignores its position.
	 */
	private class ParamEstDescendant extends ParamVisualObj
	{
		// Methode REBD
		int m_IdPere;
		int m_IdFils;

		// Parametre de sortie
		boolean m_Res;

		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			switch (PosParam)
			{
				case 1:
					m_IdPere = Value;
					break;
				case 2:
					m_IdFils = Value;
					break;
				default:
					break;
			}
		}

		public void setBoolParam(boolean Value, int PosParam)
		{
			m_Res = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			switch (PosParam)
			{
				case 1:
					return m_IdPere;
				case 2:
					return m_IdFils;
				default:
					return 0;
			}
		}

		public boolean getBoolParam(int PosParam)
		{
			return m_Res;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	/**
	 * Block for EXPANSER: element id, true to expand or false to collapse, and the return code,
	 * each in one slot whatever the position.
	 */
	private class ParamExpanser extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;
		boolean m_Action;
		
		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}

		public void setBoolParam(boolean Value, int PosParam)
		{
			m_Action = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}
		
		public boolean getBoolParam(int PosParam)
		{
			return m_Action;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	/**
	 * Block for FIXER_CASE_A_COCHER: element id, wanted checked state and return code.
	 */
	private class ParamFixerCaseACocher extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;
		boolean m_Coche;
		
		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}

		public void setBoolParam(boolean Value, int PosParam)
		{
			m_Coche = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}
		
		public boolean getBoolParam(int PosParam)
		{
			return m_Coche;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	/**
	 * Block for FIXER_COULEUR_FOND. Int 1 is the element id, int 2 the colour code in the same
	 * encoding as ID_COULEUR_FOND, plus the return code.
	 */
	private class ParamFixerCouleurFond extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;
		int m_CouleurFond;

		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			switch (PosParam)
			{
				case 1:
					m_IdElement = Value;
					break;
				case 2:
					m_CouleurFond = Value;
					break;
				default:
					break;
			}
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			switch (PosParam)
			{
				case 1:
					return m_IdElement;
				case 2:
					return m_CouleurFond;
				default:
					return 0;
			}
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	/**
	 * Same layout for FIXER_COULEUR_TEXTE, with the text colour code at int position 2.
	 */
	private class ParamFixerCouleurTexte extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;
		int m_CouleurTexte;

		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			switch (PosParam)
			{
				case 1:
					m_IdElement = Value;
					break;
				case 2:
					m_CouleurTexte = Value;
					break;
				default:
					break;
			}
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			switch (PosParam)
			{
				case 1:
					return m_IdElement;
				case 2:
					return m_CouleurTexte;
				default:
					return 0;
			}
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}

	/**
	 * Block for FIXER_DESCRIPTION: element id, short 2 the description id to store, short 3 the
	 * return code.
	 */
	private class ParamFixerDescription extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;
		short m_Desc;

		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			switch (PosParam)
			{
				case 2:
					m_Desc = Value;
					break;
				case 3:
					m_CodeRet = Value;
					break;
				default:
					break;
			}
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}

		public short getShortParam(int PosParam)
		{
			switch (PosParam)
			{
				case 2:
					return m_Desc;
				case 3:
					return m_CodeRet;
				default:
					return 0;
			}
		}
	}
	
	/**
	 * Block for FIXER_DRAG_DROP: element id, the node's drag permission and the return code.
	 */
	private class ParamFixerDragDrop extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;
		boolean m_Action;
		
		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}

		public void setBoolParam(boolean Value, int PosParam)
		{
			m_Action = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}
		
		public boolean getBoolParam(int PosParam)
		{
			return m_Action;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}
	
	/**
	 * Block for FIXER_EDITION: element id, the node's label-editing permission and the return
	 * code.
	 */
	private class ParamFixerEdition extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;
		boolean m_Action;
		
		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			m_IdElement = Value;
		}

		public void setBoolParam(boolean Value, int PosParam)
		{
			m_Action = Value;
		}

		public void setShortParam(short Value, int PosParam)
		{
			m_CodeRet = Value;
		}

		public int getIntParam(int PosParam)
		{
			return m_IdElement;
		}
		
		public boolean getBoolParam(int PosParam)
		{
			return m_Action;
		}

		public short getShortParam(int PosParam)
		{
			return m_CodeRet;
		}
	}
	
	/**
	 * Block for FIXER_IMAGE. Int 1 is the element id and int 2 an index into m_TabListImg. Short 3
	 * is an ETAT_IMG code and short 4 the return code.
	 */
	private class ParamFixerImage extends ParamVisualObj
	{
		// Methode REBD
		int m_IdElement;
		int m_IdImage;
		short m_Etat;

		// Code retour
		short m_CodeRet;

		public void setIntParam(int Value, int PosParam)
		{
			switch (PosParam)
			{
				case 1:
					m_IdElement = Value;
					break;
				case 2:
					m_IdImage = Value;
					break;
				default:
					break;
			}
		}

		public void setShortParam(short Value, int PosParam)
		{
			switch (PosParam)
			{
				case 3:
					m_Etat = Value;
					break;
				case 4:
					m_CodeRet = Value;
					break;
				default:
					break;
			}
		}

		public int getIntParam(int PosParam)
		{
			switch (PosParam)
			{
				case 1:
					return m_IdElement;
				case 2:
					return m_IdImage;
				default:
					return 0;
			}
		}

		public short getShortParam(int PosParam)
		{
			switch (PosParam)
			{
				case 3:
					return m_Etat;
				case 4:
					return m_CodeRet;
				default:
					return 0;
			}
		}
	}

    // structures et variables de classe
    private boolean m_ArretTab = true;
    /**
     * Only the constructor reads it to choose the checkbox renderer; after that, the click code,
     * getPropertyBoolean and the case-a-cocher methods read it. No setter changes it, so checkbox
     * mode stays as constructed.
     */
    private boolean m_Checkbox = false;
    /**
     * When true, TreeviewSwing.processMouseEvent toggles a row's expansion on a single press.
     * ID_SINGLE_EXPAND changes it together with the tree's mouse mask.
     */
    private boolean m_SingleExpand = false;
    /**
     * Set by addEvtMenuContextuel when EVT_TRV_MENU_CONTEXT is registered, and read on each
     * right-button release. Nothing in this class clears it.
     */
    private boolean m_DeclEvtMenuContextuel = false;

	/**
	 * Built by the field initialiser, so the scroll pane and its JTree exist before the
	 * constructor body reads the properties. getComponent returns this pane, and the constructor
	 * adds it to the parent.
	 */
	private TreeviewScrollPane m_ObjScroll = new TreeviewScrollPane();
    /**
     * The node the last event or operation concerned. Clicks, expansion, collapse, the context
     * menu, checkbox toggles, drag feedback and drops set it, and ID_ITEM_ACTION reports it as an
     * id.
     */
    private DefaultMutableTreeNode m_NodeAction;

    /**
     * Classe interne : ParamFixerTexte.
     */
    private class ParamFixerTexte extends ParamVisualObj {

        /**
         * FIXER_TEXTE block: element id, new label as HaString and return code, each accessor
         * ignoring the position.
         */
        int m_IdElement;
        HaString m_Texte;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setObjectParam(Object Value, int PosParam) {
            m_Texte = (HaString) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public Object getObjectParam(int PosParam) {
            return m_Texte;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamFixerVariableAssociee.
     */
    private class ParamFixerVariableAssociee extends ParamVisualObj {

        /**
         * FIXER_VARIABLE_ASSOCIEE block with separate object slots at positions 2 and 3.
         * FIXER_VARIABLE_ASSOCIEE reads position 2 and writes its return code through the short
         * slot, which ignores the position.
         */
        int m_IdElement;
        VisualVariant m_Variable;
        VisualVariant m_Lg;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setObjectParam(Object Value, int PosParam) {
            switch (PosParam) {
                case 2:
                    m_Variable = (VisualVariant) Value;
                    break;
                case 3:
                    m_Lg = (VisualVariant) Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public Object getObjectParam(int PosParam) {
            Object rc = null;

            switch (PosParam) {
                case 2:
                    rc = m_Variable;
                    break;
                case 3:
                    rc = m_Lg;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamParcourir.
     */
    private class ParamParcourir extends ParamVisualObj {

        /**
         * PARCOURIR block: int element id, short 2 the traversal code, the object slot for the id
         * array variant, short 4 the return code.
         */
        int m_IdElement;
        short m_Parcours;
        VisualVariant m_TabId;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 2:
                    m_Parcours = Value;
                    break;
                case 4:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public void setObjectParam(Object Value, int PosParam) {
            m_TabId = (VisualVariant) Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Parcours;
                    break;
                case 4:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public Object getObjectParam(int PosParam) {
            return m_TabId;
        }
    }

    /**
     * Classe interne : ParamRecupererCaseACocher.
     */
    private class ParamRecupererCaseACocher extends ParamVisualObj {

        /**
         * RECUPERER_CASE_A_COCHER block; the boolean slot receives the node's checked state.
         */
        int m_IdElement;
        boolean m_Coche;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Coche = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Coche;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererCouleurFond.
     */
    private class ParamRecupererCouleurFond extends ParamVisualObj {

        /**
         * RECUPERER_COULEUR_FOND block: int 1 is the element id and int 2 receives the colour
         * code.
         */
        int m_IdElement;
        int m_CouleurFond;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_CouleurFond = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_CouleurFond;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererCouleurTexte.
     */
    private class ParamRecupererCouleurTexte extends ParamVisualObj {

        /**
         * Same layout for RECUPERER_COULEUR_TEXTE.
         */
        int m_IdElement;
        int m_CouleurTexte;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_CouleurTexte = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_CouleurTexte;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererDescription.
     */
    private class ParamRecupererDescription extends ParamVisualObj {

        /**
         * RECUPERER_DESCRIPTION block: short 2 receives the description id and short 3 the return
         * code.
         */
        int m_IdElement;
        short m_Desc;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 2:
                    m_Desc = Value;
                    break;
                case 3:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Desc;
                    break;
                case 3:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }
    }

    /**
     * Classe interne : ParamRecupererDragDrop.
     */
    private class ParamRecupererDragDrop extends ParamVisualObj {

        /**
         * RECUPERER_DRAG_DROP block; the boolean slot receives the node's drag permission.
         */
        int m_IdElement;
        boolean m_Action;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Action = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Action;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererEdition.
     */
    private class ParamRecupererEdition extends ParamVisualObj {

        /**
         * RECUPERER_EDITION block; the boolean slot receives the node's edit permission.
         */
        int m_IdElement;
        boolean m_Action;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Action = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Action;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererFils.
     */
    private class ParamRecupererFils extends ParamVisualObj {

        /**
         * RECUPERER_FILS block. Int 1 is the parent id and the boolean picks the first child
         * (true) or the last (false). Int 3 receives the child id, followed by the return code.
         */
        int m_IdPere;
        boolean m_Position;
        int m_IdRes;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_IdPere = Value;
                    break;
                case 3:
                    m_IdRes = Value;
                    break;
                default:
                    break;
            }
        }

        public void setBoolParam(boolean Value, int PosParam) {
            m_Position = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdPere;
                    break;
                case 3:
                    rc = m_IdRes;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public boolean getBoolParam(int PosParam) {
            return m_Position;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererImage.
     */
    private class ParamRecupererImage extends ParamVisualObj {

        /**
         * RECUPERER_IMAGE block: int 1 element id, short 2 state, int 3 the image index written
         * back, short 4 return code.
         */
        int m_IdElement;
        short m_Etat;
        int m_IdImage;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 3:
                    m_IdImage = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 2:
                    m_Etat = Value;
                    break;
                case 4:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 3:
                    rc = m_IdImage;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Etat;
                    break;
                case 4:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }
    }

    /**
     * Classe interne : ParamRecupererNbFils.
     */
    private class ParamRecupererNbFils extends ParamVisualObj {

        /**
         * RECUPERER_NB_FILS block: short 2 receives the child count and short 3 the return code.
         */
        int m_IdElement;
        short m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 2:
                    m_Res = Value;
                    break;
                case 3:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Res;
                    break;
                case 3:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }
    }

    /**
     * Classe interne : ParamRecupererParent.
     */
    private class ParamRecupererParent extends ParamVisualObj {

        /**
         * RECUPERER_PARENT block: int 1 is the element id and int 2 receives the parent id.
         */
        int m_IdElement;
        int m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_Res = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_Res;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererPrecedent.
     */
    private class ParamRecupererPrecedent extends ParamVisualObj {

        /**
         * RECUPERER_PRECEDANT block with the same int layout; the previous sibling's id comes back
         * at int 2.
         */
        int m_IdElement;
        int m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_Res = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_Res;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererProfondeur.
     */
    private class ParamRecupererProfondeur extends ParamVisualObj {

        /**
         * RECUPERER_PROFONDEUR block: short 2 receives the depth value and short 3 the return
         * code.
         */
        int m_IdElement;
        short m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            switch (PosParam) {
                case 2:
                    m_Res = Value;
                    break;
                case 3:
                    m_CodeRet = Value;
                    break;
                default:
                    break;
            }
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            short rc = 0;

            switch (PosParam) {
                case 2:
                    rc = m_Res;
                    break;
                case 3:
                    rc = m_CodeRet;
                    break;
                default:
                    break;
            }
            return rc;
        }
    }

    /**
     * Classe interne : ParamRecupererSuivant.
     */
    private class ParamRecupererSuivant extends ParamVisualObj {

        /**
         * RECUPERER_SUIVANT block; the next sibling's id comes back at int 2.
         */
        int m_IdElement;
        int m_Res;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            switch (PosParam) {
                case 1:
                    m_IdElement = Value;
                    break;
                case 2:
                    m_Res = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            int rc = 0;

            switch (PosParam) {
                case 1:
                    rc = m_IdElement;
                    break;
                case 2:
                    rc = m_Res;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererTexte.
     */
    private class ParamRecupererTexte extends ParamVisualObj {

        /**
         * RECUPERER_TEXTE block. The object slot holds the caller's own HaString, which the method
         * fills in place.
         */
        int m_IdElement;
        HaString m_Texte;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setObjectParam(Object Value, int PosParam) {
            m_Texte = (HaString) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public Object getObjectParam(int PosParam) {
            return m_Texte;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamRecupererVariableAssociee.
     */
    private class ParamRecupererVariableAssociee extends ParamVisualObj {

        /**
         * RECUPERER_VARIABLE_ASSOCIEE block. The object slot holds the caller's variant, which
         * receives the stored value.
         */
        int m_IdElement;
        VisualVariant m_Variable;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setObjectParam(Object Value, int PosParam) {
            m_Variable = (VisualVariant) Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public Object getObjectParam(int PosParam) {
            return m_Variable;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamSupprimer.
     */
    private class ParamSupprimer extends ParamVisualObj {

        /**
         * SUPPRIMER block: element id and return code.
         */
        int m_IdElement;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : ParamTrier.
     */
    private class ParamTrier extends ParamVisualObj {

        /**
         * TRIER block: boolean 2 asks for ascending order and boolean 3 for a recursive sort.
         * Other boolean positions read as false.
         */
        int m_IdElement;
        boolean m_Asc;
        boolean m_Profond;
        short m_CodeRet;

        public void setIntParam(int Value, int PosParam) {
            m_IdElement = Value;
        }

        public void setBoolParam(boolean Value, int PosParam) {
            switch (PosParam) {
                case 2:
                    m_Asc = Value;
                    break;
                case 3:
                    m_Profond = Value;
                    break;
                default:
                    break;
            }
        }

        public void setShortParam(short Value, int PosParam) {
            m_CodeRet = Value;
        }

        public int getIntParam(int PosParam) {
            return m_IdElement;
        }

        public boolean getBoolParam(int PosParam) {
            boolean rc = false;

            switch (PosParam) {
                case 2:
                    rc = m_Asc;
                    break;
                case 3:
                    rc = m_Profond;
                    break;
                default:
                    break;
            }
            return rc;
        }

        public short getShortParam(int PosParam) {
            return m_CodeRet;
        }
    }

    /**
     * Classe interne : TreeviewSwing .
     */
    private static class TreeviewSwing extends JTree {

        // structures et variables de classe
        boolean m_SelNodeOnFocus;
        /**
         * Pointer coordinates from the last motion event. EditorCellTree.actionPerformed uses them
         * to check that the pointer is still over the node an edit was started on.
         */
        int m_XMousePos;
        int m_YMousePos;
        private final Treeview treeview;

        /**
         * Focus events are enabled on the component itself, so processFocusEvent below runs even
         * when no FocusListener has been added.
         */
        TreeviewSwing(Treeview treeview, TreeNode Root) {
            // Appel au constructeur de la classe mère
            super(Root);
            this.treeview = treeview;
            m_SelNodeOnFocus = false;
            // ajout des événements de focus
            enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        }

        // Gestion du focus
        public boolean isFocusTraversable() {
            // When VisualFocusMgr.getArrowDownRightKey or getArrowUpLeftKey is true the tree
            // accepts focus; otherwise the tab-stop property m_ArretTab decides.
            if (VisualFocusMgr.getArrowDownRightKey()
                    || VisualFocusMgr.getArrowUpLeftKey()) {
                return true;
            } else {
                return this.treeview.m_ArretTab;
            }
        }

        protected void processFocusEvent(FocusEvent e) {
            // On a focus gain with no selection and at least one row, row 0 is selected.
            // m_SelNodeOnFocus limits this to the first time, so a selection later cleared through
            // ITEM_AUCUN is not refilled on the next focus gain.
            if (e.getID() == FocusEvent.FOCUS_GAINED) {
                // s'il n'y a pas de selection, sélectionne
                // la premiere ligne.
                if (!m_SelNodeOnFocus
                        && isSelectionEmpty()
                        && getRowCount() != 0) {
                    setSelectionRow(0);
                    m_SelNodeOnFocus = true;
                }
            }
            // laisse swing traiter l'événement
            super.processFocusEvent(e);
        }

        /**
         * The pointer position is recorded before the enabled test, so it stays current even on a
         * disabled tree. Motion events on a disabled tree are consumed, so hover and drag do
         * nothing.
         */
        protected void processMouseMotionEvent(MouseEvent e) {
            // mémorise pos souris
            m_XMousePos = e.getX();
            m_YMousePos = e.getY();
            // node & sub-nodes disabled if tree is disabled
            if (!this.treeview.m_ObjScroll.m_ObjArb.isEnabled()) {
                // consomme l'event
                e.consume();
            } else {
                // laisse swing traiter l'evenement
                super.processMouseMotionEvent(e);
            }
        }

        /**
         * Order matters. The disabled test comes first, then the context-menu notification, which
         * falls through, then the checkbox toggle and the single-click expansion, which each
         * return early. Only events that neither of these claims reach the plain Swing handling at
         * the end.
         */
        protected void processMouseEvent(MouseEvent e) {
            // node & sub-nodes disabled if tree is disabled
            if (!this.treeview.m_ObjScroll.m_ObjArb.isEnabled()) {
                // consomme l'event
                e.consume();
            } else {
                // Menu contextuel
                if (this.treeview.m_DeclEvtMenuContextuel
                        && e.getID() == MouseEvent.MOUSE_RELEASED
                        && SwingUtilities.isRightMouseButton(e)) {
                    // Mémorise le noeud sous la souris
                    TreePath path = getPathForLocation(e.getX(), e.getY());
                    // m_NodeAction becomes the node under the pointer, or null over empty space,
                    // before MenuContextuel fires, so the handler can read the target through
                    // ID_ITEM_ACTION.
                    if (path != null) {
                        this.treeview.m_NodeAction
                                = (DefaultMutableTreeNode) path.getLastPathComponent();
                    } else {
                        this.treeview.m_NodeAction = null;
                    }
                    // Affiche le menu contextuel
                    ((iTreeviewListener) this.treeview.m_VisualObjListener).MenuContextuel(this.treeview.m_VisualObjEvent);
                }

                // checkbox
                if (this.treeview.m_Checkbox
                        && e.getID() == MouseEvent.MOUSE_PRESSED
                        && SwingUtilities.isLeftMouseButton(e)) {
                    // determine si clic in icone ou pas
                    TreePath path = getPathForLocation(e.getX(), e.getY());
                    if (path != null) {
                        Rectangle rect = getUI().getPathBounds(this, path);
                        RendererCheckCellTree render
                                = (RendererCheckCellTree) getCellRenderer();
                        Dimension dim = render.m_Check.getPreferredSize();

                        // A left press toggles the box only when its x lies within the checkbox
                        // width from the left of the row bounds. Example: with row bounds starting
                        // at x=40 and a checkbox 20 wide, presses at x=40 to 59 toggle and x=60
                        // selects the row as usual.
                        if (e.getX() < rect.x + dim.width) {
                            // toggle le isChecked
                            this.treeview.m_NodeAction
                                    = (DefaultMutableTreeNode) path.getLastPathComponent();
                            InfosNode infos
                                    = (InfosNode) this.treeview.m_NodeAction.getUserObject();

                            // The state flips before ElementDecoche or ElementCoche is called, so
                            // the handler reads the new state, and m_NodeAction already names the
                            // node.
                            if (infos.m_isChecked) {
                                infos.m_isChecked = false;
                                if (this.treeview.m_VisualObjListener != null) {
                                    ((iTreeviewListener) this.treeview.m_VisualObjListener).ElementDecoche(this.treeview.m_VisualObjEvent);
                                }
                            } else {
                                infos.m_isChecked = true;
                                if (this.treeview.m_VisualObjListener != null) {
                                    ((iTreeviewListener) this.treeview.m_VisualObjListener).ElementCoche(this.treeview.m_VisualObjEvent);
                                }
                            }
                            // Consuming the press and returning keeps Swing from selecting or
                            // editing the row on it. Only that row's rectangle is repainted.
                            e.consume();
                            repaint(rect);
                            return;
                        }
                    }
                }

                // deplie le node sur one click
                if (this.treeview.m_SingleExpand && e.getID() == MouseEvent.MOUSE_PRESSED) {
                    // patch pour bypasser le toggle standard
                    // mémorise le path selectionné le cas echeant
                    TreePath pathAvant = getSelectionPath();

                    // laisse swing traiter l'evenement
                    super.processMouseEvent(e);

                    // récupére ensuite le selection path
                    TreePath pathApres = getSelectionPath();

                    // deux cas possibles:
                    // soit on n'a pas selectionné le meme node, soit on l'a
                    // re-selectionné
                    if (pathAvant != pathApres) {
                        // cas 1: selection différente:
                        // on va devoir deselectionner le
                        // node précédent le cas echeant puis toggle
                        // le node pour etat contraire

                        // 1. deselectionne le node s'il avait
                        // été selectionné
                        if (pathAvant != null) {
                            // verifie d'abord que le node précédent ne soit
                            // pas un parent du node courant
                            // sinon on va refermer le node parent !
                            if (pathAvant.isDescendant(pathApres)) {
                                // pathAvant.isDescendant(pathApres) is true when the new row lies
                                // inside the previously selected branch. Collapsing that branch
                                // would hide the row just clicked, so the method stops without
                                // toggling anything.
                                return;
                            }
                            // The previous selection is folded before the new one is toggled, so
                            // moving the selection closes the branch left behind.
                            collapsePath(pathAvant);
                        }

                        // 2. toggle le node sélectionné
                        if (isCollapsed(pathApres)) {
                            // The newly selected node flips state: a collapsed one opens and an
                            // expanded one closes.
                            expandPath(pathApres);
                        } else {
                            collapsePath(pathApres);
                        }

                        // on sort immédiate
                        return;
                    } else {
                        // cas 2: selection identique
                        if (pathAvant != null
                                && pathAvant.equals(getPathForLocation(e.getX(), e.getY()))) {
                            // on n'a cliqué bien sur le bon node
                            if (isCollapsed(pathApres)) {
                                // A press on the already selected row toggles it only when the
                                // pointer is over that row. A press on empty space changes neither
                                // the selection nor the expansion.
                                expandPath(pathApres);
                            } else {
                                collapsePath(pathApres);
                            }
                        }
                        // on sort immédiate
                        return;
                    }
                }

                // laisse swing traiter l'evenement
                super.processMouseEvent(e);
            }
        }

        /**
         * The renderer gets the same font so painted rows follow the tree font; the null check
         * covers the time before a renderer is installed. With RendererCheckCellTree, its setFont
         * forwards to the inner label renderer as well.
         */
        public void setFont(Font f) {
            DefaultTreeCellRenderer renderer
                    = (DefaultTreeCellRenderer) getCellRenderer();
            super.setFont(f);
            if (renderer != null) {
                renderer.setFont(f);
            }
        }

        /**
         * Enabling the mouse mask lets processMouseEvent see presses for single-click expansion
         * even without mouse listeners. Disabling it does not stop delivery while mouse listeners
         * are registered on the tree.
         */
        void fixerExpansionUnique(boolean Value) {
            if (Value) {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            } else {
                disableEvents(AWTEvent.MOUSE_EVENT_MASK);
            }
        }

        /**
         * Sets the flag that processMouseEvent reads on right-button release, and enables mouse
         * events so that handler runs.
         */
        void addEvtMenuContextuel() {
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            this.treeview.m_DeclEvtMenuContextuel = true;
        }
    }
	/**
	 * Returned by the scroll pane's getGroupProperty.
	 */
	private boolean		m_DebutGroupe = false;
	/**
	 * When false, RendererCellTree paints selected rows as unselected while the tree lacks focus.
	 * Setting it through ID_SHOW_SEL repaints the tree.
	 */
	private boolean		m_ShowSel = false;
	/**
	 * When true, TrackSelectAdapter is attached and the hovered row is painted blue and
	 * underlined.
	 */
	private boolean		m_TrackSelect = false;
	/**
	 * True when the tree font style includes underline. The hover rendering then leaves the label
	 * HTML alone instead of adding and removing an underline.
	 */
	private boolean  	m_UnderlineFont;
	/**
	 * Colour codes as last set. getPropertyInteger returns them, and RECUPERER_COULEUR_TEXTE and
	 * RECUPERER_COULEUR_FOND report them for nodes without a colour of their own.
	 */
	private int			m_CouleurTexte = VAL_INI_COULEUR_TEXTE;
	// Couleur par défaut
	private int			m_CouleurFond = VAL_INI_COULEUR_FOND;
	// Couleur par défaut
	private String		m_MotEdition = VAL_INI_MOT_EDITION;
	/**
	 * Tree-wide input settings from ID_CTRL_SAISIE, ID_LG_TYPE, ID_NB_DEC_TYPE and ids -10 and
	 * -11. AJOUTER copies them into each new node, and the cell editor reads the node's copy, so a
	 * change affects only nodes added afterwards.
	 */
	private short		m_CodeEdition = VAL_INI_CODE_EDITION;
	private short		m_CtrlSaisie = VAL_INI_CONTROLE_SAISIE;
	private short		m_TypeAdeliaLg = VAL_INI_LONGUEUR_TYPE;
	private short		m_TypeAdeliaNbDec = VAL_INI_NB_DEC_TYPE;
	/**
	 * Images added by AJOUTER_IMAGE, each scaled to 16 by 16. A node's image ids index this
	 * vector, with -1 for no image. Images are only appended, so an index once returned stays
	 * valid.
	 */
	private Vector		m_TabListImg = new Vector();
	/**
	 * The node being dragged, from dragGestureRecognized until dragDropEnd clears it. While it is
	 * set, the edit timer in EditorCellTree does not start editing.
	 */
	private DefaultMutableTreeNode m_NodeDrag;

	/**
	 * The component placed in the parent: a scroll pane around the TreeviewSwing. It refuses focus
	 * traversal so focus goes to the tree itself, and enabling or disabling it does the same to
	 * the tree.
	 */
	private class TreeviewScrollPane extends JScrollPane implements VOGroupSupport.iVOGroupSupport, iCompSwingVA
	{
		TreeviewSwing	m_ObjArb;

		/**
		 * The root is an empty DefaultMutableTreeNode with no user object. The outer constructor
		 * hides it and it stands for ITEM_RACINE, so top-level elements are its children.
		 */
		TreeviewScrollPane()
		{
			m_ObjArb = new TreeviewSwing(Treeview.this, new DefaultMutableTreeNode());
			this.getViewport().add(m_ObjArb);
			// Starts without a border; the outer constructor then applies the edge flags through
			// VisualBorder.fixerContours.
			this.setBorder(null);
		}
		public boolean isFocusTraversable()
		{
			return(false);
		}
		public iVisualObj getVisualObj()
		{
			return(Treeview.this);
		}
		public void setFocusOnCheckValue()
		{
		}
		public boolean getGroupProperty()
		{
			return(Treeview.this.m_DebutGroupe);
		}
		/**
		 * The call is forwarded because the tree's mouse and motion handlers test the tree's own
		 * enabled state. The null check covers calls made before m_ObjArb is assigned.
		 */
		public void setEnabled(boolean val)
		{
			super.setEnabled(val);
			if(m_ObjArb!=null)
				m_ObjArb.setEnabled(val);
		}
		/**
		 * RGB_COLSYSTEM selects the look-and-feel text colour; any other code is converted by
		 * VisualColor. The renderer's non-selection text colour is set too, since the renderer
		 * paints the labels. With the checkbox renderer, the setter forwards to its inner label
		 * renderer.
		 */
		void fixerCouleurTexte(int couleur)
		{
			DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)m_ObjArb.getCellRenderer();

			if ( couleur != VisualColor.RGB_COLSYSTEM )
			{	m_ObjArb.setForeground(VisualColor.convertVisualColorToColor(couleur));
				renderer.setTextNonSelectionColor(VisualColor.convertVisualColorToColor(couleur));
			}
			else
			{
				m_ObjArb.setForeground(UIManager.getColor("Tree.textForeground"));
				renderer.setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
			}
		}
		/**
		 * For the system colour the tree uses the Tree.background key but the renderer uses
		 * Tree.textBackground; these are two separate look-and-feel entries.
		 */
		void fixerCouleurFond(int couleur)
		{
			DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)m_ObjArb.getCellRenderer();

			if ( couleur != VisualColor.RGB_COLSYSTEM )
			{	m_ObjArb.setBackground(VisualColor.convertVisualColorToColor(couleur));
				renderer.setBackgroundNonSelectionColor(VisualColor.convertVisualColorToColor(couleur));
			}
			else
			{	m_ObjArb.setBackground(UIManager.getColor("Tree.background"));
				renderer.setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
			}
		}
	}

	/**
	 * Label renderer whose text is HTML built by VisualText. Font, alignment and underline are
	 * applied by rewriting that HTML, and setText merges each new text into the current markup
	 * through VisualText.setTextHTML.
	 */
	private class RendererCellTree extends DefaultTreeCellRenderer
	{
		/**
		 * The label starts with the HTML form of an empty text at alignment code 0, so the first
		 * setText coming from Swing already has markup to merge into.
		 */
		RendererCellTree()
		{
			super.setText(VisualText.convertTextToHTML(""));
			super.setText(VisualText.setAlignTextHTML(getText(),(short) 0));
		}
		/**
		 * A null text becomes an empty string. Other text is converted from its mnemonic form to
		 * HTML and then combined with the markup already on the label.
		 */
		public void setText(String Text)
		{
			String	texteAvant = getText();
			String	texteRes;

			if( Text == null )
				texteRes = "";
			else
				texteRes = VisualText.convertMnemoTextToHTML(Text);
			super.setText(VisualText.setTextHTML(texteAvant, texteRes));
		}
		/**
		 * JLabel only fires a text change when the value differs. Clearing and restoring the text,
		 * bypassing the HTML merge, makes the label rebuild its HTML view with the new colour.
		 */
		public void setForeground(Color c)
		{
			String texte = getText();
			super.setForeground(c);
			super.setText("");
			super.setText(texte);
		}
		/**
		 * After Swing stores the font, the same font is written into the HTML text through
		 * VisualFont.getVisualFont, so the markup and the component font agree.
		 */
		public void setFont(Font f)
		{
			super.setFont(f);
			super.setText(VisualText.setFontHTML(getText(), VisualFont.getVisualFont(f)));
		}
		/**
		 * A selected row paints as selected only while the tree has focus, or at all times when
		 * m_ShowSel is true. Otherwise the superclass receives it as unselected.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			boolean isSelected = tree.hasFocus() ? sel : m_ShowSel ? sel : false;
			JLabel comp = (JLabel) super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			InfosNode infosNode = (InfosNode) node.getUserObject();

			Icon iconLabel = null;

			// Nodes without an InfosNode, such as the hidden root, keep the plain label the
			// superclass built.
			if ( infosNode == null )
				return(comp);
			if ( isSelected )
			{
				// A selected row shows its select image when it has one and otherwise follows the
				// unselected rules. Example: a selected, expanded branch with select image -1 and
				// expand image 2 shows image 2; with expand image -1 too, it shows its reduce
				// image.
				if ( infosNode.m_IdImgSelect != -1 )	// Si l'item est selectionné
				{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgSelect);
				}
				else								// Si l'item n'est pas un feuillet et
				{									// qu'il a été sélectionné
					if ( node.isLeaf() == false )
					{	if ( tree.isExpanded(row) && infosNode.m_IdImgExpand != -1 )
						{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgExpand);	// Afficher l'image ouvert
						}
						else if ( infosNode.m_IdImgReduce != -1 )
						{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgReduce);	// Afficher l'image fermé
						}
					}
					else if ( infosNode.m_IdImgNonSelect != -1 )
					{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgNonSelect);
					}
				}
			}
			else
			{
				// An unselected branch uses its expand image when expanded, otherwise its reduce
				// image; a leaf uses its non-select image. With -1 everywhere iconLabel stays
				// null, and because setIcon is always called below, the default folder and leaf
				// icons disappear.
				if ( node.isLeaf() == false )
				{	if ( tree.isExpanded(row) && infosNode.m_IdImgExpand != -1 )
					{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgExpand);	// Afficher l'image ouvert
					}
					else if ( infosNode.m_IdImgReduce != -1 )
					{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgReduce);	// Afficher l'image fermé
					}
				}
				else if ( infosNode.m_IdImgNonSelect != -1 )	// Si l'item est un feuillet et
				{	iconLabel = (Icon) m_TabListImg.elementAt(infosNode.m_IdImgNonSelect);	// qu'il n'a pas été sélectionné
				}
				// One renderer instance paints every row, so the background is set on each call:
				// to the node's colour, or back to the tree background. Without the reset, one
				// node's colour would carry over to the rows painted after it.
				if ( infosNode.m_CouleurFond == null )
				{	 setBackgroundNonSelectionColor(tree.getBackground());
				}
				else
				{	 setBackgroundNonSelectionColor(infosNode.m_CouleurFond);
				}
				// The text colour needs no reset: the superclass call has already set the
				// foreground from the non-selection text colour for this row.
				if ( infosNode.m_CouleurTexte != null )
				{	comp.setForeground(infosNode.m_CouleurTexte);
				}
			}
			// The node flagged by TrackSelectAdapter turns blue and gets an HTML underline, and
			// every other node has the underline removed. With an underlined font the markup is
			// left alone both ways. super.setText is used to skip the merging override.
			if ( m_TrackSelect )
			{
				if (infosNode.m_TrackSelect)
				{
					comp.setForeground(Color.blue);
					if(m_UnderlineFont == false)
						super.setText(VisualText.addUnderlineStyleFontHTML(comp.getText()));
				}
				else
				{
					if(m_UnderlineFont == false)
						super.setText(VisualText.removeUnderlineStyleFontHTML(comp.getText()));
				}
			}
			// A disabled tree paints the label's disabled icon, so the chosen image goes there
			// instead of the normal icon.
			if ( tree.isEnabled() )
				comp.setIcon(iconLabel);
			else
				comp.setDisabledIcon(iconLabel);
			return(comp);
		}
	}

	/**
	 * Renderer for checkbox mode. The outer label only contains a JCheckBox on the left and a
	 * RendererCellTree on the right, placed by doLayout; processMouseEvent reads m_Check's width
	 * to find the clickable box.
	 */
	private class RendererCheckCellTree extends DefaultTreeCellRenderer
	{
		JCheckBox		m_Check;
		RendererCellTree	m_RenderCell;

		public RendererCheckCellTree()
		{
			m_RenderCell = null;
			setLayout(null);
			add(m_Check = new JCheckBox());
			add(m_RenderCell = new RendererCellTree());
			// The box is transparent so the row background shows through it, and a 1-pixel right
			// inset keeps it off the label.
			m_Check.setOpaque(false);
			m_Check.setBorder(new EmptyBorder(0, 0, 0, 1));
		}
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus )
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			InfosNode infosNode = (InfosNode) node.getUserObject();

			// All icon, colour and text work goes to the inner renderer; this method only copies
			// the checked state and returns the container itself.
			m_RenderCell.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
			if ( infosNode != null )
				m_Check.setSelected(infosNode.m_isChecked);
			return(this);
		}
		/**
		 * Width is the sum of both parts and height the larger of the two. Example: a 20 by 18
		 * checkbox beside a 60 by 16 label gives 80 by 18.
		 */
		public Dimension getPreferredSize()
		{
	    		Dimension dimCheck = m_Check.getPreferredSize();
	    		Dimension dimRender = m_RenderCell.getPreferredSize();

			return(new Dimension(	dimCheck.width + dimRender.width,
	    				 	((dimCheck.height < dimRender.height ) ? dimRender.height : dimCheck.height)) );
		}
		public void setFont(Font f)
		{
			// The superclass constructor can call setFont before m_RenderCell is assigned, which
			// is why the null test is needed.
			if ( m_RenderCell != null )
				m_RenderCell.setFont(f);
			super.setFont(f);
		}
		/**
		 * The shorter part is centred vertically against the taller one. Example: a checkbox 18
		 * high and a label 16 high put the checkbox at y=0 and the label at y=(18-16)/2=1,
		 * starting at x equal to the checkbox width.
		 */
		public void doLayout()
		{
			Dimension dimCheck = m_Check.getPreferredSize();
			Dimension dimRender = m_RenderCell.getPreferredSize();
			int y_check = 0;
			int y_label = 0;

			if ( dimCheck.height < dimRender.height )
				y_check = (dimRender.height - dimCheck.height)/2;
			else
				y_label = (dimCheck.height - dimRender.height)/2;
			m_Check.setLocation(0, y_check);
			m_Check.setBounds(0, y_check, dimCheck.width, dimCheck.height);
			m_RenderCell.setLocation(dimCheck.width, y_label);
			m_RenderCell.setBounds(dimCheck.width, y_label, dimRender.width, dimRender.height);
		}
		/**
		 * The colour setters forward to the inner renderer because it paints the visible row. The
		 * null test again covers calls made during superclass construction.
		 */
		public void setTextNonSelectionColor(Color newColor)
		{
			if ( m_RenderCell != null )
				m_RenderCell.setTextNonSelectionColor(newColor);
			super.setTextNonSelectionColor(newColor);
		}
		public void setBackgroundNonSelectionColor(Color newColor)
		{
			if ( m_RenderCell != null )
				m_RenderCell.setBackgroundNonSelectionColor(newColor);
			super.setBackgroundNonSelectionColor(newColor);
		}
	}

	/**
	 * In-place editor: a DefaultTreeCellEditor around a one-click DefaultCellEditor whose field
	 * validates and formats text according to the edited node's input settings.
	 */
	class EditorCellTree extends DefaultTreeCellEditor
	{
		EditorCellTree(JTree Tree, DefaultTreeCellRenderer Renderer)
		{
			super(Tree, Renderer);
		}
		/**
		 * DefaultTreeCellEditor calls this while it is being constructed, to build realEditor. One
		 * click is enough for the inner editor; the tree editor's own checks and timer still
		 * decide when an edit begins.
		 */
		protected TreeCellEditor createTreeCellEditor()
		{
			Border 				aBorder = UIManager.getBorder("Tree.editorBorder");
			DefaultCellEditor 	editor = new DefaultCellEditor(new TextFieldEditor(aBorder));

			editor.setClickCountToStart(1);
			return(editor);
		}
		/**
		 * Text field reused for every edit; setInfosNode swaps in the edited node's settings each
		 * time editing starts.
		 */
		class TextFieldEditor extends VisualTextField
		{
			/**
			 * Value holders for parsing, created on first need by pv_getVisualValue and reused
			 * afterwards. m_InfosNode is the node being edited.
			 */
			InfosNode 			m_InfosNode;
			VisualShort 		m_VisualShort;
			VisualInteger 		m_VisualInteger;
			VisualLong 			m_VisualLong;
			VisualDouble 		m_VisualDouble;
			HaString 			m_VisualString;
			Border 				m_Border;

			public TextFieldEditor(Border Bordure)
			{
				m_Border = Bordure;
			}
			public Border getBorder()
			{
				return(m_Border);
			}
			/**
			 * pv_CalculTypeAdelia turns the node's control code into a type code, and
			 * pv_CalculControleSaisie turns that into the field's control code; the maximum length
			 * comes from InputControlMgr. Example: control 8 gives type 4 and field control 3,
			 * while control 3 gives type 2 and field control 0.
			 */
			void setInfosNode(InfosNode Node)
			{
				this.m_TypeAdelia = pv_CalculTypeAdelia(Node.m_CtrlSaisie);
				this.m_CodeEdition = Node.m_CodeEdition;
				this.m_CtrlSaisie = pv_CalculControleSaisie(this.m_TypeAdelia, Node.m_CtrlSaisie);
				this.m_MotEdition = Node.m_MotEdition;
				this.m_TypeAdeliaLg = Node.m_LgType;
				this.m_TypeAdeliaNbDec = Node.m_NbDecType;
				m_LgZoneSaisie = InputControlMgr.getMaxInputTextLength(this.m_TypeAdelia, this.m_CodeEdition, this.m_MotEdition, this.m_TypeAdeliaLg, this.m_TypeAdeliaNbDec);
				m_InfosNode = Node;
			}
			/**
			 * A FontUIResource means the look-and-feel default is still in place, so the parent's
			 * font is used when there is one. A font set explicitly is kept.
			 */
			public Font getFont()
			{
				Font font = super.getFont();

				if ( font instanceof FontUIResource )
				{
					Container parent = this.getParent();
					if ( parent != null && parent.getFont() != null )
						font = parent.getFont();
				}
				return(font);
			}
			/**
			 * When the tree editor has no font, the height is taken from the renderer so the field
			 * matches the row being edited.
			 */
			public Dimension getPreferredSize()
	   		{
				Dimension size = super.getPreferredSize();

				if ( EditorCellTree.this.renderer != null && EditorCellTree.this.getFont() == null )
				{
					Dimension rSize = EditorCellTree.this.renderer.getPreferredSize();
					size.height = rSize.height;
				}
				return(size);
			}
			/**
			 * Picks the holder VisualEditMgr parses into, by type code. Types 0, 1 and 6 give an
			 * integer holder, 2 a string sized to the length, 5 a short and 8 a long; anything
			 * else gives null. Types 3 and 4 give an integer below 10 digits without decimals, a
			 * long from 10 digits, a double with decimals. Example: type 4, length 12, no decimals
			 * gives the long.
			 */
			private Object pv_getVisualValue()
			{
				switch( this.m_TypeAdelia )
				{
					case 0:
					case 1:
					case 6:
						if ( m_VisualInteger == null )
							m_VisualInteger = new VisualInteger();
						return(m_VisualInteger);
					case 2:
						if ( m_VisualString == null )
							m_VisualString = new HaString();
						m_VisualString.setAdelLength(m_TypeAdeliaLg);
						return(m_VisualString);
					case 3:
					case 4:
						if ( m_TypeAdeliaNbDec == 0 )
						{	if ( m_TypeAdeliaLg < 10 )
							{	if ( m_VisualInteger == null )
									m_VisualInteger = new VisualInteger();
								return(m_VisualInteger);
							}
							else
							{	if ( m_VisualLong == null )
									m_VisualLong = new VisualLong();
								return(m_VisualLong);
							}
						}
						else
						{	if ( m_VisualDouble == null )
								m_VisualDouble = new VisualDouble();
							return(m_VisualDouble);
						}
					case 5:
						if ( m_VisualShort == null )
							m_VisualShort = new VisualShort();
						return(m_VisualShort);
					case 8:
						if ( m_VisualLong == null )
							m_VisualLong = new VisualLong();
						return(m_VisualLong);
					default:
						return(null);
				}
			}
			/**
			 * Parses the text into the holder. When parsing succeeds (error 0), types 3 and 4, and
			 * type 0 under field control 9, get the formatted value as their new text. The second
			 * pv_getVisualValue call returns the holder just filled, so formatting uses the parsed
			 * value.
			 */
			final void pv_CheckValue()
			{
				String 	texte = getText();
				short	error = VisualEditMgr.extractVisualValue(this, pv_getVisualValue(), texte, true,
										this.m_TypeAdelia, this.m_TypeAdeliaLg, this.m_TypeAdeliaNbDec,
										this.m_CtrlSaisie);

				if ( error == 0 )
				{
					switch(this.m_TypeAdelia)
					{
						case 0:
							if ( this.m_CtrlSaisie == 9 )
							{
								setText(VisualEditMgr.formatVisualValue(pv_getVisualValue(), this.m_TypeAdelia, this.m_TypeAdeliaLg, this.m_TypeAdeliaNbDec, this.m_CodeEdition, this.m_MotEdition));
							}
							break;
						case 3:
						case 4:
							setText(VisualEditMgr.formatVisualValue(pv_getVisualValue(), this.m_TypeAdelia, this.m_TypeAdeliaLg, this.m_TypeAdeliaNbDec, this.m_CodeEdition, this.m_MotEdition));
							break;
						default:
							break;
					}
				}
			}
		} // Classe TextFieldEditor
		/**
		 * The renderer's leaf, open or closed icon is set from the node's images before the
		 * superclass builds the editing container, which shows that icon beside the field. A
		 * selected node uses its select image for every kind, and -1 clears the icon.
		 */
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
		{
			DefaultMutableTreeNode 	node = (DefaultMutableTreeNode) value;
			InfosNode 				infosNode = (InfosNode) node.getUserObject();
			TextFieldEditor 		editorCell = (TextFieldEditor) ((DefaultCellEditor)realEditor).getComponent();

			if ( isSelected )	// Si l'item est sélectionné, il faut afficher la bonne icone.
			{
				if ( leaf )
					renderer.setLeafIcon((infosNode.m_IdImgSelect != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgSelect) : null);
				else if ( expanded )
					renderer.setOpenIcon((infosNode.m_IdImgSelect != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgSelect) : null);
				else
					renderer.setClosedIcon((infosNode.m_IdImgSelect != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgSelect) : null);
			}
			else				// Si l'item n'est pas sélectionné
			{
				if ( leaf )
					renderer.setLeafIcon((infosNode.m_IdImgNonSelect != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgNonSelect) : null);
				else if ( expanded )
					renderer.setOpenIcon((infosNode.m_IdImgExpand != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgExpand) : null);
				else
					renderer.setClosedIcon((infosNode.m_IdImgReduce != -1) ? (Icon) m_TabListImg.elementAt(infosNode.m_IdImgReduce) : null);
			}
			// The field takes this node's input settings before it appears, so validation and the
			// length limit follow the node rather than the tree.
			editorCell.setInfosNode(infosNode);
			return(super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row));
		}
		/**
		 * A mouse-started edit needs the node under the pointer to allow editing. That node is
		 * kept in m_NodeStartEditing so actionPerformed can check the pointer is still on it when
		 * the timer fires. Other triggers test the selected node instead.
		 */
		public boolean isCellEditable(EventObject Evt)
		{
			if ( Evt instanceof MouseEvent )
			{	MouseEvent mEvt = (MouseEvent) Evt;
				TreePath path = tree.getPathForLocation(mEvt.getX(), mEvt.getY());
				if ( path != null )
				{	DefaultMutableTreeNode 	node = (DefaultMutableTreeNode) path.getLastPathComponent();
					InfosNode 				infos = (InfosNode) node.getUserObject();
					if (infos.m_EditItem == false )
						return(false);
					m_NodeStartEditing = node;
					return(super.isCellEditable(Evt));
				}
				else
				{	return(super.isCellEditable(Evt));
				}
			}
			else
			{
				TreePath path = tree.getSelectionPath();
				DefaultMutableTreeNode 	node = (DefaultMutableTreeNode) path.getLastPathComponent();
				InfosNode 				infos = (InfosNode) node.getUserObject();
				if (infos.m_EditItem == false )
					return(false);
				return(super.isCellEditable(Evt));
			}
		}
		/**
		 * Puts the field text into the node's own InfosNode and returns it. The model then stores
		 * that same object as the user object, and its toString gives the new label.
		 */
		public Object getCellEditorValue()
		{
			TextFieldEditor 		editorCell = (TextFieldEditor) ((DefaultCellEditor)realEditor).getComponent();
			short 					oldTypeAdelia = pv_CalculTypeAdelia(editorCell.m_InfosNode.m_CtrlSaisie);

			switch(oldTypeAdelia)
			{
				default:
					editorCell.m_InfosNode.m_Texte = editorCell.getText();
					return(editorCell.m_InfosNode);
			}
		}
		/**
		 * Handles the DefaultTreeCellEditor timer and ignores other action sources. Editing starts
		 * only when no drag is under way and the last recorded pointer position is still over the
		 * node isCellEditable approved.
		 */
		public void actionPerformed(ActionEvent e)
		{
			 if( e.getSource() == timer )
			 {
				 if ( m_NodeDrag != null )
					 return;
				 TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation(m_ObjScroll.m_ObjArb.m_XMousePos, m_ObjScroll.m_ObjArb.m_YMousePos);
				 if ( path == null || path.getLastPathComponent() != m_NodeStartEditing)
					 return;
				 super.actionPerformed(e);
			 }
		}
		/**
		 * Node approved by the last mouse-started isCellEditable call.
		 */
		DefaultMutableTreeNode m_NodeStartEditing;
	}

	// usertree class for the tracking of selection
	static private class TrackSelectAdapter extends MouseInputAdapter
	{
		/**
		 * Hover state: the node under the pointer, its InfosNode and its row rectangle, kept so
		 * the old row can be repainted unflagged when the pointer moves.
		 */
		DefaultMutableTreeNode m_Node, m_NodeTmp;
		TreePath m_Path;
		InfosNode m_Infos;
		Rectangle m_Rect;
		private final Treeview m_Treeview; // arborescence suivie

		private TrackSelectAdapter(Treeview treeview)
		{
			this.m_Treeview = treeview;
			m_Node = null;
		}
		
		/**
		 * Leaving the tree clears the flag on the hovered node and repaints only its row.
		 */
		public void mouseExited(MouseEvent e)
		{
			if (m_Node != null)
			{
				m_Infos.m_TrackSelect = false;
				m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
				m_Node = null;
			}
		}

		/**
		 * Entering a row flags it, repaints it and shows a hand cursor. Moving to another row
		 * first unflags and repaints the old one. Over empty space the flag is cleared and the
		 * default cursor restored.
		 */
		public void mouseMoved(MouseEvent e)
		{
			m_Path = m_Treeview.m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
			if (m_Path != null)
			{
				if (m_Node == null)
				{
					m_Node = (DefaultMutableTreeNode)m_Path.getLastPathComponent();
					m_Infos = (InfosNode)m_Node.getUserObject();
					m_Infos.m_TrackSelect = true;
					m_Rect = m_Treeview.m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_Treeview.m_ObjScroll.m_ObjArb, m_Path);
					m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
					m_Treeview.m_ObjScroll.m_ObjArb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
				else
				{
					m_NodeTmp = (DefaultMutableTreeNode)m_Path.getLastPathComponent();
					// Reference comparison: moving within the same row repaints nothing.
					if (m_NodeTmp != m_Node)	// le node bouge
					{
						m_Infos.m_TrackSelect = false;
						m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
						m_Node = m_NodeTmp;
						m_Infos = (InfosNode)m_Node.getUserObject();
						m_Infos.m_TrackSelect = true;
						m_Rect = m_Treeview.m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_Treeview.m_ObjScroll.m_ObjArb, m_Path);
						m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
					}
				}
			}
			else	// plus sur aucun node
			{
				if (m_Node != null)
				{
					m_Infos.m_TrackSelect = false;
					m_Treeview.m_ObjScroll.m_ObjArb.repaint(m_Rect);
					m_Node = null;
				}
				m_Treeview.m_ObjScroll.m_ObjArb.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	// information associée a l'identifiant d'un élément de l'arborescence
	private class InfosIdElement
	{
		/**
		 * One entry of the id table, pairing an element id with its node. The ITEM_AUCUN entry
		 * holds a null node and the ITEM_RACINE entry the model root.
		 */
		int m_IdElement;
		DefaultMutableTreeNode m_Node;
	}

	// information associée à chaque node de l'arborescence
	private class InfosNode implements Cloneable
	{ 
		/**
		 * Description id from AJOUTER or FIXER_DESCRIPTION; 0 when the variable given to AJOUTER
		 * was of type 13.
		 */
		short m_IdDescription;
		/**
		 * Value taken with getVisualValue from the variant given to AJOUTER or
		 * FIXER_VARIABLE_ASSOCIEE. Null means no variable, and the RECUPERER methods for the
		 * variable and the description then answer -3.
		 */
		Object m_VarAssociee;
		/**
		 * Null colours mean the tree-wide colours apply. The Sys flags record that a colour came
		 * from RGB_COLSYSTEM, so the getters return that code instead of converting the stored
		 * look-and-feel Color back.
		 */
		Color m_CouleurFond;
		Color m_CouleurTexte;
		boolean m_CouleurFondSys;
		boolean m_CouleurTexteSys;
		/**
		 * Indexes into m_TabListImg for the four image states, -1 for none; the renderer and the
		 * editor read them.
		 */
		int m_IdImgSelect;
		int m_IdImgNonSelect;
		int m_IdImgExpand;
		int m_IdImgReduce;
		/**
		 * Per-node permissions. AJOUTER copies them from m_EditLabels and m_DragDrop, and
		 * FIXER_EDITION and FIXER_DRAG_DROP change them later.
		 */
		boolean m_EditItem;
		/**
		 * Snapshot of the tree's input settings when the node was created, passed to the edit
		 * field by TextFieldEditor.setInfosNode.
		 */
		short m_CtrlSaisie;
		short m_CodeEdition;
		String m_MotEdition;
		int m_LgType;
		short m_NbDecType;
		boolean m_DragDrop;
		/**
		 * Label text. toString returns it, which is what the tree displays for the node and what
		 * CompareNode sorts on.
		 */
		String m_Texte;
		boolean m_isChecked; // pour les checkbox
		/**
		 * Hover flag, set and cleared by TrackSelectAdapter and read by the renderer.
		 */
		boolean m_TrackSelect; // pour le track select

		public String toString()
		{
			return m_Texte;	
		}

		/**
		 * super.clone copies every field, so references such as the associated variable and the
		 * colours are shared between the original and the copy. A refused clone gives null, which
		 * pv_CopierNode stores as the copy's user object.
		 */
		public Object clone() throws CloneNotSupportedException
		{
			InfosNode clone = null;

			try
			{
				clone = (InfosNode)super.clone();
				clone.m_IdDescription = m_IdDescription;
				clone.m_VarAssociee = m_VarAssociee;
				clone.m_CouleurFond = m_CouleurFond;
				clone.m_CouleurFondSys = m_CouleurFondSys;
				clone.m_CouleurTexteSys = m_CouleurTexteSys;
				clone.m_IdImgSelect = m_IdImgSelect;
				clone.m_IdImgNonSelect = m_IdImgNonSelect;
				clone.m_IdImgExpand = m_IdImgExpand;
				clone.m_IdImgReduce = m_IdImgReduce;
				clone.m_EditItem = m_EditItem;
				clone.m_CtrlSaisie = m_CtrlSaisie;
				clone.m_CodeEdition = m_CodeEdition;
				clone.m_MotEdition = m_MotEdition;
				clone.m_LgType = m_LgType;
				clone.m_NbDecType = m_NbDecType;
				clone.m_DragDrop = m_DragDrop;
				clone.m_Texte = m_Texte;
				clone.m_isChecked = m_isChecked;
				clone.m_TrackSelect = m_TrackSelect;
				return clone;
			}
			catch (CloneNotSupportedException e)
			{
				return null;
			}
		}
	}

	// enumeration en parcours infixe
	private final class InfixeEnumeration implements Enumeration
	{
		/**
		 * Visits, for each node, the subtree of its first child, then the node, then the subtrees
		 * of the other children in turn. Example: root R with leaf children A, B, C yields A, R,
		 * B, C; a leaf yields only itself.
		 */
		TreeNode m_Root;
		Enumeration m_Children, m_SubTree;
		boolean m_FirstChildTraited, m_RootTraited;
		
		@SuppressWarnings("unchecked")
		public InfixeEnumeration(TreeNode rootNode)
		{
			m_Root = rootNode;
			m_Children = m_Root.children();
			m_SubTree = DefaultMutableTreeNode.EMPTY_ENUMERATION;
			m_FirstChildTraited = m_RootTraited = false;
		}
	
		/**
		 * True until the node itself has been returned, and after that while children or the
		 * current subtree still have elements.
		 */
		public boolean hasMoreElements()
		{
			return ((!m_RootTraited)
						|| (m_RootTraited && m_Children.hasMoreElements())
						|| (m_RootTraited && m_SubTree.hasMoreElements()));
		}

		/**
		 * A pending subtree is drained first. m_FirstChildTraited, set once the first child's
		 * subtree starts, makes the node itself come out as soon as that subtree ends.
		 */
		public Object nextElement()
		{
			Object retVal;
			
			if (m_SubTree.hasMoreElements())
				retVal = m_SubTree.nextElement();
			else if (m_FirstChildTraited)
			{
				retVal = m_Root;
				m_FirstChildTraited = false;
				m_RootTraited = true;
			}
			else { 
				if (m_Children.hasMoreElements()) { 
					TreeNode child = (TreeNode)m_Children.nextElement();
					m_SubTree = new InfixeEnumeration(child);
					retVal = m_SubTree.nextElement();
					// The flag is true only when the child just started is at index 0, so the node
					// is returned once, right after its first subtree.
					m_FirstChildTraited = ((m_Root.getIndex(child) == 0) ? 
													true : false);
				}
				else { 
					retVal = m_Root;
					m_RootTraited = true;
				}
			}
			
			return retVal;
		} 
	}

	// Classe Interne de comparaison des noeuds
	private final class CompareNode implements Comparator
	{
		/**
		 * Set by pv_TrierNode before each sort, because one shared instance serves every sort.
		 */
		boolean m_Ascending; // Ordre du Tri
		
		/**
		 * Compares label texts with String.compareTo, which is case-sensitive and orders by
		 * character code, so uppercase sorts before lowercase. Descending order swaps the
		 * operands.
		 */
		public int compare(Object o1, Object o2)
		{
			DefaultMutableTreeNode n1 = (DefaultMutableTreeNode)o1,
											n2 = (DefaultMutableTreeNode)o2;
			InfosNode infos1 = (InfosNode)n1.getUserObject(),
								infos2 = (InfosNode)n2.getUserObject();
			return (m_Ascending ? infos1.m_Texte.compareTo(infos2.m_Texte) :
									                 infos2.m_Texte.compareTo(infos1.m_Texte));
		}

		public boolean equals(Object obj)
		{
			return super.equals(obj);
		}
	}

	// ------------------------------------------------------
	// Attributs de classe
	// ------------------------------------------------------
	private static DefaultMutableTreeNode m_CopieNode=null;
 // Debut de Groupe
	private boolean m_EditLabels = false;
 // autorisation de la saisie directe sur le Libelle du node
	private boolean m_DragDrop=true;
 // autorisation du DragDrop du composant
	private boolean m_AutoriserDragDrop=true;
 // will only expand one branch of the tree at a time
	private boolean m_HasLines=false;
 // will draw lines for the tree
	private boolean m_FullRowSelect=false;
 // Déclenchement de l'évènement AWT correspondant au popup menu
	private boolean m_DeclEvtExpansion=true;
 // Déclenchement de l'évènement AWT correspondant au déploiement d'un Node
	private boolean m_DeclEvtReduction=true;
 // Type Adelia de traitement
	private short m_Contours = 0;
	/**
	 * Id table: entry 0 is ITEM_AUCUN, entry 1 ITEM_RACINE, then one entry per node registered by
	 * AJOUTER or COLLER, in registration order. Every lookup scans it linearly.
	 */
	private Vector m_TabIdElements = new Vector();
	/**
	 * Last id handed out. It is not reset when the table is rebuilt after deleting the root, so
	 * new ids keep rising.
	 */
	private int m_DernierIdElement = 0;
	/**
	 * Adapter added by pv_FixerTrackSelect when hover tracking turns on, and the one it removes
	 * when tracking turns off.
	 */
	private TrackSelectAdapter m_TrackAdapter;

	// propriete sur le DragOver
	private DragSource m_DragSource;
	/**
	 * Last location from dragOver while the drag is over the tree, or null over another component.
	 * Cursor feedback, drop and the final selection all find the target row from it.
	 */
	private Point m_PtDrag;

	// pour le tri
	private CompareNode m_CompareNode;

	// ++++++++++++++++++++++++++++++++++++++++
	//  Definition des VariantParam de l'objet
	// ++++++++++++++++++++++++++++++++++++++++
	private ParamMettreFocus m_pMettreFocus;
	/**
	 * The getParam methods create these blocks on first request and reuse them for every call of
	 * the same method, so a caller must read outputs before the next call overwrites them.
	 */
	private ParamAjouter m_pAjouter;
	private ParamAjouterImage m_pAjouterImage;
	private ParamCopier m_pCopier ;
	private ParamCouper m_pCouper ;
	private ParamColler m_pColler ;
	private ParamEstDescendant m_pEstDescendant ;
	private ParamExpanser m_pExpanser ;
	private ParamFixerCaseACocher m_pFixerCaseACocher ;
	private ParamFixerCouleurFond m_pFixerCouleurFond;
	private ParamFixerCouleurTexte m_pFixerCouleurTexte;
	private ParamFixerDescription m_pFixerDescription ;
	private ParamFixerDragDrop m_pFixerDragDrop ;
	private ParamFixerEdition m_pFixerEdition ;
 //Controle de saisie du champ EditText a accepter
	private ParamFixerImage m_pFixerImage ;
	private ParamFixerTexte m_pFixerTexte ;
	private ParamFixerVariableAssociee m_pFixerVariableAssociee ;
	private ParamParcourir m_pParcourir ;
	private ParamRecupererCaseACocher m_pRecupererCaseACocher ;
	private ParamRecupererCouleurFond m_pRecupererCouleurFond;
	private ParamRecupererCouleurTexte m_pRecupererCouleurTexte;
	private ParamRecupererDescription m_pRecupererDescription ;
	private ParamRecupererDragDrop m_pRecupererDragDrop ;
	private ParamRecupererEdition m_pRecupererEdition ;
	private ParamRecupererFils m_pRecupererFils ;
	private ParamRecupererImage m_pRecupererImage ;
	private ParamRecupererNbFils m_pRecupererNbFils ;
	private ParamRecupererParent m_pRecupererParent ;
	private ParamRecupererPrecedent m_pRecupererPrecedent ;
	private ParamRecupererProfondeur m_pRecupererProfondeur ;
	private ParamRecupererSuivant m_pRecupererSuivant ;
	private ParamRecupererTexte m_pRecupererTexte ;
	private ParamRecupererVariableAssociee m_pRecupererVariableAssociee ;
	private ParamSupprimer m_pSupprimer ;
	private ParamTrier m_pTrier ;

 
	// ------------------------------------------------------
	// Constructeur par défaut
	// ------------------------------------------------------
	protected Treeview()
	{
		// Type de l'objet
		super(MAX_SIZE_TAB_ID_EVT);
 	}

    /**
    * Constructeur de {@link Treeview}.
    *
    * @param Parent  Fenetre contenant le {@link Treeview}.
    * @param IdObjet Id du {@link Treeview}.
    * @param TabProp Proprietes du {@link Treeview}.
    */
   public Treeview (Container Parent, int IdObjet, Vector TabProp)
    {
        super (MAX_SIZE_TAB_ID_EVT, IdObjet);

        // Values start from defaults and are overwritten by matching entries of the property
        // vector. Ids -1 to -4 give position and size and -5 the name; -39, -38 and -21 act like
        // ID_VISIBILITE, ID_ACTIVITE and ID_POLICE.
        String police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE,VAL_INI_TAILLE,VAL_INI_STYLE_POLICE);
        int abscisse = VAL_INI_ABSCISSE;
        int ordonnee = VAL_INI_ORDONNEE;
        int largeur = VAL_INI_LARGEUR;
        int hauteur = VAL_INI_HAUTEUR;
        boolean visibilite = true;
        boolean activite = true;
        
        boolean hasButtons = false;
        boolean linesRoot = false;
        boolean scroll = true;
        boolean clientEdge = false;
        boolean staticEdge = false;
        boolean modalFrame = false;

        Enumeration enumeration = TabProp.elements();

        while (enumeration.hasMoreElements())
        {
        // Each entry carries its id and typed value fields. Unknown ids are ignored, and a later
        // entry for the same id overrides an earlier one.
        Property1 prop1 = (Property1)enumeration.nextElement();

                switch (prop1.m_IdProp)
                {
                    case -4:
                      hauteur = (int) prop1.m_Long;
                      break;
                    case -3:
                      largeur = (int) prop1.m_Long;
                      break;
                    case -2:
                      ordonnee = (int) prop1.m_Long;
                      break;
                    case -1:
                      abscisse = (int) prop1.m_Long;
                      break;
                    case -5:
                        setName((HaString)prop1.m_Object);
                      break;
                    case -39:
                    case ID_VISIBILITE:
                        visibilite = prop1.m_Boolean;
                      break;
                    case -38:
                    case ID_ACTIVITE:
                        activite = prop1.m_Boolean;
                      break;
                    case ID_DEBUT_GROUPE:
                      m_DebutGroupe = prop1.m_Boolean;
                      break;
                    case ID_ARRET_TAB:
                      m_ArretTab = prop1.m_Boolean;
                      break;
                    case -21:
                    case ID_POLICE:
                        police = ((HaString)prop1.m_Object).toString();
                      break;
                    case ID_HAS_BUTTONS:
                      hasButtons = prop1.m_Boolean;
                      break;
                    case ID_HAS_LINES:
                      m_HasLines = prop1.m_Boolean;
                      break;
                    case ID_LINES_ROOT:
                      linesRoot = prop1.m_Boolean;
                      break;
                    case ID_EDIT_LABELS:
                      m_EditLabels = prop1.m_Boolean;
                      break;
                    case ID_DRAG_DROP:
                      m_DragDrop = prop1.m_Boolean;
                      break;
                    case ID_SHOW_SEL:
                      m_ShowSel = prop1.m_Boolean;
                      break;
                    case ID_CLIENT_EDGE:
                      clientEdge = prop1.m_Boolean;
                      break;
                    case ID_STATIC_EDGE:
                      staticEdge = prop1.m_Boolean;
                      break;
                    case ID_MODAL_FRAME:
                      modalFrame = prop1.m_Boolean;
                      break;
                    case ID_CHECKBOX:
                      m_Checkbox = prop1.m_Boolean;
                      break;
                    case ID_FULL_ROW_SELECT:
                      m_FullRowSelect = prop1.m_Boolean;
                      break;
                    case ID_SCROLL:
                      scroll = prop1.m_Boolean;
                      break;
                    case ID_TRACK_SELECT:
                      m_TrackSelect = prop1.m_Boolean;
                      break;
                    case ID_SINGLE_EXPAND:
                      m_SingleExpand = prop1.m_Boolean;
                      break;
                    case ID_COULEUR_TEXTE:
                      m_CouleurTexte = (int) prop1.m_Long;
                      break;
                    case ID_COULEUR_FOND:
                      m_CouleurFond = (int) prop1.m_Long;
                      break;
                }
        }


        // The font string is converted before use, and the underline flag below is read from the
        // converted string.
        police =VisualFont.convertWinToJavaFont(police);

        // Handles are only removed when ID_HAS_BUTTONS is false; otherwise the look-and-feel icons
        // stay as installed.
        if (!hasButtons)
            pv_FixerHasButtons(false);

        // Applies the mouse mask for single-click expansion as read from the properties.
        m_ObjScroll.m_ObjArb.fixerExpansionUnique(m_SingleExpand);
        m_ObjScroll.m_ObjArb.setShowsRootHandles(linesRoot);
        // The model root is never displayed; top-level elements appear as its children and are
        // addressed through ITEM_RACINE.
        m_ObjScroll.m_ObjArb.setRootVisible(false);
        // Single selection, matching ID_ITEM_SELECT, which reads and writes one element id.
        m_ObjScroll.m_ObjArb.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // A row height of 0 makes the tree ask the renderer for each row's height, so HTML labels
        // and the checkbox renderer size their own rows.
        m_ObjScroll.m_ObjArb.setRowHeight(0);

        DefaultTreeCellRenderer renderer;
        // The renderer is chosen once. ID_CHECKBOX is not handled by setProperty, so checkbox mode
        // stays as constructed, which processMouseEvent relies on when it casts the renderer.
        if (m_Checkbox)
            renderer =    new RendererCheckCellTree();
        else
            renderer =  new RendererCellTree();
        m_ObjScroll.m_ObjArb.setCellRenderer(renderer);
        // The editor gets the same renderer object; getTreeCellEditorComponent sets its icons
        // before each edit.
        m_ObjScroll.m_ObjArb.setCellEditor(new EditorCellTree(m_ObjScroll.m_ObjArb, renderer));
        
        // The font is set after the renderer is installed, so TreeviewSwing.setFont can pass it on
        // to the renderer.
        VisualFont.setCurrentFont(m_ObjScroll.m_ObjArb,police);
        // Underline flag of the font style
        m_UnderlineFont = ((VisualFont.getFontStyle(police)&VisualFont.STYLE_FONT_SOULIGNE)==VisualFont.STYLE_FONT_SOULIGNE);
        
        // The tree as a whole is editable; EditorCellTree.isCellEditable then allows or refuses
        // each node through its m_EditItem flag.
        m_ObjScroll.m_ObjArb.setEditable(true);

        if (scroll)
        {
            m_ObjScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            m_ObjScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        else
        {
            m_ObjScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            m_ObjScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }

        // Hover tracking and drag support are wired once the tree is set up. pv_FixerDragDrop does
        // nothing while m_DragDrop is false.
        pv_FixerTrackSelect();
        pv_FixerDragDrop();

        // The three edge flags are OR-ed into one mask for VisualBorder; setProperty later changes
        // single bits through VisualBorder.calcContours.
        m_Contours|= (clientEdge ? VisualBorder.CONTOURS_ENCASTRES:0);
        m_Contours|= (staticEdge ? VisualBorder.CONTOURS_STATIQUES:0);
        m_Contours|= (modalFrame ? VisualBorder.CONTOURS_DOUBLES:0);
        VisualBorder.fixerContours(m_ObjScroll , m_Contours);

        // Colours come after the renderer exists, because both setters cast and update the tree's
        // renderer.
        m_ObjScroll.fixerCouleurFond(m_CouleurFond);
        m_ObjScroll.fixerCouleurTexte(m_CouleurTexte);
        m_ObjScroll.reshape(abscisse, ordonnee, largeur, hauteur);
        m_ObjScroll.setVisible(visibilite);
        m_ObjScroll.setEnabled(activite);

        // Seeds the two reserved ids, with ITEM_RACINE pointing at the model root created along
        // with the scroll pane.
        pv_InitTabIdElement();

        Parent.add(m_ObjScroll);
    }

//---------------
// FONCTIONS PRIVEES DE CLASSE POUR LA SAISIE
//---------------
    /**
    * Vérifier que la valeur est correcte.
    *
    * @param Value Valeur à vérifier.
    *
    * @return Si la valeur est correcte , retourne vrai.<br>
    *         Si la valeur est incorrecte, retourne faux.
    */
      private static boolean pv_CheckControlSaisie (short Value)
     {
          // Accepts 0 to 13, the range of the ITEM_CTRL codes. For any other value setProperty
          // returns false and m_CtrlSaisie stays unchanged.
          switch (Value)
         {

        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
            return true;
          default:
            return false;
         }
     }

      /**
      * Calculer l'IHMs du contrôle de la saisie.
      *
      * @param TypeAdelia Type Adélia de l'élément de la saisie.
      * @param CtrlSaisieItem IHMs du contrôle de la saisie.
      *
      * @return IHMs du contrôle de la saisie contrôlée.
      */
    private static short pv_CalculControleSaisie (short TypeAdelia, short CtrlSaisieItem)
    {
        // Maps a type code and a node's control code to the edit field's control code. Example:
        // type 2 with control 4 gives 5, type 3 with control 8 gives 3, type 0 with control 13
        // gives 9, and unlisted types give 0.
        switch (TypeAdelia)
        {
          case 1:
          case 8:
            return 0;

          case 2:
            switch (CtrlSaisieItem)
            {
            case 3:
              return 0;
            case 4:
              return 5;
            case 5:
              return 6;
            case 10:
              return 1;
            case 11:
              return 2;
            case 12:
              return 7;
            default:
              return 0;
            }

          case 3:
          case 4:
            if (CtrlSaisieItem==8)
              return 3;
            else
              return 4;

          case 5:
          case 6:
            return 3;

          case 0:
            if (CtrlSaisieItem==0)
              return 8;
            else
              return 9;

          default:
            return 0;
        }
    }

      /**
      * Calculer les types Adélia de l'IHMs du contrôle de la saisie.
      *
      * @return Types Adélia .
      */
    private static short pv_CalculTypeAdelia (short CtrlSaisieItem)
    {
        // Maps a control code to the type code that decides the parsing holder and the formatting.
        // Example: control 9 gives type 4, which pv_getVisualValue turns into an integer, long or
        // double holder by length and decimals. Codes outside 0 to 13 give 2.
        switch (CtrlSaisieItem)
        {
          case 3:
          case 4:
          case 5:
          case 10:
          case 11:
          case 12:
            return 2;

          case 6:
            return 5;

          case 7:
            return 6;

          case 8:
          case 9:
            return 4;

          case 1:
            return 1;

          case 2:
            return 8;

          case 0:
          case 13:
            return 0;

          default:
            return 2;
        }

    }

    /**
     * Sorts only the direct children: copies them out, sorts the array with the shared comparator
     * and reinserts them in order. Arrays.sort on objects is stable, so equal labels keep their
     * previous order. Ids stay valid because the same node objects go back in. The model is not
     * notified here; callers fire nodeStructureChanged.
     */
    private void pv_TrierNode (DefaultMutableTreeNode Node,boolean Asc)
    {
    int nbChild;
    DefaultMutableTreeNode[] tab;

          if (Node.isLeaf())
          return;

          nbChild = Node.getChildCount();
          tab = new DefaultMutableTreeNode [nbChild];

        for (int i=0;i<nbChild;i++)
          tab [i] = (DefaultMutableTreeNode)Node.getChildAt (i);

        if (m_CompareNode==null)
           m_CompareNode = new CompareNode();

      m_CompareNode.m_Ascending = Asc;
      Arrays.sort (tab,m_CompareNode);
          Node.removeAllChildren();

          for (int i=0;i<nbChild;i++)
          Node.insert (tab[i], i);

          tab = null;
    }

      private void pv_FixerDragDrop ()
      {
        // Creates the drag source and the drop target once; later calls with m_DragDrop true do
        // nothing. Turning the property off leaves them in place, but AJOUTER then gives new nodes
        // m_DragDrop false, and dragGestureRecognized refuses to drag those.
        if (m_DragDrop && m_DragSource==null)
        {
            // Override of the image-taking startDrag. When it runs, it raises DebutDragDrop,
            // allows dropping again, moves m_NodeAction into m_NodeDrag and resets m_PtDrag to
            // (0,0) before the real drag starts.
            m_DragSource = new DragSource()
            {
                public void startDrag(DragGestureEvent trigger, Cursor dragCursor, Image dragImage, Point imageOffset, Transferable trfbl, DragSourceListener dsl) throws InvalidDnDOperationException
                {
                    if (m_VisualObjListener!=null)
                        ((iTreeviewListener)m_VisualObjListener).DebutDragDrop(m_VisualObjEvent);

                    m_AutoriserDragDrop = true;
                    m_NodeDrag = m_NodeAction;
                    m_NodeAction = null;

                    if (m_PtDrag==null)
                        m_PtDrag = new Point(0,0);
                    else
                        m_PtDrag.setLocation(0,0);

                    super.startDrag(trigger, dragCursor, dragImage, imageOffset, trfbl, dsl);
                }
            };

            // The gesture recogniser calls dragGestureRecognized on this object, and the
            // DropTarget sends it dragOver and drop. Both accept only move actions.
            m_DragSource.createDefaultDragGestureRecognizer( m_ObjScroll.m_ObjArb, DnDConstants.ACTION_MOVE, this);
            new DropTarget(m_ObjScroll.m_ObjArb , DnDConstants.ACTION_MOVE, this);
        }
    }

    /**
     * Adds a new adapter when tracking is on and removes the current one when it is off.
     * setProperty calls this only on an actual change, so adapters do not pile up.
     */
    private void pv_FixerTrackSelect ()
    {
        if (m_TrackSelect)
        {
            m_TrackAdapter = new TrackSelectAdapter (this);
            m_ObjScroll.m_ObjArb.addMouseListener(m_TrackAdapter);
            m_ObjScroll.m_ObjArb.addMouseMotionListener(m_TrackAdapter);
        }
        else
        {
            m_ObjScroll.m_ObjArb.removeMouseMotionListener(m_TrackAdapter);
            m_ObjScroll.m_ObjArb.removeMouseListener(m_TrackAdapter);
        }
    }
    /**
     * Assumes a BasicTreeUI. Showing buttons restores the look-and-feel expand and collapse icons.
     * Hiding them sets both to null so no handle is painted, which pv_RecupererHasButtons reads
     * back.
     */
    private void pv_FixerHasButtons (boolean HasButtons)
    {
    BasicTreeUI basic = (BasicTreeUI)m_ObjScroll.m_ObjArb.getUI();

        if (HasButtons)
        {
            basic.setCollapsedIcon (UIManager.getIcon ("Tree.collapsedIcon"));
            basic.setExpandedIcon (UIManager.getIcon ("Tree.expandedIcon"));
        }
        else
        {
            basic.setCollapsedIcon (null);
            basic.setExpandedIcon (null);
        }
    }

    private boolean pv_RecupererHasButtons ()
    {
    BasicTreeUI basic = (BasicTreeUI)m_ObjScroll.m_ObjArb.getUI();

        return (basic.getCollapsedIcon()!=null);
    }

    /**
     * Seeds the two reserved entries in this order. AJOUTER_IMAGE skips exactly two entries when
     * it walks the table, so the order must hold.
     */
    private void pv_InitTabIdElement ()
    {
    InfosIdElement infos = new InfosIdElement ();

        infos.m_IdElement = ITEM_AUCUN;
        infos.m_Node =null;
        m_TabIdElements.add (infos);
        
        infos = new InfosIdElement ();
        infos.m_IdElement = ITEM_RACINE;
        infos.m_Node = (DefaultMutableTreeNode)m_ObjScroll.m_ObjArb.getModel().getRoot();
        m_TabIdElements.add (infos);
    }

    /**
     * Runs after the node is in the model. COLLER calls it for each pasted node in preorder, so a
     * parent always gets a lower id than its children.
     */
    private int pv_AjouterIdElement (DefaultMutableTreeNode Node)
    {
        InfosIdElement infos = new InfosIdElement ();

        // The first added node gets id 1, the next one 2, and so on; ids come from a counter, so
        // an id freed by a removal is never handed out again.
        infos.m_IdElement = ++m_DernierIdElement;
        infos.m_Node = Node;
        m_TabIdElements.add (infos);
        return infos.m_IdElement;
    }

    /**
     * Linear scan. The ITEM_AUCUN entry has a null node, so that id gets null like an unknown id,
     * and every caller reports it as a missing element.
     */
    private DefaultMutableTreeNode pv_IdElementPresent (int IdElement)
    {
        for (int i=0;i<m_TabIdElements.size();i++)
        {
             InfosIdElement infos = (InfosIdElement)m_TabIdElements.elementAt(i);
             if (infos.m_IdElement==IdElement)
                return infos.m_Node;
        }

        return null;
    }

    /**
     * Reverse lookup by identity. The model root gives ITEM_RACINE; a null node matches entry 0
     * and an unregistered node matches nothing, both giving ITEM_AUCUN.
     */
    private int pv_RechercherIdElement (DefaultMutableTreeNode Node)
    {
        for (int i=0;i<m_TabIdElements.size();i++)
        {
             InfosIdElement infos = (InfosIdElement)m_TabIdElements.elementAt(i);
             if (infos.m_Node==Node)
                return infos.m_IdElement;
        }

        return ITEM_AUCUN;
    }

    /**
     * For a non-root node, finds its entry and then removes the entry of each node in its subtree,
     * scanning from that entry on. That is enough because descendants are registered after their
     * ancestor. For the root, the table is rebuilt with the two reserved entries only.
     */
    private void pv_SupprimerIdElement (DefaultMutableTreeNode Node)
    {
        if (!Node.isRoot())
        {
            InfosIdElement infos;
            int indexRoot = 0;
            
            for (indexRoot=0;indexRoot<m_TabIdElements.size();indexRoot++)
            {
                infos =  (InfosIdElement)m_TabIdElements.elementAt(indexRoot);
                if (infos.m_Node==Node)    
                    break;

            }

            Enumeration enumeration = Node.preorderEnumeration();
            while (enumeration.hasMoreElements())
            {
                DefaultMutableTreeNode nodeTmp = (DefaultMutableTreeNode)enumeration.nextElement();

                for (int i=indexRoot;i<m_TabIdElements.size();i++)
                {
                    infos =  (InfosIdElement)m_TabIdElements.elementAt(i);
                    if (infos.m_Node==nodeTmp)
                    {
                        m_TabIdElements.removeElementAt(i);
                        break;
                    }
                }
            }
        }
        else
        {
            m_TabIdElements.removeAllElements();
            pv_InitTabIdElement(); 
        }
    }


    /**
     * Keeps 16 by 16 icons as they are and rescales any other size with SCALE_DEFAULT, without
     * keeping proportions: a 32 by 24 image becomes 16 by 16.
     */
    private ImageIcon pv_StretchImage (ImageIcon Img)
    {
        if (Img.getIconHeight()==16 && Img.getIconWidth()==16)
            return Img;
        else
        {
            Image image = Img.getImage();
            return new ImageIcon (image.getScaledInstance(16, 16, Image.SCALE_DEFAULT));
        }
    }

    /**
     * Writes the ids of the start node and its subtree into TabId from IndexDepart, in the chosen
     * order, skipping the model root. Example: root children A(1), with children C(3) and D(4),
     * and B(2); from the root, preorder gives 1,3,4,2, postorder 3,4,1,2 and infix 3,1,4,2.
     * Unknown codes write nothing.
     */
    private void pv_Parcourir (DefaultMutableTreeNode  Node,int [] TabId, short TypeParcours, int IndexDepart)
    {
    Enumeration enumeration;

        switch (TypeParcours)
        {
            case 0:
                enumeration = Node.preorderEnumeration ();
                break;
            case 2:
                enumeration = pv_ParcoursInfixe (Node);
                break;
            case 1:
                enumeration = Node.postorderEnumeration ();
                break;
            default:
                return;
        }

        while (enumeration.hasMoreElements ())
        {
        DefaultMutableTreeNode nodeParcouru = (DefaultMutableTreeNode)enumeration.nextElement();

            if (!nodeParcouru.isRoot())
            {
                TabId [IndexDepart] = pv_RechercherIdElement(nodeParcouru);
                IndexDepart++;
            }
        }
    }

    /**
     * Deep copy of the subtree with cloned InfosNode objects. The copies are not in the id table;
     * COLLER registers pasted nodes itself.
     */
    private DefaultMutableTreeNode pv_CopierNode (DefaultMutableTreeNode Node)
    {
    DefaultMutableTreeNode nodeRes = new DefaultMutableTreeNode();;    
    InfosNode infos = (InfosNode)Node.getUserObject ();
    InfosNode infosClone = null;

    int nbChild = Node.getChildCount();
    
    if (infos!=null)
    {
        try
        {
            infosClone = (InfosNode)infos.clone();
     
        }
        catch(CloneNotSupportedException exception) { infosClone = null; }
    }

    nodeRes.setUserObject (infosClone); 
        
        for (int i=0;i<nbChild;i++)
        nodeRes.insert (pv_CopierNode ((DefaultMutableTreeNode)Node.getChildAt(i)), i);

    return nodeRes;
    }

    private Enumeration pv_ParcoursInfixe (DefaultMutableTreeNode Node)
    {
        return new InfixeEnumeration(Node);
    }

    /**
     * Cursor feedback during a drag: the no-drop cursor off any row or over the dragged node. When
     * the target row changes, m_NodeAction is set and DeplacerDragDrop fires. A handler can clear
     * m_AutoriserDragDrop through ID_ACTION_DRAG_DROP, which shows the no-drop cursor and makes
     * drop refuse.
     */
    private void pv_TraiterDrag (DragSourceDragEvent e)
    {
    DragSourceContext context = e.getDragSourceContext();
    TreePath destinationPath = (m_PtDrag==null? null: m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y));
    
        if (destinationPath==null)
            context.setCursor(DragSource.DefaultMoveNoDrop);
        else
        {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)destinationPath.getLastPathComponent();
            if (node.equals(m_NodeDrag))
                context.setCursor(DragSource.DefaultMoveNoDrop);
            else
            {
                if (!node.equals(m_NodeAction))
                {
                    m_NodeAction = node;
                    
                    if (m_VisualObjListener!=null)
                        ((iTreeviewListener)m_VisualObjListener).DeplacerDragDrop(m_VisualObjEvent);
                }

                context.setCursor((m_AutoriserDragDrop? DragSource.DefaultMoveDrop: DragSource.DefaultMoveNoDrop));
            }
        }
    }

    /**
     * Event 8 matches only a plain right-button release: no left or middle button, no Ctrl or
     * Shift. Other ids go to the base class test.
     */
    protected boolean occurMouseEventVisualObj (MouseEvent Me, short idEvt)
    {
        switch (idEvt)
        {
            case EVT_TRV_BTN_DROIT_CLIC_HAUT:
                // Plain right button release
                if (Me.getID()== MouseEvent.MOUSE_RELEASED
                        && !SwingUtilities.isLeftMouseButton(Me) && !SwingUtilities.isMiddleMouseButton(Me)
                        && SwingUtilities.isRightMouseButton(Me)
                        && !Me.isControlDown() && !Me.isShiftDown())
                    return true;
                return false;
        }

    return super.occurMouseEventVisualObj (Me, idEvt);
    }

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged (TreeSelectionEvent e)
  {
        // A change that leaves no lead path, such as clearing the selection, does not notify.
        if (m_VisualObjListener!=null && e.getNewLeadSelectionPath()!=null)
        {
           ((iTreeviewListener)m_VisualObjListener).Selection(m_VisualObjEvent);

        }
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.CellEditorListener#editingCanceled(javax.swing.event.ChangeEvent)
	 */
	public void editingCanceled (ChangeEvent e)
   {
		if (m_VisualObjListener!=null)
            ((iTreeviewListener)m_VisualObjListener).FinEdition(m_VisualObjEvent);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.CellEditorListener#editingStopped(javax.swing.event.ChangeEvent)
	 */
	public void editingStopped (ChangeEvent e)
   {
		// Stopping and cancelling an edit raise the same FinEdition event.
		if (m_VisualObjListener!=null)
            ((iTreeviewListener)m_VisualObjListener).FinEdition(m_VisualObjEvent);
	}


	/* (non-Javadoc)
	 * @see javax.swing.event.TreeExpansionListener#treeCollapsed(javax.swing.event.TreeExpansionEvent)
	 */
	public void treeCollapsed (TreeExpansionEvent e)
  {
    // m_DeclEvtReduction is false only during EXPANSER's collapse, so programmatic collapses do
    // not reach the listener. Otherwise the collapsed node becomes m_NodeAction.
    if (m_DeclEvtReduction==false)
        return;

    TreePath path = e.getPath ();

       if (path==null)
         m_NodeAction = null;
       else
         m_NodeAction =(DefaultMutableTreeNode)path.getLastPathComponent();

        if (m_VisualObjListener!=null)
            ((iTreeviewListener)m_VisualObjListener).Reduction(m_VisualObjEvent);
    }

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeExpansionListener#treeExpanded(javax.swing.event.TreeExpansionEvent)
	 */
	public void treeExpanded (TreeExpansionEvent e)
  {
    // m_DeclEvtExpansion is false during the expansions done by EXPANSER, AJOUTER and COLLER. Only
    // other expansions reach the listener, with m_NodeAction naming the expanded node.
    if (m_DeclEvtExpansion ==false)
        return;

    TreePath path = e.getPath ();

       if (path==null)
         m_NodeAction = null;
       else
         m_NodeAction =(DefaultMutableTreeNode)path.getLastPathComponent();

        if (m_VisualObjListener!=null)
            ((iTreeviewListener)m_VisualObjListener).Expansion(m_VisualObjEvent);
    }

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop (DropTargetDropEvent e)
  {
    // The target comes from the last dragOver point, not from the drop event's location. A drop
    // onto the dragged node itself, or after a handler cleared m_AutoriserDragDrop, is rejected.
    // Accepting only records m_NodeAction and completes the transfer; the tree is not restructured
    // here.
    TreePath destinationPath = (m_PtDrag==null? null: m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y));
    
        if (destinationPath==null)
            e.rejectDrop();
        else
        {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)destinationPath.getLastPathComponent();
            
            if (node.equals(m_NodeDrag) || !m_AutoriserDragDrop)
                e.rejectDrop();
            else
            {
                m_NodeAction = node;
                e.acceptDrop(e.getDropAction());
                e.dropComplete(true);
            }
        }
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragEnter (DropTargetDragEvent e)
  {
	}


	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit (DropTargetEvent e)
  {
	}

	
	@Override
	public Component getComponent() {
		return m_ObjScroll;
	}
	
	//===========================================================================
	// Gestion du Drag & Drop
	//===========================================================================
	
	public void dragOver(DropTargetDragEvent e) 
	{
		// Outside the tree the point is set to null, so feedback and drop find no target there.
		if (e.getDropTargetContext().getComponent() != m_ObjScroll.m_ObjArb)
			m_PtDrag = null;
		else
			m_PtDrag = e.getLocation();
	}
	
	public void dropActionChanged(DropTargetDragEvent e) {}
	
	public void dragDropEnd(DragSourceDropEvent e)
	{
		// After a successful drop started from this tree, FinDragDrop is raised and the row under
		// the last drop point, if any, becomes the selection. Both drag fields are cleared in
		// every case, which also lets the edit timer work again.
		if (e.getDropSuccess() && e.getDragSourceContext().getComponent() == m_ObjScroll.m_ObjArb) 
		{
			if (m_VisualObjListener != null)
				((iTreeviewListener) m_VisualObjListener).FinDragDrop(m_VisualObjEvent);
			m_ObjScroll.m_ObjArb.setSelectionPath(m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y));
		}
		m_NodeDrag = null;
		m_PtDrag = null;
	}
	
	public void dragEnter(DragSourceDragEvent e)
	{
		// Feedback waits until dragOver has supplied a point.
		if (m_PtDrag == null) 
			return;
		pv_TraiterDrag(e);
	}
	
	public void dragOver(DragSourceDragEvent e) 
	{
		pv_TraiterDrag(e);
	}
	
	public void dragExit(DragSourceEvent e) {}
	
	public void dropActionChanged(DragSourceDragEvent e) {}
	

	
	/**
	 * Méthode appelée quand une interaction de drag and drop a été reçue par
	 * le component
	 * @param evt l'evenement
	 **/
	public void dragGestureRecognized(DragGestureEvent evt) 
	{
		// The dragged node is the current selection, not the row under the press. A node whose
		// m_DragDrop is false cancels the drag by leaving m_NodeDrag null. m_NodeAction is set
		// after startDrag so the DebutDragDrop handler below sees the dragged node.
		TreePath selPath = m_ObjScroll.m_ObjArb.getSelectionPath();
		m_NodeDrag = 
			(selPath == null) ? null : (DefaultMutableTreeNode) selPath.getLastPathComponent();

		if (m_NodeDrag != null) 
		{
			InfosNode infos = (InfosNode) m_NodeDrag.getUserObject();
			if (infos.m_DragDrop) 
			{
				m_AutoriserDragDrop = true;
				m_DragSource.startDrag(
					evt,
					DragSource.DefaultMoveNoDrop,
					new StringSelection(""),
					this);
				m_NodeAction = m_NodeDrag;
				if (m_VisualObjListener != null)
					((iTreeviewListener) m_VisualObjListener).DebutDragDrop(m_VisualObjEvent);
			}
			else
				m_NodeDrag = null;
		}
	}

	//============================================================================
	// Gestion des évènements souris
	//============================================================================
	public void mouseMoved(MouseEvent e)
	{
		if (m_VisualObjListener != null)
		{
			// Id -8 is tested by the base class occurMouseEventVisualObj.
			if (occurMouseEventVisualObj(e, (short) -8))
			((iTreeviewListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
		}
	}
	
	public void mouseEntered(MouseEvent e) {}
	
	public void mouseExited(MouseEvent e) {}
	
	public void mousePressed(MouseEvent e)
	{
		if (m_VisualObjListener != null)
		{
			if (occurMouseEventVisualObj(e, (short) -4))
			{
				// m_NodeAction becomes the pressed row, or null over empty space, before
				// BoutonDroitClicBas is raised.
				TreePath p = m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
				if (p != null)
				{
					m_NodeAction = (DefaultMutableTreeNode) p.getLastPathComponent();
				}
				else
					m_NodeAction = null;
				// on génère l'evt bouton droit cliqué/bas systématiquement
				((iTreeviewListener) m_VisualObjListener).BoutonDroitClicBas(m_VisualObjEvent);	
			}
		}
	}

	/**
	* Invoked when the mouse button has been released on a component.
	*/
	public void mouseReleased(MouseEvent e)
	{
		if (m_VisualObjListener != null)
		{
			if (occurMouseEventVisualObj(e, EVT_TRV_BTN_DROIT_CLIC_HAUT))
			{
				// The event object gets the source component and the tree-relative coordinates
				// before BoutonDroitClic is raised.
				m_VisualObjEvent.m_SourceObj = e.getComponent();
				m_VisualObjEvent.m_XPos = e.getX();
				m_VisualObjEvent.m_YPos = e.getY();
				
				// on génère l'evt clic droit systématiquement
				((iTreeviewListener) m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);	
			}
		}
	}
	
	public void mouseClicked(MouseEvent e) {}

	public void mouseDragged(MouseEvent e) {}
	
	//=======================================================================================
	// GestionFocus
	//=======================================================================================
	
	public void focusGained(FocusEvent e)
	{	
		if (m_VisualObjListener != null) 
			((iTreeviewListener) m_VisualObjListener).GainFocus(m_VisualObjEvent);
	}
	
	public void focusLost(FocusEvent e)
	{
		if (m_VisualObjListener != null) 
			((iTreeviewListener) m_VisualObjListener).PerteFocus(m_VisualObjEvent);
	}

	/*
	 * implements ActionListener
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Only the command string ACTION_AIDE_OBJ_VISUAL raises Aide; other commands are ignored.
		if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL"))
		{
			if (m_VisualObjListener != null) 
				((iTreeviewListener) m_VisualObjListener).Aide(m_VisualObjEvent);
		}
	}

	/**
	 * Ajoute un listener sur l'objet visuel
	 * @param Ecouteur l'écouteur à ajouter	 
	 */
	public void addVisualObjListener(iTreeviewListener Ecouteur)
	{
		// Attaches Swing listeners for the event ids recorded so far. The raf flags prevent double
		// registration where two ids share a listener: focus gain and loss, expansion and
		// reduction, right release and -4. Id -9 registers help on the scroll pane.
		super.addVisualObjListener(Ecouteur);
		// mise en place des evt
		boolean raffecus = false;
		boolean rafcoche = false;
		boolean rafclic = false;
		for (int i = 0 ; i < m_IndexTabIdEvt ; i++)
		{
			switch (m_TabIdEvt[i])
			{
				case EVT_TRV_GAIN_FOCUS:
				case EVT_TRV_PERTE_FOCUS:
					if (!raffecus)
					{
						m_ObjScroll.m_ObjArb.addFocusListener(this);
						raffecus = true;
					}					
				break;
				case EVT_TRV_EXPANSION:
					if (!rafcoche)
					{
						m_ObjScroll.m_ObjArb.addTreeExpansionListener(this);
						rafcoche = true;
					}					
				break;
				case EVT_TRV_BTN_DROIT_CLIC_HAUT:
				case -4:
					if (!rafclic)
					{
						m_ObjScroll.m_ObjArb.addMouseListener(this);
						rafclic = true;
					}					
				break;
				case -9: 
					registerHelp(m_ObjScroll, this);
				break;
				case EVT_TRV_MENU_CONTEXT:
					m_ObjScroll.m_ObjArb.addEvtMenuContextuel();
				break;
				case -8:
					m_ObjScroll.m_ObjArb.addMouseMotionListener(this);
				break;
				case EVT_TRV_SELECTION:
					m_ObjScroll.m_ObjArb.getSelectionModel().addTreeSelectionListener(this);
				break;
				case EVT_TRV_REDUCTION:
					if (!rafcoche)
					{
						m_ObjScroll.m_ObjArb.addTreeExpansionListener(this);
						rafcoche = true;
					}
				break;
				case EVT_TRV_FIN_EDIT:
					m_ObjScroll.m_ObjArb.getCellEditor().addCellEditorListener(this);
				break;
				default:
				break;
			}
		}
	}
	
	/**
	 * Supprime un listener sur l'objet visuel
	 * @param Ecouteur l'écouteur à supprimer	 
	 */
	public void removeVisualObjListener(iTreeviewListener Ecouteur)
	{
		// Mirrors the attach loop. Where two ids share a listener, the second removal finds
		// nothing, which Swing ignores. The context-menu flag set by addEvtMenuContextuel stays as
		// it is.
		for (int i = 0 ; i < m_IndexTabIdEvt ; i++)
		{
			switch (m_TabIdEvt[i])
			{
				case EVT_TRV_GAIN_FOCUS:
				case EVT_TRV_PERTE_FOCUS:
					m_ObjScroll.m_ObjArb.removeFocusListener(this);
				break;
				case EVT_TRV_REDUCTION:
				case EVT_TRV_EXPANSION:
					m_ObjScroll.m_ObjArb.removeTreeExpansionListener(this);
				break;
				case EVT_TRV_BTN_DROIT_CLIC_HAUT:
				case -4:
					m_ObjScroll.m_ObjArb.removeMouseListener(this);
				break;
				case -9: 
					unRegisterHelp(m_ObjScroll);
				break;
				case -8:
					m_ObjScroll.m_ObjArb.removeMouseMotionListener(this);
				break;
				case EVT_TRV_SELECTION:
					m_ObjScroll.m_ObjArb.getSelectionModel().removeTreeSelectionListener(this);
				break;
				case EVT_TRV_FIN_EDIT:
					m_ObjScroll.m_ObjArb.getCellEditor().removeCellEditorListener(this);
				break;
				default:
				break;
			}
		}
		super.removeVisualObjListener(Ecouteur);
	}


	/**
	 * Fixe une propriété binaire à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, boolean Val)
	{
		// Handled ids return true, either directly or through the final return. Unknown ids,
		// including ID_LINES_ROOT, ID_SCROLL and ID_CHECKBOX, go to the base class with the scroll
		// pane.
		switch (IdProp)
		{
			case -39 :
			case ID_VISIBILITE : m_ObjScroll.setVisible(Val); break;
			case -38: 
			case ID_ACTIVITE: m_ObjScroll.setEnabled(Val); return true;
			case ID_DEBUT_GROUPE: m_DebutGroupe = Val; return true;
			case ID_ARRET_TAB: m_ArretTab = Val; return true;
			case ID_HAS_BUTTONS: 
				pv_FixerHasButtons(Val);
				m_ObjScroll.m_ObjArb.repaint(); 
			break;
			case ID_HAS_LINES: m_HasLines = Val; return true;
			case ID_EDIT_LABELS:m_EditLabels = Val; return true;
			case ID_DRAG_DROP : 
				m_DragDrop = Val;
				pv_FixerDragDrop();
			break;
			case ID_SHOW_SEL:
				m_ShowSel = Val;
				m_ObjScroll.m_ObjArb.repaint();
				return true;
			case ID_CLIENT_EDGE:
			{
				// Each edge flag is one bit of m_Contours; the border is rebuilt only when that
				// bit really changes.
				short tmp = VisualBorder.calcContours(m_Contours, 
					VisualBorder.CONTOURS_ENCASTRES, Val);
				if (tmp != m_Contours)
				{
					m_Contours = tmp;
					VisualBorder.fixerContours(m_ObjScroll, m_Contours);
				}
			}
			break;
			case ID_STATIC_EDGE:
			{
				short tmp = VisualBorder.calcContours(m_Contours,
					VisualBorder.CONTOURS_STATIQUES, Val);
				if (tmp != m_Contours)
				{
					m_Contours = tmp;
					VisualBorder.fixerContours(m_ObjScroll, m_Contours);
				}
			}
			break;
			case ID_MODAL_FRAME:
			{
				short tmp = VisualBorder.calcContours(m_Contours, 
					VisualBorder.CONTOURS_DOUBLES, Val);
				if (tmp != m_Contours)
				{
					m_Contours = tmp;
					VisualBorder.fixerContours(m_ObjScroll, m_Contours);
				}
			}
			break;
			case ID_FULL_ROW_SELECT:
				m_FullRowSelect = Val;
				return true;
			case ID_TRACK_SELECT: 
				// Adapters are added or removed only on a real change, so repeated settings do not
				// stack listeners.
				if (m_TrackSelect != Val)
				{
					m_TrackSelect = Val; 
					pv_FixerTrackSelect();
				}
			break;
			case ID_SINGLE_EXPAND:
				m_SingleExpand = Val; 
				m_ObjScroll.m_ObjArb.fixerExpansionUnique(Val);
			break;			
			case ID_ACTION_DRAG_DROP:
				// A DeplacerDragDrop handler can clear this to refuse the current target. The
				// startDrag override and dragGestureRecognized set it back to true for each new
				// drag.
				m_AutoriserDragDrop = Val;
				return true;
			default: return super.setProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}

	/**
	 * Fixe une propriété caractère à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, short Val)
	{
		switch (IdProp)
		{
			case ID_CTRL_SAISIE:
				// An invalid value returns false and leaves the field unchanged. Accepted values
				// only affect nodes that AJOUTER creates afterwards.
				if (!pv_CheckControlSaisie(Val))
					return false; 
				m_CtrlSaisie = Val;
			break;
			case ID_LG_TYPE :
				if (Val <= 0) 
					return false;
				m_TypeAdeliaLg = Val; 
			break;
			case ID_NB_DEC_TYPE :
				if ((Val < 0) || (Val > 9)) 
					return false;
				m_TypeAdeliaNbDec = Val; 
			break;
			// Id -11 is the edit code, checked by VisualEditMgr.checkEditCodeValue.
			case -11:
				if (!VisualEditMgr.checkEditCodeValue(Val))	return false;
				m_CodeEdition = Val;
			break;
			
			default: return super.setProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}

	/**
	 * Fixe une propriété entière à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, int Val)
	{
		switch (IdProp)
		{
			case ID_COULEUR_TEXTE:
				m_CouleurTexte = Val;
				m_ObjScroll.fixerCouleurTexte(Val);
			break;
			case ID_COULEUR_FOND:
				m_CouleurFond = Val;
				m_ObjScroll.fixerCouleurFond(Val);
			break;
			case ID_ITEM_SELECT:
				// ITEM_RACINE is refused because the root row is hidden, and ITEM_AUCUN clears the
				// selection. An unknown id returns false and keeps the current selection.
				if (Val == ITEM_RACINE) return false;
				if (Val == ITEM_AUCUN)
					m_ObjScroll.m_ObjArb.setSelectionPath(null);
				else
				{
					DefaultMutableTreeNode n = pv_IdElementPresent(Val);
					if (n != null)
						m_ObjScroll.m_ObjArb.setSelectionPath(new TreePath(n.getPath()));
					else
						return false;
				}
			break;
			case ID_PREMIER_VISIBLE:
			{
				// Scrolls so the element's row sits at the top-left of the viewport, clamped so
				// the view does not pass the tree's preferred size. makeVisible expands the
				// ancestors first, so getPathBounds has a row to measure.
				if (Val == ITEM_AUCUN || Val == ITEM_RACINE)
					return false;
						
				DefaultMutableTreeNode n = pv_IdElementPresent(Val);
				if (n == null) 
					return false;

				TreePath chemin = new TreePath(n.getPath());
				// on rend le chemin visible
				m_ObjScroll.m_ObjArb.makeVisible(chemin);
				
				// calcul du rectangle entourant la fin du chemin
				Rectangle rRef = m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_ObjScroll.m_ObjArb, chemin);
								
				Rectangle rectViewport = m_ObjScroll.getViewport().getBounds(); // récup rectangle de la partie visible
				
				// récupération de la taille de l'objet mis en place
				Dimension r = m_ObjScroll.m_ObjArb.getPreferredSize();

				// Example: a tree 400 high, a viewport 100 high and a row at y=350. Since 350+100
				// exceeds 400, the view starts at 400-100=300 and the row appears 50 pixels down.
				Point pt = m_ObjScroll.getViewport().getViewPosition();
				// si y < hauteur totale de l'arbre
				if (rRef.y + rectViewport.height > r.height)
					pt.y = Math.max(0, r.height - rectViewport.height);
				else pt.y = rRef.y;
															
				if (rRef.x + rectViewport.width> r.width)
					pt.x = Math.max(0, r.width - rectViewport.width);
				else pt.x = rRef.x;
				
				m_ObjScroll.getViewport().setViewPosition(pt); // positionne
			}
			break;
			default : return super.setProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}

	/**
	 * Fixe une propriété longue à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, long Val)
	{
		switch (IdProp)
		{
			default : return super.setProperty(m_ObjScroll, IdProp, Val);
		}
	}

	/**
	 * Fixe une propriété double à l'objet suivant son identifiant
	 * @param IdProp l'identifiant de la propriété
	 * @param Val valeur à fixer
	 * @return <CODE>true</CODE> si la propriété a été prise en compte,
	 * <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, double Val)
	{
		switch (IdProp)
		{
			default: return super.setProperty(m_ObjScroll, IdProp, Val);
		}
	}
	
	 /** 
	  * Assigne une propriété chaîne à l'objet
	  * @param IdProp Identifiant de la propriété
	  * @param Val valeur à fixer
	  * @return <CODE>true</CODE> si la propriété a été prise en compte, <CODE>false</CODE> sinon
	 */
	public boolean setProperty(short IdProp, HaString Val)
	{
		switch (IdProp)
		{
			// Id -21 changes the tree font and recomputes the underline flag from the requested
			// style.
			case -21 : 
				VisualFont.setCurrentFont(m_ObjScroll.m_ObjArb, VisualFont.convertWinToJavaFont(Val.toString()));
				// fixer ou non le soulignement selon le style demandé
				m_UnderlineFont = (VisualFont.getFontStyle(Val.toString()) & VisualFont.STYLE_FONT_SOULIGNE) == VisualFont.STYLE_FONT_SOULIGNE;
				// Setting the row height to 1 and back to 0 makes two real changes, so the tree
				// re-measures rows with the new font. Setting 0 alone would change nothing when it
				// is already 0.
				m_ObjScroll.m_ObjArb.setRowHeight(1);
				m_ObjScroll.m_ObjArb.setRowHeight(0);
			break;
			case -10:
				// Id -10 is the edit word copied into nodes created afterwards.
				m_MotEdition = Val.toString();
			break;
			default: return super.setProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}

	/**
	 * Renvoie une propriété binaire de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public boolean getPropertyBoolean(short IdProp)
	{
		// Most ids return the stored flag. ID_HAS_BUTTONS, ID_LINES_ROOT and ID_SCROLL are read
		// back from the Swing state, and the three edge ids test bits of m_Contours.
		switch (IdProp)
		{
			case -39:
			case ID_VISIBILITE: return m_ObjScroll.isVisible();
			case -38:
			case ID_ACTIVITE: return m_ObjScroll.isEnabled();
			case ID_DEBUT_GROUPE: return m_DebutGroupe;
			case ID_ARRET_TAB: return m_ArretTab;
			case ID_HAS_BUTTONS: return pv_RecupererHasButtons();
			case ID_HAS_LINES: return m_HasLines;
			case ID_LINES_ROOT: return m_ObjScroll.m_ObjArb.getShowsRootHandles();
			case ID_EDIT_LABELS: return m_EditLabels;
			case ID_DRAG_DROP: return m_DragDrop;
			case ID_SHOW_SEL: return m_ShowSel;
			case ID_CLIENT_EDGE: return VisualBorder.existContours(
				m_Contours, VisualBorder.CONTOURS_ENCASTRES);
			case ID_STATIC_EDGE: return VisualBorder.existContours(
				m_Contours, VisualBorder.CONTOURS_STATIQUES);
			case ID_MODAL_FRAME: return VisualBorder.existContours(
				m_Contours, VisualBorder.CONTOURS_DOUBLES);
			case ID_FULL_ROW_SELECT: return m_FullRowSelect;
			case ID_SCROLL: return m_ObjScroll.getHorizontalScrollBarPolicy() ==
				javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
			case ID_TRACK_SELECT: return m_TrackSelect;
			case ID_SINGLE_EXPAND: return m_SingleExpand;
			case ID_CHECKBOX: return m_Checkbox;
			case ID_ACTION_DRAG_DROP: return m_AutoriserDragDrop;
			default: return super.getPropertyBoolean(m_ObjScroll, IdProp);
		}
	}

	/**
	 * Renvoie une propriété caractère de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public short getPropertyShort(short IdProp)
	{
		switch (IdProp)
		{
			case -11: return m_CodeEdition;
			case ID_CTRL_SAISIE: return m_CtrlSaisie;
			case ID_LG_TYPE : return m_TypeAdeliaLg;
			case ID_NB_DEC_TYPE : return m_TypeAdeliaNbDec;
			default: return super.getPropertyShort(m_ObjScroll, IdProp);
		}
	}

	/**
	 * Renvoie une propriété entière de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public int getPropertyInteger(short IdProp)
	{
		switch (IdProp)
		{
			case ID_COULEUR_TEXTE:
				return m_CouleurTexte;
			case ID_COULEUR_FOND:
				return m_CouleurFond;
			case ID_ITEM_SELECT:
				// Returns ITEM_AUCUN with no selection, otherwise the id of the selected node.
				TreePath path = m_ObjScroll.m_ObjArb.getSelectionPath();
				if (path == null)
					return ITEM_AUCUN;
				else
					return pv_RechercherIdElement((DefaultMutableTreeNode) path.getLastPathComponent());
			case ID_PREMIER_VISIBLE:
				// The row closest to the viewport's top-left point counts as the first visible
				// one, even when only part of it shows.
				Point pt = m_ObjScroll.getViewport().getViewPosition();
				TreePath p = m_ObjScroll.m_ObjArb.getClosestPathForLocation(pt.x, pt.y);
				if (p == null)
					return ITEM_AUCUN;
				else
				{
					DefaultMutableTreeNode n = (DefaultMutableTreeNode) p.getLastPathComponent();
					return pv_RechercherIdElement(n);
				}
		
			case ID_ITEM_ACTION:
				// A null m_NodeAction gives ITEM_AUCUN through entry 0 of the id table.
				return pv_RechercherIdElement(m_NodeAction);
			default: return super.getPropertyInteger(m_ObjScroll, IdProp);
		}
	}

	/**
	 * Renvoie une propriété longue de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public long getPropertyLong(short IdProp)
	{
		switch (IdProp)
		{
			default: return super.getPropertyLong(m_ObjScroll, IdProp);
		}
	}

	/**
	 * Renvoie une propriété double de l'objet
	 * @param IdProp l'identifiant de la propriété
	 * @return la propriété
	 */
	public double getPropertyDouble(short IdProp)
	{
		switch (IdProp)
		{
			default: return super.getPropertyDouble(m_ObjScroll, IdProp);
		}
	}

	/** 
	  * Renvoie une propriété chaîne de l'objet
	  * @param IdProp l'identifiant de la propriété
	  * @param Val contient le retour des données
	  * @return la propriété
	 */
	public boolean getProperty(short IdProp, HaString Val)
	{
		switch (IdProp)
		{
			// -5 gives the name, -21 the current font string and -10 the edit word. String values
			// are written into Val at Val's own length.
			case -5:	return this.getName(Val);
			case -21: 
				Val.set(VisualFont.getCurrentFont(m_ObjScroll.m_ObjArb), 
				Val.getAdelLength());
			break;
			case -10 :
				Val.set(m_MotEdition, Val.getAdelLength());
			break;
			default: return super.getProperty(m_ObjScroll, IdProp, Val);
		}
		return true;
	}
	
	/**
	 * Ajoute le traitement d'un évènement à la liste des evt surveillés
	 * @param IdEvt l'identifiant de l'évènement
	 */
	public void addVisualObjEvt(short IdEvt)
	{
		switch (IdEvt)
		{
			case EVT_TRV_BTN_DROIT_CLIC_HAUT:
			case EVT_TRV_GAIN_FOCUS:
			case EVT_TRV_PERTE_FOCUS:
			case EVT_TRV_EXPANSION:
			case EVT_TRV_REDUCTION:
			case EVT_TRV_SELECTION:
			case EVT_TRV_FIN_EDIT:
			case EVT_TRV_COCHER:
			case EVT_TRV_DECOCHER:
			case EVT_TRV_DEBUT_DRAG:
			case EVT_TRV_FIN_DRAG:
			case EVT_TRV_DEPLACER_DRAG:
			case EVT_TRV_MENU_CONTEXT:
				// Recognised ids are appended until m_TabIdEvt is full, and later ones are
				// ignored; duplicates are not filtered. addVisualObjListener reads this list, so
				// ids must be added before the listener.
				if (m_IndexTabIdEvt < m_TabIdEvt.length)
				{
					m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
					m_IndexTabIdEvt++;
				}
				break;
			default:
				super.addVisualObjEvt(IdEvt);
			break;
		}
	}

    /**
     * Gives the parameters of a method from its name
     * @param MethodName the method name
     * @return the parameters, or null if the method is unknown
     */
    public iParameter getParamMethod(String MethodName) {

        // for each method
        if (MethodName.equals("AJOUTER")) 			return getParamAJOUTER();
        // Same name list as callMethod; an unknown name gives null.
        if (MethodName.equals("AJOUTER_IMAGE")) 		return getParamAJOUTER_IMAGE();
        if (MethodName.equals("COLLER")) 			return getParamCOLLER();
        if (MethodName.equals("COPIER")) 			return getParamCOPIER();
        if (MethodName.equals("COUPER")) 			return getParamCOUPER();
        if (MethodName.equals("EST_DESCENDANT")) 		return getParamEST_DESCENDANT();
        if (MethodName.equals("EXPANSER")) 			return getParamEXPANSER();
        if (MethodName.equals("FIXER_CASE_A_COCHER")) 		return getParamFIXER_CASE_A_COCHER();
        if (MethodName.equals("FIXER_COULEUR_FOND")) 		return getParamFIXER_COULEUR_FOND();
        if (MethodName.equals("FIXER_COULEUR_TEXTE")) 		return getParamFIXER_COULEUR_TEXTE();
        if (MethodName.equals("FIXER_DESCRIPTION")) 		return getParamFIXER_DESCRIPTION();
        if (MethodName.equals("FIXER_DRAG_DROP")) 		return getParamFIXER_DRAG_DROP();
        if (MethodName.equals("FIXER_EDITION")) 		return getParamFIXER_EDITION();
        if (MethodName.equals("FIXER_IMAGE")) 			return getParamFIXER_IMAGE();
        if (MethodName.equals("FIXER_TEXTE")) 			return getParamFIXER_TEXTE();
        if (MethodName.equals("FIXER_VARIABLE_ASSOCIEE")) 	return getParamFIXER_VARIABLE_ASSOCIEE();
        if (MethodName.equals("METTRE_FOCUS")) 			return getParamMETTRE_FOCUS();
        if (MethodName.equals("PARCOURIR")) 			return getParamPARCOURIR();
        if (MethodName.equals("RECUPERER_CASE_A_COCHER")) 	return getParamRECUPERER_CASE_A_COCHER();
        if (MethodName.equals("RECUPERER_COULEUR_FOND")) 	return getParamRECUPERER_COULEUR_FOND();
        if (MethodName.equals("RECUPERER_COULEUR_TEXTE")) 	return getParamRECUPERER_COULEUR_TEXTE();
        if (MethodName.equals("RECUPERER_DESCRIPTION")) 	return getParamRECUPERER_DESCRIPTION();
        if (MethodName.equals("RECUPERER_DRAG_DROP")) 		return getParamRECUPERER_DRAG_DROP();
        if (MethodName.equals("RECUPERER_EDITION")) 		return getParamRECUPERER_EDITION();
        if (MethodName.equals("RECUPERER_FILS")) 		return getParamRECUPERER_FILS();
        if (MethodName.equals("RECUPERER_IMAGE")) 		return getParamRECUPERER_IMAGE();
        if (MethodName.equals("RECUPERER_NB_FILS")) 		return getParamRECUPERER_NB_FILS();
        if (MethodName.equals("RECUPERER_PARENT")) 		return getParamRECUPERER_PARENT();
        if (MethodName.equals("RECUPERER_PRECEDANT")) 		return getParamRECUPERER_PRECEDANT();
        if (MethodName.equals("RECUPERER_PROFONDEUR")) 		return getParamRECUPERER_PROFONDEUR();
        if (MethodName.equals("RECUPERER_SUIVANT")) 		return getParamRECUPERER_SUIVANT();
        if (MethodName.equals("RECUPERER_TEXTE")) 		return getParamRECUPERER_TEXTE();
        if (MethodName.equals("RECUPERER_VARIABLE_ASSOCIEE")) return getParamRECUPERER_VARIABLE_ASSOCIEE();
        if (MethodName.equals("SUPPRIMER")) 			return getParamSUPPRIMER();
        if (MethodName.equals("TRIER")) 			return getParamTRIER();

        // method not found
        return null;
    }

    // gives the focus to the tree component
    public void setFocusOnComponent() {
        // Focus goes to the tree, not to the scroll pane, which refuses focus.
        m_ObjScroll.m_ObjArb.requestFocus();
    }

    // calls the method of the given name; false if the method is unknown
    public boolean callMethod(String MethodName, iParameter Param) {
        // Dispatches by exact, case-sensitive name. A known name returns true whatever the
        // method's outcome; the caller reads that outcome from the return code in Param.
        if (MethodName.equals("AJOUTER")) {
            AJOUTER(Param);
            return true;
        }
        if (MethodName.equals("AJOUTER_IMAGE")) {
            AJOUTER_IMAGE(Param);
            return true;
        }
        if (MethodName.equals("COLLER")) {
            COLLER(Param);
            return true;
        }
        if (MethodName.equals("COPIER")) {
            COPIER(Param);
            return true;
        }
        if (MethodName.equals("COUPER")) {
            COUPER(Param);
            return true;
        }
        if (MethodName.equals("EST_DESCENDANT")) {
            EST_DESCENDANT(Param);
            return true;
        }
        if (MethodName.equals("EXPANSER")) {
            EXPANSER(Param);
            return true;
        }
        if (MethodName.equals("FIXER_CASE_A_COCHER")) {
            FIXER_CASE_A_COCHER(Param);
            return true;
        }
        if (MethodName.equals("FIXER_COULEUR_FOND")) {
            FIXER_COULEUR_FOND(Param);
            return true;
        }
        if (MethodName.equals("FIXER_COULEUR_TEXTE")) {
            FIXER_COULEUR_TEXTE(Param);
            return true;
        }
        if (MethodName.equals("FIXER_DESCRIPTION")) {
            FIXER_DESCRIPTION(Param);
            return true;
        }
        if (MethodName.equals("FIXER_DRAG_DROP")) {
            FIXER_DRAG_DROP(Param);
            return true;
        }
        if (MethodName.equals("FIXER_EDITION")) {
            FIXER_EDITION(Param);
            return true;
        }
        if (MethodName.equals("FIXER_IMAGE")) {
            FIXER_IMAGE(Param);
            return true;
        }
        if (MethodName.equals("FIXER_TEXTE")) {
            FIXER_TEXTE(Param);
            return true;
        }
        if (MethodName.equals("FIXER_VARIABLE_ASSOCIEE")) {
            FIXER_VARIABLE_ASSOCIEE(Param);
            return true;
        }
        if (MethodName.equals("METTRE_FOCUS")) {
            METTRE_FOCUS(Param);
            return true;
        }
        if (MethodName.equals("PARCOURIR")) {
            PARCOURIR(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_CASE_A_COCHER")) {
            RECUPERER_CASE_A_COCHER(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_COULEUR_FOND")) {
            RECUPERER_COULEUR_FOND(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_COULEUR_TEXTE")) {
            RECUPERER_COULEUR_TEXTE(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_DESCRIPTION")) {
            RECUPERER_DESCRIPTION(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_DRAG_DROP")) {
            RECUPERER_DRAG_DROP(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_EDITION")) {
            RECUPERER_EDITION(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_FILS")) {
            RECUPERER_FILS(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_IMAGE")) {
            RECUPERER_IMAGE(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_NB_FILS")) {
            RECUPERER_NB_FILS(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_PARENT")) {
            RECUPERER_PARENT(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_PRECEDANT")) {
            RECUPERER_PRECEDANT(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_PROFONDEUR")) {
            RECUPERER_PROFONDEUR(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_SUIVANT")) {
            RECUPERER_SUIVANT(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_TEXTE")) {
            RECUPERER_TEXTE(Param);
            return true;
        }
        if (MethodName.equals("RECUPERER_VARIABLE_ASSOCIEE")) {
            RECUPERER_VARIABLE_ASSOCIEE(Param);
            return true;
        }
        if (MethodName.equals("SUPPRIMER")) {
            SUPPRIMER(Param);
            return true;
        }
        if (MethodName.equals("TRIER")) {
            TRIER(Param);
            return true;
        }
        return false;
    }

    /**
     * Each getParam method builds its block on first request and then always hands out that same
     * instance.
     */
    public iParameter getParamMETTRE_FOCUS() {
        if (m_pMettreFocus == null)
            m_pMettreFocus = new ParamMettreFocus();
        return m_pMettreFocus;
    }

    public iParameter getParamAJOUTER() {
        if (m_pAjouter == null)
            m_pAjouter = new ParamAjouter();
        return m_pAjouter;
    }

    public iParameter getParamAJOUTER_IMAGE() {
        if (m_pAjouterImage == null)
            m_pAjouterImage = new ParamAjouterImage();
        return m_pAjouterImage;
    }

    public iParameter getParamCOPIER() {
        if (m_pCopier == null)
            m_pCopier = new ParamCopier();
        return m_pCopier;
    }

    public iParameter getParamCOUPER() {
        if (m_pCouper == null)
            m_pCouper = new ParamCouper();
        return m_pCouper;
    }

    public iParameter getParamCOLLER() {
        if (m_pColler == null)
            m_pColler = new ParamColler();
        return m_pColler;
    }

    public iParameter getParamEST_DESCENDANT() {
        if (m_pEstDescendant == null)
            m_pEstDescendant = new ParamEstDescendant();
        return m_pEstDescendant;
    }

    public iParameter getParamEXPANSER() {
        if (m_pExpanser == null)
            m_pExpanser = new ParamExpanser();
        return m_pExpanser;
    }

    public iParameter getParamFIXER_CASE_A_COCHER() {
        if (m_pFixerCaseACocher == null)
            m_pFixerCaseACocher = new ParamFixerCaseACocher();
        return m_pFixerCaseACocher;
    }

    public iParameter getParamFIXER_COULEUR_FOND() {
        if (m_pFixerCouleurFond == null)
            m_pFixerCouleurFond = new ParamFixerCouleurFond();
        return m_pFixerCouleurFond;
    }

    public iParameter getParamFIXER_COULEUR_TEXTE() {
        if (m_pFixerCouleurTexte == null)
            m_pFixerCouleurTexte = new ParamFixerCouleurTexte();
        return m_pFixerCouleurTexte;
    }

    public iParameter getParamFIXER_DESCRIPTION() {
        if (m_pFixerDescription == null)
            m_pFixerDescription = new ParamFixerDescription();
        return m_pFixerDescription;
    }

    public iParameter getParamFIXER_DRAG_DROP() {
        if (m_pFixerDragDrop == null)
            m_pFixerDragDrop = new ParamFixerDragDrop();
        return m_pFixerDragDrop;
    }

    public iParameter getParamFIXER_EDITION() {
        if (m_pFixerEdition == null)
            m_pFixerEdition = new ParamFixerEdition();
        return m_pFixerEdition;
    }

    public iParameter getParamFIXER_IMAGE() {
        if (m_pFixerImage == null)
            m_pFixerImage = new ParamFixerImage();
        return m_pFixerImage;
    }

    public iParameter getParamFIXER_TEXTE() {
        if (m_pFixerTexte == null)
            m_pFixerTexte = new ParamFixerTexte();
        return m_pFixerTexte;
    }

    public iParameter getParamFIXER_VARIABLE_ASSOCIEE() {
        if (m_pFixerVariableAssociee == null)
            m_pFixerVariableAssociee = new ParamFixerVariableAssociee();
        return m_pFixerVariableAssociee;
    }

    public iParameter getParamPARCOURIR() {
        if (m_pParcourir == null)
            m_pParcourir = new ParamParcourir();
        return m_pParcourir;
    }

    public iParameter getParamRECUPERER_CASE_A_COCHER() {
        if (m_pRecupererCaseACocher == null)
            m_pRecupererCaseACocher = new ParamRecupererCaseACocher();
        return m_pRecupererCaseACocher;
    }

    public iParameter getParamRECUPERER_COULEUR_FOND() {
        if (m_pRecupererCouleurFond == null)
            m_pRecupererCouleurFond = new ParamRecupererCouleurFond();
        return m_pRecupererCouleurFond;
    }

    public iParameter getParamRECUPERER_COULEUR_TEXTE() {
        if (m_pRecupererCouleurTexte == null)
            m_pRecupererCouleurTexte = new ParamRecupererCouleurTexte();
        return m_pRecupererCouleurTexte;
    }

    public iParameter getParamRECUPERER_DESCRIPTION() {
        if (m_pRecupererDescription == null)
            m_pRecupererDescription = new ParamRecupererDescription();
        return m_pRecupererDescription;
    }

    public iParameter getParamRECUPERER_DRAG_DROP() {
        if (m_pRecupererDragDrop == null)
            m_pRecupererDragDrop = new ParamRecupererDragDrop();
        return m_pRecupererDragDrop;
    }

    public iParameter getParamRECUPERER_EDITION() {
        if (m_pRecupererEdition == null)
            m_pRecupererEdition = new ParamRecupererEdition();
        return m_pRecupererEdition;
    }

    public iParameter getParamRECUPERER_FILS() {
        if (m_pRecupererFils == null)
            m_pRecupererFils = new ParamRecupererFils();
        return m_pRecupererFils;
    }

    public iParameter getParamRECUPERER_IMAGE() {
        if (m_pRecupererImage == null)
            m_pRecupererImage = new ParamRecupererImage();
        return m_pRecupererImage;
    }

    public iParameter getParamRECUPERER_NB_FILS() {
        if (m_pRecupererNbFils == null)
            m_pRecupererNbFils = new ParamRecupererNbFils();
        return m_pRecupererNbFils;
    }

    public iParameter getParamRECUPERER_PARENT() {
        if (m_pRecupererParent == null)
            m_pRecupererParent = new ParamRecupererParent();
        return m_pRecupererParent;
    }

    public iParameter getParamRECUPERER_PRECEDANT() {
        if (m_pRecupererPrecedent == null)
            m_pRecupererPrecedent = new ParamRecupererPrecedent();
        return m_pRecupererPrecedent;
    }

    public iParameter getParamRECUPERER_PROFONDEUR() {
        if (m_pRecupererProfondeur == null)
            m_pRecupererProfondeur = new ParamRecupererProfondeur();
        return m_pRecupererProfondeur;
    }

    public iParameter getParamRECUPERER_SUIVANT() {
        if (m_pRecupererSuivant == null)
            m_pRecupererSuivant = new ParamRecupererSuivant();
        return m_pRecupererSuivant;
    }

    public iParameter getParamRECUPERER_TEXTE() {
        if (m_pRecupererTexte == null)
            m_pRecupererTexte = new ParamRecupererTexte();
        return m_pRecupererTexte;
    }
	
	
	public iParameter getParamRECUPERER_VARIABLE_ASSOCIEE()
	{
		if (m_pRecupererVariableAssociee == null)
			m_pRecupererVariableAssociee = new ParamRecupererVariableAssociee();
		return m_pRecupererVariableAssociee;
	}
	
	public iParameter getParamSUPPRIMER()
	{
		if (m_pSupprimer == null)
			m_pSupprimer = new ParamSupprimer();
		return m_pSupprimer;
	}
	
	public iParameter getParamTRIER()
	{
		if (m_pTrier == null)
			m_pTrier = new ParamTrier();
		return m_pTrier;
	}
	
	public void METTRE_FOCUS(iParameter Param) 
	{
		// Same effect as setFocusOnComponent; the parameter block carries nothing.
		m_ObjScroll.m_ObjArb.requestFocus();
	}
	
	public void AJOUTER(iParameter Param) 
	{
		DefaultMutableTreeNode NodeParent;
		
		// Return codes go to short position 8: -1 bad position, -2 unknown parent, -5 limits
		// exceeded, -6 variable and description types not matching, 1 success.
		int idParent = Param.getIntParam(1);
		short position = Param.getShortParam(2);
		HaString texte = (HaString)Param.getObjectParam(3);
		VisualVariant variable = (VisualVariant)Param.getObjectParam(4);
		VisualVariant idDesc = (VisualVariant)Param.getObjectParam(6);
		VisualVariant idElement = (VisualVariant)Param.getObjectParam(7);
			
		if(idParent == ITEM_RACINE && (position == POS_AVANT || position == POS_APRES))
		{
			Param.setShortParam((short)-1, 8);
			return;
		}
		
		// ITEM_AUCUN also gives -2, because its table entry has no node.
		if( (NodeParent = pv_IdElementPresent(idParent)) == null)
		{
			Param.setShortParam((short)-2, 8);
			return;
		}
		
		// Checks the tree-wide input settings the new node will copy. Controls 4, 5, 10 and 11
		// allow lengths up to 30000; controls 8 and 9 allow up to 15 digits and 9 decimals.
		// Example: control 8 with length 16 returns -5.
		switch(m_CtrlSaisie)
		{
			case 4: case 5: case 10: case 11:
				if(m_TypeAdeliaLg > 30000)
				{
					Param.setShortParam((short)-5, 8);
					return;
				}
				break;
			case 8:	case 9:
				if(m_TypeAdeliaLg > 15 || m_TypeAdeliaNbDec > 9)
				{
					Param.setShortParam((short)-5, 8);
					return;
				}
				break;
		}

		short idDescription;
		// A variable of type 13 needs a description variant of type 13 too, and the description
		// becomes 0. Any other variable needs a description of type 5, whose short value is
		// stored.
		if(variable.getAdeliaType() == 13)
		{
			if(idDesc.getAdeliaType() != 13)
			{
				Param.setShortParam((short)-6, 8);
				return;
			}
			else
				idDescription = 0;
		}
		else
		{
			if(idDesc.getAdeliaType() == 13 || idDesc.getAdeliaType() != 5)
			{
				Param.setShortParam((short)-6, 8);
				return;
			}
			else
				idDescription = idDesc.getShortValue();		
		}
			
		InfosNode infosNode = new InfosNode();
		
		infosNode.m_IdDescription = idDescription;
		infosNode.m_CouleurFond = null;
		infosNode.m_CouleurTexte = null;
		infosNode.m_CouleurFondSys = false;
		infosNode.m_CouleurTexteSys = false;
		infosNode.m_TrackSelect = false;

		// first image of the list when one exists, otherwise no image
		int i = m_TabListImg.size() > 0 ? 0 : -1;
		infosNode.m_IdImgSelect = i;
		infosNode.m_IdImgNonSelect = i;
		infosNode.m_IdImgExpand = i;
		infosNode.m_IdImgReduce = i;
		
		// Tree-wide defaults are copied into the node, so later property changes affect only nodes
		// added after them.
		infosNode.m_DragDrop = m_DragDrop;
		infosNode.m_EditItem = m_EditLabels;
		infosNode.m_CodeEdition = m_CodeEdition;
		infosNode.m_LgType = m_TypeAdeliaLg;
		infosNode.m_NbDecType = m_TypeAdeliaNbDec;
		infosNode.m_CtrlSaisie = m_CtrlSaisie;
		infosNode.m_MotEdition = m_MotEdition;
		
		infosNode.m_Texte = texte.toString();
		// A type-13 variable stores no value, so RECUPERER_VARIABLE_ASSOCIEE and
		// RECUPERER_DESCRIPTION report -3 for this node.
		if(variable.getAdeliaType() != 13)
			infosNode.m_VarAssociee = variable.getVisualValue();	
		else
			infosNode.m_VarAssociee = null;
	
		
		DefaultMutableTreeNode Node = new DefaultMutableTreeNode(infosNode);
		DefaultTreeModel model = (DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel();
		// POS_AVANT and POS_APRES insert into the reference node's parent, at its index or just
		// after. POS_DEBUT and POS_FIN insert into the reference node itself, first or last.
		switch(position)
		{
			case POS_AVANT:
				model.insertNodeInto(Node, (DefaultMutableTreeNode)NodeParent.getParent(), model.getIndexOfChild(NodeParent.getParent(), NodeParent));
				break;
			case POS_APRES:
				model.insertNodeInto(Node, (DefaultMutableTreeNode)NodeParent.getParent(), model.getIndexOfChild(NodeParent.getParent(), NodeParent)+1);
				break;
			case POS_DEBUT: 
				model.insertNodeInto(Node, NodeParent, 0); 
				// The hidden root stays collapsed while empty, so its first child makes it expand.
				// m_DeclEvtExpansion is cleared around that so the listener gets no Expansion
				// event, and the checkbox renderer is laid out again.
				if(idParent == ITEM_RACINE && NodeParent.getChildCount() == 1)
				{
					m_DeclEvtExpansion = false;
					m_ObjScroll.m_ObjArb.expandPath(new TreePath(NodeParent.getPath()));
					m_DeclEvtExpansion = true;
					if(m_Checkbox)
						((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
				}
				break;
			case POS_FIN: 
				model.insertNodeInto(Node, NodeParent, model.getChildCount(NodeParent));
				if(idParent == ITEM_RACINE && NodeParent.getChildCount() == 1)
				{
					m_DeclEvtExpansion = false;
					m_ObjScroll.m_ObjArb.expandPath(new TreePath(NodeParent.getPath()));
					m_DeclEvtExpansion = true;
					if(m_Checkbox)
						((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
				}
				break;
			// Any other position inserts nothing and returns -1 without registering an id.
			default: 
				infosNode.m_VarAssociee = null;
				infosNode = null; 
				Param.setShortParam((short)-1, 8);	
				return;
		}
		// The id is registered only after the insert, and written back only into an output variant
		// of type 6.
		Param.setShortParam((short)1, 8);
		int itemCree = pv_AjouterIdElement(Node);
		if(idElement.getAdeliaType() == 6)
			idElement.setIntegerValue(itemCree);
	}
	
	public void AJOUTER_IMAGE(iParameter Param)
	{
		// Only a variant of type 2 is read, its HaString value giving the image file name. With
		// another type nothing is added and the index of the current last image comes back, -1
		// when there is none, with code 1.
		VisualVariant variantImg = (VisualVariant)Param.getObjectParam(1);
		
		HaString nomFichier;
	    
		if(variantImg.getAdeliaType() == 2)
		{
			nomFichier = (HaString)variantImg.getObjectValue();
			ImageIcon img = VisualDIB.loadImageFile(nomFichier.toString());
		    // Code -2 at position 3 when the file cannot be loaded; nothing is added.
		    if(img == null)
		    {
		        Param.setShortParam((short)-2, 3);
		        return;
		    }
		    	
			ImageIcon stretchImg = pv_StretchImage(img);
			m_TabListImg.addElement(stretchImg);
			
		    // When the first image arrives while elements already exist, every element gets image
		    // 0 for all four states, as AJOUTER gives new nodes once an image exists. nodeChanged
		    // refreshes each of those rows.
		    if(m_TabListImg.size() == 1 && m_TabIdElements.size() > 2)
		    {
		    	Enumeration enumeration = m_TabIdElements.elements();
		    	// the first two entries are skipped
		    	enumeration.nextElement();
		    	enumeration.nextElement();
		    	while(enumeration.hasMoreElements())
		    	{
		    		InfosIdElement infos = (InfosIdElement)enumeration.nextElement();
		    		InfosNode node = (InfosNode)infos.m_Node.getUserObject();
		    		node.m_IdImgExpand = 0;
		    		node.m_IdImgNonSelect = 0;
		    		node.m_IdImgReduce = 0;
		    		node.m_IdImgSelect = 0;
		    		((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).nodeChanged(infos.m_Node);
		    	}
		    }
			if (img != stretchImg)
				img = null;
		}
		// The returned index is the new image's position in the list: 0 for the first image, 1 for
		// the second.
		Param.setIntParam(m_TabListImg.size()-1, 2);
		Param.setShortParam((short)1, 3);		
	}
	
	/**
	 * Keeps a deep copy in m_CopieNode, a static field shared by every Treeview, so a copy made in
	 * one tree can be pasted into another. Copying ITEM_RACINE copies all elements under a node
	 * without InfosNode, which COLLER pastes as separate children. Code -1 for an unknown id, -2
	 * when the tree shows no rows.
	 */
	public void COPIER(iParameter Param)
	{
		int IdElement = Param.getIntParam(1);
		DefaultMutableTreeNode 	Node;
		
		if( (Node = pv_IdElementPresent(IdElement)) == null)
		{
			Param.setShortParam((short)-1, 2);
			return;
		}	
		
		if(m_ObjScroll.m_ObjArb.getRowCount() == 0)
		{
			Param.setShortParam((short)-2, 2);
			return;
		}
		
		m_CopieNode = null;
		m_CopieNode = pv_CopierNode(Node);

		Param.setShortParam((short)1, 2);		
	}
	
	/**
	 * Copies first, then deletes the element together with its ids; cutting ITEM_RACINE clears
	 * every element and reloads the model. A later paste gives the nodes new ids, so ids the
	 * caller held for cut nodes no longer resolve.
	 */
	public void COUPER(iParameter Param)
	{
		int IdElement = Param.getIntParam(1);
		DefaultMutableTreeNode 	Node;
		
		if( (Node = pv_IdElementPresent(IdElement)) == null)
		{
			Param.setShortParam((short)-1, 2);
			return;
		}	
		
		if(m_ObjScroll.m_ObjArb.getRowCount() == 0)
		{
			Param.setShortParam((short)-2, 2);
			return;
		}
		
		m_CopieNode = null;
		m_CopieNode = pv_CopierNode(Node);
	
		if(Node.isRoot())
		{
			pv_SupprimerIdElement(Node);
			Node.removeAllChildren();
			((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).reload();
		}
		else
		{
			pv_SupprimerIdElement(Node);
			((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).removeNodeFromParent(Node);
		}
		
		Param.setShortParam((short)1, 2);
	}
	
	/**
	 * Return codes at short 3: -3 unknown reference id, -1 empty buffer, -2 position refused. The
	 * buffer stays filled after a paste.
	 */
	public void COLLER(iParameter Param)
	{
		int IdElement = Param.getIntParam(1);
		DefaultMutableTreeNode 	Node;
		short pos = Param.getShortParam(2);
		
		if((Node = pv_IdElementPresent(IdElement)) == null)
		{
			Param.setShortParam((short)-3, 3);
			return;
		}
		if(m_CopieNode == null)
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		if(IdElement == ITEM_RACINE && (pos == POS_AVANT || pos == POS_APRES))
		{
			Param.setShortParam((short)-2, 3);
			return;
		}
		
		DefaultTreeModel model = (DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel();
		Vector tabCopie = new Vector();
		int i;
		// Each paste inserts a fresh pv_CopierNode result, so the buffer node is never inserted
		// itself and can be pasted again. Positions outside 0–3 insert nothing and give -2.
		switch(pos)		{
			default:
				Param.setShortParam((short)-2, 3);
				return;
			case POS_AVANT: 
					if(m_CopieNode.getUserObject() != null)
					{
						DefaultMutableTreeNode nodeCopie = pv_CopierNode(m_CopieNode);
						tabCopie.addElement(nodeCopie);
						model.insertNodeInto(nodeCopie, (DefaultMutableTreeNode)Node.getParent(), model.getIndexOfChild(Node.getParent(), Node));
					}else
					{
						// Each copy goes in at the reference node's current index and pushes the
						// reference node right, so buffer children keep their order ahead of it.
						// Example: buffer children X and Y pasted before N give X, Y, N.
						for(i = 0; i < m_CopieNode.getChildCount(); i++)
						{
							DefaultMutableTreeNode nodeCopie = pv_CopierNode((DefaultMutableTreeNode)m_CopieNode.getChildAt(i));
							tabCopie.addElement(nodeCopie);
							model.insertNodeInto(nodeCopie, (DefaultMutableTreeNode)Node.getParent(), model.getIndexOfChild(Node.getParent(), Node));
						}
					}
					break;
			case POS_APRES: 
					if(m_CopieNode.getUserObject() != null)
					{
						DefaultMutableTreeNode nodeCopie = pv_CopierNode(m_CopieNode);
						tabCopie.addElement(nodeCopie);
						model.insertNodeInto(nodeCopie, (DefaultMutableTreeNode)Node.getParent(), model.getIndexOfChild(Node.getParent(), Node) + 1);
					}else
					{
						// Going backwards while always inserting just after the reference node
						// keeps the order: Y goes in first, then X between N and Y, giving N, X,
						// Y.
						for(i = m_CopieNode.getChildCount()-1; i >= 0; i--)
						{
							DefaultMutableTreeNode nodeCopie = pv_CopierNode((DefaultMutableTreeNode)m_CopieNode.getChildAt(i));
							tabCopie.addElement(nodeCopie);
							model.insertNodeInto(nodeCopie, (DefaultMutableTreeNode)Node.getParent(), model.getIndexOfChild(Node.getParent(), Node) + 1);
						}
					}
					break;
			case POS_DEBUT: 
				if(m_CopieNode.getUserObject() != null)
				{
					DefaultMutableTreeNode nodeCopie = pv_CopierNode(m_CopieNode);
					tabCopie.addElement(nodeCopie);
					model.insertNodeInto(nodeCopie, Node, 0); 
					if(IdElement == ITEM_RACINE && Node.getChildCount() == 1)
					{
						m_DeclEvtExpansion = false;
						m_ObjScroll.m_ObjArb.expandPath(new TreePath(Node.getPath()));
						m_DeclEvtExpansion = true;
						if(m_Checkbox)
							((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
					}
				}else
				{	
					// Backwards iteration with insertion at index 0 keeps the buffer order at the
					// front of the children. The root expansion check runs after each insert.
					for(i = m_CopieNode.getChildCount()-1; i >= 0; i--)
					{
						DefaultMutableTreeNode nodeCopie = pv_CopierNode((DefaultMutableTreeNode)m_CopieNode.getChildAt(i));
						tabCopie.addElement(nodeCopie);
						model.insertNodeInto(nodeCopie, Node, 0); 
						if(IdElement == ITEM_RACINE && Node.getChildCount() == 1)
						{
							m_DeclEvtExpansion = false;
							m_ObjScroll.m_ObjArb.expandPath(new TreePath(Node.getPath()));
							m_DeclEvtExpansion = true;
							if(m_Checkbox)
								((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
						}
					}
				}
				break;
			case POS_FIN: 
				if(m_CopieNode.getUserObject() != null)
				{
					DefaultMutableTreeNode nodeCopie = pv_CopierNode(m_CopieNode);
					tabCopie.addElement(nodeCopie);
					model.insertNodeInto(nodeCopie, Node, model.getChildCount(Node));
					if(IdElement == ITEM_RACINE && Node.getChildCount() == 1)
					{
						m_DeclEvtExpansion = false;
						m_ObjScroll.m_ObjArb.expandPath(new TreePath(Node.getPath()));
						m_DeclEvtExpansion = true;
						if(m_Checkbox)
							((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
					}
				}else
				{
					// Forward iteration with appending keeps the buffer order at the end of the
					// children.
					for(i = 0; i < m_CopieNode.getChildCount(); i++)
					{
						DefaultMutableTreeNode nodeCopie = pv_CopierNode((DefaultMutableTreeNode)m_CopieNode.getChildAt(i));
						tabCopie.addElement(nodeCopie);
						model.insertNodeInto(nodeCopie, Node, model.getChildCount(Node));
						if(IdElement == ITEM_RACINE && Node.getChildCount() == 1)
						{
							m_DeclEvtExpansion = false;
							m_ObjScroll.m_ObjArb.expandPath(new TreePath(Node.getPath()));
							m_DeclEvtExpansion = true;
							if(m_Checkbox)
								((RendererCheckCellTree)m_ObjScroll.m_ObjArb.getCellRenderer()).doLayout();	
						}
					}
				}
				break;
		}
		
		// Every pasted node, walked in preorder, gets a new id, each parent before its children.
		for(i = 0; i < tabCopie.size(); i++)
		{
			for(Enumeration enumeration = ((DefaultMutableTreeNode)tabCopie.elementAt(i)).preorderEnumeration();enumeration.hasMoreElements();)
			{
				DefaultMutableTreeNode nodeTmp = (DefaultMutableTreeNode)enumeration.nextElement();
				pv_AjouterIdElement(nodeTmp);
			}
		}
		Param.setShortParam((short)1, 3);
	}
	
	/**
	 * Return codes at short 4: -1 unknown descendant id, -2 unknown ancestor id. ITEM_RACINE
	 * counts as ancestor of every element; otherwise isNodeDescendant decides, and it also answers
	 * true when both ids name the same node.
	 */
	public void EST_DESCENDANT(iParameter Param)
	{
		int idPere = Param.getIntParam(1);
		int idFils = Param.getIntParam(2);
		DefaultMutableTreeNode nodeFils;
		DefaultMutableTreeNode nodePere;
		if((nodeFils = pv_IdElementPresent(idFils)) == null)
		{
			Param.setShortParam((short)-1, 4);
			return;
		}
		if((nodePere = pv_IdElementPresent(idPere)) == null)
		{
			Param.setShortParam((short)-2, 4);
			return;
		}
		if(idPere == ITEM_RACINE)
		{
			Param.setBoolParam(true, 3);
			Param.setShortParam((short)1, 4);
			return;
		}
		Param.setBoolParam(nodePere.isNodeDescendant(nodeFils), 3);
		Param.setShortParam((short)1, 4);
	}
	
	/**
	 * Leaves are refused with -1, like unknown ids. The matching event flag is cleared around the
	 * call, so the listener hears nothing of this programmatic expansion or collapse.
	 */
	public void EXPANSER(iParameter Param)
	{
		DefaultMutableTreeNode Node;
		
		int idElement = Param.getIntParam(1);
		boolean expansion = Param.getBoolParam(2);
		if((Node = pv_IdElementPresent(idElement)) == null)
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		if(Node.isLeaf())
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		TreePath path = new TreePath(Node.getPath());
		if(expansion)
		{	
			m_DeclEvtExpansion = false;
			m_ObjScroll.m_ObjArb.expandPath(path);
			m_DeclEvtExpansion = true;
		}else
		{
			m_DeclEvtReduction = false;
			m_ObjScroll.m_ObjArb.collapsePath(path);
			m_DeclEvtReduction = true;
		}
		
		path = null;
		Param.setShortParam((short)1, 3);
	}
	
	/**
	 * Codes: -1 for an unknown id or the root, -3 when checkbox mode is off. The row is refreshed
	 * only on a real change, and no Coche or Decoche event is raised, unlike a click.
	 */
	public void FIXER_CASE_A_COCHER(iParameter Param)
	{
		DefaultMutableTreeNode Node;
		
		int idElement = Param.getIntParam(1);
		boolean isEnabled = Param.getBoolParam(2);
		if((Node = pv_IdElementPresent(idElement)) == null)
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		if(idElement == ITEM_RACINE)
		{
			Param.setShortParam((short)-1, 3);
			return;
		}
		if(!m_Checkbox)
		{
			Param.setShortParam((short)-3, 3);
			return;
		}
		
		InfosNode infosNode = (InfosNode)Node.getUserObject();
		if(infosNode.m_isChecked != isEnabled)
		{
			infosNode.m_isChecked = isEnabled;
			((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).nodeChanged(Node);		
		}
		
		Param.setShortParam((short)1, 3);
	}

	/**
	 * Fixer une couleur de fond.
	 * @param Param	 1:Identifiant de l'élément, 2:Code couleur, 3:Code retour
	 */
	public void FIXER_COULEUR_FOND(iParameter Param) {
		// Code -1 at position 3 for an unknown id or the root. RGB_COLSYSTEM stores the current
		// look-and-feel background and marks it as system, so RECUPERER_COULEUR_FOND returns the
		// code rather than a converted colour. nodeChanged repaints the row.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1), CouleurFond = Param.getIntParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		if (CouleurFond != VisualColor.RGB_COLSYSTEM) {
			ObjInfo.m_CouleurFond = VisualColor.convertVisualColorToColor(CouleurFond);
			ObjInfo.m_CouleurFondSys = false;
		}
		else {
			ObjInfo.m_CouleurFond = UIManager.getColor("Tree.background");
			ObjInfo.m_CouleurFondSys = true;
		}
		
		((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).nodeChanged(ObjNode);

		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Fixer une couleur de texte.
	 * @param Param	 1:Identifiant de l'élément, 2:Code couleur, 3:Code retour
	 */
	public void FIXER_COULEUR_TEXTE(iParameter Param) {
		// Same rules for the text colour, using the Tree.textForeground key; the renderer applies
		// it to unselected rows only.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1), CouleurTexte = Param.getIntParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		if (CouleurTexte != VisualColor.RGB_COLSYSTEM) {
			ObjInfo.m_CouleurTexte = VisualColor.convertVisualColorToColor(CouleurTexte);
			ObjInfo.m_CouleurTexteSys = false;
		}
		else {
			ObjInfo.m_CouleurTexte = UIManager.getColor("Tree.textForeground");
			ObjInfo.m_CouleurTexteSys = true;
		}
		((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).nodeChanged(ObjNode);
	
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Fixer une description
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de la description, 3:Code retour
	 */
	public void FIXER_DESCRIPTION(iParameter Param) {
		// Stores the short at position 2 as given. RECUPERER_DESCRIPTION only returns it while the
		// node has an associated value.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		short IdDesc = Param.getShortParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		ObjInfo.m_IdDescription = IdDesc;
		
		Param.setShortParam((short) 1, 3);
		return;
	}
		
	/**
	 * Fixer état drag'n'drop
	 * @param Param	1:Identifiant de l'élément, 2:Activation du drag'n'drop, 3:Code retour
	 */
	public void FIXER_DRAG_DROP(iParameter Param) {
		// dragGestureRecognized reads the flag when the next drag starts; a drag already running
		// is not affected.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		boolean DragDrop = Param.getBoolParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		ObjInfo.m_DragDrop = DragDrop;
		
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Fixer état d'édition
	 * @param Param	1:Identifiant de l'élément, 2:Activation de l'édition, 3:Code retour
	 */
	public void FIXER_EDITION(iParameter Param) {
		// EditorCellTree.isCellEditable reads the flag at the next edit attempt; an edit already
		// open is not stopped.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		boolean Edition = Param.getBoolParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		ObjInfo.m_EditItem = Edition;
		
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Fixer une image.
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de l'image, 3:Etat de l'image, 4:Code retour
	 */
	public void FIXER_IMAGE(iParameter Param) {
		// Codes at 4: -1 for an image index outside 0 to size-1, -2 for an unknown id or the root,
		// -4 for an unknown state. Example: with three images, index 3 gives -1. ETAT_IMG_TOUS
		// sets all four slots.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		int IdImg = Param.getIntParam(2);
		short Etat = Param.getShortParam(3);
		
		//RG Vérifier IdImg
		if (IdImg < 0 || IdImg >= this.m_TabListImg.size()) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -2, 4);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -2, 4);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		// Success is written first and replaced by -4 for an unknown state, in which case no slot
		// changes.
		Param.setShortParam((short) 1, 4);
		switch (Etat) {
			case 0:
				ObjInfo.m_IdImgSelect = IdImg;
				break;
			case 1:
				ObjInfo.m_IdImgNonSelect = IdImg;
				break;
				case 2:
					ObjInfo.m_IdImgExpand = IdImg;
					break;
			case 3:
				ObjInfo.m_IdImgReduce = IdImg;
				break;
			case 4://Etat : toutes les images
				ObjInfo.m_IdImgSelect = IdImg;
				ObjInfo.m_IdImgNonSelect = IdImg;
				ObjInfo.m_IdImgExpand = IdImg;
				ObjInfo.m_IdImgReduce = IdImg;
				break;
			default://Etat : inconnu
				Param.setShortParam((short) -4, 4);
				return;
		}
		((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).nodeChanged(ObjNode);
		return;
	}
	
	/**
	 * Fixer le texte a afficher en mode non édition.
	 * @param Param	1:Identifiant de l'élément, 2:Texte, 3:Code retour
	 */
	public void FIXER_TEXTE(iParameter Param) {
		// nodeChanged makes the tree repaint and re-measure the row for the new label.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		HaString Texte = (HaString) Param.getObjectParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		ObjInfo.m_Texte = Texte.toString();
		Param.setShortParam((short) 1, 3);
		((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).nodeChanged(ObjNode);
		return;
	}
	/**
	 * Fixer une variable associée
	 * @param Param	1:Identifiant de l'élément, 2:Variable associée, 4:Code retour
	 */
	public void FIXER_VARIABLE_ASSOCIEE(iParameter Param) {
		// Code -4 refuses a type-13 variant. Otherwise the value from getVisualValue replaces the
		// stored one, and the description id stays as it was.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1), NbItem = 0;
		VisualVariant VarVar = (VisualVariant) Param.getObjectParam(2);
		
		//RG Vérifier IdElement
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		//RG Vérifier le type de la variable
		if (VarVar.getAdeliaType() == 13) {
			Param.setShortParam((short) -4, 4);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		ObjInfo.m_VarAssociee = VarVar.getVisualValue();
		Param.setShortParam((short) 1, 4);
		return;
	}
	/**
	 * Parcourir les elements du treeview
	 * @param Param	1:Identifiant du départ, 2:Type de parcours, 3:Tableau des éléments parcourus, 4:Code retour
	 */
	public void PARCOURIR(iParameter Param) {
		// Codes at 4: -1 for an unknown id, -2 when the array is not of type 6 or is too short.
		DefaultMutableTreeNode ObjNode = null;
		Enumeration EnumNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1), NbItem = 0;
		short TypeParcours = Param.getShortParam(2);
		VisualVariant VarTab = (VisualVariant) Param.getObjectParam(3);
		int[] TabId = (int[]) VarTab.getObjectValue();
		//RG Vérifier IdElement
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		//RG Compter les éléments
		//getChildCount() ne compte que les fils directs
		EnumNode = ObjNode.postorderEnumeration();
		// The count covers the start node and all its descendants. The hidden root is counted but
		// never written, so starting from ITEM_RACINE with 5 elements needs an array of at least 6
		// ints. Slots past the written ids keep their contents.
		while (EnumNode.hasMoreElements()) {
			NbItem++;
			EnumNode.nextElement();
		}
		
		//RG Vérifier le tableau
		if (VarTab.getAdeliaType() != 6 || TabId.length < NbItem) {
			Param.setShortParam((short) -2, 4);
			return;
		}
		
		//Parcours
		final int IndexDepart=0;
		// Filling always starts at index 0 of the caller's array.
		this.pv_Parcourir(ObjNode, TabId, TypeParcours, IndexDepart);
		
		
		Param.setShortParam((short) 1, 4);
		return;
	}
	/**
	 * Récuperer un état à cocher. Code retour -3 si ce n'est pas une case à cocher.
	 * @param Param	 1:Identifiant de l'élément, 2:Etat à cocher, 3:Code retour
	 */
	public void RECUPERER_CASE_A_COCHER(iParameter Param) {
		// Codes: -1 for an unknown id or the root, -3 when checkbox mode is off.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (!this.m_Checkbox) {
			Param.setShortParam((short) -3, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		Param.setBoolParam(ObjInfo.m_isChecked, 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer la couleur de fond.
	 * @param Param	 1:Identifiant de l'élément, 2:Couleur de fond, 3:Code retour
	 */
	public void RECUPERER_COULEUR_FOND(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		// A node without its own colour reports the tree-wide code, and a system colour reports
		// RGB_COLSYSTEM. Otherwise the stored Color is converted back to a code.
		if (ObjInfo.m_CouleurFond == null) {
			Param.setIntParam(this.m_CouleurFond, 2);
		}
		else if (ObjInfo.m_CouleurFond != null) {
			
			if (!ObjInfo.m_CouleurFondSys) {
				Param.setIntParam(VisualColor.convertColorToVisualColor(ObjInfo.m_CouleurFond), 2);
			}
			else {
				Param.setIntParam(VisualColor.RGB_COLSYSTEM, 2);
			}
			
		}
		else {
			Param.setIntParam(this.m_CouleurFond, 2);
		}
		
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer la couleur du texte
	 * @param Param	 1:Identifiant de l'élément, 2:Couleur de texte, 3:Code retour
	 */
	public void RECUPERER_COULEUR_TEXTE(iParameter Param) {
		// Same resolution as RECUPERER_COULEUR_FOND, for the text colour.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		if (ObjInfo.m_CouleurTexte == null) {
			Param.setIntParam(this.m_CouleurTexte, 2);
		}
		else if (ObjInfo.m_CouleurTexte != null) {
			if (!ObjInfo.m_CouleurTexteSys) {
				Param.setIntParam(VisualColor.convertColorToVisualColor(ObjInfo.m_CouleurTexte), 2);
			}
			else {
				Param.setIntParam(VisualColor.RGB_COLSYSTEM, 2);
			}
		}
		else {
			Param.setIntParam(this.m_CouleurTexte, 2);
		}
		
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récuperer l'identifiant de la description
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de la description, 3:Code retour
	 */
	public void RECUPERER_DESCRIPTION(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		//RG Vérifier IdElement
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		// Code -3 when the node has no associated value, as after a type-13 variable was given to
		// AJOUTER; the description is only reported alongside a stored value.
		if (ObjInfo.m_VarAssociee == null) {
			Param.setShortParam((short) -3, 3);
			return;
		}
		Param.setShortParam(ObjInfo.m_IdDescription, 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
		
	/**
	 * Récuperer état drag'n'drop
	 * @param Param	1:Identifiant de l'élément, 2:Activation du drag'n'drop, 3:Code retour
	 */
	public void RECUPERER_DRAG_DROP(iParameter Param) {
		// Returns the node's own drag flag, not the tree-wide ID_DRAG_DROP.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		Param.setBoolParam(ObjInfo.m_DragDrop, 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récuperer état d'édition
	 * @param Param	1:Identifiant de l'élément, 2:Activation de l'édition, 3:Code retour
	 */
	public void RECUPERER_EDITION(iParameter Param) {
		// Returns the node's own edit flag, not the tree-wide ID_EDIT_LABELS.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		Param.setBoolParam(ObjInfo.m_EditItem, 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récuperer élément fils.
	 * @param Param	 1:Identifiant de l'élément, 2:Extraction premier ou dernier élément, 3:Id de l'élément fils, 4:Code retour
	 */
	public void RECUPERER_FILS(iParameter Param) {
		// Also works from ITEM_RACINE, giving the first or last top-level element.
		DefaultMutableTreeNode ObjNode = null,
		                       ObjNodeFils = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		boolean Premier = Param.getBoolParam(2);
		
		//RG vérifier IdElement
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		
		//RG Si pas de fils et élément existe
		if (ObjNode.isLeaf()) {
			// A node without children, including an empty root, returns ITEM_AUCUN with code 1
			// rather than an error.
			Param.setIntParam(ITEM_AUCUN, 3);
			Param.setShortParam((short) 1, 4);
			return;
		}
		
		if (Premier) {
			ObjNodeFils = (DefaultMutableTreeNode) ObjNode.getFirstChild();
		}
		else {
			ObjNodeFils = (DefaultMutableTreeNode) ObjNode.getLastChild();
		}
		
		Param.setIntParam(this.pv_RechercherIdElement(ObjNodeFils), 3);
		Param.setShortParam((short) 1, 4);
		return;
	}
	
	/**
	 * Récuperer une image
	 * @param Param	1:Identifiant de l'élément, 2:Etat de l'image 3:Id de l'image, 4:Code retour
	 */
	public void RECUPERER_IMAGE(iParameter Param) {
		// Codes at 4: -1 for an unknown id or the root, -3 for an unknown state; state 4 is not
		// accepted here.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		short Etat = Param.getShortParam(2);

		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		//RG Sélection de l'état
		switch (Etat) {
			case 0:
				// An unset image (-1) is reported as 0, the same value as the first image.
				Param.setIntParam((ObjInfo.m_IdImgSelect == -1) ? 0 : ObjInfo.m_IdImgSelect, 3);
				break;
			case 1:
				Param.setIntParam((ObjInfo.m_IdImgNonSelect == -1) ? 0 : ObjInfo.m_IdImgNonSelect, 3);
				break;
			case 2:
				Param.setIntParam((ObjInfo.m_IdImgExpand == -1) ? 0 : ObjInfo.m_IdImgExpand, 3);
				break;
			case 3:
				Param.setIntParam((ObjInfo.m_IdImgReduce == -1) ? 0 : ObjInfo.m_IdImgReduce, 3);
				break;
			default://Etat : inconnu
				Param.setShortParam((short) -3, 4);
				return;
		}
		Param.setShortParam((short) 1, 4);
		return;
	}
	/**
	 * Récupérer le nombre de fils
	 * @param Param	 1:Identifiant de l'élément, 2:Nombre de fils, 3:Code retour
	 */
	public void RECUPERER_NB_FILS(iParameter Param) {
		// Counts direct children only; ITEM_RACINE gives the number of top-level elements. The
		// count is cast to short, so more than 32767 children would wrap to a negative value.
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		Param.setShortParam((short) ObjNode.getChildCount(), 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer l'identifiant du parent.
	 * @param Param	 1:Identifiant de l'élément, 2:Identifiant du parent, 3:Code retour
	 */
	public void RECUPERER_PARENT(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null, ObjNodeParent = null;

		// Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		// Parent
		ObjNodeParent = (DefaultMutableTreeNode) ObjNode.getParent();
		// A top-level element reports ITEM_RACINE as its parent.
		if (ObjNodeParent.isRoot()) {
			Param.setIntParam(ITEM_RACINE, 2);
		}
		else {
			Param.setIntParam(pv_RechercherIdElement(ObjNodeParent), 2);
		}
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer l'identifiant de l'élément précédant.
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de l'élément précédant, 3:Code retour
	 */
	public void RECUPERER_PRECEDANT(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null,
		                       ObjNodePrec = null;

		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		// Préc
		ObjNodePrec = ObjNode.getPreviousSibling();
		// The first child has no previous sibling; the null maps to ITEM_AUCUN, still with code 1.
		Param.setIntParam(pv_RechercherIdElement(ObjNodePrec), 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer l'identifiant de l'élément suivant.
	 * @param Param	1:Identifiant de l'élément, 2:Identifiant de l'élément suivant, 3:Code retour
	 */
	public void RECUPERER_SUIVANT(iParameter Param) {

		DefaultMutableTreeNode ObjNode = null,
		                       ObjNodeSuiv = null;

		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		// Suivant
		ObjNodeSuiv = ObjNode.getNextSibling();
		// Likewise, the last child's missing next sibling is reported as ITEM_AUCUN with code 1.
		Param.setIntParam(pv_RechercherIdElement(ObjNodeSuiv), 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer la profondeur
	 * @param Param	1:Identifiant de l'élément, 2:Profondeur, 3:Code retour
	 */
	public void RECUPERER_PROFONDEUR(iParameter Param) {
		// getDepth is the height of the subtree under the node, 0 for a leaf, not the distance
		// from the root. Example: an element whose child has a child of its own gives 2.
		// ITEM_RACINE is accepted here.
		DefaultMutableTreeNode ObjNode = null;

		//Paramètres
		int IdElement = Param.getIntParam(1);
		
		//RG Vérifier élément
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
				
		//RG profondeur
		Param.setShortParam((short) ObjNode.getDepth(), 2);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récupérer le texte d'un élément.
	 * @param Param	1:Identifiant de l'élément, 2:Texte, 3:Code retour
	 */
	public void RECUPERER_TEXTE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		HaString Texte = (HaString) Param.getObjectParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		// The caller's HaString receives the label at its own length.
		Texte.set(ObjInfo.m_Texte, Texte.getAdelLength());
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Récuperer la variable associée
	 * @param Param	1:Identifiant de l'élément, 2:Variable associée, 3: Code retour
	 */
	public void RECUPERER_VARIABLE_ASSOCIEE(iParameter Param) {
		DefaultMutableTreeNode ObjNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		VisualVariant VarVar = (VisualVariant) Param.getObjectParam(2);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		if (IdElement == ITEM_RACINE) {
			Param.setShortParam((short) -1, 3);
			return;
		}
		
		InfosNode ObjInfo = (InfosNode) ObjNode.getUserObject();
		
		if (ObjInfo.m_VarAssociee == null) {
			Param.setShortParam((short) -3, 3);
			return;
		}
		// The stored value is written into the caller's variant; code -3 when the node has none.
		VarVar.setVisualValue(ObjInfo.m_VarAssociee);
		Param.setShortParam((short) 1, 3);
		return;
	}
	/**
	 * Supprimer un élément et ses fils. Code retour -1 si l'élément n'existe pas.
	 * @param Param	 1:Identifiant de l'élément, 2:Code retour
	 */
	public void SUPPRIMER(iParameter Param) {
		// ITEM_AUCUN and unknown ids give -1. Deleted ids are never handed out again, because ids
		// come from a rising counter.
		DefaultMutableTreeNode ObjNode = null;
		
		//RG Paramètres
		int IdElement = Param.getIntParam(1);
		
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 2);
			return;
		}
		
		//Supprimer tous les fils, on remet à jour le treeview
		if (ObjNode.isRoot()) {
			//RG si supression racine, on supprime tout l'arbre
			this.pv_SupprimerIdElement(ObjNode);
			// Deleting ITEM_RACINE keeps the root node and its id but drops every element; reload
			// makes the view forget the old rows.
			ObjNode.removeAllChildren();
			((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).reload();
		}
		else {
			//RG Supprimer élément + fils et mise à jour TreeView
			this.pv_SupprimerIdElement(ObjNode);
			((DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel()).removeNodeFromParent(
					ObjNode);
		}
		Param.setShortParam((short) 1, 2);
		return;
	}
	/**
	 * Tri des fils d'un élément. En tri récursif, les sous fils sont également triés.
	 * @param Param	1:Identifiant de départ, 2:Tri ascendant, 3:Tri récursif, 4:Code retour
	 */
	public void TRIER(iParameter Param) {
		// Code -1 at 4 for an unknown id. An empty tree returns 1 without sorting. Ids and node
		// data stay as they are; only sibling order changes.
		DefaultMutableTreeNode ObjNode = null,
		                       ObjNodeTmp = null;
		Enumeration EnumNode = null;
		
		//Paramètres
		int IdElement = Param.getIntParam(1);
		boolean Ascendant = Param.getBoolParam(2);
		boolean Recursif = Param.getBoolParam(3);
		
		DefaultTreeModel ObjTreeModel = (DefaultTreeModel) this.m_ObjScroll.m_ObjArb.getModel();
		if ((ObjNode = pv_IdElementPresent(IdElement)) == null) {
			Param.setShortParam((short) -1, 4);
			return;
		}
		
		//Rien à trier si aucun élément
		if (this.m_ObjScroll.m_ObjArb.getRowCount() == 0) {
			Param.setShortParam((short) 1, 4);
			return;
		}
		
		
		if (Recursif) {
			//Trier les enfants  par récursivité
			EnumNode = ObjNode.preorderEnumeration();
			while (EnumNode.hasMoreElements()) {
				ObjNodeTmp = (DefaultMutableTreeNode) EnumNode.nextElement();
				// Recursive mode sorts every node of the subtree in preorder, each followed by
				// nodeStructureChanged on that node so the view rebuilds that part.
				pv_TrierNode(ObjNodeTmp, Ascendant);
				//prévenir d'autres objets graphiques 
				ObjTreeModel.nodeStructureChanged(ObjNodeTmp);
			}
			EnumNode = null;
		}
		else {
			//Trier les enfants sans récursivité
			pv_TrierNode(ObjNode, Ascendant);
			// Only the start node's children move, so the model is told about that one node's
			// structure.
			ObjTreeModel.nodeStructureChanged(ObjNode);
		}
		Param.setShortParam((short) 1, 4);
		return;
	}
	
}
