/*
 * Implements DatabaseManager entirely in memory: collection and lookup queries such as getPlaces
 * build new objects with generated ids and names on each call, and no method reads or writes a
 * database file. The only state is the file path, which openDB replaces and getDBManagerID hashes,
 * plus the update counter. addPlace, addInvObject and both addBeverage overloads only print a
 * message, and the other mutating methods have empty bodies, so no add, update or delete changes
 * later query results.
 */
package de.dalvimex.discoinv.db;

import de.cyrinix.util.collections.ArraySet;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Set;

/**
 * Stellt eine Datenbankmanagerimplementierung bereit.
 */
public class DBManImpl implements DatabaseManager {
	/** Dateipfad zur in-Focus Datenbankdatei. */
	private String file = "test.db";
	private int dbUpdateCount = 0;
	
	// --- Konstruktor ---
	
	/**
	 * Konstruiert einen Datenbankverwalter.
	 */
	DBManImpl() {
		super();
	}
	
	@Override
	public Set<Beverage> getBeverages() {
		// Five beverages with ids 0 to 4; for i = 2 this gives "Getränk 2", 1000 ml,
		// non-alcoholic, no refund. Each one gets its own BeverageType instance with id 0.
		Beverage[] beverages = new Beverage[5];
		
		for(int i = 0; i < beverages.length; i++) {
			BeverageType beverageType = new BeverageType(0, "Flasche");
			beverages[i] = new Beverage(i, "Getränk " + i, false, false,
						1000, beverageType);
		}
		
		// The set is rebuilt on every call, so changes a caller makes to it do not show up in
		// later calls.
		ArraySet<Beverage> beverageSet = new ArraySet<Beverage>();
		beverageSet.addAll(Arrays.asList(beverages));
		
		return beverageSet;
	}

	@Override
	public Set<InvObject> getMisc() {
		InvObject[] miscs = new InvObject[4];
		for(int i = 0; i< miscs.length; i++) {
			miscs[i] = new InvObject(i, "Sonstiges " + i);
		}

		ArraySet<InvObject> miscSet = new ArraySet<InvObject>();
		miscSet.addAll(Arrays.asList(miscs));
		
		return miscSet;
	}

	@Override
	public Set<Place> getPlaces() {
		Place[] places = new Place[5];
		
		// Place 0 keeps a null depot id and is therefore a depot by Place.isDepot; places 1 to 4
		// get depot id 0, placing them under place 0.
		for(int i = 0; i < places.length; i++) {
			Place p = new Place(i, "Standort " + i);
			if(i > 0)
				p.setDepotID(0);
			places[i] = p;
		}
		
		ArraySet<Place> placeSet = new ArraySet<Place>();
		placeSet.addAll(Arrays.asList(places));
		
		return placeSet;
	}
	
	/**
	 * One association per object from getMisc and getBeverages, each with needed 2 and present 4.
	 * getMisc returns a fresh set, so adding the beverages to it leaves later getMisc results
	 * unchanged.
	 */
	private Set<AssociationInfo<InvObject>> getInvObjectInfo (){
		Set<AssociationInfo<InvObject>> assAv = new ArraySet<AssociationInfo<InvObject>>();
		Set<InvObject> invObj = getMisc();
	
		invObj.addAll(this.getBeverages());
		for (InvObject invObject : invObj){
			AssociationInfo<InvObject> associationAs = new AssociationInfo<InvObject>();
			associationAs.setObject(invObject);
			associationAs.setNeeded(2);
			associationAs.setPresent(4);
			assAv.add(associationAs);
		}
		
		return assAv;
	}
	
	@Override
	public int getDBManagerID() {
		// String.hashCode of the current path, so managers on the same path report the same id.
		return file.hashCode();
	}
	
	@Override
	public int getDBUpdateCount() {
		return this.dbUpdateCount;
	}
	
