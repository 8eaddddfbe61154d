/*
 * Implements iCheckboxListener with empty bodies for every callback, so a subclass need override
 * only the checkbox events it cares about, such as ChangementValeur.
 */
package com.quasato.adelia.visualObj;

public class CheckboxAdapter
	implements iCheckboxListener
{
	public CheckboxAdapter()
	{
	}
	
	public void MouvementSouris( VisualObjEvent e )
	{
	}

    public void PerteFocus( VisualObjEvent e )
    {
    }

	public void GainFocus( VisualObjEvent e )
	{
	}

	public void ChangementValeur( VisualObjEvent e )
	{
	}

	public void ProprieteApresChangement( VisualObjEvent e )
	{
	}

	public void BoutonDroitClicHaut( VisualObjEvent e )
	{	
	}

	public void Aide( VisualObjEvent e )
	{
	}
}
