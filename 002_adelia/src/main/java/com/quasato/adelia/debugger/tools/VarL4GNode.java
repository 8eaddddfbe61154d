package com.quasato.adelia.debugger.tools;

import com.quasato.adelia.visualObj.tools.VisualEditMgr;

import java.util.Hashtable;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stocke le contenu et les informations sur une variable de l'arbre des variables du mode suivi.
 */

public final class VarL4GNode {
    /**
     * These strings are read when the class is loaded, so MainInfo.m_ResMgr must be ready before
     * any use of VarL4GNode.
     */
    public static final String AF_VAL_TRUE = MainInfo.m_ResMgr.getString("206");
    public static final String AF_VAL_FALSE = MainInfo.m_ResMgr.getString("207");
    public static final String AF_VAL_EXISTE = MainInfo.m_ResMgr.getString("208");
    public static final String AF_VAL_N_EXISTE_PAS = MainInfo.m_ResMgr.getString("209");

    /// CONTEXTES ADELIA
    public static final int CONTEXT_BASE = 0x00;    // Contexte de base
    /**
     * Negative values are reserved for the global and invalid markers. Real context levels start
     * at CONTEXT_BASE.
     */
    public static final int CONTEXT_GLOBAL = -1;    // Contexte global
    public static final int CONTEXT_INVALID = -2;   // Contexte invalide
                            // Egalement utilise comme etat initial

    /// ETATS D'EXPANTION
    public static final int NODE_UNINITIALIZED = -1;
    public static final int NODE_COLLAPSED = 0;
    public static final int NODE_EXPANDED = 1;

    /// COULEURS
    public static final String BLACK_COLOR = "#000000";
    public static final String WHITE_COLOR = "#ffffff";
    public static final String DARK_GREY_COLOR = "#333333";
    public static final String GREY_COLOR = "#666666";
    public static final String RED_COLOR = "#ff0000";
    public static final String LIGHT_RED_COLOR = "#ff6699";
    public static final String DARK_BLUE_COLOR = "#0000ff";
    public static final String LIGHT_BLUE_COLOR = "#6699ff";
    public static final String DARK_GREEN_COLOR = "#006600";
    public static final String LIGHT_GREEN_COLOR = "#33CC66";
    public static final String PINK_COLOR = "#ff80ff";

    /// ATTRIBUTS STOCKES

    // Reference sur le noeud DOM de cette variable
    private Element m_Elt;

    // Reference sur le noeud DOM de la definition statique de la variable
    private Element m_VarDef;

    // Reference sur le noeud DOM de la position de la variable dans l'arbre L4G
    private Element m_EltL4G;

    // Niveau de contexte Adelia
    private int m_AdeliaCtxt;

    // Proprietes positionnees dans resetContext en fonction du contexte courant
    private boolean m_Editable;     // Le champ est editable
    private boolean m_TrameInOnly;  // Seules les trames (locales ou virtuelles) pouvant etre en entree service sont affichees
    private FromStack m_FromStack;  // Information sur le niveau du contexte d'execution Adelia

    // Dernier contexte valide
    private int m_SavedContext;

    /// PROPRIETE CALCULEES

    // Visibilite en ecriture de la variable
    public static final char VIS_NOT_VISIBLE = 0x00;
    public static final char VIS_READ = 0x01;
    public static final char VIS_WRITE = 0x02;

    private char m_Visibility;

    // Nom de la propriete (uniquement utilise lorsque m_Elt est une propriete de storyboard)
    private String m_NomProp;

    // Nom complet de la propriete (uniquement utilise lorsque m_Elt est une propriete de storyboard)
    private String m_NomPropComplet;

    /// PARENTE/ARBORESCENCE

    // Reference sur le noeud parent (et racine)
    private VarL4GNode m_Parent;
    private VarL4GNode m_Root;

    // Liste des feuilles
    private LinkedList m_LstChild;

    /// VALEURS : STOCKEES UNIQUEMENT DANS LA RACINE
    private Hashtable m_Values;


    /// AUTRES
    public int m_Expansion;     // Etat d'expansion du noeud.

    public static final int ERR_OK = 0;
    public static final int ERR_ELT_EXIST = 1;
    public static final int ERR_ELT_NOT_EXIST = 2;
    public static final int ERR_ELT_NOT_ROOT = 3;

    /// CONSTRUCTEURS

    // Constructeur de la racine de l'arbre
    public VarL4GNode(Document doc) {

        // Initialisations

        m_Expansion = NODE_EXPANDED;
        m_Elt = null;
        m_VarDef = null;
        m_EltL4G = null;
        m_AdeliaCtxt = CONTEXT_INVALID;
        m_SavedContext = CONTEXT_INVALID;
        m_Editable = false;
        m_TrameInOnly = false;
        m_FromStack = null;
        m_Parent = null;
        m_Root = this;
        m_NomProp = null;
        m_NomPropComplet = null;
        m_LstChild = new LinkedList();
        m_Values = new Hashtable();
        m_SelectionId = 0;
        m_Pos1 = 0;
        m_Pos2 = 0;
        m_Hexa = false;

        // m_Doc and m_Lang are set only on the root; getDoc and getLang always read them from the
        // root. Their declarations further down initialise them to null, and that runs before this
        // body, so these assignments are kept.
        m_Doc = doc;
        if (doc != null) {
            m_Lang = ParserFID.getLangue(doc);
        }
    }

