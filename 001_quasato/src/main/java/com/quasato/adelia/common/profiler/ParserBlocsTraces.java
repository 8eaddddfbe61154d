/*
 * Reads timing and data figures from a DOM tree of nested trace blocs, read through their NOM,
 * TYPE, IN and OUT attributes, and writes such a tree back as XML. GetTpsTotal takes a bloc's IN
 * to OUT span less the interface time found by getTpsInterface, and GetTpsEfectif then subtracts
 * the totals of direct children of the same program while recording cross-program time in the
 * static listeTpsNonModal. getDataIn and getDataOut sum the IN or OUT of descendants named TRAME.
 * The document comes from the ParserXML base, either through loadFile, which first empties
 * listeTpsNonModal, or through createBlocsTracesDoc.
 */
package com.quasato.adelia.common.profiler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Parses trace blocs
 */
public final class ParserBlocsTraces extends ParserXML
{
	//-------------------------------------------------------------------------
	// Constantes
	//-------------------------------------------------------------------------
	private final static String TRAME = "TRAME";
	/**
	 * Serves both as the doctype system id that writeFile writes and as the suffix the
	 * constructor's entity resolver matches when reading.
	 */
	private final static String DTD_FILE = "Profiler.dtd";
	private final static String ELT_EXECUTION = "Execution";
	
	public final static String ELT_INFORMATIONS = "Informations";
	public final static String ELT_TRACES = "Traces";
	public final static String ELT_SERVEUR_LOGIQUE = "serveurLogique";
	public final static String ELT_LST_SERVEURS_LOGIQUES = "lstServeursLog";
	public final static String ELT_BLOC = "Bloc";
	public final static String ELT_TRAME = "Trame";
	
	public final static String ATR_BLOC_IN = "IN";
	public final static String ATR_BLOC_TYPE = "TYPE";
	public final static String ATR_BLOC_NOM = "NOM";
	public final static String ATR_BLOC_OUT = "OUT";
	
	public final static String ATR_INFO_DATE = "DATE_EXECUTION";
	public final static String ATR_INFO_HEURE = "HEURE_EXECUTION";
	
	/**
	 * Same attribute name as ATR_BLOC_NOM; getDataIn, getDataOut, getDataInEff, getDataOutEff and
	 * getNomBloc read NOM through this constant.
	 */
	public final static String ATR_NOM = "NOM";
	public final static String ATR_DESIGNATION = "DESIGNATION";
	public final static String ATR_HOST = "HOST";
	public final static String ATR_PORT = "PORT";
	public final static String ATR_USER = "USER";
	public final static String ATR_BD = "BD";
	/**
	 * Same attribute name as ATR_BLOC_TYPE.
	 */
	public final static String ATR_TRM_TYPE = "TYPE";
	public final static String ATR_TRM_LENGTH = "LENGTH";
	
	/**
	 * Static, so it is shared by every instance. loadFile empties it, so caller/callee totals
	 * build up across calls to GetTpsEfectif on one trace only.
	 */
	public static Vector listeTpsNonModal = new Vector();
	
		/**
		 * Pairs a program name with a file path. Two instances are equal when their names match
		 * ignoring case, whatever their paths, and a null name makes equals return false through
		 * the caught exception.
		 */
		public static class ClosedPgm {

		private String m_Name = null;
		private String m_FID = null;
		
		public ClosedPgm(String name, String fid) {
			
			m_Name = name;
			m_FID = fid;
			
		}
		
		public boolean equals(Object other) {
			
			if(!(other instanceof ClosedPgm)) {
				
				return false;
				
			}

			try {
		
				return(m_Name.equalsIgnoreCase(((ClosedPgm)other).m_Name));
			
			}catch(Exception e) {
			
				return false;
			
			}
		}
	
	
			/**
			 * Test if this program has a correct name and file_ID.
			 * @return true if the name and file_id are both String and file_id points to an existing file.
			 */
			public boolean isValid()
			{
				return( (m_Name != null && m_FID != null) && (new java.io.File(m_FID).exists()) );
			}

			public String getName()
			{
				return(m_Name);
			}
	
