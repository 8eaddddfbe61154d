/*
 * Builds an input field that wraps one of three Swing text components inside a JScrollPane and
 * exposes it through numeric property IDs and iEntfieldListener callbacks. The constructor reads a
 * Vector of Property1 entries and picks the inner component: a styled TextPaneSwing when
 * multiline, a PasswordFieldSwing when not readable, otherwise a TextFieldSwing. It then applies
 * colors, border, alignment, scroll policies, geometry, font and initial text, and adds the scroll
 * pane to the parent. Edits pass through the inner classes' replaceSelection filters, and the
 * DocumentListener callbacks mark the value stale and post change notifications; typed getters
 * re-read the text through pv_getPropertyValue. The inner classes read the owner's shared fields
 * (type, input control, m_VisualValue, colors, m_ArretTab) through their owner reference, and a
 * "stc" document property lets programmatic setText calls be skipped by the document callbacks.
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
import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

/**
 * The same instance is registered on the inner text component as mouse, motion, focus, document,
 * property-change and action listener, and each handler turns the Swing event into a call on the
 * iEntfieldListener held in m_VisualObjListener, always passing the one reused m_VisualObjEvent.
 */
public final class Entfield extends aVisualObj implements iVisualObjSpin, MouseInputListener, FocusListener, DocumentListener, PropertyChangeListener, InfoBulleMgr.iVisualObjInfoBulleSupport, ActionListener
{
	/**
	 * Property IDs specific to this object; negative IDs appear as literals in the switches below,
	 * and any ID not matched in a setter or getter goes to the aVisualObj overload together with
	 * m_ObjScroll.
	 */
	private static final short ID_POLICE = 0;
	private static final short ID_VISIBILITE = 1;
	private static final short ID_ACTIVITE = 2;
	private static final short ID_BORD = 3;
	private static final short ID_ARRET_TAB = 4;
	private static final short ID_DEBUT_GROUPE = 5;
	private static final short ID_MULTILIGNE = 6;
	private static final short ID_BARRE_HORZ = 7;
	private static final short ID_BARRE_VERT = 8;
	private static final short ID_ALIGNEMENT = 9;
	private static final short ID_COULEUR_FOND = 10;
	private static final short ID_LISIBLE = 11;
	private static final short ID_LECTURE_SEULE = 12;
	private static final short ID_INVERSION_IMAGE = 13;
	private static final short ID_ZONE_OBLIGATOIRE = 14;
	private static final short ID_COULEUR_TEXTE = 15;

	/**
	 * Event IDs recorded by addVisualObjEvt into m_TabIdEvt; addVisualObjListener later reads that
	 * table to decide which Swing listeners to install.
	 */
	private static final short EVT_EF_BTN_DROIT_CLIC_HAUT = 8;
	private static final short EVT_EF_BTN_DROIT_DBLCLC = 11;
	private static final short EVT_EF_GAIN_FOCUS = 14;
	private static final short EVT_EF_PERTE_FOCUS = 15;
	private static final short EVT_EF_CHANGEMENT_VALEUR = 16;
	private static final short EVT_EF_INFO_BULLE_APPARITION = 17;
	private static final short EVT_EF_INFO_BULLE_DISPARITION = 18;
	
	/**
	 * Defaults used by the constructor for every property that TabProp does not supply.
	 */
	private static final int VAL_INI_ABSCISSE = 0;
	private static final int VAL_INI_ORDONNEE = 0;
	private static final int VAL_INI_LARGEUR = 90;
	private static final int VAL_INI_HAUTEUR = 20;
	private static final String VAL_INI_POLICE = "MS Sans Serif";
	private static final int VAL_INI_TAILLE = 8;
	private static final short VAL_INI_STYLE_POLICE = 1;
	private static final short VAL_INI_TYPE_ADELIA = 2;
	private static final short VAL_INI_LONGUEUR_TYPE = 15;
	private static final short VAL_INI_NB_DEC_TYPE = -1;
	private static final String VAL_INI_MOT_EDITION = "";
	private static final short VAL_INI_CONTROLE_SAISIE = 0;
	private static final short VAL_INI_CODE_EDITION = 0;
	private static final boolean VAL_INI_VISIBILITE = true;
	private static final boolean VAL_INI_ACTIVITE = true;
	private static final boolean VAL_INI_BORD = true;
	private static final boolean VAL_INI_ARRET_TAB = true;
	private static final boolean VAL_INI_DEBUT_GROUPE = false;
	private static final boolean VAL_INI_MULTILIGNE = false;
	private static final boolean VAL_INI_BARRE_HORZ = false;
	private static final boolean VAL_INI_BARRE_VERT = false;
	private static final short VAL_INI_ALIGNEMENT = 0;
	private static final boolean VAL_INI_LISIBLE = true;
	private static final boolean VAL_INI_LECTURE_SEULE = false;
	private static final boolean VAL_INI_INVERSION_IMAGE = false;
	private static final boolean VAL_INI_ZONE_OBLIGATOIRE = false;
	private static final int VAL_INI_COULEUR_TEXTE = 251658240;
	private static final int VAL_INI_COULEUR_FOND = 251658240;
	private static final String VAL_INI_INFO_BULLE_TEXTE = "";
	private static final String VAL_INI_INFO_BULLE_POLICE = "MS Sans Serif";
	private static final int VAL_INI_INFO_BULLE_COULEUR_TEXTE = 251658240;
	private static final int VAL_INI_INFO_BULLE_COULEUR_FOND = 251658240;
	private static final boolean VAL_INI_INFO_BULLE_ACTIVITE = true;
	private static final short VAL_INI_INFO_BULLE_DUREE_AVT_APPARITION = 500;
	private static final short VAL_INI_INFO_BULLE_DUREE_APPARITION = 5000;
	private static final boolean VAL_INI_INFO_BULLE_ACTIVITE_PERMANENTE = true;
	private static final boolean VAL_INI_INFO_BULLE_SUPPRESSION_ESPERLUETTE = false;
	private static final int VAL_INI_INFO_BULLE_LARGEUR_MAXIMALE = -1;
	private static final boolean VAL_INI_INFO_BULLE_CENTREE = false;
	private static final int VAL_INI_INFO_BULLE_MARGE_HAUT = 0;
	private static final int VAL_INI_INFO_BULLE_MARGE_BAS = 0;
	private static final int VAL_INI_INFO_BULLE_MARGE_GAUCHE = 0;
	private static final int VAL_INI_INFO_BULLE_MARGE_DROITE = 0;
	private static final String VAL_INI_VALEUR;
	
	/**
	 * Runs once at class load; a missing bundle or key throws MissingResourceException, so the
	 * class cannot initialise without the CHS_VAL_INI_VALEUR entry.
	 */
	static
	{
		ResourceBundle rc = ResourceBundle.getBundle("com.quasato.adelia.visualObj.visualObjBundle", Locale.getDefault());
		VAL_INI_VALEUR = rc.getString("CHS_VAL_INI_VALEUR");
	}

	/**
	 * Passed to the superclass constructor; addVisualObjEvt stops recording IDs once
	 * m_IndexTabIdEvt reaches m_TabIdEvt.length, so any extra IDs are dropped without error.
	 */
	private static final int MAX_SIZE_TAB_ID_EVT = 14;
	/**
	 * Name used both to fire and to subscribe to value property changes; propertyChange compares
	 * against this same constant.
	 */
	private static final String PROP_VALEUR = "ID_VALEUR";

  	/**
  	 * The only method name accepted by getParamMethod and callMethod.
  	 */
  	private static final String METHOD_NAME_METTRE_FOCUS = "METTRE_FOCUS";
	
	/**
	 * Read by the inner components' isFocusTraversable, so changing it through setProperty takes
	 * effect on the next focus traversal without any other update.
	 */
	private boolean m_ArretTab = VAL_INI_ARRET_TAB;
	/**
	 * Returned to the grouping code through EntfieldScrollPane.getGroupProperty.
	 */
	private boolean m_DebutGroupe = VAL_INI_DEBUT_GROUPE;
	/**
	 * When true, fixerCouleurTexte and fixerCouleurFond swap roles: m_CouleurFond paints the text
	 * and m_CouleurTexte paints the background.
	 */
	private boolean
		m_InversionImg = VAL_INI_INVERSION_IMAGE;
	/**
	 * Stored colors are compared with VisualColor.RGB_COLSYSTEM in the fixer methods; equal values
	 * fall back to UIManager defaults chosen by component kind.
	 */
	private int
		m_CouleurTexte = VAL_INI_COULEUR_TEXTE,
		m_CouleurFond = VAL_INI_COULEUR_FOND;
		
	private String m_MotEdition = VAL_INI_MOT_EDITION;
	private short m_CodeEdition = VAL_INI_CODE_EDITION;
	/**
	 * May be forced to 8 by the constructor when the type is 0 and no value was supplied.
	 */
	private short m_CtrlSaisie = VAL_INI_CONTROLE_SAISIE;
	/**
	 * Created at field initialisation with no inner component; m_ObjText stays null until the
	 * public constructor assigns it, which is why the scroll pane's setFont and setEnabled check
	 * for null.
	 */
	private EntfieldScrollPane m_ObjScroll = new EntfieldScrollPane(this);
	/**
	 * The three type descriptors are parsed from the type string in the constructor and drive
	 * which Visual* class m_VisualValue holds and which typed getter and setter accept property
	 * -6.
	 */
	private short m_TypeAdelia;
	private int m_TypeAdeliaLg;
	private short m_TypeAdeliaNbDec;
	
	/**
	 * A non-blank m_TexteInfoBulle at construction registers this object with InfoBulleMgr; every
	 * tooltip-related setter returns false and every getter returns 0 or false while the object is
	 * not registered.
	 */
	private String
		m_TexteInfoBulle = VAL_INI_INFO_BULLE_TEXTE,
		m_PoliceInfoBulle;
	
