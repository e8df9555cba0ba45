package de.cyrinix.util.collections;

/**
 * A strategy for accessing the elements of a specific data type,
 * for which no ordinary method to retrieve its data exists.
 * A strategy implementing this interface extracts these data from
 * the given type of objects and thus makes it comparable.
 * 
 * Massen-Daten-Zugreifer-Strategie
 */
public interface DataAccessorStrategy<C extends Comparable<? super C>> {
	
	/**
	 * Return the element at the position specified by the
	 * index.
	 * 
	 * Zurückgeben des Elements unter der Position index.
	 * 
	 * @param index the index
	 * @return the element at the given position
	 */
	C getElementAt(int index);
	
	/**
	 * Return the number of elements in the collection
	 * represented by the implementing class.
	 * 
	 * Zurückgeben der Anzahl an Elementen in der Sammlung,
	 * die von der implementierenden Klasse repräsentiert wird.
	 * 
	 * @return the number of elements
	 */
	int getSize();
}