    // Constructeur de feuille
    public VarL4GNode(VarL4GNode root, VarL4GNode parent, Element element, short pos1, short pos2) {

        // Initialisations

        m_Expansion = NODE_UNINITIALIZED;
        m_Elt = element;
        m_VarDef = null;
        m_EltL4G = null;
        m_SavedContext = CONTEXT_INVALID;
        m_Root = root;
        m_Parent = parent;
        m_NomProp = null;
        m_NomPropComplet = null;
        m_LstChild = new LinkedList();
        m_Values = null;
        m_SelectionId = -1;
        m_Pos1 = pos1;
        m_Pos2 = pos2;
        m_Hexa = false;

        // m_AdeliaCtxt, m_Editable, m_TrameInOnly and m_FromStack are not assigned above; this
        // call sets them from the root's context and the parent's call stack.
        resetContext(root.m_AdeliaCtxt, m_Parent.m_FromStack);
    }

    // Constructeur de feuille
    public VarL4GNode(VarL4GNode root, VarL4GNode parent, Element element, short pos1) {
        this(root, parent, element, pos1, (short) 0);
    }

    // Constructeur de feuille
    public VarL4GNode(VarL4GNode root, VarL4GNode parent, Element element) {
        this(root, parent, element, (short) 0, (short) 0);
    }

    /// METHODES DE FORMATAGE

    public void setHexa(boolean b) {
        m_Hexa = b;
    }

    // Type 2 : alphanumerique
    public boolean getHexa() {
        // The hex flag applies only to alphanumeric (type 2) values. On other types it is kept but
        // ignored.
        return m_Hexa && m_NodeValue.getAdeliaType() == 2;
    }

    /// METHODES D'ACCES AUX VALEURS/AU DICO

    // Ajoute un noeud fils a la racine ; renvoie null s'il existe deja ou si le noeud n'est pas la racine
    public final VarL4GNode insertElement(Element element) {
        return insertElement(element, (short) 0, (short) 0);
    }

    // Ajoute un noeud fils a la racine ; renvoie null s'il existe deja ou si le noeud n'est pas la racine
    public final VarL4GNode insertElement(Element eltTabDim1, short poste1) {
        return insertElement(eltTabDim1, poste1, (short) 0);
    }

    // Ajoute un noeud fils a la racine ; renvoie null s'il existe deja ou si le noeud n'est pas la racine
    public final VarL4GNode insertElement(Element eltTabDim2, short poste1, short poste2) {
        // Only the root accepts children this way; the linear scan makes each insert proportional
        // to the number of top-level nodes.
        if (this != m_Root)
            return null;

        for (int i = 0; i < m_LstChild.size(); i++) {
            VarL4GNode node = (VarL4GNode) m_LstChild.get(i);
            // Duplicates are detected by identity of the DOM element plus both array positions, so
            // one array can hold several cells at the top level.
            if (node.m_Elt == eltTabDim2 && node.getPos1() == poste1
                                         && node.getPos2() == poste2) {
                return null;
            }
        }
        // The root is passed as both root and parent, so top-level nodes have m_Parent == m_Root.
        // isLeaf and toString rely on that test.
        VarL4GNode node = new VarL4GNode(this, this, eltTabDim2, poste1, poste2);
        m_LstChild.add(node);
        return node;
    }

    // Demande a mettre a jour l'affichage
    // n.b. : seule la racine a un dictionnaire
    public final void updateIHM() {
        MainInfo.m_SuiviValueListeners.fireSuiviValueChanged(this);
    }

    // Vide les valeurs du dictionnaire
    public final int clearValues() {
        // Only the root holds values; calling this on any other node returns ERR_ELT_NOT_ROOT.
        if (this != m_Root)
            return ERR_ELT_NOT_ROOT;

        m_Values.clear();
        return ERR_OK;
    }

    // Supprime le noeud fils correspondant a l'element et renvoie un code d'erreur
    public final int removeElement(Element element) {
        if (this != m_Root)
            return ERR_ELT_NOT_ROOT;

        for (int i = 0; i < m_LstChild.size(); i++) {
            // Matches by element identity only, whatever the positions, and removes just the first
            // match.
            if (((VarL4GNode) m_LstChild.get(i)).m_Elt == element) {
                m_LstChild.remove(i);
                return ERR_OK;
            }
        }
        return ERR_ELT_NOT_EXIST;
    }

    // Supprime le noeud fils et renvoie un code d'erreur
    public final int removeElement(VarL4GNode element) {
        if (this != m_Root)
            return ERR_ELT_NOT_ROOT;

        // VarL4GNode does not override equals, so this removes by identity.
        return m_LstChild.remove(element) ? ERR_OK : ERR_ELT_NOT_EXIST;
    }

    /// CHANGEMENT DE CONTEXTE

    /**
     * Invalide l'etat de contexte du noeud.
     */
    public final void resetToInvalidContext() {
        resetContext(CONTEXT_INVALID, null);
    }

