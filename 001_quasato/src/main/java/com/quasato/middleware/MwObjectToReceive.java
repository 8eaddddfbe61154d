/*
 * Writes and reads the server's reply frames over DataOutputStream and DataInputStream. One pair
 * of methods handles a new connection: client number, error code, a length-prefixed int conversion
 * table, two booleans and the machine type. The other pair handles a service call: length-prefixed
 * data bytes, a length-prefixed description, the error code and a long return value. Each write
 * method also stores its arguments in the fields, and the matching read method fills those same
 * fields in the same order, so writer and reader must stay field for field in step.
 */
package com.quasato.middleware;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

/** Classe utilisée pour l'écriture et la lecture des trames retournées par le serveur
*
*/
public class MwObjectToReceive implements Serializable
	{

	protected int		m_NumClient 		= 0 ;
	protected int		m_CodeErreur 		= 0 ; 
	protected byte[] 	m_Data 				= null ; 
	protected StringBuffer m_Description 	= null ;
	protected int[]		m_ConversionTable	 ;
	protected boolean 	m_OptAlphas ;
	protected long m_RetourCallService ;
	// data propres à une nouvelle connexion
	protected boolean 	m_AS400Ansi ;
	protected int		m_TypeMachine ;
	
	protected MwObjectToReceive()
		{
		super();
		};

	/**
	 * Null and empty tables are both sent as a count of 0 with no entries after it.
	 */
	protected void writeTrameNewConnection(DataOutputStream out, int NumClient, int CodeErreur, int[] ConversionTable, boolean OptAlphas, boolean AS400ansi, int TypeMachine) throws Exception
		{
		try
			{
			m_NumClient = NumClient ;
			out.writeInt(m_NumClient) ;

			m_CodeErreur = CodeErreur ;
			out.writeInt(m_CodeErreur) ;
			
			m_ConversionTable = ConversionTable ;
			if (m_ConversionTable == null || m_ConversionTable.length == 0)
				{
				out.writeInt(0) ;
				}
			else
				{
				out.writeInt(m_ConversionTable.length) ;
				for (int i=0; i<m_ConversionTable.length; i++)
					{
					out.writeInt(m_ConversionTable[i]) ;
					}
				}
			
			m_OptAlphas = OptAlphas ;
			out.writeBoolean(m_OptAlphas) ;
			
			m_AS400Ansi = AS400ansi ;
			out.writeBoolean(m_AS400Ansi) ;
			m_TypeMachine = TypeMachine ;
			out.writeInt(m_TypeMachine) ;
			}
		catch (Exception exc)
			{
			throw exc ;
			}
		}

	/**
	 * A null or empty data array, like a null or empty description, is sent as a single 0 length.
	 */
	protected void writeTrameCallService (DataOutputStream out, byte[] Data, StringBuffer Description, int CodeErreur, long RetourCallService) throws Exception
		{
		try
			{
			m_Data = Data ;
			if (m_Data == null || m_Data.length <= 0)
				{
				out.writeInt(0) ;
				}
			else
				{
				out.writeInt(m_Data.length) ;
				out.write(m_Data) ;
				}
				
			m_Description = Description ;
			if (m_Description == null || m_Description.length() <= 0)
				{
				out.writeInt(0) ;
				}
			else
				{
				out.writeInt(m_Description.length()) ;
				// writeBytes keeps only the low byte of each char, so the length written is both
				// the char count and the byte count; the reader decodes these bytes as
				// ISO-8859-1.
				out.writeBytes(m_Description.toString()) ;
				}

			m_CodeErreur = CodeErreur ;
			out.writeInt(m_CodeErreur) ;

			m_RetourCallService = RetourCallService ;
			out.writeLong(m_RetourCallService) ;
			}
		catch (Exception exc)
			{
			throw exc ;
			}
		}
		
	protected void readTrameNewConnection(DataInputStream in) throws Exception
		{
		try
			{
			m_NumClient = in.readInt() ;
			m_CodeErreur = in.readInt() ;
			// A count of 0 skips the table, so m_ConversionTable keeps its earlier value, which is
			// null on a fresh object.
			int j = in.readInt() ;
			if (j < 0) throw new IOException("Invalid length: " + j) ;
			if (j != 0)
				{
				int[] table = new int[Math.min(j, 1024)] ;
				int i ;
				for (i=0; i<j; i++)
					{
					if (i == table.length)
						{
						// The table starts at min(j, 1024) ints and doubles, capped at j: for
						// j=3000 it goes 1024, 2048, then 3000, so a false large count ends in
						// EOFException rather than a full allocation up front.
						table = Arrays.copyOf(table, (int)Math.min((long)j, (long)table.length * 2)) ;
						}
					table[i] = in.readInt() ;
					}
				m_ConversionTable = table ;
				}
			m_OptAlphas = in.readBoolean() ;
			m_AS400Ansi = in.readBoolean() ;
			m_TypeMachine = in.readInt() ;
			}
		catch (Exception exc)
			{
			throw exc ;
			}
		}
		
		protected void readTrameCallService(DataInputStream in) throws Exception
		{
		try
			{
			// A block with zero length reads back as null, as on a fresh object.
			int i = in.readInt() ;
			if (i != 0)
				{
				m_Data = pv_ReadBytes(in, i) ;
				}
			else
				{
				m_Data = null ;
				}
				
			i = in.readInt() ;
			if (i != 0)
				{
				byte[] b = pv_ReadBytes(in, i) ;
				// ISO-8859-1 maps each byte to one char, matching the one byte per char sent by
				// writeBytes.
				m_Description = new StringBuffer(new String(b, "ISO-8859-1")) ;
				}
			else
				{
				m_Description = null ;
				}

			m_CodeErreur = in.readInt() ;

			m_RetourCallService = in.readLong() ;
		}
		catch (Exception exc)
			{
			throw exc ;
			}
		}

	/**
	 * Reads exactly len bytes in chunks of at most 8192, so memory grows only as data actually
	 * arrives. A negative length, or the stream ending early, throws.
	 */
	private static byte[] pv_ReadBytes(DataInputStream in, int len) throws IOException
		{
		if (len < 0) throw new IOException("Invalid length: " + len) ;
		ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(len, 8192)) ;
		byte[] chunk = new byte[Math.min(len, 8192)] ;
		while (len > 0)
			{
			int read = in.read(chunk, 0, Math.min(len, chunk.length)) ;
			if (read < 0) throw new EOFException() ;
			buf.write(chunk, 0, read) ;
			len -= read ;
			}
		return buf.toByteArray() ;
		}

	}
