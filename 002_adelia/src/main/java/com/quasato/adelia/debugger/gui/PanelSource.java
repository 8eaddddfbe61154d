/*
 * Shows one program's source in a read-only JTextPane, with a row header that holds one EnteteLign
 * label per line for breakpoint icons, logical-server colour bars and the current-execution arrow.
 * The text is loaded lazily: when the tab becomes visible, stateChanged calls pv_ReadProgramme,
 * ParserFID calls readDebutBloc, readFinBloc or readLigneSrc once per line, and each call writes
 * the line to a temporary file and fills the next header. The file is then read into the editor,
 * and DocumentSource.fixerStylesLignes styles and indents each paragraph from its header. The
 * headers are created in the constructor from the program's line count before any reading, and the
 * callbacks index them by m_NumLigneLue, so header i must always match paragraph i. Breakpoint
 * toggling from menus, keys and header clicks all keeps m_NbBreakpoints in step, and
 * checkMenuActivation enables the shared MainFrame actions from the caret's line and the
 * selection.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.BreakPointStateListener;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParamDebogueur;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.ParserXML;
import com.quasato.adelia.debugger.tools.VarAnalyser;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Keymap;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;
import javax.swing.text.Utilities;

import org.w3c.dom.Document;

//===========================================================================
//===========================================================================
class PanelSource
   extends JPanel
   implements ParserFID.iReaderPgm, MouseListener, ChangeListener, KeyListener
{

   //---------- Variables static (de class)

   private static final ImageIcon IMG_LIGNE_AC = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/ligneAC.gif"));

   /**
    * Drawn for an ETAT_ACTIF breakpoint whose isTotallySet() is true; IMG_BP_SEMI_ENABLED is used
    * when it is false.
    */
   static final ImageIcon IMG_BP_ENABLED = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/bpEnabled.gif"));

   static final ImageIcon IMG_BP_SEMI_ENABLED = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/bpMixte.gif"));

   /**
    * Drawn for ETAT_INACTIF breakpoints, and IMG_BP_NOT_VALID below for ETAT_NON_VALIDE.
    */
   static final ImageIcon IMG_BP_DISABLED = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/bpDesabled.gif"));

   static final ImageIcon IMG_BP_NOT_VALID = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/bpNonValid.gif"));

   /**
    * Arrow drawn at x=5 in the header whose m_Num equals m_NumCurLig, and only while m_ShowCurLign
    * is true.
    */
   static final ImageIcon IMG_CUR_LIG_EXE = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/fleche.gif"));

   /**
    * Icon height used to centre icons vertically: y = (header height - 16) / 2, so a 20-pixel
    * header draws them at y=2.
    */
   final static int HAUT_IMGS = 16;
   final static int LARG_IMGS = 16;

   final static int LARG_IMG_CUR_LIG_EXE = 20;

   /**
    * Line-type codes stored in EnteteLign.m_TypeLigne by the reader callbacks and matched by
    * fixerStylesLignes and pv_RefreshStyle to pick the style of each line.
    */
   final static char LIGNE_DEBUT_FIN_BLOC = 'D';

   final static char LIGNE_AC = 'A';

   final static char LIGNE_SC = 'S';

   /**
    * Only the initial capacity of m_SBuff; a longer line still fits because StringBuffer grows.
    */
   final static int MAX_NB_CAR_LIGNE = 1024;

   /**
    * Style names are registered in the DocumentSource constructor and looked up by name in the
    * refresh methods, so these three strings must stay the same in both places.
    */
   static final String S_BLOC = "styleBloc";

   static final String S_LIGNE_AVEC_CODE = "styleLigneAvecCode";

   static final String S_LIGNE_SANS_CODE = "styleLigneSansCode";

   /**
    * Shared by every panel, because it is static; fixerStylesLignes only ever sets its left indent
    * and recomputes it whenever the block level changes.
    */
   private static final SimpleAttributeSet SAS = new SimpleAttributeSet();

   //---------- Variables globales de classe

   short m_Niveau;
   /**
    * Number of headers whose m_Bp is non-null; every path that sets or clears m_Bp adjusts it, and
    * it decides whether the next and previous breakpoint actions are enabled.
    */
   int m_NbBreakpoints;
   JScrollPane m_ScrollSrc;
   JTextPane m_Editor;
   /**
    * One EnteteLign per source line, stacked vertically; component index is line number minus one.
    */
   JPanel m_RowHeader;
   JPopupMenu m_PopupMenu = null;
   /**
    * Whether the current-line arrow is painted; m_NumCurLig is the 1-based executing line, and 0
    * means none, which showCourLignExe ignores.
    */
   boolean m_ShowCurLign = false;
   int m_NumCurLig = 0;
   /**
    * Colour list of the program's logical servers; a header whose colour code is -1 paints this
    * whole list as stripes.
    */
   ArrayList m_CouleursSrv = null;
   /**
    * Zero-based index of the header that the next reader callback fills; it is reset by
    * pv_ReadProgramme before parsing.
    */
   int m_NumLigneLue;
   /**
    * Output stream and line buffer used by the reader callbacks; they are non-null only while
    * pv_ReadProgramme is running.
    */
   BufferedOutputStream m_OutputStream;
   StringBuffer m_SBuff;

   //---------- Constructeurs d'instances

   //========================================================================    
   public PanelSource(InfosPgm InfosP)
   {
      // The editor scrolls in the centre and the status bar sits below it.
      super(new BorderLayout());

      // Read before any header exists, because setSrvLogique hands this list to a header whose
      // colour code is -1.
      m_CouleursSrv = ParserFID.getCouleursServeursLogiques(InfosP.getDocumentObject());

      JPanel panCtn = new JPanel(new BorderLayout());

      // Shows the program path and the caret's line:column; it listens to the editor's focus and
      // caret below.
      StatusBarSrc status = new StatusBarSrc(this, InfosP.getPath());

      m_RowHeader = new JPanel();
      m_Editor = new JTextPane();
      m_NbBreakpoints = 0;
      panCtn.add(m_Editor);
      m_ScrollSrc = new JScrollPane(panCtn);
      // Both scroll bars move 12 pixels per arrow click.
      m_ScrollSrc.getHorizontalScrollBar().setUnitIncrement(12);
      m_ScrollSrc.getVerticalScrollBar().setUnitIncrement(12);

      add(m_ScrollSrc, BorderLayout.CENTER);
      add(status, BorderLayout.SOUTH);

      m_Editor.addFocusListener(status);
      m_Editor.addCaretListener(status);
      // Both search actions are cast to ActionPgmRechSuivant and registered as caret listeners, so
      // each is told about every caret move.
      m_Editor.addCaretListener((MainFrame.ActionPgmRechSuivant) MainFrame.getInstance().m_ActionPgmRechSuivant);
      m_Editor.addCaretListener((MainFrame.ActionPgmRechSuivant) MainFrame.getInstance().m_ActionPgmRechPrecedent);

      // A Y_AXIS BoxLayout stacks the headers in line order, so header i lines up with line i only
      // while each header is as tall as its line; the header fonts are set from the same style
      // fonts for that reason.
      m_RowHeader.setLayout(new BoxLayout(m_RowHeader, BoxLayout.Y_AXIS));
      m_ScrollSrc.setRowHeaderView(m_RowHeader);

      //........ Initialise l'éditeur et ses popupmenu

      pv_InitEditor();

      //......... Fixe la couleur de fond

      pv_FixerCouleurFondEditor();

      //........ Fixe le RowHeader

      pv_InitRowHeader(InfosP);

      //......... Créer le popup

      pv_CreatePopupMenu();
   }

   //---------- Méthodes

   //========================================================================
   void setCaretPosition(int NumLig)
   {
      // NumLig is 1-based and must lie within the document's lines, since getElement returns null
      // outside them. Focus is requested first so the moved caret is shown.
      m_Editor.requestFocus();
      m_Editor.setCaretPosition(m_Editor.getDocument().getDefaultRootElement().getElement(NumLig - 1).getStartOffset());
   }

   //========================================================================

   void setCourLignExe(int NumLig)
   {
      // Only stores the line and moves the caret; the arrow appears at the next repaint of the row
      // header.
      m_NumCurLig = NumLig;
      setCaretPosition(NumLig);
   }

   //========================================================================

   void setBreakpointNext()
   {
      if (!m_Editor.hasFocus())
         m_Editor.requestFocus();

      int offSet = m_Editor.getCaretPosition();
      Element root = m_Editor.getDocument().getDefaultRootElement();
      // Paragraph index is 0-based, so one is added to get the 1-based line number the search
      // helpers take.
      int numLign = (root.getElementIndex(offSet) + 1);

      int numLignBp = pv_NumLigneBreakPointSuiv(numLign);
      if (numLignBp != 0)
      {
         showLigne(numLignBp);
         setCaretPosition(numLignBp);
      }
      else
      {
         numLign = 0;
         numLignBp = pv_NumLigneBreakPointSuiv(numLign);
         if (numLignBp != 0)
         {
            showLigne(numLignBp);
            setCaretPosition(numLignBp);
         }
         else
            Toolkit.getDefaultToolkit().beep();
      }
   }

   //========================================================================

   void setBreakpointPrev()
   {
      // Mirror of setBreakpointNext: it searches backward from the caret's line and wraps once
      // from the end.
      if (!m_Editor.hasFocus())
         m_Editor.requestFocus();

      int offSet = m_Editor.getCaretPosition();
      Element root = m_Editor.getDocument().getDefaultRootElement();
      int numLign = (root.getElementIndex(offSet) + 1);


      int numLignBp = pv_NumLigneBreakPointPrec(numLign);
      if (numLignBp != 0)
      {
         showLigne(numLignBp);
         setCaretPosition(numLignBp);
      }
      else
      {
         // Line count plus one makes pv_NumLigneBreakPointPrec start its test at the last line.
         numLign = (root.getElementCount() + 1);
         numLignBp = pv_NumLigneBreakPointPrec(numLign);
         if (numLignBp != 0)
         {
            showLigne(numLignBp);
            setCaretPosition(numLignBp);
         }
         else
            Toolkit.getDefaultToolkit().beep();
      }
   }

   //========================================================================

   void showCourLignExe()
   {
      // Scrolls only when the executing line is not fully visible, then moves the caret onto it;
      // does nothing while no line is set.
      if (m_NumCurLig > 0)
      {
         if (!isLigneVisible(m_NumCurLig))
         {
            showLigne(m_NumCurLig);
         }
         setCaretPosition(m_NumCurLig);
      }
   }


   //========================================================================
   void setDisplayableCourLignExe(boolean DisplayLign)
   {
      // The arrow is painted by the headers, so only the row header needs repainting.
      m_ShowCurLign = DisplayLign;
      m_RowHeader.repaint();
   }


   //========================================================================
   void supprBreakPointSrc(BreakPoint Bp)
   {
      // Clears the header's breakpoint and count but, unlike removeBreakPointAction, does not call
      // removeBreakPointList on the breakpoint panel.
      EnteteLign entete = (EnteteLign) m_RowHeader.getComponent(Bp.getNumLigne() - 1);
      m_NbBreakpoints--;
      entete.m_Bp = null;
      entete.repaint();
      checkMenuActivation(); // Pour la mise à jour à la suppression
   }

   //========================================================================
   void updateBreakPointSrc(BreakPoint Bp)
   {
      // The header reads the breakpoint's state while painting, so a repaint is enough to show a
      // changed state.
      EnteteLign entete = (EnteteLign) m_RowHeader.getComponent(Bp.getNumLigne() - 1);
      entete.repaint();
   }

   //========================================================================
   void refreshIndentStyle()
   {
      // Rescales every paragraph's left indent: the level is recovered by dividing the current
      // indent by the old indent width, then multiplied by the new one. Example: old width 20 and
      // indent 60 give level 3, and a new width of 10 sets 30.
      int lgText = m_Editor.getDocument().getLength();
      SimpleAttributeSet sas = new SimpleAttributeSet();
      int newIndent = MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getIndentBloc();

      int offset = 0;

      // Uses <= because the last paragraph ends one past the document length, so the loop stops
      // there.
      while (offset <= lgText)
      {
         Element elt = m_Editor.getStyledDocument().getParagraphElement(offset);
         int endOffset = elt.getEndOffset();

         AttributeSet set = elt.getAttributes();

         float leftIndent = StyleConstants.getLeftIndent(set);
         int niveau = (int) (leftIndent / MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.m_OldIndentBloc);
         sas.addAttributes(set);
         StyleConstants.setLeftIndent(sas, niveau * newIndent);
         m_Editor.getStyledDocument().setParagraphAttributes(offset, endOffset - offset, sas, false);
         offset = endOffset;
      }
   }

   //========================================================================
   void refreshCoulFond()
   {
      // -1 means the look-and-feel's TextPane background; any other value is taken as an RGB
      // colour.
      int windowColor = MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulFondSource();
      if (windowColor == -1)
         m_Editor.setBackground(UIManager.getColor("TextPane.background"));
      else
         m_Editor.setBackground(new Color(windowColor));
   }

   //========================================================================
   void refreshBlocStyle()
   {
      // Updates the shared named style in place, then pv_RefreshStyle reapplies it to every line
      // of that type and resizes their headers.
      Style s = m_Editor.getStyledDocument().getStyle(S_BLOC);
      initEditorPoliceStyle(s, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getNomPoliceBloc(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getTaillePoliceBloc(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getStylePoliceBloc());
      initEditorCouleurStyle(s, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulTextePoliceBloc(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulFondPoliceBloc());
      pv_RefreshStyle(S_BLOC);
   }

   //========================================================================
   void refreshLACStyle()
   {
      Style s = m_Editor.getStyledDocument().getStyle(S_LIGNE_AVEC_CODE);
      initEditorPoliceStyle(s, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getNomPoliceLigneAC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getTaillePoliceLigneAC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getStylePoliceLigneAC());
      initEditorCouleurStyle(s, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulTextePoliceLigneAC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulFondPoliceLigneAC());
      pv_RefreshStyle(S_LIGNE_AVEC_CODE);
   }

   //========================================================================
   void refreshLSCStyle()
   {
      Style s = m_Editor.getStyledDocument().getStyle(S_LIGNE_SANS_CODE);
      initEditorPoliceStyle(s, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getNomPoliceLigneSC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getTaillePoliceLigneSC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getStylePoliceLigneSC());
      initEditorCouleurStyle(s, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulTextePoliceLigneSC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulFondPoliceLigneSC());
      pv_RefreshStyle(S_LIGNE_SANS_CODE);
   }


   //========================================================================
   boolean isLigneVisible(int NumLig)
   {
      // Works in row-header coordinates, which match the viewport because header i is aligned with
      // line i. It is true only when the whole header lies inside the view: with the view at y=100
      // and height 200, a 16-pixel header at y=290 ends at 306 > 300 and is reported as not
      // visible.
      Rectangle rectView = m_ScrollSrc.getViewport().getViewRect();
      Rectangle rectEntete = m_RowHeader.getComponent(NumLig - 1).getBounds();
      if (rectEntete.y < rectView.y || rectEntete.y > (rectView.y + rectView.height))
         return false;

      return (rectEntete.y + rectEntete.height) <= (rectView.y + rectView.height);
   }


   //========================================================================

   void showLigne(int NumLig)
   {
      // Targets the header's rectangle with x forced to 0, so the view also scrolls back to the
      // left edge.
      Rectangle rect = m_RowHeader.getComponent(NumLig - 1).getBounds();
      Point pt = m_ScrollSrc.getViewport().getViewPosition();
      rect.x = 0;
      if (rect.y > m_ScrollSrc.getVisibleRect().height)
      {
         if (pt.y < rect.y)
            rect.y += (m_ScrollSrc.getVisibleRect().height / 2);
         else
            rect.y -= (m_ScrollSrc.getVisibleRect().height / 2);
      }
      m_Editor.scrollRectToVisible(rect);
   }

   //========================================================================

   private int pv_GetNumLignCaret()
   {
      // 1-based number of the caret's line.
      int offSet = m_Editor.getCaretPosition();
      Element root = m_Editor.getDocument().getDefaultRootElement();
      return (root.getElementIndex(offSet) + 1);
   }

   //========================================================================

   private int pv_GetNumColonneCaret()
   {
      // 1-based column: a caret at offset 25 on a line starting at offset 20 gives column 6.
      int offSet = m_Editor.getCaretPosition();
      Element root = m_Editor.getDocument().getDefaultRootElement();
      int posElt = root.getElementIndex(offSet);
      return (offSet - root.getElement(posElt).getStartOffset() + 1);
   }

   //========================================================================
   /**
    *
    * @param selText String
    */
   void addSuiviAction(String selText)
   {
      // A null argument means using the editor's selection, so a caller passing null needs a
      // non-blank selection; checkMenuActivation enables the follow action only in that case.
      if (selText == null)
         selText = m_Editor.getSelectedText();

      // The variable is looked up by its trimmed, upper-cased name in the context of the caret's
      // line.
      org.w3c.dom.Element eltVariableSel = ParserFID.getElementSel(getInfosPgm(),
                                                       selText.trim().toUpperCase(),
                                                       pv_GetNumLignCaret());
      if (eltVariableSel != null)
      {
         if (eltVariableSel.getNodeName().equals("Var"))
         {
            // Tries the caret line's context first; when that context has no L4G child and is not
            // already -1, it retries with context -1.
            int ctxt = ParserFID.getNumContext(ParserFID.getLigne((Document) getInfosPgm().getDocumentObject(), pv_GetNumLignCaret()));

            org.w3c.dom.Element eltL4G = ParserXML.findFirstChild(ParserFID.rechElementCtxt(eltVariableSel, ctxt), "L4G");
            if (eltL4G == null && ctxt != -1)
            {
               ctxt = -1;
               eltL4G = ParserXML.findFirstChild(ParserFID.rechElementCtxt(eltVariableSel, ctxt), "L4G");
            }
            // A non-empty dim1 attribute on the L4G element routes the variable to
            // DialogParamTableau, and the generic follow below is skipped.
            if (eltL4G != null && eltL4G.getAttribute("dim1").length() != 0)
            {
               DialogParamTableau.addAndUpdateSuiviVar(getInfosPgm(), eltVariableSel, ctxt);
               return;
            }
         }

         // A null result is signalled by a beep; otherwise the value is requested and the follow
         // panel is told about the new node.
         VarL4GNode nodeSuivi = ParserFID.addSuiviVar(getInfosPgm(), eltVariableSel);
         if (nodeSuivi != null)
         {
            MainFrame.getInstance().m_IHMComm.demanderValeur(nodeSuivi);
            MainFrame.getInstance().m_PanInfosDeb.m_PanelSuiviVar.notifyDataInserted(nodeSuivi);
         }
         else
            Toolkit.getDefaultToolkit().beep();
      }
   }

   //========================================================================
   BreakPoint addBreakPointAction()
   {
      // Acts on the caret's line.
      return addBreakPointAction(pv_GetNumLignCaret());
   }

   //========================================================================
   BreakPoint addBreakPointAction(int numLign)
   {
      // Toggles an existing breakpoint: ACTIF becomes INACTIF, and INACTIF or NON_VALIDE become
      // ACTIF, so this path never removes one (a header click removes an INACTIF one). It returns
      // the header's breakpoint, or null when the line was refused.
      EnteteLign entete = (EnteteLign) m_RowHeader.getComponent(numLign - 1);
      if (entete.m_Bp != null)
      {
         switch (entete.m_Bp.getEtat())
         {
            case BreakPoint.ETAT_ACTIF:  // passe de b à B
               entete.m_Bp.setEtat(BreakPoint.ETAT_INACTIF);
               checkMenuActivation();
               break;

            case BreakPoint.ETAT_INACTIF: // passe de B à b
               entete.m_Bp.setEtat(BreakPoint.ETAT_ACTIF);
               checkMenuActivation();
               break;

            case BreakPoint.ETAT_NON_VALIDE:
               entete.m_Bp.setEtat(BreakPoint.ETAT_ACTIF);
               checkMenuActivation();
               break;
         }
      }
      else
      {
         InfosPgm infosPgm = getInfosPgm();

         // Only lines for which isLignAC is true can take a breakpoint; any other line shows an
         // error built from resource 212, with the program name and line number, followed by
         // resource 258.
         if (!infosPgm.isLignAC(entete.m_Num))
         {
            Object[] parametres = {infosPgm.getNomAdelia(), new Integer(numLign)};
            MainFrame.getInstance().m_MainInfo.afficheERROR_MSG(MainInfo.m_ResMgr.getString("212", parametres) + " " + MainInfo.m_ResMgr.getString("258"));
            return null;
         }

         // The header is passed in as well; it implements BreakPointStateListener, so later state
         // changes repaint it.
         entete.m_Bp = MainFrame.getInstance().m_MainInfo.addBreakPoint(infosPgm, entete.m_Num, MainFrame.getInstance().m_IHMComm, entete);
         m_NbBreakpoints++;
         MainFrame.getInstance().m_PanInfosDeb.addBreakPointList(entete.m_Bp);
         checkMenuActivation();
      }

      return entete.m_Bp;
   }

   //========================================================================
   void removeBreakPointAction()
   {
      // Acts on the caret's line.
      removeBreakPointAction(pv_GetNumLignCaret());
   }

   //========================================================================
   void removeBreakPointAction(int numLign)
   {
      // Removes the header's breakpoint from the breakpoint list, clears it and keeps the count in
      // step; a line without a breakpoint is left as is.
      EnteteLign entete = (EnteteLign) m_RowHeader.getComponent(numLign - 1);

      if (entete.m_Bp != null)
      {
         MainFrame.getInstance().m_PanInfosDeb.removeBreakPointList(entete.m_Bp);
         entete.m_Bp = null;
         m_NbBreakpoints--;
         entete.repaint();
         checkMenuActivation();
      }
   }

   //========================================================================
   static void initEditorPoliceStyle(Style EdStyle, String NomPolice, int TaillePolice, short StylePolice)
   {
      // StylePolice is a bit set: each ParamDebogueur flag turns bold, italic or underline on, and
      // its absence turns it off, so all three attributes are always rewritten. Example:
      // GRAS|ITALIC gives bold italic without underline.
      StyleConstants.setFontFamily(EdStyle, NomPolice);
      StyleConstants.setFontSize(EdStyle, TaillePolice);
      if ((StylePolice & ParamDebogueur.STYLE_FONT_GRAS) != 0)
         StyleConstants.setBold(EdStyle, true);
      else
         StyleConstants.setBold(EdStyle, false);

      if ((StylePolice & ParamDebogueur.STYLE_FONT_ITALIC) != 0)
         StyleConstants.setItalic(EdStyle, true);
      else
         StyleConstants.setItalic(EdStyle, false);

      if ((StylePolice & ParamDebogueur.STYLE_FONT_SOULIGNE) != 0)
         StyleConstants.setUnderline(EdStyle, true);
      else
         StyleConstants.setUnderline(EdStyle, false);
   }

   //========================================================================
   static void initEditorCouleurStyle(Style EdStyle, int CoulT, int CoulF)
   {
      // -1 selects the look-and-feel's TextPane colour for that side; any other value goes to new
      // Color(int), which uses the low 24 bits as RGB with full opacity.
      if (CoulT == -1)
         StyleConstants.setForeground(EdStyle, UIManager.getColor("TextPane.foreground"));
      else
         StyleConstants.setForeground(EdStyle, new Color(CoulT));
      if (CoulF == -1)
         StyleConstants.setBackground(EdStyle, UIManager.getColor("TextPane.background"));
      else
         StyleConstants.setBackground(EdStyle, new Color(CoulF));
   }

   //========================================================================
   // Interface ParserFID.iReaderPgm
   //========================================================================

   public void readDebutBloc(String LignText)
   {
      // Opening line of a block: the header takes the current level, and the level is raised only
      // afterwards, so the lines inside come out one level deeper.
      EnteteLign entete = (EnteteLign) m_RowHeader.getComponent(m_NumLigneLue);

      try
      {
         m_SBuff.setLength(0);
         m_SBuff.append(LignText);
         m_SBuff.append('\n');
         // The line is always followed by a newline, and IOException is swallowed, so a failed
         // write still advances to the next header.
         m_OutputStream.write(m_SBuff.toString().getBytes());
      }
      catch (IOException e)
      {    }
      entete.m_Niveau = m_Niveau;
      entete.m_TypeLigne = LIGNE_DEBUT_FIN_BLOC;

      int coulSrv;
      // -2 from getCouleurSrvLog means no server colour for this line, so the header keeps none.
      if ((coulSrv = MainFrame.getInstance().m_MainInfo.m_ParserFID.getCouleurSrvLog()) != -2)
         entete.setSrvLogique(coulSrv);

      m_Niveau++;
      m_NumLigneLue++;
   }

   //========================================================================

   public void readFinBloc(String LignText)
   {
      // Closing line: the level is lowered before it is stored, so the closing line lines up with
      // its opening line. Example: opening at 0, body at 1, closing back at 0.
      EnteteLign entete = (EnteteLign) m_RowHeader.getComponent(m_NumLigneLue);
      m_Niveau--;

      try
      {
         m_SBuff.setLength(0);
         m_SBuff.append(LignText);
         // No newline after the last line, so the document ends without an extra empty paragraph
         // and the paragraph count stays equal to the header count.
         if (!MainFrame.getInstance().m_MainInfo.m_ParserFID.estEltCourantDerniereLigne())
            m_SBuff.append('\n');

         m_OutputStream.write(m_SBuff.toString().getBytes());
      }
      catch (IOException e)
      {             }
      entete.m_Niveau = m_Niveau;
      entete.m_TypeLigne = LIGNE_DEBUT_FIN_BLOC;

      // A closing line keeps type LIGNE_DEBUT_FIN_BLOC but can still take a breakpoint when the
      // parser marks it as a LIGNE_AC line.
      if (MainFrame.getInstance().m_MainInfo.m_ParserFID.estEltCourantLigneAC())
         entete.setIndicateurAC();

      int coulSrv;
      if ((coulSrv = MainFrame.getInstance().m_MainInfo.m_ParserFID.getCouleurSrvLog()) != -2)
         entete.setSrvLogique(coulSrv);

      m_NumLigneLue++;
   }

   //========================================================================

   public void readLigneSrc(String LignText)
   {
      // Plain source line: its type is LIGNE_AC when the parser marks the current element so,
      // otherwise LIGNE_SC; it does not change the block level.
      EnteteLign entete = (EnteteLign) m_RowHeader.getComponent(m_NumLigneLue);
      try
      {
         m_SBuff.setLength(0);
         m_SBuff.append(LignText);
         if (!MainFrame.getInstance().m_MainInfo.m_ParserFID.estEltCourantDerniereLigne())
            m_SBuff.append('\n');

         m_OutputStream.write(m_SBuff.toString().getBytes());
      }
      catch (IOException e)
      {   }
      entete.m_Niveau = m_Niveau;

      int coulSrv;
      if ((coulSrv = MainFrame.getInstance().m_MainInfo.m_ParserFID.getCouleurSrvLog()) != -2)
         entete.setSrvLogique(coulSrv);

      if (MainFrame.getInstance().m_MainInfo.m_ParserFID.estEltCourantLigneAC())
      {
         entete.setIndicateurAC();
         entete.m_TypeLigne = LIGNE_AC;
      }
      else
         entete.m_TypeLigne = LIGNE_SC;

      m_NumLigneLue++;
   }

   //========================================================================
   //==================================================================
   // Interface ChangeListener
   //==================================================================

   /**
    * Cette méthode est appelée lorsque le panel source devient apparent.
    * Cela correspond à la première lecture du programme.<br>
    *
    * @param e ChangeEvent
    */
   public void stateChanged(ChangeEvent e)
   {
      // Two registrations end up here: the parent tabbed pane, where this panel is tab 0, or an
      // outer tabbed pane that has just selected the parent. Either way the program is read only
      // the first time, while the document is still empty.
      if (e.getSource().equals(getParent()))
      {
         if (((JTabbedPane) getParent()).getSelectedIndex() == 0)
         {
            if (m_Editor.getDocument().getLength() == 0)
            {
               // The program comes from the parent's InfosPgmKey client property, as in
               // getInfosPgm, and styles can only be applied after reading because they come from
               // the headers filled during the read.
               pv_ReadProgramme((InfosPgm) ((JComponent) getParent()).getClientProperty("InfosPgmKey"));
               ((DocumentSource) m_Editor.getStyledDocument()).fixerStylesLignes();
            }
            m_Editor.requestFocus();
            checkMenuActivation();
         }
         return;
      }

      // Outer tabbed pane case: it acts only when the parent is the selected tab and this panel is
      // the parent's selected tab.
      if (((JTabbedPane) e.getSource()).getSelectedComponent() == getParent())
      {
         if (((JTabbedPane) getParent()).getSelectedComponent() == this)
         {
            if (m_Editor.getDocument().getLength() == 0)
            {
               pv_ReadProgramme((InfosPgm) ((JComponent) getParent()).getClientProperty("InfosPgmKey"));
               ((DocumentSource) m_Editor.getStyledDocument()).fixerStylesLignes();
            }
            m_Editor.requestFocus();
            checkMenuActivation();
         }
      }
   }

   //========================================================================
   private void initializePopup(MouseEvent e)
   {
      // A right-click inside the current selection keeps the selection, so the popup actions apply
      // to the selected text; anywhere else the caret moves to the click point first.
      int start = m_Editor.getSelectionStart();
      int end = m_Editor.getSelectionEnd();
      int pos = m_Editor.viewToModel(e.getPoint());

      // si mouse clic en dehors d'un range sélectionné.
      // on place alors le caret à l'endroit du clic
      if ((start == end) || (pos < start) || (pos > end))
         m_Editor.setCaretPosition(pos);
      // Enable states are refreshed for the new caret position before the menu is shown.
      checkMenuActivation();

      m_PopupMenu.show(m_Editor, e.getX(), e.getY());
   }

   //==================================================================
   // Interface MouseListener
   //==================================================================

   public void mouseClicked(MouseEvent e)
   {
   }

   //========================================================================
   /**
    * Traite le popup menu.
    *
    * @param e MouseEvent
    */
   public void mousePressed(MouseEvent e)
   {
      // The popup trigger is checked on both press and release, because platforms differ in which
      // of the two reports it.
      if (e.isPopupTrigger())
         initializePopup(e);
   }

   //========================================================================
   /**
    * Traite le popup menu.
    *
    * @param e MouseEvent
    */
   public void mouseReleased(MouseEvent e)
   {
      if (e.isPopupTrigger())
         initializePopup(e);
   }

   //========================================================================

   public void mouseEntered(MouseEvent e)
   {
   }

   //========================================================================

   public void mouseExited(MouseEvent e)
   {
   }

   //========================================================================
   /**
    *
    * @param InfosP InfosPgm
    */
   private void pv_ReadProgramme(InfosPgm InfosP)
   {
      // Shows the wait cursor during the read; the old cursor is restored at the end, even after
      // an I/O error, because both exceptions are caught before that line.
      Cursor cur = MainFrame.getInstance().getCursor();
      MainFrame.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Level and header index restart at zero, since the callbacks fill the headers from index 0.
      m_Niveau = 0;
      m_NumLigneLue = 0;

      try
      {
         // The lines go through a temporary file so the whole text can be loaded with the editor's
         // read method in one pass.
         File fileTmp = File.createTempFile("aze", "qsd");
         FileOutputStream os = new FileOutputStream(fileTmp);
         m_OutputStream = new BufferedOutputStream(os);

         m_SBuff = new StringBuffer(MAX_NB_CAR_LIGNE + 1);

         // The parser calls back readDebutBloc, readFinBloc and readLigneSrc once per line, in
         // order.
         MainFrame.getInstance().m_MainInfo.m_ParserFID.readProgramme(InfosP.getDocumentObject(), this);
         m_OutputStream.flush();

         m_OutputStream.close();
         os.close();
         m_OutputStream = null;
         m_SBuff = null;
         FileInputStream is = new FileInputStream(fileTmp);
         // The stream is read through the editor kit, which creates a fresh DocumentSource through
         // createDefaultDocument. String.getBytes on the writing side and the reader here both use
         // the platform default charset.
         m_Editor.read(is, m_Editor.getContentType());
         is.close();
         is = null;
         fileTmp.delete();
      }
      catch (FileNotFoundException e)
      {          }
      catch (IOException e)
      {        }
      // The caret starts at the top of the loaded text.
      m_Editor.setCaretPosition(0);
      MainFrame.getInstance().setCursor(cur);
   }

   //========================================================================
   /**
    *
    * @param InfosP InfosPgm
    */
   private void pv_InitRowHeader(InfosPgm InfosP)
   {
      // Headers are numbered from 1 to the program's line count, which must equal the number of
      // lines the parser will deliver.
      int nbLignes = InfosP.getNbLignes();
      EnteteLign entete;

      for (int index = 1; index <= nbLignes; index++)
      {
         entete = new EnteteLign(this, index);
         m_RowHeader.add(entete);
      }
   }

   //==================================================================

   private void pv_RefreshStyle(String NomStyle)
   {
      // Pairs each character run with the next header and restyles the runs whose header type
      // matches the style. This relies on every line being a single run, which holds after
      // fixerStylesLignes.
      int lgText = m_Editor.getDocument().getLength();
      int offset = 0;
      int numLigne = 0;
      Style refStyle = m_Editor.getStyle(NomStyle);
      Font fStyle = m_Editor.getStyledDocument().getFont(refStyle);
      char typeLigne = pv_ConvertStyleNameToLineType(NomStyle);

      while (offset < lgText)
      {
         Element elt = m_Editor.getStyledDocument().getCharacterElement(offset);
         int endOffset = elt.getEndOffset();

         EnteteLign entete = (EnteteLign) m_RowHeader.getComponent(numLigne);
         if (typeLigne == entete.m_TypeLigne)
         {
            m_Editor.getStyledDocument().setCharacterAttributes(offset, endOffset - offset, refStyle, false);
            // The header gets the same font so its height keeps matching its line.
            entete.setFont(fStyle);
         }
         offset = endOffset;
         numLigne++;
      }

      // Header fonts may have changed, so the row header is laid out again.
      m_RowHeader.revalidate();
   }


   //==================================================================
   /**
    *
    * @param NomStyle String
    * @return char
    */
   private static char pv_ConvertStyleNameToLineType(String NomStyle)
   {
      // Any name other than the code-line and block style names maps to LIGNE_SC.
      if (NomStyle.equals(S_LIGNE_AVEC_CODE))
         return LIGNE_AC;
      else
      if (NomStyle.equals(S_BLOC))
         return LIGNE_DEBUT_FIN_BLOC;
      else
         return LIGNE_SC;
   }

   //========================================================================

   private void pv_InitEditor()
   {
      //........... Définir le caret
      ActionMap am = m_Editor.getActionMap();

      // The custom caret keeps the default caret's blink rate and replaces its multi-click
      // selection.
      CaretEditor caret = new CaretEditor(this);
      caret.setBlinkRate(m_Editor.getCaret().getBlinkRate());
      m_Editor.setCaret(caret);

      //........... Définir le document et initialiser les styles

      m_Editor.setEditorKit(new StyledEditorKit()
      {
         // Every document the kit creates is a DocumentSource, which is why stateChanged can cast
         // the styled document.
         public javax.swing.text.Document createDefaultDocument()
         {
            return new DocumentSource(PanelSource.this);
         }
      }
      );

      //........... Envisager un popup

      m_Editor.addMouseListener(this);

      //........... Interception des actions couper, coller, effacer (delete) et
      // saut de ligne (insert-break), Tab (insert-tab), touches de fonction.

      am.put("cut-to-clipboard", new DefaultEditorKit.BeepAction());
      // Cut, paste, delete, Enter and Tab are replaced by beeps, so the text cannot change while
      // the caret and the selection still move.
      am.put("paste-from-clipboard", new DefaultEditorKit.BeepAction());
      am.put("delete-next", new DefaultEditorKit.BeepAction());
      am.put("delete-previous", new DefaultEditorKit.BeepAction());
      am.put("insert-break", new DefaultEditorKit.BeepAction());
      am.put("insert-tab", new DefaultEditorKit.BeepAction());

      //  Interception des touches de fonction

      Keymap key = m_Editor.getKeymap();

      // Actions bound directly in the keymap for insert-break and insert-tab also get a beep entry
      // in the action map, keyed by the action object.
      Action[] tabTmp = key.getBoundActions();
      for (int i = 0; i < tabTmp.length; i++)
      {
         if (tabTmp[i].getValue("Name").equals("insert-break"))
            am.put(tabTmp[i], new DefaultEditorKit.BeepAction());
         else
         if (tabTmp[i].getValue("Name").equals("insert-tab"))
            am.put(tabTmp[i], new DefaultEditorKit.BeepAction());
      }
      // The key listener runs debugger shortcuts and refuses every other character key.
      m_Editor.addKeyListener(this);
   }

//======================================================================

   private void pv_FixerCouleurFondEditor()
   {
      // Same rule as refreshCoulFond: -1 selects the look-and-feel's background.
      int windowColor = MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulFondSource();
      if (windowColor == -1)
         m_Editor.setBackground(UIManager.getColor("TextPane.background"));
      else
         m_Editor.setBackground(new Color(windowColor));
   }


//========================================================================

   private int pv_NumLigneBreakPointSuiv(int NumLigne)
   {
      EnteteLign entete;
      int nbLig = m_RowHeader.getComponentCount();
      for (NumLigne++; NumLigne <= nbLig; NumLigne++)
      {
         entete = (EnteteLign) m_RowHeader.getComponent(NumLigne - 1);
         if (entete.m_Bp != null)
            return NumLigne;
      }
      return 0;
   }
//========================================================================

   private int pv_NumLigneBreakPointPrec(int NumLigne)
   {
      EnteteLign entete;

      for (NumLigne--; NumLigne >= 1; NumLigne--)
      {
         entete = (EnteteLign) m_RowHeader.getComponent(NumLigne - 1);
         if (entete.m_Bp != null)
            return NumLigne;
      }
      return 0;
   }

//========================================================================

   private void pv_CreatePopupMenu()
   {
      // Built from MainFrame's shared actions, so checkMenuActivation's enable states show here
      // and in the main menus alike; the accelerators are copied only so they are displayed.
      m_PopupMenu = new JPopupMenu();
      JMenuItem tmp = m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmAddSuivi);
      tmp.setAccelerator((KeyStroke) MainFrame.getInstance().m_ActionPgmAddSuivi.getValue(Action.ACCELERATOR_KEY));
      m_PopupMenu.addSeparator();
      tmp = m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmSetBreakPoint);
      tmp.setAccelerator((KeyStroke) MainFrame.getInstance().m_ActionPgmSetBreakPoint.getValue(Action.ACCELERATOR_KEY));
      tmp = m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmDelBreakPoint);
      tmp.setAccelerator((KeyStroke) MainFrame.getInstance().m_ActionPgmDelBreakPoint.getValue(Action.ACCELERATOR_KEY));
      m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmAccessBpSuiv);
      m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmAccessBpPrec);
      m_PopupMenu.addSeparator();
      tmp = m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmRechercher);
      tmp.setAccelerator((KeyStroke) MainFrame.getInstance().m_ActionPgmRechercher.getValue(Action.ACCELERATOR_KEY));
      tmp = m_PopupMenu.add(MainFrame.getInstance().m_ActionPgmRechSuivant);
      tmp.setAccelerator((KeyStroke) MainFrame.getInstance().m_ActionPgmRechSuivant.getValue(Action.ACCELERATOR_KEY));
      // Sets the enable states once, before the first caret event.
      checkMenuActivation();
   }


