/*
 * Implements a shared-data visual object that exchanges typed values between clients through a
 * JSDT socket session and a named shared byte array. CONNECTER starts a registry process if none
 * exists, opens a session on the first port from 4000 upward that is not in use, creates the byte
 * array named after the service, joins both and registers this object as listener. ECRIRE appends
 * values to the outgoing Data buffer, VALIDER pushes that whole buffer into the byte array and
 * clears it, and ANNULER only clears it. When a listener is registered, a value change is
 * deserialized through a class filter into the incoming Data and ChangementDonnee is raised; LIRE
 * copies values out of that incoming buffer by 1-based position. Each external method reports its
 * outcome as a code in a fixed slot of its iParameter holder: 0 on success, a negative value for
 * each failure it detects.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualVariant;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;
import com.sun.media.jsdt.AuthenticationInfo;
import com.sun.media.jsdt.ByteArray;
import com.sun.media.jsdt.Client;
import com.sun.media.jsdt.ConnectionException;
import com.sun.media.jsdt.InvalidClientException;
import com.sun.media.jsdt.InvalidURLException;
import com.sun.media.jsdt.NameInUseException;
import com.sun.media.jsdt.NoRegistryException;
import com.sun.media.jsdt.NoSuchByteArrayException;
import com.sun.media.jsdt.NoSuchChannelException;
import com.sun.media.jsdt.NoSuchClientException;
import com.sun.media.jsdt.NoSuchHostException;
import com.sun.media.jsdt.NoSuchListenerException;
import com.sun.media.jsdt.NoSuchSessionException;
import com.sun.media.jsdt.NoSuchTokenException;
import com.sun.media.jsdt.PermissionDeniedException;
import com.sun.media.jsdt.PortInUseException;
import com.sun.media.jsdt.RegistryFactory;
import com.sun.media.jsdt.Session;
import com.sun.media.jsdt.SessionFactory;
import com.sun.media.jsdt.TimedOutException;
import com.sun.media.jsdt.URLString;
import com.sun.media.jsdt.event.ByteArrayEvent;
import com.sun.media.jsdt.event.ByteArrayListener;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
  *  Cette classe implémente l'objet visuel Donnée Partagée
  * 
  */

public final class Vadde extends aVisualObj implements Client, ByteArrayListener
{
	// Constantes
	private static final short ID_NOM_DONNEE = 1;
	private static final short EVT_VADDE_CHANGEMENT_DONNEE = 1;

	private static final String IDS_DONNEE_;			// Valeur globale du nom de la donnée partagée par défaut -> + IdObjet
	private static final String HOST_NAME;				// Valeur globale du nom de l'hote local

	private static final String TYPE_IMPLEMENTATION = "socket";	// Type d'implémentation de l'accès aux données
	private static final int MAX_SIZE_TAB_ID_EVT = 1;			// Nombre de valeurs dans le tableau des informations des événements
	private static final int NUM_PORT_SESSION = 4000;			// Numéro de port de départ pour la session
	// Classes admises à la relecture de la donnée partagée : les Data et ce qu'elles stockent
	private static final ObjectInputFilter DATA_FILTER = ObjectInputFilter.Config.createFilter( "com.quasato.adelia.visualObj.Vadde$Data;java.util.Vector;java.lang.Object;java.lang.Number;"
		+ "java.lang.Short;java.lang.Integer;java.lang.Long;java.lang.Double;java.lang.Boolean;com.quasato.common.type.HaString;java.lang.StringBuffer;!*" );
	
	// Propriétés de l'objet
	private String m_NomService;
	/**
	 * Client name handed to JSDT through getName; it is built in the constructor so that two
	 * instances sharing the same service name still register under different names.
	 */
	private String m_Name;
	
	/**
	 * Set only by pv_Connect and cleared only by pv_Deconnect; CONNECTER, LIRE, VALIDER and
	 * DECONNECTER branch on it to decide whether a session is currently joined.
	 */
	private boolean m_Connecte = false;
	private Session m_Session;
	private ByteArray m_ByteArray;
	
	// Les données
	private Data m_DataIn;
	/**
	 * m_DataOut collects what ECRIRE writes until VALIDER sends it, while m_DataIn holds the last
	 * value received and is what LIRE reads; the two buffers are never shared, and m_DataIn may be
	 * replaced by a new object on each received change.
	 */
	private Data m_DataOut;

	// Les paramètres
	private ParamCONNECTER m_pCONNECTER;
	/**
	 * Parameter holders are created lazily by the matching getParamXXX method and then reused for
	 * every call, so their fields keep the values of the previous call.
	 */
	private ParamDECONNECTER m_pDECONNECTER;
	private ParamVALIDER m_pVALIDER;
	private ParamECRIRE m_pECRIRE;
	private ParamLIRE m_pLIRE;
	private ParamANNULER m_pANNULER;


	// Initialisations de valeurs globales
	static
	{
		// Loaded once for the class with the default locale; a missing bundle or key makes class
		// initialization fail, so no instance can be built.
		ResourceBundle rc = ResourceBundle.getBundle( "com.quasato.adelia.visualObj.visualObjBundle", Locale.getDefault() );
		IDS_DONNEE_ = rc.getString( "VADDE_IDS_DONNEE_" );	// Valeur globale du nom de la donnée partagée par défaut
		
		// Resolved once at class load and used as the host part of every session URL; if the local
		// host cannot be resolved, "localhost" is used instead.
		HOST_NAME = pv_GetHostName();
	}


	// Constructeur
	protected Vadde()
	{
		// Leaves the service name, client name and both Data buffers unset, so only the public
		// constructor yields an object that ECRIRE, VALIDER and LIRE can use.
		super( MAX_SIZE_TAB_ID_EVT );
	}

	// Constructeur
	public Vadde( Container Parent, int IdObjet, Vector TabProp )
	{
		// Reads the designer properties; each entry must be a Property1 whose m_Object is an
		// HaString for the ids handled below, other ids are ignored.
		super( MAX_SIZE_TAB_ID_EVT, IdObjet );

		// Default service name used when no ID_NOM_DONNEE property is supplied, for example the
		// bundle prefix followed by 7 for object 7; it names both the session and the shared byte
		// array.
		m_NomService = IDS_DONNEE_ + IdObjet;
		
		Property1 prop;
		for( Enumeration e = TabProp.elements(); e.hasMoreElements(); )
		{
			prop = (Property1)e.nextElement();

			switch( prop.m_IdProp )
			{
				// Id -5 carries the sub-type, forwarded to the base class setName rather than
				// stored here.
				case -5 :
					// Exploitation du sous-type au travers de la classe de base
					setName( ((HaString)prop.m_Object) );
					break;

				case ID_NOM_DONNEE :
					// Exploitation du nom de la donnée
					m_NomService = ((HaString)prop.m_Object).toString();
					break;

				default :
					break;
			}
		}

		// Concatenates the service name, the identity hash code and the current time in
		// milliseconds; two objects on the same service thus still get distinct client names.
		m_Name = m_NomService + hashCode() + System.currentTimeMillis();

		// Both buffers exist before any connection, which is why ECRIRE and ANNULER work even when
		// the object is not connected.
		m_DataOut = new Data();
		m_DataIn = new Data();
	}


