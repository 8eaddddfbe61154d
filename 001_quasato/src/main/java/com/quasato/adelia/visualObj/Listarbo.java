package com.quasato.adelia.visualObj;
import com.quasato.adelia.visualObj.tools.VisualBorder;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.common.type.HaString;
import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import com.quasato.adelia.visualObj.tools.InputControlMgr;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DropTarget;
import javax.swing.ImageIcon;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import com.quasato.adelia.common.iParameter;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import com.quasato.adelia.visualObj.tools.VisualTextField;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.EventObject;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreeCellEditor;
import com.quasato.adelia.visualObj.tools.VisualText;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.KeyEvent;
import javax.swing.BoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;

/**
 * Objet visuel liste arborescente.
 */
public final class Listarbo extends aVisualObj implements MouseInputListener, FocusListener, TreeSelectionListener, iVisualObjLst, TreeWillExpandListener, TreeExpansionListener, DragGestureListener, DragSourceListener, DropTargetListener, CellEditorListener, PropertyChangeListener {

  /**
   * Parameter block for RECUPERER_VALEUR_ITEMS. Position 1 holds the line number (int) and
   * position 2 the return code (boolean). Other positions are ignored on set and read as 0 or
   * false.
   */
  private class ParamRecupererValeurItems extends ParamVisualObj {
  int m_NumLigne;
  boolean m_CodeRet;

    /**
     * Fixer un parametre de type int
     */
    public void setIntParam(int Value, int PosParam) {
      switch (PosParam) {
        case 1:
          m_NumLigne = Value;
          break;
      }
    }

    /**
     * Recuperer un parametre de type int
     */
    public int getIntParam(int PosParam) {
      switch (PosParam) {
        case 1:
          return m_NumLigne;
      }
      return 0;
    }

    /**
     * Fixer un parametre de type boolean
     */
    public void setBoolParam(boolean Value, int PosParam) {
      switch (PosParam) {
        case 2:
          m_CodeRet = Value;
          break;
      }
    }

    /**
     * Recuperer un parametre de type boolean
     */
    public boolean getBoolParam(int PosParam) {
      switch (PosParam) {
        case 2:
          return m_CodeRet;
      }
      return false;
    }
  }

  /**
   * A single boolean parameter. The position is ignored, so every position reads and writes the
   * same flag.
   */
  private class ParamRafraichirListe extends ParamVisualObj {
  boolean m_Autorise;

    /**
     * Fixer un parametre de type boolean
     */
    public void setBoolParam(boolean Value, int PosParam) {
      m_Autorise = Value;
    }

    /**
     * Recuperer un parametre de type boolean
     */
    public boolean getBoolParam(int PosParam) {
      return m_Autorise;
    }
  }

  /* definition des id de l'objet liste */
  private final static short ID_VISIBILITE              = 1;
  private final static short ID_ACTIVITE                = 2;
  private final static short ID_DEBUT_GROUPE            = 3;
  private final static short ID_ARRET_TAB               = 4;
  private final static short ID_HAS_BUTTONS             = 5;
  private final static short ID_HAS_LINES               = 6;
  private final static short ID_LINES_ROOT              = 7;
  private final static short ID_SHOW_SEL                = 8;
  private final static short ID_CLIENT_EDGE             = 9;
  private final static short ID_STATIC_EDGE             = 10;
  private final static short ID_MODAL_FRAME             = 11;
  private final static short ID_FULL_ROW_SELECT         = 12;
  private final static short ID_SCROLL                  = 13;
  private final static short ID_TRACK_SELECT            = 14;
  private final static short ID_SINGLE_EXPAND           = 15;
  private final static short ID_COULEUR_FOND            = 16;
  private final static short ID_POLICE                  = 17;
  private final static short ID_LISTE                   = 18;
  private final static short ID_TYPE_LISTE              = 19;
  private final static short ID_PREMIERE_LIGNE_VISIBLE  = 20;
  private final static short ID_NUM_LIG_ACTION          = 21;

  /* definition des evenements ( identifiant des evenements specifiques a l'ObjetArbre
     issus des evenements proposes dans les interfaces gérées par l'objet ) */
  private final static short EVT_TRV_BTN_DROIT_CLIC_HAUT         = 8;
  private final static short EVT_TRV_GAIN_FOCUS                  = 14;
  private final static short EVT_TRV_PERTE_FOCUS                 = 15;
  private final static short EVT_TRV_SELECTION                   = 16;
  private final static short EVT_TRV_PAG_DYN_AVANT               = 17;
  private final static short EVT_TRV_PAG_DYN_ARRIERE             = 18;

  /* definition des types de ligne */
  private final static short LIGNE_SIMPLE                    = 0;
  private final static short LIGNE_MULTIPLE                  = 1;

  /* definition des arguments pour la methode Deplacer Lignes */
  private final static short DEPLACER_AVANT               = 0;
  private final static short DEPLACER_APRES               = 1;

  /* definition des differentes valeurs initiales de l'objet liste */
  private final static int    VAL_INI_ABSCISSE             = 0;
  private final static int    VAL_INI_ORDONNEE             = 0;
  private final static int    VAL_INI_LARGEUR              = 120;
  private final static int    VAL_INI_HAUTEUR              = 100;
  private final static boolean VAL_INI_VISIBILITE           = true;
  private final static boolean VAL_INI_ACTIVITE             = true;
  private final static boolean VAL_INI_DEBUT_GROUPE         = false;
  private final static boolean VAL_INI_ARRET_TAB            = true;
  private final static boolean VAL_INI_HAS_BUTTONS          = false;
  private final static boolean VAL_INI_HAS_LINES            = false;
  private final static boolean VAL_INI_LINES_ROOT           = false;
  private final static boolean VAL_INI_SHOW_SEL             = false;
  private final static boolean VAL_INI_CLIENT_EDGE          = false;
  private final static boolean VAL_INI_STATIC_EDGE          = false;
  private final static boolean VAL_INI_MODAL_FRAME          = false;
  private final static boolean VAL_INI_FULL_ROW_SELECT      = false;
  private final static boolean VAL_INI_SCROLL               = true;
  private final static boolean VAL_INI_TRACK_SELECT         = false;
  private final static boolean VAL_INI_SINGLE_EXPAND        = false;
  final static String           VAL_INI_POLICE               = "MS Sans Serif";
  private final static int    VAL_INI_TAILLE             = 8;
  private final static short  VAL_INI_STYLE_POLICE       = 1;
  private final static int    VAL_INI_COULEUR_FOND         = 251658240;
  private final static boolean VAL_INI_PAG_DYN_AVANT         = false;
  private final static boolean VAL_INI_PAG_DYN_ARRIERE       = false;
  private final static int    VAL_INI_PREMIERE_LIGNE_VISIBLE = 0;
  private final static int    VAL_INI_NUM_LIG_ACTION         = 0;

  final static int MAX_SIZE_TAB_ID_EVT = 8;

  /* definition des identifiants pour les methodes de l'objet */
  private static final String METHOD_NAME_RECUPERER_VALEUR_ITEMS = "RECUPERER_VALEUR_ITEMS";
  private static final String METHOD_NAME_DEPLACER_LIGNES         = "DEPLACER_LIGNES";
  private static final String METHOD_NAME_RAFRAICHIR_LISTE        = "RAFRAICHIR_LISTE";

  private boolean m_ArretTab = VAL_INI_ARRET_TAB;
  private boolean m_DebutGroupe = VAL_INI_DEBUT_GROUPE;
  private int m_CouleurFond = VAL_INI_COULEUR_FOND;
  private boolean m_PageDynAvant = VAL_INI_PAG_DYN_AVANT;
  private boolean m_PageDynArriere = VAL_INI_PAG_DYN_ARRIERE;
  private boolean m_HasLines = VAL_INI_HAS_LINES;
  private boolean m_ShowSel = VAL_INI_SHOW_SEL;
  private boolean m_FullRowSelect = VAL_INI_FULL_ROW_SELECT;
  private boolean m_TrackSelect = VAL_INI_TRACK_SELECT;
  private boolean m_SingleExpand = VAL_INI_SINGLE_EXPAND;

  /**
   * Tree settings are reached through m_ObjScroll.m_ObjArb.
   */
  private ListarboScrollPane     m_ObjScroll = new ListarboScrollPane( this );
  private boolean         m_UnderlineFont;
  private short           m_Contours = 0;
  private TrackSelectAdapter m_TrackAdapter;
  private VLstObjListarbo  m_List = new VLstObjListarbo();

  private ArrayList       m_TabListImg = new ArrayList() ;

  private boolean    m_DeclSelectionEvt = true;
  private boolean    m_DeclExpansionEvt = true;
  private boolean    m_DeclReductionEvt = true;

  private int[]        m_TabParamInt = new int[ 2 ];
  private DefaultMutableTreeNode m_hItemAction = null ;
  // Ces flags permettent de savoir si les listeners sont ajoutes
  private boolean m_MouseListenerAdded = false;
  private boolean m_MouseMotionListenerAdded = false;
  private boolean m_CellEditorListenerAdded = false;
  private boolean m_DeclGainFocusCellEvt = false;

  // Params du DragAndDrop
  private Point m_PtDrag ;
  private DefaultMutableTreeNode m_NodeDrag;
  private DefaultMutableTreeNode m_NodeAction;
  private DragSource m_DragSource; // The DragSource that we'll use

  private ParamDeplacerLignes m_pDeplacerLignes;
  private ParamRafraichirListe m_pRafraichirListe;
  private ParamRecupererValeurItems m_pRecupererValeurItems;

  /**
   * Constructeur vide.
   */
  protected Listarbo() {
    // Both constructors size the event id table with MAX_SIZE_TAB_ID_EVT.
    super( MAX_SIZE_TAB_ID_EVT );
  }

  /**
   * Constructeur a partir de la liste des proprietes de l'objet.
   */
  public Listarbo( Container Parent, int IdObjet, Vector TabProp ) {
    super( MAX_SIZE_TAB_ID_EVT, IdObjet );
    String    Police       = VisualFont.convertFontSizeStyleToString( VAL_INI_POLICE, VAL_INI_TAILLE, VAL_INI_STYLE_POLICE );
    int       Abscisse     = VAL_INI_ABSCISSE;
    int       Ordonnee     = VAL_INI_ORDONNEE;
    int       Largeur      = VAL_INI_LARGEUR;
    int       Hauteur      = VAL_INI_HAUTEUR;
    boolean   Visibilite   = VAL_INI_VISIBILITE;
    boolean   Activite     = VAL_INI_ACTIVITE;
    boolean   HasButtons   = VAL_INI_HAS_BUTTONS;
    boolean   LinesRoot    = VAL_INI_LINES_ROOT;
    boolean   Scroll       = VAL_INI_SCROLL;
    boolean   ClientEdge   = VAL_INI_CLIENT_EDGE;
    boolean   StaticEdge   = VAL_INI_STATIC_EDGE;
    boolean   ModalFrame   = VAL_INI_MODAL_FRAME;

    // Each property overrides its default, and when an id appears twice the later entry wins. A
    // specific id and its negative counterpart (-39, -38, -21) set the same value. Unknown ids are
    // ignored. Sizes and positions are truncated from long to int.
    for ( Enumeration enumeration = TabProp.elements(); enumeration.hasMoreElements(); ) {
      Property1 prop1 =(Property1) enumeration.nextElement();
      switch( prop1.m_IdProp ) {
        case ID_VISIBILITE :
        case -39 :
          Visibilite = prop1.m_Boolean;
          break;
        case ID_ACTIVITE :
        case -38 :
          Activite = prop1.m_Boolean;
          break;
        case ID_POLICE :
        case -21 :
          Police = ( ( HaString )prop1.m_Object ).toString();
          break;
        case -5 :
          setName( ( HaString )prop1.m_Object );
          break;
        case -4 :
          Hauteur = ( int )prop1.m_Long;
          break;
        case -3 :
          Largeur = ( int )prop1.m_Long;
          break;
        case -2 :
          Ordonnee = ( int )prop1.m_Long;
          break;
        case -1 :
          Abscisse = ( int )prop1.m_Long;
          break;
        case ID_DEBUT_GROUPE :
          m_DebutGroupe = prop1.m_Boolean;
          break;
        case ID_ARRET_TAB :
          m_ArretTab = prop1.m_Boolean;
          break;
        case ID_COULEUR_FOND :
          m_CouleurFond = ( int )prop1.m_Long;
          break;
        case Listarbo.ID_HAS_BUTTONS :
          HasButtons = prop1.m_Boolean;
          break;
        case Listarbo.ID_HAS_LINES :
          m_HasLines = prop1.m_Boolean;
          break;
        case Listarbo.ID_LINES_ROOT :
          LinesRoot = prop1.m_Boolean;
          break;
        case Listarbo.ID_SHOW_SEL :
          m_ShowSel = prop1.m_Boolean;
          break;
        case Listarbo.ID_CLIENT_EDGE :
          ClientEdge = prop1.m_Boolean;
          break;
        case Listarbo.ID_STATIC_EDGE :
          StaticEdge = prop1.m_Boolean;
          break;
        case Listarbo.ID_MODAL_FRAME :
          ModalFrame = prop1.m_Boolean;
          break;
        case Listarbo.ID_FULL_ROW_SELECT :
          m_FullRowSelect = prop1.m_Boolean;
          break;
        case Listarbo.ID_SCROLL :
          Scroll = prop1.m_Boolean;
          break;
        case Listarbo.ID_TRACK_SELECT :
          m_TrackSelect = prop1.m_Boolean;
          break;
        case Listarbo.ID_SINGLE_EXPAND :
          m_SingleExpand = prop1.m_Boolean;
          break;
      }
    }
    // The font name is converted after the loop, so the conversion applies whichever entry set it,
    // including the default.
    Police = VisualFont.convertWinToJavaFont( Police );
    // Only the false case is applied here, because the default tree UI already installs the expand
    // and collapse icons.
    if ( !HasButtons ) {
      pv_FixerHasButtons( false );
    }
    m_ObjScroll.m_ObjArb.setShowsRootHandles( LinesRoot );
    // The root node is hidden, so the top-level items are its children. LinesRoot only controls
    // the handles shown for them.
    m_ObjScroll.m_ObjArb.setRootVisible( false );
    // Only one node can be selected at a time.
    m_ObjScroll.m_ObjArb.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
    // A row height of 0 or less makes JTree ask the renderer for each row's height, so rows follow
    // the font size.
    m_ObjScroll.m_ObjArb.setRowHeight( 0 );

    DefaultTreeCellRenderer pRenderer = new RendererCellTree( this );
    // Fixer les proprietes du renderer
    m_ObjScroll.m_ObjArb.setCellRenderer( pRenderer );
    // Fixer les proprietes de l'editor
    EditorCellTree pEditor = new EditorCellTree( m_ObjScroll.m_ObjArb, pRenderer );
    m_ObjScroll.m_ObjArb.setCellEditor( pEditor );
    // Police de base
    VisualFont.setCurrentFont( m_ObjScroll.m_ObjArb, Police );
    // Style souligne de la police
    m_UnderlineFont = ( VisualFont.getFontStyle( Police ) & VisualFont.STYLE_FONT_SOULIGNE ) == VisualFont.STYLE_FONT_SOULIGNE;
    // le composant est editable
    m_ObjScroll.m_ObjArb.setEditable( true );
    // Scroll ?
    if ( Scroll ) {
      // Scroll bars appear only when the content overflows. Without Scroll they never appear, even
      // when items are cut off.
      m_ObjScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
      m_ObjScroll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
    }else {
      m_ObjScroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
      m_ObjScroll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
    }

    // TrackSelect ?
    pv_FixerTrackSelect();
    // Border flags are OR-ed into one mask: ClientEdge 1, StaticEdge 16, ModalFrame 256. For
    // example, client edge plus modal frame gives 257.
    m_Contours |= ClientEdge ?  VisualBorder.CONTOURS_ENCASTRES : 0;
    m_Contours |= StaticEdge ?  VisualBorder.CONTOURS_STATIQUES : 0;
    m_Contours |= ModalFrame ?  VisualBorder.CONTOURS_DOUBLES : 0;
    VisualBorder.fixerContours( m_ObjScroll, m_Contours );
    m_ObjScroll.fixerCouleurFond( m_CouleurFond );
    m_ObjScroll.reshape( Abscisse, Ordonnee, Largeur, Hauteur );
    m_ObjScroll.setVisible( Visibilite );
    m_ObjScroll.setEnabled( Activite );
    // The scroll pane, not the tree, is added to the parent. Its geometry, visibility and enabled
    // state are set before it is added.
    Parent.add( m_ObjScroll );
    // Listeners d'expansion de l'arbre
    m_ObjScroll.m_ObjArb.addTreeWillExpandListener( this );
    m_ObjScroll.m_ObjArb.addTreeExpansionListener( this );
  }
  /**
   * Fixer le trackselect
   */
  private void pv_FixerTrackSelect() {
    // When track select is off and no adapter was ever created, m_TrackAdapter is null and the
    // removals do nothing. Each call with track select on creates and registers a new adapter.
    if ( m_TrackSelect ) {
      m_TrackAdapter = new TrackSelectAdapter();
      m_ObjScroll.m_ObjArb.addMouseListener( m_TrackAdapter );
      m_ObjScroll.m_ObjArb.addMouseMotionListener( m_TrackAdapter );
    }else {
      m_ObjScroll.m_ObjArb.removeMouseMotionListener( m_TrackAdapter );
      m_ObjScroll.m_ObjArb.removeMouseListener( m_TrackAdapter );
    }
  }
  /**
   * Fixer les boutons de l'arbre
   */
  private void pv_FixerHasButtons( boolean HasButtons ) {
    // The cast requires the tree's UI delegate to derive from BasicTreeUI; any other delegate
    // throws ClassCastException.
    BasicTreeUI pUI = ( BasicTreeUI )m_ObjScroll.m_ObjArb.getUI();
    if ( HasButtons ) {
      pUI.setCollapsedIcon( UIManager.getIcon( "Tree.collapsedIcon" ) );
      pUI.setExpandedIcon( UIManager.getIcon( "Tree.expandedIcon" ) );
    }else {
      pUI.setCollapsedIcon( null );
      pUI.setExpandedIcon( null );
    }
  }
  /**
   * Fonction permettant de savoir si les boutons sont affiches ou non
   */
  private boolean pv_RecupererHasButtons() {
    BasicTreeUI pUI = ( BasicTreeUI )m_ObjScroll.m_ObjArb.getUI();
    // Buttons count as shown whenever a collapsed icon is set. A look and feel without
    // "Tree.collapsedIcon" therefore reads as having no buttons, even after
    // pv_FixerHasButtons(true).
    return pUI.getCollapsedIcon() != null;
  }

  /**
   * Return the text LG string that displays the value of the infosNode
   */
  private String pv_GetValueText( InfosNode InfosN ) {
    // m_VisualValueTmp is a scratch value held by the column and overwritten on every call. The
    // formatted string must be taken before the same column is formatted again.
    Itemarbo objCol = (Itemarbo)InfosN.m_InfosCol.m_ObjColumn;
        Data.copyDataValue( objCol.m_TypeAdelia,
                            objCol.m_TypeAdeliaLg,
                            objCol.m_TypeAdeliaNbDec,
                            InfosN.m_Value,
                            InfosN.m_InfosCol.m_VisualValueTmp );
    String texte =  VisualEditMgr.formatVisualValue( InfosN.m_InfosCol.m_VisualValueTmp,
                                      objCol.m_TypeAdelia,
                                      objCol.m_TypeAdeliaLg,
                                      objCol.m_TypeAdeliaNbDec,
                                      objCol.m_CodeEdition,
                                      objCol.m_MotEdition );
    return texte;
  }

  /**
   * Return the index of the line that is represented by this node
   */
  private int pv_GetNumLigneInfosNode( InfosNode InfosN ) {
    // A null node yields -1, the same as a node that is not stored in the list.
    if( InfosN == null )
      return -1;
    int numCol = m_List.getIndexObjectColumn( InfosN.m_InfosCol.m_ObjColumn );
    // Rows are matched by reference, not by equals, and every row may be scanned, so the cost
    // grows with the row count.
    for( int i=0; i<m_List.m_NbRows; i++ ) {
      if( InfosN == m_List.getValueAt( i, numCol )  )
        return i;
    }
    return -1;
  }

    /**
     * Modify the value of the user_Object that describes an node
     */
    private void pv_ChangerlParamItemTree(int NumLigneSrc, int NumLigneDest, int NumCol) {
        // Only the source tree node changes: it now carries the destination row's InfosNode, so
        // the destination data shows at the source position. The destination node keeps its own
        // user object.
        InfosNode infosNodeSrc  = (InfosNode)m_List.getValueAt( NumLigneSrc, NumCol );
        InfosNode infosNodeDest = (InfosNode)m_List.getValueAt( NumLigneDest, NumCol );
        // on change le user object du treenode src par celui de dest
        infosNodeSrc.m_TreeNode.setUserObject( infosNodeDest );

        // On copie la valeur de la modif saisie
        m_List.getInfosCell( NumLigneDest, NumCol ).m_ModifSaisie = m_List.getInfosCell( NumLigneSrc, NumCol ).m_ModifSaisie;

        // The edit flag and the expansion state go the other way, from the source cell to the
        // destination cell.
        m_List.getInfosCell( NumLigneDest, NumCol ).m_Expansion   = m_List.getInfosCell( NumLigneSrc, NumCol ).m_Expansion;
    }

    /**
     * Return the LG text string that corresponds to the multi column node infos
     */
    private String pv_GetInfosNodeText( InfosNode InfosN ) {
        StringBuffer sb = new StringBuffer();

        VLstObjListarbo.InfosColumnListarbo infosCol = InfosN.m_InfosCol;
        // A column that is not fused shows only its own value. The multi-column assembly below
        // runs only when the starting column is fused.
        if( !infosCol.m_Fusion ) {
            if( InfosN.m_Value.m_TextData == null ) {
                String res = pv_GetValueText( InfosN );
                // Formatted text is cached in m_TextData only for type codes 0, 1, 3, 4 and 8.
                // Other types are reformatted on every call. Clearing m_TextData forces
                // reformatting.
                switch( ((Itemarbo)infosCol.m_ObjColumn).m_TypeAdelia ) {
                    case 0 :
                    case 1 :
                    case 3 :
                    case 4 :
                    case 8 :
                        InfosN.m_Value.m_TextData = res;
                        break;
                    default :
                }
                return res;
            }
            else
                return InfosN.m_Value.m_TextData;
        }

        int numCol = m_List.getIndexObjectColumn( InfosN.m_InfosCol.m_ObjColumn );
        int numLigne = pv_GetNumLigneInfosNode( InfosN );

        if( InfosN.m_Value.m_TextData == null ) {
            sb.append( pv_GetValueText( InfosN ) );
            switch( ((Itemarbo)infosCol.m_ObjColumn).m_TypeAdelia ) {
                case 0 :
                case 1 :
                case 3 :
                case 4 :
                case 8 :
                    InfosN.m_Value.m_TextData = sb.toString();
                    break;
                default :
            }
        }
        else {
            sb.append( InfosN.m_Value.m_TextData );
        }

        String sep = ((Itemarbo)infosCol.m_ObjColumn).m_Separateur;
        // Fused columns to the right are appended to this one's text. Each is preceded by the
        // separator of the previously appended column, not its own. For example, A (separator "-")
        // followed by fused B (separator "/") and fused C gives "A-B/C". A hidden column adds
        // nothing and leaves the separator unchanged.
        numCol++;
        while( numCol < m_List.getColumnCount() ) {
            infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn( numCol );
            VLstObjListarbo.InfosCell infosCell = m_List.getInfosCell( numLigne, numCol );
            InfosNode infosNodeTmp = (InfosNode)m_List.getValueAt( numLigne, numCol );

            if( !infosCol.m_Fusion )
                break;

            if( infosCell.m_VisibiliteCoupure && ((Itemarbo)infosCol.m_ObjColumn).m_Visibilite ) {
                sb.append( sep );
                String textTmp;
                if( infosNodeTmp.m_Value.m_TextData == null ) {
                    textTmp = pv_GetValueText( infosNodeTmp );
                    // Store the result for these types only
                    switch( ((Itemarbo)infosCol.m_ObjColumn).m_TypeAdelia ) {
                        case 0 :
                        case 1 :
                        case 3 :
                        case 4 :
                        case 8 :
                            infosNodeTmp.m_Value.m_TextData = textTmp;
                            break;
                        default :
                    }
                }
                else {
                    textTmp = infosNodeTmp.m_Value.m_TextData;
                }
                sb.append( textTmp );

                sep = ((Itemarbo)infosCol.m_ObjColumn).m_Separateur;
            }
            numCol++;
        }

        // After the loop numCol is the first column that is not fused, and that column still
        // closes the group: it is appended with the separator of the last visible fused column. If
        // the loop ran past the last column, nothing more is appended.
        if( numCol < m_List.getColumnCount() ) {
            infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn( numCol );
            VLstObjListarbo.InfosCell infosCell = m_List.getInfosCell( numLigne, numCol );
            InfosNode infosNodeTmp = (InfosNode)m_List.getValueAt( numLigne, numCol );

            if( infosCell.m_VisibiliteCoupure && ((Itemarbo)infosCol.m_ObjColumn).m_Visibilite ) {
                sb.append( sep );
                String textTmp;
                if( infosNodeTmp.m_Value.m_TextData == null ) {
                    textTmp = pv_GetValueText( infosNodeTmp );
                    // Store the result for these types only
                    switch( ((Itemarbo)infosCol.m_ObjColumn).m_TypeAdelia ) {
                        case 0 :
                        case 1 :
                        case 3 :
                        case 4 :
                        case 8 :
                            infosNodeTmp.m_Value.m_TextData = textTmp;
                            break;
                        default :
                    }
                }
                else {
                    textTmp = infosNodeTmp.m_Value.m_TextData;
                }
                sb.append( textTmp );
            }
        }

        return sb.toString();
    }

