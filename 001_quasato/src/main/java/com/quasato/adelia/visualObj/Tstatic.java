package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.AlignText;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualText;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

/**
 * <p><b>Tstatic</b> est la classe permettant de g&eacute;rer l'objet visuel de texte statique.</p>
 * <p>Cet objet est essentiellement d&eacute;di&eacute; &agrave; l'affichage de texte qui ne sera pas mis &agrave; jour
 * par l'application.</p>
 * <p>Cet objet poss&egrave;de les &eacute;v&eacute;nements suivants :</p>
 * <ul>
 *    <li><b>EVT_TST_BTN_GAUCHE_CLIC</b> (d&eacute;clench&eacute; au rel&acirc;cher du bouton
 *        gauche sur l'objet <i>JLabel</i>), qui est le clic du bouton gauche de la souris.</li>
 *    <li><b>EVT_TST_BTN_DROIT_CLIC_HAUT</b> (d&eacute;clench&eacute; au rel&acirc;cher du bouton
 *        droit sur l'objet <i>JLabel</i>), qui est le clic du bouton droit de la souris.<br>
 *        Il joue le r&ocirc;le de l'interface Adélia <i>iTstaticListener</i>.</li>
 *    <li><b>EVT_TST_BTN_GAUCHE_CLIC_BAS</b> (d&eacute;clench&eacute; &agrave; l'appui
 *        du bouton gauche sur l'objet <i>JLabel</i>), qui est l'appui du bouton gauche de la souris.</li>
 *    <li><b>EVT_TST_BTN_DROIT_CLIC_BAS</b> (d&eacute;clench&eacute; &agrave; l'appui du bouton
 *        droit sur l'objet <i>JLabel</i>), qui est l'appui du bouton droit de la souris.<br>
 *        Il joue le r&ocirc;le de l'interface Adélia <i>iTstaticListener</i>
 *        (i.e. l'&eacute;v&eacute;nement se d&eacute;clenche au moment o&ugrave; le bouton de la
 *        souris est enfonc&eacute;, pas &agrave; son relachement).</li>
 *    <li><b>EVT_TST_BTN_GAUCHE_DOUBLE_CLIC</b> (d&eacute;clench&eacute; par un double clic du bouton
 *        gauche sur l'objet <i>JLabel</i>), qui est le double clic du bouton gauche de la souris.</li>
 *    <li><b>EVT_TST_BTN_DROIT_DOUBLE_CLIC</b> (d&eacute;clench&eacute; par un double clic du bouton
 *        droit sur l'objet <i>JLabel</i>), qui est le double clic du bouton droit de la souris.<br>
 *        Il joue le r&ocirc;le de l'interface Adélia <i>iTstaticListener</i>.</li>
 *    <li><b>EVT_TST_MOUVEMENT_SOURIS</b> (d&eacute;clench&eacute; par le curseur de la
 *        souris sur l'objet <i>JLabel</i>), qui tient compte du mouvement du curseur
 *        de la souris sur l'objet tstatic.<br>
 *        Il joue le r&ocirc;le de l'interface Adélia <i>iTstaticListener</i>.</li>
 * </ul>
 *
 */
