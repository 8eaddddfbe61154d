package com.quasato.adelia.debugger.gui;

/**
 * Notified when the first search occurrence is found.
 */

public interface FirstSearchOccurListener {
	/**
	 * Called when a search finds its first occurrence.
	 */
	public abstract void firstSearchOccur();
}
