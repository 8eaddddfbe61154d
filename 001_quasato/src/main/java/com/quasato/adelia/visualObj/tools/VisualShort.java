package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaComparable;

public final class VisualShort implements HaComparable
	{
	public VisualShort()
		{
		m_Value=0;
		}

	public VisualShort(short val)
		{
		m_Value=val;
		}

	public VisualShort(VisualShort Val)
		{
		m_Value=Val.m_Value;
		}

	/**
	 *	Comparaison entre deux objets VisualShort : return true si les deux objets ont la meme valeur de short
	 */
	public boolean equals(Object Obj)
	  {
		if (Obj == null)
		  return false;
		// Exact-class match, so null and any other type are unequal; the Class object is looked up
		// once and then kept in visualShortClass.
		if (Obj.getClass().equals((visualShortClass == null) ? (visualShortClass = loadClass("com.quasato.adelia.visualObj.tools.VisualShort")) : visualShortClass))
		  return (this.m_Value == ((VisualShort)Obj).m_Value);
		return false;
	  }

	public int hashCode()
	  {
		return m_Value;
	  }
	
	/**
	 *	Conversion en chaine du contenu du VisualShort : le resultat renvoye contient la valeur de 
	 *  m_Value
	 */
	public String toString()
		{
		return (Short.toString(m_Value));
		}
	
	/**
	 *	return l'ecart entre les deux valeurs ( m_Value-Val.m_Value )
	 */
	public int compareTo(Object Value)
	  {
		VisualShort vs = (VisualShort)Value;
		// Both shorts are promoted to int before subtracting, so the result cannot overflow: 32767
		// - (-32768) gives 65535.
		return (m_Value - vs.m_Value);
	  }
	
	public short m_Value;
	static Class visualShortClass; //pour Optimiser equals()

  //////////////////////////////////////////////////////////
  // Utilitaire pour charger les classes
  static Class loadClass(String className)
	{
	try
	  {
	  return Class.forName(className);
	  } catch (ClassNotFoundException e)
		{
		// Rethrown as an unchecked error so equals() needs no throws clause.
		throw new NoClassDefFoundError(e.getMessage());
		}
	}
	}
