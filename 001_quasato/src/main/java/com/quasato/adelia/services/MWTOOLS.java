package com.quasato.adelia.services;

import com.quasato.adelia.jdbc.HaSQLConnection;
import com.quasato.adelia.template.aSrvPart;
import com.quasato.middleware.MwServer;
import com.quasato.middleware.MwServerThread;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLifecycleManager;

import java.util.Iterator;

public class MWTOOLS extends aSrvPart {

    public static String Version = "TOOLS-1.0.0";
    
	/**
	 * Constructor MWTOOLS
	 */
	public MWTOOLS() {
		super();

		initVars();
		DeclareDS();
	}

	/**
	 * Constructor MWTOOLS 
	 */
	public MWTOOLS(HaSQLConnection HaSqlCx) 
	{
		super(HaSqlCx);

        initVars();
		DeclareDS();

	}

	/**
	 * Permet d'appeller un service en local par numéro de service.
	 * <br>
	 * @param numService
	 * @param trameIn
	 * @param trameOut
	 */
	public void callService(int numService, MwTrame trameIn, MwTrame trameOut)
	{
		if( numService == 0 )
			f_Service_0000(trameIn, trameOut);
		else if( numService == 1 )
			f_Service_0001(trameIn, trameOut);
		else if( numService == 2 )
			f_Service_0002(trameIn, trameOut);
		else if( numService == 3 )
			f_Service_0003(trameIn, trameOut);
		else if( numService == 9999 )
			f_Service_9999(trameIn, trameOut);
	}

	/**
	 * service 0000.
	 * <br>
	 * @param TrameIn
	 * @param TrameOut
	 * @return int
	 */
	public int f_Service_0000(MwTrame TrameIn, MwTrame TrameOut)
	{
		return 0;
	}

	/**
	 * service 0001.
	 * retour d'informations sur le thread.
	 * <br>
	 * @param TrameIn
	 * @param TrameOut
	 * @return int
	 */
	public int f_Service_0001(MwTrame TrameIn, MwTrame TrameOut)
	{
	    Thread T = Thread.currentThread();
	    StringBuffer Tmp = new StringBuffer();
	    MwServerThread S;
	    String numPort = new String();
	
	    numPort = TrameIn.getALPHAInTrame(numPort);
        
	    TrameOut.addSimpleDataInTrame(1, new StringBuffer("JAVA-THREAD"));

	    S = aMwLifecycleManager.getMwServerThreadByName(T.getName());
	    
	    
	    Tmp.append(S.getNumServer());
	    
	    TrameOut.addSimpleDataInTrame(1, Tmp);

	    for (Iterator i = aMwLifecycleManager.getMwServerThreadIterator(); i.hasNext();) {
	        S = (MwServerThread)i.next();
	        Tmp.setLength(0);
	        Tmp.append(S.getClientAdressIP());
	        TrameOut.addSimpleDataInTrame(1, Tmp);

	        Tmp.setLength(0);
	        Tmp.append(S.getUser());
	        TrameOut.addSimpleDataInTrame(1, Tmp);

	        Tmp.setLength(0);
	        Tmp.append(S.getNumServer());
	        TrameOut.addSimpleDataInTrame(1, Tmp);
	    }
	    

	    return 0;
	}

	/**
	 * service 0002.
	 * arrêt du serveur dont le numéro est reçu ; renvoie "1" si succès, "0" sinon.
	 * <br>
	 * @param TrameIn
	 * @param TrameOut
	 * @return int
	 */
	public int f_Service_0002(MwTrame TrameIn, MwTrame TrameOut)
	{
	    String StrNumProcess = new String();
	
	    StrNumProcess = TrameIn.getALPHAInTrame(StrNumProcess);
	    Integer NumProcess = new Integer(StrNumProcess);
	
	    if (MwServer.getLifecycleManager().killMwServer(NumProcess, 2)) 
		    TrameOut.addSimpleDataInTrame(1, new StringBuffer(new String("1")));
	    else
	        TrameOut.addSimpleDataInTrame(1, new StringBuffer(new String("0")));		    
	    
		return 0;
	}
	/**
	 * service 0003.
	 * <br>
	 * @param TrameIn
	 * @param TrameOut
	 * @return int
	 */
	public int f_Service_0003(MwTrame TrameIn, MwTrame TrameOut)
	{
		return 0;
	}
	/**
	 * service 9999.
	 * <br>
	 * @param TrameIn
	 * @param TrameOut
	 * @return int
	 */
	public int f_Service_9999(MwTrame TrameIn, MwTrame TrameOut)
	{
		return 0;
	}
	
	/**
	 * Compare la version demandée à celle du service.
	 * <br>
	 * @param Version
	 * @return 1 si la version correspond, 0 sinon
	 */
	public int f_getVersion(String Version) 
	{
		if (Version.compareTo("TOOLS-1.0.0") == 0)
			return 1;
		else
			return 0;
	}

	/**
	 * initialisation des variable, elements
	 */
	private final void initVars() {
	    
	}
	
	/**
	 * Déclaration des Datastructs, elements  
	 */
	public final void DeclareDS() {
	}

}
