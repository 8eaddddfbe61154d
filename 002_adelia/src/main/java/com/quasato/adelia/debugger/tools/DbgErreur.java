package com.quasato.adelia.debugger.tools;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Le Debogueur gere les erreurs dans un format particulier
 */
public class DbgErreur
{
	/** Table de correspondance entre erreurs et le code des libellés à afficher. */
	private static final HashMap libelles = new HashMap(102);
	/**
	 * Keys are error codes as decimal strings; values are resource keys of the labels. Positive
	 * codes map to 10000 plus the code, e.g. 1001 to "11001". Codes not listed fall back to other
	 * text in toString.
	 */
	static
	{
		libelles.put(Integer.toString(-1),   "10000");
		libelles.put(Integer.toString(1),    "10001");
		libelles.put(Integer.toString(2),    "10002");
		
		libelles.put(Integer.toString(10),   "10010");		
		libelles.put(Integer.toString(11),   "10011");
		libelles.put(Integer.toString(12),   "10012");
		libelles.put(Integer.toString(13),   "10013");
		
		libelles.put(Integer.toString(50),   "10050");
		libelles.put(Integer.toString(51),   "10051");
		libelles.put(Integer.toString(52),   "10052");
		libelles.put(Integer.toString(53),   "10053");
		libelles.put(Integer.toString(54),   "10054");
		libelles.put(Integer.toString(55),   "10055");
		
		libelles.put(Integer.toString(100),  "10100");
		libelles.put(Integer.toString(101),  "10101");
		libelles.put(Integer.toString(102),  "10102");
		libelles.put(Integer.toString(103),  "10103");
		libelles.put(Integer.toString(104),  "10104");
		libelles.put(Integer.toString(105),  "10105");
		libelles.put(Integer.toString(106),  "10106");
		libelles.put(Integer.toString(107),  "10107");
		libelles.put(Integer.toString(108),  "10108");
		libelles.put(Integer.toString(109),  "10109");
		libelles.put(Integer.toString(110),  "10110");
		libelles.put(Integer.toString(111),  "10111");
		libelles.put(Integer.toString(112),  "10112");
		libelles.put(Integer.toString(113),  "10113");
				
		libelles.put(Integer.toString(1001), "11001");
		libelles.put(Integer.toString(1002), "11002");
		libelles.put(Integer.toString(1003), "11003");
		libelles.put(Integer.toString(1004), "11004");
		libelles.put(Integer.toString(1005), "11005");
		libelles.put(Integer.toString(1006), "11006");
		libelles.put(Integer.toString(1007), "11007");
		libelles.put(Integer.toString(1008), "11008");
		libelles.put(Integer.toString(1009), "11009");
		libelles.put(Integer.toString(1010), "11010");
		libelles.put(Integer.toString(1011), "11011");
		libelles.put(Integer.toString(1012), "11012");
		libelles.put(Integer.toString(1013), "11013");
		libelles.put(Integer.toString(1014), "11014");
		libelles.put(Integer.toString(1015), "11015");
		libelles.put(Integer.toString(1016), "11016");
		libelles.put(Integer.toString(1017), "11017");
		libelles.put(Integer.toString(1018), "11018");
		libelles.put(Integer.toString(1019), "11019");
		libelles.put(Integer.toString(1020), "11020");
		
		libelles.put(Integer.toString(2001), "12001");
		libelles.put(Integer.toString(2002), "12002");
		libelles.put(Integer.toString(2003), "12003");
		libelles.put(Integer.toString(2004), "12004");
		libelles.put(Integer.toString(2005), "12005");
		libelles.put(Integer.toString(2006), "12006");
		libelles.put(Integer.toString(2007), "12007");
		libelles.put(Integer.toString(2008), "12008");
		libelles.put(Integer.toString(2009), "12009");
		libelles.put(Integer.toString(2010), "12010");
	    
		libelles.put(Integer.toString(2013), "12013");
	
		libelles.put(Integer.toString(2100), "12100");
		libelles.put(Integer.toString(2101), "12101");
		libelles.put(Integer.toString(2102), "12102");
		libelles.put(Integer.toString(2103), "12103");
		libelles.put(Integer.toString(2110), "12110");
		libelles.put(Integer.toString(2111), "12111");
		
		libelles.put(Integer.toString(2194), "12194");
		libelles.put(Integer.toString(2195), "12195");
		libelles.put(Integer.toString(2196), "12196");
		libelles.put(Integer.toString(2197), "12197");
		libelles.put(Integer.toString(2198), "12198");
		libelles.put(Integer.toString(2199), "12199");
		
		libelles.put(Integer.toString(3001), "13001");
		libelles.put(Integer.toString(3002), "13002");
		libelles.put(Integer.toString(3003), "13003");
		libelles.put(Integer.toString(3004), "13004");
		libelles.put(Integer.toString(3005), "13005");
		libelles.put(Integer.toString(3006), "13006");
		
		libelles.put(Integer.toString(4001), "14001");
		libelles.put(Integer.toString(4002), "14002");
		libelles.put(Integer.toString(4003), "14003");
		libelles.put(Integer.toString(4004), "14004");
		libelles.put(Integer.toString(4005), "14005");
		libelles.put(Integer.toString(4006), "14006");
		libelles.put(Integer.toString(4007), "14007");
		libelles.put(Integer.toString(4008), "14008");
		libelles.put(Integer.toString(4009), "14009");
		
		libelles.put(Integer.toString(4011), "14011");
		libelles.put(Integer.toString(4012), "14012");
		libelles.put(Integer.toString(4013), "14013");
		libelles.put(Integer.toString(4014), "14014");
		libelles.put(Integer.toString(4015), "14015");
		libelles.put(Integer.toString(4016), "14016");
		libelles.put(Integer.toString(4017), "14017");
		libelles.put(Integer.toString(4018), "14018");
		libelles.put(Integer.toString(4019), "14019");
		libelles.put(Integer.toString(4020), "14020");
		libelles.put(Integer.toString(4021), "14021");
		libelles.put(Integer.toString(4022), "14022");
		libelles.put(Integer.toString(4023), "14023");
		libelles.put(Integer.toString(4024), "14024");
		libelles.put(Integer.toString(4025), "14025");
		libelles.put(Integer.toString(4026), "14026");
		libelles.put(Integer.toString(4027), "14027");
		libelles.put(Integer.toString(4028), "14028");
		libelles.put(Integer.toString(4029), "14029");
		libelles.put(Integer.toString(4030), "14030");
		libelles.put(Integer.toString(4031), "14031");
		libelles.put(Integer.toString(4032), "14032");
		libelles.put(Integer.toString(4033), "14033");
		libelles.put(Integer.toString(4034), "14034");
	}

