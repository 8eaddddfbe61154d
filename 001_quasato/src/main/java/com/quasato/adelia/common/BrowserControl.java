/*
 * Builds a file URL to a page of the HTML help and asks the operating system to open it in a
 * browser. The help path comes from three things: the language of the default locale (French when
 * it is "fr", English otherwise), the help kind chosen at construction, and the install directory
 * that giveAdeliwsDirectory finds on the class path. displayURL prefers a command line read from
 * the ExecutionControls resource bundle, with %HTML% replaced by the URL. Without one it uses
 * rundll32 on Windows. Elsewhere it first tries a remote call to a running netscape and, if that
 * fails, starts a new one.
 */
package com.quasato.adelia.common;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Gére le lancement systématique dans un navigateur pour l'affichage HTML.
 */
public class BrowserControl
{
    ///////////////////////////////////////////////////////////////////////////
    // Membres
    //

    protected String   m_Language = Locale.getDefault().getLanguage();
    /**
     * Index into m_Dir, m_FrenchSubDir and m_EnglishSubDir; the int constructor only accepts 0 to
     * LAST_IDHELP, so it always stays inside those three-element arrays.
     */
    protected int      m_IdHelp   = IDHELP_RUNTIME;        // Par défaut IDHELP_RUNTIME

    public final static int IDHELP_RUNTIME  = 0;
    public final static int IDHELP_DEBOGUEUR= 1;
    public final static int IDHELP_PROFILEUR= 2;
    /**
     * Highest valid help id, checked by the int constructor; adding a kind means raising this and
     * adding an entry at the same index in each of the three arrays below.
     */
    public final static int LAST_IDHELP     = 2;

    /**
     * Indexed by help id in the order of the IDHELP_ constants, and gives the middle directory of
     * the help path for both languages.
     */
    protected final static String m_Dir[] =
    {
        new String("runtime"),
        new String("debugger"),
        new String("profiler")
    };

    /**
     * Last directory of the French help path, indexed like m_Dir; m_EnglishSubDir must keep the
     * same order and length.
     */
    protected final static String m_FrenchSubDir[] =
    {
        new String("runjava"),
        new String("debug"),
        new String("profileur")
    };

    protected final static String m_EnglishSubDir[] =
    {
        new String("javarun"),
        new String("debugus"),
        new String("profiler")
    };

    //////////////////////////////////////////////////////////////////////////
    // Construction
    //
    public BrowserControl()
    {
        super();
    }

