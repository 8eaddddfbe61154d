/*
 * Parses small XML strings with DebuggerXMLParser and checks ParserXML's finders: text nodes
 * between elements are stepped over, and an empty element is passed when matching or
 * binary-searching on text.
 */
package com.quasato.adelia.debugger.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The find helpers of ParserXML on documents read without validation (the debugger's commands).
 */
public class ParserXMLTest {

	private static Element racine(String xml) {
		return new DebuggerXMLParser().fromString(xml).getDocumentElement();
	}

	@Test
	public void textBetweenChildrenIsSkipped() {
		// The newlines and indentation make whitespace text nodes between the elements, which
		// every finder must skip.
		Element r = racine("<r><a/>\n  <b n=\"1\"/>\n  <b n=\"2\"/>\n  <a/>\n</r>");
		Element b1 = ParserXML.findFirstChild(r, "b");
		assertEquals("1", b1.getAttribute("n"));
		Element b2 = ParserXML.findNextSibling(b1, "b");
		assertEquals("2", b2.getAttribute("n"));
		assertSame(b2, ParserXML.findLastChild(r, "b"));
		assertSame(b1, ParserXML.findPreviousSibling(b2, "b"));
		assertSame(b2, ParserXML.findChild(r, "b", "n", "2"));
	}

	@Test
	public void findChildSkipsAnEmptyChild() {
		Element r = racine("<r><b/>\n  <b>x</b></r>");
		// The first b has no text, so the match for "x" is the second b, which is the last child.
		assertSame(r.getLastChild(), ParserXML.findChild(r, "b", "x"));
	}

	@Test
	public void binarySearchPassesAnEmptyChild() {
		Element r = racine("<r><b/><b>m</b></r>");
		assertSame(r.getLastChild(), ParserXML.findChildDichoAlpha(r, "b", "m"));
	}
}
