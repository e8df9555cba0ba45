/*
 * Static rating rules: an inventory object is judged by total stock against total need across its
 * place associations, a place by each associated object's present and needed counts. The status
 * strings are the texts RootTable appends after its counts.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.PlaceWithObjects;
import de.cyrinix.util.rating.DifferenceRatingProcessor;
import de.cyrinix.util.rating.Rating;

import java.sql.SQLException;
import java.util.Set;

public class Validator
{
    public static final String placeWarningStatus = "keine Objekte vorhanden";
    public static final String invObjectWarningStatus = "keinem Standort zugeordnet";
    public static final String criticStatus       = "Bestand knapp";
    public static final String fatalStatus        = "Bestand fehlt";

    private Validator() { }

    /**
     * Objects with no place association get a warning without a stock lookup; otherwise present
     * minus needed, e.g. 3 and 5 giving -2, is rated by a DifferenceRatingProcessor built with 0.
     */
    public static Rating getInvObjectRating(DatabaseManager dbManager,
                                            InvObject object)
                                            throws SQLException
    {
        if (dbManager.hasPlaceAssociations(object))
        {
            int needed  = dbManager.getTotalNeeded(object);
            int present = dbManager.getTotalPresent(object);
            int difference = present - needed;

            return (new DifferenceRatingProcessor(0)).getRating(difference);
        }
        else
        {
            return Rating.warning;
        }
    }

    public static Rating getPlaceRating(PlaceWithObjects place)
    {
        Rating rating = Rating.normal;

        Set<? extends AssociationInfo<? extends InvObject>> objectInfoSet =
        place.getObjectInfo();

        // A null or an empty object set both rate as a warning.
        if (objectInfoSet != null)
        {
            if (objectInfoSet.size() != 0)
            {
                // Stops at the first shortfall, the worst level; an exact match sets critic, which
                // later surplus entries never undo, e.g. 2/2 then 6/4 present/needed stays critic.
                for (AssociationInfo<? extends InvObject> objectInfo : objectInfoSet)
                {
                    int needed = objectInfo.getNeeded();
                    int present = objectInfo.getPresent();

                    if (present < needed)
                    {
                        rating = Rating.fatal;
                        break;
                    }

                    if (present == needed)
                    {
                        rating = Rating.critic;
                    }
                }
            }
            else
            {
                rating = Rating.warning;
            }
        }
        else
        {
            rating = Rating.warning;
        }

        return rating;
    }
}
