package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBorder;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Adelia calendar component. It keeps the properties and events and delegates display to a
 * CalendarSwing panel of one or more month calendars. Dates inside are yyyymmdd integers, so plain
 * integer comparison orders them; the Adelia value may be packed differently according to
 * m_TypeAdelia and m_FormatDate.
 */
public final class Calendar extends aVisualObj implements iVisualObjSpin, MouseInputListener, PropertyChangeListener, ActionListener
{
	// Propriétés prises en comptes pour le composant Adélia Calendar.
	private static final short    ID_VISIBILITE             =  1;  // Visibilité du composant.
	private static final short    ID_ACTIVITE               =  2;  // Etat actif du composant.
	private static final short    ID_POLICE                 =  3;  // Police pour la composant Adélia Calendar.
	private static final short    ID_COULEUR_JOURS          =  4;  // Couleur des jours de la semaine.
	private static final short    ID_COULEUR_FOND           =  5;  // Couleur du fond du composant.
	private static final short    ID_DEBUT_GROUPE           =  6;  // Début d'un groupe des composants ou pas.
	private static final short    ID_ARRET_TAB              =  7;  // Composant ayant le focus ou pas.
	private static final short    ID_COULEUR_FOND_MOIS      =  8;  // Couleur fond du mois.
	private static final short    ID_COULEUR_BARRE          =  9;  // Couleur des barres de la semaine.
	private static final short    ID_COULEUR_TEXTE_TITRE    = 10;  // Couleur du texte d'annee et mois du titre.
	private static final short    ID_COULEUR_JOURS_VOISINS  = 11;  // Couleur des jours voisins.
	private static final short    ID_NUM_WEEK_VISIBLE       = 12;  // Visibilité des numéros de la semaine.
	private static final short    ID_MULTI_SEL              = 13;  // Multi-sélection des dates
	private static final short    ID_MIN_DATE               = 14;  // Date minimale autorisée.
	private static final short    ID_MAX_DATE               = 15;  // Date maximum autorisée.
	private static final short    ID_DEBUT_WEEK             = 16;  // Premier jour de la semaine.
	private static final short    ID_DATE_JOUR_VISIBLE      = 17;  // Visibilité de la date du jour.
	private static final short    ID_DATE_JOUR_ENCERCLEE    = 18;  // Date du jour encerclée.
	private static final short    ID_TAUX_DEFILEMENT        = 19;  // Taux de défilement des flèches.
	private static final short    ID_MAX_SEL_COUNT          = 20;  // Maximum d'éléments dans une multi-sélection.
	private static final short    ID_FORMAT_DATE            = 21;  // Format de la date du composant.
	private static final short    ID_CLIENT_EDGE            = 22;  // Bord encastré pour composant.
	private static final short    ID_STATIC_EDGE            = 23;  // Bord encastré statique pour composant.
	private static final short    ID_MODAL_FRAME            = 24;  // Cadre modal pour composant.
	private static final short    ID_DATE_FIN               = 25;  // Valeur du calendar en multi-sélection.
	private static final short    ID_DATE_JOUR              = 26;  // Date du système.


	// ----------------------------------------------------------------------
	// LES EVENEMENTS GERES SUR CE OBJET VISUELS APPLICATIF ADELIA
	// ----------------------------------------------------------------------
	private static final short EVT_CAL_BTN_DROIT_CLIC_HAUT   =  8;
	private static final short EVT_CAL_BTN_DROIT_DBLCLC      = 11;
	private static final short EVT_CAL_CHGT_VALEUR           = 16;


	// ----------------------------------------------------------------------
	// Les différentes formats de date autorisés en fonction du format
	// des primitves.
	// ----------------------------------------------------------------------
	private static final short FORMAT_JMA = 1;
	private static final short FORMAT_JAM = 2;
	private static final short FORMAT_MJA = 3;
	private static final short FORMAT_MAJ = 4;
	private static final short FORMAT_AMJ = 5;
	private static final short FORMAT_AJM = 6;


	// ----------------------------------------------------------------------
	// Les constantes utilisees pour ce composant Calendar.
	// ----------------------------------------------------------------------
	private static final short LUNDI                 = 0;
	private static final short MARDI                 = 1;
	private static final short MERCREDI              = 2;
	private static final short JEUDI                 = 3;
	private static final short VENDREDI              = 4;
	private static final short SAMEDI                = 5;
	private static final short DIMANCHE              = 6;
	private static final int   NB_MOIS               = 12;
	private static final int   NB_JOURS              = 7;

	private static final String[]  TAB_TEXTE_MOIS            = new String[NB_MOIS] ;
	private static final String[]  TAB_TEXTE_JOURS_COURTS    = new String[NB_JOURS];
	private static ImageIcon       IMG_MARQUEUR              ;
	private static final String	   TEXTE_AUJOURDHUI          ;


	// ----------------------------------------------------------------------
	// Les valeurs par defaut de ce composant Calendar.
	// ----------------------------------------------------------------------
	private static final int     VAL_INI_ABSCISSE         = 0;
	private static final int     VAL_INI_ORDONNEE         = 0;
	private static final int     VAL_INI_LARGEUR          = 270;
	private static final int     VAL_INI_HAUTEUR          = 200;
	private static final boolean VAL_INI_VISIBILITE       = true;
	private static final boolean VAL_INI_ACTIVITE         = true;
	private static final String  VAL_INI_POLICE           = "MS Sans Serif";
	private static final int     VAL_INI_TAILLE           = 8;
	private static final short   VAL_INI_STYLE_POLICE     = Font.BOLD;
	/**
	 * All colour defaults share this value. Each pv_Fixer... method tests it to pick a SystemColor
	 * instead of converting it, so a property equal to it always means the system colour.
	 */
	private static final int     VAL_INI_COULEUR_TEXTE    = 0x0F000000;  // Couleur du texte qui est celle du système.
	private static final int     VAL_INI_COULEUR_FOND     = 0x0F000000;  // Couleur fond du composant.
	private static final int     VAL_INI_COULEUR_FOND_MOIS = 0x0F000000; // Couleur fond du mois.
	private static final int     VAL_INI_COULEUR_BARRE    = 0x0F000000;  // Couleur barre.
	private static final int     VAL_INI_COULEUR_TEXTE_TITRE = 0x0F000000; // Couleur texte du titre
	private static final int     VAL_INI_COULEUR_MOIS_DIFF = 0x0F000000; // Couleur jours voisins.
	private static final boolean VAL_INI_NUM_WEEK_VISIBLE = false; 	   // Num_Week non visible.
	private static final boolean VAL_INI_MULTI_SEL        = false;	 	   // Multi_Selection des jours non autorisee.
	private static final int     VAL_INI_MIN_DATE         = 17530101;   // 1753-01-01
	private static final int     VAL_INI_MAX_DATE         = 99991231;   // 9999-12-31
	private static final short   VAL_INI_DEBUT_WEEK       = LUNDI; 	   // Lundi premier jour de la semaine.
	private static final boolean VAL_INI_DATE_JOUR_VISIBLE = false;    // Date du jour non visible.
	private static final boolean VAL_INI_DATE_JOUR_ENCERCLEE = false;  // Date du jour non encerclee.
	private static final short   VAL_INI_TAUX_DEFILEMENT  = 1; 		   // Taux par défaut des flêches -> 1 Mois.
	private static final short   VAL_INI_MAX_SEL_COUNT    = 7;		   // Nombre de jours max. sélectionnables.
	private static final short   VAL_INI_TYPE_ADELIA      = 0;         // Type primitif du composant Calendar.
	private static final short   VAL_INI_LONGUEUR_TYPE    = -1;	       // -1 car sans objet dans le cas de la date.
	private static final short   VAL_INI_NB_DEC_TYPE      = -1;		   // -1 car sans objet dans le cas de la date.
	private static final short   VAL_INI_FORMAT_DATE      = FORMAT_JMA;// La date aura le format JMA (jour-mois-annee)
	private static final boolean VAL_INI_CLIENT_EDGE        = false;   // Par defaut, pas d'encastre pour composant
	private static final boolean VAL_INI_STATIC_EDGE        = false;   // Par defaut, pas d'encastre statique pour composant
	private static final boolean VAL_INI_MODAL_FRAME        = false;   // Par defaut, pas de cadre modal pour composant
	private static final boolean VAL_INI_DEBUT_GROUPE     = false; 	   // Pas de debut de groupe.
	private static final boolean VAL_INI_ARRET_TAB        = true; 	   // Composant Ok pour le focus par défaut.


	private static final int     MAX_SIZE_TAB_ID_EVT       = 8;

	private static final String PROP_VALEUR = "ID_VALEUR";

	// ----------------------------------------------------------------------
	// Les variables membres de ce composant métier Adélia.
	// ----------------------------------------------------------------------
	private boolean  m_ArretTab                      = VAL_INI_ARRET_TAB;           // Liste de focus.
	private boolean  m_DebutGroupe                   = VAL_INI_DEBUT_GROUPE;
	private boolean  m_NumWeekVisible                = VAL_INI_NUM_WEEK_VISIBLE;
	private boolean  m_DateJourEncerclee             = VAL_INI_DATE_JOUR_ENCERCLEE;
	private boolean  m_DateJourVisible               = VAL_INI_DATE_JOUR_VISIBLE;   // Date du jour non visible.
	private boolean  m_MultiSel                      = VAL_INI_MULTI_SEL;
	private int      m_CouleurTexteTitre             = VAL_INI_COULEUR_TEXTE_TITRE; // La couleur du texte.
	private int      m_CouleurFond                   = VAL_INI_COULEUR_FOND;        // La couleur du fond du composant.
	private int      m_CouleurJours                  = VAL_INI_COULEUR_TEXTE;       // La couleur des jours de la semaine.
	private int      m_CouleurJoursVoisins           = VAL_INI_COULEUR_MOIS_DIFF;
	private int      m_CouleurBarre                  = VAL_INI_COULEUR_FOND;        // La couleur des barres.
	private int      m_CouleurFondMois               = VAL_INI_COULEUR_FOND_MOIS;   // La couleur du fond du mois.
	private int      m_JourDateJour                  = HaDateTimeStamp.pfDateJour (HaDateTimeStamp.getCurrentDate()); 		  // La date propre a l'ordinateur.
	private int	     m_MoisDateJour                  = HaDateTimeStamp.pfDateMois (HaDateTimeStamp.getCurrentDate()) - 1; // Attention le mois commence à 0.
	private int      m_AnneeDateJour                 = HaDateTimeStamp.pfDateAnnee(HaDateTimeStamp.getCurrentDate());     // La date propre a l'ordinateur.
	private int      m_TypeAdeliaLg ;
	private int      m_DateMax                       = VAL_INI_MAX_DATE;  // Date maximum autorisee.
	private int 	 m_DateMin                       = VAL_INI_MIN_DATE;  // Date minimum autorisee.
	private short    m_TypeAdelia                    = VAL_INI_TYPE_ADELIA;         // Le type primitif choisi pour ce composant.
	private short    m_TypeAdeliaNbDec;
	private short    m_Contours                      = 0x0000;          // Aucun contours Adélia par défaut.
	private short    m_DebutWeek                     = VAL_INI_DEBUT_WEEK;          // Lundi premier jour de la semaine.
	private short    m_TauxDefilement                = VAL_INI_TAUX_DEFILEMENT;     // Taux de défilement des mois par flêche.
	private short    m_MaxSelCount                   = VAL_INI_MAX_SEL_COUNT;       // Nombre de jours selectionnable maxi en multisel.
	private short    m_FormatDate                    = VAL_INI_FORMAT_DATE;         // Format de la date JMA par défaut.

	/**
	 * Declared after the other fields because field initialisers run in textual order. The
	 * CalSwing built here already reads m_NumWeekVisible, m_DebutWeek, m_DateJourEncerclee,
	 * m_MultiSel and the today fields.
	 */
	private CalendarSwing m_ObjCal                   = new CalendarSwing(this);

	private Object        m_VisualValue;


	// Initialisation des tableaux des mois, jours et aujourd'hui en fonction
	// de la langue du système.
	static
	{
		ResourceBundle rc;
		try
		{
			// The bundle follows user.language. If reading that property is denied, the
			// default-locale bundle is used.
			rc = ResourceBundle.getBundle("com.quasato.adelia.visualObj.calendarBundle", new Locale(System.getProperty("user.language"), ""));
		}
		catch (SecurityException e)
		{
			rc = ResourceBundle.getBundle("com.quasato.adelia.visualObj.calendarBundle");
		}

		TAB_TEXTE_MOIS[0] = rc.getString("JANUARY_NAME");
		TAB_TEXTE_MOIS[1] = rc.getString("FEBRUARY_NAME");
		TAB_TEXTE_MOIS[2] = rc.getString("MARCH_NAME");
		TAB_TEXTE_MOIS[3] = rc.getString("APRIL_NAME");
		TAB_TEXTE_MOIS[4] = rc.getString("MAY_NAME");
		TAB_TEXTE_MOIS[5] = rc.getString("JUNE_NAME");
		TAB_TEXTE_MOIS[6] = rc.getString("JULY_NAME");
		TAB_TEXTE_MOIS[7] = rc.getString("AUGUST_NAME");
		TAB_TEXTE_MOIS[8] = rc.getString("SEPTEMBER_NAME");
		TAB_TEXTE_MOIS[9] = rc.getString("OCTOBER_NAME");
		TAB_TEXTE_MOIS[10]= rc.getString("NOVEMBER_NAME");
		TAB_TEXTE_MOIS[11]= rc.getString("DECEMBER_NAME");

		TAB_TEXTE_JOURS_COURTS[LUNDI]    = rc.getString("MONDAY_SHORT_NAME");
		TAB_TEXTE_JOURS_COURTS[MARDI]    = rc.getString("TUESDAY_SHORT_NAME");
		TAB_TEXTE_JOURS_COURTS[MERCREDI] = rc.getString("WEDNESDAY_SHORT_NAME");
		TAB_TEXTE_JOURS_COURTS[JEUDI]    = rc.getString("THURSDAY_SHORT_NAME");
		TAB_TEXTE_JOURS_COURTS[VENDREDI] = rc.getString("FRIDAY_SHORT_NAME");
		TAB_TEXTE_JOURS_COURTS[SAMEDI]   = rc.getString("SATURDAY_SHORT_NAME");
		TAB_TEXTE_JOURS_COURTS[DIMANCHE] = rc.getString("SUNDAY_SHORT_NAME");

		// The trailing space separates this word from the date appended in pv_GetDateDuJourTexte.
		TEXTE_AUJOURDHUI = new StringBuffer().append(rc.getString("TODAY_NAME")).append(" ").toString();

		// initialisation image du marqueur
		URL IconURL = Calendar.class.getClassLoader().getResource("com/quasato/adelia/visualObj/marqueur.gif");
		// A missing image leaves IMG_MARQUEUR null. Every use tests for null, so circling then
		// shows nothing.
		if (IconURL != null)
			IMG_MARQUEUR = new ImageIcon(IconURL);
		else
			IMG_MARQUEUR = null;
	}

	/** Constructeur par defaut. <p>
	* Constructeur qui ne va pas creer l'objet physique mais qui
	* sera utiliser afin de tenir compte de la visibilite de l'objet
	* selon un critere statique.
	*/
	protected Calendar()
	{
		super(MAX_SIZE_TAB_ID_EVT);
	}

	/**
	* Constructeur normale d'un objet visuel Adélia.
	*
	* @param Parent C'est la référence de l'objet frame ou un autre objet
	*   comme un JPanel ou encore un JScrollPane.
	* @param IdObjet C'est la référence de l'objet, unique à l'application.
	* @param TabProp Le tableau des propriétés de cet objet visuel Adélia.
	*/
	public Calendar(Container Parent, int IdObjet, Vector TabProp)
	{
		super(MAX_SIZE_TAB_ID_EVT, IdObjet);

		// Le nom de la police par défaut.
		String police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE, VAL_INI_TAILLE, VAL_INI_STYLE_POLICE);

		// La valeur de type de la variable.
		String typeValeur = VisualAdeliaType.convertAdeliaTypeToString(VAL_INI_TYPE_ADELIA,
				VAL_INI_LONGUEUR_TYPE,
				VAL_INI_NB_DEC_TYPE);

		// L'abscisse, ordonnee, la largeur et la hauteur par defaut.
		int abscisse = VAL_INI_ABSCISSE,
				ordonnee = VAL_INI_ORDONNEE,
				largeur  = VAL_INI_LARGEUR,
				hauteur  = VAL_INI_HAUTEUR;

		// Etats du composant si visible et actif ou pas.
		boolean visibilite = VAL_INI_VISIBILITE;
		boolean activite   = VAL_INI_ACTIVITE;

		// Contour (client edge / static edge / modal frame)
		boolean clientEdge = VAL_INI_CLIENT_EDGE;
		boolean staticEdge = VAL_INI_STATIC_EDGE;
		boolean modalFrame = VAL_INI_MODAL_FRAME;

		Property1 prop;

		// On parcourt les proprietes afin de les transformer proprement.
		for (Enumeration enumeration = TabProp.elements() ; enumeration.hasMoreElements();)
		{
			prop = (Property1)enumeration.nextElement();
			// Generic ids are negative: -1 to -4 coordinates, -5 name, -9 value type, -21 font,
			// -38 activity and -39 visibility. Some are accepted alongside the calendar's own
			// positive ids, and unknown ids are ignored.
			switch(prop.m_IdProp)
			{
			case -5 : // Nom
				setName((HaString)prop.m_Object);
				break;
			case -39 :
			case ID_VISIBILITE :
				visibilite = prop.m_Boolean;
				break;

			case -38 :
			case ID_ACTIVITE :
				activite = prop.m_Boolean;
				break;

			case -21 :
			case ID_POLICE :
				police =((HaString)prop.m_Object).toString();
				break;

			case -9 : // Type de la valeur
				typeValeur =((HaString)prop.m_Object).toString();
				break;

				// Les coordonnees
			case -1 :
				abscisse = (int) prop.m_Long;
				break;

			case -2 :
				ordonnee = (int)prop.m_Long;
				break;

			case -3 :
				largeur = (int)prop.m_Long;
				break;

			case -4 :
				hauteur = (int)prop.m_Long;
				break;

				// Les contours de base des objets Adélia.
			case ID_CLIENT_EDGE :
				clientEdge = prop.m_Boolean;
				break;

			case ID_STATIC_EDGE :
				staticEdge = prop.m_Boolean;
				break;

			case ID_MODAL_FRAME :
				modalFrame = prop.m_Boolean;
				break;

				// Les proprietes specifiques au calendar.
			case ID_COULEUR_JOURS :
				m_CouleurJours = (int)prop.m_Long;
				break;

			case ID_COULEUR_FOND :
				m_CouleurFond = (int)prop.m_Long;
				break;

			case ID_DEBUT_GROUPE :
				m_DebutGroupe = prop.m_Boolean;
				break;

			case ID_ARRET_TAB :
				m_ArretTab = prop.m_Boolean;
				break;

			case ID_COULEUR_FOND_MOIS :
				m_CouleurFondMois = (int)prop.m_Long;
				break;

			case ID_COULEUR_BARRE :
				m_CouleurBarre = (int)prop.m_Long;
				break;

			case ID_COULEUR_TEXTE_TITRE :
				m_CouleurTexteTitre = (int)prop.m_Long;
				break;

			case ID_COULEUR_JOURS_VOISINS :
				m_CouleurJoursVoisins = (int)prop.m_Long;
				break;

			case ID_NUM_WEEK_VISIBLE :
				m_NumWeekVisible = prop.m_Boolean;
				break;

			case ID_MULTI_SEL :
				m_MultiSel = prop.m_Boolean;
				break;

			case ID_MIN_DATE :
				m_DateMin = (int)prop.m_Long;
				break;

			case ID_MAX_DATE :
				m_DateMax = (int)prop.m_Long;
				break;

			case ID_DEBUT_WEEK :
				// Must be 0 (LUNDI) to 6 (DIMANCHE), since it indexes TAB_TEXTE_JOURS_COURTS and
				// picks the first weekday.
				m_DebutWeek = (short)prop.m_Long;
				break;

			case ID_DATE_JOUR_VISIBLE :
				m_DateJourVisible = prop.m_Boolean;
				break;

			case ID_DATE_JOUR_ENCERCLEE :
				m_DateJourEncerclee = prop.m_Boolean;
				break;

			case ID_TAUX_DEFILEMENT :
				// The months moved per arrow click. The arrow handlers wrap the year only once, so
				// values from 1 to 12 keep months within 0 to 11.
				m_TauxDefilement = (short)prop.m_Long;
				break;

			case ID_MAX_SEL_COUNT :
				m_MaxSelCount = (short)prop.m_Long;
				break;

			case ID_FORMAT_DATE :
				// Set only here. It fixes how packed dates are read and written for the
				// component's whole life.
				m_FormatDate = (short)prop.m_Long;
				break;

			default : // On ne prend pas en compte cette propriété.
				break;
			}
		} // Fin for

