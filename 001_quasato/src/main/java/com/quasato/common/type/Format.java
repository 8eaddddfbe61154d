/*
 * Stores format settings for each thread in a static Hashtable keyed by thread name. Each entry is
 * a Vector of six slots: four Strings (time format, date format, decimal separator, negative
 * number format) followed by two Short control modes. updateClientParam builds the whole Vector on
 * a thread's first call and replaces one slot on later calls. queryClientParam reads the String
 * slots and queryErrModeCtrlParam reads the Short slots. When the thread has no entry, they return
 * "" and CTRL_PARAM_EXEC. Threads with the same name share one entry.
 */
package com.quasato.common.type;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.util.Hashtable;
import java.util.Vector;

public final class Format {

	public static short IND_TIMEFORMAT        	= 0;
	public static short IND_DATEFORMAT        	= 1;
	public static short IND_DECIMALSEPARATOR	= 2;
	public static short IND_NEGNUMBERFORMAT   	= 3;
	public static short IND_CTRLPARAM_MAJ	  	= 4;
	public static short IND_CTRLPARAM_MIN	  	= 5;
	private static short IND_TOTAL_PARAM 		= 6;

    private static Hashtable m_HashtabParamClient = new Hashtable();

    public static short CTRL_PARAM_MSG_SANS_EXEC = 0 ;
    public static short CTRL_PARAM_MSG_ET_EXEC   = 1 ;
    public static short CTRL_PARAM_EXEC          = 2 ;

    // Mise a jour des parametres
	public static final boolean updateClientParam( short ParamPosition, Object NewValue ) {
    try {
		Vector VctInfos;
        // On a thread's first call, all six slots are appended in IND_ order, so the Vector
        // indexes match the constants. Only the requested slot gets NewValue; the others get "" or
        // CTRL_PARAM_EXEC. A position outside 0-5 stores only these defaults.
        if ((VctInfos = (Vector)m_HashtabParamClient.get(Thread.currentThread().getName())) == null) {
            VctInfos = new Vector(IND_TOTAL_PARAM);
            if (ParamPosition == IND_TIMEFORMAT)
                VctInfos.addElement(new String((String)NewValue));
            else
                VctInfos.addElement(new String(""));
            if (ParamPosition == IND_DATEFORMAT)
                VctInfos.addElement(new String((String)NewValue));
            else
                VctInfos.addElement(new String(""));
			if (ParamPosition == IND_DECIMALSEPARATOR)
				VctInfos.addElement(new String((String)NewValue));
			else
				VctInfos.addElement(new String(""));
            if (ParamPosition == IND_NEGNUMBERFORMAT)
                VctInfos.addElement(new String((String)NewValue));
            else
                VctInfos.addElement(new String(""));

			if (ParamPosition == IND_CTRLPARAM_MAJ)
			VctInfos.addElement((Short)NewValue);
			else
			VctInfos.addElement(new Short(CTRL_PARAM_EXEC));

			if (ParamPosition == IND_CTRLPARAM_MIN)
			VctInfos.addElement((Short)NewValue);
			else
			VctInfos.addElement(new Short(CTRL_PARAM_EXEC));

            m_HashtabParamClient.put(Thread.currentThread().getName(), VctInfos);
        } 
        else {
			// Slots 0-3 take Strings and slots 4-5 take Shorts. A position of 6 or more changes
			// nothing and still returns true.
			if (ParamPosition < IND_CTRLPARAM_MAJ) 
				VctInfos.setElementAt(new String((String)NewValue), ParamPosition);
			else if (ParamPosition < IND_TOTAL_PARAM) 
            	VctInfos.setElementAt((Short)NewValue, ParamPosition);
        }
        return true;
    }
    catch (Exception e) {
        QuasatoMsgErreur.ErrPrintStackTrace(e);
        return false;
    }
	}

	// Acces aux parametres
	public static final String queryClientParam(short ParamPosition) {
    // Only slots 0-3 hold Strings, so asking for a control-mode slot returns "".
    if (ParamPosition > IND_NEGNUMBERFORMAT)
        return "";
    Vector VctInfos = (Vector)m_HashtabParamClient.get(Thread.currentThread().getName());
    if (VctInfos != null)
        return ((String)VctInfos.elementAt(ParamPosition)).toString();
    return "";
}

	public static final short queryErrModeCtrlParam(short ParamPosition) {
    // Only positions 4 and 5 are looked up. Any other position, or a thread with no entry, gets
    // CTRL_PARAM_EXEC.
    if ((ParamPosition >= IND_CTRLPARAM_MAJ) && (ParamPosition < IND_TOTAL_PARAM ))
    {    
	    Vector VctInfos = (Vector)m_HashtabParamClient.get(Thread.currentThread().getName());
	    if (VctInfos != null)
	        return ((Short)VctInfos.elementAt(ParamPosition)).shortValue();
	}
	return CTRL_PARAM_EXEC;
	
}
}
