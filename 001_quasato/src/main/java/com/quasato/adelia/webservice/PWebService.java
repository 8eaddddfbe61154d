package com.quasato.adelia.webservice;

import com.quasato.common.type.HaBlob;

import java.util.Calendar;
import java.util.Date;

import org.apache.axis.types.Time;

/**
 * This class contains static methods to call by the generated code to convert data
 * between the bean objects, the intermediary objects and the Axis marshaller/unmarshaller.
 *
 */
public final class PWebService
{

    
    //=========================== data conversion : Axis -> bean ===========================================
    /**
     * Convert an array of bytes (representing a blob) received from Axis to a HaBlob object
     * @param value The array of bytes to convert
     * @return The resulting HaBlob object
     */
    static public final HaBlob pwsCnvAxisImageToBean(byte[] value)
    {
        return new HaBlob(value);
    }

    /**
     * Convert a date received from Axis (Calendar object) to the corresponding bean (Integer object)
     * @param value The Calendar object to convert
     * @return The resulting Integer object
     */
    static public final Integer pwsCnvAxisDateToBean(Calendar value)
    {
        int iDate;
        // Packs into yyyymmdd, with MONTH raised by one because Calendar counts months from 0:
        // YEAR 2001, MONTH 2, DATE 7 gives 20010307. The time of day is dropped.
        iDate = (value.get(Calendar.YEAR) * 10000) + ((value.get(Calendar.MONTH) + 1) * 100) + value.get(Calendar.DATE);
        return new Integer(iDate);
    }

    /**
     * Convert a time received from Axis (Calendar object) to the corresponding bean (Integer object, hhmmss)
     * @param value The Calendar object to convert
     * @return The resulting Integer object
     */
    static public final Integer pwsCnvAxisTimeToBean(Calendar value)
    {
        int iTime;
        // Packs into hhmmss from the 24-hour field: 14:25:30 gives 142530. The date and
        // milliseconds are dropped.
        iTime = (value.get(Calendar.HOUR_OF_DAY) * 10000) + (value.get(Calendar.MINUTE) * 100) + value.get(Calendar.SECOND);
        return new Integer(iTime);
    }

    /**
     * Convert a timestamp received from Axis (Calendar object) to the corresponding bean (Long object)
     * @param value The Calendar object to convert
     * @return The resulting Long object
     */
    static public final Long pwsCnvAxisTimestampToBean(Calendar value)
    {
        long iLong;
        // Packs the calendar into yyyymmddhhmissmmm. MONTH is zero-based, hence + 1. Each place
        // value is a long literal, so the sum is done in long: year 2001 alone gives
        // 20010000000000000, well below Long.MAX_VALUE.
        iLong = (value.get(Calendar.YEAR) * 10000000000000L) +
                ((value.get(Calendar.MONTH) + 1) * 100000000000L) +
                (value.get(Calendar.DATE) * 1000000000L) +
                (value.get(Calendar.HOUR_OF_DAY) * 10000000L) +
                (value.get(Calendar.MINUTE) * 100000L) +
                (value.get(Calendar.SECOND) * 1000L) +
                value.get(Calendar.MILLISECOND);
        return new Long(iLong);
    }

            /**
     * Convert an String received from Axis to the corresponding bean (StringBuffer object)
     * @param value The String object to convert
     * @return The resulting StringBuffer object
 */
    static public final StringBuffer pwsCnvAxisStringToMethodBean(String value)
    {
        // new StringBuffer(null) throws NullPointerException, so a null string is not accepted
        // here.
        return new StringBuffer(value);
    }
    
    //=========================== data conversion : Axis -> intermediary for call ===========================================

            /**
     * Convert an byte[] received from Axis (blob) to a HaBlob
     * @param value The array of bytes to convert
     * @return The resulting HaBlob object
     */
    static public final HaBlob pwsCnvAxisImageToMethodBean(byte[] value)
    {
        return new HaBlob(value);
    }
        /**
     * Convert an Integer received from Axis to the corresponding scalar bean (int)
     * @param value The Integer object to convert
     * @return The resulting array of one int
     */
    static public final int[] pwsCnvAxisIntegerToMethodBean(Integer value)
    {
        // Unboxing a null value throws NullPointerException. The one-element array is the form the
        // pwsCnvMethodBean...ToAxis methods take back, and they read only index 0.
        int[] tInt = {value};
        return tInt;
    }