			public String getFID()
			{
				return(m_FID);
			}
	
	}
	
	
	//-------------------------------------------------------------------------
	// Methodes PUBLIC
	//-------------------------------------------------------------------------
	public Vector GetlisteTpsNonModal()
	{
		// Returns the shared static vector itself, so callers see and can change the same entries
		// GetTpsEfectif fills.
		return listeTpsNonModal;
	}
		
	public long GetTpsTotal(Element unBloc)
	{
		try
		{
			// TRAME blocs carry data amounts in IN and OUT, as getDataIn and getDataOut read them,
			// so their time counts as zero.
			if(unBloc.getAttribute(ATR_BLOC_NOM).equals(TRAME))
				return 0;
			// A missing or non-numeric IN or OUT throws here and is caught below, giving 0.
			// Example: IN 100, OUT 500 and interface time 50 give 350.
			long tpsIn = new Long(unBloc.getAttribute(ATR_BLOC_IN)).longValue();
			long tpsOut = new Long(unBloc.getAttribute(ATR_BLOC_OUT)).longValue();
			return tpsOut - tpsIn - getTpsInterface(unBloc);
		}
		catch(Exception e)
		{
			return 0;
		}	
	}
	
	/**
	 * Effective time is the bloc total less the totals of direct children of the same program.
	 * Children of type 11 or 12 are not subtracted themselves. Their own children from another
	 * program are added to listeTpsNonModal instead, save program inits (type 0), which the
	 * analyser already takes from the caller as sub-programs; those of the same program are
	 * subtracted.
	 */
	public long GetTpsEfectif(Element unBloc)
	{
		long tpsEff = 0;
		String namePgm;
		try
		{
			if(unBloc.getAttribute(ATR_BLOC_NOM).equals(TRAME))
				return 0;
			// The program name is the NOM text before the first colon: "PGM1:X" gives "PGM1",
			// while a NOM without a colon is used whole.
			if(unBloc.getAttribute(ATR_BLOC_NOM).indexOf(":") != -1)
				namePgm = unBloc.getAttribute(ATR_BLOC_NOM).substring(0, unBloc.getAttribute(ATR_BLOC_NOM).indexOf(":"));			
			else
				namePgm = unBloc.getAttribute(ATR_BLOC_NOM);			
			
			// Only direct children are examined below; their totals already span their own
			// descendants.
			tpsEff = GetTpsTotal(unBloc);
			unBloc = (Element)unBloc.getFirstChild();
			while(unBloc != null)
			{	
				String namePgm2;
				if(unBloc.getAttribute(ATR_BLOC_NOM).indexOf(":") != -1)
					namePgm2 = unBloc.getAttribute(ATR_BLOC_NOM).substring(0, unBloc.getAttribute(ATR_BLOC_NOM).indexOf(":"));
				else
					namePgm2 = unBloc.getAttribute(ATR_BLOC_NOM);
				// Type 11 and 12 children are looked into one level deeper, since they are never
				// subtracted whole.
				if((unBloc.getAttribute(ATR_BLOC_TYPE).equals("12"))||(unBloc.getAttribute(ATR_BLOC_TYPE).equals("11")))
				{	
					for(Element unFilsDeExecuter = (Element)unBloc.getFirstChild();unFilsDeExecuter != null;unFilsDeExecuter = (Element)unFilsDeExecuter.getNextSibling())
					{	
						String namePgm3;
						if(unFilsDeExecuter.getAttribute(ATR_BLOC_NOM).indexOf(":") != -1)
							namePgm3 = unFilsDeExecuter.getAttribute(ATR_BLOC_NOM).substring(0, unFilsDeExecuter.getAttribute(ATR_BLOC_NOM).indexOf(":"));
						else
							namePgm3 = unFilsDeExecuter.getAttribute(ATR_BLOC_NOM);
						// Frames and nested type 11 or 12 blocs inside an 11 or 12 child are
						// skipped.
						if((unFilsDeExecuter.getAttribute(ATR_BLOC_NOM).equals(TRAME))||(unFilsDeExecuter.getAttribute(ATR_BLOC_TYPE).equals("11"))||(unFilsDeExecuter.getAttribute(ATR_BLOC_TYPE).equals("12")))
						{	
							continue;
						}
						else{
						// A same-program bloc under an 11 or 12 child is subtracted as if it were
						// a direct child.
						if(namePgm.equals(namePgm3))
						{	
							tpsEff -= GetTpsTotal(unFilsDeExecuter);
						}
						else if(!unFilsDeExecuter.getAttribute(ATR_BLOC_TYPE).equals("0"))
						{	
							// Time spent in another program is accumulated per caller/callee pair
							boolean trouve = false;
							
							// Linear search for an entry with this callee and caller that stops at
							// the first match. Example: two calls from PGM1 to PGM2 taking 30 and
							// 20 leave one entry holding 50.
							for(int i=0; listeTpsNonModal.size() > i && !trouve;i++)
							{
								profilerTps unTps =(profilerTps)listeTpsNonModal.elementAt(i);
								if((unTps.getNomAppele().equals(namePgm3)) && (unTps.getNomAppelant().equals(namePgm)) )
								{	
									unTps.AddTpsTotal(GetTpsTotal(unFilsDeExecuter));
									trouve = true;
								}
							}	

							// No entry exists yet for this caller and callee pair, so one is
							// created with this call's total.
							if(!trouve)
							{	
								listeTpsNonModal.add(new profilerTps(namePgm3,namePgm,GetTpsTotal(unFilsDeExecuter)));
							}
						}
						}
					}
				}
				
				// A TRAME or type 11 or 12 child is not subtracted here; the same-program blocs
				// inside an 11 or 12 child were handled above.
				if(unBloc.getAttribute(ATR_BLOC_NOM).equals(TRAME)||(unBloc.getAttribute(ATR_BLOC_TYPE).equals("11"))||(unBloc.getAttribute(ATR_BLOC_TYPE).equals("12")))
				{	
				}
				else
				{
					// Direct children of another program stay included in tpsEff and are not
					// recorded in listeTpsNonModal.
					if(namePgm.equals(namePgm2))
					{	
						tpsEff -= GetTpsTotal(unBloc);

					
					}
				}
			unBloc = (Element) unBloc.getNextSibling();
			}
		return tpsEff;
		}
		catch(Exception e)
		{
			// Any failure, such as a non-element child or a bad number, yields 0 for the whole
			// bloc, while entries already added to listeTpsNonModal stay.
			return 0;
		}	
	}
	
	
	/**
	 * Sums the IN attribute of the bloc and of every descendant whose NOM is TRAME, walking
	 * depth-first without recursion. A null bloc gives 0, and a non-numeric IN throws to the
	 * caller because nothing here catches it. Example: a bloc holding nested TRAME elements with
	 * IN 10 and 25 gives 35.
	 */
	public long getDataIn(Element unBloc)
	{	
		long dataIn = 0;
		if(unBloc != null)
		{	
			if(unBloc.getAttribute(ATR_NOM).equals(TRAME))
			{
				Long valTmp = new Long(unBloc.getAttribute(ATR_BLOC_IN));
				dataIn = valTmp.longValue() ;
			}

			// Depth-first walk over all descendants of the bloc
			Element n,x;
			n = unBloc;
			n= (Element)n.getFirstChild();
			while(n!= null)
			{					
				if(n.getAttribute(ATR_NOM).equals(TRAME))   
					{	Long valTmp=new Long(n.getAttribute(ATR_BLOC_IN));
					dataIn += valTmp.longValue();
					}
				// The next node is the first child, else the next sibling, else the next sibling
				// of the nearest ancestor below unBloc.
				x = (Element)n.getFirstChild();
				if(x == null)
					x = (Element)n.getNextSibling();
				if(x == null)
				{
					Element p = n;
					// The climb stops at unBloc, so siblings of the starting bloc are never
					// visited; reaching it leaves x null and ends the walk.
					while((x == null) && (unBloc != p))
					{
					 	p = (Element)p.getParentNode();
						x = null;
						if(unBloc != p)
						 	x = (Element)p.getNextSibling();
					}
					
				}
				n = x;
			}
		}
		
		return dataIn;
	}
		
