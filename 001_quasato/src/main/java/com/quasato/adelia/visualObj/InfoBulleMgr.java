/*
 * Manages custom tooltips for registered visual objects. Mouse events on a registered component
 * start a one-shot timer whose delay comes from the object's properties. When the timer fires, the
 * manager sets the component's tooltip text and replays the saved mouse events into Swing's shared
 * ToolTipManager, so the tip shows at once. Objects are looked up by their JComponent in
 * m_TabComp, and m_TabWindow records whether each containing window is active. The nested
 * InfoBulle applies per-object colours, margins and a maximum width. Leaving the component stops
 * the timer and restores the ToolTipManager's delays.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualText;
import com.quasato.common.type.HaString;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.MouseInputAdapter;

class InfoBulleMgr extends MouseInputAdapter
  implements ActionListener, javax.swing.event.AncestorListener, java.awt.event.WindowListener, java.awt.event.HierarchyListener {

  /**
   * Sentinel meaning no maximum width; InfoBulle wraps text only when m_LargMax differs from it.
   */
  static final int VAL_INI_INFO_BULLE_LARGEUR_MAXIMALE = -1;

  /**
   * Tooltip whose border is always a CompoundBorder, with the look-and-feel border outside and an
   * empty margin border inside; fixerMarges casts to CompoundBorder and relies on this.
   */
  private static class InfoBulle extends JToolTip {

    int m_LargMax;
    private final InfoBulleMgr owner;

    /**
     * Used only for BULLE_TMP: unlike the other constructor it registers no ancestor listener, so
     * measuring with it never reaches ancestorRemoved.
     */
    InfoBulle(InfoBulleMgr other) {
      this.owner = other;
      
      m_LargMax = VAL_INI_INFO_BULLE_LARGEUR_MAXIMALE;
      setBorder( BorderFactory.createCompoundBorder(getBorder(),BorderFactory.createEmptyBorder()) );
    }

    InfoBulle(InfoBulleMgr other, int LargMax) {
      this.owner = other;
      m_LargMax = LargMax;


      // Lets the manager see this tip leave the hierarchy; ancestorRemoved then notifies the
      // object and clears the component's tooltip text.
      addAncestorListener(owner);

      setBorder( BorderFactory.createCompoundBorder(getBorder(),BorderFactory.createEmptyBorder()) );
    }

    @Override
    public Dimension getPreferredSize() {
      return getPreferredSizeForComp( getComponent() );
    }

    /**
     * Wraps only when a maximum width is set and the natural width exceeds it. The wrap width is
     * the larger of m_LargMax and the minimum width: max 200, natural 350 and minimum 50 wrap at
     * 200, while max 30 with minimum 50 wraps at 50. As a side effect it replaces the tip text
     * with the wrapped HTML, then measures again.
     */
    Dimension getPreferredSizeForComp(JComponent Comp) {
      if (m_LargMax != VAL_INI_INFO_BULLE_LARGEUR_MAXIMALE) {
        Dimension dim = super.getPreferredSize();
        if (dim.width > m_LargMax) {
          int minWidth = super.getMinimumSize().width;
          int taille = (m_LargMax <= minWidth? minWidth : m_LargMax);
          // Comp must be a registered component for this lookup to find its object.
          iVisualObjInfoBulleSupport visualObj = (iVisualObjInfoBulleSupport) owner.m_TabComp.get(Comp);
          Vector tabLines = owner.pv_GetLinesText(visualObj);
          // tooltip font
          visualObj.getProperty((short) -23, InfoBulleMgr.VAL_STRING);
          String texte = owner.pv_GetMinWidthLinesText(tabLines, taille, VisualFont.getFont(InfoBulleMgr.VAL_STRING.toString()));

          setTipText(owner.pv_FormatTextToolTip(visualObj, texte));
          return super.getPreferredSize();
        }
        else {
          return dim;
        }
      }
      else {
        return super.getPreferredSize();
      }
    }

    void fixerCouleurFond(int Couleur) {
      // standard colour: use the look and feel default
      if (Couleur == VisualColor.RGB_COLSYSTEM) {
        setBackground( javax.swing.UIManager.getColor("ToolTip.background"));
      }
      else {
        setBackground( VisualColor.convertVisualColorToColor(Couleur));
      }
    }

    void fixerCouleurTexte(int Couleur) {
      // standard colour: use the look and feel default
      if (Couleur == VisualColor.RGB_COLSYSTEM) {
        setForeground( javax.swing.UIManager.getColor("ToolTip.foreground"));
      }
      else {
        setForeground( VisualColor.convertVisualColorToColor(Couleur));
      }
    }

    /**
     * Keeps the outer border and replaces only the inner empty border, so repeated calls don't
     * stack margins; Insets puts the arguments into top, left, bottom, right order.
     */
    void fixerMarges(int MargeHaut, int MargeBas, int MargeGauche, int MargeDroite) {
      CompoundBorder comp = (CompoundBorder) getBorder();
      Insets bord = new Insets (MargeHaut, MargeGauche, MargeBas, MargeDroite);
      setBorder( BorderFactory.createCompoundBorder(comp.getOutsideBorder(), BorderFactory.createEmptyBorder (bord.top,bord.left,bord.bottom,bord.right)) );
    }
  }

  /**
   * Contract for objects with managed tooltips: getJComponent supplies the key used in m_TabComp,
   * InfoBulleApparition runs when the delay timer fires, and InfoBulleDisparition runs when a
   * shown tip leaves its hierarchy.
   */
  interface iVisualObjInfoBulleSupport extends iVisualObj {
    JComponent getJComponent();
    void InfoBulleApparition();
    void InfoBulleDisparition();
  }

  /**
   * Created during class initialisation before VAL_STRING is assigned, so the constructor must not
   * touch VAL_STRING.
   */
  private static final InfoBulleMgr m_SharedInstance = new InfoBulleMgr();
  /**
   * Shared buffer that getProperty fills; each value must be read with toString before the next
   * getProperty call overwrites it.
   */
  private static final HaString VAL_STRING = new HaString(250);

  /**
   * One-shot delay timer: mouseEntered sets its initial delay per object, and it calls
   * actionPerformed when it expires.
   */
  private javax.swing.Timer m_DureeAvtApp;

  private Hashtable m_TabComp;
  private Hashtable m_TabWindow;

  private iVisualObjInfoBulleSupport m_CurrentVisualObj;

  /**
   * ToolTipManager delays saved on mouseEntered and restored on mouseExited, because
   * actionPerformed changes them on the application-wide shared instance.
   */
  private int m_InitDelayToolTipMgr;
  private int m_DismissDelayToolTipMgr;

  /**
   * Scratch tip reused only to measure the tip size in getToolTipLocation.
   */
  private final InfoBulle BULLE_TMP = new InfoBulle(this);

  /**
   * Last mouse events on the current component, replayed into ToolTipManager when the timer fires
   * and cleared on exit.
   */
  private MouseEvent m_MouseMovedEvent;
  private MouseEvent m_MouseEnteredEvent;

  protected InfoBulleMgr() {
    m_DureeAvtApp = new javax.swing.Timer(0, this);
    m_DureeAvtApp.setRepeats(false);
    m_TabComp = new Hashtable(10);
    m_TabWindow = new Hashtable(10);
  }

  public static InfoBulleMgr sharedInstance() {
    return m_SharedInstance;
  }

  /**
   * The hierarchy listener is what later attaches the window listener and gives the component's
   * window its entry in m_TabWindow.
   */
  public void registerComponent(iVisualObjInfoBulleSupport VisualObj) {
    JComponent comp = VisualObj.getJComponent();
    comp.addMouseListener(this);
    comp.addMouseMotionListener(this);
    m_TabComp.put(comp, VisualObj);
    comp.addHierarchyListener(this);
  }

  public void unregisterComponent(iVisualObjInfoBulleSupport VisualObj) {
    JComponent comp = VisualObj.getJComponent();
    comp.removeMouseListener(this);
    comp.removeMouseMotionListener(this);
    m_TabComp.remove(comp);
    comp.removeHierarchyListener(this);
    java.awt.Window winParent = javax.swing.SwingUtilities.windowForComponent(comp);
    if (winParent != null) {
      winParent.removeWindowListener(this);
    }
  }

  public boolean isRegisterComponent(iVisualObjInfoBulleSupport VisualObj) {
    JComponent comp = VisualObj.getJComponent();
    return m_TabComp.containsKey(comp);
  }

  /**
   * Builds the tip from the object's properties in this order: maximum width, background colour,
   * text colour, margins.
   */
  public JToolTip createToolTip(JComponent Comp) {
    iVisualObjInfoBulleSupport comp = (iVisualObjInfoBulleSupport) m_TabComp.get(Comp);

    // maximum width
    int valTmp = comp.getPropertyInteger((short) -31);
    InfoBulle bulle = new InfoBulle(this, valTmp);
    bulle.setComponent(Comp);

    // background colour
    valTmp = comp.getPropertyInteger((short) -25);
    bulle.fixerCouleurFond(valTmp);

    // text colour
    valTmp = comp.getPropertyInteger((short) -24);
    bulle.fixerCouleurTexte(valTmp);

    pv_FixerMargesInfoBulle(comp, bulle);

    return bulle;
  }

  public Point getToolTipLocation(JComponent Comp) {
    iVisualObjInfoBulleSupport comp = (iVisualObjInfoBulleSupport) m_TabComp.get(Comp);

    // centred below the component
    if (comp.getPropertyBoolean((short) -32)) {

      // Loads text, margins and width into the scratch tip, so its measured size matches the tip
      // that createToolTip builds.
      BULLE_TMP.setTipText( pv_GetTextToolTip(comp) );
      pv_FixerMargesInfoBulle(comp, BULLE_TMP);

      int valTmp = comp.getPropertyInteger((short) -31);
      BULLE_TMP.m_LargMax = valTmp;
      Dimension dimBulle = BULLE_TMP.getPreferredSizeForComp(Comp);

      Dimension dimComp = Comp.getSize();
      // x centres the tip: a component 100 wide and a tip 60 wide give x = 20, and a wider tip
      // gives a negative x. Returning null keeps Swing's default placement.
      return new Point( (dimComp.width - dimBulle.width) / 2, dimComp.height);
    }
    else {
      return null;
    }
  }

  public void mouseEntered(MouseEvent e) {
    JComponent comp = (JComponent) e.getComponent();
    m_MouseEnteredEvent = e;
    m_CurrentVisualObj = (iVisualObjInfoBulleSupport)m_TabComp.get(comp);
    
    // delay before the tooltip appears
    m_DureeAvtApp.setInitialDelay( m_CurrentVisualObj.getPropertyShort((short) -27));
    
    m_InitDelayToolTipMgr = ToolTipManager.sharedInstance().getInitialDelay();
    m_DismissDelayToolTipMgr = ToolTipManager.sharedInstance().getDismissDelay();

    boolean infoBulleActif = m_CurrentVisualObj.getPropertyBoolean((short) -26);
    
    // The timer starts only if property -26 is true and either property -29 is true or the window
    // is active; the window must already have an entry in m_TabWindow.
    boolean valTmp = m_CurrentVisualObj.getPropertyBoolean((short) -29);
     VisualBoolean isWinActive = (VisualBoolean) m_TabWindow.get( javax.swing.SwingUtilities.windowForComponent( comp ) );
    if (infoBulleActif && (valTmp ||isWinActive.m_Value)) {
      m_DureeAvtApp.start();
    }
  }

  public void mouseExited(MouseEvent e) {
    if ( m_DureeAvtApp.isRunning()) {
      m_DureeAvtApp.stop();
    }
    // Restores the delays that actionPerformed may have changed while this component was hovered.
    ToolTipManager.sharedInstance().setInitialDelay(m_InitDelayToolTipMgr);
    ToolTipManager.sharedInstance().setDismissDelay(m_DismissDelayToolTipMgr);
    
    ((JComponent)e.getComponent()).setToolTipText(null);
    m_MouseMovedEvent = null;
    m_MouseEnteredEvent = null;
  }

  public void mouseMoved(MouseEvent e) {
    m_MouseMovedEvent = e;
    if (m_DureeAvtApp.isRunning()) {
      // Restarting on each move means the tip appears only after the pointer rests for the whole
      // delay.
      m_DureeAvtApp.restart();
    }
  }

  public void hierarchyChanged(HierarchyEvent e) {
    // Removing before adding keeps one registration of this manager on the window, even when
    // several registered components share it or their parent changes again.
    if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) == HierarchyEvent.PARENT_CHANGED) {
      java.awt.Window winParent = javax.swing.SwingUtilities.windowForComponent( e.getComponent() );
      if (winParent != null) {
        winParent.removeWindowListener(this);
        winParent.addWindowListener(this);
        // The entry starts with the window's current active state.
        m_TabWindow.put(winParent, new VisualBoolean(winParent.isActive()));
      }
    }
  }

  public void ancestorAdded(AncestorEvent e) {
  }

  public void ancestorMoved(AncestorEvent e) {
  }

  /**
   * The source is an InfoBulle from createToolTip, since only its two-argument constructor adds
   * this listener.
   */
  public void ancestorRemoved(AncestorEvent e) {
    JToolTip bulle = (JToolTip) e.getComponent();
    iVisualObjInfoBulleSupport visualObj = (iVisualObjInfoBulleSupport) m_TabComp.get(bulle.getComponent());
    visualObj.InfoBulleDisparition();
    bulle.removeAncestorListener(this);
    bulle.getComponent().setToolTipText(null);
  }

  
  public void actionPerformed(ActionEvent e) {
  	
    // Runs on every timer expiry for the current object, even when property -26 is false.
    m_CurrentVisualObj. InfoBulleApparition();
    
    if ( m_CurrentVisualObj.getPropertyBoolean((short) -26)) {
      ToolTipManager mgr = ToolTipManager.sharedInstance();
      // display duration
      mgr.setDismissDelay( m_CurrentVisualObj.getPropertyShort((short) -28));
      m_CurrentVisualObj.getJComponent().setToolTipText( pv_GetTextToolTip(m_CurrentVisualObj) );
      // A zero initial delay plus the replayed entered and moved events make ToolTipManager show
      // the tip at once, because this manager's timer has already waited.
      mgr.setInitialDelay(0);
      mgr.mouseEntered(m_MouseEnteredEvent);
      if (m_MouseMovedEvent != null) {
        mgr.mouseMoved(m_MouseMovedEvent);
      }
    }
  }

  public void windowOpened(java.awt.event.WindowEvent e) {
    // Keeps any entry already put, for example by hierarchyChanged.
    if (!m_TabWindow.containsKey(e.getWindow())) {
      m_TabWindow.put(e.getWindow(), new VisualBoolean(e.getWindow().isActive()));
    }
  }

  public void windowClosing(java.awt.event.WindowEvent e) {
  }

  public void windowClosed(java.awt.event.WindowEvent e) {
    m_TabWindow.remove(e.getWindow());
  }

  public void windowIconified(java.awt.event.WindowEvent e) {
  }

  public void windowDeiconified(java.awt.event.WindowEvent e) {
  }

  public void windowActivated(java.awt.event.WindowEvent e) {
    // The entry is put again if the window was closed and then shown anew.
    m_TabWindow.put(e.getWindow(), new VisualBoolean(true));
  }

  public void windowDeactivated(java.awt.event.WindowEvent e) {
    // Only changes an existing entry; a window without one stays absent.
    VisualBoolean vb = (VisualBoolean) m_TabWindow.get(e.getWindow());
    if (vb != null) {
      vb.m_Value = false;
    }
  }

  private void pv_FixerMargesInfoBulle(iVisualObjInfoBulleSupport VisualObj, InfoBulle Bulle) {

    // top, bottom, left and right margins
    int margeHaut = VisualObj.getPropertyInteger((short) -33);
    int margeBas = VisualObj.getPropertyInteger((short) -34);
    int margeGauche = VisualObj.getPropertyInteger((short) -35);
    Bulle.fixerMarges(margeHaut, margeBas, margeGauche, VisualObj.getPropertyInteger((short) -36));
  }
  
  /**
   * Converts the raw text to a String before pv_FormatTextToolTip reuses VAL_STRING for the font.
   */
  private String pv_GetTextToolTip(iVisualObjInfoBulleSupport VisualObj) {
    // tooltip text
    VisualObj.getProperty((short) -22, VAL_STRING);
    return pv_FormatTextToolTip(VisualObj, VAL_STRING.toString());
  }

  /**
   * Builds HTML: an empty document given the font from property -23, then the text with special
   * characters escaped and line breaks turned into HTML, with ampersands removed when property -30
   * is true.
   */
  private String pv_FormatTextToolTip(iVisualObjInfoBulleSupport VisualObj, String Text) {
    String texteToolTip = VisualText.convertTextToHTML("");
    VisualObj.getProperty((short) -23, VAL_STRING);
    texteToolTip = VisualText.setFontHTML(texteToolTip, VAL_STRING.toString());

    String texte = VisualText.convertSpecialCharToHTML(Text);
    texte = VisualText.convertCarriageReturnToHtml(texte);
    if ( VisualObj.getPropertyBoolean((short) -30)) {
      texte = VisualText.suppressAmpersand(texte);
    }
    texteToolTip = VisualText.setTextHTML(texteToolTip, texte);
    return texteToolTip;
  }
  
  /**
   * Splits the raw text at \n, \r or \r\n, as BufferedReader.readLine does; an open StringReader
   * throws no IOException, so the catch stays empty.
   */
  private Vector pv_GetLinesText(iVisualObjInfoBulleSupport VisualObj) {
    Vector res = new Vector();
    VisualObj.getProperty((short) -22, VAL_STRING);


    BufferedReader bufRead = new BufferedReader(new StringReader(VAL_STRING.toString()));
    String line;
    try {
      while ((line = bufRead.readLine()) != null) {
        res.add(line);
      }
      bufRead.close();
    }
    catch (IOException e) {
    }

    bufRead = null;

    return res;
  }
  
  /**
   * Breaks each line into pieces no wider than MinWidthProp pixels in FontToolTip and ends each
   * piece with \n; a blank line stays a single \n. If only "alpha " fits, "alpha beta" gives
   * "alpha \nbeta\n". The render context uses no transform, no antialiasing and no fractional
   * metrics.
   */
  private String pv_GetMinWidthLinesText(Vector TabLines, int MinWidthProp, Font FontToolTip) {
    StringBuffer sb = new StringBuffer();

    Hashtable map = new Hashtable();
    map.put(TextAttribute.FONT, FontToolTip);

    for (Enumeration enumeration = TabLines.elements(); enumeration.hasMoreElements(); ) {
      String line = (String)enumeration.nextElement();
      if (!line.equals("")) {
        AttributedString attribString = new AttributedString(line, map);
        AttributedCharacterIterator paragraph = attribString.getIterator();
        int paragraphStart = paragraph.getBeginIndex();
        int paragraphEnd = paragraph.getEndIndex();
        LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paragraph, new FontRenderContext(null, false, false));

        lineMeasurer.setPosition(paragraphStart);
        int index;
        while ( (index = lineMeasurer.getPosition()) < paragraphEnd) {
          lineMeasurer.nextLayout(MinWidthProp);
          sb.append(line.substring(index, lineMeasurer.getPosition()) );
          sb.append("\n");
        }
      }
      else {
        sb.append("\n");
      }
    }

    return sb.toString();
  }
  
}