	private int
		m_CouleurTexteInfoBulle = VAL_INI_INFO_BULLE_COULEUR_TEXTE,
		m_CouleurFondInfoBulle = VAL_INI_INFO_BULLE_COULEUR_FOND,
		m_LargMaxInfoBulle = VAL_INI_INFO_BULLE_LARGEUR_MAXIMALE,
		m_MargeHautInfoBulle = VAL_INI_INFO_BULLE_MARGE_HAUT,
		m_MargeBasInfoBulle = VAL_INI_INFO_BULLE_MARGE_BAS,
		m_MargeGaucheInfoBulle = VAL_INI_INFO_BULLE_MARGE_GAUCHE,
		m_MargeDroiteInfoBulle = VAL_INI_INFO_BULLE_MARGE_DROITE;

	private boolean
		m_ActiviteInfoBulle = VAL_INI_INFO_BULLE_ACTIVITE,
		m_ActivitePermInfoBulle = VAL_INI_INFO_BULLE_ACTIVITE_PERMANENTE,
		m_SupprEsperInfoBulle = VAL_INI_INFO_BULLE_SUPPRESSION_ESPERLUETTE,
		m_CentreInfoBulle = VAL_INI_INFO_BULLE_CENTREE;
	
	private short
		m_DureeAvtAppInfosBulle = VAL_INI_INFO_BULLE_DUREE_AVT_APPARITION,
		m_DureeAppInfosBulle = VAL_INI_INFO_BULLE_DUREE_APPARITION;
		
	/**
	 * Created lazily on the first document change and then reused, so each later edit posts the
	 * same Runnable again instead of allocating a new one.
	 */
	private Runnable m_RunChgtValeur, m_RunApresChgt;
	
	//Indique si la valeur a été récupéré entre 2 changements de valeur
	private boolean m_ValeurValide = true;
	//Indique si l'évènement changement de valeur doit être déclenché.
	private boolean m_DeclEvtChgtVal = false;
	/**
	 * Concrete class follows the type, as the casts show: VisualShort for 5, VisualInteger for 0,
	 * 1, 6 and for 3/4 with length under 10 and no decimals, VisualLong for 8 and for 3/4 with
	 * length 10 or more and no decimals, VisualDouble for 3/4 with decimals, HaString for 2.
	 */
	private Object m_VisualValue;
	/**
	 * Created on the first getParamMETTRE_FOCUS call and returned on every later call.
	 */
	private ParamMettreFocus m_pMettreFocus;

	/**
	 * Lazily loaded Class objects used for exact class comparisons on m_ObjText; static so the
	 * static nested EntfieldScrollPane can share the cache.
	 */
	static Class classTextPaneSwing;
	static Class classPasswordFieldSwing;

/**
 * Builds only the superclass part; m_ObjScroll exists but has no inner text component.
 */
protected Entfield()
{
	super(MAX_SIZE_TAB_ID_EVT);
}

/**
 * Order matters: properties are read first, the inner component is chosen and inserted, and only
 * then are colors, border and text applied, because the fixer methods dereference
 * m_ObjScroll.m_ObjText.
 */
public Entfield(Container Parent, int IdObjet, Vector TabProp)
{
	super(MAX_SIZE_TAB_ID_EVT, IdObjet);
	String
		police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE, VAL_INI_TAILLE, VAL_INI_STYLE_POLICE),
		typeValeur = VisualAdeliaType.convertAdeliaTypeToString(VAL_INI_TYPE_ADELIA, VAL_INI_LONGUEUR_TYPE, VAL_INI_NB_DEC_TYPE),
		valeur = VAL_INI_VALEUR;
	int
		abscisse = VAL_INI_ABSCISSE,
		ordonnee = VAL_INI_ORDONNEE,
		largeur = VAL_INI_LARGEUR,
		hauteur = VAL_INI_HAUTEUR;
	boolean
		visibilite = VAL_INI_VISIBILITE,
		activite = VAL_INI_ACTIVITE,
		multiligne = VAL_INI_MULTILIGNE,
		bord = VAL_INI_BORD,
		barreHorz = VAL_INI_BARRE_HORZ,
		barreVert = VAL_INI_BARRE_VERT;
	short
		align = VAL_INI_ALIGNEMENT;
	boolean
		lisible = VAL_INI_LISIBLE,
		lectureSeule = VAL_INI_LECTURE_SEULE;
	// Built before the loop so a -23 entry in TabProp can replace it; the conversion to a Java
	// font happens after the loop either way.
	m_PoliceInfoBulle = VisualFont.convertFontSizeStyleToString(VAL_INI_INFO_BULLE_POLICE, VAL_INI_TAILLE, VAL_INI_STYLE_POLICE);
	
	// Each entry overrides a local default or a field; a later entry with the same ID overwrites
	// an earlier one, and unknown IDs are ignored.
	for (Enumeration enumeration = TabProp.elements(); enumeration.hasMoreElements();)
	{
		Property1 prop1 = (Property1) enumeration.nextElement();
		switch(prop1.m_IdProp)
		{
			case -5: setName(((HaString) prop1.m_Object)); break;
			case -1: abscisse = (int) prop1.m_Long; break;
			case -2: ordonnee = (int) prop1.m_Long; break;
			case -3: largeur = (int) prop1.m_Long; break;
			case -4: hauteur = (int) prop1.m_Long; break;
			// Both -21 and ID_POLICE feed the same font string, so whichever appears last in
			// TabProp wins.
			case -21: case ID_POLICE: police = ((HaString) prop1.m_Object).toString(); break;
			case ID_VISIBILITE: case -39: visibilite = prop1.m_Boolean; break;
			case ID_ACTIVITE: case -38: activite = prop1.m_Boolean; break;
			case ID_MULTILIGNE: multiligne = prop1.m_Boolean; break;
			case -9: typeValeur = ((HaString) prop1.m_Object).toString(); break;
			case ID_BORD: bord = prop1.m_Boolean; break;
			case ID_BARRE_HORZ: barreHorz = prop1.m_Boolean; break;
			case ID_BARRE_VERT: barreVert = prop1.m_Boolean; break;
			case ID_ALIGNEMENT: align = (short) prop1.m_Long; break;
			case -10: m_MotEdition = ((HaString) prop1.m_Object).toString(); break;
			case -11: m_CodeEdition = (short) prop1.m_Long; break;
			case ID_LISIBLE: lisible = prop1.m_Boolean; break;
			case -12: m_CtrlSaisie = (short) prop1.m_Long; break;
			case ID_INVERSION_IMAGE: m_InversionImg = prop1.m_Boolean; break;
			case ID_COULEUR_FOND: m_CouleurFond = (int) prop1.m_Long; break;
 			case ID_ARRET_TAB: m_ArretTab = prop1.m_Boolean; break;
			case -22: m_TexteInfoBulle = ((HaString) prop1.m_Object).toString(); break;
			case -23: m_PoliceInfoBulle = ((HaString) prop1.m_Object).toString(); break;
			case -24: m_CouleurTexteInfoBulle = (int) prop1.m_Long; break;
			case -25: m_CouleurFondInfoBulle = (int) prop1.m_Long; break;
			case ID_DEBUT_GROUPE: m_DebutGroupe = prop1.m_Boolean; break;
			case ID_LECTURE_SEULE: lectureSeule = prop1.m_Boolean; break;
			case ID_COULEUR_TEXTE: m_CouleurTexte = (int) prop1.m_Long; break;
		}
	}

