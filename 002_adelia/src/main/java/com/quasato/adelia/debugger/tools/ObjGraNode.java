/*
 * Wraps an XML document of window, tab, object, menu option and property elements as a tree of
 * nodes for a debugger view. The public constructor builds the root over the "Proprietes" element
 * and holds the InfosPgm, which child nodes find by walking up their parents. Children exist only
 * after loadChild has been called, and menu elements are flattened into their parent. Property
 * nodes lazily resolve and cache a display name and an Adelia type name, using the parent's tag to
 * pick the DLL name.
 */
package com.quasato.adelia.debugger.tools;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ObjGraNode
{
   /**
    * Element wrapped by this node; null when the root found no "Proprietes" element, in which case
    * the node acts as an empty leaf.
    */
   Element m_Elt;
   /**
    * Cached L4G description of a property, either a local child element or one fetched from the
    * shared parser.
    */
   Element m_EltL4G;
   /**
    * Cached display name of a property node, computed on the first toString call.
    */
   String m_NomProp;
   ObjGraNode m_Parent;
   /**
    * Stays null until loadChild runs, so getChildCount reports 0 before that.
    */
   ObjGraNode[] m_TabChild;
   // True si un expansion a deja eu lieu
   public boolean  m_ExpandedOnce=false;
   String          m_AdeliaTypeName;
   InfosPgm        m_InfosPgm;

   // Types de meta-elements
   public final static int META_TYPE_FEN = 0;
   public final static int META_TYPE_TAB = 1;
   public final static int META_TYPE_OBJ = 2;
   public final static int META_TYPE_MNU = 3;
   public final static int META_TYPE_OPT = 4;
   public final static int META_TYPE_PRO = 5;
   public final static int META_TYPE_ERR = -1;

   /**
    * The argument must be an InfosPgm, or the casts below fail.
    */
   public ObjGraNode(Object InfosP)
   {
      Document varDoc;
      Element varElt;
      Node varNode;

      // Recherche le document conteant Wsp/.../Proprietes
      varDoc = (Document)((InfosPgm)InfosP).getDocumentObject();
      varElt = varDoc.getDocumentElement();
      // Takes the third child node of the root element, counting text nodes, and then searches its
      // children for "Proprietes".
      varNode = varElt.getFirstChild().getNextSibling().getNextSibling();

      // Cree le noeud proprietes
      for(varNode=varNode.getFirstChild();
          varNode!=null && !varNode.getNodeName().equals("Proprietes");
          varNode=varNode.getNextSibling());

      if(varNode != null)
         m_Elt = (Element)varNode;
      m_Parent = null;
      m_InfosPgm = (InfosPgm)InfosP;
   }

   /**
    * Constructeur interne, utilise pour les noeuds fils
    */
   ObjGraNode()
   {
   }

   /**
    * Renvoie la representation textuelle de ce noeud
    */
   public String toString()
   {
      // Named elements show their "nom" attribute; any other element is treated as a property
      // whose name is looked up through its DLL.
      if(m_Elt==null || m_Elt.getTagName().equals("Proprietes"))
         return "";

      if(m_Elt.getTagName().equals("Fenetre") ||
         m_Elt.getTagName().equals("Opt") ||
         m_Elt.getTagName().equals("Pg") ||
         m_Elt.getTagName().equals("Ob"))
      {
         return m_Elt.getAttribute("nom");
      }
      else
      {
         String idPro,nomDll;
         if(m_NomProp == null)
         {
            idPro = m_Elt.getAttribute("id");

            // Window and menu option properties use fixed DLL names; otherwise the parent's "iDll"
            // index is resolved through the InfosPgm found up the tree.
            if(m_Elt.getParentNode().getNodeName().equals("Fenetre"))
               nomDll = "VAFEN";
            else
            if(m_Elt.getParentNode().getNodeName().equals("Opt"))
               nomDll = "OPTMENU";
            else
            nomDll = getInfosPgm().getDllPgm(Integer.parseInt(((Element)m_Elt.getParentNode()).getAttribute("iDll")));

            m_NomProp = MainInfo.m_ParserObjGra.getNomProp
               (nomDll,idPro,ParserFID.getLangue(m_Elt.getOwnerDocument()));
            // An empty lookup falls back to resource message 264 built with the property id.
            if(m_NomProp.equals(""))
               m_NomProp = MainInfo.m_ResMgr.getString("264",new Object[] {idPro});
         }
         return m_NomProp;
      }
   }

   public boolean isLeaf()
   {
      if(m_Elt==null)
         return true;
      return m_Elt.getTagName().equals("Pro");
   }

   public int getChildCount()
   {
      if(m_Elt==null || m_TabChild==null)
         return 0;
      return m_TabChild.length;
   }

   public ObjGraNode getChildren(int Index)
   {
      if(m_Elt==null || m_TabChild==null)
         return null;
      return m_TabChild[Index];
   }

   public ObjGraNode getParent()
   {
      return m_Parent;
   }

   /**
    * Counts depth on the way up and fills the array on the way back down. For C under B under the
    * root A, the recursion reaches null with depth 3; A goes to index 3-3=0, B to 3-2=1 and C to
    * 3-1=2, giving [A,B,C].
    */
   protected ObjGraNode[] getPathToRoot(ObjGraNode aNode, int depth)
   {
      ObjGraNode[] retNodes;

      if(aNode == null) {
	 if(depth == 0)
            return null;
	 else
            retNodes = new ObjGraNode[depth];
      }
      else {
         depth++;
         retNodes = getPathToRoot(aNode.getParent(), depth);
         // Depth is local to each call, so each node gets its own slot when the recursion unwinds.
         retNodes[retNodes.length - depth] = aNode;
      }
      return retNodes;
   }

   public ObjGraNode[] getPath()
   {
      return getPathToRoot(this, 0);
   }

   public String getAdeliaType()
   {
      if(m_Elt == null)
         return "";
      if(!m_Elt.getTagName().equals("Pro"))
         return "";
      if(m_AdeliaTypeName == null)
         m_AdeliaTypeName = pv_getAdeliaTypeName();

      return m_AdeliaTypeName;
   }

   /**
    * A local L4G child element takes priority; only when there is none is the description fetched
    * from the parser, and the result is kept in m_EltL4G.
    */
   private String pv_getAdeliaTypeName()
   {
      String idPro,nomDll;

      idPro = m_Elt.getAttribute("id");

      if(m_EltL4G == null)
         m_EltL4G = ParserFID.findFirstChild(m_Elt,"L4G");

      if(m_EltL4G == null)
      {
         // La propriete locale n'a pas ete chargee
         if(m_Elt.getParentNode().getNodeName().equals("Fenetre"))
            nomDll = "VAFEN";
         else
         if(m_Elt.getParentNode().getNodeName().equals("Opt"))
            nomDll = "OPTMENU";
         else
            nomDll = getInfosPgm().getDllPgm(Integer.parseInt(((Element)m_Elt.getParentNode()).getAttribute("iDll")));

         m_EltL4G = MainInfo.m_ParserObjGra.getL4GProp(nomDll,idPro);
      }

      if(m_EltL4G != null)
         return ParserFID.getTypeAdeliaName(m_EltL4G);
      else
         return "";
   }

   /**
    * Counts first, then fills, so the array is sized exactly; each call replaces the previous
    * children with new nodes.
    */
   public void loadChild()
   {
      Node         child;
      NodeList     lst1,lst2;
      ObjGraNode   node;
      int          nbChild=0,indexChild=0;

      if(m_Elt == null)
         return;

      lst1 = m_Elt.getChildNodes();

      // A "Mnu" element counts as all of its child nodes, which become direct children of this
      // node, so the menu element itself gets no node.
      for(int i=0;i<lst1.getLength();i++)
      {
         child = lst1.item(i);
         if(child.getNodeName().equals("Mnu"))
         {
      	    // Il y a plusieurs fils independants
            nbChild += child.getChildNodes().getLength();
         }
         else
            nbChild ++;
      }

      m_TabChild = new ObjGraNode[nbChild];

      for(int i=0;i<lst1.getLength();i++)
      {
         child = lst1.item(i);
         if(child.getNodeName().equals("Mnu"))
         {
            lst2 = child.getChildNodes();
            for(int j=0;j<lst2.getLength();j++)
            {
               node = new ObjGraNode();
               node.m_Elt = (Element)lst2.item(j);
               node.m_Parent = this;
               m_TabChild[indexChild++] = node;
            }
         }
         else
         {
            node = new ObjGraNode();
            node.m_Elt = (Element)child;
            node.m_Parent = this;
            m_TabChild[indexChild++] = node;
         }
      }
   }

   /**
    * Only the root is given an InfosPgm; other nodes return the first one found among their
    * ancestors, or null when there is none.
    */
   public InfosPgm getInfosPgm()
   {
      ObjGraNode varParent;
      if(m_InfosPgm==null)
      {
         varParent = m_Parent;
         while(varParent!=null && varParent.m_InfosPgm==null)
            varParent = varParent.m_Parent;
         if(varParent!=null)
            return varParent.m_InfosPgm;
         else
            return null;
      }
      else
         return m_InfosPgm;
   }

   /**
    * Maps the element tag to a META_TYPE constant; any other tag or a null element gives
    * META_TYPE_ERR.
    */
   final public int getMetaType()
   {
      if(m_Elt != null)
      {
         if(m_Elt.getNodeName().equals("Pro"))
            return META_TYPE_PRO;
         if(m_Elt.getNodeName().equals("Fenetre"))
            return META_TYPE_FEN;
         if(m_Elt.getNodeName().equals("Pg"))
            return META_TYPE_TAB;
         if(m_Elt.getNodeName().equals("Ob"))
            return META_TYPE_OBJ;
         if(m_Elt.getNodeName().equals("Mnu"))
            return META_TYPE_MNU;
         if(m_Elt.getNodeName().equals("Opt"))
            return META_TYPE_OPT;
      }
      return META_TYPE_ERR;
   }
}
