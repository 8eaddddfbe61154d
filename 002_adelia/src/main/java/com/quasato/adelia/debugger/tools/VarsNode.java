/*
 * Wraps XML elements that describe a debugged program's variables as the nodes of a tree that is
 * built lazily. The root is built from an InfosPgm and points at a "VarParNom" element. Each later
 * node pairs a variable element (m_Elt) with one of its context elements (m_EltCtxt), and labels,
 * leaf tests and type codes all read the attributes of that pair. getChildCount and getChildren
 * report nothing until loadChild has filled m_TabChild. Only the root holds the InfosPgm, and
 * getInfosPgm reaches it by walking parents.
 */
package com.quasato.adelia.debugger.tools;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Variables manipulation
 */
public final class VarsNode {
    /**
     * Variable element ("Var", "Pro", or "VarParNom" for the root); when it is null the node is an
     * empty leaf whose label is "" and which loads no children.
     */
    Element m_Elt= null;

    /** Element Contexte */
    Element m_EltCtxt= null;
    /**
     * Null only for the root; getInfosPgm, getPathToRoot and toString climb through it.
     */
    VarsNode m_Parent;
    /**
     * Stays null until loadChild runs, and again after removeAllChildren; getChildCount then
     * reports 0.
     */
    VarsNode[] m_TabChild;
    /** variable deployee ?*/
    public boolean m_ExpandedOnce=false;

    /** Type Adelia (variable) */
    String m_AdeliaTypeName;

    /** Position variable ZDS */
    int m_PosZDS;

    /** Calque de module associe */
    InfosPgm m_InfosPgm;

    //----------------
    // CONSTANTES
    //----------------

    /** Type de donnees */
    public static final int META_TYPE_LST= 0;
    /**
     * Codes returned by getMetaType; TB1 and TB2 are told apart only by the dim1 and dim2
     * attributes of the type element.
     */
    public static final int META_TYPE_TB1= 1;
    public static final int META_TYPE_TB2= 2;
    public static final int META_TYPE_DS = 3;
    public static final int META_TYPE_VUE= 4;
    public static final int META_TYPE_VAR= 5;
    public static final int META_TYPE_PRO= 6;
    public static final int META_TYPE_ERR= -1;

    /**
     * Builds the root; the argument is cast to InfosPgm, so any other type throws
     * ClassCastException.
     */
    public VarsNode( Object InfosP )
    {
        Document      doc;
        Element       root;
        Node          varNode;
        Node          varParNomNode;

        //------------------------------------------
        // Mise en place du pointeur sur XML document
        //------------------------------------------
        doc  = (Document)((InfosPgm)InfosP).getDocumentObject();

        root = doc.getDocumentElement();
        // Takes the third child node of the document root, counting from the first through two
        // next-sibling steps; any extra node before it, including a whitespace text node, shifts
        // this position.
        varNode=root.getFirstChild().getNextSibling().getNextSibling();
        varParNomNode=varNode.getFirstChild();
        // If that first child is not "VarParNom", m_Elt stays null and the whole tree stays empty.
        if (varParNomNode.getNodeName().equals("VarParNom"))
            m_Elt=(Element)varParNomNode;

        m_Parent       = null;
        // Children made by loadChild leave this field null and rely on getInfosPgm to find the
        // root's value.
        m_InfosPgm     = (InfosPgm)InfosP;
    }

    /**
     * Used by loadChild, which sets the fields directly after construction.
     */
    VarsNode() {}

