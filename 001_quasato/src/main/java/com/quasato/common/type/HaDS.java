/*
 * Maps a fixed-length character record onto a list of typed fields whose values live in external
 * arrays, and converts each field between the record's text and its array slot. Each field knows
 * its 1-based start in the record, its length, its element type and dimension, and its encoding:
 * plain text, little-endian binary, packed or zoned decimal, date, time or timestamp. Reading goes
 * from the backing string variable into m_Buffer, and then each field parses its slice into its
 * array. Writing formats one field's array value into m_Buffer and then rewrites the backing
 * string from the buffer with trailing spaces cut off. Overlap index lists let a write re-read
 * only the fields that share bytes with it rather than every field, and the phase-based calls
 * split the write and the re-read into two separate calls.
 */
package com.quasato.common.type;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Fields are numbered by their position in m_VctFields, so the NumDsField arguments and the
 * overlap index arrays depend on the order in which addField was called.
 */
public class HaDS {
  
  
  /**
   * Dimension flags sit in the high bits of a field type, and the element-type bits sit in the low
   * bits. One short can therefore hold both, and the code tests each part separately with &.
   * DSTYP_DIM0 adds no bit.
   */
  public final static short DSTYP_DIM0          = 0x0000;
  public final static short DSTYP_DIM1          = 0x1000;
  public final static short DSTYP_DIM2          = 0x2000;

  /**
   * Representation codes drive the dispatch in updateFromDS and updateDS. PACKED, EXTENDED and any
   * unknown code all go to the numeric routines, which act only on PACKED and EXTENDED and do
   * nothing for any other value.
   */
  public final static byte  DSREP_PACKED        = 1;
  public final static byte  DSREP_ASCII         = 2;
  public final static byte  DSREP_BINARY        = 3;
  public final static byte  DSREP_EXTENDED      = 4;
  public static final byte  DSREP_DATE          = 5;
  public static final byte  DSREP_TIME          = 6;
  public static final byte  DSREP_TMS           = 7;
  
  /**
   * Phase codes for updateDSCall and updateDSCallOptim. Phase 1 writes a field into the record and
   * phase 2 propagates the change to the other fields.
   */
  public final static byte  DSPHASE_CDS_UPD_DS  = 1;
  public final static byte  DSPHASE_CDS_REPERCUS_UPD = 2;

  public static final int INVALID_ARRAY_IDX     = -1;

  /**
   * Element-type bits, one bit each, so a type can be tested with & no matter which dimension flag
   * is OR'ed in.
   */
  private final static short DSTYP_ALPHA        = 0x0001;
  private final static short DSTYP_NUM_INT      = 0x0002;
  private final static short DSTYP_NUM_LONG     = 0x0004;
  private final static short DSTYP_NUM_SHORT    = 0x0008;
  private final static short DSTYP_NUM_DOUBLE   = 0x0010;
  private final static short DSTYP_BOOL         = 0x0020;
  private final static short DSTYP_BLOB         = 0x0040;
  
  /**
   * The pattern is used only to obtain the default locale's decimal separator. pv_StrAsciiToNum
   * inserts that separator and pv_parseudouble looks for it, so the two always agree.
   */
  private final static DecimalFormat DOUBLE_FORMAT = new DecimalFormat("0.0");
  private final static char DECIMAL_SEPARATOR      = DOUBLE_FORMAT.getDecimalFormatSymbols().getDecimalSeparator();
  
  /**
   * Working copy of the record, indexed from 0, while field positions are 1-based. Its length is
   * fixed when the object is built.
   */
  private char []  m_Buffer;
  /**
   * Backing string variable of the record. update and updateDSI read its m_String, and
   * DSField.updateDS rewrites it.
   */
  private HaString m_VarDS;
  /**
   * DSField objects in the order they were added. The element index is the field number used by
   * every per-field method.
   */
  private Vector   m_VctFields;
  /**
   * Supplies the HaString for each text field through queryAlphaVar, keyed by the int handles
   * stored in the field's array.
   */
  private VarPool  m_VarPool;

  /**
   * Maps a digit value 0 to 9 to its character. pv_convertNumToStrAscii uses it when building
   * numeric text.
   */
  private final static char[]  TabDigit  = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

  // Constructeur
  public HaDS(VarPool VarPool, HaString Buffer) {
    m_VarDS = Buffer;
    // The buffer size comes from getAdelLength. Every bounds check in DSField compares against
    // getAdelLength, not against the buffer length.
    m_Buffer = new char[m_VarDS.getAdelLength()];
    m_VctFields = new Vector(5, 5);
    m_VarPool = VarPool;
    m_VarDS.set("");
    // The buffer starts as all spaces, which is also what update produces for an empty backing
    // string.
    Arrays.fill(m_Buffer, 0, m_VarDS.getAdelLength(), ' ');
  }

  /**
   * Re-reads the whole record. It refreshes m_Buffer from the backing string, then has every field
   * parse its slice into its array.
   */
  public final void update() {
    // The string is copied to the start of the buffer. If the string is longer than the buffer,
    // getChars throws IndexOutOfBoundsException.
    m_VarDS.m_String.getChars(0, m_VarDS.m_String.length(), m_Buffer, 0);
    // The stored string has its trailing spaces cut off, so the rest of the buffer is padded with
    // spaces again. Without this, bytes left over from earlier, longer content would stay in the
    // buffer and be parsed as field data.
    if (m_VarDS.getAdelLength() > m_VarDS.m_String.length()) {
      Arrays.fill(m_Buffer, m_VarDS.m_String.length(), m_VarDS.getAdelLength(), ' ');
    }
    // Fields are parsed in the order they were added. Each one reads only its own slice, so the
    // order does not change the results.
    for (int i = 0; i < m_VctFields.size(); i++) {
      ((DSField) m_VctFields.elementAt(i)).updateFromDS(this);
    }
  }

  /**
   * Writes one field's array value into the buffer and the backing string, then calls update().
   * The full re-read makes every other field, including overlapping ones, pick up the new bytes.
   */
  public final void update(int NumDsField) {
    ((DSField) m_VctFields.elementAt(NumDsField)).updateDS(this);
    update();
  }
  
  /**
   * Rebuilds the record from the arrays. The buffer is first refreshed from the string, then every
   * field writes its value over its own slice, and then overlapped fields are re-read.
   */
  public final void updateDSI() {
    m_VarDS.m_String.getChars(0, m_VarDS.m_String.length(), m_Buffer, 0);
    if (m_VarDS.getAdelLength() > m_VarDS.m_String.length()) {
      Arrays.fill(m_Buffer, m_VarDS.m_String.length(), m_VarDS.getAdelLength(), ' ');
    }
    // Writes run in the order fields were added, so where two fields cover the same bytes, the
    // field added later decides their final content. Each updateDS call also rewrites the backing
    // string.
    for (int i = 0; i < m_VctFields.size(); i++) {
      ((DSField) m_VctFields.elementAt(i)).updateDS(this);
    }
    // This second pass runs only after every write is done, so overlapped fields read the final
    // bytes and not an intermediate state.
    for (int i = 0; i < m_VctFields.size(); i++) {
      ((DSField) m_VctFields.elementAt(i)).updateOverlappedDSFields(this);
    }
  }

  /**
   * Cheaper form of update(int). It writes one field and re-reads only the fields in that field's
   * overlap list. It does not refresh m_Buffer from the string first, so it relies on the buffer
   * already matching the record.
   */
  public final void updateOptim(int NumDsField) {
    ((DSField) m_VctFields.elementAt(NumDsField)).updateDS(this);
    ((DSField) m_VctFields.elementAt(NumDsField)).updateOverlappedDSFields(this);
  }

  // Méthode qui permet d'updater une phase
  public final void updateDSCall(byte Phase) {
    // In this overload phase 1 does nothing, and only phase 2 acts, by re-reading every field
    // through update().
    if (Phase == DSPHASE_CDS_REPERCUS_UPD) {
      update();
    }
  } 
  
  /**
   * Two-step form of update(int). Phase 1 writes the field into the record, phase 2 re-reads all
   * fields, and any other phase value is ignored.
   */
  public final void updateDSCall(int NumDsField, byte Phase) {
    if (Phase == DSPHASE_CDS_UPD_DS) {
      ((DSField) m_VctFields.elementAt(NumDsField)).updateDS(this);
    }
    else if (Phase == DSPHASE_CDS_REPERCUS_UPD) {
      update();  
    }
  }
  
  /**
   * Two-step form of updateOptim. Phase 2 re-reads only the overlap list of field NumDsField, so
   * the caller must pass the same field number in both phases.
   */
  public final void updateDSCallOptim(int NumDsField, byte Phase) {
    if (Phase == DSPHASE_CDS_UPD_DS) {
      ((DSField) m_VctFields.elementAt(NumDsField)).updateDS(this);
    }
    else if (Phase == DSPHASE_CDS_REPERCUS_UPD) {
      ((DSField) m_VctFields.elementAt(NumDsField)).updateOverlappedDSFields(this);  
    }
  }
  
  /**
   * Appends a field, so the new field's number is the field count before the call. PosInDS is the
   * 1-based start in the record, PmArray holds the value or values, and PosInArray is the slot
   * used only when the field is not an array.
   */
  public final void addField(byte AdelType, int Length, int NbDecimals, short Dimension, int PosInDS, Object PmArray, int PosInArray, byte Representation) {
    m_VctFields.addElement(new DSField(AdelType, Length, NbDecimals, Dimension, PosInDS, PmArray, PosInArray, Representation));
  }
  
  /**
   * Stores the array itself as the field's overlap list. Its entries must be valid field numbers.
   * A null or empty list makes updateOverlappedDSFields do nothing.
   */
  public final void setOVerlappedDSFields(int NumDsField, int []arrIdxOvr) {
    ((DSField) m_VctFields.elementAt(NumDsField)).m_IdxOverlappedDsFields = arrIdxOvr;
  }

