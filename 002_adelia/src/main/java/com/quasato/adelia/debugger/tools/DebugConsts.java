package com.quasato.adelia.debugger.tools;

/**
 * Shared constants of the debugger: platform names, run modes, helper class names, the XML
 * vocabulary of the debugger protocol and the error codes. The string and int values are what
 * travels or gets compared. Changing a value, not just a constant name, breaks every peer still
 * using the old one.
 */
public class DebugConsts
{
	/**
	 * Version de la librairie de debug
	 */
	public final static String VERSION_DBG_VA = "2.0";

	/**
	 * Nom du serveur local
	 */
	public final static String LOCAL_SERVER		= "*LOCAL";

	/**
	 * Nom d'un serveur OS400
	 */
	public final static String SERVER_OS400		= "OS/400";

	/**
	 * Nom d'un serveur JAVA
	 */
    public final static String SERVER_JAVA	    = "JAVA";

	/**
	 * Nom d'un serveur WINDOWS
	 */
	public final static String SERVER_WINDOWS	= "WINDOWS";

	/**
	 * Nom d'un serveur UNIX AIX
	 */
	public final static String SERVER_UNIX_AIX	= "UNIX_AIX";

	/**
	 * Nom d'un serveur UNIX Solaris
	 */
	public final static String SERVER_UNIX_SOL	= "UNIX_SOL";

	/**
	 * Nom d'un serveur UNIX Linux
	 */
	public final static String SERVER_UNIX_LINUX	= "UNIX_LINUX";

	public final static String SERVER_UNKNOWN	= "UNKNOWN";

    /* -----------------------------------------------------
       Modes d'execution du programme
       ----------------------------------------------------- */

    public final static int RUN_MODE_CONTINUE	= 0;
    public final static int RUN_MODE_STEP		= 1;
    public final static int RUN_MODE_STEPIN		= 2;
    public final static int RUN_MODE_STEPOUT	= 3;

	/**
	 * Entries line up with the RUN_MODE_* values 0 to 3, so modes[RUN_MODE_STEPOUT] is modes[3],
	 * "stepout". Keep this order, and give a new run mode the next free index with its text
	 * appended at the end.
	 */
	public final static String[] modes =
	{
		"continue",
		"step",
		"stepin",
		"stepout"
	};

	/* -----------------------------------------------------
	   Valeurs liees au debugging des programmes JAVA
	   ----------------------------------------------------- */

    /* Classe qui sert de point d'entree vers le serveur */
    public final static String CL_STATIC_HELPER		= "com.quasato.adelia.debugger.server.DebugStaticHelper";

	/* Classe qui sert a lancer les programmes dans le cadre d'un debug */
	public final static String CL_HELPER_STARTER	= "com.quasato.adelia.debugger.server.HelperStarter";

	/* ProgramObject */
	public final static String CL_PROGRAM_OBJECT   = "com.quasato.adelia.template.aProgramObject";

	/* Classes qui sont 'internes' au framework */
	public final static String CL_ADEL_EXCEPTION	= "com.quasato.adelia.common.RunAdelException";
	/**
	 * These class names are plain strings, so the compiler does not notice if the classes they
	 * name are moved or renamed. Each value must stay a fully qualified class name.
	 */
	public final static String CL_ADEL_WARNING		= "com.quasato.adelia.debugger.server.DebugRuntimeWarning";

	/* Type de machine virtuelle (client, web ou server) */
	public final static int VM_TYPE_CLIENT	= 1;
	/**
	 * Numbering starts at 1, so 0 matches none of the VM types.
	 */
	public final static int VM_TYPE_WEB		= 2;
	public final static int VM_TYPE_SERVER	= 3;

	/* -----------------------------------------------------
	   Noeuds XML du protocole de communication de debugger
	   ----------------------------------------------------- */

    public final static String XML_N_COMMAND	= "command";
    /**
     * Top-level node names: a request is a command node and the reply a result node.
     */
    public final static String XML_N_RESULT		= "result";

	public final static String XML_A_DB_WARNINGS		= "db_warnings";
	public final static String XML_A_LD_WARNINGS		= "ld_warnings";
	public final static String XML_A_MID_WARNINGS		= "mid_warnings";

