package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaComparable;

/**
 * Cette classe est l'encapsulation de l'objet Java LONG.
 */
public final class VisualLong
    implements HaComparable
{
  //********************************** Attributs d'instances ********************************************************
   /**
    * Valeur de l'entier Long
    */
  public long m_Value;


  //********************************** Méthodes d'instances du type *************************************************
  /**
   * Constructeur par défaut.
   */
  public VisualLong()
    {
    m_Value = 0;
    }

  /**
   * Constructeur.
   * @param val <code>long</code>  contenant la valeur courante du VisualLong
   */
  public VisualLong(long val)
    {
    m_Value = val;
    }

  /**
   * Constructeur par recopie.
   * @param Val<code>VisualLong</code> à recopier
   */
  public VisualLong(VisualLong Val)
    {
    m_Value = Val.m_Value;
    }


  /**
   * Implémentation de <code>Object.equals</code>.
   * @param Obj contenant un <code>VisualLong</code>
   * @see java.lang.Object
   * @return <code>boolean.</code>  True si les 2 <code>VisualLong</code> sont égaux
   */
  public boolean equals(Object Obj)
    {
    if(Obj == null)
      return false;
    else
       return (Obj.getClass().equals(classVisualLong == null ?
               (classVisualLong = classForName("com.quasato.adelia.visualObj.tools.VisualLong")) :
               classVisualLong)) && (m_Value == ((VisualLong) Obj).m_Value);
    }

  /**
   * Implémentation de <code>Object.hashCode</code>.
   * @see java.lang.Object
   * @return <code>int.</code>  Code de hachage cohérent avec <code>equals</code>
   */
  public int hashCode()
    {
    return (int)(m_Value ^ (m_Value >>> 32));
    }

  /**
   * Implémentation de <code>Object.toString</code>.
   * @return La chaîne extraite du <code>VisualLong</code>
   * @see java.lang.Object
   */
  public String toString()
    {
    return Long.toString(m_Value);
    }

  /**
   * Implémentation de <code>HaComparable.compareTo</code>.
   * @param Value  <code>VisualLong</code> à comparer au VisualLong
   * @return    résultat de la comparaison
   * @see com.quasato.common.type.HaComparable
   */
  public int compareTo(Object Value)
    {
    VisualLong vl = (VisualLong)Value;

    // Explicit comparisons are used because a long difference cast to int can lose or flip its
    // sign.
    return (m_Value < vl.m_Value ? -1 : (m_Value == vl.m_Value ? 0 : 1));
    }


  static Class classVisualLong;

  /**
   * A missing class is rethrown as NoClassDefFoundError, so callers need no checked exception.
   */
  static Class classForName(String className)
    {
    try
    	{
        return Class.forName(className);
    	}
    catch (ClassNotFoundException e)
    	{
       	throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
