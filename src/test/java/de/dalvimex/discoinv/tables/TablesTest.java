/*
 * Tests the tables that appear when a node of the object tree is shown: the root overview, the
 * lists of all places, beverages and misc objects, and the tables for one place or one object,
 * including each row's rating. Each test builds a new database in a temporary folder and wires it
 * to a fresh TableManager and TreeManager; fill() then adds places, objects and their stock
 * associations and loads the tree. Paths from the TreeManager are passed to showTableForPath, and
 * the helper assertions read rows and ratings back from the shared CustomJTable's model.
 */
package de.dalvimex.discoinv.tables;

import static org.junit.Assert.assertEquals;

import de.cyrinix.util.rating.Rateable;
import de.cyrinix.util.rating.Rating;
import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.BeverageType;
import de.dalvimex.discoinv.db.BeverageWithLevel;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Identifiable;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.Place;
import de.dalvimex.discoinv.tree.TreeManager;
import de.dalvimex.discoinv.tree.TreeModel;
import de.dalvimex.discoinv.tree.TreeNode;

import java.awt.Component;
import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Die Tabellen zu den Knoten des Objektbaums: Werte und Bewertungen.
 */
public class TablesTest {
	/**
	 * Gives every test its own temporary folder, so the database file test.s3db never carries over
	 * between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DatabaseManager dbManager;
	private TableManager tableManager = new TableManager();
	private TreeManager treeManager = new TreeManager();
	/**
	 * The tableManager fills this table's model on each call to showTableForPath, and the assert
	 * helpers read from it.
	 */
	private CustomJTable table = new CustomJTable(new GenericTableModel());

	@BeforeClass
	public static void germanNumbers() {
		// The expected texts such as "1,5 l" and "1.200 g" depend on German number formatting, so
		// the default locale is set once before any test runs.
		Locale.setDefault(Locale.GERMANY);
	}

	@Before
	public void newDB() throws Exception {
		dbManager = DBManagerFactory.getDatabaseManager();
		dbManager.newDB(new File(tmp.getRoot(), "test.s3db"));
		// The table and database are set before any table is shown, because showTableForPath fills
		// this table with data from dbManager.
		tableManager.setContentTable(table);
		tableManager.setDatabaseManager(dbManager);
		// The tree is left empty here; fill() loads its categories only after the data exists.
		treeManager.setObjectTree(new JTree(new TreeModel()));
	}

	/**
	 * Lager hat Cola im Überfluss und Gläser knapp, der Bar fehlt Cola, der
	 * Keller hat nichts, die Theke genug. Bier und Eimer sind nirgends.
	 */
	private void fill() throws Exception {
		dbManager.addPlace(new Place(0, "Lager"));
		for (String name : new String[] {"Bar", "Keller", "Theke"})
			dbManager.addPlace(new Place(0, name, 1));
		dbManager.addBeverage(new Beverage(0, "Cola", false, true, 330, new BeverageType(3, "Dose")));
		dbManager.addBeverage(new BeverageWithLevel(0, "Wodka", true, false, 1500,
				new BeverageType(1, "Flasche"), 500, 1200));
		dbManager.addBeverage(new Beverage(0, "Bier", true, true, 500, new BeverageType(1, "Flasche")));
		dbManager.addInvObject(new InvObject(0, "Gläser"));
		dbManager.addInvObject(new InvObject(0, "Eimer"));
		// The tests rely on IDs being assigned in insertion order: places 1–4 are Lager, Bar,
		// Keller and Theke, and objects 1–5 are Cola, Wodka, Bier, Gläser and Eimer. For example,
		// associate(2, 1, 4, 10) puts 4 Cola at the Bar, with 10 needed.
		associate(1, 1, 20, 0);
		associate(1, 4, 5, 5);
		associate(2, 1, 4, 10);
		associate(2, 2, 2, 2);
		associate(4, 1, 3, 1);
		treeManager.loadPlaces(dbManager);
		treeManager.loadBeverages(dbManager);
		treeManager.loadMisc(dbManager);
	}

	/**
	 * Stores a single present/needed association; the Place is passed with an empty name and
	 * carries only the ID.
	 */
	private void associate(int placeID, int objectID, int present, int needed) throws Exception {
		Set<AssociationInfo<Identifiable>> associations = new HashSet<>();
		associations.add(new AssociationInfo<Identifiable>(dbManager.getInvObject(objectID), present, needed));
		dbManager.addObjectAssociations(new Place(placeID, ""), associations);
	}