    /**
     * Builds "[pos] nom(dim1,dim2) [context]"; e.g. pos 3, nom "QTE", dim1 "10", empty dim2 and
     * num -1 give "[3] QTE(10)".
     */
    public String toString()
    {
        StringBuffer sb= new StringBuffer();

        if ((m_Elt==null) || m_Elt.getTagName().equals("VarParNom"))
            return("");

        // m_PosZDS is set only for data-structure members created by loadChild, so other nodes get
        // no prefix.
        if (m_PosZDS!=0)
        {
            sb.append('[');
            sb.append(m_PosZDS);
            sb.append("] ");
        }

        sb.append(m_Elt.getAttribute("nom"));

        // Outside DS contexts a name that starts with "PGM_DSVRT" and is longer than it yields "";
        // the test runs on the text built so far, so a name already preceded by a "[pos] " prefix
        // is never hidden.
        if (!m_EltCtxt.getAttribute("tVar").equals("DS"))
            if (sb.toString().startsWith("PGM_DSVRT"))
                if (sb.length()>"PGM_DSVRT".length())
                    {
                    //----------------------------------------------------------------------
                    // la je dis qu'on ne doit pas afficher le VARDSVRT dans celui du DBG
                    //----------------------------------------------------------------------
                    return("");
                    }

        // The dimensions come from the context's first child, the same type element that
        // getMetaType inspects.
        String dim1=((Element)m_EltCtxt.getFirstChild()).getAttribute("dim1");
        String dim2=((Element)m_EltCtxt.getFirstChild()).getAttribute("dim2");
        if (dim1.length()>0)
        {
            sb.append('(');
            sb.append(dim1);
            if (dim2.length()>0)
            {
                sb.append(',');
                sb.append(dim2);
            }
            sb.append(')');
        }

        // A num of -1 adds no context label; any other value is turned into a name by
        // InfosPgm.getCtxtPgm.
        int numCtxt= Integer.parseInt(m_EltCtxt.getAttribute("num"));
        if (numCtxt!=-1)
        {
            sb.append(" [");
            // m_Parent is always set here because the root returned earlier; a direct child of the
            // root uses the root's InfosPgm, and a deeper node searches its ancestors.
            if (m_Parent.m_InfosPgm==null)
                sb.append(getInfosPgm().getCtxtPgm(numCtxt));
            else
            	sb.append(m_Parent.m_InfosPgm.getCtxtPgm(numCtxt));
            sb.append(']');
        }

        return( sb.toString() );
    }

    /**
     * The root and DS contexts always count as expandable; any other node does so only when its
     * type element has children.
     */
    public boolean isLeaf()
    {
        if (m_Elt==null)
            return(true);

        if (m_Elt.getTagName().equals("VarParNom"))
            return(false);

        if (m_EltCtxt.getAttribute("tVar").equals("DS"))
            return(false);

        return(!m_EltCtxt.getFirstChild().hasChildNodes());
    }

    public int getChildCount()
    {
        if ((m_Elt==null) || (m_TabChild==null))
            return(0);

        return( m_TabChild.length );
    }

    /**
     * Index is not checked, so a value outside 0 to count minus 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public VarsNode getChildren(int Index)
    {
        if ((m_Elt==null) || (m_TabChild==null))
            return(null);

        return( m_TabChild[Index] );
    }

    public VarsNode getParent()
    {
        return( m_Parent );
    }

    protected VarsNode[] getPathToRoot(VarsNode aNode, int depth)
    {
        VarsNode[]  retNodes;

        /* Check for null, in case someone passed in a null node, or
          they passed in an element that isn't rooted at root. */
        if(aNode == null) {
            // Reaching null with depth 0 means the call itself was given null.
            if(depth == 0)
                return null;
            retNodes = new VarsNode[depth];
        }
        else {
            // The depth is counted on the way up, the array is sized when the top is passed, and
            // it is filled while unwinding; for root→A→B, length 3 holds root at 0, A at 1 and B
            // at 2.
            depth++;
            retNodes = getPathToRoot(aNode.getParent(), depth);
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }

    public VarsNode[] getPath()
    {
        return( getPathToRoot(this, 0) );
    }

    /**
     * The next call to loadChild rebuilds new child nodes; grandchildren loaded before are not
     * kept.
     */
    public void removeAllChildren()
        {
            m_TabChild= null;
        }

    //---------------------------------------------------------------------------
    // Fonctions propres a la classe VarsNode
    //---------------------------------------------------------------------------

    public String getAdeliaType()
    {
        if (m_Elt==null)
            return("");

        if (!m_Elt.getTagName().equals("Var"))
            return("");

        // Computed once and cached; pv_getAdeliaTypeName needs m_EltCtxt to be set.
        if (m_AdeliaTypeName==null)
            m_AdeliaTypeName= pv_getAdeliaTypeName();

        return( m_AdeliaTypeName );
    }

    public Element getVarElement()
    {
        return(m_Elt);
    }

    /**
     * Gives -1 for nodes without a context, such as the root.
     */
    public int getContext()
    {
        if (m_EltCtxt!=null)
            return( Integer.parseInt(m_EltCtxt.getAttribute("num")) );
        return(-1);
    }

