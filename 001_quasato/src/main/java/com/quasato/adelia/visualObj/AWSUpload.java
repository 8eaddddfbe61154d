package com.quasato.adelia.visualObj;

import com.quasato.common.type.HaString;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * <p>Titre : AWSUpload</p>
 * <p>Description : classe de description d'un objet AdéliaWS de type Upload pour les volets.</p>
 * <p>par exemple les méthodes de positionnement du Focus</p>
 */

public final class AWSUpload extends AWSObject {

	/**
	 * Constructeur de la classe
	 */
	public AWSUpload() {
		super();
	}

	/**
	 * @param  pMethod Method to apply
	 * @param  pContext PageContext
	 * @param  pFromWindowName Window Name
	 * @param  pFromObjName Object Name
	 * @param  pFromParentName Object Parent Name
	 * @param  pArgsValues Argument Values
	 * @return boolean indiquant si la méthode s'est bien appliquée
	 */
	// <IN>
	public static final boolean callMethod(HaString pMethod, PageContext pContext, String pFromWindowName, String pFromObjName, String pFromParentName, Object[] pArgsValues) {
		// Only the two focus method names are recognised; every other name returns false. pMethod
		// must not be null, since toString is called on it directly.
		if (pMethod.toString().equals("METTRE_FOCUS") || pMethod.toString().equals("SET_FOCUS")) {
			int lNumVal = 0;
			String lvVal = null;
			// With no arguments, focus goes to the object itself, using index 0 and no form name.
			if (pArgsValues == null || pArgsValues.length == 0) {
				return (setFocus(pContext, pFromWindowName, pFromObjName, pFromParentName));
			}
			if (pArgsValues.length == 1) {
				try {
					 lNumVal = ((Integer) pArgsValues[0]).intValue();
					 return (setFocus(pContext, pFromWindowName, pFromObjName, pFromParentName, lNumVal));
				}
				catch (Exception e) {
					// The lone argument was not an Integer, or was null, so it is tried as an
					// HaString form name instead.
					try {
						lvVal = ((HaString) pArgsValues[0]).toString();
						return (setFocus(pContext, pFromWindowName, pFromObjName, pFromParentName, lvVal));
					}
					catch (Exception e1) {
						return (false);
					}
				}
			}
			// Two arguments mean an Integer index, then an HaString form name. Any other types, or
			// three or more arguments, return false.
			if (pArgsValues.length == 2) {
				try {
					lNumVal = ((Integer) pArgsValues[0]).intValue();
				}
				catch (Exception e) {
					return (false);
				}
				try {
					lvVal = ((HaString) pArgsValues[1]).toString();
					return (setFocus(pContext, pFromWindowName, pFromObjName, pFromParentName, lNumVal, lvVal));
				}
				catch (Exception e) {}
			}
		}
		return (false);
	}

	/**
	 * @param  pContext PageContext
	 * @param  pWindowName Window Name
	 * @param  pObjName Object Name
	 * @param  pParentName Object Parent Name
	 * @return boolean indiquant si le focus a été positionné.
	 */
	// <IN>	
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName) {
		return(setFocus(pContext, pWindowName, pObjName, pParentName, 0, (String)null));
	}
	
	/**
	 * @param  pContext PageContext
	 * @param  pWindowName Window Name
	 * @param  pObjName Object Name
	 * @param  pParentName Object Parent Name
	 * @param  pIndex index
	 * @return boolean indiquant si le focus a été positionné.
	 */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, int pIndex) {
		return(setFocus(pContext, pWindowName, pObjName, pParentName, pIndex, (String)null));
	}
	
	/**
	 * @param  pContext PageContext
	 * @param  pWindowName Window Name
	 * @param  pObjName Object Name
	 * @param  pParentName Object Parent Name
	 * @param  pFormName Nom du formulaire
	 * @return boolean indiquant si le focus a été positionné.
	 */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, String pFormName) {
		return(setFocus(pContext, pWindowName, pObjName, pParentName, 0, pFormName));
	}
	
	/**
	 * @param  pContext PageContext
	 * @param  pWindowName Window Name
	 * @param  pObjName Object Name
	 * @param  pParentName Object Parent Name
	 * @param  pFormName Nom du formulaire
	 * @return boolean indiquant si le focus a été positionné.
	 */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, HaString pFormName) {
		// pFormName must not be null, because toString is called on it.
		return(setFocus(pContext, pWindowName, pObjName, pParentName, 0, pFormName.toString()));
	}

	/**
	 * @param  pContext PageContext
	 * @param  pWindowName Window Name
	 * @param  pObjName Object Name
	 * @param  pParentName Object Parent Name
	 * @param  pIndex index
	 * @param  pFormName Nom du formulaire
	 * @return boolean indiquant si le focus a été positionné.
	 */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, int pIndex, HaString pFormName) {
		return(setFocus(pContext, pWindowName, pObjName, pParentName, pIndex, pFormName.toString()));
	}
	

	/**
	 * @param  pContext PageContext
	 * @param  pWindowName Window Name
	 * @param  pObjName Object Name
	 * @param  pParentName Object Parent Name
	 * @param  pIndex index
	 * @param  pFormName Nom du formulaire
	 * @return boolean indiquant si le focus a été positionné.
	 */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, int pIndex, String pFormName) {
		ServletRequest lReq = pContext.getRequest();
		
		synchronized(lReq) {
			lReq.setAttribute("AdeliaKeyWindowName", pWindowName);
			if (pParentName != null && pParentName.length() != 0) {
				// A 1-based index is turned into the 0-based row of the list key. For example,
				// window W, parent L, object U and index 1 give ":lst:W:L:U:0".
				if (pIndex > 0) {
					lReq.setAttribute("AdeliaKeyFocusObject", new StringBuffer().append(":lst:").append(pWindowName).append(":").append(pParentName).append(":").append(pObjName).append(":").append(pIndex-1).toString());
				}
				else {
					// With no positive index, the list key points at row 0.
					lReq.setAttribute("AdeliaKeyFocusObject", new StringBuffer().append(":lst:").append(pWindowName).append(":").append(pParentName).append(":").append(pObjName).append(":0").toString());
				}
			}
			else {
				// Outside a list, the plain object name is the key, and a positive index goes in a
				// separate attribute unchanged.
				lReq.setAttribute("AdeliaKeyFocusObject", pObjName);
				if (pIndex > 0)
				  lReq.setAttribute("AdeliaKeyFocusIndex", new Integer(pIndex));
			}
			// The form name is set only when it is non-empty.
			if (pFormName != null && pFormName.length() > 0)
				lReq.setAttribute("AdeliaKeyFormName", pFormName);
		}
		// The result is true regardless of whether the target exists.
		return(true);
	}
}
// </IN>
