package com.quasato.adelia.lang;

import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Une classe utilisee pour contenir les fonctions permettant la manipulation des documents XML.
 *
 */
public final class XmlFunctions
{

    // ///////////////////////////////////////////////////////////////
    // // Constantes 
    // ///////////////////////////////////////////////////////////////

    /** Ouverture lecture */
    public static final int XML_LECTURE = 0;

    /** Ouverture ecriture */
    public static final int XML_ECRITURE = 1;
    
    /** Ouverture lecture arbre et ecriture */
    public static final int XML_LECT_ECRIT = 2;
    
    /** Ouverture lecture sequentielle (ecriture interdite) */
    public static final int XML_LECT_SEQ = 3;

    /** Etat non initialise */
    public static final int XML_ETAT_NOT_INIT = 0;

    /** Etat ouvert */
    public static final int XML_ETAT_OPENED = 1;

    /** La sauvegarde suivante cree un fils du noeud courant */
    public static final int XML_NOEUD_FILS = 0;

    /** La sauvegarde suivante cree un frere du noeud courant */
    public static final int XML_NOEUD_FRERE = 1;

    // Code retour

    /** Code retour normal */
    public static final int XML_CR_NORMAL = 0;

    /** Code retour ERREUR d'ouverture du document XML */
    public static final int XML_CR_ERR_OPEN_XML = 1;

    /** Code retour ERREUR de parsing du document XML */
    public static final int XML_CR_ERR_PARSE = 2;

    /** Code retour ERREUR sur ouverture contexte XPath */
    public static final int XML_CR_ERR_XPATH_CTX = 3;

    /** Code retour ERREUR sur evaluation expression XPath */
    public static final int XML_CR_ERR_EVAL_XPATH = 4;

    /** Code retour ERREUR lors de la creation d'un noeud */
    public static final int XML_CR_ERR_CREER_NOEUD = 5;

    /** Code retour ERREUR lors de la creation d'une propiete de noeud */
    public static final int XML_CR_ERR_CREER_PROP = 6;

    /** Code retour ERREUR lors de la creation d'un noeud racine */
    public static final int XML_CR_ERR_CREER_NOEUD_RACINE = 7;

    /** Code retour ERREUR sur creation contexte de parsing */
    public static final int XML_CR_ERR_PARSER_CTX = 8;

    /** Code retour ERREUR : verification par la DTD impossible */
    public static final int XML_CR_ERR_VALIDATION_DTD = 9;

    /** Code retour ERREUR sur recuperation attribut du noeud courant */
    public static final int XML_CR_RECUP_ATTRIB = 10;

    /** Code retour ERREUR d'ecriture d'un noeud ds le fichier */
    public static final int XML_CR_SAUV_XML = 11;

    /** Code retour ERREUR : definition de la DTD non trouvee */
    public static final int XML_CR_ERR_DEF_DTD = 12;

    /** Code retour ERREUR : etat du document incompatible avec l'operation */
    public static final int XML_CR_ERR_ETAT_IDF = 13;

    /** Code retour ERREUR lors de la creation d'un comment racine */
    public static final int XML_CR_ERR_CREER_COMMENT_RACINE = 14;

    /** Code retour ERREUR lors de la creation d'une comment */
    public static final int XML_CR_ERR_CREER_COMMENT = 15;

    /** Code retour ERREUR lors de la creation d'une instruction racine */
    public static final int XML_CR_ERR_CREER_INSTR_RACINE = 16;

    /** Code retour ERREUR lors de la creation d'une instruction */
    public static final int XML_CR_ERR_CREER_INSTR = 17;

    /** Code retour ERREUR lors de la suppression du noeud courant */
    public static final int XML_CR_ERR_SUPPRIMER_NOEUD = 18;

    /** Code retour ERREUR lors de la suppression d'une valeur */
    public static final int XML_CR_ERR_SUPPRIMER_VAL = 19;

    /** Code retour ERREUR document XML non valide */
    public static final int XML_CR_INVALIDE = 1;

    /** Code retour non trouve */
    public static final int XML_CR_NON_TROUVE = 100;
    
    /** Code retour erreur de conversion */
    public static final int XML_CR_ERR_CONVERSION = -1;
    
    /** Code retour ERREUR option verif impossible */
    public static final int XML_CR_ERR_OPTION_VERIF = 20;
    
    /** Code retour ERREUR XML Schema non trouve */
    public static final int XML_CR_ERR_DEF_SCHEMA = 21;
    
    /** Code retour ERREUR validation XML Schema */
    public static final int XML_CR_ERR_VALIDATION_SCHEMA = 22;

    public static final String MOR_BLANK = "";
    public static final String ATTR_SCHEMALOCATION = "xsi:schemaLocation";
    public static final String ATTR_NONAMESPACESCHEMALOCATION = "xsi:noNamespaceSchemaLocation";
    
    // ///////////////////////////////////////////////////////////////
    // // Attributs 
    // ///////////////////////////////////////////////////////////////

    // -----------------------------------------------------------------
    // Attributs propres a l'analyseur XML

    /** document a traiter */
    private Document m_Doc = null;

    /** Mode ouverture du document */
    private int m_ModeOuverture = 0;
    
    /** Nom complet du fichier sauvegarde*/
    private StringBuffer m_NomFichier = null;
    
    /** Blob associe au fichier sauvegarde*/
    private HaBlob m_Blob = null;

    /** expression XPath */
    private XPathExpression m_XpathExp = null;

    /** Encodage du document (chaine |) */
    private StringBuffer m_Encodage_fic = null;

    /** Version du document (chaine |) */
    private StringBuffer m_Version_fic = null;

    /** Dtd system du document (chaine |) */
    private StringBuffer m_Dtd_system = null;

    /** Dtd public du document (chaine |) */
    private StringBuffer m_Dtd_public = null;

    /** doctype dans la dtd du document */
    private DocumentType m_DocType = null;

    /** Noeud root du curseur du document */
    private Node m_Node_Root = null;

    /** Noeud courant du curseur du document */
    private Node m_Node_Cur = null;

    /** vrai si verification du document */
    private boolean m_VerifFicXml = false;

    /** vrai si verification du document par une dtd */
    private boolean m_VerifDtd = false;

    /** Nombre de noeuds dans la selection */
    private int m_NbNoeud = 0;

    /** Liste des noeuds dans la selection */
    private NodeList m_Liste = null;

    /** Indice du noeud sur lequel est place le curseur dans la selection */
    private int m_IndiceCurSel = 0;

    /** Etat ouvert ou non du fichier XML */
    private int m_Etat = XML_ETAT_NOT_INIT;
	
	private short m_Last_error_recup = XML_CR_NORMAL;

	// Attributs propres au mode sequentiel
	private FileInputStream m_FileInputStream = null;
	private XMLStreamReader m_StreamReaderParser = null;
	private int m_TypeEvenementNoeud = -1;
	private FileWriter m_FichierTrace = null;

    // ///////////////////////////////////////////////////////////////
    // // Methodes publiques 
    // ///////////////////////////////////////////////////////////////


