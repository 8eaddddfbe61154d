package com.quasato.adelia.visualObj.tools;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PrinterJob;
import java.io.CharArrayReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Cette classe est un éditeur de texte en format RTF.
 * <p>Elle permet notamment de charger les fichiers Aide en ligne maison.</p>
 */
public final class VisualEditRTF
{

    /**
     * Footnote header searched in the raw RTF. It already ends with a space, so footNote2 below
     * has two spaces before the name.
     */
    private static final String TEXTFOOTNOTE = new String("#{\\footnote ");
    private static final String TEXTFINAIDE = new String("\\page }");

    private static final String PAR_OUV = "{";
    private static final String PAR_FER = "}";
    private static final char DIEZE = '#';
    private static final char ESPACE = ' ';        

    private VisualFrame m_winHelp = null;
    private CharArrayReader m_paragraphe = null;
    private DefaultStyledDocument m_doc = null;
    private RTFEditorKit m_kit = null;
    private JTextPane m_monitor = null;
    private StyleContext m_context = null;
    private boolean m_FirstPopup = true;
    private DefaultStyledDocument m_pdoc = null;
    private RTFEditorKit m_pkit = null;
    private JTextPane m_pmonitor = null;
    private StyleContext m_pcontext = null;
    private JPanel m_ppanel = null;
    private BorderLayout m_playout = null;
    private int m_plength = 0;
  JWindow m_popupHelp = null;
  private Dimension m_TailleEcran = null;
  private JScrollPane m_ps;

    public VisualEditRTF()
    {
	// The screen size is read once here. Both windows use it for off-screen layout and sizing, so
	// a later resolution change is not seen.
	m_TailleEcran = Toolkit.getDefaultToolkit().getScreenSize();
    }

   /**
    * Affiche un texte non modal RTF et se place en haut à droite de l'écran
    * (WinEdit)
    * @param fileRTF  <code>String</code> contenant le fichier RTF à afficher
    * @param footNote  <code>String</code> contenant le nom du texte RTF à afficher.
    */
   public final void WinEditHelp(String fileRTF, String footNote)
   {
  	try
    	{
       // The frame and its components are built on the first call only. Later calls empty the
       // document, reuse them and update the title to the current file name.
       if (m_winHelp == null)
           {
           m_winHelp = new VisualFrame();

           // Closing hides the frame instead of disposing it, so the next call shows the same
           // frame again.
           m_winHelp.m_VFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

           BorderLayout bl_gen = new BorderLayout();
           JPanel panel_but = new JPanel();
           FlowLayout flow_but =  new FlowLayout();
           JButton IDPB_PRINT = new JButton();

           m_winHelp.m_VFrame.getContentPane().setLayout(bl_gen);
           panel_but.setLayout(flow_but);

           IDPB_PRINT.setText("Impression");
           IDPB_PRINT.addActionListener(new ActionListener()
                    {
                    public void actionPerformed(ActionEvent e)
                        {
                        IDPB_PRINT_actionPerformed(e);
                        }
                    });

           flow_but.setAlignment(FlowLayout.LEFT);
           flow_but.setHgap(0);
           flow_but.setVgap(0);

           m_winHelp.m_VFrame.getContentPane().add(panel_but, BorderLayout.NORTH);
           panel_but.add(IDPB_PRINT, null);

           m_monitor = new JTextPane();
           m_kit = new RTFEditorKit();
           m_monitor.setEditorKit(m_kit);
           m_context = new StyleContext();

           m_ps = new JScrollPane(m_monitor);

           // Ajout du scroll pane sur la fenetre
           m_winHelp.m_VFrame.getContentPane().add(m_ps, BorderLayout.CENTER);

           WindowListener wndCloser = new WindowAdapter()
                                      {
                                      public void windowClosing(WindowEvent e)
                                          {
                                          }
                                      };
           m_winHelp.m_VFrame.addWindowListener(wndCloser);

           // Chargement de l'icone de l'aide
           ImageIcon iconAppli = null;
           URL UrlIcon = null;
           ClassLoader cl = getClass().getClassLoader();
           // The icon is optional. With no class loader or no resource, the frame keeps its
           // default icon.
           if (cl != null && (UrlIcon = cl.getResource("com/quasato/adelia/visualObj/tools/help.gif")) != null)
               iconAppli = new ImageIcon(UrlIcon);
           if (iconAppli != null)
               m_winHelp.m_VFrame.setIconImage(iconAppli.getImage());

           m_winHelp.m_VFrame.setTitle(fileRTF.toUpperCase());
           m_doc = new DefaultStyledDocument(m_context);
           m_monitor.setDocument(m_doc);

           m_monitor.setEditable(false);
           m_monitor.setBackground(UIManager.getColor("TextArea.background"));
           }
       else
           {
           m_doc.remove(0, m_doc.getLength());
           m_winHelp.m_VFrame.setTitle(fileRTF.toUpperCase());
           }

       // In this window ".rtf" is appended to the name, while PopupEditRTF passes the name
       // unchanged.
       p_makeHelpText(fileRTF+".rtf", footNote);

       // Only the brace group extracted by p_makeHelpText is parsed, not the whole file.
       m_kit.read(m_paragraphe, m_doc, 1);

       m_paragraphe.close();

       // Affichage hors écran pour calculer la taille, puis placement en haut à droite
  		Point TmpPoint = new Point(-m_TailleEcran.width, -m_TailleEcran.height);
  		// Showing the frame off-screen at full screen size lets pack() lay it out without it
  		// appearing in place.
  		m_winHelp.m_VFrame.setLocation(TmpPoint);
  		m_winHelp.m_VFrame.setSize(m_TailleEcran.width, m_TailleEcran.height);
      m_winHelp.m_VFrame.show();
      m_winHelp.m_VFrame.pack();
      // The right edge is aligned with the screen. For example, a 1920 px screen and a 600 px
      // packed frame give x = 1320, with y fixed at 5.
      m_winHelp.m_VFrame.setLocation(m_TailleEcran.width - m_winHelp.m_VFrame.getWidth(), 5);
      m_winHelp.m_VFrame.show();
      }
   catch (Exception ew)
       {
       // Any failure is only logged, and the window keeps whatever state it reached.
       QuasatoMsgErreur.ErrPrintStackTrace(ew);
       }

   }

