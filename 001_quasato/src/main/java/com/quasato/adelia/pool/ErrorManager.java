/*
 * A process-wide static logger. initialize reads a properties bundle and sets the shared static
 * flags (debug mode, stack printing, log file) that both log overloads check on every call. Each
 * message goes to standard output when STD_OUT is set, and is appended to the log file when a file
 * name is configured. A FATAL message throws a RuntimeException after it is written. The static
 * state is read and written without synchronization.
 */
package com.quasato.adelia.pool;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.PropertyResourceBundle;

import javax.naming.InitialContext;

/**
 * ErrorManager is a simple class. <br>
 * Many error qualifiers are defined <br>
 * Messages go to the standard output and, when configured, to a log file. <br>
 */
public class ErrorManager{

    /** Emergency level */
    public static final int FATAL = 0;
    /** Emergency level */
    public static final int ERREUR = 1;
    /** Emergency level */
    public static final int ANOMALIE = 2;
    /** Can be switch to false to disable the standart output */
    public static boolean STD_OUT = true;

    
    /**
     * A null value turns file output off; it is set by setLogFileName or from the Log.FileName
     * key.
     */
    private static String LOG_FILE_NAME = null;
    /**
     * Starts as true, but initialize sets it to false unless Log.PrintStack is exactly "1".
     */
    private static boolean PRINT_STACK = true;
    private static String APPLICATION;


    public static void setLogFileName(String filename){
        LOG_FILE_NAME = filename;
    }

    
    public static void setPrintStack(boolean b){
        PRINT_STACK = b;
    }

    
    /**
     * DEBUG and INFO share the value 3, so messages at either level are dropped unless DEBUG_MODE
     * is on.
     */
    public static void log(int Gravite, String Transaction, Object appelant, String Methode, String Obs, Exception e){
    // gestion du mode Debug
        if(Gravite == DEBUG && !DEBUG_MODE){
            return;
        }
        // Standard Output
        if(STD_OUT){
            // appelant must not be null, because its class name is read here, and again for the
            // file and FATAL output.
            System.out.println("<" + Gravite + ">" + new Date() + "-- T=" + Transaction + "Classe" + appelant.getClass().getName() + "Methode=" + Methode);
            System.out.println("-->Obs" + Obs);
            // Stack trace of the exception
            if(PRINT_STACK && e != null){
                QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
        }
        // File Manager
        if (LOG_FILE_NAME!=null){
          // Any failure to open or write the file is ignored, so a bad path never stops the
          // console output or the FATAL throw.
          try{
            // The file is opened in append mode and closed on every call. The header and Obs are
            // written with no separator, so they share one line, and the stack trace is never
            // written to the file.
            FileWriter fw = new FileWriter(LOG_FILE_NAME,true);
            try{
                   fw.write('\n');
                   fw.write("<" + Gravite + ">" + new Date() + "-- T=" + Transaction + "Classe" + appelant.getClass().getName() + "Methode=" + Methode);
                   fw.write("-->Obs" + Obs);
            }finally{
                   fw.close();
            }
           }catch(Exception exx){
          }
        }


        // The throw comes after both outputs, so a level 0 message is logged before the caller's
        // flow is broken.
        if(Gravite == FATAL){
            throw new RuntimeException("FATAL" + appelant.getClass().getName() + "Methode=" + Methode);
        }
    }

    /** Can be switched with the Log.DebugMode property */
    public static boolean DEBUG_MODE = false;
    /** Debug level, only logged in debug mode */
    public static final int DEBUG = 3;
    /** Information level, only logged in debug mode */
    public static final int INFO = 3;
   /**
   * Logs a message for the given caller.
   * @param Gravite
   * @param appelant
   * @param Obs
   * @param e 
   */
    public static void log(int Gravite, Object appelant, String Obs, Exception e){
        // gestion du mode Debug
        if(Gravite == INFO && !DEBUG_MODE){
            return;
        }
        if(STD_OUT){
            System.out.println("<" + Gravite + ">" + new Date() + "-- Classe" + appelant.getClass().getName() + "-->Obs" + Obs);
            // Stack trace of the exception
            if(PRINT_STACK && e != null){
                // The header is repeated on System.err so that it sits next to the stack trace on
                // the error stream.
                System.err.println("<" + Gravite + ">" + new Date() + "-- Classe" + appelant.getClass().getName() + "-->Obs" + Obs);
                QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
        }
        if (LOG_FILE_NAME!=null){
          try{
            FileWriter fw = new FileWriter(LOG_FILE_NAME,true);
            try{
                   fw.write('\n');
                   fw.write("<" + Gravite + ">" + new Date() + "-- Classe" + appelant.getClass().getName() + "-->Obs" + Obs);
            }finally{
                   fw.close();
            }
           }catch(Exception exx){
          }
        }


        if(Gravite == FATAL){
            throw new RuntimeException("FATAL" + appelant.getClass().getName() + " " + Obs);
        }
    }




    public static void setDebug(boolean b){
        DEBUG_MODE = b;
    }
    

    /**
     * Uses the same JNDI-then-classpath lookup as the pool properties. Each key is read on its
     * own, so one missing key does not block the others.
     */
    public static void initialize(String strFileName){

        PropertyResourceBundle bd = null;
        try{
            
            try
            {
                InitialContext initCtx = new InitialContext();
                // The JNDI entry must resolve to a URL. If it does not, or reading the stream
                // fails, the catch below uses the class path instead.
                URL url = (URL)initCtx.lookup("java:comp/env/url/adelia/"+strFileName);
                URLConnection conn = url.openConnection();
                InputStream is = conn.getInputStream();
                try{
                    bd = new PropertyResourceBundle(is);
                }finally{
                    try{
                        is.close();
                    }catch(Exception exClose){
                    }
                }
            }
            catch(Exception e0)
            {
                // If the bundle is missing there too, the exception reaches the outer catch.
                bd = (PropertyResourceBundle) PropertyResourceBundle.getBundle(strFileName);
            }
            
            try {
                // If Log.FileName is missing, the log file name stays as it was before.
                String strLogFileName = bd.getString("Log.FileName");
                setLogFileName(strLogFileName);
            } catch(Exception ex){
            }
            
            //Gestion du mode debug
            try{
                // Only "1" enables debug mode. For example, Log.DebugMode=true gives false here.
                if (bd.getString("Log.DebugMode").equals("1")){
                    setDebug(true);
                }else{
                    setDebug(false);
                }
            }catch(Exception ex){
                setDebug(false);
            }
            //Stack des expceptions
            try{
                if (bd.getString("Log.PrintStack").equals("1")){
                    setPrintStack(true);
                }else{
                    setPrintStack(false);
                }
            }catch(Exception ex){
                setPrintStack(false);
            }
            
        }
        catch (Exception ex){
            // When no bundle is found, debug and stack printing are both turned off and the log
            // file name is left unchanged.
            setDebug(false);
            setPrintStack(false);
        }
        return;

    }

}
