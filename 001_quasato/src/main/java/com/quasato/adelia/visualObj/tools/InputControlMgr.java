package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaString;

import java.awt.Component;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Controles de saisie des objets visuels : verification d'une valeur (texte saisi ou valeur typee)
 * selon son type Adelia, sa longueur, ses decimales et son controle de saisie, caracteres
 * autorises a la frappe, longueur maximale d'une zone et message d'erreur. Les codes d'erreur
 * sont ceux des programmes web (aProgramW.AWS_*), 0 quand la valeur est correcte.
 * Les separateurs et l'ordre des champs de date et d'heure viennent du Locale par defaut;
 * InputControlMgrLoc fait de meme pour un Locale donne.
 */
public class InputControlMgr
{
  public final static short OK = 0;
  public final static short ZONE_VIDE = 1;
  public final static short ZONE_INCORRECTE = 2;
  public final static short NUM_LG_NBDEC_INCORRECTE = 3;
  public final static short ALPHA_LG_INCORRECTE = 4;
  public final static short COLLER_INCORRECT = 5;
  public final static short NUM_VIDE = 6;
  public final static short NUM_INCORRECTE = 7;
  public final static short ALPHA_VIDE = 8;
  public final static short ALPHA_INCORRECTE = 9;
  public final static short DATE_VIDE = 10;
  public final static short DATE_INCORRECTE = 11;
  public final static short DATE_VAL_INCORRECTE = 12;
  public final static short TIME_VIDE = 13;
  public final static short TIME_INCORRECTE = 14;
  public final static short TIME_VAL_INCORRECTE = 15;
  public final static short TIMESTAMP_VIDE = 16;
  public final static short TIMESTAMP_INCORRECTE = 17;
  public final static short TIMESTAMP_VAL_INCORRECTE = 18;

  /** Controles de saisie (meme numerotation que aProgramW.AWS_CTRL_SAISIE_*) */
  public final static short CTRL_SAISIE_AUCUN = 0;
  public final static short CTRL_SAISIE_MAJ = 1;
  public final static short CTRL_SAISIE_MIN = 2;
  public final static short CTRL_SAISIE_NUM = 3;
  public final static short CTRL_SAISIE_NUM_ETENDU = 4;
  public final static short CTRL_SAISIE_LETTRE_MAJ = 5;
  public final static short CTRL_SAISIE_LETTRE_MAJ_CHIFFRE = 6;
  public final static short CTRL_SAISIE_ZONE_IBM = 7;
  public final static short CTRL_SAISIE_DATE_STANDARD = 8;
  public final static short CTRL_SAISIE_DATE_NUM = 9;
  public final static short CTRL_SAISIE_TIME = 10;
  public final static short CTRL_SAISIE_TIME_STAMP = 11;
  final static short NB_CTRL_SAISIE = 12;

  /** Identifiants des messages (bundle AWSInputControlMsg), indexes par code d'erreur */
  private final static String[] ID_MSG_ERREUR = {"", "ERROR_MSG_EMPTY_ZONE", "ERROR_MSG_WRONG_ZONE",
    "ERROR_MSG_WRONG_NUM_ZONE_LENGTH_OR_DEC_PART", "ERROR_MSG_WRONG_ALPHA_ZONE_LENGTH", "ERROR_MSG_WRONG_PASTE",
    "ERROR_MSG_EMPTY_NUM_ZONE", "ERROR_MSG_WRONG_NUM_ZONE", "ERROR_MSG_EMPTY_ALPHA_ZONE", "ERROR_MSG_WRONG_ALPHA_ZONE",
    "ERROR_MSG_EMPTY_DATE_ZONE", "ERROR_MSG_WRONG_DATE_ZONE", "ERROR_MSG_WRONG_DATE_ZONE_VALUE",
    "ERROR_MSG_EMPTY_TIME_ZONE", "ERROR_MSG_WRONG_TIME_ZONE", "ERROR_MSG_WRONG_TIME_ZONE_VALUE",
    "ERROR_MSG_EMPTY_TIMESTAMP_ZONE", "ERROR_MSG_WRONG_TIMESTAMP_ZONE", "ERROR_MSG_WRONG_TIMESTAMP_ZONE_VALUE"};

  private final static int[] TAB_JOUR_MOIS = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

