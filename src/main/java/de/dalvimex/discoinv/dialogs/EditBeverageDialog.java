package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.BeverageWithLevel;
import de.dalvimex.discoinv.db.DatabaseManager;

import java.sql.SQLException;

import javax.swing.JFrame;

/**
	Dialog to edit beverage data.
*/
public class EditBeverageDialog extends AddBeverageDialog {

	private static final long serialVersionUID = 3360525829396300317L;

	/**
		The beverage to edit.
	*/
	private Beverage beverage;

	/**
		Creates dialog and inserts beverage data
		
		@param owner owner of the dialog
		@param beverage beverage to edit
	*/
	public EditBeverageDialog(JFrame owner, Beverage beverage) {
		// The overload is picked by the argument's static type: a BeverageWithLevel passed as a
		// Beverage lands here, and its levels are not shown.
		super(owner);
		if (beverage == null) {
			throw new IllegalArgumentException("beverage must not be null!");
		}
		this.beverage = beverage;
		// Fields are filled only after super(owner) has returned.
		initDialog(false);
	}

	/**
		Creates dialog and inserts beverage with level data
		
		@param owner owner of the dialog
		@param beverage beverage with level to edit
	*/
	public EditBeverageDialog(JFrame owner, BeverageWithLevel beverage) {
		super(owner);
		if (beverage == null) {
			throw new IllegalArgumentException("beverage must not be null!");
		}
		this.beverage = beverage;
		initDialog(true);
	}

	/**
		Initializes the diaog; inserts beverage data
	*/
	private void initDialog(boolean isBeverageWithLevel) {
		getJNameTextField().setText(beverage.getName());
		getJAlcCheckBox().setSelected(beverage.isAlc());
		getJRefundCheckBox().setSelected(beverage.isRefund());
		// A capacity of 330 becomes the text "330".
		getJCapacityTextField().setText(
			Integer.valueOf(beverage.getCapacity()).toString());
		getJTypeComboBox().setSelectedItem(beverage.getType());
		if (isBeverageWithLevel) {
			// doClick() toggles the check box, so this assumes it starts unselected; a second call
			// would clear it again.
			int empty = ((BeverageWithLevel) beverage).getEmpty();
			int full = ((BeverageWithLevel) beverage).getFull();
			// this implies setEnabled(true) for the corresponding components
			getJLevelCheckBox().doClick();
			// Levels are written after the click, so their text fields are already enabled.
			getJEmptyLevelTextField().setText(Integer.valueOf(empty).
				toString());
			getJFullLevelTextField().setText(Integer.valueOf(full).
				toString());
		}
		// Called last, once every field holds the loaded data.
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
		return "Getränkedaten ändern";
	}

	/**
		does database action (update)

		@param dbManager database manager to use
		@param beverage beverage to update (including the original ID!)
		
		@throws SQLException if a database error occurs
	*/
	protected void doDBAction(DatabaseManager dbManager, Beverage beverage)
	throws SQLException {
		// The form-built beverage takes the ID of the one being edited, so that updateBeverage
		// addresses that record.
		beverage.setID(this.beverage.getID());
		dbManager.updateBeverage(beverage);
		setObject(beverage);
	}

	/**
		does database action (update)

		@param dbManager database manager to use
		@param beverage beverage to update (including the original ID!)
		
		@throws SQLException if a database error occurs
	*/
	protected void doDBAction(
		DatabaseManager dbManager, BeverageWithLevel beverage)
	throws SQLException {
		// Same ID copy for the overload that takes level data.
		beverage.setID(this.beverage.getID());
		dbManager.updateBeverage(beverage);
		setObject(beverage);
	}

	/**
		returns message to appear in case of database exception

		@return message to appear in case of database exception
	*/
	protected String getDBExceptionMessage() {
		return "Beim Ändern der Daten eines Getränks";
	}

}
