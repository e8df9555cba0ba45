package de.dalvimex.discoinv.db;

/**
 * Repräsentiert einen beliebigen Getränkeobjekttypen.
 */
public class Beverage extends InvObject {
	private static final long serialVersionUID = 2395639913021355953L;
	private boolean alc;
	private boolean refund;
	private int capacity;
	private BeverageType type;
	
	public Beverage() {}
	
	/**
	 * Konstruiert ein Objekt mit allen Eigenschaften.
	 * 
	 * @param id Datenbank ID.
	 * @param name Name des Getränkes.
	 * @param alcoholic Alkoholhaltig?
	 * @param refund Pfandbehaftet?
	 * @param volume Füllmenge (ml).
	 * @param type Behältnistyp.
	 */
	public Beverage(int id, String name, boolean alcoholic, boolean refund,
			int volume, BeverageType type) {
		super(id, name);
		this.alc = alcoholic;
		this.refund = refund;
		this.capacity = volume;
		this.type = type;
	}
	
	/**
	 * Alkoholhaltig?
	 * @return Ja/Nein
	 */
	public boolean isAlc() {
		return alc;
	}
	
	/**
	 * Füllmenge
	 * @return Füllmenge in ml.
	 */
	public int getCapacity() {
		return capacity;
	}
	
	/**
	 * Pfandbehaftet?
	 * @return Ja/Nein
	 */
	public boolean isRefund() {
		return refund;
	}
	
	/**
	 * Getränketyp.
	 * @return Behältnistyp, in welcher das Getränk vorliegt.
	 */
	public BeverageType getType() {
		return type;
	}
	
	/**
	 * Setzt, ob alkoholhaltig.
	 * @param alc Alkoholhaltig
	 */
	public void setAlc(boolean alc) {
		this.alc = alc;
	}
	
	/**
	 * Setzt die Füllmenge.
	 * @param capacity Menge in ml.
	 */
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	
	/**
	 * Setzt, ob pfandbehaftet.
	 * @param refund Pfandbehaftet
	 */
	public void setRefund(boolean refund) {
		this.refund = refund;
	}
	
	/**
	 * Setzt den Typ des getränkes.
	 * @param beverageType Getränketyp.
	 */
	public void setType(BeverageType beverageType) {
		this.type = beverageType;
	}
}