	/**
	 * Boolean attribute values travel as the texts "true" and "false".
	 */
	public final static String XML_V_TRUE				= "true";
	public final static String XML_V_FALSE				= "false";

	/**
	 * Same texts as the entries of modes, in the same order; keep both lists in step.
	 */
	public final static String XML_V_CONTINUE			= "continue";
	public final static String XML_V_STEP				= "step";
	public final static String XML_V_STEPIN				= "stepin";
	public final static String XML_V_STEPOUT			= "stepout";

    public final static String XML_N_GET_INTERFACE	    = "get_interface";
    public final static String XML_N_SET_BREAKPOINT		= "set_breakpoint";
    /**
     * The constant is named DEL, but the text on the wire is "drop_breakpoint".
     */
    public final static String XML_N_DEL_BREAKPOINT		= "drop_breakpoint";	
    public final static String XML_N_WAIT_EVENT			= "wait_event";
    public final static String XML_N_BREAK				= "break";
	public final static String XML_N_STOP				= "stop";
    public final static String XML_N_GET_STACK			= "get_stack";
    public final static String XML_N_GET_VALUE			= "get_value";
	public final static String XML_N_SET_VALUE			= "set_value";
	public final static String XML_N_GET_PROPERTY		= "get_prop";
	public final static String XML_N_SET_PROPERTY		= "set_prop";
	public final static String XML_N_SET_FLAGS			= "set_flags";

    /**
     * Attribute names are only unique within their node. "mode" is also
     * XML_A_START_EXECUTION_MODE, and "name", "line", "file", "position", "code" and "version"
     * each recur on several nodes.
     */
    public final static String XML_A_WAIT_MODE			= "mode";
    public final static String XML_A_WAIT_LEVEL			= "level";

	public final static String XML_N_EXCEPTION					= "exception";
	public final static String XML_A_EXCEPTION_CODE				= "code";
	public final static String XML_A_EXCEPTION_MESSAGE			= "message";
	/**
	 * Ten fixed attribute names, p1 to p10, so no more than ten exception parameters can be named.
	 * Parameter n is at index n-1, e.g. index 0 gives "p1".
	 */
	public final static String XML_A_EXCEPTION_PGM[] =
	{
		"p1",
		"p2",
		"p3",
		"p4",
		"p5",
		"p6",
		"p7",
		"p8",
		"p9",
		"p10"
	};

	public final static String XML_N_SERVER						= "server";
	public final static String XML_A_SERVER_NAME				= "name";
	public final static String XML_A_SERVER_PLATFORM			= "platform";
	public final static String XML_A_SERVER_DEBUGGABLE			= "debuggable";

	public final static String XML_N_SERVICE						= "service";
	/**
	 * Node and attribute share the text "service"; only their place in the document tells them
	 * apart.
	 */
	public final static String XML_A_SERVICE						= "service";

	public final static String XML_N_HOST						= "host";
	public final static String XML_A_HOST_NAME					= "name";
	public final static String XML_A_HOST_PORT					= "port";
	public final static String XML_A_HOST_USER					= "user";
	public final static String XML_A_HOST_PASSWORD				= "password";

	public final static String XML_N_FRAME				= "frame";
    public final static String XML_A_FRAME_ID			= "id";

	public final static String XML_N_VERSION			= "version";
    /**
     * The version node and its attribute also share one text, "version".
     */
    public final static String XML_A_VERSION_VERSION	= "version";
    
    public final static String XML_N_POSITION			= "position";
    public final static String XML_A_POSITION_PROGRAM	= "program";
    public final static String XML_A_POSITION_VERSION	= "version";  
    public final static String XML_A_POSITION_LINE		= "line";

    /**
     * All three language-specific position nodes name the line attribute "line". The C and RPG
     * nodes locate code by "file", the Java node by "class".
     */
    public final static String XML_N_C_POSITION			= "c_position";
    public final static String XML_A_C_POSITION_FILE	= "file";  
    public final static String XML_A_C_POSITION_LINE	= "line";

