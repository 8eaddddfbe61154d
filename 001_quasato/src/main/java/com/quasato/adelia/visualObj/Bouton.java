/*
 * Wraps a Swing JButton (the inner BoutonSwing) as a visual object whose properties, events and
 * methods are addressed by short ids and by name strings. The constructor reads a Vector of
 * Property1 entries over built-in defaults, builds the caption (HTML in multi-line mode, plain
 * otherwise) or an icon, and adds the button to its parent. Tooltip settings are stored here but
 * can be read or written only while the wrapper is registered with the shared InfoBulleMgr, which
 * happens only in the constructor when the tooltip text is non-blank. Event ids must be recorded
 * with addVisualObjEvt before addVisualObjListener, because that call attaches Swing listeners
 * only for ids already recorded; the Swing callbacks then forward to iBoutonListener methods.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualDIB;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualText;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

/**
 * Buttons
 */

public final class Bouton
    extends aVisualObj
    implements MouseInputListener,
    FocusListener,
    ActionListener,
    InfoBulleMgr.iVisualObjInfoBulleSupport
{

	// Contrat's identfiers
	private static final short ID_VISIBILITE = 1;
	/**
	 * Several methods accept a negative id as an alias for the same property, e.g. both
	 * ID_VISIBILITE and -39 reach setVisible, and ID_ACTIVITE and -38 reach setEnabled.
	 */
	private static final short ID_ARRET_TAB = 2;
	private static final short ID_DEBUT_GROUPE = 3;
	private static final short ID_MULTILIGNE = 4;
	private static final short ID_ACTIVITE = 5;
	private static final short ID_POLICE = 6;
	private static final short ID_BITMAP = 7;
	/**
	 * Ids 8 to 22 address tooltip settings; when the button is not registered with InfoBulleMgr,
	 * their setters return false and their getters return false or 0.
	 */
	private static final short ID_BTN_INFO_BULLE_TEXTE = 8;
	private static final short ID_BTN_INFO_BULLE_POLICE = 9;
	private static final short ID_BTN_INFO_BULLE_COULEUR_TEXTE = 10;
	private static final short ID_BTN_INFO_BULLE_COULEUR_FOND = 11;
	private static final short ID_BTN_INFO_BULLE_ACTIVITE = 12;
	private static final short ID_BTN_INFO_BULLE_DUREE_AVT_APPARITION = 13;
	private static final short ID_BTN_INFO_BULLE_DUREE_APPARITION = 14;
	private static final short ID_BTN_INFO_BULLE_ACTIVITE_PERMANENTE = 15;
	private static final short ID_BTN_INFO_BULLE_SUPPRESSION_ESPERLUETTE = 16;
	private static final short ID_BTN_INFO_BULLE_LARGEUR_MAXIMALE = 17;
	private static final short ID_BTN_INFO_BULLE_CENTREE = 18;
	private static final short ID_BTN_INFO_BULLE_MARGE_HAUT = 19;
	private static final short ID_BTN_INFO_BULLE_MARGE_BAS = 20;
	private static final short ID_BTN_INFO_BULLE_MARGE_GAUCHE = 21;
	private static final short ID_BTN_INFO_BULLE_MARGE_DROITE = 22;
	/**
	 * Click Right Mouse 
	 */
	private static final short EVT_BTN_BTN_DROIT_CLIC_HAUT = 8;
	/**
	 * Focus to 
	 */
	private static final short EVT_BTN_BTN_GAIN_FOCUS = 14;
	/**
	 * Focus out 
	 */
	private static final short EVT_BTN_BTN_PERTE_FOCUS = 15;
	/**
	 * ToolTip visibility by iVisualObjInfoBulleSupport 
	 */
	private static final short EVT_BTN_INFO_BULLE_APPARITION = 16;
	/**
	 * ToolTip invisibility by iVisualObjInfoBulleSupport 
	 */
	private static final short EVT_BTN_INFO_BULLE_DISPARITION = 17;

	//Default values for contract's properties (see ID_XXX)
	private static final int VAL_INI_ABSCISSE = 0;
	private static final int VAL_INI_ORDONNEE = 0;
	/**
	 * Default bounds are 0,0 and 75 by 23, kept when the property vector has no -1 to -4 entries.
	 */
	private static final int VAL_INI_LARGEUR = 75;
	private static final int VAL_INI_HAUTEUR = 23;
	private static final boolean VAL_INI_VISIBILITE = true;
	private static final boolean VAL_INI_ACTIVITE = true;
	private static final boolean VAL_INI_MULTILIGNE = true;
	private static final boolean VAL_INI_ARRET_TAB = true;
	private static final boolean VAL_INI_DEBUT_GROUPE = false;
	private static final boolean VAL_INI_BOUTON_DEFAUT = false;
	private static final boolean VAL_INI_BOUTON_AIDE = false;
	/**
	 * Combined with size 8 and style 1 by VisualFont.convertFontSizeStyleToString into the default
	 * font string, which is then converted with convertWinToJavaFont after all properties are
	 * read.
	 */
	private static final String VAL_INI_POLICE = "MS Sans Serif";
	private static final int VAL_INI_TAILLE = 8;
	private static final short VAL_INI_STYLE_POLICE = 1;
	/**
	 * Assigned once in the static block from the resource bundle, so the default caption follows
	 * the default locale in force when the class loads.
	 */
	private static final String VAL_INI_TEXTE;
	private static final String VAL_INI_INFO_BULLE_TEXTE = "";
	private static final String VAL_INI_INFO_BULLE_POLICE = "MS Sans Serif";
	private static final int VAL_INI_INFO_BULLE_COULEUR_TEXTE = 0x0F000000;
	private static final int VAL_INI_INFO_BULLE_COULEUR_FOND = 0x0F000000;
	private static final boolean VAL_INI_INFO_BULLE_ACTIVITE = true;
	/**
	 * Tooltip delays are shorts, so any value passed through setProperty(short, short) is limited
	 * to the short range; 500 and 5000 both fit.
	 */
	private static final short VAL_INI_INFO_BULLE_DUREE_AVT_APPARITION = 500;
	private static final short VAL_INI_INFO_BULLE_DUREE_APPARITION = 5000;
	private static final boolean VAL_INI_INFO_BULLE_ACTIVITE_PERMANENTE = true;
	private static final boolean VAL_INI_INFO_BULLE_SUPPRESSION_ESPERLUETTE =
	    false;
	private static final int VAL_INI_INFO_BULLE_LARGEUR_MAXIMALE = -1;
	private static final boolean VAL_INI_INFO_BULLE_CENTREE = false;
	private static final int VAL_INI_INFO_BULLE_MARGE_HAUT = 0;
	private static final int VAL_INI_INFO_BULLE_MARGE_BAS = 0;
	private static final int VAL_INI_INFO_BULLE_MARGE_GAUCHE = 0;
	private static final int VAL_INI_INFO_BULLE_MARGE_DROITE = 0;

	//Button contract properties
	private boolean m_ArretTab = true;
	private boolean m_BoutonAide = false;
	/**
	 * Exposed to VOGroupSupport through BoutonSwing.getGroupProperty.
	 */
	private boolean m_DebutGroupe = false;
	/**
	 * When true the displayed text is HTML built by VisualText and font changes are also written
	 * into it; when false the text is plain with ampersands removed.
	 */
	private boolean m_Multiligne = true;
	/**
	 * Set only from ID_BITMAP in the constructor; when non-null the caption text is cleared and
	 * this icon shown instead.
	 */
	private Icon m_Icon = null;
	/**
	 * Raw caption with its ampersand mnemonic marker intact; getProperty(-8) returns it unchanged,
	 * while the button shows a derived form.
	 */
	private String m_TexteBouton = VAL_INI_TEXTE;

	//ToolTip contract properties
	private String m_TexteInfoBulle = "";
	/**
	 * Filled in the constructor from the tooltip defaults, possibly overwritten by a -23 or
	 * ID_BTN_INFO_BULLE_POLICE entry, then converted with convertWinToJavaFont.
	 */
	private String m_PoliceInfoBulle;
	private int m_CouleurTexteInfoBulle = VAL_INI_INFO_BULLE_COULEUR_TEXTE;
	private int m_CouleurFondInfoBulle = VAL_INI_INFO_BULLE_COULEUR_FOND;
	private int m_LargMaxInfoBulle = VAL_INI_INFO_BULLE_LARGEUR_MAXIMALE;
	private int m_MargeHautInfoBulle = VAL_INI_INFO_BULLE_MARGE_HAUT;
	private int m_MargeBasInfoBulle = VAL_INI_INFO_BULLE_MARGE_BAS;
	private int m_MargeGaucheInfoBulle = VAL_INI_INFO_BULLE_MARGE_GAUCHE;
	private int m_MargeDroiteInfoBulle = VAL_INI_INFO_BULLE_MARGE_DROITE;
	private boolean m_ActiviteInfoBulle = VAL_INI_INFO_BULLE_ACTIVITE;
	private boolean m_ActivitePermInfoBulle =
	    VAL_INI_INFO_BULLE_ACTIVITE_PERMANENTE;
	private boolean m_SupprEsperInfoBulle =
	    VAL_INI_INFO_BULLE_SUPPRESSION_ESPERLUETTE;
	private boolean m_CentreInfoBulle = VAL_INI_INFO_BULLE_CENTREE;
	private short m_DureeAvtAppInfosBulle = VAL_INI_INFO_BULLE_DUREE_AVT_APPARITION;
	private short m_DureeAppInfosBulle = VAL_INI_INFO_BULLE_DUREE_APPARITION;

	//Swing button                                        
	private BoutonSwing m_ObjBtn = new BoutonSwing(this);

	//Size of the events identifiers table
	private static final int MAX_SIZE_TAB_ID_EVT = 10;

	//Buttons specific command
	private static final String ACTION_CLIC_BTN = "ACTION_CLIC_BTN";

	//Buttons's methods
	private static final String METHOD_NAME_CHARGER_BITMAP = "CHARGER_BITMAP";
	/**
	 * Compared by getParamMethod and callMethod; any other name gives null or false.
	 */
	private static final String METHOD_NAME_METTRE_FOCUS = "METTRE_FOCUS";
	/**
	 * Both parameter objects are created on first request and then reused for later calls.
	 */
	private ParamMettreFocus m_pMettreFocus;
	private ParamChargerBitmap m_pChargerBitmap;

	/**
	 * Runs at class load; a missing bundle or key makes getBundle or getString throw
	 * MissingResourceException, which fails initialisation of the class.
	 */
	static
	{
		ResourceBundle rc = ResourceBundle.getBundle(
		    "com.quasato.adelia.visualObj.visualObjBundle", Locale.getDefault());
		VAL_INI_TEXTE = rc.getString("BTN_VAL_INI_TEXTE");
	}

	/**
	 * Builds only the event table; the field initialisers still create the BoutonSwing, but no
	 * properties are read and nothing is added to a container.
	 */
	protected Bouton()
	{
		super(Bouton.MAX_SIZE_TAB_ID_EVT);

	}

	/**
	 * Constructor
	 *
	 * @param parent Parent container
	 * @param idObjet Object indentifier
	 * @param tabProp Contract's properties
	 */
	public Bouton(Container parent, int idObjet, Vector tabProp)
	{
		// The event table holds 10 ids; addVisualObjEvt drops further button-specific ids once it
		// is full.
		super(Bouton.MAX_SIZE_TAB_ID_EVT, idObjet);

		// These locals start at the defaults and are overwritten by matching entries; if the same
		// id appears twice, the later entry wins.
		int x = Bouton.VAL_INI_ABSCISSE;
		int y = Bouton.VAL_INI_ORDONNEE;
		int width = Bouton.VAL_INI_LARGEUR;
		int height = Bouton.VAL_INI_HAUTEUR;
		boolean isVisible = Bouton.VAL_INI_VISIBILITE;
		boolean isEnable = Bouton.VAL_INI_ACTIVITE;
		boolean isDefaut = Bouton.VAL_INI_BOUTON_DEFAUT;
		// Built from the defaults and replaced only if a font entry (-21 or ID_POLICE) is present.
		String police = VisualFont.convertFontSizeStyleToString(Bouton.
		    VAL_INI_POLICE, Bouton.VAL_INI_TAILLE, Bouton.VAL_INI_STYLE_POLICE);
		m_PoliceInfoBulle = VisualFont.convertFontSizeStyleToString(Bouton.
		    VAL_INI_INFO_BULLE_POLICE, Bouton.VAL_INI_TAILLE,
		    Bouton.VAL_INI_STYLE_POLICE);

		// Each element is cast to Property1, so any other type throws ClassCastException; entries
		// whose id matches no case are ignored.
		Enumeration enumeration = tabProp.elements();
		while (enumeration.hasMoreElements())
		{
			Property1 prop1 = (Property1) enumeration.nextElement();
			switch (prop1.m_IdProp)
			{
				// The name arrives as an HaString and goes to setName unconverted.
				case -5:
					setName((HaString) prop1.m_Object);
					break;

				case -1:
					// Coordinates and sizes arrive as long and are narrowed to int, so values
					// outside the int range wrap.
					x = (int) prop1.m_Long;
					break;

				case -2:
					y = (int) prop1.m_Long;
					break;

				case -3:
					width = (int) prop1.m_Long;
					break;

				case -4:
					height = (int) prop1.m_Long;
					break;

				// The negative and positive ids set the same local, so either form of the property
				// works.
				case -39:
				case Bouton.ID_VISIBILITE:
					isVisible = prop1.m_Boolean;
					break;

				case -8:
					// m_Object must be a non-null HaString here, or the cast or toString call
					// throws.
					m_TexteBouton = ( (HaString) prop1.m_Object).toString();
					break;

				case -38:
				case Bouton.ID_ACTIVITE:
					isEnable = prop1.m_Boolean;
					break;

				case -21:
				case Bouton.ID_POLICE:
					police = ( (HaString) prop1.m_Object).toString();
					break;

				// Decoded from the DIB blob; a non-null icon makes the code after the loop show it
				// instead of the text.
				case Bouton.ID_BITMAP:
					m_Icon = VisualDIB.
					    convertDIBToImageIcon( (HaBlob) prop1.m_Object);
					break;

				// Because the caption is built only after the loop, this flag decides between HTML
				// and plain text wherever its entry appears in the vector.
				case Bouton.ID_MULTILIGNE:
					m_Multiligne = prop1.m_Boolean;
					break;

				case Bouton.ID_DEBUT_GROUPE:
					m_DebutGroupe = prop1.m_Boolean;
					break;

				case Bouton.ID_ARRET_TAB:
					m_ArretTab = prop1.m_Boolean;
					break;

				// Only recorded; getPropertyBoolean(-7) reports it back.
				case -7:
					m_BoutonAide = prop1.m_Boolean;
					break;

				// Applied after the loop, because setting a default button needs the parent's root
				// pane.
				case -16:
					isDefaut = prop1.m_Boolean;
					break;

					//Infos-bulles
				case Bouton.ID_BTN_INFO_BULLE_TEXTE:
				case -22:
					m_TexteInfoBulle = ( (HaString) prop1.m_Object).toString();
					break;

				case Bouton.ID_BTN_INFO_BULLE_POLICE:
				case -23:
					m_PoliceInfoBulle = ( (HaString) prop1.m_Object).toString();
					break;

				case Bouton.ID_BTN_INFO_BULLE_COULEUR_TEXTE:
				case -24:
					// Colours arrive as long and are narrowed to int.
					m_CouleurTexteInfoBulle = (int) prop1.m_Long;
					break;

				case Bouton.ID_BTN_INFO_BULLE_COULEUR_FOND:
				case -25:
					m_CouleurFondInfoBulle = (int) prop1.m_Long;
					break;
			}
		}
		// Converted once after the loop, so only the last font entry read is converted and
		// applied.
		police = VisualFont.convertWinToJavaFont(police);
		m_PoliceInfoBulle = VisualFont.convertWinToJavaFont(m_PoliceInfoBulle);

		//Fixation du libelle du bouton
		if (m_Icon == null)
		{
			// At this point the Swing text is the empty HTML set by BoutonSwing's constructor,
			// which pv_FixerLibelleBouton fills with the caption.
			pv_FixerLibelleBouton(m_TexteBouton);
		}
		else
		{
			// Text is cleared so only the icon shows; m_TexteBouton keeps its value for
			// getProperty(-8).
			m_ObjBtn.setText(null);
			m_ObjBtn.setIcon(m_Icon);
		}

		//Fixation de la position
		m_ObjBtn.reshape(x, y, width, height);

		//Chargement de la police
		pv_FixerPolice(police);

		//Visibilite
		m_ObjBtn.setVisible(isVisible);

		//Activite
		m_ObjBtn.setEnabled(isEnable);

		// parent must sit inside a root pane: SwingUtilities.getRootPane returns null otherwise
		// and the setDefaultButton call then throws NullPointerException.
		if (isDefaut)
		{
			SwingUtilities.getRootPane(parent).setDefaultButton(m_ObjBtn);
		}
		else
		{
			// Non-default buttons are also made not default-capable, so pressing Enter in the
			// window does not pick them.
			m_ObjBtn.setDefaultCapable(false);
		}

		// Initialisation support VOGroup
		VOGroupSupport.setVOGroupSupport(m_ObjBtn);

		//Inscription pour l'info-bulle
		if (!m_TexteInfoBulle.trim().equals(""))
		{
			// The only registration path; a button built with blank tooltip text can never store
			// tooltip settings, since every tooltip setter checks registration first.
			InfoBulleMgr.sharedInstance().registerComponent(this);
		}
		// Added to the parent last, after text, bounds, font, visibility and the default state are
		// set.
		parent.add(m_ObjBtn);
	}

	/**
	 * Sets the component font and, in multi-line mode with non-null text, rewrites the font inside
	 * the HTML caption so it matches; an icon-only button has null text and only the component
	 * font changes.
	 */
	private void pv_FixerPolice(String police)
	{
		String texte;
		VisualFont.setCurrentFont(m_ObjBtn, police);
		// texte is assigned only when m_Multiligne is true, because && short-circuits.
		if (m_Multiligne && (texte = m_ObjBtn.getText()) != null)
		{
			m_ObjBtn.setText(VisualText.setFontHTML(texte, police));
		}
	}

	/**
	 * Setting makes this button the root pane's default and default-capable; clearing resets the
	 * root pane's default to null only if it is this button, leaving another default button in
	 * place.
	 */
	private void pv_FixerBoutonDefaut(boolean isDefaut)
	{
		// Needs a current parent inside a root pane, as getRootPane returns null otherwise.
		JRootPane rootPane = SwingUtilities.getRootPane(m_ObjBtn.getParent());
		JButton btn = rootPane.getDefaultButton();

		if (isDefaut)
		{
			m_ObjBtn.setDefaultCapable(true);
			rootPane.setDefaultButton(m_ObjBtn);
		}
		else
		{
			if (btn == m_ObjBtn)
			{
				rootPane.setDefaultButton(null);
			}
			m_ObjBtn.setDefaultCapable(false);
		}
	}

	/**
	 * Derives the shown caption from a label whose ampersand marks the mnemonic. Multi-line mode
	 * converts the label to HTML and inserts it into the existing HTML text, keeping its font
	 * wrapper; if the text is null (after an icon was shown) an empty HTML wrapper with the
	 * current font is built first. Otherwise the ampersands are stripped.
	 */
	private void pv_FixerLibelleBouton(String libelle)
	{
		String texteRes;
		char car = VisualText.extractMnemomic(libelle);

		if (m_Multiligne)
		{
			texteRes = VisualText.convertMnemoTextToHTML(libelle);
			String texteAvant = m_ObjBtn.getText();
			if (texteAvant == null)
			{
				texteAvant = VisualText.convertTextToHTML("");
				texteAvant = VisualText.setFontHTML(texteAvant,
				    VisualFont.getCurrentFont(m_ObjBtn));
			}
			m_ObjBtn.setText(VisualText.setTextHTML(texteAvant, texteRes));
		}
		else
		{
			m_ObjBtn.setText(VisualText.suppressAmpersand(libelle));
		}

		// Mnemonic 0 clears any earlier mnemonic when the new label has none.
		if (car != VisualText.AUCUN_MNEMONIC)
		{
			m_ObjBtn.setMnemonic(car);
		}
		else
		{
			m_ObjBtn.setMnemonic(0);
		}
	}

	/**
	 * Decides if a Swing mouse event matches an event id. Only the right-button release id is
	 * handled here: it must be a release with only the right button down and neither Control nor
	 * Shift; every other id goes to aVisualObj.
	 */
	protected boolean occurMouseEventVisualObj(MouseEvent me, short idEvt)
	{
		switch (idEvt)
		{
			case Bouton.EVT_BTN_BTN_DROIT_CLIC_HAUT:
				// Example: a right-button release with Shift held returns false, so
				// BoutonDroitClic is not called.
				if ( (me.getID() == MouseEvent.MOUSE_RELEASED) &&
				    !SwingUtilities.isLeftMouseButton(me) &&
				    !SwingUtilities.isMiddleMouseButton(me) &&
				    SwingUtilities.isRightMouseButton(me) &&
				    !me.isControlDown() && !me.isShiftDown())
				{
					return true;
				}
				return false;

			default:
				return super.occurMouseEventVisualObj(me, idEvt);
		}
	}

	/**
	 * From MouseMotionListener
	 */
	public void mouseMoved(MouseEvent e)
	{
		// m_VisualObjListener must be an iBoutonListener here, or the cast throws
		// ClassCastException.
		if (m_VisualObjListener != null)
		{
			// The base class decides whether this event matches id -8, the same id that
			// addVisualObjListener maps to the mouse motion listener.
			if (occurMouseEventVisualObj(e, (short) -8))
			{
				( (iBoutonListener) m_VisualObjListener).
				    MouvementSouris(m_VisualObjEvent);
			}
		}
	}

	/**
	 * From MouseListener
	 */
	public void mouseEntered(MouseEvent e)
	{
	}

	/**
	 * From MouseListener
	 */
	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * From MouseListener
	 */
	public void mousePressed(MouseEvent e)
	{
		if (m_VisualObjListener != null)
		{
			// The right-press id -4 is tested before the left-press id -1, so at most one of the
			// two callbacks runs per press.
			if (occurMouseEventVisualObj(e, (short) -4))
			{
				( (iBoutonListener) m_VisualObjListener).
				    BoutonDroitClicBas(m_VisualObjEvent);
			}
			else if (occurMouseEventVisualObj(e, (short) -1))
			{
				( (iBoutonListener) m_VisualObjListener).
				    BoutonGaucheClicBas(m_VisualObjEvent);
			}
		}
	}

	/**
	 * From MouseListener
	 */
	public void mouseReleased(MouseEvent e)
	{
		if (m_VisualObjListener != null)
		{
			if (occurMouseEventVisualObj(e, Bouton.EVT_BTN_BTN_DROIT_CLIC_HAUT))
			{
				// Source and coordinates are written into the shared event object only here; other
				// callbacks pass m_VisualObjEvent with whatever fields it already holds.
				m_VisualObjEvent.m_SourceObj = e.getComponent();
				m_VisualObjEvent.m_XPos = e.getX();
				m_VisualObjEvent.m_YPos = e.getY();
				( (iBoutonListener) m_VisualObjListener).
				    BoutonDroitClic(m_VisualObjEvent);
			}
		}
	}

	/**
	 * From MouseListener
	 */
	public void mouseClicked(MouseEvent e)
	{}

	/**
	 * From MouseMotionListener
	 */
	public void mouseDragged(MouseEvent e)
	{}

	/**
	 * From FocusListener
	 */
	public void focusGained(FocusEvent e)
	{
		// One focus listener serves both focus ids, so GainFocus and PerteFocus both fire once
		// either id is subscribed.
		if (m_VisualObjListener != null)
		{
			( (iBoutonListener) m_VisualObjListener).GainFocus(m_VisualObjEvent);
		}
	}

	/**
	 * From FocusListener
	 */
	public void focusLost(FocusEvent e)
	{
		if (m_VisualObjListener != null)
		{
			( (iBoutonListener) m_VisualObjListener).PerteFocus(m_VisualObjEvent);
		}
	}

	/**
	 * From ActionListener: button click and help request
	 */
	public void actionPerformed(ActionEvent e)
	{
		// BoutonSwing sets ACTION_CLIC_BTN as its action command, so ordinary clicks arrive here;
		// commands other than the two tested are ignored.
		if (e.getActionCommand().equals(Bouton.ACTION_CLIC_BTN))
		{
			if (m_VisualObjListener != null)
			{
				( (iBoutonListener) m_VisualObjListener).
				    BoutonGaucheClic(m_VisualObjEvent);
			}
			return;
		}
		// Help requests arrive with this command string and are passed to Aide.
		if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL"))
		{
			if (m_VisualObjListener != null)
			{
				( (iBoutonListener) m_VisualObjListener).Aide(m_VisualObjEvent);
			}
			return;
		}
	}

	/**
	 * From InfoBulleMgr.iVisualObjInfoBulleSupport
	 *
	 * @return JComponent
	 */
	public JComponent getJComponent()
	{
		// InfoBulleMgr works on the Swing button returned here, not on this wrapper.
		return m_ObjBtn;
	}

	/**
	 * From InfoBulleMgr.iVisualObjInfoBulleSupport
	 */
	public void InfoBulleApparition()
	{
		// Forwarded only when a listener is set; otherwise the tooltip showing goes unreported.
		if (m_VisualObjListener != null)
		{
			( (iBoutonListener) m_VisualObjListener).
			    InfobulleApparition(m_VisualObjEvent);
		}
	}

	/**
	 * From InfoBulleMgr.iVisualObjInfoBulleSupport
	 */
	public void InfoBulleDisparition()
	{
		if (m_VisualObjListener != null)
		{
			( (iBoutonListener) m_VisualObjListener).
			    InfobulleDisparition(m_VisualObjEvent);
		}
	}

	/**
	 * Adds the listener and registers the Swing listeners needed by the
	 * subscribed events (each listener registered at most once)
	 * @param aListener Listener to add
	 */
	public void addVisualObjListener(iBoutonListener aListener)
	{
		// Scans only the ids recorded so far, so an event added after this call gets no Swing
		// listener. Several ids share the mouse or focus listener, so flags keep each from being
		// added twice in one call; e.g. ids -4 and -1 both present add the mouse listener once.
		super.addVisualObjListener(aListener);

		boolean focusListenerAdded = false;
		boolean mouseListenerAdded = false;

		for (int i = 0; i < m_IndexTabIdEvt; i++)
		{
			switch (m_TabIdEvt[i])
			{
				case -8:
					m_ObjBtn.addMouseMotionListener(this);
					break;
				case -9:
					registerHelp(m_ObjBtn, this);
					break;
				case -7:
					// The action listener delivers both clicks and help commands to
					// actionPerformed.
					m_ObjBtn.addActionListener(this);
					break;
				case Bouton.EVT_BTN_BTN_GAIN_FOCUS:
				case Bouton.EVT_BTN_BTN_PERTE_FOCUS:
					if (!focusListenerAdded)
					{
						m_ObjBtn.addFocusListener(this);
						focusListenerAdded = true;
					}
					break;
				case -4:
				case Bouton.EVT_BTN_BTN_DROIT_CLIC_HAUT:
				case -1:
					if (!mouseListenerAdded)
					{
						m_ObjBtn.addMouseListener(this);
						mouseListenerAdded = true;
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * From iVisualObj, abstract method to remove specific events in visual objects
	 * @param listener Listener to remove
	 */
	public void removeVisualObjListener(iBoutonListener listener)
	{
		// Detaches the Swing listeners by the same id table; Swing ignores removal of a listener
		// that is not attached, so ids sharing a listener cause no error. It then leaves
		// InfoBulleMgr and lets the base class drop the listener last.
		for (int i = 0; i < m_IndexTabIdEvt; i++)
		{
			switch (m_TabIdEvt[i])
			{
				case -8:
					m_ObjBtn.removeMouseMotionListener(this);
					break;
				case -4:
				case Bouton.EVT_BTN_BTN_DROIT_CLIC_HAUT:
				case -1:
					m_ObjBtn.removeMouseListener(this);
					break;
				case -9:
					unRegisterHelp(m_ObjBtn);
					break;
				case Bouton.EVT_BTN_BTN_GAIN_FOCUS:
				case Bouton.EVT_BTN_BTN_PERTE_FOCUS:
					m_ObjBtn.removeFocusListener(this);
					break;
				case -7:
					m_ObjBtn.removeActionListener(this);
					break;
				default:
					break;
			}
		}

		// After unregistering, tooltip getters return false or 0 and tooltip setters return false.
		if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
		{
			InfoBulleMgr.sharedInstance().unregisterComponent(this);
		}

		super.removeVisualObjListener(listener);
	}

	/**
	 * From iVisualObj
	 *
	 * @return Component
	 */
	public Component getComponent()
	{
		return m_ObjBtn;
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @param value Value
	 * @return Success
	 */
	public boolean setProperty(short idProp, boolean value)
	{
		// Returns true when the id is handled here, false for tooltip ids while unregistered, and
		// defers unknown ids to the base class with the Swing button.
		switch (idProp)
		{
			case -39:
			case Bouton.ID_VISIBILITE:
				m_ObjBtn.setVisible(value);
				break;

			case -38:
			case Bouton.ID_ACTIVITE:
				m_ObjBtn.setEnabled(value);
				break;

			case -32:
			case Bouton.ID_BTN_INFO_BULLE_CENTREE:
				// Stored only while registered with InfoBulleMgr; the same guard repeats for each
				// tooltip flag below.
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_CentreInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case -30:
			case Bouton.ID_BTN_INFO_BULLE_SUPPRESSION_ESPERLUETTE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_SupprEsperInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case -29:
			case Bouton.ID_BTN_INFO_BULLE_ACTIVITE_PERMANENTE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_ActivitePermInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case -26:
			case Bouton.ID_BTN_INFO_BULLE_ACTIVITE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_ActiviteInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case -16:
				// Needs the button to be inside a root pane, as pv_FixerBoutonDefaut looks it up.
				pv_FixerBoutonDefaut(value);
				break;

			case Bouton.ID_ARRET_TAB:
				m_ArretTab = value;
				break;

			case Bouton.ID_DEBUT_GROUPE:
				m_DebutGroupe = value;
				break;

			case Bouton.ID_MULTILIGNE:
				// Only a real change rebuilds the text: switching on wraps the raw caption in HTML
				// with the current font, switching off strips its ampersands. The mnemonic is left
				// unchanged.
				if (value != m_Multiligne)
				{
					m_Multiligne = value;
					if (m_Multiligne)
					{
						String texteRes = VisualText.convertTextToHTML(
						    m_TexteBouton);
						texteRes = VisualText.setFontHTML(texteRes,
						    VisualFont.getCurrentFont(m_ObjBtn));
						m_ObjBtn.setText(texteRes);
					}
					else
					{
						m_ObjBtn.setText( VisualText.suppressAmpersand(
						    m_TexteBouton));
					}
				}
				break;

			default:
				return super.setProperty(m_ObjBtn, idProp, value);
		}
		return true;
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @param value Value
	 * @return Success
	 */
	public boolean setProperty(short idProp, short value)
	{
		// Both tooltip delays are stored as given with no range check, only while registered.
		switch (idProp)
		{
			case Bouton.ID_BTN_INFO_BULLE_DUREE_AVT_APPARITION:
			case -27:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_DureeAvtAppInfosBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case Bouton.ID_BTN_INFO_BULLE_DUREE_APPARITION:
			case -28:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_DureeAppInfosBulle = value;
				}
				else
				{
					return false;
				}
				break;

			default:
				return super.setProperty(m_ObjBtn, idProp, value);
		}
		return true;
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @param value Value
	 * @return Success
	 */
	public boolean setProperty(short idProp, int value)
	{
		// Colour, maximum width and margin values are stored as given, with no range check, only
		// while registered.
		switch (idProp)
		{
			case -25:
			case Bouton.ID_BTN_INFO_BULLE_COULEUR_FOND:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_CouleurFondInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case -31:
			case Bouton.ID_BTN_INFO_BULLE_LARGEUR_MAXIMALE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_LargMaxInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case -24:
			case Bouton.ID_BTN_INFO_BULLE_COULEUR_TEXTE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_CouleurTexteInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case Bouton.ID_BTN_INFO_BULLE_MARGE_BAS:
			case -34:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_MargeBasInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case Bouton.ID_BTN_INFO_BULLE_MARGE_DROITE:
			case -36:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_MargeDroiteInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case Bouton.ID_BTN_INFO_BULLE_MARGE_GAUCHE:
			case -35:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_MargeGaucheInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			case Bouton.ID_BTN_INFO_BULLE_MARGE_HAUT:
			case -33:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_MargeHautInfoBulle = value;
				}
				else
				{
					return false;
				}
				break;

			default:
				return super.setProperty(m_ObjBtn, idProp, value);
		}
		return true;
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @param value Value
	 * @return Success
	 */
	public boolean setProperty(short idProp, long value)
	{
		// Long properties are all handled by the base class.
		switch (idProp)
		{
			default:
				return super.setProperty(m_ObjBtn, idProp, value);
		}
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @param value Value
	 * @return Success
	 */
	public boolean setProperty(short idProp, double value)
	{
		// Double properties are all handled by the base class.
		switch (idProp)
		{
			default:
				return super.setProperty(m_ObjBtn, idProp, value);
		}
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @param value Value
	 * @return Success
	 */
	public boolean setProperty(short idProp, HaString value)
	{
		// value must be non-null, as each case calls toString on it.
		switch (idProp)
		{
			case -21:
				// Converted the same way as in the constructor before being applied.
				pv_FixerPolice(VisualFont.convertWinToJavaFont(value.toString()));
				break;

			case -8:
				m_TexteBouton = value.toString();
				// The icon is removed first so the new caption replaces a bitmap;
				// pv_FixerLibelleBouton then rebuilds HTML from null text if needed.
				m_ObjBtn.setIcon(null);
				pv_FixerLibelleBouton(m_TexteBouton);
				break;

			case -23:
			case Bouton.ID_BTN_INFO_BULLE_POLICE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_PoliceInfoBulle = value.toString();
				}
				else
				{
					return false;
				}
				break;

			case -22:
			case Bouton.ID_BTN_INFO_BULLE_TEXTE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					m_TexteInfoBulle = value.toString();
				}
				else
				{
					return false;
				}
				break;

			default:
				return super.setProperty(m_ObjBtn, idProp, value);
		}
		return true;
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @return boolean
	 */
	public boolean getPropertyBoolean(short idProp)
	{
		// While unregistered, tooltip flags read as false, so a stored false and an absent
		// registration look the same.
		switch (idProp)
		{
			case -39:
			case Bouton.ID_VISIBILITE:
				return m_ObjBtn.isVisible();

			case -38:
			case Bouton.ID_ACTIVITE:
				return m_ObjBtn.isEnabled();

			case -32:
			case Bouton.ID_BTN_INFO_BULLE_CENTREE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_CentreInfoBulle;
				}
				else
				{
					return false;
				}

			case -30:
			case Bouton.ID_BTN_INFO_BULLE_SUPPRESSION_ESPERLUETTE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_SupprEsperInfoBulle;
				}
				else
				{
					return false;
				}

			case -29:
			case Bouton.ID_BTN_INFO_BULLE_ACTIVITE_PERMANENTE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_ActivitePermInfoBulle;
				}
				else
				{
					return false;
				}
			case -26:
			case Bouton.ID_BTN_INFO_BULLE_ACTIVITE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_ActiviteInfoBulle;
				}
				else
				{
					return false;
				}

			case -7:
				return m_BoutonAide;

			case -16:
				// Reads the live root pane state, so it reflects a default button set from
				// elsewhere.
				return m_ObjBtn.isDefaultButton();

			case Bouton.ID_ARRET_TAB:
				return m_ArretTab;

			case Bouton.ID_DEBUT_GROUPE:
				return m_DebutGroupe;

			case Bouton.ID_MULTILIGNE:
				return m_Multiligne;

			default:
				return super.getPropertyBoolean(m_ObjBtn, idProp);
		}
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @return short
	 */
	public short getPropertyShort(short idProp)
	{
		// Both delays read as 0 while unregistered.
		switch (idProp)
		{
			case -28:
			case Bouton.ID_BTN_INFO_BULLE_DUREE_APPARITION:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_DureeAppInfosBulle;
				}
				else
				{
					return 0;
				}

			case -27:
			case Bouton.ID_BTN_INFO_BULLE_DUREE_AVT_APPARITION:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_DureeAvtAppInfosBulle;
				}
				else
				{
					return 0;
				}

			default:
				return super.getPropertyShort(m_ObjBtn, idProp);
		}
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @return int
	 */
	public int getPropertyInteger(short idProp)
	{
		// Unregistered reads return 0; e.g. the maximum width then reports 0 although its stored
		// initial value is -1.
		switch (idProp)
		{
			case -25:
			case Bouton.ID_BTN_INFO_BULLE_COULEUR_FOND:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_CouleurFondInfoBulle;
				}
				else
				{
					return 0;
				}

			case -31:
			case Bouton.ID_BTN_INFO_BULLE_LARGEUR_MAXIMALE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_LargMaxInfoBulle;
				}
				else
				{
					return 0;
				}

			case -24:
			case Bouton.ID_BTN_INFO_BULLE_COULEUR_TEXTE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_CouleurTexteInfoBulle;
				}
				else
				{
					return 0;
				}

			case -36:
			case Bouton.ID_BTN_INFO_BULLE_MARGE_DROITE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_MargeDroiteInfoBulle;
				}
				else
				{
					return 0;
				}

			case -35:
			case Bouton.ID_BTN_INFO_BULLE_MARGE_GAUCHE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_MargeGaucheInfoBulle;
				}
				else
				{
					return 0;
				}

			case -33:
			case Bouton.ID_BTN_INFO_BULLE_MARGE_HAUT:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_MargeHautInfoBulle;
				}
				else
				{
					return 0;
				}

			case -34:
			case Bouton.ID_BTN_INFO_BULLE_MARGE_BAS:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					return m_MargeBasInfoBulle;
				}
				else
				{
					return 0;
				}

			default:
				return super.getPropertyInteger(m_ObjBtn, idProp);
		}
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @return long
	 */
	public long getPropertyLong(short idProp)
	{
		switch (idProp)
		{
			default:
				return super.getPropertyLong(m_ObjBtn, idProp);
		}
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @return double
	 */
	public double getPropertyDouble(short idProp)
	{
		switch (idProp)
		{
			default:
				return super.getPropertyDouble(m_ObjBtn, idProp);
		}
	}

	/**
	 * From aVisualObj
	 *
	 * @param idProp Property identifier
	 * @param value Value
	 * @return Success
	 */
	public boolean getProperty(short idProp, HaString value)
	{
		// Writes into the caller's HaString, passing its getAdelLength() as the length argument;
		// returns false for tooltip ids while unregistered.
		switch (idProp)
		{
			case -5:
				return getName(value);

			case -23:
			case Bouton.ID_BTN_INFO_BULLE_POLICE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					value.set(m_PoliceInfoBulle, value.getAdelLength());
				}
				else
				{
					return false;
				}
				break;

			case -22:
			case Bouton.ID_BTN_INFO_BULLE_TEXTE:
				if (InfoBulleMgr.sharedInstance().isRegisterComponent(this))
				{
					value.set(m_TexteInfoBulle, value.getAdelLength());
				}
				else
				{
					return false;
				}
				break;

			case -8:
				// Returns the raw caption with its ampersand, not the HTML or stripped text shown
				// on the button.
				value.set(m_TexteBouton, value.getAdelLength());
				break;

			default:
				return super.getProperty(m_ObjBtn, idProp, value);
		}
		return true;
	}

	/**
	 * Add an specific event to visual object
	 * @param idEvt : Event identifier
	 */
	public void addVisualObjEvt(short idEvt)
	{
		// Button-specific ids are stored in the local table while room remains; all other ids go
		// to the base class. For the tooltip ids 16 and 17, addVisualObjListener attaches no Swing
		// listener; their callbacks come through InfoBulleApparition and InfoBulleDisparition.
		switch (idEvt)
		{
			case Bouton.EVT_BTN_BTN_DROIT_CLIC_HAUT:
			case Bouton.EVT_BTN_BTN_GAIN_FOCUS:
			case Bouton.EVT_BTN_BTN_PERTE_FOCUS:
			case Bouton.EVT_BTN_INFO_BULLE_APPARITION:
			case Bouton.EVT_BTN_INFO_BULLE_DISPARITION:
				// With 10 ids already stored, m_IndexTabIdEvt equals the length 10 and the new id
				// is ignored without error.
				if (m_IndexTabIdEvt < m_TabIdEvt.length)
				{
					m_TabIdEvt[m_IndexTabIdEvt] = idEvt;
					m_IndexTabIdEvt++;
				}
				break;

			default:
				super.addVisualObjEvt(idEvt);
				break;
		}
	}

	/**
	 * Hands out the cached parameter object for a known method name, or null.
	 */
	public iParameter getParamMethod(String methodName)
	{
		if (methodName.equals(Bouton.METHOD_NAME_METTRE_FOCUS))
		{
			return getParamMETTRE_FOCUS();
		}
		if (methodName.equals(Bouton.METHOD_NAME_CHARGER_BITMAP))
		{
			return getParamCHARGER_BITMAP();
		}
		return null;
	}

	/**
	 * Returns false for an unknown name and does nothing else.
	 */
	public boolean callMethod(String methodName, iParameter param)
	{
		if (methodName.equals(Bouton.METHOD_NAME_METTRE_FOCUS))
		{
			METTRE_FOCUS(param);
		}
		else if (methodName.equals(Bouton.METHOD_NAME_CHARGER_BITMAP))
		{
			CHARGER_BITMAP(param);
		}
		else
		{
			return false;
		}
		return true;
	}

	public void setFocusOnComponent()
	{
		m_ObjBtn.requestFocus();
	}

	public iParameter getParamMETTRE_FOCUS()
	{
		if (m_pMettreFocus == null)
		{
			m_pMettreFocus = new ParamMettreFocus();
		}
		return m_pMettreFocus;
	}

	public iParameter getParamCHARGER_BITMAP()
	{
		if (m_pChargerBitmap == null)
		{
			m_pChargerBitmap = new ParamChargerBitmap();
		}
		return m_pChargerBitmap;
	}

	/**
	 * The parameter is not read; this only requests focus for the Swing button.
	 */
	public void METTRE_FOCUS(iParameter param)
	{
		m_ObjBtn.requestFocus();
	}

	/**
	 * Reads the file name from position 1, which must hold an HaString. If loading returns null
	 * the button keeps its current look; on success the text is cleared and the image shown, while
	 * m_TexteBouton keeps its value.
	 */
	public void CHARGER_BITMAP(iParameter param)
	{
		String nomFichier = ( (HaString) (param.getObjectParam(1))).toString();
		Icon img = VisualDIB.loadImageFile(nomFichier);

		if (img != null)
		{
			m_ObjBtn.setText(null);
			m_ObjBtn.setIcon(img);
		}
	}

	/**
	 * The Swing button behind the wrapper; it reads the wrapper's tab-stop and group flags and
	 * routes tooltip creation and placement to InfoBulleMgr.
	 */
	private final static class BoutonSwing extends JButton
	    implements VOGroupSupport.iVOGroupSupport , iCompSwingVA
	{
		private final Bouton bouton;

		BoutonSwing(Bouton bouton)
		{
			// Starts with empty HTML text, which pv_FixerLibelleBouton and pv_FixerPolice later
			// fill in.
			super(VisualText.convertTextToHTML(""));

			this.bouton = bouton;
			setMargin(new Insets(2, 2, 2, 2));
			setHorizontalAlignment(CENTER);
			// Matches the command tested in Bouton.actionPerformed, so clicks reach
			// BoutonGaucheClic.
			setActionCommand(ACTION_CLIC_BTN);
		}

		/**
		 * Traversable whenever VisualFocusMgr reports an arrow-key state; otherwise m_ArretTab
		 * decides, so false drops the button from tab traversal.
		 */
		public boolean isFocusTraversable()
		{
			return ( (VisualFocusMgr.getArrowDownRightKey()) ||
			        (VisualFocusMgr.getArrowUpLeftKey())) ||
			    bouton.m_ArretTab;
		}

		public iVisualObj getVisualObj()
		{
			return bouton;
		}

		public void setFocusOnCheckValue()
		{}

		public boolean getGroupProperty()
		{
			return bouton.m_DebutGroupe;
		}

		/**
		 * Tooltip creation and its position below both go through the shared InfoBulleMgr.
		 */
		public JToolTip createToolTip()
		{
			return InfoBulleMgr.sharedInstance().createToolTip(this);
		}

		public Point getToolTipLocation(MouseEvent event)
		{
			return InfoBulleMgr.sharedInstance().getToolTipLocation(this);
		}
	}

	/**
	 * Parameters for MettreFocus
	 */
	private class ParamMettreFocus
	    extends ParamVisualObj
	{
	}

	/**
	 * Parameters for CHARGER_BITMAP
	 */
	private class ParamChargerBitmap
	    extends ParamVisualObj
	{
		/**
		 * Holds the file name read by CHARGER_BITMAP.
		 */
		HaString m_NomFichier;

		/**
		 * Keeps the value only when its class is exactly HaString; other values and the position
		 * are ignored, and a null value throws NullPointerException.
		 */
		public void setObjectParam(Object value, int posParam)
		{
			if (value.getClass().equals(HaString.class))
			{
				m_NomFichier = (HaString) value;
			}
		}

		/**
		 * Returns the same field for any position, so the read of position 1 in CHARGER_BITMAP
		 * receives it.
		 */
		public Object getObjectParam(int posParam)
		{
			return m_NomFichier;
		}
	}

}
