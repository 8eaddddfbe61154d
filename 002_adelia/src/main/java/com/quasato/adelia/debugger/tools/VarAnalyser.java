/*
 * Classifies a debugger variable expression into one of eleven forms (simple name, one- or
 * two-index array, reserved word, window, menu and property forms) and then takes it apart. Each
 * form is a regular expression built from the LETTRE and CHIFFRE classes. The static block
 * compiles each one once into an automaton, and analyseString tries them in turn and returns the
 * matching CODE_VAR_* value. The extraction methods take that text, usually with its code, and cut
 * it at the first '.', '(', ',', '[', ']' or ':' it contains, so they expect text that
 * analyseString has already accepted.
 */
package com.quasato.adelia.debugger.tools;

import com.quasato.adelia.common.Automaton;
import com.quasato.adelia.common.RegExp;

public class VarAnalyser
{
  // Types de variables
  public static final short CODE_VAR_ERROR       = 0x0000;
  /**
   * Codes returned by analyseString, one per pattern below, while CODE_VAR_ERROR (zero) marks null
   * or unmatched text; the extraction methods switch on the same values.
   */
  public static final short CODE_VAR_SIMPLE      = 0x0001;
  public static final short CODE_VAR_TAB_1D      = 0x0002;
  public static final short CODE_VAR_TAB_2D      = 0x0003;
  public static final short CODE_VAR_MOT_RES     = 0x0004;
  public static final short CODE_VAR_OBJ_DE_FEN  = 0x0005;
  public static final short CODE_VAR_OBJ_MENU    = 0x0006;
  public static final short CODE_VAR_OBJ_MENU_DE_FEN = 0x0007;
  public static final short CODE_VAR_PROP_OBJ_SIMPLE = 0x0008;
  public static final short CODE_VAR_PROP_OBJ_DE_FEN = 0x0009;
  public static final short CODE_VAR_PROP_OBJ_MENU = 0x000a;
  public static final short CODE_VAR_PROP_OBJ_MENU_DE_FEN = 0x000b;