    public final static String XML_N_JAVA_POSITION			= "java_position";
    public final static String XML_A_JAVA_POSITION_CLASS	= "class";  
    public final static String XML_A_JAVA_POSITION_LINE		= "line";

    public final static String XML_N_RPG_POSITION			= "rpg_position";
    public final static String XML_A_RPG_POSITION_FILE		= "file";  
    public final static String XML_A_RPG_POSITION_LINE		= "line";
	
	public final static String XML_N_SYMBOL			= "symbol";
    public final static String XML_A_SYMBOL_FRAME_ID= "frame_id";
    public final static String XML_A_SYMBOL_TYPE    = "type";
	/**
	 * Allowed values of the "type" attribute of a symbol node.
	 */
	public final static String XML_V_SYMBOL_TYPE_NORMAL	 = "normal";
	public final static String XML_V_SYMBOL_TYPE_ASSOC	 = "associated";
	public final static String XML_V_SYMBOL_TYPE_DS		 = "ds";
	public final static String XML_V_SYMBOL_TYPE_DS_FIELD= "ds_field";	
	public final static String XML_A_SYMBOL_NAME	= "name";
    /**
     * The symbol node names its structure attribute "ds_name", while java_symbol uses "ds"
     * (XML_A_JAVA_SYMBOL_DS_NAME); the two are not interchangeable.
     */
    public final static String XML_A_SYMBOL_DS_NAME	= "ds_name";
    public final static String XML_A_SYMBOL_DATATYPE= "datatype";
    public final static String XML_A_SYMBOL_LENGTH	= "length";
    public final static String XML_A_SYMBOL_SCALE	= "scale";
	public final static String XML_A_SYMBOL_DIM1	= "dim1";
	public final static String XML_A_SYMBOL_DIM2	= "dim2";
	public final static String XML_A_SYMBOL_POS1	= "pos1";
	public final static String XML_A_SYMBOL_POS2	= "pos2";

	public final static String XML_N_C_SYMBOL			= "c_symbol";
	public final static String XML_A_C_SYMBOL_NAME		= "name";
	public final static String XML_A_C_SYMBOL_INDIRECT  = "indirect";
	public final static String XML_A_C_SYMBOL_POS		= "position";
	public final static String XML_V_C_SYMBOL_POS_LOCAL	= "local";
	public final static String XML_V_C_SYMBOL_POS_GLOBAL= "global";

	public final static String XML_N_JAVA_SYMBOL			 = "java_symbol";	
	/**
	 * Java symbols accept a third position value, "reserved", which C symbols do not define.
	 */
	public final static String XML_A_JAVA_SYMBOL_POS		 = "position";
	public final static String XML_V_JAVA_SYMBOL_POS_GLOBAL	 = "global";
	public final static String XML_V_JAVA_SYMBOL_POS_LOCAL	 = "local";
	public final static String XML_V_JAVA_SYMBOL_POS_RESERVED= "reserved";
	public final static String XML_A_JAVA_SYMBOL_NAME		 = "name";
	public final static String XML_A_JAVA_SYMBOL_DS_NAME	 = "ds";
	public final static String XML_A_JAVA_SYMBOL_DS_INDEX	 = "ds_index";

	public final static String XML_N_RPG_SYMBOL			 = "rpg_symbol";	
	public final static String XML_A_RPG_SYMBOL_NAME	 = "name";

	public final static String XML_N_PROPERTY					= "property";
    public final static String XML_A_PROPERTY_PROGRAM			= "program";
    public final static String XML_A_PROPERTY_WINDOW			= "window";
	public final static String XML_A_PROPERTY_WINDOW_INDEX		= "index";
	public final static String XML_A_PROPERTY_TAB				= "tab";
	public final static String XML_A_PROPERTY_OBJECT			= "object";
	public final static String XML_A_PROPERTY_MENU				= "menu";
	public final static String XML_A_PROPERTY_OPTION			= "option";
	public final static String XML_A_PROPERTY_PROPERTY			= "property";
    public final static String XML_A_PROPERTY_DATATYPE			= "datatype";
    public final static String XML_A_PROPERTY_LENGTH			= "length";
    public final static String XML_A_PROPERTY_SCALE				= "scale";

