/*
 * Holds the debugger's global state: statics for the frame, localisation resources, message
 * sender, parsers and listener lists, plus the last constructed instance in m_Instance. An
 * instance keeps the loaded programs, a breakpoint map sorted by object file name then line
 * number, and the recent projects list, read from ParamDebogueur at construction and written back
 * by setListeProjetsRecents. The message methods filter on bits of getMsgLevel and hand messages
 * to MsgSender on the Swing event thread. Each breakpoint is recorded both in the sorted map and
 * in its program's InfosPgm list, and adding and removing update both.
 */
package com.quasato.adelia.debugger.tools;

import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.w3c.dom.Element;

public class MainInfo {
	public static MainInfo m_Instance = null;
	public static JFrame m_Frame = null;
	public static ResLocalisationMgr m_ResMgr = new ResLocalisationMgr();
	public static MsgSender m_MsgSender = new MsgSender();
	public static ParserObjGra m_ParserObjGra = new ParserObjGra(true);
	public static ParserMotsRes m_ParserMotsRes = new ParserMotsRes(true);
	public static SuiviValueListeners m_SuiviValueListeners = new SuiviValueListeners();
	public static SuiviTreeListeners m_SuiviTreeListeners = new SuiviTreeListeners();
	
	/*
	 * Paramètres de session du travail en cours (geres par le debogueur)
	 */
	public ParamSession m_ParamSession;
	/*
	 * Paramètres fichier permanent
	 */
	public ParamDebogueur m_ParamDebogueur;	
	
	public ParserFID m_ParserFID;
	// objet contient l'ensemble des infos sur les executables deboges
	public ArrayList m_LstPgm;
	/**
	 * Keys are KeyBreakPoint (object file name, line), values BreakPoint; the ordering lets
	 * getBreakPointIterator take the range of a single program.
	 */
	private TreeMap m_LstBp;
	// liste des projets recemment charges
	public ArrayList m_LstProjetsRecents;
	
	public static class SuiviValueListeners extends EventListenerList {
		void fireSuiviValueChanged(VarL4GNode nodeVarSuivi) {
			Object[] listeners = this.getListenerList();
			// EventListenerList stores class/listener pairs, so stepping back by two from the end
			// calls the listeners from the last added to the first, each with a new Event whose
			// source is the node.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				SuiviValueListener current = (SuiviValueListener)listeners[i + 1];
				current.suiviValueChanged(new SuiviValueListeners.Event(this, nodeVarSuivi));
			}
		}
		
		public static class Event extends EventObject
		{
			private final SuiviValueListeners owner;

