package com.quasato.adelia.debugger.tty;

import com.quasato.adelia.debugger.comm.ExecState;
import com.quasato.adelia.debugger.comm.ExecStateListener;
import com.quasato.adelia.debugger.comm.InterfaceIHMComm;
import com.quasato.adelia.debugger.comm.StackVA;
import com.quasato.adelia.debugger.comm.StackVAStateListener;
import com.quasato.adelia.debugger.tools.BreakPoint;
import com.quasato.adelia.debugger.tools.DbgErreur;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.MsgSender;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.ParserXML;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * ADB : debogueur en mode console.<br>
 * Il pilote le meme moteur que la fenetre du debogueur (InterfaceIHMComm) et lit une
 * commande par ligne sur l'entree standard ; les mots des commandes sont ceux du protocole
 * du serveur de debogage :<br>
 * start, set_breakpoint [&lt;programme&gt;] &lt;ligne&gt;, drop_breakpoint [&lt;programme&gt;] &lt;ligne&gt;,
 * continue, step, stepin, stepout, get_stack, get_value &lt;variable&gt;,
 * set_value &lt;variable&gt; &lt;valeur&gt;, stop, quit ; open &lt;FID&gt; ouvre un autre programme
 * (un programme serveur appele par le programme), comme Fichier &gt; Ouvrir dans la fenetre.<br>
 * Les valeurs et les sources affichees sont celles du programme du contexte courant.<br>
 * Arguments : le fichier d'informations de debogage (FID) du programme, puis ses parametres.<br>
 * Mode 0 : console ; mode 1 (JNI) : le code retour est rendu sans afficher la fin.
 */
public class ADB implements ExecStateListener, StackVAStateListener, MsgSender.MsgListener {

	public static final int MODE_CONSOLE = 0;

	/** Delai d'attente d'une valeur (ms) */
	private static final long ATTENTE_VALEUR = 20000;

	private int mode;
	private PrintStream out = System.out;
	private MainInfo mainInfo;
	private InterfaceIHMComm ihmComm;
	private InfosPgm infosPgm;

	/** Etat de l'execution (ExecState.IHM_*), -1 apres l'envoi d'un ordre d'execution */
	private int etat = -1;

	public ADB(int mode) {
		this.mode = mode;
	}

	/**
	 * @return 0 si la session s'est terminee par quit ou la fin de l'entree, 1 sinon
	 */
	public int main(String[] args) throws Exception {
		if (args.length < 1) {
			out.println("ADB <fichier FID> [parametres du programme]");
			return fin(1);
		}

		mainInfo = new MainInfo(null);
		MainInfo.m_MsgSender.addMsgListener(this);
		MainInfo.m_ParserMotsRes.loadFile();

		// Programme a deboguer
		File fid = new File(args[0]).getAbsoluteFile();
		ParserFID parserFID = new ParserFID(true);
		if (!fid.isFile() || !parserFID.loadFile(fid)) {
			out.println(MainInfo.m_ResMgr.getString("256", args[0]));
			return fin(1);
		}
		mainInfo.m_ParserFID = parserFID;
		infosPgm = new InfosPgm(parserFID.getNomProgramme(), fid.getPath(), parserFID.getDocumentObject());
		mainInfo.addPgm(infosPgm);

		// Session : la classe du programme (paquet du FID) et ses parametres
		String repExe = fid.getParent();
		String nomFic = infosPgm.getNomFicObj();
		mainInfo.m_ParamSession.initSession(null, repExe + File.separator + nomFic + ".class", nomFic, repExe);
		mainInfo.m_ParamSession.setPackage(infosPgm.getClientePackage());
		mainInfo.m_ParamSession.setPackagePath(repExe);
		StringBuffer parametres = new StringBuffer();
		for (int i = 1; i < args.length; i++)
			parametres.append(i > 1 ? " " : "").append(args[i]);
		mainInfo.m_ParamSession.setParameters(parametres.toString());

		ihmComm = new InterfaceIHMComm(mainInfo);
		ihmComm.addExecStateListener(this);
		ihmComm.addStackStateListener(this);
		ihmComm.notifOuverturePgm(infosPgm);

		int code = 1;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String ligne;
		while ((ligne = in.readLine()) != null) {
			ligne = ligne.trim();
			if (ligne.length() == 0 || ligne.startsWith("#"))
				continue;
			out.println("ADB> " + ligne);
			if (!commande(ligne)) {
				code = 0;
				break;
			}
		}
		if (ligne == null)
			code = 0;
		if (etat == ExecState.IHM_EXECUTION_SUSPENDUE || etat == ExecState.IHM_EXECUTION_EN_COURS)
			ihmComm.arreterSynchrone();
		ihmComm.notifFermetureDebogueur();
		return fin(code);
	}

