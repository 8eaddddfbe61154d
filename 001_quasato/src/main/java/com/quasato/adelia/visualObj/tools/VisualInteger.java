package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaComparable;

/**
 * Cette classe est l'encapsulation de l'objet Java INTEGER.
 */
public final class VisualInteger
    implements HaComparable
{
  //********************************** Attributs d'instances ********************************************************
   /**
    * Valeur de l'entier <code>Integer</code>
    */
   public int m_Value;


  //********************************** Méthodes d'instances du type *************************************************
  /**
   * Constructeur par défaut.
   */
  public VisualInteger()
    {
    m_Value = 0;
    }

  /**
   * Constructeur.
   * @param val <code>int</code>  contenant la valeur courante du VisualInteger
   */
  public VisualInteger(int val)
    {
    m_Value = val;
    }

  /**
   * Constructeur par recopie.
   * @param Val  <code>VisualInteger</code> à recopier
   */
  public VisualInteger(VisualInteger Val)
    {
    m_Value = Val.m_Value;
    }

  /**
   * Implémentation de <code>Object.equals</code>.
   * @param Obj contenant un <code>VisualInteger</code>
   * @return  True si les 2 <code>VisualInteger</code> sont égaux
   * @see java.lang.Object
   */
  public boolean equals(Object Obj)
    {
    // Only an object of exactly this class with the same value is equal. The Class is resolved
    // once and cached in classVisualInteger.
    if(Obj == null)
      return false;
    else
       return (Obj.getClass().equals(classVisualInteger == null ?
               (classVisualInteger = classForName("com.quasato.adelia.visualObj.tools.VisualInteger")) :
                classVisualInteger)) && (m_Value == ((VisualInteger) Obj).m_Value);
    }

  /**
   * Implémentation de <code>Object.toString</code>.
   * @return  la chaîne extraite du <code>VisualInteger</code>
   * @see java.lang.Object
   */
  public String toString()
    {
    return Integer.toString(m_Value);
    }

 /**
 	* Implémentation de <code>HaComparable.compareTo</code>.
  * @param Value  <code>VisualInteger</code> à comparer au <code>VisualInteger</code>
  * @return    résultat de la comparaison
  * @see com.quasato.common.type.HaComparable
  */
  public int compareTo(Object Value)
    {
    VisualInteger vi = (VisualInteger)Value;

    // Only the sign of the result carries the order. A non-VisualInteger argument throws
    // ClassCastException.
    return (m_Value < vi.m_Value ? -1 : (m_Value == vi.m_Value ? 0 : 1));
    }

 /**
 	* Implémentation de <code>HaComparable.hashCode</code>.
 	* @return    hashcode du <code>VisualInteger</code>
  * @see com.quasato.common.type.HaComparable
  */
	public int hashCode()
     {
     // Equal values give equal hashes, consistent with equals.
     return (m_Value);
     }


 static Class classVisualInteger;

 /**
  * A missing class is rethrown as NoClassDefFoundError, so callers need no checked exception.
  */
 static Class classForName(String className)
     {
     try	{
        return Class.forName(className);
	      }
 		  catch (ClassNotFoundException e)
    	  {
      	 throw new NoClassDefFoundError(e.getMessage());
    	  }
 		}
}
