/*
 * Drives the example window VISUALDEMO through its visual objects and the Swing components behind
 * them, then checks what the program reads back. Each test gets a newly opened window from the
 * @Before method, which the @After method hides, and tests are skipped when no display is
 * available. Components are found by a depth-first search of the Swing tree in trouver. They are
 * driven by setting values or by sending synthetic mouse events, and the effect is then read
 * through VISUALDEMO.lire or the objects' property getters. Some tests build extra objects on page
 * 0 of the window, and message boxes are answered by a Swing timer that clicks the wanted button.
 */
package com.quasato.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.Colonne;
import com.quasato.adelia.visualObj.Combobox;
import com.quasato.adelia.visualObj.Containr;
import com.quasato.adelia.visualObj.Groupbox;
import com.quasato.adelia.visualObj.GroupboxAdapter;
import com.quasato.adelia.visualObj.Menu;
import com.quasato.adelia.visualObj.Treeview;
import com.quasato.adelia.visualObj.tools.DlgBoxErrorMessage;
import com.quasato.adelia.visualObj.tools.VisualDIB;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The README example's window (needs a display: DISPLAY=:99 in CI): the widgets as a generated
 * program joins them, the grid's list rules and the devices.
 */
public class VisualDemoTest {

	/**
	 * The window under test, created again for each test; it stays null when the headless check
	 * skips the test, because the assumption fails before it is assigned.
	 */
	private VISUALDEMO demo;

	@Before
	public void ouvrir() {
		// Without a display, Swing cannot create windows, so the test is reported as skipped
		// instead of failing.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		demo = new VISUALDEMO();
		// Every test reaches the window's objects through demo.m_Fenetre, by the id constants of
		// VISUALDEMO.
		demo.ouvrir();
	}

	@After
	public void fermer() {
		// JUnit still runs this method after a skipped @Before, so demo may be null here.
		if (demo != null)
			demo.m_Fenetre.getVaFen().getComponent().setVisible(false);
	}

	/** The first component of the class in c (depth first) */
	private static <T> T trouver(Component c, Class<T> cls) {
		// c itself is tested before its children, so a container of the wanted class is returned
		// before any match inside it; for a spin, the first JButton in component order is the one
		// the tests press.
		if (cls.isInstance(c))
			return cls.cast(c);
		if (c instanceof Container)
			for (Component fils : ((Container) c).getComponents()) {
				T t = trouver(fils, cls);
				if (t != null)
					return t;
			}
		// Null when no component of the subtree has that class; callers use the result without
		// checking.
		return null;
	}

