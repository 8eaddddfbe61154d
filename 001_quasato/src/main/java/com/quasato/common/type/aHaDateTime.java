package com.quasato.common.type;

import java.util.GregorianCalendar;

/**
 * Root class for Adel types : Date/Time Class
 * 
 * This class implements : 
 * <ul><li>HaComparable : compareTo(Object)
 * <li>HaComparator    : compare(Object, Object)
 * And defines :
 * <ul><li>affect(aHaDateTime)
 */
abstract class aHaDateTime implements HaComparable, HaComparator
{
	/**
	 * Built at class load in the default time zone: LOVAL from each field's calendar minimum,
	 * HIVAL as the latest instant the calendar can represent.
	 * LOVAL is 1 January of year 1 at 00:00:00.000 in the current era.
	 */
	public static final GregorianCalendar HIVAL = getHival(); // valeur maxi de l'instant
	public static final GregorianCalendar LOVAL = getLoval(); // valeur mini de l'instant
	protected GregorianCalendar m_DateTime;

	public aHaDateTime() { m_DateTime=new GregorianCalendar(); }

	public aHaDateTime (GregorianCalendar GCalend) {
		// Cloned so later changes to the caller's calendar do not move this instant.
		m_DateTime = (GregorianCalendar)GCalend.clone(); 
	}

	// Methode pour convertir l'instant en long
	abstract long toLong() ; // methode à surcharger

	public static void sortArray(aHaDateTime[] TabDateTime,boolean SortUp)
	{
		// Ascending order uses compareTo; descending order uses ComparatorSortDown.
		if( SortUp )
			HArrays.sort( (Object[]) TabDateTime );
		else
			HArrays.sort( (Object[]) TabDateTime , new ComparatorSortDown() );
   }

	/**
	 * Static method to find an aHaDateTime inside an aHaDateTime array.
	 * 
	 * @param TabDateTime array of aHaDateTime
	 * @param DateTimeToFind aHaDateTime to find inside TabDateTime
	 * @return true  if found, false otherwise
	 */
	public static boolean findArray(aHaDateTime[] TabDateTime, aHaDateTime DateTimeToFind)
	{
		return HArrays.binarySearch(TabDateTime, DateTimeToFind) >= 0;
	}
   
   /**
    * This method affects a new value for the Date Time.
    * It is used for assigning value (variable U = ...).
    * @param Source value to set as new current instant.
    */
   public final void affect ( aHaDateTime Source) {
		m_DateTime = null;
		// Cloned so the two objects never share one calendar.
		m_DateTime = (GregorianCalendar)(Source.m_DateTime).clone();
   }

   // ********************************************************
   // Methodes de Comparaison (Comparable)
   // ********************************************************

   public boolean equals (Object DateTime) {
      // Compares whole calendars, settings included, while compare() uses only toLong(). Two
      // instants can therefore compare as 0 and still be unequal. Any other type throws
      // ClassCastException.
      return m_DateTime.equals(((aHaDateTime)DateTime).m_DateTime);
   }

   public int hashCode () {
      return m_DateTime.hashCode();
   }

   public int compare (Object DateTime1, Object DateTime2) {
		long Diff;
		// Returns the sign of the long difference rather than casting it to int, which would
		// truncate large differences.
		if( ( Diff  = (((aHaDateTime)DateTime1).toLong() - (((aHaDateTime)DateTime2).toLong())))>0 )
			return 1;
		else if( Diff<0 )
			return -1;
		else
			return 0;
   }

   public int compareTo (Object DateTime)
	{
		return this.compare(this,DateTime);
   }
	
	/**
	 * Compris entre ?
	 */
	public boolean comprisEntre (aHaDateTime DateTimeBegin, aHaDateTime DateTimeEnd) {
		// Both bounds are inclusive.
		return ( this.toLong() >= DateTimeBegin.toLong() && this.toLong() <= DateTimeEnd.toLong() ); 
	}
	
	private static GregorianCalendar getLoval() {
		GregorianCalendar DateTime = new GregorianCalendar();
		DateTime.set( DateTime.getMinimum( DateTime.YEAR ),
			DateTime.getMinimum( DateTime.MONTH ),
			DateTime.getMinimum( DateTime.DAY_OF_MONTH ),
			DateTime.getMinimum( DateTime.HOUR_OF_DAY ),
			DateTime.getMinimum( DateTime.MINUTE ),
			DateTime.getMinimum( DateTime.SECOND )
			);
		DateTime.set(DateTime.MILLISECOND, DateTime.getMinimum( DateTime.MILLISECOND ));
		return DateTime;
	}
		
	private static GregorianCalendar getHival() {
		GregorianCalendar DateTime = new GregorianCalendar();
		DateTime.set( DateTime.getMaximum( DateTime.YEAR ),
			DateTime.getMaximum( DateTime.MONTH ),
			DateTime.getMaximum( DateTime.DAY_OF_MONTH ),
			DateTime.getMaximum( DateTime.HOUR_OF_DAY ),
			DateTime.getMaximum( DateTime.MINUTE ),
			DateTime.getMaximum( DateTime.SECOND )
			);
		DateTime.set(DateTime.MILLISECOND, DateTime.getMaximum( DateTime.MILLISECOND ));
		DateTime.setTimeInMillis(Long.MAX_VALUE);
		return DateTime;
	}
}
