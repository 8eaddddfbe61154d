package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.common.VisualMnemonic;
import com.quasato.adelia.debugger.tools.MainInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Non-modal find dialog over a JTextComponent. It caches the searched text between calls and
 * re-reads it only when m_searchIndex is -1.
 */
class FindDialog extends JDialog implements ActionListener {	
	
	private static final String AC_CANCEL   = "cancelEscape";
	protected JTextComponent	m_Editor;
	protected JTextField		m_EntChercher;	
	protected JButton			btFind;
	protected JRadioButton		m_RdbUp;
	protected JRadioButton		m_RdbDown;
	protected JCheckBox			m_CkbMot;
	protected JCheckBox 		m_CkbMatchCase;
	/**
	 * -1 means m_searchData must be re-read from the document. Otherwise it is the document offset
	 * the cached text was taken from.
	 */
	protected int				m_searchIndex  = -1;
    protected boolean			m_searchUp = false;
    protected boolean 			m_searchMatchCase = false;
    protected String 			m_searchData;	
    protected String 			m_searchKey;

	public FindDialog(Frame Parent, JTextComponent Editor){
		// Non-modal, so the editor stays usable while the dialog is open.
		super(Parent,MainInfo.m_ResMgr.getString("119"), false);
       	m_Editor = Editor;     	
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Escape reaches actionPerformed with AC_CANCEL and disposes the dialog.
		getRootPane().registerKeyboardAction(this, AC_CANCEL,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);		
		
		JPanel Pgeneral = new JPanel(new BorderLayout());		
		JPanel panEditerChercher = new JPanel();
		panEditerChercher.setLayout(new BoxLayout(panEditerChercher, BoxLayout.X_AXIS));
		panEditerChercher.setBorder(new EmptyBorder(8,5,8,0));
		panEditerChercher.add(new JLabel(MainInfo.m_ResMgr.getString("120")));		
		panEditerChercher.add(Box.createHorizontalStrut(10));
		m_EntChercher = new JTextField();	
		panEditerChercher.add(m_EntChercher);
		Pgeneral.add(panEditerChercher,BorderLayout.CENTER);
				
		JPanel panOpt = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panOpt.setBorder(new TitledBorder(new EtchedBorder(),
				MainInfo.m_ResMgr.getString("126")));
		JPanel panCkb = new JPanel(new GridLayout(0, 1));
		String texte = MainInfo.m_ResMgr.getString("121");
		m_CkbMot = new JCheckBox(VisualMnemonic.suppressAmpersand(texte));
		m_CkbMot.setMnemonic(VisualMnemonic.extractMnemomic(texte));
		panCkb.add(m_CkbMot);
		texte = MainInfo.m_ResMgr.getString("122");
		m_CkbMatchCase = new JCheckBox(VisualMnemonic.suppressAmpersand(texte));
		m_CkbMatchCase.setMnemonic(VisualMnemonic.extractMnemomic(texte));
		panCkb.add(m_CkbMatchCase);
		panOpt.add(panCkb);
		JPanel panRdb = new JPanel(new GridLayout(0, 1));
		ButtonGroup bg = new ButtonGroup();
		texte = MainInfo.m_ResMgr.getString("124");
		m_RdbUp = new JRadioButton(VisualMnemonic.suppressAmpersand(texte));
		m_RdbUp.setMnemonic(VisualMnemonic.extractMnemomic(texte));
		bg.add(m_RdbUp);
		panRdb.add(m_RdbUp);
		texte = MainInfo.m_ResMgr.getString("123");
		m_RdbDown = new JRadioButton(VisualMnemonic.suppressAmpersand(texte),
				true);
		m_RdbDown.setMnemonic(VisualMnemonic.extractMnemomic(texte));
		bg.add(m_RdbDown);
		panRdb.add(m_RdbDown);
		panOpt.add(panRdb);
		Pgeneral.add(panOpt,BorderLayout.SOUTH);
		getContentPane().add(Pgeneral,BorderLayout.CENTER);
		
		JPanel panColBtns = new JPanel(new FlowLayout());
		JPanel panBtns = new JPanel(new GridLayout(2, 1, 2, 8));
		ActionListener findAction = new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
			findDlg:
			while (true) {
				// The result code is ignored; find shows its own messages because showWarnings is
				// true.
				find(m_RdbUp.isSelected(),true);
				break findDlg;
				}
			}
		};
		btFind = new JButton(MainInfo.m_ResMgr.getString("125"));
		btFind.addActionListener(findAction);
		btFind.setDefaultCapable(true);
		panBtns.add(btFind);
		ActionListener closeAction = new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				closeAction:
					while (true) {
						dispose();
						break closeAction;
					}
				}
		};
		texte = MainInfo.m_ResMgr.getString("92");
		JButton btClose = new JButton(VisualMnemonic.suppressAmpersand(texte));
		btClose.addActionListener(closeAction);
		panBtns.add(btClose);
		panColBtns.add(panBtns);
		getContentPane().add(panColBtns,BorderLayout.EAST);		
		
		// Enter triggers Find.
		getRootPane().setDefaultButton(btFind);
		
		WindowListener flst = new WindowAdapter() {
			public void windowActivated(WindowEvent ev) {
				// Re-reading on every activation picks up edits made in the editor while the
				// dialog was in the background.
				m_searchIndex = -1;
			}
			public void windowDeactivated(WindowEvent ev) {}
		};
		addWindowListener(flst);
		pack();
		setResizable(false);
	}	
	 /**
     * Recherche dans le fragment de texte de départ contenu dans l'éditeur avec la méthode find.
     * Le fragment de text est soit de la position de pos jusqu'à la fin du document, soit du début du document à la position pos.
     *      
     * @param pos la position initiale qui indique le début du fragment de texte à rechercher.
     * @return true si l'initialisation à réussie
     * @see #find
     */
	private boolean initSearch(int pos, boolean m_searchUp, boolean showWarnings)  {
        //Réinitialisation si la direction de la recherche a été modifiée
    	if (m_searchUp != this.m_searchUp) {
            this.m_searchUp = m_searchUp;
            m_searchIndex = -1;
        }
        if ( m_CkbMatchCase.isSelected()!=m_searchMatchCase) { 
            m_searchMatchCase = m_CkbMatchCase.isSelected(); 
            m_searchIndex = -1;        
        }
        // Upward, m_searchData is [0, pos), so its indexes equal document offsets. Downward, it
        // starts at pos, so offsets are relative and m_searchIndex is added back: pos 40 and a
        // match at 5 give offset 45.
        if (m_searchIndex == -1) {
            try {
                Document doc = m_Editor.getDocument();
                if (this.m_searchUp) {
                    // Recherche en amont     			
                	m_searchData = doc.getText(0, pos);
                } else {   				
                    // Recherche en aval
                	m_searchData = doc.getText(pos, (doc.getLength() - pos));                	
                }
                m_searchIndex = pos;
            } catch (BadLocationException ex) {
                msgError(ex.toString());
               	return false;
            }
        }
        
        // An empty key shows an error and makes find return -1.
        m_searchKey = m_EntChercher.getText();
        if (m_searchKey.equals("")) {  //aucune donnée à rechercher          
        	msgError(MainInfo.m_ResMgr.getString("157"));
			return false;
        }
        if (!m_CkbMatchCase.isSelected()){ //si non sensible à la casse
        	// Both sides are lowercased on every call, so the comparison ignores case.
        	m_searchData = m_searchData.toLowerCase();        	
        	m_searchKey = m_searchKey.toLowerCase();            
        }        
        // In whole-word mode a key containing a separator can never match a single word, so it is
        // rejected.
        if (m_CkbMot.isSelected()==true)   {
    		for (int k=0;k<Utils.WORD_SEPARATORS.length;k++){        		
        	if (m_searchKey.indexOf(Utils.WORD_SEPARATORS[k])>=0) {
        			msgError(MainInfo.m_ResMgr.getString("158")+"'"+Utils.WORD_SEPARATORS[k]+"'");
        			return false;
        	      }
    		}//end for
        }//end if
        
        return true;                
    }
	
    /**
     * Recherche dans l'éditeur la chaîne entrée dans le champ de saisie de cette boîte de dialogue.
     * La recherche se fait de la position du cursor jusqu'a la fin du document si on recherche en aval ( cad: m_searchUp = false ),
     * sinon se fait du début du document jusqu'à la position du cursor.
     * La recherche est effectuée avec les options chochées par l'utilisateur (Match Case, Mot entier).
     * Le courant du text est placé au dela de l'occurence trouvée (cad: à la fin du mot),si on recherche en aval.
     * Le courant du text est placé au début de l'occurence trouvée (cad: au début du mot),si on recherche en amont.
     * La recherche se fait à l'intérieur d'un sous texte de départ de l'éditeur.
     * A la fin du document, un simple rajout des m_searchIndex est fait pour les autres occurences de recherche.   
     * 
     * @param m_searchUp true si on recherche en amont
     * @param showWarnings true si on souhaite des messages d'erreur ou d'information
     * @return 1 si la recherche a réussie. 0 si la recherche n'as pas réussie. -1 si Exception, erreur  
     */
    public int find(boolean m_searchUp, boolean showWarnings) {
    	int pos;
        // Upward starts before the selection and downward after it, so the match currently
        // selected is not found again.
        if (m_searchUp) pos = m_Editor.getSelectionStart();
        else pos = m_Editor.getSelectionEnd();
        // A negative selection offset falls back to the caret.
        if (pos < 0){
          pos = m_Editor.getCaretPosition(); 
        }                       
        
        if (!initSearch(pos, m_searchUp, showWarnings))
        	return -1;
        int xStart = -1;
        int xFinish = -1;
        boolean xLoop = false;

        while (true) {
            if (m_searchUp)
                //Recherche de droite à gauche
                xStart = m_searchData.lastIndexOf(m_searchKey, pos-1);
            else {
                // La longueur de m_searchData n'a pas été réduite pour la recherche en aval 
                // attendu que le rajout simple de m_searchIndex
                xStart = m_searchData.indexOf(m_searchKey, pos-m_searchIndex);
            }

            // The first miss wraps around once. A miss after wrapping shows a message and returns
            // 0.
            if (xStart < 0) {
                //fin de recherche
            	
                if (xLoop) {                	
                    if (showWarnings)
                        msgInformation(MainInfo.m_ResMgr.getString("159"));
                    return 0;
                }
                if (showWarnings) {
	               	msgInformation(MainInfo.m_ResMgr.getString("266"));
                }
                //if position est à la fin de la boucle,  la recherche en amont vas commencer par la fin de la liste puis va s'arrêter la premiere position n'ont vide rencontrée
                pos = m_searchUp? m_Editor.getDocument().getLength() : 0;                 
                // Forces initSearch to re-read the text from the new starting point.
                m_searchIndex = -1;
                if (!initSearch(pos, m_searchUp, showWarnings)) //Réinitialisation de m_searchKey
                	return -1; 
                xStart = -1;
                xFinish = -1;
                xLoop = true;
            } else {
                xFinish = xStart + m_searchKey.length();
    
                if (!m_CkbMot.isSelected()) //si recherche pas par mot entier break
                   break;
                else {    
                // s1/s2 tell whether there is a character before or after the match. b1/b2 are
                // true when that neighbour is not a separator, meaning the match sits inside a
                // longer word.
                int docStart = m_searchUp ? xStart : xStart + m_searchIndex;
                int docFinish = docStart + m_searchKey.length();
                boolean s1 = docStart > 0;
                boolean b1 = s1
                        && isWordChar(docStart-1);
                boolean s2 = docFinish < m_Editor.getDocument().getLength();
                boolean b2 = s2 && isWordChar(docFinish);
                
                
                if (b1 || b2) { //si l'alone de part et d'autre de l'occurence trouvée contient des suites de caractères alpha-numériques				 
                    if (m_searchUp) {
                        // Keeps searching to the left of this match; a miss there wraps around.
                        pos = xStart;
                    } else {
                        // Resumes after this match, expressed as a document offset.
                        pos = xFinish + m_searchIndex;
                    }
                } else break;  //nous sommes au début ou à la fin d'un mot
                }//end else
            }//end else
        }//end while

        // Converts the relative indexes of a downward match back to document offsets.
        if (!m_searchUp) {
        	xStart += m_searchIndex;
        	xFinish += m_searchIndex;
        }           
        
        if (m_searchUp) { //recherche en amont
            m_Editor.getCaret().setSelectionVisible(true);        	
            // Caret at the end, then moved to the start. The selection runs backwards, so the next
            // upward search starts at its start.
            m_Editor.setCaretPosition(xFinish); //mettre le curseur à la position à partir du quel on va commencer les recherches
        	m_Editor.moveCaretPosition(xStart);	//select le(s) résultat(s) du curseur à là où il a été première mis								
        }
        else { //recherche en aval
            m_Editor.getCaret().setSelectionVisible(true);
            // select leaves the caret at the end, where the next downward search begins.
            m_Editor.select(xStart, xFinish); // make search occurence selected (current)
        }
        
        return 1;
        
    }

    protected void msgInformation(String message) {
        JOptionPane.showMessageDialog(getOwner(), message, MainInfo.m_ResMgr.getString("119"), javax.swing.JOptionPane.INFORMATION_MESSAGE);
        // Brings the dialog back in front of its owner after the message box closes.
        if (isVisible())  toFront();      	
    }

    protected void msgError(String message) {
        JOptionPane.showMessageDialog(getOwner(), message, MainInfo.m_ResMgr.getString("119"), JOptionPane.ERROR_MESSAGE);
        if (isVisible())  toFront();             
    }

    private boolean isWordChar(int offset) {
        try {
            return !Utils.isSeparator(m_Editor.getDocument().getText(offset, 1).charAt(0));
        } catch (BadLocationException ex) {
            return false;
        }
    }
    /**
     * Initialise le champ de saisie de la boîte de dialogue avec le premier
     * mot sélectionné de l'éditeur
     */
    void initChercherText(){
        // Pre-fills the field only with a non-empty selection; otherwise the previous key stays.
        String selText = m_Editor.getSelectedText();        
        if (selText != null) {
	        if(!selText.equals("")) m_EntChercher.setText(selText);
        }//end if
            	
    }
    
    void setEditor(JTextComponent Comp) {
    	// Another editor invalidates the cached text.
    	if (m_Editor != Comp) {
    		m_Editor = Comp;
    		//Reset the search index
    		m_searchIndex=-1; 
    	}
    }
    
    /**
     * Find is possible when the field has text, or the editor has a selection that is not only
     * blanks.
     */
    public boolean checkEnable() {
        //bouton rech enable si:
        //l'éditeur du court n'est pas null et ( il a une selection en cours ou une donnée de recherche )
        boolean bEnableRech = !m_EntChercher.getText().equals("");
        if ( m_Editor!=null && !bEnableRech) {
        	String selText = m_Editor.getSelectedText();
        	bEnableRech = (selText != null && !selText.trim().equals(""));
        }	
        
    	return bEnableRech;
    }
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        // Only Escape comes here; Find and Close have their own listeners.
        if (action.equals(AC_CANCEL)) {
          	dispose();
            
        }       
    }
	
	public void show() {
	    // Ensure default button when shown
		getRootPane().setDefaultButton(btFind);
	    super.show();
	}
		
}
