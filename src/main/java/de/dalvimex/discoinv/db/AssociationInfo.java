package de.dalvimex.discoinv.db;

import java.io.Serializable;

/**
 * Datenkontainer für Assoziationsinformationen. Gefolgert wird meist: Ort,
 * Angeforderte Anzahl des Objektes, Vorhandene Anzahl des Objektes.
 * 
 * @param <I> Objekttyp, mit welchem der Ort assoziiert ist.
 */
public class AssociationInfo<I extends Identifiable> implements Serializable {
	private static final long serialVersionUID = 6011466430523200592L;
	private I object;
	private int needed;
	private int present;
	
	public AssociationInfo() {}
	
	/**
	 * Konstruiert ein Objekt mit Objekt und vorhandener Anzahl.
	 * 
	 * @param object Objekt, welches mit einem Ort assoziiert ist.
	 * @param present Vorhandene Anzahl des Inventarobjektes an diesem Ort.
	 */
	public AssociationInfo(I object, int present) {
		this.object = object;
		this.present = present;
	}
	
	/**
	 * Konstruiert ein Objekt mit mitgegebenen Parameterwerten.
	 * 
	 * @param object Objekt, welches mit einem Ort assoziiert ist.
	 * @param present Vorhandene Anzahl des Inventarobjektes an diesem Ort.
	 * @param needed Gewünschte Anzahl des Inventarobjektes an diesem Ort.
	 */
	public AssociationInfo(I object, int present, int needed) {
		this.object = object;
		this.present = present;
		this.needed = needed;
	}

	/**
	 * Gewünschte Anzahl des Inventarobjektes an diesem Ort.
	 * @return Anzahl.
	 */
	public int getNeeded() {
		return needed;
	}

	/**
	 * Objekt, welches mit einem Ort assoziiert ist.
	 * @return Assoziiertes Objekt.
	 */
	public I getObject() {
		return object;
	}
	
	/**
	 * Vorhandene Anzahl des Inventarobjektes an diesem Ort.
	 * 
	 * @return Anzahl.
	 */
	public int getPresent() {
		return present;
	}
	
	/**
	 * Setzt die gewünschte Anzahl des Inventarobjektes an diesem Ort.
	 * 
	 * @param needed Gewünschte Anzahl.
	 */
	public void setNeeded(int needed) {
		this.needed = needed;
	}

	/**
	 * Setzt das Objekt, welches mit dem Ort assoziiert ist.
	 * 
	 * @param object Art des assoziierten Objektes.
	 */
	public void setObject(I object) {
		this.object = object;
	}
	
	/**
	 * Setzt die vorhandene Anzahl des Inventarobjektes an diesem Ort.
	 * 
	 * @param present Vorhandene Anzahl.
	 */
	public void setPresent(int present) {
		this.present = present;
	}
}
