/*
 * Loads XML documents into a DOM tree through a JAXP DocumentBuilder, and offers static helpers
 * that find child or sibling elements by tag, text or attribute and that write a node back out as
 * text. Subclasses call the protected constructor, which sets up the factory and builder. loadFile
 * then parses a file or stream into m_Doc and shows any parse or I/O failure in an error dialog.
 * The error handler on the builder stores the line and column of the last SAX problem in instance
 * fields, and loadFile reads them after a failed parse. The loading, lookup and serializing
 * methods all lock the one static m_Sync monitor, so this work runs one call at a time across
 * every instance.
 */
package com.quasato.adelia.debugger.tools;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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
   * Static, so one lock covers every parser instance and every static helper: a parse in one
   * instance blocks lookups made through any other.
   */
  protected static Object m_Sync = new Object();
  /**
   * Left null when the builder cannot be created, and then both loadFile variants return false
   * without parsing.
   */
  protected DocumentBuilderFactory m_Factory;
  protected DocumentBuilder m_Builder;
  /**
   * Line and column of the last SAX problem, written by the error handler. A value of -1 means
   * nothing has been recorded since loadFile last reset them.
   */
  protected int m_NumLigneError = -1;
  protected int m_NumColError = -1;
  /**
   * Shared buffer reused by transformNodeToString. It is reset on each call and touched only while
   * m_Sync is held. It starts at 200 bytes and grows as needed.
   */
  static ByteArrayOutputStream outputStream = new ByteArrayOutputStream(200);
  /**
   * Holds the result of the last successful parse. A failed parse leaves the earlier document in
   * place, and only flushData clears it.
   */
  protected Document m_Doc;

  /**
   * Package-private typed accessor. getDocumentObject returns the same reference typed as Object.
   */
  Document getDocument()
  {
    return m_Doc;
  }

  public Object getDocumentObject()
  {
    return m_Doc;
  }

  /**
   * Returns true only when a builder exists and the parse succeeds. A failure opens a modal dialog
   * whose title and first line come from the resource manager and whose second line is the
   * exception message.
   */
  public boolean loadFile(File XMLFile)
  {
    boolean bRet = false;
    synchronized (m_Sync)
    {
      if (m_Builder != null)
      {
        // Reset before parsing so that a position recorded by an earlier failure is not appended
        // to this parse's message.
        m_NumLigneError = -1;
        m_NumColError = -1;
        try
        {
          // When this throws, the assignment is skipped and m_Doc keeps its previous document.
          m_Doc = m_Builder.parse(XMLFile);
          bRet = true;
        }
        catch (IOException E)
        {
          String[] tabMsg = new String[2];
          tabMsg[0] = MainInfo.m_ResMgr.getString("163");
          tabMsg[1] = E.getMessage();
          JOptionPane.showMessageDialog(null, tabMsg, MainInfo.m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
        }
        catch (SAXException E)
        {
          // A position suffix such as "(12,7)" is added only when the handler recorded a line. A
          // SAXException that did not pass through the handler leaves the fields at -1, so no
          // suffix is added.
          String Ligne = "";
          if (m_NumLigneError != -1)
          {
            Ligne = "(" + m_NumLigneError + ',' + m_NumColError + ')';
          }
          String[] tabMsg = new String[2];
          tabMsg[0] = MainInfo.m_ResMgr.getString("163");
          tabMsg[1] = E.getMessage() + Ligne;
          JOptionPane.showMessageDialog(null, tabMsg, MainInfo.m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    return bRet;
  }

  /**
   * Same flow as the File variant, but the XML is read from a byte stream wrapped in an
   * InputSource.
   */
  public boolean loadFile(java.io.InputStream StreamXML)
  {
    InputSource aInputSource;
    boolean bRet = false;
    synchronized (m_Sync)
    {
      if (m_Builder != null)
      {
        m_NumLigneError = -1;
        m_NumColError = -1;
        try
        {
          aInputSource = new InputSource(StreamXML);
          // An InputSource built from a stream has no system id, so this check holds here and the
          // source gets an empty id before parsing.
          if (aInputSource.getSystemId() == null)
          {
            aInputSource.setSystemId("");
          }
          m_Doc = m_Builder.parse(aInputSource);
          bRet = true;
        }
        catch (IOException E)
        {
          String[] tabMsg = new String[2];
          tabMsg[0] = MainInfo.m_ResMgr.getString("163");
          tabMsg[1] = E.getMessage();
          JOptionPane.showMessageDialog(null, tabMsg, MainInfo.m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
        }
        catch (SAXException E)
        {
          String Ligne = "";
          if (m_NumLigneError != -1)
          {
            Ligne = "(" + m_NumLigneError + ',' + m_NumColError + ')';
          }
          String[] tabMsg = new String[2];
          tabMsg[0] = MainInfo.m_ResMgr.getString("163");
          tabMsg[1] = E.getMessage() + Ligne;
          JOptionPane.showMessageDialog(null, tabMsg, MainInfo.m_ResMgr.getString("161"), JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    return bRet;
  }

  /**
   * After this, getDocument returns null until the next successful loadFile.
   */
  public void flushData()
  {
    m_Doc = null;
  }

  /**
   * Validation turns DTD validation on or off. Comment nodes are dropped, so they never sit
   * between an element and the text that getEltValue reads.
   */
  protected void pv_InitParser(boolean Validation)
  {
    m_Factory = DocumentBuilderFactory.newInstance();
    m_Factory.setValidating(Validation);
    m_Factory.setIgnoringElementContentWhitespace(true);
    m_Factory.setIgnoringComments(true);
    try
    {
      // refuse external general entities in parsed documents
      m_Factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    }
    catch (ParserConfigurationException Ex)
    {
      // feature not supported by this parser: keep its default behaviour
    }
    // If the builder cannot be created, both fields are set to null, and loadFile then does
    // nothing and returns false.
    try
    {
      m_Builder = m_Factory.newDocumentBuilder();
      // All three callbacks record the position and rethrow. Even a warning therefore stops the
      // parse and reaches loadFile's SAXException branch.
      m_Builder.setErrorHandler(new ErrorHandler()
      {
        public void error(SAXParseException Ligne) throws SAXParseException
        {
          m_NumLigneError = Ligne.getLineNumber();
          m_NumColError = Ligne.getColumnNumber();
          throw Ligne;
        }

        public void fatalError(SAXParseException Ligne) throws SAXParseException
        {
          m_NumLigneError = Ligne.getLineNumber();
          m_NumColError = Ligne.getColumnNumber();
          throw Ligne;
        }

        public void warning(SAXParseException Ligne) throws SAXParseException
        {
          m_NumLigneError = Ligne.getLineNumber();
          m_NumColError = Ligne.getColumnNumber();
          throw Ligne;
        }
      }
      );
    }
    catch (ParserConfigurationException Ex)
    {
      QuasatoMsgErreur.ErrPrintStackTrace(Ex);
      m_Factory = null;
      m_Builder = null;
    }
  }

  /**
   * Protected on an abstract class, so a subclass picks the validation mode when it is built.
   */
  protected ParserXML(boolean Validation)
  {
    pv_InitParser(Validation);
  }

  /**
   * Returns the value of the first child only when that child is a text node. For example,
   * <a>12</a> gives "12", while <a/> and <a><b/>x</a> give null. A CDATA section as first child
   * also gives null. Any exception is swallowed and gives null.
   */
  public static String getEltValue(Node elt)
  {
    String Val;
    Node nodeText = null;

    try
    {
      synchronized (m_Sync)
      {
        if ((elt == null) || ((nodeText = elt.getFirstChild()) == null) || (nodeText.getNodeType() != Node.TEXT_NODE))
        {
          return null;
        }
        Val = nodeText.getNodeValue();
      }
      return Val;
    }
    catch (Exception Ex)
    {
    }
    return null;
  }

  /**
   * Returns null when the parent is null, has no children, or its first child is not an element.
   * Only the first child's type is checked; later children that are not elements are skipped.
   */
  public static Element findFirstChild(Node parent, String tagName)
  {
    Element enfant;
    NodeList enfants;
    int i, iMax;

    synchronized (m_Sync)
    {
      if (parent == null)
      {
        return null;
      }
      enfants = parent.getChildNodes();
      // iMax is assigned inside the condition and holds the last child index. An empty child list
      // makes it -1 and ends the search early.
      if ((enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item(0).getNodeType() != Node.ELEMENT_NODE))
      {
        return null;
      }

      for (i = 0; i <= iMax; i++)
      {
        if (enfants.item(i).getNodeType() != Node.ELEMENT_NODE)
        {
          continue;
        }
        enfant = (Element) (enfants.item(i));
        if (enfant.getTagName().equals(tagName))
        {
          return enfant;
        }
      }
    }
    return null;
  }

  /**
   * Same precondition as findFirstChild, but the scan runs from the last child backward, so the
   * last element with tagName is returned.
   */
  public static Element findLastChild(Node parent, String tagName)
  {
    Element enfant;
    NodeList enfants;
    int i;

    synchronized (m_Sync)
    {
      if (parent == null)
      {
        return null;
      }
      enfants = parent.getChildNodes();
      if ((enfants == null) || ((i = enfants.getLength() - 1) < 0) || (enfants.item(0).getNodeType() != Node.ELEMENT_NODE))
      {
        return null;
      }

      for (; i >= 0; i--)
      {
        if (enfants.item(i).getNodeType() != Node.ELEMENT_NODE)
        {
          continue;
        }
        enfant = (Element) (enfants.item(i));
        if (enfant.getTagName().equals(tagName))
        {
          return enfant;
        }
      }
    }
    return null;
  }

  /**
   * Walks forward through the siblings, skipping those that are not elements. Returns null once
   * the siblings run out.
   */
  public static Element findNextSibling(Node child, String tagName)
  {
    Element brother;

    synchronized (m_Sync)
    {
      // child is cast, so it must be an Element or null. A null child gives null straight away.
      brother = (Element) child;
      // Each pass steps to the next element sibling. If that sibling's tag does not match, the
      // search goes on from it, and it ends with null once no element sibling is left.
      while (true)
      {
        if (brother == null)
        {
          return null;
        }
        Node next = brother.getNextSibling();
        while ((next != null) && (next.getNodeType() != Node.ELEMENT_NODE))
        {
          next = next.getNextSibling();
        }
        brother = (Element) next;
        if ((brother != null) && (brother.getTagName().equals(tagName)))
        {
          return brother;
        }
      }
    }
  }

  /**
   * Mirror of findNextSibling that walks toward earlier siblings.
   */
  public static Element findPreviousSibling(Node child, String tagName)
  {
    Element brother;

    synchronized (m_Sync)
    {
      brother = (Element) child;
      while (true)
      {
        if (brother == null)
        {
          return null;
        }
        Node previous = brother.getPreviousSibling();
        while ((previous != null) && (previous.getNodeType() != Node.ELEMENT_NODE))
        {
          previous = previous.getPreviousSibling();
        }
        brother = (Element) previous;
        if ((brother != null) && (brother.getTagName().equals(tagName)))
        {
          return brother;
        }
      }
    }
  }

  /**
   * Matches on tag and exact text. A child with no text node never matches, so a null value never
   * finds anything.
   */
  public static Element findChild(Node parent, String tagName, String value)
  {
    Element enfant;
    NodeList enfants;
    int i, iMax;

    synchronized (m_Sync)
    {
      if (parent == null)
      {
        return null;
      }
      enfants = parent.getChildNodes();
      if ((enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item(0).getNodeType() != Node.ELEMENT_NODE))
      {
        return null;
      }

      for (i = 0; i <= iMax; i++)
      {
        if (enfants.item(i).getNodeType() != Node.ELEMENT_NODE)
        {
          continue;
        }
        enfant = (Element) (enfants.item(i));
        if (enfant.getTagName().equals(tagName) && (getEltValue(enfant) != null) && (getEltValue(enfant).equals(value)))
        {
          return enfant;
        }
      }
    }
    return null;
  }

  /**
   * The int is turned into its plain decimal form, so 7 matches text "7" but not "07" or " 7".
   */
  public static Element findChild(Node parent, String tagName, int value)
  {
    return findChild(parent, tagName, String.valueOf(value));
  }

  /**
   * getAttribute returns "" for a missing attribute. Because of the length test, an empty or
   * absent attribute never matches, even when value is "".
   */
  public static Element findChild(Node parent, String tagName, String attrib, String value)
  {
    Element enfant;
    NodeList enfants;
    int i, iMax;
    String alpha;

    synchronized (m_Sync)
    {
      if (parent == null)
      {
        return null;
      }
      enfants = parent.getChildNodes();
      if ((enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item(0).getNodeType() != Node.ELEMENT_NODE))
      {
        return null;
      }

      for (i = 0; i <= iMax; i++)
      {
        if (enfants.item(i).getNodeType() != Node.ELEMENT_NODE)
        {
          continue;
        }
        enfant = (Element) (enfants.item(i));
        if ((enfant.getTagName().equals(tagName)) && ((alpha = enfant.getAttribute(attrib)).length() != 0) && (alpha.equals(value)))
        {
          return enfant;
        }
      }
    }
    return null;
  }

  public static Element findChild(Node parent, String tagName, String attrib, int value)
  {
    return findChild(parent, tagName, attrib, String.valueOf(value));
  }

  /**
   * Binary search. Children with tagName must form one contiguous run, sorted ascending by
   * String.compareTo on their text. An empty element compares as "".
   */
  public static Element findChildDichoAlpha(Node parent, String tagName, String alpha)
  {
    Element enfant;
    NodeList enfants;
    int iMin = 0, iMax, iMed, comparaison;

    synchronized (m_Sync)
    {
      if (parent == null)
      {
        return null;
      }
      enfants = parent.getChildNodes();
      if ((enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item(0).getNodeType() != Node.ELEMENT_NODE))
      {
        return null;
      }

      // These two scans narrow [iMin, iMax] to the first and last child carrying tagName. For
      // children [x, k, k, k, y] and tagName k, the range becomes 1..3. If no child has the tag,
      // iMin passes iMax and the search below is skipped, giving null.
      while ((iMin <= iMax) && !((Element)enfants.item(iMin)).getTagName().equals(tagName))
      {
        iMin++;
      }
      while ((iMin <= iMax) && !((Element)enfants.item(iMax)).getTagName().equals(tagName))
      {
        iMax--;
      }

      while (iMin <= iMax)
      {
        // For range 1..3, iMed is 2. A positive comparison means the middle text sorts after
        // alpha, so the upper bound moves below the middle.
        iMed = (iMax + iMin) / 2;
        enfant = (Element) (enfants.item(iMed));
        comparaison = java.util.Objects.toString(getEltValue(enfant), "").compareTo(alpha);
        if (comparaison == 0)
        {
          return enfant;
        }
        if (comparaison > 0)
        {
          iMax = iMed - 1;
        }
        else
        {
          iMin = iMed + 1;
        }
      }
    }
    return null;
  }

  /**
   * Same search as the text variant, but each child's text is parsed as an int and the run must be
   * sorted in ascending numeric order.
   */
  public static Element findChildDichoNum(Node parent, String tagName, int num)
  {
    Element enfant;
    NodeList enfants;
    int comparaison, iMin = 0, iMax, iMed;

    synchronized (m_Sync)
    {
      if (parent == null)
      {
        return null;
      }
      enfants = parent.getChildNodes();
      if ((enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item(0).getNodeType() != Node.ELEMENT_NODE))
      {
        return null;
      }

      while ((iMin <= iMax) && !((Element)enfants.item(iMin)).getTagName().equals(tagName))
      {
        iMin++;
      }
      while ((iMin <= iMax) && !((Element)enfants.item(iMax)).getTagName().equals(tagName))
      {
        iMax--;
      }
      while (iMin <= iMax)
      {
        iMed = (iMax + iMin) / 2;
        enfant = (Element) (enfants.item(iMed));
        // The sign of the difference picks the half. For example, searching 15 among texts 10, 15,
        // 20 tests index 1 first, gets 0 and returns it.
        comparaison = Integer.parseInt(getEltValue(enfant)) - num;
        if (comparaison == 0)
        {
          return enfant;
        }
        if (comparaison > 0)
        {
          iMax = iMed - 1;
        }
        else
        {
          iMin = iMed + 1;
        }
      }
    }
    return null;
  }

  /**
   * Binary search on an attribute string instead of text. A child without the attribute compares
   * as "".
   */
  public static Element findChildDichoAlpha(Node parent, String tagName, String attrib, String alpha)
  {
    Element enfant;
    NodeList enfants;
    int iMin = 0, iMax, iMed, comparaison;

    synchronized (m_Sync)
    {
      if (parent == null)
      {
        return null;
      }
      enfants = parent.getChildNodes();
      if ((enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item(0).getNodeType() != Node.ELEMENT_NODE))
      {
        return null;
      }

      while ((iMin <= iMax) && !((Element)enfants.item(iMin)).getTagName().equals(tagName))
      {
        iMin++;
      }
      while ((iMin <= iMax) && !((Element)enfants.item(iMax)).getTagName().equals(tagName))
      {
        iMax--;
      }

      while (iMin <= iMax)
      {
        iMed = (iMax + iMin) / 2;
        enfant = (Element) (enfants.item(iMed));
        comparaison = enfant.getAttribute(attrib).compareTo(alpha);
        if (comparaison == 0)
        {
          return enfant;
        }
        if (comparaison > 0)
        {
          iMax = iMed - 1;
        }
        else
        {
          iMin = iMed + 1;
        }
      }
    }
    return null;
  }

  /**
   * Numeric variant of the attribute search: the attribute value is parsed as an int and compared
   * with num by subtraction.
   */
  public static Element findChildDichoNum(Node parent, String tagName, String attrib, int num)
  {
    Element enfant;
    NodeList enfants;
    int comparaison, iMin = 0, iMax, iMed;

    synchronized (m_Sync)
    {
      if (parent == null)
      {
        return null;
      }
      enfants = parent.getChildNodes();
      if ((enfants == null) || ((iMax = enfants.getLength() - 1) < 0) || (enfants.item(0).getNodeType() != Node.ELEMENT_NODE))
      {
        return null;
      }

      while ((iMin <= iMax) && !((Element)enfants.item(iMin)).getTagName().equals(tagName))
      {
        iMin++;
      }
      while ((iMin <= iMax) && !((Element)enfants.item(iMax)).getTagName().equals(tagName))
      {
        iMax--;
      }
      while (iMin <= iMax)
      {
        iMed = (iMax + iMin) / 2;
        enfant = (Element) (enfants.item(iMed));
        comparaison = Integer.parseInt(enfant.getAttribute(attrib)) - num;
        if (comparaison == 0)
        {
          return enfant;
        }
        if (comparaison > 0)
        {
          iMax = iMed - 1;
        }
        else
        {
          iMin = iMed + 1;
        }
      }
    }
    return null;
  }

  /**
   * Writes the node as XML with an identity Transformer. With OMIT_XML_DECLARATION left unset, the
   * output begins with a declaration that carries standalone="no". On failure it returns the fixed
   * text "Transformation failed !" rather than null.
   */
  public static String transformNodeToString(Node node)
  {
    synchronized (m_Sync)
    {
      Transformer serializer = null;
      // Clears the shared buffer so that output from an earlier call is not included in this
      // result.
      outputStream.reset();
      try
      {
        serializer = TransformerFactory.newInstance().newTransformer();
        serializer.setOutputProperty(OutputKeys.METHOD, "xml");
        serializer.setOutputProperty(OutputKeys.STANDALONE, "no");
        serializer.transform(new DOMSource(node), new StreamResult(outputStream));
      }
      catch (TransformerConfigurationException e)
      {
        return "Transformation failed !";
      }
      catch (TransformerException e)
      {
        return "Transformation failed !";
      }
      // Bytes are decoded as UTF-8, the transformer's default output encoding.
      return outputStream.toString(StandardCharsets.UTF_8);
    }
  }
}
