package com.quasato.adelia.services;

import com.quasato.adelia.template.aSrvPart;
import com.quasato.middleware.InfosSrvPart;
import com.quasato.middleware.MwTrame;

/**
 * Cette classe permet de profiler les services SAM
 * Un service va être ajouté pour le profiling
 * Ce service permettra de profiler le service SAM demandé par le client.
 * <br>
 * Il sera possible d'arreter le profilage via un service SAM.
 * <br>
 * <br>Application Middleware
 * <br>Projet : AdeliaWebServer
 */
public class HALPROFSV extends aSrvPart 
{

	/**
	 * Constructeur HALPROFSV.
	 */
	public HALPROFSV()
	{
		super();

		m_Version = "0";
	}

	/**
	 * Constructeur HALPROFSV.
	 * <br>
	 * @param InfSrvPart
	 */
	public HALPROFSV(InfosSrvPart InfSrvPart)
	{
		super(InfSrvPart);

		m_Version = "0";
	}

	/**
	 * Permet d'appeller un service en local par numéro de service.
	 * <br>
	 * @param numService
	 * @param trameIn
	 * @param trameOut
	 */
	public final void callService(int numService, MwTrame trameIn, MwTrame trameOut)
	{
		if ( numService == 0 )
			f_Service_0000(trameIn, trameOut);
		else if ( numService == 1 )
			f_Service_0001(trameIn, trameOut);
	}

	/**
	 * Service permettant de récupérer les données du profil de la session.
	 * <br>
	 * On ne récupère pas les données par numParagraphe mais par position
	 * <br>
	 * de l'élément courant dans la trace du profiler.
	 * <br>
	 * @param trameIn
	 * @param trameOut
	 */
	public final void f_Service_0000(MwTrame trameIn, MwTrame trameOut) 
	{
		int					MwError = 0;

		m_Session.getProfilerTrace().initElemCour();
		
		while(m_Session.getProfilerTrace().getElemCour() != null )
		{
			trameOut.addSimpleDataInTrame(1, m_Session.getProfilerTrace().getValElemCour(), 
				                             m_Session.getProfilerTrace().getValElemCour().length());
			m_Session.getProfilerTrace().setElemCour();
		}
		
		/* Permet d'arreter le profilage de la session du client */
		m_Session.getProfilerTrace().setProfilingClt(false);
	}
	
	/**
	 * Service permettant de lancer le profilage de la Session.
	 * <br>
	 * @param trameIn
	 * @param trameOut
	 */
	public final void f_Service_0001(MwTrame trameIn, MwTrame trameOut) 
	{
		/* Permet de lancer le profilage de la session du client */
		m_Session.getProfilerTrace().setProfilingClt(true);
	}
	
	/**
	 * Compare la version demandée à celle du service.
	 * <br>
	 * @param Version
	 * @return 1 si la version correspond, 0 sinon
	 */
	public final int f_getVersion(String Version) 
	{
		if (Version.compareTo("") == 0)
			return 1;
		else
			return 0;
	}


}
