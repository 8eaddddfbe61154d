package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualJVM;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventListener;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Classe de base des OA sous Swing. Elle contient notamment l'implémentation
 * des surcharges utiles pour Swing.
 * @see iVisualObj
 * @see iCompSwingVA
 */
abstract class aVisualObj implements iVisualObj
{
	/** Action de la touche F1 sur les composants Swing */
	final static String	ACTION_AIDE_OBJ		= "ACTION_AIDE_OBJ_VISUAL";

	/** Touche F1 sur les composants Swing */
	final static KeyStroke	AIDE_KEY			= KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

	/** 'Numero' du premier objet visuel ADELIA */
	final static int		FIRST_ID_OBJVA		= 10;

	/** Version majeur de ce visualObj */
	final static short	MAJOR_VERSION		= 1;

	/** Version mineur de ce visualObj */
	final static short	MINOR_VERSION		= 0;

	/**
	 * Taille de la chaine fixe contenant le nom statique
	 */
	final static short	TAILLE_ID_NOM_STATIQUE	= 128;

	/** Nom statique de l'objet visuel */
	private HaString		m_NomStatique			= null;

	/**
	 * Si la version du JDK est inférieur à 1.4, nous utilisons cette
	 * implementation
	 */
	static
	{
		// This runs once, when the class is first loaded, so the choice applies to every visual
		// object. Only a JVM whose major version number reads 1.3 or lower gets FocusMgr1_3.
		// setCurrentManager replaces the focus manager for the whole application context.
		if (VisualJVM.getMajorVersionNumber() <= 1.3)
		{
			FocusManager.setCurrentManager(new FocusMgr1_3());
		}
	}// static

	/**
	 * Ecouteur des évènements de l'objet visuel
	 */
	EventListener			m_VisualObjListener		= null;

	/**
	 * Evenement venant d'un objet visuel
	 */
	VisualObjEvent		m_VisualObjEvent		= null;

	/**
	 * Menu contextuel
	 */
	iVisualObj			m_ObjMenu				= null;

	/**
	 * Pointeur sur le tableau des id evt. Increment la valeur lorque qu'on
	 * ajoute un evenement
	 */
	protected int					m_IndexTabIdEvt			= 0;

	/** Id de l'objet */
	protected int					m_IdVisualObj			= 0;

	/**
	 * Tableau des evenements utilisés par l'objet visuel.
	 */
	protected short[]				m_TabIdEvt;

	/**
	 * Gestion des écouteurs de changement de propriété, créée au premier ajout
	 */
	protected PropertyChangeSupport	m_PropChangeSupport;

	/**
	 * Evenement de changement de propriété
	 */
	protected VisualObjPropertyChangeEvent	m_PropChangeEvent;

	/**
	 * @param SizeMaxTabIdEvt
	 *            Taille max du tableau des evenements d'un objet visuel
	 */
	protected aVisualObj(int SizeMaxTabIdEvt)
	{
		// One event object per visual object, created once here and never replaced.
		m_VisualObjEvent = new VisualObjEvent(this);
		// This starts with no name and no values. firePropertyChange refills this same instance on
		// each notification, so a listener that keeps the event will see it change on the next
		// fire.
		m_PropChangeEvent = new VisualObjPropertyChangeEvent(this, null, null, null);
		// This fixes how many event ids addVisualObjEvt can ever record. A negative size throws
		// NegativeArraySizeException, and zero means no event id is ever recorded.
		m_TabIdEvt = new short[SizeMaxTabIdEvt];
		// Buffer of size 128 for the static name. setName writes into it and never keeps the
		// caller's object.
		m_NomStatique = new HaString(TAILLE_ID_NOM_STATIQUE);
	}// aVisualObj

