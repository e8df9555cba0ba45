/*
 * Builds the table for one inventory object: it loads the object by the inherited id, fetches the
 * places linked to it, and emits one row per place holding place type, name, present count, needed
 * count and their difference. The constructor builds five column descriptors, the last being the
 * rating column, which is also passed on its own to RatingTableModel. Row layout, the column list
 * and the sort-key indices all depend on the same column order, so they must change together.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Place;
import de.cyrinix.util.rating.DifferenceRatingProcessor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.RowSorter;
import javax.swing.SortOrder;

public class SingleInvObjectTable extends SingleObjectTable implements Table
{
    /**
     * Column descriptors in display order; each row vector in getData must add its values in
     * exactly this order.
     */
    private Vector<ColumnData> columnData = new Vector<ColumnData>();
    /**
     * Kept in its own field as well as appended last to columnData, so doGetTableModel can hand it
     * separately to RatingTableModel.
     */
    private RatingColumnData ratingColumn = new RatingColumnData("Überschuss",
                                                                 Integer.class,
                                                                 new DifferenceRatingProcessor(0));

    public SingleInvObjectTable(int id)
    {
        super(id);
        // Must run in the constructor, because doGetTableModel reads columnData and would
        // otherwise build a model with no columns.
        initColumnData();
    }

    protected List<RowSorter.SortKey> getSortKeys()
    {
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // Index 4 is the surplus column, so the largest shortages (most negative present minus
        // needed) come first; ties fall back to place type (index 0), then name (index 1).
        sortKeys.add(new RowSorter.SortKey(4, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));

        return sortKeys;
    }

    protected GenericTableModel doGetTableModel(DatabaseManager dbManager)
                                                throws SQLException
    {
        return new RatingTableModel(getData(dbManager), columnData, ratingColumn);
    }

    private Vector<Vector<Object>> getData(DatabaseManager dbManager)
                                           throws SQLException
    {
        Vector<Vector<Object>> data = new Vector<Vector<Object>>();

        Set<? extends AssociationInfo<? extends Place>> associatedPlaces =
        dbManager.getAssociatedPlaces(dbManager.getInvObject(this.id));

        // A null set yields an empty row list rather than an exception, so the model simply shows
        // no rows.
        if (associatedPlaces != null)
        {
            for (AssociationInfo<? extends Place> associatedPlace : associatedPlaces)
            {
                Vector<Object> element = new Vector<Object>();

                Place place       = associatedPlace.getObject();
                int   present     = associatedPlace.getPresent();
                int   needed      = associatedPlace.getNeeded();

                element.add(getPlaceType(place));
                element.add(place.getName());
                element.add(present);
                element.add(needed);
                // Surplus is present minus needed: 3 present and 5 needed gives -2, which sorts
                // above a place at 0.
                element.add(present - needed);

                data.add(element);
            }
        }

        return data;
    }

    private String getPlaceType(Place place)
    {
        // Depot places are labelled "Lager", every other place "Bar".
        if (place.isDepot())
        {
            return "Lager";
        }
        else
        {
            return "Bar";
        }
    }

    private void initColumnData()
    {
        this.columnData.add(new ColumnData("Standorttyp", String.class));
        this.columnData.add(new ColumnData("Bezeichnung", String.class));
        this.columnData.add(new ColumnData("Bestand", Integer.class));
        this.columnData.add(new ColumnData("Bedarf", Integer.class));
        this.columnData.add(ratingColumn);
    }
}