  private final static String CHIFFRES = "0123456789";
  private final static String LETTRES_MAJ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  private final static String CAR_IBM = "$#@";

  private static InputControlMgr m_Default = new InputControlMgr(Locale.getDefault());

  /** Un automate par controle de saisie (null : pas d'analyse lexicale) */
  AutomateCtrlSaisie[] m_TabAutomate = new AutomateCtrlSaisie[NB_CTRL_SAISIE];
  /** Caracteres admis a la frappe, par controle de saisie (null : tous) */
  String[] m_TabCarAutorises = new String[NB_CTRL_SAISIE];
  /** Caracteres d'un nombre edite (chiffres, separateurs, blancs et signes) */
  String m_CarNombreEdite;

  /**
   * Construit les automates avec les separateurs (decimal, millier, date, heure) du Locale.
   */
  protected InputControlMgr(Locale Loc)
  {
    DecimalFormatSymbols dfs = new DecimalFormatSymbols(Loc);
    String dec = String.valueOf(dfs.getDecimalSeparator());
    String date = String.valueOf((char) getDateSeparator(Loc));
    String time = String.valueOf((char) getTimeSeparator(Loc));

    // NUM : nombre sans signe, chiffres [sep chiffres] ou sep chiffres, vide admis
    m_TabAutomate[CTRL_SAISIE_NUM] = new AutomateCtrlSaisie(new EtatAutomate[] {
      etat(true, CHIFFRES, 1, dec, 2),
      etat(true, CHIFFRES, 1, dec, 3),
      etat(false, CHIFFRES, 3),
      etat(true, CHIFFRES, 3)});
    // NUM_ETENDU : le meme nombre signe, '-' en tete ou '-' / "CR" en fin (forme laissee par
    // supprEditWord)
    m_TabAutomate[CTRL_SAISIE_NUM_ETENDU] = new AutomateCtrlSaisie(new EtatAutomate[] {
      etat(true, CHIFFRES, 1, dec, 2, "-", 4),
      etat(true, CHIFFRES, 1, dec, 3, "-", 8, "C", 9),
      etat(false, CHIFFRES, 3),
      etat(true, CHIFFRES, 3, "-", 8, "C", 9),
      etat(false, CHIFFRES, 5, dec, 6),
      etat(true, CHIFFRES, 5, dec, 7),
      etat(false, CHIFFRES, 7),
      etat(true, CHIFFRES, 7),
      etat(true),
      etat(false, "R", 8)});
    m_TabCarAutorises[CTRL_SAISIE_NUM] = CHIFFRES + dec;
    m_TabCarAutorises[CTRL_SAISIE_NUM_ETENDU] = CHIFFRES + dec + "-CR";
    m_CarNombreEdite = CHIFFRES + dec + dfs.getGroupingSeparator() + " +-CR";
    m_TabCarAutorises[CTRL_SAISIE_LETTRE_MAJ] = LETTRES_MAJ + " ";
    m_TabCarAutorises[CTRL_SAISIE_LETTRE_MAJ_CHIFFRE] = LETTRES_MAJ + CHIFFRES + " ";
    m_TabCarAutorises[CTRL_SAISIE_ZONE_IBM] = LETTRES_MAJ + CHIFFRES + CAR_IBM + "_";
    for (int i = CTRL_SAISIE_LETTRE_MAJ; i <= CTRL_SAISIE_LETTRE_MAJ_CHIFFRE; i++)
      m_TabAutomate[i] = new AutomateCtrlSaisie(new EtatAutomate[] {etat(true, m_TabCarAutorises[i], 0)});
    // nom IBM : une lettre ou $#@ d'abord
    m_TabAutomate[CTRL_SAISIE_ZONE_IBM] = new AutomateCtrlSaisie(new EtatAutomate[] {
      etat(true, LETTRES_MAJ + CAR_IBM, 1),
      etat(true, m_TabCarAutorises[CTRL_SAISIE_ZONE_IBM], 1)});
    // X^[sep]X^[sep]X^
    m_TabAutomate[CTRL_SAISIE_DATE_STANDARD] = new AutomateCtrlSaisie(champs(new String[] {date, date}, 0, true));
    m_TabCarAutorises[CTRL_SAISIE_DATE_STANDARD] = CHIFFRES + date;
    m_TabAutomate[CTRL_SAISIE_DATE_NUM] = new AutomateCtrlSaisie(new EtatAutomate[] {etat(false, CHIFFRES, 1), etat(true, CHIFFRES, 1)});
    m_TabCarAutorises[CTRL_SAISIE_DATE_NUM] = CHIFFRES;
    m_TabAutomate[CTRL_SAISIE_TIME] = new AutomateCtrlSaisie(champs(new String[] {time, time}, 0, true));
    m_TabCarAutorises[CTRL_SAISIE_TIME] = CHIFFRES + time;
    // date, '-', heure, separateur d'heure, fraction
    m_TabAutomate[CTRL_SAISIE_TIME_STAMP] = new AutomateCtrlSaisie(champs(new String[] {date, date, "-", time, time, time}, 0, true));
    m_TabCarAutorises[CTRL_SAISIE_TIME_STAMP] = CHIFFRES + date + "-" + time;
  }

