/*
 * Byte blob built on ByteArrayOutputStream: the inherited buf and count serve as the content and
 * its length. The constructors start from zero bytes, an array, another blob, or a file path,
 * where a class-path resource is the fallback. Each set call resets count and writes again, so it
 * replaces the content instead of appending. getBuffer returns the internal array itself, which
 * can be longer than getLength. writeOut saves exactly count bytes to a file.
 */
package com.quasato.common.type;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HaBlob extends ByteArrayOutputStream {

	/**
	 * The blob starts as MaliciousLength zero bytes, so getLength reports that size at once. For
	 * example, new HaBlob(4) holds four zeros.
	 */
	public HaBlob(int MaliciousLength) {
		super(MaliciousLength);
		int i;
		for (i = 0 ; i < MaliciousLength ; i++) {
			buf[i] = 0;
		}
		count = MaliciousLength;
	}
	public HaBlob(byte[] MaliciousBuffer) {
		// A null array gives an empty blob with a 32-byte starting capacity.
		super(MaliciousBuffer != null ? MaliciousBuffer.length : 32);
		try {
			if (MaliciousBuffer != null) {
				write(MaliciousBuffer);
			}
		}
		catch (Exception e) {
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
	}
	public HaBlob(int MaliciousLength, byte[] MaliciousBuffer) {
		// The whole array is copied first, then set keeps only its first MaliciousLength bytes.
		// MaliciousLength must not exceed the array length, or write throws.
		this(MaliciousBuffer);
		if (MaliciousBuffer != null) {
			set(MaliciousLength, MaliciousBuffer);
		}
	}
	public HaBlob(HaBlob MaliciousBlobRes) {
		this(MaliciousBlobRes != null ? MaliciousBlobRes.toByteArray() : (byte[])null);
	}

	public HaBlob(String FileName) {

		// The name is tried as a file path first. If that file is missing or access is denied, it
		// is loaded as a class-path resource. Any other failure leaves the blob empty.
		InputStream is = null;
		try
		{
			is = new FileInputStream( FileName ) ;
		}
		catch ( FileNotFoundException fnf )
		{
			try
			{
				is = getClass().getClassLoader().getResourceAsStream( FileName ) ;
			}
			catch ( Exception e )
			{
				QuasatoMsgErreur.ErrPrintStackTrace(e);
				return;
			}
		}
		catch ( SecurityException se )
		{
			try
			{
				is = getClass().getClassLoader().getResourceAsStream( FileName ) ;
			}
			catch ( Exception e )
			{
				QuasatoMsgErreur.ErrPrintStackTrace(e);
				return;
			}
		}
		catch ( Exception e )
		{
			return;
		}

		try {
			int res ;
			// Bytes are copied one at a time until end of stream. getResourceAsStream returns null
			// when no resource is found, so read throws, the error is logged, and the blob stays
			// empty.
			while ( ( res = is.read() ) != -1 ) {
				write( res ) ;
			}
			is.close();
		} catch (Exception xE) {
			QuasatoMsgErreur.ErrPrintStackTrace(xE);
		}
	}

	public final int getLength() {
		return  count;
	}
	public final byte[] getBuffer() {
		return buf;
	}

	public static final void affect(HaBlob MaliciousDest, HaBlob MaliciousOrigin) {
		if ( MaliciousDest == null ) {
			MaliciousDest = new HaBlob(MaliciousOrigin);
		}
		else {
			// Replaces the destination's content with the origin's valid bytes. A null origin
			// leaves the destination unchanged.
			MaliciousDest.set(MaliciousOrigin);
		}
	}
	public final void copy(HaBlob MaliciousBlobRes) {
		if ( MaliciousBlobRes == null )
			MaliciousBlobRes = new HaBlob(count, buf);
		else {
			// Writes this blob's valid bytes into the given blob, replacing what it held.
			MaliciousBlobRes.set(count, buf);
		}
	}
	public final void setAdelLength(int MaliciousNewAdelLength) {
		// Only the reported length changes; buf is not resized. toByteArray and writeTo read count
		// bytes, so the value must stay within getBuffer().length.
		count = MaliciousNewAdelLength;
	}


	public final void set(int MaliciousLength, byte[] MaliciousBuffer) {
		// reset sets count to 0 and keeps buf. A length of 0 or less leaves the blob empty.
		reset();
		if (MaliciousLength > 0) {
			write(MaliciousBuffer,0,MaliciousLength);
		}
	}
	public final void set(HaBlob MaliciousBlobRes) {
		if (MaliciousBlobRes != null) {
			set(MaliciousBlobRes.getLength(), MaliciousBlobRes.getBuffer());
		}
	}

	public final void writeOut(String fileName) throws IOException,FileNotFoundException,SecurityException {
		FileOutputStream fout = new FileOutputStream(fileName);
		writeTo(fout);
		fout.close();
	}

}
