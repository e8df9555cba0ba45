/*
 * Loads a top-level branch's children from the database lazily, just before the tree expands it,
 * and vetoes the expansion when loading fails. Three flags record which of the places, beverages
 * and misc branches have been loaded. dbManagerID records which database manager they came from.
 */
package de.dalvimex.discoinv.tree;

import de.dalvimex.discoinv.ExceptionHandler;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;

import java.awt.Component;
import java.awt.Cursor;
import java.sql.SQLException;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class TreeLoadHandler implements TreeWillExpandListener {

	private boolean placesLoaded;

	private boolean beveragesLoaded;

	private boolean miscLoaded;

	/**
	 * ID of the database manager the loaded branches came from; a different ID from the factory
	 * counts as a changed database.
	 */
	private int dbManagerID;

	private Component ui;

	private TreeManager treeManager;

	public TreeLoadHandler(final Component ui, final TreeManager treeManager) {

		if (ui == null || treeManager == null) {
			throw new IllegalArgumentException(
					"parameters must not be null!");
		}
		this.ui = ui;
		this.treeManager = treeManager;
	}

	@Override
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
		// not necessary
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {

		Cursor cursor = ui.getCursor();

		try {
			DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();

			// Loading is skipped only when all three branches are loaded from the current manager.
			// Otherwise all flags are cleared and only the expanded branch is loaded. For example,
			// with only places loaded, expanding places loads it again.
			if (placesLoaded && beveragesLoaded && miscLoaded
							&& (dbManagerID == dbManager.getDBManagerID())) {
				return;

			} else {
				miscLoaded = false;
				beveragesLoaded = false;
				placesLoaded = false;
				dbManagerID = dbManager.getDBManagerID();
			}
			ui.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			TreePath path = event.getPath();

			// Paths other than the three branch paths, such as a child node, load nothing.
			if (path.equals(treeManager.getPlacesPath())) {

				treeManager.loadPlaces(dbManager);
				this.placesLoaded = true;

			} else if (path.equals(treeManager.getBeveragesPath())) {

				treeManager.loadBeverages(dbManager);
				this.beveragesLoaded = true;

			} else if (path.equals(treeManager.getMiscPath())) {

				treeManager.loadMisc(dbManager);
				this.miscLoaded = true;
			}

		} catch (DBManagerLoadException e) {

			new ExceptionHandler(ui).handle(e);
			// Ausklappen nicht erlaubt, wenn DBManager nicht geladen wurde
			throw new ExpandVetoException(event);

		} catch (SQLException e) {

			String msg = "Beim Öffnen des Zweigs ist ein Datenbankfehler aufgetreten.";
			new ExceptionHandler(ui).handle(e, msg);

			throw new ExpandVetoException(event);

		} finally {
			ui.setCursor(cursor);
		}

	}
}
