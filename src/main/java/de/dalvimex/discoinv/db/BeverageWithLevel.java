package de.dalvimex.discoinv.db;

/**
 * Getränkeobjekt, welches auf seine Restmenge angelegt werden kann.
 */
public class BeverageWithLevel extends Beverage {
	private static final long serialVersionUID = 6788259641840573443L;
	private int current;
	private int empty, full;
	
	public BeverageWithLevel() {}
	
	/**
	 * Konstruiert ein Getränkeobjekt.
	 * 
	 * @param id Datenbank ID.
	 * @param name Getränkename.
	 * @param alcoholic Alkoholhaltig?
	 * @param refund Pfandbehaftet?
	 * @param volume Volumen (ml).
	 * @param type Behältnistyp.
	 * @param empty Füllstand im leeren Zustand.
	 * @param full Füllstand im vollen Zustand.
	 * @param current Aktueller Füllstand.
	 */
	public BeverageWithLevel(int id, String name, boolean alcoholic,
			boolean refund, int volume, BeverageType type, int empty, int full, int current) {
		super(id, name, alcoholic, refund, volume, type);
		this.empty = empty;
		this.full = full;
		this.current = current;
	}
	
	/**
	 * Konstruiert ein Getränkeobjekt, welches voll ist.
	 * 
	 * @param id Datenbank ID.
	 * @param name Getränkename.
	 * @param alcoholic Alkoholhaltig?
	 * @param refund Pfandbehaftet?
	 * @param volume Volumen (ml).
	 * @param type Behältnistyp.
	 * @param empty Füllstand im leeren Zustand.
	 * @param full Füllstand im vollen Zustand, zugleich aktueller Füllstand.
	 */
	public BeverageWithLevel(int id, String name, boolean alcoholic,
			boolean refund, int volume, BeverageType type, int empty, int full) {
		super(id, name, alcoholic, refund, volume, type);
		this.empty = empty;
		this.full = full;
		this.current = full;
	}
	
	public int getCurrent() {
		return current;
	}
	
	public int getEmpty() {
		return empty;
	}
	
	public int getFull() {
		return full;
	}
	
	public void setCurrent(int fillLevel) {
		this.current = fillLevel;
	}
	
	public void setEmpty(int emptyLevel) {
		this.empty = emptyLevel;
	}
	
	public void setFull(int fullLevel) {
		this.full = fullLevel;
	}
}
