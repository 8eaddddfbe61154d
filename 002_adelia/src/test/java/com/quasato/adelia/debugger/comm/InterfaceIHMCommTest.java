/*
 * Drives InterfaceIHMComm the way the debugger window does and checks the execution states and
 * stack contexts it reports. The test object registers itself as execution-state and stack
 * listener. execStateChange stores the latest IHM state and wakes attendre, which blocks until an
 * expected state arrives and then resets it to -1, so each wait needs a fresh event. ouvrir loads
 * an example FID from the test resources. Only its first call builds the session and the engine;
 * later calls add and announce another program. Values are read by requesting them and polling the
 * node.
 */
package com.quasato.adelia.debugger.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import com.quasato.adelia.configuration.Cipher;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/**
 * The debugger's engine as the debugger window drives it: the example program is started in a
 * JVM launched through JDI, stops at a breakpoint, steps, and a variable is read and changed;
 * the example client steps into the server program it calls through a DBG daemon.
 */
public class InterfaceIHMCommTest implements ExecStateListener, StackVAStateListener {

	/**
	 * Last IHM execution state reported, or -1 when no event has come since the last attendre;
	 * read and written under this object's monitor.
	 */
	private int etat = -1;
	/**
	 * Built by the first ouvrir call; infos is the program opened by that same call, the one
	 * breakpoints are set on and whose watch tree follows the stack.
	 */
	private InterfaceIHMComm ihm;
	private InfosPgm infos;

	/**
	 * notifyAll wakes attendre, which waits on the same monitor.
	 */
	public synchronized void execStateChange(ExecState.Event e) {
		etat = ((ExecState) e.getSource()).getEtatIHM();
		notifyAll();
	}

	// as MainFrame: the watched variables take the current context of the stack
	public void stackVAStateChanged(StackVA.State.Event e) {
		// When the stack has no current context the ContextException is swallowed and the watch
		// tree is not re-bound by this event.
		try {
			StackVA.Context ctxt = ihm.getStack().getCurrentContext();
			// Re-binds the watched variables of infos to the current frame: its Adelia context
			// plus a FromStack built from the current context id, local context name and type,
			// server number and service.
			infos.getSuivi().resetContext(ctxt.getAdeliaContext(), new VarL4GNode.FromStack(ihm.getStack().getCurrentContextId(),
					ctxt.getNameLocalAdeliaContext(), ctxt.getTypeLocalAdeliaContext(), ctxt.getServerNumber(), ctxt.getService()));
		}
		catch (StackVA.ContextException ex) {
		}
	}

	/**
	 * Waits in 1 s slices so the 60 s deadline is rechecked even if no notification comes; on
	 * timeout the assertion fails with the last state seen. Resetting to -1 keeps the same event
	 * from satisfying the next call.
	 */
	private synchronized void attendre(int attendu) throws InterruptedException {
		long limite = System.currentTimeMillis() + 60000;
		while (etat != attendu && System.currentTimeMillis() < limite)
			wait(1000);
		assertEquals(attendu, etat);
		etat = -1;
	}

	/**
	 * Polls every 50 ms for up to 20 s; returns null when no value has arrived by then.
	 */
	private Object valeur(VarL4GNode node) throws InterruptedException {
		ihm.demanderValeur(node, false);
		long limite = System.currentTimeMillis() + 20000;
		while (node.m_NodeValue.queryValue() == null && System.currentTimeMillis() < limite)
			Thread.sleep(50);
		return node.m_NodeValue.queryValue();
	}

	/**
	 * The FID must be on the test class path; the session's class file is pgm.class in the same
	 * directory.
	 */
	private InfosPgm ouvrir(MainInfo mainInfo, String pgm) throws Exception {
		File fid = new File(getClass().getResource("/com/quasato/adelia/debugger/example/" + pgm + ".xml").toURI());
		ParserFID parser = new ParserFID(true);
		org.junit.Assert.assertTrue(parser.loadFile(fid));
		InfosPgm infosPgm = new InfosPgm(parser.getNomProgramme(), fid.getPath(), parser.getDocumentObject());
		mainInfo.addPgm(infosPgm);
		// Only the first program opened sets up the session and the engine, so in the client and
		// server test both belong to EXEMPLECLI.
		if (ihm == null) {
			mainInfo.m_ParamSession.initSession(null, fid.getParent() + File.separator + pgm + ".class", pgm, fid.getParent());
			mainInfo.m_ParamSession.setPackage(infosPgm.getClientePackage());
			mainInfo.m_ParamSession.setPackagePath(fid.getParent());
			ihm = new InterfaceIHMComm(mainInfo);
			ihm.addExecStateListener(this);
			ihm.addStackStateListener(this);
			infos = infosPgm;
		}
		ihm.notifOuverturePgm(infosPgm);
		return infosPgm;
	}

