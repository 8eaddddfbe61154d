/*
 * Menu contract whose properties are keyed by a propertyId together with a short value. Getters
 * and setters return a boolean, and showMenu receives a VisualObjEvent.
 */
package com.quasato.adelia.visualObj;

import com.quasato.common.type.HaString;

interface iVisualMenu {
    public boolean setProperty(short propertyId, short value, boolean activate);
    public boolean setProperty(short propertyId, short value, HaString str);
    public boolean getPropertyBoolean(short propertyId, short value);
    public boolean getProperty(short propertyId, short value,HaString value1);

    public void showMenu(VisualObjEvent e);
}