    public BrowserControl(int idHelp)
    {
        this();
        // An out-of-range id is ignored and the default IDHELP_RUNTIME stays, so new
        // BrowserControl(5) shows runtime help.
        if(idHelp >= 0 && idHelp <= LAST_IDHELP)
        {
            m_IdHelp = idHelp;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Affiche l'URL choisie
    //
    public void displayURL(String url)
    {
        boolean WindowsPlatform = isWindowsPlatform();
        String  cmd             = null;
        String  UrlCompleted    = null;
        String  AdeliwsDirectory= giveAdeliwsDirectory();
        String  SpecificCmd     = null;
        Process p               = null;

        if(WindowsPlatform)
        {
            String HelpDirectory;

            if(m_Language.compareToIgnoreCase("fr") == 0)
                HelpDirectory =     "french\\"
                                +   m_Dir [m_IdHelp] + "\\"
                                +   m_FrenchSubDir[m_IdHelp];
            else // Anglais par défaut
                HelpDirectory =     "english\\"
                                +   m_Dir [m_IdHelp] + "\\"
                                +   m_EnglishSubDir[m_IdHelp];

            // giveAdeliwsDirectory returns a prefix that already ends with a separator, which is
            // why "help" is appended without one.
            if(AdeliwsDirectory == null)
                UrlCompleted =  "file://???\\help\\"
                                + HelpDirectory + "\\" + url;
            else
                UrlCompleted =  "file://" + AdeliwsDirectory + "help\\"
                                + HelpDirectory + "\\" + url;
        }
        else
        {
            String HelpDirectory;

            if(m_Language.compareToIgnoreCase("fr") == 0)
                HelpDirectory =     "french/"
                                +   m_Dir [m_IdHelp] + "/"
                                +   m_FrenchSubDir[m_IdHelp];
            else // Anglais par défaut
                HelpDirectory =     "english/"
                                +   m_Dir [m_IdHelp] + "/"
                                +   m_EnglishSubDir[m_IdHelp];

            if(AdeliwsDirectory == null)
                UrlCompleted =  "file://???/help/"
                                + HelpDirectory + "/" + url;
            else
                UrlCompleted =  "file://" + AdeliwsDirectory + "help/"
                                + HelpDirectory + "/" + url;
        }

        // A missing ExecutionControls bundle or HTML_HELP_DISPLAY_COMMAND key throws, and catching
        // it leaves SpecificCmd null, so the built-in command is used.
        try
        {
            SpecificCmd = giveSpecificCommand();
        }
        catch(Exception e)
        {
            SpecificCmd = null;
        }

        // Only the first %HTML% is replaced; a configured command without it runs as written,
        // without the URL.
        if(SpecificCmd != null)
        {
            // The macro receives the completed file URL.
            SpecificCmd = replaceMacroInCommandLine(SpecificCmd,UrlCompleted);
        }

        if(WindowsPlatform)
        {
            //
            // Premier essai : on exécute le runtime dll
            //

            // On donne préalablement la commande spécifique si nécessaire
            if(SpecificCmd == null)
            {
                cmd = "rundll32 url.dll,FileProtocolHandler " + UrlCompleted;
            }
            else
            {
                cmd = SpecificCmd;
            }

            try
            {
                // Windows gets a single attempt: an IOException is dropped and the process is not
                // waited for, so the call returns at once.
                p = Runtime.getRuntime().exec(cmd);
            }
            catch (IOException x)
            {
            }

        }
        else
        {
            // Stays 0 if waitFor is interrupted, which counts as success and skips the second
            // attempt.
            int     exitCode = 0;
            //
            // Essai avec netscape déjà activé dans une autre instance
            //
            // On donne préalablement la commande spécifique si nécessaire
            if(SpecificCmd == null)
            {
                cmd = "netscape -remote openURL("
                      + UrlCompleted
                      + ")";
            }
            else
            {
                cmd = SpecificCmd;
            }

            try
            {
                p = Runtime.getRuntime().exec(cmd);
            }
            catch (IOException x)
            {
            }

            // Lancement impossible : l'essai est considéré en erreur
            if(p == null)
                exitCode = 1;
            else
                try
                {
                    // Waits for the remote call to end. A nonzero exit status leads to the
                    // fallback below, and so does a process that never started.
                    exitCode = p.waitFor();
                }
                catch (InterruptedException e)
                {
                }

            // S'il y a une erreur, essai avec lancement d'une nouvelle fenêtre netscape
            if(exitCode != 0)
            {
                // On donne préalablement la commande spécifique si nécessaire
                if(SpecificCmd == null)
                {
                    cmd = "netscape " + UrlCompleted;
                }
                else
                {
                    // With a configured command, the fallback runs that same command a second
                    // time.
                    cmd = SpecificCmd;
                }

                try
                {
                    // This second process is not waited for, and a failure to start it is ignored.
                    p = Runtime.getRuntime().exec(cmd);
                }
                catch (IOException x)
                {
                }
            }
        }
    }

    /**
     * Scans class path entries in order and returns the text before adeljrt.jar in the first entry
     * that contains it and exists on disk. For /opt/app/lib/adeljrt.jar the result is
     * /opt/app/lib/, trailing separator included. It returns null when no entry matches.
     */
    public static String giveAdeliwsDirectory()
    {
        String classPath         =  System.getProperty("java.class.path");
        String pathSeparator     =  System.getProperty("path.separator");
        String SearchedString    =  "adeljrt.jar";

        for(StringTokenizer st = new StringTokenizer(classPath,pathSeparator);
            st.hasMoreTokens();)
        {
            String ChoosenName       = st.nextToken();
            int    index             = ChoosenName.indexOf(SearchedString);

            if(index != -1)
            {
                File ChoosenFile = new File(ChoosenName);

                // An entry naming a missing file is skipped and the search goes on.
                if(ChoosenFile.exists())
                    return ChoosenName.substring(0,index);
            }
        }

        return null;
    }

    /**
     * Indique si la plate-forme est Windows.
     *
     * @return Valeur booléenne indiquant si la plate-forme est Windows.
     */
    private static boolean isWindowsPlatform()
    {
        String os = System.getProperty("os.name");

        // Because of the trailing space, os.name values such as "Windows 10" match and a bare
        // "Windows" does not.
        if((os != null) && os.startsWith("Windows "))
            return true;
        else
            return false;
    }

    /**
     * Renvoie la ligne de commande spécifique, null si aucune
     *
     * @return Ligne de commande spécifique
     *
     * @exception Exception ---
     */
    private String giveSpecificCommand() throws Exception
    {
        // getBundle and getString throw MissingResourceException when the bundle or the key is
        // absent, and displayURL treats that as no command; an empty value also gives null.
        ResourceBundle RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");

        if(RessourceCtrl == null)
        {
            return null;
        }

        String CommandeLine = RessourceCtrl.getString("HTML_HELP_DISPLAY_COMMAND");

        if(CommandeLine == null || CommandeLine.length() == 0)
        {
            return null;
        }
        else
        {
            return CommandeLine;
        }
    }

    private String replaceMacroInCommandLine(String cmd, String choosenURL)
    {
        String newCmd = null;
        int index     = cmd.indexOf("%HTML%");

        if(index == -1)
        {
            newCmd = cmd;
        }
        else
        {
            newCmd = cmd.substring(0,index) + choosenURL + cmd.substring((index+6),cmd.length());
        }

        return newCmd;
    }

}