  // Expressions régulières correspondant aux différentes formes de variables
  private static final String LETTRE = "[a-zA-Z$£à]";
  private static final String CHIFFRE = "[0-9]";
  /**
   * A name is one LETTRE followed by any run of LETTRE, digits or underscores, so 'a1_b' matches
   * and '1a' or '_a' do not.
   */
  private static final String VAR_SIMPLE = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*";
  /**
   * The double quotes enclose literal characters, so the text itself reads tab(2) with no quotes;
   * the extraction methods rely on this, locating '(' and dropping a final ')'. Indices are one or
   * more digits with no sign or spaces.
   */
  private static final String VAR_TAB_1D = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"(\""+CHIFFRE+"+\")\"";   // tab"(2)"
  private static final String VAR_TAB_2D = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"(\""+CHIFFRE+"+,"+CHIFFRE+"+\")\"";   // tab"(2,2)"
  /**
   * A literal star followed by a name, e.g. *PROCEDURE; it is the only form that starts with
   * something other than a LETTRE.
   */
  private static final String VAR_MOT_RES = "\"*\""+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*";  // "*"PROCEDURE
  private static final String VAR_OBJ_DE_FEN = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\".\""+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*"; // w_minwin.bouton
  private static final String VAR_OBJ_MENU = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"[\""+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"]\""; //w_minwin"["mon_item"]"
  private static final String VAR_OBJ_MENU_DE_FEN = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\".\""+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"[\""+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"]\""; //w_minwin.mnu1"["mon_item"]"
  /**
   * The colon is unquoted and the property name after it is optional, so 'arbre:' matches as well
   * as 'arbre:le'.
   */
  private static final String VAR_PROP_OBJ_SIMPLE = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*:("+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*)?";   // arbre:
  private static final String VAR_PROP_OBJ_DE_FEN = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\".\""+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*:("+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*)?";    //w_minwin.arbre:le
  /**
   * Unlike the simple and window property forms, both menu property forms require a name after the
   * colon.
   */
  private static final String VAR_PROP_OBJ_MENU = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"[\""+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"]\":"+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*";  // WIN"[menu1]":WIN_CLT
  private static final String VAR_PROP_OBJ_MENU_DE_FEN = LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\".\""+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"[\""+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*\"]\":"+LETTRE+"("+LETTRE+"|"+CHIFFRE+"|_)*";  // w_minwin.mnu1"[menu2]":WIN
	
  // L'automate reconnaissant une variable simple
  private static final Automaton AUTO_VAR_SIMPLE;

  // L'automate reconnaissant une variable simple de type table à une dimension
  private static final Automaton AUTO_VAR_TAB_1D;

  // L'automate reconnaissant une variable simple de type table à deux dimensions
  private static final Automaton AUTO_VAR_TAB_2D;

  // L'automate reconnaissant les variables de type 'mot réservé'
  private static final Automaton AUTO_VAR_MOT_RES;

  // L'automate reconnaissant les "objet de fenêtre"
  private static final Automaton AUTO_VAR_OBJ_DE_FEN;

  // L'automate reconnaissant les "objet de menu"
  private static final Automaton AUTO_VAR_OBJ_MENU;

  // L'automate reconnaissant les "objet de menu de fenêtre"
  private static final Automaton AUTO_VAR_OBJ_MENU_DE_FEN;

  // L'automate reconnaissant les "propriété d'objet graphique"
  private static final Automaton AUTO_VAR_PROP_OBJ_SIMPLE;

  // L'automate reconnaissant les "propriété d'objet de fenêtre"
  private static final Automaton AUTO_VAR_PROP_OBJ_DE_FEN;

  // L'automate reconnaissant les "propriété d'objet de menu"
  private static final Automaton AUTO_VAR_PROP_OBJ_MENU;

  // L'automate reconnaissant les "propriété d'objet de menu de fenêtre"
  private static final Automaton AUTO_VAR_PROP_OBJ_MENU_DE_FEN;


  static
  {
    // Flags 0 are passed for every pattern; compiling here, once at class load, means
    // analyseString only runs prebuilt automata.
    RegExp reg = new RegExp(VAR_SIMPLE, 0);
	
    AUTO_VAR_SIMPLE = reg.toAutomaton();

    reg = new RegExp(VAR_TAB_1D, 0);
    AUTO_VAR_TAB_1D = reg.toAutomaton();

    reg = new RegExp(VAR_TAB_2D, 0);
    AUTO_VAR_TAB_2D = reg.toAutomaton();

    reg = new RegExp(VAR_MOT_RES, 0);
    AUTO_VAR_MOT_RES = reg.toAutomaton();

    reg = new RegExp(VAR_OBJ_DE_FEN, 0);
    AUTO_VAR_OBJ_DE_FEN = reg.toAutomaton();

    reg = new RegExp(VAR_OBJ_MENU, 0);
    AUTO_VAR_OBJ_MENU = reg.toAutomaton();

    reg = new RegExp(VAR_OBJ_MENU_DE_FEN, 0);
    AUTO_VAR_OBJ_MENU_DE_FEN = reg.toAutomaton();

    reg = new RegExp(VAR_PROP_OBJ_SIMPLE, 0);
    AUTO_VAR_PROP_OBJ_SIMPLE = reg.toAutomaton();

    reg = new RegExp(VAR_PROP_OBJ_DE_FEN, 0);
    AUTO_VAR_PROP_OBJ_DE_FEN = reg.toAutomaton();

    reg = new RegExp(VAR_PROP_OBJ_MENU, 0);
    AUTO_VAR_PROP_OBJ_MENU = reg.toAutomaton();

    reg = new RegExp(VAR_PROP_OBJ_MENU_DE_FEN, 0);
    AUTO_VAR_PROP_OBJ_MENU_DE_FEN = reg.toAutomaton();
  }
  //---------------------------------------------------------------------------
  protected VarAnalyser()
  {
  }
  //---------------------------------------------------------------------------
  public static short analyseString(String Text)
  {
    // Null yields CODE_VAR_ERROR instead of an exception; an empty string also ends there, since
    // every pattern needs a leading letter or star.
    if (Text == null)
      return CODE_VAR_ERROR;

    // The first automaton that accepts decides the code. The patterns differ in which of . [ ] ( ,
    // ) : * they require, so at most one accepts a given text and the order of tests does not
    // change the result; 'w.mnu1[item]:WIN', with a dot, brackets and a colon, fits only the last
    // pattern.
    if (AUTO_VAR_SIMPLE.run(Text))
    {
      return CODE_VAR_SIMPLE;
    }
    else if (AUTO_VAR_TAB_1D.run(Text))
    {
      return CODE_VAR_TAB_1D;
    }
    else if (AUTO_VAR_TAB_2D.run(Text))
    {
      return CODE_VAR_TAB_2D;
    }
    else if (AUTO_VAR_MOT_RES.run(Text))
    {
      return CODE_VAR_MOT_RES;
    }
    else if (AUTO_VAR_OBJ_DE_FEN.run(Text))
    {
      return CODE_VAR_OBJ_DE_FEN;
    }
    else if (AUTO_VAR_OBJ_MENU.run(Text))
    {
      return CODE_VAR_OBJ_MENU;
    }
    else if (AUTO_VAR_OBJ_MENU_DE_FEN.run(Text))
    {
      return CODE_VAR_OBJ_MENU_DE_FEN;
    }
    else if (AUTO_VAR_PROP_OBJ_SIMPLE.run(Text))
    {
      return CODE_VAR_PROP_OBJ_SIMPLE;
    }
    else if (AUTO_VAR_PROP_OBJ_DE_FEN.run(Text))
    {
      return CODE_VAR_PROP_OBJ_DE_FEN;
    }
    else if (AUTO_VAR_PROP_OBJ_MENU.run(Text))
    {
      return CODE_VAR_PROP_OBJ_MENU;
    }
    else if (AUTO_VAR_PROP_OBJ_MENU_DE_FEN.run(Text))
    {
      return CODE_VAR_PROP_OBJ_MENU_DE_FEN;
    }
    else
      return CODE_VAR_ERROR;
  }
  //---------------------------------------------------------------------------
  public static String getNomVar(String Text, short TypeVar)
  {
    // Returns the variable's own name: the whole text for simple and reserved forms, the part
    // before '(' for arrays, after '.' for window objects, inside the brackets for menu items and
    // after ':' for properties. Text must be non-null for every case but the first two, and
    // unknown codes give null.
    int i, iOuvreParenth;

    switch (TypeVar)
    {
      case CODE_VAR_SIMPLE:
      case CODE_VAR_MOT_RES:
        return Text;

      case CODE_VAR_TAB_1D:
      case CODE_VAR_TAB_2D:
        // 'tab(2,3)' gives 'tab'.
        iOuvreParenth = Text.indexOf('(');
        if (iOuvreParenth >= 0)
          return Text.substring(0, iOuvreParenth);
        else
          return null;

      case CODE_VAR_OBJ_DE_FEN:
        i = Text.indexOf('.');
        if (i >= 0)
          return Text.substring(i + 1);
        else
          return null;

      case CODE_VAR_OBJ_MENU:
      case CODE_VAR_OBJ_MENU_DE_FEN:
        // The final character, ']' in matched text, is dropped: 'w_minwin.mnu1[mon_item]' gives
        // 'mon_item'.
        i = Text.indexOf('[');
        if (i >= 0)
          return Text.substring(i + 1, Text.length() - 1);
        else
          return null;

      case CODE_VAR_PROP_OBJ_SIMPLE:
      case CODE_VAR_PROP_OBJ_DE_FEN:
      case CODE_VAR_PROP_OBJ_MENU:
      case CODE_VAR_PROP_OBJ_MENU_DE_FEN:
        // 'w_minwin.arbre:le' gives 'le', while 'arbre:' ends with the colon and gives the empty
        // string, which callers can tell apart from null (no colon).
        i = Text.indexOf(':');
        if (i >= 0)
        {
          if (i == Text.length() - 1)
            return "";
          else
            return Text.substring(i + 1, Text.length());
        }
        else
          return null;

      default:
        return null;
    }
  }
  //---------------------------------------------------------------------------
  public static int get1DVarTab(String Text, short TypeVar)
  {
    // Returns the first index from the digits after '(': 'tab(12)' gives 12 by cutting off the
    // final ')', 'tab(2,3)' gives 2 by stopping at the comma. -1 means a non-array code or a
    // missing separator; matched indices are digits only so never negative, but a run beyond int
    // range makes parseInt throw NumberFormatException.
    int iOuvreParenth, iVirgule;

    switch (TypeVar)
    {
      case CODE_VAR_TAB_1D:
        iOuvreParenth = Text.indexOf('(');
        if (iOuvreParenth >= 0)
          return Integer.parseInt(Text.substring(iOuvreParenth + 1, Text.length() - 1));
        else
          return -1;
      case CODE_VAR_TAB_2D:
        iOuvreParenth = Text.indexOf('(');
        iVirgule = Text.indexOf(',');
        if ((iOuvreParenth >= 0) && (iVirgule >= 0))
          return Integer.parseInt(Text.substring(iOuvreParenth + 1, iVirgule));
        else
          return -1;
      default:
        return -1;
    }
  }
  //---------------------------------------------------------------------------
  public static int get2DVarTab(String Text)
  {
    int iVirgule;

    // Takes no type code, so it must be given two-index text: 'tab(2,3)' gives 3, the digits
    // between the comma and the final ')'; without a comma it returns -1.
    iVirgule = Text.indexOf(',');
    if (iVirgule >= 0)
        return Integer.parseInt(Text.substring(iVirgule + 1, Text.length() - 1));
    else
      return -1;
  }
  //---------------------------------------------------------------------------
  public static String getNomFenVarDeFenNommee(String Text)
  {
    int i;

    // 'w_minwin.bouton' gives the window name 'w_minwin'; null when there is no dot.
    i = Text.indexOf('.');
    if (i >= 0)
      return Text.substring(0, i);
    else
      return null;
  }
  //---------------------------------------------------------------------------
  public static String getNomObjGra(String Text, short TypeVar)
  {
    // Returns the graphic object's name, which differs from getNomVar for menu and property forms:
    // 'WIN[menu1]:WIN_CLT' gives 'WIN' and 'w.mnu1[item]' gives 'mnu1'. Reserved words, array
    // codes and unknown codes give null.
    int i, iOuvreParenth, iVirgule;

    switch (TypeVar)
    {
      case CODE_VAR_MOT_RES:
        return null;

      case CODE_VAR_SIMPLE:
        return Text;

      case CODE_VAR_OBJ_DE_FEN:
        i = Text.indexOf('.');
        if (i >= 0)
          return Text.substring(i + 1);
        else
          return null;

      case CODE_VAR_OBJ_MENU:
      case CODE_VAR_PROP_OBJ_MENU:
        i = Text.indexOf('[');
        if (i >= 0)
          return Text.substring(0, i);
        else
          return null;

      case CODE_VAR_OBJ_MENU_DE_FEN:
      case CODE_VAR_PROP_OBJ_MENU_DE_FEN:
        i = Text.indexOf('.');
        iOuvreParenth = Text.indexOf('[');
        if ((i >= 0) && (iOuvreParenth >= 0))
          return Text.substring(i + 1, iOuvreParenth);
        else
          return null;

      case CODE_VAR_PROP_OBJ_SIMPLE:
        i = Text.indexOf(':');
        if (i >= 0)
          return Text.substring(0, i);
        else
          return null;

      case CODE_VAR_PROP_OBJ_DE_FEN:
        i = Text.indexOf('.');
        // iVirgule holds the colon position here: 'w_minwin.arbre:le' gives 'arbre'.
        iVirgule = Text.indexOf(':');
        if ((i >= 0) && (iVirgule >= 0))
          return Text.substring(i + 1, iVirgule);
        else
          return null;

      default:
        return null;
    }
  }
  //---------------------------------------------------------------------------
  public static String getNomMenu(String Text)
  {
    int i, j;

    // Text between the first '[' and the first ']': 'w.mnu1[menu2]:WIN' gives 'menu2'; null if
    // either bracket is absent.
    i = Text.indexOf('[');
    j = Text.indexOf(']');
    if ((i >= 0) && (j >= 0))
      return Text.substring(i + 1, j);
    else
      return null;
  }
  //---------------------------------------------------------------------------
  public static boolean isCharVarSimple(char Car)
  {
    // Character.isLetterOrDigit accepts any Unicode letter or digit, a wider set than LETTRE and
    // CHIFFRE, so a run passing this test, such as one containing 'é', can still be rejected by
    // analyseString.
    if (Character.isLetterOrDigit(Car))
      return true;

    if ((Car == '_') || (Car == '$') || (Car == '\u00A3') || (Car == '\u00E0'))    // à (a accent grave)
      return true;
    else
      return false;
  }
  //---------------------------------------------------------------------------
  public static boolean isCharVarSimpleEx(char Car)
  {
    // Adds the separators of the composite forms so an expression like 'tab(2,3)' or
    // 'w.mnu1[item]:X' passes character by character; the '*' of reserved words is not among them.
    if (Character.isLetterOrDigit(Car))
      return true;

    if ((Car == '_') || (Car == '$') || (Car == '\u00A3') || (Car == '\u00E0')
		|| (Car == '.') || (Car == ':') || (Car == '[') || (Car == ']')
		|| (Car == '(') || (Car == ',') || (Car == ')') )    // à (a accent grave)
      return true;
    else
      return false;
  }

}
