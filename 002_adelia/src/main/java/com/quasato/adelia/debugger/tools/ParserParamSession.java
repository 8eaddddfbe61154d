/*
 * Keeps a debugger session as a DOM document and offers typed getters and setters over it: the
 * executable path, the session parameters, the debugged programs with their breakpoints and
 * watched variables, the VM settings and a list of closed programs. Most accessors reach elements
 * by position under the root, in the order PathExe, ParamSession, LstPrograms, ParamVM. The
 * document must therefore have exactly the layout that createParamDebogueurDoc builds; only the
 * closed-program list is looked up by tag name. Getters turn any failure into an empty or default
 * value, while setters let exceptions through. Every public method of the outer class that touches
 * the document holds the shared ParserXML.m_Sync lock.
 */
package com.quasato.adelia.debugger.tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Works on the m_Doc document and the m_Builder parser inherited from ParserXML; loadFile or
 * createParamDebogueurDoc must have set m_Doc before any accessor is called.
 */
public final class ParserParamSession extends ParserXML {
  /**
   * Used twice: as the DOCTYPE system id that writeFile emits, and as the suffix the constructor's
   * entity resolver matches to load the DTD from the classpath.
   */
  private static final String DTD_FILE = "SessionDebug.dtd"; 
  // Lexique
  private static final String ELT_SESSIONDEBUG = "SessionDebug";
  private static final String ELT_PARAMSESSION = "ParamSession";
  private static final String ELT_LSTPGMS = "LstPrograms";
  private static final String ELT_BREAKPOINT = "BreakPoint";
  public static final String ELT_VAR = "Var";
  public static final String ATR_VAR_POS1 = "pos1";
  public static final String ATR_VAR_POS2 = "pos2";
  public static final String ELT_MOT = "Mot";
  public static final String ELT_PRO = "Pro";
  public static final String ELT_FIC = "Fic";
  public static final String ELT_FEN = "Fen";
  public static final String ELT_OB = "Ob";
  public static final String ELT_OPT = "Opt";
  private static final String ELT_LSTBREAKPOINT = "LstBreakPoints";
  private static final String ELT_LSTVARIABLE = "LstVariables";
  private static final String ELT_PROGRAM = "Program";
  private static final String ELT_PATHEXE = "PathExe";
  private static final String ELT_PARAMVM = "ParamVM";
  /**
   * In this class the ATR_ names are used as child element tag names, not as XML attributes; only
   * ATR_VAR_POS1 and ATR_VAR_POS2 are written with setAttribute.
   */
  private static final String ATR_VERSION = "version";
  private static final String ATR_NOMPGM = "name";
  private static final String ATR_NOMPGMEXE = "nameExe";
  private static final String ATR_PARAMETERS = "parameters";
  private static final String ATR_PARAMETERSEXE = "parametersExe";
  private static final String ATR_TYPEPGM = "typeProgram";
  private static final String ATR_STARTING_PATH = "startingPath";
  private static final String ATR_REPEXE = "directoryExe";
  private static final String ATR_REPFID = "directoryFid";
  private static final String ATR_REPFIDEXE = "directoryFidExe";
  private static final String ATR_CLASSPATH = "classpath";
  private static final String ATR_NUMLIGNE = "NumLigne";
  private static final String ATR_ETAT = "Etat";
  private static final String ELT_LSTCLOSEDPGMS = "LstClosedPrograms";
  private static final String ELT_CLOSEDPGM = "ClosedProgram";
  /**
   * getTypePgm maps only the exact text JAVA to JAVA_CLIENT_SESSION, so any other text, WINDOWS
   * included, reads back as WINDOWS_CLIENT_SESSION.
   */
  private static final String TYPE_JAVA = "JAVA";
  private static final String TYPE_WINDOWS = "WINDOWS";
  /**
   * Breakpoint states as stored in the Etat element; an Etat text that is neither value is read
   * back as active.
   */
  private static final String ETAT_ACTIF = "A";
  private static final String ETAT_INACTIF = "I";
  /**
   * Return values of getTypePgm. UNINITIALIZED_SESSION means the type element was missing or
   * empty, and setTypePgm writes WINDOWS for any value other than JAVA_CLIENT_SESSION, 0 included.
   */
  public static final int UNINITIALIZED_SESSION = 0;
  public static final int JAVA_CLIENT_SESSION = 1;
  public static final int WINDOWS_CLIENT_SESSION = 2;

  /**
   * A program name paired with the path of its FID file, as stored in a ClosedProgram element of
   * the LstClosedPrograms list.
   */
  public static class ClosedPgm {
    private String m_Name = null;
    private String m_FID = null;

