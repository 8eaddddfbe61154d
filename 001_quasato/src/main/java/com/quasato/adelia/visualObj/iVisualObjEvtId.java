/*
 * Shared event identifiers, defined as negative short constants numbered consecutively from -1 to
 * -9, of the short type that iVisualObj.addVisualObjEvt takes.
 */
package com.quasato.adelia.visualObj;

public interface iVisualObjEvtId {

    public static final short EVT_BTN_GAUCHE_CLIC_BAS = -1;
    public static final short EVT_BTN_GAUCHE_DBLCLC = -2;
    public static final short EVT_BTN_GAUCHE_CLIC_BAS_MAJ = -3;
    public static final short EVT_BTN_DROIT_CLIC_BAS = -4;
    public static final short EVT_PROPRIETE_AVANT_CHANGEMENT = -5;
    public static final short EVT_PROPRIETE_APRES_CHANGEMENT = -6;
    public static final short EVT_BTN_GAUCHE_CLIC_HAUT = -7;

    /**
     * The values -1 to -9 also appear in iVisualObjPropId, so a number's meaning depends on
     * whether it is passed as an event id or a property id.
     */
    public static final short EVT_MOUVEMENT_SOURIS = -8;
    public static final short EVT_AIDE_OBJ = -9;
}
