package com.quasato.adelia.debugger.tools;

import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.EventObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Point d'arrêt
 */
public final class BreakPoint {

	// Constantes pour les états de points d'arrêt
	public static final short ETAT_ACTIF      = 0;
	public static final short ETAT_INACTIF    = 1;
	public static final short ETAT_NON_VALIDE = 2;
	public static final short ETAT_NON_INITIALISE = -1;

	public static final String STATE_PROPERTY = "BreakPointStateProp";

	// Données membres attachées au point d'arrêt
	private InfosPgm m_InfosPgm;
	private Element m_EltLigne;
	private short m_Etat = ETAT_NON_INITIALISE;

	// Attributs calculés
	private String m_ContextName;
	private int m_NumFen;
	private boolean m_SrcCommun, m_InvalidAtLeastForOne;
	private int m_NumLignePgm;
	
	// Evénement de changement d'état d'un point d'arrêt, dont la source est le point d'arrêt traité
	public static class Event extends EventObject
	{
		private final BreakPoint owner;

		public Event(BreakPoint owner, BreakPoint bp) {
			super(bp);
			this.owner = owner;
		}

	}

	/**
	 * Constructeur enregistrant le numéro de la ligne dans le pgm
	 * @param numLigne
	 * @param etat
	 */
	public BreakPoint(int numLigne, short etat) {
		// This light form holds only a line number and a state. m_EltLigne stays null and no
		// listeners are registered.
		m_NumLignePgm = numLigne;
		m_Etat = etat;
	}

	/**  Point d'arrêt
	 */
	public BreakPoint(InfosPgm infosPgm, Element eltLigne, VetoableChangeListener vetoChangeListener, BreakPointStateListener stateChangeListener) {

		    m_InfosPgm = infosPgm;
		    m_EltLigne = eltLigne;

		    // Qualification du point d'arrêt
		    String typePgm = m_InfosPgm.getType();
		    m_InvalidAtLeastForOne = false;
		    // A SourceSA breakpoint belongs to no window and is always treated as shared source.
		    if (typePgm.equals("SourceSA")) {
		        m_NumFen = -1;
		        m_SrcCommun = true;
		        }
		    else {
		        // Les points d'arrêt dans les sources VAI des fenêtres relèvent de la fenêtre
		        m_NumFen = -1;
		        if (typePgm.equals("SourceVAI")) {
		            // Walks up to the nearest enclosing Fen and takes its num. Reaching the
		            // element named after the program type first ends the search with no window
		            // (-1).
		            Node noeud = eltLigne.getParentNode();
		            while (noeud != null) {
		                String nomNoeud = noeud.getNodeName();
		                if (nomNoeud.equals("Fen")) {
		                    m_NumFen = Integer.parseInt(((Element) noeud).getAttribute("num"));
		                    break;
		                }
		                else if (nomNoeud.equals(typePgm))
		                    break;
		                else
		                    noeud = noeud.getParentNode();
		                }
		            }

		        // On compte les informations générales (complets, externes) de la ligne :
		        // au-delà d'une, le source est commun

		        // On se limite à 1 complet et un non global
		        int nbInfosGen = 0;
		        Element eltInfosGen = null;
		        eltInfosGen = ParserXML.findFirstChild(eltLigne, "Cl");
		        if (eltInfosGen != null)
		            nbInfosGen ++;
		        eltInfosGen = ParserXML.findFirstChild(eltLigne, "Sr");
		        // Counting stops once it passes 1, since only "more than one" matters. One Cl plus
		        // one Sr gives 2 and marks the source shared; a single Sr gives 1.
		        while ((nbInfosGen <= 1) && (eltInfosGen != null)) {
		            nbInfosGen ++;
		            eltInfosGen = ParserXML.findNextSibling(eltInfosGen, "Sr");
		            }
		        m_SrcCommun = nbInfosGen > 1;
		        }

		    // Listener de veto sur le changement d'état
		    if (vetoChangeListener != null) {
		    	// Both listeners are registered before the closing setEtat(ETAT_ACTIF), so they
		    	// already see that first transition.
		    	m_StateVetoSupport = new VetoableChangeSupport(this);
		        m_StateVetoSupport.addVetoableChangeListener(STATE_PROPERTY, vetoChangeListener);
		    }
		    
		    // listener sur le changement de l'état d'un breakpoint
		    if (stateChangeListener != null) m_StateChangeListener = stateChangeListener;
		    
		    // Initialisation de l'état du point d'arrêt, maintenant que les listeners sont déclarés
		    setEtat(ETAT_ACTIF); 

	}

	/** La comparaison porte sur le nom de fichier du programme puis sur le numéro de ligne
	 */
	public int compareTo(Object o) {
			// Orders by program file name, then by line number.
			BreakPoint autreBp = (BreakPoint) o;
			int resComparaison = getNomFichierPgm().compareTo(autreBp.getNomFichierPgm());
			if (resComparaison == 0)
			    resComparaison = getNumLigne() - autreBp.getNumLigne();
			return resComparaison;
		}
	
