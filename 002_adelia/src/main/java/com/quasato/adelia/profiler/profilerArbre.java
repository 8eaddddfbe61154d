/*
 * Shows profiled code blocks as a Swing tree, with a search bar above it and a detail pane below
 * that fills in when a node is selected. The tree model's root is taken from the static trees in
 * aProfilerAnalyser, and arbreGlobal or arbrePgm can swap it; rafraichir must then be called to
 * reload the view, clear the search state and enable the tree. Node labels, icons and tooltips
 * come from each node's profilerBlocCode user object. Search builds a list of matching nodes on
 * the first button click, and each later click steps through that list with a cursor.
 */
package com.quasato.adelia.profiler;

import com.quasato.adelia.common.profiler.profilerBlocCode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class profilerArbre
  extends JPanel
  implements TreeSelectionListener, ActionListener, TextListener, ComponentListener {

  // L'arbre et le treeModel
  private JTextArea        textInfoBloc;
  private                  myJTree tree;
  private DefaultTreeModel treeModel;
  // les panels
  private JScrollPane treeView;
  private JScrollPane infoView;
  private JSplitPane  splitPane;

  // Les zones de saisie
  private JTextArea txtNomBloc;
  private JTextArea txtType;
  private JTextArea txtTpsTotal;
  private JTextArea txtTpsEff;
  private JTextArea txtDataInTotal;
  private JTextArea txtDataOutTotal;
  private JTextArea txtDataInEff;
  private JTextArea txtDataOutEff;

  // Barre d'outils
  private TextField txtRech;
  private JButton btnRech;
  private JPanel panelRech;

  /**
   * Matches of the current search, gathered by rechercherTexte in preorder; x is the index of the
   * next one to select. Both are reset whenever the search text changes, the tree is refreshed,
   * the list is used up or an error occurs.
   */
  private Vector nodeTrouve = new Vector();
  private int x=0;

  /**
   * The bundle and all the labels below are loaded when the class initializes, so a missing bundle
   * or key fails class loading rather than panel construction.
   */
  private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable");

  private static final String ID_TXT_LABEL_NOM_PARA = res.getString("ID_TXT_LABEL_NOM_PARA");
  private static final String ID_TXT_LABEL_TYPE_PARA = res.getString("ID_TXT_LABEL_TYPE_PARA");
  private static final String ID_TXT_LABEL_TPS_PARA = res.getString("ID_TXT_LABEL_TPS_PARA");
  private static final String ID_TXT_LABEL_DATA_IN_PARA = res.getString("ID_TXT_LABEL_DATA_IN_PARA");
  private static final String ID_TXT_LABEL_DATA_OUT_PARA = res.getString("ID_TXT_LABEL_DATA_OUT_PARA");
  private static final String ID_TXT_LABEL_TOTAL = res.getString("ID_TXT_LABEL_TOTAL");
  private static final String ID_TXT_LABEL_EFF = res.getString("ID_TXT_LABEL_EFF");
  private static final String ID_TXT_LABEL_TPS_EFF = res.getString("ID_TXT_LABEL_TPS_EFF");
  private static final String ID_TXT_LABEL_NO_INFO = res.getString("ID_TXT_LABEL_NO_INFO");
  private static final String ID_TITRE_BOITE_MSG = res.getString("ID_TITRE_BOITE_MSG");
  private static final String ID_AVERT_FIN_RECH = res.getString("ID_AVERT_FIN_RECH");
  private static final String ID_TXT_RECHERCHER = res.getString("ID_TXT_RECHERCHER");
  private static String CMD_RECHERCHE = "recherche";

  public profilerArbre() {

    /***************/
		/* LA BARRE TOOLS */
		/***************/
    panelRech = new JPanel(new GridLayout(1, 4, 5, 5));
    // The first two grid cells hold blank labels, so in the four equal columns the search field
    // and button take the right half of the bar.
    txtRech = new TextField();
    btnRech = new JButton(ID_TXT_RECHERCHER);

    // Les tabulations "deco"
		JLabel LblBlank = new JLabel();
		JLabel LblBlank2 = new JLabel();

		// On place les elements sur le panelRech
		panelRech.add(LblBlank);
		panelRech.add(LblBlank2);
    panelRech.add(txtRech);
    panelRech.add(btnRech);
    panelRech.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));

    // Ecouteurs et cotes
    btnRech.setSize(50, 10);

    // actionPerformed acts only on this command, so the button is recognised by its command string
    // and not by its source.
    btnRech.setActionCommand(CMD_RECHERCHE);
    btnRech.addActionListener(this);
    txtRech.addTextListener(this);


    /*************/
		/* L'ARBRE */
		/*************/
		// on crée un treeModel pour l'arbre
		treeModel = new DefaultTreeModel(aProfilerAnalyser.top);
		// le JTree avec son TreeModel
		tree = new myJTree(this, treeModel);
		// il n'y a qu'un seul chemin possible pour l'arbre
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Notre propre rendu
    DefaultTreeCellRenderer renderer = new MonRenderer(this);
    tree.setCellRenderer(renderer);
		// l'arbre reste desactive jusqu'au premier rafraichissement
		tree.setEnabled(false);
		// on ecoute la selection dans l'arbre
		tree.addTreeSelectionListener(this);
		// on met l'arbre dans un JScrollPane (pour parcourir en long en large)
		treeView = new JScrollPane(tree);

    // Les infos
    txtNomBloc = new JTextArea();
    txtNomBloc.setOpaque(false);
    txtNomBloc.setEditable(false);
    // Le label de la zone de saisie (NOM)
    JLabel LblNom = new JLabel(ID_TXT_LABEL_NOM_PARA + " : ");
    // Le label de la zone de saisie (TYPE)
    JLabel LblType = new JLabel(ID_TXT_LABEL_TYPE_PARA + " : ");
    // Le label du tableau TOTAL
    JLabel LblTitreTotal = new JLabel(ID_TXT_LABEL_TOTAL);
    // Le label du tableau EFFECTIF
    JLabel LblTitreEffectif = new JLabel(ID_TXT_LABEL_EFF);

    // On modifie la taille de la police du txtNom et titres des cellules
    Font f = LblTitreTotal.getFont();
    // Font.BOLD + Font.ITALIC adds two distinct bits, so it equals BOLD | ITALIC; the second
    // derive also sets the name field to size 14.
    f = f.deriveFont(Font.BOLD + Font.ITALIC);
    LblTitreTotal.setFont(f);
    LblTitreEffectif.setFont(f);
    f = f.deriveFont(Font.BOLD + Font.ITALIC, 14);
    txtNomBloc.setFont(f);

		JLabel LblTps = new JLabel(ID_TXT_LABEL_TPS_PARA + " : ");
		JLabel LblDataIn = new JLabel(ID_TXT_LABEL_DATA_IN_PARA + " : ");
		JLabel LblDataOut = new JLabel(ID_TXT_LABEL_DATA_OUT_PARA + " : ");
		JLabel LblRien = new JLabel("");

		txtType = new JTextArea();
    txtType.setOpaque(false);
    txtType.setEditable(false);

    txtTpsTotal = new JTextArea();
    txtTpsTotal.setOpaque(false);
		txtTpsTotal.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txtTpsTotal.setEditable(false);

    txtTpsEff = new JTextArea();
    txtTpsEff.setOpaque(false);
		txtTpsEff.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txtTpsEff.setEditable(false);

    txtDataInTotal = new JTextArea();
    txtDataInTotal.setOpaque(false);
		txtDataInTotal.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txtDataInTotal.setEditable(false);

    txtDataOutTotal = new JTextArea();
    txtDataOutTotal.setOpaque(false);
		txtDataOutTotal.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txtDataOutTotal.setEditable(false);

    txtDataInEff = new JTextArea();
    txtDataInEff.setOpaque(false);
		txtDataInEff.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txtDataInEff.setEditable(false);

    txtDataOutEff = new JTextArea();
    txtDataOutEff.setOpaque(false);
		txtDataOutEff.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    txtDataOutEff.setEditable(false);

    // Le Panel d'infos
    JPanel panelInfo = new JPanel(new BorderLayout(0, 0));
    // Le Panel contenant les tableaux
    JPanel tabInfo = new JPanel(new GridLayout(4, 1, 0, 0));

    // Les panels d'infos NOM et TYPE
    JPanel panelNom = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel panelType = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel panelNomAndType = new JPanel(new GridLayout(2, 1, 0, 0));
    panelNom.add(LblNom);
    panelNom.add(txtNomBloc);
    panelType.add(LblType);
    panelType.add(txtType);
    panelNomAndType.add(panelNom);
    panelNomAndType.add(panelType);

    // on ajoute les elemnts d'infos
    tabInfo.add(LblRien);
    tabInfo.add(LblTitreTotal);
    tabInfo.add(LblTitreEffectif);
    tabInfo.add(LblTps);
    tabInfo.add(txtTpsTotal);
    tabInfo.add(txtTpsEff);
    tabInfo.add(LblDataIn);
    tabInfo.add(txtDataInTotal);
    tabInfo.add(txtDataInEff);
    tabInfo.add(LblDataOut);
    tabInfo.add(txtDataOutTotal);
    tabInfo.add(txtDataOutEff);

    panelInfo.add(panelNomAndType, BorderLayout.NORTH);
    panelInfo.add(tabInfo, BorderLayout.CENTER);

    infoView = new JScrollPane(panelInfo);

		// SplitPane, son haut et son bas
    splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    splitPane.setTopComponent(treeView);
    splitPane.setBottomComponent(infoView);
    // The divider at 400 matches the tree's preferred height, so the detail pane starts at its
    // preferred 130 pixels.
    Dimension minimumSize = new Dimension(100, 130);
		treeView.setMinimumSize(minimumSize);
		infoView.setMinimumSize(minimumSize);
		treeView.setPreferredSize(new Dimension(800, 400));
		infoView.setPreferredSize(new Dimension(800, 130));
    splitPane.setDividerLocation(400);


		splitPane.addComponentListener(this);

    this.setLayout(new BorderLayout());
    this.add(panelRech, BorderLayout.NORTH);
    this.add(splitPane, BorderLayout.CENTER);

    // INFOBULLE !!
    ToolTipManager.sharedInstance().registerComponent(tree);

  }


  public void componentMoved(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  public void componentHidden(ComponentEvent e) {
  }

  public void componentResized(ComponentEvent e) {
  }

  public void textValueChanged(TextEvent e) {
    // A changed search text makes the old match list stale, so the next search click rebuilds it
    // from the root.
    nodeTrouve.clear();
    x = 0;
  }

  public void valueChanged(TreeSelectionEvent e) {
    DefaultMutableTreeNode node;
		// The node is null when the selection is cleared, for example after the root is replaced,
		// and the method then leaves the detail pane as it is.
		node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

    if (node == null)
      return;

    Object nodeInfo = node.getUserObject();
    // Every node in the model is assumed to carry a profilerBlocCode; another user object type
    // would throw ClassCastException here.
    profilerBlocCode blocInfo = (profilerBlocCode) nodeInfo;

    // Mise a jour des infos sur le bloc selectionne
    txtNomBloc.setText(blocInfo.getLibelle(aProfilerAnalyser.typeNom));
    txtType.setText(aProfilerAnalyser.getLibelle(blocInfo.getType()));
    txtTpsTotal.setText(blocInfo.getTpsTotal());
    txtTpsEff.setText(blocInfo.getTpsEffectif());
    txtDataOutTotal.setText(blocInfo.getdataOut());
    txtDataOutEff.setText(blocInfo.getdataOutEff());
    txtDataInTotal.setText(blocInfo.getdataIn());
    txtDataInEff.setText(blocInfo.getdataInEff());
    // Mise en forme des temps et des volumes de donnees
    txtTpsTotal.setText(aProfilerAnalyser.formatTemps(new Long(txtTpsTotal.getText())));
    txtTpsEff.setText(aProfilerAnalyser.formatTemps(new Long(txtTpsEff.getText())));
    txtDataOutTotal.setText(aProfilerAnalyser.formatData(new Long(txtDataOutTotal.getText())));
    txtDataInTotal.setText(aProfilerAnalyser.formatData(new Long(txtDataInTotal.getText())));
    txtDataOutEff.setText(aProfilerAnalyser.formatData(new Long(txtDataOutEff.getText())));
    txtDataInEff.setText(aProfilerAnalyser.formatData(new Long(txtDataInEff.getText())));

  }

  public void toutExpanser() {
    int row = 0;
    // getRowCount is read again on every pass, so rows that an expansion reveals are visited and
    // expanded too, and the loop ends only when every node is open.
    while (row < tree.getRowCount()) {
      tree.expandRow(row++);
    }
  }

  public void toutReduire() {
    // Collapsing row i removes its descendants from the row list, so index i + 1 then points at
    // the next row still visible, not at a hidden child.
    for (int i = 0; i < tree.getRowCount(); i++) {
      tree.collapseRow(i);
    }
  }

  /**
   * Cette classe permet d'afficher un label plus esthetique.
   */
   private static class MonRenderer extends DefaultTreeCellRenderer  {

    /**
     * Set the icon and tooltip of each cell from the block type. The label text comes from the
     * super call, which asks the tree's convertValueToText for it.
     */
    ImageIcon DefaultIcon;
    private final profilerArbre arbre;

    public MonRenderer(profilerArbre arbre) {
       this.arbre = arbre;

      // The fallback icon is loaded through the class loader from the classpath, once for each
      // renderer instance.
      URL IconURL = profilerArbre.class.getClassLoader().getResource("com/quasato/adelia/profiler/blocDefault.gif");
      DefaultIcon = new ImageIcon(IconURL);

    }

    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean sel,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) {

      // The super call sets up selection colours, the default icons and the text before the icon
      // and tooltip are replaced below.
      super.getTreeCellRendererComponent(tree, value, sel,
                          expanded, leaf, row,
                          hasFocus);

  	  // Get the Profiler Bloc Info
  	  profilerBlocCode b = (profilerBlocCode) ((DefaultMutableTreeNode) value).getUserObject();

      // Get The right Icon !!
      if(b != null) {

        // Si le type Existe dans le tableau
  	    if(b.getType() < aProfilerAnalyser.tabIconBloc.length) {
     	    // Types below the array length index the icon table directly. For example, with a
     	    // table of 10 icons, type 3 uses entry 3, and the tooltip shows the formatted
     	    // effective time.
     	    setIcon(aProfilerAnalyser.tabIconBloc[b.getType()]);
          setToolTipText(profilerArbre.ID_TXT_LABEL_TPS_EFF + " : " + aProfilerAnalyser.formatTemps(b.getTpsEffectifAsLong()));
        }
  	    else if(b.getType() == 0x14) {
          // Reached only for type 0x14 when it is at or beyond the icon table length, so a large
          // enough table would take this type through the first branch.
          setIcon(aProfilerAnalyser.IconblocPgm);
          setToolTipText(profilerArbre.ID_TXT_LABEL_TPS_EFF + " : " + aProfilerAnalyser.formatTemps(b.getTpsEffectifAsLong()));
  	    }
  	    // Sinon on va chercher l'icone par defaut
  	    else {
  	      // Any other type, such as 12 with a 10-entry table, gets the default icon and a "no
  	      // information" tooltip. A null block keeps the icon set by the super call.
  	      setIcon(DefaultIcon);
          setToolTipText(profilerArbre.ID_TXT_LABEL_NO_INFO);
        }

  		}

      return this;
    }
  }


  /**
   * Cette classe permet d'afficher un label plus esthetique.
   */

   private static class myJTree extends JTree {

    /**
     * The override of convertValueToText gives the label used by the renderer and by keyboard
     * type-ahead. It uses the block's label for the display mode held in
     * aProfilerAnalyser.typeNom, and an empty string for a null value or a node with no user
     * object.
     */
    private final profilerArbre arbre;

    public myJTree(profilerArbre arbre, TreeModel newModel) {
       super(newModel);
       this.arbre = arbre;
    }

    public String convertValueToText(Object value,
                      boolean selected,
                      boolean expanded,
                      boolean leaf,
                      int row,
                      boolean hasFocus) {
      if (value != null) {
        profilerBlocCode pbc = (profilerBlocCode) ((DefaultMutableTreeNode) value).getUserObject();
        if(pbc != null) {
          return pbc.getLibelle(aProfilerAnalyser.typeNom);
          }
        else {
          return "";
        }
      } else {
        return "";
      }
    }

  }
  public void rafraichir() {
    // Tells the view that the whole structure under the root changed, so it reloads from the
    // current root, for example after arbrePgm or arbreGlobal swapped it.
    treeModel.nodeStructureChanged((DefaultMutableTreeNode) treeModel.getRoot());
    nodeTrouve.clear();
    x = 0;
    if (treeModel.getRoot() != null) {
      // The tree starts disabled, and it becomes usable only on the first refresh that has a root.
      tree.setEnabled(true);
    }
  }

  public void arbrePgm() {
    // Match indices are not cleared here, so rafraichir should follow; otherwise the next search
    // click would still step through nodes of the previous tree.
    treeModel.setRoot(aProfilerAnalyser.topPgm);
  }

  public void arbreGlobal() {
    treeModel.setRoot(aProfilerAnalyser.top);
  }

  /**
   * Compares each node's toString, which DefaultMutableTreeNode takes from the user object, and
   * not the label from convertValueToText.
   */
  private DefaultMutableTreeNode searchNode(JTree tree, String nameSearchNode) {
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();

        DefaultMutableTreeNode findNode = null;

        // depthFirstEnumeration is postorder: children come before their parents and the root
        // comes last. The first exact match in that order is returned, and null is returned when
        // none matches.
        Enumeration enumNodeTree = rootNode.depthFirstEnumeration();

        while (enumNodeTree.hasMoreElements() && findNode == null) {

            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumNodeTree.nextElement();

            String nameNode = node.toString();

            if (nameNode.equals(nameSearchNode)) {
                findNode = node;
            }
        }

        return findNode;
    }
  
  /**
   * The start node itself is never tested, only its descendants. Each child is added before its
   * own subtree is searched, so matches come in preorder, from the top of the tree down.
   */
  private void rechercherTexte(String txt, DefaultMutableTreeNode nodeDebut) {
    for(int i=0; i < nodeDebut.getChildCount(); i++) {
      // This is a case-insensitive substring test on toString. For example, "ab" matches "xAbc",
      // and an empty search text matches every node below the start node.
      if(nodeDebut.getChildAt(i).toString().toLowerCase().indexOf(txt.toLowerCase()) >= 0) {
        nodeTrouve.add((DefaultMutableTreeNode) nodeDebut.getChildAt(i)); 
      }
      
      rechercherTexte(txt, (DefaultMutableTreeNode) nodeDebut.getChildAt(i));
    }
    
  }


  private void expandNode(DefaultMutableTreeNode tNode){
    // Expands this node's path and then each child's path recursively, so the whole subtree ends
    // up open.
    TreePath tp = new TreePath(tNode.getPath());
    tree.expandPath(tp);
    for (int i = 0; i < tNode.getChildCount(); i++){  
      expandNode((DefaultMutableTreeNode) tNode.getChildAt(i));  
    }  
  }

  
  public void actionPerformed(ActionEvent e) {
    
    if (e.getActionCommand().equals(CMD_RECHERCHE)) {


      try {

        // An empty list means a new search, so it is rebuilt from the current root. A search that
        // finds nothing leaves it empty, and the end-of-search message then shows on every click.
        if(nodeTrouve.size() == 0) {
          rechercherTexte(txtRech.getText(), (DefaultMutableTreeNode)treeModel.getRoot());
        }
        
        // Example: with 3 matches, the clicks select matches 0, 1 and 2. The fourth click shows
        // the end message and resets the list, so the fifth click searches again.
        if(x < nodeTrouve.size()) {
            TreePath tp = new TreePath(((DefaultMutableTreeNode)nodeTrouve.elementAt(x)).getPath());
            tree.setSelectionPath(tp);
            // Selecting the path fires valueChanged, which fills the detail pane. makeVisible
            // expands the ancestors, and scrollPathToVisible brings the row into view.
            tree.makeVisible(tp);
            tree.scrollPathToVisible(tp);
            x++;
        }
        else {
          JOptionPane.showMessageDialog(null, ID_AVERT_FIN_RECH, ID_TITRE_BOITE_MSG, JOptionPane.INFORMATION_MESSAGE);
          nodeTrouve.clear();
          x = 0;
        }
        
      }
      catch(Exception ecpt) {
        // Any failure, such as a cast error or a number error while the detail pane fills, resets
        // the search and shows the exception text in an error dialog instead of passing it on.
        nodeTrouve.clear();
        x = 0;
        JOptionPane.showMessageDialog(null, ecpt.toString(), ID_TITRE_BOITE_MSG, JOptionPane.ERROR_MESSAGE);
        
      }
    }
  }
  


}