	// Converted after the loop so both the default and the supplied font strings go through the
	// same conversion.
	police = VisualFont.convertWinToJavaFont(police);
	m_PoliceInfoBulle = VisualFont.convertWinToJavaFont(m_PoliceInfoBulle);
	// Type, length and decimal count are all parsed from the one type string, which defaults to
	// the string built from type 2, length 15, decimals -1.
	m_TypeAdelia = VisualAdeliaType.getAdeliaType(typeValeur);
	m_TypeAdeliaLg = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
	m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);

	// Type 0 with no input control supplied gets control 8; a supplied non-zero control is kept.
	if(m_TypeAdelia == 0 && m_CtrlSaisie == 0)
		m_CtrlSaisie = 8;
	
	// This maximum is handed to the text pane and password field, whose replaceSelection truncates
	// input to it; TextFieldSwing receives the raw type and edit settings instead.
	int lgZoneSaisie = InputControlMgr.getMaxInputTextLength(m_TypeAdelia, m_CodeEdition, m_MotEdition, m_TypeAdeliaLg, m_TypeAdeliaNbDec);

	// Multiline takes precedence over not-readable, so a multiline field with lisible false still
	// gets a TextPaneSwing.
	if(multiligne)
	{
		m_ObjScroll.m_ObjText = new TextPaneSwing(this, lgZoneSaisie);
	}
	else if(!lisible)
	{
		m_ObjScroll.m_ObjText = new PasswordFieldSwing(this, lgZoneSaisie);
	}
	else
	{
		m_ObjScroll.m_ObjText = new TextFieldSwing(this, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie, m_CodeEdition, m_MotEdition);
	}
	// Added to the viewport before any sizing or coloring so TextPaneSwing's parent chain
	// (JViewport then JScrollPane) exists when its layout methods run.
	m_ObjScroll.getViewport().add(m_ObjScroll.m_ObjText);
	m_ObjScroll.m_ObjText.setVisible(true);

	//Initialisation des couleurs du texte et du fond
	m_ObjScroll.fixerCouleurFond();
	m_ObjScroll.fixerCouleurTexte();
  
	// The look-and-feel text field border is moved from the inner component to the scroll pane, so
	// the ID_BORD getter can test the scroll pane's border for null.
	Border objBorder = UIManager.getBorder("TextField.border");
	m_ObjScroll.m_ObjText.setBorder(null);
	
  
	if(!bord)
	{
		m_ObjScroll.setBorder(null);
	}
	else
	{
		m_ObjScroll.setBorder(objBorder);
	}
  	m_ObjScroll.fixerAlignement(align);
  	m_ObjScroll.m_ObjText.setEditable(!lectureSeule);
  	m_ObjScroll.setHorizontalScrollBarPolicy(barreHorz ? JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS : JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	m_ObjScroll.setVerticalScrollBarPolicy(barreVert ? JScrollPane.VERTICAL_SCROLLBAR_ALWAYS : JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	// Places the scroll pane itself in Parent's coordinates; the inner component fills the
	// viewport.
	m_ObjScroll.reshape(abscisse, ordonnee, largeur, hauteur);
	// Goes through EntfieldScrollPane.setFont, which forwards the font to m_ObjText.
	VisualFont.setCurrentFont(m_ObjScroll, police);
	m_ObjScroll.setVisible(visibilite);
	// EntfieldScrollPane.setEnabled also enables or disables the inner component.
	m_ObjScroll.setEnabled(activite);
	// The initial value object comes from the type descriptors, and its formatted form becomes the
	// starting text.
	m_VisualValue = VisualAdeliaType.createInitialVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
	m_ObjScroll.m_ObjText.setText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
	
	if(!m_TexteInfoBulle.trim().equals(""))InfoBulleMgr.sharedInstance().registerComponent(this);
	// The document listener is added after the initial setText, so the starting text never reaches
	// insertUpdate or removeUpdate.
	m_ObjScroll.m_ObjText.getDocument().addDocumentListener(this);
	Parent.add(m_ObjScroll);
}

/**
 * Fills Valeur from the current text. When an edit happened since the last read (m_ValeurValide
 * false), the text is re-checked; if it passes, the flag is set back to true and the value is
 * extracted, otherwise a type-specific fallback is written instead of parsing the text.
 */
private void pv_getPropertyValue(Object Valeur)
{
	String texte = m_ObjScroll.m_ObjText.getText();
	switch(m_TypeAdelia)
	{
	case 0:
		// The check runs only while the flag is false; once a read succeeds, later reads skip the
		// check until the next insert or remove clears the flag.
		if(!m_ValeurValide && InputControlMgr.checkAdeliaTypeValue(m_ObjScroll, texte, true, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie))
			m_ValeurValide = true;
			
		// Fallback for type 0 is HaDateTimeStamp.getCurrentDate(), stored in the VisualInteger.
		if(!m_ValeurValide)
		{
			((VisualInteger) Valeur).m_Value = HaDateTimeStamp.getCurrentDate();
		}
		else
		{
			VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
		}
		break;
	
	case 1:
		if(!m_ValeurValide && InputControlMgr.checkAdeliaTypeValue(m_ObjScroll, texte, true, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie))
			m_ValeurValide = true;
			
		// Fallback for type 1 is HaDateTimeStamp.getCurrentTime().
		if(!m_ValeurValide)
		{
			((VisualInteger) Valeur).m_Value = HaDateTimeStamp.getCurrentTime();
		}
		else
		{
			VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
		}
		break;
		
	case 2:
		if(!m_ValeurValide && InputControlMgr.checkAdeliaTypeValue(m_ObjScroll, texte, true, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie))
			m_ValeurValide = true;
		
		// Fallback for type 2 is an empty string set with the HaString's own existing length.
		if(!m_ValeurValide)
		{
			((HaString) Valeur).set("", ((HaString) Valeur).getAdelLength());
		}
		else
		{
			VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
		}
		break;
		
	case 3:
	case 4:
		if(!m_ValeurValide && InputControlMgr.checkAdeliaTypeValue(m_ObjScroll, texte, true, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie))
			m_ValeurValide = true;
			
		// Fallback is zero in whichever holder the length and decimals select; for example type 3
		// with length 12 and 0 decimals writes 0 into a VisualLong.
		if(!m_ValeurValide)
		{
			if(m_TypeAdeliaNbDec == 0)
			{
				if(m_TypeAdeliaLg < 10)
					((VisualInteger) Valeur).m_Value = 0;
				else
					((VisualLong) Valeur).m_Value = 0;
			}
			else
			{
				((VisualDouble) Valeur).m_Value = 0.;
			}

		}
		else
		{
			VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
		}
		break;
		
	// Types 5 and 6 are extracted directly with no validity check and no fallback.
	case 5:
		VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
		break;
		
	case 6:
		VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
		break;
		
	case 8:
		if(!m_ValeurValide && InputControlMgr.checkAdeliaTypeValue(m_ObjScroll, texte, true, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie))
			m_ValeurValide = true;
			
		// Fallback for type 8 is HaDateTimeStamp.getCurrentTimeStamp() in a VisualLong.
		if(!m_ValeurValide)
		{
			((VisualLong) Valeur).m_Value = HaDateTimeStamp.getCurrentTimeStamp();
		}
		else
		{
			VisualEditMgr.extractVisualValueWithNoCheck(Valeur, texte, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
		}
		break;
	}
}

/**
 * Adds the two right-button events to the superclass matcher. Each requires the right button alone
 * with neither Ctrl nor Shift; for example a right release with Shift held returns false, so no
 * BoutonDroitClic is sent.
 */
protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt)
{
	switch(idEvt)
	{
		case EVT_EF_BTN_DROIT_CLIC_HAUT:
			if(Me.getID() == MouseEvent.MOUSE_RELEASED
			&& !SwingUtilities.isLeftMouseButton(Me)
			&& !SwingUtilities.isMiddleMouseButton(Me)
			&& SwingUtilities.isRightMouseButton(Me)
			&& !Me.isControlDown()
			&& !Me.isShiftDown())
				return true;
				else			
					return false;
			
		// Matches only MOUSE_CLICKED with a click count of exactly 2; a triple click has count 3
		// and does not match.
		case EVT_EF_BTN_DROIT_DBLCLC:
			if(Me.getID() == MouseEvent.MOUSE_CLICKED
			&& Me.getClickCount() == 2
			&& !SwingUtilities.isLeftMouseButton(Me)
			&& !SwingUtilities.isMiddleMouseButton(Me)
			&& SwingUtilities.isRightMouseButton(Me)
			&& !Me.isControlDown()
			&& !Me.isShiftDown())
				return true;
				else			
					return false;
			
		default: return super.occurMouseEventVisualObj(Me, idEvt);
	}
}

/**
 * Event ID -8 is matched by the superclass; this listener is installed on the text component only
 * when -8 was recorded.
 */
public void mouseMoved(MouseEvent e)
{
	if(m_VisualObjListener != null
	&& occurMouseEventVisualObj(e, (short) -8))
		((iEntfieldListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
}

public void mouseEntered(MouseEvent e)
{
}

public void mouseExited(MouseEvent e)
{
}

/**
 * The right-button test comes first, so a press that matches both -4 and -1 is reported only as
 * BoutonDroitClicBas.
 */
public void mousePressed(MouseEvent e)
{
	if(m_VisualObjListener != null)
	{
		if(occurMouseEventVisualObj(e, (short) -4))
		{
			((iEntfieldListener) m_VisualObjListener).BoutonDroitClicBas(m_VisualObjEvent);
		}
		else if(occurMouseEventVisualObj(e, (short) -1))
		{
			((iEntfieldListener) m_VisualObjListener).BoutonGaucheClicBas(m_VisualObjEvent);
		}
	}
}

/**
 * Only the right-click release fills source and position into the shared event before the
 * callback; the other callbacks leave whatever values the event already holds.
 */
public void mouseReleased(MouseEvent e)
{
	if(m_VisualObjListener != null)
	{
		if(occurMouseEventVisualObj(e, (short) -7))
		{
			((iEntfieldListener) m_VisualObjListener).BoutonGaucheClic(m_VisualObjEvent);
		}
		else if(occurMouseEventVisualObj(e, EVT_EF_BTN_DROIT_CLIC_HAUT))
		{
			m_VisualObjEvent.m_SourceObj = e.getComponent();
			m_VisualObjEvent.m_XPos = e.getX();
			m_VisualObjEvent.m_YPos = e.getY();
			((iEntfieldListener) m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);
		}
	}
}

/**
 * Left double click is tested before right double click; at most one callback is made per click
 * event.
 */
public void mouseClicked(MouseEvent e)
{
	if(m_VisualObjListener != null)
	{
		if(occurMouseEventVisualObj(e, (short) -2))
		{
			((iEntfieldListener) m_VisualObjListener).BoutonGaucheDoubleClic(m_VisualObjEvent);
		}
		else if(occurMouseEventVisualObj(e, EVT_EF_BTN_DROIT_DBLCLC))
		{
			((iEntfieldListener) m_VisualObjListener).BoutonDroitDoubleClic(m_VisualObjEvent);
		}
	}
}

public void mouseDragged(MouseEvent e)
{
}

/**
 * Installed only when EVT_EF_GAIN_FOCUS or EVT_EF_PERTE_FOCUS was recorded; both IDs share this
 * one registration.
 */
public void focusGained(FocusEvent e)
{
	if(m_VisualObjListener != null)
		((iEntfieldListener) m_VisualObjListener).GainFocus(m_VisualObjEvent);
}

public void focusLost(FocusEvent e)
{
	if(m_VisualObjListener != null)
		((iEntfieldListener) m_VisualObjListener).PerteFocus(m_VisualObjEvent);
}

public void changedUpdate(DocumentEvent e)
{
}

/**
 * Reacts to text typed or pasted by the user and ignores text written by the overriding setText of
 * the text pane and password field, which raise the flag stored under "stc". The cast requires
 * that document property to be a VisualBoolean.
 */
public void insertUpdate(DocumentEvent e)
{		
	//Si le setText a été appelé
	if(((VisualBoolean) e.getDocument().getProperty("stc")).m_Value)return;
	
	// Marks the value stale so the next typed getter re-validates the text in pv_getPropertyValue.
	m_ValeurValide = false;
	String texte = m_ObjScroll.m_ObjText.getText();
	// With property-change support, the value is parsed now into m_VisualValue and the event is
	// posted with invokeLater, so listeners run after the document mutation has finished; every
	// queued run reads m_VisualValue as it is when it executes.
	if(isPropertyChangeSupport())
	{
		VisualEditMgr.extractVisualValue(m_ObjScroll, m_VisualValue, texte, false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec,m_CtrlSaisie);
		if(m_RunApresChgt == null)m_RunApresChgt = new Runnable()
			{
				public void run()
				{
					firePropertyChange(PROP_VALEUR, null, m_VisualValue);
				}
			};
		SwingUtilities.invokeLater(m_RunApresChgt);
	}
	// ChangementValeur is sent only when EVT_EF_CHANGEMENT_VALEUR was recorded, which sets
	// m_DeclEvtChgtVal in addVisualObjListener.
	if(m_VisualObjListener != null
	&& m_DeclEvtChgtVal)
	{
		if(m_RunChgtValeur == null)m_RunChgtValeur = new Runnable()
			{
				public void run()
				{
					((iEntfieldListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
				}
			};
		SwingUtilities.invokeLater(m_RunChgtValeur);
	}
}

/**
 * Same steps as insertUpdate for deletions, so both must be changed together to keep edits and
 * deletions reported alike.
 */
public void removeUpdate(DocumentEvent e)
{
	//Si le setText a été appelé
	if(((VisualBoolean) e.getDocument().getProperty("stc")).m_Value)return;
			
	m_ValeurValide = false;
	String texte = m_ObjScroll.m_ObjText.getText();
	if(isPropertyChangeSupport())
	{
		VisualEditMgr.extractVisualValue(m_ObjScroll, m_VisualValue, texte, false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec,m_CtrlSaisie);
		if(m_RunApresChgt == null)m_RunApresChgt = new Runnable()
			{
				public void run()
				{
					firePropertyChange(PROP_VALEUR, null, m_VisualValue);
				}
			};
		SwingUtilities.invokeLater(m_RunApresChgt);
	}
	if(m_VisualObjListener != null
	&& m_DeclEvtChgtVal)
	{
		if(m_RunChgtValeur == null)m_RunChgtValeur = new Runnable()
			{
				public void run()
				{
					((iEntfieldListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
				}
			};
		SwingUtilities.invokeLater(m_RunChgtValeur);
	}
}

/**
 * Receives the events this object fires itself once -6 is registered, and hands the new value to
 * ProprieteApresChangement through the shared event.
 */
public void propertyChange(PropertyChangeEvent e)
{
	if(e.getPropertyName() == PROP_VALEUR
	&& m_VisualObjListener != null)
	{
		m_VisualObjEvent.m_NewValue = e.getNewValue();
		((iEntfieldListener) m_VisualObjListener).ProprieteApresChangement(m_VisualObjEvent);
	}
}

/**
 * Only the "ACTION_AIDE_OBJ_VISUAL" command is handled; it reaches here after registerHelp for
 * event -9.
 */
public void actionPerformed(ActionEvent e)
{
	if(e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL"))
	{
		if(m_VisualObjListener != null)
			((iEntfieldListener) m_VisualObjListener).Aide(m_VisualObjEvent);
		return;
	}
}

/**
 * Returns the inner text component, while getComponent returns the scroll pane that is added to
 * the parent.
 */
public JComponent getJComponent()
{
	return m_ObjScroll.m_ObjText;
}

/**
 * Callback of InfoBulleMgr.iVisualObjInfoBulleSupport, forwarded to the listener when one is set.
 */
public void InfoBulleApparition()
{
	if(m_VisualObjListener != null)
		((iEntfieldListener) m_VisualObjListener).InfobulleApparition(m_VisualObjEvent);
}

public void InfoBulleDisparition()
{
	if(m_VisualObjListener != null)
		((iEntfieldListener) m_VisualObjListener).InfobulleDisparition(m_VisualObjEvent);
}

/**
 * Wires Swing listeners only for the event IDs already recorded, so addVisualObjEvt must be called
 * before this. The two flags keep this from being added twice as mouse or focus listener when
 * several related IDs are recorded.
 */
public void addVisualObjListener(iEntfieldListener l)
{
	super.addVisualObjListener(l);
	boolean focusListenerAdded = false, mouseListenerAdded = false;
	for(int index = 0; index < m_IndexTabIdEvt; index++) switch(m_TabIdEvt[index])
	{
		case -1:
		case -4:
		case -7:
		case -2:
		case EVT_EF_BTN_DROIT_CLIC_HAUT:
		case EVT_EF_BTN_DROIT_DBLCLC:
			if(!mouseListenerAdded)
			{
				m_ObjScroll.m_ObjText.addMouseListener(this);
				mouseListenerAdded = true;
			}
			break;
 
		// Motion events come only from the separate motion listener, which mouseMoved then filters
		// with ID -8.
		case -8:
			m_ObjScroll.m_ObjText.addMouseMotionListener(this);
			break;

		case -9:
			registerHelp(m_ObjScroll, this);
			break;
			
		case EVT_EF_GAIN_FOCUS:
		case EVT_EF_PERTE_FOCUS:
			if(!focusListenerAdded)
			{
				m_ObjScroll.m_ObjText.addFocusListener(this);
				focusListenerAdded = true;
			}
			break;
			
		// No Swing listener is needed here: the document listener is always present and this flag
		// only gates the ChangementValeur callback.
		case EVT_EF_CHANGEMENT_VALEUR: m_DeclEvtChgtVal = true; break;
		
		// The property-change route is used by the -6 event and by the setProperty overloads that
		// take an InfosSetProperty.
		case -6:
			addPropertyChangeListener(PROP_VALEUR, this);
			break;
	}
}

/**
 * Undoes each wiring made by addVisualObjListener for the recorded IDs before the superclass
 * removes the listener.
 */
public void removeVisualObjListener(iEntfieldListener l)
{
	for(int index = 0; index < m_IndexTabIdEvt; index++) switch(m_TabIdEvt[index])
	{
		case -1:
		case -4:
		case -7:
		case -2:
		case EVT_EF_BTN_DROIT_CLIC_HAUT:
		case EVT_EF_BTN_DROIT_DBLCLC:
			m_ObjScroll.m_ObjText.removeMouseListener(this);
			break;

		case -8:  
			m_ObjScroll.m_ObjText.removeMouseMotionListener(this);
			break;

		case -9:  
			unRegisterHelp(m_ObjScroll);
			break;

		case EVT_EF_GAIN_FOCUS:
		case EVT_EF_PERTE_FOCUS:  
			m_ObjScroll.m_ObjText.removeFocusListener(this);
			break;

		case EVT_EF_CHANGEMENT_VALEUR:  
			m_DeclEvtChgtVal = false;
			break;

		case -6:    
			removePropertyChangeListener(PROP_VALEUR, this);
			break;

	}
	super.removeVisualObjListener(l);
}

/**
 * No boolean property supports this path, so it always returns false.
 */
public boolean setProperty(short IdProp, boolean Val, InfosSetProperty Infos)
{
	return false;
}

/**
 * For -6, the two-argument setter updates value and text first; a false result stops here. With
 * m_declencherChgtValeur set, ChangementValeur is sent synchronously, without regard to
 * m_DeclEvtChgtVal, and the property change is fired at once rather than through invokeLater.
 * Other IDs return false with no superclass fallback.
 */
public boolean setProperty(short IdProp, short Val, InfosSetProperty Infos)
{
	switch(IdProp)
	{
	case -6:
		if(!setProperty(IdProp, Val)) return false;
		if(Infos.m_declencherChgtValeur)
		{
			if(m_VisualObjListener != null)
				((iEntfieldListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
			if(isPropertyChangeSupport())
			{
				((VisualShort) m_VisualValue).m_Value = Val;
				firePropertyChange(PROP_VALEUR, null, m_VisualValue);
			}
		}
		return true;
		
	default: return false;
	}
}

/**
 * Same steps as the short overload; the VisualInteger cast holds because the two-argument setter
 * returns false for every type whose value is not a VisualInteger.
 */
public boolean setProperty(short IdProp, int Val, InfosSetProperty Infos)
{
	switch(IdProp)
	{
	case -6:
		if(!setProperty(IdProp, Val)) return false;
		if(Infos.m_declencherChgtValeur)
		{
			if(m_VisualObjListener != null)
				((iEntfieldListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
			if(isPropertyChangeSupport())
			{
				((VisualInteger) m_VisualValue).m_Value = Val;
				firePropertyChange(PROP_VALEUR, null, m_VisualValue);
			}
		}
		return true;
		
	default: return false;
	}
}

/**
 * Same steps as the short overload, for the VisualLong cases accepted by the two-argument long
 * setter.
 */
public boolean setProperty(short IdProp, long Val, InfosSetProperty Infos)
{
	switch(IdProp)
	{
	case -6:
		if(!setProperty(IdProp, Val)) return false;
		if(Infos.m_declencherChgtValeur)
		{
			if(m_VisualObjListener != null)
				((iEntfieldListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
			if(isPropertyChangeSupport())
			{
				((VisualLong) m_VisualValue).m_Value = Val;
				firePropertyChange(PROP_VALEUR, null, m_VisualValue);
			}
		}
		return true;
		
	default: return false;
	}
}

/**
 * Same steps as the short overload, for the VisualDouble cases accepted by the two-argument double
 * setter.
 */
public boolean setProperty(short IdProp, double Val, InfosSetProperty Infos)
{
	switch(IdProp)
	{
	case -6:
		if(!setProperty(IdProp, Val)) return false;
		if(Infos.m_declencherChgtValeur)
		{
			if(m_VisualObjListener != null)
				((iEntfieldListener) m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
			if(isPropertyChangeSupport())
			{
				((VisualDouble) m_VisualValue).m_Value = Val;
				firePropertyChange(PROP_VALEUR, null, m_VisualValue);
			}
		}
		return true;
		
	default: return false;
	}
}

/**
 * Returns true when this class handled the ID; tooltip IDs return false while unregistered, and
 * other IDs go to the superclass with the scroll pane.
 */
public boolean setProperty(short IdProp, boolean Val)
{
	switch(IdProp)
	{
	case ID_ARRET_TAB: m_ArretTab = Val; break;

	case -26:  if(InfoBulleMgr.sharedInstance().isRegisterComponent(this)) m_ActiviteInfoBulle = Val; else return false; break;

	case ID_DEBUT_GROUPE: m_DebutGroupe = Val; break;

	// invalidate then validate makes the scroll pane lay out again so the scrollbar appears or
	// disappears at once.
	case ID_BARRE_HORZ: m_ObjScroll.setHorizontalScrollBarPolicy(Val ? JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS : JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
						m_ObjScroll.invalidate();
						m_ObjScroll.validate();
						break;

	case ID_BARRE_VERT: m_ObjScroll.setVerticalScrollBarPolicy(Val ? JScrollPane.VERTICAL_SCROLLBAR_ALWAYS : JScrollPane.VERTICAL_SCROLLBAR_NEVER);
						m_ObjScroll.invalidate();
						m_ObjScroll.validate();
						break;
			
	// Both colors are refreshed because inversion swaps which stored color paints the text and
	// which paints the background.
	case ID_INVERSION_IMAGE:
		m_InversionImg = Val;
		m_ObjScroll.fixerCouleurFond();
		m_ObjScroll.fixerCouleurTexte();
		break;

	// Visibility and enabled state act on the scroll pane; setEnabled is forwarded to the inner
	// component by the override.
	case ID_VISIBILITE:
	case -39: m_ObjScroll.setVisible(Val); break;
	
	case ID_ACTIVITE:
	case -38: m_ObjScroll.setEnabled(Val); break;

	case -30:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_SupprEsperInfoBulle = Val;
		else
			return false;
		break;

	case -29:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_ActivitePermInfoBulle = Val;
		else
			return false;
		break;

	case -32:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_CentreInfoBulle = Val;
		else
			return false;
		break;

	default: return super.setProperty(m_ObjScroll, IdProp, Val);
	}

	return true;
}

/**
 * Property -6 is accepted only for type 5; after storing the value the text is rebuilt with
 * formatVisualValue. For the text pane and password field, that setText raises the "stc" flag, so
 * the document callbacks send no change event.
 */
public boolean setProperty(short IdProp, short Val)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
			case 5:
				((VisualShort) m_VisualValue).m_Value = Val;
				break;

			default: return false;
		}
		m_ObjScroll.m_ObjText.setText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
		break;
		
	case -28:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_DureeAppInfosBulle = Val;
		else
			return false;
		break;

	case -27:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_DureeAvtAppInfosBulle = Val;
		else
			return false;
		break;
		
	default: return super.setProperty(m_ObjScroll, IdProp, Val);
	}

	return true;
}

/**
 * Property -6 accepts types 0, 1 and 6 after a check, and types 3/4 only with length under 10 and
 * no decimals. For example type 3 with length 9 is accepted here, while length 10 returns false
 * and needs the long overload.
 */
public boolean setProperty(short IdProp, int Val)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
			case 0:
			case 1:
			case 6:
				((VisualInteger) m_VisualValue).m_Value = Val;
				// The value is stored before the check, so a rejected value returns false without
				// reformatting the text while m_VisualValue already holds Val.
				if(InputControlMgr.checkAdeliaTypeValue(m_ObjScroll, m_VisualValue, false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie))
					break;
				return false;

			case 3:
			case 4:
				if(m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0)
				{
					((VisualInteger) m_VisualValue).m_Value = Val;
					break;
				}
				return false;
				
			default: return false;
		}
		m_ObjScroll.m_ObjText.setText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
		break;
		
	case -24:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_CouleurTexteInfoBulle = Val;
		else
			return false;
		break;

	// Only one fixer is refreshed because only one painted color depends on m_CouleurTexte in each
	// mode.
	case ID_COULEUR_TEXTE:
		m_CouleurTexte = Val;
		//Si objet invers, couleur objet = couleur de fond et vice versa
		if(m_InversionImg)
			m_ObjScroll.fixerCouleurFond();
		else
			m_ObjScroll.fixerCouleurTexte();
		break;

	case -25:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_CouleurFondInfoBulle = Val;
		else
			return false;
		break;

	// Mirror of the text color case: with inversion the background color paints the text, so
	// fixerCouleurTexte is the one to refresh.
	case ID_COULEUR_FOND:
		m_CouleurFond = Val;
		//Si objet invers, couleur objet = couleur de fond et vice versa
		if(m_InversionImg)
			m_ObjScroll.fixerCouleurTexte();
		else
			m_ObjScroll.fixerCouleurFond();
		break;

	case -34:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_MargeBasInfoBulle = Val;
		else
			return false;
		break;
 
	case -36:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_MargeDroiteInfoBulle = Val;
		else
			return false;
		break;

	case -35:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_MargeGaucheInfoBulle = Val;
		else
			return false;
		break;

	case -33:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_MargeHautInfoBulle = Val;
		else
			return false;
		break;

	case -31:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_LargMaxInfoBulle = Val;
		else
			return false;
		break;
		
	default: return super.setProperty(m_ObjScroll, IdProp, Val);
	}

	return true;
}

/**
 * Property -6 accepts type 8 after a check, and types 3/4 with length 10 or more and no decimals;
 * for example type 4 with length 12 and 0 decimals stores a VisualLong.
 */
public boolean setProperty(short IdProp, long Val)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
			case 8:
				((VisualLong) m_VisualValue).m_Value = Val;
				if(InputControlMgr.checkAdeliaTypeValue(m_ObjScroll, m_VisualValue, false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie))
					break;
				return false;

			case 3:
			case 4:
				if(m_TypeAdeliaLg >= 10 && m_TypeAdeliaNbDec == 0)
				{
					((VisualLong) m_VisualValue).m_Value = Val;
					break;
				}
				return false;
				
			default: return false;
		}
		m_ObjScroll.m_ObjText.setText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
		break;
		
	default: return super.setProperty(m_ObjScroll, IdProp, Val);
	}

	return true;
}

/**
 * Property -6 accepts only types 3/4 with a non-zero decimal count, held as a VisualDouble.
 */
public boolean setProperty(short IdProp, double Val)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
			case 3:
			case 4:
				if(m_TypeAdeliaNbDec != 0)
				{
					((VisualDouble) m_VisualValue).m_Value = Val;
					break;
				}
				return false;
				
			default: return false;
		}
		m_ObjScroll.m_ObjText.setText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
		break;

	default: return super.setProperty(m_ObjScroll, IdProp, Val);
	}

	return true;
}

/**
 * For type 2 the new text is set with the existing HaString length, so the declared length stays
 * fixed whatever Val holds.
 */
public boolean setProperty(short IdProp, HaString Val)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
			case 2:
				((HaString) m_VisualValue).set(Val.toString(), ((HaString) m_VisualValue).getAdelLength());
				break;

			default: return false;
		}
		m_ObjScroll.m_ObjText.setText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
		break;

	// The font name is converted the same way as in the constructor before being applied through
	// the scroll pane.
	case -21: VisualFont.setCurrentFont(m_ObjScroll, VisualFont.convertWinToJavaFont(Val.toString())); break;
	
	case -23:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_PoliceInfoBulle = Val.toString();
		else
			return false;
		break;

	case -22:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			m_TexteInfoBulle = Val.toString();
		else
			return false;
		break;

	default: return super.setProperty(m_ObjScroll, IdProp, Val);
	}

	return true;
}

/**
 * Several answers are read back from the Swing state rather than from stored fields: border
 * presence, scroll policies, editability and the class of the inner component.
 */
public boolean getPropertyBoolean(short IdProp)
{
	switch(IdProp)
	{
		case -39: case ID_VISIBILITE: return m_ObjScroll.isVisible();
		case -38: case ID_ACTIVITE: return m_ObjScroll.isEnabled();
		case ID_BORD: return m_ObjScroll.getBorder() != null;
		case ID_ARRET_TAB: return m_ArretTab;
		case ID_DEBUT_GROUPE: return m_DebutGroupe;
		case ID_INVERSION_IMAGE: return m_InversionImg;
		// Uses exact class equality, so the multiline and readable answers reflect the component
		// chosen in the constructor.
		case ID_MULTILIGNE: return m_ObjScroll.m_ObjText.getClass().equals(classTextPaneSwing == null ? (classTextPaneSwing = classForName("com.quasato.adelia.visualObj.Entfield$TextPaneSwing")) : classTextPaneSwing);
		case ID_LISIBLE: return !m_ObjScroll.m_ObjText.getClass().equals(classPasswordFieldSwing == null ? (classPasswordFieldSwing = classForName("com.quasato.adelia.visualObj.Entfield$PasswordFieldSwing")) : classPasswordFieldSwing);
		case ID_BARRE_HORZ: return m_ObjScroll.getHorizontalScrollBarPolicy() == JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
		case ID_BARRE_VERT: return m_ObjScroll.getVerticalScrollBarPolicy() == JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
		case -26: if(InfoBulleMgr.sharedInstance().isRegisterComponent(this)) return m_ActiviteInfoBulle; else return false;
		case ID_LECTURE_SEULE:  return !m_ObjScroll.m_ObjText.isEditable();
		case -30: if(InfoBulleMgr.sharedInstance().isRegisterComponent(this)) return m_SupprEsperInfoBulle; else return false;
		case -29: if(InfoBulleMgr.sharedInstance().isRegisterComponent(this)) return m_ActivitePermInfoBulle; else return false;
		case -32: if(InfoBulleMgr.sharedInstance().isRegisterComponent(this)) return m_CentreInfoBulle; else return false;
		default: return super.getPropertyBoolean(m_ObjScroll, IdProp);
	}
}

/**
 * Property -6 applies only to type 5 and re-reads the text first, so the result follows the latest
 * edit; other types return 0.
 */
public short getPropertyShort(short IdProp)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
			case 5:
				pv_getPropertyValue(m_VisualValue);
				return ((VisualShort) m_VisualValue).m_Value;
				
			default: return 0;
		}
		
	case -28:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			return m_DureeAppInfosBulle;
		else
			return 0;

	case -27:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			return m_DureeAvtAppInfosBulle;
		else
			return 0;
			
	case -12: return m_CtrlSaisie;

	case -11: return m_CodeEdition;

	default: return super.getPropertyShort(m_ObjScroll, IdProp);
	}
}