	@Test
	public void startBreakpointStepAndValues() throws Exception {
		MainInfo mainInfo = new MainInfo(null);
		ouvrir(mainInfo, "EXEMPLE");
		// addBreakPoint returns the breakpoint; it is made active by a separate setEtat call.
		BreakPoint bp = mainInfo.addBreakPoint(infos, 10, ihm, null);
		bp.setEtat(BreakPoint.ETAT_ACTIF);

		etat = -1;
		ihm.demarrer();
		attendre(ExecState.IHM_EXECUTION_SUSPENDUE);
		// Context 0 is the frame holding the breakpoint line, context 1 the one below it.
		assertEquals(10, ihm.getStack().getContext(0).getNumL4GLine());
		assertEquals(4, ihm.getStack().getContext(1).getNumL4GLine());
		// Removed before stepping, so no breakpoint is left when reprendre runs the program to its
		// end.
		mainInfo.supprBreakPoint(bp);

		ihm.pasApas();
		attendre(ExecState.IHM_EXECUTION_SUSPENDUE);
		assertEquals(11, ihm.getStack().getContext(0).getNumL4GLine());
		// Adds TOTAL to the watch tree of infos, which stackVAStateChanged has bound to the
		// current frame.
		VarL4GNode total = ParserFID.addSuiviVar(infos, ParserFID.lookupVar(infos, "TOTAL"));
		assertNotNull(total);
		assertEquals(new Integer(10), valeur(total));
		ihm.modifierValeur(total, "99");

		ihm.pasApas();
		attendre(ExecState.IHM_EXECUTION_SUSPENDUE);
		assertEquals(5, ihm.getStack().getContext(0).getNumL4GLine());
		// Read after TOTAL was changed to 99, so this value reflects the program state after that
		// change.
		VarL4GNode compteur = ParserFID.addSuiviVar(infos, ParserFID.lookupVar(infos, "COMPTEUR"));
		assertEquals(new Integer(198), valeur(compteur));

		ihm.reprendre();
		attendre(ExecState.IHM_EXECUTION_ARRETEE);
		ihm.notifFermetureDebogueur();
	}

	@Test
	public void startingPathOfALoneQuoteStillStartsTheProgram() throws Exception {
		MainInfo mainInfo = new MainInfo(null);
		ouvrir(mainInfo, "EXEMPLE");
		mainInfo.m_ParamSession.setStartingPath("\"");
		mainInfo.addBreakPoint(infos, 6, ihm, null).setEtat(BreakPoint.ETAT_ACTIF);

		etat = -1;
		ihm.demarrer();
		attendre(ExecState.IHM_EXECUTION_SUSPENDUE);
		ihm.reprendre();
		attendre(ExecState.IHM_EXECUTION_ARRETEE);
		ihm.notifFermetureDebogueur();
	}

