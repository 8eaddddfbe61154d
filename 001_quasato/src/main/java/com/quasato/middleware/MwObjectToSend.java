/*
 * Encodes and decodes the two frames exchanged over a socket: a connection frame and a
 * service-call frame. Each variable field is a 4-byte big-endian length followed by that many
 * bytes, and readBlock collects such blocks on the reading side. The write methods copy what they
 * send into the object's fields, and the read methods fill the same fields back, so each
 * write/read pair must keep exactly the same field order. writeTrameCallService takes its code
 * pages from fields that writeTrameConnection or readTrameConnection must have set first.
 */
package com.quasato.middleware;

import com.quasato.adelia.configuration.CfgPhysicalServer;
import com.quasato.adelia.configuration.CfgPhysicalServerHttp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;

public class MwObjectToSend implements Serializable
{
    /**
     * Client connection number, -1 until setConnexion stores one; both write methods put it first
     * on the wire.
     */
    protected int                   m_NumClient  = -1;
    protected String                m_IPClient;
    protected CfgPhysicalServer     m_ServerTCP;
    protected CfgPhysicalServerHttp m_ServerHTTP;
    protected String                m_SrvLogName = null;
    protected String                m_AnsiCodepage = null;
    protected String                m_AsciiCodepage = null;
    protected boolean               m_IgnoreCommit;
    /**
     * Payload bytes of the last frame written or read; the readers always replace it, with an
     * empty array when the announced length is 0.
     */
    public byte[]                   m_Data       = null;
    /**
     * Starts as an empty buffer so the readers can clear it with setLength(0); the write methods
     * may replace it with the trame's own buffer object, after which a read clears that shared
     * buffer too.
     */
    public StringBuffer             m_Description= new StringBuffer();
    public int                      m_Conversion = 0;
    protected String                m_ProgramName,m_Version;
    protected int                   m_NumService;
    protected int                   m_IdProgram;
    protected String                m_PackagePgm,m_BdName;

    /*--------------------------------------------------
     * Constructeur
     *--------------------------------------------------*/
    protected MwObjectToSend()
    {
    }

    /*--------------------------------------------------
     * Initialisation de numéro de connexion
     *--------------------------------------------------*/
    protected void setConnexion(int numClient)
    {
        m_NumClient = numClient;
    }

    /*--------------------------------------------------
     * Ecriture mwObjectToSend dans socket
     *--------------------------------------------------*/
    protected void writeTrameCallService(
                                     DataOutputStream out,
                                     MwTrame trame, String programName,
                                     String version,
                                     int numService,
                                     String packagePgm) throws Exception
    {
        try
        {
            // The client number goes first; the read methods in this class start after it, at the
            // data length.
            out.writeInt(m_NumClient);

        	if (trame != null)
        	{
                // A missing or empty output buffer is sent as length 0, which the reader turns
                // into an empty m_Data array.
                if ((trame.m_OutputByteArray!=null) && (trame.m_OutputByteArray.size() > 0))
                {
                    m_Data = new byte[trame.m_OutputByteArray.size()];
                    m_Data = trame.m_OutputByteArray.toByteArray();
                    out.writeInt(trame.m_OutputByteArray.size());
                    out.write(m_Data);
                }
                else
                    out.writeInt(0);

                if ((trame.m_Description != null) && (trame.m_Description.length() > 0))
                {
                    m_Description = trame.m_Description;
                    // writeBytes writes only the low 8 bits of each char, so the length in chars
                    // equals the number of bytes sent; readers rebuild the chars from those bytes
                    // with & 0xFF.
                    out.writeInt(m_Description.length());
                    out.writeBytes(m_Description.toString());
                }
                else
                   out.writeInt(0);
        	}
        	else
        	{
        		// Without a trame, the data and description blocks both go as zero lengths, which
        		// keeps the field order intact.
        		out.writeInt(0);
        		out.writeInt(0);
        	}

            m_ProgramName = programName;
            // programName and version must be non-null; each goes as its length plus the low byte
            // of each char.
            out.writeInt(m_ProgramName.length());
            out.writeBytes(m_ProgramName);

            m_Version = version;
            out.writeInt(m_Version.length());
            out.writeBytes(m_Version);

            m_NumService = numService;
            out.writeInt(m_NumService);

            // A null trame leaves m_Conversion at its previous value, initially 0.
            if (trame != null)
                m_Conversion = trame.m_Conversion;
            out.writeInt(m_Conversion);

            // Code pages are not parameters here: they must already be set, as the connection
            // methods do, or length() on a null field throws NullPointerException.
            out.writeInt(m_AsciiCodepage.length());
            out.writeBytes(m_AsciiCodepage);

            out.writeInt(m_AnsiCodepage.length());
            out.writeBytes(m_AnsiCodepage);

            m_PackagePgm = packagePgm;
            // A null package is sent as length 0, so readTrameCallService gets an empty string
            // rather than null.
            if (m_PackagePgm != null)
            {
            	out.writeInt(m_PackagePgm.length());
            	out.writeBytes(m_PackagePgm);
            }
            else
            	out.writeInt(0);

            }
        catch(Exception e)
            {   throw e; }
    }


