package com.quasato.adelia.visualObj;

import com.quasato.common.type.HaString;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * <p>Titre : AWSRadio</p>
 * <p>Description : Visual object radio button</p>
 */
public final class AWSRadio extends AWSObject {

	/**
	 * Constructeur de la classe
	 */
	public AWSRadio() {
		super();
	}

	/**
	 * @param  pMethod Method to apply
	 * @param  pContext PageContext courrant
	 * @param  pFromWindowName Window Name
	 * @param  pFromObjName Object Name
	 * @param  pFromParentName Object Parent Name
	 * @param  pArgsValues Argument Values
	 * @return boolean indiquant si la mÃ©thode a pu s'appliquer
	 */
	// <IN>
	public static final boolean callMethod(HaString pMethod, PageContext pContext, String pFromWindowName, String pFromObjName, String pFromParentName, Object[] pArgsValues) {
		// Only the French and English focus method names are handled; any other name falls through
		// to false. A null pMethod throws here, before any check.
		if (pMethod.toString().equals("METTRE_FOCUS") || pMethod.toString().equals("SET_FOCUS")) {
			int lNumVal = 0;
			String lvVal = null;
			// No arguments focuses the object itself, at index 0 and with no form name.
			if (pArgsValues == null || pArgsValues.length == 0) {
				return (setFocus(pContext, pFromWindowName, pFromObjName, pFromParentName));
			}
			// A single argument is read as an Integer index first. If the cast fails or the
			// element is null, it is retried as an HaString form name, and false is returned if
			// that also fails.
			if (pArgsValues.length == 1) {
				try {
					 lNumVal = ((Integer) pArgsValues[0]).intValue();
					 return (setFocus(pContext, pFromWindowName, pFromObjName, pFromParentName, lNumVal));
				}
				catch (Exception e) {
					try {
						lvVal = ((HaString) pArgsValues[0]).toString();
						return (setFocus(pContext, pFromWindowName, pFromObjName, pFromParentName, lvVal));
					}
					catch (Exception e1) {
						return (false);
					}
				}
			}
			// Two arguments must be an Integer index followed by an HaString form name. Either
			// cast failing gives false, and three or more arguments also give false.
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
     * @param pContext PageContext courrant
     * @param pWindowName Window Name
     * @param pObjName Object Name
     * @param pParentName Object Parent Name
     * @return boolean indiquant le focus a t'il été positionné
     */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName) {
		return(setFocus(pContext, pWindowName, pObjName, pParentName, 0, (String)null));
	}

	/**
     * @param pContext  PageContext courrant
     * @param pWindowName Window Name
     * @param pObjName Object Name
     * @param pParentName Object Parent Name
     * @param pIndex index
     * @return boolean indiquant le focus a t'il été positionné
     */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, int pIndex) {
		return(setFocus(pContext, pWindowName, pObjName, pParentName, pIndex, (String)null));
	}

	/**
     * @param pContext PageContext courrant
     * @param pWindowName Window Name
     * @param pObjName Object Name
     * @param pParentName Object Parent Name
     * @param pFormName pFormName
     * @return boolean indiquant le focus a t'il été positionné
     */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, String pFormName) {
		return(setFocus(pContext, pWindowName, pObjName, pParentName, 0, pFormName));
	}
	
    /**
     * @param pContext PageContext courrant
     * @param pWindowName Window Name
     * @param pObjName Object Name
     * @param pParentName Object Parent Name
     * @param pFormName pFormName
     * @return boolean indiquant le focus a t'il été positionné
     */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, HaString pFormName) {
		// A null HaString form name throws here rather than being treated as absent.
		return(setFocus(pContext, pWindowName, pObjName, pParentName, 0, pFormName.toString()));
	}
	
    /**
     * @param pContext PageContext courrant
     * @param pWindowName Window Name
     * @param pObjName Object Name
     * @param pParentName Object Parent Name
     * @param pIndex index
     * @param pFormName pFormName
     * @return boolean indiquant le focus a t'il été positionné
     */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, int pIndex, HaString pFormName) {
		return(setFocus(pContext, pWindowName, pObjName, pParentName, pIndex, pFormName.toString()));
	}

	/**
     * @param pContext PageContext courrant
     * @param pWindowName Window Name
     * @param pObjName Object Name
     * @param pParentName Object Parent Name
     * @param pIndex index
     * @param pFormName pFormName
     * @return boolean indiquant le focus a t'il été positionné
     */
	// <IN>
	public static final boolean setFocus(PageContext pContext, String pWindowName, String pObjName, String pParentName, int pIndex, String pFormName) {
		ServletRequest lReq = pContext.getRequest();
		
		synchronized(lReq) {
			lReq.setAttribute("AdeliaKeyWindowName", pWindowName);
			if (pParentName != null && pParentName.length() != 0) {
				// Inside a list, the caller's index is 1-based and is stored 0-based. For example,
				// window W, parent L, object R and index 3 give ":lst:W:L:R:2".
				if (pIndex > 0) {
					lReq.setAttribute("AdeliaKeyFocusObject", new StringBuffer().append(":lst:").append(pWindowName).append(":").append(pParentName).append(":").append(pObjName).append(":").append(pIndex-1).toString());
				}
				else {
					// An index of zero or below targets the first row.
					lReq.setAttribute("AdeliaKeyFocusObject", new StringBuffer().append(":lst:").append(pWindowName).append(":").append(pParentName).append(":").append(pObjName).append(":0").toString());
				}
			}
			else {
				// Without a parent, the index is stored unchanged in its own attribute, but only
				// when positive.
				lReq.setAttribute("AdeliaKeyFocusObject", pObjName);
				if (pIndex > 0)
				  lReq.setAttribute("AdeliaKeyFocusIndex", new Integer(pIndex));
			}
			// An empty or null form name leaves any earlier form attribute in place.
			if (pFormName != null && pFormName.length() > 0)
				lReq.setAttribute("AdeliaKeyFormName", pFormName);
		}
		// Always true once the attributes are written; the return never reflects whether the
		// object exists.
		return(true);
	}

}
// </IN>
