package com.quasato.example;

import com.quasato.adelia.webservice.CWebService;
import com.quasato.adelia.webservice.PWebService;

import java.util.Vector;

/**
 * Web-service example (README): calls nextDay(name, day) of the DayService endpoint through
 * CWebService as a generated program does, then an operation the endpoint does not know.
 * DayServiceClient [name [yyyymmdd]]
 */
public class DayServiceClient {

	public static void main(String[] args) {
		String name = args.length > 0 ? args[0] : "Alice";
		int day = args.length > 1 ? Integer.parseInt(args[1]) : 20240315;

		CWebService ws = new CWebService();
		// the URL is read from the cfgWebServices bundle under the service name
		ws.setService("DayService", "http://unset", DayService.NS, DayService.SCHEMA_NS);
		ws.setOperation("nextDay", "", CWebService.ICWS_SOAP_STYLE_RPC, null, null);
		Vector in = new Vector();
		in.add(ws.new InParameter("name", "string", CWebService.ICWS_SOAP_USE_ENCODED, false));
		in.add(ws.new InParameter("day", "date", CWebService.ICWS_SOAP_USE_ENCODED, false));
		ws.setInParameters(in);
		ws.setOutSimpleParameter("date", "NextDay");
		ws.Invoke(new Object[] { name, PWebService.pwsCnvPrimInDateToAxis(day) });
		System.out.println("nextDay: code " + ws.getRetService() + " " + ws.getRetStringService());
		System.out.println("  getSimpleResult(date) = " + ws.getSimpleResult("nextDay", "date"));
		System.out.println("  weekday  = " + ws.getXPathAttributeValue("nextDay", "/nextDayReturn", "weekday"));
		System.out.println("  greeting = " + ws.getXPathAttributeValue("nextDay", "/nextDayReturn", "greeting"));

		ws.setOperation("lastDay", "", CWebService.ICWS_SOAP_STYLE_RPC, null, null);
		ws.setOutSimpleParameter("date", "NextDay");
		ws.Invoke(new Object[] { name, PWebService.pwsCnvPrimInDateToAxis(day) });
		System.out.println("lastDay: code " + ws.getRetService() + " " + ws.getRetStringService());
	}
}
