/*
 * Shared codes: sort direction up is 1 and down is 2; comparison results are greater 1, lower -1
 * and equal 0.
 */
package com.quasato.common.type;

public class HaConst {
	
	public static final short ARRAY_SORT_UP                 = 1;
	public static final short ARRAY_SORT_DOWN               = 2;
	public static final short SORT_EQUAL                    = 0;
	public static final short SORT_GREATER                  = 1;
	public static final short SORT_LOWER                    = -1;
	
}
