package com.quasato.adelia.visualObj;

/**
 * Interface du composant de Swing venant d'OA. La classe d'objet visualComp
 * (condensé
 * de visualobj et composant swing) doit implémenter cette interface.
 * @see iVisualObj
 * @see aVisualObj
 */
public interface iCompSwingVA
{
	/**
	 * @return L'objet visuel dont le composant doit implémenter cette interface
	 */
	public iVisualObj getVisualObj();

	/**
	 * Appelle la méthode checkValue et set ensuite le focus sur cet objet.
	 */
	public void setFocusOnCheckValue();
}// iCompSwingVA
