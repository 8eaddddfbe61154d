package com.quasato.adelia.services;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.template.aProgramW;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.aHacObjLst;
import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.ImageCodec;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class LoadImage
 * <br>
 * <br>Application Middleware
 * <br>Projet : AdeliaWebServer
 */
public class LoadImage extends HttpServlet {
//	 Premier paramètre INST contient le nom d'instance de la fenêtre
//	 Deuxième paramètre CTRL contient le nom de la variable blob associé au composant image
//	 Troisième paramètre LST contient le nom de la liste dans lequel la zone blob se trouve.
//	 si pas liste laisser la variable à ""
//	 Quatrième paramètre CNT contient la position de l'occurence dans la liste si LST n'est pas vide.
//	 Cinquième paramètre FEN contient le nom de la fenêtre qui contient la liste si LST n'est pas vide.
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws  IOException, ServletException
	{
		HaBlob  blob = null;
		
		String INST = request.getParameter("INST");  
		String CTRL = request.getParameter("CTRL"); 
		String LST = request.getParameter("LST") == null ? "" : request.getParameter("LST");  
		String FEN = request.getParameter("FEN");  
		
		int CNT= 0;
		if (!LST.equals(""))
		{
			CNT = Integer.parseInt(request.getParameter("CNT"));
		}

		aProgramW pgm = (aProgramW) request.getSession().getAttribute(INST);
		
		try 
		{
  			Method M = null;
  			if (LST.equals(""))
  			{
		 		M = pgm.getClass().getMethod("get"+CTRL,null);				
		 	    blob = (HaBlob) M.invoke(pgm, null);
  			} 
  			else
  			{
		 		// Recherche de l'occurrence de la liste :
		 		Class[] Param = new Class[1];
		 		Param[0] = int.class;
				Object[] Args = new Object[1];
			 	Args[0] = new Integer(CNT);
				
				M = pgm.getClass().getMethod("get"+FEN+"_"+LST+"Enumeration",Param); 
			 	aHacObjLst struct = (aHacObjLst) M.invoke(pgm, Args);
			 	M = struct.getClass().getMethod("get"+CTRL,null);	
			 	
			 	blob = (HaBlob) M.invoke(struct, null);
  			}
		}catch(Exception e) {QuasatoMsgErreur.ErrPrintStackTrace(e);}

  		//Ecriture du contenu de la variable dans le flux de reponse
  		if ( (blob != null) && (blob.getLength() > 0) )
  		{
  			byte[] bufBlob = blob.getBuffer();
  			String contentType = pv_getContenteType(bufBlob);
  			
  			if (contentType != null)
  			{
	  			// Les en-têtes anti-cache ne sont pas envoyés à Internet Explorer
	  			String userAgent = request.getHeader("User-Agent");
	  			if ( userAgent != null && userAgent.indexOf("MSIE") == -1 )
	  			{
	  				long t = System.currentTimeMillis();
	  				response.setDateHeader("Expires", t);
	  				response.setDateHeader("Date", t);
	  				response.setHeader("Pragma", "no-cache");
	  				response.setHeader("Cache-Control", "no-cache, must-revalidate, max-age=0");
	  			}
	  			response.setContentType("image/"+contentType);
	  			OutputStream out = response.getOutputStream();
	  			out.write(bufBlob);
	  			out.flush();
	  			out.close();  				
	  			
  			}
  			else
  			{
	 				// Impossible to detect the type of the BLOB so we do nothing
  				// 	 et on the envoi une image vide
	 			response.setContentType("image/gif");
  			}
  		}
  		else
  		{
				// Rien dans le BLOB so we do nothing et on envoi une image vide
	 			response.setContentType("image/gif");
  		}
	}
	
	private String pv_getContenteType(byte[] buf)
	{
		ByteArraySeekableStream bss = null;
		String[] tab = null;
		try
		{
			bss = new ByteArraySeekableStream(buf);
			tab = ImageCodec.getDecoderNames(bss);
			
		}
		catch (IOException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			return null;
		}
		catch (IllegalArgumentException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			return null;
		}
		finally
		{
			if (bss != null)
				bss = null;
		}

		if (tab.length != 0)
		{
			return tab[0];
		}
		else
			return null;	
	}
}