        /**
     * Convert a Short received from Axis to the corresponding scalar bean (short)
     * @param value The Short object to convert
     * @return The resulting array of one short
     */
    static public final short[] pwsCnvAxisShortToMethodBean(Short value)
    {
        // Same one-element wrapping as the int case; a null Short throws NullPointerException on
        // unboxing.
        short[] tShort = {value};
        return tShort;
    }
            /**
     * Convert an Long received from Axis to the corresponding scalar bean (long)
     * @param value The Long object to convert
     * @return The resulting array of one long
     */
    static public final long[] pwsCnvAxisLongToMethodBean(Long value)
    {
        // Same one-element wrapping; a null Long throws NullPointerException on unboxing.
        long[] tLong = {value};
        return tLong;
    }
                /**
     * Convert an Double received from Axis to the corresponding scalar bean (double)
     * @param value The Double object to convert
     * @return The resulting array of one double
     */
    static public final double[] pwsCnvAxisDoubleToMethodBean(Double value)
    {
        // Same one-element wrapping; a null Double throws NullPointerException on unboxing.
        double[] tDouble = {value};
        return tDouble;
    }
        /**
     * Convert an Boolean received from Axis to the corresponding scalar bean (boolean)
     * @param value The Boolean object to convert
     * @return The resulting array of one boolean
     */
    static public final boolean[] pwsCnvAxisBooleanToMethodBean(Boolean value)
    {
        // Same one-element wrapping; a null Boolean throws NullPointerException on unboxing.
        boolean[] tBool = {value};
        return tBool;
    }
            /**
     * Convert an Calendar received from Axis to the corresponding scalar bean (int, yyyymmdd)
     * @param value The Calendar object to convert
     * @return The resulting array of one int
     */
    static public final int[] pwsCnvAxisDateToMethodBean(Calendar value)
    {
        // yyyymmdd in a one-element array, MONTH raised by one because it is zero-based; must
        // match the split in pwsCnvPrimListDateToAxis.
        int[] itDate = {value.get(Calendar.YEAR) * 10000 + (value.get(Calendar.MONTH) + 1) * 100 + value.get(Calendar.DATE)};
        return itDate;
    }
            /**
     * Convert an Calendar received from Axis to the corresponding scalar bean (int, hhmmss)
     * @param value The Calendar object to convert
     * @return The resulting array of one int
     */
    static public final int[] pwsCnvAxisTimeToMethodBean(Calendar value)
    {
        // hhmmss in a one-element array; HOUR_OF_DAY gives 0 to 23, so 14:25:30 is 142530 and must
        // match the split in pwsCnvPrimListTimeToAxis.
        int[] itTime = {value.get(Calendar.HOUR_OF_DAY) * 10000 + value.get(Calendar.MINUTE) * 100 + value.get(Calendar.SECOND)};
        return itTime;
    }
            /**
     * Convert an Calendar received from Axis to the corresponding scalar bean (long, yyyymmddhhmissmmm)
     * @param value The Calendar object to convert
     * @return The resulting array of one long
     */
    static public final long[] pwsCnvAxisTimestampToMethodBean(Calendar value)
    {
        // Same packing as pwsCnvAxisTimestampToBean, in a one-element array. Both must keep the
        // place values that pwsCnvPrimListTimestampToAxis splits on.
        long[] itLong = {
          value.get(Calendar.YEAR) * 10000000000000L +
          (value.get(Calendar.MONTH) + 1) * 100000000000L +
          value.get(Calendar.DATE) * 1000000000L +
          value.get(Calendar.HOUR_OF_DAY) * 10000000L +
          value.get(Calendar.MINUTE) * 100000L +
          value.get(Calendar.SECOND) * 1000L +
          value.get(Calendar.MILLISECOND)            
          };
        return itLong;
    }
    //========= data conversion : bean -> Axis : return value, out parameters and their scalars composant objects =============

    /**
     * Create a byte[] usable by AxisServer from an HaBlob object.
     * @param value The HaBlob object to convert. 
     * @return an array of bytes representing the blob that will be marshalled by Axis.
     */
    static public final byte[] pwsCnvBeanImageToAxis(HaBlob value)
    {
        return value.getBuffer();
    }

    /**
     * Create a byte[][] usable by AxisServer from an HaBlob array
     * @param value The HaBlob array to convert. 
     * @return an array of arrays of bytes representing the blobs that will be marshalled by Axis.
     */
    static public final byte[][] pwsCnvBeanImage1ToAxis(HaBlob[] value)
    {
        // Inner arrays are left unallocated; each slot takes the buffer that getBuffer() returns
        // for the matching blob, and a null element throws NullPointerException.
        byte[][] resbyte = new byte[value.length][];
        for(int i = 0; i < value.length; i++)
        {
            resbyte[i] = value[i].getBuffer();
        }
        return resbyte;
    }

    /**
     * Create a byte[][][] usable by AxisServer from an HaBlob array 2 dim.
     * @param value The HaBlob array 2 dim to convert. 
     * @return an array 2 dim of arrays of bytes representing the blobs that will be marshalled by Axis.
     */
    static public final byte[][][] pwsCnvBeanImage2ToAxis(HaBlob[][] value)
    {
        // The result is sized from the first row, so every row must be as long as value[0]: longer
        // rows are cut short, shorter rows throw ArrayIndexOutOfBoundsException, and an empty
        // outer array throws at value[0].
        byte[][][] resbyte = new byte[value.length][value[0].length][];
        for(int i = 0; i < value.length; i++)
        {
            for(int j = 0; j < value[0].length; j++)
            {
                resbyte[i][j] = value[i][j].getBuffer();
            }
        }
        return resbyte;
    }

