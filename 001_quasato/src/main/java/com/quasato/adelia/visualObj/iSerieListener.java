/*
 * Package-private listener contract with two callbacks, PortSerie and Aide, each receiving a
 * VisualObjEvent.
 */
package com.quasato.adelia.visualObj;

import java.util.EventListener;

interface iSerieListener extends EventListener {
    public abstract void PortSerie(VisualObjEvent e);
    public abstract void Aide(VisualObjEvent e);
}
