/*
 * Server-part base: it binds a server-part session, optionally with an SQL connection or
 * server-part infos, and exposes the program as an iService.
 */
package com.quasato.adelia.template;

import com.quasato.adelia.common.aParameter;
import com.quasato.adelia.jdbc.HaSQLConnection;
import com.quasato.middleware.InfosSrvPart;
import com.quasato.middleware.iService;

abstract public class aSrvPart  extends aMetaPgm implements iService
{
	/**
	 * This initializer runs right after the superclass constructor, so it picks up whichever
	 * session that constructor received.
	 */
	public PgmSessionSPart m_Session = (PgmSessionSPart)super.m_Session;

	public aSrvPart()
	{
		super(new PgmSessionSPart());
	}

	public aSrvPart(HaSQLConnection HaSqlCx)
	{
		this();
		m_Session.setHaSQLConnection(HaSqlCx);
	}

	public aSrvPart(InfosSrvPart InfSrvPart)
	{
		super(new PgmSessionSPart(InfSrvPart));
	}

	public final void setPgmSession(PgmSessionSPart Session)
	{
		super.setPgmSession(Session);
		m_Session = (PgmSessionSPart)super.m_Session;
	}

	public aParameter getParameters() {
		return null;
	}

	public final void SetProfilMid(String ProfilMiddleware)
	{
	    m_VarReservedWords.updateProfilMid(ProfilMiddleware);
	}
}
