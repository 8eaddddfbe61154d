/*
 * Starts the Swing configuration editor. main picks the look and feel and the locale from an
 * optional ExecutionControls bundle, then loads the localized texts into static fields and
 * UIManager. It then checks the arguments: /C or /S, plus an optional directory. It loops until
 * MWCLIENT.INI or MWSERVER.INI exists in the directory or the user accepts a missing file; a
 * different directory can be picked with JFileChooser along the way. Finally it shows a centered
 * 700 by 500 frame holding an EditWindow, whose askToCloseAndQuit handles window closing. The
 * texts must be loaded before any dialog, because the dialogs read them.
 */
package com.quasato.adelia.configuration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Nom : CfgSetup.java<br>
 * Description : Programme principal - Code habituel pour un programme Swing<br>
 */
public class CfgSetup 
{
  /**
   * This is static so that the anonymous window listener created in main can reach it.
   */
  private static EditWindow m_TabbedWindow;

  /**
   * These texts stay null until loadAndSetDefaultString fills them, which is why main calls it
   * before showing anything.
   */
  private static String ID_TITRE_ATTENTION;
  private static String ID_TITRE_ERREUR;
  private static String ID_TITRE_MODE_EMPLOI;
  private static String ID_MSG_N_EXISTE_PAS;
  private static String ID_MSG_REPERTOIRE_GLLMT;
  private static String ID_MSG_DIR_BUT_NOT_FILE;
  private static String ID_MSG_CREER_IN_DIR;
  private static String ID_MSG_FICHIER_GLLMT;
  private static String ID_MODE_EMPLOI_PHRASE_1;
  private static String ID_MODE_EMPLOI_PHRASE_2;
  private static String ID_MODE_EMPLOI_PHRASE_3;
  private static String ID_MODE_EMPLOI_PHRASE_4;
  private static String ID_TXT_SELECT_REPERTOIRE;

  private static String ID_TXT_ALL_FILES;
  private static String ID_TXT_LOOK_IN;
  private static String ID_TXT_FILE_NAME;
  private static String ID_TXT_FILE_TYPE;
  private static String ID_PB_SELECTIONNER;
  private static String ID_PB_ANNULER;
  private static String ID_PB_OK;
  private static String ID_PB_OUI;
  private static String ID_PB_NON;
  