    private String pv_getAdeliaTypeName()
    {
        // View contexts get resource string "170"; every other context is named by ParserFID from
        // its type element.
        if (m_EltCtxt.getAttribute("tVar").equals("V"))
            return( MainInfo.m_ResMgr.getString("170") );

        return( ParserFID.getTypeAdeliaName( (Element)m_EltCtxt.getFirstChild() ) );
    }

    /**
     * Takes one of three branches: the root, a DS context, or any other variable. Each branch
     * replaces m_TabChild with newly created nodes.
     */
    public void loadChild()
    {
        ArrayList     lst= new ArrayList();
        int           i,j;
        Node          childNode,ctxtNode;
        VarsNode      node;
        String        typeVar;
        String        nomVarZDS;
        int           posZDS;
        Element       eltVar;
        Element       eltCtx;
        NodeList      nodeLst;
        NodeList      lstVar;
        //---------------------------------------------------------------
        // Sans element XML, il n'y a pas de fils a charger
        //---------------------------------------------------------------
        if (m_Elt==null)
            return;

        if (m_Elt.getNodeName().equals("VarParNom"))  // Racine
        {
            //------------------------------------------------------------------------------
            // Creation des noeuds en descendance directe de la source du dbg (racine exclue)
            //------------------------------------------------------------------------------
            for(childNode=m_Elt.getFirstChild(); childNode!=null; )
                if (((Element)childNode).getAttribute("nom").charAt(0)=='*')
                    childNode=childNode.getNextSibling();
                else
                    break;
            // One variable element can give several child nodes, one per context whose tVar is W,
            // A, DS or V, all sharing the same m_Elt.
            while(childNode!=null)
            {
                //-------------------------------------------------------------------------------
                // Un noeud par contexte de type W, A, DS ou V ayant un type Adelia
                //-------------------------------------------------------------------------------
                for(ctxtNode=childNode.getFirstChild(); ctxtNode!=null; ctxtNode=ctxtNode.getNextSibling())
                {

                    typeVar= ((Element)ctxtNode).getAttribute("tVar");
                    if (typeVar.equals("W") || typeVar.equals("A") || typeVar.equals("DS") || typeVar.equals("V"))
                    {
                        node= new VarsNode();
                        node.m_Elt     = (Element)childNode;
                        node.m_EltCtxt = (Element)ctxtNode;
                        node.m_Parent  = this;
                        // getAdeliaType is empty for any element that is not "Var", so only "Var"
                        // elements become children of the root.
                        if (!node.getAdeliaType().equals(""))
                            lst.add(node);
                    }
                }

                childNode=childNode.getNextSibling();
            }
            m_TabChild= new VarsNode[ lst.size() ];
            lst.toArray( m_TabChild );
            lst= null;
            return;
        }

        if (m_EltCtxt.getAttribute("tVar").equals("DS"))
        {
            //------------------------------------------------------------------------------
            // Creation des noeuds en descendance directe de la source du dbg (racine exclue)
            // si celui-ci est une DS.
            //------------------------------------------------------------------------------
            nodeLst= m_EltCtxt.getFirstChild().getFirstChild().getChildNodes();
            lstVar= m_Elt.getParentNode().getChildNodes();

            for(i=0; i<nodeLst.getLength(); i++)
            {
                nomVarZDS= nodeLst.item(i).getFirstChild().getNodeValue();
                // A missing or non-numeric "pos" attribute throws NumberFormatException.
                posZDS   = Integer.parseInt(((Element)nodeLst.item(i)).getAttribute("pos"));

                eltVar   = ParserFID.rechElementVarDico(lstVar, 0, lstVar.getLength()-1, nomVarZDS);
                if (eltVar!=null)
                {
                    // The context with this node's number is preferred and the global context is
                    // the fallback; a member with neither, or whose name is not found, is dropped.
                    eltCtx= ParserFID.rechElementCtxt(eltVar, Integer.parseInt(m_EltCtxt.getAttribute("num")));
                    if (eltCtx!=null)
                    {
                        node          = new VarsNode();
                        node.m_Elt    = eltVar;
                        node.m_EltCtxt= eltCtx;
                        node.m_Parent = this;
                        node.m_PosZDS = posZDS;
                        lst.add(node);
                    } else {
                        eltCtx= ParserFID.rechElementCtxt(eltVar, VarL4GNode.CONTEXT_GLOBAL);
                        if (eltCtx!=null)
                        {
                            node          = new VarsNode();
                            node.m_Elt    = eltVar;
                            node.m_EltCtxt= eltCtx;
                            node.m_Parent = this;
                            node.m_PosZDS = posZDS;
                            lst.add(node);
                        }
                    }
                }
            }
            m_TabChild= new VarsNode[ lst.size() ];
            lst.toArray( m_TabChild );
            lst= null;
            return;
        }

        //------------------
        // cas des variables
        //------------------
        nodeLst= m_EltCtxt.getFirstChild().getFirstChild().getChildNodes();
        lstVar= m_Elt.getParentNode().getChildNodes();
        for(j=0; j<nodeLst.getLength(); j++)
        {
            nomVarZDS= nodeLst.item(j).getFirstChild().getNodeValue();
            eltVar   = ParserFID.rechElementVarDico(lstVar, 0, lstVar.getLength()-1,nomVarZDS);
            if (eltVar!=null)
            {
                eltCtx= ParserFID.rechElementCtxt(eltVar, Integer.parseInt(m_EltCtxt.getAttribute("num")));
                if (eltCtx!=null)
                {
                    node          = new VarsNode();
                    node.m_Elt    = eltVar;
                    node.m_EltCtxt= eltCtx;
                    node.m_Parent = this;
                    lst.add(node);
                }
                else
                {
                    eltCtx= ParserFID.rechElementCtxt(eltVar, VarL4GNode.CONTEXT_GLOBAL);
                    if (eltCtx!=null)
                    {
                        node          = new VarsNode();
                        node.m_Elt    = eltVar;
                        node.m_EltCtxt= eltCtx;
                        node.m_Parent = this;
                        lst.add(node);
                    }
                }
            }
        }
        m_TabChild= new VarsNode[ lst.size() ];
        lst.toArray( m_TabChild );
        lst= null;
    }

