/*
 * Builds the table of miscellaneous inventory objects, one row each with name, total stock, total
 * demand and a rated surplus. The rows go to a RatingTableModel that locates the surplus column by
 * its title. Rows sort by surplus descending, then by name.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.InvObject;
import de.cyrinix.util.rating.Rateable;
import de.cyrinix.util.rating.RateableRatingProcessor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;

public class AllMiscTable extends AbstractTable implements Table {

	private Vector<ColumnData> columnData;
	private RatingColumnData ratingColumn;

	public AllMiscTable() {
		super();
		columnData = new Vector<ColumnData>();
		ratingColumn = new RatingColumnData("Gesamtüberschuss", Rateable.class,
				new RateableRatingProcessor());
		initColumnData();
	}

	@Override
	protected List<SortKey> getSortKeys() {
		List<SortKey> sortKeys = new ArrayList<SortKey>();
		// Index 3 is the surplus column and must stay in step with initColumnData.
		sortKeys.add(new SortKey(3, SortOrder.DESCENDING));
		sortKeys.add(new SortKey(0, SortOrder.ASCENDING));
		return sortKeys;
	}

	@Override
	protected GenericTableModel doGetTableModel(DatabaseManager dbManager)
			throws SQLException {
		return new RatingTableModel(getData(dbManager), columnData, ratingColumn);
	}

	private Vector<Vector<Object>> getData(DatabaseManager dbManager)
			throws SQLException {
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		Set<InvObject> miscSet = dbManager.getMisc();
		// A null set from the manager yields a table with no rows.
		if (miscSet != null) {
			for (InvObject misc : miscSet) {
				int present = dbManager.getTotalPresent(misc);
				int needed = dbManager.getTotalNeeded(misc);
				// Cell order must match the four columns in initColumnData.
				Vector<Object> element = new Vector<Object>();
				element.add(misc.getName());
				element.add(present);
				element.add(needed);
				// Surplus is present minus needed, so 3 present against 5 needed gives -2.
				element.add(new Rateable<Integer>(Validator.getInvObjectRating(dbManager,
						misc), present - needed, true, Rateable.SortOrder.DESC));
				data.add(element);
			}
		}
		return data;
	}

	private void initColumnData() {
		columnData.add(new ColumnData("Bezeichnung", String.class));
		columnData.add(new ColumnData("Gesamtbestand", Integer.class));
		columnData.add(new ColumnData("Gesamtbedarf", Integer.class));
		columnData.add(ratingColumn);
	}

}
