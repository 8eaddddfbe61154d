/*
 * Sets the tab-order rule for the Swing focus manager: returns true when a should take focus
 * before aCompare.
 */
package com.quasato.adelia.visualObj;

import java.awt.Component;
import java.awt.Container;

import javax.swing.DefaultFocusManager;

class FocusMgr1_3 extends DefaultFocusManager
{
	public boolean compareTabOrder(Component a, Component aCompare)
	{
    // When both components are iCompSwingVA, they are ordered by their visual object id, smallest
    // first.
    if(  a instanceof  iCompSwingVA
         && aCompare instanceof iCompSwingVA)
    {
      // On cherche le plus petit IdVisuel
      return ( ((iCompSwingVA )a).getVisualObj().getIdObj() < ((iCompSwingVA )aCompare).getVisualObj().getIdObj() );
    }

    // Otherwise both are found among a's parent's children, and the loop stops once both indexes
    // are set. If aCompare is not a child there, its index stays -1 and the result is false.
    Container parent = a.getParent();
    int nbFils = parent.getComponentCount();

    int indexA = -1, indexCompare = -1;

    // on cherche les deux composants
    for(int i=0; i< nbFils && (indexA==-1||indexCompare==-1); i++)
    {
      Component fils = parent.getComponent(i);
      if(fils == a)
      {
        indexA = i;
      }else if( fils == aCompare)
      {
        indexCompare = i;
      }
    }
    // on compare les positions dans le parent
    return (indexA < indexCompare);
	}
}