	private int fin(int code) {
		if (mode == MODE_CONSOLE)
			out.println("ADB : fin (" + code + ")");
		return code;
	}

	/**
	 * Execute une commande
	 * @return false pour quitter
	 */
	private boolean commande(String ligne) throws InterruptedException {
		StringTokenizer mots = new StringTokenizer(ligne);
		String cmd = mots.nextToken();
		String arg = mots.hasMoreTokens() ? mots.nextToken() : null;
		String reste = mots.hasMoreTokens() ? mots.nextToken("").trim() : null;

		if (cmd.equals("quit"))
			return false;
		if (cmd.equals("start")) {
			executer(0);
		}
		else if (cmd.equals("continue") || cmd.equals("step") || cmd.equals("stepin") || cmd.equals("stepout")) {
			if (etat != ExecState.IHM_EXECUTION_SUSPENDUE) {
				out.println("ERREUR : " + MainInfo.m_ResMgr.getString("223"));
				return true;
			}
			executer(cmd.equals("continue") ? 1 : cmd.equals("step") ? 2 : cmd.equals("stepin") ? 3 : 4);
		}
		else if (cmd.equals("stop")) {
			ihmComm.arreterSynchrone();
			attendreFin();
			afficherEtat();
		}
		else if (cmd.equals("set_breakpoint") || cmd.equals("drop_breakpoint")) {
			pointDArret(cmd.equals("set_breakpoint"), reste == null ? infosPgm : mainInfo.getInfosPgmFromFicObj(arg), reste == null ? arg : reste);
		}
		else if (cmd.equals("open") && arg != null) {
			ouvrir(arg);
		}
		else if (cmd.equals("get_stack")) {
			afficherPile();
		}
		else if (cmd.equals("get_value") && arg != null) {
			VarL4GNode node = noeudVariable(arg);
			if (node != null)
				afficherValeur(node, demanderValeur(node));
		}
		else if (cmd.equals("set_value") && arg != null && reste != null) {
			VarL4GNode node = noeudVariable(arg);
			if (node != null) {
				demanderValeur(node);
				ihmComm.modifierValeur(node, reste);
				afficherValeur(node, node.m_NodeValue.queryValue());
			}
		}
		else {
			out.println("ERREUR : commande inconnue : " + ligne);
		}
		return true;
	}

	/**
	 * Envoie un ordre d'execution et attend la suspension ou la fin du programme
	 */
	private void executer(int ordre) throws InterruptedException {
		synchronized (this) {
			etat = -1;
		}
		switch (ordre) {
			case 0: ihmComm.demarrer(); break;
			case 1: ihmComm.reprendre(); break;
			case 2: ihmComm.pasApas(); break;
			case 3: ihmComm.pasApasApprofondi(); break;
			default: ihmComm.sortirDuContexte(); break;
		}
		attendreFin();
		afficherEtat();
	}

	private synchronized void attendreFin() throws InterruptedException {
		while (etat != ExecState.IHM_EXECUTION_SUSPENDUE && etat != ExecState.IHM_EXECUTION_ARRETEE)
			wait();
	}