	public final static String XML_N_VALUE			= "value";
    public final static String XML_A_VALUE_VALUE	= "value";
	
	public final static String XML_N_START					= "start";
	public final static String XML_A_START_COMMAND			= "command_line";
	public final static String XML_A_START_PATH				= "path";
	public final static String XML_A_START_EXECUTION_MODE	= "mode";

	public final static String XML_N_ATTACH					= "attach";
	public final static String XML_N_PROCESS				= "process";
	public final static String XML_A_PROCESS_TYPE			= "type";
	/**
	 * Allowed values of the "type" attribute of a process node.
	 */
	public final static String XML_V_PROCESS_TYPE_CLIENT	= "client";
	public final static String XML_V_PROCESS_TYPE_SERVER	= "server";
	public final static String XML_A_PROCESS_PID			= "pid";

	public final static String XML_N_STACK			= "stack";

	public final static String XML_N_INTERFACE		= "interface";
	public final static String XML_A_INTERFACE_PORT	= "port";

	public final static String XML_N_DISPOSE		= "dispose";
	public final static String XML_A_DISPOSE_FILE	= "file";

	public final static String XML_N_INIT_LINES			= "init_lines";
	public final static String XML_A_INIT_LINES_FILE	= "file";

    public final static String XML_N_BLOCK		= "block";
	public final static String XML_A_BLOCK_NAME	= "name";

	public final static String XML_N_EVENT			= "event";

	public final static String XML_N_BREAKPOINT		= "breakpoint";

	/**
	 * The constant says SRV_INIT, but the node text is "link_srv".
	 */
	public final static String XML_N_SRV_INIT		= "link_srv";

	/**
	 * svc_ and svr_ names differ by a single letter, so matching must compare the full text.
	 */
	public final static String XML_N_SVC_CALL		= "svc_call";
	public final static String XML_N_SVC_RETURN		= "svc_return";
	public final static String XML_N_SVR_CALL		= "svr_call";
	public final static String XML_N_SVR_RETURN		= "svr_return";

	public final static String XML_N_UNKNOWN_EVENT	= "unknown_event";    
    public final static String XML_N_PGM_EXIT		= "pgm_exit";
	public final static String XML_N_DBG_EXIT		= "dbg_exit";
	
    /**
     * Same text "code" as XML_A_EXCEPTION_CODE, but on the pgm_exit node.
     */
    public final static String XML_A_PGM_EXIT_CODE	= "code";
    
	/* -----------------------------------------------------
	   Codes d'exception (communs a tous les serveurs)
	   ----------------------------------------------------- */

	/**
	 * Capacite maximale pour une zone alphanumerique
	 */
	public final static Integer MAX_ALPHA_MODIFIABLE =
		new Integer(8800);

	/**
	 * Monitoring erreur de type SQL
	 */
	public final static int MONITORING_SQL_ERROR		= 1;
	/**
	 * Monitoring erreur de type natif
	 */
	public final static int MONITORING_NAT_ERROR		= 2;
	/**
	 * Monitoring erreur de type exception
	 */
	public final static int MONITORING_EXC_ERROR		= 3;
	/**
	 * Monitoring erreur de type serveur permanents (globals, locals, ...)
	 */
	public final static int MONITORING_MID_ERROR		= 4;

	/**
	 * Erreur generique.
	 */
	public final static int DBG_ERR_GENERIC_ERROR	= -1;

	/**
	 * Tout s'est bien passe.
	 */
	public final static int DBG_ERR_OK				= 0;

	/**
	 * Erreur lors d'un acces au serveur.
	 */
	public final static int DBG_ERR_MIDDLEWARE_ERROR	= 1;

	/**
	 * Les resultats attendus ne correspondent pas a ceux recus.
	 */
	public final static int DBG_ERR_UNEXPECTED_RESULTS	= 2;

	/**
	 * La commande est invalide.
	 */
	public final static int DBG_ERR_INVALID_COMMAND		= 10;

	/**
	 * La commande n'est pas executable et/ou n'a pas de sens.
	 */
	public final static int DBG_ERR_UNSUPPORTED			= 11;

