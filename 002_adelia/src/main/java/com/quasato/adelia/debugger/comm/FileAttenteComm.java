package com.quasato.adelia.debugger.comm;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * CLASS FileAttenteComm
 *
 * Cette classe implémente une file d'attente d'ordres.
 */
class FileAttenteComm {

	//----------------------------------------------------------------------------------------------------
	//Eléments membres de la classe

	// Données membres
	private LinkedList file = null;

	//----------------------------------------------------------------------------------------------------
	// Constructeur

	// Construction de la file
	FileAttenteComm() {
		file = new LinkedList();
	}

	//----------------------------------------------------------------------------------------------------
	// Gestion de la file

	// Ajoute un ordre a la fin de la file
	synchronized void ajouter(Ordre o) {
		// An end order empties the queue so it is served next. An execution order drops pending
		// value requests. A value order is discarded when no debugger is suspended.
		if (o instanceof OrdreFinDebogueur)     supprimerTousLesOrdres();
		else if (o.estTypeExecution())          supprimerOrdresDemandeValeur();
		else if (o.estTypeValeur()) {
			// S'il n'y a pas de débogueur suspendu, on ne peut plus demander de valeurs
			if (InfosIHMComm.dbgSuspendu == null) return;
		}
		file.addLast(o);  // Ajout à la fin de la file
		// Wakes one thread waiting in retirer.
		notify();	        // Notifie le thread en attente
	}

	// Retire un ordre de la file
	//
	// Cette méthode est BLOQUANTE, c'est à dire que si la liste est vide, elle attend
	// que quelque chose soit ajouté à la liste. En cas de succès, le message le plus
	// ancien est retiré de la liste et retourné.
	//
	synchronized Ordre retirer() throws InterruptedException {
		// Boucle à l'infini jusqu'à ce que la liste soit non vide
		while (file.size() == 0) {
			// The size is checked again after each wake-up, because wait can return while the
			// queue is still empty.
			try {
				wait(); // Attente
			}
			catch (InterruptedException e) { throw e; }
		}
		return (Ordre) file.removeFirst();
	}

	// Supprime de la file tous les ordres se rapportant au fichier objet fourni
	synchronized void supprimerOrdresFicObj(String ficObj) {
		// Removal goes through the iterator, which avoids a ConcurrentModificationException on the
		// LinkedList.
		for (ListIterator lst = file.listIterator(0); lst.hasNext(); ) {
			Ordre o = (Ordre) lst.next();
			if (o.concerneFicObj(ficObj)) lst.remove();
		}
	}

	// Suppression des ordres de demande de valeurs
	synchronized void supprimerOrdresDemandeValeur() {
		for (ListIterator lst = file.listIterator(0); lst.hasNext(); ) {
			Ordre o = (Ordre) lst.next();
			if (o.estTypeDemandeValeur()) lst.remove();
		}
	}

	// Supprime tous les ordres de la file d'attente
	synchronized void supprimerTousLesOrdres() {
		file.clear();
	}

}