  /**
   * Etat dont les transitions sont donnees par paires (caracteres, etat suivant).
   */
  private static EtatAutomate etat(boolean Final, Object... Transitions)
  {
    TransitionEtat[] tab = new TransitionEtat[Transitions.length / 2];
    for (int i = 0; i < tab.length; i++)
      tab[i] = new TransitionEtat((String) Transitions[2 * i], (short) ((Integer) Transitions[2 * i + 1]).intValue());
    return new EtatAutomate(tab, Final);
  }

  /**
   * Suite de champs de chiffres (au moins un) separes par les separateurs donnes.
   */
  private static EtatAutomate[] champs(String[] Separateurs, int Debut, boolean Final)
  {
    EtatAutomate[] tab = new EtatAutomate[2 * Separateurs.length + 2];
    for (int i = 0; i <= Separateurs.length; i++)
    {
      tab[2 * i] = etat(false, CHIFFRES, 2 * i + 1);
      if (i < Separateurs.length)
        tab[2 * i + 1] = etat(false, CHIFFRES, 2 * i + 1, Separateurs[i], 2 * i + 2);
      else
        tab[2 * i + 1] = etat(Final, CHIFFRES, 2 * i + 1);
    }
    return tab;
  }

  /**
   * Controle sans analyse lexicale pour AUCUN, MAJ et MIN; une valeur vide n'est refusee que si
   * elle est obligatoire.
   */
  short checkType(String Value, int CtrlSaisie, boolean Obligatoire)
  {
    if (CtrlSaisie == CTRL_SAISIE_AUCUN)
      return OK;
    if (Obligatoire && Value.length() == 0)
      return ZONE_VIDE;
    if (CtrlSaisie < 0 || CtrlSaisie >= NB_CTRL_SAISIE || m_TabAutomate[CtrlSaisie] == null)
      return OK;
    return m_TabAutomate[CtrlSaisie].checkString(Value) ? OK : ZONE_INCORRECTE;
  }

  short checkAlpha(String Value, int AdeliaTypeLength, boolean Obligatoire, short CtrlSaisie)
  {
    short error = checkType(Value, CtrlSaisie, Obligatoire);
    if (error != OK)
      return (error == ZONE_VIDE) ? ALPHA_VIDE : ALPHA_INCORRECTE;
    if (CtrlSaisie == CTRL_SAISIE_AUCUN && Obligatoire && Value.length() == 0)
      return ALPHA_VIDE;
    if (Value.length() > AdeliaTypeLength)
      return ALPHA_LG_INCORRECTE;
    return OK;
  }

  /**
   * Sb est le nombre debarrasse de son edition (supprEditWord); les caracteres du texte saisi
   * doivent etre ceux d'un nombre edite.
   */
  short checkNumber(String Value, StringBuffer Sb, boolean LgNbDecOk, boolean Obligatoire, short CtrlSaisie)
  {
    if (CtrlSaisie != CTRL_SAISIE_AUCUN)
    {
      for (int i = 0; i < Value.length(); i++)
        if (m_CarNombreEdite.indexOf(Value.charAt(i)) == -1)
          return NUM_INCORRECTE;
      int ctrl = (CtrlSaisie == CTRL_SAISIE_NUM) ? CTRL_SAISIE_NUM : CTRL_SAISIE_NUM_ETENDU;
      short error = checkType(Sb.toString(), ctrl, Obligatoire);
      if (error != OK)
        return (error == ZONE_VIDE) ? NUM_VIDE : NUM_INCORRECTE;
    }
    return LgNbDecOk ? OK : NUM_LG_NBDEC_INCORRECTE;
  }