    /**
     * Create a Calendar object usable AxisServer from an Integer object.
     * @param value The Integer object to convert. 
     * @return the resulting Calendar object ready to be marshalled by Axis as a date.
     */
    static public final Calendar pwsCnvBeanDateToAxis(Integer value)
    {
        // A null Integer throws NullPointerException at intValue().
        return pwsCnvPrimListDateToAxis(value.intValue());
    }
    
    /**
     * Create an array of  Calendar object usable AxisServer from an array of Integer objects.
     * @param value The array of Integer objects to convert.
     * @return the resulting array of Calendar objects ready to be marshalled by Axis as a date.
     */
    static public final Calendar[] pwsCnvBeanDate1ToAxis(Integer[] value)
    {
        Calendar[] resCalendar = new Calendar[value.length];
        for(int i = 0; i < value.length; i++)
        {
            resCalendar[i] = pwsCnvPrimListDateToAxis(value[i].intValue());
        }
        return resCalendar;
    }
    
        /**
     * Create an array 2 dim of  Calendar object usable AxisServer from an array 2 dim of Integer objects.
     * @param value The array 2 dim of Integer objects to convert.
     * @return the resulting array 2 dim of Calendar objects ready to be marshalled by Axis as a date.
     */
    static public final Calendar[][] pwsCnvBeanDate2ToAxis(Integer[][] value)
    {
        // Sized from value[0] as in pwsCnvBeanImage2ToAxis: all rows must match the first and the
        // outer array must not be empty.
        Calendar[][] resCalendar = new Calendar[value.length][value[0].length];
        for(int i = 0; i < value.length; i++)
        {
            for(int j = 0; j < value[0].length; j++)
            {
                resCalendar[i][j] = pwsCnvPrimListDateToAxis(value[i][j].intValue());
            }
        }
        return resCalendar;
    }

    /**
     * Create a Calendar object usable AxisServer from an Integer object.
     * @param value The Integer object to convert.
     * @return the resulting Calendar object ready to be marshalled by Axis as a time.
     */
    static public final Calendar pwsCnvBeanTimeToAxis(Integer value)
    {
        return pwsCnvPrimListTimeToAxis(value.intValue());
    }
    
    /**
     * Create an array of Calendar object usable AxisServer from an array of Integer objects.
     * @param value The array of Integer objects to convert.
     * @return the resulting array of Calendar objects ready to be marshalled by Axis as a time.
     */
    static public final Calendar[] pwsCnvBeanTime1ToAxis(Integer[] value)
    {
        Calendar[] resCalendar = new Calendar[value.length];
        for(int i = 0; i < value.length; i++)
        {
            resCalendar[i] = pwsCnvPrimListTimeToAxis(value[i].intValue());
        }
        return resCalendar;
    }
    
        /**
     * Create an array 2 dim of Calendar object usable AxisServer from an array 2 dim of Integer objects.
     * @param value The array 2 dim of Integer objects to convert.
     * @return the resulting array 2 dim of Calendar objects ready to be marshalled by Axis as a time.
     */
    static public final Calendar[][] pwsCnvBeanTime2ToAxis(Integer[][] value)
    {
        // Sized from value[0]: all rows must match the first and the outer array must not be
        // empty.
        Calendar[][] resCalendar = new Calendar[value.length][value[0].length];
        for(int i = 0; i < value.length; i++)
        {
            for(int j = 0; j < value[0].length; j++)
            {
                resCalendar[i][j] = pwsCnvPrimListTimeToAxis(value[i][j].intValue());
            }
        }
        return resCalendar;
    }
    
    /**
     * Create a Calendar object usable AxisServer from an Long object.
     * @param value The Long object to convert.
     * @return the resulting Calendar object ready to be marshalled by Axis as a timestamp.
     */
    static public final Calendar pwsCnvBeanTimestampToAxis(Long value)
    {
        // A null Long throws NullPointerException at longValue().
        return pwsCnvPrimListTimestampToAxis(value.longValue());
    }
    
    /**
     * Create an array of Calendar object usable AxisServer from an array of Long objects.
     * @param value The array of Long objects to convert.
     * @return the resulting array of Calendar objects ready to be marshalled by Axis as a timestamp.
     */
    static public final Calendar[] pwsCnvBeanTimestamp1ToAxis(Long[] value)
    {
        Calendar[] resCalendar = new Calendar[value.length];
        for(int i = 0; i < value.length; i++)
        {
            resCalendar[i] = pwsCnvPrimListTimestampToAxis(value[i].longValue());
        }
        return resCalendar;
    }
    
        /**
     * Create an array 2 dim of Calendar object usable AxisServer from an array 2 dim of Long objects.
     * @param value The array 2 dim of Long objects to convert.
     * @return the resulting array 2 dim of Calendar objects ready to be marshalled by Axis as a timestamp.
     */
    static public final Calendar[][] pwsCnvBeanTimestamp2ToAxis(Long[][] value)
    {
        // Sized from value[0]: all rows must match the first and the outer array must not be
        // empty.
        Calendar[][] resCalendar = new Calendar[value.length][value[0].length];
        for(int i = 0; i < value.length; i++)
        {
            for(int j = 0; j < value[0].length; j++)
            {
                resCalendar[i][j] = pwsCnvPrimListTimestampToAxis(value[i][j].longValue());
            }
        }
        return resCalendar;
    }
    