		/**
		 * Same walk as getDataIn but over OUT. In the climb, the first next-sibling read is always
		 * replaced by the if/else, so this walk also ends at unBloc.
		 */
		public long getDataOut(Element unBloc)
		{	
			long dataOut = 0;
			if(unBloc != null)
			{	
				if(unBloc.getAttribute(ATR_NOM).equals(TRAME))
				{
					Long valTmp = new Long(unBloc.getAttribute(ATR_BLOC_OUT));
					dataOut = valTmp.longValue() ;
				}

				// Depth-first walk over all descendants of the bloc
				Element n,x;
				n = unBloc;
				n= (Element)n.getFirstChild();
				while(n!= null)
				{	
					if(n.getAttribute(ATR_NOM).equals(TRAME))
					{	Long valTmp=new Long(n.getAttribute(ATR_BLOC_OUT));
						dataOut += valTmp.longValue();
					}
					x = (Element)n.getFirstChild();
					if(x == null)
						x = (Element)n.getNextSibling();

					if(x == null)
					{
						Element p = n;
						while((x == null) && (unBloc != p))
						{
							p = (Element)p.getParentNode();
							x = (Element)p.getNextSibling();
							if(unBloc != p)
								x = (Element)p.getNextSibling();
							else
								x = null;
						}
					}
					n = x;
				}
			}
		return dataOut;
	}
		
