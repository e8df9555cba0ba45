/*
 * Pairs a non-null payload with its TreeObjectType, so tree nodes can show the payload's text
 * while callers can tell kinds of entries apart.
 */
package de.dalvimex.discoinv.tree;

public class TreeElement<T> {

	private T object;

	private TreeObjectType type;

	public TreeElement(final T object, final TreeObjectType type) {

		if (object == null || type == null) {
			throw new IllegalArgumentException("Arguments must not be null!");
		}

		this.object = object;
		this.type = type;
	}

	public T getObject() {
		return this.object;
	}

	public TreeObjectType getType() {
		return this.type;
	}

	@Override
	public String toString() {
		return object.toString();
	}
}
