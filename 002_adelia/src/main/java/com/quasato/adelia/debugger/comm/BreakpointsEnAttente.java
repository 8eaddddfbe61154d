package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.Debugger;
import com.quasato.adelia.debugger.tools.BreakPoint;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * CLASS BreakpointsEnAttente
 *
 * Liste des points d'arrêt en attente, à transmettre dès la première connexion au débogueur.
 *
 * Cette liste est tenue à jour avec les éléments ajouté ou supprimé à la liste des points d'arrêts graphiques (thread IHM)
 *
 */
public class BreakpointsEnAttente {

	//----------------------------------------------------------------------------------------------------
	// clé pour la liste des points d'arrêt en attente (clé construite à partir du nom du programme et du numéro de ligne de l'instruction)

	private class Key implements Comparable {
		/**
		 * Keys sort by program name, then by line number, so all breakpoints of one program sit
		 * next to each other in the TreeMap; the subMap ranges below rely on this order.
		 */
		String nom;
		int num;
		public Key(String nom, int num) { this.nom = nom; this.num = num; }
		public Key(BreakpointComm bp) { this(bp.getNomPgm(), bp.getNumLigL4G()); }
		public boolean equals(Object o) { return (compareTo(o) == 0); }
		public int compareTo(Object o) {
			Key otherKey = (Key)o;
			int resComparaison = nom.compareTo(otherKey.nom);
			// Line numbers are compared by difference: 12 - 40 is negative, so line 12 sorts
			// before line 40 in the same program.
			if (resComparaison == 0) resComparaison = num - otherKey.num;
			return resComparaison;
		}
	}

	//----------------------------------------------------------------------------------------------------
	private TreeMap breakpoints = new TreeMap();

	/** Retourne true si la liste des points d'arrêt en attente est vide */
	public synchronized boolean isEmpty() {
		return breakpoints.isEmpty();
	}
	
	/** Retourne true si la liste des points d'arrêt en attente est vide pour le source de référence pgm */
	public synchronized boolean isEmptyForPgm(PgmComm pgm) {
		if (breakpoints.isEmpty()) return true;
		// Covers lines 1 to nbLignes of the program (upper bound exclusive): for 120 lines, keys
		// (nom,1) up to (nom,121). Keys with line 0 or beyond nbLignes are not seen.
		SortedMap breakpointsPgm = breakpoints.subMap(new Key(pgm.getNom(), 1), new Key(pgm.getNom(), pgm.getNbLignes() + 1));
		return breakpointsPgm.isEmpty();
	}
	
	/** Supprime tout */
	public synchronized void clear() {
		breakpoints.clear();
	}

	/** Ajoute ou supprime un point d'arrêt en attente */
	public synchronized void toggle(BreakpointComm bp) {
		Key keyBp = new Key(bp);
		BreakpointComm bpEnStock = (BreakpointComm)breakpoints.get(keyBp);
		if (bpEnStock != null) {
			// A breakpoint already waiting in the same state is kept. One in a different state
			// cancels out: the stored entry is removed and the new one is not stored.
			if (bp.isSameState(bpEnStock)) {
				InfosIHMComm.afficheDEBUG_MSG("====>>>> lig n°" + bp.getNumLigL4G() + " => déjà en attente");
			} else {
				InfosIHMComm.afficheDEBUG_MSG("====>>>> lig n°" + bp.getNumLigL4G() + " => supprimé de la liste des points d'arrêt en attente");
				breakpoints.remove(keyBp);
			}
		} else {
			InfosIHMComm.afficheDEBUG_MSG("====>>>> lig n°" + bp.getNumLigL4G() + " => ajouté dans la liste des points d'arrêt en attente");
			breakpoints.put(keyBp, bp);
		}
	}

	/** Supprime dans la liste tous les points d'arrêt à activer du débogueur pour le source de référence pgm */
	public synchronized void removeToActivateForPgm(PgmComm pgm) {
		if (breakpoints.isEmpty()) return;
		SortedMap breakpointsPgm = breakpoints.subMap(new Key(pgm.getNom(), 1), new Key(pgm.getNom(), pgm.getNbLignes() + 1));
		for (Iterator i = breakpointsPgm.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry)i.next();
			// Removing through the view's iterator also removes from the backing TreeMap, without
			// a ConcurrentModificationException.
			if (((BreakpointComm)e.getValue()).isToActivate()) i.remove();
		}
	}

	/** Supprime dans la liste tous les points d'arrêt pour le source de référence pgm */
	public synchronized void removeAllForPgm(PgmComm pgm) {
		if (breakpoints.isEmpty()) return;
		SortedMap breakpointsPgm = breakpoints.subMap(new Key(pgm.getNom(), 1), new Key(pgm.getNom(), pgm.getNbLignes() + 1));
		for (Iterator i = breakpointsPgm.entrySet().iterator(); i.hasNext();) {
			i.next();
			i.remove();
		}
	}


	/** Envoie au débogueur distant tous les points d'arrêt */
	public synchronized void sendAll(Debugger dbg) {
		if (breakpoints.isEmpty()) return;

		// Traitement bloquant
		InfosIHMComm.debutTraitementBloquant();
		// The blocking treatment is closed in the finally block, even if a transmission throws.
		try {
			InfosIHMComm.afficheDEBUG_MSG(" ");
			InfosIHMComm.afficheDEBUG_MSG (">>>--- Transmission au débogueur " + dbg.getServerName() + " de tous les points d'arrêt en attente");
			for (Iterator i = breakpoints.entrySet().iterator(); i.hasNext(); ) {
				BreakpointComm bpComm = (BreakpointComm)((Map.Entry)i.next()).getValue();
				if (!bpComm.transmettreAuDebogueur(dbg, true)) {
					// En cas d'échec sur un point d'arrêt à activer, il est signalé invalide
					// dans le source graphique
					if (bpComm.isToActivate()) {
						// A null result here is absorbed by the empty catch below, so the loop
						// still sends the remaining breakpoints.
						BreakPoint bp = InfosIHMComm.mainInfos.getBreakPoint(bpComm.getNomFichierObjPgm(), bpComm.getNumLigL4G());
						try {
							if (bp.isSourceCommun()) bp.notifyInvalidAtLeastForOne();
							else                     bp.becomeInvalid();
						} catch (NullPointerException e) { }
					}
				}
			}
			// The list is emptied after one pass whatever each transmission returned; failed
			// breakpoints are not kept for another attempt.
			breakpoints.clear();
			InfosIHMComm.afficheDEBUG_MSG ("<<<--- Fin Transmission");
			InfosIHMComm.afficheDEBUG_MSG (" ");
		} finally {
			InfosIHMComm.finTraitementBloquant();
		}
	}

}