	/** Tableau des indices des paramètres */
	public static final int PARAM_RT_WARN_NOMIBM      = 0;
	public static final int PARAM_RT_WARN_LIGNE       = 1;
	public static final int PARAM_RT_WARN_TYPE        = 2;
	public static final int PARAM_RT_WARN_VALEUR      = 3;
	public static final int PARAM_RT_WARN_MESSAGE     = 4;

	private String codeErreur;

	private String messageDbg;

	private ArrayList params;

	private boolean isDebuggerException = false;

	/**
	 * Instancie une nouvelle erreur à partir d'un code et d'un message.
	 * 
	 * @param codeErreur le code de l'erreur
	 * @param messageDbg Le message du logiciel debogueur à afficher
	 */
	public DbgErreur(String codeErreur, String messageDbg) {
		String code = codeErreur.trim();
		// An empty code is stored as -1.
		if (code == null || code.length() == 0) this.codeErreur = String.valueOf(DebugConsts.DBG_ERR_GENERIC_ERROR);
		else this.codeErreur = code;
		if (messageDbg == null || messageDbg.length() == 0){
			this.messageDbg = null;
		}else{
			this.messageDbg = (String) ValueEncoder.packageString('A', -1, -1, messageDbg);
		}		
		this.params = null;
	}

	/**
	 * Instancie une nouvelle erreur à partir d'une exception.
	 * 
	 * @param exception l'élément XML de l'exception
	 */
	public DbgErreur(Element exception) {
		this(exception.getAttribute("code"),
			 exception.getAttribute("message"));
		// On boucle jusqu'au premier attribut vide, 10 paramètres au maximum
		String param = "bidon";
		// The non-empty seed lets the loop start. The loop stops at the first empty attribute, so
		// later attributes are never read past a gap.
		for (int i = 0; (i < 10) && (param.length() != 0); i++)  {
			param = exception.getAttribute(DebugConsts.XML_A_EXCEPTION_PGM[i]).trim();
			if (param.length() != 0) {
				// params is created only when the first attribute is set, so an error with no
				// first parameter keeps params null.
				if (i == 0) params = new ArrayList(10);
				params.add(param);
			}
		}
		if (params != null) {
			params.trimToSize();
		}
	}

