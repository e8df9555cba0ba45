/*
 * Holds a fixed root with three branch nodes for places, beverages and misc. Callers can add
 * children to a branch at a position found by searching the names of that branch's existing
 * children, or clear a branch. Edits of a node's value are not stored by the model itself. They
 * are forwarded as strings to the registered TreePathValueChangeListeners, after which the node is
 * marked changed so views repaint it.
 */
package de.dalvimex.discoinv.tree;

import de.cyrinix.util.collections.DataAccessorStrategy;
import de.cyrinix.util.collections.OrderedIndexFinder;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Exposes a parent's children to OrderedIndexFinder as a list of strings, using the toString
	 * of each child's user object as its entry.
	 */
	private class TreeNodeAccessor implements DataAccessorStrategy<String> {

		private TreeNode parent;

		public TreeNodeAccessor(final TreeNode parent) {

			if (parent == null) {
				throw new IllegalArgumentException("parent must not be null!");
			}

			this.parent = parent;
		}

		@Override
		public String getElementAt(int index) {
			return ((TreeNode) this.parent.getChildAt(index))
					.getUserObject().toString();
		}

		@Override
		public int getSize() {
			return this.parent.getChildCount();
		}

	}

	private Vector<TreePathValueChangeListener> valueChangeListeners = new Vector<TreePathValueChangeListener>();
	private TreeNode root;
	private TreeNode places;
	private TreeNode beverages;
	private TreeNode misc;

	public TreeModel() {
		// The root is set only after initRoot has attached the three branches; passing true makes
		// a node's leaf status depend on whether it allows children.
		super(null, true);
		this.root = new TreeNode(TreeObjectType.baseTypes.get(TreeObjectType.root));
		this.places = new TreeNode(TreeObjectType.baseTypes.get(TreeObjectType.place));
		this.beverages = new TreeNode(TreeObjectType.baseTypes.get(TreeObjectType.beverage));
		this.misc = new TreeNode(TreeObjectType.baseTypes.get(TreeObjectType.misc));

		initRoot();
		setRoot(this.root);
	}

	private void initRoot() {
		insertNodeInto(places, root, 0);
		insertNodeInto(beverages, root, 1);
		insertNodeInto(misc, root, 2);
	}

	public void addChildToPlaces(TreeNode child) {
		// The position comes from searching the text of the child's user object among the texts of
		// the branch's current children.
		int position = getNodePosition(child, this.places);
		insertNodeInto(child, this.places, position);
	}

	public void addChildToBeverages(TreeNode child) {
		int position = getNodePosition(child, this.beverages);
		insertNodeInto(child, this.beverages, position);
	}

	public void addChildToMisc(TreeNode child) {
		int position = getNodePosition(child, this.misc);
		insertNodeInto(child, this.misc, position);
	}

	public void addTreePathValueChangeListener(
			TreePathValueChangeListener listener) {

		if (listener == null) {
			throw new IllegalArgumentException("listener must not be null!");
		}

		this.valueChangeListeners.add(listener);
	}

	@Override
	public TreeNode getRoot() {
		return root;
	}

	public void removeTreePathValueChangeListener(
			TreePathValueChangeListener listener) {

		this.valueChangeListeners.remove(listener);
	}

	public void unloadBeverages() {
		removeAllChildren(this.beverages);

	}

	public void unloadMisc() {
		removeAllChildren(this.misc);
	}

	public void unloadPlaces() {
		removeAllChildren(this.places);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		fireValueForPathChanged(path, newValue.toString());
		nodeChanged((TreeNode) path.getLastPathComponent());
	}

	private void fireValueForPathChanged(TreePath path, String newValue) {
		for (TreePathValueChangeListener listener : valueChangeListeners) {
			listener.valueForPathChanged(path, newValue);
		}
	}

	private int getNodePosition(TreeNode node, TreeNode parent) {

		TreeNodeAccessor accessor = new TreeNodeAccessor(parent);
		OrderedIndexFinder<String> finder = new OrderedIndexFinder<String>(
				accessor);
		String input = node.getUserObject().toString();
		return finder.getOrderedIndex(input);
	}

	/**
	 * Removes all children from node
	 * 
	 * @param parent
	 *            node whose children will be removed
	 */
	private void removeAllChildren(TreeNode parent) {

		// Children are copied out first so that removeNodeFromParent does not alter the parent
		// while its enumeration is still in use.
		Vector<TreeNode> children = new Vector<TreeNode>();

		@SuppressWarnings("rawtypes")
		Enumeration childrenEnum = parent.children();
		while (childrenEnum.hasMoreElements()) {
			children.add((TreeNode) childrenEnum.nextElement());
		}

		for (TreeNode child : children) {
			removeNodeFromParent(child);
		}
	}

}
