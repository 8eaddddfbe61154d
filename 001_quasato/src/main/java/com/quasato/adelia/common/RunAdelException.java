/*
 * Unchecked exception that carries an error kind and an error number besides its message; kind 1
 * marks a failed middleware function call.
 */
package com.quasato.adelia.common;

/**
 * Erreur durant l'execution d'Adelia
 */

public class RunAdelException extends RuntimeException 
{ 
    public static final int ERR_KND_UNDEF   =  0 ;  // aucun type d'erreur
    public static final int ERR_KND_MIDW	=  1 ;  // erreur sur l'appel d'une fonction du middleware
    private int				m_ErrorKind;
    /**
     * Set only by the three-argument constructor; the other constructors leave both kind and
     * number at 0.
     */
    private int				m_ErrorNum;

    public RunAdelException()  { m_ErrorKind = 0 ; m_ErrorNum = 0 ; }
    public RunAdelException(String Str) { this(0, 0, Str); }
    public RunAdelException(int ErrKind, int ErrNum, String Str) 
    {
    	super(Str);
    	m_ErrorKind = ErrKind;
    	m_ErrorNum = ErrNum;
    }

    public final int getErrNum() { return m_ErrorNum; }
    public final int getErrKind() { return m_ErrorKind; }
}
