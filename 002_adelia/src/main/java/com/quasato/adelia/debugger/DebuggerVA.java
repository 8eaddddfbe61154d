/*
 * Starts the debugger's Swing main window and routes failures from startup and from event dispatch
 * into that window's error display. The main method first replaces the system event queue, then
 * reads the language and look-and-feel settings, and only then builds and shows the frame. Every
 * caught failure is printed through the common error utility and written line by line to the
 * frame's error output. The frame is then told that leaving is allowed.
 */
package com.quasato.adelia.debugger;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.debugger.gui.MainFrame;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
# <p>Titre : DebuggerVA</p>
# <p>Description : classe principale du debugger Adélia de VisualAge</p>
*/
public class DebuggerVA {

  public DebuggerVA() {
  }

  public static void main(String[] args) {

    // The pushed queue wraps each event dispatch, so an exception thrown by any listener is
    // reported in the window instead of escaping the dispatch thread.
    Toolkit.getDefaultToolkit().getSystemEventQueue().push(new EventQueue() {
      @Override
      protected void dispatchEvent(AWTEvent event) {
        try {
          super.dispatchEvent(event);
        }
        catch (Exception e) {
          QuasatoMsgErreur.ErrPrintStackTrace(e);
          try {
            pv_AfficherException(e);
            MainFrame.afficheDEBUG_MSG("EXCEPTION interceptée dans le dispatchEvent()");
          }
          catch (Exception ex) {
            MainFrame.afficheERROR_MSG(ex.toString());
          }
          finally {
            MainFrame.autoriserPorteDeSortie();
          }
        }
        catch (VirtualMachineError ve) {
          QuasatoMsgErreur.ErrPrintStackTrace(ve);
          try {
            pv_AfficherError(ve);
            MainFrame.afficheDEBUG_MSG("VirtualMachineError interceptée dans le dispatchEvent()");
          }
          catch (Exception ex) {
            MainFrame.afficheERROR_MSG(ex.toString());
          }
          finally {
            MainFrame.autoriserPorteDeSortie();
          }
        }
      }
    });
    try {
      // Locale and look and feel are set before the frame is built so that its components are
      // created with them.
      pv_InitExecutionControlsData();
      new MainFrame().show();
    }
    catch (Exception ex) {
      QuasatoMsgErreur.ErrPrintStackTrace(ex);
      try {
        pv_AfficherException(ex);
        MainFrame.afficheDEBUG_MSG("EXCEPTION interceptée dans le MainFrame.show()");
      }
      catch (Exception e) {
        MainFrame.afficheERROR_MSG(e.toString());
      }
      finally {
        MainFrame.autoriserPorteDeSortie();
      }
    }

  }

  private static void pv_AfficherException(Exception anException) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    anException.printStackTrace(pw);

    // Both '\n' and '\r' are delimiters, so a CRLF line ending yields no empty token. Tabs become
    // '-', so "\tat A.b(A.java:5)" is shown as "-at A.b(A.java:5)".
    StringTokenizer trace = new StringTokenizer(sw.toString(), "\n\r");
    while (trace.hasMoreTokens())
      MainFrame.afficheERROR_MSG(trace.nextToken().replace('\t', '-'));
  }

  private static void pv_AfficherError(Error anError) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    anError.printStackTrace(pw);

    StringTokenizer trace = new StringTokenizer(sw.toString(), "\n\r");
    while (trace.hasMoreTokens())
      MainFrame.afficheERROR_MSG(trace.nextToken().replace('\t', '-'));
  }

  /**
   * Récupère les paramètres d'exécution définis dans le fichier : ExecutionControls.properties
   *   L - langue de l'interface graphique (def. :US)
   *   D - look and feel (def. :système)
   */
  private static void pv_InitExecutionControlsData() {
    ResourceBundle resExeCtrl = null;
    String exeCtrlLanguage = "";
    String exeCtrlLookAndFeel = "";

    try {
      // A missing bundle or key is ignored and leaves the empty defaults, which select US and the
      // system look and feel. If only CTRL_LOOK_AND_FEEL is missing, the language read just before
      // it is kept.
      resExeCtrl = ResourceBundle.getBundle("ExecutionControls");
      if (resExeCtrl != null) {
        exeCtrlLanguage = resExeCtrl.getString("CTRL_LANGUAGE");
        exeCtrlLookAndFeel = resExeCtrl.getString("CTRL_LOOK_AND_FEEL");
      }
    }
    catch (MissingResourceException e) {
    }

    // paramètre CTRL_LANGUAGE du fichier ExecutionControls.properties (US ou FR)
    if (exeCtrlLanguage.equalsIgnoreCase("FR"))
      Locale.setDefault(Locale.FRANCE);
    else
      Locale.setDefault(Locale.US);
    // paramètre CTRL_LOOK_AND_FEEL : par défaut, le système
    try {
      // The matching is case-insensitive, and any other value falls back to the platform look and
      // feel. A look and feel that cannot be loaded is silently ignored, and the current one stays
      // in place.
      if (exeCtrlLookAndFeel.equalsIgnoreCase("MOTIF"))
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
      else if (exeCtrlLookAndFeel.equalsIgnoreCase("METAL"))
        UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      else if (exeCtrlLookAndFeel.equalsIgnoreCase("WINDOWS"))
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      else
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } // try
    catch (IllegalAccessException ex) {
    }
    catch (InstantiationException ex) {
    }
    catch (ClassNotFoundException ex) {
    }
    catch (UnsupportedLookAndFeelException ex) {
    }
  } // pv_InitExecutionControlsData()
}
