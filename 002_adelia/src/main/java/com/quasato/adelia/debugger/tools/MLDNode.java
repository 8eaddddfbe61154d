/*
 * Builds a tree over a program's XML description that is expanded on demand, starting from the
 * "Fichiers" element. The public constructor makes the root, which alone holds the InfosPgm.
 * loadChild wraps each child element in a new node that points back to its parent, and descendants
 * reach the InfosPgm by walking up parents. For "Zone" leaves, the display text and type name come
 * from the L4G element that ParserFID.rechElementL4G finds with context "-1", cached in m_EltL4G.
 */
package com.quasato.adelia.debugger.tools;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MLDNode  {
	Element m_Elt;
	Element m_EltL4G;
	MLDNode m_Parent;
	MLDNode[] m_TabChild;
	// ajout d'une variable indiquant si le bloc a ete deploye
	public boolean m_ExpandedOnce = false;
	String m_AdeliaTypeName;
	InfosPgm m_InfosPgm;

	public MLDNode(Object InfosP){
		Document doc = (Document)((InfosPgm)InfosP).getDocumentObject();
		Element root = doc.getDocumentElement();
		// The root's third child (first child, then two next siblings) is taken as the variables
		// node, and "Fichiers" is searched among its children; if it is absent, m_Elt stays null
		// and the node shows as an empty, childless leaf.
		Node varNode = root.getFirstChild().getNextSibling().getNextSibling();
		Node fichNode = varNode.getFirstChild();
		while ((fichNode != null) && (!fichNode.getNodeName().equals("Fichiers"))) {
			fichNode = fichNode.getNextSibling();
		}
		if (fichNode != null) {
			m_Elt = (Element)fichNode;
		}
		m_Parent = null;
		m_InfosPgm = (InfosPgm)InfosP;
	}
	
	/**
	 * Used only by loadChild: such nodes carry no InfosPgm and obtain it through getInfosPgm's
	 * walk up the parents.
	 */
	MLDNode() {}
	
	public String toString(){
		if (m_Elt != null) {
			if (!m_Elt.getTagName().equals("Fichiers")) {
				if (m_Elt.getTagName().equals("Fichier")) {
					return m_Elt.getAttribute("nom");
				}
				// A zone's name is the text of its first child node; when the L4G element has an
				// "ori" attribute, zone "X" with ori "Y" shows as "X[Y]".
				String nomZone = m_Elt.getFirstChild().getNodeValue();
				if (m_EltL4G == null) {
					// Looked up once and cached, but a failed lookup leaves null, so the search
					// runs again on the next call.
					m_EltL4G = ParserFID.rechElementL4G(m_Elt.getOwnerDocument(),
											nomZone, "-1");
				}
				if (m_EltL4G != null) {
					if (m_EltL4G.hasAttribute("ori")) {
						return nomZone + "[" + m_EltL4G.getAttribute("ori") + "]";
					} else {
						return nomZone;
					}
				} else {
					return nomZone;
				}	
			} else {
				return "";
			}
		} else {
			return "";
		}
	}
	
	public boolean isLeaf(){
		// A n'appeler qu'une fois toutes les variables connues
		if (m_Elt == null) {
			return true;
		} else {
			return m_Elt.getTagName().equals("Zone");
		}
	}

	public int getChildCount(){
		if ((m_Elt == null) || (m_TabChild == null)) {
			return 0;
		} else {
			return m_TabChild.length;
		}
	}

	public MLDNode getChildren(int Index){
		if ((m_Elt == null) || (m_TabChild == null)) {
			return null;
		} else {
			return m_TabChild[Index];
		}
	}

	public MLDNode getParent(){
		return m_Parent;
	}
	
	/**
	 * Recursion climbs to the root while counting depth, allocates an array of that length at the
	 * root's null parent, then fills slot length - depth on the way back; for root R, child C and
	 * leaf L this gives [R, C, L]; a null node at depth 0 returns null.
	 */
	protected MLDNode[] getPathToRoot(MLDNode aNode, int depth) {
		MLDNode[]      retNodes;
		if(aNode == null) {
			if(depth == 0)
				return null;
			else
			retNodes = new MLDNode[depth];
		} else {
		    depth++;
		    retNodes = getPathToRoot(aNode.getParent(), depth);
		    retNodes[retNodes.length - depth] = aNode;
		}
		return retNodes;
	}

	public MLDNode[] getPath() {
		return getPathToRoot(this, 0);
	}

	public String getAdeliaType(){
		if (m_Elt == null) {
			return "";
		}
		if (!m_Elt.getTagName().equals("Zone")) {
			return "";
		}
		if (m_AdeliaTypeName == null) {
			m_AdeliaTypeName = pv_getAdeliaTypeName();
		}
		return m_AdeliaTypeName;
	
	}
	
	private String pv_getAdeliaTypeName() {
		String nomZone = m_Elt.getFirstChild().getNodeValue();
		if (m_EltL4G == null) {
			m_EltL4G = ParserFID.rechElementL4G(m_Elt.getOwnerDocument(),
									nomZone, "-1");
		}
		if (m_EltL4G != null) {
			return ParserFID.getTypeAdeliaName(m_EltL4G);
		} else {
			return "";
		}
	}

	public void loadChild(){
		if (m_Elt == null) {
			return;
		}
		NodeList lst = m_Elt.getChildNodes();
		// Every DOM child is cast to Element, so the element must contain only element nodes;
		// calling again replaces all children with fresh nodes.
		m_TabChild = new MLDNode[lst.getLength()];
		for (int i=0;i<lst.getLength();i++) {
			Node child = lst.item(i);        
			MLDNode node = new MLDNode();
			node.m_Elt = (Element)child;
			node.m_Parent = this;
			m_TabChild[i] = node;
		}
	}

	public InfosPgm getInfosPgm(){
		if (m_InfosPgm == null) {
			// Climbs until a node holding an InfosPgm is found, normally the root made by the
			// public constructor; returns null if none.
			MLDNode varParent = m_Parent;
			while ((varParent  != null) && (varParent.m_InfosPgm == null)) {
				varParent = varParent.m_Parent;
			}
			if (varParent != null) {
				return varParent.m_InfosPgm;
			} else {
				return null;
			}
		} else {
			return m_InfosPgm;
		}
	}
}
