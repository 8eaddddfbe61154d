/*
 * No-op implementation of iCalendarListener: every callback, from mouse clicks to ChangementValeur
 * and ProprieteApresChangement, is empty, so a subclass overrides only the calendar events it
 * uses.
 */
package com.quasato.adelia.visualObj;

public class CalendarAdapter 
	implements iCalendarListener
{
	public CalendarAdapter()
	{
	}
	
	public void BoutonDroitClic( VisualObjEvent e )
	{		
	}

	public void BoutonDroitDoubleClic( VisualObjEvent e )
	{	
	}

	public void BoutonGaucheDoubleClic( VisualObjEvent e )
	{
	}

	public void ChangementValeur( VisualObjEvent e )
	{
	}

	public void MouvementSouris( VisualObjEvent e )
	{
	}

	public void Aide( VisualObjEvent e )
	{	
	}

	public void BoutonDroitClicBas( VisualObjEvent e )
	{	
	}
	
	public void ProprieteApresChangement( VisualObjEvent e )
	{
	}
}