    public ClosedPgm(String name, String fid) {
      m_Name = name;
      m_FID = fid;
    }

    /**
     * Compares only the names, ignoring case; the FID paths play no part. A null other fails the
     * instanceof test, and a null own name throws inside the try, so both give false.
     */
    public boolean equals(Object other) {
      if (other instanceof ClosedPgm == false) {
        return false;
      }
      try {
        return m_Name.equalsIgnoreCase(((ClosedPgm) other).m_Name);
      }
      catch (Exception e) {
        return false;
      }
    }

    /**
     * True only when both fields are set and the FID path names an existing file. getLstClosedPgm
     * drops entries that fail this test, so an entry whose file was deleted disappears on the next
     * read.
     */
    public boolean isValid() {
      if ((m_Name == null) || (m_FID == null)) {
        return false;
      }
      return (new File(m_FID)).exists();
    }

    public String getName() {
      return m_Name;
    }

    public String getFID() {
      return m_FID;
    }
  }

  public String getPathExe() {
    synchronized (ParserXML.m_Sync) {
      try {
        // The root's first child is PathExe, whose text child holds the value. An empty element
        // makes getFirstChild return null, and a whitespace text node in that position makes the
        // cast fail; either way the exception becomes an empty string.
        Element eltPathExe = (Element) (m_Doc.getDocumentElement()).getFirstChild();
        return eltPathExe.getFirstChild().getNodeValue();
      }
      catch (Exception e) {
        return "";
      }
    }
  }

  public String getVersion() {
    synchronized (ParserXML.m_Sync) {
      try {
        // The root's second child is ParamSession. Its children are read by position: version
        // first, then program name, parameters, type, starting path, executable directory and FID
        // directory, which the following getters reach by walking further siblings.
        Element eltParamSession = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling();
        return eltParamSession.getFirstChild().getFirstChild().getNodeValue();
      }
      catch (Exception e) {
        return "";
      }
    }
  }

  public String getNomPgm() {
    synchronized (ParserXML.m_Sync) {
      try {
        Element eltParamSession = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling();
        return eltParamSession.getFirstChild().getNextSibling().getFirstChild().getNodeValue();
      }
      catch (Exception e) {
        return "";
      }
    }
  }

  public String getParameters() {
    synchronized (ParserXML.m_Sync) {
      try {
        Element eltParamSession = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling();
        return eltParamSession.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getNodeValue();
      }
      catch (Exception e) {
        return "";
      }
    }
  }

  public int getTypePgm() {
    synchronized (ParserXML.m_Sync) {
      try {
        Element eltParamSession = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling();
        // Example: a fourth ParamSession child holding JAVA gives 1, and one holding WINDOWS or
        // any other text gives 2.
        String typepgm = eltParamSession.getFirstChild().getNextSibling().getNextSibling().getNextSibling().getFirstChild().getNodeValue();
        if (typepgm.equals(TYPE_JAVA) == false) {
          return WINDOWS_CLIENT_SESSION;
        }
        return JAVA_CLIENT_SESSION;
      }
      catch (Exception e) {
        // Reached when the element is missing or has no text child, as in a document fresh from
        // createParamDebogueurDoc.
        return UNINITIALIZED_SESSION;
      }
    }
  }

  public String getStartingPath() {
    synchronized (ParserXML.m_Sync) {
      try {
        Element eltParamSession = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling();
        return eltParamSession.getFirstChild().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getFirstChild().getNodeValue();
      }
      catch (Exception e) {
        return "";
      }
    }
  }

  public String getRepExe() {
    synchronized (ParserXML.m_Sync) {
      try {
        Element eltParamSession = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling();
        return eltParamSession.getFirstChild().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getFirstChild().getNodeValue();
      }
      catch (Exception e) {
        return "";
      }
    }
  }

  public String getRepFID() {
    synchronized (ParserXML.m_Sync) {
      try {
        Element eltParamSession = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling();
        return eltParamSession.getFirstChild().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getFirstChild().getNodeValue();
      }
      catch (Exception e) {
        return "";
      }
    }
  }

