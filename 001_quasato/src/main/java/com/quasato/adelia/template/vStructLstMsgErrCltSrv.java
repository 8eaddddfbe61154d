/*
 * Element of the server-to-client message list, holding a message type, id, number and an optional
 * text buffer, with field metadata queries by position.
 */
package com.quasato.adelia.template;

import com.quasato.common.type.HaString;
import com.quasato.common.type.HacList;
import com.quasato.common.type.aHacObjLst;

public class vStructLstMsgErrCltSrv extends aHacObjLst
{
    public   int       m_TypeErrMsg        ;
    public   int       m_IdMsg             ;
    public   int       m_NumMsg            ;
    public   HaString   m_BufferVar         ;
    /**
     * Declared length of the buffer, returned for position 4.
     */
    private  static    short LG_BUFFVAR_MSGERR=204;

    public vStructLstMsgErrCltSrv(HacList List)
    {
		super(List, 4);
    }

    public vStructLstMsgErrCltSrv(HacList List, int TypeErrMsg, int IdMsg, int NumMsg)
    {
        this(List);
        m_TypeErrMsg = TypeErrMsg;
        m_IdMsg      = IdMsg ;
        m_NumMsg     = NumMsg  ;
        m_BufferVar  = null ;
    }

    public vStructLstMsgErrCltSrv(HacList List, int TypeErrMsg, int IdMsg, int NumMsg, HaString BufferVar)
    {
		this(List);
		m_TypeErrMsg = TypeErrMsg;
		m_IdMsg      = IdMsg ;
		m_NumMsg     = NumMsg  ;
		m_BufferVar  = new HaString(BufferVar) ;
    }


    /**
     * Positions run from 1 to 4 in field order, and any other position gives 0.
     */
    public final byte queryFieldType(int Pos)
    {
    	switch(Pos)
    	{
    		case 1:
    		case 2:
    		case 3:
    			return 3;
    		case 4:
    			return 1;
    	}
       	return 0;
    }

    /**
     * Indexes are 0-based, one below the positions the other queries use: "m_BufferVar" gives 3,
     * which matches position 4 with length 204. An unknown name gives -1, and a null name throws.
     */
    public final int queryIndFromName(String StrName)
    {
        if ( StrName.compareTo("m_TypeErrMsg") == 0 )	{ return 0; }
        if ( StrName.compareTo("m_IdMsg"     ) == 0 )	{ return 1; }
        if ( StrName.compareTo("m_NumMsg"    ) == 0 )	{ return 2; }
        if ( StrName.compareTo("m_BufferVar" ) == 0 )	{ return 3; }
        return -1;
    }


    public final byte queryFieldAdelType(int Pos)
    {
    	switch(Pos)
    	{
    		case 1: return 5;
    		case 2: return 5;
    		case 3: return 5;
    		case 4: return 1;
    	}
    	return 0;
    }

    /**
     * Only the buffer has a length, and the integer fields report 0.
     */
    public final int queryFieldAdelLength(int Pos)
    {
    	switch(Pos)
    	{
    		case 4:  return LG_BUFFVAR_MSGERR;
    	}
    	return 0;
    }
}