    /**
     * Change l'etat de contexte du noeud. Met a jour tous les descendants non dynamiques et propage la notification
     * de changement d'etat d'expansion.
     */
    public final void resetContext(int ctxtAdelia, FromStack fromStack) {
        m_TrameInOnly = false;
        m_Editable = false;

        // Only an invalid context with no call stack counts as leaving the stopped state. An
        // invalid context that comes with a stack takes the other branches.
        if (ctxtAdelia == CONTEXT_INVALID && fromStack == null) {
            /// Changement de contexte valide vers contexte invalide

            if (m_AdeliaCtxt != CONTEXT_INVALID || m_FromStack != null) {
                m_SavedContext = m_AdeliaCtxt;
                m_AdeliaCtxt = CONTEXT_INVALID;
                m_FromStack = null;
                // A collapsed non-root node drops its children and becomes uninitialised so
                // loadChild rebuilds them later. Expanded nodes and the root keep theirs and pass
                // the invalidation down.
                if (this != m_Root && m_Expansion == NODE_COLLAPSED) {
                    m_LstChild.clear();
                    m_Expansion = NODE_UNINITIALIZED;
                    MainInfo.m_SuiviTreeListeners.fireSuiviTreeChanged(getParent());
                } else {
                    for (int i=0; i<m_LstChild.size(); i++) {
                        ((VarL4GNode) m_LstChild.get(i)).resetContext(CONTEXT_INVALID, null);
                    }
                }
            }
            // The root notifies value listeners on every invalidation, even when it was already
            // invalid.
            if (this == m_Root)
                MainInfo.m_SuiviValueListeners.fireSuiviValueChanged(this);
        } else if (this == m_Root) {
            /// Changement de contexte en racine

            m_AdeliaCtxt = ctxtAdelia;
            m_FromStack = fromStack;

            for (int i = 0; i < m_LstChild.size(); i++) {
                ((VarL4GNode) m_LstChild.get(i)).resetContext(ctxtAdelia, fromStack);
            }
            MainInfo.m_SuiviValueListeners.fireSuiviValueChanged(this);
        } else {
            /// Changement de contexte valide vers un autre contexte valide

            Element oldVarDef = m_VarDef;

            m_VarDef = null;
            // updateVisibility expects an invalid context on entry. If no definition is found, the
            // node stays invalid.
            m_AdeliaCtxt = CONTEXT_INVALID;
            m_FromStack = fromStack;

            if (m_Elt.getNodeName().equals("Var")) {
                /// Changement d'etat du dynamique : m_Elt : Var

                m_EltL4G = null;

                if (ctxtAdelia != CONTEXT_INVALID) {
                    // The definition is searched first in the requested context and then, unless
                    // that was already global, at global level.
                    Node varDef = ParserFID.rechElementCtxt(m_Elt, ctxtAdelia);
                    if (varDef != null) {
                        m_VarDef = (Element)varDef;
                        m_EltL4G = ParserXML.findFirstChild(varDef, "L4G");
                        updateVisibility(ctxtAdelia);
                    } else if (ctxtAdelia != CONTEXT_GLOBAL) {
                        // Sinon, on tente un remontee jusqua niveau globale
                        varDef = ParserFID.rechElementCtxt(m_Elt, CONTEXT_GLOBAL);
                        if (varDef != null) {
                            m_VarDef = (Element)varDef;
                            m_EltL4G = ParserXML.findFirstChild(varDef, "L4G");
                            updateVisibility(CONTEXT_GLOBAL);
                        }
                    }
                    // A "DS" definition ends up read-only and shown in hex, overriding whatever
                    // updateVisibility decided.
                    if (m_VarDef != null && m_VarDef.getAttribute("tVar").equals("DS")) {
                        m_Editable = false;
                        setHexa(true);
                    }
                }

                // Resetting des enfants
                if (m_LstChild.size() > 0 && (m_SavedContext != m_AdeliaCtxt || m_VarDef != oldVarDef)) {
                    // Le contexte de va pas le changement d'etat expansion est notifie
                    m_LstChild.clear();
                    m_Expansion = NODE_UNINITIALIZED;
                    MainInfo.m_SuiviTreeListeners.fireSuiviTreeChanged(getParent());
                } else {
                    for (int i=0; i<m_LstChild.size(); i++) {
                        ((VarL4GNode) m_LstChild.get(i)).resetContext(ctxtAdelia, m_FromStack);
                    }
                }
            } else if (m_Elt.getNodeName().equals("Mot")) {
                /// Mise a jour des attributs de visibilite : m_Elt : Mot

                m_VarDef = m_Elt;
                if (ctxtAdelia != CONTEXT_INVALID && m_VarDef != null) {
                    m_EltL4G = ParserXML.findFirstChild(m_VarDef, "L4G");

                    // Mise a jour des attributs de visibilite
                    updateVisibility(CONTEXT_GLOBAL);
                }
            } else if (m_Elt.getNodeName().equals("Pro")) {
                /// Mise a jour des attributs de visibilite : m_Elt : Pro

                if (m_EltL4G == null) {
                    m_EltL4G = ParserXML.findFirstChild(m_Elt, "L4G");
                    if (m_EltL4G == null) {
                        String nomDll = null;

                        // Recherche sur quel objet graphique est stockee la propriete
                        Element eltParent = (Element) m_Elt.getParentNode();
                        // Stops at the nearest ancestor tagged Fenetre, Opt or Ob. For Ob the name
                        // comes from the property's direct parent's "iDll" attribute, which must
                        // parse as an integer.
                        while (eltParent != null && nomDll == null) {
                            if (eltParent.getTagName().equals("Fenetre")) {
                                nomDll = "VAFEN";
                            } else if (eltParent.getTagName().equals("Opt")) {
                                nomDll = "OPTMENU";
                            } else if (eltParent.getTagName().equals("Ob")) {
                                nomDll = ParserFID.getNomDllObjGra(m_Elt.getOwnerDocument(), Integer.parseInt(((Element) m_Elt.getParentNode()).getAttribute("iDll")));
                            }
                            eltParent = (Element) eltParent.getParentNode();
                        }

                        if (nomDll != null) {
                            m_EltL4G = MainInfo.m_ParserObjGra.getL4GProp(nomDll, m_Elt.getAttribute("id"));
                        }
                    }
                }

                if (m_EltL4G != null && ctxtAdelia != CONTEXT_INVALID) {
                    // Mise a jour des attributs de visibilite
                    updateVisibility(CONTEXT_GLOBAL);
                }
            } else {
                /// Propagation du notification : m_Elt : n'importe quel types d'element autre que Var ou Mot ou Pro

                if (ctxtAdelia != CONTEXT_INVALID) {
                    // Containers other than Var, Mot and Pro take the global context when valid
                    // and pass that, not the incoming context, to their children.
                    m_AdeliaCtxt = CONTEXT_GLOBAL;
                }
                for (int i = 0; i < m_LstChild.size(); i++) {
                    VarL4GNode child = (VarL4GNode) m_LstChild.get(i);
                    child.resetContext(m_AdeliaCtxt, fromStack);
                }
            }
        }
        // Records the last valid context. Invalid transitions never overwrite it, so the
        // comparison above sees what the node had before.
        if (m_AdeliaCtxt != CONTEXT_INVALID) {
            m_SavedContext = m_AdeliaCtxt;
        }
    }

