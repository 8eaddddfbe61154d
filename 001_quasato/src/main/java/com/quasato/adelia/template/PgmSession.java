package com.quasato.adelia.template;

import com.quasato.adelia.common.QuasatoClassLoader;
import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.common.profiler.ProfilerTrace;
import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.debugger.server.DebugStaticHelper;
import com.quasato.adelia.execprobe.iAdeliaExecProbe;
import com.quasato.adelia.jdbc.HaSQLConnection;
import com.quasato.adelia.lang.VrfParam;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualProcess.AdeliaWebMessageList;
import com.quasato.common.type.HaString;
import com.quasato.common.type.VarPool;
import com.quasato.middleware.InfosSrvPart;
import com.quasato.middleware.MwTrace;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Définition d'un objet contenant les éléments internes d'une session de
 * programmes Adelia en "Server Part".
 */
public class PgmSession
{
	/**
	 * Only the initial capacity of the LDA buffer. writeToLDA does not truncate the LDA to this
	 * size.
	 */
	private final int LDA_MAX_LENGTH = 1024;

	public HaSession			m_MwSession			= null;
	public VarPool				m_VarPool			= null;
	public HaSQLConnection		m_HaSqlConnection	= null;
	public ProfilerTrace		m_ProfilerTrace		= null;
	public MwTrace				m_MwTrace			= null;

	//> Indique que les curseurs SQL doivent être réinitialisés après changement de connexion
	public boolean				m_ReInitSQLCursor	= false;

	//> Pour Adelia.Expert
	public iAdeliaExecProbe		m_AdelExecProbe		= null;

	StringBuffer				m_LDA				= null;
	String						m_HttpSessionId		= null;
	Hashtable					m_HashLoadClass		= null;
	private boolean[]			m_StopThread		= null;

	/**
	 * Slots of the Vector cached per class in m_HashLoadClass: the shared instance, the load
	 * count, the result of getMethods(), and the indexes of callCurrentSession and
	 * VerifParameterCall, where -1 means not yet found. p_loadDynClass fills them in this order,
	 * so the indexes must match the order of addElement there.
	 */
	private static final short	IND_INSTANCE		= 0;
	private static final short	IND_COUNTER			= 1;
	private static final short	IND_METHODS			= 2;
	private static final short	IND_METHOD_CALL		= 3;
	private static final short	IND_METHOD_VERIF	= 4;
	private static final short	IND_TOTAL			= 5;

	//> Objet DebugStaticHelper, si on est en debug
	protected DebugStaticHelper	m_DebugHelper		= null;

	//> Classes chargées à la demande
	static Class				classAMetaPgm;
	static Class				classAProgramI;
	static Class				classPgmSessionCInter;
	static Class				classAProgramB;
	static Class				classPgmSessionCBatch;
	static Class				classASrvPgm;
	static Class				classPgmSessionSPgm;

