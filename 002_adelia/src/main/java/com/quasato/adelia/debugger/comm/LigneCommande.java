/*
 * Builds the XML "start" command that launches the program to debug, and tells which client
 * debugger type the session needs. For a Java client session the command line is the VM
 * parameters, a quoted classpath after "-cp" and the quoted main class name; for any other session
 * it is just the quoted program path. The session parameters follow in both cases.
 * construireCommandeStart puts this line in the "command_line" attribute of a fresh "start" node
 * and adds a "path" attribute when the starting folder exists.
 */
package com.quasato.adelia.debugger.comm;

import com.quasato.adelia.debugger.control.DebuggingContext;
import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.ParamDebogueur;
import com.quasato.adelia.debugger.tools.ParamSession;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Cette Classe construit la ligne de commande (appel du serveur d IHM de debogage) <br>
 *
 */
public class LigneCommande {

	/**
	 * Both fields are read once, when the object is built, so InfosIHMComm.mainInfos must already
	 * be set; replacing those settings objects later is not seen by this instance.
	 */
	private ParamSession 		paramSession = InfosIHMComm.mainInfos.m_ParamSession;
	private ParamDebogueur 		paramDebogueur = InfosIHMComm.mainInfos.m_ParamDebogueur;
	
	/**
	 * Retourne le type de contexte de d&eacute;bogage <br>
	 * @return 1 si le type de programme est 1, sinon 0
	 */
	public int getTypeDbgContexte() {

		// Any session type other than JAVA_CLIENT_SESSION, whatever its value, gives the C client
		// type.
		if (paramSession.getTypePgm()==ParamSession.JAVA_CLIENT_SESSION){
			
			return DebuggingContext.DBG_TYPE_CLIENT_JAVA;
		}
		else {
			
			return DebuggingContext.DBG_TYPE_CLIENT_C;
		}
			
	}
	
  
//  ---------------------------------------------------------------------------
//  Construction de la ligne de commande (pour ex&eacute;cuter le serveur de d&eacute;bogage). 
//  ---------------------------------------------------------------------------
	
	private String construireLigneCommande ()
	{
		
	    String		        nomPackage;
	    String              packagePath;
	    String              classPath;
		String              debLigneCmde;
		
		
		if (paramSession.getTypePgm()==ParamSession.JAVA_CLIENT_SESSION)
		{


			classPath = "";

			String classPathSystem = System.getProperty("java.class.path");

			String pathSeparator = System.getProperty("path.separator");

			
		    // With a package, package "a.b" and program "P" give the class name "a.b.P", and the
		    // package path leads the classpath; without one, the bare name and the executable
		    // folder are used.
		    if (paramSession.getPackage().length() != 0)
		    {
 		    	packagePath = paramSession.getPackagePath();

		        nomPackage = paramSession.getPackage() + "." + paramSession.getNomPgm();

		    }
		    else {
		    	
		    	packagePath = paramSession.getRepExe();
		    	
		        nomPackage = paramSession.getNomPgm();
		    	
		    }
		    
			
		    // Parts are joined with the platform path separator: package path, then session
		    // classpath, then system classpath, skipping the empty ones. For example "/app",
		    // "lib.jar" and "x.jar" with ":" give "\"/app:lib.jar:x.jar\"". When both classpaths
		    // are empty, classPath stays "".
		    if (paramSession.getClassPath().length() != 0) {

		    	if (classPathSystem.length() != 0 ) {
		    		
		    		classPath = "\"" + packagePath + pathSeparator + 
		                        paramSession.getClassPath() + pathSeparator +
		                        classPathSystem + "\"";
		    		
		    	}
		    	else {
			    	classPath = "\"" + packagePath + pathSeparator + 
			                    paramSession.getClassPath() + "\"";
		    	}

		    }
		    else {
		    	if (classPathSystem.length() != 0 ) {
			    	classPath = "\"" + packagePath + pathSeparator + 
			                    classPathSystem + "\"";
		    		
		    	}
		    }
		     	

		    // The class name is quoted so that it stays one argument on the server's command line.
		    debLigneCmde = paramSession.getVmParameters() + " -cp " + classPath + " \"" + nomPackage + "\"";

		}
		else
		{
		    debLigneCmde = "\"" + paramSession.getProgram() + "\"";
		}
		
		

		// The session parameters are added after a single space, even when they are empty.
		return (debLigneCmde + " " + paramSession.getParameters());
	}

    
	/**
	 * Construction de la commande "start"
	 * Cette fonction retourne une commande "start".
	 */
	public Document construireCommandeStart() {

        Document 	docStart = InfosIHMComm.parserCmd.newCommand();
        Element 	nCommand = docStart.getDocumentElement();

    	// Cr&eacute;er le noeud START
    	Element	nStart = docStart.createElement("start");

    	// Associer la ligne de commande  au noeud START
    	nStart.setAttribute("command_line", construireLigneCommande());
 
    	// One leading and one trailing double quote are stripped. The length check keeps a lone
    	// quote from giving substring(1, 0), which would throw; a lone quote gives "" instead.
    	String demarreEn = paramSession.getStartingPath().trim();
    	if (demarreEn.length()>0) {
        	// R&eacute;cup&eacute;rer le dossier (sans les guillemets)
	        int debut = 0;
	        int fin = demarreEn.length();
	        if (demarreEn.startsWith("\"")) debut = 1;
	        if (demarreEn.endsWith("\"") && demarreEn.length() > 1) fin = demarreEn.length()-1;
	        String chemin = demarreEn.substring(debut, fin).trim();
			File repertoireDemarrerEn = new File(chemin);
			// The folder is sent only if it exists as a directory; otherwise a warning is shown
			// and the command carries no "path" attribute.
			if (repertoireDemarrerEn.isDirectory()) {
				nStart.setAttribute("path", chemin);
			} else {
				InfosIHMComm.afficheWARNING_MSG(MainInfo.m_ResMgr.getString("322") + " " + MainInfo.m_ResMgr.getString("324"));
			}
    	}
    	
    	nCommand.appendChild(nStart);
		
		return(docStart);
		
	}
    
}