  /**
   * Builds one InfosPgm per Program element by loading each program's FID file through parserFID,
   * then attaches the saved breakpoints and watched variables. The array keeps one slot per
   * Program child, so callers must accept null slots.
   */
  public InfosPgm[] getListePgms(ParserFID parserFID) {
    synchronized (ParserXML.m_Sync) {
      try {
        Element root = m_Doc.getDocumentElement();
        // LstPrograms is the root's third child.
        Node lstPgmsNode = root.getFirstChild().getNextSibling().getNextSibling();
        NodeList lstPgms = lstPgmsNode.getChildNodes();
        // Sized from every child node, so each child must be a Program element; a text node here
        // fails the cast and ends in the catch below.
        InfosPgm[] tab = new InfosPgm[lstPgms.getLength()];
        for (int i = 0; i < lstPgms.getLength(); ++i) {
          Element elt = (Element) lstPgms.item(i);
          // Inside a Program, the children are read by position: the name first, the FID path
          // second, LstBreakPoints third and LstVariables fourth.
          String nomPgm = elt.getFirstChild().getFirstChild().getNodeValue();
          String pathFid = elt.getFirstChild().getNextSibling().getFirstChild().getNodeValue();
          File fid = new File(pathFid);
          // The same parserFID is reused for every program, so getDocumentObject is called right
          // after each successful load to take that program's document.
          if (parserFID.loadFile(fid) == true) {
            tab[i] = new InfosPgm(nomPgm, pathFid, parserFID.getDocumentObject());

            // Chargement des points d'arrêt et des variables suivies du pgm
            NodeList lstBreakPoints = elt.getFirstChild().getNextSibling().getNextSibling().getChildNodes();
            // Each BreakPoint holds NumLigne then Etat. A line number that is not an int throws
            // out of this loop and makes the whole method return an empty array.
            for (int j = 0; j < lstBreakPoints.getLength(); ++j) {
              Element elt1 = (Element) lstBreakPoints.item(j);
              tab[i].m_TabBreakPoints.add(new BreakPoint(
                Integer.parseInt(elt1.getFirstChild().getFirstChild().getNodeValue()),
                getBreakPointEtatFromXMLValue(elt1.getFirstChild().getNextSibling().getFirstChild().getNodeValue())));
            }
            // The fourth Program child is LstVariables, the element that pv_setLstVariables
            // rebuilds.
            NodeList lstVariables = elt.getFirstChild().getNextSibling().getNextSibling().getNextSibling().getChildNodes();
            for (int j = 0; j < lstVariables.getLength(); ++j) {
              Element elt1 = (Element) lstVariables.item(j);
              // Wrapped on its own so that one unreadable variable, for example a pos1 too large
              // for a short, is skipped without losing the program.
              try {
                tab[i].getTabVariables().add(new VarSuivi(elt1));
              }
              catch (Exception e) {
              }
            }
          }
          else {
            tab[i] = null;
            // ATTENTION : on laisse null l'emplacement pour ne pas avoir à recalculer les indices des éléments suivants
          }
        }
        return tab;
      }
      catch (Exception e) {
        // Any other structural failure discards every program, including a Program element that
        // lacks its LstBreakPoints or LstVariables child.
        return new InfosPgm[0];
      }
    }
  }

  public String getClasspath() {
    synchronized (ParserXML.m_Sync) {
      try {
        // ParamVM is the root's fourth child, and its first child holds the classpath.
        Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getNextSibling().getNextSibling().getFirstChild();
        return elt.getFirstChild().getNodeValue();
      }
      catch (Exception e) {
        return "";
      }
    }
  }

  public String getVmParameters() {
    synchronized (ParserXML.m_Sync) {
      try {
        // The VM parameters are the second child of ParamVM.
        Element eltParamSession = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getNextSibling().getNextSibling();
        return eltParamSession.getFirstChild().getNextSibling().getFirstChild().getNodeValue();
      }
      catch (Exception e) {
        return "";
      }
    }
  }

  /**
   * Returns only entries that pass ClosedPgm.isValid. A missing list gives an empty ArrayList,
   * never null.
   */
  public ArrayList getLstClosedPgm() {
    synchronized (ParserXML.m_Sync) {
      ArrayList lstClosedPgms = new ArrayList();
      // Found by tag name rather than by position, because this list is optional and is created
      // later by setLstClosedPgms.
      Element eltLst = ParserXML.findFirstChild(m_Doc.getDocumentElement(), ELT_LSTCLOSEDPGMS);
      if (eltLst != null) {
        Element eltPgm = ParserXML.findFirstChild(eltLst, ELT_CLOSEDPGM);
        while (eltPgm != null) {
          try {
            // Looks up the name and directoryFid children by tag name. An entry whose lookup or
            // construction throws is skipped and the scan goes on.
            ClosedPgm pgm = new ClosedPgm(ParserXML.getEltValue(ParserXML.findFirstChild(eltPgm, ATR_NOMPGM)),
                                          ParserXML.getEltValue(ParserXML.findFirstChild(eltPgm, ATR_REPFID)));
            if (pgm.isValid() == true) {
              lstClosedPgms.add(pgm);
            }
          }
          catch (Exception e) {
          }
          // Moves on to the next sibling with the ClosedProgram tag, so other nodes between
          // entries are passed over.
          eltPgm = ParserXML.findNextSibling(eltPgm, ELT_CLOSEDPGM);
        }
      }
      return lstClosedPgms;
    }
  }

