/*
 * Models one element owned by a Listarbo: it keeps a typed value, display attributes and
 * drag-and-drop flags, and exposes them through typed setProperty/getProperty overloads keyed by
 * short ids. The constructor fixes the value's type triple from defaults, then from the property
 * vector, and that triple decides which holder class m_VisualValue uses and so which overload may
 * read or write it. Ids stored in the event table decide the listener wiring, and document edits
 * reach the iItemarboListener later on the Swing event thread. Named methods run in two steps:
 * getParamMethod hands out a reusable parameter object, the caller fills it, then callMethod runs
 * the routine, which writes its return code back into that same object.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualDIB;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.adelia.visualObj.tools.VisualVariant;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class Itemarbo extends aVisualObj
                            implements PropertyChangeListener,
                                       MouseListener,
                                       DocumentListener
{
  // etat d'ouverture d'un item : etat de l'image associee
  static final short ETAT_IMG_SELECT=0;
  static final short ETAT_IMG_NON_SELECT=1;
  static final short ETAT_IMG_EXPAND=2;
  static final short ETAT_IMG_REDUCE=3;
  static final short ETAT_IMG_TOUS=4;

  /**
   * Property ids read from the constructor's property vector and passed as IdProp to the typed
   * accessors; the accessors also take negative ids written inline.
   */
  static final short ID_COL_COULEUR_TEXTE=1;
  static final short ID_COL_COULEUR_FOND=2;
  static final short ID_COL_VISIBLE=3;
  static final short ID_COL_LISIBLE=4;
  static final short ID_COL_LECTURE_SEULE=5;
  static final short ID_COL_SEPARATEUR=6;
  static final short ID_COL_INVERSION_IMAGE=7;
  static final short ID_COL_EXPANSION=8;
  static final short ID_COL_DRAG_DROP=9;
  static final short ID_COL_ACTION_DRAG_DROP=10;
  static final short ID_COL_COUPURE=11;

  /**
   * Event ids that addVisualObjEvt stores in this object's own event table; any other id is handed
   * to the superclass.
   */
  static final short EVT_COL_BTN_DROIT_CLIC_HAUT=8;
  static final short EVT_COL_BTN_DROIT_DBLCLC=11;
  static final short EVT_COL_CHANGEMENT_VALEUR=14;
  static final short EVT_COL_DEBUT_DRAG=15;
  static final short EVT_COL_FIN_DRAG=16;
  static final short EVT_COL_DEPLACER_DRAG=17;
  static final short EVT_COL_EXPANSION=18;
  static final short EVT_COL_REDUCTION=19;
  static final short EVT_COL_GAIN_FOCUS=20;
  static final short EVT_COL_PERTE_FOCUS=21;

  /**
   * Defaults applied before the property vector is read; the type triple is turned into a type
   * string and parsed back into m_TypeAdelia, its length and its decimal count.
   */
  static final short VAL_INI_TYPE_ADELIA=2;
  static final short VAL_INI_LONGUEUR_TYPE=15;
  static final short VAL_INI_NB_DEC_TYPE=-1;
  static final String VAL_INI_MOT_EDITION="";
  static final short VAL_INI_CONTROLE_SAISIE=0;
  static final short VAL_INI_CODE_EDITION=0;
  static final boolean VAL_INI_VISIBLE=true;
  static final boolean VAL_INI_LISIBLE=true;
  static final boolean VAL_INI_LECTURE_SEULE=true;
  static final int VAL_INI_COULEUR_TEXTE=251658240;
  static final int VAL_INI_COULEUR_FOND=251658240;
  static final boolean VAL_INI_INVERSION_IMAGE=false;
  static final String VAL_INI_SEPARATEUR="#";
  static final boolean VAL_INI_EXPANSION=true;
  static final boolean VAL_INI_DRAG_DROP=false;
  static final boolean VAL_INI_ACTION_DRAG_DROP=true;
  static final boolean VAL_INI_COUPURE=false;

  /**
   * Passed to both superclass constructors as the event table size.
   */
  static final int MAX_SIZE_TAB_ID_EVT=17;

  /**
   * Bound property name that propertyChange reacts to and under which addVisualObjListener
   * subscribes this object.
   */
  static final String PROP_VALEUR="ID_VALEUR";
  static final String PROP_VISIBLE="ID_VISIBLE";

  /**
   * Names matched exactly, with String.equals, by getParamMethod and callMethod.
   */
  private static final String METHOD_NAME_METTRE_FOCUS="METTRE_FOCUS";
  private static final String METHOD_NAME_ASSOCIER_IMAGE="ASSOCIER_IMAGE";
  private static final String METHOD_NAME_FIXER_IMAGE="FIXER_IMAGE";
  private static final String METHOD_NAME_FUSIONNER="FUSIONNER";

  /**
   * Side in pixels that each image is brought to by pv_StretchImage before it reaches the
   * ancestor.
   */
  private static final int DIM_IMAGE=16;

  // sous classe Parametre de la methode mettreFocus
  private class ParamMettreFocus extends ParamVisualObj {
    /**
     * Both accessors ignore PosParam, so any int position reads or writes this single line number;
     * METTRE_FOCUS reads it at position 0.
     */
    int m_NumLigne;

    public int getIntParam(int PosParam) {
      return m_NumLigne;
    }

    public void setIntParam(int Value,int PosParam) {
      m_NumLigne=Value;
    }

  }

  // sous classe Parametre de la methode associerImage
  private class ParamAssocierImage extends ParamVisualObj {
    /**
     * Positions: 1 is the image variant, 2 the state, 3 the return code; an unknown position is
     * ignored on set and yields null or 0 on get.
     */
    VisualVariant m_InfoImage;
    short m_Etat;
    short m_CodeRet;

    public void setObjectParam(Object Value,int PosParam) {
      switch (PosParam) {
        case 1 : // IDC_INF_IMAGE
          m_InfoImage=(VisualVariant)Value;
          break;
      }
    }

    public Object getObjectParam(int PosParam) {
      switch (PosParam) {
        case 1 : // IDC_INF_IMAGE
          return m_InfoImage;
      }
      return null;
    }

    public void setShortParam(short Value,int PosParam) {
      switch (PosParam) {
        case 2 : // IDC_ETAT
          m_Etat=Value;
          break;
        case 3 : // IDC_CODE_RET
          m_CodeRet=Value;
          break;
      }
    }

    public short getShortParam(int PosParam) {
      switch (PosParam) {
        case 2 : // IDC_ETAT
          return m_Etat;
        case 3 : // IDC_CODE_RET
          return m_CodeRet;
      }
      return 0;
    }
  }

  // sous classe Parametre de la methode fixerImage
  private class ParamFixerImage extends ParamVisualObj {
    /**
     * Same layout as ParamAssocierImage shifted by one: 1 is the line number, 2 the image, 3 the
     * state, 4 the return code.
     */
    VisualVariant m_InfoImage;
    int m_NumLigne;
    short m_Etat;
    short m_CodeRet;

    public void setObjectParam(Object Value,int PosParam) {
      switch (PosParam) {
        case 2 : // IDC_INF_IMAGE
          m_InfoImage=(VisualVariant)Value;
          break;
      }
    }

    public void setShortParam(short Value,int PosParam) {
      switch (PosParam) {
        case 3 : // IDC_ETAT
          m_Etat=Value;
          break;
        case 4 : // IDC_CODE_RET
          m_CodeRet=Value;
          break;
      }
    }

    public void setIntParam(int Value,int PosParam) {
      switch (PosParam) {
        case 1 : // IDC_NUM_LIGNE
          m_NumLigne=Value;
          break;
      }
    }

    public short getShortParam(int PosParam) {
      switch (PosParam) {
        case 3 : // IDC_ETAT
          return m_Etat;
        case 4 : // IDC_CODE_RET
          return m_CodeRet;
      }
      return 0;
    }

    public Object getObjectParam(int PosParam) {
      switch (PosParam) {
        case 2 : // IDC_INF_IMAGE
          return m_InfoImage;
      }
      return null;
    }

    public int getIntParam(int PosParam) {
      switch (PosParam) {
        case 1 : // IDC_NUM_LIGNE
          return m_NumLigne;
      }
      return 0;
    }
  }

  // sous classe Parametre de la methode fusionner
  private class ParamFusionner extends ParamVisualObj {
    /**
     * Single return code; the position argument is ignored, and FUSIONNER writes it at position 1.
     */
    short m_CodeRet;

    public short getShortParam(int PosParam) {
      return m_CodeRet;
    }

    public void setShortParam(short Value,int PosParam) {
      m_CodeRet=Value;
    }
  }

  /**
   * Item state starts from the VAL_INI defaults and is then overwritten by the constructor's
   * property vector or by setProperty.
   */
  int m_CouleurFond = VAL_INI_COULEUR_FOND;
  int m_CouleurTexte = VAL_INI_COULEUR_TEXTE;
  /**
   * Type code, length and decimal count of the value; together they pick the concrete holder class
   * of m_VisualValue and which typed accessor may cast it.
   */
  int m_TypeAdeliaLg;
  short m_CodeEdition = VAL_INI_CODE_EDITION;
  short m_CtrlSaisie = VAL_INI_CONTROLE_SAISIE;
  short m_TypeAdelia;
  short m_TypeAdeliaNbDec;
  boolean m_InversionImage = false;
	boolean m_LectureSeule = true;
  boolean m_Visibilite = true;
  boolean m_Expansion = true;
  boolean m_DragDrop = false;
  boolean m_AutoriserDragDrop = true;
  boolean m_Coupure = false;

  String m_MotEdition = ""; // pas de mot pour l'edition
  String m_Separateur="#";
  String m_NomStatique;

  /**
   * Each typed accessor casts this to the holder it expects for the current triple: VisualBoolean,
   * VisualShort, VisualInteger, VisualLong, VisualDouble or HaString.
   */
  Object m_VisualValue;
  /**
   * Owning Listarbo; focus, images, merging and component ownership are all delegated to it.
   */
  Listarbo m_AncestorObj;
  /**
   * Container given to the constructor and returned by getComponent.
   */
  Container m_Parent;
	
  // utile pour la gestion de l'evenement de changement de valeur
  Runnable m_RunChgtValeur;
  /**
   * Created lazily in addVisualObjListener with the same type triple as m_VisualValue.
   */
  Object m_VisualValueApresChgt;

  // sous-classes utilisees pour les methodes
  ParamMettreFocus m_pMettreFocus;
  /**
   * Each parameter object is made on first request and then reused, so successive calls of the
   * same method share and overwrite one instance.
   */
  ParamAssocierImage m_pAssocierImage;
  ParamFixerImage m_pFixerImage;
  ParamFusionner m_pFusionner;

  /**
   * Leaves the value null and the type fields zero; only the full constructor builds
   * m_VisualValue.
   */
  protected Itemarbo() {
    super(MAX_SIZE_TAB_ID_EVT);
  }

  /**
   * Builds the value in three steps: default type, overrides from TabProp, then creation and
   * initialisation of the holder. Each element of TabProp must be a Property1; ids absent from the
   * switch are skipped.
   */
  public Itemarbo(Container Parent, int IdObjet, Vector TabProp) {
		super(MAX_SIZE_TAB_ID_EVT,IdObjet);

    // The default triple goes through its string form so that defaults and the -9 override share
    // one parsing path.
    String typeValeur=VisualAdeliaType.convertAdeliaTypeToString(VAL_INI_TYPE_ADELIA,
                                                                 VAL_INI_LONGUEUR_TYPE,
                                                                 VAL_INI_NB_DEC_TYPE);
    m_TypeAdelia=VisualAdeliaType.getAdeliaType(typeValeur);
    m_TypeAdeliaLg=VisualAdeliaType.getAdeliaTypeLength(typeValeur);
    m_TypeAdeliaNbDec=VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);

    // When an id appears twice, the later entry wins, since each case simply overwrites its field.
    Enumeration enumeration=TabProp.elements();
    while (enumeration.hasMoreElements()) {
      Property1 prop1=(Property1)enumeration.nextElement();
      switch (prop1.m_IdProp) {
        // A type string here replaces the default triple; the holder is built only after the loop,
        // so it matches the last type seen.
        case -9 :
          typeValeur=((HaString)prop1.m_Object).toString();
          m_TypeAdelia=VisualAdeliaType.getAdeliaType(typeValeur);
          m_TypeAdeliaLg=VisualAdeliaType.getAdeliaTypeLength(typeValeur);
          m_TypeAdeliaNbDec=VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);
          break;
        case -12 :
          m_CtrlSaisie=(short)prop1.m_Long;
          break;

        case -11 :
          m_CodeEdition=(short)prop1.m_Long;
          break;

        case -10 :
          m_MotEdition=((HaString)prop1.m_Object).toString();
          break;

        case ID_COL_COULEUR_TEXTE :
          m_CouleurTexte=(int)prop1.m_Long;
          break;

        case ID_COL_COULEUR_FOND :
          m_CouleurFond=(int)prop1.m_Long;
          break;

        case ID_COL_VISIBLE :
        // Ids 3 and -39 both set visibility, here and in the accessors.
        case -39 :
          m_Visibilite=prop1.m_Boolean;
          break;

        case ID_COL_LECTURE_SEULE :
          m_LectureSeule=prop1.m_Boolean;
          break;

        case ID_COL_SEPARATEUR :
          m_Separateur=((HaString)prop1.m_Object).toString();
          break;

        case ID_COL_INVERSION_IMAGE :
          m_InversionImage=prop1.m_Boolean;
          break;

        case ID_COL_EXPANSION :
          m_Expansion=prop1.m_Boolean;
          break;

        case ID_COL_DRAG_DROP :
          m_DragDrop=prop1.m_Boolean;
          break;

        // The name is kept locally and also passed to setName.
        case -5 :
          m_NomStatique=((HaString)prop1.m_Object).toString();
          setName((HaString)prop1.m_Object);
					break;
      }
    }

    // valeur par défaut pour le controle de saisie
    if ( (m_TypeAdelia==0) && (m_CtrlSaisie==0) ) {
      m_CtrlSaisie=8;
    }
    // Created after the loop so that the holder class matches the final triple; for example type 0
    // with controle saisie still 0 has just had m_CtrlSaisie raised to 8.
    m_VisualValue=VisualAdeliaType.createVisualValue(m_TypeAdelia,m_TypeAdeliaLg,m_TypeAdeliaNbDec);

    // initialisation de la valeur
    VisualAdeliaType.initializeVisualValue(m_VisualValue,m_TypeAdelia,m_TypeAdeliaLg,m_TypeAdeliaNbDec);

    m_Parent=Parent;
  }

  /**
   * Returns true only for a handled id; for the value id -6 it also needs type 7, otherwise
   * nothing is written and false is returned.
   */
  public boolean setProperty(short IdProp, boolean Val) {
    switch (IdProp) {
      case -6:
        if (m_TypeAdelia==7) {
          ((VisualBoolean)m_VisualValue).m_Value=Val;
        }
        else return false;
        break;


      // PROP_VISIBLE fires only on an actual change, so setting the same flag twice stays silent.
      case ID_COL_VISIBLE:
      case -39:
        if (m_Visibilite!=Val) {
          m_Visibilite=Val;
          firePropertyChange(PROP_VISIBLE,null,new Boolean(Val));
        }
        break;

      case ID_COL_LECTURE_SEULE:
        m_LectureSeule=Val;
        break;

      case ID_COL_INVERSION_IMAGE:
        m_InversionImage=Val;
        break;

      case ID_COL_EXPANSION:
        m_Expansion=Val;
        break;

      case ID_COL_DRAG_DROP:
        m_DragDrop=Val;
        break;

      case ID_COL_ACTION_DRAG_DROP:
        m_AutoriserDragDrop=Val;
        break;

      case ID_COL_COUPURE:
        m_Coupure=Val;
        break;

			default:
				return false;
    }
    return true;
  }

  /**
   * Returns the icon as is when it is already 16 by 16; otherwise it scales to exactly 16 by 16
   * without keeping proportions, so 32 by 48 becomes 16 by 16.
   */
  private static ImageIcon pv_StretchImage(ImageIcon Img) {
    if ( (Img.getIconHeight()==DIM_IMAGE) && (Img.getIconWidth()==DIM_IMAGE) ) {
      return Img;
    }
    Image image=Img.getImage();
    return new ImageIcon(image.getScaledInstance(DIM_IMAGE,DIM_IMAGE,Image.SCALE_DEFAULT));
  }

  /**
   * Writes the value only for type 5, where it is a VisualShort; the result is false for every id.
   */
  public boolean setProperty(short IdProp, short Val) {
    switch (IdProp) {
      case -6:
        if (m_TypeAdelia==5) {
          ((VisualShort)m_VisualValue).m_Value=Val;
        }
    }
    return false;
  }

  /**
   * The int holder covers types 6, 1 and 0, and types 4 or 3 with length under 10 and no decimals:
   * type 3 with length 9 lands here, length 10 goes to the long form. It also sets both colours,
   * and returns false for every id.
   */
  public boolean setProperty(short IdProp, int Val) {
    switch (IdProp) {
      case -6:
        if ( (m_TypeAdelia==6) ||
             (m_TypeAdelia==1)  ||
             (m_TypeAdelia==0) ||
             ( ( (m_TypeAdelia==4) || (m_TypeAdelia==3) ) &&
               (m_TypeAdeliaLg<10)&&
               (m_TypeAdeliaNbDec==0)
             )
           ) { ((VisualInteger)m_VisualValue).m_Value=Val; }
        break;

      case ID_COL_COULEUR_TEXTE:
        m_CouleurTexte=Val;
        break;

      case ID_COL_COULEUR_FOND:
        m_CouleurFond=Val;
      break;

    }
    return false;
  }

  /**
   * Long counterpart of the int rule: type 8, or type 4 or 3 with length 10 or more and no
   * decimals.
   */
  public boolean setProperty(short IdProp, long Val) {
    switch (IdProp) {
      case -6:
        if ( (m_TypeAdelia==8) ||
             ( ( (m_TypeAdelia==4) || (m_TypeAdelia==3) ) &&
               (m_TypeAdeliaLg>=10) &&
               (m_TypeAdeliaNbDec==0)
             ) ) ((VisualLong)m_VisualValue).m_Value=Val;
    }
    return false;
  }

  /**
   * Types 4 and 3 with a non-zero decimal count hold a VisualDouble; with 0 decimals they fall to
   * the int or long form.
   */
  public boolean setProperty(short IdProp,double Val) {
    switch (IdProp) {
      case -6 :
        if ( ( (m_TypeAdelia==4) || (m_TypeAdelia==3) ) &&
               (m_TypeAdeliaNbDec!=0) )
          ((VisualDouble)m_VisualValue).m_Value=Val;
    }
    return false;
  }

  /**
   * Copies the text into the existing HaString at that holder's own declared length, so the holder
   * keeps its size.
   */
  public boolean setProperty(short IdProp,HaString Val) {
    switch (IdProp) {
      case -6 :
        if (m_TypeAdelia==2) {
          ((HaString)m_VisualValue).set(Val.toString(),((HaString)m_VisualValue).getAdelLength());
        }
        break;
    }
    return false;
  }

  /**
   * Uses the same type tests as the setters; a wrong id or type gives false, so a mismatch cannot
   * be told from a stored false.
   */
  public boolean getPropertyBoolean(short IdProp) {
    switch (IdProp) {
      case -6:
        if (m_TypeAdelia==7) {
          return ((VisualBoolean)m_VisualValue).m_Value;
        }
        break;


      case ID_COL_VISIBLE:
      case -39:
        return m_Visibilite;

      case ID_COL_LECTURE_SEULE:
        return m_LectureSeule;

      case ID_COL_INVERSION_IMAGE:
        return m_InversionImage;

      case ID_COL_EXPANSION:
        return m_Expansion;

      case ID_COL_DRAG_DROP:
        return m_DragDrop;

      case ID_COL_ACTION_DRAG_DROP:
        return m_AutoriserDragDrop;

      case ID_COL_COUPURE:
        return m_Coupure;
    }
    return false;
  }

  /**
   * For -6 the value is returned only for type 5; ids -12 and -11 return the fields set by the
   * constructor, and anything else gives 0.
   */
  public short getPropertyShort(short IdProp) {
    switch (IdProp) {
      case -6:
        if (m_TypeAdelia==5) {
          return ((VisualShort)m_VisualValue).m_Value;
        }
        break;

      case -12:
        return m_CtrlSaisie;


      case -11:
        return m_CodeEdition;
    }
    return 0;
  }

  public int getPropertyInteger(short IdProp) {
    switch (IdProp) {
      case -6:
        if ( (m_TypeAdelia==6) ||
             (m_TypeAdelia==1)  ||
             (m_TypeAdelia==0) ||
             ( ( (m_TypeAdelia==4) || (m_TypeAdelia==3) ) &&
               (m_TypeAdeliaLg<10)&&
               (m_TypeAdeliaNbDec==0)
             )
           ){ return ((VisualInteger)m_VisualValue).m_Value; }
        break;

      case ID_COL_COULEUR_TEXTE:
        return m_CouleurTexte;

      case ID_COL_COULEUR_FOND:
        return m_CouleurFond;
    }
    return 0;
  }

  public long getPropertyLong(short IdProp) {
    switch (IdProp) {
      case -6:
        if ( (m_TypeAdelia==8) ||
             ( ( (m_TypeAdelia==4) || (m_TypeAdelia==3) ) &&
               (m_TypeAdeliaLg>=10) &&
               (m_TypeAdeliaNbDec==0)
             ) ) return ((VisualLong)m_VisualValue).m_Value;
    }
    return 0;
  }

  public double getPropertyDouble(short IdProp) {
    switch (IdProp) {
      case -6 :
        if ( ( (m_TypeAdelia==4) || (m_TypeAdelia==3) ) &&
               (m_TypeAdeliaNbDec!=0) )
        return ((VisualDouble)m_VisualValue).m_Value;
    }
    return 0.0;
  }

  /**
   * Fills the caller's HaString instead of returning text; separator and edit word are set at
   * Val's own length. Only the name id returns a computed result, taken from getName.
   */
  public boolean getProperty(short IdProp,HaString Val) {
    switch (IdProp) {
      case -6 :
        if (m_TypeAdelia==2) {
          Val.set(((HaString)m_VisualValue).toString());
        }
        else return false;
        break;
      case -5 :
        return getName(Val);

      case ID_COL_SEPARATEUR :
        Val.set(m_Separateur,Val.getAdelLength());
        break;

      case -10 :
        Val.set(m_MotEdition,Val.getAdelLength());
    }
    return false;
  }

  // listeners
  public void addVisualObjListener(iItemarboListener l) {
    // After the superclass registers l, each -6 entry in the event table subscribes this object to
    // its own PROP_VALEUR changes and makes sure the after-change holder exists.
    super.addVisualObjListener(l);
    for (int index=0;index<m_IndexTabIdEvt;index++) {
      switch (m_TabIdEvt[index]) {
        case -6 :
          addPropertyChangeListener(PROP_VALEUR,this);
          if (m_VisualValueApresChgt==null) {
            m_VisualValueApresChgt=VisualAdeliaType.createVisualValue(m_TypeAdelia,m_TypeAdeliaLg,m_TypeAdeliaNbDec);
          }
          break;
      }
    }
  }

  /**
   * Removes the property subscription for each -6 entry before handing l to the superclass, the
   * reverse of addVisualObjListener.
   */
  public void removeVisualObjListener(EventListener l) {
    for (int index=0;index<m_IndexTabIdEvt;index++) {
      switch (m_TabIdEvt[index]) {
        case -6 :
          removePropertyChangeListener(PROP_VALEUR,this);
          break;
      }
    }
    super.removeVisualObjListener(l);
  }

  /**
   * Item event ids are appended while the table has room; once full, the id is dropped with no
   * error.
   */
  public void addVisualObjEvt(short IdEvt) {
    switch (IdEvt) {
      case EVT_COL_BTN_DROIT_CLIC_HAUT:
      case EVT_COL_BTN_DROIT_DBLCLC:
      case EVT_COL_CHANGEMENT_VALEUR:
      case EVT_COL_DEBUT_DRAG:
      case EVT_COL_EXPANSION:
      case EVT_COL_REDUCTION:
      case EVT_COL_DEPLACER_DRAG:
      case EVT_COL_FIN_DRAG:
      case EVT_COL_GAIN_FOCUS:
      case EVT_COL_PERTE_FOCUS:
        if (m_IndexTabIdEvt<m_TabIdEvt.length) {
          m_TabIdEvt[m_IndexTabIdEvt]=IdEvt;
          m_IndexTabIdEvt++;
        }
        break;

      default:
        super.addVisualObjEvt(IdEvt);
    }
  }

	/**
	 * Passes the new value to the listener through m_VisualObjEvent, one shared event object
	 * reused for every notification.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName()==PROP_VALEUR) {
      if (m_VisualObjListener!=null){
        m_VisualObjEvent.m_NewValue=e.getNewValue();
        ((iItemarboListener)m_VisualObjListener).ProprieteApresChangement(m_VisualObjEvent);
      }
		}
	}

  public void mousePressed(MouseEvent e) {
  }

	/**
	 * Reports only a right-button release; source and position are copied into the shared event
	 * before BoutonDroitClic.
	 */
	public void mouseReleased(MouseEvent e) {
		if(	(m_VisualObjListener != null) &&
		occurMouseEventVisualObj(e, EVT_COL_BTN_DROIT_CLIC_HAUT)) {

			m_VisualObjEvent.m_SourceObj=e.getComponent();
			m_VisualObjEvent.m_XPos=e.getX();
			m_VisualObjEvent.m_YPos=e.getY();
			((iItemarboListener)m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);
		}
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
  }

  /**
   * The document must carry an stc property holding a VisualBoolean; when it is true the edit is
   * not reported. Otherwise ChangementValeur is queued with invokeLater, so it runs on the event
   * thread after the document update ends. The Runnable is built once and shared with
   * removeUpdate.
   */
  public void insertUpdate(DocumentEvent e) {
    if (m_VisualObjListener!=null) {
      if (((VisualBoolean)e.getDocument().getProperty("stc")).m_Value==false) {
        if (m_RunChgtValeur==null) {
          m_RunChgtValeur=new Runnable() {
            public void run() {
              ((iItemarboListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
            }
          };
        }
        SwingUtilities.invokeLater(m_RunChgtValeur);
      }
    }
  }
  public void changedUpdate(DocumentEvent e) { }

  /**
   * Same path as insertUpdate, reusing the same Runnable.
   */
  public void removeUpdate(DocumentEvent e) {
    if (m_VisualObjListener!=null) {
      if (((VisualBoolean)e.getDocument().getProperty("stc")).m_Value==false) {
        if (m_RunChgtValeur==null) {
          m_RunChgtValeur=new Runnable() {
            public void run() {
              ((iItemarboListener)m_VisualObjListener).ChangementValeur(m_VisualObjEvent);
            }
          };
        }
        SwingUtilities.invokeLater(m_RunChgtValeur);
      }
    }
  }

  /**
   * Returns the container given to the constructor rather than a component of its own.
   */
  public Component getComponent() {
    return m_Parent;
  }

  /**
   * Returns null for an unknown name; callMethod returns false for that same name.
   */
  public iParameter getParamMethod(String MethodName) {
    if (MethodName.equals(METHOD_NAME_METTRE_FOCUS)) return getParamMETTRE_FOCUS();
    if (MethodName.equals(METHOD_NAME_ASSOCIER_IMAGE)) return getParamASSOCIER_IMAGE();
    if (MethodName.equals(METHOD_NAME_FIXER_IMAGE)) return getParamFIXER_IMAGE();
    if (MethodName.equals(METHOD_NAME_FUSIONNER)) return getParamFUSIONNER();

    return null;
  }

  public void setFocusOnComponent() {
    m_AncestorObj.setFocusOnComponent();
  }

  /**
   * Returns true once a routine has run, whatever return code it wrote into Param.
   */
  public boolean callMethod(String MethodName,iParameter Param) {
    if (MethodName.equals(METHOD_NAME_METTRE_FOCUS)) { METTRE_FOCUS(Param); return true; }
    if (MethodName.equals(METHOD_NAME_ASSOCIER_IMAGE)) { ASSOCIER_IMAGE(Param); return true; }
    if (MethodName.equals(METHOD_NAME_FIXER_IMAGE)) { FIXER_IMAGE(Param); return true; }
    if (MethodName.equals(METHOD_NAME_FUSIONNER)) { FUSIONNER(Param); return true; }

    return false;
  }

  /**
   * Ownership is decided entirely by the ancestor.
   */
  public boolean isOwnedComponent(Component Obj) {
    return m_AncestorObj.isCompOwnedByItemarbo(this,Obj);
  }



  // utilitaires locaux
  protected boolean occurMouseEventVisualObj(MouseEvent Me,short idEvt) {
    // Right-button release and right-button double click are tested here; other ids use the
    // superclass test.
    switch (idEvt) {
      case (EVT_COL_BTN_DROIT_CLIC_HAUT) :
        if (Me.getID()==MouseEvent.MOUSE_RELEASED && SwingUtilities.isRightMouseButton(Me))
          return true;
        break;

      // Needs a MOUSE_CLICKED event with a click count of exactly 2 and the right button.
      case (EVT_COL_BTN_DROIT_DBLCLC) :
        if (Me.getID()==MouseEvent.MOUSE_CLICKED &&
            Me.getClickCount()==2 &&
            SwingUtilities.isRightMouseButton(Me))
                return true;
        break;

      default: return super.occurMouseEventVisualObjEx(Me,idEvt);
    }

    return false;
  }

  /**
   * Lazily creates and then reuses the parameter object; the other three getters follow the same
   * pattern.
   */
  public iParameter getParamMETTRE_FOCUS() {
    if (m_pMettreFocus==null) m_pMettreFocus=new ParamMettreFocus();
    return m_pMettreFocus;
  }

  public iParameter getParamASSOCIER_IMAGE() {
    if (m_pAssocierImage==null) m_pAssocierImage=new ParamAssocierImage();
    return m_pAssocierImage;
  }

  public iParameter getParamFIXER_IMAGE() {
    if (m_pFixerImage==null) m_pFixerImage=new ParamFixerImage();
    return m_pFixerImage;
  }

  public iParameter getParamFUSIONNER() {
    if (m_pFusionner==null) m_pFusionner=new ParamFusionner();
    return m_pFusionner;
  }


  /**
   * Reads the line at position 0, which ParamMettreFocus accepts because it ignores positions.
   */
  public void METTRE_FOCUS(iParameter Param) {
    m_AncestorObj.mettreFocusItemarbo(this,Param.getIntParam(0));
  }

  /**
   * Writes its code at position 3: -2 for a state outside 0 to 4, -3 when no image is obtained, 0
   * when the variant is neither type 2 nor type 10, otherwise the ancestor's result. Type 2 is
   * loaded as a file path, type 10 converted from a blob; an empty blob fails before conversion.
   */
  public void ASSOCIER_IMAGE(iParameter Param) {
    VisualVariant variantImg=(VisualVariant)Param.getObjectParam(1);
    short etat=Param.getShortParam(2);

    // Accepted states are 0 to 4, the same values as the ETAT_IMG constants.
    if ((etat!=2)
        && (etat!=1)
        && (etat!=3)
        && (etat!=0)
        && (etat!=4)) {
        Param.setShortParam((short)-2,3);
        return;
    }

    ImageIcon img;

    switch (variantImg.getAdeliaType()) {
      case 2 :
        HaString nomFichier=(HaString)variantImg.getObjectValue();
        img=VisualDIB.loadImageFile(nomFichier.toString());
        if (img==null) {
          Param.setShortParam((short)-3,3);
          return;
        }
        break;

      case 10 :
        HaBlob blob=(HaBlob)variantImg.getObjectValue();
        if ((blob==null)||(blob.getLength()==0)) {
          Param.setShortParam((short)-3,3);
          return;
        }
        img=VisualDIB.convertDIBToImageIcon(blob);
        if (img==null) {
          Param.setShortParam((short)-3,3);
          return;
        }
        break;

      default :
        Param.setShortParam((short)0,3);
        return;
    }
    ImageIcon StretchImg=pv_StretchImage(img);
    // Passes -1 as the line argument, whereas FIXER_IMAGE passes a row index.
    short res=m_AncestorObj.associerImage(this,etat,StretchImg,-1);
     Param.setShortParam(res,3);
  }

  /**
   * Same flow as ASSOCIER_IMAGE with the code at position 4, plus -4 for a negative line. The
   * state is checked first, so a bad state with a negative line reports -2.
   */
  public void FIXER_IMAGE(iParameter Param) {
    int numLigne=Param.getIntParam(1);
    short etat=Param.getShortParam(3);
    VisualVariant variantImg=(VisualVariant)Param.getObjectParam(2);

    if ((etat!=2)
        && (etat!=1)
        && (etat!=3)
        && (etat!=0)
        && (etat!=4)) {
          Param.setShortParam((short)-2,4);
          return;
    }

    if (numLigne<0) {
      Param.setShortParam((short)-4,4);
      return;
    }

    ImageIcon img;
    switch (variantImg.getAdeliaType()) {
      case 2 :
        HaString nomFichier=(HaString)variantImg.getObjectValue();
        img=VisualDIB.loadImageFile(nomFichier.toString());
        if (img==null) {
          Param.setShortParam((short)-3,4);
          return;
        }
        break;

      case 10 :
        HaBlob blob=(HaBlob)variantImg.getObjectValue();
        if ((blob==null)||(blob.getLength()==0)) {
          Param.setShortParam((short)-3,4);
          return;
        }
        img=VisualDIB.convertDIBToImageIcon(blob);
        if (img==null) {
          Param.setShortParam((short)-3,4);
          return;
        }
        break;

      default :
        Param.setShortParam((short)0,4);
        return;
    }

    ImageIcon StretchImg=pv_StretchImage(img);
    short res=m_AncestorObj.associerImage(this,etat,StretchImg,(numLigne==0 ? 0 : numLigne-1));
    Param.setShortParam(res,4);
  }

  /**
   * Stores the ancestor's merge result at position 1; ParamFusionner ignores the position.
   */
  public void FUSIONNER(iParameter Param) {
    Param.setShortParam(m_AncestorObj.fusionner(this),1);
  }

}
