/*
 * Converts between XML text and DOM documents for the debugger protocol: fromString parses with
 * the inherited builder, and fromDocument serializes with the Transformer set up in the
 * constructor. Both calls hold the inherited m_Sync lock, so the shared builder and serializer
 * serve one thread at a time. Any failure prints its stack trace and returns null instead of
 * throwing, so callers must test for null.
 */
package com.quasato.adelia.debugger.tools;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Conversion entre chaines XML et documents DOM pour le debugger
 */
public class DebuggerXMLParser extends ParserXML
{
	/**
	 * Serialiseur des documents XML
	 */
	private Transformer m_Serializer = null;

	/**
	 * Constructeur de la classe
	 */
	public DebuggerXMLParser()
	{
		super(false);

		try
		{
			m_Serializer = TransformerFactory.newInstance().newTransformer();

			// With STANDALONE set to "no", the serialized output carries standalone="no" in its
			// XML declaration.
			m_Serializer.setOutputProperty(OutputKeys.METHOD,"xml");
			m_Serializer.setOutputProperty(OutputKeys.STANDALONE,"no");
		}
		catch (Exception e) { }
	}

	/*
	 * Conversion
	 */

	public final Document fromString(String string)
	{
		// The lock is needed because a DocumentBuilder is not guaranteed to be thread-safe.
		synchronized (m_Sync)
		{
			try
			{
				return (m_Builder.parse(new InputSource(new StringReader(string))));
            }
            catch (Exception e)
            {
                QuasatoMsgErreur.ErrPrintStackTrace(e);
				return null;
			}
		}
	}

	public final String fromDocument(Document doc)
	{
		synchronized (m_Sync)
		{
			try
			{
				StringWriter writer = new StringWriter();

				// The whole document is written into an in-memory writer, whose text is then
				// returned.
				m_Serializer.transform(new DOMSource(doc),new StreamResult(writer));

				return (writer.toString());
			}
			catch (Exception e)
			{
				QuasatoMsgErreur.ErrPrintStackTrace(e);
				return null;
			}
		}
	}
}
