package com.quasato.middleware;

import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaDate;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HaTime;
import com.quasato.common.type.HaTimeStamp;
import com.quasato.common.type.HaVariant;

final public class MwTrame
{
  private StringBuffer m_Tmp;
  private MwTrace      m_Trace;

  //Variants in frame
  final public void addSimpleDataInTrame(HaVariant Data)
  {
    // A null variant is sent as an empty kind-1 description with no data following it.
    if (Data == null) {
       pv_AddDescriptionInTrame(1, 0, 0);
       return;
    }

    switch (Data.getAdeliaType()) {
      case 2 :
           pv_AddDescriptionInTrame(6, Data.m_LongueurAdelia, Data.m_NbDecAdelia);
           // Any decimals force the double slot. Otherwise the integer width is chosen from the
           // declared length.
           if (Data.m_NbDecAdelia > 0) {
             pv_AddDataInTrame(Data.m_DoubleValue[0]);
             if (m_Trace != null)
               m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_DoubleValue[0]);
           }
           else {
             // More than 9 digits may exceed the int range (2147483647 has 10 digits), so the long
             // slot is sent instead.
             if (Data.m_LongueurAdelia > 9) {
               pv_AddDataInTrame(Data.m_LongValue[0]);
               if (m_Trace != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_LongValue[0]);
             }
             else {
               pv_AddDataInTrame(Data.m_IntValue[0]);
               if (m_Trace != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_IntValue[0]);
             }
           }
           break;
      case 1 :
           pv_AddDescriptionInTrame(7, Data.m_LongueurAdelia, Data.m_NbDecAdelia);
           if (Data.m_NbDecAdelia > 0) {
             pv_AddDataInTrame(Data.m_DoubleValue[0]);
             if (m_Trace != null)
               m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_DoubleValue[0]);
           }
           else {
             if (Data.m_LongueurAdelia > 9) {
               pv_AddDataInTrame(Data.m_LongValue[0]);
               if (m_Trace != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_LongValue[0]);
             }
             else {
               pv_AddDataInTrame(Data.m_IntValue[0]);
               if (m_Trace != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E(" + Data.m_LongueurAdelia + "," + Data.m_NbDecAdelia +")=" + Data.m_IntValue[0]);
             }
           }
           break;
      case 5 :
           // The pool lookup is repeated for every use. A null result sends an empty kind-1
           // description and no data.
           if (Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia) == null)
              pv_AddDescriptionInTrame(1, 0, 0);
           else
              pv_AddDescriptionInTrame(1, Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia).toString().length(), Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia).toString().length());

           if (Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia) != null)
              pv_AddDataInTrame(Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia), Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia).toString().length(), false);
           if (m_Trace != null) {
              if (Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia) != null)
                 m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA='" + Data.m_VariantVarPool.queryAlphaVar(Data.m_PoolAlphaValue, 0, Data.m_LongueurAdelia).toString() + "'");
              else m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA=NULL");
           }
           break;
      case 6 :
           pv_AddDescriptionInTrame(5);
           // Booleans travel as an int through pv_ConvertBoolToInt rather than as a byte.
           pv_AddDataInTrame(pv_ConvertBoolToInt(Data.m_BoolValue[0]));
           if (m_Trace != null) {
              if (Data.m_BoolValue[0])
                 m_Trace.SendMsgToSpy(32, this, false, "<-BOOL=*VRAI");
              else m_Trace.SendMsgToSpy(32, this, false, "<-BOOL=*FAUX");
           }  
           break;
      case 3 :
           pv_AddDescriptionInTrame(3);
           pv_AddDataInTrame(Data.m_ShortValue[0]);
           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-NUM_BIN_2=" + Data.m_ShortValue[0]);
           break;
      case 4 :
           pv_AddDescriptionInTrame(4);
           pv_AddDataInTrame(Data.m_IntValue[0]);
           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-NUM_BIN_4=" + Data.m_IntValue[0]);
           break;
      case 7 :
           pv_AddDescriptionInTrame(9);
           pv_AddDataInTrame(Data.m_IntValue[0]);
           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-DATE=" + Data.m_IntValue[0]);
           break;
      case 8 :
           pv_AddDescriptionInTrame(8); 
           pv_AddDataInTrame(Data.m_IntValue[0]);
           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-TIME=" + Data.m_IntValue[0]);
           break;
      case 10 :
           pv_AddDescriptionInTrame(10);
           int date;
           int time;
           int msecond;

           try {
              pv_InitTempString();
              m_Tmp.append(Data.m_LongValue[0]);

              int i = m_Tmp.length();
              i = 17-i;

              // Digits are read from the right: the last 3 are milliseconds, the 6 before them the
              // time, and the rest the date. Because i = 17 - digit count, a value that lost
              // leading zeros still splits correctly. For example, 10101000000000 has 14 digits,
              // so i = 3, which gives date 10101, time 0 and msecond 0.
              msecond = Integer.parseInt(m_Tmp.substring(14-i)) * 1000;
              time = Integer.parseInt(m_Tmp.substring(8-i,14-i));
              date = Integer.parseInt(m_Tmp.substring(0,8-i));
           }
           catch (Exception e) {
             // A value too long or too short for these substrings, or with non-digit characters,
             // throws here. It then falls back to date 10101, time 0 and msecond 0, so three ints
             // are always written.
             date = 10101;
             time = 0;
             msecond = 0;
           }
           pv_AddDataInTrame(date);
           pv_AddDataInTrame(time);
           pv_AddDataInTrame(msecond);

           if (m_Trace != null)
              m_Trace.SendMsgToSpy(32, this, false, "<-TIMESTAMP=" + date + "::" + time + "::" + msecond);
           break;
      // Unknown Adelia types still write a kind-3 description with a short 0, so the reader sees
      // one value per call.
      default :
           pv_AddDescriptionInTrame(3);
           pv_AddDataInTrame((short)0);
           break;
    }
  }

  final public void addSimpleDataInTrame(int kindOfData, StringBuffer Data)
  {
    // A null buffer sends a zero-length description and no data. Otherwise the buffer length fills
    // both the length and the decimals field.
    if (Data == null)
      pv_AddDescriptionInTrame(kindOfData, 0, 0);
    else
      pv_AddDescriptionInTrame(kindOfData, Data.length(), Data.length());

    if (m_Trace != null && Data != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA='" + Data.toString() + "'");
    else if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA=NULL");
    if (Data != null)
       pv_AddDataInTrame(Data, Data.length());
  }

  //Longs in frame
  final public void addSimpleDataInTrame(int kindOfData, long Data)
  {
    pv_AddDescriptionInTrame(kindOfData);

    if (kindOfData == 10) {
      int date;
      int time;
      int msecond;

      try {
         pv_InitTempString();
         m_Tmp.append(Data);

         int i = m_Tmp.length();
         i = 17-i;

         // Same right-to-left split as the variant timestamp case. The millisecond digits are
         // multiplied by 1000 before sending.
         msecond = Integer.parseInt(m_Tmp.substring(14-i)) * 1000;
         time = Integer.parseInt(m_Tmp.substring(8-i,14-i));
         date = Integer.parseInt(m_Tmp.substring(0,8-i));
      }
      catch (Exception e) {
         date = 10101;
         time = 0;
         msecond = 0;
      }
      pv_AddDataInTrame(date);
      pv_AddDataInTrame(time);
      pv_AddDataInTrame(msecond);

      if (m_Trace != null)
         m_Trace.SendMsgToSpy(32, this, false, "<-TIMESTAMP=" + date + "::" + time + "::" + msecond);
    }
    else {
      if (m_Trace != null) {
        if (kindOfData == 6)
           m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P=" + Data);
        else if (kindOfData == 7)
           m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E=" + Data);
      }
      pv_AddDataInTrame(Data);
    }
  }

  final public void addSimpleDataInTrame(long Data, boolean timestamp)
  {
    if (timestamp) {
      int date;
      int time;
      int msecond;

      try {
         pv_InitTempString();
         m_Tmp.append(Data);

         int i = m_Tmp.length();
         i = 17-i;

         // Same split and fallback as the other timestamp encoders. Any failure yields 10101/0/0
         // rather than a partial frame.
         msecond = Integer.parseInt(m_Tmp.substring(14-i)) * 1000;
         time = Integer.parseInt(m_Tmp.substring(8-i,14-i));
         date = Integer.parseInt(m_Tmp.substring(0,8-i));
      }
      catch (Exception e) {
         date = 10101;
         time = 0;
         msecond = 0;
      }
      pv_AddDataInTrame(date);
      pv_AddDataInTrame(time);
      pv_AddDataInTrame(msecond);

      if (m_Trace != null)
         m_Trace.SendMsgToSpy(32, this, false, "<-TIMESTAMP=" + date + "::" + time + "::" + msecond);
    }
    else {
      if (m_Trace != null)
         m_Trace.SendMsgToSpy(32, this, false, "<-NUM=" + Data);

      pv_AddDataInTrame(Data);
    }
  }

  //Blobs in frame
  final public void addSimpleDataInTrame(int kindOfData, HaBlob Data)
  {
  if (Data == null)
      pv_AddDescriptionInTrame(kindOfData, 0, 0);
  else
      pv_AddDescriptionInTrame(kindOfData, Data.getLength(), 0);

  if (m_Trace != null && Data != null)
     m_Trace.SendMsgToSpy(32, this, false, "<-BLOB=" + new String(Data.toByteArray()));
  else if (m_Trace != null)
     m_Trace.SendMsgToSpy(32, this, false, "<-BLOB=NULL");

  // Unlike the string overloads, the data call is made even when Data is null. Its second argument
  // is false here and true in the overload without a description.
  pv_AddDataInTrame(Data, false);
  }

  /**
   * Writes no description. The caller must already have added one for this value.
   */
  final public void addSimpleDataInTrame(HaBlob Data)
  {
    if (m_Trace != null && Data != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-BLOB=" + new String(Data.toByteArray()));
    else if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-BLOB=NULL");

    pv_AddDataInTrame(Data, true);
  }

  /**
   * Writes raw bytes with no description and no trace.
   */
  final public void addSimpleDataInTrame(byte[] Data)
  {
    pv_AddDataInTrame(Data);
  }

  //Chars in frame
  final public void addSimpleDataInTrame(char[] Data)
  {
    // Each char goes out as a 2-byte short, so the declared length is twice the char count. For
    // example, 3 chars declare 6.
    pv_AddDescriptionInTrame(12, ( (Data!=null) ? Data.length * 2 : 0 ), 0);

    if (Data != null) {
      for (int nbcar = 0; nbcar < Data.length; nbcar++) {
         pv_AddDataInTrame((short) Data[nbcar]);
      }
    }
  }

  //Strings in frame
  final public void addSimpleDataInTrame(int kindOfData, HaString Data)
  {
    if (Data == null)
      pv_AddDescriptionInTrame(kindOfData, 0, 0);
    else
      pv_AddDescriptionInTrame(kindOfData, Data.toString().length(), Data.toString().length());

    if (m_Trace != null && Data != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA='" + Data.m_String.toString() + "'");
    else if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA=NULL");

    if (Data != null)
       pv_AddDataInTrame(Data, Data.toString().length(), false);
  }

  final public void addSimpleDataInTrame(HaString Data)
  {
    if (m_Trace != null && Data != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA='" + Data.m_String.toString() + "'");
    else if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-ALPHA=NULL");

    // Uses getAdelLength, not the string length as the described overload does.
    if (Data != null)
       pv_AddDataInTrame(Data, Data.getAdelLength(), true);
  }

  //time and date in frame
  final public void addSimpleDataInTrame(int kindOfData, HaTimeStamp Data)
  {
    pv_AddDescriptionInTrame(kindOfData);
    // Passed through as-is, including null, with no trace.
    pv_AddDataInTrame(Data);
  }

  final public void addSimpleDataInTrame(int kindOfData, HaDate Data)
  {
    pv_AddDescriptionInTrame(kindOfData);

    // A null date or time is sent as 0. The long value is narrowed to int, so digits beyond the
    // int range are lost.
    if (Data == null)
       pv_AddDataInTrame(0);
    else pv_AddDataInTrame((int)Data.toLong());
  }

  final public void addSimpleDataInTrame(int kindOfData, HaTime Data)
  {
    pv_AddDescriptionInTrame(kindOfData);

    if (Data == null)
       pv_AddDataInTrame(0);
    else pv_AddDataInTrame((int)Data.toLong());
  }

  //Doubles in frame
  final public void addSimpleDataInTrame(int kindOfData, double Data, int NbDigit, int NbDec)
  {
    if (kindOfData == 6 && m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-NUM_P(" + NbDigit + "," + NbDec + ")=" + Data);
    else if (kindOfData == 7 && m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-NUM_E(" + NbDigit + "," + NbDec + ")=" + Data);

    pv_AddDescriptionInTrame(kindOfData, NbDigit, NbDec);
    pv_AddDataInTrame(Data);
  }

  /**
   * Writes only the double, with no description. The caller supplies it beforehand.
   */
  final public void addSimpleDataInTrame(double Data)
  {
    if (m_Trace != null)
       m_Trace.SendMsgToSpy(32, this, false, "<-NUM_?=" + Data);

    pv_AddDataInTrame(Data);
  }

}
