/*
 * Registers each program object that is not a web program with the debug helper when debugging is
 * supported, and unregisters it at finalization.
 */
package com.quasato.adelia.template;

import com.quasato.adelia.debugger.server.DebugStaticHelper;

abstract public class aProgramObject
{
	public aProgramObject()
	{
		this(null);
	}

	/**
	 * Uses the session's helper when a session is given, else getProgramHelper. A subclass's
	 * getProgramHelper runs here before that subclass's own fields are initialized.
	 */
	public aProgramObject(PgmSession Session)
	{
		if (   ( !(this instanceof com.quasato.adelia.template.aProgramW) )
			&& ( DebugStaticHelper.isDebugSupported() )
		   )
		{
			if ( Session != null )
			{
				Session.getDebugHelper().registerProgramObject(this);
			}
			else
			{
				( getProgramHelper() ).registerProgramObject( this );
			}
		}
	}

	public void finalize()
	{
		if (   ( !(this instanceof com.quasato.adelia.template.aProgramW) )
			&& ( DebugStaticHelper.isDebugSupported() )
		   )
	   	{
			DebugStaticHelper helper = getProgramHelper();
			if ( helper != null )
			{
				helper.unregisterProgramObject( this );
			}
	   	}
	}

	public abstract DebugStaticHelper getProgramHelper();
}
