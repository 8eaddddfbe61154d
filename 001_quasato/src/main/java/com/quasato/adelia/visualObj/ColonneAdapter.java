/*
 * Empty implementation of iColonneListener covering every column callback, including the
 * value-list action, cell selection, focus, mouse and context-menu events; each body does nothing.
 * A subclass overrides only what it needs, for instance ApresMenuContextuel, and handles the rest
 * silently, so it need not write stubs for the other callbacks.
 */
package com.quasato.adelia.visualObj;

public class ColonneAdapter 
	implements iColonneListener
{
	public ColonneAdapter()
	{
	}
	
	public void ActionListeValeurs( VisualObjEvent e )
	{	
	}

	public void BoutonDroitClic( VisualObjEvent e )
	{	
	}

	public void BoutonDroitDoubleClic( VisualObjEvent e )
	{
	}

	public void BoutonGaucheClic( VisualObjEvent e )
	{
	}

	public void BoutonGaucheClicBas( VisualObjEvent e )
	{
	}

	public void BoutonGaucheDoubleClic( VisualObjEvent e )
	{
	}

	public void ChangementValeur( VisualObjEvent e )
	{
	}

	public void Selection( VisualObjEvent e )
	{
	}

	public void SelectionCellule( VisualObjEvent e )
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
	
	public void BoutonDroitClicBas( VisualObjEvent e )
	{
	}
	
	public void ProprieteApresChangement( VisualObjEvent e )
	{
	}	

	public void AvantMenuContextuel( VisualObjEvent e )
	{
	}	

	public void ApresMenuContextuel( VisualObjEvent e )
	{
	}
}