    /**
     * Initialiser un idf.
     * <p>
     * A partir d'un nom de fichier, le charger en memoire en pre-verifiant son syntax et en recuperant son
     * DTD system. Le document peut egalement etre cree en memoire en definissant sa version, son DTD system
     * et public et son encodage.
     * </p>
     * @param FileName
     *            nom complet du fichier ou null
     * @param BlobFile
     *            Blob ou null
     * @param ModeOuv
     *            mode d'ouverture du document (XML_LECTURE, XML_ECRITURE, XML_LECT_ECRIT, XML_LECT_SEQ)
     * @param Version
     *            version du document
     * @param Encodage
     *            encodage du document (ISO-xxxx-x, UTF-8)
     * @param DtdSystem
     *            dtd system du document
     * @param DtdPublic
     *            DTD public du document
     * @param Verif
     *            TRUE : on verifie la validite du document a partir de la DTD / XML Schema
     * @return code d'ouverture PARSE / OPEN
     */
    public final short xmlInitialiserIdf( 
        String FileName, 
        HaBlob BlobFile, 
        int ModeOuv, 
        String Version, 
        String Encodage, 
        String DtdSystem, 
        String DtdPublic, 
        boolean Verif)
    {
        boolean ErreurVerif = false;
        boolean ErreurOptionVerif = false;
        boolean SchemaPresent = false;

        m_ModeOuverture = ModeOuv;
        
        m_NomFichier = null;
        m_Blob = null;
        if (FileName != null)
        {
            m_NomFichier = new StringBuffer (FileName);
        } else
        {
            m_Blob = BlobFile;
            if (m_ModeOuverture == XML_ECRITURE)
            {
                m_Blob.reset();
            }
        }

        m_VerifFicXml = Verif;

        if (m_ModeOuverture == XML_LECT_SEQ)
        {
        	try
        	{
            	m_FichierTrace = null;
            	
            	XMLInputFactory Mon_factory = XMLInputFactory.newInstance();
            	
            	m_FileInputStream = new FileInputStream(FileName);
            	m_StreamReaderParser = Mon_factory.createXMLStreamReader(m_FileInputStream);
            	
            	if (m_FichierTrace != null)
            	{
            		m_FichierTrace.write("START_DOCUMENT");
            	}
            	if (m_StreamReaderParser.getCharacterEncodingScheme() != null)
            	{
                    m_Encodage_fic = new StringBuffer(m_StreamReaderParser.getCharacterEncodingScheme());
            	}
            	if (m_StreamReaderParser.getVersion() != null)
            	{
                    m_Version_fic = new StringBuffer(m_StreamReaderParser.getVersion());
            	}

            	if (m_StreamReaderParser != null)
            	{
                	m_Dtd_public = new StringBuffer(MOR_BLANK);
            	}
            	
            	if (m_StreamReaderParser != null )
            	{
                	m_Dtd_system = new StringBuffer(MOR_BLANK);
            	}

            	if (m_FichierTrace != null)
	            {
	                m_FichierTrace.write("\n" + "   Encoding :                [" + m_StreamReaderParser.getEncoding() + "]");
	                m_FichierTrace.write("\n" + "   Version :                 [" + m_Version_fic + "]");
	                m_FichierTrace.write("\n" + "   isStandalone :            [" + m_StreamReaderParser.isStandalone() + "]");
	                m_FichierTrace.write("\n" + "   CharacterEncodingScheme : [" + m_StreamReaderParser.getCharacterEncodingScheme() + "]");
	                m_FichierTrace.write("\n");
	            }

            	while (m_StreamReaderParser.hasNext())
                {
					m_TypeEvenementNoeud = m_StreamReaderParser.next();
	
		            switch (m_TypeEvenementNoeud)
		            {
		                case XMLStreamConstants.START_ELEMENT:
		                    if (m_FichierTrace != null)
		                    {
		                        m_FichierTrace.write("\n" + "START_ELEMENT");
		                        m_FichierTrace.write("\n" + "   Name :                    [" + m_StreamReaderParser.getName() + "]");
		                        m_FichierTrace.write("\n" + "   LocalName :               [" + m_StreamReaderParser.getLocalName() + "]");
		                        int n = m_StreamReaderParser.getAttributeCount();
		
		                        for (int i = 0; i < n; i++)
		                        {
		                            QName Mon_name = m_StreamReaderParser.getAttributeName(i);
		                            String Mon_value = m_StreamReaderParser.getAttributeValue(i);
		                            
		                            m_FichierTrace.write("\n" + "   Attribute :               [" + Mon_name + "]=[" + Mon_value + "]");
		                        }
		                    }
		                    break;
		                    
		                case XMLStreamConstants.END_ELEMENT:
		                	if (m_FichierTrace != null)
		                	{
		                	    m_FichierTrace.write("\n" + "END_ELEMENT");
		                    	m_FichierTrace.write("\n" + "   Name :                    [" + m_StreamReaderParser.getName() + "]");
		                    }
		                    break;
		
		                case XMLStreamConstants.START_DOCUMENT:
		                	if (m_FichierTrace != null)
		                	{
		                	    m_FichierTrace.write("\n" + "START_DOCUMENT");
		                	}
		                    break;
		
		                case XMLStreamConstants.SPACE:
		                	if (m_FichierTrace != null)
		                	{
		                	    m_FichierTrace.write("\n" + "SPACE");
		                	}
		                    break;
		
		                case XMLStreamConstants.DTD:
		                	if (m_FichierTrace != null)
		                	{
		                	    m_FichierTrace.write("\n" + "DTD");
		                	    m_FichierTrace.write("\n" + "   Text :                    [" + m_StreamReaderParser.getText() + "]");
		                    	m_FichierTrace.write("\n" + "   javax.xml.stream.notation:[" + m_StreamReaderParser.getProperty("javax.xml.stream.notations")    + "]");
		                    	m_FichierTrace.write("\n" + "   javax.xml.stream.entities:[" + m_StreamReaderParser.getProperty("javax.xml.stream.entities")      + "]");
		                    }
		                    break;
		
		                case XMLStreamConstants.CHARACTERS:
		                	if (m_FichierTrace != null)
		                	{
		                		m_FichierTrace.write("\n" + "CHARACTERS");
		                    	if (m_StreamReaderParser.isWhiteSpace())
		                    	{
		                    		// S'il s'agit d'un white space, c.a.d. d'un saut a la ligne avec retour chariot.
		                    		break;
		                    	} else
		                    	{
		                	    	m_FichierTrace.write("\n" + "   Text :                    [" + m_StreamReaderParser.getText() + "]");
		                	    }
		                    }
		                    break;
		
		                case XMLStreamConstants.PROCESSING_INSTRUCTION:
		                	if (m_FichierTrace != null)
		                	{
		                		m_FichierTrace.write("\n" + "PROCESSING_INSTRUCTION");
		                    	m_FichierTrace.write("\n" + "   PIData :                  [" + m_StreamReaderParser.getPIData() + "]");
		                    }
		                    break;
	
		                case XMLStreamConstants.COMMENT:
		                    if (m_FichierTrace != null)
		                	{
		                    	m_FichierTrace.write("\n" + "COMMENT");
		                    }
		                    break;
	
		                case XMLStreamConstants.END_DOCUMENT:
		                    if (m_FichierTrace != null)
		                	{
		                    	m_FichierTrace.write("\n" + "END_DOCUMENT");
		                    }
		                    break;
	
		                case XMLStreamConstants.ENTITY_REFERENCE:
		                    if (m_FichierTrace != null)
		                	{
		                    	m_FichierTrace.write("\n" + "ENTITY_REFERENCE");
		                    	m_FichierTrace.write("\n" + "   LocalName :            [" + m_StreamReaderParser.getLocalName() + "]");
		                    }
		                    break;
	
		                case XMLStreamConstants.ATTRIBUTE:
		                    if (m_FichierTrace != null)
		                	{
		                    	m_FichierTrace.write("\n" + "ATTRIBUTE");
		                    }
		                    break;
	
		                case XMLStreamConstants.CDATA:
		                    if (m_FichierTrace != null)
		                	{
		                    	m_FichierTrace.write("\n" + "CDATA");
		                	}
		                    break;
	
		                case XMLStreamConstants.ENTITY_DECLARATION:
		                    if (m_FichierTrace != null)
		                	{
		                    	m_FichierTrace.write("\n" + "ENTITY_DECLARATION");
		                    }
		                    break;
	
		                case XMLStreamConstants.NAMESPACE:
		                    if (m_FichierTrace != null)
		                	{
		                    	m_FichierTrace.write("\n" + "NAMESPACE");
				                m_FichierTrace.write("\n" + "   NamespaceURI :            [" + m_StreamReaderParser.getNamespaceURI() + "]");
		                    }
		                    break;
	
		                case XMLStreamConstants.NOTATION_DECLARATION:
		                    if (m_FichierTrace != null)
		                	{
		                    	m_FichierTrace.write("\n" + "NOTATION_DECLARATION");
		                    }
		                    break;
		                    
		                default:
		                	if (m_FichierTrace != null)
		                	{
		                    	m_FichierTrace.write("\n" + "???");
		                    }
		                    break;
		            }
		            
		            if (m_FichierTrace != null)
		            {
		                m_FichierTrace.write("\n");
		            }
	            }
	            
	            m_StreamReaderParser.close();
	            m_FileInputStream.close();
	            
				if (m_FichierTrace != null)
            	{
            		m_FichierTrace.close();
		            m_FichierTrace = null;
		        }
	            
		        m_FileInputStream = null;
		        m_StreamReaderParser = null;
		        m_TypeEvenementNoeud = -1;

	            m_FileInputStream = new FileInputStream(FileName);
	            m_StreamReaderParser = Mon_factory.createXMLStreamReader(m_FileInputStream);
            }
        	catch (FileNotFoundException fehandler)
	        {
	            return XML_CR_ERR_PARSE;
	        }
        	catch (XMLStreamException xmlsehandler)
	        {
	            return XML_CR_ERR_PARSE;
	        }
        	catch (Exception parseHandler)
	        {
	            return XML_CR_ERR_PARSE;
	        }
	        
            m_Etat = XML_ETAT_OPENED;

            return XML_CR_NORMAL;
        }

        if (m_ModeOuverture == XML_LECTURE || m_ModeOuverture == XML_LECT_ECRIT)
        {
            // gestion du parser si mode = LECTURE ou LECT_ECRIT

            try
            {
                // Si verif mettre la definition de la gestion d'erreurs du parser
                InputSource in = null;

                if (m_NomFichier != null)
                {
                    in = new InputSource(new FileInputStream(FileName));
                } else
                {
                    in = new InputSource(new java.io.ByteArrayInputStream(BlobFile.toByteArray()));
                }

                try
                {
                    DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
                    
                    // Pour verifier la validite du document XML par rapport a sa DTD.
                    if (Verif)
                    {
                        dfactory.setValidating(true);
                    }

                    DocumentBuilder analyseur = dfactory.newDocumentBuilder();
                    
                    if (Verif)
                    {
                        XmlGestErreurs GestErreur = new XmlGestErreurs();
                        analyseur.setErrorHandler(GestErreur);
                        
                        m_Doc = analyseur.parse(in);
                        
                        ErreurVerif = GestErreur.RecupErreur();
                    } else
                    {
                        m_Doc = analyseur.parse(in);
                    }
                }
                // Parser : pb FN
                catch (FileNotFoundException fehandler)
                {
                    return XML_CR_ERR_PARSE;
                }
                // Parser : pb Validation DTD
                catch (SAXException excephandler)
                {
                    return XML_CR_ERR_DEF_DTD;
                }
                // Parser : pb Entree Sortie
                catch (IOException ioehandler)
                {
                    return XML_CR_ERR_PARSE;
                }
                // Parser : Pb d'analyseur
                catch (ParserConfigurationException pceHandler)
                {
                    return XML_CR_ERR_PARSE;
                }
                
                // gestion resultat de la validation
                m_DocType = m_Doc.getDoctype();

                if (ErreurVerif && m_DocType == null)
                {
                    String Fichierxsd = null;

                    if (m_Doc != null)
                    {
                        Node Root = m_Doc.getDocumentElement();
                        if (Root != null)
                        {
                            Fichierxsd = ((Element)Root).getAttribute(ATTR_NONAMESPACESCHEMALOCATION);
                            
                            if (Fichierxsd == null ||Fichierxsd.equals(MOR_BLANK))
                            {
                                Fichierxsd = ((Element)Root).getAttribute(ATTR_SCHEMALOCATION);
                                if (Fichierxsd != null && !Fichierxsd.equals(MOR_BLANK))
                                {
                                    int indexSep = Fichierxsd.lastIndexOf(' ');
                                    if (indexSep != -1)
                                    {
                                        // On ne recupere que le deuxieme file, sans le namespace                                        
                                        Fichierxsd = Fichierxsd.substring(indexSep+1);
                                    }
                                }
                            }
                            if (Fichierxsd != null && !Fichierxsd.equals(MOR_BLANK))
                            {
                                // Il y a un namespace, il s'agit donc d'un schema
                                SchemaPresent = true;
                            }
                        }
                    }
                    
                    if (SchemaPresent)
                    {
                        // Il y a un schema : on tente une validation
                        Schema xsd = null;
                        boolean erreurSchema = false;
                        try
                        {
                            SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            
                            XmlGestErreurs GestErreur = new XmlGestErreurs();
                            sf.setErrorHandler(GestErreur);
            
                            xsd = sf.newSchema(new File(Fichierxsd));
                            erreurSchema = GestErreur.RecupErreur();
                            
                        }
                        catch (SAXException excephandler)
                        {
                            return XML_CR_ERR_DEF_SCHEMA;
                        }
                      
                        if (!erreurSchema)
                        {
                            try
                            {
                                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                dbf.setNamespaceAware(true);
                                dbf.setSchema(xsd);
            
                                DocumentBuilder db = dbf.newDocumentBuilder();
            
                                // Valide la requete avec le schema
                                // On ne gere pas le cas souvent rencontre des entites
            
                                XmlGestErreurs GestErreur = new XmlGestErreurs();
            
                                db.setErrorHandler(GestErreur);
            
                                if (m_NomFichier != null)
                                {
                                    in = new InputSource(new FileInputStream(FileName));
                                } else
                                {
                                    in = new InputSource(new java.io.ByteArrayInputStream(BlobFile.toByteArray()));
                                }
            
                                m_Doc = db.parse(in);
                                
                                erreurSchema = GestErreur.RecupErreur();
                                if (erreurSchema)
                                {
                                    ErreurVerif = true;
                                } else
                                {
                                    // document XML valide
                                    ErreurOptionVerif = false;
                                    ErreurVerif = false;
                                }
                            } 
                            catch (SAXException excephandler)
                            {
                                return XML_CR_ERR_VALIDATION_SCHEMA;
                            }                                
                            catch (IOException ioehandler)
                            {
                                return XML_CR_ERR_VALIDATION_SCHEMA;
                            }
                            catch (ParserConfigurationException pceHandler)
                            {
                                return XML_CR_ERR_VALIDATION_SCHEMA;
                            }
                            
                        }
                    } else
                    {
                        // Pas de schema : document valide sans verification
                      
                        try
                        {
                            DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
        
                            DocumentBuilder analyseur = dfactory.newDocumentBuilder();
            
                            if (m_NomFichier != null)
                            {
                                in = new InputSource(new FileInputStream(FileName));
                            } else
                            {
                                in = new InputSource(new java.io.ByteArrayInputStream(BlobFile.toByteArray()));
                            }
            
                            m_Doc = analyseur.parse(in);
            
                            // document XML valide
                            ErreurOptionVerif = true;
                            ErreurVerif = false;
                        }
                        // Parser : pb de lecture du document
                        catch (SAXException excephandler)
                        {
                            return XML_CR_ERR_PARSE;
                        }
                        // Parser : pb Entree Sortie
                        catch (IOException ioehandler)
                        {
                            return XML_CR_ERR_PARSE;
                        }
                        // Parser : Pb d'analyseur
                        catch (ParserConfigurationException pceHandler)
                        {
                            return XML_CR_ERR_PARSE;
                        }
                    }
                }

                // Encodage du document (a recuperer)
                if (m_Doc.getXmlEncoding() != null)
                {
                    m_Encodage_fic = new StringBuffer(m_Doc.getXmlEncoding());
                }

                // Version du document XML
                if (m_Doc.getXmlVersion() != null)
                {
                    m_Version_fic = new StringBuffer(m_Doc.getXmlVersion());
                }

                // Dtd du document XML
                m_Dtd_public = new StringBuffer(MOR_BLANK);
                m_Dtd_system = new StringBuffer(MOR_BLANK);
                
                if (m_DocType != null)
                {
                    if (m_DocType.getPublicId() != null)
                    {
                        m_Dtd_public.append(m_DocType.getPublicId());
                    }
                    if (m_DocType.getSystemId() != null)
                    {
                        m_Dtd_system.append(m_DocType.getSystemId());
                    }
                }

                // recuperation du noeud root
                m_Node_Root = m_Doc.getDocumentElement();
                // Noeud de travail
                m_Node_Cur = m_Node_Root;

            }
            catch (FileNotFoundException fehandler)
            {
                return XML_CR_ERR_PARSE;
            }
        } else
        {
            // Mode ecriture. Creer le document en utilisant ceux passes en parametre
            try
            {
                DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
                DocumentBuilder constructeur = fabrique.newDocumentBuilder();
    
                m_Doc = constructeur.newDocument();
    
                // La version du document XML qu'on veut creer
                if (Version != null && Version.length() > 0)
                {
                    m_Doc.setXmlVersion(Version);
                    m_Version_fic = new StringBuffer(Version);
                } else
                {
                    m_Doc.setXmlVersion("1.0");
                    m_Version_fic = new StringBuffer("1.0");
                }
    
                // L'encodage du document XML qu'on veut creer
                if (Encodage != null && Encodage.length() > 0)
                {
                    m_Encodage_fic = new StringBuffer(Encodage);
                }
    
                m_Doc.setXmlStandalone(true);
    
                // DTD system
                if (DtdSystem != null && DtdSystem.length() > 0)
                {
                    m_Dtd_system = new StringBuffer(DtdSystem);
                }
                // DTD public
                if (DtdPublic != null && DtdPublic.length() > 0)
                {
                    m_Dtd_public = new StringBuffer(DtdPublic);
                }
            }
            catch(ParserConfigurationException pce)
            {
                return XML_CR_ERR_PARSE;
            }
        }

        if (ErreurVerif)
        {
            if (SchemaPresent)
            {
                return (XML_CR_ERR_VALIDATION_SCHEMA);
            }
            else
            {
                return (XML_CR_ERR_VALIDATION_DTD);
            }
        }
        
        if (ErreurOptionVerif)
        {
            m_Etat = XML_ETAT_OPENED;
            // Parce que le fichier est bien ouvert
            return (XML_CR_ERR_OPTION_VERIF);
        }

        m_Etat = XML_ETAT_OPENED;

        return XML_CR_NORMAL;
    }