    /**
     * Returns this node's value, or else the nearest ancestor's, or null when none has one.
     */
    public InfosPgm getInfosPgm()
    {
        if (m_InfosPgm==null)
        {
            VarsNode varParent;

            for(varParent=m_Parent; varParent!=null; varParent=varParent.m_Parent)
                if (varParent.m_InfosPgm!=null)
                    break;
            if (varParent!=null)
                return( varParent.m_InfosPgm );

            return(null);
        }
        return( m_InfosPgm );
    }
    /**
     * Checks run in order: a "V" context gives VUE even for "Pro"; for "Var", a DS or Lst first
     * child of the type element comes before the dimension checks, and dim2 before dim1 (dim1 "5"
     * with empty dim2 gives TB1). A "Var" without a type element, the root and any other tag all
     * give ERR.
     */
    public final int getMetaType()
        {
            Element m_EltL4G;

        if ((m_Elt!=null) && (m_EltCtxt!=null))
        {
            //-------------------------------
            // Cas des VUES
            //-------------------------------
            if (m_EltCtxt.getAttribute("tVar").equals("V"))
                return META_TYPE_VUE;

            if (m_Elt.getNodeName().equals("Var"))
            {
                //-------------------------------
                // Cas et des Variables et des LST
                //-------------------------------
                m_EltL4G= (Element)m_EltCtxt.getFirstChild();
                if (m_EltL4G!=null)
                {

                    //-------------------------------
                    // Cas des DS
                    //-------------------------------
                    if (((m_EltL4G.getFirstChild()!=null) && m_EltL4G.getFirstChild().getNodeName().equals("DS")))
                        return META_TYPE_DS;
                    //-------------------------------
                    // Cas des LST
                    //-------------------------------
                    if (((m_EltL4G.getFirstChild()!=null) && m_EltL4G.getFirstChild().getNodeName().equals("Lst")))
                        return  META_TYPE_LST;
                    //-------------------------------
                    // cas des VARIABLES
                    //-------------------------------
                    if (!m_EltL4G.getAttribute("dim2").equals("")) return META_TYPE_TB2;
                    if (!m_EltL4G.getAttribute("dim1").equals("")) return META_TYPE_TB1;
                    return META_TYPE_VAR;
                }

            }
            else if (m_Elt.getNodeName().equals("Pro"))
            {
                return META_TYPE_PRO;
            }
        }
        //--------------------------------
        // Element non reconnu
        //--------------------------------
        return META_TYPE_ERR;
    }

} //-- VarsNode
