/*
 * Applies Swing bevel borders to components from a bit-flag set of three contour styles. Callers
 * build the flag set with calcContours, test it with existContours, and pass it to fixerContours,
 * which resolves it through pv_ConstructContours to one shared border or a new compound of two.
 * The three base borders are static, so every component given one holds the same instance.
 */
package com.quasato.adelia.visualObj.tools;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public final class VisualBorder {

  /**
   * Each flag is a single distinct bit, so flags combine with OR; for example CONTOURS_ENCASTRES |
   * CONTOURS_DOUBLES gives 0x0101.
   */
  public final static short CONTOURS_ENCASTRES = 0x0001;
  public final static short CONTOURS_STATIQUES = 0x0010;
  public final static short CONTOURS_DOUBLES = 0x0100;

  private final static Border m_ContoursDoubles = BorderFactory.createRaisedBevelBorder();
  private final static Border m_ContoursEncastres = BorderFactory.createLoweredBevelBorder();
  private final static Border m_ContoursStatiques =
    BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, Color.lightGray, new Color(93,93,93));

  protected VisualBorder() {}

  /**
   * A flag set with none of the three bits yields a null border, which removes any border the
   * component had.
   */
  public static void fixerContours(JComponent Component, short Contours) {
    Component.setBorder(pv_ConstructContours(Contours));
  }

  /**
   * Add sets the given bits and otherwise clears them; for example 0x0101 with CONTOURS_DOUBLES
   * and Add false gives 0x0001.
   */
  public static short calcContours(short Contours, short TypeContours, boolean Add) {
    if (Add) return (short)(Contours | TypeContours);
    else     return (short)(Contours & ~TypeContours);
  }

  public static boolean existContours(short Contours, short TypeContours) {
    return ((Contours & TypeContours) != 0);
  }

  // Builds the border matching the combination of contour flags, or null if none is set.
  private static Border pv_ConstructContours(short Contours) {
    boolean existCE = (Contours & CONTOURS_ENCASTRES) != 0;
    boolean existCS = (Contours & CONTOURS_STATIQUES) != 0;
    boolean existCD = (Contours & CONTOURS_DOUBLES)   != 0;
    // With the doubles flag set, only the recessed flag changes the result: the raised bevel is
    // wrapped around the lowered one, or else used alone, so the static flag is dropped.
    if (existCD) {
      if (!existCE && !existCS) return m_ContoursDoubles;
      if ((existCE &&  existCS) ||
          (existCE && !existCS)) {
        return BorderFactory.createCompoundBorder(m_ContoursDoubles, m_ContoursEncastres);
      }
      return m_ContoursDoubles;
    }
    // The doubles flag is clear here, so the result is the lowered bevel alone, or wrapped around
    // the static bevel when that flag is also set.
    if (existCE) {
      if (!existCS && !existCD) return m_ContoursEncastres;
      if ((existCS &&  existCD) ||
          (!existCS && existCD)) {
        return BorderFactory.createCompoundBorder(m_ContoursDoubles, m_ContoursEncastres);
      }
      return BorderFactory.createCompoundBorder(m_ContoursEncastres, m_ContoursStatiques);
    }
    // Both other flags are clear by now, so this gives the static bevel.
    if (existCS) {
      if (!existCD && !existCE) return m_ContoursStatiques;
      if (existCD && existCE) {
        return BorderFactory.createCompoundBorder(m_ContoursDoubles, m_ContoursEncastres);
      }
      if (!existCD && existCE) {
        return BorderFactory.createCompoundBorder(m_ContoursEncastres, m_ContoursStatiques);
      } else {
        return m_ContoursDoubles;
      }
    }
    return null;
  }
}
