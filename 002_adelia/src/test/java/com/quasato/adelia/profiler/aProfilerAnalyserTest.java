package com.quasato.adelia.profiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasato.adelia.common.profiler.ParserXML;
import com.quasato.adelia.common.profiler.profilerBlocCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** Rules of the trace analysis, on traces written by hand in the format ProfilerTrace writes. */
public class aProfilerAnalyserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Execution><Informations DATE_EXECUTION=\"17/12/2026\""
            + " HEURE_EXECUTION=\"10:00:00\"><lstServeursLog><lstServeursLog NOM=\"SRV1\" DESIGNATION=\"test\" HOST=\"localhost\""
            + " PORT=\"5000\" USER=\"u\" BD=\"db\"/></lstServeursLog></Informations><Traces>";
    static final String TAIL = "</Traces></Execution>";

    /** Main program: a procedure, a service with its frame, and a sub-program with its initialisation. */
    static final String EXAMPLE = HEAD
            + "<Bloc NOM=\"MAINPGM (MAINOBJ)\" TYPE=\"0\" IN=\"0\" OUT=\"1000000\">"
            + "<Bloc NOM=\"MAINPGM (MAINOBJ):PROC1\" TYPE=\"1\" IN=\"100000\" OUT=\"400000\"/>"
            + "<Bloc NOM=\"MAINPGM (MAINOBJ):SRV1:1\" TYPE=\"2\" IN=\"400000\" OUT=\"600000\"><Bloc NOM=\"TRAME\" TYPE=\"10\" IN=\"120\" OUT=\"450\"/></Bloc>"
            + "<Bloc NOM=\"SUBPGM (SUBOBJ)\" TYPE=\"0\" IN=\"600000\" OUT=\"900000\"><Bloc NOM=\"SUBPGM (SUBOBJ):INIT\" TYPE=\"3\" IN=\"650000\" OUT=\"700000\"/></Bloc>"
            + "</Bloc>" + TAIL;

    /** A trace file holding xml, in the given folder. */
    static File write(TemporaryFolder tmp, String xml) throws Exception {
        File f = tmp.newFile();
        FileOutputStream out = new FileOutputStream(f);
        out.write(xml.getBytes("UTF-8"));
        out.close();
        return f;
    }

    File write(String xml) throws Exception {
        return write(tmp, xml);
    }

    boolean load(String xml) throws Exception {
        assertTrue(aProfilerAnalyser.setFichierATraiter(write(xml)));
        return aProfilerAnalyser.init();
    }

    static profilerBlocCode pgm(String nom) {
        for (Object o : aProfilerAnalyser.listePgm)
            if (((profilerBlocCode) o).getNom().equals(nom))
                return (profilerBlocCode) o;
        throw new AssertionError(nom + " not in " + aProfilerAnalyser.listePgm);
    }

    static profilerBlocCode element(String nom) {
        for (Object o : aProfilerAnalyser.listeElements)
            if (((profilerBlocCode) o).getNom().equals(nom))
                return (profilerBlocCode) o;
        throw new AssertionError(nom + " not in " + aProfilerAnalyser.listeElements);
    }

    @Test
    public void effectiveTimeLeavesOutSubProgramsAndFramesGiveTheDataSizes() throws Exception {
        assertTrue(load(EXAMPLE));

        assertEquals(2, aProfilerAnalyser.listePgm.size());
        profilerBlocCode main = pgm("MAINPGM (MAINOBJ)");
        profilerBlocCode sub = pgm("SUBPGM (SUBOBJ)");
        assertEquals(1000000, main.getTpsTotalAsLong());
        assertEquals(700000, main.getTpsEffectifAsLong());
        assertEquals(300000, sub.getTpsEffectifAsLong());
        assertEquals(1000000, aProfilerAnalyser.cumulTpsPgm);
        assertEquals(120, main.getdataInAsLong());
        assertEquals(450, main.getdataOutAsLong());
        // sizes show in Ko of 1024 bytes, whatever the locale's decimal separator
        assertTrue(aProfilerAnalyser.formatData(1200).matches("1.17 Ko"));

        // the init bloc of a program keeps only its own blocs: 1000000 - 300000 - 200000
        assertEquals(5, aProfilerAnalyser.listeElements.size());
        assertEquals(500000, element("MAINPGM (MAINOBJ)").getTpsEffectifAsLong());
        assertEquals(250000, element("SUBPGM (SUBOBJ)").getTpsEffectifAsLong());
        assertEquals(120, element("MAINPGM (MAINOBJ):SRV1:1").getdataInEffAsLong());
        assertEquals(450, element("MAINPGM (MAINOBJ):SRV1:1").getdataOutEffAsLong());

        assertEquals(1, aProfilerAnalyser.listeSL.size());
        assertEquals("17/12/2026", aProfilerAnalyser.dateExecution);
    }

    @Test
    public void callListHasOneEntryPerCallerAndCallee() throws Exception {
        String call = "<Bloc NOM=\"B (OB)\" TYPE=\"0\" IN=\"0\" OUT=\"100\"/>";
        // B's first run calls D for 40 of its 100
        String firstCall = "<Bloc NOM=\"B (OB)\" TYPE=\"0\" IN=\"0\" OUT=\"100\"><Bloc NOM=\"D (OD)\" TYPE=\"0\" IN=\"0\" OUT=\"40\"/></Bloc>";
        assertTrue(load(HEAD + "<Bloc NOM=\"A (OA)\" TYPE=\"0\" IN=\"0\" OUT=\"1000\">" + firstCall + call
                + "<Bloc NOM=\"C (OC)\" TYPE=\"0\" IN=\"0\" OUT=\"50\"/></Bloc>" + TAIL));

        assertEquals(3, aProfilerAnalyser.listeAppelPgm.size());
        profilerAppels ab = (profilerAppels) aProfilerAnalyser.listeAppelPgm.elementAt(0);
        assertEquals("A (OA)", ab.pgmAppelant);
        assertEquals("B (OB)", ab.pgmAppele);
        assertEquals("2", ab.GetNbAppel());
        assertEquals(200, ab.getTpsTotalAsLong());
        // each call adds its effective time, the first one too: 60 + 100
        assertEquals("160", ab.getTpsEfectif());
        // the caller's total counts once for its run, so B's share of A is 200 / 1000
        assertEquals(1000, ab.getTpsTotalAppelantAsLong());
        // the same program called twice is one entry of the program list
        assertEquals("2", pgm("B (OB)").GetNbAppel());
        assertEquals(750, pgm("A (OA)").getTpsEffectifAsLong());
    }

    @Test
    public void windowLaunchTimeIsInterfaceTime() throws Exception {
        // a modal window open from 100000 to 600000, of which 100000 in the window's program
        assertTrue(load(HEAD + "<Bloc NOM=\"WPGM (WOBJ)\" TYPE=\"0\" IN=\"0\" OUT=\"1000000\">"
                + "<Bloc NOM=\"WPGM (WOBJ):OPEN\" TYPE=\"11\" IN=\"100000\" OUT=\"600000\">"
                + "<Bloc NOM=\"DLG (DOBJ)\" TYPE=\"0\" IN=\"200000\" OUT=\"300000\"/></Bloc></Bloc>" + TAIL));

        profilerBlocCode w = pgm("WPGM (WOBJ)");
        assertEquals(400000, w.getTpsInterfaceAsLong());
        assertEquals(600000, w.getTpsTotalAsLong());
        // the window's program is taken once from its caller and counted once in its own time
        assertEquals(500000, w.getTpsEffectifAsLong());
        assertEquals(100000, pgm("DLG (DOBJ)").getTpsEffectifAsLong());
        // the launch itself is no element
        assertEquals(2, aProfilerAnalyser.listeElements.size());
    }

    @Test
    public void figuresDoNotDependOnTheTraceOpenedBefore() throws Exception {
        // B's event under A's non-modal window: its 100 move from A's effective time to B's
        String trace = HEAD + "<Bloc NOM=\"A (OA)\" TYPE=\"0\" IN=\"0\" OUT=\"1000\"><Bloc NOM=\"A (OA):W\" TYPE=\"12\" IN=\"100\" OUT=\"600\">"
                + "<Bloc NOM=\"B (OB)\" TYPE=\"0\" IN=\"200\" OUT=\"300\"/><Bloc NOM=\"B (OB):EVT\" TYPE=\"6\" IN=\"300\" OUT=\"400\"/></Bloc></Bloc>" + TAIL;
        assertTrue(load(trace));
        assertEquals(500, pgm("A (OA)").getTpsEffectifAsLong());
        assertTrue(load(trace));
        assertEquals(500, pgm("A (OA)").getTpsEffectifAsLong());
    }

    @Test
    public void malformedFileIsRefused() throws Exception {
        assertFalse(load(HEAD + "<Bloc NOM=\"X\" TYPE=\"0\" IN=\"0\" OUT=\"10\">"));
        assertFalse(aProfilerAnalyser.setFichierATraiter(new File(tmp.getRoot(), "none.prf")));
    }

    @Test
    public void blocOfAProgramNamedWithoutObjectShowsItsProcedureOnce() throws Exception {
        // the second naming of Adelia: the program name alone, no "(object)"
        assertTrue(load(HEAD + "<Bloc NOM=\"NCPM010\" TYPE=\"0\" IN=\"0\" OUT=\"1000\">"
                + "<Bloc NOM=\"NCPM010:PROC1\" TYPE=\"1\" IN=\"100\" OUT=\"400\"/></Bloc>" + TAIL));
        assertEquals("NCPM010:PROC1", element("NCPM010:PROC1").getLibelle(aProfilerAnalyser.NOM_ADELIA));
    }

    @Test
    public void binarySearchOfTheTraceParserPassesAnEmptyElement() throws Exception {
        Element r = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<r><b/><b>m</b></r>"))).getDocumentElement();
        assertEquals(r.getLastChild(), ParserXML.findChildDichoAlpha(r, "b", "m"));
    }
}
