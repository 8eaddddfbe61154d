package com.quasato.adelia.visualObj;

import java.util.EventObject;

/** La classe <b>VisualObjEvent</b>
  <p>
  Décrit un événement intervenu sur un objet visuel.
*/
public final class VisualObjEvent extends EventObject
{
Object m_OldValue; //Valeur du champ avant modification
Object m_NewValue; //Valeur du champ en cours de modification
Object m_SourceObj; //Champ deposant l'évenment (même si le champ n'est pas encore déposeur).
int m_XPos,m_YPos;
short m_NumOptionMenu;
boolean m_IsKeyAcceleratorMenuEvent;


/**Constructeur de la classe VisualObjEvent
  @param source l’objet source de l’événement*/
public VisualObjEvent(iVisualObj source){
  // EventObject rejects a null source with IllegalArgumentException. The position fields stay 0
  // and m_SourceObj stays null.
  super((Object) source);
  m_IsKeyAcceleratorMenuEvent=false;
}

/**Constructeur de la classe VisualObjEvent
  @param source l’objet source de l’événement
  @param XPos composante x du point ou objet déposeur de l’événement (dans le modèle fenêtre)
  @param YPos composante y du point ou objet déposeur de l’événement (dans le modèle fenêtre)
  @param SourceObj déposeur de l’évenement (même si le déposeur n’est pas encore déposeur)
    sert à identifier l’origine d’un évenement survenu avec un code erreur
*/
public VisualObjEvent(iVisualObj source, int XPos, int YPos, Object SourceObj){
  // m_IsKeyAcceleratorMenuEvent keeps its default of false.
  super((Object) source);
  m_XPos=XPos; m_YPos=YPos; m_SourceObj=SourceObj;
}

/**Retourne la valeur de l’objet visuel avant modification*/
public Object getOldValue(){
  // No constructor sets the old value, new value or menu option number; they stay null or 0 unless
  // set from within the package.
  return m_OldValue;
}

/**Retourne la valeur de l’objet visuel tandis qu’il est en cours de modification*/
public Object getNewValue(){
  return m_NewValue;
}

/**Retourne la position X de la souris dans le modèle fenêtre*/
public int getX() {
  return m_XPos;
  }

/**Retourne la position Y de la souris dans le modèle fenêtre*/
public int getY() {
  return m_YPos;
  }
  
/**Retourne le numéro de l’option du menu sur laquelle l’utilisateur a cliqué*/
public short getNumOptionMenu(){
  return m_NumOptionMenu;
  }

/**Retourne VRAI si l’utilisateur a saisi un accélérateur du menu au clavier*/
public boolean isKeyAcceleratorMenuEvent()
  {
  return m_IsKeyAcceleratorMenuEvent;
  }
}