	/**
	 * @param SizeMaxTabIdEvt
	 *            Taille max du tableau des evenements d'un objet visuel
	 * @param IdObj
	 *            Id de l'objet visuel
	 */
	protected aVisualObj(int SizeMaxTabIdEvt, int IdObj)
	{
		m_VisualObjEvent = new VisualObjEvent(this);
		m_PropChangeEvent = new VisualObjPropertyChangeEvent(this, null, null, null);
		m_TabIdEvt = new short[SizeMaxTabIdEvt];
		// The one-argument constructor leaves the id at 0 instead.
		m_IdVisualObj = IdObj;// ID de l'objet specifique
		m_NomStatique = new HaString(TAILLE_ID_NOM_STATIQUE);
	}// aVisualObj

	/**
	 * Ajoute un lien entre des objets dépendants
	 * 
	 * @param Obj
	 *            Objet à ajouter comme dépendant
	 */
	public void linkDependentObj(iVisualObj Obj)
	{
		// Par défaut, il n'y a pas de liens entre différents objets
		// (ex : entfield et le format)
	}// linkDependentObj

	/**
	 * Retour vrai si la valeur entrée est correcte
	 * 
	 * @return <code>true</code> par défaut
	 */
	public boolean checkValue()
	{
		return true;
	}// checkValue(){

	/**
	 * Id de l'objet
	 * 
	 * @return Id de l'objet
	 */
	public int getIdObj()
	{
		return m_IdVisualObj;
	}

	/**
	 * Le composant swing de base. Retourne null si la "classe" n'a pas de
	 * composant visuel.
	 * 
	 * @return Le composant swing de base.
	 */
	public Component getComponent()
	{
		return null;
	}// getComponent

	/**
	 * @see iVisualObj#setMenu(iVisualObj)
	 * @param ObjMenu
	 *            Menu contextuel de l'objet
	 */
	public void setMenu(iVisualObj ObjMenu)
	{
		m_ObjMenu = ObjMenu;
	}// setMenu

	/**
	 * @see iVisualObj#getMenu()
	 * @return L'oa de menu contextuel de l'objet.
	 */
	public iVisualObj getMenu()
	{
		return m_ObjMenu;
	}// getMenu

	/**
	 * @param Obj
	 *            Composant swing à tester
	 * @return <code>true</code> si le composant swing passé en paramètre
	 *         possède le composant de l'objet visuel en tant qu'ancêtre (ou
	 *         est lui même identique), <code>false</code> autrement
	 */
	public boolean isOwnedComponent(Component Obj)
	{
		Component compObj;
		// This stays false when either component is null, which is always the case here unless a
		// subclass overrides getComponent. isDescendingFrom also answers true when Obj is the
		// object's own component.
		boolean retval = false;

		// Recherche du composant swing qui représente l'objet visuel
		compObj = getComponent();

		// Vérification que le composant swing à vérifier possède l'objet Obj en
		// tant qu'ancêtre
		if (compObj != null && Obj != null)
		{
			// Appelle de la méthode isDescendingFrom
			retval = SwingUtilities.isDescendingFrom(Obj, compObj);
		}

		return retval;

	}// isOwnedComponent

	/**
	 * Version du composants visuels
	 */
	public short getMajorVersion()
	{
		return MAJOR_VERSION;
	}

	/**
	 * @see #getMajorVersion()
	 * @return Version mineure du composant visuel
	 */
	public short getMinorVersion()
	{
		return MINOR_VERSION;
	}

	/**
	 * @see iVisualObj#setProperty(short, boolean)
	 * @return <code>false</code>
	 */
	public boolean setProperty(short IdProp, boolean Val)
	{
		return false;
	}// setProperty

	/**
	 * @see iVisualObj#setProperty(short, short)
	 * @return <code>false</code>
	 */
	public boolean setProperty(short IdProp, short Val)
	{
		return false;
	}// setProperty

	/**
	 * @see iVisualObj#setProperty(short, int)
	 * @return <code>false</code>
	 */
	public boolean setProperty(short IdProp, int Val)
	{
		return false;
	}// setProperty

	/**
	 * @see iVisualObj#setProperty(short, long)
	 * @return <code>false</code>
	 */
	public boolean setProperty(short IdProp, long Val)
	{
		return false;
	}// setProperty

