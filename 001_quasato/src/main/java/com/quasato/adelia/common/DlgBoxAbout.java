package com.quasato.adelia.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Boîte de dialogue : à propos de ...
 * 
 */
public class DlgBoxAbout extends JDialog {

  /**
   * These labels are looked up once, when the class is loaded, so every dialog instance shows the
   * same resource texts.
   */
  private static final String     ID_PB_OK                = CommonResourceMgr.getString("10");
  private static final String     ID_NUM_VERSION          = CommonResourceMgr.getString("2");
  private static final String     ID_COPYRIGHT            = CommonResourceMgr.getString("3");

  private JPanel                  DlgBox                  = new JPanel();
  private JLabel                  IdtxQuasato              = new JLabel();
  private JLabel                  IdtxProduct             = new JLabel();
  private JLabel                  IdtxSeparator           = new JLabel();
  private JLabel                  IdtxTitreAppli          = new JLabel();
  private JLabel                  IdtxVersion             = new JLabel();
  private JLabel                  IdtxCopyright           = new JLabel();
  private JLabel                  IdBxLogo                = new JLabel();
  private JLabel                  IdBxAppli               = new JLabel();
  private JButton                 IdpbFermer              = new JButton();
  private String                  TitreBoiteAPropos;
  private String                  TitreAppli;
  private String                  AppliImageName;
  private ImageIcon               ImageQuasatoTailleNormale;
  private ImageIcon               ImageQuasato;
  private ImageIcon               ImageAppliTailleNormale;
  private ImageIcon               ImageAppli;

  /**
   * Constructeur.
   */
  public DlgBoxAbout(JFrame FenetreParent, String TitreBoite, String TitreApplication, String ApplicationImageName) {
    // The true flag makes the dialog modal, which blocks input to the parent frame while it is
    // open.
    super(FenetreParent, true);

    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    // Null arguments become empty strings, so later setText and getResource calls never receive
    // null.
    if (ApplicationImageName != null)
      AppliImageName = ApplicationImageName;
    else
      AppliImageName = "";

    if (TitreBoite != null)
      TitreBoiteAPropos = TitreBoite;
    else
      TitreBoiteAPropos = "";

    if (TitreApplication != null)
      TitreAppli = TitreApplication;
    else
      TitreAppli = "";

    // Layout must be complete before pack computes the size and before the dialog is shown.
    initDlgBoxControls();
    pack();

    // Centrage de l'affichage, sur la fenêtre parent
    setLocationRelativeTo(FenetreParent);

    // Affichage de la boîte de dialogue
    setVisible(true);
  }

