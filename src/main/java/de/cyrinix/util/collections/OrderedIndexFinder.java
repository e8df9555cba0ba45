package de.cyrinix.util.collections;

/**
 * Finds the index at which an element is to be inserted into an ascending
 * sequence, so that the sequence stays in order. Equal elements keep the
 * order of their insertion.
 * 
 * Sucht die Einfügeposition in einer aufsteigend geordneten Sammlung.
 */
public class OrderedIndexFinder<C extends Comparable<? super C>> {
	
	private DataAccessorStrategy<C> accessor;
	
	/**
	 * @param accessor the strategy giving access to the ordered sequence
	 */
	public OrderedIndexFinder(DataAccessorStrategy<C> accessor) {
		this.accessor = accessor;
	}
	
	/**
	 * Return the index at which the input is to be inserted.
	 * 
	 * @param input the element to insert
	 * @return the index, from 0 to the size of the sequence
	 */
	public int getOrderedIndex(C input) {
		int low = 0;
		int high = accessor.getSize();
		while (low < high) {
			int middle = (low + high) >>> 1;
			if (accessor.getElementAt(middle).compareTo(input) <= 0)
				low = middle + 1;
			else
				high = middle;
		}
		return low;
	}
}
