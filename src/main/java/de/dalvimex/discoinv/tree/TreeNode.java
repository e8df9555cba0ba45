/*
 * A Swing tree node whose user object is a TreeElement. getUserObject casts the stored object, so
 * storing anything else through setUserObject makes that call throw ClassCastException.
 */
package de.dalvimex.discoinv.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = -2891058531502859209L;

	public TreeNode(TreeElement element) {
		super(element);
	}

	public TreeNode(TreeElement element, boolean allowsChildren) {
		super(element, allowsChildren);
	}

	@Override
	public TreeElement getUserObject() {
		return (TreeElement) this.userObject;
	}

}
