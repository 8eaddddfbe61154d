/*
 * Empty implementation of iBitmapListener: each Bitmap callback does nothing, so a listener can
 * extend this class and override only the events it handles, such as BoutonDroitClic or Aide.
 */
package com.quasato.adelia.visualObj;

public class BitmapAdapter 
	implements iBitmapListener
{
	public BitmapAdapter()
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

	public void BoutonGaucheDoubleClic( VisualObjEvent e )
	{
	}

	public void BoutonDroitDoubleClic( VisualObjEvent e )
	{
	}

	public void MouvementSouris( VisualObjEvent e )
	{	
	}

	public void BoutonDroitClicBas( VisualObjEvent e )
	{	
	}

	public void Aide( VisualObjEvent e )
	{
	}
}