  private void initDlgBoxControls() {
    // Ecouteur d'évènements
    ActionListener ActionListenerValider = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        abortDlgBox();
      }
    };

    // With no layout manager, each child is placed by the absolute bounds set below, and the
    // panel's size comes only from the preferred size given near the end.
    DlgBox.setLayout(null);

    setTitle(TitreBoiteAPropos);

    IdtxQuasato.setText("QUASATO");
    IdtxProduct.setText("ADELIA STUDIO");
    IdtxSeparator.setText("____________");
    IdtxTitreAppli.setText(TitreAppli);
    IdtxVersion.setText(ID_NUM_VERSION);
    IdtxCopyright.setText(ID_COPYRIGHT);
    IdBxLogo.setText("");
    IdBxAppli.setText("");
    IdpbFermer.setText(ID_PB_OK);

    IdtxQuasato.setBounds(new Rectangle(1, 12, 280, 17));
    IdtxProduct.setBounds(new Rectangle(1, 34, 280, 17));
    IdtxSeparator.setBounds(new Rectangle(1, 50, 280, 17));
    IdtxTitreAppli.setBounds(new Rectangle(1, 78, 280, 17));
    IdtxVersion.setBounds(new Rectangle(1, 100, 280, 17));
    IdtxCopyright.setBounds(new Rectangle(1, 122, 280, 17));
    // These bounds must be set before the icons are scaled, since the scaling reads the label's
    // width and height; without them both would be zero.
    IdBxLogo.setBounds(new Rectangle(15, 10, 40, 40));
    IdBxAppli.setBounds(new Rectangle(225, 10, 40, 40));
    IdpbFermer.setBounds(new Rectangle(90, 156, 100, 27));

    IdtxQuasato.setHorizontalAlignment(SwingConstants.CENTER);
    IdtxProduct.setHorizontalAlignment(SwingConstants.CENTER);
    IdtxSeparator.setHorizontalAlignment(SwingConstants.CENTER);
    IdtxTitreAppli.setHorizontalAlignment(SwingConstants.CENTER);
    IdtxVersion.setHorizontalAlignment(SwingConstants.CENTER);
    IdtxCopyright.setHorizontalAlignment(SwingConstants.CENTER);

    // If the class loader is null, or the logo resource is not found, the left label stays empty
    // with no icon.
    ImageQuasatoTailleNormale = null;
    ClassLoader cl = this.getClass().getClassLoader();
    if (cl != null) {
      URL UrlIcon = cl.getResource("com/quasato/adelia/common/Logo.gif");
      if (UrlIcon != null) {
        ImageQuasatoTailleNormale = new ImageIcon(UrlIcon);
      }
    }
    if (ImageQuasatoTailleNormale != null) {
      Image MonImageGood = ImageQuasatoTailleNormale.getImage();
      // The logo is scaled to the label's size, 40 by 40 here, so it fills the box whatever the
      // size of the source image.
      ImageQuasato = new ImageIcon(MonImageGood.getScaledInstance(IdBxLogo.getHeight(), IdBxLogo.getWidth(), Image.SCALE_DEFAULT));
      IdBxLogo.setIcon(ImageQuasato);
    }

    ImageAppliTailleNormale = null;
    URL UrlIcon = null;
    if (cl != null) {
      // The application image is looked up by the caller's resource path; if that lookup fails,
      // the common logo is used in its place.
      UrlIcon = cl.getResource(AppliImageName);
      if (UrlIcon != null) {
        ImageAppliTailleNormale = new ImageIcon(UrlIcon);
      }
      else {
        // Si pb, on charge l'image standard
        UrlIcon = cl.getResource("com/quasato/adelia/common/Logo.gif");
        if (UrlIcon != null) {
          ImageAppliTailleNormale = new ImageIcon(UrlIcon);
        }
      }
    }

    if (ImageAppliTailleNormale != null) {
      Image ImageAppliGood = ImageAppliTailleNormale.getImage();
      ImageAppli = new ImageIcon(ImageAppliGood.getScaledInstance(IdBxAppli.getHeight(), IdBxAppli.getWidth(), Image.SCALE_DEFAULT));
      IdBxAppli.setIcon(ImageAppli);
    }

    // The null layout cannot report a size, so this 280x190 preferred size is what pack uses; it
    // covers the button, which ends at y = 156 + 27 = 183.
    DlgBox.setPreferredSize(new Dimension(280, 190));

    setResizable(false);

    getContentPane().add(DlgBox, BorderLayout.CENTER);
    DlgBox.add(IdtxQuasato, null);
    DlgBox.add(IdtxProduct, null);
    DlgBox.add(IdtxSeparator, null);
    DlgBox.add(IdtxTitreAppli, null);
    DlgBox.add(IdtxVersion, null);
    DlgBox.add(IdtxCopyright, null);
    DlgBox.add(IdBxLogo, null);
    DlgBox.add(IdBxAppli, null);
    DlgBox.add(IdpbFermer, null);

    IdpbFermer.addActionListener(ActionListenerValider);

    // Making the button the default lets the Enter key close the dialog in the same way as a
    // click.
    getRootPane().setDefaultButton(IdpbFermer);

  }

  /**
   * Fermeture de la boîte de dialogue.
   */
  private void abortDlgBox() {
    // Disposing releases the window, ends the modal block in the constructor and returns control
    // to the parent frame.
    dispose();
  }
}
