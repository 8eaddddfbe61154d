/*
 * Orders two aHaDateTime values newest first, comparing their toLong values: a larger first value
 * returns -1.
 */
package com.quasato.common.type;

class ComparatorSortDown implements HaComparator {

	public int compare(Object DateTime1, Object DateTime2) {

		long Diff;
		
		if ((Diff = ((aHaDateTime) DateTime1).toLong() - ((aHaDateTime) DateTime2).toLong()) > 0) {
			return -1;
		}
		if (Diff < 0) {
			return 1;
		}
		return 0;
	}
}