    /**
     * Met a jour les attributs de visibilite de la variable.
     * Doit etre appele sur une variable qui a m_AdeliaCtxt == CONTEXT_INVALID.
     */
    private void updateVisibility(int ctxtAdelia) {
        Element eltGenL3G , eltSrv;
        boolean isExclusiveSrv;

        // Each rejection below sets the context back to invalid. Returning early without doing so
        // keeps the node valid but read-only.
        m_AdeliaCtxt = ctxtAdelia; // Contexte dans lequel la definition de la variable a ete trouvee
        m_Editable = false;

        if (ctxtAdelia == CONTEXT_INVALID) {
            return;
        }

        // A cell position with no matching declared dimension makes the node invalid, e.g. pos1 =
        // 2 on a variable whose L4G has no "dim1".
        if (m_Elt.getNodeName().equals("Var") && m_EltL4G != null
                && ((m_Pos1 > 0 && m_EltL4G.getAttribute("dim1").equals(""))
                || (m_Pos2 > 0 && m_EltL4G.getAttribute("dim2").equals("")))) {
            m_AdeliaCtxt = CONTEXT_INVALID;
            return;
        }
        // Types that carry no value, such as containers, tables and "LDA", keep their context but
        // stay read-only.
        if (!mustHaveValue()) {
            return;
        }

        // Si pas de contexte d'appel il n'y a pas de visibilite
        if (m_FromStack == null) {
            m_AdeliaCtxt = CONTEXT_INVALID;
            return;
        }

        if (m_Elt.getNodeName().equals("Mot")) {
            /// Cas particulier d'un Mot

            m_Editable = m_Elt.getAttribute("mode").equals("E");
            return;
        } else {

            if (m_Elt.getNodeName().equals("Var")) {
                eltGenL3G = m_VarDef;
            } else {
                eltGenL3G = m_Elt;
            }
            // Names starting with "*" are editable whatever the server.
            if (formatName(false).startsWith("*")) {
                // Variable VAD specifique SSFICH Debogueur
                m_Editable = true;
                return;
            }

            eltSrv = ParserFID.findFirstChild(eltGenL3G, "Srv");
            // A server entry with no Svc children is exclusive; one that lists services is shared.
            isExclusiveSrv = eltSrv != null && ParserFID.findFirstChild(eltSrv, "Svc") == null;

            // numSrv == -1 means no calling server in the stack.
            if (m_FromStack.numSrv == -1) {
                // Contexte different de 80
                if (isExclusiveSrv) {
                    // Cas d'un serveur de type exclusif
                    eltSrv = ParserXML.findChildDichoAlpha(ParserFID.getElementServeursLog(getDoc()), "ServeurLog", eltSrv.getAttribute("num"));
                    if (eltSrv != null && eltSrv.getAttribute("genLocal").equals("O")) {
                        m_Editable = true;
                    } else {
                        m_AdeliaCtxt = CONTEXT_INVALID;
                        return;
                    }
                } else {
                    // Cas d'un serveur de type partage
                    m_Editable = true;
                }
            } else {
                // Contexte de la com 80
                eltSrv = ParserFID.findChild(eltGenL3G, "Srv", "num", m_FromStack.numSrv);
                if (eltSrv != null) {
                    if (isExclusiveSrv) {
                        m_Editable = true;
                    } else {
                        Element service = ParserFID.findChildDichoNum(eltSrv, "Svc", m_FromStack.numService);
                        if (service == null) {
                            m_AdeliaCtxt = CONTEXT_INVALID;
                            return;
                        } else {
                            m_Editable = true;
                            // A service without "IO" = "O" restricts editing to trames that can be
                            // input to the service. displayColor then uses the lighter colours.
                            m_TrameInOnly = !service.getAttribute("IO").equals("O");
                        }
                    }
                } else {
                    // Recherche en local
                    // Si le serveur est local et on trouve une trame local alors editable
                    if (ctxtAdelia != CONTEXT_GLOBAL && ((m_FromStack.typeLocalCtxt & 8) == 8 ||
                                                         (m_FromStack.typeLocalCtxt & 0x10) == 16)) {
                        m_Editable = true;
                    } else {
                        m_AdeliaCtxt = CONTEXT_INVALID;
                        return;
                    }
                }
            }
        }
    }

    public final String formatNameForRech() {
        if (m_Elt != null && m_Elt.getNodeName().equals("Pro")) {
            return ParserFID.getPropId(m_Elt);
        } else {
            String name = formatName(true);
            if (getPos1() > 0) {
                // With an array position the suffix is cut, e.g. "TAB(3,2)" gives "TAB".
                return name.substring(0, name.indexOf('('));
            }
            return name;
        }
    }

