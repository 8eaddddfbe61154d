package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.comm.StackVA;

//=====================================================================================================
// Classe pour un element de la combobox.
//=====================================================================================================
class ComboStackItem
{
   // Contexte
   StackVA.Context ctxt;

   // Constructeur
   ComboStackItem(StackVA.Context ctxt)
   {
      this.ctxt = ctxt;
   }
   
   // Retourne si le contexte est en cours
   boolean isEnabled()
   {
      // Disabled contexts stay in the combo; ComboStackRenderer draws them with the inactive text
      // colour.
      return ctxt.isEnabled();
   }

	// Retourne une representation texte
	public String toString()
	{
		return ctxt.toString();
	}
}
