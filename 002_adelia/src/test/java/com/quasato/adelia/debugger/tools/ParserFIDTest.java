/*
 * Loads the example program's debug-info file once for the whole class and checks what ParserFID
 * reads from it: the program's attributes, its lines and their contexts, the variable dictionary,
 * and a walk over the source through callbacks. The parser and its DOM document are static and
 * shared by every test, so no test may change them, and charger must run before any of them.
 */
package com.quasato.adelia.debugger.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The debug-info file of the example program read by ParserFID (validated by FID.dtd).
 */
public class ParserFIDTest {

	private static ParserFID parser;
	private static Document doc;

	/**
	 * Runs once before all tests; if loadFile returns false the assertion fails the class setup
	 * and no test of the class runs.
	 */
	@BeforeClass
	public static void charger() throws Exception {
		parser = new ParserFID(true);
		assertTrue(parser.loadFile(new File(ParserFIDTest.class.getResource("/com/quasato/adelia/debugger/example/EXEMPLE.xml").toURI())));
		// The document is cast to a DOM Document because the static ParserFID helpers below take
		// the document rather than the parser.
		doc = (Document) parser.getDocumentObject();
	}

	@Test
	public void programmeEtLignes() {
		assertEquals("EXEMPLE", parser.getNomProgramme());
		assertEquals("SourceVAB", ParserFID.getTypePgm(doc));
		assertEquals("com.quasato.adelia.debugger.example", ParserFID.getClientePackage(doc));
		assertEquals(12, ParserFID.getNbLignesPgm(doc));
		// a line of the main block is global, one of the procedure is in the first local context
		assertEquals(-1, ParserFID.getNumContext(ParserFID.getLigne(doc, 3)));
		assertEquals(1, ParserFID.getNumContext(ParserFID.getLigne(doc, 10)));
		assertEquals("CALCUL", ParserFID.getContextName(ParserFID.getLigne(doc, 10), null));
		assertTrue(ParserFID.estLigneAC(ParserFID.getLigne(doc, 10)));
		assertFalse(ParserFID.estLigneAC(ParserFID.getLigne(doc, 9)));
		assertNull(ParserFID.getLigne(doc, 13));
	}

	@Test
	public void dictionnaire() {
		// The children of Dico/VarParNom are searched by variable name; the bounds passed are
		// indexes into this node list, the upper one being its last index.
		NodeList vars = ParserXML.findFirstChild(ParserXML.findFirstChild(doc.getDocumentElement(), "Dico"), "VarParNom").getChildNodes();
		Element total = ParserFID.rechElementVarDico(vars, 0, vars.getLength() - 1, "TOTAL");
		assertEquals("TOTAL", total.getAttribute("nom"));
		assertNull(ParserFID.rechElementVarDico(vars, 0, vars.getLength() - 1, "INCONNUE"));
		// TOTAL is only defined in the procedure's context
		assertNull(ParserFID.rechElementCtxt(total, -1));
		// The context number goes in as a string: "1" is the procedure's context and "-1" the
		// global one, the same values getNumContext returns above.
		assertEquals("NUM_BIN_4", ParserFID.getTypeAdeliaName(ParserFID.rechElementL4G(doc, "TOTAL", "1")));
		assertEquals("ALPHA(20)", ParserFID.getTypeAdeliaName(ParserFID.rechElementL4G(doc, "LIBELLE", "-1")));
	}

	@Test
	public void lectureDuSource() {
		final StringBuffer lu = new StringBuffer();
		// The callbacks are called in source order; while one runs, the parser's current element
		// tells whether it is an AC line or the last line.
		parser.readProgramme(doc, new ParserFID.iReaderPgm() {
			public void readDebutBloc(String texte) { lu.append('D'); }
			public void readFinBloc(String texte) { lu.append(parser.estEltCourantDerniereLigne() ? 'f' : 'F'); }
			public void readLigneSrc(String texte) { lu.append(parser.estEltCourantLigneAC() ? 'L' : 'l'); }
		});
		// D opens a block, L is a source line the parser marks as AC, F ends a block that is not
		// the last line, and f ends the one on the last line.
		assertEquals("DLLLLLLFDLLf", lu.toString());
	}
}