  /**
   * Like every setter below, this replaces the text of an existing text child, or appends one when
   * the element is empty, as it is right after createParamDebogueurDoc. Unlike the getters, a
   * missing element throws out of the method.
   */
  public void setPathExe(String pathExe) {
    synchronized (ParserXML.m_Sync) {
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild();
      if (elt.getFirstChild() != null) {
        elt.getFirstChild().setNodeValue(pathExe);
      }
      else {
        elt.appendChild(m_Doc.createTextNode(pathExe));
      }
    }
  }

  public void setVersion(String version) {
    synchronized (ParserXML.m_Sync) {
      // The first ParamSession child, the same element getVersion reads.
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getFirstChild();
      if (elt.getFirstChild() != null) {
        elt.getFirstChild().setNodeValue(version);
      }
      else {
        elt.appendChild(m_Doc.createTextNode(version));
      }
    }
  }

  public void setNomPgm(String nomPgm) {
    synchronized (ParserXML.m_Sync) {
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getFirstChild().getNextSibling();
      if (elt.getFirstChild() != null) {
        elt.getFirstChild().setNodeValue(nomPgm);
      }
      else {
        elt.appendChild(m_Doc.createTextNode(nomPgm));
      }
    }
  }

  public void setParameters(String parameters) {
    synchronized (ParserXML.m_Sync) {
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling();
      if (elt.getFirstChild() != null) {
        elt.getFirstChild().setNodeValue(parameters);
      }
      else {
        elt.appendChild(m_Doc.createTextNode(parameters));
      }
    }
  }

  public void setTypePgm(int typePgm) {
    synchronized (ParserXML.m_Sync) {
      // Fourth ParamSession child. Any typePgm other than JAVA_CLIENT_SESSION is stored as
      // WINDOWS, so UNINITIALIZED_SESSION written here reads back as WINDOWS_CLIENT_SESSION.
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getNextSibling();
      if (elt.getFirstChild() != null) {
        if (typePgm == JAVA_CLIENT_SESSION) {
          elt.getFirstChild().setNodeValue(TYPE_JAVA);
        }
        else {
          elt.getFirstChild().setNodeValue(TYPE_WINDOWS);
        }
      }
      else {
        if (typePgm == JAVA_CLIENT_SESSION) {
          elt.appendChild(m_Doc.createTextNode(TYPE_JAVA));
        }
        else {
          elt.appendChild(m_Doc.createTextNode(TYPE_WINDOWS));
        }
      }
    }
  }

  public void setStartingPath(String startingPath) {
    synchronized (ParserXML.m_Sync) {
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getNextSibling().getNextSibling();
      if (elt.getFirstChild() != null) {
        elt.getFirstChild().setNodeValue(startingPath);
      }
      else {
        elt.appendChild(m_Doc.createTextNode(startingPath));
      }
    }
  }

  public void setRepExe(String RepExe) {
    synchronized (ParserXML.m_Sync) {
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getNextSibling();
      if (elt.getFirstChild() != null) {
        elt.getFirstChild().setNodeValue(RepExe);
      }
      else {
        elt.appendChild(m_Doc.createTextNode(RepExe));
      }
    }
  }

  public void setRepFID(String RepFID) {
    synchronized (ParserXML.m_Sync) {
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getNextSibling().getNextSibling();
      if (elt.getFirstChild() != null) {
        elt.getFirstChild().setNodeValue(RepFID);
      }
      else {
        elt.appendChild(m_Doc.createTextNode(RepFID));
      }
    }
  }

