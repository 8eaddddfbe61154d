package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.JavaIntf;
import com.quasato.adelia.debugger.tools.MainInfo;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Presentation d'une boite de dialogue pour selectionner un executable ou une classe Adelia a debogueuer.
 */
class DialogOpenExe
{
  /** Vrai si la fermeture sur validation s'est bien passee, faux sinon. */
  private static boolean m_CloseOk = false;
  
  /** Vrai si l'executable selectionne est un programme Adelia. */
  private static boolean m_AdeliaProgram = false;
  
  /** Repertoire courrant vers lequel est positionne le FileDialog de selection de l'executable. */
  private static String m_Directory = "";
  
  /** Executable ou classe Adelia selectionne. */
  private static String m_SelectedFile = "";
  
  /** Package Adelia auquel le .class appartient. */
  private static String m_AdeliaPackage = null;

  /** Chemin d'acces au package Adelia auquel le .class appartient. */
  private static String m_AdeliaPackagePath = null;

  /** Fenetre parent. */
  JFrame m_Parent;
  
  /** FileDialog utilise pour la selection de la classe a debogueuer ou de l'executable. */
  FileDialog m_FileDlg;
  
  /** Lien avec la DLL C++ */
  JavaIntf m_JavaToCIntf;

  /**
   * Constructeur d'un DialogOpenExe.<br>
   * @param Parent Fenetre parent.
   * @param Titre Titre du dialogue.
   * @param m_JavaToCIntf Lien avec la DLL C++
   */
   private DialogOpenExe( JFrame Parent, String Titre, JavaIntf m_JavaToCIntf )
   {
     // The chosen directory starts at the executables folder from the debugger settings if it
     // exists, and otherwise at the user's home directory.
     String repExe;
     File fRep;
     
     // Memorisation des parametres
     m_Parent = Parent;
     this.m_JavaToCIntf = m_JavaToCIntf;
     
     // Creation de la fenetre
     m_FileDlg = new FileDialog( Parent, Titre, FileDialog.LOAD );
     
     // Les classes Adelia ont pour extension .class
     // Les executables ont pour extension .exe
     // Si on utilise un FileFilter, on ne peut pas selectionner de repertoire
     // On ne filtre les fichiers affiches que sur Unix
     if ( File.separatorChar == '\\' )
     {
       // On Windows the pattern prefills the file name field and acts as the filter. Any other
       // file can still be typed in, so the selection is checked again in initAdeliaData.
       m_FileDlg.setFile( "*.exe;*.class" );
     }
     else
     {
       // On Unix only .class names are listed, so .exe files never appear in the list.
       m_FileDlg.setFilenameFilter( new FilenameFilter() 
                                      { public boolean accept( File dir, String name )
                                        { 
                                          return name.endsWith( ".class" );
                                        }
                                      }
                                  );
     }
     
     // Acces au repertoire des executables
     repExe = MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getRepExe();
     fRep   = new File( repExe );
     if ( fRep.exists() && fRep.isDirectory() ) 
     {
       m_FileDlg.setDirectory( repExe );
     }
     else
     {
       m_FileDlg.setDirectory( System.getProperty( "user.home" ) );
     }
   }
  
  /**
   * Repertoire courrant vers lequel est positionne le FileDialog de selection de l'executable.<br>
   * @return Repertoire courrant vers lequel est positionne le FileDialog de selection de l'executable.
   */
  public static String getCurrentDirectory() 
  {
    // m_Directory is copied from FileDialog.getDirectory, which can be null. All the getters turn
    // null into an empty string.
    return ( m_Directory == null ) ? "" : m_Directory;
  }
  
  /**
   * Executable ou classe Adelia selectionne.<br>
   * @return Executable ou classe Adelia selectionne.
   */
  public static String getSelectedFile() 
  {
    return ( m_SelectedFile == null ) ? "" : m_SelectedFile;
  }
  
  /**
   * Package Adelia auquel le .class appartient.<br>
   * @return Package Adelia auquel le .class appartient.
   */
  public static String getAdeliaPackage()
  {
    return ( m_AdeliaPackage == null ) ? "" : m_AdeliaPackage;
  }

  /**
   * Chemin d'acces au package Adelia auquel le .class appartient.<br>
   * @return Chemin d'acces au package Adelia auquel le .class appartient.
   */
  public static String getAdeliaPackagePath()
  {
    return ( m_AdeliaPackagePath == null ) ? "" : m_AdeliaPackagePath;
  }