/**
 * Property -6 re-reads the text only for the types whose value object is a VisualInteger; any
 * other type returns 0 without touching the text.
 */
public int getPropertyInteger(short IdProp)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
		case 0:
		case 1:
		case 6:
			pv_getPropertyValue(m_VisualValue);
			return ((VisualInteger) m_VisualValue).m_Value;				

		case 3:
		case 4:
			if(m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0)
			{
				pv_getPropertyValue(m_VisualValue);
				return ((VisualInteger) m_VisualValue).m_Value;				
			}
			return 0;
				
		default: return 0;
		}
		
	case -25:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			return m_CouleurFondInfoBulle;
		else
			return 0;

	case ID_COULEUR_FOND: return m_CouleurFond;

	case -24:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			return m_CouleurTexteInfoBulle;
		else
			return 0;

	case ID_COULEUR_TEXTE: return m_CouleurTexte;

	case -34:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			return m_MargeBasInfoBulle;
		else
			return 0;

	case -36:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			return m_MargeDroiteInfoBulle;
		else
			return 0;

	case -35:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			return m_MargeGaucheInfoBulle;
		else 
			return 0;

	case -33:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			return m_MargeHautInfoBulle;
		else
			return 0;

	case -31:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			return m_LargMaxInfoBulle;
		else
			return 0;

	// Alignment is read back from the component, so it reflects changes made by fixerAlignement.
	case ID_ALIGNEMENT:
		return m_ObjScroll.recupererAlignement();
		
	default: return super.getPropertyInteger(m_ObjScroll, IdProp);
	}
}

