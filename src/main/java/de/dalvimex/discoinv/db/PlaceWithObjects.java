package de.dalvimex.discoinv.db;

import java.util.Set;

public class PlaceWithObjects extends Place {
	private static final long serialVersionUID = 3601826332880961445L;
	private Set<? extends AssociationInfo<? extends InvObject>> objects;

	public PlaceWithObjects() {
	}
	
	/**
	 * Instanziiert ein PlaceWithObject Objekt
	 */
	public PlaceWithObjects(Integer id, String name, Integer depotID) {
		super(id, name, depotID);
	}
	
	/**
	 * Konstruiert ein Standortobjekt, welches ein Depot repräsentiert, sonst
	 * keine weiteren Eigenschaften zurückgeben kann.
	 * 
	 * @param id
	 *            ID
	 * @param name
	 *            Name
	 */
	public PlaceWithObjects(Integer id, String name) {
		super(id, name);
	}

	/**
	 * Übernimmt ID, Name und Depot ID eines vorhandenen Standortes.
	 * 
	 * @param place Standort
	 */
	public PlaceWithObjects(Place place) {
		super(place.getID(), place.getName(), place.getDepotID());
	}

	public Set<? extends AssociationInfo<? extends InvObject>> getObjectInfo() {
		return objects;
	}

	public void setObjects(
			Set<? extends AssociationInfo<? extends InvObject>> objects) {
		this.objects = objects;
	}

}