	/**
	 * @see iVisualObj#setProperty(short, double)
	 * @return <code>false</code>
	 */
	public boolean setProperty(short IdProp, double Val)
	{
		return false;
	}// setProperty

	/**
	 * @see iVisualObj#setProperty(short, HaString)
	 * @return Toujours <code>false</code> cette méthode n'a pas été rédéfinie
	 *         pour cette classe. Elle ne set donc à priori aucune propriété.
	 */
	public boolean setProperty(short IdProp, HaString Val)
	{
		return false;
	}// setProperty

	/**
	 * @see iVisualObj#setProperty(short, HaBlob)
	 * @return Toujours <code>false</code> cette méthode n'a pas été rédéfinie
	 *         pour cette classe. Elle ne set donc à priori aucune propriété.
	 */
	public boolean setProperty(short IdProp, HaBlob Val)
	{
		return false;
	}// setProperty

	/**
	 * @see iVisualObj#getParamMethod(String)
	 * @param MethodName
	 *            Nom de la méthode
	 * @return Toujours null, cette méthode n'a pas été rédéfinie pour cette
	 *         classe. Elle ne sait donc à priori quels paramètres sont
	 *         nécessaire pour l'appel de <code>MethodName</code>.
	 */
	public iParameter getParamMethod(String MethodName)
	{
		return null;
	}// getParamMethod

	/**
	 * Gère les méthodes spécifiques à l'objet.
	 * 
	 * @param MethodName
	 *            Nom de la méthode à appeler (propre à chaque objet visuel)
	 * @param Param
	 *            Interface de paramètres de la méthode
	 * @return Retourner toujours <code>false</code>
	 */
	public boolean callMethod(String MethodName, iParameter Param)
	{
		return false;
	}// callMethod

	/**
	 * Le focus est positionné sur le composant visuel de l'objet.
	 */
	public void setFocusOnComponent()
	{
	}// setFocusOnComponent

	/**
	 * Retourne la valeur d'une propriété boolean de l'objet.
	 * 
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Retourner toujours <code>false</code>
	 */
	public boolean getPropertyBoolean(short IdProp)
	{
		return false;
	}// getPropertyBoolean

	/**
	 * Retourne la valeur d'une propriété short de l'objet.
	 * 
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Retourner toujours <code>0</code>
	 */
	public short getPropertyShort(short IdProp)
	{
		return 0;
	}// getPropertyShort

	/**
	 * Retourne la valeur d'une propriété int de l'objet.
	 * 
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Retourner toujours <code>0</code>
	 */
	public int getPropertyInteger(short IdProp)
	{
		return 0;
	}// getPropertyInteger

	/**
	 * Retourne la valeur d'une propriété long de l'objet.
	 * 
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Retourner toujours <code>0</code>
	 */
	public long getPropertyLong(short IdProp)
	{
		return 0;
	}// getPropertyLong

	/**
	 * Retourne la valeur d'une propriété double de l'objet.
	 * 
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Retourner toujours <code>0</code>
	 */
	public double getPropertyDouble(short IdProp)
	{
		return 0;
	}// getPropertyDouble

	/**
	 * Idem getProperty de iVisualObj pour un HaString : la valeur est écrite
	 * dans le buffer fourni.
	 * 
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param ho_ouBuf
	 *            Buffer de sortie
	 * @return <code>false</code> par défaut
	 */
	public boolean getProperty(short IdProp, HaString ho_ouBuf)
	{
		return false;
	}// getProperty

	/**
	 * @see iVisualObj#getProperty(short, HaBlob)
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param ho_ouBuf
	 *            Buffer de sortie
	 * @return Retourner toujours <code>false</code>
	 */
	public boolean getProperty(short IdProp, HaBlob ho_ouBuf)
	{
		return false;
	}// getProperty