    /*--------------------------------------------------
     * Ecriture mwObjectToSend dans socket
     *--------------------------------------------------*/
    protected void writeTrameConnection(
    		DataOutputStream out,
    		MwLogicalServerHTTP server,
    		MwTrame trame) throws Exception
    {
        try
        {
            out.writeInt(m_NumClient);

            // Unlike writeTrameCallService, a non-null trame here must carry non-null output bytes
            // and a non-null description; empty ones still go as zero-length blocks.
            if (trame != null)
            {
                m_Data = new byte[trame.m_OutputByteArray.size()];
                m_Data = trame.m_OutputByteArray.toByteArray();
                out.writeInt(trame.m_OutputByteArray.size());
                out.write(m_Data);

                m_Description = trame.m_Description;
                out.writeInt(m_Description.length());
                out.writeBytes(m_Description.toString());
            }
            else
            {
                out.writeInt(0);
                out.writeInt(0);
            }

            try
            {
            	// Sends this machine's own local address, not the peer's; on any failure a fixed
            	// placeholder is used, so the field is never null.
            	m_IPClient = InetAddress.getLocalHost().getHostAddress();
            }
            catch (Exception e)
            {
            	m_IPClient = "000.000.000.000";
            }
            out.writeInt(m_IPClient.length());
            out.writeBytes(m_IPClient);

            // The logical server name and the database name must both be non-null.
            m_SrvLogName = server.m_Name;
            out.writeInt(m_SrvLogName.length());
            out.writeBytes(m_SrvLogName);

            m_BdName = server.m_BdName;
            out.writeInt(m_BdName.length());
            out.writeBytes(m_BdName);

            // HTTP configuration takes precedence: the frame then holds a 0 TCP flag, then flag 1
            // with the HTTP password and user, matching the TCP-then-HTTP flag order in
            // readTrameConnection.
            if (server.m_ServerHTTP != null)
            {
                m_ServerTCP = null;
                out.writeInt(0);

                out.writeInt(1);
                m_ServerHTTP = server.m_ServerHTTP;
                out.writeInt(m_ServerHTTP.m_Password.length());
                out.writeBytes(m_ServerHTTP.m_Password);

                out.writeInt(m_ServerHTTP.m_User.length());
                out.writeBytes(m_ServerHTTP.m_User);
            }
            else
            {
            	// Without HTTP, the TCP configuration is required: flag 1 precedes its cipher
            	// boolean and seven length-prefixed strings, and a 0 HTTP flag follows them.
            	out.writeInt(1);
                m_ServerTCP = server.m_ServerTCP;
                out.writeBoolean(m_ServerTCP.m_Ciphered);
                out.writeInt(m_ServerTCP.m_Description.length());
                out.writeBytes(m_ServerTCP.m_Description);
                out.writeInt(m_ServerTCP.m_HostName.length());
                out.writeBytes(m_ServerTCP.m_HostName);
                out.writeInt(m_ServerTCP.m_Name.length());
                out.writeBytes(m_ServerTCP.m_Name);
                out.writeInt(m_ServerTCP.m_Password.length());
                out.writeBytes(m_ServerTCP.m_Password);
                out.writeInt(m_ServerTCP.m_Port.length());
                out.writeBytes(m_ServerTCP.m_Port);
                out.writeInt(m_ServerTCP.m_User.length());
                out.writeBytes(m_ServerTCP.m_User);
                out.writeInt(m_ServerTCP.m_ViaURL.length());
                out.writeBytes(m_ServerTCP.m_ViaURL);

                m_ServerHTTP = null;
                out.writeInt(0);
            }

            // These code pages stay in the fields and are reused by a later writeTrameCallService
            // on the same object.
            m_AsciiCodepage = server.m_AsciiCodepage;
            out.writeInt(m_AsciiCodepage.length());
            out.writeBytes(m_AsciiCodepage);

            m_AnsiCodepage = server.m_AnsiCodepage;
            out.writeInt(m_AnsiCodepage.length());
            out.writeBytes(m_AnsiCodepage);

            m_IgnoreCommit = server.m_IgnoreCommit;
            out.writeBoolean(m_IgnoreCommit);
        }
        catch(Exception e)
        {   throw e; }
    }