	/**
	 * Les parametres sont incorrects
	 */
	public final static int DBG_ERR_INVALID_PARAMS		= 12;

	/**
	 * La commande n'est pas valide dans le contexte courant
	 */
	public final static int DBG_ERR_NOT_VALID_IN_CTX	= 13;


	/**
	 * Le datatype passe (ou la longueur) est incorrecte
	 */
	public final static int DBG_ERR_BAD_DATATYPE		= 50;

	/**
	 * Le symbole n'a pas ete trouve
	 */
	public final static int DBG_ERR_SYMBOL_NOT_FOUND	= 51;

	/**
	 * Erreur de propagation (les valeurs de champs ne correspondent pas
	 * avec le contenu du msg de bas-niveau)
	 */
	public final static int DBG_ERR_PROPAGATION_ERROR	= 52;

	/**
	 * Erreur lors d'une lecture/ecriture de propriete
	 */
	public final static int DBG_ERR_PROPERTY_ERROR		= 53;

	/**
	 * Une fenetre qui n'est pas encore initialisee a fait l'objet d'une 
	 * demande de debug
	 */
	public final static int DBG_ERR_WINDOW_NOT_INITIALIZED = 54;


	/**
	 * La valeur d'un noeud VALUE etait nulle (ou vide)
	 */
	public final static int DBG_ERR_NULL_VALUE_READ = 55;

	/**
	 * Le programme n'a pas pu etre lance.
	 */
	public final static int DBG_ERR_START_FAILED	= 100;

	/**
	 * Le programme n'a pas pu etre attache
	 */
	public final static int DBG_ERR_ATTACH_FAILED	= 101;

	/**
	 * Une erreur de type 'generique' s'est produite lors de l'execution.
	 */
	public final static int DBG_ERR_EXCEPTION		= 102;

	/**
	 * Impossible d'allouer la memoire pour les donnees du serveur
	 */
	public final static int DBG_ERR_MEMORY_ALLOCATION = 103;

	/**
	 * Le breakpoint existe deja
	 */
	public final static int DBG_ERR_BREAKPOINT_ALREADY_EXISTS	= 104;

	/**
	 * Le breakpoint n'existe pas
	 */
	public final static int DBG_ERR_BREAKPOINT_NOT_EXISTS		= 105;

	/**
	 * Le breakpoint n'est pas valide
	 */
	public final static int DBG_ERR_BREAKPOINT_NOT_VALID		= 106;

	/**
	 * Le breakpoint n'a ete pose que partiellement (proxies ou non-partages)
	 */
	public final static int DBG_ERR_BREAKPOINT_PARTIAL			= 107;

	/**
	 * Le breakpoint ne sera effectif qu'a la prochaine execution du programme.
	 */
	public final static int DBG_ERR_BREAKPOINT_DEFERRED			= 108;

	/**
	 * Impossible de stopper le programme.
	 */
	public final static int DBG_ERR_BREAK_FAILED				= 109;

	/**
	 * Exception de type runtime (en ADELIA)
	 */
	public final static int DBG_ERR_RUNTIME_EXCEPTION			= 110;

	/**
	 * Warning de type runtime
	 */
	public final static int DBG_ERR_RUNTIME_WARNING				= 111;

	/**
	 * Les versions sont trop elevees entre le client et le serveur.
	 */
	public final static int DBG_ERR_VERSION_EXCEPTION_HIGH		= 112;

	/**
	 * Les versions sont trop basses entre le client et le serveur.
	 */
	public final static int DBG_ERR_VERSION_EXCEPTION_LOW		= 113;

    /* -----------------------------------------------------
	   Erreurs des serveurs
	   ----------------------------------------------------- */

    /* Serveurs Win32 */

	public final static int DBG_ERR_WIN_1ERE							= 1000;

