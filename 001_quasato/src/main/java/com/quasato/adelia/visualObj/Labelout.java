package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.AlignText;
import com.quasato.adelia.visualObj.tools.InputControlMgr;
import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualFont;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.adelia.visualObj.tools.VisualText;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

/**
 * <P>Gestion du type d'objet visuel Labelout.</P>
 * 
 */
public final class Labelout extends aVisualObj implements iVisualObjSpin, MouseInputListener, PropertyChangeListener, ActionListener {
	// Déclaration des identifiants de propriétés de l'objet visuel.
	private static final short ID_POLICE                        = 0;
	private static final short ID_VISIBLE                       = 1;
	private static final short ID_ACTIF                         = 2;
	private static final short ID_ALIGNEMENT                    = 3;
	private static final short ID_COULEUR_FOND                  = 4;
	private static final short ID_COULEUR_TEXTE                 = 5;
	// Déclaration des identifiants d'évènements de l'objet visuel.
	private static final short EVT_LBOUT_BTN_DROIT_CLIC_HAUT    = 8;
	private static final short EVT_LBOUT_BTN_DROIT_DBLCLC       = 11;
	
	
	// Aggregation objet graphique.
	// Composant libellé.
	static class LabeloutSwing extends JLabel implements iCompSwingVA {
		// Aggregation sur l'objet Adelia.
		private final Labelout labelout;
		
		// Constructeur
		LabeloutSwing(Labelout labelout) {
			// on construit d'abord le Label en imposant une valeur chaîne de départ afin que le setText utilise la version avec le HTML.
			super(VisualText.convertTextToHTML(VAL_INI_MOT_EDITION));
			this.labelout = labelout;
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.CENTER);
			setVerticalAlignment(SwingConstants.TOP);
			// Mouse motion events are enabled on the component itself, in addition to any motion
			// listener added later.
			enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		}
		
		public iVisualObj getVisualObj() {
			return labelout;
		}
		
