/*
 * Extends iVisualObj with setProperty overloads that take an extra InfosSetProperty argument.
 * These exist only for boolean, short, int, long and double values; the HaString and HaBlob
 * setters have no such variant.
 */
package com.quasato.adelia.visualObj;

interface iVisualObjSpin extends iVisualObj {

    public abstract boolean setProperty(short propId, boolean value, InfosSetProperty infosProperty);
    public abstract boolean setProperty(short propId, short value, InfosSetProperty infosProperty);
    public abstract boolean setProperty(short propId, int value, InfosSetProperty infosProperty);
    public abstract boolean setProperty(short propId, long value, InfosSetProperty infosProperty);
    public abstract boolean setProperty(short propId, double value, InfosSetProperty infosProperty);
}