	/**
	 * Permet le positionnement d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param Val
	 *            Valeur de la propriété
	 * @return Toujours <code>false</code> cette méthode n'a pas été surchargée
	 *         pour cette classe. Elle ne set donc à priori aucune propriété.
	 */
	protected boolean setProperty(Component Obj, short IdProp, boolean Val)
	{
		return false;
	}// setProperty

	/**
	 * Permet le positionnement d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param Val
	 *            Valeur de la propriété
	 * @return Toujours <code>false</code> cette méthode n'a pas été surchargée
	 *         pour cette classe. Elle ne set donc à priori aucune propriété.
	 */
	protected boolean setProperty(Component Obj, short IdProp, short Val)
	{
		return false;
	}// setProperty

	/**
	 * Permet le positionnement d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels (position et taille).
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param Val
	 *            Valeur de la propriété
	 * @return <code>true</code> si la propriété a été traitée,
	 *         <code>false</code> autrement
	 */
	protected boolean setProperty(Component Obj, short IdProp, int Val)
	{
		// Ids -1 to -4 are x, y, width and height, the same ids getPropertyInteger reads. Any
		// other id returns false so the caller can handle it itself. Obj must not be null.
		boolean retval = true;

		switch (IdProp)
		{
			// Abscisse du coin supérieur gauche du rectangle minimum
			case -1 :
				// Only one coordinate changes. For example, Val 50 on a component at (10, 20)
				// moves it to (50, 20).
				Obj.setLocation(Val, Obj.getY());
				break;
			// Ordonnée du coin supérieur gauche du rectangle minimum
			case -2 :
				Obj.setLocation(Obj.getX(), Val);
				break;
			// Hauteur du contour du rectangle minimum
			case -4 :
				// For example, Val 80 on a 200 x 30 component gives 200 x 80, and the width is
				// kept.
				Obj.setSize(Obj.getWidth(), Val);
				// Necessaire pour que la taille soit prise en compte
				Obj.invalidate();
				Obj.validate();
				break;
			// Largeur du contour du rectangle minimum
			case -3 :
				Obj.setSize(Val, Obj.getHeight());
				// Necessaire pour que la taille soit prise en compte
				Obj.invalidate();
				Obj.validate();
				break;
			default :
				// For an unknown id nothing changes, and false tells the caller the property was
				// not handled.
				retval = false;
				break;
		}

		return retval;

	}// setProperty

	/**
	 * Permet le positionnement d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param Val
	 *            Valeur de la propriété
	 * @return Toujours <code>false</code> cette méthode n'a pas été surchargée
	 *         pour cette classe. Elle ne set donc à priori aucune propriété.
	 */
	protected boolean setProperty(Component Obj, short IdProp, long Val)
	{
		return false;
	}// setProperty

	/**
	 * Permet le positionnement d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param Val
	 *            Valeur de la propriété
	 * @return Toujours <code>false</code> cette méthode n'a pas été surchargée
	 *         pour cette classe. Elle ne set donc à priori aucune propriété.
	 */
	protected boolean setProperty(Component Obj, short IdProp, double Val)
	{
		return false;
	}// setProperty

	/**
	 * Permet le positionnement d'une propriété HaString de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param Val
	 *            Valeur de la propriété
	 * @return Toujours <code>false</code> cette méthode n'a pas été surchargée
	 *         pour cette classe. Elle ne set donc à priori aucune propriété.
	 */
	protected boolean setProperty(Component Obj, short IdProp, HaString Val)
	{
		return false;
	}// setProperty

	/**
	 * Permet le positionnement d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param Val
	 *            Valeur de la propriété
	 * @return Toujours <code>false</code> cette méthode n'a pas été surchargée
	 *         pour cette classe. Elle ne set donc à priori aucune propriété.
	 */
	protected boolean setProperty(Component Obj, short IdProp, HaBlob Val)
	{
		return false;
	}// setProperty

	/**
	 * Permet d'obtenir la valeur d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Retourner toujours <code>false</code> cette méthode n'a pas été
	 *         surchagée pour cette classe. Elle ne set donc à priori aucune
	 *         propriété.
	 */
	protected boolean getPropertyBoolean(Component Obj, short IdProp)
	{
		return false;
	}// getPropertyBoolean

