package com.quasato.adelia.debugger.tools;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

/**
 * La classe ParamSession donne accès aux paramètres d'une session,
 * stockés dans le fichier de session (.ADE) du programme
 *
 */
public class ParamSession
{
	/**
	 * UNINITIALIZED_SESSION is never set by this class. The type only ever becomes
	 * JAVA_CLIENT_SESSION or WINDOWS_CLIENT_SESSION.
	 */
	public static final int 	UNINITIALIZED_SESSION = 0;
	public static final int 	JAVA_CLIENT_SESSION = 1;
	public static final int 	WINDOWS_CLIENT_SESSION = 2;

	public static final String JAVA_PARAMETERS_DEFAULT_13 = "-classic";
	public static final String JAVA_PARAMETERS_DEFAULT_14 = "";

	// Attributs de la classe
	private static final String FILE_NAME = ".ADE";
	private static final String VERSION_SESSION = "1.0";
	// Parseur des fichiers
	private ParserParamSession m_ParserParamSession;
	// Fichier relatif aux paramètres de la session contenu dans le répertoire du projet pour le débogueur
	private File m_ParamSessionFile;
	// Le nom du package de la racine
	private String m_Package = "";
	// Le chemin du package de la racine
	private String m_PackagePath = "";
	// La liste des dernières applications fermées
	private ArrayList m_LstClosedPgm = null;
	// on indique si la session qui est en train d'être initialisée est une nouvelle session ou non
	public boolean m_NewWorkspace = false;

	/**
	 * Constructeur de la classe
	 *
	 */
	public ParamSession()
	{
		m_ParserParamSession = new ParserParamSession(true);
	}

	/**
	 * Initialisation relative au projet associé au
	 * programme dont le nom est passé en paramètre
	 * et contenu dans le répertoire passé en paramètre
	 * @param parent		référence de la fenêtre appelante
	 * @param program		le nom du programme à lancer
	 * @param programName	le nom à afficher dans les différentes fenêtres de l’application
	 * @param currentDir	le projet associé au programme
	 * @return false s'il y a une erreur à la lecture du fichier session, sinon true.
	 */
	public boolean initSession(Component parent, String program, String programName, String currentDir)
	{
		// An absent or invalid file becomes a new session (m_NewWorkspace = true) rather than a
		// false return.
		if(!pv_ReadParamSessionFile(parent, currentDir, programName))
		{
			return false;
		}

		if(m_NewWorkspace)
		{
			// Defaults are applied only to a new session, so an existing file keeps its stored
			// paths and parameters.
			setVersion(VERSION_SESSION);
			setStartingPath("");
			setClassPath("");
			setParameters("");
			setVmParameters("");
			setRepFID("");
		}
		// These four values are always overwritten from the arguments, even when an existing file
		// was loaded.
		setNomPgm(programName);
		// The type depends only on a case-sensitive ".class" suffix: "Foo.class" gives
		// JAVA_CLIENT_SESSION, while "Foo.CLASS" or "FOO.EXE" give WINDOWS_CLIENT_SESSION.
		setTypePgm((program.endsWith(".class")) ? JAVA_CLIENT_SESSION : WINDOWS_CLIENT_SESSION);
		setProgram(program);
		setRepExe(currentDir);

		m_LstClosedPgm = m_ParserParamSession.getLstClosedPgm();

		return true;
	}

	/**
	 * Indique si l'espace de travail du projet existe
	 * @return boolean
	 */
	public boolean projectWorkspaceExist()
	{
		return !m_NewWorkspace;
	}

	/**
	 * fonction de lecture du fichier de la session associé au programme dont le nom est passé en paramètre
	 * et contenu dans le répertoire passé en paramètre.
	 * Si le fichier est absent ou invalide, une nouvelle session est créée.
	 * @param parent		référence de la fenêtre appelante
	 * @param currentDir	le projet associé au programme
	 * @param programName	le nom à afficher dans les différentes fenêtres de l’application
	 * @return true
	 */
	private boolean pv_ReadParamSessionFile(Component parent, String currentDir, String programName)
	{
		String fileSep = System.getProperty("file.separator");
		// The program name is upper-cased in the file name, e.g. currentDir "C:\proj" and
		// programName "monPgm" give "C:\proj\MONPGM.ADE" with the Windows separator.
		String nomFich = currentDir + fileSep + programName.toUpperCase() + FILE_NAME;

		m_ParamSessionFile = new File(nomFich);

		try
		{
			// A directory, a missing file and an unreadable file are all handled like bad content:
			// each leads to a new session rather than an error.
			if( !m_ParamSessionFile.isFile() || !m_ParamSessionFile.exists() || !m_ParamSessionFile.canRead() )
				throw new FileSessionException();

			if( !m_ParserParamSession.loadFile(m_ParamSessionFile) )
				 throw new FileSessionException();

			// Vérifie que le nom du programme du fichier correspond avec celui aussi de l'exécutable
			if( !getNomPgm().equalsIgnoreCase(programName) )
				 throw new FileSessionException();

			// Version du dédebugger permettant de vérifier que le fichier est compatible
			if( MainInfo.getDbgVersion(getVersion()) != MainInfo.getDbgVersion(VERSION_SESSION) )
				throw new FileSessionException();

			m_NewWorkspace = false;
		}
		catch(FileSessionException ex)
		{
			// Any failed check ends here, so initSession fills in defaults because m_NewWorkspace
			// is true.
			m_ParserParamSession.createParamDebogueurDoc();
			m_NewWorkspace = true;
		}

		return true;
	}

