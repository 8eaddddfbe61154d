package com.quasato.adelia.debugger.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import java.io.File;

import org.junit.Test;

/**
 * The debugger's engine as the debugger window drives it: the example program is started in a
 * JVM launched through JDI, stops at a breakpoint, steps, and a variable is read and changed.
 */
public class InterfaceIHMCommTest implements ExecStateListener, StackVAStateListener {

	private int etat = -1;
	private InterfaceIHMComm ihm;
	private InfosPgm infos;

	public synchronized void execStateChange(ExecState.Event e) {
		etat = ((ExecState) e.getSource()).getEtatIHM();
		notifyAll();
	}

	// as MainFrame: the watched variables take the current context of the stack
	public void stackVAStateChanged(StackVA.State.Event e) {
		try {
			StackVA.Context ctxt = ihm.getStack().getCurrentContext();
			infos.getSuivi().resetContext(ctxt.getAdeliaContext(), new VarL4GNode.FromStack(ihm.getStack().getCurrentContextId(),
					ctxt.getNameLocalAdeliaContext(), ctxt.getTypeLocalAdeliaContext(), ctxt.getServerNumber(), ctxt.getService()));
		}
		catch (StackVA.ContextException ex) {
		}
	}

	private synchronized void attendre(int attendu) throws InterruptedException {
		long limite = System.currentTimeMillis() + 60000;
		while (etat != attendu && System.currentTimeMillis() < limite)
			wait(1000);
		assertEquals(attendu, etat);
		etat = -1;
	}

	private Object valeur(VarL4GNode node) throws InterruptedException {
		ihm.demanderValeur(node, false);
		long limite = System.currentTimeMillis() + 20000;
		while (node.m_NodeValue.queryValue() == null && System.currentTimeMillis() < limite)
			Thread.sleep(50);
		return node.m_NodeValue.queryValue();
	}

	@Test
	public void startBreakpointStepAndValues() throws Exception {
		File fid = new File(getClass().getResource("/com/quasato/adelia/debugger/example/EXEMPLE.xml").toURI());
		MainInfo mainInfo = new MainInfo(null);
		ParserFID parser = new ParserFID(true);
		org.junit.Assert.assertTrue(parser.loadFile(fid));
		infos = new InfosPgm(parser.getNomProgramme(), fid.getPath(), parser.getDocumentObject());
		mainInfo.addPgm(infos);
		mainInfo.m_ParamSession.initSession(null, fid.getParent() + File.separator + "EXEMPLE.class", "EXEMPLE", fid.getParent());
		mainInfo.m_ParamSession.setPackage(infos.getClientePackage());
		mainInfo.m_ParamSession.setPackagePath(fid.getParent());

		ihm = new InterfaceIHMComm(mainInfo);
		ihm.addExecStateListener(this);
		ihm.addStackStateListener(this);
		ihm.notifOuverturePgm(infos);
		BreakPoint bp = mainInfo.addBreakPoint(infos, 10, ihm, null);
		bp.setEtat(BreakPoint.ETAT_ACTIF);

		etat = -1;
		ihm.demarrer();
		attendre(ExecState.IHM_EXECUTION_SUSPENDUE);
		assertEquals(10, ihm.getStack().getContext(0).getNumL4GLine());
		assertEquals(4, ihm.getStack().getContext(1).getNumL4GLine());
		mainInfo.supprBreakPoint(bp);

		ihm.pasApas();
		attendre(ExecState.IHM_EXECUTION_SUSPENDUE);
		assertEquals(11, ihm.getStack().getContext(0).getNumL4GLine());
		VarL4GNode total = ParserFID.addSuiviVar(infos, ParserFID.lookupVar(infos, "TOTAL"));
		assertNotNull(total);
		assertEquals(new Integer(10), valeur(total));
		ihm.modifierValeur(total, "99");

		ihm.pasApas();
		attendre(ExecState.IHM_EXECUTION_SUSPENDUE);
		assertEquals(5, ihm.getStack().getContext(0).getNumL4GLine());
		VarL4GNode compteur = ParserFID.addSuiviVar(infos, ParserFID.lookupVar(infos, "COMPTEUR"));
		assertEquals(new Integer(198), valeur(compteur));

		ihm.reprendre();
		attendre(ExecState.IHM_EXECUTION_ARRETEE);
		ihm.notifFermetureDebogueur();
	}
}