	/**
	 * Permet d'obtenir la valeur d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Retourner toujours <code>0</code> cette méthode n'a pas été
	 *         surchagée pour cette classe.
	 */
	protected short getPropertyShort(Component Obj, short IdProp)
	{
		return 0;
	}// getPropertyShort

	/**
	 * Permet d'obtenir la valeur d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Valeur de la propriété demandé
	 */
	protected int getPropertyInteger(Component Obj, short IdProp)
	{
		int retval;

		// The default 0 can't be told apart from a real zero coordinate or size, so the return
		// value does not show whether the id was recognised.
		switch (IdProp)
		{
			// Abscisse du coin supérieur gauche du rectangle minimum
			case -1 :
				retval = Obj.getX();
				break;
			// Ordonnée du coin supérieur gauche du rectangle minimum
			case -2 :
				retval = Obj.getY();
				break;
			// Largeur du contour du rectangle minimum
			case -3 :
				retval = Obj.getWidth();
				break;
			// Hauteur du contour du rectangle minimum
			case -4 :
				retval = Obj.getHeight();
				break;
			default :
				retval = 0;
				break;
		}// switch{

		return retval;

	}// getPropertyInteger

	/**
	 * Permet d'obtenir la valeur d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Retourner toujours <code>0</code> cette méthode n'a pas été
	 *         rédéfinie pour cette classe. Elle ne sait donc à priori récupérer
	 *         aucune propriété.
	 */
	protected long getPropertyLong(Component Obj, short IdProp)
	{
		return 0;
	}// getPropertyLong

	/**
	 * Permet d'obtenir la valeur d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @return Retourner toujours <code>0</code> cette méthode n'a pas été
	 *         rédéfinie pour cette classe. Elle ne sait donc à priori récupérer
	 *         aucune propriété.
	 */
	protected double getPropertyDouble(Component Obj, short IdProp)
	{
		return 0;
	}// getPropertyDouble

	/**
	 * Idem getProperty de iVisualObj pour un HaString : la valeur est écrite
	 * dans le buffer fourni. Cette implémentation à pour but de traiter les
	 * propriétés commune à tous les objets visuels (nom de la police).
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param ho_ouBuf
	 *            Buffer de sortie
	 * @return <code>true</code> si la propriété a été récupérée,
	 *         <code>false</code> autrement
	 */
	protected boolean getProperty(Component Obj, short IdProp, HaString ho_ouBuf)
	{
		switch (IdProp)
		{
			// Nom de la police courante
			case -21 :
				// Id -21 writes the current font name of Obj, bounded by the buffer's own
				// getAdelLength. Any other id leaves the buffer untouched and returns false.
				ho_ouBuf.set(VisualFont.getCurrentFont(Obj), ho_ouBuf.getAdelLength());
				return true;
		}

		return false;
	}// getProperty

	/**
	 * Permet d'obtenir la valeur d'une propriété de l'objet. Cette
	 * implémentation à pour but de traiter les propriétés commune à tous les
	 * objets visuels.
	 * 
	 * @param Obj
	 *            Composant swing de l'oa
	 * @param IdProp
	 *            Identifiant de la propriété
	 * @param ho_ouBuf
	 *            Buffer de sortie
	 * @return Retourner toujours <code>false</code> cette méthode n'a pas été
	 *         rédéfinie pour cette classe. Elle ne sait donc à priori récupérer
	 *         aucune propriété.
	 */
	protected boolean getProperty(Component Obj, short IdProp, HaBlob ho_ouBuf)
	{
		return false;
	}// getProperty

	/**
	 * Récupère le nom statique de l'objet visuel dans le buffer fourni.
	 * 
	 * @param ho_ouBuf
	 *            Buffer de sortie
	 * @return Retourner toujours <code>true</code>
	 */
	protected boolean getName(HaString ho_ouBuf)
	{
		// This writes into the caller's buffer; the object's own buffer is not handed out.
		ho_ouBuf.set(m_NomStatique);
		return true;
	}// getName