	// Classe de stockage des données échangées

	private static final class Data implements Serializable
	{
		/**
		 * One Vector per Adelia data family, each holding values in write order; positions are
		 * independent per family, so the third date and the third number are unrelated.
		 */
		Vector m_TabBin2;
		Vector m_TabBin4;
		Vector m_TabDate;
		Vector m_TabTime;
		Vector m_TabAlpha;
		Vector m_TabNum;
		Vector m_TabBool;
		Vector m_TabTimestamp;
		Vector m_TabBlob;

		Data()
		{
			m_TabAlpha = new Vector();
			m_TabBin2 = new Vector();
			m_TabBin4 = new Vector();
			m_TabBlob = new Vector();
			m_TabBool = new Vector();
			m_TabDate = new Vector();
			m_TabNum = new Vector();
			m_TabTime = new Vector();
			m_TabTimestamp = new Vector();
		}
		/**
		 * Empties every family at once; used after a successful send and when an empty value is
		 * received.
		 */
		void clearData()
		{
			m_TabAlpha.clear();
			m_TabBin2.clear();
			m_TabBin4.clear();
			m_TabBlob.clear();
			m_TabBool.clear();
			m_TabDate.clear();
			m_TabNum.clear();
			m_TabTime.clear();
			m_TabTimestamp.clear();
		}

		/**
		 * Numeric writers always return true; only writeAlpha can report a failure, and callers
		 * test the return value uniformly anyway.
		 */
		boolean writeBin2( short Value )
		{
			m_TabBin2.add( new Short( Value ) );
			return true;
		}
		/**
		 * Index is 0-based here; LIRE converts its 1-based position and checks the family count
		 * first, since elementAt throws on an index outside the Vector.
		 */
		short readBin2( int Index )
		{
			return ((Short)m_TabBin2.elementAt( Index )).shortValue();
		}
		int getNumDataBin2()
		{
			return m_TabBin2.size();
		}

		boolean writeBin4( int Value )
		{
			m_TabBin4.add( new Integer( Value ) );
			return true;
		}
		int readBin4( int Index )
		{
			return ((Integer)m_TabBin4.elementAt( Index )).intValue();
		}
		int getNumDataBin4()
		{
			return m_TabBin4.size();
		}

		boolean writeDate( int Value )
		{
			m_TabDate.add( new Integer( Value ) );
			return true;
		}
		int readDate( int Index )
		{
			return ((Integer)m_TabDate.elementAt( Index )).intValue();
		}
		int getNumDataDate()
		{
			return m_TabDate.size();
		}

		boolean writeTime( int Value )
		{
			m_TabTime.add( new Integer( Value ) );
			return true;
		}
		int readTime( int Index )
		{
			return ((Integer)m_TabTime.elementAt( Index )).intValue();
		}
		int getNumDataTime()
		{
			return m_TabTime.size();
		}

		/**
		 * Families 3 and 4 share this one Vector of Double, so integer and long inputs are widened
		 * to double before storage.
		 */
		boolean writeNum( double Value )
		{
			m_TabNum.add( new Double( Value ) );
			return true;
		}
		double readNum( int Index )
		{
			return ((Double)m_TabNum.elementAt( Index )).doubleValue();
		}
		int getNumDataNum()
		{
			return m_TabNum.size();
		}

		boolean writeBool( boolean Value)
		{
			m_TabBool.add( new Boolean( Value ) );
			return true;
		}
		boolean readBool( int Index )
		{
			return ((Boolean)m_TabBool.elementAt( Index )).booleanValue();
		}
		int getNumDataBool()
		{
			return m_TabBool.size();
		}

		boolean writeTimestamp( long Value )
		{
			m_TabTimestamp.add( new Long( Value ) );
			return true;
		}
		long readTimestamp( int Index )
		{
			return ((Long)m_TabTimestamp.elementAt( Index )).longValue();
		}
		int getNumDataTimestamp()
		{
			return m_TabTimestamp.size();
		}

		/**
		 * Strings are stored as a standalone Java-serialized copy of the HaString rather than the
		 * object itself, so later changes to the caller's variable do not alter the buffered
		 * value.
		 */
		boolean writeAlpha( HaString Value )
		{
			try
			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream os = new ObjectOutputStream( bos );

				os.writeObject( Value );
				os.flush();
				byte[] tab = bos.toByteArray();
				// The byte array is stored only after a successful write and flush; an IOException
				// leaves the family unchanged and returns false.
				m_TabAlpha.add( tab );

				os.close();
				bos.close();
				os = null;
				bos = null;
			}
			catch( IOException e )
			{
				return false;
			}

			return true;
		}
		/**
		 * Rebuilds a new HaString from the stored bytes on every call; any stream, I/O or class
		 * failure yields null, which LIRE turns into code -3.
		 */
		HaString readAlpha( int Index )
		{
			byte[] tab = (byte[])m_TabAlpha.elementAt( Index );

			try
			{
				ByteArrayInputStream bis = new ByteArrayInputStream( tab );
				ObjectInputStream ois = new ObjectInputStream( bis );
				// The filter allows only the classes listed in DATA_FILTER and rejects any other
				// class found in the stream.
				ois.setObjectInputFilter( DATA_FILTER );
				HaString res = (HaString)ois.readObject();
				ois.close();
				bis.close();
				ois = null;
				bis = null;
				return res;
			}
			catch( StreamCorruptedException e )
			{
				return null;
			}
			catch( IOException e )
			{
				return null;
			}
			catch( ClassNotFoundException e )
			{
				return null;
			}
		}
		int getNumDataAlpha()
		{
			return m_TabAlpha.size();
		}