	@Override
	public PlaceWithObjects getPlaceWithObjects(int id) {
		// The requested id appears only in the name; the place itself has id -1 and a null depot
		// id, so isDepot is true.
		PlaceWithObjects place1 = new PlaceWithObjects (-1, "Standort " + id);
		InvObject sonst = new InvObject (-1, "Sonstige 0");
		BeverageType typ = new BeverageType(0, "Flasche");
		Beverage getr = new Beverage (0, "Getränk 0", false, false, 1000, typ);
		// Empty level 10, full 1010, current 512: the usable range is 1010 - 10 = 1000 and the
		// current level is 502 above empty.
		BeverageWithLevel getrwf = new BeverageWithLevel (0, "Getränk mit Füllstand 0", false, false, 1000, typ, 10, 1010, 512);
		
		
		Set<AssociationInfo<InvObject>> objectInfos = new ArraySet<AssociationInfo<InvObject>>();
		AssociationInfo<InvObject> miscInfo = new AssociationInfo<InvObject>();
		miscInfo.setObject(sonst);
		miscInfo.setNeeded(2);
		miscInfo.setPresent(5);
		
		AssociationInfo<InvObject> beverageInfo = new AssociationInfo<InvObject>();
		beverageInfo.setObject(getr);
		beverageInfo.setNeeded(1);
		beverageInfo.setPresent(3);
		
		AssociationInfo<InvObject> levelInfo = new AssociationInfo<InvObject>();
		levelInfo.setObject(getrwf);
		levelInfo.setNeeded(3);
		levelInfo.setPresent(4);
		
		
		objectInfos.add(miscInfo);
		objectInfos.add(beverageInfo);
		objectInfos.add(levelInfo);
		
		place1.setObjects(objectInfos);
		return place1;
	}

	@Override
	public InvObject getInvObject(int id) {
		
		// Ignores id and returns a new object with id 0 named "Test".
		InvObject object = new InvObject (0, "Test");
		
		return object;
	}

	@Override
	public int getTotalPresent(InvObject object) {
		return 0;
	}

	@Override
	public int getTotalNeeded(InvObject object) {
		return 0;
	}
	
	@Override
	public Set<AssociationInfo<Place>> getAssociatedPlaces(
			InvObject invObject){
		// Five places, ids 0 to 4, all built with depot id 0, so here even place 0 is not a depot;
		// invObject is not consulted.
		ArraySet<AssociationInfo<Place>> assAP = new ArraySet<AssociationInfo<Place>>();
		for (int i=0; i < 5;i++){
			AssociationInfo<Place> associationAP = new AssociationInfo<Place>();
			associationAP.setObject (new Place(i, "Standort " + i, 0));
			associationAP.setNeeded(2);
			associationAP.setPresent(3);
			assAP.add(associationAP);
		}
		return assAP;		
	}
	
	@Override
	public void closeDB() {
		
	}

	@Override
	public boolean isOpenedDB() {
		return true;
	}

	@Override
	public void openDB(File database) {
		// Records the absolute path only; the file is not read or checked.
		this.file = database.getAbsolutePath();
	}

	@Override
	public void saveDBAs(File destination) {
		
	}

	@Override
	public void addPlace(Place place) throws SQLException {
		// Prints to standard output only; getPlaces does not include the added place afterwards.
		System.out.println("Ein Standort wird hinzugefügt");
	}

	@Override
	public Set<PlaceWithObjects> getPlacesWithObjects() throws SQLException{
		// Places are arranged as in getPlaces, and each gets its own association set from
		// getInvObjectInfo.
		PlaceWithObjects[] placesO = new PlaceWithObjects[5];
		

		for(int i = 0; i < placesO.length; i++) {
			PlaceWithObjects p = new PlaceWithObjects(i, "Standort " + i);
			
			if(i > 0)
				p.setDepotID(0);
			p.setObjects(getInvObjectInfo()); 
			placesO[i] = p;
		}
		
		ArraySet<PlaceWithObjects> placeOsets = new ArraySet<PlaceWithObjects>();
		placeOsets.addAll(Arrays.asList(placesO));
		
		return placeOsets;
	}

	
	@Override
	public void addInvObject(InvObject object) throws SQLException {
		System.out.println("Ein Inventarobjekt wird hinzugefügt");		
	}