    // Affichage des feuilles de l'arbre
    public final String formatName(boolean full) {
        if (m_Elt == null)
            return null;

        if (m_Elt.getNodeName().equals("Pro")) {
            // Cas d'une prorpiete : affiche le nom complet de l'objet dans le storyboard
            if (full) {
                // Cas de l'affichae de l'attribut
                if (m_NomPropComplet == null) {
                    m_NomPropComplet = ParserFID.getPropName(m_Elt, true);
                }
                return m_NomPropComplet;
            } else {
                // Cas normal d'affichage du dictionnaire
                if (m_NomProp == null) {
                    m_NomProp = ParserFID.getPropName(m_Elt, false);
                }
                return m_NomProp;
            }
        } else if (m_Elt.getNodeName().equals("Fenetre") || m_Elt.getNodeName().equals("Opt") || m_Elt.getNodeName().equals("Ob")) {
            // Cas d'un objet graphique (fenetre, option de menu, objet graphique) : affiche le nom complet de l'objet dans le menu
            return ParserFID.getGraphicFullName(m_Elt);
        } else if (m_Elt.getNodeName().equals("Mot")) {
            // Cas du noeud de type mot : affichage du nom du mot
            return MainInfo.m_ParserMotsRes.getNomMot(Integer.valueOf(m_Elt.getAttribute("id")).intValue() - 1, getLang());
        } else {
            // Cas general
            String result = m_Elt.getAttribute("nom");
            // e.g. "TAB" with pos1 = 3 and pos2 = 2 gives "TAB(3,2)". pos2 is shown only when pos1
            // is non-zero.
            if (m_Pos1 != 0) {
                result += "(" + m_Pos1;
                if (m_Pos2 != 0) {
                    result += "," + m_Pos2;
                }
                result += ")";
            }
            return result;
        }
    }

    public final String formatString(String value) {
        if (value != null) {
            StringBuffer displayBuffer = new StringBuffer(value);
            // Remplace les caracteres avec des codes ASCII inferieurs a 32 par des points
            for (int i = 0; i < displayBuffer.length(); i++) {
                // e.g. "A\tB" becomes "A.B". A null input gives "".
                if (displayBuffer.charAt(i) < 32) {
                    displayBuffer.setCharAt(i, '.');
                }
            }

            return displayBuffer.toString();
        } else {
            return "";
        }
    }

    public final String toString() {
        String result;
        String color;

        color = BLACK_COLOR;
        // The text is prefixed with a 7-character "#rrggbb" colour. Grey marks an invalid context
        // or a read error.
        if (m_AdeliaCtxt == CONTEXT_INVALID || m_NodeValue.queryValue() instanceof DbgErreur) {
            color = GREY_COLOR;
        }
        // Only top-level nodes show the full name.
        result = formatString(formatName(m_Parent == m_Root));
        result = color + result;

        return result;
    }

    /// PROPRIETE CALCULEES