  public static void main(String[] args) throws IOException
  {
    boolean WindowsPlatform = isWindowsPlatform(); 
    Dimension TailleEcran = Toolkit.getDefaultToolkit().getScreenSize();
    boolean EditClient = true;

    ImageIcon Icone = null;

    int LargeurFenetre = 700;
    int HauteurFenetre = 500;

    // A missing ExecutionControls bundle is ignored and leaves this null, so both controls become
    // empty. That gives Metal and en-US. If the bundle exists but lacks a key, getString throws.
    ResourceBundle RessourceCtrl = null;
    try
    {
      RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
    }
    catch( MissingResourceException MissError )
    {
    }
    String CtrlLanguage;
    String CtrlLookAndFeel;
    if( RessourceCtrl != null )
    {
      CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
      CtrlLookAndFeel = RessourceCtrl.getString("CTRL_LOOK_AND_FEEL");
    }
    else
    {
      CtrlLanguage = "";
      CtrlLookAndFeel = "";
    }
    String Texte;
    // Any value other than exactly MOTIF or WINDOWS, including empty, selects Metal.
    if( CtrlLookAndFeel.equals("MOTIF"))
    {
      Texte = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
    }
    else if( CtrlLookAndFeel.equals("WINDOWS"))
    {
      Texte = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
    }
    else
    {
      Texte = "javax.swing.plaf.metal.MetalLookAndFeel";
    }
    try
    {
      // A look and feel that cannot be loaded is ignored, and the current one stays in place.
      UIManager.setLookAndFeel(Texte);
    }
    catch(Exception e)
    {
    } 
    // Only the exact text FR gives French; anything else, such as "fr" or an empty value, gives
    // en-US.
    if( CtrlLanguage.equals("FR") )
    {
      Locale Contexte = new Locale("fr", "FR");
      Locale.setDefault(Contexte);
    }
    else
    {
      Locale Contexte = new Locale("en", "US");
      Locale.setDefault(Contexte);
    }

    // This must come after Locale.setDefault, because getBundle picks the bundle for the default
    // locale. It must also come before the first dialog, which reads these texts.
    loadAndSetDefaultString();

    // The icon is optional. When the resource is not found, Icone stays null and every later
    // dialog skips setting it.
    URL IconURL = CfgSetup.class
                    .getClassLoader().getResource(
                    "com/quasato/adelia/configuration/MwSetupIcon.gif");
    if (IconURL != null)
      Icone = new ImageIcon(IconURL);

    // Accepts exactly one or two arguments. Anything else shows the usage text and exits with
    // status 0. The check also keeps the args[0] access below in range.
    if( ( args.length!=1 )&&( args.length!=2 ) )
    {
      displayUserManual(Icone);
      System.exit(0);
    }
    // The comparison ignores case, so /c and /s are accepted too.
    if( args[0].compareToIgnoreCase("/C") == 0 )
      EditClient = true;
    else if( args[0].compareToIgnoreCase("/S") == 0 )
      EditClient = false;
    else
    {
      displayUserManual(Icone);
      System.exit(0);
    }
    String RepertoireConfig;
    if (args.length == 2)
    {
      RepertoireConfig = args[1];
    }
    else
    {
      // Resolving an empty relative path gives the current working directory.
      File Path = new File("");// Fichier en mode relatif (à partir de la racine où est exécuté le programme)
      RepertoireConfig = Path.getAbsoluteFile().getAbsolutePath();
    }
    File Rep = new File(RepertoireConfig);
    // The canonical form removes parts such as "." and "..". It can throw IOException, which
    // leaves main. The existence checks below still run on the path as it was given.
    RepertoireConfig = Rep.getCanonicalPath();
    // A missing path and a path that is a plain file both show an error and exit with status 0.
    if( Rep.exists() == false )
    {
      String Texte1 = ID_MSG_REPERTOIRE_GLLMT + RepertoireConfig + ID_MSG_N_EXISTE_PAS;
      if( Icone != null)
        JOptionPane.getFrameForComponent(null).setIconImage(Icone.getImage());
      JOptionPane.showMessageDialog(null, Texte1, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
      System.exit(0);
    }
    else if( Rep.isDirectory() == false )
    {
      if( Icone != null)
        JOptionPane.getFrameForComponent(null).setIconImage(Icone.getImage());
      JOptionPane.showMessageDialog(null, ID_MSG_DIR_BUT_NOT_FILE, ID_TITRE_ERREUR, JOptionPane.ERROR_MESSAGE);
      System.exit(0);
    }

    String ChoosenName;
    StringBuffer Directory;
    String FileName;
    File ChoosenFile;
    do
    {
      // A fresh buffer is made on each pass. selectNewDirectory uses it to return the chosen
      // directory.
      Directory = new StringBuffer();
      if( EditClient == true )
        FileName = "MWCLIENT.INI";
      else
        FileName = "MWSERVER.INI";
      // The separator is added only when the directory does not already end with one. For example,
      // "C:\cfg" gives "C:\cfg\MWCLIENT.INI", while "/etc/cfg/" gives "/etc/cfg/MWCLIENT.INI".
      if (WindowsPlatform == true)
      {
        if (RepertoireConfig.endsWith("\\") == true)
          ChoosenName = RepertoireConfig + FileName;
        else
          ChoosenName = RepertoireConfig + "\\" + FileName;
      }
      else
      {
        if (RepertoireConfig.endsWith("/") == true)
          ChoosenName = RepertoireConfig + FileName;
        else
          ChoosenName = RepertoireConfig + "/" + FileName;
      }
      ChoosenFile = new File(ChoosenName);
      if( ChoosenFile.exists() == true )
      {
        break;
      }
      else
      {
        String Texte1 = ID_MSG_FICHIER_GLLMT + ChoosenName
                        + ID_MSG_CREER_IN_DIR;
        if( Icone != null)
          JOptionPane.getFrameForComponent(null).setIconImage(Icone.getImage());
        // Yes keeps the missing path and leaves the loop, so EditWindow gets a file name that does
        // not exist yet. No opens the directory chooser and retries. Cancel or closing the dialog
        // exits.
        int Res = JOptionPane.showConfirmDialog(null, Texte1, ID_TITRE_ATTENTION, 
                                         JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if( Res == JOptionPane.NO_OPTION )
        {
          Directory.delete(0, Directory.length());
          Directory.append(RepertoireConfig);
          // If the chooser is cancelled the program exits. Otherwise the loop test still sees this
          // pass's missing file and runs again with the new directory.
          if( selectNewDirectory(FileName, Directory) == true )
            RepertoireConfig = Directory.toString();
          else
            System.exit(0);
        }
        else if( Res == JOptionPane.YES_OPTION )
          break;
        else
          System.exit(0);
      }
    }
    while( ChoosenFile.exists() == false );

    // The frame is created only once a file path has been settled.
    JFrame FrameGenerale = new JFrame();

    if (Icone != null)
      FrameGenerale.setIconImage(Icone.getImage());
    try
    {
      // EditWindow gets the frame, the client-or-server mode, the directory and the full file
      // path. A read error prints a message and returns before the frame is ever shown.
      m_TabbedWindow = new EditWindow(FrameGenerale, EditClient, RepertoireConfig, ChoosenName);
    }
    catch (IOException e)
    {
      System.out.println("Problème à la lecture du fichier de configuration");
      return;
    }
    FrameGenerale.getContentPane().add(m_TabbedWindow, BorderLayout.CENTER);
    // Because the close operation is DO_NOTHING_ON_CLOSE, clicking close does not close the frame
    // by itself. askToCloseAndQuit alone decides what happens.
    FrameGenerale.addWindowListener( new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        m_TabbedWindow.askToCloseAndQuit();
      }
    });

    // Centers the window. For example, a 1920 by 1080 screen gives x = (1920 - 700) / 2 = 610 and
    // y = (1080 - 500) / 2 = 290. A screen smaller than the window gives negative coordinates.
    int xPos = (TailleEcran.width - LargeurFenetre) / 2;
    int yPos = (TailleEcran.height - HauteurFenetre) / 2;
    FrameGenerale.setSize(LargeurFenetre, HauteurFenetre);
    FrameGenerale.setLocation(xPos, yPos);
    FrameGenerale.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    FrameGenerale.setVisible(true);
  }
  