  /**
   * Fonction privée qui génère un type DSField depuis un type Adelia.
   * 
   * @param AdelType
   * @param Length
   * @param NbDecimals
   * @param Dimension : type du tableau, DSTYP_DIM0, DSTYP_DIM1 ou DSTYP_DIM2, combiné au type en sortie
   * @return le type DSField
   */
  private final short pv_getDSTypeFromAdeliaType(byte AdelType, int Length, int NbDecimals, short Dimension) {
    // Type codes not listed below leave only the dimension bit, so such a field matches no
    // element-type test in the conversion routines.
    short RetType = DSTYP_DIM0;
    switch (AdelType) {
      case 1:
        RetType = DSTYP_ALPHA;
        break;
      case 2:
      case 3:
        // A numeric type with decimals always becomes a double. For example, AdelType 2 with
        // Length 7 and NbDecimals 2 gives DSTYP_NUM_DOUBLE.
        if (NbDecimals > 0) {
          RetType = DSTYP_NUM_DOUBLE;
        }
        else {
          // Up to 9 digits always fit in an int (999,999,999 is below 2,147,483,647), but 10
          // digits may not. For example, Length 12 with no decimals gives DSTYP_NUM_LONG, and
          // Length 9 gives DSTYP_NUM_INT.
          RetType = (Length >= 10 ? DSTYP_NUM_LONG : DSTYP_NUM_INT);
        }
        break;
      case 4:
        RetType = DSTYP_NUM_SHORT;
        break;
      case 5:
      case 7:
      case 8:
        RetType = DSTYP_NUM_INT;
        break;
      case 9:
        RetType = DSTYP_NUM_LONG;
        break;
      case 10:
        RetType = DSTYP_BLOB;
        break;
      default:
        break;
    }
    // The dimension flag is OR'ed in. For example, DSTYP_NUM_LONG (0x0004) with DSTYP_DIM1
    // (0x1000) gives 0x1004.
    RetType |= Dimension;
    return RetType;
  }

  /**
   * Returns the whole buffer including trailing spaces, unlike the backing string, which updateDS
   * stores without them.
   */
  public final String toString() {
    return new String(m_Buffer);
  }

  /**
   * Gère un champ de data structure et contient les accesseurs et l'update du ds
   * 
   */
  public class DSField {

    /**
     * Count of characters for text fields, and of digits for numeric fields, where packed storage
     * uses Length/2+1 positions. For binary arrays it is the step between elements on read.
     */
    int      m_Length;
    int      m_NbDecimals;
    /**
     * Element-type bit OR'ed with a dimension flag, computed once in the constructor.
     */
    short    m_Type;
    /**
     * Holds the values: a 1-D array for scalar and DSTYP_DIM1 fields, a 2-D array for DSTYP_DIM2.
     * Text fields store int handles that m_VarPool resolves.
     */
    Object   m_Array;
    int      m_PosInArray;
    /**
     * 1-based start in the record, so the first buffer index is m_PosInDS - 1.
     */
    int      m_PosInDS;
    byte     m_Representation;
    /**
     * Field numbers to re-read after this field is written, or null for none.
     */
    int[]    m_IdxOverlappedDsFields;
    
    public DSField(byte AdelType, int Length, int NbDecimals, short Dimension, int PosInDS, Object PmArray, int PosInArray, byte Representation) {
      m_Type = pv_getDSTypeFromAdeliaType(AdelType, Length, NbDecimals, Dimension);
      m_Array = PmArray;
      m_PosInArray = PosInArray;
      m_Length = Length;
      m_NbDecimals = NbDecimals;
      m_Representation = Representation;
      m_PosInDS = PosInDS;
      // No overlap list until setOVerlappedDSFields supplies one.
      m_IdxOverlappedDsFields = null;
    }
    
    /**
     * Met à jour le champ depuis le buffer de la DS selon sa représentation.
     */
    protected final void updateFromDS(HaDS DS) {
      // Chooses the parser from the representation. The returned success flag is ignored here, so
      // a failed bounds check or parse leaves the array values as they were.
      if (m_Representation == DSREP_ASCII) {
        pv_updateAlphaFieldFromDS(DS);
      }
      else if (m_Representation == DSREP_BINARY) {
        pv_updateBinaryFieldFromDS(DS);
      }
      else if (m_Representation == DSREP_DATE) {
        pv_updateDateFieldFromDS(DS);
      }
      else if (m_Representation == DSREP_TIME) {
        pv_updateTimeFieldFromDS(DS);
      }
      else if (m_Representation == DSREP_TMS) {
        pv_updateTmsFieldFromDS(DS);
      }
      else {
        pv_updateNumericFieldFromDS(DS);
      }
    }

    /**
     * Écrit le champ dans le buffer de la DS selon sa représentation, puis recopie le buffer dans la chaîne de la DS.
     */
    protected final void updateDS(HaDS DS) {
      
      // Chooses the writer from the representation. The buffer-to-string step below runs even when
      // the writer returned early on a failed bounds check.
      if (m_Representation == DSREP_ASCII) {
        pv_updateDSFromAlphaField(DS);
      }
      else if (m_Representation == DSREP_BINARY) {
        pv_updateDSFromBinaryField(DS);
      }
      else if (m_Representation == DSREP_DATE) {
        pv_updateDSFromDateField(DS);
      }
      else if (m_Representation == DSREP_TIME) {
        pv_updateDSFromTimeField(DS);
      }
      else if (m_Representation == DSREP_TMS) {
        pv_updateDSFromTmsField(DS);
      }
      else {
        pv_updateDSFromNumericField(DS);
      }
      // Suppression des espaces
      int k;
      // Scans back from the end for the last non-space character, and k ends at -1 when the buffer
      // is all spaces.
      for (k = DS.m_Buffer.length - 1; k >= 0 && DS.m_Buffer[k] == ' '; k--) {
      }
      // The backing string becomes the buffer up to k. For example, a buffer "AB  " gives k = 1
      // and the string "AB", while an all-space buffer leaves it empty.
      DS.m_VarDS.m_String.setLength(0);
      if (k >= 0) {
        DS.m_VarDS.m_String.insert(0, DS.m_Buffer, 0, k + 1);
      }
    }

    /**
     * Re-reads each listed field from the current buffer, without refreshing the buffer from the
     * string.
     */
    protected final void updateOverlappedDSFields(HaDS DS) {
      if (m_IdxOverlappedDsFields != null && m_IdxOverlappedDsFields.length > 0) {
        for (int i = 0; i < m_IdxOverlappedDsFields.length; i++) {
          ((DSField) DS.m_VctFields.elementAt(m_IdxOverlappedDsFields[i])).updateFromDS(DS);
        }
      }
    }

    /**
     * Copies each element's slice into its HaString with trailing spaces cut off. It returns false
     * without changing anything when the slices would run past the record length.
     */
    private final boolean pv_updateAlphaFieldFromDS(final HaDS DS) {
      int PosDebut, PosFin, k;
      if ((m_Type & DSTYP_DIM1) != 0) {
        int Dim1 = ((int[]) m_Array).length;
        // Checks that the last slice ends within the record. For example, position 5, length 3 and
        // 4 elements need 4 + 3*4 = 16 <= getAdelLength.
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + m_Length * Dim1 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for (int i = 0; i < Dim1; i++) {
          HaString DSAlphaField = DS.m_VarPool.queryAlphaVar((int[]) m_Array, i, m_Length);
          // Element i starts i*m_Length after the field start, so elements are contiguous.
          PosDebut = m_PosInDS - 1 + i * m_Length;
          PosFin = PosDebut + m_Length - 1;
          // Finds the last non-space character in the slice. k ends below PosDebut when the slice
          // is blank, which leaves the HaString empty.
          for (k = PosFin; k >= PosDebut && DS.m_Buffer[k] == ' '; k--) {
          }
          DSAlphaField.m_String.setLength(0);
          if (k >= PosDebut) {
            DSAlphaField.m_String.insert(0, DS.m_Buffer, PosDebut, k - PosDebut + 1);
          }
        }
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        int Dim1 = ((int[][]) m_Array).length;
        // The inner size is taken from row 0, so the array is treated as rectangular, and an empty
        // outer array throws here.
        int Dim2 = ((int[][]) m_Array)[0].length;
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + m_Length * Dim1 * Dim2 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for (int i = 0; i < Dim1; i++) {
          for (int j = 0; j < Dim2; j++) {
            HaString DSAlphaField = DS.m_VarPool.queryAlphaVar((int[][]) m_Array, i, j, m_Length);
            // Row-major layout. For example, with Dim2 = 3, element (1,2) is the sixth slot, at
            // offset 5*m_Length.
            PosDebut = m_PosInDS - 1 + (i * Dim2 + j) * m_Length;
            PosFin = PosDebut + m_Length - 1;
            for (k = PosFin; k >= PosDebut && DS.m_Buffer[k] == ' '; k--) {
            }
            DSAlphaField.m_String.setLength(0);
            if (k >= PosDebut) {
              DSAlphaField.m_String.insert(0, DS.m_Buffer, PosDebut, k - PosDebut + 1);
            }
          }
        }
      }
      else {
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + m_Length > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        HaString DSAlphaField = DS.m_VarPool.queryAlphaVar((int[]) m_Array, m_PosInArray, m_Length);
        PosDebut = m_PosInDS - 1;
        PosFin = PosDebut + m_Length - 1;
        for (k = PosFin; k >= PosDebut && DS.m_Buffer[k] == ' '; k--) {
        }
        DSAlphaField.m_String.setLength(0);
        if (k >= PosDebut) {
          DSAlphaField.m_String.insert(0, DS.m_Buffer, PosDebut, k - PosDebut + 1);
        }
      }
      return true;
    }
    
