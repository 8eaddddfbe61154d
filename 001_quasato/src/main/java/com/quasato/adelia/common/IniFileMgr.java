package com.quasato.adelia.common;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.StringTokenizer;

public final class IniFileMgr
{
	//    =============================================================
	//    Membres et Constantes privees
	//    =============================================================
	private final static char			START_SECTION 	= '[';
	private final static char			END_SECTION		= ']';      
	private final static char			SEP_KEY			= '=';    

	private final static MessageFormat	FORMAT_SECTION	= new MessageFormat("{0}"+START_SECTION+"{1}"+END_SECTION+"{2}");
	private final static MessageFormat	FORMAT_KEY		= new MessageFormat("{0}"+SEP_KEY+"{1}");

	private static long					keyLineOffset	= 0;

	private static boolean pv_isBlanckString(String Value)
	//-----------------------------------------------------
	{
		for (int i=0; i<Value.length(); i++)
      		if (Value.charAt(i) != ' ')
         		return false;
		
		return true;
	}//end pv_isBlanckString
	
	// ---------------------------------------------------------------------------
    private static boolean pv_ReadSection(BufferedReader reader, String Section)
    // ---------------------------------------------------------------------------
    {
    	try 
        {
			String line = null;
			while ( (line = reader.readLine()) != null )
			{
				try
      			{
	         		Object[] parts = FORMAT_SECTION.parse(line);
    	     		if (parts.length < 3)
        	 			continue;

					String beforeStr = (String)parts[0];
              		String sectionStr = (String)parts[1];
              		String afterStr = (String)parts[2];

					if ( (sectionStr != null) && (sectionStr.trim().equalsIgnoreCase(Section)) )
			  			if ( (beforeStr == null) || (pv_isBlanckString(beforeStr)) )
				  			if ( (afterStr == null) || (pv_isBlanckString(afterStr)) )
								return true;
		      	}
				catch (ParseException e)
      			{		    
				}
			}
	  		return false;
		}
		catch (IOException e)
        {
        	return false;            
		}
    }//end pv_ReadSection

    //---------------------------------------------------------------------------
	private static boolean pv_ReadSection(RandomAccessFile randFile, String Section)
	//---------------------------------------------------------------------------
    {       
    	try 
        {
			String line = null;
			while ( (line = randFile.readLine()) != null )
			{
	     		try
      			{
	         		Object[] parts = FORMAT_SECTION.parse(line);
    	     		if (parts.length < 3)
        	 			continue;

					String beforeStr = (String)parts[0];
              		String sectionStr = (String)parts[1];
              		String afterStr = (String)parts[2];

					if ( (sectionStr != null) && (sectionStr.trim().equalsIgnoreCase(Section)) )
			  			if ( (beforeStr == null) || (pv_isBlanckString(beforeStr)) )
				  			if ( (afterStr == null) || (pv_isBlanckString(afterStr)) )
								return true;
		      	}
				catch (ParseException e)
      			{		    
				}
			}
	  		return false;
		}
		catch (IOException e)
        {
        	return false;            
		}
    }//end pv_ReadSection

    //---------------------------------------------------------------------------
    private static String pv_ReadKeyString(BufferedReader reader, String Key, String DefaultValue)
    //---------------------------------------------------------------------------
    {
    	try 
    	{
			String line = null;
	  		while ( (line = reader.readLine()) != null )
	  		{
			    try
				{
		    		Object[] parts = FORMAT_KEY.parse(line);
		    		if (parts.length < 2)
					    continue;

		    		String keyStr = (String)parts[0];
		    		String valueStr  = (String)parts[1];

		    		if (!keyStr.trim().equalsIgnoreCase(Key))
						continue;
		    		if (valueStr == null)
						return DefaultValue;
		
					return valueStr;
				}
				catch (ParseException pe1)
				{
		    		try
		    		{
		        		FORMAT_SECTION.parse(line);
		        		return DefaultValue;
		    		}
		    		catch (ParseException pe2)
		    		{    		    
					}
				}
			}
	  		return DefaultValue;
		}
		catch (IOException e)
        {
        	return DefaultValue;            
		}
    }//end pv_ReadKeyString