  /**
   * Affiche un texte RTF dans un popup à la position de la souris
   * (PopupEdit)
   * @param VMouse  <code>VisualAWTMouseListener</code> contenant les informations de la souris
   * @param fileRTF  <code>String</code> contenant le fichier RTF à afficher.
   * @param footNote  <code>String</code> contenant le nom du texte RTF à afficher.
   */
  public final void PopupEditRTF(VisualAWTMouseListener VMouse, String fileRTF, String footNote)
  {

  try
      {
      if (m_FirstPopup)
          {
          // The popup window is taken from the first VMouse only. Windows from later VMouse
          // arguments are ignored.
          m_popupHelp = VMouse.getPopupHelp();
          m_ppanel = new JPanel();
          m_playout = new BorderLayout();
          m_ppanel.setLayout(m_playout);

          m_pmonitor = new JTextPane();
          m_pkit = new RTFEditorKit();
          m_pmonitor.setEditorKit(m_pkit);
          m_pcontext = new StyleContext();

          m_ppanel.add(m_pmonitor);
          m_popupHelp.getContentPane().add(m_ppanel, BorderLayout.CENTER);
          m_pmonitor.setBorder(BorderFactory.createLineBorder(Color.black));
          m_pmonitor.setBackground(UIManager.getColor("TextField.background"));
          m_pmonitor.setAlignmentX(JComponent.LEFT_ALIGNMENT);
          m_pmonitor.setAlignmentY(JComponent.TOP_ALIGNMENT);

          // Dispose des que l'on casse la lecture du popup
          m_popupHelp.addKeyListener(new KeyAdapter()
            {
            public void keyPressed(KeyEvent e)
              {
              // dispose releases the native window, and the next show() recreates it, so the popup
              // can be reused.
              m_popupHelp.dispose();
              }
            });
          MouseListener mlst = new MouseAdapter()
            {
            public void mouseClicked(MouseEvent e)
              {
              m_popupHelp.dispose();
              }
            };
          m_pmonitor.addMouseListener(mlst);

          m_ppanel.setBorder(null);
          m_pmonitor.setEditable(false);

          m_pdoc = new DefaultStyledDocument(m_pcontext);
          m_pmonitor.setDocument(m_pdoc);

          m_FirstPopup = false;
          }
      else
          m_pdoc.remove(0, m_pdoc.getLength());

      // The name is used as given, with no ".rtf" added.
      p_makeHelpText(fileRTF, footNote);

      m_pkit.read(m_paragraphe, m_pdoc, 1);

      m_paragraphe.close();

      // Enlève les sauts de ligne à la fin pour ne pas avoir d'ascenseur inutile
      char[] Buff = m_pdoc.getText(0, m_pdoc.getLength()).toCharArray();
      int TailleBuff = Buff.length;
      int i;
      // Trailing newlines are trimmed. For example, "abc\n\r" (length 5) stops at i = 3, and 2
      // characters are removed.
      for (i=TailleBuff;
           i>0 && (Buff[i-1]=='\n' || Buff[i-1]=='\r');
           i--);
      if (TailleBuff != i)
          m_pdoc.remove(i, TailleBuff-i);

      // Si Mouse binded -> Convertir les coordonnées dans le repère écran
      if (VMouse.m_Component != null)
          SwingUtilities.convertPointToScreen(VMouse.m_Point, VMouse.m_Component);

      // Affichage hors écran pour calculer la taille, puis placement à la position de la souris
      Point TmpPoint = new Point(-m_TailleEcran.width, -m_TailleEcran.height);
      m_popupHelp.setLocation(TmpPoint);
      m_popupHelp.setSize(m_TailleEcran.width, m_TailleEcran.height);
      m_popupHelp.show();
      m_popupHelp.pack();
      // The popup's top-left corner goes at the mouse point, with no adjustment to keep it on
      // screen.
      m_popupHelp.setLocation(VMouse.m_Point);
      m_popupHelp.show();
      }
  catch (Exception ew)
      {
      QuasatoMsgErreur.ErrPrintStackTrace(ew);
      }

  }

