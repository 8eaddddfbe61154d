/*
 * Builds one window of visual objects by id and drives them the way generated code does, through
 * numbered properties, list adds and named tree methods with positional parameters. Fenetre
 * creates each object from its id and registers it so that getObject(id) finds it. It then links
 * items and columns to their list and grid, and wires the button to lire. javaEntry runs ouvrir to
 * fill the objects, then peripheriques, then shows the window; lire and premierFils read values
 * back and rely on the rows and nodes that ouvrir added.
 */
package com.quasato.example;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.template.aProgramI;
import com.quasato.adelia.template.aWindowTemplate;
import com.quasato.adelia.visualObj.*;
import com.quasato.adelia.visualObj.tools.VisualDIB;
import com.quasato.adelia.visualObj.tools.VisualVariant;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.awt.Container;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Small interactive program standing for a generated one (README example): one window with an
 * entry field (number 7.2, edit code J), a combobox, a tree-list, a tree, a calendar, a spin joined to its
 * entry field, a slider, radio buttons and a grid of two columns. The "Read" button reads the values back through
 * getProperty and callMethod and prints them. It also uses a serial port object, a shared-data
 * object and converts an image through VisualDIB.
 */
public class VISUALDEMO extends aProgramI {

	/**
	 * Object ids 1 to 17, created in this order by createWindowTab; the 17 passed to the window
	 * template equals the highest id.
	 */
	static final int ID_ENTFIELD = 1, ID_COMBO = 2, ID_LISTARBO = 3, ID_ITEM_NOM = 4, ID_ITEM_QTE = 5, ID_TREEVIEW = 6,
			ID_CALENDAR = 7, ID_NOMBRE = 8, ID_SPIN = 9, ID_SLIDER = 10, ID_RADIO = 11, ID_CONTAINR = 12, ID_COL_CODE = 13,
			ID_COL_LIBELLE = 14, ID_BOUTON = 15, ID_SERIE = 16, ID_VADDE = 17;

	Fenetre m_Fenetre = new Fenetre();

	/** The values read by the last click on "Read" */
	public String m_Lu = "";

	/**
	 * Each p overload fills one value slot of Property1 (the long, the boolean, or an HaString
	 * sized to the text) and leaves the others at false, 0 or null.
	 */
	static Property1 p(int id, long val) {
		return new Property1((short) id, false, val, 0, null);
	}

	static Property1 p(int id, boolean val) {
		return new Property1((short) id, val, 0, 0, null);
	}

	static Property1 p(int id, String val) {
		return new Property1((short) id, false, 0, 0, new HaString(val, val.length()));
	}

	/** x, y, width, height and name, then the object's own properties */
	static Vector props(int x, int y, int w, int h, String nom, Property1... autres) {
		// Properties -1 to -5 come first, in the order x, y, width, height and name, followed by
		// the extra ones in the order given.
		Vector v = new Vector();
		v.add(p(-1, x));
		v.add(p(-2, y));
		v.add(p(-3, w));
		v.add(p(-4, h));
		v.add(p(-5, nom));
		for (Property1 a : autres)
			v.add(a);
		return v;
	}

	public class Fenetre extends aWindowTemplate {

		Fenetre() {
			super(new VaFenAdapter(), 17);
		}

		public VaFen createMainWindowOnly() {
			m_VaFen = new VaFen(props(100, 60, 760, 600, "FEN_DEMO", p(3, "Visual objects"), p(21, 2)));
			// Registers the window with VaFenMgr under the class name and FEN_DEMO.
			VaFenMgr.addFen(VISUALDEMO.class.getName(), "FEN_DEMO", m_VaFen);
			return m_VaFen;
		}