	@Override
	public Set<BeverageType> getBeverageTypes() throws SQLException {
		ArraySet<BeverageType> bev = new ArraySet<BeverageType>();
		bev.add(new BeverageType(0,"Flasche"));
		bev.add(new BeverageType(1, "Faß"));
		return bev;
	}

	@Override
	public void addBeverage(Beverage beverage) throws SQLException {
		System.out.println("Getränk (Typ: Beverage) wird hinzugefügt");
	}

	@Override
	public void addBeverage(BeverageWithLevel beverage) throws SQLException {
		System.out.println("Getränk (Typ: BeverageWithLevel) wird hinzugefügt");		
	}

	@Override
	public void newDB(File database) throws SQLException {
		
	}

	@Override
	public void renameInvObject(int invObjectID, String name) throws SQLException {

	}

	@Override
	public void renamePlace(int placeID, String name) throws SQLException {
		
	}

	@Override
	public void deleteInvObject(int objectID) throws SQLException,
			DBIntegrityException {
		
	}

	@Override
	public void deletePlace(int placeID) throws SQLException,
			DBIntegrityException {
		
	}

	@Override
	public void updatePlace(Place toUpdate) throws SQLException {
		
	}

	@Override
	public void updateBeverage(Beverage beverage) throws SQLException {
		
	}

	@Override
	public void updateBeverage(BeverageWithLevel beverage)
			throws SQLException {
		
	}
	
	@Override
	public Set<Beverage> getBeveragesNotAtPlace(Place referredPlace)
			throws SQLException {
		// Returns null rather than an empty set, as do getMiscNotAtPlace, getPlacesObjectNotAt and
		// getAssociatedObjects, so callers must check for null before iterating.
		return null;
	}

	@Override
	public Set<InvObject> getMiscNotAtPlace(Place referredPlace)
			throws SQLException {
		return null;
	}

	@Override
	public Set<Place> getPlacesObjectNotAt(InvObject referredObject)
			throws SQLException {
		return null;
	}

	@Override
	public boolean existsBeverage() throws SQLException {
		// Returns true whatever the argument, as does each exists and has query in this class.
		return true;
	}

	@Override
	public boolean existsMisc() throws SQLException {
		return true;
	}

	@Override
	public boolean existsPlace() throws SQLException {
		return true;
	}
	
	@Override
	public boolean existsBeverageNotAtPlace(Place referredPlace)
			throws SQLException {
		return true;
	}

	@Override
	public boolean existsMiscNotAtPlace(Place referredPlace)
			throws SQLException {
		return true;
	}
	
	@Override
	public boolean existsPlaceObjectNotAt(InvObject referredObject)
			throws SQLException {
		return true;
	}

	@Override
	public boolean hasBeverageAssociations(Place referredPlace)
			throws SQLException {
		return true;
	}

	@Override
	public boolean hasMiscAssociations(Place referredPlace) throws SQLException {
		return true;
	}

	@Override
	public boolean hasPlaceAssociations(InvObject referredObject)
			throws SQLException {
		return true;
	}

	@Override
	public void addObjectAssociations(Place referredPlace,
			Set<? extends AssociationInfo<? extends Identifiable>> object)
			throws SQLException {
		
	}

	@Override
	public void addPlaceAssociations(InvObject referredObject,
			Set<? extends AssociationInfo<? extends Identifiable>> place)
			throws SQLException {
		
	}

	@Override
	public void updateObjectAssociations(Place referredPlace,
			Set<? extends AssociationInfo<? extends Identifiable>> object)
			throws SQLException {
		
	}

	@Override
	public void updatePlaceAssociations(InvObject referredInvObject,
			Set<? extends AssociationInfo<? extends Identifiable>> place)
			throws SQLException {
		
	}

	/**
	 * Narrows the interface's wildcard return type to a concrete Set type, which Java permits as a
	 * covariant return.
	 */
	@Override
	public Set<AssociationInfo<? extends InvObject>> getAssociatedObjects(
			Place referredPlace) throws SQLException {
		return null;
	}
}
