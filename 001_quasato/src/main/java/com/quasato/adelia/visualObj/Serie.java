package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.common.type.HaString;

import java.awt.Container;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

// Gestion du port COMx

public final class Serie extends aVisualObj implements SerialPortEventListener {

// identifiant des propriétés
	private static final short		ID_NUM_PORT			= 1;
	private static final short		ID_VITESSE			= 2;
	private static final short		ID_DATA_SIZE		= 3;
	private static final short		ID_PARITY			= 4;
	private static final short		ID_STOP_BIT			= 5;
	private static final short		ID_FLAG_XON_XOFF	= 6;

// identifiant des evenements
	private static final short		EVT_CMM_PORT_SERIE = 1;

// Constantes pour PORT_SERIE
	private static final int PSE_PORT_SERIE_1				= 1;
	private static final int PSE_PORT_SERIE_2				= 2;
	private static final int PSE_PORT_SERIE_3				= 3;
	private static final int PSE_PORT_SERIE_4				= 4;

// Constantes pour PSE_VITESSE_
	private static final int PSE_VITESSE_110				= 110;
	private static final int PSE_VITESSE_300				= 300;
	private static final int PSE_VITESSE_600				= 600;
	private static final int PSE_VITESSE_1200				= 1200;
	private static final int PSE_VITESSE_2400				= 2400;
	private static final int PSE_VITESSE_4800				= 4800;
	private static final int PSE_VITESSE_9600				= 9600;
	private static final int PSE_VITESSE_14400				= 14400;
	private static final int PSE_VITESSE_19200				= 19200;
	private static final int PSE_VITESSE_38400				= 38400;
	private static final int PSE_VITESSE_56000				= 56000;
	private static final int PSE_VITESSE_128000				= 128000;
	private static final int PSE_VITESSE_256000				= 256000;

// Constantes pour PSE_TAILLE_MOT_
	private static final int PSE_TAILLE_MOT_5				= 5;
	private static final int PSE_TAILLE_MOT_6				= 6;
	private static final int PSE_TAILLE_MOT_7				= 7;
	private static final int PSE_TAILLE_MOT_8				= 8;

// Constantes pour PSE_PARITE_
	private static final int PSE_PARITE_AUCUNE				= 0;
	/**
	 * Odd parity is 1 and even is 2; pv_GetParity maps them by name, not by order.
	 */
	private static final int PSE_PARITE_PAIRE				= 2;
	private static final int PSE_PARITE_IMPAIRE				= 1;
	private static final int PSE_PARITE_MARQUE				= 3;

// Constantes pour PSE_BIT_STOP_
// voir à quoi correspond précisément 1.5
		private static final int PSE_BIT_STOP_1_0				= 0;
		private static final int PSE_BIT_STOP_1_5				= 1;
		private static final int PSE_BIT_STOP_2					= 2;

// Constantes valeurs initiales
	private static final int VAL_INI_ABSCISSE				= 0;
	private static final int VAL_INI_ORDONNEE				= 0;
	private static final int VAL_INI_LARGEUR				= 31;
	private static final int VAL_INI_HAUTEUR				= 31;
	private static final boolean VAL_INI_ACTIVITE			= true;
	private static final int VAL_INI_NUM_PORT				= 1;
	private static final int VAL_INI_VITESSE				= 110;
	private static final int VAL_INI_DATA_SIZE				= 5;
	private static final int VAL_INI_PARITY					= 0;
	private static final int VAL_INI_STOP_BIT				= 0;
	private static final boolean VAL_INI_FLAG_XON_XOFF		= false;


// Constantes diverses
	private static final int MAX_SIZE_TAB_ID_EVT			= 1;
	private static final String NOM_PORT_COM_WINDOWS		= "COM";
	private static final String NOM_PORT_COM_SOLARIS		= "/dev/term/";

// noms des méthodes
	private static final String METHOD_NAME_OPEN			= "OPEN";
	private static final String METHOD_NAME_CLOSE			= "CLOSE";
	private static final String METHOD_NAME_READCHAR		= "READCHAR";
	private static final String METHOD_NAME_READDATA		= "READDATA";
	private static final String METHOD_NAME_WRITECHAR		= "WRITECHAR";
	private static final String METHOD_NAME_WRITEDATA		= "WRITEDATA";

//	Paramètres des méthodes
private class ParamOPEN extends ParamVisualObj
{
	boolean	m_OpOk;

