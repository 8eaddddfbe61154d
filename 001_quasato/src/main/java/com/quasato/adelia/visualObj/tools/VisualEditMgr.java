/*
 * Converts values between their packed numeric encodings and the text shown in input fields, in
 * both directions. Numbers are formatted in one of two ways. An edit code picks a DecimalFormat
 * pattern from m_TabPatternCodeEdit and adds per-code rules for zero and sign. An edit word is a
 * template whose blanks, '0' and '*' receive digits in pv_ConstEditWord, which then resolves sign
 * markers and separator codes. Dates, times and timestamps are packed decimal numbers rendered
 * with MessageFormat patterns built once, in the static block, from the field order and separators
 * that InputControlMgr reports. One DecimalFormat and one MessageFormat are shared by every
 * method, so each call applies its pattern first and restores any digit counts it changes;
 * formatVisualValue, extractVisualValue and extractVisualValueWithNoCheck dispatch on a numeric
 * type code to these helpers and read or write the holder's m_Value.
 */
package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;

import javax.swing.JComponent;

/**
 * Holds only static members; the private constructor below prevents instances.
 */
public final class VisualEditMgr
{
  /**
   * Edit codes double as indexes into m_TabPatternCodeEdit, so they must stay dense from 0 to
   * CODE_EDIT_LAST - 1; checkEditCodeValue accepts exactly that range.
   */
  public static final short CODE_EDIT_AUCUN = 0;
  public final static short CODE_EDIT_A = 1;
  public final static short CODE_EDIT_B = 2;
  public final static short CODE_EDIT_C = 3;
  public final static short CODE_EDIT_D = 4;
  public final static short CODE_EDIT_J = 5;
  public final static short CODE_EDIT_K = 6;
  public final static short CODE_EDIT_L = 7;
  public final static short CODE_EDIT_M = 8;
  public final static short CODE_EDIT_N = 9;
  public final static short CODE_EDIT_O = 10;
  public final static short CODE_EDIT_P = 11;
  public final static short CODE_EDIT_Q = 12;
  public final static short CODE_EDIT_Y = 13;
  public final static short CODE_EDIT_Z = 14;
  public final static short CODE_EDIT_1 = 15;
  public final static short CODE_EDIT_2 = 16;
  public final static short CODE_EDIT_3 = 17;
  public final static short CODE_EDIT_4 = 18;
  /**
   * Size of the pattern table, one past the highest code; any other code makes the applyPattern
   * call in the edit-code formatters throw ArrayIndexOutOfBoundsException.
   */
  static final short CODE_EDIT_LAST = 19;

  /**
   * Formatted lengths: 4 year digits, 2 month, 2 day and 2 separators give 10; three 2-digit time
   * fields and 2 separators give 8; date, the '-' joint, time, a separator and the six-digit
   * fraction give 10 + 1 + 8 + 1 + 6 = 26.
   */
  public static final int LG_CODE_EDIT_DATE = 10;
  public static final int LG_CODE_EDIT_TIME = 8;
  public static final int LG_CODE_EDIT_TIME_STAMP = 26;

  /**
   * Width of the fraction field in TIMESTAMP_PATTERN_FORMAT, which holds milliseconds times 1000.
   */
  static final int LG_MILLISEC_TIME_STAMP = 6;

  /**
   * Indexed by edit code and filled in the static block, where several codes share one pattern
   * string.
   */
  static String[] m_TabPatternCodeEdit;

  /**
   * Built with the default locale, so its symbols supply the decimal and grouping characters
   * below; every formatter reapplies its own pattern before use because this instance is shared.
   */
  private static final DecimalFormat DEC_FORMAT = new DecimalFormat();
  private static final MessageFormat MESSAGE_FORMAT = new MessageFormat("");

  /**
   * Static fields initialize in textual order, so these separators are already set when the static
   * block below builds the date and time patterns from them.
   */
  private static final int DECIMAL_SEPARATOR_CAR = DEC_FORMAT.getDecimalFormatSymbols().getDecimalSeparator();
  private static final int DATE_SEPARATOR_CAR = InputControlMgr.getDateSeparator();
  private static final int TIME_SEPARATOR_CAR = InputControlMgr.getTimeSeparator();
  private static final int MILLIER_SEPARATOR_CAR = DEC_FORMAT.getDecimalFormatSymbols().getGroupingSeparator();

  /**
   * Codes an edit word holds in place of separators; pv_ConstEditWord swaps them for the locale
   * characters at the very end, so one word serves every locale.
   */
  static final int DECIMAL_SEPARATOR_CODE = 1;
  static final int MILLIER_SEPARATOR_CODE = 2;
  static final int DATE_SEPARATOR_CODE = 3;

  static final char SEP_DATE_TIME = '-';
  static final char CAR_ESPACE = ' ';
  static final char CAR_ETOILE = '*';
  static final char CAR_ZERO = '0';
  static final char CAR_NEGATIF = '-';
  static final char CAR_POSITIF = '+';
  /**
   * Sign markers in an edit word: NEG1 or '-' at the last or first position marks a one-character
   * sign, and two NEG2 at the end mark a two-character sign that modifySigne renders as 'C' 'R'.
   */
  static final char CAR_CODE_SIGNE_NEG1 = 0x05;
  static final char CAR_CODE_SIGNE_NEG2 = 0x06;
  static final char CAR_SIGNE_NEGATIF_21 = 'C';
  static final char CAR_SIGNE_NEGATIF_22 = 'R';

  /**
   * Results of whereIsSigne; the SGN values below are results of kindLastSigne.
   */
  static final short SIGNE_FIRST = 0;
  static final short SIGNE_LAST = 1;
  static final short SIGNE_NONE = 2;

  static final short SIGNE_SGN1 = 0;
  static final short SIGNE_SGN2 = 1;

  /**
   * Built once in the static block, the timestamp pattern after the date pattern because it embeds
   * it.
   */
  static final String DATE_PATTERN_FORMAT_STANDARD;
  static final String TIME_PATTERN_FORMAT;
  static final String TIMESTAMP_PATTERN_FORMAT;

  static
  {
    m_TabPatternCodeEdit = new String[CODE_EDIT_LAST];

    // A and B end negatives with CR, J and K with '-', and they group digits; C/D and L/M do the
    // same without grouping. N has no negative subpattern, so DecimalFormat writes its own minus
    // prefix. Codes sharing a string differ only in the zero and sign handling of the formatters.
    m_TabPatternCodeEdit[CODE_EDIT_AUCUN] = "0.#";
    m_TabPatternCodeEdit[CODE_EDIT_A] = "#,##0.###;#,##0.###CR";
    m_TabPatternCodeEdit[CODE_EDIT_B] = m_TabPatternCodeEdit[CODE_EDIT_A];
    m_TabPatternCodeEdit[CODE_EDIT_C] = "0.#;0.#CR";
    m_TabPatternCodeEdit[CODE_EDIT_D] = m_TabPatternCodeEdit[CODE_EDIT_C];

    m_TabPatternCodeEdit[CODE_EDIT_J] = "#,##0.###;#,##0.###-";
    m_TabPatternCodeEdit[CODE_EDIT_K] = m_TabPatternCodeEdit[CODE_EDIT_J];
    m_TabPatternCodeEdit[CODE_EDIT_L] = "0.#;0.#-";
    m_TabPatternCodeEdit[CODE_EDIT_M] = m_TabPatternCodeEdit[CODE_EDIT_L];

    m_TabPatternCodeEdit[CODE_EDIT_N] = "#,##0.###";
    m_TabPatternCodeEdit[CODE_EDIT_O] = m_TabPatternCodeEdit[CODE_EDIT_N];
    m_TabPatternCodeEdit[CODE_EDIT_P] = m_TabPatternCodeEdit[CODE_EDIT_AUCUN];
    m_TabPatternCodeEdit[CODE_EDIT_Q] = m_TabPatternCodeEdit[CODE_EDIT_AUCUN];
    m_TabPatternCodeEdit[CODE_EDIT_Y] = m_TabPatternCodeEdit[CODE_EDIT_AUCUN];
    m_TabPatternCodeEdit[CODE_EDIT_Z] = m_TabPatternCodeEdit[CODE_EDIT_AUCUN];

    m_TabPatternCodeEdit[CODE_EDIT_1] = m_TabPatternCodeEdit[CODE_EDIT_N];
    m_TabPatternCodeEdit[CODE_EDIT_2] = m_TabPatternCodeEdit[CODE_EDIT_N];
    m_TabPatternCodeEdit[CODE_EDIT_3] = m_TabPatternCodeEdit[CODE_EDIT_AUCUN];
    m_TabPatternCodeEdit[CODE_EDIT_4] = m_TabPatternCodeEdit[CODE_EDIT_AUCUN];

    // Must precede the timestamp pattern, since pv_CreateTimeStampPatternFormat reads
    // DATE_PATTERN_FORMAT_STANDARD.
    DATE_PATTERN_FORMAT_STANDARD = pv_CreateDatePatternFormatStandard();

    TIME_PATTERN_FORMAT = pv_CreateTimePatternFormat();

    TIMESTAMP_PATTERN_FORMAT = pv_CreateTimeStampPatternFormat();
  }

