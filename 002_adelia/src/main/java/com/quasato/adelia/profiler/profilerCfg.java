/*
 * Shows a modal dialog for editing three profiler settings (program name, trace folder and trace
 * file name), which are kept as properties in profiler.cfg under the user's home directory. The
 * constructor builds the controls, loads the file into PropFile and the three string fields, then
 * copies those strings into the text fields. The caller then calls Afficher to size and display
 * the dialog. OK copies the text fields back into the strings, writes them through the same
 * Properties object and disposes the dialog; Cancel disposes it without writing.
 */
package com.quasato.adelia.profiler;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class profilerCfg extends JDialog implements ActionListener 
{	
	private JButton btnValider = new JButton();
	private JButton btnAnnuler = new JButton();
	private JButton btnAide    = new JButton();
	private JLabel  lblNomPgm		= new JLabel();
	private JLabel  lblDirectory	= new JLabel();		
	private JLabel  lblFichier 		= new JLabel();	
	/**
	 * These values move between the file and the text fields, and stay null when the file is new
	 * or lacks the key.
	 */
	private String  ProfilerProgramName;
	private String  ProfilerDirectory;
	private String  ProfilerFile;
	private JTextField txtNomPgm 	= new JTextField();
	private JTextField txtDirectory	= new JTextField();
	private JTextField txtFichier 	= new JTextField();
	private String	FileName;
	private StringBuffer Directory = new StringBuffer();
	private File fileCfg;
	/**
	 * Filled by readFileCfg and reused by saveFileCfg, so any other keys loaded from the file are
	 * written back along with the three settings.
	 */
	protected Properties PropFile = null;
	
	// RES : Chargement des chaines de la boîte de dialogue
	private static ResourceBundle res = ResourceBundle.getBundle("com.quasato.adelia.profiler.profilerStringTable");

	/**
	 * Resolved once at class load; a key missing from the bundle makes getString throw, and the
	 * class then fails to initialize.
	 */
	private static final String ID_PB_OK                = res.getString("ID_PB_OK");
	private static final String ID_PB_ANNULER           = res.getString("ID_PB_ANNULER");
	private static final String ID_PB_AIDE              = res.getString("ID_PB_AIDE");
	private static final String ID_TITRE_COL_SRV_L 	    = res.getString("ID_TITRE_COL_SRV_L");
	private static final String ID_TITRE_COL_SRV_P 	= res.getString("ID_TITRE_COL_SRV_P");
	private static final String ID_TITRE_COL_TYPE 	    = res.getString("ID_TITRE_COL_TYPE");
	private static final String ID_TITRE_COL_BD 	    = res.getString("ID_TITRE_COL_BD");
	private static final String ID_TITRE_DLG_PROPRIETES = res.getString("ID_TITRE_DLG_PROPRIETES");
	private static final String ID_TXT_LABEL_LISTE_CS   = res.getString("ID_TXT_LABEL_LISTE_CS");
	private static final String ID_TXT_LABEL_DATE_EXE   = res.getString("ID_TXT_LABEL_DATE_EXE");
	private static final String ID_TXT_LABEL_FICHIER_TRC= res.getString("ID_TXT_LABEL_FICHIER_TRC");
	private static final String ID_TXT_LABEL_TPS_TOTAL  = res.getString("ID_TXT_LABEL_TPS_TOTAL");

	/**
	 * actionPerformed compares these with ==, so each button's command must be set from these same
	 * constants.
	 */
	private final String  AC_BTN_OK			 = "1";
	private final String  AC_BTN_ANNULER	 = "2";
	private final String  AC_BTN_HELP		 = "3";

	// Constructeur
	profilerCfg(JFrame FenetreParent) throws Exception 
	{
		super(FenetreParent, true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		initDlgBoxControls();
		// The dialog has not been packed yet at this point; Afficher centers it again once pack
		// has given it a size.
		setLocationRelativeTo(FenetreParent);
		setModal(true);
		setTitle("Configuration");
		// Lecture du fichier de paramètre de profiler (Config)
		readFileCfg();
		// Runs after readFileCfg so the fields show the loaded values; a setting that was not read
		// is null, and setText(null) leaves its field empty.
		initDlgBoxValue();
	}

	// Initialise les controles
	private void initDlgBoxControls() throws Exception 
	{
		// Three rows of two cells, filled left to right in add order, so each label sits beside
		// its text field.
		JPanel panelPrincipal = new JPanel(new GridLayout(3,2,5,5));
		JPanel panelBouton    = new JPanel(new GridLayout(1,3,5,5));

		panelPrincipal.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		panelBouton.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		lblNomPgm.setText("Programme à profiler : ");
		lblDirectory.setText("Dossier des traces : ");
		lblFichier.setText("Nom du fichier de traces : ");

		// Libellés des boutons
		btnValider.setText(ID_PB_OK);
		btnAnnuler.setText(ID_PB_ANNULER);
		btnAide.setText(ID_PB_AIDE);
		// Placement des libellés et des zones de saisie
		panelPrincipal.add(lblNomPgm);
		panelPrincipal.add(txtNomPgm);	
		panelPrincipal.add(lblDirectory);
		panelPrincipal.add(txtDirectory);

		panelPrincipal.add(lblFichier);
		panelPrincipal.add(txtFichier);
		

		panelBouton.add(btnValider);		
		panelBouton.add(btnAnnuler);
		panelBouton.add(btnAide);

		// Initialise les ActionListener
		btnValider.addActionListener(this);
		btnAnnuler.addActionListener(this);
		btnAide.addActionListener(this);		
		// The content pane's default BorderLayout puts the fields in the middle and the buttons
		// along the bottom.
		getContentPane().add(panelPrincipal, BorderLayout.CENTER);
		getContentPane().add(panelBouton, BorderLayout.SOUTH);

		// Initialise les Action Command
		btnValider.setActionCommand(AC_BTN_OK);		
		btnAnnuler.setActionCommand(AC_BTN_ANNULER);
		btnAide.setActionCommand(AC_BTN_HELP);		
		// Pressing Enter in the dialog triggers OK, which saves.
		this.getRootPane().setDefaultButton(btnValider);
	}

	// Initialise les valeurs des controles avec les valeurs lues dans le fichier de configuration
	private void initDlgBoxValue() throws Exception 
	{
		txtDirectory.setText(ProfilerDirectory);	
		txtFichier.setText(ProfilerFile);	
		txtNomPgm.setText(ProfilerProgramName);
	}

	// Transfert des données affichées dans les contrôles
	private void DlgBox2BdValue() throws Exception 
	{
		// getText does not return null, so after this step saveFileCfg passes non-null values to
		// setProperty, which would throw on null.
		ProfilerDirectory = txtDirectory.getText();
		ProfilerFile      = txtFichier.getText();
		ProfilerProgramName = txtNomPgm.getText();
	}

	// Affichage de la boite de dialogue modale
	protected void  Afficher() 
	{
		// pack sizes the dialog from its content before it is centered on the owner; since the
		// dialog is modal, show blocks the caller until OK or Cancel disposes it.
		pack();
		setLocationRelativeTo((JFrame) this.getOwner());
		show();
	}

	// Fermeture de la boîte de dialogue
	private void abortDlgBox() 
	{
		this.dispose();
	}

	// Analyse des actions de la boîte de dialogue
	public void actionPerformed(ActionEvent e) 
	{	
		if (e.getActionCommand()==AC_BTN_OK) 
		{
			try 
			{
				// Must come before saving, because saveFileCfg writes the string fields, not the
				// text fields.
				DlgBox2BdValue();
				saveFileCfg();
			} catch (Exception ex) {} // Les erreurs sont ignorées, la fenêtre est fermée
			abortDlgBox();
		}
		else if (e.getActionCommand()==AC_BTN_ANNULER)
		{
			abortDlgBox();
		}
		else if (e.getActionCommand()==AC_BTN_HELP)
		{
		}
	}

	// Lecture des paramètres dans le fichier /HOME/profiler.cfg
	private void readFileCfg() throws IOException
	{
		// lecture du fichier de propriétés profiler.cfg dans $HOME
		FileName = new StringBuffer().append(System.getProperty("user.home")).append("//profiler.cfg").toString();
		// The path is user.home followed by "//profiler.cfg"; the File is kept in fileCfg for
		// saveFileCfg.
		fileCfg = new File(FileName);
		if (!fileCfg.exists())
		{
			// A new file is created empty and nothing is read, so the three settings stay null
			// until OK saves them.
			fileCfg.createNewFile();
			PropFile=new Properties();	
		}
		else
		{
			PropFile=new Properties();
			try
			{
				FileInputStream in = new FileInputStream(FileName);
				try
				{
					// The finally block closes the stream whether or not load throws.
					PropFile.load(in);
				}
				finally
				{
					in.close();
				}

				// getProperty returns null for any key absent from the file.
				ProfilerProgramName = PropFile.getProperty("ProfilerProgramName");
				ProfilerDirectory = PropFile.getProperty("ProfilerDirectory");
				ProfilerFile = PropFile.getProperty("ProfilerFile");

			} catch (Exception e) {}		
		}
	}

	// Sauvegarde des paramètres dans le fichier /HOME/profiler.cfg
	private void saveFileCfg() throws IOException
	{
		// fileCfg is set by readFileCfg during construction; without it there is no path to write
		// to.
		if (fileCfg == null)
		{
			return;
		}
		
		try
		{
			PropFile.setProperty("ProfilerProgramName", ProfilerProgramName);
			PropFile.setProperty("ProfilerDirectory", ProfilerDirectory);
			PropFile.setProperty("ProfilerFile", ProfilerFile);
			
			// Opening the stream truncates the file, and store then rewrites every property held
			// in PropFile, starting with the given text as a comment header followed by a
			// timestamp comment.
			FileOutputStream out = new FileOutputStream(fileCfg);
			try
			{
				PropFile.store(out,"Profiler IWS : Configuration");;
			}
			finally
			{
				out.close();
			}
		} catch (Exception e) {}
	}
}
