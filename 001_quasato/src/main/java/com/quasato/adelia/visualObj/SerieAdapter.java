package com.quasato.adelia.visualObj;

/**
 * Adaptateur facilitant les evenements pour l'objet Serie.
 * Classe utilisee par l'interpreteur pour etre notifie des evenements de l'objet Serie.
 * 
 */

public class SerieAdapter implements iSerieListener
{
	/**
	 * Raised only for DATA_AVAILABLE port events; read the data with READCHAR or READDATA.
	 */
	public void PortSerie(VisualObjEvent event) {}
	public void Aide(VisualObjEvent e) {}
}
