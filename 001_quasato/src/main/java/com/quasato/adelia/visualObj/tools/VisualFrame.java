/*
 * Wraps a JFrame and acts as the Printable for whatever component was last passed to
 * setPrintableComponent, which must be called before print since print reads it. The component is
 * scaled down, never up, to fit the imageable area, and printed on one page.
 */
package com.quasato.adelia.visualObj.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JFrame;

public class VisualFrame
    implements Printable
{

    public JFrame m_VFrame = null;
    public Component m_PrintableComponent = null;

    public VisualFrame()
    {
    m_VFrame = new JFrame();
    }

    public void setPrintableComponent(Component Component)
    {
    m_PrintableComponent = Component;
    }

    /**
    *  Implémentation du print
    *
    * @param  g         argument g
    * @param  pf        argument pf
    * @param  pi        argument pi
    * @return           PAGE_EXISTS ou NO_SUCH_PAGE
    */

  public int print(Graphics g, PageFormat pf, int pi)
      throws PrinterException
  {
    Graphics2D g2 = (Graphics2D) g;
    g2.setColor(Color.black);

    double pageHeight = pf.getImageableHeight();
    double pageWidth = pf.getImageableWidth();

    double chartWidth = m_PrintableComponent.getWidth();
    double chartHeight = m_PrintableComponent.getHeight();

    // Scale stays 1.0 unless the component reaches the page size: 1000 wide on a 500 page gives
    // 0.5, kept unless height needs a smaller ratio.
    double scale = 1.0;
    if (chartWidth >= pageWidth)
      {
      scale = pageWidth / chartWidth;
      }
    if (chartHeight >= pageHeight)
      {
      scale = Math.min(scale,
          pageHeight / chartHeight);
      }

    double chartWidthOnPage = chartWidth * scale;
    double chartHeightOnPage = chartHeight * scale;

    // Le composant est imprimé sur une seule page
    int totalNumPages = 1;
    // Only page index 0 is drawn; any later index ends the job.
    if (pi >= totalNumPages)
    {
      return Printable.NO_SUCH_PAGE;
    }
    // Translating before scaling keeps the offset in page units.
    g2.translate(pf.getImageableX(), pf.getImageableY());
    g2.scale(scale, scale);

    m_PrintableComponent.print(g2);

    return Printable.PAGE_EXISTS;
  }

  }