		public iVisualObj createObject(int id) {
			// Every object is created on page 0 of the window.
			Container page = getVaFen().getPage((short) 0);
			iVisualObj obj = null;
			switch (id) {
			case ID_ENTFIELD:
				obj = new Entfield(page, id, props(10, 10, 150, 24, "QUANTITE", p(-9, "3 7 2"), p(-11, 5)));
				break;
			case ID_COMBO:
				obj = new Combobox(page, id, props(10, 45, 150, 24, "PAYS", p(-9, "2 10 0")));
				break;
			case ID_LISTARBO:
				obj = new Listarbo(page, id, props(10, 200, 250, 140, "ARTICLES"));
				break;
			case ID_ITEM_NOM:
				obj = new Itemarbo(page, id, props(0, 0, 150, 20, "NOM", p(-9, "2 20 0")));
				break;
			case ID_ITEM_QTE:
				obj = new Itemarbo(page, id, props(0, 0, 80, 20, "QTE", p(-9, "3 5 0")));
				break;
			case ID_TREEVIEW:
				obj = new Treeview(page, id, props(270, 200, 200, 140, "ARBRE"));
				break;
			case ID_CALENDAR:
				obj = new Calendar(page, id, props(460, 10, 280, 190, "AGENDA"));
				break;
			case ID_NOMBRE:
				obj = new Entfield(page, id, props(220, 60, 60, 24, "NOMBRE", p(-9, "6 9 0")));
				break;
			case ID_SPIN:
				// auto buddy: the spin steps the object of the id just below its own (ID_NOMBRE)
				obj = new Spin(page, id, props(280, 60, 20, 24, "PAS", p(-9, "6 9 0"), p(7, true), p(9, 0), p(10, 10)));
				break;
			case ID_SLIDER:
				obj = new Slider(page, id, props(200, 10, 200, 40, "NIVEAU", p(-9, "6 9 0"), p(8, 0), p(9, 100)));
				break;
			case ID_RADIO:
				// Three labels and three one-letter values, each entry ending with the ¤
				// character; lire reads the selected value into a one-character string.
				obj = new Radio(page, id, props(10, 80, 200, 110, "MODE", p(-9, "2 1 0"), p(-8, "Mode"), p(8, 3),
						p(14, "Fast\u00a4Normal\u00a4Slow\u00a4"), p(15, "F\u00a4N\u00a4S\u00a4"), p(16, 2)));
				break;
			case ID_CONTAINR:
				obj = new Containr(page, id, props(10, 350, 460, 150, "GRILLE"));
				break;
			case ID_COL_CODE:
				obj = new Colonne(page, id, props(0, 0, 80, 20, "CODE", p(-9, "3 4 0"), p(-8, "Code"), p(6, false)));
				break;
			case ID_COL_LIBELLE:
				obj = new Colonne(page, id, props(0, 0, 250, 20, "LIBELLE", p(-9, "2 30 0"), p(-8, "Label"), p(6, false)));
				break;
			case ID_BOUTON:
				obj = new Bouton(page, id, props(480, 350, 120, 28, "LIRE", p(-8, "Read")));
				break;
			case ID_SERIE:
				obj = new Serie(page, id, props(0, 0, 31, 31, "PORT"));
				break;
			case ID_VADDE:
				obj = new Vadde(page, id, props(0, 0, 0, 0, "PARTAGE", p(1, "DEMO")));
				break;
			}
			// Stores the object so that getObject(id) returns it; an id outside the switch stores
			// null.
			setObjectFromArray(id, obj);
			return obj;
		}

		public void createWindowTab(int NumPage) {
			createTabObjects(new int[] { ID_ENTFIELD, ID_COMBO, ID_LISTARBO, ID_ITEM_NOM, ID_ITEM_QTE, ID_TREEVIEW, ID_CALENDAR,
					ID_NOMBRE, ID_SPIN, ID_SLIDER, ID_RADIO, ID_CONTAINR, ID_COL_CODE, ID_COL_LIBELLE, ID_BOUTON, ID_SERIE, ID_VADDE });
			// ouvrir relies on these links: it sets the values of the linked items or columns,
			// then calls VLstAdd on the list or grid to add a row.
			getObject(ID_LISTARBO).linkDependentObj(getObject(ID_ITEM_NOM));
			getObject(ID_LISTARBO).linkDependentObj(getObject(ID_ITEM_QTE));
			getObject(ID_CONTAINR).linkDependentObj(getObject(ID_COL_CODE));
			getObject(ID_CONTAINR).linkDependentObj(getObject(ID_COL_LIBELLE));
			Bouton bouton = (Bouton) getObject(ID_BOUTON);
			// Event -7 is registered on the button before the listener whose left click calls
			// lire.
			bouton.addVisualObjEvt((short) -7);
			bouton.addVisualObjListener(new BoutonAdapter() {
				public void BoutonGaucheClic(VisualObjEvent e) {
					lire();
				}
			});
		}
	}

	public VISUALDEMO() {
		super(null);
	}

	public aWindowTemplate getWindow(int numWindow) {
		return m_Fenetre;
	}

