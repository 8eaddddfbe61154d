/*
 * Unchecked exception that carries an integer code besides its message; the constants name codes
 * 0, 1 and 2, and the no-argument and message-only constructors both set code 0.
 */
package com.quasato.adelia.common;

/**
 * Error durant l'execution d'Adelia
 */

public class QuitAdelException extends RuntimeException 
{
    public static final int QUIT_ERR_NUM_UNDEF		= 0;  		
    public static final int QUIT_ERR_NUM_FERMER		= 1;
    public static final int QUIT_ERR_NUM_TERMINER	= 2; 
    private int				m_ErrorNum;

    public QuitAdelException() { m_ErrorNum = QUIT_ERR_NUM_UNDEF; }
    public QuitAdelException(String Str) { this(0, Str); }
    public QuitAdelException(int ErrNum, String Str) 
    {
    	super(Str);
    	m_ErrorNum = ErrNum;
    }

    public final int getErrNum() { return m_ErrorNum; }
}