public final class Tstatic extends aVisualObj
  implements MouseInputListener, ActionListener {

  /**
   * The Swing label keeps a link back to its Tstatic so getVisualObj can return the owner.
   */
  static class TstaticSwing extends JLabel implements iCompSwingVA {
    private final Tstatic owner;
    TstaticSwing(Tstatic owner) {
      // The label starts as HTML. setTextHTML, setFontHTML and setAlignTextHTML later edit this
      // HTML in place, so the text must stay HTML.
      super(VisualText.convertTextToHTML(""));
      this.owner = owner;
      setOpaque(true);
      setHorizontalAlignment(CENTER);
      setVerticalAlignment(TOP);

      // Enregistrer les événements à écouter au niveau de ce composant
      // (sinon, ces évènements ne seront pas traités)
      enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }
    public iVisualObj getVisualObj() {
      return owner;
    }

    /** @see javax.swing.JComponent#requestFocus() */
    public void setFocusOnCheckValue() {
      // Sans objet
    }
  }

  // Valeur par défaut du libellé
  static {
    // Obtenir le libellé initial localisé
    ResourceBundle rc = ResourceBundle.getBundle(
        "com.quasato.adelia.visualObj.visualObjBundle",
        Locale.getDefault());
    // The blank final is assigned here, before its declaration. A missing bundle or key throws
    // MissingResourceException, and the class then fails to initialise.
    VAL_INI_TEXTE = rc.getString("TXT_VAL_INI_TEXTE");
  }

  // ID des propriétés Adélia
  private final static short ID_VISIBILITE = 1;
  private final static short ID_ACTIVITE = 2;
  private final static short ID_POLICE = 3;
  private final static short ID_COULEUR_TEXTE = 4;
  private final static short ID_COULEUR_FOND = 5;
  private final static short ID_ALIGNEMENT = 6;
  // ID des événements Adélia
  private final static short EVT_TST_BTN_DROIT_CLIC_HAUT = 8;
  private final static short EVT_TST_BTN_DROIT_DBLCLC = 11;
  // Valeurs initiales des propriétés
  private final static int VAL_INI_ABSCISSE = 0;
  private final static int VAL_INI_ORDONNEE = 0;
  private final static int VAL_INI_LARGEUR = 29;
  private final static int VAL_INI_HAUTEUR = 13;
  private final static boolean VAL_INI_VISIBILITE = true;
  private final static boolean VAL_INI_ACTIVITE = true;
  private final static String VAL_INI_POLICE = "MS Sans Serif";
  private final static int VAL_INI_TAILLE = 8;
  private final static short VAL_INI_STYLE_POLICE = 1;
  private final static String VAL_INI_TEXTE;
  /**
   * These initial colour values act as a marker: pv_FixerCouleurTexte and pv_FixerCouleurFond
   * switch to the look-and-feel label colour when the value equals them.
   */
  private final static int VAL_INI_COULEUR_TEXTE = 251658240;
  private final static int VAL_INI_COULEUR_FOND = 251658240;
  private final static short VAL_INI_ALIGNEMENT = 0;
  // Dimension du tableau interne de gestion d'événements Adélia
  private final static int MAX_SIZE_TAB_ID_EVT = 8;

  /**
   * Couleur du texte : cette valeur peut &ecirc;tre une des couleurs pr&eacute;
   * d&eacute;finies Windows (WINCOL_SYS_ ) ou une valeur en format RVB
   * d&eacute;crite par un entier long dont l'octet de poids faible &eacute;
   * tant codant le rouge, et les plus forts respectivement le vert et le bleu
   */
  private int m_CouleurTexte = VAL_INI_COULEUR_TEXTE;
  /**
   * Couleur de fond du composant : cette valeur peut &ecirc;tre une des
   * couleurs pr&eacute;d&eacute;finies Windows (WINCOL_SYS_ ) ou une valeur
   * en format RVB d&eacute;crite par un entier long dont l'octet de poids faible &eacute;
   * tant codant le rouge, et les plus forts respectivement le vert et le bleu
   */
  private int m_CouleurFond = VAL_INI_COULEUR_FOND;
  /**
   * Alignement du libelle du tstatic
   */
  private short m_Alignement = VAL_INI_ALIGNEMENT;
  /**
   * Libellé &agrave; afficher dans le tstatic
   */
  private String m_TexteTstatic = VAL_INI_TEXTE;

  // Composant de base SWING lié avec cet objet
  /**
   * Label SWING :<br>
   * affiche le texte du tstatic
   */
  private TstaticSwing m_ObjTst = new TstaticSwing(this);

  protected Tstatic() {
    super( MAX_SIZE_TAB_ID_EVT );
  }

  /**
   * Constructeur de l'objet visuel d'un tstatic
   * @Param Parent Composant pour lequel l'objet visuel tstatic est cr&eacute;&eacute;
   * @param IdObjet Identificateur unique de l'objet
   * @Param TabProp Description de l'objet en terme de propriete/valeur
   */
  public Tstatic(Container Parent, int IdObjet, Vector TabProp) {
    super( MAX_SIZE_TAB_ID_EVT, IdObjet );

    // 1°) Récupérer les valeurs des propriétés

    // Emmagasiner les propriétés, puis les initialiser selon les besoins
    String ValPolice = VisualFont.convertFontSizeStyleToString( VAL_INI_POLICE,
                                 VAL_INI_TAILLE,
                                 VAL_INI_STYLE_POLICE);
    int ValAbscisse = VAL_INI_ABSCISSE;
    int ValOrdonnee = VAL_INI_ORDONNEE;
    int ValLargeur = VAL_INI_LARGEUR;
    int ValHauteur = VAL_INI_HAUTEUR;
    boolean ValVisibilite = VAL_INI_VISIBILITE;
    boolean ValActivite = VAL_INI_ACTIVITE;

    Enumeration e = TabProp.elements();
    Property1 Prop;

    while( e.hasMoreElements() ) {
      Prop = (Property1)e.nextElement();
      switch( Prop.m_IdProp ) {
        // -39 and ID_VISIBILITE are aliases; when a property appears twice, the later entry wins.
        case -39:
        case ID_VISIBILITE:
          ValVisibilite = Prop.m_Boolean;
          break;
        case -38:
        case ID_ACTIVITE:
          ValActivite = Prop.m_Boolean;
          break;
        case -1:
          // The long value is cast to int, so high bits are dropped.
          ValAbscisse = (int)Prop.m_Long;
          break;
        case -2:
          ValOrdonnee = (int)Prop.m_Long;
          break;
        case -3:
          ValLargeur = (int)Prop.m_Long;
          break;
        case -4:
          ValHauteur = (int)Prop.m_Long;
          break;
        case -21:
        case ID_POLICE:
          ValPolice = ( (HaString)Prop.m_Object).toString();
          break;
        case -8:
          m_TexteTstatic = ( (HaString)Prop.m_Object).toString();
          break;
        case ID_COULEUR_TEXTE:
          m_CouleurTexte = (int)Prop.m_Long;
          break;
        case ID_COULEUR_FOND:
          m_CouleurFond = (int)Prop.m_Long;
          break;
        case ID_ALIGNEMENT:
          // Pour le cast en short, c'est un entier court
          // (avec signe) donc il n'y a pas de pb de conversion
          m_Alignement = (short)Prop.m_Long;
          break;
        case -5:
          // Positionner le nom Adélia de l'objet visuel
          setName( (HaString)Prop.m_Object );
          break;
      }
    }

    // 2°) Créer et initialiser le composant

    // Convertir le nom de police en police utilisable en Java
    ValPolice = VisualFont.convertWinToJavaFont(ValPolice);

    // Cet objet n'a pas de modèle en entrée

    // Fixer la position exacte et la taille dont il devra prendre acte
    m_ObjTst.reshape(ValAbscisse,
                     ValOrdonnee,
                     ValLargeur,
                     ValHauteur);

    // Fixer les autres propriétés secondaires
    pv_FixerLibelleTstatic(m_TexteTstatic);
    // The label, font and alignment steps each read getText() and write back an edited copy, so
    // they build on the same HTML.
    pv_FixerPolice(ValPolice);
    m_ObjTst.setVisible(ValVisibilite);
    m_ObjTst.setEnabled(ValActivite);
    pv_FixerCouleurFond();
    pv_FixerCouleurTexte();
    pv_FixerAlignement();

    // 3°) Ajouter le composant au conteneur parent
    Parent.add(m_ObjTst);

    // 4°) Configurer la gestion d'événements spécifique au contexte du tstatic
    // Le tstatic est prévu pour fonctionner avec l'interface <I>iTstaticListener</I>
  }

  /**
    * Fixe l'alignement du texte du tstatic.
    */
  private void pv_FixerAlignement() {
    // Aligner le texte dans le HTML, puis au niveau du composant Swing
    m_ObjTst.setText( VisualText.setAlignTextHTML(m_ObjTst.getText(), m_Alignement));

    // Convertir la valeur interne en code Swing
    switch( m_Alignement ) {
      // Values outside 0 to 2 leave the previous horizontal alignment; only setProperty checks the
      // value with AlignText.
      case 0: // gauche
        m_ObjTst.setHorizontalAlignment(SwingConstants.LEFT);
        break;
      case 1: // centre
        m_ObjTst.setHorizontalAlignment(SwingConstants.CENTER);
        break;
      case 2: // droite
        m_ObjTst.setHorizontalAlignment(SwingConstants.RIGHT);
        break;
    }
  }

  /**
    * Fixe la police du texte dans le tstatic.
    * @param Police Police br&ucirc;te par &agrave; priori, mais de type
    * Windows &agrave; rentrer dans le tstatic
    */
  private void pv_FixerPolice(String Police) {
    // Appliquer la police au composant
    VisualFont.setCurrentFont( m_ObjTst, Police );

    // Le réglage a pris effet, on conforme l'HTML à celui-ci
    m_ObjTst.setText( VisualText.setFontHTML(m_ObjTst.getText(), Police));
  }

  /**
    * Fixe la couleur du fond du tstatic.
    */
  private void pv_FixerCouleurFond() {
    // Convertir la couleur et l'appliquer

    if( m_CouleurFond != VAL_INI_COULEUR_FOND ) {
      // Any colour equal to the initial value is shown as the look-and-feel background, never
      // converted through VisualColor.
      m_ObjTst.setBackground(
        VisualColor.convertVisualColorToColor(m_CouleurFond) );
    }
    else {
      // Indiquer explicitement un réglage de fond de type "couleur système"
      m_ObjTst.setBackground(
        UIManager.getColor("Label.background") );
    }
  }

  /**
    * Fixe la couleur du texte du tstatic.
    */
  private void pv_FixerCouleurTexte() {
    // Convertir la couleur et l'appliquer

    if( m_CouleurTexte != VAL_INI_COULEUR_TEXTE ) {
      // Same marker rule as the background: a value equal to VAL_INI_COULEUR_TEXTE uses
      // Label.foreground.
      m_ObjTst.setForeground(
        VisualColor.convertVisualColorToColor(m_CouleurTexte) );
    }
    else {
      // Indiquer explicitement un réglage de texte de type "couleur système"
      m_ObjTst.setForeground(
        UIManager.getColor("Label.foreground") );
    }
  }

  /**
    * Fixe le texte du tstatic &agrave; extraire de la description Windows
    * la transmettre en description Java, puis l'appliquer au tstatic.<br>
    * Cette description Java est en fait en HTML
    * @param texte Description du texte du tstatic dans le standard
    * BDL Windows
    */
  private void pv_FixerLibelleTstatic(String texte) {
    // The mnemonic is taken from the raw text, before the special-character and line-break
    // conversions.
    char car = VisualText.extractMnemomic(texte);

    // Convertir les codes spéciaux &XXX; (ISO Latin 1) en code HTML
    // correspondant (ISO Latin 1)
    String texteRes = VisualText.convertSpecialCharToHTML(texte);

    // Convertir les retours chariot en texte HTML
    String texteConv = VisualText.convertCarriageReturnToHtml(texteRes);

    // Appliquer le texte dans le HTML déjà en place
    String texteAvant = m_ObjTst.getText();
    // setTextHTML replaces only the text inside the existing HTML, so font and alignment already
    // applied are kept.
    m_ObjTst.setText( VisualText.setTextHTML(texteAvant, texteConv) );

    // Configurer aussi le mnémonic du composant
    if( car != VisualText.AUCUN_MNEMONIC ) {
      m_ObjTst.setDisplayedMnemonic(car);
    }
    else {
      // Enlever les mnémonics s'il n'y avait plus de &
      m_ObjTst.setDisplayedMnemonic( 0 );
    }

  }

  /**
   * Cette méthode identifie le type d'un &eacute;v&eacute;nement souris se
   * déclenchant sur cet objet, et teste lequel de ces types est le bon parmi
   * la liste de types que l'on lui envoie en param&egrave;tre.
   * @param Me &eacute;v&eacute;nement produit
   * @param idEvt identificateur (dans la nomenclature Ad&eacute;lia) du type
   * d'&eacute;v&eacute;nement pour lequel on suppose qu'il fait le bon.
   */
  protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt) {
    boolean ref = false;

    switch( idEvt ) {
      case EVT_TST_BTN_DROIT_CLIC_HAUT:
         // A right release counts only with no left or middle button and no Ctrl or Shift; Alt and
         // Meta are not checked.
         if( ( Me.getID() == MouseEvent.MOUSE_RELEASED ) &&
             ( !SwingUtilities.isLeftMouseButton(Me) ) &&
             ( !SwingUtilities.isMiddleMouseButton(Me) ) &&
             ( SwingUtilities.isRightMouseButton(Me) ) &&
             ( !Me.isControlDown() )  &&
             ( !Me.isShiftDown() ) ) {
          ref = true;
        }
        break;
      case EVT_TST_BTN_DROIT_DBLCLC:
        // The click count must be exactly 2, so a third click in the same series does not fire a
        // double click again.
        if( ( Me.getID() == MouseEvent.MOUSE_CLICKED ) &&
            ( Me.getClickCount() == 2 ) &&
            ( !SwingUtilities.isLeftMouseButton(Me) ) &&
            ( !SwingUtilities.isMiddleMouseButton(Me) ) &&
            ( SwingUtilities.isRightMouseButton(Me) ) &&
            ( !Me.isControlDown() )  &&
            ( !Me.isShiftDown() ) ) {
          ref = true;
        }
        break;
      default:
        // Every other event id is decided by the base class.
        return( super.occurMouseEventVisualObj(Me, idEvt) );
    }

    return(ref);
  }

  // Gestion des événements souris
  public void mouseMoved(MouseEvent e) {
    // Tester s'il y a effectivement l'objet en face et l'evt valide
    // (i.e. il y a un listener associé, dont l'&eacute;v&eacute;nement est
    // actuellement activé)
    if( ( m_VisualObjListener != null ) &&
        ( m_ObjTst.isEnabled() ) ) {
      if( occurMouseEventVisualObj(
          e,
          (short)-8) ) {
        // Alerter le listener du mouvement de la souris
        ( (iTstaticListener)m_VisualObjListener).MouvementSouris(
            m_VisualObjEvent);
      }
    }
  }

  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }

  /**
   * -4 is tested before -1, so one press fires at most one of the two handlers.
   */
  public void mousePressed(MouseEvent e) {
    // Tester s'il y a effectivement l'objet en face et l'evt valide
    // (i.e. il y a un listener associé, dont l'&eacute;v&eacute;nement est
    // actuellement activé)
    if( ( m_VisualObjListener != null ) &&
        ( m_ObjTst.isEnabled() ) ) {

      // Tester la validité de l'événement, en particulier sur le bouton de souris
      if( ( occurMouseEventVisualObj(
              e,
              (short)-4) ) ) {
        // Alerter le listener de l'appui du bouton droit
        ((iTstaticListener)m_VisualObjListener).BoutonDroitClicBas(m_VisualObjEvent);
      }
      else if ( occurMouseEventVisualObj(e, (short)-1) ) {
        // Alerter le listener de l'appui du bouton gauche
        ((iTstaticListener)m_VisualObjListener).BoutonGaucheClicBas(m_VisualObjEvent);
      }

    }
  }

  public void mouseReleased(MouseEvent e) {
    // Tester s'il y a effectivement l'objet en face et l'evt valide
    // (i.e. il y a un listener associé, dont l'&eacute;v&eacute;nement est
    // actuellement activé)
    if( ( m_VisualObjListener != null ) &&
        ( m_ObjTst.isEnabled() ) ) {

      // Tester la validité de l'événement, en particulier sur le bouton de souris
      if( ( occurMouseEventVisualObj(
              e,
              (short)-7) ) ) {
        // Alerter le listener du clic du bouton gauche
        ( (iTstaticListener)m_VisualObjListener).BoutonGaucheClic(
            m_VisualObjEvent);

        return;
      }
      else if( ( occurMouseEventVisualObj(
              e,
              EVT_TST_BTN_DROIT_CLIC_HAUT) ) ) {
        // Alerter le listener du clic du bouton droit

        // Préciser l'objet source et la position du curseur
        m_VisualObjEvent.m_SourceObj = e.getComponent();

        // Only the right-click path sets source and position. The left-click path leaves
        // m_SourceObj and the positions as the last event set them, because m_VisualObjEvent is
        // shared.
        m_VisualObjEvent.m_XPos = e.getX();
        m_VisualObjEvent.m_YPos = e.getY();

        ( (iTstaticListener)m_VisualObjListener).BoutonDroitClic(
            m_VisualObjEvent);

        return;
      }

    }
  }

  public void mouseClicked(MouseEvent e) {
    // Tester s'il y a effectivement l'objet en face et l'evt valide
    // (i.e. il y a un listener associé, dont l'&eacute;v&eacute;nement est
    // actuellement activé)
    if( ( m_VisualObjListener != null ) &&
        ( m_ObjTst.isEnabled() ) ) {

      // Tester la validité de l'événement, en particulier sur le bouton de souris
      if( ( occurMouseEventVisualObj(
              e,
              (short)-2) ) ) {
        // Alerter le listener du double clic du bouton gauche
        ( (iTstaticListener)m_VisualObjListener).BoutonGaucheDoubleClic(
            m_VisualObjEvent);
      }
      else if( occurMouseEventVisualObj(
              e,
              EVT_TST_BTN_DROIT_DBLCLC) ) {
        // Alerter le listener du double clic du bouton droit
        ( (iTstaticListener)m_VisualObjListener).BoutonDroitDoubleClic(
            m_VisualObjEvent);
      }

    }
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void actionPerformed(ActionEvent e) {
    // Only the help command is handled; any other action command is ignored.
    if( e.getActionCommand().equals( "ACTION_AIDE_OBJ_VISUAL" ) ) {
      if( m_VisualObjListener != null ) {
        ((iTstaticListener)m_VisualObjListener).Aide( m_VisualObjEvent );
      }
      return;
    }
  }

  /**
   * Cette méthode ajoute un listener &agrave; l'objet visuel tstatic.
   * @param l Listener &agrave; ajouter
   */
  public void addVisualObjListener(iTstaticListener l) {
    super.addVisualObjListener(l);

    // Several click ids share one MouseListener. Without this flag, this would be added once per
    // id, and each mouse handler would run that many times.
    boolean mouseListenerAdded = false;

    // Enregistrer les événements à générer
    for( int i = 0; i < m_IndexTabIdEvt; i++ ) {
      // L'index i pointe sur un identificateur d'événement Adélia valide
      // i.e. à associer à un écouteur Java
      switch( m_TabIdEvt[i] ) {
        case -8:
          m_ObjTst.addMouseMotionListener(this);
          break;

        // Cas des clics (bouton sur press/release)
        case EVT_TST_BTN_DROIT_CLIC_HAUT:
        case -7:
        case -4:
        case -1:
        case EVT_TST_BTN_DROIT_DBLCLC:
        case -2:
          if( ! mouseListenerAdded ) {
            m_ObjTst.addMouseListener(this);
            mouseListenerAdded = true;
          }
          break;

        // Aide
        case -9:
          // Help uses this object as its ActionListener; actionPerformed filters on the help
          // command.
          registerHelp( m_ObjTst, this );
          break;
      }

    }

  }

  /**
   * Cette méthode enl&egrave;ve le listener d'un objet visuel tstatic.
   * @param l Listener &agrave; enlever
   */
  public void removeVisualObjListener(iTstaticListener l) {
    for( int i = 0; i < m_IndexTabIdEvt; i++ ) {
      // L'index i pointe sur un identificateur d'événement Adélia valide
      // i.e. à associer à un écouteur Java
      switch( m_TabIdEvt[i] ) {
        case -8:
          m_ObjTst.removeMouseMotionListener(this);
          break;

        // Cas des clics (bouton sur press/release)
        case EVT_TST_BTN_DROIT_CLIC_HAUT:
        case -7:
        case -4:
        case -1:
        case EVT_TST_BTN_DROIT_DBLCLC:
        case -2:
          // Component.removeMouseListener does nothing once the listener is gone, so repeating it
          // for each click id has no further effect.
          m_ObjTst.removeMouseListener(this);
          break;

        // Aide
        case -9:
          unRegisterHelp( m_ObjTst );
          break;
      }

    }

    // Removed after the Swing listeners are detached, mirroring the add order.
    super.removeVisualObjListener(l);
  }

  // Accesseurs pour le tstatic
  public boolean setProperty(short IdProp, boolean Val) {
    switch (IdProp) {
      case -39:
      case ID_VISIBILITE:
        m_ObjTst.setVisible(Val);
        break;
      case -38:
      case ID_ACTIVITE:
        m_ObjTst.setEnabled(Val);
        break;
      default:
        // Ids not handled here go to the base class, applied to the label.
        return( super.setProperty(m_ObjTst, IdProp, Val) );
    }

    return(true);
  }

  public boolean setProperty(short IdProp, int Val) {
    switch (IdProp) {
      case ID_COULEUR_TEXTE:
        // Mémoriser tout d'abord le texte actuel
        String texte = m_ObjTst.getText();
        m_CouleurTexte = Val;
        pv_FixerCouleurTexte();

        // Forcer le repaint du HTML, sans ça le texte de passe pas au nouvelle couleur
        m_ObjTst.setText("");
        // Setting the same string again fires no text change, so the label is first cleared; this
        // forces the HTML view to rebuild with the new colour.
        m_ObjTst.setText(texte);
        texte=null;
        break;
      case ID_COULEUR_FOND:
        m_CouleurFond = Val;
        pv_FixerCouleurFond();
        break;
      case ID_ALIGNEMENT:
        // An invalid alignment returns false and leaves both the field and the label unchanged.
        if( AlignText.checkAlignTextValue( (short)Val ) ) {
          m_Alignement = (short)Val;
          pv_FixerAlignement();
        }
        else {
          // Valeur d'alignement non valide
          return(false);
        }
        break;
      default:
        return( super.setProperty(m_ObjTst, IdProp, Val) );
    }

    return(true);
  }

  public boolean setProperty(short IdProp, long Val) {
    switch (IdProp) {
      default:
        return( super.setProperty(m_ObjTst, IdProp, Val) );
    }
  }

  public boolean setProperty(short IdProp, double Val) {
    switch (IdProp) {
      default:
        return( super.setProperty(m_ObjTst, IdProp, Val) );
    }
  }

  public boolean setProperty(short IdProp, HaString Val) {
    switch (IdProp) {
      case -21:
        // As in the constructor, the string is converted with convertWinToJavaFont before
        // pv_FixerPolice.
        pv_FixerPolice( VisualFont.convertWinToJavaFont( Val.toString() ) );
        break;
      case -8:
        m_TexteTstatic = Val.toString();
        // m_TexteTstatic keeps the raw text, not the HTML, and getProperty returns it.
        pv_FixerLibelleTstatic(m_TexteTstatic);
        break;
      default:
        return( super.setProperty(m_ObjTst, IdProp, Val) );
    }

    return(true);
  }

  public boolean getPropertyBoolean(short IdProp) {
    switch (IdProp) {
      case -39:
      case ID_VISIBILITE:
        return(m_ObjTst.isVisible());

      case -38:
      case ID_ACTIVITE:
        return(m_ObjTst.isEnabled());

      default:
        return( super.getPropertyBoolean(m_ObjTst, IdProp) );
    }
  }

  public int getPropertyInteger(short IdProp) {
    switch (IdProp) {
      case ID_COULEUR_TEXTE:
        return(m_CouleurTexte);

      case ID_COULEUR_FOND:
        return(m_CouleurFond);

      case ID_ALIGNEMENT:
        return((int)m_Alignement);

      default:
        return( super.getPropertyInteger(m_ObjTst, IdProp) );
    }
  }

  public long getPropertyLong(short IdProp) {
    switch (IdProp) {
      default:
        return( super.getPropertyLong(m_ObjTst, IdProp) );
    }
  }

  public double getPropertyDouble(short IdProp) {
    switch (IdProp) {
      default:
        return( super.getPropertyDouble(m_ObjTst, IdProp) );
    }
  }

  public boolean getProperty(short IdProp, HaString Val) {
    switch (IdProp) {
      case -5:
        return(getName(Val));

      case -8:
        // Gives back the raw text last set, not the label's HTML, passing Val's own Adélia length.
        Val.set(m_TexteTstatic, Val.getAdelLength());
        return(true);

      default:
        return( super.getProperty(m_ObjTst, IdProp, Val) );
    }
  }

  public void addVisualObjEvt(short IdEvt) {
    // On contrôle si la dimension du tableau n'est pas dépassée
    switch (IdEvt) {
      case EVT_TST_BTN_DROIT_CLIC_HAUT:
      case EVT_TST_BTN_DROIT_DBLCLC:
        // Up to MAX_SIZE_TAB_ID_EVT (8) ids are kept; further ids are dropped silently.
        if (m_IndexTabIdEvt < m_TabIdEvt.length) {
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
   * The label is the component the parent container holds and lays out.
   */
  public Component getComponent() {
    return(m_ObjTst);
  }

}