	/**
	 * Each platform has its own block of a thousand: Windows 1000 to 1020, OS/400 2000 to 2199,
	 * Java 3001 to 3006, Unix 4000 to 4034. Generic codes stay below 1000, so new codes belong in
	 * their own platform's block. Unlike the others, the Java block has no base constant and
	 * starts at 3001.
	 */
	public final static int DBG_ERR_WIN_ACCESS_VIOLATION				= 1001;
	public final static int DBG_ERR_WIN_ARRAY_BOUNDS_EXCEEDED			= 1002;
	public final static int DBG_ERR_WIN_BREAKPOINT						= 1003;
	public final static int DBG_ERR_WIN_DATATYPE_MISALIGNMENT			= 1004;
	public final static int DBG_ERR_WIN_FLT_DENORMAL_OPERAND			= 1005;
	public final static int DBG_ERR_WIN_FLT_DIVIDE_BY_ZERO				= 1006;
	public final static int DBG_ERR_WIN_FLT_INEXACT_RESULT				= 1007;
	public final static int DBG_ERR_WIN_FLT_INVALID_OPERATION			= 1008;
	public final static int DBG_ERR_WIN_FLT_OVERFLOW					= 1009;
	public final static int DBG_ERR_WIN_FLT_STACK_CHECK					= 1010;
	public final static int DBG_ERR_WIN_FLT_UNDERFLOW					= 1011;
	public final static int DBG_ERR_WIN_ILLEGAL_INSTRUCTION				= 1012;
	public final static int DBG_ERR_WIN_IN_PAGE_ERROR					= 1013;
	public final static int DBG_ERR_WIN_INT_DIVIDE_BY_ZERO				= 1014;
	public final static int DBG_ERR_WIN_INT_OVERFLOW					= 1015;
	public final static int DBG_ERR_WIN_INVALID_DISPOSITION				= 1016;
	public final static int DBG_ERR_WIN_NONCONTINUABLE_EXCEPTION		= 1017;
	public final static int DBG_ERR_WIN_PRIV_INSTRUCTION				= 1018;
	public final static int DBG_ERR_WIN_SINGLE_STEP						= 1019;
	public final static int DBG_ERR_WIN_STACK_OVERFLOW					= 1020;

    /* Serveurs OS400 */

	public final static int DBG_ERR_AS400_1ERE							= 2000;

	/**
	 * The OS/400 codes are not contiguous. 2011 and 2012 are unassigned, as are the ranges between
	 * 2013, 2100, 2110 and 2194. Add new codes without moving existing values.
	 */
	public final static int DBG_ERR_AS400_POSIT							= 2001;
	public final static int DBG_ERR_AS400_LIGNE							= 2002;
	public final static int DBG_ERR_AS400_FILE							= 2003;
	public final static int DBG_ERR_AS400_MAXPG							= 2004;
    public final static int DBG_ERR_AS400_LDTAQ							= 2005;
    public final static int DBG_ERR_AS400_VARIA							= 2006;
    public final static int DBG_ERR_AS400_VALUE							= 2007;
    public final static int DBG_ERR_AS400_BLOCK							= 2008;
    public final static int DBG_ERR_AS400_INILI							= 2009;
    public final static int DBG_ERR_AS400_DIACT							= 2010;
	public final static int DBG_ERR_AS400_FILE_NT						= 2013;
	public final static int DBG_ERR_AS400_VA_NTR						= 2100;
    public final static int DBG_ERR_AS400_LI_NTR						= 2101;
    public final static int DBG_ERR_AS400_PG_NCOU						= 2102;
    public final static int DBG_ERR_AS400_VA_TYPE						= 2103;

	public final static int DBG_ERR_AS400_PA_NCR						= 2110;
	public final static int DBG_ERR_AS400_PGM_ND						= 2111;

	public final static int DBG_ERR_AS400_ACT_BLA						= 2194;
    public final static int DBG_ERR_AS400_ACTION						= 2195;
	public final static int DBG_ERR_AS400_POINTEUR						= 2196;
    public final static int DBG_ERR_AS400_SYNTAXE						= 2197;
	public final static int DBG_ERR_AS400_IRREMED						= 2198;
	public final static int DBG_ERR_AS400_NON_IDE						= 2199;

	/* Serveurs JAVA */

