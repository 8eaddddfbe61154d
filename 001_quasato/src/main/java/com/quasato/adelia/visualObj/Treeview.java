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
	 * Attributes continue the property numbering at 19 instead of restarting at 1, so properties
	 * and attributes share one id range from 1 to 28; inserting a value means renumbering
	 * everything after it together with the descriptor mapping.
	 */
	private static final short ID_COULEUR_FOND						= 20;
	private static final short ID_POLICE							= 21;
	private static final short ID_ITEM_SELECT						= 22;

	private static final short ID_CTRL_SAISIE						= 23;
	private static final short ID_LG_TYPE							= 24;
	private static final short ID_NB_DEC_TYPE						= 25;

	private static final short ID_PREMIER_VISIBLE					= 26;
	private static final short ID_ITEM_ACTION						= 27;
	private static final short ID_ACTION_DRAG_DROP					= 28;

	// Evenements.
	private static final short EVT_TRV_BTN_DROIT_CLIC_HAUT			= 8;
	private static final short EVT_TRV_GAIN_FOCUS					= 14;
	private static final short EVT_TRV_PERTE_FOCUS					= 15;
	private static final short EVT_TRV_EXPANSION					= 16;
	private static final short EVT_TRV_REDUCTION					= 17;
	private static final short EVT_TRV_SELECTION					= 18;
	private static final short EVT_TRV_FIN_EDIT						= 19;

	private static final short EVT_TRV_COCHER						= 20;
	private static final short EVT_TRV_DECOCHER						= 21;
	private static final short EVT_TRV_DEBUT_DRAG					= 22;
	private static final short EVT_TRV_FIN_DRAG						= 23;
	private static final short EVT_TRV_DEPLACER_DRAG				= 24;
	private static final short EVT_TRV_MENU_CONTEXT					= 25;

	// Valeurs.
	private static final int ITEM_RACINE							= -1;
	private static final int ITEM_AUCUN								= -2;

	/**
	 * Insertion positions relative to a sibling (before, after) or to the parent's children
	 * (start, end).
	 */
	private static final short POS_AVANT							= 0;
	private static final short POS_APRES							= 1;
	private static final short POS_DEBUT							= 2;
	private static final short POS_FIN								= 3;

	/**
	 * Image states 0 to 3 each name one state of an element; ETAT_IMG_TOUS is a separate value.
	 */
	private static final short ETAT_IMG_SELECT						= 0;
	private static final short ETAT_IMG_NON_SELECT					= 1;
	private static final short ETAT_IMG_EXPAND						= 2;
	private static final short ETAT_IMG_REDUCE						= 3;
	/**
	 * Follows the four single states as a fifth value rather than being a combination of them.
	 */
	private static final short ETAT_IMG_TOUS						= 4;

	/**
	 * Traversal orders for PARCOURIR, numbered 0 to 2.
	 */
	private static final short PARCOURS_PREFIXE						= 0;
	private static final short PARCOURS_POSTFIXE					= 1;
	private static final short PARCOURS_INFIXE						= 2;

	private static final int DIM_IMAGE								= 16;

	// Types de controleur.
	private static final short ITEM_CTRL_DATE_STANDARD				= 0;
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
	private static final int VAL_INI_ORDONNEE						= 0;
	/**
	 * Default size is 120 wide by 100 high, placed at 0,0.
	 */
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
	private static final String VAL_INI_POLICE 						= "MS Sans Serif"; //$NON-NLS-1$
	private static final int VAL_INI_TAILLE							= 8;
	/**
	 * Style and size go with VAL_INI_POLICE to form the initial font.
	 */
	private static final short VAL_INI_STYLE_POLICE 				= 1;
	/**
	 * Text and background share the same initial value.
	 */
	private static final int VAL_INI_COULEUR_TEXTE	 				= 0x0F000000;
	private static final int VAL_INI_COULEUR_FOND 					= 0x0F000000;

	private static final String VAL_INI_MOT_EDITION					= ""; //$NON-NLS-1$
	/**
	 * Equals ITEM_CTRL_AUCUN (3); change both together or the initial control stops meaning none.
	 */
	private static final short VAL_INI_CONTROLE_SAISIE				= 3;	// Aucun.

	private static final short VAL_INI_CODE_EDITION					= 0;	// Original.

	private static final short VAL_INI_LONGUEUR_TYPE				= 15;
	private static final short VAL_INI_NB_DEC_TYPE					= 0;

	private static final boolean VAL_INI_ACTION_DRAG_DROP			= true;		// Permettre le drag'n drop intreno du composant

	// Nombre maxi de valeurs dans les tableaux contenant les identifiants d'evenement
	// pour chaque type de controleur.
	private static final int MAX_SIZE_TAB_ID_EVT					= 16;

	// Parametres des methodes
	private static final String METHOD_NAME_METTRE_FOCUS				= "METTRE_FOCUS"; //$NON-NLS-1$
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
	 * Parameters of AJOUTER are addressed by position in the call: 1 parent id, 2 position, 3
	 * text, 4 to 6 variants describing the element, 7 the output element id, 8 the return code.
	 * Each setter handles only the positions whose type it carries and ignores the rest.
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

		public void setIntParam(int Value, int PosParam)
		{
			switch (PosParam)
			{
				// Default is placed before case 1 and falls through into it, so an int given at
				// any position, not only 1, lands in m_IdParent; the parent id is the only int
				// parameter of AJOUTER.
				default:
				case 1:
					m_IdParent = Value;
					break;
			}
		}

		/**
		 * The return code sits at 8, after the output id at 7, so positions 3 to 7 never reach
		 * this setter.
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
		 * The casts throw ClassCastException if a position gets an object of another type; a null
		 * value passes the cast and is stored as null.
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
		 * PosParam is ignored: every int read returns m_IdParent, matching the setter that stores
		 * every int there.
		 */
		public int getIntParam(int PosParam)
		{
			return m_IdParent;
		}

		/**
		 * Unknown positions return 0, which cannot be told apart from a stored 0.
		 */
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

		/**
		 * Unknown positions return null, the same as a position that was never set.
		 */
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
	 * Each type occurs only once in AJOUTER_IMAGE, so every accessor ignores PosParam; m_IdImage
	 * is written back as the output id.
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
	 * Only one int and one short here, so PosParam is ignored throughout; the same holds for
	 * ParamCouper.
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
	 * Both the position (2) and the return code (3) are shorts, so the short accessors must switch
	 * on PosParam, while the single int (the parent id) ignores it.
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
	 * EST_DESCENDANT takes two ints, 1 for the parent and 2 for the child; m_Res is the boolean
	 * result and m_CodeRet the return code.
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

		/**
		 * Any position other than 1 or 2 is ignored, leaving both ids unchanged.
		 */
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
	 * m_Action is the single boolean and m_IdElement the single int, so no accessor needs the
	 * position.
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
	 * Element id and color are both ints, so positions 1 and 2 must stay in this order; the return
	 * code is the only short.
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
	 * Same layout as ParamFixerCouleurFond: 1 element id, 2 color, short return code.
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
	 * Description and return code are both shorts, at positions 2 and 3; the int element id is
	 * alone and ignores PosParam.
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
	 * Positions 1 and 2 are the element and image ids (ints), 3 the state and 4 the return code
	 * (shorts); a position of the wrong type is ignored.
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
	
}
