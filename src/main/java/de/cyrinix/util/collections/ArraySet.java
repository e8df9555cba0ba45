package de.cyrinix.util.collections;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A set backed by a list. It keeps the order of insertion and decides
 * membership by {@link Object#equals(Object)} alone, without hashing.
 * 
 * Menge, welche die Einfügereihenfolge beibehält.
 */
public class ArraySet<E> extends AbstractSet<E> {
	
	private ArrayList<E> elements = new ArrayList<E>();
	
	@Override
	public boolean add(E element) {
		if (elements.contains(element))
			return false;
		return elements.add(element);
	}
	
	@Override
	public Iterator<E> iterator() {
		return elements.iterator();
	}
	
	@Override
	public int size() {
		return elements.size();
	}
}