	public final static int DBG_ERR_JAVA_NO_DEBUG_INFORMATION			= 3001;
	public final static int DBG_ERR_JAVA_METHOD_INVOCATION_FAILED		= 3002;
	public final static int DBG_ERR_JAVA_METHOD_NOT_FOUND				= 3003;
	public final static int DBG_ERR_JAVA_INVALID_DATE_FORMAT			= 3004;
	public final static int DBG_ERR_JAVA_INVALID_THREAD_CONTEXT			= 3005;
	public final static int DBG_ERR_JAVA_EXCEPTION						= 3006;

    /* Serveurs Unixes */

	public final static int DBG_ERR_UNIX_1ERE							= 4000;

    /**
     * 4001 is kept apart from the named signals, which start at 4002.
     */
    public final static int DBG_ERR_UNIX_SIGNAL_UNKNOWN					= 4001;

	/**
	 * In this block each comment sits below the constant it describes, not above it. 4010 is
	 * unassigned between BUS and FPE, and ABRT and IOT have separate codes.
	 */
	public final static int DBG_ERR_UNIX_SIGNAL_HUP						= 4002;
	/* Hangup (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_INT						= 4003;
	/* Interrupt (ANSI) */
	public final static int DBG_ERR_UNIX_SIGNAL_QUIT					= 4004;
	/* Quit (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_ILL						= 4005;
	/* Illegal instruction (ANSI) */
	public final static int DBG_ERR_UNIX_SIGNAL_TRAP					= 4006;
	/* Trace trap (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_ABRT					= 4007;
	/* Abort (ANSI) */
	public final static int DBG_ERR_UNIX_SIGNAL_IOT						= 4008;
	/* IOT trap (4.2 BSD) */
	public final static int DBG_ERR_UNIX_SIGNAL_BUS						= 4009;
	/* BUS error (4.2 BSD) */
	public final static int DBG_ERR_UNIX_SIGNAL_FPE						= 4011;
	/* Floating-point exception (ANSI) */
	public final static int DBG_ERR_UNIX_SIGNAL_KILL					= 4012;
	/* Kill, unblockable (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_USR1					= 4013;
	/* User-defined signal 1 (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_SEGV					= 4014;
	/* Segmentation violation (ANSI) */
	public final static int DBG_ERR_UNIX_SIGNAL_USR2					= 4015;
	/* User-defined signal 2 (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_PIPE					= 4016;
	/* Broken pipe (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_ALRM					= 4017;
	/* Alarm clock (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_TERM					= 4018;
	/* Termination (ANSI) */
	public final static int DBG_ERR_UNIX_SIGNAL_STKFLT					= 4019;
	/* Stack fault */
	public final static int DBG_ERR_UNIX_SIGNAL_CHLD					= 4020;
	/* Child status has changed (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_CONT					= 4021;
	/* Continue (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_STOP					= 4022;
	/* Stop, unblockable (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_TSTP					= 4023;
	/* Keyboard stop (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_TTIN					= 4024;
	/* Background read from tty (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_TTOU					= 4025;
	/* Background write to tty (POSIX) */
	public final static int DBG_ERR_UNIX_SIGNAL_URG						= 4026;
	/* Urgent condition on socket (4.2 BSD) */
	public final static int DBG_ERR_UNIX_SIGNAL_XCPU					= 4027;
	/* CPU limit exceeded (4.2 BSD) */
	public final static int DBG_ERR_UNIX_SIGNAL_XFSZ					= 4028;
	/* File size limit exceeded (4.2 BSD) */
	public final static int DBG_ERR_UNIX_SIGNAL_VTALRM					= 4029;
	/* Virtual alarm clock (4.2 BSD) */
	public final static int DBG_ERR_UNIX_SIGNAL_PROF					= 4030;
	/* Profiling timer expired */
	public final static int DBG_ERR_UNIX_SIGNAL_WINCH					= 4031;
	/* Window size change (4.3 BSD, Sun) */
	public final static int DBG_ERR_UNIX_SIGNAL_IO						= 4032;
	/* I/O now possible (4.2 BSD) */
	public final static int DBG_ERR_UNIX_SIGNAL_PWR						= 4033;
	/* Power failure restart (System V) */
	public final static int DBG_ERR_UNIX_SIGNAL_SYS						= 4034;
	/* Bad system call */

}