	/** Builds the window and fills the lists, as the generated initialisation does */
	public void ouvrir() {
		Fenetre f = m_Fenetre;
		f.getVaFen();
		f.createMainWindow();

		// The entry field starts at 1234.5 and the slider at 40; lire reads both back through
		// property -6.
		f.getObject(ID_ENTFIELD).setProperty((short) -6, 1234.5);
		f.getObject(ID_SLIDER).setProperty((short) -6, 40);
		Combobox combo = (Combobox) f.getObject(ID_COMBO);
		for (String pays : new String[] { "France", "Italia", "Espana" }) {
			// Property 12 is set to each country before VLstAdd, which puts three entries in the
			// combobox.
			combo.setProperty((short) 12, new HaString(pays, 10));
			combo.VLstAdd((short) 0, (short) 0, (short) 0);
		}

		Itemarbo nom = (Itemarbo) f.getObject(ID_ITEM_NOM), qte = (Itemarbo) f.getObject(ID_ITEM_QTE);
		Listarbo articles = (Listarbo) f.getObject(ID_LISTARBO);
		String[][] lignes = { { "Bolts", "120" }, { "Nuts", "80" }, { "Washers", "45" } };
		// For each row, the name and quantity are set on the two linked items and then VLstAdd is
		// called, so the list holds Bolts 120, Nuts 80 and Washers 45.
		for (String[] l : lignes) {
			nom.setProperty((short) -6, new HaString(l[0], 20));
			qte.setProperty((short) -6, Integer.parseInt(l[1]));
			articles.VLstAdd((short) 0, (short) 0, (short) 0);
		}

		Treeview arbre = (Treeview) f.getObject(ID_TREEVIEW);
		// Parent -1 makes Europe a top node; France and Italia are added under the id that
		// ajouterNoeud returns for it.
		int racine = ajouterNoeud(arbre, -1, "Europe");
		ajouterNoeud(arbre, racine, "France");
		ajouterNoeud(arbre, racine, "Italia");
		iParameter expanser = arbre.getParamMethod("EXPANSER");
		// EXPANSER takes the node id in slot 1 and true in slot 2, here for the Europe node.
		expanser.setIntParam(racine, 1);
		expanser.setBoolParam(true, 2);
		arbre.callMethod("EXPANSER", expanser);

		Colonne code = (Colonne) f.getObject(ID_COL_CODE), libelle = (Colonne) f.getObject(ID_COL_LIBELLE);
		Containr grille = (Containr) f.getObject(ID_CONTAINR);
		// Adds three rows with codes 10, 20 and 30 and labels Row 1 to Row 3, so the last row has
		// code 30 and label Row 3.
		for (int i = 1; i <= 3; i++) {
			code.setProperty((short) -6, i * 10);
			libelle.setProperty((short) -6, new HaString("Row " + i, 30));
			grille.VLstAdd((short) 0, (short) 0, (short) 0);
		}
	}

	/** AJOUTER of the tree: last child of Parent, returns the new element's id */
	static int ajouterNoeud(Treeview arbre, int parent, String texte) {
		iParameter prm = arbre.getParamMethod("AJOUTER");
		// This variant goes into slot 7, and AJOUTER fills it with the id of the new element, read
		// on the last line; slots 4 to 6 get variants of type 13 holding null.
		VisualVariant idElement = new VisualVariant((short) 6, 0);
		prm.setIntParam(parent, 1);
		prm.setShortParam((short) 3, 2);
		prm.setObjectParam(new HaString(texte, texte.length()), 3);
		prm.setObjectParam(new VisualVariant((short) 13, null), 4);
		prm.setObjectParam(new VisualVariant((short) 13, null), 5);
		prm.setObjectParam(new VisualVariant((short) 13, null), 6);
		prm.setObjectParam(idElement, 7);
		arbre.callMethod("AJOUTER", prm);
		return idElement.getIntegerValue();
	}

