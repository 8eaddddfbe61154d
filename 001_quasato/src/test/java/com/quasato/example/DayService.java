package com.quasato.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Loopback SOAP endpoint for the web-service example and its test (README): a plain JDK HTTP
 * server answering RPC/encoded envelopes of namespace urn:DayService. Operation nextDay(name
 * string, day date) answers the day after, with its weekday and a greeting for the name as
 * attributes; any other operation gets a SOAP fault.
 */
public class DayService {

	public static final String NS = "urn:DayService";
	public static final String SCHEMA_NS = "urn:DayService:types";

	public static HttpServer start(int port) throws IOException {
		// A backlog of 0 leaves the queue length to the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/DayService", DayService::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document req = f.newDocumentBuilder().parse(ex.getRequestBody());
			// Body is found by local name in any namespace, so the envelope prefix the client uses
			// does not matter.
			Element envBody = (Element) req.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
			Element op = firstElement(envBody.getFirstChild());
			if (op == null || !"nextDay".equals(op.getLocalName()))
				throw new IllegalArgumentException("Unknown operation " + (op == null ? "" : op.getLocalName()));
			String name = param(op, "name");
			// Only the first ten characters of day are parsed, so a value starting with 2024-02-29
			// and followed by a time part gives 2024-02-29, then 2024-03-01, a Friday.
			LocalDate next = LocalDate.parse(param(op, "day").substring(0, 10)).plusDays(1);
			body = "<ns1:nextDayResponse soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"" + NS + "\">"
					+ "<nextDayReturn xsi:type=\"ns2:NextDay\" xmlns:ns2=\"" + SCHEMA_NS + "\""
					+ " weekday=\"" + next.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + "\""
					+ " greeting=\"" + escape("Hello " + name) + "\">" + next + "</nextDayReturn></ns1:nextDayResponse>";
		} catch (Exception e) {
			// Any exception, including a missing parameter or a bad date, becomes a 500 with the
			// message as faultstring; escape writes a null message as "null".
			status = 500;
			body = "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + escape(e.getMessage())
					+ "</faultstring></soapenv:Fault>";
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
				+ " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		// The length is taken from the UTF-8 bytes, not from the characters, so a name with
		// accented letters is counted correctly.
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/**
	 * Skips text and other non-element nodes, such as whitespace between tags, and returns null
	 * when no element is left.
	 */
	private static Element firstElement(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	private static String param(Element op, String name) {
		// Looks only at direct element children and matches the local name, ignoring any prefix.
		for (Element e = firstElement(op.getFirstChild()); e != null; e = firstElement(e.getNextSibling()))
			if (name.equals(e.getLocalName()))
				return e.getTextContent();
		throw new IllegalArgumentException("Missing parameter " + name);
	}

	private static String escape(String s) {
		// & is replaced first so that the entities added for < and " are not escaped a second
		// time.
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	/** Starts the endpoint: DayService [port] (18100 by default, the port of cfgWebServices). */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18100;
		start(port);
		System.out.println("DayService listening on http://127.0.0.1:" + port + "/DayService");
	}
}
