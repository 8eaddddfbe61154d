/*
 * A modal Swing dialog lets the user pick a font family, style, size and underline flag, and shows
 * a live HTML preview of sample text. Callers seed it with setSelectedFont, then open it with
 * execFontChooserDialog, which blocks until the dialog is disposed, and then read the choice
 * through the getters. The three lists, the size text field, the underline checkbox and the
 * buttons all report to this same object. That object keeps the choice in four fields shared by
 * every handler, and each change rewrites those fields and rebuilds the preview through
 * pv_UpdateApercu. The value -1 marks a missing style or size throughout.
 */
package com.quasato.adelia.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog is its own listener for list selections, button and checkbox actions, the Escape key
 * and edits of the size field, so each handler checks the event source to tell them apart.
 */
public final class FontChooserDialog extends JDialog implements ListSelectionListener, ActionListener, DocumentListener
{
  // Gestion de la police (avec soulignement)
  
  private static final String TEXTE_EXEMPLE = "AaBbYyZz";
  
  // Libellés des styles internationalisés
  private static final String TEXTE_STYLE_NORMAL = CommonResourceMgr.getString("4");
  /**
   * The style labels serve both as list entries and as the keys that
   * pv_ConvertStylePoliceNameToInt maps back to Font style bits, so the four strings must differ
   * from each other.
   */
  private static final String TEXTE_STYLE_GRAS = CommonResourceMgr.getString("5");
  private static final String TEXTE_STYLE_ITALIQUE = CommonResourceMgr.getString("6");
  private static final String TEXTE_STYLE_GRAS_ITALIQUE = CommonResourceMgr.getString("7");

  /**
   * These are preview templates, one per pair of style and underline flag: {0} receives the font
   * family and {1} the point size, and pv_UpdateApercu picks the template.
   */
  private static final String NORMAL_TEXT = 
    "<html><FONT FACE=\"{0}\" STYLE=\"font-size:{1, number, integer}pt\"><p>" + TEXTE_EXEMPLE + "</p></font></html>";
  private static final String NORMAL_SOULIGNE_TEXT = 
    "<html><FONT FACE=\"{0}\" STYLE=\"font-size:{1, number, integer}pt\"><p><U>" + TEXTE_EXEMPLE + "</U></p></font></html>";
  private static final String GRAS_TEXT = 
    "<html><FONT FACE=\"{0}\" STYLE=\"font-size:{1, number, integer}pt\"><p><B>" + TEXTE_EXEMPLE + "</B></p></font></html>";
  private static final String GRAS_SOULIGNE_TEXT = 
    "<html><FONT FACE=\"{0}\" STYLE=\"font-size:{1, number, integer}pt\"><p><B><U>" + TEXTE_EXEMPLE + "</U></B></p></font></html>";
  private static final String ITALIQUE_TEXT =
    "<html><FONT FACE=\"{0}\" STYLE=\"font-size:{1, number, integer}pt\"><p><I>" + TEXTE_EXEMPLE + "</I></p></font></html>";
  private static final String ITALIQUE_SOULIGNE_TEXT =
    "<html><FONT FACE=\"{0}\" STYLE=\"font-size:{1, number, integer}pt\"><p><I><U>" + TEXTE_EXEMPLE + "</U></I></p></font></html>";
  private static final String GRAS_ITALIQUE_TEXT =
    "<html><FONT FACE=\"{0}\" STYLE=\"font-size:{1, number, integer}pt\"><p><B><I>" + TEXTE_EXEMPLE + "</B></I></p></font></html>"; 
  private static final String GRAS_ITALIQUE_SOULIGNE_TEXT =
    "<html><FONT FACE=\"{0}\" STYLE=\"font-size:{1, number, integer}pt\"><p><B><I><U>" + TEXTE_EXEMPLE + "</U></B></I></p></font></html>";

  /**
   * This argument array for MessageFormat is static, so every dialog instance shares it;
   * pv_UpdateApercu refills both slots before each format.
   */
  private static final Object[] TAB_PARAM = new Object[2];