//========================================================================
   /**
    *
    * @param SimpleWord boolean
    */
   private void pv_SelectWord(boolean SimpleWord)
   {
      // Selects the run of identifier characters around the caret: true uses
      // VarAnalyser.isCharVarSimple and false the wider isCharVarSimpleEx.
      int offSet = m_Editor.getCaretPosition();
      Element eltLign = Utilities.getParagraphElement(m_Editor, offSet);
      int lineStart = eltLign.getStartOffset();
      // A paragraph's end offset can be one past the document length, so it is clamped before
      // getText.
      int lineEnd = Math.min(eltLign.getEndOffset(), m_Editor.getDocument().getLength());

      try
      {
         String lignText = m_Editor.getDocument().getText(lineStart, lineEnd - lineStart);
         int beginSel;
         // At the start of the line there is nothing to scan leftward. Otherwise the scan starts
         // at the character before the caret: a caret at offset 12 on a line starting at 10 tests
         // indices 1 and 0, and if both pass beginSel becomes 10.
         if (offSet == lineStart)
            beginSel = offSet;
         else
         {
            int wordPosition;
            for (wordPosition = (offSet - lineStart - 1);
                    wordPosition >= 0 &&
                    (SimpleWord ? VarAnalyser.isCharVarSimple(lignText.charAt(wordPosition)) :
                     VarAnalyser.isCharVarSimpleEx(lignText.charAt(wordPosition)));
                    wordPosition--)
            {
            }
            beginSel = (wordPosition + lineStart + 1);
         }

         int wordPosition;
         int endSel;

         // Scans rightward from the caret's own character until a character is refused or the line
         // ends; endSel is that index turned back into a document offset.
         if (offSet == lineStart)
            wordPosition = 0;
         else
            wordPosition = (offSet - lineStart);

         for ( ;
                 wordPosition < lignText.length() &&
                 (SimpleWord ? VarAnalyser.isCharVarSimple(lignText.charAt(wordPosition))
                  : VarAnalyser.isCharVarSimpleEx(lignText.charAt(wordPosition))); wordPosition++)
         {
         }
         endSel = (wordPosition + lineStart);

         // Anchors at the word start and moves the caret to its end, so the caret ends up after
         // the word.
         m_Editor.setCaretPosition(beginSel);
         m_Editor.moveCaretPosition(endSel);
      }
      catch (BadLocationException e)
      {
         m_Editor.getToolkit().beep();
      }
   }