	/**
	 * Only one slot, so PosParam is ignored. OPEN writes its result at position 1.
	 */
	public boolean getBoolParam (int PosParam)
			{
				return m_OpOk;
			}

/** Positionne la valeur d'un paramètre de type booleen. */
	public void setBoolParam (boolean Value, int PosParam)
			{
				m_OpOk=Value;
			}
}

private class ParamREADCHAR extends ParamVisualObj
{
	HaString m_Buffer;
	int				m_TailleMax,
					m_NbLus;
	boolean			m_OpOk;

	public void setObjectParam (Object Value, int PosParam)
	{
		m_Buffer = (HaString)Value;
	}
/** Positionne la valeur d'un paramètre de type entier. */
	public void setIntParam (int Value, int PosParam)
			{
				// Slot 2 holds the maximum size and slot 3 the count read; other positions are
				// ignored and read back as 0.
				switch (PosParam)
				{
					case 2:
						m_TailleMax=Value;
						break;
					case 3:
						m_NbLus=Value;
						break;
				}
						
			}

/** Positionne la valeur d'un paramètre de type booleen. */
	public void setBoolParam (boolean Value, int PosParam)
			{
				m_OpOk=Value;
			}

	public Object getObjectParam (int PosParam)
		{
			return m_Buffer;
		}
	public int getIntParam (int PosParam)
			{
				switch (PosParam)
				{
					case 2:
						return m_TailleMax;
					case 3:
						return m_NbLus;
				}
				return 0;
			}

	public boolean getBoolParam (int PosParam)
			{
				return m_OpOk;
			}
}

private class ParamREADDATA extends ParamVisualObj
{
	short[] m_Buffer;
	int				m_TailleMax,
					m_NbLus;
	boolean			m_OpOk;

	public void setObjectParam (Object Value, int PosParam)
	{
		m_Buffer = (short[])Value;
	}
/** Positionne la valeur d'un paramètre de type entier. */
	public void setIntParam (int Value, int PosParam)
			{
				// Same slot layout as ParamREADCHAR, with a short array as the buffer.
				switch (PosParam)
				{
					case 2:
						m_TailleMax=Value;
						break;
					case 3:
						m_NbLus=Value;
						break;
				}
						
			}

/** Positionne la valeur d'un paramètre de type booleen. */
	public void setBoolParam (boolean Value, int PosParam)
			{
				m_OpOk=Value;
			}

	public Object getObjectParam (int PosParam)
		{
			return m_Buffer;
		}
	public int getIntParam (int PosParam)
			{
				switch (PosParam)
				{
					case 2:
						return m_TailleMax;
					case 3:
						return m_NbLus;
				}
				return 0;
			}

	public boolean getBoolParam (int PosParam)
			{
				return m_OpOk;
			}

}

private class ParamWRITECHAR extends ParamVisualObj
{
	HaString m_Buffer;
	int m_TailleMax;
	boolean	m_OpOk;

	public void setObjectParam (Object Value, int PosParam)
	{
		m_Buffer = (HaString)Value;
	}
/** Positionne la valeur d'un paramètre de type entier. */
	public void setIntParam (int Value, int PosParam)
			{
				// Single int slot, so every position maps to the byte count.
				m_TailleMax=Value;
			}

/** Positionne la valeur d'un paramètre de type booleen. */
	public void setBoolParam (boolean Value, int PosParam)
			{
				m_OpOk=Value;
			}

	public Object getObjectParam (int PosParam)
		{
			return m_Buffer;
		}
	public int getIntParam (int PosParam)
			{
				return m_TailleMax;
			}

	public boolean getBoolParam (int PosParam)
			{
				return m_OpOk;
			}
}

private class ParamWRITEDATA extends ParamVisualObj
{
	short[] m_Buffer;
	int m_TailleMax;
	boolean	m_OpOk;

