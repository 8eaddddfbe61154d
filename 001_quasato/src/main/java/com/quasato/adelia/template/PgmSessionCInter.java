/*
 * Sets up an interactive client session whose constructors make sure both property tables exist
 * and a mouse listener is registered with the AWT toolkit for mouse motion and window events. The
 * copy constructor takes a batch session's shared objects and reuses its listener, tables, message
 * list and RTF help when present, creating only what is missing. The property tables are filled by
 * index: a setTab...Lgth call sets the table size, and the add... calls then either place a new
 * Property1 or overwrite the one already at that index, tracked by the per-table counters.
 */
package com.quasato.adelia.template;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.visualObj.Property1;
import com.quasato.adelia.visualObj.tools.VisualAWTMouseListener;
import com.quasato.adelia.visualObj.tools.VisualEditRTF;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.Toolkit;

public class PgmSessionCInter extends PgmSessionCPart {

    /* 
     * Constructeur
     */

    public PgmSessionCInter() {
		super();

		// Both tables start empty, and their counters stay at -1 from PgmSessionCPart, meaning no
		// index has been filled yet.
		m_tabPpty		= new PgmSessionCPart.newVector(this);
		m_tabPptyFen	= new PgmSessionCPart.newVector(this);

		// Capture des deplacements de la souris et des evenements de fenetre
		m_MousePosition 				= new VisualAWTMouseListener();
		m_MousePosition.m_Component 	= null;
		m_MousePosition.m_Point			= new Point(10, 10);
		m_MousePosition.m_PopupHelp		= null;
		try {
		   // Registration is system-wide through the default toolkit. When a security manager
		   // refuses it, the stack trace is printed and construction goes on with an unregistered
		   // listener.
		   Toolkit.getDefaultToolkit().addAWTEventListener(m_MousePosition, AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
		} catch (java.lang.SecurityException se) {
		   QuasatoMsgErreur.ErrPrintStackTrace(se);
		}
    }

    /**
     * Built with super(false), so no class loader lookup or profiler setup runs here; the loader
     * and profiler trace come from the batch session.
     */
    public PgmSessionCInter(PgmSessionCBatch Session) {
		super(false);

		m_ClientLoader			= Session.m_ClientLoader;
		m_HaSqlConnection		= Session.m_HaSqlConnection;
		m_LstMsgErrCltSrv		= Session.m_LstMsgErrCltSrv;
		m_MwSession				= Session.m_MwSession;
		m_StructLstMsgErrCltSrv	= Session.m_StructLstMsgErrCltSrv;
		m_VarPool				= Session.m_VarPool;
		m_LDA					= Session.m_LDA;
		m_ProfilerTrace			= Session.m_ProfilerTrace;
		m_MwTrace				= Session.m_MwTrace;
		m_HashLoadClass			= Session.m_HashLoadClass;

		// Reusing the batch session's listener avoids registering a second one with the toolkit
		// when that batch session was itself made from an interactive one.
		if (Session.m_MousePosition != null) {
			m_MousePosition		= Session.m_MousePosition;
		}else {
			// Capture des deplacements de la souris et des evenements de fenetre
			m_MousePosition 				= new VisualAWTMouseListener();
			m_MousePosition.m_Component 	= null;
			m_MousePosition.m_Point			= new Point(10, 10);
			m_MousePosition.m_PopupHelp		= null;
			try {
			   Toolkit.getDefaultToolkit().addAWTEventListener(m_MousePosition, AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
			} catch (java.lang.SecurityException se) {
			   QuasatoMsgErreur.ErrPrintStackTrace(se);
			}
		}
		if (Session.m_tabPpty != null) {
			m_tabPpty			= Session.m_tabPpty;
		}else {
			m_tabPpty			= new PgmSessionCPart.newVector(this);
		}

		if (Session.m_tabPptyFen != null) {
			m_tabPptyFen		= Session.m_tabPptyFen;
		}else {
			m_tabPptyFen		= new PgmSessionCPart.newVector(this);
		}
		// The counters are copied even when the tables were just created; a batch session made by
		// its no-argument constructor has -1 in both.
		m_tabPptyCnt			= Session.m_tabPptyCnt;
		m_tabPptyFenCnt			= Session.m_tabPptyFenCnt;

		// When the batch session has no message list or RTF help, these stay null, and getMsgList
		// or getHelpRtf create them on first use.
		if (Session.m_LstMsg != null) {
			m_LstMsg			= Session.m_LstMsg;
		}

		if (Session.m_RtfHelp != null) {
			m_RtfHelp				= Session.m_RtfHelp;
		}
	}

    /* 
     * Methodes
     */

	public final void addTabPpty(int ind, short IdProp, boolean BooleanValue, long LongValue, double DoubleValue, Object ObjectValue) {
		// An index above the counter gets a new Property1 and raises the counter. Any other index
		// reuses the Property1 already stored there and overwrites its fields in place, so
		// references held elsewhere see the new values. Vector.setElementAt only accepts an index
		// below the current size, so setTabPptyLgth must have sized the table first. Example: with
		// the counter at -1, setTabPptyLgth(3) then addTabPpty(0,...) stores a new Property1 and
		// sets the counter to 0; a second addTabPpty(0,...) updates that same object.
		if ( ind > m_tabPptyCnt ) {
			m_tabPpty.setElementAt(new Property1(IdProp, BooleanValue, LongValue, DoubleValue, ObjectValue), ind);
			m_tabPptyCnt = Math.max(m_tabPptyCnt, ind);
		}else {
			Property1	prop1	= (Property1)m_tabPpty.elementAt(ind);

			prop1.m_IdProp	= IdProp;
			prop1.m_Boolean	= BooleanValue;
			prop1.m_Long	= LongValue;
			prop1.m_Double	= DoubleValue;
			prop1.m_Object	= ObjectValue;
		}
	} 
	/**
	 * setTabPptyLgth
	 * 
	 * @param tabLgth	int
	 * 		
	 */
	public final void setTabPptyLgth(int tabLgth) {

		if (tabLgth > m_tabPptyCnt) {

			// Widening the logical size to the whole backing array makes every existing slot count
			// as an element while ensureCapacity enlarges it. The final setElementCount then fixes
			// the size at tabLgth, whether larger or smaller, without clearing any slot.
			m_tabPpty.setElementCount(m_tabPpty.capacity());

			m_tabPpty.ensureCapacity(tabLgth);
		}
		m_tabPpty.setElementCount(tabLgth);
	}

	public final void addTabPptyFen(int ind, short IdProp, boolean BooleanValue, long LongValue, double DoubleValue, Object ObjectValue) {
		// Same scheme as addTabPpty, applied to the window property table and its own counter;
		// setTabPptyFenLgth must size that table first.
		if ( ind > m_tabPptyFenCnt ) {
			m_tabPptyFen.setElementAt(new Property1(IdProp, BooleanValue, LongValue, DoubleValue, ObjectValue), ind);
			m_tabPptyFenCnt = Math.max(m_tabPptyFenCnt, ind);
		} else {
			Property1	prop1	= (Property1) m_tabPptyFen.elementAt(ind);

			prop1.m_IdProp	= IdProp;
			prop1.m_Boolean	= BooleanValue;
			prop1.m_Long	= LongValue;
			prop1.m_Double	= DoubleValue;
			prop1.m_Object	= ObjectValue;
		}
	} 
	/**
	 * setTabPptyFenLgth
	 * 
	 * @param tabLgth	int

	 */
	public final void setTabPptyFenLgth(int tabLgth) {

		if (tabLgth > m_tabPptyFenCnt) {

			m_tabPptyFen.setElementCount(m_tabPptyFen.capacity());

			m_tabPptyFen.ensureCapacity(tabLgth);
		}
		m_tabPptyFen.setElementCount(tabLgth);
	}
	/**
	 * getHelpRtf
	 *         
	 * @return VisualEditRTF
	 */
	public final VisualEditRTF getHelpRtf() {

		// Created on first request and then kept, so every caller gets the same editor.
		if (m_RtfHelp == null) {

			m_RtfHelp			= new VisualEditRTF();
		}

		return m_RtfHelp;
	}

}