	@Test
	public void clientStepsIntoTheServerProgramOfItsDbgDaemon() throws Exception {
		// MwServer 127.0.0.1:28100 DBG: debug service on 28102, its MP child (under jdwp, attached to 28103) on 28100
		File dir = Files.createTempDirectory("mwdbg").toFile();
		StringBuffer pwd = new StringBuffer();
		// Encrypts the user's password with Cipher into pwd, which goes into the daemon's INI
		// file.
		new Cipher(2).Cryptage("QUSER", "secret", pwd);
		// Writes one user entry with CRLF line ends in ISO-8859-1.
		Files.write(new File(dir, "MWSERVER.INI").toPath(), ("[User0000]\r\nUser=QUSER\r\nContext=\r\nPassword=" + pwd + "\r\nAlive=1\r\n").getBytes("ISO-8859-1"));
		Process daemon = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "com.quasato.middleware.MwServer", "127.0.0.1:28100", "DBG")
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "daemon.log")).start();
		try {
			// the child is started once the debug listener listens; the client calls it seconds later
			for (int i = 0; i < 100 && !new String(Files.readAllBytes(new File(dir, "daemon.log").toPath())).contains("Listening at"); i++)
				Thread.sleep(100);
			MainInfo mainInfo = new MainInfo(null);
			ouvrir(mainInfo, "EXEMPLECLI");
			ouvrir(mainInfo, "EXEMPLESRV");
			// The client program's parameters: the daemon port, user and password.
			mainInfo.m_ParamSession.setParameters("28100 QUSER secret");
			// infos is EXEMPLECLI here, since it was opened first.
			mainInfo.addBreakPoint(infos, 3, ihm, null).setEtat(BreakPoint.ETAT_ACTIF);

			etat = -1;
			ihm.demarrer();
			attendre(ExecState.IHM_EXECUTION_SUSPENDUE);
			assertEquals("EXEMPLECLI", ihm.getStack().getContext(0).getProgram());
			assertEquals(3, ihm.getStack().getContext(0).getNumL4GLine());

			// link_srv: a server debugger attaches to the daemon's child; the step goes on in the server program
			ihm.pasApasApprofondi();
			attendre(ExecState.IHM_EXECUTION_SUSPENDUE);
			assertEquals("EXEMPLESRV", ihm.getStack().getContext(0).getProgram());
			assertEquals(2, ihm.getStack().getContext(0).getNumL4GLine());

			ihm.reprendre();
			attendre(ExecState.IHM_EXECUTION_ARRETEE);
			ihm.notifFermetureDebogueur();
		}
		finally {
			// Destroys the daemon's descendant processes and then the daemon, whether or not an
			// assertion failed.
			daemon.descendants().forEach(ProcessHandle::destroy);
			daemon.destroy();
		}
	}

	/**
	 * No program is started: addBreakPoint checks the line against the FID alone and returns a
	 * breakpoint in ETAT_NON_VALIDE, not null.
	 */
	@Test
	public void breakpointOnAServerTheProgramDoesNotListIsRefused() throws Exception {
		// line 4 of EXEMPLECLI placed on server 5, while its FID lists server 0 only
		File fid = File.createTempFile("EXEMPLECLI", ".xml");
		fid.deleteOnExit();
		// String.replace is literal; if the Cl element is not found the copied FID stays
		// unchanged.
		Files.write(fid.toPath(), new String(Files.readAllBytes(new File(getClass().getResource("/com/quasato/adelia/debugger/example/EXEMPLECLI.xml").toURI()).toPath()), "UTF-8")
				.replace("<Cl J=\"40\"/>", "<Sr J=\"40\">5</Sr>").getBytes("UTF-8"));
		ParserFID parser = new ParserFID(true);
		org.junit.Assert.assertTrue(parser.loadFile(fid));
		InfosPgm infosPgm = new InfosPgm(parser.getNomProgramme(), fid.getPath(), parser.getDocumentObject());
		MainInfo mainInfo = new MainInfo(null);
		mainInfo.addPgm(infosPgm);
		InterfaceIHMComm comm = new InterfaceIHMComm(mainInfo);
		comm.notifOuverturePgm(infosPgm);
		assertEquals(BreakPoint.ETAT_NON_VALIDE, mainInfo.addBreakPoint(infosPgm, 4, comm, null).getEtat());
		comm.notifFermetureDebogueur();
	}

	/**
	 * Minimal ServeurComm with only getNom overridden.
	 */
	private static ServeurComm serveur(final String nom) {
		return new ServeurComm() { public String getNom() { return nom; } };
	}

	/**
	 * Daemon thread, so a reader that stays blocked does not keep the JVM alive.
	 */
	private static Thread lire(final PgmComm pgm, final String srv) {
		Thread t = new Thread(() -> pgm.getlineL4GFromRPG(srv, 32));
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Both servers of one program must get the line mappings after they are computed once, and the
	 * second server must still read them after the first is removed.
	 */
	@Test
	public void lineMappingsOfAServerProgramReachEveryWaiter() throws Exception {
		InterfaceIHMComm comm = new InterfaceIHMComm(new MainInfo(null));
		comm.notifFermetureSession();
		comm.notifFermetureDebogueur();
		// the mappings of EXEMPLESRV, shared by its two servers, are computed once "calcul" counts down
		final Thread test = Thread.currentThread();
		final CountDownLatch calcul = new CountDownLatch(1);
		File fid = new File(getClass().getResource("/com/quasato/adelia/debugger/example/EXEMPLESRV.xml").toURI());
		ParserFID parser = new ParserFID(true);
		parser.loadFile(fid);
		// Any getDocumentObject call made on another thread than the test thread stalls until
		// calcul counts down; an interrupt ends the wait silently.
		PgmComm pgm = new PgmComm(new InfosPgm(parser.getNomProgramme(), fid.getPath(), parser.getDocumentObject()) {
			public Object getDocumentObject() {
				try { if (Thread.currentThread() != test) calcul.await(); } catch (InterruptedException e) {}
				return super.getDocumentObject();
			}
		});
		pgm.addSrvSiPgmSA(serveur("SRV1"));
		pgm.addSrvSiPgmSA(serveur("SRV2"));
		pgm.lancerInitCorrespondancesRPGL4G("SRV1");
		Thread[] lecteurs = { lire(pgm, "SRV1"), lire(pgm, "SRV2") };
		// Waits until both readers are blocked in a wait before letting the computation go on.
		while (lecteurs[0].getState() != Thread.State.WAITING || lecteurs[1].getState() != Thread.State.WAITING)
			Thread.sleep(10);
		calcul.countDown();
		// Each reader gets 5 s to return once the mappings are released.
		for (Thread t : lecteurs) {
			t.join(5000);
			assertFalse(t.isAlive());
		}
		// the first server leaves: the second one reads the same mappings
		pgm.removeSrvSiPgmSA("SRV1");
		Thread t = lire(pgm, "SRV2");
		t.join(5000);
		assertFalse(t.isAlive());
		pgm.removeTempFiles();
	}
}
