package com.quasato.adelia.visualObj;

/**
 * Adaptateur facilitant la manipulation des evenements pour les Sliders.
 *
 * Classe utilisee par l'interpreteur pour etre notifie des evenements de l'objet Slider.
 */
public class SliderAdapter implements iSliderListener
{
	/**
	 * Every handler is empty, so a subclass overrides only the events it needs and ignores the
	 * rest.
	 */
	public void Aide(VisualObjEvent e) {}
	public void BoutonDroitClic(VisualObjEvent e) {}
	public void MouvementSouris(VisualObjEvent e) {}
    public void PerteFocus(VisualObjEvent e) {}
	public void GainFocus(VisualObjEvent e) {}
	public void ChangementValeur(VisualObjEvent e) {}
	public void ProprieteApresChangement(VisualObjEvent e) {}
	public void BoutonDroitClicBas(VisualObjEvent e) {};
}
