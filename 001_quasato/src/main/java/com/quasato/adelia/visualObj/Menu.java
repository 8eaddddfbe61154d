package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualDIB;
import com.quasato.adelia.visualObj.tools.VisualText;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Menu (barre de menu ou menu contextuel).
 */
public final class Menu extends aVisualObj
	implements iVisualMenu,
		java.awt.event.ActionListener,
		java.awt.event.MouseListener{

	/**
	 * Identifiant du property permettant d'agir sur la visibilité des options de menu.
	 */
	private static final short ID_VISIBLE = 1;

	/**
	 * Identifiant du property permettant d'agir sur le grisage des options de menu.
	 */
	private static final short ID_GRISE = 2;

	/**
	 * Identifiant du property permettant d'agir sur l'activation des options de menu.
	 */
	private static final short ID_ACTIF = 3;

	/**
	 * Identifiant du property permettant d'agir sur le checking(cochage) des options de menu.
	 */
	private static final short ID_COCHE = 4;

	/**
	 * Identifiant du property permettant d'agir sur le texte des options de menu.
	 */
	private static final short ID_TEXTE_MENU = 5;

	/**
	 * Type de l'item de menu : CLassique avec du texte.
	 */
	private static final short TV_TEXTE = (short)-1;

	/**
	 * Type de l'item de menu : Séparateur.
	 */
	private static final short TV_SEPARATEUR = (short)-2;

	/**
	 * Type de l'item de menu : Bitmap.
	 */
	private static final short TV_BITMAP = (short)-3;

	/**
	 * Type de l'item de menu : Chaine de caractères variable.
	 */
	private static final short TV_TEXTE_VAR = (short)-4;

	/**
	 * Masque binaire permettant de savoir si l'option de menu est grisée.
	 */
	private static final int GRISE = 1;

	/**
	 * Masque binaire permettant de savoir si l'option de menu est active.
	 */
	private static final int ACTIF = 16;

	/**
	 * Masque binaire permettant de savoir si l'option de menu est cochée.
	 */
	private static final int COCHE = 256;

	/**
	 * Masque binaire permettant de savoir si l'option de menu est visible.
	 */
	private static final int VISIBLE = 4096;

	/**
	 * Masque binaire permettant de savoir si l'option de menu est par défaut (Police en Gras).
	 */
	private static final int DEFAUT = 65536;

	/**
	 * Masque binaire permettant de savoir si l'option de menu doit être appellée par contrôle.
	 */
	private static final short KEY_1_CTRL = (short)1;

	/**
	 * Masque binaire permettant de savoir si l'option de menu doit être appellée par alternate.
	 */
	private static final short KEY_1_ALT = (short)2;

	/**
	 * Masque binaire permettant de savoir si l'option de menu doit être appellée par shift.
	 */
	private static final short KEY_1_SHIFT = (short)4;

	/**
	 * Aucune.
	 */
	private static final int KEY_2_AUCUN = 0;

	/**
	 * F1.
	 */
	private static final int KEY_2_F1 = -1;

	/**
	 * F2.
	 */
	private static final int KEY_2_F2 = -2;

	/**
	 * F3.
	 */
	private static final int KEY_2_F3 = -3;

	/**
	 * F4.
	 */
	private static final int KEY_2_F4 = -4;

	/**
	 * F5.
	 */
	private static final int KEY_2_F5 = -5;

	/**
	 * F6.
	 */
	private static final int KEY_2_F6 = -6;

	/**
	 * F7.
	 */
	private static final int KEY_2_F7 = -7;

	/**
	 * F8.
	 */
	private static final int KEY_2_F8 = -8;

	/**
	 * F9.
	 */
	private static final int KEY_2_F9 = -9;

	/**
	 * F10.
	 */
	private static final int KEY_2_F10 = -10;

	/**
	 * F11.
	 */
	private static final int KEY_2_F11 = -11;

	/**
	 * F12.
	 */
	private static final int KEY_2_F12 = -12;

	/**
	 * Retour arrière (Backspace).
	 */
	private static final int KEY_2_DEL = -13;

	/**
	 * Home.
	 */
	private static final int KEY_2_HOME = -14;

	/**
	 * Fin.
	 */
	private static final int KEY_2_FIN = -15;

	/**
	 * Insert.
	 */
	private static final int KEY_2_INSER = -16;

	/**
	 * Page Suivante.
	 */
	private static final int KEY_2_PAGE_SUIV = -17;

	/**
	 * Page précédente.
	 */
	private static final int KEY_2_PAGE_PREC = -18;

	/**
	 * Entrée.
	 */
	private static final int KEY_2_ENTREE = -19;

	/**
	 * Suppr.
	 */
	private static final int KEY_2_SUPPR = -20;

	/**
	 * Flèche Gauche.
	 */
	private static final int KEY_2_FLECHE_GCHE = -21;

	/**
	 * Flèche Droite.
	 */
	private static final int KEY_2_FLECHE_DRTE = -22;

	/**
	 * Flèche Bas.
	 */
	private static final int KEY_2_FLECHE_BAS = -23;

	/**
	 * Flèche Haut.
	 */
	private static final int KEY_2_FLECHE_HAUT = -24;

	/**
	 * Lettre a.
	 */
	private static final int KEY_2_A = -25;

	/**
	 * Lettre b.
	 */
	private static final int KEY_2_B = -26;

	/**
	 * Lettre c.
	 */
	private static final int KEY_2_C = -27;

	/**
	 * Lettre d.
	 */
	private static final int KEY_2_D = -28;

	/**
	 * Lettre e.
	 */
	private static final int KEY_2_E = -29;

	/**
	 * Lettre f.
	 */
	private static final int KEY_2_F = -30;

	/**
	 * Lettre g.
	 */
	private static final int KEY_2_G = -31;

	/**
	 * Lettre h.
	 */
	private static final int KEY_2_H = -32;

	/**
	 * Lettre i.
	 */
	private static final int KEY_2_I = -33;

	/**
	 * Lettre j.
	 */
	private static final int KEY_2_J = -34;

	/**
	 * Lettre k.
	 */
	private static final int KEY_2_K = -35;

	/**
	 * Lettre l.
	 */
	private static final int KEY_2_L = -36;

	/**
	 * Lettre m.
	 */
	private static final int KEY_2_M = -37;

	/**
	 * Lettre n.
	 */
	private static final int KEY_2_N = -38;

	/**
	 * Lettre o.
	 */
	private static final int KEY_2_O = -39;

	/**
	 * Lettre p.
	 */
	private static final int KEY_2_P = -40;

	/**
	 * Lettre q.
	 */
	private static final int KEY_2_Q = -41;

	/**
	 * Lettre r.
	 */
	private static final int KEY_2_R = -42;

	/**
	 * Lettre s.
	 */
	private static final int KEY_2_S = -43;

	/**
	 * Lettre t.
	 */
	private static final int KEY_2_T = -44;

	/**
	 * Lettre u.
	 */
	private static final int KEY_2_U = -45;

	/**
	 * Lettre v.
	 */
	private static final int KEY_2_V = -46;

	/**
	 * Lettre w.
	 */
	private static final int KEY_2_W = -47;

	/**
	 * Lettre x.
	 */
	private static final int KEY_2_X = -48;

	/**
	 * Lettre y.
	 */
	private static final int KEY_2_Y = -49;

	/**
	 * Lettre z.
	 */
	private static final int KEY_2_Z = -50;

	/**
	 * Escape.
	 */
	private static final int KEY_2_ESCAPE = -51;

	private static final int MAX_SIZE_TAB_ID_EVT = 1;

	private JComponent m_ObjMnu;

	/**
	 * Tableau de données des options de menu.
	 */
	private OptionMenu[] m_TabOptMnu;

	private boolean m_IsPopupMenu;

	/**
	 * Donnée membre pour une option de menu.
	 *    Permet de manager les options de menu.
	 */
	private final class OptionMenu{

		/**
		 * Identifiant de l'option de menu.
		 */
		short m_NumOption;

		/**
		 * Identifiant de l'option de menu englobante.
		 */
		short m_NumOptionEnglobant;

		/**
		 * Type de l'option de menu.
		 *     - TV_TEXTE
		 *     - TV_SEPARATEUR
		 *     - TV_TEXTE_VAR
		 *     - TV_BITMAP
		 */
		short m_TypeOption;

		/**
		 * Etat de l'option de menu.
		 */
		int m_EtatOption;

		/**
		 * Texte de l'option de menu.
		 */
		String m_TexteOption;

		/**
		 * Instance de l'item de menu Swing.
		 */
		JComponent m_MenuItem;

		/**
		 * Faux si l'option englobe d'autres options (sous-menu).
		 */
		boolean m_EstItem;

		/**
		 * Window-level action for a popup item's accelerator. It is null when there is no
		 * accelerator or when the menu is a menu bar.
		 */
		AbstractAction m_Action;

		KeyStroke m_Ks;

		OptionMenu(){}

		/**
		 * Constructeur de la classe permettant d'initialiser les données membres de la sous-classe.
		 *
		 * @param NumOption : Numéro de l'option de menu.
		 * @param NumOptionEngl : Numéro de l'option de menu encgobante.
		 * @param TypeOption : Type de l'option de menu.
		 * @param EtatOption : Etat de l'option de menu.
		 * @param Texte : Texte de l'option de menu.
		 */
		OptionMenu(short NumOption, short NumOptionEngl, short TypeOption, int EtatOption, String Texte){

			//Initialisation des données membres.
			m_NumOption = NumOption;
			m_NumOptionEnglobant = NumOptionEngl;
			m_TypeOption = TypeOption;
			m_EtatOption = EtatOption;
			m_TexteOption = Texte;

			//L'option est un item par défaut
			m_EstItem = true;
		} //OptionMenu().
	} //class OptionMenu.

	/**
	 * Runs a window-level accelerator through the same path as a menu selection.
	 */
	private static final class ActionMenuItem extends AbstractAction{

		private final Menu menu;

		private ActionMenuItem(Menu menu){
			this.menu=menu;
		}

		public void actionPerformed(ActionEvent e){
			// The flag is true only while this accelerator-triggered selection is dispatched, so a
			// listener can tell it apart from a click.
			menu.m_VisualObjEvent.m_IsKeyAcceleratorMenuEvent=true;
			menu.actionPerformed(e);
			menu.m_VisualObjEvent.m_IsKeyAcceleratorMenuEvent=false;
		}
	}

	private final class PopupMenuAdapter implements PopupMenuListener{

		public PopupMenuAdapter(){
		} //PopupMenuAdapter().

		/**
		 * While the popup is visible, every window-level accelerator action is disabled.
		 */
		public void popupMenuWillBecomeVisible(PopupMenuEvent e){
			for(int index=0; index < m_TabOptMnu.length; index++){
				if(m_TabOptMnu[index].m_Action != null){
					m_TabOptMnu[index].m_Action.setEnabled(false);
				}
			}
		} //popupMenuWillBecomeVisible().

		/**
		 * On close, only actions whose item is enabled and still holds its accelerator are
		 * re-enabled, so the shortcut of a greyed or inactive item stays off.
		 */
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e){
			for(int index=0; index < m_TabOptMnu.length; index++){
				if(m_TabOptMnu[index].m_Action != null && m_TabOptMnu[index].m_MenuItem.isEnabled() == true
					&& ((JMenuItem)m_TabOptMnu[index].m_MenuItem).getAccelerator() != null){
					m_TabOptMnu[index].m_Action.setEnabled(true);
				}
			}
		} //popupMenuWillBecomeInvisible().

		public void popupMenuCanceled(PopupMenuEvent e){
			for(int index=0; index < m_TabOptMnu.length; index++){
				if(m_TabOptMnu[index].m_Action != null && m_TabOptMnu[index].m_MenuItem.isEnabled() == true
					&& ((JMenuItem)m_TabOptMnu[index].m_MenuItem).getAccelerator() != null){
					m_TabOptMnu[index].m_Action.setEnabled(true);
				}
			}
		} //popupMenuCanceled().
	} //class PopupMenuAdapter.

	/**
	 * Implemented by items that can be made inactive: still shown and enabled, but not
	 * triggerable.
	 */
	private interface MenuItemActif{
		void setActivite(boolean actif);
	} //class MenuItemActif.

	private static final class MenuSwing extends JMenu implements MenuItemActif{

		/**
		 * An inactive submenu refuses to open but can always be closed.
		 */
		public void setPopupMenuVisible(boolean b){
			if(m_Actif || !b){
				super.setPopupMenuVisible(b);
			}
		} //setPopupMenuVisible().

		boolean m_Actif;
		private final Menu menu;

		MenuSwing(Menu menu, String texte){
			super(texte);
			this.menu=menu;
			m_Actif = true;
		} //MenuSwing().

		public void setActivite(boolean Value){
			m_Actif = Value;
		} //setActivite().

		//JMenu n'accepte pas d'accélérateur : l'appel est ignoré.
		public void setAccelerator(KeyStroke keyStroke){
		} //setAccelerator().
	} //class MenuSwing.

	private static final class MenuItemSwing extends JMenuItem implements MenuItemActif{

		boolean m_Actif;
		private final Menu menu;

		MenuItemSwing(Menu menu){
			this.menu=menu;
			m_Actif = true;
		} //MenuItemSwing().

		MenuItemSwing(Menu menu, String texte){
			super(texte);
			this.menu=menu;
			m_Actif = true;
		} //MenuItemSwing().

		public void setActivite(boolean Value){
			m_Actif = Value;
		} //setActivite().

		/**
		 * An inactive item swallows press and release, so a click does nothing, yet it is still
		 * drawn as enabled.
		 */
		protected void processMouseEvent(MouseEvent e){
			if(!m_Actif && ((e.getID() == e.MOUSE_PRESSED) || (e.getID() == e.MOUSE_RELEASED))){
				e.consume();
			}
			else{
				super.processMouseEvent(e);
			}
		} //processMouseEvent().

		/**
		 * An inactive item swallows only the KEY_TYPED event that matches its mnemonic. All other
		 * key events pass through.
		 */
		public void processKeyEvent(KeyEvent e, MenuElement[] path, MenuSelectionManager manager){

			if(!m_Actif && (e.getKeyChar() == (char)getMnemonic())){
				if(e.getID() == e.KEY_TYPED){
					e.consume();
				}
				else{
					super.processKeyEvent(e, path, manager);
				}
			}
			else{
				super.processKeyEvent(e, path, manager);
			}
		} //processKeyEvent().
	} //class MenuItemSwing.

	private static final class MenuItemCheckboxSwing
		extends JCheckBoxMenuItem
		implements MenuItemActif{

		boolean m_Actif;
		private final Menu menu;

		private MenuItemCheckboxSwing(Menu menu){
			this.menu=menu;
			m_Actif = true;
		} //MenuItemCheckboxSwing().

		protected void processMouseEvent(MouseEvent e){
			if(!m_Actif && ((e.getID() == e.MOUSE_PRESSED) || (e.getID() == e.MOUSE_RELEASED))){
				e.consume();
			}
			else{
				super.processMouseEvent(e);
			}
		} //processMouseEvent().

		public void processKeyEvent(KeyEvent e, MenuElement[] path, MenuSelectionManager manager){

			if(!m_Actif && (e.getKeyChar() == (char)getMnemonic())){
				if(e.getID() == e.KEY_TYPED){
					e.consume();
				}
				else{
					super.processKeyEvent(e, path, manager);
				}
			}
			else{
				super.processKeyEvent(e, path, manager);
			}
		} //processKeyEvent().

		public void setActivite(boolean Value){
			m_Actif = Value;
		} //setActivite().
	} //class MenuItemCheckboxSwing.

	/**
	 * Leaves m_TabOptMnu null.
	 */
	protected Menu(){
		super(MAX_SIZE_TAB_ID_EVT);
	} //Menu().

	/**
	 * Constructeur de l'objet Java permettant d'initialiser les données membres
	 * du menu.
	 *
	 * @param IdObjet : Identifiant du menu.
	 */
	public Menu(iVisualObj VisualObj, int IdObjet, short[] TabNumOption, short[] TabNumOptionEnglobant,
	short[] TabTypeOption, int[] TabEtatOption, String[] TabTexteOption,
	int[] TabValeurRaccourci, short[] TabRaccourci, HaBlob[] TabBlob){
		super(MAX_SIZE_TAB_ID_EVT);

		Dimension dim = null;
		JMenuItem menuItemTmp = null;
		// A menu owned by an iVaFen becomes that window's menu bar. Any other owner gets a popup.
		m_IsPopupMenu=!(VisualObj instanceof iVaFen);
		if(m_IsPopupMenu){
			m_ObjMnu=new JPopupMenu();
		}
		else{
			m_ObjMnu=new JMenuBar();
		}
		pv_InitTabOptionMenu(TabNumOption, TabNumOptionEnglobant, TabTypeOption, TabEtatOption,
			TabTexteOption);
		for(int index=0; index < TabNumOption.length; index++){
			if(!m_TabOptMnu[index].m_EstItem){
				// The text is set only so that getPreferredSize reports the height of a text line.
				// It is cleared right after, and dim.height then sizes the bitmap.
				menuItemTmp  = new MenuSwing(this, "BIDON");
				if(TabTypeOption[index] == TV_BITMAP){
					dim = ((JMenu)menuItemTmp).getPreferredSize();
					menuItemTmp.setText(null);
					menuItemTmp.setIcon(null);
				}
				// The enclosing option must come earlier in the arrays than its children, because
				// its m_MenuItem is looked up here and must already exist.
				if(TabNumOptionEnglobant[index] == 0){
					m_ObjMnu.add(menuItemTmp);
				}
				else{
					//L'option de menu que l'on doit ajouter est une SousMenu.
					( (JMenu)pv_GetOptionMenu(TabNumOptionEnglobant[index]).m_MenuItem).add(menuItemTmp);
				}
				m_TabOptMnu[index].m_MenuItem = menuItemTmp;
				menuItemTmp.setActionCommand(String.valueOf(TabNumOption[index]));
			}
			else if(TabTypeOption[index] == TV_SEPARATEUR){
				JSeparator menuItemSep = new JSeparator();
				if(TabNumOptionEnglobant[index] == 0){
					( (JPopupMenu)m_ObjMnu).insert(menuItemSep, m_ObjMnu.getComponentCount());
				}
				else{
					( (JMenu)pv_GetOptionMenu(TabNumOptionEnglobant[index]).m_MenuItem).add(menuItemSep);
				}
				m_TabOptMnu[index].m_MenuItem = menuItemSep;
			}
			else{
				// Every top-level entry of a menu bar is built as a JMenu, even a leaf. Such
				// entries report selection through mouseClicked rather than actionPerformed.
				if(!m_IsPopupMenu && (TabNumOptionEnglobant[index] == 0)){
					menuItemTmp  = new MenuSwing(this, "BIDON");
					if(TabTypeOption[index] == TV_BITMAP){
						dim = ((JMenu)menuItemTmp).getPreferredSize();
						menuItemTmp.setText(null);
						menuItemTmp.setIcon(null);
					}
				}
				else{
					switch(TabTypeOption[index]){
						case TV_TEXTE_VAR:
						case TV_TEXTE:
							// A check box item gets this as its action listener right away.
							// addVisualObjListener skips JCheckBoxMenuItem so it is not added
							// twice.
							if( (TabEtatOption[index] & COCHE) == COCHE){
								menuItemTmp = new MenuItemCheckboxSwing(this);
								menuItemTmp.addActionListener(this);
							}
							else{
								menuItemTmp = new MenuItemSwing(this);
							}
							break;
							//Demande d'une bitmap
						case TV_BITMAP:
							menuItemTmp = new MenuItemSwing(this, "BIDON");
							dim = menuItemTmp.getPreferredSize();
							menuItemTmp.setText(null);
							menuItemTmp.setIcon(null);
							break;
					} //switch.
				}
				if(TabNumOptionEnglobant[index] == 0){
					m_ObjMnu.add(menuItemTmp);
				}
				else{
					//L'option de menu que l'on doit ajouter est une SousMenu.
					( (JMenu)pv_GetOptionMenu(TabNumOptionEnglobant[index]).m_MenuItem).add(menuItemTmp);
				}
				m_TabOptMnu[index].m_MenuItem = menuItemTmp;
				menuItemTmp.setActionCommand(String.valueOf(TabNumOption[index]));
			}	//if(!mOpt.m_EstItem).
			switch(TabTypeOption[index]){
				case TV_TEXTE:
					char car = VisualText.extractMnemomic(TabTexteOption[index]);
					menuItemTmp.setText(VisualText.suppressAmpersand(TabTexteOption[index]));
					if(car != VisualText.AUCUN_MNEMONIC){
						menuItemTmp.setMnemonic(car);
					}
					break;
				case TV_BITMAP:
					// An empty blob or a null buffer leaves the item with no icon.
					if( (TabBlob[index].getLength() != 0)
						&& (TabBlob[index].getBuffer() != null)){
						ImageIcon img = VisualDIB.convertDIBToImageIcon(TabBlob[index]);
						if(img != null){
							// The bitmap keeps its own width and takes the height of a text line.
							// For example, a 32x32 image with dim.height 20 becomes 32x20, so the
							// aspect ratio is not kept.
							menuItemTmp.setIcon(pv_StretchImage(img, img.getIconWidth(), dim.height));
							img = null;
						}
					}
					break;
			} //switch.
			//Si l'item n'est pas un séparateur.
			if(TabTypeOption[index] != TV_SEPARATEUR){
				// Separators are not JMenuItem, so they get no accelerator and no initial state.
				// m_Ks is kept so the accelerator can be restored after the option is deactivated.
				KeyStroke ks = pv_ExtractKeyStroke(TabRaccourci[index], TabValeurRaccourci[index]);
				if(ks != null){
					menuItemTmp.setAccelerator(ks);
					m_TabOptMnu[index].m_Ks = ks;
				}
				pv_FixerEtatInit(menuItemTmp, TabEtatOption[index]);
			}
		}
		if(m_IsPopupMenu){
			// In a popup, accelerators are registered on the owner's root pane with
			// WHEN_IN_FOCUSED_WINDOW, so the shortcut works while the popup is not shown.
			Container parent = SwingUtilities.getRootPane(VisualObj.getComponent());
			pv_InitActionMenuItem(parent);
		}
		else{
			((iVaFen)VisualObj).setMenuBar((JMenuBar)m_ObjMnu);
		}
		//Une option créée sans le bit ACTIF est désactivée comme par setProperty(ID_ACTIF, false) :
		//son raccourci est retiré (m_Ks le garde pour la réactivation).
		for(int index=0; index < m_TabOptMnu.length; index++){
			if( (m_TabOptMnu[index].m_EtatOption & ACTIF) != ACTIF && (m_TabOptMnu[index].m_MenuItem instanceof MenuItemActif)){
				m_TabOptMnu[index].m_EtatOption |= ACTIF;
				setProperty(m_TabOptMnu[index].m_NumOption, ID_ACTIF, false);
			}
		}
	} //Menu().

	private void pv_InitActionMenuItem(Container Parent){

		JComponent comp = (JComponent)Parent;
		KeyStroke ks;

		//Lecture de toutes les options de menu.
		for(int index=0; index < m_TabOptMnu.length; index++){
			if(m_TabOptMnu[index].m_EstItem && (m_TabOptMnu[index].m_TypeOption != TV_SEPARATEUR)){
				//Récupération du keyStroke.
				ks = ((JMenuItem)m_TabOptMnu[index].m_MenuItem).getAccelerator();
				if(ks != null){
					// The action command is the option number in decimal. actionPerformed parses
					// it back with Short.parseShort.
					m_TabOptMnu[index].m_Action = new ActionMenuItem(this);
					comp.registerKeyboardAction
						(m_TabOptMnu[index].m_Action, ((JMenuItem)m_TabOptMnu[index].m_MenuItem).getActionCommand(), ks, comp.WHEN_IN_FOCUSED_WINDOW);
					( (JPopupMenu)m_ObjMnu).addPopupMenuListener(new PopupMenuAdapter());
				} //if(.
			} //if(.
		} //for
	} //pv_InitActionMenuItem().

	private ImageIcon pv_StretchImage(ImageIcon Img, int Width, int Height){

		if(Img == null){
			return(null);
		}
		// When the size already matches, the same icon is returned without scaling.
		if( (Img.getIconHeight() == Height) && (Img.getIconWidth() == Width)){
			return(Img);
		}
		return(new ImageIcon(Img.getImage().getScaledInstance(Width, Height, Image.SCALE_DEFAULT)));
	} //pv_StretchImage().

	private void pv_FixerEtatInit(JMenuItem MenuItem, int Etat){

		// Etat is a mask of the GRISE, ACTIF, COCHE, VISIBLE and DEFAUT bits. For example, 4368
		// (VISIBLE|COCHE|ACTIF) gives a visible, enabled, active, checked item; without ACTIF the
		// item is shown but cannot be triggered.
		MenuItem.setVisible( (Etat & VISIBLE) == VISIBLE);
		if( (Etat & DEFAUT) == DEFAUT){
			Font font = MenuItem.getFont();
			int style = font.getStyle();
			// Setting the BOLD bit keeps the other style bits: PLAIN 0 becomes 1, and
			// ITALIC 2 becomes 3.
			style |= Font.BOLD;//-> gras
			MenuItem.setFont(font.deriveFont(style));
		}
		MenuItem.setEnabled( (Etat & GRISE) != GRISE);
		if( (Etat & COCHE) == COCHE && (MenuItem instanceof JCheckBoxMenuItem)){
			( (JCheckBoxMenuItem)MenuItem).setSelected(true);
		}
		if( (Etat & ACTIF) != ACTIF && (MenuItem instanceof MenuItemActif)){
			( (MenuItemActif)MenuItem).setActivite(false);
		}
	} //pv_FixerEtatInit().

	private void pv_InitTabOptionMenu(short[] TabNumOption, short[] TabNumOptionEnglobant,
	short[] TabTypeOption, int[] TabEtatOption, String[] TabTexteOption){

		m_TabOptMnu = new OptionMenu[TabNumOption.length];
		for(int IndexTab = 0; IndexTab < TabNumOption.length; IndexTab++){
			m_TabOptMnu[IndexTab] = new OptionMenu(TabNumOption[IndexTab],
					TabNumOptionEnglobant[IndexTab], TabTypeOption[IndexTab],
					TabEtatOption[IndexTab], TabTexteOption[IndexTab]);
		}
		//Eliminer les options de menu contenant des sous-menus.
		for(int IndexTab = 0; IndexTab < TabNumOption.length; IndexTab++){
			// Any option named as an enclosing option becomes a submenu, not an item. Top-level
			// options use 0 as their enclosing number.
			if(TabNumOptionEnglobant[IndexTab] != 0){
				pv_GetOptionMenu(TabNumOptionEnglobant[IndexTab]).m_EstItem = false;
			}
		}
	} //pv_InitTabOptionMenu().

	/**
	 * Retourne l'option de menu correspondant à l'identifiant.
	 *
	 * @param NumOption : Identidiant de l'option de menu.
	 */
	private OptionMenu pv_GetOptionMenu(short NumOption){
		// With duplicate option numbers, the first match wins. Returns null when the number is
		// unknown.
		for(int IndexTab = 0; IndexTab < m_TabOptMnu.length; IndexTab++){
			if(m_TabOptMnu[IndexTab].m_NumOption == NumOption){
				return(m_TabOptMnu[IndexTab]);
			}
		}
		return(null);
	} //pv_GetOptionMenu().

	private short pv_getNumOptMenu(Component Comp){
		for(int IndexTab = 0; IndexTab < m_TabOptMnu.length; IndexTab++){
			if(m_TabOptMnu[IndexTab].m_MenuItem == Comp){
				return(m_TabOptMnu[IndexTab].m_NumOption);
			}
		}
		// Returns 0 when the component belongs to no option.
		return(0); //Trouve pas
	} //pv_getNumOptMenu().

	/**
	 * Cette méthode permet de savoir si toutes les options de menu englobantes sont visibles.
	 *
	 * @param MenuItem : Item de menu dont on doit vérifier les ancêtres.
	 *
	 * @return Vrai si toutes les options de menu englobantes sont visibles et Faux sinon.
	 */
	private boolean pv_AllAncestorsVisible(JMenuItem MenuItem){

		OptionMenu mOpt = pv_GetOptionMenu(Short.parseShort(MenuItem.getActionCommand()));
		if( (mOpt == null) || (mOpt.m_NumOptionEnglobant == 0)){
			return(true);
		}
		// Walk up the enclosing options until reaching the top level or an invisible one. The
		// result is that option's VISIBLE bit. For example, with chain 7 -> 3 -> 0 and 3 hidden,
		// the walk stops at 3 and returns false.
		do{
			mOpt = pv_GetOptionMenu(mOpt.m_NumOptionEnglobant);
		}
		while(mOpt.m_NumOptionEnglobant != 0 && (mOpt.m_EtatOption & VISIBLE) == VISIBLE);
		return( (mOpt.m_EtatOption & VISIBLE) == VISIBLE);
	} //pv_AllAncestorsVisible().

	/**
	 * Extrait la raccourci clavier.
	 */
	private static KeyStroke pv_ExtractKeyStroke(short Raccourci, int ValeurRaccourci){

		int modifiers = 0;
		int keyCode=0;

		// Both values at 0 means no shortcut.
		if((Raccourci == 0) && (ValeurRaccourci == 0)){
			return(null);
		} //if(.

		/* ALT=8  SHIFT=1  CTRL=2 */
		if( (Raccourci & KEY_1_ALT) == KEY_1_ALT){
			modifiers |= KeyEvent.ALT_MASK;
		}
		if( (Raccourci & KEY_1_CTRL) == KEY_1_CTRL){
			modifiers |= KeyEvent.CTRL_MASK;
		}
		if( (Raccourci & KEY_1_SHIFT) == KEY_1_SHIFT){
			modifiers |= KeyEvent.SHIFT_MASK;
		}
		switch(ValeurRaccourci){
			case KEY_2_F1:
				keyCode = KeyEvent.VK_F1;
				break;
			case KEY_2_F2:
				keyCode = KeyEvent.VK_F2;
				break;
			case KEY_2_F3:
				keyCode = KeyEvent.VK_F3;
				break;
			case KEY_2_F4:
				keyCode = KeyEvent.VK_F4;
				break;
			case KEY_2_F5:
				keyCode = KeyEvent.VK_F5;
				break;
			case KEY_2_F6:
				keyCode = KeyEvent.VK_F6;
				break;
			case KEY_2_F7:
				keyCode = KeyEvent.VK_F7;
				break;
			case KEY_2_F8:
				keyCode = KeyEvent.VK_F8;
				break;
			case KEY_2_F9:
				keyCode = KeyEvent.VK_F9;
				break;
			case KEY_2_F10:
				keyCode = KeyEvent.VK_F10;
				break;
			case KEY_2_F11:
				keyCode = KeyEvent.VK_F11;
				break;
			case KEY_2_F12:
				keyCode = KeyEvent.VK_F12;
				break;
			case KEY_2_DEL:
				keyCode = KeyEvent.VK_BACK_SPACE;
				break;
			case KEY_2_HOME:
				keyCode = KeyEvent.VK_HOME;
				break;
			case KEY_2_FIN:
				keyCode = KeyEvent.VK_END;
				break;
			case KEY_2_INSER:
				keyCode = KeyEvent.VK_INSERT;
				break;
			case KEY_2_PAGE_SUIV:
				keyCode = KeyEvent.VK_PAGE_DOWN;
				break;
			case KEY_2_PAGE_PREC:
				keyCode = KeyEvent.VK_PAGE_UP;
				break;
			case KEY_2_ENTREE:
				keyCode = KeyEvent.VK_ENTER;
				break;
			case KEY_2_SUPPR:
				keyCode = KeyEvent.VK_DELETE;
				break;
			case KEY_2_FLECHE_GCHE:
				keyCode = KeyEvent.VK_LEFT;
				break;
			case KEY_2_FLECHE_DRTE:
				keyCode = KeyEvent.VK_RIGHT;
				break;
			case KEY_2_FLECHE_BAS:
				keyCode = KeyEvent.VK_DOWN;
				break;
			case KEY_2_FLECHE_HAUT:
				keyCode = KeyEvent.VK_UP;
				break;
			case KEY_2_A:
				keyCode = KeyEvent.VK_A;
				break;
			case KEY_2_B:
				keyCode = KeyEvent.VK_B;
				break;
			case KEY_2_C:
				keyCode = KeyEvent.VK_C;
				break;
			case KEY_2_D:
				keyCode = KeyEvent.VK_D;
				break;
			case KEY_2_E:
				keyCode = KeyEvent.VK_E;
				break;
			case KEY_2_F:
				keyCode = KeyEvent.VK_F;
				break;
			case KEY_2_G:
				keyCode = KeyEvent.VK_G;
				break;
			case KEY_2_H:
				keyCode = KeyEvent.VK_H;
				break;
			case KEY_2_I:
				keyCode = KeyEvent.VK_I;
				break;
			case KEY_2_J:
				keyCode = KeyEvent.VK_J;
				break;
			case KEY_2_K:
				keyCode = KeyEvent.VK_K;
				break;
			case KEY_2_L:
				keyCode = KeyEvent.VK_L;
				break;
			case KEY_2_M:
				keyCode = KeyEvent.VK_M;
				break;
			case KEY_2_N:
				keyCode = KeyEvent.VK_N;
				break;
			case KEY_2_O:
				keyCode = KeyEvent.VK_O;
				break;
			case KEY_2_P:
				keyCode = KeyEvent.VK_P;
				break;
			case KEY_2_Q:
				keyCode = KeyEvent.VK_Q;
				break;
			case KEY_2_R:
				keyCode = KeyEvent.VK_R;
				break;
			case KEY_2_S:
				keyCode = KeyEvent.VK_S;
				break;
			case KEY_2_T:
				keyCode = KeyEvent.VK_T;
				break;
			case KEY_2_U:
				keyCode = KeyEvent.VK_U;
				break;
			case KEY_2_V:
				keyCode = KeyEvent.VK_V;
				break;
			case KEY_2_W:
				keyCode = KeyEvent.VK_W;
				break;
			case KEY_2_X:
				keyCode = KeyEvent.VK_X;
				break;
			case KEY_2_Y:
				keyCode = KeyEvent.VK_Y;
				break;
			case KEY_2_Z:
				keyCode = KeyEvent.VK_Z;
				break;
			case KEY_2_ESCAPE:
				keyCode = KeyEvent.VK_ESCAPE;
				break;
		}
		// A value outside the KEY_2_* codes leaves keyCode at 0.
		return(KeyStroke.getKeyStroke(keyCode, modifiers));
	} //pv_ExtractKeyStroke().

	/**
	 * Retourne l'index de l'item de menu.
	 */
	private int pv_GetPosItem(OptionMenu optMnu){

		if(optMnu.m_NumOptionEnglobant == 0){
			return(m_IsPopupMenu ? ((JPopupMenu)m_ObjMnu).getComponentIndex(optMnu.m_MenuItem)
				: ((JMenuBar)m_ObjMnu).getComponentIndex(optMnu.m_MenuItem));
		} //if(.
		OptionMenu optMnuParent = pv_GetOptionMenu(optMnu.m_NumOptionEnglobant);
		if(optMnuParent != null){
			for(int i = 0; i < ( (JMenu)optMnuParent.m_MenuItem).getItemCount(); i++){
				if(optMnu.m_MenuItem == ( (JMenu)optMnuParent.m_MenuItem).getItem(i)){
					return(i);
				}
			} //for
		} //if(.
		// Returns 0 when the enclosing option or the item cannot be found.
		return(0);
	} //pv_GetPosItem().

	/*
	   Remise à visible le premier séparateur suivant ou précédant.
	 */
	private void pv_RestoreSeparatorMenu(short IdOptMnu){

		// Called after an option becomes visible again, to bring back the nearest hidden separator
		// on each side.
		OptionMenu optMnu = null;
		int indexOptMnu = 0;
		int index;

		for(index = 0; index < m_TabOptMnu.length; index++){
			if(m_TabOptMnu[index].m_NumOption == IdOptMnu){
				optMnu = m_TabOptMnu[index];
				indexOptMnu = index;
				break;
			}
		}
		if(index == m_TabOptMnu.length){ //option introuvable
			return;
		} //if(.
		int posItem = pv_GetPosItem(optMnu);
		// Hidden separators are taken out of their container rather than set invisible, so
		// bringing one back means inserting it again. Only siblings with the same enclosing option
		// are considered.
		index--;
		while(index >= 0){
			if(m_TabOptMnu[index].m_NumOptionEnglobant != optMnu.m_NumOptionEnglobant){
				index--;
				continue;
			} //if(.
			if(m_TabOptMnu[index].m_TypeOption == TV_SEPARATEUR
				|| (m_TabOptMnu[index].m_EtatOption & VISIBLE) != 0){
				break;
			} //if(.
			index--;
		} //while(.
		if(index >= 0 && (m_TabOptMnu[index].m_EtatOption & VISIBLE) == 0
			&& m_TabOptMnu[index].m_TypeOption == TV_SEPARATEUR){
			//On doit restaurer le séparateur le plus proche des options visibles.
			int indexTmp = index - 1;
			while(indexTmp >= 0
				&& (m_TabOptMnu[indexTmp].m_NumOptionEnglobant != optMnu.m_NumOptionEnglobant
				|| (m_TabOptMnu[indexTmp].m_EtatOption & VISIBLE) == 0)){
				indexTmp--;
			} //while(.
			// The separator comes back only if some visible sibling precedes it. It is inserted at
			// posItem, which is the position of the option just shown, so it lands just before
			// that option.
			if(indexTmp >= 0){ //une option visible précède le séparateur
				m_TabOptMnu[index].m_EtatOption |= VISIBLE;
				if(m_TabOptMnu[index].m_NumOptionEnglobant == 0){
					( (JPopupMenu)m_ObjMnu).insert(m_TabOptMnu[index].m_MenuItem, posItem);
				}
				else{
					OptionMenu optMnuParent = pv_GetOptionMenu(m_TabOptMnu[index].m_NumOptionEnglobant);
					if(optMnuParent != null){
						( (JMenu)optMnuParent.m_MenuItem).add(m_TabOptMnu[index].m_MenuItem, posItem);
					}
				}
			} //if(.
		}	//if(.

		//On cherche à nouveau le prochain séparateur..
		index = indexOptMnu + 1;
		while(index < m_TabOptMnu.length){
			if(m_TabOptMnu[index].m_NumOptionEnglobant != optMnu.m_NumOptionEnglobant){
				index++;
				continue;
			} //if(.
			if(m_TabOptMnu[index].m_TypeOption == TV_SEPARATEUR
				|| (m_TabOptMnu[index].m_EtatOption & VISIBLE) != 0){
				break;
			} //if(.
			index++;
		} //while(.
		if(index < m_TabOptMnu.length && (m_TabOptMnu[index].m_EtatOption & VISIBLE) == 0
			&& m_TabOptMnu[index].m_TypeOption == TV_SEPARATEUR){
			//Restauration du séparateur le plus proche des option visibles.
			int indexTmp = index + 1;
			while(indexTmp < m_TabOptMnu.length
				&& (m_TabOptMnu[indexTmp].m_NumOptionEnglobant != optMnu.m_NumOptionEnglobant
				|| (m_TabOptMnu[indexTmp].m_EtatOption & VISIBLE) != VISIBLE)){
				indexTmp++;
			} //while(.
			// The separator after the option comes back only if the next visible sibling is not a
			// separator itself. It is inserted at posItem + 1, right after the option.
			if(indexTmp < m_TabOptMnu.length
				&& m_TabOptMnu[indexTmp].m_TypeOption != TV_SEPARATEUR){
				m_TabOptMnu[index].m_EtatOption |= VISIBLE;
				if(m_TabOptMnu[index].m_NumOptionEnglobant == 0){
					( (JPopupMenu)m_ObjMnu).insert(m_TabOptMnu[index].m_MenuItem, posItem + 1);
				}
				else{
					OptionMenu optMnuParent = pv_GetOptionMenu(m_TabOptMnu[index].m_NumOptionEnglobant);
					if(optMnuParent != null){
						( (JMenu)optMnuParent.m_MenuItem).add(m_TabOptMnu[index].m_MenuItem, posItem + 1);
					}
				}
			} //if(.
		}	//if(.
	} //pv_RestoreSeparatorMenu().