	/**
	 * Debug is not supported on the client part: a failure to load the
	 * debug helper class is caught so that no
	 * java.lang.ExceptionInInitializerError is raised.
	 */
	static
	{
		try
		{
			Class.forName("com.quasato.adelia.debugger.server.DebugStaticHelper");
		}
		catch (Throwable e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
	}

	/**
	 * Default constructor.
	 */
	public PgmSession()
	{
		super();

		m_VarPool = new VarPool();

		m_LDA = new StringBuffer(LDA_MAX_LENGTH);

		// The trace is identified by the session's identity hash in hex. Example: a hash of 255
		// gives the id "ff".
		m_MwTrace = new MwTrace(Integer.toHexString(hashCode()), 0);
		m_HashLoadClass = new Hashtable();
	}

	/**
	 * A pgmSession from a part services.
	 */
	public PgmSession(InfosSrvPart InfSrvPart)
	{
		super();

		// m_MwSession and m_ProfilerTrace are not set by this constructor. They remain null until
		// assigned.
		m_VarPool = InfSrvPart.getVarPool();
		m_HaSqlConnection = InfSrvPart.getBdConnection();
		m_LDA = InfSrvPart.getLDABuffer();
		m_StopThread = InfSrvPart.getStopThread();
		m_MwTrace = InfSrvPart.getMwTrace();
		m_HashLoadClass = InfSrvPart.getHashLoadClass();
		m_AdelExecProbe = InfSrvPart.getAdelExecProbe();
	}

	/**
	 * A pgmSession without initialisation.
	 */
	public PgmSession(boolean init)
	{
		// Every field stays null here, including m_HashLoadClass and m_LDA. They must be set
		// before any load or invoke method, or any LDA method, is used with this session.
		super();
	}

	/**
	 * Fonction qui indique la HaConnection à utiliser pour l'application courante
	 * @param HaSqlConn HaSQLConnection
	 */
	public final void setHaSQLConnection(HaSQLConnection HaSqlConn)
	{
		m_HaSqlConnection = HaSqlConn;
	}

	/**
	 *
	 * @return La HaSQLConnection pour acces à la bd.
	 */
	public final HaSQLConnection getHaSQLConnection()
	{
		return m_HaSqlConnection;
	}

	/**
	 *
	 * @param Str Une String à mettre dans le LDA.
	 */
	public final void writeToLDA(String Str)
	{
		this.writeToLDA(new HaString(Str, Str.length()));
	}

	/**
	 *
	 * @param Str Une HaString à mettre dans le LDA.
	 */
	public final void writeToLDA(HaString Str)
	{
		if (Str.length() < 0)
			return;

		// The LDA is overwritten from its start. Str is padded with blanks up to its Adelia
		// length, and the rest of the old LDA is kept after it. Example: LDA "ABCDEFGH", Str "XY"
		// with Adelia length 4 gives "XY  EFGH". If the Adelia length reaches or passes the
		// current LDA length, the LDA becomes just Str's text.
		if (Str.getAdelLength() >= m_LDA.length())
		{
			m_LDA.setLength(0);
			m_LDA.append(Str.m_String);
		}
		else
		{
			StringBuffer EndLDA = new StringBuffer(m_LDA.substring(Str.getAdelLength(), m_LDA.length()));

			m_LDA.setLength(0);
			if (Str.getAdelLength() > Str.length())
			{
				char[] TabBlanc = new char[Str.getAdelLength() - Str.length()];
				Arrays.fill(TabBlanc, ' ');
				m_LDA.append(Str.m_String).append(TabBlanc).append(EndLDA);
			}
			else
			{
				m_LDA.append(Str.m_String).append(EndLDA);
			}
		}

		//> Traitement du RTrim en direct
		int lgthSrc = m_LDA.length() - 1;
		// Trailing blanks are always trimmed after a write. readFromLDA therefore never returns
		// them, and the next write measures against the trimmed length. Example: "XY  " is stored
		// as "XY".
		int lgthSrcInit = lgthSrc;
		while ((lgthSrc >= 0) && (m_LDA.charAt(lgthSrc) == ' '))
			lgthSrc--;
		if (lgthSrcInit != lgthSrc)
			m_LDA.setLength(lgthSrc + 1);
	}

	/**
	 * Permet de récupérer le contenu d'un LDA stocké
	 * @param Str StringBuffer à compléter
	 * @param lgStr = taille des données dans le LDA
	 */
	public final void readFromLDA(StringBuffer Str, int lgStr)
	{
		Str.setLength(0);
		// The requested length is capped at the stored length, so asking for more returns the
		// whole LDA. A negative lgStr makes substring throw.
		Str.append(m_LDA.toString().substring(0, Math.min(lgStr, m_LDA.length())));
	}

	/**
	 * Permet de récupérer le contenu d'un LDA stocké
	 * @param HaStr HaString à compléter
	 * @param lgStr = taille des données dans le LDA
	 */
	public final void readFromLDA(HaString HaStr, int lgStr)
	{
		HaStr.set(m_LDA.toString().substring(0, Math.min(lgStr, m_LDA.length())));
	}

	/**
	 * Permet de définir l'identifiant de session Http
	 * @param SessId : Id de Session Http
	 */
	public final void setHttpSessionId(String SessId)
	{
		// Only the first identifier is kept, and later calls are ignored. SessId must not be null,
		// because the String copy constructor throws on null.
		if (m_HttpSessionId == null)
			this.m_HttpSessionId = new String(SessId);
	}

	/**
	 * Permet de lire l'identifiant de session Http
	 * @return Id de Session Http stocké
	 */
	public final String getHttpSessionId()
	{
		return this.m_HttpSessionId;
	}

	public final ProfilerTrace getProfilerTrace()
	{
		return this.m_ProfilerTrace;
	}

	public final void InitProfilingSrv(aMwLogicalServer LS)
	{
		// The profiling service is called at most once per logical server. The server is marked as
		// profiled only when the call returns 0, so a failed call is tried again next time.
		// m_MwSession must be set whenever profiling is active.
		if (this.getProfilerTrace() != null
			&& this.getProfilerTrace().isProfilingClt()
			&& !this.getProfilerTrace().isProfilingSrv(LS))
		{
			MwTrame trameIn = new MwTrame();
			MwTrame trameOut = new MwTrame();

			trameIn.initTrameToSend(LS);
			int err = LS.callService("HALPROFSV", "", 1, trameIn, trameOut, m_MwSession.m_Trace, "com.quasato.adelia.services");
			if (err == 0)
				this.m_ProfilerTrace.setProfilingSrv(LS);
		}
	}

	/**
	 * Retourne l'objet DebugStaticHelper permettant d'appeler des méthodes statiques
	 * comme "breakPoint" qui ne sont pas réalisables sur l'objet courant.
	 * Si pas d'objet en cours, on retourne l'instance par défaut
	 * @return
	 */
	public final DebugStaticHelper getDebugHelper()
	{
		if (m_DebugHelper != null)
			return m_DebugHelper;

		return DebugStaticHelper.getInstance();
	}

	/**
	 * Affectation de l'objet DebugHelper si on se connecte
	 * sur un pgm courant
	 * @param DebugHelper objet DebugStaticHelper
	 */
	public final void setDebugHelper(DebugStaticHelper DebugHelper)
	{
		m_DebugHelper = DebugHelper;
	}

	/**
	 * Fonction servant à tester la variable indiquant qu'il faut arrêter le thread
	 * @return
	 */
	public final boolean isStopThread()
	{
		// Without a stop flag array, as with the default constructor, the thread is never asked to
		// stop, and setStopThread does nothing.
		if (m_StopThread != null)
			return m_StopThread[0];
		return false;
	}

	/**
	 * Fonction servant à mettre à jour la variable indiquant qu'il faut arrêter le thread
	 */
	public final void setStopThread(boolean blValue)
	{
		if (m_StopThread != null)
			m_StopThread[0] = blValue;
	}

	/**
	 *
	 * @throws ThreadDeath
	 */
	public final void runThreadDeath()
	{
		// ThreadDeath is an Error, so the catch (Exception) blocks of this class do not intercept
		// it while it unwinds the thread.
		throw new ThreadDeath();
	}

	/**
	 * Appel d'une fonction externe avec contrôle des paramètres
	 */
	public static final boolean invokeMethodExtCallExtFuncWithTypeCtrl(PgmSession Session, QuasatoClassLoader CustomLoader, String CallingPgm, String ClassName, String MethodName, Object[] Args, String ParamEff, String GenreEff, AdeliaWebMessageList WebErrList)
	{
		// All loading, unloading and invocation on one session is serialized on the session
		// object. Java monitors are reentrant, so a program invoked here may call back into these
		// methods on the same session and thread without blocking.
		synchronized (Session)
		{
			int i = 0;
			Vector VctInfos = (Vector) Session.m_HashLoadClass.get(ClassName);
			Class c_DynClass = null;
			Object hInstClass = null;
			int indMethCall = -1;
			int indMethVrf = -1;
			boolean Processed = false;

			try
			{
				Method[] ArrMethods;

				// A class that is not in the cache gets a fresh instance on every call, and that
				// instance is not stored. For such a class indMethCall stays -1 and the index of
				// VerifParameterCall is not remembered.
				if (VctInfos == null)
				{
					//> Recherche de la class à appeler
					c_DynClass = p_getClassFromName(Session, CustomLoader, ClassName);
					if (classAMetaPgm == null)
					{
						classAMetaPgm = loadClass("com.quasato.adelia.template.aMetaPgm");
					}

					if (classAMetaPgm.isAssignableFrom(c_DynClass))
					{
						hInstClass = p_getAdelInstanceFromName(c_DynClass, Session);
					}
					else
						hInstClass = c_DynClass.newInstance();

					ArrMethods = hInstClass.getClass().getMethods();
					if (ArrMethods.length == 0)
						return false;
				}
				else
				{
					hInstClass = VctInfos.elementAt(IND_INSTANCE);
					ArrMethods = (Method[]) VctInfos.elementAt(IND_METHODS);
					indMethCall = ((Integer) VctInfos.elementAt(IND_METHOD_CALL)).intValue();
					indMethVrf = ((Integer) VctInfos.elementAt(IND_METHOD_VERIF)).intValue();
				}

				//> Approche Web, il faut mettre à jour la session Middleware si on est sur un serveur d'applications
				if ((Session.getHttpSessionId() != null) && ((hInstClass instanceof aSrvPgm) || (hInstClass instanceof aProgramB)))
				{
					p_updateLWebConnection((aMetaPgm) hInstClass, Session);
				}

				//> Contrôle des paramètres
				if (p_CallVerifParameterCall(VctInfos, hInstClass, ArrMethods, indMethVrf, CallingPgm, ClassName, MethodName, (short) 0, ParamEff, GenreEff, Session, WebErrList))
				{
					//> Approche statique
					if (hInstClass instanceof aMetaPgm)
					{
						// Fast path. It applies only to a cached entry whose callCurrentSession
						// index was recorded by an earlier successful call through the loop below.
						// No argument type comparison is done here.
						if ((MethodName.compareTo("callCurrentSession") == 0) && (indMethCall != -1))
						{
							((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("-> [" + hInstClass.getClass().getName() + "] : " + MethodName);
							if (Session.m_AdelExecProbe != null)
								Session.m_AdelExecProbe.adelProbeProgramEntering((aMetaPgm) hInstClass, MethodName, ParamEff, Args);
							ArrMethods[indMethCall].invoke(hInstClass, Args);
							if (Session.m_AdelExecProbe != null)
								Session.m_AdelExecProbe.adelProbeProgramExiting((aMetaPgm) hInstClass, MethodName, ParamEff, Args);
							((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("<- [" + hInstClass.getClass().getName() + "]");
							return true;
						}
					}

					//> Approche dynamique (classe sans interface particulière), ou méthode autre que "callCurrentSession"
					for (i = 0; i < ArrMethods.length; i++)
					{
						if (ArrMethods[i].getName().compareTo(MethodName) == 0)
						{
							// For callCurrentSession on an Adelia program the argument types are
							// not compared. If the invoke throws, the error is logged and the loop
							// goes on to any other method with the same name.
							if ((hInstClass instanceof aMetaPgm) && (MethodName.compareTo("callCurrentSession") == 0))
							{
								try
								{
									((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("-> [" + hInstClass.getClass().getName() + "] : " + MethodName);
									Processed = true;
									if (Session.m_AdelExecProbe != null)
										Session.m_AdelExecProbe.adelProbeProgramEntering((aMetaPgm) hInstClass, MethodName, ParamEff, Args);
									ArrMethods[i].invoke(hInstClass, Args);
									if (Session.m_AdelExecProbe != null)
										Session.m_AdelExecProbe.adelProbeProgramExiting((aMetaPgm) hInstClass, MethodName, ParamEff, Args);
									// The index is remembered only for cached entries, and only
									// after the invoke returned normally.
									if (VctInfos != null)
										VctInfos.setElementAt(new Integer(i), IND_METHOD_CALL);
									((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("<- [" + hInstClass.getClass().getName() + "]");
									return true;
								}
								catch (Exception e)
								{
									System.err.println("Invalid Call 'callCurrentSession' function of " + ClassName);
									QuasatoMsgErreur.ErrPrintStackTrace(e);
								}
							}
							else
							{
								Class[] ArgsMethod = ArrMethods[i].getParameterTypes();
								if (p_callCompareMethodArgs(ArgsMethod, Args))
								{
									if ((hInstClass instanceof aMetaPgm) && (!Processed))
									{
										((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("-> [" + hInstClass.getClass().getName() + "] : " + MethodName);
										if (Session.m_AdelExecProbe != null)
											Session.m_AdelExecProbe.adelProbeProgramEntering((aMetaPgm) hInstClass, MethodName, ParamEff, Args);
									}
									ArrMethods[i].invoke(hInstClass, Args);
									if (hInstClass instanceof aMetaPgm)
									{
										if (Session.m_AdelExecProbe != null)
											Session.m_AdelExecProbe.adelProbeProgramExiting((aMetaPgm) hInstClass, MethodName, ParamEff, Args);
										((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("<- [" + hInstClass.getClass().getName() + "]");
									}
									return true;
								}
							}
						}
					}
				}
				else
					//> Contrôle des paramètres en échec
					return false;
			}
			catch (Exception e)
			{
				// Failures of the invoked method arrive here wrapped in InvocationTargetException.
				// They are reported to the probe, logged, and turned into a false result.
				if (Session.m_AdelExecProbe != null)
					Session.m_AdelExecProbe.adelProbeExceptionRaised(e, null);
				QuasatoMsgErreur.ErrPrintStackTrace(e);
			}

			// False means no method matched the name and argument types, or the call failed.
			return false;
		}
	}

	/**
	 * Appel d'une fonction externe
	 */	
	public static final boolean invokeMethodExtCallExtFunc(PgmSession Session, QuasatoClassLoader CustomLoader, String ClassName, String MethodName, Object[] Args)
	{
		synchronized (Session)
		{
			int i = 0;
			Vector VctInfos = (Vector) Session.m_HashLoadClass.get(ClassName);
			Class c_DynClass = null;
			Object hInstClass = null;
			int indMethCall = -1;
			boolean Processed = false;

			try
			{
				Method[] ArrMethods;

				if (VctInfos == null)
				{
					//> Recherche de la class à appeler
					c_DynClass = p_getClassFromName(Session, CustomLoader, ClassName);
					if (classAMetaPgm == null)
					{
						classAMetaPgm = loadClass("com.quasato.adelia.template.aMetaPgm");
					}

					if (classAMetaPgm.isAssignableFrom(c_DynClass))
					{
						hInstClass = p_getAdelInstanceFromName(c_DynClass, Session);
					}
					else
						hInstClass = c_DynClass.newInstance();

					ArrMethods = hInstClass.getClass().getMethods();
					if (ArrMethods.length == 0)
						return false;
				}
				else
				{
					hInstClass = VctInfos.elementAt(IND_INSTANCE);
					ArrMethods = (Method[]) VctInfos.elementAt(IND_METHODS);
					indMethCall = ((Integer) VctInfos.elementAt(IND_METHOD_CALL)).intValue();
				}

				//> Approche Web, il faut mettre à jour la session Middleware si on est sur un serveur d'applications
				if ((Session.getHttpSessionId() != null) && ((hInstClass instanceof aSrvPgm) || (hInstClass instanceof aProgramB)))
				{
					p_updateLWebConnection((aMetaPgm) hInstClass, Session);
				}

				//> Approche statique
				if (hInstClass instanceof aMetaPgm)
				{
					if ((MethodName.compareTo("callCurrentSession") == 0) && (indMethCall != -1))
					{
						((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("-> [" + hInstClass.getClass().getName() + "] : " + MethodName);
						ArrMethods[indMethCall].invoke(hInstClass, Args);
						((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("<- [" + hInstClass.getClass().getName() + "]");
						return true;
					}
				}

				//> Approche dynamique (classe sans interface particulière), ou méthode autre que "callCurrentSession"
				for (i = 0; i < ArrMethods.length; i++)
				{
					if (ArrMethods[i].getName().compareTo(MethodName) == 0)
					{
						if ((hInstClass instanceof aMetaPgm) && (MethodName.compareTo("callCurrentSession") == 0))
						{
							try
							{
								((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("-> [" + hInstClass.getClass().getName() + "] : " + MethodName);
								Processed = true;
								ArrMethods[i].invoke(hInstClass, Args);
								if (VctInfos != null)
									VctInfos.setElementAt(new Integer(i), IND_METHOD_CALL);
								((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("<- [" + hInstClass.getClass().getName() + "]");
								return true;
							}
							catch (Exception e)
							{
								System.err.println("Invalid Call 'callCurrentSession' function of " + ClassName);
								QuasatoMsgErreur.ErrPrintStackTrace(e);
							}
						}
						else
						{
							Class[] ArgsMethod = ArrMethods[i].getParameterTypes();
							if (p_callCompareMethodArgs(ArgsMethod, Args))
							{
								if ((hInstClass instanceof aMetaPgm) && (!Processed))
								{
									((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("-> [" + hInstClass.getClass().getName() + "] : " + MethodName);
								}
								ArrMethods[i].invoke(hInstClass, Args);
								if (hInstClass instanceof aMetaPgm)
									((aMetaPgm) hInstClass).m_Session.m_VarPool.dispstats("<- [" + hInstClass.getClass().getName() + "]");
								return true;
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				QuasatoMsgErreur.ErrPrintStackTrace(e);
			}

			return false;
		}
	}

	/**
	 * Retourne la ième string d'une liste de Strings
	 * Les strings sont séparées par des ';'
	 * @param strParams
	 * @param iPos
	 * @return
	 */	
	public static final String getStringFromStrParams(HaString strParams, int iPos)
	{		
		return getStringFromStrParams(strParams.toString(), iPos);
	}
	
	public static final String getStringFromStrParams(String strParams, int iPos)
	{
		int indStr = -1;
		int indFin = -1;
		int cPos;

		// Fields are numbered from 0 and separated by ';'. The last field runs to the end of the
		// string. Example: "A;B;C" gives "B" for iPos 1, and an empty field gives "".
		for (cPos = 0; cPos < iPos; cPos++)
			indStr = strParams.indexOf(';', indStr + 1);

		if ((indFin = strParams.indexOf(';', indStr + 1)) == -1)
			return strParams.substring(indStr + 1);
		else
			return strParams.substring(indStr + 1, indFin);
	}

	/**
	 * Retourne le ième double d'une liste de Strings
	 * Les doubles sont séparées par des ';'
	 * @param strParams
	 * @param iPos
	 * @return
	 */
	public static final Double getDoubleFromStrParams(HaString strParams, int iPos)
	{
		return getDoubleFromStrParams(strParams.toString(), iPos);
	}
	
	public static final Double getDoubleFromStrParams(String strParams, int iPos)
	{		
		return Double.valueOf(getStringFromStrParams(strParams, iPos));
	}

	/**
	 * Retourne le ième int d'une liste de Strings
	 * Les int sont séparées par des ';'
	 * @param strParams
	 * @param iPos
	 * @return
	 */
	public static final Integer getIntFromStrParams(HaString strParams, int iPos)
	{
		return getIntFromStrParams(strParams.toString(), iPos);
	}
	
	public static final Integer getIntFromStrParams(String strParams, int iPos)
	{
	    return Integer.valueOf(getStringFromStrParams(strParams, iPos));
	}

	/**
	 * Retourne le ième long d'une liste de Strings
	 * Les longs sont séparées par des ';'
	 * @param strParams
	 * @param iPos
	 * @return
	 */
	public static final Long getLongFromStrParams(HaString strParams, int iPos)
	{
		return getLongFromStrParams(strParams.toString(), iPos);
	}

	public static final Long getLongFromStrParams(String strParams, int iPos)
	{
		return Long.valueOf(getStringFromStrParams(strParams, iPos));
	}

	/**
	 * Retourne le Short i d'une liste de Strings
	 * Les short sont séparées par des ';'
	 * @param strParams
	 * @param iPos
	 * @return
	 */
	public static final Short getShortFromStrParams(HaString strParams, int iPos)
	{
		return getShortFromStrParams(strParams.toString(), iPos);
	}	

	public static final Short getShortFromStrParams(String strParams, int iPos)
	{
		return Short.valueOf(getStringFromStrParams(strParams, iPos));
	}

	public static final String getStrDateFromStrParams(HaString strParams, int iPos)
	{
		return getStrDateFromStrParams(strParams.toString(), iPos);
	}
	
	public static final String getStrDateFromStrParams(String strParams, int iPos)
	{
		int iDate = 10101;
		String ISOString = getStringFromStrParams(strParams, iPos);

		// The value must be ISO "YYYY-MM-DD". Digits are read at fixed offsets, and the separators
		// are not checked. A shorter value throws StringIndexOutOfBoundsException, and non-digits
		// throw NumberFormatException.
		int Year = Integer.parseInt(ISOString.substring(0, 4));
		int Month = Integer.parseInt(ISOString.substring(5, 7));
		int Day = Integer.parseInt(ISOString.substring(8, 10));

		// The date is packed as the number YYYYMMDD before it is formatted.
		iDate = Year * 10000 + Month * 100 + Day;

		return VisualEditMgr.formatDateNumber(iDate);
	}

	public static final String getStrTimeFromStrParams(HaString strParams, int iPos)
	{
		return getStrTimeFromStrParams(strParams.toString(), iPos);
	}
	
	public static final String getStrTimeFromStrParams(String strParams, int iPos)
	{
		int iTime = 0;
		String ISOString = getStringFromStrParams(strParams, iPos);

		int Hour = Integer.parseInt(ISOString.substring(0, 2));
		int Min = Integer.parseInt(ISOString.substring(3, 5));
		int Sec = Integer.parseInt(ISOString.substring(6, 8));

		// The time is packed as HHMMSS. Example: "13:45:30" gives 134530. The value must follow
		// "HH:MM:SS" at fixed offsets.
		iTime = Hour * 10000 + Min * 100 + Sec;

		return VisualEditMgr.formatTimeNumber(iTime);
	}

	public static final String getStrTmsFromStrParams(HaString strParams, int iPos)
	{
		return getStrTmsFromStrParams(strParams.toString(), iPos);
	}
	
	public static final String getStrTmsFromStrParams(String strParams, int iPos)
	{
		long iTms = 10101000000000L;
		String ISOString = getStringFromStrParams(strParams, iPos);

		int iYear = Integer.parseInt(ISOString.substring(0, 4));
		int iMonth = Integer.parseInt(ISOString.substring(5, 7));
		int iDay = Integer.parseInt(ISOString.substring(8, 10));

		int iHour = Integer.parseInt(ISOString.substring(11, 13));
		int iMin = Integer.parseInt(ISOString.substring(14, 16));
		int iSec = Integer.parseInt(ISOString.substring(17, 19));

		// The fraction starts right after the seconds separator and must be present. Only its
		// first three digits are kept, so ".1234567" gives 123.
		String strMillis = ISOString.substring(20);
		if (strMillis.length() > 3) // supp digits not relevant
			strMillis = strMillis.substring(0, 3);
		while (strMillis.length() < 3) // ".5" means 500 ms
			strMillis = strMillis + "0";
		int iMilliS = Integer.parseInt(strMillis);

		// The timestamp is packed as YYYYMMDDHHMMSSmmm in a long. The year is multiplied as a
		// long, so the 17-digit value does not overflow int.
		iTms = iYear * 10000000000000L + iMonth * 100000000000L + iDay * 1000000000L + iHour * 10000000L + iMin * 100000L + iSec * 1000L + iMilliS;

		return VisualEditMgr.formatTimeStampNumber(iTms);
	}

	/**
	 *
	 * @param ArgsMethod types des paramètres de la méthode
	 * @param Args arguments de l'appel
	 * @return
	 */
	private static final boolean p_callCompareMethodArgs(Class[] ArgsMethod, Object[] Args)
	{
		if (ArgsMethod.length != Args.length)
			return false;

		for (int i = 0; i < ArgsMethod.length; i++)
		{
			if (!p_isMatchingMethodArg(ArgsMethod[i].getName(), Args[i]))
				return false;
		}

		return true;
	}

	/**
	 *
	 * @param ClassName nom du type du paramètre
	 * @param Arg2 argument de l'appel
	 * @return
	 */
	private static boolean p_isMatchingMethodArg(String ClassName, Object Arg2)
	{
		//> On compare les noms de classes des arguments
		if (ClassName.compareTo(Arg2.getClass().getName()) == 0)
			return true;
		// A primitive parameter also accepts its exact wrapper class. There is no widening, for
		// example an Integer does not fit a long, and there is no subclass or interface matching.
		// A null argument throws NullPointerException, which the calling methods catch and turn
		// into false.
		if ((ClassName.compareTo(short.class.getName()) == 0) && (Arg2.getClass().getName().compareTo("java.lang.Short") == 0))
			return true;
		if ((ClassName.compareTo(int.class.getName()) == 0) && (Arg2.getClass().getName().compareTo("java.lang.Integer") == 0))
			return true;
		if ((ClassName.compareTo(long.class.getName()) == 0) && (Arg2.getClass().getName().compareTo("java.lang.Long") == 0))
			return true;
		if ((ClassName.compareTo(double.class.getName()) == 0) && (Arg2.getClass().getName().compareTo("java.lang.Double") == 0))
			return true;
		if ((ClassName.compareTo(boolean.class.getName()) == 0) && (Arg2.getClass().getName().compareTo("java.lang.Boolean") == 0))
			return true;

		return false;
	}

	/**
	 *
	 * @param Session
	 * @param CustomLoader
	 * @param ClassName
	 * @return
	 */
	public static final boolean loadDynClass(PgmSession Session, QuasatoClassLoader CustomLoader, String ClassName)
	{
		synchronized (Session)
		{
			return p_loadDynClass(Session, CustomLoader, p_getUpdatedClassName(ClassName));
		}
	}

	/**
	 *
	 * @param Session
	 * @param CustomLoader
	 * @param ClassName
	 * @return
	 */
	private static final boolean p_loadDynClass(PgmSession Session, QuasatoClassLoader CustomLoader, String ClassName)
	{
		Vector VctInfos = (Vector) Session.m_HashLoadClass.get(ClassName);
		Class c_DynClass = null;

		try
		{
			if (VctInfos == null) // non encore chargé
			{
				// The capacity matches the number of slots.
				VctInfos = new Vector(IND_TOTAL);

				//> Recherche de la class à appeler
				c_DynClass = p_getClassFromName(Session, CustomLoader, ClassName);
				if (classAMetaPgm == null)
				{
					classAMetaPgm = loadClass("com.quasato.adelia.template.aMetaPgm");
				}
				if (classAMetaPgm.isAssignableFrom(c_DynClass))
				{
					VctInfos.addElement(p_getAdelInstanceFromName(c_DynClass, Session));
					VctInfos.addElement(new Integer(1));
					VctInfos.addElement(c_DynClass.getMethods());
					VctInfos.addElement(new Integer(-1)); // On devra chercher la méthode "callCurrentSession" la prochaine fois
					VctInfos.addElement(new Integer(-1)); //Idem pour "VerifParameterCall"
				}
				else
				{
					VctInfos.addElement(c_DynClass.newInstance());
					VctInfos.addElement(new Integer(1));
					VctInfos.addElement(c_DynClass.getMethods());
					VctInfos.addElement(new Integer(-1)); // On devra chercher la méthode "callCurrentSession" la prochaine fois
					VctInfos.addElement(new Integer(-1)); //Idem pour "VerifParameterCall"
				}

				// The entry is stored only after the instance was created, so a failed constructor
				// leaves no cache entry.
				Session.m_HashLoadClass.put(ClassName, VctInfos);
			}
			else
			{
				int ValInt = ((Integer) VctInfos.elementAt(IND_COUNTER)).intValue();
				ValInt++;
				VctInfos.setElementAt(new Integer(ValInt), IND_COUNTER);
			}

			return true;
		}
		catch (Exception e)
		{
			if (Session.m_AdelExecProbe != null)
				Session.m_AdelExecProbe.adelProbeExceptionRaised(e, null);
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			return false;
		}
	}

	/**
	 * Appel d'une méthode d'une classe dynamique avec contrôle des paramètres
	 */
	public static final boolean invokeMethodDynClassWithTypeCtrl(PgmSession Session, QuasatoClassLoader CustomLoader, String CallingPgm, String ClassName, String MethodName, Object[] Args, String ParamEff, String GenreEff, AdeliaWebMessageList WebErrList)
	{
			synchronized (Session)
			{
					String updClassName = p_getUpdatedClassName(ClassName);
					Vector VctInfos = (Vector) Session.m_HashLoadClass.get(updClassName);
					int i = 0;
					Method[] ArrMethods = null;
					boolean needToLoad = false;
					int indMethVrf = -1;

					try
					{
							// if this class has not already been loaded, dynamically load it
							if (VctInfos == null)
							{
									// A class that is not yet cached is loaded for this call only.
									// needToLoad makes every exit path below unload it again, so
									// it does not stay cached. A class loaded beforehand keeps its
									// count untouched.
									if (!p_loadDynClass(Session, CustomLoader, updClassName))
											return false;
									needToLoad = true;
									// When this returns false, needToLoad is already set but the
									// entry is missing, so there is nothing to unload.
									if ((VctInfos = (Vector) Session.m_HashLoadClass.get(updClassName)) == null)
											return false;
							}
							else // On mémorise l'indice de la méthode de contrôle des paramètres
							if (VctInfos.elementAt(IND_METHOD_VERIF) != null)
								indMethVrf = ((Integer) VctInfos.elementAt(IND_METHOD_VERIF)).intValue();

                        // get its methods
							ArrMethods = (Method[]) VctInfos.elementAt(IND_METHODS);
							if (ArrMethods.length == 0)
							{
									if (needToLoad)
											p_unloadDynClass(Session, updClassName);
									return false;
							}

							//> Contrôle des paramètres
							if (p_CallVerifParameterCall(VctInfos, VctInfos.elementAt(IND_INSTANCE), ArrMethods, indMethVrf, CallingPgm, updClassName, MethodName, (short) 0, ParamEff, GenreEff, Session, WebErrList))
						    {
								// Every public method with this name is tried in getMethods()
								// order. The first one whose parameter types match Args exactly,
								// per p_isMatchingMethodArg, is invoked, and the rest are ignored.
								for (i = 0; i < ArrMethods.length; i++)
                                {
                            		if (ArrMethods[i].getName().compareTo(MethodName) == 0)
                        			{
                                		// we compare the types of the arguments
                                		Class[] ArgsMethod = ArrMethods[i].getParameterTypes();
                                		if ((p_compareMethodArgs(ArgsMethod, Args)))
                                		{
                                    		// if an Adelia.Expert probe is attached
                                    		if (Session.m_AdelExecProbe != null)
                                    		{
                                        		// if it's an Adelia program
                                        		if (VctInfos.elementAt(IND_INSTANCE) instanceof aMetaPgm)
                                        		   Session.m_AdelExecProbe.adelProbeProgramEntering((aMetaPgm) VctInfos.elementAt(IND_INSTANCE), MethodName, ParamEff, Args);
                                        		// otherwise it's an external module
                                        		else
                                        		   Session.m_AdelExecProbe.adelProbeExtModuleEntering(ClassName, MethodName, ParamEff, Args);
                                    		}
                                    		   
                                    		// call dynamically the method
                                    		ArrMethods[i].invoke(VctInfos.elementAt(IND_INSTANCE), Args);
                                    		
                                    		// if an Adelia.Expert probe is attached
                                    		if (Session.m_AdelExecProbe != null)
                                    		{
                                        		// if it's an Adelia program
                                        		if (VctInfos.elementAt(IND_INSTANCE) instanceof aMetaPgm)
                                        		   Session.m_AdelExecProbe.adelProbeProgramExiting((aMetaPgm) VctInfos.elementAt(IND_INSTANCE), MethodName, ParamEff, Args);
                                        		// otherwise it's an external module
                                        		else
                                        		   Session.m_AdelExecProbe.adelProbeExtModuleExiting(ClassName, MethodName, ParamEff, Args);
                                    		}
                                    		
                                    		// if we loaded the class, unload it
                                    		if (needToLoad)
                                        		p_unloadDynClass(Session, updClassName);
                                    		return true;
                                		}
                        			}
								}
						    }
					}
					catch (Exception e)
					{
							if (Session.m_AdelExecProbe != null)
								Session.m_AdelExecProbe.adelProbeExceptionRaised(e, null);
							QuasatoMsgErreur.ErrPrintStackTrace(e);
							if (needToLoad)
									p_unloadDynClass(Session, updClassName);
							return false;
					}

					// This point is reached when no method matched, or when the parameter check
					// refused the call.
					if (needToLoad)
							p_unloadDynClass(Session, updClassName);

					return false;
			}
	}

	/**
	 * Appel d'une méthode d'une classe dynamique
	 */
	public static final boolean invokeMethodDynClass(PgmSession Session, QuasatoClassLoader CustomLoader, String ClassName, String MethodName, Object[] Args)
	{
		synchronized (Session)
		{
			String updClassName = p_getUpdatedClassName(ClassName);
			Vector VctInfos = (Vector) Session.m_HashLoadClass.get(updClassName);
			int i = 0;
			boolean needToLoad = false;

			try
			{
				//> si on ne trouve pas la classe, on va la charger dynamiquement
				if (VctInfos == null)
				{
					if (!p_loadDynClass(Session, CustomLoader, updClassName))
						return false;
					needToLoad = true;
					if ((VctInfos = (Vector) Session.m_HashLoadClass.get(updClassName)) == null)
						return false;
				}

				// A class with no public methods is unloaded at once, if this call loaded it, and
				// reported as not callable.
				if (((Method[]) VctInfos.elementAt(IND_METHODS)).length == 0)
				{
					if (needToLoad)
						p_unloadDynClass(Session, updClassName);
					return false;
				}

				//> si trouvé, on va utiliser la ou les méthodes
				for (i = 0; i < ((Method[]) VctInfos.elementAt(IND_METHODS)).length; i++)
				{
					//> si le nom correspond
					if (((Method[]) VctInfos.elementAt(IND_METHODS))[i].getName().compareTo(MethodName) == 0)
					{
						Class[] ArgsMethod = ((Method[]) VctInfos.elementAt(IND_METHODS))[i].getParameterTypes();
						if ((p_compareMethodArgs(ArgsMethod, Args)))
						{
							((Method[]) VctInfos.elementAt(IND_METHODS))[i].invoke(VctInfos.elementAt(IND_INSTANCE), Args);
							if (needToLoad)
								p_unloadDynClass(Session, updClassName);
							return true;
						}
					}
				}
			}
			catch (Exception e)
			{
				if (Session.m_AdelExecProbe != null)
					Session.m_AdelExecProbe.adelProbeExceptionRaised(e, null);
				QuasatoMsgErreur.ErrPrintStackTrace(e);
				if (needToLoad)
					p_unloadDynClass(Session, updClassName);
				return false;
			}

			if (needToLoad)
				p_unloadDynClass(Session, updClassName);

			return false;
		}
	}

	/**
	 *
	 * @param Session
	 * @param ClassName
	 * @return
	 */
	public static final boolean unloadDynClass(PgmSession Session, String ClassName)
	{
		synchronized (Session)
		{
			return p_unloadDynClass(Session, p_getUpdatedClassName(ClassName));
		}
	}

	/**
	 *
	 * @param Session
	 * @param ClassName
	 * @return
	 */
	private static final boolean p_unloadDynClass(PgmSession Session, String ClassName)
	{
		Vector VctInfos = (Vector) Session.m_HashLoadClass.get(ClassName);

		if (VctInfos != null)
		{
			// The load count is a reference count. Each loadDynClass adds one and each unload
			// removes one. Example: loaded twice then unloaded once leaves 1 and keeps the
			// instance. Only the unload that reaches 0 releases it.
			int ValInt = ((Integer) VctInfos.elementAt(IND_COUNTER)).intValue();
			if (--ValInt > 0)
				VctInfos.setElementAt(new Integer(ValInt), IND_COUNTER);
			else
			{
				// Cursors are closed and the dirty variable pool is updated before the entry is
				// removed, because the shared instance is not reachable from this class
				// afterwards.
				if (VctInfos.elementAt(IND_INSTANCE) instanceof aMetaPgm)
				{
					((aMetaPgm) VctInfos.elementAt(IND_INSTANCE)).closeCursors();
					((aMetaPgm) VctInfos.elementAt(IND_INSTANCE)).updateDirtyVarPool();

					if (((aMetaPgm) VctInfos.elementAt(IND_INSTANCE)).m_Session instanceof PgmSessionCPart)
					{
						HaSession haSess = ((aProgram) VctInfos.elementAt(IND_INSTANCE)).querySession();

						//> Si on utilise une session Middleware, il faut libérer les services si pas un LW
						if ((haSess != null) && !(VctInfos.elementAt(IND_INSTANCE) instanceof aProgramW))
						{
							// Middleware services are released under the simple class name, the
							// text after the last '.', together with the program's m_SL_Suff.
							// aProgramW instances are skipped.
							haSess.releaseServices(ClassName.substring(ClassName.lastIndexOf('.') + 1), ((aProgram) VctInfos.elementAt(IND_INSTANCE)).m_SL_Suff);
						}
					}
				}

				Session.m_HashLoadClass.remove(ClassName);
			}

			// True means an entry existed, even when only its count was decreased. False means
			// nothing was loaded under this name.
			return true;
		}

		return false;
	}

	/**
	 *
	 * @param Session
	 * @param ClassName
	 * @return
	 */
	public static final boolean isClassLoaded(PgmSession Session, String ClassName)
	{
		synchronized (Session)
		{

			// The name is used as given, without the .dll stripping done by loadDynClass, so it
			// must already be the stripped name.
			return (Session.m_HashLoadClass.get(ClassName) != null);
		}
	}

	/**
	 *
	 * @param Session
	 * @param ClassName
	 * @return
	 */
	public static final Object getLoadedClassInstance(PgmSession Session, String ClassName)
	{
		synchronized (Session)
		{
			Vector VctInfos = (Vector) Session.m_HashLoadClass.get(ClassName);

			if (VctInfos != null)
				return VctInfos.elementAt(IND_INSTANCE);

			return null;
		}
	}

	/**
	 *
	 * @param ArgsMethod types des paramètres de la méthode
	 * @param Args arguments de l'appel
	 * @return
	 */
	private static final boolean p_compareMethodArgs(Class[] ArgsMethod, Object[] Args)
	{
		if (ArgsMethod.length != Args.length)
			return false;

		for (int i = 0; i < ArgsMethod.length; i++)
		{
			if (!p_isMatchingMethodArg(ArgsMethod[i].getName(), Args[i]))
				return false;
		}

		return true;
	}

	/**
	 *
	 * @param Session
	 * @param CustomLoader
	 * @param ClassName
	 * @return
	 * @throws ClassNotFoundException
	 */
	private static final Class p_getClassFromName(PgmSession Session, QuasatoClassLoader CustomLoader, String ClassName) throws ClassNotFoundException
	{
		Class c_DynClass = null;

		try
		{
			if (Session instanceof PgmSessionCPart)
			{
				// In a client session with its own loader, that loader is used and CustomLoader is
				// ignored. Class.forName is the fallback whenever the chosen loader returns null.
				if (((PgmSessionCPart) Session).m_ClientLoader != null)
					//> Si on est en dvlpt, on associe les classes dans le Classloader au niv session
					c_DynClass = ((PgmSessionCPart) Session).m_ClientLoader.quasatoLoadClass(ClassName);
				else
				{
					if (CustomLoader != null)
						c_DynClass = CustomLoader.quasatoLoadClass(ClassName);
				}

				if (c_DynClass == null)
					c_DynClass = Class.forName(ClassName);
			}
			else
			{
				if (CustomLoader != null)
					c_DynClass = CustomLoader.quasatoLoadClass(ClassName);

				if (c_DynClass == null)
					c_DynClass = Class.forName(ClassName);
			}

			return c_DynClass;
		}
		catch (ClassNotFoundException e)
		{
			throw e;
		}
	}

	/**
	 *
	 * @param AdelClass
	 * @param Session
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private static final aMetaPgm p_getAdelInstanceFromName(Class AdelClass, PgmSession Session) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
	{
		Constructor intArgsConstructor = null;
		Class[] intArgsClass = null;
		Object[] intArgs = null;
		aMetaPgm hInstPgm = null;

		// The constructor argument depends on both the caller's session kind and the program kind.
		// When the kinds agree, the caller's own session object is passed and shared. Otherwise a
		// new session of the needed kind is built from the caller's session.
		if (Session instanceof PgmSessionCPart)
		{
			if (Session instanceof PgmSessionCInter)
			{
				// Each Class field is loaded on first use and reused for the life of the JVM.
				if (classAProgramI == null)
				{
					classAProgramI = loadClass("com.quasato.adelia.template.aProgramI");
				}

				if (classAProgramI.isAssignableFrom(AdelClass))
				{
					if (classPgmSessionCInter == null)
					{
						classPgmSessionCInter = loadClass("com.quasato.adelia.template.PgmSessionCInter");
					}
					intArgsClass = new Class[] { classPgmSessionCInter };
					intArgs = new Object[]
					{ Session };
				}
				else
				{
					if (classAProgramB == null)
					{
						classAProgramB = loadClass("com.quasato.adelia.template.aProgramB");
					}

					if (classAProgramB.isAssignableFrom(AdelClass))
					{
						if (classPgmSessionCBatch == null)
						{
							classPgmSessionCBatch = loadClass("com.quasato.adelia.template.PgmSessionCBatch");
						}
						intArgsClass = new Class[] { classPgmSessionCBatch };
						intArgs = new Object[]
						{ new PgmSessionCBatch((PgmSessionCInter) Session) };
					}
					else
					{
						if (classASrvPgm == null)
						{
							classASrvPgm = loadClass("com.quasato.adelia.template.aSrvPgm");
						}

						if (classASrvPgm.isAssignableFrom(AdelClass))
						{
							if (classPgmSessionSPgm == null)
							{
								classPgmSessionSPgm = loadClass("com.quasato.adelia.template.PgmSessionSPgm");
							}

							intArgsClass = new Class[] { classPgmSessionSPgm };
							intArgs = new Object[]
							{ new PgmSessionSPgm((PgmSessionCInter) Session) };
						}
					}
				}
			}
			else if (Session instanceof PgmSessionCBatch)
			{
				if (classAProgramI == null)
				{
					classAProgramI = loadClass("com.quasato.adelia.template.aProgramI");
				}
				if (classAProgramI.isAssignableFrom(AdelClass))
				{
					if (classPgmSessionCInter == null)
					{
						classPgmSessionCInter = loadClass("com.quasato.adelia.template.PgmSessionCInter");
					}

					intArgsClass = new Class[] { classPgmSessionCInter };
					intArgs = new Object[]
					{ new PgmSessionCInter((PgmSessionCBatch) Session) };
				}
				else
				{
					if (classAProgramB == null)
					{
						classAProgramB = loadClass("com.quasato.adelia.template.aProgramB");
					}
					if (classAProgramB.isAssignableFrom(AdelClass))
					{
						if (classPgmSessionCBatch == null)
						{
							classPgmSessionCBatch = loadClass("com.quasato.adelia.template.PgmSessionCBatch");
						}

						intArgsClass = new Class[] { classPgmSessionCBatch };
						intArgs = new Object[]
						{ Session };
					}
					else
					{
						if (classASrvPgm == null)
						{
							classASrvPgm = loadClass("com.quasato.adelia.template.aSrvPgm");
						}

						if (classASrvPgm.isAssignableFrom(AdelClass))
						{
							if (classPgmSessionSPgm == null)
							{
								classPgmSessionSPgm = loadClass("com.quasato.adelia.template.PgmSessionSPgm");
							}

							intArgsClass = new Class[] { classPgmSessionSPgm };
							intArgs = new Object[]
							{ new PgmSessionSPgm((PgmSessionCBatch) Session) };
						}
					}
				}
			}
			else if (Session instanceof PgmSessionCWeb)
			{
				if (classAProgramB == null)
				{
					classAProgramB = loadClass("com.quasato.adelia.template.aProgramB");
				}

				if (classAProgramB.isAssignableFrom(AdelClass))
				{
					if (classPgmSessionCBatch == null)
					{
						classPgmSessionCBatch = loadClass("com.quasato.adelia.template.PgmSessionCBatch");
					}

					intArgsClass = new Class[] { classPgmSessionCBatch };
					intArgs = new Object[]
					{ new PgmSessionCBatch((PgmSessionCWeb) Session) };
				}
				else
				{
					if (classASrvPgm == null)
					{
						classASrvPgm = loadClass("com.quasato.adelia.template.aSrvPgm");
					}

					if (classASrvPgm.isAssignableFrom(AdelClass))
					{
						if (classPgmSessionSPgm == null)
						{
							classPgmSessionSPgm = loadClass("com.quasato.adelia.template.PgmSessionSPgm");
						}

						intArgsClass = new Class[] { classPgmSessionSPgm };
						intArgs = new Object[]
						{ new PgmSessionSPgm((PgmSessionCWeb) Session) };
					}
				}
			}
		}
		else if (Session instanceof PgmSessionSPart)
		{
			if (classASrvPgm == null)
			{
				classASrvPgm = loadClass("com.quasato.adelia.template.aSrvPgm");
			}

			if (classASrvPgm.isAssignableFrom(AdelClass))
			{
				if (classPgmSessionSPgm == null)
				{
					classPgmSessionSPgm = loadClass("com.quasato.adelia.template.PgmSessionSPgm");
				}

				intArgsClass = new Class[] { classPgmSessionSPgm };
				intArgs = new Object[]
				{ new PgmSessionSPgm((PgmSessionSPart) Session) };
			}
			else
			{
				if (classAProgramB == null)
				{
					classAProgramB = loadClass("com.quasato.adelia.template.aProgramB");
				}

				if (classAProgramB.isAssignableFrom(AdelClass))
				{
					if (classPgmSessionCBatch == null)
					{
						classPgmSessionCBatch = loadClass("com.quasato.adelia.template.PgmSessionCBatch");
					}

					intArgsClass = new Class[] { classPgmSessionCBatch };
					intArgs = new Object[]
					{ new PgmSessionCBatch((PgmSessionSPart) Session) };
				}
				else
				{
					if (classAProgramI == null)
					{
						classAProgramI = loadClass("com.quasato.adelia.template.aProgramI");
					}

					if (classAProgramI.isAssignableFrom(AdelClass))
					{
						// An interactive program cannot run in a server context. Only a message is
						// printed, and intArgsClass stays null.
						System.out.println("Invalid Adelia Interactive Program call (server context)");
					}
				}
			}
		}
		else
		{
			if (classASrvPgm == null)
			{
				classASrvPgm = loadClass("com.quasato.adelia.template.aSrvPgm");
			}

			if (classASrvPgm.isAssignableFrom(AdelClass))
			{
				if (classPgmSessionSPgm == null)
				{
					classPgmSessionSPgm = loadClass("com.quasato.adelia.template.PgmSessionSPgm");
				}

				intArgsClass = new Class[] { classPgmSessionSPgm };
				intArgs = new Object[]
				{ Session };
			}
			else
			{
				if (classAProgramB == null)
				{
					classAProgramB = loadClass("com.quasato.adelia.template.aProgramB");
				}

				if (classAProgramB.isAssignableFrom(AdelClass))
				{
					if (classPgmSessionCBatch == null)
					{
						classPgmSessionCBatch = loadClass("com.quasato.adelia.template.PgmSessionCBatch");
					}

					intArgsClass = new Class[] { classPgmSessionCBatch };
					intArgs = new Object[]
					{ new PgmSessionCBatch((PgmSessionSPgm) Session) };
				}
				else
				{
					if (classAProgramI == null)
					{
						classAProgramI = loadClass("com.quasato.adelia.template.aProgramI");
					}
					if (classAProgramI.isAssignableFrom(AdelClass))
					{

						System.out.println("Invalid Adelia Interactive Program call (server context)");
					}
				}
			}
		}

		try
		{
			// With a null parameter type array, getConstructor looks up the no-argument
			// constructor. This happens in every case where no branch above applied. If that
			// constructor does not exist, NoSuchMethodException is thrown to the caller.
			intArgsConstructor = AdelClass.getConstructor(intArgsClass);
		}
		catch (NoSuchMethodException nsme)
		{
			throw nsme;
		}

		try
		{
			hInstPgm = (aMetaPgm) intArgsConstructor.newInstance(intArgs);
			return hInstPgm;
		}
		catch (InstantiationException ie)
		{
			throw ie;
		}
		catch (IllegalAccessException ille)
		{
			throw ille;
		}
		catch (InvocationTargetException invoke)
		{
			throw invoke;
		}
	}

	/**
	 *
	 * @param ClassName
	 * @return le nom de classe sans l'extension [.dll]
	 */
	private static final String p_getUpdatedClassName(String ClassName)
	{
		//Methode qui permet de gerer l'aiguillage de la procedure
		//pour cela il faut que la procedure se termine par [.dll]
		//et que le nom de la classe ne contienne pas d'autre caractere "."

		//Recherche du dernier caractere "." qui precede l'extention
		int searchLastCharDot = ClassName.lastIndexOf('.');

		//Recherche du premier point dans la chaine
		int searchFirstCharDot = ClassName.indexOf('.');

		// The .dll suffix is removed only when the name contains exactly one '.' and exactly three
		// letters follow it, compared without case. Example: "PGM.DLL" gives "PGM". "a.b.dll" and
		// "PGM.DL" are returned unchanged.
		if ((searchLastCharDot != -1) && (searchLastCharDot == searchFirstCharDot))
		{ //On a trouve le point qui precede l'extention
			if (ClassName.length() == (searchLastCharDot + 4))
			{ //On verifie que l'extention soit DLL
				if ((ClassName.charAt(searchLastCharDot + 1) == 'd' || ClassName.charAt(searchLastCharDot + 1) == 'D') && (ClassName.charAt(searchLastCharDot + 2) == 'l' || ClassName.charAt(searchLastCharDot + 2) == 'L') && (ClassName.charAt(searchLastCharDot + 3) == 'l' || ClassName.charAt(searchLastCharDot + 3) == 'L'))
				{
					//On supprime l'extention DLL
					return ClassName.substring(0, searchLastCharDot);
				}
			}
		}

		return ClassName;
	}

	/**
	 * 
	 * @param hInstClass
	 * @param Session
	 */
	private static final void p_updateLWebConnection(aMetaPgm hInstClass, PgmSession Session)
	{
		// A program reached through a web session takes over the caller's middleware session. When
		// the sessions are already the same, an aProgramB instead has its middleware's local SQL
		// connection aligned with the caller's.
		if (hInstClass.m_Session.m_MwSession != Session.m_MwSession)
		{
			//> On reprend la session middleware de l'appelant
			{
				hInstClass.m_Session.m_MwSession = Session.m_MwSession;
			}
		}
		else
			//> On va basculer la connection à la BD pour les aProgramB
			if (hInstClass instanceof aProgramB)
				if ((Session.m_MwSession != null) && (hInstClass.m_Session.m_MwSession != null))
				{
					if (Session.m_MwSession.getLocalHaSQLConnection() != hInstClass.m_Session.m_MwSession.getLocalHaSQLConnection())
						hInstClass.m_Session.m_MwSession.setLocalHaSQLConnection(Session.m_MwSession.getLocalHaSQLConnection());
				}

		//> Et on met à jour la connection de la classe pour traitement des routines
		if (Session.m_MwSession != null)
		{
			if (hInstClass.m_Session.getHaSQLConnection() != Session.m_MwSession.getLocalHaSQLConnection())
			{
				hInstClass.m_Session.setHaSQLConnection(Session.m_MwSession.getLocalHaSQLConnection());

				// When the SQL connection is switched, the program's SQL cursors must be
				// reinitialized before it uses the new connection.
				hInstClass.m_Session.m_ReInitSQLCursor = true;
			}
		}

	}

	private static final boolean p_CallVerifParameterCall(Vector VctInfos, Object hInstClass, Method[] ArrMethods, int indMethVrf, String CallingPgm, String CalledModule, String MethodName, short TypeAppel, String ParamEff, String GenreEff, PgmSession Session, AdeliaWebMessageList WebErrList)
	{
		boolean executeCls = true;

		try
		{
			int i = 0;

			//> on recherche la méthode de contrôle des paramètres
			if (indMethVrf == -1)
			{
				// The first public method named VerifParameterCall is taken, whatever its
				// signature. Its index is stored in the cache entry, when one is given, so later
				// calls skip this search.
				while ((i < ArrMethods.length) && (indMethVrf == -1))
				{
					if (ArrMethods[i].getName().compareTo("VerifParameterCall") == 0)
					{
						indMethVrf = i;

						//> On mémorise dans notre table d'exécution
						if (VctInfos != null)
							VctInfos.setElementAt(new Integer(indMethVrf), IND_METHOD_VERIF);
					}
					else
						i++;
				}
			}

			if (indMethVrf != -1)
			{
				int rcCtrl = 0;
				Object[] ArgsCtrl = new Object[4];

				ArgsCtrl[0] = MethodName;
				ArgsCtrl[1] = new Short(TypeAppel);
				ArgsCtrl[2] = ParamEff;
				ArgsCtrl[3] = GenreEff;

				// The check method must return an Integer; 0 lets the call proceed, and any other
				// code is passed to VrfParam.ProcessCtrlParamError, whose result decides whether
				// the call still runs.
				if ((rcCtrl = ((Integer) ArrMethods[indMethVrf].invoke(hInstClass, ArgsCtrl)).intValue()) != 0)
					executeCls = VrfParam.ProcessCtrlParamError(TypeAppel, rcCtrl, CallingPgm, CalledModule, MethodName, Session, WebErrList);
			}
		}
		catch (Exception excCtrl)
		{
			if (Session.m_AdelExecProbe != null)
				Session.m_AdelExecProbe.adelProbeExceptionRaised(excCtrl, null);
			QuasatoMsgErreur.ErrPrintStackTrace(excCtrl);
		}

		// This is true when no VerifParameterCall method exists, when it returns 0, or when it
		// throws, since the exception is only logged. In those cases the call goes ahead
		// unchecked.
		return executeCls;
	}

	//Converts a ClassNotFoundException into a NoClassDefFoundError
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// NoClassDefFoundError is an Error, not an Exception, so the catch (Exception) blocks
			// of the callers do not stop it; it leaves the public methods of this class.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