  /**
   * Joins the four usage phrases with no separator, so any spaces or line breaks between them must
   * come from the bundle texts.
   */
  private static void displayUserManual(ImageIcon Icone)
  {
    String Texte = ID_MODE_EMPLOI_PHRASE_1
                 + ID_MODE_EMPLOI_PHRASE_2
                 + ID_MODE_EMPLOI_PHRASE_3
                 + ID_MODE_EMPLOI_PHRASE_4;
    // getFrameForComponent(null) returns the shared root frame that JOptionPane uses. Setting its
    // icon puts the icon on dialogs that have no parent.
    if( Icone != null)
      JOptionPane.getFrameForComponent(null).setIconImage(Icone.getImage());
    JOptionPane.showMessageDialog(null, Texte, ID_TITRE_MODE_EMPLOI, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Directory is both input and output. The chooser starts in that directory and allows only
   * directories. On approval the buffer is replaced with the canonical path and true is returned.
   * On cancel the buffer is left unchanged and false is returned.
   */
  private static boolean selectNewDirectory(String FileName, StringBuffer Directory)
                           throws IOException
  {
    JFileChooser chooser = new JFileChooser();
    
    File ChoosenFile = new File(Directory.toString());
    chooser.setCurrentDirectory(ChoosenFile);
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setDialogTitle(ID_TXT_SELECT_REPERTOIRE);
    chooser.setApproveButtonText(ID_PB_SELECTIONNER);
    int returnVal = chooser.showOpenDialog(null);
    if(returnVal == JFileChooser.APPROVE_OPTION)
    {
      ChoosenFile = chooser.getSelectedFile();
      Directory.delete(0, Directory.length());
      Directory.append(ChoosenFile.getCanonicalPath().toString());
      return true;
    }
    return false;
  }

  /**
   * Reads every text from the CfgSetupStringTable bundle for the current default locale. A missing
   * key throws MissingResourceException and stops startup.
   */
  private static void loadAndSetDefaultString()
  {
    ResourceBundle res = ResourceBundle.getBundle( "com.quasato.adelia.configuration.CfgSetupStringTable" );

    ID_TITRE_ATTENTION = res.getString("ID_TITRE_ATTENTION");
    ID_TITRE_ERREUR = res.getString("ID_TITRE_ERREUR");
    ID_TITRE_MODE_EMPLOI = res.getString("ID_TITRE_MODE_EMPLOI");
    ID_MSG_N_EXISTE_PAS = res.getString("ID_MSG_N_EXISTE_PAS");
    ID_MSG_REPERTOIRE_GLLMT = res.getString("ID_MSG_REPERTOIRE_GLLMT");
    ID_MSG_DIR_BUT_NOT_FILE = res.getString("ID_MSG_DIR_BUT_NOT_FILE");
    ID_MSG_CREER_IN_DIR = res.getString("ID_MSG_CREER_IN_DIR");
    ID_MSG_FICHIER_GLLMT = res.getString("ID_MSG_FICHIER_GLLMT");
    ID_MODE_EMPLOI_PHRASE_1 = res.getString("ID_MODE_EMPLOI_PHRASE_1");
    ID_MODE_EMPLOI_PHRASE_2 = res.getString("ID_MODE_EMPLOI_PHRASE_2");
    ID_MODE_EMPLOI_PHRASE_3 = res.getString("ID_MODE_EMPLOI_PHRASE_3");
    ID_MODE_EMPLOI_PHRASE_4 = res.getString("ID_MODE_EMPLOI_PHRASE_4");
    ID_TXT_SELECT_REPERTOIRE = res.getString("ID_TXT_SELECT_REPERTOIRE");
    ID_PB_SELECTIONNER = res.getString("ID_PB_SELECTIONNER");
    ID_PB_ANNULER = res.getString("ID_PB_ANNULER");
    ID_PB_OK = res.getString("ID_PB_OK");
    ID_PB_OUI = res.getString("ID_PB_OUI");
    ID_PB_NON = res.getString("ID_PB_NON");
    
    // These UIManager entries relabel the standard dialog and file chooser buttons. They affect
    // only dialogs created afterwards. The same cancel text is used for both dialogs.
    UIManager.put("OptionPane.yesButtonText", ID_PB_OUI);
    UIManager.put("OptionPane.noButtonText", ID_PB_NON);
    UIManager.put("OptionPane.cancelButtonText", ID_PB_ANNULER);
    UIManager.put("OptionPane.okButtonText", ID_PB_OK);

    ID_TXT_ALL_FILES = res.getString("ID_TXT_ALL_FILES");
    ID_TXT_LOOK_IN = res.getString("ID_TXT_LOOK_IN");
    ID_TXT_FILE_NAME = res.getString("ID_TXT_FILE_NAME");
    ID_TXT_FILE_TYPE = res.getString("ID_TXT_FILE_TYPE");
    UIManager.put("FileChooser.cancelButtonText", ID_PB_ANNULER);
    UIManager.put("FileChooser.acceptAllFileFilterText", ID_TXT_ALL_FILES);
    UIManager.put("FileChooser.lookInLabelText", ID_TXT_LOOK_IN);
    UIManager.put("FileChooser.fileNameLabelText", ID_TXT_FILE_NAME);
    UIManager.put("FileChooser.filesOfTypeLabelText", ID_TXT_FILE_TYPE);
  }
  
  /**
   * Only an os.name starting with "Windows" followed by a space counts. For example, "Windows 10"
   * gives true, while "Linux" or an unset property gives false.
   */
  private static boolean isWindowsPlatform()
  {
    String os = System.getProperty("os.name");
    if( os != null && os.startsWith("Windows ") )
      return true;
    return false;
  }
}