	/**
	 * Clonage de la session d'un programme
	 * @return clone de la session
	 */
	public Object clone()
	{
		// The copy re-reads the session file from disk, so settings changed here but not yet
		// written, and m_Package and m_PackagePath, are not carried over. Only program, name, type
		// and directory come from this instance.
		ParamSession copie = new ParamSession();
		copie.initSession(null, getProgram(), getNomPgm(), getRepExe());
		return copie;
	}

	/**
	 * Stocke dans le fichier de session les paramètres de la session
	 */
	public void writeParamSession()
	{
		// The list is handed back to the parser before writing so that the file gets the current
		// order.
		m_ParserParamSession.setLstClosedPgms(m_LstClosedPgm);
		m_ParserParamSession.writeFile(m_ParamSessionFile);
	}

	////////////////////////////////////////////
	// Accesseurs des paramètres de la session
	////////////////////////////////////////////

	/**
	 * @return le chemin de l’exécutable du programme
	 */
	public String getProgram() { return m_ParserParamSession.getPathExe();}

	/**
	 * Change le chemin de l’exécutable du programme
	 * @param pathExe
	 */
	public void setProgram(String pathExe) {m_ParserParamSession.setPathExe(pathExe);}

	/**
	 * Change la version de du débogueur
	 * @param version
	 */
	public void setVersion(String version) { m_ParserParamSession.setVersion(version);}

	/**
	 * @return la version du débogueur
	 */
	public String getVersion() { return m_ParserParamSession.getVersion();}

	/**
	 * @return les options de la JVM
	 */
	public String getVmParameters() { return m_ParserParamSession.getVmParameters();}

	/**
	 * Change les options de la JVM
	 * @param vmParameters
	 */
	public void setVmParameters(String vmParameters) { m_ParserParamSession.setVmParameters(vmParameters); }

	/**
	 * @return le classpath des ressources du programme
	 */
	public String getClassPath() { return m_ParserParamSession.getClasspath(); }

	/**
	 * Change le classpath des ressources du programme
	 * @param classpath
	 */
	public void setClassPath(String classpath) { m_ParserParamSession.setClasspath(classpath); }

	/**
	 * @return le nom du programme
	 */
	public String getNomPgm() { return m_ParserParamSession.getNomPgm(); }

	/**
	 * Change le nom du programme
	 * @param nomPgm
	 */
	public void setNomPgm(String nomPgm) { m_ParserParamSession.setNomPgm(nomPgm); }

	/**
	 * @return les paramètres
	 */
	public String getParameters() { return m_ParserParamSession.getParameters();}

	/**
	 * Change les paramètres
	 * @param parameters
	 */
	public void setParameters(String parameters) { m_ParserParamSession.setParameters(parameters); }

	/**
	 * @return le chemin de démarrage du programme
	 */
	public String getStartingPath() { return m_ParserParamSession.getStartingPath(); }

	/**
	 * Change le chemin de démarrage du programme
	 * @param startingPath
	 */
	public void setStartingPath(String startingPath) { m_ParserParamSession.setStartingPath(startingPath); }

	/**
	 * @return le type du programme
	 */
	public int getTypePgm() { return m_ParserParamSession.getTypePgm();}

	/**
	 * Change le type du programme
	 * @param typePgm
	 */
	public void setTypePgm( int typePgm) { m_ParserParamSession.setTypePgm(typePgm);}

	/**
	 * @return le répertoire du FID
	 */
	public String getRepFID() { return m_ParserParamSession.getRepFID();}

