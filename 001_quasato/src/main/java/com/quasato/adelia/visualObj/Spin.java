/*
 * Implements a spin control: two arrow buttons in a Swing panel that can attach to a neighbouring
 * visual object (the buddy) and step its value up or down between a minimum and a maximum, with
 * optional wrap-around. The constructor reads a property vector, builds the panel and adds it to
 * the parent. It then finds the buddy, aligns to it and hooks the arrow keys, in that order,
 * because the last two steps need the buddy. A button press, each 100 ms timer tick and an Up/Down
 * key in the buddy's text field all follow much the same cycle: read the buddy value into
 * m_VisualValue, step it by type code, write it back only if it changed, then notify the listener.
 * The setProperty and getProperty overloads expose the settings by id, with min and max available
 * only in the overload whose Java type matches the current type code.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualAdeliaType;
import com.quasato.adelia.visualObj.tools.VisualBoolean;
import com.quasato.adelia.visualObj.tools.VisualBorder;
import com.quasato.adelia.visualObj.tools.VisualDouble;
import com.quasato.adelia.visualObj.tools.VisualEditMgr;
import com.quasato.adelia.visualObj.tools.VisualInteger;
import com.quasato.adelia.visualObj.tools.VisualLong;
import com.quasato.adelia.visualObj.tools.VisualShort;
import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.text.JTextComponent;

/**
 * Acts as the MouseInputListener attached to both arrow buttons, forwarding right-clicks and mouse
 * moves to the iSpinListener. Acts as the ActionListener of m_Timer, repeating the last step on
 * every tick while a button is held.
 */
public final class Spin extends aVisualObj implements MouseInputListener, ActionListener {

    /**
     * Property ids handled in this class's switches. Any id not matched falls through to the
     * aVisualObj superclass, which receives m_ObjSpin as the component to work on.
     */
    private static final short ID_VISIBILITE = 1;
    private static final short ID_ACTIVITE = 2;
    private static final short ID_ALIGNEMENT = 3;
    private static final short ID_ORIENTATION = 4;
    private static final short ID_STATIC_EDGE = 5;
    private static final short ID_CLIENT_EDGE = 6;
    private static final short ID_AUTO_BUDDY = 7;
    private static final short ID_WRAP = 8;
    private static final short ID_VALEUR_MIN = 9;
    private static final short ID_VALEUR_MAX = 10;
    private static final short ID_ARROWKEYS = 11;
    private static final short ID_VALEUR_PAS = 12;
    private static final short ID_MODAL_FRAME = 13;

    /**
     * Read by SpinSwing.getGroupProperty through m_DebutGroupe, and settable and gettable as a
     * boolean property.
     */
    private static final short ID_DEBUT_GROUPE = 14;

    /**
     * Event ids that addVisualObjEvt stores locally. EVT_SPI_BTN_DROIT_CLIC_HAUT is also the id
     * occurMouseEventVisualObj tests to recognise a plain right-button release.
     */
    private static final short EVT_SPI_BTN_DROIT_CLIC_HAUT = 8;
    private static final short EVT_SPI_MOINS = 16;
    private static final short EVT_SPI_PLUS = 17;

    /**
     * Orientation values accepted by setProperty(int). No field stores them:
     * pv_RecupererOrientation rebuilds the value from the GridLayout column count.
     */
    private static final int ORIENT_HORIZ = 0;
    private static final int ORIENT_VERT = 1;

    /**
     * Alignment values. Only DROITE and GAUCHE make the panel follow the buddy. AUCUN leaves the
     * panel where it is and detaches the component listener.
     */
    private static final int ALIGN_SPIN_DROITE = 0;
    private static final int ALIGN_SPIN_GAUCHE = 1;
    private static final int ALIGN_SPIN_AUCUN = 2;

    /**
     * Fallback geometry and flags used by the constructor when the property vector has no entry
     * for them.
     */
    private static final int VAL_INI_ABSCISSE = 0;
    private static final int VAL_INI_ORDONNEE = 0;
    private static final int VAL_INI_LARGEUR = 16;
    private static final int VAL_INI_HAUTEUR = 20;
    private static final boolean VAL_INI_VISIBILITE = true;
    private static final boolean VAL_INI_ACTIVITE = true;
    private static final int VAL_INI_ORIENTATION = ORIENT_VERT;
    private static final int VAL_INI_ALIGNEMENT = ALIGN_SPIN_AUCUN;
    private static final boolean VAL_INI_AUTO_BUDDY = false;
    private static final boolean VAL_INI_WRAP = false;
    private static final boolean VAL_INI_ARROWKEYS = false;
    /**
     * Used only to build the starting typeValeur string in the constructor. The type fields
     * themselves are filled only from the -9 property.
     */
    private static final short VAL_INI_TYPE_ADELIA = 7;
    private static final short VAL_INI_LONGUEUR_TYPE = -1;
    private static final short VAL_INI_NB_DEC_TYPE = -1;
    private static final double VAL_INI_VALEUR_PAS = 1;
    private static final boolean VAL_INI_CLIENT_EDGE = false;
    private static final boolean VAL_INI_STATIC_EDGE = false;
    private static final boolean VAL_INI_MODAL_FRAME = false;
    private static final boolean VAL_INI_DEBUT_GROUPE = false;

    /**
     * Passed to the superclass as the event-table capacity. addVisualObjEvt checks
     * m_TabIdEvt.length, so ids beyond the table size are dropped without error.
     */
    private static final int MAX_SIZE_TAB_ID_EVT = 6;

    /**
     * Set as the action command of both buttons. actionPerformed treats this command, or a null
     * one such as a javax.swing.Timer sends by default, as a step request.
     */
    private static final String ACTION_CLIC_BTN = "ACTION_CLIC_BTN";

    /**
     * Arrow button that steps once as soon as the left button goes down and starts the repeat
     * timer. It does not wait for a full click. m_Id tells the owning Spin which direction the
     * step goes.
     */
    private static class BoutonSpin extends JButton {

        /**
         * Direction ids. The pressed button copies its id into spin.m_BtnId, and actionPerformed
         * switches on those same values.
         */
        static final short BTN_UP_RIGHT = 0;
        static final short BTN_DOWN_LEFT = 1;

        short m_Id;

        private final Spin spin;

        BoutonSpin(final Spin spin, final short Id) {
            this.spin = spin;
            m_Id = Id;
            // Turns on mouse event delivery to processMouseEvent even when no MouseListener is
            // registered on the button.
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
            // Clicking an arrow does not request focus, so keyboard focus stays where it was, for
            // example in the buddy's text field.
            setRequestFocusEnabled(false);
            setActionCommand(ACTION_CLIC_BTN);
        }

        /**
         * Left press: steps once, records the direction, then starts the timer for repeats. Left
         * release, or the pointer leaving the button, stops the timer so stepping ends. Other
         * mouse event ids are not passed to super here.
         */
        protected void processMouseEvent(final MouseEvent e) {

            switch (e.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    // Lets the normal button handling run first, giving the pressed look and
                    // firing registered listeners, before the value is stepped.
                    super.processMouseEvent(e);
                    if (SwingUtilities.isLeftMouseButton(e) && isEnabled()) {
                        // The source is this same button, so btn.m_Id equals m_Id.
                        BoutonSpin btn = (BoutonSpin) e.getSource();

                        switch (btn.m_Id) {
                            case BTN_UP_RIGHT:
                                // The buddy is stepped only when one is attached and its type code
                                // is one pv_RecupererValeurAutoBuddyComp knows. Write-back happens
                                // only when the increment reports a change, so pressing at the
                                // maximum without wrap sends nothing to the buddy.
                                if ((spin.m_AutoBuddyComp != null) && spin.pv_RecupererValeurAutoBuddyComp()) {
                                    if (spin.pv_IncrementerValeurAutoBuddyComp()) {
                                        spin.pv_FixerValeurAutoBuddyComp();
                                    }
                                }
                                // The listener's Haut is called on every press, even with no buddy
                                // or an unchanged value.
                                if (spin.m_VisualObjListener != null) {
                                    ((iSpinListener) spin.m_VisualObjListener).Haut(spin.m_VisualObjEvent);
                                }
                                break;

                            case BTN_DOWN_LEFT:
                                if ((spin.m_AutoBuddyComp != null) && spin.pv_RecupererValeurAutoBuddyComp()) {
                                    if (spin.pv_DecrementerValeurAutoBuddyComp()) {
                                        spin.pv_FixerValeurAutoBuddyComp();
                                    }
                                }
                                if (spin.m_VisualObjListener != null) {
                                    ((iSpinListener) spin.m_VisualObjListener).Bas(spin.m_VisualObjEvent);
                                }

                                break;
                            default:
                        }
                        // Saving the direction lets each timer tick in actionPerformed repeat the
                        // same step. The Timer was built with a 100 ms delay, which also serves as
                        // its first delay, so repeats begin 100 ms after the press.
                        spin.m_BtnId = btn.m_Id;
                        spin.m_Timer.start();
                    }
                    break;

                case MouseEvent.MOUSE_RELEASED:
                    // A release of another mouse button leaves the timer running. Super runs after
                    // the stop so listeners see the timer already halted.
                    if (SwingUtilities.isLeftMouseButton(e) && spin.m_Timer.isRunning()) {
                        spin.m_Timer.stop();
                    }
                    super.processMouseEvent(e);
                    break;
                // Dragging off the button while it is held ends the auto-repeat, even though the
                // button itself is still down.
                case MouseEvent.MOUSE_EXITED:
                    if (spin.m_Timer.isRunning()) {
                        spin.m_Timer.stop();
                    }
                    super.processMouseEvent(e);
                    break;
            }
        }

        /**
         * Keeps both arrows out of focus traversal, so Tab moves past the spin control.
         */
        public boolean isFocusTraversable() {
            return false;
        }
    }

    /**
     * Panel holding the two arrow buttons; it is the Swing component that Spin places in the
     * parent. It is also registered as the ComponentListener on the buddy so it can follow the
     * buddy's moves and resizes. Through iCompSwingVA it hands back the owning Spin, which group
     * handling uses and which pv_FixerAutoBuddy uses on sibling components.
     */
    private static class SpinSwing extends JPanel implements VOGroupSupport.iVOGroupSupport, ComponentListener

            , iCompSwingVA {

        BoutonSpin m_BtnUpRight;
        BoutonSpin m_BtnDownLeft;

        private final Spin spin;

        SpinSwing(final Spin spin) {
            this.spin = spin;
            m_BtnUpRight = new BoutonSpin(this.spin, BoutonSpin.BTN_UP_RIGHT);
            m_BtnDownLeft = new BoutonSpin(this.spin, BoutonSpin.BTN_DOWN_LEFT);
            // Starts with a default GridLayout. The constructor then calls pv_FixerOrientation,
            // which sets the rows and columns and re-adds the buttons in the order the orientation
            // needs.
            setLayout(new GridLayout());

            m_BtnDownLeft.setDefaultCapable(false);
            m_BtnUpRight.setDefaultCapable(false);
            m_BtnDownLeft.setFocusPainted(false);
            m_BtnUpRight.setFocusPainted(false);
            // Zero margins give the arrow icon the whole button interior, since ArrowIcon sizes
            // itself from the button size minus its insets.
            m_BtnDownLeft.setMargin(new Insets(0, 0, 0, 0));
            m_BtnUpRight.setMargin(new Insets(0, 0, 0, 0));
            add(m_BtnDownLeft);
            add(m_BtnUpRight);
        }

        /**
         * Passing the state down matters: BoutonSpin checks its own isEnabled before stepping, and
         * ArrowIcon draws gray when the button is disabled.
         */
        public void setEnabled(final boolean b) {

            super.setEnabled(b);
            m_BtnDownLeft.setEnabled(b);
            m_BtnUpRight.setEnabled(b);
        }

        /**
         * Reports whether this control starts a new group, as set by ID_DEBUT_GROUPE.
         */
        public boolean getGroupProperty() {
            return spin.m_DebutGroupe;
        }

        //------------------------------ VOGroupSupport ------------------------------
        public iVisualObj getVisualObj() {
            return spin;
        }

        /**
         * Required by the group interface; it does nothing for a spin control.
         */
        public void setFocusOnCheckValue() {
        }

        public void componentHidden(final ComponentEvent e) {
        }

        /**
         * Keeps the panel glued to the moved buddy. Example: a buddy at x=50 with width 100 puts
         * the panel at x=150 when aligned right. A 16-pixel-wide panel aligned left goes to x=34.
         * With AUCUN nothing moves.
         */
        public void componentMoved(final ComponentEvent e) {

            Point pt = e.getComponent().getLocation();
            switch (spin.m_Alignement) {
                case ALIGN_SPIN_DROITE:
                    spin.m_ObjSpin.setLocation(pt.x + e.getComponent().getWidth(), pt.y);
                    break;
                case ALIGN_SPIN_GAUCHE:
                    spin.m_ObjSpin.setLocation(pt.x - spin.m_ObjSpin.getWidth(), pt.y);
                    break;
            }
        }

        /**
         * Resizing the buddy moves its right edge, so a right-aligned panel is moved and given the
         * buddy's height. A left-aligned panel's anchor is the buddy's left edge, which a resize
         * does not change, so only its height is updated.
         */
        public void componentResized(final ComponentEvent e) {

            Point pt = e.getComponent().getLocation();
            switch (spin.m_Alignement) {
                case ALIGN_SPIN_DROITE:
                    spin.m_ObjSpin.setLocation(pt.x + e.getComponent().getWidth(), pt.y);
                    spin.m_ObjSpin.setSize(spin.m_ObjSpin.getWidth(), e.getComponent().getHeight());
                    break;
                case ALIGN_SPIN_GAUCHE:
                    spin.m_ObjSpin.setSize(spin.m_ObjSpin.getWidth(), e.getComponent().getHeight());
                    break;
            }
        }

        public void componentShown(final ComponentEvent e) {
        }
    }

