package com.quasato.adelia.services;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.template.aProgramW;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.aHacObjLst;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Servlet handling the upload of objects. 
 * The file is saved on the application server (variable 'uploaddir' of the generated aProgramW) using a local name 'uploadfile' provided by Adelia. 
 * The cookie 'AdeliaUploadServlet' contains part of the information for the upload (max size of file, program name, window name, ...)
 *
 */
public class AdeliaUploadServlet extends HttpServlet 
{
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		List items = null;
		String classNamePgm = "", action = "", pageEncoding = "";
		String adeliaKeyWindowName = "", adeliaKeyObjectName = "", adeliaKeyEventName = "", adeliaKeyFormName = "", adeliaKeyValidate = "";
		
		String webAppAbsPath = req.getSession().getServletContext().getRealPath("");
		Cookie cookies[] = req.getCookies();
		Cookie theCookie = null;
		
		String[] paramUpload = null;
		long sizeMax;
		
		if (!ServletFileUpload.isMultipartContent(req))
			return;
		
		for (int i=0;cookies != null && i<cookies.length;i++)
			if (cookies[i].getName().equals("AdeliaUploadServlet"))
			{
				theCookie = cookies[i];
				break;
			}
		
		if (theCookie == null)
			return;
			
		try 
		{
			paramUpload = (URLDecoder.decode(theCookie.getValue(), "UTF-8")).split("#");
		} 
		catch (UnsupportedEncodingException e) 
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			return;
		} 
		catch (Exception e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			return;
		}
		
		try
		{
			sizeMax = Long.parseLong(paramUpload[0]);
		}
		catch (NumberFormatException e1)
		{
			sizeMax = -1;
		}
		if (sizeMax != -1)
			sizeMax *= 1024;
		
		classNamePgm = paramUpload[1];
		action = paramUpload[2];
		adeliaKeyWindowName = paramUpload[3];
		adeliaKeyObjectName = paramUpload[4];
		adeliaKeyEventName = paramUpload[5];
		adeliaKeyFormName = paramUpload[6];
		adeliaKeyValidate = paramUpload[7];
		String lstInputFile = paramUpload[8];
		pageEncoding = paramUpload[9]; 
		
		req.setCharacterEncoding(pageEncoding);
		
		// Create a factory for disk-based file items
		FileItemFactory factory = new DiskFileItemFactory();
		
		// Specify the dir where the files uploaded during the request processing will be temporarily stored
		((DiskFileItemFactory)factory).setRepository(new File(webAppAbsPath));
		
		// Create a new file upload handler
		ServletFileUpload upload = new ServletFileUpload(factory);
		
		// Specify the maximum size of an uploaded file
		upload.setSizeMax(sizeMax);
		
		// Parse the request
		try 
		{
			items = (List)(upload.parseRequest(req));
		} 
		catch (FileUploadBase.InvalidContentTypeException invalidContentTypeException)
		{
			setErrorCode(req, classNamePgm, adeliaKeyWindowName, lstInputFile, (short) 1);
		}
		catch (FileUploadBase.SizeLimitExceededException sizeLimitExceededException)
		{
			setErrorCode(req, classNamePgm, adeliaKeyWindowName, lstInputFile, (short) 2);
		}
		catch (FileUploadBase.UnknownSizeException unknownSizeException)
		{
			setErrorCode(req, classNamePgm, adeliaKeyWindowName, lstInputFile, (short) 3);
		}
		catch (FileUploadException fileUploadException)
		{
			setErrorCode(req, classNamePgm, adeliaKeyWindowName, lstInputFile, (short) 4);
		}
		
		if (items != null)
			processUploadedFiles(req, items, classNamePgm, adeliaKeyWindowName, lstInputFile);
		
		ServletOutputStream out = resp.getOutputStream();
		
		String jsFormName = escapeJs(adeliaKeyFormName);
		
		resp.setContentType("text/html");
		out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		out.println("<html xmlns=\"http://www.w3.org/1999/xhtml\">");
		out.println("<head>");
		out.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />");
		out.println("<script language=\"javascript\" type=\"text/javascript\">");
		out.println("function forwardToAdeliaPgm()");
		out.println("{");
		out.println("document.cookie = 'AdeliaUploadServlet=A;expires=' + escape((new Date(0)).toGMTString());");
		out.println("window.parent.document.forms['"+jsFormName+"'].action = '"+escapeJs(action)+"';");
		out.println("if (window.parent.document.forms['"+jsFormName+"'].enctype)");
		out.println("window.parent.document.forms['"+jsFormName+"'].enctype = 'application/x-www-form-urlencoded';");
		out.println("if (window.parent.document.forms['"+jsFormName+"'].encoding)"); // <= A VERIFIER POUR LES AUTRES ENCTYPE
		out.println("window.parent.document.forms['"+jsFormName+"'].encoding = 'application/x-www-form-urlencoded';");
		out.println("window.parent.document.forms['"+jsFormName+"'].target = '';");
		out.println("window.parent.adeliaSubmitPerformed = false;");
		out.println("window.parent.js_callOnEvent_"+classNamePgm.replaceAll("(?U)[^\\w$]", "")+"('"+jsFormName+"', '"+escapeJs(adeliaKeyWindowName)+"', '"+escapeJs(adeliaKeyObjectName)+"', '"+escapeJs(adeliaKeyEventName)+"', "+jsLiteral(adeliaKeyValidate)+", false);");
		out.println("}");
		out.println("</script>");
		out.println("</head>");
		out.print("<body onload=\"forwardToAdeliaPgm();\">");
		out.print("</body>");
		out.print("</html>");
		
		out.flush();
		out.close();
	}
	
	/**
	 * Write a value as a JavaScript literal of the generated page:
	 * booleans, null and numbers are kept as they are, any other value is written as a quoted string
	 * 
	 * @param value value to write
	 * @return JavaScript literal
	 */
	private static String jsLiteral(String value)
	{
		if (value == null)
			return "null";
		String v = value.trim();
		if (v.equals("true") || v.equals("false") || v.equals("null") || v.matches("-?\\d+(\\.\\d+)?"))
			return v;
		return "'" + escapeJs(value) + "'";
	}
	
	/**
	 * Escape a value written inside a quoted JavaScript string of the generated page
	 * 
	 * @param value value to escape
	 * @return escaped value
	 */
	protected static String escapeJs(String value)
	{
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
			case '\\' : sb.append("\\\\"); break;
			case '\'' : sb.append("\\'"); break;
			case '"' : sb.append("\\\""); break;
			case '<' : sb.append("\\x3C"); break;
			case '>' : sb.append("\\x3E"); break;
			case '\n' : sb.append("\\n"); break;
			case '\r' : sb.append("\\r"); break;
			default : sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * For each file to be uploaded (FileItem), get and save its content thanks to saveFile method and set return code
	 * 
	 * @param req HTTP request
	 * @param items List of FileItem(s) in the multipart/form-data post 
	 * @param classNamePgm Class name of the aWindow
	 * @param adeliaKeyWindowName Key of the aWindow
	 * @param lstInputFile List of upload objects of the window
	 */
	void processUploadedFiles (HttpServletRequest req, List items, String classNamePgm, String adeliaKeyWindowName, String lstInputFile)
	{
		FileItem item;
		
		for (int i=0; i < items.size(); i++)
		{
			try
			{
				item = (FileItem)items.get(i);
			}
			catch (IndexOutOfBoundsException e)
			{
				setErrorCode(req, classNamePgm, adeliaKeyWindowName, lstInputFile, (short) 4);
				QuasatoMsgErreur.ErrPrintStackTrace(e);
				return;
			}
			
			if (!item.isFormField())
				saveFile(req, item, classNamePgm, adeliaKeyWindowName);
		}
	}

    /**
     * set the return code of the window (and object if list)
     * 
     * @param req HTTP request
     * @param classNamePgm Class name of the aWindow
     * @param windowName Key name of the window
     * @param lstInputFile List of upload objects of the window
     * @param error Error code to set
     */
    protected void setErrorCode(HttpServletRequest req, String classNamePgm, String windowName, String lstInputFile, short error)
    {
        String[] tab;
        String objName, lstName = null;
        Method m;
        java.lang.Class[] paramTypes = {short.class};
        Object[] args = {new Short(error)};
        aHacObjLst struct = null;
        int lineNum = 0;
        boolean isObjInList;
    
        if (classNamePgm == null)
            return;
    
        if (lstInputFile == null || lstInputFile.equals(""))
            return;
        
        try
        {
            tab = lstInputFile.split(" ");
        }
        catch (PatternSyntaxException e)
        {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
            return;
        }
        
        aProgramW aWInst = (aProgramW)((req.getSession()).getAttribute("AdeliaKeyInst"+classNamePgm));
        if (aWInst == null)
            return;
        for (int i = 0; i < tab.length; i++)
        {
            if (tab[i].length() == 0)
                continue;
    
            // Pour l'objet a mettre a jour, determiner s'il est ou non dans une liste
            if (tab[i].startsWith(":lst:"))
            {
                String[] tab2 = tab[i].split(":");
                lstName = tab2[tab2.length-3];
                objName = tab2[tab2.length-2];
                try
                {
                    lineNum = Integer.parseInt(tab2[tab2.length-1]);
                }
                catch (NumberFormatException e)
                {
                    QuasatoMsgErreur.ErrPrintStackTrace(e);
                    continue;
                }
                isObjInList = true;
            }
            else
            {
                objName = tab[i];
                isObjInList = false;
            }
    
            try
            {
                if (isObjInList)
                {
                    Object[] args3 = {new Integer(lineNum)};
                    java.lang.Class[] paramTypes3 = {Integer.TYPE};
                    // Si l'objet est dans une liste, on recupere d'abord l'instance du aHacObjList, puis les instances du aHacObj 
                    m = (aWInst.getClass()).getMethod("get"+windowName+"_"+lstName+"Enumeration", paramTypes3);
                    struct = (aHacObjLst)m.invoke(aWInst, args3);
    
                    // On met a jour l'information
                    m = (struct.getClass()).getMethod("set"+objName+"_errorcode", paramTypes);
                    m.invoke(struct, args);
                }
                else
                {
                    m = (aWInst.getClass()).getMethod("set"+windowName+"_"+objName+"_errorcode", paramTypes);
                    m.invoke(aWInst, args);
                }
            }
            catch (InvocationTargetException e)
            {
                QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
            catch (IllegalArgumentException e)
            {
                QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
            catch (IllegalAccessException e)
            {
                QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
            catch (SecurityException e)
            {
                QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
            catch (NoSuchMethodException e)
            {
                continue;
            }
                
        }
    }

	/**
	 * set the return code of the window (and object if list)
	 * 
	 * @param req HTTP request
	 * @param classNamePgm Class name of the aWindow
	 * @param windowName Key name of the window
	 * @param objName Name of the upload object 
	 * @param struct Object of the upload object if upload object is in a list
	 * @param error Error code to set
	 */
	protected void setErrorCodeUploadObj(HttpServletRequest req, String classNamePgm, String windowName, String objName, aHacObjLst struct, short error)
	{
		Method m;
		java.lang.Class[] paramTypes = {short.class};
		Object[] args = {new Short(error)};
		
		if (classNamePgm == null)
			return;
		
		aProgramW aWInst = (aProgramW)((req.getSession()).getAttribute("AdeliaKeyInst"+classNamePgm));
		if (aWInst == null)
			return;
		try
		{
			if (struct == null)
			{
				// upload non situe dans une liste
				m = (aWInst.getClass()).getMethod("set"+windowName+"_"+objName+"_errorcode", paramTypes);
				m.invoke(aWInst, args);
			}
			else
			{
				// upload situe dans une liste
				m = (struct.getClass()).getMethod("set"+objName+"_errorcode", paramTypes);
				m.invoke(struct, args);
			}
		}
		catch (InvocationTargetException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
		catch (IllegalArgumentException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
		catch (IllegalAccessException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
		catch (SecurityException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
		catch (NoSuchMethodException e)
		{
		}
	}

	
	/**
	 * set the value of the upload object of the window (and object if list)
	 * 
	 * @param req HTTP request
	 * @param aWInst Instance of aWindow
	 * @param objName Name of the upload object 
	 * @param struct Object of the upload object if upload object is in a list
	 * @param value value to set
	 */
	protected void setValueUploadObj(HttpServletRequest req, aProgramW aWInst, String objName, aHacObjLst struct, String value)
	{
		Method m;
		java.lang.Class[] paramTypes = {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass};
		Object[] args = {value};
		
		try
		{
			if (struct == null)
			{
				// upload non situe dans une liste
				m = (aWInst.getClass()).getMethod("set"+objName, paramTypes);
				m.invoke(aWInst, args);
			}
			else
			{
				// upload situe dans une liste
				m = (struct.getClass()).getMethod("set"+objName, paramTypes);
				m.invoke(struct, args);
			}
		}
		catch (Exception e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
	}

	/*
	 *  set the HaBlob value of the upload object of the window (and object if list)
	 */
	protected void setValueUploadObj(HttpServletRequest req, aProgramW aWInst, String objName, aHacObjLst struct, HaBlob value)
	{
		java.lang.Class[] paramTypes = {haBlobClass == null ? (haBlobClass = classForName("com.quasato.common.type.HaBlob")) : haBlobClass};
		Object[] args = {value};
		Method m;
		
		try
		{
			if (struct == null)
			{
				// upload non situe dans une liste
				m = (aWInst.getClass()).getMethod("set"+objName, paramTypes);
				m.invoke(aWInst, args);
			}
			else
			{
				// upload situe dans une liste
				m = (struct.getClass()).getMethod("set"+objName, paramTypes);
				m.invoke(struct, args);
			}
		}
		catch (Exception e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
	}

	/**
	 * set the clientfilename of the window (and object if list)
	 * 
	 * @param req HTTP request
	 * @param classNamePgm Class name of the aWindow
	 * @param windowName Key name of the window
	 * @param objName Name of the upload object 
	 * @param struct Object of the upload object if upload object is in a list
	 * @param value value 
	 */
	protected void setClientFilenameUploadObj(HttpServletRequest req, String classNamePgm, String windowName, String objName, aHacObjLst struct, String value)
	{
		Method m;
		java.lang.Class[] paramTypes = {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass};
		Object[] args = {value};
		
		if (classNamePgm == null)
			return;
		
		aProgramW aWInst = (aProgramW)((req.getSession()).getAttribute("AdeliaKeyInst"+classNamePgm));
		try
		{
			if (struct == null)
			{
				// upload non situe dans une liste
				m = (aWInst.getClass()).getMethod("set"+windowName+"_"+objName+"_clientfilename", paramTypes);
				m.invoke(aWInst, args);
			}
			else
			{
				// upload situe dans une liste
				m = (struct.getClass()).getMethod("set"+objName+"_clientfilename", paramTypes);
				m.invoke(struct, args);
			}
		}
		catch (InvocationTargetException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
		catch (IllegalArgumentException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
		catch (IllegalAccessException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
		catch (SecurityException e)
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
		catch (NoSuchMethodException e)
		{
		}
	}

	/**
	 * save the content of the FileItem depending on the Adelia type of the upload object in aWindow and set return code
	 * 
	 * @param req HTTP request
	 * @param item FileItem to be uploaded
	 * @param classNamePgm Class name of the aWindow
	 * @param adeliaKeyWindowName Key name of the window
	 */
	protected void saveFile(HttpServletRequest req, FileItem item, String classNamePgm, String adeliaKeyWindowName)
	{
		int lineNum = 0;
		String objName, lstName = null;
		Method m;
		boolean isObjInList = false;
		int adeliaType;
		aHacObjLst struct = null;
		
		if (item.getFieldName().startsWith(":lst:"))
		{
			// Objet situe dans une liste
			String[] tab = item.getFieldName().split(":");
			lstName = tab[tab.length-3];
			objName = tab[tab.length-2];
			try
			{
				lineNum = Integer.parseInt(tab[tab.length-1]);
			}
			catch (NumberFormatException e)
			{
				QuasatoMsgErreur.ErrPrintStackTrace(e);
				return;
			}
			isObjInList = true;
		}
		else
			objName = item.getFieldName();
		
		try
		{
			aProgramW aWInst = (aProgramW)((req.getSession()).getAttribute("AdeliaKeyInst"+classNamePgm));
		
			if (isObjInList)
			{
				java.lang.Class[] paramTypes = {Integer.TYPE};
				Object[] args = {new Integer(lineNum)};
				
				// Si l'objet est dans une liste, on recupere d'abord l'instance du aHacObjList, puis les instances du aHacObj 
				m = (aWInst.getClass()).getMethod("get"+adeliaKeyWindowName+"_"+lstName+"Enumeration", paramTypes);
				struct = (aHacObjLst)m.invoke(aWInst, args);
				m = (struct.getClass()).getMethod("get"+objName+"_adeliatype", null);
				adeliaType = ((Integer)m.invoke(struct, null)).intValue();
			}
			else
			{
				m = (aWInst.getClass()).getMethod("get"+adeliaKeyWindowName+"_"+objName+"_adeliatype", null);
				adeliaType = ((Integer)m.invoke(aWInst, null)).intValue();
			}
		
			switch (adeliaType)
			{
			case 2 : 
				saveItemInFile(req, item, aWInst, adeliaKeyWindowName, struct);
				break;
			
			case 10 :
				saveItemInBlob(req, item, aWInst, adeliaKeyWindowName, struct);
				break;
				
			default :
				setErrorCodeUploadObj(req, classNamePgm, adeliaKeyWindowName, objName, struct, (short) 4);
			}
		}
		catch (Exception e)
		{
			setErrorCodeUploadObj(req, classNamePgm, adeliaKeyWindowName, objName, struct, (short) 4);
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
	}

	/**
	 * Copy the FileItem in a BLOB and update the Adelia aWindow (Other infos : file name, return code by some methods in the aWindow/aHacObjLst)
	 * @param req HTTP request
	 * @param item FileItem to be uploaded
	 * @param aWInst Instance of the aWindow
	 * @param adeliaKeyWindowName Key Name of the window
	 * @param struct Object of the upload object if upload object is in a list
	 */
	protected void saveItemInBlob(HttpServletRequest req, FileItem item, aProgramW aWInst, String adeliaKeyWindowName, aHacObjLst struct)
	{
		String objName = "";
		
		try
		{
			if (item.getFieldName().startsWith(":lst:"))
			{
				// Objet situe dans une liste
				String[] tab = item.getFieldName().split(":");
				objName = tab[tab.length-2];
			}
			else
				objName = item.getFieldName();
		
			// On verifie qu'un fichier a bien ete saisi 
			if (item.getName().equals("") || item.getSize() == 0)
			{
				setErrorCodeUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, (short) 5);
				return;
			}
		
			// Creation du HaBlob
			HaBlob blob = new HaBlob((int)(item.getSize()), item.get());
			
			// Suppression du fichier temporaire
			item.delete();
			
			// Mise a jour des valeurs dans le window
			this.setValueUploadObj(req, aWInst, (struct == null ? adeliaKeyWindowName + "_" : "") + objName, struct, blob);
			this.setClientFilenameUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, item.getName());
			this.setErrorCodeUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, (short) 0);
		}
		catch (Exception e)
		{
			setErrorCodeUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, (short) 4);
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
	}

	/**
	 * Copy the FileItem in a file in the uploaddir directory and 
	 * update the Adelia aWindow (Other infos : file path, file name, return code by some methods in the aWindow/aHacObjLst)
	 *  
	 * @param req HTTP request
	 * @param item FileItem to be uploaded
	 * @param aWInst Instance of the aWindow
	 * @param adeliaKeyWindowName Key Name of the window
	 * @param struct Object of the upload object if upload object is in a list
	 */
	protected void saveItemInFile(HttpServletRequest req, FileItem item, aProgramW aWInst, String adeliaKeyWindowName, aHacObjLst struct)
	{
		String objName = "", uploadfile = "", uploaddir = "";
		Method m;
		
		String webAppAbsPath = req.getSession().getServletContext().getRealPath("");
		
		// Recuperation de la valeur contenue dans la variable 'uploadfile' du aWindow
		try
		{                
			if (item.getFieldName().startsWith(":lst:"))
			{
				// Objet situe dans une liste
				String[] tab = item.getFieldName().split(":");
				objName = tab[tab.length-2];
				
				// upload situe dans une liste
				m = (struct.getClass()).getMethod("get"+objName+"_uploadfile", null);
				uploadfile = (String)m.invoke(struct, null);
				
				m = (struct.getClass()).getMethod("get"+objName+"_uploaddir", null);
				uploaddir = (String)m.invoke(struct, null);
			}
			else
			{
				// Objet non situe dans une liste
				objName = item.getFieldName();
				m = (aWInst.getClass()).getMethod("get"+adeliaKeyWindowName+"_"+objName+"_uploadfile", null);
				uploadfile = (String)m.invoke(aWInst, null);
				
				m = (aWInst.getClass()).getMethod("get"+adeliaKeyWindowName+"_"+objName+"_uploaddir", null);
				uploaddir = (String)m.invoke(aWInst, null);
			}
		}				
		catch (Exception e)
		{
			setErrorCodeUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, (short) 4);
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			return;
		}
		
		// On verifie qu'un fichier a bien ete saisi 
		if (item.getName().equals("") || item.getSize() == 0)
		{
			setErrorCodeUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, (short) 5);
			return;
		}
		
		// Preparation du fichier de sauvegarde
		String fileNameSaved;
		
		if (!uploadfile.equals(""))
			// Cas de l'upload graphique qui force le nom du fichier uploade
			fileNameSaved = uploadfile;
		else
			// Cas de l'upload fonctionnel ou du programmeur qui ne force pas le nom du fichier uploade
			fileNameSaved = extractFileName(item.getName()); // extractFileName compatible Windows et UNIX
		
		File objFile;
		
		// On se positionne dans le dossier choisi a la generation (variable 'uploaddir') si son chemin d'acces n'est pas absolu.
		if (uploaddir.length() > 0 && !(new File(uploaddir)).isAbsolute())
		{
			File objWebAppDir = new File(webAppAbsPath);
			File objDir = new File(objWebAppDir, uploaddir);
			if (!objDir.exists())
				objDir.mkdirs();
			objFile = new File(objDir, fileNameSaved);
		}
		else
		{
			// Le chemin du repertoire situe dans la variable 'uploaddir' est absolu
			// On remplace la chaine uploaddir si elle vaut "" par le chemin de l'application web
			// On se positionne dans ce repertoire
			boolean inWebAppRoot = uploaddir.length() == 0;
			if (inWebAppRoot)
				uploaddir = webAppAbsPath;
			
			File objDir;
			try
			{
				objDir = new File(uploaddir);
			}
			catch (NullPointerException e)
			{
				objDir = new File(".");
			}
			if (!objDir.exists())
				objDir.mkdirs();
			// Sans nom force ni dossier choisi, un nom genere est utilise a la racine de l'application web
			if (inWebAppRoot && uploadfile.equals(""))
			{
				try
				{
					objFile = File.createTempFile("upload", null, objDir);
				}
				catch (IOException e)
				{
					setErrorCodeUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, (short) 4);
					QuasatoMsgErreur.ErrPrintStackTrace(e);
					return;
				}
			}
			else
				objFile = new File(objDir, fileNameSaved);
		}
		
		try
		{
			if (item.isInMemory())
			{
				item.write(objFile);
			} 
			else
			{
				FileChannel in = null, out = null;
				
				try
				{
					in = (new FileInputStream(((DiskFileItem)item).getStoreLocation())).getChannel();
					out = (new FileOutputStream(objFile)).getChannel();
			
					// Copy of the binary data
					in.transferTo(0, in.size(), out);
				}
				finally
				{
					if (in != null)
					{
						in.close();
					}
					if (out != null)
					{
						out.close();
					}
				}
			}
			
			// Suppression du fichier temporaire
			item.delete();
			
			// Mise a jour des valeurs dans le window
			this.setValueUploadObj(req, aWInst, (struct == null ? adeliaKeyWindowName + "_" : "") + objName, struct, objFile.getCanonicalPath());
			this.setClientFilenameUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, item.getName());
			this.setErrorCodeUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, (short) 0);
		}
		catch (Exception e)
		{
			setErrorCodeUploadObj(req, aWInst.getPgmName(), adeliaKeyWindowName, objName, struct, (short) 4);
			QuasatoMsgErreur.ErrPrintStackTrace(e);
		}
	}
	
	/**
	 * Get the file name by removing the path name list.
	 * Compatible Windows and UNIX
	 *
	 * @param filePath full name of the file
	 * @return extract name of the file without its path
	 */
	protected static String extractFileName(String filePath)
	{
		char sepDefaultSystem = File.separatorChar;
		char sepWindowsSystem = '\\';
		char sepUnixSystem = '/';
		String fileName;
		
		
		int indexStartFileName = Math.max(filePath.lastIndexOf(sepDefaultSystem), filePath.lastIndexOf(sepWindowsSystem));
		indexStartFileName = Math.max(filePath.lastIndexOf(sepUnixSystem), indexStartFileName);
		if (indexStartFileName == -1)
			fileName = filePath;
		else
			fileName = filePath.substring(indexStartFileName+1); 
		
		return fileName;
	}
							   
	static java.lang.Class stringClass;
	static java.lang.Class haBlobClass;
	
	static Class classForName(String className)
    {
        try
        { 
            return Class.forName(className); 
        }
        catch (ClassNotFoundException cnfe)
        { 
            throw new NoClassDefFoundError(cnfe.getMessage()); 
        }
    }
}