		// Fixer la police pour l'objet.
		police = VisualFont.convertWinToJavaFont(police);

		// Type, length and decimals come from the value type string and choose the date conversion
		// in pv_ConvertDateToSysDate.
		m_TypeAdelia    = VisualAdeliaType.getAdeliaType      (typeValeur);
		m_TypeAdeliaLg  = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
		m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec (typeValeur);

		// Fixer la police de caractere.
		VisualFont.setCurrentFont(m_ObjCal, police);

		// Fixer les parametres du composant calendar.
		// Ordre des changements de dimension important.
		pv_FixerCouleurJours();
		pv_FixerCouleurJoursVoisins();
		m_ObjCal.fixerCouleurFond(m_CouleurFond);
		pv_FixerCouleurFondMois();
		pv_FixerCouleurBarre();
		pv_FixerCouleurTexteTitre();
		m_ObjCal.fixerNumWeekVisible(m_NumWeekVisible);
		m_ObjCal.fixerDateJourEncerclee(m_DateJourEncerclee);
		m_ObjCal.fixerDebutWeek(m_DebutWeek);

		// constructeur swing -> java.swing.border.Border
		m_Contours |= clientEdge  ? VisualBorder.CONTOURS_ENCASTRES : 0x0000;
		m_Contours |= staticEdge  ? VisualBorder.CONTOURS_STATIQUES : 0x0000;
		m_Contours |= modalFrame ? VisualBorder.CONTOURS_DOUBLES : 0x0000;

		// m_Contours bits: 0x0001 client edge, 0x0010 static edge, 0x0100 modal frame. setProperty
		// and getPropertyBoolean use the same masks.
		VisualBorder.fixerContours(m_ObjCal,m_Contours);

		// Dimensionnnement de l'objet visuel.
		m_ObjCal.setBounds(abscisse, ordonnee, largeur, hauteur);

		// fixer visiblite date du jour
		m_ObjCal.fixerDateJourVisible(m_DateJourVisible);
		// Visibility and state are applied after setBounds so they cover every calendar it
		// created. CalendarSwing.setEnabled passes the state on to each child.
		m_ObjCal.setVisible(visibilite);
		m_ObjCal.setEnabled(activite);

