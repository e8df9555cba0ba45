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

/**
 * Dialog zum Hinzufügen von Zuordnungen zu Standorten für {@link InvObject}s aller Art
 */
public class AddPlaceAssociationDialog extends AbstractAssociationDialog {

    /** Automatisch generiertes serialVersionUID */
    private static final long serialVersionUID = -6544741156140378771L;

    /** Sammlung der vielen Beschriftungen und ihrer Abhängigkeiten */
    private DialogCaptions captions = new DialogCaptions();

    /** Objekt, das nun neuen Standorten zugeordnet werden soll */
    private InvObject object;

    /**
     * Konstruktor.
     * @param owner Besitzerfenster
     * @param object Das Objekt, das nun neuen Standorten hinzugefügt werden soll
     * @throws IllegalArgumentException Tritt bei object == null auf.
     */
    public AddPlaceAssociationDialog(final JFrame owner, final InvObject object) {
        super(owner);
        if (object == null)
            throw new IllegalArgumentException("object must not be null!");
        this.object = object;
        initialize();
    }

    /**
     * @see {@link AbstractAssociationDialog#getChoosePanelCaption()}.
     */
    @Override
    protected String getChoosePanelCaption() {
        return captions.getPlaceChoosePanelCaption();
    }

    /**
     * @see {@link AbstractAssociationDialog#getChosenPanelCaption()}.
     */
    @Override
    protected String getChosenPanelCaption() {
        return captions.getPlaceChosenPanelCaption();
    }

    /**
     * @see {@link AbstractAssociationDialog#getDescription()}.
     */
    @Override
    protected String getDescription() {
        return object.getName() + " zu neuen Standorten hinzufügen";
    }

    /**
     * @see {@link AbstractAssociationDialog#getObjectCaption()}.
     */
    @Override
    protected String getObjectCaption() {
        return captions.getPlaceObjectCaption();
    }

    /**
     * @see {@link AbstractAssociationDialog#getDialogTitle()}.
     */
    @Override
    protected String getDialogTitle() {
        return "Neue Zuordnungen: Standorte";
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

        Set<Place> places = dbManager.getPlacesObjectNotAt(object);
        if (places != null) {
            for (Place place : places) {
                this.getJObjectComboBox().addItem(place);
            }
        }
    }

    /**
     * @see {@link AbstractAssociationDialog#doDBAction(DatabaseManager, Set)}.
     */
    @Override
    protected void doDBAction(final DatabaseManager dbManager, final Set<AssociationInfo<Identifiable>> associations)
            throws SQLException {
        dbManager.addPlaceAssociations(object, associations);
    }
}
