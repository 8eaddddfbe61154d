/*
 * Checks that exporting the loaded trace's text report to a path that cannot be written shows the
 * export error instead of reporting success. It builds a large trace and loads it through the
 * analyser's static state. It then makes the target a named pipe whose only reader closes at once.
 * A background thread plays the user: it answers the file chooser with that pipe and acknowledges
 * each option pane, keeping the pane's message. Clicking the dialog's browse button runs the
 * export, and afterwards the message and the absence of the file are checked.
 */
package com.quasato.adelia.profiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File > Export: the text report of the loaded trace (needs a display). */
public class profilerDlgBoxExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aReportThatCannotBeWrittenIsAnErrorNotASuccess() throws Exception {
        // a trace whose report is larger than a pipe's buffer
        StringBuilder xml = new StringBuilder(aProfilerAnalyserTest.HEAD).append("<Bloc NOM=\"MAINPGM (MAINOBJ)\" TYPE=\"0\" IN=\"0\" OUT=\"1000000\">");
        // A thousand sibling procedure blocks, each 500 long and starting 900 apart, make the
        // report long enough.
        for (int i = 0; i < 1000; i++)
            xml.append("<Bloc NOM=\"MAINPGM (MAINOBJ):PROC").append(i).append("\" TYPE=\"1\" IN=\"").append(i * 900).append("\" OUT=\"").append(i * 900 + 500).append("\"/>");
        File trace = aProfilerAnalyserTest.write(tmp, xml.append("</Bloc>").append(aProfilerAnalyserTest.TAIL).toString());
        assertTrue(aProfilerAnalyser.setFichierATraiter(trace));
        assertTrue(aProfilerAnalyser.init());
        aProfilerAnalyser.currentOpenFile = trace.getPath();

        // the chosen file is a pipe whose reader goes away: every write after that fails
        final File report = new File(tmp.getRoot(), "report.txt");
        // mkfifo must exit with 0, so the test needs a system that has that command.
        assertEquals(0, new ProcessBuilder("mkfifo", report.getPath()).start().waitFor());
        Thread reader = new Thread(() -> {
            // Opening a pipe for reading waits until a writer opens it, so this returns only once
            // the export has opened the pipe, and the immediate close leaves that writer with no
            // reader.
            try { new FileInputStream(report).close(); } catch (Exception e) { }
        });
        // Daemon, so a reader still blocked in open cannot keep the JVM alive if the export never
        // opens the pipe.
        reader.setDaemon(true);
        reader.start();

        final AtomicBoolean done = new AtomicBoolean();
        final AtomicReference<Object> message = new AtomicReference<>();
        Thread user = new Thread(() -> {
            while (!done.get()) {
                for (Window w : Window.getWindows()) {
                    final JFileChooser chooser = w.isShowing() ? profilerCumulsTest.findChooser(w) : null;
                    if (chooser != null)
                        SwingUtilities.invokeLater(() -> {
                            chooser.setSelectedFile(report);
                            chooser.approveSelection();
                        });
                    // Only the last message shown is kept, and the assertion expects exactly the
                    // export error text.
                    for (final JOptionPane pane : profilerArbreTest.find(w, JOptionPane.class, new ArrayList<>())) {
                        message.set(pane.getMessage());
                        SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
                    }
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        user.start();
        profilerDlgBoxExport dialog = new profilerDlgBoxExport(new JFrame());
        for (JButton b : profilerArbreTest.find(dialog.getContentPane(), JButton.class, new ArrayList<>()))
            if (b.getText().endsWith("..."))
                b.doClick();
        // doClick runs the button's listeners on this thread, so the chooser and any error pane
        // have been handled by the time it returns.
        done.set(true);
        user.join();

        assertEquals(ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable").getString("ID_MSG_ERR_EXPORT"), message.get());
        // A failed export must leave no file at the chosen path.
        assertFalse(report.exists());
    }
}
