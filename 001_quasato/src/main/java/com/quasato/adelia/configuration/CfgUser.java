/*
 * Plain holder for one user's name, description, password and context, with per-field size
 * constants, a flag for a changed password and an alive flag.
 */
package com.quasato.adelia.configuration;

class CfgUser 
{
	protected final static int USER_LG_NAME = 128;
	protected final static int USER_LG_DESCRIPTION = 50;
	protected final static int USER_LG_PASSWORD = 128;
	protected final static int USER_LG_CONTEXT = 255;

	protected final static String DEFAULT_VALUE = "@@@@@@@@@@";

	protected String m_Name = "";
	protected String m_Description = "";
	protected String m_Password = "";
	protected String m_Context = "";
	protected boolean m_PasswordModified = false;
	protected boolean m_Alive = true;

	protected CfgUser()
	{
		super();
	}

}
