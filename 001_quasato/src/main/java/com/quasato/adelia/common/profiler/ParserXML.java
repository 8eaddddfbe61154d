/*
 * Loads XML into a DOM document and provides static helpers that find elements among a node's
 * children or siblings by tag, text or attribute, plus one that serializes a node back to text. A
 * subclass calls the protected constructor, which builds the factory and builder through
 * pv_InitParser. Each loadFile call then replaces m_Doc, which getDocument and getDocumentObject
 * expose and flushData clears. The builder's error handler writes the position of a parse problem
 * into m_NumLigneError and m_NumColError, which loadFile resets before each parse. The search
 * helpers keep no state, while transformNodeToString reuses one static buffer on every call.
 */
package com.quasato.adelia.common.profiler;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;



public abstract class ParserXML
{
   /**
    * Loaded once when the class initializes; a missing bundle or key makes class initialization
    * fail, so no instance can be created.
    */
   private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable");
   private static final String ID_TITRE_BOITE_MSG = res.getString("ID_TITRE_BOITE_MSG");
   private static final String ID_ERROR_OPEN_FID = res.getString("ID_ERROR_OPEN_FID");

   protected DocumentBuilderFactory  m_Factory;
   protected DocumentBuilder         m_Builder;
   /**
    * Both positions stay -1 unless the error handler saw a problem during the latest loadFile
    * call.
    */
   protected int                     m_NumLigneError = -1;
   protected int                     m_NumColError = -1;

   /**
    * One buffer shared by every transformNodeToString call across all instances; it starts at 200
    * bytes and grows as needed.
    */
   static ByteArrayOutputStream outputStream = new ByteArrayOutputStream (200);

   /**
    * Holds the last successfully parsed document; a failed load leaves the previous value in
    * place.
    */
   public Document m_Doc;


   Document getDocument()
   {
      return(m_Doc);
   }
   public Object getDocumentObject()
   {
      return((Object) m_Doc);
   }


   /**
    * Returns false at once when pv_InitParser could not create a builder. An I/O failure shows a
    * modal error dialog built from the bundle strings, while a parse failure prints the stack
    * trace and leaves the error position in the fields.
    */
   public boolean loadFile( File XMLFile)
   {
      if ( m_Builder != null)
      {
         // Cleared first so that any position read after this call belongs to this parse only.
         m_NumLigneError = -1;
         m_NumColError = -1;

         try
         {
            m_Doc = m_Builder.parse( XMLFile);
            return true;
         }
         catch ( IOException e1)
         {
            JOptionPane.showMessageDialog( null, ID_ERROR_OPEN_FID, ID_TITRE_BOITE_MSG, JOptionPane.ERROR_MESSAGE);

            return false;
         }
         catch ( SAXException e2)
         {
         	QuasatoMsgErreur.ErrPrintStackTrace( e2);

            return false;
         }
      }
      else
         return false;
   }

   /**
    * Same flow as the File variant, but both failure kinds return false with no dialog and no
    * trace; m_NumLigneError and m_NumColError remain the only record of a parse error.
    */
   public boolean loadFile( InputStream StreamXML)
   {
      if ( m_Builder != null)
      {
         m_NumLigneError = -1;
         m_NumColError = -1;

         try
         {
         	InputSource source = new InputSource(StreamXML);
         	// A fresh InputSource built from a stream has no system id, so in practice this always
         	// sets it before parsing.
         	if (source.getSystemId() == null) source.setSystemId("");
            m_Doc = m_Builder.parse( source);
            return true;
         }
         catch ( IOException e1)
         {
         	return false;
         }
         catch ( SAXException e2)
         {
            return false;
         }
      }
      else
         return false;
   }


   /**
    * After this call getDocument returns null until the next successful loadFile.
    */
   public void flushData()
   {
   	  m_Doc = null;
   }


