package com.quasato.adelia.visualObj;

import com.quasato.common.type.HaString;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Focus requests for a combobox; every member is static and works only through request attributes.
 */
public final class AWSCombobox extends com.quasato.adelia.visualObj.AWSObject
{
	/***********************
	 *                     *
	 *  Methods - Static   *
	 *                     *
	 ***********************/

	/**
	 * <b>SUMMARY :</b> Call a method on a visual object.
	 *
	 * @param		MethodName
	 *					Name of the method to call.
	 * @param		Params
	 *					Array containing the parameters for the method.
	 * @return		The result of the method.
	 */
	public static final boolean callMethod(HaString MethodName, PageContext PageCtxt, String WindowName, String ObjName, String ObjParent, Object[] Params)
	{
		// method's variables
		int			ParmIndex   = 0;
		String		ParmForm    = null;


		//---------------------------------
		//          setFocus
		//---------------------------------
		if (MethodName.toString().equals(com.quasato.adelia.visualObj.AWSCombobox.AWSOBJ_METHOD_SET_FOCUS) ||
			MethodName.toString().equals(com.quasato.adelia.visualObj.AWSCombobox.AWSOBJ_METHOD_SET_FOCUS_EN))
		{
			/* switch on the number of parameters */

			// without parameter
			if((Params == null) || (Params.length == 0))
			{
				// No parameters means no row index and no form name.
				return com.quasato.adelia.visualObj.AWSCombobox.setFocus(PageCtxt, WindowName, ObjName, ObjParent);
			}

			// one parameter
			if(Params.length == 1)
			{
				// Integer is tried before HaString, so a lone Integer is a row index and a lone
				// HaString a form name; other types or null give false.
				try {
					ParmIndex = ((Integer) Params[0]).intValue();
					return com.quasato.adelia.visualObj.AWSCombobox.setFocus(PageCtxt, WindowName, ObjName, ObjParent, ParmIndex);
				}
				catch (Exception e) {}
				// Also reached when the index call itself threw, as the empty catch takes every
				// exception.
				try {
					ParmForm = ((HaString) Params[0]).toString();
					return com.quasato.adelia.visualObj.AWSCombobox.setFocus(PageCtxt, WindowName, ObjName, ObjParent, ParmForm);
				}
				catch (Exception e) {}
				return false;
			}

			// two parameters
			if(Params.length == 2)
			{
				// Index first, form name second; a swapped or null entry gives false.
				try {
					ParmIndex = ((Integer) Params[0]).intValue();
					ParmForm = ((HaString) Params[1]).toString();
					return com.quasato.adelia.visualObj.AWSCombobox.setFocus(PageCtxt, WindowName, ObjName, ObjParent, ParmIndex, ParmForm);
				}
				catch (Exception e) {}
				return false;
			}
		}

		// Other method names and more than two parameters return false.
		return false;
	}

	/**
	 * <b>SUMMARY :</b> Set the focus on this combobox.
	 *
	 * @return		True if OK.
	 */
	public static final boolean setFocus(PageContext PageCtxt, String WindowName, String ObjName, String ObjParent)
	{
		// without index and form name
		return com.quasato.adelia.visualObj.AWSCombobox.setFocus(PageCtxt, WindowName, ObjName, ObjParent, 0, (String) null);
	}

	/**
	 * <b>SUMMARY :</b> Set the focus on this combobox.
	 *
	 * @return		True if OK.
	 */
	public static final boolean setFocus(PageContext PageCtxt, String WindowName, String ObjName, String ObjParent, int FocusIndex)
	{
		// without form name
		return com.quasato.adelia.visualObj.AWSCombobox.setFocus(PageCtxt, WindowName, ObjName, ObjParent, FocusIndex, (String) null);
	}

	/**
	 * <b>SUMMARY :</b> Set the focus on this combobox.
	 *
	 * @return		True if OK.
	 */
	public static final boolean setFocus(PageContext PageCtxt, String WindowName, String ObjName, String ObjParent, String FormName)
	{
		// without index
		return com.quasato.adelia.visualObj.AWSCombobox.setFocus(PageCtxt, WindowName, ObjName, ObjParent, 0, FormName);
	}


	/**
	 * <b>SUMMARY :</b> Set the focus on this combobox.
	 *
	 * @return		True if OK.
	 */
	public static final boolean setFocus(PageContext PageCtxt, String WindowName, String ObjName, String ObjParent, HaString FormName)
	{
		// without index
		return com.quasato.adelia.visualObj.AWSCombobox.setFocus(PageCtxt, WindowName, ObjName, ObjParent, 0, FormName.toString());
	}

	/**
	 * <b>SUMMARY :</b> Set the focus on this combobox.
	 *
	 * @return		True if OK.
	 */
	public static final boolean setFocus(PageContext PageCtxt, String WindowName, String ObjName, String ObjParent, int FocusIndex, HaString FormName)
	{
		// A null FormName throws here, while the String overload accepts null.
		return com.quasato.adelia.visualObj.AWSCombobox.setFocus(PageCtxt, WindowName, ObjName, ObjParent, FocusIndex, FormName.toString());
	}

	/**
	 * <b>SUMMARY :</b> Set the focus on this combobox.
	 *
	 * @return		True if OK.
	 */
	public static final boolean setFocus(PageContext PageCtxt, String WindowName, String ObjName, String ObjParent, int FocusIndex, String FormName)
	{
		ServletRequest	request;

		request = PageCtxt.getRequest();
		// The lock keeps one call's attributes from interleaving with another call that locks the
		// same request.
		synchronized (request)
		{
			request.setAttribute(com.quasato.adelia.visualObj.AWSCombobox.REQ_ADKEY_WINDOW_NAME,	WindowName);

			// if we are in a list,
			if((ObjParent != null) && (ObjParent.length() != 0))
			{
				// with position forced
				if(FocusIndex > 0)
				{
					// The row is 0-based: FocusIndex 5 for object X in list L of window W gives
					// ":lst:W:L:X:4".
					request.setAttribute(com.quasato.adelia.visualObj.AWSCombobox.REQ_ADKEY_FOCUS_OBJECT,	":lst:" + WindowName + ":" + ObjParent + ":" + ObjName + ":" + (FocusIndex-1));
				}
				// with any position
				else
				{
					// FocusIndex 0 or below points at the first row, exactly as FocusIndex 1 does.
					request.setAttribute(com.quasato.adelia.visualObj.AWSCombobox.REQ_ADKEY_FOCUS_OBJECT,	":lst:" + WindowName + ":" + ObjParent + ":" + ObjName + ":0");
				}
			}
			else
			{
				// Outside a list the index gets its own attribute and is kept 1-based.
				request.setAttribute(com.quasato.adelia.visualObj.AWSCombobox.REQ_ADKEY_FOCUS_OBJECT,	ObjName);
				// with focus index
				if(FocusIndex > 0)
				{
					request.setAttribute(com.quasato.adelia.visualObj.AWSCombobox.REQ_ADKEY_FOCUS_INDEX ,	new Integer(FocusIndex));
				}
			}

			// if we have a form name
			if((FormName != null) && (FormName.length() > 0))
			{
				// Skipped keys are not removed, so a value left by an earlier call in the same
				// request stays.
				request.setAttribute(com.quasato.adelia.visualObj.AWSCombobox.REQ_ADKEY_FORM_NAME ,	FormName);
			}
		}
		return true;
	}
}