/**
 * Property -6 re-reads the text only for the VisualLong cases; other types return 0.
 */
public long getPropertyLong(short IdProp)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
		case 8:
			pv_getPropertyValue(m_VisualValue);
			return ((VisualLong) m_VisualValue).m_Value;				

		case 3:
		case 4:
			if(m_TypeAdeliaLg >= 10 && m_TypeAdeliaNbDec == 0)
			{
				pv_getPropertyValue(m_VisualValue);
				return ((VisualLong) m_VisualValue).m_Value;				
			}
			return 0;

		default: return 0;
		}
				
	default: return super.getPropertyLong(m_ObjScroll, IdProp);
	}
}

/**
 * Property -6 re-reads the text only for types 3/4 with decimals; other types return 0.
 */
public double getPropertyDouble(short IdProp)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
			case 3:
			case 4:
				if(m_TypeAdeliaNbDec != 0)				
				{
					pv_getPropertyValue(m_VisualValue);
					return ((VisualDouble) m_VisualValue).m_Value;
				}
				return 0.;
				
			default: return 0.;
		}
				
	default: return super.getPropertyDouble(m_ObjScroll, IdProp);
	}
}

/**
 * For -6 with type 2 the text is extracted straight into the caller's Val rather than into
 * m_VisualValue. The string IDs pass Val's own length to set, and tooltip IDs return false while
 * unregistered.
 */