  /**
   * Fichier selectionne : programme Adelia ?<br>
   * @return Fichier Adelia ?
   */
  public static boolean isAdeliaExecutable()
  {
    return m_AdeliaProgram;
  }
  
  /**
   * Affichage d'un dialogue de selection d'executable a debogueuer.<br>
   * @param m_JavaToCIntf Lien vers la DLL C++
   * @return Vrai si on continue avec l'executable selectionne, false sinon.
   */
  public static boolean execDialogOpenExe(JavaIntf m_JavaToCIntf ) 
  {
    // One FileDialog is built and shown again on each pass of the loop, so it stays on the last
    // directory after a rejected choice.
    DialogOpenExe m_Dlg;
    
    // Val d'origine, en attendant la fermeture de la dialog
    m_CloseOk       = false;
    // The results live in static fields. They are only meaningful after this call has returned,
    // and each call overwrites them.
    m_AdeliaProgram = false;
    m_SelectedFile  = "";
    
    // Instantiation
    m_Dlg = new DialogOpenExe( MainFrame.getInstance(), MainInfo.m_ResMgr.getString("115"), m_JavaToCIntf );
    
    // Traitement du dialogue modal
    while ( true )
    {
      
      // Affichage modal du dialogue
      m_Dlg.m_FileDlg.show();
      
      // Recuperation du repertoire de travail du filedialog
      m_Directory = m_Dlg.m_FileDlg.getDirectory();
  
      // Recuperation des donnees remontees par le filedialog
      if ( ( m_Dlg.m_FileDlg.getFile() == null ) || m_Dlg.m_FileDlg.getFile().equals("") ) 
      {
        // An empty or null file name means the dialog was cancelled. The selection is cleared and
        // false is returned.
        m_CloseOk = false;
        m_AdeliaProgram = false;
        m_SelectedFile  = "";
        break;
      }
      
      // Initialisation des donnees par rapport au fichier selectionne
      if ( initAdeliaData( m_Dlg.m_FileDlg.getDirectory() + m_Dlg.m_FileDlg.getFile(), m_JavaToCIntf ) )
      {
        
        // Si le fichier n'est pas un executable ou une classe  Adelia,
        // On demande si l'utilisateur se trompe ou si la classe n'est 
        // pas encore compilee.
        if (   m_AdeliaProgram
            || ( JOptionPane.showConfirmDialog( MainFrame.getInstance(), MainInfo.m_ResMgr.getString("173"), MainInfo.m_ResMgr.getString("161"), JOptionPane.YES_NO_OPTION ) == 0 ) )
        {
          // A non-Adelia file is still accepted when the user answers Yes. showConfirmDialog
          // returns 0, which is YES_OPTION.
          m_CloseOk = true;
          // On acceptance, the getters expose what initAdeliaData computed for this file.
          break;
        }
      }
      
      // Sonnerie si le fichier n'a pas l'extension appropriee (.exe ou .class)
      Toolkit.getDefaultToolkit().beep();
    }
    
    // Retour du dialogue
    return m_CloseOk;
  }
  