		/**
		 * Stores the blob as the byte array returned by toByteArray; this always returns true.
		 */
		boolean writeBlob( HaBlob Value )
		{
			byte[] tab = Value.toByteArray();
			m_TabBlob.add( tab );
			return true;
		}
		HaBlob readBlob( int Index )
		{
			byte[] tab = (byte[])m_TabBlob.elementAt( Index );
			// Returns a fresh HaBlob sized to the stored bytes, never null, so the null checks on
			// blobs in LIRE do not trigger through this path.
			return new HaBlob( tab.length, tab );
		}
		int getNumDataBlob()
		{
			return m_TabBlob.size();
		}
	}


	// Méthodes de gestion de l'objet visuel


	private ByteArray pv_CreateByteArray()
	{
		// Returns null on any of the listed JSDT exceptions; CONNECTER treats null as failure and
		// tears down the session it just created.
		ByteArray res = null;

		try
		{
			res = m_Session.createByteArray( this, m_NomService, false );
		}
		catch( ConnectionException e )
		{}
		catch( InvalidClientException e )
		{}
		catch( NameInUseException e )
		{}
		catch( NoSuchSessionException e )
		{}
		catch( NoSuchClientException e )
		{}
		catch( NoSuchHostException e )
		{}
		catch( PermissionDeniedException e )
		{}
		catch( TimedOutException e )
		{}

		return res;
	}

	/**
	 * Loops over port numbers until a session is created; PortInUseException moves to the next
	 * port, any other listed exception stops at once and leaves the result null.
	 */
	private Session pv_CreateSession()
	{
		boolean sessionCreated = false;

		// For example, if ports 4000 and 4001 are in use, the third pass succeeds on 4002; no
		// upper bound is placed on the port number.
		int numPort = NUM_PORT_SESSION;
		Session res = null;

		while( !sessionCreated )
		{
			try
			{
				// The session URL combines the resolved host, the current port, the socket
				// implementation type and the service name.
				URLString url = URLString.createSessionURL( HOST_NAME, numPort, TYPE_IMPLEMENTATION, m_NomService );
				res = SessionFactory.createSession( this, url, false );
				sessionCreated = true;
			}
			catch( ConnectionException e )
			{
				sessionCreated = false;
				break;
			}
			catch( InvalidClientException e )
			{
				sessionCreated = false;
				break;
			}
			catch( InvalidURLException e )
			{
				sessionCreated = false;
				break;
			}
			catch( NameInUseException e )
			{
				sessionCreated = false;
				break;
			}
			catch( NoRegistryException e )
			{
				sessionCreated = false;
				break;
			}
			catch( NoSuchClientException e )
			{
				sessionCreated = false;
				break;
			}
			catch( NoSuchHostException e )
			{
				sessionCreated = false;
				break;
			}
			catch( NoSuchSessionException e )
			{
				sessionCreated = false;
				break;
			}
			catch( PermissionDeniedException e )
			{
				sessionCreated = false;
				break;
			}
			catch( PortInUseException e )
			{
				// Port occupé : essai sur le port suivant
				sessionCreated = false;
				numPort++;
			}
			catch( TimedOutException e )
			{
				sessionCreated = false;
				break;
			}
		}

		return res;
	}

	/**
	 * Closes the session and drops both references; on a connection or missing-session exception
	 * it returns false with the references still set.
	 */
	private boolean pv_DestroySessionAndByteArray()
	{
		try
		{
			m_Session.close( false );
			m_Session = null;
			m_ByteArray = null;

		}
		catch( ConnectionException e )
		{
			return false;
		}
		catch( NoSuchSessionException e )
		{
			return false;
		}

		return true;
	}

	/**
	 * Checks for an existing socket registry and, if none is found, launches one in a separate JVM
	 * taken from java.home; the process is started without waiting for it.
	 */
	private static boolean pv_CreateRegistry()
	{
		String cmd;
		String fileSep = System.getProperty( "file.separator" );
		boolean res = true;

		try
		{
			if( !RegistryFactory.registryExists( TYPE_IMPLEMENTATION ) )
			{
				cmd = (System.getProperty( "java.home" ))
						+ fileSep + "bin" + fileSep + "javaw";

				// Passing the command as a string array keeps the java.home path as one argument
				// even when it contains spaces.
				Runtime.getRuntime().exec( new String[] { cmd,
						"com.sun.media.jsdt." + TYPE_IMPLEMENTATION + ".Registry" } );
			}
		}
		catch( NoRegistryException e )
		{
			res = false;
		}
		catch( IOException e )
		{
			res = false;
		}

		return res;
	}

	/**
	 * Stops the socket registry only when no session is listed; every failure is ignored.
	 */
	private static void pv_DestroyRegistry()
	{
		try
		{
			if( (SessionFactory.listSessions()).length == 0 )
				RegistryFactory.stopRegistry( TYPE_IMPLEMENTATION );
		}
		catch( ConnectionException e )
		{}
		catch( NoRegistryException e )
		{}
		catch( TimedOutException e )
		{}
	}

	/**
	 * Returns true at once when not connected; otherwise success is reported and m_Connecte
	 * cleared only if every leave and the close succeed.
	 */
	private boolean pv_Deconnect()
	{
		boolean res = false;

		if( m_Connecte == false )
			return true;

		// The listener is removed before leaving so that no value-change callback arrives while
		// the session is being torn down.
		pv_AddByteArrayListener(false);
		try
		{
			// Leaves the byte array before the session it belongs to, the reverse of the join
			// order in pv_Connect.
			m_ByteArray.leave(this);
			m_Session.leave(this);
			m_Session.close( false );
						
			res = true;
			m_Connecte = false;
		}
		catch( ConnectionException e )
		{}
		catch( InvalidClientException e )
		{}
		catch( NoSuchByteArrayException e )
		{}
		catch( NoSuchChannelException e )
		{}
		catch( NoSuchClientException e )
		{}		
		catch( NoSuchSessionException e )
		{}
		catch( NoSuchTokenException e )
		{}
		catch( TimedOutException e )
		{}

		return res;
	}

	/**
	 * Idempotent: an already connected object returns true without rejoining.
	 */
	private boolean pv_Connect()
	{
		boolean res = false;

		if( m_Connecte )
			return true;

		try
		{
			// The session is joined before the byte array because the byte array is reached
			// through that session.
			m_Session.join( this );
			m_ByteArray.join(this);

			res = true;
			m_Connecte = true;

		}
		catch( ConnectionException e )
		{}
		catch( InvalidClientException e )
		{}
		catch( NoSuchByteArrayException e )
		{}
		catch( NoSuchChannelException e )
		{}
		catch( NoSuchClientException e )
		{}
		catch( NoSuchSessionException e )
		{}
		catch( NoSuchTokenException e )
    	{} 
		catch( PermissionDeniedException e )
    	{}
		catch( NameInUseException e )
    	{}
		catch( TimedOutException e )
		{}

		return res;
	}

	/**
	 * Always removes this listener first so that repeated calls never register it twice; when Add
	 * is false this is the whole job.
	 */
	private boolean pv_AddByteArrayListener(boolean Add)
	{
		try
		{
			// NoSuchListenerException just means it was not registered yet and is ignored; the
			// other exceptions abort with false.
			m_ByteArray.removeByteArrayListener( this );
		}
		catch( ConnectionException e )
		{
			return false;
		}
		catch( NoSuchByteArrayException e )
		{
			return false;
		}
		catch( NoSuchListenerException e )
		{}
		catch( NoSuchSessionException e )
		{
			return false;
		}
		catch( TimedOutException e )
		{
			return false;
		}

		if (Add)
		{
			try
			{
				m_ByteArray.addByteArrayListener( this );
				// Event delivery is then enabled for this listener with the mask value shown.
				m_ByteArray.enableListenerEvents( this,
					4 );
			}
			catch( ConnectionException e )
			{
				return false;
			}
			catch( NoSuchByteArrayException e )
			{
				return false;
			}
			catch( NoSuchSessionException e )
			{
				return false;
			}
			catch( TimedOutException e )
			{
				return false;
			}
			catch( NoSuchListenerException e )
			{
				return false;
			}
			catch( NoSuchTokenException e )
			{
				return false;
			}
			catch( NoSuchChannelException e )
			{
				return false;
			}
		}

		return true;
	}

	public Object authenticate( AuthenticationInfo Info )
	{
		// Implementation minimale qui ne renvoie aucune reponse
		// Ne repond pas a l'interet d'une authentification!
		return null;
	}

	/**
	 * JSDT asks for this name when the client joins; it is the unique m_Name, not the service
	 * name.
	 */
	public String getName()
	{
		return m_Name;
	}

	public void byteArrayExpelled( final ByteArrayEvent e )
	{}

	public void byteArrayInvited( final ByteArrayEvent e )
	{}

	public void byteArrayJoined( final ByteArrayEvent e )
	{}

	public void byteArrayLeft( final ByteArrayEvent e )
	{}

	/**
	 * Callback fired by JSDT when the shared value changes.
	 */
	public void byteArrayValueChanged( final ByteArrayEvent e )
	{
		// The read is short-circuited when no listener is registered, so without a listener
		// m_DataIn is not refreshed by changes; the event is raised only if the read succeeded.
		if( m_VisualObjListener != null && pv_ReadByteArray() )
		{
			((iVaddeListener)m_VisualObjListener).ChangementDonnee( m_VisualObjEvent );
		}	
	}	      

	private static String pv_GetHostName()
	{
		String res;
		try
		{
			res = InetAddress.getLocalHost().getHostName();
		}
		catch( UnknownHostException e )
		{
			res = "localhost";
		}

		return res;
	}

	/**
	 * Synchronized on this object, like LIRE, so a remote update cannot replace m_DataIn while
	 * LIRE is copying from it.
	 */
	private synchronized boolean pv_ReadByteArray()
	{
		try
		{
			byte[] valeur = m_ByteArray.getValueAsBytes();
			Data tmp = null;
			// An empty value deserializes nothing: tmp stays null and m_DataIn is cleared instead
			// of replaced.
			if( valeur.length > 0 )
			{
				ObjectInputStream ois = new ObjectInputStream( new ByteArrayInputStream( valeur ) );
				ois.setObjectInputFilter( DATA_FILTER );
				tmp = (Data)ois.readObject();
			}
			// A received Data replaces m_DataIn wholesale, so values not present in the new buffer
			// are gone after the change.
			if( tmp == null )
				m_DataIn.clearData();
			else
				m_DataIn = tmp;

			return true;
		}
		catch( NoSuchByteArrayException e )
		{
			return false;
		}
		catch( StreamCorruptedException e )
		{
			return false;
		}
		catch( IOException e )
		{
			return false;
		}
		catch( ClassNotFoundException e )
		{
			return false;
		}
	}

	/**
	 * Hands the whole m_DataOut object to the shared byte array; each listed exception is reported
	 * as false and the buffer is left untouched.
	 */
	private boolean pv_WriteByteArray()
	{
		try
		{
			m_ByteArray.setValue( this, (Object)m_DataOut );
		}
		catch( ConnectionException e )
		{
			return false;
		}
		catch( InvalidClientException e )
		{
			return false;
		}
		catch( NoSuchByteArrayException e )
		{
			return false;
		}
		catch( NoSuchClientException e )
		{
			return false;
		}
		catch( NoSuchSessionException e )
		{
			return false;
		}
		catch( PermissionDeniedException e )
		{
			return false;
		}
		catch( TimedOutException e )
		{
			return false;
		}
	
		return true;
	}

	/**
	 * Reports true only when the session answers with no client names; any listed exception also
	 * gives false, so false does not prove that clients are present.
	 */
	private boolean pv_IsSessionEmpty()
	{
		String[] tab;

		try
		{
			tab = m_Session.listClientNames();
			return (tab.length == 0);
		}
		catch( ConnectionException e )
		{
			return false;
		}
		catch( NoSuchSessionException e )
		{
			return false;
		}
		catch( NoSuchChannelException e )
		{
			return false;
		}
		catch( NoSuchByteArrayException e )
		{
			return false;
		}
		catch( NoSuchTokenException e )
		{
			return false;
		}
		catch( TimedOutException e )
		{
			return false;
		}
	}	


	// Gestion des propriétés de l'objet

	public void addVisualObjListener( iVaddeListener l )
	{
		// Registration is delegated to the base class; the loop over recorded event ids has no
		// case of its own.
		super.addVisualObjListener( l );

        for( int i=0; i<m_IndexTabIdEvt; i++ )
        {
			switch( m_TabIdEvt[i] )
			{
				default :
					break;
			}
		}
	}

	public void removeVisualObjListener( iVaddeListener l )
	{
        for( int i=0; i<m_IndexTabIdEvt; i++ )
        {
			switch( m_TabIdEvt[i] )
			{
				default :
					break;
			}
		}

		super.removeVisualObjListener( l );
	}

	/**
	 * Returns false for any id other than the sub-type and the data name.
	 */
	public boolean getProperty( short IdProp, HaString Val )
	{
		switch( IdProp )
		{
			case -5 :
				// Lecture du sous-type au travers de la classe de base
				return getName( Val );

			case ID_NOM_DONNEE :
				// Copies the service name into Val bounded by Val's own Adelia length.
				Val.set( m_NomService, Val.getAdelLength() );
				return true;

			default :
				return false;
		}
	}

	public void addVisualObjEvt( short IdEvt )
	{
		switch( IdEvt )
		{
			case EVT_VADDE_CHANGEMENT_DONNEE :
				// Ajout de l'id de l'événement dans le tableau
				if( m_IndexTabIdEvt < m_TabIdEvt.length )
				{
					// An event id is recorded only while the array has room; further additions are
					// dropped silently.
					m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
					m_IndexTabIdEvt ++;
				}
				break;

			default :
				super.addVisualObjEvt( IdEvt );
				break;
		}
	}


	// Gestion des paramètres des fonctions


	public iParameter getParamCONNECTER( )
	{
		// Lazily created and then reused by every call, as for the other parameter getters below.
		if( m_pCONNECTER == null )
			m_pCONNECTER = new ParamCONNECTER( );

		return m_pCONNECTER;
	}

	public iParameter getParamDECONNECTER( )
	{
		if( m_pDECONNECTER == null )
			m_pDECONNECTER = new ParamDECONNECTER( );

		return m_pDECONNECTER;
	}

	public iParameter getParamVALIDER( )
	{
		if( m_pVALIDER == null )
			m_pVALIDER = new ParamVALIDER( );

		return m_pVALIDER;
	}

	public iParameter getParamECRIRE( )
	{
		if( m_pECRIRE == null )
			m_pECRIRE = new ParamECRIRE( );

		return m_pECRIRE;
	}

	public iParameter getParamLIRE( )
	{
		if( m_pLIRE == null )
			m_pLIRE = new ParamLIRE( );

		return m_pLIRE;
	}

	public iParameter getParamANNULER( )
	{
		if( m_pANNULER == null )
			m_pANNULER = new ParamANNULER( );

		return m_pANNULER;
	}


	// Méthodes externes avec passage de paramètres

	public void CONNECTER( iParameter Param )
	{
		// Slot 1 asks whether the current shared value should be read after connecting; the return
		// code goes to slot 2, 0 for success and -3 for any failure.
		boolean recepData = Param.getBoolParam(1);

		if( m_Connecte )
		{
			// Already connected: no new session is made, and the value is reread only when slot 1
			// asks for it.
			Param.setIntParam((!recepData || pv_ReadByteArray()) ? 0 : -3, 2);
			return;
		}

		// The registry must exist before a session can be created; a failure to check or launch it
		// stops here with -3.
		if (!pv_CreateRegistry())
		{
			Param.setIntParam(-3,2);
			return;
		}


		// Session and byte array are stored in fields before joining, because pv_Connect and the
		// cleanup methods use the fields.
		m_Session = pv_CreateSession();
		if( m_Session == null )
		{
			Param.setIntParam(-3,2);
			return;
		}

		// A byte array failure destroys the session just created so that no half-built session is
		// left in m_Session.
		m_ByteArray = pv_CreateByteArray();
		if( m_ByteArray == null )
		{
			pv_DestroySessionAndByteArray();
			Param.setIntParam(-3,2);
			return;
		}

		// Joining and listener registration must both succeed; reading is attempted only after the
		// listener is in place.
		if (pv_Connect() && pv_AddByteArrayListener(true))
			if (recepData)
			{
				if (pv_ReadByteArray())
					Param.setIntParam(0,2);
				else
					Param.setIntParam(-3,2);
			}
			else
				Param.setIntParam(0,2);
		else
		{
			// Cleanup depends on how far the setup got: a joined object leaves and closes through
			// pv_Deconnect, otherwise the session is just closed.
			if( m_Connecte )
				pv_Deconnect();
			else
				pv_DestroySessionAndByteArray();
			Param.setIntParam(-3,2);
		}
	}


	public void DECONNECTER( iParameter Param )
	{
		// Disconnecting an object that is not connected counts as success, code 0 in slot 1.
		if (!m_Connecte)
			Param.setIntParam(0,1);
		else
			if (pv_Deconnect())
				Param.setIntParam(0,1);
			else
				Param.setIntParam(-3,1);
	}

	/**
	 * Slot 1 holds the VisualVariant source, slot 2 the requested count on entry and the count
	 * actually buffered on return, slot 3 the return code; values go into m_DataOut and are not
	 * sent until VALIDER.
	 */
	public void ECRIRE( iParameter Param )
	{
		VisualVariant variant = (VisualVariant)Param.getObjectParam(1);
		int nbDonnees = Param.getIntParam(2);

		// A zero or negative count is rejected with -4 and nothing buffered.
		if( nbDonnees <= 0 )
		{
			Param.setIntParam( -4,3 );
			Param.setIntParam( 0,2 );
			return;
		}
		else
			if( variant.getClassValue().isArray() )
			{
				// The source array must hold at least the requested count; for example 3 requested
				// from a 2-element array gives -4.
				int tabLong = variant.getArrayLengthValue();

				//////////////////////////////////
				// Contrôle des limites du tableau 
				/////////////////////////////////
				if( tabLong < nbDonnees )
				{
					Param.setIntParam( -4,3 );
					Param.setIntParam( 0,2 );
					return;
				}

				for( int index = 0; index < nbDonnees; index ++)
					switch( variant.getAdeliaType() )
					{
						// The Adelia type selects the Data family: 0 date, 1 time, 2 alpha, 3 and
						// 4 numeric, 5 Bin2, 6 Bin4, 7 boolean, 8 timestamp, 10 blob.
						case 0:
							m_DataOut.writeDate(variant.getIntArrayValue(index));
							break;

						case 1:
							m_DataOut.writeTime(variant.getIntArrayValue(index));
							break;

						case 2:
							// On failure the values written at earlier indexes stay buffered, and
							// slot 2 reports how many were written, for example 2 when the third
							// string fails.
							if (!m_DataOut.writeAlpha((HaString)variant.getObjectArrayValue(index)))
							{
								Param.setIntParam( -3,3 );
								Param.setIntParam( index, 2 );
								return;
							}
							break;

						case 3:
						case 4:
							// The element class picks the accessor used to fetch the value;
							// whatever it is, the value is stored as a double.
							if (variant.getClassArrayValue().equals( integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"))))
								m_DataOut.writeNum(variant.getIntArrayValue(index));
							else
								if (variant.getClassArrayValue().equals(longClass != null ? longClass : (longClass = classForName("java.lang.Long"))))
									m_DataOut.writeNum(variant.getLongArrayValue(index));
								else
									m_DataOut.writeNum(variant.getDoubleArrayValue(index));
							break;

						case 5:
							m_DataOut.writeBin2(variant.getShortArrayValue(index));
							break;

						case 6:
							m_DataOut.writeBin4(variant.getIntArrayValue(index));
							break;

						case 7:
							m_DataOut.writeBool(variant.getBooleanArrayValue(index));
							break;

						case 8:
							m_DataOut.writeTimestamp(variant.getLongArrayValue(index));
							break;

						case 10:
							if (!m_DataOut.writeBlob((HaBlob)variant.getObjectArrayValue(index)))
							{
								Param.setIntParam( -3,3 );
								Param.setIntParam( index, 2 );
								return;
							}
							break;

						default:
							/////////////////////////////////////////
							// Type incompatible
							/////////////////////////////////////////
							Param.setIntParam( -1,3 );
							// The type does not vary inside the loop, so an unsupported type
							// returns on the first index with nothing buffered.
							Param.setIntParam( 0,2 );
							return;
					}
				// All requested elements were buffered: code 0 and the full count.
				Param.setIntParam( 0,3 );
				Param.setIntParam( nbDonnees,2 );
				return;
			}
			else
			{
				// A scalar source can supply only one value, so a count above 1 is rejected with
				// -4.
				if( nbDonnees > 1 )
				{
					Param.setIntParam( -4,3 );
					Param.setIntParam( 0,2 );
					return;
				}

				else
					switch( variant.getAdeliaType() )
					{
						case 0:
							m_DataOut.writeDate(variant.getIntegerValue());
							break;

						case 1:
							m_DataOut.writeTime(variant.getIntegerValue());
							break;

						case 2:
							if (!m_DataOut.writeAlpha((HaString)variant.getObjectValue()))
							{
								Param.setIntParam( -3,3 );
								Param.setIntParam( 0, 2 );
								return;
							}
							break;

						case 3:
						case 4:
							if (variant.getClassValue().equals(integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"))))
								m_DataOut.writeNum(variant.getIntegerValue());
							else
								if (variant.getClassValue().equals(longClass != null ? longClass : (longClass = classForName("java.lang.Long"))))
									m_DataOut.writeNum(variant.getLongValue());
								else
									m_DataOut.writeNum(variant.getDoubleValue());
							break;

						case 5:
							m_DataOut.writeBin2(variant.getShortValue());
							break;

						case 6:
							m_DataOut.writeBin4(variant.getIntegerValue());
							break;

						case 7:
							m_DataOut.writeBool(variant.getBooleanValue());
							break;

						case 8:
							m_DataOut.writeTimestamp(variant.getLongValue());
							break;

						case 10:
							if (!m_DataOut.writeBlob((HaBlob)variant.getObjectValue()))
							{
								Param.setIntParam( -3,3 );
								Param.setIntParam( 0, 2 );
								return;
							}
							break;

						default:
							/////////////////////////////////////////
							// Type incompatible
							/////////////////////////////////////////
							Param.setIntParam( -1,3 );
							Param.setIntParam( 0,2 );
							return;
					}
			}

		// Reached only after a scalar value was buffered, so the reported count is 1.
		Param.setIntParam( 0,3 );
		Param.setIntParam( 1,2 );
	}


	/**
	 * Slot 1 is the target VisualVariant, slot 2 the 1-based start position in the chosen family,
	 * slot 3 the requested count on entry and the count copied on return, slot 4 the return code.
	 */
	public synchronized void LIRE( iParameter Param )
	{
		VisualVariant variant = (VisualVariant)Param.getObjectParam(1);
		int indice = Param.getIntParam(2);
		int nbDonnees = Param.getIntParam(3);
		int indexTab = 0;

		// Reading requires a connection even though m_DataIn exists beforehand; code -2.
		if( !m_Connecte )
		{
			// Non connecté
			Param.setIntParam(-2, 4);
			Param.setIntParam(0, 3);
			return;
		}

		// Position and count are 1-based and must both be positive, otherwise -4 with nothing
		// copied.
		if (indice <= 0 || nbDonnees <= 0)
		{
			Param.setIntParam(-4, 4);
			Param.setIntParam(0, 3);
			return;
		}

		if( variant.getClassValue().isArray() )
		{
			// The target array must be at least as long as the requested count; copying always
			// starts at array slot 0.
			int tabLong = variant.getArrayLengthValue();

			//////////////////////////////////
			// Contrôle des limites du tableau 
			/////////////////////////////////
			if( tabLong < nbDonnees )
			{
				Param.setIntParam( -4,4 );
				Param.setIntParam( 0,3 );
				return;
			}

			// Code 0 is set first and overwritten below by -5, -3 or -6 when a case finds a
			// problem.
			Param.setIntParam( 0,4 );

			switch( variant.getAdeliaType() )
			{
				case 0 :
				{
					int nbALire;

					// Lecture partielle si les données disponibles ne suffisent pas
					if ((indice + nbDonnees - 1) > m_DataIn.getNumDataDate())
						Param.setIntParam(-5,4);
					// Copies only what exists from the start position: with 6 dates, start 3 and
					// count 5, 3+5-1=7 exceeds 6 so -5 is set, and min(5, 6-3+1)=4 values from
					// positions 3 to 6 fill slots 0 to 3.
					nbALire = Math.max(0, Math.min(nbDonnees, m_DataIn.getNumDataDate() - indice + 1));

					for(int index = indice-1; index < (indice-1+nbALire); index++)
						variant.setIntArrayValue(m_DataIn.readDate(index), indexTab++);

					Param.setIntParam(nbALire, 3);
					break;
				}

				case 1 :
				{
					int nbALire;

					if ((indice + nbDonnees - 1) > m_DataIn.getNumDataTime())
						Param.setIntParam( -5,4 );
					nbALire = Math.max(0, Math.min(nbDonnees, m_DataIn.getNumDataTime() - indice + 1));

					for(int index = indice-1; index < (indice-1+nbALire); index++)
						variant.setIntArrayValue(m_DataIn.readTime(index), indexTab++);

					Param.setIntParam(nbALire, 3);
					break;
				}

				case 2 :
				{
					int nbALire;

					if ((indice + nbDonnees - 1) > m_DataIn.getNumDataAlpha())
						Param.setIntParam( -5, 4);
					// This count is not floored at 0, but a negative value gives an empty loop, so
					// slot 3 ends at 0 either way.
					nbALire = Math.min(nbDonnees, m_DataIn.getNumDataAlpha() - indice + 1);

					HaString tmp;
					HaString chaine;

					for( int index = indice-1; index < (indice-1+nbALire); index++ )
					{
						tmp = m_DataIn.readAlpha(index);
						if (tmp == null)
						{
							Param.setIntParam(-3, 4);
							break;
						}

						// Each target element must already be an HaString long enough for the
						// received text; the first one too short stops the copy with -6.
						chaine = (HaString)variant.getObjectArrayValue(indexTab);
						if (chaine.getAdelLength() < tmp.getAdelLength())
						{
							// Taille insuffisante
							Param.setIntParam(-6, 4);
							break;
						}
						else
							chaine.set(tmp.toString());
						indexTab++;
					}
					// Reports the number actually copied, which stops early at the first
					// unreadable or too long string.
					Param.setIntParam( indexTab,3 );
					break;
				}

				case 3 :
				case 4 :
				{
					int nbALire;

					if ((indice + nbDonnees - 1) > m_DataIn.getNumDataNum())
						Param.setIntParam(-5,4);
					// Numbers come back as doubles and are cast for integer or long targets, which
					// truncates toward zero, for example 2.9 becomes 2.
					nbALire = Math.max(0, Math.min(nbDonnees, m_DataIn.getNumDataNum() - indice + 1));

					for(int index=indice-1; index < (indice-1+nbALire); index++ )
					{
						if (variant.getClassArrayValue().equals(integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"))))
							variant.setIntArrayValue((int)m_DataIn.readNum(index), indexTab++);
						else
							if (variant.getClassArrayValue().equals(longClass != null ? longClass : (longClass = classForName("java.lang.Long"))))
								variant.setLongArrayValue((long)m_DataIn.readNum(index), indexTab++);
							else
								variant.setDoubleArrayValue(m_DataIn.readNum(index), indexTab++);
					}

					Param.setIntParam(nbALire, 3);
					break;
				}

				case 5 :
				{
					int nbALire;

					if ((indice + nbDonnees - 1) > m_DataIn.getNumDataBin2())
						Param.setIntParam(-5,4);
					nbALire = Math.max(0, Math.min(nbDonnees, m_DataIn.getNumDataBin2() - indice + 1));

					for(int index = indice-1; index < (indice-1+nbALire); index++ )
						variant.setShortArrayValue(m_DataIn.readBin2(index), indexTab++);

					Param.setIntParam(nbALire, 3);
					break;
				}

				case 6 :
				{
					int nbALire;

					if ((indice + nbDonnees - 1) > m_DataIn.getNumDataBin4())
						Param.setIntParam( -5,4 );
					nbALire = Math.max(0, Math.min(nbDonnees, m_DataIn.getNumDataBin4() - indice + 1));

					for(int index = indice-1; index < (indice-1+nbALire); index++ )
						variant.setIntArrayValue( m_DataIn.readBin4(index), indexTab++ );

					Param.setIntParam( nbALire,3 );
					break;
				}

				case 7 :
				{
					int nbALire;

					if ((indice + nbDonnees - 1) > m_DataIn.getNumDataBool())
						Param.setIntParam( -5,4 );
					nbALire = Math.max(0, Math.min(nbDonnees, m_DataIn.getNumDataBool() - indice + 1));

					for(int index = indice-1; index < (indice-1+nbALire); index++ )
					{
						variant.setBooleanArrayValue(m_DataIn.readBool(index), indexTab++);
					}

					Param.setIntParam(nbALire, 3);
					break;
				}

				case 8 :
				{
					int nbALire;

					if ((indice + nbDonnees - 1) > m_DataIn.getNumDataTimestamp())
						Param.setIntParam( -5,4 );
					nbALire = Math.max(0, Math.min(nbDonnees, m_DataIn.getNumDataTimestamp() - indice + 1));

					for(int index = indice-1; index < (indice-1+nbALire); index++ )
						variant.setLongArrayValue( m_DataIn.readTimestamp(index),indexTab++ );

					Param.setIntParam( nbALire,3 );
					break;
				}

				case 10 :
				{
					int nbALire;

					if ((indice + nbDonnees - 1) > m_DataIn.getNumDataBlob())
						Param.setIntParam( -5,4 );
					// Blobs are copied into the HaBlob objects already present in the target array
					// rather than replacing them.
					nbALire = Math.min(nbDonnees, m_DataIn.getNumDataBlob() - indice + 1);

					HaBlob tmp;
					HaBlob chaine;

					for( int index = indice-1; index < (indice-1+nbALire); index++ )
					{
						tmp = m_DataIn.readBlob(index);
						if (tmp == null)
						{
							Param.setIntParam(-3, 4);
							break;
						}
						else
						{
							chaine = (HaBlob)variant.getObjectArrayValue(indexTab);
							chaine.set(tmp);
						}
						indexTab++;
					}

					// The count copied is taken from indexTab, which advances once per copied
					// blob.
					Param.setIntParam(indexTab, 3);
					break;
				}

				default:
					/////////////////////////////////////////
					// Type incompatible
					/////////////////////////////////////////
					Param.setIntParam( -1,4 );
					Param.setIntParam( 0,3 );
					return;
			}
		}
		else
		{
			// A scalar target holds one value, so a count above 1 gives -4.
			if( nbDonnees > 1 )
			{			
				Param.setIntParam( -4,4 );
				Param.setIntParam( 0,3 );
				return;
			}

			// For a scalar target each case either copies exactly one value and reports 1, or sets
			// -5, -3 or -6 and reports 0.
			Param.setIntParam( 0,4 );

			switch( variant.getAdeliaType() )
			{
				case 0 :
					if (indice > m_DataIn.getNumDataDate())
					{
						Param.setIntParam(-5, 4);
						Param.setIntParam(0, 3);
					}
					else
					{
						// The start position is 1-based, so position 1 reads index 0 of the
						// family.
						variant.setIntegerValue(m_DataIn.readDate(indice-1));
						Param.setIntParam(1, 3);
					}
					break;

				case 1 :
					if (indice > m_DataIn.getNumDataTime())
					{
						Param.setIntParam(-5, 4);
						Param.setIntParam(0, 3);
					}
					else
					{
						variant.setIntegerValue(m_DataIn.readTime(indice-1));
						Param.setIntParam(1, 3);
					}
					break;

				case 2 :
				{
					if (indice > m_DataIn.getNumDataAlpha())
					{
						Param.setIntParam(-5, 4);
						Param.setIntParam(0, 3);
					}
					else
					{
						// The target HaString keeps its own object; its content is replaced only
						// when its Adelia length can hold the received string, else -6.
						HaString tmp = m_DataIn.readAlpha(indice-1);
						if (tmp != null)
						{
							HaString chaine = (HaString)variant.getObjectValue();
							if (chaine.getAdelLength() >= tmp.getAdelLength())
							{
								chaine.set(tmp.toString());
								Param.setIntParam(1, 3);
							}
							else
							{
								// Taille insuffisante
								Param.setIntParam(-6, 4);
								Param.setIntParam(0, 3);
							}
						}
						else
						{
							Param.setIntParam(-3, 4);
							Param.setIntParam(0, 3);
						}
					}
					break;
				}

				case 3 :
				case 4 :
					if (indice > m_DataIn.getNumDataNum())
					{
						Param.setIntParam(-5, 4);
						Param.setIntParam(0, 3);
					}
					else
					{
						// Same class test as the array case: integer and long targets get the
						// stored double truncated, any other class gets it unchanged.
						if (variant.getClassValue().equals(integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"))))
							variant.setIntegerValue((int)m_DataIn.readNum(indice-1));
						else
							if (variant.getClassValue().equals(longClass != null ? longClass : (longClass = classForName("java.lang.Long"))))
								variant.setLongValue((long)m_DataIn.readNum(indice-1));
							else
								variant.setDoubleValue(m_DataIn.readNum(indice-1));
						Param.setIntParam(1, 3);
					}
					break;

				case 5 :
					if (indice > m_DataIn.getNumDataBin2())
					{
						Param.setIntParam( -5,4 );
						Param.setIntParam( 0,3 );
					}
					else
					{
						variant.setShortValue(m_DataIn.readBin2(indice-1));
						Param.setIntParam(1, 3);
					}
					break;

				case 6 :
					if (indice > m_DataIn.getNumDataBin4())
					{
						Param.setIntParam( -5,4 );
						Param.setIntParam( 0,3 );
					}
					else
					{
						variant.setIntegerValue(m_DataIn.readBin4(indice-1));
						Param.setIntParam(1,3 );
					}
					break;

				case 7 :
					if (indice > m_DataIn.getNumDataBool())
					{
						Param.setIntParam( -5,4 );
						Param.setIntParam( 0,3 );
					}
					else
					{
						variant.setBooleanValue(m_DataIn.readBool(indice-1));
						Param.setIntParam(1,3 );
					}
					break;

				case 8 :
					if (indice > m_DataIn.getNumDataTimestamp())
					{
						Param.setIntParam( -5,4 );
						Param.setIntParam( 0, 3);
					}
					else
					{
						variant.setLongValue(m_DataIn.readTimestamp(indice-1));
						Param.setIntParam(1,3 );
					}
					break;

				case 10 :
				{
					if (indice > m_DataIn.getNumDataBlob())
					{
						Param.setIntParam(-5,4);
						Param.setIntParam(0,3);
					}
					else
					{
						// The received blob is copied into the existing target HaBlob, so the
						// caller's reference stays valid.
						HaBlob tmp = m_DataIn.readBlob(indice-1);
						if (tmp != null)
						{
							HaBlob chaine = (HaBlob)variant.getObjectValue();
							chaine.set(tmp);
							Param.setIntParam(1,3);
						}
						else
						{
							Param.setIntParam(-3, 4);
							Param.setIntParam(0, 3);
						}
					}
					break;
				}

				default:
					/////////////////////////////////////////
					// Type incompatible
					/////////////////////////////////////////
					Param.setIntParam( -1,4 );
					Param.setIntParam( 0,3 );
					return;
			}
		}
	}


	/**
	 * Sends the buffered values; code -2 in slot 1 when not connected, -3 when the send fails.
	 */
	public void VALIDER( iParameter Param )
	{
		if (!m_Connecte)
			Param.setIntParam(-2, 1);
		else
			if (pv_WriteByteArray())
			{
				// The buffer is cleared only after a successful send, so a failed VALIDER keeps
				// the values for another attempt.
				m_DataOut.clearData();
				Param.setIntParam(0, 1);
			}
			else
				Param.setIntParam(-3, 1);
	}
		
	/**
	 * Discards values buffered by ECRIRE that were not yet sent; m_DataIn and the shared value are
	 * untouched and the code is always 0.
	 */
	public void ANNULER( iParameter Param )
	{
		m_DataOut.clearData();
		Param.setIntParam(0, 1);
	}


  // Classes de gestion des paramètres
	
	private class ParamCONNECTER extends ParamVisualObj
	{
		/**
		 * Holds a single boolean and a single code; PosParam is ignored, so any boolean slot maps
		 * to the receive flag and any int slot to the return code.
		 */
		boolean m_RecepData;
		int m_CodeRet;

		public void setBoolParam( boolean Value, int PosParam )
		{	m_RecepData = Value;	}

		public void setIntParam( int Value, int PosParam )
		{	m_CodeRet = Value;		}

		public boolean getBoolParam( int PosParam )
		{	return m_RecepData;		}

		public int getIntParam( int PosParam )
		{	return m_CodeRet;		}
	}

	private class ParamDECONNECTER extends ParamVisualObj
	{
		/**
		 * Single return code, returned whatever the requested position.
		 */
		int m_CodeRet;

		public void setIntParam( int Value, int PosParam )
		{	m_CodeRet = Value;	}

		public int getIntParam( int PosParam )
		{	return m_CodeRet;		}
	}

	private class ParamVALIDER extends ParamVisualObj
	{
		int m_CodeRet;

		public void setIntParam( int Value, int PosParam )
		{	m_CodeRet = Value;	}

		public int getIntParam( int PosParam )
		{	return m_CodeRet;		}
	}

	private class ParamECRIRE extends ParamVisualObj
	{
		/**
		 * Slot 1 is the variant, slot 2 the count and slot 3 the code; other int positions are
		 * ignored on write and read back as 0.
		 */
		VisualVariant m_VarAdelia;
		int m_NbDonnees;
		int m_CodeRet;

		public void setObjectParam( Object Value, int PosParam)
		{	m_VarAdelia = (VisualVariant)Value;	}

		public void setIntParam( int Value, int PosParam )
		{	
			switch( PosParam )
			{
				case 2:
					m_NbDonnees = Value;
					break;
				case 3:
					m_CodeRet = Value;
					break;
				default:
					break;
			}
		}

		public Object getObjectParam( int PosParam )
		{	return m_VarAdelia;	}

		public int getIntParam( int PosParam )
		{	
			switch( PosParam )
			{
				case 2:
					return m_NbDonnees;
				case 3:
					return m_CodeRet;
				default:
					return 0;
			}
		}
	}

	private class ParamLIRE extends ParamVisualObj
	{
		/**
		 * Slot 1 is the variant, slot 2 the 1-based position, slot 3 the count and slot 4 the
		 * code; any other position reads back as 0.
		 */
		VisualVariant m_VarAdelia;
		int m_Indice;
		int m_NbDonnees;
		int m_CodeRet;

		public void setObjectParam( Object Value, int PosParam )
		{	m_VarAdelia = (VisualVariant)Value;	}

		public void setIntParam( int Value, int PosParam )
		{
			switch( PosParam )
			{
				case 2:
					m_Indice = Value;
					break;
				case 3:
					m_NbDonnees = Value;
					break;
				case 4:
					m_CodeRet = Value;
					break;
				default:
					break;
			}	
		}

		public Object getObjectParam( int PosParam )
		{	return m_VarAdelia;	}

		public int getIntParam( int PosParam )
		{
			switch( PosParam )
			{
				case 2:
					return m_Indice;
				case 3:
					return m_NbDonnees;
				case 4:
					return m_CodeRet;
				default:
					return 0;
			}
		}
	}

	private class ParamANNULER extends ParamVisualObj
	{
		/**
		 * Only reading the return code is overridden here; ANNULER's call to setIntParam is not
		 * handled by this class itself.
		 */
		int m_CodeRet;

		public int getIntParam( int PosParam )
		{	return m_CodeRet;		}
	}

	/**
	 * Lazily cached class objects compared against the variant class in ECRIRE and LIRE; each is
	 * looked up on first use.
	 */
	static Class integerClass;
	static Class longClass;

	static Class classForName( String className )
	{
		try
		{
			// A failed lookup is rethrown as NoClassDefFoundError carrying the same message, so
			// callers need no checked exception handling.
			return Class.forName( className );
        }
        catch( ClassNotFoundException e )
        {
			throw new NoClassDefFoundError( e.getMessage() ); 
		}
	
	}
}