	/**
	 * Positionne le nom statique de l'objet visuel.
	 * 
	 * @param hi_ouBuf
	 *            Buffer d'entrée
	 * @return Retourner toujours <code>true</code>
	 */
	protected boolean setName(HaString hi_ouBuf)
	{
		// The content goes into the object's own buffer; the reference hi_ouBuf is not stored.
		m_NomStatique.set(hi_ouBuf);
		return true;
	}// setName

	/**
	 * Teste si l'évenement souris qui à eu lieu est un de ceux de l'objet
	 * adelia traité. Effectue le test de tous les évènements souris.
	 * 
	 * @param Me
	 *            Evènement souris
	 * @param IdEvt
	 *            Identifiant de l'évènement souris à tester
	 * 
	 * @return <code>true</code> si l'évènement a bien eu lieu
	 */
	protected boolean occurMouseEventVisualObj(MouseEvent Me, short IdEvt)
	{
		boolean _retval;

		// Matching is strict: the named button must be the only one held and Ctrl must be up.
		// Shift must be up too, except for -3, which requires it. Alt and Meta are not checked.
		// The ids are -1 left press, -2 left double click, -3 Shift plus left press, -4 right
		// press, -7 left release and -8 move.
		switch (IdEvt)
		{
			case -7 :
				// Bouton gauche de la souris relaché
				_retval = ( (Me.getID() == MouseEvent.MOUSE_RELEASED)
						&& SwingUtilities.isLeftMouseButton(Me) && !SwingUtilities.isMiddleMouseButton(Me)
						&& !SwingUtilities.isRightMouseButton(Me) && (!Me.isControlDown()) && (!Me.isShiftDown()));
				break;

			case -3 :
				// Bouton gauche de la souris appuyé avec la touche Maj
				_retval = ( (Me.getID() == MouseEvent.MOUSE_PRESSED)
						&& SwingUtilities.isLeftMouseButton(Me) && !SwingUtilities.isMiddleMouseButton(Me)
						&& !SwingUtilities.isRightMouseButton(Me) && (!Me.isControlDown()) && Me.isShiftDown());
				break;

			case -4 :
				// Bouton droit de la souris appuyé
				_retval = ( (Me.getID() == MouseEvent.MOUSE_PRESSED) && (SwingUtilities.isRightMouseButton(Me))
						&& (!SwingUtilities.isLeftMouseButton(Me)) && (!SwingUtilities.isMiddleMouseButton(Me))
						&& (!Me.isControlDown()) && (!Me.isShiftDown()));
				break;

			case -1 :
				// Bouton gauche de la souris appuyé
				_retval = ( (Me.getID() == MouseEvent.MOUSE_PRESSED) && SwingUtilities.isLeftMouseButton(Me)
						&& !SwingUtilities.isMiddleMouseButton(Me) && !SwingUtilities.isRightMouseButton(Me)
						&& !Me.isControlDown() && !Me.isShiftDown());
				break;

			// A move matches whatever buttons or keys are held.
			case -8 :
				// La souris se déplace sur la fenêtre.
				_retval = (Me.getID() == MouseEvent.MOUSE_MOVED);
				break;

			// The click count must be exactly 2, so the third click of a triple click does not
			// match again.
			case -2 :
				// L'utilisateur à effectuer un double clic avec le bouton gauche
				// de la souri.
				_retval = ( (Me.getID() == MouseEvent.MOUSE_CLICKED) && (Me.getClickCount() == 2)
						&& (SwingUtilities.isLeftMouseButton(Me)) && (!SwingUtilities.isMiddleMouseButton(Me))
						&& (!SwingUtilities.isRightMouseButton(Me)) && (!Me.isControlDown()) && (!Me.isShiftDown()));
				break;

			default :
				_retval = false;
				break;
		}// switch

		return _retval;

	}// occurMouseEventVisualObj