	public void setObjectParam (Object Value, int PosParam)
	{
		m_Buffer = (short[])Value;
	}
/** Positionne la valeur d'un paramètre de type entier. */
	public void setIntParam (int Value, int PosParam)
			{
				m_TailleMax=Value;
			}

/** Positionne la valeur d'un paramètre de type booleen. */
	public void setBoolParam (boolean Value, int PosParam)
			{
				m_OpOk=Value;
			}

	public Object getObjectParam (int PosParam)
		{
			return m_Buffer;
		}
	public int getIntParam (int PosParam)
			{
				return m_TailleMax;
			}

	public boolean getBoolParam (int PosParam)
			{
				return m_OpOk;
			}
}

private class ParamCLOSE extends ParamVisualObj
{
}


// propriétés
	private int						m_NumPort		=	VAL_INI_NUM_PORT,
									m_Vitesse		=	VAL_INI_VITESSE,
									m_DataSize		=	VAL_INI_DATA_SIZE,
									m_Parity		=	VAL_INI_PARITY,
									m_StopBit		=	VAL_INI_STOP_BIT,
									m_Abscisse		=	VAL_INI_ABSCISSE,
									m_Ordonnee		=	VAL_INI_ORDONNEE;

	/**
	 * m_ComEnCours is true between a successful OPEN and CLOSE; while true, port settings are
	 * locked.
	 */
	private boolean					m_XonXoff		=	VAL_INI_FLAG_XON_XOFF,
									m_ComEnCours	=	false,
									m_DeclEvtPortSerie	=	false;

// autres
	private SerialPort				m_ObjSerie;
	private InputStream				m_InputStream;
	private OutputStream			m_OutputStream;
	/**
	 * Shared by READCHAR and READDATA.
	 */
	private byte[]					m_ReadBuffer;
	private byte[]					m_WriteBuffer;

	ParamOPEN						m_pOPEN;
	ParamREADCHAR					m_pREADCHAR;
	ParamREADDATA					m_pREADDATA;
	ParamWRITECHAR					m_pWRITECHAR;
	ParamWRITEDATA					m_pWRITEDATA;
	ParamCLOSE						m_pCLOSE;

// Fonctions Privees

	protected Serie()
	{
		super (MAX_SIZE_TAB_ID_EVT);
	}

/** Appelé lors de la construction de la visu.
		A partir des données construites par le visualisateur, positionne les
		propriétés de l'objet à sa création. */
	public Serie (Container Parent,int IdObjet,Vector TabProp)
	{
		super (MAX_SIZE_TAB_ID_EVT,IdObjet);
		Property1					Prop;

		// Unknown property ids are ignored, so absent properties keep their VAL_INI_ defaults.
		// Numeric values arrive as long and are truncated to int.
		for (Enumeration enumeration = TabProp.elements(); enumeration.hasMoreElements();)
		{
			Prop=(Property1)enumeration.nextElement();
			switch (Prop.m_IdProp)
			{
				case ID_FLAG_XON_XOFF:
					m_XonXoff =Prop.m_Boolean;
					break;
				case ID_NUM_PORT:
					m_NumPort = (int)Prop.m_Long;
					break;
				case ID_VITESSE:
					m_Vitesse = (int)Prop.m_Long;
					break;
				case ID_DATA_SIZE:
					m_DataSize =(int)Prop.m_Long;
					break;
				case ID_PARITY:
					m_Parity =(int)Prop.m_Long;
					break;
				case ID_STOP_BIT:
					m_StopBit =(int)Prop.m_Long;
					break;
				case -1:
					m_Abscisse =(int)Prop.m_Long;
					break;
				case -2:
					m_Ordonnee =(int)Prop.m_Long;
					break;
				case -5:
					setName ((HaString)Prop.m_Object);
					break;
			}
		}

	}


