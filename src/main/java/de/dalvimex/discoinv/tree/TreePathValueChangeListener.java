/*
 * Callback for being told that the node at a given tree path received a new string value.
 */
package de.dalvimex.discoinv.tree;

import javax.swing.tree.TreePath;

public interface TreePathValueChangeListener {
	
	public void valueForPathChanged(TreePath path, String newValue);

}