	public int getNumLignePgm() {
		return m_NumLignePgm;
	}
	
	public void setNumLignePgm(int numLigne) {
		this.m_NumLignePgm = numLigne;
	}

	public short getEtat() {
	    return m_Etat;
	    }

	public boolean setEtat(short Etat) {
	    try {
	    		if(Etat == ETAT_ACTIF){
	    			// VetoableChangeSupport fires nothing when old and new values are equal.
	    			// Forcing the old value here means re-activating an already active breakpoint
	    			// still reaches the veto listener.
	    			m_Etat = ETAT_NON_INITIALISE; // Ancienne valeur transmise au listener de veto
	    			m_InvalidAtLeastForOne = false; // Raz de l'indicateur d'invalidation du breakpoint
	    		}
	    	
	        // Without a veto listener the support object is null. The resulting exception is
	        // absorbed, and the new state is applied without any veto check.
	        m_StateVetoSupport.fireVetoableChange(STATE_PROPERTY, m_Etat, Etat);
	    }
	    catch (PropertyVetoException v) {
	        // A veto leaves the breakpoint ETAT_NON_VALIDE rather than unchanged, and the state
	        // listener is told.
	        becomeInvalid();
	        return false;
	        }
	    catch (NullPointerException nul) {}
	    
	    m_Etat = Etat;
	    
	    // Prévenir le listener si besoin est
	    if (m_StateChangeListener != null) m_StateChangeListener.breakPointStateChanged(new BreakPoint.Event(this, this));
	    
	    return true;
	    }

	//  Notification d'invalidation
	public void becomeInvalid() {
	    m_Etat = ETAT_NON_VALIDE;
	    
	    // Prévenir le listener si besoin est
	    if (m_StateChangeListener != null) m_StateChangeListener.breakPointStateChanged(new BreakPoint.Event(this, this));
	    }

	public String getContextName() {
	    // The context name is computed on first use and then cached.
	    if (m_ContextName == null)
	       m_ContextName = ParserFID.getContextName(m_EltLigne, null);
	    return m_ContextName;
	    }

	public int getNumLigne() {
	    return ParserFID.getNumLigne(m_EltLigne);
	    }

	public Element getLigne() {
	    return m_EltLigne;
	    }

	public String getNomAdeliaPgm() {
	    return ParserFID.getNomPgm(m_EltLigne.getOwnerDocument());
	    }

	public String getNomFichierPgm() {
	    return ParserFID.getFichierPgm(m_EltLigne.getOwnerDocument());
	    }

	public InfosPgm getInfosPgm() {
	    return m_InfosPgm;
	    }

	public int getNumFen() {
	    return m_NumFen;
	    }

	public boolean isSourceCommun() {
	    return m_SrcCommun;
	    }

	//  Vrai si le source n'est pas commun ou si le point n'a été invalidé pour aucun source

	public boolean isTotallySet() {
	    // A non-shared source is always totally set; a shared one only while no source has
	    // invalidated it.
	    return !m_SrcCommun || !m_InvalidAtLeastForOne;
	    }

	public void notifyInvalidAtLeastForOne()
	{
		m_InvalidAtLeastForOne = true;
	    
	    // Prévenir le listener si besoin est
	    if (m_StateChangeListener != null) m_StateChangeListener.breakPointStateChanged(new BreakPoint.Event(this, this));
	}
	
	public void notifyValidAtLeastForOne()
	{
		// This only revives an invalid breakpoint. It becomes active but is flagged, so
		// isTotallySet reports false when the source is shared.
		if (m_Etat != ETAT_NON_VALIDE) return;
		m_Etat = ETAT_ACTIF;
	    m_InvalidAtLeastForOne = true;
	    
		// Prévenir le listener si besoin est
	    if (m_StateChangeListener != null) m_StateChangeListener.breakPointStateChanged(new BreakPoint.Event(this, this));
	}

	public boolean isOnServer(int numSrv) {
		try {
			Element ligne = this.getLigne();
			// An empty or non-numeric "s" attribute means the breakpoint is on no server.
			String sNumSrv = ligne.getAttribute("s");
			if (sNumSrv.length() == 0) return false;
			if (Integer.parseInt(sNumSrv) == numSrv){
				return true;
			}else{
				return false;
			}
		}catch (Exception e) {
			return false;
		}
	}

	public String toString() {
	    return this.getContextName();
	    }

	// Support de veto sur le changement d'état du point d'arrêt
	private VetoableChangeSupport m_StateVetoSupport = null;
	
	// Listener sur le changement d'état du point d'arrêt
	private BreakPointStateListener m_StateChangeListener = null;
}
