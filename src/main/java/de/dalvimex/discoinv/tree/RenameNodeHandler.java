/*
 * Renames a tree entry when the tree model reports an edited value. It takes the edited node's
 * element, writes the new name to the database according to the element's type, and then sets the
 * name on the element itself. A wait cursor is shown during the update, and database errors are
 * reported through ExceptionHandler.
 */
package de.dalvimex.discoinv.tree;

import de.dalvimex.discoinv.ExceptionHandler;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Identifiable;
import de.dalvimex.discoinv.db.Nameable;

import java.awt.Component;
import java.awt.Cursor;
import java.sql.SQLException;

import javax.swing.tree.TreePath;

public class RenameNodeHandler implements TreePathValueChangeListener {

	private Component ui;

	public RenameNodeHandler(final Component ui) {

		if (ui == null) {
			throw new IllegalArgumentException("ui must not be null!");
		}

		this.ui = ui;
	}
	
	@Override
	public void valueForPathChanged(TreePath path, String newValue) {

		// The previous cursor is saved so the finally block can restore it even after an error has
		// been reported.
		Cursor cursor = ui.getCursor();
		ui.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		try {
			// Update database and node
			TreeNode node = (TreeNode) path.getLastPathComponent();
			TreeElement<?> element = node.getUserObject();
			// The database is written first, so a failed update throws before updateNode runs and
			// the element keeps its old name.
			updateDB(element, newValue);
			updateNode(element, newValue);

		} catch (SQLException e) {

			String msg = "Beim Umbenennen ist ein Datenbankfehler aufgetreten:";
			new ExceptionHandler(ui).handle(e, msg);

		} catch (DBManagerLoadException e) {

			new ExceptionHandler(ui).handle(e);

		} finally {

			ui.setCursor(cursor);

		}
	}

	private void updateDB(TreeElement<?> element, String newValue)
			throws DBManagerLoadException, SQLException {

		Identifiable obj = (Identifiable) element.getObject();
		int id = obj.getID();
		DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();

		// Only place, beverage and misc elements reach the database; any other type skips the
		// database call but is still renamed by updateNode.
		switch (element.getType()) {
		case place:
			dbManager.renamePlace(id, newValue);
			break;

		case beverage:
		case misc:
			dbManager.renameInvObject(id, newValue);
		}

	}

	private void updateNode(TreeElement<?> element, String newValue) {
		Nameable nameable = (Nameable) element.getObject();
		nameable.setName(newValue);
	}
}