	/** Reads the values back, as the "Read" button does */
	public String lire() {
		Fenetre f = m_Fenetre;
		StringBuffer sb = new StringBuffer();
		// Values are read in a fixed order into one line; every name=value pair after the first
		// starts with a space.
		sb.append("quantity=").append(f.getObject(ID_ENTFIELD).getPropertyDouble((short) -6));
		HaString pays = new HaString(10);
		f.getObject(ID_COMBO).getProperty((short) -6, pays);
		sb.append(" country=").append(pays.toString().trim());
		sb.append(" articles=").append(((iVisualObjLst) f.getObject(ID_LISTARBO)).VLstCompterItems());
		Treeview arbre = (Treeview) f.getObject(ID_TREEVIEW);
		iParameter prm = arbre.getParamMethod("RECUPERER_NB_FILS");
		// The first child of -1 is the first top node, Europe after ouvrir; its child count is
		// then read from slot 2.
		prm.setIntParam(premierFils(arbre, -1), 1);
		arbre.callMethod("RECUPERER_NB_FILS", prm);
		sb.append(" children=").append(prm.getShortParam(2));
		iParameter texte = arbre.getParamMethod("RECUPERER_TEXTE");
		HaString noeud = new HaString(20);
		// The text read is that of the node whose id is given by tree property 22.
		texte.setIntParam(arbre.getPropertyInteger((short) 22), 1);
		texte.setObjectParam(noeud, 2);
		arbre.callMethod("RECUPERER_TEXTE", texte);
		sb.append(" node=").append(noeud.toString().trim());
		sb.append(" date=").append(f.getObject(ID_CALENDAR).getPropertyInteger((short) -6));
		// The spin's value is read from NOMBRE, the entry field it steps.
		sb.append(" spin=").append(f.getObject(ID_NOMBRE).getPropertyInteger((short) -6));
		sb.append(" slider=").append(f.getObject(ID_SLIDER).getPropertyInteger((short) -6));
		// One character is enough for the radio's one-letter values.
		HaString mode = new HaString(1);
		f.getObject(ID_RADIO).getProperty((short) -6, mode);
		sb.append(" mode=").append(mode.toString());
		Containr grille = (Containr) f.getObject(ID_CONTAINR);
		sb.append(" rows=").append(grille.VLstCompterItems());
		// When the last row can be read, the linked columns hold that row's values, which are
		// printed as code/label.
		if (grille.VLstLireDernierItem((short) 0, (short) 0, false)) {
			HaString libelle = new HaString(30);
			f.getObject(ID_COL_LIBELLE).getProperty((short) -6, libelle);
			sb.append(" last=").append(f.getObject(ID_COL_CODE).getPropertyInteger((short) -6)).append('/').append(libelle.toString().trim());
		}
		// Kept in m_Lu so that the last reading can be looked at after the click.
		m_Lu = sb.toString();
		System.out.println(m_Lu);
		return m_Lu;
	}

	/** RECUPERER_FILS of the tree: id of the first child of Parent */
	static int premierFils(Treeview arbre, int parent) {
		// Slot 1 takes the parent and slot 2 takes true; the answer is read from slot 3.
		iParameter prm = arbre.getParamMethod("RECUPERER_FILS");
		prm.setIntParam(parent, 1);
		prm.setBoolParam(true, 2);
		arbre.callMethod("RECUPERER_FILS", prm);
		return prm.getIntParam(3);
	}

	/** The serial port, the shared data and an image through VisualDIB */
	public String peripheriques(String image, String copie) throws Exception {
		Fenetre f = m_Fenetre;
		iVisualObj serie = f.getObject(ID_SERIE);
		iParameter open = serie.getParamMethod("OPEN");
		// OPEN is called with the parameter object as getParamMethod returns it; its slot 1 is
		// read back below as the result.
		serie.callMethod("OPEN", open);
		Vadde vadde = (Vadde) f.getObject(ID_VADDE);
		iParameter cnx = vadde.getParamCONNECTER();
		// CONNECTER gets false in slot 1, and its result is read from slot 2 of the same parameter
		// object.
		cnx.setBoolParam(false, 1);
		vadde.CONNECTER(cnx);
		ImageIcon icone = VisualDIB.loadImageFile(image);
		HaBlob dib = new HaBlob(0);
		// Converts the image into a DIB held in a blob, then writes it as PNG to copie;
		// try-with-resources closes the stream even if saving throws.
		VisualDIB.convertImageIconToDIB(icone, dib);
		boolean sauve;
		try (FileOutputStream out = new FileOutputStream(copie)) {
			sauve = VisualDIB.saveImageFile(out, dib, VisualDIB.FORMAT_PNG);
		}
		String res = "serial open=" + open.getBoolParam(1) + " shared data connect=" + cnx.getIntParam(2) + " image "
				+ icone.getIconWidth() + "x" + icone.getIconHeight() + " saved=" + sauve;
		System.out.println(res);
		return res;
	}

	protected int javaEntry() {
		ouvrir();
		try {
			// Image paths come from the system properties demo.image and demo.copie, defaulting to
			// demo.png and demo-copy.png; a failure is only printed, so the window still opens.
			peripheriques(System.getProperty("demo.image", "demo.png"), System.getProperty("demo.copie", "demo-copy.png"));
		} catch (Exception e) {
			System.out.println("devices: " + e);
		}
		// executer(true) runs the window after ouvrir has filled its objects.
		m_Fenetre.getVaFen().executer(true);
		return 0;
	}

	public static void main(String[] args) {
		// The process exits with the value that call returns.
		System.exit(new VISUALDEMO().call());
	}
}
