package com.quasato.adelia.visualObj;

import java.awt.Container;
import java.util.Vector;

/****************************************************************************************
  nom           :  emptyobj
  nature        :  Classe
  description   :  objet visuel vide, sans evenement

  Membre(s) :

     Constantes :
                  MAX_SIZE_TAB_ID_EVT : nombre maximum d'id d'evenement
****************************************************************************************/
public final class Emptyobj extends aVisualObj
{
    /**
     * Zero event ids, so this visual object raises no events.
     */
    private static final int MAX_SIZE_TAB_ID_EVT = 0;

    protected Emptyobj()
    {
        super(MAX_SIZE_TAB_ID_EVT);
    }

    /**
     * Parent and TabProp are ignored. Only the object id is passed on.
     */
    public Emptyobj(Container Parent, int IdObjet, Vector TabProp)
    {
        super(MAX_SIZE_TAB_ID_EVT, IdObjet);
    }
}
