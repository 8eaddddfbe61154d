package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.common.type.HaString;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p><b>Timer</b> est la classe permettant de g&eacute;rer l'objet visuel temporisateur.<br>
 * Cet objet est non visuelle. Il permet de lancer une ou plusieurs tâches périodiquement à certains intervalles</p>
 * <p>Cet objet poss&egrave;de les &eacute;v&eacute;nements suivants :</p>
 * <ul>
 *    <li><b>EVT_TMR_TOP</b> (emis par l'&eacute;v&eacute;nement <i>actionPerformed(ActionEvent e)</i> impl&eacute;ment&eacute; par l'&eacute;couteur
 *    <i>java.awt.event.ActionListener</i>), qui est le temporisateur d&eacute;clench&eacute;.<br>
 *    Il joue le r&ocirc;le de l'interface Adélia <i>iTimerListener</i>.</li>
 * </ul>
 *
 */
public final class Timer extends aVisualObj
  implements ActionListener {

  // ID des propriétés Adélia
  private final static short ID_INTERVALLE = 1;
  private final static short ID_ACTIVITE = 2;
  // ID des événements Adélia
  private final static short EVT_TMR_TOP = 1;
  // Valeurs initiales des propriétés
  private final static int VAL_INI_ABSCISSE = 0;
  private final static int VAL_INI_ORDONNEE = 0;
  private final static int VAL_INI_LARGEUR = 28;
  private final static int VAL_INI_HAUTEUR = 28;
  private final static boolean VAL_INI_ACTIVITE = true;
  private final static int VAL_INI_INTERVALLE = 1000;

  // Dimension du tableau interne de gestion d'événements Adélia
  private final static int MAX_SIZE_TAB_ID_EVT = 1;

  // ID des méthodes Adélia
  private final static String METHOD_NAME_FORCER_TOP = "FORCER_TOP";
  /**
   * Paramètres de la méthode sur l'objet <b>FORCER_TOP</b>
   */
  private class ParamForcerTop extends ParamVisualObj {
    boolean m_Raz;
    int m_Intervalle;

    /**
     * One slot per type: PosParam is ignored, so any position reads or writes the same field.
     * FROCER_TOP reads the boolean at 1 and the int at 2.
     */
    public void setBoolParam(boolean Value, int PosParam) {
      m_Raz = Value;
    }
    public void setIntParam(int Value, int PosParam) {
      m_Intervalle = Value;
    }

    public boolean getBoolParam(int PosParam) {
      return(m_Raz);
    }
    public int getIntParam(int PosParam) {
      return(m_Intervalle);
    }
  }

  // Table des propriétés de l'objet visuel

  /**
   * Position du composant (abscisse en pixels)
   */
  private int m_Abscisse = VAL_INI_ABSCISSE;
  /**
   * Position du composant (ordonn&eacute;e en pixels)
   */
  private int m_Ordonnee = VAL_INI_ORDONNEE;
  /**
   * Temps d'attente d&eacute;finit avant chaque d&eacute;clenchement du
   * temporisateur (en millisecondes)
   */
  private int m_Intervalle = VAL_INI_INTERVALLE;

  // Paramètres des méthodes Adélia
  private ParamForcerTop m_pForcerTop;

  // Composant de base SWING lié avec cet objet
  /**
   * Composant SWING :<br>
   * le temporisateur
   */
  private javax.swing.Timer m_ObjTimer;

  protected Timer() {
    super( MAX_SIZE_TAB_ID_EVT );
  }

  /**
   * Constructeur de l'objet visuel d'un temporisateur
   * @Param Parent Composant pour lequel l'objet visuel temporisateur est cr&eacute;&eacute;
   * @param IdObjet Identificateur unique de l'objet
   * @Param TabProp Description de l'objet en terme de propriete/valeur
   */
  public Timer(Container Parent, int IdObjet, Vector TabProp) {
    super( MAX_SIZE_TAB_ID_EVT, IdObjet );

    // 1°) Récupérer les valeurs des propriétés
    Enumeration e = TabProp.elements();
    Property1 Prop;
    boolean ValActivite = VAL_INI_ACTIVITE;
    while( e.hasMoreElements() ) {
      Prop = (Property1)e.nextElement();
      switch( Prop.m_IdProp ) {
        // -38 and ID_ACTIVITE both set activity; when a property appears twice, the later entry
        // wins.
        case -38:
        case ID_ACTIVITE:
          ValActivite = Prop.m_Boolean;
          break;
        case -1:
          m_Abscisse = (int)Prop.m_Long;
          break;
        case -2:
          m_Ordonnee = (int)Prop.m_Long;
          break;
        case -5:
          setName( (HaString)Prop.m_Object );
          break;
        case ID_INTERVALLE:
          m_Intervalle = (int)Prop.m_Long;
          break;
      }
    }

    // 2°) Créer et initialiser le composant
    m_ObjTimer = new javax.swing.Timer( m_Intervalle, null );

    // 3°) Configurer la gestion d'événements spécifique au contexte du timer
    // Le timer est prévu pour fonctionner avec l'interface <I>iTimerListener</I>

    // 4°) Définir la valeur des propriétés restantes : activité
    if( ValActivite ) {
      // The timer was built with no listener, so ticks before addVisualObjListener reach no one.
      // Only that method attaches this as ActionListener.
      m_ObjTimer.start();
    }

  }

  public void actionPerformed(ActionEvent e) {
    if( m_VisualObjListener != null ) {
      // Déclencher l'événement Adélia EVT_TMR_TOP
      ( (iTimerListener)m_VisualObjListener).Top( m_VisualObjEvent );
    }
  }

  /**
   * Cette méthode ajoute un listener &agrave;
   * l'objet visuel temporisateur.
   */
  public void addVisualObjListener(iTimerListener l) {
    // The base listener is set first, so the first tick after addActionListener finds
    // m_VisualObjListener ready.
    super.addVisualObjListener(l);

    // Enregistrer les événements à générer
    for( int i = 0; i < m_IndexTabIdEvt; i++ ) {
      // L'index i pointe sur un identificateur d'événement Adélia valide
      // i.e. à associer à un écouteur Java
      switch( m_TabIdEvt[i] ) {
        case EVT_TMR_TOP:
          m_ObjTimer.addActionListener( this );
          break;
      }

    }

  }


  /**
   * Cette méthode enl&egrave;ve le listener d'un objet visuel
   * temporisateur.
   */
  public void removeVisualObjListener(iTimerListener l) {
    // Enlever les événements à générer
    for( int i = 0; i < m_IndexTabIdEvt; i++ ) {
      // L'index i pointe sur un identificateur d'événement Adélia valide
      // i.e. à associer à un écouteur Java
      switch( m_TabIdEvt[i] ) {
        case EVT_TMR_TOP:
          m_ObjTimer.removeActionListener( this );
          break;
      }
    }

    // Removed after the timer listeners are detached, mirroring the order in addVisualObjListener.
    super.removeVisualObjListener(l);
  }

  // Accesseurs pour le temporisateur

  public boolean setProperty(short IdProp, boolean Val) {
    switch (IdProp) {
      case -38:
      case ID_ACTIVITE:
        if( Val ) {
          m_ObjTimer.start();
        }
        else {
          m_ObjTimer.stop();
        }
        break;
      default:
        return(false);
    }

    return(true);
  }

  public boolean setProperty(short IdProp, short Val) {
    switch (IdProp) {
      default:
        return(false);
    }
  }

  public boolean setProperty(short IdProp, int Val) {
    switch (IdProp) {
      case -1:
        m_Abscisse = Val;
        break;

      case -2:
        m_Ordonnee = Val;
        break;

      case ID_INTERVALLE:
        // Zero and negative intervals are refused; the stored interval and the running timer stay
        // unchanged.
        if( Val <= 0 ) {
          // cas d'intervalle non valide
          return(false);
        }
        m_Intervalle = Val;
        // Delay and initial delay are set together so the first tick after a start or restart
        // waits the same time as the following ones. For example, 500 gives a first Top after 500
        // ms, then one every 500 ms.
        m_ObjTimer.setDelay( Val );
        m_ObjTimer.setInitialDelay( Val );
        // A stopped timer is not started here; it uses the new delay at its next start.
        if( m_ObjTimer.isRunning() ) {
          // Si le timer était déjà lancé, le redémarrer avec le nouvel intervalle
          m_ObjTimer.restart();
        }
        break;
      default:
        return(false);
    }

    return(true);
  }

  public boolean setProperty(short IdProp, long Val) {
    switch (IdProp) {
      default:
        return(false);
    }
  }

  public boolean setProperty(short IdProp, double Val) {
    switch (IdProp) {
      default:
        return(false);
    }
  }

  public boolean setProperty(short IdProp, HaString Val) {
    switch (IdProp) {

      default:
        return(false);
    }
  }

  public boolean getPropertyBoolean(short IdProp) {
    switch (IdProp) {
      case -38:
      case ID_ACTIVITE:
        // Activity is not stored; it is read from the timer, so stop() and start() are always
        // reflected.
        return( m_ObjTimer.isRunning() );

      default:
        return(false);
    }
  }

  public short getPropertyShort(short IdProp) {
    switch (IdProp) {

      default:
        return((short)0);
    }
  }

  public int getPropertyInteger(short IdProp) {
    switch (IdProp) {
      case -1:
        return(m_Abscisse);

      case -2:
        return(m_Ordonnee);

      case ID_INTERVALLE:
        // The interval is read back from the Swing timer rather than m_Intervalle, because
        // FORCER_TOP can change the delay without updating the field.
        return( m_ObjTimer.getDelay() );

      default:
        return(0);
    }
  }

  public long getPropertyLong(short IdProp) {
    switch (IdProp) {

      default:
        return(0L);
    }
  }

  public double getPropertyDouble(short IdProp) {
    switch (IdProp) {

      default:
        return(0);
    }
  }

  public boolean getProperty(short IdProp, HaString Val) {
    switch (IdProp) {
      case -5:
        return(getName(Val));

      default:
        return(false);
    }
  }

  public void addVisualObjEvt(short IdEvt) {
    // On contrôle si la dimension du tableau n'est pas dépassée
    switch (IdEvt) {
      case EVT_TMR_TOP:
        // The table holds MAX_SIZE_TAB_ID_EVT (1) entries, so any later EVT_TMR_TOP is dropped
        // silently.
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
   * M&eacute;thodes appliqu&eacute;es &agrave; un objet visuel de type temporisateur
   */
  public iParameter getParamMethod(String MethodName) {
    // The match is exact and case-sensitive; an unknown name gives null.
    if( MethodName.equals( METHOD_NAME_FORCER_TOP ) )
      return(getParamFORCER_TOP());

    return(null);
  }

  public boolean callMethod(String MethodName, iParameter Param) {
    if( MethodName.equals( METHOD_NAME_FORCER_TOP ) ) {
      FROCER_TOP(Param);
      return(true);
    }

    return(false);
  }

  /**
   * Retourne les param&egrave;tres de la m&eacute;thode <b>FORCER_TOP</b>
   */
  public iParameter getParamFORCER_TOP() {
    // A single parameter object is created lazily and shared; its values persist from one
    // FORCER_TOP call to the next.
    if( m_pForcerTop == null ) {
      m_pForcerTop = new ParamForcerTop();
    }

    return( m_pForcerTop );
  }

  /**
   * M&eacute;thode action &agrave; un objet visuel de type temporisateur :<br>
   * forcer le d&eacute;clenchement du temporisateur
   * @param Param Param&egrave;tres de la m&eacute;thode sous forme d'une
   * impl&eacute;mentation de l'interface iParameter
   */
  public void FROCER_TOP( iParameter Param ) {
    // When the timer is stopped, FORCER_TOP does nothing at all: no Top is fired and no delay is
    // changed.
    if( m_ObjTimer.isRunning() ) {
      boolean Raz = Param.getBoolParam(1);
      int Intervalle = Param.getIntParam(2);

      // Top runs synchronously on the caller's thread, in addition to the periodic ticks.
      if( m_VisualObjListener != null ) {
        ( (iTimerListener)m_VisualObjListener).Top( m_VisualObjEvent );
      }

      // isRunning is checked again because the listener's Top may have stopped the timer; in that
      // case nothing is reset and the timer stays stopped.
      if( ( m_ObjTimer.isRunning() ) &&
          ( Raz ) &&
          ( Intervalle > 0 ) ) {
        // Only the timer's delay changes here, not m_Intervalle, so
        // getPropertyInteger(ID_INTERVALLE) reports this new value while m_Intervalle keeps the
        // old one.
        m_ObjTimer.setDelay( Intervalle );
        m_ObjTimer.setInitialDelay( Intervalle );
        // restart drops the pending tick and waits the full new delay. For example, with
        // Intervalle 2000, the next periodic Top comes 2000 ms after this call, not at the old
        // schedule.
        m_ObjTimer.restart();
      }

    }
  }

}