		/**
		 * Reads only the last child, returning its OUT when it is a TRAME and 0 otherwise; earlier
		 * and deeper frames are ignored, unlike in getDataOut.
		 */
		public long getDataOutEff(Element unBloc)
		{
			Element n = (Element)unBloc.getLastChild();
			if(n!=null && n.getAttribute(ATR_NOM).equals(TRAME))
				return (new Long(n.getAttribute(ATR_BLOC_OUT))).longValue();
			else
				return 0;
		}
		
		/**
		 * Same as getDataOutEff but returns the IN of a trailing TRAME child.
		 */
		public long getDataInEff(Element unBloc)
		{
			Element n = (Element)unBloc.getLastChild();
			if(n!=null && n.getAttribute(ATR_NOM).equals(TRAME))
				return (new Long(n.getAttribute(ATR_BLOC_IN))).longValue();
			else
				return 0;
		
	}
		
		
	/**
	 * Interface time of a bloc: for each type 11 or 12 child, its OUT minus IN less the totals of
	 * its ordinary children; other children are searched recursively for such blocs. It is
	 * mutually recursive with GetTpsTotal, which subtracts this result. Example: a type 12 child
	 * spanning 200 to 300 that holds one ordinary child totalling 40 adds 60.
	 */
	public long getTpsInterface(Element unBloc)
	{
		long TpsInterface = 0;
		Element n;
		long valTmpIn,valTmpOut;
		try
		{
			n = (Element)unBloc.getFirstChild();
			while(n!= null)
			{	
				if((!((n.getAttribute("TYPE").equals("11"))||(n.getAttribute("TYPE").equals("12")))))
				{	
					TpsInterface += getTpsInterface(n);
				}
				else
				{	
					valTmpIn = new Long( n.getAttribute("IN")).longValue();	
					valTmpOut = new Long( n.getAttribute("OUT")).longValue();	
					TpsInterface += (valTmpOut - valTmpIn);
					// Nested type 11 or 12 blocs and frames stay inside the outer span and are not
					// subtracted.
					for(Element f = (Element) n.getFirstChild();f != null;f = (Element) f.getNextSibling())
					{
						if((!f.getAttribute("NOM").equals(TRAME)) && (!f.getAttribute("TYPE").equals("11")) &&(!f.getAttribute("TYPE").equals("12")))
						{	
							TpsInterface -= GetTpsTotal(f);
						}
					}
				}
				n = (Element) n.getNextSibling();
			}
		return TpsInterface;
		}
		catch(Exception e)
		{
			// On any failure the message is printed and the interface time is taken as 0, so
			// GetTpsTotal then reports the full IN to OUT span.
			System.out.println("exception : "+e);
			return 0;
		}
	}
			
	

		
		
		/**
		 * Returns the NOM attribute, or an empty string when reading it throws, as for a null
		 * bloc.
		 */
		public String getNomBloc(Element unBloc){
			String NomDuBloc ;
			try
			{
				NomDuBloc = unBloc.getAttribute(ATR_NOM);
			    return NomDuBloc;
			}
			catch(Exception e)
			{
				return "";
			}
		}
		
	
		/**
		 * Parses TYPE as an int; an absent or non-numeric TYPE throws NumberFormatException to the
		 * caller.
		 */
		public int getTypeBloc(Element unBloc)
		{
			return (new Integer(unBloc.getAttribute("TYPE"))).intValue();
		}
	
