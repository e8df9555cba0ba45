/*
 * Reacts to tree selection changes by asking the TableManager to show the table for the newly
 * selected path, with a wait cursor on the given component while that runs. Clearing the selection
 * does nothing. Database errors go to ExceptionHandler for the component instead of escaping the
 * listener.
 */
package de.dalvimex.discoinv.tree;

import de.dalvimex.discoinv.ExceptionHandler;
import de.dalvimex.discoinv.tables.TableManager;

import java.awt.Component;
import java.awt.Cursor;
import java.sql.SQLException;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class TreeSelectionHandler implements TreeSelectionListener {

	private Component ui;
	private TableManager tableManager;
	
	public TreeSelectionHandler(final Component ui, final TableManager tableManager) {
		
		if (ui == null) {
			throw new NullPointerException("ui must not be null!");
		}
		if (tableManager == null) {
			throw new NullPointerException("tableManager must not be null!");
		}
		
		this.ui = ui;
		this.tableManager = tableManager;
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent event) {
		
		// Null when the selection has been cleared, in which case no table is built.
		TreePath selectedPath = event.getNewLeadSelectionPath();
		
		if (selectedPath != null) {
			// The previous cursor is kept and restored in finally, so it comes back even when
			// building the table fails.
			Cursor cursor = this.ui.getCursor();
			this.ui.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			try {
				tableManager.showTableForPath(selectedPath);
			} catch (SQLException e) {
				String msg = "Beim Aufbau der Tabelle ist ein Datenbankfehler aufgetreten:";
				new ExceptionHandler(ui).handle(e, msg);
			} finally {
				this.ui.setCursor(cursor);
			}
			
		}
		
		
	}

}