    /**
     * Decodes little-endian integers, with the byte at the lower offset being the lower-order
     * byte. Booleans are single characters, and any character other than code 0 reads as true.
     */
    private final boolean pv_updateBinaryFieldFromDS(final HaDS DS) {
      if((m_Type & DSTYP_DIM1) != 0) {
        int Dim1 = pv_getDim1();
        if((m_Type & DSTYP_NUM_SHORT) != 0) {
          int offsetDS = m_PosInDS - 1;
          // The bounds check counts 2 characters per element, while the loop below moves m_Length
          // characters between elements.
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 2*Dim1 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          for(int i = 0; i < Dim1; i++) {
            ((short[])m_Array)[i] = (short)(DS.m_Buffer[offsetDS] | (DS.m_Buffer[offsetDS + 1] << 8));
            // Moves to the next element by m_Length characters.
            offsetDS += m_Length;
          }
        }
        else if((m_Type & DSTYP_NUM_INT) != 0) {
          int offsetDS = m_PosInDS - 1;
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 4*Dim1 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          for(int i=0; i < Dim1; i++) {
            ((int[])m_Array)[i] = (DS.m_Buffer[offsetDS] | (DS.m_Buffer[offsetDS + 1] << 8) | (DS.m_Buffer[offsetDS + 2]<<16) | (DS.m_Buffer[offsetDS + 3] << 24));
            offsetDS += m_Length;
          }
        }
        else if((m_Type & DSTYP_NUM_LONG) != 0) {
            int offsetDS = m_PosInDS - 1;
            if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 8*Dim1 > DS.m_VarDS.getAdelLength()) {
              return false;
            }
            for(int i=0; i < Dim1; i++) {
              ((long[])m_Array)[i] = DS.m_Buffer[offsetDS] | (long) DS.m_Buffer[offsetDS + 1] << 8 | (long) DS.m_Buffer[offsetDS + 2] << 16 | (long) DS.m_Buffer[offsetDS + 3] << 24 | (long) DS.m_Buffer[offsetDS + 4] << 32 | (long) DS.m_Buffer[offsetDS + 5] << 40 | (long) DS.m_Buffer[offsetDS + 6] << 48 | (long) DS.m_Buffer[offsetDS + 7] << 56;
              offsetDS += m_Length;
            }
          }
        else if((m_Type & DSTYP_BOOL) != 0) {
          int offsetDS =  m_PosInDS - 1;
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 1*Dim1 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          for(int i=0; i<Dim1; i++) {
            // Any nonzero character code gives true.
            char c = (DS.m_Buffer[offsetDS]);
            ((boolean[])m_Array)[i] = (c != 0);
            offsetDS += m_Length;
          }
        }
      }
      else if((m_Type & DSTYP_DIM2) != 0) {
        int Dim1 = pv_getDim1();
        int Dim2 = pv_getDim2();
        if((m_Type & DSTYP_NUM_SHORT) != 0) {
          int offsetDS = m_PosInDS - 1;
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 2*Dim1*Dim2 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          for(int i = 0;i < Dim1;i++) {
            for(int j = 0;j < Dim2;j++) {
              ((short[][])m_Array)[i][j] = (short)(DS.m_Buffer[offsetDS] | (DS.m_Buffer[offsetDS + 1] << 8));
              offsetDS += m_Length;
            }
          }
        }
        else if((m_Type & DSTYP_NUM_INT) != 0) {
          int offsetDS = m_PosInDS - 1;
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 4*Dim1*Dim2 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          for(int i=0; i < Dim1; i++) {
            for(int j=0;j <Dim2;j++) {
              ((int[][])m_Array)[i][j] = (DS.m_Buffer[offsetDS] | (DS.m_Buffer[offsetDS + 1] << 8) | (DS.m_Buffer[offsetDS + 2]<<16) | (DS.m_Buffer[offsetDS + 3] << 24));
              offsetDS += m_Length;
            }
          }
        }
        else if((m_Type & DSTYP_NUM_LONG) != 0) {
          int offsetDS = m_PosInDS - 1;
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 8*Dim1*Dim2 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          for(int i=0; i<Dim1; i++) {
            for(int j=0;j < Dim2;j++) {
              ((long[][])m_Array)[i][j] = DS.m_Buffer[offsetDS] | (long) DS.m_Buffer[offsetDS + 1] << 8 | (long) DS.m_Buffer[offsetDS + 2] << 16 | (long) DS.m_Buffer[offsetDS + 3] << 24 | (long) DS.m_Buffer[offsetDS + 4] << 32 | (long) DS.m_Buffer[offsetDS + 5] << 40 | (long) DS.m_Buffer[offsetDS + 6] << 48 | (long) DS.m_Buffer[offsetDS + 7] << 56;
              offsetDS += m_Length;
            }
          }
        }
        else if((m_Type & DSTYP_BOOL) != 0) {
          int offsetDS =  m_PosInDS - 1;
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 1*Dim1*Dim2 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          for(int i=0; i<Dim1; i++) {
            for(int j=0; j < Dim2; j++) {
              char c = (DS.m_Buffer[offsetDS]);
              ((boolean[][])m_Array)[i][j] = (c != 0);
              offsetDS += m_Length;
            }
          }
        }
      }
      else {
        // Scalar case: the low byte is at m_PosInDS - 1 and the higher bytes follow. For example,
        // characters 0x34 and 0x12 give the short 0x1234 = 4660, and 0xFF 0xFF gives -1 after the
        // cast.
        if((m_Type & DSTYP_NUM_SHORT) != 0) {
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 2 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          ((short[])m_Array)[m_PosInArray] = (short)(DS.m_Buffer[m_PosInDS - 1] | (DS.m_Buffer[m_PosInDS] << 8));
        }
        else if((m_Type & DSTYP_NUM_INT) != 0) {
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 4 > DS.m_VarDS.getAdelLength()) { 
            return false;
          }
          ((int[])m_Array)[m_PosInArray] = (DS.m_Buffer[m_PosInDS - 1] | (DS.m_Buffer[m_PosInDS] << 8) | (DS.m_Buffer[m_PosInDS + 1]<<16) | DS.m_Buffer[m_PosInDS + 2] << 24);
        }
        else if((m_Type & DSTYP_NUM_LONG) != 0) {
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 8 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          ((long[])m_Array)[m_PosInArray] = DS.m_Buffer[m_PosInDS - 1] | (long) DS.m_Buffer[m_PosInDS] << 8 | (long) DS.m_Buffer[m_PosInDS + 1] << 16 | (long) DS.m_Buffer[m_PosInDS + 2] << 24 | (long) DS.m_Buffer[m_PosInDS + 3] << 32 | (long) DS.m_Buffer[m_PosInDS + 4] << 40 | (long) DS.m_Buffer[m_PosInDS + 5] << 48 | (long) DS.m_Buffer[m_PosInDS + 6] << 56;
        }
        else if((m_Type & DSTYP_BOOL) != 0) {
          if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 1 > DS.m_VarDS.getAdelLength()) {
            return false;
          }
          char c;
          c = (DS.m_Buffer[m_PosInDS - 1]);
          ((boolean[])m_Array)[m_PosInArray] = (c != 0);
        }
      }
      return true;
    }

    /**
     * Each date takes 10 characters in the form YYYY-MM-DD. The dashes are dropped and the eight
     * digits are parsed as YYYYMMDD into an int.
     */
    private final boolean pv_updateDateFieldFromDS(final HaDS DS) {
      StringBuffer StrDate = new StringBuffer();
      
      if ((m_Type & DSTYP_DIM1) != 0) {
        int Dim1 = ((int[]) m_Array).length;
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 10*Dim1 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for(int i = 0;i < Dim1;i++) {
          StrDate.setLength(0);
          // The tokenizer splits on '-', so concatenating the tokens removes the separators
          // whatever their count.
          StringTokenizer st = new StringTokenizer(new String(DS.m_Buffer, m_PosInDS - 1 + i*10, 10),"-");
          while(st.hasMoreTokens())
            StrDate.append(st.nextToken());
          try {
            ((int[])m_Array)[i] = Integer.parseInt(StrDate.toString());
          }
          catch(Exception e) {
            // A blank slice has no '-', so its single token is 10 spaces and parseInt fails. The
            // stack trace is printed only for non-blank content. In every failure case the method
            // returns at once and later elements are not updated.
            if (StrDate.toString().compareTo("          ") != 0) {
              QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
            return false;
          }
        }  
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        int Dim1 = ((int[][]) m_Array).length; 
        int Dim2 = ((int[][]) m_Array)[0].length;
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 10 * Dim1 * Dim2 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for(int i = 0;i < Dim1;i++) {
          for(int j = 0;j < Dim2;j++) {
            StrDate.setLength(0);
            StringTokenizer st = new StringTokenizer(new String(DS.m_Buffer, m_PosInDS - 1 + (i*Dim2 + j)*10, 10),"-");
            while(st.hasMoreTokens())
              StrDate.append(st.nextToken());
            try {
              ((int[][])m_Array)[i][j] = Integer.parseInt(StrDate.toString());
            }
            catch(Exception e) {
              if (StrDate.toString().compareTo("          ") != 0) {
                QuasatoMsgErreur.ErrPrintStackTrace(e);
              }
              return false;
            }
          }
        }  
      }
      else {
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 10 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        StrDate.setLength(0);
        StringTokenizer st = new StringTokenizer(new String(DS.m_Buffer, m_PosInDS - 1, 10),"-");
        while(st.hasMoreTokens()) {
          StrDate.append(st.nextToken());
        }
        try {
          ((int[])m_Array)[m_PosInArray] = Integer.parseInt(StrDate.toString());
        }
        catch(Exception e) {
          if (StrDate.toString().compareTo("          ") != 0) {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
          }
          return false;
        }
      }
      return true;
    }
    
    /**
     * Each time takes 8 characters in the form HH.MM.SS. For example, "12.30.45" becomes 123045.
     */
    private final boolean pv_updateTimeFieldFromDS(final HaDS DS) {
      
      StringBuffer StrTime = new StringBuffer();
      
      if ((m_Type & DSTYP_DIM1) != 0) {
        int Dim1 = ((int[]) m_Array).length; 
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1  + 8 * Dim1 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for(int i = 0;i < Dim1;i++) {
          StrTime.setLength(0);
          StringTokenizer st = new StringTokenizer(new String(DS.m_Buffer, m_PosInDS - 1 + i*8, 8), ".");
          while(st.hasMoreTokens())
            StrTime.append(st.nextToken());
          try {
            ((int[])m_Array)[i] = Integer.parseInt(StrTime.toString());
          }
          catch(Exception e) {
            // The 8-space literal matches a blank slice, which is skipped without a stack trace.
            if (StrTime.toString().compareTo("        ") != 0) {
              QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
            return false;
          }
        }   
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        int Dim1 = ((int[][]) m_Array).length;  
        int Dim2 = ((int[][]) m_Array)[0].length; 
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 8 * Dim1 * Dim2 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for(int i = 0;i < Dim1;i++) {
          for(int j = 0;j < Dim2;j++) {
            StrTime.setLength(0);
            StringTokenizer st = new StringTokenizer(new String(DS.m_Buffer, m_PosInDS - 1 + (i*Dim2 + j)*8, 8),".");
            while(st.hasMoreTokens())
              StrTime.append(st.nextToken());
            try {
              ((int[][])m_Array)[i][j] = Integer.parseInt(StrTime.toString());
            }
            catch(Exception e) {
              if (StrTime.toString().compareTo("        ") != 0) {
                QuasatoMsgErreur.ErrPrintStackTrace(e);
              }
              return false;
            }
          }
        }   
      }
      else {
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 8 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        StrTime.setLength(0);
        StringTokenizer st = new StringTokenizer(new String(DS.m_Buffer, m_PosInDS - 1, 8),".");
        while(st.hasMoreTokens()) {
          StrTime.append(st.nextToken());
        }
        try {
          ((int[])m_Array)[m_PosInArray] = Integer.parseInt(StrTime.toString());
        }
        catch(Exception e) {
          if (StrTime.toString().compareTo("        ") != 0) {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
          }
          return false;
        }
      }
      return true;
    }

    /**
     * Each timestamp takes 26 characters in the form YYYY-MM-DD-HH.MM.SS.ffffff. Removing '-' and
     * '.' leaves 20 digits.
     */
    private final boolean pv_updateTmsFieldFromDS(final HaDS DS) {
      
      StringBuffer StrTms = new StringBuffer();
      
      if ((m_Type & DSTYP_DIM1) != 0) {
        int Dim1 = ((long[]) m_Array).length; 
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1  + 26 * Dim1 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for(int i = 0;i < Dim1;i++) {
          StrTms.setLength(0);
          StringTokenizer st = new StringTokenizer(new String(DS.m_Buffer, m_PosInDS - 1 + i*26, 26),"-.");
          while(st.hasMoreTokens()) {
            StrTms.append(st.nextToken());
          }
          try {
            // Keeps the first 17 digits, that is date, time and the first three fraction digits,
            // and parses them as a long. A blank slice becomes 17 spaces, which the check below
            // recognizes.
            StrTms.setLength(17);
            ((long[])m_Array)[i] = Long.parseLong(StrTms.toString());
          }
          catch(Exception e) {
            if (StrTms.toString().compareTo("                 ") != 0) {
              QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
            return false;
          }
        }   
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        // The timestamp array is a 2-D long array whose inner size comes from row 0.
        int Dim1 = ((long[][]) m_Array).length;  
        int Dim2 = ((long[][]) m_Array)[0].length; 
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 26 * Dim1 * Dim2 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for(int i = 0;i < Dim1;i++) {
          for(int j = 0;j < Dim2;j++) {
            StrTms.setLength(0);
            StringTokenizer st = new StringTokenizer(new String(DS.m_Buffer, m_PosInDS - 1 + (i*Dim2 + j)*26, 26),".-");
            while(st.hasMoreTokens())
              StrTms.append(st.nextToken());
            try {
              StrTms.setLength(17);
              ((long[][])m_Array)[i][j] = Long.parseLong(StrTms.toString());
            }
            catch(Exception e) {
              if (StrTms.toString().compareTo("                 ") != 0) {
                QuasatoMsgErreur.ErrPrintStackTrace(e);
              }
              return false;
            }
          }
        }   
      }
      else {
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 26 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        StrTms.setLength(0);
        StringTokenizer st = new StringTokenizer(new String(DS.m_Buffer, m_PosInDS - 1, 26),".-");
        while(st.hasMoreTokens()) {
          StrTms.append(st.nextToken());
        }
        try {
          StrTms.setLength(17);
          ((long[])m_Array)[m_PosInArray] = Long.parseLong(StrTms.toString());
        }
        catch(Exception e) {
          if (StrTms.toString().compareTo("                 ") != 0) {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
          }
          return false;
        }
      }
      return true;
    }
    
    /**
     * Numeric slices are copied out and decoded by pv_StrAsciiToNum. OffsetDS is kept 1-based
     * here, so every copy starts at OffsetDS - 1.
     */
    private final boolean pv_updateNumericFieldFromDS(final HaDS DS) {
      
      if((m_Type & DSTYP_DIM1) != 0) {
        StringBuffer StrAscii = new StringBuffer();
        int OffsetDS = m_PosInDS;
        int Dim1 = pv_getDim1();
        switch(m_Representation) {
          case DSREP_PACKED :
            // Packed storage takes Length/2+1 positions. For example, 5 digits plus a sign nibble
            // need 3, and 6 digits need 4, including a leading pad nibble.
            if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + (m_Length/2 + 1)*Dim1 > DS.m_VarDS.getAdelLength()) {
              return false;
            }
            for(int i = 0;i < Dim1; i++) {
              StrAscii.setLength(0);
              StrAscii.insert(0, DS.m_Buffer, OffsetDS - 1, m_Length/2 + 1);
              OffsetDS += m_Length/2 + 1;
              pv_StrAsciiToNum(StrAscii, true, i, 0);
            }
            break;
          // Zoned storage takes one position per digit, with the sign carried on the last one.
          case DSREP_EXTENDED :
            if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + m_Length*Dim1 > DS.m_VarDS.getAdelLength()) {
              return false;
            }
            for(int i = 0; i < Dim1; i++) {
              StrAscii.setLength(0);
              StrAscii.insert(0, DS.m_Buffer, OffsetDS - 1, m_Length);
              OffsetDS += m_Length;
              pv_StrAsciiToNum(StrAscii, false, i, 0);
            }
            break;
          // Representations other than PACKED and EXTENDED leave the array unchanged and still
          // return true.
          default :
            break;
        }
      }
      else if((m_Type & DSTYP_DIM2) != 0) {
        StringBuffer StrAscii = new StringBuffer();
        int OffsetDS = m_PosInDS;
        int Dim1 = pv_getDim1();
        int Dim2 = pv_getDim2();
        switch(m_Representation) {
          case DSREP_PACKED :
            if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + (m_Length/2 + 1)*Dim1*Dim2 > DS.m_VarDS.getAdelLength()) {
              return false;
            }
            for(int i = 0;i < Dim1; i++) {
              for(int j = 0;j < Dim2; j++) {
                StrAscii.setLength(0);
                StrAscii.insert(0, DS.m_Buffer, OffsetDS - 1, m_Length/2 + 1);
                OffsetDS += m_Length/2 + 1;
                pv_StrAsciiToNum(StrAscii, true, i, j);
              }
            }
            break;
          case DSREP_EXTENDED :
            if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + m_Length*Dim1*Dim2 > DS.m_VarDS.getAdelLength()) {
              return false;
            }
            for(int i = 0; i < Dim1; i++) {
              for(int j = 0;j < Dim2; j++) {
                StrAscii.setLength(0);
                StrAscii.insert(0, DS.m_Buffer, OffsetDS - 1, m_Length);
                OffsetDS += m_Length;
                pv_StrAsciiToNum(StrAscii, false, i, j);
              }
            }
            break;
          default :
            break;
        }
      }
      else {
        switch(m_Representation) {
          case DSREP_PACKED :
            if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + (m_Length/2 + 1) > DS.m_VarDS.getAdelLength()) {
              return false;
            }
            // Scalar fields are decoded into slot m_PosInArray, because pv_StrAsciiToNum uses that
            // slot when no dimension flag is set.
            StringBuffer StrAscii = new StringBuffer(m_Length/2 + 1);
            StrAscii.insert(0, DS.m_Buffer, m_PosInDS - 1, m_Length/2 + 1);
            pv_StrAsciiToNum(StrAscii, true, 0, 0);
            break;
          case DSREP_EXTENDED :
            if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + m_Length > DS.m_VarDS.getAdelLength()) {
              return false;
            }
            StringBuffer StrAscii2 = new StringBuffer(m_Length);
            StrAscii2.insert(0, DS.m_Buffer, m_PosInDS - 1, m_Length);
            pv_StrAsciiToNum(StrAscii2, false, 0, 0);
            break;
          default :
            break;
        }
      }
      return true;
    }
    
    /**
     * Writes each HaString into its slice, cutting off text longer than m_Length and filling
     * shorter text with spaces. For example, "AB" with length 4 becomes "AB  ".
     */
    private final boolean pv_updateDSFromAlphaField(final HaDS DS) {
      int k, lg;
      if ((m_Type & DSTYP_DIM1) != 0) {
        for (int i = 0; i < ((int[]) m_Array).length; i++) {
          HaString DSAlphaField = DS.m_VarPool.queryAlphaVar((int[]) m_Array, i, m_Length);
          lg = DSAlphaField.m_String.length();
          for (k = 0; k < m_Length && k < lg; k++) {
            DS.m_Buffer[m_PosInDS - 1 + k + i * m_Length] = DSAlphaField.m_String.charAt(k);
          }
          // Pads the rest of the slice so earlier, longer text does not remain.
          for (; k < m_Length; k++) {
            DS.m_Buffer[m_PosInDS - 1 + k + i * m_Length] = ' ';
          }
        }
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        for (int i = 0; i < ((int[][]) m_Array).length; i++) {
          for (int j = 0; j < ((int[][]) m_Array)[0].length; j++) {
            HaString DSAlphaField = DS.m_VarPool.queryAlphaVar((int[][]) m_Array, i, j, m_Length);
            lg = DSAlphaField.m_String.length();
            for (k = 0; k < m_Length && k < lg; k++) {
              // Same row-major offset as the reader, (i*Dim2 + j)*m_Length after the field start.
              DS.m_Buffer[m_PosInDS - 1 + k + (i * ((int[][]) m_Array)[0].length + j) * m_Length] = DSAlphaField.m_String.charAt(k);
            }
            for (; k < m_Length; k++) {
              DS.m_Buffer[m_PosInDS - 1 + k + (i * ((int[][]) m_Array)[0].length + j) * m_Length] = ' ';
            }
          }
        }
      }
      else {
        HaString DSAlphaField = DS.m_VarPool.queryAlphaVar((int[]) m_Array, m_PosInArray, m_Length);
        lg = DSAlphaField.m_String.length();
        for (k = 0; k < m_Length && k < lg; k++) {
          DS.m_Buffer[m_PosInDS - 1 + k] = DSAlphaField.m_String.charAt(k);
        }
        for (; k < m_Length; k++) {
          DS.m_Buffer[m_PosInDS - 1 + k] = ' ';
        }
      }
      return true;
    }
    
    
    /**
     * Writes little-endian integers one byte per character, lowest byte first. For example, the
     * short 0x1234 becomes 0x34 then 0x12. Booleans are written as the characters '1' or '0'.
     */
    private final boolean pv_updateDSFromBinaryField(final HaDS DS) {
      if ((m_Type & DSTYP_DIM1) != 0) {
        char c;
        int Dim1 = pv_getDim1();
        int OffsetDs = m_PosInDS - 1;
        // The range checked is m_Length*Dim1, while the loops below place elements next to each
        // other with element-sized steps.
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + m_Length * Dim1 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        if ((m_Type & DSTYP_NUM_SHORT) != 0) {
          // OffsetDs moves forward by the element size after each value, 2 for short, 4 for int
          // and 8 for long.
          for (int i = 0; i < Dim1; i++) {
            c = (char) (((short[]) m_Array)[i] & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((short[]) m_Array)[i] >> 8) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
          }
        }
        else if ((m_Type & DSTYP_NUM_INT) != 0) {
          for (int i = 0; i < Dim1; i++) {
            c = (char) (((int[]) m_Array)[i] & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((int[]) m_Array)[i] >> 8) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((int[]) m_Array)[i] >> 16) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((int[]) m_Array)[i] >> 24) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
          }
        }
        else if ((m_Type & DSTYP_NUM_LONG) != 0) {
          for (int i = 0; i < Dim1; i++) {
            c = (char) (((long[]) m_Array)[i] & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((long[]) m_Array)[i] >> 8) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((long[]) m_Array)[i] >> 16) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((long[]) m_Array)[i] >> 24) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((long[]) m_Array)[i] >> 32) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((long[]) m_Array)[i] >> 40) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((long[]) m_Array)[i] >> 48) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
            c = (char) ((((long[]) m_Array)[i] >> 56) & 0xFF);
            DS.m_Buffer[OffsetDs++] = c;
          }
        }
        else if ((m_Type & DSTYP_BOOL) != 0) {
          for (int i = 0; i < Dim1; i++) {
            if (((boolean[]) m_Array)[i] ) c = '1'; else c = '0';
            DS.m_Buffer[OffsetDs++] = c;
          }
        }
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        char c;
        int Dim1 = pv_getDim1();
        int Dim2 = pv_getDim2();
        int OffsetDs = m_PosInDS - 1;
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + m_Length * Dim1 * Dim2 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        if ((m_Type & DSTYP_NUM_SHORT) != 0) {
          for (int i = 0; i < Dim1; i++) {
            for (int j = 0; j < Dim2; j++) {
              c = (char) (((short[][]) m_Array)[i][j] & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((short[][]) m_Array)[i][j] >> 8) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
            }
          }
        }
        else if ((m_Type & DSTYP_NUM_INT) != 0) {
          for (int i = 0; i < Dim1; i++) {
            for (int j = 0; j < Dim2; j++) {
              c = (char) (((int[][]) m_Array)[i][j] & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((int[][]) m_Array)[i][j] >> 8) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((int[][]) m_Array)[i][j] >> 16) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((int[][]) m_Array)[i][j] >> 24) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
            }
          }
        }
        else if ((m_Type & DSTYP_NUM_LONG) != 0) {
          for (int i = 0; i < Dim1; i++) {
            for(int j = 0;j < Dim2;j++) {
              c = (char) (((long[][]) m_Array)[i][j] & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((long[][]) m_Array)[i][j] >> 8) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((long[][]) m_Array)[i][j] >> 16) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((long[][]) m_Array)[i][j] >> 24) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((long[][]) m_Array)[i][j] >> 32) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((long[][]) m_Array)[i][j] >> 40) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((long[][]) m_Array)[i][j] >> 48) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
              c = (char) ((((long[][]) m_Array)[i][j] >> 56) & 0xFF);
              DS.m_Buffer[OffsetDs++] = c;
            }
          }
        }
        else if ((m_Type & DSTYP_BOOL) != 0) {
          for(int i = 0;i < Dim1;i++) {
            for(int j = 0; j < Dim2; j++) {
              if (((boolean[][]) m_Array)[i][j] ) c = '1'; else c = '0';
              DS.m_Buffer[OffsetDs++] = c;
            }
          }
        }
      }
      else {
        // Scalar case: bytes go to m_PosInDS - 1 and the positions after it.
        char c;
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + m_Length > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        if ((m_Type & DSTYP_NUM_SHORT) != 0) {
          c = (char) (((short[]) m_Array)[m_PosInArray] & 0xFF);
          DS.m_Buffer[m_PosInDS - 1] = c;
          c = (char) ((((short[]) m_Array)[m_PosInArray] >> 8) & 0xFF);
          DS.m_Buffer[m_PosInDS] = c;
        }
        else if ((m_Type & DSTYP_NUM_INT) != 0) {
          c = (char) (((int[]) m_Array)[m_PosInArray] & 0xFF);
          DS.m_Buffer[m_PosInDS - 1] = c;
          c = (char) ((((int[]) m_Array)[m_PosInArray] >> 8) & 0xFF);
          DS.m_Buffer[m_PosInDS] = c;     
          c = (char) ((((int[]) m_Array)[m_PosInArray] >> 16) & 0xFF);
          DS.m_Buffer[m_PosInDS + 1] = c;
          c = (char) ((((int[]) m_Array)[m_PosInArray] >> 24) & 0xFF);
          DS.m_Buffer[m_PosInDS + 2] = c;
        }
        else if ((m_Type & DSTYP_NUM_LONG) != 0) {
          c = (char) (((long[]) m_Array)[m_PosInArray] & 0xFF);
          DS.m_Buffer[m_PosInDS - 1] = c;
          c = (char) ((((long[]) m_Array)[m_PosInArray] >> 8) & 0xFF);
          DS.m_Buffer[m_PosInDS] = c;
          c = (char) ((((long[]) m_Array)[m_PosInArray] >> 16) & 0xFF);
          DS.m_Buffer[m_PosInDS + 1] = c;
          c = (char) ((((long[]) m_Array)[m_PosInArray] >> 24) & 0xFF);
          DS.m_Buffer[m_PosInDS + 2] = c;
          c = (char) ((((long[]) m_Array)[m_PosInArray] >> 32) & 0xFF);
          DS.m_Buffer[m_PosInDS + 3] = c;
          c = (char) ((((long[]) m_Array)[m_PosInArray] >> 40) & 0xFF);
          DS.m_Buffer[m_PosInDS + 4] = c;
          c = (char) ((((long[]) m_Array)[m_PosInArray] >> 48) & 0xFF);
          DS.m_Buffer[m_PosInDS + 5] = c;
          c = (char) ((((long[]) m_Array)[m_PosInArray] >> 56) & 0xFF);
          DS.m_Buffer[m_PosInDS + 6] = c;
        }
        else if ((m_Type & DSTYP_BOOL) != 0) {
          if (((boolean[]) m_Array)[m_PosInArray] ) c = '1'; else c = '0';
          DS.m_Buffer[m_PosInDS - 1] = c;
        }
      }
      return true;
    }
    
    
    /**
     * Formats each int as YYYY-MM-DD. The decimal text is left-padded with zeros to 8 digits, then
     * dashes go at positions 4 and 7, giving 10 characters.
     */
    private final boolean pv_updateDSFromDateField(final HaDS DS) {
      int k=0;
      StringBuffer StrDate = new StringBuffer();
      int Dim1;
      if ((m_Type & DSTYP_DIM1) != 0) {
        Dim1 = pv_getDim1();
        int OffsetDs = m_PosInDS - 1;
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 10 * Dim1 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for(int i = 0;i < Dim1; i++) {
          k = 0;
          StrDate.setLength(0);
          StrDate.append(Integer.toString(((int[])m_Array)[i]));
          if (StrDate.length() == 0) StrDate.append("00010101");
          while (StrDate.length() < 8) StrDate.insert(0, '0');
          // Inserting at 4 and then at 7 accounts for the first dash already added, so the result
          // is YYYY-MM-DD.
          StrDate.insert(4, '-');
          StrDate.insert(7, '-');
          while (k < StrDate.length()) DS.m_Buffer[OffsetDs++] = StrDate.charAt(k++);
        }
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        Dim1 = pv_getDim1(); int Dim2 = pv_getDim2();
        int OffsetDs = m_PosInDS - 1;
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 10 * Dim1 * Dim2 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        for(int i = 0;i < Dim1; i++) {
          for(int j = 0;j < Dim2; j++) {
            k = 0;
            StrDate.setLength(0);
            StrDate.append(Integer.toString(((int[][])m_Array)[i][j]));
            if (StrDate.length() == 0) StrDate.append("00010101");
            while (StrDate.length() < 8) StrDate.insert(0, '0');
            StrDate.insert(4, '-');
            StrDate.insert(7, '-');
            while (k < StrDate.length()) DS.m_Buffer[OffsetDs++] = StrDate.charAt(k++);
          }
        }
      }
      else {
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 10 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        k = 0;
        int OffsetDs = m_PosInDS - 1;
        StrDate = new StringBuffer(Integer.toString(((int[])m_Array)[m_PosInArray]));
        if (StrDate.length() == 0) StrDate.append("00010101");
        while (StrDate.length() < 8) StrDate.insert(0, '0');
        StrDate.insert(4, '-');
        StrDate.insert(7, '-');
        while (k < StrDate.length()) DS.m_Buffer[OffsetDs++] = StrDate.charAt(k++);
      }
      return true;
    }

    /**
     * Formats each int as HH.MM.SS. For example, 93000 is padded to "093000" and becomes
     * "09.30.00".
     */
    private final boolean pv_updateDSFromTimeField(final HaDS DS) {
      int k=0;
      StringBuffer StrTime = new StringBuffer();
      int Dim1;
      if ((m_Type & DSTYP_DIM1) != 0) {
        Dim1 = pv_getDim1();
        
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 8 * Dim1 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        int OffsetDs = m_PosInDS - 1;
        for(int i = 0; i < Dim1; i++) {
          k = 0;
          StrTime.setLength(0);
          StrTime.append(Integer.toString(((int[])m_Array)[i]));
          if (StrTime.length() == 0) StrTime.append("000000");
          while (StrTime.length() < 6) StrTime.insert(0, '0');
          // Dots at 2 and then 5 split the six digits into three pairs.
          StrTime.insert(2, '.');
          StrTime.insert(5, '.');
          while (k < StrTime.length()) DS.m_Buffer[OffsetDs++] = StrTime.charAt(k++);
        }
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        Dim1 = pv_getDim1(); int Dim2 = pv_getDim2();
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 8 * Dim1 * Dim2 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        int OffsetDs = m_PosInDS - 1;
        for(int i = 0; i < Dim1; i++) {
          for(int j = 0; j < Dim2; j++) {
            k = 0;
            StrTime.setLength(0);
            StrTime.append(Integer.toString(((int[][])m_Array)[i][j]));
            if (StrTime.length() == 0) StrTime.append("000000");
            while (StrTime.length() < 6) StrTime.insert(0, '0');
            StrTime.insert(2, '.');
            StrTime.insert(5, '.');
            while (k < StrTime.length()) DS.m_Buffer[OffsetDs++] = StrTime.charAt(k++);
          }
        }
      }
      else {
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 8 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        k = 0;
        int OffsetDs = m_PosInDS - 1;
        StrTime = new StringBuffer(Integer.toString(((int[])m_Array)[m_PosInArray]));
        if (StrTime.length() == 0) StrTime.append("000000");
        while (StrTime.length() < 6) StrTime.insert(0, '0');
        StrTime.insert(2, '.');
        StrTime.insert(5, '.');
        while (k < StrTime.length()) DS.m_Buffer[OffsetDs++] = StrTime.charAt(k++);
      }
      return true;
    }
    
    /**
     * Formats each long as a 26-character timestamp. The value is padded to 17 digits and "000" is
     * appended, giving 20 digits. Separators inserted at 4, 7, 10, 13, 16 and 19 then give
     * YYYY-MM-DD-HH.MM.SS.ffffff.
     */
    private final boolean pv_updateDSFromTmsField(final HaDS DS) {
      int k=0;
      StringBuffer StrTms = new StringBuffer();
      int Dim1;
      if ((m_Type & DSTYP_DIM1) != 0) {
        Dim1 = pv_getDim1();
        
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 26 * Dim1 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        int OffsetDs = m_PosInDS - 1;
        for(int i = 0;i < Dim1; i++) {
          k = 0;
          StrTms.setLength(0);
          StrTms.append(Long.toString(((long[])m_Array)[i]));
          if (StrTms.length() == 0) StrTms.append("00010101000000000");
          while (StrTms.length() < 17) StrTms.insert(0, '0');
          // The three appended zeros extend the 3 stored fraction digits to the 6 the text form
          // holds. The reader drops them again by keeping 17 digits.
          StrTms.append("000");
          StrTms.insert(4, '-');
          StrTms.insert(7, '-');
          StrTms.insert(10, '-');
          StrTms.insert(13, '.');
          StrTms.insert(16, '.');
          StrTms.insert(19, '.');
          while (k < StrTms.length()) DS.m_Buffer[OffsetDs++] = StrTms.charAt(k++);
        }
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        Dim1 = pv_getDim1(); int Dim2 = pv_getDim2();
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 26 * Dim1 * Dim2 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        int OffsetDs = m_PosInDS - 1;
        for(int i = 0;i < Dim1; i++) {
          for(int j = 0;j < Dim2; j++) {
            k = 0;
            StrTms.setLength(0);
            StrTms.append(Long.toString(((long[][])m_Array)[i][j]));
            if (StrTms.length() == 0) StrTms.append("00010101000000000");
            while (StrTms.length() < 17) StrTms.insert(0, '0');
            StrTms.append("000");
            StrTms.insert(4, '-');
            StrTms.insert(7, '-');
            StrTms.insert(10, '-');
            StrTms.insert(13, '.');
            StrTms.insert(16, '.');
            StrTms.insert(19, '.');
            while (k < StrTms.length()) DS.m_Buffer[OffsetDs++] = StrTms.charAt(k++);
          }
        }
      }
      else {
        if (m_PosInDS < 0 || m_PosInDS > DS.m_VarDS.getAdelLength() || m_PosInDS - 1 + 26 > DS.m_VarDS.getAdelLength()) {
          return false;
        }
        k = 0;
        int OffsetDs = m_PosInDS - 1;
        StrTms = new StringBuffer(Long.toString(((long[])m_Array)[m_PosInArray]));
        if (StrTms.length() == 0) StrTms.append("00010101000000000");
        while (StrTms.length() < 17) StrTms.insert(0, '0');
        StrTms.append("000");
        StrTms.insert(4, '-');
        StrTms.insert(7, '-');
        StrTms.insert(10, '-');
        StrTms.insert(13, '.');
        StrTms.insert(16, '.');
        StrTms.insert(19, '.');
        while (k < StrTms.length()) DS.m_Buffer[OffsetDs++] = StrTms.charAt(k++);
      }
      return true;
    }
    
    /**
     * Encodes each value with pv_convertNumToStrAscii and copies the result into the buffer. It
     * has no bounds check of its own.
     */
    private final void pv_updateDSFromNumericField(final HaDS DS) {
      if ((m_Type & DSTYP_DIM1) != 0) {
        char[] TabAscii;
        int OffsetDS = m_PosInDS - 1;
        int Dim1 = pv_getDim1();
        switch (m_Representation) {
          case DSREP_PACKED :
            for (int i = 0; i < Dim1; i++) {
              TabAscii = pv_convertNumToStrAscii(true, i, 0);
              // Packed elements are laid out one after another, each taking Length/2+1 positions.
              System.arraycopy(TabAscii, 0, DS.m_Buffer, OffsetDS, m_Length / 2 + 1);
              OffsetDS += m_Length / 2 + 1;
            }
            break;
          case DSREP_EXTENDED:
            for (int i = 0; i < Dim1; i++) {
              TabAscii = pv_convertNumToStrAscii(false, i, 0);
              // Zoned elements are laid out one after another, each taking m_Length positions.
              System.arraycopy(TabAscii, 0, DS.m_Buffer, OffsetDS, m_Length);
              OffsetDS += m_Length;
            }
            break;
          default:
            break;
        }
      }
      else if ((m_Type & DSTYP_DIM2) != 0) {
        char[] TabAscii;
        int OffsetDS = m_PosInDS - 1;
        int Dim1 = pv_getDim1(); int Dim2 = pv_getDim2();
        switch (m_Representation) {
          case DSREP_PACKED :
            for (int i = 0; i < Dim1; i++) {
              for (int j = 0; j < Dim2; j++) {
                TabAscii = pv_convertNumToStrAscii(true, i, j);
                System.arraycopy(TabAscii, 0, DS.m_Buffer, OffsetDS, m_Length / 2 + 1);
                OffsetDS += m_Length / 2 + 1;
              }
            }
            break;
          case DSREP_EXTENDED:
            for (int i = 0; i < Dim1; i++) {
              for(int j = 0; j < Dim2; j++) {
                TabAscii = pv_convertNumToStrAscii(false, i, j);
                System.arraycopy(TabAscii, 0, DS.m_Buffer, OffsetDS, m_Length);
                OffsetDS += m_Length;
              }
            }
            break;
          default:
            break;
        }
      }
      else {
        char[] TabAscii;
        switch (m_Representation) {
          case DSREP_PACKED :
            TabAscii = pv_convertNumToStrAscii(true, 0, 0);
            // When every digit is a decimal, the packed copy skips the first encoded position and
            // writes only Length/2 positions. For example, length 4 with 4 decimals encodes 3
            // positions and copies the last 2.
            if(m_Length == m_NbDecimals && TabAscii.length > 0)
              System.arraycopy(TabAscii, 1, DS.m_Buffer, m_PosInDS - 1, m_Length / 2);
            else
              System.arraycopy(TabAscii, 0, DS.m_Buffer, m_PosInDS - 1, m_Length / 2 + 1);
            break;
          case DSREP_EXTENDED:
            TabAscii = pv_convertNumToStrAscii(false, 0, 0);
            // The zoned form likewise drops the first digit when every digit is a decimal, copying
            // m_Length - 1 characters.
            if(m_Length == m_NbDecimals && TabAscii.length > 0)
              System.arraycopy(TabAscii, 1, DS.m_Buffer, m_PosInDS - 1, m_Length - 1);
            else
              System.arraycopy(TabAscii, 0, DS.m_Buffer, m_PosInDS - 1, m_Length);
            break;
          default:
            break;
        }
      }
    }

    /**
     * Fonction concaténant les digits d'un numérique telles que lues dans le ds, puis stockant la valeur dans le tableau
     * 
     * @param StrAscii input/output
     * @param Packed input
     * @param Dim1 indice dans la première dimension
     * @param Dim2 indice dans la seconde dimension
     */
    private final void pv_StrAsciiToNum(StringBuffer StrAscii, boolean Packed, int Dim1, int Dim2) {
      // Turns an encoded slice into digit text with an optional decimal separator, parses it with
      // the parser for the field type, applies the sign, and stores the result in the slot chosen
      // by the dimension flag.
      int i = 0, end;
      short Sign = 1;
      StringBuffer StrFormatted;
      if (Packed) {
        StrFormatted = new StringBuffer();
        // The sign is in the low nibble of the last packed byte, and the nibble 0x0B marks a
        // negative value. The writer uses 0x03 for positive, which fails this test.
        if ((StrAscii.charAt(StrAscii.length() - 1) & 0x0B) == 0x0B) Sign = -1;
        // An even digit count leaves a pad nibble in front, so the first byte gives a single
        // digit. For example, length 4 with bytes holding 1 | 2 3 | 4 sign gives "1234".
        if (m_Length % 2 == 0) {
          StrFormatted.append((char) (StrAscii.charAt(i++) | 0x30));
        }
        // Each middle byte gives two digits, high nibble first. For example, length 5 with 1 2 | 3
        // 4 | 5 sign gives "12345".
        for (end = StrAscii.length() - 1; i < end; i++) {
          StrFormatted.append((char) (((byte) StrAscii.charAt(i) >> 4 & 0x0f) | 0x30));
          StrFormatted.append((char) (((byte) StrAscii.charAt(i) & 0x0f) | 0x30));
        }
        // The last byte gives only its high nibble as a digit, because its low nibble is the sign.
        StrFormatted.append((char) (((byte) StrAscii.charAt(i) >> 4 & 0x0f) | 0x30));
      }
      else {
        StrFormatted = StrAscii;
        // Zoned negatives have 0xB0 OR'ed into the last character. For example, 0xB5 is stripped
        // to 0x35 ('5') and the sign is set to -1.
        if ((StrFormatted.charAt(StrFormatted.length() - 1) & 0xB0) == 0xB0) {
          StrFormatted.setCharAt(StrFormatted.length() - 1, (char)(StrFormatted.charAt(StrFormatted.length() - 1) & 0x7F));
          Sign = -1;
        }
      }
      // Puts the separator NbDecimals digits from the right. For example, "12345" with 2 decimals
      // becomes "123.45", which with a negative sign gives -123.45. The integer parsers stop at
      // the separator and keep only the integer part.
      if (m_NbDecimals != 0) StrFormatted.insert(StrFormatted.length() - m_NbDecimals, DECIMAL_SEPARATOR);
      if ((m_Type & DSTYP_NUM_INT) != 0) {
        if ((m_Type & DSTYP_DIM1) != 0) {
          ((int[]) m_Array)[Dim1] = pv_parseuint(StrFormatted) * Sign;
        }
        else if ((m_Type & DSTYP_DIM2) != 0) {
          ((int[][]) m_Array)[Dim1][Dim2] = pv_parseuint(StrFormatted) * Sign;
        }
        else {
          ((int[]) m_Array)[m_PosInArray] = pv_parseuint(StrFormatted) * Sign;
        }
      }
      else if ((m_Type & DSTYP_NUM_LONG) != 0) {
        if ((m_Type & DSTYP_DIM1) != 0) {
          ((long[]) m_Array)[Dim1] = pv_parseulong(StrFormatted) * Sign;
        }
        else if ((m_Type & DSTYP_DIM2) != 0) {
          ((long[][]) m_Array)[Dim1][Dim2] = pv_parseulong(StrFormatted) * Sign;
        }
        else {
          ((long[]) m_Array)[m_PosInArray] = pv_parseulong(StrFormatted) * Sign;
        }
      }
      else if ((m_Type & DSTYP_NUM_SHORT) != 0) {
        if ((m_Type & DSTYP_DIM1) != 0) {
          ((short[]) m_Array)[Dim1] = (short)(pv_parseushort(StrFormatted) * Sign);
        }
        else if ((m_Type & DSTYP_DIM2) != 0) {
          ((short[][]) m_Array)[Dim1][Dim2] = (short)(pv_parseushort(StrFormatted) * Sign);
        }
        else {
          ((short[]) m_Array)[m_PosInArray] = (short)(pv_parseushort(StrFormatted) * Sign);
        }
      }
      else if ((m_Type & DSTYP_NUM_DOUBLE) != 0) {
        if ((m_Type & DSTYP_DIM1) != 0) {
          ((double[]) m_Array)[Dim1] = pv_parseudouble(StrFormatted) * Sign;
        }
        else if ((m_Type & DSTYP_DIM2) != 0) {
          ((double[][]) m_Array)[Dim1][Dim2] = pv_parseudouble(StrFormatted) * Sign;
        }
        else {
          ((double[]) m_Array)[m_PosInArray] = pv_parseudouble(StrFormatted) * Sign;
        }
      }
    }

    /**
     * Fonction transformant un numérique en un tableau de chaine Ascii
     * 
     * @param Packed input
     * @param Dim1 indice dans la première dimension
     * @param Dim2 indice dans la seconde dimension
     * @return le tableau de caractères à écrire dans le ds
     */
    private final char[] pv_convertNumToStrAscii(boolean Packed, int Dim1, int Dim2) {
      
      // Builds exactly m_Length digit characters. Packed output packs them into nibbles with a
      // trailing sign, and zoned output keeps them as characters with the sign folded into the
      // last one.
      char [] TabTmp = new char[m_Length];
      char [] TabAscii;
      int idStrAscii , i = 0;
      boolean SignPos = true;
      int Value; long Value2;

      if ((m_Type & DSTYP_NUM_INT) != 0) {
        if ((m_Type & DSTYP_DIM1) != 0) {
          // The value is made positive and the sign is kept separately in SignPos.
          if((SignPos = (Value = ((int[]) m_Array)[Dim1]) >= 0) == false) Value = -Value; 
        }
        else if ((m_Type & DSTYP_DIM2) != 0) {
          if((SignPos = (Value = ((int[][]) m_Array)[Dim1][Dim2]) >= 0) == false) Value = -Value;
        }
        else {
          if((SignPos = (Value = ((int[]) m_Array)[m_PosInArray]) >= 0) == false) Value = -Value;
        }
        // Fills digits from the right, so leading positions become '0' and higher digits beyond
        // m_Length are dropped. For example, -42 with length 5 gives "00042", and 123456 with
        // length 4 gives "3456".
        for (i = m_Length - 1; i >= 0; i--, Value = Value / 10) {
          TabTmp[i] = TabDigit[Value % 10];
        }
      }   
      else if ((m_Type & DSTYP_NUM_LONG) != 0) {
        if ((m_Type & DSTYP_DIM1) != 0) {
          if((SignPos = (Value2 = ((long[]) m_Array)[Dim1]) >= 0) == false) Value2 = -Value2;
        }
        else if ((m_Type & DSTYP_DIM2) != 0) {
          if((SignPos = (Value2 = ((long[][]) m_Array)[Dim1][Dim2]) >= 0) == false) Value2 = -Value2;
        }
        else {
          if((SignPos = (Value2 = ((long[]) m_Array)[m_PosInArray]) >= 0) == false) Value2 = -Value2;
        }
        for (i = m_Length - 1; i >= 0; i--, Value2 = Value2 / 10) {
          TabTmp[i] = TabDigit[(int)(Value2 % 10)];
        }
      }
      else if ((m_Type & DSTYP_NUM_DOUBLE) != 0) {
        StringBuffer StrTmp = new StringBuffer();
        // The pattern gets m_Length - NbDecimals integer zeros and NbDecimals fraction zeros. For
        // example, length 5 with 2 decimals gives "000.00", so 12.5 formats as "012.50".
        StringBuffer Pattern = new StringBuffer("0.0");
        
        for (i = 1; i < m_Length - m_NbDecimals; i++)
          Pattern.insert(1, '0');
        for (i = 1; i < m_NbDecimals; i++)
          Pattern.insert(Pattern.length() - 1, '0');
        // DecimalFormat rounds to the pattern's fraction digits with its default half-even mode
        // and uses the default locale's symbols.
        DecimalFormat DF = new DecimalFormat(Pattern.toString());
        if ((m_Type & DSTYP_DIM1) != 0) {
          DF.format(((double[]) m_Array)[Dim1], StrTmp, new FieldPosition(0));
          SignPos = ((double[]) m_Array)[Dim1] >= 0;
        }
        else if ((m_Type & DSTYP_DIM2) != 0) {
          DF.format(((double[][]) m_Array)[Dim1][Dim2], StrTmp, new FieldPosition(0));
          SignPos = ((double[][]) m_Array)[Dim1][Dim2] >= 0;
        }
        else {
          DF.format(((double[]) m_Array)[m_PosInArray], StrTmp, new FieldPosition(0));
          SignPos = ((double[]) m_Array)[m_PosInArray] >= 0;
        }
        if(StrTmp.charAt(0) == '-')
          StrTmp.deleteCharAt(0);
        // The minus sign and the separator are removed, so "012.50" leaves the digits "01250". If
        // more integer digits remain than fit in TabTmp, getChars throws
        // IndexOutOfBoundsException.
        int idxDecSep = StrTmp.toString().indexOf(DF.getDecimalFormatSymbols().getDecimalSeparator());
        if(idxDecSep != -1)
          StrTmp.deleteCharAt(idxDecSep);
        StrTmp.getChars(0, StrTmp.length(), TabTmp, 0);
      }
      
      if (Packed) {
        i = 0;
        idStrAscii = 0;
        TabAscii = new char[m_Length/2 + 1];
        // An even length puts the first digit alone in the low nibble of the first position,
        // matching the reader's pad handling.
        if (m_Length % 2 == 0) {
          TabAscii[idStrAscii++] = (char)(TabTmp[i++] & 0x0f);
        }
        // Pairs of digits fill the middle positions, the first digit of each pair in the high
        // nibble.
        for(int end = (TabTmp.length - 1); i < end;i += 2) {  
          TabAscii[idStrAscii++] = (char)((byte) TabTmp[i] << 4 | TabTmp[i + 1] & 0x0f);
        }
        // The last digit goes in the high nibble, with sign nibble 0x03 for positive values or
        // 0x0B for negative ones. The reader tests for 0x0B.
        if(SignPos)
          TabAscii[idStrAscii] = (char)((byte) TabTmp[i++] << 4 | 0x03);
        else
          TabAscii[idStrAscii] = (char)((byte) TabTmp[i++] << 4 | 0x0B);
      }
      else {
        TabAscii = TabTmp;
        // A negative zoned value has 0xB0 OR'ed into its last digit character, which
        // pv_StrAsciiToNum detects and removes.
        if (!SignPos) TabAscii[TabAscii.length - 1] = (char)(TabAscii[TabAscii.length - 1] | 0xB0);
      }
      return TabAscii;
    }
    
    /**
     * @return la première dimension du tableau (cast) dans m_Array
     */
    private final int pv_getDim1() {
      // Scalar fields report 0.
      if ( ((m_Type & DSTYP_DIM1) == 0) && ((m_Type & DSTYP_DIM2) == 0) ) {
        return 0;
      }
      // Fields whose values are held in int arrays (text handles, blobs and ints) take the else
      // branch. All other types cast to their own array type.
      if ( ((m_Type & DSTYP_ALPHA) == 0) && ((m_Type & DSTYP_BLOB) == 0) && ((m_Type & DSTYP_NUM_INT) == 0 )) {
        if( (m_Type & DSTYP_NUM_SHORT) != 0 ) {
          return (((m_Type & DSTYP_DIM1) != 0) ? ((short[])m_Array).length : ((short[][])m_Array).length );
        }
        else if( (m_Type & DSTYP_NUM_LONG) != 0 ) {
          return (((m_Type & DSTYP_DIM1) != 0) ? ((long[])m_Array).length : ((long[][])m_Array).length );
        }
        else if( (m_Type & DSTYP_NUM_DOUBLE) != 0 ) {
          return (((m_Type & DSTYP_DIM1) != 0) ? ((double[])m_Array).length : ((double[][])m_Array).length );
        }
        else if( (m_Type & DSTYP_BOOL) != 0 ) {
          return (((m_Type & DSTYP_DIM1) != 0) ? ((boolean[])m_Array).length : ((boolean[][])m_Array).length);
        }
      }
      else {
        return ((m_Type & DSTYP_DIM1) != 0 ? ((int[])m_Array).length : ((int[][])m_Array).length );
      }
      // Reached when the type has a dimension flag but no element-type bit this method recognizes.
      return 0;
    }
    
    /**
     * @return la seconde dimension du tableau (cast) dans m_Array
     */
    private final int pv_getDim2() {
      // Only 2-D fields have a second dimension, and its size is taken from row 0.
      if ( ((m_Type & DSTYP_DIM2) == 0) ) {
        return 0;
      }
      if ( ((m_Type & DSTYP_ALPHA) == 0) && ((m_Type & DSTYP_BLOB) == 0) && ((m_Type & DSTYP_NUM_INT) == 0 )) {
        if( (m_Type & DSTYP_NUM_SHORT) != 0 ) {
          return  ((short[][])m_Array)[0].length;
        }
        else if( (m_Type & DSTYP_NUM_LONG) != 0 ) {
          return ((long[][])m_Array)[0].length;
          
        }
        else if( (m_Type & DSTYP_NUM_DOUBLE) != 0 ) {
          return ((double[][])m_Array)[0].length;
        }
        else if( (m_Type & DSTYP_BOOL) != 0 ) {
          return ((boolean[][])m_Array)[0].length;
        }
      }
      else {
        return ((int[][])m_Array)[0].length;
      }
      return 0;
    }
    
    /**
     * Fonction privée qui transforme une chaine numérique positive en un short sans contrôle.
     * 
     * @param StrAscii le StringBuffer contenant le nombre sous forme ascii
     * @return la valeur lue
     */
    private final short pv_parseushort(final StringBuffer StrAscii) {
      // Skips leading spaces, then builds the value from digits until the first non-digit. For
      // example, " 12.5" gives 12. There is no overflow check, so large values wrap through the
      // short cast.
      int i = 0, Lg = StrAscii.length();
      char c;
      short value = 0;
      for ( ; i < Lg && StrAscii.charAt(i) == ' '; i++);
      while (i < Lg && Character.isDigit((c = StrAscii.charAt(i)))) {
        value = (short)(value*10 + Character.getNumericValue(c));
        i++;
      }
      return value;
    }

    /**
     * Fonction privée qui transforme une chaine numérique positive en un int sans contrôle.
     * 
     * @param StrAscii le StringBuffer contenant le nombre sous forme ascii
     * @return la valeur lue
     */
    private final int pv_parseuint(final StringBuffer StrAscii) {
      // Same scan as pv_parseushort, building an int that wraps silently on overflow.
      int value = 0;
      int i = 0, Lg = StrAscii.length();
      char c;

      for (; i < Lg && StrAscii.charAt(i) == ' '; i++);
      while (i < Lg && Character.isDigit((c = StrAscii.charAt(i)))) {
        value = value*10 + Character.getNumericValue(c);
        i++;
      }
      return value;
    }
    
    /**
     * Fonction privée qui transforme une chaîne numérique positive en un long sans contrôle.
     * 
     * @param StrAscii le StringBuffer contenant le nombre sous forme ascii
     * @return la valeur lue
     */
    private final long pv_parseulong(final StringBuffer StrAscii) {
      // Same scan, building a long.
      long value = 0;
      int i = 0, Lg = StrAscii.length();
      char c;

      for (; i < Lg && StrAscii.charAt(i) == ' '; i++);
      while (i < Lg && Character.isDigit((c = StrAscii.charAt(i)))) {
        value = value*10 + Character.getNumericValue(c);
        i++;
      }
      return value;
    }

    /**
     * Fonction privée qui transforme une chaine numérique positive en un double sans contrôle.
     * 
     * @param StrAscii le StringBuffer contenant le nombre sous forme ascii
     * @return la valeur lue
     */
    private final double pv_parseudouble(final StringBuffer StrAscii) {
      // Builds the integer and fraction parts as separate longs and combines them at the end.
      long Numvalue = 0;         // Partie entière
      long Decimalvalue = 0;     // Partie decimale 
      long Nbdecimal = 0;        // Nombre de décimales
      int i = 0, Lg = StrAscii.length();
      char c = ' ';

      for (; i < Lg && StrAscii.charAt(i) == ' '; i++);
      // Calcul de la partie entière
      while (i < Lg && Character.isDigit((c = StrAscii.charAt(i)))) {
        Numvalue = Numvalue*10 + Character.getNumericValue(c);
        i++;
      }

      // Calcul de la partie decimale si celle ci est valide
      if (i < Lg && c == DECIMAL_SEPARATOR) {
        i++;
        // Spaces right after the separator count as leading zero decimal places. For example, "1.
        // 5" gives Decimalvalue 5 and Nbdecimal 2, so the result is 1.05.
        for (; i < Lg && StrAscii.charAt(i) == ' '; i++) {
          Nbdecimal++;
        }
        while (i < Lg && Character.isDigit((c = StrAscii.charAt(i)))) {
          Decimalvalue = Decimalvalue*10 + Character.getNumericValue(c);
          i++;
          Nbdecimal++;
        }
      }
      // For example, "123.45" gives 123 + 45 * 10^-2 = 123.45, within double precision.
      return (double) Numvalue + (double)Decimalvalue*Math.pow(10, -Nbdecimal);
    }
  }
}
