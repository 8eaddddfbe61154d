package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.AlignText;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.adelia.visualObj.tools.VisualText;
import com.quasato.common.type.HaString;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Swing-backed check box that maps its checked state onto two Adelia values, one for checked and
 * one for unchecked. Reading or writing the value converts through these two values, and the
 * Adelia type decides which typed accessor is accepted. The same object listens to its own Swing
 * component and forwards events to one iCheckboxListener.
 */
public final class Checkbox extends aVisualObj implements iVisualObjSpin, MouseMotionListener, FocusListener, ActionListener,
		PropertyChangeListener, MouseListener
{
	//*****************************************************************************
	// Constantes et variables locales à la classe
	//*****************************************************************************
	// Identificateurs des propriétés de l'objet
	private static final short ID_VISIBILITE = 1;
	private static final short ID_ARRET_TAB = 2;
	private static final short ID_DEBUT_GROUPE = 3;
	private static final short ID_MULTILIGNE = 4;
	private static final short ID_ACTIVITE = 5;
	private static final short ID_POLICE = 6;
	private static final short ID_COULEUR_TEXTE = 7;
	private static final short ID_COULEUR_FOND = 8;
	private static final short ID_VALEUR_COCHE = 9;
	private static final short ID_VALEUR_DECOCHE = 10;
	private static final short ID_POSITION_TEXTE = 11;

	// Identificateurs d'évènements reçus par la checkbox
	private static final short EVT_CHB_BTN_DROIT_CLIC_HAUT = 8;
	private static final short EVT_CHB_GAIN_FOCUS = 14;
	private static final short EVT_CHB_PERTE_FOCUS = 15;
	private static final short EVT_CHB_CHANGEMENT_VALEUR = 16;

	// Définition des constantes de valeur initiale pour les propriétés
	private static final int VAL_INI_ABSCISSE = 0;
	private static final int VAL_INI_ORDONNEE = 0;
	private static final int VAL_INI_LARGEUR = 90;
	private static final int VAL_INI_HAUTEUR = 16;
	private static final boolean VAL_INI_ARRET_TAB = true;
	private static final boolean VAL_INI_DEBUT_GROUPE = false;
	private static final boolean VAL_INI_VISIBILITE = true;
	private static final boolean VAL_INI_ACTIVITE = true;
	private static final boolean VAL_INI_MULTILIGNE = true;
	private static final String VAL_INI_POLICE = "MS Sans Serif";
	private static final int VAL_INI_TAILLE = 8;
	private static final short VAL_INI_STYLE_POLICE = 1;
	private static final boolean VAL_INI_VALEUR = true;
	private static final short VAL_INI_TYPE_ADELIA = 7;
	private static final short VAL_INI_LONGUEUR_TYPE = -1;
	private static final short VAL_INI_NB_DEC_TYPE = -1;
	private static final int VAL_INI_COULEUR_TEXTE = 251658240;
	private static final int VAL_INI_COULEUR_FOND = 251658240;
	private static final short VAL_INI_POSITION_TEXTE = 2;
	private static final String VAL_INI_TEXTE;
	static
	{
		// The default label is read once, at class load, for the default locale. A missing key
		// makes ResourceBundle throw and the class fails to initialise.
		ResourceBundle rc = ResourceBundle.getBundle("com.quasato.adelia.visualObj.visualObjBundle", Locale.getDefault());
		VAL_INI_TEXTE = rc.getString("CAC_VAL_INI_TEXTE");
	}

	// Taille du tableau d'id d'évènements
	private static final int MAX_SIZE_TAB_ID_EVT = 7;

	// Nom de la propriété pour les changements de valeur de la checkbox
	private static final String PROP_VALEUR = "ID_VALEUR";

	// Nom de l'action pour les clics sur la checkbox
	private static final String ACTION_CLIC_CKB = "ACTION_CLIC_CKB";

	/**
	 * Name used by getParamMethod and callMethod to recognise the focus method.
	 */
	private static final String METHOD_NAME_METTRE_FOCUS = "METTRE_FOCUS";

	//*****************************************************************************
	// classes locales à la classe checkbox
	//*****************************************************************************
	// Paramètre de la méthode Mettre Focus
	private class ParamMettreFocus extends ParamVisualObj
	{
	}

	// Classe locale pour la Checkbox Java/Swing
	private static class CheckboxSwing extends JCheckBox implements VOGroupSupport.iVOGroupSupport, iCompSwingVA
	{
		// La Checkbox est une propriété de la classe
		private final Checkbox checkbox;

		//*************
		// CONSTRUCTEUR
		//*************

		// Constructeur
		CheckboxSwing(Checkbox childCheckbox)
		{
			// The component starts with empty HTML text so the first call to
			// pv_FixerLibelleCheckbox has existing markup to fill.
			super(VisualText.convertTextToHTML(""));
			checkbox = childCheckbox;
			// The action command lets actionPerformed tell a click from the help action that uses
			// the same listener.
			setActionCommand(ACTION_CLIC_CKB);
		}

		//*******************************
		// METHODES PUBLIQUES DE LA CLASSE
		//*******************************

		// Dit si la checkbox peut gagner le focus
		// Cette valeur est prise en compte par les classes
		// qui derive de la classe Container
		public boolean isFocusTraversable()
		{
			// While arrow navigation is in progress, every check box can take the focus. The
			// tab-stop flag only matters for other focus moves.
			if ((VisualFocusMgr.getArrowDownRightKey() == true) || (VisualFocusMgr.getArrowUpLeftKey() == true))
			{
				return true;
			}
			return checkbox.m_ArretTab;
		}

		// Obtient si la checkbox qui est un élément de sélection multiple
		// fixe une nouvelle position pour un groupe de checkbox
		public boolean getGroupProperty()
		{
			return checkbox.m_DebutGroupe;
		}

		// Implémentation d'une méthode qui ne fait rien dans le cas de la
		// Checkbox
		public void setFocusOnCheckValue()
		{
		}

		// Implémentation de l'interface iVisualObj
		// Retourne un iVisualObj
		public iVisualObj getVisualObj()
		{
			return checkbox;
		}
	}

	//*****************************************************************************
	// variables d'instance de la classe
	//*****************************************************************************
	// Stockage de la valeur de la propriété Arrêt tabulation
	private boolean m_ArretTab = VAL_INI_ARRET_TAB;

	// Stockage de la valeur de la propriété Début groupe
	private boolean m_DebutGroupe = VAL_INI_DEBUT_GROUPE;

	// Stockage de la valeur de la propriété Multiligne
	private boolean m_Multiligne = VAL_INI_MULTILIGNE;

	// Stockage de la valeur de la propriété Valeur coche
	// sous forme d'objet adelia avec son type
	private Object m_ValeurCoche = new VisualBoolean(VAL_INI_VALEUR);

	// Stockage de la valeur de la propriété Valeur décoche
	// sous forme d'objet adelia avec son type
	private Object m_ValeurDecoche = new VisualBoolean(!VAL_INI_VALEUR);

	// Stockage de la valeur de la propriété Couleur texte
	private int m_CouleurTexte = VAL_INI_COULEUR_TEXTE;

	// Stockage de la valeur de la propriété Couleur fond
	private int m_CouleurFond = VAL_INI_COULEUR_FOND;

	// Stockage du type Et de la taille Adelia (valeur adelia de la checkbox)
	private int m_TypeAdeliaLg;
	private short m_TypeAdelia;
	private short m_TypeAdeliaNbDec;

	// Stockage du libellé de la checkbox
	// ce texte peut contenir des caractères & qui déterminent
	// un mnemonic par defaut
	private String m_TexteCheckbox = VAL_INI_TEXTE;

	// Checkbox native de swing
	private CheckboxSwing m_ObjCkb = new CheckboxSwing(this);

	// Valeur visuelle utilisée lors des callback de Swing
	private Object m_VisualValue;

	// Classe pour la méthode Mettre Focus
	private Checkbox.ParamMettreFocus m_pMettreFocus;

	//*****************************************************************************
	// méthodes de la classe
	//*****************************************************************************
	// Constructeur réservé au constructeur par defaut de la classe dérivée
	protected Checkbox()
	{
		// This constructor only prepares the event-id array. No Swing component is placed in a
		// parent and no property is read.
		super(MAX_SIZE_TAB_ID_EVT);
	}

	// Constructeur
	public Checkbox(Container Parent, int IdObjet, Vector TabProp)
	{
		super(MAX_SIZE_TAB_ID_EVT, IdObjet);
		Object Valeur = new VisualBoolean(VAL_INI_VALEUR);
		String police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE, VAL_INI_TAILLE, VAL_INI_STYLE_POLICE);
		String typeValeur = VisualAdeliaType.convertAdeliaTypeToString(VAL_INI_TYPE_ADELIA, VAL_INI_LONGUEUR_TYPE, VAL_INI_NB_DEC_TYPE);
		int abscisse = VAL_INI_ABSCISSE;
		int ordonnee = VAL_INI_ORDONNEE;
		int largeur = VAL_INI_LARGEUR;
		int hauteur = VAL_INI_HAUTEUR;
		boolean visibilite = VAL_INI_VISIBILITE;
		boolean activite = VAL_INI_ACTIVITE;
		short posTexte = VAL_INI_POSITION_TEXTE;

		// Stockage du type Et de la taille Adelia si pas initialisés par les propriétés
		m_TypeAdelia = VisualAdeliaType.getAdeliaType(typeValeur);
		m_TypeAdeliaLg = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
		m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);


		Property1 prop1;

		// Parcours des propriétés visualObj pour construire la checkbox Swing
		for (Enumeration enumeration = TabProp.elements(); enumeration.hasMoreElements();)
		{
			prop1 = (Property1) enumeration.nextElement();
			switch (prop1.m_IdProp)
			{
				// Negative ids are shared object properties and positive ids are specific to the
				// check box. Some, such as visibility, activity and font, are accepted under both
				// ids.
				case -1: // Abscisse
					// Coordinates and sizes arrive as long values and are narrowed to int.
					abscisse = (int) prop1.m_Long;
					break;
				case -2: // Ordonnee
					ordonnee = (int) prop1.m_Long;
					break;
				case -3: // Largeur
					largeur = (int) prop1.m_Long;
					break;
				case -4: // Hauteur
					hauteur = (int) prop1.m_Long;
					break;
				case ID_ARRET_TAB: // Arrêt tabulation
					m_ArretTab = prop1.m_Boolean;
					break;
				case ID_DEBUT_GROUPE: // Début groupe
					m_DebutGroupe = prop1.m_Boolean;
					break;
				case ID_MULTILIGNE:
					m_Multiligne = prop1.m_Boolean;
					break;
				case -39: // Visibilité
				case ID_VISIBILITE: // Visibilité
					visibilite = prop1.m_Boolean;
					break;
				case ID_ACTIVITE: // Activité
				case -38: // Activité
					activite = prop1.m_Boolean;
					break;
				case -5: // Nom logique
					setName(((HaString) prop1.m_Object));
					break;
				case -6: // Valeur
					// Values are extracted with the type known at this point in the scan.
					// Properties are read in vector order, so a Type Valeur (-9) placed after
					// Valeur, Valeur coche or Valeur decoche does not retype values already
					// extracted.
					Valeur = prop1.extraireValeurEx(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
					break;
				case -9: // Type Valeur
					typeValeur = ((HaString) prop1.m_Object).toString();
					// The type, length and decimal count always change together. The Valeur
					// branches of the getters and setters cast the stored values according to
					// these three fields.
					m_TypeAdelia = VisualAdeliaType.getAdeliaType(typeValeur);
					m_TypeAdeliaLg = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
					m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);
					break;
				case -21: // Police
				case ID_POLICE: // Police
					police = ((HaString) prop1.m_Object).toString();
					break;
				case ID_COULEUR_TEXTE: // Couleur texte
					m_CouleurTexte = (int) prop1.m_Long;
					break;
				case ID_COULEUR_FOND: // Couleur fond
					m_CouleurFond = (int) prop1.m_Long;
					break;
				case -8: // Texte
					m_TexteCheckbox = ((HaString) prop1.m_Object).toString();
					break;
				case ID_VALEUR_COCHE: // Valeur coche
					m_ValeurCoche = prop1.extraireValeurEx(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
					break;
				case ID_VALEUR_DECOCHE: // Valeur decoche
					m_ValeurDecoche = prop1.extraireValeurEx(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
					break;
				case ID_POSITION_TEXTE: // Position Texte
					posTexte = (short) prop1.m_Long;
					break;
			}
		}

		// Police caractère
		police = VisualFont.convertWinToJavaFont(police);

		// The label is set before the colours and the font so that later steps work on the final
		// text.
		pv_FixerLibelleCheckbox(m_TexteCheckbox);
		pv_FixerCouleurFond();
		pv_FixerCouleurTexte();
		pv_FixerPositionTexte(posTexte);
		// The initial state comes from comparing the initial value with the checked value. A value
		// equal to neither the checked nor the unchecked value leaves the box unchecked, and no
		// error is raised.
		m_ObjCkb.setSelected(m_ValeurCoche.equals(Valeur));
		m_ObjCkb.reshape(abscisse, ordonnee, largeur, hauteur);
		// The font is applied after the label because, for a multiline label, it is also written
		// into the HTML that pv_FixerLibelleCheckbox has just built.
		pv_FixerPolice(police);
		m_ObjCkb.setVisible(visibilite);
		m_ObjCkb.setEnabled(activite);

		// Group support is registered before the component joins its parent.
		VOGroupSupport.setVOGroupSupport(m_ObjCkb);
		Parent.add(m_ObjCkb);
	}

	// Fixe le libelle de la checkbox
	private void pv_FixerLibelleCheckbox(String texte)
	{
		// The mnemonic is taken from the raw text, before the ampersands are removed or turned
		// into HTML.
		char car = VisualText.extractMnemomic(texte);
		if (m_Multiligne)
		{
			String texteRes = VisualText.convertMnemoTextToHTML(texte);
			String texteAvant = m_ObjCkb.getText();
			// Without existing text, an empty HTML label carrying the current font is built so the
			// new text keeps that font.
			if (texteAvant == null)
			{
				texteAvant = VisualText.convertTextToHTML("");
				texteAvant = VisualText.setFontHTML(texteAvant, VisualFont.getCurrentFont(m_ObjCkb));
			}
			// The new text is put into the existing HTML so the font settings already present are
			// kept.
			m_ObjCkb.setText(VisualText.setTextHTML(texteAvant, texteRes));
		}
		else
		{
			// In single-line mode the label is plain text, so the mnemonic markers are only
			// removed.
			m_ObjCkb.setText(VisualText.suppressAmpersand(texte));
		}
		if (car != VisualText.AUCUN_MNEMONIC)
		{
			m_ObjCkb.setMnemonic(car);
		}
		else
		{
			// Clearing the mnemonic when the new text has none removes the shortcut left by a
			// previous label.
			m_ObjCkb.setMnemonic(KeyEvent.VK_UNDEFINED);
		}
	}

	// Fixer la police
	private void pv_FixerPolice(String Police)
	{
		VisualFont.setCurrentFont(m_ObjCkb, Police);
		if (m_Multiligne)
		{
			// A multiline label is HTML, so the component font alone is not enough and the font is
			// also written into the markup.
			m_ObjCkb.setText(VisualText.setFontHTML(m_ObjCkb.getText(), Police));
		}
	}

	// Fixer la couleur du texte
	private void pv_FixerCouleurTexte()
	{
		// A colour equal to the initial value means no explicit colour, so the look-and-feel
		// colour for check boxes is used.
		if (m_CouleurTexte != VAL_INI_COULEUR_TEXTE)
		{
			m_ObjCkb.setForeground(VisualColor.convertVisualColorToColor(m_CouleurTexte));
		}
		else
		{ // Couleur de contrôle
			m_ObjCkb.setForeground(UIManager.getColor("CheckBox.foreground"));
		}
	}

	// Fixer la couleur du fond
	private void pv_FixerCouleurFond()
	{
		// Same rule as for the text colour: the initial value selects the look-and-feel
		// background.
		if (m_CouleurFond != VAL_INI_COULEUR_FOND)
		{
			m_ObjCkb.setBackground(VisualColor.convertVisualColorToColor(m_CouleurFond));
		}
		else
		{
			// Couleur de contrôle
			m_ObjCkb.setBackground(UIManager.getColor("CheckBox.background"));
		}
	}

	// Fixer la position du texte
	private void pv_FixerPositionTexte(short Position)
	{
		// Only positions 0 and 2 are handled. Any other value leaves the current layout unchanged.
		switch (Position)
		{
			case 0 : // Texte à gauche de la case
				m_ObjCkb.setHorizontalTextPosition(JCheckBox.LEFT);
				m_ObjCkb.setHorizontalAlignment(JCheckBox.RIGHT);
				break;

			case 2 : // Texte à droite de la case
				m_ObjCkb.setHorizontalTextPosition(JCheckBox.RIGHT);
				m_ObjCkb.setHorizontalAlignment(JCheckBox.LEFT);
				break;
		}
	}

	// Contrôle le bouton de la souris pour voir si il s'agit d'un BDC
	protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt)
	{
		switch (idEvt)
		{
			case EVT_CHB_BTN_DROIT_CLIC_HAUT : // Relâchement du bouton droit
				// The event counts only as a plain right-button release: no left or middle button,
				// and neither Ctrl nor Shift held.
				if ((Me.getID() == MouseEvent.MOUSE_RELEASED) && !SwingUtilities.isLeftMouseButton(Me) && !SwingUtilities.isMiddleMouseButton(Me) && SwingUtilities.isRightMouseButton(Me)
						&& !Me.isControlDown() && !Me.isShiftDown())
				{
					return true;
				}
				return false;
			default :
				return super.occurMouseEventVisualObj(Me, idEvt);
		}
	}

	//*********************************************************************************
	// Implémentation des interface liées aux évènements
	//*********************************************************************************
	// Implémentation de l'interface MouseMotionListener
	public void mouseMoved(MouseEvent e)
	{
		// Notifier l'utilisateur des évènements MOUSE_MOVED pour la Checkbox (évènement mouvement souris)
		if ((m_VisualObjListener != null) && occurMouseEventVisualObj(e, (short) -8))
			((iCheckboxListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
	}

	// Implémentation de l'interface MouseMotionListener
	public void mouseDragged(MouseEvent e)
	{
	}

	// Implémentation de l'interface FocusListener
	public void focusGained(FocusEvent e)
	{
		// Notifier l'utilisateur des évènements FOCUS_GAINED pour la checkbox
		if (m_VisualObjListener != null)
			((iCheckboxListener) m_VisualObjListener).GainFocus(m_VisualObjEvent);
	}

	// Implémentation de l'interface FocusListener
	public void focusLost(FocusEvent e)
	{
		// Notifier l'utilisateur des évènements FOCUS_LOST pour la checkbox
		if (m_VisualObjListener != null)
			((iCheckboxListener) m_VisualObjListener).PerteFocus(m_VisualObjEvent);
	}

	// Implémentation de l'interface ActionListener
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals(ACTION_CLIC_CKB))
		{
			// Notifier les écoutant de la propriété de la mise à jour de la valeur
			if (isPropertyChangeSupport())
			{
				// m_VisualValue is set to the stored checked or unchecked object itself, and
				// propertyChange later reads it from this field.
				m_VisualValue = m_ObjCkb.isSelected() ? m_ValeurCoche : m_ValeurDecoche;
				firePropertyChange(PROP_VALEUR, null, m_VisualValue);
			}
			// Notifier les écoutant des changements de valeur pour la checkbox
			if (m_VisualObjListener != null)
				((iCheckboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
		}
		else if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL"))
		{
			// Notifier l'utilisateur des évènements demandés pour la checkbox suite à une demande d'aide (F1)
			if (m_VisualObjListener != null)
				((iCheckboxListener) m_VisualObjListener).Aide(m_VisualObjEvent);
		}
	}

	// Implémentation de l'interface PropertyChangeListener
	public void propertyChange(PropertyChangeEvent e)
	{
		// Notifier l'utilisateur des mises à jour de valeur pour la checkbox
		if ((e.getPropertyName() == PROP_VALEUR) && (m_VisualObjListener != null))
		{
			// The new value comes from m_VisualValue, which the code firing PROP_VALEUR sets just
			// before firing. It does not come from the event.
			m_VisualObjEvent.m_NewValue = m_VisualValue;
			((iCheckboxListener) m_VisualObjListener).ProprieteApresChangement(m_VisualObjEvent);
		}
	}

	// Implémentation de l'interface MouseListener
	public void mouseClicked(MouseEvent e)
	{
	}

	// Implémentation de l'interface MouseListener
	public void mousePressed(MouseEvent e)
	{
	}

	// Implémentation de l'interface MouseListener
	public void mouseReleased(MouseEvent e)
	{
		// Notifier l'utilisateur des évènements BDC HAUT sur la checkbox
		if ((m_VisualObjListener != null) && occurMouseEventVisualObj(e, EVT_CHB_BTN_DROIT_CLIC_HAUT))
		{
			// The source and the position relative to that component are filled in before the
			// callback reads the event.
			m_VisualObjEvent.m_SourceObj = e.getComponent();
			m_VisualObjEvent.m_XPos = e.getX();
			m_VisualObjEvent.m_YPos = e.getY();
			((iCheckboxListener) m_VisualObjListener).BoutonDroitClicHaut(m_VisualObjEvent);
		}
	}

	// Implémentation de l'interface MouseListener
	public void mouseEntered(MouseEvent e)
	{
	}

	// Implémentation de l'interface MouseListener
	public void mouseExited(MouseEvent e)
	{
	}

	//*********************************************************************************
	// Implémentation des méthodes de l'interface iCheckbox
	//*********************************************************************************
	// Gestion des écouteurs d'évènements
	public void addVisualObjListener(iCheckboxListener l)
	{
		super.addVisualObjListener(l);

		// Créer les écouteurs nécessaires d'après la liste d'évènements reçus par la checkbox
		boolean focusListenerAdded = false;
		boolean actionListenerAdded = false;

		// Only the filled slots of the event-id array are scanned.
		for (int index = 0; index < m_IndexTabIdEvt; index++)
		{
			switch (m_TabIdEvt[index])
			{
				case -9 : // Demande d'aide (F1)
					registerHelp(m_ObjCkb, Checkbox.this);
					break;
				case -8 : // Déplacement de la souris
					m_ObjCkb.addMouseMotionListener(this);
					break;
				case -6 : // Appel après le changement d'une propriété de l'objet
					addPropertyChangeListener(PROP_VALEUR, this);
					// Cette valeur contient le lien sur la valeur visuelle inspectée
					// par la méthode propertyChange
					m_VisualValue = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
					// The value-change event (16) and the property-change request (-6) share one
					// action listener. Without this flag a click would run actionPerformed twice.
					if (!actionListenerAdded)
					{
						m_ObjCkb.addActionListener(this);
						actionListenerAdded = true;
					}
					break;
				case EVT_CHB_BTN_DROIT_CLIC_HAUT : // Relâchement du bouton droit de la souris
					m_ObjCkb.addMouseListener(this);
					break;
				case EVT_CHB_GAIN_FOCUS : // Lors de l'obtention du focus
				case EVT_CHB_PERTE_FOCUS : // Lors de la perte du focus
					// One focus listener serves both focus events, so it is added once even when
					// both ids are requested.
					if (!focusListenerAdded)
					{
						m_ObjCkb.addFocusListener(this);
						focusListenerAdded = true;
					}
					break;
				case EVT_CHB_CHANGEMENT_VALEUR : // Lors du changement de valeur de la checkbox
					if (!actionListenerAdded)
					{
						m_ObjCkb.addActionListener(this);
						actionListenerAdded = true;
					}
					break;
			}
		}
	}

	// Suppression des écouteurs d'évènements
	public void removeVisualObjListener(iCheckboxListener l)
	{
		super.removeVisualObjListener(l);

		// Effacer les écouteurs nécessaires d'après la liste d'évènements reçus par la checkbox
		for (int index = 0; index < m_TabIdEvt.length; index++)
		{
			switch (m_TabIdEvt[index])
			{
				case -9 : // Demande d'aide (F1)
					unRegisterHelp(m_ObjCkb);
					break;
				case -8 : // Déplacement de la souris
					m_ObjCkb.removeMouseMotionListener(this);
					break;
				case -6 : // Appel après le changement d'une propriété de l'objet
					removePropertyChangeListener(PROP_VALEUR, this);
					break;
				case EVT_CHB_BTN_DROIT_CLIC_HAUT : // Relâchement du bouton droit de la souris
					m_ObjCkb.removeMouseListener(this);
					break;
				case EVT_CHB_GAIN_FOCUS : // Lors de l'obtention du focus
				case EVT_CHB_PERTE_FOCUS : // Lors de la perte du focus
					m_ObjCkb.removeFocusListener(this);
					break;
				case EVT_CHB_CHANGEMENT_VALEUR : // Lors du changement de valeur de la checkbox
					m_ObjCkb.removeActionListener(this);
					break;
			}
		}
	}

	/**
	 * Fixer la propriété valeur de l'objet visuel avec déclenchement ou non des évènements associés au changement de valeur de la checkbox.
	 * @param IdProp
	 *          la propriété à modifier
	 * @param Val
	 *          la valeur de la propriété
	 * @param Infos
	 *          si m_declencherChgtValeur est vrai déclencher les évènements associés au changement de valeur de la checkbox
	 * @return vrai si l'opération a réussie sinon faux.
	 */
	public boolean setProperty(short IdProp, boolean Val, InfosSetProperty Infos)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				// The value is applied first. Events are sent only when that succeeds and only
				// when the caller asks for them.
				if (!setProperty(IdProp, Val))
				{
					return false;
				}
				if (Infos.m_declencherChgtValeur)
				{
					// Notifier l'utilisateur des mises à jour de valeur pour la checkbox
					if (m_VisualObjListener != null)
					{
						((iCheckboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
					// Notifier les écoutant de la propriété de la mise à jour de la valeur
					if (isPropertyChangeSupport())
					{
						m_VisualValue = new VisualBoolean(Val);
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
				}
				return true;
			default :
				return false;
		}
	}

	/**
	 * Fixer la propriété valeur de l'objet avec déclenchement ou non des évènements associés au changement de valeur de la checkbox.
	 * @param IdProp
	 *          la propriété à modifier
	 * @param Val
	 *          la valeur de la propriété
	 * @param Infos
	 *          si m_declencherChgtValeur est vrai déclencher les évènements associés au changement de valeur de la checkbox
	 * @return vrai si l'opération a réussie sinon faux.
	 */
	public boolean setProperty(short IdProp, short Val, InfosSetProperty Infos)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				if (!setProperty(IdProp, Val))
				{
					return false;
				}
				if (Infos.m_declencherChgtValeur)
				{
					// Notifier l'utilisateur des mises à jour de valeur pour la checkbox
					if (m_VisualObjListener != null)
					{
						((iCheckboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
					// Notifier les écoutant de la propriété de la mise à jour de la valeur
					if (isPropertyChangeSupport())
					{
						m_VisualValue = new VisualShort(Val);
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
				}
				return true;
			default :
				return false;
		}
	}

	/**
	 * Fixer la propriété valeur de l'objet avec déclenchement ou non des évènements associés au changement de valeur de la checkbox.
	 * @param IdProp
	 *          la propriété à modifier
	 * @param Val
	 *          la valeur de la propriété
	 * @param Infos
	 *          si m_declencherChgtValeur est vrai déclencher les évènements associés au changement de valeur de la checkbox
	 * @return vrai si l'opération a réussie sinon faux.
	 */
	public boolean setProperty(short IdProp, int Val, InfosSetProperty Infos)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				if (!setProperty(IdProp, Val))
				{
					return false;
				}
				if (Infos.m_declencherChgtValeur)
				{
					// Notifier l'utilisateur des mises à jour de valeur pour la checkbox
					if (m_VisualObjListener != null)
					{
						((iCheckboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
					// Notifier les écoutant de la propriété de la mise à jour de la valeur
					if (isPropertyChangeSupport())
					{
						m_VisualValue = new VisualInteger(Val);
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
				}
				return true;
			default :
				return false;
		}
	}

	/**
	 * Fixer la propriété valeur de l'objet avec déclenchement ou non des évènements associés au changement de valeur de la checkbox.
	 * @param IdProp
	 *          la propriété à modifier
	 * @param Val
	 *          la valeur de la propriété
	 * @param Infos
	 *          si m_declencherChgtValeur est vrai déclencher les évènements associés au changement de valeur de la checkbox
	 * @return vrai si l'opération a réussie sinon faux.
	 */
	public boolean setProperty(short IdProp, long Val, InfosSetProperty Infos)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				if (!setProperty(IdProp, Val))
				{
					return false;
				}
				if (Infos.m_declencherChgtValeur)
				{
					// Notifier l'utilisateur des mises à jour de valeur pour la checkbox
					if (m_VisualObjListener != null)
					{
						((iCheckboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
					// Notifier les écoutant de la propriété de la mise à jour de la valeur
					if (isPropertyChangeSupport())
					{
						m_VisualValue = new VisualLong(Val);
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
				}
				return true;
			default :
				return false;
		}
	}

	/**
	 * Fixer la propriété valeur de l'objet avec déclenchement ou non des évènements associés au changement de valeur de la checkbox.
	 * @param IdProp
	 *          la propriété à modifier
	 * @param Val
	 *          la valeur de la propriété
	 * @param Infos
	 *          si m_declencherChgtValeur est vrai déclencher les évènements associés au changement de valeur de la checkbox
	 * @return vrai si l'opération a réussie sinon faux.
	 */
	public boolean setProperty(short IdProp, double Val, InfosSetProperty Infos)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				if (!setProperty(IdProp, Val))
				{
					return false;
				}
				if (Infos.m_declencherChgtValeur)
				{
					// Notifier l'utilisateur des mises à jour de valeur pour la checkbox
					if (m_VisualObjListener != null)
					{
						((iCheckboxListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
					}
					// Notifier les écoutant de la propriété de la mise à jour de la valeur
					if (isPropertyChangeSupport())
					{
						m_VisualValue = new VisualDouble(Val);
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
				}
				return true;
			default :
				return false;
		}
	}

	// Fixer la propriété booléen associée au pointeur
	public boolean setProperty(short IdProp, boolean Val)
	{
		switch (IdProp)
		{
			case -38 : // Activité
			case ID_ACTIVITE :
				m_ObjCkb.setEnabled(Val);
				break;
			case -39 : // Visibilité
			case ID_VISIBILITE :
				m_ObjCkb.setVisible(Val);
				break;
			case -6 : // Valeur
				// Seule une valeur de type booléen (type 7) est acceptée
				if (m_TypeAdelia != 7)
				{
					return false;
				}
				// Only the checked value is compared. Any boolean other than it unchecks the box.
				// Example: if the checked value is false, setting false checks the box and setting
				// true unchecks it.
				m_ObjCkb.setSelected(((VisualBoolean) m_ValeurCoche).m_Value == Val);
				break;
			case ID_ARRET_TAB :
				m_ArretTab = Val;
				break;
			case ID_DEBUT_GROUPE :
				m_DebutGroupe = Val;
				break;
			case ID_MULTILIGNE:
				// The text is rebuilt only when the mode actually changes.
				if (Val != m_Multiligne)
				{
					m_Multiligne = Val;
					if (m_Multiligne)
					{
						// Switching to multiline rebuilds the HTML from the stored raw text and
						// applies the current font again.
						String texteRes = VisualText.convertTextToHTML(m_TexteCheckbox);
						texteRes = VisualText.setFontHTML(texteRes, VisualFont.getCurrentFont(m_ObjCkb));
						m_ObjCkb.setText(texteRes);
					}
					else
					{
						m_ObjCkb.setText(VisualText.suppressAmpersand(m_TexteCheckbox));
					}
				}
				break;
			default :
				return super.setProperty(m_ObjCkb, IdProp, Val);
		}
		return true;
	}

	// Fixer la propriété short associée au pointeur
	public boolean setProperty(short IdProp, short Val)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				// Seule une valeur de type VisualShort (type 5) est acceptée
				if (m_TypeAdelia != 5)
				{
					return false;
				}
				// A value equal to neither the checked nor the unchecked value leaves the state
				// unchanged and returns false. If property-change support is active, the current
				// value is fired again so listeners stay in step.
				if (((VisualShort) m_ValeurCoche).m_Value == Val)
				{
					m_ObjCkb.setSelected(true);
				}
				else if (((VisualShort) m_ValeurDecoche).m_Value == Val)
				{
					m_ObjCkb.setSelected(false);
				}
				else
				{
					if (isPropertyChangeSupport())
					{
						m_VisualValue = m_ObjCkb.isSelected() ? m_ValeurCoche : m_ValeurDecoche;
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
					return false;
				}
				break;
			case ID_POSITION_TEXTE :
				// La position 1 n'est pas gérée par pv_FixerPositionTexte
				if ((Val == 1) || (!AlignText.checkAlignTextValue(Val)))
				{
					return false;
				}
				pv_FixerPositionTexte(Val);
				break;
			default :
				return super.setProperty(m_ObjCkb, IdProp, Val);
		}
		return true;
	}

	// Fixer la propriété Integer associée au pointeur
	public boolean setProperty(short IdProp, int Val)
	{
		switch (IdProp)
		{
			case ID_COULEUR_TEXTE :
				m_CouleurTexte = Val;
				pv_FixerCouleurTexte();
				if (m_Multiligne)
				{
					// Réaffecter le texte HTML pour prendre en compte la nouvelle couleur
					String texte = m_ObjCkb.getText();
					// Setting the same HTML string again is not seen as a change. Clearing it
					// first forces the label to be rendered again with the new foreground colour.
					m_ObjCkb.setText("");
					m_ObjCkb.setText(texte);
					texte = null;
				}
				return true;
			case ID_COULEUR_FOND :
				m_CouleurFond = Val;
				pv_FixerCouleurFond();
				return true;
			case -6 : // Valeur
				switch (m_TypeAdelia)
				{
					// Types dont la valeur est un VisualInteger
					case 0 :
					case 1 :
					case 6 :
						if (((VisualInteger) m_ValeurCoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(true);
							return true;
						}
						else if (((VisualInteger) m_ValeurDecoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(false);
							return true;
						}
						if (isPropertyChangeSupport())
						{
							m_VisualValue = m_ObjCkb.isSelected() ? m_ValeurCoche : m_ValeurDecoche;
							firePropertyChange(PROP_VALEUR, null, m_VisualValue);
						}
						return false;
					// Types numériques : VisualInteger si sans décimale et de longueur inférieure à 10
					case 3 :
					case 4 :
						// Numeric types 3 and 4 are split by size. With no decimals and a length
						// below 10 the value is a VisualInteger, so type 3 with length 9 goes
						// through this int setter, while length 10 goes through the long setter.
						if ((m_TypeAdeliaNbDec != 0) || (m_TypeAdeliaLg >= 10))
						{
							return false;
						}
						if (((VisualInteger) m_ValeurCoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(true);
							return true;
						}
						else if (((VisualInteger) m_ValeurDecoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(false);
							return true;
						}
						if (isPropertyChangeSupport())
						{
							m_VisualValue = m_ObjCkb.isSelected() ? m_ValeurCoche : m_ValeurDecoche;
							firePropertyChange(PROP_VALEUR, null, m_VisualValue);
						}
						return false;
					default :
						return false;
				}
			default :
				return super.setProperty(m_ObjCkb, IdProp, Val);
		}
	}

	// Fixer la propriété long associée au pointeur
	public boolean setProperty(short IdProp, long Val)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				switch (m_TypeAdelia)
				{
					// Type dont la valeur est un VisualLong
					case 8 :
						if (((VisualLong) m_ValeurCoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(true);
							return true;
						}
						else if (((VisualLong) m_ValeurDecoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(false);
							return true;
						}
						if (isPropertyChangeSupport())
						{
							m_VisualValue = m_ObjCkb.isSelected() ? m_ValeurCoche : m_ValeurDecoche;
							firePropertyChange(PROP_VALEUR, null, m_VisualValue);
						}
						return false;
					// Types numériques : VisualLong si sans décimale et de longueur d'au moins 10
					case 3 :
					case 4 :
						// The counterpart of the int split: with no decimals and a length of 10 or
						// more the value is a VisualLong.
						if ((m_TypeAdeliaNbDec != 0) || (m_TypeAdeliaLg < 10))
						{
							return false;
						}
						if (((VisualLong) m_ValeurCoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(true);
							return true;
						}
						else if (((VisualLong) m_ValeurDecoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(false);
							return true;
						}
						if (isPropertyChangeSupport())
						{
							m_VisualValue = m_ObjCkb.isSelected() ? m_ValeurCoche : m_ValeurDecoche;
							firePropertyChange(PROP_VALEUR, null, m_VisualValue);
						}
						return false;
					default :
						return false;
				}
			default :
				return super.setProperty(m_ObjCkb, IdProp, Val);
		}
	}

	// Fixer la propriété double associée au pointeur
	public boolean setProperty(short IdProp, double Val)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				switch (m_TypeAdelia)
				{
					// Types numériques : VisualDouble si avec décimales
					case 3 :
					case 4 :
						// Types 3 and 4 with at least one decimal hold a VisualDouble. Example:
						// length 7 with 2 decimals is only accepted by this double setter.
						if (m_TypeAdeliaNbDec == 0)
						{
							return false;
						}
						if (((VisualDouble) m_ValeurCoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(true);
							return true;
						}
						else if (((VisualDouble) m_ValeurDecoche).m_Value == Val)
						{
							m_ObjCkb.setSelected(false);
							return true;
						}
						if (isPropertyChangeSupport())
						{
							m_VisualValue = m_ObjCkb.isSelected() ? m_ValeurCoche : m_ValeurDecoche;
							firePropertyChange(PROP_VALEUR, null, m_VisualValue);
						}
						return false;
					default :
						break;
				}
				return false;
			default :
				return super.setProperty(m_ObjCkb, IdProp, Val);
		}
	}

	// Fixer la propriété HaString associée au pointeur
	public boolean setProperty(short IdProp, HaString Val)
	{
		switch (IdProp)
		{
			case -8 : // Texte
				// Stocker le texte
				m_TexteCheckbox = Val.toString();
				// The raw text with its ampersands is kept in m_TexteCheckbox, so a later change
				// of the multiline mode can rebuild the label.
				pv_FixerLibelleCheckbox(m_TexteCheckbox);
				break;
			case -21 : // Police
				pv_FixerPolice(VisualFont.convertWinToJavaFont(Val.toString()));
				break;
			case -6 : // Valeur
				// Seule une valeur de type HaString (type 2) est acceptée
				if (m_TypeAdelia != 2)
				{
					return false;
				}
				// Comparison is done with equals against the stored values. A string matching
				// neither value leaves the state unchanged and returns false, after firing the
				// current value.
				if (m_ValeurCoche.equals(Val))
				{
					m_ObjCkb.setSelected(true);
				}
				else if (m_ValeurDecoche.equals(Val))
				{
					m_ObjCkb.setSelected(false);
				}
				else
				{
					if (isPropertyChangeSupport())
					{
						m_VisualValue = m_ObjCkb.isSelected() ? m_ValeurCoche : m_ValeurDecoche;
						firePropertyChange(PROP_VALEUR, null, m_VisualValue);
					}
					return false;
				}
				break;
			default :
				return super.setProperty(m_ObjCkb, IdProp, Val);
		}
		return true;
	}

	// Obtenir la valeur booléen d'une propriété du pointeur
	public boolean getPropertyBoolean(short IdProp)
	{
		switch (IdProp)
		{
			case -38 : // Activité
			case ID_ACTIVITE :
				return m_ObjCkb.isEnabled();
			case -39 : // Visibilité
			case ID_VISIBILITE :
				return m_ObjCkb.isVisible();
			case -6 : // Valeur
				// For a non-boolean type, false is returned, which cannot be told apart from an
				// unchecked box.
				if (m_TypeAdelia != 7)
				{
					return false;
				}
				// La valeur retournée par iVisualObj est un booléen
				return m_ObjCkb.isSelected();
			case ID_VALEUR_COCHE :
				if (m_TypeAdelia != 7)
				{
					return false;
				}
				return ((VisualBoolean) m_ValeurCoche).m_Value;
			case ID_VALEUR_DECOCHE :
				if (m_TypeAdelia != 7)
				{
					return false;
				}
				return ((VisualBoolean) m_ValeurDecoche).m_Value;
			case ID_ARRET_TAB :
				return m_ArretTab;
			case ID_DEBUT_GROUPE :
				return m_DebutGroupe;
			case ID_MULTILIGNE:
				return m_Multiligne;
			default :
				return super.getPropertyBoolean(m_ObjCkb, IdProp);
		}
	}

	// Obtenir la valeur short d'une propriété du pointeur
	public short getPropertyShort(short IdProp)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				switch (m_TypeAdelia)
				{
					// Only type 5 holds VisualShort values. Other types report 0.
					case 5 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						if (m_ObjCkb.isSelected()) 
						{
							return ((VisualShort) m_ValeurCoche).m_Value;
						}
						
						return ((VisualShort) m_ValeurDecoche).m_Value;
					default :
						return 0;
				}
			case ID_VALEUR_COCHE :
				switch (m_TypeAdelia)
				{
					case 5 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						return ((VisualShort) m_ValeurCoche).m_Value;
					default :
						return 0;
				}
			case ID_VALEUR_DECOCHE :
				switch (m_TypeAdelia)
				{
					case 5 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						return ((VisualShort) m_ValeurDecoche).m_Value;
					default :
						return 0;
				}
			case ID_POSITION_TEXTE :
				// The position is read back from Swing. Only LEFT and RIGHT map back, to 0 and 2,
				// and any other position reports 0.
				switch (m_ObjCkb.getHorizontalTextPosition())
				{
					case JCheckBox.LEFT : // Texte à gauche de la case
						return 0;
					case JCheckBox.RIGHT : // Texte à droite de la case
						return 2;
					default :
						return 0;
				}
			default :
				return super.getPropertyShort(m_ObjCkb, IdProp);
		}
	}

	// Obtenir la valeur integer d'une propriété du pointeur
	public int getPropertyInteger(short IdProp)
	{
		switch (IdProp)
		{
			case ID_COULEUR_TEXTE :
				return m_CouleurTexte;
			case ID_COULEUR_FOND :
				return m_CouleurFond;
			case -6 : // Valeur
				switch (m_TypeAdelia)
				{
					// Types 0, 1 and 6 always hold VisualInteger values.
					case 0 :
					case 1 :
					case 6 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						if  (m_ObjCkb.isSelected()) 
						{
							return ((VisualInteger) m_ValeurCoche).m_Value;
						} 
						
						return ((VisualInteger) m_ValeurDecoche).m_Value;
					case 3 :
					case 4 :
						if ((m_TypeAdeliaLg < 10) && (m_TypeAdeliaNbDec == 0)) 
						{
							if  (m_ObjCkb.isSelected()) 
							{
								return ((VisualInteger) m_ValeurCoche).m_Value;
							}
							
							return ((VisualInteger) m_ValeurDecoche).m_Value;
							
						}
						
						return 0;
					default :
						return 0;
				}
			case ID_VALEUR_COCHE :
				switch (m_TypeAdelia)
				{
					case 0 :
					case 1 :
					case 6 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						return ((VisualInteger) m_ValeurCoche).m_Value;
					// When the length or decimal test fails, execution falls through to default
					// and 0 is returned.
					case 3 :
					case 4 :
						if ((m_TypeAdeliaLg < 10) && (m_TypeAdeliaNbDec == 0)) 
						{
							return ((VisualInteger) m_ValeurCoche).m_Value;
						}
					default :
						return 0;
				}
			case ID_VALEUR_DECOCHE :
				switch (m_TypeAdelia)
				{
					case 0 :
					case 1 :
					case 6 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						return ((VisualInteger) m_ValeurDecoche).m_Value;
					case 3 :
					case 4 :
						if ((m_TypeAdeliaLg < 10) && (m_TypeAdeliaNbDec == 0)) 
						{
							return ((VisualInteger) m_ValeurDecoche).m_Value;
						}
					default :
						return 0;
				}
			default :
				return super.getPropertyInteger(m_ObjCkb, IdProp);
		}
	}

	// Obtenir la valeur long d'une propriété du pointeur
	public long getPropertyLong(short IdProp)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				switch (m_TypeAdelia)
				{
					// Type 8 always holds VisualLong values.
					case 8 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						if  (m_ObjCkb.isSelected()) 
						{
							return ((VisualLong) m_ValeurCoche).m_Value;
						}
							
						return ((VisualLong) m_ValeurDecoche).m_Value;
					case 3 :
					case 4 :
						if ((m_TypeAdeliaLg >= 10) && (m_TypeAdeliaNbDec == 0)) {
							if  (m_ObjCkb.isSelected()) 
							{
								return ((VisualLong) m_ValeurCoche).m_Value;
							}
								
							return ((VisualLong) m_ValeurDecoche).m_Value;
						}
					// Types 3 and 4 that are not long-sized fall through to default and return 0.
					default :
						return 0;
				}
			case ID_VALEUR_COCHE :
				switch (m_TypeAdelia)
				{
					case 8 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						return ((VisualLong) m_ValeurCoche).m_Value;
					case 3 :
					case 4 :
						if ((m_TypeAdeliaLg >= 10) && (m_TypeAdeliaNbDec == 0)) {
							return ((VisualLong) m_ValeurCoche).m_Value;
						}
					default :
						return 0;
				}
			case ID_VALEUR_DECOCHE :
				switch (m_TypeAdelia)
				{
					case 8 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						return ((VisualLong) m_ValeurDecoche).m_Value;
					case 3 :
					case 4 :
						if ((m_TypeAdeliaLg >= 10) && (m_TypeAdeliaNbDec == 0)) {
							return ((VisualLong) m_ValeurDecoche).m_Value;
						}
					default :
						return 0;
				}
			default :
				return super.getPropertyLong(m_ObjCkb, IdProp);
		}
	}

	// Obtenir la valeur double d'une propriété du pointeur
	public double getPropertyDouble(short IdProp)
	{
		switch (IdProp)
		{
			case -6 : // Valeur
				switch (m_TypeAdelia)
				{
					case 3 :
					case 4 :
						if (m_TypeAdeliaNbDec != 0) {
							// La valeur retournée par la classe adelia est la valeur effective
							// sans le type
							if  (m_ObjCkb.isSelected()) 
							{
								return ((VisualDouble) m_ValeurCoche).m_Value;
							} 
								
							return ((VisualDouble) m_ValeurDecoche).m_Value;
						}
					// Types 3 and 4 with no decimals fall through to default and return 0.
					default :
						return 0;
				}
			case ID_VALEUR_COCHE :
				switch (m_TypeAdelia)
				{
					case 3 :
					case 4 :
						if (m_TypeAdeliaNbDec != 0) {
							// La valeur retournée par la classe adelia est la valeur effective
							// sans le type
							return ((VisualDouble) m_ValeurCoche).m_Value;
						}
					default :
						return 0;
				}
			case ID_VALEUR_DECOCHE :
				switch (m_TypeAdelia)
				{
					case 3 :
					case 4 :
						if (m_TypeAdeliaNbDec != 0) {
							// La valeur retournée par la classe adelia est la valeur effective
							// sans le type
							return ((VisualDouble) m_ValeurDecoche).m_Value;
						}
					default :
						return 0;
				}
			default :
				return super.getPropertyDouble(m_ObjCkb, IdProp);
		}
	}

	// Obtenir la valeur HaString d'une propriété du pointeur
	public boolean getProperty(short IdProp, HaString Val)
	{
		switch (IdProp)
		{
			case -9 : // Type Valeur
				// The type is rebuilt from the three stored fields, so it reflects the last Type
				// Valeur applied.
				Val.set(VisualAdeliaType.convertAdeliaTypeToString(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec));
				break;
			case -6 : // Valeur
				switch (m_TypeAdelia)
				{
					// Only type 2 holds HaString values. For other types Val is left untouched and
					// false is returned.
					case 2 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						if  (m_ObjCkb.isSelected()) 
						{
							Val.set((HaString)m_ValeurCoche);
						} 
						else 
						{
							Val.set((HaString)m_ValeurDecoche);
						}
						return true;
					default :
						return false;
				}
			case ID_VALEUR_COCHE :
				switch (m_TypeAdelia)
				{
					case 2 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						Val.set((HaString)m_ValeurCoche);
						return true;
					default :
						return false;
				}
			case ID_VALEUR_DECOCHE :
				switch (m_TypeAdelia)
				{
					case 2 :
						// La valeur retournée par la classe adelia est la valeur effective
						// sans le type
						Val.set((HaString)m_ValeurDecoche);
						return true;
					default :
						return false;
				}
			case -8 : // Texte
				// Obtenir le texte
				Val.set(m_TexteCheckbox, Val.getAdelLength());
				break;
			case -5 : // Nom logique
				return getName(Val);
			default :
				return super.getProperty(m_ObjCkb, IdProp, Val);
		}
		return true;
	}

	// Ajoute l'identificateur d'un évènement que l'utilisateur souhaite récupérer
	public void addVisualObjEvt(short IdEvt)
	{
		switch (IdEvt)
		{
			case EVT_CHB_BTN_DROIT_CLIC_HAUT :
			case EVT_CHB_GAIN_FOCUS :
			case EVT_CHB_PERTE_FOCUS :
			case EVT_CHB_CHANGEMENT_VALEUR :
				// Ajoute l'identificateur à la liste si la liste n'est pas pleine
				if (m_IndexTabIdEvt < m_TabIdEvt.length)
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

	//*********************************************************************************
	// Méthodes avancées implémentée dans la classe de base aVisualObj
	//*********************************************************************************
	// Obtenir le composant Java/Swing natif de l'objet visuel
	public Component getComponent()
	{
		return m_ObjCkb;
	}

	// Obtenir le ParamVisualObj associé d'une méthode de l'objet
	// Les ParamVisualObj doivent être mémorisés par la classe dérivée
	// pour permettre de les réutiliser
	public iParameter getParamMethod(String MethodName)
	{
		// METTRE_FOCUS is the only method name known here. Any other name yields null here and
		// false in callMethod.
		if (MethodName.equals(METHOD_NAME_METTRE_FOCUS))
		{
			return getParamMETTRE_FOCUS();
		}
		return null;
	}

	// Appeler une méthode de l'objet à partir de son nom
	public boolean callMethod(String MethodName, iParameter Param)
	{
		if (MethodName.equals(METHOD_NAME_METTRE_FOCUS))
		{
			METTRE_FOCUS(Param);
			return true;
		}
		return false;
	}

	public void setFocusOnComponent()
	{
		m_ObjCkb.requestFocus();
	}

	// Obtenir le paramètre pour la méthode Mettre Focus
	public iParameter getParamMETTRE_FOCUS()
	{
		// The parameter object is created on first use and then reused for every call.
		if (m_pMettreFocus == null)
		{
			m_pMettreFocus = new Checkbox.ParamMettreFocus();
		}
		return m_pMettreFocus;
	}

	// Mettre le focus sur l'objet visuel
	public void METTRE_FOCUS(iParameter Param)
	{
		// The parameter is not read. Calling this only asks Swing for the focus.
		m_ObjCkb.requestFocus();
	}

}