//Vérifie les séparateurs après avoir masqué l'option de menu
	private void pv_ClearSeparatorMenu(short IdOptMnu){

		// Called after an option is hidden. It removes separators that would otherwise lead the
		// menu, trail it, or sit next to another separator.
		boolean menuSepPrec = false;
		boolean menuSepNext = false;
		boolean optFirstMenu = false;
		OptionMenu optMnu = null;
		OptionMenu optMnuPrec = null;
		int indexOptMnu = 0;
		int index;

		for(index = 0; index < m_TabOptMnu.length; index++){
			if(m_TabOptMnu[index].m_NumOption == IdOptMnu){
				optMnu = m_TabOptMnu[index];
				indexOptMnu = index;
				break;
			}
		} //for(.
		if(index == m_TabOptMnu.length){ //option introuvable
			return;
		}
		// Scan backwards for the nearest visible option under the same enclosing option. If there
		// is none, the hidden option was the first visible entry.
		index--;
		while(index >= 0){
			if( (m_TabOptMnu[index].m_NumOptionEnglobant == optMnu.m_NumOptionEnglobant)
				&& (m_TabOptMnu[index].m_EtatOption & VISIBLE) != 0){
				optMnuPrec = m_TabOptMnu[index];
				break;
			} //if(.
			index--;
		} //while(.
		if(optMnuPrec == null){
			optFirstMenu = true;
		}
		if( (optMnuPrec != null) && (optMnuPrec.m_TypeOption == TV_SEPARATEUR)){
			int indexTmp = index - 1;
			menuSepPrec = true;
			while( (indexTmp >= 0)
				&& (m_TabOptMnu[indexTmp].m_NumOptionEnglobant != optMnu.m_NumOptionEnglobant
				|| (m_TabOptMnu[indexTmp].m_EtatOption & VISIBLE) == 0)){
				indexTmp--;
			} //while(.
			// No visible sibling comes before this separator, so it would lead the menu and is
			// removed.
			if(indexTmp < 0){ //on doit effacer le séparateur précédent.
				optMnuPrec.m_EtatOption ^= VISIBLE;
				if(optMnuPrec.m_NumOptionEnglobant == 0){
					m_ObjMnu.remove(optMnuPrec.m_MenuItem);
				}
				else{
					OptionMenu optMnuParent = pv_GetOptionMenu(optMnuPrec.m_NumOptionEnglobant);
					if(optMnuParent != null){
						( (JMenu)optMnuParent.m_MenuItem).remove(optMnuPrec.m_MenuItem);
					}
				}
			} //if(.
		}	//if(.

		for(index = indexOptMnu + 1; index < m_TabOptMnu.length
			&& (m_TabOptMnu[index].m_NumOptionEnglobant != optMnu.m_NumOptionEnglobant
			|| (m_TabOptMnu[index].m_EtatOption & VISIBLE) == 0); index++){
			;
		} //for(.
		if(index < m_TabOptMnu.length && m_TabOptMnu[index].m_TypeOption == TV_SEPARATEUR){
			int indexTmp = index + 1;
			menuSepNext = true;
			while(indexTmp < m_TabOptMnu.length
				&& (m_TabOptMnu[indexTmp].m_NumOptionEnglobant != optMnu.m_NumOptionEnglobant
				|| (m_TabOptMnu[indexTmp].m_EtatOption & VISIBLE)
				== 0)){
				indexTmp++;
			} //while(.
			// The following separator is removed when the hidden option was the first visible
			// sibling, or when no visible sibling follows the separator.
			if(optFirstMenu || indexTmp >= m_TabOptMnu.length){
				//à fermer lui aussi...
				m_TabOptMnu[index].m_EtatOption ^= VISIBLE;
				if(m_TabOptMnu[index].m_NumOptionEnglobant == 0){
					m_ObjMnu.remove(m_TabOptMnu[index].m_MenuItem);
				}
				else{
					OptionMenu optMnuParent = pv_GetOptionMenu(m_TabOptMnu[index].m_NumOptionEnglobant);
					if(optMnuParent != null){
						( (JMenu)optMnuParent.m_MenuItem).remove(m_TabOptMnu[index].m_MenuItem);
					}
				}
			} //if(.
		} //if(.
		// Two separators that end up next to each other, or a separator left last in the list,
		// lose the preceding one. The VISIBLE bit is tested first because it may already have been
		// cleared above, and an unguarded XOR would set it again.
		if( (menuSepPrec && menuSepNext) || (menuSepPrec && (index >= m_TabOptMnu.length))){
			if( (optMnuPrec.m_EtatOption & VISIBLE) == VISIBLE){
				optMnuPrec.m_EtatOption ^= VISIBLE;
			}
			if(optMnuPrec.m_NumOptionEnglobant == 0){
				m_ObjMnu.remove(optMnuPrec.m_MenuItem);
			}
			else{
				OptionMenu optMnuParent = pv_GetOptionMenu(optMnuPrec.m_NumOptionEnglobant);
				if(optMnuParent != null){
					( (JMenu)optMnuParent.m_MenuItem).remove(optMnuPrec.m_MenuItem);
				}
			}
		}
	} //pv_ClearSeparatorMenu().

	/**
	 * Permet de changer une variables booléennes permettant de récupérer des détails
	 * sur la classe. Cette variable booléenne définit le comportement <b>d'un</b>
	 * item de menu.
	 * <p>
	 * IdOptMenu(			   : Identifiant de l'option de menu
	 * IdProp(			   : Nombre dans la collection Java définissant le type
	 *					 de la propriété.
	 *					    ID_VISIBLE
	 *					    ID_GRISE
	 *					    ID_ACTIF
	 *					    ID_COCHE
	 * Val(				   : Nouvelle valeur que la propriété doit posséder.
	 *
	 * @return True si l'opération a réussi False s'il y a eu des erreurs.
	 */
	public boolean setProperty(short IdOptMenu, short IdProp, boolean Val){

		switch(IdProp){
			case ID_VISIBLE: //positif
			// -39 is handled the same way as ID_VISIBLE.
			case -39:
				OptionMenu optMnu = pv_GetOptionMenu(IdOptMenu);
				if(optMnu != null){
					// The bit and the Swing state change only when the value actually differs, so
					// repeating a call does not touch the separators again.
					if(Val && ((optMnu.m_EtatOption & VISIBLE) == 0)){
						optMnu.m_EtatOption |= VISIBLE;
						optMnu.m_MenuItem.setVisible(true);
						pv_RestoreSeparatorMenu(IdOptMenu);
					}
					else if(!Val && ((optMnu.m_EtatOption & VISIBLE) == VISIBLE)){
						optMnu.m_EtatOption ^= VISIBLE;
						optMnu.m_MenuItem.setVisible(false);
						pv_ClearSeparatorMenu(IdOptMenu);
					}
				}
				else{
					return(false);
				}
				break;
			case ID_GRISE:
				optMnu = pv_GetOptionMenu(IdOptMenu);
				if(optMnu != null){
					if(Val && ((optMnu.m_EtatOption & GRISE) == 0)){
						optMnu.m_EtatOption |= GRISE;
						optMnu.m_MenuItem.setEnabled(false);
						if(optMnu.m_Action != null){
							optMnu.m_Action.setEnabled(false);
						}
					}
					else if(!Val && ((optMnu.m_EtatOption & GRISE) == GRISE)){
						optMnu.m_EtatOption ^= GRISE;
						// Ungreying an option also marks it active.
						optMnu.m_EtatOption |= ACTIF;
						if(optMnu.m_MenuItem instanceof MenuItemActif){
							( (MenuItemActif)optMnu.m_MenuItem).setActivite(true);
							if(optMnu.m_Ks != null){
								( (JMenuItem)optMnu.m_MenuItem).setAccelerator(optMnu.m_Ks);
							}
						}
						optMnu.m_MenuItem.setEnabled(true);
						if(optMnu.m_Action != null){
							optMnu.m_Action.setEnabled(true);
						} //if(.
					}
				}
				else{
					return(false);
				}
				break;
			// -38 is handled the same way as ID_ACTIF.
			case -38:
			case ID_ACTIF:
				optMnu = pv_GetOptionMenu(IdOptMenu);
				if(optMnu != null){
					// Only MenuSwing, MenuItemSwing and MenuItemCheckboxSwing can be deactivated.
					// A separator makes this return false.
					if(optMnu.m_MenuItem instanceof MenuItemActif){
						if(Val && ((optMnu.m_EtatOption & ACTIF) == 0)){
							optMnu.m_EtatOption |= ACTIF;
							( (MenuItemActif)optMnu.m_MenuItem).setActivite(Val);
							if(optMnu.m_Ks != null){
								( (JMenuItem)optMnu.m_MenuItem).setAccelerator(optMnu.m_Ks);
								// On reactivation, the action is enabled again only if the item is
								// not greyed.
								if(optMnu.m_Action != null && optMnu.m_MenuItem.isEnabled()){
									optMnu.m_Action.setEnabled(true);
								} //if(.
							} //if(.
						}
						else if(!Val && ((optMnu.m_EtatOption & ACTIF) == ACTIF)){
							optMnu.m_EtatOption ^= ACTIF;
							( (MenuItemActif)optMnu.m_MenuItem).setActivite(Val);
							// Deactivating removes the accelerator and disables the window-level
							// action. m_Ks keeps the key stroke so that reactivating can restore
							// it.
							if(optMnu.m_Ks != null){
								( (JMenuItem)optMnu.m_MenuItem).setAccelerator(null);
								if(optMnu.m_Action != null){
									optMnu.m_Action.setEnabled(false);
								} //if(.
							} //if(.
						}
					}
					else{
						return(false);
					}
				}
				else{
					return(false);
				}
				break;
			case ID_COCHE:
				optMnu = pv_GetOptionMenu(IdOptMenu);
				if( (optMnu == null) || !optMnu.m_EstItem){
					return(false);
				}
				// A top-level entry of a menu bar is a JMenu and cannot hold a check mark. The
				// request is ignored but still reports success.
				if( (optMnu.m_NumOptionEnglobant == 0) && !m_IsPopupMenu){
					break;
				} //if(.
				if(Val && ((optMnu.m_EtatOption & COCHE) == 0)){
					if(optMnu.m_MenuItem instanceof JCheckBoxMenuItem){
						( (JCheckBoxMenuItem)optMnu.m_MenuItem).setSelected(true);
						optMnu.m_EtatOption |= COCHE;
						break;
					}
					//On remplace l'item par une case à cocher.
					JCheckBoxMenuItem menuItem = new MenuItemCheckboxSwing(this);
					// An item that is not yet a check box is swapped for a new
					// MenuItemCheckboxSwing at the same index in its container. Its accelerator,
					// state bits, action command, listener and text or icon are copied from the
					// old item.
					KeyStroke ks = ((JMenuItem)optMnu.m_MenuItem).getAccelerator();
					if(optMnu.m_NumOptionEnglobant == 0){
						int index;
						Component[] tab = m_ObjMnu.getComponents();
						for(index = 0; index < tab.length; index++){
							if(optMnu.m_MenuItem == tab[index]){
								break;
							}
						} //for(.
						( (JMenuItem)optMnu.m_MenuItem).removeActionListener(this);
						m_ObjMnu.remove(index);
						( (JPopupMenu)m_ObjMnu).insert(menuItem, index);
					}
					else{
						JMenu menu = (JMenu)pv_GetOptionMenu(optMnu.m_NumOptionEnglobant).m_MenuItem;
						int index;
						for(index = 0; index < menu.getItemCount(); index++){
							if(optMnu.m_MenuItem == menu.getItem(index)){
								break;
							}
						} //for(.
						( (JMenuItem)optMnu.m_MenuItem).removeActionListener(this);
						menu.remove(index);
						menu.insert(menuItem, index);
					}
					menuItem.setAccelerator(ks);
					optMnu.m_EtatOption |= COCHE;

					pv_FixerEtatInit(menuItem, optMnu.m_EtatOption);
					menuItem.addActionListener(this);
					menuItem.setActionCommand(String.valueOf(optMnu.m_NumOption));
					switch(optMnu.m_TypeOption){
						case TV_BITMAP:
							menuItem.setText(null);
							menuItem.setIcon(null);
							menuItem.setIcon(((JMenuItem)optMnu.m_MenuItem).getIcon());
							break;
						case TV_TEXTE:
							char car = VisualText.extractMnemomic(optMnu.m_TexteOption);
							menuItem.setText(VisualText.suppressAmpersand(optMnu.m_TexteOption));
							if(car != VisualText.AUCUN_MNEMONIC){
								menuItem.setMnemonic(car);
							}
							break;
						default:
							return(false);
					} //switch.
					// m_MenuItem is replaced only after the switch, because the TV_BITMAP case
					// copies the icon from the old item.
					optMnu.m_MenuItem = menuItem;
				}
				else if(!Val && ((optMnu.m_EtatOption & COCHE) == COCHE)){
					( (JCheckBoxMenuItem)optMnu.m_MenuItem).setSelected(false);
					optMnu.m_EtatOption ^= COCHE;
				}
				break;
			default:
				return(false);
		} //switch.
		return(true);
	} //setProperty().

	/**
	 * Permet de changer le texte d'une option de menu (ID_TEXTE_MENU).
	 *
	 * @return True si l'opération a réussi False s'il y a eu des erreurs.
	 */
	public boolean setProperty(short IdOptMenu, short IdProp, HaString Val){

		OptionMenu optMnu = null;

		switch(IdProp){
			case ID_TEXTE_MENU:
				optMnu = pv_GetOptionMenu(IdOptMenu);
				if(optMnu == null){
					return(false);
				}
				optMnu.m_TexteOption = Val.toString();
				char car = VisualText.extractMnemomic(optMnu.m_TexteOption);
				( (JMenuItem)optMnu.m_MenuItem).setText(VisualText.suppressAmpersand(optMnu.m_TexteOption));
				if(car != VisualText.AUCUN_MNEMONIC){
					( (JMenuItem)optMnu.m_MenuItem).setMnemonic(car);
				} //if(.
				// Setting text on a bitmap option turns it into a text option for good.
				if(optMnu.m_TypeOption == TV_BITMAP){
					( (JMenuItem)optMnu.m_MenuItem).setIcon(null);
					optMnu.m_TypeOption = TV_TEXTE;
				} //if(.
				optMnu.m_MenuItem.updateUI();
				break;
			default:
				return(false);
		} //switch.
		return(true);
	} //setProperty().

	/**
	 * Permet de connaître la valeur d'une certaine propriété java.
	 *
	 * @return Valeur de la propriété.
	 */
	public boolean getPropertyBoolean(short IdOptMenu, short IdProp){

		OptionMenu optMnu = null;
		switch(IdProp){
			case ID_VISIBLE: //positif
			case -39:
				optMnu = pv_GetOptionMenu(IdOptMenu);
				if(optMnu != null){
					// An option reports visible only if every enclosing option is visible too.
					if(pv_AllAncestorsVisible((JMenuItem)optMnu.m_MenuItem)){
						return( (optMnu.m_EtatOption & VISIBLE) == VISIBLE);
					}
					else{
						return(false);
					}
				}
				return(false);
			case ID_GRISE:
				optMnu = pv_GetOptionMenu(IdOptMenu);
				if(optMnu != null){
					return( (optMnu.m_EtatOption & GRISE) == GRISE);
				}
				return(false);
			case -38:
			case ID_ACTIF:
				optMnu = pv_GetOptionMenu(IdOptMenu);
				if(optMnu != null){
					// A greyed option always reports inactive, whatever its ACTIF bit says.
					return( (optMnu.m_EtatOption & GRISE) == GRISE ? false
						: ( (optMnu.m_EtatOption & ACTIF) == ACTIF));
				}
				return(false);
			case ID_COCHE:
				optMnu = pv_GetOptionMenu(IdOptMenu);
				if(optMnu != null){
					return( (optMnu.m_EtatOption & COCHE) == COCHE);
				}
				return(false);
			default:
				break;
		}
		return(false);
	} //getPropertyBoolean().

	/**
	 * Permet de connaître le texte d'une option de menu (ID_TEXTE_MENU).
	 *
	 * @return True si l'opération a réussi False s'il y a eu des erreurs.
	 */
	public boolean getProperty(short IdOptMenu, short IdProp, HaString Val){
		OptionMenu optMnu = null;

		switch(IdProp){
			case ID_TEXTE_MENU:
				optMnu = pv_GetOptionMenu(IdOptMenu);
				if(optMnu == null){
					return(false);
				} //if(.
				// A null text is returned as an empty string.
				Val.set( (optMnu.m_TexteOption == null) ? "" : optMnu.m_TexteOption);
				break;
			default:
				return(false);
		} //switch.
		return(true);
	} //getProperty().

	/**
	 * Valid only for a popup menu.
	 */
	public void showMenu(VisualObjEvent e){

		((JPopupMenu)m_ObjMnu).show((Component)e.m_SourceObj, e.m_XPos, e.m_YPos);
	} //showMenu().

	public void actionPerformed(ActionEvent e){

		if(e.getSource() instanceof JCheckBoxMenuItem){
			JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)e.getSource();
			menuItem.setSelected( !menuItem.isSelected());
		} //if(.
		if(m_VisualObjListener != null){
			m_VisualObjEvent.m_NumOptionMenu = Short.parseShort(e.getActionCommand());
			( (iMenuListener)m_VisualObjListener).SelectionOptionMenu(m_VisualObjEvent);
		} //if(.
	} //actionPerformed().

	public void mouseExited(MouseEvent e){
	}

	public void mouseEntered(MouseEvent e){
	}

	public void mouseReleased(MouseEvent e){
	}

	public void mousePressed(MouseEvent e){
	}

	public void mouseClicked(MouseEvent e){
		if(m_VisualObjListener != null){
			m_VisualObjEvent.m_NumOptionMenu = pv_getNumOptMenu(e.getComponent());
			( (iMenuListener)m_VisualObjListener).SelectionOptionMenu(m_VisualObjEvent);
		} //if(.
	} //mouseClicked()

	public void addVisualObjListener(iMenuListener l){

		super.addVisualObjListener(l);
		for(int index=0; index < m_TabOptMnu.length; index++){
			if(m_TabOptMnu[index].m_EstItem
				&& (m_TabOptMnu[index].m_TypeOption != TV_SEPARATEUR)
				&& !(m_TabOptMnu[index].m_MenuItem instanceof JCheckBoxMenuItem)){
				// Top-level menu-bar entries are JMenu, so they are watched with mouseClicked. All
				// other items use actionPerformed.
				if(m_TabOptMnu[index].m_NumOptionEnglobant == 0 && !m_IsPopupMenu){
					( (JMenuItem)m_TabOptMnu[index].m_MenuItem).addMouseListener(this);
				}
				else{
					( (JMenuItem)m_TabOptMnu[index].m_MenuItem).addActionListener(this);
				}
			}
		}
	} //addVisualObjListener().

	public void removeVisualObjListener(iMenuListener l){

		for(int index=0; index < m_TabOptMnu.length; index++){
			if(m_TabOptMnu[index].m_EstItem
				&& (m_TabOptMnu[index].m_TypeOption != TV_SEPARATEUR)
				&& !(m_TabOptMnu[index].m_MenuItem instanceof JCheckBoxMenuItem)){
				if(m_TabOptMnu[index].m_NumOptionEnglobant != 0 || m_IsPopupMenu){
					( (JMenuItem)m_TabOptMnu[index].m_MenuItem).removeActionListener(this);
				}
				else{
					( (JMenuItem)m_TabOptMnu[index].m_MenuItem).removeMouseListener(this);
				}
			}
		}
		super.removeVisualObjListener(l);
	} //removeVisualObjListener().

	public java.awt.Component getComponent(){
		return(m_ObjMnu);
	}
} //class Menu.