  short checkDate(String Value, boolean Obligatoire, short CtrlSaisie)
  {
    // sans controle, la forme standard de la date (controle 8) est exigee
    short error = checkType(Value, CtrlSaisie == CTRL_SAISIE_AUCUN ? CTRL_SAISIE_DATE_STANDARD : CtrlSaisie, Obligatoire);
    if (error != OK)
      return (error == ZONE_VIDE) ? DATE_VIDE : DATE_INCORRECTE;
    return OK;
  }

  /**
   * Controle lexical d'une heure (TIME) ou d'un timestamp (TIME_STAMP).
   */
  short checkLexical(String Value, boolean Obligatoire, short CtrlSaisie, short ErrVide, short ErrIncorrecte)
  {
    short error = checkType(Value, CtrlSaisie, Obligatoire);
    if (error != OK)
      return (error == ZONE_VIDE) ? ErrVide : ErrIncorrecte;
    return OK;
  }

  //---------------------------------------------------------------------------------------------
  // Controles des valeurs

  /**
   * Date AAAAMMJJ; fevrier a 29 jours les annees bissextiles. 0 si correcte.
   */
  public static short checkDateValue(int Value)
  {
    int annee = Value / 10000;
    int mois = (Value % 10000) / 100;
    int jour = Value % 100;
    if (mois < 1 || mois > 12 || jour < 1 || jour > TAB_JOUR_MOIS[mois - 1])
      return DATE_VAL_INCORRECTE;
    if (mois == 2 && jour == 29 && !((annee % 4 == 0 && annee % 100 != 0) || annee % 400 == 0))
      return DATE_VAL_INCORRECTE;
    return OK;
  }

  /**
   * Heure HHMMSS; 24:00:00 est la seule heure 24 admise. 0 si correcte.
   */
  public static short checkTimeValue(int Value)
  {
    int heure = Value / 10000;
    int minute = (Value / 100) % 100;
    int seconde = Value % 100;
    if ((heure <= 23 && minute <= 59 && seconde <= 59) || (heure == 24 && minute == 0 && seconde == 0))
      return OK;
    return TIME_VAL_INCORRECTE;
  }

  /**
   * TimeStamp AAAAMMJJHHMMSSmmm; a 24:00:00 les millisecondes doivent etre nulles.
   */
  public static short checkTimeStampValue(long Value)
  {
    int date = (int) (Value / 1000000000L);
    int time = (int) ((Value / 1000L) % 1000000L);
    if (checkDateValue(date) != OK || checkTimeValue(time) != OK || (time == 240000 && Value % 1000 != 0))
      return TIMESTAMP_VAL_INCORRECTE;
    return OK;
  }

  //---------------------------------------------------------------------------------------------
  // Controles des textes saisis

  public static short checkAlphaType(String Value, int AdeliaTypeLength, boolean Obligatoire, short CtrlSaisie)
  {
    return m_Default.checkAlpha(Value, AdeliaTypeLength, Obligatoire, CtrlSaisie);
  }

  /**
   * Les separateurs, blancs et signes d'edition ne comptent pas dans la longueur.
   */
  public static short checkNumberType(String Value, int AdeliaTypeLength, short AdeliaTypeNbDec, boolean Obligatoire, short CtrlSaisie)
  {
    StringBuffer sb = new StringBuffer(Value);
    VisualEditMgr.supprEditWord(sb);
    return m_Default.checkNumber(Value, sb, VisualEditMgr.checkLengthNbDec(sb, AdeliaTypeLength, AdeliaTypeNbDec), Obligatoire, CtrlSaisie);
  }

  public static short checkDateType(String Value, boolean Obligatoire, short CtrlSaisie)
  {
    short error = m_Default.checkDate(Value, Obligatoire, CtrlSaisie);
    if (error != OK || Value.length() == 0)
      return error;
    return checkDateValue(VisualEditMgr.extractDateNumber(Value));
  }

