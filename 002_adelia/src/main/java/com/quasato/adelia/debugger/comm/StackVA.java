package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.Debugger;
import com.quasato.adelia.debugger.tools.InfosPgm;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParserFID;
import com.quasato.adelia.debugger.tools.ParserXML;
import com.quasato.adelia.debugger.tools.VarL4GNode;

import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Pile d'appels ADELIA du programme suspendu.<br>
 * Elle est chargee depuis le resultat de la commande "get_stack" (une frame par ligne
 * ADELIA) ; le contexte courant est celui choisi dans l'IHM (0 = sommet de la pile).
 */
public class StackVA {

	/**
	 * Erreur d'acces a un contexte de la pile
	 */
	public static class ContextException extends Exception {

		public static final int PILE_VIDE = 1;
		public static final int INDEX_INVALIDE = 2;

		private int id;

		ContextException(int id, String message) {
			super(message);
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

	/**
	 * Etat de la pile : les ecouteurs sont prevenus a chaque changement de contexte courant.
	 */
	public static class State extends EventListenerList {

		void fireStateChanged(StackVA stack) {
			Object[] listeners = getListenerList();
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				((StackVAStateListener) listeners[i + 1]).stackVAStateChanged(new Event(stack));
			}
		}

		public static class Event extends EventObject {
			public Event(StackVA stack) {
				super(stack);
			}
		}
	}

	/**
	 * Un contexte de la pile (une frame)
	 */
	public class Context {

		private String frameId;
		private String program;
		private int line;
		private Debugger debugger;
		private String fileObj = null;

		Context(Element eltFrame, Element eltPosition, Debugger debugger) {
			this.frameId = eltFrame.getAttribute("id");
			this.program = eltPosition.getAttribute("program");
			try {
				this.line = Integer.parseInt(eltPosition.getAttribute("line"));
			}
			catch (NumberFormatException e) {
				this.line = -1;
			}
			this.debugger = debugger;
		}

		private InfosPgm getInfosPgm() {
			return mainInfo.getInfosPgmFromFicObj(getFileObj());
		}

		private Element getLigne() {
			InfosPgm infosPgm = getInfosPgm();
			return infosPgm == null ? null : (Element) infosPgm.getLigne(line);
		}

		/**
		 * @return true si le programme du contexte est ouvert et la ligne connue
		 */
		public boolean isEnabled() {
			return getLigne() != null;
		}

		public String toString() {
			return program + " (" + line + ")";
		}

		/**
		 * @return numero du contexte ADELIA de la ligne (-1 global, -2 inconnu)
		 */
		public int getAdeliaContext() {
			Element ligne = getLigne();
			return ligne == null ? VarL4GNode.CONTEXT_INVALID : ParserFID.getNumContext(ligne);
		}

		/**
		 * @return fichier objet du programme (le nom du programme s'il n'est pas ouvert)
		 */
		public String getFileObj() {
			if (fileObj == null) {
				PgmComm pgm = InfosIHMComm.getPgmDepuisNomAdelia(program);
				if (pgm != null) fileObj = pgm.getNomFichier();
			}
			return fileObj != null ? fileObj : program;
		}

		public String getProgram() {
			return program;
		}

		public int getNumL4GLine() {
			return line;
		}

		public String getNameLocalAdeliaContext() {
			int ctxt = getAdeliaContext();
			InfosPgm infosPgm = getInfosPgm();
			return (ctxt > 0 && infosPgm != null) ? infosPgm.getCtxtPgm(ctxt) : "";
		}

		public int getTypeLocalAdeliaContext() {
			return 0;
		}

		/**
		 * @return -1 : contexte du client
		 */
		public int getServerNumber() {
			return -1;
		}

		public int getService() {
			return 0;
		}

		public boolean isLocalGenerated() {
			return false;
		}

		public Debugger getDebugger() {
			return debugger;
		}

		public String getFrameId() {
			return frameId;
		}

		public String getFileRPG() {
			return null;
		}

		void reset() {
			fileObj = null;
		}
	}

	private MainInfo mainInfo;
	private ArrayList contexts = new ArrayList();
	private int currentContext = -1;
	private Context previous = null;
	private State state = new State();

	public StackVA(MainInfo mainInfo) {
		this.mainInfo = mainInfo;
	}

	/**
	 * Vide la pile (le programme n'est plus suspendu)
	 */
	public synchronized void clear() {
		contexts.clear();
		currentContext = -1;
	}

	/**
	 * Charge la pile depuis le resultat de "get_stack"
	 */
	synchronized void charger(Document pile, Debugger dbg) {
		previous = currentContext >= 0 && currentContext < contexts.size() ? (Context) contexts.get(currentContext) : previous;
		contexts.clear();
		currentContext = -1;
		Element eltStack = ParserXML.findFirstChild(pile.getDocumentElement(), "stack");
		for (Element eltFrame = ParserXML.findFirstChild(eltStack, "frame"); eltFrame != null;
				eltFrame = ParserXML.findNextSibling(eltFrame, "frame")) {
			Element eltPosition = ParserXML.findFirstChild(eltFrame, "position");
			if (eltPosition != null)
				contexts.add(new Context(eltFrame, eltPosition, dbg));
		}
	}

	public synchronized int getContextCount() {
		return contexts.size();
	}

	public synchronized Context getContext(int index) throws ContextException {
		if (contexts.size() == 0)
			throw new ContextException(ContextException.PILE_VIDE, "Pile vide");
		if (index < 0 || index >= contexts.size())
			throw new ContextException(ContextException.INDEX_INVALIDE, "Contexte " + index + " inexistant");
		return (Context) contexts.get(index);
	}

	public synchronized Context getCurrentContext() throws ContextException {
		return getContext(currentContext);
	}

	/**
	 * @return le contexte courant avant le dernier changement (null s'il n'y en a pas)
	 */
	public synchronized Context getPreviousContext() {
		return previous;
	}

	public synchronized int getCurrentContextId() {
		return currentContext;
	}

	/**
	 * Change le contexte courant et previent les ecouteurs
	 */
	public void setCurrentContext(int index) throws ContextException {
		synchronized (this) {
			getContext(index);
			if (currentContext >= 0 && currentContext < contexts.size())
				previous = (Context) contexts.get(currentContext);
			currentContext = index;
		}
		state.fireStateChanged(this);
	}

	/**
	 * Met a jour les contextes d'un programme qui vient d'etre ouvert
	 */
	public synchronized void updateAllContextsForPgm(String ficObj) {
		for (int i = 0; i < contexts.size(); i++) {
			Context ctxt = (Context) contexts.get(i);
			if (ctxt.getFileObj().equals(ficObj) || ctxt.getProgram().equals(ficObj))
				ctxt.reset();
		}
	}

	public void addStateListener(StackVAStateListener listener) {
		state.add(StackVAStateListener.class, listener);
	}

}