		public void setFocusOnCheckValue() {
			// Rien à faire puisqu'un Labeout ne peut recevoir le focus
		}
	} // Fin Aggregation objet graphique.
	
	// Déclaration des valeurs initiales des propriétés de l'objet visuel.
	private static final int VAL_INI_ABSCISSE		            = 0;
	private static final int VAL_INI_ORDONNEE		            = 0;
	private static final int VAL_INI_LARGEUR		            = 90;
	private static final int VAL_INI_HAUTEUR		            = 13;
	private static final String VAL_INI_POLICE	            = "MS Sans Serif";
	private static final int VAL_INI_TAILLE		            = 8;
	private static final short VAL_INI_STYLE_POLICE         = 1;
	private static final short VAL_INI_TYPE_ADELIA		     = 2;
	private static final short VAL_INI_LONGUEUR_TYPE	     = 15;
	private static final short VAL_INI_NB_DEC_TYPE		     = -1;
	private static final String VAL_INI_MOT_EDITION		         = "";
	private static final short VAL_INI_CODE_EDITION		     = 0;
	private static final boolean VAL_INI_VISIBLE	         = true;
	private static final boolean VAL_INI_ACTIF	             = true;
	private static final int VAL_INI_ALIGNEMENT	             = 0;
	private static final int VAL_INI_COULEUR_TEXTE		     = 251658240;
	private static final int VAL_INI_COULEUR_FOND		     = 251658240;
	// Déclaration du nombre maximum d'évènements susceptibles d'être gérés par cet objet visuel.
	private static final int MAX_SIZE_TAB_ID_EVT            = 9;
	
	// Déclaration des constantes spécifiques.
	private static final String PROP_VALEUR	= "ID_VALEUR";
	
	// Déclaration des variables privées spécifiques.
	private int m_CouleurTexte = VAL_INI_COULEUR_TEXTE;
	private int m_CouleurFond = VAL_INI_COULEUR_FOND;
	private int m_TypeAdeliaLg;
	private int m_Alignement = VAL_INI_ALIGNEMENT;
	private String m_MotEdition = VAL_INI_MOT_EDITION;
	private String m_Texte;
	private short m_CodeEdition = VAL_INI_CODE_EDITION;
	private short m_TypeAdelia;
	private short m_TypeAdeliaNbDec;
	// Aggregation sur l'objet graphique.
	private JLabel m_ObjLbo = new LabeloutSwing(this);
	// Objet contenant la valeur visuelle du Labeout.
	private Object m_VisualValue;
	
	protected Labelout() {
		super(MAX_SIZE_TAB_ID_EVT);
	}
	
	/**
	 * Parent must not be null, because the component is added to it at the end. Every element of
	 * TabProp must be a Property1.
	 */
	public Labelout(Container Parent, int IdObjet, Vector TabProp) {
		super(MAX_SIZE_TAB_ID_EVT, IdObjet);
		
		String police = VisualFont.convertFontSizeStyleToString(VAL_INI_POLICE,VAL_INI_TAILLE,VAL_INI_STYLE_POLICE);
		String typeValeur = VisualAdeliaType.convertAdeliaTypeToString(VAL_INI_TYPE_ADELIA,VAL_INI_LONGUEUR_TYPE,VAL_INI_NB_DEC_TYPE);
		
		// Ajout des propriétés initiales de l'objet visuel.
		int abscisse = VAL_INI_ABSCISSE, ordonnee = VAL_INI_ORDONNEE, largeur = VAL_INI_LARGEUR, hauteur = VAL_INI_HAUTEUR;
		boolean visibilite = VAL_INI_VISIBLE, activite = VAL_INI_ACTIF;
		Property1 prop1;
		// Properties are applied in list order, so a later entry overrides an earlier one for the
		// same setting. For example, -21 and ID_POLICE both set the font, and the last one wins.
		for(Enumeration enumeration = TabProp.elements(); enumeration.hasMoreElements();) {
			prop1 = (Property1)enumeration.nextElement();
			switch(prop1.m_IdProp) {
			case -1:
				// The long value is narrowed to int. Values outside the int range wrap.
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
				setName((HaString)prop1.m_Object);
				break;
			case -9:
				typeValeur = ((HaString)prop1.m_Object).toString();
				break;
			case -10:
				m_MotEdition = ((HaString)prop1.m_Object).toString();
				break;
			case -11:
				m_CodeEdition = (short)prop1.m_Long;
				break;
			case -21:
				police = ((HaString)prop1.m_Object).toString();
				break;
			// The common identifier and the specific identifier set the same activity flag. The
			// visibility case below works the same way.
			case -38:case ID_ACTIF:
				activite = prop1.m_Boolean;
				break;
			case -39:case ID_VISIBLE:
				visibilite = prop1.m_Boolean;
				break;
			case ID_POLICE:
				police = ((HaString)prop1.m_Object).toString();
				break;
			case ID_ALIGNEMENT:
				m_Alignement = (int)prop1.m_Long;
				break;
			case ID_COULEUR_FOND:
				m_CouleurFond = (int)prop1.m_Long;
				break;
			case ID_COULEUR_TEXTE:
				m_CouleurTexte = (int)prop1.m_Long;
				break;
			}
		}
		
		// Fonts arrive in Windows form and are converted before use.
		police = VisualFont.convertWinToJavaFont(police);
		// Décomposition du type Adélia, de sa longueur, et de son nombre de décimales.
		m_TypeAdelia = VisualAdeliaType.getAdeliaType(typeValeur);
		m_TypeAdeliaLg = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
		m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);
		// Définition de la couleur de fond.
		pv_FixerCouleurFond();
		// Définition de la couleur texte.
		pv_FixerCouleurTexte();
		// Définition de la police de caractères
		pv_FixerPolice(police);
		// Définition de l'alignement.
		pv_FixerAlignement();
		// Définition de la position et de la taille.
		m_ObjLbo.reshape(abscisse, ordonnee, largeur, hauteur);
		// Définition de la visibilité de l'objet graphique.
		m_ObjLbo.setVisible(visibilite);
		// Définition de l'activité de l'objet graphique.
		m_ObjLbo.setEnabled(activite);
		// Il convient de rendre ce Label opaque pour nous assurer que notre couleur de fond s'applique partout   
		m_ObjLbo.setOpaque(true);
	    
		// Initialisation de la valeur visuelle du Labelout.
		m_VisualValue = VisualAdeliaType.createInitialVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
		// The text is set last in the constructor, after font and alignment have been written into
		// the HTML. Only the first set of the text happens here, and it carries that markup.
		pv_SetText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
		
		// Ajout de l'objet graphique à son conteneur.
		Parent.add(m_ObjLbo);
	}
	
	/**
	* <P>Positionne un nouveau texte au Label.</P>
	* @param Texte Le nouveau texte à affecter au Label.
	*/
	private void pv_SetText(String Texte) {
		m_Texte = Texte;
		// The raw text is kept in m_Texte because the getters parse it back. The label receives it
		// wrapped in the current HTML, so the markup set by earlier font and alignment calls goes
		// into the new text.
		m_ObjLbo.setText(VisualText.setTextHTML(m_ObjLbo.getText(), VisualText.convertSpecialCharToHTML(Texte)));
	}

	/** 
	 * <P>Modifie la police de caractères du composant.</P>
	 * @param Police      la police au format Windows.
	 */
	private void pv_FixerPolice(String Police) {
		VisualFont.setCurrentFont(m_ObjLbo,Police);
		// Il convient de propager l'info dans le texte HTML également
		m_ObjLbo.setText(VisualText.setFontHTML(m_ObjLbo.getText(), Police));		
	}
	
	/**
	* <P>Fixe la couleur de la fonte du Label.</P>
	*/
	private void pv_FixerCouleurTexte() {
		// Couleur automatique : couleur du Look and Feel en cours.
		if (m_CouleurTexte == VisualColor.RGB_COLSYSTEM)
			m_ObjLbo.setForeground(UIManager.getColor("Label.foreground"));
		else
			m_ObjLbo.setForeground(VisualColor.convertVisualColorToColor(m_CouleurTexte));
	}

	/**
	* <P>Fixe la couleur de fond du Label.</P>
	*/
	private void pv_FixerCouleurFond() {
		// The same reserved value selects the Look and Feel background colour.
		if (m_CouleurFond == VisualColor.RGB_COLSYSTEM)
			// Utilisation forcée de la couleur de fond des Label pour le Look and Feel en cours.
			m_ObjLbo.setBackground(UIManager.getColor("Label.background"));
		else
			m_ObjLbo.setBackground(VisualColor.convertVisualColorToColor(m_CouleurFond));
	}

	/**
	* <P>Fixe l'alignement du Label.</P>
	*/
	private void pv_FixerAlignement() {
		// The alignment is written both into the HTML and onto the component. A value other than
		// 0, 1 or 2 leaves the component's horizontal alignment unchanged, which starts as CENTER
		// from LabeloutSwing.
		m_ObjLbo.setText(VisualText.setAlignTextHTML(m_ObjLbo.getText(), (short)m_Alignement));
		// Report de l'alignement sur le composant.
		switch (m_Alignement) {
		case 0		:
			m_ObjLbo.setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case 1		:
			m_ObjLbo.setHorizontalAlignment(SwingConstants.CENTER);
			break;
		case 2		:
			m_ObjLbo.setHorizontalAlignment(SwingConstants.RIGHT);
			break;
		}
		return;
	}
	
	protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt) {
		switch(idEvt) {
		case EVT_LBOUT_BTN_DROIT_CLIC_HAUT:
			// A right-button release counts only when it is the right button alone, without Ctrl
			// or Shift. Alt is not tested.
			if(Me.getID() == MouseEvent.MOUSE_RELEASED
			   && !SwingUtilities.isLeftMouseButton(Me)
			   && !SwingUtilities.isMiddleMouseButton(Me)
			   && SwingUtilities.isRightMouseButton(Me)
			   && !Me.isControlDown()
			   && !Me.isShiftDown()) {
				return true;
			}
			else
				return false;
		case EVT_LBOUT_BTN_DROIT_DBLCLC:
			// Only the second click of a right double click matches, because getClickCount must be
			// exactly 2.
			if(Me.getID() == MouseEvent.MOUSE_CLICKED
			   && Me.getClickCount() == 2
			   && !SwingUtilities.isLeftMouseButton(Me)
			   && !SwingUtilities.isMiddleMouseButton(Me)
			   && SwingUtilities.isRightMouseButton(Me)
			   && !Me.isControlDown()
			   && !Me.isShiftDown()) {
				return true;
			}
			else
				return false;
		default:
			return super.occurMouseEventVisualObj(Me, idEvt);
		}
	}
	
	// Implémentation de l'interface MouseMotionListener.

	/**
	 * La méthode permettant à un auditeur de mouvements de la souris de gérer mouseMoved.
	 * @param e L'objet MouseEvent concerné.
	 */
	public void mouseMoved(MouseEvent e) {
		// Event -8 has no case in this class, so the decision is left to the parent class.
		if(m_VisualObjListener != null &&
		   occurMouseEventVisualObj(e, (short)-8)) {
			((iLabeloutListener)m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
		}
	}

	/**
	 * La méthode permettant à un auditeur de mouvements de la souris de gérer mouseDragged.
	 * @param e L'objet MouseEvent concerné.
	 */
	public void mouseDragged(MouseEvent e) {}

	// Implémentation de l'interface MouseListener.

	/**
	 * La méthode permettant à un auditeur de clics de souris de gérer mouseEntered.
	 * @param e L'objet MouseEvent concerné.
	 */
	public void mouseEntered(MouseEvent e) {}

	/**
	 * La méthode permettant à un auditeur de clics de souris de gérer mouseExited.
	 * @param e L'objet MouseEvent concerné.
	 */
	public void mouseExited(MouseEvent e) {}

	/**
	 * La méthode permettant à un auditeur de clics de souris de gérer mousePressed.
	 * @param e L'objet MouseEvent concerné.
	 */
	public void mousePressed(MouseEvent e) {
		if(m_VisualObjListener != null) {
			// The right-button press is tested before the left one, and at most one listener
			// method is called per event.
			if(occurMouseEventVisualObj(e, (short)-4)) {
				((iLabeloutListener)m_VisualObjListener).BoutonDroitClicBas(m_VisualObjEvent);
			}
			else if(occurMouseEventVisualObj(e, (short)-1)) {
				((iLabeloutListener)m_VisualObjListener).BoutonGaucheClicBas(m_VisualObjEvent);
			}
		}
	}

	/**
	 * La méthode permettant à un auditeur de clics de souris de gérer mouseReleased.
	 * @param e L'objet MouseEvent concerné.
	 */
	public void mouseReleased(MouseEvent e) {
		if(m_VisualObjListener != null) {
			if(occurMouseEventVisualObj(e, (short)-7)) {
				((iLabeloutListener)m_VisualObjListener).BoutonGaucheClic(m_VisualObjEvent);
			}
			else if(occurMouseEventVisualObj(e, EVT_LBOUT_BTN_DROIT_CLIC_HAUT)) {
				// Only the right-button release fills in the source component and position before
				// notifying the listener.
				m_VisualObjEvent.m_SourceObj = e.getComponent();
				m_VisualObjEvent.m_XPos = e.getX();
				m_VisualObjEvent.m_YPos = e.getY();
				((iLabeloutListener)m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);
			}
		}
	}

	/**
	 * La méthode permettant à un auditeur de clics de souris de gérer mouseClicked.
	 * @param e L'objet MouseEvent concerné.
	 */
	public void mouseClicked(MouseEvent e) {
		if(m_VisualObjListener != null) {
			if(occurMouseEventVisualObj(e, (short)-2)) {
				((iLabeloutListener)m_VisualObjListener).BoutonGaucheDoubleClic(m_VisualObjEvent);
			}
			else if(occurMouseEventVisualObj(e, EVT_LBOUT_BTN_DROIT_DBLCLC)) {
				((iLabeloutListener)m_VisualObjListener).BoutonDroitDoubleClic(m_VisualObjEvent);
			}
		}
	}

	// Implémentation de l'interface PropertyChangeListener.

	/**
	 * <P>Gère le changement de valeur des propriétés du Labeout.</P>
	 * @param e L'objet PropertyChangeEvent concerné.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// Only the value property is forwarded. The listener receives the new value in m_NewValue.
		if(e.getPropertyName() == PROP_VALEUR) {
			if(m_VisualObjListener != null) {
				m_VisualObjEvent.m_NewValue = e.getNewValue();
				((iLabeloutListener)m_VisualObjListener).ProprieteApresChangement(m_VisualObjEvent);
			}
		}
	}
	
	/**
	 * <P>Gère l'action d'aide reçue par le Labeout.</P>
	 * @param e L'objet ActionEvent concerné.
	 */
	public void actionPerformed(ActionEvent e) {
		// Only the help command is handled. Other action commands are ignored.
		if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL")) {
			if(m_VisualObjListener != null) {
				((iLabeloutListener)m_VisualObjListener).Aide(m_VisualObjEvent);
			}
			return; 
		}
	}

	/**
	 * Ajoute un auditeur d'évènements de l'obet visuel Labelout à ce dernier.
	 * @param l L'auditeur d'évènements à ajouter.
	 */
	public void addVisualObjListener(iLabeloutListener l) {
		super.addVisualObjListener(l);
		
		// Several click events may be managed at once, but the single mouse listener handles all
		// of them. The flag makes sure it is added only once.
		boolean mouseListenerAdded = false;
		for(int index = 0; index < m_IndexTabIdEvt; index++) {
			switch(m_TabIdEvt[index]) {
			// Mouvement de la souris.
			case -8:
				m_ObjLbo.addMouseMotionListener(this);
				break;

			// Clics de souris.
			case -7:
			case -2:
			case -1:
			case -4:
			case EVT_LBOUT_BTN_DROIT_CLIC_HAUT:
			case EVT_LBOUT_BTN_DROIT_DBLCLC:
				if(!mouseListenerAdded) {
					m_ObjLbo.addMouseListener(this);
					mouseListenerAdded = true;
				}
				break;

			// Changement de la valeur.
			case -6:
				addPropertyChangeListener(PROP_VALEUR, this);
				break;
				
			// Aide.
			case -9:
				registerHelp(m_ObjLbo, this);
				break;
			}
		}
	}
	
	/**
	 * Enlève un auditeur d'évènements de l'obet visuel Labelout.
	 * @param l L'auditeur d'évènements à enlever.
	 */
	public void removeVisualObjListener(iLabeloutListener l) {
		for(int index = 0; index < m_IndexTabIdEvt; index++) {
			switch(m_TabIdEvt[index]) {
			// Mouvement de la souris.
			case -8:
				m_ObjLbo.removeMouseMotionListener(this);
				break;

			// Clics de souris.
			case -7:
			case -2:
			case -1:
			case -4:
			case EVT_LBOUT_BTN_DROIT_CLIC_HAUT:
			case EVT_LBOUT_BTN_DROIT_DBLCLC:
				// This can run once per managed click event. Only one registration exists, and AWT
				// ignores removing a listener that is not registered, so repeated calls are
				// harmless.
				m_ObjLbo.removeMouseListener(this);
				break;

			// Changement de la valeur.
			case -6:
				removePropertyChangeListener(PROP_VALEUR, this);
				break;

			// Aide.
			case -9:
				unRegisterHelp(m_ObjLbo);
				break;
			}
		}
		
		// The parent is told after the component listeners are removed, which mirrors
		// addVisualObjListener where the parent is told first.
		super.removeVisualObjListener(l);
	}

	/**
	 * Définit une nouvelle valeur de type booléen à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type booléen de la propriété.
	 * @param Infos Des informations associées à la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, boolean Val, InfosSetProperty Infos) {
		// No boolean property can be set through this overload. It always returns false.
		return false;
	}

	/**
	 * Définit une nouvelle valeur de type short à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type short de la propriété.
	 * @param Infos Des informations associées à la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, short Val, InfosSetProperty Infos) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -6:
			// This resolves to the two-argument overload of the same value type. That overload
			// checks the Adelia type and refreshes the display. The event is considered only when
			// that call succeeds.
			if(!setProperty(IdProp, Val))
				return false;
			// The event fires only when the caller asks for it and property-change support is
			// active. The old value is null and the new value is the shared m_VisualValue object,
			// not a copy.
			if(Infos.m_declencherChgtValeur && isPropertyChangeSupport()) {
				((VisualShort)m_VisualValue).m_Value = Val;
				firePropertyChange(PROP_VALEUR, null, m_VisualValue);
			}
			return true;
		}
		return false;
	}

	/**
	 * Définit une nouvelle valeur de type int à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type int de la propriété.
	 * @param Infos Des informations associées à la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, int Val, InfosSetProperty Infos) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -6:
			if(!setProperty(IdProp, Val))
				return false;
			if(Infos.m_declencherChgtValeur && isPropertyChangeSupport()) {
				((VisualInteger)m_VisualValue).m_Value = Val;
				firePropertyChange(PROP_VALEUR, null, m_VisualValue);
			}
			return true;
		}
		return false;
	}

	/**
	 * Définit une nouvelle valeur de type long à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type long de la propriété.
	 * @param Infos Des informations associées à la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, long Val, InfosSetProperty Infos) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -6:
			if(!setProperty(IdProp, Val))
				return false;
			if(Infos.m_declencherChgtValeur && isPropertyChangeSupport()) {
				((VisualLong)m_VisualValue).m_Value = Val;
				firePropertyChange(PROP_VALEUR, null, m_VisualValue);
			}
			return true;
		}
		return false;
	}

	/**
	 * Définit une nouvelle valeur de type double à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type double de la propriété.
	 * @param Infos Des informations associées à la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, double Val, InfosSetProperty Infos) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -6:
			if(!setProperty(IdProp, Val))
				return false;
			if(Infos.m_declencherChgtValeur && isPropertyChangeSupport()) {
				((VisualDouble)m_VisualValue).m_Value = Val;
				firePropertyChange(PROP_VALEUR, null, m_VisualValue);
			}
			return true;
		}
		return false;
	}

	/**
	 * Définit une nouvelle valeur de type booléen à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type booléen de la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, boolean Val) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -38:case ID_ACTIF:
			m_ObjLbo.setEnabled(Val);
			break;
		case -39:case ID_VISIBLE:
			m_ObjLbo.setVisible(Val);
			break;
		default:
			return super.setProperty(m_ObjLbo, IdProp, Val);
		}
		return true;
	}

	/**
	 * Définit une nouvelle valeur de type short à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type short de la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, short Val) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -6:
			// A short value is accepted only for type 5. Every other type returns false and leaves
			// the value untouched.
			if(m_TypeAdelia != 5)
				return false;
			((VisualShort)m_VisualValue).m_Value = Val;
			pv_SetText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
			break;

		default:
			return super.setProperty(m_ObjLbo, IdProp, Val);
		}
		return true;
	}

	/**
	 * Définit une nouvelle valeur de type int à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type int de la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, int Val) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -6:
			switch(m_TypeAdelia) {
			case 0:
			case 1:
			case 6:
				((VisualInteger)m_VisualValue).m_Value = Val;
				// For date, time and type 6 the value is checked against the Adelia type before it
				// is displayed. When the check fails, the displayed text is not refreshed and
				// false is returned.
				if(InputControlMgr.checkAdeliaTypeValue(m_ObjLbo, m_VisualValue, false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, (short)0)) {
					pv_SetText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
				}
				else
					return false;
				break;
			case 3:
			case 4:
				// Numeric types 3 and 4 are split by declared length and decimals. The int form is
				// used only for fewer than 10 digits with no decimals, for example length 9 with 0
				// decimals. Length 12 with 0 decimals goes to the long overload, and length 7 with
				// 2 decimals goes to the double overload. The getters apply the same split.
				if(m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0) {
					((VisualInteger)m_VisualValue).m_Value = Val;
					pv_SetText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
				}
				else
					return false;
				break;
			default:
				return false;
			}
			break;
		case ID_ALIGNEMENT:
			// An alignment outside the values accepted by AlignText is refused, and the current
			// alignment is kept.
			if(AlignText.checkAlignTextValue((short)Val)) {
				m_Alignement = Val;
				pv_FixerAlignement();
			}
			else
				return false;
			break;
		case ID_COULEUR_FOND:
			m_CouleurFond = Val;
			pv_FixerCouleurFond();
			break;
		case ID_COULEUR_TEXTE:
			{
				// The HTML is captured before the colour changes, so the exact same string can be
				// put back after the empty-string step below.
				String texte = m_ObjLbo.getText();
				m_CouleurTexte = Val;
				pv_FixerCouleurTexte();
				// JLabel ne détecte pas que le rendu HTML a changé puisque la chaîne de caractères reste la même !
				// Donc pour le lui faire comprendre, on passe d'abord par une chaîne vide avant de remettre le texte HTML.
				m_ObjLbo.setText("");
				m_ObjLbo.setText(texte);
				texte = null;
				break;
			}
		default:
			return super.setProperty(m_ObjLbo, IdProp, Val);
		}
		return true;
	}

	/**
	 * Définit une nouvelle valeur de type long à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type long de la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, long Val) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -6:
			switch(m_TypeAdelia) {
			case 3:
			case 4:
				// This is the long counterpart of the int rule: 10 digits or more and no decimals.
				// Any other length or decimal count is refused here.
				if(m_TypeAdeliaLg < 10 || m_TypeAdeliaNbDec != 0)
					return false;
				((VisualLong)m_VisualValue).m_Value = Val;
				pv_SetText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
				break;
			case 8:
				((VisualLong)m_VisualValue).m_Value = Val;
				// Type 8 goes through the same check as the int date and time types before
				// display.
				if(InputControlMgr.checkAdeliaTypeValue(m_ObjLbo, m_VisualValue, false, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, (short)0)) {
					pv_SetText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
				}
				else
					return false;
				break;
			default:
				return false;
			}
			break;

		default:
			return super.setProperty(m_ObjLbo, IdProp, Val);
		}
		return true;
	}

	/**
	 * Définit une nouvelle valeur de type double à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type double de la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, double Val) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -6:
			switch(m_TypeAdelia) {
			case 3:
			case 4:
				// Only a type with decimals accepts a double. An integral numeric value must
				// arrive through the int or long overload chosen by its length.
				if(m_TypeAdeliaNbDec == 0)
					return false;
				((VisualDouble)m_VisualValue).m_Value = Val;
				pv_SetText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
				break;
			default:
				return false;
			}
			break;

		default:
			return super.setProperty(m_ObjLbo, IdProp, Val);
		}
		return true;
	}

	/**
	 * Définit une nouvelle valeur de type HaString à une propriété de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La nouvelle valeur de type HaString de la propriété.
	 * @return true si la modification de la propriété a pu se réaliser, false sinon.
	 */
	public boolean setProperty(short IdProp, HaString Val) {
		switch(IdProp) {
		// Les propriétés suivantes peuvent être modifiées.
		case -6:
			switch(m_TypeAdelia) {
			case 2:
				((HaString)m_VisualValue).set(Val.toString(), ((HaString)m_VisualValue).getAdelLength());
				pv_SetText(VisualEditMgr.formatVisualValue(m_VisualValue, m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec, m_CodeEdition, m_MotEdition));
				break;
			default:
				return false;
			}
			break;

		case -21:
			// The font string is converted from Windows form, as in the constructor.
			pv_FixerPolice(VisualFont.convertWinToJavaFont(Val.toString()));
			break;
			
		default:
			return super.setProperty(m_ObjLbo, IdProp, Val);
		}
		return true;
	}

	/**
	 * Retourne la valeur booléenne de l'une des propriétés de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @return La valeur booléenne de la propriété.
	 */
	public boolean getPropertyBoolean(short IdProp) {
		boolean Val = false;
		
		switch(IdProp) {
		case -38:case ID_ACTIF:
			Val = m_ObjLbo.isEnabled();
			break;
		case -39:case ID_VISIBLE:
			Val = m_ObjLbo.isVisible();
			break;
		default:
			return super.getPropertyBoolean(m_ObjLbo, IdProp);
		}
		return Val;
	}

	/**
	 * Retourne la valeur de type short de l'une des propriétés de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @return La valeur de type short de la propriété.
	 */
	public short getPropertyShort(short IdProp) {
		short Val = 0;
		
		switch(IdProp) {
		case -6:
			switch(m_TypeAdelia) {
			case 5:
				// The short is parsed from the displayed text, not from m_VisualValue. This
				// requires the formatted text to be a plain integer, because Short.parseShort
				// throws NumberFormatException otherwise.
				Val = Short.parseShort(m_Texte);
				break;
			default:
				return 0;
			}
			break;
		case -11:
			Val = m_CodeEdition;
			break;
		default:
			return super.getPropertyShort(m_ObjLbo, IdProp);
		}
		return Val;
	}

	/**
	 * Retourne la valeur de type int de l'une des propriétés de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @return La valeur de type int de la propriété.
	 */
	public int getPropertyInteger(short IdProp) {
		int Val = 0;
		
		switch(IdProp) {
		case -6:
			switch(m_TypeAdelia) {
			case 0:
				Val = VisualEditMgr.extractDateNumber(m_Texte);
				break;
			case 1:
				Val = VisualEditMgr.extractTimeNumber(m_Texte);
				break;
			case 3:
			case 4:
				if(m_TypeAdeliaLg < 10 && m_TypeAdeliaNbDec == 0) {
					// The value is parsed back from the formatted text and cast to int, so any
					// fractional part is truncated.
					Val = (int)VisualEditMgr.extractDoubleNumber(m_Texte);
				}
				else
					return 0;
				break;
			case 6:
				// This needs the same plain-integer text as the short case. Integer.parseInt
				// throws NumberFormatException on anything else.
				Val = Integer.parseInt(m_Texte);
				break;
			default:
				return 0;
			}
			break;
		case ID_ALIGNEMENT:
			Val = m_Alignement;
			break;
		case ID_COULEUR_FOND:
			Val = m_CouleurFond;
			break;
		case ID_COULEUR_TEXTE:
			Val = m_CouleurTexte;
			break;
		default:
			return super.getPropertyInteger(m_ObjLbo, IdProp);
		}
		return Val;
	}

	/**
	 * Retourne la valeur de type long de l'une des propriétés de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @return La valeur de type long de la propriété.
	 */
	public long getPropertyLong(short IdProp) {
		long Val = 0;
		
		switch(IdProp) {
		case -6:
			switch(m_TypeAdelia) {
			case 3:
			case 4:
				// This is the long read-back of the length rule: at least 10 digits and no
				// decimals. Any other form returns 0.
				if(m_TypeAdeliaLg >= 10 && m_TypeAdeliaNbDec == 0) {
					Val = (long)VisualEditMgr.extractDoubleNumber(m_Texte);;
				}
				else
					return 0;
				break;
			case 8:
				Val = VisualEditMgr.extractTimeStampNumber(m_Texte);
				break;
			default:
				return 0;
			}
			break;
		default:
			return super.getPropertyLong(m_ObjLbo, IdProp);
		}
		return Val;
	}

	/**
	 * Retourne la valeur de type double de l'une des propriétés de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @return La valeur de type double de la propriété.
	 */
	public double getPropertyDouble(short IdProp) {
		double Val = 0;
		
		switch(IdProp) {
		case -6:
			switch(m_TypeAdelia) {
			case 3:
			case 4:
				if(m_TypeAdeliaNbDec != 0) {
					Val = VisualEditMgr.extractDoubleNumber(m_Texte);
				}
				else
					return 0;
				break;
			default:
				return 0;
			}
			break;
		default:
			return super.getPropertyDouble(m_ObjLbo, IdProp);
		}
		return Val;
	}

	/**
	 * Retourne la valeur de type HaString de l'une des propriétés de l'objet visuel Labelout.
	 * @param IdProp L'identifiant de la propriété concernée.
	 * @param Val La HaString où stocker la propriété.
	 * @return La valeur de type HaString de la propriété.
	 */
	public boolean getProperty(short IdProp, HaString Val) {
		switch(IdProp) {
		case -6:
			switch(m_TypeAdelia) {
			case 2:
				// The caller's own Adelia length is kept when the text is copied into Val.
				Val.set(m_Texte, Val.getAdelLength());
				break;
			default:
				return false;
			}
			break;

		case -9:
			// The type string is rebuilt from the three decomposed parts, not taken from the
			// original construction string.
			Val.set(VisualAdeliaType.convertAdeliaTypeToString(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec));
			break;
		case -10:
			Val.set(m_MotEdition, Val.getAdelLength());
			break;
		case -5:
			return getName(Val);
		default:
			return super.getProperty(m_ObjLbo, IdProp, Val);
		}
		return true;
	}

	/**
	 * Ajoute un évènement géré par l'objet visuel Labelout.
	 * @param IdEvt L'identifiant de l'évènement géré par l'objet visuel Labelout.
	 */
	public void addVisualObjEvt(short IdEvt) {
		switch(IdEvt) {
		case EVT_LBOUT_BTN_DROIT_CLIC_HAUT:
		case EVT_LBOUT_BTN_DROIT_DBLCLC:
			// The event is stored only while the table has room. An event beyond the table length
			// is silently dropped.
			if(m_IndexTabIdEvt < m_TabIdEvt.length) {
				m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
				m_IndexTabIdEvt++;
			}
			break;
		default:
			super.addVisualObjEvt(IdEvt);
			break;
		}
	}
	
	/**
	 * Retourne le composant aggrégé par Labelout.
	 * @return Le composant aggrégé par Labelout.
	 */
	public Component getComponent() {
		return m_ObjLbo;
	}
}
