package com.quasato.adelia.debugger.tty;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * ADBC fed from a pipe: breakpoint, start, step, a variable read and changed, an unknown
 * variable, the end of the program.
 */
public class ADBTest {

	@Test
	public void consoleScript() throws Exception {
		File fid = new File(getClass().getResource("/com/quasato/adelia/debugger/example/EXEMPLE.xml").toURI());
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), ADBC.class.getName(), fid.getPath())
				.redirectErrorStream(true).start();
		OutputStream in = p.getOutputStream();
		in.write(("set_breakpoint 10\nstart\nstep\nget_value TOTAL\nset_value TOTAL 5\nget_value INCONNUE\n"
				+ "drop_breakpoint 10\ncontinue\nquit\n").getBytes());
		in.close();
		ByteArrayOutputStream sortie = new ByteArrayOutputStream();
		InputStream out = p.getInputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = out.read(buf)) > 0; )
			sortie.write(buf, 0, n);
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		String texte = sortie.toString();
		assertTrue(texte, texte.contains("EXEMPLE 10 : TOTAL = COMPTEUR + 10"));
		assertTrue(texte, texte.contains("EXEMPLE 11 : COMPTEUR = TOTAL * 2"));
		assertTrue(texte, texte.contains("TOTAL = 10\n"));
		assertTrue(texte, texte.contains("TOTAL = 5\n"));
		assertTrue(texte, texte.contains("ERREUR : INCONNUE : "));
		// 5 * 2 then (10 + 10) * 2 in the second call
		assertTrue(texte, texte.contains("RESULTAT 40"));
		assertTrue(texte, texte.contains("ADB : fin (0)"));
	}
}
