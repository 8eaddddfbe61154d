package com.quasato.adelia.visualObj;

import java.beans.PropertyChangeEvent;

/**
 * Evenement de changement de propriété pour les objets visu.
 */
public final class VisualObjPropertyChangeEvent extends PropertyChangeEvent
{
	/** Nom de la propriété ayant changée de valeur */
	String	m_PropertyName;

	/** Nouvelle valeur */
	Object	m_NewValue;

	/** Ancienne valeur */
	Object	m_OldValue;

	/**
	 * @param Source
	 *            objet ayant provoqué l'evenement
	 * @param PropertyName
	 *            Nom de la propriété
	 * @param OldValue
	 *            Ancienne valeur
	 * @param NewValue
	 *            Nouvelle valeur
	 */
	public VisualObjPropertyChangeEvent(Object Source, String PropertyName, Object OldValue, Object NewValue)
	{
		// The superclass rejects a null source. The setters below change only the m_ fields, not
		// the superclass copy. The overridden getters are what PropertyChangeSupport reads when
		// firing, so they let one instance be refilled and reused.
		super(Source, PropertyName, OldValue, NewValue);
		m_PropertyName = PropertyName;
		m_NewValue = NewValue;
		m_OldValue = OldValue;
	}

	/**
	 * Nom de la propriété
	 * 
	 * @return Nom de la propriété
	 */
	public String getPropertyName()
	{
		return m_PropertyName;
	}

	/**
	 * Nouvelle valeur
	 * 
	 * @return Nouvelle valeur
	 */
	public Object getNewValue()
	{
		return m_NewValue;
	}

	/**
	 * Ancienne valeur
	 * 
	 * @return Ancienne valeur
	 */
	public Object getOldValue()
	{
		return m_OldValue;
	}

	/**
	 * Nom de la propriété
	 * 
	 * @param Name
	 *            Nom de la propriété
	 */
	public void setPropertyName(String Name)
	{
		m_PropertyName = Name;
	}

	/**
	 * Nouvelle valeur
	 * 
	 * @param NewValue
	 *            Nouvelle valeur
	 */
	public void setNewValue(Object NewValue)
	{
		m_NewValue = NewValue;
	}

	/**
	 * Ancienne valeur
	 * 
	 * @param OldValue
	 *            Ancienne valeur
	 */
	public void setOldValue(Object OldValue)
	{
		m_OldValue = OldValue;
	}

}// VisualObjPropertyChangeEvent