  public static short checkTimeType(String Value, boolean Obligatoire)
  {
    short error = m_Default.checkLexical(Value, Obligatoire, CTRL_SAISIE_TIME, TIME_VIDE, TIME_INCORRECTE);
    if (error != OK || Value.length() == 0)
      return error;
    return checkTimeValue(VisualEditMgr.extractTimeNumber(Value));
  }

  public static short checkTimeStampType(String Value, boolean Obligatoire)
  {
    short error = m_Default.checkLexical(Value, Obligatoire, CTRL_SAISIE_TIME_STAMP, TIMESTAMP_VIDE, TIMESTAMP_INCORRECTE);
    if (error != OK || Value.length() == 0)
      return error;
    return checkTimeStampValue(VisualEditMgr.extractTimeStampNumber(Value));
  }

  /**
   * Verifie une valeur selon son type : un texte saisi (String) ou une valeur typee (HaString,
   * VisualInteger, VisualLong, VisualDouble, VisualShort). Le controle de saisie applique est celui
   * de convertCtrlSaisie. Avec ActivateErrorMsg, une erreur est signalee par errorMessageBox.
   */
  public static boolean checkAdeliaTypeValue(JComponent Component, Object VisualValue, boolean ActivateErrorMsg,
                                             short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec, short CtrlSaisie)
  {
    short error = OK;
    short ctrl = (short) convertCtrlSaisie(AdeliaType, CtrlSaisie);
    if (VisualValue instanceof String)
    {
      String texte = (String) VisualValue;
      switch (AdeliaType)
      {
        case VisualAdeliaType.TA_CHAINE:
          error = checkAlphaType(texte, AdeliaTypeLength, false, ctrl);
          break;
        case VisualAdeliaType.TA_DATE:
          error = checkDateType(texte, true, ctrl);
          break;
        case VisualAdeliaType.TA_TIME:
          error = checkTimeType(texte, true);
          break;
        case VisualAdeliaType.TA_TIME_STAMP:
          error = checkTimeStampType(texte, true);
          break;
        case VisualAdeliaType.TA_NUM_P:
        case VisualAdeliaType.TA_NUM_E:
          error = checkNumberType(texte, AdeliaTypeLength, AdeliaTypeNbDec, false, ctrl);
          break;
        case VisualAdeliaType.TA_BINAIRE_2:
        case VisualAdeliaType.TA_BINAIRE_4:
          error = checkNumberType(texte, AdeliaType == VisualAdeliaType.TA_BINAIRE_2 ? 5 : 10, (short) 0, false, ctrl);
          break;
      }
    }
    else if (VisualValue != null)
    {
      switch (AdeliaType)
      {
        case VisualAdeliaType.TA_CHAINE:
          if (VisualValue instanceof HaString && ((HaString) VisualValue).toString().length() > AdeliaTypeLength)
            error = ALPHA_LG_INCORRECTE;
          break;
        case VisualAdeliaType.TA_DATE:
          error = checkDateValue(((VisualInteger) VisualValue).m_Value);
          break;
        case VisualAdeliaType.TA_TIME:
          error = checkTimeValue(((VisualInteger) VisualValue).m_Value);
          break;
        case VisualAdeliaType.TA_TIME_STAMP:
          error = checkTimeStampValue(((VisualLong) VisualValue).m_Value);
          break;
        case VisualAdeliaType.TA_NUM_P:
        case VisualAdeliaType.TA_NUM_E:
          double val = (VisualValue instanceof VisualDouble) ? ((VisualDouble) VisualValue).m_Value
            : (VisualValue instanceof VisualLong) ? ((VisualLong) VisualValue).m_Value : ((VisualInteger) VisualValue).m_Value;
          if (Math.abs(val) >= Math.pow(10, AdeliaTypeLength - AdeliaTypeNbDec))
            error = NUM_LG_NBDEC_INCORRECTE;
          break;
      }
    }
    if (error != OK && ActivateErrorMsg)
      errorMessageBox(Component, error);
    return error == OK;
  }

  //---------------------------------------------------------------------------------------------
  // Regles de frappe

