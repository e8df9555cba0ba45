package de.dalvimex.discoinv.db;

/**
 * Namentliches Objekt. Ein String kann in beliebiger Weise (zulässige Sprachen
 * vorrausgesetzt) zugewiesen sein.
 */
public interface Nameable {
	/**
	 * Gibt einen Namen des Objektes zurück, wie dieser gerade zugewiesen ist.
	 * 
	 * @return Name des Objektes.
	 */
	String getName();
	
	/**
	 * Setzt einen Namen für das Objekt.
	 * 
	 * @param name Name (nach Belieben).
	 */
	void setName(String name);
	
	/**
	 * Diese Methode erlaubt es, das Objekt in seiner Stringdarstellung zu
	 * erhalten. Ähnlich ist es bei {@link #getName()}.
	 * 
	 * @return "Essenz des Objektes".
	 */
	@Override
	String toString();
}
