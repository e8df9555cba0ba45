/*
 * Specializes the abstract association dialog for adding beverages to one place. The constructor
 * checks and stores the place, then calls initialize. The combo box is filled with the beverages
 * the database manager reports as not yet at that place. Captions come from a DialogCaptions
 * instance, while the title and description are fixed German text. The chosen associations are
 * then added to the stored place through the database manager.
 */
package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Identifiable;
import de.dalvimex.discoinv.db.Place;

import java.sql.SQLException;
import java.util.Set;

import javax.swing.JFrame;

public class AddBeverageAssociationDialog extends AbstractAssociationDialog {
	private static final long serialVersionUID = -4789048147208833528L;

	private DialogCaptions captions = new DialogCaptions();

	private Place place;

	public AddBeverageAssociationDialog(JFrame owner, Place place) {
		super(owner);

		// A null place is rejected up front because getDescription calls place.getName() and the
		// database calls are made for this place.
		if (place == null) {
			throw new IllegalArgumentException("place must not be null!");
		}

		// The place is set before initialize so that any override it triggers sees a non-null
		// place.
		this.place = place;
		this.initialize();
	}

	@Override
	protected void doFillObjectComboBox() throws DBManagerLoadException, SQLException {
		DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
		Set<Beverage> beverages = dbManager.getBeveragesNotAtPlace(place);
		// When the query returns null, no items are added.
		if (beverages != null) {
			for (Beverage beverage : beverages) {
				this.getJObjectComboBox().addItem(beverage);
			}
		}
	}

	@Override
	protected String getChoosePanelCaption() {
		return this.captions.getBeverageChoosePanelCaption();
	}

	@Override
	protected String getChosenPanelCaption() {
		return this.captions.getBeverageChosenPanelCaption();
	}

	@Override
	protected String getDescription() {
		return "Neue Getränke zu " + place.getName() + " hinzufügen";
	}

	@Override
	protected String getObjectCaption() {
		return this.captions.getBeverageObjectCaption();
	}

	@Override
	protected String getDialogTitle() {
		return "Neue Zuordnungen: Getränke";
	}

	@Override
	protected String getAddButtonCaption() {
		return this.captions.getAddButtonCaptionForAdd();
	}

	@Override
	protected void doDBAction(DatabaseManager dbManager, Set<AssociationInfo<Identifiable>> associations) throws SQLException {
		// The selected associations are added to the place given at construction.
		dbManager.addObjectAssociations(place, associations);
	}
}
