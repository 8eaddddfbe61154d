/*
 * Shows message boxes whose text, icon and buttons come from a resource bundle, and writes
 * throwable traces to standard error. ErrAfficheBoiteMessage reads a bundle entry whose first two
 * characters pick the icon and the button set, fills the rest with MessageFormat, and shows it
 * through JOptionPane. It then maps the pressed button, or the box being closed, onto this class's
 * own short codes, so callers never handle JOptionPane values. ErrPrintStackTrace prints a
 * throwable and its cause chain, stamping every line with one shared date, time and counter prefix
 * kept in static state guarded by the class lock.
 */
package com.quasato.adelia.common;

import java.awt.Component;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public final class QuasatoMsgErreur {
    /**
     * Bundle keys. Keys "0" to "4" hold the custom button labels read once at class load. The
     * IMS_ERR keys follow the same numbering for callers to pass as IdMsg.
     */
    public static final String ID_ANNULER = "0";
    public static final String ID_OK = "1";
    public static final String ID_ARRETER = "2";
    public static final String ID_REESSAYER = "3";
    public static final String ID_IGNORER = "4";
    public static final String IMS_ERR_FENETRE_DEJA_OUVERTE = "5";
    public static final String IMS_ERR_FERMETURE_INTERDITE = "6";
    /**
     * Codes returned to callers for the user's choice, independent of the JOptionPane constant
     * values.
     */
    public static final short OK = 0;
    public static final short ANNULER = 1;
    public static final short REESSAYER = 2;
    public static final short OUI = 3;
    public static final short NON = 4;
    public static final short IGNORER = 5;
    public static final short ABANDONNER = 6;
    /**
     * Codes outside the 0 to 6 choice range, so a caller can tell a failure from a button press.
     */
    public static final short ERREUR_CHARGEMENT = 10;
    public static final short ERREUR_AFFICHAGE = 12;
    /**
     * Loaded during class initialisation: a missing bundle or a missing key "0" to "4" makes
     * getBundle or getString throw, and the class then fails to initialise.
     */
    private static final ResourceBundle RES_MSG_ERR = ResourceBundle.getBundle("com.quasato.adelia.common.CommonMsgErreur");
    private static final String TITRE_BOITE_MSG = "ADELIA STUDIO";
    /**
     * Custom button arrays for showOptionDialog. The dialog returns the index of the clicked
     * entry, which the result switch below relies on: 0 maps like OK_OPTION, 1 like NO_OPTION and
     * 2 like CANCEL_OPTION.
     */
    private static final Object[] TAB_BTN_ANNULER = { RES_MSG_ERR.getString(ID_ANNULER) };
    private static final Object[] TAB_BTN_OK = { RES_MSG_ERR.getString(ID_OK) };
    private static final Object[] TAB_BTN_ARRETER_REESSAYER_IGNORER = { RES_MSG_ERR.getString(ID_ARRETER),
            RES_MSG_ERR.getString(ID_REESSAYER), RES_MSG_ERR.getString(ID_IGNORER) };
    private static final Object[] TAB_BTN_REESSAYER_ANNULER = { RES_MSG_ERR.getString(ID_REESSAYER),
            RES_MSG_ERR.getString(ID_ANNULER) };
    /**
     * Icon letter, the first character of a bundle entry. Any other letter falls back to the
     * information icon.
     */
    private static final char MSG_INFO = 'I';
    private static final char MSG_WARNING = 'A';
    private static final char MSG_ERREUR = 'E';
    /**
     * Button-set letter, the second character of a bundle entry. 'A' and 'I' also appear as icon
     * letters, but the two characters are read by separate switches.
     */
    private static final char BTN_OUI_NON = 'O';
    private static final char BTN_ANNULER = 'A';
    private static final char BTN_OK_ANNULER = 'L';
    private static final char BTN_OUI_NON_ANNULER = 'N';
    private static final char BTN_REESSAYER_ANNULER = 'R';
    private static final char BTN_ARRETER_REESSAYER_IGNORER = 'I';
    private static final char BTN_OK_1 = 'K';
    private static final char BTN_OK_2 = ' ';
    /**
     * SimpleDateFormat keeps internal state between calls, so it is only used inside the
     * synchronized ErrPrintStackTrace.
     */
    private static final SimpleDateFormat ERROR_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd;HH:mm:ss;");
    /**
     * Call counter written into the trace prefix. It is read and incremented under the class lock.
     */
    private static long Id = 0;

    private QuasatoMsgErreur() {
    }

    /**
     * Returns one of OK, ANNULER, REESSAYER, OUI, NON, IGNORER, ABANDONNER or ERREUR_AFFICHAGE
     * after a modal dialog. The call blocks until the user answers or closes the box.
     */
    public static short ErrAfficheBoiteMessage(Component Parent, String IdMsg, Object[] TabParam) {

        String texteMsg = RES_MSG_ERR.getString(IdMsg);
        int res = 0;

        if (texteMsg == null) {
            return ERREUR_CHARGEMENT;
        }

        // Message layout: message type char, button set char, separator, then the text
        String msgFormat = texteMsg.substring(3);

        // With the TabParam array, "{0}" in the text is replaced by TabParam[0], and so on.
        // MessageFormat treats a single quote as an escape, so a literal apostrophe must be
        // written twice in the bundle.
        String msgResult = MessageFormat.format(msgFormat, TabParam);

        // For example, an entry "EN;Save {0}?" gives the error icon with Yes/No/Cancel buttons and
        // the text "Save {0}?".
        char typeBtns = texteMsg.charAt(1);
        switch (texteMsg.charAt(0)) {
            case MSG_INFO :
            default :
                switch (typeBtns) {
                    case BTN_OUI_NON :
                        res = JOptionPane.showConfirmDialog(Parent, msgResult, TITRE_BOITE_MSG,
                                JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case BTN_ANNULER :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.DEFAULT_OPTION,
                                JOptionPane.INFORMATION_MESSAGE, null, TAB_BTN_ANNULER, TAB_BTN_ANNULER[0]);
                        break;
                    // JOptionPane.CANCEL_OPTION has the value 2, the same as OK_CANCEL_OPTION, so
                    // this shows OK and Cancel buttons.
                    case BTN_OK_ANNULER :
                        res = JOptionPane.showConfirmDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.CANCEL_OPTION,
                                JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case BTN_OUI_NON_ANNULER :
                        res = JOptionPane.showConfirmDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.INFORMATION_MESSAGE);
                        break;
                    case BTN_REESSAYER_ANNULER :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG,
                                JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, TAB_BTN_REESSAYER_ANNULER,
                                TAB_BTN_REESSAYER_ANNULER[0]);
                        break;
                    case BTN_ARRETER_REESSAYER_IGNORER :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG,
                                JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                                TAB_BTN_ARRETER_REESSAYER_IGNORER, TAB_BTN_ARRETER_REESSAYER_IGNORER[0]);
                        break;
                    // The OK letters and any unrecognised button letter all get the single custom
                    // OK button.
                    case BTN_OK_1 :
                    case BTN_OK_2 :
                    default :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.DEFAULT_OPTION,
                                JOptionPane.INFORMATION_MESSAGE, null, TAB_BTN_OK, TAB_BTN_OK[0]);
                        break;
                }
                break;
            case MSG_WARNING :
                switch (typeBtns) {
                    case BTN_OUI_NON :
                        res = JOptionPane.showConfirmDialog(Parent, msgResult, TITRE_BOITE_MSG,
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        break;
                    case BTN_ANNULER :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.DEFAULT_OPTION,
                                JOptionPane.WARNING_MESSAGE, null, TAB_BTN_ANNULER, TAB_BTN_ANNULER[0]);
                        break;
                    case BTN_OK_ANNULER :
                        res = JOptionPane.showConfirmDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.CANCEL_OPTION,
                                JOptionPane.WARNING_MESSAGE);
                        break;
                    case BTN_OUI_NON_ANNULER :
                        res = JOptionPane.showConfirmDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.WARNING_MESSAGE);
                        break;
                    case BTN_REESSAYER_ANNULER :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG,
                                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, TAB_BTN_REESSAYER_ANNULER,
                                TAB_BTN_REESSAYER_ANNULER[0]);
                        break;
                    case BTN_ARRETER_REESSAYER_IGNORER :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG,
                                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
                                TAB_BTN_ARRETER_REESSAYER_IGNORER, TAB_BTN_ARRETER_REESSAYER_IGNORER[0]);
                        break;
                    case BTN_OK_1 :
                    case BTN_OK_2 :
                    default :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.DEFAULT_OPTION,
                                JOptionPane.WARNING_MESSAGE, null, TAB_BTN_OK, TAB_BTN_OK[0]);
                        break;
                }

                break;
            case MSG_ERREUR :
                switch (typeBtns) {
                    case BTN_OUI_NON :
                        res = JOptionPane.showConfirmDialog(Parent, msgResult, TITRE_BOITE_MSG,
                                JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
                        break;
                    case BTN_ANNULER :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.DEFAULT_OPTION,
                                JOptionPane.ERROR_MESSAGE, null, TAB_BTN_ANNULER, TAB_BTN_ANNULER[0]);
                        break;
                    case BTN_OK_ANNULER :
                        res = JOptionPane.showConfirmDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.CANCEL_OPTION,
                                JOptionPane.ERROR_MESSAGE);
                        break;
                    case BTN_OUI_NON_ANNULER :
                        res = JOptionPane.showConfirmDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.ERROR_MESSAGE);
                        break;
                    case BTN_REESSAYER_ANNULER :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG,
                                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, TAB_BTN_REESSAYER_ANNULER,
                                TAB_BTN_REESSAYER_ANNULER[0]);
                        break;
                    case BTN_ARRETER_REESSAYER_IGNORER :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG,
                                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null,
                                TAB_BTN_ARRETER_REESSAYER_IGNORER, TAB_BTN_ARRETER_REESSAYER_IGNORER[0]);
                        break;
                    case BTN_OK_1 :
                    case BTN_OK_2 :
                    default :
                        res = JOptionPane.showOptionDialog(Parent, msgResult, TITRE_BOITE_MSG, JOptionPane.DEFAULT_OPTION,
                                JOptionPane.ERROR_MESSAGE, null, TAB_BTN_OK, TAB_BTN_OK[0]);
                        break;
                }
                break;
        }

        // showConfirmDialog returns YES/OK 0, NO 1, CANCEL 2 or CLOSED -1. showOptionDialog
        // returns the array index or -1. Both therefore land in the cases below.
        switch (res) {
            case JOptionPane.OK_OPTION :

                // Index 0 or Yes/OK. For the stop/retry/ignore set, index 0 is the stop button,
                // which gives ABANDONNER.
                switch (typeBtns) {
                    case BTN_OUI_NON :
                    case BTN_OUI_NON_ANNULER :
                        return OUI;
                    case BTN_OK_ANNULER :
                    case BTN_OK_1 :
                    case BTN_OK_2 :
                        return OK;
                    case BTN_REESSAYER_ANNULER :
                        return (REESSAYER);
                    case BTN_ANNULER :
                        return (ANNULER);
                    case BTN_ARRETER_REESSAYER_IGNORER :
                        return (ABANDONNER);
                    // An unrecognised button letter showed a single OK button but cannot be mapped
                    // here, so pressing it returns ERREUR_AFFICHAGE.
                    default :
                        return ERREUR_AFFICHAGE;
                }

            // Value 2 is Cancel from a confirm dialog, or the third custom button. For the
            // stop/retry/ignore set that third button is Ignore.
            case JOptionPane.CANCEL_OPTION :

                switch (typeBtns) {
                    case BTN_ARRETER_REESSAYER_IGNORER :
                        return IGNORER;
                    case BTN_REESSAYER_ANNULER :
                    case BTN_ANNULER :
                    case BTN_OUI_NON_ANNULER :
                    case BTN_OK_ANNULER :
                    default :
                        return ANNULER;
                }

            // Value 1 is No from a confirm dialog, or the second custom button. For example,
            // Cancel in the retry/cancel set is index 1 and gives ANNULER, and Retry in the
            // stop/retry/ignore set gives REESSAYER.
            case JOptionPane.NO_OPTION :

                switch (typeBtns) {
                    case BTN_OUI_NON_ANNULER :
                    case BTN_OUI_NON :
                        return NON;
                    case BTN_REESSAYER_ANNULER :
                        return ANNULER;
                    case BTN_ARRETER_REESSAYER_IGNORER :
                        return REESSAYER;
                    default :
                        return (NON);
                }

            // Reached mainly when the box is closed without a button (-1). Each set maps this to
            // its mildest choice: OK, ANNULER, IGNORER or NON.
            default :

                switch (typeBtns) {
                    case BTN_OK_1 :
                    case BTN_OK_2 :
                        return OK;
                    case BTN_ANNULER :
                    case BTN_OK_ANNULER :
                    case BTN_OUI_NON_ANNULER :
                    case BTN_REESSAYER_ANNULER :
                        return ANNULER;
                    case BTN_ARRETER_REESSAYER_IGNORER :
                        return IGNORER;
                    case BTN_OUI_NON :
                        return NON;
                    default :
                        return ERREUR_AFFICHAGE;
                }
        }
    }

    /**
     * Same as above with no arguments, so the text is formatted with a null argument array.
     */
    public static short ErrAfficheBoiteMessage(Component Parent, String IdMsg) {
        return ErrAfficheBoiteMessage(Parent, IdMsg, null);
    }

    /**
     * Synchronized so that the shared formatter and counter stay consistent and lines from
     * concurrent calls do not interleave.
     */
    public static synchronized void ErrPrintStackTrace(Throwable e) {
        HashSet nestedExceptions = new HashSet();

        // The prefix is built once, so every line of one call carries the same
        // "date;time;counter;" value. The counter increments even when e is null, though nothing
        // is then printed. The first call uses counter 0 and the next uses 1.
        String Prefixe = ERROR_DATE_FORMAT.format(new Date()) + Id++ + ";";

        // Follows getCause until it reaches null or a throwable already printed, so a cause chain
        // that loops back ends instead of repeating forever.
        while (e != null && !(nestedExceptions.contains(e))) {
            StackTraceElement[] TabElt = e.getStackTrace();

            // An empty set means this is the outermost throwable: thread details and its plain
            // description come first, and each cause afterwards gets a "Caused by: " line.
            if (nestedExceptions.isEmpty()) {
            	System.err.println(Prefixe + "Thread Name: " + Thread.currentThread().getName());
                try {
	            	// getId is looked up by reflection. Any failure is swallowed, so the Thread Id
	            	// line is left out and the trace still prints.
	            	Method getIdMethod = Thread.currentThread().getClass().getMethod("getId", null);
	           		System.err.println(Prefixe + "Thread Id: " + getIdMethod.invoke(Thread.currentThread(), null).toString());
                } catch (Exception eq) {
                }
                System.err.println(Prefixe + e.toString());
            }
            else {
                System.err.println(Prefixe + "Caused by: " + e.toString());
            }

            // One line for each stack frame, innermost call first, as getStackTrace orders them.
            for (int i = 0; i < TabElt.length; i++) {
                System.err.println(Prefixe + TabElt[i].toString());
            }

            // Recorded after printing, so the next loop test stops if a later cause is this same
            // throwable.
            nestedExceptions.add(e);
            e = e.getCause();
        }
        nestedExceptions.clear();
    }
}
