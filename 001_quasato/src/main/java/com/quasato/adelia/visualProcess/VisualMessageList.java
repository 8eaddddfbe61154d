package com.quasato.adelia.visualProcess;

import com.quasato.adelia.common.BrowserControl;
import com.quasato.adelia.visualObj.iCompSwingVA;
import com.quasato.adelia.visualObj.iVisualObj;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class VisualMessageList {
    private static final short TYPEVAMSG_ADELIA_ERREUR                   = 0;
    private static final short TYPEVAMSG_ADELIA_AVERTISSEMENT            = 1;        
    private static final short TYPEVAMSG_ADELIA_ANOMALIE                 = 2;
    private static final short TYPEVAMSG_ADELIA_ENVMSG                   = 3;
    private static final short TYPEVAMSG_MONITORING                      = 4;
    private static final short TYPEVAMSG_ADELIA_CLEAR                    = 5;
    private static final short TYPEVAMSG_NONE                            = 6;

    private static final ResourceBundle resourceBundle = ResourceBundle.getBundle("com.quasato.adelia.lang.Javarun");
    private static final String LibelleBoite = resourceBundle.getString("ID_ERREURS");
    private static final String LibelleBoutonEntree = resourceBundle.getString("ID_ENTREE");
    private static final String LibelleBoutonVider = resourceBundle.getString("ID_VIDER");
    private static final String LibelleBoutonAide = resourceBundle.getString("ID_AIDE");
    
    private Vector m_LstMsgErr = null;

    DlgBoxLstMsg m_DlgBoxLstMsg = null;

    public VisualMessageList() {
        m_LstMsgErr = new Vector();
        m_DlgBoxLstMsg = new DlgBoxLstMsg(this);
    }
    /** Construit une liste de messages, et ne cr&eacute;e la boite d'affichage de la liste que si withGraphicList=true
    * par d&eacute;faut, contrairement &agrave; l'autre constructeur de la classe, avec withGraphicList=false, l'objet liste de messages n'initialise pas sa boite graphique associ&eacute;e
    * mais attend qu'il soit demand&eacute; de l'afficher pour ce faire
    * @param withGraphicList Si = false alors la boite graphique associ&eacute;e &agrave; la liste de messages n'est pas initialis&eacute;e, quelque soit le nombre de messages ins&eacute;r&eacute; dans la liste. Si = true, elle est initialis&eacute;e.
    */
    public VisualMessageList(boolean withGraphicList)
    {
        m_LstMsgErr = new Vector();
        if (withGraphicList==true)
           m_DlgBoxLstMsg = new DlgBoxLstMsg(this);
    }

    /**
     * This is an inner (non-static) class, so creating one needs an enclosing VisualMessageList
     * instance, as in dlg.parent.new messageErreur.
     */
    private  final class messageErreur {
        public String m_TextNiveau1;
        public String m_TextNiveau2;
        public int m_TypeMessage;
        public iVisualObj m_ControleAssocie;
        public int m_NumOnglet;

        public messageErreur(String S1, String S2,int TypeMessage,iVisualObj AssocControl,int NumOnglet) {
           // S1 and S2 must not be null, because new String(null) throws a NullPointerException.
           m_TextNiveau1 = new String(S1);
           m_TextNiveau2 = new String(S2);
           m_TypeMessage = TypeMessage;
           m_ControleAssocie = AssocControl;
           m_NumOnglet = NumOnglet;
        }
    }

    // Ramene le focus sur le controle designe par cet objet ; force automatiquement le positionnement (si le numero d'onglet passe en parametre est superieur a 0)
    // sur l'onglet dans lequel se trouve le controle
    public final void setFocusOnControl(iVisualObj ObjectToFocusOn,int numeroPage)
    {
        // The window holding the control must implement iCompSwingVA, because it is cast to that
        // type to read and set its property 14.
        if (ObjectToFocusOn != null) { 
            SwingUtilities.windowForComponent(ObjectToFocusOn.getComponent()).requestFocus();
            Window  fenAppelante = SwingUtilities.windowForComponent(ObjectToFocusOn.getComponent());
            int  pageCouranteFenAppelante = ((iCompSwingVA) fenAppelante).getVisualObj().getPropertyInteger((short) 14);
            // The nested if has no braces, so the tab changes only when numeroPage differs from
            // the value read and is greater than 0. A value of 0 or below leaves the window's tab
            // as it is, and the focus request still follows.
            if (pageCouranteFenAppelante != numeroPage)
            if (numeroPage > 0) 
               ((iCompSwingVA) fenAppelante).getVisualObj().setProperty((short) 14,numeroPage);
            ObjectToFocusOn.setFocusOnComponent();
        }
    }

    public final void addMsgErrElement(String TexteN1,String TexteN2,int TypeMessage,iVisualObj AssocControl,int NumOnglet)
    {
        m_LstMsgErr.add(new messageErreur(TexteN1,TexteN2,TypeMessage,AssocControl,NumOnglet));
    }

    /**
     * Counts only messages of type TYPEVAMSG_ADELIA_ERREUR. Warnings, anomalies and the other
     * types are ignored, and an empty list gives 0.
     */
    public final int queryNbMsgErrStop()
    {
        int compteur = 0;
        int indiceParcours = 0;
        for (indiceParcours = 0;indiceParcours < m_LstMsgErr.size();indiceParcours++) {
            if (((messageErreur)(m_LstMsgErr.elementAt(indiceParcours))).m_TypeMessage == TYPEVAMSG_ADELIA_ERREUR)
               compteur++;
        }
        return compteur;
    }

    // Cette methode vient detruire (liberer proprement) l'objet graphique de la boite des messages
    public final void destroyDlgBoxLstMsg()
    {
        // The reference is not set to null, so a later showDlgBoxLstMsg reuses this frame. A
        // disposed window becomes displayable again when it is made visible.
        if (m_DlgBoxLstMsg != null)
           m_DlgBoxLstMsg.dispose();
    }

    /**
     * Affiche la boite graphique associ&eacute;e &agrave; une liste de messages.
     * Si les conditions sont correctes et si une boite graphique existe, la liste des messages est affich&eacute;e.
     * @return Une indication de la r&eacute;ussite de l'affichage des messages  
     */ 
    public final boolean showDlgBoxLstMsg()
    {
        // Returns false only when there are no messages. Otherwise it returns true, even when
        // nothing new was added and the frame is not shown again.
        if (m_LstMsgErr.size() <= 0)
           // Condition de base sur la validite de l'objet de liste des messages qui nous autorise a poursuivre l'execution !
           return false;
        else {
            // La boite graphique n'est creee qu'a la premiere demande d'affichage si le constructeur ne l'a pas fait
            if (m_DlgBoxLstMsg == null)
               m_DlgBoxLstMsg = new DlgBoxLstMsg(this);
            // Si la liste des messages a ete completee depuis le dernier appel de cette methode, on la complete a nouveau sur le controle associe
            // On compare le nombre de messages dans le modele associe a la liste
            // avec le nombre de messages a afficher dans la liste.
            if (m_LstMsgErr.size() > m_DlgBoxLstMsg.dlgboxN1MsgListe.getModel().getSize()) {
               // On commence par sauvegarder l'index de fin actuelle du modele du controle, pour savoir a partir de quel item ajouter les messages dans le modele associe
               int nombreMessagesInseres = m_DlgBoxLstMsg.dlgboxN1MsgListe.getModel().getSize();
               // Puis on sauve cette derniere valeur, car le target du scroll (qu'on cherche a faire pointer sur l'ajout d'elements terminaux) est justement le premier element ajoute
               int numeroLigneSurligner = nombreMessagesInseres;

               messageErreur messageCourant = new messageErreur("","",0,null,0);

               for (;nombreMessagesInseres < m_LstMsgErr.size();nombreMessagesInseres++) {
                   messageCourant = (messageErreur) m_LstMsgErr.elementAt(nombreMessagesInseres);
                   m_DlgBoxLstMsg.dlgboxN1ListeModel.addElement(messageCourant.m_TextNiveau1);
               }
               // Enfin, on met le target du scroll au debut de l'ajout des derniers elements ajoutes (pour faciliter l'acces aux messages) !
               m_DlgBoxLstMsg.dlgboxN1MsgListe.setSelectedIndex(numeroLigneSurligner);
               m_DlgBoxLstMsg.setVisible(true);
            }
            return true;
        }
    }
    public final void cleanDlgBoxLstMsg()
    {
        // The Vector and the list model are cleared together so that row indices keep matching
        // message indices.
        m_LstMsgErr.clear();
        if (m_DlgBoxLstMsg != null)
           m_DlgBoxLstMsg.dlgboxN1ListeModel.clear();
    }


    // >>>>>>>>>>>>>>>>>>>>>>> Mise en oeuvre du listbox pour les messages d'erreur <<<<<<<<<<<<<<<<<<<<<<<<<

    // Boite graphique non modale affichant la liste des messages d'erreur
    static final class DlgBoxLstMsg extends JFrame {
        private JPanel dlgboxN1Panel;

        private JButton dlgboxN1BoutonEntree;
        private JButton dlgboxN1BoutonVider;
        private JButton dlgboxN1BoutonAide;
        private DefaultListModel dlgboxN1ListeModel;
        private JList dlgboxN1MsgListe;
        private JMenuItem dlgboxN1OptionMenuCxtuelN2;
        private JMenuItem dlgboxN1OptionMenuCxtuelFocus;
        private JPopupMenu dlgboxN1ListeMenuContextuel;
        private Dimension TailleEcran;
        // Reference sur la liste de messages a laquelle appartient cette boite
        final VisualMessageList parent;

        // Le contenu de cette boite de dialogue est construit dynamiquement.
        private DlgBoxLstMsg(VisualMessageList parent){
            // Mise a jour du nom du parent, afin de pouvoir acceder a ses donnees membres (notamment l'array des messages)
            this.parent = parent;

            dlgboxN1Panel = new JPanel();
            dlgboxN1BoutonEntree = new JButton();
            dlgboxN1BoutonVider = new JButton();
            dlgboxN1BoutonAide = new JButton();
            dlgboxN1ListeModel = new DefaultListModel();
            dlgboxN1MsgListe = new JList(dlgboxN1ListeModel);

            dlgboxN1OptionMenuCxtuelN2 = new JMenuItem(resourceBundle.getString("ID_NIVEAU2"));
            dlgboxN1OptionMenuCxtuelFocus = new JMenuItem(resourceBundle.getString("ID_FOCUSSURCTRL"));   

            dlgboxN1ListeMenuContextuel = new JPopupMenu();


            TailleEcran = Toolkit.getDefaultToolkit().getScreenSize();
            // Closing the window only hides it, so the messages stay in the model.
            setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);

            initDlgBoxLstMsg1();

            // pack runs before centring because the frame size is only known after it. For
            // example, with a 1920-wide screen and a 606-wide frame, x is (1920-606)/2 = 657.
            pack();

            int Height = getHeight();
            int Width = getWidth();
            setLocation((TailleEcran.width-Width)/2,(TailleEcran.height-Height)/2);
            // The frame stays hidden until showDlgBoxLstMsg finds new messages.
            setVisible(false);
        }

        // Place la liste des messages, les boutons et le menu contextuel dans la boite de premier niveau
        private void initDlgBoxLstMsg1() {        
            // With a null layout every child is placed by setBounds. The "Center" constraints
            // passed to add are ignored, and the panel needs an explicit preferred size for pack.
            dlgboxN1Panel.setLayout(null);

            setTitle(VisualMessageList.LibelleBoite);

            dlgboxN1BoutonEntree.setText (VisualMessageList.LibelleBoutonEntree);

            dlgboxN1BoutonVider.setText (VisualMessageList.LibelleBoutonVider);

            dlgboxN1BoutonAide.setText (VisualMessageList.LibelleBoutonAide);

            // The buttons sit at y=136, just below the list, which ends at 7+122=129 inside the
            // 600x174 panel.
            dlgboxN1BoutonEntree. setBounds     (15, 136, 100, 28);
            dlgboxN1BoutonVider.setBounds     (130, 136, 100, 28);
            dlgboxN1BoutonAide.setBounds     (245, 136, 100, 28);

            dlgboxN1MsgListe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            JScrollPane dlgboxN1MsgListeAscenseur = new JScrollPane(dlgboxN1MsgListe);
            dlgboxN1MsgListeAscenseur.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            dlgboxN1MsgListeAscenseur.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            dlgboxN1MsgListeAscenseur.setBounds     (15, 7, 570, 122);

            dlgboxN1Panel.add(dlgboxN1MsgListeAscenseur, "Center");

            dlgboxN1BoutonEntree.setHorizontalAlignment (AbstractButton.CENTER);

            dlgboxN1BoutonVider.setHorizontalAlignment (AbstractButton.CENTER);

            dlgboxN1BoutonAide.setHorizontalAlignment (AbstractButton.CENTER);

            dlgboxN1Panel.setPreferredSize(new java.awt.Dimension(600, 174));

            setResizable(false);

            getContentPane().add(dlgboxN1Panel, "Center");

            dlgboxN1Panel.add(dlgboxN1BoutonEntree, null);

            dlgboxN1Panel.add(dlgboxN1BoutonVider, null);

            dlgboxN1Panel.add(dlgboxN1BoutonAide, null);

            MouseListener lstMsgListeListener1 = new  LstMsgListeListener(this);
            ActionListener lstMsgListeListener2 = new  LstMsgListeListener(this);

            dlgboxN1OptionMenuCxtuelN2.addActionListener(lstMsgListeListener2);
            dlgboxN1ListeMenuContextuel.add(dlgboxN1OptionMenuCxtuelN2);
            dlgboxN1OptionMenuCxtuelFocus.addActionListener(lstMsgListeListener2);
            dlgboxN1ListeMenuContextuel.add(dlgboxN1OptionMenuCxtuelFocus);

            dlgboxN1MsgListe.addMouseListener(lstMsgListeListener1);
            dlgboxN1BoutonEntree.addActionListener(lstMsgListeListener2);
            dlgboxN1BoutonVider.addActionListener(lstMsgListeListener2);
            dlgboxN1BoutonAide.addActionListener(lstMsgListeListener2);
            // Pressing Enter triggers the Entree button, which hides the frame.
            getRootPane().setDefaultButton(dlgboxN1BoutonEntree);
        }

        // ***************************************************************************************************************************************************
        // Prend en charge l'activation de la boite de message de second niveau
        JDialog dlgboxN2;
        private void initDlgBoxLstMsg2(String MessageTextLevel2) {
            dlgboxN2 = new JDialog();
            dlgboxN2.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            JPanel dlgboxN2Panel = new JPanel();
            JButton dlgboxN2BoutonEntree = new JButton(VisualMessageList.LibelleBoutonEntree);
            JButton dlgboxN2BoutonAide = new JButton(VisualMessageList.LibelleBoutonAide);
            String dlgboxN2data[] = new String[new StringTokenizer(MessageTextLevel2,"\n").countTokens()];

            String dlgboxN2LibelleBoite = resourceBundle.getString("ID_MESSAGE_N2");
            StringTokenizer sTLigneMessage = new StringTokenizer(MessageTextLevel2,"\n");
            int numeroLigneMessage = 0;
            String token;
            // StringTokenizer yields no token between consecutive newlines, so blank lines are
            // dropped. The array is sized to hold exactly the remaining lines.
            while (sTLigneMessage.hasMoreTokens()) {
                token = sTLigneMessage.nextToken();
                dlgboxN2data[numeroLigneMessage] = token;
                numeroLigneMessage++;
            }

            dlgboxN2Panel.setLayout(null); 

            JList dlgboxN2MessageText = new JList(dlgboxN2data);

            dlgboxN2.setTitle(dlgboxN2LibelleBoite);

            dlgboxN2BoutonEntree.setBounds(15, 177, 100, 28); 
            dlgboxN2BoutonAide.setBounds(130, 177, 100, 28); 
            dlgboxN2MessageText.setBounds      (15, 15, 420, 147);
            // The disabled list shows the text read-only and cannot be selected.
            dlgboxN2MessageText.setEnabled     (false);  

            dlgboxN2BoutonEntree.setHorizontalAlignment (AbstractButton.CENTER);    

            dlgboxN2BoutonAide.setHorizontalAlignment (AbstractButton.CENTER);    

            dlgboxN2Panel.setPreferredSize(new Dimension(450, 220));    
            dlgboxN2.setResizable(false);  
            dlgboxN2.getContentPane().add(dlgboxN2Panel, "Center");  
            dlgboxN2Panel.add(dlgboxN2MessageText, null);
            dlgboxN2Panel.add(dlgboxN2BoutonEntree, null);
            dlgboxN2Panel.add(dlgboxN2BoutonAide, null);

            JScrollPane dlgboxN2MsgListeAscenseur = new JScrollPane(dlgboxN2MessageText);
            dlgboxN2MsgListeAscenseur.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            dlgboxN2MsgListeAscenseur.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            dlgboxN2MsgListeAscenseur.setBounds(15, 15, 420, 147);
            dlgboxN2Panel.add(dlgboxN2MsgListeAscenseur, null);

            ActionListener actionListenerEntree = new ActionListener() {
                public void actionPerformed(ActionEvent e) {  
                    // This is the same dialog as dlgboxN2 of this frame, reached through the
                    // owning message list.
                    parent.m_DlgBoxLstMsg.dlgboxN2.dispose();
                }    
            };

            ActionListener actionListenerAide = new ActionListener() {
                public void actionPerformed(ActionEvent e) {  
                    BrowserControl browser = new BrowserControl();
                    if(Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
                       browser.displayURL("message_erreur_niveau2_whrnjv.htm");
                    else
                       browser.displayURL("message_erreur_niveau2_whrnjv.htm");
                }    
            };

            dlgboxN2BoutonEntree.addActionListener(actionListenerEntree);
            dlgboxN2BoutonAide.addActionListener(actionListenerAide);
            dlgboxN2.getRootPane().setDefaultButton(dlgboxN2BoutonEntree);  
            // Because the dialog is modal, setVisible(true) below blocks until the Entree button
            // disposes it.
            dlgboxN2.setModal(true);
            dlgboxN2.pack(); 

            int Height = dlgboxN2.getHeight(); 
            int Width = dlgboxN2.getWidth(); 
            dlgboxN2.setLocation(
            (TailleEcran.width-Width)/2,(TailleEcran.height-Height)/2);
            dlgboxN2.setVisible(true);
        }

        private static class LstMsgListeListener extends MouseAdapter implements ActionListener, EventListener {

            private final DlgBoxLstMsg dlg;

            private LstMsgListeListener (DlgBoxLstMsg dlg) {
                this.dlg = dlg;
            }

            public void actionPerformed (ActionEvent e) {

                if (e.getSource() == dlg.dlgboxN1BoutonEntree) {
                    // This only hides the frame, so its contents are kept for the next
                    // showDlgBoxLstMsg.
                    dlg.parent.m_DlgBoxLstMsg.setVisible(false);
                } else if(e.getSource() == dlg.dlgboxN1BoutonVider) {  
                    // The Vector and the model are cleared together, the same way
                    // cleanDlgBoxLstMsg does it, to keep row indices aligned with messages.
                    dlg.parent.m_LstMsgErr.clear();
                    dlg.parent.m_DlgBoxLstMsg.dlgboxN1ListeModel.clear(); 
                } else if(e.getSource() == dlg.dlgboxN1BoutonAide) {  
                    BrowserControl browser = new BrowserControl();
                    if(Locale.getDefault().getLanguage().compareToIgnoreCase("fr") == 0)
                        browser.displayURL("message_erreur_niveau1_whrnjv.htm");
                    else
                        browser.displayURL("message_erreur_niveau1_whrnjv.htm");
                } else if(e.getSource() == dlg.dlgboxN1OptionMenuCxtuelN2) {
                    messageErreur messageCourant = dlg.parent.new messageErreur("","",0,null,0);
                    messageCourant = (messageErreur) dlg.parent.m_LstMsgErr.elementAt(dlg.dlgboxN1MsgListe.getSelectedIndex());
                    dlg.parent.m_DlgBoxLstMsg.initDlgBoxLstMsg2(messageCourant.m_TextNiveau2);  
                } else if(e.getSource() == dlg.dlgboxN1OptionMenuCxtuelFocus) {  
                    messageErreur messageCourant = dlg.parent.new messageErreur("","",0,null,0);
                    messageCourant = (messageErreur) dlg.parent.m_LstMsgErr.elementAt(dlg.dlgboxN1MsgListe.getSelectedIndex());
                    if (messageCourant.m_ControleAssocie != null) {
                        dlg.parent.setFocusOnControl(messageCourant.m_ControleAssocie,
                                                     messageCourant.m_NumOnglet);
                    }
                }
            }

            public void mousePressed (MouseEvent e) {
                // locationToIndex returns the closest row and gives -1 only when the list is
                // empty. A click below the last row therefore selects that last row.
                if (dlg.dlgboxN1MsgListe.locationToIndex(e.getPoint()) == -1) {
                    dlg.dlgboxN1BoutonEntree.requestFocus();
                } else {
                    dlg.dlgboxN1MsgListe.setSelectedIndex(dlg.dlgboxN1MsgListe.locationToIndex(e.getPoint()));
                    messageErreur messageCourant = dlg.parent.new messageErreur("","",0,null,0);
                    messageCourant = (messageErreur) dlg.parent.m_LstMsgErr.elementAt(dlg.dlgboxN1MsgListe.getSelectedIndex());
                }
            }   

            public void mouseReleased (MouseEvent e) {
                // The context menu opens only on a popup-trigger release over the row that is
                // already selected. This guarantees a selection exists when the menu items read
                // getSelectedIndex(). Only the release is checked here, not the press.
                if ((e.isPopupTrigger()== true) && (dlg.dlgboxN1MsgListe.getSelectedIndex() > -1) && 
                    (dlg.dlgboxN1MsgListe.getSelectedIndex() == dlg.dlgboxN1MsgListe.locationToIndex(e.getPoint())))  {  
                    dlg.dlgboxN1ListeMenuContextuel.show(e.getComponent(), e.getX(), e.getY());
                }
            }   

            public void mouseClicked (MouseEvent e) {
                // A double-click on a row opens the modal level-two dialog for the message at the
                // same index.
                if (e.getClickCount() == 2) {
                    int clicLocation = dlg.dlgboxN1MsgListe.locationToIndex(e.getPoint());
                    if (clicLocation > -1) {
                        dlg.dlgboxN1MsgListe.setSelectedIndex(clicLocation);
                        messageErreur messageCourant = dlg.parent.new messageErreur("","",0,null,0);
                        messageCourant = (messageErreur) dlg.parent.m_LstMsgErr.elementAt(clicLocation);
                        dlg.parent.m_DlgBoxLstMsg.initDlgBoxLstMsg2(messageCourant.m_TextNiveau2);
                    }
                }      
            }                              
        }
    }
}