   /**
    * Ignoring element-content whitespace only works when validation runs against a DTD; otherwise
    * indentation stays as text nodes, and the child-search helpers below return null when the
    * first child is such a node.
    */
   protected void pv_InitParser( boolean Validation)
   {
      m_Factory = DocumentBuilderFactory.newInstance();
      m_Factory.setValidating( Validation);
      m_Factory.setIgnoringElementContentWhitespace( true);
      m_Factory.setIgnoringComments( true);

      try
      {
         // If the parser rejects this feature, the exception is swallowed and the builder is still
         // created with the factory's default entity handling.
         m_Factory.setFeature( "http://xml.org/sax/features/external-general-entities", false);
      }
      catch ( ParserConfigurationException e)
      {
         // feature not supported by this parser
      }

      try
      {
   	     m_Builder = m_Factory.newDocumentBuilder();
         // All three severities record the position and rethrow, so even a warning aborts the
         // parse and makes loadFile return false.
         m_Builder.setErrorHandler( new ErrorHandler()
         {
 			public void error( SAXParseException e) throws SAXParseException
 			{
 				m_NumLigneError = e.getLineNumber();
 				m_NumColError = e.getColumnNumber();

 				throw( e);
 			}

 			public void fatalError( SAXParseException e) throws SAXParseException
 			{
 				m_NumLigneError = e.getLineNumber();
 				m_NumColError = e.getColumnNumber();

 				throw( e);
 			}

 			public void warning( SAXParseException e) throws SAXParseException
 			{
 				m_NumLigneError = e.getLineNumber();
 				m_NumColError = e.getColumnNumber();

 				throw( e);
 			}
         });
      }
      catch ( ParserConfigurationException e)
      {
      	// Both references are nulled so every later loadFile returns false instead of using a
      	// half-built parser.
      	QuasatoMsgErreur.ErrPrintStackTrace( e);

      	m_Factory = null;
      	m_Builder = null;
      }
   }


   /**
    * Builds the parser eagerly, so loadFile can be called right after construction; the validation
    * flag is fixed for the life of the instance.
    */
   protected ParserXML( boolean Validation)
   {
      m_NumLigneError = -1;

      pv_InitParser( Validation);
   }


   /**
    * Returns the value of the first child only when that child is a text node, for example "abc"
    * for an element holding only that text; a null node, an empty element, or a first child that
    * is an element or CDATA section gives null, as does any exception.
    */
   public static String getEltValue( Node elt)
   {
   	Node nodeText = null;

	  try
	  {
	    if ( (elt == null) || ((nodeText = elt.getFirstChild()) == null) || (nodeText.getNodeType() != Node.TEXT_NODE))
		   return null;

	    return( nodeText.getNodeValue());
	  }
	  catch( Exception e)
	  {
	  	return( null);
	  }
   }

   /**
    * Linear scan from the first child that returns the earliest element whose tag name equals
    * tagName exactly, case included.
    */
   public static Element findFirstChild( Node parent, String tagName)
   {
   	  if ( parent == null)
   	  	 return null;

	  NodeList enfants = parent.getChildNodes();

	  int i, iMax;

	  // Only the first child is tested for being an element; later children that are not
	  // elements are skipped.
	  if ( (enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item( 0).getNodeType() != Node.ELEMENT_NODE))
		 return null;

	  for( i=0; i<=iMax; i++)
	  {
		 Node enfant = enfants.item( i);

		 if ( (enfant.getNodeType() == Node.ELEMENT_NODE) && ((Element) enfant).getTagName().equals( tagName))
			return (Element) enfant;
	  }

	  return null;
   }

   /**
    * Same checks as findFirstChild but scans from the end, so it returns the last matching
    * element.
    */
   public static Element findLastChild( Node parent, String tagName)
   {
	  if ( parent == null)
		 return null;

	  NodeList enfants = parent.getChildNodes();

	  int i;

	  if ( (enfants == null) || ((i = enfants.getLength() - 1) < 0) || (enfants.item( 0).getNodeType() != Node.ELEMENT_NODE))
		 return null;

	  for( ; i>=0; i--)
	  {
		 Node enfant = enfants.item( i);

		 if ( (enfant.getNodeType() == Node.ELEMENT_NODE) && ((Element) enfant).getTagName().equals( tagName))
			return (Element) enfant;
	  }

	  return null;
   }

   /**
    * Returns the nearest later sibling element with the given tag, or null when child is null or
    * nothing after it matches.
    */
   public static Element findNextSibling( Node child, String tagName)
   {
   // The starting node itself is never tested; following siblings that are not elements are skipped.
   Node brother = child;

   	  while ( brother != null)
   	  {
   	  	 brother = brother.getNextSibling();

   	  	 if ( (brother != null) && (brother.getNodeType() == Node.ELEMENT_NODE) && ((Element) brother).getTagName().equals( tagName))
   	  	 	return (Element) brother;
      }

      return null;
   }

   /**
    * Mirror of findNextSibling: returns the nearest earlier sibling element with the tag, or null.
    */
   public static Element findPreviousSibling( Node child, String tagName)
   {
   // The starting node itself is never tested; preceding siblings that are not elements are skipped.
   Node brother = child;

   	  while ( brother != null)
   	  {
   	  	 brother = brother.getPreviousSibling();

   	  	 if ( (brother != null) && (brother.getNodeType() == Node.ELEMENT_NODE) && ((Element) brother).getTagName().equals( tagName))
   	  	 	return (Element) brother;
      }

      return null;
   }

