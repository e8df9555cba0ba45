/*
 * Declares the operations on the inventory store: adding, renaming, updating and deleting places,
 * inventory objects and beverages, reading them back as sets, managing needed and present counts
 * that link objects to places, and opening, creating, saving and closing database files.
 * DBManagerFactory loads one implementation by class name and caches it.
 */
package de.dalvimex.discoinv.db;

import java.io.File;
import java.sql.SQLException;
import java.util.Set;

public interface DatabaseManager {
	void addPlace(Place place) throws SQLException, DBIntegrityException;
	void addInvObject(InvObject invObject) throws SQLException, DBIntegrityException;
	/**
	 * Overloads are chosen by compile-time type, so a BeverageWithLevel held in a Beverage
	 * variable goes to this overload; the same holds for updateBeverage.
	 */
	void addBeverage(Beverage beverage) throws SQLException, DBIntegrityException;
	void addBeverage(BeverageWithLevel beverage) throws SQLException, DBIntegrityException;
	
	void renamePlace(int placeID, String newName) throws SQLException;
	void renameInvObject(int invObjectID, String newName) throws SQLException;
	
	void closeDB() throws SQLException;

	void deletePlace(int placeID) throws SQLException, DBIntegrityException;
	void deleteInvObject(int objectID) throws SQLException, DBIntegrityException;
	
	/**
	 * In DBManImpl this is the hash of the open file path, so it changes when openDB selects
	 * another file.
	 */
	int getDBManagerID();
	int getDBUpdateCount();
	
	Set<Beverage> getBeverages() throws SQLException;
	Set<BeverageType> getBeverageTypes() throws SQLException;
	Set<Place> getPlaces() throws SQLException;
	Set<PlaceWithObjects> getPlacesWithObjects() throws SQLException;
	Set<InvObject> getMisc() throws SQLException;
	/**
	 * The wildcard return type lets implementations return sets of more specific AssociationInfo
	 * types; callers can read elements but cannot add any except null.
	 */
	Set<? extends AssociationInfo<? extends InvObject>> getAssociatedObjects (Place place) throws SQLException;
	Set<? extends AssociationInfo<? extends Place>> getAssociatedPlaces (InvObject invObject) throws SQLException;
	
	PlaceWithObjects getPlaceWithObjects(int placeID) throws SQLException;
	InvObject getInvObject(int id) throws SQLException;
	
	int getTotalPresent(InvObject object) throws SQLException;
	int getTotalNeeded(InvObject object) throws SQLException;
	
	/**
	 * Declares no SQLException, like getDBManagerID and getDBUpdateCount.
	 */
	boolean isOpenedDB();
	void newDB(File database) throws SQLException;
	void openDB(File database) throws SQLException, DBIntegrityException;
	void saveDBAs(File destination) throws SQLException, DBIntegrityException;
	
	void updatePlace(Place place) throws SQLException;
	void updateBeverage(Beverage beverage) throws SQLException;
	void updateBeverage(BeverageWithLevel beverage) throws SQLException;
	
	Set<Beverage> getBeveragesNotAtPlace(Place referredPlace) throws SQLException;
	Set<InvObject> getMiscNotAtPlace(Place referredPlace) throws SQLException;
	Set<Place> getPlacesObjectNotAt(InvObject referredObject) throws SQLException;
	
	boolean existsBeverage() throws SQLException;
	boolean existsMisc() throws SQLException;
	boolean existsPlace() throws SQLException;
	boolean existsBeverageNotAtPlace(Place referredPlace) throws SQLException;
	boolean existsMiscNotAtPlace(Place referredPlace) throws SQLException;
	boolean existsPlaceObjectNotAt(InvObject referredObject) throws SQLException;
	
	boolean hasBeverageAssociations(Place referredPlace) throws SQLException;
	boolean hasMiscAssociations(Place referredPlace) throws SQLException;
	boolean hasPlaceAssociations(InvObject referredObject) throws SQLException;
	
	/**
	 * DBIntegrityError extends RuntimeException, so listing it here does not force callers to
	 * catch it; updatePlaceAssociations does not list it.
	 */
	void addObjectAssociations(Place referredPlace,
			Set<? extends AssociationInfo<? extends Identifiable>> object)
			throws SQLException, DBIntegrityError;
	void addPlaceAssociations(InvObject referredObject,
			Set<? extends AssociationInfo<? extends Identifiable>> object)
			throws SQLException, DBIntegrityError;
	
	void updateObjectAssociations(Place referredPlace,
			Set<? extends AssociationInfo<? extends Identifiable>> object)
			throws SQLException, DBIntegrityError;
	void updatePlaceAssociations(InvObject referredInvObject,
			Set<? extends AssociationInfo<? extends Identifiable>> object)
			throws SQLException;
}