	private static CommPortIdentifier pv_CheckNumPortExist (int	NumPort)
	{
		CommPortIdentifier	portId			=	null;
		String						nomOS,
								nomPort;

		nomOS =System.getProperty("os.name");
		// Windows ports are named COM1, COM2 and so on. Elsewhere the number becomes a letter
		// under /dev/term/, since 0x60 + 1 is 'a', so port 2 gives /dev/term/b.
		if (nomOS.startsWith ("Windows"))
			nomPort=NOM_PORT_COM_WINDOWS+NumPort;
		else
			nomPort=NOM_PORT_COM_SOLARIS+(char)(NumPort+0x60);

		try
		{
			portId=CommPortIdentifier.getPortIdentifier (nomPort);
		}
		catch (NoSuchPortException eNoSuch)
		{
// doesnt exist, return, dont do anything
			return null;
		}

		// A port that is not serial, or is already owned, counts as missing, so OPEN reports
		// failure at once.
		if (portId.getPortType() != CommPortIdentifier.PORT_SERIAL || portId.isCurrentlyOwned())
			return null;
		else
			return portId;
	}

	/**
	 * Unknown sizes fall back to 5 data bits, the same as VAL_INI_DATA_SIZE.
	 */
	private static int pv_GetDataBits (int	DataSize)
	{
		switch (DataSize)
		{
			case PSE_TAILLE_MOT_5:
				return SerialPort.DATABITS_5;
			case PSE_TAILLE_MOT_6:
				return SerialPort.DATABITS_6;
			case PSE_TAILLE_MOT_7:
				return SerialPort.DATABITS_7;
			case PSE_TAILLE_MOT_8:
				return SerialPort.DATABITS_8;
		}
		return SerialPort.DATABITS_5;
	}

	/**
	 * Stored codes 0, 1 and 2 stand for 1, 1.5 and 2 stop bits. Always translate them here rather
	 * than passing m_StopBit to the port. Unknown codes give 1 stop bit.
	 */
	private static int pv_GetStopBits (int	StopBit)
	{
		switch (StopBit)
		{
			case PSE_BIT_STOP_1_0:
				return SerialPort.STOPBITS_1;
			case PSE_BIT_STOP_1_5:
				return SerialPort.STOPBITS_1_5;
			case PSE_BIT_STOP_2:
				return SerialPort.STOPBITS_2;
		}
		return SerialPort.STOPBITS_1;
	}

	/**
	 * Unknown codes fall back to no parity.
	 */
	private static int pv_GetParity (int	Parity)
	{
		switch (Parity)
		{
			case PSE_PARITE_AUCUNE:
				return SerialPort.PARITY_NONE;
			case PSE_PARITE_IMPAIRE:
				return SerialPort.PARITY_ODD;
			case PSE_PARITE_PAIRE:
				return SerialPort.PARITY_EVEN;
			case PSE_PARITE_MARQUE:
				return SerialPort.PARITY_MARK;
		}
		return SerialPort.PARITY_NONE;
	}

// Fonctions Publiques

/** Permet de modifier une propriété de type booléen de l'objet.
  * L'indice de la propriété est indiqué par IdProp, et la valeur qu'on
  * souhaite donner à la propriété par Val.
  * si l'ID correspond à une propriété de type Boolean, on l'affecte à
  * la valeur.
  * Si l'ID, par contre, ne correspond pas à une propriété de type Boolean,
  * ou si la communication est en cours, on renvoie false.
  */
	public boolean setProperty (short	IdProp,boolean	Val)
	{
		// XON/XOFF is read only by OPEN, so changing it while the port is open is refused.
		switch (IdProp)
		{
			case ID_FLAG_XON_XOFF:
				if (!m_ComEnCours)
					m_XonXoff=Val;
				else
					return false;
				break;
			default:
				return false;
		}
		return true;
	}

/** Permet de modifier une propriété de type entier de l'objet.
  * L'indice de la propriété est indiqué par IdProp, et la valeur qu'on
  * souhaite donner à la propriété par Val.
  * Si l'ID correspond à une propriété de type Integer, on l'affecte à
  * la valeur.
  * Si l'ID, par contre, ne correspond pas à une propriété de type Integer,
  * ou si la communication est en cours pour un paramètre du port, on renvoie false.
  */
	public boolean setProperty (short	IdProp,int	Val)
	{
		// Port settings are read only by OPEN, so they are refused while the port is open.
		// Position ids -1 and -2 are always accepted.
		switch (IdProp)
		{
			case ID_NUM_PORT:
				if (!m_ComEnCours)
					m_NumPort=Val;
				else
					return false;
				break;
			case ID_VITESSE:
				if (!m_ComEnCours)
					m_Vitesse=Val;
				else
					return false;
				break;
			case ID_DATA_SIZE:
				if (!m_ComEnCours)
					m_DataSize=Val;
				else
					return false;
				break;
			case ID_PARITY:
				if (!m_ComEnCours)
					m_Parity=Val;
				else
					return false;
				break;
			case ID_STOP_BIT:
				if (!m_ComEnCours)
					m_StopBit=Val;
				else
					return false;
				break;
			case -1:
				m_Abscisse=Val;
				break;
			case -2:
				m_Ordonnee=Val;
				break;
			default:
				return false;
		}
		return true;
	}

/** Permet d'accéder aux propriétés de type booléen de l'objet.
  * L'indice de la propriété est placé dans IdProp, et la valeur de la
  * propriété est renvoyée.
  */
	public boolean getPropertyBoolean (short	IdProp)
	{
		// An unknown id returns false, which cannot be told apart from a cleared flag.
		switch (IdProp)
		{
			case ID_FLAG_XON_XOFF:
				return m_XonXoff;
			default:
				return false;
		}
	}

/** Permet d'accéder aux propriétés de type entier de l'objet.
  * L'indice de la propriété est placé dans IdProp, et la valeur de la
  * propriété est renvoyée.
  */
	public int getPropertyInteger (short	IdProp)
	{
		// An unknown id returns 0.
		switch (IdProp)
		{
			case ID_NUM_PORT:
				return m_NumPort;
			case ID_VITESSE:
				return m_Vitesse;
			case ID_DATA_SIZE:
				return m_DataSize;
			case ID_PARITY:
				return m_Parity;
			case ID_STOP_BIT:
				return m_StopBit;
			case -1:
				return m_Abscisse;
			case -2:
				return m_Ordonnee;
			default:
				return 0;
		}
	}

