/*
 * Keeps a list of Msg objects and tells a single listener about each addition, removal and clear.
 * List access is synchronized on the list itself, and the listener is called only after the lock
 * is released. addMsgListener keeps the first listener and ignores the rest, and removeMsgListener
 * clears it whatever argument is passed.
 */
package com.quasato.adelia.debugger.tools;

import java.util.ArrayList;

public class MsgSender {

    private ArrayList m_LstMsg;
    private MsgListener m_MsgListener;

    /**
     * A non-static inner class, so instances are made through a sender, as in m_MsgSender.new
     * Msg(...); the one-argument constructor gives DEBUG_MSG.
     */
    public class Msg {
		public static final char ERROR_MSG = 'E';
		public static final char WARNING_MSG = 'W';
		public static final char INFORMATION_MSG = 'I';
		public static final char DEBUG_MSG = 'D';
        private char m_TypeMsg;
        private String m_TextMsg;

        public Msg(String TextMsg) {
        	m_TypeMsg = DEBUG_MSG;
            m_TextMsg = TextMsg;
        }
        
        public Msg(char TypeMsg, String TextMsg) {
            m_TypeMsg = TypeMsg;
            m_TextMsg = TextMsg;
        }
        
        public String toString() {
            return (m_TextMsg);
        }
        
        public char getType() {
            return m_TypeMsg;
        }

        public String getText() {
            return m_TextMsg;
        }
    }

    public interface MsgListener {
        void msgAdded(Msg aMsg);

        void msgRemoved(Msg aMsg);

        void msgRemovedAll();
    }

    public MsgSender() {
        m_LstMsg = new ArrayList();
    }
    
    public void add(Msg aMsg) {
        synchronized (m_LstMsg) {
	        m_LstMsg.add(aMsg);
        }
        // Notification comes after the lock is released, so the listener runs without holding the
        // list.
        fireMsgAdded(aMsg);
    }

    public void remove(Msg aMsg) {
        synchronized (m_LstMsg) {
	        m_LstMsg.remove(aMsg);
        }
        fireMsgRemoved(aMsg);
    }

    public void removeAll() {
        synchronized (m_LstMsg) {
	        m_LstMsg.clear();
        }
	    fireMsgRemovedAll();
    }

    public Msg[] getMsgList() {
	    Msg[] msgs;
	    
	    synchronized (m_LstMsg) {
	    	// Returns a new array, so later changes to the list do not show in it.
	    	msgs = (Msg[])m_LstMsg.toArray(new Msg[0]);
	    }
        return msgs;
    }

    public void addMsgListener(MsgListener l) {
        // A second listener is ignored until removeMsgListener clears the first.
        if (m_MsgListener == null) {
            m_MsgListener = l;
        }
    }

    public void removeMsgListener(MsgListener l) {
	    m_MsgListener = null;
    }

    protected void fireMsgAdded(Msg aMsg) {
        if (m_MsgListener != null) {
	        m_MsgListener.msgAdded(aMsg);
        }
    }

    protected void fireMsgRemoved(Msg aMsg) {
        if (m_MsgListener != null) {
	        m_MsgListener.msgRemoved(aMsg);
        }
    }

    protected void fireMsgRemovedAll() {
        if (m_MsgListener != null) {
	        m_MsgListener.msgRemovedAll();
        }
    }
}
