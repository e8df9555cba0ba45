package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Place;

import java.sql.SQLException;

import javax.swing.JFrame;

/**
	Dialog to edit place data.
*/
public class EditPlaceDialog extends AddPlaceDialog {

	private static final long serialVersionUID = 1850479646320593574L;

	/**
		Place to edit
	*/
	private Place place;

	/**
		Creates dialog and inserts place data
		
		@param owner owner of the dialog
		@param place place to edit
	*/
	public EditPlaceDialog(JFrame owner, Place place) {
		super(owner);
		if (place == null) {
			throw new IllegalArgumentException("place must not be null!");
		}
		this.place = place;
		initDialog();
	}

	/**
		Initializes the dialog; inserts place data
	*/
	private void initDialog() {
		getJNameTextField().setText(place.getName());
		// A null depot ID leaves the check box unselected and the combo box disabled.
		if (place.getDepotID() != null) {
			// A new Place carrying only the ID is used for selection. setSelectedItem finds the
			// list entry through equals, so the depot is selected only if Place.equals compares
			// IDs.
			Place depot = new Place();
			depot.setID(place.getDepotID());
			// setSelected fires no ActionEvent, so the listener does not run, and the combo box is
			// enabled explicitly below.
			getJDepotCheckBox().setSelected(true);
			getJDepotComboBox().setSelectedItem(depot);
			getJDepotComboBox().setEnabled(true);
		}
		enableOkButton();
	}

	/**
		returns text of ok button

		@return OK button caption
	*/
	protected String getOkButtonCaption() {
		return "Daten ändern";
	}

	/**
		returns dialog title

		@return dialog title
	*/
	protected String getDialogTitle() {
		return "Standortdaten ändern";
	}

	/**
		does database action (update)

		@param dbManager database manager to use
		@param place place to update (including the original ID!)
		
		@throws SQLException if a database error occurs
	*/
	protected void doDBAction(DatabaseManager dbManager, Place place)
	throws SQLException {
		// Copies the edited place's ID onto the form-built place, so that updatePlace addresses
		// that record.
		place.setID(this.place.getID());
		dbManager.updatePlace(place);
		setObject(place);
	}

	/**
		returns message to appear in case of database exception

		@return message to appear in case of database exception
	*/
	protected String getDBExceptionMessage() {
		return "Beim Ändern der Daten eines Standorts";
	}

}
