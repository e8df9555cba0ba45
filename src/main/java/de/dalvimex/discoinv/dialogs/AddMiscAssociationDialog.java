/*
 * Adds miscellaneous inventory objects to one Place through the shared association dialog. The
 * constructor rejects a null place and stores it before initialize() runs. The combo box offers
 * only misc objects that are not yet at that place, and doDBAction saves the chosen associations
 * against the same place. Most captions come from DialogCaptions; the description and title
 * strings are built here.
 */
package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Identifiable;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.Place;

import java.sql.SQLException;
import java.util.Set;

import javax.swing.JFrame;

public class AddMiscAssociationDialog extends AbstractAssociationDialog {

    private static final long serialVersionUID = -3245259265429162179L;

    private DialogCaptions captions = new DialogCaptions();

    /**
     * The place that every association made in this dialog targets; it is set once in the
     * constructor and is never null after that.
     */
    private Place place;

    public AddMiscAssociationDialog(final JFrame owner, final Place place) {
        super(owner);
        if (place == null)
            throw new IllegalArgumentException("place must not be null!");
        // Assigned before initialize() so that any override it reaches, such as getDescription or
        // doFillObjectComboBox, finds a non-null place.
        this.place = place;
        initialize();
    }

    /**
     * @see {@link AbstractAssociationDialog#getChoosePanelCaption()}.
     */
    @Override
    protected String getChoosePanelCaption() {
        return captions.getMiscChoosePanelCaption();
    }

    /**
     * @see {@link AbstractAssociationDialog#getChosenPanelCaption()}.
     */
    @Override
    protected String getChosenPanelCaption() {
        return captions.getMiscChosenPanelCaption();
    }

    /**
     * @see {@link AbstractAssociationDialog#getDescription()}.
     */
    @Override
    protected String getDescription() {
        // Builds the header from the place name, for example a place named Lager gives "Neue
        // Sonstige zu Lager hinzufügen".
        return "Neue Sonstige zu " + place.getName() + " hinzufügen";
    }

    /**
     * @see {@link AbstractAssociationDialog#getObjectCaption()}.
     */
    @Override
    protected String getObjectCaption() {
        return captions.getMiscObjectCaption();
    }

    /**
     * @see {@link AbstractAssociationDialog#getDialogTitle()}.
     */
    @Override
    protected String getDialogTitle() {
        return "Neue Zuordnungen: Sonstige";
    }

    /**
     * @see {@link AbstractAssociationDialog#getAddButtonCaption()}.
     */
    @Override
    protected String getAddButtonCaption() {
        return captions.getAddButtonCaptionForAdd();
    }

    /**
     * @see {@link AbstractAssociationDialog#doFillObjectComboBox()}.
     */
    @Override
    protected void doFillObjectComboBox() throws SQLException, DBManagerLoadException {

        DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();

        // Only objects not already at this place are offered, so an existing link cannot be chosen
        // again; a null result adds nothing to the combo box.
        Set<InvObject> miscs = dbManager.getMiscNotAtPlace(place);
        if (miscs != null) {
            for (InvObject misc : miscs) {
                getJObjectComboBox().addItem(misc);
            }
        }
    }

    /**
     * @see {@link AbstractAssociationDialog#doDBAction(DatabaseManager, Set)}.
     */
    @Override
    protected void doDBAction(final DatabaseManager dbManager, final Set<AssociationInfo<Identifiable>> associations)
            throws SQLException {
        // Passes the whole chosen set in one call, tied to the constructor's place; any
        // SQLException propagates to the caller.
        dbManager.addObjectAssociations(place, associations);
    }
}
