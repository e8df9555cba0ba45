/*
 * Builds the table for one place: it loads the place with its linked objects by the inherited id
 * and emits one row per object holding object kind, name, present count, needed count and surplus.
 * The constructor fills five column descriptors, the last being the rating column, which is also
 * passed separately to RatingTableModel. Row layout, the column list and the sort-key indices all
 * follow that one column order and must stay in step.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.PlaceWithObjects;
import de.cyrinix.util.rating.DifferenceRatingProcessor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.RowSorter;
import javax.swing.SortOrder;

public class SinglePlaceTable extends SingleObjectTable implements Table
{
    /**
     * Column descriptors in display order; getData adds each row's values in the same order.
     */
    private Vector<ColumnData> columnData = new Vector<ColumnData>();
    private RatingColumnData ratingColumn = new RatingColumnData("Überschuss",
                                                                 Integer.class,
                                                                 new DifferenceRatingProcessor(0));

    public SinglePlaceTable(int id)
    {
        super(id);
        // Has to fill columnData before any model is requested, since doGetTableModel passes that
        // list straight on.
        initColumnNames();
    }

    protected List<RowSorter.SortKey> getSortKeys()
    {
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // Index 4 is the surplus, so objects with the largest shortage appear first; ties are
        // ordered by object kind, then name.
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

        PlaceWithObjects place = dbManager.getPlaceWithObjects(this.id);
        // The object set comes from the loaded place; a null set leaves the row list empty.
        Set<? extends AssociationInfo<? extends InvObject>> objectInfoSet = place.getObjectInfo();

        if (objectInfoSet != null)
        {
            for (AssociationInfo<? extends InvObject> objectInfo : objectInfoSet)
            {
                Vector<Object> element = new Vector<Object>();

                InvObject invObject = objectInfo.getObject();
                // Only Beverage instances are labelled "Getränk"; any other InvObject subtype
                // falls into "Sonstiges".
                if (invObject instanceof Beverage)
                {
                    element.add("Getränk");
                }
                else
                {
                    element.add("Sonstiges");
                }

                int present = objectInfo.getPresent();
                int needed  = objectInfo.getNeeded();

                element.add(invObject.getName());
                element.add(present);
                element.add(needed);
                // Surplus is present minus needed: 10 present and 4 needed gives 6, sorting below
                // rows with shortages.
                element.add(present - needed);

                data.add(element);
            }
        }

        return data;
    }

    private void initColumnNames()
    {
        this.columnData.add(new ColumnData("Objekttyp", String.class));
        this.columnData.add(new ColumnData("Bezeichnung", String.class));
        this.columnData.add(new ColumnData("Bestand", Integer.class));
        this.columnData.add(new ColumnData("Bedarf", Integer.class));
        this.columnData.add(ratingColumn);
    }
}
