/*
 * Tests of the add and edit dialogs for places, beverages and other objects, each against a fresh
 * database. Fields are set through the dialogs' getters and confirmed with doOkAction without
 * showing anything, and the stored result is read back through the database manager.
 * okButtonOfAddBeverageNeedsValidEntries instead checks which entries enableOkButton accepts.
 */
package de.dalvimex.discoinv.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.BeverageType;
import de.dalvimex.discoinv.db.BeverageWithLevel;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Place;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JFrame;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Hinzufügen und Bearbeiten von Standorten, Getränken und Sonstigem über
 * die Dialoge.
 */
public class DialogsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DatabaseManager dbManager;
	private JFrame owner = new JFrame();

	@Before
	public void newDB() throws Exception {
		dbManager = DBManagerFactory.getDatabaseManager();
		dbManager.newDB(new File(tmp.getRoot(), "test.s3db"));
	}

	@Test
	public void addPlaceWithDepot() throws Exception {
		dbManager.addPlace(new Place(0, "Lager"));
		AddPlaceDialog dialog = new AddPlaceDialog(owner);
		dialog.getJNameTextField().setText("Bar");
		dialog.getJDepotCheckBox().setSelected(true);
		// Index 0 is Lager, the only place, which becomes the new place's depot.
		dialog.getJDepotComboBox().setSelectedIndex(0);
		dialog.doOkAction();

		assertEquals(AbstractDialog.OK, dialog.getExitType());
		Iterator<Place> places = dbManager.getPlaces().iterator();
		// Lager, with id 1, comes back first and now counts as a depot because Bar uses it.
		assertTrue(places.next().isDepot());
		Place bar = places.next();
		assertEquals("Bar", bar.getName());
		assertEquals(Integer.valueOf(1), bar.getDepotID());
		// der neue Standort hat noch keine ID und taugt trotzdem für Mengen
		assertTrue(new HashSet<Object>(Arrays.asList(dialog.getObject())).contains(dialog.getObject()));
	}

	@Test
	public void addBeverageWithAndWithoutLevel() throws Exception {
		AddBeverageDialog dialog = new AddBeverageDialog(owner);
		// Cola gets no level data, so it must be stored as a plain Beverage.
		fillBeverage(dialog, "Cola", "330", "Dose");
		dialog.getJRefundCheckBox().setSelected(true);
		dialog.doOkAction();

		dialog = new AddBeverageDialog(owner);
		fillBeverage(dialog, "Wodka", "700", "Flasche");
		dialog.getJAlcCheckBox().setSelected(true);
		// Uses doClick rather than setSelected, so the checkbox's action listeners run as on a
		// user click, before the level fields are filled.
		dialog.getJLevelCheckBox().doClick();
		dialog.getJEmptyLevelTextField().setText("500");
		dialog.getJFullLevelTextField().setText("1200");
		dialog.doOkAction();

		// Beverages come back in insertion order: Cola, then Wodka.
		Iterator<Beverage> beverages = dbManager.getBeverages().iterator();
		Beverage cola = beverages.next();
		assertFalse(cola instanceof BeverageWithLevel);
		assertTrue(cola.isRefund());
		assertFalse(cola.isAlc());
		assertEquals(330, cola.getCapacity());
		assertEquals("Dose", cola.getType().getName());
		BeverageWithLevel wodka = (BeverageWithLevel) beverages.next();
		assertTrue(wodka.isAlc());
		assertEquals("Flasche", wodka.getType().getName());
		// The level fields come back unchanged, with empty at 500 and full at 1200.
		assertEquals(500, wodka.getEmpty());
		assertEquals(1200, wodka.getFull());
	}

	@Test
	public void addMisc() throws Exception {
		AddMiscDialog dialog = new AddMiscDialog(owner);
		dialog.getJNameTextField().setText("Gläser");
		dialog.doOkAction();

		assertEquals("[Gläser]", dbManager.getMisc().toString());
		assertEquals(AbstractDialog.OK, dialog.getExitType());
	}

	@Test
	public void okButtonOfAddBeverageNeedsValidEntries() {
		AddBeverageDialog dialog = new AddBeverageDialog(owner);
		fillBeverage(dialog, "", "330", "Dose");
		assertOk(dialog, false); // ohne Namen

		dialog.getJNameTextField().setText("Cola");
		assertOk(dialog, true);
		// Capacity must be a plain positive whole number. Zero, a leading zero, a sign, a decimal
		// comma and an empty field are all refused.
		for (String capacity : new String[] {"0", "033", "-1", "3,3", ""}) {
			dialog.getJCapacityTextField().setText(capacity);
			assertOk(dialog, false);
		}
		dialog.getJCapacityTextField().setText("330");
		dialog.getJTypeComboBox().setSelectedIndex(0); // leerer Eintrag
		assertOk(dialog, false);

		dialog.getJTypeComboBox().setSelectedIndex(1);
		// Turning the level on while both level fields are empty refuses OK again.
		dialog.getJLevelCheckBox().doClick();
		assertOk(dialog, false);
		dialog.getJEmptyLevelTextField().setText("500");
		dialog.getJFullLevelTextField().setText("500");
		assertOk(dialog, false); // voll nicht schwerer als leer
		dialog.getJFullLevelTextField().setText("501");
		// A full level one unit above the empty level is accepted.
		assertOk(dialog, true);
	}

	@Test
	public void editPlaceData() throws Exception {
		dbManager.addPlace(new Place(0, "Lager"));
		dbManager.addPlace(new Place(0, "Keller"));
		dbManager.addPlace(new Place(0, "Bar", 1));
		// Bar has id 3 and Lager, id 1, as its depot, so the depot box starts on Lager.
		EditPlaceDialog dialog = new EditPlaceDialog(owner, new Place(3, "Bar", 1));
		assertEquals("Lager", dialog.getJDepotComboBox().getSelectedItem().toString());

		dialog.getJNameTextField().setText("Theke");
		// This is a freshly built Keller, so the combo box must match it to its own item by
		// equals.
		dialog.getJDepotComboBox().setSelectedItem(new Place(2, "Keller"));
		dialog.doOkAction();

		// Renaming keeps Bar's id and its position, so the list reads Lager, Keller, Theke.
		assertEquals("[Lager, Keller, Theke]", dbManager.getPlaces().toString());
		assertEquals(Integer.valueOf(2), dbManager.getPlaceWithObjects(3).getDepotID());
	}

	@Test
	public void editBeverageDataWithLevel() throws Exception {
		BeverageType bottle = new BeverageType(1, "Flasche");
		dbManager.addBeverage(new BeverageWithLevel(0, "Wodka", true, false, 700, bottle, 500, 1200));
		// The stored level beverage comes back as a BeverageWithLevel.
		BeverageWithLevel wodka = (BeverageWithLevel) dbManager.getInvObject(1);
		EditBeverageDialog dialog = new EditBeverageDialog(owner, wodka);
		// The type box starts on the stored type, which BeverageType finds equal by id.
		assertEquals(bottle, dialog.getJTypeComboBox().getSelectedItem());
		assertEquals("1200", dialog.getJFullLevelTextField().getText());

		dialog.getJCapacityTextField().setText("1000");
		dialog.getJFullLevelTextField().setText("1500");
		dialog.getJRefundCheckBox().setSelected(true);
		dialog.doOkAction();

		assertEquals(1, dbManager.getBeverages().size());
		wodka = (BeverageWithLevel) dbManager.getInvObject(1);
		assertEquals(1000, wodka.getCapacity());
		// Fields left alone keep their values, here the empty level of 500 and the alcohol flag.
		assertEquals(500, wodka.getEmpty());
		assertEquals(1500, wodka.getFull());
		assertTrue(wodka.isRefund());
		assertTrue(wodka.isAlc());
	}

	private static void fillBeverage(AddBeverageDialog dialog, String name,
			String capacity, String type) {
		dialog.getJNameTextField().setText(name);
		dialog.getJCapacityTextField().setText(capacity);
		// Index 0 is the empty entry, so the search starts at 1. A type name with no match leaves
		// the selection as it was.
		for (int i = 1; i < dialog.getJTypeComboBox().getItemCount(); i++) {
			if (dialog.getJTypeComboBox().getItemAt(i).toString().equals(type))
				dialog.getJTypeComboBox().setSelectedIndex(i);
		}
	}

	private static void assertOk(AddBeverageDialog dialog, boolean enabled) {
		// Recomputes the button state from the current entries before it is read, since the test
		// does not rely on setText alone to update it.
		dialog.enableOkButton();
		assertEquals(enabled, dialog.getJOkButton().isEnabled());
	}
}