 /**
 	* Construit un pseudo fichier avec le texte RTF uniquement
 	* (PopupEdit)
  * @param fileRTF  <code>String</code> contenant le fichier RTF à afficher.
  * @param footNote  <code>String</code> contenant le nom du texte RTF à afficher.
  */
 private final void p_makeHelpText(String fileRTF, String footNote)
 {
 int posParap = 0;
 int posRech = 0;
 // nbPar counts groups still open while walking backward. It starts at 1 for the group containing
 // the footnote.
 int nbPar = 1;
 int posSav = 0;
 int posFin = 0;

 // Note de bas de page recherchée, sans ou avec espace avant le nom
String footNote1 = new StringBuffer().append(TEXTFOOTNOTE)
                                        .append(footNote)
                                        .append(PAR_FER).toString();
String footNote2 = new StringBuffer().append(TEXTFOOTNOTE)
                                        .append(ESPACE)
                                        .append(footNote)
                                        .append(PAR_FER).toString();

 try
     {
     StringBuffer Recherche = new StringBuffer();
     int res = 0;
     InputStream is;
     // A file on disk is tried first, then a class-path resource of the same name. If neither
     // exists, is is null, and the read below throws into the outer catch.
     try {is = new FileInputStream(fileRTF);}
     catch (FileNotFoundException eFil)
         {is = getClass().getClassLoader().getResourceAsStream(fileRTF);}
     catch (SecurityException eSec)
         {is = getClass().getClassLoader().getResourceAsStream(fileRTF);}
     // Each byte becomes one char, so string offsets equal byte offsets and non-ASCII bytes map to
     // U+0000..U+00FF.
     while ( (res=is.read()) != -1)
         {
         Recherche.append((char)res);
         }
     is.close();

     // recherche dans le fichier
     int pos = Recherche.indexOf(footNote1);
     if (pos == -1)
         pos = Recherche.indexOf(footNote2);

     if (pos != -1)
         {
         // posSav is just past the '#', so the end marker is searched after the footnote start.
         posSav = pos+1;
         // Example: in "{a{b}#{\\footnote X}", pos starts at 5. The '}' at 4 is nearer than the
         // '{' at 2, so nbPar becomes 2. The '{' at 2 gives 1, and the '{' at 0 gives 0, so
         // extraction starts at 0.
         while (nbPar>0)
           {
           posParap = Recherche.lastIndexOf(PAR_OUV, pos-1);
           posRech = Recherche.lastIndexOf(PAR_FER, pos-1);
           if (posRech > posParap)
               {
               nbPar++;
               pos = posRech;
               }
           else
               {
               nbPar--;
               pos = posParap;
               }
           }
         // Recherche de l'index de fin
         posRech = Recherche.indexOf(TEXTFINAIDE, posSav);
         if (posRech == -1)
             {
             // Il n' a pas de page de fin on recherche la fin du fichier
             posFin = Recherche.length();
             }
         else
             posFin = Recherche.indexOf(PAR_FER, posRech);
         }

     // chargement du text retourne
     m_paragraphe = new CharArrayReader(Recherche.toString().replace(DIEZE, ESPACE).substring(pos, posFin).toCharArray());
     }
 catch (Exception ex)
     {
  		// On failure m_paragraphe is not replaced.
  		QuasatoMsgErreur.ErrPrintStackTrace(ex);
     }
 }

  /**
   *  Impression du ou des écrans
   *
   * @param  e  l'événement associé à l'action sur le bouton
   */

  private final void IDPB_PRINT_actionPerformed(ActionEvent e)
  {
    PrinterJob printJob = PrinterJob.getPrinterJob();

    // The scroll pane's view, the whole text pane, is printed rather than only its visible part.
    m_winHelp.setPrintableComponent(m_ps.getViewport().getView());
    printJob.setPrintable(m_winHelp);

    if (printJob.printDialog())
        {
        try
            { printJob.print();
            }
        catch (Exception ex)
            {QuasatoMsgErreur.ErrPrintStackTrace(ex);
            }

        }

  }

}