public boolean getProperty(short IdProp, HaString Val)
{
	switch(IdProp)
	{
	case -6:
		switch(m_TypeAdelia)
		{
			case 2:
				pv_getPropertyValue(Val);
				break;
				
			default: return false;
		}
		break;

	case -9:
		// The type string is rebuilt from the three parsed descriptors rather than kept from
		// construction.
		Val.set(VisualAdeliaType.convertAdeliaTypeToString(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec));
		break;

	case -10: Val.set(m_MotEdition, Val.getAdelLength()); break;

	case -5: return getName(Val);
	
	case -23:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			Val.set(m_PoliceInfoBulle, Val.getAdelLength());
		else
			return false;
		break;

	case -22:
		if(InfoBulleMgr.sharedInstance().isRegisterComponent(this))
			Val.set(m_TexteInfoBulle, Val.getAdelLength());
		else
			return false;
		break;

	default: return super.getProperty(m_ObjScroll, IdProp, Val);
	}

	return true;
}

/**
    Vérifie la valeur saisie.

    @return true ou false
*/
public boolean checkValue()
{
	// Runs the same check as pv_getPropertyValue but leaves m_ValeurValide unchanged.
	String texte = m_ObjScroll.m_ObjText.getText();
	return InputControlMgr.checkAdeliaTypeValue(m_ObjScroll, texte, true, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie);
}

/**
 * Records this object's own event IDs up to the table's capacity; other IDs are left to the
 * superclass. The tooltip appearance events are recorded here, while their callbacks come through
 * InfoBulleApparition and InfoBulleDisparition.
 */
public void addVisualObjEvt(short IdEvt)
{
	switch(IdEvt)
	{
		case EVT_EF_BTN_DROIT_CLIC_HAUT:
		case EVT_EF_BTN_DROIT_DBLCLC:

		case EVT_EF_GAIN_FOCUS:
		case EVT_EF_PERTE_FOCUS:
		case EVT_EF_CHANGEMENT_VALEUR:
		case EVT_EF_INFO_BULLE_APPARITION:
		case EVT_EF_INFO_BULLE_DISPARITION:
			if(m_IndexTabIdEvt < m_TabIdEvt.length)
			{
				m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
				m_IndexTabIdEvt++;
			}
			break;
			
		default: super.addVisualObjEvt(IdEvt);
	}
}

public Component getComponent()
{
	return m_ObjScroll;
}

/**
 * Returns null for any name other than METTRE_FOCUS.
 */
public iParameter getParamMethod(String MethodName)
{
	if(MethodName.equals(METHOD_NAME_METTRE_FOCUS))
		return getParamMETTRE_FOCUS();
	
	return null;
}

/**
 * Focus goes to the inner component because the scroll pane declares itself not focus traversable.
 */
public void setFocusOnComponent()
{
	m_ObjScroll.m_ObjText.requestFocus();
}

/**
 * Returns true only when the name is handled; METTRE_FOCUS ignores Param.
 */
public boolean callMethod(String MethodName, iParameter Param)
{
	if(MethodName.equals(METHOD_NAME_METTRE_FOCUS))
	{
		METTRE_FOCUS(Param);
		return true;
	}
	else
		return false;
}

//------------------------------- Classe ParamMettreFocus ----------------------------//
private class ParamMettreFocus extends ParamVisualObj
{
}

public iParameter getParamMETTRE_FOCUS()
{
	if(m_pMettreFocus == null)
		m_pMettreFocus = new ParamMettreFocus();
	return m_pMettreFocus;
}

public void METTRE_FOCUS(iParameter Param)
{
	m_ObjScroll.m_ObjText.requestFocus();
}

/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the cached lookups can be
 * used inside expressions.
 */
static Class classForName(String name)
{
	try{return Class.forName(name);}
	catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
}

//------------------------------- Classe EntfieldScrollPane ----------------------------//
private static class EntfieldScrollPane extends JScrollPane implements VOGroupSupport.iVOGroupSupport, iCompSwingVA
{
	/**
	 * Static nested class, so owner is kept explicitly and the owner's private fields are read
	 * through it.
	 */
	private final Entfield owner;
 
	EntfieldScrollPane(Entfield owner)
	{
		super();
		this.owner = owner;
	}
	
	/**
	 * Keeps keyboard traversal from stopping on the scroll pane, so Tab lands directly on the
	 * inner text component.
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}
	
	public boolean getGroupProperty()
	{
		return owner.m_DebutGroupe;
	}

	public iVisualObj getVisualObj()
	{
		return owner;
	}
	
	/**
	 * Gives focus to the inner component.
	 */
	public void setFocusOnCheckValue()
	{
		m_ObjText.requestFocus();
	}
	
	//Pour les composant Swing, c'est l'élément à l'intérieur le fenêtre qui possède la police.(JTextPane, JPasswordField ou TextFieldSwing...)
	public void setFont(Font f)
	{
		super.setFont(f);
		if(m_ObjText != null) m_ObjText.setFont(f);
	}
	
	/**
	 * Keeps the inner component's enabled state in step with the scroll pane.
	 */
	public void setEnabled(boolean val)
	{
		super.setEnabled(val);
		if(m_ObjText != null) m_ObjText.setEnabled(val);
	}
	
	//Doit être appelé lorsqu'on explicite une couleur ou que l'on inverse l'image.
	void fixerCouleurTexte()
	{
		// Without inversion the text color comes from m_CouleurTexte or the kind-specific
		// UIManager foreground. With inversion it comes from m_CouleurFond or the UIManager
		// background; for example an inverted password field with a system background color gets
		// PasswordField.background as its text color.
		if (!owner.m_InversionImg)
		{
			if (owner.m_CouleurTexte != VisualColor.RGB_COLSYSTEM)
				m_ObjText.setForeground(VisualColor.convertVisualColorToColor(owner.m_CouleurTexte));
			else if (m_ObjText.getClass().equals(classTextPaneSwing == null ? (classTextPaneSwing = classForName("com.quasato.adelia.visualObj.Entfield$TextPaneSwing")) : classTextPaneSwing))
				m_ObjText.setForeground(UIManager.getColor("TextArea.foreground"));
			else if (m_ObjText.getClass().equals(classPasswordFieldSwing == null ? (classPasswordFieldSwing = classForName("com.quasato.adelia.visualObj.Entfield$PasswordFieldSwing")) : classPasswordFieldSwing))
				m_ObjText.setForeground(UIManager.getColor("PasswordField.foreground"));
			else
				m_ObjText.setForeground(UIManager.getColor("TextField.foreground"));
		}
		else
		{
			if (owner.m_CouleurFond != VisualColor.RGB_COLSYSTEM)
				m_ObjText.setForeground(VisualColor.convertVisualColorToColor(owner.m_CouleurFond));
			else if (m_ObjText.getClass().equals(classTextPaneSwing == null ? (classTextPaneSwing = classForName("com.quasato.adelia.visualObj.Entfield$TextPaneSwing")) : classTextPaneSwing))
				m_ObjText.setForeground(UIManager.getColor("TextArea.background"));
			else if
				(m_ObjText.getClass().equals(classPasswordFieldSwing == null ? (classPasswordFieldSwing = classForName("com.quasato.adelia.visualObj.Entfield$PasswordFieldSwing")) : classPasswordFieldSwing))
				m_ObjText.setForeground(UIManager.getColor("PasswordField.background"));
			else
				m_ObjText.setForeground(UIManager.getColor("TextField.background"));
		}
	}

