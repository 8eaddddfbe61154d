package com.quasato.adelia.visualObj.tools;

import com.quasato.adelia.configuration.CfgParamExec;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JComponent;

/**
 * Fonts are described as "name;size;style". Size is in points, and style is a sum of the
 * STYLE_FONT_* flags.
 */
public final class VisualFont
{
  /**
   * Constante représentant le style normal d'une police
   */
  public static final short STYLE_FONT_NORMAL = 1;
  /**
   * Constante représentant le style italique d'une police
   */
  public static final short STYLE_FONT_ITALIC = 16;
  /**
   * Constante représentant le style gras d'une police
   */
  public static final short STYLE_FONT_GRAS = 256;
  /**
   * Constante représentant le style souligné d'une police
   */
  public static final short STYLE_FONT_SOULIGNE = 4096;

  /**
   * Résolution écran en pixel/Pouce
   */
  static int m_ScreenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
  //********************************** Attributs STATIQUES de classe ************************************************
  final static String SEPARATEUR_POLICE = ";";

  /**
   * Null until the first convertWinToJavaFont call builds it. The installed fonts are sampled at
   * that moment.
   */
  static Hashtable WIN_JAV_FONT_TABLE;

  //********************************** Méthodes STATIQUES de classe *************************************************
  private VisualFont()
  {
    // Pour interdire l'instanciation de la classe
  }

  /**
   * Méthode de convertion d'un triplet ( nom police, taille, style) en une chaine contenant un composant
   *
   * @param FontName le nom de la police
   * @param FontSize sa taille
   * @param FontStyle son style. Utiliser les constantes.
   * @return  la chaine exprimant la police
   * @see VisualFont#STYLE_FONT_NORMAL
   * @see VisualFont#STYLE_FONT_ITALIC
   * @see VisualFont#STYLE_FONT_GRAS
   * @see VisualFont#STYLE_FONT_SOULIGNE
   */

  public static String convertFontSizeStyleToString(String FontName, int FontSize, short FontStyle)
  {
    // Example: ("Arial", 10, 257) gives "Arial;10;257".
    return new StringBuffer().append(FontName).append(SEPARATEUR_POLICE).append(Integer.toString(FontSize)).append(SEPARATEUR_POLICE).append(Short.toString(FontStyle)).toString();
  }

  /**
   * Méthode privée de création de la table de convertion de polices Windows en polices JAVA (utilisation de CfgParamExec)
   *
   * @return  Hashtable   la table de convertion en temps réel
   */

  private static Hashtable pv_CreateWinJavaFontTable()
  {
    // Entries already in the configured table win. Each installed family is added mapped to itself
    // only when absent.
    Hashtable res = CfgParamExec.getWinJavaFontTab();


    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] tab = ge.getAvailableFontFamilyNames();

    for (int i = 0; i < tab.length; ++i)
    {
      if (res.get(tab[i]) == null)
      {
      res.put(tab[i], tab[i]);
      }
    }

