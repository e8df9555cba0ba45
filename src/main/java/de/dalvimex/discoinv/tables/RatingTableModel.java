/*
 * A table model that may mark one column as its rating column, found by the title of the given
 * RatingColumnData. It exposes that column's index and its rating processor.
 */
package de.dalvimex.discoinv.tables;

import de.cyrinix.util.rating.RatingProcessor;

import java.util.Vector;

public class RatingTableModel extends GenericTableModel {

	private static final long serialVersionUID = -4139107471720190206L;
	
	private RatingColumnData ratingColumnData;
	private int ratingColumnID;
	
	@SuppressWarnings("rawtypes")
	public RatingTableModel(Vector data,
			Vector<ColumnData> columnData, RatingColumnData ratingColumnData) {
		super(data, columnData);
		if (ratingColumnData != null) {
			// findColumn returns -1 when no column has this title. With null column data, the
			// index stays 0.
			ratingColumnID = findColumn(ratingColumnData.getTitle());
			this.ratingColumnData = ratingColumnData;
		}
	}
	
	public int getRatingColumn() {
		return ratingColumnID;
	}
	
	@SuppressWarnings("rawtypes")
	public RatingProcessor getRatingProcessor() {
		return ratingColumnData.getProcessor();
	}
	
	public boolean hasRatingColumn() {
		if (ratingColumnData != null)
			return true;
		return false;
	}

}