  /**
   * Argument 0 is always the year (4 digits), 1 the month and 2 the day, so callers pass year,
   * month, day whatever order is shown. With day, month, year order and '/', the result is {2,
   * number,00}/{1, number,00}/{0, number,0000}.
   */
  private static String pv_CreateDatePatternFormatStandard()
  {
    StringBuffer patternS = new StringBuffer();
    for (int i = 1; i <= 3; i++)
    {
      switch (InputControlMgr.getDatePatternCharOrder(i))
      {
      case 'y':
        patternS.append("{0, number,0000}");
        break;
      case 'M':
        patternS.append("{1, number,00}");
        break;
      case 'd':
        patternS.append("{2, number,00}");
        break;
      }
      if (i != 3)
      {
        patternS.append((char) DATE_SEPARATOR_CAR);
      }
    }
    return patternS.toString();
  }

  /**
   * Turns compact digits into the separated form by inserting the separator after the first two
   * fields, 4 digits for a year and 2 otherwise: with day, month, year order and '/', "12345678"
   * becomes "12/34/5678". Text too short for an insertion point makes insert throw
   * StringIndexOutOfBoundsException, which extractDateNumber catches.
   */
  private static String pv_ConvertDateNumToDateStandard(String Date)
  {
    StringBuffer sb = new StringBuffer(Date);
    int index = 0;
    for (int i = 1; i <= 2; i++)
    {
      switch (InputControlMgr.getDatePatternCharOrder(i))
      {
      case 'y':
        // index++ steps past the separator just inserted, so the next field is counted from after
        // it.
        index = index + 4;
        sb.insert(index++, (char) DATE_SEPARATOR_CAR);
        break;
      case 'M':
        index = index + 2;
        sb.insert(index++, (char) DATE_SEPARATOR_CAR);
        break;
      case 'd':
        index = index + 2;
        sb.insert(index++, (char) DATE_SEPARATOR_CAR);
        break;
      }
    }
    return sb.toString();
  }

  /**
   * Same scheme as the date pattern: argument 0 is hours, 1 minutes and 2 seconds, two digits
   * each, in the configured order.
   */
  private static String pv_CreateTimePatternFormat()
  {
    StringBuffer patternS = new StringBuffer();
    for (int i = 1; i <= 3; i++)
    {
      switch (InputControlMgr.getTimePatternCharOrder(i))
      {
      case 'H':
        patternS.append("{0, number,00}");
        break;
      case 'm':
        patternS.append("{1, number,00}");
        break;
      case 's':
        patternS.append("{2, number,00}");
        break;
      }
      if (i != 3)
      {
        patternS.append((char) TIME_SEPARATOR_CAR);
      }
    }
    return patternS.toString();
  }

  /**
   * Appends the time fields as arguments 3 to 5 after the date and '-', then a separator and
   * argument 6 as six digits, giving the 26 characters of LG_CODE_EDIT_TIME_STAMP.
   */
  private static String pv_CreateTimeStampPatternFormat()
  {
    StringBuffer patternS = new StringBuffer(DATE_PATTERN_FORMAT_STANDARD + SEP_DATE_TIME);

    for (int i = 1; i <= 3; i++)
    {
      switch (InputControlMgr.getTimePatternCharOrder(i))
      {
      case 'H':
        patternS.append("{3, number,00}");
        break;
      case 'm':
        patternS.append("{4, number,00}");
        break;
      case 's':
        patternS.append("{5, number,00}");
        break;
      }
      if (i != 3)
      {
        patternS.append((char) TIME_SEPARATOR_CAR);
      }
    }
    patternS.append((char) TIME_SEPARATOR_CAR);
    patternS.append("{6, number,000000}");
    return patternS.toString();
  }

  /**
   * Accepts exactly 0 to 18, the range that can index m_TabPatternCodeEdit.
   */
  public final static boolean checkEditCodeValue(short value)
  {
    switch (value)
    {
    case VisualEditMgr.CODE_EDIT_AUCUN:
    case VisualEditMgr.CODE_EDIT_A:
    case VisualEditMgr.CODE_EDIT_B:
    case VisualEditMgr.CODE_EDIT_C:
    case VisualEditMgr.CODE_EDIT_D:
    case VisualEditMgr.CODE_EDIT_J:
    case VisualEditMgr.CODE_EDIT_K:
    case VisualEditMgr.CODE_EDIT_L:
    case VisualEditMgr.CODE_EDIT_M:
    case VisualEditMgr.CODE_EDIT_N:
    case VisualEditMgr.CODE_EDIT_O:
    case VisualEditMgr.CODE_EDIT_P:
    case VisualEditMgr.CODE_EDIT_Q:
    case VisualEditMgr.CODE_EDIT_Y:
    case VisualEditMgr.CODE_EDIT_Z:
    case VisualEditMgr.CODE_EDIT_1:
    case VisualEditMgr.CODE_EDIT_2:
    case VisualEditMgr.CODE_EDIT_3:
    case VisualEditMgr.CODE_EDIT_4:
      return true;
    default:
      return false;
    }
  }

  private VisualEditMgr()
  {
    super();
  }

  /**
   * Formats a whole number under an edit code: the code's pattern is applied, then each case
   * decides whether zero is blanked and whether the sign is dropped. AdeliaTypeLength only matters
   * for the padding of AUCUN and Y and for the zero rule of A, J, N and 1; a blanked zero returns
   * "".
   */
  public static String formatLongNumber(long Value, short CodeEdit, int AdeliaTypeLength)
  {
    String resultFormat = "";

    // applyPattern resets the digit counts from the pattern, so nothing set by an earlier call
    // carries over.
    DEC_FORMAT.applyPattern(m_TabPatternCodeEdit[CodeEdit]);
    switch (CodeEdit)
    {
    // Absolute value zero-padded to the field length: -42 with length 5 gives 00042. The minimum
    // is restored afterwards because DEC_FORMAT is shared.
    case CODE_EDIT_AUCUN:
      if (Value < 0)
      {
        Value = -Value;
      }
      int minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();
      DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLength);
      resultFormat = DEC_FORMAT.format(Value);
      DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);
      break;

    case CODE_EDIT_A:
    case CODE_EDIT_J:
    case CODE_EDIT_N:
      // Zero prints as 0 except in a one-digit field, where it stays blank.
      if ((Value == 0) && (AdeliaTypeLength == 1))
      {
        break;
      }
      resultFormat = DEC_FORMAT.format(Value);
      break;

    case CODE_EDIT_B:
    case CODE_EDIT_D:
    case CODE_EDIT_K:
    case CODE_EDIT_M:
    case CODE_EDIT_O:
    case CODE_EDIT_Q:
      // These codes blank zero; other values print with their pattern, sign suffix included.
      if (Value == 0)
      {
        break;
      }
      resultFormat = DEC_FORMAT.format(Value);
      break;

    // Zero prints as 0, and negatives keep their pattern's sign.
    case CODE_EDIT_C:
    case CODE_EDIT_L:
    case CODE_EDIT_P:
      resultFormat = DEC_FORMAT.format(Value);
      break;

    // Y pads the absolute value to one digit less than the length, then inserts slashes: length 6
    // and 123456 give 12/34/56, length 5 and 12345 give 12/34/5, length 4 and 1234 give 12/34,
    // length 3 and 123 give 1/23. Fields shorter than 3 get no slash, and there zero is blank.
    case CODE_EDIT_Y:
      if ((AdeliaTypeLength < 3) && (Value == 0))
      {
        break;
      }

      if (Value < 0)
      {
        Value = -Value;
      }

      minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();
      DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLength - 1);
      String tempResult = DEC_FORMAT.format(Value);
      DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);

      if (AdeliaTypeLength < 3)
      {
        resultFormat = tempResult;
      }
      else
      {
        StringBuffer sbTemp = new StringBuffer(tempResult);
        switch (AdeliaTypeLength)
        {
        case 3:
          sbTemp.insert(1, '/');
          break;
        case 4:
          // Positions come from tempResult, whose length never changes; the right slash goes in
          // first, so the left position still counts the unshifted digits.
          sbTemp.insert(tempResult.length() - 2, '/');
          break;
        case 5:
          sbTemp.insert(tempResult.length() - 1, '/');
          sbTemp.insert(tempResult.length() - 3, '/');
          break;
        default:
          sbTemp.insert(tempResult.length() - 2, '/');
          sbTemp.insert(tempResult.length() - 4, '/');
        }
        resultFormat = sbTemp.toString();
      }
      break;

    // Z blanks zero, drops the sign and prints plain digits.
    case CODE_EDIT_Z:
      if (Value == 0)
      {
        break;
      }
      if (Value < 0)
      {
        Value = -Value;
      }

      resultFormat = DEC_FORMAT.format(Value);
      break;

    // Like A's zero rule but without the sign, still grouping digits.
    case CODE_EDIT_1:
      if ((Value == 0) && (AdeliaTypeLength == 1))
      {
        break;
      }
      if (Value < 0)
      {
        Value = -Value;
      }
      resultFormat = DEC_FORMAT.format(Value);
      break;

    // 2 groups digits and 4 does not; both blank zero and drop the sign.
    case CODE_EDIT_2:
    case CODE_EDIT_4:
      if (Value == 0)
      {
        break;
      }
      if (Value < 0)
      {
        Value = -Value;
      }
      resultFormat = DEC_FORMAT.format(Value);
      break;

    // Prints the absolute value, zero included.
    case CODE_EDIT_3:
      if (Value < 0)
      {
        Value = -Value;
      }
      resultFormat = DEC_FORMAT.format(Value);
      break;
    }

    return resultFormat;
  }

  /**
   * The minimum fraction digits are raised to AdeliaTypeNbDec, which also lifts the pattern's
   * maximum when it is smaller, so C with 2 decimals prints 1.50 rather than 1.5 where the
   * separator is a period. Unlike the whole-number version, A, J and N print zero in any field
   * length.
   */
  public static String formatDoubleNumber(double Value, short CodeEdit, int AdeliaTypeLength, short AdeliaTypeNbDec)
  {
    String resultFormat = "";

    DEC_FORMAT.applyPattern(m_TabPatternCodeEdit[CodeEdit]);
    switch (CodeEdit)
    {
    // Absolute value with the integer part padded to length minus decimals, then the separator
    // removed: 12.5 with length 5 and 2 decimals gives 012.50, then 01250. Finding the separator
    // needs at least one fraction digit, which an AdeliaTypeNbDec of 1 or more guarantees.
    case CODE_EDIT_AUCUN:
      if (Value < 0)
      {
        Value = -Value;
      }
      int minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();
      int minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();

      DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
      DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLength - AdeliaTypeNbDec);
      String tempRes = DEC_FORMAT.format(Value);

      int indexDecimalChar = tempRes.indexOf((char) DECIMAL_SEPARATOR_CAR);

      resultFormat = tempRes.substring(0, indexDecimalChar);
      resultFormat =
          resultFormat + tempRes.substring(indexDecimalChar + 1, tempRes.length());
      DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
      DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);

      break;
    case CODE_EDIT_A:
    case CODE_EDIT_C:
    case CODE_EDIT_J:
    case CODE_EDIT_L:
    case CODE_EDIT_N:
    case CODE_EDIT_P:
      minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();

      DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
      resultFormat = DEC_FORMAT.format(Value);
      DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
      break;

    case CODE_EDIT_B:
    case CODE_EDIT_D:
    case CODE_EDIT_K:
    case CODE_EDIT_M:
    case CODE_EDIT_O:
    case CODE_EDIT_Q:
      if (Value == 0)
      {
        break;
      }

      minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();

      DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
      resultFormat = DEC_FORMAT.format(Value);
      DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
      break;

    // Y builds an edit word for the field length and formats through the edit-word overload
    // instead of a pattern.
    case CODE_EDIT_Y:
      String wordEdit = convertEditCodeToWordEdit(CODE_EDIT_Y, AdeliaTypeLength, AdeliaTypeNbDec);

      resultFormat = formatDoubleNumber(Value, wordEdit, AdeliaTypeLength, AdeliaTypeNbDec);
      break;

    // Z blanks zero; otherwise the unpadded absolute value loses its separator, so -3.25 with 2
    // decimals gives 325.
    case CODE_EDIT_Z:
      if (Value == 0)
      {
        break;
      }
      if (Value < 0)
      {
        Value = -Value;
      }
      minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();

      DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
      tempRes = DEC_FORMAT.format(Value);

      indexDecimalChar = tempRes.indexOf((char) DECIMAL_SEPARATOR_CAR);

      resultFormat = tempRes.substring(0, indexDecimalChar);
      resultFormat =
          resultFormat + tempRes.substring(indexDecimalChar + 1, tempRes.length());
      DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
      break;

    // 1 groups digits and 3 does not; both drop the sign and print zero.
    case CODE_EDIT_1:
    case CODE_EDIT_3:
      if (Value < 0)
      {
        Value = -Value;
      }
      minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();

      DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
      resultFormat = DEC_FORMAT.format(Value);
      DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
      break;

    // 2 groups digits and 4 does not; both drop the sign and blank zero.
    case CODE_EDIT_2:
    case CODE_EDIT_4:
      if (Value == 0)
      {
        break;
      }
      if (Value < 0)
      {
        Value = -Value;
      }
      minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();

      DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
      resultFormat = DEC_FORMAT.format(Value);
      DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
      break;
    }

    return resultFormat;
  }

  /**
   * Formats a whole number through an edit word: pads the absolute value to the slot count, turns
   * leading zeros into blanks and lets pv_ConstEditWord lay the digits into the word. The result
   * is trimmed, so blank positions at either end vanish.
   */
  public static String formatLongNumber(long Value, String WordEdit, int AdeliaTypeLength)
  {
    boolean MotEditionEspaceZero = false;
    boolean negativNumber = Value < 0;

    if (WordEdit.length() >= 2)
    {
      // A word that opens with a blank then '0', and whose blanks other than that first one equal
      // the length, blanks zero: its first blank is removed and a zero value later returns "". The
      // scan always sets EspaceZeroDebut here, so only the blank count decides; with length 4, " 0
      // " (five blanks) qualifies and becomes "0    ".
      if ((WordEdit.charAt(0) == CAR_ESPACE) && (WordEdit.charAt(1) == CAR_ZERO))
      {
        int nbCarEspace = 0;
        int antiSuppression = 0;
        boolean ZeroEnDebut = false;
        boolean EspaceEnDebut = false;
        boolean EspaceZeroDebut = false;
        int PositionCaractere = 0;
        for (PositionCaractere = 0; PositionCaractere < WordEdit.length(); PositionCaractere++)
        {
          if (WordEdit.charAt(PositionCaractere) == CAR_ESPACE)
          {
            nbCarEspace++;
            if (PositionCaractere == 0)
            {
              EspaceEnDebut = true;
            }
          }
          else if ((WordEdit.charAt(PositionCaractere) == CAR_ETOILE) && (antiSuppression == 0))
          {
            antiSuppression = 1;
          }
          else if ((WordEdit.charAt(PositionCaractere) == CAR_ZERO) && (antiSuppression == 0))
          {
            antiSuppression = 1;
            if (PositionCaractere == 0)
            {
              ZeroEnDebut = true;
            }
            else
            {
              if (EspaceEnDebut)
              {
                if (PositionCaractere == 1)
                {
                  EspaceZeroDebut = true;
                }
              }
            }
          }
        }

        if (EspaceZeroDebut)
        {
          if ((AdeliaTypeLength == (nbCarEspace - 1)))
          {
            MotEditionEspaceZero = true;
          }
        }
      }
      if (MotEditionEspaceZero)
      {
        WordEdit = WordEdit.substring(1, WordEdit.length());
      }
    }

    int AdeliaTypeLengthTmp = AdeliaTypeLength;

    // The word's leading '0' is one more digit slot than the length, so the padding grows by one:
    // "0    " with length 4 pads 42 to 00042.
    if (carZeroEnDebutMotEdition(WordEdit, AdeliaTypeLengthTmp))
    {
      AdeliaTypeLengthTmp++;
    }

    if (negativNumber)
    {
      Value = -Value;
    }

    // Pattern 0 is "0.#": no grouping, and no sign once the value is positive, so the string has
    // exactly one digit per slot.
    DEC_FORMAT.applyPattern(m_TabPatternCodeEdit[0]);

    int minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();

    DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLengthTmp);

    String resultFormat = DEC_FORMAT.format(Value);
    DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);

    StringBuffer sbResult = new StringBuffer(resultFormat);

    // Leading zeros become blanks, so 00042 becomes "   42" and zero becomes all blanks;
    // pv_ConstEditWord later turns blanks back into zeros right of a '0' slot or after a '*'.
    for (int index = 0; (index < sbResult.length()) && (sbResult.charAt(index) == CAR_ZERO); index++)
    {
      sbResult.setCharAt(index, CAR_ESPACE);
    }
    resultFormat = pv_ConstEditWord(WordEdit, negativNumber, sbResult);

    // In the example, 42 comes back as 0042, while zero returns "" here instead of 0000.
    if (MotEditionEspaceZero)
    {
      if (Value == 0)
      {
        return ("");
      }
    }

    return resultFormat.trim();
  }

  public static String formatDoubleNumber(double Value, String WordEdit, int AdeliaTypeLength, short AdeliaTypeNbDec)
  {

    boolean MotEditionEspaceZero = false;
    boolean negativNumber = Value < 0;

    if (WordEdit.length() >= 2)
    {
      if ((WordEdit.charAt(0) == CAR_ESPACE) && (WordEdit.charAt(1) == CAR_ZERO))
      {
        int nbCarEspace = 0;
        int antiSuppression = 0;
        boolean ZeroEnDebut = false;
        boolean EspaceEnDebut = false;
        boolean EspaceZeroDebut = false;
        int PositionCaractere = 0;
        for (PositionCaractere = 0; PositionCaractere < WordEdit.length(); PositionCaractere++)
        {
          if (WordEdit.charAt(PositionCaractere) == CAR_ESPACE)
          {
            nbCarEspace++;
            if (PositionCaractere == 0)
            {
              EspaceEnDebut = true;
            }
          }
          else if ((WordEdit.charAt(PositionCaractere) == CAR_ETOILE) && (antiSuppression == 0))
          {
            antiSuppression = 1;
          }
          else if ((WordEdit.charAt(PositionCaractere) == CAR_ZERO) && (antiSuppression == 0))
          {
            antiSuppression = 1;
            if (PositionCaractere == 0)
            {
              ZeroEnDebut = true;
            }
            else
            {
              if (EspaceEnDebut)
              {
                if (PositionCaractere == 1)
                {
                  EspaceZeroDebut = true;
                }
              }
            }
          }
        }

        if (EspaceZeroDebut)
        {
          if ((AdeliaTypeLength == (nbCarEspace - 1)))
          {
            MotEditionEspaceZero = true;
          }
        }
      }
      if (MotEditionEspaceZero)
      {
        WordEdit = WordEdit.substring(1, WordEdit.length());
      }
    }

    int AdeliaTypeLengthTmp = AdeliaTypeLength;

    if (carZeroEnDebutMotEdition(WordEdit, AdeliaTypeLengthTmp))
    {
      AdeliaTypeLengthTmp++;
    }

    if (negativNumber)
    {
      Value = -Value;
    }

    // CODE_EDIT_3 maps to the same "0.#" pattern as AUCUN.
    DEC_FORMAT.applyPattern(m_TabPatternCodeEdit[CODE_EDIT_3]);

    int minIntegerDigits = DEC_FORMAT.getMinimumIntegerDigits();
    int minFractionDigits = DEC_FORMAT.getMinimumFractionDigits();

    DEC_FORMAT.setMinimumFractionDigits(AdeliaTypeNbDec);
    DEC_FORMAT.setMinimumIntegerDigits(AdeliaTypeLengthTmp - AdeliaTypeNbDec);
    String resultFormat = DEC_FORMAT.format(Value);
    DEC_FORMAT.setMinimumFractionDigits(minFractionDigits);
    DEC_FORMAT.setMinimumIntegerDigits(minIntegerDigits);

    StringBuffer sbResult = new StringBuffer(resultFormat);

    // Leading zeros turn blank except the one just before the separator, which keeps a units
    // digit: "000.50" becomes "  0.50".
    for (int index = 0; (index < sbResult.length()) && (sbResult.charAt(index) == CAR_ZERO)
        && (sbResult.charAt(index + 1) != DECIMAL_SEPARATOR_CAR); index++)
    {
      sbResult.setCharAt(index, CAR_ESPACE);
    }

    // Leaves digits only, "  050" in that example.
    for (int index = 0; index < sbResult.length(); index++)
    {
      if (sbResult.charAt(index) == DECIMAL_SEPARATOR_CAR)
      {
        sbResult.deleteCharAt(index);
      }
    }

    resultFormat = pv_ConstEditWord(WordEdit, negativNumber, sbResult);

    if (MotEditionEspaceZero)
    {
      if (Value == 0)
      {
        return ("");
      }
    }

    return resultFormat.trim();
  }

  /**
   * Splits a year-month-day number by division: 12340506 gives 1234, 5 and 6, which the pattern
   * pads to 1234, 05 and 06 in the configured order.
   */
  public static String formatDateNumber(int Value)
  {
    int annee = Value / 10000;
    int mois = (Value % 10000) / 100;
    int jour = Value % 100;

    StringBuffer sb = new StringBuffer();
    Object[] tabObj = new Object[3];
    tabObj[0] = new Integer(annee);
    tabObj[1] = new Integer(mois);
    tabObj[2] = new Integer(jour);
    MESSAGE_FORMAT.applyPattern(DATE_PATTERN_FORMAT_STANDARD);
    MESSAGE_FORMAT.format(tabObj, sb, null);
    return sb.toString();
  }

  /**
   * Parses displayed text back to year * 10000 + month * 100 + day. Text without the separator is
   * split first, because a number field would otherwise read every digit into its first argument.
   * Unparsable or too-short text returns 0.
   */
  public static int extractDateNumber(String Value)
  {
    if (!(Value.indexOf(DATE_SEPARATOR_CAR) != -1))
    {
      try
      {
        Value = pv_ConvertDateNumToDateStandard(Value);
      }
      catch (StringIndexOutOfBoundsException e)
      {
        return 0;
      }
    }

    Object[] tabObj;
    MESSAGE_FORMAT.applyPattern(DATE_PATTERN_FORMAT_STANDARD);
    try
    {
      tabObj = MESSAGE_FORMAT.parse(Value);
    }
    catch (ParseException e)
    {
      return 0;
    }
    // parse returns the arguments by index (year, month, day) whatever the display order, as Long
    // for whole numbers.
    return ((((Long)tabObj[0]).intValue()) * 10000) + (((((Long)tabObj[1]).intValue()) * 100)) + (((Long)tabObj[2]).intValue());

  }

  /**
   * Splits an hour-minute-second number: 123456 gives 12, 34 and 56.
   */
  public static String formatTimeNumber(int Value)
  {
    int heure = Value / 10000;
    int minute = (Value / 100) % 100;
    int seconde = Value % 100;

    Object[] tabObj = new Object[3];
    tabObj[0] = new Integer(heure);
    tabObj[1] = new Integer(minute);
    tabObj[2] = new Integer(seconde);

    StringBuffer sb = new StringBuffer();
    MESSAGE_FORMAT.applyPattern(TIME_PATTERN_FORMAT);
    MESSAGE_FORMAT.format(tabObj, sb, null);
    return sb.toString();
  }

  /**
   * Inverse of formatTimeNumber; unlike dates, text without separators is not split first, and a
   * failed parse returns 0.
   */
  public static int extractTimeNumber(String Value)
  {

    MESSAGE_FORMAT.applyPattern(TIME_PATTERN_FORMAT);

    Object[] tabObj;
    try
    {
      tabObj = MESSAGE_FORMAT.parse(Value);
    }
    catch (ParseException e)
    {
      return 0;
    }
    return ((((Long)tabObj[0]).intValue()) * 10000) + (((((Long)tabObj[1]).intValue()) * 100)) + (((Long)tabObj[2]).intValue());

  }

  /**
   * Value packs 17 digits, the date and time fields as in the divisors followed by three
   * millisecond digits: 12340506070809123 gives 1234, 5, 6, 7, 8, 9 and 123. The milliseconds are
   * multiplied by 1000 to fill the six-digit fraction, so they print as 123000.
   */
  public static String formatTimeStampNumber(long Value)
  {
    int annee = (int) (Value / 10000000000000L);
    int mois = (int) ((Value / 100000000000L) % 100);
    int jour = (int) ((Value / 1000000000) % 100);
    int heure = (int) ((Value / 10000000) % 100);
    int minute = (int) ((Value / 100000) % 100);
    int seconde = (int) ((Value / 1000) % 100);
    int millisec = (int) (Value % 1000);

    Object[] tabObj = new Object[7];
    tabObj[0] = new Integer(annee);
    tabObj[1] = new Integer(mois);
    tabObj[2] = new Integer(jour);
    tabObj[3] = new Integer(heure);
    tabObj[4] = new Integer(minute);
    tabObj[5] = new Integer(seconde);
    tabObj[6] = new Integer(millisec * 1000);

    StringBuffer sb = new StringBuffer();
    MESSAGE_FORMAT.applyPattern(TIMESTAMP_PATTERN_FORMAT);
    MESSAGE_FORMAT.format(tabObj, sb, null);
    return sb.toString();
  }

  /**
   * Rebuilds the packed number; dividing the six-digit fraction by 1000 keeps milliseconds only,
   * so 123456 comes back as 123. Returns 0 when the text does not match the pattern.
   */
  public static long extractTimeStampNumber(String Value)
  {
    MESSAGE_FORMAT.applyPattern(TIMESTAMP_PATTERN_FORMAT);

    Object[] tabObj;
    try
    {
      tabObj = MESSAGE_FORMAT.parse(Value);
    }
    catch (ParseException e)
    {
      return 0;
    }
    return (((long) ((Long) tabObj[0]).intValue()) * 10000000000000L) + (((long) ((Long) tabObj[1]).intValue()) * 100000000000L) + (((long) ((Long) tabObj[2]).intValue()) * 1000000000L) + (((long) ((Long) tabObj[3]).intValue()) * 10000000L) + (((long) ((Long) tabObj[4]).intValue()) * 100000L) + ((((long) ((Long) tabObj[5]).intValue()) * 1000L)) + ((((long) ((Long) tabObj[6]).intValue()) / 1000L));
  }

  /**
   * Lays the digit string Value into the edit word. Slots are blanks plus the first '0' or '*' met
   * from the left; that character marks where blanking stops ('0') or where asterisk fill ends
   * ('*'), and after it only blanks take digits. Sign markers are then kept, floated or removed
   * per isNegativ, and separator codes become locale characters. Value is blanked in place when it
   * reads as zero.
   */
  private static String pv_ConstEditWord(String WordEdit, boolean isNegativ, StringBuffer Value)
  {
    int nbDigits = Value.length();
    int index = 0;
    int indexSearch = 0;
    int indiceEtoile = -1;
    int indiceZero = Integer.MAX_VALUE;
    StringBuffer sbWordEdit = new StringBuffer(WordEdit);

    String stringSearch = CAR_ESPACE + "" + CAR_ETOILE + CAR_ZERO;

    try
    {
      // A zero value shows no digits; all-blank text makes parseDouble throw
      // NumberFormatException, which is ignored because it is already blank.
      if (Double.parseDouble(Value.toString()) == 0)
      {
        for (int i = 0; i < Value.length(); i++)
        {
          Value.setCharAt(i, CAR_ESPACE);
        }
      }
    }
    catch (NumberFormatException e)
    {
    }

    // Fills slots left to right, one digit each, until digits or slots run out; findFirstIndexCar
    // returns the word length when no slot remains.
    for (; (index < nbDigits) && ((indexSearch = findFirstIndexCar(WordEdit, indexSearch, stringSearch)) != WordEdit.length()); index++, indexSearch++)
    {
      switch (WordEdit.charAt(indexSearch))
      {
      case CAR_ZERO:
        indiceZero = indexSearch;
        stringSearch = "" + CAR_ESPACE;
        break;
      case CAR_ETOILE:
        indiceEtoile = indexSearch;
        stringSearch = "" + CAR_ESPACE;
        break;
      }

      sbWordEdit.setCharAt(indexSearch, Value.charAt(index));
    }

    // Asterisk fill: from the start through the '*' slot, blanks and zeros become '*' until the
    // first nonzero digit. It never runs without a '*', since indiceEtoile stays -1.
    for (index = 0; (index <= indiceEtoile) && !((Character.isDigit(sbWordEdit.charAt(index))) && (sbWordEdit.charAt(index) != CAR_ZERO)); index++)
    {
      if ((sbWordEdit.charAt(index) == CAR_ZERO) || (sbWordEdit.charAt(index) == CAR_ESPACE))
      {
        sbWordEdit.setCharAt(index, CAR_ETOILE);
      }
    }
    // From the '*' slot on, blank slots become zeros, so every digit after the fill is shown.
    if (indiceEtoile >= 0)
    {
      for (index = indiceEtoile; index < sbWordEdit.length(); index++)
      {
        if (sbWordEdit.charAt(index) == CAR_ESPACE)
        {
          sbWordEdit.setCharAt(index, CAR_ZERO);
        }
      }
    }

    // Right of a '0' slot every blank becomes a zero; without a '0' slot indiceZero is MAX_VALUE
    // and nothing changes.
    for (index = sbWordEdit.length() - 1; index > indiceZero; index--)
    {
      if (sbWordEdit.charAt(index) == CAR_ESPACE)
      {
        sbWordEdit.setCharAt(index, CAR_ZERO);
      }
    }

    // Read before the blanking below, which can overwrite a leading sign marker.
    boolean existSigneDebut = (whereIsSigne(sbWordEdit) == SIGNE_FIRST);

    // Finds the first digit or '*'; a decimal separator or its code just before a digit is kept by
    // starting one position earlier. Positions before that are blanked, clearing leading literals
    // such as grouping codes, and when no digit or '*' remains the whole word is blanked.
    if (((index =
        findFirstIndexCar(sbWordEdit.toString(), 0, "0123456789*")) != sbWordEdit
        .length()))
    {
      if (index != 0 && Character.isDigit(sbWordEdit.charAt(index))
          && findFirstIndexCar(sbWordEdit.toString(), index - 1, "" + (char) DECIMAL_SEPARATOR_CAR + (char) DECIMAL_SEPARATOR_CODE) == index - 1)
      {

        index--;
      }

      // The bound reaches the '0' slot itself but nothing right of it, so literals after that slot
      // survive.
      for (indexSearch = 0; indexSearch < Math.min(index, (indiceZero == Integer.MAX_VALUE ? indiceZero : indiceZero + 1)); indexSearch++)
      {
        sbWordEdit.setCharAt(indexSearch, CAR_ESPACE);
      }
    }
    else
    {
      for (indexSearch = 0; indexSearch < sbWordEdit.length(); indexSearch++)
      {
        sbWordEdit.setCharAt(indexSearch, CAR_ESPACE);
      }

    }

    // Positive values lose every marker; a negative gets a floating '-' if the word opened with a
    // sign, otherwise modifySigne renders a trailing marker.
    if (!isNegativ)
    {
      supprSigne(sbWordEdit);
    }
    else if (existSigneDebut)
    {
      addBeginingSigne(sbWordEdit);
    }
    else
    {
      modifySigne(sbWordEdit);
    }

    // Placeholder characters of the edit word are replaced by blanks and the actual separators
    for (index = 0; index < sbWordEdit.length(); index++)
    {
      if (sbWordEdit.charAt(index) == 0x26)
      {
        sbWordEdit.setCharAt(index, CAR_ESPACE);
      }
    }
    for (index = 0; index < sbWordEdit.length(); index++)
    {
      if (sbWordEdit.charAt(index) == DATE_SEPARATOR_CODE)
      {
        sbWordEdit.setCharAt(index, (char) DATE_SEPARATOR_CAR);
      }
    }
    for (index = 0; index < sbWordEdit.length(); index++)
    {
      if (sbWordEdit.charAt(index) == MILLIER_SEPARATOR_CODE)
      {
        sbWordEdit.setCharAt(index, (char) MILLIER_SEPARATOR_CAR);
      }
    }
    for (index = 0; index < sbWordEdit.length(); index++)
    {
      if (sbWordEdit.charAt(index) == DECIMAL_SEPARATOR_CODE)
      {
        sbWordEdit.setCharAt(index, (char) DECIMAL_SEPARATOR_CAR);
      }
    }

    return sbWordEdit.toString();
  }

  /**
   * Returns the smallest index at or after indexSearch of any character of carSearch, or
   * searchString's length when none occurs; callers compare with the length, not -1. ("ab 0*", 0,
   * " *0") gives 2.
   */
  static int findFirstIndexCar(String searchString, int indexSearch, String carSearch)
  {
    int minIndex = searchString.length();

    for (int indexCarSearch = 0; indexCarSearch < carSearch.length(); indexCarSearch++)
    {
      int indexCar = searchString.indexOf(carSearch.charAt(indexCarSearch), indexSearch);
      if ((indexCar != -1) && (indexCar < minIndex))
      {
        minIndex = indexCar;
      }
    }
    return minIndex;
  }

  /**
   * Returns how many leading characters belong to carSearch: ("00-12", "0-") gives 3, and an empty
   * string gives 0.
   */
  static int findFirstSubString(String searchString, String carSearch)
  {
    int indexCar = 0;
    while ((indexCar < searchString.length())
        && (carSearch.indexOf(searchString.charAt(indexCar)) != -1))
    {
      indexCar++;
    }
    return indexCar;
  }

  /**
   * Trailing markers are tested first, so a word with markers at both ends reports SIGNE_LAST. A
   * trailing 'C' 'R' is not recognized here; extractDoubleNumber tests for it itself.
   */
  static short whereIsSigne(StringBuffer Value)
  {
    int lg = Value.length();
    int index = lg - 1;

    // Returning early keeps the charAt calls below from reading index -1.
    if (lg == 0)
    {
      return SIGNE_NONE;
    }
    if ((Value.charAt(index) == CAR_NEGATIF) || (Value.charAt(index) == CAR_CODE_SIGNE_NEG1))
    {
      return SIGNE_LAST;
    }
    else if ((lg >= 2) && (Value.charAt(index - 1) == CAR_CODE_SIGNE_NEG2)
        && (Value.charAt(index) == CAR_CODE_SIGNE_NEG2))
    {
      return SIGNE_LAST;
    }
    else if ((Value.charAt(0) == CAR_CODE_SIGNE_NEG1) || (Value.charAt(0) == CAR_NEGATIF))
    {
      return SIGNE_FIRST;
    }
    else
    {
      return SIGNE_NONE;
    }

  }

  /**
   * A trailing one- or two-character marker is cut off by shortening the buffer, and a leading one
   * is blanked in place, keeping the length.
   */
  static void supprSigne(StringBuffer Value)
  {
    switch (whereIsSigne(Value))
    {
    case SIGNE_FIRST:
      Value.setCharAt(0, CAR_ESPACE);
      break;
    case SIGNE_LAST:
      switch (kindLastSigne(Value))
      {
      case SIGNE_SGN1:
        Value.setLength(Value.length() - 1);
        break;
      case SIGNE_SGN2:
        Value.setLength(Value.length() - 2);
        break;
      }

      if (existFirstSigne(Value))
      {
        Value.setCharAt(0, CAR_ESPACE);
      }
      break;
    }

  }

  /**
   * Expects a non-empty buffer whose end whereIsSigne reported as a sign; any last character other
   * than NEG1 or '-' is taken as the two-character kind.
   */
  static short kindLastSigne(StringBuffer Value)
  {
    int lg = Value.length();

    if ((Value.charAt(lg - 1) == CAR_CODE_SIGNE_NEG1) || (Value.charAt(lg - 1) == CAR_NEGATIF))
    {
      return SIGNE_SGN1;
    }
    else
    {
      return SIGNE_SGN2;
    }
  }

  static boolean existFirstSigne(StringBuffer Value)
  {
    if (Value.length() == 0)
    {
      return false;
    }
    else
    {
      return (Value.charAt(0) == CAR_CODE_SIGNE_NEG1) || (Value.charAt(0) == CAR_NEGATIF);
    }
  }

  /**
   * Removes leading blanks and puts '-' just before the first remaining character: "   12" becomes
   * "-12".
   */
  static void addBeginingSigne(StringBuffer Value)
  {
    pv_ShiftStringLeft(Value);
    Value.insert(0, CAR_NEGATIF);
  }

  /**
   * Renders a negative sign: a leading marker is blanked and replaced by a floating '-', a
   * trailing one becomes '-' or 'C' 'R' in place. A word with no marker stays unsigned.
   */
  static void modifySigne(StringBuffer Value)
  {
    switch (whereIsSigne(Value))
    {
    case SIGNE_FIRST:
      supprSigne(Value);
      pv_ShiftStringLeft(Value);
      Value.insert(0, CAR_NEGATIF);
      break;
    case SIGNE_LAST:
      switch (kindLastSigne(Value))
      {
      case SIGNE_SGN1:
        Value.setCharAt(Value.length() - 1, CAR_NEGATIF);
        break;
      case SIGNE_SGN2:
        Value.setCharAt(Value.length() - 2, CAR_SIGNE_NEGATIF_21);
        Value.setCharAt(Value.length() - 1, CAR_SIGNE_NEGATIF_22);
        break;
      }

      if (existFirstSigne(Value))
      {
        Value.setCharAt(0, CAR_ESPACE);
      }
      break;
    }
  }

  /**
   * True when the word opens with '0' (or NEG1 then '0') and the blanks after that zero, plus the
   * first '*', equal the length; the caller then pads one extra digit for the '0' slot. "0    "
   * qualifies for length 4 but not 5.
   */
  static boolean carZeroEnDebutMotEdition(String WordEdit, int AdeliaTypeLength)
  {
    boolean AntiSuppression = true;
    if (WordEdit.equals(""))
    {
      return false;
    }
    if ((WordEdit.charAt(0) != CAR_ZERO) && (WordEdit.charAt(0) != CAR_CODE_SIGNE_NEG1 || WordEdit.charAt(1) != CAR_ZERO))
    {
      return false;
    }

    int nbCarEspace = 0;

    // By the check above, the first '0' sits at position 0 or 1.
    for (int index = WordEdit.indexOf(CAR_ZERO) + 1; index < WordEdit.length(); index++)
    {
      if (WordEdit.charAt(index) == CAR_ESPACE)
      {
        nbCarEspace++;
      }
      else if ((WordEdit.charAt(index) == CAR_ETOILE) && (AntiSuppression))
      {
        AntiSuppression = false;
        nbCarEspace++;
      }
    }

    return AdeliaTypeLength == nbCarEspace;
  }

  /**
   * index ends on the last blank of the leading run, or stays -1 when there is none.
   */
  private static void pv_ShiftStringLeft(StringBuffer Value)
  {
    int index;
    for (index = -1; (index + 1 < Value.length()) && (Value.charAt(index + 1) == CAR_ESPACE); index++)
    {
    }

    if (index != -1)
    {
      Value.delete(0, index + 1);
    }

  }

  /**
   * Only Y has a word: a template of blanks and one '0' with separator codes, cut from the right
   * to hold exactly AdeliaTypeLength slots. Length 6 keeps "0 /  /  ", which shows 123456 as
   * 12/34/56; any other code gives "".
   */
  static String convertEditCodeToWordEdit(short CodeEdit, int AdeliaTypeLength, short AdeliaTypeNbDec)
  {
    String editFormat;

    switch (CodeEdit)
    {
    case CODE_EDIT_Y:
      switch (AdeliaTypeLength)
      {
      case 3:
        editFormat = "                             0 / ";
        // '/' becomes DATE_SEPARATOR_CODE so that pv_ConstEditWord writes the locale's date
        // separator.
        editFormat = editFormat.replace('/', (char) DATE_SEPARATOR_CODE);
        break;

      case 4:
        editFormat = "                            0 /  ";
        editFormat = editFormat.replace('/', (char) DATE_SEPARATOR_CODE);
        break;

      case 5:
        editFormat = "                         0 /  / ";
        editFormat = editFormat.replace('/', (char) DATE_SEPARATOR_CODE);
        break;
      default:
        editFormat = "                        0 /  /  ";
        editFormat = editFormat.replace('/', (char) DATE_SEPARATOR_CODE);
        break;
      }

      // Walks left from the end counting blanks and '0' as slots, so separators inside the kept
      // part stay in the result.
      int remaining = AdeliaTypeLength;
      int pos = editFormat.length();
      while (remaining > 0)
      {
        pos--;
        if ((editFormat.charAt(pos) == ' ') || (editFormat.charAt(pos) == '0'))
        {
          remaining--;
        }
      }
      return editFormat.substring(pos);

    default:
      return "";
    }
  }

  /**
   * Accepts plain integers; on failure it drops one leading sign and cuts at the next '+' or '-'.
   * "-12+3" gives -12, and "123-" gives 123 because the trailing minus is cut, not applied. Text
   * still not numeric makes the second parseLong throw NumberFormatException.
   */
  public static long parseLong(String Value)
  {
    long res = 0;
    boolean signeNeg = false;
    try
    {
      res = Long.parseLong(Value);
    }
    catch (NumberFormatException e)
    {
      if ((Value.charAt(0) == CAR_NEGATIF) || (Value.charAt(0) == CAR_POSITIF))
      {
        signeNeg = (Value.charAt(0) == CAR_NEGATIF);
        Value = Value.substring(1);
      }

      int indexCarNeg = Value.indexOf(CAR_NEGATIF);
      int indexCarPos = Value.indexOf(CAR_POSITIF);
      // Takes the earlier of the two sign positions, or -1 when neither occurs.
      int indexCar =
          (indexCarNeg == -1 ? indexCarPos : (indexCarPos == -1 ? indexCarNeg : Math.min(indexCarPos, indexCarNeg)));

      if (indexCar != -1)
      {
        Value = Value.substring(0, indexCar);
      }

      res = Long.parseLong(Value) * (signeNeg ? -1 : 1);
    }
    return res;
  }

  /**
   * Keeps only digits and the locale decimal separator, then restores the sign: '-' or 'C' 'R' at
   * the end, or a floating '-' at the front. The sign is read first because stripping deletes the
   * markers.
   */
  static void supprEditWord(StringBuffer Value)
  {
    boolean nbNegFin = (whereIsSigne(Value) == SIGNE_LAST);
    boolean nbNegDebut = (whereIsSigne(Value) == SIGNE_FIRST);
    short kindSign = (nbNegFin ? kindLastSigne(Value) : 0);
    int index = 0;
    while (index < Value.length())
    {
      if (Character.isDigit(Value.charAt(index)) || (Value.charAt(index) == DECIMAL_SEPARATOR_CAR))
      {
        index++;
      }
      else
      {
        Value.deleteCharAt(index);
      }
    }

    if (nbNegFin)
    {
      switch (kindSign)
      {
      case SIGNE_SGN1:
        Value.append(CAR_NEGATIF);
        break;
      case SIGNE_SGN2:
        Value.append(CAR_SIGNE_NEGATIF_21);
        Value.append(CAR_SIGNE_NEGATIF_22);
        break;
      }
    }
    else if (nbNegDebut)
    {
      addBeginingSigne(Value);
    }
  }

  /**
   * A detected marker or a trailing CR makes the result negative; the marker is removed, literals
   * are stripped and the locale separator becomes '.'. Where the decimal separator is a comma and
   * grouping a period, "1.234,50-" gives -1234.5. Text that still fails to parse gives 0.
   */
  public static double extractDoubleNumber(String Value)
  {
    StringBuffer sb = new StringBuffer(Value);
    double signe = +1;

    double val = 0;
    if (whereIsSigne(sb) != SIGNE_NONE)
    {
      signe = -signe;
      supprSigne(sb);
    }
    else if (sb.toString().endsWith("" + CAR_SIGNE_NEGATIF_21 + CAR_SIGNE_NEGATIF_22))
    {
      signe = -signe;
    }

    supprEditWord(sb);

    for (int index = 0; index < sb.length(); index++)
    {
      if (sb.charAt(index) == (char) DECIMAL_SEPARATOR_CAR)
      {
        sb.setCharAt(index, '.');
      }
    }

    try
    {
      val = Double.parseDouble(sb.toString());
    }
    catch (NumberFormatException e)
    {
    }
    return signe * val;
  }

  /**
   * nbDec counts fraction digits without trailing zeros or '-'; lg counts integer digits after
   * leading zeros and '-'. With a period as decimal separator, "0012.50" gives nbDec 1 and lg 2,
   * so length 5 with 2 decimals passes, since 2 <= 3 and 1 <= 2.
   */
  static boolean checkLengthNbDec(StringBuffer Value, int AdeliaTypeLength, short AdeliaTypeNbDec)
  {
    int nbDec = 0;
    int lg = 0;
    int index;

    if ((index =
        findFirstIndexCar(Value.toString(), 0, "" + (char) DECIMAL_SEPARATOR_CAR + (char) DECIMAL_SEPARATOR_CODE)) != Value
        .length())
    {
      int indexFin = Value.length() - 1;
      char car = Value.charAt(indexFin);

      // The walk stops at the separator at the latest, so "12.00" gives nbDec 0.
      while ((car == CAR_NEGATIF) || (car == CAR_ZERO))
      {
        indexFin--;

        car = Value.charAt(indexFin);
      }
      nbDec = indexFin - index;
    }

    index = findFirstSubString(Value.toString(), "" + CAR_ZERO + CAR_NEGATIF);
    // With a leading sign the integer part ends at the separator or the end of the text; without
    // one, a trailing '-' can also end it.
    if (existFirstSigne(Value))
    {
      int indexFin;
      if ((indexFin =
          findFirstIndexCar(Value.toString(), 0, "" + (char) DECIMAL_SEPARATOR_CAR + (char) DECIMAL_SEPARATOR_CODE)) != Value
          .length())
      {
        lg = indexFin - index;
      }
      else
      {
        lg = Value.length() - index;
      }
    }
    else
    {
      int indexFin;
      if ((indexFin =
          findFirstIndexCar(Value.toString(), 0, "" + (char) DECIMAL_SEPARATOR_CAR + (char) DECIMAL_SEPARATOR_CODE)) != Value
          .length()
          || (indexFin =
              findFirstIndexCar(Value.toString(), 0, "" + CAR_NEGATIF)) != Value.length())
      {
        lg = indexFin - index;
      }
      else
      {
        lg = Value.length() - index;
      }
    }

    if ((lg <= (AdeliaTypeLength - AdeliaTypeNbDec)) && (nbDec <= AdeliaTypeNbDec))
    {
      return true;
    }

    return false;
  }

  /**
   * Formats a holder by type code: 2, 5, 6 and 7 use toString, 0, 1 and 8 go through the date,
   * time and timestamp formatters, and 3 and 4 through the numeric ones. A non-empty edit word
   * wins over the edit code, and unknown codes give "".
   */
  public static String formatVisualValue(Object Value, short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec, short EditCode,
      String EditWord)
  {
    switch (AdeliaType)
    {

    case 2:
    case 5:
    case 6:
    case 7:
      return Value.toString();

    case 0:
      return formatDateNumber(((VisualInteger) Value).m_Value);

    case 8:
      return formatTimeStampNumber(((VisualLong) Value).m_Value);

    case 1:
      return formatTimeNumber(((VisualInteger) Value).m_Value);

    case 3:
    case 4:
      // Whole numbers shorter than 10 digits are held in a VisualInteger and longer ones in a
      // VisualLong; any decimals mean a VisualDouble. Both extract methods use the same split.
      if (AdeliaTypeNbDec == 0)
      {
        if (AdeliaTypeLength < 10)
        {
          if (!"".equals(EditWord))
          {
            return formatLongNumber(((VisualInteger) Value).m_Value, EditWord, AdeliaTypeLength);
          }
          return formatLongNumber(((VisualInteger) Value).m_Value, EditCode, AdeliaTypeLength);
        }
        else
        {
          if (!"".equals(EditWord))
          {
            return formatLongNumber(((VisualLong) Value).m_Value, EditWord, AdeliaTypeLength);
          }
          return formatLongNumber(((VisualLong) Value).m_Value, EditCode, AdeliaTypeLength);
        }
      }
      else
      {
        if (!"".equals(EditWord))
        {
          return formatDoubleNumber(((VisualDouble) Value).m_Value, EditWord, AdeliaTypeLength, AdeliaTypeNbDec);
        }
        return formatDoubleNumber(((VisualDouble) Value).m_Value, EditCode, AdeliaTypeLength, AdeliaTypeNbDec);
      }

    default:
      return "";
    }
  }

  /**
   * Stores textValue without validation. Numeric text goes through extractDoubleNumber and is
   * truncated toward zero by the casts for whole types; types 5 and 6 use parseLong and are
   * narrowed by cast. Type 7 and unknown codes leave the holder unchanged.
   */
  public static void extractVisualValueWithNoCheck(Object Value, String textValue, short AdeliaType, int AdeliaTypeLength,
      short AdeliaTypeNbDec)
  {
    switch (AdeliaType)
    {
    case 2:
      ((HaString) Value).set(textValue, ((HaString) Value).getAdelLength());
      break;

    case 0:
      ((VisualInteger) Value).m_Value = VisualEditMgr.extractDateNumber(textValue);
      break;

    case 1:
      ((VisualInteger) Value).m_Value = VisualEditMgr.extractTimeNumber(textValue);
      break;

    case 8:
      ((VisualLong) Value).m_Value = VisualEditMgr.extractTimeStampNumber(textValue);
      break;

    case 5:
      ((VisualShort) Value).m_Value = (short) VisualEditMgr.parseLong(textValue);
      break;
    case 6:
      ((VisualInteger) Value).m_Value = (int) VisualEditMgr.parseLong(textValue);
      break;

    case 3:
    case 4:
      if (AdeliaTypeNbDec == 0)
      {
        if (AdeliaTypeLength < 10)
        {
          ((VisualInteger) Value).m_Value = (int) VisualEditMgr.extractDoubleNumber(textValue);
        }
        else
        {
          ((VisualLong) Value).m_Value = (long) VisualEditMgr.extractDoubleNumber(textValue);
        }
      }
      else
      {
        ((VisualDouble) Value).m_Value = VisualEditMgr.extractDoubleNumber(textValue);
      }
      break;
    }
  }

  /**
   * Validates with InputControlMgr first. On a nonzero error the holder gets a fallback ("" for
   * type 2, the current date, time or timestamp for 0, 1 and 8, zero for numbers), a message box
   * appears if ActivateErrorMsg is set, and the error is returned. Types 5 and 6 skip validation
   * and return 0; type 7 and unknown codes return 2 without touching the holder.
   */
  public static short extractVisualValue(JComponent Component, Object Value, String textValue, boolean ActivateErrorMsg, short AdeliaType,
      int AdeliaTypeLength, short AdeliaTypeNbDec, short CtrlSaisie)
  {
    short error = 0;
    switch (AdeliaType)
    {
    case 2:
      error = InputControlMgr.checkAlphaType(textValue, AdeliaTypeLength, false, CtrlSaisie);
      if (error != 0)
      {
        ((HaString) Value).set("", ((HaString) Value).getAdelLength());
        if (ActivateErrorMsg)
        {
          InputControlMgr.errorMessageBox(Component, error);
        }
      }
      else
      {
        ((HaString) Value).set(textValue, ((HaString) Value).getAdelLength());
      }
      break;

    case 0:
      error = InputControlMgr.checkDateType(textValue, true, CtrlSaisie);
      if (error != 0)
      {
        ((VisualInteger) Value).m_Value = HaDateTimeStamp.getCurrentDate();
        if (ActivateErrorMsg)
        {
          InputControlMgr.errorMessageBox(Component, error);
        }
      }
      else
      {
        ((VisualInteger) Value).m_Value = VisualEditMgr.extractDateNumber(textValue);
      }
      break;

    case 1:
      error = InputControlMgr.checkTimeType(textValue, true);
      if (error != 0)
      {
        ((VisualInteger) Value).m_Value = HaDateTimeStamp.getCurrentTime();
        if (ActivateErrorMsg)
        {
          InputControlMgr.errorMessageBox(Component, error);
        }
      }
      else
      {
        ((VisualInteger) Value).m_Value = VisualEditMgr.extractTimeNumber(textValue);
      }
      break;

    case 8:
      error = InputControlMgr.checkTimeStampType(textValue, true);
      if (error != 0)
      {
        ((VisualLong) Value).m_Value = HaDateTimeStamp.getCurrentTimeStamp();
        if (ActivateErrorMsg)
        {
          InputControlMgr.errorMessageBox(Component, error);
        }
      }
      else
      {
        ((VisualLong) Value).m_Value = VisualEditMgr.extractTimeStampNumber(textValue);
      }
      break;

    case 5:
      ((VisualShort) Value).m_Value = (short) VisualEditMgr.parseLong(textValue);
      break;

    case 6:
      ((VisualInteger) Value).m_Value = (int) VisualEditMgr.parseLong(textValue);
      break;

    case 3:
    case 4:
      if (AdeliaTypeNbDec == 0)
      {
        if (AdeliaTypeLength < 10)
        {
          error =
              InputControlMgr.checkNumberType(textValue, AdeliaTypeLength, AdeliaTypeNbDec, false, CtrlSaisie);
          if (error != 0)
          {
            ((VisualInteger) Value).m_Value = 0;
            if (ActivateErrorMsg)
            {
              InputControlMgr.errorMessageBox(Component, error);
            }
          }
          else
          {
            ((VisualInteger) Value).m_Value = (int) VisualEditMgr.extractDoubleNumber(textValue);
          }
        }
        else
        {
          error =
              InputControlMgr.checkNumberType(textValue, AdeliaTypeLength, AdeliaTypeNbDec, false, CtrlSaisie);
          if (error != 0)
          {
            ((VisualLong) Value).m_Value = 0;
            if (ActivateErrorMsg)
            {
              InputControlMgr.errorMessageBox(Component, error);
            }
          }
          else
          {
            ((VisualLong) Value).m_Value = (long) VisualEditMgr.extractDoubleNumber(textValue);
          }
        }
      }
      else
      {
        error =
            InputControlMgr.checkNumberType(textValue, AdeliaTypeLength, AdeliaTypeNbDec, false, CtrlSaisie);
        if (error != 0)
        {
          ((VisualDouble) Value).m_Value = 0;
          if (ActivateErrorMsg)
          {
            InputControlMgr.errorMessageBox(Component, error);
          }
        }
        else
        {
          ((VisualDouble) Value).m_Value = VisualEditMgr.extractDoubleNumber(textValue);
        }
      }
      break;

    default:
      return 2;

    }
    return error;
  }

  /**
   * Maps a caret offset in a formatted date to the field under it: each field consumes its digits
   * plus one separator, 3 for day or month and 5 for year, and the first field to take the offset
   * below zero wins. With day, month, year order, 0 to 2 give 'd', 3 to 5 give 'M' and anything
   * further gives 'y'.
   */
  public static char getPatternInFormatedDate(int CaretPos)
  {
    char pattern = 'd';
    for (int i = 1; i <= 3; i++)
    {
      pattern = InputControlMgr.getDatePatternCharOrder(i);
      switch (pattern)
      {
      case 'd':
        CaretPos = CaretPos - 3;
        break;
      case 'M':
        CaretPos = CaretPos - 3;
        break;
      case 'y':
        CaretPos = CaretPos - 5;
        break;
      }
      if (CaretPos < 0)
      {
        break;
      }
    }
    return pattern;
  }

  /**
   * Same walk over the time fields, 3 positions each; offsets past the end give the last field.
   */
  public static char getPatternInFormatedTime(int CaretPos)
  {
    char pattern = 's';
    for (int i = 1; i <= 3; i++)
    {
      pattern = InputControlMgr.getTimePatternCharOrder(i);
      switch (pattern)
      {
      case 'H':
        CaretPos = CaretPos - 3;
        break;
      case 'm':
        CaretPos = CaretPos - 3;
        break;
      case 's':
        CaretPos = CaretPos - 3;
        break;
      }
      if (CaretPos < 0)
      {
        break;
      }
    }
    return pattern;
  }

  /**
   * Walks the date fields, then the time fields; offsets of 20 or more fall in the fraction and
   * give 'S'. The year's 5 includes the '-' joining date and time, and the last time field's 3
   * includes the separator before the fraction.
   */
  public static char getPatternInFormatedTimeStamp(int CaretPos)
  {
    char pattern = 'd';
    for (int i = 1; i <= 3; i++)
    {
      pattern = InputControlMgr.getDatePatternCharOrder(i);
      switch (pattern)
      {
      case 'd':
        CaretPos = CaretPos - 3;
        break;
      case 'M':
        CaretPos = CaretPos - 3;
        break;
      case 'y':
        CaretPos = CaretPos - 5;
        break;
      }
      if (CaretPos < 0)
      {
        break;
      }
    }
    if (CaretPos < 0)
    {
      return pattern;
    }
    for (int i = 1; i <= 3; i++)
    {
      pattern = InputControlMgr.getTimePatternCharOrder(i);
      switch (pattern)
      {
      case 'H':
        CaretPos = CaretPos - 3;
        break;
      case 'm':
        CaretPos = CaretPos - 3;
        break;
      case 's':
        CaretPos = CaretPos - 3;
        break;
      }
      if (CaretPos < 0)
      {
        break;
      }
    }
    if (CaretPos < 0)
    {
      return pattern;
    }
    else
    {
      return 'S';
    }
  }
}
