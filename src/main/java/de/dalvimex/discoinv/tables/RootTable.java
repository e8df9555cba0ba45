/*
 * Builds a three-row summary table for places, beverages and miscellaneous inventory objects, each
 * row holding a label, a count and a Rateable status. doGetTableModel reads fresh sets from the
 * DatabaseManager through getData and rates every element with Validator. It then folds those
 * ratings into one worst-case Rating plus a text counting the items at each flagged level. Column
 * definitions are built once in the constructor and shared with the RatingTableModel, with the
 * rating column third so the sort keys can refer to it as index 2.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.PlaceWithObjects;
import de.cyrinix.util.rating.Rateable;
import de.cyrinix.util.rating.RateableRatingProcessor;
import de.cyrinix.util.rating.Rating;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.RowSorter;
import javax.swing.SortOrder;

public class RootTable extends AbstractTable implements Table
{
    /**
     * Column definitions in display order; initColumnData fills this in the constructor, so it is
     * complete before any table model is built.
     */
    private Vector<ColumnData> columnData = new Vector<ColumnData>();
    /**
     * The same instance is added to columnData and also handed to RatingTableModel on its own, so
     * both refer to one column definition.
     */
    private RatingColumnData ratingColumn = new RatingColumnData("Bemerkung",
                                                                 Rateable.class,
                                                                 new RateableRatingProcessor());

    public RootTable()
    {
        initColumnData();
    }

    protected List<RowSorter.SortKey> getSortKeys()
    {
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // Index 2 is the rating column, so rows sort by status first, descending, and ties fall
        // back to the object-type label in column 0.
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.DESCENDING));
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));

        return sortKeys;
    }

    protected GenericTableModel doGetTableModel(DatabaseManager dbManager)
                                                throws SQLException
    {
        // Data is read from the database again on every call; nothing is cached in this class.
        return new RatingTableModel(getData(dbManager), columnData, ratingColumn);
    }

    private Vector<Vector<Object>> getData(DatabaseManager dbManager)
                                           throws SQLException
    {
        Vector<Vector<Object>> data = new Vector<Vector<Object>>();

        // Insertion order is places, beverages, misc, though the sort keys reorder the view; each
        // row's cells must follow the column order of label, count, status.
        data.add(getPlacesInfo(dbManager));
        data.add(getBeveragesInfo(dbManager));
        data.add(getMiscInfo(dbManager));

        return data;
    }

    private Vector<Object> getBeveragesInfo(DatabaseManager dbManager)
                                            throws SQLException
    {
        Set<? extends Beverage> beverages = dbManager.getBeverages();
        Vector<Object> beveragesInfo = new Vector<Object>();

        beveragesInfo.add("Getränke");
        beveragesInfo.add(beverages.size());
        // false selects the beverage wording for the message shown when the set is empty.
        beveragesInfo.add(getInvObjectStatus(dbManager,
                                             beverages,
                                             false));

        return beveragesInfo;
    }

    private Vector<Object> getMiscInfo(DatabaseManager dbManager)
                                       throws SQLException
    {
        Set<? extends InvObject> misc = dbManager.getMisc();
        Vector<Object> miscInfo = new Vector<Object>();

        miscInfo.add("Sonstiges");
        miscInfo.add(misc.size());
        miscInfo.add(getInvObjectStatus(dbManager,
                                        misc,
                                        true));

        return miscInfo;
    }

    /**
     * Condenses per-object ratings into one Rateable whose rating is the worst level seen, fatal
     * over critic over warning over normal, and whose text lists the nonzero counts in that order,
     * comma-joined. Example: 1 fatal, 0 critic, 3 warnings gives Rating.fatal and "1x Bestand
     * fehlt, 3x keinem Standort zugeordnet".
     */
    private Rateable<String> getInvObjectStatus(DatabaseManager dbManager,
                                                Set<? extends InvObject> 
                                                objects,
                                                boolean miscCalling)
                                                throws SQLException
    {
        int warning = 0;
        int critic  = 0;
        int fatal   = 0;

        // Set on the first iteration so an empty set can be told apart from a set whose objects
        // all rated normal.
        boolean validated = false;

        for (InvObject object : objects)
        {
            validated = true;

            // Any rating other than the three counted ones, such as normal, reaches default and
            // touches no counter.
            switch (Validator.getInvObjectRating(dbManager, object))
            {
                case warning:
                    warning++;
                    break;
                case critic:
                    critic++;
                    break;
                case fatal:
                    fatal++;
                    break;
                default:
                    break;
            }
        }

        String status = "";
        Rating rating;

        if (validated)
        {
            // A non-empty set with nothing flagged therefore ends with a normal rating and an
            // empty status string.
            rating = Rating.normal;

            if (fatal > 0)
            {
                rating = Rating.fatal;
                status += fatal + "x " + Validator.fatalStatus;
            }

            // A separator is written only when the parts on both sides of it will be present.
            if ((fatal > 0) && (critic > 0))
            {
                status += ", ";
            }

            if (critic > 0)
            {
                if (fatal == 0)
                {
                    rating = Rating.critic;
                }

                status += critic + "x " + Validator.criticStatus;
            }

            // The warning part follows whichever of the fatal or critic parts was written, e.g.
            // critic 2 and warning 1 give "2x Bestand knapp, 1x keinem Standort zugeordnet".
            if (((fatal > 0) && (warning > 0)) ||
                 ((critic > 0) && (warning > 0)))
            {
                status += ", ";
            }

            if (warning > 0)
            {
                // Warning sets the rating only when nothing worse was counted, keeping the worst
                // level.
                if ((fatal == 0) && (critic == 0))
                {
                    rating = Rating.warning;
                }

                status += warning + "x " + 
                          Validator.invObjectWarningStatus;
            }
        }
        else
        {
            // Having no objects at all counts as a warning rather than normal.
            rating = Rating.warning;

            status = "Keine " +
                     (miscCalling ? "Sonstige" : "Getränke") +
                     " vorhanden";
        }

        return new Rateable<String>(rating, status);
    }

    private Vector<Object> getPlacesInfo(DatabaseManager dbManager)
                                         throws SQLException
    {
        Set<PlaceWithObjects> places = dbManager.getPlacesWithObjects();
        Vector<Object> placesInfo = new Vector<Object>();

        placesInfo.add("Standorte");
        placesInfo.add(places.size());
        placesInfo.add(getPlacesStatus(places));

        return placesInfo;
    }

    /**
     * Same folding as getInvObjectStatus, but ratings come from Validator.getPlaceRating and
     * warnings use the place wording; a change to the text format has to be made in both methods.
     */
    private Rateable<String> getPlacesStatus(Set<PlaceWithObjects> places)
    {
        int warning = 0;
        int critic  = 0;
        int fatal   = 0;

        boolean validated = false;

        for (PlaceWithObjects place : places)
        {
            validated = true;

            Rating res = Validator.getPlaceRating(place);

            switch (res)
            {
                case warning:
                    warning++;
                    break;
                case critic:
                    critic++;
                    break;
                case fatal:
                    fatal++;
                    break;
                default:
                    break;
            }
        }

        String status = "";
        Rating rating;

        if (validated)
        {
            rating = Rating.normal;

            if (fatal > 0)
            {
                rating = Rating.fatal;
                status += fatal + "x " + Validator.fatalStatus;
            }

            if ((fatal > 0) && (critic > 0))
            {
                status += ", ";
            }

            if (critic > 0)
            {
                if (fatal == 0)
                {
                    rating = Rating.critic;
                }

                status += critic + "x " + Validator.criticStatus;
            }

            if (((fatal > 0) && (warning > 0)) ||
                 ((critic > 0) && (warning > 0)))
            {
                status += ", ";
            }

            if (warning > 0)
            {
                if ((fatal == 0) && (critic == 0))
                {
                    rating = Rating.warning;
                }

                status += warning + "x " + 
                          Validator.placeWarningStatus;
            }
        }
        else
        {
            rating = Rating.warning;

            status = "Keine Standorte vorhanden";
        }

        return new Rateable<String>(rating, status);
    }

    /**
     * This order fixes the column indices used by getSortKeys and the cell order of every row
     * built by the get...Info methods.
     */
    private void initColumnData()
    {
        this.columnData.add(new ColumnData("Objekttyp", String.class));
        this.columnData.add(new ColumnData("Anzahl", Integer.class));
        this.columnData.add(ratingColumn);
    }
}