	@Test
	public void overview() throws Exception {
		// Before fill() each category has a count of 0, and the rating cell in column 2 is
		// expected to be a warning.
		tableManager.showTableForPath(treeManager.getRootPath());
		assertRow(0, "[Standorte, 0, Keine Standorte vorhanden]");
		assertRow(1, "[Getränke, 0, Keine Getränke vorhanden]");
		assertRow(2, "[Sonstiges, 0, Keine Sonstige vorhanden]");
		assertRating(0, 2, Rating.warning);

		fill();
		tableManager.showTableForPath(treeManager.getRootPath());
		// Bar has Cola 4/10 (fatal), Lager has Gläser 5/5 (critic), and Keller has nothing
		// (warning), so the category gets fatal, its most severe rating.
		assertRow(0, "[Standorte, 4, 1x Bestand fehlt, 1x Bestand knapp, 1x keine Objekte vorhanden]");
		assertRow(1, "[Getränke, 3, 1x Bestand knapp, 1x keinem Standort zugeordnet]");
		assertRow(2, "[Sonstiges, 2, 1x Bestand knapp, 1x keinem Standort zugeordnet]");
		// die schwerste Stufe bestimmt die Farbe
		assertRating(0, 2, Rating.fatal);
		assertRating(1, 2, Rating.critic);
		// verschobene Spalten behalten ihre Darstellung
		table.moveColumn(2, 1);
		Component status = table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
		assertEquals(SwingConstants.LEADING, ((JLabel) status).getHorizontalAlignment());

		// This removes Keller and Eimer, which leaves 3 places and 1 misc object; Sonstiges drops
		// from its warning entry to Gläser's critic.
		dbManager.deletePlace(3);
		dbManager.deleteInvObject(5);
		tableManager.showTableForPath(treeManager.getRootPath());
		assertRow(0, "[Standorte, 3, 1x Bestand fehlt, 1x Bestand knapp]");
		assertRow(2, "[Sonstiges, 1, 1x Bestand knapp]");
		assertRating(2, 2, Rating.critic);
	}

	@Test
	public void allPlaces() throws Exception {
		fill();
		tableManager.showTableForPath(treeManager.getPlacesPath());
		assertRow(0, "[Lager, -, Bestand knapp]");
		assertRow(1, "[Bar, Lager, Bestand fehlt]");
		assertRow(2, "[Keller, Lager, keine Objekte vorhanden]");
		assertRow(3, "[Theke, Lager, OK]");
		assertRatings(2, Rating.critic, Rating.fatal, Rating.warning, Rating.normal);
	}

	@Test
	public void allBeverages() throws Exception {
		fill();
		tableManager.showTableForPath(treeManager.getBeveragesPath());
		assertRow(0, "[Bier, Flasche, 0, 0, 0, true, true, 500 ml, null, null]");
		// Cola's sums are 20 + 4 + 3 = 27 present and 0 + 10 + 1 = 11 needed, which gives 27 − 11
		// = 16, and the rating is normal. Wodka's 2 − 2 = 0 is critic, and Bier, which is at no
		// place, is a warning.
		assertRow(1, "[Cola, Dose, 27, 11, 16, false, true, 330 ml, null, null]");
		assertRow(2, "[Wodka, Flasche, 2, 2, 0, true, false, 1,5 l, 1.200 g, 500 g]");
		assertRatings(4, Rating.warning, Rating.normal, Rating.critic);
	}

	@Test
	public void allMisc() throws Exception {
		fill();
		tableManager.showTableForPath(treeManager.getMiscPath());
		assertRow(0, "[Eimer, 0, 0, 0]");
		assertRow(1, "[Gläser, 5, 5, 0]");
		assertRatings(3, Rating.warning, Rating.critic);
	}

	@Test
	public void onePlaceWithItsObjects() throws Exception {
		fill();
		// Children are sorted by name (Bar, Keller, Lager, Theke), so index 2 is Lager and index 0
		// is Bar.
		tableManager.showTableForPath(child(treeManager.getPlacesNode(), 2)); // Lager
		assertRow(0, "[Getränk, Cola, 20, 0, 20]");
		assertRow(1, "[Sonstiges, Gläser, 5, 5, 0]");
		tableManager.showTableForPath(child(treeManager.getPlacesNode(), 0)); // Bar
		assertRow(0, "[Getränk, Cola, 4, 10, -6]");
		assertRatings(4, Rating.fatal, Rating.critic);
	}

	@Test
	public void oneObjectWithItsPlaces() throws Exception {
		fill();
		// Beverages sort as Bier, Cola, Wodka, so index 1 is Cola; Cola has three associations,
		// one row each.
		tableManager.showTableForPath(child(treeManager.getBeveragesNode(), 1)); // Cola
		assertRow(0, "[Lager, Lager, 20, 0, 20]");
		assertRow(1, "[Bar, Bar, 4, 10, -6]");
		assertRow(2, "[Bar, Theke, 3, 1, 2]");
		assertRatings(4, Rating.normal, Rating.fatal, Rating.normal);
		tableManager.showTableForPath(child(treeManager.getMiscNode(), 0)); // Eimer
		// Eimer has no associations, so its table is expected to be empty.
		assertEquals(0, table.getModel().getRowCount());
	}

	private static TreePath child(TreeNode category, int index) {
		return new TreePath(((TreeNode) category.getChildAt(index)).getPath());
	}

	private void assertRow(int row, String expected) {
		// Compares the row's toString form, so the expected text includes brackets, the ", "
		// separators and null for empty cells.
		assertEquals(expected, ((GenericTableModel) table.getModel()).getDataVector().get(row).toString());
	}

	private void assertRating(int row, int column, Rating expected) {
		// Checks that the model reports the rating column that is asked for. The rating processor
		// must then agree on the cell value, and so must the value itself where it is Rateable.
		RatingTableModel model = (RatingTableModel) table.getModel();
		assertEquals(column, model.getRatingColumn());
		Object value = model.getValueAt(row, column);
		assertEquals(expected, model.getRatingProcessor().getRating(value));
		if (value instanceof Rateable)
			assertEquals(expected, ((Rateable<?>) value).getRating());
	}

	private void assertRatings(int column, Rating... expected) {
		for (int row = 0; row < expected.length; row++)
			assertRating(row, column, expected[row]);
	}
}