	//Doit être appelé lorsqu'on explicite une couleur ou que l'on inverse l'image.
	void fixerCouleurFond()
	{
		// Mirror of fixerCouleurTexte: without inversion the background uses m_CouleurFond or the
		// UIManager background, and with inversion it uses m_CouleurTexte or the UIManager
		// foreground.
		if (!owner.m_InversionImg)
		{
			if (owner.m_CouleurFond != VisualColor.RGB_COLSYSTEM)
				m_ObjText.setBackground(VisualColor.convertVisualColorToColor(owner.m_CouleurFond));
			else if (m_ObjText.getClass().equals(classTextPaneSwing == null ? (classTextPaneSwing = classForName("com.quasato.adelia.visualObj.Entfield$TextPaneSwing")) : classTextPaneSwing))
				m_ObjText.setBackground(UIManager.getColor("TextArea.background"));
			else if (m_ObjText.getClass().equals(classPasswordFieldSwing == null ? (classPasswordFieldSwing = classForName("com.quasato.adelia.visualObj.Entfield$PasswordFieldSwing")) : classPasswordFieldSwing))
				m_ObjText.setBackground(UIManager.getColor("PasswordField.background"));
			else
				m_ObjText.setBackground(UIManager.getColor("TextField.background"));
		}
		else
		{
			if (owner.m_CouleurTexte != VisualColor.RGB_COLSYSTEM)
				m_ObjText.setBackground(VisualColor.convertVisualColorToColor(owner.m_CouleurTexte));
			else if (m_ObjText.getClass().equals(classTextPaneSwing == null ? (classTextPaneSwing = classForName("com.quasato.adelia.visualObj.Entfield$TextPaneSwing")) : classTextPaneSwing))

				m_ObjText.setBackground(UIManager.getColor("TextArea.foreground"));
			else if (m_ObjText.getClass().equals(classPasswordFieldSwing == null ? (classPasswordFieldSwing = classForName("com.quasato.adelia.visualObj.Entfield$PasswordFieldSwing")) : classPasswordFieldSwing))
				m_ObjText.setBackground(UIManager.getColor("PasswordField.foreground"));
			else
				m_ObjText.setBackground(UIManager.getColor("TextField.foreground"));
		}
	}

	
	/**
	 * For the text pane, a StyledEditorKit.AlignmentAction is fired with an ActionEvent whose
	 * source is m_ObjText, so the action applies to that pane. Other components are cast to
	 * JTextField; values outside 0 to 2 leave the alignment as it is.
	 */
	void fixerAlignement(short Align)
	{
		if (m_ObjText.getClass().equals(classTextPaneSwing == null ? (classTextPaneSwing = classForName("com.quasato.adelia.visualObj.Entfield$TextPaneSwing")) : classTextPaneSwing))
			//	On se sert de l'action de l'editorKit pour positionner le paragraphe.
			switch (Align)
			{
				case 0:
				{
					StyledEditorKit.AlignmentAction alignAct =
						new StyledEditorKit.AlignmentAction (
						"gauche",
						StyleConstants.ALIGN_LEFT);
					alignAct.actionPerformed(
						new java.awt.event.ActionEvent(m_ObjText, 0, null));
					break;
				}
				case 1:
				{
					StyledEditorKit.AlignmentAction alignAct =
						new StyledEditorKit.AlignmentAction (
						"centre",
						StyleConstants.ALIGN_CENTER);
					alignAct.actionPerformed(
						new java.awt.event.ActionEvent(m_ObjText, 0, null));
					break;
				}
				case 2:
				{
					StyledEditorKit.AlignmentAction alignAct =
						new StyledEditorKit.AlignmentAction (
						"droite",
						StyleConstants.ALIGN_RIGHT);
					alignAct.actionPerformed(
						new java.awt.event.ActionEvent(m_ObjText, 0, null));
					break;
				}
			}
			
		else
			switch (Align)
			{
				case 0:
					((JTextField) m_ObjText).setHorizontalAlignment(JTextField.LEFT);
					break;
				case 1:
					((JTextField) m_ObjText).setHorizontalAlignment(JTextField.CENTER);
					break;
				case 2:
					((JTextField) m_ObjText).setHorizontalAlignment(JTextField.RIGHT);
					break;
			}
	}
	
	
	/**
	 * Maps the Swing alignment back to 0 left, 1 center, 2 right, and returns 0 for any other
	 * value; the text pane answer is read from the editor kit's input attributes.
	 */
	short recupererAlignement()
	{
		//	Lecture de l'alignement du paragraphe dans les attributs de saisie.
		if (m_ObjText.getClass().equals(classTextPaneSwing == null ? (classTextPaneSwing = classForName("com.quasato.adelia.visualObj.Entfield$TextPaneSwing")) : classTextPaneSwing))
		{
			StyledEditorKit k = (StyledEditorKit) ((JTextPane) m_ObjText).getEditorKit();
			MutableAttributeSet m = k.getInputAttributes();
			int value = ((Integer) m.getAttribute(StyleConstants.Alignment)).intValue();
			switch (value)
			{
				case StyleConstants.ALIGN_LEFT:
					return 0;
				case StyleConstants.ALIGN_CENTER:
					return 1;
				case StyleConstants.ALIGN_RIGHT:
					return 2;
				default:
					return 0;
			}
		}
		switch (((JTextField) m_ObjText).getHorizontalAlignment())
		{
			case JTextField.LEFT: return 0;
			case JTextField.CENTER: return 1;
			case JTextField.RIGHT: return 2;
		}
		return 0;
	}

	/**
	 * Assigned directly by the Entfield constructor and read by the outer class, which can reach
	 * it because the class is nested.
	 */
	JTextComponent m_ObjText;
}
//------------------------------- Classe PasswordFieldSwing ----------------------------//
private static class PasswordFieldSwing extends JPasswordField
{
	/**
	 * Stores the setText flag in the document under "stc" so the owner's document callbacks can
	 * tell programmatic text from user edits; enabling focus events makes processFocusEvent run.
	 */
	public PasswordFieldSwing(Entfield	owner, int LgZoneSaisie)
	{
		this.owner = owner;
		m_PasteAction = false;
		m_SetTextCall = new VisualBoolean(false);
		m_LgZoneSaisie = LgZoneSaisie;
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
		getDocument().putProperty("stc", m_SetTextCall);
	}
 
	/**
	 * Always tracks the viewport width, so this single-line field never scrolls sideways inside
	 * the pane.
	 */
	public boolean getScrollableTracksViewportWidth()
	{
			return true;
	}

	/**
	 * The flag is raised only for the duration of super.setText, and the caret is moved to 0 so
	 * the start of the new text is shown.
	 */
	public void setText(String t)
	{
		m_SetTextCall.m_Value = true;
		super.setText(t);
		setCaretPosition(0);
		m_SetTextCall.m_Value = false;
	}

	/**
	 * Marks the replaceSelection calls made during super.paste as a paste, which switches them to
	 * whole-result validation.
	 */
	public void paste()
	{
		m_PasteAction = true;
		super.paste();
		m_PasteAction = false;
	}
 
	/**
	 * Filters every insertion against m_LgZoneSaisie and the owner's input control. The current
	 * text is taken from getPassword because it is the field's content.
	 */
	public void replaceSelection(String content)
	{
		String texte = new String(getPassword());
			
		int
			start = getSelectionStart(),
			end = getSelectionEnd();
  
		// Result length is text length minus selection plus content. Example: limit 10, text of 8,
		// selection 2 to 4, content "abcdef" gives 8-2+6=12, so content is cut to 10-8+2=4
		// characters; Math.max keeps the count at 0 or more when the text already exceeds the
		// limit.
		if(texte.length() - end + start + content.length() > m_LgZoneSaisie)
			//On tronque content si on peut faire rentrer une partie du mot
			content = content.substring(0, Math.max(0, m_LgZoneSaisie - texte.length() + end - start));

		// When convertCtrlSaisie gives 0, pasted text goes in unchanged. Otherwise the case is
		// adjusted, the full resulting text is checked, and the paste is either applied or
		// replaced by error box 5.
		if(m_PasteAction)
		{
			if(InputControlMgr.convertCtrlSaisie(owner.m_TypeAdelia, owner.m_CtrlSaisie) == 0)
				super.replaceSelection(content);
			else
			{
				//On forme sb avec le texte résultant du collage
				StringBuffer sb = new StringBuffer(texte);
				content = InputControlMgr.updateUpperLowerChar(content, owner.m_CtrlSaisie);
  
				if(start == end)
					sb.insert(start, content);
				else
					sb.replace(start, end, content);
				String resReplace = sb.toString();

				//Le collage ne doit pas provoquer d'erreur lire la valeur.
				if(InputControlMgr.checkAdeliaTypeValue(this, resReplace, false, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CtrlSaisie))
				{
					//On ajoute le texte collé
					super.replaceSelection(content);
				}
				else
				{
					//Sinon message d'erreur.
					InputControlMgr.errorMessageBox(this, (short) 5);	
				}
				sb = null;
			}
		}
		else
		{
			// Typed input: text longer than one character is inserted without the per-character
			// test; a single character must pass isCharAutorise and fit the limit. An empty
			// content, for example after truncation in a full field, falls to the last branch and
			// beeps.
			content = InputControlMgr.updateUpperLowerChar(content, owner.m_CtrlSaisie);
			//Si c'est du texte long, on l'ajoute toujours.
			if(content.length() > 1)
			{
				super.replaceSelection(content);
			}
			else if(!content.equals("")
			&& InputControlMgr.isCharAutorise(InputControlMgr.convertCtrlSaisie(owner.m_TypeAdelia, owner.m_CtrlSaisie), content.charAt(0)))
			{
				//On ajoute le caractère s'il rentre entièrement dans le mot
				if(texte.length() - end + start + content.length() > m_LgZoneSaisie)
					getToolkit().beep();
				else
					super.replaceSelection(content);
			}
			else
				getToolkit().beep();
		}
	}

	/**
	 * Arrow-key navigation reported by VisualFocusMgr makes the field reachable even when
	 * m_ArretTab is false.
	 */
	public boolean isFocusTraversable()
	{
		if(VisualFocusMgr.getArrowDownRightKey() || VisualFocusMgr.getArrowUpLeftKey())
			return true;
		else
			return owner.m_ArretTab;
	}

