package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualBorder;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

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

import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputListener;

/**
  La classe Slider fait partie du modèle d'objet Adélia.
  Elle implemente l'interface iVisualObj.
*/

public final class Slider extends aVisualObj implements iVisualObjSpin,
                                                          MouseInputListener,
                                                          FocusListener,
                                                          PropertyChangeListener,
                                                          ChangeListener,
                                                          ActionListener
{
   //---------------------------
   //----- CONSTANTES ----------
   //---------------------------

   //  identifiants des propriétés
   private final static short ID_VISIBILITE      = 1;
   /**
    * These ids are the case labels of every setProperty and getPropertyXxx switch. Their default
    * branches pass any id not handled here to aVisualObj.
    */
   private final static short ID_ACTIVITE        = 2;
   private final static short ID_POINT           = 3;     // Position des marqueurs
   private final static short ID_ORIENTATION     = 4;     // (Horizontal, Vertical)
   private final static short ID_DEBUT_GROUPE    = 5;
   private final static short ID_ARRET_TAB       = 6;
   private final static short ID_TICK_MARKS      = 7;
   private final static short ID_VALEUR_MIN      = 8;
   private final static short ID_VALEUR_MAX      = 9;
   private final static short ID_ENABLE_SEL      = 10;
   private final static short ID_VALEUR_PAS      = 11;
   private final static short ID_FREQ_TICK_MARKS = 12;
   private final static short ID_LONG_SLIDER     = 13;
   private final static short ID_CLIENT_EDGE     = 14;
   private final static short ID_STATIC_EDGE     = 15;
   private final static short ID_MODAL_FRAME     = 16;
   private final static short ID_DEBUT_BARRE     = 17;
   private final static short ID_FIN_BARRE       = 18;

   //  événements réellement générés
   private final static short EVT_SLI_BTN_DROIT_CLIC_HAUT   = 8;
   private final static short EVT_SLI_GAIN_FOCUS            = 14;
   private final static short EVT_SLI_PERTE_FOCUS           = 15;
   private final static short EVT_SLI_CHANGEMENT_VALEUR     = 16;

   // Orientation
   private final static int   ORIENT_HORIZ                   = 0;
   private final static int   ORIENT_VERT                    = 1;

   // Position des marqueurs
   private final static int   POINT_BOTH                     = 0; // des deux côtés
   private final static int   POINT_TOP_LEFT                 = 1; // en haut / à gauche
   private final static int   POINT_BOTTOM_RIGHT             = 2; // en bas / à droite


   // Valeur initiale de la propriété abscisse
   private final static int   VAL_INI_ABSCISSE         = 0;
   // Valeur initiale de la propriété ordonnée
   private final static int   VAL_INI_ORDONNEE         = 0;
   // Valeur initiale de la propriété largeur
   private final static int   VAL_INI_LARGEUR          = 200;
   // Valeur initiale de la propriété hauteur
   private final static int   VAL_INI_HAUTEUR          = 30;

   // Valeur initiale de la propriété visibilité
   private final static boolean  VAL_INI_VISIBILITE       = true;
   // Valeur initiale de la propriété activité
   private final static boolean  VAL_INI_ACTIVITE         = true;
   // Valeur initiale de la propriété début groupe
   private final static boolean  VAL_INI_DEBUT_GROUPE     = false;
   // Valeur initiale de la propriété arrêt à la tabulation
   private final static boolean  VAL_INI_ARRET_TAB        = true;
   
   // Valeur initiale de la propriété ID_ORIENTATION
   private final static int 	VAL_INI_ORIENTATION 	= ORIENT_HORIZ;
     // Valeur initiale de la propriété POINT
   private final static int 	VAL_INI_POINT           = POINT_BOTH;

   // Valeur initiale de la propriété TICK_MARKS
   private final static boolean  VAL_INI_TICK_MARKS       = false;
   // Valeur initiale de la propriété BORDER
   private final static boolean  VAL_INI_BORDER           = false;
   // Valeur initiale de la propriété ENABLE_SEL
   private final static boolean  VAL_INI_ENABLE_SEL       = false;

   // Valeur initiale de la propriété ID_TYPE_ADELIA
   // Ici c'est une propriété en lecture seule associée à la propriété valeur
   private final static short VAL_INI_TYPE_ADELIA     		= 7;	// booléen
   // Valeur initiale de la propriété ID_LONGUEUR_TYPE
   // Propriété à ignorer dans le cas présent
   private final static short VAL_INI_LONGUEUR_TYPE   		= -1;
   // Valeur initiale de la propriété ID_NB_DEC_TYPE
   // Ici c'est une propriété en lecture seule associée à la propriété valeur, elle est à ignorer
   // car le type associé est booléen
   private final static short VAL_INI_NB_DEC_TYPE					= -1;
   
   // Valeur initiale de la propriété VALEUR_PAS
   private final static double VAL_INI_VALEUR_PAS     	  = 1;
   // Valeur initiale de la propriété ID_FREQ_TICK_MARKS
   private final static int    VAL_INI_FREQ_TICK_MARKS    = 1;
   // Valeur initiale de la propriété ID_LONG_SLIDER
   private final static int    VAL_INI_LONG_SLIDER 		= 21;	
   // Valeur initiale de la propriété CLIENT_EDGE
   private final static boolean VAL_INI_CLIENT_EDGE       = false;
   // Valeur initiale de la propriété STATIC_EDGE
   private final static boolean VAL_INI_STATIC_EDGE       = false;
   // Valeur initiale de la propriété MODAL_FRAME
   private final static boolean VAL_INI_MODAL_FRAME       = false;

   // MaxSize du Tab des IdEvt
   private final static int    MAX_SIZE_TAB_ID_EVT  = 8;
   
   /**
    * Name used for bound value events. propertyChange matches this exact String object.
    */
   private final static String PROP_VALEUR         = "ID_VALEUR";
   /**
    * Position of the min value. Every computed position is offset by it.
    */
   private final static int 	VAL_MIN_SLIDER			 = 0;
   /**
    * Smallest length accepted for ID_LONG_SLIDER.
    */
   private final static int 	MIN_LONG_SLIDER			 = 4;

   //---------------------------------
   //----- Composant Swing wrappé ----
   //---------------------------------
   private static class SliderSwing extends JSlider implements VOGroupSupport.iVOGroupSupport,
                                                               iCompSwingVA
	{
      /**
       * Swing slider bound to its visual object. Focus traversal and group navigation read the tab
       * stop and group start flags through this back reference.
       */
      private final Slider slider;

      /** Constructeur du composant Swing lié à l'objet visuel pSlider.
      */
      SliderSwing(
      				final Slider pSlider
      )
      {
         slider = pSlider;
         // Snapping to minor ticks spaced 1 apart keeps the thumb on whole positions, each
         // position being one step of the Adelia value.
         setSnapToTicks( true );
         setMinorTickSpacing( 1 );
      }

      /** Implémentation de la méthode isFocusTraversable().
          @see JComponent
      */
	   public boolean isFocusTraversable()
	   {
	      // While an arrow key is driving focus movement the slider can always be reached.
	      // Otherwise it takes focus only when its tab stop property is set.
	      if( VisualFocusMgr.getArrowDownRightKey() || VisualFocusMgr.getArrowUpLeftKey())
	         return true;
	      else
	         return ( slider.m_ArretTab );
      }

      /** Implémentation de la méthode getGroupProperty().
          La valeur retournée est la valeur de la propriété ID_DEBUT_GROUPE.
          @see iCompSwingVA
      */
      public boolean getGroupProperty()
      {
         return ( slider.m_DebutGroupe );
      }

      /** Implémentation de la méthode getVisualObj().
          Renvoi la référence vers l'objet visuel libre lié à ce composant Swing.
          La méthode est utilisée lors de l'union au sein d'un groupe d'objets graphiques
          @see iCompSwingVA
      */
      public iVisualObj getVisualObj()
      {
         return ( slider );
      }

      /** Méthode inhibée.
      */
      public void setFocusOnCheckValue()
      {
      }
   }


   /**
    * Parameter type with no fields of its own, since METTRE_FOCUS takes no argument.
    */
   private class ParamMettreFocus extends ParamVisualObj
   {
   }

   /**
    * Name matched by getParamMethod and callMethod with equals, which is case sensitive.
    */
   private final static String   METHOD_NAME_METTRE_FOCUS  = "METTRE_FOCUS";

 	//----------------- FIN des CONSTANTES -----------------------------

   //----------------------------------------
   //-------------- Attributs ---------------
   //----------------------------------------

   // Composant swing wrappé
   private SliderSwing          m_ObjSlider   = new SliderSwing(this);
   // Valeurs des propriétés
   private boolean              m_ArretTab    = VAL_INI_ARRET_TAB;
   private boolean              m_DebutGroupe = VAL_INI_DEBUT_GROUPE;
   private boolean              m_EnableSel   = VAL_INI_ENABLE_SEL;
   /**
    * Border bit mask: 1 client edge, 16 static edge, 256 modal frame.
    */
   private short                m_Contours    = 0;

   // Type de données associée
   private short                m_TypeAdelia;
   /**
    * Type code, length and decimals of the value. Together they choose the holder class for value,
    * min, max, bar start and bar end.
    */
   private short                m_TypeAdeliaNbDec;
   private int                  m_TypeAdeliaLg;

   //Gestion des marqueurs
   private int m_PositionMarqueurs = VAL_INI_POINT;
   
   //Longueur du curseur
   private int m_LongSlider = VAL_INI_LONG_SLIDER;
   
   //Dernière valeur du slider notifiée
   private int m_CurrentValue = VAL_MIN_SLIDER;

   // Valeurs associées aux propriétés : valeur min, valeur max, valeur pas, valeur debut barre, valeur fin barre
   private Object        m_ValeurMin      = new VisualBoolean(false);
   /**
    * Default boolean range, false at position 0 and true at position 1. The constructor replaces
    * min and max when TabProp supplies them.
    */
   private Object        m_ValeurMax      = new VisualBoolean(true);

   // Propriete ID_DEBUT_BARRE et ID_FIN_BARRE
   private Object        m_DebutBarre     = new VisualBoolean(false);
   private Object        m_FinBarre       = new VisualBoolean(true);

   /**
    * Gap in value between two neighbouring positions, 1 by default.
    */
   private double        m_ValeurPas      = VAL_INI_VALEUR_PAS;

   // Objet permettant de mettre à jour l'objet visuel lors d'un changement de la valeur
   private Object        m_VisualValue;

   //Indique si l'événement PROP_VALEUR doit être déclenché ou non
   private boolean 		m_DeclEvtChgtValeur = true;
   
   // Mémorisation des paramètres associés aux méthodes publiques
   private ParamMettreFocus   m_pMettreFocus;

   //---------------
   //--- METHODES ---
   //----------------

   /** Constructeur par défaut, ne fait qu'appeler le constructeur d'aVisualObj.
   */
   protected Slider()
   {
      // Reserves the event table only. No TabProp properties are applied and no Swing parent is
      // set.
      super( MAX_SIZE_TAB_ID_EVT );
   }

   /**   Constructeur de la classe. Crée l'objet visuel libre avec les informations contenues
         dans TabProp (y compris position et taille du composant).
         @param Parent     Le conteneur dans lequel seront greffés les composants swing.
         @param IdObjet    Identificateur de l'objet.
         @param TabProp    Informations liées à la création de l'objet visuel libre.
   */
   public Slider(
               final Container    Parent,
               final int          IdObjet,
                     Vector       TabProp
   )
   {
      super( MAX_SIZE_TAB_ID_EVT, IdObjet );

      // Déclaration des variables locales servant à contenir les valeurs des propriétés
      // tant que l'on a pas parcouru le vecteur exhaustivement

      int       	abscisse     = VAL_INI_ABSCISSE;
      int       	ordonnee     = VAL_INI_ORDONNEE;
      int       	largeur      = VAL_INI_LARGEUR;
      int       	hauteur      = VAL_INI_HAUTEUR;
      boolean  	visibilite   = VAL_INI_VISIBILITE;
      boolean   	activite     = VAL_INI_ACTIVITE;
		String    	typeValeur   = VisualAdeliaType.convertAdeliaTypeToString(
      				VAL_INI_TYPE_ADELIA,
      				VAL_INI_LONGUEUR_TYPE,
      				VAL_INI_NB_DEC_TYPE);
      int       	orientation  = VAL_INI_ORIENTATION;
      int       	freqTickMarks= VAL_INI_FREQ_TICK_MARKS;
      boolean 		clientEdge	 = VAL_INI_CLIENT_EDGE;
      boolean 		staticEdge  = VAL_INI_STATIC_EDGE;
      boolean 		modalFrame	 = VAL_INI_MODAL_FRAME;
      
      boolean  	tickMarks    = VAL_INI_TICK_MARKS;

      // Récupération dans des variables locales des propriétés les plus importantes
      // Type de la valeur
      m_TypeAdelia      = VisualAdeliaType.getAdeliaType( typeValeur );
      // The default type string describes a boolean. These three fields are overwritten if TabProp
      // has a type entry.
      m_TypeAdeliaLg    = VisualAdeliaType.getAdeliaTypeLength( typeValeur );
      m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec( typeValeur );

      // Mise à jour du composant à partir de l'ensemble de TabProp
      Enumeration enumeration = TabProp.elements();
      // Properties are applied in the order they appear in TabProp, and an id listed twice keeps
      // its last value. Min and max are extracted with the type known at the moment they are read.
      // So the type entry (-9) must come before them, or they are read with the default boolean
      // type.
      while (enumeration.hasMoreElements()) {
          // Every element must be a Property1, or the cast fails.
          Property1 prop = (Property1)enumeration.nextElement();
          switch (prop.m_IdProp) {
              case ID_VISIBILITE :
              // -39 and -38 are accepted as alternative ids for visibility and activity, here and
              // in the property accessors.
              case -39 :
              	visibilite = prop.m_Boolean;
              	break;
              case ID_ACTIVITE :
              case -38 :
              	activite = prop.m_Boolean;
              	break;
              case ID_POINT:
              	m_PositionMarqueurs = (int)prop.m_Long;
              	break;
              case ID_ORIENTATION :
              	orientation = (int)prop.m_Long;
              	break;
              case ID_DEBUT_GROUPE :
              	m_DebutGroupe = prop.m_Boolean;
              	break;
              case ID_ARRET_TAB :
              	m_ArretTab = prop.m_Boolean;
              	break;
              case ID_TICK_MARKS :
              	tickMarks = prop.m_Boolean;
              	break;
              case ID_VALEUR_MIN :
              	m_ValeurMin = ( prop.extraireValeurEx( m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec ));
              	// The colored bar starts out spanning the whole range: its start takes the min
              	// value, and below, its end takes the max value.
              	m_DebutBarre = ( prop.extraireValeurEx( m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec ));
              	break;
              case ID_VALEUR_MAX :
              	m_ValeurMax = ( prop.extraireValeurEx( m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec ));
              	m_FinBarre = ( prop.extraireValeurEx( m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec ));
              	break;
              case ID_ENABLE_SEL :
              	m_EnableSel = prop.m_Boolean;
              	break;
              case ID_VALEUR_PAS :
              	m_ValeurPas = prop.m_Double;
              	break;
              case ID_FREQ_TICK_MARKS :
              	freqTickMarks = (int)prop.m_Long;
              	break;
              case ID_LONG_SLIDER :
              	m_LongSlider = (int)prop.m_Long;
              	break;
              case ID_CLIENT_EDGE	:
              	clientEdge = prop.m_Boolean;
              	break;
              case ID_STATIC_EDGE :
              	staticEdge = prop.m_Boolean;
              	break;                  
              case ID_MODAL_FRAME :
              	modalFrame = prop.m_Boolean;
              	break;
              case -1 :  // abscisse
              	abscisse = (int)prop.m_Long;
              	break;
              case -2 :  // ordonnée
              	ordonnee = (int)prop.m_Long;
              	break;
              case -3 :  // largeur
              	largeur = (int)prop.m_Long;
              	break;
              case -4 :  // hauteur
              	hauteur = (int)prop.m_Long;
              	break;
              case -5 :  // nom
              	setName(((HaString)prop.m_Object));
              	break;
              case -9 :  // type Adélia
              	// A type entry also refreshes length and decimals, which decide the holder class
              	// used from then on.
              	typeValeur = ((HaString)prop.m_Object).toString();
                 // Mettre à jour le type de la valeur
              	
              	m_TypeAdelia	   = VisualAdeliaType.getAdeliaType(typeValeur);
               m_TypeAdeliaLg	   = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
               m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec( typeValeur );
               break;
          }
      }

      // A code other than 0 or 1 keeps the JSlider default, which is horizontal.
      pv_FixerOrientation( orientation );
      m_ObjSlider.setPaintTicks( tickMarks );
      
      m_ObjSlider.setMajorTickSpacing( freqTickMarks );
          
         // The border flags are combined into one bit mask: 1 for client edge, 16 for static edge,
         // 256 for modal frame. The border accessors test the same bits. With all three flags set
         // the mask is 273.
         m_Contours = (short)( m_Contours | ( ( clientEdge ) ? VisualBorder.CONTOURS_ENCASTRES : 0 ));
         m_Contours = (short)( m_Contours | ( ( staticEdge ) ? VisualBorder.CONTOURS_STATIQUES : 0 ));
         m_Contours = (short)( m_Contours | ( ( modalFrame ) ? VisualBorder.CONTOURS_DOUBLES : 0 ));
        
         VisualBorder.fixerContours( m_ObjSlider, m_Contours );
                    
      // The minimum is set before the maximum is recomputed and the value reset, so the slider
      // starts at position 0, which reads as the min value.
      m_ObjSlider.setMinimum( VAL_MIN_SLIDER );
      // For any type other than boolean, TabProp must supply min and max. Otherwise they stay
      // VisualBoolean, and the casts in pv_FixerMaximumSlider, which expect holders of the
      // declared type, fail.
      pv_FixerMaximumSlider();
      m_ObjSlider.setValue( VAL_MIN_SLIDER );
     
      // reshape is the deprecated form of setBounds and places the component inside Parent.
      m_ObjSlider.reshape(abscisse, ordonnee, largeur, hauteur);
      m_ObjSlider.setVisible(visibilite);
      m_ObjSlider.setEnabled(activite);
      
      // Création du conteneur de valeur qui sera mis à jour dans la méthode getPropertyXXX
      m_VisualValue = VisualAdeliaType.createVisualValue(
                        m_TypeAdelia,
                        m_TypeAdeliaLg,
                        m_TypeAdeliaNbDec );

      // The component joins Parent only once fully configured. Listeners are attached later, in
      // addVisualObjListener.
      Parent.add(m_ObjSlider);
   }

   
   /** Privée
       Fixe la valeur maximal du slider en fonction de la valeur minimale, de la valeur maximale et de la
       valeur du pas.
   */
   private void pv_FixerMaximumSlider()
   {
      // The slider works on whole positions from 0 to N, where N is the number of steps between
      // the min and max values. N is rounded up so the max value always has its own last position.
      // For example, min 10, max 35 and step 10 give a gap of 25. That is 2 full steps plus a
      // remainder, so N = 3, and positions 0 to 3 read back as 10, 20, 30 and 35.
      int Max = 0;

      switch ( m_TypeAdelia )
      {
         case 0 :  // date
           {
            int Ecart;
            Ecart = Math.abs( HaDateTimeStamp.pfEcartDates( ((VisualInteger)m_ValeurMin).m_Value ,
                                                            ((VisualInteger)m_ValeurMax).m_Value ));

            // The division is done in double and truncated, and the product check below tells
            // whether the steps fit exactly. Example: a gap of 30 with step 7 gives 4. Since 4 * 7
            // = 28 differs from 30, the maximum is 5.
            int PartieEntiere = (int)(Ecart/m_ValeurPas);
            if( PartieEntiere * m_ValeurPas == Ecart )
              Max =  PartieEntiere;
            else
              Max = PartieEntiere + 1;
         }
         break;
        case 1 :  // heure
         {
            int Ecart;
            Ecart = Math.abs( HaDateTimeStamp.pfEcartHeures( ((VisualInteger)m_ValeurMin).m_Value ,
                                                             ((VisualInteger)m_ValeurMax).m_Value ));

            int PartieEntiere = (int)(Ecart/m_ValeurPas);
            if( PartieEntiere * m_ValeurPas == Ecart )
              Max =  PartieEntiere;
            else
              Max = PartieEntiere + 1;
         }
         break;
      
        case 3 :
        case 4 :
         {
            // Différencier deux cas :
            // 1°)  Valeurs avec au plus 9 caractères
            // 2°)  Valeurs avec davantage de caractères

            if ( m_TypeAdeliaNbDec == 0 )
            {
               // Types 3 and 4 take their holder class from the declared length and decimals. No
               // decimals and length below 10 use VisualInteger. No decimals and length 10 or more
               // use VisualLong. Any decimals use VisualDouble. The same split decides which
               // setProperty overload and which getPropertyXxx method accepts the value, min, max,
               // bar start and bar end.
               if ( m_TypeAdeliaLg < 10 )
               {
                  int PartieEntiere = Math.abs((int)((((VisualInteger)m_ValeurMax).m_Value - ((VisualInteger)m_ValeurMin).m_Value)/m_ValeurPas));
                  if( PartieEntiere * m_ValeurPas == ((VisualInteger)m_ValeurMax).m_Value - ((VisualInteger)m_ValeurMin).m_Value )
                    Max =  PartieEntiere;
                  else
                    Max = PartieEntiere + 1;
               }
               else
               {
                  int PartieEntiere = Math.abs((int)((((VisualLong)m_ValeurMax).m_Value - ((VisualLong)m_ValeurMin).m_Value)/m_ValeurPas));
                  if( PartieEntiere * m_ValeurPas == ((VisualLong)m_ValeurMax).m_Value - ((VisualLong)m_ValeurMin).m_Value )
                    Max =  PartieEntiere;
                  else
                    Max = PartieEntiere + 1;
               }
            }
            else
            {
               int PartieEntiere = Math.abs((int)((((VisualDouble)m_ValeurMax).m_Value - ((VisualDouble)m_ValeurMin).m_Value)/m_ValeurPas));
               if( PartieEntiere * m_ValeurPas == ((VisualDouble)m_ValeurMax).m_Value - ((VisualDouble)m_ValeurMin).m_Value )
                    Max =  PartieEntiere;
               else
                    Max = PartieEntiere + 1;
            }
         }
         break;
        case 5 :  // short
         {
            int PartieEntiere = Math.abs((int)((((VisualShort)m_ValeurMax).m_Value - ((VisualShort)m_ValeurMin).m_Value)/m_ValeurPas));
            if( PartieEntiere * m_ValeurPas == ((VisualShort)m_ValeurMax).m_Value - ((VisualShort)m_ValeurMin).m_Value )
                    Max =  PartieEntiere;
            else
                    Max = PartieEntiere + 1;
         }
         break;
        case 6 :  // int
         {
            int PartieEntiere = Math.abs((int)((((VisualInteger)m_ValeurMax).m_Value - ((VisualInteger)m_ValeurMin).m_Value)/m_ValeurPas));
            if( PartieEntiere * m_ValeurPas == ((VisualInteger)m_ValeurMax).m_Value - ((VisualInteger)m_ValeurMin).m_Value )
                    Max =  PartieEntiere;
            else
                    Max = PartieEntiere + 1;
         }
         break;
        case 7 :  // booléen
            // A boolean slider always has exactly two positions, 0 for false and 1 for true,
            // whatever the stored min and max.
            Max = 1;
         break;
        case 8 :  // timestamp
        {
            int Ecart;
            Ecart = Math.abs( HaDateTimeStamp.pfEcartTimeStamps(((VisualLong)m_ValeurMin).m_Value ,
                                                            ((VisualLong)m_ValeurMax).m_Value ) );
            // The timestamp step is divided by 1000 before use. This is done here, in
            // pv_RecupererValeurSlider and in setProperty(long), so all three must keep the same
            // scale. Example: a step of 5000 and a gap of 12 give 2 full steps plus a remainder,
            // so the maximum is 3.
            int PartieEntiere = (int)(Ecart/(m_ValeurPas/1000));
            if( PartieEntiere * (m_ValeurPas/1000) == Ecart )
              Max =  PartieEntiere;
            else
              Max = PartieEntiere + 1;
        }
       break;
        
      }
   // Maximum du slider décalé du minimum du slider
      m_ObjSlider.setMaximum( Max + VAL_MIN_SLIDER );
   }

   /** Privée
       Fixe l'orientation du slider.
   */
   private void pv_FixerOrientation( int Orientation )
   {
			  // An unknown orientation code leaves the orientation unchanged.
			  switch( Orientation )
			  {
			   case ORIENT_HORIZ :  // Horizontal
			    m_ObjSlider.setOrientation( JSlider.HORIZONTAL );
			    break;
			   case ORIENT_VERT :  // Vertical
				m_ObjSlider.setOrientation( JSlider.VERTICAL );
			   break;
			  }
	 }
   
   
   
   /** Privé
       Renvoi la valeur de la propriété orientation associée au slider.
   */
   private int pv_RecupererOrientation()
   {
      // Any orientation other than horizontal reports as vertical.
      switch ( m_ObjSlider.getOrientation() )
      {
       case JSlider.HORIZONTAL: return ORIENT_HORIZ;
       default : return ORIENT_VERT;
      }
   }

   /** Privée
       Méthode permettant de transformer la valeur du slider en fonction de la valeur m_ValeurPas.
       Valeur contenue dans Value.
   */
   private void pv_RecupererValeurSlider( Object Value )
   {
    // Récupérer la valeur de m_ObjSlider.getValue().
    int SliderVal = m_ObjSlider.getValue();

    // Writes the Adelia value of the current thumb position into Value. Position 0 always gives
    // the stored min. The last position always gives the stored max exactly, even when the gap is
    // not a multiple of the step. Any other position gives min + step * position. Value must be
    // the holder class that matches m_TypeAdelia, or the cast fails. For a type code with no
    // branch here, Value is left unchanged.
    switch( m_TypeAdelia )
    {
     case 3 :
     case 4 :

      if ( m_TypeAdeliaNbDec == 0 )
      {
         if ( m_TypeAdeliaLg < 10 )
         {
            if ( SliderVal == VAL_MIN_SLIDER )
               ((VisualInteger)Value).m_Value = ((VisualInteger)m_ValeurMin).m_Value;
            else
               if ( SliderVal == m_ObjSlider.getMaximum() )
                 ((VisualInteger)Value).m_Value = ((VisualInteger)m_ValeurMax).m_Value;
            else
               ((VisualInteger)Value).m_Value = (int)(((VisualInteger)m_ValeurMin).m_Value + m_ValeurPas * SliderVal);
         }
         else
         {
            if ( SliderVal == VAL_MIN_SLIDER )
               ((VisualLong)Value).m_Value = ((VisualLong)m_ValeurMin).m_Value;
            else
               if ( SliderVal == m_ObjSlider.getMaximum() )
                 ((VisualLong)Value).m_Value = ((VisualLong)m_ValeurMax).m_Value;
            else
               ((VisualLong)Value).m_Value = (long)(((VisualLong)m_ValeurMin).m_Value + m_ValeurPas * SliderVal);
         }
      }
      else
      {
         if ( SliderVal == VAL_MIN_SLIDER )
            ((VisualDouble)Value).m_Value = ((VisualDouble)m_ValeurMin).m_Value;
         else
            if ( SliderVal == m_ObjSlider.getMaximum() )
              ((VisualDouble)Value).m_Value = ((VisualDouble)m_ValeurMax).m_Value;
         else
         {
            // Decimal values are rebuilt from scaled whole numbers so that the step is applied
            // once rather than added up. Example: 2 decimals, step 0.5, min 1.25, position 3. The
            // scaled step is 50 and the scaled min is 125, giving (125 + 150) / 100 = 2.75. The
            // scaled values are rounded to the nearest whole number.
            long ValeurPasL = Math.round(m_ValeurPas * Math.pow(10, m_TypeAdeliaNbDec));
            long ValeurMinL = Math.round(((VisualDouble)m_ValeurMin).m_Value * Math.pow(10, m_TypeAdeliaNbDec));
            long ValeurL = ValeurPasL*SliderVal;
            ((VisualDouble)Value).m_Value = (ValeurMinL + ValeurL)/Math.pow(10, m_TypeAdeliaNbDec);
         }
      }
      break;

     case 5 :  // short
      if ( SliderVal == VAL_MIN_SLIDER )
         ((VisualShort)Value).m_Value = ((VisualShort)m_ValeurMin).m_Value;
      else
        if ( SliderVal == m_ObjSlider.getMaximum() )
          ((VisualShort)Value).m_Value = ((VisualShort)m_ValeurMax).m_Value;
      else
          ((VisualShort)Value).m_Value = (short)(((VisualShort)m_ValeurMin).m_Value + m_ValeurPas * SliderVal);
     break;
     case 6 :  // int
      if ( SliderVal == VAL_MIN_SLIDER )
         ((VisualInteger)Value).m_Value = ((VisualInteger)m_ValeurMin).m_Value;
      else
        if ( SliderVal == m_ObjSlider.getMaximum() )
          ((VisualInteger)Value).m_Value = ((VisualInteger)m_ValeurMax).m_Value;
      else
          ((VisualInteger)Value).m_Value = (int)(((VisualInteger)m_ValeurMin).m_Value + m_ValeurPas * SliderVal);
     break;
     case 0 :  // date
     // Conversion en jours
     if ( SliderVal == VAL_MIN_SLIDER )
         ((VisualInteger)Value).m_Value = ((VisualInteger)m_ValeurMin).m_Value;
      else
        if ( SliderVal == m_ObjSlider.getMaximum() )
          ((VisualInteger)Value).m_Value = ((VisualInteger)m_ValeurMax).m_Value;
      else
          ((VisualInteger)Value).m_Value = HaDateTimeStamp.pfCalculDate( ((VisualInteger)m_ValeurMin).m_Value,
                                                                         (int)( m_ValeurPas * SliderVal),"D");
     break;
     case 1 :  // heure
      if ( SliderVal == VAL_MIN_SLIDER )
         ((VisualInteger)Value).m_Value = ((VisualInteger)m_ValeurMin).m_Value;
      else
        if ( SliderVal == m_ObjSlider.getMaximum() )
          ((VisualInteger)Value).m_Value = ((VisualInteger)m_ValeurMax).m_Value;
      else
          ((VisualInteger)Value).m_Value = HaDateTimeStamp.pfCalculHeure(((VisualInteger)m_ValeurMin).m_Value,
                                                                         (int)(m_ValeurPas * SliderVal),"S");


     break;
     case 7 :  // booléen
        // Any position other than 0 reads as true. The stored min and max are not used for
        // booleans.
        if ( SliderVal == VAL_MIN_SLIDER )
           ((VisualBoolean)Value).m_Value = Boolean.FALSE.booleanValue();
        else
           ((VisualBoolean)Value).m_Value = Boolean.TRUE.booleanValue();
     break;
     case 8 :  // timestamp
      if ( SliderVal == VAL_MIN_SLIDER )
          ((VisualLong)Value).m_Value = ((VisualLong)m_ValeurMin).m_Value;
      else
         if ( SliderVal == m_ObjSlider.getMaximum() )
           ((VisualLong)Value).m_Value = ((VisualLong)m_ValeurMax).m_Value;
      else
           ((VisualLong)Value).m_Value = HaDateTimeStamp.pfCalculTimeStamp(((VisualLong)m_ValeurMin).m_Value,
                                                                          (int)((m_ValeurPas/1000)*SliderVal),"MS");
    }
   }

   /** Privée
       Méthode permettant de tester si l'on se trouve dans un cas de déclenchement de l'événement
       souris sur le bouton droit relâché dans le cas de l'événement
       EVT_SLI_BTN_DROIT_CLIC_HAUT.
   */
   protected boolean occurMouseEventVisualObj( MouseEvent Me, short idEvt )
   {
      // Only a release of the right button alone, with neither Control nor Shift held, counts as
      // EVT_SLI_BTN_DROIT_CLIC_HAUT. Any other event id is judged by aVisualObj.
      switch ( idEvt )
      {
         case EVT_SLI_BTN_DROIT_CLIC_HAUT:
         {
            // On ne considère pas le cas de relâchement simultané de plusieurs boutons
            return (( Me.getID() == MouseEvent.MOUSE_RELEASED )&&
                    ( ! SwingUtilities.isLeftMouseButton(Me) )&&
                    ( ! SwingUtilities.isMiddleMouseButton(Me) )&&
                    ( SwingUtilities.isRightMouseButton(Me) ) &&
                    ( ! Me.isControlDown() ) &&
                    ( ! Me.isShiftDown() ));
         }
         default:
            return ( super.occurMouseEventVisualObj( Me, idEvt ));
      }
   }

   ////////////////////////////////////
   // Implémentation de MouseListener,
   ////////////////////////////////////

   /**
      Détection et renvoi à la couche supérieure de l'événement SO_DEPLACEMENT_SOURIS_INTERNE.
   */
   public void mouseMoved( MouseEvent e ) {
      // Test spécifique aux événements EVT_SO_DEPLACEMENT_SOURIS_XXXXXXXXX
      if(( m_VisualObjListener != null ) && ( occurMouseEventVisualObj( e, (short)-8 )))
         ((iSliderListener)m_VisualObjListener).MouvementSouris( m_VisualObjEvent );
   }

   /**
      Méthode inhibée.
   */
   public void mouseEntered( MouseEvent e ) {
   }

   /**
      Méthode inhibée.
   */
   public void mouseExited( MouseEvent e ) {
   }

   /**
   Détection et renvoi à la couche supérieure de l'événement SO_ENFONCEMENT_BOUTON_DROIT_SOURIS.
   */
   public void mousePressed( MouseEvent e ) {
      if(( m_VisualObjListener != null ) && ( occurMouseEventVisualObj( e, (short)-4 )))
         ((iSliderListener)m_VisualObjListener).BoutonDroitClicBas( m_VisualObjEvent );
   }

   /**
   Détection de l'événement EVT_SLI_BTN_DROIT_CLIC_HAUT.
   */
   public void mouseReleased( MouseEvent e ) {
      // Test spécifique aux événements EVT_SLI_BTN_DROIT_CLIC_HAUT
      if(( m_VisualObjListener != null ) && ( occurMouseEventVisualObj( e, EVT_SLI_BTN_DROIT_CLIC_HAUT )))
      {
         // The shared event object is filled with the source component and the release
         // coordinates, which are relative to that component, before dispatch.
         m_VisualObjEvent.m_SourceObj = e.getComponent();
         m_VisualObjEvent.m_XPos = e.getX();
         m_VisualObjEvent.m_YPos = e.getY();
         ((iSliderListener)m_VisualObjListener).BoutonDroitClic( m_VisualObjEvent );
      }
   }

   /**
      Méthode inhibée.
   */
   public void mouseClicked( MouseEvent e ) {
   }

   /**
      Méthode inhibée.
   */
   public void mouseDragged( MouseEvent e ) {
   }


   ////////////////////////////////////
   // Implementation de FocusListener
   ////////////////////////////////////

   /** Detection et renvoi à la couche supérieure de l'événement GAIN_FOCUS.
    */

   public void focusGained( FocusEvent e)
   {
      // The focus listener is attached if either focus event is recorded, and then both gain and
      // loss are passed on.
      if ( m_VisualObjListener != null )
      {
         ((iSliderListener)m_VisualObjListener).GainFocus( m_VisualObjEvent );
      }
   }
   /** Detection et renvoi à la couche supérieure de l'événement PERTE_FOCUS.
    */
   public void focusLost( FocusEvent e)
   {
      if ( m_VisualObjListener != null )
      {
         ((iSliderListener)m_VisualObjListener).PerteFocus( m_VisualObjEvent );
      }
   }

   ////////////////////////////////////
   // Implèmentation de PropertyListener
   ////////////////////////////////////

   /**
       Traitement de l'événement PROP_VALEUR sur l'objet associé à partir du PropertyChangeListener
       du composant swing wrappé.
       Informe la couche supérieure de la modification de la valeur de l'objet visuel libre dans le
       cas d'une notification de l'événement PROP_VALEUR.
    */
   public void propertyChange( PropertyChangeEvent e )
   {
      // The property name is compared by reference, so only events fired with the PROP_VALEUR
      // constant itself match. addVisualObjListener registers this object for PROP_VALEUR, so
      // events this slider fires are passed to the listener as ProprieteApresChangement.
      if (( e.getPropertyName() == PROP_VALEUR )&&
          ( m_VisualObjListener != null ))
      {
         // m_NewValue receives the holder object itself, whose content later reads overwrite.
         m_VisualObjEvent.m_NewValue = e.getNewValue();
         ((iSliderListener)m_VisualObjListener).ProprieteApresChangement( m_VisualObjEvent );
      }
   }
  
   //Dans le cas ou l'utilisateur intéragi avec le slider a la sourie
   public void stateChanged( ChangeEvent e )
   {
      // Listeners are told only once the user has let go of the thumb and its position differs
      // from the last one reported or set. Positions passed through during a drag, and repeated
      // events for the same position, produce nothing. Before a programmatic setValue,
      // m_DeclEvtChgtValeur is cleared, so the event it fires takes the else branch and notifies
      // no one. The setter then sets the flag again and records the position in m_CurrentValue.
      JSlider source = (JSlider) e.getSource();
      
      //Evénement déclenché si le slider n'est plus réglé et si la valeur a réellement changé et si l'evenement est non inactivé (m_DeclEvtChgtValeur)
      if ( m_DeclEvtChgtValeur && !source.getValueIsAdjusting() && source.getValue() != m_CurrentValue  )
      {
      	// m_CurrentValue tracks positions reported to listeners and positions set through
      	// setProperty.
      	m_CurrentValue = source.getValue();
      	
      	if ( isPropertyChangeSupport() == true )
      	{
      		// The holder is refreshed from the thumb before firing. The same holder object is sent
      		// each time, and later reads write into it in place.
      		pv_RecupererValeurSlider( m_VisualValue  );
      		firePropertyChange(PROP_VALEUR, null, m_VisualValue);
      	}
      	if (m_VisualObjListener != null )
      	{
      		( (iSliderListener)m_VisualObjListener ).ChangementValeur( m_VisualObjEvent );
			}
      }
      else
      	m_DeclEvtChgtValeur = true;
   }

   ////////////////////////////////////
   // Implèmentation de ActionListener
   ////////////////////////////////////

   /** Traitement de la commande d'aide associée au composant SwingWrappé.
       @param e ActionEvent associé.
   **/
   public void actionPerformed( final ActionEvent e )
   {
      // Only the help command is handled, and other commands are ignored. The command is compared
      // with equals, so a null command throws.
      if( e.getActionCommand().equals( "ACTION_AIDE_OBJ_VISUAL" ))
      {
         if( m_VisualObjListener != null )
         {
            ((iSliderListener)m_VisualObjListener).Aide( m_VisualObjEvent );
         }
      }
   }

   /** Enregistrement d'un abonné
       Précondition : aGère(Evt) = Vrai
   */
   public void addVisualObjListener(iSliderListener l) {
      // Swing listeners are attached only for events already recorded in m_TabIdEvt. So
      // addVisualObjEvt must be called for each wanted event before the subscriber is added.
      super.addVisualObjListener(l);
      // These flags stop one Swing listener from being added twice when two recorded events share
      // it. Swing would otherwise deliver each event twice.
      boolean focusEv   = false;
      boolean mouseEv   = false;
      boolean changeEv  = false;

      for( int i = 0 ; i < m_IndexTabIdEvt ; i++ )
      {
         switch ( m_TabIdEvt[i] )
         {
            case -9:  // aide
               registerHelp(m_ObjSlider,this);
            break;

            case -8:  // déplacement souris
               m_ObjSlider.addMouseMotionListener(this);
            break;

            case EVT_SLI_BTN_DROIT_CLIC_HAUT:
               if ( ! mouseEv )
               {
                  m_ObjSlider.addMouseListener(this);
                  mouseEv = true;
               }
            break;
            case -4:  // enfoncement bouton droit
               if ( ! mouseEv )
               {
                  m_ObjSlider.addMouseListener(this);
                  mouseEv = true;
               }
            break;
           
            case EVT_SLI_GAIN_FOCUS:
            case EVT_SLI_PERTE_FOCUS:
               if ( ! focusEv )
               {
                  m_ObjSlider.addFocusListener(this);
                  focusEv = true;
               }
            break;

           case EVT_SLI_CHANGEMENT_VALEUR:
               if ( ! changeEv )
               {
                  m_ObjSlider.addChangeListener(this);
                  changeEv = true;
               }
            break;
            
            // Bound value events are fired from stateChanged, so the change listener is needed
            // even when EVT_SLI_CHANGEMENT_VALEUR is not recorded.
            case -6:  // propriété valeur après changement
               addPropertyChangeListener( PROP_VALEUR, this ); 
               if ( ! changeEv )
               {
                  m_ObjSlider.addChangeListener(this);
                  changeEv = true;
               }
            break;
         }
      }
   }

   /** Désinscription d'un abonné
       Précondition : aGère(Evt) = Vrai
   */
   public void removeVisualObjListener(iSliderListener l) {
      // Removal mirrors registration. Two recorded ids that share a Swing listener ask for the
      // same removal twice, and Swing ignores removing a listener that is already gone.
      for( int i = 0 ; i < m_IndexTabIdEvt ; i++ )
      {
         switch ( m_TabIdEvt[i] )
         {
            case -9:  // aide
               unRegisterHelp(m_ObjSlider);
            break;

            case -8:  // déplacement souris
               m_ObjSlider.removeMouseMotionListener(this);
            break;
            case EVT_SLI_BTN_DROIT_CLIC_HAUT:
            case -4:  // enfoncement bouton droit
               m_ObjSlider.removeMouseListener(this);
            break;
            case EVT_SLI_GAIN_FOCUS:
            case EVT_SLI_PERTE_FOCUS:
               m_ObjSlider.removeFocusListener(this);
            break;
            case EVT_SLI_CHANGEMENT_VALEUR:
               m_ObjSlider.removeChangeListener(this);
            break;
            case -6:  // propriété valeur après changement
               removePropertyChangeListener( PROP_VALEUR, this);
               m_ObjSlider.removeChangeListener(this);
            break;            
         }
      }
      // The subscriber is released in aVisualObj only after the Swing listeners have been
      // detached.
      super.removeVisualObjListener(l);
   }

   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété APRES modification.
       Précondition : IdProp = ID_VALEUR.
       @see iFctVisualObj
   */
   public boolean setProperty( short IdProp, boolean Val, InfosSetProperty Infos )
   {
      boolean bSuccess = true;

      switch ( IdProp )
      {
         case -6:  // valeur
            // The plain overload moves the thumb with m_DeclEvtChgtValeur cleared, so stateChanged
            // stays silent. Notification is done here instead, and only when Infos asks for it.
            // Here ChangementValeur is sent before the bound event, which is the reverse of the
            // order in stateChanged. The value fired is Val itself, not a read-back of the slider.
            bSuccess = setProperty( IdProp, Val );
            if( bSuccess ) {
               if( Infos.m_declencherChgtValeur ) {
                  // On informe la machine fonctionnelle que la valeur a été modifiée
                  if( m_VisualObjListener != null )
                  {
                     ((iSliderListener)m_VisualObjListener).ChangementValeur( m_VisualObjEvent );
                  }
                  // This cast expects a VisualBoolean holder. The inner call has already refused
                  // any type other than 7 for the value.
                  if ( isPropertyChangeSupport() == true ) {
                     ((VisualBoolean)m_VisualValue).m_Value = Val;
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                  }
               }
            }
         break;

         // Only the value property is handled by this overload. Every other id returns false,
         // without passing it on to aVisualObj.
         default: bSuccess = false;
      }
      return ( bSuccess );
   }

   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété APRES modification.
       Précondition : IdProp = ID_VALEUR.
       @see iFctVisualObj
      */
    public boolean setProperty( short IdProp, short Val, InfosSetProperty Infos )
    {
      boolean bSuccess = true;

      switch ( IdProp )
      {
       case -6:  // valeur
           bSuccess = setProperty( IdProp, Val );
           if( bSuccess ) {
               if( Infos.m_declencherChgtValeur ) {
                  // On informe la machine fonctionnelle que la valeur a été modifiée
                  if( m_VisualObjListener != null )
                  {
                     ((iSliderListener)m_VisualObjListener).ChangementValeur( m_VisualObjEvent );
                  }
                  // This cast expects a VisualShort holder. The inner call has already refused any
                  // type other than 5 for the value.
                  if ( isPropertyChangeSupport() == true ) {
                     ((VisualShort)m_VisualValue).m_Value = Val;
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                  }
               }
           }
       break;


       default: bSuccess = false;
      }
      return ( bSuccess );
    }

   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété APRES modification.
       Précondition : IdProp = ID_VALEUR.
       @see iFctVisualObj
      */
    public boolean setProperty( short IdProp, int Val, InfosSetProperty Infos )
    {
      boolean bSuccess = true;

      switch ( IdProp )
      {
       case -6:  // valeur
           bSuccess = setProperty( IdProp, Val );
           if( bSuccess ) {
               if( Infos.m_declencherChgtValeur ) {
                  // On informe la machine fonctionnelle que la valeur a été modifiée
                  if( m_VisualObjListener != null )
                  {
                     ((iSliderListener)m_VisualObjListener).ChangementValeur( m_VisualObjEvent );
                  }
                  // This cast expects a VisualInteger holder. The inner call accepts the value
                  // only for types 6, 0 and 1, and for types 3 and 4 with no decimals and length
                  // below 10.
                  if ( isPropertyChangeSupport() == true ) {
                     ((VisualInteger)m_VisualValue).m_Value = Val;
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                  }
               }
           }
       break;

       default: bSuccess = false;
      }
      return ( bSuccess );
    }


   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété APRES modification.
       Précondition : IdProp = ID_VALEUR.
       @see iFctVisualObj
      */
    public boolean setProperty( short IdProp, long Val, InfosSetProperty Infos )
    {
      boolean bSuccess = true;

      switch ( IdProp )
      {
       case -6:  // valeur
           bSuccess = setProperty( IdProp, Val );
           if( bSuccess ) {
               if( Infos.m_declencherChgtValeur ) {
                  // On informe la machine fonctionnelle que la valeur a été modifiée
                  if( m_VisualObjListener != null )
                  {
                     ((iSliderListener)m_VisualObjListener).ChangementValeur( m_VisualObjEvent );
                  }
                  // This cast expects a VisualLong holder. The inner call accepts the value only
                  // for timestamps, and for types 3 and 4 with no decimals and length 10 or more.
                  if ( isPropertyChangeSupport() == true ) {
                     ((VisualLong)m_VisualValue).m_Value = Val;
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                  }
               }
           }
       break;

       default: bSuccess = false;
      }
      return ( bSuccess );
    }


   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété APRES modification.
       Précondition : IdProp = ID_VALEUR.
       @see iFctVisualObj
      */
    public boolean setProperty( short IdProp, double Val, InfosSetProperty Infos )
    {
      boolean bSuccess = true;

      switch ( IdProp )
      {
       case -6:  // valeur
           bSuccess = setProperty( IdProp, Val );
           if( bSuccess ) {
               if( Infos.m_declencherChgtValeur ) {
                  // On informe la machine fonctionnelle que la valeur a été modifiée
                  if( m_VisualObjListener != null )
                  {
                     ((iSliderListener)m_VisualObjListener).ChangementValeur( m_VisualObjEvent );
                  }
                  // This cast expects a VisualDouble holder. The inner call accepts the value only
                  // for types 3 and 4 with decimals.
                  if ( isPropertyChangeSupport() == true ) {
                     ((VisualDouble)m_VisualValue).m_Value = Val;
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                  }
               }
           }
       break;

       default: bSuccess = false;
      }
      return ( bSuccess );
    }

   public boolean setProperty( short IdProp, boolean Val )
   {
      // Modification de la propriété idProp
      switch ( IdProp )
      {
       case ID_VISIBILITE:
       case -39:
          m_ObjSlider.setVisible (Val);
       break;

       case ID_ACTIVITE:
       case -38:
          m_ObjSlider.setEnabled (Val);
       break;

       case -6:  // valeur
          if ( m_TypeAdelia != 7 )
             return false;
          // Inhibition de l'événement SLI_CHANGEMENT_VALEUR
          m_DeclEvtChgtValeur = false;
          // True maps to position 1 and false to position 0, the two positions
          // pv_FixerMaximumSlider sets for booleans.
          m_ObjSlider.setValue( Val ? 1 : 0 );
          m_DeclEvtChgtValeur = true;
          m_CurrentValue = m_ObjSlider.getValue();
       break;

       case ID_DEBUT_GROUPE:
          m_DebutGroupe = Val;
       break;

       case ID_ARRET_TAB:
          m_ArretTab = Val;
       break;

       case ID_TICK_MARKS:
          m_ObjSlider.setPaintTicks( Val );
       break;

       case ID_ENABLE_SEL:
          m_EnableSel = Val;
       break;

       case ID_VALEUR_MIN:
           if ( m_TypeAdelia != 7 )
             return false;
           ((VisualBoolean)m_ValeurMin).m_Value = Val;
           // For booleans the maximum stays 1. The stored min and max are returned by the getters
           // but do not change what the slider reads.
           pv_FixerMaximumSlider();
           break;
		
		case ID_VALEUR_MAX:
           if ( m_TypeAdelia != 7 )
             return false;
           ((VisualBoolean)m_ValeurMax).m_Value = Val;
           pv_FixerMaximumSlider();
       break;

       case ID_CLIENT_EDGE:
       {
         // calcContours sets or clears the given bit, and the border is rebuilt only when the mask
         // actually changes.
         short result = VisualBorder.calcContours( m_Contours, VisualBorder.CONTOURS_ENCASTRES, Val );
         if ( result != m_Contours )
         {
            m_Contours = result;
            VisualBorder.fixerContours( m_ObjSlider, m_Contours );
         }
      }
       break;

       case ID_STATIC_EDGE:
       {
         short result = VisualBorder.calcContours( m_Contours, VisualBorder.CONTOURS_STATIQUES, Val );
         if ( result != m_Contours )
         {
            m_Contours = result;
            VisualBorder.fixerContours( m_ObjSlider, m_Contours );
         }
      }
       break;

       case ID_MODAL_FRAME:
       {
         short result = VisualBorder.calcContours( m_Contours, VisualBorder.CONTOURS_DOUBLES, Val );
         if ( result != m_Contours )
         {
            m_Contours = result;
            VisualBorder.fixerContours( m_ObjSlider, m_Contours );
         }
      }
       break;
       // Bar start and end are only stored and returned by the getters. This class does not apply
       // them to the Swing component.
       case ID_DEBUT_BARRE:
           if ( m_TypeAdelia != 7 )
             return false;
           ((VisualBoolean)m_DebutBarre).m_Value = Val;
       break;
       
       case ID_FIN_BARRE:
           if ( m_TypeAdelia != 7 )
             return false;
           ((VisualBoolean)m_FinBarre).m_Value = Val;
       break;       
       
       default:
          return super.setProperty(m_ObjSlider, IdProp, Val);
      }
      return true;
   }

   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété
      APRES modification.
      Précondition : IdProp = ID_VALEUR.
      @see iFctVisualObj
     */
   public boolean setProperty( short IdProp, short Val )
   {
      // Modification de la propriété idProp
      switch ( IdProp )
      {
       case -6 :  // valeur
       {
         if ( m_TypeAdelia != 5 )
          return false;

         short ValeurMin = ((VisualShort)m_ValeurMin).m_Value;
         short ValeurMax = ((VisualShort)m_ValeurMax).m_Value;
         // A short value is accepted only if it lies within min and max and sits a whole number of
         // steps from min, or is max itself, which takes the last position. Example: with min 10
         // and step 5, 25 is accepted at position 3 and 27 is refused. The step is truncated to
         // int, so a step below 1 gives a zero divisor and the modulo throws ArithmeticException.
         if (( Val < ValeurMin )||( Val > ValeurMax )||(( Val != ValeurMax )&&((Val-ValeurMin)%(int)m_ValeurPas != 0)) )
          {
            // When a value is refused, the value the slider still holds is fired again to bound
            // listeners, and then false is returned.
            if ( isPropertyChangeSupport() == true ) {
               pv_RecupererValeurSlider( m_VisualValue );
               firePropertyChange( PROP_VALEUR, null, m_VisualValue );
            }
            return false;
          }
          // Position = |Val - min| / step, then shifted by VAL_MIN_SLIDER.
          int PositionValeur = Math.abs(Val - ((VisualShort)m_ValeurMin).m_Value)/(int)Math.abs(m_ValeurPas);
          PositionValeur = PositionValeur + VAL_MIN_SLIDER;        // Décalage du minimum du slider
          if ( Val == ValeurMax )        // Le max a sa propre position, la dernière
             PositionValeur = m_ObjSlider.getMaximum();
          // Inhibition de l'événement SLI_CHANGEMENT_VALEUR
          m_DeclEvtChgtValeur = false;
          m_ObjSlider.setValue( PositionValeur );
          m_DeclEvtChgtValeur = true;
          m_CurrentValue = m_ObjSlider.getValue();
          break;
       }

       case ID_VALEUR_MIN :
       {
         if ( m_TypeAdelia != 5 )
          return false;
         ((VisualShort)m_ValeurMin).m_Value = Val;
         pv_FixerMaximumSlider();
         break;
       }
       case ID_VALEUR_MAX :
       {
         if ( m_TypeAdelia != 5 )
          return false;
         ((VisualShort)m_ValeurMax).m_Value = Val;
         pv_FixerMaximumSlider();
       break;
       }

       case ID_DEBUT_BARRE :
       {
         // Verification du type de la donnee
         if ( m_TypeAdelia != 5 )
             return false;
         // Verification si valeur inclue dans domaine ValeurMin/ValeurMax
         // et si le pas est compatible avec le pas du slider
         short ValeurMin = ((VisualShort)m_ValeurMin).m_Value;
         short ValeurMax = ((VisualShort)m_ValeurMax).m_Value;

         // Bar start follows the range and step rule of the value, without its exception for max,
         // and a refused bar value is not fired again.
         if (( Val < ValeurMin )||( Val > ValeurMax )||((Val-ValeurMin)%(short)m_ValeurPas != 0))
           return false;

         // La debut de la zone couleur est fixee a la valeur Val
         ((VisualShort)m_DebutBarre).m_Value = Val;
       break;
       }

	   case ID_FIN_BARRE :
	   {
	     if ( m_TypeAdelia != 5 )
		   return false;
       // Verification si valeur inclue dans domaine ValeurMin/ValeurMax
         // et si le pas est compatible avec le pas du slider
         short ValeurMin = ((VisualShort)m_ValeurMin).m_Value;
         short ValeurMax = ((VisualShort)m_ValeurMax).m_Value;
         if (( Val < ValeurMin )||( Val > ValeurMax )||((Val-ValeurMin)%(short)m_ValeurPas != 0))
           return false;
         // La fin de la zone couleur est fixee a la valeur Val
         ((VisualShort)m_FinBarre).m_Value = Val;
       break;
	   }
       default:
          return super.setProperty(m_ObjSlider, IdProp, Val);
      }
      return true;
   }

   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété
      APRES modification.
      Précondition : IdProp = ID_VALEUR.
      @see iFctVisualObj
     */
   public boolean setProperty( short IdProp, int Val )
   {
      // Modification de la propriété idProp
      switch ( IdProp )
      {
       // This overload takes the value for int (6), date (0), time (1), and types 3 and 4 held as
       // VisualInteger. Any other type returns false and leaves the slider untouched.
       case -6 :  // valeur
           switch (m_TypeAdelia) {
               case 6: {
                       int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                       int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                       if (( Val < ValeurMin )||( Val > ValeurMax )||(( Val != ValeurMax )&&((Val-ValeurMin)%(int)m_ValeurPas != 0)) )
                       {
                           if ( isPropertyChangeSupport() == true ) {
                              pv_RecupererValeurSlider( m_VisualValue );
                              firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                           }
                           return false;
                       }
                       int PositionValeur = Math.abs(Val - ((VisualInteger)m_ValeurMin).m_Value)/Math.abs((int)m_ValeurPas);
                       PositionValeur = PositionValeur + VAL_MIN_SLIDER;        // Décalage du minimum du slider
                       if ( Val == ValeurMax )        // Le max a sa propre position, la dernière
                          PositionValeur = m_ObjSlider.getMaximum();
                       // Inhibition de l'événement SLI_CHANGEMENT_VALEUR
                       m_DeclEvtChgtValeur = false;
                       m_ObjSlider.setValue( PositionValeur );
                       m_DeclEvtChgtValeur = true;
                       m_CurrentValue = m_ObjSlider.getValue();
                   }
                   break;

            case 0: {  // date
                       int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                       int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                       // Dates are range-checked on their raw int values. The gap from min,
                       // computed by pfEcartDates, must then be a whole number of steps, unless
                       // the date is max.
                       if (( Val < ValeurMin )||( Val > ValeurMax ))
                       {
                           if ( isPropertyChangeSupport() == true ) {
                              pv_RecupererValeurSlider( m_VisualValue );
                              firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                           }
                           return false;
                       }

                       int Ecart;
                       Ecart = HaDateTimeStamp.pfEcartDates(ValeurMin, Val);

                       if (( Val != ValeurMax )&&( Ecart%(int)m_ValeurPas != 0 ))
                       {
                           if ( isPropertyChangeSupport() == true ) {
                              pv_RecupererValeurSlider( m_VisualValue );
                              firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                           }
                           return false;
                       }

                       // Example: a gap of 14 with step 7 gives position 2.
                       int PositionValeur = Ecart / (int)m_ValeurPas;
                       PositionValeur = PositionValeur + VAL_MIN_SLIDER;        // Décalage du minimum du slider
                       if ( Val == ValeurMax )        // Le max a sa propre position, la dernière
                          PositionValeur = m_ObjSlider.getMaximum();
                       // Inhibition de l'événement SLI_CHANGEMENT_VALEUR
                       m_DeclEvtChgtValeur = false;
                       m_ObjSlider.setValue( PositionValeur );
                       m_DeclEvtChgtValeur = true;
                       m_CurrentValue = m_ObjSlider.getValue();
                   }
                   break;
               case 1: {  // heure
                       int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                       int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                       if (( Val < ValeurMin )||( Val > ValeurMax ))
                       {
                           if ( isPropertyChangeSupport() == true ) {
                              pv_RecupererValeurSlider( m_VisualValue );
                              firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                           }
                           return false;
                       }

                       int Ecart;
                       // Times follow the date rule, with the gap computed by pfEcartHeures.
                       Ecart = HaDateTimeStamp.pfEcartHeures(ValeurMin, Val);

                       if (( Val != ValeurMax )&&( Ecart%(int)m_ValeurPas != 0 ))
                       {
                           if ( isPropertyChangeSupport() == true ) {
                              pv_RecupererValeurSlider( m_VisualValue );
                              firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                           }
                           return false;
                       }

                       int PositionValeur = Ecart / (int)m_ValeurPas;
                       PositionValeur = PositionValeur + VAL_MIN_SLIDER;    // Décalage du minimum du slider
                       if ( Val == ValeurMax )        // Le max a sa propre position, la dernière
                          PositionValeur = m_ObjSlider.getMaximum();
                       // Inhibition de l'événement SLI_CHANGEMENT_VALEUR
                       m_DeclEvtChgtValeur = false;
                       m_ObjSlider.setValue( PositionValeur );
                       m_DeclEvtChgtValeur = true;
                       m_CurrentValue = m_ObjSlider.getValue();
                   }
                   break;
               case 4 :
               case 3 :

                   // Différencier deux cas :
                   // 1°)  Valeurs avec au plus 9 caractères
                   // 2°)  Valeurs avec davantage de caractères

                   if ( m_TypeAdeliaNbDec == 0 )
                   {
                       // Only holders with no decimals and length below 10 are handled here.
                       // Longer values go through setProperty(long), and values with decimals
                       // through setProperty(double).
                       if ( m_TypeAdeliaLg >= 10 )
                         return false;
                   }
                   else
                     return false;

                   int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                   int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                   if (( Val < ValeurMin )||( Val > ValeurMax )||(( Val != ValeurMax )&&((Val-ValeurMin)%(int)m_ValeurPas != 0)) )
                   {
                       if ( isPropertyChangeSupport() == true ) {
                          pv_RecupererValeurSlider( m_VisualValue );
                          firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                       }
                       return false;
                   }
                   int PositionValeur = Math.abs(Val - ((VisualInteger)m_ValeurMin).m_Value)/Math.abs((int)m_ValeurPas);
                   PositionValeur = PositionValeur + VAL_MIN_SLIDER;        // Décalage du minimum du slider
                   if ( Val == ValeurMax )        // Le max a sa propre position, la dernière
                      PositionValeur = m_ObjSlider.getMaximum();
                   // Inhibition de l'événement SLI_CHANGEMENT_VALEUR
                   m_DeclEvtChgtValeur = false;
                   m_ObjSlider.setValue( PositionValeur );
                   m_DeclEvtChgtValeur = true;
                   m_CurrentValue = m_ObjSlider.getValue();
                   break;
               default:
                   return false;
           }
           break;

       // Changing min or max recomputes the number of positions but keeps the thumb position, so
       // the value read back can change. Bar start and bar end are not checked again.
       case ID_VALEUR_MIN :
       {
          switch ( m_TypeAdelia )
          {
             case 4 :
             case 3 :
               // Vérification du nombre de caractères de la donnée
               if ( ( m_TypeAdeliaNbDec == 0 )&&( m_TypeAdeliaLg < 10 ))
               {
                 ((VisualInteger)m_ValeurMin).m_Value = Val;
                 pv_FixerMaximumSlider();
               }
             else
               return false;
           break;

           case 0 :
           case 1 :
           case 6 :
             ((VisualInteger)m_ValeurMin).m_Value = Val;
             pv_FixerMaximumSlider();
           break;

           default:
             return false;
          }

         break;
       }
       case ID_VALEUR_MAX :
       {
           switch ( m_TypeAdelia )
           {
               case 6:
             {
                 ((VisualInteger)m_ValeurMax).m_Value = Val;
                 pv_FixerMaximumSlider();
                 break;
             }
             case 4 :
             case 3 :

                 // Vérification du nombre de caractères de la donnée
                 if ( ( m_TypeAdeliaNbDec == 0 )&& ( m_TypeAdeliaLg < 10 ))
                 {
                   ((VisualInteger)m_ValeurMax).m_Value = Val;
                   pv_FixerMaximumSlider();
                 }
                 else
                   return false;
                 break;

             case 0 :
             case 1 :
                 ((VisualInteger)m_ValeurMax).m_Value = Val;
                 pv_FixerMaximumSlider();
                 break;

              default:
                return false;
           }
         break;
       }

       case ID_DEBUT_BARRE :
         switch ( m_TypeAdelia )
         {
             case 0:  // date
             {
                 int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                 int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                 // Date bar bounds use the range and step test of the date value, without its
                 // exception for max, and nothing is fired when a value is refused.
                 if (( Val < ValeurMin )||( Val > ValeurMax ))
                  {
                    return false;
                  }
                  int Ecart;
                  Ecart = HaDateTimeStamp.pfEcartDates(ValeurMin, Val);

                  if ( Ecart%(int)m_ValeurPas != 0 )
                  {
                    return false;
                  }
                  ((VisualInteger)m_DebutBarre).m_Value = Val;
                 }
                 break;

               case 1:  // heure
                {
                 int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                 int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                 if (( Val < ValeurMin )||( Val > ValeurMax ))
                  {
                   return false;
                  }
                  int Ecart;
                  Ecart = HaDateTimeStamp.pfEcartHeures(ValeurMin, Val);

                  if ( Ecart%(int)m_ValeurPas != 0 )
                  {
                    return false;
                  }
                  ((VisualInteger)m_DebutBarre).m_Value = Val;
                 }
                 break;

               case 4 :
               case 3 :

          // Verification du nombre de caracteres de la donnee
                 if ( ( m_TypeAdeliaNbDec == 0 )&&( m_TypeAdeliaLg < 10 ))
                 {
                      int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                   int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                   if (( Val < ValeurMin )||( Val > ValeurMax ))
                   {
                     return false;
                   }
                   if ( (Val-ValeurMin)%(int)m_ValeurPas != 0 )
                   {
                     return false;
                   }

                   ((VisualInteger)m_DebutBarre).m_Value = Val;
                 }
                 else
                   return false;
                 break;

               case 6 :
                 {
                   int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                   int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                   if (( Val < ValeurMin )||( Val > ValeurMax ))
                    return false;
                   if ( (Val-ValeurMin)%(int)m_ValeurPas != 0 )
                    return false;

                   ((VisualInteger)m_DebutBarre).m_Value = Val;
                 }
                 break;
                 default:
                 return false;
           }
         break;

       case ID_FIN_BARRE :
         switch ( m_TypeAdelia )
         {
             case 0:  // date
             {
                int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                if (( Val < ValeurMin )||( Val > ValeurMax ))
                {
                  return false;
                }

                int Ecart;
                Ecart = HaDateTimeStamp.pfEcartDates(ValeurMin, Val);

                if ( Ecart%(int)m_ValeurPas != 0 )
                {
                  return false;
                }

                ((VisualInteger)m_FinBarre).m_Value = Val;
             }
             break;

             case 1:  // heure
             {
               int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
               int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
               if (( Val < ValeurMin )||( Val > ValeurMax ))
               {
                 return false;
               }

               int Ecart;
               Ecart = HaDateTimeStamp.pfEcartHeures(ValeurMin, Val);

               if ( Ecart%(int)m_ValeurPas != 0 )
               {
                 return false;
               }
               ((VisualInteger)m_FinBarre).m_Value = Val;
             }
             break;

            case 4 :
            case 3 :

              // Vérification du nombre de caractères de la donnée
              if ( ( m_TypeAdeliaNbDec == 0 )&&( m_TypeAdeliaLg < 10 ))
              {
                int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
                int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
                if (( Val < ValeurMin )||( Val > ValeurMax ))
                {
                  return false;
                }

                if ( (Val-ValeurMin)%(int)m_ValeurPas != 0 )
                {
                  return false;
                }
                ((VisualInteger)m_FinBarre).m_Value = Val;
              }
              else
                return false;
            break;

            case 6 :
            {
              int ValeurMin = ((VisualInteger)m_ValeurMin).m_Value;
              int ValeurMax = ((VisualInteger)m_ValeurMax).m_Value;
              if (( Val < ValeurMin )||( Val > ValeurMax ))
                 return false;

              if ( (Val-ValeurMin)%(int)m_ValeurPas != 0 )
                 return false;

              ((VisualInteger)m_FinBarre).m_Value = Val;
            }
            break;
            default:
                   return false;
          }

         break;

       // The marker position is only stored. Values other than 0, 1 and 2 are refused.
       case ID_POINT :
			switch(Val)
			{
				case 0 :
				case 2 :
				case 1 :
          m_PositionMarqueurs = Val;
				break;
				default:
					return false;
			}
			break;

       case ID_ORIENTATION :
			switch(Val)
			{
				case ORIENT_HORIZ:
				case ORIENT_VERT:
				     // A repaint is requested explicitly after the orientation change.
				     pv_FixerOrientation(Val);
					 m_ObjSlider.repaint();
				break;
				default:
					return false;
			}
			break;


       case ID_FREQ_TICK_MARKS :
              // A spacing of zero or less is refused.
              if ( Val <= 0 )
                return false;
          m_ObjSlider.setMajorTickSpacing( Val );
           break;

       case ID_LONG_SLIDER :
        {
          // Lengths below MIN_LONG_SLIDER (4) are refused. An accepted length is only stored and
          // returned by getPropertyInteger.
          if ( Val < MIN_LONG_SLIDER )
            return false;
          m_LongSlider = Val;
        }
          break;

        default:
          return super.setProperty(m_ObjSlider, IdProp, Val);
      }

      return true;
   }

   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété
      APRES modification.
      Précondition : IdProp = ID_VALEUR.
      @see iFctVisualObj
     */
   public boolean setProperty( short IdProp, long Val )
   {
      // Modification de la propriété idProp
      switch ( IdProp )
      {
       // This overload takes the value for types 3 and 4 held as VisualLong (no decimals, length
       // 10 or more) and for timestamps (8).
       case -6 :  // valeur
           switch ( m_TypeAdelia )
           {
               case 4 :
               case 3 :
              // Vérification du nombre de caractères de la donnée
             if ( ( m_TypeAdeliaNbDec == 0 )&&( m_TypeAdeliaLg >= 10 ))
             {
                long ValeurMin = ((VisualLong)m_ValeurMin).m_Value;
                long ValeurMax = ((VisualLong)m_ValeurMax).m_Value;
                if (( Val < ValeurMin )||( Val > ValeurMax )||(( Val != ValeurMax )&&((Val-ValeurMin)%(long)m_ValeurPas != 0)) )
                {
                  if ( isPropertyChangeSupport() == true ) {
                     pv_RecupererValeurSlider( m_VisualValue );
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                  }
                  return false;
                }
                // Slider positions are int, so the step count between min and max must fit in int.
                int PositionValeur = (int)(Math.abs(Val - ((VisualLong)m_ValeurMin).m_Value)/Math.abs((long)m_ValeurPas));
                PositionValeur = PositionValeur + VAL_MIN_SLIDER;        // Décalage du minimum du slider
                if ( Val == ValeurMax )        // Le max a sa propre position, la dernière
                   PositionValeur = m_ObjSlider.getMaximum();
                // Inhibition de l'événement SLI_CHANGEMENT_VALEUR
                m_DeclEvtChgtValeur = false;
                m_ObjSlider.setValue( PositionValeur );
                m_DeclEvtChgtValeur = true;
                m_CurrentValue = m_ObjSlider.getValue();
             }
             else
               return false;
             break;

           case 8:  // timestamp
              {
               long ValeurMin = ((VisualLong)m_ValeurMin).m_Value;
               long ValeurMax = ((VisualLong)m_ValeurMax).m_Value;
               if (( Val < ValeurMin )||( Val > ValeurMax ))
               {
                  if ( isPropertyChangeSupport() == true ) {
                     pv_RecupererValeurSlider( m_VisualValue );
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                  }
                  return false;
               }

               long Ecart;
               Ecart = HaDateTimeStamp.pfEcartTimeStamps(ValeurMin, Val);

               // Timestamps use the step divided by 1000, on the same scale as
               // pv_FixerMaximumSlider. A step under 1000 truncates that divisor to 0, and the
               // modulo throws ArithmeticException. With step 5000, a gap of 15 gives position 3
               // and a gap of 12 is refused, unless it is the gap to max.
               if (( Val != ValeurMax )&&( Ecart%(long)(m_ValeurPas/1000) != 0 ))
               {
                 if ( isPropertyChangeSupport() == true ) {
                     pv_RecupererValeurSlider( m_VisualValue );
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                  }
                 return false;
               }

               int PositionValeur = (int)(Ecart / (long)(m_ValeurPas/1000));
               PositionValeur = PositionValeur + VAL_MIN_SLIDER;        // Décalage du minimum du slider
               if ( Val == ValeurMax )        // Le max a sa propre position, la dernière
                  PositionValeur = m_ObjSlider.getMaximum();
               // Inhibition de l'événement SLI_CHANGEMENT_VALEUR
               m_DeclEvtChgtValeur = false;
               m_ObjSlider.setValue( PositionValeur );
               m_DeclEvtChgtValeur = true;
               m_CurrentValue = m_ObjSlider.getValue();
              }
              break;
             default:
                return false;
           }
           break;

       case ID_VALEUR_MIN :
        {
           switch ( m_TypeAdelia )
           {
              case 4 :
               case 3 :
          // Vérification du nombre de caractères de la donnée
             if ( ( m_TypeAdeliaNbDec == 0 )&&( m_TypeAdeliaLg >= 10 ))
             {
                ((VisualLong)m_ValeurMin).m_Value = Val;
                pv_FixerMaximumSlider();
             }
             else
               return false;
             break;
           case 8:
                ((VisualLong)m_ValeurMin).m_Value = Val;
                pv_FixerMaximumSlider();
              break;

              default:
                return false;
           }
         break;
        }
       case ID_VALEUR_MAX :
           switch (m_TypeAdelia) {
               case 4 :
               case 3 :
                 if ( ( m_TypeAdeliaNbDec == 0 )&& ( m_TypeAdeliaLg >= 10 ))
                 {
                   ((VisualLong)m_ValeurMax).m_Value = Val;
                   pv_FixerMaximumSlider();
                 }
                 else
                   return false;
                 break;

             case 8 :
                 ((VisualLong)m_ValeurMax).m_Value = Val;
                 pv_FixerMaximumSlider();
             break;

              default:
                return false;
           }
         break;

       case ID_DEBUT_BARRE :
         switch (m_TypeAdelia)
         {
             case 4 :
             case 3 :

                 if ( ( m_TypeAdeliaNbDec == 0 )&&( m_TypeAdeliaLg >= 10 ))
                 {
                   long ValeurMin = ((VisualLong)m_ValeurMin).m_Value;
                   long ValeurMax = ((VisualLong)m_ValeurMax).m_Value;
                   if (( Val < ValeurMin )||( Val > ValeurMax ))
                   {
                     return false;
                   }
                   if ( (Val-ValeurMin)%(long)m_ValeurPas != 0 )
                   {
                     return false;
                   }
                   ((VisualLong)m_DebutBarre).m_Value = Val;
                 }
                 else
                   return false;
                 break;

               case 8 :
              {
                long ValeurMin = ((VisualLong)m_ValeurMin).m_Value;
                long ValeurMax = ((VisualLong)m_ValeurMax).m_Value;
                if (( Val < ValeurMin )||( Val > ValeurMax ))
                {
                   return false;
                }

                long Ecart;
                Ecart = HaDateTimeStamp.pfEcartTimeStamps(ValeurMin, Val);

                if ( Ecart%(long)(m_ValeurPas/1000) != 0 )
                {
                  return false;
                }
                ((VisualLong)m_DebutBarre).m_Value = Val;
              }
              break;
              default:
                return false;
           }
         break;

       case ID_FIN_BARRE :
         switch (m_TypeAdelia)
         {
             case 4 :
             case 3 :
                 if ( ( m_TypeAdeliaNbDec == 0 )&& ( m_TypeAdeliaLg >= 10 ))
                 {
                    long ValeurMin = ((VisualLong)m_ValeurMin).m_Value;
                    long ValeurMax = ((VisualLong)m_ValeurMax).m_Value;
                    if (( Val < ValeurMin )||( Val > ValeurMax ))
                    {
                      return false;
                    }
                    if ( (Val-ValeurMin)%(long)m_ValeurPas != 0 )
                    {
                      return false;
                    }
                    ((VisualLong)m_FinBarre).m_Value = Val;
              }
              else
               return false;
              break;

            case 8 :
           {
               long ValeurMin = ((VisualLong)m_ValeurMin).m_Value;
               long ValeurMax = ((VisualLong)m_ValeurMax).m_Value;
               if (( Val < ValeurMin )||( Val > ValeurMax ))
               {
                 return false;
               }
               long Ecart;
               Ecart = HaDateTimeStamp.pfEcartTimeStamps(ValeurMin, Val);

               if ( Ecart%(long)(m_ValeurPas/1000) != 0 )
               {
                 return false;
               }
               ((VisualLong)m_FinBarre).m_Value = Val;
           }
           break;
           default:
          return false;
           }
         break;
        default:
          return super.setProperty(m_ObjSlider, IdProp, Val);
      }
      return true;
   }
   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété
      APRES modification.
      Précondition : IdProp = ID_VALEUR.
      @see iFctVisualObj
     */
   public boolean setProperty( short IdProp, double Val )
   {
      // Nombre keeps Integer.MAX_VALUE until a match is found. The Valeur > max test after the
      // loop returns before an unmatched Nombre could be used as a position, except for max
      // itself, which takes the last position instead.
      int Nombre = Integer.MAX_VALUE;
      int i = 0;

      // Modification de la propriété idProp
      switch ( IdProp )
      {
       case -6:  // valeur
         switch ( m_TypeAdelia )
          {
             case 4 :
             case 3 :
          // Vérification du nombre de décimales de la donnée
          if ( m_TypeAdeliaNbDec != 0 )
          {
                double max = ((VisualDouble)m_ValeurMax).m_Value;
                double min = ((VisualDouble)m_ValeurMin).m_Value;
                if (( Val < min )||( Val > max ))
                {
                   if ( isPropertyChangeSupport() == true ) {
                     pv_RecupererValeurSlider( m_VisualValue );
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                   }
                   return false;
                }

                double Valeur = min;

                i = 0;

                // Recherche de la position de Val parmi les valeurs min + i * pas
                 while ( Valeur <= max )
                 {
                   // A decimal value is found by walking min, min + step, min + 2 * step and so on
                   // up to max, accepting Val when it lies within 1e-10 of one of these. Each
                   // candidate is computed from min rather than added to the previous one, so
                   // rounding error does not build up. Example: min 0.5, max 2, step 0.25 and Val
                   // 1.25 stop at i = 3, which becomes the position. The walk ends only if the
                   // step is positive.
                   if ( Math.abs(Valeur - Val) < 1e-10 )
                   {
                     Nombre = i;

                     break;
                   }
                   else
                   {
                     i++;
                     Valeur = min + i * m_ValeurPas;
                   }
                 }
                 if (( Valeur > max )&&( Val != max ))
                 {
                   if ( isPropertyChangeSupport() == true ) {
                     pv_RecupererValeurSlider( m_VisualValue );
                     firePropertyChange( PROP_VALEUR, null, m_VisualValue );
                   }
                   return false;
                 }
                 int PositionValeur = Nombre + VAL_MIN_SLIDER;        // Décalage du minimum du slider
                 if ( Val == max )        // Le max a sa propre position, la dernière
                    PositionValeur = m_ObjSlider.getMaximum();
                 // Inhibition de l'événement SLI_CHANGEMENT_VALEUR
                 m_DeclEvtChgtValeur = false;
                 m_ObjSlider.setValue( PositionValeur );
                 m_DeclEvtChgtValeur = true;
                 m_CurrentValue = m_ObjSlider.getValue();
             }
             else
               return false;
             break;

             default:
               return false;
           }
           break;

       case ID_VALEUR_MIN :
            switch ( m_TypeAdelia )
           {
              case 4 :
              case 3 :
          // Vérification du nombre de décimales de la donnée
               if ( m_TypeAdeliaNbDec == 0 )
               {
                 return false;
               }
                ((VisualDouble)m_ValeurMin).m_Value = Val;
                pv_FixerMaximumSlider();
              break;
            default:
               return false;
            }
         break;


       case ID_VALEUR_MAX :
            switch (m_TypeAdelia)
            {
              case 4 :
              case 3 :
                 if ( m_TypeAdeliaNbDec == 0 )
                 {
                    return false;
                 }
                 ((VisualDouble)m_ValeurMax).m_Value = Val;
                 pv_FixerMaximumSlider();
                 break;

              default:
                return false;
            }
         break;

       case ID_DEBUT_BARRE :
         switch (m_TypeAdelia)
          {
          case 4 :
          case 3 :

             if ( m_TypeAdeliaNbDec == 0 )
             {
                return false;
             }
                double max = ((VisualDouble)m_ValeurMax).m_Value;
                double min = ((VisualDouble)m_ValeurMin).m_Value;
                if (( Val < min )||( Val > max ))
                {
                  return false;
                }

                double Valeur = min;
                i = 0;

                // Recherche de Val parmi les valeurs min + i * pas
                 while ( Valeur <= max )
                 {
                   if ( Math.abs(Valeur - Val) < 1e-10 )
                   {
                     break;
                   }
                   else
                   {
                    i++;
                    Valeur = min + i * m_ValeurPas;
                   }
                 }
                 if ( Valeur > max )
                 {
                   return false;
                 }
                 ((VisualDouble)m_DebutBarre).m_Value = Val;
              break;
              default:
                return false;
           }
         break;

       case ID_FIN_BARRE :
           switch (m_TypeAdelia)
           {
             case 4 :
             case 3 :
                  if ( m_TypeAdeliaNbDec == 0 )
                  {
                  return false;
                  }
                  double max = ((VisualDouble)m_ValeurMax).m_Value;
                  double min = ((VisualDouble)m_ValeurMin).m_Value;
                  if (( Val < min )||( Val > max ))
                  {
                  return false;
                  }

                  double Valeur = min;
                  i = 0;

                  // Recherche de Val parmi les valeurs min + i * pas
                  while ( Valeur <= max )
                  {
                     if ( Math.abs(Valeur - Val) < 1e-10 )
                     {
                        break;
                     }
                     else
                     {
                        i++;
                        Valeur = min + i * m_ValeurPas;
                     }
                  }
                  if ( Valeur > max )
                  {
                     return false;
                  }
                  ((VisualDouble)m_FinBarre).m_Value = Val;
              break;
              default:
                   return false;
           }
         break;

       // Any step is accepted and the maximum is recomputed at once. The current value, bar start
       // and bar end are not checked against the new step.
       case ID_VALEUR_PAS:
          
          m_ValeurPas = Val;
          pv_FixerMaximumSlider();
          break;

 
        default:    // Propriété non gérée dans le cas d'un slider
         return super.setProperty(m_ObjSlider, IdProp, Val );
      }
      return true;
   }

   /** Modification, après dialogue avec la machine fonctionnelle, de la valeur d'un propriété.
       @see iFctVisualObj
     */
   public boolean setProperty( short IdProp, HaString Val )
   {
      // Modification de la propriété idProp
      switch ( IdProp )
      {

        default:
         return super.setProperty(m_ObjSlider, IdProp, Val );
      }
   }

   /** Consultation de la valeur d'une propriété de type boolean.
       @see iFctVisualObj
     */
   public boolean getPropertyBoolean( short IdProp )
   {
      switch ( IdProp )
      {
        case ID_VISIBILITE:
        case -39:
          return m_ObjSlider.isVisible ();

        case ID_ACTIVITE:
        case -38:
           return m_ObjSlider.isEnabled ();

        case ID_TICK_MARKS:
          return m_ObjSlider.getPaintTicks ();

          case ID_DEBUT_GROUPE:
          return m_DebutGroupe;

          case ID_ARRET_TAB:
          return m_ArretTab;

          case ID_ENABLE_SEL:
          return m_EnableSel;

          // The value is read from the thumb position on every call. For any type other than
          // boolean, false is returned, which cannot be told apart from a real false.
          case -6:  // valeur
                if ( m_TypeAdelia != 7 )
                  return false;
              pv_RecupererValeurSlider( m_VisualValue );
                return ( ((VisualBoolean)m_VisualValue).m_Value );

          case ID_VALEUR_MIN:
               if ( m_TypeAdelia != 7 )
                return false;
               return ( ((VisualBoolean)m_ValeurMin).m_Value );

          case ID_VALEUR_MAX:
             if ( m_TypeAdelia != 7 )
                return false;
              return ( ((VisualBoolean)m_ValeurMax).m_Value );

          case ID_DEBUT_BARRE:
             if ( m_TypeAdelia != 7 )
                return false;
              return ( ((VisualBoolean)m_DebutBarre).m_Value );

          case ID_FIN_BARRE:
              if ( m_TypeAdelia != 7 )
               return false;
              return ( ((VisualBoolean)m_FinBarre).m_Value );


          case ID_CLIENT_EDGE:
            {
           return VisualBorder.existContours( m_Contours, VisualBorder.CONTOURS_ENCASTRES );
            }

          case ID_STATIC_EDGE :
            {
           return VisualBorder.existContours( m_Contours, VisualBorder.CONTOURS_STATIQUES );
            }


         case ID_MODAL_FRAME :
            {
           return VisualBorder.existContours( m_Contours, VisualBorder.CONTOURS_DOUBLES );
            }



        default:
           return super.getPropertyBoolean(m_ObjSlider, IdProp);
      }
   }

   /** Consultation de la valeur d'une propriété de type short.
       @see iFctVisualObj
     */
    public short getPropertyShort( short IdProp )
    {
      switch ( IdProp )
      {
          case -6:  // valeur
            // For any type other than short, 0 is returned, which cannot be told apart from a real
            // 0.
            if ( m_TypeAdelia != 5 )
             return 0;

                pv_RecupererValeurSlider( m_VisualValue );
           return ( ((VisualShort)m_VisualValue).m_Value );

          case ID_VALEUR_MIN:
             if ( m_TypeAdelia != 5 )
                   return 0;
           return ( ((VisualShort)m_ValeurMin).m_Value );

          case ID_VALEUR_MAX :
              if ( m_TypeAdelia != 5 )
                 return 0;
           return ( ((VisualShort)m_ValeurMax).m_Value );

          case ID_DEBUT_BARRE :
             if ( m_TypeAdelia != 5 )
               return 0;
           return ( ((VisualShort)m_DebutBarre).m_Value );

          case ID_FIN_BARRE :
             if ( m_TypeAdelia != 5 )
               return 0;
           return ( ((VisualShort)m_FinBarre).m_Value );

          default:
             return super.getPropertyShort(m_ObjSlider, IdProp);
      }
   }

   /** Consultation de la valeur d'une propriété de type int.
       @see iFctVisualObj
     */
   public int getPropertyInteger( short IdProp )
   {
      switch ( IdProp )
      {
          // The value is read from the thumb position. A type with no matching holder returns 0.
          case -6:  // valeur
             switch (m_TypeAdelia)
             {
              case 4 :
              case 3 :

                 // Différencier deux cas :
                 // 1°)  Valeurs avec au plus 9 caractères
                 // 2°)  Valeurs avec davantage de caractères

                 if ( m_TypeAdeliaNbDec == 0 )
                 {
                   if ( m_TypeAdeliaLg < 10 )
                   {
                      pv_RecupererValeurSlider( m_VisualValue );
                      return ( ((VisualInteger)m_VisualValue).m_Value );
                   }
                   else
                         return 0;
                 }
                 else
                  return 0;

              case 1 :
                 pv_RecupererValeurSlider( m_VisualValue );
                    return ( ((VisualInteger)m_VisualValue).m_Value );


              case 0 :
              case 6 :
                 pv_RecupererValeurSlider( m_VisualValue );
              return ( ((VisualInteger)m_VisualValue).m_Value );
              default:
               return 0;
            }

          case ID_VALEUR_MIN:
            switch ( m_TypeAdelia )
            {
              case 4 :
              case 3 :
                 // Vérification du nombre de caractères de la donnée
                 if ( ( m_TypeAdeliaNbDec == 0 )&&( m_TypeAdeliaLg < 10 ))
                  return ( ((VisualInteger)m_ValeurMin).m_Value );
                else
                  return 0;

              case 0 :
              case 1 :
              case 6 :
                return ( ((VisualInteger)m_ValeurMin).m_Value );

              default:
                return 0;
            }

          case ID_VALEUR_MAX:
            switch (m_TypeAdelia)
            {
              case 4 :
              case 3 :
                // Vérification du nombre de caractères de la donnée
                if ( ( m_TypeAdeliaNbDec == 0 )&& ( m_TypeAdeliaLg < 10 ))
                  return ( ((VisualInteger)m_ValeurMax).m_Value );
                else
                  return 0;
              case 0 :
              case 1 :
                 return ( ((VisualInteger)m_ValeurMax).m_Value );

              case 6:
                 return ( ((VisualInteger)m_ValeurMax).m_Value );

              default:
                return 0;
            }

         case ID_DEBUT_BARRE:
            switch ( m_TypeAdelia )
            {
             case 4 :
             case 3 :

                 if ( ( m_TypeAdeliaNbDec == 0 )&& ( m_TypeAdeliaLg < 10 ))
                    return ( ((VisualInteger)m_DebutBarre).m_Value );
                 else
                    return 0;


              case 0 :
              case 1 :
                 return ( ((VisualInteger)m_DebutBarre).m_Value );

              case 6:
                return ( ((VisualInteger)m_DebutBarre).m_Value );


              default:
                 return 0;
            }

         case ID_FIN_BARRE:
           switch ( m_TypeAdelia )
           {
              case 4 :
              case 3 :

                 if ( ( m_TypeAdeliaNbDec == 0 )&& ( m_TypeAdeliaLg < 10 ))
                    return ( ((VisualInteger)m_FinBarre).m_Value );
                 else
                    return 0;

              case 0 :
              case 1 :
                return ( ((VisualInteger)m_FinBarre).m_Value );
              case 6:
                return ( ((VisualInteger)m_FinBarre).m_Value );
              default:
                 return 0;
           }

         case ID_POINT:
        	 return m_PositionMarqueurs;

         case ID_ORIENTATION:
        	 return pv_RecupererOrientation();

         case ID_FREQ_TICK_MARKS:
             return m_ObjSlider.getMajorTickSpacing();
             
         case ID_LONG_SLIDER :
           return m_LongSlider;
        
        default:
             return super.getPropertyInteger(m_ObjSlider, IdProp);
      }
   }

   /** Consultation de la valeur d'une propriété de type long.
       @see iFctVisualObj
     */
   public long getPropertyLong( short IdProp )
   {
      switch ( IdProp )
      {
          // Only VisualLong types return a value here. Every other type returns 0.
          case -6 :  // valeur
               switch ( m_TypeAdelia )
               {
                  case 4 :
                  case 3 :
                 // Vérification du nombre de caractères de la donnée
                 if ( ( m_TypeAdeliaNbDec == 0 )&&( m_TypeAdeliaLg >= 10 ))
                 {
                   pv_RecupererValeurSlider( m_VisualValue );
                   return ( ((VisualLong)m_VisualValue).m_Value );
                 }
                 else
                   return 0;
               case 8 :
                  pv_RecupererValeurSlider( m_VisualValue );
                return ( ((VisualLong)m_VisualValue).m_Value );

               default:
                return 0;
             }

          case ID_VALEUR_MIN :
            switch (m_TypeAdelia)
           {
              case 4 :
              case 3 :
              // Vérification du nombre de caractères de la donnée
              if ( ( m_TypeAdeliaNbDec == 0 )&&( m_TypeAdeliaLg >= 10 ))
                  return ( ((VisualLong)m_ValeurMin).m_Value );
                else
                  return 0;
             case 8 :
                return ( ((VisualLong)m_ValeurMin).m_Value );
              default:
                return 0;
            }

         case ID_VALEUR_MAX :
              switch (m_TypeAdelia)
              {
                case 4 :
                case 3 :
                   // Vérification du nombre de caractères de la donnée
                if ( ( m_TypeAdeliaNbDec == 0 )&& ( m_TypeAdeliaLg >= 10 ))
                    return ( ((VisualLong)m_ValeurMax).m_Value );
                else
                     return 0;
                case 8 :
                  return ( ((VisualLong)m_ValeurMax).m_Value );
                default:
                  return 0;
              }

          case ID_DEBUT_BARRE :
              switch ( m_TypeAdelia )
              {
                case 4 :
                case 3 :
                  // Vérification du nombre de caractères de la donnée
                  if ( ( m_TypeAdeliaNbDec == 0 )&& ( m_TypeAdeliaLg >= 10 ))
                     return ( ((VisualLong)m_DebutBarre).m_Value );
                  else
                     return 0;
                case 8 :
                    return ( ((VisualLong)m_DebutBarre).m_Value );
                default:
                  return 0;
              }

         case ID_FIN_BARRE:
              switch (m_TypeAdelia)
              {
                case 4 :
                case 3 :
                   // Vérification du nombre de caractères de la donnée
                     if ( ( m_TypeAdeliaNbDec == 0 )&& ( m_TypeAdeliaLg >= 10 ))
                        return ( ((VisualLong)m_FinBarre).m_Value );
                     else
                        return 0;

                case 8 :
                  return ( ((VisualLong)m_FinBarre).m_Value );
                default:
                  return 0;
              }

         default:
             return super.getPropertyLong(m_ObjSlider, IdProp);
      }
   }

   /** Consultation de la valeur d'une propriété de type double.
       @see iFctVisualObj
     */
   public double getPropertyDouble( short IdProp )
   {
      switch ( IdProp )
      {
          // Only types 3 and 4 with decimals return a value here. Every other type returns 0.
          case -6 :  // valeur
         {
          switch ( m_TypeAdelia )
          {
             case 4 :
             case 3 :
             // Vérification du nombre de décimales de la donnée
                 if ( m_TypeAdeliaNbDec != 0 )
                 {
                    pv_RecupererValeurSlider( m_VisualValue );
                    return ( ((VisualDouble)m_VisualValue).m_Value );
                 }
                else
                  return 0;

             default:
                   return 0;
            }
         }

         case ID_VALEUR_MIN:
         {
          switch ( m_TypeAdelia )
          {
              case 4 :
              case 3 :
                // Vérification du nombre de décimales de la donnée
                 if ( m_TypeAdeliaNbDec != 0 )
                  return ( ((VisualDouble)m_ValeurMin).m_Value );
                else
                  return 0;

               default:
               return 0;
            }
       }

       case ID_VALEUR_MAX:
      {
         switch ( m_TypeAdelia )
            {
                  case 4 :
                 case 3 :
                 // Vérification du nombre de décimales de la donnée
                 if ( m_TypeAdeliaNbDec != 0 )
                  return ( ((VisualDouble)m_ValeurMax).m_Value );
               else
                    return 0;

               default:
                  return 0;
              }
         }

        case ID_DEBUT_BARRE:
           switch ( m_TypeAdelia )
         {
             case 4 :
             case 3 :

              // Vérification du nombre de décimales de la donnée
                    if ( m_TypeAdeliaNbDec != 0 )
                    {
                       return ( ((VisualDouble)m_DebutBarre).m_Value );
                    }
                else
                       return 0;

               default:
                   return 0;
            }

          case ID_FIN_BARRE:
             switch ( m_TypeAdelia )
                 {
                  case 4 :
                case 3 :
                   // Vérification du nombre de décimales de la donnée
                       if ( m_TypeAdeliaNbDec != 0 )
                           return ( ((VisualDouble)m_FinBarre).m_Value );
                       else
                            return 0;

                default:
                    return 0;

              }
              
          // The step is returned as stored, without the division by 1000 used for timestamps.
          case ID_VALEUR_PAS:
          	return m_ValeurPas;
          	
         default:
            return super.getPropertyDouble(m_ObjSlider, IdProp);
      }
   }

   /** Consultation de la valeur d'une propriété de type String.
       @see iFctVisualObj
     */
   public boolean getProperty( short IdProp, HaString Val )
   {
      switch ( IdProp )
      {
          // The type string is rebuilt from the code, length and decimals currently held.
          case -9 :  // type Adélia
       {
          // Utilisation de la fonction convertAdeliaTypeToString
          // qui tient compte des notions de longueur et de nombre de décimales.
          Val.set( VisualAdeliaType.convertAdeliaTypeToString(
                m_TypeAdelia,
                  m_TypeAdeliaLg,
                  m_TypeAdeliaNbDec ) );
             return (true);
         }

          case -5 :  // nom
             return getName( Val );

        default:
          return super.getProperty(m_ObjSlider, IdProp, Val);
      }
   }

   //Etude de l'inscription aux evenements

   /**
      Ajout d'un évenement à la liste des événements générés par l'objet.
      @param IdEvt    Identificateur de l'événement à ajouter à la liste.
   */
   public void addVisualObjEvt(short IdEvt) {
      // Slider ids are recorded in the event table, and once the table is full further ids are
      // dropped silently. Recording the same id twice uses two slots. Other ids go to aVisualObj.
      switch(IdEvt)
      {
         // relâchement du bouton droit de la souris
         case EVT_SLI_BTN_DROIT_CLIC_HAUT:

         // événements focus
         case EVT_SLI_GAIN_FOCUS:
         case EVT_SLI_PERTE_FOCUS:
         // Changement de la valeur
         case EVT_SLI_CHANGEMENT_VALEUR:
            if (m_IndexTabIdEvt < m_TabIdEvt.length) {
               m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
               m_IndexTabIdEvt++;
            }
        break;

        // événéments ascendant
         default: super.addVisualObjEvt(IdEvt); break;
      }
   }

   public Component getComponent()
   {
      return ( m_ObjSlider );
   }

   /** Extraction d'un paramètre associé à une méthode opérant sur le composant Swing.
       Précondition : MethodName est une constante de la classe String.
       @see iProxyVisualObj
   */
    public iParameter getParamMethod( String MethodName )
   {
      // Returns null for any method name other than METTRE_FOCUS.
      if ( MethodName.equals(METHOD_NAME_METTRE_FOCUS))
      {
         return ( getParamMETTRE_FOCUS() );
      }
      return ( null );
   }

   /** Donne le focus au composant Swing.
   */
    public void setFocusOnComponent()
    {
       m_ObjSlider.requestFocus();
    }

   /** Exécution d'une méthode opérant sur le membre m_ObjSlider.
       Précondition : MethodName est une constante de la classe String.
       @see iProxyVisualObj
   */
    public boolean callMethod( String MethodName, iParameter Param )
   {
      // The parameter is not used. The call only requests focus and returns true.
      if ( MethodName.equals(METHOD_NAME_METTRE_FOCUS))
      {
         METTRE_FOCUS( Param );
         return ( true );
      }
      return ( false );
   }

   //---------------------------------------------
   //---- METHODES PUBLIQUES OPERANT SUR LE COMPOSANT REEL
   //---------------------------------------------

   public iParameter getParamMETTRE_FOCUS()
   {
      // The parameter object is created on first request and the same one is returned afterwards.
      if ( m_pMettreFocus == null )
      {
         m_pMettreFocus = new ParamMettreFocus();
      }
      return ( m_pMettreFocus );
   }

    public void METTRE_FOCUS( iParameter Param )
   {
      m_ObjSlider.requestFocus();
   }

}
