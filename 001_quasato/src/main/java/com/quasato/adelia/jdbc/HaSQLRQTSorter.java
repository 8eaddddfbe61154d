package com.quasato.adelia.jdbc;

/**
 * This interface is used to sort the statement log.
 * @see HaSQLRequestPerfInfo
 */
public interface HaSQLRQTSorter{
	/**
	 * Provide the order in which the statement will be sorted. The right values are one of the following :
	 * <li><b>0</b> : by statement text
	 * <li><b>1</b> : by maximum time
	 * <li><b>2</b> : by cumulated time
	 * <li><b>3</b> : by number of occurrence
	 * @return The sort order specification
	 */
	public int getSortOrder();
}
