/*
 * Two-object comparison contract, implemented by sort comparators such as ComparatorSortDown.
 */
package com.quasato.common.type;

public interface HaComparator {

	public abstract boolean equals(Object ObjectToCompare);
	public abstract int compare(Object DateTime1, Object DateTime2);
}
