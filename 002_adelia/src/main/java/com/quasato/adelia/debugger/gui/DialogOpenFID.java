package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.MainInfo;

import java.awt.FileDialog;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JFrame;

/**
 * Presentation d'une boite de dialogue pour selectionner un fichier FID.
 */
class DialogOpenFID
{
  /** Extension des FID. */
  private static final String FID_EXTENSION = "xml";
  
  /** Nom du combo correspondant a export de la liste de repertoire selectionnee. */
  private static final String COMBO_LSTREP_SEL = "comboLstRepSel";
  
  /** Vrai si la fermeture sur validation s'est bien passee, faux sinon. */
  private static boolean m_CloseOk = false;
  
  /** Repertoire courrant vers lequel est positionne le FileDialog de selection de l'executable. */
  private static String m_Directory = "";
  
  /** Chemin d'acces du FID selectionne. */
  private static String m_SelectedFile = "";
  
  /** Fenetre parent. */
  JFrame m_Parent;
  
  /** FileDialog utilise pour la selection du FID a charger. */
  FileDialog m_FileDlg;
  
  /**
   * Constructeur d'un DialogOpenFID.<br>
   * @param Parent Fenetre parent.
   * @param Titre Titre du dialogue.
   */
   private DialogOpenFID( JFrame Parent, String Titre )
   {
     String repExe;
     File fRep;
     
     // Memorisation des parametres
     m_Parent = Parent;
     
     // Creation de la fenetre
     m_FileDlg = new FileDialog( Parent, Titre, FileDialog.LOAD );
     
     // Les FID ont pour extension .xml
     // Si on utilise un FileFilter, on ne peut pas selectionner de repertoire
     // On ne filtre les fichiers affiches que sur Unix
     if ( File.separatorChar == '\\' )
     {
       // On Windows the "*.xml" pattern prefills the name field. Other names can still be typed,
       // and only their existence is checked.
       m_FileDlg.setFile( "*." + FID_EXTENSION );
     }
     else
     {
       m_FileDlg.setFilenameFilter( new FilenameFilter() 
                                      { public boolean accept( File dir, String name )
                                        { 
                                          return name.endsWith( "." + FID_EXTENSION );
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
   * Repertoire courrant vers lequel est positionne le FileDialog de selection du fichier FID.<br>
   * @return Repertoire courrant vers lequel est positionne le FileDialog de selection du fichier FID.
   */
  public static String getCurrentDirectory() 
  {
    return ( m_Directory == null ) ? "" : m_Directory;
  }
  
  /**
   * Chemin d'acces du FID selectionne.<br>
   * @return Chemin d'acces du FID selectionne.
   */
  public static File getSelectedFile() 
  {
    // After a cancel, m_SelectedFile is "", so this returns a File with an empty path rather than
    // null. Check the result of execDialogOpenFID first.
    return ( m_SelectedFile == null ) ? null : new File( m_SelectedFile );
  }
  
  /**
   * Affichage d'un dialogue de selection d'un FID.<br>
   * @return Vrai si on continue avec le FID selectionne, false sinon.
   */
  public static boolean execDialogOpenFID() 
  {
    DialogOpenFID m_Dlg;
    File f;
    
    // Val d'origine, en attendant la fermeture de la dialog
    m_CloseOk      = false;
    
    // Instantiation
    m_Dlg = new DialogOpenFID( MainFrame.getInstance(), MainInfo.m_ResMgr.getString("25") );
    
    // Traitement du dialogue modal
    while ( true )
    {
      
      // Affichage modal du dialogue
      m_Dlg.m_FileDlg.show();
      
      // Recuperation du repertoire de travail du filedialog
      m_Directory = m_Dlg.m_FileDlg.getDirectory();
  
      // Recuperation des donnees remontees par le filedialog
      if ( ( m_Dlg.m_FileDlg.getFile() != null ) && !m_Dlg.m_FileDlg.getFile().equals("") ) 
      {
        // The path is set before the existence check, so a missing file leaves this value in place
        // while the dialog is shown again.
        m_SelectedFile = m_Dlg.m_FileDlg.getDirectory() + m_Dlg.m_FileDlg.getFile();
        
        // On verifie si le fichier choisi existe toujours
        f = new File( m_SelectedFile );
        if ( !( f.exists() && f.isFile() ) ) 
        {
          // On a selectionne un fichier inexistant -> on re-affiche la fenetre de selection du fichier FID
          continue;
        }
        
        m_CloseOk = true;
      }
      else 
      {
        m_CloseOk = false;
        m_SelectedFile = "";
      }
      // Both branches end the loop here. Only a missing file loops again, through the continue
      // above.
      break;
    }
    
    // Retour du dialogue
    return m_CloseOk;
  }
}
