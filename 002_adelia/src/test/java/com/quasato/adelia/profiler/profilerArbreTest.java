/*
 * Loads the shared EXAMPLE trace into aProfilerAnalyser, builds the tree page and types "SUBPGM"
 * into its search field. The search button must select a node in the tree on show: first the tree
 * under top, then, after arbrePgm and rafraichir, the tree under topPgm. The components are found
 * by walking the page's containers, and the first one of each kind is used.
 */
package com.quasato.adelia.profiler;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTree;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The text search of the tree page. */
public class profilerArbreTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first walk of nested components, adding each instance of k in getComponents order and
     * returning the list it was given; get(0) below therefore takes the first one met.
     */
    static <T> List<T> find(Container c, Class<T> k, List<T> out) {
        for (Component child : c.getComponents()) {
            if (k.isInstance(child))
                out.add(k.cast(child));
            if (child instanceof Container)
                find((Container) child, k, out);
        }
        return out;
    }

    @Test
    public void searchAfterSwitchingTreesSelectsInTheShownTree() throws Exception {
        File trace = aProfilerAnalyserTest.write(tmp, aProfilerAnalyserTest.EXAMPLE);
        assertTrue(aProfilerAnalyser.setFichierATraiter(trace));
        assertTrue(aProfilerAnalyser.init());

        profilerArbre page = new profilerArbre();
        page.rafraichir();
        JTree tree = find(page, JTree.class, new ArrayList<>()).get(0);
        find(page, TextField.class, new ArrayList<>()).get(0).setText("SUBPGM");
        JButton search = find(page, JButton.class, new ArrayList<>()).get(0);

        search.doClick();
        // Before switching, the selected path starts at top, the root of the default tree.
        assertSame(aProfilerAnalyser.top, tree.getSelectionPath().getPathComponent(0));
        // as the window does for View > Programs
        page.arbrePgm();
        page.rafraichir();
        // The same button and field are used again, so the search must follow the tree now shown
        // rather than the one present when the page was built.
        search.doClick();
        assertSame(aProfilerAnalyser.topPgm, tree.getSelectionPath().getPathComponent(0));
    }
}
