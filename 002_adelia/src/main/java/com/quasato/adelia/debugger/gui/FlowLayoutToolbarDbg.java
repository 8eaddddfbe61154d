/*
 * Gives a toolbar's FlowLayout a preferred size that follows row wrapping: the width stays the
 * container's current width, and the height is what the visible components need when wrapped into
 * rows of that width. Until the container has a nonzero size and at least one component,
 * FlowLayout's own preferred size is used.
 */
package com.quasato.adelia.debugger.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

class FlowLayoutToolbarDbg  extends FlowLayout   {
	 
	FlowLayoutToolbarDbg() { super(); }
	FlowLayoutToolbarDbg(int align) {super(align);}
	FlowLayoutToolbarDbg(int align, int hgap, int vgap) {super(align, hgap, vgap);}
	
	public Dimension preferredLayoutSize(Container target) {
		
		Dimension tSize = target.getSize();
		if (target.getComponentCount() == 0 || tSize.width == 0 || tSize.height == 0)	{    		
    		return super.preferredLayoutSize(target); 
		}
		
		Insets insets = target.getInsets();
    	int maxwidth = tSize.width - (insets.left + insets.right);
    	int dim_height = insets.top + insets.bottom + getVgap();
    	
    	synchronized (target.getTreeLock()) {
    		
    		int width = getHgap();
    		int i = 0;
    		int nmembers = target.getComponentCount();
    		int height_m_max = 0;
    		while (i < nmembers) {
    			
				Component m = target.getComponent(i);
				if (!m.isVisible()) {
					i++;
					continue;
				}
				Dimension d = m.getPreferredSize();
				
				// With an inner width of 100 and hgap 5, three 40-wide components give widths 5,
				// 50 and 95; the third check is 95+40 > 100, so the row closes and that component
				// is retried at width 5.
				if ((width + d.getWidth()) > maxwidth) {
					if (height_m_max > 0) {
						dim_height += height_m_max + getVgap();							
					}
					// A component wider than a whole row takes its own row;
					// otherwise it is placed again on the next row
					if ((getHgap() + d.getWidth()) > maxwidth) {
						i++;
						dim_height += d.getHeight() + getVgap();							
					}
					height_m_max = 0;
					width = getHgap();
				} 					
				else {
					height_m_max = (int)Math.max(height_m_max, d.getHeight());						
					width += d.getWidth() + getHgap();
					i++;
				}
			}
    	
	    	if (height_m_max > 0)
	    		dim_height += height_m_max + getVgap();
	    	
    	}
    	// Only the height is computed here; the width is the container's current width.
    	return new Dimension(tSize.width, dim_height);		
	}
}
