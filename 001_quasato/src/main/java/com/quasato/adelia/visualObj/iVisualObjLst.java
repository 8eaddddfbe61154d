/*
 * Public contract for a list with a current item. Callers move through the list with first, next,
 * previous and last reads, then edit, insert, sort, copy or search it. Every operation reports a
 * boolean or int outcome rather than a value object. The current row, deletion flag and return
 * code can be captured in a VLstContext and handed back through VLstSetContext.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualShort;

public interface iVisualObjLst {

  /**
   * These five calls take no arguments; VLstCodeRetour returns an int, the same type as
   * m_ReturnCode in VLstContext.
   */
  public abstract int     VLstCompterItems ();
  public abstract boolean VLstListeVide ();
  public abstract int     VLstRang();
  public abstract int     VLstCodeRetour ();
  public abstract void    VLstViderListe ();
  
  // 1) Evenement 1 :
  public abstract boolean VLstLireItemSuivant (short nbcolonnes, short nbLignes, boolean fill); 
  // 1) Evenement 2 :
  public abstract boolean VLstLirePremierItem (short nbcolonnes, short nbLignes, boolean fill); 
  // 1) Evenement 3 :
  public abstract boolean VLstLireItemPrecedent (short nbcolonnes, short nbLignes, boolean fill);
  // 1) Evenement 4 :
  public abstract boolean VLstLireDernierItem (short nbcolonnes, short nbLignes, boolean fill);
  
  // 2) Evenement 1 :
  public abstract boolean VLstSupprimerItemCourant (); 
  // 2) Evenement 2 :
  public abstract boolean VLstAdd (short nbcolonnes, short ligneDemande, short ligneModif); 
  // 2) Evenement 3 :
  public abstract boolean VLstModifierItem (short enCreation); 
  // 2) Evenement 4 :
  public abstract boolean VLstCourantEstPremier();
  /**
   * Paired with VLstCourantEstPremier, so a caller can test both ends of the list at the current
   * position.
   */
  public abstract boolean VLstCourantEstDernier();
  
  // 3) Evenement :
  public abstract boolean VLstInsertSousListe (iVisualObjLst obj, short rang); 
  // 4) Evenement :
  public abstract boolean VLstTrierListe (String aTraiter, boolean dansLorder); 

  // 5) Evenement :
  public abstract boolean VLstCopierListe (iVisualObjLst liste); 
  
  // 6) Evenement :
  public abstract boolean VLstRechRgAbs (String rechercheString, int
            ligneCourante, int dernierLigne, boolean precedent, 
               VisualInteger numeroItem, VisualInteger codeRetour);
  // 7) Evenement :
  public abstract boolean VLstAddAbsolu (short nbcolonnes, int ligneDemande, short ligneModif); 
  
  // 8) Table des context :
  public abstract VLstContext VLstGetContext ();
  /**
   * Accepts a VLstContext of the type VLstGetContext returns, so a context obtained earlier can be
   * handed back.
   */
  public abstract boolean VLstSetContext (VLstContext context);
  
  /**
   * Both take a VisualShort holder rather than returning a short, leaving the boolean free as the
   * call's own result.
   */
  public abstract boolean VLstElemCourSelected (VisualShort value);
  public abstract boolean VLstElemCourModified (VisualShort value);
  
  // 10) Evenement :
  public abstract void VLstRafraichir (boolean controlDonnees);
  /**
   * The buffer size is an int, unlike the short column and line counts taken by the read methods.
   */
  public abstract boolean VLstRecupererValeurColonnes (int tailleBuffer);
  /**
   * Separate counters for selected and updated items, alongside VLstCompterItems for the whole
   * list.
   */
  public abstract int VLstCompterItemsSelected();
  public abstract int VLstCompterItemsUpdated();


  // CLASSE :
  public static class VLstContext {
      /**
       * Public mutable fields with no constructor logic; the class is static and nested, so it can
       * be created without any list instance.
       */
      public int     m_CurrentRow;
      public boolean m_Suppr;
      public int     m_ReturnCode; 
  }
}
