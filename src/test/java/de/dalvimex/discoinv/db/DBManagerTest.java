/*
 * Tests of the database manager against SQLite files in a temporary folder. They cover creating,
 * closing and reopening a database, refusing a foreign file, saving under another name, refusing
 * duplicate names, refusing deletions that something depends on, and keeping association updates
 * all-or-nothing. Each test starts from a fresh file made by newDB. Objects are passed in with id
 * 0, and the tests then address them by the ids 1, 2 and so on that the database hands out in
 * order of insertion. The last test loads the sample manager by class name.
 */
package de.dalvimex.discoinv.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Neu, Öffnen, Speichern unter, Namensprüfung und Löschen am Datenbankverwalter.
 */
public class DBManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DatabaseManager dbManager;
	private File file;

	@Before
	public void newDB() throws Exception {
		dbManager = DBManagerFactory.getDatabaseManager();
		file = new File(tmp.getRoot(), "test.s3db");
		// Each test gets its own file in a fresh temporary folder, so no data carries over between
		// tests.
		dbManager.newDB(file);
	}

	@Test
	public void newDatabaseIsOpenedAgainWithItsData() throws Exception {
		dbManager.addPlace(new Place(0, "Bar"));
		dbManager.closeDB();
		assertFalse(dbManager.isOpenedDB());

		dbManager.openDB(file);
		assertTrue(dbManager.isOpenedDB());
		assertEquals("[Bar]", dbManager.getPlaces().toString());
		// A new database comes with four beverage types already stored.
		assertEquals(4, dbManager.getBeverageTypes().size());
	}

	@Test
	public void foreignDatabaseIsRefusedAndLeftAsItWas() throws Exception {
		File foreign = new File(tmp.getRoot(), "fremd.s3db");
		// Builds an SQLite file whose only table is a bare place table with a single id column.
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + foreign);
		conn.createStatement().execute("CREATE TABLE place (id INTEGER)");
		conn.close();
		assertThrows(DBIntegrityException.class, () -> dbManager.openDB(foreign));
		// After the refused open, no database is left open.
		assertFalse(dbManager.isOpenedDB());

		// das Schema scheitert an der vorhandenen Tabelle und wird ganz zurückgerollt
		assertThrows(SQLException.class, () -> dbManager.newDB(foreign));
		conn = DriverManager.getConnection("jdbc:sqlite:" + foreign);
		// Exactly one table remains, the foreign one, so none of the schema's tables survived the
		// failed newDB.
		ResultSet tables = conn.getMetaData().getTables(null, null, "%", null);
		assertTrue(tables.next());
		assertFalse(tables.next());
		conn.close();
	}

	@Test
	public void saveAsGoesOnWithTheCopy() throws Exception {
		dbManager.addPlace(new Place(0, "Bar"));
		File copy = new File(tmp.getRoot(), "kopie.s3db");
		// After saveDBAs the manager works on the copy: Lager lands there, and reopening the
		// original shows only Bar.
		dbManager.saveDBAs(copy);
		dbManager.addPlace(new Place(0, "Lager"));
		assertEquals("[Bar, Lager]", dbManager.getPlaces().toString());

		dbManager.openDB(file);
		assertEquals("[Bar]", dbManager.getPlaces().toString());

		// The target directory does not exist, so the save fails with SQLException, and the open
		// database stays in use unchanged.
		assertThrows(SQLException.class, () -> dbManager.saveDBAs(new File(tmp.getRoot(), "fehlt/kopie.s3db")));
		assertEquals("[Bar]", dbManager.getPlaces().toString());
	}

	@Test
	public void failedAssociationUpdateChangesNothing() throws Exception {
		dbManager.addPlace(new Place(0, "Bar"));
		dbManager.addInvObject(new InvObject(0, "Gläser"));
		dbManager.addInvObject(new InvObject(0, "Eimer"));
		// Built by hand with id 1, the id the database gave to the first place.
		Place bar = new Place(1, "Bar");
		InvObject glasses = dbManager.getInvObject(1);
		InvObject bucket = dbManager.getInvObject(2);
		dbManager.addObjectAssociations(bar, associations(1, glasses));

		// Gläser ist schon zugeordnet: das Einfügen nach dem Eimer scheitert
		assertThrows(SQLException.class, () -> dbManager.addObjectAssociations(bar, associations(2, bucket, glasses)));
		// Bar given twice for glasses must fail as well. Afterwards the bar still holds only
		// glasses at 1/1, so neither failed call left any of its rows behind.
		assertThrows(SQLException.class, () -> dbManager.updatePlaceAssociations(glasses, associations(2, bar, bar)));
		assertEquals("[Gläser 1/1]", associatedObjects(bar));

		// The update replaces the whole set: glasses are gone and only the bucket remains, at 3/3.
		dbManager.updateObjectAssociations(bar, associations(3, bucket));
		assertEquals("[Eimer 3/3]", associatedObjects(bar));
	}

	private static Set<AssociationInfo<Identifiable>> associations(int count, Identifiable... objects) {
		// LinkedHashSet keeps the objects in the order given, which fixes the order in which they
		// are inserted. Every entry gets count as both of its numbers.
		Set<AssociationInfo<Identifiable>> associations = new LinkedHashSet<>();
		for (Identifiable object : objects)
			associations.add(new AssociationInfo<Identifiable>(object, count, count));
		return associations;
	}

	private String associatedObjects(Place place) throws Exception {
		List<String> objects = new ArrayList<>();
		for (AssociationInfo<? extends InvObject> info : dbManager.getAssociatedObjects(place))
			objects.add(info.getObject() + " " + info.getPresent() + "/" + info.getNeeded());
		return objects.toString();
	}

	@Test
	public void namesAlreadyUsedAreRefused() throws Exception {
		// Assumes that id 1 is one of the four types a new database brings.
		BeverageType bottle = new BeverageType(1, "Flasche");
		dbManager.addPlace(new Place(0, "Bar"));
		dbManager.addInvObject(new InvObject(0, "Gläser"));
		dbManager.addBeverage(new Beverage(0, "Cola", false, true, 330, bottle));
		dbManager.addBeverage(new BeverageWithLevel(0, "Wodka", true, false, 700, bottle, 500, 1200));

		// Each add repeats an existing name with different other data and must be refused. The
		// counts below show that nothing extra was stored.
		assertThrows(DBIntegrityException.class, () -> dbManager.addPlace(new Place(0, "Bar")));
		assertThrows(DBIntegrityException.class, () -> dbManager.addInvObject(new InvObject(0, "Gläser")));
		assertThrows(DBIntegrityException.class, () -> dbManager.addBeverage(new Beverage(0, "Cola", false, false, 500, bottle)));
		assertThrows(DBIntegrityException.class, () -> dbManager.addBeverage(new BeverageWithLevel(0, "Wodka", true, false, 700, bottle, 1, 2)));
		assertEquals(1, dbManager.getPlaces().size());
		assertEquals(1, dbManager.getMisc().size());
		assertEquals(2, dbManager.getBeverages().size());
	}

	@Test
	public void deleteIsRefusedWhileSomethingDependsOnIt() throws Exception {
		dbManager.addPlace(new Place(0, "Lager"));
		// The third argument makes place 1, Lager, the depot of Bar.
		dbManager.addPlace(new Place(0, "Bar", 1));
		dbManager.addInvObject(new InvObject(0, "Gläser"));
		dbManager.addInvObject(new InvObject(0, "Eimer"));
		dbManager.addObjectAssociations(new Place(2, "Bar", 1),
				Collections.singleton(new AssociationInfo<Identifiable>(new InvObject(1, "Gläser"), 3, 5)));

		// Lager is still Bar's depot and Gläser is still assigned to Bar, so both deletions are
		// refused. The unused Eimer and then Bar itself can be deleted.
		assertThrows(DBIntegrityException.class, () -> dbManager.deletePlace(1));
		assertThrows(DBIntegrityException.class, () -> dbManager.deleteInvObject(1));
		dbManager.deleteInvObject(2);
		dbManager.deletePlace(2);
		assertEquals("[Gläser]", dbManager.getMisc().toString());
		assertEquals("[Lager]", dbManager.getPlaces().toString());
		dbManager.deleteInvObject(1); // die Zuordnung ging mit der Bar
		assertTrue(dbManager.getMisc().isEmpty());
	}

	@Test
	public void sampleDataManagerShowsFixedExamples() throws Exception {
		// DBManImpl is loaded by name. Opened on the fresh, empty file, it still reports sample
		// data: five places starting with "Standort 0", five beverages and four other objects.
		DatabaseManager sample = (DatabaseManager) Class.forName(
				"de.dalvimex.discoinv.db.DBManImpl").newInstance();
		sample.openDB(file);
		Set<Place> places = sample.getPlaces();
		assertEquals(5, places.size());
		assertEquals("Standort 0", places.iterator().next().getName());
		assertEquals(5, sample.getBeverages().size());
		assertEquals(4, sample.getMisc().size());
	}
}
