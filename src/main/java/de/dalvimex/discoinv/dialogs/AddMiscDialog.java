package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.DBIntegrityException;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.InvObject;

import java.awt.Dimension;
import java.sql.SQLException;

import javax.swing.JFrame;

/**
 * "Hinzufügen"-Dialog für Sonstiges.
 */
public class AddMiscDialog extends AbstractAddObjectDialog {

    /** Automatisch generiertes serialVersionUID */
    private static final long serialVersionUID = 7963286248206389229L;

    /**
     * Konstruktor.
     * @param owner Eltern-Frame
     */
    public AddMiscDialog(final JFrame owner) {
        super(owner);
    }

    /**
     * @see {@link de.dalvimex.discoinv.dialogs.AbstractAddObjectDialog#getDialogSize()}.
     */
    @Override
    protected Dimension getDialogSize() {
        return new Dimension(300, 200);
    }

    /**
     * @see {@link de.dalvimex.discoinv.dialogs.AbstractAddObjectDialog#getDialogTitle()}.
     */
    @Override
    protected String getDialogTitle() {
        return "Sonstiges hinzufügen";
    }

    /**
     * @see {@link de.dalvimex.discoinv.dialogs.AbstractAddObjectDialog#doOkAction()}.
     * {@link AddMiscDialog} verwendet keine über {@link de.dalvimex.discoinv.db.InvObject} hinausgehenden Attribute.
     */
    @Override
    protected void doOkAction() {
        InvObject object = new InvObject();
        object.setName(getJNameTextField().getText());

        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();

            dbManager.addInvObject(object);
            this.setObject(object);

            this.exitType = OK;
        } catch (DBManagerLoadException e) {
            handle(e);
        } catch (SQLException e) {
            this.handle(e, getDBExceptionMessage());
        } catch (DBIntegrityException e) {
            this.handle(e, getDBExceptionMessage());
        }
    }

    /**
     * Gibt den Fehlermeldungstext für Fälle an, in denen beim Einfügen des Inventarobjekts in die Datenbank eine
     * Exception aufgetreten ist.
     * @return Fehlermeldungstext
     */
    private String getDBExceptionMessage() {
        return "Beim Hinzufügen eines Inventarobjekts";
    }

}
