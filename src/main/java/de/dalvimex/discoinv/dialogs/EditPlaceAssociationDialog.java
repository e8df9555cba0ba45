package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Identifiable;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.Place;
import de.dalvimex.discoinv.tables.GenericTableModel;

import java.sql.SQLException;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;

/**
	Dialog for the editing of place-object (place type) assignments.
*/
public class EditPlaceAssociationDialog extends AbstractEditAssociationDialog {

	private static final long serialVersionUID = -7094575683051037708L;

	/**
		object of DialogCaptions, used to get the dialog strings
	*/
	private DialogCaptions captions = new DialogCaptions();
	/**
		object to handle associations for
	*/
	private InvObject object;

	/**
		constructs dialog

		@param owner owner of the dialog
		@param object object to edit place-object-associations for
	*/
	public EditPlaceAssociationDialog(JFrame owner, InvObject object) {
		super(owner);
		// initialize() comes only after object is set, because getDescription() and
		// fillObjectsTable() read it.
		if (object == null) {
			throw new IllegalArgumentException("object must not be null!");
		}
		this.object = object;
		initialize();
	}

	/**
		returns caption for choose panel

		@return choose panel caption
	*/
	protected String getChoosePanelCaption() {
		return captions.getPlaceChoosePanelCaption();
	}

	/**
		returns caption for chosen panel

		@return chosen panel caption
	*/
	protected String getChosenPanelCaption() {
		return captions.getPlaceChosenPanelCaption();
	}

	/**
		returns dialog description, which is displayed first in the dialog

		@return dialog description; "&lt;object name&gt; in Standorten bearbeiten"
	*/
	protected String getDescription() {
		// For an object named "Becher" this gives "Becher in Standorten bearbeiten".
		return object.getName() + " in Standorten bearbeiten";
	}

	/**
		returns caption for the objects (in this case places)

		@return objects caption
	*/
	protected String getObjectCaption() {
		return captions.getPlaceObjectCaption();
	}

	/**
		returns OK button caption

		@return OK button caption
	*/
	protected String getOkButtonCaption() {
		return captions.getEditOkButtonCaption();
	}

	/**
		returns dialog title

		@return dialog title
	*/
	protected String getDialogTitle() {
		return "Zuordnungen bearbeiten: Standorte";
	}

	/**
		returns caption of add button

		@return caption of add button
	*/
	protected String getAddButtonCaption() {
		return captions.getAddButtonCaptionForEdit();
	}

	/**
		fills table of objects
	*/
	protected void fillObjectsTable() {
		try {
			GenericTableModel model = getTableModel();
			// Queried on every call; unlike the place-based dialogs, nothing is cached.
			DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
			Set<? extends AssociationInfo<? extends Place>> associatedPlaces
				= dbManager.getAssociatedPlaces(object);
			// A null or empty set leaves the table empty.
			if (associatedPlaces != null && associatedPlaces.size() > 0) {
				for (AssociationInfo<? extends Place> associatedPlace
				: associatedPlaces) {
					Place place = associatedPlace.getObject();
					// Every associated place gets a row, with no type filter. Columns are place,
					// needed, present.
					Vector<Object> rowData = new Vector<Object>();
					rowData.add(place);
					rowData.add(associatedPlace.getNeeded());
					rowData.add(associatedPlace.getPresent());
					// Each row goes to the position getEntryPosition computes from the name
					// instead of being appended.
					int position = getEntryPosition(place.getName());
					model.insertRow(position, rowData);
				}
			}
		} catch (DBManagerLoadException e) {
			handle(e);
		} catch (SQLException e)
		{
			handle(e, "Beim Aufbau der Standorttabelle");
		}
	}

	/**
		does database action

		@param dbManager database manager to use
		@param associations associations to update
	
		@throws SQLException if a database error occurs
	*/
	@SuppressWarnings("unchecked")
	protected void doDBAction(
		DatabaseManager dbManager,
		Set<AssociationInfo<Identifiable>> associations)
	throws SQLException {
		// Passes the set on unchanged; no other associations are merged in here.
		dbManager.updatePlaceAssociations(object, associations);
	}
}