	//---------------------------------------------------------------------------
    private static String pv_ReadKeyString(RandomAccessFile randFile, String Key, String DefaultValue)
	//---------------------------------------------------------------------------
    {
    	try 
    	{
			String line = null;
			while ( (line = randFile.readLine()) != null )
			{
	    		try
	    		{
	        		Object[] parts = FORMAT_KEY.parse(line);
	        		if (parts.length < 2)
		    			continue;

	        		String keyStr = (String)parts[0];
	        		String valueStr  = (String)parts[1];

	        		if (!keyStr.trim().equalsIgnoreCase(Key))
		    			continue;
	        		if (valueStr == null)
		    			return DefaultValue;
					return valueStr;
				}
	    		catch (ParseException pe1)
	    		{
					try
		    		{
						FORMAT_SECTION.parse(line);
		        		return DefaultValue;
	    			}
		    		catch (ParseException pe2)
		    		{    		    
					}
				}
			}
			return DefaultValue;
		}
		catch (IOException e)
        {
        	return DefaultValue;            
		}
    }//end pv_ReadKeyString

	//---------------------------------------------------------------------------
    private static boolean pv_IsKeyExist(RandomAccessFile randFile, String Key)
	//---------------------------------------------------------------------------
    {
    	try 
    	{
			keyLineOffset = randFile.getFilePointer();
			String line = null;
			while ( (line = randFile.readLine()) != null )
			{
		    	try
		    	{
		        	Object[] parts = FORMAT_KEY.parse(line);
		        	if (parts.length < 2)
		        	{
						keyLineOffset = randFile.getFilePointer();
						continue;
					}

					String keyStr = (String)parts[0];
					String valueStr  = (String)parts[1];

					if (keyStr.trim().equalsIgnoreCase(Key))
						return true;

					keyLineOffset = randFile.getFilePointer();
				}
				catch (ParseException pe1)
				{
		    		try
		    		{
		        		FORMAT_SECTION.parse(line);
						return false;
		    		}
		    		catch (ParseException pe2)
		    		{    		    
		    			keyLineOffset = randFile.getFilePointer();
					}
				}
			}
			return false;
		}
		catch (IOException e)
        {
        	return false;            
		}
    }
    
    //---------------------------------------------------------------------------
	private static int pv_ReadKeyInt(RandomAccessFile randFile, String Key, int DefaultValue)
	//---------------------------------------------------------------------------
    {
    	try 
    	{
			String line = null;
			while ( (line = randFile.readLine()) != null )
			{
		    	try
		    	{
		        	Object[] parts = FORMAT_KEY.parse(line);
		        	if (parts.length < 2)
						continue;

					String keyStr = (String)parts[0];
					String valueStr  = (String)parts[1];

					if (keyStr.trim().equalsIgnoreCase(Key))
					{
			    		if (valueStr == null)
							return DefaultValue;
						if (pv_isBlanckString(valueStr))
							return DefaultValue;

						try
			    		{
			        		return Integer.parseInt(valueStr.trim());
						}
			    		catch (NumberFormatException e)
			    		{
			        		return DefaultValue;
						}
					}
				}
				catch (ParseException pe1)
				{
		    		try
		    		{
		        		FORMAT_SECTION.parse(line);
		        		return DefaultValue;
		    		}
		    		catch (ParseException pe2)
		    		{		    		    
					}
				}
			}
			return DefaultValue;
		}
		catch (IOException e)
        {
        	return DefaultValue;
		}
    }//end pv_ReadKeyInt
    
    //---------------------------------------------------------------------------
	private static int pv_ReadKeyInt(BufferedReader reader, String Key, int DefaultValue)
    //---------------------------------------------------------------------------
    {
    	try 
    	{
			String line = null;
			while ( (line = reader.readLine()) != null )
			{
		    	try
		    	{
		        	Object[] parts = FORMAT_KEY.parse(line);
		        	if (parts.length < 2)
						continue;

					String keyStr = (String)parts[0];
					String valueStr  = (String)parts[1];

					if (keyStr.trim().equalsIgnoreCase(Key))
					{
			    		if (valueStr == null)
							return DefaultValue;
						if (pv_isBlanckString(valueStr))
							return DefaultValue;

						try
						{
				        	return Integer.parseInt(valueStr.trim());
						}
						catch (NumberFormatException e)
						{
							return DefaultValue;
						}
			      	}
				}
				catch (ParseException pe1)
				{
					try
					{
				  		FORMAT_SECTION.parse(line);
				  		return DefaultValue;
					}
					catch (ParseException pe2)
					{
					}
		   		}
			}
	  		return DefaultValue;
		}
		catch (IOException e)
        {
        	return DefaultValue;
		}
    }//end pv_ReadKeyInt
    
