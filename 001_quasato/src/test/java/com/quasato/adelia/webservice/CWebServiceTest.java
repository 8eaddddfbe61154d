package com.quasato.adelia.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quasato.example.DayService;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A web-service call as a generated program makes it, against the loopback DayService endpoint
 * at the URL of the cfgWebServices bundle.
 */
public class CWebServiceTest {

	private static HttpServer server;

	@BeforeClass
	public static void startEndpoint() throws Exception {
		server = DayService.start(new URL(ResourceBundle.getBundle("cfgWebServices").getString("DayService")).getPort());
	}

	@AfterClass
	public static void stopEndpoint() {
		server.stop(0);
	}

	private static CWebService nextDayService(String operation) {
		CWebService ws = new CWebService();
		// the URL given here is replaced by the one of the bundle
		ws.setService("DayService", "http://unset", DayService.NS, DayService.SCHEMA_NS);
		ws.setOperation(operation, "", iCWebService.ICWS_SOAP_STYLE_RPC, null, null);
		Vector in = new Vector();
		in.add(ws.new InParameter("name", "string", iCWebService.ICWS_SOAP_USE_ENCODED, false));
		in.add(ws.new InParameter("day", "date", iCWebService.ICWS_SOAP_USE_ENCODED, false));
		ws.setInParameters(in);
		ws.setOutSimpleParameter("date", "NextDay");
		return ws;
	}

	@Test
	public void callWithAStringAndADate() {
		CWebService ws = nextDayService("nextDay");
		ws.Invoke(new Object[] { "Alice", PWebService.pwsCnvPrimInDateToAxis(20240229) });
		assertEquals(ws.getRetStringService(), 0, ws.getRetService());
		assertEquals(20240301, ws.getSimpleResult("nextDay", "date"));
		assertEquals("Friday", ws.getXPathAttributeValue("nextDay", "/nextDayReturn", "weekday"));
		assertEquals("Hello Alice", ws.getXPathAttributeValue("nextDay", "/nextDayReturn", "greeting"));
		assertEquals(1, ws.countXPathElem("nextDay", "/nextDayReturn"));

		// the result is kept per operation until it is freed
		ws.freeResult("nextDay");
		assertNull(ws.getSimpleResult("nextDay", "date"));
	}

	@Test
	public void faultsAndUnknownOperations() {
		CWebService ws = nextDayService("lastDay");
		ws.Invoke(new Object[] { "Alice", PWebService.pwsCnvPrimInDateToAxis(20240229) });
		assertEquals(iCWebService.ICWS_INVOKE_EXCEPTION, ws.getRetService());
		assertTrue(ws.getRetStringService(), ws.getRetStringService().contains("Unknown operation lastDay"));

		// an operation never set up is refused by the readers
		assertNull(ws.getSimpleResult("nextDay", "date"));
		assertEquals(iCWebService.ICWS_ERR_UNKNOWN_SERVICE, ws.getRetService());
	}
}