    /*--------------------------------------------------
     * Lecture mwObjectToSend depuis socket
     *--------------------------------------------------*/
    public void readTrameConnection(DataInputStream in) throws Exception
    {
        try
        {
            // Starts after the client number; each block is read fully to its announced length by
            // readBlock.
            int i=in.readInt();
            m_Data = readBlock(in, i);

            i=in.readInt();
            byte[] b = readBlock(in, i);

            m_Description.setLength(0);
            for (int j=0;j<b.length;j++)
            {
            	// Masking maps each byte to a char from 0 to 255, e.g. byte -23 becomes char 233
            	// rather than a negative value; the other strings use new String(b) with the
            	// platform default charset.
            	char c = (char) (b[j] & 0x000000FF);
            	m_Description.append(c);
            }

            i=in.readInt();
            b = readBlock(in, i);
            m_IPClient = new String(b);

            i=in.readInt();
            b = readBlock(in, i);
            m_SrvLogName = new String(b);

            i=in.readInt();
            b = readBlock(in, i);
            m_BdName = new String(b);

            // Only a flag of exactly 1 means a TCP block follows; any other value leaves
            // m_ServerTCP null, with the stream positioned at the HTTP flag.
            if (in.readInt() == 1)
            {
            	m_ServerTCP = new CfgPhysicalServer();
            	m_ServerTCP.m_Ciphered = in.readBoolean();

                i=in.readInt();
                b = readBlock(in, i);
                m_ServerTCP.m_Description = new String(b);

                i=in.readInt();
                b = readBlock(in, i);
                m_ServerTCP.m_HostName = new String(b);

                i=in.readInt();
                b = readBlock(in, i);
                m_ServerTCP.m_Name = new String(b);

                i=in.readInt();
                b = readBlock(in, i);
                m_ServerTCP.m_Password = new String(b);

                i=in.readInt();
                b = readBlock(in, i);
                m_ServerTCP.m_Port = new String(b);

                i=in.readInt();
                b = readBlock(in, i);
                m_ServerTCP.m_User = new String(b);

                i=in.readInt();
                b = readBlock(in, i);
                m_ServerTCP.m_ViaURL = new String(b);
            }
            else
            	m_ServerTCP = null;

            if (in.readInt() == 1)
            {
            	m_ServerHTTP = new CfgPhysicalServerHttp();

                i=in.readInt();
                b = readBlock(in, i);
                m_ServerHTTP.m_Password = new String(b);

                i=in.readInt();
                b = readBlock(in, i);
                m_ServerHTTP.m_User = new String(b);
            }
            else
                m_ServerHTTP = null;

            i=in.readInt();
            b = readBlock(in, i);
            m_AsciiCodepage = new String(b);

            i=in.readInt();
            b = readBlock(in, i);
            m_AnsiCodepage = new String(b);
            
            m_IgnoreCommit = in.readBoolean();
           }
        catch(Exception e)
           {   throw e; }
    }

    /*--------------------------------------------------
     * Lecture mwObjectToSend depuis socket
     *--------------------------------------------------*/
    public void readTrameCallService(DataInputStream in) throws Exception
    {
        try
        {
            // Mirrors writeTrameCallService field by field, starting after its leading client
            // number.
            int i=in.readInt();
   	        m_Data = readBlock(in, i);

            i=in.readInt();
            byte[] b = readBlock(in, i);

            m_Description.setLength(0);
            for (int j=0;j<b.length;j++)
            {
            	char c = (char) (b[j] & 0x000000FF);
            	m_Description.append(c);
            }

            i=in.readInt();
            b = readBlock(in, i);
            m_ProgramName = new String(b);

            i=in.readInt();
            b = readBlock(in, i);
            m_Version = new String(b);

            // The service number and the conversion are raw 4-byte ints with no length prefix.
            m_NumService = in.readInt();

            m_Conversion = in.readInt();

            i=in.readInt();
            b = readBlock(in, i);
            m_AsciiCodepage = new String(b);

            i=in.readInt();
            b = readBlock(in, i);
            m_AnsiCodepage = new String(b);

            i=in.readInt();
            b = readBlock(in, i);
            // The package block is always present; a zero length sent for a null packagePgm yields
            // an empty string.
            m_PackagePgm = new String(b);
           }
        catch(Exception e)
           {   throw e; }
    }

    /*--------------------------------------------------
     * Lecture d'un bloc de longueur donnée depuis socket
     *--------------------------------------------------*/
    private static byte[] readBlock(DataInputStream in, int length) throws IOException
    {
        // A negative announced length is rejected before any allocation.
        if (length < 0)
            throw new IOException("Invalid block length: " + length);
        // The chunk holds at most 8192 bytes and the output grows only as data actually arrives,
        // so a huge announced length needs no upfront array; a length of 0 returns an empty array
        // without reading.
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0)
        {
            // read may return fewer bytes than asked, so the loop repeats; e.g. 20000 bytes take
            // at least three reads, of at most 8192, 8192 and 3616 bytes.
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            // End of stream before the block is complete raises EOFException, which the callers'
            // catch blocks rethrow.
            if (n < 0)
                throw new EOFException();
            buffer.write(chunk, 0, n);
            remaining -= n;
        }
        return buffer.toByteArray();
    }
}
