/*
 * Public contract for a visual object. It carries typed properties keyed by a short id, listener
 * and event registration, a link to dependent objects and to a menu object, and access to the
 * underlying AWT Component. Dynamic method calls are made by name through an iParameter. Numeric
 * properties are read back by separate typed getters, while string and blob properties go through
 * a caller-supplied holder. Because listeners are registered as plain EventListener, every
 * i*Listener interface in this package fits the same pair of registration methods.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.awt.Component;
import java.util.EventListener;

public interface iVisualObj {

    /**
     * One overload per value type, each returning a boolean result the caller can test; the short
     * propId matches the type of the constants in iVisualObjPropId.
     */
    public abstract boolean setProperty(short propId, boolean value);
    public abstract boolean setProperty(short propId, short value);
    public abstract boolean setProperty(short propId, int value);
    public abstract boolean setProperty(short propId, long value);
    public abstract boolean setProperty(short propId, double value);
    public abstract boolean setProperty(short propId, HaString strValue);
    public abstract boolean setProperty(short propId, HaBlob blobValue);

    public abstract boolean getPropertyBoolean(short propId);
    public abstract short getPropertyShort(short propId);
    public abstract int getPropertyInteger(short propId);
    public abstract long getPropertyLong(short propId);
    public abstract double getPropertyDouble(short propId);
    /**
     * String and blob reads pass a caller-supplied HaString or HaBlob and return a boolean, unlike
     * the numeric getters above, which return the value itself.
     */
    public abstract boolean getProperty(short propId, HaString strValue);
    public abstract boolean getProperty(short propId, HaBlob blobValue);

    public abstract void linkDependentObj(iVisualObj dependentObj);
    public abstract boolean checkValue();

    /**
     * Takes any EventListener, so each listener interface in this package, all of which extend
     * EventListener, is registered and removed through this same pair.
     */
    public abstract void addVisualObjListener(EventListener eventListener);
    public abstract void removeVisualObjListener(EventListener eventListener);

    /**
     * The short evtId has the same type as the constants in iVisualObjEvtId.
     */
    public abstract void addVisualObjEvt(short evtId);

    public abstract int getIdObj();
    public abstract Component getComponent();
    /**
     * The menu is itself typed as an iVisualObj, so it exposes the same property and listener
     * methods.
     */
    public abstract void setMenu(iVisualObj obj);
    public abstract iVisualObj getMenu();

    public abstract boolean isOwnedComponent(Component compo);

    public abstract short getMajorVersion();
    public abstract short getMinorVersion();
    /**
     * Both methods name the target by String and share iParameter, so a caller can obtain a
     * parameter object from getParamMethod and hand it to callMethod for the same name.
     */
    public abstract iParameter getParamMethod(String methodName);
    public abstract boolean callMethod(String methodName, iParameter method);

    public abstract void setFocusOnComponent();
}
