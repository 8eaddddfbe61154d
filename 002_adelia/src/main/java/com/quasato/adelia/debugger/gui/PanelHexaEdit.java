/*
 * Shows a string as a three-column hex editor, 16 bytes per row: hex offset labels, a pane with
 * two hex digits per character, and a pane with the characters themselves. setValue or setHexValue
 * fills the offset column and both panes while m_UpdateLocked and each document's m_ByPgmUpdate
 * are raised, so those inserts skip the user-input checks and caret syncing. After that, typing
 * can only overwrite one character in place: each document subclass validates the keystroke,
 * colours the changed byte red and calls back into the panel to rewrite the matching spot in the
 * other pane. caretUpdate mirrors carets and selections between the panes by converting positions
 * between the hex layout (3 positions per byte) and the text layout (17 positions per row).
 * getValue and getHexValue read the data back from the hex pane alone.
 */
package com.quasato.adelia.debugger.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Keymap;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * <p>Description: Hexa Edit Panel</p>
 */
class PanelHexaEdit extends JPanel implements CaretListener {
  /**
   * Raised while setValue or setHexValue runs, so caretUpdate ignores caret moves caused by the
   * bulk inserts.
   */
  private boolean m_UpdateLocked = false;

  /**
   * Each column is three characters wide, like one byte in the hex pane; the label's preferred
   * size fixes the hex pane's width and row height.
   */
  static final String HEADER_EDIT_HEXA = " 0  1  2  3  4  5  6  7  8  9  A  B  C  D  E  F ";
  /**
   * Only its width matters: its preferred size fixes the text pane's width and row height.
   */
  static final String HEADER_EDIT_STRING = "                 ";
  /**
   * Bytes per row. The literals 16, 17 (16 plus the line break) and 48 (16 × 3) in the position
   * conversions below follow from this value.
   */
  static final int NB_CAR_LIGNE = 16;
  /**
   * Pad templates for pv_FormatHexaValue: offsets get 8 hex digits, byte values 2.
   */
  static final String FORMAT_OFFSET = "00000000";
  static final String FORMAT_VAL = "00";

  /**
   * Text pane used by both columns; it refuses typing over a selection, so each keystroke reaches
   * the document as a single-character overwrite.
   */
  static class Edit extends JTextPane {
    private final PanelHexaEdit parent;

    public void replaceSelection(String text) {
      //replaceSelection is a multi action
      //Remove and insert
      //No multi selection allowed
      if (this.getSelectionStart() != this.getSelectionEnd()) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      super.replaceSelection(text);
    }

    /**
     * Set by the panel while it moves this pane's caret itself, so caretUpdate does not mirror
     * that move back into the other pane.
     */
    boolean m_CaretEventByPgm;

    Edit(PanelHexaEdit Parent, StyledDocument Doc) {
      super(Doc);
      this.parent = Parent;
      this.m_CaretEventByPgm = false;
    }
  }

  /**
   * Document of the hex pane: two digits per byte, each followed by a space or, after every 16th
   * byte, a line break, so byte n always starts at position 3n.
   */
  static class DocumentEditHexa extends DefaultStyledDocument {
    private final PanelHexaEdit parent;
    /**
     * True from construction until the first fill ends and during every programmatic change, when
     * inserts pass straight through; false means inserts are user keystrokes to validate.
     */
    boolean m_ByPgmUpdate;

    DocumentEditHexa(PanelHexaEdit Parent) {
      super();
      this.parent = Parent;
      this.m_ByPgmUpdate = true;
    }