			public Event(SuiviValueListeners owner,
				      VarL4GNode nodeVarSuivi)
			{
				super(nodeVarSuivi);
				this.owner = owner;
			}
		}
	}

	public static class SuiviTreeListeners extends EventListenerList {
		void fireSuiviTreeChanged(VarL4GNode treeNode) {
			Object[] listeners = this.getListenerList();
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
					SuiviTreeListener current = (SuiviTreeListener)listeners[i + 1];
					current.suiviTreeChanged(new Event(this, treeNode));
			}
		}
		
		void fireSuiviTreeRemoved(VarL4GNode treeNode) {
			Object[] listeners = this.getListenerList();
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
					SuiviTreeListener current = (SuiviTreeListener)listeners[i + 1];
					current.suiviTreeRemoved(new Event(this, treeNode));
			}
		}
		
		public static class Event extends EventObject
		{
			private final SuiviTreeListeners owner;

			public Event(SuiviTreeListeners owner,
				      VarL4GNode nodeVarSuivi)
			{
				super(nodeVarSuivi);
				this.owner = owner;
			}
		}
	}

	public MainInfo(JFrame frame) {
		super();
		m_Frame = frame;
		m_Instance = this;
		m_ParamSession = null;
		m_ParamDebogueur = new ParamDebogueur();
		m_ParamSession = new ParamSession();
		m_LstPgm = new ArrayList();
		m_LstBp = new TreeMap();
		m_LstProjetsRecents = new ArrayList();
		m_ParamDebogueur.getListeProjetsRecents(m_LstProjetsRecents);
	}
	
	/**
	 * The listener's own runtime class is used as the type key of its pair.
	 */
	public static void addSuiviValueListener(SuiviValueListener l) {
		m_SuiviValueListeners.add((Class) l.getClass(), l);
	}
	
	public static void addSuiviTreeListener(SuiviTreeListener l) {
		m_SuiviTreeListeners.add((Class) l.getClass(), l);
	}
	
	/**
	 * Lets a message raised on another thread be added to MsgSender from the event dispatch
	 * thread.
	 */
	class AddingMessage implements Runnable {
			
		private char m_Type;
		private String m_Message;
		
		AddingMessage (char type, String message){
			m_Type = type;
			m_Message = message;
		}
		
		public void run(){
			m_MsgSender.add( m_MsgSender.new Msg(m_Type, m_Message));
		}
	}
	
	public void afficheDEBUG_MSG(String message) {
		// Bit 8 enables debug, 4 info, 2 warning and 1 error, so level 6 shows only info and
		// warnings; on the event thread the message is added directly, elsewhere it is queued with
		// invokeLater.
		if ((m_ParamDebogueur.getMsgLevel() & 8) != 0)
				if  ( SwingUtilities.isEventDispatchThread() ) {
					m_MsgSender.add( m_MsgSender.new Msg('D', message));
				} else {
					SwingUtilities.invokeLater(new AddingMessage('D', message) );
				}
	}
	
	public void afficheINFO_MSG(String message){
		if ((m_ParamDebogueur.getMsgLevel() & 4) != 0)
				if  ( SwingUtilities.isEventDispatchThread() ) {
					m_MsgSender.add( m_MsgSender.new Msg('I', message));
				} else {
					SwingUtilities.invokeLater(new AddingMessage('I', message) );
				}
	}
	
	public void afficheWARNING_MSG(String message){
		if ((m_ParamDebogueur.getMsgLevel() & 2) != 0)
				if  ( SwingUtilities.isEventDispatchThread() ) {
					m_MsgSender.add( m_MsgSender.new Msg('W', message));
				} else {
					SwingUtilities.invokeLater(new AddingMessage('W', message) );
				}
	}
	
	public void afficheERROR_MSG(String message){
		if ((m_ParamDebogueur.getMsgLevel() & 1) != 0)
				if  ( SwingUtilities.isEventDispatchThread() ) {
					m_MsgSender.add( m_MsgSender.new Msg('E', message));
				} else {
					SwingUtilities.invokeLater(new AddingMessage('E', message) );
				}
				
	}
	
	public void addPgm(InfosPgm InfosP) {
		m_LstPgm.add(InfosP);
	}

	public void removePgm(InfosPgm InfosP) {
		m_LstPgm.remove(InfosP);
	}
			
	public InfosPgm getInfosPgmFromFicObj(String nomFichierObj) {
		// Linear search returning the first program whose object file name matches exactly, or
		// null.
		int iMax = m_LstPgm.size();
		for (int i = 0; i < iMax; i++) {
			InfosPgm infosPgm = (InfosPgm)m_LstPgm.get(i);
			if (infosPgm.getNomFicObj().equals(nomFichierObj)) {
				return infosPgm;
			}
		}
		return null;
	}
	
	/*
	 * Passe les variables de tous les PGM dans un contexte invalide
	 */
	public void resetSuivis(){
		// Pour chaque PGM en cours de debogage
		int iMax = m_LstPgm.size();
		for (int i = 0; i < iMax; i++) {
			InfosPgm infosPgm = (InfosPgm)m_LstPgm.get(i);
			// Each program's watch tree is moved to an invalid context, then its values are
			// cleared.
			infosPgm.getSuivi().resetToInvalidContext();
			infosPgm.getSuivi().clearValues();
		}
	}
	
	/**
	 * Orders by file name, then by line number, e.g. ("A",5) < ("A",12) < ("B",1); equals relies
	 * on compareTo, so two keys are equal only when both parts match.
	 */
	public class KeyBreakPoint implements Comparable{
		String nom;
		int num;
		
		public KeyBreakPoint(String nom, int num) {
			this.nom = nom;
			this.num = num;
		}
		
		public KeyBreakPoint(BreakPoint bp) {
			this(bp.getNomFichierPgm(), bp.getNumLigne());
		}
		
		public boolean equals(Object o){
			return compareTo(o) == 0;
		}
		
		public int compareTo(Object o){
			KeyBreakPoint otherKey = (KeyBreakPoint)o;
			int resComparaison = nom.compareTo(otherKey.nom);
			if (resComparaison == 0)
				resComparaison = num - otherKey.num;
			return resComparaison;
		}
	}
	
    public BreakPoint addBreakPoint(InfosPgm infosPgm, int NumLign, 
    								VetoableChangeListener vetoChangeListener,
    								BreakPointStateListener stateChangeListener){
    	// The line element comes from the program's cache; put replaces any map entry with the
    	// same file and line, while the program's list only appends.
    	Object lign = infosPgm.getLigne(NumLign);
    	BreakPoint bp =  new BreakPoint(infosPgm, (Element)lign,
    							 vetoChangeListener, stateChangeListener);
    	m_LstBp.put(new KeyBreakPoint(bp), bp);
    	infosPgm.m_TabBreakPoints.add(bp);
    	return bp;
    }
    
    public void supprBreakPoint(BreakPoint bp){
    	// An active breakpoint is made inactive before it is dropped.
    	if ( bp.getEtat() == BreakPoint.ETAT_ACTIF) {
    		bp.setEtat(BreakPoint.ETAT_INACTIF); 
    	}
    	m_LstBp.remove(new KeyBreakPoint(bp));
    	// Removes from the program's list the first entry with the same line number; the loop
    	// stops at a match or after the last element.
    	boolean stop = false;
    	int i = 0;
    	while (!stop) {
    		BreakPoint bp1 = (BreakPoint)bp.getInfosPgm().m_TabBreakPoints.get(i);
    		if (bp1.getNumLigne() == bp.getNumLigne()) {
    			stop = true;
    			bp.getInfosPgm().m_TabBreakPoints.remove(i);
    		}
    		i++;
			if ((!stop) && (i == bp.getInfosPgm().m_TabBreakPoints.size())) {
				stop = true;
			}
    	}
    }
    
    public Iterator getBreakPointIterator() {
    	return m_LstBp.entrySet().iterator();
    }
    
    public Iterator getBreakPointIterator(String fichierObjPgm, int maxNumLigneL4G){
    	SortedMap breakpointsPgm = m_LstBp.subMap(
    										new KeyBreakPoint(fichierObjPgm, 1),
    										new KeyBreakPoint(fichierObjPgm, maxNumLigneL4G+1)
    										);
    	return breakpointsPgm.entrySet().iterator();
    }
    
    public BreakPoint getBreakPoint(String fichierObjPgm, int numLigneL4G){
    	return (BreakPoint)m_LstBp.get(new KeyBreakPoint(fichierObjPgm, numLigneL4G));
    }
    
	public void addProject(String project){
		// Entries equal to the project are removed first (ignoring case when it ends in ".EXE"),
		// then the project is put at the head as the most recent.
		for (int i = 0; i < m_LstProjetsRecents.size(); i++) {
			String recent = (String) m_LstProjetsRecents.get(i);
			if ( (project.toUpperCase().endsWith(".EXE") && recent.equalsIgnoreCase(project)) ||
					 recent.equals(project) ) {
				m_LstProjetsRecents.remove(i);
			}
		}
		m_LstProjetsRecents.add(0, project);
	}
	
    public void removeLastProject() {
        if (m_LstProjetsRecents.size() > 0) {
            m_LstProjetsRecents.remove(0);
        }
    }
	
	public void setListeProjetsRecents() {
    	// Only the first getTailleLstPgmsDeb entries are saved when the list is longer.
    	if (m_LstProjetsRecents.size() > m_ParamDebogueur.getTailleLstPgmsDeb()) {
        	m_ParamDebogueur.setListeProjetsRecents(
        			m_LstProjetsRecents.subList(0, m_ParamDebogueur.getTailleLstPgmsDeb()).toArray()
        			);
    	} else {
    		m_ParamDebogueur.setListeProjetsRecents(m_LstProjetsRecents.toArray());
    	}
	}
	
	public static int getDbgVersion() {
		return getDbgVersion("2.0");
	}
	
	/**
	 * Major number is the text before the first dot: "2.0" gives 2; no dot or non-numeric text
	 * gives -1.
	 */
	public static int getDbgVersion(String version) {
		try {
			return Integer.parseInt(version.substring(0, version.indexOf('.')));
		} catch (NumberFormatException e) {
			return -1;
		} catch (IndexOutOfBoundsException e) {
			return -1;
		}
	}
	
	public static int getDbgSousVersion() {
		return getDbgSousVersion("2.0");
	}
	
	/**
	 * Minor number is the text after the first dot: "2.0" gives 0, "2" gives -1.
	 */
	public static int getDbgSousVersion(String version) {
		if (version.indexOf('.') == -1) {
			return -1;
		}
		try {
			return Integer.parseInt(version.substring(version.indexOf('.')+1));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
	
}