	/**
	 * Surcharge de la méthode du parent.
	 * @param	IdProp		index de la propriété.
	 * @param	Val			valeur de la propriété.
	 */
	public boolean getProperty (short	IdProp,HaString	Val)
	{
		switch (IdProp)
		{
			case -5:
				return getName (Val);
			default:
				return false;
		}
	}

	/**
	 * Méthode liée à l'interface SerialPortEventListener. Elle va se chargée de lancer l'évènement
	 * propre à ADELIA quand il y a des données à lire (et que l'objet écoute ce port série).
	 * 
	 * @param pSpe objet propre à l'interface
	 */
	public void serialEvent (SerialPortEvent pSpe)
	{
		// Only DATA_AVAILABLE is forwarded, and no data is read here. The listener must implement
		// iSerieListener or the cast throws.
		if (m_VisualObjListener!=null)
			if (pSpe.getEventType() == SerialPortEvent.DATA_AVAILABLE)
				((iSerieListener)m_VisualObjListener).PortSerie(m_VisualObjEvent);
	}

	public void addVisualObjListener(EventListener pListener)
	{
		long							i;

		// After the parent registers the listener, note whether the serial port event was
		// declared. Once set, the flag stays true.
		super.addVisualObjListener (pListener);
// regarde si l'appli écoute l'évènement port série
		for (i=0;i<m_IndexTabIdEvt;i++)
			switch (m_TabIdEvt[(int)i])
			{
				case EVT_CMM_PORT_SERIE:
					m_DeclEvtPortSerie=true;
					break;
			}
	}