  /**
   * Makes LstPrograms mirror Tab, whose items must be InfosPgm. Existing Program elements are
   * reused in order, new ones are appended once they run out, and leftover ones are removed.
   */
  public void setListePgms(Object[] Tab) {
    synchronized (ParserXML.m_Sync) {
      Node lstPgms = m_Doc.getDocumentElement().getFirstChild().getNextSibling().getNextSibling();
      Node lastChild;
      Node child = lstPgms.getFirstChild();
      // child tracks the next existing Program to reuse; it becomes null once the existing ones
      // run out.
      for (int i = 0; i < Tab.length; ++i) {
        if (child == null) {
          Element elt = m_Doc.createElement(ELT_PROGRAM);
          Element elt1 = m_Doc.createElement(ATR_NOMPGM);
          elt1.appendChild(m_Doc.createTextNode(((InfosPgm) Tab[i]).getNomAdelia()));
          elt.appendChild(elt1);
          elt1 = m_Doc.createElement(ATR_REPFID);
          elt1.appendChild(m_Doc.createTextNode(((InfosPgm) Tab[i]).getPath()));
          elt.appendChild(elt1);
          lstPgms.appendChild(elt);
          // Breakpoints must be written before variables: each helper finds or creates its list by
          // position, so LstBreakPoints has to become the third child before LstVariables becomes
          // the fourth.
          pv_setLstBreakPoints((InfosPgm) Tab[i], elt);
          pv_setLstVariables((InfosPgm) Tab[i], elt);
          // Setting child to the new element makes the next sibling null, so every later item is
          // appended too.
          child = elt;
        }
        else {
          // Reuse assumes that the existing name and FID elements already have text children; an
          // empty one throws here.
          Element elt = (Element) child.getFirstChild();
          elt.getFirstChild().setNodeValue(((InfosPgm) Tab[i]).getNomAdelia());
          Element elt1 = (Element) elt.getNextSibling();
          elt1.getFirstChild().setNodeValue(((InfosPgm) Tab[i]).getPath());
          pv_setLstBreakPoints((InfosPgm) Tab[i], (Element) child);
          pv_setLstVariables((InfosPgm) Tab[i], (Element) child);
        }
        child = child.getNextSibling();
      }
      // Supprime toutes les balises Program non réutilisées
      if (child != null) {
        // Removes trailing Programs back to and including the first unused one. Example: with 3
        // existing and Tab of length 1, child is the second, so the third is removed and then the
        // second.
        while ((lastChild = lstPgms.getLastChild()) != child) {
          lstPgms.removeChild(lastChild);
        }
        lstPgms.removeChild(child);
      }
    }
  }

  public void setClasspath(String classpath) {
    synchronized (ParserXML.m_Sync) {
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getNextSibling().getNextSibling().getFirstChild();
      if (elt.getFirstChild() != null) {
        elt.getFirstChild().setNodeValue(classpath);
      }
      else {
        elt.appendChild(m_Doc.createTextNode(classpath));
      }
    }
  }

  public void setVmParameters(String parameters) {
    synchronized (ParserXML.m_Sync) {
      Element elt = (Element) (m_Doc.getDocumentElement()).getFirstChild().getNextSibling().getNextSibling().getNextSibling().getFirstChild().getNextSibling();
      if (elt.getFirstChild() != null) {
        elt.getFirstChild().setNodeValue(parameters);
      }
      else {
        elt.appendChild(m_Doc.createTextNode(parameters));
      }
    }
  }

  /**
   * Called only from setListePgms, which already holds the lock. Rewrites the program's breakpoint
   * list in place, reusing existing BreakPoint elements the same way setListePgms reuses Programs.
   */
  private void pv_setLstBreakPoints(InfosPgm pgm, Element eltPgm) {

    // The third child of the Program. It is null for a Program just created by setListePgms, which
    // has only name and FID.
    Node lstBreakpoints = eltPgm.getFirstChild().getNextSibling().getNextSibling();
    Node lastChild;
    if (lstBreakpoints == null) {
      lstBreakpoints = eltPgm.appendChild(m_Doc.createElement(ELT_LSTBREAKPOINT));
    }

    Node child = lstBreakpoints.getFirstChild();
    // With a null or empty breakpoint list, child stays on the first existing BreakPoint, so the
    // trim below deletes them all.
    if ((pgm.m_TabBreakPoints != null) && (pgm.m_TabBreakPoints.size() > 0)) {
      for (int j = 0; j < pgm.m_TabBreakPoints.size(); ++j) {
        if (child == null) {
          Element elt = m_Doc.createElement(ELT_BREAKPOINT);
          Element elt1 = m_Doc.createElement(ATR_NUMLIGNE);
          elt1.appendChild(m_Doc.createTextNode(Integer.toString(((BreakPoint) pgm.m_TabBreakPoints.get(j)).getNumLigne())));
          elt.appendChild(elt1);
          elt1 = m_Doc.createElement(ATR_ETAT);
          elt1.appendChild(m_Doc.createTextNode(getXMLValueFromBreakPointEtat(((BreakPoint) pgm.m_TabBreakPoints.get(j)).getEtat())));
          elt.appendChild(elt1);
          lstBreakpoints.appendChild(elt);
          child = elt;
        }
        else {
          // An existing BreakPoint must hold NumLigne then Etat, each with a text child.
          Element elt = (Element) child.getFirstChild();
          elt.getFirstChild().setNodeValue(Integer.toString(((BreakPoint) pgm.m_TabBreakPoints.get(j)).getNumLigne()));
          Element elt1 = (Element) elt.getNextSibling();
          elt1.getFirstChild().setNodeValue(getXMLValueFromBreakPointEtat(((BreakPoint) pgm.m_TabBreakPoints.get(j)).getEtat()));
        }
        child = child.getNextSibling();
      }
    }
    // Supprime toutes les balises BreakPoint non réutilisées
    if (child != null) {
      // Fetches the same LstBreakPoints node again by position, the one used above.
      lstBreakpoints = eltPgm.getFirstChild().getNextSibling().getNextSibling();
      while ((lastChild = lstBreakpoints.getLastChild()) != child) {
        lstBreakpoints.removeChild(lastChild);
      }
      lstBreakpoints.removeChild(child);
    }
  }

