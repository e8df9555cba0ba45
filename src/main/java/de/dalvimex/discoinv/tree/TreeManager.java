/*
 * Wraps a JTree whose root has three fixed category children at indexes 0, 1 and 2 (places,
 * beverages, misc) and drives that tree. It builds paths to these nodes, refills each category
 * from the DatabaseManager, decides which paths may be deleted, and controls selection and
 * expansion. setObjectTree must be called first, because every other method reads the stored tree.
 * The tree's model must be this package's TreeModel, because getTreeModel casts to it.
 */
package de.dalvimex.discoinv.tree;

import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.Place;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeManager {

	/**
	 * Child positions under the root. The model must hold the category nodes in this order, or the
	 * getters return the wrong node or throw when the root has fewer children.
	 */
	private static final int PLACES_INDEX = 0;
	private static final int BEVERAGES_INDEX = 1;
	private static final int MISC_INDEX = 2;
	private JTree objectTree;

	public void editNode(TreeNode node) {
		this.objectTree.startEditingAtPath(getPathForNode(node));
	}

	public TreeNode getBeveragesNode() {
		return (TreeNode) getRootNode().getChildAt(BEVERAGES_INDEX);
	}

	public TreePath getBeveragesPath() {
		return getPathForNode(getBeveragesNode());
	}

	public TreeNode getMiscNode() {
		return (TreeNode) getRootNode().getChildAt(MISC_INDEX);
	}

	public TreePath getMiscPath() {
		return getPathForNode(getMiscNode());
	}

	public TreePath getPathForNode(TreeNode node) {
		return new TreePath(node.getPath());
	}

	public TreeNode getPlacesNode() {
		return (TreeNode) getRootNode().getChildAt(PLACES_INDEX);
	}

	public TreePath getPlacesPath() {
		return getPathForNode(getPlacesNode());
	}

	public TreeNode getRootNode() {
		return getTreeModel().getRoot();
	}

	public TreePath getRootPath() {
		return getPathForNode(getRootNode());
	}

	public TreePath getSelectedPath() {
		return this.objectTree.getSelectionPath();
	}

	/**
	 * Only the root and the three category paths are protected. TreePath.equals compares paths
	 * element by element, so any other path, such as one to an item node, gives true.
	 */
	public boolean isDeleteableNodePath(TreePath path) {

		if (path.equals(getRootPath())
				|| path.equals(getPlacesPath())
				|| path.equals(getBeveragesPath())
				|| path.equals(getMiscPath())) {

			return false;
		}
		return true;
	}

	public boolean isRootSelected() {
		TreePath selectedPath = getSelectedPath();
		if (selectedPath != null && selectedPath.equals(getRootPath())) {
			return true;
		}

		return false;
	}

	public void loadBeverages(final DatabaseManager dbManager)
			throws SQLException {

		// Old beverage nodes are removed first, so a repeated load replaces entries instead of
		// adding duplicates. Each beverage becomes a leaf node, added in the set's iteration
		// order.
		getTreeModel().unloadBeverages();
		Set<Beverage> beverages = dbManager.getBeverages();
		
		for (Beverage beverage : beverages) {
			TreeElement<Beverage> element = new TreeElement<Beverage>(beverage,
					TreeObjectType.beverage);
			TreeNode node = new TreeNode(element, false);
			getTreeModel().addChildToBeverages(node);
		}
	}

	public void loadMisc(final DatabaseManager dbManager) throws SQLException {

		// Uses the same unload-then-refill steps as loadBeverages, with misc items as leaves.
		getTreeModel().unloadMisc();
		Set<InvObject> misc = dbManager.getMisc();
		
		for (InvObject object : misc) {
			TreeElement<InvObject> element = new TreeElement<InvObject>(object,
					TreeObjectType.misc);
			TreeNode node = new TreeNode(element, false);
			getTreeModel().addChildToMisc(node);
		}

	}

	public void loadPlaces(final DatabaseManager dbManager) throws SQLException {

		// Uses the same unload-then-refill steps as loadBeverages, with places as leaves.
		getTreeModel().unloadPlaces();
		Set<Place> places = dbManager.getPlaces();

		for (Place place : places) {
			TreeElement<Place> element = new TreeElement<Place>(place,
					TreeObjectType.place);
			TreeNode node = new TreeNode(element, false);
			getTreeModel().addChildToPlaces(node);
		}

	}

	public void nodeChanged(TreeNode node) {
		getTreeModel().nodeChanged(node);
	}
	
	public void selectBeverages(boolean expand) {
		selectNode(getBeveragesPath(), expand);
	}

	/**
	 * Only expands the node's path. Unlike the private overload, it neither changes the selection
	 * nor collapses the other categories.
	 */
	public void selectNode(TreeNode node) {
		TreePath path = getPathForNode(node);
		this.objectTree.expandPath(path);
	}

	public void selectMisc(boolean expand) {
		selectNode(getMiscPath(), expand);
	}

	public void selectPlaces(boolean expand) {
		selectNode(getPlacesPath(), expand);
	}

	public void selectRoot() {
		selectNode(getRootPath(), true);
	}

	public void setObjectTree(final JTree objectTree) {

		if (objectTree == null) {
			throw new IllegalArgumentException("objectTree must not be null!");
		}

		this.objectTree = objectTree;

	}

	/**
	 * Throws ClassCastException if the tree was given a model of another type.
	 */
	private TreeModel getTreeModel() {
		return (TreeModel) this.objectTree.getModel();
	}

	/**
	 * Example: selectPlaces(true) expands the root, collapses all three category nodes, selects
	 * the places node and expands it again, so only the chosen category stays open.
	 */
	private void selectNode(TreePath path, boolean expand) {
		// Collapse all Nodes
		this.objectTree.expandPath(getRootPath());
		for (@SuppressWarnings("rawtypes")
		Enumeration children = getRootNode().children(); children
				.hasMoreElements();) {
			Object[] childPath = ((TreeNode) children.nextElement()).getPath();
			this.objectTree.collapsePath(new TreePath(childPath));
		}

		// Select and expand desired Node
		this.objectTree.setSelectionPath(path);
		// The root is already expanded by the first step, so it is skipped here. With expand=false
		// the selected category stays collapsed.
		if (expand && !path.equals(getRootPath())) {
			this.objectTree.expandPath(path);
		}
	}

}