    //---------------------------------------------------------------------------
    /**
     *  renvoie les sections d'un fichier INI dont le nom donn e est
                    = "" si pas de section
                    = "xxx" si une seule section [xxx]
                    = "xxx\001yyy" si deux sections [xxx] et [yyy]
     */
	public static String getSections(String IniFileName)
	//---------------------------------------------------------------------------
	{
		String result = new String("");
		
		String fileSeparator;
	    
		fileSeparator = System.getProperty("file.separator");
		StringTokenizer ST = new StringTokenizer(IniFileName, fileSeparator);
		
		if ( ST.countTokens() == 1 )
		{
		    InputStream is = IniFileMgr.class.getClassLoader().getResourceAsStream(IniFileName);
			    
			if ( is != null ) // on a trouve le fichier !
			{
				DataInputStream dis = new DataInputStream(is);
				BufferedReader buffer = new BufferedReader(new InputStreamReader(dis));

				try
				{
				    String line = null;
					while ( (line = buffer.readLine()) != null )
					{
	 					try
      					{
	         				Object[] parts = FORMAT_SECTION.parse(line);
    	     				if (parts.length < 3)
        	 					continue;

							String beforeStr = (String)parts[0];
              				String sectionStr = (String)parts[1];
              				String afterStr = (String)parts[2];

							if ( (sectionStr == null) || ((beforeStr != null) && (!pv_isBlanckString(beforeStr)) ) || ((afterStr != null) && (!pv_isBlanckString(afterStr)) ) )
							{
							}
							else // section trouvee
							{
								if ( result.length() != 0 )
				                	result = result.concat("\u0001");
		                      
								result = result.concat(sectionStr);
							}
						}
				    	catch ( ParseException e )
				    	{		    
						}
					}         
				}
				catch ( IOException e )
				{
				}
				
				try // fermeture des streams
				{
				    is.close();
				    dis.close();
				    buffer.close();
				}
				catch (Exception e)
				{
				    QuasatoMsgErreur.ErrPrintStackTrace(e);
				}
				
				return result;
		 	}
		}
		
		
		RandomAccessFile randFile = null;
        try {
            randFile  = new RandomAccessFile(IniFileName, "r");
        }
        catch (Exception e) {}
    
        
        if (randFile != null)
        {
			try 
			{
				String line = null;
				while ( (line = randFile.readLine()) != null )
				{
	     			try
      				{
	         			Object[] parts = FORMAT_SECTION.parse(line);
    	     			if (parts.length < 3)
        	 				continue;

						String beforeStr =  (String)parts[0];
              			String sectionStr = (String)parts[1];
              			String afterStr =   (String)parts[2];

						if ( (sectionStr == null) || ((beforeStr != null) && (!pv_isBlanckString(beforeStr)) ) || ((afterStr != null) && (!pv_isBlanckString(afterStr)) ) )
						{
						}
						else // section trouvee
						{
							if ( result.length() != 0 )
			                   result = result.concat("\u0001");
			                      
							result = result.concat(sectionStr);
						}
					}
				    catch ( ParseException e )
				    {		    
					}
				}         
			}
			catch ( IOException e )
			{
			}

			try
			{
				randFile.close();
			}
			catch ( IOException e1 )
			{
			}	
		}

        return result;
	}//end getSections
    
    //---------------------------------------------------------------------------
	public static String getSections(URL url)
	//---------------------------------------------------------------------------
	{
		String result = new String("");
		
		InputStream is = null;
		
		try
		{
		    URLConnection conn = url.openConnection();
			is = conn.getInputStream();
		}
		catch (Exception e)
		{
		    QuasatoMsgErreur.ErrPrintStackTrace(e); // trace d'erreur
		    return "";
		}
	    
		if ( is != null )  //  le stream est ouvert
		{
		    DataInputStream dis = new DataInputStream(is);
			BufferedReader buffer = new BufferedReader(new InputStreamReader(dis));

			try
			{
			
			    String line = null;
				while ( (line = buffer.readLine()) != null )
				{
	 				try
      				{
	         			Object[] parts = FORMAT_SECTION.parse(line);
    	     			if (parts.length < 3)
        	 				continue;

						String beforeStr = (String)parts[0];
              			String sectionStr = (String)parts[1];
              			String afterStr = (String)parts[2];

						if ( (sectionStr == null) || ((beforeStr != null) && (!pv_isBlanckString(beforeStr)) ) || ((afterStr != null) && (!pv_isBlanckString(afterStr)) ) )
						{
						}
						else // section trouvee
						{
							if ( result.length() != 0 )
		                      	result = result.concat("\u0001");
		                      
							result = result.concat(sectionStr);
						}
					}
				    catch ( ParseException e )
				    {		    
					}
				}         
			}
			catch ( IOException e )
			{
			}
			
			try // fermeture des streams
			{
			    is.close();
			    dis.close();
			    buffer.close();
			}
			catch (Exception e)
			{
			    QuasatoMsgErreur.ErrPrintStackTrace(e);
			}
		}// fin if
		
		return result;
		
	}// fin procedure
	    