    return res;
  }

  /**
   * Méthode privée de convertion d'une taille visualisée en taille réelle
   *
   * @param  Size la taille visualisée
   * @return  int la taille réelle
   */
  private static int pv_VisualFontSizeToRealFontSize(int Size)
  {
  // Points to pixels at screen resolution. For example, 10 pt at 96 dpi is 13.33, rounded to 13.
  long temp = Size * m_ScreenResolution;
  double d = temp / 72.0;

  temp=(int)Math.round(d);
  return (int)temp;
  }

  /**
   * Méthode privée de convertion d'une taille réelle en taille visualisée
   *
   * @param Size  la taille réelle
   * @return  int la taille visualisée
   */

  private static int pv_RealFontSizeToVisualFontSize(int Size)
  {
  // Pixels to points. For example, 13 px at 96 dpi is 9.75, rounded to 10. A round trip need not
  // return the starting value.
  double d = 72.0 * Size;

  return (int)Math.round(d / m_ScreenResolution);
  }

  //********************************** Méthodes de classe **************************************************************

  /**
   * Méthode de récupération du nom de la police contenue dans la chaine de description de la police
   *
   * @param VisualFontText  La chaine décrivant la police

   * @return  String le nom de la police
   */
  public static String getFontName(String VisualFontText)
  {
    // StringTokenizer merges consecutive ';'. A missing token throws NoSuchElementException, and a
    // non-numeric size throws NumberFormatException.
    StringTokenizer st = new StringTokenizer(VisualFontText, SEPARATEUR_POLICE);
    return st.nextToken();
  }

  /**
   * Méthode de récupération de  la taille de la police contenue dans la chaine de description de la police
   * La taille retournée n'est pas la taille réelle d'affichage
   *
   * @param VisualFontText  La chaine décrivant la police
   * @return  int   la taille de la police
   */
  public static int getFontSize(String VisualFontText)
  {
    StringTokenizer st = new StringTokenizer(VisualFontText, SEPARATEUR_POLICE);
    st.nextToken();
    // Returned as stored, in points, not converted to pixels.
    return Integer.parseInt(st.nextToken());
  }

  /**
   * Méthode de récupération de la taille réelle d'affichage de la police contenue dans la chaine de description de la police
   *
   * @param VisualFontText  La chaine décrivant la police
   * @return  int   la taille de la police
   */
   public static int getRealFontSize(String VisualFontText)
   {
    StringTokenizer st = new StringTokenizer(VisualFontText, SEPARATEUR_POLICE);
    st.nextToken();
    return pv_VisualFontSizeToRealFontSize(Integer.parseInt(st.nextToken()));
  }

  /**
   * Méthode de récupération du style de la police contenue dans la chaine de description de la police
   *
   * @param VisualFontText  La chaine décrivant la police
   * @return  short   le style de la police
   * @see VisualFont#STYLE_FONT_NORMAL
   * @see VisualFont#STYLE_FONT_ITALIC
   * @see VisualFont#STYLE_FONT_GRAS
   * @see VisualFont#STYLE_FONT_SOULIGNE
   */

  public static short getFontStyle(String VisualFontText)
  {
    StringTokenizer st = new StringTokenizer(VisualFontText, SEPARATEUR_POLICE);
    st.nextToken();
    st.nextToken();

    // The style token is optional. Without it the style is normal.
    if (st.hasMoreTokens())
    {
      return Short.parseShort(st.nextToken());
    }
    else
    return STYLE_FONT_NORMAL;
  }

  /**
   * Méthode de création d'une java.awt.Font  contenue dans la chaine de description de la police
   *
   * @param VisualFontText  La chaine décrivant la police
   * @return  Font  la police créée
   */
  public static Font getFont(String VisualFontText)
  {
     int newStyle = 0;

     StringTokenizer st = new StringTokenizer(VisualFontText, SEPARATEUR_POLICE);
     String nomPolice = st.nextToken();
     int taille = Integer.parseInt(st.nextToken());

     int tailleFont = pv_VisualFontSizeToRealFontSize(taille);

     short oldStyle;

     if (st.hasMoreTokens())
     {
        oldStyle = Short.parseShort(st.nextToken());

        // Font.PLAIN is 0, so this OR leaves newStyle unchanged. Plain simply means neither ITALIC
        // nor BOLD is set.
        if ((oldStyle & STYLE_FONT_NORMAL)==STYLE_FONT_NORMAL)
        	newStyle |= Font.PLAIN;

        if ((oldStyle & STYLE_FONT_ITALIC)==STYLE_FONT_ITALIC)
        	newStyle |= Font.ITALIC;

        if ((oldStyle & STYLE_FONT_GRAS)==STYLE_FONT_GRAS)
        	newStyle |= Font.BOLD;
     }
     else
     {
        oldStyle = STYLE_FONT_NORMAL;
        newStyle = Font.PLAIN;
     }

     Font f = new Font(nomPolice, newStyle, tailleFont);
     // Underline has no Font style bit, so it is added as a text attribute and the font is rebuilt
     // from the attribute map.
     if ((oldStyle & STYLE_FONT_SOULIGNE)==STYLE_FONT_SOULIGNE)
     {
       Map map = f.getAttributes();
       map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
       f = new Font(map);
     }


    return f;
  }


  /**
   * Méthode de modification de la police d' un composant Java.awt.Component en fonction de la chaine de description de la police
   *
   * @param Obj  le Java.awt.Component concerné par le changement de police
   *
   * @param VisualFontText  La chaine décrivant la police
   */
  public static void setCurrentFont(JComponent Obj, String VisualFontText)
  {
    Font f = getFont(VisualFontText);
    Obj.setFont(f);
  }

  /**
   * Méthode de récupération de la police d' un composant Java.awt.Component
   *
   * @param Obj  le Java.awt.Component concerné par le changement de police
   * @return    String  la chaine décrivant la police
   */
  public static String getCurrentFont(Component Obj)
  {
    Font f = Obj.getFont();

    return getVisualFont(f);
  }

  /**
   * Méthode de génération de la chaine décrivant la police en fonction d'une java.awt.Font
   *
   * @param f la java.awt.Font concernée
   * @return  String  la chaine décrivant la police
   */
  public static String getVisualFont(Font f)
  {
     int style=0;
     Map map = f.getAttributes();

     String visualFont = f.getName();

     visualFont = new StringBuffer().append(visualFont).append(VisualFont.SEPARATEUR_POLICE).toString();

     // The pixel size from the Font is converted back to points, with rounding.
     visualFont = new StringBuffer().append(visualFont).append(VisualFont.pv_RealFontSizeToVisualFontSize(f.getSize())).toString();

     visualFont = new StringBuffer().append(visualFont).append(VisualFont.SEPARATEUR_POLICE).toString();

     // le Plain peut se superposer avec les 2 autres styles
     style += f.isPlain()?STYLE_FONT_NORMAL:0;
     style += f.isBold()?STYLE_FONT_GRAS:0;
     style += f.isItalic()?STYLE_FONT_ITALIC:0;

     // Underline is detected by the attribute key being present in the font's map.
     if (map.containsKey(TextAttribute.UNDERLINE))
     {
      style+=STYLE_FONT_SOULIGNE;
     }

    visualFont = new StringBuffer().append(visualFont).append(style).toString();

    return visualFont;

   }

  /**
   * Méthode de convertion d'une chaine décrivant une police Windows en chaîne décrivant une police Java en utilisant la table WIN_JAV_FONT_TABLE.
   * Si cette table n' existe pas, l'initialiser
   *
   * @param VisualFontText  La chaine décrivant la police
   * @return  String  la chaine décrivant la police Java
   */
  public static String convertWinToJavaFont(String VisualFontText)
  {
  	String winFont = getFontName(VisualFontText);
  	int taille = getFontSize(VisualFontText);
  	short style = getFontStyle(VisualFontText);

    if (WIN_JAV_FONT_TABLE == null)
    {
    	WIN_JAV_FONT_TABLE = pv_CreateWinJavaFontTable();
    }

    String  javaFont = (String)WIN_JAV_FONT_TABLE.get(winFont);
    if (javaFont == null)
    {
    	// Names absent from the table fall back to "Arial". Size and style are passed through
    	// unchanged.
    	javaFont = "Arial";
    }

    return convertFontSizeStyleToString(javaFont, taille, style);
  }
}
