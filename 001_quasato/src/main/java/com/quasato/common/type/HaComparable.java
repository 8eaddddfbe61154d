/*
 * Contract for comparing this object with any other object, returning a signed int.
 */
package com.quasato.common.type;

public interface HaComparable {

    public abstract int compareTo(Object ObjectToCompare);
}
