/*
 * Shows a modal Swing option dialog with localized button captions and maps the button the user
 * picks to a fixed return code; in silent mode it sends the message to a trace and returns the OK
 * code without showing any dialog. Button captions come from the Javarun resource bundle, loaded
 * once at class initialization. A static flag in DebugStaticHelper, when set, swallows exactly one
 * message: both display methods clear it and return 1 at once. The class also decides from the
 * MwError bundle whether a middleware error number should be shown, and formats runtime messages
 * from bundles.
 */
package com.quasato.adelia.visualObj.tools;

import com.quasato.adelia.debugger.server.DebugStaticHelper;
import com.quasato.middleware.MwTrace;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public final class DlgBoxErrorMessage
{

    /**
     * Button-set selectors passed as TypeBouton; any value not listed here gets the same single OK
     * button as TYPE_BOUTON_OK.
     */
    public final static int TYPE_BOUTON_OK = 1;

    public final static int TYPE_BOUTON_OK_ANNUL = 2;

    public final static int TYPE_BOUTON_ABAND_REP_IGN = 3;

    public final static int TYPE_BOUTON_OUI_NON_ANNUL = 4;

    public final static int TYPE_BOUTON_OUI_NON = 5;

    public final static int TYPE_BOUTON_REP_ANNUL = 6;

    /**
     * Icon types map directly onto JOptionPane message types; the display method replaces any
     * other value with WARNING_MESSAGE.
     */
    public final static int TYPE_BOITE_WARNING = JOptionPane.WARNING_MESSAGE;

    public final static int TYPE_BOITE_ERROR = JOptionPane.ERROR_MESSAGE;

    public final static int TYPE_BOITE_INFORMATION = JOptionPane.INFORMATION_MESSAGE;


    /**
     * Loaded during class initialization, so a missing bundle or a missing ID_ key below makes the
     * class fail to initialize.
     */
    private final static ResourceBundle resourceBundle = ResourceBundle.getBundle("com.quasato.adelia.lang.Javarun");


    public final static String ID_OK = resourceBundle.getString("ID_OK");

    public final static String ID_ANNULER = resourceBundle.getString("ID_ANNULER");

    public final static String ID_ABANDONNER = resourceBundle.getString("ID_ABANDONNER");

    public final static String ID_REESSAYER = resourceBundle.getString("ID_REESSAYER");

    public final static String ID_IGNORER = resourceBundle.getString("ID_IGNORER");

    public final static String ID_OUI = resourceBundle.getString("ID_OUI");

    public final static String ID_NON = resourceBundle.getString("ID_NON");


    /**
     * Return codes of displayDlgBoxErrorMessage, fixed per button meaning rather than position;
     * for example Non returns 7 from both the Oui/Non and the Oui/Non/Annuler sets.
     */
    private final static int MOR_BTN_OK_C = 1;

    private final static int MOR_BTN_ANNUL_C = 2;

    private final static int MOR_BTN_ABAND_C = 3;

    private final static int MOR_BTN_REP_C = 4;

    private final static int MOR_BTN_IGN_C = 5;

    private final static int MOR_BTN_OUI_C = 6;

    private final static int MOR_BTN_NON_C = 7;


    /**
     * BoutonDefaut is 1-based; this is the index of the first button, used whenever the requested
     * default is out of range.
     */
    final private static int PREMIER_DEFAULT = 1;

    /**
     * Shorthand without tracing: in silent mode the message is then just dropped, since no trace
     * is given.
     */
    public static final int displayDlgBoxErrorMessage(Component parentComponent, String MessageEntree, String TitreBoite,
            int TypeBouton, int BoutonDefaut, int TypeBoite)
    {
        return displayDlgBoxErrorMessage(parentComponent, MessageEntree, TitreBoite, TypeBouton, BoutonDefaut, TypeBoite,
                null, "");
    }

    public static final int displayDlgBoxErrorMessage(Component parentComponent, String MessageEntree, String TitreBoite,
            int TypeBouton, int BoutonDefaut, int TypeBoite, MwTrace Trace, String PgmName)
    {
        JOptionPane Pane = new JOptionPane();
        Object[] OptionsPossibles;
        int ChoixUtilisateur;
        boolean SilentMode = false;

        try
        {
            // Silent mode is read on every call from the CfgParamExec bundle key ModeSilence; a
            // missing bundle or key leaves it false, and only the text true, in any letter case,
            // enables it.
            SilentMode = Boolean.valueOf(ResourceBundle.getBundle("CfgParamExec").getString("ModeSilence")).booleanValue();
        } catch (Exception ex)
        {
            SilentMode = false;
        }


        // Checked after the silent-mode lookup and before any display, so a pending filter
        // suppresses this one message even in silent mode, and resets itself.
        if (DebugStaticHelper.filterMessages)
        {
            DebugStaticHelper.filterMessages = false;
            return 1;
        }

        StringBuffer MessageAfficher = new StringBuffer();
        // Tabs, CR and LF all act as line breaks and empty pieces vanish: the text a, CR, LF, tab,
        // b becomes the two lines a and b joined by one newline.
        StringTokenizer sTLigneMessage = new StringTokenizer(MessageEntree, "\n\r\t");

        if (sTLigneMessage.hasMoreTokens())
        {
            MessageAfficher.append(sTLigneMessage.nextToken());
        }
        while (sTLigneMessage.hasMoreTokens())
        {
            MessageAfficher.append("\n");
            MessageAfficher.append(sTLigneMessage.nextToken());
        }

        if (!SilentMode)
        {
            if ((TypeBoite != JOptionPane.WARNING_MESSAGE) && (TypeBoite != JOptionPane.ERROR_MESSAGE)
                    && (TypeBoite != JOptionPane.INFORMATION_MESSAGE))
                TypeBoite = JOptionPane.WARNING_MESSAGE;
            // TitreBoite must not be null; only an empty title is replaced.
            if (TitreBoite.length() == 0)
                TitreBoite = "Message";
            // Each case builds the captions in display order and clamps BoutonDefaut to 1 through
            // the button count, e.g. OK/Annuler with BoutonDefaut 3 becomes 1, so ID_OK is
            // preselected.
            switch (TypeBouton)
            {
                case TYPE_BOUTON_OUI_NON_ANNUL:
                    OptionsPossibles = new Object[3];
                    OptionsPossibles[0] = DlgBoxErrorMessage.ID_OUI;
                    OptionsPossibles[1] = DlgBoxErrorMessage.ID_NON;
                    OptionsPossibles[2] = DlgBoxErrorMessage.ID_ANNULER;
                    if ((BoutonDefaut < PREMIER_DEFAULT) || (BoutonDefaut > 3))
                        BoutonDefaut = PREMIER_DEFAULT;
                    break;
                case TYPE_BOUTON_ABAND_REP_IGN:
                    OptionsPossibles = new Object[3];
                    OptionsPossibles[0] = DlgBoxErrorMessage.ID_ABANDONNER;
                    OptionsPossibles[1] = DlgBoxErrorMessage.ID_REESSAYER;
                    OptionsPossibles[2] = DlgBoxErrorMessage.ID_IGNORER;
                    if ((BoutonDefaut < PREMIER_DEFAULT) || (BoutonDefaut > 3))
                        BoutonDefaut = PREMIER_DEFAULT;
                    break;
                case TYPE_BOUTON_OK_ANNUL:
                    OptionsPossibles = new Object[2];
                    OptionsPossibles[0] = DlgBoxErrorMessage.ID_OK;
                    OptionsPossibles[1] = DlgBoxErrorMessage.ID_ANNULER;
                    if ((BoutonDefaut < PREMIER_DEFAULT) || (BoutonDefaut > 2))
                        BoutonDefaut = PREMIER_DEFAULT;
                    break;
                case TYPE_BOUTON_OUI_NON:
                    OptionsPossibles = new Object[2];
                    OptionsPossibles[0] = DlgBoxErrorMessage.ID_OUI;
                    OptionsPossibles[1] = DlgBoxErrorMessage.ID_NON;
                    if ((BoutonDefaut < PREMIER_DEFAULT) || (BoutonDefaut > 2))
                        BoutonDefaut = PREMIER_DEFAULT;
                    break;
                case TYPE_BOUTON_REP_ANNUL:
                    OptionsPossibles = new Object[2];
                    OptionsPossibles[0] = DlgBoxErrorMessage.ID_REESSAYER;
                    OptionsPossibles[1] = DlgBoxErrorMessage.ID_ANNULER;
                    if ((BoutonDefaut < PREMIER_DEFAULT) || (BoutonDefaut > 2))
                        BoutonDefaut = PREMIER_DEFAULT;
                    break;
                case TYPE_BOUTON_OK:
                default:
                    OptionsPossibles = new Object[1];
                    OptionsPossibles[0] = DlgBoxErrorMessage.ID_OK;
                    BoutonDefaut = PREMIER_DEFAULT;
            }
            Pane.setInitialValue(OptionsPossibles[BoutonDefaut - 1]);
            // DEFAULT_OPTION with a custom Object array makes showOptionDialog return the index of
            // the chosen caption, or CLOSED_OPTION, which is -1, if the window is closed.
            ChoixUtilisateur = JOptionPane.showOptionDialog(parentComponent,
                    MessageAfficher.toString(),
                    TitreBoite,
                    JOptionPane.DEFAULT_OPTION,
                    TypeBoite,
                    null,
                    OptionsPossibles,
                    OptionsPossibles[BoutonDefaut - 1]);
            // Translates the button index back to a return code; TYPE_BOUTON_OUI_NON compares
            // against YES_OPTION and NO_OPTION, which equal 0 and 1.
            switch (TypeBouton)
            {
                case TYPE_BOUTON_OK:
                    if (ChoixUtilisateur == 0)
                        return MOR_BTN_OK_C;
                    break;
                case TYPE_BOUTON_OK_ANNUL:
                    if (ChoixUtilisateur == 0)
                        return MOR_BTN_OK_C;
                    else if (ChoixUtilisateur == 1)
                        return MOR_BTN_ANNUL_C;
                    break;
                case TYPE_BOUTON_ABAND_REP_IGN:
                    if (ChoixUtilisateur == 0)
                        return MOR_BTN_ABAND_C;
                    else if (ChoixUtilisateur == 1)
                        return MOR_BTN_REP_C;
                    else if (ChoixUtilisateur == 2)
                        return MOR_BTN_IGN_C;
                    break;
                case TYPE_BOUTON_OUI_NON_ANNUL:
                    if (ChoixUtilisateur == 0)
                        return MOR_BTN_OUI_C;
                    else if (ChoixUtilisateur == 1)
                        return MOR_BTN_NON_C;
                    else if (ChoixUtilisateur == 2)
                        return MOR_BTN_ANNUL_C;
                    break;
                case TYPE_BOUTON_OUI_NON:
                    if (ChoixUtilisateur == JOptionPane.YES_OPTION)
                        return MOR_BTN_OUI_C;
                    else if (ChoixUtilisateur == JOptionPane.NO_OPTION)
                        return MOR_BTN_NON_C;
                    break;
                case TYPE_BOUTON_REP_ANNUL:
                    if (ChoixUtilisateur == 0)
                        return MOR_BTN_REP_C;
                    else if (ChoixUtilisateur == 1)
                        return MOR_BTN_ANNUL_C;
                    break;
            }
            // Reached when the dialog is closed without a choice or the index matches no case,
            // including an OK-only box that is closed.
            return MOR_BTN_ANNUL_C;
        }
        else
        {
            // Silent mode never blocks: the joined message goes to the trace when one is given and
            // the caller sees OK.
            if (Trace != null)
                Trace.SendMsgToSpy(4, PgmName, false, MessageAfficher.toString());

            return MOR_BTN_OK_C;
        }
    }

    /**
     * Convenience overload without trace; in silent mode nothing is recorded.
     */
    public static final int displayDlgBoxExceptionErrorMessage(Exception exception)
    {
        return displayDlgBoxExceptionErrorMessage(exception, null, "");
    }

    /**
     * Shows the full stack trace as the message body, each trace line becoming a dialog line,
     * titled with the exception's toString, in an OK-only error box.
     */
    public static final int displayDlgBoxExceptionErrorMessage(Exception exception, MwTrace trace, String PgmName)
    {
        // The filter is checked here too so the stack trace is not even formatted when the message
        // is suppressed; the inner call then sees the flag already cleared.
        if (DebugStaticHelper.filterMessages)
        {
            DebugStaticHelper.filterMessages = false;
            return 1;
        }
        StringWriter ws = new StringWriter();
        exception.printStackTrace(new PrintWriter(ws));
        return displayDlgBoxErrorMessage(null, ws.toString(), "Unexpected error : " + exception.toString(),
                DlgBoxErrorMessage.TYPE_BOUTON_OK, DlgBoxErrorMessage.TYPE_BOUTON_OK, DlgBoxErrorMessage.TYPE_BOITE_ERROR,
                trace, PgmName);
    }

    /**
     * Callers passing NotUserManagement true always get true without reading any bundle; otherwise
     * a missing MwError bundle means the message is not displayed.
     */
    public static final boolean isDisplayingMiddlewareMsg(int NumError, boolean NotUserManagement)
    {
        boolean DisplayMsg = false;
        if (NotUserManagement)
            return true;
        ResourceBundle RsrcBundle = null;
        try
        {
            RsrcBundle = ResourceBundle.getBundle("MwError");
        } catch (Exception e)
        {
            RsrcBundle = null;
        }

        if (RsrcBundle != null && pv_isMsgDisplayed(NumError, RsrcBundle))
            DisplayMsg = true;
        return DisplayMsg;

    }

    /**
     * LISTED_MSG_DISPLAYED sets the meaning of MSG_NUMBER_LIST: greater than 0 shows only listed
     * numbers, 0 shows only unlisted ones, and a negative value shows none.
     */
    private static final boolean pv_isMsgDisplayed(int NumError, ResourceBundle RsrcBundle)
    {

        boolean Found = false;
        // Only getBundle is guarded by the caller, so a missing key here, or a non-numeric value
        // or list entry, propagates out of isDisplayingMiddlewareMsg as an exception.
        String Listed = RsrcBundle.getString("LISTED_MSG_DISPLAYED");
        String StrNumbers = RsrcBundle.getString("MSG_NUMBER_LIST");
        int IntListed = Integer.parseInt(Listed);
        StringTokenizer st = new StringTokenizer(StrNumbers, " \t,;");

        // Example: with the list "12, 40;7" and NumError 40, tokens 12 then 40 are parsed and the
        // loop stops at 40, so Found is true.
        while (st.hasMoreTokens() && !Found)
        {
            if (Integer.parseInt(st.nextToken()) == NumError)
                Found = true;
        }
        if (((IntListed > 0) && Found))
            return true;
        else if ((IntListed == 0) && !Found)
            return true;
        else
            return false;
    }


    /**
     * Looks up a key in the Javarun bundle loaded at class initialization, returning a fixed
     * marker text instead of throwing when the key is absent.
     */
    public static final String getMessageRT(String IdentifierMessageRuntime)
    {
        try
        {
            return resourceBundle.getString(IdentifierMessageRuntime);
        } catch (java.util.MissingResourceException MissError)
        {
            return "Invalid key (com.quasato.adelia.lang.DlgBoxErrorMessage.getMessageRT)";
        }
    }

    /**
     * Formats a message from the AWSInputControlMsg bundle, for the given locale or the default
     * one when locale is null, passing one argument for placeholder {0}.
     */
    public static final String getMessageRTLocalized(String IdentifierMessageRuntime, String ValField, Locale locale)
    {
        try
        {
            ResourceBundle resourceBundleLoc = null;
            String MessageStr = null;
            MessageFormat MessageFormatLoc = null;
            Object[] arg = new Object[1];

            if (locale != null)
                resourceBundleLoc = ResourceBundle.getBundle("AWSInputControlMsg", locale);
            else
                resourceBundleLoc = ResourceBundle.getBundle("AWSInputControlMsg");

            MessageStr = resourceBundleLoc.getString(IdentifierMessageRuntime);

            MessageFormatLoc = new MessageFormat(MessageStr);

            if (ValField != null)
            {
                // The field value is bracketed with a trailing space, so a pattern such as "{0}is
                // required" with ValField Name yields "[Name] is required"; with null, {0} becomes
                // empty.
                arg[0] = new StringBuffer("[" + ValField + "] ");
            }
            else
                arg[0] = new StringBuffer("");

            if (locale != null)
                MessageFormatLoc.setLocale(locale);

            return MessageFormatLoc.format(arg);

        } catch (java.util.MissingResourceException MissError)
        {
            // A missing bundle or key ends here with a marker text naming the requested key.
            return "Invalid key (com.quasato.adelia.lang.DlgBoxErrorMessage.getMessageRTLocalized(" + IdentifierMessageRuntime + ")";
        }
    }

}
