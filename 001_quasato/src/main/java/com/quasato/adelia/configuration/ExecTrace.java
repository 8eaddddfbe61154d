/*
 * Appends timestamped HTML trace lines to a log file when given a positive trace level and a
 * non-empty path. The constructor parses the level, sets the JVM default Locale from the optional
 * ExecutionControls bundle, and loads the message table into a static field. It then opens the
 * file, appending after a break if the file can be read, or otherwise creating it with a title
 * header. Both addExecTraceInFile overloads and saveExecFileTrace do nothing unless the level is
 * positive and a writer exists. Serialization leaves out the open writer and reopens the file in
 * append mode on load.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;


public final class ExecTrace implements Serializable
{

  /**
   * Public trace level; every write method checks that it is above 0 before touching the writer.
   */
  public int m_ExecTraceLevel;

  private boolean m_DoExecTrace;

  private File m_ExecTraceFile;

  private FileWriter m_Writer = null;

  private String m_ExecPathFile;

  private String m_Ident;

  /**
   * Static, so once any tracing instance loads it, getStringExecTrace works for all instances; it
   * stays null if no instance was built with tracing on.
   */
  private static ResourceBundle res;



  public ExecTrace( String DoTrace, String PathFile , String ident )
  {
    m_Ident = ident;
    m_ExecTraceLevel = 0;
    m_DoExecTrace = false;
    m_ExecPathFile = PathFile;

    try
    {
    // DoTrace must be a decimal integer; a NumberFormatException is not caught here and leaves the
    // constructor.
    m_ExecTraceLevel = Integer.parseInt(DoTrace);


      // A level of 0 or below, or an empty path, leaves m_Writer null, so every later trace call
      // does nothing.
      if ((m_ExecTraceLevel > 0)
          && (PathFile.compareTo(new String("")) != 0))
      {



			ResourceBundle RessourceCtrl = null;
			String CtrlLanguage;

			// A missing ExecutionControls bundle is ignored, and English is then chosen below.
			try
			{
				RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
			}
			catch(MissingResourceException MissError)
			{
			}

			if(RessourceCtrl != null)
				CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
			else
				CtrlLanguage = "";

			// Locale.setDefault changes the default for the whole JVM, and that default also picks
			// the language of the string table loaded next.
			if (CtrlLanguage.equals("FR"))
			{
				Locale Contexte = new Locale("fr", "FR");
				Locale.setDefault(Contexte);
			}
			else
			{
				Locale Contexte = new Locale("en", "US");
				Locale.setDefault(Contexte);
			}
         res = ResourceBundle.getBundle("com.quasato.adelia.configuration.ExecTraceStringTable");

        m_ExecTraceFile = new File( PathFile );

        try
        {
          // Missing parent directories are created first so the FileWriter can open the file.
          if ( m_ExecTraceFile.getParent() != null )
          {
            File Tmp = new File( m_ExecTraceFile.getParent() );
          
            if ( ! Tmp.exists() )
              Tmp.mkdirs();
          }
          
          // A readable existing file is appended to after two line breaks; otherwise the file is
          // created or truncated and gets the centred title header.
          if ( m_ExecTraceFile.canRead() )
          {
            m_Writer = new FileWriter( PathFile,true);
            m_Writer.write("<BR><BR>");
          }
          else
          {
            m_Writer = new FileWriter( PathFile,false );
            m_Writer.write("<CENTER>\n");
            m_Writer.write("<FONT FACE=\"Verdana, Arial, Helvetica\" SIZE=\"5\">\n<BR><BR>\n");
            m_Writer.write("<B>" + res.getString("ID_TITRE_FICHIER_TRACE") + "</B><BR>\n</CENTER>\n\n");
            m_Writer.write("<FONT FACE=\"Verdana, Arial, Helvetica\" SIZE=\"2\">\n");
            m_Writer.write("<BR><BR>");
          }

          m_Writer.flush();
        }
        catch (IOException e)
        {
            // On a write failure the writer is reopened in append mode, so later traces go after
            // whatever part of the header was written.
            try
            {
                p_closeWriter();
                m_Writer = new FileWriter(m_ExecPathFile, true);
            }
            catch (Exception e1)
            {
            QuasatoMsgErreur.ErrPrintStackTrace(e1);
            }
        }
      }
    }
    catch (SecurityException se)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(se);
    }
  }


  public final void addExecTraceInFile(boolean DoGras,boolean DoRed,char[] Trace)
  {
    if(m_ExecTraceLevel > 0 && m_Writer != null)
    {
      try
      {
        // Red text comes from switching the font colour to red before the line and back to black
        // after it.
        if(DoRed)
          m_Writer.write("<FONT FACE=\"Verdana, Arial, Helvetica\" SIZE=\"2\" COLOR=\"#ff0000\">\n");

        if(DoGras)
          m_Writer.write("<B>");

        // For ident srv1 the line starts with [srv1-, then Date.toString() of the current time and
        // ], then the trace text, and it ends with <BR>.
        m_Writer.write(" " + p_getTraceTimeTag() + new String(Trace));

        if(DoGras)
          m_Writer.write("</B>");

        m_Writer.write("<BR>\n ");

        if(DoRed)
          m_Writer.write("<FONT FACE=\"Verdana, Arial, Helvetica\" SIZE=\"2\" COLOR=\"#000000\">\n");

        // Flushing after each line keeps the file up to date even if the process stops.
        m_Writer.flush();
      }

      catch (IOException e)
      {
        try
        {
          p_closeWriter();
          m_Writer = new FileWriter( m_ExecPathFile,true );
        }
        catch(Exception e1)
        {
            QuasatoMsgErreur.ErrPrintStackTrace(e1);
        }
      }


    }
  }


  /**
   * Same output as the char[] overload, with the trace text given as a String.
   */
  public final void addExecTraceInFile(boolean DoGras,boolean DoRed,String Trace)
  {
    if(m_ExecTraceLevel > 0 && m_Writer != null)
    {

      try
      {
        if(DoRed)
          m_Writer.write("<FONT FACE=\"Verdana, Arial, Helvetica\" SIZE=\"2\" COLOR=\"#ff0000\">\n");

        if(DoGras)
          m_Writer.write("<B>");

        m_Writer.write(" " + p_getTraceTimeTag() + Trace);

        if(DoGras)
          m_Writer.write("</B>");

        m_Writer.write("<BR>\n ");

        if(DoRed)
          m_Writer.write("<FONT FACE=\"Verdana, Arial, Helvetica\" SIZE=\"2\" COLOR=\"#000000\">\n");

        m_Writer.flush();
      }

      catch (IOException e)
      {
        try
        {
          p_closeWriter();
          m_Writer = new FileWriter( m_ExecPathFile,true );
        }
        catch(Exception e1)
        {
            QuasatoMsgErreur.ErrPrintStackTrace(e1);
        }
      }

    }
  }


  public final String getStringExecTrace(String IdChaineARecuperer)
  {
    // Returns the fallback text when no table is loaded, when the id is null, or when the key is
    // missing.
    if(res != null && IdChaineARecuperer != null)
	  {
	    try
	    {
	      return res.getString(IdChaineARecuperer);
	    }
		catch(Exception e)
		{
		  return "getStringExecTrace : string not found";
		}
	  }
    else
      return "getStringExecTrace : string not found";
  }


  public final void saveExecFileTrace()
  {
    if(m_ExecTraceLevel > 0 && m_Writer != null)
    {
      try
      {
        m_Writer.flush();
        m_Writer.close();
      }
      catch (IOException e)
      {
        try
        {
          p_closeWriter();
          m_Writer = new FileWriter( m_ExecPathFile,true );
        }
        catch(Exception e1)
        {
            QuasatoMsgErreur.ErrPrintStackTrace(e1);
        }
      }
    }
  }

  private String p_getTraceTimeTag()
  {
    return( "[" + this.m_Ident + "-" + Calendar.getInstance().getTime().toString() + "]" );
  }

  private void p_closeWriter()
  {
    // Close errors are ignored because the caller is about to replace the writer.
    if (m_Writer != null)
    {
      try
      {
        m_Writer.close();
      }
      catch (IOException e)
      {
      }
    }
  }


  private void writeObject(ObjectOutputStream s) throws IOException
  {
    // FileWriter is not Serializable, so the field is set to null while default serialization runs
    // and is restored in finally, even if writing fails.
    FileWriter w = m_Writer;
    try
    {
        m_Writer = null;
        s.defaultWriteObject();
    }
    catch(IOException e)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(e);
      System.out.println(e);
      throw e;
    }
    finally
    {
      m_Writer = w;
    }
  }


  private void readObject(ObjectInputStream s) throws IOException
  {
    try
    {
        s.defaultReadObject();
    }
    catch(Exception e)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(e);
      System.out.println(e);
    }

      try
    {
        // The file is reopened in append mode so traces continue after those written before
        // serialization; a failure is printed and leaves m_Writer null.
        m_Writer = new FileWriter(m_ExecPathFile, true);
    }
    catch (Exception e1)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(e1);
    }
  }
}
