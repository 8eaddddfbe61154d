/*
 * Fills a StackVA from a get_stack XML result and checks the frames, the current and previous
 * context, listener notifications and the errors for a bad index and an empty stack.
 */
package com.quasato.adelia.debugger.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quasato.adelia.debugger.tools.DebuggerXMLParser;

import org.junit.Test;

/**
 * The call stack built from a get_stack result: contexts, current context and its listeners.
 */
public class StackVATest {

	@Test
	public void contextesEtContexteCourant() throws Exception {
		StackVA stack = new StackVA(null);
		// An array so the anonymous listener can increment the count.
		final int[] notifications = {0};
		stack.addStateListener(new StackVAStateListener() {
			public void stackVAStateChanged(StackVA.State.Event e) { notifications[0]++; }
		});
		stack.charger(new DebuggerXMLParser().fromString("<result><stack>"
				+ "<frame id=\"2\"><position program=\"PGM\" version=\"1\" line=\"10\"/></frame>"
				+ "<frame id=\"3\"><position program=\"PGM\" version=\"1\" line=\"4\"/></frame>"
				+ "</stack></result>"), null);
		assertEquals(2, stack.getContextCount());
		// After loading, no context is current yet, shown by -1.
		assertEquals(-1, stack.getCurrentContextId());
		assertEquals("2", stack.getContext(0).getFrameId());
		assertEquals(4, stack.getContext(1).getNumL4GLine());

		// Selecting context 0 gives no previous context; selecting 1 makes context 0 the previous
		// one.
		stack.setCurrentContext(0);
		assertNull(stack.getPreviousContext());
		stack.setCurrentContext(1);
		assertEquals(10, stack.getPreviousContext().getNumL4GLine());
		assertEquals(4, stack.getCurrentContext().getNumL4GLine());
		// Two notifications, one per setCurrentContext, so charger itself sent none.
		assertEquals(2, notifications[0]);

		try {
			// Index 2 is past the two loaded frames.
			stack.setCurrentContext(2);
			fail();
		}
		catch (StackVA.ContextException e) {
			assertEquals(StackVA.ContextException.INDEX_INVALIDE, e.getId());
		}
		stack.clear();
		try {
			stack.getCurrentContext();
			fail();
		}
		catch (StackVA.ContextException e) {
			assertEquals(StackVA.ContextException.PILE_VIDE, e.getId());
		}
	}
}