	//---------------------------------------------------------------------------
	public static String getSectionKeyValue(String IniFileName, String SectionName, String KeyName, String DefaultValue)
	//---------------------------------------------------------------------------
	{
		String fileSeparator;
	    
		fileSeparator = System.getProperty("file.separator");
		StringTokenizer ST = new StringTokenizer(IniFileName, fileSeparator);
		
		if ( ST.countTokens() == 1 )
		{
		    InputStream is = IniFileMgr.class.getClassLoader().getResourceAsStream(IniFileName);
			    
			if ( is != null ) // on a trouve le fichier !
			{
				DataInputStream dis = new DataInputStream(is);
				BufferedReader buffer = new BufferedReader(new InputStreamReader(dis));
							
				String result;  
				                        
			  	if ( pv_ReadSection(buffer, SectionName) )
			    	result = pv_ReadKeyString(buffer, KeyName, DefaultValue);
			  	else
			    	result = DefaultValue;

				try // fermeture des streams
				{
				    is.close();
				    dis.close();
				    buffer.close();
				}
				catch (Exception e)
				{
				    QuasatoMsgErreur.ErrPrintStackTrace(e);
				}
				
				return result;
		 	}
		}

        RandomAccessFile randFile = null;
        try {
            randFile  = new RandomAccessFile(IniFileName, "r");
        }
        catch (Exception e) {}
    
        String result;
        if ( (randFile != null) && (pv_ReadSection(randFile, SectionName)) )
        {
        	result = pv_ReadKeyString(randFile, KeyName, DefaultValue);
			try
			{
				randFile.close();
			}
			catch ( IOException e1 )
			{
			}	
		}
		else
		{
            result = DefaultValue;
            if (randFile != null)
            {
				try
				{
					randFile.close();
				}
				catch ( IOException e1 )
				{
				}
            }
		}

        return result;
    } // end getSectionKeyValue
    
    //---------------------------------------------------------------------------
	public static String getSectionKeyValue(URL url, String SectionName, String KeyName, String DefaultValue)
	//---------------------------------------------------------------------------
	{
		String result = DefaultValue;
		
		InputStream is = null;
		
		try
		{
		    URLConnection conn = url.openConnection();
			is = conn.getInputStream();
		}
		catch (Exception e)
		{
		    QuasatoMsgErreur.ErrPrintStackTrace(e); // trace d'erreur
		    return DefaultValue;
		}
	    
		if ( is != null )  //  le stream est ouvert
		{
		    DataInputStream dis = new DataInputStream(is);
			BufferedReader buffer = new BufferedReader(new InputStreamReader(dis));
			   
         	if ( pv_ReadSection(buffer, SectionName) )
            	result = pv_ReadKeyString(buffer, KeyName, DefaultValue);
			         
			try // fermeture des streams
			{
			    is.close();
			    dis.close();
			    buffer.close();
			}
			catch (Exception e)
			{
			    QuasatoMsgErreur.ErrPrintStackTrace(e);
			}
		}// fin if
		
		return result;
		
	}// fin procedure

	//---------------------------------------------------------------------------
	public static int getSectionKeyValue(String IniFileName, String SectionName, String KeyName, int DefaultValue)
	//---------------------------------------------------------------------------
	{
		String fileSeparator;
	    
		fileSeparator = System.getProperty("file.separator");
		StringTokenizer ST = new StringTokenizer(IniFileName, fileSeparator);
		
		if ( ST.countTokens() == 1 )
		{
		    InputStream is = IniFileMgr.class.getClassLoader().getResourceAsStream(IniFileName);
			    
			if ( is != null ) // on a trouve le fichier !
			{
				DataInputStream dis = new DataInputStream(is);
				BufferedReader buffer = new BufferedReader(new InputStreamReader(dis));
							
				int result;  
				                        
			  	if ( pv_ReadSection(buffer, SectionName) )
			    	result = pv_ReadKeyInt(buffer, KeyName, DefaultValue);
			  	else
			    	result = DefaultValue;

				try // fermeture des streams
				{
				    is.close();
				    dis.close();
				    buffer.close();
				}
				catch (Exception e)
				{
				    QuasatoMsgErreur.ErrPrintStackTrace(e);
				}
				
				return result;
		 	}
		}

        RandomAccessFile randFile = null;
        try {
            randFile  = new RandomAccessFile(IniFileName, "r");
        }
        catch (Exception e) {}
    
        int result;
        if ( (randFile != null) && (pv_ReadSection(randFile, SectionName)) )
        {
        	result = pv_ReadKeyInt(randFile, KeyName, DefaultValue);
			try
			{
				randFile.close();
			}
			catch ( IOException e1 )
			{
			}	
        }
        else
        {
        	result = DefaultValue;
            if (randFile != null)
            {
				try
				{
					randFile.close();
				}
				catch ( IOException e1 )
				{
				}
            }
        }

        return result;
    } // end getSectionKeyValue
   