    /**
     * Create a String object usable by AxisServer from a StringBuffer object
     * @param value The StringBuffer object to convert.
     * @return the resulting String object ready to be marshalled by Axis.
     */
    static public final String pwsCnvMethodBeanStringToAxis(StringBuffer value)
    {
        // toString() gives a separate String, so later changes to the StringBuffer do not reach
        // the returned value.
        return value.toString();
    }
    
        /**
     * Create an array of String object usable by AxisServer from an array of StringBuffer objects.
     * @param value The array of StringBuffer objects to convert.
     * @return the resulting array of String objects ready to be marshalled by Axis.
     */
    static public final String[] pwsCnvMethodBeanString1ToAxis(StringBuffer[] value)
    {
        String[] resString = new String[value.length];
        for(int i = 0; i < value.length; i++)
            resString[i] = value[i].toString();
        
        return resString;
    }
    
        /**
     * Create an array 2 dim of String object usable by AxisServer from an array 2 dim of StringBuffer objects.
     * @param value The array 2 dim of StringBuffer objects to convert.
     * @return the resulting array 2 dim of String objects ready to be marshalled by Axis.
     */
    static public final String[][] pwsCnvMethodBeanString2ToAxis(StringBuffer[][] value)
    {
        // Sized from value[0]: all rows must match the first and the outer array must not be
        // empty.
        String[][] resString = new String[value.length][value[0].length];
        for(int i = 0; i < value.length; i++)
        {
            for(int j = 0; j < value[0].length; j++)
                resString[i][j] = value[i][j].toString();
        }
        
        return resString;
    }
    
    /**
     * Create an array of bytes usable by AxisServer from a HaBlob object
     * @param value The HaBlob object to convert.
     * @return the resulting array of bytes ready to be marshalled by Axis.
     */
    static public final byte[] pwsCnvMethodBeanImageToAxis(HaBlob value)
    {
        return value.getBuffer();
    }
    
        /**
     * Create an array of array of bytes usable by AxisServer from an array of HaBlob objects
     * @param value The array of HaBlob objects to convert.
     * @return the resulting array of arrays of bytes ready to be marshalled by Axis.
     */
    static public final byte[][] pwsCnvMethodBeanImage1ToAxis(HaBlob[] value)
    {
        // Inner arrays are left unallocated; each slot takes what getBuffer() returns, and a null
        // element throws NullPointerException.
        byte[][] resbyte = new byte[value.length][];
        for(int i = 0; i < value.length; i++)
            resbyte[i] = value[i].getBuffer();
        return resbyte;
    }
    
        /**
     * Create an array 2 dim of arrays of bytes usable by AxisServer from an array 2 dim of HaBlob objects
     * @param value The array 2 dim of HaBlob objects to convert.
     * @return the resulting array 2 dim of arrays of bytes ready to be marshalled by Axis.
     */
    static public final byte[][][] pwsCnvMethodBeanImage2ToAxis(HaBlob[][] value)
    {
        // Sized from value[0]: all rows must match the first and the outer array must not be
        // empty.
        byte[][][] resbyte = new byte[value.length][value[0].length][];
        for(int i = 0; i < value.length; i++)
        {
            for(int j = 0; j < value[0].length; j++)
                resbyte[i][j] = value[i][j].getBuffer();
        }
        return resbyte;
    }
    
    /**
     * Create a Integer object usable by AxisServer from an array of int (scalar)
     * @param tValue The array of int object to convert.
     * @return the resulting Integer object ready to be marshalled by Axis.
     */
    static public final Integer pwsCnvMethodBeanIntegerToAxis(int[] tValue)
    {
        // Only index 0 is read; the array must hold at least one element, or
        // ArrayIndexOutOfBoundsException is thrown.
        return new Integer(tValue[0]);
    }
    
    /**
     * Create an array of Integer objects usable by AxisServer from an array of int (scalar)
     * @param tValue The array of int object to convert.
     * @return the resulting array of Integer objects ready to be marshalled by Axis.
     */
    static public final Integer[] pwsCnvMethodBeanInteger1ToAxis(int[] tValue)
    {
        Integer[] resInteger = new Integer[tValue.length];
        for(int i = 0; i < tValue.length; i++)
            resInteger[i] = new Integer(tValue[i]);
        
        return resInteger;
    }
    
        /**
     * Create an array 2 dim of Integer objects usable by AxisServer from an array 2 dim of int (scalar)
     * @param tValue The array 2 dim of int object to convert.
     * @return the resulting array 2 dim of Integer objects ready to be marshalled by Axis.
     */
    static public final Integer[][] pwsCnvMethodBeanInteger2ToAxis(int[][] tValue)
    {
        // Sized from tValue[0]: all rows must match the first and the outer array must not be
        // empty.
        Integer[][] resInteger = new Integer[tValue.length][tValue[0].length];
        for(int i = 0; i < tValue.length; i++)
        {
            for(int j = 0; j < tValue[0].length; j++)
                resInteger[i][j] = new Integer(tValue[i][j]);
        }
        
        return resInteger;
    }
    
