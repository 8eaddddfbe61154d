/*
 * Converts between Swing Color objects and integer colour values whose low byte holds red and
 * third byte holds blue, the reverse of the order used by Color's int constructor and getRGB. Nine
 * named values map directly to the matching Color constants in each direction, and any other value
 * is translated by swapping its low and third bytes. The two private helpers perform the same
 * swap, so a value with no bits above 23 survives a round trip through both public methods.
 */
package com.quasato.adelia.visualObj.tools;

import java.awt.Color;

public final class VisualColor {

  public final static int RGB_COLSYSTEM  = 0x0F000000;
  public final static int RGB_NOIR       = 0x00000000;
  public final static int RGB_BLEU       = 0x00FF0000;
  public final static int RGB_CYAN1      = 0x00FFFF00;
  public final static int RGB_VERT       = 0x0000FF00;
  public final static int RGB_MAGENTA    = 0x00FF00FF;
  public final static int RGB_ROUGE      = 0x000000FF;
  public final static int RGB_JAUNE      = 0x0000FFFF;
  public final static int RGB_BLANC      = 0x00FFFFFF;
  /**
   * These darker values have no case in either mapping and go through the byte swap.
   */
  public final static int RGB_BLEUFONCE    = 0x00800000;
  public final static int RGB_CYANFONCE    = 0x00808000;
  public final static int RGB_VERTFONCE    = 0x00008000;
  public final static int RGB_VIOLET       = 0x00800080;
  public final static int RGB_ROUGEFONCE   = 0x00000080;
  public final static int RGB_JAUNEFONCE   = 0x00008080;
  public final static int RGB_GRIS         = 0x00C0C0C0;
  public final static int RGB_GRISFONCE    = 0x00808080;

  private VisualColor() {
  }

  /**
   * Moves bits 0-7 to 16-23 and bits 16-23 to 0-7, keeping 8-15; bits above 23, such as the alpha
   * byte from getRGB, are discarded.
   */
  private static int pv_ConvertBGRToRGB(int Value) {
    int rValue, gValue, bValue;
    rValue = Value & 0xFF;
    gValue = (Value & 0xFF00) >> 8;
    bValue = (Value & 0xFF0000) >> 16;
    return (rValue << 16) | (gValue << 8) | bValue;
  }

  /**
   * Performs the same swap as the method above, used in the opposite direction.
   */
  private static int pv_ConvertRGBToBGR(int Value) {
    int rValue, gValue, bValue;
    bValue = Value & 0xFF;
    gValue = (Value & 0xFF00) >> 8;
    rValue = (Value & 0xFF0000) >> 16;
    return (bValue << 16) | (gValue << 8) | rValue;
  }

  public static Color convertVisualColorToColor(int VisualColorValue) {
    switch (VisualColorValue) {
      case RGB_BLEU    :
        return Color.blue;
      case RGB_CYAN1   :
        return Color.cyan;
      case RGB_VERT    :
        return Color.green;
      case RGB_MAGENTA :
        return Color.magenta;
      case RGB_ROUGE   :
        return Color.red;
      case RGB_JAUNE   :
        return Color.yellow;
      case RGB_BLANC   :
        return Color.white;
      case RGB_NOIR    :
        return Color.black;
      case RGB_GRIS    :
        return Color.lightGray;
      default :
        // For example RGB_BLEUFONCE 0x00800000 becomes 0x000080, an opaque Color with blue 128.
        return new Color(pv_ConvertRGBToBGR(VisualColorValue));
    }
  }

  /**
   * Color.equals compares alpha too, so a translucent colour matches no named constant and falls
   * through to the swap, which drops its alpha; a null argument throws at the first equals call.
   */
  public static int convertColorToVisualColor(Color Couleur) {
    if (Couleur.equals(Color.black)) {
      return RGB_NOIR;
    } else if (Couleur.equals(Color.blue)) {
      return RGB_BLEU;
    } else if (Couleur.equals(Color.cyan)) {
      return RGB_CYAN1;
    } else if (Couleur.equals(Color.green)) {
      return RGB_VERT;
    } else if (Couleur.equals(Color.magenta)) {
      return RGB_MAGENTA;
    } else if (Couleur.equals(Color.red)) {
      return RGB_ROUGE;
    } else if (Couleur.equals(Color.yellow)) {
      return RGB_JAUNE;
    } else if (Couleur.equals(Color.white)) {
      return RGB_BLANC;
    } else if (Couleur.equals(Color.lightGray)) {
      return RGB_GRIS;
    } else {
      // For example Color(255,128,0) has getRGB 0xFFFF8000 and yields 0x000080FF.
      return pv_ConvertBGRToRGB(Couleur.getRGB());
    }
  }
}