    public void insertString(int OffSet, String Text,
                             AttributeSet Attributes) throws
        BadLocationException {
      if (this.m_ByPgmUpdate) {
        super.insertString(OffSet, Text, Attributes);
      } else {
        //user input: a single hexa digit overwriting an existing digit
        char car;
        Text = Text.toUpperCase();
        // Rejects multi-character text and typing into an empty pane, where there is no digit to
        // overwrite.
        if (Text.length() > 1 || this.getLength() < 1) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
        car = Text.charAt(0);
        if ( ( (car < '0') || (car > '9')) && ( (car < 'A') || (car > 'F'))) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
        // Position 3n+2 is the separator after a byte; only 3n and 3n+1 hold digits.
        if ( (OffSet % 3) > 1) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }

        // Compared before overwriting, so retyping the same digit changes neither the colour nor
        // the text pane.
        boolean modifCar = (this.getText(OffSet, 1).charAt(0) != car);
        AttributeSet at = this.getCharacterElement(OffSet).getAttributes();
        // Remove then insert keeps the document length fixed, so the 3n layout holds; reusing the
        // old attributes keeps an already red byte red.
        super.remove(OffSet, 1);
        super.insertString(OffSet, Text, at);

        //colour the byte in red if modified
        if (modifCar) {
          // Both digits of the byte turn red: from OffSet when the first digit was typed, from
          // OffSet - 1 for the second, e.g. OffSet 4 colours positions 3 and 4.
          if ( (OffSet % 3) == 0) {
            super.setCharacterAttributes(OffSet, 2, this.getStyle(STYLE_MODIF),
                                         false);
          } else {
            super.setCharacterAttributes(OffSet - 1, 2,
                                         this.getStyle(STYLE_MODIF), false);
          }
        }

        // After a second digit, the following separator is removed and put back unchanged;
        // inserting at the caret's spot carries the caret past it onto the next byte's first
        // digit. Skipped for the last character, which has no separator after it.
        if ( (OffSet % 3) == 1 && OffSet != this.getLength() - 1) {
          at = this.getCharacterElement(OffSet + 1).getAttributes();
          String oldText = this.getText(OffSet + 1, 1);
          super.remove(OffSet + 1, 1);
          super.insertString(OffSet + 1, oldText, at);
        }

        if (modifCar) { //String hexa -> char Car
          // The byte index is OffSet / 3, e.g. OffSet 50 reads digits 48..49 as byte 16 and passes
          // index 16 to the text pane.
          car = (char) Integer.parseInt(this.getText( (OffSet / 3) * 3, 2), 16);

          this.parent.pv_UpdateCarEditString(car, OffSet / 3);

        }
      }
    }
  }

  /**
   * Document of the text pane: one character per byte, 16 per row, each row except the last ended
   * by a line break, so a row takes 17 positions.
   */
  static class DocumentEditString extends DefaultStyledDocument {
    private final PanelHexaEdit parent;
    boolean m_ByPgmUpdate;

    DocumentEditString(PanelHexaEdit Parent) {
      super();
      this.parent = Parent;
      this.m_ByPgmUpdate = true;
    }

    public void insertString(int OffSet, String Text,
                             AttributeSet Attributes) throws
        BadLocationException {
      if (this.m_ByPgmUpdate) {
        super.insertString(OffSet, Text, Attributes);
      } else {
        //user input: overwrite an existing character, never a line break

        // Only one character, with a code that fits in one byte, may replace one existing character.
        if (Text.length() > 1 || this.getLength() < 1 || Text.charAt(0) > 0xFF) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
        // Positions 16, 33, 50 and so on hold the line breaks and cannot be overwritten.
        if ( ( (OffSet + 1) % 17) == 0) {
          Toolkit.getDefaultToolkit().beep();
          return;
        }

        // Same compare, in-place overwrite and attribute reuse as the hex document, keeping the
        // length fixed.
        boolean modifCar = (this.getText(OffSet, 1).charAt(0) !=
                            Text.charAt(0));
        AttributeSet at = this.getCharacterElement(OffSet).getAttributes();

        super.remove(OffSet, 1);
        super.insertString(OffSet, Text, at);

        if (modifCar) {
          super.setCharacterAttributes(OffSet, 1, this.getStyle(STYLE_MODIF),
                                       false);
          // Text position to hex position: subtract one per preceding line break, then multiply by
          // 3, e.g. OffSet 18 becomes 17 and then 51, the start of byte 17.
          this.parent.pv_UpdateCarEditHexa(Text.charAt(0),
                                           (OffSet - OffSet / 17) * 3);
        }
      }

    }
  }

   /**
    * Scratch buffer for every call of pv_FormatHexaValue; its contents are rebuilt on each call.
    */
   static final StringBuffer SB_OFFSET = new StringBuffer();

  /**
   * Every label and pane uses this font, so the header labels match the pane text they size.
   */
  static final Font EDIT_FONT = new Font("Lucida Sans Typewriter", Font.PLAIN,
                                         12);

  /**
   * Name of the red-foreground style each editor adds to its own document; the documents look it
   * up to mark modified bytes.
   */
  static final String STYLE_MODIF = "Smodif";

  private JPanel m_PanOffset;
  private Edit m_EditHexa;
  private Edit m_EditString;
  private JLabel m_LabHeaderEditHexa;
  private JLabel m_LabHeaderEditString;
  /**
   * Read by pv_InitEdit, so the constructor assigns it before building the panes.
   */
  private boolean m_IsEditable;

  public PanelHexaEdit(boolean editable) {
    super();
    m_IsEditable = editable;
    this.setBackground(UIManager.getColor("TextPane.background"));
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.pv_CreatePanOffset();
    this.add(m_PanOffset);
    this.add(Box.createHorizontalStrut(5));
    this.add(pv_CreatePanHexa());
    this.add(Box.createHorizontalStrut(5));
    this.add(pv_CreatePanString());

  }

  /**
   * Starts the offset column with its heading; pv_InitPanOffset adds the offset rows later.
   */
  private void pv_CreatePanOffset() {
    m_PanOffset = new JPanel();
    m_PanOffset.setBackground(UIManager.getColor("TextPane.background"));
    m_PanOffset.setAlignmentY(Component.TOP_ALIGNMENT);
    m_PanOffset.setLayout(new BoxLayout(m_PanOffset, BoxLayout.Y_AXIS));
    JLabel labTmp = new JLabel("Offset");
    labTmp.setForeground(Color.blue);
    labTmp.setFont(EDIT_FONT);
    m_PanOffset.add(labTmp);
  }

  /**
   * Builds the hex column, header above the pane. The style is added through the pane, which
   * registers it in the DocumentEditHexa that later fetches it by STYLE_MODIF.
   */
  private JPanel pv_CreatePanHexa() {
    JPanel panTmp = new JPanel();
    panTmp.setBackground(UIManager.getColor("TextPane.background"));
    panTmp.setLayout(new BoxLayout(panTmp, BoxLayout.Y_AXIS));
    panTmp.setAlignmentY(Component.TOP_ALIGNMENT);
    m_LabHeaderEditHexa = new JLabel(HEADER_EDIT_HEXA);
    m_LabHeaderEditHexa.setForeground(Color.blue);
    m_LabHeaderEditHexa.setFont(EDIT_FONT);
    panTmp.add(m_LabHeaderEditHexa);
    m_EditHexa = new Edit(this, new DocumentEditHexa(this));
    pv_InitEdit(m_EditHexa);

    m_EditHexa.addCaretListener(this);
    m_EditHexa.setFont(EDIT_FONT);
    m_EditHexa.setBorder(null);
    m_EditHexa.setAlignmentX(Component.LEFT_ALIGNMENT);

    Style styleTmp = m_EditHexa.addStyle(STYLE_MODIF, null);
    StyleConstants.setForeground(styleTmp, Color.red);
    panTmp.add(m_EditHexa);
    return panTmp;
  }

  /**
   * Builds the text column the same way, with a DocumentEditString behind the pane.
   */
  private JPanel pv_CreatePanString() {
    JPanel panTmp = new JPanel();
    panTmp.setBackground(UIManager.getColor("TextPane.background"));
    panTmp.setLayout(new BoxLayout(panTmp, BoxLayout.Y_AXIS));
    panTmp.setAlignmentY(Component.TOP_ALIGNMENT);
    m_LabHeaderEditString = new JLabel(HEADER_EDIT_STRING);
    m_LabHeaderEditString.setFont(EDIT_FONT);
    panTmp.add(m_LabHeaderEditString);
    m_EditString = new Edit(this, new DocumentEditString(this));
    pv_InitEdit(m_EditString);

    m_EditString.addCaretListener(this);
    m_EditString.setFont(EDIT_FONT);
    m_EditString.setBorder(null);
    m_EditString.setAlignmentX(Component.LEFT_ALIGNMENT);

    Style styleTmp = m_EditString.addStyle(STYLE_MODIF, null);
    StyleConstants.setForeground(styleTmp, Color.red);
    panTmp.add(m_EditString);
    return panTmp;
  }

  /**
   * Appends Value as two uppercase digits per character, each followed by a space, a line break
   * after every 16th, or nothing after the last. For 20 characters the break follows the 16th and
   * nbRow ends at 2.
   */
  private void pv_InitEditHexa(String Value) {
    Document doc = m_EditHexa.getDocument();
    int lgValue = Value.length();

    int nbRow = 1;
    StringBuffer sb = new StringBuffer(lgValue * 3);
    ( (DocumentEditHexa) m_EditHexa.getStyledDocument()).m_ByPgmUpdate = true;

    try {
      for (int i = 0; i < lgValue; i++) {
        char carTmp = Value.charAt(i);

        sb.append(pv_FormatHexaValue(Integer.toHexString(carTmp).toUpperCase(),
                                     FORMAT_VAL));
        if (i != (lgValue - 1)) {
          if ( (i != 0) && ( (i + 1) % NB_CAR_LIGNE) == 0) {
            sb.append('\n');
            nbRow++;
          } else {
            sb.append(' ');
          }
        }
      }
      doc.insertString(doc.getLength(), sb.toString(),
                       m_EditHexa.getLogicalStyle());
      sb = null;
    } catch (BadLocationException e) {}

    // Pinning the pane to the header's width and one header height per row stops BoxLayout from
    // stretching or shrinking it.
    Dimension dim = new Dimension(m_LabHeaderEditHexa.getPreferredSize().width,
                                  m_LabHeaderEditHexa.getPreferredSize().height *
                                  nbRow);
    m_EditHexa.setMaximumSize(dim);
    m_EditHexa.setMinimumSize(dim);
    ( (DocumentEditHexa) m_EditHexa.getStyledDocument()).m_ByPgmUpdate = false;

  }

  /**
   * Appends Value one character per byte, breaking after every 16th like the hex pane so the rows
   * line up. Characters the font cannot draw, and tabs, show as '.', so this pane can differ from
   * the data.
   */
  private void pv_InitEditString(String Value) {

    Document doc = m_EditString.getDocument();
    int lgValue = Value.length();
    char car;

    int nbRow = 1;

    ( (DocumentEditString) m_EditString.getStyledDocument()).m_ByPgmUpdate =
        true;
    StringBuffer sb = new StringBuffer(lgValue + lgValue / 17);

    try {
      for (int i = 0; i < lgValue; i++) {
        car = Value.charAt(i);
        //only displayable chars, tab => '.'
        if ( (!EDIT_FONT.canDisplay(car)) || (car == '\t')) {
          car = '.';
        }
        sb.append(car);
        if (i != (lgValue - 1)) {
          if ( (i != 0) && ( (i + 1) % NB_CAR_LIGNE) == 0) {
            sb.append('\n');
            nbRow++;
          }
        }
      }
      doc.insertString(doc.getLength(), sb.toString(),
                       m_EditString.getLogicalStyle());
      sb = null;
    } catch (BadLocationException e) {}
    Dimension dim = new
        Dimension(m_LabHeaderEditString.getPreferredSize().width,
                  m_LabHeaderEditString.getPreferredSize().height * nbRow);
    m_EditString.setMaximumSize(dim);
    m_EditString.setMinimumSize(dim);
    ( (DocumentEditString) m_EditString.getStyledDocument()).m_ByPgmUpdate =
        false;
  }

  /**
   * Adds one offset label per row: 00000000, then one more for each further 16 characters. For 33
   * characters the loop adds 00000010 and 00000020, three labels for three rows; zero characters
   * still get one label.
   */
  private void pv_InitPanOffset(int lgValue) {
    int index = 0;
    JLabel labTmp;
    labTmp = new JLabel(pv_FormatHexaValue(Integer.toHexString(index).
                                           toUpperCase(), FORMAT_OFFSET));

    labTmp.setForeground(Color.blue);
    labTmp.setFont(EDIT_FONT);
    m_PanOffset.add(labTmp);
    while (lgValue > NB_CAR_LIGNE) {
      lgValue -= NB_CAR_LIGNE;
      index = index + NB_CAR_LIGNE;

      labTmp = new JLabel(pv_FormatHexaValue(Integer.toHexString(index).
                                             toUpperCase(), FORMAT_OFFSET));

      labTmp.setForeground(Color.blue);
      labTmp.setFont(EDIT_FONT);
      m_PanOffset.add(labTmp);
    }
  }

  //Left-pads HexaVal with the characters of Format
  private static String pv_FormatHexaValue(String HexaVal, String Format) {
    // Fills the buffer with Format, then overwrites its tail with HexaVal, e.g. "1A" in "00000000"
    // gives "0000001A".
    SB_OFFSET.setLength(Format.length());
    SB_OFFSET.replace(0, Format.length(), Format);
    SB_OFFSET.replace(Format.length() - HexaVal.length(), Format.length(),
                      HexaVal);
    return SB_OFFSET.toString();
  }

  /**
   * Loads Value, one byte per character, into all three columns, appending to whatever they
   * already hold.
   */
  public void setValue(String Value) {
    m_UpdateLocked = true;
    this.pv_InitPanOffset(Value.length());
    this.pv_InitEditHexa(Value);
    this.pv_InitEditString(Value);
    m_UpdateLocked = false;
  }

  /**
   * Counterpart of pv_InitEditHexa for a hex string: digit pairs are copied as given, with no case
   * change or checks, and an odd trailing digit is dropped by the division.
   */
  private void pv_HexInitEditHexa(String Value) {

    Document doc = m_EditHexa.getDocument();
    //each char is taken by 2 hexa digits
    int lgValue = Value.length() / 2;

    int nbRow = 1;
    ( (DocumentEditHexa) m_EditHexa.getStyledDocument()).m_ByPgmUpdate = true;

    StringBuffer sb = new StringBuffer(lgValue * 3);

    try {
      for (int i = 0; i < lgValue; i++) {
        sb.append(Value.charAt(2 * i));
        sb.append(Value.charAt(2 * i + 1));
        if (i != (lgValue - 1)) {
          if ( (i != 0) && ( (i + 1) % NB_CAR_LIGNE) == 0) {
            sb.append('\n');
            nbRow++;
          } else {
            sb.append(' ');
          }
        }
      }
      doc.insertString(doc.getLength(), sb.toString(),
                       m_EditHexa.getLogicalStyle());
      sb = null;
    } catch (BadLocationException e) {}
    Dimension dim = new Dimension(m_LabHeaderEditHexa.getPreferredSize().width,
                                  m_LabHeaderEditHexa.getPreferredSize().height *
                                  nbRow);
    m_EditHexa.setMaximumSize(dim);
    m_EditHexa.setMinimumSize(dim);
    ( (DocumentEditHexa) m_EditHexa.getStyledDocument()).m_ByPgmUpdate = false;

  }

  /**
   * Decodes each digit pair into a character; a pair that Integer.parseInt rejects, an undrawable
   * character or a tab shows as '.'.
   */
  private void pv_HexInitEditString(String Value) {
    Document doc = m_EditString.getDocument();
    char car;
    //each char is taken by 2 hexa digits
    int nbCars = Value.length() / 2;
    int nbRow = 1;
    ( (DocumentEditString) m_EditString.getStyledDocument()).m_ByPgmUpdate =
        true;
    StringBuffer sb = new StringBuffer(nbCars + nbCars / 17);
    try {
      for (int i = 0; i < nbCars; i++) {
        //invalid hexa value => '.'
        try {
          car = (char) Integer.parseInt(Value.
                                        substring(i * 2, (i * 2) + 2), 16);

        } catch (Exception e) {
          car = '.';
        }
        if ( (!EDIT_FONT.canDisplay(car)) || (car == '\t')) {
          car = '.';
        }

        sb.append(car);
        if (i != (nbCars - 1)) {
          if ( (i != 0) && ( (i + 1) % NB_CAR_LIGNE) == 0) {
            sb.append('\n');
            nbRow++;
          }
        }
      }
      doc.insertString(doc.getLength(), sb.toString(),
                       m_EditString.getLogicalStyle());
      sb = null;
    } catch (BadLocationException e) {}
    Dimension dim = new
        Dimension(m_LabHeaderEditString.getPreferredSize().width,
                  m_LabHeaderEditString.getPreferredSize().height * nbRow);
    m_EditString.setMaximumSize(dim);
    m_EditString.setMinimumSize(dim);
    ( (DocumentEditString) m_EditString.getStyledDocument()).m_ByPgmUpdate =
        false;
  }

  /**
   * Loads a string of hex digit pairs, so the byte count is half its length.
   */
  public void setHexValue(String Value) {
    m_UpdateLocked = true;

    this.pv_InitPanOffset(Value.length() / 2);
    this.pv_HexInitEditHexa(Value);
    this.pv_HexInitEditString(Value);
    m_UpdateLocked = false;

  }

  /**
   * Rebuilds the data from the hex pane by parsing the two digits at every position 3n into one
   * character, e.g. "41 42\n43" reads positions 0, 3 and 6 and returns characters with codes 0x41,
   * 0x42, 0x43.
   */
  public String getValue() {
    StringBuffer sbTmp = new StringBuffer();
    String valHexa = "";
    try {
      valHexa = m_EditHexa.getDocument().getText(0,
          m_EditHexa.getDocument().getLength());
    } catch (BadLocationException e) {}
    //every byte starts at a multiple of 3
    for (int i = 0; i < valHexa.length(); i++) {
      if (i % 3 == 0) {
        String tmp = valHexa.substring(i, i + 2);
        char car = (char) Integer.parseInt(tmp, 16);
        sbTmp.append(car);
      }
    }
    return sbTmp.toString();
  }

  /**
   * Same walk as getValue but keeps the digit pairs as text, e.g. "41 42\n43" gives "414243"; an
   * empty pane gives an empty string.
   */
  public String getHexValue() {
    StringBuffer sbTmp = new StringBuffer();
    String valHexa = "";
    try {
      valHexa = m_EditHexa.getDocument().getText(0,
          m_EditHexa.getDocument().getLength());
    } catch (BadLocationException e) {}

    //every byte starts at a multiple of 3
    for (int i = 0; i < valHexa.length(); i++) {
      if (i % 3 == 0) {
        sbTmp.append(valHexa.substring(i, i + 2));
      }
    }
    return sbTmp.toString();
  }

  //Keeps the selection of both editors in sync
  public void caretUpdate(CaretEvent e) {
    // Skips caret moves from a fill and those the panel made itself; without the m_CaretEventByPgm
    // check, setting the other pane's selection would fire this listener again and bounce back.
    if (!m_UpdateLocked) {
      if (!((Edit) e.getSource()).m_CaretEventByPgm) {
        if (e.getSource() == m_EditString) {
          if (e.getDot() != e.getMark()) { //test selection
            pv_SelectEditHexaText(Math.min(e.getDot(), e.getMark()),
                                  Math.max(e.getDot(), e.getMark()));
          } else {
            pv_ClearSelectEditHexaText();
          }
        } else if (e.getSource() == m_EditHexa) {
          if (e.getDot() != e.getMark()) { //test selection
            pv_SelectEditStringText(Math.min(e.getDot(), e.getMark()),
                                    Math.max(e.getDot(), e.getMark()));
          } else {
            pv_ClearSelectEditStringText();
          }
        }
      }
    }
  }

  /**
   * Puts the hex caret on the byte under the text caret: (pos - pos / 17) * 3, e.g. text position
   * 18 gives 51.
   */
  private void pv_ClearSelectEditHexaText() {
    int pos = this.m_EditString.getCaretPosition();
    int realStartSel = (pos - pos / 17) * 3;

    m_EditHexa.m_CaretEventByPgm = true;
    m_EditHexa.getCaret().setSelectionVisible(true);
    m_EditHexa.setSelectionStart(realStartSel);
    m_EditHexa.setSelectionEnd(realStartSel);
    m_EditHexa.m_CaretEventByPgm = false;
  }

  /**
   * A caret on a second digit steps back to its byte's start; one on a separator steps on to the
   * next byte. Then pos / 3 is the byte and pos / 48 adds one per line break passed, e.g. 50
   * becomes 51, then 17 + 1 = 18.
   */
  private void pv_ClearSelectEditStringText() {
    int mod;
    int pos = m_EditHexa.getCaretPosition();
    mod = pos % 3;
    switch (mod) {
      case 1:
        pos--;
        break;
      case 2:
        pos++;
        break;
    } //ReStart On Low End
    int realStartSel = (pos / 3) + (pos / 48);
    m_EditString.m_CaretEventByPgm = true;
    m_EditString.getCaret().setSelectionVisible(true);
    m_EditString.setSelectionStart(realStartSel);
    m_EditString.setSelectionEnd(realStartSel);
    m_EditString.m_CaretEventByPgm = false;
  }

  /**
   * The start is rounded like the caret. The end moves to the start of the byte after the last one
   * touched: +2 from a first digit, +1 from a second digit, none at a byte start. E.g. hex 0..4
   * ("00 0") ends at 6 and selects text 0..2, bytes 0 and 1.
   */
  private void pv_SelectEditStringText(int StartSel, int EndSel) {
    int mod;
    mod = StartSel % 3;
    switch (mod) {
      case 1:
        StartSel--;
        break;
      case 2:
        StartSel++;
        break;
    } //ReStart On Low End
    int realStartSel = (StartSel / 3) + (StartSel / 48);
    //ReEnd On Next
    mod = EndSel % 3;
    switch (mod) {
      case 1:
        EndSel += 2;
        break;
      case 2:
        EndSel++;
        break;
    }
    int realEndSel = (EndSel / 3) + (EndSel / 48);
    m_EditString.m_CaretEventByPgm = true;
    m_EditString.getCaret().setSelectionVisible(true);
    m_EditString.setSelectionStart(realStartSel);
    m_EditString.setSelectionEnd(realEndSel);
    m_EditString.m_CaretEventByPgm = false;
  }