//========================================================================
   /**
    * Propage l'activation des menus par rapport à l'élément sélectionné
    * (p.e. possibilité d'ajout d'un suivi de variables par rapport à
    * l'éventuelle sélection).
    *
    */
   protected void checkMenuActivation()
   {
      // Caret events can arrive before the popup exists, so nothing is done until
      // pv_CreatePopupMenu has run.
      if (m_PopupMenu != null)
      {
         // Traite l'ajout possible d'un suivi de variable si le programme à
         // débuter
         int position = m_Editor.getCaretPosition();
         String selText = m_Editor.getSelectedText();
         // While the session's program name is empty, every action handled here is disabled.
         boolean sessionInitialized = !MainFrame.getInstance().m_MainInfo.m_ParamSession.getProgram().equals("");
         // Following is offered only for a non-blank selection that ParserFID.isSuiviVar
         // recognises at the caret's line.
         if (selText != null && !selText.trim().equals(""))
            MainFrame.getInstance().m_ActionPgmAddSuivi.setEnabled(sessionInitialized && ParserFID.isSuiviVar(getInfosPgm(), selText.trim().toUpperCase(), pv_GetNumLignCaret()));
         else
            MainFrame.getInstance().m_ActionPgmAddSuivi.setEnabled(false);

         MainFrame.getInstance().m_ActionPgmAccessBpPrec.setEnabled(sessionInitialized && m_NbBreakpoints > 0);
         MainFrame.getInstance().m_ActionPgmAccessBpSuiv.setEnabled(sessionInitialized && m_NbBreakpoints > 0);

         // The 0-based paragraph index of the caret is directly the header index; set needs a
         // breakpoint-capable line and delete needs an existing breakpoint.
         MainFrame.getInstance().m_ActionPgmSetBreakPoint.setEnabled(sessionInitialized && ((EnteteLign) m_RowHeader.getComponent(m_Editor.getDocument().getDefaultRootElement().getElementIndex(position))).m_IsLignAC);
         MainFrame.getInstance().m_ActionPgmDelBreakPoint.setEnabled(sessionInitialized && ((EnteteLign) m_RowHeader.getComponent(m_Editor.getDocument().getDefaultRootElement().getElementIndex(position))).m_Bp != null);
      }
   }

   //========================================================================
   public boolean isCaretOnLigneAC()
   {
      try
      {
         // Any exception, such as a missing header at that index, gives false.
         return ((EnteteLign) m_RowHeader.getComponent(m_Editor.getDocument().getDefaultRootElement().getElementIndex(m_Editor.getCaretPosition()))).m_IsLignAC;
      }
      catch (Exception e)
      {}
      return false;
   }

   //========================================================================
   public boolean isCaretOnBreakpoint()
   {
      try
      {
         return ((EnteteLign) m_RowHeader.getComponent(m_Editor.getDocument().getDefaultRootElement().getElementIndex(m_Editor.getCaretPosition()))).m_Bp != null;
      }
      catch (Exception e)
      {}
      return false;
   }

   //========================================================================
   public boolean hasBreakpoints()
   {
      return m_NbBreakpoints > 0;
   }


