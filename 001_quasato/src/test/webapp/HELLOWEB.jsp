<%@ page contentType="text/html; charset=UTF-8" import="com.quasato.example.HELLOWEB,com.quasato.adelia.visualObj.AWSTagLibCalendar" %>
<%@ taglib uri="/WEB-INF/adelia.tld" prefix="aws" %>
<%
	// As a generated page does: one program instance per HTTP session
	HELLOWEB pgm = (HELLOWEB) session.getAttribute(HELLOWEB.KEY);
	if (pgm == null) {
		pgm = new HELLOWEB(pageContext);
		session.setAttribute(HELLOWEB.KEY, pgm);
	}
	pgm.setPageContext(pageContext);
	// ?date=YYYYMMDD: the program sets its calendar to another date, as on a later request
	if (request.getParameter("date") != null)
		((AWSTagLibCalendar) pgm.getObject("PAGE1", "CAL1")).setValue(Integer.parseInt(request.getParameter("date")));
%>
<html>
<head><title>HELLOWEB</title></head>
<body>
<form name="F1" method="post" enctype="multipart/form-data" action="AdeliaUploadServlet">
<aws:calendar id="CAL1" pgmname="HELLOWEB" pagename="PAGE1" name="CAL1" onchange="calChanged()"/>
<p>FIC: <input type="file" name="FIC"/> <span id="FIC_state"><%= pgm.m_W1_FIC_errorcode %> <%= pgm.m_W1_FIC_clientfilename %> <%= pgm.m_W1_FIC %></span></p>
<p>IMG: <input type="file" name="IMG"/> <span id="IMG_state"><%= pgm.m_W1_IMG_errorcode %> <%= pgm.m_W1_IMG_clientfilename %></span>
<img src="LoadImage?INST=<%= HELLOWEB.KEY %>&amp;CTRL=W1_IMG"/></p>
</form>
</body>
</html>