    //---------------------------------------------------------------------------
	public static int getSectionKeyValue(URL url, String SectionName, String KeyName, int DefaultValue)
	//---------------------------------------------------------------------------
	{
		int result = DefaultValue;
		
		InputStream is = null;
		
		try
		{
		    URLConnection conn = url.openConnection();
			is = conn.getInputStream();
		}
		catch (Exception e)
		{
		    QuasatoMsgErreur.ErrPrintStackTrace(e); // trace d'erreur
		    return DefaultValue;
		}
	    
		if ( is != null )  //  le stream est ouvert
		{
		    DataInputStream dis = new DataInputStream(is);
			BufferedReader buffer = new BufferedReader(new InputStreamReader(dis));
			   
         	if ( pv_ReadSection(buffer, SectionName) )
            	result = pv_ReadKeyInt(buffer, KeyName, DefaultValue);
			         
			try // fermeture des streams
			{
			    is.close();
			    dis.close();
			    buffer.close();
			}
			catch (Exception e)
			{
			    QuasatoMsgErreur.ErrPrintStackTrace(e);
			}
		}// fin if
		
		return result;
		
	}// fin procedure	
    
	//---------------------------------------------------------------------------
    /**
     *  Ecrit une cle et sa valeur dans un fichier INI

		@return true ok
     */
	public static boolean setSectionKeyValue(String IniFileName, String SectionName, String KeyName, String Value) 
	//---------------------------------------------------------------------------
	{
        try  {
            RandomAccessFile randFile = new RandomAccessFile(IniFileName, "rw");
            try {
            long longFile = randFile.length();

			if (pv_ReadSection(randFile, SectionName))
			{
				long fileOffset = randFile.getFilePointer();
				
				if (pv_IsKeyExist(randFile, KeyName))
				{
					byte[] tabByte = new byte[(int) (longFile - randFile.getFilePointer())];
					randFile.readFully(tabByte);
					randFile.seek(keyLineOffset);
					String newLine = KeyName + SEP_KEY + Value + "\r" + "\n";
					randFile.writeBytes(newLine);
					randFile.write(tabByte);
					randFile.setLength(keyLineOffset + newLine.length() + tabByte.length);
				}
				else// ajout de la cle et de la valeur
				{				
		            randFile.seek(fileOffset);            
    		        byte[] tabByte = new byte[(int) (longFile - fileOffset)];
	    	        randFile.readFully(tabByte);
		            randFile.seek(fileOffset - 1);
		            byte carFin = randFile.readByte();
		            if ( (carFin != '\n') && (carFin != '\r') )
		        	    randFile.writeBytes("\r\n" + KeyName + SEP_KEY + Value + "\r" + "\n");
		            else
		        	    randFile.writeBytes(KeyName + SEP_KEY + Value + "\r" + "\n");
			            
					randFile.write(tabByte);
				}
			}
			else// ajout de la section et de la cle et la valeur
			{						
				if (longFile == 0)
				{
					randFile.writeBytes(START_SECTION + SectionName + END_SECTION + "\r" + "\n");
				}
				else
				{
		            randFile.seek(longFile - 1);
		            byte carFin = randFile.readByte();
		            if ( (carFin != '\n') && (carFin != '\r') )
		                randFile.writeBytes("\r\n" + START_SECTION + SectionName + END_SECTION + "\r" + "\n");
		 	        else
		                randFile.writeBytes(START_SECTION + SectionName + END_SECTION + "\r" + "\n");
		        }
				randFile.writeBytes(KeyName + SEP_KEY + Value);
			}
            return true;
            } finally {
                randFile.close();
            }
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
        catch (SecurityException e)
        {
            return false;
        }
        catch (FileNotFoundException e)
        {
            return false;
        }
        catch (IOException e)
        {
            return false;
        }
    } // fin setSectionKeyValue

    //    =============================================================
    //    Hierarchie des classes
	//    =============================================================
	private IniFileMgr() {}

     static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
