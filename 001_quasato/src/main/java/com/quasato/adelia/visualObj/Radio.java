/*
 * Wraps a Swing panel holding a group of radio buttons so that a runtime can drive it through
 * numeric property ids, event ids and named methods. The constructor reads the initial properties
 * from a Vector of Property1 and builds a titled panel with a custom grid layout. It then creates
 * the buttons from ¤-separated texts and reference values, each button carrying a typed value.
 * Setting the value property -6 selects the button whose value equals the one given, and reading
 * -6 returns the selected button's value. Listeners are attached to the buttons only once matching
 * events are registered, and componentAdded keeps buttons created later in the same state. The
 * flags m_DeclencherGainFocus, m_DeclencherPerteFocus and m_DeclencherChangementValeur are shared
 * by the inner button classes and the listener methods; each one suppresses a single notification
 * after a programmatic focus move or selection.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.adelia.visualObj.tools.VisualVariant;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * This instance is the listener for every source it wires: the panel, each button and its own
 * property change support all call back here, and the calls are forwarded to the iRadioListener
 * given to addVisualObjListener.
 */
public final class Radio 
  extends aVisualObj
  implements iVisualObjSpin,
             MouseMotionListener, 
             FocusListener, 
             PropertyChangeListener, 
             ContainerListener,
             ItemListener,
             ActionListener,
             MouseListener
{
  //--- CONSTANTES ----------------------------------------

   // Identifiants des propriétés
  private static final short ID_VISIBILITE = 1;
  /**
   * Positive ids are specific to this control. The switch statements also use negative common ids,
   * with -39/ID_VISIBILITE, -38/ID_ACTIVITE and -21/ID_POLICE as aliases. In the constructor, ids
   * from VAL_MAX_ID_PROP upward carry pieces of the button texts and values.
   */
  private static final short ID_ARRET_TAB = 2;
  private static final short ID_DEBUT_GROUPE = 3;
  private static final short ID_ACTIVITE = 4;
  private static final short ID_POLICE = 5;
  private static final short ID_COULEUR_TEXTE = 6;
  private static final short ID_COULEUR_FOND = 7;
  /**
   * At run time a new count is applied by setProperty(short, short), which adds or removes buttons
   * at the end and refuses any count outside 1 to NB_MAX_RADIO.
   */
  private static final short ID_NB_BOUTONS = 8;
  private static final short ID_NB_BOUTONS_PAR_LIGNE = 9;
  private static final short ID_MARGE_HAUT = 10;
  private static final short ID_MARGE_GAUCHE = 11;
  private static final short ID_ECART_HORIZONTAL = 12;
  private static final short ID_ECART_VERTICAL = 13;
  /**
   * Read back as one string with a ¤ after every button text, in the format the constructor
   * parses, so a read value can be written back unchanged.
   */
  private static final short ID_TEXTE_BOUTONS = 14;
  /**
   * Holds one reference value per button, each followed by ¤; pv_ExtractValue turns each entry
   * into a typed value according to the Adelia type of the control.
   */
  private static final short ID_VAL_REF = 15;
  /**
   * 1-based position of the button selected at creation; a value outside 1..number of buttons
   * leaves every button unselected.
   */
  private static final short ID_INDEX_INIT = 16;
  
  // Evènements des contrôles radio
    // Evènement localisé à un ou plusieurs composant(s)
  private static final short EVT_RDB_BTN_DROIT_CLIC_HAUT = 8;
    // Evènements globaux au groupe
  private static final short EVT_RDB_GAIN_FOCUS = 14;
  /**
   * Events 14 to 16 concern the whole group; addVisualObjEvt records them in m_TabIdEvt, and
   * addVisualObjListener turns the recorded ids into listeners, so they must be added before the
   * listener.
   */
  private static final short EVT_RDB_PERTE_FOCUS = 15;
  private static final short EVT_RDB_CHANGEMENT_VALEUR = 16;
    
  // Valeurs initiales des propriétés du contrôle Radio
  private static final int VAL_INI_ABSCISSE = 0;
  /**
   * Default bounds in pixels, used by reshape unless properties -1 to -4 supply others.
   */
  private static final int VAL_INI_ORDONNEE = 0;
  private static final int VAL_INI_LARGEUR = 72;
  private static final int VAL_INI_HAUTEUR = 65;
  private static final String VAL_INI_POLICE = "MS Sans Serif";	
  private static final int VAL_INI_TAILLE = 8;
  private static final short VAL_INI_STYLE_POLICE = 0x0001;		// java.awt.Font.BOLD
  /**
   * Default type triple; the constructor turns it into a type string so that a -9 property can
   * replace it as a whole, and then parses that string back into the three fields.
   */
  private static final short VAL_INI_TYPE_ADELIA = 2;
  private static final short VAL_INI_LONGUEUR_TYPE = 15;
  private static final short VAL_INI_NB_DEC_TYPE = -1;
  private static final boolean VAL_INI_VISIBILITE = true;
  private static final boolean VAL_INI_ACTIVITE = true;
  private static final boolean VAL_INI_ARRET_TAB = true;
  private static final boolean VAL_INI_DEBUT_GROUPE = false;
  /**
   * Both colours use the same sentinel value. When a stored colour equals it, pv_FixerCouleurFond
   * and pv_FixerCouleurTexte take the look-and-feel Label colours instead of converting the value.
   */
  private static final int VAL_INI_COULEUR_TEXTE = 251658240;
  private static final int VAL_INI_COULEUR_FOND = 251658240;
  private static final String VAL_INI_VALEUR = "";
  /**
   * Two bare separators: with the default two buttons, each reference value is empty and
   * pv_ExtractValue receives an empty text.
   */
  private static final String VAL_INI_VAL_REF = "\u00a4\u00a4";
  /**
   * Each text is followed by its separator, as pv_CreateInitialRadioButton expects: the tokens
   * "Radio", "¤", "Radio", "¤" give two buttons labelled Radio.
   */
  private static final String VAL_INI_TEXTE_BOUTONS = "Radio\u00a4Radio\u00a4";
  private static final short VAL_INI_NB_BOUTONS = 2;
  private static final short VAL_INI_NB_BOUTONS_PAR_LIGNE = 1;
  private static final short VAL_INI_MARGE_HAUT = 20;
  private static final short VAL_INI_MARGE_GAUCHE = 10;
  private static final short VAL_INI_ECART_HORIZONTAL = 10;
  private static final short VAL_INI_ECART_VERTICAL = 10;
  private static final int VAL_INI_INDEX_INIT = 1;
  /**
   * Filled once by the static block from the resource bundle; a missing key throws
   * MissingResourceException while the class is being initialized.
   */
  private static final String VAL_INI_TEXTE;
  private static final String VAL_INI_TEXTE_RADIO;
  
  /**
   * Capacity of the event id table; addVisualObjEvt stops storing group events once this many are
   * recorded.
   */
  private static final int MAX_SIZE_TAB_ID_EVT = 7;  // Taille maximale tableau des IDs associés aux évènements
  /**
   * Property name under which value changes are fired and under which this object listens to
   * itself for the -6 tracking event.
   */
  private static final String PROP_VALEUR = "ID_VALEUR";
  /**
   * Separates the entries of the button texts and of the reference values, both in parsing and in
   * formatting.
   */
  private static final String SEPARATEUR_CHAINE = "\u00a4";
  
  /**
   * In the constructor, ids at or above this bound append to the texts (even id) or to the values
   * (odd id). The pieces join whatever ID_TEXTE_BOUTONS or ID_VAL_REF set earlier in the Vector,
   * and a later ID_TEXTE_BOUTONS or ID_VAL_REF clears them, so the order of the Vector matters.
   */
  private static final short  VAL_MAX_ID_PROP = 100;
  /**
   * Checked only when the count changes at run time; the constructor creates as many buttons as
   * ID_NB_BOUTONS asks for.
   */
  private static final short NB_MAX_RADIO = (short) 50;
  
  // Traduction des codes retours en entiers
  private static final int ERR_OK = 0;
  /**
   * Result codes written to parameter position 3 by FIXER_TEXTE_BOUTON and FIXER_VALEUR_BOUTON.
   */
  private static final int ERR_TYPE_INVALIDE = -1;
  private static final int ERR_NUMERO_INVALIDE = -2;
  private static final int ERR_ANOMALIE_EXEC = -3;
		
  // Liste des méthodes exécutables
  private static final String METHOD_NAME_METTRE_FOCUS = "METTRE_FOCUS";
  /**
   * Compared with equals in getParamMethod and callMethod, so the match is exact and
   * case-sensitive.
   */
  private static final String METHOD_NAME_CHANGER_TEXTE_RB = "CHANGER_TEXTE_RB";
  private static final String METHOD_NAME_FIXER_TEXTE_BOUTON = "FIXER_TEXTE_BOUTON";
  
    static {
          // The bundle is resolved with the default locale once per class load, so later locale
          // changes do not affect the default texts.
          ResourceBundle rc = ResourceBundle.getBundle("com.quasato.adelia.visualObj.visualObjBundle", Locale.getDefault());

          VAL_INI_TEXTE    = rc.getString("LBR_VAL_INI_TEXTE");
          VAL_INI_TEXTE_RADIO = rc.getString("LBR_VAL_INI_TEXTE_RADIO");
      }
  
//--- VARIABLES MEMBRES ---------------------------------
	
  // Déclarations des propriétés
  private boolean m_ArretTab = VAL_INI_ARRET_TAB;
  /**
   * Read by group focus support through RadioSwing.getGroupProperty.
   */
  private boolean m_DebutGroupe = VAL_INI_DEBUT_GROUPE;
  /**
   * Once set, the item listener is on every existing button and componentAdded attaches it to
   * buttons added later.
   */
  private boolean m_ExistChgtValeurTraitant = false; // true si au moins un traitant de l'évènement ChangementValeur créé
  private boolean m_ExistFocusTraitant = false;   // true si au moins un traitant d'un évènement Focus créé
  /**
   * These three flags are one-shot suppressors. Code that moves focus or selects a button clears
   * the flag first, and the matching handler then skips its notification and sets the flag back to
   * true.
   */
  private boolean m_DeclencherGainFocus = true;   // Indicateur précisant si autorisé à déclencher l'évènement
  private boolean m_DeclencherPerteFocus = true;   // Indicateur précisant si autorisé à déclencher l'évènement
  private boolean m_DeclencherChangementValeur = true;   // Indicateur précisant si autorisé à déclencher l'évènement
  /**
   * Colours are kept as the raw values received, so getPropertyInteger returns them unconverted.
   */
  private int m_CouleurTexte = VAL_INI_COULEUR_TEXTE;
  private int m_CouleurFond = VAL_INI_COULEUR_FOND;
  
  /**
   * The field initializer runs before the constructor body, so the RadioSwing constructor has
   * already registered this instance as container listener, and componentAdded runs even for the
   * initial buttons.
   */
  private RadioSwing m_ObjLbr = new RadioSwing(); // Référence à l'objet Swing encapsulé
  /**
   * The type triple fixes the class of m_VisualValue and of every button value, as the casts show:
   * 5 uses VisualShort; 0, 1 and 6 use VisualInteger; 8 uses VisualLong; 2 uses HaString. Types 3
   * and 4 use VisualInteger when there are no decimals and the length is below 10, VisualLong for
   * longer lengths and VisualDouble when there are decimals.
   */
  private short m_TypeAdelia;					  // Type Adelia
  private int m_TypeAdeliaLg;					  // Longueur du type
  private short m_TypeAdeliaNbDec;					  // Nb décimale du type
  /**
   * Scratch holder reused by the value setters and itemStateChanged. Numeric setters write the
   * requested value into it before searching for a button. When no button matches and property
   * change support is on, it is refilled from the selected button before firing.
   */
  private Object m_VisualValue;
  
  // Descripteurs des méthodes supportées
  private ParamMettreFocus m_pMettreFocus;
  private ParamChangerTexteRB m_pChangerTexteRB;
  private ParamFixerTexteBouton m_pFixerTexteBouton;
  private ParamFixerValeurBouton m_pFixerValeurBouton;
  
  
  //--- CONSTRUCTEURS -------------------------------------
	
  protected Radio()
  {
    // Leaves the type fields at zero, creates no button and no value holder; the panel still
    // exists through the field initializer but is not placed in any parent.
    super(MAX_SIZE_TAB_ID_EVT);
  }

  /**
   * Collects the defaults and the Property1 overrides into locals. It then fixes the type,
   * configures the layout, creates the buttons, applies font, colours, bounds, visibility and
   * activity, builds the value holder, and finally adds the panel to Parent.
   */
  public Radio(Container Parent, int IdObjet, Vector TabProp)
  {
    super(MAX_SIZE_TAB_ID_EVT, IdObjet);
		
    // Variables pour init centralisée
    String  police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE, VAL_INI_TAILLE, VAL_INI_STYLE_POLICE);
    String  typeValeur = VisualAdeliaType.convertAdeliaTypeToString(VAL_INI_TYPE_ADELIA, VAL_INI_LONGUEUR_TYPE, VAL_INI_NB_DEC_TYPE);
    // StringBuffers are used because ids from VAL_MAX_ID_PROP upward append pieces, while
    // ID_TEXTE_BOUTONS and ID_VAL_REF replace the whole content.
    StringBuffer  texteBoutons = new StringBuffer(VAL_INI_TEXTE_BOUTONS);
    StringBuffer  valRef = new StringBuffer(VAL_INI_VAL_REF);
    
    int  abscisse = VAL_INI_ABSCISSE;
    int  ordonnee = VAL_INI_ORDONNEE;
    int  largeur  = VAL_INI_LARGEUR;
    int  hauteur  = VAL_INI_HAUTEUR;
    boolean visibilite = VAL_INI_VISIBILITE;
    boolean activite = VAL_INI_ACTIVITE;
    String texteTitre = VAL_INI_TEXTE;
    short  margeGauche = VAL_INI_MARGE_GAUCHE;
    short  margeHaut = VAL_INI_MARGE_HAUT;
    short  nbBoutons = VAL_INI_NB_BOUTONS;
    short  nbBoutonsLigne = VAL_INI_NB_BOUTONS_PAR_LIGNE;
    short  ecartHorz = VAL_INI_ECART_HORIZONTAL;
    short  ecartVert = VAL_INI_ECART_VERTICAL;
    int indexInit    = VAL_INI_INDEX_INIT; 

    // Propriétés initiales facultatives
    Property1 Prop1;
    // Entries are applied in Vector order, so a later entry with the same id overrides an earlier
    // one.
    for (Enumeration enumeration = TabProp.elements(); enumeration.hasMoreElements(); ) {

      Prop1 = (Property1)enumeration.nextElement();
      switch(Prop1.m_IdProp)
      {
        // Ids -1 to -4 are position and size; the long payload is narrowed to int.
        case -1 :
          abscisse = (int)Prop1.m_Long;
          break;
        case -2 :
          ordonnee = (int)Prop1.m_Long;
          break;
        case -3 :
          largeur = (int)Prop1.m_Long;
          break;
        case -4 :
          hauteur = (int)Prop1.m_Long;
          break;
        // Text-valued ids cast m_Object to HaString; any other payload class makes the cast throw
        // ClassCastException.
        case -21 :
        case ID_POLICE :
          police  = ((HaString)Prop1.m_Object).toString();
          break;
        case -9 :
          typeValeur = ((HaString)Prop1.m_Object).toString();
          break;
        case -39 :
        case ID_VISIBILITE :
          visibilite = Prop1.m_Boolean;
          break;
        case -38 :
        case ID_ACTIVITE :
          activite = Prop1.m_Boolean;
          break;
        case ID_ARRET_TAB :
          m_ArretTab = Prop1.m_Boolean;
          break;
        case ID_DEBUT_GROUPE :
          m_DebutGroupe = Prop1.m_Boolean;
          break;
        case ID_COULEUR_TEXTE :
          m_CouleurTexte = (int)Prop1.m_Long;
          break;
        case ID_COULEUR_FOND :
          m_CouleurFond = (int)Prop1.m_Long;
          break;
        case -5 :
          // The name is stored through the base class rather than in a local.
          setName((HaString)Prop1.m_Object);
          break;
        case -8 :
          texteTitre = ((HaString)Prop1.m_Object).toString();
          break;
        case ID_MARGE_GAUCHE :
          margeGauche = (short) Prop1.m_Long;
          break;
        case ID_MARGE_HAUT :
          margeHaut = (short) Prop1.m_Long;
          break;
        case ID_NB_BOUTONS :
          nbBoutons = (short) Prop1.m_Long;
          break;
        case ID_NB_BOUTONS_PAR_LIGNE :
          nbBoutonsLigne = (short) Prop1.m_Long;
          break;
        case ID_ECART_HORIZONTAL :
          ecartHorz = (short) Prop1.m_Long;
          break;
        case ID_ECART_VERTICAL :
          ecartVert = (short) Prop1.m_Long;
          break;
        // Replaces the whole text list, including any pieces appended earlier by ids from
        // VAL_MAX_ID_PROP upward.
        case ID_TEXTE_BOUTONS :
          texteBoutons.delete(0,texteBoutons.length());
          texteBoutons.append(((HaString)Prop1.m_Object).toString());
          break;
        case ID_VAL_REF :
          valRef.delete(0,valRef.length());
          valRef.append(((HaString)Prop1.m_Object).toString());
          break;
        case ID_INDEX_INIT :
          indexInit = (int) Prop1.m_Long;
          break;
        default :
          // Ids below VAL_MAX_ID_PROP that are not listed above are ignored.
          if   ( (Prop1.m_IdProp >= VAL_MAX_ID_PROP) )
          {
            // Example: id 100 with "Oui¤" and id 102 with "Non¤" give the texts "Oui¤Non¤" after
            // the default list; ids 101 and 103 would extend the values the same way.
            if( (Prop1.m_IdProp % 2) == 0) { // Id pair = texte bouton
              texteBoutons.append(((HaString)Prop1.m_Object).toString());
            } else {
              valRef.append(((HaString)Prop1.m_Object).toString());
            }
          }
          break;
      }
    } // Fin de la boucle sur la collection des propriétés initiales
		
    // Convertir la police
    police = VisualFont.convertWinToJavaFont(police);
		
    // Extraire le type
    m_TypeAdelia = VisualAdeliaType.getAdeliaType(typeValeur);
    m_TypeAdeliaLg = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
    m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);

    // Positionner les paramètres et initialiser l'objet encapsulé
    m_ObjLbr.m_Border.setTitle(texteTitre);
    ((RadioLayout)m_ObjLbr.getLayout()).setMargeGauche(margeGauche);
    ((RadioLayout)m_ObjLbr.getLayout()).setMargeHaut(margeHaut);
    ((RadioLayout)m_ObjLbr.getLayout()).setEcartHorz(ecartHorz);
    ((RadioLayout)m_ObjLbr.getLayout()).setEcartVert(ecartVert);
    ((RadioLayout)m_ObjLbr.getLayout()).setNbBoutonsLigne(nbBoutonsLigne);
    
    // Buttons are created before font and colours are applied; the RadioSwing overrides of
    // setBackground and setForeground then pass the colours on to every button.
    pv_CreateInitialRadioButton(nbBoutons, texteBoutons, valRef, indexInit);

    // Font is set after the buttons exist, so RadioSwing.setFont reaches the new buttons and the
    // border title.
    VisualFont.setCurrentFont(m_ObjLbr, police);
    pv_FixerCouleurFond();
    pv_FixerCouleurTexte();
    // Bounds come from ids -1 to -4 or from the defaults 0, 0, 72, 65.
    m_ObjLbr.reshape(abscisse, ordonnee, largeur, hauteur);
    m_ObjLbr.setVisible(visibilite);
    // RadioSwing.setEnabled also enables or disables every button.
    m_ObjLbr.setEnabled(activite);
		
    // Construire la valeur Visual
    m_VisualValue = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
    // Ajouter l'objet encapsulé au parent
    Parent.add(m_ObjLbr);		
  }
	
  /**
   * Uses the Label background of the look and feel while the stored value is still the sentinel;
   * otherwise converts the stored value.
   */
  private void pv_FixerCouleurFond()
  {
    if(m_CouleurFond == VAL_INI_COULEUR_FOND)
    {
      m_ObjLbr.setBackground(UIManager.getColor("Label.background"));
    } else {
      m_ObjLbr.setBackground(VisualColor.convertVisualColorToColor(m_CouleurFond));
    }
  }
	
  /**
   * Applies the text colour to both the buttons and the border title, so the title always matches
   * the labels.
   */
  private void pv_FixerCouleurTexte()
  {
    if(m_CouleurTexte == VAL_INI_COULEUR_TEXTE)
    {
      m_ObjLbr.setForeground(UIManager.getColor("Label.foreground"));
      // The same look-and-feel colour is given to the title, because the border does not take it
      // from the panel.
      m_ObjLbr.m_Border.setTitleColor(UIManager.getColor("Label.foreground"));
    } else {
      m_ObjLbr.setForeground(VisualColor.convertVisualColorToColor(m_CouleurTexte));
      m_ObjLbr.m_Border.setTitleColor(VisualColor.convertVisualColorToColor(m_CouleurTexte));
    }
  }
	
  /**
   * Both tokenizers return separators as tokens, so an entry is either a text followed by ¤ or a
   * bare ¤ meaning empty. Example with 3 buttons and texts "A¤¤C¤": button 1 gets "A" and its ¤ is
   * consumed, button 2 reads a bare ¤ and gets "", button 3 gets "C". Once tokens run out, a
   * button gets the default text and a value built from an empty string.
   */
  private void pv_CreateInitialRadioButton(short NbBoutons, StringBuffer TexteBoutons, StringBuffer ValRef, int IndexInit)
  {
    String  texteBouton;
    String  valRefBouton;
    Object  radioVal;
    RadioButtonSwing radio;
    // With delimiters returned, two adjacent separators yield a separator token instead of being
    // merged, which is how empty entries are detected.
    StringTokenizer stTexte = new StringTokenizer(TexteBoutons.toString(), SEPARATEUR_CHAINE, true);
    StringTokenizer stValue = new StringTokenizer(ValRef.toString(), SEPARATEUR_CHAINE, true);
    
    for (int index = 1; index <= NbBoutons; index++)
    {
      if(stTexte.hasMoreTokens())
      {
        texteBouton = stTexte.nextToken();
        if(texteBouton.equals(SEPARATEUR_CHAINE)) {
          texteBouton ="";
        } else stTexte.nextToken();
      } else {
        texteBouton =VAL_INI_TEXTE_RADIO;
      }
      // The 1-based index becomes m_Order, which the arrow-key actions and grabFocus use to find
      // the next, the previous, the first and the last button.
      radio = new RadioButtonSwing(texteBouton, index);
			
      if(stValue.hasMoreTokens())
      {
        valRefBouton = stValue.nextToken();
        if(valRefBouton.equals(SEPARATEUR_CHAINE)) {
          radioVal = pv_ExtractValue(VAL_INI_VALEUR);
        } else {
          radioVal = pv_ExtractValue(valRefBouton);
          stValue.nextToken();
        }
      } else {
        radioVal = pv_ExtractValue(VAL_INI_VALEUR);
      }

      radio.m_VisualValue = radioVal;
      // Only the button whose 1-based index equals IndexInit starts selected.
      if(index == IndexInit)
        radio.setSelected(true);
      // Joining the ButtonGroup makes selection exclusive; adding the button to the panel shows
      // it, places it through RadioLayout and triggers componentAdded.
      m_ObjLbr.m_BtnGroup.add(radio);
      m_ObjLbr.add(radio);
    }
  }
  
  /**
   * Appends buttons after the existing ones, continuing the order numbers. Example: with 2
   * buttons, adding 3 creates orders 3, 4 and 5, each with the default text and the initial value
   * of the current type.
   */
  private void pv_AddRadioButton(short NbBoutons)
  {
    RadioButtonSwing radio;
    // Every child of the panel is a RadioButtonSwing, so the component count equals the button
    // count.
    int count = m_ObjLbr.getComponentCount();
    
    while(NbBoutons > 0)
    {
      radio = new RadioButtonSwing(VAL_INI_TEXTE_RADIO, ++count);
      radio.m_VisualValue = VisualAdeliaType.createInitialVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
      m_ObjLbr.m_BtnGroup.add(radio);
      m_ObjLbr.add(radio);
      NbBoutons--;
    }
  }
  
  /**
   * Removes buttons from the end. Example: going from 5 to 2 removes components 4, 3 and 2, so the
   * remaining buttons keep orders 1 and 2.
   */
  private void pv_SupprRadioButton(short NbBoutons)
  {
    RadioButtonSwing radio;
    int count = m_ObjLbr.getComponentCount();

    while(NbBoutons > 0)
    {
      radio = (RadioButtonSwing)m_ObjLbr.getComponent(count - 1);
      // The button also leaves the ButtonGroup; if it was the selected one, no button stays
      // selected. Removing it from the panel triggers componentRemoved, which detaches this
      // listener.
      m_ObjLbr.m_BtnGroup.remove(radio);
      m_ObjLbr.remove(radio);
      count--;
      NbBoutons--;
    }
    // Removing children does not repaint the area they occupied, so the panel is repainted
    // explicitly.
    m_ObjLbr.repaint();
  }
  
  /**
   * Returns the control code passed to VisualEditMgr.extractVisualValue: 3 for types 3 and 4
   * without decimals and for types 5 and 6, 4 for types 3 and 4 with decimals, and 0 for any other
   * type.
   */
  private short pv_CalcCtrlSaisie(short AdeliaType, short AdeliaTypeNbDec)
  {
    // -- Calculer code contrôle en fonction
    switch(AdeliaType)
    {
    case 3 :
    case 4 :
      if(AdeliaTypeNbDec == 0) {
        return 3;
      } else {
        return 4;
      }
    case 5 :
    case 6 :
      return 3;
    }
    return 0;
  }
  
  /**
   * Turns one reference text into a value of the control's current type; types without a case give
   * null.
   */
  private Object pv_ExtractValue(String Value)
  {
    Object val;

    // -- Convertir la valeur en fonction
    switch(m_TypeAdelia)
    {
    case 0 :
      return new VisualInteger(VisualEditMgr.extractDateNumber(Value));
    case 1 :
      return new VisualInteger(VisualEditMgr.extractTimeNumber(Value));
    case 2 :
      // The string's Adelia length is the text length itself, so the reference value is not padded
      // to the type length.
      return new HaString(Value, Value.length());
    case 3 :
    case 4 :
      // A holder of the exact numeric class is created first and then filled in place by
      // VisualEditMgr from the text.
      val = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
      VisualEditMgr.extractVisualValue(m_ObjLbr, val, Value, false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, pv_CalcCtrlSaisie(m_TypeAdelia, m_TypeAdeliaNbDec));
      return val;
    // The text must be a plain number or empty for types 5 and 6. An empty text gives the initial
    // value. Short.parseShort and Integer.parseInt throw NumberFormatException otherwise.
    case 5 : return (Value.length() == 0) ? VisualAdeliaType.createInitialVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec) : new VisualShort(Short.parseShort(Value));
    case 6 : return (Value.length() == 0) ? VisualAdeliaType.createInitialVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec) : new VisualInteger(Integer.parseInt(Value));
    case 8 :
      return new VisualLong(VisualEditMgr.extractTimeStampNumber(Value));
    default :
     return null;
    }
  }
	
  /**
   * Returns the first button, in panel order, whose value equals Val according to Val.equals, so
   * when two buttons share a value the earlier one is chosen. Returns null when none matches.
   */
  private JRadioButton pv_FindRadioButton(Object Val)
  {
    RadioButtonSwing comp;
    int count = m_ObjLbr.getComponentCount();
    
    for(int index = 0; index < count; index++) 
    {
      comp = (RadioButtonSwing)m_ObjLbr.getComponent(index);
      // Equality is asked of Val, so Val's class decides the comparison and must be the same class
      // as the button values.
      if(Val.equals(comp.m_VisualValue))
      {
        return comp;
      }
    }
    return null;
  }
  
  /**
   * Adds this focus listener to each existing button; callers check m_ExistFocusTraitant first, so
   * no button is registered twice, and componentAdded covers buttons created later.
   */
  private void pv_FixerFocusListener()
  {
    RadioButtonSwing comp;
    int count = m_ObjLbr.getComponentCount();
    
    while(count > 0)
    {
      comp = (RadioButtonSwing)m_ObjLbr.getComponent(count - 1);
      comp.addFocusListener(this);
      count--;
    }
  }
	
  /**
   * Same pattern for the item listener, guarded by m_ExistChgtValeurTraitant.
   */
  private void pv_FixerItemListener()
  {
    RadioButtonSwing comp;
    int count = m_ObjLbr.getComponentCount();
    
    while(count > 0)
    {
      comp = (RadioButtonSwing)m_ObjLbr.getComponent(count - 1);
      comp.addItemListener(this);
      count--;
    }
  }
  
  /**
   * Scans from the last button to the first and returns the first selected one found; the
   * ButtonGroup allows at most one. Returns null when nothing is selected, for instance after an
   * out-of-range ID_INDEX_INIT or after the selected button was removed.
   */
  private Component pv_GetSelectedComponent()
  {
    JRadioButton radio;
    int count = m_ObjLbr.getComponentCount();
    
    while(count > 0)
    {
      radio = (JRadioButton)m_ObjLbr.getComponent(count - 1);
      if(radio.isSelected())
      {
        return radio;
      }
      count--;
    }
    return null;
  }
	
  /**
   * Gives null when no button is selected; the -6 getters dereference the result, so reading the
   * value needs a selected button.
   */
  private Object pv_GetSelectedValue()
  {
    RadioButtonSwing comp = (RadioButtonSwing)pv_GetSelectedComponent();
    return (comp != null) ? comp.m_VisualValue : null;
  }
	
  /**
   * Builds one text per button followed by ¤. An empty label gives a bare ¤, which the constructor
   * reads back as an empty text.
   */
  private String pv_GetTexteBoutons()
  {
    int count;
    int index;
    JRadioButton comp;
    StringBuffer sb = new StringBuffer(50);

    count = m_ObjLbr.getComponentCount();
    for(index = 0; index < count; index++) 
    {
      comp = (JRadioButton)m_ObjLbr.getComponent(index);
      sb.append(comp.getText());
      sb.append(SEPARATEUR_CHAINE);
    }
    return sb.toString();
  }
  
  /**
   * Formats each button value by type and joins the results with ¤. Example for type 6 with values
   * 10 and 20: "10¤20¤". For a type without a case, nothing is appended for that button, not even
   * the separator.
   */
  private String pv_GetValRef()
  {
    int count, index;
    RadioButtonSwing comp;
    StringBuffer sb = new StringBuffer(50);
    Object radioVal;
    
    count = m_ObjLbr.getComponentCount();
    for(index = 0; index < count; index++) 
    {
      comp = (RadioButtonSwing)m_ObjLbr.getComponent(index);
      radioVal = comp.m_VisualValue;
      
      switch(m_TypeAdelia)
      {
        case 8 :
          sb.append(VisualEditMgr.formatTimeStampNumber(((VisualLong)radioVal).m_Value));
          sb.append(SEPARATEUR_CHAINE);
          break;
        case 0 :
          sb.append(VisualEditMgr.formatDateNumber(((VisualInteger)radioVal).m_Value));
          sb.append(SEPARATEUR_CHAINE);
          break;
        case 1 :
          sb.append(VisualEditMgr.formatTimeNumber(((VisualInteger)radioVal).m_Value));
          sb.append(SEPARATEUR_CHAINE);
          break;
        case 3 :
        case 4 :
          if(m_TypeAdeliaNbDec == 0)
          {
            if(m_TypeAdeliaLg < 10)
            {
              // VisualInteger or VisualLong is chosen by the same length threshold of 10 that the
              // int and long value setters use.
              sb.append(VisualEditMgr.formatLongNumber(((VisualInteger)radioVal).m_Value, (short) 9, m_TypeAdeliaLg));
            } else {
              sb.append(VisualEditMgr.formatLongNumber(((VisualLong)radioVal).m_Value, (short) 9, m_TypeAdeliaLg));
            }
          } else {
            sb.append(VisualEditMgr.formatDoubleNumber(((VisualDouble)radioVal).m_Value, (short) 9, m_TypeAdeliaLg, m_TypeAdeliaNbDec));
          }
          sb.append(SEPARATEUR_CHAINE);
          break;
        case 5 :
          sb.append(Short.toString(((VisualShort)radioVal).m_Value));
          sb.append(SEPARATEUR_CHAINE);
          break;
        case 6 :
          sb.append(Integer.toString(((VisualInteger)radioVal).m_Value));
          sb.append(SEPARATEUR_CHAINE);
          break;
        case 2 :
          sb.append(radioVal.toString());
          sb.append(SEPARATEUR_CHAINE);
          break;
      }
    }
    return sb.toString();
  }
  
  /**
   * Moves focus to Comp only when another button of this group holds it, so keyboard focus follows
   * a programmatic selection inside the group without taking focus from another control.
   */
  private void pv_FixerFocusSiNecessaire(JRadioButton Comp)
  {
    int index;
    Component compTmp;
  
    for(index = 0; index < m_ObjLbr.getComponentCount(); index++)
    {
      compTmp = m_ObjLbr.getComponent(index);
      // Stops at the first focused button; at most one component holds focus.
      if(compTmp.hasFocus() && compTmp != Comp) {
        Comp.requestFocus();
        break;
      }
    }
  }
	
  // Surcharge de la méthode Gérer Evt Souris Composant
  protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt)
  {
  	// Only the right-click-release event is decided here: it is true for a release with the right
  	// button alone, with neither Ctrl nor Shift down. Every other event id goes to the base class.
  	switch(idEvt)
  	{
  		case EVT_RDB_BTN_DROIT_CLIC_HAUT :
  			if(	   (Me.getID() == MouseEvent.MOUSE_RELEASED)
  					&& !SwingUtilities.isLeftMouseButton(Me)
  					&& !SwingUtilities.isMiddleMouseButton(Me)
  					&& SwingUtilities.isRightMouseButton(Me)
  					&& !Me.isControlDown()
  					&& !Me.isShiftDown())
  				{
  					return true;
  				} else {
  					return false;
  				}
  		default :
  			return super.occurMouseEventVisualObj(Me, idEvt);
  	}
  }

  /**
   * Registered on the panel when event -8 is recorded, and on each button by componentAdded.
   */
  public void mouseMoved(MouseEvent e)
  {
    //Vérifier que l'utilisateur a bien implémenté le listener
    if (m_VisualObjListener != null) {
      // Uses the base class rule for the mouse-move event id before notifying.
      if( occurMouseEventVisualObj(e, (short) -8)) {
        ((iRadioListener)m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
      }
    }
  }
	
  public void mouseDragged(MouseEvent e) {}

  /**
   * A cleared flag skips exactly one GainFocus; the flag is reset whether or not the notification
   * ran.
   */
  public void focusGained(FocusEvent e)
  {
    // Vérifier que l'utilisateur a bien implémenté le listener
    if (m_VisualObjListener != null && m_DeclencherGainFocus) { 
      ((iRadioListener)m_VisualObjListener).GainFocus(m_VisualObjEvent);
    }
    // Resetting here limits a suppression to the next focusGained only.
    m_DeclencherGainFocus = true;
  }
	
  /**
   * Mirrors focusGained. The arrow actions and processMouseEvent clear both flags, so a focus move
   * between two buttons of the group reports neither a loss nor a gain.
   */
  public void focusLost(FocusEvent e)
  {
    // Vérifier que l'utilisateur a bien implémenté le listener
    if (m_VisualObjListener != null && m_DeclencherPerteFocus) { 
      ((iRadioListener)m_VisualObjListener).PerteFocus(m_VisualObjEvent); 
    }
    m_DeclencherPerteFocus = true;
  }
	
  /**
   * Reacts only to changes of PROP_VALEUR, which itemStateChanged and the value setters fire.
   */
  public void propertyChange(PropertyChangeEvent e)
  {
    if (e.getPropertyName() == PROP_VALEUR)
    {
      //Vérifier que l'utilisateur a bien implémenté le listener
      if (m_VisualObjListener != null) { 
        // The shared event object carries the new value to the listener.
        m_VisualObjEvent.m_NewValue = e.getNewValue();
        ((iRadioListener)m_VisualObjListener).ProprieteApresChangement(m_VisualObjEvent);
      }
    }
  }
  
  /**
   * Gives a new button the panel's current state and the listeners that earlier registrations
   * require, so buttons added through ID_NB_BOUTONS behave like the initial ones.
   */
  public void componentAdded(ContainerEvent e) 
  {
    JRadioButton comp = (JRadioButton)e.getChild();
    
    // Copied from the panel because a new button does not receive later propagation from the
    // RadioSwing overrides for state set before it existed.
    comp.setEnabled(m_ObjLbr.isEnabled());
    comp.setFont(m_ObjLbr.getFont());
    comp.setBackground(m_ObjLbr.getBackground());
    comp.setForeground(m_ObjLbr.getForeground());
    if(m_ObjLbr.getListeners(MouseMotionListener.class) != null) {
      comp.addMouseMotionListener(this);
    } 
    if(m_ExistChgtValeurTraitant) comp.addItemListener(this);
    if(m_ExistFocusTraitant) comp.addFocusListener(this);
  }

  /**
   * Detaches all three listeners; removing a listener that was never added has no effect in AWT.
   */
  public void componentRemoved(ContainerEvent e) 
  {    
    JRadioButton comp = (JRadioButton)e.getChild();
    
    comp.removeMouseMotionListener(this);
    comp.removeItemListener(this);
    comp.removeFocusListener(this);
  }

  /**
   * Only SELECTED transitions count; the DESELECTED event of the previous button is ignored, so
   * one change of selection gives one notification.
   */
  public void itemStateChanged(ItemEvent e)
  {
    // Before notifying, the selected value is copied into m_VisualValue so that the property
    // change carries the new value.
    if(e.getStateChange() == ItemEvent.SELECTED)
    {
      if(m_DeclencherChangementValeur)
      {
        if(isPropertyChangeSupport())
        {
          VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, pv_GetSelectedValue(), m_VisualValue);
          firePropertyChange(PROP_VALEUR, null, m_VisualValue);
        }
        // Vérifier que l'utilisateur a bien implémenté le listener
        if (m_VisualObjListener != null) {
          ((iRadioListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
        }
      } else {
       // Swallows this selection, which came from a value setter, and re-arms the flag for the
       // next one.
       m_DeclencherChangementValeur = true;
      }
    }
  }
    
  /**
   * Forwards only the help action command to the listener; any other command is ignored.
   */
  public void actionPerformed(ActionEvent e)
  {
  	String cmd = e.getActionCommand();

  	if(cmd.equals("ACTION_AIDE_OBJ_VISUAL"))
   	{
  	    if(m_VisualObjListener != null) {
  			((iRadioListener)m_VisualObjListener).Aide(m_VisualObjEvent);
  		}
  		return;
  	}
  }

  public void mouseClicked(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}
  	
  /**
   * Registered on the panel when event 8 is recorded. The source and coordinates go into the
   * shared event object before the listener is called.
   */
  public void mouseReleased(MouseEvent e) {
  	
  	//On test si l'evenement clic droit est active
  	if (m_VisualObjListener != null && occurMouseEventVisualObj(e, EVT_RDB_BTN_DROIT_CLIC_HAUT))
  	{		 
  		//On met a jour les valeurs des positions souris
  		m_VisualObjEvent.m_SourceObj = e.getComponent();
  		m_VisualObjEvent.m_XPos = e.getX(); 
  		m_VisualObjEvent.m_YPos = e.getY();
  		((iRadioListener)m_VisualObjListener).BoutonDroitClicHaut(m_VisualObjEvent);
  	}
  }

//--- METHODES POUR LA GESTION DES EVENEMENTS ET DES PROPRIETES -------------------------------
				
  public void addVisualObjListener(iRadioListener l) 
  {
    // The base class stores the listener first. The event ids recorded earlier by addVisualObjEvt
    // then decide which Swing listeners are attached, so events added after this call attach
    // nothing.
    super.addVisualObjListener(l);
    for(int index = 0; index < m_IndexTabIdEvt; index++)
    {
      switch(m_TabIdEvt[index])
      {
        // Focus and value events attach listeners to the buttons themselves, once, because focus
        // and selection happen on the buttons and not on the panel.
        case EVT_RDB_GAIN_FOCUS :
        case EVT_RDB_PERTE_FOCUS :
          if(m_ExistFocusTraitant == false)
          {
            m_ExistFocusTraitant = true;
            pv_FixerFocusListener();
          }
          break;
        case -9 : // Aide
          registerHelp(m_ObjLbr, this);
          break;
        case -8 : // Mouvement souris
          m_ObjLbr.addMouseMotionListener(this);
          break;
        // Value tracking needs both this object's own property change registration and the item
        // listener that produces the changes.
        case -6 : // Suivi de la propriété valeur
          addPropertyChangeListener(PROP_VALEUR, this);
          if(m_ExistChgtValeurTraitant == false)
          {
            m_ExistChgtValeurTraitant = true;
            pv_FixerItemListener();
          }
          break;
          case EVT_RDB_CHANGEMENT_VALEUR :
          if(m_ExistChgtValeurTraitant == false)
          {
            m_ExistChgtValeurTraitant = true;
            pv_FixerItemListener();
          }
          break;
          // The right-click release is listened for on the panel.
          case EVT_RDB_BTN_DROIT_CLIC_HAUT:
          m_ObjLbr.addMouseListener(this);
          break;
      }
    }
  }
	
  /**
   * Undoes the panel-level registrations made for ids -9, -8, -6 and 8 before the base class drops
   * the listener. Focus and item listeners on the buttons stay attached; their handlers check
   * m_VisualObjListener for null.
   */
  public void removeVisualObjListener(iRadioListener l) 
  {
    for(int index = 0; index < m_IndexTabIdEvt; index++)
    {
      switch(m_TabIdEvt[index])
      {
        case -9 :
          unRegisterHelp(m_ObjLbr);
          break;
        case -8 :
          m_ObjLbr.removeMouseMotionListener(this);
          break;
        case -6 :
          removePropertyChangeListener(PROP_VALEUR, this);
          break;
        case EVT_RDB_BTN_DROIT_CLIC_HAUT:
          m_ObjLbr.removeMouseListener(this);
          break;
      }
    }
    super.removeVisualObjListener(l);
  }
  
  /**
   * No boolean property supports change notification, so every id returns false.
   */
  public boolean setProperty(short IdProp, boolean Val, InfosSetProperty Infos)
  {
    switch(IdProp) {
      default :
      return false;
    }
  }

  /**
   * For -6, the plain setter selects the button first; only when that succeeds and Infos asks for
   * it are ChangementValeur and the property change sent, in that order.
   */
  public boolean setProperty(short IdProp, short Val, InfosSetProperty Infos)
  {
    // -- Positionner une propriété
    switch(IdProp)
    {
      default :
      return false;
      case -6 :
      // On failure the plain setter has already refreshed and fired the unchanged selected value,
      // so nothing more is sent here.
      if(setProperty(IdProp, Val) == false) return false;
      if(Infos.m_declencherChgtValeur)
      {
        if(m_VisualObjListener != null) {
          ((iRadioListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
        }
        if(isPropertyChangeSupport())
        {
          ((VisualShort)m_VisualValue).m_Value = Val;
          firePropertyChange(PROP_VALEUR, null, m_VisualValue);
        }
      }
      return true;
    }
  }

  /**
   * Same sequence as the short version, for values held in VisualInteger.
   */
  public boolean setProperty(short IdProp, int Val, InfosSetProperty Infos)
  {
    // -- Positionner une propriété
    switch(IdProp)
    {
      default :
      return false;
      case -6 :
      if(setProperty(IdProp, Val) == false) return false;
      if(Infos.m_declencherChgtValeur)
      {
        if(m_VisualObjListener != null) {
          ((iRadioListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
        }
        if(isPropertyChangeSupport())
        {
          ((VisualInteger)m_VisualValue).m_Value = Val;
          firePropertyChange(PROP_VALEUR, null, m_VisualValue);
        }
      }
      return true;
    }
  }

  /**
   * Same sequence as the short version, for values held in VisualLong.
   */
  public boolean setProperty(short IdProp, long Val, InfosSetProperty Infos)
  {
    // -- Positionner une propriété
    switch(IdProp)
    {
      default :
      return false;
      case -6 :
      if(setProperty(IdProp, Val) == false) return false;
      if(Infos.m_declencherChgtValeur)
      {
        if(m_VisualObjListener != null) {
          ((iRadioListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
        }
        if(isPropertyChangeSupport())
        {
          ((VisualLong)m_VisualValue).m_Value = Val;
          firePropertyChange(PROP_VALEUR, null, m_VisualValue);
        }
      }
      return true;
    }
  }

  /**
   * Same sequence as the short version, for values held in VisualDouble.
   */
  public boolean setProperty(short IdProp, double Val, InfosSetProperty Infos)
  {
    // -- Positionner une propriété
    switch(IdProp)
    {
      default :
      return false;
      case -6 :
      if(setProperty(IdProp, Val) == false) return false;
      if(Infos.m_declencherChgtValeur)
      {
        if(m_VisualObjListener != null) {
          ((iRadioListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
        }
        if(isPropertyChangeSupport())
        {
          ((VisualDouble)m_VisualValue).m_Value = Val;
          firePropertyChange(PROP_VALEUR, null, m_VisualValue);
        }
      }
      return true;
    }
  }

  /**
   * Negative common ids -39 and -38 behave as ID_VISIBILITE and ID_ACTIVITE; every other id goes
   * to the base class.
   */
  public boolean setProperty(short IdProp, boolean Val)
  {
    // -- Positionner une propriété
    switch(IdProp)
    {
      case ID_ARRET_TAB :
      m_ArretTab = Val;
      break;
      case ID_DEBUT_GROUPE :
      m_DebutGroupe = Val;
      break;
      case -39 :
      case ID_VISIBILITE :
      m_ObjLbr.setVisible(Val);
      break;
      case -38 :
      case ID_ACTIVITE :
      m_ObjLbr.setEnabled(Val);
      break;
      default:
      return super.setProperty(m_ObjLbr, IdProp, Val);
    }
    return true;
  }
  
  /**
   * Handles the layout and count ids and, for type 5, the value id -6; other ids go to the base
   * class.
   */
  public boolean setProperty(short IdProp, short Val)
  {
    int count;
	
    // -- Positionner une propriété
    switch(IdProp)
    {
      case ID_NB_BOUTONS :
      count = m_ObjLbr.getComponentCount();
      // Example: with 2 buttons, Val 5 adds 3 buttons and Val 1 removes one; Val 2, 0 or 51
      // returns false and changes nothing.
      if((Val > NB_MAX_RADIO) || Val <= 0 || (Val == count)) 
        return false;
      else 
        if(Val > count)
          pv_AddRadioButton((short)(Val - count));
        else
          pv_SupprRadioButton((short)(count - Val));
      // invalidate followed by validate runs RadioLayout at once, so new or remaining buttons are
      // placed immediately.
      m_ObjLbr.invalidate();
      m_ObjLbr.validate();
      break;
      case ID_NB_BOUTONS_PAR_LIGNE :
      // Zero is refused because layoutContainer computes index % m_NbBoutonsLigne, which would
      // throw ArithmeticException.
      if(Val <= 0) return false;
      ((RadioLayout)m_ObjLbr.getLayout()).setNbBoutonsLigne(Val);
      m_ObjLbr.invalidate();
      m_ObjLbr.validate();
      break;
      case ID_MARGE_HAUT :
      ((RadioLayout)m_ObjLbr.getLayout()).setMargeHaut(Val);
      m_ObjLbr.invalidate();
      m_ObjLbr.validate();
      break;
      case ID_MARGE_GAUCHE :
      ((RadioLayout)m_ObjLbr.getLayout()).setMargeGauche(Val);
      m_ObjLbr.invalidate();
      m_ObjLbr.validate();
      break;
      case ID_ECART_HORIZONTAL :
      ((RadioLayout)m_ObjLbr.getLayout()).setEcartHorz(Val);
      m_ObjLbr.invalidate();
      m_ObjLbr.validate();
      break;
      case ID_ECART_VERTICAL :
      ((RadioLayout)m_ObjLbr.getLayout()).setEcartVert(Val);
      m_ObjLbr.invalidate();
      m_ObjLbr.validate();
      break;
	    // Only type 5 takes a short value; the value is written into m_VisualValue, whose equals
	    // then finds the matching button.
	    case -6 :
	  		// -- selon type adélia
      switch(m_TypeAdelia)
      {
      case 5 :
        ((VisualShort)m_VisualValue).m_Value = Val;
        RadioButtonSwing comp;
        if((comp = (RadioButtonSwing)pv_FindRadioButton(m_VisualValue)) != null) {
          // The flag is cleared just before selecting a button that is not yet selected, so
          // itemStateChanged does not report this programmatic selection as a ChangementValeur.
          // itemStateChanged sets it back to true the next time a button becomes selected.
          m_DeclencherChangementValeur = comp.isSelected();
          comp.setSelected(true);
          // Keeps keyboard focus on the newly selected button when the group already held focus.
          pv_FixerFocusSiNecessaire(comp);
        } else {
          // No button holds the requested value: m_VisualValue is refilled with the current
          // selection and fired, so listeners see the value still in effect, and the call returns
          // false.
          if(isPropertyChangeSupport())
          {
            VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, pv_GetSelectedValue(), m_VisualValue);
            firePropertyChange(PROP_VALEUR, null, m_VisualValue);
          }
          return false;
        }
        break;
        default : 
          return false;
        }
      break;
      default:
      return super.setProperty(m_ObjLbr, IdProp, Val);
    }
    return true;
  }

  /**
   * Accepts int values for types 0, 1 and 6, and for types 3 and 4 without decimals and with a
   * length below 10; the colour ids are also handled here.
   */
  public boolean setProperty(short IdProp, int Val)
  {
    // -- Positionner une propriété
    switch(IdProp)
    {
      case -6 :
        // -- selon type adélia
        switch(m_TypeAdelia)
        {
          case 6 :
          case 1 :
          case 0 :
            ((VisualInteger)m_VisualValue).m_Value = Val;
            RadioButtonSwing comp;
            if((comp = (RadioButtonSwing)pv_FindRadioButton(m_VisualValue)) != null) {
              m_DeclencherChangementValeur = comp.isSelected();
              comp.setSelected(true);
              pv_FixerFocusSiNecessaire(comp);
            } else {
              if(isPropertyChangeSupport())
              {
                VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, pv_GetSelectedValue(), m_VisualValue);
                firePropertyChange(PROP_VALEUR, null, m_VisualValue);
              }
              return false;
            }
            break;
          case 3 :
          case 4 :
            // Types 3 and 4 take an int only when the value is held as VisualInteger; other
            // lengths or decimals must use the long or double setter.
            if((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg < 10)) {
              ((VisualInteger)m_VisualValue).m_Value = Val;
              if((comp = (RadioButtonSwing)pv_FindRadioButton(m_VisualValue)) != null) {
                m_DeclencherChangementValeur = comp.isSelected();
                comp.setSelected(true);
              } else {
                if(isPropertyChangeSupport())
                {
                  VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, pv_GetSelectedValue(), m_VisualValue);
                  firePropertyChange(PROP_VALEUR, null, m_VisualValue);
                }
                return false;
              }
            } else {
              return false;
            }
            break;
          default : 
            return false;
        }
        break;
      // The colour is stored raw and then applied, with the sentinel value selecting the
      // look-and-feel colour.
      case ID_COULEUR_TEXTE :
        m_CouleurTexte = Val;
        pv_FixerCouleurTexte();
        break;
      case ID_COULEUR_FOND :
        m_CouleurFond = Val;
        pv_FixerCouleurFond();
        break;
      default:
        return super.setProperty(m_ObjLbr, IdProp, Val);
    }
    return true;
  }

  /**
   * Accepts long values for type 8 and for types 3 and 4 without decimals and with a length of 10
   * or more, the cases held as VisualLong.
   */
  public boolean setProperty(short IdProp, long Val)
  {
    // -- Positionner une propriété
    switch(IdProp)
    {
      case -6 :
        RadioButtonSwing comp;
        // -- selon type adélia
        switch(m_TypeAdelia)
        {
          case 3 :
          case 4 :
            // Shorter integer types are refused here because their holder is a VisualInteger and
            // the cast would fail.
            if((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg >= 10)) {
              ((VisualLong)m_VisualValue).m_Value = Val;
              if((comp = (RadioButtonSwing)pv_FindRadioButton(m_VisualValue)) != null) {
                m_DeclencherChangementValeur = comp.isSelected();
                comp.setSelected(true);
              } else {
                if(isPropertyChangeSupport())
                {
                  VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, pv_GetSelectedValue(), m_VisualValue);
                  firePropertyChange(PROP_VALEUR, null, m_VisualValue);
                }
                return false;
              }
            } else {
              return false;
            }
            break;
          case 8 :
            ((VisualLong)m_VisualValue).m_Value = Val;
            if((comp = (RadioButtonSwing)pv_FindRadioButton(m_VisualValue)) != null) {
              m_DeclencherChangementValeur = comp.isSelected();
              comp.setSelected(true);
              pv_FixerFocusSiNecessaire(comp);
            } else {
              if(isPropertyChangeSupport())
              {
                VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, pv_GetSelectedValue(), m_VisualValue);
                firePropertyChange(PROP_VALEUR, null, m_VisualValue);
              }
              return false;
            }
            break;
          default : 
            return false;
        }
        break;
      default:
        return super.setProperty(m_ObjLbr, IdProp, Val);
    }
    return true;
  }

  /**
   * Accepts double values only for types 3 and 4 with decimals, the case held as VisualDouble.
   */
  public boolean setProperty(short IdProp, double Val)
  {
    // -- Positionner une propriété
    switch(IdProp)
    {
      case -6 :
        // -- selon type adélia
        switch(m_TypeAdelia)
        {
          case 3 :
          case 4 :
            // Without decimals, types 3 and 4 are held as integers, so the value is refused before
            // any cast.
            if(m_TypeAdeliaNbDec == 0) return false;
            ((VisualDouble)m_VisualValue).m_Value = Val;
            RadioButtonSwing comp;
            if((comp = (RadioButtonSwing)pv_FindRadioButton(m_VisualValue)) != null) {
              m_DeclencherChangementValeur = comp.isSelected();
              comp.setSelected(true);
              pv_FixerFocusSiNecessaire(comp);
            } else {
              if(isPropertyChangeSupport())
              {
                VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, pv_GetSelectedValue(), m_VisualValue);
                firePropertyChange(PROP_VALEUR, null, m_VisualValue);
              }
              return false;
            }
            break;
          default : 
            return false;
        }
        break;
      default:
        return super.setProperty(m_ObjLbr, IdProp, Val);
    }
    return true;
  }

  /**
   * Handles font, title text and, for type 2, the value.
   */
  public boolean setProperty(short IdProp, HaString Val)
  {
    // -- Positionner une propriété
    switch(IdProp)
    {
      case -21 :
      VisualFont.setCurrentFont(m_ObjLbr, VisualFont.convertWinToJavaFont(Val.toString()));
      break;
      case -8 :
      // The border is not repainted on its own after the title changes, hence the repaint.
      m_ObjLbr.m_Border.setTitle(Val.toString());
      m_ObjLbr.repaint();
      break;
      case -6 :
      // For type 2 the given string itself is the search key, and m_VisualValue is left untouched
      // when a button is found.
      if(m_TypeAdelia == 2)
      {
        RadioButtonSwing comp;
        // The match goes through HaString.equals on Val, compared with each button's HaString
        // value.
        if((comp = (RadioButtonSwing)pv_FindRadioButton(Val)) != null) {
          m_DeclencherChangementValeur = comp.isSelected();
          comp.setSelected(true);
          pv_FixerFocusSiNecessaire(comp);
        } else { // Bouton non trouvé
          if(isPropertyChangeSupport())
          {
            VisualAdeliaType.copyVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, pv_GetSelectedValue(), m_VisualValue);
            firePropertyChange(PROP_VALEUR, null, m_VisualValue);
          }
          return false;
        }
      } else {
        return false;
      }
      break;
      default:
      return super.setProperty(m_ObjLbr, IdProp, Val);
    }
    return true;
  }
  
  /**
   * Visibility and activity are read from the panel; tab stop and group start come from the
   * fields.
   */
  public boolean getPropertyBoolean(short IdProp)
  {
    // -- Récupérer une propriété
    switch(IdProp)
    {
      case ID_ARRET_TAB :
      return m_ArretTab;
      case ID_DEBUT_GROUPE :
      return m_DebutGroupe;
      case -39 :
      case ID_VISIBILITE :
      return m_ObjLbr.isVisible();
      case -38 :
      case ID_ACTIVITE :
      return m_ObjLbr.isEnabled();
      default:
      return super.getPropertyBoolean(m_ObjLbr, IdProp);
    }
  }
  
  /**
   * Layout settings are read back from RadioLayout, so they reflect the last accepted value.
   */
  public short getPropertyShort(short IdProp)
  {
    // -- Récupérer une propriété
    switch(IdProp)
    {
      default :
      return super.getPropertyShort(m_ObjLbr, IdProp);

    case ID_NB_BOUTONS:
      // Every child is a button, so the child count is the button count.
      return (short) m_ObjLbr.getComponentCount();
    case ID_NB_BOUTONS_PAR_LIGNE :
      return ((RadioLayout)m_ObjLbr.getLayout()).m_NbBoutonsLigne;
    case ID_MARGE_HAUT :
      return ((RadioLayout)m_ObjLbr.getLayout()).m_MargeHaut;
    case ID_MARGE_GAUCHE :
      return ((RadioLayout)m_ObjLbr.getLayout()).m_MargeGauche;
    case ID_ECART_HORIZONTAL :
      return ((RadioLayout)m_ObjLbr.getLayout()).m_EcartHorz;
    case ID_ECART_VERTICAL :
      return ((RadioLayout)m_ObjLbr.getLayout()).m_EcartVert;
    // Only type 5 has a short value; other types read 0.
    case -6 :
      switch(m_TypeAdelia)
        {
        case 5 :
          return ((VisualShort)pv_GetSelectedValue()).m_Value;
        default:
          return 0;
        }
    }
  }
  
  /**
   * Returns the raw colours, and the selected value for the types stored as VisualInteger; any
   * other type reads 0.
   */
  public int getPropertyInteger(short IdProp)
  {
    // -- Récupérer une propriété
    switch(IdProp)
    {
      default :
      return super.getPropertyInteger(m_ObjLbr, IdProp);
    case ID_COULEUR_TEXTE :
      return m_CouleurTexte;
    case ID_COULEUR_FOND :
      return m_CouleurFond;
	  // The branches mirror the holder classes chosen by type, so each cast matches the class of
	  // the selected button's value.
	  case -6 :
      switch(m_TypeAdelia)
        {
        case 6 :
        case 0 :
        case 1 :
          return ((VisualInteger)pv_GetSelectedValue()).m_Value;
        case 3 :
        case 4 :
		  if((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg < 10))
            return ((VisualInteger)pv_GetSelectedValue()).m_Value;
          else
            return 0;
        default:
          return 0;
        }
    }
  }
  
  /**
   * Returns the selected value for type 8 and for long integer types 3 and 4; other types read 0.
   */
  public long getPropertyLong(short IdProp)
  {
    // -- Récupérer une propriété
    switch(IdProp)
    {
      default :
      return super.getPropertyLong(m_ObjLbr, IdProp);
	  case -6 :
      switch(m_TypeAdelia)
        {
        case 3 :
        case 4 :
		  if((m_TypeAdeliaNbDec == 0) && (m_TypeAdeliaLg >= 10))
            return ((VisualLong)pv_GetSelectedValue()).m_Value;
          else
            return 0;
        case 8 :
          return ((VisualLong)pv_GetSelectedValue()).m_Value;
        default:
          return 0;
        }
    }
  }
  
  /**
   * Returns the selected value for types 3 and 4 with decimals; other types read 0.
   */
  public double getPropertyDouble(short IdProp)
  {
    // -- Récupérer une propriété
    switch(IdProp)
    {
      default :
      return super.getPropertyDouble(m_ObjLbr, IdProp);
	  case -6 :
      switch(m_TypeAdelia)
        {
        case 3 :
        case 4 :
          if(m_TypeAdeliaNbDec != 0)
            return ((VisualDouble)pv_GetSelectedValue()).m_Value;
          else
            return 0;
        default:
          return 0;
        }
    }
  }

  /**
   * Text properties are written into the caller's HaString. Unknown ids go to the base class, and
   * -6 returns false unless the type is 2.
   */
  public boolean getProperty(short IdProp, HaString Val)
  {
    // -- Récupérer une propriété
    switch(IdProp)
    {
      case -5 :
      return getName(Val);
      default :
      return super.getProperty(m_ObjLbr, IdProp, Val);
      case -9 :
      Val.set(VisualAdeliaType.convertAdeliaTypeToString(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec));
      break;
      case -8 :
      // The caller's own Adelia length is passed to set together with the text.
      Val.set(m_ObjLbr.m_Border.getTitle(), Val.getAdelLength());
      break;
      case ID_TEXTE_BOUTONS :
      Val.set(pv_GetTexteBoutons(), Val.getAdelLength());
      break;
      case ID_VAL_REF :
      Val.set(pv_GetValRef(), Val.getAdelLength());
      break;
	  // Only type 2 values are strings; other types return false and leave Val as it was.
	  case -6 :
      if(m_TypeAdelia == 2)
      {
        Val.set(pv_GetSelectedValue().toString());
      } else {
        return false;
      }
	    break;
    }
    return true; // Pas d'erreur
  }
  
  // Ajoute un evenement associe a un objet
  public void addVisualObjEvt(short IdEvt)
  {
    // Group events are recorded here until the table is full, and any further one is dropped;
    // every other id is passed to the base class.
    switch(IdEvt)
    {
      case EVT_RDB_GAIN_FOCUS :
      case EVT_RDB_PERTE_FOCUS :
      case EVT_RDB_CHANGEMENT_VALEUR :
      case EVT_RDB_BTN_DROIT_CLIC_HAUT :
        // A full table drops the id without notice, so at most MAX_SIZE_TAB_ID_EVT ids can be
        // recorded.
        if (m_IndexTabIdEvt >= m_TabIdEvt.length) return;
        m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
        m_IndexTabIdEvt++;
        break;
      default :
        super.addVisualObjEvt(IdEvt);
      break;
    }
  }

//--- METHODES POUR L'EXECUTION DES METHODES -------------------------------------------------
		
  public Component getComponent()
  {
    // The panel is what the runtime places and sizes; the buttons are its children.
    return(Component)m_ObjLbr;
  }
	
  /**
   * Returns the descriptor whose class accepts the parameters of the named method, or null for
   * names not listed.
   */
  public iParameter getParamMethod(String MethodName)
  {
    if(MethodName.equals(METHOD_NAME_CHANGER_TEXTE_RB)) return getParamCHANGER_TEXTE_RB();
    if(MethodName.equals(METHOD_NAME_FIXER_TEXTE_BOUTON)) return getParamFIXER_TEXTE_BOUTON();
    if(MethodName.equals(METHOD_NAME_METTRE_FOCUS)) return getParamMETTRE_FOCUS();
    return null;
  }
	
  /**
   * Requests focus for the panel itself, which does not take part in traversal; focus reaches the
   * buttons through grabFocus and the button rules.
   */
  public void setFocusOnComponent() {
    m_ObjLbr.requestFocus();
  }	
		
  // Exécution de la méthode demandée
  // Retourne true si la méthode est une méthode supportée, false sinon
  public boolean callMethod(String MethodName, iParameter Param) 
  {
    // -- Selon la méthode
    if(MethodName.equals(METHOD_NAME_CHANGER_TEXTE_RB))
    {
      // Each method reads its arguments from Param and, where it has one, writes its result code
      // back into it.
      CHANGER_TEXTE_RB(Param);
      return true;
    }
    else if(MethodName.equals(METHOD_NAME_FIXER_TEXTE_BOUTON))
    {
      FIXER_TEXTE_BOUTON(Param);
      return true;
    }
    else if(MethodName.equals(METHOD_NAME_METTRE_FOCUS))
    {
      METTRE_FOCUS(Param);
      return true;
    }
    else return false;
  }
		
  // Retourne l'associateur paramètre pour la méthode METTRE_FOCUS
  public iParameter getParamMETTRE_FOCUS() 
  {
    // The same descriptor is returned on every call, so values set in it persist between calls.
    if(m_pMettreFocus == null)
    {
      m_pMettreFocus = new Radio.ParamMettreFocus();
    }
    return m_pMettreFocus;
  }
	
  // Retourne l'associateur paramètre pour la méthode CHANGER_TEXTE_RB
  public iParameter getParamCHANGER_TEXTE_RB() 
  {
    if(m_pChangerTexteRB == null)
    {
      m_pChangerTexteRB = new Radio.ParamChangerTexteRB();
    }
    return m_pChangerTexteRB;
  }
	
  // Retourne l'associateur paramètre pour la méthode FIXER_TEXTE_BOUTON
  public iParameter getParamFIXER_TEXTE_BOUTON()
  {
    if(m_pFixerTexteBouton == null)
    {
      m_pFixerTexteBouton = new Radio.ParamFixerTexteBouton();
    }
    return m_pFixerTexteBouton;
  }
	
  // Mettre Focus dans le bouton radio sélectionné
  public void METTRE_FOCUS(iParameter Param)
  {
    Component comp;
    
    // Param is not read; focus goes to the selected button, and nothing happens when no button is
    // selected.
    comp = pv_GetSelectedComponent();
    if(comp != null) comp.requestFocus();
  }
	
  // Modifier texte d'un bouton radio
  public void CHANGER_TEXTE_RB(iParameter Param)
  {
    // Extraire numéro du bouton concerné
    int numRB = Param.getIntParam(1);
    // Récupérer le nouveau texte
    String texte = ((HaString)Param.getObjectParam(2)).toString();
    // Recherche bouton radio concerné
    if(((numRB > 0) && (numRB <= m_ObjLbr.getComponentCount())) == false) return;
    // numRB is 1-based, so button 1 is component 0; numbers outside 1..count return before this
    // line without any result.
    RadioButtonSwing radio = (RadioButtonSwing)m_ObjLbr.getComponent(numRB - 1);
    // Modifier le libellé
    radio.setText(texte);
  }
  
  // Modifier texte d'un bouton radio
  public void FIXER_TEXTE_BOUTON(iParameter Param)
  {
    // Extraire numéro bouton radio concerné
    short numRB = Param.getShortParam(1);
    // Récupérer nouveau libellé
    VisualVariant variant = (VisualVariant)Param.getObjectParam(2);
    // The variant's Java class decides whether the payload can be read as a HaString.
    Class classParam = variant.getClassValue();
    // The result code is preset to success and only replaced on an error, so a type 2 variant
    // whose payload is not a HaString leaves the text unchanged and the code at ERR_OK.
    Param.setIntParam(ERR_OK, 3); // Code retour par défaut
    // Recherche bouton radio concerné
    if(((numRB > 0) && (numRB <= m_ObjLbr.getComponentCount())) == false) 
    {
      Param.setIntParam(ERR_NUMERO_INVALIDE, 3);
      return;
    }
    // Selon le type de retour
    switch(variant.getAdeliaType()) 
    {
    case 2 :
      RadioButtonSwing radio = (RadioButtonSwing)m_ObjLbr.getComponent(numRB - 1);
      if(classParam.equals(HaString.class))
      {
        radio.setText(((HaString)variant.getObjectValue()).toString());
      }
      break;
    default :
      Param.setIntParam(ERR_TYPE_INVALIDE, 3); // Type invalide
      break;
    }
  }
  
  // Modifier la valeur associée à un bouton radio
  public void FIXER_VALEUR_BOUTON(iParameter Param)
  {
    // Extraire numéro bouton radio concerné
    short numRB = Param.getShortParam(1);
    // Récupérer nouvelle valeur bouton
    VisualVariant variant = (VisualVariant)Param.getObjectParam(2);
    // Converts a variant into the value of one button and writes the result code to position 3.
    // Date, time, string and timestamp buttons need exactly the same variant type; numeric buttons
    // of types 3 to 6 accept any numeric variant that fits.
    Class classParam = variant.getClassValue();
    short typeAdelia = variant.getAdeliaType();
    Param.setIntParam(ERR_OK, 3); // Code retour par défaut
    // Recherche bouton radio concerné
    if(((numRB > 0) && (numRB <= m_ObjLbr.getComponentCount())) == false) 
    {
      Param.setIntParam(ERR_NUMERO_INVALIDE, 3);
      return;
    }
    // Vérifier la compatibilité des types
    switch(m_TypeAdelia) 
    {
    case 0 :
    case 1 :
    case 2 :
    case 8 :
      // For these types the holder class follows the type, so any other variant type is refused.
      if(m_TypeAdelia != typeAdelia) {
        Param.setIntParam(ERR_TYPE_INVALIDE, 3); // Type invalide
        return;
      }
      break;
    case 3 :
    case 4 :
    case 5 :
    case 6 :
      // A numeric button refuses non-numeric variants; the numeric ones are range-checked below.
      switch(typeAdelia)
      {
      case 0 :
      case 1 :
      case 2 :
      case 8 :
        Param.setIntParam(ERR_TYPE_INVALIDE, 3); // Type invalide
        return;
      }
      break;
    default :
      Param.setIntParam(ERR_TYPE_INVALIDE, 3);
      return;
    }
    
    // Copier la valeur dans le variant associé au bouton radio
    RadioButtonSwing radio = (RadioButtonSwing)m_ObjLbr.getComponent(numRB - 1);
    // The button's holder is modified in place, so the value shown by getProperty ID_VAL_REF
    // changes at once.
    switch(m_TypeAdelia)
    {
      case 0 :
      case 1 :
        ((VisualInteger)radio.m_VisualValue).m_Value = variant.getIntegerValue();
        break;
      case 8 :
        ((VisualLong)radio.m_VisualValue).m_Value = variant.getLongValue();
        break;
      case 2 :
        // A string longer than the declared length of the type is refused instead of being
        // truncated.
        if(classParam.equals(HaString.class))
          {
            HaString val = (HaString)variant.getObjectValue();
            // The comparison uses the string's Adelia length, not its Java length.
            if(val.getAdelLength() > m_TypeAdeliaLg)
            {
              Param.setIntParam(ERR_TYPE_INVALIDE, 3);
              return;
            }
            ((HaString)radio.m_VisualValue).set(val); 
          }
        break;
      case 3 :
      case 4 :
        switch(typeAdelia)
        {
          case 3 :
          case 4 :
            // Selon la classe de la valeur portée par le variant
            if(classParam.equals(Integer.class))
            {
              int val = variant.getIntegerValue();
              // The integer part must fit in length minus decimals digits. Example: length 5 with
              // 2 decimals gives a limit of 10^3, so 999 is stored and 1000 is refused.
              if(Math.abs((double)val) < Math.pow(10, m_TypeAdeliaLg - m_TypeAdeliaNbDec))
              {
                if(m_TypeAdeliaNbDec == 0)
                {
                  if(m_TypeAdeliaLg < 10)
                  {
                    ((VisualInteger)radio.m_VisualValue).m_Value = val;
                  } else {
                    ((VisualLong)radio.m_VisualValue).m_Value = val;
                  }
                } else {
                  ((VisualDouble)radio.m_VisualValue).m_Value = val;
                }
              } else {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
            }
            if(classParam.equals(Long.class)) 
            {
              long val = variant.getLongValue();
              if(Math.abs((double)val) < Math.pow(10, m_TypeAdeliaLg - m_TypeAdeliaNbDec))
              {
                if(m_TypeAdeliaNbDec == 0)
                {
                    if(m_TypeAdeliaLg < 10)
                  {
                      ((VisualInteger)radio.m_VisualValue).m_Value = (int)val;
                    } else {
                      ((VisualLong)radio.m_VisualValue).m_Value = val;
                    }
                } else {
                  ((VisualDouble)radio.m_VisualValue).m_Value = val;
                }
              } else {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
            }
            if(classParam.equals(Double.class)) 
            {
              double val = variant.getDoubleValue();
              // Scaling by 10^decimals must leave a whole number below 10^length. Example: with 1
              // decimal, 1.5 becomes 15 and is stored, while 0.25 becomes 2.5 and is refused.
              double multVal = val * Math.pow(10, m_TypeAdeliaNbDec);
              double intval;
              // Truncation toward zero: floor for positive values, ceil for negative ones.
              intval = (multVal >= 0.0) ? Math.floor(multVal) : Math.ceil(multVal);
              if((multVal - intval != 0.0) || !(Math.abs(intval) < Math.pow(10, m_TypeAdeliaLg)))
              {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
              ((VisualDouble)radio.m_VisualValue).m_Value = val;
            }
            break;
          case 5 :
            {
              short val = variant.getShortValue();
              if(Math.abs((double)val) < Math.pow(10, m_TypeAdeliaLg - m_TypeAdeliaNbDec))
              {
                if(m_TypeAdeliaNbDec == 0)
                {
                    if(m_TypeAdeliaLg < 10)
                  {
                      ((VisualInteger)radio.m_VisualValue).m_Value = val;
                    } else {
                      ((VisualLong)radio.m_VisualValue).m_Value = val;
                    }
                } else {
                  ((VisualDouble)radio.m_VisualValue).m_Value = val;
                }
              } else {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
            }
            break;
          case 6 :
            {
              int val = variant.getIntegerValue();
              if(Math.abs((double)val) < Math.pow(10, m_TypeAdeliaLg - m_TypeAdeliaNbDec))
              {
                if(m_TypeAdeliaNbDec == 0)
                {
                    if(m_TypeAdeliaLg < 10)
                  {
                      ((VisualInteger)radio.m_VisualValue).m_Value = val;
                    } else {
                      ((VisualLong)radio.m_VisualValue).m_Value = val;
                    }
                } else {
                  ((VisualDouble)radio.m_VisualValue).m_Value = val;
                }
              } else {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
            }
            break;
          }
          break;
      case 5 :
        switch(typeAdelia)
        {
          case 3 :
          case 4 :
            if(classParam.equals(Integer.class)) 
            {
              int val = variant.getIntegerValue();
              // A type 5 button holds a short, so wider integers must fall within
              // Short.MIN_VALUE..Short.MAX_VALUE.
              if((val < Short.MIN_VALUE) || (val > Short.MAX_VALUE)) {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
              ((VisualShort)radio.m_VisualValue).m_Value = (short)val;
            }
            if(classParam.equals(Long.class)) 
            {
              long val = variant.getLongValue();
              if((val < Short.MIN_VALUE) || (val > Short.MAX_VALUE)) {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
              ((VisualShort)radio.m_VisualValue).m_Value = (short)val;
            }
            if(classParam.equals(Double.class)) 
            {
              double val = variant.getDoubleValue();
              double intval;
              // The double must be whole and within the short range: 3.0 is stored as 3, while 3.5
              // and 40000.0 are refused.
              intval = (val >= 0.0) ? Math.floor(val) : Math.ceil(val);
              if(((val - intval == 0.0)
                  && (val >= (double)Short.MIN_VALUE) 
                  && (val <= (double)Short.MAX_VALUE)) == false) {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
              ((VisualShort)radio.m_VisualValue).m_Value = (short)val;
            }
            break;
          case 5 :
            ((VisualShort)radio.m_VisualValue).m_Value = variant.getShortValue();
            break;
          case 6 :
            {
              int val = variant.getIntegerValue();
              if((val < Short.MIN_VALUE) || (val > Short.MAX_VALUE)) {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
              ((VisualShort)radio.m_VisualValue).m_Value = (short)val;
            }
            break;
          }
          break;
        case 6 :
          switch(typeAdelia)
          {
          case 3 :
          case 4 :
            // An Integer payload always fits the int holder, so it is stored without a check.
            if(classParam.equals(Integer.class)) 
            {
              ((VisualInteger)radio.m_VisualValue).m_Value = variant.getIntegerValue();
            }
            if(classParam.equals(Long.class)) 
            {
              long val = variant.getLongValue();
              // A long must fall within the int range before it is narrowed.
              if((val < Integer.MIN_VALUE) || (val > Integer.MAX_VALUE)) {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
              ((VisualInteger)radio.m_VisualValue).m_Value = (int)val;
            }
            if(classParam.equals(Double.class)) 
            {
              double val = variant.getDoubleValue();
              double intval;
              intval = (val >= 0.0) ? Math.floor(val) : Math.ceil(val);
              if(((val - intval == 0.0)
                  && (val >= (double)Integer.MIN_VALUE) 
                && (val <= (double)Integer.MAX_VALUE)) == false) {
                Param.setIntParam(ERR_TYPE_INVALIDE, 3);
                return;
              }
              ((VisualInteger)radio.m_VisualValue).m_Value = (int)val;
            }
            break;
          case 5 :
            ((VisualInteger)radio.m_VisualValue).m_Value = (int)variant.getShortValue();
            break;
          case 6 :
            ((VisualInteger)radio.m_VisualValue).m_Value = variant.getIntegerValue();
            break;
          }
          break;
      }
  }

  //--- CLASSE INTERNE -----------------------------------

  private class RadioSwing extends JPanel
    implements VOGroupSupport.iVOGroupSupport,
               iCompSwingVA
  {
    /**
     * Panel behind the control: m_Border holds the title and m_BtnGroup makes the selection
     * exclusive.
     */
    TitledBorder m_Border;
    ButtonGroup m_BtnGroup;
		
    RadioSwing()
    {
      // Starts without a title; the constructor sets the text afterwards.
      this.m_Border = BorderFactory.createTitledBorder( (String) null);
      this.m_BtnGroup = new ButtonGroup();
      this.setBorder(m_Border);
      this.setLayout(new RadioLayout());
      // Registered before any child exists, so componentAdded sees every button.
      this.addContainerListener(Radio.this);
      // Enables mouse motion events on the panel even before any listener is registered.
      enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }
		
    /**
     * The panel itself is skipped by focus traversal, so Tab lands on a button.
     */
    public boolean isFocusTraversable()
    {
      return false;
    }

    /**
     * Tells group focus support whether this control starts a group.
     */
    public boolean getGroupProperty(){
      return(m_DebutGroupe);
    }

    public iVisualObj getVisualObj(){
      return Radio.this;
    }

    public void setFocusOnCheckValue() {}

    public void setEnabled(boolean b)
    {
      Component comp;
      int count;
    
      // Each state change is applied to the panel and then passed to every button, so the buttons
      // stay consistent with the panel.
      super.setEnabled(b);
    
      count = this.getComponentCount();
      while(count > 0)
      {
        comp = this.getComponent(count - 1);
        comp.setEnabled(b);
        count--;
      }
    }
		
    public void setBackground(Color c)
    {
      Component comp;
      int count;
    
      super.setBackground(c);
		
      count = this.getComponentCount();
      while(count > 0)
      {
        comp = this.getComponent(count - 1);
        comp.setBackground(c);
        count--;
      }
    }

    public void setForeground(Color c)
    {
      Component comp;
      int count;
    
      super.setForeground(c);
		
      count = this.getComponentCount();
      while(count > 0)
      {
        comp = this.getComponent(count - 1);
        comp.setForeground(c);
        count--;
      }
    }

    public void setFont(Font font)
    {
      Component comp;
      int count;
    
      super.setFont(font);
		  
      count = this.getComponentCount();
      // setFont can run from the JPanel constructor while the look and feel is installed, before
      // m_Border is assigned, hence the null check.
      if(m_Border != null) m_Border.setTitleFont(font);
      while(count > 0)
      {
        comp = this.getComponent(count - 1);
        comp.setFont(font);
        count--;
      }
    }
		
    // Surcharge de la demande de focus selon la touche fléchée utilisée
    public void grabFocus()
    {
      // Entering the group with arrow down or right selects and focuses the first button unless it
      // is already selected; entering with arrow up or left does the same with the last button.
      // Example with 3 buttons, button 1 selected and arrow up: button 3 is selected and focused.
      if(VisualFocusMgr.m_ArrowDownRight && (pv_GetSelectedComponent() == null || ((RadioButtonSwing)pv_GetSelectedComponent()).m_Order != 1)) {
        RadioButtonSwing comp = (RadioButtonSwing)m_ObjLbr.getComponent(0);
        comp.setSelected(true);
        super.grabFocus();
        comp.requestFocus();
      } else if(VisualFocusMgr.m_ArrowUpLeft && (pv_GetSelectedComponent() == null || ((RadioButtonSwing)pv_GetSelectedComponent()).m_Order != m_ObjLbr.getComponentCount())) {
        RadioButtonSwing comp = (RadioButtonSwing)m_ObjLbr.getComponent(m_ObjLbr.getComponentCount() - 1);
        comp.setSelected(true);
        super.grabFocus();
        comp.requestFocus();
      } else {
        super.grabFocus();
      }
    }

  }
	
  /**
   * Button that carries its typed value and its 1-based position, and that implements arrow-key
   * movement inside the group.
   */
  private class RadioButtonSwing
    extends JRadioButton
  {
    /**
     * Holder of the class fixed by the control's type; value searches and formatting read it.
     */
    Object m_VisualValue;
    /**
     * 1-based position set at creation and continued by pv_AddRadioButton; m_Order - 1 is the
     * component index.
     */
    int m_Order;
    

    /**
     * On the last button it hands the key to the group action with the panel as source, leaving
     * the group. Otherwise it focuses and selects the next button with both focus events
     * suppressed.
     */
    private class ActionKeyDownRight
      extends VOGroupSupport.ActionDownRight
    {
      public void actionPerformed(ActionEvent e)
      {
        // The last button's order equals the component count, so it has no next button inside the
        // group.
        if(m_Order == m_ObjLbr.getComponentCount()) {
          super.actionPerformed(new ActionEvent(m_ObjLbr, e.getID(), e.getActionCommand(), e.getModifiers()));
        } else {
          m_DeclencherGainFocus = false;
          m_DeclencherPerteFocus = false;
          // Because the order is 1-based, index m_Order is the next button: order 2 of 3 moves to
          // component 2, the third button.
          RadioButtonSwing comp = (RadioButtonSwing)m_ObjLbr.getComponent(m_Order);
          comp.requestFocus();
          comp.setSelected(true);
        } 
      }
    }
		
    /**
     * Mirror of the down/right action: it leaves the group from the first button and otherwise
     * moves to the previous one.
     */
    private class ActionKeyUpLeft
      extends VOGroupSupport.ActionUpLeft 
    {
      public void actionPerformed(ActionEvent e)
      {
        if(m_Order == 1) {
          super.actionPerformed(new ActionEvent(m_ObjLbr, e.getID(), e.getActionCommand(), e.getModifiers()));
        } else {
          m_DeclencherGainFocus = false;
          m_DeclencherPerteFocus = false;
          // m_Order - 2 is the previous component: order 3 moves to component 1, the second
          // button.
          RadioButtonSwing comp = (RadioButtonSwing)m_ObjLbr.getComponent(m_Order - 2);
          comp.requestFocus();
          comp.setSelected(true);
        } 
      }
    }

    /**
     * One instance per button; down and right share the first action, up and left share the
     * second.
     */
    ActionKeyDownRight m_ActDR;
    ActionKeyUpLeft m_ActUL;
    
    public RadioButtonSwing(String text, int Order)
    {
      super(text);
      m_ActDR = new ActionKeyDownRight();
      m_ActUL = new ActionKeyUpLeft();
      m_Order = Order;
      // Enables mouse events so the processMouseEvent override runs even without mouse listeners.
      this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
      VOGroupSupport.setActionArrowDown(this, m_ActDR);
      VOGroupSupport.setActionArrowLeft(this, m_ActUL);
      VOGroupSupport.setActionArrowRight(this, m_ActDR);
      VOGroupSupport.setActionArrowUp(this, m_ActUL);
    }

    public boolean isFocusTraversable()
    {
      // While arrow keys are moving focus every button is traversable. Otherwise only the selected
      // button can be reached, and none when the tab-stop property is off, so Tab enters the group
      // at most once.
      if(VisualFocusMgr.getArrowDownRightKey() || VisualFocusMgr.getArrowUpLeftKey()) {
        return true;
      } else {
        // When no button is selected, no button is traversable by Tab.
        if(m_ArretTab == false) return false;
        return (this == pv_GetSelectedComponent());
      }
    }
    
    /**
     * A left press on a button while another button of the group holds focus clears both focus
     * flags, so the focus move inside the group reports no loss or gain.
     */
    protected void processMouseEvent(MouseEvent e)
    {
      if((e.getID() == MouseEvent.MOUSE_PRESSED) 
          && SwingUtilities.isLeftMouseButton(e)
      ) 
      {
        Component comp;
        int count = m_ObjLbr.getComponentCount();
        while(count > 0)
        {
          comp = m_ObjLbr.getComponent(count - 1);
          if(comp.hasFocus() && comp != this) {
            m_DeclencherGainFocus = false;
            m_DeclencherPerteFocus = false;
            break;
          }
          count--;
        }
        // Pressing the button that is already selected produces no ChangementValeur, because the
        // value does not change. Pressing another button is a user change that must be reported.
        if(this != pv_GetSelectedComponent())
          m_DeclencherChangementValeur = true;
      }
      // The flags are set before the standard processing, which performs the selection and the
      // focus change that the handlers then see.
      super.processMouseEvent(e);
    }
    
    /**
     * Same entry rule as the panel's grabFocus, applied when focus is given to a button directly.
     */
    public void grabFocus()
    {
      if(VisualFocusMgr.m_ArrowDownRight && (pv_GetSelectedComponent() == null || ((RadioButtonSwing)pv_GetSelectedComponent()).m_Order != 1)) {
        RadioButtonSwing comp = (RadioButtonSwing)m_ObjLbr.getComponent(0);
        comp.setSelected(true);
        super.grabFocus();
        comp.requestFocus();
      } else if(VisualFocusMgr.m_ArrowUpLeft && (pv_GetSelectedComponent() == null || ((RadioButtonSwing)pv_GetSelectedComponent()).m_Order != m_ObjLbr.getComponentCount())) {
        RadioButtonSwing comp = (RadioButtonSwing)m_ObjLbr.getComponent(m_ObjLbr.getComponentCount() - 1);
        comp.setSelected(true);
        super.grabFocus();
        comp.requestFocus();
      } else {
        super.grabFocus();
      }
    }  
  }

  /**
   * Places the buttons in a grid, filling rows left to right and starting a new row after
   * m_NbBoutonsLigne buttons; every cell takes the widest preferred width and the font height.
   * Example: 5 buttons, 2 per row, margins 10 and 20, gaps 10 and 10, width 50, height 16 place
   * them at (10,20), (70,20), (10,46), (70,46) and (10,72).
   */
  private class RadioLayout
    implements LayoutManager
  {
    short m_EcartHorz = 0;
    short m_EcartVert = 0;
    short m_MargeGauche = 0;
    short m_MargeHaut = 0;
    short m_NbBoutonsLigne = 0;
    
    void setEcartHorz(short EcartHorz)
    {
      m_EcartHorz = EcartHorz;
    }
    
    void setEcartVert(short EcartVert)
    {
      m_EcartVert = EcartVert;
    }

    void setMargeGauche(short MargeGauche)
    {
      m_MargeGauche = MargeGauche;
    }
    
    void setMargeHaut(short MargeHaut)
    {
      m_MargeHaut = MargeHaut;
    }
    
    void setNbBoutonsLigne(short NbBoutonsLigne)
    {
      m_NbBoutonsLigne = NbBoutonsLigne;
    }

    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}
    
    /**
     * The layout asks for no more than the panel's current size, and needs no minimum, so buttons
     * falling beyond the bounds are clipped.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
      return parent.getSize();
    }
    
    /**
     * No minimum is requested, so the layout never forces the panel to grow.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
      return new Dimension(0, 0);
    }

    public void layoutContainer(Container parent)
    {
      // Computed once per layout pass from all buttons, so every column shares one width.
      int widthCol = pv_GetMaxWidthCol(parent);
      int heightRow = pv_GetMaxHeightRow(parent);
      Component comp;
      int index = 0;
      int x = m_MargeGauche;
      int y = m_MargeHaut;
      int count = parent.getComponentCount();
      
      while(index < count)
      {
        comp = parent.getComponent(index);
        // All cells get the same size, so labels shorter than the widest one leave space on the
        // right.
        comp.setSize(widthCol, heightRow);
        comp.setLocation(x, y);
        index++;
        // index has already been incremented, so the wrap happens after each m_NbBoutonsLigne-th
        // button.
        if((index % m_NbBoutonsLigne) == 0)
        {
          x = m_MargeGauche;
          y = y + heightRow + m_EcartVert;
        } else {
          x = x + widthCol + m_EcartHorz;
        }
      }
    }

    private int pv_GetMaxWidthCol(Container parent)
    {
      Component comp;
      int width = 0;
      int count = parent.getComponentCount();
    
      for(int i = 0; i < count; i++) 
      {
        comp = parent.getComponent(i);
        width = Math.max(width, comp.getPreferredSize().width);
      }
      return width;
    }
    
    private int pv_GetMaxHeightRow(Container parent)
    {
      // The row height comes from the panel font rather than the buttons' preferred heights;
      // RadioSwing.setFont gives the buttons that same font.
      Font f = parent.getFont();
      FontMetrics fm = parent.getFontMetrics(f);
      return fm.getHeight();

    }
  }

//--- CLASSES INTERNES AUXILIAIRES -----------------------------
	
  // Classe paramètre métier associée à la méthode MettreFocus
  private class ParamMettreFocus
    extends ParamVisualObj
  {
  }
  
  // Classe paramètre métier associée à la méthode ChangerTexteRB
  private class ParamChangerTexteRB
    extends ParamVisualObj
  {
    /**
     * One int slot and one object slot, whatever the position asked, matching the button number
     * and the text read by CHANGER_TEXTE_RB.
     */
    int m_NumRadioButton;
    HaString m_TexteBouton;
    
    public void setObjectParam(Object Value, int PosParam) 
    {
      // Objects other than HaString are ignored, so the previous text stays in the slot.
      if(Value.getClass().equals(HaString.class) == false)
        return;
      m_TexteBouton = (HaString)Value;
    }
    
    public void setIntParam(int Value, int PosParam) 
    {
      m_NumRadioButton = Value;
    }
    
    public int getIntParam(int PosParam)
    {
      return m_NumRadioButton;
    }

    public Object getObjectParam(int PosParam) 
    {
      return m_TexteBouton;
    }
  }
  
  // Classe paramètre métier associée à la méthode FixerTexteBouton
  private class ParamFixerTexteBouton
    extends ParamVisualObj
  {
    /**
     * The int slot holds the result code read at position 3, the short slot the button number, and
     * the object slot the variant.
     */
    short m_NumRadioButton;
    VisualVariant m_TexteBouton;
    /**
     * Written by FIXER_TEXTE_BOUTON, which presets ERR_OK before validating.
     */
    int m_CodeRet;
    
    public void setIntParam(int Value, int PosParam)
    {
      m_CodeRet = Value;
    }
    
    public int getIntParam(int PosParam) 
    {
      return m_CodeRet;
    }
    
    public void setShortParam(short Value, int PosParam) 
    {
      m_NumRadioButton = Value;
    }
    
    public short getShortParam(int PosParam) 
    {
      return m_NumRadioButton;
    }
    
    public void setObjectParam(Object Value, int PosParam)
    {
      m_TexteBouton = (VisualVariant)Value;
    }
    
    public Object getObjectParam(int PosParam)
    {
      return m_TexteBouton;
    }
  }
  
  // Classe paramètre métier associée à la méthode FixerValeurBouton
  private class ParamFixerValeurBouton
    extends ParamVisualObj
  {
    /**
     * Same slot layout as ParamFixerTexteBouton, with the variant carrying the new button value
     * used by FIXER_VALEUR_BOUTON.
     */
    short m_NumRadioButton;
    VisualVariant m_ValeurBouton;
    int m_CodeRet;
    
    public void setIntParam(int Value, int PosParam) 
    {
      m_CodeRet = Value;
    }
    
    public int getIntParam(int PosParam) 
    {
      return m_CodeRet;
    }
    
    public void setShortParam(short Value, int PosParam) 
    {
      m_NumRadioButton = Value;
    }
    
    public short getShortParam(int PosParam) 
    {
      return m_NumRadioButton;
    }
	
    public void setObjectParam(Object Value, int PosParam)
    {
      m_ValeurBouton = (VisualVariant)Value;
    }
	
    public Object getObjectParam(int PosParam)
    {
      return m_ValeurBouton;
    }
  }
}
