package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.common.VisualMnemonic;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParamSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * DialogParamExecution permet de modifier les parametres d'une seesion d'execution (Nom du programme, Parametres, Chemin d'accees, ....).<br>
 */
public class DialogParamExecution extends JDialog implements ActionListener, WindowListener
{
  /** Identifie le composant actif. */
  public final static String AC_BTN_OK     = "1";
  /**
   * Commands are compared by reference in actionPerformed. Only these constant objects, given to
   * setActionCommand and registerKeyboardAction, are recognised.
   */
  public final static String AC_BTN_CANCEL = "2";
  public final static String AC_BTN_HELP   = "3";
  
  /**
   * Largeur des labels
   */
  private static int maxLabel = 0;
  
  /**
   * Bloc contenant les modifications Utilisateur.
   */
  ParamSession m_Session;
  
  /**
   * Nom de l'executable
   */
  JTextField m_Executable;
  
  /**
   * Parametres d'execution
   */
  JTextField m_Parameters;
  
  /**
   * Chemin d'accees
   */
  JTextField m_StartingPath;
  
  /**
   * Options de la machine virtuelle
   */
  JTextField m_VmParameters;

  /**
   * ClassPath a utiliser
   */
  JTextField m_ClassPath;

  /**
   * Calcul la largeur maximale des labels pour une belle presentation.<br>
   *
   */
  private void pv_CalculLargeurLabel()
  {
    JLabel label;
    
    // The width is a static field shared by every instance, so it is reset and measured again for
    // each dialog.
    maxLabel = 0;
    
    label = new JLabel( MainInfo.m_ResMgr.getString("165") );
    maxLabel = (int)Math.max( maxLabel, label.getPreferredSize().getWidth() );

    label = new JLabel( MainInfo.m_ResMgr.getString("166") );
    maxLabel = (int)Math.max( maxLabel, label.getPreferredSize().getWidth() );

    label = new JLabel( MainInfo.m_ResMgr.getString("167") );
    maxLabel = (int)Math.max( maxLabel, label.getPreferredSize().getWidth() );
    
    // Programme Java
    if ( m_Session.getTypePgm() == ParamSession.JAVA_CLIENT_SESSION )
    {
	    // The Java-only labels count toward the width only when their rows are shown, which keeps
	    // the same condition as the constructor.
	    label = new JLabel( MainInfo.m_ResMgr.getString("168") );
	    maxLabel = (int)Math.max( maxLabel, label.getPreferredSize().getWidth() );
	    label = new JLabel( MainInfo.m_ResMgr.getString("169") );
	    maxLabel = (int)Math.max( maxLabel, label.getPreferredSize().getWidth() );
    }
    
    // A 10-pixel gap between the widest label and its field.
    maxLabel += 10;
  }

  /**
   * Constructeur.<br>
   *
   */
  public DialogParamExecution( ParamSession session )
  {
    // Modal, so show() in execDialogParamExecution blocks until dispose().
    super( MainFrame.getInstance(), session.getNomPgm() + " - " + MainInfo.m_ResMgr.getString("164"), true );
    
    // Bloc des modifications par l'utilisateur
    m_Session = session;
    // Escape acts as Cancel and F1 as Help, through the same actionPerformed.
    getRootPane().registerKeyboardAction( this, AC_BTN_CANCEL, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
    getRootPane().registerKeyboardAction( this, AC_BTN_HELP,   KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 )    , JComponent.WHEN_IN_FOCUSED_WINDOW );
    // The window's close button is handled in windowClosing. It disposes without saving, just like
    // Cancel.
    setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
    addWindowListener( this );
    
    // Calcul de la largeur des labels
    pv_CalculLargeurLabel();
    
    //-----------------------------------------------------------------------------------
    // Panel global
    //-----------------------------------------------------------------------------------
    JPanel panel = new JPanel();
    panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );
    panel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
    
    //-----------------------------------------------------------------------------------
    // EXECUTION
    //-----------------------------------------------------------------------------------
    JPanel common = new JPanel();
    common.setLayout( new BoxLayout( common, BoxLayout.Y_AXIS ) );
    common.setBorder( BorderFactory.createTitledBorder( 
                                                          BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) )
                                                        , MainInfo.m_ResMgr.getString("288") 
                                                      ) 
                    );
    
    //-----------------------------------------------------------------------------------
    // Executable :
    //-----------------------------------------------------------------------------------
    JPanel panExecutable = new JPanel();
    panExecutable.setLayout( new BoxLayout( panExecutable, BoxLayout.X_AXIS ) );
    
    // Label
    JLabel label = new JLabel( MainInfo.m_ResMgr.getString("165") );
    // Every label gets the same width, so the text fields line up in one column.
    label.setPreferredSize( new Dimension( maxLabel, label.getPreferredSize().height ) );
    panExecutable.add( label );
    panExecutable.add( Box.createHorizontalGlue() );
    
    // edit
    m_Executable = new JTextField( m_Session.getProgram() + "   " );
    // Read-only, because actionPerformed never writes the program name back to the session.
    m_Executable.setEditable( false );
    panExecutable.add( m_Executable );
    
    // Ajout Sur la boite
    common.add( panExecutable );
    
    //-----------------------------------------------------------------------------------
    // Parametres : 
    //-----------------------------------------------------------------------------------
    JPanel panParametres = new JPanel();
    panParametres.setLayout( new BoxLayout( panParametres, BoxLayout.X_AXIS ) );
    
    // Label
    label = new JLabel( MainInfo.m_ResMgr.getString("166") );
    label.setPreferredSize( new Dimension( maxLabel, label.getPreferredSize().height ) );
    panParametres.add( label );
    panParametres.add( Box.createHorizontalGlue() );
    
    // edit
    m_Parameters = new JTextField( m_Session.getParameters() );
    panParametres.add( m_Parameters );
    
    // Ajout Sur la boite
    common.add( panParametres );
    
    //-----------------------------------------------------------------------------------
    // Demarrer en : 
    //-----------------------------------------------------------------------------------
    JPanel panStartingPath = new JPanel();
    panStartingPath.setLayout( new BoxLayout( panStartingPath, BoxLayout.X_AXIS ) );
    
    // Label
    label = new JLabel( MainInfo.m_ResMgr.getString("167") );
    label.setPreferredSize( new Dimension( maxLabel, label.getPreferredSize().height ) );
    panStartingPath.add( label );
    panStartingPath.add( Box.createHorizontalGlue() );
    
    // edit
    m_StartingPath = new JTextField( m_Session.getStartingPath() );
    
    // Ajout Sur la boite
    panStartingPath.add( m_StartingPath );
    common.add( panStartingPath );
    
    // Ajout sur le panel global
    panel.add( common );
    
    //-----------------------------------------------------------------------------------
    // JAVA
    //-----------------------------------------------------------------------------------
    if ( m_Session.getTypePgm() == ParamSession.JAVA_CLIENT_SESSION )
    {
	    // m_VmParameters and m_ClassPath exist only for Java programs (type 1). Any use of them
	    // must be guarded by the same test.
	    JPanel java = new JPanel();
	    java.setLayout( new BoxLayout( java, BoxLayout.Y_AXIS ) );
	    java.setBorder( BorderFactory.createTitledBorder( 
	                                                        BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) )
		                                               , MainInfo.m_ResMgr.getString("289") 
		                                            ) 
		               );
	    
	    //-----------------------------------------------------------------------------------
	    // Options machine virtuelle : 
	    //-----------------------------------------------------------------------------------
	    JPanel panVmParameters = new JPanel();
	    panVmParameters.setLayout( new BoxLayout( panVmParameters, BoxLayout.X_AXIS ) );
	    
	    // Label
	    label = new JLabel( MainInfo.m_ResMgr.getString("168") );
	    label.setPreferredSize( new Dimension( maxLabel, label.getPreferredSize().height ) );
	    panVmParameters.add( label );
	    panVmParameters.add( Box.createHorizontalGlue() );
	    
	    // edit
	    m_VmParameters = new JTextField( m_Session.getVmParameters() );
	    
	    // Ajout Sur la boite
	    panVmParameters.add( m_VmParameters );
	    java.add( panVmParameters );
	    
	    //-----------------------------------------------------------------------------------
	    // Classpath
	    //-----------------------------------------------------------------------------------
	    JPanel panClassPath = new JPanel();
	    panClassPath.setLayout( new BoxLayout( panClassPath, BoxLayout.X_AXIS ) );
	    
	    // Label
	    label = new JLabel( MainInfo.m_ResMgr.getString("169") );
	    label.setPreferredSize( new Dimension( maxLabel, label.getPreferredSize().height ) );
	    panClassPath.add( label );
	    panClassPath.add( Box.createHorizontalGlue() );
	    
	    // edit
	    m_ClassPath = new JTextField( m_Session.getClassPath() );
	    
	    // Ajout Sur la boite
	    panClassPath.add( m_ClassPath );
	    java.add( panClassPath );
	    
	    // Ajout sur le panel global
	    panel.add( java );
    }
    
    //-----------------------------------------------------------------------------------
    // Les boutons ( Ok, Cancel, Aide )
    //-----------------------------------------------------------------------------------
    JButton btnOk     = new JButton( MainInfo.m_ResMgr.getString("91") );
    JButton btnCancel = new JButton( MainInfo.m_ResMgr.getString("92") );
    JButton btnHelp   = new JButton( VisualMnemonic.suppressAmpersand( MainInfo.m_ResMgr.getString("4") ) );
    
    // Creation du panneau
    JPanel panBoutons = new JPanel();
    panBoutons.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
    
    // Parametrage des boutons du dialogue
    btnOk.setActionCommand( AC_BTN_OK ); 
    btnCancel.setActionCommand( AC_BTN_CANCEL ); 
    btnHelp.setActionCommand( AC_BTN_HELP ); 
    btnOk.addActionListener( this );
    btnCancel.addActionListener( this );
    btnHelp.addActionListener( this );
    
    // Ajout des boutons sur le dialogue
    panBoutons.add( btnOk );
    panBoutons.add( btnCancel );
    panBoutons.add( btnHelp );
    
    // Enter triggers OK wherever the focus is.
    getRootPane().setDefaultButton( btnOk );
    
    //-----------------------------------------------------------------------------------
    // Ajout des panels globaux sur la boite de dialogue
    //-----------------------------------------------------------------------------------
    getContentPane().setLayout( new BorderLayout() );
    getContentPane().add( panel );
    // The buttons go South, and the fields panel takes the default centre area.
    getContentPane().add( panBoutons, "South" );
  }

  /**
   * Affiche une dialogue modal permettant de visualiser et de modifier les options d'une session en cours.<br>
   *
   * @param session bloc decrivant la session.
   */
  public static void execDialogParamExecution( ParamSession session )
  {
    DialogParamExecution dlg = new DialogParamExecution( session );
    
    // Mise en forme
    dlg.pack();
    
    // Positionnement
    dlg.setLocationRelativeTo( dlg.getOwner() );
    
    // Affichage modal
    dlg.show();
  }
  
  /**
   * Gestion des boutons
   * @param e un evenement
   */
  public void actionPerformed( ActionEvent e )
  {
    if ( e.getActionCommand() == AC_BTN_OK )
    {
      // Transfert des donnees saisies
      m_Session.setParameters( m_Parameters.getText() );
      m_Session.setStartingPath( m_StartingPath.getText() );
      // Same type test as the constructor. Without it these fields are null.
      if ( m_Session.getTypePgm() == ParamSession.JAVA_CLIENT_SESSION )
      {
        m_Session.setVmParameters( m_VmParameters.getText() );
        m_Session.setClassPath( m_ClassPath.getText() );
      }
      
      //-------------------------------------------------------
      // Avertissement si le repertoire de demarrage n'existe pas
      //-------------------------------------------------------
      String demarreEn = m_Session.getStartingPath().trim();
      
      if ( demarreEn.length() > 0 ) 
      {
	      int debut = 0;
	      int fin = demarreEn.length();
	      // Surrounding quotes are removed before the check. Example: "\"C:\Work dir\"" becomes
	      // C:\Work dir.
	      if ( demarreEn.startsWith( "\"" ) )
	      {
	        debut = 1;
	      }
	      if ( fin > debut && demarreEn.endsWith( "\"" ) )
	      {
	        fin--;
	      }
	      String chemin = demarreEn.substring( debut, fin ).trim();
	      File repertoireDemarrerEn = new File( chemin );
	      
	      // This is only a warning. The value is kept in the session and the dialog closes anyway.
	      if ( !repertoireDemarrerEn.isDirectory() )
	      {
	        // Ce n'est pas un dossier
	        String[] messages = new String[2];
	        messages[0] =  MainInfo.m_ResMgr.getString("322");
	        messages[1] =  MainInfo.m_ResMgr.getString("323");
	        JOptionPane.showMessageDialog( this,  messages, MainInfo.m_ResMgr.getString("161" ), JOptionPane.WARNING_MESSAGE );
	      }
      }
      // Fermeture de la boite de dialogue
      dispose();
    }
    else if ( e.getActionCommand() == AC_BTN_CANCEL )
    {
      // Fermeture de la boite de dialogue
      dispose();
    }
    else if ( e.getActionCommand() == AC_BTN_HELP )
    {
      // French help for a French default locale, English help for any other locale.
      if ( Locale.getDefault().getLanguage().compareToIgnoreCase( "fr" ) == 0 )
      {
        // French documentation
        MainFrame.m_Bc.displayURL( "parametres_execution_du_debogueur_va_web.htm" );
      }
      else
      {
        // English documentation
        MainFrame.m_Bc.displayURL( "visual_adelia_debugger_execution_parameters.htm" );
      }
    }
    else
    {
      // Any unknown command only beeps and leaves the dialog open.
      Toolkit.getDefaultToolkit().beep();
    }
  }
  
  
  /**
   * Callback de l'interface de gestion d'une fenetre WindowListener.<br>
   * @param e un evenement.
   */
   public void windowOpened( WindowEvent e )
   {
   }
   
  /**
   * Callback de l'interface de gestion d'une fenetre WindowListener.<br>
   * @param e un evenement.
   */
   public void windowClosing( WindowEvent e )
   {
    // Closing the window saves nothing, the same as Cancel.
    dispose();
   }
   
  /**
   * Callback de l'interface de gestion d'une fenetre WindowListener.<br>
   * @param e un evenement.
   */
   public void windowClosed( WindowEvent e )
   {
   }
   
  /**
   * Callback de l'interface de gestion d'une fenetre WindowListener.<br>
   * @param e un evenement.
   */
   public void windowIconified( WindowEvent e )
   {
   }
   
  /**
   * Callback de l'interface de gestion d'une fenetre WindowListener.<br>
   * @param e un evenement.
   */
   public void windowDeiconified( WindowEvent e )
   {
   }
   
  /**
   * Callback de l'interface de gestion d'une fenetre WindowListener.<br>
   * @param e un evenement.
   */
   public void windowActivated( WindowEvent e )
   {
   }
   
  /**
   * Callback de l'interface de gestion d'une fenetre WindowListener.<br>
   * @param e un evenement.
   */
   public void windowDeactivated( WindowEvent e )
   {
   }

}
