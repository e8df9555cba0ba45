/*
 * Caches one table model per table and rebuilds it only when the database manager is a different
 * one or reports a different update count. Subclasses supply the rows through doGetTableModel and
 * may override the initial sort keys. getTableModel should be called first, since getRowSorter
 * wraps whatever model is cached at that moment.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.DatabaseManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

public abstract class AbstractTable implements Table {
	
	private GenericTableModel model;
	private int dbManagerID;
	private int dbUpdateCount;
	
	public AbstractTable() {
		dbManagerID = 0;
		dbUpdateCount = 0;
	}
	
	@Override
	public GenericTableModel getTableModel(DatabaseManager dbManager) throws SQLException {
		if (dbManager == null)
			throw new IllegalArgumentException("dbManager must not be null!");
		// Example: with ID 1 and count 5 stored, a manager now reporting count 6 triggers a
		// rebuild, while 1 and 5 return the cached model.
		if (model == null || !dbNotChanged(dbManager)) {
			dbManagerID = dbManager.getDBManagerID();
			dbUpdateCount = dbManager.getDBUpdateCount();
			model = doGetTableModel(dbManager);
		}
		return model;
	}

	@Override
	public RowSorter<GenericTableModel> getRowSorter() {
		// Each call builds a new sorter over the cached model.
		RowSorter<GenericTableModel> sorter = new TableRowSorter<GenericTableModel>(model);
		sorter.setSortKeys(getSortKeys());
		return sorter;
	}
	
	protected List<SortKey> getSortKeys() {
		List<SortKey> sortKeys = new ArrayList<SortKey>();
		sortKeys.add(new SortKey(0, SortOrder.ASCENDING));
		return sortKeys;
	}
	
	protected abstract GenericTableModel doGetTableModel(DatabaseManager dbManager) throws SQLException;
	
	private boolean dbNotChanged(DatabaseManager dbManager) {
		if (dbManager.getDBManagerID() == dbManagerID
				&& dbManager.getDBUpdateCount() == dbUpdateCount)
			return true;
		return false;
	}

}
