package com.quasato.adelia.jdbc;

import java.sql.SQLException;

/**
 * HaSQLException, exception SQL du driver
 * 
 */

public class HaSQLException extends SQLException
  {
	//~ Champs

	private static final long serialVersionUID = -3778669888813503895L;


	//~ Constructeurs
   
   //------------------------------
	/**
	 * Constructeur
	 * 
	 * @param reason
	 *           chaîne messageErreur décrivant l'erreur
	 * @param SQLState
	 *           chaîne identifiant l'erreur selon les normes X/OPEN
	 * @param vendorCode
	 *           Erreur spécifique du SGBD.
	 */
	public HaSQLException (String reason, String SQLState, int vendorCode)   
	  {
		// Passes all three values through, so getSQLState and getErrorCode return them unchanged.
		super (reason, SQLState, vendorCode);
	  }
  }