//==================================================================
   public void keyPressed(KeyEvent e)
   {
      // Each shortcut is compared with the accelerator of a MainFrame action; the action runs with
      // a null event only if enabled, and the key is consumed either way so the editor never
      // handles it.
      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionPgmAddSuivi.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionPgmAddSuivi.isEnabled())
            MainFrame.getInstance().m_ActionPgmAddSuivi.actionPerformed(null);
         e.consume();
         return;
      }

      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionPgmAccessBpSuiv.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionPgmAccessBpSuiv.isEnabled())
            MainFrame.getInstance().m_ActionPgmAccessBpSuiv.actionPerformed(null);
         e.consume();
         return;
      }

      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionPgmAccessBpPrec.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionPgmAccessBpPrec.isEnabled())
            MainFrame.getInstance().m_ActionPgmAccessBpPrec.actionPerformed(null);
         e.consume();
         return;
      }


      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionPgmRechercher.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionPgmRechercher.isEnabled())
         {
            MainFrame.getInstance().m_ActionPgmRechercher.actionPerformed(null);
         }
         e.consume();
         return;
      }

      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionPgmRechSuivant.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionPgmRechSuivant.isEnabled())
         {
            MainFrame.getInstance().m_ActionPgmRechSuivant.actionPerformed(null);
         }
         e.consume();
         return;
      }

      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionPgmRechPrecedent.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionPgmRechPrecedent.isEnabled())
         {
            MainFrame.getInstance().m_ActionPgmRechPrecedent.actionPerformed(null);
         }
         e.consume();
         return;
      }

      // Debugger-level shortcuts for opening, attaching and closing are handled here too, since
      // the editor otherwise holds the keyboard focus.
      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionDebOuvrirExe.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionDebOuvrirExe.isEnabled())
            MainFrame.getInstance().m_ActionDebOuvrirExe.actionPerformed(null);
         e.consume();
         return;
      }

      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionDebAttachProcess.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionDebAttachProcess.isEnabled())
            MainFrame.getInstance().m_ActionDebAttachProcess.actionPerformed(null);
         e.consume();
         return;
      }

      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionPgmOuvrir.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionPgmOuvrir.isEnabled())
            MainFrame.getInstance().m_ActionPgmOuvrir.actionPerformed(null);
         e.consume();
         return;
      }

      if (KeyStroke.getKeyStrokeForEvent(e).equals((KeyStroke) MainFrame.getInstance().m_ActionDebFermerSession.getValue(Action.ACCELERATOR_KEY)))
      {
         if (MainFrame.getInstance().m_ActionDebFermerSession.isEnabled())
            MainFrame.getInstance().m_ActionDebFermerSession.actionPerformed(null);
         e.consume();
         return;
      }

      // Toute autre touche produisant un caractère est refusée (éditeur en lecture seule)
      if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
      {
         Toolkit.getDefaultToolkit().beep();
         e.consume();
      }
   }

   //========================================================================

   public void keyReleased(KeyEvent e)
   {
      // Character keys are consumed on release and on typing too; a consumed event skips Swing's
      // key bindings, so the default typed-character action never inserts text.
      if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
         e.consume();
   }

   //========================================================================
   public void keyTyped(KeyEvent e)
   {
      if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
         e.consume();
   }

   /**
    * 1-based caret line, for callers outside this panel.
    */
   int getCurrentLine()
   {
      return pv_GetNumLignCaret();
   }

   //========================================================================

   private static class CaretEditor
      extends DefaultCaret
   {
      /**
       * Replaces DefaultCaret's mouseClicked, so Swing's own double- and triple-click selection
       * does not run here.
       */
      private final PanelSource panel;

      private CaretEditor(PanelSource panel)
      {
         this.panel = panel;
      }

      public void mouseClicked(MouseEvent e)
      {
         // With the left button, a double click selects a simple identifier and a triple click an
         // extended one, both through pv_SelectWord.
         if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
         {
            if (e.getClickCount() == 2)
               panel.pv_SelectWord(true);
            else
            if (e.getClickCount() == 3)
               panel.pv_SelectWord(false);
         }
      }
   }

   //========================================================================
   static class DocumentSource
      extends DefaultStyledDocument
   {
      /**
       * Panel whose editor styles and row header fixerStylesLignes reads.
       */
      private final PanelSource panel;

      //========================================================================
      DocumentSource(PanelSource panel)
      {
         // The three named styles are built from ParamDebogueur when the document is created; the
         // refresh methods later update the same Style objects in place.
         this.panel = panel;

         //  Style bloc

         Style lignBloc = addStyle(S_BLOC, null);
         PanelSource.initEditorPoliceStyle(lignBloc, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getNomPoliceBloc(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getTaillePoliceBloc(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getStylePoliceBloc());
         PanelSource.initEditorCouleurStyle(lignBloc, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulTextePoliceBloc(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulFondPoliceBloc());

         //  Style ligne AC

         Style lignAC = addStyle(S_LIGNE_AVEC_CODE, null);
         PanelSource.initEditorPoliceStyle(lignAC, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getNomPoliceLigneAC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getTaillePoliceLigneAC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getStylePoliceLigneAC());
         PanelSource.initEditorCouleurStyle(lignAC, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulTextePoliceLigneAC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulFondPoliceLigneAC());

         //  Style ligne SC

         Style lignSC = addStyle(S_LIGNE_SANS_CODE, null);
         PanelSource.initEditorPoliceStyle(lignSC, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getNomPoliceLigneSC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getTaillePoliceLigneSC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getStylePoliceLigneSC());
         PanelSource.initEditorCouleurStyle(lignSC, MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulTextePoliceLigneSC(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getCoulFondPoliceLigneSC());
      }

      //========================================================================

      // Applique à chaque ligne le style de son type et l'indentation de son niveau de bloc
      void fixerStylesLignes()
      {
         Element elt = null;
         // The left indent is the block level times indentBloc: with indentBloc 20, a level-2 line
         // is indented 40.
         int indentBloc = MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getIndentBloc();
         Style sBloc = panel.m_Editor.getStyle(PanelSource.S_BLOC);
         Style sLAC = panel.m_Editor.getStyle(PanelSource.S_LIGNE_AVEC_CODE);
         Style sLSC = panel.m_Editor.getStyle(PanelSource.S_LIGNE_SANS_CODE);

         Font fontSBloc = getFont(sBloc);
         Font fontSLAC = getFont(sLAC);
         Font fontSLSC = getFont(sLSC);
         int nbElt = getDefaultRootElement().getElementCount();
         // -1 is no valid level, so the first paragraph always sets the shared indent.
         int niveauCourant = -1;

         try
         {
            // Element attributes are changed directly under the write lock, which sends no events,
            // hence the single change event at the end.
            writeLock();
            for (int index = 0; index < nbElt; index++)
            {
               Element eltP = getDefaultRootElement().getElement(index);
               // The style goes on the paragraph's first leaf, which covers the whole line while
               // the text is still a single run after the plain read.
               elt = eltP.getElement(0);
               EnteteLign entete = (EnteteLign) panel.m_RowHeader.getComponent(index);


               switch (entete.m_TypeLigne)
               {
                  case PanelSource.LIGNE_DEBUT_FIN_BLOC:
                     ((AbstractElement) elt).addAttributes(sBloc);
                     entete.setFont(fontSBloc);
                     break;

                  case PanelSource.LIGNE_AC:
                     ((AbstractElement) elt).addAttributes(sLAC);
                     entete.setFont(fontSLAC);
                     break;

                  case PanelSource.LIGNE_SC:
                     ((AbstractElement) elt).addAttributes(sLSC);
                     entete.setFont(fontSLSC);
                     break;
               }
               if (niveauCourant != entete.m_Niveau)
               {
                  StyleConstants.setLeftIndent(PanelSource.SAS, entete.m_Niveau * indentBloc);
                  niveauCourant = entete.m_Niveau;
               }
               ((AbstractElement) eltP).addAttributes(PanelSource.SAS);
            }
            // One change event for the whole text makes the views lay out again once.
            fireChangedUpdate(new DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE));
         }
         finally
         {
            // Released in finally so an exception cannot leave the document locked.
            writeUnlock();
         }
      }
   }

   //========================================================================

   private static class SelectWord
      extends TextAction
   {
      /**
       * Selects a word and extends it across underscores on both sides, using Swing's word
       * boundaries rather than VarAnalyser.
       */
      private final PanelSource panel;

      SelectWord(PanelSource panel)
      {
         super("select-word");
         this.panel = panel;
      }

      public void actionPerformed(ActionEvent e)
      {
         boolean select = false;
         int offSet = panel.m_Editor.getCaretPosition();
         Element eltLign = Utilities.getParagraphElement(panel.m_Editor, offSet);
         int lineStart = eltLign.getStartOffset();
         int lineEnd = Math.min(eltLign.getEndOffset(), panel.m_Editor.getDocument().getLength());

         try
         {
            String lignText = panel.m_Editor.getDocument().getText(lineStart, lineEnd - lineStart);
            int begOffs = Utilities.getWordStart(panel.m_Editor, offSet);

            // While the character just before the word start is '_', it steps left over every
            // underscore and takes the word start again from there.
            int wordPosition = (begOffs - lineStart - 1);
            char car = lignText.charAt(wordPosition);
            while (car == '_')
            {
               do
               {
                  begOffs--;
                  wordPosition--;
               }
               while (lignText.charAt(wordPosition) == '_');
               begOffs = Utilities.getWordStart(panel.m_Editor, begOffs);
               wordPosition = (begOffs - lineStart - 1);
               car = lignText.charAt(wordPosition);
            }
            panel.m_Editor.setCaretPosition(begOffs);

            // The end is pushed forward with getWordEnd for as long as the character at the
            // current end is '_'.
            int endOffs = begOffs;
            do
            {
               endOffs = Utilities.getWordEnd(panel.m_Editor, endOffs);
               wordPosition = (endOffs - lineStart);
               car = lignText.charAt(wordPosition);

            }
            while (car == '_');

            panel.m_Editor.moveCaretPosition(endOffs);
         }
         catch (BadLocationException bl)
         {
            panel.m_Editor.getToolkit().beep();
         }
      }
   }

   //========================================================================

   private static class EnteteLign
      extends JLabel
      implements MouseListener, BreakPointStateListener
   {
      /**
       * Fixed header width: the icons sit at x=5 or 7 and the server colour bar fills x=24 to 30.
       */
      static final int LARGEUR = 30;
      /**
       * The breakpoint on this line, or null when there is none.
       */
      BreakPoint m_Bp;
      /**
       * 1-based line number of this header.
       */
      int m_Num;
      /**
       * Either a single Color or the panel's colour list, which is painted as stripes; null paints
       * no bar.
       */
      Object m_ColorSrv;
      /**
       * Set by the reader callbacks when the parser marks the line as LIGNE_AC; it gates the
       * set-breakpoint action.
       */
      boolean m_IsLignAC;
      /**
       * Block level and line type, both set during reading and used by fixerStylesLignes.
       */
      short m_Niveau;
      char m_TypeLigne;
      /**
       * Owning panel, used for the breakpoint count, menu updates and the current-line state.
       */
      private final PanelSource panel;

      //========================================================================
      /**
       *
       * @param Num int
       */

      EnteteLign(PanelSource panel, int Num)
      {
         this.panel = panel;
         setHorizontalAlignment(CENTER);
         setHorizontalTextPosition(CENTER);
         m_Num = Num;
         m_Bp = null;
         m_IsLignAC = false;
         m_Niveau = 0;
         addMouseListener(this);
      }

      //========================================================================
      /**
       *
       * @param e BreakPoint.Event
       */
      public void breakPointStateChanged(BreakPoint.Event e)
      {
         // Called when the breakpoint changes state: the icon is redrawn and the breakpoint list
         // is refreshed.
         repaint();
         MainFrame.getInstance().m_PanInfosDeb.updateBreakPointList((BreakPoint) e.getSource());
      }

      //========================================================================
      /**
       *
       * @param g Graphics
       */
      protected void paintComponent(Graphics g)
      {
         // Paints the label, then the breakpoint icon, the server colour bar and, last, the
         // current-line arrow on top.
         super.paintComponent(g);
         pv_DrawIconBp(g);
         if (m_ColorSrv != null)
         {
            if (m_ColorSrv instanceof Color)
            {
               g.setColor((Color) m_ColorSrv);
               g.fillRect(24, 0, 6, getHeight());
            }
            else
            {
               // A list is drawn as 2-pixel bands cycling through size+1 slots, where slot 0 stays
               // empty. With two colours: 0-1 blank, 2-3 first colour, 4-5 second, 6-7 blank
               // again.
               int hauteur = 2;
               for (int i = 0; i < getHeight(); i += hauteur)
               {
                  int j = (i / hauteur) % (((ArrayList) m_ColorSrv).size() + 1);
                  if (j == 0)
                     continue;
                  g.setColor((Color) ((ArrayList) m_ColorSrv).get(j - 1));
                  int h = hauteur;
                  // The last band is cut to the header's height.
                  if ((i + h) > getHeight())
                     h = getHeight() - i;
                  g.fillRect(24, i, 6, h);
               }
            }
         }
         if (panel.m_ShowCurLign)
         {
            if (m_Num == panel.m_NumCurLig)
               g.drawImage(PanelSource.IMG_CUR_LIG_EXE.getImage(), 5, (getHeight() - PanelSource.HAUT_IMGS) / 2, panel);
         }
      }

      //========================================================================
      /**
       *
       * @return Dimension
       */
      public Dimension getPreferredSize()
      {
         // All three sizes force width 30, so the BoxLayout gives every header the same width
         // while the height follows the font.
         Dimension dim = super.getPreferredSize();
         dim.width = LARGEUR;
         return dim;
      }

      //========================================================================
      /**
       *
       * @return Dimension
       */
      public Dimension getMaximumSize()
      {
         Dimension dim = super.getMaximumSize();
         dim.width = LARGEUR;
         return dim;
      }

      //========================================================================
      /**
       *
       * @return Dimension
       */
      public Dimension getMinimumSize()
      {
         Dimension dim = super.getMinimumSize();
         dim.width = LARGEUR;
         return dim;
      }

      //========================================================================
      /**
       *
       * @param f Font
       */
      public void setFont(Font f)
      {
         // The font alone does not size the label; with a one-space text, JLabel's preferred
         // height follows the font, so the header matches its line.
         super.setFont(f);
         setText(" "); // un espace car cela suffit (même avec le code du JLabel)
      }

      //========================================================================

      void setIndicateurAC()
      {
         m_IsLignAC = true;
      }

      //========================================================================

      void setSrvLogique(int Coul)
      {
         // -1 means striping with the program's colour list; any other code is read as a BGR
         // value.
         if (Coul == -1)
            m_ColorSrv = panel.m_CouleursSrv;
         else
            m_ColorSrv = new Color(pv_ConvertBGRToRGB(Coul));
      }

      //========================================================================
      /**
       *
       * @param Value int
       * @return int
       */
      private int pv_ConvertBGRToRGB(int Value)
      {
         // Swaps the red and blue bytes: 0x112233 becomes 0x332211.
         int bValue = (Value & 0x00FF0000) >> 16;
         int gValue = (Value & 0x0000FF00) >> 8;
         int rValue = Value & 0x000000FF;
         return (rValue << 16) | (gValue << 8) | bValue;
      }

      //========================================================================
      /**
       * Traite le clic sur l'entête de ligne
       * 
       * @param e MouseEvent
       */

      public void mouseClicked(MouseEvent e)
      {
         // Left click only. ACTIF becomes INACTIF, INACTIF removes the breakpoint, and NON_VALIDE
         // becomes ACTIF, so repeated clicks cycle through set, inactive and none.
         if (!SwingUtilities.isLeftMouseButton(e))
            return;

         if (m_Bp != null)
         {
            switch (m_Bp.getEtat())
            {
               case BreakPoint.ETAT_ACTIF:  // passe de b à B
                  m_Bp.setEtat(BreakPoint.ETAT_INACTIF);
                  panel.checkMenuActivation();
                  break;

               case BreakPoint.ETAT_INACTIF:
                  // passe de B à rien .
                  MainFrame.getInstance().m_PanInfosDeb.removeBreakPointList(m_Bp);
                  m_Bp = null;
                  panel.m_NbBreakpoints--;
                  repaint();
                  panel.checkMenuActivation();
                  break;

               case BreakPoint.ETAT_NON_VALIDE:
                  m_Bp.setEtat(BreakPoint.ETAT_ACTIF);
                  panel.checkMenuActivation();
                  break;
            }
         }
         else
         {
            InfosPgm infosPgm = panel.getInfosPgm();

            // Clicks on other lines are ignored silently, unlike addBreakPointAction, which shows
            // an error.
            if (infosPgm.isLignAC(m_Num))
            {
               m_Bp = MainFrame.getInstance().m_MainInfo.addBreakPoint(infosPgm, m_Num, MainFrame.getInstance().m_IHMComm, this);
               MainFrame.getInstance().m_PanInfosDeb.addBreakPointList(m_Bp);
               panel.m_NbBreakpoints++;
               panel.checkMenuActivation();
            }
         }
      }

      //========================================================================
      /**
       *
       * @param g Graphics
       */
      private void pv_DrawIconBp(Graphics g)
      {
         // A line without a breakpoint shows the IMG_LIGNE_AC marker if it can take one; otherwise
         // the icon follows the breakpoint's state.
         if (m_Bp == null)
         {
            if (m_IsLignAC)
               g.drawImage(PanelSource.IMG_LIGNE_AC.getImage(), 7, (getHeight() - PanelSource.HAUT_IMGS) / 2, panel);
         }
         else
         {
            switch (m_Bp.getEtat())
            {
               case BreakPoint.ETAT_ACTIF:
                  ImageIcon icone = (m_Bp.isTotallySet()) ? IMG_BP_ENABLED : IMG_BP_SEMI_ENABLED;
                  g.drawImage(icone.getImage(), 7, (getHeight() - PanelSource.HAUT_IMGS) / 2, panel);
                  break;

               case BreakPoint.ETAT_INACTIF:
                  g.drawImage(PanelSource.IMG_BP_DISABLED.getImage(), 7, (getHeight() - PanelSource.HAUT_IMGS) / 2, panel);
                  break;

               case BreakPoint.ETAT_NON_VALIDE:
                  g.drawImage(PanelSource.IMG_BP_NOT_VALID.getImage(), 7, (getHeight() - PanelSource.HAUT_IMGS) / 2, panel);
                  break;
            }
         }
      }

      public void mouseEntered(MouseEvent e)
      {}

      public void mouseExited(MouseEvent e)
      {}

      public void mousePressed(MouseEvent e)
      {}

      public void mouseReleased(MouseEvent e)
      {}
   }

   //==================================================================

   static class StatusBarSrc
      extends JPanel implements FocusListener, CaretListener
   {
      /**
       * Blank text shown while the editor has no focus; its length is the width the coordinates
       * are padded to.
       */
      private static final String COORD_VIDE = "           ";
      /**
       * Used only to measure the coordinate label's width.
       */
      private static final String FORMAT_COORD = "XXXXX:XXXXX";
      private static final char SEP_COORD = ':';
      /**
       * The line number is right-aligned in five characters.
       */
      private static final int MAX_CAR_ENTIER_COORD = 5;

      JLabel m_LabFichierXML;
      JLabel m_LabCoordSrc;
      StringBuffer m_sbFormat;
      private final PanelSource panel;

      //========================================================================

      StatusBarSrc(PanelSource panel, String path)
      {
         this.panel = panel;
         m_sbFormat = new StringBuffer(COORD_VIDE.length());

         //  Création du panel

         setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

         //    Création des labels

         m_LabCoordSrc = new JLabel(COORD_VIDE);
         m_LabCoordSrc.setHorizontalAlignment(JLabel.CENTER);
         m_LabCoordSrc.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

         // The path label's maximum width is unbounded, so it takes all the spare width and the
         // coordinate label keeps its preferred size.
         m_LabFichierXML = new JLabel(" " + path + " ")
         {
            public Dimension getMaximumSize()
            {
               Dimension dim = super.getMaximumSize();
               dim.width = Integer.MAX_VALUE;
               return dim;
            }
         };
         m_LabFichierXML.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

         add(m_LabFichierXML);
         add(m_LabCoordSrc);

         //    Définition de la taille du label des coordonnées

         FontMetrics fm = m_LabCoordSrc.getFontMetrics(m_LabCoordSrc.getFont());
         Insets in = m_LabCoordSrc.getInsets();
         // Fixed to the width of the template text plus the border insets, so the label does not
         // resize as the numbers change.
         m_LabCoordSrc.setPreferredSize(new Dimension(fm.stringWidth(FORMAT_COORD) + in.left + in.right,
                                                      fm.getHeight() + in.top + in.bottom));
      }

      //========================================================================
      /**
       *
       * @param NumLig int
       * @param NumCol int
       */

      private void pv_FixerCoord(int NumLig, int NumCol)
      {
         m_sbFormat.setLength(0);
         m_sbFormat.append(NumLig);
         int lgSb;
         for (lgSb = m_sbFormat.length(); lgSb < MAX_CAR_ENTIER_COORD; lgSb++)
            m_sbFormat.insert(0, ' ');
         m_sbFormat.append(SEP_COORD);
         m_sbFormat.append(NumCol);
         for (lgSb = m_sbFormat.length(); lgSb < COORD_VIDE.length(); lgSb++)
            m_sbFormat.append(' ');
         m_LabCoordSrc.setText(m_sbFormat.toString());
      }

      //========================================================================
      /**
       *
       * @param e FocusEvent
       */

      public void focusGained(FocusEvent e)
      {
         // Focus shows the caret's coordinates, and losing it blanks them.
         pv_FixerCoord(panel.pv_GetNumLignCaret(), panel.pv_GetNumColonneCaret());
      }

      //========================================================================
      /**
       *
       * @param e FocusEvent
       */

      public void focusLost(FocusEvent e)
      {
         m_LabCoordSrc.setText(COORD_VIDE);
      }

      //========================================================================
      /**
       *
       * @param e CaretEvent
       */
      public void caretUpdate(CaretEvent e)
      {
         // Every caret move also refreshes the enable states of the actions.
         pv_FixerCoord(panel.pv_GetNumLignCaret(), panel.pv_GetNumColonneCaret());
         panel.checkMenuActivation();
      }
   }

   public InfosPgm getInfosPgm()
   {
      // Requires the parent to be a JTabbedPane carrying the InfosPgmKey client property; any
      // other parent fails the cast.
      return (InfosPgm) ((JTabbedPane) getParent()).getClientProperty("InfosPgmKey");
   }
}
//======================================================================
