package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualJVM;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.MouseInputListener;

/**
 * Group box visual object. It wraps a transparent titled-border panel and turns that panel's mouse
 * and help events into iGroupboxListener callbacks, but only for the event ids registered through
 * addVisualObjEvt.
 */
final public class Groupbox extends aVisualObj
							implements MouseInputListener, ActionListener {

	private static final short ID_VISIBILITE = (short)1;
	private static final short ID_ACTIVITE = (short)2;
	private static final short ID_POLICE = (short)3;
	private static final short ID_COULEUR_TEXTE = (short)4;
	private static final short ID_COULEUR_FOND = (short)5;

	/**
	 * These event ids belong to this object only. They are stored in m_TabIdEvt next to the shared
	 * negative ids that the parent class handles.
	 */
	private static final short EVT_GPB_BTN_DROIT_CLIC_HAUT = (short)8;
	private static final short EVT_GPB_BTN_DROIT_DBLCLC = (short)11;

	private static final int VAL_INI_ABSCISSE = 0;
	private static final int VAL_INI_ORDONNEE = 0;
	private static final int VAL_INI_LARGEUR = 72;
	private static final int VAL_INI_HAUTEUR = 65;

	private static final boolean VAL_INI_VISIBILITE = true;
	private static final boolean VAL_INI_ACTIVITE = true;
	private static final String VAL_INI_POLICE = "MS Sans Serif";
	private static final int VAL_INI_TAILLE = 8;
	private static final short VAL_INI_STYLE_POLICE = 1;
	/**
	 * The initial text colour also means "no explicit colour". While m_CouleurTexte equals it, the
	 * title uses the look-and-feel TitledBorder.titleColor.
	 */
	private static final int VAL_INI_COULEUR_TEXTE = 0xF000000;
	private static final int VAL_INI_COULEUR_FOND = 0xF000000;
	private static final String VAL_INI_TEXTE;

	/**
	 * Capacity of the registered-event table. Once it is full, addVisualObjEvt drops further ids
	 * without error.
	 */
	private static final int MAX_SIZE_TAB_ID_EVT = 8;

	static {
		ResourceBundle rc;
		// The default title comes from the bundle for the default locale. A missing bundle or key
		// makes class initialisation fail.
		rc = ResourceBundle.getBundle("com.quasato.adelia.visualObj.visualObjBundle", Locale.getDefault());
		VAL_INI_TEXTE = rc.getString("CAD_VAL_INI_TEXTE");
	}

	/**
	 * Panel drawn as a titled frame. Clicks inside the frame go to the siblings lying behind it.
	 * Only a band of BORDURE pixels along each edge belongs to the panel itself.
	 */
	private static class GroupboxSwing extends JPanel
									    implements iCompSwingVA {

		/**
		 * Width of the edge band. With a width of 72, the panel keeps points where x <= 10 or x >=
		 * 62.
		 */
		static final short BORDURE = 10;

		TitledBorder m_Border;
		Cursor m_Cursor;
		Component m_DeepComp;

		private final Groupbox owner;

		GroupboxSwing(Groupbox owner) {
			
			this.owner = owner;
			
			m_Border = BorderFactory.createTitledBorder((String)null);
			this.setBorder(m_Border);
			// Not opaque, so the siblings beneath the frame stay visible.
			this.setOpaque(false);
			
			// Mouse events must reach processMouseEvent even when no listener is attached, or the
			// interior forwarding below would never run.
			this.enableEvents(AWTEvent.MOUSE_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK);

			// setFocusCycleRoot is looked up by reflection. Any failure is ignored and leaves the
			// default focus behaviour.
			if ( VisualJVM.getMajorVersionNumber() >= 1.4 ) {
				try {
					Class[] tabParamType = { boolean.class };
					Object[] tabArgs = { Boolean.FALSE };

					Method setFocusCycleRootMethod;
					setFocusCycleRootMethod = this.getClass(). 
									getMethod("setFocusCycleRoot",tabParamType);
					setFocusCycleRootMethod.invoke(this,tabArgs);

				} catch (NoSuchMethodException e1) {
				} catch (NullPointerException e2) {
				} catch (SecurityException e3) {
				} catch (InvocationTargetException e4) {
				} catch (IllegalAccessException e5) {
				}
			}			
		}

		public iVisualObj getVisualObj() {
			return owner;
		}

		public void setFocusOnCheckValue() {
		}

		/**
		 * Keeps the title font in step with the panel font. m_Border is still null when the JPanel
		 * constructor calls setFont, before this constructor assigns it.
		 */
		public void setFont(Font f) {
			Font fFinale = f;
	
			super.setFont(fFinale);
			if (this.m_Border != null) {
				this.m_Border.setTitleFont(fFinale);
			}
		}

		/**
		 * Inside the edge band the event is handled here. In the interior it is re-targeted to
		 * whatever lies below the point, or to the parent when nothing does.
		 */
		protected void processMouseEvent(MouseEvent e) {
	
			Point pt = e.getPoint();
			if (	pt.x <= BORDURE || pt.x >= this.getWidth()-BORDURE
					|| pt.y <= BORDURE || pt.y >= this.getHeight()-BORDURE
				) {
				super.processMouseEvent(e);

				// Entering or leaving through the edge ends any forwarding target tracked by the
				// motion handler.
				if (e.getID() == MouseEvent.MOUSE_EXITED || e.getID() == MouseEvent.MOUSE_ENTERED) {
					m_DeepComp = null;
				}
			} else {
				// Forwarding assumes the event source is this panel, placed inside a parent
				// container.
				Component parent = ((JPanel)e.getSource()).getParent();
				Point ptParent = SwingUtilities.convertPoint(this, pt, parent);
				
				Component comp = pv_getDeepestComponentAt(parent,this,ptParent.x,ptParent.y);
				if (comp != null) {
					if (comp != parent) {
						// convertPoint may cross several levels when the target is nested inside a
						// sibling.
						ptParent = SwingUtilities.convertPoint(this, pt, comp);
					}

					MouseEvent me = new MouseEvent(comp, e.getID(), e.getWhen(), e.getModifiers(),
												   ptParent.x, ptParent.y, e.getClickCount(), e.isPopupTrigger());
					comp.dispatchEvent(me);
				}
			}
		}
	
		/**
		 * Interior motion is forwarded the same way. The targets never receive real enter or exit
		 * events, so ENTERED and EXITED are synthesised whenever m_DeepComp changes.
		 */
		protected void processMouseMotionEvent(MouseEvent e) {
	
			Point pt = e.getPoint();
			if (	pt.x <= BORDURE || pt.x >= this.getWidth()-BORDURE
					|| pt.y <= BORDURE || pt.y >= this.getHeight()-BORDURE
				) {
				super.processMouseMotionEvent(e);

				// Back in the edge band: restore the cursor saved when a target's cursor was
				// borrowed, then close the current target with an EXITED.
				if (this.m_Cursor != null) {
					this.setCursor(m_Cursor);
					m_Cursor = null;
				}
				if (m_DeepComp != null) {
					MouseEvent me = new MouseEvent(m_DeepComp, MouseEvent.MOUSE_EXITED,
												   	e.getWhen(), e.getModifiers(),
												   	pt.x, pt.y,
												   	e.getClickCount(), e.isPopupTrigger());
					m_DeepComp.dispatchEvent(me);
					m_DeepComp = null;
				}
			} else {
				Component parent = ((JPanel)e.getSource()).getParent();
				Point ptParent = SwingUtilities.convertPoint(this, pt, parent);
				
				Component comp = pv_getDeepestComponentAt(parent,this,ptParent.x,ptParent.y);
				if (comp != null) {
					if (comp != parent) {
						ptParent = SwingUtilities.convertPoint(this, pt, comp);

						// The first motion over a new target sends only ENTERED, not the motion
						// itself.
						if (m_DeepComp != comp) {
							if (m_DeepComp == null) {
								MouseEvent me = new MouseEvent(comp, MouseEvent.MOUSE_ENTERED,
															   	e.getWhen(), e.getModifiers(),
															   	ptParent.x, ptParent.y,
															   	e.getClickCount(), e.isPopupTrigger());
								m_DeepComp = comp;
								comp.dispatchEvent(me);
							} else {
								// When switching targets, the new one gets ENTERED before the old
								// one gets EXITED, and then becomes the tracked target.
								MouseEvent me = new MouseEvent(comp, MouseEvent.MOUSE_ENTERED,
															   	e.getWhen(), e.getModifiers(),
															   	ptParent.x, ptParent.y,
															   	e.getClickCount(), e.isPopupTrigger());
								comp.dispatchEvent(me);
	
								me = new MouseEvent(m_DeepComp, MouseEvent.MOUSE_EXITED,
											   		e.getWhen(), e.getModifiers(),
											   		ptParent.x, ptParent.y,
											   		e.getClickCount(), e.isPopupTrigger());
								m_DeepComp.dispatchEvent(me);
								m_DeepComp = comp;
							}
						} else {			
							// The panel is what lies under the pointer, so it shows the target's
							// cursor. m_Cursor keeps the panel's own cursor until it is restored.
							if (m_Cursor == null) {
								m_Cursor = this.getCursor();
							}
							this.setCursor(comp.getCursor());

							MouseEvent me = new MouseEvent(comp, e.getID(), e.getWhen(), e.getModifiers(),
														   ptParent.x, ptParent.y, e.getClickCount(), e.isPopupTrigger());
							comp.dispatchEvent(me);
						}
					} else {
						// The point is over no sibling, so the parent receives the motion. If a
						// target was still tracked, this motion only closes that target.
						if (m_DeepComp == null) {
							if (m_Cursor == null) {
								m_Cursor = this.getCursor();
							}
							this.setCursor(comp.getCursor());
	
							MouseEvent me = new MouseEvent(comp, e.getID(), e.getWhen(), e.getModifiers(),
														   ptParent.x, ptParent.y, e.getClickCount(), e.isPopupTrigger());
							comp.dispatchEvent(me);
						} else {
							MouseEvent me = new MouseEvent(m_DeepComp, MouseEvent.MOUSE_EXITED,
											   		e.getWhen(), e.getModifiers(),
											   		ptParent.x, ptParent.y,
											   		e.getClickCount(), e.isPopupTrigger());
							m_DeepComp.dispatchEvent(me);
							m_DeepComp = null;
						}
					}
				}
			}
		}
	
		/**
		 * Returns the visible component under (x, y), given in parent coordinates. It searches
		 * only the siblings that follow child in the parent's list, which AWT paints behind child.
		 * Returns parent if none matches, and null if the point lies outside parent. If child is
		 * not in the list, no sibling is examined.
		 */
		private Component pv_getDeepestComponentAt(Component parent, Component child, int x, int y) {
	
			Component comp = null;
			if (parent.contains(x,y)) {
				if (parent instanceof Container) {
					Component components[] = ((Container)parent).getComponents();
					int i=0;
					while(i<components.length && components[i] != child) {
						i++;
					}
					
					for(i++; i<components.length; i++) {
						comp = components[i];
						if (comp != null && comp.isVisible() == true) {
	
							Point loc = comp.getLocation();

							// Subtracting the location turns parent coordinates into the sibling's
							// own coordinates.
							if ( comp instanceof Container )
								comp = SwingUtilities.getDeepestComponentAt(comp, x-loc.x, y-loc.y);
							else
								comp = comp.getComponentAt(x-loc.x, y-loc.y);
	
							// A hit that is missing or invisible lets the search continue with the
							// next sibling.
							if (comp != null && comp.isVisible() == true) {
								return comp;
							}
						}
					}
				}
				comp = parent;
			}
			return comp;
		}
	}

	/**
	 * Created by the field initialiser, so the panel exists before either constructor body runs.
	 */
	private GroupboxSwing m_ObjGpb = new GroupboxSwing(this);
	private int m_CouleurTexte = VAL_INI_COULEUR_TEXTE;
	private int m_CouleurFond = VAL_INI_COULEUR_FOND;

	protected Groupbox() {
		super(MAX_SIZE_TAB_ID_EVT);
	}

	/**
	 * Builds the panel from defaults overridden by the Property1 entries in TabProp. Unknown ids
	 * are ignored, and a repeated id keeps its last value. The panel is added to Parent only after
	 * it is fully configured.
	 */
	public Groupbox(Container Parent, int IdObjet, Vector TabProp) {

		super(MAX_SIZE_TAB_ID_EVT, IdObjet);

		String police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE,VAL_INI_TAILLE,VAL_INI_STYLE_POLICE);
		String texte = VAL_INI_TEXTE; 

		int abscisse = VAL_INI_ABSCISSE;
		int ordonnee = VAL_INI_ORDONNEE;
		int largeur = VAL_INI_LARGEUR;
		int hauteur = VAL_INI_HAUTEUR;
		boolean visibilite = VAL_INI_VISIBILITE;
		boolean activite = VAL_INI_ACTIVITE;
	
		// Traitement des Propriétés de l'Objet Visuel
		Property1 prop1;
		Enumeration enumeration = TabProp.elements();		
		while (enumeration.hasMoreElements()) {

			prop1 = (Property1)enumeration.nextElement();

			switch (prop1.m_IdProp) {
			// Geometry values are truncated from long to int.
			case -1:
				abscisse = (int)prop1.m_Long;
				break;
			case -2:
				ordonnee = (int)prop1.m_Long;
				break;
			case -3:
				largeur = (int)prop1.m_Long;
				break;
			case -4:
				hauteur = (int)prop1.m_Long;
				break;
			case -5:			
				this.setName((HaString)prop1.m_Object);
				break;
			case -8:
				texte = (((HaString)prop1.m_Object).toString());
				break;
			case ID_COULEUR_TEXTE:
				this.m_CouleurTexte = (int)prop1.m_Long;
				break;
			case ID_COULEUR_FOND:
				this.m_CouleurFond = (int)prop1.m_Long;
				break;
			// Activity, visibility and font each accept two identifiers.
			case -38:
			case ID_ACTIVITE:
				activite = prop1.m_Boolean;
				break;
			case -39:
			case ID_VISIBILITE:
				visibilite = prop1.m_Boolean;
				break;
			case -21:
			case ID_POLICE:
				police = ((HaString)prop1.m_Object).toString();
				break;
			}
		}

		// Création de l'Objet Visuel
		police = VisualFont.convertWinToJavaFont(police);
	
		m_ObjGpb.m_Border.setTitle(texte);

		if (this.m_CouleurTexte != VAL_INI_COULEUR_TEXTE) {
			m_ObjGpb.m_Border.setTitleColor(VisualColor.convertVisualColorToColor(m_CouleurTexte));
		} else {
			m_ObjGpb.m_Border.setTitleColor(UIManager.getColor("TitledBorder.titleColor"));
		}

		m_ObjGpb.reshape(abscisse, ordonnee, largeur, hauteur);

		VisualFont.setCurrentFont(m_ObjGpb, police);

		m_ObjGpb.setVisible(visibilite);
		m_ObjGpb.setEnabled(activite);

		Parent.add(m_ObjGpb);
	}

	protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt) {

		switch(idEvt) {
		case EVT_GPB_BTN_DROIT_CLIC_HAUT:
			// Fires on a right-button release only. Control or Shift cancels it; other modifiers
			// are not checked.
			if (	Me.getID() == MouseEvent.MOUSE_RELEASED
					&& (! SwingUtilities.isLeftMouseButton(Me))
					&& (! SwingUtilities.isMiddleMouseButton(Me))
					&& SwingUtilities.isRightMouseButton(Me)
					&& (! Me.isControlDown())
					&& (! Me.isShiftDown())
				) {
				return true;
			}
			break;
		case EVT_GPB_BTN_DROIT_DBLCLC:
			// Requires exactly two clicks, so a third click in the same sequence does not fire
			// again.
			if (	Me.getID() == MouseEvent.MOUSE_CLICKED
					&& Me.getClickCount() == 2
					&& (! SwingUtilities.isLeftMouseButton(Me))
					&& (! SwingUtilities.isMiddleMouseButton(Me))
					&& SwingUtilities.isRightMouseButton(Me)
					&& (! Me.isControlDown())
					&& (! Me.isShiftDown())
				) {
				return true;
			}
			break;
		default:
			return super.occurMouseEventVisualObj(Me, idEvt);
		}

		return false;		
	}
	
	//	---------------------------------------------------------------------------------
	//	Evènements Souris
	//	---------------------------------------------------------------------------------

	/**
	 * Evènement lié au déplacement de la souris.
	 */	
	 public void mouseMoved (MouseEvent e) {
		if (m_VisualObjListener != null) {
			if (occurMouseEventVisualObj(e, (short)-8) == true) {
				((iGroupboxListener)m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
			}
		}
	}

	/**
	 * Evènement Entrée Souris dans la zone de l'Objet Visuel.
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Evènement Sortie Souris de la zone de l'Objet Visuel.
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Evènement bouton de souris appuyé.
	 */
	public void mousePressed(MouseEvent e) {

		if (m_VisualObjListener != null) {
			// A right press is tested before a left press.
			if (occurMouseEventVisualObj(e, (short)-4) == true) {
				((iGroupboxListener)m_VisualObjListener).BoutonDroitClicBas(m_VisualObjEvent);				
			} else if (occurMouseEventVisualObj(e, (short)-1) == true) {
				((iGroupboxListener)m_VisualObjListener).BoutonGaucheClicBas(m_VisualObjEvent);
			}
		}		
	}
	
	/**
	 * Evènement bouton de souris relâché.
	 */
	public void mouseReleased(MouseEvent e) {
		
		if (m_VisualObjListener != null) {
			if (occurMouseEventVisualObj(e, (short)-7) == true) {
				((iGroupboxListener)m_VisualObjListener).BoutonGaucheClic(m_VisualObjEvent);
			} else {
				// Only the right click writes its source and position into the shared
				// m_VisualObjEvent. The position is relative to the component that received the
				// event.
				if (occurMouseEventVisualObj(e, EVT_GPB_BTN_DROIT_CLIC_HAUT) == true) {
					m_VisualObjEvent.m_SourceObj = e.getComponent();
					m_VisualObjEvent.m_XPos = e.getX();
					m_VisualObjEvent.m_YPos = e.getY();
					((iGroupboxListener)m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);
				}
			}
		}
	}

	/**
	 * Evènement clic de souris.
	 */
	public void mouseClicked(MouseEvent e) {

		if (m_VisualObjListener != null) {
			if (occurMouseEventVisualObj(e, (short)-2) == true) {
				((iGroupboxListener)m_VisualObjListener).BoutonGaucheDoubleClic(m_VisualObjEvent);
			}
			else if (occurMouseEventVisualObj(e, EVT_GPB_BTN_DROIT_DBLCLC) == true) {
				((iGroupboxListener)m_VisualObjListener).BoutonDroitDoubleClic(m_VisualObjEvent);
			}
		}
	}

	/**
	 * Evènement lié au déplacement de la souris
	 * le bouton de souris étant abaissé.
	 */	
	public void mouseDragged(MouseEvent e) {
	}

	//	---------------------------------------------------------------------------------
	//	Autres Evènements
	//	---------------------------------------------------------------------------------

	/**
	 * Evènement principal invoqué.
	 */
    public void actionPerformed(ActionEvent e) {

		// Si l'évènement capturé est un appel sur l'aide d'un Objet Visuel
		if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL") ) {
        	if (m_VisualObjListener != null)
				((iGroupboxListener)m_VisualObjListener).Aide(m_VisualObjEvent);
			return;									
		}
	}

	//	---------------------------------------------------------------------------------
	//	Gestion des listeners
	//	---------------------------------------------------------------------------------

	public void addVisualObjListener(iGroupboxListener l) {

		// Listeners are attached according to the ids already in m_TabIdEvt, so events must be
		// registered before this call. The mouse listener is added once per call, even when
		// several click ids are present. Each motion id entry adds the motion listener again.
		super.addVisualObjListener(l);

		boolean listenerPresent = false;
		for(int i=0; i<this.m_IndexTabIdEvt; i++ ) {
			switch (this.m_TabIdEvt[i]) {
				case -1:
				case -4:
				case -7:
				case -2:
				case EVT_GPB_BTN_DROIT_CLIC_HAUT :
				case EVT_GPB_BTN_DROIT_DBLCLC:
					if (listenerPresent == false) {
						m_ObjGpb.addMouseListener(this);
						listenerPresent = true;
					}
					break;
				case -8:
					m_ObjGpb.addMouseMotionListener(this);
					break;
				case -9:
					registerHelp(this.m_ObjGpb, this);
					break;
			}
		}
	}

	/**
	 * Detaches the listeners for each registered id before the parent class drops the listener. In
	 * AWT, removing a mouse listener that is not attached has no effect.
	 */
	public void removeVisualObjListener(iGroupboxListener l) {

		for(int i=0; i<this.m_IndexTabIdEvt; i++ ) {
			switch (this.m_TabIdEvt[i]) {
				case -1:
				case -4:
				case -7:
				case -2:
				case EVT_GPB_BTN_DROIT_CLIC_HAUT :
				case EVT_GPB_BTN_DROIT_DBLCLC:
					m_ObjGpb.removeMouseListener(this);
					break;
				case -8:
					m_ObjGpb.removeMouseMotionListener(this);
					break;
				case -9:
					unRegisterHelp(m_ObjGpb);
					break;
			}
		}

		super.removeVisualObjListener(l);
	}
	
	//	---------------------------------------------------------------------------------
	//	Propriétés
	//	---------------------------------------------------------------------------------

	/**
	 * Permet de définir une propriété de l'Objet Visuel de type booléen.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @param Val la valeur de la propriété.
	 * @return boolean true si l'affectation s'est bien passée sinon false.
	 */
	public boolean setProperty(short IdProp, boolean Val) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		case -39:
		case ID_VISIBILITE :
			m_ObjGpb.setVisible(Val);
			break;
		case -38:
		case ID_ACTIVITE :
			m_ObjGpb.setEnabled(Val);
			break;
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.setProperty(m_ObjGpb, IdProp, Val);
		}
		return true;	
	}

	/**
	 * Permet de définir une propriété de l'Objet Visuel de type Short.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @param Val la valeur de la propriété.
	 * @return boolean true si l'affectation s'est bien passée sinon false.
	 */
	public boolean setProperty(short IdProp, short Val) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.setProperty(m_ObjGpb, IdProp, Val);
		}
	}

	/**
	 * Permet de définir une propriété de l'Objet Visuel de type Integer.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @param Val la valeur de la propriété.
	 * @return boolean true si l'affectation s'est bien passée sinon false.
	 */
	public boolean setProperty(short IdProp, int Val) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		case ID_COULEUR_TEXTE :
			m_CouleurTexte = Val;
			// Setting the initial value again returns the title to the look-and-feel colour.
			if (this.m_CouleurTexte != VAL_INI_COULEUR_TEXTE) {
				m_ObjGpb.m_Border.setTitleColor(VisualColor.convertVisualColorToColor(m_CouleurTexte));
			} else {
				m_ObjGpb.m_Border.setTitleColor(UIManager.getColor("TitledBorder.titleColor"));
			}
			// Changing the border alone does not repaint the panel.
			m_ObjGpb.repaint();
			break;
		case ID_COULEUR_FOND :
			m_CouleurFond = Val;
			break;
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.setProperty(m_ObjGpb, IdProp, Val);
		}
		return true;
	}

	/**
	 * Permet de définir une propriété de l'Objet Visuel de type Long.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @param Val la valeur de la propriété.
	 * @return boolean true si l'affectation s'est bien passée sinon false.
	 */
	public boolean setProperty(short IdProp, long Val) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.setProperty(m_ObjGpb, IdProp, Val);
		}
	}

	/**
	 * Permet de définir une propriété de l'Objet Visuel de type Double.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @param Val la valeur de la propriété.
	 * @return boolean true si l'affectation s'est bien passée sinon false.
	 */
	public boolean setProperty(short IdProp, double Val) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.setProperty(m_ObjGpb, IdProp, Val);
		}
	}

	/**
	 * Permet de définir une propriété de l'Objet Visuel de type HaString.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @param Val la valeur de la propriété.
	 * @return boolean true si l'affectation s'est bien passée sinon false.
	 */
	public boolean setProperty(short IdProp, HaString Val) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		case -21:
			VisualFont.setCurrentFont(m_ObjGpb, VisualFont.convertWinToJavaFont(Val.toString()));
			break;
		case -8: 
			m_ObjGpb.m_Border.setTitle(Val.toString());
			m_ObjGpb.repaint();
			break;
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.setProperty(m_ObjGpb, IdProp, Val);
		}
		return true;
	}

	//		........................................
	//		Récupération des valeurs des propriétés
	//		........................................

	/**
	 * Permet de récupérer une propriété de l'Objet Visuel de type boolean.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @return boolean la valeur de la propriété.
	 */
	public boolean getPropertyBoolean(short IdProp) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		case -39:
		case ID_VISIBILITE :
			return m_ObjGpb.isVisible();
		case -38:
		case ID_ACTIVITE :
			return m_ObjGpb.isEnabled();
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.getPropertyBoolean(m_ObjGpb, IdProp);
		}
	}

	/**
	 * Permet de récupérer une propriété de l'Objet Visuel de type Short.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @return short la valeur de la propriété.
	 */
	public short getPropertyShort(short IdProp) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.getPropertyShort(m_ObjGpb, IdProp);
		}
	}

	/**
	 * Permet de récupérer une propriété de l'Objet Visuel de type Integer.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @return int la valeur de la propriété.
	 */
	public int getPropertyInteger(short IdProp) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		case ID_COULEUR_TEXTE :
			return m_CouleurTexte;
		case ID_COULEUR_FOND :
			return m_CouleurFond;
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.getPropertyInteger(m_ObjGpb, IdProp);
		}
	}

	/**
	 * Permet de récupérer une propriété de l'Objet Visuel de type Long.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @return long la valeur de la propriété.
	 */
	public long getPropertyLong(short IdProp) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.getPropertyLong(m_ObjGpb, IdProp);
		}
	}

	/**
	 * Permet de récupérer une propriété de l'Objet Visuel de type Double.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @return double la valeur de la propriété.
	 */
	public double getPropertyDouble(short IdProp) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.getPropertyDouble(m_ObjGpb, IdProp);
		}
	}

	/**
	 * Permet de récupérer une propriété de l'Objet Visuel de type String.
	 * Si la propriété n'existe dans une sous classe elle sera recherchée 
	 * dans la classe mère.
	 * @param IdProp l'identifiant de la propriété.
	 * @param Val reçoit la valeur de la propriété.
	 * @return boolean true si la récupération s'est bien passée sinon false.
	 */
	public boolean getProperty(short IdProp, HaString Val) {

		// Analyse l'Identifiant de la Propriété
		switch (IdProp) {
		case -8:
			Val.set(m_ObjGpb.m_Border.getTitle(), Val.getAdelLength());
			return true;
		case -5:
			return this.getName(Val);
		default :
			// Recherche si la propriété n'existe pas dans la classe mère
			return super.getProperty(m_ObjGpb, IdProp, Val);
		}
	}

	//	---------------------------------------------------------------------------------
	//	Gestion des évènements de l'Objet Visuel
	//	---------------------------------------------------------------------------------
	
	public void addVisualObjEvt(short IdEvt) {

		switch(IdEvt) {
		case EVT_GPB_BTN_DROIT_CLIC_HAUT:
		case EVT_GPB_BTN_DROIT_DBLCLC:
			// When the table is full, the id is dropped without error.
			if (m_IndexTabIdEvt < m_TabIdEvt.length) {
				m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
				m_IndexTabIdEvt ++;
			}
			break;
		default:
			super.addVisualObjEvt(IdEvt);
			break;
		}
	}

	/**
	 * Retourne le Composant Swing associée à l'Objet Visuel.
	 * @return Component le composant.
	 */
	public Component getComponent() {
		//		Retourne le composant
		return(m_ObjGpb);
	}
}