//Calcul Carret//
  private void pv_SelectEditHexaText(int StartSel, int EndSel) {
    // The start maps like the caret; the end maps to the next byte's start minus one, so the
    // selection stops after the last digit without the separator, e.g. text 0..2 gives hex 0..5.
    int realStartSel = (StartSel - StartSel / (NB_CAR_LIGNE + 1)) * 3;
    int realEndSel = (EndSel - EndSel / (NB_CAR_LIGNE + 1)) * 3 - 1;
    m_EditHexa.m_CaretEventByPgm = true;
    m_EditHexa.getCaret().setSelectionVisible(true);
    m_EditHexa.setSelectionStart(realStartSel);
    m_EditHexa.setSelectionEnd(realEndSel);
    m_EditHexa.m_CaretEventByPgm = false;
  }

  /**
   * OffSet is the byte's first digit. m_ByPgmUpdate is raised because the hex document's user
   * checks accept only one digit, while this writes both digits in red.
   */
  private void pv_UpdateCarEditHexa(char Car, int OffSet) {
    DocumentEditHexa doc = (DocumentEditHexa) m_EditHexa.getStyledDocument();

    String valHexa = pv_FormatHexaValue(Integer.toHexString(Car).
                                        toUpperCase(), FORMAT_VAL);
    try {
      //removes the 2 car and insert with style modif
      doc.m_ByPgmUpdate = true;
      doc.remove(OffSet, 1);
      doc.remove(OffSet, 1);
      doc.insertString(OffSet, valHexa, doc.getStyle(STYLE_MODIF));
      doc.m_ByPgmUpdate = false;
    } catch (BadLocationException e) {}
  }

  /**
   * Receives a byte index and adds one position per 16 bytes for the line breaks, e.g. byte 16
   * goes to position 17. The caret flag keeps any caret move from this replacement from being
   * mirrored back into the hex pane while the user types there.
   */
  private void pv_UpdateCarEditString(char Car, int OffSet) {
    DocumentEditString doc = (DocumentEditString) m_EditString.
        getStyledDocument();
    OffSet += (OffSet / 16);
    if ( (!EDIT_FONT.canDisplay(Car)) || (Car == '\t')) {
      Car = '.';
    }

    try {
      doc.m_ByPgmUpdate = true;
      m_EditString.m_CaretEventByPgm = true;
      doc.remove(OffSet, 1);
      doc.insertString(OffSet, "" + Car, doc.getStyle(STYLE_MODIF));
      doc.m_ByPgmUpdate = false;
      m_EditString.m_CaretEventByPgm = false;
    } catch (BadLocationException e) {}
  }

  /**
   * Every action that could change the document length beeps instead, so typing can only overwrite
   * in place and the position arithmetic stays valid.
   */
  private void pv_InitEdit(JTextPane Editor) {
    //Disable cut, paste, delete, Enter and Tab
    ActionMap am = Editor.getActionMap();

    am.put("cut-to-clipboard",
           new DefaultEditorKit.BeepAction());
    am.put("paste-from-clipboard",
           new DefaultEditorKit.BeepAction());

    am.put("delete-next",
           new DefaultEditorKit.BeepAction());

    am.put("delete-previous",
           new DefaultEditorKit.BeepAction());

    am.put("insert-break",
           new DefaultEditorKit.BeepAction());
    am.put("insert-tab",
           new DefaultEditorKit.BeepAction());

    Keymap key = Editor.getKeymap();
    Action[] tabTmp = key.getBoundActions();

    // Keymap-bound actions named insert-break or insert-tab also get a beep, registered under the
    // action object itself as the key.
    for (int i = 0; i < tabTmp.length; i++) {

      if (tabTmp[i].getValue(Action.NAME).equals("insert-break")) {
        am.put(tabTmp[i],
               new DefaultEditorKit.BeepAction());
      } else if (tabTmp[i].getValue(Action.NAME).equals("insert-tab")) {
        am.put(tabTmp[i],
               new DefaultEditorKit.BeepAction());
      }
    }
    Editor.setEditable(m_IsEditable);
  }
}