  //--------------------------------------------------------------
  // DECLARATION METHODES GESTION NB DE LIGNES -----------------
  //--------------------------------------------------------------

  private int pv_RechNumColDiffSuiv(int Row){
    // recherche la première colonne visible dont la valeur diffère de celle de la ligne suivante
    int numColDiffSuiv=0;
    // Returns the first visible column where Row and Row+1 differ, or the column count if they
    // match everywhere. Example: A hidden, B equal, C different returns 2.
    int col;
    int nbCol = m_List.getColumnCount();
    while(numColDiffSuiv < nbCol){
      col = numColDiffSuiv;
      if(!((Itemarbo)m_List.getObjectColumn(col)).m_Visibilite){
        numColDiffSuiv++;
        continue;
      }
      // avance dans le tableau tant que valeur identiques à la ligne suivante
      if (pv_ValeursEgales(Row,Row+1,col)){
        // saute les éventuelles colonnes fusionnées
        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(col)).m_Fusion){
            numColDiffSuiv++;
            // Assumes every run of fused columns is closed by a non-fused column. The run and that
            // column form one node and are stepped over together.
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numColDiffSuiv)).m_Fusion){
              numColDiffSuiv++; // saute les colonnes fusionnées
            }
            numColDiffSuiv++;
        }
        else{
            numColDiffSuiv++;
        }
      }
      else{          // s'arrête : la méthode a trouvé la 1ère colonne qui a la valeur différente
        break;
      }
    }
    return numColDiffSuiv;
  }

  /**
   * Same walk as pv_RechNumColDiffSuiv, against Row-1.
   */
  private int pv_RechNumColDiffPrec(int Row){
    int numColDiffPrec=0;
    int col;
    int nbCol = m_List.getColumnCount();
    while(numColDiffPrec < nbCol){
      col = numColDiffPrec;
      if(!((Itemarbo)m_List.getObjectColumn(col)).m_Visibilite){
        numColDiffPrec++;
        continue;
      }
      // avance dans le tableau tant que valeur identiques à la ligne précédente
      if (pv_ValeursEgales(Row,Row-1,col)){
        // saute les éventuelles colonnes fusionnées
        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(col)).m_Fusion){
            numColDiffPrec++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numColDiffPrec)).m_Fusion){
              numColDiffPrec++; // saute les colonnes fusionnées
            }
            numColDiffPrec++;
        }
        else{
            numColDiffPrec++;
        }
      }
      else{          // s'arrête : la méthode a trouvé la 1ère colonne qui a la valeur différente
          break;
      }
    }
    return numColDiffPrec;
  }


  private boolean pv_ValeursEgales(int Row1, int Row2, int Col){
    // For a fused group, every column of the run and the non-fused column that closes it must
    // match. The first mismatch ends the scan.
    boolean egales = true;
    if (!((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(Col)).m_Fusion)
      return pv_ValeurEgale(Row1,Row2,Col);
    else{ // si colonnes fusionnées, les mots doivent être identiques sur tous les mots
      while (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(Col)).m_Fusion
             && egales){
        egales = pv_ValeurEgale(Row1,Row2,Col);
        Col++;
      }
      if (!egales) return false;
      else return pv_ValeurEgale(Row1,Row2,Col);
    }
  }

  private boolean pv_ValeurEgale(int Row1, int Row2, int Col){
    // A cell hidden by the break on either row counts as different, even with equal values.
    // Equality goes through compareTo, not equals.
    if (m_List.getInfosCell(Row1,Col).m_VisibiliteCoupure &&
        m_List.getInfosCell(Row2,Col).m_VisibiliteCoupure){
      if (((InfosNode)m_List.getValueAt(Row1,Col)).m_Value.compareTo(
          ((InfosNode)m_List.getValueAt(Row2,Col)).m_Value) == 0)
        return true;
    }
    return false;
  }

  private DefaultMutableTreeNode pv_AjouterItemTree(InfosNode infosNode,
                   DefaultMutableTreeNode ParentNode, int IndexPos){
    DefaultTreeModel model = (DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel();
    infosNode.m_TreeNode = new DefaultMutableTreeNode(infosNode);

    // -1 appends after the existing children; any other value is the child index.
    switch(IndexPos){
    case -1:
      model.insertNodeInto(infosNode.m_TreeNode,ParentNode,model.getChildCount(ParentNode));
      break;
    default:
      model.insertNodeInto(infosNode.m_TreeNode,ParentNode,IndexPos);
      break;
    }

    if (ParentNode.isRoot()){
      if (ParentNode.getChildCount() == 1){   // si c'est le premier noeud de la racine, il faut étendre la racine
        // bloque la déclaration des événements d'expansion pendant cette expansion
        m_DeclExpansionEvt = false;
        m_ObjScroll.m_ObjArb.expandPath(new TreePath(ParentNode.getPath()));
        m_DeclExpansionEvt = true;
      }
    }

    return infosNode.m_TreeNode;
  }

  private void pv_AjouterPremChemin(){
    // remplit la première ligne dans le cas où l'arbre est vide
    DefaultMutableTreeNode hItemParent;
    InfosNode infosNode;
    int IndexPos = 0; // toujours l'index, spécifique à l'insertion de la 1ère ligne
    DefaultMutableTreeNode hItem = (DefaultMutableTreeNode)
          m_ObjScroll.m_ObjArb.getModel().getRoot();
    hItemParent = hItem;
    int numCol;
    int nbCol = m_List.getColumnCount();
    if ((numCol = pv_RechercherPremColVisible()) == -1)
      return;
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(0,numCol).m_VisibiliteCoupure){
        numCol++;
      }
      else{
        infosNode = (InfosNode)m_List.getValueAt(0,numCol);
        hItemParent = pv_AjouterItemTree(infosNode,hItemParent,IndexPos);

        // Every column of a fused group points to the node created for its first column.
        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(0,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(0,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
  }

  private int pv_RechercherPremColVisible(){
    int nbCol = m_List.getColumnCount();
    int numCol=0;
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite){
        numCol++;
      }
      else
        break;
    }
    // -1 when no column is visible; the path builders then add nothing.
    return numCol<nbCol ? numCol : -1;
  }

  private void pv_AjouterTeteFinChemin(int Row){
    int numCol;
    int nbCol = m_List.getColumnCount();
    // Row 0 and the last row compare only with their single neighbour. At the head, new nodes go
    // to index 0, before the neighbour's node. At the end, -1 appends them.
    boolean valEgalesAvant = true;
    int IndexPos = 0;      // seul cas où l'index a une vraie valeur : ajout d'une nouvelle tête

    DefaultMutableTreeNode hItemParent;
    DefaultMutableTreeNode hItem = (DefaultMutableTreeNode)
          m_ObjScroll.m_ObjArb.getModel().getRoot();
    hItemParent = hItem;

    DefaultMutableTreeNode hChild;

    InfosNode infosNode;
    int rowAvantApres = (Row == 0) ? Row+1 : Row-1; // si fin de tableau, regarde au dessus, sinon en dessous si début de tableau

    if ((numCol = pv_RechercherPremColVisible()) == -1)
      return;
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(Row,numCol).m_VisibiliteCoupure){
        numCol++;
      }
      else{
        infosNode = (InfosNode)m_List.getValueAt(Row,numCol);
        // After the first differing column the shortcut stops comparing, so every later column
        // gets a new node.
        if (valEgalesAvant && (valEgalesAvant = pv_ValeursEgales(Row,rowAvantApres,numCol))) {
          hChild = ((InfosNode)m_List.getValueAt(Row == 0 ? Row+1 : Row-1,numCol)).m_TreeNode;
          infosNode.m_TreeNode = hChild;
          hItemParent = hChild;
          // en tête de tableau, le noeud partagé passe à la nouvelle ligne
          if (Row == 0)
            pv_ChangerlParamItemTree(rowAvantApres,Row,numCol);
        }
        else
          hItemParent = pv_AjouterItemTree(infosNode,hItemParent,Row == 0 ? IndexPos : -1);

        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(Row,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(Row,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
  }

  // retourne l'indice de la colonne à égalité partielle
  private int pv_AjouterPrecChemin(int NumLigne){
    // Links row NumLigne under the previous row, reusing its nodes while values match and then
    // inserting new ones. Needs rows NumLigne-1 and NumLigne+1. Returns the column where the new
    // row left a node shared by those two rows, or -1.
    boolean valEgalesAvant = true;
    boolean valEgalesApres = false;
    DefaultMutableTreeNode hItem;
    DefaultMutableTreeNode hItemParent;
    int numColDiff = -1;

    int IndexPos=0;

    // recherche le premier parent à recopier : est une feuille visible
    int numColPremVisible = pv_RechercherPremColVisible();

    hItem = ((InfosNode)m_List.getValueAt(NumLigne-1,numColPremVisible)).m_TreeNode;

    // insertion de la première cellule sur la nouvelle ligne
    hItemParent = hItem;
    ((InfosNode)m_List.getValueAt(NumLigne,numColPremVisible)).m_TreeNode = hItemParent;
    DefaultMutableTreeNode hItemApres;
    int numCol = 0;
    int numLigneVoisin = NumLigne-1;
    int indexCol;
    int nbCol = m_List.getColumnCount();

   while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(NumLigne,numCol).m_VisibiliteCoupure){
        numCol++;
      }
      else{
        // Once a column differs, valEgalesAvant stays false and the comparison is short-circuited,
        // so every later column gets a new node.
        if (valEgalesAvant && (valEgalesApres = pv_ValeursEgales(NumLigne,numLigneVoisin,numCol)))
          hItemParent = ((InfosNode)m_List.getValueAt(NumLigne-1,numCol)).m_TreeNode;
        else{
          if (valEgalesAvant && !valEgalesApres){
            // on ne saute que les colonnes invisibles
            indexCol = 0;
            // Measures how far rows NumLigne-1 and NumLigne+1 shared their path, with the same
            // walk as pv_RechNumColDiffSuiv.
            while(indexCol < nbCol){
              if (!((Itemarbo)m_List.getObjectColumn(indexCol)).m_Visibilite){
                indexCol++;
                continue;
              }
              // avance dans le tableau tant que les deux lignes voisines ont des valeurs identiques
              if (pv_ValeursEgales(NumLigne+1,numLigneVoisin,indexCol)){
                // saute les éventuelles colonnes fusionnées
                if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(indexCol)).m_Fusion){
                    indexCol++;
                    while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(indexCol)).m_Fusion){
                      indexCol++; // saute les colonnes fusionnées
                    }
                    indexCol++;
                }
                else{
                    indexCol++;
                }
              }
              else{          // s'arrête : la méthode a trouvé la 1ère colonne qui a la valeur différente
                break;
              }
            }

            // les lignes voisines partageaient cette colonne : la suite de l'arbre est à reconstruire
            if(indexCol > 0 && numCol < indexCol){
                numColDiff = numCol;
            }

            valEgalesAvant = false;
            // The first new node goes right after the previous row's node at this level, which
            // keeps tree order equal to row order.
            hItemApres = ((InfosNode)m_List.getValueAt(NumLigne-1,numCol)).m_TreeNode;
            IndexPos = hItemApres.getParent().getIndex(hItemApres)+1;
          }
          else
            IndexPos = 0;
          // Below the first new node the parent is freshly created, so index 0 is its only slot.
          hItemParent = pv_AjouterItemTree((InfosNode)m_List.getValueAt(NumLigne,numCol),
                                        hItemParent,IndexPos);
        }
        // affecte le père éventuellement trouvé ou créé
        ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;

        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
    return numColDiff;
  }

  //----------------------------------------------
  // crée dans l'arbre le chemin d'une ligne ajoutée
  public void pv_CreerCheminArbo(int Row){

    // The row is already counted here, so a count of one means the root has no path yet.
    if(m_List.m_NbRows == 1){
      pv_AjouterPremChemin();
      return;
    }

      // A row at either end has only one neighbour to share a prefix with.
      if(Row == 0 || Row == m_List.m_NbRows-1){
        pv_AjouterTeteFinChemin(Row);
        return;
      }

      // Both results are at least the first visible column because hidden columns are skipped. A
      // result equal to it means no shared first level.
      int numColPremVisible = pv_RechercherPremColVisible();
      int numColDiffPrec = pv_RechNumColDiffPrec(Row);
      int numColDiffSuiv = pv_RechNumColDiffSuiv(Row);

      // Example with visible columns A,B: rows (x,1), new (x,2), (y,5) give 1 with the previous
      // row and 0 with the next, so the new row hangs under the previous row's x node. A tie goes
      // to the previous row.
      if (numColDiffPrec >= numColDiffSuiv
      && numColDiffPrec > numColPremVisible){   // si l'égalité des colonnes est plus longue avec la ligne précédente
        // ajouter le noeud enfant
        int numColDiff = pv_AjouterPrecChemin(Row);
        // -1 means the new row split no node that rows Row-1 and Row+1 shared, so nothing below
        // needs rebuilding.
        if(numColDiff != -1)
          pv_ReconstruireCheminArbo(Row+1,numColDiff);
        return;
      }
      else if (numColDiffPrec < numColDiffSuiv
      && numColDiffSuiv > numColPremVisible){  // si l'égalité des colonnes est plus longue avec la ligne suivante
        // ajouter le noeud enfant
        pv_AjouterSuivChemin(Row);
        return;
      }
      else {
        // ajouter le noeud enfant
        int numColDiff = pv_AjouterNouvChemin(Row);

        // faire une re-génération si les deux lignes voisines d'ajout sont égales
        if(pv_ValeursEgales(Row-1,Row+1,numColDiff)){
          // Example: rows (x,1), new (w,2), (x,3). Neither neighbour shares column A, so w becomes
          // a new top node after row 0's x. Rows 0 and 2 still match on A, so row 2's path is
          // rebuilt from that column.
          pv_ReconstruireCheminArbo(Row+1,numColDiff);
        }
        return;
      }
  }

  /**
   * Mirror of pv_AjouterPrecChemin for a row that shares its longer prefix with the next row.
   * Needs row NumLigne+1.
   */
  private void pv_AjouterSuivChemin(int NumLigne){
    boolean valEgalesAvant = true;
    boolean valEgalesApres = false;

    // recherche le premier parent à recopier : est une feuille visible
    int numColPremVisible = pv_RechercherPremColVisible();
    DefaultMutableTreeNode hItem = ((InfosNode)m_List.getValueAt(NumLigne+1,numColPremVisible)).m_TreeNode;

    // insertion de la première cellule sur la nouvelle ligne
    DefaultMutableTreeNode hItemParent = hItem;
    ((InfosNode)m_List.getValueAt(NumLigne,numColPremVisible)).m_TreeNode = hItemParent;

    int numCol = 0;
    int numLigneVoisin = NumLigne+1;
    int nbCol = m_List.getColumnCount();
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(NumLigne,numCol).m_VisibiliteCoupure){
        numCol++;
      }
      else{
        if (valEgalesAvant && (valEgalesApres = pv_ValeursEgales(NumLigne,numLigneVoisin,numCol))){
          hItemParent = ((InfosNode)m_List.getValueAt(NumLigne+1,numCol)).m_TreeNode;
          ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
          // ne faire le changement de lParamItemTree que si le noeud n'est pas partagé avec la ligne précédente
          if(NumLigne>0){
            if(hItemParent
            != ((InfosNode)m_List.getValueAt(NumLigne-1,numCol)).m_TreeNode)
            pv_ChangerlParamItemTree(numLigneVoisin, NumLigne, numCol);
          }
        }
        else{
          if (valEgalesAvant && !valEgalesApres){
            valEgalesAvant = false;
          }
          // Index 0 puts the first new node before the next row's node. Deeper nodes go under
          // fresh parents.
          hItemParent = pv_AjouterItemTree((InfosNode)m_List.getValueAt
                                                    (NumLigne,numCol),hItemParent,0);
        }

        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
  }

  private int pv_AjouterNouvChemin(int NumLigne){
    // Used for a row that shares no first-level value with either neighbour. Returns the first
    // visible column, where the new top node sits.
    DefaultMutableTreeNode hItem = (DefaultMutableTreeNode)
          m_ObjScroll.m_ObjArb.getModel().getRoot();

    // insertion de la première cellule sur la nouvelle ligne
    DefaultMutableTreeNode hItemParent = hItem;
    DefaultMutableTreeNode hItemApres;

    int numCol = 0;
    int nbCol = m_List.getColumnCount();
    int indexPos;
    int numColPremVisible = pv_RechercherPremColVisible();
    while (numCol < nbCol){
      if (!((Itemarbo)m_List.getObjectColumn(numCol)).m_Visibilite
      || !m_List.getInfosCell(NumLigne,numCol).m_VisibiliteCoupure)
        numCol++;
      else{
        if (numCol == numColPremVisible){
          hItemApres = ((InfosNode)m_List.getValueAt(NumLigne-1,numCol)).m_TreeNode;
          // insère juste après le noeud de la ligne précédente
          indexPos = hItemApres.getParent().getIndex(hItemApres)+1;
        }
        else
          indexPos = 0;
        hItemParent = pv_AjouterItemTree((InfosNode)m_List.getValueAt
                                                    (NumLigne,numCol),hItemParent,indexPos);

        if (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
            numCol++;
            while(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(numCol)).m_Fusion){
              ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
              numCol++; // saute les colonnes fusionnées
            }
            ((InfosNode)m_List.getValueAt(NumLigne,numCol)).m_TreeNode = hItemParent;
            numCol++;
        }
        else{
            numCol++;
        }
      }
    }
    return numColPremVisible;
  }

  //-----------------------------------------------------------------
  // supprime le sous-arbre d'une ligne à partir de la colonne suivant NumCol
  private void pv_SupprimerSousArbre(int NumLigne, int NumCol){
    DefaultTreeModel model = (DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel();
    int nbCol = m_List.getColumnCount();

    NumCol++;     // commence à partir de la colonne suivante
    // jusqu'à ce qu'une colonne soit visible
    while(NumCol<nbCol && (!((Itemarbo)m_List.getObjectColumn(NumCol)).m_Visibilite
                           || ((((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol)).m_Fusion
                                || ((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol-1)).m_Fusion)
                               && (!((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol)).m_Fusion
                                   || ((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol-1)).m_Fusion))))
      NumCol++;

    if(NumCol<nbCol){
      DefaultMutableTreeNode hItem = ((InfosNode)m_List.getValueAt(NumLigne,NumCol)).m_TreeNode;
      DefaultMutableTreeNode hItemSuivant;

      // Every later sibling under the same parent is detached with its whole subtree, not only
      // this row's node.
      while ((hItemSuivant = hItem.getNextSibling()) != null)
        model.removeNodeFromParent(hItemSuivant);
      // Needs NumLigne >= 2. If the node is shared with the row two above, removing it would cut
      // that row's path, so the removal moves down to the first column where the two rows hold
      // different nodes.
      if(hItem == ((InfosNode)m_List.getValueAt(NumLigne-2,NumCol)).m_TreeNode){       // si c'est le même père, il faut chercher plus loin
        NumCol++;
        while(NumCol < nbCol){
          // Same column rule as the scan above: visible, shown by the break, and not preceded by a
          // fused column.
          if ((((Itemarbo)m_List.getObjectColumn(NumCol)).m_Visibilite)
          && m_List.getInfosCell(NumLigne,NumCol).m_VisibiliteCoupure
          && (!(((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol)).m_Fusion
                || ((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol-1)).m_Fusion)
              || (((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol)).m_Fusion
                  && !((VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol-1)).m_Fusion))){
            if (((InfosNode)m_List.getValueAt(NumLigne,NumCol)).m_TreeNode
                != ((InfosNode)m_List.getValueAt(NumLigne-2,NumCol)).m_TreeNode){
              // retire le premier noeud (et tous ses fils) différent de celui d'avant
              model.removeNodeFromParent(((InfosNode)m_List.getValueAt(NumLigne,NumCol)).m_TreeNode);
              return;
            }
            NumCol++;
          }
          else{
            NumCol++;
          }
        }
        return;
      }
      // This node is not shared with row NumLigne-2, so it goes with all its children.
      model.removeNodeFromParent(hItem);
    }
  }

  //-------------------------------------------------
  // met à jour les attributs graphiques mémorisés de la cellule
  private void pv_MajPropMemCellule(int NumCol, int NumLigne) {
    pv_FixerPropCellule(NumCol,NumLigne);
  }

	private void pv_FixerPropCellule(int NumCol, int NumLigne) {
		Itemarbo objCol;

		objCol = (Itemarbo) m_List.getObjectColumn(NumCol);
		// Nothing reaches the tree for a hidden column, or for a cell lying after the first break
		// column of its row.
		if (objCol.m_Visibilite && m_List.getInfosCell(NumLigne, NumCol).m_VisibiliteCoupure) {
			if (m_List.getInfosCell(NumLigne, NumCol).m_Expansion) {
				if (!(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion) && (NumCol == 0 || !(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion))) {
					// The trigger flag is off only while this expandPath runs and must be set back
					// right after. Otherwise later expansions would also run with it off.
					m_DeclExpansionEvt = false;
					m_ObjScroll.m_ObjArb.expandPath(new TreePath((((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode.getPath())));
					m_DeclExpansionEvt = true;
				} else {
					int numColPrem = pv_RechercherPremColFusion(NumCol);
					if (numColPrem == NumCol) {
						m_DeclExpansionEvt = false;
						m_ObjScroll.m_ObjArb.expandPath(new TreePath((((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode.getPath())));
						m_DeclExpansionEvt = true;
					}
				}
			} else {
				if (!(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion) && (NumCol == 0 || !(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion))) {
					// Same rule as for expansion: the reduction flag is off only for the duration
					// of this collapsePath.
					m_DeclReductionEvt = false;
					m_ObjScroll.m_ObjArb.collapsePath(new TreePath((((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode.getPath())));
					m_DeclReductionEvt = true;
				} else {
					int numColPrem = pv_RechercherPremColFusion(NumCol);
					if (numColPrem == NumCol) {
						m_DeclReductionEvt = false;
						m_ObjScroll.m_ObjArb.collapsePath(new TreePath((((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode.getPath())));
						m_DeclReductionEvt = true;
					}
				}
			}
			// A column belongs to a merge when it or the column before it has m_Fusion. Only the
			// first column of the merge refreshes the shared tree node; the others return without
			// calling nodeChanged.
			if (((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion || (NumCol != 0 && ((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion)) {
				int numColPrem = pv_RechercherPremColFusion(NumCol);
				if (numColPrem != NumCol) {
					return;
				}
			}
			((DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel()).nodeChanged(((InfosNode) m_List.getValueAt(NumLigne, NumCol)).m_TreeNode);
		}
	}

	/**
	 * Recherche première colonne d'une fusion
	 */
	private int pv_RechercherPremColFusion(int NumCol) {
		boolean stopTraitement;

		// Walks left from the column before NumCol while columns carry m_Fusion, and never goes
		// past column 0. A column with m_Fusion is merged with the next one. Example with flags
		// F,T,T,F for columns 0 to 3: from column 3 the walk ends at 0, which lacks m_Fusion, so 1
		// is returned. With flags T,T,F and NumCol 2, the result is 0.
		stopTraitement = (NumCol == 0);
		if (!stopTraitement) {
			stopTraitement = false;
			NumCol--;
			while (!stopTraitement) {
				if (NumCol > 0) {
					if (!(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion)) {
						stopTraitement = true;
					} else {
						NumCol--;
					}
				} else {
					stopTraitement = true;
				}
			}
			if (!(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion)) {
				NumCol++;
			}
		}
		return NumCol;
	}

	/**
	 * Reconstruction du chemin d'arborescence dans lequel se trouve la cellule.
	 */
	private void pv_ReconstruireCheminArbo(int NumLigne, int NumColDiff) {
		int numLigneSuiv;
		boolean valEgales;
		int numCol;
		int nbCol;

		numLigneSuiv = NumLigne;
		valEgales = false;
		nbCol = m_List.getColumnCount();
		// The old subtree under the differing column is removed before the path is rebuilt. The
		// last row gets pv_AjouterTeteFinChemin. Otherwise, a change in the first visible column
		// starts a new path, and a change in any later column extends the previous one.
		pv_SupprimerSousArbre(NumLigne, NumColDiff);
		if (NumLigne == m_List.m_NbRows - 1) {
			pv_AjouterTeteFinChemin(NumLigne);
		} else {
			int numColPremVisible = pv_RechercherPremColVisible();
			if (NumColDiff != numColPremVisible) {
				pv_AjouterPrecChemin(NumLigne);
			} else {
				pv_AjouterNouvChemin(NumLigne);
			}
		}
		// Memory properties are refreshed for every column of the row, not only from NumColDiff
		// on.
		for (numCol = 0; numCol < nbCol; numCol++) {
			pv_MajPropMemCellule(numCol, NumLigne);
		}
		numLigneSuiv++;
		while (numLigneSuiv < m_List.m_NbRows && ((InfosNode) m_List.getValueAt(NumLigne - 2, NumColDiff)).m_TreeNode == ((InfosNode) m_List.getValueAt(numLigneSuiv, NumColDiff)).m_TreeNode) {
			if (numLigneSuiv == m_List.m_NbRows - 1) {
				pv_AjouterTeteFinChemin(numLigneSuiv);
			} else {
				pv_AjouterPrecChemin(numLigneSuiv);
			}
			for (numCol = 0; numCol < nbCol; numCol++) {
				pv_MajPropMemCellule(numCol, numLigneSuiv);
			}
			numLigneSuiv++;
		}
	}

	/**
	 * Changer les valeurs des colonnes de la ligne en paramètre
	 */
	private void pv_SetValeurColonnes(int Row) {
		int col;
		Itemarbo objCol;
		VLstObjListarbo.InfosCell infosCell;
		VLstObjListarbo.InfosColumnListarbo infosCol;
		InfosNode infosNode;
		Data value;
		short error;

		for (col = 0; col < m_List.getColumnCount(); col++) {
			objCol = (Itemarbo) m_List.getObjectColumn(col);
			infosCell = m_List.getInfosCell(Row, col);
			infosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(col);
			infosNode = (InfosNode) m_List.getValueAt(Row, col);
			value = infosNode.m_Value;
			if (infosCell.m_ModifSaisie && value.m_TextData != null) {
				// A return code of 0 means the typed text parsed into m_VisualValueTmp. Only then
				// is the pending edit cleared.
				if ((error = VisualEditMgr.extractVisualValue(null, infosCol.m_VisualValueTmp, value.m_TextData, false, objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, objCol.m_CtrlSaisie)) == 0) {
					infosCell.m_ModifSaisie = false;
					switch (objCol.m_TypeAdelia) {
					case 0:
					case 1:
					case 6:
						objCol.setProperty((short) -6, ((VisualInteger) infosCol.m_VisualValueTmp).m_Value);
						break;
					case 2:
						objCol.setProperty((short) -6, (HaString) infosCol.m_VisualValueTmp);
						break;
					case 3:
					case 4:
						if (objCol.m_TypeAdeliaNbDec != 0) {
							objCol.setProperty((short) -6, ((VisualDouble) infosCol.m_VisualValueTmp).m_Value);
						} else if (objCol.m_TypeAdeliaLg < 10) {
							objCol.setProperty((short) -6, ((VisualInteger) infosCol.m_VisualValueTmp).m_Value);
						} else {
							objCol.setProperty((short) -6, ((VisualLong) infosCol.m_VisualValueTmp).m_Value);
						}
						break;
					case 5:
						objCol.setProperty((short) -6, ((VisualShort) infosCol.m_VisualValueTmp).m_Value);
						break;
					case 7:
						objCol.setProperty((short) -6, ((VisualBoolean) infosCol.m_VisualValueTmp).m_Value);
						break;
					case 8:
						objCol.setProperty((short) -6, ((VisualLong) infosCol.m_VisualValueTmp).m_Value);
						break;
					}
				} else {
					// On a parse error the temporary value is reset to the type's initial value
					// and the error is shown. That reset value is then pushed to the column, and
					// m_ModifSaisie stays set.
					VisualAdeliaType.initializeVisualValue(infosCol.m_VisualValueTmp, objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
					InputControlMgr.errorMessageBox(m_ObjScroll, error);
					switch (objCol.m_TypeAdelia) {
					case 0:
					case 1:
						objCol.setProperty((short) -6, ((VisualInteger) infosCol.m_VisualValueTmp).m_Value);
						break;
					case 2:
						objCol.setProperty((short) -6, (HaString) infosCol.m_VisualValueTmp);
						break;
					case 3:
					case 4:
						if (objCol.m_TypeAdeliaNbDec != 0) {
							objCol.setProperty((short) -6, ((VisualDouble) infosCol.m_VisualValueTmp).m_Value);
						} else if (objCol.m_TypeAdeliaLg < 10) {
							objCol.setProperty((short) -6, ((VisualInteger) infosCol.m_VisualValueTmp).m_Value);
						} else {
							objCol.setProperty((short) -6, ((VisualLong) infosCol.m_VisualValueTmp).m_Value);
						}
						break;
					case 8:
						objCol.setProperty((short) -6, ((VisualLong) infosCol.m_VisualValueTmp).m_Value);
						break;
					}
				}
				if (objCol.hasPropertyChangeListener("ID_VALEUR")) {
					objCol.firePropertyChange("ID_VALEUR", null, infosCol.m_VisualValueTmp);
				}
			} else {
				switch (objCol.m_TypeAdelia) {
				case 0:
				case 1:
				case 6:
					objCol.setProperty((short) -6, ((DataInt) value).m_RealData);
					break;
				case 2:
					((HaString) infosCol.m_VisualValueTmp).set((String) ((DataObject) value).m_RealData);
					objCol.setProperty((short) -6, (HaString) infosCol.m_VisualValueTmp);
					break;
				case 3:
				case 4:
					if (objCol.m_TypeAdeliaNbDec != 0) {
						objCol.setProperty((short) -6, ((DataDouble) value).m_RealData);
					} else if (objCol.m_TypeAdeliaLg < 10) {
						objCol.setProperty((short) -6, ((DataInt) value).m_RealData);
					} else {
						objCol.setProperty((short) -6, ((DataLong) value).m_RealData);
					}
					break;
				case 5:
					objCol.setProperty((short) -6, ((DataShort) value).m_RealData);
					break;
				case 7:
					objCol.setProperty((short) -6, ((DataBoolean) value).m_RealData);
					break;
				case 8:
					objCol.setProperty((short) -6, ((DataLong) value).m_RealData);
					break;
				}
				// Except for type 2, m_VisualValueTmp is filled from the cell data only here, when
				// ID_VALEUR has listeners.
				if (objCol.hasPropertyChangeListener("ID_VALEUR")) {
					Data.copyDataValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, value, infosCol.m_VisualValueTmp);
					objCol.firePropertyChange("ID_VALEUR", null, infosCol.m_VisualValueTmp);
				}
			}
		}
	}


	/**
	 * Changer les propriétés de la table en fonction des propriétés des colonnes composant la ligne concernée.
	 */
	private void pv_SetPropColonnes(int Row) {
		int col;
		Itemarbo objCol;
		VLstObjListarbo.InfosCell infosCell;

		for (col = 0; col < m_List.getColumnCount(); col++) {
			infosCell = m_List.getInfosCell(Row, col);
			objCol = (Itemarbo) m_List.getObjectColumn(col);
			objCol.m_InversionImage = infosCell.m_InversionImg;
			// With inversion, the cell foreground becomes the column background and the other way
			// round. A system-colour flag maps back to the 251658240 marker.
			if (infosCell.m_InversionImg) {
				objCol.m_CouleurFond = infosCell.m_CoulSysTexte ? VisualColor.RGB_COLSYSTEM : VisualColor.convertColorToVisualColor(infosCell.m_ForegroundColor);
				objCol.m_CouleurTexte = infosCell.m_CoulSysFond ? VisualColor.RGB_COLSYSTEM : VisualColor.convertColorToVisualColor(infosCell.m_BackgroundColor);
			} else {
				objCol.m_CouleurTexte = infosCell.m_CoulSysTexte ? VisualColor.RGB_COLSYSTEM : VisualColor.convertColorToVisualColor(infosCell.m_ForegroundColor);
				objCol.m_CouleurFond = infosCell.m_CoulSysFond ? VisualColor.RGB_COLSYSTEM : VisualColor.convertColorToVisualColor(infosCell.m_BackgroundColor);
			}
			objCol.m_LectureSeule = infosCell.m_LectureSeule;
			objCol.m_Coupure = infosCell.m_Coupure;
			objCol.m_Expansion = infosCell.m_Expansion;
		}
	}

	/**
	 * Mise à jour des propriétés d'une cellule composant l'arbre
	 */
	private void pv_MajPropCellule(int Column, int Row) {
		Itemarbo objCol;
		VLstObjListarbo.InfosColumnListarbo infosCol;
		VLstObjListarbo.InfosCell infosCell;
		InfosNode infosNode;

		objCol = (Itemarbo) m_List.getObjectColumn(Column);
		infosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(Column);
		infosNode = (InfosNode) m_List.getValueAt(Row, Column);
		infosCell = m_List.getInfosCell(Row, Column);

		infosCell.m_InversionImg = objCol.m_InversionImage;
		// 251658240 : couleur système
		infosCell.m_CoulSysFond = (objCol.m_CouleurFond == VisualColor.RGB_COLSYSTEM);
		infosCell.m_CoulSysTexte = (objCol.m_CouleurTexte == VisualColor.RGB_COLSYSTEM);
		// Mirror of pv_SetPropColonnes. A column colour equal to the column default takes the
		// default Color from InfosColumnListarbo, swapped when inverted. Otherwise the system
		// marker maps to the tree's UIManager colour.
		if (infosCell.m_InversionImg) {
			if (objCol.m_CouleurFond != infosCol.m_CouleurFond) {
				if (infosCell.m_CoulSysFond) {
					infosCell.m_ForegroundColor = UIManager.getColor("Tree.background");
				} else {
					infosCell.m_ForegroundColor = VisualColor.convertVisualColorToColor(objCol.m_CouleurFond);
				}
			} else {
				infosCell.m_ForegroundColor = infosCol.m_BackgroundColor;
			}
			if (objCol.m_CouleurTexte != infosCol.m_CouleurTexte) {
				if (infosCell.m_CoulSysTexte) {
					infosCell.m_BackgroundColor = UIManager.getColor("Tree.foreground");
				} else {
					infosCell.m_BackgroundColor = VisualColor.convertVisualColorToColor(objCol.m_CouleurTexte);
				}
			} else {
				infosCell.m_BackgroundColor = infosCol.m_ForegroundColor;
			}
		} else {
			if (objCol.m_CouleurFond != infosCol.m_CouleurFond) {
				if (infosCell.m_CoulSysFond) {
					infosCell.m_BackgroundColor = UIManager.getColor("Tree.background");
				} else {
					infosCell.m_BackgroundColor = VisualColor.convertVisualColorToColor(objCol.m_CouleurFond);
				}
			} else {
				infosCell.m_BackgroundColor = infosCol.m_BackgroundColor;
			}
			if (objCol.m_CouleurTexte != infosCol.m_CouleurTexte) {
				if (infosCell.m_CoulSysTexte) {
					infosCell.m_ForegroundColor = UIManager.getColor("Tree.foreground");
				} else {
					infosCell.m_ForegroundColor = VisualColor.convertVisualColorToColor(objCol.m_CouleurTexte);
				}
			} else {
				infosCell.m_ForegroundColor = infosCol.m_ForegroundColor;
			}
		}
		infosCell.m_LectureSeule = objCol.m_LectureSeule;
		infosCell.m_DragDrop = objCol.m_DragDrop;
		if (objCol.m_DragDrop) {
			pv_FixerDragDrop();
		}
		// Ends by pushing the cell's expansion state and node refresh to the tree.
		pv_FixerPropCellule(Column, Row);
	}

	/**
	 * Charger la nouvelle sélection d'arbre dans les différents composants
	 *
	 * @param NumLigne : numéro de la ligne de la sélection d'arbre à charger
	 */
	private void pv_ChargerValeurs(int NumLigne) {
		// Loads the column values of the row, then its break flags and break visibility.
		pv_ChargerValeursColonnes(NumLigne);
		pv_ChargerValeursCoupure(NumLigne);
	}

	private void pv_ChargerValeursCoupure(int numLigne) {
		int col;
		Itemarbo objCol;
		boolean visibiliteCoupure;
		int nbCol;

		visibiliteCoupure = true;
		nbCol = m_List.getColumnCount();
		for (col = 0; col < nbCol; col++) {
			objCol = (Itemarbo) m_List.getObjectColumn(col);
			m_List.getInfosCell(numLigne, col).m_Coupure = objCol.m_Coupure;
			// Each cell is visible up to and including the first column with m_Coupure; every
			// later column is hidden. Example: break flags F,T,F give visibility T,T,F.
			m_List.getInfosCell(numLigne, col).m_VisibiliteCoupure = visibiliteCoupure;
			visibiliteCoupure = objCol.m_Coupure ? false : visibiliteCoupure;
		}
	}

	/**
	 * Charger les nouvelles valeurs de la table en fonction des valeurs de l'objet
	 *
	 * @param NumLigne : numéro de la ligne de la sélection d'arbre à charger.
	 */
	private void pv_ChargerValeursColonnes(int NumLigne) {
		int col;
		int nbCol;
		Itemarbo objCol;
		InfosNode infosNode;
		VLstObjListarbo.InfosColumnListarbo infosCol;
		Data value;

		nbCol = m_List.getColumnCount();
		for (col = 0; col < nbCol; col++) {
			objCol = (Itemarbo) m_List.getObjectColumn(col);
			infosNode = (InfosNode) m_List.getValueAt(NumLigne, col);
			// A cell without a node gets one built from its column. It holds data of the column's
			// Adelia type and the column's four image ids.
			if (infosNode == null) {
				infosNode = new InfosNode();
				infosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(col);
				infosNode.m_InfosCell = m_List.getInfosCell(NumLigne, col);
				infosNode.m_InfosCol = infosCol;
				infosNode.m_Value = value = Data.createInstance(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
				infosNode.m_IdImgExpand = infosCol.m_IdImgExpand;
				infosNode.m_IdImgNonSelect = infosCol.m_IdImgNonSelect;
				infosNode.m_IdImgReduce = infosCol.m_IdImgReduce;
				infosNode.m_IdImgSelect = infosCol.m_IdImgSelect;
			} else {
				value = infosNode.m_Value;
				// Reusing a node drops any pending typed text, so pv_SetValeurColonnes will not
				// reparse old input for this cell.
				value.m_TextData = null;
			}
			Data.copyVisualValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, objCol.m_VisualValue, value);
			m_List.setValueAt(infosNode, NumLigne, col);
		}
	}

    /**
     * Returns true at the first column whose value differs from the row's cell. It uses each
     * column's m_VisualValueTmp as scratch space and overwrites it.
     */
    private boolean pv_ChangementValeursColonnes(int NumLigne) {
        /*
         * Contrôle si on a changé une valeur de colonne et si oui rend true
         */
        // Déclarations
        Itemarbo objCol;
        VLstObjListarbo.InfosColumnListarbo infosCol;
        VLstObjListarbo.InfosCell infosCell;
        InfosNode infosNode;
        Data value;

        // Parcours des colonnes
        int nbCol = m_List.getColumnCount();
        for (int numCol = 0; numCol < nbCol; numCol++) {
            objCol = (Itemarbo) m_List.getObjectColumn(numCol);
            infosCol = (VLstObjListarbo.InfosColumnListarbo)
                    m_List.getInfosColumn(numCol);
            infosCell = m_List.getInfosCell(NumLigne, numCol);
            infosNode = ((InfosNode) m_List.getValueAt(NumLigne, numCol));
            value = infosNode.m_Value;

            // Si il y a eu modif de saisie
            if (infosCell.m_ModifSaisie && value.m_TextData != null) {
                // Extraction de la visual value tmp
                short error;
                // For an edited cell, the typed text is parsed. A non-zero code means the text
                // could not be converted.
                if ((error = VisualEditMgr.extractVisualValue(null,
                        infosCol.m_VisualValueTmp, value.m_TextData, false,
                        objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,
                        objCol.m_TypeAdeliaNbDec, objCol.m_CtrlSaisie)) == 0) {

                    // Si tout s'est bien passé, comparaison
                    if (!objCol.m_VisualValue.equals(infosCol.m_VisualValueTmp))
                        return true;
                } else {
                    // Sinon initialisation avec des blancs/0 et comparaison
                    VisualAdeliaType.initializeVisualValue(
                            infosCol.m_VisualValueTmp, objCol.m_TypeAdelia,
                            objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
                    if (!objCol.m_VisualValue.equals(infosCol.m_VisualValueTmp))
                        return true;
                }
            } else {
                // Comparaison de la visual value avec la donnée de la cellule
                if (Data.compareToVisualValue(objCol.m_TypeAdelia,
                        objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, value,
                        objCol.m_VisualValue) != 0)
                    return true;
            }
        }

        return false;
    }

    /**
     * Compares the previous row's break flags with the columns' current ones. It stops at the
     * first column whose flag changed.
     */
    private boolean pv_ChangementCoupure(int[] TabNumCol) {
        /**
         * Contrôle si on a parcouru toutes les colonnes avec des coupures
         * correctes/incorrectes depuis la dernière ligne
         */
        // Déclarations
        int numColCoupure = -1;
        boolean coupureVraie = false;
        int numCol;

        // Parcours des colonnes
        for (numCol = 0; numCol < m_List.getColumnCount(); numCol++) {
            VLstObjListarbo.InfosCell infosCell = m_List.getInfosCell(
                    m_List.m_LigneCourante - 1, numCol);
            Itemarbo objCol = (Itemarbo) m_List.getObjectColumn(numCol);
            if (infosCell.m_Coupure && numColCoupure == -1)
                numColCoupure = numCol;

            // Si il y a eu changement de coupure
            if (infosCell.m_Coupure != objCol.m_Coupure) {
                coupureVraie = objCol.m_Coupure;
                break;
            }
        }

        // Si colonne trouvé, restrictions
        boolean coupure;
        if (numCol < m_List.getColumnCount()) {
            // TabNumCol[0] is written only when a change is found. It gets that column when the
            // break becomes true, or the column count when it becomes false.
            TabNumCol[0] = (coupureVraie ? numCol : (m_List.getColumnCount()));
            if (numColCoupure == -1)
                coupure = true;
            else {
                // True only if the changed column is the previous row's first break column, or if
                // that row had no break at all.
                coupure = (numColCoupure == numCol);
            }
        } else
            coupure = false;

        return coupure;
    }

    /**
     * Returns the nearest column left of NumCol that is visible, shown for this row, and not
     * inside a merged group except at its first column. The search never goes below 0. For
     * example, with flags F,T,T,F on columns c-3..c, columns c-1 and c-2 are skipped and c-3 can
     * stop the search.
     */
    private int pv_RechercherPrecVisible(int NumCol, int NumLigne) {
        /**
         * Recherche la première colonne précédente visible
         */
        // Parcours des colonnes précédentes
        NumCol--;
        while ((NumCol > 0) && (!(((Itemarbo) m_List.getObjectColumn(NumCol)).m_Visibilite)
                || !(m_List.getInfosCell(NumLigne, NumCol)).m_VisibiliteCoupure
                || ((((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion
                || ((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion)
                && !(((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol)).m_Fusion
                && !((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(NumCol - 1)).m_Fusion))))
            NumCol--;

        return NumCol;
    }

    /**
     * Removes a row's path from the tree. Nodes still used by the previous or next row are kept.
     */
    private void pv_SupprimerCheminArbo(int NumLigne) {
        /**
         * Suppression du chemin père-fils vis à vis d'une cellule dans l'arbre
         */
        // Déclarations
        int numCol;
        int nbCol;
        int numDerColVis;
        Itemarbo objCol;
        boolean diffPrec;
        boolean egalSuiv;
        DefaultTreeModel model;

        DefaultMutableTreeNode hItem;
        DefaultMutableTreeNode hItemParent;
        boolean cont;

        nbCol = m_List.getColumnCount();

        //Récupération de la réelle dernière colonne visible
        numDerColVis = pv_RechercherPrecVisible(nbCol, NumLigne);

        //Récupération du node contenu dans l'info node de la ligne/dernière colonne visible
        hItem = ((InfosNode) m_List.getValueAt(NumLigne, numDerColVis)).m_TreeNode;
        model = (DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel();

        // Parcours des colonnes
        numCol = 0;
        while (numCol < nbCol) {
            objCol = (Itemarbo) m_List.getObjectColumn(numCol);
            if (objCol.m_Visibilite) {
                diffPrec = true;
                egalSuiv = false;
                if (NumLigne != 0) {
                    diffPrec = (m_List.getInfosCell(NumLigne, numCol)).m_VisibiliteCoupure &&
                            (m_List.getInfosCell(NumLigne - 1, numCol)).m_VisibiliteCoupure &&
                            (((InfosNode) m_List.getValueAt(NumLigne, numCol)).m_TreeNode !=
                                    ((InfosNode) m_List.getValueAt(NumLigne - 1, numCol)).m_TreeNode);
                }
                if (NumLigne != (m_List.m_NbRows - 1)) {
                    egalSuiv = (m_List.getInfosCell(NumLigne, numCol)).m_VisibiliteCoupure &&
                            (m_List.getInfosCell(NumLigne + 1, numCol)).m_VisibiliteCoupure &&
                            (((InfosNode) m_List.getValueAt(NumLigne, numCol)).m_TreeNode ==
                                    ((InfosNode) m_List.getValueAt(NumLigne + 1, numCol)).m_TreeNode);
                }

                // This row starts the node here and the next row shares it. The node is handed
                // over to the next row so it outlives this row's removal.
                if (diffPrec && egalSuiv)
                    pv_ChangerlParamItemTree(NumLigne, NumLigne + 1, numCol);

                //déplacement de la colonne courante si fusion
                if (((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(numCol)).m_Fusion) {
                    // m_Fusion marks a column merged with the next one. The group is every flagged
                    // column plus the first unflagged one after it, skipped as one level.
                    numCol++;
                    // Relies on the last column never being flagged, which fusionner ensures.
                    while (((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(numCol)).m_Fusion)
                        numCol++;
                    numCol++;
                } else
                    numCol++;
            } else
                numCol++;
        }

        //-----------
        //Suppression
        if (((NumLigne != 0) && (((InfosNode) m_List.getValueAt(NumLigne - 1,
                numDerColVis)).m_TreeNode == hItem)) ||
                ((NumLigne != (m_List.m_NbRows - 1)) &&
                        (((InfosNode) m_List.getValueAt(NumLigne + 1,
                                numDerColVis)).m_TreeNode == hItem)))
            return;

        do {
            // The parent is read before removal because removeNodeFromParent detaches the node
            // from it.
            hItemParent = (DefaultMutableTreeNode) hItem.getParent();
            model.removeNodeFromParent(hItem);
            hItem = hItemParent;
            // Going one level up the tree means going one visible column to the left.
            numDerColVis--;

            // Climbs only through non-root parents left without children, and only while the
            // parent differs from the previous or next row's node at that column, or when the list
            // has a single row.
            cont = ((hItemParent != null) && (hItemParent != hItemParent.getRoot()) &&
                    (hItemParent.getChildCount() == 0) &&
                    (((NumLigne != 0) && (((InfosNode) m_List.getValueAt(NumLigne - 1,
                            numDerColVis)).m_TreeNode != hItemParent)) ||
                            ((NumLigne != (m_List.m_NbRows - 1)) &&
                                    (((InfosNode) m_List.getValueAt(NumLigne + 1,
                                            numDerColVis)).m_TreeNode != hItemParent)) ||
                            ((NumLigne == 0) && (NumLigne == (m_List.m_NbRows - 1)))));
        } while (cont);
    }

    private boolean pv_LignesFactorisees(int NumLigne1, int NumLigne2, int NumColPremVisible) {
        /**
         * Renvoie true si les 2 lignes sont déjà factorisées dans l'affichage
         * à partir de la colonne NumColPremVisible incluse
         */

        // Déclarations
        int numCol;
        int nbCol;
        InfosNode node1;
        InfosNode node2;

        nbCol = m_List.getColumnCount();

        // Parcours des colonnes
        numCol = NumColPremVisible;
        while (numCol < nbCol) {
            // Si la colonne est visible
            if (((Itemarbo) m_List.getObjectColumn(numCol)).m_Visibilite) {
                // Si les cellules des deux lignes sont visibles
                if ((m_List.getInfosCell(NumLigne1, numCol)).m_VisibiliteCoupure &&
                        (m_List.getInfosCell(NumLigne2, numCol)).m_VisibiliteCoupure) {
                    node1 = (InfosNode) m_List.getValueAt(NumLigne1, numCol);
                    node2 = (InfosNode) m_List.getValueAt(NumLigne2, numCol);

                    if ((node1.m_TreeNode != node2.m_TreeNode) &&
                            ((node1.m_TreeNode == node2.m_TreeNode) ||
                                    pv_ValeurEgale(NumLigne1 + 1, NumLigne2 + 1, numCol)))
                        return false;

                    else if (((VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(numCol)).m_Fusion) {
                        numCol++;
                        while (((VLstObjListarbo.InfosColumnListarbo)
                                m_List.getInfosColumn(numCol)).m_Fusion)
                            numCol++;
                        numCol++;
                    } else
                        numCol++;
                } else
                    return true;
            } else
                numCol++;
        }

        return true;
    }

    /*
     *
     * Si une ligne est à factoriser (à partir d'une ligne donnée), la factorise
     *
     */
    private void pv_FactoriserLigneSimples(int NumLigneDepart) {
        /**
         * Factorise les lignes si besoin à partir de LigneDepart,
         * quelque soit la valeur des autres lignes (ce qui revient donc à ne factoriser que qu'une
         * colonne pour une seule ligne)
         */
        // Déclarations
        DefaultMutableTreeNode hItem;
        int numLigne;
        int numColPremVisible;
        int numLigneFinFact;
        int numCol;
        int nbCol;

        // Init
        nbCol = m_List.getColumnCount();

        // Si ligne de départ hors de la liste
        if ((NumLigneDepart < 0) || (NumLigneDepart >= m_List.m_NbRows))
            return;

        // Recherche de la première colonne visible
        numColPremVisible = pv_RechercherPremColVisible();

        if (numColPremVisible == -1)
            return;

        // Récupération de la réference de la 1ère colonne ligne de départ
        hItem = ((InfosNode) m_List.getValueAt(NumLigneDepart, numColPremVisible)).m_TreeNode;

        // Vérification facto précédente
        if (pv_LignesFactorisees(NumLigneDepart, NumLigneDepart - 1, numColPremVisible))
            return;

        // Vérification facto suivante
        // si que 2 lignes
        if (!(pv_ValeurEgale(NumLigneDepart, NumLigneDepart + 1, numColPremVisible)))
            return;
        // si plus de 2 lignes
        numLigneFinFact = NumLigneDepart + 2;
        // Row NumLigneDepart + 1 was checked by value above. Later rows are counted by node
        // identity. For example, if rows 3 to 6 share the node and the start is 3, the loop stops
        // at 7 and rows 4 to 6 are rebuilt.
        while ((numLigneFinFact < m_List.m_NbRows) &&
                (((InfosNode) m_List.getValueAt(numLigneFinFact,
                        numColPremVisible)).m_TreeNode == hItem))
            numLigneFinFact++;

        // Parcours des lignes à factoriser
        // suppression des chemins existants
        for (numLigne = (NumLigneDepart + 1); numLigne < numLigneFinFact; numLigne++) {
            pv_SupprimerCheminArbo(numLigne);
        }
        // création des chemins et mise à jour des prop des cellules
        numLigne = NumLigneDepart + 1;
        while (numLigne < numLigneFinFact) {
            // Création du chemin père fils
            pv_CreerCheminArbo(numLigne);

            // Mise à jour des propriétés des cellules de la ligne
            for (numCol = 0; numCol < nbCol; numCol++)
                pv_MajPropCellule(numCol, numLigne);

            // ligne suivante
            numLigne++;
        }

    }

    /**
     * The image is always appended, even when -4 is returned, and its index is its position in
     * m_TabListImg. Etat values: 0 select, 1 non-select, 2 expand, 3 reduce, 4 all. Any other
     * value stores the image without using it.
     */
    short associerImage(Itemarbo ObjCol, short Etat, ImageIcon Img, int NumLigne) {

        int indexImg;
        int nbCol;
        int numCol;

        indexImg = m_TabListImg.size();
        nbCol = m_List.getColumnCount();

        m_TabListImg.add(Img);

        // A negative row applies the image to the whole column.
        if (NumLigne < 0) {
            // The first image ever added becomes the default for every state of every column.
            if (indexImg == 0) {
                for (numCol = 0; numCol < nbCol; numCol++)
                    pv_FixerIndexImageColonne((Itemarbo) m_List.getObjectColumn
                            (numCol), (short) 4, indexImg);
            } else
                pv_FixerIndexImageColonne(ObjCol, Etat, indexImg);
        } else {
            if ((NumLigne > 0) && (NumLigne > m_List.m_NbRows))
                return -4;

            if (indexImg == 0) {
                for (numCol = 0; numCol < nbCol; numCol++)
                    pv_FixerIndexImageColonne((Itemarbo) m_List.getObjectColumn
                            (numCol), (short) 4, indexImg);
            } else {
                // Row 0 stands for the current row. m_LigneCourante is one-based, hence the minus
                // one.
                if (NumLigne == 0)
                    NumLigne = m_List.m_LigneCourante - 1;

                //Récupération de informations de la ligne/colonne courante
                InfosNode infosNode = ((InfosNode) m_List.getValueAt(NumLigne,
                        m_List.getIndexObjectColumn(ObjCol)));

                switch (Etat) {
                    case 0:
                        infosNode.m_IdImgSelect = indexImg;
                        break;

                    case 1:
                        infosNode.m_IdImgNonSelect = indexImg;
                        break;

                    case 2:
                        infosNode.m_IdImgExpand = indexImg;
                        break;

                    case 3:
                        infosNode.m_IdImgReduce = indexImg;
                        break;

                    case 4:
                        infosNode.m_IdImgExpand = indexImg;
                        infosNode.m_IdImgNonSelect = indexImg;
                        infosNode.m_IdImgReduce = indexImg;
                        infosNode.m_IdImgSelect = indexImg;
                        break;

                    default:
                        break;
                }

                ((DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel()).nodeChanged
                        (infosNode.m_TreeNode);
            }
        }

        return 1;
    }

    /**
     * Returns -1 for an unknown column or the last one, since the last column has no next column
     * to merge with.
     */
    short fusionner(Itemarbo ObjCol) {
        /**
         * Fusionne la colonne donnée si ce n'est pas la dernière
         */
        // Déclarations
        int numCol;
        VLstObjListarbo.InfosColumnListarbo infosCol;

        // Recherche de la colonne
        numCol = m_List.getIndexObjectColumn(ObjCol);

        // Vérifications
        if ((numCol == -1) || (numCol == (m_List.getColumnCount() - 1))) {
            return -1;
        }
        infosCol = (VLstObjListarbo.InfosColumnListarbo)
                m_List.getInfosColumn(numCol);
        infosCol.m_Fusion = true;

        // Mise à jour si besoin des prop et affichage
        if (m_List.m_NbRows != 0)
            pv_ReconstruireListeArbo();

        return 1;
    }

    /**
     * Sets the image index as the column default and on every existing row's node. Each node is
     * reported changed so the tree repaints it.
     */
    private void pv_FixerIndexImageColonne(Itemarbo ObjCol, short Etat, int IndexImg) {
        // Déclarations
        DefaultTreeModel model;
        int numCol;
        int numLigne;
        VLstObjListarbo.InfosColumnListarbo infosCol;
        InfosNode infosN;

        //récupération des informations de la colonne
        infosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(ObjCol);
        numCol = m_List.getIndexObjectColumn(ObjCol);
        model = (DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel();

        switch (Etat) {
            case 0:
                infosCol.m_IdImgSelect = IndexImg;
                break;

            case 1:
                infosCol.m_IdImgNonSelect = IndexImg;
                break;

            case 2:
                infosCol.m_IdImgExpand = IndexImg;
                break;

            case 3:
                infosCol.m_IdImgReduce = IndexImg;
                break;

            case 4:
                infosCol.m_IdImgExpand = IndexImg;
                infosCol.m_IdImgNonSelect = IndexImg;
                infosCol.m_IdImgReduce = IndexImg;
                infosCol.m_IdImgSelect = IndexImg;
                break;

            default:
                break;
        }

        // parcours de possibles cellules de la colonne
        for (numLigne = 0; numLigne < m_List.m_NbRows; numLigne++) {
            infosN = (InfosNode) m_List.getValueAt(numLigne, numCol);

            switch (Etat) {
                case 0:
                    infosN.m_IdImgSelect = IndexImg;
                    break;

                case 1:
                    infosN.m_IdImgNonSelect = IndexImg;
                    break;

                case 2:
                    infosN.m_IdImgExpand = IndexImg;
                    break;

                case 3:
                    infosN.m_IdImgReduce = IndexImg;
                    break;

                case 4:
                    infosN.m_IdImgExpand = IndexImg;
                    infosN.m_IdImgNonSelect = IndexImg;
                    infosN.m_IdImgReduce = IndexImg;
                    infosN.m_IdImgSelect = IndexImg;
                    break;

                default:
                    break;
            }

            model.nodeChanged(infosN.m_TreeNode);
        }
    }

    /**
     * Fills TabRes with the inclusive range of consecutive rows sharing the node. For example, a
     * first row 2 with rows 3 and 4 sharing the node gives {2, 4}.
     */
    private boolean pv_RechercherNumPremDerLigne(InfosNode InfosN, int[] TabRes) {
        /**
         * Recherche le numéro de première et dernière ligne correspondant à une InfosNode
         * et renvoie true avec ses numéros si trouvé, false sinon
         */
        // Déclarations
        int numPremLigne;
        int numDerLigne;
        int numCol;

        // Recherche de la première ligne
        numPremLigne = pv_GetNumLigneInfosNode(InfosN);
        if (numPremLigne == -1)
            return false;

        // Recherche de la colonne
        numCol = m_List.getIndexObjectColumn(InfosN.m_InfosCol.m_ObjColumn);

        // Parcours des lignes suivantes
        numDerLigne = numPremLigne + 1;
        while (numDerLigne < m_List.m_NbRows)
            if (((InfosNode) m_List.getValueAt(numDerLigne, numCol)).m_TreeNode == InfosN.m_TreeNode)
                numDerLigne++;
            else
                break;

        TabRes[0] = numPremLigne;
        TabRes[1] = numDerLigne - 1;
        return true;
    }

    private void pv_FixerDragDrop() {
        // The recognizer and the DropTarget are registered only on the first call.
        if (m_DragSource == null) {
            // Déclaration du DragSource
            m_DragSource = new DragSource() {
            };
            // Déclaration de la façon d'extraire les données
            m_DragSource.createDefaultDragGestureRecognizer(m_ObjScroll.m_ObjArb,
                    DnDConstants.ACTION_MOVE,
                    this);
            // Déclaration que le Target est dans l'Arbo
            new DropTarget(m_ObjScroll.m_ObjArb, DnDConstants.ACTION_MOVE, this);
        }
    }

    private void pv_TraiterDrag(DragSourceDragEvent e) {
        DefaultMutableTreeNode node;
        TreePath destinationPath;
        DragSourceContext context = e.getDragSourceContext();
        Itemarbo objCol;

        // Without a recorded drag point there is no target, and the no-drop cursor is shown.
        destinationPath = (m_PtDrag == null) ? null :
                m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y);
        if (destinationPath == null) {
            context.setCursor(DragSource.DefaultMoveNoDrop);
        } else {
            node = (DefaultMutableTreeNode) destinationPath.getLastPathComponent();
            // A node cannot be dropped onto itself.
            if (node.equals(m_NodeDrag)) {
                context.setCursor(DragSource.DefaultMoveNoDrop);
            } else {
                // The column listener is notified only when the hovered node changes, not on every
                // drag event.
                if (!node.equals(m_NodeAction)) {
                    m_NodeAction = node;
                    m_hItemAction = node;

                    objCol = (Itemarbo) ((InfosNode) (m_NodeAction.getUserObject())).m_InfosCol.m_ObjColumn;
                    if (objCol.m_VisualObjListener != null)
                        ((iItemarboListener) objCol.m_VisualObjListener).DeplacerDragDrop(objCol.m_VisualObjEvent);
                } else {
                    objCol = (Itemarbo) ((InfosNode) (node.getUserObject())).m_InfosCol.m_ObjColumn;
                }
                // The cursor follows the hovered node's column setting, m_AutoriserDragDrop.
                context.setCursor(objCol.m_AutoriserDragDrop ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop);
            }
        }
    }

    /**
     * Rebuilds every path from the row data held in m_List. The tree is emptied first, then rows
     * are re-added one at a time.
     */
    private void pv_ReconstruireListeArbo() {
        // Déclarations
        int numLigne;
        int numCol;
        int nbCol;
        int nbLigne;
        DefaultTreeModel model;
        DefaultMutableTreeNode root;

        // Init
        nbCol = m_List.getColumnCount();

        // Suppression de l'affichage
        model = (DefaultTreeModel) m_ObjScroll.m_ObjArb.getModel();
        root = (DefaultMutableTreeNode) model.getRoot();
        root.removeAllChildren();
        // Children were removed directly on the node, so the model must be told the structure
        // changed or the tree keeps showing stale rows.
        model.nodeStructureChanged(root);

        nbLigne = m_List.m_NbRows;
        // The row data stays in m_List. Only the count is reset and then raised one row at a time,
        // so path creation and the cell updates see only rows already rebuilt as neighbours.
        m_List.m_NbRows = 0;

        // parcours des lignes d'origine à restaurer
        for (numLigne = 0; numLigne < nbLigne; numLigne++) {
            m_List.m_NbRows++;

            // Création du chemin père fils
            pv_CreerCheminArbo(numLigne);

            // Mise à jour des propriétés des cellules de la ligne
            for (numCol = 0; numCol < nbCol; numCol++)
                pv_MajPropCellule(numCol, numLigne);
        }
    }

    /**
     * A component belongs to the item when it lies inside the tree and the node being edited
     * belongs to that item's column. When no editing is in progress, the selected node decides.
     */
    boolean isCompOwnedByItemarbo(Itemarbo ObjItem, Component ObjComp) {
        if (ObjComp == null) return (false);
        if (!m_ObjScroll.m_ObjArb.isAncestorOf(ObjComp)) return (false);

        InfosNode infosN;

        if (m_ObjScroll.m_ObjArb.isEditing()) {
            infosN = (InfosNode) ((DefaultMutableTreeNode) m_ObjScroll.
                    m_ObjArb.getEditingPath().getLastPathComponent()).getUserObject();
        } else {
            infosN = (InfosNode) ((DefaultMutableTreeNode) m_ObjScroll.
                    m_ObjArb.getSelectionPath().getLastPathComponent()).getUserObject();
        }
        return (infosN.m_InfosCol.m_ObjColumn == ObjItem);
    }


/*===============================================*
 * Fonctions internes                            *
 *===============================================*/

    /**
     * Donne le focus à la cellule de l'item pour la ligne NumLig (1 = première ligne)
     * et démarre l'édition si la cellule est visible et modifiable.
     *
     * @param ObjItem l'item (colonne)
     * @param NumLig  numéro de ligne
     */
    void mettreFocusItemarbo(Itemarbo ObjItem, int NumLig)
    {
        // A negative index means the item is not a column of this list.
        int numCol = m_List.getIndexObjectColumn(ObjItem);
        // NumLig is 1-based, so 0, negative values and values above the row count do nothing.
        if (NumLig <= 0 || NumLig > m_List.m_NbRows || numCol < 0)
            return;

        InfosNode InfosN = (InfosNode) m_List.getValueAt(NumLig - 1, numCol);
        // Editing starts only when the item is visible, the cell is visible and the cell is not
        // read-only. Otherwise the call has no effect.
        if (ObjItem.m_Visibilite && InfosN.m_InfosCell.m_VisibiliteCoupure && !InfosN.m_InfosCell.m_LectureSeule)
        {
            // The tree gets the focus, then the path is scrolled into view and selected, and only
            // then does editing start, so the editor opens on the selected row.
            m_ObjScroll.m_ObjArb.requestFocus();
            TreePath path = new TreePath(InfosN.m_TreeNode.getPath());
            m_ObjScroll.m_ObjArb.scrollPathToVisible(path);
            m_ObjScroll.m_ObjArb.setSelectionPath(path);
            m_ObjScroll.m_ObjArb.startEditingAtPath(path);
        }
    }

    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */

    public boolean setProperty(short IdProp, boolean Val)
    {
        // Ids -39/1 and -38/2 are pairs of aliases for the same property. Any id not listed goes
        // to the parent class.
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////
        // VP_VISIBLE, VP_VISIBLE2
        case -39:
        case ID_VISIBILITE:
            m_ObjScroll.setVisible(Val);
            break;

        // VP_DESACTIVE, VP_DESACTIVE2
        case -38:
        case ID_ACTIVITE:
            m_ObjScroll.setEnabled(Val);
            break;

        // VP_PAGEARRIERE
        case -15:
            m_PageDynArriere = Val;
            break;

        // VP_PAGEAVANT
        case -14:
            m_PageDynAvant = Val;
            break;

        // VP_DEBUTGROUPE
        case ID_DEBUT_GROUPE:
            m_DebutGroupe = Val;
            break;

        // VP_ARRETTABULATION
        case ID_ARRET_TAB:
            m_ArretTab = Val;
            break;

////////////////////////////////////////////////
// Propriétés de Listarbo
////////////////////////////////////////////////
        // VP_MLEARBHASBUTTONS
        case ID_HAS_BUTTONS:
            pv_FixerHasButtons(Val);
            m_ObjScroll.m_ObjArb.repaint();
            break;

        // VP_MLEARBHASLINES
        case ID_HAS_LINES:
            m_HasLines = Val;
            break;

        // VP_MLEARBSHOWSEL
        case ID_SHOW_SEL:
            m_ShowSel = Val;

            m_ObjScroll.m_ObjArb.repaint();
            break;

        // VP_MLEAFFICHERCADRE
        case ID_CLIENT_EDGE:

            // Masks 1, 16 and 256 are separate bits of m_Contours, so each frame option can be
            // toggled on its own. The border is rebuilt only when the combined value actually
            // changes.
            short contours = VisualBorder.calcContours( m_Contours, VisualBorder.CONTOURS_ENCASTRES, Val);
            if ( contours != m_Contours )
            {
                m_Contours = contours;

                // Prise en compte des contours
                VisualBorder.fixerContours(m_ObjScroll, m_Contours);
            }
            break;

        // VP_MLEAFFICHERCADRESYS
        case ID_STATIC_EDGE:
            contours = VisualBorder.calcContours( m_Contours, VisualBorder.CONTOURS_STATIQUES, Val);
            if ( contours != m_Contours )
            {
                m_Contours = contours;

                // Prise en compte des contours
                VisualBorder.fixerContours(m_ObjScroll, m_Contours);
            }
            break;

        // VP_MLEAFFICHERCADREVIDE
        case ID_MODAL_FRAME:
            contours = VisualBorder.calcContours( m_Contours, VisualBorder.CONTOURS_DOUBLES, Val);
            if ( contours != m_Contours )
            {
                m_Contours = contours;

                // Prise en compte des contours
                VisualBorder.fixerContours(m_ObjScroll, m_Contours);
            }
            break;

        // VP_MLEARBFULLROWSEL
        case ID_FULL_ROW_SELECT:
            m_FullRowSelect = Val;
            break;

        // VP_MLEARBTRACKSELECT
        // Donner VRAI pour que la ligne sous la souris soit sélectionnée
        case ID_TRACK_SELECT:
            // pv_FixerTrackSelect runs only on a real change of value.
            if (m_TrackSelect != Val)
            {
                m_TrackSelect = Val;
                pv_FixerTrackSelect();
            }
            break;

        // VP_MLEARBSINGLEEXPAND
        case ID_SINGLE_EXPAND:
            m_SingleExpand = Val;
            break;

        default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }

        return true;
    }


    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */
    public boolean setProperty(short IdProp, short Val)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////

        default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
         }
    }


    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */
    public boolean setProperty(short IdProp, int Val)
    {
        switch (IdProp)
        {
        // VP_COULEURFOND
        case ID_COULEUR_FOND:
            m_CouleurFond = Val;
            m_ObjScroll.fixerCouleurFond(Val);
            break;

        // VP_ITEMSELECTED
        case ID_PREMIERE_LIGNE_VISIBLE:
            // Val is a 1-based row number. Out of range values are rejected with false and leave
            // the view untouched.
            if (Val<=0 || Val> m_List.m_NbRows)
                return false;

            // The row's node is read from the first visible column. When no column is visible,
            // nothing can be shown and false is returned.
            int numCol = pv_RechercherPremColVisible();
            if (numCol == -1)
                return false;

            // Récupérer le noeud à afficher
            DefaultMutableTreeNode node = ((InfosNode) m_List.getValueAt(Val-1, numCol)).m_TreeNode;
            TreePath path = new TreePath(node.getPath());
            // makeVisible expands the ancestors first, because a path under a collapsed parent has
            // no bounds on screen.
            m_ObjScroll.m_ObjArb.makeVisible(path);
            Rectangle rect = m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_ObjScroll.m_ObjArb, path);

            // Calculer la nouvelle position de la scrollbar
            Rectangle  rectViewport = m_ObjScroll.getViewport().getBounds();
            Dimension  r  = m_ObjScroll.m_ObjArb.getPreferredSize();
            Point pt = m_ObjScroll.getViewport().getViewPosition();
            // The row is placed at the top of the viewport unless that would scroll past the end
            // of the content, in which case the last full page is shown. For example, with a
            // content height of 500, a viewport of 200 and a row at y=400, 400+200 exceeds 500, so
            // pt.y becomes 300. Content shorter than the viewport gives 0 through Math.max.
            if (rect.y + (int) rectViewport.getHeight() > r.height)
                pt.y = Math.max(0, r.height - (int) rectViewport.getHeight());
            else
                pt.y = rect.y;
            // Same clamping on the horizontal axis, using widths.
            if (rect.x + (int) rectViewport.getWidth() > r.width)
                pt.x = Math.max(0, r.width - (int) rectViewport.getWidth());
            else
                pt.x = rect.x;

            // Afficher
            m_ObjScroll.getViewport().setViewPosition(pt);
            break;

       default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }

        return true;
    }

    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */
    public boolean setProperty(short IdProp, long Val)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////

        default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }
    }

    /**
     * set property to the object in question
     *
     * @param IdProp  value of property to search
     * @param Val     value of property to set
     * @return  true if successful
     */
    public boolean setProperty(short IdProp, double Val)
    {
        switch (IdProp)
        {
        default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }
    }

    /**
     * set property  of the object in question
     *
     * @param IdProp  value of property to search
     * @param Val         value of property to set
     * @return  true if successful
     */

    public boolean setProperty(short IdProp, HaString Val)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de ASaisissable
////////////////////////////////////////////////

        // VP_POLICE
        case -21:
            VisualFont.setCurrentFont(m_ObjScroll.m_ObjArb, VisualFont.convertWinToJavaFont(Val.toString()));

            // m_UnderlineFont is true only when bit 0x1000 of the font style is set. Other style
            // bits do not affect it.
            m_UnderlineFont = (VisualFont.getFontStyle(Val.toString()) & VisualFont.STYLE_FONT_SOULIGNE) == VisualFont.STYLE_FONT_SOULIGNE;
            // Modifier la hauteur de ligne
            m_ObjScroll.m_ObjArb.setRowHeight(1);   // Pour forcer
            m_ObjScroll.m_ObjArb.setRowHeight(0);   // Pour recalculer la propriété à partir de la fonte
            break;

       default:
            return super.setProperty(m_ObjScroll, IdProp, Val);
        }

        return true;
    }

    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as a boolean
     */

    public boolean getPropertyBoolean(short IdProp)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////
        // VP_VISIBLE, VP_VISIBLE2
        case -39:
        case ID_VISIBILITE:
            return m_ObjScroll.isVisible();

        // VP_DESACTIVE, VP_DESACTIVE2
        case -38:
        case ID_ACTIVITE:
            return m_ObjScroll.isEnabled();

        // VP_PAGEARRIERE
        case -15:
            return m_PageDynArriere;

        // VP_PAGEAVANT
        case -14:
            return m_PageDynAvant;

        // VP_DEBUTGROUPE
        case ID_DEBUT_GROUPE:
            return m_DebutGroupe;

        // VP_ARRETTABULATION
        case ID_ARRET_TAB:
            return m_ArretTab;

////////////////////////////////////////////////
// Propriétés de Listarbo
////////////////////////////////////////////////
        // VP_MLEARBHASBUTTONS
        case ID_HAS_BUTTONS:
            return pv_RecupererHasButtons();

        // VP_MLEARBHASLINES
        case ID_HAS_LINES:
            return m_HasLines;

        // VP_MLEARBROOTLINES
        case ID_LINES_ROOT:
            // Property 7 is only read here. Setting it is not handled in this class and goes to
            // the parent class.
            return m_ObjScroll.m_ObjArb.getShowsRootHandles();

        // VP_MLEARBSHOWSEL
        case ID_SHOW_SEL:
            return m_ShowSel;

        // VP_MLEAFFICHERCADRE
        case ID_CLIENT_EDGE:
            return VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_ENCASTRES);

        // VP_MLEAFFICHERCADRESYS
        case ID_STATIC_EDGE:
            return VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_STATIQUES);

        // VP_MLEAFFICHERCADREVIDE
        case ID_MODAL_FRAME:
            return VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_DOUBLES);

        // VP_MLEARBFULLROWSEL
        case ID_FULL_ROW_SELECT:
            return m_FullRowSelect;

        // VP_MLEBARRESDEFILEMENTH : vrai si la barre horizontale est affichée si nécessaire
        case ID_SCROLL:
            // Any policy other than HORIZONTAL_SCROLLBAR_AS_NEEDED reads as false.
            return (m_ObjScroll.getHorizontalScrollBarPolicy() == JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // VP_MLEARBTRACKSELECT
        // true si la ligne sous la souris est sélectionnée
        case ID_TRACK_SELECT:
            return m_TrackSelect;

        // VP_MLEARBSINGLEEXPAND
        case ID_SINGLE_EXPAND:
            return m_SingleExpand;

        default :
            return super.getPropertyBoolean(m_ObjScroll, IdProp);
        }
    }


    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as a short
     */

    public short getPropertyShort(short IdProp)
    {
        switch  (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////
        default:
            return super.getPropertyShort(m_ObjScroll, IdProp);
        }
    }


    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as an int
     */

    public int getPropertyInteger(short IdProp)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de aVisualObjSaisissable
////////////////////////////////////////////////

        // VP_COULEURFOND
        case ID_COULEUR_FOND:
            return m_CouleurFond;

        // VP_ITEMSELECTED
        case ID_PREMIERE_LIGNE_VISIBLE:
            // Récupérer la valeur de la scrollbar
            Point pt = m_ObjScroll.getViewport().getViewPosition();

            // Convertir et retourner le path
            TreePath path = m_ObjScroll.m_ObjArb.getClosestPathForLocation((int) pt.getX(), (int) pt.getY());
            if (path == null)
                return 0;

            // Convertir et Retourner l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            return pv_GetNumLigneInfosNode((InfosNode) node.getUserObject()) + 1;

        // VP_EVSELECTEDITEM
        case ID_NUM_LIG_ACTION:
            if (m_hItemAction == null)
                return 0;

            // pv_GetNumLigneInfosNode returns a 0-based row, or -1 when the node is no longer in
            // the list. In that case 0 is returned.
            int numLigne = pv_GetNumLigneInfosNode((InfosNode) m_hItemAction.getUserObject());
            if (numLigne != -1)
                return numLigne + 1;
            else
                return 0;

        default:
            return super.getPropertyInteger(m_ObjScroll, IdProp);
        }
    }


    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as a long
     */

    public long getPropertyLong(short IdProp)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////

        default:
            return super.getPropertyLong(m_ObjScroll, IdProp);
        }
    }

    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @return  value for the property as a double
     */

    public double getPropertyDouble(short IdProp)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de AVisualObj
////////////////////////////////////////////////

        default:
            return super.getPropertyDouble(m_ObjScroll, IdProp);
        }
    }


    /**
     * get property from the object in question
     *
     * @param IdProp value of property to search
     * @param Val    receives the value of the property
     * @return  true if successful
     */

    public boolean getProperty(short IdProp, HaString Val)
    {
        switch (IdProp)
        {
////////////////////////////////////////////////
// Propriétés de ASaisissable
////////////////////////////////////////////////

        // VP_POLICE
        case -21:

            // Mettre le nom de la Fonte actuelle
            Val.set(VisualFont.getCurrentFont(m_ObjScroll.m_ObjArb), Val.getAdelLength());
            return true;

        // VP_NOM
        case -5:
            return getName(Val);

        default:
            return super.getProperty( m_ObjScroll, IdProp, Val);
        }
    }


    /**
     *
     * @param Obj the dependent object
     */

    public void linkDependentObj(iVisualObj Obj)
    {
        // Exact class comparison, so only Itemarbo itself is linked. Subclasses and other objects
        // are ignored without error.
        if ( !Obj.getClass().equals(Itemarbo.class) )
            return;

        // Inner class instance, so the column info is bound to this list's m_List.
        VLstObjListarbo.InfosColumnListarbo   InfosCol = m_List.new InfosColumnListarbo();

        Itemarbo ObjItem = (Itemarbo) Obj;
        ObjItem.m_AncestorObj = this;

        // Référence
        InfosCol.m_ObjColumn = ObjItem;

        // Copie des couleurs pour accélérer le paint
        InfosCol.m_CouleurFond   = ObjItem.m_CouleurFond;
        InfosCol.m_CouleurTexte  = ObjItem.m_CouleurTexte;

        // An item colour equal to this value means the look-and-feel table colour is used instead
        // of a converted colour. Both colours are resolved once, at link time.
        if (ObjItem.m_CouleurFond == VisualColor.RGB_COLSYSTEM)
            InfosCol.m_BackgroundColor = UIManager.getColor("Table.background");
        else
            InfosCol.m_BackgroundColor = VisualColor.convertVisualColorToColor(ObjItem.m_CouleurFond);
        if (ObjItem.m_CouleurTexte == VisualColor.RGB_COLSYSTEM)
            InfosCol.m_ForegroundColor = UIManager.getColor("Table.foreground");
        else
            InfosCol.m_ForegroundColor = VisualColor.convertVisualColorToColor(ObjItem.m_CouleurTexte);

        // Création du Visual Value temporaire (évite des créations à chaque
        // getValue
        InfosCol.m_VisualValueTmp = VisualAdeliaType.createVisualValue(ObjItem.m_TypeAdelia,
                                                                      ObjItem.m_TypeAdeliaLg,
                                                                      ObjItem.m_TypeAdeliaNbDec);

        // Ajouter la colonne à la liste.
        m_List.addCol(InfosCol);

        // Ajouter les écouteurs nécessaires aux évènements déclarés sur l'item
        for (int i=0;i<ObjItem.m_IndexTabIdEvt;i++)
        {
            switch (ObjItem.m_TabIdEvt[i])
            {
            case -8:
                if (! m_MouseMotionListenerAdded)
                {
                    m_ObjScroll.m_ObjArb.addMouseMotionListener(this);
                    m_MouseMotionListenerAdded = true;
                }
                break;

            case -4:
            case -2:
            case -1:
            case Itemarbo.EVT_COL_BTN_DROIT_CLIC_HAUT:
            case Itemarbo.EVT_COL_BTN_DROIT_DBLCLC:
                if (! m_MouseListenerAdded)
                {
                    m_ObjScroll.m_ObjArb.addMouseListener(this);
                    m_MouseListenerAdded = true;
                }
                break;

            case Itemarbo.EVT_COL_GAIN_FOCUS:
                m_DeclGainFocusCellEvt = true;
                break;

            case Itemarbo.EVT_COL_PERTE_FOCUS:
                if (!m_CellEditorListenerAdded)
                {
                    // The listener goes on the cell editor the tree has at the time the item is
                    // linked.
                    m_ObjScroll.m_ObjArb.getCellEditor().addCellEditorListener(this);
                    m_CellEditorListenerAdded = true;
                }
            }
        }

        // Visibility changes of each linked item are reported back to this object.
        ObjItem.addPropertyChangeListener("ID_VISIBLE", this);
    }


    /**
     * Contrôle les valeurs des données saisies
     *
     * @return true OK
     */

    public boolean checkValue()
    {
        // Détermination du nombre de ligne
        int nbRow   = m_List.m_NbRows;
        // Cells are checked row by row, and within a row column by column.
        int nbCol   = m_List.getColumnCount();

        for (int row=0; row<nbRow; row++)
        {
            for (int col=0; col<nbCol; col++)
            {
                VLstObjListarbo.InfosCell InfosCell = m_List.getInfosCell(row, col);
                // Only cells flagged as modified by input are checked.
                if (InfosCell.m_ModifSaisie)
                {
                    VLstObjListarbo.InfosColumnListarbo InfosCol = (VLstObjListarbo.InfosColumnListarbo) m_List.getInfosColumn(col);
                    Itemarbo ObjCol = (Itemarbo) m_List.getObjectColumn(col);

                    // Récupérer l'objet Data
                    Data data;
                    // The cell being edited is checked using the editor's current value, because
                    // the typed text may not be stored in the cell's m_Value yet.
                    if (m_ObjScroll.m_ObjArb.isEditing())
                    {
                        // Récupèrer InfosNode
                        InfosNode InfosN = (InfosNode)((DefaultMutableTreeNode)m_ObjScroll.m_ObjArb.getEditingPath().getLastPathComponent()).getUserObject();
                        // pv_GetNumLigneInfosNode is 0-based, which matches row here.
                        if (row==pv_GetNumLigneInfosNode(InfosN) && col==m_List.getIndexObjectColumn(InfosN.m_InfosCol.m_ObjColumn))
                            data  = (Data) m_ObjScroll.m_ObjArb.getCellEditor().getCellEditorValue();
                        else
                            data  = ((InfosNode) m_List.getValueAt(row, col)).m_Value;
                    }
                    else
                        data  = ((InfosNode) m_List.getValueAt(row, col)).m_Value;


                    // Extraction de la valeur en fonction du format
                    if (data.m_TextData != null)
                    {
                        // Faire le test de contrôle
                        short error = VisualEditMgr.extractVisualValue(null, InfosCol.m_VisualValueTmp, data.m_TextData, false,
                                                                       ObjCol.m_TypeAdelia, ObjCol.m_TypeAdeliaLg, ObjCol.m_TypeAdeliaNbDec, ObjCol.m_CtrlSaisie);

                        // Test si valeur correcte
                        if (error != 0)
                        {
                            // Afficher le message d'erreur
                            InputControlMgr.errorMessageBox(m_ObjScroll, error);
                            // Stops at the first invalid cell after showing the error. That cell
                            // and all later cells keep their flag and are checked again on the
                            // next call.
                            return false;
                        }

                        // La ligne a été contrôlée
                        InfosCell.m_ModifSaisie = false;
                    }


                }
            }
        }

        return true;
    }
/*===============================================*
 * Fonctions de MouseInputListener               *
 *===============================================*/


    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Invoked when a mouse button is pressed on a component and then
     * dragged.  Mouse drag events will continue to be delivered to
     * the component where the drag originated until the mouse button is
     * released (regardless of whether the mouse position is within the
     * bounds of the component).
     */
    public void mouseDragged(MouseEvent e) {}

    /**
     * Invoked when the mouse cursor has been moved onto a component
     * but no buttons have been pushed.
     */
    public void mouseMoved(MouseEvent e) {
        // Rechercher le path sous la souris
        TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
        // Off any node, the event belongs to the list itself. Over a node, it belongs to the
        // node's column item.
        if (path == null)
        {
            // Tester si l'évènement est occuré pour l'objet VOI
            if (m_VisualObjListener!=null && occurMouseEventVisualObj(e, (short) -8))
                ((iListarboListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
        }
        else
        {
            // Retourner l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Tester si l'événement est relatif à une colonne
            InfosNode InfosN = (InfosNode) node.getUserObject();

            // Tester si l'objet existe
            Itemarbo ObjCol = (Itemarbo) InfosN.m_InfosCol.m_ObjColumn;
            if ( ObjCol.m_VisualObjListener!=null && ObjCol.occurMouseEventVisualObj(e, (short) -8))
                ((iItemarboListener) ObjCol.m_VisualObjListener).MouvementSouris(ObjCol.m_VisualObjEvent);
        }
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     */
    public void mousePressed(MouseEvent e)
    {
        // Tester si l'évèneemnt bouton gauche baissé.
        // Rechercher l'item et la colonne sous la souris
        TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
        // Presses outside any node raise nothing.
        if ( path!=null )
        {
            // Retourner l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Tester si l'événement est relatif à une colonne
            InfosNode InfosN = (InfosNode) node.getUserObject();

            // Tester si l'objet existe
            Itemarbo ObjCol = (Itemarbo) InfosN.m_InfosCol.m_ObjColumn;
            if (ObjCol.m_VisualObjListener!=null)
            {
                // A left press is tested before a right press, so one event fires at most one of
                // the two handlers.
                if (ObjCol.occurMouseEventVisualObj(e, (short) -1))
                    ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonGaucheClicBas(ObjCol.m_VisualObjEvent);
                else if (ObjCol.occurMouseEventVisualObj(e, (short) -4))
                {
                    // Mettre à jour le membre contenant le handle du noeud sur lequel a été effectué le bouton droit.
                    m_hItemAction = node;

                    // Sélectionner le noeud sans déclencher l'évènement de sélection
                    m_DeclSelectionEvt = false;
                    // Tree selection listeners run inside setSelectionPath, so while the flag is
                    // false they see the change as not to be reported. The flag is restored right
                    // after.
                    m_ObjScroll.m_ObjArb.setSelectionPath(path);
                    m_DeclSelectionEvt = true;

                    // Déclencher l'évèneemnt
                    ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonDroitClicBas(ObjCol.m_VisualObjEvent);
                }
            }
        }
    }


    /**
     * Invoked when a mouse button has been released on a component.
     */
    public void mouseReleased(MouseEvent e)
    {
        // Rechercher le path sous la souris
        TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
        if ( path!=null )
        {
            // Récupérer l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Tester si l'événement est relatif à une colonne
            InfosNode InfosN = (InfosNode) node.getUserObject();

            // Tester si l'objet existe
            Itemarbo ObjCol = (Itemarbo) InfosN.m_InfosCol.m_ObjColumn;
            // The component and pointer position are written into the event object before the
            // handler is called, because the handler reads them from there.
            if ( ObjCol.m_VisualObjListener!=null && ObjCol.occurMouseEventVisualObj(e, Itemarbo.EVT_COL_BTN_DROIT_CLIC_HAUT) )
            {
                ObjCol.m_VisualObjEvent.m_SourceObj = e.getComponent();
                ObjCol.m_VisualObjEvent.m_XPos      = e.getX();
                ObjCol.m_VisualObjEvent.m_YPos      = e.getY();
                ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonDroitClic(ObjCol.m_VisualObjEvent);
            }
        }
        else
        {
            // Outside any node, the list's own event object receives the position instead of a
            // column's.
            if (m_VisualObjListener!=null && occurMouseEventVisualObj(e, EVT_TRV_BTN_DROIT_CLIC_HAUT))
            {
                m_VisualObjEvent.m_SourceObj = e.getComponent();
                m_VisualObjEvent.m_XPos      = e.getX();
                m_VisualObjEvent.m_YPos      = e.getY();
                ((iListarboListener) m_VisualObjListener).BoutonDroitClicHaut(m_VisualObjEvent);
            }
        }
    }

    /**
     * Invoked when the mouse button has been clicked (pressed
     * and released) on a component.
     */
    public void mouseClicked(MouseEvent e)
    {
        // Rechercher le path sous la souris
        TreePath path = m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
        if ( path!=null )
        {
            // Retourner l'association ligne/DefaultMutableTreeNode
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Tester si l'événement est relatif à une colonne
            InfosNode InfosN = (InfosNode) node.getUserObject();

            // Tester si l'objet existe
            Itemarbo ObjCol = (Itemarbo) InfosN.m_InfosCol.m_ObjColumn;
            if ( ObjCol.m_VisualObjListener!=null )
            {
                // Unlike a right press, a right double-click records the node but does not change
                // the selection.
                if ( ObjCol.occurMouseEventVisualObj(e, (short) -2) )
                    ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonGaucheDoubleClic(ObjCol.m_VisualObjEvent);
                else if ( ObjCol.occurMouseEventVisualObj(e, Itemarbo.EVT_COL_BTN_DROIT_DBLCLC) )
                {
                    // Mettre à jour le membre contenant le handle du noeud sur lequel a été effectué le bouton droit.
                    m_hItemAction = node;

                    ((iItemarboListener) ObjCol.m_VisualObjListener).BoutonDroitDoubleClic(ObjCol.m_VisualObjEvent);
                }
            }
        }
    }

    //**************************************************************************
    // METHODES DU MODULE CLASSE 'LISTENER'
    //**************************************************************************

    /**
     * Gain du focus
     * @param e Evenement de type FocusEvent
     */
    public void focusGained(FocusEvent e) {
        if (m_VisualObjListener != null)
            ((iListarboListener)m_VisualObjListener).GainFocus(m_VisualObjEvent);
    }

    /**
     * Perte du focus
     * @param e Evenement de type FocusEvent
     */
    public void focusLost(FocusEvent e) {
        if (m_VisualObjListener != null)
            ((iListarboListener)m_VisualObjListener).PerteFocus(m_VisualObjEvent);
    }

    /**
     * Sélection
     * @param e Evenement de type TreeSelectionEvent
     */
    public void valueChanged(TreeSelectionEvent e) {

        if (!m_DeclSelectionEvt)
            return;

        if (m_VisualObjListener != null && e.getNewLeadSelectionPath() != null) {

            // Evénement sélection envoyé immédiatement si ancien chemin = null
            if (e.getOldLeadSelectionPath() == null)
                ((iListarboListener)m_VisualObjListener).Selection(m_VisualObjEvent);
            else {

                InfosNode infosNew = (InfosNode)((DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent()).getUserObject();
                InfosNode infosOld = (InfosNode)((DefaultMutableTreeNode)e.getOldLeadSelectionPath().getLastPathComponent()).getUserObject();

                // m_TabParamInt is shared scratch space: each lookup writes the first row into [0]
                // and the last row into [1]. The old node's values must be copied out before the
                // second lookup overwrites them. If either lookup fails, no event is sent.
                if (!pv_RechercherNumPremDerLigne(infosOld,m_TabParamInt))
                    return;
                int OldPremLigne = m_TabParamInt[0];
                int OldDerLigne = m_TabParamInt[1];

                if (!pv_RechercherNumPremDerLigne(infosNew,m_TabParamInt))
                    return;

                // Sélection envoyée si les lignes couvertes par le noeud ont changé
                if (OldPremLigne != m_TabParamInt[0] || OldDerLigne != m_TabParamInt[1])
                    ((iListarboListener)m_VisualObjListener).Selection(m_VisualObjEvent);

            } // fin else

        } // fin if
    }

    /**
     * Création avant expansion
     * @param  e  Evénement d'extension/réduction.
     */
    public void treeWillExpand(TreeExpansionEvent e) {

        InfosNode infosN;
        int NumCol;
        int NumPremLigne;
        int NumDerLigne;

        infosN = (InfosNode)((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();

        // Marks every row the node covers, bounds inclusive, as expanded in the node's column, so
        // the list cells follow the tree. Rows 4 to 6 give rows 4, 5 and 6. This runs even when
        // EXPANSION events are off.
        if (pv_RechercherNumPremDerLigne(infosN,m_TabParamInt)) {
            NumCol = m_List.getIndexObjectColumn(infosN.m_InfosCol.m_ObjColumn);
            NumPremLigne = m_TabParamInt[0];
            NumDerLigne = m_TabParamInt[1];
            while(NumPremLigne <= NumDerLigne) {
                ((InfosNode)m_List.getValueAt(NumPremLigne++,NumCol)).m_InfosCell.m_Expansion = true;
            } // fin while
        } // fin if

        // m_hItemAction is the node reported to listeners as the last acted-on node. Here it
        // changes only when EXPANSION events are on.
        if (infosN != null && m_DeclExpansionEvt)
            m_hItemAction = infosN.m_TreeNode;
    }

    /**
     * Création avant réduction
     * @param  e  Evénement d'extension/réduction.
     */
    public void treeWillCollapse(TreeExpansionEvent e) {

        InfosNode infosN;
        int NumCol;
        int NumPremLigne;
        int NumDerLigne;

        infosN = (InfosNode)((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();

        // Same as treeWillExpand, but clears the expanded flag on every covered row.
        if (pv_RechercherNumPremDerLigne(infosN,m_TabParamInt)) {
            NumCol = m_List.getIndexObjectColumn(infosN.m_InfosCol.m_ObjColumn);
            NumPremLigne = m_TabParamInt[0];
            NumDerLigne = m_TabParamInt[1];
            while(NumPremLigne <= NumDerLigne) {
                ((InfosNode)m_List.getValueAt(NumPremLigne++,NumCol)).m_InfosCell.m_Expansion = false;
            } // fin while
        } // fin if

        // Changes m_hItemAction only when REDUCTION events are on.
        if (infosN != null && m_DeclReductionEvt)
            m_hItemAction = infosN.m_TreeNode;
    }

    /**
     * Réduction
     * @param e TreeExpansionEvent
     */
    public void treeCollapsed(TreeExpansionEvent e) {

        // Déclenche l'évènement REDUCTION lorsque la propriété m_DeclReductionEvt est true
        if (!m_DeclReductionEvt)
            return;

        int NumCol;
        int NumRow;
        int NbCols;
        InfosNode infosN;
        Itemarbo objCol;
        VLstObjListarbo.InfosColumnListarbo infosCol;

        // Evènement Reduction pour cellule courante
        infosN = (InfosNode)((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();
        // Events go to the listener of the column item that owns the node, not to the list's own
        // listener. With no listener on that column, merged columns get nothing either.
        objCol = (Itemarbo)infosN.m_InfosCol.m_ObjColumn;
        if (objCol.m_VisualObjListener != null) {
            ((iItemarboListener)objCol.m_VisualObjListener).Reduction(objCol.m_VisualObjEvent);

            // For a merged group, each following column flagged m_Fusion also gets Reduction. It
            // must be visible, and its cell in the node's row must have m_VisibiliteCoupure set.
            // The scan stops at the first column without m_Fusion.
            if (infosN.m_InfosCol.m_Fusion) {
                // Evènement Reduction pour les colonnes fusionnées suivantes
                NumCol = m_List.getIndexObjectColumn(objCol);

                NbCols = m_List.getColumnCount();
                // Row of the node, used to read the cells of the following columns.
                NumRow = pv_GetNumLigneInfosNode(infosN);

                NumCol++;
                while (NumCol < NbCols) {
                    infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol);
                    if (!infosCol.m_Fusion)
                        break;
                    if (((Itemarbo)infosCol.m_ObjColumn).m_Visibilite) {
                        if (m_List.getInfosCell(NumRow,NumCol).m_VisibiliteCoupure && ((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener != null)
                            ((iItemarboListener)((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener).Reduction(((Itemarbo)infosCol.m_ObjColumn).m_VisualObjEvent);
                    }
                    NumCol++;
                } // fin while

                infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol);
                if (((Itemarbo)infosCol.m_ObjColumn).m_Visibilite) {
                    if (m_List.getInfosCell(NumRow,NumCol).m_VisibiliteCoupure && ((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener != null)
                        ((iItemarboListener)((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener).Reduction(((Itemarbo)infosCol.m_ObjColumn).m_VisualObjEvent);
                }
            } // fin if
        }

    }

    /**
     * Expansion
     * @param e TreeExpansionEvent
     */
    public void treeExpanded(TreeExpansionEvent e) {

        // Déclenche l'évènement EXPANSION lorsque la propriété m_DeclExpansionEvt est true
        if (!m_DeclExpansionEvt)
            return;

        int NumCol;
        int NumRow;
        int NbCols;
        InfosNode infosN;
        Itemarbo objCol;
        VLstObjListarbo.InfosColumnListarbo infosCol;

        // Evènement Expansion pour cellule courante
        infosN = (InfosNode)((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();
        // Mirrors treeCollapsed, sending Expansion instead of Reduction.
        objCol = (Itemarbo)infosN.m_InfosCol.m_ObjColumn;
        if (objCol.m_VisualObjListener != null) {
            ((iItemarboListener)objCol.m_VisualObjListener).Expansion(objCol.m_VisualObjEvent);

            // Merged columns follow the same rules as in treeCollapsed: m_Fusion stops the scan,
            // and both visibility flags must be set.
            if (infosN.m_InfosCol.m_Fusion) {
                // Evènement Expansion pour les colonnes fusionnées suivantes
                NumCol = m_List.getIndexObjectColumn(objCol);

                NbCols = m_List.getColumnCount();
                NumRow = pv_GetNumLigneInfosNode(infosN);

                NumCol++;
                while (NumCol < NbCols) {
                    infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol);
                    if (!infosCol.m_Fusion)
                        break;
                    if (((Itemarbo)infosCol.m_ObjColumn).m_Visibilite) {
                        if (m_List.getInfosCell(NumRow,NumCol).m_VisibiliteCoupure && ((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener != null)
                            ((iItemarboListener)((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener).Expansion(((Itemarbo)infosCol.m_ObjColumn).m_VisualObjEvent);
                    }
                    NumCol++;
                } // fin while

                infosCol = (VLstObjListarbo.InfosColumnListarbo)m_List.getInfosColumn(NumCol);
                if (((Itemarbo)infosCol.m_ObjColumn).m_Visibilite) {
                    if (m_List.getInfosCell(NumRow,NumCol).m_VisibiliteCoupure && ((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener != null)
                        ((iItemarboListener)((Itemarbo)infosCol.m_ObjColumn).m_VisualObjListener).Expansion(((Itemarbo)infosCol.m_ObjColumn).m_VisualObjEvent);
                }
            } // fin if
        } // fin if

    }

    /**
     * Détection de déclenchement d'une action drag and drop (drag)
     * @param e DragGestureEvent
     */
    public void dragGestureRecognized(DragGestureEvent e) {

        InfosNode infos;
        Itemarbo objCol;

        // The dragged node is the selected node's lead, not the node under the gesture point.
        TreePath selPath = m_ObjScroll.m_ObjArb.getSelectionPath();
        m_NodeDrag = (selPath == null) ? null : (DefaultMutableTreeNode)selPath.getLastPathComponent();
        if (m_NodeDrag != null) {
            infos = (InfosNode)m_NodeDrag.getUserObject();
            // A drag starts only from cells allowing it. Otherwise m_NodeDrag is cleared, so
            // drop() never compares against a node that was not dragged. The StringSelection
            // carries no data, because both ends read the nodes from fields.
            if (infos.m_InfosCell.m_DragDrop) {
                m_DragSource.startDrag(e, DragSource.DefaultMoveNoDrop, new StringSelection(""), this);
                m_NodeAction = m_NodeDrag;
                objCol = (Itemarbo)infos.m_InfosCol.m_ObjColumn;
                // Set before DebutDragDrop so the listener can read the dragged node.
                m_hItemAction = m_NodeAction;
                if (objCol.m_VisualObjListener != null)
                    ((iItemarboListener)objCol.m_VisualObjListener).DebutDragDrop(objCol.m_VisualObjEvent);
            }
            else
                m_NodeDrag = null;
        } // fin if

    }

    /**
     * Fin du drag
     * @param e DragSourceDropEvent
     */
    public void dragDropEnd(DragSourceDropEvent e) {

        TreePath destinationPath;
        DefaultMutableTreeNode node;
        Itemarbo objCol;

        // Only a successful drop whose source is this tree reaches FinDragDrop. The target is
        // found again from m_PtDrag, the last point dragOver(DropTargetDragEvent) recorded over
        // the tree.
        if (e.getDropSuccess() && e.getDragSourceContext().getComponent() == m_ObjScroll.m_ObjArb) {

            e.getDragSourceContext();

            // Noeud de destination du drop
            destinationPath = m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x,m_PtDrag.y);

            node = (DefaultMutableTreeNode)destinationPath.getLastPathComponent();
            objCol = (Itemarbo)((InfosNode)node.getUserObject()).m_InfosCol.m_ObjColumn;
            // Set before FinDragDrop so the listener sees the drop node.
            m_hItemAction = node;
            if (objCol.m_VisualObjListener != null)
                ((iItemarboListener)objCol.m_VisualObjListener).FinDragDrop(objCol.m_VisualObjEvent);

            // Sélectionne le noeud DROP
            m_ObjScroll.m_ObjArb.setSelectionPath(m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x,m_PtDrag.y));

        }
        // Cleared whether or not the drop succeeded, so the next drag starts with no node and no
        // point.
        m_NodeDrag = null;
        m_PtDrag = null;
    }

    /**
     * Entrée drag ( texte, avant fenêtre)
     * @param e DragSourceDragEvent
     */
    public void dragEnter(DragSourceDragEvent e) {
        // m_PtDrag stays null until the drop side reports a location over the tree, so entering
        // does nothing before that.
        if (m_PtDrag == null)
            return;
        pv_TraiterDrag(e);
    }

    /**
     * Sortie drag (après fenêtre)
     * @param e DragSourceEvent
     */
    public void dragExit(DragSourceEvent e) {
    }

    /**
     * Survol drag (curseur sur fenêtre)
     * @param e DragSourceDragEvent
     */
    public void dragOver(DragSourceDragEvent e) {
        pv_TraiterDrag(e);
    }

    /**
     * Modification de l'action sur objet drag (texte)
     * @param e DragSourceDragEvent
     */
    public void dropActionChanged(DragSourceDragEvent e) {
    }

    /**
     * Entrée drop (avant fenêtre)
     * @param e DropTargetDragEvent
     */
    public void dragEnter(DropTargetDragEvent e) {
    }

    /**
     * Sortie drop (après fenêtre)
     * @param e DropTargetEvent
     */
    public void dragExit(DropTargetEvent e) {
    }

    /**
     * Survol du drop (curseur sur la fenêtre)
     * @param e DropTargetDragEvent
     */
    public void dragOver(DropTargetDragEvent e) {
        // A point is kept only while the cursor is over the tree. Leaving the tree clears it, so a
        // drop made outside is rejected.
        if (e.getDropTargetContext().getComponent() != m_ObjScroll.m_ObjArb) {
            // Curseur hors de l'arbre : pas de point de drop
            m_PtDrag = null;
            return;
        }
        m_PtDrag = e.getLocation();
    }

    /**
     * Action de drop
     * @param e DropTargetDropEvent
     */
    public void drop(DropTargetDropEvent e) {

        DefaultMutableTreeNode node;
        // No recorded point, or no node under it, rejects the drop.
        TreePath destinationPath = (m_PtDrag == null) ? null : m_ObjScroll.m_ObjArb.getPathForLocation(m_PtDrag.x, m_PtDrag.y);

        if (destinationPath == null)
            e.rejectDrop();
        else {
            node = (DefaultMutableTreeNode)destinationPath.getLastPathComponent();
            // Dropping a node onto itself is rejected.
            if (node.equals(m_NodeDrag))
                e.rejectDrop();
            else {
                // acceptDrop followed by dropComplete(true) is what makes getDropSuccess true in
                // dragDropEnd. m_NodeAction then holds the drop target.
                m_NodeAction = node;
                e.acceptDrop(e.getDropAction());
                e.dropComplete(true);
            }
        }
    }

    /**
     * Modification de l'action du dropTarget
     * @param e DropTargetDragEvent
     */
    public void dropActionChanged(DropTargetDragEvent e) {
    }

    //**************************************************************************
    // IMPLEMENTATION DU STOP EDITING
    //**************************************************************************
    /**
     * Editing Stoppé
     * @param e Evenement de type ChangeEvent
     */
    public void editingStopped(ChangeEvent e) {

        Itemarbo objCol;
        // The tree's cell editor must be an EditorCellTree. Stopping and cancelling are treated
        // alike: the node being edited becomes m_hItemAction, and the edited column's listener
        // gets PerteFocus.
        EditorCellTree editorCell = (EditorCellTree)m_ObjScroll.m_ObjArb.getCellEditor();

        objCol = (Itemarbo)editorCell.getObjCol();
        m_hItemAction = editorCell.m_NodeEditing;

        if (objCol.m_VisualObjListener != null)
            ((iItemarboListener)objCol.m_VisualObjListener).PerteFocus(objCol.m_VisualObjEvent);

    }

    /**
     * Editing Canceled
     * @param e Evenement de type ChangeEvent
     */
    public void editingCanceled(ChangeEvent e) {

        Itemarbo objCol;
        EditorCellTree editorCell = (EditorCellTree)m_ObjScroll.m_ObjArb.getCellEditor();

        objCol = (Itemarbo)editorCell.getObjCol();
        m_hItemAction = editorCell.m_NodeEditing;

        if (objCol.m_VisualObjListener != null)
            ((iItemarboListener)objCol.m_VisualObjListener).PerteFocus(objCol.m_VisualObjEvent);
    }

    //**************************************************************************
    // IMPLEMENTATION DU PROPERTY CHANGE LISTENER
    //**************************************************************************
    /**
    * propertyChange - Reconstruit la liste arbo lorsque la visibilité d'une colonne change.
    * @param e - Evenement décrivant la propriété qui a changé.
    */
    public void propertyChange(PropertyChangeEvent e) {
        // Only a visibility change coming from a column item rebuilds the tree. Other property
        // changes are ignored.
        if (e.getSource() instanceof Itemarbo && e.getPropertyName() == "ID_VISIBLE") {
            pv_ReconstruireListeArbo();
        }
    }

    //**************************************************************************
    // AUTRES METHODES
    //**************************************************************************

    /**
    * addVisualObjListener - Ajoute un écouteur d'évènements.
    * @param l - Nouvel écouteur d'évènements.
    */
    public void addVisualObjListener(iListarboListener l) {
        // The parent registers the listener first. Each code in m_TabIdEvt, filled by
        // addVisualObjEvt, then attaches the matching Swing listener to the tree. Codes 14 and 15
        // share one FocusListener: the local flag stops it being added twice in one call. The
        // mouse flags are fields, so they also hold across calls. Codes not listed attach nothing
        // here.
        super.addVisualObjListener(l);
        short IdEvt;
        boolean bFocusListenerAdded = false;
        for (int i = 0; i< m_IndexTabIdEvt; i++) {
            IdEvt = m_TabIdEvt[i];
            switch(IdEvt) {
                // Déclaration des écouteurs d'évènement FOCUS.
                case EVT_TRV_GAIN_FOCUS:
                case EVT_TRV_PERTE_FOCUS:
                    if (!bFocusListenerAdded) {
                        m_ObjScroll.m_ObjArb.addFocusListener(this);
                        bFocusListenerAdded = true; // Signale que le FocusListener a été ajouté.
                    }
                    break;
                // Déclaration de l'écouteur d'évènement selection.
                case EVT_TRV_SELECTION:
                    m_ObjScroll.m_ObjArb.getSelectionModel().addTreeSelectionListener(this);
                    break;
                // Déclaration de l'écouteur de mouvement de souris
                case -8:
                    if (!m_MouseMotionListenerAdded) {
                        m_ObjScroll.m_ObjArb.addMouseMotionListener(this);
                        m_MouseMotionListenerAdded = true;
                    }
                    break;
                // Déclaration de l'écouteur d'évènement du clic de souris
                case -4:
                    if (!m_MouseListenerAdded) {
                        m_ObjScroll.m_ObjArb.addMouseListener(this);
                        m_MouseListenerAdded = true; // Signale que le MouseListener a été ajouté.
                    }
                    break;
                default:
            } // fin switch
        } // fin for
    }

    /**
    * removeVisualObjListener - Enlève un écouteur d'évènements.
    * @param l - Ancien écouteur d'évènements.
    */
    public void removeVisualObjListener(iListarboListener l) {
        // Swing listeners are detached before the parent drops the listener.
        short IdEvt;
        for (int i = 0; i< m_IndexTabIdEvt; i++) {
            IdEvt = m_TabIdEvt[i];
            switch(IdEvt) {
                // Retrait des écouteurs d'évènement FOCUS.
                case EVT_TRV_GAIN_FOCUS:
                case EVT_TRV_PERTE_FOCUS:
                    m_ObjScroll.m_ObjArb.removeFocusListener(this);
                    break;
                // Retrait de l'écouteur d'évènement de SELECTION.
                case EVT_TRV_SELECTION:
                    m_ObjScroll.m_ObjArb.getSelectionModel().removeTreeSelectionListener(this);
                    break;
                // Retrait de l'écouteur de mouvement de souris.
                case -8:
                    m_ObjScroll.m_ObjArb.removeMouseMotionListener(this);
                    break;
                default:
            } // fin switch
        } // fin for
        super.removeVisualObjListener(l);
    }

    /**
    * addVisualObjEvt - Permet aux écouteurs d'activer les évènements grâce à leur code.
    * @param IdEvt - Code de l'évènement.
    */
    public void addVisualObjEvt(short IdEvt) {
        // Codes 14 to 18 are kept in m_TabIdEvt while it has room. Once it is full, further codes
        // are silently ignored. Any other code is handled by the parent.
        switch(IdEvt) {
            // Déclaration des évènement pourvant être gérés.
            case EVT_TRV_GAIN_FOCUS:
            case EVT_TRV_PERTE_FOCUS:
            case EVT_TRV_SELECTION:
            case EVT_TRV_PAG_DYN_AVANT:
            case EVT_TRV_PAG_DYN_ARRIERE:
                if (m_IndexTabIdEvt < m_TabIdEvt.length) {
                    m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
                    m_IndexTabIdEvt++;
                }
                break;
            // Appel de la fonction de la classe mère (les autres évènements).
            default:
                super.addVisualObjEvt(IdEvt);
        } // fin switch
    }


    //**************************************************************************
    // IMPLEMENTATION DE iCompSwingVA
    //**************************************************************************
    /**
    * getComponent - Retourne le composant Swing de l'objet visuel adelia
    * @return Component
    */
    public Component getComponent() {
        return m_ObjScroll;
    }

    //**************************************************************************
    // IMPLEMENTATION DE  CallMethod
    //**************************************************************************

    /**
     * Retourne la liste de ses méthodes Language avec leurs paramètres
     * @param MethodName nom de la fonction
     * @return iParameter
     */
    public iParameter getParamMethod(String MethodName) {
        // Names must match exactly. An unknown name gives null, just as callMethod gives false for
        // it.
        if (MethodName.equals("DEPLACER_LIGNES"))
            return getParamDEPLACER_LIGNES();
        else if (MethodName.equals("RAFRAICHIR_LISTE"))
            return getParamRAFRAICHIR_LISTE();
        else if (MethodName.equals("RECUPERER_VALEUR_ITEMS"))
            return getParamRECUPERER_VALEUR_ITEMS();
        return null;
    }

    /**
     * Donne le focus à l'objet visuel
     */
    public void setFocusOnComponent(){
        m_ObjScroll.m_ObjArb.requestFocus();
    }

    /**
     * Exécution de la méthode Language
     * @param MethodName nom de la fonction
     * @param Param iParameter
     * @return boolean
     */
    public boolean callMethod(String MethodName, iParameter Param) {
        if (MethodName.equals("DEPLACER_LIGNES")) {
            DEPLACER_LIGNES(Param);
            return true;
        } else if (MethodName.equals("RAFRAICHIR_LISTE")) {
            RAFRAICHIR_LISTE(Param);
            return true;
        } else if (MethodName.equals("RECUPERER_VALEUR_ITEMS")) {
            RECUPERER_VALEUR_ITEMS(Param);
            return true;
        }
        return false;
    }

    //**************************************************************************
    // IMPLEMENTATION DE iVisualObjLst
    //**************************************************************************
    /**
    * VLstCompterItems
    * @return Nb Items
    */
    public int VLstCompterItems() {
        return m_List.m_NbRows;
    }
    /**
    * VLstCompterItemsSelected
    * @return Nb Items Sélectionnés
    */
    public int VLstCompterItemsSelected() {
        int Nb = 0;
        for (int i=0; i<m_List.m_NbRows; i++) {
            // A row counts as selected only when m_Selected equals 1.
            if (((VLstObj.InfosRow)m_List.m_ListInfosRow.elementAt(i)).m_Selected == 1)
                Nb++;
        }
        return Nb;
    }
    /**
    * VLstCompterItemsUpdated
    * @return Nb Items Updated
    */
    public int VLstCompterItemsUpdated() {
        return m_List.getRowUpdatedCount();
    }
    /**
    * VLstListeVide
    * @return true si la liste est vide
    */
    public boolean VLstListeVide(){
        return m_List.m_NbRows == 0;
    }
    /**
    * VLstRang
    * @return indice de l'item
    */
    public int VLstRang() {
        return m_List.getRang();
    }
    /**
    * VLstCodeRetour
    * @return CodeRetour
    */
    public int VLstCodeRetour() {
        return m_List.m_CodeRetour;
    }
    /**
    * VLstViderListe
    */
    public void VLstViderListe() {
        // The list is emptied and all children of the root are removed, but the root itself stays.
        // nodeStructureChanged makes the tree redraw the now empty structure.
        DefaultMutableTreeNode racine = (DefaultMutableTreeNode)m_ObjScroll.m_ObjArb.getModel().getRoot();
        m_List.clear();
        racine.removeAllChildren();
        ((DefaultTreeModel)m_ObjScroll.m_ObjArb.getModel()).nodeStructureChanged(racine);
    }
    /**
    * VLstLireItemSuivant
    * @param Selected
    * @param Updated
    * @param UpdateFlagUpdated
    * @return true si item trouvé
    */
    public boolean VLstLireItemSuivant(short Selected, short Updated, boolean UpdateFlagUpdated) {
        // m_LigneCourante minus one is the row index used to load column values and properties.
        // For example, 3 gives row index 2. Columns are loaded only when a row was found.
        boolean b = m_List.lireSuivant(Selected,Updated,UpdateFlagUpdated);
        if (b) {
            pv_SetValeurColonnes(m_List.m_LigneCourante-1);
            pv_SetPropColonnes(m_List.m_LigneCourante-1);
        }
        return b;
    }
    /**
    * VLstLirePremierItem
    * @param Selected
    * @param Updated
    * @param UpdateFlagUpdated
    * @return true si item trouvé
    */
    public boolean VLstLirePremierItem(short Selected, short Updated, boolean UpdateFlagUpdated) {
        // Same loading as VLstLireItemSuivant, starting from the first matching row.
        boolean b = m_List.lirePremier(Selected,Updated,UpdateFlagUpdated);
        if (b) {
            pv_SetValeurColonnes(m_List.m_LigneCourante-1);
            pv_SetPropColonnes(m_List.m_LigneCourante-1);
        }
        return b;
    }
    /**
    * VLstLireItemPrecedent
    * @param Selected
    * @param Updated
    * @param UpdateFlagUpdated
    * @return true si item trouvé
    */
    public boolean VLstLireItemPrecedent(short Selected, short Updated, boolean UpdateFlagUpdated) {
        // Same loading as VLstLireItemSuivant, moving backwards.
        boolean b = m_List.lirePrecedent(Selected,Updated,UpdateFlagUpdated);
        if (b) {
            pv_SetValeurColonnes(m_List.m_LigneCourante-1);
            pv_SetPropColonnes(m_List.m_LigneCourante-1);
        }
        return b;
    }
    /**
    * VLstLireDernierItem
    * @param Selected
    * @param Updated
    * @param UpdateFlagUpdated
    * @return true si item trouvé
    */
    public boolean VLstLireDernierItem(short Selected, short Updated, boolean UpdateFlagUpdated) {
        // Same loading as VLstLireItemSuivant, starting from the last matching row.
        boolean b = m_List.lireDernier(Selected,Updated,UpdateFlagUpdated);
        if (b) {
            pv_SetValeurColonnes(m_List.m_LigneCourante-1);
            pv_SetPropColonnes(m_List.m_LigneCourante-1);
        }
        return b;
    }

    /**
     * VLstSupprimerItemCourant: Suppression de l'item courant dans la liste.
     *
     * @return boolean	true si supprimé, sinon false
     */
    public boolean VLstSupprimerItemCourant() {
    	boolean CodeRet;

		// A current row is usable only when the list is not empty, no deletion is pending, and
		// m_LigneCourante is between 1 and m_NbRows.
		if (m_List.m_NbRows == 0 ||
		    m_List.m_Suppression || m_List.m_LigneCourante == 0 ||
		    m_List.m_LigneCourante > m_List.m_NbRows) {
			m_List.m_CodeRetour = -1;
			return false;
		}
		
		// Supprimer le chemin associé à la ligne courante de l'arbre
		pv_SupprimerCheminArbo(m_List.m_LigneCourante-1);
		m_List.removeRow(m_List.m_LigneCourante-1);

		// Factorisation des noeuds simples
		pv_FactoriserLigneSimples(m_List.m_LigneCourante-2);

		// m_LigneCourante is left unchanged, so it now designates the row that followed the
		// deleted one, or is past the end. While m_Suppression is true, the current-item methods
		// refuse with -1 until VLstAdd or VLstModifierItem resets it.
		m_List.m_Suppression = true;
		CodeRet = true;
		return CodeRet;
    }

	/**
	 * VLstAdd: Ajout d'une ligne à la liste.
	 *
	 * @param	Position: Indique la position où est ajoutée cette ligne dans la liste. Se reporter à la
	 *  	description des constantes LST_AJOUT_xx pour la signification des valeurs.
	 * @param	Selected: Constante VLST_SELECTION_xx indiquant si la ligne doit être sélectionnée ou non.
	 * @param	Updated: Constante VLST_MODIFICATION_xx indiquant si la ligne doit être modifiée ou non.
	 * @return	boolean: true si ajouté, sinon false
     */
    public boolean VLstAdd(short Position, short Selected, short Updated) {
    	int nbRows  = m_List.m_NbRows;
    	int nbCols  = m_List.getColumnCount();

			// Position values: 0 adds at the end, 1 adds at the head, 2 adds at the current row, 3
			// adds after it. In every case the added row becomes the current row.
			switch (Position) {
				case 0:
					// Ajout en fin de liste 
					m_List.m_LigneCourante = nbRows + 1;
					m_List.addRow(nbRows);
					m_List.setInfosRow(nbRows, m_List.new InfosRow(Updated, Selected));
					break;
				case 1:
					// Ajout en tête de liste
					m_List.m_LigneCourante = 1;
					m_List.addRow(0);
					m_List.setInfosRow(0, m_List.new InfosRow(Updated, Selected));
					break;
				case 2:
					// Ajout d'une ligne à la position de la ligne courante
					if (nbRows == 0 || m_List.m_LigneCourante == 0)
						m_List.m_LigneCourante = 1;				
					m_List.addRow(m_List.m_LigneCourante-1);
					m_List.setInfosRow(m_List.m_LigneCourante-1, m_List.new InfosRow(Updated, Selected));
					break;
				case 3:
					// Ajout d'une ligne après la ligne courante
					if (!m_List.m_Suppression && (nbRows == 0 || m_List.m_LigneCourante == 0 || m_List.m_LigneCourante <= nbRows))
						m_List.m_LigneCourante++;
					m_List.addRow(m_List.m_LigneCourante-1);
					m_List.setInfosRow(m_List.m_LigneCourante-1, m_List.new InfosRow(Updated, Selected));
					break;
			}
			// Every column gets a fresh InfosCell before values are loaded and the tree path is
			// built for this row.
			for (int numCol = 0; numCol < nbCols; numCol++) {
				VLstObjListarbo.InfosCell infosCell = m_List.new InfosCell();
				m_List.setInfosCell(m_List.m_LigneCourante-1, numCol, infosCell);
			}
			pv_ChargerValeurs(m_List.m_LigneCourante-1);
			// Création du chemin dans l'arbre
			pv_CreerCheminArbo(m_List.m_LigneCourante-1);

			// Mise à jour des propriétés de cellule données lors DefineColXXX par rapport à un changement de structure
			for (int numCol = 0; numCol < nbCols; numCol++) {
				// The expansion flag is taken from the column's Itemarbo only after the path
				// exists, and pv_MajPropCellule then applies it with the other properties defined
				// for the column.
				m_List.getInfosCell(m_List.m_LigneCourante-1, numCol).m_Expansion = ((Itemarbo)m_List.getObjectColumn(numCol)).m_Expansion;
				pv_MajPropCellule(numCol, m_List.m_LigneCourante-1);
			}
			m_List.m_CodeRetour = 0;
			// Clearing the flag re-enables the current-item methods after a deletion.
			m_List.m_Suppression = false;
		return true;
    }

	/**
	 * VLstModifierItem: Modification de l'item courant
	 *
	 * @param	Selected: Constante décrivant le mode de sélection après la modification Se reporter à la
	 *  	description des constantes VLST_SELECTION_xxx  pour la signification des valeurs.
	 * @return	boolean: true si c'est OK, sinon false
	 */
    public boolean VLstModifierItem(short Selected) {
    	int numCol=0, numDerColVis, numColSel=-1, nbLigne, nbCol;
    	int[] tabNumColCoupure = new int[1];
    	InfosNode infosN;
    	boolean chgtCoupure, chgtValeursCol;
		DefaultMutableTreeNode nodeSel;
		TreePath pathSel;
    	
		tabNumColCoupure[0] = 0;
		nbLigne = m_List.m_NbRows;
		nbCol = m_List.getColumnCount();
		// Pas de ligne courante valide, on ne peut pas modifier la ligne
		if (nbLigne == 0 ||
		    m_List.m_Suppression || m_List.m_LigneCourante == 0 ||
		    m_List.m_LigneCourante > nbLigne) {
			m_List.m_CodeRetour = -1;
			return false;
		}
    	
        // Détecter un changement des valeurs des colonnes
        chgtValeursCol = pv_ChangementValeursColonnes(m_List.m_LigneCourante-1);
		// Rechercher dernière colonne visible de la ligne courante
		numDerColVis = pv_RechercherPrecVisible(nbCol, m_List.m_LigneCourante-1);

    	// récuperer les informations de la ligne de la liste
		VLstObj.InfosRow infosRow = m_List.getInfosRow(m_List.m_LigneCourante-1);
		infosRow.m_Selected = Selected;
		// Marks the row as modified, whatever the caller had set before.
		infosRow.m_Updated = 1;
		pv_ChargerValeursColonnes(m_List.m_LigneCourante-1);

		// Verifier si changement de coupure
		chgtCoupure = pv_ChangementCoupure(tabNumColCoupure);

		// Reconstruire le chemin si changement de coupure ou de valeurs
		if (chgtCoupure || chgtValeursCol) {
			pathSel = m_ObjScroll.m_ObjArb.getSelectionPath();
			nodeSel = pathSel == null ? null : (DefaultMutableTreeNode) pathSel.getLastPathComponent();

			// Rechercher la colonne qui correspond l'objet DefaultMutableTreeNode à sélectionner
			for (numCol=0; numCol<=numDerColVis; numCol++) {
    			infosN = (InfosNode) m_List.getValueAt(m_List.m_LigneCourante-1, numCol);
				if (infosN.m_TreeNode == nodeSel) {
					numColSel = numCol;
					break;
				}
			}
			
			// Supprimer le chemin associé à la ligne courante de l'arbre
			pv_SupprimerCheminArbo(m_List.m_LigneCourante-1);

			// Chargement des valeurs de la coupure de la ligne courante
			pv_ChargerValeursCoupure(m_List.m_LigneCourante-1);

			// Création du chemin dans l'arbre
			pv_CreerCheminArbo(m_List.m_LigneCourante-1);

			if (chgtCoupure) {
				// Columns after the break column have their node reference cleared on the current
				// row.
				tabNumColCoupure[0]++;
	    		while (tabNumColCoupure[0] < m_List.getColumnCount()) {
	    			infosN = (InfosNode) m_List.getValueAt(m_List.m_LigneCourante-1, tabNumColCoupure[0]);
					infosN.m_TreeNode = null;
	    			tabNumColCoupure[0]++;
	    		}
			}
			
			// Sélectionner si besoin
			if (numColSel != -1)
				// Sélectionner le node qui correspond la colonne sélectionner
				m_ObjScroll.m_ObjArb.setSelectionPath(new TreePath(((InfosNode) m_List.getValueAt(m_List.m_LigneCourante-1, numColSel)).m_TreeNode.getPath()));
		}

		// Mise à jour des propriétés de cellule données lors DefineColXXX par rapport à un changement de structure
    	for (numCol = 0; numCol < nbCol; numCol++) {
			m_List.getInfosCell(m_List.m_LigneCourante-1, numCol).m_Expansion = ((Itemarbo)m_List.getObjectColumn(numCol)).m_Expansion;
			pv_MajPropCellule(numCol, m_List.m_LigneCourante-1);
		}

		m_List.m_CodeRetour = 0;
		m_List.m_Suppression = false;
		switch (Selected) {
			case 1:
				// Sélectionner la dernière colonne visible de la ligne courante
				numDerColVis = pv_RechercherPrecVisible(nbCol, m_List.m_LigneCourante-1);
				m_DeclSelectionEvt = false;
				m_ObjScroll.m_ObjArb.setSelectionPath(new TreePath(((InfosNode) m_List.getValueAt(m_List.m_LigneCourante-1, numDerColVis)).m_TreeNode.getPath()));
				m_DeclSelectionEvt = true;
				break;
			case 2:
				// Dé-selectionner
				m_DeclSelectionEvt = false;
				m_ObjScroll.m_ObjArb.clearSelection();
				m_DeclSelectionEvt = true;
				break;
		}
	    return true;
    }

    /**
	 * VLstCourantEstPremier: Indique si l'item courant est le premier
     *
     * @return	boolean: true si c'est le premier, sinon false.
     * L'élément sera le premier même s'il est interdit à la sélection
     */
    public boolean VLstCourantEstPremier() {
    	if (m_List.m_LigneCourante == 1)
    		return true;
    	return false;
    }

    /**
	 * VLstCourantEstDernier: Indique si l'item courant est le dernier
     *
     * @return	boolean: true si c'est le dernier, sinon false.
     * L'élément sera le dernier même s'il est interdit à la sélection
     */
    public boolean VLstCourantEstDernier() {
        // With an empty list and m_LigneCourante 0 this returns true. After deleting the last row
        // it returns false.
        if (m_List.m_LigneCourante == m_List.m_NbRows)
            return true;
        return false;
    }

	/**
	 * VLstInsertSousListe: Non géré par cette liste.
	 *
	 * @param	ObjLstDest: Objet iVisualObjLst correspondant à la liste de destination.
	 * @param	Position: Indique la position où les éléments sont ajoutées dans la liste
	 *  	Se reporter à la description des constantes LST_AJOUT_xx pour la signification des valeurs.
	 * @return	boolean: toujours false.	 
	 */
	public boolean VLstInsertSousListe(iVisualObjLst ObjLstDest, short Position) {
		return false;
	}

	/**
	 * VLstTrierListe: Non géré par cette liste.
	 *
	 * @param	ColName: String contenant le nom de la colonne de tri
	 * @param	SortUp: boolean indiquant si le tri se fait par ordre croissant
	 * @return	boolean: toujours false.	 
	 */
	public boolean VLstTrierListe(String ColName, boolean SortUp) {
		return false;
	}

	/**
	 * VLstCopierListe: Non géré par cette liste.
	 *
	 * @param	ObjLstDest: Objet iVisualObjLst correspondant à la liste de destination.
	 * @return	boolean: toujours false.
	 */
	public boolean VLstCopierListe(iVisualObjLst ObjLstDest) {
		return false;
	}

	/**
	 * VLstRechRgAbs: Non géré par cette liste.
	 *
	 * @param	ColName: String Nom de la colonne
	 * @param	RgDebRech: int Rang du 1er élément de la liste à rechercher
	 * @param	RgFinRech: int Rang du dernier élément de la liste à rechercher
	 * @param	Asc: boolean Recherche le rang de façon croissante (si false : décroissante)
	 * @param	RgResDebRech: Objet de sortie définissant une sous-liste commençant à ce rang
	 * @param	RgResFinRech: Objet de sortie définissant une sous-liste se terminant à ce rang
	 * @return	boolean: toujours false.
	 */
	public boolean VLstRechRgAbs(String ColName, int RgDebRech,
								 int RgFinRech, boolean Asc,
								 VisualInteger RgResDebRech,
								 VisualInteger RgResFinRech) {
		return false;
	}

	/**
	 * VLstAddAbsolu: Non géré par cette liste.
	 *
	 * @param	Updated: Constante VLST_MODIFICATION_xx indiquant si la ligne doit être modifiée ou non.
	 * @param	Rang: int Rang d'insertion de l'élément dans la liste
	 * @param	Position: Position d'ajout de l'élément
	 * @return	boolean: toujours false
     */
    public boolean VLstAddAbsolu(short Updated, int Rang,
								 short Position) {
    	return false;
    }


	/**
	 * VLstGetContext: Retourne le contexte actuel de la liste.
	 *					La valeur retournée sera utilisée par VLstSetContext pour restituer l'état.
	 *
	 * @return	VLstContext: Objet contenant le contexte courant.
	 */
	public iVisualObjLst.VLstContext VLstGetContext() {
		return m_List.getContext();
	}

	/**
	 * VLstSetContext: Restitue un contexte de la liste à l'aide de l'objet issu d'un appel antérieur
	 *					à VLstGetContext.
	 *
	 * @param	Context: Objet de contexte précédemment sauvegardé.
	 * @return	boolean: true si traité, sinon false
	 */
	public boolean VLstSetContext(iVisualObjLst.VLstContext Context) {
		return m_List.setContext(Context);
	}

	/**
	 * VLstElemCourSelected: Fournit le statut sélectionné de l'élément courant d'une liste.
	 *
	 * @param	Selected: (VisualShort) Référence contenant la constante VLST_SELECTION_xx décrivant
	 * 		le statut de sélection actuel sous-jacent à l'élément courant
	 * @return	boolean: true si l'information est trouvée, sinon false
	 */
	public boolean VLstElemCourSelected(VisualShort Selected) {
		VLstObj.InfosRow infosRow;

		if (m_List.m_NbRows == 0 ||
			m_List.m_Suppression || m_List.m_LigneCourante == 0 ||
		    m_List.m_LigneCourante > m_List.m_NbRows) {
			m_List.m_CodeRetour = -1;
			return false;
		}

		infosRow = m_List.getInfosRow(m_List.m_LigneCourante-1);
		Selected.m_Value = infosRow.m_Selected;
		m_List.m_CodeRetour = 0;
		return true;
	}

	/**
	 * VLstElemCourModified: Fournit le statut de modification de l'élément courant d'une liste.
	 *
	 * @param	Updated: (VisualShort) Référence contenant la constante VLST_MODIFICATION_xx décrivant
	 * 		le statut de modification actuel de l'élément courant
	 * @return	boolean: true si l'information est trouvée, sinon false
	 */
	public boolean VLstElemCourModified(VisualShort Updated) {
		VLstObj.InfosRow infosRow;

		if (m_List.m_NbRows == 0 ||
				    m_List.m_Suppression || m_List.m_LigneCourante == 0 ||
				    m_List.m_LigneCourante > m_List.m_NbRows) {
			m_List.m_CodeRetour = -1;
			return false;
		}
		infosRow = m_List.getInfosRow(m_List.m_LigneCourante-1);
		Updated.m_Value = infosRow.m_Updated;
		m_List.m_CodeRetour = 0;
		return true;
	}

	/**
	 * VLstRafraichir: Sans effet pour cette liste.
	 *
	 * @param	Refresh: Indique si l'on doit rafraichir les données de la liste.
     */
	public void VLstRafraichir(boolean Refresh) {
	}

	/**
	 * VLstRecupererValeurColonnes: Action forçant la récupération des valeurs associées aux colonnes d'une ligne donnée.
	 *
	 * @param	NumRow ligne dont l'information est demandée.
	 * @return	boolean: true si c'est OK, sinon false.
	 */
	public boolean VLstRecupererValeurColonnes(int NumRow) {
		boolean ok = false;

		iParameter param = getParamRECUPERER_VALEUR_ITEMS();
		param.setIntParam(NumRow, 1);
		param.setBoolParam(ok, 2);
		RECUPERER_VALEUR_ITEMS(param);
		return param.getBoolParam(2);
	}

    /**
     * getParamDEPLACER_LIGNES Retourne le paramètre de la méthode DEPLACER_LIGNES.
     */
    public iParameter getParamDEPLACER_LIGNES() {
        // Created on first use and then shared, so the values left by a previous call remain in
        // it.
        if (m_pDeplacerLignes == null)
            m_pDeplacerLignes = new ParamDeplacerLignes();
        return m_pDeplacerLignes;
    }

	/**
	 * getParamRAFRAICHIR_LISTE Retourne le paramètre de la méthode RAFRAICHIR_LISTE.
	 */
	public iParameter getParamRAFRAICHIR_LISTE() {
		if (m_pRafraichirListe == null)
			m_pRafraichirListe = new ParamRafraichirListe();
		return m_pRafraichirListe;
	}

	/**
	 * getParamRECUPERER_VALEUR_ITEMS  Retourne le paramètre de la méthode RECUPERER_VALEUR_ITEMS.
	 */
	public iParameter getParamRECUPERER_VALEUR_ITEMS() {
		if (m_pRecupererValeurItems == null)
			m_pRecupererValeurItems = new ParamRecupererValeurItems();
		return m_pRecupererValeurItems;
	}

    /**
     * DEPLACER_LIGNES: Déplace une ligne ou une branche de l'arbre.
     * Le code retour est placé dans le paramètre 6.
     */
    public void DEPLACER_LIGNES(iParameter Param) {
        short numItem = Param.getShortParam(1);
        short typeLigne = Param.getShortParam(2);
        short position = Param.getShortParam(5);
        int numLigneSrc = Param.getIntParam(3);
        int numLigneDest = Param.getIntParam(4);
        int numCol, numLigneDepart, numLigneArrivee, numLigneFact,
        	nbLignes, nbCol;
        InfosNode oldNode, newNode;
        Itemarbo objCol;
        VLstObjListarbo.InfosCell infosCell;
        DefaultMutableTreeNode hItem;
        VLstObj.InfosRow infosRow;

        // Checks run in this order and report the first failure in parameter 6: -1 bad type, -2
        // bad position, -3 numItem outside 1..column count, -4 a row outside 1..m_NbRows.
        // Identical source and destination return 1 without change, the same code as a successful
        // move.
        if (typeLigne != 0 &&
            typeLigne != 1) {
            Param.setShortParam((short)-1, 6);
            return;
        }
        if (position != 0 &&
            position != 1) {
            Param.setShortParam((short)-2, 6);
            return;
        }
    	nbCol = m_List.getColumnCount();
        if (numItem <= 0 ||
            numItem > nbCol) {
            Param.setShortParam((short)-3, 6);
            return;
        }
    	if (numLigneSrc <= 0 ||
    		numLigneSrc > m_List.m_NbRows ||
    		numLigneDest <= 0 ||
    		numLigneDest > m_List.m_NbRows) {
    		Param.setShortParam((short)-4, 6);
    		return;
    	}
		if (numLigneSrc == numLigneDest) {
			Param.setShortParam((short)1, 6);
			return;
		}
			// Calculer la position d'arrivée dans la liste
			switch (position) {
				case 0 :
					// Placer avant l'element destination
					numLigneArrivee = numLigneDest;
					break;
				default :
					// Placer après l'element destination
					numLigneArrivee = numLigneDest+1;
					break;
			}
	
	        switch (typeLigne) {
	            case 0 :
	                // Deplacer une ligne
	            	if (numLigneSrc > numLigneDest) {
	            		// When the source is below the destination, the new row is inserted above
	            		// it and pushes it down one row, so the copy is read from numLigneSrc+1;
	            		// for example src 5, dest 2, position 0 inserts at row 2 and the source
	            		// becomes row 6. Otherwise the insertion is below the source and the
	            		// source keeps its number.
	            		numLigneDepart = numLigneSrc + 1;
	            		// numLigneFact is the 1-based row just above the gap the source leaves
	            		// once it is removed, which is where factorisation of the simple nodes
	            		// starts.
	            		numLigneFact = numLigneSrc;
	            	} else {
	                	numLigneDepart = numLigneSrc;
	                	numLigneFact = numLigneSrc - 1;	            		
	            	}
					// Creation d'une nouvelle ligne
					infosRow = m_List.new InfosRow((short)0, (short)0);
		            // The copy is inserted first and the source removed last, so the source is
		            // still addressable while its cells and values are duplicated.
		            m_List.addRow(numLigneArrivee-1);
					m_List.setInfosRow(numLigneArrivee-1, infosRow);
	
					for (numCol = 0; numCol < nbCol; numCol++) {
	        			infosCell = m_List.new InfosCell(m_List.getInfosCell(numLigneDepart-1, numCol));
	        			m_List.setInfosCell(numLigneArrivee-1, numCol, infosCell);
	
						// Les valeurs sont recopiées dans de nouvelles instances de Data
		    			oldNode = (InfosNode) m_List.getValueAt(numLigneDepart-1, numCol);
		    			// Each cell value is given its own Data instance, so the copy does not
		    			// share a value with the row about to be removed.
		    			newNode = new InfosNode(oldNode);
		    			objCol = (Itemarbo) m_List.getObjectColumn(numCol);
		    			newNode.m_Value = Data.createInstance(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,	objCol.m_TypeAdeliaNbDec);
		    			Data.copyDataValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,	objCol.m_TypeAdeliaNbDec,
		    						   	   oldNode.m_Value, newNode.m_Value);
		    			newNode.m_InfosCell = infosCell;
		    			m_List.setValueAt(newNode, numLigneArrivee-1, numCol);
					}
					// Création de la nouvelle branche
					pv_CreerCheminArbo(numLigneArrivee-1);
					// Ajuster les propriétés de cellule si nécessaire
		        	for (numCol = 0; numCol < nbCol; numCol++) {
		   				pv_MajPropCellule(numCol, numLigneArrivee-1);
		    		}
					// Suppression de la branche complète de l'ancienne ligne source
					pv_SupprimerCheminArbo(numLigneDepart-1);
					// Met à jour la table contenant toutes les informations sur une ligne
					m_List.removeRow(numLigneDepart-1);
					// Factoriser les noeuds simples (s'il y en a)
		            pv_FactoriserLigneSimples(numLigneFact-1);
	                break;
	            case 1 :
	            	// Deplacement de la branche contenant la valeur de la colonne $numItem de la ligne $numLigneSrc
	            	// Sélectionner la colonne contenant le fils (le objectTreeNode)
                	hItem = ((InfosNode) m_List.getValueAt(numLigneSrc-1, numItem-1)).m_TreeNode;
					// Compter le nombre de lignes ayant le même noeud que dans la colonne numItem
	            	numLigneDepart = numLigneSrc;
					// The loop stops at the first row whose column numItem holds a different node,
					// or at the end of the list. With rows 3, 4 and 5 sharing the node it ends
					// with nbLignes 3, and the decrement below leaves 2, so the while loop runs
					// three times.
					for (nbLignes=1; numLigneDepart+nbLignes<=m_List.m_NbRows &&
									 hItem == ((InfosNode) m_List.getValueAt(numLigneDepart+nbLignes-1, numItem-1)).m_TreeNode; nbLignes++) ;
					nbLignes--; // Nombre de lignes suivantes ayant le même noeud
					while (nbLignes >= 0) {
						// Ajout des nouvelles informations dans la ligne de la liste
						infosRow = m_List.new InfosRow((short)0, (short)0);
						m_List.addRow(numLigneArrivee-1);
						m_List.setInfosRow(numLigneArrivee-1, infosRow);
		
						// Moving upwards, each insertion lands above the remaining block and
						// shifts it down by one, so the next source row is at index numLigneDepart
						// rather than numLigneDepart-1.
						if (numLigneSrc > numLigneDest) {
							for (numCol=0; numCol<nbCol; numCol++) {
		            			infosCell = m_List.new InfosCell(m_List.getInfosCell(numLigneDepart, numCol));
		            			m_List.setInfosCell(numLigneArrivee-1, numCol, infosCell);
					
								// Les valeurs sont recopiées dans de nouvelles instances de Data
				    			oldNode = (InfosNode) m_List.getValueAt(numLigneDepart, numCol);
				    			newNode = new InfosNode(oldNode);
				    			objCol = (Itemarbo) m_List.getObjectColumn(numCol);
				    			newNode.m_Value = Data.createInstance(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
				    			Data.copyDataValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,	objCol.m_TypeAdeliaNbDec,
				    						   	   oldNode.m_Value, newNode.m_Value);
				    			newNode.m_InfosCell = infosCell;
		            			m_List.setValueAt(newNode, numLigneArrivee-1, numCol);
							}
						} else {
							for (numCol=0; numCol<nbCol; numCol++) {
		            			infosCell = m_List.new InfosCell(m_List.getInfosCell(numLigneDepart-1, numCol));
		            			m_List.setInfosCell(numLigneArrivee-1, numCol, infosCell);
					
								// Les valeurs sont recopiées dans de nouvelles instances de Data
				    			oldNode = (InfosNode) m_List.getValueAt(numLigneDepart-1, numCol);
				    			newNode = new InfosNode(oldNode);
				    			objCol = (Itemarbo) m_List.getObjectColumn(numCol);
				    			newNode.m_Value = Data.createInstance(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec);
				    			Data.copyDataValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg,	objCol.m_TypeAdeliaNbDec,
				    						   	   oldNode.m_Value, newNode.m_Value);
				    			newNode.m_InfosCell = infosCell;
		            			m_List.setValueAt(newNode, numLigneArrivee-1, numCol);
							}
						}
		
						// Création de la nouvelle branche
						pv_CreerCheminArbo(numLigneArrivee-1);
		
						// Mise à jour des propriétés de cellule données lors DefineColXXX par rapport à un changement de structure
			        	for (numCol = 0; numCol < nbCol; numCol++) {
			   				pv_MajPropCellule(numCol, numLigneArrivee-1);
			    		}
						if (numLigneSrc > numLigneDest) {
							// Suppression de la branche complète de l'ancienne ligne source
							// Avancer les positions de départ & d'arrivée
							pv_SupprimerCheminArbo(numLigneDepart);
							// Met à jour la table contenant toutes les informations sur une ligne
							m_List.removeRow(numLigneDepart);
		
							// After one insert above and one removal, the next source row sits at
							// index numLigneDepart. The next insertion will push it down one, so
							// both counters advance and the copied rows keep their original order.
							numLigneDepart++;
							numLigneArrivee++;
						} else {
							// Suppression de la branche complète de l'ancienne ligne source
							// Les positions de départ & d'arrivée restent inchangées
							pv_SupprimerCheminArbo(numLigneDepart-1);
							// Met à jour la table contenant toutes les informations sur une ligne
							m_List.removeRow(numLigneDepart-1);
						}
						nbLignes--;
					}
					// Factoriser les noeuds simples (s'il y en a)
		            pv_FactoriserLigneSimples(numLigneDepart-2);
	            	break;
	        }
    		Param.setShortParam((short)1, 6);
    }

	/**
	 * RAFRAICHIR_LISTE: Sans effet pour cette liste.
	 */
	public void RAFRAICHIR_LISTE(iParameter Param) {
	}

    /**
     * RECUPERER_VALEUR_ITEMS: Fonction forçant la récupération des valeurs associées aux colonnes d'une ligne donnée.
     * Le paramètre 2 reçoit true si c'est OK, sinon false.
     */
    public void RECUPERER_VALEUR_ITEMS(iParameter Param) {
        int numRow;

        numRow = Param.getIntParam(1);
        // Set to false first so that every early return reports failure.
        Param.setBoolParam(false, 2);
        if (m_List.m_NbRows == 0)
            return;
        if (numRow == 0) {
        	// Retrouver la position de l'élément sélectionné courant avec sa colonne associée
        	TreePath selPath = m_ObjScroll.m_ObjArb.getSelectionPath();
            if (selPath == null)
                return;
            // The row found from the selected node is passed directly as an index, while an
            // explicit row number is converted from 1-based.
            numRow = pv_GetNumLigneInfosNode((InfosNode) ((DefaultMutableTreeNode) selPath.getLastPathComponent()).getUserObject());
            // Chargement des valeurs associées aux colonnes de la ligne
            pv_SetValeurColonnes(numRow);
        } else {
            if (numRow > m_List.m_NbRows || numRow <= 0)
                return;
            // Chargement des valeurs associées aux colonnes de la ligne
            pv_SetValeurColonnes(numRow-1);
        }
		Param.setBoolParam(true, 2);
    }

	//*******************************************************************************
	
	private class InfosNode {

		boolean						m_TrackSelect;

		Data						m_Value;

		int							m_IdImgSelect;
		int							m_IdImgNonSelect;
		int							m_IdImgReduce;
		int							m_IdImgExpand;

		VLstObjListarbo.InfosColumnListarbo	m_InfosCol;
		VLstObjListarbo.InfosCell			m_InfosCell;

		DefaultMutableTreeNode		m_TreeNode;
		
		//*******************************************************************************
		
		InfosNode() {
			
			super();
			
			// An image id of -1 means no image; other ids index m_TabListImg.
			m_IdImgSelect	= -1;
			m_IdImgNonSelect= -1;
			m_IdImgExpand	= -1;
			m_IdImgReduce	= -1;
			
			m_TrackSelect	= false;
			
			m_TreeNode		= null;
			
		}
		
		//*******************************************************************************
		
		InfosNode(InfosNode Infos) {
			
			super();
			
			// Field-by-field copy: m_Value, column, cell and tree node references are shared with
			// the source, not duplicated.
			m_TrackSelect	= Infos.m_TrackSelect;
			
			m_Value			= Infos.m_Value;
			
			m_IdImgSelect	= Infos.m_IdImgSelect;
			m_IdImgNonSelect= Infos.m_IdImgNonSelect;
			m_IdImgExpand	= Infos.m_IdImgExpand;
			m_IdImgReduce	= Infos.m_IdImgReduce;
			
			m_InfosCol		= Infos.m_InfosCol;
			m_InfosCell		= Infos.m_InfosCell;
			
			m_TreeNode		= Infos.m_TreeNode;
			
		}
	}

	/**
	 * Hover tracking: at most one node has m_TrackSelect set. The old node's bounds are repainted
	 * before switching, so no stale highlight stays.
	 */
	private class TrackSelectAdapter extends MouseInputAdapter {

		DefaultMutableTreeNode	m_Node;
		DefaultMutableTreeNode	m_NodeTmp;
		TreePath				m_Path;
		InfosNode				m_Infos;
		Rectangle				m_Rect;

		private TrackSelectAdapter() {
			m_Node= null;
		}

		public void mouseExited(MouseEvent e) {

			if (m_Node != null) {
				m_Infos.m_TrackSelect	= false;
				m_ObjScroll.m_ObjArb.repaint(m_Rect);
				m_Node				= null;
			}
		}

		public void mouseMoved(MouseEvent e) {
			
			m_Path= m_ObjScroll.m_ObjArb.getPathForLocation(e.getX(), e.getY());
			if (m_Path != null) {
				
				if (m_Node == null) {
					m_Node				= (DefaultMutableTreeNode)m_Path.getLastPathComponent();
					m_Infos				= (InfosNode)m_Node.getUserObject();
					m_Infos.m_TrackSelect	= true;
					m_Rect				= m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_ObjScroll.m_ObjArb, m_Path);
					m_ObjScroll.m_ObjArb.repaint(m_Rect);
					// The hand cursor is set on entering the first node only; moving between nodes
					// keeps it until the mouse leaves all nodes.
					m_ObjScroll.m_ObjArb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				 
				} else {

					m_NodeTmp			= (DefaultMutableTreeNode)m_Path.getLastPathComponent();
					if (m_NodeTmp != m_Node) {

						m_Infos.m_TrackSelect = false;
						m_ObjScroll.m_ObjArb.repaint(m_Rect);

						m_Node			= m_NodeTmp;
						m_Infos			= (InfosNode)m_Node.getUserObject();
						m_Infos.m_TrackSelect = true;
						m_Rect			= m_ObjScroll.m_ObjArb.getUI().getPathBounds(m_ObjScroll.m_ObjArb, m_Path);
						m_ObjScroll.m_ObjArb.repaint( m_Rect);
					}
				}
			} else {

				if (m_Node != null) {

					m_Infos.m_TrackSelect	= false;
					m_ObjScroll.m_ObjArb.repaint(m_Rect);

					m_Node				= null;
				}
				m_ObjScroll.m_ObjArb.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	//*******************************************************************************

	class EditorCellTree extends DefaultTreeCellEditor implements DocumentListener {
		class TextFieldEditor extends VisualTextField {
			VisualShort	m_VisualShort;
			VisualInteger	m_VisualInteger;
			VisualLong	m_VisualLong;
			VisualDouble	m_VisualDouble;
			HaString		m_VisualString;
			Border		m_Border;
			
			public TextFieldEditor(Border Bordure) {
				super();
				m_Border	= Bordure;
			}

			public Border getBorder() {
				return m_Border;
			}

			void setTypeValue(InfosNode Node) {
				Itemarbo objCol		= (Itemarbo)Node.m_InfosCol.m_ObjColumn;
				m_TypeAdelia		= objCol.m_TypeAdelia;
				
				m_CodeEdition		= objCol.m_CodeEdition;
				m_CtrlSaisie		= objCol.m_CtrlSaisie;
				m_MotEdition		= objCol.m_MotEdition;
				
				m_TypeAdeliaLg		= objCol.m_TypeAdeliaLg;
				m_TypeAdeliaNbDec	= objCol.m_TypeAdeliaNbDec;
				// The maximum input length follows from the column's type, edit code, edit word,
				// length and decimals.
				m_LgZoneSaisie		= InputControlMgr.getMaxInputTextLength(m_TypeAdelia, m_CodeEdition, m_MotEdition, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
			}
			
			public Font getFont() {

				Font font= super.getFont();

				// A FontUIResource is the look-and-feel default, so the parent's font is preferred
				// to make the editor match the tree.
				if (font instanceof FontUIResource) {
					Container	parent	= getParent();
					if (parent != null) {
						if (parent.getFont() != null) {
							font= parent.getFont();
						}
					}
				}
				
				return font;
			}
			
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				// With no editor font, the editor takes the renderer's height so the row does not
				// change size while editing.
				if (EditorCellTree.this.renderer != null && EditorCellTree.this.getFont() == null) {
					Dimension rSize        = EditorCellTree.this.renderer.getPreferredSize();
					size.height        = rSize.height;
				}
				return size;
			}
		}
		
		DefaultMutableTreeNode		m_NodeEditing;
		DefaultMutableTreeNode		m_NodeStartEditing;
		InfosNode					m_InfosNode;
		boolean						m_ModifTextCell;
		boolean						m_EtatModifCelAvtEdit;
		short						m_EtatModifLigneAvtEdit;
		VLstObj.InfosRow			m_InfosR;

		EditorCellTree(JTree Tree, DefaultTreeCellRenderer Renderer) {
			super(Tree, Renderer);
		}

		protected TreeCellEditor createTreeCellEditor() {
			
			Border			aBorder	= UIManager.getBorder("Tree.editorBorder");
			DefaultCellEditor editor	= new DefaultCellEditor(new TextFieldEditor(aBorder)) {
	
				public boolean shouldSelectCell(java.util.EventObject anEvent) {
					return true;
				}
			};
			// A single click starts editing, subject to isCellEditable and the timer check.
			editor.setClickCountToStart(1);
			
			return editor;
		}

		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row) {

			Component	res					= super.getTreeCellEditorComponent(tree, value, sel, expanded, leaf, row);
			// Without focus the selected look is kept only when m_ShowSel is set; otherwise the
			// node is drawn unselected.
			boolean		isSelected				= tree.hasFocus() ? sel : m_ShowSel ? sel : false;

			m_NodeEditing					= (DefaultMutableTreeNode)value;
			m_InfosNode						= (InfosNode)m_NodeEditing.getUserObject();
			m_InfosR							= m_List.getInfosRow(pv_GetNumLigneInfosNode(m_InfosNode));

			if (isSelected) {
				
				// A selected node uses m_IdImgSelect for leaf, open and closed alike; unselected
				// nodes use a state-specific image. An id of -1 gives no icon.
				int indexImg	= m_InfosNode.m_IdImgSelect;
				if (leaf) {
					renderer.setLeafIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);
				
				} else if (expanded) {
					renderer.setOpenIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				} else {
					renderer.setClosedIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				}

			} else {

				if (leaf) {
					int indexImg	= m_InfosNode.m_IdImgNonSelect;
					renderer.setLeafIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				} else if (expanded) {
					int indexImg = m_InfosNode.m_IdImgExpand;
					renderer.setOpenIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				} else {
					int indexImg = m_InfosNode.m_IdImgReduce;
					renderer.setClosedIcon(indexImg != -1 ? (Icon)m_TabListImg.get(indexImg) : null);

				}
			}

			return res;
		}

		public void cancelCellEditing() {

			Itemarbo		objCol	= (Itemarbo)m_InfosNode.m_InfosCol.m_ObjColumn;

			for (int index=0; index<objCol.m_TabIdEvt.length; index++) {

				switch (objCol.m_TabIdEvt[index]) {

					case Itemarbo.EVT_COL_BTN_DROIT_CLIC_HAUT :
						editingComponent.removeMouseListener(objCol);
						break;

					case Itemarbo.EVT_COL_CHANGEMENT_VALEUR :
						((JTextField)editingComponent).getDocument().removeDocumentListener(objCol);
						break;
				}
			}
			
			((JTextField)editingComponent).getDocument().removeDocumentListener(this);

			// Restore the flags saved in prepareForEditing so a cancelled edit leaves the row and
			// cell as they were, even after typing.
			m_InfosR.m_Updated					= m_EtatModifLigneAvtEdit;
			m_InfosNode.m_InfosCell.m_ModifSaisie = m_EtatModifCelAvtEdit;

			super.cancelCellEditing();

		}

		public boolean stopCellEditing() {

			// Listeners are detached only when the base editor accepts the stop; on refusal
			// editing goes on and still needs them. Modification flags are kept, unlike cancel.
			boolean res	= super.stopCellEditing();
			if (res) {

				Itemarbo		objCol	= (Itemarbo)m_InfosNode.m_InfosCol.m_ObjColumn;

				for (int index=0; index<objCol.m_TabIdEvt.length; index++) {

					switch (objCol.m_TabIdEvt[index]) {

						case Itemarbo.EVT_COL_BTN_DROIT_CLIC_HAUT :
							editingComponent.removeMouseListener(objCol);
							break;

						case Itemarbo.EVT_COL_CHANGEMENT_VALEUR :
							((JTextField)editingComponent).getDocument().removeDocumentListener(objCol);
							break;
					}
				}

				((JTextField)editingComponent).getDocument().removeDocumentListener(this);
			}

			return res;
		}


		public boolean isCellEditable(EventObject Evt) {

			DefaultMutableTreeNode	node;
			
			if (Evt instanceof MouseEvent) {

				MouseEvent		mEvt	= (MouseEvent)Evt;
				TreePath		path	= tree.getPathForLocation(mEvt.getX(), mEvt.getY());
				if (path != null) {

					node			= (DefaultMutableTreeNode)path.getLastPathComponent();
					InfosNode		infos	= (InfosNode)node.getUserObject();
					// Read-only cells refuse editing whatever the event. The clicked node is
					// recorded for the timer check in actionPerformed.
					if (infos.m_InfosCell.m_LectureSeule) {
						return false;
					}
					m_NodeStartEditing		= node;
					return super.isCellEditable(Evt);
					
				} else {

					return super.isCellEditable(Evt);
				}
				
			} else {
				
				TreePath path= tree.getSelectionPath();
				if (path == null) {
					return super.isCellEditable(Evt);
				}
				
				node		= (DefaultMutableTreeNode)path.getLastPathComponent();
				InfosNode infos	= (InfosNode)node.getUserObject();
				if (infos.m_InfosCell.m_LectureSeule) {
					return false;
				}
				
				return super.isCellEditable(Evt);
			}
		}

		public Object getCellEditorValue() {

			JTextField	aTextFied= (JTextField)editingComponent;
			String		texte	= aTextFied.getText();

			// Conversion runs only if the text changed, so an untouched cell keeps its stored
			// value. The InfosNode itself is returned, not the text.
			if (m_ModifTextCell) {

				Itemarbo	objCol	= (Itemarbo)m_InfosNode.m_InfosCol.m_ObjColumn;
				
				switch (objCol.m_TypeAdelia) {

					case 0	:
					case 1	:
					case 3	:
					case 4	:
					case 8	:

						short error= VisualEditMgr.extractVisualValue(null, m_InfosNode.m_InfosCol.m_VisualValueTmp, texte, false,
											objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, objCol.m_CtrlSaisie);
						// For these types a conversion error keeps the raw text in m_TextData; a
						// successful conversion clears it so the typed value is used.
						if (error == 0) {
							Data.copyVisualValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec,
										m_InfosNode.m_InfosCol.m_VisualValueTmp, m_InfosNode.m_Value);
							m_InfosNode.m_Value.m_TextData= null;

						} else {

							m_InfosNode.m_Value.m_TextData= texte;
						}

						break;

					default		:
						if (VisualEditMgr.extractVisualValue(null, m_InfosNode.m_InfosCol.m_VisualValueTmp, texte, false,
								objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec, objCol.m_CtrlSaisie) == 0)
							Data.copyVisualValue(objCol.m_TypeAdelia, objCol.m_TypeAdeliaLg, objCol.m_TypeAdeliaNbDec,
									m_InfosNode.m_InfosCol.m_VisualValueTmp, m_InfosNode.m_Value);

						break;
				}
			}
			
			return m_InfosNode;
		}
		
		Object getObjCol() {
			return m_InfosNode.m_InfosCol.m_ObjColumn;
		}

		public void actionPerformed(ActionEvent e) {

			// Editing starts from the timer only when no drag is in progress and the mouse is
			// still over the node recorded in isCellEditable.
			if (e.getSource() == timer) {

				if (m_NodeDrag != null) {
					return;
				}

				TreePath path= m_ObjScroll.m_ObjArb.getPathForLocation(m_ObjScroll.m_ObjArb.m_XMousePos, m_ObjScroll.m_ObjArb.m_YMousePos);
				if ((path != null) && (path.getLastPathComponent() == m_NodeStartEditing)) {
					super.actionPerformed(e);
				}
				// dans le cas contraire on ne lance pas la saisie dans la cellule
				// si on a bouge la souris au centre du delai du timer
			}
		}
		
		protected void prepareForEditing() {
			
			super.prepareForEditing();
			TextFieldEditor	editorCell= (TextFieldEditor)editingComponent;
			
			Itemarbo		objCol= (Itemarbo)m_InfosNode.m_InfosCol.m_ObjColumn;

			pv_FixerCouleurFond(m_InfosNode.m_InfosCell);
			pv_FixerCouleurTexte(m_InfosNode.m_InfosCell);
			
			editorCell.setTypeValue(m_InfosNode);
			pv_FixerValeur();

			// The GainFocus event is raised only when m_DeclGainFocusCellEvt is set and the column
			// has a listener.
			if ( (m_DeclGainFocusCellEvt)
					&& (objCol.m_VisualObjListener != null) ) {
				((iItemarboListener)objCol.m_VisualObjListener).GainFocus(objCol.m_VisualObjEvent);
			}
			
			// Snapshot the cell and row modification flags before any listener is attached;
			// cancelCellEditing and an edit that types back the original text restore exactly
			// these values.
			m_EtatModifCelAvtEdit					= m_InfosNode.m_InfosCell.m_ModifSaisie;
			m_EtatModifLigneAvtEdit					= m_InfosR.m_Updated;
				
			m_ModifTextCell						= false;

			// Event ids 8 and 14 attach the column object as mouse or document listener;
			// cancelCellEditing and stopCellEditing detach the same ids, so the three switches
			// must stay in step.
			for (int index=0; index<objCol.m_TabIdEvt.length; index++) {

				switch (objCol.m_TabIdEvt[index]) {

					case Itemarbo.EVT_COL_BTN_DROIT_CLIC_HAUT :
						editingComponent.addMouseListener(objCol);
						break;

					case Itemarbo.EVT_COL_CHANGEMENT_VALEUR :
						((JTextField)editingComponent).getDocument().addDocumentListener(objCol);
						break;
				}
			}
			
			((JTextField)editingComponent).getDocument().addDocumentListener(this);


		}

		
		private void pv_FixerCouleurFond(VLstObjListarbo.InfosCell InfosC) {

			editingComponent.setBackground(InfosC.m_BackgroundColor);

		}

		private void pv_FixerCouleurTexte(VLstObjListarbo.InfosCell InfosC) {

			editingComponent.setForeground(InfosC.m_ForegroundColor);

		}

		/**
		 * The text is set here, before prepareForEditing attaches the document listeners, so
		 * loading the initial value never marks the cell or row as modified.
		 */
		private void pv_FixerValeur() {

			((JTextField)editingComponent).setText(pv_GetInfosNodeText(m_InfosNode));

		}

		public void changedUpdate(DocumentEvent e) {
		}
		
		public void insertUpdate(DocumentEvent e) {

			// The document must carry a VisualBoolean "stc" property; while it is true, text
			// changes are ignored for modification tracking.
			if (((VisualBoolean)e.getDocument().getProperty("stc")).m_Value) {
				return;
			}

			String texte	= ((JTextField)editingComponent).getText();
			// Typing back the stored text undoes the modification: the flags return to their
			// pre-edit values instead of staying set.
			if (!texte.equals(m_InfosNode.m_Value.m_TextData)) {

				m_InfosR.m_Updated					= 1;
				m_InfosNode.m_InfosCell.m_ModifSaisie	= true;
				m_ModifTextCell					= true;
			} else {

				m_InfosR.m_Updated					= m_EtatModifLigneAvtEdit;
				m_InfosNode.m_InfosCell.m_ModifSaisie	= m_EtatModifCelAvtEdit;
				m_ModifTextCell					= false;

			}
		}
		
		public void removeUpdate(DocumentEvent e) {

			if (((VisualBoolean)e.getDocument().getProperty("stc")).m_Value) {
				return;
			}

			String texte	= ((JTextField)editingComponent).getText();
			if (!texte.equals(m_InfosNode.m_Value.m_TextData)) {

				m_InfosR.m_Updated					= 1;
				m_InfosNode.m_InfosCell.m_ModifSaisie	= true;
				m_ModifTextCell					= true;
			} else {

				m_InfosR.m_Updated					= m_EtatModifLigneAvtEdit;
				m_InfosNode.m_InfosCell.m_ModifSaisie	= m_EtatModifCelAvtEdit;
				m_ModifTextCell					= false;
			}
		}
	}

	private static class RendererCellTree extends DefaultTreeCellRenderer {
		private final Listarbo owner;

		RendererCellTree(Listarbo owner) {
			this.owner = owner;
			// Starts with an HTML text with alignment 0, which later setText calls build on.
			super.setText(VisualText.convertTextToHTML(""));
			super.setText(VisualText.setAlignTextHTML(getText(), (short) 0));
		}
		
		/**
		 * Null shows as empty text. Mnemonic text is converted to HTML and combined with the
		 * current HTML text.
		 */
		public void setText(String Text) {
			String texteAvant = getText();
			String texteRes;
			if (Text == null) {
				texteRes = "";
			}
			else {
				texteRes = VisualText.convertMnemoTextToHTML(Text);
			}
			super.setText(VisualText.setTextHTML(texteAvant, texteRes));
		}

		public void setForeground(Color c) {
			String texte = getText();
			super.setForeground(c);
			// Clearing the text and setting it again rebuilds the HTML view, so the new foreground
			// is applied. Setting the same text alone would leave the view unchanged.
			super.setText("");
			super.setText(texte);
		}
		
		public void setFont(Font f) {
			super.setFont(f);
			super.setText(VisualText.setFontHTML(getText(), VisualFont.getVisualFont(f)));
		}

		public Component getTreeCellRendererComponent(
			JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {

			boolean isSelected;

			// Selection is highlighted only while the tree has focus, unless m_ShowSel keeps it
			// visible after focus is lost.
			if (tree.hasFocus()) {
				isSelected = sel;
			}
			else {
				if (owner.m_ShowSel) {
					isSelected = sel;
				}
				else {
					isSelected = false;
				}
			}

			JLabel comp =
				(JLabel)super.getTreeCellRendererComponent(
					tree, value, isSelected, expanded, leaf, row, hasFocus);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			InfosNode infosNode = (InfosNode) node.getUserObject();
			int indexImg;
			Icon iconLabel = null;

			if (infosNode == null) {
				return comp;
			}

			setText(owner.pv_GetInfosNodeText(infosNode));
			// Icon priority is the selected image, then for a branch the expanded or reduced
			// image, then the unselected image. An index of -1 means no image.
			if (isSelected) {
				indexImg = infosNode.m_IdImgSelect;
				if (indexImg != -1) {
					iconLabel = (Icon) owner.m_TabListImg.get(indexImg);
				}
				else {
					if (!node.isLeaf()) {
						indexImg = infosNode.m_IdImgExpand;
						if (tree.isExpanded(row) && indexImg != -1) {
							iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
						}
						else {
							indexImg = infosNode.m_IdImgReduce;
							if (indexImg != -1) {
								iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
							}
							else {
								indexImg = infosNode.m_IdImgNonSelect;
								if (indexImg != -1) {
									iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
								}
							}
						}
					}
					else {
						indexImg = infosNode.m_IdImgNonSelect;
						if (indexImg != -1) {
							iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
						}
					}
				}
			}
			else {
				if (!node.isLeaf()) {
					indexImg = infosNode.m_IdImgExpand;
					if (tree.isExpanded(row) && indexImg != -1) {
						iconLabel = (Icon) owner.m_TabListImg.get(indexImg);
					}
					else {
						indexImg = infosNode.m_IdImgReduce;
						if (indexImg != -1) {
							iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
						}
						else {
							indexImg = infosNode.m_IdImgNonSelect;
							if (indexImg != -1) {
								iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
							}
						}
					}
				}
				else {
					indexImg = infosNode.m_IdImgNonSelect;
					if (indexImg != -1) {
						iconLabel = (Icon)owner.m_TabListImg.get(indexImg);
					}
				}
				// Node colours apply only to unselected rows. Selected rows keep the renderer's
				// selection colours.
				setBackgroundNonSelectionColor(
					infosNode.m_InfosCell.m_BackgroundColor);
				setForeground(infosNode.m_InfosCell.m_ForegroundColor);
			}

			if (owner.m_TrackSelect) {
				if (infosNode.m_TrackSelect) {
					comp.setForeground(Color.blue);
					// The underline is added or removed only when the font is not already
					// underlined, so a font underline is never stripped.
					if (!owner.m_UnderlineFont) {
						super.setText(VisualText.addUnderlineStyleFontHTML(comp.getText()));
					}
				}
				else {
					if (!owner.m_UnderlineFont) {
						super.setText(VisualText.removeUnderlineStyleFontHTML(comp.getText()));
					}
				}
			}

			// A disabled tree shows the node image through the disabled icon.
			if (tree.isEnabled()) {
				comp.setIcon(iconLabel);
			}
			else {
				comp.setDisabledIcon(iconLabel);
			}

			return comp;
		}
	}

	private static class ListarboScrollPane
	extends JScrollPane implements VOGroupSupport.iVOGroupSupport, iCompSwingVA {

		ListarboSwing m_ObjArb;

		private final Listarbo owner;
		
		ListarboScrollPane(Listarbo owner) {
			super();
			this.owner = owner;

			m_ObjArb =
				new ListarboSwing(owner, new DefaultMutableTreeNode());
			getViewport().add(m_ObjArb);

			setBorder(null);
		}

		public iVisualObj getVisualObj() {
			return owner;
		}

		public void setFocusOnCheckValue() {
		}

		/**
		 * Focus goes to the tree inside, never to the scroll pane.
		 */
		public boolean isFocusTraversable() {
			return false;
		}

		public boolean getGroupProperty() {
			return owner.m_DebutGroupe;
		}

		public void setEnabled(boolean val) {
			super.setEnabled(val);
			if (m_ObjArb != null) {
				m_ObjArb.setEnabled(val);
			}
		}

		void fixerCouleurFond(int couleur) {
			DefaultTreeCellRenderer renderer =
				(DefaultTreeCellRenderer) m_ObjArb.getCellRenderer();
			// This value selects the look-and-feel tree colours instead of a converted colour.
			if (couleur != VisualColor.RGB_COLSYSTEM) {
				m_ObjArb.setBackground(
					VisualColor.convertVisualColorToColor(couleur));
				renderer.setBackgroundNonSelectionColor(
					VisualColor.convertVisualColorToColor(couleur));
			}
			else {
				m_ObjArb.setBackground(UIManager.getColor("Tree.background"));
				renderer.setBackgroundNonSelectionColor(
					UIManager.getColor("Tree.textBackground"));
			}
		}
	}

	private static class ListarboSwing extends JTree {

		boolean m_FocusOnClickItem;
		int m_XMousePos;
		int m_YMousePos;

		private final Listarbo owner;

		ListarboSwing(Listarbo owner, TreeNode Root) {
			super(Root);
			this.owner = owner;
			m_FocusOnClickItem = false;
			// Focus and motion events are enabled so the overrides below run even when no listener
			// is registered.
			super.enableEvents(AWTEvent.FOCUS_EVENT_MASK);
			super.enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		}

		/**
		 * Arrow-key focus moves always stop on the tree. Tab stops only when m_ArretTab is set.
		 */
		public boolean isFocusTraversable() {
			if (VisualFocusMgr.getArrowDownRightKey()
				|| VisualFocusMgr.getArrowUpLeftKey()) {
				return true;
			}
			else {
				return owner.m_ArretTab;
			}
		}

		protected void processKeyEvent(KeyEvent e) {
			if (e
				.getID()
				== KeyEvent.KEY_PRESSED
				&& (owner.m_PageDynArriere || owner.m_PageDynAvant)
				&& !this.isEditing()) {
				int code = e.getKeyCode();
				if (code == KeyEvent.VK_UP
					|| code == KeyEvent.VK_DOWN
					|| code == KeyEvent.VK_PAGE_UP
					|| code == KeyEvent.VK_PAGE_DOWN
					|| (code == KeyEvent.VK_TAB && ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0))) {

					// Rows are read before and after the default handling. An arrow key that
					// leaves the row unchanged at the first or last row means the list is at its
					// edge, and only then is another page requested.
					int rowAvant = getRowForPath(getSelectionPath());
					super.processKeyEvent(e);
					int rowApres = getRowForPath(getSelectionPath());

					switch (code) {
						case KeyEvent.VK_PAGE_UP :

							if (owner.m_PageDynArriere
								&& rowApres == 0
								&& owner.m_VisualObjListener != null) {
								((iListarboListener) owner.m_VisualObjListener)
									.PaginationDynamiqueArriere(owner.m_VisualObjEvent);
							}
							break;

						case KeyEvent.VK_PAGE_DOWN :

							if (owner.m_PageDynAvant
								&& rowApres == getRowCount() - 1
								&& owner.m_VisualObjListener != null) {
								((iListarboListener) owner.m_VisualObjListener)
									.PaginationDynamiqueAvant(owner.m_VisualObjEvent);
							}
							break;

						case KeyEvent.VK_UP :

							if (owner.m_PageDynArriere
								&& rowAvant == rowApres
								&& rowAvant == 0
								&& owner.m_VisualObjListener != null) {
								((iListarboListener) owner.m_VisualObjListener)
									.PaginationDynamiqueArriere(owner.m_VisualObjEvent);
							}
							break;

						case KeyEvent.VK_DOWN :

							if (owner.m_PageDynAvant
								&& rowAvant == rowApres
								&& rowAvant == getRowCount() - 1
								&& owner.m_VisualObjListener != null) {
								((iListarboListener) owner.m_VisualObjListener)
									.PaginationDynamiqueAvant(owner.m_VisualObjEvent);
							}
							break;

						default :
							break;
					}
					return;
				}
			}
			super.processKeyEvent(e);
		}

		public int getScrollableUnitIncrement(
			Rectangle visibleRect,
			int orientation,
			int direction) {
			if (orientation == SwingConstants.VERTICAL
				&& (owner.m_PageDynArriere || owner.m_PageDynAvant)) {
				BoundedRangeModel model =
					owner.m_ObjScroll.getVerticalScrollBar().getModel();
				int value = model.getValue();
				if (value == model.getMinimum()
					&& direction < 0
					&& owner.m_PageDynArriere) {
					if (owner.m_VisualObjListener != null) {
						((iListarboListener) owner.m_VisualObjListener)
							.PaginationDynamiqueArriere(owner.m_VisualObjEvent);
					}
				}
				else {
					// The bottom is reached when value plus extent equals the maximum. Only then
					// does scrolling down ask for the next page.
					if (value + model.getExtent() == model.getMaximum()
						&& direction > 0
						&& owner.m_PageDynAvant
						&& owner.m_VisualObjListener != null) {
						((iListarboListener) owner.m_VisualObjListener)
							.PaginationDynamiqueAvant(owner.m_VisualObjEvent);
					}
				}
			}
			return super.getScrollableUnitIncrement(
				visibleRect,
				orientation,
				direction);
		}

		public int getScrollableBlockIncrement(
			Rectangle visibleRect,
			int orientation,
			int direction) {
			int ret =
				super.getScrollableBlockIncrement(
					visibleRect,
					orientation,
					direction);
			if (orientation == SwingConstants.VERTICAL
				&& (owner.m_PageDynArriere || owner.m_PageDynAvant)) {
				BoundedRangeModel model =
					owner.m_ObjScroll.getVerticalScrollBar().getModel();
				int value = model.getValue();
				// A block step that would reach or pass either end requests a page, even when the
				// scroll bar is not yet at that end.
				if (value - ret <= model.getMinimum()
					&& direction < 0
					&& owner.m_PageDynArriere) {
					if (owner.m_VisualObjListener != null) {
						((iListarboListener) owner.m_VisualObjListener)
							.PaginationDynamiqueArriere(owner.m_VisualObjEvent);
					}
				}
				else {
					if (value + ret >= model.getMaximum()
						&& direction > 0
						&& owner.m_PageDynAvant
						&& owner.m_VisualObjListener != null) {
						((iListarboListener) owner.m_VisualObjListener)
							.PaginationDynamiqueAvant(owner.m_VisualObjEvent);
					}
				}
			}
			return ret;
		}
		
		protected void processFocusEvent(FocusEvent e) {
			if (e.getID() == FocusEvent.FOCUS_GAINED) {
				// Gaining focus with no selection selects the topmost visible row, or row 0. This
				// is skipped when focus comes from a click on a row, because that click makes its
				// own selection.
				if (isSelectionEmpty()
					&& getRowCount() != 0
					&& !m_FocusOnClickItem) {
					Rectangle rect = getVisibleRect();
					int numRow = getClosestRowForLocation(rect.x, rect.y);
					if (numRow != -1) {
						setSelectionRow(numRow);
					}
					else {
						setSelectionRow(0);
					}
				}
				// The click flag applies to a single focus gain only.
				m_FocusOnClickItem = false;
			}
			super.processFocusEvent(e);
		}

		protected void processMouseMotionEvent(MouseEvent e) {
			m_XMousePos = e.getX();
			m_YMousePos = e.getY();
			// The mouse position is recorded even when disabled, but the event goes no further.
			if (!owner.m_ObjScroll.m_ObjArb.isEnabled()) {
				e.consume();
				return;
			}
			super.processMouseMotionEvent(e);
		}

		protected void processMouseEvent(MouseEvent e) {
			// A disabled tree swallows every mouse event, so it can be neither selected nor
			// expanded.
			if (!owner.m_ObjScroll.m_ObjArb.isEnabled()) {
				e.consume();
				return;
			}
			if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				if (getRowForLocation(e.getX(), e.getY()) != -1) {
					m_FocusOnClickItem = true;
				}
				else {
					m_FocusOnClickItem = false;
				}
			}
			if (owner.m_SingleExpand && e.getID() == MouseEvent.MOUSE_PRESSED) {
				TreePath pathAvant = getSelectionPath();
				super.processMouseEvent(e);
				TreePath pathApres = getSelectionPath();
				// Selection paths are compared by reference. On a changed selection, the previous
				// node is collapsed and the new one toggled, so at most one branch stays open.
				if (pathAvant != pathApres) {
					if (pathAvant != null) {
						// Moving to a node below the previous one leaves the branch open so the
						// user can keep descending.
						if (pathAvant.isDescendant(pathApres)) {
							return;
						}
						collapsePath(pathAvant);
					}
					if (isCollapsed(pathApres)) {
						expandPath(pathApres);
					}
					else {
						collapsePath(pathApres);
					}
				}
				else {
					// The selection did not change: a click on the row already selected toggles
					// it, and a click anywhere else changes nothing.
					if (pathAvant != null
						&& pathAvant.equals(getPathForLocation(e.getX(), e.getY()))) {
						if (isCollapsed(pathApres)) {
							expandPath(pathApres);
						}
						else {
							collapsePath(pathApres);
						}
					}
				}
				return;
			}
			super.processMouseEvent(e);
		}

		/**
		 * The renderer and the editor follow the tree font. Either may be null when none is
		 * installed.
		 */
		public void setFont(Font f) {
			DefaultTreeCellRenderer renderer =
				(DefaultTreeCellRenderer) getCellRenderer();
			DefaultTreeCellEditor editor =
				(DefaultTreeCellEditor) getCellEditor();
			super.setFont(f);
			if (renderer != null) {
				renderer.setFont(f);
			}
			if (editor != null) {
				editor.setFont(f);
			}
		}

	}

	private class ParamDeplacerLignes extends ParamVisualObj {

		short m_NumItem;

		short m_TypeLigne;

		int m_NumLigneSrc;

		int m_NumLigneDest;

		short m_Position;

		short m_CodeRet;

		/**
		 * Positions 3 and 4 are the source and destination lines. Positions 1, 2, 5 and 6 are
		 * short values.
		 */
		public void setIntParam(int Value, int PosParam) {
			switch (PosParam) {

				case 3 :
					m_NumLigneSrc = Value;
					break;

				case 4 :
					m_NumLigneDest = Value;
					break;

				default :
					break;
			}
		}

		public void setShortParam(short Value, int PosParam) {
			switch (PosParam) {

				case 1 :
					m_NumItem = Value;
					break;

				case 2 :
					m_TypeLigne = Value;
					break;

				case 5 :
					m_Position = Value;
					break;

				case 6 :
					m_CodeRet = Value;
					break;

				default :
					break;
			}
		}

		public short getShortParam(int PosParam) {
			switch (PosParam) {

				case 1 :
					return m_NumItem;

				case 2 :
					return m_TypeLigne;

				case 5 :
					return m_Position;

				case 6 :
					return m_CodeRet;

				default :
					return 0;
			}
		}

		public int getIntParam(int PosParam) {
			switch (PosParam) {

				case 3 :
					return m_NumLigneSrc;

				case 4 :
					return m_NumLigneDest;

				default :
					return 0;
			}
		}
	}

}
