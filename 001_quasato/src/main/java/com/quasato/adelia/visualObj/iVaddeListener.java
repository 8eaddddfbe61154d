/*
 * Single-callback EventListener, ChangementDonnee, receiving a VisualObjEvent; package-private.
 */
package com.quasato.adelia.visualObj;

import java.util.EventListener;

interface iVaddeListener extends EventListener {
    public abstract void ChangementDonnee(VisualObjEvent e);
}
