package de.dalvimex.discoinv.db;

import java.io.Serializable;

public class Place implements Identifiable, Nameable, Serializable {
	private static final long serialVersionUID = 5438658340248125353L;
	private Integer id;
	private Integer depotID;
	private String name;
	
	/**
	 * Leaves id, name and depot ID null. getID then reports 0, and the place counts as a depot.
	 */
	public Place() {}
	
	/**
	 * Konstruiert ein Alles-in-Einem-Standortobjekt, der seine Assoziationen
	 * explizit vorgegeben wird. Damit ist der Konstruktor auch für den
	 * Einsatz mit Assoziationsinformationen gerichtet.
	 * 
	 * @param id Datenbankweite ID zur Identifizierung dieses Objektes.
	 * @param name Name des Standortes (Sprachunabhängige*).
	 * @param depotID
	 * 		ID des zugehörigen Depots. Dieser Standort ist ein Depot, wenn
	 * 		zum Konstruktionszeitpunkt <i>null</i> gesetzt ist.*
	 */
	public Place(Integer id, String name, Integer depotID) {
		this.id = id;
		this.depotID = depotID;
		this.name = name;
	}

	/**
	 * Konstruiert ein Standortobjekt, dessen ID explizit vorgegeben wird.
	 * 
	 * @param id Datenbankweite ID zur Identifizierung dieses Objektes.
	 * @param name Name des Standortes (Sprachunabhängige).
	 */
	public Place(int id, String name) {
		// Leaves depotID null, so the place counts as a depot until setDepotID is called.
		this.id = id;
		this.name = name;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof Place))
			return false;
		Place inv = (Place) obj;
		// Equality uses the id alone and ignores name and depot. Two places without an id are
		// equal.
		if(inv.id == null ? this.id == null : inv.id.equals(this.id))
			return true;
		return false;
	}	
	
	@Override
	public int hashCode() {
		// getID maps a null id to 0, so places without an id hash alike, which matches equals.
		return 31 * getID();
	}
	
	/**
	 * Gibt die Datenbank ID des übergeordneten Depots zurück, oder <i>null</i>,
	 * wenn dieser Ort ein Depot ist, bzw. noch keine ID zurückschreiben konnte.*
	 * 
	 * @return Eltern-Depot ID, oder <i>null</i>.
	 */
	public Integer getDepotID() {
		return depotID;
	}
	
	@Override
	public int getID() {
		return (id == null ? 0 : id);
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * Dieser Standort ist ein Depot, wenn geprüft ist, dass keine zugehörige
	 * Depot ID eingetragen ist.
	 * 
	 * @return Ja/Nein.
	 */
	public boolean isDepot() {
		if(depotID == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Takes an int, so this setter can never turn a place back into a depot.
	 */
	public void setDepotID(int depotID) {
		this.depotID = depotID;
	}
	
	/**
	 * Setzt die ID dieses Objektes.	
	 * 
	 * @param id ID.
	 */
	public void setID(Integer id) {
		this.id = id;
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
