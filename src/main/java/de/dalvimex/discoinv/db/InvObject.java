package de.dalvimex.discoinv.db;

import java.io.Serializable;

/**
 * Repräsentiert ein beliebiges Inventarobjekt ("Sonstiges"). Getränke sind
 * spezielle Inventarobjekte.
 */
public class InvObject implements Identifiable, Nameable, Serializable {
	private static final long serialVersionUID = -3141455602318620211L;
	private int id;
	private String name;
	
	public InvObject() {}
	
	/**
	 * Konstruiert ein Inventarobjekt, dessen ID explizit vorgegeben wird.
	 * 
	 * @param id Datenbankweite ID zur Identifizierung dieses Objektes.
	 * @param name Name des Inventarobjektes.
	 */
	public InvObject(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof InvObject))
			return false;
		return ((InvObject) obj).id == this.id;
	}
	
	@Override
	public int hashCode() {
		return 31 * id;
	}
	
	@Override
	public int getID() {
		return id;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * Setzt die ID dieses Objektes.
	 * 
	 * @param id ID.
	 */
	public void setID(int id) {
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