	public void removeVisualObjListener (EventListener l)
	{
		int					i;

//regarde si l'objet écoutait véritablement le port série
		for (i=0;i<m_IndexTabIdEvt;i++)
			switch (m_TabIdEvt[i])
			{
				case EVT_CMM_PORT_SERIE:
					// Detach from the port only when one was opened and the serial port event was
					// declared.
					if (m_ObjSerie != null)
						if (m_DeclEvtPortSerie)
							m_ObjSerie.removeEventListener();
					break;
			}
		super.removeVisualObjListener (l);
	}

/** Ajout d'un évènement à un objet après sa construction. Va permettre à ADELIA de lui dire qu'il y a des données à capter sur le port série... */
	public void addVisualObjEvt(short	IdEvt)
	{
		switch (IdEvt)
		{
			case EVT_CMM_PORT_SERIE:
				// When m_TabIdEvt is full, the id is dropped without any error.
				if (m_IndexTabIdEvt < m_TabIdEvt.length)
				{
					m_TabIdEvt[m_IndexTabIdEvt]=IdEvt;
					m_IndexTabIdEvt++;
				}
				break;
			default:
				super.addVisualObjEvt (IdEvt);
				break;
		}
	}

/** Demande à un objet de créer un paramètre de méthode conforme à sa classe.
      * Le nom de la méthode est le nom logique demandé par l'interpréteur.
      * Renvoie null si la méthode est inconnue.
      */
	public iParameter getParamMethod (String	MethodName)
	{
		// Names are matched exactly and case-sensitively; unknown names give null.
		if (MethodName.equals(METHOD_NAME_CLOSE))
			return getParamCLOSE();
		else if (MethodName.equals(METHOD_NAME_OPEN))
			return getParamOPEN();
		else if (MethodName.equals(METHOD_NAME_READCHAR))
			return getParamREADCHAR();
		else if (MethodName.equals(METHOD_NAME_READDATA))
			return getParamREADDATA();
		else if (MethodName.equals(METHOD_NAME_WRITECHAR))
			return getParamWRITECHAR();
		else if (MethodName.equals(METHOD_NAME_WRITEDATA))
			return getParamWRITEDATA();
		else
			return null;
	}

/** Appel de la méthode. */
	public boolean callMethod (String	MethodName,iParameter	Param)
	{
		// Returns true for any known name even when the operation failed. The outcome is in the
		// parameter's boolean slot.
		if (MethodName.equals(METHOD_NAME_CLOSE))
			CLOSE (Param);
		else if (MethodName.equals(METHOD_NAME_OPEN))
			OPEN (Param);
		else if (MethodName.equals(METHOD_NAME_READCHAR))
			READCHAR (Param);
		else if (MethodName.equals(METHOD_NAME_READDATA))
			READDATA (Param);
		else if (MethodName.equals(METHOD_NAME_WRITECHAR))
			WRITECHAR (Param);
		else if (MethodName.equals(METHOD_NAME_WRITEDATA))
			WRITEDATA (Param);
		else
			return false;
		return true;
	}

	/**
	 * Permet de créer ou de transmettre un objet ParamOPEN spécifique à la méthode correspondante.
	 * @return un paramètre de méthode ParamOPEN.
	 */
	public iParameter getParamOPEN()
	{
		// Each parameter object is created once and reused, so it still holds the values of the
		// previous call.
		if (m_pOPEN == null)
			m_pOPEN = new ParamOPEN();
		return m_pOPEN;
	}

	/**
	 * Permet de créer ou de transmettre un objet ParamCLOSE spécifique à la méthode correspondante.
	 * @return un paramètre de méthode ParamCLOSE.
	 */
	public iParameter getParamCLOSE()
	{
		if (m_pCLOSE == null)
			m_pCLOSE = new ParamCLOSE ();
		return m_pCLOSE;
	}

	/**
	 * Permet de créer ou de transmettre un objet ParamREADCHAR spécifique à la méthode correspondante.
	 * @return un paramètre de méthode ParamREADCHAR.
	 */
	public iParameter getParamREADCHAR()
	{
		if (m_pREADCHAR == null)
			m_pREADCHAR = new ParamREADCHAR();
		return m_pREADCHAR;
	}

	/**
	 * Permet de créer ou de transmettre un objet ParamREADDATA spécifique à la méthode correspondante.
	 * @return un paramètre de méthode ParamREADDATA.
	 */
	public iParameter getParamREADDATA()
	{
		if (m_pREADDATA == null)
			m_pREADDATA = new ParamREADDATA();
		return m_pREADDATA;
	}

	/**
	 * Permet de créer ou de transmettre un objet ParamWRITECHAR spécifique à la méthode correspondante.
	 * @return un paramètre de méthode ParamWRITECHAR.
	 */
	public iParameter getParamWRITECHAR()
	{
		if (m_pWRITECHAR == null)
			m_pWRITECHAR = new ParamWRITECHAR();
		return m_pWRITECHAR;
	}

