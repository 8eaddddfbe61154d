/*
 * Shared constants: the request attribute keys that focus requests are stored under, and the two
 * names accepted for the focus method.
 */
package com.quasato.adelia.visualObj;

public class	AWSObject
{
	/***********************
	 *                     *
	 *  Variables - KEYs   *
	 *                     *
	 ***********************/

	protected static final String	REQ_ADKEY_WINDOW_NAME	= "AdeliaKeyWindowName";
	protected static final String	REQ_ADKEY_FORM_NAME		= "AdeliaKeyFormName";
	/**
	 * Holds the bare object name, or a ":lst:" path ending in a zero-based row for objects inside
	 * a list.
	 */
	protected static final String	REQ_ADKEY_FOCUS_OBJECT	= "AdeliaKeyFocusObject";
	protected static final String	REQ_ADKEY_FOCUS_INDEX	= "AdeliaKeyFocusIndex";

	/***********************
	 *                     *
	 *  Variables - AWS    *
	 *                     *
	 ***********************/

	protected static final String	AWSOBJ_METHOD_SET_FOCUS		= "METTRE_FOCUS";
	/**
	 * Either name selects the same focus handling in callMethod.
	 */
	protected static final String	AWSOBJ_METHOD_SET_FOCUS_EN	= "SET_FOCUS";
}