    // Renvoie true si la variable est une feuille, false sinon
    public final boolean isLeaf() {
        if (this == m_Root)
                return false;

        if (m_Elt.getNodeName().equals("Var")) {
            if (m_EltL4G != null) {
                // Order matters. A two-dimensional array expands until pos2 is set, a
                // one-dimensional one until pos1 is set. A structure can expand only as a
                // top-level node.
                if ((!m_EltL4G.getAttribute("dim2").equals("") && m_Pos2 == 0)) {
                    return false;
                } else if (!m_EltL4G.getAttribute("dim1").equals("") && m_Pos1 == 0) {
                    return false;
                } else if (m_Parent == m_Root &&  m_EltL4G.getFirstChild() != null) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else if (m_Elt.getNodeName().equals("Pro") || m_Elt.getNodeName().equals("Mot")) {
            return true;
        } else
            return false;
    }

    /// PARCOURS DE L'ARBORESCENCE

    // Renvoie le nombre d'enfants du noeud (0 si feuille)
    public final int getChildCount() {
        return m_LstChild == null ? 0 : m_LstChild.size();
    }

    // Renvoie la ieme enfant du noeud (sens de la liste)
    public final VarL4GNode getChildren(int index) {
        return m_LstChild == null ? null : (VarL4GNode) m_LstChild.get(index);
    }

    // Renvoie la racine de l'arbre
    public final VarL4GNode getRoot() {
        return m_Root;
    }

    // Renvoie le parent
    public final VarL4GNode getParent() {
        return m_Parent;
    }

    // Construit recursivement le chemin de la racine jusqu'au noeud
    protected final VarL4GNode[] getPathToRoot(VarL4GNode aNode, int depth) {
        VarL4GNode[] retNodes;
        /* Null node does not have a path */
        if (aNode == null) {
            if (depth == 0) {
                return null;
            } else {
                retNodes = new VarL4GNode[depth];
            }
        } else {
            depth++;
            retNodes = getPathToRoot(aNode.getParent(), depth);
            // The array is sized at the root end of the recursion and filled from the back as each
            // call returns.
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }

    // Renvoie le chemin de la racine jusqu'a ce noeud
    public final VarL4GNode[] getPath() {
        return getPathToRoot(this, 0);
    }

    // "Charge" les descendants d'une variable. S'appuie sur la hierarchie du L4G
    public final void loadChild() {
        VarL4GNode node;
        NodeList childs;
        Element varParNom;
        Element candidate;
        String name;
        int nbChilds;

        if (m_Elt.getNodeName().equals("Var")) {
            if (m_EltL4G != null) {
                // Two-dimensional array at the variable level: one child per first index, 1 to
                // dim1, each with pos2 = 0.
                if ((!m_EltL4G.getAttribute("dim2").equals("") && m_Pos1 == 0)) {
                    // Dimensions must parse as integers. Values above 32767 wrap when cast to
                    // short.
                    nbChilds = (Integer.valueOf(m_EltL4G.getAttribute("dim1"))).intValue();
                    for (int i=1; i<=nbChilds; i++) {
                        node = new VarL4GNode(m_Root, this, m_Elt, (short) i);
                        m_LstChild.add(node);
                    }
                } else if (!m_EltL4G.getAttribute("dim2").equals("") && m_Pos2 == 0) {
                    nbChilds = (Integer.valueOf(m_EltL4G.getAttribute("dim2"))).intValue();
                    for (int i=1; i<=nbChilds; i++) {
                        node = new VarL4GNode(m_Root, this, m_Elt, m_Pos1, (short) i);
                        m_LstChild.add(node);
                    }
                } else if (!m_EltL4G.getAttribute("dim1").equals("") && m_Pos1 == 0) {
                    nbChilds = (Integer.valueOf(m_EltL4G.getAttribute("dim1"))).intValue();
                    for (int i=1; i<=nbChilds; i++) {
                        node = new VarL4GNode(m_Root, this, m_Elt, (short) i);
                        m_LstChild.add(node);
                    }
                } else if (m_EltL4G.getFirstChild() != null) {
                    // Structure members are listed by name under the L4G element's first child and
                    // looked up among the Var siblings of this variable by a dichotomic
                    // alphabetical search. Names not found are skipped.
                    varParNom = (Element) m_Elt.getParentNode();
                    childs = m_EltL4G.getFirstChild().getChildNodes();
                    for (int i = 0; i < childs.getLength(); i++) {
                        name = childs.item(i).getFirstChild().getNodeValue();
                        if (name != null) {
                            candidate = ParserXML.findChildDichoAlpha(varParNom, "Var", "nom", name);
                            if (candidate != null) {
                                m_LstChild.add(new VarL4GNode(m_Root, this, candidate));
                            }
                        }
                    }
                }
            }
        } else if (m_Elt.getNodeName().equals("Fenetre") || m_Elt.getNodeName().equals("Ob") || m_Elt.getNodeName().equals("Opt")) {
            childs = m_Elt.getChildNodes();
            for (int i = 0; i < childs.getLength(); i++) {
                if (childs.item(i).getNodeName().equals("Pro")) {
                    m_LstChild.add(new VarL4GNode(m_Root, this, (Element) childs.item(i)));
                }
            }
        } else if (m_Elt.getNodeName().equals("Fichier")) {
            childs = m_Elt.getChildNodes();
            // File fields are looked up in the "VarParNom" list of the file element's grandparent.
            varParNom = ParserXML.findFirstChild(m_Elt.getParentNode().getParentNode(), "VarParNom");
            for (int i = 0; i < childs.getLength(); i++) {
                name = childs.item(i).getFirstChild().getNodeValue();
                if (name != null) {
                    candidate = ParserXML.findChildDichoAlpha(varParNom, "Var", "nom", name);
                    if (candidate != null) {
                        m_LstChild.add(new VarL4GNode(m_Root, this, candidate));
                    }
                }
            }
        }
    }

    ////////////////////////////////// GESTION DU CONTENU DE LA LIGNE ////////////////////////////////

    // Chaque constante indique une class differente de valeur affichable dans la colonne valeur
    public static final int META_TYPE_FEN = 0;
    public static final int META_TYPE_LST = 1;
    public static final int META_TYPE_TBL = 2;
    public static final int META_TYPE_TB1 = 3;
    public static final int META_TYPE_TB2 = 4;
    public static final int META_TYPE_OBJ = 5;
    public static final int META_TYPE_DS = 6;
    public static final int META_TYPE_VUE = 7;
    public static final int META_TYPE_VAR = 8;
    public static final int META_TYPE_PRO = 9;
    public static final int META_TYPE_MNU = 10;
    public static final int META_TYPE_OPT = 11;

    public static final int META_TYPE_ERR = -1;

    // Contient des informations sur la pile d'execution au point d'arret
    public static final class FromStack {
        public int idStack;
        public String nameLocalCtxt;
        public int typeLocalCtxt;
        public int numSrv;
        public int numService;

        public FromStack(int idStack, String nameLocalCtxt, int typeLocalCtxt, int numSrv, int numService) {
            this.idStack = idStack;
            this.nameLocalCtxt = nameLocalCtxt;
            this.typeLocalCtxt = typeLocalCtxt;
            this.numSrv = numSrv;
            this.numService = numService;
        }
    }

    public final class NodeValue {
        // Renvoie la cle de hashage de la variable dans le dico.
        // Les composantes de la cle du dictionnaire sont dans l'ordre :
        // -le contexte de la variable
        // -le numero du serveur emetteur
        // -le nom complet de la variable
        // -l'information de visu hexa (la variable est vu en hexadecimal)
        private String getKey() {
            // The key joins, in order, the context, the sending server number, the full name and
            // the hex flag, e.g. context 0, server 3, name "TAB(2)", no hex gives
            // "0|3|TAB(2)|false". Hex and plain views of one variable are therefore stored as
            // separate values. With no call stack the key throws NullPointerException.
            return new String(m_AdeliaCtxt + "|" + m_FromStack.numSrv + "|" + formatName(true) + "|" + getHexa());
        }

        // Renvoie true si la valeur est modifiable
        public final boolean isEditable() {
            // Editing needs a value read without error, on top of the visibility rules.
            return m_Editable && queryValue() != null && !(queryValue() instanceof DbgErreur);
        }

        // Renvoie m_TrameInOnly
        public final boolean isTrameInOnly() {
            return m_TrameInOnly;
        }

        public final VarL4GNode getNode() {
            return VarL4GNode.this;
        }

        // Renvoie le meta-type Adelia de la valeur en fonction de la definition L4G
        // (0 date, 1 heure, 2 alpha, 4 numerique, 5 entier court, 6 entier, 7 booleen, 8 horodatage, -1 inconnu)
        public final short getAdeliaType() {
            if (m_EltL4G != null) {
                String type = m_EltL4G.getAttribute("tL4G");
                if (!type.equals("")) {
                    // Only the first character of "tL4G" counts. S and P both map to numeric 4.
                    // Unknown letters give -1.
                    switch (type.charAt(0)) {
                        case 'D':
                            return 0;
                        case 'T':
                            return 1;
                        case 'M':
                            return 8;
                        case 'A':
                            return 2;
                        case 'S':
                        case 'P':
                            return 4;
                        case '2':
                            return 5;
                        case '4':
                            return 6;
                        case 'B':
                            return 7;
                    }
                }
            } else if (m_VarDef != null && m_VarDef.getAttribute("tVar").equals("V")) {
                return 7;
            }
            return -1;
        }

        // Renvoie la taille Adelia de la variable en octets ou -1 si la taille n'est pas connue
        public final int getAdeliaLength() {
            if (m_EltL4G != null) {
                String length = m_EltL4G.getAttribute("lg");
                if (!length.equals("")) {
                    // Throws NumberFormatException if "lg" is not an integer.
                    return Integer.valueOf(length).intValue();
                }
            }
            return -1;
        }

        // Renvoie le scale Adelia de la variable ou -1 si la taille n'est pas connue
        public final short getAdeliaScale() {
            if (m_EltL4G != null) {
                String scale = m_EltL4G.getAttribute("dc");
                if (!scale.equals("")) {
                    return Short.valueOf(scale).shortValue();
                }
            }
            return -1;
        }

        public final Object queryValue() {
            try {
                // Values live only in the root's table. Any failure while building the key, such
                // as a null call stack, reads as "no value".
                return m_Root.m_Values.get(getKey());
            } catch (Exception e) {
                return null;
            }
        }

        public final void setValueAndUpdateIHM(Object value) {
            try {
                if (value == null) {
                    m_Root.m_Values.remove(getKey());
                } else {
                    m_Root.m_Values.put(getKey(), value);
                }
            } catch (NullPointerException e) {}
            updateIHM();
        }

        // Renvoie la valeur formattee en fonction de la definition L4G
        public final String adeliaStringValue() {
            Object value = queryValue();
            if (value != null && !(value instanceof DbgErreur)) {
                if (m_EltL4G != null) {
                    // Cas avec definition L4G
                    short adeliaType = getAdeliaType();
                    switch (adeliaType) {
                        case -1:
                        case 9:
                            return "";
                        case 0:
                            // The stored value's class must match the Adelia type (Integer for
                            // date and time, Double for numeric, Long for timestamp, and so on),
                            // or the cast throws ClassCastException.
                            return VisualEditMgr.formatDateNumber((Integer) value);
                        case 1:
                            return VisualEditMgr.formatTimeNumber((Integer) value);
                        case 2:
                            return (String) value;
                        case 3:
                        case 4:
                            int adeliaLength = getAdeliaLength();
                            short adeliaScale = getAdeliaScale();
                            // Scale 0 prints the raw value. Any other scale, including -1 for
                            // unknown, needs a Double value.
                            if (adeliaScale == 0) {
                                return value.toString();
                            } else {
                                return VisualEditMgr.formatDoubleNumber((Double) value, (short) 11, adeliaLength, adeliaScale);
                            }
                        case 5:
                            return ((Short) value).toString();
                        case 6:
                            return ((Integer) value).toString();
                        case 7:
                            return ((Boolean) value).booleanValue() ? AF_VAL_TRUE : AF_VAL_FALSE;
                        case 8:
                            return VisualEditMgr.formatTimeStampNumber((Long) value);
                    }
                } else if (m_VarDef != null && m_VarDef.getAttribute("tVar").equals("V")) {
                    // A view variable may hold a string or a boolean existence flag.
                    return value instanceof String ? (String) value : ((Boolean) value).booleanValue() ? AF_VAL_EXISTE : AF_VAL_N_EXISTE_PAS;
                }
            }
            return null;
        }

        // Renvoie la couleur associe a la valeur
        public final String displayColor() {
            Object value = queryValue();

            // Red takes priority: no value, invalid context, or read error.
            if (value == null || m_AdeliaCtxt == CONTEXT_INVALID || value instanceof DbgErreur)
                return RED_COLOR;
            else if (isEditable()) {
                switch (getAdeliaType()) {
                    case 0:
                    case 1:
                    case 8:
                        if (!isTrameInOnly()) {
                            return DARK_BLUE_COLOR;
                        } else {
                            return LIGHT_BLUE_COLOR;
                        }
                    case 7:
                        if (!isTrameInOnly()) {
                            return DARK_GREEN_COLOR;
                        } else {
                            return LIGHT_GREEN_COLOR;
                        }
                    default:
                        if (!isTrameInOnly()) {
                            return BLACK_COLOR;
                        } else {
                            return DARK_GREY_COLOR;
                        }
                }
            } else {
                return GREY_COLOR;
            }
        }

        // Renvoie la chaine qui sera affichee a cote de la ligne de la variable courante
        public final String toString() {
            String value;
            String result;

            if (m_AdeliaCtxt != CONTEXT_INVALID && mustHaveValue()) {
                Object data = queryValue();
                if (data == null) {
                    value = MainInfo.m_ResMgr.getString("261");
                } else if (data instanceof DbgErreur) {
                    value = ((DbgErreur) data).toString();
                } else {
                    value = adeliaStringValue();
                    if (getAdeliaType() == 2) {
                        // Alphanumeric text is cut to the configured width plus "...". The hex
                        // prefix is added after the cut.
                        if (value.length() > MainInfo.m_Instance.m_ParamDebogueur.getNbCharVisu())
                            value = value.substring(0, MainInfo.m_Instance.m_ParamDebogueur.getNbCharVisu()) + "...";
                        if (getHexa())
                            value = "Hexa:" + value;
                    }
                }
            } else {
                value = "";
            }
            result = displayColor();
            result += formatString(value);
            return result;
        }
    }

    /**
     * Field initializers run before any constructor body, so this object exists when the leaf
     * constructor calls resetContext.
     */
    public NodeValue m_NodeValue = new NodeValue();

    // Identifiant de la selection
    private int m_SelectionId;

    private short m_Pos1;
    private short m_Pos2;

    // Definit s'il faut ou non la variable doit etre affichee sous forme hexadecimale
    private boolean m_Hexa;

    ////////////////////////////// GESTION DU DOCUMENT DOM ///////////////////////////////

    private Document m_Doc = null;
    private String m_Lang = null;

    // Renvoie le meta-type de la variable (META_TYPE_xxx)
    public final int getMetaType() {
        if (m_Elt != null) {
            // Checked first, so a "V" variable without L4G is a view whatever its element name.
            if (m_EltL4G == null && m_VarDef != null && m_VarDef.getAttribute("tVar").equals("V")) {
                return META_TYPE_VUE;
            }
            if (m_Elt.getNodeName().equals("Var") && m_EltL4G != null) {
                if (m_EltL4G.getFirstChild() != null && m_EltL4G.getFirstChild().getNodeName().equals("DS")) {
                    return META_TYPE_DS;
                }
                if (m_EltL4G.getFirstChild() != null && m_EltL4G.getFirstChild().getNodeName().equals("Lst")) {
                    return META_TYPE_LST;
                }
                if (!m_EltL4G.getAttribute("dim2").equals("")) {
                    // e.g. for a two-dimensional array: no position gives TB2, pos1 only gives
                    // TB1, both give VAR.
                    return m_Pos1 == 0 ? META_TYPE_TB2 : m_Pos2 == 0 ? META_TYPE_TB1 : META_TYPE_VAR;
                }
                if (!m_EltL4G.getAttribute("dim1").equals("")) {
                    return m_Pos1 == 0 ? META_TYPE_TB1 : META_TYPE_VAR;
                }
                return META_TYPE_VAR;
            }
            if (m_Elt.getNodeName().equals("Mot")) {
                return META_TYPE_VAR;
            }
            if (m_Elt.getNodeName().equals("Pro")) {
                return META_TYPE_PRO;
            }
            if (m_Elt.getNodeName().equals("Fenetre")) {
                return META_TYPE_FEN;
            }
            if (m_Elt.getNodeName().equals("Ob")) {
                return META_TYPE_OBJ;
            }
            if (m_Elt.getNodeName().equals("Fichier")) {
                return META_TYPE_TBL;
            }
            if (m_Elt.getNodeName().equals("Mnu")) {
                return META_TYPE_MNU;
            }
            if (m_Elt.getNodeName().equals("Opt")) {
                return META_TYPE_OPT;
            }
        }
        return META_TYPE_ERR;
    }

    /// ACCESSEURS

    // Positionne l'identifiant de la selection de la ligne
    public final void setSelectionId(int selectionId) {
        m_SelectionId = selectionId;
    }

    public final int getSelectionId() {
        return m_SelectionId;
    }

    public final int getChildIndex(VarL4GNode node) {
        return m_LstChild.indexOf(node);
    }

    // Renvoie true si la valeur de la variable doit etre demandee au serveur, false sinon
    public boolean mustHaveValue() {
        switch (getMetaType()) {
            case META_TYPE_VUE:
            case META_TYPE_VAR:
            case META_TYPE_PRO:
                return true;
            case META_TYPE_DS:
                // A DS named "LDA", in any case, is never requested from the server.
                return !formatName(false).equalsIgnoreCase("LDA");
            default:
                return false;
        }
    }

    // Renvoie true si la valeur de la variable a ete lue, false sinon
    public boolean hasValue() {
        return m_NodeValue.queryValue() != null;
    }

    // Renvoie le noeud DOM de la variable
    public Element getEltVarProp() {
        return m_Elt;
    }

    // Renvoie le noeud DOM de la definition de la variable
    public Element getEltVarDefProp() {
        return m_VarDef;
    }

    // Renvoie le noeud DOM de la definition L4G de la racine de la variable
    public final Element getEltL4G() {
        return m_EltL4G;
    }

    // Renvoie le contexte de la variable
    public int getContextAdelia() {
        return m_AdeliaCtxt;
    }

    // Retourne la premiere ou la deuxieme position dans le tableau, ou 0 sans objet
    public short getPos1() {
        return m_Pos1;
    }

    public short getPos2() {
        return m_Pos2;
    }

    //Retourne le FromStack courant de la variable
    public final FromStack getFromStack() {
        return m_FromStack;
    }

    public final String getLang() {
        return m_Root.m_Lang;
    }

    public final Document getDoc() {
        return m_Root.m_Doc;
    }
}