		/**
		 * Reads IN of the root's first child, so a document must be loaded or created first and
		 * that first child must be an element, or the cast throws.
		 */
		public String getTpsInBloc()
		{
			Element unBloc;
			unBloc = (Element) m_Doc.getDocumentElement().getFirstChild();
			return unBloc.getAttribute(ATR_BLOC_IN);
		}
	
		/**
		 * Same as getTpsInBloc, but returns OUT.
		 */
		public String getTpsOutBloc()
		{
			Element unBloc;
			unBloc = (Element) m_Doc.getDocumentElement().getFirstChild();
			return unBloc.getAttribute(ATR_BLOC_OUT);
		}
	
		//-------------------------------------------------------------------------
		// ECRITURE : on ecrit dans un fichier un Document XML à partir d'un document DOM
		//-------------------------------------------------------------------------
		public boolean writeFile(File XMLFile)
		{
			// Returns true only when both serialisation and closing succeed; the declared doctype
			// names Profiler.dtd, which the constructor's resolver maps back when the file is read
			// again.
			Transformer serializer = null;
			FileOutputStream fOut = null;
			//-------------------------------------------------------------------------
			// Instanciation du transformer qui va nous permettre de sérialiser le document DOM
			//-------------------------------------------------------------------------
			try{serializer = TransformerFactory.newInstance().newTransformer();}
			catch(TransformerConfigurationException tce){return false;}
	
			//-------------------------------------------------------------------------
			// Sortie XML
			//-------------------------------------------------------------------------
			serializer.setOutputProperty(OutputKeys.METHOD, "xml");
		
			//-------------------------------------------------------------------------
			// Génération ou non d'un document standalone
			//-------------------------------------------------------------------------
			serializer.setOutputProperty(OutputKeys.STANDALONE, "no");
	
			//-------------------------------------------------------------------------
			// Nom de la DTD
			//-------------------------------------------------------------------------
			serializer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, DTD_FILE);
	
			//-------------------------------------------------------------------------
			// Sérialisation du doc DOM dans le stream
			//-------------------------------------------------------------------------
			try
			{
				// An unwritable path fails here with FileNotFoundException before any stream
				// exists; a TransformerException closes the stream before returning false.
				fOut = new FileOutputStream(XMLFile);
				serializer.transform(new DOMSource(m_Doc), new StreamResult(fOut));
				fOut.close();
			}
			catch(TransformerException te){try{fOut.close();}catch(IOException e){}return false;}
			catch(FileNotFoundException e){return false;}
			catch(IOException io){return false;}
			return true; 
		}
		
		public boolean loadFile(File XMLFile)
		{
			// Emptied before parsing so caller and callee totals from an earlier trace are not
			// mixed in; this happens even if the load then fails.
			listeTpsNonModal.removeAllElements();
			return super.loadFile(XMLFile);
		}
		
		//-------------------------------------------------------------------------
	    // Création de la structure du document DOM
	    //-------------------------------------------------------------------------
		public void createBlocsTracesDoc()
		{
			// Replaces any current document with an empty one whose root is Execution, with no
			// namespace and no doctype.
			m_Doc = m_Builder.getDOMImplementation().createDocument(null,ELT_EXECUTION,null);
		}
	
		//-------------------------------------------------------------------------
	    // Constructeur
	    //-------------------------------------------------------------------------
	    public ParserBlocsTraces(boolean Validation)		
	    {
	    	super(Validation);
	    	m_Builder.setEntityResolver(new EntityResolver()
	    	{
	    		// Resolves the DTD from the class path
	    		public InputSource resolveEntity(java.lang.String PublicId,java.lang.String SystemId)
	    		{
	    			// Any system id ending in Profiler.dtd is read from the class path under
	    			// com/quasato/adelia/profiler, while returning null for others lets the parser
	    			// resolve them in its usual way.
	    			if(SystemId.endsWith(DTD_FILE))
	    				return new InputSource(ClassLoader.getSystemResourceAsStream("com/quasato/adelia/profiler/"+DTD_FILE));
	    			else return null;
	    		}
	    	});
	    }
	    

}