	/** @return le code sous forme d'un entier */
	public int getCode() {
		// Every category test below goes through this; a non-numeric code throws
		// NumberFormatException.
		return Integer.parseInt(this.codeErreur);
	}

	/** @return vrai si l'erreur est de type fatal */	
	public boolean isFatalError() {
		int code = this.getCode();
		// Fatal means 3006, 1001 to 1999, or anything above 4000. For example, 1500 and 4001 are
		// fatal, while 2001 and 4000 are not.
		return (code == DebugConsts.DBG_ERR_JAVA_EXCEPTION || (code > 1000 && code < 2000) || code > 4000);
	}
	
	/** @return vrai si l'erreur est de type interactive */	
	public boolean isInteractiveError() {
		return (this.getCode() == DebugConsts.DBG_ERR_RUNTIME_EXCEPTION);
	}

	/** @return vrai si l'erreur ne fait pas partie des erreurs gérées */
	public boolean isUnmanagedError() {
		// True for every code none of the three tests claims, including 2 and -1.
		return !isFatalError() && !isInteractiveError() && !isWarning(); 
	}
	
	/** @return vrai si l'erreur est de type warning */	
	public boolean isWarning() {
		int code = this.getCode();
		// The monitoring warning 111 counts as a warning, as do 112 and 113.
		return (isMonitoringWarning() || code == DebugConsts.DBG_ERR_VERSION_EXCEPTION_HIGH || code == DebugConsts.DBG_ERR_VERSION_EXCEPTION_LOW);
	}
	
	/** @return vrai si l'erreur est de type monitoring warning */	
	public boolean isMonitoringWarning() {
		return (this.getCode() == DebugConsts.DBG_ERR_RUNTIME_WARNING);
	}
	
	/** @return vrai si l'erreur possède des paramètres */
	public boolean hasParams() {
		return this.getSizeParams() != 0;
	}
	
	/** @return le nombre de paramètres associés à l'erreur */
	public int getSizeParams() {
		// With no parameters params is null, which reads as zero.
		try { return this.params.size(); }
		catch (NullPointerException e) { return 0; }
	}
	
	/** @return l'ième paramètre associé à l'erreur, null si aucun */
	public String getParam(int iParam) {
		// Returns null both when there are no parameters and when the index is out of range.
		try { return (String) this.params.get(iParam); }
		catch (Exception e) { return null; }
	}
	
	/** @return l'ensemble des paramètres de l'erreur */
	public Object[] getParamsToArray() {
		try { return this.params.toArray(); }
		catch (Exception e) { return null; }
	}
	
	/**
	 * Indique si l'exception provient ou non du debugger.
	 * @return true si l'exception provient du debugger, false sinon
	 */
	public boolean isDebuggerException(){
		return this.isDebuggerException;
	}
	
	public String toString() {
		// For an unknown code, the debugger message is shown alone, or resource 259 if there is
		// none. For a known code, the label is shown, followed by " - " and the message unless
		// this is a monitoring warning or there is no message.
		Object result = libelles.get(this.codeErreur);
		if (result == null) {
			if (this.messageDbg == null) return MainInfo.m_ResMgr.getString("259");
			else return messageDbg;
		}
		else if (isMonitoringWarning() || messageDbg == null || messageDbg.length() == 0) return MainInfo.m_ResMgr.getString((String) result);
		else return new StringBuffer().append(MainInfo.m_ResMgr.getString((String) result)).append(" - ").append(messageDbg).toString();
	}
	
	/**
	 * Recupere l'erreur contenue dans le resultat et retourne un objet contenant l'erreur
	 */
	public static DbgErreur fromResult(Document result) {
		DbgErreur error = null;
		try {
			Element exception = (Element) result.getDocumentElement().getFirstChild();
			// A result root with no child means success and yields no error.
			if (result.getDocumentElement().getNodeName().equals("result") && exception == null) return null;
			boolean isDebuggerException = true;
			// The exception may sit one level deeper under a wrapper; in that case it is not
			// marked as coming from the debugger.
			if(!exception.getNodeName().equals("exception")){
				exception = (Element) exception.getFirstChild();
				isDebuggerException = false;
			}
			
			// A missing exception element, a wrongly named one, or one without a code is reported
			// as code 2.
			if (exception == null || !exception.getNodeName().equals("exception") || exception.getAttribute("code").length() == 0)
				error = new DbgErreur(String.valueOf(DebugConsts.DBG_ERR_UNEXPECTED_RESULTS), null);
			else
				error = new DbgErreur(exception);
			
			error.isDebuggerException = isDebuggerException;
		}
		catch (NullPointerException npe) {
			// A missing node anywhere on the way also gives code 2, with the message "null", and
			// is attributed to the debugger.
			error = new DbgErreur(String.valueOf(DebugConsts.DBG_ERR_UNEXPECTED_RESULTS), "null");
			// On considère que cette exception remonte du debugger
			error.isDebuggerException = true;
		}
		
		return error;
	}
	