    /**
     * Create a Short object usable by AxisServer from an array of short (scalar)
     * @param tValue The array of short object to convert.
     * @return the resulting Short object ready to be marshalled by Axis.
     */
    static public final Short pwsCnvMethodBeanShortToAxis(short[] tValue)
    {
        return new Short(tValue[0]);
    }
    
        /**
     * Create an array of Short objects usable by AxisServer from an array of short (scalar)
     * @param tValue The array of short object to convert.
     * @return the resulting array of Short objects ready to be marshalled by Axis.
     */
    static public final Short[] pwsCnvMethodBeanShort1ToAxis(short[] tValue)
    {
        Short[] resShort = new Short[tValue.length];
        for(int i = 0; i < tValue.length; i++)
            resShort[i] = new Short(tValue[i]);
        
        return resShort;
    }
    
        /**
     * Create an array 2 dim of Short objects usable by AxisServer from an array 2 dim of short (scalar)
     * @param tValue The array 2 dim of short object to convert.
     * @return the resulting array 2 dim of Short objects ready to be marshalled by Axis.
     */
    static public final Short[][] pwsCnvMethodBeanShort2ToAxis(short[][] tValue)
    {
        Short[][] resShort = new Short[tValue.length][tValue[0].length];
        for(int i = 0; i < tValue.length; i++)
        {
            for(int j = 0; j < tValue[0].length; j++)
                resShort[i][j] = new Short(tValue[i][j]);
        }
        
        return resShort;
    }
    
    /**
     * Create a Long object usable by AxisServer from an array of long (scalar)
     * @param tValue The array of long object to convert.
     * @return the resulting Long object ready to be marshalled by Axis.
     */
    static public final Long pwsCnvMethodBeanLongToAxis(long[] tValue)
    {
        return new Long(tValue[0]);
    }
    
    /**
     * Create an array of Long objects usable by AxisServer from an array of long (scalar)
     * @param tValue The array of long object to convert.
     * @return the resulting array of Long objects ready to be marshalled by Axis.
     */
    static public final Long[] pwsCnvMethodBeanLong1ToAxis(long[] tValue)
    {
        Long[] resLong = new Long[tValue.length];
        for(int i = 0; i < tValue.length; i++)
            resLong[i] = new Long(tValue[i]);
        
        return resLong;
    }
    
        /**
     * Create an array 2 dim of Long objects usable by AxisServer from an array 2 dim of long (scalar)
     * @param tValue The array 2 dim of long object to convert.
     * @return the resulting array 2 dim of Long objects ready to be marshalled by Axis.
     */
    static public final Long[][] pwsCnvMethodBeanLong2ToAxis(long[][] tValue)
    {
        Long[][] resLong = new Long[tValue.length][tValue[0].length];
        for(int i = 0; i < tValue.length; i++)
        {
            for(int j = 0; j < tValue[0].length; j++)
                resLong[i][j] = new Long(tValue[i][j]);
        }
        
        return resLong;
    }
    
    /**
     * Create a Double object usable by AxisServer from an array of double (scalar)
     * @param tValue The array of double object to convert.
     * @return the resulting Double object ready to be marshalled by Axis.
     */
    static public final Double pwsCnvMethodBeanDoubleToAxis(double[] tValue)
    {
        return new Double(tValue[0]);
    }
    
    /**
     * Create an array of Double objects usable by AxisServer from an array of double (scalar)
     * @param tValue The array of double object to convert.
     * @return the resulting array of Double objects ready to be marshalled by Axis.
     */
    static public final Double[] pwsCnvMethodBeanDouble1ToAxis(double[] tValue)
    {
        Double[] resDouble = new Double[tValue.length];
        for(int i = 0; i < tValue.length; i++)
            resDouble[i] = new Double(tValue[i]);
        
        return resDouble;
    }
    
        /**
     * Create an array 2 dim of Double objects usable by AxisServer from an array 2 dim of double (scalar)
     * @param tValue The array 2 dim of double object to convert.
     * @return the resulting array 2 dim of Double objects ready to be marshalled by Axis.
     */
    static public final Double[][] pwsCnvMethodBeanDouble2ToAxis(double[][] tValue)
    {
        Double[][] resDouble = new Double[tValue.length][tValue[0].length];
        for(int i = 0; i < tValue.length; i++)
        {
            for(int j = 0; j < tValue[0].length; j++)
                resDouble[i][j] = new Double(tValue[i][j]);
        }
        
        return resDouble;
    }
    
    /**
     * Create a Boolean object usable by AxisServer from an array of boolean (scalar)
     * @param tValue The array of boolean object to convert.
     * @return the resulting Boolean object ready to be marshalled by Axis.
     */
    static public final Boolean pwsCnvMethodBeanBooleanToAxis(boolean[] tValue)
    {
        return new Boolean(tValue[0]);
    }
    