	@Test
	public void windowReadBack() {
		// The initial read-back; the date part is read from the calendar object instead of being
		// written as a constant.
		assertEquals("quantity=1234.5 country= articles=3 children=2 node= date=" + demo.m_Fenetre.getObject(VISUALDEMO.ID_CALENDAR).getPropertyInteger((short) -6)
				+ " spin=0 slider=40 mode=N rows=3 last=30/Row 3", demo.lire());

		// an item chosen in the combo, the spin's up button pressed twice, a node picked in the tree
		trouver(demo.m_Fenetre.getObject(VISUALDEMO.ID_COMBO).getComponent(), JComboBox.class).setSelectedIndex(1);
		// The first JButton found inside the spin component is treated as its up button.
		JButton haut = trouver(demo.m_Fenetre.getObject(VISUALDEMO.ID_SPIN).getComponent(), JButton.class);
		for (int i = 0; i < 2; i++) {
			// A press and a release are sent straight to the button, with no real mouse, and each
			// pair counts as one click, so two pairs take the spin from 0 to 2.
			haut.dispatchEvent(new MouseEvent(haut, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			haut.dispatchEvent(new MouseEvent(haut, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		}
		// Row 1 is the second visible row of the tree; the expected read-back shows that it is
		// France.
		trouver(demo.m_Fenetre.getObject(VISUALDEMO.ID_TREEVIEW).getComponent(), JTree.class).setSelectionRow(1);
		String lu = demo.lire();
		// The three changes are checked in one read, so a failure message shows the whole line.
		assertTrue(lu, lu.contains(" country=Italia ") && lu.contains(" node=France ") && lu.contains(" spin=2 "));
		// the calendar holds the months it draws
		Container agenda = (Container) demo.m_Fenetre.getObject(VISUALDEMO.ID_CALENDAR).getComponent();
		// The bounds are compared in the calendar's own coordinates, so a month drawn past an edge
		// fails with its rectangle as the message.
		for (Component mois : agenda.getComponents())
			assertTrue(mois.getBounds().toString(), new Rectangle(agenda.getSize()).contains(mois.getBounds()));

		// letters typed into the numeric field are refused, digits go in
		JTextComponent saisie = trouver(demo.m_Fenetre.getObject(VISUALDEMO.ID_ENTFIELD).getComponent(), JTextComponent.class);
		// Emptied first, so the typed digits are not appended to the initial 1234.5.
		saisie.setText("");
		for (char c : "98ab7".toCharArray()) {
			// The caret is moved to the end before each character, so each one is inserted as a
			// single keystroke would be and is accepted or refused on its own.
			saisie.setCaretPosition(saisie.getText().length());
			saisie.replaceSelection(String.valueOf(c));
		}
		// 9 and 8 are kept, a and b are refused, and 7 is kept, which gives "987".
		assertEquals("987", saisie.getText());
		// The program reads the typed text back as the number 987.0.
		assertTrue(demo.lire().startsWith("quantity=987.0 "));
	}

	@Test
	public void gridRows() {
		// At the start the grid holds three rows, and its last row has code 30 (rows=3 last=30 in
		// the initial read-back).
		Containr grille = (Containr) demo.m_Fenetre.getObject(VISUALDEMO.ID_CONTAINR);
		Colonne code = (Colonne) demo.m_Fenetre.getObject(VISUALDEMO.ID_COL_CODE);
		Colonne libelle = (Colonne) demo.m_Fenetre.getObject(VISUALDEMO.ID_COL_LIBELLE);
		// A 30-character buffer into which the label column's value is copied.
		HaString lu = new HaString(30);

		// The new row's values are put in the columns before VLstAdd, which takes them from there.
		code.setProperty((short) -6, 5);
		libelle.setProperty((short) -6, new HaString("Head", 30));
		grille.VLstAdd((short) 1, (short) 0, (short) 0);
		// The column is reset to 0, so the read below proves that 5 comes from the grid and not
		// from what was left in the column.
		code.setProperty((short) -6, 0);
		assertTrue(grille.VLstLirePremierItem((short) 0, (short) 0, false));
		assertEquals(5, code.getPropertyInteger((short) -6));
		// The next row after the added one is the row that was first before, with code 10.
		assertTrue(grille.VLstLireItemSuivant((short) 0, (short) 0, false));
		assertEquals(10, code.getPropertyInteger((short) -6));
		// Deleting the current row, code 10, leaves three rows again.
		assertTrue(grille.VLstSupprimerItemCourant());
		assertEquals(3, grille.VLstCompterItems());
		assertEquals(0, grille.VLstRang());

		// a cell typed by the user is read back through its column
		JTable table = (JTable) ((javax.swing.JScrollPane) grille.getComponent()).getViewport().getView();
		// Row 1, column 1 of the table is the label of the second row; the edit counts that row as
		// updated.
		table.setValueAt("Edited", 1, 1);
		assertEquals(1, grille.VLstCompterItemsUpdated());
		// Table row 1 is item 2 here: items are numbered from 1, table rows from 0.
		assertTrue(grille.VLstRecupererValeurColonnes(2));
		libelle.getProperty((short) -6, lu);
		assertEquals("Edited", lu.toString().trim());

		// With false, sorting on CODE gives descending order here: the first row has 30 and the
		// last has 5.
		assertTrue(grille.VLstTrierListe("CODE", false));
		assertTrue(grille.VLstLirePremierItem((short) 0, (short) 0, false));
		assertEquals(30, code.getPropertyInteger((short) -6));
		assertTrue(grille.VLstLireDernierItem((short) 0, (short) 0, false));
		assertEquals(5, code.getPropertyInteger((short) -6));
	}

	@Test
	public void radioValueSetByProgram() {
		// The radio group's value is a one-character string; after it is set, the read-back shows
		// mode=F instead of the initial N.
		assertTrue(demo.m_Fenetre.getObject(VISUALDEMO.ID_RADIO).setProperty((short) -6, new HaString("F", 1)));
		assertTrue(demo.lire(), demo.lire().contains(" mode=F "));
	}

	@Test
	public void sliderMaxWrittenBack() {
		// step 30 over 0..100: the last position reads as 100, and 100 set by the program goes there
		assertTrue(demo.m_Fenetre.getObject(VISUALDEMO.ID_SLIDER).setProperty((short) 11, 30.0));
		// The step is set before the value, so 100, which is not a multiple of the step 30, is
		// written into a slider that already has its step and must read back unchanged.
		assertTrue(demo.m_Fenetre.getObject(VISUALDEMO.ID_SLIDER).setProperty((short) -6, 100));
		assertEquals(100, demo.m_Fenetre.getObject(VISUALDEMO.ID_SLIDER).getPropertyInteger((short) -6));
	}

	@Test
	public void disabledSpinDoesNotStep() {
		// The spin is disabled through its object, not through Swing; the click below must leave
		// the number it steps at 0.
		demo.m_Fenetre.getObject(VISUALDEMO.ID_SPIN).setProperty((short) 2, false);
		JButton haut = trouver(demo.m_Fenetre.getObject(VISUALDEMO.ID_SPIN).getComponent(), JButton.class);
		haut.dispatchEvent(new MouseEvent(haut, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		haut.dispatchEvent(new MouseEvent(haut, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		// Still 0, its initial value, because no step took place.
		assertEquals(0, demo.m_Fenetre.getObject(VISUALDEMO.ID_NOMBRE).getPropertyInteger((short) -6));
	}

	@Test
	public void treeIdNotReusedAfterRemoval() {
		Treeview arbre = (Treeview) demo.m_Fenetre.getObject(VISUALDEMO.ID_TREEVIEW);
		// premierFils with -1 gives the first root node, Europe; with Europe it gives Europe's
		// first child, France.
		int europe = VISUALDEMO.premierFils(arbre, -1), france = VISUALDEMO.premierFils(arbre, europe);
		// Method parameters are fetched from the tree by method name, filled by position, then
		// passed back to callMethod under the same name.
		iParameter sup = arbre.getParamMethod("SUPPRIMER");
		sup.setIntParam(france, 1);
		arbre.callMethod("SUPPRIMER", sup);
		// Espana is added under Europe right after France is removed, and reading the text back by
		// the returned id must give Espana.
		int espana = VISUALDEMO.ajouterNoeud(arbre, europe, "Espana");
		iParameter texte = arbre.getParamMethod("RECUPERER_TEXTE");
		HaString lu = new HaString(20);
		texte.setIntParam(espana, 1);
		// RECUPERER_TEXTE writes the node's text into the 20-character buffer given as parameter
		// 2.
		texte.setObjectParam(lu, 2);
		arbre.callMethod("RECUPERER_TEXTE", texte);
		assertEquals("Espana", lu.toString().trim());
	}

	@Test
	public void devices() throws Exception {
		// nanoTime makes the folder name differ on each run.
		File dir = new File(System.getProperty("java.io.tmpdir"), "visualdemo" + System.nanoTime());
		dir.mkdirs();
		// A single red pixel at (3, 4) on an otherwise black 32x24 image lets the copy be checked
		// pixel for pixel.
		BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
		img.setRGB(3, 4, 0xff0000);
		File source = new File(dir, "in.png"), copie = new File(dir, "out.png");
		ImageIO.write(img, "png", source);

		// peripheriques loads the source image, saves a copy, and reports each device in one
		// string, which is checked as a prefix.
		String res = demo.peripheriques(source.getPath(), copie.getPath());
		assertTrue(res, res.startsWith("serial open=false shared data connect=0 image 32x24 saved=true"));
		BufferedImage relu = ImageIO.read(copie);
		assertEquals(32, relu.getWidth());
		// getRGB returns alpha in the top byte, so it is masked off before the comparison.
		assertEquals(0xff0000, relu.getRGB(3, 4) & 0xffffff);
	}

	@Test
	public void comboListCopiedIntoAnEmptyCombo() {
		Combobox pays = (Combobox) demo.m_Fenetre.getObject(VISUALDEMO.ID_COMBO);
		// A second combo box with id 99 at (10, 510) on page 0, created empty, with the extra
		// property that VISUALDEMO.p pairs with code -9.
		Combobox copie = new Combobox(demo.m_Fenetre.getVaFen().getPage((short) 0), 99,
				VISUALDEMO.props(10, 510, 150, 24, "COPIE", VISUALDEMO.p(-9, "2 10 0")));
		// All three countries must arrive in the empty combo, in their original order.
		assertTrue(pays.VLstCopierListe(copie));
		JComboBox liste = trouver(copie.getComponent(), JComboBox.class);
		assertEquals(3, liste.getItemCount());
		// Each item is trimmed before the comparison, so padding around the country names does not
		// count.
		assertEquals("France Italia Espana", liste.getItemAt(0).toString().trim() + " " + liste.getItemAt(1).toString().trim()
				+ " " + liste.getItemAt(2).toString().trim());
	}

	@Test
	public void groupboxListenerRemoved() {
		// the group box's listener removed, then added again with its event: its mouse listener is attached once
		Groupbox cadre = new Groupbox(demo.m_Fenetre.getVaFen().getPage((short) 0), 98, VISUALDEMO.props(10, 540, 150, 60, "CADRE"));
		cadre.addVisualObjEvt((short) -1);
		GroupboxAdapter ecouteur = new GroupboxAdapter();
		cadre.addVisualObjListener(ecouteur);
		cadre.removeVisualObjListener(ecouteur);
		cadre.addVisualObjEvt((short) -1);
		cadre.addVisualObjListener(ecouteur);
		// The group box registers itself as the component's mouse listener; after the remove and
		// re-add it must appear exactly once, not twice.
		assertEquals(1, java.util.Arrays.stream(cadre.getComponent().getMouseListeners()).filter(l -> l == cadre).count());
	}

	@Test
	public void menuOptionCreatedInactive() {
		// a popup menu on the Read button whose option (Ctrl+F1) is visible (4096) without its active bit (16)
		Menu menu = new Menu(demo.m_Fenetre.getObject(VISUALDEMO.ID_BOUTON), 97, new short[] { 1 }, new short[] { 0 },
				new short[] { -1 }, new int[] { 4096 }, new String[] { "One" }, new int[] { -1 }, new short[] { 1 }, new HaBlob[1]);
		// A one-element array lets the lambda count clicks, because a local variable used in a
		// lambda must be effectively final.
		int[] choix = { 0 };
		ActionListener compte = e -> choix[0]++;
		for (boolean actif : new boolean[] { false, true }) {
			// inactive, a click does nothing and the shortcut is off; once activated, both work
			menu.setProperty((short) 1, (short) 3, actif);
			JMenuItem option = cliquerOption(menu, compte);
			// The counter is shared by both passes: 0 after the inactive click and 1 after the
			// active one.
			assertEquals(actif ? 1 : 0, choix[0]);
			assertEquals(actif, option.getAccelerator() != null);
		}
		// deactivated, then checked: the check box that takes its place stays inactive
		menu.setProperty((short) 1, (short) 3, false);
		// Checking the option after it was deactivated must not make it clickable again, so the
		// count stays at 1.
		menu.setProperty((short) 1, (short) 4, true);
		cliquerOption(menu, compte);
		assertEquals(1, choix[0]);
	}

	/** Clicks the menu's first option, which tells its actions to l */
	private static JMenuItem cliquerOption(Menu menu, ActionListener l) {
		// The popup's first child is the option; the listener is removed before it is added, so
		// clicking the same item again leaves it registered only once.
		JMenuItem option = (JMenuItem) ((Container) menu.getComponent()).getComponent(0);
		option.removeActionListener(l);
		option.addActionListener(l);
		// A component that was never laid out has zero size, and a menu item acts on a release
		// only inside its bounds, so the size puts the point (5, 5) inside it.
		option.setSize(100, 20);
		option.dispatchEvent(new MouseEvent(option, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		option.dispatchEvent(new MouseEvent(option, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		return option;
	}

	@Test
	public void gridModifiedItemTakesTheColumnValues() {
		Containr grille = (Containr) demo.m_Fenetre.getObject(VISUALDEMO.ID_CONTAINR);
		Colonne code = (Colonne) demo.m_Fenetre.getObject(VISUALDEMO.ID_COL_CODE);
		Colonne libelle = (Colonne) demo.m_Fenetre.getObject(VISUALDEMO.ID_COL_LIBELLE);
		HaString lu = new HaString(30);

		// The first read makes the first row current and copies its values into the columns.
		assertTrue(grille.VLstLirePremierItem((short) 0, (short) 0, false));
		code.setProperty((short) -6, 99);
		libelle.setProperty((short) -6, new HaString("Changed", 30));
		// VLstModifierItem writes the current column values into the current row and counts that
		// row as updated.
		assertTrue(grille.VLstModifierItem((short) 0));
		assertEquals(1, grille.VLstCompterItemsUpdated());
		// Reset, so the read below proves that 99 comes from the grid.
		code.setProperty((short) -6, 0);
		assertTrue(grille.VLstLirePremierItem((short) 0, (short) 0, false));
		assertEquals(99, code.getPropertyInteger((short) -6));
		libelle.getProperty((short) -6, lu);
		assertEquals("Changed", lu.toString().trim());
	}

	@Test
	public void typingInAFieldFilledByTheProgram() {
		// the program puts a value wider than the field, then the user types a digit: refused
		demo.m_Fenetre.getObject(VISUALDEMO.ID_ENTFIELD).setProperty((short) -6, 123456789.5);
		// The text the field shows for the program's value is the baseline, and the typed 4 must
		// leave it unchanged.
		JTextComponent saisie = trouver(demo.m_Fenetre.getObject(VISUALDEMO.ID_ENTFIELD).getComponent(), JTextComponent.class);
		String texte = saisie.getText();
		// The caret goes to the end, where a user would go on typing after the existing text.
		saisie.setCaretPosition(texte.length());
		saisie.replaceSelection("4");
		assertEquals(texte, saisie.getText());
	}

	@Test
	public void messageBoxButtons() {
		// Cancel pressed in an OK/Cancel box gives the Cancel code 2, OK in an OK box the OK code 1
		assertEquals(2, repondre(DlgBoxErrorMessage.TYPE_BOUTON_OK_ANNUL, DlgBoxErrorMessage.ID_ANNULER));
		assertEquals(1, repondre(DlgBoxErrorMessage.TYPE_BOUTON_OK, DlgBoxErrorMessage.ID_OK));
	}

	/** Shows a message box, presses its button of that text and returns the box's code */
	private int repondre(int boutons, String texte) {
		// Holds the dialog seen on the previous tick, so a button is pressed only when that same
		// dialog was already showing one tick, 100 ms, earlier.
		Window[] vu = { null };
		// A javax.swing.Timer fires on the event thread, which keeps dispatching events while the
		// modal box blocks displayDlgBoxErrorMessage.
		Timer clic = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					// a JOptionPane resets its value on its "shown" event, posted just after it shows:
					// it is pressed from the next tick on
					if (w == vu[0])
						presser(w, texte);
					vu[0] = w;
				}
		});
		clic.start();
		try {
			// Blocks until a button closes the box, then returns that button's code.
			return DlgBoxErrorMessage.displayDlgBoxErrorMessage(demo.m_Fenetre.getVaFen().getComponent(), "Go on?", "Demo", boutons, 1,
					DlgBoxErrorMessage.TYPE_BOITE_WARNING);
		} finally {
			// Stopped in finally, so a failing call does not leave the timer clicking during later
			// tests.
			clic.stop();
		}
	}

	private static void presser(Component c, String texte) {
		// Walks the whole tree and clicks every JButton whose text is exactly texte; doClick fires
		// it as a user click would.
		if (c instanceof JButton && texte.equals(((JButton) c).getText()))
			((JButton) c).doClick();
		else if (c instanceof Container)
			for (Component fils : ((Container) c).getComponents())
				presser(fils, texte);
	}

	@Test
	public void paletteBitmap() throws Exception {
		// an 8-bit BMP with a palette, loaded into a DIB and shown again, keeps its colours
		byte[] rouge = new byte[256], vert = new byte[256], bleu = new byte[256];
		// Palette entry 1 is red, entry 2 is blue, and every other entry stays black.
		rouge[1] = (byte) 0xff;
		bleu[2] = (byte) 0xff;
		BufferedImage img = new BufferedImage(8, 4, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 256, rouge, vert, bleu));
		// Pixel (3, 1) gets index 1 and pixel (5, 2) gets index 2; all the others keep index 0,
		// which is black.
		img.getRaster().setSample(3, 1, 0, 1);
		img.getRaster().setSample(5, 2, 0, 2);
		File bmp = File.createTempFile("palette", ".bmp");
		ImageIO.write(img, "bmp", bmp);
		// An empty blob that loadBmpFile fills with the DIB.
		HaBlob dib = new HaBlob(0);
		assertTrue(VisualDIB.loadBmpFile(bmp, dib));
		// The temporary file is deleted once the blob holds its data.
		bmp.delete();
		ImageIcon icone = VisualDIB.convertDIBToImageIcon(dib);
		BufferedImage relu = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
		// Drawn onto an RGB image, so each pixel can be read back as a plain colour whatever the
		// icon's image type is.
		relu.getGraphics().drawImage(icone.getImage(), 0, 0, null);
		assertEquals(0xff0000, relu.getRGB(3, 1) & 0xffffff);
		assertEquals(0x0000ff, relu.getRGB(5, 2) & 0xffffff);
		assertEquals(0, relu.getRGB(0, 0) & 0xffffff);
	}
}