	/**
	 * Affiche la boîte de confirmation/message Swing adéquate dans le cas d'un point d'arrêt
	 * Retourne un booléen qui indique si une action Go doit être lancée ou non. Lorsque cette erreur
	 * est un warning, la boîte de dialogue est une confirmation sur la poursuite.
	 * Lorsque c'est une erreur fatale, le message est une dialog box, et la poursuite est obligatoire.
	 */
	public boolean showConfirmDialogForBreak(String plateformeEnAttente) {
		
		if (isMonitoringWarning()) {
			// On trie les attributs pour affichage approprié
			String messageRT = null;
			String keyResMsg = null;
			String monitoring = new String(""); // valeur du monitoring pour savoir si on doit afficher la boite de dialogue
			// The type parameter (index 2) picks both the message key and which monitoring setting
			// decides whether to ask. An unknown type shows nothing and returns false.
			switch (Integer.parseInt(getParam(PARAM_RT_WARN_TYPE))) {
				case 1 : keyResMsg = "312";
										  monitoring = MainInfo.m_Instance.m_ParamDebogueur.getMonitoringBD();
										  break;
				case 2 : keyResMsg = "313";
										  monitoring = MainInfo.m_Instance.m_ParamDebogueur.getMonitoringBD();
										  break;
				case 3 : keyResMsg = "314";
										   monitoring = MainInfo.m_Instance.m_ParamDebogueur.getMonitoringPGM();
										   break;
				case 4 : keyResMsg = "315";
										   monitoring = MainInfo.m_Instance.m_ParamDebogueur.getMonitoringMID();
										   break;
			}
			if (keyResMsg != null) {
				// On gère le nom de la plateforme pour afficher le nom du module dans les messages
				String keyResNomFic = null;
				// The platform only selects how the module name is worded in the message.
				if (plateformeEnAttente.equals("OS/400")) keyResNomFic = "316";
				else if (plateformeEnAttente.equals("JAVA")) keyResNomFic = "318";
				else keyResNomFic = "317";
				Object[] param = {getParam(PARAM_RT_WARN_VALEUR), MainInfo.m_ResMgr.getString(keyResNomFic,getParam(PARAM_RT_WARN_NOMIBM))};
				messageRT = MainInfo.m_ResMgr.getString(keyResMsg, param);
			}
			// Finalement
			if (messageRT != null) {
				// Ajout du message du debogueur à l'affichage de l'anomalie
				if (messageDbg != null && messageDbg.length() != 0) MainInfo.m_Instance.afficheWARNING_MSG(new StringBuffer(messageRT).append(" - ").append(messageDbg).toString());
				else MainInfo.m_Instance.afficheWARNING_MSG(messageRT);
				// On ne propose d'autoriser la session que si le warning doit être signalé
				if (monitoring.equals("D")) {
					// The user is asked only when the monitoring setting is "D". Otherwise the
					// warning is just displayed and false is returned.
					Object[] messages = {toString(), messageRT, messageDbg, " ", MainInfo.m_ResMgr.getString("291")};
					return JOptionPane.showConfirmDialog(MainInfo.m_Frame, messages,
						MainInfo.m_ResMgr.getString("161"), JOptionPane.YES_NO_OPTION)
						== JOptionPane.YES_OPTION;
					} // if (monitoring.equals...)
				} // if (messageRT != null)
			} // if (isMonitoringWarning())
		else if (isFatalError()) {
			JOptionPane.showMessageDialog(MainInfo.m_Frame, toString(), MainInfo.m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
			// After a fatal error the session always goes on once the message is closed.
			return true;
			}
		else if (isInteractiveError()) {
			Object[] messages = {toString(), "", MainInfo.m_ResMgr.getString("291")};
			return JOptionPane.showConfirmDialog(MainInfo.m_Frame, messages,
					MainInfo.m_ResMgr.getString("161"), JOptionPane.YES_NO_OPTION)
					== JOptionPane.YES_OPTION;
		}
		// Unmanaged errors, and monitoring warnings that did not prompt the user, return false.
		return false;
		}
}