    /**
     * Create an array of Boolean objects usable by AxisServer from an array of boolean (scalar)
     * @param tValue The array of boolean object to convert.
     * @return the resulting array of Boolean objects ready to be marshalled by Axis.
     */
    static public final Boolean[] pwsCnvMethodBeanBoolean1ToAxis(boolean[] tValue)
    {
        Boolean[] resBoolean = new Boolean[tValue.length];
        for(int i = 0; i < tValue.length; i++)
            resBoolean[i] = new Boolean(tValue[i]);
        
        return resBoolean;
    }
    
        /**
     * Create an array 2 dim of Boolean objects usable by AxisServer from an array 2 dim of boolean (scalar)
     * @param tValue The array 2 dim of boolean object to convert.
     * @return the resulting array 2 dim of Boolean objects ready to be marshalled by Axis.
     */
    static public final Boolean[][] pwsCnvMethodBeanBoolean2ToAxis(boolean[][] tValue)
    {
        Boolean[][] resBoolean = new Boolean[tValue.length][tValue[0].length];
        for(int i = 0; i < tValue.length; i++)
        {
            for(int j = 0; j < tValue[0].length; j++)
                resBoolean[i][j] = new Boolean(tValue[i][j]);
        }
        
        return resBoolean;
    }
    
        
    /**
     * Create a Calendar object usable by AxisServer from an array of int (scalar) representing a date.
     * @param tValue The array of int object to convert.
     * @return the resulting Calendar object ready to be marshalled by Axis.
     */
    static public final Calendar pwsCnvMethodBeanDateToAxis(int[] tValue)
    {
        // Only index 0 is read, the same slot pwsCnvAxisDateToMethodBean writes.
        return pwsCnvPrimListDateToAxis(tValue[0]);
    }
    
    /**
     * Create an array of Calendar objects usable by AxisServer from an array of int (scalar) representing a date.
     * @param tValue The array of int object to convert.
     * @return the resulting array of Calendar objects ready to be marshalled by Axis.
     */
    static public final Calendar[] pwsCnvMethodBeanDate1ToAxis(int[] tValue)
    {
        Calendar[] resCalendar = new Calendar[tValue.length];
        for(int i = 0; i < tValue.length; i++)
            resCalendar[i] = pwsCnvPrimListDateToAxis(tValue[i]);
        
        return resCalendar;
    }
    
        /**
     * Create an array 2 dim of Calendar objects usable by AxisServer from an array 2 dim of int (scalar) representing a date.
     * @param tValue The array 2 dim of int object to convert.
     * @return the resulting array 2 dim of Calendar objects ready to be marshalled by Axis.
     */
    static public final Calendar[][] pwsCnvMethodBeanDate2ToAxis(int[][] tValue)
    {
        // Sized from tValue[0]: all rows must match the first and the outer array must not be
        // empty.
        Calendar[][] resCalendar = new Calendar[tValue.length][tValue[0].length];
        for(int i = 0; i < tValue.length; i++)
        {
            for(int j = 0; j < tValue[0].length; j++)
                resCalendar[i][j] = pwsCnvPrimListDateToAxis(tValue[i][j]);
        }
        
        return resCalendar;
    }

    /**
     * Create a Calendar object usable by AxisServer from an array of int (scalar) representing a time.
     * @param tValue The array of int object to convert.
     * @return the resulting Calendar object ready to be marshalled by Axis.
     */
    static public final Calendar pwsCnvMethodBeanTimeToAxis(int[] tValue)
    {
        // Only index 0 is read, the same slot pwsCnvAxisTimeToMethodBean writes.
        return pwsCnvPrimListTimeToAxis(tValue[0]);
    }
    
    /**
     * Create an array of Calendar objects usable by AxisServer from an array of int (scalar) representing a time.
     * @param tValue The array of int object to convert.
     * @return the resulting array of Calendar objects ready to be marshalled by Axis.
     */
    static public final Calendar[] pwsCnvMethodBeanTime1ToAxis(int[] tValue)
    {
        Calendar[] resCalendar = new Calendar[tValue.length];
        for(int i = 0; i < tValue.length; i++)
            resCalendar[i] = pwsCnvPrimListTimeToAxis(tValue[i]);
        
        return resCalendar;
    }
    
        /**
     * Create an array 2 dim of Calendar objects usable by AxisServer from an array 2 dim of int (scalar) representing a time.
     * @param tValue The array 2 dim of int object to convert.
     * @return the resulting array 2 dim of Calendar objects ready to be marshalled by Axis.
     */
    static public final Calendar[][] pwsCnvMethodBeanTime2ToAxis(int[][] tValue)
    {
        Calendar[][] resCalendar = new Calendar[tValue.length][tValue[0].length];
        for(int i = 0; i < tValue.length; i++)
        {
            for(int j = 0; j < tValue[0].length; j++)
                resCalendar[i][j] = pwsCnvPrimListTimeToAxis(tValue[i][j]);
        }
        
        return resCalendar;
    }
 
