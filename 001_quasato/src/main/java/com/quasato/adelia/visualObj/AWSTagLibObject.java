package com.quasato.adelia.visualObj;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Titre : AWSTagLibObject</p>
 * <p>Description : Description d'un element ayant une lib associée (textfield, combobox)</p>
 */
// <IN>
public abstract class AWSTagLibObject {


	/**
	 * @param pContext requete courante
	 * @return Elément en erreur si une erreur d'entrée s'est produite
	 */
	public abstract short checkValue(HttpServletRequest pContext);
	/**
	 * @param pContext requete courante
	 * @return Etat de l'élément. Permet d'effecture le positionnement de l'alimentation en
	 * cas d'erreur à partir du champ en erreur
	 */
	public abstract short checkState(HttpServletRequest pContext);
}
// </IN>