	/**
	 * Teste si l'évenement souris qui à en lieu est le même que celui demandé,
	 * sans tenir compte des autres boutons ni des touches de modification.
	 * 
	 * @param Me
	 *            Evènement souris
	 * @param IdEvt
	 *            Identifiant de l'évènement souris à tester
	 * 
	 * @return <code>true</code> si l'évènement a bien eu lieu
	 */
	protected boolean occurMouseEventVisualObjEx(MouseEvent Me, short IdEvt)
	{
		boolean _retval;

		// In this loose variant only the event type and button are checked, so Ctrl, Shift or a
		// second button held do not prevent a match. Id -3 has no case here and always gives
		// false.
		switch (IdEvt)
		{
			case -7 : // Bouton gauche de la
				// souris relaché
				_retval = ( (Me.getID() == MouseEvent.MOUSE_RELEASED) && SwingUtilities.isLeftMouseButton(Me));
				break;

			case -1 : // Bouton gauche de la
				// souris enfoncé
				_retval = ( (Me.getID() == MouseEvent.MOUSE_PRESSED) && SwingUtilities.isLeftMouseButton(Me));
				break;

			case -4 : // Bouton droit de la
				// souris enfoncé
				_retval = ( (Me.getID() == MouseEvent.MOUSE_PRESSED) && SwingUtilities.isRightMouseButton(Me));
				break;

			case -8 : // Déplacement de la souris
				_retval = (Me.getID() == MouseEvent.MOUSE_MOVED);
				break;

			case -2 : // Double clique bouton
				// gauche
				_retval = ( (Me.getID() == MouseEvent.MOUSE_CLICKED) && (Me.getClickCount() == 2) && SwingUtilities
						.isLeftMouseButton(Me));
				break;

			default :
				_retval = false;
				break;
		}// switch

		return _retval;

	}// occurMouseEventVisualObjEx

	/**
	 * Positionne l'écouteur des évenements de l'objet visuel (ignoré si null).
	 * 
	 * @see iVisualObj#addVisualObjListener(java.util.EventListener)
	 * @param Listener
	 *            Ecouteur d'evenement
	 */
	public void addVisualObjListener(EventListener Listener)
	{
		// Only one listener is kept. A non-null one replaces the previous one, and null leaves the
		// current one in place.
		if (Listener != null)
		{
			m_VisualObjListener = Listener;
		}
	}// addVisualObjListener

	/**
	 * Supprime l'écouteur des évenements de l'objet visuel et vide la liste des
	 * évènements enregistrés.
	 * 
	 * @see iVisualObj#removeVisualObjListener(java.util.EventListener)
	 * @param Listener
	 *            Ecouteur d'evenement
	 */
	public void removeVisualObjListener(EventListener Listener)
	{
		// The listener is cleared only when the same instance is passed.
		if (m_VisualObjListener == Listener)
		{
			m_VisualObjListener = null;
		}
		// The recorded event count is reset even when Listener does not match. Old ids stay in the
		// array until later adds overwrite them.
		m_IndexTabIdEvt = 0;
	}// removeVisualObjListener

	/**
	 * Permet d'ajouter un évènement.
	 * 
	 * @param IdEvt
	 *            Identifiant de l'évènement à ajouter
	 * 
	 * @see iVisualObj#addVisualObjEvt(short)
	 */
	public void addVisualObjEvt(short IdEvt)
	{
		// Only ids -9 to -1 are recorded; any other id is ignored without error.
		switch (IdEvt)
		{
			case -9 :
			case -8 :
			case -7 :
			case -6 :
			case -5 :
			case -4 :
			case -3 :
			case -2 :
			case -1 :

				// Once the array is full, further ids are dropped without error. The same id added
				// twice takes two slots.
				if (m_IndexTabIdEvt < m_TabIdEvt.length)
				{
					m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
					m_IndexTabIdEvt++;
				}
				break;
		}// switch
	}// addVisualObjEvt

	//
	// ========Property Change Event========
	//

