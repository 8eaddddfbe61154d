/*
 * Writes a profiler.cfg in a temporary folder and points user.dir there while a ProfilerTrace
 * records a session of programs, procedures, services and frames; the .prf file it leaves is then
 * read back with aProfilerAnalyser. The second test fills each run with thousands of traces so
 * that part of them goes to a .tmp buffer file, and checks that both runs are saved whole. The
 * system properties changed for the session are restored in finally blocks, so later tests see the
 * original values.
 */
package com.quasato.adelia.profiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasato.adelia.common.profiler.ProfilerTrace;
import com.quasato.adelia.common.profiler.profilerBlocCode;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A program's session writes a trace through ProfilerTrace; the profiler reads it back. */
public class ProfilerTraceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void traceOfTheConfiguredProgramIsSavedAndAnalysed() throws Exception {
        // TemporaryFolder gives each test a fresh, empty folder, so the .prf and .tmp files
        // counted below come only from this test.
        File dir = tmp.getRoot();
        FileOutputStream cfg = new FileOutputStream(new File(dir, "profiler.cfg"));
        // a configured program name, compared with the name before "(" (TypeProgramName 0)
        cfg.write(("ProfilerProgramName=MAINPGM\nProfilerDirectory=" + dir.getPath().replace("\\", "/")
                + "\nProfilerFile=run\nTypeProgramName=0\n").getBytes());
        cfg.close();
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.getPath());
        try {
            ProfilerTrace t = new ProfilerTrace();
            String main = "MAINPGM (MAINOBJ)", sub = "SUBPGM (SUBOBJ)";
            t.ProfilerInPgm(main);
            t.ProfilerAddTrace(main, ProfilerTrace.PRF_IN, ProfilerTrace.PRF_INIT_PGM);
            // A bloc is named by its program, then ":" and the procedure or service name.
            t.ProfilerAddTrace(main + ":PROC1", ProfilerTrace.PRF_IN, ProfilerTrace.PRF_PROCEDURE);
            // Times are read back in microseconds: each 30 ms pause gives at least 30000, so the
            // sub-program's total is at least 30000 and the main program's, holding both pauses,
            // at least 60000.
            Thread.sleep(30);
            t.ProfilerAddTrace(main + ":PROC1", ProfilerTrace.PRF_OUT, ProfilerTrace.PRF_PROCEDURE);
            t.ProfilerAddTrace(main + ":SRV1:1", ProfilerTrace.PRF_IN, ProfilerTrace.PRF_SERVICE);
            // Frame sizes of 120 received and 450 sent are traced inside the service bloc and read
            // back as the main program's data in and out.
            t.ProfilerAddTrameToTrace(120, ProfilerTrace.PRF_IN, ProfilerTrace.PRF_TRAME);
            t.ProfilerAddTrameToTrace(450, ProfilerTrace.PRF_OUT, ProfilerTrace.PRF_TRAME);
            t.ProfilerAddTrace(main + ":SRV1:1", ProfilerTrace.PRF_OUT, ProfilerTrace.PRF_SERVICE);
            t.ProfilerInPgm(sub);
            t.ProfilerAddTrace(sub, ProfilerTrace.PRF_IN, ProfilerTrace.PRF_INIT_PGM);
            Thread.sleep(30);
            t.ProfilerAddTrace(sub, ProfilerTrace.PRF_OUT, ProfilerTrace.PRF_INIT_PGM);
            t.ProfilerOutPgm(sub, null);
            t.ProfilerAddTrace(main, ProfilerTrace.PRF_OUT, ProfilerTrace.PRF_INIT_PGM);
            // Closing the main program ends the session; the trace file is looked for only after
            // this.
            t.ProfilerOutPgm(main, null);
        } finally {
            System.setProperty("user.dir", userDir);
        }

        // Only files named run*.prf are counted; the configuration file sits in the same folder.
        File[] prf = dir.listFiles((d, n) -> n.startsWith("run") && n.endsWith(".prf"));
        assertEquals(1, prf.length);
        assertTrue(aProfilerAnalyser.setFichierATraiter(prf[0]));
        assertTrue(aProfilerAnalyser.init());

        // Two programs, four elements, and a single call entry, from the main program to the
        // sub-program.
        assertEquals(2, aProfilerAnalyser.listePgm.size());
        assertEquals(4, aProfilerAnalyser.listeElements.size());
        assertEquals(1, aProfilerAnalyser.listeAppelPgm.size());
        profilerBlocCode mainPgm = null, subPgm = null;
        for (Object o : aProfilerAnalyser.listePgm) {
            profilerBlocCode p = (profilerBlocCode) o;
            // Whatever program does not start with MAINPGM is taken as the sub-program.
            if (p.getNom().startsWith("MAINPGM")) mainPgm = p; else subPgm = p;
        }
        assertTrue(subPgm.getTpsTotalAsLong() >= 30000);
        assertTrue(mainPgm.getTpsTotalAsLong() >= 60000);
        // The main program's effective time is its total less the sub-program's: with totals 60500
        // and 30200 it would be 30300.
        assertEquals(mainPgm.getTpsTotalAsLong() - subPgm.getTpsTotalAsLong(), mainPgm.getTpsEffectifAsLong());
        // The cumulated program time equals the main program's total alone, because the
        // sub-program ran inside it.
        assertEquals(mainPgm.getTpsTotalAsLong(), aProfilerAnalyser.cumulTpsPgm);
        assertEquals(120, mainPgm.getdataInAsLong());
        assertEquals(450, mainPgm.getdataOutAsLong());
    }

    @Test
    public void tracesMovedToTheBufferFileInALaterSessionAreSaved() throws Exception {
        File dir = tmp.getRoot();
        FileOutputStream cfg = new FileOutputStream(new File(dir, "profiler.cfg"));
        cfg.write(("ProfilerProgramName=MAINPGM\nProfilerDirectory=" + dir.getPath().replace("\\", "/")
                + "\nProfilerFile=run\nTypeProgramName=0\n").getBytes());
        cfg.close();
        String userDir = System.getProperty("user.dir"), tmpDir = System.getProperty("java.io.tmpdir");
        System.setProperty("user.dir", dir.getPath());
        // The temporary folder also becomes java.io.tmpdir, so the buffer file appears where the
        // test counts .tmp files.
        System.setProperty("java.io.tmpdir", dir.getPath());
        try {
            ProfilerTrace t = new ProfilerTrace();
            // two runs of the program, each holding more than 5000 traces when the scan thread looks
            for (int run = 0; run < 2; run++) {
                t.ProfilerInPgm("MAINPGM (MAINOBJ)");
                t.ProfilerAddTrace("MAINPGM (MAINOBJ)", ProfilerTrace.PRF_IN, ProfilerTrace.PRF_INIT_PGM);
                // 3000 pairs of procedure entries and exits give 6000 traces, plus the program's
                // own entry, above the 5000 the scan thread looks for.
                for (int i = 0; i < 3000; i++) {
                    t.ProfilerAddTrace("MAINPGM (MAINOBJ):PROC1", ProfilerTrace.PRF_IN, ProfilerTrace.PRF_PROCEDURE);
                    t.ProfilerAddTrace("MAINPGM (MAINOBJ):PROC1", ProfilerTrace.PRF_OUT, ProfilerTrace.PRF_PROCEDURE);
                }
                // Polls up to 150 times every 100 ms, about 15 seconds, for the scan thread to
                // move traces to a .tmp file.
                for (int w = 0; w < 150 && dir.listFiles((d, n) -> n.endsWith(".tmp")).length == 0; w++)
                    Thread.sleep(100);
                // Each run must have exactly one buffer file at this point.
                assertEquals(1, dir.listFiles((d, n) -> n.endsWith(".tmp")).length);
                t.ProfilerAddTrace("MAINPGM (MAINOBJ)", ProfilerTrace.PRF_OUT, ProfilerTrace.PRF_INIT_PGM);
                t.ProfilerOutPgm("MAINPGM (MAINOBJ)", null);
                Thread.sleep(5);
            }
        } finally {
            System.setProperty("user.dir", userDir);
            System.setProperty("java.io.tmpdir", tmpDir);
        }

        File[] prf = dir.listFiles((d, n) -> n.startsWith("run") && n.endsWith(".prf"));
        // Each of the two runs ends in its own .prf file.
        assertEquals(2, prf.length);
        for (File f : prf) {
            String xml = new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
            // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
            // "<Bloc " tags: 3000 procedure blocs plus the program's own make 3001.
            assertEquals(3001, xml.split("<Bloc ", -1).length - 1);
        }
    }
}
