/*
 * Two-callback EventListener contract, Top and Aide, each receiving a VisualObjEvent.
 */
package com.quasato.adelia.visualObj;

import java.util.EventListener;

interface iTimerListener extends EventListener {
    public abstract void Top(VisualObjEvent e);
    public abstract void Aide(VisualObjEvent e);
}
