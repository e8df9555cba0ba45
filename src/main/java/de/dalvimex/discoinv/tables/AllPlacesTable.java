/*
 * Builds the places table from the manager's places with objects. Each row holds the place name,
 * the name of its depot and a rated status text. The status column is the rating column of a
 * RatingTableModel and sorts first, descending, then by name.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Place;
import de.dalvimex.discoinv.db.PlaceWithObjects;
import de.cyrinix.util.rating.Rateable;
import de.cyrinix.util.rating.RateableRatingProcessor;
import de.cyrinix.util.rating.Rating;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;

public class AllPlacesTable extends AbstractTable implements Table {

	private Vector<ColumnData> columnData;
	private RatingColumnData ratingColumn;

	public AllPlacesTable() {
		super();
		columnData = new Vector<ColumnData>();
		ratingColumn = new RatingColumnData("Status", Rateable.class,
				new RateableRatingProcessor());
		initColumnData();
	}

	@Override
	protected List<SortKey> getSortKeys() {
		List<SortKey> sortKeys = new ArrayList<SortKey>();
		// Index 2 is the status column.
		sortKeys.add(new SortKey(2, SortOrder.DESCENDING));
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
		Set<PlaceWithObjects> places = dbManager.getPlacesWithObjects();
		if (places != null) {
			for (PlaceWithObjects place : places) {
				Vector<Object> element = new Vector<Object>();
				element.add(place.getName());
				// The whole set is passed in so the depot can be looked up among the same places.
				element.add(getDepotName(place, places));
				element.add(getStatus(place));
				data.add(element);
			}
		}

		return data;
	}

	private Rateable<String> getStatus(PlaceWithObjects place) {
		// The rating comes from Validator and selects the text; a normal rating keeps "OK".
		Rating rating = Validator.getPlaceRating(place);
		String status = "OK";
		switch (rating) {
		case warning:
			status = "keine Objekte vorhanden";
			break;
		case critic:
			status = "Bestand knapp";
			break;
		case fatal:
			status = "Bestand fehlt";
			break;
		case normal:
			break;
		}
		return new Rateable<String>(rating, status);
	}

	/**
	 * Depots get "-". Other places get the name of the first place in the set whose ID equals
	 * their depot ID, or null when none matches.
	 */
	private String getDepotName(Place place, Set<? extends Place> places) {
		if (place.isDepot())
			return "-";
		String depotName = null;
		int depotID = place.getDepotID();
		for (Place depot : places) {
			if (depot.getID() == depotID) {
				depotName = depot.getName();
				break;
			}
		}
		return depotName;
	}

	private void initColumnData() {
		columnData.add(new ColumnData("Bezeichnung", String.class));
		columnData.add(new ColumnData("Lager", String.class));
		columnData.add(ratingColumn);
	}

}
