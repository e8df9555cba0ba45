package de.dalvimex.discoinv.db;

/**
 * Identifizierbares Objekt. Es wird eindeutig über die Datenbank ID
 * identifiziert.
 */
public interface Identifiable {
	/**
	 * Gibt die Datenbank ID dieses Objektes zurück.
	 * 
	 * @return Datenbank ID.
	 */
	int getID();
}
