/*
 * Server-part session that, when built from an InfosSrvPart, also takes its profiler trace from
 * it.
 */
package com.quasato.adelia.template;

import com.quasato.middleware.InfosSrvPart;

public class PgmSessionSPart extends PgmSessionCltSvr {

	public PgmSessionSPart()
	{
	}

	public PgmSessionSPart(InfosSrvPart InfSrvPart)
	{
		super(InfSrvPart);
		this.m_ProfilerTrace = InfSrvPart.getProfilerTrace();
	}


}