	/**
	 * Permet de créer ou de transmettre un objet ParamWRITEDATA spécifique à la méthode correspondante.
	 * @return un paramètre de méthode ParamWRITEDATA.
	 */
	public iParameter getParamWRITEDATA()
	{
		if (m_pWRITEDATA == null)
			m_pWRITEDATA = new ParamWRITEDATA();
		return m_pWRITEDATA;
	}


/** Permet d'ouvrir la communication. */
	public void OPEN (iParameter Param)
	{
		CommPortIdentifier		portId;

		// A second OPEN on an open port fails instead of reopening it.
		if (m_ComEnCours)
		{
			Param.setBoolParam(false,1);
			return ;
		}

		portId = pv_CheckNumPortExist (m_NumPort);

		if (portId == null)
		{
			Param.setBoolParam(false, 1);
			return;
		}

		// The port is claimed with this object's toString() as the owner name.
		try
		{
			m_ObjSerie =(SerialPort)portId.open (toString(),1000*2);	// délai maximal d'attente à l'ouverture : 2 secondes
			m_ObjSerie.addEventListener (this);
			// m_Vitesse is passed unchanged as the baud rate; each PSE_VITESSE_ value is the rate
			// itself.
			m_ObjSerie.setSerialPortParams (m_Vitesse,pv_GetDataBits (m_DataSize),pv_GetStopBits (m_StopBit),pv_GetParity (m_Parity));
			// The XON/XOFF input and output flags are separate bits, so their sum turns on
			// software flow control in both directions.
			m_ObjSerie.setFlowControlMode (m_XonXoff?SerialPort.FLOWCONTROL_XONXOFF_IN+SerialPort.FLOWCONTROL_XONXOFF_OUT:SerialPort.FLOWCONTROL_NONE);
			// Without this the port raises no DATA_AVAILABLE events, and serialEvent never
			// forwards PortSerie.
			m_ObjSerie.notifyOnDataAvailable (true);

			m_InputStream=m_ObjSerie.getInputStream();
			m_OutputStream=m_ObjSerie.getOutputStream();
		}
		catch (PortInUseException ePortInUse)
		{
			Param.setBoolParam(false, 1);
			return ;
		}
		catch (TooManyListenersException eTooManyListeners)
		{
			// Release the port so a later OPEN can claim it again.
			m_ObjSerie.close ();
			Param.setBoolParam(false, 1);
			return ;
		}
		catch (UnsupportedCommOperationException eUnsupported)
		{
			m_ObjSerie.close ();
			m_ObjSerie.removeEventListener();
			Param.setBoolParam(false, 1);
			return ;
		}
		catch (IOException eIo)
		{
			m_ObjSerie.close ();
			m_ObjSerie.removeEventListener();
			Param.setBoolParam(false, 1);
			return ;
		}

		// Set only after every port setting succeeded. From here, port properties are refused
		// until CLOSE.
		m_ComEnCours=true;
		Param.setBoolParam(true,1);
	}

	public void CLOSE (iParameter Param)
	{
		// Does nothing when the port is not open, and never writes to Param. The port listener is
		// detached before the streams and the port close.
		if (m_ComEnCours)
		{
// Ferme le port série créé
			m_ObjSerie.removeEventListener();
			// Errors while closing the streams are ignored, so the port is still closed and the
			// state reset.
			try
			{
				m_InputStream.close();
				m_OutputStream.close();
			}
			catch (IOException eCle)
			{
			}
			m_ObjSerie.close();
			m_ComEnCours=false;
		}
	}