	private void afficherEtat() {
		if (etat == ExecState.IHM_EXECUTION_ARRETEE) {
			out.println(MainInfo.m_ResMgr.getString("223"));
			return;
		}
		try {
			StackVA.Context ctxt = ihmComm.getStack().getContext(0);
			Element eltLigne = (Element) pgmContexte(ctxt).getLigne(ctxt.getNumL4GLine());
			String source = eltLigne == null ? "" : ParserXML.getEltValue(ParserXML.findFirstChild(eltLigne, "Src"));
			out.println(MainInfo.m_ResMgr.getString("225") + " : " + ctxt.getProgram() + " " + ctxt.getNumL4GLine() + " : " + (source == null ? "" : source.trim()));
		}
		catch (StackVA.ContextException e) {
			out.println("ERREUR : " + e.getMessage());
		}
	}

	private void afficherPile() {
		StackVA stack = ihmComm.getStack();
		if (stack.getContextCount() == 0) {
			out.println("ERREUR : " + MainInfo.m_ResMgr.getString("223"));
			return;
		}
		for (int i = 0; i < stack.getContextCount(); i++) {
			try {
				StackVA.Context ctxt = stack.getContext(i);
				String nomCtxt = ctxt.getNameLocalAdeliaContext();
				out.println("#" + ctxt.getFrameId() + " " + ctxt.getProgram() + " " + ctxt.getNumL4GLine() + (nomCtxt.length() != 0 ? " [" + nomCtxt + "]" : ""));
			}
			catch (StackVA.ContextException e) {
				out.println("ERREUR : " + e.getMessage());
			}
		}
	}

	/**
	 * Ouvre un autre programme (son FID), comme Fichier &gt; Ouvrir dans la fenetre
	 */
	private void ouvrir(String nomFic) {
		File fid = new File(nomFic).getAbsoluteFile();
		ParserFID parserFID = new ParserFID(true);
		if (!fid.isFile() || !parserFID.loadFile(fid)) {
			out.println("ERREUR : " + MainInfo.m_ResMgr.getString("256", nomFic));
			return;
		}
		InfosPgm infos = new InfosPgm(parserFID.getNomProgramme(), fid.getPath(), parserFID.getDocumentObject());
		mainInfo.addPgm(infos);
		ihmComm.notifOuverturePgm(infos);
		out.println(infos.getNomAdelia() + " : " + fid.getPath());
	}

	/**
	 * @return le programme du contexte (celui de la ligne de commande s'il n'est pas ouvert)
	 */
	private InfosPgm pgmContexte(StackVA.Context ctxt) {
		InfosPgm infos = mainInfo.getInfosPgmFromFicObj(ctxt.getFileObj());
		return infos == null ? infosPgm : infos;
	}

	private void pointDArret(boolean poser, InfosPgm infosPgm, String arg) {
		if (infosPgm == null) {
			out.println("ERREUR : commande inconnue : " + arg);
			return;
		}
		int numLigne;
		try {
			numLigne = Integer.parseInt(arg);
		}
		catch (NumberFormatException e) {
			out.println("ERREUR : commande inconnue : " + arg);
			return;
		}
		BreakPoint bp = mainInfo.getBreakPoint(infosPgm.getNomFicObj(), numLigne);
		if (poser) {
			if (bp == null) {
				if (!infosPgm.isLignAC(numLigne)) {
					out.println("ERREUR : " + MainInfo.m_ResMgr.getString("212", new Object[] {infosPgm.getNomAdelia(), new Integer(numLigne)}) + " " + MainInfo.m_ResMgr.getString("216"));
					return;
				}
				bp = mainInfo.addBreakPoint(infosPgm, numLigne, ihmComm, null);
			}
			bp.setEtat(BreakPoint.ETAT_ACTIF);
		}
		else if (bp != null) {
			mainInfo.supprBreakPoint(bp);
		}
		out.println(infosPgm.getNomAdelia() + " " + numLigne + " : " + (poser && bp.getEtat() == BreakPoint.ETAT_ACTIF ? "actif" : "supprime"));
	}

