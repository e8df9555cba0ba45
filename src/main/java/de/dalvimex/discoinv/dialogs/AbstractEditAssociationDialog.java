/*
 * Edit variant of the association dialog. After the inherited setup it fills the objects table,
 * selects the first row if one exists and updates the OK button. The object combo box is left
 * disabled and unfilled, and removed items are not returned to it. OK is allowed only while state
 * reports no editing. getEntryPosition maps a name to a position among the table's rows.
 */
package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.Nameable;
import de.cyrinix.util.collections.DataAccessorStrategy;
import de.cyrinix.util.collections.OrderedIndexFinder;

import java.sql.SQLException;

import javax.swing.JFrame;

public abstract class AbstractEditAssociationDialog extends AbstractAssociationDialog {

	public AbstractEditAssociationDialog(JFrame owner) {
		super(owner);
	}

	@Override
	protected void initialize() {
		super.initialize();

		this.fillObjectsTable();
		// Guards against selecting row 0 in an empty table.
		if (this.getTableModel().getRowCount() > 0) {
			this.getTableSelectionModel().setSelectionInterval(0, 0);
		}
		this.enableOkButton();
	}

	@Override
	protected boolean activateObjectComboBox() {
		return false;
	}

	protected abstract void fillObjectsTable();

	@Override
	protected void finishAddAction() {
		// After an add, the lead selection moves back to the first row.
		this.getTableSelectionModel().setLeadSelectionIndex(0);
	}

	@Override
	protected boolean activateOkButton() {
		if (state.isEditing()) {
			return false;
		}

		return true;
	}

	@Override
	protected boolean addRemovedItemToComboBox() {
		return false;
	}

	@Override
	protected void doFillObjectComboBox() throws SQLException, DBManagerLoadException {
		this.getJObjectComboBox().setEnabled(false);
	}

	protected int getEntryPosition(String entry) {
		// The accessor reads the live table model on every call, so the finder sees the current
		// rows. Column 0 of each row must hold a Nameable, or the cast throws ClassCastException.
		OrderedIndexFinder<String> finder = new OrderedIndexFinder<String>(new DataAccessorStrategy<String>() {

			@Override
			public String getElementAt(int index) {
				return ((Nameable) getTableModel().getDataVector()
						.get(index).get(0)).getName();
			}

			@Override
			public int getSize() {
				return getTableModel().getRowCount();
			}
		});

		return finder.getOrderedIndex(entry);
	}
}
