/*
 * Tests of the association dialogs on a small database. A place gains and edits beverages and
 * other objects, an object gains and edits places, and a name-sorted table removes or edits the
 * row the user selected. Dialogs are filled directly through their table models and confirmed with
 * doOkAction without being shown, and the results are read back from the database manager.
 */
package de.dalvimex.discoinv.dialogs;

import static org.junit.Assert.assertEquals;

import de.dalvimex.discoinv.StartTest;
import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.BeverageType;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.Place;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Zuordnungen eines Standorts zu Getränken und Sonstigem, und eines Objekts
 * zu Standorten, über die Zuordnungsdialoge.
 */
public class AssociationDialogsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DatabaseManager dbManager;
	/**
	 * Serves only as a parent for the dialogs and is never made visible.
	 */
	private JFrame owner = new JFrame();
	/**
	 * These ids match the inserts in newDB. The places are Lager 1 and Bar 2, with Lager as depot.
	 * Beverages and other objects share one id sequence, so Cola is 1, Gläser 2 and Eimer 3.
	 */
	private Place bar = new Place(2, "Bar", 1);
	private InvObject glasses = new InvObject(2, "Gläser");
	private InvObject bucket = new InvObject(3, "Eimer");

	@Before
	public void newDB() throws Exception {
		dbManager = DBManagerFactory.getDatabaseManager();
		dbManager.newDB(new File(tmp.getRoot(), "test.s3db"));
		dbManager.addPlace(new Place(0, "Lager"));
		dbManager.addPlace(new Place(0, "Bar", 1));
		dbManager.addBeverage(new Beverage(0, "Cola", false, true, 330, new BeverageType(3, "Dose")));
		dbManager.addInvObject(new InvObject(0, "Gläser"));
		dbManager.addInvObject(new InvObject(0, "Eimer"));
	}

	@Test
	public void placeGetsNewAndEditedBeveragesAndMisc() throws Exception {
		AbstractAssociationDialog dialog = new AddBeverageAssociationDialog(owner, bar);
		assertItems(dialog.getJObjectComboBox(), "Cola");
		// Object 1 is Cola. The row order is object, needed, present, so this row is read back
		// below as "Cola 4/10".
		addRow(dialog, dbManager.getInvObject(1), 10, 4);
		dialog.doOkAction();

		dialog = new AddMiscAssociationDialog(owner, bar);
		// The offered objects are listed by name, Eimer before Gläser, although Gläser was added
		// first.
		assertItems(dialog.getJObjectComboBox(), "Eimer", "Gläser");
		addRow(dialog, glasses, 5, 20);
		dialog.doOkAction();
		assertObjectsAtBar("Cola 4/10", "Gläser 20/5");

		dialog = new EditBeverageAssociationDialog(owner, bar);
		assertEquals(1, dialog.getTableModel().getRowCount());
		// Column 2 holds the present count, which raises Cola from 4 to 12 while needed stays 10.
		dialog.getTableModel().setValueAt(12, 0, 2);
		dialog.doOkAction();
		assertObjectsAtBar("Cola 12/10", "Gläser 20/5");

		dialog = new EditMiscAssociationDialog(owner, bar);
		assertEquals("Gläser", dialog.getTableModel().getValueAt(0, 0).toString());
		// Column 1 holds the needed count.
		dialog.getTableModel().setValueAt(7, 0, 1);
		dialog.doOkAction();
		assertObjectsAtBar("Cola 12/10", "Gläser 20/7");

		dialog = new EditMiscAssociationDialog(owner, bar);
		// A removed row deletes that association on OK.
		dialog.getTableModel().removeRow(0);
		dialog.doOkAction();
		assertObjectsAtBar("Cola 12/10");
	}

	@Test
	public void objectGetsNewAndEditedPlaces() throws Exception {
		AbstractAssociationDialog dialog = new AddPlaceAssociationDialog(owner, bucket);
		assertItems(dialog.getJObjectComboBox(), "Bar", "Lager");
		addRow(dialog, new Place(1, "Lager"), 2, 1);
		dialog.doOkAction();
		// With only Lager assigned, the totals are Lager's own present 1 and needed 2.
		assertEquals(1, dbManager.getTotalPresent(bucket));
		assertEquals(2, dbManager.getTotalNeeded(bucket));

		dialog = new EditPlaceAssociationDialog(owner, bucket);
		dialog.getTableModel().setValueAt(3, 0, 2);
		addRow(dialog, bar, 4, 0);
		dialog.doOkAction();
		// The totals sum over all places: after the edit, present is 3 + 0 and needed is 2 + 4.
		assertEquals(3, dbManager.getTotalPresent(bucket));
		assertEquals(6, dbManager.getTotalNeeded(bucket));
		assertEquals(2, dbManager.getAssociatedPlaces(bucket).size());
	}

	@Test
	public void sortedTableEditsAndRemovesTheSelectedRow() throws Exception {
		AbstractAssociationDialog dialog = sortedByName();
		// Eimer is selected in view row 0 but stored in model row 1. Only a conversion from view
		// index to model index removes Eimer and leaves Gläser.
		StartTest.find(dialog, JButton.class, "Eintrag entfernen").doClick();
		assertEquals("[[Gläser, 5, 20]]", dialog.getTableModel().getDataVector().toString());

		dialog = sortedByName();
		// Editing moves the selected Eimer back into the combo box and takes its row out of the
		// table.
		StartTest.find(dialog, JButton.class, "Eintrag bearbeiten").doClick();
		assertEquals(bucket, dialog.getJObjectComboBox().getSelectedItem());
		assertEquals("[[Gläser, 5, 20]]", dialog.getTableModel().getDataVector().toString());
	}

	/** Gläser und Eimer, nach Namen sortiert; gewählt ist die erste Zeile, der Eimer. */
	private AbstractAssociationDialog sortedByName() {
		AbstractAssociationDialog dialog = new AddMiscAssociationDialog(owner, bar);
		addRow(dialog, glasses, 5, 20);
		addRow(dialog, bucket, 1, 2);
		JTable table = StartTest.find(dialog, JTable.class, null);
		// One toggle sorts the object column ascending, so Eimer shows above Gläser.
		table.getRowSorter().toggleSortOrder(0);
		table.setRowSelectionInterval(0, 0);
		return dialog;
	}

	private static void addRow(AbstractAssociationDialog dialog, Object object,
			int needed, int present) {
		dialog.getTableModel().addRow(new Vector<Object>(Arrays.asList(object, needed, present)));
	}

	private static void assertItems(JComboBox comboBox, String... items) {
		String[] actual = new String[comboBox.getItemCount()];
		for (int i = 0; i < actual.length; i++)
			actual[i] = comboBox.getItemAt(i).toString();
		// Compares the texts in combo box order, so both order and count must match exactly.
		assertEquals(Arrays.asList(items), Arrays.asList(actual));
	}

	private void assertObjectsAtBar(String... objects) throws Exception {
		Vector<String> actual = new Vector<String>();
		// Lists the bar's associations in the order the manager returns them, formatted as
		// present/needed.
		for (AssociationInfo<? extends InvObject> info
				: dbManager.getPlaceWithObjects(2).getObjectInfo())
			actual.add(info.getObject() + " " + info.getPresent() + "/" + info.getNeeded());
		assertEquals(Arrays.asList(objects), actual);
	}
}