    /**
     * Draws a solid triangle as stacked one-pixel lines, sized from the owning button's current
     * size minus insets, so the arrow scales with the button. m_Direction can be changed in place,
     * which is how pv_FixerOrientation turns existing icons.
     */
    private class ArrowIcon implements Icon, SwingConstants {

        private JComponent m_Comp;
        int m_Direction = LEFT;

        public ArrowIcon(final int Direction, final JComponent Comp) {
            m_Comp = Comp;
            m_Direction = Direction;
        }

        /**
         * Reports the button's full inner height, so the icon fills the area left by the insets.
         */
        public int getIconHeight() {

            Dimension dim = m_Comp.getSize();
            Insets inset = m_Comp.getInsets();

            return dim.height - (inset.top + inset.bottom);
        }

        /**
         * Reports the button's full inner width, matching getIconHeight.
         */
        public int getIconWidth() {

            Dimension dim = m_Comp.getSize();
            Insets inset = m_Comp.getInsets();

            return dim.width - (inset.left + inset.right);
        }

        /**
         * First computes a triangle box wRect by hRect that fits the usable area and keeps a 2:1
         * base-to-height ratio. It then draws lines from the base toward the tip, shortening each
         * line by 2 pixels and stepping it 1 pixel inward, until the length drops to zero or
         * below.
         */
        public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
            Dimension dim = m_Comp.getSize();
            Insets inset = m_Comp.getInsets();

            // One pixel is taken off each size because drawLine covers both end points: a line
            // from x1 to x1+wRect spans wRect+1 pixels.
            int height = dim.height - (inset.top + inset.bottom) - 1;
            int width = dim.width - (inset.left + inset.right) - 1;

            int hRect;
            int wRect;

            switch (m_Direction) {
                case TOP:
                case BOTTOM:
                    // Up and down arrows have a horizontal base about twice the height. Example:
                    // width 10, height 4 gives hRect 4 and wRect min(7,10)=7. Width 5, height 8
                    // gives wRect 5 and hRect min(3,8)=3.
                    if (width > height) {
                        hRect = height;
                        wRect = Math.min((hRect * 2) - 1, width);
                    } else {
                        wRect = width;
                        hRect = Math.min(wRect / 2 + (wRect % 2 == 0 ? 0 : 1), height);
                    }
                    break;

                // Left and right arrows have a vertical base. Example: width 8, height 6 gives
                // hRect 6 and wRect min(3,8)=3. Width 3, height 10 gives wRect 3 and hRect
                // min(5,10)=5.
                default:
                    if (width >= height) {
                        hRect = height;
                        wRect = Math.min(hRect / 2 + (hRect % 2 == 0 ? 0 : 1), width);
                    } else {
                        wRect = width;
                        hRect = Math.min((wRect * 2) - 1, height);
                    }
            }

            // The button passed as c decides the colour, so a disabled button shows a gray arrow.
            if (c.isEnabled()) {
                g.setColor(Color.black);
            } else {
                g.setColor(Color.gray);
            }

            int x1;
            int y1;

