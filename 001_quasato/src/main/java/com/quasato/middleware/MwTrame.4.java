package com.quasato.middleware;
import com.quasato.common.type.HaString;



/**
 * Writes typed tables into a frame. Each table is a description (row count, column count, kind,
 * and optional size and decimals) followed by its elements. Two-dimensional tables are written row
 * by row.
 */
public final class MwTrame
{
  private StringBuffer   m_Tmp = null;

  private MwTrace        m_Trace;

  // Trace level 32 is used for every spy message below.
  // kindOfData: 10 = timestamp, 7 = NUM_E, 6 = NUM_P.

  public final void addTableInTrame(long[] Tableau, int NbLignes, int kindOfData)
  {
    int j;
    
    int temps = 0;
    int date = 0;
    int msecond = 0;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU TIMESTAMP : " +NbLignes + " lignes.");
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData);
    for (j = 0; j < NbLignes; j++)
    {
      if (kindOfData == 10)
      {
        try
        {
          pv_InitTempString();
          m_Tmp.append(Tableau[j]);
          // The value is split by its decimal digits, with 17 digits as the reference length:
          // date, then time, then three sub-second digits. Example: 12345678901234567 gives date
          // 12345678, temps 901234 and msecond 567 * 1000 = 567000. A shorter value shrinks only
          // the date. With 15 digits, 123456789012345 gives date 123456, temps 789012 and msecond
          // 345000.
          int k = m_Tmp.length();
          k = 17 - k;
          // With fewer than 10 digits, the date substring is empty or has a negative end, and
          // parsing throws. With 19 digits, the 10-digit date can overflow int. Both cases land in
          // the catch.
          msecond = (Integer.parseInt(m_Tmp.substring(14 - k))) * 1000;
          temps = (Integer.parseInt(m_Tmp.substring(8 - k, 14 - k)));
          date = (Integer.parseInt(m_Tmp.substring(0, 8 - k)));
        }
        catch (Exception e)
        {
          // The fallback still writes exactly three values, so every element takes the same number
          // of entries in the frame whether or not parsing succeeded.
          date = 10101;
          temps = 0;
          msecond = 0;
        }
        // The order is date, time, then sub-second, and it is the same on both paths.
        pv_AddDataInTrame(date);
        pv_AddDataInTrame(temps);
        pv_AddDataInTrame(msecond);
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : " + date + "::"+temps+"::"+msecond);
      }
      else
      {
        // Non-timestamp kinds write the long as is, with no per-element trace.
        pv_AddDataInTrame(Tableau[j]);
      }

    }
  }

  public final void addTableInTrame(long[][] Tableau, int NbLignes, int NbColonnes, int kindOfData)
  {
    int i;
    int j;
    int temps = 0;
    int date = 0;
    int msecond = 0;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU TIMESTAMP : " + NbLignes + " lignes, " + NbColonnes + " colonnes.");
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if (kindOfData == 10)
        {
          try
          {
            pv_InitTempString();
            m_Tmp.append(Tableau[i][j]);
            // Same digit split as the one-dimensional timestamp table, applied to each cell in row
            // order.
            int k = m_Tmp.length();
            k = 17 - k;
            msecond = (Integer.parseInt(m_Tmp.substring(14 - k))) * 1000;
            temps = (Integer.parseInt(m_Tmp.substring(8 - k, 14 - k)));
            date = (Integer.parseInt(m_Tmp.substring(0, 8 - k)));
          }
          catch (Exception e)
          {
            date = 10101;
            temps = 0;
            msecond = 0;
          }
          pv_AddDataInTrame(date);
          pv_AddDataInTrame(temps);
          pv_AddDataInTrame(msecond);
          if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i +","+j + " : " + date + "::" + temps + "::" + msecond);
        }
        else
        {
          pv_AddDataInTrame(Tableau[i][j]);
        }
      }
    }
  }

  public final void addTableInTrame(boolean[] Tableau, int NbLignes, int kindOfData)
  {
    int j;
    
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU BOOL : " + NbLignes + " lignes.");
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData);
    for (j = 0; j < NbLignes; j++)
    {
      // Without braces, the else binds to the inner if. When m_Trace is null, nothing is logged
      // and the value is still written.
      if(m_Trace!=null)
    	  if (Tableau[j])
    		  m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : *VRAI");
    	  else
    		  m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : *FAUX");
      // Booleans go through pv_ConvertBoolToInt rather than being written directly.
      pv_AddDataInTrame(pv_ConvertBoolToInt(Tableau[j]));
    }
  }

  public final void addTableInTrame(boolean[][] Tableau, int NbLignes, int NbColonnes, int kindOfData)
  {
    int i;
    int j;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU BOOL : " + NbLignes + " lignes, " + NbColonnes + " colonnes.");
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
    	  // Same dangling-else binding as the one-dimensional boolean table. Only the trace
    	  // depends on m_Trace.
    	  if(m_Trace!=null)
        	  if (Tableau[i][j])
        		  m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+ i +"," +j + " : *VRAI");
        	  else
        		  m_Trace.SendMsgToSpy(32, this, false, "<-ELEM "+ i +"," +j + " : *FAUX");
 
        pv_AddDataInTrame(pv_ConvertBoolToInt(Tableau[i][j]));
      }
    }
  }

  public final void addTableInTrame(short[] Tableau, int NbLignes, int kindOfData)
  {
    int j;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_BIN_2 : " + NbLignes + " lignes.");
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData);
    for (j = 0; j < NbLignes; j++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : "+Tableau[j]);
      pv_AddDataInTrame(Tableau[j]);
    }

  }

  public final void addTableInTrame(short[][] Tableau, int NbLignes, int NbColonnes, int kindOfData)
  {
    int i;
    int j;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_BIN_2 : " + NbLignes + " lignes, " + NbColonnes + " colonnes.");
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i+"," + j + " : "+Tableau[i][j]);
        pv_AddDataInTrame(Tableau[i][j]);
      }
    }

  }

  public final void addTableInTrame(int[] Tableau, int NbLignes, int kindOfData, int NbDigit, int NbDec)
  {
    int j;
    if(m_Trace!=null){
      // Only kinds 7 and 6 produce a header trace. Any other kind still writes its description and
      // elements, and each element is still traced.
      if (kindOfData==7) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
      if (kindOfData==6) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
    }
    // NbDigit and NbDec go into the description so the elements can be read with the right size
    // and decimals.
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData, NbDigit, NbDec);
    for (j = 0; j < NbLignes; j++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : "+Tableau[j]);
      pv_AddDataInTrame(Tableau[j]);
    }

  }

  public final void addTableInTrame(int[][] Tableau, int NbLignes, int NbColonnes, int kindOfData, int NbDigit, int NbDec)
  {
    int i;
    int j;
    if(m_Trace!=null){
      if (kindOfData==7) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
      if (kindOfData==6) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData, NbDigit, NbDec);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i+","+j + " : "+Tableau[i][j]);
        pv_AddDataInTrame(Tableau[i][j]);
      }
    }

  }

  public final void addTableInTrame(long[] Tableau, int NbLignes, int kindOfData, int NbDigit, int NbDec)
  {
    int j;
    if(m_Trace!=null){
      if (kindOfData==7) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
      if (kindOfData==6) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData, NbDigit, NbDec);
    for (j = 0; j < NbLignes; j++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : "+Tableau[j]);
      pv_AddDataInTrame(Tableau[j]);
    }
  }

  public final void addTableInTrame(long[][] Tableau, int NbLignes, int NbColonnes, int kindOfData, int NbDigit, int NbDec)
  {
    int i;
    int j;
    if(m_Trace!=null){
      if (kindOfData==7) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
      if (kindOfData==6) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData, NbDigit, NbDec);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i+","+j + " : "+Tableau[i][j]);
        pv_AddDataInTrame(Tableau[i][j]);
      }
    }

  }

 
  public final void addTableInTrame(double[] Tableau, int NbLignes, int kindOfData, int NbDigit, int NbDec)
  {
    int j;
    if(m_Trace!=null){
      if (kindOfData==7) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
      if (kindOfData==6) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData, NbDigit, NbDec);
    for (j = 0; j < NbLignes; j++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +j + " : "+Tableau[j]);
      pv_AddDataInTrame(Tableau[j]);
    }
  }

  public final void addTableInTrame(double[][] Tableau, int NbLignes, int NbColonnes, int kindOfData, int NbDigit, int NbDec)
  {
    int i;
    int j;
    if(m_Trace!=null){
      if (kindOfData==7) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_E("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
      if (kindOfData==6) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU NUM_P("+ NbDigit+","+ NbDec+") : "+NbLignes+" lignes, "+NbColonnes+" colonnes.");
    }
    pv_AddTableDescriptionInTrame(NbLignes, NbColonnes, kindOfData, NbDigit, NbDec);
    for (i = 0; i < NbLignes; i++)
    {
      for (j = 0; j < NbColonnes; j++)
      {
        if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i+","+j + " : "+Tableau[i][j]);
        pv_AddDataInTrame(Tableau[i][j]);
      }
    }

  }

  public final void addTableInTrame(HaString[] Tableau, int NbLignes, int kindOfData, int Length)
  {
    int i;
    if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-TABLEAU ALPHA("+ Length+") : "+NbLignes+" lignes.");
    // Length takes the place of the digit count in the description, and the decimals are set to 0.
    pv_AddTableDescriptionInTrame(NbLignes, 1, kindOfData, Length, 0);
    for (i = 0; i < NbLignes; i++)
    {
      if(m_Trace!=null) m_Trace.SendMsgToSpy(32, this, false, "<-ELEM " +i + " : "+Tableau[i]);
      // Length is passed again for each element, so every string is written with the length
      // announced in the description.
      pv_AddDataInTrame(Tableau[i],Length,true);
    }
  }
}