    /**
     * Fermer un document XML.
     * <p>
     * </p>
     * @param Encodage
     *            encodage a utiliser ou null
     * @return 0, 11 erreur d'ecriture, ou un code d'erreur de validation (9, 21, 22)
     */
    public final short xmlFermerIdf( String Encodage )
    {
    	if (m_ModeOuverture == XML_LECT_SEQ)
        {
        	try
        	{
            	m_StreamReaderParser.close();
            	m_FileInputStream.close();
            }
        	catch (Exception xfehandler)
            {
                return XML_CR_SAUV_XML;
            }
        } else
        {
	        if (m_ModeOuverture == XML_ECRITURE || m_ModeOuverture == XML_LECT_ECRIT)
	        {
	            // On ecrit dans le fichier le arbre genere
	            try
	            {
	                TransformerFactory fabrique = TransformerFactory.newInstance();
	                Transformer transformer = fabrique.newTransformer();
	                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	
	                if (Encodage != null && Encodage.length() > 0)
	                {
	                    transformer.setOutputProperty(OutputKeys.ENCODING, Encodage);
	                } else
	                {
	                    if (m_Encodage_fic != null && m_Encodage_fic.length() > 0)
	                    {
	                        transformer.setOutputProperty(OutputKeys.ENCODING, m_Encodage_fic.toString());
	                    }
	                }
	                // Ajout de la dtd au document si renseignee
	                if (m_Dtd_system != null && m_Dtd_system.length() > 0)
	                {
	                    transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, m_Dtd_system.toString());
	                }
	                if (m_Dtd_public != null && m_Dtd_public.length() > 0)
	                {
	                    transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, m_Dtd_public.toString());
	                }
	
	                if (!m_VerifFicXml)
	                {
	                    if (m_Blob == null)
	                    {
	                        transformer.transform(new DOMSource(m_Doc), new StreamResult(new File(m_NomFichier.toString())));
	                    } else
	                    {
	                        StreamResult result = new StreamResult(m_Blob);
	                        transformer.transform(new DOMSource(m_Doc), result);
	                    }
	                } else
	                {
	                    StreamResult resultval = new StreamResult(new ByteArrayOutputStream());
	                    transformer.transform(new DOMSource(m_Doc), resultval);
	
	                    byte[] streamTemp = ((ByteArrayOutputStream)resultval.getOutputStream()).toByteArray();
	                    if (m_DocType != null || (m_Dtd_system != null && m_Dtd_system.length() > 0) || (m_Dtd_public != null && m_Dtd_public.length() > 0))
	                    {
	                        try
	                        {
	                            DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
	                            dfactory.setValidating(true);
	    
	                            DocumentBuilder analyseur = dfactory.newDocumentBuilder();
	    
	                            // Verification de la partie valide
	                            XmlGestErreurs GestErreur = new XmlGestErreurs();
	                            analyseur.setErrorHandler(GestErreur);
	    
	                            analyseur.parse(new InputSource(new java.io.ByteArrayInputStream(streamTemp)));
	                            if (GestErreur.RecupErreur())
	                            {
	                                return XML_CR_ERR_VALIDATION_DTD;
	                            }
	                        }
	                        // Parser : pb Validation DTD
	                        catch (SAXException excephandler)
	                        {
	                            return XML_CR_ERR_VALIDATION_DTD;
	                        }
	                        catch (IOException ioehandler)
	                        {
	                            return XML_CR_ERR_VALIDATION_DTD;
	                        }
	                        // Parser : Pb d'analyseur
	                        catch (ParserConfigurationException pceHandler)
	                        {
	                            return XML_CR_ERR_VALIDATION_DTD;
	                        }
	                    }
	                    else
	                    {
	                        // On verifie en base du XML Schema
	                        String Fichierxsd = null;
	                        boolean SchemaPresent = false;
	    
	                        if (m_Doc != null)
	                        {
	                            Node Root = m_Doc.getDocumentElement();
	                            if (Root != null)
	                            {
	                                Fichierxsd = ((Element)Root).getAttribute(ATTR_NONAMESPACESCHEMALOCATION);
	                                
	                                if (Fichierxsd == null ||Fichierxsd.equals(MOR_BLANK))
	                                {
	                                    Fichierxsd = ((Element)Root).getAttribute(ATTR_SCHEMALOCATION);
	                                    if (Fichierxsd != null && !Fichierxsd.equals(MOR_BLANK))
	                                    {
	                                        int indexSep = Fichierxsd.lastIndexOf(' ');
	                                        if (indexSep != -1)
	                                        {
	                                            // On ne recupere que le deuxieme file, sans le namespace
	                                            Fichierxsd = Fichierxsd.substring(indexSep+1);
	                                        }
	                                    }
	                                }
	                                if (Fichierxsd != null && !Fichierxsd.equals(MOR_BLANK))
	                                {
	                                    // Il y a un namespace, il s'agit donc d'un schema
	                                    SchemaPresent = true;
	                                }
	                            }
	                        }
	                        
	                        if (!SchemaPresent)
	                        {
	                            return XML_CR_ERR_VALIDATION_SCHEMA;
	                        }
	    
	                        // Il y a un schema : on tente une validation
	                        Schema xsd = null;
	                        boolean erreurSchema = false;
	                        try
	                        {
	                            SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
	            
	                            XmlGestErreurs GestErreur = new XmlGestErreurs();
	                            sf.setErrorHandler(GestErreur);
	            
	                            xsd = sf.newSchema(new File(Fichierxsd));
	                            erreurSchema = GestErreur.RecupErreur();
	                        }
	                        catch (SAXException excephandler)
	                        {
	                            return XML_CR_ERR_DEF_SCHEMA;
	                        }
	                      
	                        if (erreurSchema)
	                        {
	                            return XML_CR_ERR_DEF_SCHEMA;
	                        }

	                        try
	                        {
	                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	                            dbf.setNamespaceAware(true);
	                            dbf.setSchema(xsd);

	                            DocumentBuilder db = dbf.newDocumentBuilder();
	                
	                            // Valide la requete avec le schema
                                // On ne gere pas le cas souvent rencontre des entites
                                
                                XmlGestErreurs GestErreur = new XmlGestErreurs();
                                
                                db.setErrorHandler(GestErreur);
                                
                                m_Doc = db.parse(new InputSource(new java.io.ByteArrayInputStream(streamTemp)));
                                if (GestErreur.RecupErreur())
	                            {
                                    return XML_CR_ERR_VALIDATION_SCHEMA;
                                }
                            } 
                            catch (SAXException excephandler)
                            {
                                return XML_CR_ERR_VALIDATION_SCHEMA;
                            }
                            catch (IOException ioehandler)
                            {
                                return XML_CR_ERR_VALIDATION_SCHEMA;
                            }
                            catch (ParserConfigurationException pceHandler)
                            {
                                return XML_CR_ERR_VALIDATION_SCHEMA;
                            }
	                    }
	    
	                    if (m_Blob == null)
	                    {
	                        transformer.transform(new DOMSource(m_Doc), new StreamResult(new File(m_NomFichier.toString())));
	                    }
	                    else
	                    {
	                        StreamResult result = new StreamResult(m_Blob);
	                        transformer.transform(new DOMSource(m_Doc), result);
	                    }
	                }
	            }
	            catch (TransformerConfigurationException tceHandler)
	            {
	                return XML_CR_SAUV_XML;
	            }
	            catch (TransformerException txfehandler)
	            {
	                return XML_CR_SAUV_XML;
	            }
	        }
        }

        // Remise a zero des pointeurs si existants //
        m_Doc = null;
        m_ModeOuverture = 0;
        m_XpathExp = null;
        m_Encodage_fic = null;
        m_Version_fic = null;
        m_Dtd_system = null;
        m_Dtd_public = null;
        m_DocType = null;
        m_Node_Root = null;
        m_Node_Cur = null;
        m_VerifFicXml = false;
        m_VerifDtd = false;
        m_NbNoeud = 0;
        m_Liste = null;
        m_IndiceCurSel = 0;
        m_Etat = XML_ETAT_NOT_INIT;

        m_FileInputStream = null;
        m_StreamReaderParser = null;
		m_TypeEvenementNoeud = -1;
		
		m_FichierTrace = null;

        return XML_CR_NORMAL;
    }

    /**
     * Positionne le curseur en fonction du chemin XPath.
     * <p>
     * </p>
     * @param CheminXPath
     *            chemin XPath de l'element sur lequel on veut se placer
     * @return 0 ou XML_CR_ERR_EVAL_XPATH
     */
    public final short xmlPositionner( String CheminXPath )
    {
        try
        {
            XPathFactory fabrique = XPathFactory.newInstance();
            XPath moteurXpath = fabrique.newXPath();
            m_XpathExp = moteurXpath.compile(CheminXPath);

            Node Noeud = (Node)m_XpathExp.evaluate(m_Doc, XPathConstants.NODE);
            if (Noeud == null)
            {
                // aucun noeud : le curseur reste en place
                return XML_CR_ERR_EVAL_XPATH;
            }
            m_Node_Cur = Noeud;

            return XML_CR_NORMAL;
        }
        catch (XPathExpressionException xpathHandler)
        {
            return XML_CR_ERR_EVAL_XPATH;
        }
    }

    /**
     * Selectionner des noeuds du document suivant le chemin transmis.
     * <p>
     * </p>
     * @param CheminXPath
     *            chemin XPath de l'element a posisitonner
     * @return 0, 1 ou 100 si non trouve
     */
    public final short xmlSelection( String CheminXPath )
    {
        try
        {
            // Remise a zero //
            m_NbNoeud = 0;

            try
            {
                // Mise en place du chemin XPath //
                XPathFactory fabrique = XPathFactory.newInstance();
                XPath moteurXpath = fabrique.newXPath();
                m_XpathExp = moteurXpath.compile(CheminXPath);
            }
            catch (Exception xpathcompHandler)
            {
               return XML_CR_INVALIDE;
            }

            // Liste des elements trouves //
            m_Liste = (NodeList)m_XpathExp.evaluate(m_Node_Cur, XPathConstants.NODESET);

            if (m_Liste != null)
            {
                // L'indice est a 0 : premier noeud //
                m_NbNoeud = m_Liste.getLength();
                m_IndiceCurSel = 0;
                if (m_Liste.item(m_IndiceCurSel) != null)
                {
                    // metre a jour le curseur avec le premier noeud selectionne //
                    m_Node_Cur = m_Liste.item(m_IndiceCurSel);
                } else
                {
                    // aucun element selectionne
                    return XML_CR_NON_TROUVE;
                }
            } else
            {
                // tout etait nul !!!!
                return XML_CR_NON_TROUVE;
            }

            return XML_CR_NORMAL;
        }
        catch (XPathExpressionException xfehandler)
        {
            return XML_CR_NON_TROUVE;
        }
        catch (IllegalArgumentException Parser)
        {
            return XML_CR_NON_TROUVE;
        }
    }

    /**
     * Passer au noeud suivant de la selection courante.
     * <p>
     * </p>
     * @return 0 ou 100 si non trouve
     */
    public final short xmlSelSuivant()
    {
        if (m_IndiceCurSel < (m_NbNoeud - 1))
        {
            // Indice du noeud suivant //
            m_IndiceCurSel++;
            // metre a jour le curseur avec le noeud suivant de la selection //
            m_Node_Cur = m_Liste.item(m_IndiceCurSel);
            return XML_CR_NORMAL;
        }

        // fin de la selection
        return XML_CR_NON_TROUVE;
    }

    /**
     * Lire l'element suivant d'un document XML ouvert en mode sequentiel.
     * <p>
     * </p>
     * @return 0, 100 si non trouve ou XML_CR_ERR_ETAT_IDF
     */
    public final short xmlLireAvant()
    {
    	 if (m_ModeOuverture == XML_LECT_SEQ)
   	     {
	    	if (m_StreamReaderParser == null)
	        {
	        	return XML_CR_ERR_ETAT_IDF;
	        }
	
	        try
	        {
	            if (m_StreamReaderParser.hasNext())
	            {
	                // Noeud suivant //
					m_TypeEvenementNoeud = m_StreamReaderParser.next();
	
	            } else
	            {
	                // aucun element selectionne
	                return XML_CR_NON_TROUVE;
	            }
	
	            return XML_CR_NORMAL;
	        }
	        catch (Exception xfehandler)
	        {
	            return XML_CR_NON_TROUVE;
	        }
	    }
	    else
	    {
	    	return XML_CR_ERR_ETAT_IDF;
	    }
    }

    /**
     * Creer un noeud a la position courante.
     * <p>
     * </p>
     * @param TypeNoeud
     *            code XML_NOEUD_FILS ou XML_NOEUD_FRERE
     * @param NomNoeud
     *            nom du noeud a creer
     * @return 0 ou XML_CR_ERR_CREER_NOEUD
     */
    public final short xmlCreerNoeud( int TypeNoeud, String NomNoeud )
    {
        try
        {
            if (m_Node_Root == null)
            {
                // creer la racine
                m_Node_Root = m_Doc.createElement(NomNoeud);
                m_Doc.appendChild(m_Node_Root);
                m_Node_Cur = m_Node_Root;
            } else
            {
                // creer un noeud sinon
                Node NewNode = m_Doc.createElement(NomNoeud);
                if (TypeNoeud == XML_NOEUD_FILS)
                {
                    m_Node_Cur.appendChild(NewNode);
                } else
                {
                    m_Node_Cur.getParentNode().appendChild(NewNode);
                }

                m_Node_Cur = NewNode;
            }

            return XML_CR_NORMAL;
        }
        catch (DOMException domehandler)
        {
            return XML_CR_ERR_CREER_NOEUD;
        }
    }

    /**
     * Creer un commentaire a la position courante.
     * <p>
     * </p>
     * @param TypeNoeud
     *            code XML_NOEUD_FILS ou XML_NOEUD_FRERE
     * @param Comment
     *            texte du commentaire a creer
     * @return 0 ou XML_CR_ERR_CREER_COMMENT
     */
    public final short xmlCreerComment( int TypeNoeud, String Comment )
    {
        try
        {
            org.w3c.dom.Comment NewCom = m_Doc.createComment(Comment);
            if (m_Node_Root == null)
            {
                // creer un commentaire racine (!!!)
                m_Doc.appendChild(NewCom);
            } else
            {
                // creer un commentaire sinon
                if (TypeNoeud == XML_NOEUD_FILS)
                {
                    m_Node_Cur.appendChild(NewCom);
                } else
                {
                    m_Node_Cur.getParentNode().appendChild(NewCom);
                }
            }

            return XML_CR_NORMAL;
        }
        catch (DOMException domehandler)
        {
            return XML_CR_ERR_CREER_COMMENT;
        }
    }

    /**
     * Creer une instruction a la position courante.
     * <p>
     * </p>
     * @param TypeNoeud
     *            code XML_NOEUD_FILS ou XML_NOEUD_FRERE
     * @param Name
     *            nom de l'instruction
     * @param Instruction
     *            donnees de l'instruction
     * @return 0 ou XML_CR_ERR_CREER_INSTR
     */
    public final short xmlCreerInstr( int TypeNoeud, String Name, String Instruction )
    {
        try
        {
            org.w3c.dom.ProcessingInstruction NewPI = m_Doc.createProcessingInstruction(Name, Instruction);
            if (m_Node_Root == null)
            {
                // creer une instruction racine (!!!)
                m_Doc.appendChild(NewPI);
            } else
            {
                // creer une instruction
                if (TypeNoeud == XML_NOEUD_FILS)
                {
                    m_Node_Cur.appendChild(NewPI);
                } else
                {
                    m_Node_Cur.getParentNode().appendChild(NewPI);
                }
            }

            return XML_CR_NORMAL;
        }
        catch (DOMException domehandler)
        {
            return XML_CR_ERR_CREER_INSTR;
        }

    }

    /**
     * Creer une valeur pour le noeud courant.
     * <p>
     * </p>
     * @param NomProp
     *            nom de la valeur
     * @param ValeurProp
     *            valeur a affecter au noeud courant
     * @param Texte
     *            TRUE ou FALSE
     * @return 0 ou XML_CR_ERR_CREER_PROP
     */
    public final short xmlCreerVal( String NomProp, String ValeurProp, boolean Texte )
    {
        try
        {
            if (Texte)
            {
                m_Node_Cur.setTextContent(ValeurProp);
            } else
            {
                ((Element)m_Node_Cur).setAttribute(NomProp, ValeurProp);
            }

            return XML_CR_NORMAL;
        }
        catch (DOMException domehandler)
        {
            return XML_CR_ERR_CREER_PROP;
        }
    }

    /**
     * Recuperer une valeur du noeud courant.
     * <p>
     * </p>
     * @param NomPropriete
     *            nom de la valeur a recuperer
     * @param ResultatPropriete
     *            valeur recuperee
     * @param RecupererTexte
     *            TRUE ou FALSE
     * @param RecupererNom
     *            TRUE ou FALSE pour recuperer le nom du noeud en cours
     * @return 0 ou XML_CR_RECUP_ATTRIB
     */
    public final short xmlRecupVal( 
        String NomPropriete, 
        HaString ResultatPropriete, 
        boolean RecupererTexte, 
        boolean RecupererNom )
    {
        try
        {
	        if (m_ModeOuverture == XML_LECT_SEQ)
	        {
	        	if (m_TypeEvenementNoeud == XMLStreamConstants.END_DOCUMENT)
	        	{
	                return XML_CR_RECUP_ATTRIB;
	        	}
	
	            if (RecupererTexte)
	            {
	                ResultatPropriete.set (m_StreamReaderParser.getText());
	            } else if (RecupererNom)
	            {
					if (m_TypeEvenementNoeud == XMLStreamConstants.COMMENT)
					{
		                ResultatPropriete.set ("#comment");
	    				
		    		}
					else if ((m_TypeEvenementNoeud == XMLStreamConstants.SPACE) ||
					         (m_TypeEvenementNoeud == XMLStreamConstants.CHARACTERS))
					{
		                ResultatPropriete.set ("#text");
	    				
		    		}
					else
					{
		                QName ValeurDuNom = m_StreamReaderParser.getName();
		                String ChaineDuNom = ValeurDuNom.toString();
		                
						// Si c'est la fin d'un element, on le signale par un '/' en prefixe du nom
		                if (m_TypeEvenementNoeud == XMLStreamConstants.END_ELEMENT)
		                {
		                	ResultatPropriete.set ("/" + ChaineDuNom);
		                	
		                } else
		                {
		                	ResultatPropriete.set (ChaineDuNom);
		                }
		            }
	
	            } else
	            {
	            	// Recuperer un attribut.
	                ResultatPropriete.set (m_StreamReaderParser.getAttributeValue(null, NomPropriete));
	            }
	        } else
	        {
	            if (RecupererTexte)
	            {
	                ResultatPropriete.set(m_Node_Cur.getTextContent());
	            } else if (RecupererNom)
	            {
	            	ResultatPropriete.set(m_Node_Cur.getNodeName());
	            } else
	            {
	                ResultatPropriete.set(((Element)m_Node_Cur).getAttribute(NomPropriete));
	            }
	        }

	        return XML_CR_NORMAL;
        }
        catch (DOMException domehandler)
        {
            return XML_CR_RECUP_ATTRIB;
        }
        catch (IllegalStateException ise)
        {
			ResultatPropriete.set("");
            return XML_CR_NORMAL;
        }
        catch (Exception anyerror)
        {
            return XML_CR_RECUP_ATTRIB;
        }
    }

    /**
     * Recuperer une valeur du noeud courant sous forme de short.
     * <p>
     * Dans ce cas, la valeur se trouve au format ISO XML schema anglo saxon (virgule fixe : .)
     * </p>
     * @param NomPropriete
     *            nom de la valeur a recuperer
     * @param RecupererTexte
     *            TRUE ou FALSE
     * @return la valeur retournee (0 si erreur)
     */
    public final short xmlRecupValShort( String NomPropriete, boolean RecupererTexte )
    {
        short ResProp = 0;
        HaString ResAlpha = new HaString();

        try
        {
	        if (m_ModeOuverture == XML_LECT_SEQ)
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set (m_StreamReaderParser.getText());
	            } else
	            {
	            	// Recuperer un attribut.
	                ResAlpha.set (m_StreamReaderParser.getAttributeValue(null, NomPropriete));
	            }
	        } else
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set(m_Node_Cur.getTextContent());
	            } else
	            {
	                ResAlpha.set(((Element)m_Node_Cur).getAttribute(NomPropriete));
	            }
	        }
            
            
            ResProp = Instructions.affectShort(ISOXSDConvert.ISOXSDStringToShort(ResAlpha.toString(), "short"));

            m_Last_error_recup = XML_CR_NORMAL;

            return ResProp;
        }
        catch (DOMException domehandler)
        {
            m_Last_error_recup = XML_CR_RECUP_ATTRIB;
            return (short)0;
        }
        catch (Exception anyerror)
        {
            m_Last_error_recup = XML_CR_ERR_CONVERSION;
            return (short)0;
        }


    }

    /**
     * Recuperer une valeur du noeud courant sous forme de long.
     * <p>
     * Dans ce cas, la valeur se trouve au format ISO XML schema anglo saxon (virgule fixe : .)
     * </p>
     * @param NomPropriete
     *            nom de la valeur a recuperer
     * @param LgRes
     *            longueur du resultat
     * @param RecupererTexte
     *            TRUE ou FALSE
     * @return la valeur retournee (0 si erreur)
     */
    public final long xmlRecupValLong( String NomPropriete, int LgRes, boolean RecupererTexte )
    {
        long ResProp = 0;
        HaString ResAlpha = new HaString();

        try
        {
	        if (m_ModeOuverture == XML_LECT_SEQ)
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set (m_StreamReaderParser.getText());
	            } else
	            {
	            	// Recuperer un attribut.
	                ResAlpha.set (m_StreamReaderParser.getAttributeValue(null, NomPropriete));
	            }
	        } else
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set(m_Node_Cur.getTextContent());
	            } else
	            {
	                ResAlpha.set(((Element)m_Node_Cur).getAttribute(NomPropriete));
	            }
	        }

            ResProp = ISOXSDConvert.ISOXSDStringToLong(ResAlpha.toString(), "long");

            if (!queryLongOk(ResProp, LgRes))
            {
                m_Last_error_recup = XML_CR_ERR_CONVERSION;
                return (long)0;
            }

            m_Last_error_recup = XML_CR_NORMAL;
            return ResProp;
        }
        catch (DOMException domehandler)
        {
            m_Last_error_recup = XML_CR_RECUP_ATTRIB;
            return (long)0;
        }
        catch (Exception anyerror)
        {
            m_Last_error_recup = XML_CR_ERR_CONVERSION;
            return (long)0;
        }
    }

    /**
     * Recuperer une valeur du noeud courant sous forme de double.
     * <p>
     * Dans ce cas, la valeur se trouve au format ISO XML schema anglo saxon (virgule fixe : .)
     * </p>
     * @param NomPropriete
     *            nom de la valeur a recuperer
     * @param LgRes
     *            longueur totale du resultat
     * @param NbDec
     *            nombre de decimales du resultat
     * @param CarSep
     *            caractere separateur decimal utilise dans la propriete
     * @param RecupererTexte
     *            TRUE ou FALSE
     * @return la valeur retournee (0 si erreur)
     */
    public final double xmlRecupValDouble( 
        String NomPropriete, 
        int LgRes, 
        int NbDec, 
        char CarSep, 
        boolean RecupererTexte )
    {
        double ResProp = 0;
        double ResPropFormat = 0;
        HaString ResAlpha = new HaString();

        try
        {
	        if (m_ModeOuverture == XML_LECT_SEQ)
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set (m_StreamReaderParser.getText());
	            } else
	            {
	            	// Recuperer un attribut.
	                ResAlpha.set (m_StreamReaderParser.getAttributeValue(null, NomPropriete));
	            }
	        } else
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set(m_Node_Cur.getTextContent());
	            } else
	            {
	                ResAlpha.set(((Element)m_Node_Cur).getAttribute(NomPropriete));
	            }
	        }
	

            ResProp = ISOXSDConvert.ISOXSDStringToDouble(xmlTransformeCarSepDouble(ResAlpha, CarSep), "double");

            if (!queryDoubleOk(ResProp, LgRes, NbDec))
            {
                m_Last_error_recup = XML_CR_ERR_CONVERSION;
                return (double)0;
            }

            ResPropFormat = Instructions.affectDouble (LgRes, NbDec, ResProp);

            m_Last_error_recup = XML_CR_NORMAL;
            return ResPropFormat;
        }
        catch (DOMException domehandler)
        {
            m_Last_error_recup = XML_CR_RECUP_ATTRIB;
            return (double)0;
        }
        catch (Exception anyerror)
        {
            m_Last_error_recup = XML_CR_ERR_CONVERSION;
            return (double)0;
        }
    }

    /**
     * Recuperer une valeur du noeud courant sous forme de int.
     * <p>
     * Dans ce cas, la valeur se trouve au format ISO XML schema anglo saxon (virgule fixe : .)
     * </p>
     * @param NomPropriete
     *            nom de la valeur a recuperer
     * @param LgRes
     *            longueur du resultat
     * @param RecupererTexte
     *            TRUE ou FALSE
     * @return la valeur retournee (0 si erreur)
     */
    public final int xmlRecupValInt( String NomPropriete, int LgRes, boolean RecupererTexte )
    {
        int ResProp = 0;
        HaString ResAlpha = new HaString();

        try
        {
	        if (m_ModeOuverture == XML_LECT_SEQ)
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set (m_StreamReaderParser.getText());
	            } else
	            {
	            	// Recuperer un attribut.
	                ResAlpha.set (m_StreamReaderParser.getAttributeValue(null, NomPropriete));
	            }
	        } else
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set(m_Node_Cur.getTextContent());
	            } else
	            {
	                ResAlpha.set(((Element)m_Node_Cur).getAttribute(NomPropriete));
	            }
	        }


            ResProp = ISOXSDConvert.ISOXSDStringToInt(ResAlpha.toString(), "int");

            if (!queryIntOk(ResProp, LgRes))
            {
                m_Last_error_recup = XML_CR_ERR_CONVERSION;
                return 0;
            }

            m_Last_error_recup = XML_CR_NORMAL;
            return ResProp;
        }
        catch (DOMException domehandler)
        {
            m_Last_error_recup = XML_CR_RECUP_ATTRIB;
            return 0;
        }
        catch (Exception anyerror)
        {
            m_Last_error_recup = XML_CR_ERR_CONVERSION;
            return 0;
        }
    }

    /**
     * Recuperer une valeur du noeud courant sous forme de date int.
     * <p>
     * Dans ce cas, la valeur au format specifie se trouve dans la propriete
     * </p>
     * @param NomPropriete
     *            nom de la valeur a recuperer
     * @param RecupererTexte
     *            TRUE ou FALSE
     * @param Format
     *            format a utiliser pour la valeur recuperee
     * @param Masque
     *            masque a utiliser pour la valeur recuperee
     * @return la valeur retournee (10101 si erreur)
     */
    public final int xmlRecupValDate( String NomPropriete, boolean RecupererTexte, String Format, String Masque )
    {
        int ResProp = 0;
        HaString ResAlpha = new HaString();
        HaString ResDate = new HaString();

        try
        {
	        if (m_ModeOuverture == XML_LECT_SEQ)
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set (m_StreamReaderParser.getText());
	            } else
	            {
	            	// Recuperer un attribut.
	                ResAlpha.set (m_StreamReaderParser.getAttributeValue(null, NomPropriete));
	            }
	        } else
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set(m_Node_Cur.getTextContent());
	            } else
	            {
	                ResAlpha.set(((Element)m_Node_Cur).getAttribute(NomPropriete));
	            }
	        }
            if ((Masque != null && Masque.length() > 0) || (Format != null && Format.length() > 0))
            {
                ResDate.pfDateStringToISO(ResAlpha.toString(), Format, Masque);
            } else
            {
                ResDate.pfDateStringToISO(ResAlpha.toString(), "*ISO", Masque);
            }

            ResProp = PredFunctions.pfAlphatoDate("*ISO", ResDate.toString());


            if (ResProp == 0 || ResProp == 10101)
            {
                m_Last_error_recup = XML_CR_ERR_CONVERSION;
                return 10101;
            }

            m_Last_error_recup = XML_CR_NORMAL;
            return ResProp;
        }
        catch (DOMException domehandler)
        {
            m_Last_error_recup = XML_CR_RECUP_ATTRIB;
            return 10101;
        }
        catch (Exception anyerror)
        {
            m_Last_error_recup = XML_CR_ERR_CONVERSION;
            return 10101;
        }

    }

    /**
     * Recuperer une valeur du noeud courant sous forme d heure int.
     * <p>
     * Dans ce cas, la valeur au format specifie se trouve dans la propriete
     * </p>
     * @param NomPropriete
     *            nom de la valeur a recuperer
     * @param RecupererTexte
     *            TRUE ou FALSE
     * @param Format
     *            format a utiliser pour la valeur recuperee
     * @param Masque
     *            masque a utiliser pour la valeur recuperee
     * @return la valeur retournee (0 si erreur)
     */
    public final int xmlRecupValTime( String NomPropriete, boolean RecupererTexte, String Format, String Masque )
    {
        int ResProp = 0;
        HaString ResAlpha = new HaString();
        HaString ResTime = new HaString();

        try
        {
	        if (m_ModeOuverture == XML_LECT_SEQ)
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set (m_StreamReaderParser.getText());
	            } else
	            {
	            	// Recuperer un attribut.
	                ResAlpha.set (m_StreamReaderParser.getAttributeValue(null, NomPropriete));
	            }
	        } else
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set(m_Node_Cur.getTextContent());
	            } else
	            {
	                ResAlpha.set(((Element)m_Node_Cur).getAttribute(NomPropriete));
	            }
	        }
            if ((Masque != null && Masque.length() > 0) || (Format != null && Format.length() > 0))
            {
                ResTime.pfTimeStringToISO(ResAlpha.toString(), Format, Masque);
            } else
            {
                ResTime.pfTimeStringToISO(ResAlpha.toString(), "*ISO", Masque);
            }

            if (ResTime.toString().length() != 8)
            {
                m_Last_error_recup = XML_CR_ERR_CONVERSION;
                return 0;
            }

            ResProp = PredFunctions.pfAlphatoTime("*ISO", ResTime.toString());

            m_Last_error_recup = XML_CR_NORMAL;
            return ResProp;
        }
        catch (DOMException domehandler)
        {
            m_Last_error_recup = XML_CR_RECUP_ATTRIB;
            return 0;
        }
        catch (Exception anyerror)
        {
            m_Last_error_recup = XML_CR_ERR_CONVERSION;
            return 0;
        }

    }

    /**
     * Recuperer une valeur du noeud courant sous forme d horodate long.
     * <p>
     * Dans ce cas, la valeur au format specifie se trouve dans la propriete
     * </p>
     * @param NomPropriete
     *            nom de la valeur a recuperer
     * @param RecupererTexte
     *            TRUE ou FALSE
     * @param Masque
     *            masque a utiliser pour la valeur recuperee
     * @return la valeur retournee (10101000000000 si erreur)
     */
    public final long xmlRecupValTmps( String NomPropriete, boolean RecupererTexte, String Masque )
    {
        long ResProp = 0;
        HaString ResAlpha = new HaString(0x1A);
        HaString ResTmps = new HaString(0x1A);

        try
        {
	        if (m_ModeOuverture == XML_LECT_SEQ)
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set (m_StreamReaderParser.getText());
	            } else
	            {
	            	// Recuperer un attribut.
	                ResAlpha.set (m_StreamReaderParser.getAttributeValue(null, NomPropriete));
	            }
	        } else
	        {
	            if (RecupererTexte)
	            {
	                ResAlpha.set(m_Node_Cur.getTextContent());
	            } else
	            {
	                ResAlpha.set(((Element)m_Node_Cur).getAttribute(NomPropriete));
	            }
	        }
            ResTmps.pfTmpsStringToISO(ResAlpha.toString(), Masque);


            ResProp = PredFunctions.pfAlphatoTimeStamp(ResTmps.toString());

            if (ResProp == 10101000000000L)
            {
                m_Last_error_recup = XML_CR_ERR_CONVERSION;
                return 10101000000000L;
            }

            m_Last_error_recup = XML_CR_NORMAL;
            return ResProp;

        }
        catch (DOMException domehandler)
        {
            m_Last_error_recup = XML_CR_RECUP_ATTRIB;
            return 10101000000000L;
        }
        catch (Exception anyerror)
        {
            m_Last_error_recup = XML_CR_ERR_CONVERSION;
            return 10101000000000L;
        }
    }

    /**
     * Supprimer le noeud courant et repositionner le curseur.
     * <p>
     * </p>
     * @return 0 ou XML_CR_ERR_SUPPRIMER_NOEUD
     */
    public final short xmlSupprimerNoeud()
    {
        Node Parent = null;

        try
        {
            // Parent du noeud a supprimer doit exister (toujours une RAZ du parent)
            Parent = m_Node_Cur.getParentNode();
            Parent.removeChild(m_Node_Cur);
            // Repositionnement du noeud courant
            // Positionement direct sur le parent
            m_Node_Cur = Parent;


            return XML_CR_NORMAL;
        }
        catch (DOMException domehandler)
        {
            return XML_CR_ERR_SUPPRIMER_NOEUD;
        }
    }

    /**
     * Supprimer la valeur du noeud courant.
     * <p>
     * </p>
     * @param NomProp
     *            nom de la valeur a supprimer
     * @param Texte
     *            TRUE ou FALSE
     * @return 0 ou XML_CR_ERR_SUPPRIMER_VAL
     */
    public final short xmlSupprimerVal( String NomProp, boolean Texte )
    {
        try
        {
            if (Texte)
            {
                m_Node_Cur.setTextContent(null);
            } else
            {
                ((Element)m_Node_Cur).removeAttribute(NomProp);
            }


            return XML_CR_NORMAL;
        }
        catch (DOMException domehandler)
        {
            return XML_CR_ERR_SUPPRIMER_VAL;
        }
    }

    /**
     * Placer un noeud en utilisant son indice (( !!!!! L'indice commence a zero )).
     * <p>
     * </p>
     * @param i
     *            indice du noeud
     */
    public final void xmlParcoursNoeudCourantXpath( 
        int i )
    {
        // Position du curseur au noeud i de la selection
        m_Node_Cur = m_Liste.item(i);
    }

    /**
     * Transformer une chaine representant un decimal a virgule fixe.
     * <p>
     * La chaine en entree a le format manuel du decimal a virgule fixe mais on fournit un resultat au format ISO
     * XML schema (virgule fixe : .)
     * </p>
     * @param ChaineEntree
     *            chaine a transformer
     * @param CarSep
     *            caractere separateur decimal (' ' : aucune transformation)
     * @return la chaine transformee
     */
    public final String xmlTransformeCarSepDouble( HaString ChaineEntree, char CarSep )
    {
        int max = 0;

        if (CarSep != ' ')
        {
            // On remplace le premier CarSep par '.' (separateur decimal du format ISO XML Schema)

            max = ChaineEntree.getAdelLength();

            for (int i = 0; i < max; i++)
            {
                if (ChaineEntree.m_String.charAt(i) == CarSep)
                {
                    ChaineEntree.m_String.setCharAt(i, '.');
                    return ChaineEntree.toString();
                }
            }
            return ChaineEntree.toString();
        }
        return ChaineEntree.toString();
    }

    /**
     * Obtenir l'encodage du document.
     * <p>
     * </p>
     * @return nom de l'encodage
     */
    public final String queryEncoding()
    {
        if (m_Encodage_fic == null)
        {
            return MOR_BLANK;
        }
        return m_Encodage_fic.toString();
    }

    /**
     * Obtenir la version du document.
     * <p>
     * </p>
     * @return numero de la version
     */
    public final String queryVersion()
    {
        if (m_Version_fic == null)
        {
            return MOR_BLANK;
        }

        return m_Version_fic.toString();
    }

    /**
     * Obtenir le nom d'une dtd system.
     * <p>
     * </p>
     * @return nom de la dtd system
     */
    public final String queryDtdSystem()
    {
        if (m_Dtd_system == null)
        {
            return MOR_BLANK;
        }

        return m_Dtd_system.toString();
    }

    /**
     * Obtenir le nom d'une dtd public.
     * <p>
     * </p>
     * @return nom de la dtd public
     */
    public final String queryDtdPublic()
    {
        if (m_Dtd_public == null)
        {
            return MOR_BLANK;
        }

        return m_Dtd_public.toString();
    }

    /**
     * Obtenir le nombre de noeuds selectionnes.
     * <p>
     * </p>
     * @return le nombre de noeuds
     */
    public final int queryNbNoeud()
    {
        return m_NbNoeud;
    }

    /**
     * Savoir si le fichier XML est difiniti ouvert.
     * <p>
     * </p>
     * @return le code d'etat du fichier XML
     */
    public final int queryOuvertureIdf()
    {
        return m_Etat;
    }

    /**
     * Obtenir la valeur du dernier code retour sur une recup de propriete.
     * <p>
     * <ul>
     * <li>0 si OK</li>
     * <li>XML_CR_RECUP_ATTRIB (attribut non present)</li>
     * <li>XML_CR_ERR_CONVERSION (valeur a convertir non conforme ou pb convert type numerique)</li>
     * </ul>
     * </p>
     * @return 0, XML_CR_RECUP_ATTRIB ou XML_CR_ERR_CONVERSION
     */
    public final short queryErrorRecup()
    {
        return m_Last_error_recup;
    }

    // ///////////////////////////////////////////////////////////////
    // // Methodes privees 
    // ///////////////////////////////////////////////////////////////

    /** queryIntOk : Le entier VarInt tient-il dans Longueur ?.
     * <p>
     * </p>
     * @param VarInt
     *            param a tester
     * @param Longueur
     *            longueur maxi
     * @return True si le entier VarInt tient dans Longueur
     */
    private final boolean queryIntOk( int VarInt, int Longueur )
    {
        if ((Longueur == 1) && (VarInt < 10))
        {
            return true;
        }

        if ((Longueur == 2) && (VarInt < 100))
        {
            return true;
        }

        if ((Longueur == 3) && (VarInt < 1000))
        {
            return true;
        }

        if ((Longueur == 4) && (VarInt < 10000))
        {
            return true;
        }

        if ((Longueur == 5) && (VarInt < 100000))
        {
            return true;
        }

        if ((Longueur == 6) && (VarInt < 1000000))
        {
            return true;
        }

        if ((Longueur == 7) && (VarInt < 10000000))
        {
            return true;
        }

        if ((Longueur == 8) && (VarInt < 100000000))
        {
            return true;
        }

        if ((Longueur == 9) && (VarInt < 1000000000))
        {
            return true;
        }

        if ((Longueur == 10) && (VarInt < 10000000000L))
        {
            return true;
        }

        return false;
    }

    /** queryLongOk : Le entier VarLong tient-il dans Longueur ?.
     * <p>
     * </p>
     * @param VarLong
     *            param a tester
     * @param Longueur
     *            longueur maxi
     * @return True si le entier VarLong tient dans Longueur
     */
    private final boolean queryLongOk( long VarLong, int Longueur )
    {
        if ((Longueur == 1) && (VarLong < 10))
        {
            return true;
        }

        if ((Longueur == 2) && (VarLong < 100))
        {
            return true;
        }

        if ((Longueur == 3) && (VarLong < 1000))
        {
            return true;
        }

        if ((Longueur == 4) && (VarLong < 10000))
        {
            return true;
        }

        if ((Longueur == 5) && (VarLong < 100000))
        {
            return true;
        }

        if ((Longueur == 6) && (VarLong < 1000000))
        {
            return true;
        }

        if ((Longueur == 7) && (VarLong < 10000000))
        {
            return true;
        }

        if ((Longueur == 8) && (VarLong < 100000000))
        {
            return true;
        }

        if ((Longueur == 9) && (VarLong < 1000000000))
        {
            return true;
        }

        if ((Longueur == 10) && (VarLong < 10000000000L))
        {
            return true;
        }

        if ((Longueur == 11) && (VarLong < 100000000000L))
        {
            return true;
        }

        if ((Longueur == 12) && (VarLong < 1000000000000L))
        {
            return true;
        }

        if ((Longueur == 13) && (VarLong < 10000000000000L))
        {
            return true;
        }

        if ((Longueur == 14) && (VarLong < 100000000000000L))
        {
            return true;
        }

        if ((Longueur == 15) && (VarLong < 1000000000000000L))
        {
            return true;
        }

        return false;
    }

    /** queryDoubleOk : La partie entiere de VarDouble tient-elle dans LongTot - NbDec ?.
     * <p>
     * </p>
     * @param VarDouble
     *            param a tester
     * @param LongTot
     *            longueur totale du resultat
     * @param NbDec
     *            nombre de decimales du resultat
     * @return True si VarDouble tient dans LongTot - NbDec
     */
    private final boolean queryDoubleOk( double VarDouble, int LongTot, int NbDec )
    {
        int Longueur = LongTot - NbDec;

        if ((Longueur == 1) && (VarDouble < 10))
        {
            return true;
        }

        if ((Longueur == 2) && (VarDouble < 100))
        {
            return true;
        }

        if ((Longueur == 3) && (VarDouble < 1000))
        {
            return true;
        }

        if ((Longueur == 4) && (VarDouble < 10000))
        {
            return true;
        }

        if ((Longueur == 5) && (VarDouble < 100000))
        {
            return true;
        }

        if ((Longueur == 6) && (VarDouble < 1000000))
        {
            return true;
        }

        if ((Longueur == 7) && (VarDouble < 10000000))
        {
            return true;
        }

        if ((Longueur == 8) && (VarDouble < 100000000))
        {
            return true;
        }

        if ((Longueur == 9) && (VarDouble < 1000000000))
        {
            return true;
        }

        if ((Longueur == 10) && (VarDouble < 10000000000.0))
        {
            return true;
        }

        if ((Longueur == 11) && (VarDouble < 100000000000.0))
        {
            return true;
        }

        if ((Longueur == 12) && (VarDouble < 1000000000000.0))
        {
            return true;
        }

        if ((Longueur == 13) && (VarDouble < 10000000000000.0))
        {
            return true;
        }

        if ((Longueur == 14) && (VarDouble < 100000000000000.0))
        {
            return true;
        }

        if ((Longueur == 15) && (VarDouble < 1000000000000000.0))
        {
            return true;
        }

        return false;
    }
}
