/*
 * Wraps a Swing JProgressBar, held in the inner ProgressSwing subclass, as a visual object that is
 * driven by numeric property and event identifiers. The constructor reads a vector of Property1
 * entries into local defaults and then applies them to the bar before adding it to the parent
 * container. The typed setProperty and getProperty overloads handle the IDs specific to this
 * control and pass every other ID to the superclass, with the bar as the target. Event IDs are
 * first recorded through addVisualObjEvt in m_TabIdEvt. addVisualObjListener scans that table once
 * to attach the matching Swing listeners, so events added later attach nothing. The mouse
 * callbacks then filter through occurMouseEventVisualObj and forward to the iProgressListener.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualBorder;
import com.quasato.adelia.visualObj.tools.VisualColor;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

public final class Progress extends aVisualObj
	implements MouseInputListener, ActionListener
{

	/**
	 * Positive property IDs specific to this control; the switches below also accept negative IDs,
	 * and -38 and -39 are treated exactly like ID_ACTIVITE and ID_VISIBILITE.
	 */
	private static final short ID_VISIBILITE = 1;
	private static final short ID_ACTIVITE = 2;
    private static final short ID_ORIENTATION = 3;
	private static final short ID_DEBUT_GROUPE = 4;
	private static final short ID_VALEUR_MIN = 5;
	private static final short ID_VALEUR_MAX = 6;
	private static final short ID_VALEUR_PAS = 7;
	private static final short ID_CLIENT_EDGE = 8;
	private static final short ID_STATIC_EDGE = 9;
	private static final short ID_MODAL_FRAME = 10;
	private static final short ID_INDICATEUR_FLOU = 11;
	private static final short ID_COULEUR_FOND = 12;
	private static final short ID_COULEUR_INDICATEUR = 13;
	private static final short ID_VALEUR_INDICATEUR = 14;

	/**
	 * Right-button release event, tested in occurMouseEventVisualObj and recorded in
	 * addVisualObjEvt here instead of being passed to the superclass.
	 */
	private static final short EVT_BDP_BTN_DROIT_CLIC_HAUT			= 9;

	/**
	 * Orientation codes exchanged through ID_ORIENTATION and mapped to JProgressBar.HORIZONTAL or
	 * VERTICAL by pv_FixerOrientation and pv_RecupererOrientation.
	 */
	private static final int ORIENT_HORIZ = 0;
	private static final int ORIENT_VERT = 1;

    private static final int VAL_INI_ABSCISSE = 0;
    private static final int VAL_INI_ORDONNEE = 0;
    private static final int VAL_INI_LARGEUR = 200;
    private static final int VAL_INI_HAUTEUR = 30;
    private static final boolean VAL_INI_VISIBILITE = true;
	private static final boolean VAL_INI_ACTIVITE = true;
    private static final boolean VAL_INI_DEBUT_GROUPE = false;
    private static final int VAL_INI_ORIENTATION = ORIENT_HORIZ;
    private static final int VAL_INI_VALEUR_PAS = 1;
    private static final boolean VAL_INI_CLIENT_EDGE = false;
	private static final boolean VAL_INI_STATIC_EDGE = true;
	private static final boolean VAL_INI_MODAL_FRAME = false;
	private static final int VAL_INI_VALEUR_MIN = 0;
	private static final int VAL_INI_VALEUR_MAX = 100;
    private static final boolean VAL_INI_INDICATEUR_FLOU = false;
	/**
	 * Both colour defaults double as a sentinel: while a stored colour equals them, the
	 * look-and-feel colour is used instead of a converted one.
	 */
	private static final int VAL_INI_COULEUR_FOND = 251658240;
	private static final int VAL_INI_COULEUR_INDICATEUR = 251658240;

	/**
	 * Passed to the superclass constructors as the size of the event-ID table that addVisualObjEvt
	 * fills.
	 */
	private static final int MAX_SIZE_TAB_ID_EVT = 5;

	/**
	 * Method name matched by getParamMethod and callMethod to reach AVANCER_INDICATEUR.
	 */
	private static final String METHOD_NAME_AVANCER_INDICATEUR				= "AVANCER_INDICATEUR";

	/**
	 * Keeps a back-reference to its Progress so that group support and the framework can get from
	 * the Swing component back to the visual object.
	 */
	private static class ProgressSwing extends JProgressBar implements VOGroupSupport.iVOGroupSupport, iCompSwingVA
	{
		private final Progress progress;

        ProgressSwing(Progress progress)
		{
			this.progress = progress;
            // Clears the look-and-feel border so that only the border later set by
            // VisualBorder.fixerContours applies.
            setBorder(null);
			// Turns on mouse-motion event processing for the component whether or not a motion
			// listener has been added yet.
			enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);

		}

		public iVisualObj getVisualObj() {
			return progress;
		}

		public void setFocusOnCheckValue() {
		}

		/**
		 * Reads the field on each call, so a later setProperty(ID_DEBUT_GROUPE, ...) takes effect
		 * without registering the component again.
		 */
		public boolean getGroupProperty() {
			return progress.m_DebutGroupe;
		}


		/**
		 * Returning false keeps the bar out of keyboard focus traversal.
		 */
		public boolean isFocusTraversable()
		{
			return false;
		}

	}

	private boolean m_DebutGroupe = false;
	private int m_CouleurFond = VAL_INI_COULEUR_FOND;
	private int m_CouleurIndicateur = VAL_INI_COULEUR_INDICATEUR;
	/**
	 * Step added by AVANCER_INDICATEUR; it is stored only and never pushed to the Swing model.
	 */
	private int m_ValeurPas = VAL_INI_VALEUR_PAS;
	/**
	 * Created in the field initializer, so it exists before either constructor body runs; the
	 * protected no-argument constructor leaves it unconfigured and without a parent.
	 */
	private ProgressSwing m_ObjBdp = new ProgressSwing(this);
	/**
	 * Bit mask of border flags combined in the constructor and updated through
	 * VisualBorder.calcContours in setProperty(short, boolean).
	 */
	private short m_Contours = 0;

	/**
	 * Parameter type with no fields of its own; AVANCER_INDICATEUR ignores whatever parameter it
	 * receives.
	 */
	private class ParamAvancerIndicateur extends ParamVisualObj
	{
	}
	/**
	 * Created lazily by getParamAVANCER_INDICATEUR and then reused on every later request.
	 */
	private ParamAvancerIndicateur m_pAvancerIndicateur;

	/**
	 * Only sizes the event table; geometry, colours and parent are left unset.
	 */
	protected Progress()
	{
		super(MAX_SIZE_TAB_ID_EVT);
	}

	public Progress(Container Parent, int IdObjet, Vector TabProp)
	{
		super(MAX_SIZE_TAB_ID_EVT, IdObjet);

		// Locals start at the defaults, so any property missing from TabProp keeps its default; if
		// an ID appears twice, the later entry wins, and IDs with no case are ignored.
		int abscisse = VAL_INI_ABSCISSE;
		int ordonnee = VAL_INI_ORDONNEE;
		int largeur = VAL_INI_LARGEUR;
		int hauteur = VAL_INI_HAUTEUR;
		boolean visibilite = VAL_INI_VISIBILITE;
		boolean activite = VAL_INI_ACTIVITE;
		boolean indicateurFlou = VAL_INI_INDICATEUR_FLOU;
		int orientation = VAL_INI_ORIENTATION;
		int valMax = VAL_INI_VALEUR_MAX;
		int valMin = VAL_INI_VALEUR_MIN;
		boolean clientEdge = VAL_INI_CLIENT_EDGE;
		boolean staticEdge = VAL_INI_STATIC_EDGE;
		boolean modalFrame = VAL_INI_MODAL_FRAME;

		Enumeration enumProp = TabProp.elements();
		while(enumProp.hasMoreElements())
		{
			// Each element must be a Property1, otherwise the cast throws; numeric values travel
			// in m_Long and are narrowed to int by the casts below.
			Property1 prop = (Property1)enumProp.nextElement();
			switch(prop.m_IdProp)
			{
				case -1:
					abscisse = (int) prop.m_Long;
					break;

				case -2:
					ordonnee = (int) prop.m_Long;
					break;

				case -3:
					largeur = (int) prop.m_Long;
					break;

				case -4:
					hauteur = (int) prop.m_Long;
					break;

				case -5:
					// The name arrives as an HaString in m_Object rather than in one of the
					// numeric slots.
					setName((HaString) prop.m_Object);
					break;

				case ID_ACTIVITE:
				case -38:
					activite = prop.m_Boolean;
					break;

				case ID_VISIBILITE:
				case -39:
					visibilite = prop.m_Boolean;
					break;

                case ID_ORIENTATION:
                    orientation = (int) prop.m_Long;
                    break;

		        case ID_DEBUT_GROUPE:
			        m_DebutGroupe = prop.m_Boolean;
                    break;

				case ID_VALEUR_MIN:
					valMin = (int) prop.m_Long;
                    break;

				case ID_VALEUR_MAX:
					valMax = (int) prop.m_Long;
					break;

				case ID_VALEUR_PAS:
					m_ValeurPas = (int) prop.m_Long;
					break;

                case ID_INDICATEUR_FLOU:
				    indicateurFlou = prop.m_Boolean;
				    break;

                case ID_CLIENT_EDGE:
				    clientEdge = prop.m_Boolean;
				    break;

                case ID_STATIC_EDGE:
				    staticEdge = prop.m_Boolean;
				    break;

                case ID_MODAL_FRAME:
				    modalFrame = prop.m_Boolean;
				    break;

				case ID_COULEUR_FOND:
					m_CouleurFond = (int) prop.m_Long;
					break;

				case ID_COULEUR_INDICATEUR:
					m_CouleurIndicateur = (int) prop.m_Long;
					break;
			}
		}

		// Geometry is applied after the loop, so the order of entries in TabProp does not matter;
		// reshape is the older AWT form of setBounds.
		m_ObjBdp.reshape(abscisse, ordonnee, largeur, hauteur);
		m_ObjBdp.setVisible(visibilite);
		m_ObjBdp.setEnabled(activite);

		// The colour helpers read m_CouleurFond and m_CouleurIndicateur, which the loop may
		// already have overwritten.
		pv_FixerCouleurFond();
		pv_FixerCouleurIndicateur();
		pv_FixerOrientation(orientation);
		// The bar's range model keeps minimum <= value <= maximum; for example, with valMin 10 and
		// valMax 50, setMinimum(10) raises the initial value 0 to 10.
		m_ObjBdp.setMaximum(valMax);
		m_ObjBdp.setMinimum(valMin);
		// With a non-null string set, turning string painting on shows this single space instead
		// of the default percentage text.
		m_ObjBdp.setString(" ");
		pv_FixerIndicateurFlou(indicateurFlou);
		// Border flags: 1 = client edge, 16 = static edge, 256 = modal frame
		m_Contours |= (clientEdge ? VisualBorder.CONTOURS_ENCASTRES : 0);
		m_Contours |= (staticEdge ? VisualBorder.CONTOURS_STATIQUES : 0);
		m_Contours |= (modalFrame ? VisualBorder.CONTOURS_DOUBLES : 0);

		// The three flags are merged into one mask and applied once; setProperty later changes
		// single bits and reapplies the mask only when it differs.
		VisualBorder.fixerContours(m_ObjBdp, m_Contours);
		VOGroupSupport.setVOGroupSupport(m_ObjBdp);

		// The bar is added to the parent last, once it is fully configured.
		Parent.add(m_ObjBdp);
	}

	/**
	 * Any stored value other than the sentinel is converted through VisualColor; setting the
	 * sentinel back through setProperty restores the UIManager "ProgressBar.background" colour.
	 */
	private void pv_FixerCouleurFond()
	{
		if(m_CouleurFond != VAL_INI_COULEUR_FOND)
		{
			m_ObjBdp.setBackground(VisualColor.convertVisualColorToColor(m_CouleurFond));
		}
		else
		{
			m_ObjBdp.setBackground(UIManager.getColor("ProgressBar.background"));
		}
	}

	/**
	 * Same sentinel rule as pv_FixerCouleurFond, applied to the foreground that paints the filled
	 * part of the bar.
	 */
	private void pv_FixerCouleurIndicateur()
	{
		if(m_CouleurIndicateur != VAL_INI_COULEUR_INDICATEUR)
		{
			m_ObjBdp.setForeground(VisualColor.convertVisualColorToColor(m_CouleurIndicateur));
		}
		else
		{
			m_ObjBdp.setForeground(UIManager.getColor("ProgressBar.foreground"));
		}
	}

    /**
     * Values other than ORIENT_HORIZ and ORIENT_VERT match no case and leave the current
     * orientation unchanged.
     */
    private void pv_FixerOrientation(int Orientation)
    {
        switch (Orientation)
        {
            case ORIENT_HORIZ:
                m_ObjBdp.setOrientation(JProgressBar.HORIZONTAL);
		        break;
            case ORIENT_VERT:
                m_ObjBdp.setOrientation(JProgressBar.VERTICAL);
		        break;
        }
    }

    /**
     * Any orientation other than JProgressBar.HORIZONTAL is reported as ORIENT_VERT.
     */
    private int pv_RecupererOrientation()
    {
        switch (m_ObjBdp.getOrientation())
        {
            case JProgressBar.HORIZONTAL: return ORIENT_HORIZ;
		}
		return ORIENT_VERT;
    }

	private void pv_FixerIndicateurFlou(boolean Value)
	{
		if(!Value)
		{
			m_ObjBdp.setStringPainted(false);
		}
		else
		{
			m_ObjBdp.setStringPainted(true);
		}
	}

	/**
	 * Matches only a MOUSE_RELEASED event where the right button alone is involved and neither
	 * Ctrl nor Shift is held; every other event ID is decided by the superclass.
	 */
	protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt)
	{
		switch(idEvt)
		{
			case EVT_BDP_BTN_DROIT_CLIC_HAUT:
				if(Me.getID() == MouseEvent.MOUSE_RELEASED
					&& !SwingUtilities.isLeftMouseButton(Me)
					&& !SwingUtilities.isMiddleMouseButton(Me)
					&& SwingUtilities.isRightMouseButton(Me)
					&& !Me.isControlDown()
					&& !Me.isShiftDown())
				{
					return true;
				}
				break;

			default:
				return super.occurMouseEventVisualObj(Me, idEvt);
		}
		return false;
	}

	/**
	 * Fires MouvementSouris only when a listener is set and the superclass accepts the event for
	 * ID -8; the shared m_VisualObjEvent is passed, not a new object.
	 */
	public void mouseMoved(MouseEvent e)
	{
		if(m_VisualObjListener != null)
		{
			if(occurMouseEventVisualObj(e,(short) -8))
			{
				((iProgressListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
			}
		}
	}
	/**
	 * Entering and leaving the bar map to no event ID and are ignored.
	 */
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	/**
	 * ID -4 is tested before -1, so if both accept the same press, only BoutonDroitClicBas fires.
	 */
	public void mousePressed(MouseEvent e)
	{
		if(m_VisualObjListener != null)
		{
			if(occurMouseEventVisualObj(e,(short) -4))
			{
				((iProgressListener) m_VisualObjListener).BoutonDroitClicBas(m_VisualObjEvent);
			}
			else if(occurMouseEventVisualObj(e,(short) -1))
			{
				((iProgressListener) m_VisualObjListener).BoutonGaucheClicBas(m_VisualObjEvent);
			}
		}
	}

	/**
	 * ID -7 is tested first; only for the right-button release does this method itself fill the
	 * source component and the x and y position on the shared event before dispatching it.
	 */
	public void mouseReleased(MouseEvent e)
	{
		if(m_VisualObjListener != null)
		{
			if(occurMouseEventVisualObj(e,(short) -7))
			{
				((iProgressListener) m_VisualObjListener).BoutonGaucheClic(m_VisualObjEvent);
			}
			else if(occurMouseEventVisualObj(e,EVT_BDP_BTN_DROIT_CLIC_HAUT))
			{
				m_VisualObjEvent.m_SourceObj = e.getComponent();
				m_VisualObjEvent.m_XPos = e.getX();
				m_VisualObjEvent.m_YPos = e.getY();
				((iProgressListener) m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);
			}
		}
	}
	/**
	 * Clicks and drags map to no event ID, so these handlers do nothing.
	 */
	public void mouseClicked(MouseEvent e) {}
	public void mouseDragged(MouseEvent e) {}

	/**
	 * Reacts only to the help action command, which is delivered after registerHelp in
	 * addVisualObjListener; other commands are ignored.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String CmdActionCommand = e.getActionCommand();
		if(CmdActionCommand.equals("ACTION_AIDE_OBJ_VISUAL"))
		{
			if(m_VisualObjListener != null)
			{
				((iProgressListener) m_VisualObjListener).Aide(m_VisualObjEvent);
			}
			return;
		}
	}

	/**
	 * Scans the event IDs recorded so far: -9 registers help, -8 adds the motion listener, and all
	 * mouse-button IDs share one mouse listener, added once thanks to the flag.
	 */
	public void addVisualObjListener(iProgressListener l)
	{
		super.addVisualObjListener(l);
		boolean alreadyAddMouseListener = false;

		for(int i=0; i < m_IndexTabIdEvt; i++)
		{
			switch(m_TabIdEvt[i])
			{
				case -9:
					registerHelp(m_ObjBdp, this);
					break;

				case -8:
					m_ObjBdp.addMouseMotionListener(this);
					break;

				case -7:
				case -1:
				case EVT_BDP_BTN_DROIT_CLIC_HAUT:
				case -4:
					if(!alreadyAddMouseListener)
					{
						m_ObjBdp.addMouseListener(this);
						alreadyAddMouseListener = true;
					}
					break;
			}
		}
	}

	/**
	 * Detaches the Swing listeners before the superclass drops the listener; removeMouseListener
	 * may run once per mouse-button ID, and Swing ignores the calls after the first.
	 */
	public void removeVisualObjListener(iProgressListener l)
	{
		for(int i=0; i < m_IndexTabIdEvt; i++)
		{

			switch(m_TabIdEvt[i])
			{
				case -9:
					unRegisterHelp(m_ObjBdp);
					break;

				case -8:
					m_ObjBdp.removeMouseMotionListener(this);
					break;

				case -7:
				case -1:
				case EVT_BDP_BTN_DROIT_CLIC_HAUT:
				case -4:
					m_ObjBdp.removeMouseListener(this);
					break;
			}
		}
		super.removeVisualObjListener(l);
	}

	/**
	 * Returns true for IDs handled here and the superclass result otherwise; the border cases
	 * rewrite m_Contours and the border only when calcContours returns a different mask.
	 */
	public boolean setProperty(short IdProp, boolean Val)
	{
		switch(IdProp)
		{
			case ID_VISIBILITE:
			case -39:
				m_ObjBdp.setVisible(Val);
				break;

			case ID_ACTIVITE:
			case -38:
				m_ObjBdp.setEnabled(Val);
				break;

			case ID_DEBUT_GROUPE:
				m_DebutGroupe = Val;
				break;


			case ID_CLIENT_EDGE:
				short contoursPhy = VisualBorder.calcContours(m_Contours, VisualBorder.CONTOURS_ENCASTRES, Val);
				if(contoursPhy != m_Contours)
				{
					m_Contours = contoursPhy;
					VisualBorder.fixerContours(m_ObjBdp, m_Contours);
				}
				break;

			case ID_STATIC_EDGE:
				contoursPhy = VisualBorder.calcContours(m_Contours, VisualBorder.CONTOURS_STATIQUES, Val);
				if(contoursPhy != m_Contours)
				{
					m_Contours = contoursPhy;
					VisualBorder.fixerContours(m_ObjBdp, m_Contours);
				}
				break;

			case ID_MODAL_FRAME:
				contoursPhy = VisualBorder.calcContours(m_Contours, VisualBorder.CONTOURS_DOUBLES, Val);
				if(contoursPhy != m_Contours)
				{
					m_Contours = contoursPhy;
					VisualBorder.fixerContours(m_ObjBdp, m_Contours);
				}
				break;

			case ID_INDICATEUR_FLOU:
			    pv_FixerIndicateurFlou(Val);
			    break;

			default:
				return super.setProperty(m_ObjBdp, IdProp, Val);
		}
		return true;
	}

	/**
	 * This and the long, double and HaString overloads have no control-specific IDs and hand every
	 * ID to the superclass with m_ObjBdp as the target.
	 */
	public boolean setProperty(short IdProp, short Val)
	{
		switch(IdProp)
		{
			default:
				return super.setProperty(m_ObjBdp, IdProp, Val);
		}
	}

	/**
	 * The step only updates m_ValeurPas; orientation and value changes are followed by repaint,
	 * and colour changes go through the sentinel check in the colour helpers.
	 */
	public boolean setProperty(short IdProp, int Val)
	{
		switch(IdProp)
		{
            case ID_ORIENTATION:
                pv_FixerOrientation(Val);
                m_ObjBdp.repaint();
                break;

			case ID_VALEUR_MIN:
				m_ObjBdp.setMinimum(Val);
				break;

			case ID_VALEUR_MAX:
				m_ObjBdp.setMaximum(Val);
				break;

			case ID_VALEUR_PAS:
			    m_ValeurPas = Val;
				break;

			// The range model clamps the value; for example, with range 0 to 100, setValue(150)
			// leaves 100.
			case ID_VALEUR_INDICATEUR:
			    m_ObjBdp.setValue(Val);
			    m_ObjBdp.repaint();
				break;

			case ID_COULEUR_FOND:
				m_CouleurFond = Val;
				pv_FixerCouleurFond();
				break;

			case ID_COULEUR_INDICATEUR:
				m_CouleurIndicateur = Val;
				pv_FixerCouleurIndicateur();
				break;

			default:
				return super.setProperty(m_ObjBdp, IdProp, Val);
		}
		return true;
	}

	public boolean setProperty(short IdProp, long Val)
	{
		switch(IdProp)
		{
			default:
				return super.setProperty(m_ObjBdp, IdProp, Val);
		}
	}

	public boolean setProperty(short IdProp, double Val)
	{
		switch(IdProp)
		{
			default:
				return super.setProperty(m_ObjBdp, IdProp, Val);
		}
	}

	public boolean setProperty(short IdProp, HaString Val)
	{
		switch(IdProp)
		{
			default:
				return super.setProperty(m_ObjBdp, IdProp, Val);
		}
	}

	/**
	 * Border flags are read back from the m_Contours bit mask rather than from the Swing border
	 * object.
	 */
	public boolean getPropertyBoolean(short IdProp)
	{
		switch(IdProp)
		{
			case ID_VISIBILITE:
			case -39:
				return m_ObjBdp.isVisible();

			case ID_ACTIVITE:
			case -38:
				return m_ObjBdp.isEnabled();

			case ID_DEBUT_GROUPE:
				return m_DebutGroupe;

			case ID_CLIENT_EDGE:
				return VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_ENCASTRES);

			case ID_STATIC_EDGE:
				return VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_STATIQUES);

			case ID_MODAL_FRAME:
				return VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_DOUBLES);

            case ID_INDICATEUR_FLOU:
                return m_ObjBdp.isStringPainted();

			default:
				return super.getPropertyBoolean(m_ObjBdp, IdProp);
		}
	}

	public short getPropertyShort(short IdProp)
	{
		switch(IdProp)
		{
			default:
				return super.getPropertyShort(m_ObjBdp, IdProp);
		}
	}

	/**
	 * Colours return the stored codes, so the sentinel comes back while the look-and-feel colour
	 * is in use; the default case falls back to the superclass short getter, widened to int.
	 */
	public int getPropertyInteger(short IdProp)
	{
		switch(IdProp)
		{
            case ID_ORIENTATION:
                return pv_RecupererOrientation();

			case ID_VALEUR_MIN:
				return m_ObjBdp.getMinimum();

			case ID_VALEUR_MAX:
				return m_ObjBdp.getMaximum();

			case ID_VALEUR_PAS:
			    return m_ValeurPas;

			case ID_VALEUR_INDICATEUR:
			    return m_ObjBdp.getValue();

			case ID_COULEUR_FOND:
				return m_CouleurFond;

			case ID_COULEUR_INDICATEUR:
				return m_CouleurIndicateur;

			default:
				return super.getPropertyShort(m_ObjBdp, IdProp);
		}
	}

	public long getPropertyLong(short IdProp)
	{
		switch(IdProp)
		{
			default:
				return super.getPropertyLong(m_ObjBdp, IdProp);
		}
	}

	public double getPropertyDouble(short IdProp)
	{
		switch(IdProp)
		{
			default:
				return super.getPropertyDouble(m_ObjBdp, IdProp);
		}
	}

	/**
	 * ID -5 copies the name into Val through getName; the boolean result comes from that call.
	 */
	public boolean getProperty(short IdProp, HaString Val)
	{
		switch(IdProp)
		{
			case -5:
				return getName(Val);

			default:
				return super.getProperty(m_ObjBdp, IdProp, Val);
		}
	}

	/**
	 * A right-button release is appended only while the table has room and is silently dropped
	 * once it is full; it must be added before addVisualObjListener to get its mouse listener.
	 */
	public void addVisualObjEvt(short IdEvt)
	{
		switch(IdEvt)
		{
			case EVT_BDP_BTN_DROIT_CLIC_HAUT:
				if(m_IndexTabIdEvt < m_TabIdEvt.length)
				{
					m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
					m_IndexTabIdEvt++;
				}
				break;

			default:
				super.addVisualObjEvt(IdEvt);
		}
	}

	/**
	 * Returns the Swing bar itself, which is the component added to the parent.
	 */
	public Component getComponent()
	{
		return m_ObjBdp;
	}

	/**
	 * Returns the shared parameter object for AVANCER_INDICATEUR and null for any other name;
	 * callMethod likewise returns false for unknown names.
	 */
	public iParameter getParamMethod(String MethodName)
	{
		if(MethodName.equals(METHOD_NAME_AVANCER_INDICATEUR 			))
			return getParamAVANCER_INDICATEUR();

		return null;
	}

	public void setFocusOnComponent()
	{
		m_ObjBdp.requestFocus();
	}

	public boolean callMethod(String MethodName, iParameter Param)
	{
		if(MethodName.equals(METHOD_NAME_AVANCER_INDICATEUR))
		{
			AVANCER_INDICATEUR(Param);
			return true;
		}
		return false;
	}


	public iParameter getParamAVANCER_INDICATEUR()
	{
		if(m_pAvancerIndicateur == null)
		{
			m_pAvancerIndicateur = new ParamAvancerIndicateur();
		}
		return m_pAvancerIndicateur;
	}

	/**
	 * Adds the step to the current value and the model clamps the result; for example, value 98,
	 * step 5 and maximum 100 give 100, and a negative step moves the bar back.
	 */
	public void AVANCER_INDICATEUR(iParameter Param)
	{
	    m_ObjBdp.setValue(m_ObjBdp.getValue() + m_ValeurPas);
	}
}