	public void READCHAR (iParameter Param)
	{
		// Parameter slots: 1 text buffer, 2 maximum size, 3 bytes read (out), 4 success flag
		// (out).
		HaString	Buffer	=	(HaString)Param.getObjectParam(1);
		int						TailleMax=Param.getIntParam(2),
								NbLus=0;


		if (m_ComEnCours)
		{
			// m_ReadBuffer is shared with READDATA and reallocated whenever TailleMax changes. Its
			// length caps the bytes taken by one read.
			if (m_ReadBuffer == null)
				m_ReadBuffer=new byte[TailleMax];
			else if (m_ReadBuffer.length != TailleMax)
				m_ReadBuffer=new byte[TailleMax];

			try
			{
				// Reads only what is already waiting, so the call never blocks. With nothing
				// pending, NbLus stays 0 and the buffer is set to an empty string.
				if (m_InputStream.available()>0)
					NbLus=m_InputStream.read (m_ReadBuffer);
			}
			catch (IOException eIo)
			{
				Param.setBoolParam(false, 4);
				return ;
			}
			Param.setIntParam(NbLus, 3);
			Param.setBoolParam(true, 4);
			// Bytes are decoded with the platform default charset.
			Buffer.set (new   String (m_ReadBuffer,0,NbLus));
		}
		else
			Param.setBoolParam(false, 4);
	}

	public void READDATA (iParameter Param)
	{
		// Slots as for READCHAR: 1 array, 2 maximum size, 3 count read (out), 4 success flag
		// (out).
		short[] Buffer	=	(short[])Param.getObjectParam(1);
		int						TailleMax=Param.getIntParam(2),
								NbLus=0;


		if (m_ComEnCours)
		{
			if (m_ReadBuffer == null)
				m_ReadBuffer=new byte[TailleMax];
			else if (m_ReadBuffer.length != TailleMax)
				m_ReadBuffer=new byte[TailleMax];

			try
			{
				if (m_InputStream.available()>0)
					NbLus=m_InputStream.read (m_ReadBuffer);
			}
			catch (IOException eIo)
			{
				Param.setBoolParam(false, 4);
				return ;
			}
			Param.setIntParam(NbLus, 3);
			Param.setBoolParam(true, 4);
			// Copies no more than the caller's array holds, so NbLus can exceed the number of
			// values copied. The cast sign-extends, so a received 0xFF becomes -1.
			for (int j=0;j<Math.min(Buffer.length,NbLus);j++)
				Buffer[j]=(short)m_ReadBuffer[j];
		}
		else
			Param.setBoolParam(false, 4);
	}

	public void WRITECHAR (iParameter Param)
	{
		// Slots: 1 text, 2 byte count to send, 3 success flag (out).
		HaString	Buffer	=	(HaString)Param.getObjectParam(1);
		int						NbCar=Param.getIntParam(2);
		byte[]					tab;


		if (m_ComEnCours)
		{
			try
			{
				// Text is encoded with the platform default charset. NbCar counts encoded bytes
				// and is clamped to their number, so NbCar 10 with 4 encoded bytes sends 4.
				tab=Buffer.toString().getBytes();
				m_OutputStream.write (tab,0,Math.min(NbCar,tab.length));
			}
			catch (IOException eIo)
			{
				tab=null;
				Param.setBoolParam(false, 3);
				return ;
			}
			tab=null;
			Param.setBoolParam(true, 3);
		}
		else
			Param.setBoolParam(false, 3);
	}

	public void WRITEDATA (iParameter Param)
	{
		// Slots: 1 array, 2 count, 3 success flag (out). At most Buffer.length values are sent.
		short[] Buffer	=	(short[])Param.getObjectParam(1);
		int						NbCar=Param.getIntParam(2),
								TailleMax=Math.min(NbCar,Buffer.length);

		if (m_ComEnCours)
		{
			try
			{
				// m_WriteBuffer only grows and is reused, and only its first TailleMax bytes are
				// written.
				if (m_WriteBuffer == null)
					m_WriteBuffer=new byte[TailleMax];
				else if (m_WriteBuffer.length<TailleMax)
					m_WriteBuffer=new byte[TailleMax];
				// The byte cast keeps only the low 8 bits, so 300 is sent as 44 and -1 as 0xFF.
				for (int j=0;j<TailleMax;j++)
					m_WriteBuffer[j]=(byte)Buffer[j];
				m_OutputStream.write (m_WriteBuffer,0,TailleMax);
			}
			catch (IOException eIo)
			{
				Buffer=null;
				Param.setBoolParam(false, 3);
				return ;
			}
			Buffer=null;
			Param.setBoolParam(true, 3);
		}
		else
			Param.setBoolParam(false, 3);
	}
}