	/**
	 * @return le noeud suivi de la variable (ajoute au suivi s'il ne l'est pas), null si inconnue
	 */
	private VarL4GNode noeudVariable(String nom) {
		int numLigne = -1;
		InfosPgm infosPgm;
		try {
			numLigne = ihmComm.getStack().getCurrentContext().getNumL4GLine();
			infosPgm = pgmContexte(ihmComm.getStack().getCurrentContext());
		}
		catch (StackVA.ContextException e) {
			out.println("ERREUR : " + MainInfo.m_ResMgr.getString("223"));
			return null;
		}
		Element elt = ParserFID.getElementSel(infosPgm, nom.toUpperCase(), numLigne);
		if (elt == null) {
			out.println("ERREUR : " + nom + " : " + MainInfo.m_ResMgr.getString("260"));
			return null;
		}
		VarL4GNode root = infosPgm.getSuivi();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildren(i).getEltVarProp() == elt && root.getChildren(i).getPos1() == 0)
				return root.getChildren(i);
		return ParserFID.addSuiviVar(infosPgm, elt);
	}

	/**
	 * Demande la valeur d'une variable et attend la reponse
	 */
	private Object demanderValeur(VarL4GNode node) throws InterruptedException {
		if (node.getContextAdelia() == VarL4GNode.CONTEXT_INVALID)
			return null;
		ihmComm.demanderValeur(node, false);
		long limite = System.currentTimeMillis() + ATTENTE_VALEUR;
		while (node.m_NodeValue.queryValue() == null && System.currentTimeMillis() < limite)
			Thread.sleep(50);
		return node.m_NodeValue.queryValue();
	}

	private void afficherValeur(VarL4GNode node, Object valeur) {
		if (valeur == null)
			out.println("ERREUR : " + node.formatName(true) + " : " + MainInfo.m_ResMgr.getString("260"));
		else if (valeur instanceof DbgErreur) {
			// l'erreur est deja affichee par le moteur
		}
		else
			out.println(node.formatName(true) + " = " + valeur);
	}

	//------------------------------------------------------------------------
	// Ecouteurs du moteur
	//------------------------------------------------------------------------

	public synchronized void execStateChange(ExecState.Event e) {
		etat = ((ExecState) e.getSource()).getEtatIHM();
		notifyAll();
	}

	/**
	 * Comme la fenetre du debogueur : les variables suivies prennent le contexte courant
	 */
	public void stackVAStateChanged(StackVA.State.Event e) {
		ihmComm.notifChangementContextePile();
		try {
			StackVA stack = ihmComm.getStack();
			StackVA.Context ctxt = stack.getCurrentContext();
			InfosPgm infosPgm = pgmContexte(ctxt);
			VarL4GNode rootSuivi = infosPgm.getSuivi();
			if (ctxt.isEnabled() && ctxt.getFileObj().equals(infosPgm.getNomFicObj()))
				rootSuivi.resetContext(ctxt.getAdeliaContext(),
						new VarL4GNode.FromStack(stack.getCurrentContextId(), ctxt.getNameLocalAdeliaContext(),
								ctxt.getTypeLocalAdeliaContext(), ctxt.getServerNumber(), ctxt.getService()));
			else
				rootSuivi.resetToInvalidContext();
		}
		catch (StackVA.ContextException erreur) {
		}
	}

	public void msgAdded(MsgSender.Msg msg) {
		if (msg.getType() == MsgSender.Msg.ERROR_MSG)
			out.println("ERREUR : " + msg.getText());
		else if (msg.getType() == MsgSender.Msg.WARNING_MSG)
			out.println("ATTENTION : " + msg.getText());
		else
			out.println(msg.getText());
	}

	public void msgRemoved(MsgSender.Msg msg) {
	}

	public void msgRemovedAll() {
	}

}
