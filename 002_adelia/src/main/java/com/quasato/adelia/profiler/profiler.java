/*
 * Starts the profiler window. It reads the language and look-and-feel settings from the optional
 * "ExecutionControls" bundle, then sets the Swing look and feel and the default locale. Next it
 * loads localized button and file-chooser labels into UIManager, and only then creates
 * profilerFenetre, so later dialogs use those labels. The default locale is set before the string
 * table is loaded, so the bundle is resolved in the chosen language.
 */
package com.quasato.adelia.profiler;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * The main class
 */
public class profiler
{
	//------------
	// les fields
	//------------

	private JFrame frame;

	//------------
	// Constantes
	//------------

	private static String ID_PB_ANNULER;
	/**
	 * These static fields are filled by loadAndSetDefaultString and used only to fill UIManager.
	 */
	private static String ID_PB_OK;
	private static String ID_PB_OUI;
	private static String ID_PB_NON;
	private static String ID_TXT_ALL_FILES;
	private static String ID_TXT_LOOK_IN;
	private static String ID_TXT_FILE_NAME;
	private static String ID_TXT_FILE_TYPE;

	//---------------------------------------------------------------------------
	//  Main
	//---------------------------------------------------------------------------

	public static void main(String[] args)
	{
		ResourceBundle RessourceCtrl;
		MissingResourceException MissError;

		//-------------------------
		//  Recuperer fichier de config
		//-------------------------
		RessourceCtrl = null;
		// A missing bundle is printed and both settings become empty, which gives the Metal look
		// and the en_US locale.
		try {
			 RessourceCtrl = ResourceBundle.getBundle("ExecutionControls");
		}
		catch (MissingResourceException pMissError)
		{
			MissError=pMissError;System.out.println(MissError);
		}

		String CtrlLanguage;
		String CtrlLookAndFeel;

		if (RessourceCtrl!=null)
		{
			// A bundle that lacks either key throws MissingResourceException out of main.
			CtrlLanguage = RessourceCtrl.getString("CTRL_LANGUAGE");
			CtrlLookAndFeel = RessourceCtrl.getString("CTRL_LOOK_AND_FEEL");
		}
		else
		{
			CtrlLanguage = "";
			CtrlLookAndFeel = "";
		}

		String Texte;

		// Only "MOTIF" and "WINDOWS" are recognized; any other value, including the empty one,
		// selects Metal.
		if (CtrlLookAndFeel.equals("MOTIF"))
			Texte="com.sun.java.swing.plaf.motif.MotifLookAndFeel";
		else if (CtrlLookAndFeel.equals ("WINDOWS"))
			Texte="com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
		else
			Texte="javax.swing.plaf.metal.MetalLookAndFeel";

		try
		{
			// A failure here is ignored, and the current look and feel stays in place.
			UIManager.setLookAndFeel(Texte);
		}
		catch (Exception e) {}


		// Only "FR" selects fr_FR; every other value falls back to en_US.
		if (CtrlLanguage.equals("FR"))
		{
			Locale Contexte = new Locale ("fr", "FR");
			Locale.setDefault (Contexte);
		}
		else
		{
			Locale Contexte = new Locale ("en", "US");
			Locale.setDefault (Contexte);
		}

		//--------------------------------------------------------------------------
		// Charger et positionner les chaines internationalisees pour les libelles
		//--------------------------------------------------------------------------

		profiler.loadAndSetDefaultString();
		// Created after the labels are placed in UIManager, so its dialogs pick them up.
		JFrame frame = new profilerFenetre();			//  Affichage main

		frame.addWindowListener ( new WindowAdapter()
		{
			// Closing the main window ends the JVM with status 0.
			public void windowClosing ( WindowEvent e ) { System.exit ( 0 ); }
		});

		frame.pack()		  ;
		frame.setVisible(true);
	}

	//---------------------------------------------------------------------------
	//  Fonction privee assurant le chargement et la positionnement des chaines
	//  internationalisees utilisees pour les libelles
	//---------------------------------------------------------------------------

	private static void loadAndSetDefaultString()
	{
		// Chargement

		ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable");

		// Each getString throws MissingResourceException when its key is absent from the string
		// table.
		ID_PB_ANNULER		= res.getString("ID_PB_ANNULER");
		ID_PB_OK			= res.getString("ID_PB_OK");
		ID_PB_OUI			= res.getString("ID_PB_OUI");
		ID_PB_NON			= res.getString("ID_PB_NON");
		ID_TXT_ALL_FILES	= res.getString("ID_TXT_ALL_FILES");
		ID_TXT_LOOK_IN		= res.getString("ID_TXT_LOOK_IN");
		ID_TXT_FILE_NAME	= res.getString("ID_TXT_FILE_NAME");
		ID_TXT_FILE_TYPE	= res.getString("ID_TXT_FILE_TYPE");

		// Positionnement

		UIManager.put("OptionPane.yesButtonText",			ID_PB_OUI);
		UIManager.put("OptionPane.noButtonText",			ID_PB_NON);
		UIManager.put("OptionPane.cancelButtonText",		ID_PB_ANNULER);
		UIManager.put("OptionPane.okButtonText",			ID_PB_OK);

		// The same cancel label serves both option panes and file choosers.
		UIManager.put("FileChooser.cancelButtonText",		ID_PB_ANNULER);
		UIManager.put("FileChooser.acceptAllFileFilterText",	ID_TXT_ALL_FILES);
		UIManager.put("FileChooser.lookInLabelText",		ID_TXT_LOOK_IN);
		UIManager.put("FileChooser.fileNameLabelText",		ID_TXT_FILE_NAME);
		UIManager.put("FileChooser.filesOfTypeLabelText",	ID_TXT_FILE_TYPE);
	}
} // Fin de la classe profiler