    /**
     * Create a Calendar object usable by AxisServer from an array of long (scalar) representing a timestamp.
     * @param tValue The array of long object to convert.
     * @return the resulting Calendar object ready to be marshalled by Axis.
     */
    static public final Calendar pwsCnvMethodBeanTimestampToAxis(long[] tValue)
    {
        // Only index 0 is read, the same slot pwsCnvAxisTimestampToMethodBean writes.
        return pwsCnvPrimListTimestampToAxis(tValue[0]);
    }
    
    /**
     * Create an array of Calendar objects usable by AxisServer from an array of long (scalar) representing a timestamp.
     * @param tValue The array of long object to convert.
     * @return the resulting array of Calendar objects ready to be marshalled by Axis.
     */
    static public final Calendar[] pwsCnvMethodBeanTimestamp1ToAxis(long[] tValue)
    {
        Calendar[] resCalendar = new Calendar[tValue.length];
        for(int i = 0; i < tValue.length; i++)
            resCalendar[i] = pwsCnvPrimListTimestampToAxis(tValue[i]);
        
        return resCalendar;
    }
    
        /**
     * Create an array 2 dim of Calendar objects usable by AxisServer from an array 2 dim of long (scalar) representing a timestamp.
     * @param tValue The array 2 dim of long object to convert.
     * @return the resulting array 2 dim of Calendar objects ready to be marshalled by Axis.
     */
    static public final Calendar[][] pwsCnvMethodBeanTimestamp2ToAxis(long[][] tValue)
    {
        // Sized from tValue[0]: all rows must match the first and the outer array must not be
        // empty.
        Calendar[][] resCalendar = new Calendar[tValue.length][tValue[0].length];
        for(int i = 0; i < tValue.length; i++)
        {
            for(int j = 0; j < tValue[0].length; j++)
                resCalendar[i][j] = pwsCnvPrimListTimestampToAxis(tValue[i][j]);
        }
        
        return resCalendar;
    }

            /**
     * Create a Calendar object usable AxisServer from an int (yyyymmdd).
     * @param value The int value to convert. 
     * @return the resulting Calendar object ready to be marshalled by Axis as a date.
     */
    static public final Calendar pwsCnvPrimListDateToAxis(int value)
    {
        int iYear;
        int iMonth;
        int iDay;
        // Hour, minute, second and millisecond are not set below, so they keep the values of the
        // current instant taken by Calendar.getInstance().
        Calendar tmpCal = Calendar.getInstance();

        // Splits yyyymmdd by place value: 20010307 / 10000 = 2001, (20010307 - 20010000) / 100 =
        // 3, and the remainder 7 is the day.
        iYear = (value / 10000);
        iMonth = ((value - (iYear * 10000)) / 100);
        iDay = (value - (iYear * 10000) - (iMonth * 100)); 
        tmpCal.set(Calendar.YEAR, iYear);
        // Calendar.MONTH is zero-based, so the encoded 3 is stored as 2.
        tmpCal.set(Calendar.MONTH, iMonth - 1);
        tmpCal.set(Calendar.DATE, iDay);

        return tmpCal;
    }
    /**
     * Create a Calendar object usable AxisServer from an int (hhmmss).
     * @param value The int value to convert. 
     * @return the resulting Calendar object ready to be marshalled by Axis as a time.
     */
    static public final Calendar pwsCnvPrimListTimeToAxis(int value)
    {
        int iHour;
        int iMin;
        int iSec;
        // Only time-of-day fields are set below, so year, month and day stay those of the current
        // instant.
        Calendar tmpCal = Calendar.getInstance();

        // Splits hhmmss by place value: 142530 / 10000 = 14, (142530 - 140000) / 100 = 25, and the
        // remainder 30 is the seconds.
        iHour = (value / 10000);
        iMin = ((value - (iHour * 10000)) / 100);
        iSec = (value - (iHour * 10000) - (iMin * 100)); 
        tmpCal.set(Calendar.HOUR_OF_DAY, iHour);
        tmpCal.set(Calendar.MINUTE, iMin);
        tmpCal.set(Calendar.SECOND, iSec);
        // hhmmss carries no milliseconds; without this line those of the current instant would
        // remain.
        tmpCal.set(Calendar.MILLISECOND, 0);

        return tmpCal;
    }
    /**
     * Create a Calendar object usable AxisServer from a long (yyyymmddhhmissmmm).
     * @param value The long value to convert. 
     * @return the resulting Calendar object ready to be marshalled by Axis as a timestamp.
     */
    static public final Calendar pwsCnvPrimListTimestampToAxis(long value)
    {
        int iYear;
        int iMonth;
        int iDay;
        int iHour;
        int iMin;
        int iSec;
        int iMilli;
        // Calendar.getInstance() starts from the current instant in the default time zone; every
        // field, milliseconds included, is overwritten below.
        Calendar tmpCal = Calendar.getInstance();

        long lTimestamp;
        lTimestamp = value;

        // The long is read as yyyymmddhhmissmmm, 17 digits: 20010307142530250 gives year 2001,
        // month 3, day 7, 14:25:30 and 250 ms. Each field is found by subtracting all higher
        // fields and dividing by the next place value.
        iYear = (int)(lTimestamp / 10000000000000L);
        // iYear and the other parts are ints, but the long literal makes each product a long, so
        // iYear * 10000000000000L cannot overflow int.
        iMonth = (int)((lTimestamp - (iYear * 10000000000000L)) / 100000000000L);
        iDay = (int)(((lTimestamp - (iYear * 10000000000000L)) - (iMonth * 100000000000L)) / 1000000000L);
        iHour = (int)((((lTimestamp - (iYear * 10000000000000L)) - (iMonth * 100000000000L)) - (iDay * 1000000000L)) / 10000000L);
        iMin = (int)(((((lTimestamp - (iYear * 10000000000000L)) - (iMonth * 100000000000L)) - (iDay * 1000000000L)) - (iHour * 10000000L)) / 100000L);
        iSec = (int)((((((lTimestamp - (iYear * 10000000000000L)) - (iMonth * 100000000000L)) - (iDay * 1000000000L)) - (iHour * 10000000L)) - (iMin * 100000L)) / 1000L);
        // Milliseconds are whatever is left once the six higher fields are removed, so a
        // well-formed value leaves 0 to 999 here.
        iMilli = (int)(lTimestamp - (iYear * 10000000000000L) - (iMonth * 100000000000L) - (iDay * 1000000000L) - (iHour * 10000000L) - (iMin * 100000L) - (iSec * 1000L));
        tmpCal.set(Calendar.YEAR, iYear);
        // Calendar.MONTH counts from 0, so the encoded month is lowered by one.
        tmpCal.set(Calendar.MONTH, iMonth - 1);
        tmpCal.set(Calendar.DATE, iDay);
        tmpCal.set(Calendar.HOUR_OF_DAY, iHour);
        tmpCal.set(Calendar.MINUTE, iMin);
        tmpCal.set(Calendar.SECOND, iSec);
        tmpCal.set(Calendar.MILLISECOND, iMilli);
        
        return tmpCal;    
    }
    
