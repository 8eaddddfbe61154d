/*
 * Opens the debugger's dialogs on their own threads and drives them from the test thread. waitFor
 * finds a showing dialog, the helpers click its default button or dispose it on the event thread,
 * and each test checks what the dialog saved or displayed.
 */
package com.quasato.adelia.debugger.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasato.adelia.common.DlgBoxAbout;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParamDebogueur;
import com.quasato.adelia.debugger.tools.ParamSession;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The debugger's dialogs as their user drives them, under Xvfb.
 */
public class DebuggerDialogsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The showing dialog that p accepts, once its "shown" event has come; null after 5 s. */
    private static JDialog waitFor(Predicate<JDialog> p) throws Exception {
        // Polls every window 100 times, 50 ms apart, and waits 300 ms more once the dialog shows.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w)) {
                    Thread.sleep(300);
                    return (JDialog) w;
                }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Depth-first search of the container tree for a JOptionPane.
     */
    private static JOptionPane optionPane(Container c) {
        for (Component x : c.getComponents()) {
            if (x instanceof JOptionPane)
                return (JOptionPane) x;
            if (x instanceof Container && optionPane((Container) x) != null)
                return optionPane((Container) x);
        }
        return null;
    }

    private static JDialog waitForMessage() throws Exception {
        return waitFor(d -> optionPane(d) != null);
    }

    /** Clicks the default button later: it may open a modal dialog. */
    private static void ok(JDialog d) {
        // invokeLater keeps the test thread free when the click opens a modal dialog, which would
        // otherwise block it.
        SwingUtilities.invokeLater(() -> d.getRootPane().getDefaultButton().doClick());
    }

    /**
     * The exec call of a modal dialog blocks until the dialog closes, so it runs on its own
     * thread.
     */
    private static Thread open(Runnable dialog) {
        Thread t = new Thread(dialog);
        t.start();
        return t;
    }

    private static void close(JDialog d) throws Exception {
        if (d != null)
            SwingUtilities.invokeAndWait(d::dispose);
    }

    @Test
    public void portAboveTheTcpRangeIsRefused() throws Exception {
        ParamDebogueur param = new ParamDebogueur();
        int port = param.getDebuggerPort();
        Thread t = open(() -> DialogConfig.execDialogConfig(param));
        DialogConfig dlg = (DialogConfig) waitFor(d -> d instanceof DialogConfig);
        // 65536 is one past the highest TCP port, 65535.
        SwingUtilities.invokeAndWait(() -> dlg.m_EntDebugPort.setText("65536"));
        ok(dlg);
        JDialog error = waitForMessage();
        Object message = error == null ? null : optionPane(error).getMessage();
        close(error);
        close(dlg);
        t.join(5000);
        // The error dialog shows resource 204 and the port keeps its value from before the dialog.
        assertEquals(MainInfo.m_ResMgr.getString("204"), message);
        assertEquals(port, param.getDebuggerPort());
    }

    @Test
    public void opaqueWhiteTextIsShownWhite() throws Exception {
        ParamDebogueur param = new ParamDebogueur();
        Thread t = open(() -> DialogConfig.execDialogConfig(param));
        DialogConfig dlg = (DialogConfig) waitFor(d -> d instanceof DialogConfig);
        // lines with code, text colour
        SwingUtilities.invokeAndWait(() -> dlg.m_LstTypesLignes.setSelectedIndex(DialogConfig.IDX_LIGNE_EXEC));
        SwingUtilities.invokeLater(() -> dlg.actionPerformed(new ActionEvent(dlg, 0, DialogConfig.AC_BTN_COUL_TEXT)));
        JDialog chooser = waitFor(d -> d.getOwner() == dlg);
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : chooser.getContentPane().getComponents())
                if (c instanceof JColorChooser)
                    ((JColorChooser) c).setColor(Color.WHITE);
        });
        ok(chooser);
        // Gives the chooser time to close before OK is pressed on the config dialog.
        Thread.sleep(300);
        ok(dlg);
        t.join(5000);
        close(dlg);
        // as PanelSource styles the lines with code from the saved settings
        Style s = new StyleContext().addStyle(null, null);
        PanelSource.initEditorCouleurStyle(s, param.getCoulTextePoliceLigneAC(), param.getCoulFondPoliceLigneAC());
        // The saved text colour must give a white foreground in the style.
        assertEquals(Color.WHITE, StyleConstants.getForeground(s));
    }

    @Test
    public void startingPathOfOneQuoteWarnsAndCloses() throws Exception {
        ParamSession session = new ParamSession();
        session.initSession(null, new File(dir.getRoot(), "EXEMPLE.class").getPath(), "EXEMPLE", dir.getRoot().getPath());
        session.setStartingPath("\"");
        Thread t = open(() -> DialogParamExecution.execDialogParamExecution(session));
        JDialog dlg = waitFor(d -> d instanceof DialogParamExecution);
        ok(dlg);
        JDialog warning = waitForMessage();
        // The warning's message is an Object array whose first element holds the text.
        Object message = warning == null ? null : ((Object[]) optionPane(warning).getMessage())[0];
        close(warning);
        t.join(5000);
        // Read after the warning is closed: the dialog's thread must have ended on its own.
        boolean closed = !t.isAlive();
        close(dlg);
        assertEquals(MainInfo.m_ResMgr.getString("322"), message);
        assertTrue(closed);
    }

    @Test
    public void aboutBoxClosesOnItsOkButton() throws Exception {
        Thread t = open(() -> new DlgBoxAbout(null, MainInfo.m_ResMgr.getString("46"), MainInfo.m_ResMgr.getString("47"), "com/quasato/adelia/debugger/gui/iconDebugger.gif"));
        JDialog about = waitFor(d -> d instanceof DlgBoxAbout);
        // The OK button sits in the first child of the about box's content pane.
        JButton button = (JButton) Arrays.stream(((Container) about.getContentPane().getComponent(0)).getComponents())
                .filter(c -> c instanceof JButton).findFirst().get();
        String label = button.getText();
        SwingUtilities.invokeAndWait(button::doClick);
        t.join(5000);
        assertEquals("OK", label);
        assertFalse(about.isShowing());
    }

    @Test
    public void classFileThatIsNotAClassIsOfferedAsNonAdelia() throws Exception {
        File f = dir.newFile("BAD.class");
        Files.write(f.toPath(), "not a class".getBytes("ISO-8859-1"));
        // true: the user is asked whether to open it anyway
        assertTrue(DialogOpenExe.initAdeliaData(f.getPath(), null));
        // isAdeliaExecutable reports the result of the last initAdeliaData call.
        assertFalse(DialogOpenExe.isAdeliaExecutable());
    }
}
