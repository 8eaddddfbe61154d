/*
 * Public property identifiers, defined as negative short constants in the type that
 * iVisualObj.setProperty and its getters take as propId. Values run from -1 to -39. The
 * ID_INFO_BULLE_* group occupies -22 to -36 without gaps.
 */
package com.quasato.adelia.visualObj;

public interface iVisualObjPropId {

public static final short ID_ABSCISSE = -1;
public static final short ID_ORDONNEE = -2;
public static final short ID_LARGEUR = -3;
public static final short ID_HAUTEUR = -4;
public static final short ID_NOM_STATIQUE = -5;
public static final short ID_VALEUR = -6;
public static final short ID_BOUTON_AIDE = -7;
public static final short ID_TEXTE = -8;
public static final short ID_TYPE_VALEUR = -9;
public static final short ID_MOT_EDITION = -10;
public static final short ID_CODE_EDITION = -11;
public static final short ID_CONTROLE_SAISIE = -12;
public static final short ID_GENRE_VALEUR = -13;
public static final short ID_PAG_DYN_AVANT = -14;
public static final short ID_PAG_DYN_ARRIERE = -15;
public static final short ID_BOUTON_DEFAUT = -16;
public static final short ID_ETAT_REFRESH = -17;
/**
 * No constant here takes -19 or -20; the list jumps from -18 to -21.
 */
public static final short ID_NUM_CUR_ROW = -18;
public static final short ID_POLICE = -21;
/**
 * The ID_INFO_BULLE_* entries form one contiguous block from -22 to -36, so a new entry in this
 * group has no free slot inside that range.
 */
public static final short ID_INFO_BULLE_TEXTE = -22;
public static final short ID_INFO_BULLE_POLICE = -23;
public static final short ID_INFO_BULLE_COULEUR_TEXTE = -24;
public static final short ID_INFO_BULLE_COULEUR_FOND = -25;
public static final short ID_INFO_BULLE_ACTIVITE = -26;
public static final short ID_INFO_BULLE_DUREE_AVT_APPARITION = -27;
public static final short ID_INFO_BULLE_DUREE_APPARITION = -28;
public static final short ID_INFO_BULLE_ACTIVITE_PERMANENTE = -29;
public static final short ID_INFO_BULLE_SUPPRESSION_ESPERLUETTE = -30;
public static final short ID_INFO_BULLE_LARGEUR_MAXIMALE = -31;
public static final short ID_INFO_BULLE_CENTREE = -32;
public static final short ID_INFO_BULLE_MARGE_HAUT = -33;
public static final short ID_INFO_BULLE_MARGE_BAS = -34;
public static final short ID_INFO_BULLE_MARGE_GAUCHE = -35;
public static final short ID_INFO_BULLE_MARGE_DROITE = -36;
/**
 * These last three ids continue directly after the info-bulle block, ending at -39 as the lowest
 * value defined here.
 */
public static final short ID_CLASSE_FENETRE = -37;
public static final short ID_ACTIVITE = -38;
public static final short ID_VISIBILITE = -39;

}