	/**
	 * @return <code>true</code> si au moins un écouteur de changement de
	 *         propriété a été ajouté
	 */
	protected boolean isPropertyChangeSupport()
	{
		// This becomes true on the first add, even when the name or listener passed was null. It
		// stays true after every listener has been removed.
		return (m_PropChangeSupport != null);
	}// isPropertyChangeSupport

	/**
	 * @param PropertyName
	 *            Nom de la propriété
	 * @return <code>true</code> si la propriété a des écouteurs
	 */
	protected boolean hasPropertyChangeListener(String PropertyName)
	{
		// hasListeners counts the listeners for that name plus any registered for all properties.
		return (m_PropChangeSupport == null) ? false : m_PropChangeSupport.hasListeners(PropertyName);
	}// hasPropertyChangeListener

	/**
	 * Ajoute un écouteur de changement de propriété.
	 * 
	 * @param PropertyName
	 *            Nom de la propriété
	 * @param Listener
	 *            Ecouteur
	 */
	protected void addPropertyChangeListener(String PropertyName, PropertyChangeListener Listener)
	{
		// The support object is created on the first add only, so an object that never gets a
		// listener never allocates it.
		if (m_PropChangeSupport == null)
		{
			m_PropChangeSupport = new PropertyChangeSupport(this);
		}
		// PropertyChangeSupport ignores a null name or a null listener without throwing.
		m_PropChangeSupport.addPropertyChangeListener(PropertyName, Listener);
	}// addPropertyChangeListener

	/**
	 * Supprime un écouteur de changement de propriété.
	 * 
	 * @param PropertyName
	 *            Nom de la propriété
	 * @param Listener
	 *            Ecouteur
	 */
	protected void removePropertyChangeListener(String PropertyName, PropertyChangeListener Listener)
	{
		if (m_PropChangeSupport != null)
		{
			m_PropChangeSupport.removePropertyChangeListener(PropertyName, Listener);
		}
	}// removePropertyChangeListener

	/**
	 * Notifie les écouteurs d'un changement de propriété, en réutilisant
	 * l'évènement de l'objet.
	 * 
	 * @param PropertyName
	 *            Nom de la propriété
	 * @param OldValue
	 *            Ancienne valeur
	 * @param NewValue
	 *            Nouvelle valeur
	 */
	protected void firePropertyChange(String PropertyName, Object OldValue, Object NewValue)
	{
		// With no support object, no listener was ever added, and the shared event is left
		// untouched.
		if (m_PropChangeSupport != null)
		{
			// The shared event is refilled rather than a new one created. If a listener fires
			// another change on this object during dispatch, the later listeners of the first
			// change see the values of the second.
			m_PropChangeEvent.setPropertyName(PropertyName);
			m_PropChangeEvent.setOldValue(OldValue);
			m_PropChangeEvent.setNewValue(NewValue);
			// PropertyChangeSupport sends nothing when the old and new values are both non-null
			// and equal. The event source is always this object.
			m_PropChangeSupport.firePropertyChange(m_PropChangeEvent);
		}
	}// firePropertyChange

	/********** SWING ***********/

	/**
	 * Bind un listener sur la touche 'F1'.
	 * @param Comp
	 *            Composant swing
	 * @param Act
	 *            Action déclenchée par la touche F1
	 */
	protected void registerHelp(JComponent Comp, ActionListener Act)
	{
		// F1 triggers Act whenever focus is on Comp or any of its descendants, with
		// ACTION_AIDE_OBJ as the action command. A second call on the same component replaces the
		// earlier F1 binding.
		Comp.registerKeyboardAction(Act, ACTION_AIDE_OBJ, AIDE_KEY, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}// registerHelp

	/**
	 * Supprime le listener placé sur la touche F1.
	 * 
	 * @param Comp
	 *            Composant swing
	 */
	protected void unRegisterHelp(JComponent Comp)
	{
		// This removes the F1 binding whatever action was attached to it.
		Comp.unregisterKeyboardAction(AIDE_KEY);
	}

}// aVisualObj
