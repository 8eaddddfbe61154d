/*
 * Loads the shared EXAMPLE trace, builds the programs table page and fires its svgCumulsPgm
 * command, which opens an export file chooser. A helper thread plays the user: it waits for a
 * showing window holding a JFileChooser, picks the CSV filter, a file name and approves. The test
 * then reads the written file and compares each of its lines.
 */
package com.quasato.adelia.profiler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The programs table exported to CSV from its context menu (needs a display). */
public class profilerCumulsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first search from c; returns the first JFileChooser met, or null when none is found.
     */
    static JFileChooser findChooser(Component c) {
        if (c instanceof JFileChooser)
            return (JFileChooser) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                JFileChooser f = findChooser(child);
                if (f != null)
                    return f;
            }
        return null;
    }

    @Test
    public void programsTableIsExportedSortedToCsv() throws Exception {
        File trace = aProfilerAnalyserTest.write(tmp, aProfilerAnalyserTest.EXAMPLE);
        assertTrue(aProfilerAnalyser.setFichierATraiter(trace));
        assertTrue(aProfilerAnalyser.init());

        final profilerCumuls page = new profilerCumuls();
        page.rafraichir();
        final File csv = new File(tmp.getRoot(), "programs");

        // answers the export dialog as a user would: CSV type, a file name, Export
        Thread user = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    final JFileChooser chooser = w.isShowing() ? findChooser(w) : null;
                    if (chooser != null) {
                        // The chooser is driven through invokeLater, so its state is changed on
                        // the Swing event thread, not on this helper thread.
                        SwingUtilities.invokeLater(() -> {
                            for (FileFilter f : chooser.getChoosableFileFilters())
                                if (f.accept(new File("x.csv")))
                                    chooser.setFileFilter(f);
                            // The chosen name has no extension; the file is read back as
                            // programs.csv, with the extension added by the export.
                            chooser.setSelectedFile(csv);
                            chooser.approveSelection();
                        });
                        return;
                    }
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        user.start();
        page.actionPerformed(new ActionEvent(page, ActionEvent.ACTION_PERFORMED, "svgCumulsPgm"));
        // Waits for the helper thread, which ends once it has answered the dialog or after its 200
        // tries.
        user.join();

        // Lines of the export are separated by CR LF.
        String[] lines = new String(Files.readAllBytes(new File(csv.getPath() + ".csv").toPath()), "UTF-8").split("\r\n");
        // Fields are separated by ";", names keep only the part before "(", and the last column is
        // the effective time over the 1000000 total: 700000 gives 70.0, and 300000 gives 30.0.
        assertArrayEquals(new String[] {
                "Program;Calls;Total time;Effective time;Interface time;Total data received;Effective data received;Total data sent;Effective data sent;%",
                "MAINPGM ;1;1000000;700000;0;120;120;450;450;70.0",
                "SUBPGM ;1;300000;300000;0;0;0;0;0;30.0" }, lines);
    }
}