	/**
	 * Change le répertoire du FID
	 * @param RepFID
	 */
	public void setRepFID(String RepFID) { m_ParserParamSession.setRepFID(RepFID);}

	/**
	 * @return le répertoire de l’exécutable
	 */
	public String getRepExe() { return m_ParserParamSession.getRepExe();}

	/**
	 * Change le répertoire de l’exécutable
	 * @param RepExe
	 */
	public void setRepExe(String RepExe) { m_ParserParamSession.setRepExe(RepExe); }

	/**
	 * Change la liste des programmes associés au dédebugger de façon à pouvoir tracer des appels entre programmes
	 * @param tab
	 */
	public void setLstPgms(Object[] tab) { m_ParserParamSession.setListePgms(tab); }

	/**
	 * Permet de chercher dans le fichier FID le chemin de l'exécutable à partir du nom du programme
	 * @param parserFID
	 * @return la liste des programmes
	 */
	public InfosPgm[] getLstPgms(ParserFID parserFID) { return m_ParserParamSession.getListePgms(parserFID); }

	/**
	 * @return le nom du package de la racine du projet
	 */
	public String getPackage() { return m_Package; }

	/**
	 * Change le nom du package de la racine du projet
	 * @param sPackage
	 */
	public void setPackage( String sPackage ) { m_Package = new String(sPackage); }

	/**
	 * @return le chemin du package de la racine du projet
	 */
	public String getPackagePath() { return m_PackagePath; }

	/**
	 * Change le chemin du package de la racine du projet
	 * @param sPackagePath
	 */
	public void setPackagePath( String sPackagePath ) { m_PackagePath = new String(sPackagePath); }

	/**
	 * @return le nombre de derniers programmes fermés pour le projet associé au programme dont c'est la session
	 */
	public int getCountClosedPgm()
	{
		// The list is null until initSession has run.
		if( m_LstClosedPgm == null )
			return 0;
		else
			return m_LstClosedPgm.size();
	}

	/**
	 * @param index indice du programme dans la liste des dernièrs programmes fermés
	 * @return le nom du programme d'indice passé en paramètre
	 */
	public String getNameClosedPgm(int index)
	{
		// Any failure, such as an index out of range, an uninitialised list or an entry of another
		// type, returns null.
		try
		{
			return ((ParserParamSession.ClosedPgm)m_LstClosedPgm.get(index)).getName();
		}
		catch(Exception ex)
		{
		}

		return null;
	}

	/**
	 * @param index indice du programme dans la liste des dernièrs programmes fermés
	 * @return le FID du programme d'indice passé en paramètre
	 */
	public String getFIDClosedPgm(int index)
	{
		try
		{
			return ((ParserParamSession.ClosedPgm)m_LstClosedPgm.get(index)).getFID();
		}
		catch(Exception ex)
		{
		}

		return null;
	}

	/**
	 * Ajoute une application à la liste des dernièrs programmes fermés
	 * @param infosPgm
	 */
	public void addClosedPgm(InfosPgm infosPgm)
	{
		ParserParamSession.ClosedPgm closedPgm =
		new ParserParamSession.ClosedPgm(infosPgm.getNomAdelia(), infosPgm.getPath());

		// Entries rejected by isValid are not recorded and leave the list unchanged.
		if( !closedPgm.isValid() )
			return;

		// All entries equal to the new one (by ClosedPgm.equals) are removed before it is inserted
		// at index 0, so the list stays most-recent-first without duplicates.
		removeClosedPgm(closedPgm);

		m_LstClosedPgm.add(0, closedPgm);
	}

	/**
	 * Supprime une application à la liste des dernièrs programmes fermés
	 * @param closedPgm
	 */
	private void removeClosedPgm(ParserParamSession.ClosedPgm closedPgm)
	{
		// m_LstClosedPgm is only set by initSession, so adding or removing before it has run fails
		// on a null list.
		int index = m_LstClosedPgm.indexOf(closedPgm);
		// indexOf finds only the first match, so the loop repeats until no equal entry remains.
		while( index != -1 )
		{
			m_LstClosedPgm.remove(index);
			index = m_LstClosedPgm.indexOf(closedPgm);
		}
	}

	/**
	 * Supprime le programme contenu dans le InfosPgm passé en paramètre
	 * de la liste des dernièrs programmes fermés
	 * @param infosPgm
	 */
	public void removeClosedPgm(InfosPgm infosPgm)
	{
		ParserParamSession.ClosedPgm closedPgm =
		new ParserParamSession.ClosedPgm(infosPgm.getNomAdelia(), infosPgm.getPath());
		removeClosedPgm(closedPgm);
	}
}
