package de.dalvimex.discoinv.db;

import java.io.Serializable;

/**
 * Behältnistyp eines Getränkes (z.B. Flasche, Fass/Puck, Dose, Tetrapack).
 */
public class BeverageType implements Serializable {
	private static final long serialVersionUID = 8230557402613986340L;
	private int id;
	private String name;
	
	/**
	 * Konstruiert einen Behältnistyp.
	 * 
	 * @param id Datenbank ID.
	 * @param name Bezeichnung des Typs.
	 */
	public BeverageType(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof BeverageType))
			return false;
		return ((BeverageType) obj).id == this.id;
	}
	
	@Override
	public int hashCode() {
		return 31 * id;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
