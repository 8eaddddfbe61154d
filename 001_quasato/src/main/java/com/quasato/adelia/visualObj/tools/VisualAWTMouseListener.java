/*
 * Global AWT event listener that remembers the latest mouse-move position, in the source
 * component's coordinates, together with that component, and owns a help popup window created
 * lazily by getPopupHelp. When any window is activated the popup is disposed and cleared, so the
 * next getPopupHelp call builds a fresh one.
 */
package com.quasato.adelia.visualObj.tools;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JWindow;

public final class VisualAWTMouseListener implements AWTEventListener
{
    public Point m_Point;
    public Component m_Component;
    public JWindow m_PopupHelp;

    public final void eventDispatched(AWTEvent e)
    {
        // Only event types enabled in the mask given when the listener was registered with the
        // toolkit arrive here; all other IDs are ignored.
        if (e.getID() == MouseEvent.MOUSE_MOVED)
        {
            MouseEvent evt = (MouseEvent) e;
            m_Point = evt.getPoint();
            m_Component = evt.getComponent();
        }
        else if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
        {
            if (m_PopupHelp != null)
            {
                m_PopupHelp.dispose();
                m_PopupHelp = null;
            }
        }

    }

    public final JWindow getPopupHelp()
    {
        if (m_PopupHelp == null)
            m_PopupHelp = new JWindow();
        return m_PopupHelp;
    }
}