  /**
   * Unlike breakpoints, the variable list is cleared and rebuilt from pgm.m_Suivi each time, with
   * no element reuse.
   */
  private void pv_setLstVariables(InfosPgm pgm, Element eltPgm) {

    Node lstVariables = eltPgm.getFirstChild().getNextSibling().getNextSibling().getNextSibling();
    Node child;

    // Absent for a Program just created; it is appended as the fourth child only because
    // pv_setLstBreakPoints has run first.
    if (lstVariables == null) {
      lstVariables = eltPgm.appendChild(m_Doc.createElement(ELT_LSTVARIABLE));
    }

    // Supprime la listes des variables existante
    while ((child = lstVariables.getFirstChild()) != null) {
      lstVariables.removeChild(child);
    }

    // Construit et ajoute la nouvelle liste des variables suivies
    if (pgm.m_Suivi != null) {
      // Each child of m_Suivi is one watched variable. Its property element's tag decides which
      // tag is written, and its text is formatNameForRech.
      for (int j = 0; j < pgm.m_Suivi.getChildCount(); ++j) {
        VarL4GNode varNode = pgm.m_Suivi.getChildren(j);
        child = varNode.getEltVarProp();
        Element elt;
        if (child.getNodeName().equals("Mot")) {
          elt = m_Doc.createElement(ELT_MOT);
        }
        else if (child.getNodeName().equals("Fichier")) {
          elt = m_Doc.createElement(ELT_FIC);
        }
        else if (child.getNodeName().equals("Fenetre")) {
          elt = m_Doc.createElement(ELT_FEN);
        }
        else if (child.getNodeName().equals("Ob")) {
          elt = m_Doc.createElement(ELT_OB);
        }
        else if (child.getNodeName().equals("Pro")) {
          elt = m_Doc.createElement(ELT_PRO);
        }
        else if (child.getNodeName().equals("Opt")) {
          elt = m_Doc.createElement(ELT_OPT);
        }
        else {
          // Any unrecognised source tag is saved as Var.
          elt = m_Doc.createElement(ELT_VAR);
        }
        elt.appendChild(m_Doc.createTextNode(varNode.formatNameForRech()));
        // Positions are written only when the source tag is exactly Var and pos1 is positive, and
        // pos2 only alongside pos1. A variable mapped to Var from an unknown tag gets no
        // positions. VarSuivi reads them back under the same rules.
        if (child.getNodeName().equals(ELT_VAR) && (varNode.getPos1() > 0)) {
          elt.setAttribute(ATR_VAR_POS1, String.valueOf(varNode.getPos1()));
          if (varNode.getPos2() > 0) {
            elt.setAttribute(ATR_VAR_POS2, String.valueOf(varNode.getPos2()));
          }
        }
        lstVariables.appendChild(elt);
      }
    }
  }

  // "I" : point d'arrêt inactif (1), sinon actif (0)
  private short getBreakPointEtatFromXMLValue(String XMLValue) {
    if (XMLValue.equals(ETAT_INACTIF)) {
      return BreakPoint.ETAT_INACTIF;
    }
    else {
      return BreakPoint.ETAT_ACTIF;
    }
  }

  /**
   * Inverse of getBreakPointEtatFromXMLValue: every state other than inactive is written as the
   * active value.
   */
  private String getXMLValueFromBreakPointEtat(short bpEtat) {
    if (bpEtat == BreakPoint.ETAT_INACTIF) {
      return ETAT_INACTIF;
    }
    else {
      return ETAT_ACTIF;
    }
  }

