/*
 * Feeds AWSDBV a batch of parsed XML commands and checks the exception code that each result
 * carries. It also checks that EventDispatcher lists HTTP sessions from a fake target VM whose
 * helper objects may have been collected. The fake VM is built from dynamic proxies that pass the
 * same value down through every mirror they return.
 */
package com.quasato.adelia.services;

import static org.junit.Assert.assertEquals;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ClassType;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StringReference;
import com.sun.jdi.VirtualMachine;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * AWSDBV command parsing: malformed and unknown commands, and commands that need a debugged
 * program before one is started or attached.
 */
public class AWSDBVTest {

	/**
	 * Reads the first child of the result's root and gives "exception" plus its code attribute, or
	 * an empty string when the root has no child.
	 */
	private static String code(Document result) {
		Element exception = (Element) result.getDocumentElement().getFirstChild();
		return exception == null ? "" : exception.getNodeName() + " " + exception.getAttribute("code");
	}

	@Test
	public void commandesMalFormees() {
		AWSDBV service = new AWSDBV();
		LinkedList commandes = new LinkedList();
		String[] xml = {
			"<command/>",
			"<command><frobnicate/></command>",
			"<command><set_breakpoint><position program=\"P\" line=\"3\"/></set_breakpoint></command>",
			"<command><get_value><symbol name=\"X\"/></get_value></command>",
			"<command><attach><process/></attach></command>",
			"<command><wait_event mode=\"continue\"/></command>",
			"<command><stop/></command>",
		};
		for (int i = 0; i < xml.length; i++)
			commandes.add(Utilities.getParser().fromString(xml[i]));
		// One call handles the whole list and returns one result document per command, in order.
		LinkedList resultats = service.f_Service_0001(commandes);
		assertEquals(xml.length, resultats.size());
		// An empty command gives code 10 and an unknown command name gives 11; the next three
		// commands also give 10.
		assertEquals("exception 10", code((Document) resultats.get(0)));
		assertEquals("exception 11", code((Document) resultats.get(1)));
		assertEquals("exception 10", code((Document) resultats.get(2)));
		assertEquals("exception 10", code((Document) resultats.get(3)));
		assertEquals("exception 10", code((Document) resultats.get(4)));
		// no program under debug yet
		assertEquals("exception 13", code((Document) resultats.get(5)));
		// nothing left to stop (the program has ended): an empty result
		assertEquals("", code((Document) resultats.get(6)));
	}

	/** A mirror of the target VM: a helper whose value is null has been collected. */
	private static Object jdi(final Class type, final Object value) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, m, args) -> {
			switch (m.getName()) {
			// hashCode and equals are identity-based, so two proxies with the same value are still
			// different mirrors.
			case "hashCode": return System.identityHashCode(proxy);
			case "equals": return proxy == args[0];
			case "remove": Thread.sleep(Long.MAX_VALUE); return null; // no event from the target
			// A looked-up class is a ClassType that carries the same value. Its getValue yields an
			// ArrayReference, while any other mirror's getValue yields a StringReference, or
			// throws as collected when the value is null.
			case "classesByName": return Collections.singletonList(jdi(ClassType.class, value));
			case "getValues": case "value": return value;
			case "getValue":
				if (value == null) throw new ObjectCollectedException();
				return jdi(type == ClassType.class ? ArrayReference.class : StringReference.class, value);
			}
			// Other methods that return an interface get a further proxy with the same value, and
			// all the rest return null.
			return m.getReturnType().isInterface() ? jdi(m.getReturnType(), value) : null;
		});
	}

	@Test
	public void sessionsListedPastCollectedHelpers() throws Exception {
		// The helper array holds three references, and only the middle one, "S1", is alive. The
		// collected ones must be skipped, and the second pass of the loop must give the same
		// single session.
		EventDispatcher dispatcher = new EventDispatcher((VirtualMachine) jdi(VirtualMachine.class, Arrays.asList(
				jdi(ObjectReference.class, null), jdi(ObjectReference.class, "S1"), jdi(ObjectReference.class, null))));
		for (int i = 0; i < 2; i++) {
			LinkedList sessions = dispatcher.getHttpSessions();
			assertEquals(1, sessions.size());
			assertEquals("S1", ((EventDispatcher.HttpSession) sessions.get(0)).sessionId);
		}
	}
}
