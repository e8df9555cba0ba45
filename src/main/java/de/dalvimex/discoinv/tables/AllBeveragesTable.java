/*
 * Builds the beverage overview table with one row per beverage from the database manager. Each row
 * holds name, type, total stock, total demand, a rated surplus, alcohol and deposit flags,
 * capacity, and full and empty weights. The rows go into a RatingTableModel together with the
 * column list, and that model finds the surplus column by its title. The default sort orders by
 * surplus descending, then by name.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.BeverageWithLevel;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.cyrinix.util.measuring.Gram;
import de.cyrinix.util.measuring.Grams;
import de.cyrinix.util.measuring.Liter;
import de.cyrinix.util.measuring.Liters;
import de.cyrinix.util.measuring.Measurable;
import de.cyrinix.util.measuring.MeasuringUnit;
import de.cyrinix.util.rating.Rateable;
import de.cyrinix.util.rating.RateableRatingProcessor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;

public class AllBeveragesTable extends AbstractTable implements Table {

	private Vector<ColumnData> columnData;
	private RatingColumnData ratingColumn;

	public AllBeveragesTable() {
		super();
		columnData = new Vector<ColumnData>();
		ratingColumn = new RatingColumnData("Gesamtüberschuss", Rateable.class,
				new RateableRatingProcessor());
		initColumnData();
	}

	@Override
	protected List<SortKey> getSortKeys() {
		List<SortKey> sortKeys = new ArrayList<SortKey>();
		// Index 4 is the surplus column in initColumnData, so reordering the columns means
		// changing this index too.
		sortKeys.add(new SortKey(4, SortOrder.DESCENDING));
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
		Set<Beverage> beverages = dbManager.getBeverages();
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();

		if (beverages != null) {
			for (Beverage beverage : beverages) {
				int present = dbManager.getTotalPresent(beverage);
				int needed = dbManager.getTotalNeeded(beverage);

				// Cells must be added in the same order as the columns in initColumnData, because
				// the model matches them by position.
				Vector<Object> element = new Vector<Object>();
				element.add(beverage.getName());
				element.add(beverage.getType().getName());
				element.add(present);
				element.add(needed);
				// Surplus is present minus needed, so 12 present and 20 needed gives -8. Its
				// rating comes from Validator.
				element.add(new Rateable<Integer>(Validator.getInvObjectRating(dbManager,
						beverage), present - needed, true, Rateable.SortOrder.DESC));
				element.add(beverage.isAlc());
				element.add(beverage.isRefund());

				double capacity = beverage.getCapacity();
				Liter unit;
				// Capacities under 1000 keep their value with a milli prefix. Larger ones are
				// divided by 1000 and shown in plain liters, so 500 stays 500 ml and 1500 becomes
				// 1.5 l.
				if (capacity < 1000)
					unit = new Liter(MeasuringUnit.Prefix.milli);
				else {
					unit = new Liter();
					capacity = capacity / 1000d;
				}
				element.add(new Liters(capacity, unit));

				if (beverage instanceof BeverageWithLevel) {
					double full = ((BeverageWithLevel) beverage).getFull();
					double empty = ((BeverageWithLevel) beverage).getEmpty();
					element.add(new Grams(full, new Gram()));
					element.add(new Grams(empty, new Gram()));
				} else {
					// Beverages without level data still get two cells here, so every row keeps
					// all ten columns.
					element.add(null);
					element.add(null);
				}

				data.add(element);
			}
		}

		return data;
	}

	private void initColumnData() {
		columnData.add(new ColumnData("Bezeichnung", String.class));
		columnData.add(new ColumnData("Typ", String.class));
		columnData.add(new ColumnData("Gesamtbestand", Integer.class));
		columnData.add(new ColumnData("Gesamtbedarf", Integer.class));
		columnData.add(ratingColumn);
		columnData.add(new ColumnData("Alkoholisch", Boolean.class));
		columnData.add(new ColumnData("Pfand", Boolean.class));
		columnData.add(new ColumnData("Füllmenge", Measurable.class));
		columnData.add(new ColumnData("Gewicht (voll)", Measurable.class));
		columnData.add(new ColumnData("Gewicht (leer)", Measurable.class));
	}

}
