/*
 * Every iBoutonListener callback here has an empty body, so a subclass overrides only the button
 * events it needs, such as GainFocus or InfobulleApparition, and ignores the others; the public
 * no-argument constructor lets it be created directly.
 */
package com.quasato.adelia.visualObj;

/**
* Classe de réception d'évènements d'un bouton.<br>
* Implémentation de l'interface iBoutonListener.
*/
public class BoutonAdapter 
	implements iBoutonListener
{
	public BoutonAdapter()
	{
	}
	
	public void BoutonDroitClic( VisualObjEvent e )
	{
	}

	public void BoutonGaucheClic( VisualObjEvent e )
	{
	}

	public void BoutonGaucheClicBas( VisualObjEvent e )
	{
	}

	public void GainFocus( VisualObjEvent e )
	{
	}

	public void PerteFocus( VisualObjEvent e )
	{
	}

	public void MouvementSouris( VisualObjEvent e )
	{
	}

	public void Aide( VisualObjEvent e )
	{
	}

	public void InfobulleApparition( VisualObjEvent e )
	{
	}
	
	public void InfobulleDisparition( VisualObjEvent e )
	{
	}

	public void BoutonDroitClicBas( VisualObjEvent e )
	{
	}
}