   /**
    * Returns the first child element with the tag whose text equals value exactly; a null value
    * never matches because equals(null) is false.
    */
   public static Element findChild( Node parent, String tagName, String value)
   {
   	  if ( parent == null)
   	  	 return null;

	  NodeList enfants = parent.getChildNodes();

	  int i, iMax;

	  if ( (enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item( 0).getNodeType() != Node.ELEMENT_NODE))
		 return null;

	  for( i=0; i<=iMax; i++)
	  {
		 Node enfant = enfants.item( i);

		 if ( (enfant.getNodeType() == Node.ELEMENT_NODE) && ((Element) enfant).getTagName().equals( tagName))
		 {
			// A matching child whose first child is not a text node yields null here and is
			// skipped.
			if ( (getEltValue( enfant) != null) && getEltValue( enfant).equals( value))
			   return (Element) enfant;
		 }
	  }

	  return null;
   }

   /**
    * The number is turned into its decimal string, so 7 matches text "7" but not "007" or " 7".
    */
   public static Element findChild( Node parent, String tagName, int value)
   {
      return( findChild( parent, tagName, String.valueOf( value)));
   }

   /**
    * Returns the first child element with the tag whose attribute attrib equals value.
    */
   public static Element findChild( Node parent, String tagName, String attrib, String value)
   {
   	  if ( parent == null)
   	  	 return null;

	  NodeList enfants = parent.getChildNodes();

	  int i, iMax;

	  if ( (enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item( 0).getNodeType() != Node.ELEMENT_NODE))
		 return null;

	  for( i=0; i<=iMax; i++)
	  {
		 Node enfant = enfants.item( i);
		 String alpha;

		 if ( (enfant.getNodeType() == Node.ELEMENT_NODE) && ((Element) enfant).getTagName().equals( tagName))
		 {
			// getAttribute returns "" for an absent attribute, so such elements are skipped and a
			// search for "" never matches.
			if ((alpha = ((Element) enfant).getAttribute( attrib)).length() != 0)
			{
			   if ( alpha.equals( value))
			      return (Element) enfant;
			}
		 }
	  }

	  return null;
   }

   public static Element findChild( Node parent, String tagName, String attrib, int value)
   {
      return( findChild( parent, tagName, attrib, String.valueOf( value)));
   }

   /**
    * Binary search by text value, for children kept sorted by that value.
    */
   public static Element findChildDichoAlpha( Node parent, String tagName, String alpha)
   {
   	  if ( parent == null)
   	  	return null;

	  NodeList enfants = parent.getChildNodes();

	  int iMin = 0, iMax;

	  if ( (enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item( 0).getNodeType() != Node.ELEMENT_NODE))
		 return null;

      // The two loops narrow the range to the span from the first to the last child with this tag;
      // if none has it, iMin passes iMax and the search below never runs, giving null.
      for( ; iMin <= iMax; iMin++)
      {
         if ( ((Element) enfants.item( iMin)).getTagName().equals( tagName))
            break;
      }

      for( ; iMin <= iMax; iMax--)
      {
         if ( ((Element) enfants.item( iMax)).getTagName().equals( tagName))
            break;
      }

      // Binary search: every child in the narrowed span must have this tag and be sorted ascending
      // by text value, or matches can be missed. An empty element compares as "".
      while ( iMin <= iMax)
      {
         int compare;
         // Midpoint rounded down: with iMin 0 and iMax 2 it probes index 1; looking for "f" among
         // "b","d","f", "d" compares below "f", so iMin becomes 2 and the next probe finds "f".
         int maPlace = ( iMax + iMin) / 2;
         Element enfant = (Element) enfants.item( maPlace);

         // String.compareTo orders by UTF-16 code units, so the sort must be case-sensitive in the
         // same way.
         if (( compare = java.util.Objects.toString( getEltValue( enfant), "").compareTo( alpha)) == 0)
      	    return enfant;

         if ( compare > 0)
         {
            iMax = maPlace - 1;
         }
         else
            iMin = maPlace + 1;
      }

	  return null;
   }