  /**
   * Positionnement de parametres suite a la selection d'un programme Adelia executable.<br>
   * @param executableFile Nom de l'executable(.exe) ou de la classe Adelia selectionnee.(.class)
   * @param m_JavaToCIntf Lien avec la DLL C++.
   * @return true si la selection est valide, false si le fichier selectionne ne peut être interprete comme un programme Adelia
   */
  public static boolean initAdeliaData( String executableFile, JavaIntf m_JavaToCIntf )
  {
    
    // Init
    m_SelectedFile  = executableFile;
    // If the file is missing, false is returned with m_AdeliaProgram still true. The caller then
    // loops, so this flag is not read in that case.
    m_AdeliaProgram = true;
    char separator = System.getProperty( "file.separator" ).charAt( 0 );            
    
    // Determination du repertoire
    m_Directory = executableFile.substring( 0, executableFile.lastIndexOf( separator ) );
    // A directory with no separator left is a bare drive such as "c:" from "c:\Toto.exe".
    // Appending the separator gives "c:\", which names the root of the drive.
    if ( m_Directory.indexOf( separator ) < 0 ) 
    {
      m_Directory += separator; 
    }
    
    m_AdeliaPackage     = "";
    m_AdeliaPackagePath = "";
    
    // Le fichier selectionne doit exister
    File f = new File( m_SelectedFile );
    if ( ! ( f.exists() && f.isFile() ) ) 
    {
      return false;
    }
    // From here the file exists, and the flag is true only if one of the checks below proves an
    // Adelia program.
    m_AdeliaProgram = false;

    // Est-ce que c'est un .class Adelia
    // On le determine en instantiant la classe
    // et on regarde si elle herite de la classe aProgram
    // puis on regarde si le chemin concorde avec le nom de la classe
    if ( m_SelectedFile.endsWith( ".class" ) )
    {
      try
      {
        // Classloader interne
        class DbgClassLoader extends ClassLoader
        {
          /**
           * Each selection uses a new loader, so the same class name can be defined again after it
           * has been recompiled.
           */
          public Class classFromFile( File f )
          {
            try 
            {
              FileInputStream in = new FileInputStream( f ); 
              try
              {
                byte[] b = new byte[(int)f.length()]; 
                in.read(b); 
                // A null name lets the class name be taken from the bytes themselves. The name is
                // then compared with the path below.
                return super.defineClass( null, b, 0, (int)f.length() );
              }
              finally
              {
                in.close();
              }
            }
            catch ( LinkageError e )
            {
              return null;
            }
            catch ( Exception e )
            {
              // A file that cannot be defined as a class gives null. The next use of it throws,
              // the outer catch swallows the exception, and the file counts as non-Adelia.
              return null;
            }
          }
        }

        // Chargement dynamique de la classe selectionnee
        DbgClassLoader loader = new DbgClassLoader();
        // If aProgram cannot be loaded, the exception is caught below and the file is treated as
        // non-Adelia.
        Class pgmClass = Class.forName( "com.quasato.adelia.template.aProgram" );
        Class selClass = loader.classFromFile( f );

        // Comparaison avec le nom de la classe
        // Normalement sur Windows on verifie que par exemple c:\Adelia\Programs\Toto.class contient
        // les mots-cles c:\Adelia\Programs et com.toto.Toto
        String className = selClass.getName();
        int finPackage = className.lastIndexOf( "." );
        if ( finPackage > 0 ) 
        {
          m_AdeliaPackage     = className.substring( 0, finPackage );
          // This strips the class name, ".class" (6) and one separator. Example:
          // "c:\Adelia\Programs\com\toto\Toto.class" with "com.toto.Toto" (13 chars) drops
          // 13+6+1=20 chars, leaving "c:\Adelia\Programs".
          m_AdeliaPackagePath = m_SelectedFile.substring( 0, m_SelectedFile.length() - className.length() - 6 - 1 );
        }

        // The length test keeps the start index of the substring below at 1 or more.
        if ( pgmClass.isAssignableFrom( selClass ) && ( m_SelectedFile.length() > className.length() + 6 ) )
        {
          // This takes the part of the path as long as the class name, just before ".class". In
          // the example it gives "com\toto\Toto".
          String classFromFileName = m_SelectedFile.substring( m_SelectedFile.length() - className.length() - 6 , m_SelectedFile.length() - 6 );
          
          // Verification 
          m_AdeliaProgram = true;
          for ( int i = 0; i < className.length() ; i++ ) 
          {
            // Each character must match, or be a '.' in the class name against the platform
            // separator in the path. Any other difference marks the file as non-Adelia.
            if (   ( className.charAt( i ) != classFromFileName.charAt( i ) )
                  &&
                    ( 
                      ( className.charAt( i ) != '.' )
                      ||
                      ( classFromFileName.charAt( i ) != File.separatorChar )                           
                    )
            ) 
            {
              m_AdeliaProgram = false;
            }
          }
        }
      }
      catch ( Exception e )
      {
      }
    } 
    else if ( m_SelectedFile.toLowerCase().endsWith( ".exe" ) )
    {
      try 
      {
        m_AdeliaProgram = m_JavaToCIntf.isExecutableAdelia( m_SelectedFile );
      }
      catch ( Exception e )
      {
        // Erreur dans le traitement de l'executable par la lib C++ 
        // -> Ce n'est pas un executable Adelia
      }
    }
    // true only means the file exists. The Adelia check is read from isAdeliaExecutable, and any
    // other extension leaves it false.
    return true;
  }
}
