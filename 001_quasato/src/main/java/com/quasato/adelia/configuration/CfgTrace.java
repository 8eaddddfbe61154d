/*
 * Keeps the trace settings (level, trace file and directory, spy address and port, stdout flag)
 * and moves them to and from the "Trace" section of an INI source. saveTracesToFile writes each
 * field through IniFileMgr. The two LoadTracesFromFile overloads read the same six keys from a
 * file path or a URL through BufferedIniFileMgr, and overwrite every field with the stored value
 * or a per-key default.
 */
package com.quasato.adelia.configuration;

import com.quasato.adelia.common.BufferedIniFileMgr;
import com.quasato.adelia.common.IniFileMgr;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.text.DecimalFormat;

class CfgTrace implements Serializable 
{
	
	/** serial UID */
	private static final long serialVersionUID = 4439338226351965681L;

	protected int m_Level = 0;
	protected String m_FileTrace = "";
	protected String m_DirTrace = "";
	protected String m_AdressSpy = "";
	/**
	 * 913 holds only until a load, because LoadTracesFromFile falls back to 0 when
	 * MW_TRACE_SPY_PORT is absent.
	 */
	protected int m_PortSpy = 913;	
    protected boolean m_ToStdOut = false;
	
	protected CfgTrace() 
	{
		super();
	}

	protected void saveTracesToFile( String File) throws IOException
	{
		
		// Grouping is turned off so numbers are written as bare digits: a level of 1500 is stored
		// as "1500", not with a grouping separator as in "1,500".
		DecimalFormat Mask = new DecimalFormat();
		Mask.setGroupingUsed(false);
		
		IniFileMgr.setSectionKeyValue( File, "Trace", "MW_TRACE_LEVEL", Mask.format(m_Level));
		IniFileMgr.setSectionKeyValue( File, "Trace", "MW_TRACE_SPY_ADRESS", m_AdressSpy);
		IniFileMgr.setSectionKeyValue( File, "Trace", "MW_TRACE_SPY_PORT", Mask.format(m_PortSpy));
		IniFileMgr.setSectionKeyValue( File, "Trace", "MW_TRACE_FILE", m_FileTrace);
		IniFileMgr.setSectionKeyValue( File, "Trace", "MW_TRACE_DIRECTORY", m_DirTrace);
        IniFileMgr.setSectionKeyValue( File, "Trace", "MW_TRACE_STDOUT", m_ToStdOut ? "1" : "0");
		
	}

	protected void LoadTracesFromFile(String FileToEdit) throws IOException
	{
		// Traces
		m_Level = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, "Trace", "MW_TRACE_LEVEL", 0);
		m_FileTrace = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, "Trace", "MW_TRACE_FILE", "");
		m_DirTrace = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, "Trace", "MW_TRACE_DIRECTORY", "");
		m_AdressSpy = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, "Trace", "MW_TRACE_SPY_ADRESS", "127.0.0.1");
		m_PortSpy = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, "Trace", "MW_TRACE_SPY_PORT", 0);
        // saveTracesToFile writes "1"/"0", so accept "1" as well as "true"
        String stdOut = BufferedIniFileMgr.getSectionKeyValue(FileToEdit, "Trace", "MW_TRACE_STDOUT", "false");
        // new Boolean is true only for "true" in any letter case, so "1", "TRUE" and "true" give
        // true, while "0", "yes" or an empty value give false.
        m_ToStdOut = "1".equals(stdOut) || new Boolean(stdOut).booleanValue();
	}

    /**
     * Keeps the same keys and defaults as the path overload, so a file read by URL yields the same
     * settings as one read by path.
     */
    protected void LoadTracesFromFile(URL url) throws IOException
    {
        // Traces
        m_Level = BufferedIniFileMgr.getSectionKeyValue( url, "Trace", "MW_TRACE_LEVEL", 0);
        m_FileTrace = BufferedIniFileMgr.getSectionKeyValue( url, "Trace", "MW_TRACE_FILE", "");
        m_DirTrace = BufferedIniFileMgr.getSectionKeyValue( url, "Trace", "MW_TRACE_DIRECTORY", "");
        m_AdressSpy = BufferedIniFileMgr.getSectionKeyValue( url, "Trace", "MW_TRACE_SPY_ADRESS", "127.0.0.1");
        m_PortSpy = BufferedIniFileMgr.getSectionKeyValue( url, "Trace", "MW_TRACE_SPY_PORT", 0);
        // saveTracesToFile writes "1"/"0", so accept "1" as well as "true"
        String stdOut = BufferedIniFileMgr.getSectionKeyValue(url, "Trace", "MW_TRACE_STDOUT", "false");
        m_ToStdOut = "1".equals(stdOut) || new Boolean(stdOut).booleanValue();
    }
	
}