  /**
   * This marks that no style is chosen, and m_FontSize reuses it to mean no size; it cannot clash
   * with the style values, which run from 0 to 3.
   */
  private static final int STYLE_AUCUN = -1;
  private static final int STYLE_NORMAL = Font.PLAIN;
  private static final int STYLE_GRAS = Font.BOLD;
  private static final int STYLE_ITALIQUE = Font.ITALIC;
  private static final int STYLE_GRAS_ITALIQUE = Font.BOLD | Font.ITALIC;

  /**
   * actionPerformed compares the command by reference to AC_BTN_OK, so OK is recognised when it
   * carries this same string instance.
   */
  private static final String AC_BTN_OK = "0";
  private static final String AC_BTN_CANCEL = "1";

  /**
   * Only actionPerformed sets this flag. It stays false when the window's close button is used,
   * because DISPOSE_ON_CLOSE disposes the dialog without sending an action event.
   */
  private boolean   m_CloseOk = false;
  
  /**
   * These fields hold the current choice and are read by the getters and the preview; a null name
   * or a style or size of -1 means that part is not chosen.
   */
  private String  m_FontName = null;
  private int     m_FontSize = STYLE_AUCUN;
  private int     m_FontStyle = STYLE_AUCUN;
  private boolean m_FontSouligne = false;

  private JList m_LstNomPolice;
  private JList m_LstStylePolice;
  private JList m_LstTaillePolice;
  
  private JTextField m_EntNomPolice;
  private JTextField m_EntStylePolice;
  private JTextField m_EntTaillePolice;
  private JLabel     m_TxtExemple;
  private JCheckBox  m_ckbSouligne;

