package com.quasato.adelia.visualObj.tools;

import java.util.Locale;

/**
 * Controles de saisie pour un Locale donne : les textes sont lus par le VisualEditMgrLoc passe
 * en premier argument (ses separateurs et l'ordre de ses champs), les automates sont construits
 * avec les separateurs du Locale de l'instance. Les controles sans Locale (alphabetique) et les
 * controles de valeur sont ceux d'InputControlMgr.
 */
public class InputControlMgrLoc extends InputControlMgr
{
  public InputControlMgrLoc()
  {
    this(Locale.getDefault());
  }

  public InputControlMgrLoc(Locale Loc)
  {
    super(Loc);
  }

  public short checkNumberType(VisualEditMgrLoc EditMgr, String Value, int AdeliaTypeLength, short AdeliaTypeNbDec,
                               boolean Obligatoire, short CtrlSaisie)
  {
    StringBuffer sb = new StringBuffer(Value);
    EditMgr.supprEditWord(sb);
    return checkNumber(Value, sb, EditMgr.checkLengthNbDec(sb, AdeliaTypeLength, AdeliaTypeNbDec), Obligatoire, CtrlSaisie);
  }

  public short checkDateType(VisualEditMgrLoc EditMgr, String Value, boolean Obligatoire, short CtrlSaisie)
  {
    short error = checkDate(Value, Obligatoire, CtrlSaisie);
    if (error != OK || Value.length() == 0)
      return error;
    return checkDateValue(EditMgr.extractDateNumber(Value));
  }

  public short checkTimeType(VisualEditMgrLoc EditMgr, String Value, boolean Obligatoire)
  {
    short error = checkLexical(Value, Obligatoire, CTRL_SAISIE_TIME, TIME_VIDE, TIME_INCORRECTE);
    if (error != OK || Value.length() == 0)
      return error;
    return checkTimeValue(EditMgr.extractTimeNumber(Value));
  }

  public short checkTimeStampType(VisualEditMgrLoc EditMgr, String Value, boolean Obligatoire)
  {
    short error = checkLexical(Value, Obligatoire, CTRL_SAISIE_TIME_STAMP, TIMESTAMP_VIDE, TIMESTAMP_INCORRECTE);
    if (error != OK || Value.length() == 0)
      return error;
    return checkTimeStampValue(EditMgr.extractTimeStampNumber(Value));
  }
}
