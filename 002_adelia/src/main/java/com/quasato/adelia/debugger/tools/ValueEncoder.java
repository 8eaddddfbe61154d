/*
 * Converts values between Java objects and the text form used for each one-character type code:
 * packageValue writes the text and packageString reads it back as a boxed object. P and S use
 * Integer, Long or Double depending on length and scale; D and T are zero-padded Integers; M is a
 * Long split into three fields; A is escaped text; B is "1" or "0". Wrong types or unparsable text
 * give "" or null instead of an exception.
 */
package com.quasato.adelia.debugger.tools;

public class ValueEncoder
{
  /**
   * The backslash is in this set, so literal backslashes get escaped too, and decodeString can
   * treat every backslash as the start of an escape.
   */
  private final static String specialCharacters = "\\&<>\"\'";


  /**
   * Left-pads with zeros: 5 with 3 chars gives "005", while 1234 with 3 chars stays "1234".
   */
  private static String packageNumeric(long value, int nbChars)
  {
    String stringValue;
    for (stringValue = String.valueOf(value); stringValue.length() < nbChars; stringValue = "0" + stringValue) ;
    return stringValue;
  }

  public final static String packageValue(char adeliaType, int adeliaLength, int adeliaScale, Object value)
  {
    try
    {
      switch (adeliaType)
      {
        case 'P':
        case 'S':
        {
          // With scale 0, the value must be an Integer when length is under 10 and a Long
          // otherwise. A mismatched box throws ClassCastException, which is caught and gives "".
          if (adeliaScale == 0)
          {
            if (adeliaLength < 10)
              return String.valueOf(((Integer) value).intValue());

            return String.valueOf(((Long) value).longValue());
          }
          // For 3.14159 at scale 2, pow is 100 and absLong is 314, giving "3.14". For 0.05,
          // absLong is 5 and padding gives "0.05". The sign comes from the original value because
          // absLong has lost it, so -1.5 at scale 1 gives "-1.5".
          long pow = (long) Math.pow(10, adeliaScale);
          long absLong = Math.abs(Math.round(((Double) value).doubleValue() * pow));
          return ((((Double) value).doubleValue() >= 0) ? "" : "-") + (absLong / pow) + "." + packageNumeric(absLong % pow, adeliaScale);
        }

        case '2':
          return String.valueOf(((Short) value).shortValue());
        case '4':
          return String.valueOf(((Integer) value).intValue());

        case 'D':
          return packageNumeric(((Integer) value).intValue(), 8);

        case 'T':
          return packageNumeric(((Integer) value).intValue(), 6);

        case 'M':
        {
          // For ts 12345678901234, the fields are 12345, 678901 and 234×1000, which prints
          // "00012345 678901 234000".
          long ts = ((Long) value).longValue();
          return packageNumeric(ts / (1000000000L), 8) + " " +
            packageNumeric((ts / 1000) % (1000000L), 6) + " " +
            packageNumeric((ts % 1000) * 1000, 6);
        }

        case 'A':
          return encodeString((String) value);
        case 'H':
          return (String) value;

        case 'B':
          return ((Boolean) value).booleanValue() ? "1" : "0";
      }
    }
    catch (Exception E)
    {
      // A wrong box type or a null value lands here. A type code with no case falls through to the
      // "" below.
      return "";
    }

    return "";
  }

  public final static Object packageString(char adeliaType, int adeliaLength, int adeliaScale, String string)
  {
    try
    {
      switch (adeliaType)
      {
        case 'P':
        case 'S':
        {
          // Mirror of packageValue: scale and length pick the box type, and the text is trimmed
          // before parsing.
          if (adeliaScale == 0)
          {
            if (adeliaLength < 10)
              return Integer.valueOf(string.trim());

            return Long.valueOf(string.trim());
          }
          return Double.valueOf(string.trim());
        }

        case '2':
          return Short.valueOf(string.trim());
        case '4':
          return Integer.valueOf(string.trim());

        case 'D':
          return Integer.valueOf(string.trim());
        case 'T':
          return Integer.valueOf(string.trim());

        case 'M':
        {
          DebugTokenizer st = new DebugTokenizer(string, " ");

          // Reverses the M layout: "00012345 678901 234000" becomes 12345×10^9 + 678901×1000 + 234
          // = 12345678901234. The third field is divided by 1000, so any sub-thousand digits are
          // dropped.
          long ts = (Integer.valueOf(st.getFirstToken()).intValue() * (1000000000L)) +
            (Integer.valueOf(st.getNextToken()).intValue() * (1000L)) +
            (Integer.valueOf(st.getNextToken()).intValue() / 1000L);

          return new Long(ts);
        }

        case 'A':
          return decodeString(string);
        case 'H':
          return string;

        case 'B':
          // Only the first character is checked, so "1x" gives true. An empty string throws here
          // and the method returns null.
          return new Boolean(string.charAt(0) == '1');
      }
    }
    catch (Exception E)
    {
      return null;
    }

    return null;
  }

  public final static String encodeString(String value)
  {
    StringBuffer buf = new StringBuffer(value.length() + 50);

    String hexacar;
    for (int p = 0; p < value.length(); p++)
    {
      // '&' (0x26) becomes "\26", and a tab (9) becomes "\09" after zero padding.
      if (value.charAt(p) < 32 || specialCharacters.indexOf(value.charAt(p)) >= 0)
      {
        hexacar = Integer.toHexString(value.charAt(p)).toUpperCase();

        buf.append('\\');
        if (hexacar.length() == 1)
        {
          buf.append('0');
          buf.append(hexacar.charAt(0));
        }
        else
        {
          buf.append(hexacar.charAt(0));
          buf.append(hexacar.charAt(1));
        }
      }
      else
        buf.append(value.charAt(p));

    }

    return buf.toString();
  }

  public final static String decodeString(String value)
  {
    StringBuffer buf = new StringBuffer(value.length());

    String hexacarString;
    int p, hexacarCode;
    for (p = 0; p < value.length();)
    {
      if (value.charAt(p) == '\\')
      {
        // Reads exactly two hex digits after each backslash, so "a\26b" decodes to "a&b". A
        // backslash with fewer than two characters after it throws, which packageString turns into
        // null.
        hexacarString = value.substring(p + 1, p + 3);
        hexacarCode = Integer.valueOf(hexacarString, 16).intValue();

        buf.append((char) hexacarCode);
        p += 3;
      }
      else
        buf.append(value.charAt(p++));

    }

    return buf.toString();
  }
}