  /**
   * Controle de saisie effectif d'une zone : heure et timestamp ont le leur, une date sans
   * controle prend la date standard et un nombre, sauf controle numerique (non signe), le
   * controle numerique etendu (signe).
   */
  public static int convertCtrlSaisie(short AdeliaType, int CtrlSaisie)
  {
    switch (AdeliaType)
    {
      case VisualAdeliaType.TA_DATE:
        return (CtrlSaisie == CTRL_SAISIE_DATE_NUM) ? CTRL_SAISIE_DATE_NUM : CTRL_SAISIE_DATE_STANDARD;
      case VisualAdeliaType.TA_TIME:
        return CTRL_SAISIE_TIME;
      case VisualAdeliaType.TA_TIME_STAMP:
        return CTRL_SAISIE_TIME_STAMP;
      case VisualAdeliaType.TA_NUM_P:
      case VisualAdeliaType.TA_NUM_E:
      case VisualAdeliaType.TA_BINAIRE_2:
      case VisualAdeliaType.TA_BINAIRE_4:
        return (CtrlSaisie == CTRL_SAISIE_NUM) ? CTRL_SAISIE_NUM : CTRL_SAISIE_NUM_ETENDU;
      default:
        return CtrlSaisie;
    }
  }

  /**
   * Le caractere frappe est-il admis par le controle (deja converti par convertCtrlSaisie) ?
   */
  public static boolean isCharAutorise(int CtrlSaisie, char Car)
  {
    if (CtrlSaisie < 0 || CtrlSaisie >= NB_CTRL_SAISIE || m_Default.m_TabCarAutorises[CtrlSaisie] == null)
      return true;
    return m_Default.m_TabCarAutorises[CtrlSaisie].indexOf(Car) != -1;
  }

  /**
   * Majuscules pour les controles MAJ, lettres majuscules (et chiffres) et nom IBM, minuscules
   * pour MIN; le texte est rendu tel quel sinon.
   */
  public static String updateUpperLowerChar(String Value, int CtrlSaisie)
  {
    switch (CtrlSaisie)
    {
      case CTRL_SAISIE_MAJ:
      case CTRL_SAISIE_LETTRE_MAJ:
      case CTRL_SAISIE_LETTRE_MAJ_CHIFFRE:
      case CTRL_SAISIE_ZONE_IBM:
        return Value.toUpperCase();
      case CTRL_SAISIE_MIN:
        return Value.toLowerCase();
      default:
        return Value;
    }
  }

  /**
   * Nombre maximal de caracteres saisissables : la longueur d'une chaine, la forme standard d'une
   * date, heure ou timestamp, et pour un nombre ses chiffres, signe, separateur decimal,
   * separateurs de milliers (codes d'edition qui les mettent) ou la longueur du mot d'edition.
   */
  public static int getMaxInputTextLength(short AdeliaType, short CodeEdition, String MotEdition, int AdeliaTypeLength, short AdeliaTypeNbDec)
  {
    switch (AdeliaType)
    {
      case VisualAdeliaType.TA_DATE:
        return VisualEditMgr.LG_CODE_EDIT_DATE;
      case VisualAdeliaType.TA_TIME:
        return VisualEditMgr.LG_CODE_EDIT_TIME;
      case VisualAdeliaType.TA_TIME_STAMP:
        return VisualEditMgr.LG_CODE_EDIT_TIME_STAMP;
      case VisualAdeliaType.TA_BINAIRE_2:
        return 6;
      case VisualAdeliaType.TA_BINAIRE_4:
        return 11;
      case VisualAdeliaType.TA_NUM_P:
      case VisualAdeliaType.TA_NUM_E:
        int lg = AdeliaTypeLength + (AdeliaTypeNbDec > 0 ? 1 : 0) + 2;
        if (CodeEdition == VisualEditMgr.CODE_EDIT_A || CodeEdition == VisualEditMgr.CODE_EDIT_B || CodeEdition == VisualEditMgr.CODE_EDIT_J
            || CodeEdition == VisualEditMgr.CODE_EDIT_K || CodeEdition == VisualEditMgr.CODE_EDIT_N || CodeEdition == VisualEditMgr.CODE_EDIT_O
            || CodeEdition == VisualEditMgr.CODE_EDIT_1 || CodeEdition == VisualEditMgr.CODE_EDIT_2)
          lg += Math.max(0, AdeliaTypeLength - AdeliaTypeNbDec - 1) / 3;
        if (MotEdition != null && MotEdition.length() > lg)
          lg = MotEdition.length();
        return lg;
      default:
        return AdeliaTypeLength > 0 ? AdeliaTypeLength : Integer.MAX_VALUE;
    }
  }