  /**
   * Makes LstClosedPrograms mirror the list, whose items must be ClosedPgm, reusing existing
   * entries in order. The list element is created only when the first new entry needs it.
   */
  public void setLstClosedPgms(ArrayList lstClosedPgms) {
    synchronized (ParserXML.m_Sync) {
      // Looked up by tag name; when it is absent, child stays null and every entry takes the
      // creation branch.
      Node eltLst = ParserXML.findFirstChild(m_Doc.getDocumentElement(), ELT_LSTCLOSEDPGMS);
      Node lastChild, child = null;
      if (eltLst != null) {
        child = eltLst.getFirstChild();
      }
      for (int i = 0; i < lstClosedPgms.size(); ++i) {
        if (child == null) {
          Element elt = m_Doc.createElement(ELT_CLOSEDPGM);
          Element elt1 = m_Doc.createElement(ATR_NOMPGM);
          elt1.appendChild(m_Doc.createTextNode(((ClosedPgm) lstClosedPgms.get(i)).getName()));
          elt.appendChild(elt1);
          elt1 = m_Doc.createElement(ATR_REPFID);
          elt1.appendChild(m_Doc.createTextNode(((ClosedPgm) lstClosedPgms.get(i)).getFID()));
          elt.appendChild(elt1);
          // The list is created lazily, so an empty input on a document without the list changes
          // nothing.
          if (eltLst == null) {
            Node eltParamVM = ParserXML.findFirstChild(m_Doc.getDocumentElement(), ELT_PARAMVM);
            // Without ParamVM there is no place to anchor the list, so the method returns before
            // touching the document; no earlier entries can have been written, since the list did
            // not exist.
            if (eltParamVM == null) {
              return;
            }
            eltLst = m_Doc.createElement(ELT_LSTCLOSEDPGMS);
            // Placed right after ParamVM so the first four root children keep the positions the
            // getters rely on.
            if (eltParamVM.getNextSibling() != null) {
              m_Doc.getDocumentElement().insertBefore(eltLst, eltParamVM.getNextSibling());
            }
            else {
              m_Doc.getDocumentElement().appendChild(eltLst);
            }
          }
          eltLst.appendChild(elt);
          child = elt;
        }
        else {
          // Mise à jour des éléments existant
          Element elt = ParserXML.findFirstChild(child, ATR_NOMPGM);
          // The name element is found by tag, but the FID element is taken as its next sibling, so
          // an existing entry must keep name directly followed by directoryFid.
          elt.getFirstChild().setNodeValue(((ClosedPgm) lstClosedPgms.get(i)).getName());
          Element elt1 = (Element) elt.getNextSibling();
          elt1.getFirstChild().setNodeValue(((ClosedPgm) lstClosedPgms.get(i)).getFID());
        }
        child = child.getNextSibling();
      }
      // Supprime tous les éléments existant en trop
      if (child != null) {
        // Same trimming as in setListePgms: it deletes from the end back to and including the
        // first entry not reused.
        while ((lastChild = eltLst.getLastChild()) != child) {
          eltLst.removeChild(lastChild);
        }
        eltLst.removeChild(child);
      }
    }
  }