  public FontChooserDialog(Frame Owner, String Title)
  {
    // The dialog is modal, so show() in execFontChooserDialog blocks until it is disposed.
    super(Owner, true);
    if (Title == null)
      setTitle(CommonResourceMgr.getString("8"));
    else
      setTitle(Title);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // Escape sends AC_BTN_CANCEL to actionPerformed with the root pane as source, so it takes the
    // button branch and closes with m_CloseOk false.
    getRootPane().registerKeyboardAction(this, AC_BTN_CANCEL, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    // The controls must exist before the list initialisers fill them and attach listeners, and
    // pack() comes last so the dialog size accounts for the list contents.
    pv_CreateDlgCtrls();
    pv_InitLstNomPolice();
    pv_InitLstStylePolice();
    pv_InitLstTaillePolice();
    pack();
  }

  public FontChooserDialog(Dialog Owner, String Title)
  {
    // This runs the same build sequence as the Frame constructor, for a dialog owned by another
    // dialog.
    super(Owner, true);
    if (Title == null)
      setTitle(CommonResourceMgr.getString("8"));
    else
      setTitle(Title);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    getRootPane().registerKeyboardAction(this, AC_BTN_CANCEL, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    pv_CreateDlgCtrls();
    pv_InitLstNomPolice();
    pv_InitLstStylePolice();
    pv_InitLstTaillePolice();
    pack();
  }

  /**
   * Méthode définissant la police selectionnée dans la dialog
   * @param value Police à utiliser
   */
  public void setSelectedFont(Font value)
  {
    // value must not be null. Underline is always set to false here, and getName selects a list
    // entry only if it equals one of the installed family names.
    setSelectedFont(value.getName(), value.getSize(), value.getStyle(), false);
  }

  /**
   * Méthode définissant la police selectionnée dans la dialog
   * @param FontName Nom de la police à utiliser
   * @param FontSize Taille de la police à utiliser
   * @param FontStyle Style de la police à utiliser
   * @param FontSouligne true si la police est soulignée
   */
  public void setSelectedFont(String FontName, int FontSize, int FontStyle, boolean FontSouligne)
  {
    m_FontName = FontName;
    m_FontSize = FontSize;
    m_FontStyle = FontStyle;
    m_FontSouligne = FontSouligne;
    // The fields are assigned first, and then pv_UpdateGUI pushes them into the controls. Those
    // updates fire the list and document listeners, which may write the fields again from what the
    // controls hold.
    pv_UpdateGUI();
  }
  
  /**
   * Méthode appellée pour activer la dialog
   * @return true si l'utilisateur a cliqueé sur "Ok", false dans le cas contraire
   */
  public boolean execFontChooserDialog()
  {
    // The dialog is centred on its owner. show() returns only after actionPerformed or the close
    // button disposes the dialog, so m_CloseOk then holds the outcome.
    setLocationRelativeTo(getOwner());
    show();
    return m_CloseOk;
  }
  
  /**
   * Méthode renvoyant la police selectionnée dans la dialog
   * @return Police selectionnée ou null si aucune police affectée
   */
  public Font getSelectedFont()
  {
    // All three parts are needed, and any missing one gives null. Underline is not part of the
    // Font, so read it through isSelectedFontSouligne.
    if ((m_FontName != null) && (m_FontSize != STYLE_AUCUN) && (m_FontStyle != STYLE_AUCUN))
      return new Font(m_FontName, m_FontStyle, m_FontSize);
    else
      return null;
  }
  
  /**
   * Méthode renvoyant le nom de la police selectionneé dans la dialog
   * @return Nom de la police selectionnée
   */
  public String getSelectedFontName()
  {
    return m_FontName;
  }

  /**
   * Méthode renvoyant le style de la police selectionnée dans la dialog
   * @return Style de la police selectionnée
   */
  public int getSelectedFontStyle()
  {
    return m_FontStyle;
  }

  /**
   * Méthode renvoyant la taille de la police selectionnée dans la dialog
   * @return Taille de la police selectionnée
   */
  public int getSelectedFontSize()
  {
    return m_FontSize;
  }
  
  /**
   * Méthode indiquant si la police selectionnée dans la dialog est soulignée
   * @return true si soulignée
   */
  public boolean isSelectedFontSouligne()
  {
    return m_FontSouligne;
  }
  
  /**
   * Méthode mettant à jour les zones graphiques de la dialog
   * (utilisée lors de la sélection initiale de la police)
   */
  private void pv_UpdateGUI()
  {
    // Each part sets both its text field and its list. Selecting a list entry fires valueChanged,
    // which writes the selected value back into the field and the text box.
    if (m_FontName != null)
    {
      m_EntNomPolice.setText(m_FontName);      
      m_LstNomPolice.setSelectedValue(m_FontName, true);      
    }
    else
    {
      m_LstNomPolice.clearSelection();
      m_EntNomPolice.setText("");      
    }
    if (m_FontStyle != STYLE_AUCUN)
    {
      // The style number is turned into its label, and the list is then selected by that label;
      // for example, Font.BOLD (1) gives TEXTE_STYLE_GRAS, while an unknown style gives "".
      m_EntStylePolice.setText(pv_ConvertStylePoliceToString(m_FontStyle));      
      m_LstStylePolice.setSelectedValue(m_EntStylePolice.getText(), true);
    }
    else
    {
      m_LstStylePolice.clearSelection();      
      m_EntStylePolice.setText("");
    }
    if (m_FontSize >= 0)
    {
      // Setting the size text fires the document listener, which reparses it into m_FontSize. The
      // list is then selected by the string form, so 12 matches "12", whereas 13 has no entry in
      // the fixed size list.
      m_EntTaillePolice.setText(String.valueOf(m_FontSize));
      m_LstTaillePolice.setSelectedValue(m_EntTaillePolice.getText(), true);      
    }
    else
    {
      m_LstTaillePolice.clearSelection();      
      m_EntTaillePolice.setText("");
    }
    m_ckbSouligne.setSelected(m_FontSouligne);
    // The preview is rebuilt only when all three parts are set; otherwise the label keeps its
    // previous text.
    if ((m_FontName != null) && (m_FontStyle != STYLE_AUCUN) && (m_FontSize >= 0))
    {
      pv_UpdateApercu();
    }
  }
  
  private void pv_CreateDlgCtrls()
  {
    // The content pane has three stacked regions: the font lists on top, underline and preview in
    // the middle, and the buttons at the bottom.
    JPanel panPolice = new JPanel();
    getContentPane().add(panPolice, BorderLayout.NORTH);
    pv_CreatePanPoliceCtrls(panPolice);

    JPanel panApercu = new JPanel();
    getContentPane().add(panApercu, BorderLayout.CENTER);
    pv_CreatePanApercuCtrls(panApercu);
    
    JPanel panBtns = new JPanel();
    getContentPane().add(panBtns, BorderLayout.SOUTH);
    pv_CreatePanBtnsCtrls(panBtns);
  }

  private void pv_CreatePanApercuCtrls(JPanel Pan)
  {
    JPanel panEffets = new JPanel(new BorderLayout());
    JPanel panApercu = new JPanel(new BorderLayout());
    
    Pan.setLayout(new BorderLayout());
    panEffets.setBorder(
      BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), CommonResourceMgr.getString("15")));
    // Gestion du souligne
    m_ckbSouligne = new JCheckBox(CommonResourceMgr.getString("16"));
    // The checkbox shares actionPerformed with the buttons, which tells them apart by the event
    // source.
    m_ckbSouligne.addActionListener(this);
    panEffets.add(m_ckbSouligne);
    Pan.add(panEffets, BorderLayout.WEST);
    
    panApercu.setBorder(
      BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), CommonResourceMgr.getString("9")));
    // Two blank HTML lines give the empty preview some height, so pack() leaves room for it before
    // a font is chosen.
    m_TxtExemple = new JLabel("<html><br><br></html>");
    m_TxtExemple.setBorder(
      BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                                         BorderFactory.createLoweredBevelBorder()));
    m_TxtExemple.setHorizontalAlignment(JLabel.CENTER);
    panApercu.add(m_TxtExemple);
    Pan.add(panApercu, BorderLayout.CENTER);
  }
  
  private void pv_CreatePanBtnsCtrls(JPanel Pan)
  {
    JButton btnOk;
    JButton btnCancel;

    Pan.setLayout(new FlowLayout(FlowLayout.RIGHT));
    
    btnOk = new JButton(CommonResourceMgr.getString("10"));
    btnOk.setActionCommand(AC_BTN_OK);
    btnOk.addActionListener(this);
    Pan.add(btnOk);
    btnCancel = new JButton(CommonResourceMgr.getString("11"));
    btnCancel.setActionCommand(AC_BTN_CANCEL);
    btnCancel.addActionListener(this);
    Pan.add(btnCancel);
  }

  private void pv_CreatePanPoliceCtrls(JPanel Pan)
  {
    JLabel txtPolice;
    JLabel txtStyle;
    JLabel txtTaille;
    
    JPanel panNom;
    JPanel panStyle;
    JPanel panTaille;
    
    JScrollPane scrollNom;
    JScrollPane scrollStyle;
    JScrollPane scrollTaille;
    
    // The panel has three columns side by side, each made of a label, a text field and a scrolling
    // list, separated by rigid spacers.
    Pan.setLayout(new BoxLayout(Pan, BoxLayout.X_AXIS));
    Pan.add(Box.createRigidArea(new Dimension(3, 0)));
    
    panNom = new JPanel();
    panNom.setLayout(new BoxLayout(panNom, BoxLayout.Y_AXIS));
    txtPolice = new JLabel(CommonResourceMgr.getString("12"));
    txtPolice.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    panNom.add(txtPolice);
    m_EntNomPolice = new JTextField();
    // The name and style fields are read-only and only mirror the list choice; the size field
    // below stays editable, so any integer can be typed there.
    m_EntNomPolice.setEditable(false);
    m_EntNomPolice.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    panNom.add(m_EntNomPolice);
    panNom.add(Box.createRigidArea(new Dimension(0, 3)));
    m_LstNomPolice = new JList();
    scrollNom = new JScrollPane(m_LstNomPolice);
    scrollNom.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    panNom.add(scrollNom);
    Pan.add(panNom);
    
    Pan.add(Box.createRigidArea(new Dimension(5, 0)));
        
    panStyle = new JPanel();
    panStyle.setLayout(new BoxLayout(panStyle, BoxLayout.Y_AXIS));
    txtStyle = new JLabel(CommonResourceMgr.getString("13"));
    txtStyle.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    panStyle.add(txtStyle);
    m_EntStylePolice = new JTextField(15);
    m_EntStylePolice.setEditable(false);
    m_EntStylePolice.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    panStyle.add(m_EntStylePolice);
    panStyle.add(Box.createRigidArea(new Dimension(0, 3)));
    m_LstStylePolice = new JList();
    scrollStyle = new JScrollPane(m_LstStylePolice);
    scrollStyle.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    panStyle.add(scrollStyle);
    Pan.add(panStyle);

    Pan.add(Box.createRigidArea(new Dimension(5, 0)));
    
    panTaille = new JPanel();
    panTaille.setLayout(new BoxLayout(panTaille, BoxLayout.Y_AXIS));
    txtTaille = new JLabel(CommonResourceMgr.getString("14"));
    txtTaille.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    panTaille.add(txtTaille);
    m_EntTaillePolice = new JTextField(6);
    m_EntTaillePolice.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    // Typing into the size field updates m_FontSize and the preview through insertUpdate and
    // removeUpdate.
    m_EntTaillePolice.getDocument().addDocumentListener(this);
    panTaille.add(m_EntTaillePolice);
    m_LstTaillePolice = new JList();
    scrollTaille = new JScrollPane(m_LstTaillePolice);
    scrollTaille.setAlignmentX(JLabel.LEFT_ALIGNMENT);
    panTaille.add(scrollTaille);
    Pan.add(panTaille);
  }
  
  // Implementation de ListSelectionListener
  public void valueChanged(ListSelectionEvent e)
  {
    // Intermediate events fired while the user drags the selection are skipped, so only the final
    // selection is applied.
    if (e.getValueIsAdjusting())
      return;
    if (e.getSource() == m_LstNomPolice)
    {
      // A cleared selection gives null, which sets m_FontName to null and blanks the preview.
      String value = (String) m_LstNomPolice.getSelectedValue(); 
      m_FontName = value;
      m_EntNomPolice.setText(value);
    }
    if (e.getSource() == m_LstStylePolice)
    {
      String value = (String) m_LstStylePolice.getSelectedValue();
      // The label is mapped back to Font style bits, and null or an unknown label gives -1.
      m_FontStyle = pv_ConvertStylePoliceNameToInt(value);
      m_EntStylePolice.setText(value);
    }
    if (e.getSource() == m_LstTaillePolice)
    {
      // The size is not stored here, because setting the field's text fires the document listener,
      // which parses it and refreshes the preview. That is why this branch returns before the
      // shared refresh below.
      m_EntTaillePolice.setText((String) m_LstTaillePolice.getSelectedValue());
      return;
    }
    // Mise à jour effective sur changement nom et style de police
    pv_UpdateApercu();
  }
  
  // Implémantation de DocumentListener
  public void changedUpdate(DocumentEvent e) 
  {
  }

  public void insertUpdate(DocumentEvent e)
  {
    try 
    {
      // The whole field text is parsed. Text such as "" or "1a" throws, and m_FontSize becomes -1
      // with no refresh, so the preview keeps showing the last valid size until a parse succeeds.
      m_FontSize = Integer.parseInt(m_EntTaillePolice.getText()); 
      pv_UpdateApercu();
    }
    catch (NumberFormatException e1)
    {
      m_FontSize = STYLE_AUCUN; 
    }
  }

  public void removeUpdate(DocumentEvent e)
  {
    try 
    {
      // This is the same parse as in insertUpdate. setText on a non-empty field first removes the
      // old text, firing this method on an empty field (size -1), then inserts the new text,
      // firing insertUpdate.
      m_FontSize = Integer.parseInt(m_EntTaillePolice.getText()); 
      pv_UpdateApercu();
    }
    catch (NumberFormatException e1)
    {
      m_FontSize = STYLE_AUCUN; 
    }
  }
  
  private void pv_UpdateApercu()
  {
    String text = "";

    // A missing name, a negative size or no style leaves text empty, which clears the preview.
    if ((m_FontName != null) && (m_FontSize >= 0) && (m_FontStyle != STYLE_AUCUN))
    {
      TAB_PARAM[0] = m_FontName;
      TAB_PARAM[1] = new Integer(m_FontSize);
      // For example, family "Serif", size 12 and Font.BOLD with underline pick GRAS_SOULIGNE_TEXT,
      // which renders AaBbYyZz bold and underlined at 12pt in Serif. A style outside 0 to 3
      // matches no case and leaves text empty.
      switch (m_FontStyle)
      {
        case STYLE_NORMAL :
          if (m_FontSouligne)
            text = MessageFormat.format(NORMAL_SOULIGNE_TEXT, TAB_PARAM);
          else 
            text = MessageFormat.format(NORMAL_TEXT, TAB_PARAM);
          break;
        case STYLE_ITALIQUE :
          if (m_FontSouligne)
            text = MessageFormat.format(ITALIQUE_SOULIGNE_TEXT, TAB_PARAM);
          else
            text = MessageFormat.format(ITALIQUE_TEXT, TAB_PARAM);
          break;
        case STYLE_GRAS :
          if (m_FontSouligne) 
            text = MessageFormat.format(GRAS_SOULIGNE_TEXT, TAB_PARAM);
          else
            text = MessageFormat.format(GRAS_TEXT, TAB_PARAM);
          break;
        case STYLE_GRAS_ITALIQUE :
          if (m_FontSouligne)
            text = MessageFormat.format(GRAS_ITALIQUE_SOULIGNE_TEXT, TAB_PARAM);
          else
            text = MessageFormat.format(GRAS_ITALIQUE_TEXT, TAB_PARAM);
          break;
      }
    }
    m_TxtExemple.setText(text);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == m_ckbSouligne)
    {
      // Click sur la case à cocher, on se contente de récupérer et d'afficher l'état
      m_FontSouligne = m_ckbSouligne.isSelected();
      // Only the underline flag changes here; the dialog stays open.
      pv_UpdateApercu();
    }
    else
    {
      // Click sur un bouton (Valider ou Annuler)
      m_CloseOk = (e.getActionCommand() == AC_BTN_OK);
      // Every source other than the checkbox (OK, Cancel or Escape) closes the dialog. m_CloseOk
      // is set just before dispose() lets execFontChooserDialog return.
      dispose();    
    }
  }
  
  private String pv_ConvertStylePoliceToString(int Style)
  {
    // This is the inverse of pv_ConvertStylePoliceNameToInt for the four styles; any other value,
    // including -1, gives "".
    switch (Style)
    {
      case STYLE_NORMAL :
        return TEXTE_STYLE_NORMAL;
      case STYLE_GRAS :
        return TEXTE_STYLE_GRAS;
      case STYLE_ITALIQUE :
        return TEXTE_STYLE_ITALIQUE;
      case STYLE_GRAS_ITALIQUE :
        return TEXTE_STYLE_GRAS_ITALIQUE;
      default :
        return "";
    }
  }

  private int pv_ConvertStylePoliceNameToInt(String StyleName)
  {
    // null comes from a cleared style list selection.
    if (StyleName == null)
      return STYLE_AUCUN;
    if (StyleName.equals(TEXTE_STYLE_NORMAL))
      return STYLE_NORMAL;
    if (StyleName.equals(TEXTE_STYLE_GRAS))
      return STYLE_GRAS;
    if (StyleName.equals(TEXTE_STYLE_ITALIQUE))
      return STYLE_ITALIQUE;
    if (StyleName.equals(TEXTE_STYLE_GRAS_ITALIQUE))
      return STYLE_GRAS_ITALIQUE;
    return STYLE_AUCUN;
  }
  
  private void pv_InitLstNomPolice()
  {
    GraphicsEnvironment ge = 
      GraphicsEnvironment.getLocalGraphicsEnvironment();
    // The list is filled with the family names the local graphics environment reports, and these
    // are the only names it can select.
    m_LstNomPolice.setListData(ge.getAvailableFontFamilyNames());
    m_LstNomPolice.addListSelectionListener(this);
  }

  private void pv_InitLstStylePolice()
  {
    // The display order is bold, bold italic, italic, normal; the order does not matter, because
    // lookup is by label.
    String[] tab = {TEXTE_STYLE_GRAS, TEXTE_STYLE_GRAS_ITALIQUE, TEXTE_STYLE_ITALIQUE, TEXTE_STYLE_NORMAL};
    m_LstStylePolice.setListData(tab);
    m_LstStylePolice.addListSelectionListener(this);
  }

  private void pv_InitLstTaillePolice()
  {
    // The sizes are strings so they match the text that pv_UpdateGUI and the size field use; any
    // size not listed here can only be typed.
    String[] tab = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72"};    
    m_LstTaillePolice.setListData(tab);    
    m_LstTaillePolice.addListSelectionListener(this);
  }
}