   /**
    * Binary search by numeric text value, for children sorted in ascending numeric order.
    */
   public static Element findChildDichoNum( Node parent, String tagName, int num)
   {
      if ( parent == null)
         return null;

      NodeList enfants = parent.getChildNodes();

      int iMin = 0, iMax;

      if ( (enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item( 0).getNodeType() != Node.ELEMENT_NODE))
         return null;

      for( ; iMin <= iMax; iMin++)
      {
         if ( ((Element) enfants.item( iMin)).getTagName().equals( tagName))
            break;
      }

      for( ; iMin <= iMax; iMax--)
      {
         if ( ((Element) enfants.item( iMax)).getTagName().equals( tagName))
            break;
      }

      while ( iMin <= iMax)
      {
         int compare;
         int maPlace = ( iMax + iMin) / 2;
         Element enfant = (Element) enfants.item( maPlace);

         // Text that is missing or not an integer makes parseInt throw NumberFormatException,
         // which this method does not catch. Example: values 3, 8, 12 and num 12 probe index 1 (8
         // - 12 = -4, so iMin becomes 2), then index 2, which matches.
         if (( compare = Integer.parseInt( getEltValue( enfant)) - num) == 0)
            return enfant;

         if ( compare > 0)
         {
            iMax = maPlace - 1;
         }
         else
            iMin = maPlace + 1;
      }

      return null;

   }

   /**
    * Binary search like findChildDichoAlpha, but the children must be sorted by the attribute
    * attrib; an absent attribute compares as "".
    */
   public static Element findChildDichoAlpha( Node parent, String tagName, String attrib, String alpha)
     {
   	  if ( parent == null)
   	  	return null;

	  NodeList enfants = parent.getChildNodes();

	  int iMin = 0, iMax;

	  if ( (enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item( 0).getNodeType() != Node.ELEMENT_NODE))
		 return null;

      for( ; iMin <= iMax; iMin++)
      {
         if ( ((Element) enfants.item( iMin)).getTagName().equals( tagName))
            break;
      }

      for( ; iMin <= iMax; iMax--)
      {
         if ( ((Element) enfants.item( iMax)).getTagName().equals( tagName))
            break;
      }

      while ( iMin <= iMax)
      {
         int compare;
         int maPlace = ( iMax + iMin) / 2;
         Element enfant = (Element) enfants.item( maPlace);

         if (( compare = enfant.getAttribute( attrib).compareTo( alpha)) == 0)
      	    return enfant;

         if ( compare > 0)
         {
            iMax = maPlace - 1;
         }
         else
            iMin = maPlace + 1;
      }

	  return null;
   }

   /**
    * Binary search on the integer value of attrib; the children must be sorted by it in ascending
    * order.
    */
   public static Element findChildDichoNum( Node parent, String tagName, String attrib, int num)
     {
        if ( parent == null)
           return null;

        NodeList enfants = parent.getChildNodes();

        int iMin = 0, iMax;

        if ( (enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item( 0).getNodeType() != Node.ELEMENT_NODE))
           return null;

        for( ; iMin <= iMax; iMin++)
        {
           if ( ((Element) enfants.item( iMin)).getTagName().equals( tagName))
              break;
        }

        for( ; iMin <= iMax; iMax--)
        {
           if ( ((Element) enfants.item( iMax)).getTagName().equals( tagName))
              break;
        }

        while ( iMin <= iMax)
        {
           int compare;
           int maPlace = ( iMax + iMin) / 2;
           Element enfant = (Element) enfants.item( maPlace);

           // An absent attribute yields "", which makes parseInt throw NumberFormatException.
           if (( compare = Integer.parseInt( enfant.getAttribute( attrib)) - num) == 0)
              return enfant;

           if ( compare > 0)
           {
              iMax = maPlace - 1;
           }
           else
              iMin = maPlace + 1;
        }

        return null;
     }

   /**
    * Serializes a whole document or a subtree as XML with standalone="no" and creates a new
    * Transformer on each call. On failure it returns the fixed text "Transformation failed !"
    * instead of throwing, so callers must check the text itself.
    */
   public static String transformNodeToString( Node node)
   {
	 Transformer serializer = null;

	 // Reset first so that output from an earlier call is not left in front of this node's output.
	 outputStream.reset();

	 try
	 {
	   serializer = TransformerFactory.newInstance().newTransformer();

       serializer.setOutputProperty ( OutputKeys.METHOD, "xml");
       serializer.setOutputProperty ( OutputKeys.STANDALONE, "no");
       serializer.transform ( new DOMSource ( node), new StreamResult ( outputStream));
	 }
	 catch ( TransformerConfigurationException e)
	 {
	   return( "Transformation failed !");
	 }
	 catch ( TransformerException e)
	 {
	   return( "Transformation failed !");
	 }

	 // Bytes are decoded as UTF-8, the serializer's default output encoding.
	 return( new String( outputStream.toByteArray(), Charset.forName( "UTF-8")));
   }
}