            switch (m_Direction) {
                // Starts on the bottom row of the centred box and moves up. With wRect 7, lines of
                // length 7, 5, 3 and 1 are drawn, each one pixel higher and one pixel further
                // right, giving an upward tip.
                case TOP:
                    x1 = x + (width - wRect) / 2;
                    y1 = y + hRect + (height - hRect) / 2;
                    while (wRect > 0) {
                        g.drawLine(x1, y1, x1 + wRect, y1);
                        y1--;
                        wRect -= 2;
                        x1++;
                        hRect--;
                    }

                    break;

                // Same as TOP, but starts on the top row of the box and moves down, so the tip
                // points downward.
                case BOTTOM:
                    x1 = x + (width - wRect) / 2;
                    y1 = y + (height - hRect) / 2;
                    while (wRect > 0) {
                        g.drawLine(x1, y1, x1 + wRect, y1);
                        y1++;
                        wRect -= 2;
                        x1++;
                        hRect--;
                    }

                    break;

                // Draws vertical lines from the left side of the box moving right, each 2 pixels
                // shorter and 1 pixel lower, so the tip points right.
                case RIGHT:
                    x1 = x + (width - wRect) / 2;
                    y1 = y + (height - hRect) / 2;
                    while (hRect > 0) {
                        g.drawLine(x1, y1, x1, y1 + hRect);
                        y1++;
                        hRect -= 2;
                        x1++;
                        wRect--;
                    }

                    break;

                // Starts at the right side of the centred box, (width - wRect)/2 + wRect = (width
                // + wRect)/2, and moves left, so the tip points left.
                case LEFT:
                    x1 = x + (width + wRect) / 2;
                    y1 = y + (height - hRect) / 2;
                    while (hRect > 0) {
                        g.drawLine(x1, y1, x1, y1 + hRect);
                        y1++;
                        hRect -= 2;
                        x1--;
                        wRect--;
                    }
            }
        }
    }

    /**
     * Flags filled from the property vector and changed by setProperty(boolean). m_Wrap is read by
     * every increment and decrement routine.
     */
    private boolean m_DebutGroupe = VAL_INI_DEBUT_GROUPE;
    private boolean m_AutoBuddy = VAL_INI_AUTO_BUDDY;
    private boolean m_ArrowKeys = VAL_INI_ARROWKEYS;
    private boolean m_Wrap = VAL_INI_WRAP;

    /**
     * Created during field initialisation, before either constructor body runs, so even the
     * protected no-argument constructor has a panel.
     */
    private SpinSwing m_ObjSpin = new SpinSwing(this);

    /**
     * m_TypeAdelia is the type code; together with m_TypeAdeliaLg and m_TypeAdeliaNbDec it selects
     * which Visual* holder class backs m_VisualValue, m_ValeurMin and m_ValeurMax. These fields
     * are set only from the -9 property in the constructor.
     */
    private short m_TypeAdelia;
    private short m_TypeAdeliaNbDec;
    /**
     * Direction of the last pressed button, written by BoutonSpin and read on each timer tick.
     */
    private short m_BtnId;

    /**
     * Bit set of edge styles. Each of the three edge properties sets or clears its own flag, and
     * VisualBorder.fixerContours applies the combined value to the panel.
     */
    private short m_Contours = 0;

    private int m_TypeAdeliaLg;
    /**
     * One of the ALIGN_SPIN_* values. setProperty(int) rejects anything else, but the constructor
     * stores whatever the property vector holds.
     */
    private int m_Alignement = VAL_INI_ALIGNEMENT;

    /**
     * Start as VisualBoolean holders, false and true, and are replaced by extraireValeurEx when
     * the vector has min or max entries. The setters, getters and steppers cast them to the holder
     * class chosen by the type code, so their class has to match it.
     */
    private Object m_ValeurMin = new VisualBoolean(VAL_INI_CLIENT_EDGE);
    private Object m_ValeurMax = new VisualBoolean(!VAL_INI_CLIENT_EDGE);
    /**
     * Working copy of the buddy's value. It is filled by pv_RecupererValeurAutoBuddyComp, changed
     * by a stepping routine, then written back by pv_FixerValeurAutoBuddyComp.
     */
    private Object m_VisualValue;

    /**
     * Step size. Integer types cast it before use, so a step of 2.7 moves an int value by 2.
     * Short, int and long types use the cast value, while the double type uses it unchanged.
     */
    private double m_ValeurPas = VAL_INI_VALEUR_PAS;

    /**
     * The attached buddy, or null. It is non-null only after pv_FixerAutoBuddy found a matching
     * sibling, and every buddy read and write depends on it.
     */
    private Component m_AutoBuddyComp;

    /**
     * Application-wide key listener. Its m_VisualComp is the buddy's text field it reacts to, or
     * null when arrow keys are inactive.
     */
    private AWTKeyListenerSwing m_KeyListener = new AWTKeyListenerSwing();

    /**
     * Reused for every write to the buddy, with m_declencherChgtValeur set to true before each
     * write.
     */
    private InfosSetProperty m_InfosSetProp = new InfosSetProperty();

    /**
     * Repeat timer. It is created in the public constructor and runs only between a left press and
     * release (or exit) on an arrow button.
     */
    private javax.swing.Timer m_Timer;

    /**
     * Builds only the field-initialised parts. The timer, value holder and parent attachment are
     * set up only by the public constructor.
     */
    protected Spin() {
        super(MAX_SIZE_TAB_ID_EVT);
    }

    /**
     * Builds the control from a vector of Property1 entries and adds its panel to Parent. It then
     * links the control to its buddy and sets alignment, arrow keys and visibility.
     */
    public Spin(final Container Parent, final int IdObjet, final Vector TabProp) {
        super(MAX_SIZE_TAB_ID_EVT, IdObjet);

        // Default type string. It is replaced only when a -9 entry is present.
        String typeValeur = VisualAdeliaType.convertAdeliaTypeToString(VAL_INI_TYPE_ADELIA, VAL_INI_LONGUEUR_TYPE, VAL_INI_NB_DEC_TYPE);
        int abscisse = VAL_INI_ABSCISSE;
        int ordonnee = VAL_INI_ORDONNEE;
        int largeur = VAL_INI_LARGEUR;
        int hauteur = VAL_INI_HAUTEUR;
        boolean visibilite = VAL_INI_VISIBILITE;
        boolean activite = VAL_INI_ACTIVITE;
        int orientation = VAL_INI_ORIENTATION;
        boolean clientEdge = VAL_INI_CLIENT_EDGE;
        boolean staticEdge = VAL_INI_STATIC_EDGE;
        boolean modalFrame = VAL_INI_MODAL_FRAME;

        // Applies entries in vector order, so a later duplicate id overwrites an earlier one. Min
        // and max are decoded with the type fields as they stand at that moment, so the -9 entry
        // must come before them for the values to match the type.
        for (Enumeration enumeration = TabProp.elements(); enumeration.hasMoreElements();) {
            Property1 prop1 = (Property1) enumeration.nextElement();
            switch (prop1.m_IdProp) {
                // -5 sets the name, and -1 to -4 give position and size. The long values are cast
                // to int.
                case -5:
                    setName((HaString) prop1.m_Object);
                    break;
                case -1:
                    abscisse = (int) prop1.m_Long;
                    break;
                case -2:
                    ordonnee = (int) prop1.m_Long;
                    break;
                case -3:
                    largeur = (int) prop1.m_Long;
                    break;
                case -4:
                    hauteur = (int) prop1.m_Long;
                    break;
                // Splits the type string into code, length and decimal count, which all later
                // holder casts depend on.
                case -9:
                    typeValeur = ((HaString) prop1.m_Object).toString();
                    m_TypeAdelia = VisualAdeliaType.getAdeliaType(typeValeur);
                    m_TypeAdeliaLg = VisualAdeliaType.getAdeliaTypeLength(typeValeur);
                    m_TypeAdeliaNbDec = VisualAdeliaType.getAdeliaTypeNbDec(typeValeur);
                    break;
                case ID_ALIGNEMENT:
                    m_Alignement = (int) prop1.m_Long;
                    break;
                case ID_ORIENTATION:
                    orientation = (int) prop1.m_Long;
                    break;
                // Both -39 and ID_VISIBILITE set visibility; the same pairing is kept in
                // setProperty and getPropertyBoolean. -38 and ID_ACTIVITE likewise both set
                // activity.
                case -39:
                case ID_VISIBILITE:
                    visibilite = prop1.m_Boolean;
                    break;
                case -38:
                case ID_ACTIVITE:
                    activite = prop1.m_Boolean;
                    break;
                case ID_AUTO_BUDDY:
                    m_AutoBuddy = prop1.m_Boolean;
                    break;
                case ID_WRAP:
                    m_Wrap = prop1.m_Boolean;
                    break;
                // Decoded into the holder class for the current type, so the min and max casts in
                // the steppers match.
                case ID_VALEUR_MIN:
                    m_ValeurMin = prop1.extraireValeurEx(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
                    break;
                case ID_VALEUR_MAX:
                    m_ValeurMax = prop1.extraireValeurEx(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
                    break;
                case ID_ARROWKEYS:
                    m_ArrowKeys = prop1.m_Boolean;
                    break;
                case ID_VALEUR_PAS:
                    m_ValeurPas = prop1.m_Double;
                    break;
                case ID_CLIENT_EDGE:
                    clientEdge = prop1.m_Boolean;
                    break;
                case ID_STATIC_EDGE:
                    staticEdge = prop1.m_Boolean;
                    break;
                case ID_MODAL_FRAME:
                    modalFrame = prop1.m_Boolean;
                    break;
                case ID_DEBUT_GROUPE:
                    m_DebutGroupe = prop1.m_Boolean;
                    break;
                default:
            }
        }

        // Each flag adds its bit only when true. With all three false the value stays 0, meaning
        // no extra edge.
        m_Contours |= (clientEdge ? VisualBorder.CONTOURS_ENCASTRES : 0);
        m_Contours |= (staticEdge ? VisualBorder.CONTOURS_STATIQUES : 0);
        m_Contours |= (modalFrame ? VisualBorder.CONTOURS_DOUBLES : 0);

        // Border first, then orientation, which re-adds the buttons and creates their arrow icons,
        // then bounds and enabled state.
        VisualBorder.fixerContours(m_ObjSpin, m_Contours);
        pv_FixerOrientation(orientation);
        m_ObjSpin.reshape(abscisse, ordonnee, largeur, hauteur);
        m_ObjSpin.setEnabled(activite);
        // Created after the loop, so the working holder matches the final type fields.
        m_VisualValue = VisualAdeliaType.createVisualValue(m_TypeAdelia, m_TypeAdeliaLg, m_TypeAdeliaNbDec);
        // Not started here; BoutonSpin starts it on a left press. Each tick calls actionPerformed
        // on this Spin.
        m_Timer = new javax.swing.Timer(100, this);

        // Must precede pv_FixerAutoBuddy, which searches m_ObjSpin.getParent().getComponents() and
        // needs the parent set.
        Parent.add(m_ObjSpin);
        pv_FixerAutoBuddy();
        // Alignment and arrow-key hooking both need m_AutoBuddyComp, so they run after the buddy
        // search.
        pv_FixerAlignement();
        pv_FixerArrowKeys();
        // Visibility is applied last, once the panel is positioned and linked.
        m_ObjSpin.setVisible(visibilite);
    }

    /**
     * Pushes m_VisualValue into the buddy's -6 property through the setProperty overload matching
     * the holder class, asking the buddy to raise its value-change handling. Type codes with no
     * case write nothing. This assumes the buddy is an iVisualObjSpin, which pv_FixerAutoBuddy
     * checks before accepting it.
     */
    private void pv_FixerValeurAutoBuddyComp() {

        m_InfosSetProp.m_declencherChgtValeur = true;
        switch (m_TypeAdelia) {
            case 0:
            case 1:
            case 6:
                ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).setProperty((short) -6, ((VisualInteger) m_VisualValue).m_Value, m_InfosSetProp);
                break;

            case 3:
            case 4:
                // The same split used everywhere. With no decimals and length under 10 the value
                // is a VisualInteger; with length 10 or more it is a VisualLong; with decimals it
                // is a VisualDouble. Example: length 5 with 0 decimals gives an int, length 12
                // gives a long, length 7 with 2 decimals gives a double.
                if (m_TypeAdeliaNbDec == 0) {
                    if (m_TypeAdeliaLg < 10) {
                        ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).setProperty((short) -6, ((VisualInteger) m_VisualValue).m_Value, m_InfosSetProp);
                    } else {
                        ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).setProperty((short) -6, ((VisualLong) m_VisualValue).m_Value, m_InfosSetProp);
                    }
                } else {
                    ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).setProperty((short) -6, ((VisualDouble) m_VisualValue).m_Value, m_InfosSetProp);
                }
                break;

            case 5:
                ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).setProperty((short) -6, ((VisualShort) m_VisualValue).m_Value, m_InfosSetProp);
                break;

            case 7:
                ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).setProperty((short) -6, ((VisualBoolean) m_VisualValue).m_Value, m_InfosSetProp);
                break;

            case 8:
                ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).setProperty((short) -6, ((VisualLong) m_VisualValue).m_Value, m_InfosSetProp);
                break;
        }
    }

    /**
     * Copies the buddy's -6 property into m_VisualValue using the getter matching the type code.
     * It returns true when the code is handled and false otherwise, and callers then skip both
     * stepping and write-back.
     */
    private boolean pv_RecupererValeurAutoBuddyComp() {

        switch (m_TypeAdelia) {
            case 0:
            case 1:
            case 6:
                ((VisualInteger) m_VisualValue).m_Value = ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).getPropertyInteger((short) -6);
                return true;

            case 3:
            case 4:
                if (m_TypeAdeliaNbDec == 0) {
                    if (m_TypeAdeliaLg < 10) {
                        ((VisualInteger) m_VisualValue).m_Value = ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).getPropertyInteger((short) -6);
                    } else {
                        ((VisualLong) m_VisualValue).m_Value = ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).getPropertyLong((short) -6);
                    }
                } else {
                    ((VisualDouble) m_VisualValue).m_Value = ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).getPropertyDouble((short) -6);
                }
                return true;

            case 5:
                ((VisualShort) m_VisualValue).m_Value = ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).getPropertyShort((short) -6);
                return true;

            case 7:
                ((VisualBoolean) m_VisualValue).m_Value = ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).getPropertyBoolean((short) -6);
                return true;

            case 8:
                ((VisualLong) m_VisualValue).m_Value = ((iVisualObjSpin) ((iCompSwingVA) m_AutoBuddyComp).getVisualObj()).getPropertyLong((short) -6);
                return true;
        }
        return false;
    }

    /**
     * Steps the value down by m_ValeurPas. Codes 0, 1 and 8 are handed to the date, time and
     * timestamp helpers with the smallest unit. Returns true only when the value changed, so
     * callers write back only real changes.
     */
    private boolean pv_DecrementerValeurAutoBuddyComp() {

        int valInt;
        long valLong;
        double valDouble;
        short valShort;
        boolean valBool;

        switch (m_TypeAdelia) {
            case 0:
                return pv_DecrementerValeurDateAutoBuddyComp((int) m_ValeurPas, "D");

            case 1:
                return pv_DecrementerValeurTimeAutoBuddyComp((int) m_ValeurPas, "S");

            case 3:
            case 4:
                // Wrap mode, traced with min 0, max 10, step 3: 5 becomes 2; 2 becomes -1 and is
                // clamped to 0; 0 equals min and jumps to 10. A value below min, such as -4,
                // becomes max-1 = 9. A value above max, such as 12, becomes 10.
                if (m_Wrap) {
                    if (m_TypeAdeliaNbDec == 0) {
                        if (m_TypeAdeliaLg < 10) {
                            valInt = ((VisualInteger) m_VisualValue).m_Value;
                            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value - 1;
                            } else {
                                if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                                } else {
                                    if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMin).m_Value) {
                                        ((VisualInteger) m_VisualValue).m_Value -= (int) m_ValeurPas;
                                        if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                                        }
                                    } else {
                                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                                    }
                                }
                            }
                            return valInt != ((VisualInteger) m_VisualValue).m_Value;
                        }
                        // Same wrap rules on the VisualLong holder, for lengths of 10 or more with
                        // no decimals.
                        valLong = ((VisualLong) m_VisualValue).m_Value;
                        if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                            ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value - 1;
                        } else {
                            if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                                ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
                            } else {
                                if (((VisualLong) m_VisualValue).m_Value != ((VisualLong) m_ValeurMin).m_Value) {
                                    ((VisualLong) m_VisualValue).m_Value -= (long) m_ValeurPas;
                                    if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                                        ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
                                    }
                                } else {
                                    ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
                                }
                            }
                        }
                        return valLong != ((VisualLong) m_VisualValue).m_Value;
                    }
                    // Same wrap rules on the VisualDouble holder, with the uncast step. Example:
                    // min 0, max 1, step 0.25: 0.6 becomes 0.35.
                    valDouble = ((VisualDouble) m_VisualValue).m_Value;
                    if (((VisualDouble) m_VisualValue).m_Value < ((VisualDouble) m_ValeurMin).m_Value) {
                        ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMax).m_Value - 1;
                    } else {
                        if (((VisualDouble) m_VisualValue).m_Value > ((VisualDouble) m_ValeurMax).m_Value) {
                            ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMax).m_Value;
                        } else {
                            if (((VisualDouble) m_VisualValue).m_Value != ((VisualDouble) m_ValeurMin).m_Value) {
                                ((VisualDouble) m_VisualValue).m_Value -= m_ValeurPas;
                                if (((VisualDouble) m_VisualValue).m_Value < ((VisualDouble) m_ValeurMin).m_Value) {
                                    ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMin).m_Value;
                                }
                            } else {
                                ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMax).m_Value;
                            }
                        }
                    }
                    return valDouble != ((VisualDouble) m_VisualValue).m_Value;
                }

                // Without wrap, a value at min stays there and the method returns false. A value
                // below min is set to min. A value above max, such as 12 with max 10, becomes
                // max-1 = 9.
                if (m_TypeAdeliaNbDec == 0) {
                    if (m_TypeAdeliaLg < 10) {
                        valInt = ((VisualInteger) m_VisualValue).m_Value;
                        if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                        } else if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value - 1;
                        } else {
                            if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMin).m_Value) {
                                ((VisualInteger) m_VisualValue).m_Value -= (int) m_ValeurPas;
                                if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                                }
                            }
                        }
                        return valInt != ((VisualInteger) m_VisualValue).m_Value;
                    }
                    valLong = ((VisualLong) m_VisualValue).m_Value;
                    if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                        ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
                    } else if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                        ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value - 1;
                    } else {
                        if (((VisualLong) m_VisualValue).m_Value != ((VisualLong) m_ValeurMin).m_Value) {
                            ((VisualLong) m_VisualValue).m_Value -= (long) m_ValeurPas;
                            if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                                ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
                            }
                        }
                    }
                    return valLong != ((VisualLong) m_VisualValue).m_Value;
                }
                // The double variant of the no-wrap rules. With a step of 0.5 and min 0, 0.3
                // becomes -0.2 and is clamped to 0.
                valDouble = ((VisualDouble) m_VisualValue).m_Value;
                if (((VisualDouble) m_VisualValue).m_Value < ((VisualDouble) m_ValeurMin).m_Value) {
                    ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMin).m_Value;
                } else if (((VisualDouble) m_VisualValue).m_Value > ((VisualDouble) m_ValeurMax).m_Value) {
                    ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMax).m_Value - 1;
                } else {
                    if (((VisualDouble) m_VisualValue).m_Value != ((VisualDouble) m_ValeurMin).m_Value) {
                        ((VisualDouble) m_VisualValue).m_Value -= m_ValeurPas;
                        if (((VisualDouble) m_VisualValue).m_Value < ((VisualDouble) m_ValeurMin).m_Value) {
                            ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMin).m_Value;
                        }
                    }
                }
                return valDouble != ((VisualDouble) m_VisualValue).m_Value;

            // The short type casts the step to short. The compound -= narrows the result back to
            // short, so min and max must fit in the short range.
            case 5:
                valShort = ((VisualShort) m_VisualValue).m_Value;
                if (m_Wrap) {
                    if (((VisualShort) m_VisualValue).m_Value < ((VisualShort) m_ValeurMin).m_Value) {
                        ((VisualShort) m_VisualValue).m_Value = (short) (((VisualShort) m_ValeurMax).m_Value - 1);
                    } else {
                        if (((VisualShort) m_VisualValue).m_Value > ((VisualShort) m_ValeurMax).m_Value) {
                            ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMax).m_Value;
                        } else {
                            if (((VisualShort) m_VisualValue).m_Value != ((VisualShort) m_ValeurMin).m_Value) {
                                ((VisualShort) m_VisualValue).m_Value -= (short) m_ValeurPas;
                                if (((VisualShort) m_VisualValue).m_Value < ((VisualShort) m_ValeurMin).m_Value) {
                                    ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMin).m_Value;
                                }
                            } else {
                                ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMax).m_Value;
                            }
                        }
                    }
                } else {
                    if (((VisualShort) m_VisualValue).m_Value < ((VisualShort) m_ValeurMin).m_Value) {
                        ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMin).m_Value;
                    } else {
                        if (((VisualShort) m_VisualValue).m_Value > ((VisualShort) m_ValeurMax).m_Value) {
                            ((VisualShort) m_VisualValue).m_Value = (short) (((VisualShort) m_ValeurMax).m_Value - 1);
                        } else {
                            if (((VisualShort) m_VisualValue).m_Value != ((VisualShort) m_ValeurMin).m_Value) {
                                ((VisualShort) m_VisualValue).m_Value -= (short) m_ValeurPas;
                                if (((VisualShort) m_VisualValue).m_Value < ((VisualShort) m_ValeurMin).m_Value) {
                                    ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMin).m_Value;
                                }
                            }
                        }
                    }
                }
                return valShort != ((VisualShort) m_VisualValue).m_Value;

            // Type code 6 uses a VisualInteger holder and the same wrap and no-wrap rules as the
            // int branch above.
            case 6:
                valInt = ((VisualInteger) m_VisualValue).m_Value;
                if (m_Wrap) {
                    if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value - 1;
                    } else {
                        if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                        } else {
                            if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMin).m_Value) {
                                ((VisualInteger) m_VisualValue).m_Value -= (int) m_ValeurPas;
                                if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                                }
                            } else {
                                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                            }
                        }
                    }
                } else {
                    if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                    } else {
                        if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value - 1;
                        } else {
                            if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMin).m_Value) {
                                ((VisualInteger) m_VisualValue).m_Value -= (int) m_ValeurPas;
                                if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                                }
                            }
                        }
                    }
                }
                return valInt != ((VisualInteger) m_VisualValue).m_Value;

            // Boolean stepping compares with min and max, not with true and false. With wrap, the
            // value toggles between min and max. Without wrap, only a value equal to max moves, to
            // min. Example: min false, max true: true becomes false, and false stays false.
            case 7:
                valBool = ((VisualBoolean) m_VisualValue).m_Value;
                if (m_Wrap) {
                    if (((VisualBoolean) m_VisualValue).m_Value == ((VisualBoolean) m_ValeurMin).m_Value) {
                        ((VisualBoolean) m_VisualValue).m_Value = ((VisualBoolean) m_ValeurMax).m_Value;
                    } else {
                        ((VisualBoolean) m_VisualValue).m_Value = ((VisualBoolean) m_ValeurMin).m_Value;
                    }
                } else {
                    if (((VisualBoolean) m_VisualValue).m_Value == ((VisualBoolean) m_ValeurMax).m_Value) {
                        ((VisualBoolean) m_VisualValue).m_Value = ((VisualBoolean) m_ValeurMin).m_Value;
                    }
                }
                return valBool != ((VisualBoolean) m_VisualValue).m_Value;

            // Timestamps step down by m_ValeurPas milliseconds through the shared timestamp
            // helper.
            case 8:
                return pv_DecrementerValeurTimeStampAutoBuddyComp((int) m_ValeurPas, "MS");
        }
        return false;
    }

    /**
     * Arrow-key variant for date, time and timestamp values. VisualEditMgr maps the caret position
     * to a field letter, and that field is stepped. The smallest field moves by m_ValeurPas and
     * larger fields by 1. A caret on any other position returns false, so nothing changes.
     */
    private boolean pv_IncrementerValeurDTSAutoBuddyComp() {
        // m_VisualComp is non-null here, because the key listener only reaches this point for
        // events whose source equals it.
        int posCaret = m_KeyListener.m_VisualComp.getCaretPosition();
        switch (m_TypeAdelia) {
            case 0:
                char posPattern = VisualEditMgr.getPatternInFormatedDate(posCaret);
                switch (posPattern) {
                    case 'd':
                        return pv_IncrementerValeurDateAutoBuddyComp((int) m_ValeurPas, "D");

                    case 'M':
                        return pv_IncrementerValeurDateAutoBuddyComp(1, "M");

                    case 'y':
                        return pv_IncrementerValeurDateAutoBuddyComp(1, "Y");

                    default:
                        return false;
                }

            case 1:
                posPattern = VisualEditMgr.getPatternInFormatedTime(posCaret);
                switch (posPattern) {
                    case 's':
                        return pv_IncrementerValeurTimeAutoBuddyComp((int) m_ValeurPas, "S");

                    case 'H':
                        return pv_IncrementerValeurTimeAutoBuddyComp(1, "H");

                    case 'm':
                        return pv_IncrementerValeurTimeAutoBuddyComp(1, "M");

                    default:
                        return false;
                }

            case 8:
                posPattern = VisualEditMgr.getPatternInFormatedTimeStamp(posCaret);
                switch (posPattern) {
                    case 'S':
                        return pv_IncrementerValeurTimeStampAutoBuddyComp((int) m_ValeurPas, "MS");

                    case 's':
                        return pv_IncrementerValeurTimeStampAutoBuddyComp(1, "S");

                    case 'm':
                        return pv_IncrementerValeurTimeStampAutoBuddyComp(1, "MI");

                    case 'H':
                        return pv_IncrementerValeurTimeStampAutoBuddyComp(1, "H");

                    case 'd':
                        return pv_IncrementerValeurTimeStampAutoBuddyComp(1, "D");

                    case 'M':
                        return pv_IncrementerValeurTimeStampAutoBuddyComp(1, "M");

                    case 'y':
                        return pv_IncrementerValeurTimeStampAutoBuddyComp(1, "Y");

                    default:
                        return false;
                }
        }
        return false;
    }

    /**
     * Mirror of pv_IncrementerValeurDTSAutoBuddyComp: the same caret-to-field mapping, stepping
     * down through the decrement helpers.
     */
    private boolean pv_DecrementerValeurDTSAutoBuddyComp() {
        int posCaret = m_KeyListener.m_VisualComp.getCaretPosition();
        switch (m_TypeAdelia) {
            case 0:
                char posPattern = VisualEditMgr.getPatternInFormatedDate(posCaret);
                switch (posPattern) {
                    case 'd':
                        return pv_DecrementerValeurDateAutoBuddyComp((int) m_ValeurPas, "D");

                    case 'M':
                        return pv_DecrementerValeurDateAutoBuddyComp(1, "M");

                    case 'y':
                        return pv_DecrementerValeurDateAutoBuddyComp(1, "Y");

                    default:
                        return false;
                }

            case 1:
                posPattern = VisualEditMgr.getPatternInFormatedTime(posCaret);
                switch (posPattern) {
                    case 's':
                        return pv_DecrementerValeurTimeAutoBuddyComp((int) m_ValeurPas, "S");

                    case 'H':
                        return pv_DecrementerValeurTimeAutoBuddyComp(1, "H");

                    case 'm':
                        return pv_DecrementerValeurTimeAutoBuddyComp(1, "M");

                    default:
                        return false;
                }

            case 8:
                posPattern = VisualEditMgr.getPatternInFormatedTimeStamp(posCaret);
                switch (posPattern) {
                    case 'S':
                        return pv_DecrementerValeurTimeStampAutoBuddyComp((int) m_ValeurPas, "MS");

                    case 's':
                        return pv_DecrementerValeurTimeStampAutoBuddyComp(1, "S");

                    case 'm':
                        return pv_DecrementerValeurTimeStampAutoBuddyComp(1, "MI");

                    case 'H':
                        return pv_DecrementerValeurTimeStampAutoBuddyComp(1, "H");

                    case 'd':
                        return pv_DecrementerValeurTimeStampAutoBuddyComp(1, "D");

                    case 'M':
                        return pv_DecrementerValeurTimeStampAutoBuddyComp(1, "M");

                    case 'y':
                        return pv_DecrementerValeurTimeStampAutoBuddyComp(1, "Y");

                    default:
                        return false;
                }
        }
        return false;
    }

    /**
     * Date increment through HaDateTimeStamp.pfCalculDate, comparing raw int values. With wrap:
     * below min goes to min; above max goes to min plus one day; at max goes to min; otherwise Pas
     * of Unit is added and the result clamped to max. Without wrap: below min goes to min plus one
     * day; above max goes to max; at max nothing changes.
     */
    private boolean pv_IncrementerValeurDateAutoBuddyComp(final int Pas, final String Unit) {
        int valInt = ((VisualInteger) m_VisualValue).m_Value;
        if (m_Wrap) {
            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
            } else if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculDate(((VisualInteger) m_ValeurMin).m_Value, 1, "D");
            } else {
                if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMax).m_Value) {
                    ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculDate(((VisualInteger) m_VisualValue).m_Value, Pas, Unit);
                    if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                    }
                } else {
                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                }
            }
        } else {
            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculDate(((VisualInteger) m_ValeurMin).m_Value, 1, "D");
            } else {
                if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                } else {
                    if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMax).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculDate(((VisualInteger) m_VisualValue).m_Value, Pas, Unit);
                        if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                        }
                    }
                }
            }
        }
        return valInt != ((VisualInteger) m_VisualValue).m_Value;
    }

    /**
     * Date decrement, subtracting Pas of Unit. With wrap: below min goes to max minus one day;
     * above max goes to max; at min goes to max. Without wrap: below min goes to min; above max
     * goes to max minus one day; at min nothing changes. Results below min are clamped to min.
     */
    private boolean pv_DecrementerValeurDateAutoBuddyComp(final int Pas, final String Unit) {
        int valInt = ((VisualInteger) m_VisualValue).m_Value;
        if (m_Wrap) {
            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculDate(((VisualInteger) m_ValeurMax).m_Value, -1, "D");
            } else if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
            } else {
                if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMin).m_Value) {
                    ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculDate(((VisualInteger) m_VisualValue).m_Value, -Pas, Unit);
                    if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                    }
                } else {
                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                }
            }
        } else {
            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
            } else {
                if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                    ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculDate(((VisualInteger) m_ValeurMax).m_Value, -1, "D");
                } else {
                    if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMin).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculDate(((VisualInteger) m_VisualValue).m_Value, -Pas, Unit);
                        if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                        }
                    }
                }
            }
        }
        return valInt != ((VisualInteger) m_VisualValue).m_Value;
    }

    /**
     * Same rules as the date increment, using pfCalculHeure. Out-of-range jumps here move by one
     * second instead of one day.
     */
    private boolean pv_IncrementerValeurTimeAutoBuddyComp(final int Pas, final String Unit) {
        int valInt = ((VisualInteger) m_VisualValue).m_Value;
        if (m_Wrap) {
            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
            } else if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculHeure(((VisualInteger) m_ValeurMin).m_Value, 1, "S");
            } else {
                if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMax).m_Value) {
                    ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculHeure(((VisualInteger) m_VisualValue).m_Value, Pas, Unit);
                    if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                    }
                } else {
                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                }
            }
        } else {
            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculHeure(((VisualInteger) m_ValeurMin).m_Value, 1, "S");
            } else {
                if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                } else {
                    if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMax).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculHeure(((VisualInteger) m_VisualValue).m_Value, Pas, Unit);
                        if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                        }
                    }
                }
            }
        }
        return valInt != ((VisualInteger) m_VisualValue).m_Value;
    }

    /**
     * Same rules as the date decrement, using pfCalculHeure. Out-of-range jumps move back one
     * second from max.
     */
    private boolean pv_DecrementerValeurTimeAutoBuddyComp(final int Pas, final String Unit) {
        int valInt = ((VisualInteger) m_VisualValue).m_Value;
        if (m_Wrap) {
            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculHeure(((VisualInteger) m_ValeurMax).m_Value, -1, "S");
            } else if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
            } else {
                if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMin).m_Value) {
                    ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculHeure(((VisualInteger) m_VisualValue).m_Value, -Pas, Unit);
                    if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                    }
                } else {
                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                }
            }
        } else {
            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
            } else {
                if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                    ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculHeure(((VisualInteger) m_ValeurMax).m_Value, -1, "S");
                } else {
                    if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMin).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculHeure(((VisualInteger) m_VisualValue).m_Value, -Pas, Unit);
                        if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                        }
                    }
                }
            }
        }
        return valInt != ((VisualInteger) m_VisualValue).m_Value;
    }

    /**
     * Same rules as the date increment on long values through pfCalculTimeStamp. Out-of-range
     * jumps move by one millisecond from min.
     */
    private boolean pv_IncrementerValeurTimeStampAutoBuddyComp(final int Pas, final String Unit) {
        long valLong = ((VisualLong) m_VisualValue).m_Value;
        if (m_Wrap) {
            if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
            } else if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                ((VisualLong) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculTimeStamp(((VisualLong) m_ValeurMin).m_Value, 1, "MS");
            } else {
                if (((VisualLong) m_VisualValue).m_Value != ((VisualLong) m_ValeurMax).m_Value) {
                    ((VisualLong) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculTimeStamp(((VisualLong) m_VisualValue).m_Value, Pas, Unit);
                    if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                        ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
                    }
                } else {
                    ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
                }
            }
        } else {
            if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                ((VisualLong) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculTimeStamp(((VisualLong) m_ValeurMin).m_Value, 1, "MS");
            } else {
                if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                    ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
                } else {
                    if (((VisualLong) m_VisualValue).m_Value != ((VisualLong) m_ValeurMax).m_Value) {
                        ((VisualLong) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculTimeStamp(((VisualLong) m_VisualValue).m_Value, Pas, Unit);
                        if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                            ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
                        }
                    }
                }
            }
        }
        return valLong != ((VisualLong) m_VisualValue).m_Value;
    }

    /**
     * Same rules as the date decrement on long values. Out-of-range jumps move to max minus one
     * millisecond.
     */
    private boolean pv_DecrementerValeurTimeStampAutoBuddyComp(final int Pas, final String Unit) {
        long valLong = ((VisualLong) m_VisualValue).m_Value;
        if (m_Wrap) {
            if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                ((VisualLong) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculTimeStamp(((VisualLong) m_ValeurMax).m_Value, -1, "MS");
            } else if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
            } else {
                if (((VisualLong) m_VisualValue).m_Value != ((VisualLong) m_ValeurMin).m_Value) {
                    ((VisualLong) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculTimeStamp(((VisualLong) m_VisualValue).m_Value, -Pas, Unit);
                    if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                        ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
                    }
                } else {
                    ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
                }
            }
        } else {
            if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
            } else {
                if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                    ((VisualLong) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculTimeStamp(((VisualLong) m_ValeurMax).m_Value, -1, "MS");
                } else {
                    if (((VisualLong) m_VisualValue).m_Value != ((VisualLong) m_ValeurMin).m_Value) {
                        ((VisualLong) m_VisualValue).m_Value = HaDateTimeStamp.pfCalculTimeStamp(((VisualLong) m_VisualValue).m_Value, -Pas, Unit);
                        if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                            ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
                        }
                    }
                }
            }
        }
        return valLong != ((VisualLong) m_VisualValue).m_Value;
    }

    /**
     * Steps the value up by m_ValeurPas, mirroring the decrement. Codes 0, 1 and 8 use the date,
     * time and timestamp helpers. Returns true only when the value changed.
     */
    private boolean pv_IncrementerValeurAutoBuddyComp() {
        int valInt;
        long valLong;
        double valDouble;
        short valShort;
        boolean valBool;

        switch (m_TypeAdelia) {
            case 0:
                return pv_IncrementerValeurDateAutoBuddyComp((int) m_ValeurPas, "D");

            case 1:
                return pv_IncrementerValeurTimeAutoBuddyComp((int) m_ValeurPas, "S");

            case 3:
            case 4:
                // Wrap mode, traced with min 0, max 10, step 3: 8 becomes 11 and is clamped to 10;
                // 10 equals max and jumps to 0. A value above max, such as 12, becomes min+1 = 1.
                // A value below min becomes min.
                if (m_Wrap) {
                    if (m_TypeAdeliaNbDec == 0) {
                        if (m_TypeAdeliaLg < 10) {
                            valInt = ((VisualInteger) m_VisualValue).m_Value;
                            if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                            } else if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value + 1;
                            } else {
                                if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMax).m_Value) {
                                    ((VisualInteger) m_VisualValue).m_Value += (int) m_ValeurPas;
                                    if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                                    }
                                } else {
                                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                                }
                            }
                            return valInt != ((VisualInteger) m_VisualValue).m_Value;
                        }
                        valLong = ((VisualLong) m_VisualValue).m_Value;
                        if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                            ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
                        } else {
                            if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                                ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value + 1;
                            } else {
                                if (((VisualLong) m_VisualValue).m_Value != ((VisualLong) m_ValeurMax).m_Value) {
                                    ((VisualLong) m_VisualValue).m_Value += (long) m_ValeurPas;
                                    if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                                        ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
                                    }
                                } else {
                                    ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value;
                                }
                            }
                        }
                        return valLong != ((VisualLong) m_VisualValue).m_Value;
                    }
                    valDouble = ((VisualDouble) m_VisualValue).m_Value;
                    if (((VisualDouble) m_VisualValue).m_Value < ((VisualDouble) m_ValeurMin).m_Value) {
                        ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMin).m_Value;
                    } else {
                        if (((VisualDouble) m_VisualValue).m_Value > ((VisualDouble) m_ValeurMax).m_Value) {
                            ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMin).m_Value + 1;
                        } else {
                            if (((VisualDouble) m_VisualValue).m_Value != ((VisualDouble) m_ValeurMax).m_Value) {
                                ((VisualDouble) m_VisualValue).m_Value += m_ValeurPas;
                                if (((VisualDouble) m_VisualValue).m_Value > ((VisualDouble) m_ValeurMax).m_Value) {
                                    ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMax).m_Value;
                                }
                            } else {
                                ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMin).m_Value;
                            }
                        }
                    }
                    return valDouble != ((VisualDouble) m_VisualValue).m_Value;
                }

                // Without wrap, a value at max stays there and returns false. A value below min,
                // such as -5 with min 0, becomes min+1 = 1. A value above max becomes max.
                if (m_TypeAdeliaNbDec == 0) {
                    if (m_TypeAdeliaLg < 10) {
                        valInt = ((VisualInteger) m_VisualValue).m_Value;
                        if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value + 1;
                        } else if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                        } else {
                            if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMax).m_Value) {
                                ((VisualInteger) m_VisualValue).m_Value += (int) m_ValeurPas;
                                if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                                }
                            }
                        }
                        return valInt != ((VisualInteger) m_VisualValue).m_Value;
                    }
                    valLong = ((VisualLong) m_VisualValue).m_Value;
                    if (((VisualLong) m_VisualValue).m_Value < ((VisualLong) m_ValeurMin).m_Value) {
                        ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMin).m_Value + 1;
                    } else if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                        ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
                    } else {
                        if (((VisualLong) m_VisualValue).m_Value != ((VisualLong) m_ValeurMax).m_Value) {
                            ((VisualLong) m_VisualValue).m_Value += (long) m_ValeurPas;
                            if (((VisualLong) m_VisualValue).m_Value > ((VisualLong) m_ValeurMax).m_Value) {
                                ((VisualLong) m_VisualValue).m_Value = ((VisualLong) m_ValeurMax).m_Value;
                            }
                        }
                    }
                    return valLong != ((VisualLong) m_VisualValue).m_Value;
                }

                valDouble = ((VisualDouble) m_VisualValue).m_Value;
                if (((VisualDouble) m_VisualValue).m_Value < ((VisualDouble) m_ValeurMin).m_Value) {
                    ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMin).m_Value + 1;
                } else if (((VisualDouble) m_VisualValue).m_Value > ((VisualDouble) m_ValeurMax).m_Value) {
                    ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMax).m_Value;
                } else {
                    if (((VisualDouble) m_VisualValue).m_Value != ((VisualDouble) m_ValeurMax).m_Value) {
                        ((VisualDouble) m_VisualValue).m_Value += m_ValeurPas;
                        if (((VisualDouble) m_VisualValue).m_Value > ((VisualDouble) m_ValeurMax).m_Value) {
                            ((VisualDouble) m_VisualValue).m_Value = ((VisualDouble) m_ValeurMax).m_Value;
                        }
                    }
                }
                return valDouble != ((VisualDouble) m_VisualValue).m_Value;

            // The short type follows the same rules, with the step and the min+1 result narrowed
            // to short.
            case 5:
                valShort = ((VisualShort) m_VisualValue).m_Value;
                if (m_Wrap) {
                    if (((VisualShort) m_VisualValue).m_Value < ((VisualShort) m_ValeurMin).m_Value) {
                        ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMin).m_Value;
                    } else {
                        if (((VisualShort) m_VisualValue).m_Value > ((VisualShort) m_ValeurMax).m_Value) {
                            ((VisualShort) m_VisualValue).m_Value = (short) (((VisualShort) m_ValeurMin).m_Value + 1);
                        } else {
                            if (((VisualShort) m_VisualValue).m_Value != ((VisualShort) m_ValeurMax).m_Value) {
                                ((VisualShort) m_VisualValue).m_Value += (short) m_ValeurPas;
                                if (((VisualShort) m_VisualValue).m_Value > ((VisualShort) m_ValeurMax).m_Value) {
                                    ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMax).m_Value;
                                }
                            } else {
                                ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMin).m_Value;
                            }
                        }
                    }
                } else {
                    if (((VisualShort) m_VisualValue).m_Value < ((VisualShort) m_ValeurMin).m_Value) {
                        ((VisualShort) m_VisualValue).m_Value = (short) (((VisualShort) m_ValeurMin).m_Value + 1);
                    } else {
                        if (((VisualShort) m_VisualValue).m_Value > ((VisualShort) m_ValeurMax).m_Value) {
                            ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMax).m_Value;
                        } else {
                            if (((VisualShort) m_VisualValue).m_Value != ((VisualShort) m_ValeurMax).m_Value) {
                                ((VisualShort) m_VisualValue).m_Value += (short) m_ValeurPas;
                                if (((VisualShort) m_VisualValue).m_Value > ((VisualShort) m_ValeurMax).m_Value) {
                                    ((VisualShort) m_VisualValue).m_Value = ((VisualShort) m_ValeurMax).m_Value;
                                }
                            }
                        }
                    }
                }
                return valShort != ((VisualShort) m_VisualValue).m_Value;

            // Type code 6 uses a VisualInteger holder and the int rules above, with and without
            // wrap.
            case 6:
                valInt = ((VisualInteger) m_VisualValue).m_Value;
                if (m_Wrap) {
                    if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                    } else {
                        if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value + 1;
                        } else {
                            if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMax).m_Value) {
                                ((VisualInteger) m_VisualValue).m_Value += (int) m_ValeurPas;
                                if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                                }
                            } else {
                                ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value;
                            }
                        }
                    }
                } else {
                    if (((VisualInteger) m_VisualValue).m_Value < ((VisualInteger) m_ValeurMin).m_Value) {
                        ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMin).m_Value + 1;
                    } else {
                        if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                            ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                        } else {
                            if (((VisualInteger) m_VisualValue).m_Value != ((VisualInteger) m_ValeurMax).m_Value) {
                                ((VisualInteger) m_VisualValue).m_Value += (int) m_ValeurPas;
                                if (((VisualInteger) m_VisualValue).m_Value > ((VisualInteger) m_ValeurMax).m_Value) {
                                    ((VisualInteger) m_VisualValue).m_Value = ((VisualInteger) m_ValeurMax).m_Value;
                                }
                            }
                        }
                    }
                }
                return valInt != ((VisualInteger) m_VisualValue).m_Value;

            // With wrap, the value toggles between min and max. Without wrap, only a value equal
            // to min moves, to max, so a value already at max is left alone.
            case 7:
                valBool = ((VisualBoolean) m_VisualValue).m_Value;
                if (m_Wrap) {
                    if (((VisualBoolean) m_VisualValue).m_Value == ((VisualBoolean) m_ValeurMin).m_Value) {
                        ((VisualBoolean) m_VisualValue).m_Value = ((VisualBoolean) m_ValeurMax).m_Value;
                    } else {
                        ((VisualBoolean) m_VisualValue).m_Value = ((VisualBoolean) m_ValeurMin).m_Value;
                    }
                } else {
                    if (((VisualBoolean) m_VisualValue).m_Value == ((VisualBoolean) m_ValeurMin).m_Value) {
                        ((VisualBoolean) m_VisualValue).m_Value = ((VisualBoolean) m_ValeurMax).m_Value;
                    }
                }
                return valBool != ((VisualBoolean) m_VisualValue).m_Value;

            // Timestamps step up by m_ValeurPas milliseconds.
            case 8:
                return pv_IncrementerValeurTimeStampAutoBuddyComp((int) m_ValeurPas, "MS");
        }
        return false;
    }

    /**
     * Dispose les boutons et leurs flèches selon l'orientation (horizontale ou verticale).
     */
    private void pv_FixerOrientation(final int Orientation) {
        // The cast holds because SpinSwing's constructor installs a GridLayout.
        GridLayout grid = (GridLayout) m_ObjSpin.getLayout();

        // Removing and re-adding fixes the order: horizontal puts down-left in the left cell, and
        // vertical puts up-right in the top cell. On the constructor's first call getIcon is null
        // and the icons are created; later calls only change m_Direction. Callers through
        // setProperty pass only the two valid values.
        m_ObjSpin.removeAll();
        switch (Orientation) {
            case ORIENT_HORIZ:
                grid.setColumns(2);
                grid.setRows(1);

                ArrowIcon iconDownLeft = (ArrowIcon) m_ObjSpin.m_BtnDownLeft.getIcon();
                if (iconDownLeft == null) {
                    m_ObjSpin.m_BtnDownLeft.setIcon(new ArrowIcon(SwingConstants.LEFT, m_ObjSpin.m_BtnDownLeft));
                } else {
                    iconDownLeft.m_Direction = SwingConstants.LEFT;
                }
                ArrowIcon iconUpRight = (ArrowIcon) m_ObjSpin.m_BtnUpRight.getIcon();
                if (iconUpRight == null) {
                    m_ObjSpin.m_BtnUpRight.setIcon(new ArrowIcon(SwingConstants.RIGHT, m_ObjSpin.m_BtnUpRight));
                } else {
                    iconUpRight.m_Direction = SwingConstants.RIGHT;
                }
                m_ObjSpin.add(m_ObjSpin.m_BtnDownLeft);
                m_ObjSpin.add(m_ObjSpin.m_BtnUpRight);
                // Forces an immediate relayout, so the buttons take their new grid cells.
                m_ObjSpin.invalidate();
                m_ObjSpin.validate();
                break;

            case ORIENT_VERT:
                grid.setColumns(1);
                grid.setRows(2);
                iconDownLeft = (ArrowIcon) m_ObjSpin.m_BtnDownLeft.getIcon();
                if (iconDownLeft == null) {
                    m_ObjSpin.m_BtnDownLeft.setIcon(new ArrowIcon(SwingConstants.BOTTOM, m_ObjSpin.m_BtnDownLeft));
                } else {
                    iconDownLeft.m_Direction = SwingConstants.BOTTOM;
                }
                iconUpRight = (ArrowIcon) m_ObjSpin.m_BtnUpRight.getIcon();
                if (iconUpRight == null) {
                    m_ObjSpin.m_BtnUpRight.setIcon(new ArrowIcon(SwingConstants.TOP, m_ObjSpin.m_BtnUpRight));
                } else {
                    iconUpRight.m_Direction = SwingConstants.TOP;
                }
                m_ObjSpin.add(m_ObjSpin.m_BtnUpRight);
                m_ObjSpin.add(m_ObjSpin.m_BtnDownLeft);
                m_ObjSpin.invalidate();
                m_ObjSpin.validate();
                break;
        }

    }

    /**
     * Retourne la valeur (horizontale ou verticale) de l'orientation.
     */
    private int pv_RecupererOrientation() {

        // One column means vertical. Any other column count is reported as horizontal.
        int nbCol = ((GridLayout) m_ObjSpin.getLayout()).getColumns();
        return (nbCol == 1) ? ORIENT_VERT : ORIENT_HORIZ;
    }

    /**
     * Fixe le composant au quel doit être Attaché le Spin.
     */
    private void pv_FixerAutoBuddy() {

        // Picks, among the parent's children that implement iCompSwingVA, the one with the largest
        // object id strictly below this control's id. Example: siblings with ids 3, 7 and 12 and
        // this control at 10 give 7. Because max starts at 0, ids of 0 or less are never chosen.
        if (m_AutoBuddy) {
            // Recherche du Component ayant un idObj juste inférieur
            Component[] tab = m_ObjSpin.getParent().getComponents();
            Component comp = null;
            int idObj;
            int max = 0;
            for (int index = 0; index < tab.length; index++) {
                if (tab[index] instanceof iCompSwingVA) {
                    idObj = ((iCompSwingVA) tab[index]).getVisualObj().getIdObj();
                    if ((idObj > max) && (idObj < getIdObj())) {
                        max = idObj;
                        comp = tab[index];
                    }
                }
            }
            // Vérification de l'existence et du type Adélia de la propriété Valeur du
            // ce composant
            if (comp != null) {
                // A candidate is accepted only if it is an iVisualObjSpin and its -9 type string
                // matches this control's type code, length and decimals. That keeps the holder
                // casts in the read and write routines consistent.
                iVisualObj compVisual = ((iCompSwingVA) comp).getVisualObj();
                if (!(compVisual instanceof iVisualObjSpin)) {
                    m_AutoBuddyComp = null;
                } else {
                    // A 20-character buffer that getProperty fills with the candidate's type
                    // string.
                    HaString visualString = new HaString(20);
                    if (compVisual.getProperty((short) -9, visualString)) {
                        String type = visualString.toString();
                        if ((VisualAdeliaType.getAdeliaType(type) == m_TypeAdelia) && (VisualAdeliaType.getAdeliaTypeLength(type) == m_TypeAdeliaLg) && (VisualAdeliaType.getAdeliaTypeNbDec(type) == m_TypeAdeliaNbDec)) {
                            m_AutoBuddyComp = comp;
                        }
                    } else {
                        m_AutoBuddyComp = null;
                    }
                }
            } else {
                m_AutoBuddyComp = null;
            }
            // With no buddy the key target is cleared, so the key listener's source test never
            // matches.
            if (m_AutoBuddyComp == null) {
                m_KeyListener.m_VisualComp = null;
            }
        } else {
            // Turning auto-buddy off undoes what alignment and arrow keys installed. A
            // SecurityException from the Toolkit is ignored, and the component listener and key
            // target are dropped as well.
            if (m_AutoBuddyComp != null) {
                try {
                    Toolkit.getDefaultToolkit().removeAWTEventListener(m_KeyListener);
                } catch (SecurityException Excep) {
                }
                m_AutoBuddyComp.removeComponentListener(m_ObjSpin);
                m_AutoBuddyComp = null;
                m_KeyListener.m_VisualComp = null;
            }
        }
    }

    /**
     * Recherche la propirété "Alignement" et la fixe.
     */
    private void pv_FixerAlignement() {

        // Right: the panel's left edge sits on the buddy's right edge. Left: the panel's right
        // edge sits on the buddy's left edge. In both cases the panel takes the buddy's height.
        // Removing before adding keeps m_ObjSpin registered only once however often this runs.
        if (m_AutoBuddyComp != null) {
            switch (m_Alignement) {
                case ALIGN_SPIN_DROITE:
                    Point pt = m_AutoBuddyComp.getLocation();
                    m_ObjSpin.setLocation(pt.x + m_AutoBuddyComp.getWidth(), pt.y);
                    m_ObjSpin.setSize(m_ObjSpin.getWidth(), m_AutoBuddyComp.getHeight());
                    m_ObjSpin.revalidate();
                    m_AutoBuddyComp.removeComponentListener(m_ObjSpin);
                    m_AutoBuddyComp.addComponentListener(m_ObjSpin);
                    break;
                case ALIGN_SPIN_GAUCHE:
                    pt = m_AutoBuddyComp.getLocation();
                    m_ObjSpin.setLocation(pt.x - m_ObjSpin.getWidth(), pt.y);
                    m_ObjSpin.setSize(m_ObjSpin.getWidth(), m_AutoBuddyComp.getHeight());
                    m_ObjSpin.revalidate();
                    m_AutoBuddyComp.removeComponentListener(m_ObjSpin);
                    m_AutoBuddyComp.addComponentListener(m_ObjSpin);
                    break;
                // Stops following the buddy; the panel keeps its current place.
                case ALIGN_SPIN_AUCUN:
                    m_AutoBuddyComp.removeComponentListener(m_ObjSpin);
                    break;
            }
        }
    }

    /**
     * Fixe les Flèches en mode Key Listener.
     */
    private void pv_FixerArrowKeys() {

        // Searches the buddy's component tree for a text field and registers m_KeyListener for
        // every key event in the application. eventDispatched then filters events by source. If no
        // text field is found, the key target is cleared.
        if (m_ArrowKeys) {
            if (m_AutoBuddyComp != null) {
                JTextComponent textComp = pv_RechercherTextComponent(m_AutoBuddyComp);
                if (textComp != null) {
                    m_KeyListener.m_VisualComp = textComp;
                    try {
                        Toolkit.getDefaultToolkit().addAWTEventListener(m_KeyListener, AWTEvent.KEY_EVENT_MASK);
                    } catch (SecurityException Excep) {
                    }
                } else {
                    m_KeyListener.m_VisualComp = null;
                }
            }
        } else {
            // Unregistering only happens with a buddy attached. A SecurityException from the
            // Toolkit is ignored.
            if (m_AutoBuddyComp != null) {
                try {
                    Toolkit.getDefaultToolkit().removeAWTEventListener(m_KeyListener);
                } catch (SecurityException Excep) {
                }
                m_KeyListener.m_VisualComp = null;
            }
        }
    }

    /**
     * Recherche dans la hiérarchie de composants donné (un arbre) le premier JTextComponent.
     */
    private static JTextComponent pv_RechercherTextComponent(final Component Comp) {

        // Depth-first search in child order: the component itself first, then each child's subtree
        // in turn. Returns null when the tree holds no text component.
        JTextComponent textComp;

        if (Comp instanceof JTextComponent) {
            return (JTextComponent) Comp;
        }
        if (Comp instanceof Container) {
            Component[] tab = ((Container) Comp).getComponents();
            for (int index = 0; index < tab.length; index++) {
                if ((textComp = pv_RechercherTextComponent(tab[index])) != null) {
                    return textComp;
                }
            }
        }
        return null;
    }

    /**
     * Receives key events from the whole application. It acts only on events whose source is
     * m_VisualComp, and only while the spin panel is enabled.
     */
    private class AWTKeyListenerSwing implements AWTEventListener {

        JTextComponent m_VisualComp;

        public void eventDispatched(final AWTEvent e) {
            // Up increments and Down decrements. Date, time and timestamp codes use the
            // caret-field variants. A held key produces repeated presses, each stepping once.
            if ((e.getID() == KeyEvent.KEY_PRESSED) && (e.getSource() == m_VisualComp) && m_ObjSpin.isEnabled()) {

                KeyEvent evt = (KeyEvent) e;
                switch (evt.getKeyCode()) {
                    case KeyEvent.VK_UP:
                        if (pv_RecupererValeurAutoBuddyComp()) {
                            switch (m_TypeAdelia) {
                                case 1:
                                case 0:
                                case 8:
                                    if (pv_IncrementerValeurDTSAutoBuddyComp()) {
                                        // The caret is saved before the write-back and restored
                                        // after it, so the next key press steps the same field
                                        // even if writing the value moves the caret.
                                        int posCaret = m_VisualComp.getCaretPosition();
                                        pv_FixerValeurAutoBuddyComp();
                                        m_VisualComp.setCaretPosition(posCaret);
                                    }
                                    break;
                                default:
                                    if (pv_IncrementerValeurAutoBuddyComp()) {
                                        int posCaret = m_VisualComp.getCaretPosition();
                                        pv_FixerValeurAutoBuddyComp();
                                        m_VisualComp.setCaretPosition(posCaret);
                                    }
                                    break;
                            }
                            // Shows the up button as pressed while the key is held. KEY_RELEASED
                            // clears both model flags.
                            m_ObjSpin.m_BtnUpRight.getModel().setArmed(true);
                            m_ObjSpin.m_BtnUpRight.getModel().setPressed(true);
                            m_ObjSpin.m_BtnUpRight.repaint();
                        }

                        // Haut is sent on every Up press, even when the value could not be read or
                        // did not change.
                        if (m_VisualObjListener != null) {
                            ((iSpinListener) m_VisualObjListener).Haut(m_VisualObjEvent);
                        }
                        // Consuming the event stops the text field from also handling Up.
                        evt.consume();
                        break;

                    case KeyEvent.VK_DOWN:
                        if (pv_RecupererValeurAutoBuddyComp()) {
                            switch (m_TypeAdelia) {
                                case 1:
                                case 0:
                                case 8:
                                    if (pv_DecrementerValeurDTSAutoBuddyComp()) {
                                        int posCaret = m_VisualComp.getCaretPosition();
                                        pv_FixerValeurAutoBuddyComp();
                                        m_VisualComp.setCaretPosition(posCaret);
                                    }
                                    break;
                                default:
                                    if (pv_DecrementerValeurAutoBuddyComp()) {
                                        int posCaret = m_VisualComp.getCaretPosition();
                                        pv_FixerValeurAutoBuddyComp();
                                        m_VisualComp.setCaretPosition(posCaret);
                                    }
                                    break;
                            }
                            // Mirrors the pressed look onto the down button for the Down key.
                            m_ObjSpin.m_BtnDownLeft.getModel().setArmed(true);
                            m_ObjSpin.m_BtnDownLeft.getModel().setPressed(true);
                            m_ObjSpin.m_BtnDownLeft.repaint();
                        }

                        if (m_VisualObjListener != null) {
                            ((iSpinListener) m_VisualObjListener).Bas(m_VisualObjEvent);
                        }
                        // Consuming stops the text field from also handling Down.
                        evt.consume();
                        break;
                }

            } else if ((e.getID() == KeyEvent.KEY_RELEASED) && (e.getSource() == m_VisualComp) && m_ObjSpin.isEnabled()) {
                // Clears the pressed look set on KEY_PRESSED, and consumes the release so it does
                // not reach the text field.
                KeyEvent evt = (KeyEvent) e;
                switch (evt.getKeyCode()) {
                    case KeyEvent.VK_UP:
                        evt.consume();
                        m_ObjSpin.m_BtnUpRight.getModel().setArmed(false);
                        m_ObjSpin.m_BtnUpRight.getModel().setPressed(false);
                        m_ObjSpin.m_BtnUpRight.repaint();
                        break;
                    case KeyEvent.VK_DOWN:
                        evt.consume();
                        m_ObjSpin.m_BtnDownLeft.getModel().setArmed(false);
                        m_ObjSpin.m_BtnDownLeft.getModel().setPressed(false);
                        m_ObjSpin.m_BtnDownLeft.repaint();
                        break;
                }

            } else if ((e.getID() == KeyEvent.KEY_TYPED) && (e.getSource() == m_VisualComp) && m_ObjSpin.isEnabled()) {

                KeyEvent evt = (KeyEvent) e;
                switch (evt.getKeyCode()) {
                    case KeyEvent.VK_UP:
                        evt.consume();
                        break;
                    case KeyEvent.VK_DOWN:
                        evt.consume();
                        break;
                }
            }
        }
    }

    //------------------------ Mouse (Button Right Click et MouseMove) ---------------------------
    protected boolean occurMouseEventVisualObj(final MouseEvent Me, final short idEvt) {
        // The right-click-up id matches only a right-button release with no left or middle button
        // and no Ctrl or Shift. Every other id is decided by the superclass.
        switch (idEvt) {
            case EVT_SPI_BTN_DROIT_CLIC_HAUT:
                if ((Me.getID() == MouseEvent.MOUSE_RELEASED) && !SwingUtilities.isLeftMouseButton(Me) && !SwingUtilities.isMiddleMouseButton(Me) && SwingUtilities.isRightMouseButton(Me) && !Me.isControlDown() && !Me.isShiftDown()) {
                    return true;
                }
                return false;

            default:
                return super.occurMouseEventVisualObj(Me, idEvt);
        }
    }

    /**
     * Registered on the buttons only when event -8 is in the event table; see
     * addVisualObjListener.
     */
    public void mouseMoved(final MouseEvent e) {

        if ((m_VisualObjListener != null) && occurMouseEventVisualObj(e, (short) -8)) {
            ((iSpinListener) m_VisualObjListener).MouvementSouris(m_VisualObjEvent);
        }
    }

    public void mouseEntered(final MouseEvent e) {
    }

    public void mouseExited(final MouseEvent e) {
    }

    /**
     * Forwarded when the superclass reports a match for event -4.
     */
    public void mousePressed(final MouseEvent e) {

        if ((m_VisualObjListener != null) && occurMouseEventVisualObj(e, (short) -4)) {
            ((iSpinListener) m_VisualObjListener).BoutonDroitClicBas(m_VisualObjEvent);
        }
    }

    /**
     * Fills the event's source and coordinates before notifying. The coordinates are relative to
     * the button that was released.
     */
    public void mouseReleased(final MouseEvent e) {
        if ((m_VisualObjListener != null) && occurMouseEventVisualObj(e, EVT_SPI_BTN_DROIT_CLIC_HAUT)) {
            m_VisualObjEvent.m_SourceObj = e.getComponent();
            m_VisualObjEvent.m_XPos = e.getX();
            m_VisualObjEvent.m_YPos = e.getY();
            ((iSpinListener) m_VisualObjListener).BoutonDroitClic(m_VisualObjEvent);
        }
    }

    public void mouseClicked(final MouseEvent e) {
    }

    public void mouseDragged(final MouseEvent e) {
    }

    /**
     * Timer ticks have a null command and are handled like ACTION_CLIC_BTN: they repeat the step
     * for m_BtnId. Checking for null first keeps equals from being called on null. Any command
     * equal to "ACTION_AIDE_OBJ_VISUAL" is forwarded to the listener's Aide.
     */
    public void actionPerformed(final ActionEvent e) {

        if ((e.getActionCommand() == null) || e.getActionCommand().equals(ACTION_CLIC_BTN)) {
            switch (m_BtnId) {
                case BoutonSpin.BTN_UP_RIGHT:
                    if ((m_AutoBuddyComp != null) && pv_RecupererValeurAutoBuddyComp()) {
                        if (pv_IncrementerValeurAutoBuddyComp()) {
                            pv_FixerValeurAutoBuddyComp();
                        }
                    }
                    if (m_VisualObjListener != null) {
                        ((iSpinListener) m_VisualObjListener).Haut(m_VisualObjEvent);
                    }
                    break;

                case BoutonSpin.BTN_DOWN_LEFT:
                    if ((m_AutoBuddyComp != null) && pv_RecupererValeurAutoBuddyComp()) {
                        if (pv_DecrementerValeurAutoBuddyComp()) {
                            pv_FixerValeurAutoBuddyComp();
                        }
                    }
                    if (m_VisualObjListener != null) {
                        ((iSpinListener) m_VisualObjListener).Bas(m_VisualObjEvent);
                    }
                    break;
            }
        } else if (e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL")) {
            if (m_VisualObjListener != null) {
                ((iSpinListener) m_VisualObjListener).Aide(m_VisualObjEvent);
            }
        }
    }

    /*############################## Interface iVisualObj ##############################*/
    public void addVisualObjListener(final iSpinListener l) {

        super.addVisualObjListener(l);
        boolean mouseListenerAdded = false;

        // The flag stops the mouse listener being added twice when both the right-click-up id and
        // -4 are subscribed.
        for (int index = 0; index < m_IndexTabIdEvt; index++) {
            switch (m_TabIdEvt[index]) {
                case -9:
                    registerHelp(m_ObjSpin, this);
                    break;

                case EVT_SPI_BTN_DROIT_CLIC_HAUT:
                case -4:
                    if (!mouseListenerAdded) {
                        m_ObjSpin.m_BtnDownLeft.addMouseListener(this);
                        m_ObjSpin.m_BtnUpRight.addMouseListener(this);
                        mouseListenerAdded = true;
                    }
                    break;

                case -8:
                    m_ObjSpin.m_BtnDownLeft.addMouseMotionListener(this);
                    m_ObjSpin.m_BtnUpRight.addMouseMotionListener(this);
                    break;
            }
        }
    }

    /**
     * Detaches the Swing listeners while the event table is still read here, then lets super
     * remove the listener.
     */
    public void removeVisualObjListener(final iSpinListener l) {
        for (int index = 0; index < m_IndexTabIdEvt; index++) {
            switch (m_TabIdEvt[index]) {
                case -9:
                    unRegisterHelp(m_ObjSpin);
                    break;

                case EVT_SPI_BTN_DROIT_CLIC_HAUT:
                case -4:
                    m_ObjSpin.m_BtnDownLeft.removeMouseListener(this);
                    m_ObjSpin.m_BtnUpRight.removeMouseListener(this);
                    break;

                case -8:
                    m_ObjSpin.m_BtnDownLeft.removeMouseMotionListener(this);
                    m_ObjSpin.m_BtnUpRight.removeMouseMotionListener(this);
                    break;
            }
        }
        super.removeVisualObjListener(l);
    }

    /**
     * Returns true when the id is handled here. Min and max return false unless the type code is
     * 7, and unknown ids go to the superclass.
     */
    public boolean setProperty(final short IdProp, final boolean Val) {

        short contours;

        switch (IdProp) {
            case ID_VISIBILITE:
            case -39:
                m_ObjSpin.setVisible(Val);
                break;
            case ID_ACTIVITE:
            case -38:
                m_ObjSpin.setEnabled(Val);
                break;

            case ID_AUTO_BUDDY:
                // Only a real change runs the search. When switching off, pv_FixerAutoBuddy itself
                // removes the listeners.
                if (Val != m_AutoBuddy) {
                    m_AutoBuddy = Val;
                    pv_FixerAutoBuddy();
                    if (Val) {
                        pv_FixerAlignement();
                        pv_FixerArrowKeys();
                    }
                }
                break;

            case ID_WRAP:
                if (Val != m_Wrap) {
                    m_Wrap = Val;
                }
                break;

            case ID_VALEUR_MIN:
                if (m_TypeAdelia == 7) {
                    ((VisualBoolean) m_ValeurMin).m_Value = Val;
                } else {
                    return false;
                }
                break;

            case ID_VALEUR_MAX:
                if (m_TypeAdelia == 7) {
                    ((VisualBoolean) m_ValeurMax).m_Value = Val;
                } else {
                    return false;
                }
                break;

            case ID_ARROWKEYS:
                if (Val != m_ArrowKeys) {
                    m_ArrowKeys = Val;
                    pv_FixerArrowKeys();
                }
                break;

            case ID_CLIENT_EDGE:
                // Re-borders the panel only when the flag actually changes the combined value.
                contours = VisualBorder.calcContours(m_Contours, VisualBorder.CONTOURS_ENCASTRES, Val);
                if (contours != m_Contours) {
                    m_Contours = contours;
                    VisualBorder.fixerContours(m_ObjSpin, m_Contours);
                }
                break;

            case ID_STATIC_EDGE:
                contours = VisualBorder.calcContours(m_Contours, VisualBorder.CONTOURS_STATIQUES, Val);
                if (contours != m_Contours) {
                    m_Contours = contours;
                    VisualBorder.fixerContours(m_ObjSpin, m_Contours);
                }
                break;

            case ID_MODAL_FRAME:
                contours = VisualBorder.calcContours(m_Contours, VisualBorder.CONTOURS_DOUBLES, Val);
                if (contours != m_Contours) {
                    m_Contours = contours;
                    VisualBorder.fixerContours(m_ObjSpin, m_Contours);
                }
                break;

            case ID_DEBUT_GROUPE:
                m_DebutGroupe = Val;
                break;

            default:
                return super.setProperty(m_ObjSpin, IdProp, Val);
        }
        return true;
    }

    /**
     * Min and max are accepted only for type code 5; otherwise returns false.
     */
    public boolean setProperty(final short IdProp, final short Val) {
        switch (IdProp) {
            case ID_VALEUR_MIN:
                if (m_TypeAdelia == 5) {
                    ((VisualShort) m_ValeurMin).m_Value = Val;
                } else {
                    return false;
                }
                break;

            case ID_VALEUR_MAX:
                if (m_TypeAdelia == 5) {
                    ((VisualShort) m_ValeurMax).m_Value = Val;
                } else {
                    return false;
                }
                break;

            default:
                return super.setProperty(m_ObjSpin, IdProp, Val);
        }
        return true;
    }

    /**
     * Handles alignment, orientation, and the int-backed min and max. Invalid alignment or
     * orientation values return false and leave the state unchanged.
     */
    public boolean setProperty(final short IdProp, final int Val) {
        switch (IdProp) {
            case ID_ALIGNEMENT:
                if ((Val != Spin.ALIGN_SPIN_AUCUN) && (Val != Spin.ALIGN_SPIN_DROITE) && (Val != Spin.ALIGN_SPIN_GAUCHE)) {
                    return false;
                }
                // Re-aligns only on change. Switching to AUCUN detaches the component listener
                // from the buddy.
                if (Val != m_Alignement) {
                    m_Alignement = Val;
                    pv_FixerAlignement();
                }
                break;

            case ID_ORIENTATION:
                if ((Val != ORIENT_HORIZ) && (Val != ORIENT_VERT)) {
                    return false;
                }
                // Rebuilds the buttons even when the orientation is unchanged.
                pv_FixerOrientation(Val);
                break;

            case ID_VALEUR_MIN:
                switch (m_TypeAdelia) {
                    case 0:
                    case 1:
                    case 6:
                        ((VisualInteger) m_ValeurMin).m_Value = Val;
                        break;
                    case 3:
                    case 4:
                        // The int holder is used for codes 0, 1 and 6, and for 3 or 4 with length
                        // under 10 and no decimals. This is the same split the value holder uses.
                        if ((m_TypeAdeliaLg < 10) && (m_TypeAdeliaNbDec == 0)) {
                            ((VisualInteger) m_ValeurMin).m_Value = Val;
                        } else {
                            return false;
                        }
                        break;

                    default:
                        return false;
                }
                break;

            case ID_VALEUR_MAX:
                switch (m_TypeAdelia) {
                    case 0:
                    case 1:
                    case 6:
                        ((VisualInteger) m_ValeurMax).m_Value = Val;
                        break;
                    case 3:
                    case 4:
                        if ((m_TypeAdeliaLg < 10) && (m_TypeAdeliaNbDec == 0)) {
                            ((VisualInteger) m_ValeurMax).m_Value = Val;
                        } else {
                            return false;
                        }
                        break;

                    default:
                        return false;
                }
                break;

            default:
                return super.setProperty(m_ObjSpin, IdProp, Val);
        }
        return true;
    }

    /**
     * Min and max go to the long holder for code 8, and for 3 or 4 with length 10 or more and no
     * decimals.
     */
    public boolean setProperty(final short IdProp, final long Val) {
        switch (IdProp) {
            case ID_VALEUR_MIN:
                switch (m_TypeAdelia) {
                    case 8:
                        ((VisualLong) m_ValeurMin).m_Value = Val;
                        break;
                    case 3:
                    case 4:
                        if ((m_TypeAdeliaLg >= 10) && (m_TypeAdeliaNbDec == 0)) {
                            ((VisualLong) m_ValeurMin).m_Value = Val;
                        } else {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
                break;
            case ID_VALEUR_MAX:
                switch (m_TypeAdelia) {
                    case 8:
                        ((VisualLong) m_ValeurMax).m_Value = Val;
                        break;
                    case 3:
                    case 4:
                        if ((m_TypeAdeliaLg >= 10) && (m_TypeAdeliaNbDec == 0)) {
                            ((VisualLong) m_ValeurMax).m_Value = Val;
                        } else {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
                break;
            default:
                return super.setProperty(m_ObjSpin, IdProp, Val);
        }
        return true;
    }

    public boolean setProperty(final short IdProp, final double Val) {
        switch (IdProp) {
            case ID_VALEUR_PAS:
                // Accepted for any type without checks. With a step of 0, integer and decimal
                // stepping leave in-range values unchanged, so each step returns false and nothing
                // is written back.
                m_ValeurPas = Val;
                break;

            case ID_VALEUR_MIN:
                switch (m_TypeAdelia) {
                    case 3:
                    case 4:
                        // Only decimal types (3 or 4 with decimals) keep min and max in a
                        // VisualDouble.
                        if (m_TypeAdeliaNbDec != 0) {
                            ((VisualDouble) m_ValeurMin).m_Value = Val;
                        } else {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
                break;

            case ID_VALEUR_MAX:
                switch (m_TypeAdelia) {
                    case 3:
                    case 4:
                        if (m_TypeAdeliaNbDec != 0) {
                            ((VisualDouble) m_ValeurMax).m_Value = Val;
                        } else {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
                break;

            default:
                return super.setProperty(m_ObjSpin, IdProp, Val);
        }
        return true;
    }

    /**
     * No string property is handled locally; every id goes to the superclass.
     */
    public boolean setProperty(final short IdProp, final HaString Val) {
        switch (IdProp) {
            default:
                return super.setProperty(m_ObjSpin, IdProp, Val);
        }
    }

    /**
     * Min and max read as false when the type code is not 7, so false alone does not say whether
     * the property applies.
     */
    public boolean getPropertyBoolean(final short IdProp) {
        switch (IdProp) {
            case ID_VISIBILITE:
            case -39:
                return m_ObjSpin.isVisible();

            case ID_ACTIVITE:
            case -38:
                return m_ObjSpin.isEnabled();

            case ID_AUTO_BUDDY:
                return m_AutoBuddy;

            case ID_WRAP:
                return m_Wrap;

            case ID_VALEUR_MIN:
                if (m_TypeAdelia == 7) {
                    return ((VisualBoolean) m_ValeurMin).m_Value;
                }
                return false;

            case ID_VALEUR_MAX:
                if (m_TypeAdelia == 7) {
                    return ((VisualBoolean) m_ValeurMax).m_Value;
                }
                return false;

            case ID_ARROWKEYS:
                return m_ArrowKeys;

            case ID_CLIENT_EDGE:
                return VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_ENCASTRES);

            case ID_STATIC_EDGE:
                return VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_STATIQUES);

            case ID_MODAL_FRAME:
                return VisualBorder.existContours(m_Contours, VisualBorder.CONTOURS_DOUBLES);

            case ID_DEBUT_GROUPE:
                return m_DebutGroupe;

            default:
                return super.getPropertyBoolean(m_ObjSpin, IdProp);
        }
    }

    /**
     * Returns 0 for min or max when the type code is not 5.
     */
    public short getPropertyShort(final short IdProp) {
        switch (IdProp) {
            case ID_VALEUR_MIN:
                if (m_TypeAdelia == 5) {
                    return ((VisualShort) m_ValeurMin).m_Value;
                }
                return 0;

            case ID_VALEUR_MAX:
                if (m_TypeAdelia == 5) {
                    return ((VisualShort) m_ValeurMax).m_Value;
                }
                return 0;

            default:
                return super.getPropertyShort(m_ObjSpin, IdProp);
        }
    }

    /**
     * Returns 0 for min or max when the type has no int holder. Orientation is read back from the
     * layout.
     */
    public int getPropertyInteger(final short IdProp) {
        switch (IdProp) {
            case ID_VALEUR_MIN:
                switch (m_TypeAdelia) {
                    case 0:
                    case 1:
                    case 6:
                        return ((VisualInteger) m_ValeurMin).m_Value;
                    case 3:
                    case 4:
                        if ((m_TypeAdeliaLg < 10) && (m_TypeAdeliaNbDec == 0)) {
                            return ((VisualInteger) m_ValeurMin).m_Value;
                        }
                        break;
                }
                return 0;

            case ID_VALEUR_MAX:
                switch (m_TypeAdelia) {
                    case 0:
                    case 1:
                    case 6:
                        return ((VisualInteger) m_ValeurMax).m_Value;
                    case 3:
                    case 4:
                        if ((m_TypeAdeliaLg < 10) && (m_TypeAdeliaNbDec == 0)) {
                            return ((VisualInteger) m_ValeurMax).m_Value;
                        }
                        break;
                }
                return 0;

            case ID_ALIGNEMENT:
                return m_Alignement;

            case ID_ORIENTATION:
                return pv_RecupererOrientation();

            default:
                return super.getPropertyInteger(m_ObjSpin, IdProp);
        }
    }

    /**
     * Returns 0 for min or max unless the type uses the long holder.
     */
    public long getPropertyLong(final short IdProp) {
        switch (IdProp) {
            case ID_VALEUR_MIN:
                switch (m_TypeAdelia) {
                    case 8:
                        return ((VisualLong) m_ValeurMin).m_Value;
                    case 3:
                    case 4:
                        if ((m_TypeAdeliaLg >= 10) && (m_TypeAdeliaNbDec == 0)) {
                            return ((VisualLong) m_ValeurMin).m_Value;
                        }
                        break;
                }
                return 0;

            case ID_VALEUR_MAX:
                switch (m_TypeAdelia) {
                    case 8:
                        return ((VisualLong) m_ValeurMax).m_Value;
                    case 3:
                    case 4:
                        if ((m_TypeAdeliaLg >= 10) && (m_TypeAdeliaNbDec == 0)) {
                            return ((VisualLong) m_ValeurMax).m_Value;
                        }
                        break;
                }
                return 0;

            default:
                return super.getPropertyLong(m_ObjSpin, IdProp);
        }
    }

    /**
     * Min and max come from the double holder only for decimal types; otherwise 0. The step is
     * returned for any type.
     */
    public double getPropertyDouble(final short IdProp) {
        switch (IdProp) {
            case ID_VALEUR_MIN:
                switch (m_TypeAdelia) {
                    case 3:
                    case 4:
                        if (m_TypeAdeliaNbDec != 0) {
                            return ((VisualDouble) m_ValeurMin).m_Value;
                        }
                        break;
                }
                return 0;

            case ID_VALEUR_MAX:
                switch (m_TypeAdelia) {
                    case 3:
                    case 4:
                        if (m_TypeAdeliaNbDec != 0) {
                            return ((VisualDouble) m_ValeurMax).m_Value;
                        }
                        break;
                }
                return 0;

            case ID_VALEUR_PAS:
                return m_ValeurPas;

            default:
                return super.getPropertyDouble(m_ObjSpin, IdProp);
        }
    }

    /**
     * -5 returns the name set from the property vector. Other ids go to the superclass.
     */
    public boolean getProperty(final short IdProp, final HaString Val) {
        switch (IdProp) {
            case -5:
                return getName(Val);
            default:
                return super.getProperty(m_ObjSpin, IdProp, Val);
        }
    }

    /**
     * Stores the three spin event ids in m_TabIdEvt until the table is full, then drops further
     * ones. Ids added after addVisualObjListener get no Swing listener, since that method reads
     * the table only when it runs.
     */
    public void addVisualObjEvt(final short IdEvt) {
        switch (IdEvt) {
            case EVT_SPI_BTN_DROIT_CLIC_HAUT:
            case EVT_SPI_MOINS:
            case EVT_SPI_PLUS:
                if (m_IndexTabIdEvt < m_TabIdEvt.length) {
                    m_TabIdEvt[m_IndexTabIdEvt] = IdEvt;
                    m_IndexTabIdEvt++;
                }
                break;
            default:
                super.addVisualObjEvt(IdEvt);
        }
    }

    /**
     * Returns the panel that was added to the parent, not the Spin object itself.
     */
    public Component getComponent() {
        return m_ObjSpin;
    }
}