  /**
   * Serializes the whole document as XML with a non-standalone DOCTYPE pointing at DTD_FILE. It
   * returns false instead of throwing on configuration, transform or I/O errors.
   */
  public boolean writeFile(File XMLFile) {
    synchronized (ParserXML.m_Sync) {
      Transformer serializer = null;
      FileOutputStream fOut = null;
      try {
        // Création du fichier XML
        serializer = TransformerFactory.newInstance().newTransformer();
        serializer.setOutputProperty(OutputKeys.METHOD, "xml");
        serializer.setOutputProperty(OutputKeys.STANDALONE, "no");
        serializer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, DTD_FILE);
        // Opening the stream creates or truncates the target file before serialization, so a
        // failed transform can leave it empty or partial.
        fOut = new FileOutputStream(XMLFile);
        serializer.transform(new DOMSource(m_Doc), new StreamResult(fOut));
        fOut.close();
        return true;
      }
      catch (TransformerConfigurationException e) {
        return false;
      }
      catch (TransformerException e) {
        return false;
      }
      catch (FileNotFoundException e) {
        return false;
      }
      catch (IOException e) {
        return false;
      }
      finally {
        // Closes the stream when an exception skipped the close in the try block; after a normal
        // return it closes the already closed stream again.
        if (fOut != null) {
          try {
            fOut.close();
          }
          catch (IOException e) {
          }
        }
      }
    }
  }

  /**
   * Runs the inherited load under the shared lock, so m_Doc is not replaced while another locked
   * accessor is walking it.
   */
  public boolean loadFile(File XMLFile) {
    synchronized (ParserXML.m_Sync) {
      return super.loadFile(XMLFile);
    }
  }

  /**
   * Replaces m_Doc with an empty skeleton whose child order is the layout that the positional
   * getters and setters expect. ParamSession gets its seven children in getter order. Every
   * element starts without text, so getters return empty strings until a setter fills them. No
   * LstClosedPrograms is created here; setLstClosedPgms adds it on demand.
   */
  public void createParamDebogueurDoc() {
    synchronized (ParserXML.m_Sync) {
      m_Doc = m_Builder.getDOMImplementation().createDocument(null, ELT_SESSIONDEBUG, null);
      Element eltSessionDebug = m_Doc.getDocumentElement();
      eltSessionDebug.appendChild(m_Doc.createElement(ELT_PATHEXE));
      Element eltParamSession = m_Doc.createElement(ELT_PARAMSESSION);
      eltSessionDebug.appendChild(eltParamSession);
      eltParamSession.appendChild(m_Doc.createElement(ATR_VERSION));
      eltParamSession.appendChild(m_Doc.createElement(ATR_NOMPGMEXE));
      eltParamSession.appendChild(m_Doc.createElement(ATR_PARAMETERSEXE));
      eltParamSession.appendChild(m_Doc.createElement(ATR_TYPEPGM));
      eltParamSession.appendChild(m_Doc.createElement(ATR_STARTING_PATH));
      eltParamSession.appendChild(m_Doc.createElement(ATR_REPEXE));
      eltParamSession.appendChild(m_Doc.createElement(ATR_REPFIDEXE));
      Element eltLstPgms = m_Doc.createElement(ELT_LSTPGMS);
      eltSessionDebug.appendChild(eltLstPgms);
      Element eltParamVM = m_Doc.createElement(ELT_PARAMVM);
      eltSessionDebug.appendChild(eltParamVM);
      eltParamVM.appendChild(m_Doc.createElement(ATR_CLASSPATH));
      eltParamVM.appendChild(m_Doc.createElement(ATR_PARAMETERS));
    }
  }

  /**
   * Validation is passed to ParserXML. The resolver lets a session file that references
   * SessionDebug.dtd get its DTD from the classpath instead of from a file beside the XML.
   */
  public ParserParamSession(boolean Validation) {
    super(Validation);
    m_Builder.setEntityResolver(new
                                EntityResolver() {
                                public InputSource resolveEntity(String PublicId,
                                                                 String SystemId) {
                                  // Matched on the suffix only, so any path ending in the DTD name
                                  // is served from the resource in this package.
                                  if (SystemId.endsWith(DTD_FILE)) {
                                    return new InputSource(ClassLoader.
                                                           getSystemResourceAsStream(
                                                           "com/quasato/adelia/debugger/tools/" +
                                                           DTD_FILE));
                                  }
                                  // Returning null tells the SAX parser to resolve every other
                                  // entity in its default way.
                                  return null;
                                }
                                }
    );
  }

  /**
   * A watched variable as read back from a LstVariables child. Its type is the element tag, and
   * positions of 0 mean none were stored.
   */
  public static class VarSuivi {
    private String m_Type;
    private String m_Name;
    private short m_Pos1 = 0;
    private short m_Pos2 = 0;

    public VarSuivi(Element eltVar) {
      // The tag is kept as it is, for example Mot, Fic or Var, so the type holds the short XML
      // names rather than the source names mapped in pv_setLstVariables.
      m_Type = new String(eltVar.getTagName());
      m_Name = new String(ParserXML.getEltValue(eltVar));
      // Positions are read only for Var elements, and pos2 only when pos1 is present, matching how
      // pv_setLstVariables writes them.
      if (m_Type.equals(ELT_VAR)) {
        String pos1 = eltVar.getAttribute(ATR_VAR_POS1);
        if (pos1.length() != 0) {
          // Throws NumberFormatException for text that is not numeric or lies outside the short
          // range; getListePgms catches it and skips the variable.
          m_Pos1 = Short.parseShort(pos1);
          String pos2 = eltVar.getAttribute(ATR_VAR_POS2);
          if (pos2.length() != 0) {
            m_Pos2 = Short.parseShort(pos2);
          }
        }
      }
    }

    public String getType() {
      return m_Type;
    }

    public String getName() {
      return m_Name;
    }

    public short getPos1() {
      return m_Pos1;
    }

    public short getPos2() {
      return m_Pos2;
    }

  }

}
