package de.dalvimex.discoinv.tree;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Editor zum Umbenennen der Objektknoten (Standorte, Getränke, Sonstiges).
 * Die Wurzel und die drei Kategorieknoten können nicht bearbeitet werden.
 */
public class TreeCellEditor extends DefaultTreeCellEditor {

	public TreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
		super(tree, renderer);
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		TreePath path = tree.getSelectionPath();
		if (event instanceof MouseEvent) {
			MouseEvent mouseEvent = (MouseEvent) event;
			path = tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
		}
		// nur Objektknoten: DiscoInv / Kategorie / Objekt
		return path != null && path.getPathCount() == 3
				&& super.isCellEditable(event);
	}
}
