/*
 * Runs the ADBC console debugger in a separate JVM on the test's class path, feeds it a command
 * script on standard input and returns standard output and error merged. Each test then looks for
 * expected lines in that text, and for the exit status, which adbc leaves in the field code.
 */
package com.quasato.adelia.debugger.tty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * ADBC fed from a pipe: breakpoint, start, step, a variable read and changed, an unknown
 * variable, the end of the program.
 */
public class ADBTest {

	/**
	 * Exit status of the last adbc run; set only once the process has ended, so it is read after
	 * adbc returns.
	 */
	private int code;

	/**
	 * The command is java, the options, then -cp with this JVM's class path, the ADBC class and
	 * the FID path; options come before -cp so they are taken as JVM options such as -D.
	 */
	private String adbc(String fid, String script, String... options) throws Exception {
		List<String> commande = new ArrayList<String>();
		commande.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		commande.addAll(Arrays.asList(options));
		commande.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), ADBC.class.getName(), fid));
		Process p = new ProcessBuilder(commande).redirectErrorStream(true).start();
		OutputStream in = p.getOutputStream();
		// Closing the child's input after the script gives it end of input, so the debugger does
		// not wait for more commands.
		in.write(script.getBytes());
		in.close();
		ByteArrayOutputStream sortie = new ByteArrayOutputStream();
		InputStream out = p.getInputStream();
		byte[] buf = new byte[4096];
		// Output is drained until end of stream before waitFor, so the child never blocks on a
		// full pipe while the test waits for it.
		for (int n; (n = out.read(buf)) > 0; )
			sortie.write(buf, 0, n);
		// Waits at most 120 seconds; the assertion fails first if the process is still running,
		// before exitValue is asked.
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		code = p.exitValue();
		return sortie.toString();
	}

	private String exemple() throws Exception {
		return new File(getClass().getResource("/com/quasato/adelia/debugger/example/EXEMPLE.xml").toURI()).getPath();
	}

	@Test
	public void consoleScript() throws Exception {
		String texte = adbc(exemple(), "set_breakpoint 10\nstart\nstep\nget_value TOTAL\nset_value TOTAL 5\nget_value INCONNUE\n"
				+ "drop_breakpoint 10\ncontinue\nquit\n");
		assertTrue(texte, texte.contains("EXEMPLE 10 : TOTAL = COMPTEUR + 10"));
		assertTrue(texte, texte.contains("EXEMPLE 11 : COMPTEUR = TOTAL * 2"));
		assertTrue(texte, texte.contains("TOTAL = 10\n"));
		assertTrue(texte, texte.contains("TOTAL = 5\n"));
		assertTrue(texte, texte.contains("ERREUR : INCONNUE : "));
		// 5 * 2 then (10 + 10) * 2 in the second call
		assertTrue(texte, texte.contains("RESULTAT 40"));
		// The end message carries the program's exit code in parentheses.
		assertTrue(texte, texte.contains("ADB : fin (0)"));
	}

	@Test
	public void alphaVariableNotYetSetReadsAsNull() throws Exception {
		// LIBELLE is set at line 3: at line 2 its String field is still null
		String texte = adbc(exemple(), "set_breakpoint 2\nstart\nget_value LIBELLE\ncontinue\nquit\n");
		assertTrue(texte, texte.contains("EXEMPLE 2 : COMPTEUR = 0"));
		assertTrue(texte, texte.contains("ERREUR : Null value read"));
		assertTrue(texte, texte.contains("RESULTAT 60"));
	}

	@Test
	public void failureIsReportedWithExitStatus() throws Exception {
		// a FID that is not well-formed, on a console without display: its error dialog cannot open
		File fid = File.createTempFile("ABIME", ".xml");
		fid.deleteOnExit();
		Files.write(fid.toPath(), "<FID><InfoPgm nom=\"ABIME\"".getBytes());
		// -Djava.awt.headless=true goes to the child JVM as an option, so the error dialog raises
		// HeadlessException.
		String texte = adbc(fid.getPath(), "quit\n", "-Djava.awt.headless=true");
		assertTrue(texte, texte.contains("HeadlessException"));
		// The failure is reported to the caller as exit status 1.
		assertEquals(1, code);
	}
}