		// Ajout de l'objet dans le parent.
		Parent.add(m_ObjCal);
	}

	/** Retourne la date au format système à partir de la valeur Adélia. */
	private int pv_ConvertDateToSysDate(int Date)
	{
		// Type code 0 is already yyyymmdd and passes through, as do unlisted codes. For codes 3
		// and 4 the value is packed in the order given by m_FormatDate. A length of 8 means a
		// four-digit year; any other length means a two-digit year.
		switch (m_TypeAdelia)
		{
		case 0 :
			return Date;
		case 3 :
		case 4 :
			if (m_TypeAdeliaLg == 8)
				return pv_ConvertDate8ToDate(Date, m_FormatDate);
			else
				return pv_ConvertDate6ToDate(Date, m_FormatDate);
		default :
			return Date;
		}
	}

	/** Retourne la date associée à la nouvelle valeur du calendar pour une date Adélia correctement formatée. */
	private int pv_ConvertSysDateToDate(int Date)
	{
		// This is the inverse of pv_ConvertDateToSysDate and uses the same type, length and
		// format. A round trip keeps the date, except that a two-digit year comes back in the
		// current century.
		switch (m_TypeAdelia)
		{
		case 0 :
			return Date;
		case 3 :
		case 4 :
			if (m_TypeAdeliaLg == 8)
				return pv_ConvertDateToDate8(Date, m_FormatDate);
			else
				return pv_ConvertDateToDate6(Date, m_FormatDate);
		default :
			return Date;
		}
	}

	/** Retourne la date au format système à partir d'une date Adélia sur 8 chiffres. */
	private static int pv_ConvertDate8ToDate(int Date, short Format)
	{
		int annee = 0,
			mois  = 0,
			jour  = 0;

		// Date holds eight digits in the order named by Format, and the result is yyyymmdd.
		// Example: FORMAT_JAM reads 25199912 as day 25 (first two digits), year 251999 % 10000 =
		// 1999 and month 12, giving 19991225.
		switch(Format)
		{
		case FORMAT_JMA :
			annee = Date % (10000);
			mois = (Date / 10000) % 100;
			jour = Date/1000000;
			break;

		case FORMAT_JAM :
			annee = (Date/100) % (10000);
			mois = Date % 100;
			jour = Date/1000000;
			break;

		case FORMAT_MJA :
			annee = Date % 10000;
			mois = Date/1000000;
			jour = (Date/10000) % 100;
			break;

		case FORMAT_MAJ :
			annee = (Date / 100) % 10000;
			mois = Date/1000000;
			jour = Date%100;
			break;

		case FORMAT_AMJ :
			annee = Date/10000;
			mois = (Date / 100) % 100;
			jour = Date%100;
			break;

		case FORMAT_AJM :
			annee = Date/10000;
			mois = Date % 100;
			jour = (Date/100) % 100;
			break;

		// An unknown format leaves year, month and day at 0, so the result is 0.
		default:
			break;
		}

		return annee*10000 + mois*100 + jour;

	}

	/** Retourne la date au format système à partir d'une date Adélia sur 6 chiffres. */
	private static int pv_ConvertDate6ToDate(int Date, short Format)
	{
		// siecle is the current year rounded down to a hundred, so a two-digit year is always
		// placed in the current century. Example: with a current year in the 2000s, FORMAT_JMA
		// reads 251299 as day 25, month 12 and year 2000 + 99, giving 20991225.
		int annee = 0,
			mois  = 0,
			jour  = 0,
			siecle = (HaDateTimeStamp.pfDateAnnee(HaDateTimeStamp.getCurrentDate()) / 100) * 100;

		switch(Format)
		{
		// Leading zeros vanish in an int, so a day below 10 leaves only five digits. Date / 10000
		// still yields the day; for example 51299 gives day 5.
		case FORMAT_JMA :
			annee = siecle + Date % 100;
			mois = (Date / 100) % 100;
			jour = Date/10000;
			break;

		case FORMAT_JAM :
			annee = siecle + (Date/100) % 100;
			mois = Date % 100;
			jour = Date/10000;
			break;

		case FORMAT_MJA :
			annee = siecle + Date % 100;
			mois = Date/10000;
			jour = (Date/100) % 100;
			break;

		case FORMAT_MAJ :
			annee = siecle + (Date / 100) % 100;
			mois = Date/10000;
			jour = Date%100;
			break;

		case FORMAT_AMJ :
			annee = Date/10000+siecle;
			mois = (Date / 100) % 100;
			jour = Date%100;
			break;

		case FORMAT_AJM :
			annee = Date/10000 + siecle;
			mois = Date % 100;
			jour = (Date/100) % 100;
			break;

		default:
			break;
		}

		return annee*10000 + mois*100 + jour;
	}

	/** Retourne la date Adélia sur 8 chiffres à partir d'une date au format système. */
	private static int pv_ConvertDateToDate8(int Date, short Format)
	{
		int annee = HaDateTimeStamp.pfDateAnnee(Date),
			mois  = HaDateTimeStamp.pfDateMois (Date),
			jour  = HaDateTimeStamp.pfDateJour (Date);

		// Packs the yyyymmdd parts back in the order named by Format. Example: 19991225 with
		// FORMAT_JMA gives 25*1000000 + 12*10000 + 1999 = 25121999. An unknown format returns 0.
		switch(Format)
		{
		case FORMAT_JMA :
			return jour*1000000 + mois*10000 + annee;
		case FORMAT_JAM :
			return jour*1000000 + annee*100 + mois;
		case FORMAT_MJA :
			return mois*1000000 + jour*10000 + annee;
		case FORMAT_MAJ :
			return mois*1000000 + annee*100 + jour;
		case FORMAT_AMJ :
			return annee*10000 + mois*100 + jour;
		case FORMAT_AJM :
			return annee*10000 + jour*100 + mois;
		default:
			break;
		}

		return 0;
	}

	/** Retourne la date Adélia sur 6 chiffres à partir d'une date au format système. */
	private static int pv_ConvertDateToDate6(int Date, short Format)
	{
		int annee = HaDateTimeStamp.pfDateAnnee(Date),
			mois  = HaDateTimeStamp.pfDateMois (Date),
			jour  = HaDateTimeStamp.pfDateJour (Date);

		// Keeps only the last two digits of the year, so the century is dropped.
		// pv_ConvertDate6ToDate puts the current century back when reading. Example: 19991225 with
		// FORMAT_JMA gives 25*10000 + 12*100 + 99 = 251299.
		switch(Format)
		{
		case FORMAT_JMA :
			return jour*10000 + mois*100 + annee %100;

		case FORMAT_JAM :
			return jour*10000 + (annee % 100)*100 + mois;

		case FORMAT_MJA :
			return mois*10000 + jour*100 + annee %100;

		case FORMAT_MAJ :
			return mois*10000 + (annee % 100)*100 + jour;

		case FORMAT_AMJ :
			return (annee % 100)*10000 + mois*100 + jour;

		case FORMAT_AJM :
			return (annee % 100)*10000 + jour*100 + mois;

		default:
			break;
		}

		return 0;
	}

	/** Retourne la date du jour du calendar au format système. */
	private int pv_GetDateDuJour()
	{
		// m_MoisDateJour is zero-based, hence + 1. The result is yyyymmdd.
		return m_AnneeDateJour*10000+ (m_MoisDateJour + 1)*100 + m_JourDateJour;
	}


	/** Change la date du jour du calendar à partir d'une date au format système. */
	private void pv_SetDateJour(int Date)
	{
		m_AnneeDateJour = HaDateTimeStamp.pfDateAnnee(Date);
		m_MoisDateJour  = HaDateTimeStamp.pfDateMois (Date) - 1;  // gregoriancalendar compte le mois de 0 a 11.
		m_JourDateJour  = HaDateTimeStamp.pfDateJour (Date);

		// Every calendar's today label is updated. Day cells are redrawn only when circling is on,
		// since only the circle depends on this date.
		for (int i = 0; i < m_ObjCal.getComponentCount(); i++)
		{
			if (m_DateJourEncerclee)
				((CalendarSwing.CalSwing)m_ObjCal.getComponent(i)).afficherTabJours();

			((CalendarSwing.CalSwing)m_ObjCal.getComponent(i)).m_TexteDateDuJour.setText(pv_GetDateDuJourTexte());
		}
	}

	/** Retourne la date du jour sous forme d'une chaîne de texte. */
	private String pv_GetDateDuJourTexte()
	{
		int date = m_AnneeDateJour * 10000 + (m_MoisDateJour + 1) * 100 + m_JourDateJour;
		return new StringBuffer().append(TEXTE_AUJOURDHUI).append(VisualEditMgr.formatDateNumber(date)).toString();
	}

	/** Mettre à jour la couleur du texte des jours dans la classe graphique. */
	private void pv_FixerCouleurJours()
	{
		Color col;
		// La valeur 0x0F000000 désigne la couleur système.
		if (m_CouleurJours == VAL_INI_COULEUR_TEXTE)
			col = SystemColor.windowText;
		else
			col = VisualColor.convertVisualColorToColor(m_CouleurJours);

		m_ObjCal.fixerCouleurJours(col);
	}

	/** Mettre à jour la couleur de fond du mois dans la classe graphique. */
	private void pv_FixerCouleurFondMois()
	{
		Color col;
		// La valeur 0x0F000000 désigne la couleur système.
		if (m_CouleurFondMois == VAL_INI_COULEUR_FOND_MOIS)
			col = SystemColor.window;
		else
			col = VisualColor.convertVisualColorToColor(m_CouleurFondMois);

		m_ObjCal.fixerCouleurFondMois(col);
	}

	/** Mettre à jour la couleur de barre de la semaine. */
	private void pv_FixerCouleurBarre()
	{
		Color col;
		// La valeur 0x0F000000 désigne la couleur système.
		if (m_CouleurBarre == VAL_INI_COULEUR_BARRE)
			col = SystemColor.activeCaption;
		else
			col = VisualColor.convertVisualColorToColor(m_CouleurBarre);

		m_ObjCal.fixerCouleurBarre(col);
	}

	/** Mettre à jour la couleur du texte du titre. */
	private void pv_FixerCouleurTexteTitre()
	{
		Color col;
		// La valeur 0x0F000000 désigne la couleur système.
		if (m_CouleurTexteTitre == VAL_INI_COULEUR_TEXTE_TITRE)
			col = SystemColor.window;
		else
			col = VisualColor.convertVisualColorToColor(m_CouleurTexteTitre);

		m_ObjCal.fixerCouleurTexteTitre(col);
	}

	/** Mettre à jour la couleur des jours voisins du mois. */
	private void pv_FixerCouleurJoursVoisins()
	{
		Color col;
		// La valeur 0x0F000000 désigne la couleur système.
		if (m_CouleurJoursVoisins == VAL_INI_COULEUR_MOIS_DIFF)
			col = SystemColor.textInactiveText;
		else
			col = VisualColor.convertVisualColorToColor(m_CouleurJoursVoisins);

		m_ObjCal.fixerCouleurJoursVoisins(col);
	}

	/** Créer le PopupMenu des 12 mois. */
	private static JPopupMenu pv_CreatePopupMenuMois(ActionListener ActionL)
	{
		// Action commands are the zero-based month indexes, parsed back in
		// CalSwing.actionPerformed.
		JPopupMenu ppMoisList = new JPopupMenu();
		JMenuItem m_MenuItem;
		for (int index = 0; index < 12; index++)
		{
			m_MenuItem = new JMenuItem(TAB_TEXTE_MOIS[index]);
			m_MenuItem.setActionCommand(String.valueOf(index));
			m_MenuItem.addActionListener(ActionL);
			ppMoisList.add(m_MenuItem);
		}
		return ppMoisList;
	}

	/** Retourne le nom du mois correspondant à l'index du mois */
	private static String pv_GetMonthName(int Month)
	{
		// Month is zero-based, from 0 to 11.
		return TAB_TEXTE_MOIS[Month];
	}

	/** Indique si l'événement souris correspond à l'événement Adélia donné. */
	protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt)
	{
		// EVT_CAL_BTN_DROIT_CLIC_HAUT matches a right-button release; EVT_CAL_BTN_DROIT_DBLCLC
		// matches a right-button click with count 2. Both exclude Control, Shift and the other
		// buttons; other ids go to the base class.
		switch(idEvt)
		{
		case EVT_CAL_BTN_DROIT_CLIC_HAUT :
			if (Me.getID() != MouseEvent.MOUSE_RELEASED)
				return false;
			if (!SwingUtilities.isLeftMouseButton(Me) && !SwingUtilities.isMiddleMouseButton(Me) && SwingUtilities.isRightMouseButton(Me) &&
					!Me.isControlDown() && !Me.isShiftDown())
				return true;

			break;

		case EVT_CAL_BTN_DROIT_DBLCLC :
			if (Me.getID() != MouseEvent.MOUSE_CLICKED || Me.getClickCount()!=2)
				return false;
			if (!SwingUtilities.isLeftMouseButton(Me) && !SwingUtilities.isMiddleMouseButton(Me) && SwingUtilities.isRightMouseButton(Me) &&
					!Me.isControlDown() && !Me.isShiftDown())
				return true;

			break;
		default: return super.occurMouseEventVisualObj( Me, idEvt );
		}

		return false;
	}

	/** Gestionire d'événements souris de niveau inférieur. */
	public void mouseMoved(MouseEvent e)
	{
		if (m_VisualObjListener!=null)
			if (m_ObjCal.isEnabled())
			{
				if (occurMouseEventVisualObj(e, (short)-8)) ((iCalendarListener)m_VisualObjListener).MouvementSouris  (m_VisualObjEvent);
			}
	}

	/** Gestionire d'événements souris de niveau inférieur. */
	public void mouseDragged(MouseEvent e){}

	/** Gestionire d'événements souris de niveau inférieur. */
	public void mouseEntered(MouseEvent e){}

	/** Gestionire d'événements souris de niveau inférieur. */
	public void mouseExited(MouseEvent e){}

	/** Gestionire d'événements souris de niveau inférieur. */
	public void mousePressed(MouseEvent e)
	{
		if (m_VisualObjListener!=null)
			if (m_ObjCal.isEnabled())
			{
				if (occurMouseEventVisualObj(e, (short)-4))  ((iCalendarListener)m_VisualObjListener).BoutonDroitClicBas   (m_VisualObjEvent);
			}
	}

	/** Gestionire d'événements souris de niveau inférieur. */
	public void mouseReleased(MouseEvent e)
	{
		if (m_VisualObjListener==null) return;
		if (occurMouseEventVisualObj(e, EVT_CAL_BTN_DROIT_CLIC_HAUT))
		{
			// The listener receives the source component and the coordinates relative to it.
			m_VisualObjEvent.m_SourceObj = e.getComponent();
			m_VisualObjEvent.m_XPos      = e.getX();
			m_VisualObjEvent.m_YPos      = e.getY();
			((iCalendarListener)m_VisualObjListener).BoutonDroitClic (m_VisualObjEvent);
		}
	}

	/** Gestionire d'événements souris de niveau inférieur. */
	public void mouseClicked(MouseEvent e)
	{
		if (m_VisualObjListener!=null)
			if (m_ObjCal.isEnabled())
			{
				if(occurMouseEventVisualObj(e,(short)-2)) ((iCalendarListener)m_VisualObjListener).BoutonGaucheDoubleClic(m_VisualObjEvent);
				else if (occurMouseEventVisualObj(e,EVT_CAL_BTN_DROIT_DBLCLC))      ((iCalendarListener)m_VisualObjListener).BoutonDroitDoubleClic(m_VisualObjEvent);
			}
	}

	/** Ecouteur d'événements du composant Calendar. */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL"))
		{
			if (m_VisualObjListener!=null) ((iCalendarListener)m_VisualObjListener).Aide(m_VisualObjEvent);
		} // AIDE
	}

	/** Changement de la valeur de la propriété ID_VALEUR de ce composant Adélia. */
	public void propertyChange(PropertyChangeEvent e)
	{
		// Compared by identity. Every firePropertyChange call here passes the PROP_VALEUR constant
		// itself, so the same String arrives.
		if(e.getPropertyName() == PROP_VALEUR && m_VisualObjListener!=null)
		{
			m_VisualObjEvent.m_NewValue = e.getNewValue();
			((iCalendarListener)m_VisualObjListener).ProprieteApresChangement (m_VisualObjEvent );
		}
	}

	/** Ajoute un iCalendarListener sur le composant Calendar. */
	public void addVisualObjListener( iCalendarListener l)
	{
		super.addVisualObjListener(l);
		boolean mouseListenerAdded = false;

		// ajout des gestionnaires d'evenements Adélia
		for (int index = 0; index < m_IndexTabIdEvt; index++)
			switch (m_TabIdEvt[index])
			{
			case EVT_CAL_BTN_DROIT_CLIC_HAUT :
			case EVT_CAL_BTN_DROIT_DBLCLC :
			case -4 :
			case -2 :
				// Several mouse events share one registration, because a second registration would
				// deliver each event twice.
				if (!mouseListenerAdded)
				{
					m_ObjCal.addMouseListener(this);
					mouseListenerAdded = true;
				}
				break;

			case -8 : // Mouvement de la souris.
				m_ObjCal.addMouseMotionListener(this);
				break;

			case -9 : // Aide.
				registerHelp(m_ObjCal,this);
				break;
			case -6 : // Changement de valeur.
				// m_VisualValue exists only once event -6 is registered. The value-change code
				// casts it to VisualInteger.
				m_VisualValue = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg,m_TypeAdeliaNbDec);
				addPropertyChangeListener(PROP_VALEUR,this);
				break;
			default :
				break;
			}
	}

	/** Suppression des écouteurs ajoutés sur le composant Calendar. */
	public void removeVisualObjListener( iCalendarListener l)
	{
		for (int index = 0; index < m_IndexTabIdEvt; index++)
			switch (m_TabIdEvt[index])
			{
			case EVT_CAL_BTN_DROIT_CLIC_HAUT :
			case EVT_CAL_BTN_DROIT_DBLCLC :
			case -4 :
			case -2 :
				// Called once per matching event. After the first removal the later ones find
				// nothing and do nothing.
				m_ObjCal.removeMouseListener(this);
				break;
			case -8 :
				m_ObjCal.removeMouseMotionListener(this);
				break;
			case -6 :
				removePropertyChangeListener(PROP_VALEUR,this);
				break;
			case -9 :
				unRegisterHelp(m_ObjCal);
				break;

			default : break;
			}
		super.removeVisualObjListener(l);
	}

	/** Positionner le focus sur ce composant Adélia. */
	public void setFocusOnComponent()
	{
		m_ObjCal.requestFocus();
	}

	/** Fixer une valeur booléenne pour une propriété donnée du composant. */
	public boolean setProperty(short IdProp, boolean Val, InfosSetProperty Infos)
	{
		return false;
	}

	/** Fixer une valeur short pour une propriété donnée du composant. */
	public boolean setProperty(short IdProp, short Val, InfosSetProperty Infos)
	{
		return false; // pas de propriétés de ce type sur ce composant métier Adélia.
	}

	/** Fixer une valeur int pour une propriété donnée du composant. */
	public boolean setProperty(short IdProp, int Val, InfosSetProperty Infos)
	{
		switch(IdProp)
		{
		case -6 : // Valeur
			// Validation and display go through setProperty(IdProp, Val). Notifications follow
			// only when that succeeds and the caller asked for them.
			if (!setProperty(IdProp,Val)) return false;

			if (Infos.m_declencherChgtValeur)
			{
				if(m_VisualObjListener!=null) ((iCalendarListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
				if(isPropertyChangeSupport())
				{
					((VisualInteger)m_VisualValue).m_Value = Val;
					firePropertyChange(PROP_VALEUR,null,m_VisualValue);
				}
			}
			return true;
		default : return false;
		}
	}

	/** Fixer une valeur long pour une propriété donnée du composant. */
	public boolean setProperty(short IdProp, long Val, InfosSetProperty Infos)
	{
		return false; // pas de propriétés de ce type sur ce composant métier Adélia.
	}

	/** Fixer une valeur double pour une propriété donnée du composant. */
	public boolean setProperty(short IdProp, double Val, InfosSetProperty Infos)
	{
		return false; // pas de propriétés de ce type sur ce composant métier Adélia.
	}


	/** Fixer une valeur booléenne pour une propriété donnée du composant. */
	public boolean setProperty(short IdProp, boolean Val)
	{
		short contours;

		switch (IdProp)
		{

		case ID_VISIBILITE :
		case -39 :
			m_ObjCal.setVisible(Val);
			break;

		case -38 :
		case ID_ACTIVITE :
			m_ObjCal.setEnabled(Val);
			break;

		case ID_DEBUT_GROUPE :
			m_DebutGroupe = Val;
			break;

		case ID_ARRET_TAB :
			m_ArretTab = Val;
			break;

		case ID_NUM_WEEK_VISIBLE :
			if (m_NumWeekVisible != Val)
			{
				m_NumWeekVisible = Val;
				m_ObjCal.fixerNumWeekVisible(m_NumWeekVisible); // Afficher ou cacher le numero de week
			}
			break;

		case ID_DATE_JOUR_VISIBLE :
			if (m_DateJourVisible != Val)
			{
				m_DateJourVisible = Val;
				m_ObjCal.fixerDateJourVisible(m_DateJourVisible); // Afficher ou cacher la date du jour.
			}
			break;

		case ID_DATE_JOUR_ENCERCLEE :
			if (m_DateJourEncerclee != Val)
			{
				m_DateJourEncerclee = Val;
				m_ObjCal.fixerDateJourEncerclee(m_DateJourEncerclee); // Afficher ou cacher l'encerclement de la date du jour.
			}
			break;

		case ID_CLIENT_EDGE :
			// calcContours returns the mask with that bit set or cleared. The border is rebuilt
			// only when the mask changed.
			contours = VisualBorder.calcContours(m_Contours, VisualBorder.CONTOURS_ENCASTRES, Val);
			if (contours != m_Contours)
			{
				m_Contours = contours;
				VisualBorder.fixerContours(m_ObjCal, m_Contours);
			}
			break;

		case ID_STATIC_EDGE :
			contours = VisualBorder.calcContours(m_Contours, VisualBorder.CONTOURS_STATIQUES, Val);
			if (contours != m_Contours)
			{
				m_Contours = contours;
				VisualBorder.fixerContours(m_ObjCal, m_Contours);
			}
			break;

		case ID_MODAL_FRAME:
			contours = VisualBorder.calcContours(m_Contours, VisualBorder.CONTOURS_DOUBLES, Val);
			if (contours != m_Contours)
			{
				m_Contours = contours;
				VisualBorder.fixerContours(m_ObjCal, m_Contours);
			}
			break;

		default : // On va regarder si cela conccerne pas les methodes de JPanel.
			return super.setProperty(m_ObjCal, IdProp, Val);
		}

		return true;
	}

	/** Fixer une valeur short pour une propriété donnée du composant. */
	public boolean setProperty(short IdProp, short Val)
	{
		switch(IdProp)
		{
		case ID_DEBUT_WEEK :
			// Expects 0 (LUNDI) to 6 (DIMANCHE), as in the constructor.
			m_DebutWeek = Val;
			m_ObjCal.fixerDebutWeek(m_DebutWeek);
			break;

		case ID_TAUX_DEFILEMENT :
			m_TauxDefilement = Val;
			break;

		case ID_MAX_SEL_COUNT :
			// Accepted only in multi-selection mode and when positive. Otherwise false is returned
			// and the count is unchanged.
			if (Val>0 && m_MultiSel)
				m_MaxSelCount = Val;
			else
				return false;
			break;

		default : // On va regarder si cela conccerne pas les methodes de JPanel.
			return super.setProperty(m_ObjCal, IdProp, Val);
		}

		return true;
	}

	/** Fixer une valeur int pour une propriété donnée du composant. */
	public boolean setProperty(short IdProp, int Val)
	{
		int date;
		switch (IdProp)
		{
		case ID_COULEUR_JOURS :
			m_CouleurJours = Val;
			pv_FixerCouleurJours();
			m_ObjCal.repaint();		// Il faut repeindre le composant.
			break;

		case ID_COULEUR_FOND :
			m_CouleurFond = Val;			 // la classe CalendarSwing n'a pas de repaint a effectuer.
			m_ObjCal.fixerCouleurFond(m_CouleurFond);
			break;

		case ID_COULEUR_FOND_MOIS :
			m_CouleurFondMois = Val;
			pv_FixerCouleurFondMois();
			break;

		case ID_COULEUR_BARRE :
			m_CouleurBarre = Val;
			pv_FixerCouleurBarre();
			m_ObjCal.repaint();		// Il faut repeindre le composant.
			break;

		case ID_COULEUR_TEXTE_TITRE :
			m_CouleurTexteTitre = Val;
			pv_FixerCouleurTexteTitre();
			break;

		case ID_COULEUR_JOURS_VOISINS :
			m_CouleurJoursVoisins = Val;
			pv_FixerCouleurJoursVoisins();
			m_ObjCal.repaint();		// Il faut repeindre le composant.
			break;


		// The bounds are stored as given, in yyyymmdd, without conversion.
		case ID_MIN_DATE :
			m_DateMin = Val;
			break;

		case ID_MAX_DATE :
			m_DateMax = Val;
			break;

		case ID_DATE_JOUR :
			// The range checks compare yyyymmdd integers, so the packed value is converted first.
			date = pv_ConvertDateToSysDate(Val);
			if ((date <= m_DateMax) && (date >= m_DateMin))
				pv_SetDateJour(date);
			else
				return false;
			break;

		case ID_DATE_FIN :
			if (!m_MultiSel) // Si le mode multi-sélection est mal ou pas initialisé.
				return false;

			date = pv_ConvertDateToSysDate(Val);
			if ((date <= m_DateMax) && (date >= m_DateMin))
				return m_ObjCal.fixerValeurFin(date);
			else
				return false;

		case -6 : // Valeur
			date = pv_ConvertDateToSysDate(Val);
			if ((date <= m_DateMax) && (date >= m_DateMin))
				m_ObjCal.fixerValeur(date);
			else
				return false; // Date erronee!
			break;

		default : // On va regarder si cela conccerne pas les methodes de JPanel.
			return super.setProperty(m_ObjCal, IdProp, Val);
		}

		return true;
	}

	/** Fixer une valeur HaString pour une propriété donnée du composant. */
	public boolean setProperty(short IdProp, HaString Val)
	{
		switch(IdProp)
		{
		case -21 : // Police
			VisualFont.setCurrentFont(m_ObjCal, VisualFont.convertWinToJavaFont(Val.toString()));
			m_ObjCal.updateNumberCal(m_ObjCal.getWidth(), m_ObjCal.getHeight()); // La largeur et hauteur du composant ont changé.
			break;

		default : return super.setProperty(m_ObjCal, IdProp, Val);	 // On va regarder si cela conccerne pas les methodes de JPanel.
		}
		return true;
	}

	/** Retourner une valeur booléenne pour une propriété donnée du composant. */
	public boolean getPropertyBoolean(short idProp)
	{
		switch(idProp)
		{
		case ID_VISIBILITE :
		case -39 :
			return m_ObjCal.isVisible();

		case -38 :
		case ID_ACTIVITE :
			return m_ObjCal.isEnabled();

		case ID_MULTI_SEL :
			return m_MultiSel;

		case ID_DEBUT_GROUPE :
			return m_DebutGroupe;

		case ID_ARRET_TAB :
			return m_ArretTab;

		case ID_NUM_WEEK_VISIBLE :
			return m_NumWeekVisible;

		case ID_DATE_JOUR_VISIBLE :
			return m_DateJourVisible;

		case ID_DATE_JOUR_ENCERCLEE :
			return m_DateJourEncerclee;

		case ID_CLIENT_EDGE :
			return (VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_ENCASTRES));

		case ID_STATIC_EDGE :
			return (VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_STATIQUES));

		case ID_MODAL_FRAME:
			return (VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_DOUBLES));

			// Cas par défaut de la méthode de JPanel. On va regarder si cela concerne
			// pas les méthodes de la classe JPanel.
		default :
			return super.getPropertyBoolean(m_ObjCal, idProp);
		}
	} // END -> getPropertyBoolean

	/** Retourner une valeur short pour une propriété donnée du composant. */
	public short getPropertyShort(short idProp)
	{
		switch(idProp)
		{
		case ID_DEBUT_WEEK :
			return m_DebutWeek;

		case ID_TAUX_DEFILEMENT :
			return m_TauxDefilement;

		case ID_MAX_SEL_COUNT :
			return m_MaxSelCount;

		case ID_FORMAT_DATE :
			return m_FormatDate;

			// Cas par défaut de la méthode de JPanel. On va regarder si cela concerne
			// pas les méthodes de la classe JPanel.
		default :
			return super.getPropertyShort(m_ObjCal, idProp);
		}
	} // END -> getPropertyShort

	/** Retourner une valeur int pour une propriété donnée du composant. */
	public int getPropertyInteger(short idProp)
	{
		switch(idProp)
		{
		case ID_COULEUR_JOURS :
			return m_CouleurJours;

		case ID_COULEUR_FOND :
			return m_CouleurFond;

		case ID_COULEUR_FOND_MOIS :
			return m_CouleurFondMois;

		case ID_COULEUR_BARRE :
			return m_CouleurBarre;

		case ID_COULEUR_TEXTE_TITRE :
			return m_CouleurTexteTitre;

		case ID_COULEUR_JOURS_VOISINS :
			return m_CouleurJoursVoisins;

		case ID_MIN_DATE :
			return m_DateMin;

		case ID_MAX_DATE :
			return m_DateMax;

		case ID_DATE_JOUR :
			// Stored as yyyymmdd and returned packed like the value.
			return pv_ConvertSysDateToDate(pv_GetDateDuJour());

		case ID_DATE_FIN :
			// Returns 0 when multi-selection is off.
			if (m_MultiSel)
				return m_ObjCal.recupererValeurFin();
			else
				return 0;

		case -6 : // Valeur
			return m_ObjCal.recupererValeur();

			// Cas par défaut de la méthode de JPanel. On va regarder si cela concerne
			// pas les méthodes de la classe JPanel.
		default :
			return super.getPropertyInteger(m_ObjCal, idProp);
		}

	} // END -> getPropertyInteger


	/** Retourner une valeur HaString pour une propriété donnée du composant. */
	public boolean getProperty(short IdProp, HaString Val)
	{
		switch(IdProp)
		{
		case -9 : // Type de la valeur
			Val.set(VisualAdeliaType.convertAdeliaTypeToString(m_TypeAdelia,
					m_TypeAdeliaLg,
					m_TypeAdeliaNbDec));
			return true;

		case -5 : // Nom
			return getName(Val);

		default :
			return super.getProperty(m_ObjCal , IdProp, Val);
		}
	}

	/** Enregistre un événement Adélia géré par ce composant. */
	public void addVisualObjEvt(short IdEvt)
	{
		switch(IdEvt )
		{
		 case EVT_CAL_BTN_DROIT_CLIC_HAUT :
		 case EVT_CAL_BTN_DROIT_DBLCLC :
		 case EVT_CAL_CHGT_VALEUR:
            // Capacity is m_TabIdEvt.length. Further ids are dropped without notice.
            if (m_IndexTabIdEvt < m_TabIdEvt.length)
			{
				m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
				m_IndexTabIdEvt++;
			}
			break;
		 default : super.addVisualObjEvt(IdEvt);
		}
	}

	/**
	 * Retourne le composant graphique.
	 *
	 * @return Component
	 */
	public java.awt.Component getComponent()
	{
		return m_ObjCal;
	}

	/**
	 * Cette classe définit le contenu du calendar Adélia.
	 */
	static class CalendarSwing extends JPanel implements VOGroupSupport.iVOGroupSupport, iCompSwingVA, ContainerListener, MouseInputListener
	{
		/**
		 * The panel holding the month calendars. It owns the multi-selection range and keeps the
		 * colours that componentAdded copies onto each new calendar.
		 */
		private Calendar calendar;

		// Couleur des jours et des traits de l'en-tête et de la numérotation de la semaine.
		private Color m_ColJours;

		// Couleur de fond du mois.
		private Color m_ColFondMois;

		// Couleur des barres supérieures.
		private Color m_ColBarre;

		// Couleur du texte du titre.
		private Color m_ColTexteTitre;

		// Couleur des jours voisins.
		private Color m_ColJoursVoisins;

		// Nombres de mois de calendar en ligne.
		private int m_NbCol;

		// Nombres de mois de calendar en colonne.
		private int m_NbRow;

		// Variables utilisées pour le multi-select des dates.
		private int m_DateDebutMultiSel;
		/**
		 * Both ends are yyyymmdd. The start is the clicked day; the end follows the drag and may
		 * be earlier, so readers take min and max.
		 */
		private int m_DateFinMultiSel;
		/**
		 * Set by the first drag in multi-selection mode and cleared on release. While it is set,
		 * each day cell entered extends the range.
		 */
		private boolean m_DragDrop;

		/**
		 * Places the CalSwing children in an m_NbRow by m_NbCol grid at their preferred sizes,
		 * centred in the panel. Children are stored row by row, as getCalSwing expects.
		 */
		private class CalendarLayout implements java.awt.LayoutManager
		{
			private static final int ECART_HORZ = 5;

			private static final int ECART_VERT = 0;

			// Fixe l'écart vertical entre deux calendar.
			short m_EcartVert;

			public void addLayoutComponent(String name, Component comp)
					{}

			public void removeLayoutComponent(Component comp){}

			public Dimension preferredLayoutSize(Container parent)
			{
				// Prefers its current size, so the panel never asks its parent for more room.
				return parent.getSize();
			}

			public Dimension minimumLayoutSize(Container parent)
			{
				return new Dimension(0, 0);
			}

			public void layoutContainer(Container parent)
			{
				int count = parent.getComponentCount();
				Insets in = parent.getInsets();
				// At least one child always exists, because calcNumCol and calcNumRow never return
				// less than 1.
				Component comp = parent.getComponent(0);
				Dimension dimComp = comp.getPreferredSize();

				// Initialisation de l'ordonnée.
				int yInit;
				// If one calendar does not fit the height, rows stack from the top inset;
				// otherwise they are centred. The height sum walks the first column, whose rows
				// differ: the first shows previous-month days and the last shows the today panel.
				if (parent.getHeight() - in.top - in.bottom <= dimComp.height)
					yInit = in.top;
				else
				{
					int hTmp = 0;
					for (int i = 1; i <= m_NbRow; i++)
						hTmp = hTmp + getCalSwing(i, 1).getPreferredSize().height + ECART_VERT;

					hTmp += ECART_VERT;

					yInit = (parent.getHeight() - in.top - in.bottom - hTmp) / 2;
				}

				// Initialisation de l'abscisse.
				int xInit;
				// Horizontal centring. Example: width 600, no insets, three columns of 180 and
				// ECART_HORZ 5 give (600 - 540 - 10) / 2 = 25.
				if (parent.getWidth() - in.left - in.right <= dimComp.width)
					xInit = in.left;
				else
					xInit = (parent.getWidth() - in.left - in.right - (dimComp.width * m_NbCol) -
							(ECART_HORZ * (m_NbCol - 1))) / 2;

				int y = yInit;

				for (int indexRow = 1; indexRow <= m_NbRow; indexRow++)
				{
					int x = xInit;
					for (int indexCol = 1; indexCol <= m_NbCol; indexCol++)
					{
						CalSwing cal = getCalSwing(indexRow, indexCol);
						dimComp = cal.getPreferredSize();
						cal.setLocation(x, y);
						cal.setSize(dimComp);
						x = x + dimComp.width + ECART_HORZ;
					}
					// Each row advances by the height of its last calendar.
					y = y + dimComp.height + ECART_VERT;
				}
			}

			/**
			 * Measures the first calendar in three states: plain, with previous-month days (first
			 * row), and with next-month days plus the today panel (last row). Those settings stay
			 * changed on it after the call.
			 */
			int calcNumRow(Container Parent, int Height)
			{
				CalSwing cal = ((CalSwing)Parent.getComponent(0));

				cal.setTypeJoursVoisins(0);
				cal.setVisibilitePanelTDJ(false);
				int heightMinCal = cal.getPreferredSize().height;
				if (Height <= heightMinCal)
					return 1;

				cal.setTypeJoursVoisins(CalSwing.JOURS_VOISINS_AVANT);
				cal.setVisibilitePanelTDJ(false);
				int heightFirstRow = cal.getPreferredSize().height;

				cal.setTypeJoursVoisins(CalSwing.JOURS_VOISINS_APRES);
				cal.setVisibilitePanelTDJ(true);
				int heightLastRow = cal.getPreferredSize().height;

				if (Height < heightFirstRow + heightLastRow + ECART_VERT)
					return 1;

				int nbRow = 2;
				int heightTmp = heightFirstRow + heightLastRow + ECART_VERT;

				// Adds middle rows while they fit. The loop goes one past the fit, hence nbRow -
				// 1. Example: plain 120, first 140, last 160, ECART_VERT 0, height 500; the sums
				// 300, 420 and 540 bring nbRow to 4, so 3 rows are returned (140 + 120 + 160 =
				// 420).
				while (Height > heightTmp)
				{
					heightTmp += heightMinCal + ECART_VERT;
					nbRow++;
				}

				return nbRow - 1;
			}

			int calcNumCol(Container Parent, int Width)
			{
				Dimension dimComp = Parent.getComponent(0).getPreferredSize();

				// Example with a preferred width of 180 and ECART_HORZ 5: width 600 gives 3, since
				// 3*180 + 2*5 = 550 fits; width 545 also gives 3 at first, but 550 does not fit,
				// so 2 is returned.
				int numColTmp = Width / dimComp.width;

				// Never less than 1, even when a single calendar is wider than Width.
				if (numColTmp <= 1)
					return 1;

				int totalWidth = dimComp.width * numColTmp + (numColTmp - 1) * ECART_HORZ;

				if (Width >= totalWidth)
					return numColTmp;
				else
					return numColTmp - 1;
			}
		}

		/**
		 * One month calendar: a header with arrows and month/year labels, a 7-column grid of 7 day
		 * names plus 42 day cells, optional week numbers and the today panel. m_Calendar holds the
		 * shown month and the selected day.
		 */
		static class CalSwing extends JPanel implements ActionListener, MouseInputListener, KeyListener
		{
			final static int EAST_BUTTON = 0x0001;
			final static int WEST_BUTTON = 0x0010;

			/**
			 * Flags for m_TypeJoursVoisins. Both can be set at once, as on a single calendar.
			 */
			final static int JOURS_VOISINS_AVANT = 0x0001;
			final static int JOURS_VOISINS_APRES = 0x0010;

			JPanel      m_EnTete;
			JPanel	      m_PanelMoisAnnee;
			JLabel        m_LabelMois;
			JLabel        m_LabelAnnee;
			JTextField    m_FieldAnnee;
			JPanel        m_PanelFieldAnnee;
			JButton       m_ButtonWest;
			JButton       m_ButtonEast;
			JPanel        m_JoursMois;
			JPanel        m_NumSemaine;
			NomJour[]     m_TabNomJours;
			JourMois[]    m_TabJours;
			NumSemaine[]  m_TabNumSemaine;
			boolean		  m_AfficheJourCourant; 	// Indique si le composant affiche le jour courant.
			JLabel        m_TexteDateDuJour;
			JPanel        m_PanelTDJ;
			JButton       m_BtnSpinUp;
			JButton       m_BtnSpinDown;
			int           m_BtnId;	                                 // Conserve l'identité du bouton spin.
			javax.swing.Timer m_Timer;
			int           m_TypeJoursVoisins;
			AWTListenerSwing	m_AWTListener;
			JPopupMenu	  m_PopupMenu;
			/**
			 * Fully qualified because the outer class is itself named Calendar.
			 */
			java.util.Calendar m_Calendar;		// Classe GregorianCalendar Java.

			// Le conteneur de tous les calendriers.
			private final CalendarSwing calendarSwing;


			/**
			 * Installed while the year field is open. The first press anywhere outside the field
			 * and its spin buttons swaps the label back, removes this global listener and consumes
			 * the press.
			 */
			private class AWTListenerSwing implements AWTEventListener
			{
				public void eventDispatched(AWTEvent e)
				{
					if (e.getID() == MouseEvent.MOUSE_PRESSED)
					{
						// A fast exit for presses on the field or spin buttons themselves; the
						// position checks below also catch presses on their inner parts.
						if ((e.getSource() == m_FieldAnnee) || (e.getSource() == m_BtnSpinDown) || (e.getSource() == m_BtnSpinUp))
							return;

						MouseEvent me = (MouseEvent)e;

						Component comp = me.getComponent();

						if (m_FieldAnnee.contains(SwingUtilities.convertPoint(comp,me.getX(),me.getY(),m_FieldAnnee)))
							return;

						if (m_BtnSpinDown.contains(SwingUtilities.convertPoint(comp,me.getX(),me.getY(),m_BtnSpinDown)))
							return;

						if (m_BtnSpinUp.contains(SwingUtilities.convertPoint(comp,me.getX(),me.getY(),m_BtnSpinUp)))
							return;

						m_PanelMoisAnnee.requestFocus();
						m_PanelMoisAnnee.remove(m_PanelFieldAnnee);
						Toolkit.getDefaultToolkit().removeAWTEventListener(this);
						m_PanelMoisAnnee.add(m_LabelAnnee);
						m_LabelAnnee.setText(m_FieldAnnee.getText());
						m_PanelMoisAnnee.revalidate();
						m_PanelMoisAnnee.repaint();
						((MouseEvent)e).consume();
					}
				}
			}

			private static class NomJour extends JLabel
			{
				private final CalSwing calSwing;

				NomJour(CalSwing calSwing)
				{
					this.calSwing = calSwing;
					setHorizontalAlignment(JLabel.CENTER);
					setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				}

				protected void paintComponent(Graphics g)
				{
					super.paintComponent(g);

					Rectangle r = getBounds();
					Color colTmp = g.getColor();
					g.setColor(calSwing.calendarSwing.m_ColJours);
					// Underlines the day name in the day colour.
					g.drawLine(0, r.height - 1, r.width - 1, r.height - 1);
					g.setColor(colTmp);
				}
			}

			private static class NumSemaine extends JLabel
			{
				private final CalSwing calSwing;

				NumSemaine(CalSwing calSwing)
				{
					this.calSwing = calSwing;
					setHorizontalAlignment(JLabel.CENTER);
					setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
				}

				protected void paintComponent(Graphics g)
				{
					super.paintComponent(g);

					Rectangle r = getBounds();
					Color colTmp = g.getColor();
					g.setColor(calSwing.calendarSwing.m_ColJours);
					// Draws a vertical rule at width - 2, inside the 4-pixel right border.
					g.drawLine(r.width - 2, 0, r.width - 2, r.height - 1);
					g.setColor(colTmp);
				}
			}

			/**
			 * A day cell. m_TypeJour says which month the cell belongs to (AUCUN for a blank
			 * cell); m_TypeFond says where it sits in the selection.
			 */
			private static class JourMois extends JLabel
			{
				// Indique si c'est un jour dans le mois précédent, le mois courant ou le mois suivant.
				static final short JOUR_MOIS       = 0;
				static final short JOUR_MOIS_AVANT = 1;
				static final short JOUR_MOIS_APRES = 2;
				static final short JOUR_MOIS_AUCUN = 3;

				// Indique si c'est un fond de jour sur une multi-sélection des dates
				static final short FOND_AUCUN              = 0x0000;
				static final short FOND_INTERVALLE_GAUCHE  = 0x0001;
				static final short FOND_INTERVALLE_DROITE  = 0x0002;
				static final short FOND_INTERVALLE_MILIEU  = 0x0003;

				// Intervalle réduit à un seul jour.
				private static final short FOND_INTERVALLE_SEUL = 0x0004;

				// Indique si le jour est encerclé.
				boolean m_EstJourEncercle;

				// Type de jour qui appartient soit au mois courant, soit au mois précédent, soit au suivant
				short m_TypeJour;

				// Type de fond du jour dans une multi-sélection.
				short m_TypeFond;

				private final CalSwing calSwing;

				JourMois(CalSwing calSwing)
				{
					this.calSwing = calSwing;
					m_EstJourEncercle = false;
					m_TypeJour	= JOUR_MOIS;
					m_TypeFond  = FOND_AUCUN;
					setHorizontalAlignment(JLabel.CENTER);
					setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				}

				protected void paintComponent(Graphics g)
				{
					// The background goes down before the text. A JLabel is not opaque by default,
					// so super.paintComponent does not cover it.
					dessinerFond((Graphics2D)g, m_TypeFond);
					// Selected days take the title colour so the text stays readable on the
					// bar-coloured selection.
					if (m_TypeFond != FOND_AUCUN)
						setForeground(calSwing.m_LabelMois.getForeground());
					else
						switch (m_TypeJour)
						{
						case JOUR_MOIS :
							setForeground(calSwing.calendarSwing.m_ColJours);
							break;
						case JOUR_MOIS_AVANT:
						case JOUR_MOIS_APRES :
							setForeground(calSwing.calendarSwing.m_ColJoursVoisins);
							break;
						}

					super.paintComponent(g);

					// The marker image is stretched over the whole cell.
					if (m_EstJourEncercle && IMG_MARQUEUR != null)
						g.drawImage(IMG_MARQUEUR.getImage(), 0, 0, getWidth(), getHeight(), 0, 0, IMG_MARQUEUR.getIconWidth(), IMG_MARQUEUR.getIconHeight(), this);
				}

				void dessinerFond(Graphics2D g2d, short TypeFond)
				{
					// Dessine le fond selon la position du jour dans la sélection.
					switch(TypeFond)
					{
					// Left cap: a circle with its right half squared off toward the next day. The
					// hint and colour are restored because the same Graphics then paints the text.
					case FOND_INTERVALLE_GAUCHE :
					{
						Object antiAliasing = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
						Rectangle r = getBounds();
						Color colTmp = g2d.getColor();
						g2d.setColor(calSwing.m_EnTete.getBackground());
						g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
						g2d.fillOval(0,1, r.width - 1, r.height - 3);
						g2d.fillRect((r.width - 1)/2, 1, r.width - (r.width - 1)/2, r.height - 3);
						g2d.setColor(colTmp);
						g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasing);
						break;
					}
					// Right cap: the circle with its left half squared off toward the previous
					// day.
					case FOND_INTERVALLE_DROITE :
					{
						Object antiAliasing = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
						Rectangle r = getBounds();
						Color colTmp = g2d.getColor();
						g2d.setColor(calSwing.m_EnTete.getBackground());
						g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
						g2d.fillOval(0,1, r.width - 1, r.height - 3);
						g2d.fillRect(0,1, (r.width - 1)/2, r.height - 3);
						g2d.setColor(colTmp);
						g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasing);
						break;
					}
					// Middle piece: a full-width band joining both neighbours.
					case FOND_INTERVALLE_MILIEU :
					{
						Object antiAliasing = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
						Rectangle r = getBounds();
						Color colTmp = g2d.getColor();
						g2d.setColor(calSwing.m_EnTete.getBackground());
						g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
						g2d.fillOval(0,1, r.width - 1, r.height - 3);
						g2d.fillRect(0,1, r.width, r.height - 3);
						g2d.setColor(colTmp);
						g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasing);
						break;
					}
					// Single day: the circle alone.
					case FOND_INTERVALLE_SEUL :
					{
						Object antiAliasing = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
						Rectangle r = getBounds();
						Color colTmp = g2d.getColor();
						g2d.setColor(calSwing.m_EnTete.getBackground());
						g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
						g2d.fillOval(0,1, r.width - 1, r.height - 3);
						g2d.setColor(colTmp);
						g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasing);
						break;
					}
					default :
						return;
					}
				}

			}

			//	  ************************************************************************************************************
			// 						La classe CalSwing définissant une structure de calendar.
			//	  ***********************************************************************************************************
			CalSwing(CalendarSwing calendarSwing, int Date, int Buttons, int TypeJoursVoisins)
			{
				// Date is yyyymmdd. Buttons takes EAST_BUTTON/WEST_BUTTON, and TypeJoursVoisins
				// the JOURS_VOISINS_* flags.
				this.calendarSwing = calendarSwing;
				setLayout(new BorderLayout());
				m_AfficheJourCourant = false;
				m_TypeJoursVoisins   = TypeJoursVoisins;
				// Timer pour les boutons du spinButton Annee.
				m_Timer = new javax.swing.Timer(100, this);

				// **************************************
				//  CREATION DU PANNEAU DE L'EN-TETE.
				// **************************************
				m_EnTete = new JPanel();
				m_EnTete.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
				m_EnTete.setLayout(new BorderLayout());

				// Créer les boutons west et est.
				m_ButtonWest = new BasicArrowButton(BasicArrowButton.WEST);
				m_ButtonEast = new BasicArrowButton(BasicArrowButton.EAST);
				m_EnTete.add(m_ButtonWest, BorderLayout.WEST);
				m_EnTete.add(m_ButtonEast, BorderLayout.EAST);

				m_ButtonEast.addActionListener(this);
				// Presses and moves on the arrows also reach the outer Calendar, so its mouse
				// events fire over them.
				m_ButtonEast.addMouseMotionListener(calendarSwing.calendar);
				m_ButtonEast.addMouseListener(calendarSwing.calendar);
				m_ButtonWest.addActionListener(this);
				m_ButtonWest.addMouseMotionListener(calendarSwing.calendar);
				m_ButtonWest.addMouseListener(calendarSwing.calendar);

				m_ButtonEast.setVisible((Buttons & EAST_BUTTON) != 0);
				m_ButtonWest.setVisible((Buttons & WEST_BUTTON) != 0);

				// Créer les labels en-tête (mois et l'année).
				m_PanelMoisAnnee = new JPanel();
				m_PanelMoisAnnee.setOpaque(false);
				m_LabelAnnee = new JLabel();
				m_LabelMois = new JLabel();
				m_LabelAnnee.setText(String.valueOf(HaDateTimeStamp.pfDateAnnee(Date)));
				m_LabelMois.setText(pv_GetMonthName((HaDateTimeStamp.pfDateMois(Date) - 1)));
				m_LabelAnnee.addMouseListener(this);
				m_LabelMois.addMouseListener(this);
				m_LabelAnnee.addMouseMotionListener(this);
				m_LabelMois.addMouseMotionListener(this);

				m_EnTete.add(m_PanelMoisAnnee, BorderLayout.CENTER);
				m_PanelMoisAnnee.add(m_LabelMois);
				m_PanelMoisAnnee.add(m_LabelAnnee);


				// Créer les panels de l'annee et les SpinButton de l'Annee.
				m_PanelFieldAnnee = new JPanel()
				{
					public boolean contains(Point p)
					{
						// Only the field and the spin buttons count as inside, so presses in the
						// gaps of this panel are not routed to it.
						if (m_FieldAnnee.contains(SwingUtilities.convertPoint(m_PanelFieldAnnee,p.x,p.y,m_FieldAnnee)) || m_BtnSpinDown.contains(SwingUtilities.convertPoint(m_PanelFieldAnnee,p.x,p.y,m_BtnSpinDown)) || m_BtnSpinUp.contains(SwingUtilities.convertPoint(m_PanelFieldAnnee,p.x,p.y,m_BtnSpinUp)))
							return true;
						return false;
					}
				};

				m_PanelFieldAnnee.setOpaque(false);
				m_PanelFieldAnnee.setLayout(new BorderLayout(2, 0));

				JPanel spin = new JPanel();
				spin.setLayout(new GridLayout(0, 1));

				m_BtnSpinUp = new BasicArrowButton(BasicArrowButton.NORTH);
				m_BtnSpinUp.addMouseListener(this);
				spin.add(m_BtnSpinUp);

				m_BtnSpinDown = new BasicArrowButton(BasicArrowButton.SOUTH);
				m_BtnSpinDown.addMouseListener(this);
				spin.add(m_BtnSpinDown);

				m_FieldAnnee = new JTextField(4);
				m_FieldAnnee.setBorder(null);
				m_FieldAnnee.addActionListener(this);
				m_FieldAnnee.addKeyListener(this);

				m_PanelFieldAnnee.add(m_FieldAnnee, BorderLayout.CENTER);
				m_PanelFieldAnnee.add(spin, BorderLayout.EAST);


				// **************************************
				//  CREATION DE LA ZONE DES JOURS DU MOIS.
				//  ainsi que la ligne titre des jours.
				// **************************************
				m_JoursMois = new JPanel();
				m_JoursMois.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
				m_JoursMois.setLayout(new GridLayout(0, 7));

				initTabNomJours();

				initTabJours();

				// Affichage initial des jours de la semaine.
				afficherTabNomJours();

				// ***************************************
				//  CREATION DE LA ZONE DE LA NUMEROTATION
				//     DE LA SEMAINE.
				// ***************************************
				m_NumSemaine = new JPanel();
				m_NumSemaine.setLayout(new GridLayout(0, 1));
				m_NumSemaine.setVisible(calendarSwing.calendar.m_NumWeekVisible);

				initTabNumSemaine();

				// ***************************************
				//  CREATION DE LA ZONE COMMUNE A 	TOUS
				//   LES CALENDARS AFFICHANT LA DATE DU
				//       JOUR DE L'ORDINATEUR !
				// ***************************************
				m_PanelTDJ = new JPanel()
				{
					public Dimension getPreferredSize()
					{
						// Uses the label's current bounds, so until the label is laid out the
						// panel prefers 0 by 0. Example of the widening: width 87 gives 87 + 8 +
						// (174 % 10) = 99, since * and % bind left to right before +.
						Rectangle rectTxt = m_TexteDateDuJour.getBounds();
						// Ajouter au rectangle l'espace pour l'icone (presque egal a son espace)
						rectTxt.width += rectTxt.width / 10 + 2 * rectTxt.width % 10;
						return rectTxt.getSize();
					}
				} ;

				m_TexteDateDuJour = new JLabel(calendarSwing.calendar.pv_GetDateDuJourTexte());
				m_TexteDateDuJour.setOpaque(true);
				m_TexteDateDuJour.setVisible(false);
				m_PanelTDJ.setOpaque(false);
				m_PanelTDJ.setVisible(false);
				m_PanelTDJ.setLayout(new BorderLayout());
				m_PanelTDJ.add(m_TexteDateDuJour, BorderLayout.CENTER);

				add(m_JoursMois, BorderLayout.CENTER);
				add(m_EnTete, BorderLayout.NORTH);
				add(m_NumSemaine, BorderLayout.WEST);
				add(m_PanelTDJ, BorderLayout.SOUTH);

				// Création du Listener d'AWT.
				m_AWTListener = new AWTListenerSwing();

				// initialisation de la classe calendar de java.
				m_Calendar = java.util.Calendar.getInstance();

				// initialisation du premier jour de la semaine.
				setFirstDayOfWeek();

				// java.util.Calendar months are zero-based, hence - 1. This runs after
				// setFirstDayOfWeek and before afficherTabJours, which reads it.
				m_Calendar.set(HaDateTimeStamp.pfDateAnnee(Date), (HaDateTimeStamp.pfDateMois(Date) - 1), HaDateTimeStamp.pfDateJour(Date));

				// Afficher le tableau des jours du mois.
				afficherTabJours();
			}

			/** Fixe la couleur du texte de l'en-tête. */
			void fixerCouleurTexteNomJours(Color Col)
			{
				for (int i = 0; i < m_TabNomJours.length; i++)
					m_TabNomJours[i].setForeground(Col);
			}

			/** Fixe la couleur du texte du numéro de la semaine. */
			void fixerCouleurTexteNumSemaine(Color Col)
			{
				for (int i = 0; i < m_TabNumSemaine.length; i++)
					m_TabNumSemaine[i].setForeground(Col);
			}

			/** Fixer la couleur de fond du mois. */
			void fixerCouleurFondMois(Color Col)
			{
				setBackground(Col);
				m_JoursMois.setBackground(Col);
				m_NumSemaine.setBackground(Col);
				m_TexteDateDuJour.setBackground(Col);
			}

			/** Fixe la couleur des barres dont l'en-tête et le numéro de la semaine. */
			void fixerCouleurBarre(Color Col)
			{
				m_EnTete.setBackground(Col);
				fixerCouleurTexteNomJours(Col);
				fixerCouleurTexteNumSemaine(Col);
			}

			/** Fixe la couleur du texte du titre (mois et année). */
			void fixerCouleurTexteTitre(Color Col)
			{
				m_LabelAnnee.setForeground(Col);
				m_LabelMois.setForeground (Col);

				// REPERCUTER LA COULEUR DU TEXTE POUR LES DATES SELECTIONNEES
				if (m_AfficheJourCourant || calendarSwing.calendar.m_MultiSel)
					m_JoursMois.repaint();
			}

			/** Initialiser le premier jour de la semaine.*/
			void setFirstDayOfWeek()
			{
				// Maps LUNDI to DIMANCHE (0 to 6) to the Calendar weekday constants; any other
				// value keeps the previous first day.
				switch (calendarSwing.calendar.m_DebutWeek)
				{
				case LUNDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.MONDAY);
					break;
				case MARDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.TUESDAY);
					break;
				case MERCREDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.WEDNESDAY);
					break;
				case JEUDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.THURSDAY);
					break;
				case VENDREDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.FRIDAY);
					break;
				case SAMEDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.SATURDAY);
					break;
				case DIMANCHE :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.SUNDAY);
					break;
				default :
					break;
				}
			}

			/** Créer le tableau des noms des jours de la semaine.*/
			void initTabNomJours()
			{
				m_TabNomJours = new NomJour[NB_JOURS];
				for (int i = 0; i < NB_JOURS; i++)
				{
					m_TabNomJours[i] = new NomJour(this);
					m_JoursMois.add(m_TabNomJours[i]);
				}
			}

			/** Créer le tableau des numero de la semaine.
			* La dimension du tableau est fixée à 6 car il
			* y a six lignes possibles.
			*/
			void initTabNumSemaine()
			{
				m_TabNumSemaine = new NumSemaine[6];
				// The empty first cell lines the numbers up with the day-name row, so both columns
				// have 7 rows.
				m_NumSemaine.add(new JLabel(""));

				for (int i = 0; i < m_TabNumSemaine.length; i++)
				{
					m_TabNumSemaine[i] = new NumSemaine(this);
					m_NumSemaine.add(m_TabNumSemaine[i]);
				}
			}

			/** Créer le tableau des jours du mois. */
			void initTabJours()
			{
				// Dimension : 7*6=42 (maximum possible)
				m_TabJours = new JourMois[7 * 6];
				// 42 cells make 6 weeks: enough for the largest start offset (7, with
				// previous-month days) plus 31 days.
				for (int i = 0; i < m_TabJours.length; i++)
				{
					m_TabJours[i] = new JourMois(this);
					m_JoursMois.add(m_TabJours[i]);
					m_TabJours[i].addMouseListener(this);
					m_TabJours[i].addMouseMotionListener(this);
				}
			}

			/** Afficher (ré-afficher) les numeros de la semaine.*/
			void afficherTabNumSemaine()
			{
				//
				// IMPORTANT : pourquoi sauvegarder le jour
				// car l'appel à la méthode setDay peu réorganiser le mois
				//
				int day = getDay();
				setDay(1);
				// Numéro de la semaine du premier jour du mois.
				int numSemaine = m_Calendar.get(java.util.Calendar.WEEK_OF_YEAR);
				// WEEK_OF_YEAR depends on the first weekday set on m_Calendar and on its minimal
				// days in the first week. All six labels count up from the week of day 1, even
				// when the month needs only four or five rows.
				for (int i = 0; i < m_TabNumSemaine.length; i++)
				{
					// Prise en compte de la derniere semaine de l'annee precedente
					if (numSemaine == 53)
						numSemaine = 1;
					m_TabNumSemaine[i].setText(String.valueOf(numSemaine++));
				}
				//
				// IMPORTANT : remettre à jour le jour
				//
				setDay(day);
			}

			/** Afficher les jours de la semaine.*/
			void afficherTabNomJours()
			{
				short debutWeek = calendarSwing.calendar.m_DebutWeek;
				for (int i = 0; i < NB_JOURS; i++)
				{
					// Starts at m_DebutWeek and wraps with % 7. DIMANCHE (6) lists indexes 6, 0, 1
					// through 5.
					m_TabNomJours[i].setText(TAB_TEXTE_JOURS_COURTS[debutWeek]);
					debutWeek = (short)((debutWeek + 1) % NB_JOURS);
				}
			}

			/**
			* Calculer l'index du premier jour du mois
			* dans la liste des 42.
			*
			* Système des jours de la semaine Java : SUNDAY=1, MONDAY=2, TUESDAY=3,
			*					 WEDNESDAY=4, THURSDAY=5, FRIDAY=6, SATURDAY=7.
			*/
			int calcIndexPremierJour()
			{
				//
				// IMPORTANT : pourquoi sauvegarder le jour
				// car l'appel à la méthode setDay peu réorganiser le mois
				//
				int day = getDay();
				setDay(1);
				// SUNDAY = dimanche (1), etc
				int dayOfWeek = m_Calendar.get(java.util.Calendar.DAY_OF_WEEK);
				// Finds how many cells come before day 1. firstDayOfWeek - dayOfWeek - 7 is always
				// negative, so abs gives dayOfWeek + 7 - firstDayOfWeek. Example: weeks start on
				// MONDAY (2) and day 1 is a WEDNESDAY (4); |2 - 4 - 7| = 9 and 9 % 7 = 2, so the
				// Monday and Tuesday cells come first. When day 1 falls on the first weekday the
				// result is 7 % 7 = 0.
				int firstDayOfWeek = m_Calendar.getFirstDayOfWeek();
				// Cas dimanche : 1 - 2 <0 le mod va donner -1
				int res = Math.abs(firstDayOfWeek - dayOfWeek - 7) % NB_JOURS;
				//
				// IMPORTANT : remettre à jour le jour
				//
				setDay(day);
				// A month starting on the first weekday would show no previous-month days at all.
				// A calendar showing previous neighbours therefore shifts by a full row to index
				// 7. With 31 days the month still ends at cell 37 of the 42.
				if (dayOfWeek == firstDayOfWeek && ((m_TypeJoursVoisins & JOURS_VOISINS_AVANT) == JOURS_VOISINS_AVANT))
					res += 7; // affichage des jours voisins en avant du premier du mois.

				return res;
			}


			/**
			 * Afficher la date.
			 */
			void afficherDate()
			{
				// La valeur du mois sur la base de zero.
				String nomMois = pv_GetMonthName(getMonth());
				m_LabelMois.setText(nomMois);
				m_LabelAnnee.setText(Integer.toString(getYear()));
				afficherTabJours();
			}

			/** Afficher les jours du mois.*/
			void afficherTabJours()
			{
				// Rebuilds all 42 cells in order: previous-month cells, the month's days, then
				// next-month cells. Every call resets m_TypeFond and the circle flag of each cell,
				// so the selection is reapplied at the end.
				int day = getDay();
				int maxJoursMoisPrec = 0;

				boolean afficheJoursVoisinsPrec = ((m_TypeJoursVoisins & JOURS_VOISINS_AVANT) == JOURS_VOISINS_AVANT);
				boolean afficheJoursVoisinsSuiv = ((m_TypeJoursVoisins & JOURS_VOISINS_APRES) == JOURS_VOISINS_APRES);

				// Nombres de jours du mois.
				int nbJours = m_Calendar.getActualMaximum(java.util.Calendar.DATE);

				// L'index du premier jour dans la liste des 42 (7 x 6 max possible).
				int indexTabJours = calcIndexPremierJour();

				if (afficheJoursVoisinsPrec)

					// Récuperer le maximum des jours incluant le mois et année précédents.
					maxJoursMoisPrec = getMaximumDaysInPrevMonth();

				// Pour des problèmes de maquage après changement de mois (problèmes de mise à jour),
				// utilisation de l'avertissement (invalidation) des composants.
				m_JoursMois.invalidate();

				int i;
				// Valider les jours du mois précédent.
				for (i = 0; i < indexTabJours; i++)
				{
					m_TabJours[i].m_TypeFond = JourMois.FOND_AUCUN;
					m_TabJours[i].m_EstJourEncercle = false;
					if (afficheJoursVoisinsPrec)
					{
						// Counts back from the last day of the previous month. Example: with a
						// 30-day previous month and indexTabJours 3, the first three cells show
						// 28, 29 and 30.
						m_TabJours[i].setText(String.valueOf(maxJoursMoisPrec - indexTabJours + i + 1));
						m_TabJours[i].m_TypeJour = JourMois.JOUR_MOIS_AVANT;
					}
					else
					{
						m_TabJours[i].setText("");
						m_TabJours[i].m_TypeJour = JourMois.JOUR_MOIS_AUCUN;
					}
				}

				// Valider les jours du mois courant.
				for (i = 1; i <= nbJours; i++)
				{
					// Only the calendar flagged m_AfficheJourCourant highlights its day, drawn as
					// a single-day background.
					m_TabJours[indexTabJours].m_TypeFond = (i == day && m_AfficheJourCourant) ? JourMois.FOND_INTERVALLE_SEUL : JourMois.FOND_AUCUN;
					m_TabJours[indexTabJours].m_EstJourEncercle = (!calendarSwing.calendar.m_DateJourEncerclee) ? false : estDateDuJour(i);
					m_TabJours[indexTabJours].setText(String.valueOf(i));
					m_TabJours[indexTabJours].m_TypeJour = JourMois.JOUR_MOIS;
					indexTabJours++;
				}


				// Valider les jours du mois suivant.
				int jourUn = 1;
				for (i = indexTabJours; i < m_TabJours.length; i++)
				{
					m_TabJours[i].m_TypeFond = JourMois.FOND_AUCUN;
					m_TabJours[i].m_EstJourEncercle = false;
					if (afficheJoursVoisinsSuiv)
					{

						m_TabJours[i].setText(String.valueOf(jourUn++));
						m_TabJours[i].m_TypeJour = JourMois.JOUR_MOIS_APRES;
					}
					else
					{
						m_TabJours[i].setText("");
						m_TabJours[i].m_TypeJour = JourMois.JOUR_MOIS_AUCUN;
					}
				}

				// Runs after the loops above have cleared every m_TypeFond, so the range is marked
				// on a clean grid.
				if(calendarSwing.calendar.m_MultiSel)
					fixerFondMultiSel();

				if (m_NumSemaine.isVisible())
					afficherTabNumSemaine();

				m_JoursMois.repaint();
			}


			/** Vérifie si le jour passee en parametre est la date du jour (retourne true) ou pas (false). */
			boolean estDateDuJour(int Day)
			{
				return (Day == calendarSwing.calendar.m_JourDateJour) && (getMonth() == calendarSwing.calendar.m_MoisDateJour) && (getYear() == calendarSwing.calendar.m_AnneeDateJour);
			}


			/** Affiche la bonne couleur entre une date de début et de fin d'intervalle. */
			void fixerFondMultiSel()
			{
				// mois actuel visible
				int mois  = getMonth() + 1; // valeur réelle du mois.
				int annee = getYear();
				int date  = annee * 10000 + mois * 100 + 1;

				// A start later than the end means the user dragged backwards. In both directions,
				// the early returns below leave months outside the span between the two ends
				// unmarked.
				int anneeDateFin     = HaDateTimeStamp.pfDateAnnee(calendarSwing.m_DateFinMultiSel);
				int anneeDateDebut   = HaDateTimeStamp.pfDateAnnee(calendarSwing.m_DateDebutMultiSel);
				int moisDateFin 	 = HaDateTimeStamp.pfDateMois(calendarSwing.m_DateFinMultiSel);
				int moisDateDebut    = HaDateTimeStamp.pfDateMois(calendarSwing.m_DateDebutMultiSel);

				// Cas où la date de début est supérieure à la date de fin.
				if (calendarSwing.m_DateDebutMultiSel > calendarSwing.m_DateFinMultiSel)
				{
					// Cas où il ne faut pas afficher la sélection.
					if ((annee < anneeDateFin) || (annee == anneeDateFin && mois < moisDateFin) || (annee > anneeDateDebut) || (annee == anneeDateDebut && mois > moisDateDebut))
						return;
				}

				// Cas où la date de fin est supérieure à la date de début.
				if (calendarSwing.m_DateDebutMultiSel < calendarSwing.m_DateFinMultiSel)
				{
					// Cas où il ne faut pas afficher la sélection.
					if ((annee > anneeDateFin) || (annee == anneeDateFin && mois > moisDateFin) || (annee < anneeDateDebut) || (annee == anneeDateDebut && mois < moisDateDebut))
						return;
				}

				// From here on, only the month is compared with each end. The early returns above
				// have already excluded months outside the span by year and month.
				int indexTabJours = calcIndexPremierJour();

				if (calendarSwing.m_DateFinMultiSel == calendarSwing.m_DateDebutMultiSel)
				{
					if (HaDateTimeStamp.pfDateMois(calendarSwing.m_DateDebutMultiSel) == getMonth() + 1)
					{
						int indexDebut = indexTabJours + HaDateTimeStamp.pfDateJour(calendarSwing.m_DateDebutMultiSel) - 1;
						m_TabJours[indexDebut].m_TypeFond = JourMois.FOND_INTERVALLE_SEUL;
					}
				}
				else
					// Cas où la date de fin est supérieure à la date de début.
					if (calendarSwing.m_DateFinMultiSel > calendarSwing.m_DateDebutMultiSel)
					{
						int indexDebut,indexFin;
						if (HaDateTimeStamp.pfDateMois(calendarSwing.m_DateDebutMultiSel) == getMonth() + 1)
						{
							// Position du jour de debut de la sélection
							indexDebut = indexTabJours + HaDateTimeStamp.pfDateJour(calendarSwing.m_DateDebutMultiSel) - 1;
							m_TabJours[indexDebut].m_TypeFond = JourMois.FOND_INTERVALLE_GAUCHE;
						}
						else
						{
							// Le début ne tombe pas dans le mois courant.
							// La sélection commence au premier jour du mois.
							indexDebut = indexTabJours;
							m_TabJours[indexDebut].m_TypeFond = JourMois.FOND_INTERVALLE_MILIEU;
						}

						if (HaDateTimeStamp.pfDateMois(calendarSwing.m_DateFinMultiSel) == getMonth() + 1)
						{
							// Position du jour de fin de la sélection
							indexFin = indexTabJours + HaDateTimeStamp.pfDateJour(calendarSwing.m_DateFinMultiSel) - 1;
							// Keeps the left cap when start and end land on the same cell.
							if (indexDebut != indexFin)
								m_TabJours[indexFin].m_TypeFond = JourMois.FOND_INTERVALLE_DROITE;
						}
						else if (HaDateTimeStamp.pfDateMois(calendarSwing.m_DateFinMultiSel) == ((getMonth() + 1) % NB_MOIS) + 1 && ((m_TypeJoursVoisins & JOURS_VOISINS_APRES) == JOURS_VOISINS_APRES))
						{
							// La fin tombe dans le mois suivant, affiché en jours voisins.
							// Position du jour de fin de la sélection.
							indexFin = indexTabJours + m_Calendar.getActualMaximum(java.util.Calendar.DATE) + HaDateTimeStamp.pfDateJour(calendarSwing.m_DateFinMultiSel) - 1;
							if (indexFin >= m_TabJours.length)
								indexFin = m_TabJours.length - 1;
							if (indexDebut != indexFin)
								m_TabJours[indexFin].m_TypeFond = JourMois.FOND_INTERVALLE_DROITE;
						}
						else
						{
							// La fin ne tombe pas dans le mois courant.
							// La sélection s'arrête au dernier jour du mois.
							indexFin = indexTabJours + m_Calendar.getActualMaximum(java.util.Calendar.DATE) - 1;
							if (indexDebut != indexFin)
								m_TabJours[indexFin].m_TypeFond = JourMois.FOND_INTERVALLE_MILIEU;
						}

						for (int i = indexDebut + 1; i < indexFin; i++)
							m_TabJours[i].m_TypeFond = JourMois.FOND_INTERVALLE_MILIEU;
					}
					else
					{
						// La date de fin est antérieure à la date de début.
						int indexDebut,indexFin;
						// Here the end is the earlier date, so it takes the left cap and the start
						// takes the right one. indexDebut and indexFin refer to screen order, not
						// to the range fields.
						if (HaDateTimeStamp.pfDateMois(calendarSwing.m_DateFinMultiSel) == getMonth() + 1)
						{
							// La fin tombe dans le mois courant. (cas général)
							// Position du jour de fin de la sélection
							indexDebut = indexTabJours + HaDateTimeStamp.pfDateJour(calendarSwing.m_DateFinMultiSel) - 1;
							m_TabJours[indexDebut].m_TypeFond = JourMois.FOND_INTERVALLE_GAUCHE;
						}
						else if (HaDateTimeStamp.pfDateMois(calendarSwing.m_DateFinMultiSel) == getPrevMonth() + 1 && ((m_TypeJoursVoisins & JOURS_VOISINS_AVANT) == JOURS_VOISINS_AVANT))
						{
							// La fin tombe dans le mois précédent.
							// Position du jour de fin de la sélection.
							indexDebut = indexTabJours - (getMaximumDaysInPrevMonth() - HaDateTimeStamp.pfDateJour(calendarSwing.m_DateFinMultiSel)) - 1;
							// The end falls in the previous-month cells, counted back from day 1.
							// Example: a 30-day previous month with indexTabJours 3 shows 28, 29,
							// 30; an end on the 29th gives 3 - (30 - 29) - 1 = 1. An index below 0
							// is clipped to cell 0 and drawn as a middle piece, since the range
							// continues off the grid.
							if (indexDebut < 0)
							{
								indexDebut = 0;
								m_TabJours[indexDebut].m_TypeFond = JourMois.FOND_INTERVALLE_MILIEU;
							}
							else
								m_TabJours[indexDebut].m_TypeFond = JourMois.FOND_INTERVALLE_GAUCHE;
						}
						else
						{
							// La fin ne tombe pas dans le mois courant.
							// La sélection commence au premier jour du mois.
							indexDebut = indexTabJours;
							m_TabJours[indexDebut].m_TypeFond = JourMois.FOND_INTERVALLE_MILIEU;
						}

						if (HaDateTimeStamp.pfDateMois(calendarSwing.m_DateDebutMultiSel) == getMonth() + 1)
						{
							// Position du jour de début de la sélection.
							indexFin = indexTabJours + HaDateTimeStamp.pfDateJour(calendarSwing.m_DateDebutMultiSel) - 1;
							m_TabJours[indexFin].m_TypeFond = JourMois.FOND_INTERVALLE_DROITE;
						}
						else
						{
							// Le début ne tombe pas dans le mois courant.
							// La sélection s'arrête au dernier jour du mois.
							indexFin = indexTabJours + m_Calendar.getActualMaximum(java.util.Calendar.DATE) - 1;
							m_TabJours[indexFin].m_TypeFond = JourMois.FOND_INTERVALLE_MILIEU;
						}

						for (int i = indexDebut + 1; i < indexFin; i++)
							m_TabJours[i].m_TypeFond = JourMois.FOND_INTERVALLE_MILIEU;
					}

			}

			/** Déterminer la date de fin de l'intervalle d'une multi-selection. */
			void fixerJourFinMultiSel(int DateFin)
			{
				// Clears every background first, because fixerFondMultiSel only sets the cells
				// inside the new range.
				for (int i = 0; i < m_TabJours.length; i++)
					m_TabJours[i].m_TypeFond = JourMois.FOND_AUCUN;

				int dateFinMultiSelAvant = calendarSwing.m_DateFinMultiSel;
				// Si la date de fin est plus petite que la date de debut,
				if (calendarSwing.m_DateDebutMultiSel > DateFin)
				{
					// Caps a backward span at m_MaxSelCount days, counting the start day. Example:
					// start on the 10th with a count of 7 allows an end back to the 4th, so
					// hovering the 1st sets the 4th.
					int dateTmp = HaDateTimeStamp.pfCalculDate(calendarSwing.m_DateDebutMultiSel, -calendarSwing.calendar.m_MaxSelCount + 1, "D");
					if (dateTmp > DateFin)
						calendarSwing.m_DateFinMultiSel = dateTmp;
					else
						calendarSwing.m_DateFinMultiSel = DateFin;
				}
				else
				if (calendarSwing.m_DateDebutMultiSel < DateFin)
				{
					// Applies the same cap forward. With start on the 10th and a count of 7,
					// hovering the 20th sets the 16th.
					int dateTmp = HaDateTimeStamp.pfCalculDate(calendarSwing.m_DateDebutMultiSel, calendarSwing.calendar.m_MaxSelCount - 1, "D");
					if (dateTmp < DateFin)
						calendarSwing.m_DateFinMultiSel = dateTmp;
					else
						calendarSwing.m_DateFinMultiSel = DateFin;
				}
				else
					calendarSwing.m_DateFinMultiSel = DateFin;

				fixerFondMultiSel();
				m_JoursMois.repaint();

				// Listeners are notified only when the capped end actually moved, not on every
				// cell entered.
				if (dateFinMultiSelAvant != calendarSwing.m_DateFinMultiSel)
				{
					if (calendarSwing.calendar.m_VisualObjListener != null)
					{
						if (calendarSwing.calendar.isPropertyChangeSupport())
						{
							((VisualInteger)calendarSwing.calendar.m_VisualValue).m_Value = calendarSwing.recupererValeur();
							calendarSwing.calendar.firePropertyChange(PROP_VALEUR,null,calendarSwing.calendar.m_VisualValue);
						}
						((iCalendarListener)calendarSwing.calendar.m_VisualObjListener).ChangementValeur(calendarSwing.calendar.m_VisualObjEvent);
					}
				}
			}

			/** Retourner le mois sur la base de zero ; pour une bonne valeur il faut ajouter 1. */
			int getMonth()
			{
				return m_Calendar.get(java.util.Calendar.MONTH);
			}

			/** Le mois précédent dans la base de zero ; pour une bonne valeur il faut ajouter 1. */
			int getPrevMonth()
			{
				int mois = m_Calendar.get(java.util.Calendar.MONTH);
				if (mois == 0)
					return 11;
				else
					return (mois - 1);
			}

			/** Fixer le mois dans la base de zero (de 0 à 11). */
			void setMonth(int Month)
			{
				int day = m_Calendar.get(java.util.Calendar.DATE);
				// Days below 28 exist in every month, so the month can be set directly. From the
				// 28th on, the lenient calendar would roll over: 31 March moved to April would
				// become 1 May. The day is therefore parked at 1, the month changed, and the day
				// clamped to the new length, so 31 March becomes 30 April.
				if (day < 28)
					m_Calendar.set(java.util.Calendar.MONTH, Month);
				else
				{
					m_Calendar.set(java.util.Calendar.DATE, 1);
					m_Calendar.set(java.util.Calendar.MONTH, Month);

					// The maximum variable takes the maximum number of days of the new month.
					int maxDay = m_Calendar.getActualMaximum(java.util.Calendar.DATE);
					if (day > maxDay) // We choose the value of maximum while day of the previous month overflows the value of maximum of the new month.
						m_Calendar.set(java.util.Calendar.DATE, maxDay);
					else        // We choose the value of the date.
						m_Calendar.set(java.util.Calendar.DATE, day);
				}
			}

			/** Retourner l'annee.*/
			int getYear()
			{
				return m_Calendar.get(java.util.Calendar.YEAR);
			}

			/** Fixer l'annee.*/
			void setYear(int Year)
			{
				int day = m_Calendar.get(java.util.Calendar.DATE);
				// This uses the same clamping as setMonth. Only 29 February can overflow on a year
				// change; it becomes 28 February in a common year.
				if (day < 28)
					m_Calendar.set(java.util.Calendar.YEAR, Year);
				else
				{
					m_Calendar.set(java.util.Calendar.DATE, 1);
					m_Calendar.set(java.util.Calendar.YEAR, Year);

					// The maximum variable takes the maximum number of days of the new month.
					int maxDay = m_Calendar.getActualMaximum(java.util.Calendar.DATE);
					if(day > maxDay) // We choose the value of maximum while day of the previous month overflows the value of maximum of the new month.
						m_Calendar.set(java.util.Calendar.DATE, maxDay);
					else         // We choose the value of the date.
						m_Calendar.set(java.util.Calendar.DATE, day);
				}
			}

			/** Retourner le jour du mois.*/
			int getDay()
			{
				return m_Calendar.get(java.util.Calendar.DATE);
			}

			/** Fixer le jour du mois.*/
			void setDay(int Day)
			{
				m_Calendar.set(java.util.Calendar.DATE,Day);
			}

			/** Retourner le maximum des jours du mois précédent du mois du jour initial.*/
			int getMaximumDaysInPrevMonth()
			{
				int jour 	= getDay();
				int mois	= getMonth();
				int annee	= getYear();

				int moisPrec;
				if (mois == 0)	moisPrec = 11;
				else			moisPrec = mois - 1;

				// Parking on day 1 keeps the month change from rolling over when today's day is
				// past the previous month's length, as on 31 March. For January the month becomes
				// 11 in the same year. December has 31 days in every year, so the count is still
				// right.
				m_Calendar.set(java.util.Calendar.DATE, 1);
				m_Calendar.set(java.util.Calendar.MONTH, moisPrec);

				// On prend le maximum des jours du mois précédent.
				int res = m_Calendar.getActualMaximum(java.util.Calendar.DATE);

				// Restores year, month and day together so the displayed date is unchanged after
				// the probe.
				m_Calendar.set(annee, mois, jour);

				return res;
			}

			/** Retourner le maximum des jours du mois suivant du mois du jour initial.*/
			int getMaximumDaysInNextMonth()
			{
				int jour 	= getDay();
				int mois	= getMonth();
				int annee	= getYear();

				int moisSuiv;
				if (mois == 11)	moisSuiv = 0;
				else			moisSuiv = mois + 1;

				// Parks on day 1 for the same reason as the previous-month probe. For December the
				// next month is read as January of the same year, which has 31 days in every year.
				m_Calendar.set(java.util.Calendar.DATE, 1);
				m_Calendar.set(java.util.Calendar.MONTH, moisSuiv);

				// On prend le maximum des jours du mois suivant.
				int res = m_Calendar.getActualMaximum(java.util.Calendar.DATE);

				m_Calendar.set(annee, mois, jour);

				return res;
			}

			/** Fixer ou non l'encerclement de la date du jour. */
            void fixerDateJourEncerclee(boolean Value)
	        {
		        // Both branches redraw the days, because afficherTabJours recomputes the circle
		        // flags.
		        if (Value == true)
			    {
			        if (IMG_MARQUEUR != null)
				        m_TexteDateDuJour.setIcon(IMG_MARQUEUR);

					afficherTabJours();
			    }
				if (Value == false)
				{
					m_TexteDateDuJour.setIcon(null);
					afficherTabJours();
				}
		    }

			/** Fixer le jour de début de la semaine [LUNDI, MERCREDI, DIMANCHE, etc.].*/
			void fixerDebutWeek(short DebutWeek)
			{
				switch (DebutWeek)
				{
				case LUNDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.MONDAY);
					break;
				case MARDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.TUESDAY);
					break;
				case MERCREDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.WEDNESDAY);
					break;
				case JEUDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.THURSDAY);
					break;
				case VENDREDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.FRIDAY);
					break;
				case SAMEDI :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.SATURDAY);
					break;
				case DIMANCHE :
					m_Calendar.setFirstDayOfWeek(GregorianCalendar.SUNDAY);
					break;
				default :
					break;
				}

				afficherTabNomJours(); // Reafficher les jours de la semaine.
				afficherTabJours();// Reafficher les jours du mois.
			}

			/** Fixer la visibilite des numeros de la semaine. */
			void fixerNumWeekVisible(boolean Value)
			{
				m_NumSemaine.setVisible(Value);

				// Numbers are refreshed only when shown; afficherTabJours skips them while hidden,
				// so they are rebuilt on showing.
				if (Value == true)
					afficherTabNumSemaine();
			}

			/** Initialiser les deux boutons visbles EST et WEST suivant les valeurs de Buttons. */
			void setButtons(int Buttons)
			{
				// EAST Button
				m_ButtonEast.setVisible((Buttons & EAST_BUTTON) != 0);

				// WEST Button
				m_ButtonWest.setVisible((Buttons & WEST_BUTTON) != 0);

			}

			/**
			 * Fixer la valeur (0x0001, 0x0010 OU la somme des deux)
			 * signifiant si on doit afficher les jours voisins
			 * soit en avant, soit en après le premier jour du mois.
			 */
			void setTypeJoursVoisins(int TypeJoursVoisins)
			{
				// Redraws at once, because the start offset and the neighbour cells depend on
				// these flags.
				m_TypeJoursVoisins = TypeJoursVoisins;
				afficherTabJours();
			}

			/** Fixer la visibilite du PanelTDJ soit true soit false. */
			void setVisibilitePanelTDJ(boolean Visible)
			{
				m_PanelTDJ.setVisible(Visible);
			}

			public void setEnabled(boolean Value)
			{
				// Returning early on an unchanged state keeps the listeners below from being
				// registered twice. Swing accepts the same listener more than once and would then
				// deliver each event twice.
				if(Value == isEnabled()) return;
				super.setEnabled(Value);

				m_ButtonEast.setEnabled(Value);
				m_ButtonWest.setEnabled(Value);
				m_EnTete.setEnabled(Value);
				m_JoursMois.setEnabled(Value);
				m_NumSemaine.setEnabled(Value);
				m_PanelMoisAnnee.setEnabled(Value);
				m_TexteDateDuJour.setEnabled(Value);

				// Ajout ou suppression des écouteurs souris.
				if(Value)
				{
					m_LabelAnnee.addMouseListener(this);
					m_LabelMois.addMouseListener(this);
					for(int i = 0; i < m_TabJours.length; i++)
					{
						m_TabJours[i].addMouseListener(this);
						m_TabJours[i].addMouseMotionListener(this);
					}
				}
				else
				{
					m_LabelAnnee.removeMouseListener(this);
					m_LabelMois.removeMouseListener(this);
					for(int i = 0; i < m_TabJours.length; i++)
					{
						m_TabJours[i].removeMouseListener(this);
						m_TabJours[i].removeMouseMotionListener(this);
					}
				}
			}

			/** Fixer la police du calendar. */
			public void setFont(Font f)
			{
				// Le titre et la date du jour sont affichés en gras.
				if (m_LabelAnnee != null && m_LabelMois != null && m_TexteDateDuJour != null)
				{
					Font tmpFont = f;
					int style = f.getStyle();
					if ((style & Font.BOLD) == 0)
						tmpFont = f.deriveFont(style | Font.BOLD); // Ajout du gras.
					
                    m_LabelAnnee.setFont(tmpFont);
                    m_LabelMois.setFont(tmpFont);
			        m_TexteDateDuJour.setFont(tmpFont);
				}

				// The null checks are needed because the JPanel constructor calls this override
				// while installing look-and-feel defaults, before any field of CalSwing is
				// assigned.
				if (m_FieldAnnee != null)
					m_FieldAnnee.setFont(f);

				if (m_TabJours != null)
					for(int i = 0; i < m_TabJours.length; i++)
						m_TabJours[i].setFont(f);

				if (m_TabNomJours != null)
					for(int i = 0; i < m_TabNomJours.length; i++)
						 m_TabNomJours[i].setFont(f);

				if (m_TabNumSemaine != null)
					for(int i = 0; i < m_TabNumSemaine.length; i++)
						 m_TabNumSemaine[i].setFont(f);
			}

			// **************************************************************************
			//	GESTION DES EVENEMENTS DE SOURIS
			// **************************************************************************
			public void mousePressed(MouseEvent e)
			{
				if (SwingUtilities.isLeftMouseButton(e))
				{

					// Bouton Nouvelle Annee.
					if (e.getSource() == m_LabelAnnee)
					{
						// Swaps the year label for the editable field and installs m_AWTListener
						// to swap back on the next press elsewhere. If adding that global listener
						// is denied, only Enter in the field swaps back.
						m_PanelMoisAnnee.remove(m_LabelAnnee);
						m_PanelMoisAnnee.add(m_PanelFieldAnnee);
						m_FieldAnnee.setText(m_LabelAnnee.getText());
						m_FieldAnnee.requestFocus();
						m_FieldAnnee.setCaretPosition(0);
						m_PanelMoisAnnee.revalidate();
						m_PanelMoisAnnee.repaint();

						try
						{
							Toolkit.getDefaultToolkit().addAWTEventListener(m_AWTListener, AWTEvent.MOUSE_EVENT_MASK);
						}
						catch (SecurityException ex){}
					}
					else // Bouton Nouveau Mois
						if(e.getSource() == m_LabelMois)
						{
							// The month menu is built once per calendar. Each item's action
							// command is its zero-based month index.
							if (m_PopupMenu == null) m_PopupMenu = pv_CreatePopupMenuMois(this);
							m_PopupMenu.show(m_LabelMois, e.getX(), e.getY());
						}
						else if (e.getSource() == m_BtnSpinUp)
						{
							if( calendarSwing.setYearKeyUp(this))
							{
								m_BtnId = 1;
								// Repeats the step every 100 ms while the button is held, and
								// starts only when the first step succeeded. m_BtnId 1 means up
								// and 5 means down, as read in actionPerformed.
								m_Timer.start();
							}
						}
						else if (e.getSource() == m_BtnSpinDown)
						{
							if (calendarSwing.setYearKeyDown(this))
							{
								m_BtnId = 5;
								m_Timer.start();
							}
						}
						else
						{
							// ON change la valeur du calendar. (UN JOUR)
							JourMois obj = (JourMois)e.getSource();
							int mois     = getMonth();      // Le mois du calendar correspondant au composant.
							int annee    = getYear ();

							// Every remaining source registered here is a day cell. Blank cells
							// (JOUR_MOIS_AUCUN) match no case, so their empty text is never
							// parsed.
							switch(obj.m_TypeJour)
							{
							case JourMois.JOUR_MOIS :

								int jour = Integer.parseInt(obj.getText());
								// Si le jour est le meme et que le CalSwing affiche le jour courante alors pas la peine de continuer.
								if (jour == getDay() && m_AfficheJourCourant)
									return;

								// Si la nouvelle date sort de l'intervalle de date autorisé par le composant, on sort
								// immediatement.
								if ((annee == HaDateTimeStamp.pfDateAnnee(calendarSwing.calendar.m_DateMax) && mois == HaDateTimeStamp.pfDateMois(calendarSwing.calendar.m_DateMax) - 1
								    && jour > HaDateTimeStamp.pfDateJour(calendarSwing.calendar.m_DateMax)) || (annee == HaDateTimeStamp.pfDateAnnee(calendarSwing.calendar.m_DateMin)
								    && mois == HaDateTimeStamp.pfDateMois(calendarSwing.calendar.m_DateMin) - 1 && jour < HaDateTimeStamp.pfDateJour(calendarSwing.calendar.m_DateMin)))
									return;

								setDay(jour);
								// Pas la peine de vérifier si la date est correcte car ca se fait dans le test du dessus.
                                calendarSwing.m_DateFinMultiSel = calendarSwing.m_DateDebutMultiSel = this.getYear()*10000 +  (this.getMonth() + 1)*100 + jour;
								// The highlight must move to this calendar before listeners are
								// notified, because recupererValeur reads the date from the
								// calendar flagged m_AfficheJourCourant.
								if (!m_AfficheJourCourant)
									// On switch le CalSwing affichant la date courante en finissant le parametrage du CalSwing.
									calendarSwing.switchCalAfficheJourCourant(this);

								afficherTabJours();

								if (calendarSwing.calendar.m_VisualObjListener != null)
								{
									if (calendarSwing.calendar.isPropertyChangeSupport())
									{
										((VisualInteger)calendarSwing.calendar.m_VisualValue).m_Value = calendarSwing.recupererValeur();
										calendarSwing.calendar.firePropertyChange(PROP_VALEUR,null,calendarSwing.calendar.m_VisualValue);
									}
									((iCalendarListener)calendarSwing.calendar.m_VisualObjListener).ChangementValeur (calendarSwing.calendar.m_VisualObjEvent);
								}
								break;
							case JourMois.JOUR_MOIS_AVANT :
								jour = Integer.parseInt(obj.getText());

								if (mois == 0)
								{
									mois = 11;
									annee = annee - 1;
								}
								else
									mois = mois - 1;

								// Si la nouvelle date sort de l'intervalle de date autorisé par le composant, on sort immediatement.
								if ((annee <= HaDateTimeStamp.pfDateAnnee(calendarSwing.calendar.m_DateMin) && mois <= HaDateTimeStamp.pfDateMois(calendarSwing.calendar.m_DateMin)-1
								    && jour < HaDateTimeStamp.pfDateJour(calendarSwing.calendar.m_DateMin)))
									return;

                                calendarSwing.m_DateFinMultiSel = calendarSwing.m_DateDebutMultiSel = annee*10000 + (mois + 1)*100 + jour;

								if (!m_AfficheJourCourant)
									// On switch le CalSwing affichant la date courante en finissant le parametrage du CalSwing.
									calendarSwing.switchCalAfficheJourCourant(this);

								// Moves this calendar to the clicked neighbour month and shifts
								// the others around it. The day is set afterwards because
								// setMonthYearCal may clamp it.
								calendarSwing.setMonthYearCal(this, mois, annee); // Mois et annee dans la base de zero et plus le mois et année visible.
								setDay(jour);
								afficherTabJours();

								if (calendarSwing.calendar.m_VisualObjListener != null)
								{
									if (calendarSwing.calendar.isPropertyChangeSupport())
									{
										((VisualInteger)calendarSwing.calendar.m_VisualValue).m_Value = calendarSwing.recupererValeur();
										calendarSwing.calendar.firePropertyChange(PROP_VALEUR,null,calendarSwing.calendar.m_VisualValue);
									}
									((iCalendarListener)calendarSwing.calendar.m_VisualObjListener).ChangementValeur (calendarSwing.calendar.m_VisualObjEvent);
								}
								break;
							case JourMois.JOUR_MOIS_APRES :
								jour = Integer.parseInt(obj.getText());

								if (mois == 11)
								{
									mois = 0;
									annee = annee + 1;
								}
								else
									mois = mois + 1;

								// Si la nouvelle date sort de l'intervalle de date autorisé par le composant, on sort immediatement.
								if ((annee >= HaDateTimeStamp.pfDateAnnee(calendarSwing.calendar.m_DateMax) && mois >= HaDateTimeStamp.pfDateMois(calendarSwing.calendar.m_DateMax)-1
								    && jour > HaDateTimeStamp.pfDateJour(calendarSwing.calendar.m_DateMax)))
									return;

                                calendarSwing.m_DateFinMultiSel = calendarSwing.m_DateDebutMultiSel = annee*10000 + (mois + 1)*100 + jour;

								if (!m_AfficheJourCourant)
									// On switch le CalSwing affichant la date courante en finissant le parametrage du CalSwing.
									calendarSwing.switchCalAfficheJourCourant(this);

								calendarSwing.setMonthYearCal(this, mois, annee); // Mois et annee dans la base de zero et plus le mois et année visible.
								setDay(jour);
								afficherTabJours();

								if (calendarSwing.calendar.m_VisualObjListener != null)
								{
									if (calendarSwing.calendar.isPropertyChangeSupport())
									{
										((VisualInteger)calendarSwing.calendar.m_VisualValue).m_Value = calendarSwing.recupererValeur();
										calendarSwing.calendar.firePropertyChange(PROP_VALEUR,null,calendarSwing.calendar.m_VisualValue);
									}
									((iCalendarListener)calendarSwing.calendar.m_VisualObjListener).ChangementValeur (calendarSwing.calendar.m_VisualObjEvent);
								}
								break;
							} // END SWITCH
						} // END else It is a day from the current calender.
				}
				else
					if (calendarSwing.calendar.m_VisualObjListener!=null)
						if (calendarSwing.calendar.occurMouseEventVisualObj(e, (short)-4))
							((iCalendarListener)calendarSwing.calendar.m_VisualObjListener).BoutonDroitClicBas(calendarSwing.calendar.m_VisualObjEvent);
			} // END FOR CLICK PRESSED

			public void mouseReleased(MouseEvent e)
			{
				// A release on a spin button stops the repeat; any other release is checked for
				// the right-button event.
				if ((e.getSource() == m_BtnSpinDown || e.getSource() == m_BtnSpinUp) && SwingUtilities.isLeftMouseButton(e) && m_Timer.isRunning())
				{
					m_Timer.stop();
				}
				else
					if (calendarSwing.calendar.m_VisualObjListener!=null)
						if (calendarSwing.calendar.occurMouseEventVisualObj(e, EVT_CAL_BTN_DROIT_CLIC_HAUT))
						{
							calendarSwing.calendar.m_VisualObjEvent.m_SourceObj = e.getComponent();
							calendarSwing.calendar.m_VisualObjEvent.m_XPos      = e.getX();
							calendarSwing.calendar.m_VisualObjEvent.m_YPos      = e.getY();
							((iCalendarListener)calendarSwing.calendar.m_VisualObjListener).BoutonDroitClic (calendarSwing.calendar.m_VisualObjEvent);
						}
			}


			public void mouseClicked(MouseEvent e)
			{
				if (calendarSwing.calendar.m_VisualObjListener!=null)
				{
					if(calendarSwing.calendar.occurMouseEventVisualObj(e,(short)-2)) ((iCalendarListener)calendarSwing.calendar.m_VisualObjListener).BoutonGaucheDoubleClic(calendarSwing.calendar.m_VisualObjEvent);
					else
						if (calendarSwing.calendar.occurMouseEventVisualObj(e,EVT_CAL_BTN_DROIT_DBLCLC))      ((iCalendarListener)calendarSwing.calendar.m_VisualObjListener).BoutonDroitDoubleClic (calendarSwing.calendar.m_VisualObjEvent);
				}
			}


			public void mouseEntered(MouseEvent e){}

			public void mouseExited(MouseEvent e)
			{
				// Leaving a spin button also stops the repeat, so dragging away ends the stepping.
				if ((e.getSource() == m_BtnSpinDown || e.getSource() == m_BtnSpinUp) && m_Timer.isRunning())
				m_Timer.stop();
			}

			public void mouseDragged(MouseEvent e){}

			public void mouseMoved(MouseEvent e)
			{
				if (calendarSwing.calendar.m_ObjCal.isEnabled())
					if (calendarSwing.calendar.m_VisualObjListener!=null)
						if (calendarSwing.calendar.occurMouseEventVisualObj(e, (short)-8))
							((iCalendarListener)calendarSwing.calendar.m_VisualObjListener).MouvementSouris(calendarSwing.calendar.m_VisualObjEvent);
			}


			// **************************************************************************
			//	GESTION DES EVENEMENTS
			// **************************************************************************
			public void actionPerformed(ActionEvent e)
			{
				if (e.getSource() instanceof JMenuItem)
				{
					// The command is the month index 0 to 11 set in pv_CreatePopupMenuMois.
					calendarSwing.setMonthPopupMenu(this, Integer.parseInt(e.getActionCommand()));

				} // Action from a menu item.
				else if (e.getSource() == m_FieldAnnee)
				{
					// Enter in the year field swaps back to the label, as m_AWTListener does on an
					// outside press.
					m_PanelMoisAnnee.requestFocus();
					m_PanelMoisAnnee.remove(m_PanelFieldAnnee);
					try
					{
						Toolkit.getDefaultToolkit().removeAWTEventListener(m_AWTListener);
					}
					catch (SecurityException ex){}

					m_PanelMoisAnnee.add(m_LabelAnnee);
					m_LabelAnnee.setText(m_FieldAnnee.getText());
					m_PanelMoisAnnee.revalidate();
					m_PanelMoisAnnee.repaint();
				} // Click from the year pannel -> switch to a label.
				else if (e.getSource() == m_ButtonWest)
				{
					calendarSwing.setMonthWestButton();
				}
				else if (e.getSource() == m_ButtonEast)
				{
					calendarSwing.setMonthEastButton();
				}
				else if (e.getSource() == m_Timer)
				{
					// Each tick repeats the step. At the min or max year the step returns false
					// and changes nothing.
					switch(m_BtnId)
					{
					case 1 : calendarSwing.setYearKeyUp(this); break;
					case 5 : calendarSwing.setYearKeyDown(this);break;
					}
				}
			} // Action from the ...BtnSpin...


			/**
			* ON GERE LES FLECHES SUPERIEURE ET INFERIEURE COMME SI
			* LE BOUTON DE DESSUS OU DU DESSOUS ETAIT PRESSE.
			*/
			public void keyPressed(KeyEvent e)
			{
				// Up and Down step the year like the spin buttons and show the matching button as
				// pressed until keyReleased.
				switch(e.getKeyCode())
				{
				case KeyEvent.VK_UP:
					calendarSwing.setYearKeyUp(this);
					m_BtnSpinUp.getModel().setArmed(true);
					m_BtnSpinUp.getModel().setPressed(true);
					m_BtnSpinUp.repaint();
					e.consume();
					break;
				case KeyEvent.VK_DOWN:
					calendarSwing.setYearKeyDown(this);
					m_BtnSpinDown.getModel().setArmed(true);
					m_BtnSpinDown.getModel().setPressed(true);
					m_BtnSpinDown.repaint();
					e.consume();
					break;
				}
			}
			public void keyReleased(KeyEvent e)
			{
				switch(e.getKeyCode())
				{
				case KeyEvent.VK_UP:
					m_BtnSpinUp.getModel().setArmed(false);
					m_BtnSpinUp.getModel().setPressed(false);
					m_BtnSpinUp.repaint();
					break;
				case KeyEvent.VK_DOWN:
					m_BtnSpinDown.getModel().setArmed(false);
					m_BtnSpinDown.getModel().setPressed(false);
					m_BtnSpinDown.repaint();
					break;
				}
			}

			/**
			 * Consuming every typed key stops the year field from inserting characters. The year
			 * changes only through the arrow keys and the spin buttons.
			 */
			public void keyTyped(KeyEvent e){ e.consume(); }

		} // END CLASS :    CalSwing

		//    ***************************************************************************************************************
		//  						Classe de gestion du CalendarSwing.
		//    ***************************************************************************************************************


		CalendarSwing(Calendar Cal)
		{
			// Assigned first, because the CalSwing added below reads calendar both in its
			// constructor and in componentAdded.
			calendar = Cal;

			// Initialisation de la date par défaut par celle du système.
			int date = HaDateTimeStamp.getCurrentDate();

			m_NbRow = 0;
			m_NbCol = 0;

			// Registered before the first add, so componentAdded also configures the first
			// calendar; Container dispatches that event during add.
			addContainerListener(this);
			add(new CalSwing(this, date, 0, 0));

			// The layout is installed after the first add. CalendarLayout ignores
			// addLayoutComponent, so nothing is lost.
			setLayout(new CalendarLayout());

			m_DateFinMultiSel = date;
			m_DateDebutMultiSel = date;
			m_DragDrop = false;
		}

		public boolean isFocusTraversable()
		{
 			// Reachable by arrow navigation whenever VisualFocusMgr reports an arrow key;
 			// otherwise only when m_ArretTab is set.
 			if( VisualFocusMgr.getArrowDownRightKey() || VisualFocusMgr.getArrowUpLeftKey())
 				return true;

			return calendar.m_ArretTab;
		}

		public boolean getGroupProperty(){return calendar.m_DebutGroupe;}

		public void setEnabled(boolean Value)
		{
			// Propager l'état à tous les calendriers.
			super.setEnabled(Value);

			for(int i = 0; i < getComponentCount(); i++)
				getComponent(i).setEnabled(Value);
		}

		public iVisualObj getVisualObj() { return calendar; }

		public void setFocusOnCheckValue(){}

		/** Retourner le composant CalSwing. */
		CalSwing getCalSwing(int Row, int Col)
		{
			// Row and Col are 1-based and children are row-major. With 3 columns, (2, 1) is child
			// 3.
			return (CalSwing) getComponent( (Row-1) * m_NbCol + (Col-1));
		}

		/**
		* Fixer ou non la visibilité du numero de la semaine pour
		* tous les CalSwing.
		*/
		void fixerNumWeekVisible(boolean Value)
		{
			for (int i = 0; i < getComponentCount(); i++)
				((CalSwing)getComponent(i)).fixerNumWeekVisible(Value);
		}

		/**
		 * On recupere le CalSwing d'indice (m_NbRow,1)
		 * en sachant que c'est le composant ayant la date
		 * du jour.
		 */
		void fixerDateJourVisible(boolean Value)
		{
			// Relies on m_NbRow, which updateNumberCal sets; this is why the constructor calls it
			// after setBounds.
			CalSwing cal = getCalSwing(m_NbRow, 1);
			cal.m_TexteDateDuJour.setVisible(Value);
		}

		/** Fixe l'encerclement parmis les calswing du composant calendar. */
		void fixerDateJourEncerclee(boolean Value)
		{
			for(int i = 0 ; i < getComponentCount() ; i++)
			((CalSwing)getComponent(i)).fixerDateJourEncerclee(Value);
		}

		/** Fixer le jour de début de la semaine. */
		void fixerDebutWeek(short DebutWeek)
		{
			for(int i = 0; i < getComponentCount(); i++)
				((CalSwing)getComponent(i)).fixerDebutWeek(DebutWeek);
		}

		/** Fixe la couleur du texte du titre. */
		void fixerCouleurTexteTitre(Color Col)
		{
			m_ColTexteTitre = Col;
			for (int i = 0; i < getComponentCount(); i++)
				((CalSwing)getComponent(i)).fixerCouleurTexteTitre(Col);
		}

		/** Fixe la couleur des barres. */
		void fixerCouleurBarre(Color Col)
		{
			m_ColBarre = Col;
			for (int i = 0; i < getComponentCount(); i++)
				((CalSwing)getComponent(i)).fixerCouleurBarre(Col);
		}

		/** Fixe la couleur de fond du composant calendar. */
		void fixerCouleurFond(int Couleur)
		{
			Color col;
			// The same system-colour value as the other colours, mapped here to the window colour.
			if (Couleur == VAL_INI_COULEUR_TEXTE)
				col = SystemColor.window;
			else
				col = VisualColor.convertVisualColorToColor(Couleur);

			setBackground(col);
		}

		/** Fixe la couleur de fond des mois. */
		void fixerCouleurFondMois(Color Col)
		{
			m_ColFondMois = Col;
			for(int i = 0; i < getComponentCount(); i++)
				((CalSwing)getComponent(i)).fixerCouleurFondMois(Col);
		}

		/** Fixe la couleur des jours du composant Calendar. */
		void fixerCouleurJours(Color Col)
		{
			// Day cells read m_ColJours when they paint, so callers repaint afterwards; only the
			// today labels are set directly.
			m_ColJours = Col;
			for(int i = 0; i < getComponentCount(); i++)
				((CalSwing)getComponent(i)).m_TexteDateDuJour.setForeground(Col);
		}

		/** Fixe la couleur des jours voisins du composant Calendar. */
		void fixerCouleurJoursVoisins(Color Col)
		{
			// Stored only; neighbour cells read it when they paint, so a repaint follows in
			// setProperty.
			m_ColJoursVoisins = Col;
		}

		/** Déterminer la date de fin de l'intervalle d'une multi-selection. */
		boolean fixerValeurFin(int Valeur)
		{
			// The range start is the earlier end, whichever way the range was dragged.
			int dateDebut = Math.min(m_DateDebutMultiSel, m_DateFinMultiSel);
			if (Valeur < dateDebut) // La date de fin ne peut pas précéder la date de début.
			    return false;

			// The end may lie at most m_MaxSelCount - 1 days after the start. A start on the 10th
			// with a count of 7 accepts up to the 16th.
			int nbMinDates = HaDateTimeStamp.pfEcartDates(dateDebut, Valeur);
			if (nbMinDates > calendar.m_MaxSelCount-1)
				return false;

			// Replaces whichever field holds the later end. When both are equal the start field
			// takes the value; readers cope through min and max.
			if (m_DateDebutMultiSel < m_DateFinMultiSel)
				m_DateFinMultiSel = Valeur;
			else
				m_DateDebutMultiSel = Valeur;

			for (int i = 0; i < getComponentCount(); i++)
				((CalSwing)getComponent(i)).afficherTabJours();

			return true;
		}

		/** Fixer un jour du calendier affiché comme date du composant calendar. */
		void fixerValeur(int Valeur)
		{
			boolean calTrouve = false;

			// In multi-selection, setting the value collapses the range to that one day.
			if(calendar.m_MultiSel)
			  m_DateFinMultiSel = m_DateDebutMultiSel = Valeur;

			int annee = HaDateTimeStamp.pfDateAnnee(Valeur);
			int mois = HaDateTimeStamp.pfDateMois(Valeur);

			CalSwing cal = (CalSwing)getComponent(0);
			// A date before the first shown month can only be shown by moving the whole grid.
			if ((annee < cal.getYear()) || ((annee == cal.getYear()) && (mois < cal.getMonth() + 1)))
				calTrouve = false;
			else
			{
				// The search starts at child 1. A date in the first calendar's month reaches the
				// else branch, which puts that same month on the first calendar.
				for (int i = 1; i < getComponentCount(); i++)
				{
					cal = (CalSwing)getComponent(i);
					if ((annee == cal.getYear()) && (mois == cal.getMonth() + 1))
					{
						calTrouve = true;
						break;
					}
				}
			}

			if (calTrouve == true)
			{
				// La date est affichée dans un des calendriers du composant.
				cal.setDay(HaDateTimeStamp.pfDateJour(Valeur));
				if (!cal.m_AfficheJourCourant)
					// On switch le CalSwing affichant la date courante
					// An finissant le parametrage du CalSwing.
					switchCalAfficheJourCourant(cal);

				cal.afficherTabJours();
			}
			else // On est obligé de changer la date visible.
			{
				cal = (CalSwing)getComponent(0);

				if (!cal.m_AfficheJourCourant)
					// On switch le CalSwing affichant la date courante
					// An finissant le parametrage du CalSwing.
					switchCalAfficheJourCourant(cal);

				// mois is 1-based here, hence - 1. The first calendar takes the date's month and
				// the others follow it.
				setMonthYearCal(cal, mois - 1, annee);   // Mois et annee dans la base de zero.
				cal.setDay(HaDateTimeStamp.pfDateJour(Valeur));
				cal.afficherTabJours();
			}
		}

		/** Retourner la date de fin de la multi-sélection. */
		int recupererValeurFin()
		{
			int date = Math.max(m_DateDebutMultiSel, m_DateFinMultiSel);
			return calendar.pv_ConvertSysDateToDate(date);
		}

		/**
		* Retourner la date affichee (celle du composant Adelia calendar).
		*/
		int recupererValeur()
		{
			int date;

			// In multi-selection the value is the earlier end; recupererValeurFin gives the later
			// one.
			if (!calendar.m_MultiSel)
			{
				// If no calendar holds the flag, the loop ends on the last one and its date is
				// used.
				CalSwing cal = null;
				// On va recuperer le calendar affichant le jour courrant.
				for(int i = 0; i < getComponentCount(); i++)
				{
					cal = (CalSwing)getComponent(i) ;

					if (cal.m_AfficheJourCourant)
						break;
				}

				// Cas du CalSwing dont la date est la date courante du composant.
                date = cal.getYear() * 10000 + (cal.getMonth() + 1) * 100 + cal.getDay();
			}
			else
				date =  Math.min(m_DateDebutMultiSel, m_DateFinMultiSel);

			return calendar.pv_ConvertSysDateToDate(date);
		}

		public void setFont(Font f) // Modifier (reapparition des calendars)
		{
			super.setFont(f);

			for(int i = 0; i < getComponentCount(); i++)
				getComponent(i).setFont(f);
		}


		public void paint(Graphics g)
		{
			super.paint(g);
			// When any contour bit is set, the border is drawn again after the children have
			// painted.
			if (calendar.m_Contours != 0)
				paintBorder(g);
		}

		public void setBounds(int x, int y, int width, int height) // suite a un setLeft, setWidth (or) setHeight etc
		{
			// Recomputes the calendar count from the new size before the bounds are applied. A
			// move without a resize keeps the existing calendars.
			if (getWidth() != width || getHeight() != height)
				updateNumberCal(width,height);

			super.setBounds(x,y,width,height);
		}


		/** Calculer le nombre de calendar suivant la largeur et la hauteur du parent. */
		void updateNumberCal(int Width, int Height) // Mettre à jour le nombre de lignes et colonnes de calendar (recalculer le nombre de calendar)
		{
			CalendarLayout calLayout  = (CalendarLayout)getLayout();
			CalSwing premCal = (CalSwing)getComponent(0);
			int typeJoursVoisins = premCal.m_TypeJoursVoisins;
			boolean panelTDJVisible = premCal.m_PanelTDJ.isVisible();
			int nbCol = calLayout.calcNumCol(this, Width);
			int nbRow = calLayout.calcNumRow(this, Height);
			if(m_NbCol != nbCol || m_NbRow != nbRow)
			{
				m_NbCol = nbCol;
				m_NbRow = nbRow;

				// Growing adds calendars after the last one, each one month later. Shrinking
				// removes at index nbCol*nbRow repeatedly, since later children shift down.
				int count = getComponentCount();

				if(count < nbCol*nbRow)
				{
					// Il faut ajouter des composants Adelia calendar a la fin.
					int date = ((CalSwing)getComponent(count-1)).getYear()*10000 +
							  (((CalSwing)getComponent(count-1)).getMonth() + 1)*100 +
							  ((CalSwing)getComponent(count-1)).getDay();

					for (int i = count; i < nbCol*nbRow; i++)
					{
						date = HaDateTimeStamp.pfCalculDate(date, 1, "M");

						// ajout d'un JPanel
						add(new CalSwing(this,date,0,0));
					}
				}
				else	// Il faut retirer les commpsants du tableau
					for (int i = nbCol*nbRow; i < count; i++)
						remove(nbCol*nbRow);

				// setParameterCalSwing: one column puts both arrows on the single top calendar;
				// otherwise west sits top-left, used by setMonthWestButton from the first
				// calendar, and east top-right. Previous-month days appear only on the first
				// calendar and next-month days only on the last.
				setParameterCalSwing();
			}
			else
			{
				premCal.setTypeJoursVoisins(typeJoursVoisins);
				premCal.setVisibilitePanelTDJ(panelTDJVisible);
			}
		}

		/** Paramétrer les boutons, les jours voisins et la date du jour des calendars. */
		void setParameterCalSwing()
		{
			// Afficher le jour courant sur le premier calendriers à partir de la date du composant.
			getCalSwing(1, 1).m_AfficheJourCourant = true;

			// DISPOSITION DES BOUTONS O_0|0_O
			if (m_NbCol == 1)
				getCalSwing(1,1).setButtons(CalSwing.EAST_BUTTON | CalSwing.WEST_BUTTON);
			else
			{
				// Bouton oriente vers l'ouest a gauche.
				getCalSwing(1,1).setButtons(CalSwing.WEST_BUTTON);
				// Bouton oriente vers l'est a droite.
				getCalSwing(1,m_NbCol).setButtons(CalSwing.EAST_BUTTON);
				// Cacher les autres boutons.
				for(int i = 1 ; i <= m_NbRow; i++)
					for(int j = 1; j <= m_NbCol; j++)
						if(i == 1 && j == 1)
							continue;
						else
							if(i == 1 && j == m_NbCol)
								continue;
							else
								getCalSwing(i,j).setButtons(0);
			}

			// LES MOIS VOISINS EN AVANT OU EN APRES
			if(m_NbRow == 1 && m_NbCol == 1)
				getCalSwing(1,1).setTypeJoursVoisins(CalSwing.JOURS_VOISINS_AVANT | CalSwing.JOURS_VOISINS_APRES);
			else
			{
				// on va afficher les mois voisins en avant sur le premier mois du composant.
				getCalSwing(1,1).setTypeJoursVoisins(CalSwing.JOURS_VOISINS_AVANT);
				// on va afficher les mois voisins en après sur le dernier mois du composant.
				getCalSwing(m_NbRow,m_NbCol).setTypeJoursVoisins(CalSwing.JOURS_VOISINS_APRES);

				//supprimer l'affichage des jours voisins pour les autres composants.
				for(int i = 1 ; i <= m_NbRow; i++)
					for(int j = 1; j <= m_NbCol; j++)
					{
						// The first and last calendars keep their neighbour days; all others show
						// blanks, so no date appears twice in the grid.
						if(i == 1 && j == 1)
							continue;
						else
							if(i == m_NbRow && j == m_NbCol)
								continue;
						else
							getCalSwing(i,j).setTypeJoursVoisins(0);
					}
			}

			// VISIBILITE DU PANNEL DE LA DATE DE LA DERNIERE LIGNE
			for(int i = 1 ; i <= m_NbRow; i++)
				for(int j = 1; j <= m_NbCol; j++)
				{
					// Only the bottom row shows the today panel, matching the last-row height that
					// calcNumRow measured.
					if ( i == m_NbRow )
						getCalSwing(i,j).setVisibilitePanelTDJ(true);
					else
						getCalSwing(i,j).setVisibilitePanelTDJ(false);
				}
		}


		/** Changer le mois du composant a partir du menu pop-up des mois. */
		void setMonthPopupMenu(CalSwing Cal, int Month)
		{
			// Cas du calendar correspondant au choix du mois du menu.
			if (Cal.getMonth() == Month) // Changer le mois par le mois selectionné du popupMenu.
				return;

			int annee = Cal.getYear();
			int ecartMois;

			// In the max or min year, a choice that would push a shown month past the bound is
			// refused.
			if (annee == HaDateTimeStamp.pfDateAnnee(calendar.m_DateMax))
			{
				// Date maximum atteinte.
				if (Month >  HaDateTimeStamp.pfDateMois(calendar.m_DateMax)-1)
					return;

				CalSwing derCal = getCalSwing(m_NbRow,m_NbCol);
				int indexMois = 0;
				if(Cal != derCal)
				{
					for(int i = 0; i < getComponentCount(); i++)
					{
						indexMois++;
						if(getComponent(i) == Cal)
							break;
					}
					// indexMois is Cal's 1-based position, so ecartMois counts the calendars after
					// it. The first day of the last shown month is then compared with m_DateMax.
					ecartMois = getComponentCount() - indexMois;
				}
				else
				{
					ecartMois = 0;
					indexMois = getComponentCount();
				}

				int date = annee * 10000 + (Month + 1) * 100 + 1 ;
				date = HaDateTimeStamp.pfCalculDate(date,ecartMois,"M") ;

				if(date > calendar.m_DateMax)
					return ;

				if(calendar.m_MultiSel)
				{
					// The range shifts by the same number of months as the view. This must run
					// before setMonthYearCal, which changes Cal.getMonth().
					m_DateDebutMultiSel = HaDateTimeStamp.pfCalculDate(m_DateDebutMultiSel, Month - Cal.getMonth(), "M");
					m_DateFinMultiSel = HaDateTimeStamp.pfCalculDate(m_DateFinMultiSel, Month - Cal.getMonth(), "M");
				}

				setMonthYearCal(Cal,Month,annee);
			}
			else
			if (annee == HaDateTimeStamp.pfDateAnnee(calendar.m_DateMin))
			{
				// Date minimum atteinte.
				if(Month < HaDateTimeStamp.pfDateMois(calendar.m_DateMin)-1)
					return;

				CalSwing premCal = getCalSwing(1,1);
				int indexMois = 0;
				if(Cal != premCal)
				{
					for(int i = 0; i < getComponentCount(); i++)
					{
						indexMois++;
						if(getComponent(i) == Cal)
							break;
					}
					ecartMois = indexMois - 1;
				}
				else
				{
					ecartMois = 0;
				}

				int date = annee * 10000 + (Month + 1) * 100 + 1;
				date = HaDateTimeStamp.pfCalculDate(date, -ecartMois, "M");
				if(date < calendar.m_DateMin)
					return ;

				if(calendar.m_MultiSel)
				{
					m_DateDebutMultiSel = HaDateTimeStamp.pfCalculDate(m_DateDebutMultiSel, Month - Cal.getMonth(), "M");
					m_DateFinMultiSel = HaDateTimeStamp.pfCalculDate(m_DateFinMultiSel, Month - Cal.getMonth(), "M");
				}

				setMonthYearCal(Cal,Month,annee);
			}
			else
			{
				// Ni l'année minimum ni l'année maximum.
				if (calendar.m_MultiSel)
				{
					m_DateDebutMultiSel = HaDateTimeStamp.pfCalculDate(m_DateDebutMultiSel, Month - Cal.getMonth(), "M");
					m_DateFinMultiSel = HaDateTimeStamp.pfCalculDate(m_DateFinMultiSel, Month - Cal.getMonth(), "M");
				}
				setMonthYearCal(Cal, Month, annee);
			}

			// Moving the months moves the value too, so listeners are notified.
			if (calendar.m_VisualObjListener != null)
			{
				if (calendar.isPropertyChangeSupport())
				{
					((VisualInteger)calendar.m_VisualValue).m_Value = this.recupererValeur();
					calendar.firePropertyChange(PROP_VALEUR,null,calendar.m_VisualValue);
				}
				((iCalendarListener)calendar.m_VisualObjListener).ChangementValeur(calendar.m_VisualObjEvent);
			}
		}

		/** Reculer les mois affichés à partir du premier calendrier. */
		void setMonthWestButton()
		{
			CalSwing cal = getCalSwing(1,1);    // Recupérer le premier calendrier.
			int mois = cal.getMonth();
			int annee = cal.getYear();

			// Steps back m_TauxDefilement months from the first calendar with one year wrap.
			// January (0) with a rate of 1 gives month 11 of the previous year. Rates from 1 to 12
			// keep mois within 0 to 11.
			if ((mois - calendar.m_TauxDefilement) < 0)
			{
				mois = mois - calendar.m_TauxDefilement + 12;
				annee = annee - 1;

				// Refuses to show a first month earlier than the min month.
				if (annee < HaDateTimeStamp.pfDateAnnee(calendar.m_DateMin) || (mois < HaDateTimeStamp.pfDateMois(calendar.m_DateMin) - 1 && annee <= HaDateTimeStamp.pfDateAnnee(calendar.m_DateMin)))
				    return;

				if (calendar.m_MultiSel)
				{
					// The range moves with the view.
					m_DateDebutMultiSel = HaDateTimeStamp.pfCalculDate(m_DateDebutMultiSel, -calendar.m_TauxDefilement, "M");
					m_DateFinMultiSel = HaDateTimeStamp.pfCalculDate(m_DateFinMultiSel, -calendar.m_TauxDefilement, "M");
				}

				// mois est toujours dans la base de zero ici en java.
                setMonthYearCal(cal, mois, annee);
			}
			else
			{
				mois = mois - calendar.m_TauxDefilement;
				if (mois < HaDateTimeStamp.pfDateMois(calendar.m_DateMin) - 1 && annee <= HaDateTimeStamp.pfDateAnnee(calendar.m_DateMin))
			     	return;

				if (calendar.m_MultiSel)
				{
					m_DateDebutMultiSel = HaDateTimeStamp.pfCalculDate(m_DateDebutMultiSel, -calendar.m_TauxDefilement, "M");
					m_DateFinMultiSel = HaDateTimeStamp.pfCalculDate(m_DateFinMultiSel, -calendar.m_TauxDefilement, "M");
				}

				// mois est toujours dans la base de zero ici en java.
				setMonthYearCal(cal, mois, annee);
			}

			if (calendar.m_VisualObjListener != null)
			{
				if (calendar.isPropertyChangeSupport())
				{
					((VisualInteger)calendar.m_VisualValue).m_Value = this.recupererValeur();
					calendar.firePropertyChange(PROP_VALEUR,null,calendar.m_VisualValue);
				}
				((iCalendarListener)calendar.m_VisualObjListener).ChangementValeur(calendar.m_VisualObjEvent);
			}
		}

		/** Avancer les mois affichés à partir du dernier calendrier. */
		void setMonthEastButton()
		{
			// Works from the last calendar. With three calendars on January to March and a rate of
			// 1, the last moves to April and setMonthYearCal sets the others to February and
			// March.
			CalSwing cal = getCalSwing(m_NbRow,m_NbCol);    // Recupérer le dernier calendrier.
			int mois = cal.getMonth();
			int annee = cal.getYear();

			if ((mois + calendar.m_TauxDefilement) > 11)
			{
				mois = mois + calendar.m_TauxDefilement - 12;
				annee = annee + 1;
				if (annee > HaDateTimeStamp.pfDateAnnee(calendar.m_DateMax) || (mois > HaDateTimeStamp.pfDateMois(calendar.m_DateMax) - 1 && annee >= HaDateTimeStamp.pfDateAnnee(calendar.m_DateMax)))
			        return;

				if (calendar.m_MultiSel)
				{
					m_DateDebutMultiSel = HaDateTimeStamp.pfCalculDate(m_DateDebutMultiSel, calendar.m_TauxDefilement, "M");
					m_DateFinMultiSel = HaDateTimeStamp.pfCalculDate(m_DateFinMultiSel, calendar.m_TauxDefilement, "M");
				}

				// mois est toujours dans la base de zero ici en java.
                setMonthYearCal(cal, mois, annee);
			}
			else
			{
				mois = mois + calendar.m_TauxDefilement;
				if (mois > HaDateTimeStamp.pfDateMois(calendar.m_DateMax) - 1 && annee >= HaDateTimeStamp.pfDateAnnee(calendar.m_DateMax))
					return;

				if (calendar.m_MultiSel)
				{
					m_DateDebutMultiSel = HaDateTimeStamp.pfCalculDate(m_DateDebutMultiSel, calendar.m_TauxDefilement, "M");
					m_DateFinMultiSel = HaDateTimeStamp.pfCalculDate(m_DateFinMultiSel, calendar.m_TauxDefilement, "M");
				}

				// mois est toujours dans la base de zero ici en java.
				setMonthYearCal(cal, mois, annee);
			}

			if (calendar.m_VisualObjListener != null)
			{
				if (calendar.isPropertyChangeSupport())
				{
					((VisualInteger)calendar.m_VisualValue).m_Value = this.recupererValeur();
					calendar.firePropertyChange(PROP_VALEUR,null,calendar.m_VisualValue);
				}
				((iCalendarListener)calendar.m_VisualObjListener).ChangementValeur(calendar.m_VisualObjEvent);
			}
		}

		/** Incrémenter l'annee du calendar lorsque l'utilisateur choisit la flèche top du SpinButton. */
		boolean setYearKeyUp(CalSwing Cal)
		{
			int annee = Cal.getYear();
			int mois = Cal.getMonth();

			annee = annee + 1;
			// Refused when the next year is past the max year, or is the max year while Cal's
			// month is after the max month. Returning false makes a timer step do nothing.
			if (annee > HaDateTimeStamp.pfDateAnnee(calendar.m_DateMax) || (annee == HaDateTimeStamp.pfDateAnnee(calendar.m_DateMax) && mois > HaDateTimeStamp.pfDateMois(calendar.m_DateMax) - 1))
				return false;

			if (calendar.m_MultiSel)
			{
				m_DateDebutMultiSel = HaDateTimeStamp.pfCalculDate(m_DateDebutMultiSel, 1, "Y");
				m_DateFinMultiSel = HaDateTimeStamp.pfCalculDate(m_DateFinMultiSel, 1, "Y");
			}

			// Every calendar moves one year and keeps its month.
			incrYearCal();
			if (calendar.m_VisualObjListener != null)
			{
				if (calendar.isPropertyChangeSupport())
				{
					((VisualInteger)calendar.m_VisualValue).m_Value = this.recupererValeur();
					calendar.firePropertyChange(PROP_VALEUR,null,calendar.m_VisualValue);
				}
				((iCalendarListener)calendar.m_VisualObjListener).ChangementValeur(calendar.m_VisualObjEvent);
			}

			return true;
		}

		/** Décrémenter l'annee du calendar lorsque l'utilisateur choisit la flèche bottom du SpinButton. */
		boolean setYearKeyDown(CalSwing Cal)
		{
			int annee = Cal.getYear();
			int mois = Cal.getMonth();

			annee = annee - 1;
			if (annee < HaDateTimeStamp.pfDateAnnee(calendar.m_DateMin) || (annee == HaDateTimeStamp.pfDateAnnee(calendar.m_DateMin) && mois < HaDateTimeStamp.pfDateMois(calendar.m_DateMin) - 1))
				return false;

 			if (calendar.m_MultiSel)
			{
				m_DateDebutMultiSel = HaDateTimeStamp.pfCalculDate(m_DateDebutMultiSel, -1, "Y");
				m_DateFinMultiSel = HaDateTimeStamp.pfCalculDate(m_DateFinMultiSel, -1, "Y");
			}

			decrYearCal();

			if (calendar.m_VisualObjListener != null)
			{
				if (calendar.isPropertyChangeSupport())
				{
					((VisualInteger)calendar.m_VisualValue).m_Value = this.recupererValeur();
					calendar.firePropertyChange(PROP_VALEUR,null,calendar.m_VisualValue);
				}
				((iCalendarListener)calendar.m_VisualObjListener).ChangementValeur(calendar.m_VisualObjEvent);
			}
			return true;
		}

		/** Incrémente tous les calendriers affichant l'année en rajoutant 1 à l'année. */
		void incrYearCal()
		{
			// setYear clamps 29 February. The field and label texts are updated too, since the
			// field may be open.
			for (int i = 0; i < getComponentCount(); i++)
			{
				((CalSwing)getComponent(i)).setYear(((CalSwing)getComponent(i)).getYear() + 1);
				((CalSwing)getComponent(i)).m_FieldAnnee.setText(Integer.toString(((CalSwing)getComponent(i)).getYear()));
				((CalSwing)getComponent(i)).m_LabelAnnee.setText(Integer.toString(((CalSwing)getComponent(i)).getYear()));
				((CalSwing)getComponent(i)).afficherTabJours();
			}
		}

		/** Décrémente tous les calendars affichant l'année en rajoutant -1 à l'année. */
		void decrYearCal()
		{
			for (int i = 0; i < getComponentCount(); i++)
			{
				((CalSwing)getComponent(i)).setYear(((CalSwing)getComponent(i)).getYear() - 1);
				((CalSwing)getComponent(i)).m_FieldAnnee.setText(Integer.toString(((CalSwing)getComponent(i)).getYear()));
				((CalSwing)getComponent(i)).m_LabelAnnee.setText(Integer.toString(((CalSwing)getComponent(i)).getYear()));
				((CalSwing)getComponent(i)).afficherTabJours();
			}
		}

		/** Changer le mois visible des calendars.
		* @param Cal le calendar du commandeur
		* @param Month dans la base de zero.
		* @param Year la date à partir de laquelle on doit partir
		*/
		void setMonthYearCal(CalSwing Cal, int Month, int Year)
		{
			String nomMois;
			int indexCal = 0; // Pour Dispatcher le modele de la date du calendar.
			// Recuperation de l'index du calendriers cmd.
			for (int i = 0; i < getComponentCount(); i++)
				if (getComponent(i) == Cal)
					break;
				else
					indexCal++;

			int moisTmp = Month;
			int anneeTmp = Year;
			// Calendars from Cal onward get consecutive months, wrapping December to January of
			// the next year; the loop after this one counts backwards for those before Cal.
			for (int i = indexCal; i < getComponentCount(); i++)
			{
				// Year is set before month, so the final clamp in setMonth uses the length of the
				// target month in the target year.
				nomMois = pv_GetMonthName(moisTmp);
				((CalSwing)getComponent(i)).m_LabelMois.setText(nomMois);
				((CalSwing)getComponent(i)).m_LabelAnnee.setText(Integer.toString(anneeTmp));
				((CalSwing)getComponent(i)).setYear(anneeTmp);
				((CalSwing)getComponent(i)).setMonth(moisTmp);
				((CalSwing)getComponent(i)).afficherTabJours();

				// On incremente le compteur de mois/annee.
				if (moisTmp == 11)
				{
					moisTmp = 0;
					anneeTmp++;
				}
				else
					moisTmp++;
			}

			moisTmp = Month;
			anneeTmp = Year;
			for (int i = indexCal - 1; i >= 0; i--)
			{
				// On decremente le compteur de mois/annee.
				if (moisTmp == 0)
				{
					moisTmp = 11;
					anneeTmp--;
				}
				else
					moisTmp--;

				nomMois = pv_GetMonthName(moisTmp);
				((CalSwing)getComponent(i)).m_LabelMois.setText(nomMois);
				((CalSwing)getComponent(i)).m_LabelAnnee.setText(Integer.toString(anneeTmp));
				((CalSwing)getComponent(i)).setYear(anneeTmp);
				((CalSwing)getComponent(i)).setMonth(moisTmp);
				((CalSwing)getComponent(i)).afficherTabJours();
			}
		}

		/** Basculer l'affichage du jour courant d'un calendar á un autre. */
		void switchCalAfficheJourCourant(CalSwing Cal)
		{
			// Le CalSwing affichant le jour courant.
			Cal.m_AfficheJourCourant = true;

			// Le CalSwing n'affichant plus le jour courant.
			for(int i = 0; i < getComponentCount(); i++)
			{
				// Clears the flag on the first other calendar holding it and redraws that one. Cal
				// itself is redrawn by the caller.
				CalSwing calTmp = (CalSwing)getComponent(i);
				if(calTmp != Cal)
					if(calTmp.m_AfficheJourCourant)
					{
						calTmp.m_AfficheJourCourant = false;
						calTmp.afficherTabJours();
						break;
					}
			}
		}

		/** Notification de l'ajout d'un composant au container. */
		public void componentAdded(ContainerEvent e)
		{
			// Every child is a CalSwing. A new calendar copies the stored colours, font and
			// options here, which is why the setters keep them in CalendarSwing fields.
			CalSwing cal = (CalSwing)e.getChild();

			// Gestion des événements souris sur les jours du calendar.
			for(int i = 0; i < cal.m_TabJours.length; i++)
			{
				// CalendarSwing listens to every day cell for drag selection.
				cal.m_TabJours[i].addMouseListener(this);
				cal.m_TabJours[i].addMouseMotionListener(this);
			}

			// Police
			cal.setFont(getFont()); // modifier tous les composants du composant metier Adelia.

			// Couleur
            cal.m_TexteDateDuJour.setForeground(m_ColJours);
			cal.fixerCouleurFondMois(m_ColFondMois);
			cal.fixerCouleurBarre(m_ColBarre);
			cal.fixerCouleurTexteTitre(m_ColTexteTitre);

			// Autres paramètres concernés.
			cal.fixerNumWeekVisible(calendar.m_NumWeekVisible);
			cal.fixerDateJourEncerclee(calendar.m_DateJourEncerclee);
			cal.fixerDebutWeek(calendar.m_DebutWeek);

			// Etat du composant.
			cal.setEnabled(isEnabled());
		}

		/** Notification de la suppression d'un composant du container. */
		public void componentRemoved(ContainerEvent e)
		{
			CalSwing cal = (CalSwing)e.getChild();

			for(int i = 0; i < cal.m_TabJours.length; i++)
			{
				cal.m_TabJours[i].removeMouseListener(this);
				cal.m_TabJours[i].removeMouseMotionListener(this);
			}
		}

		public void mouseClicked(MouseEvent e){}

		public void mousePressed(MouseEvent e){}

		public void mouseReleased(MouseEvent e)
		{
			if(m_DragDrop)
			{
				m_DragDrop = false;
				return;
			}
		}

		public void mouseEntered(MouseEvent e)
		{
			if(m_DragDrop)
			{
				// Only day cells carry this listener, so the source is a JourMois.
				CalSwing.JourMois jm = (CalSwing.JourMois)e.getSource();
				if (jm.m_TypeJour == CalSwing.JourMois.JOUR_MOIS_AUCUN) return;

				// The day cell's parent is m_JoursMois, whose parent is the CalSwing.
				CalSwing cal = (CalSwing)e.getComponent().getParent().getParent();

				int jour = Integer.parseInt(jm.getText());
				int mois = 0;
				int annee = 0;

				switch (jm.m_TypeJour)
				{
					case CalSwing.JourMois.JOUR_MOIS :
						mois = cal.getMonth();
						annee = cal.getYear();
						break;
					case CalSwing.JourMois.JOUR_MOIS_AVANT :
						mois = cal.getMonth() - 1;
						if (mois < 0)
						{
							mois = 11;
							annee = cal.getYear() - 1;
						}
						else
							annee = cal.getYear();
						break;
					case CalSwing.JourMois.JOUR_MOIS_APRES :
						mois = cal.getMonth() + 1;
						if (mois > 11)
						{
							mois = 0;
							annee = cal.getYear() + 1;
						}
						else
							annee = cal.getYear();
						break;
				}

				// Vérification si la date est valable et si la multi-select est encore possible.
				if (annee == HaDateTimeStamp.pfDateAnnee(calendar.m_DateMax) && mois == HaDateTimeStamp.pfDateMois(calendar.m_DateMax) - 1 && jour > HaDateTimeStamp.pfDateJour(calendar.m_DateMax) || annee == HaDateTimeStamp.pfDateAnnee(calendar.m_DateMin) && mois == HaDateTimeStamp.pfDateMois(calendar.m_DateMin) - 1 && jour < HaDateTimeStamp.pfDateJour(calendar.m_DateMin))
					return;

				// Neighbour cells were mapped above to the month before or after, with the year
				// wrapping at January and December.
				cal.fixerJourFinMultiSel(annee * 10000 + (mois + 1) * 100 + jour);

				for (int i = 0; i < getComponentCount(); i++)
				{
					if (cal != ((CalSwing)getComponent(i)))
					{
						for (int j = 0; j < ((CalSwing)getComponent(i)).m_TabJours.length; j++)
							((CalSwing)getComponent(i)).m_TabJours[j].m_TypeFond = CalSwing.JourMois.FOND_AUCUN;

						((CalSwing)getComponent(i)).fixerFondMultiSel();
                        ((CalSwing)getComponent(i)).m_JoursMois.repaint();
					}
				}
			}
		}

		public void mouseExited(MouseEvent e){}

		public void mouseDragged(MouseEvent e)
		{
			// Only the first drag in multi-selection mode sets the flag; mouseReleased clears it.
			if (calendar.m_MultiSel && !m_DragDrop)
				m_DragDrop = true;
		}

		public void mouseMoved(MouseEvent e){}

	} // END CLASS :   CalendarSwing
}
