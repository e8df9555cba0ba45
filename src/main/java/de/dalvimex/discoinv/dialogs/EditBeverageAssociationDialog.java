package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Identifiable;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.Place;
import de.dalvimex.discoinv.db.PlaceWithObjects;
import de.dalvimex.discoinv.tables.GenericTableModel;

import java.sql.SQLException;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;

/**
	dialog for the editing of beverage-place assignments 
*/
public class EditBeverageAssociationDialog
	extends AbstractEditAssociationDialog {

	private static final long serialVersionUID = 621285821833751639L;

	/**
		object of DialogCaptions, used to get the dialog strings
	*/
	private DialogCaptions captions = new DialogCaptions();
	/**
		place to handle associations for
	*/
	private Place place;
	/**
		objects (with inventory information) associated with this place
	*/
	private Set<? extends AssociationInfo<? extends InvObject>> objectInfos;

	/**
		constructs dialog

		@param owner owner of the dialog
		@param place place to edit beverage-place-associations for
	*/
	public EditBeverageAssociationDialog(JFrame owner, Place place) {
		super(owner);
		// Checked right after super(owner), the earliest point a constructor allows. initialize()
		// comes only after place is set, because getDescription() and getObjectInfos() read it.
		if (place == null) {
			throw new IllegalArgumentException("place must not be null!");
		}
		this.place = place;
		initialize();
	}

	/**
		returns caption for choose panel

		@return choose panel caption
	*/
	protected String getChoosePanelCaption() {
		return captions.getBeverageChoosePanelCaption();
	}

	/**
		returns caption for chosen panel

		@return chosen panel caption
	*/
	protected String getChosenPanelCaption() {
		return captions.getBeverageChosenPanelCaption();
	}

	/**
		returns dialog description, which is displayed first in the dialog

		@return dialog description
	*/
	protected String getDescription() {
		return "Getränke in " + place.getName() + " bearbeiten";
	}

	/**
		returns caption for the objects (in this case beverages)

		@return objects caption
	*/
	protected String getObjectCaption() {
		return captions.getBeverageObjectCaption();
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
		return "Zuordnungen bearbeiten: Getränke";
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
			Set<? extends AssociationInfo<? extends InvObject>> objectInfoSet
				= getObjectInfos();
			// A null or empty set leaves the table empty.
			if (objectInfoSet != null && objectInfoSet.size() > 0) {
				for (AssociationInfo<? extends InvObject> objectInfo
				: objectInfoSet) {
					InvObject object = objectInfo.getObject();
					// instanceof also admits subclasses, so BeverageWithLevel entries appear here
					// too. Everything else is kept aside and written back in doDBAction.
					if (object instanceof Beverage) {
						// Column order is object, needed, present.
						Vector<Object> rowData = new Vector<Object>();
						rowData.add(object);
						rowData.add(objectInfo.getNeeded());
						rowData.add(objectInfo.getPresent());
						// Each row goes to the position getEntryPosition computes from the name
						// instead of being appended.
						int position = getEntryPosition(object.getName());
						model.insertRow(position, rowData);
					}
				}
			}
		} catch (DBManagerLoadException e) {
			handle(e);
		} catch (SQLException e)
		{
			handle(e, "Beim Aufbau der Objekttabelle");
		}
	}

	/**
		returns objects (with inventory information) associated with place;
		lazily loaded

		@return objects (with inventory information) associated with place

		@throws DBManagerLoadException if database manager cannot be loaded
		@throws SQLException if a database error occurs
	*/
	private Set<? extends AssociationInfo<? extends InvObject>> getObjectInfos()
	throws DBManagerLoadException, SQLException {
		// Loaded once per dialog. Later calls, including the loop in doDBAction, see the set as it
		// was at first load.
		if (objectInfos == null) {
			DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
			// The local variable shadows the field, so the ID is read through this.place.
			PlaceWithObjects place
				= dbManager.getPlaceWithObjects(this.place.getID());
			objectInfos = place.getObjectInfo();
		}
		return objectInfos;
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
		// die übrigen Zuordnungen des Standorts bleiben erhalten
		for (AssociationInfo<? extends InvObject> objectInfo : objectInfos) {
			// Relies on objectInfos having been loaded by fillObjectsTable. The raw cast is needed
			// because a wildcard-typed entry cannot otherwise be added to a Set of
			// AssociationInfo<Identifiable>.
			if (!(objectInfo.getObject() instanceof Beverage)) {
				associations.add((AssociationInfo) objectInfo);
			}
		}
		// Receives the table's beverage associations plus every non-beverage association of the
		// place.
		dbManager.updateObjectAssociations(place, associations);
	}
}