  /**
   * Affiche le message (bundle AWSInputControlMsg) de l'erreur de saisie.
   */
  public static void errorMessageBox(Component Parent, short Error)
  {
    String id = (Error > 0 && Error < ID_MSG_ERREUR.length) ? ID_MSG_ERREUR[Error] : ID_MSG_ERREUR[ZONE_INCORRECTE];
    DlgBoxErrorMessage.displayDlgBoxErrorMessage(Parent, DlgBoxErrorMessage.getMessageRTLocalized(id, null, Locale.getDefault()),
                                                 DlgBoxErrorMessage.getMessageRT("ID_ERREURS"), DlgBoxErrorMessage.TYPE_BOUTON_OK,
                                                 DlgBoxErrorMessage.TYPE_BOUTON_OK, DlgBoxErrorMessage.TYPE_BOITE_WARNING);
  }

  //---------------------------------------------------------------------------------------------
  // Separateurs et ordre des champs du Locale

  private static String getDatePattern(Locale Loc)
  {
    return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Loc)).toPattern();
  }

  private static String getTimePattern(Locale Loc)
  {
    return ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM, Loc)).toPattern();
  }

  /**
   * Premier caractere du motif qui n'est ni une lettre ni une apostrophe.
   */
  private static int getSeparator(String Pattern, char Defaut)
  {
    for (int i = 0; i < Pattern.length(); i++)
    {
      char c = Pattern.charAt(i);
      if (!Character.isLetter(c) && c != '\'' && !Character.isSpaceChar(c))
        return c;
    }
    return Defaut;
  }

  /**
   * Caractere du champ de rang Order (1 a 3) parmi Car1..Car3, selon leur premiere position dans
   * le motif (un caractere absent passe en dernier).
   */
  private static char getPatternCharOrder(int Order, String Pattern, String[] Car, char[] Res)
  {
    int[] pos = new int[3];
    for (int i = 0; i < 3; i++)
    {
      pos[i] = Integer.MAX_VALUE;
      for (int j = 0; j < Car[i].length(); j++)
      {
        int p = Pattern.indexOf(Car[i].charAt(j));
        if (p != -1 && p < pos[i])
          pos[i] = p;
      }
    }
    for (int i = 0; i < 3; i++)
    {
      int rang = 1;
      for (int j = 0; j < 3; j++)
        if (pos[j] < pos[i] || (pos[j] == pos[i] && j < i))
          rang++;
      if (rang == Order)
        return Res[i];
    }
    return Res[0];
  }

  public static int getDateSeparator()
  {
    return getDateSeparator(Locale.getDefault());
  }

  public static int getDateSeparator(Locale Loc)
  {
    return getSeparator(getDatePattern(Loc), '/');
  }

  public static int getTimeSeparator()
  {
    return getTimeSeparator(Locale.getDefault());
  }

  public static int getTimeSeparator(Locale Loc)
  {
    return getSeparator(getTimePattern(Loc), ':');
  }

  /**
   * 'y', 'M' ou 'd' : champ de rang Order (1 a 3) de la date du Locale.
   */
  public static char getDatePatternCharOrder(int Order)
  {
    return getDatePatternCharOrder(Order, Locale.getDefault());
  }

  public static char getDatePatternCharOrder(int Order, Locale Loc)
  {
    return getPatternCharOrder(Order, getDatePattern(Loc), new String[] {"y", "ML", "d"}, new char[] {'y', 'M', 'd'});
  }

  /**
   * 'H', 'm' ou 's' : champ de rang Order (1 a 3) de l'heure du Locale.
   */
  public static char getTimePatternCharOrder(int Order)
  {
    return getTimePatternCharOrder(Order, Locale.getDefault());
  }

  public static char getTimePatternCharOrder(int Order, Locale Loc)
  {
    return getPatternCharOrder(Order, getTimePattern(Loc), new String[] {"HhkK", "m", "s"}, new char[] {'H', 'm', 's'});
  }
}