	/**
	 * On focus loss, type 0 with control 9, or types 3/4 always, parse the text into the owner's
	 * value and reformat it when extractVisualValue returns 0; any error leaves the text as typed.
	 * super runs afterwards, so the owner's focusLost sees the reformatted text.
	 */
	protected void processFocusEvent(FocusEvent e)
	{
		if(e.getID() == FocusEvent.FOCUS_LOST)
		{
			switch(owner.m_TypeAdelia)
			{
				
				case 0:
					if(owner.m_CtrlSaisie == 9)
					{
						String texte = new String (getPassword());
						short error = VisualEditMgr.extractVisualValue(this, owner.m_VisualValue, texte, false, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CtrlSaisie);
						if(error == 0)
							setText(VisualEditMgr.formatVisualValue(owner.m_VisualValue, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CodeEdition, owner.m_MotEdition));
						texte = null;
					}

					break;
				
				case 3:
				case 4:
					{
						String texte = new String (getPassword());
						short error = VisualEditMgr.extractVisualValue(this, owner.m_VisualValue, texte, false, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CtrlSaisie);
						if(error == 0)
							setText(VisualEditMgr.formatVisualValue(owner.m_VisualValue, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CodeEdition, owner.m_MotEdition));
						texte = null;
					}
					break;
			}
		}
		super.processFocusEvent(e);
	}
	
	/**
	 * True only during paste.
	 */
	boolean
		m_PasteAction;

	/**
	 * Maximum length computed by InputControlMgr.getMaxInputTextLength in the owner's constructor.
	 */
	int
		m_LgZoneSaisie;
	
	/**
	 * Shared with the document under "stc"; true only inside setText.
	 */
	VisualBoolean
		m_SetTextCall;

	/**
	 * Tooltip creation and placement are delegated to the shared InfoBulleMgr.
	 */
	public JToolTip createToolTip()
	{
		return InfoBulleMgr.sharedInstance().createToolTip(this);
	}
  
	public Point getToolTipLocation(MouseEvent event)
	{
		return InfoBulleMgr.sharedInstance().getToolTipLocation(this);
	}
  
	private final Entfield owner;
}

//------------------------------- Classe TextFieldSwing ----------------------------//
private static class TextFieldSwing extends VisualTextField
{
	/**
	 * Type and edit settings go to VisualTextField, whose fields processFocusEvent uses below
	 * instead of the owner's.
	 */
	public TextFieldSwing(Entfield owner, short TypeAdelia, int TypeAdeliaLg, short TypeAdeliaNbDec, short CtrlSaisie, short CodeEdition, String MotEdition)
	{
		super(TypeAdelia, TypeAdeliaLg, TypeAdeliaNbDec, CtrlSaisie, CodeEdition, MotEdition);
		this.owner = owner; 
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}
 
	public boolean getScrollableTracksViewportWidth()
	{
			return true;
	}

	/**
	 * Same traversal rule as the password field: arrow navigation overrides m_ArretTab.
	 */
	public boolean isFocusTraversable()
	{
		if(VisualFocusMgr.getArrowDownRightKey() || VisualFocusMgr.getArrowUpLeftKey())
			return true;
		else
			return owner.m_ArretTab;
	}

	/**
	 * Same reformatting on focus loss as the password field, using the inherited type, control and
	 * edit fields and writing into the owner's m_VisualValue.
	 */
	protected void processFocusEvent(FocusEvent e)
	{
		if(e.getID() == FocusEvent.FOCUS_LOST)
		{
			switch(m_TypeAdelia)
			{
				case 0:
					if(m_CtrlSaisie == 9)
					{
						String texte = getText();
						short error = VisualEditMgr.extractVisualValue(this, owner.m_VisualValue, texte, false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie);
						if(error == 0)
							setText(VisualEditMgr.formatVisualValue(owner.m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
					}
					break;
				
				case 3:
				case 4:
					{
						String texte = getText();
						short error = VisualEditMgr.extractVisualValue(this, owner.m_VisualValue, texte, false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CtrlSaisie);
						if(error == 0)
							setText(VisualEditMgr.formatVisualValue(owner.m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
					}
					break;
			}
		}
		super.processFocusEvent(e);
	}
	
	/**
	 * Tooltip handling is delegated to InfoBulleMgr, as in the other two components.
	 */
	public JToolTip createToolTip()
	{
		return InfoBulleMgr.sharedInstance().createToolTip(this);
	}

	public Point getToolTipLocation(MouseEvent event)
	{
		return InfoBulleMgr.sharedInstance().getToolTipLocation(this);
	}	
	
	private final Entfield owner;
}

//------------------------------- Classe TextPaneSwing ----------------------------//
private static class TextPaneSwing extends JTextPane
{
	/**
	 * Same setup as the password field: the "stc" flag is stored in the document and focus events
	 * are enabled.
	 */
	public TextPaneSwing(Entfield owner, int LgZoneSaisie)
	{
		this.owner = owner;
		m_PasteAction = false;
		m_SetTextCall = new VisualBoolean(false);
		m_LgZoneSaisie = LgZoneSaisie;
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
		getDocument().putProperty("stc", m_SetTextCall);
	}
 
	/**
	 * With the horizontal scrollbar always shown, the pane stops tracking the viewport width so
	 * long lines extend and scroll; otherwise the default tracking applies. Assumes the parent is
	 * a JViewport inside a JScrollPane, true once the constructor has added it.
	 */
	public boolean getScrollableTracksViewportWidth()
	{
		if(((JScrollPane)((JViewport) this.getParent()).getParent()).getHorizontalScrollBarPolicy() == JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS)
			return false;
		else
			return super.getScrollableTracksViewportWidth();
	}

	/**
	 * Same flag handling as the password field's setText, so formatted values written by the owner
	 * send no change event.
	 */
	public void setText(String t)
	{
		m_SetTextCall.m_Value = true;
		super.setText(t);
		setCaretPosition(0);
		m_SetTextCall.m_Value = false;
	}

	public void paste()
	{
		m_PasteAction = true;
		super.paste();
		m_PasteAction = false;
	}
  
	/**
	 * Same truncation, paste validation and per-character rules as the password field, with the
	 * current text from getText.
	 */
	public void replaceSelection(String content)
	{
		String texte = getText();
			
		int
			start = getSelectionStart(),
			end = getSelectionEnd();

		if(texte.length() - end + start + content.length() > m_LgZoneSaisie)
			//On tronque content si on peut faire rentrer une partie du mot
			content = content.substring(0, Math.max(0, m_LgZoneSaisie - texte.length() + end - start));

		if(m_PasteAction)
		{
			if(InputControlMgr.convertCtrlSaisie(owner.m_TypeAdelia, owner.m_CtrlSaisie) == 0)
				super.replaceSelection(content);
			else
			{
				//On forme sb avec le texte résultant du collage
				StringBuffer sb = new StringBuffer(texte);
				content = InputControlMgr.updateUpperLowerChar(content, owner.m_CtrlSaisie);
  
				if(start == end)
					sb.insert(start, content);
				else
					sb.replace(start, end, content);
				String resReplace = sb.toString();

				//Le collage ne doit pas provoquer d'erreur lire la valeur.
				if(InputControlMgr.checkAdeliaTypeValue(this, resReplace, false, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CtrlSaisie))
				{
					//On ajoute le texte collé
					super.replaceSelection(content);
				}
				else
				{
					//Sinon message d'erreur.
					InputControlMgr.errorMessageBox(this, (short) 5);	
				}
				sb = null;
			}
		}
		else
		{
			content = InputControlMgr.updateUpperLowerChar(content, owner.m_CtrlSaisie);
			//Si c'est du texte long, on l'ajoute toujours.
			if(content.length() > 1)
				super.replaceSelection(content);
			else if(!content.equals("")
			&& InputControlMgr.isCharAutorise(InputControlMgr.convertCtrlSaisie(owner.m_TypeAdelia, owner.m_CtrlSaisie), content.charAt(0)))
			{
				//On ajoute le caractère s'il rentre entièrement dans le mot
				if(texte.length() - end + start + content.length() > m_LgZoneSaisie)
					getToolkit().beep();
				else
					super.replaceSelection(content);
			}
			else
				getToolkit().beep();
		}
	}

	/**
	 * With the horizontal scrollbar always shown, the preferred width is raised to the viewport
	 * width; for example preferred 40 in a viewport of 88 becomes 88, so short text still fills
	 * the visible area.
	 */
	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		if(((JScrollPane)((JViewport) this.getParent()).getParent()).getHorizontalScrollBarPolicy() == JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS)
			if(dim.width < ((JViewport) this.getParent()).getWidth()) dim.width = ((JViewport) this.getParent()).getWidth();
		return dim;
	}
 
	/**
	 * Same traversal rule as the other inner components.
	 */
	public boolean isFocusTraversable()
	{
		if(VisualFocusMgr.getArrowDownRightKey() || VisualFocusMgr.getArrowUpLeftKey())
			return true;
		else
			return owner.m_ArretTab;
	}
  
	/**
	 * Same reformatting on focus loss as the password field, read from the owner's fields.
	 */
	protected void processFocusEvent(FocusEvent e)
	{
		if(e.getID() == FocusEvent.FOCUS_LOST)
		{
			switch(owner.m_TypeAdelia)
			{
				case 0:
					if(owner.m_CtrlSaisie == 9)
					{
						String texte = getText();
						short error = VisualEditMgr.extractVisualValue(this, owner.m_VisualValue, texte, false, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CtrlSaisie);
						if(error == 0)
							setText(VisualEditMgr.formatVisualValue(owner.m_VisualValue, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CodeEdition, owner.m_MotEdition));
					}
					break;
				
				case 3:
				case 4:
					{
						String texte = getText();
						short error = VisualEditMgr.extractVisualValue(this, owner.m_VisualValue, texte, false, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CtrlSaisie);
						if(error == 0)
							setText(VisualEditMgr.formatVisualValue(owner.m_VisualValue, owner.m_TypeAdelia, owner.m_TypeAdeliaLg, owner.m_TypeAdeliaNbDec, owner.m_CodeEdition, owner.m_MotEdition));
					}
					break;
			}
		}
		super.processFocusEvent(e);
	}
	
	boolean
		m_PasteAction;

	int
		m_LgZoneSaisie;
	
	VisualBoolean
		m_SetTextCall;

	/**
	 * Tooltip handling is delegated to InfoBulleMgr.
	 */
	public JToolTip createToolTip()
	{
		return InfoBulleMgr.sharedInstance().createToolTip(this);
	}

	public Point getToolTipLocation(MouseEvent event)
	{
		return InfoBulleMgr.sharedInstance().getToolTipLocation(this);
	}

	private final Entfield owner;
}

}
