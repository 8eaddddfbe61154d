/*
 * Empty implementation of iComboboxListener: the focus, mouse, selection, value-change and help
 * callbacks all do nothing, so a subclass can override only the combobox events it reacts to and
 * ignore the rest.
 */
package com.quasato.adelia.visualObj;

public class ComboboxAdapter 
	implements iComboboxListener
{
	public ComboboxAdapter()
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

	public void Selection( VisualObjEvent e )
	{
	}

	public void ChangementValeur( VisualObjEvent e )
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

	public void ProprieteApresChangement( VisualObjEvent e )
	{	
	}

	public void BoutonDroitClicBas( VisualObjEvent e )
	{
	}

	public void Aide( VisualObjEvent e )
	{
	}
}