    //======================== Manipulation of pimitive types ===========================================
    
    /**
     * Return the short object (java.lang.Short) for a short in a list (in, in/out or out)
     */
    static public final Short pwsCnvPrimListShortToAxis(short value)
    {
        return (new Short(value));
    }

    /**
     * Return the int object (java.lang.Integer) for an int in a list (in, in/out or out)
     */
    static public final Integer pwsCnvPrimListIntegerToAxis(int value)
    {
        return (new Integer(value));
    }
    
    /**
     * Return the long object (java.lang.Long) for a long in a list (in, in/out or out)
     */
    static public final Long pwsCnvPrimListLongToAxis(long value)
    {
        return (new Long(value));
    }
    
    /**
     * Return the double object (java.lang.Double) for a double in a list (in, in/out or out)
     */
    static public final Double pwsCnvPrimListDoubleToAxis(double value)
    {
        return (new Double(value));
    }
    
    /**
     * Return the boolean object (java.lang.Boolean) for a boolean in a list (in, in/out or out)
     */
    static public final Boolean pwsCnvPrimListBooleanToAxis(boolean value)
    {
        return (new Boolean(value));
    }
    
    /**
     * Convert a date as an int (yyyymmdd) to a java.util.Date
     * @param value The int date to convert
     * @return The resulting java.util.Date object
     */
	static public final Date pwsCnvPrimInDateToAxis(int value)
    {
		int iYear;
	    int iMonth;
	    int iDay;
	    // Same yyyymmdd split as in pwsCnvPrimListDateToAxis.
	    iYear = (value / 10000);
	    iMonth = ((value - (iYear * 10000)) / 100);
	    iDay = (value - (iYear * 10000) - (iMonth * 100));
        // The Date(int, int, int) constructor takes the year minus 1900 and a zero-based month,
        // and gives midnight local time: 20010307 becomes Date(101, 2, 7).
        return new Date(iYear-1900, iMonth-1, iDay);
    }

   /**
     * Convert a time as an int (hhmmss) to an org.apache.axis.types.Time
     * @param value The int time to convert
     * @return The resulting org.apache.axis.types.Time object
     */
	static public final Time pwsCnvPrimInTimeToAxis(int value)
    {
		int iHour;
	    int iMin;
	    int iSec;
        // Only time-of-day fields are set below, so the date part of this calendar stays that of
        // the current instant.
        Calendar tmpCal = Calendar.getInstance();
        iHour = (value / 10000);
        iMin = ((value - (iHour * 10000)) / 100);
        iSec = (value - (iHour * 10000) - (iMin * 100));
        tmpCal.set(Calendar.HOUR_OF_DAY, iHour);
        tmpCal.set(Calendar.MINUTE, iMin);
        tmpCal.set(Calendar.SECOND, iSec);
        // hhmmss carries no milliseconds; without this line those of the current instant would
        // remain.
        tmpCal.set(Calendar.MILLISECOND, 0);
        return new Time(tmpCal);
    }
}
