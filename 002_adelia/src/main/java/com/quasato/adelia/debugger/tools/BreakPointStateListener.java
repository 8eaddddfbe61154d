/*
 * A breakpoint calls its single listener after each state or invalidity change, passing itself as
 * the event source.
 */
package com.quasato.adelia.debugger.tools;

import java.util.EventListener;

public interface BreakPointStateListener extends EventListener
{
	void breakPointStateChanged(BreakPoint.Event e);
}
