package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.BreakPoint;

import javax.swing.DefaultListModel;

class ModelLstBp extends DefaultListModel {
	/**
	 * Met à jour la liste des points d'arrêt
	 */
	void updateLstBp(){
		// Refreshes every row; an empty list gives the range 0..-1.
		fireContentsChanged(this, 0,getSize() - 1);
	}
	/**
	 * Met à jour la liste des points d'arrêt
	 */	
	void updateLstBp(BreakPoint Bp){
		// Bp is located with equals, and only its row is refreshed.
		int index = indexOf(Bp);
		fireContentsChanged(	this, index, index);
		
	}
}
