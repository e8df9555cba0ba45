/*
 * Builds a Swing dialog for assembling a list of associations. Each row pairs an object chosen
 * from a combo box with two whole-number counts, "needed" and "present". Setup fills the combo box
 * through a subclass hook. Add moves the selected object from the combo box into the table. Edit
 * moves a row back into the input fields and locks the combo box, and Remove returns the row's
 * object to the combo box. On OK the rows become AssociationInfo objects that the subclass writes
 * to the database. The table model and the editing flag are shared by every button handler.
 */
package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.AssociationInfo;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Identifiable;
import de.dalvimex.discoinv.db.Nameable;
import de.dalvimex.discoinv.tables.ColumnData;
import de.dalvimex.discoinv.tables.GenericTableModel;
import de.cyrinix.util.collections.ArraySet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractAssociationDialog extends AbstractAddDialog {
	
	/**
	 * One 2-pixel margin, used by every GridBagConstraints in this dialog's layouts.
	 */
	private Insets insets = new Insets(2, 2, 2, 2);

	private JPanel jEntryPanel;
	
	private JPanel jDescriptionPanel;
	private JLabel jDescriptionLabel;

	private JPanel jDataEntryPanel;
	
	private JPanel jChooseObjectPanel;
	private JPanel jChosenObjectsPanel;
		
	private JComboBox jObjectComboBox;
	private JLabel jObjectLabel;
	private JLabel jNeededLabel;
	private JTextField jNeededTextField;
	private JLabel jPresentLabel;
	private JTextField jPresentTextField;
	private JButton jAddButton;

	private JScrollPane jObjectsTableScrollPane;

	private JTable jChosenObjectsTable;

	private JPanel jTableButtonPanel;
	private JButton jRemoveButton;
	private JButton jEditButton;
	
	/**
	 * Assigned only in getJChosenObjectsTable, so it stays null until the table is first built;
	 * activateOkButton reads it without a null check.
	 */
	private GenericTableModel chosenObjectsModel;
	
	/**
	 * Editing is true from an Edit click until the next Add; while true, the Edit button stays
	 * disabled and Remove skips reselecting the returned object.
	 */
	protected DialogState state = new DialogState();
	
	
	public AbstractAssociationDialog(JFrame owner) {
		super(owner, false);
	}

	@Override
	protected void initialize() {
		// The combo box is filled after the base initialization; requesting focus also builds the
		// table if it does not exist yet.
		super.initialize();
		fillObjectComboBox();
		getJChosenObjectsTable().requestFocus();
	}
	

	/**
	 * Fills the combo box displaying the available objects.
	 */
	private void fillObjectComboBox() {
		try {
			doFillObjectComboBox();
			// Selecting index 0 fires the combo's ActionListener and so rechecks the Add button;
			// with empty count fields it stays disabled.
			if (getJObjectComboBox().getItemCount() > 0) {
				getJObjectComboBox().setSelectedIndex(0);
			}
		} catch (DBManagerLoadException e) {
			// On a load or SQL failure the error is only reported, and the combo box may be left
			// empty.
			handle(e);
		} catch (SQLException e) {
			handle(e, "Beim Aufbau der Objektliste");
		}
	}

	@Override
	protected JPanel getJEntryPanel() {
		if (jEntryPanel == null) {
			jEntryPanel = new JPanel();
			jEntryPanel.setLayout(new BorderLayout());
			jEntryPanel.add(getJDescriptionPanel(), BorderLayout.NORTH);
			jEntryPanel.add(getJDataEntryPanel(), BorderLayout.CENTER);
		}
		return jEntryPanel;
	}
	
	@Override
	protected boolean activateOkButton() {
		// OK is allowed only once at least one association row exists in the table.
		if (chosenObjectsModel.getRowCount() > 0) {
			return true;
		}
		return false;
	}
	
	@Override
	protected Dimension getDialogSize() {
		return new Dimension(600, 250);
	}
	
	private JPanel getJDescriptionPanel() {
		if (jDescriptionPanel == null) {
			
			GridBagConstraints descriptionConstraints = new GridBagConstraints();
			descriptionConstraints.gridx = 0;
			descriptionConstraints.gridy = 0;
			descriptionConstraints.insets = insets;
			
			jDescriptionPanel = new JPanel();
			jDescriptionPanel.setLayout(new GridBagLayout());
			jDescriptionPanel.setBorder(BorderFactory.createRaisedBevelBorder());			
			jDescriptionPanel.add(getJDescriptionLabel(), descriptionConstraints);
		}
		return jDescriptionPanel;
	}
	
	private JLabel getJDescriptionLabel() {
		if (jDescriptionLabel == null) {
			// The subclass text is shown in a single unwrapped label, so long descriptions widen
			// the layout instead of breaking.
			jDescriptionLabel = new JLabel(getDescription());
		}
		return jDescriptionLabel;
	}
	
	private JPanel getJDataEntryPanel() {
		if (jDataEntryPanel == null) {
			
			GridBagConstraints chooseObjectConstraints = new GridBagConstraints();
			chooseObjectConstraints.gridx = 0;
			chooseObjectConstraints.gridy = 0;
			chooseObjectConstraints.insets = insets;
			// Horizontal fill lets the choose panel stretch to the width of the chosen-objects
			// panel below it.
			chooseObjectConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints chosenObjectsConstraints = new GridBagConstraints();
			chosenObjectsConstraints.gridx = 0;
			chosenObjectsConstraints.gridy = 1;
			chosenObjectsConstraints.insets = insets;
			
			jDataEntryPanel = new JPanel();
			jDataEntryPanel.setLayout(new GridBagLayout());
			jDataEntryPanel.add(getJChooseObjectPanel(), chooseObjectConstraints);
			jDataEntryPanel.add(getJChosenObjectsPanel(), chosenObjectsConstraints);			
		}
		return jDataEntryPanel;
	}
	
	private JPanel getJChooseObjectPanel() {
		if (jChooseObjectPanel == null) {
			
			GridBagConstraints addButtonConstraints = new GridBagConstraints();
			// Labels sit in grid row 0 and inputs in row 2; row 1 holds no component, so it has
			// zero height. Only the Add button gets horizontal weight, so it takes up any extra
			// width.
			addButtonConstraints.gridx = 3;
			addButtonConstraints.gridy = 2;
			addButtonConstraints.insets = insets;
			addButtonConstraints.anchor = GridBagConstraints.WEST;
			addButtonConstraints.weightx = 1;
			addButtonConstraints.fill = GridBagConstraints.BOTH;
			
			GridBagConstraints presentTextConstraints = new GridBagConstraints();
			presentTextConstraints.gridx = 2;
			presentTextConstraints.gridy = 2;
			presentTextConstraints.insets = insets;
			presentTextConstraints.anchor = GridBagConstraints.WEST;
			
			GridBagConstraints presentLabelConstraints = new GridBagConstraints();
			presentLabelConstraints.gridx = 2;
			presentLabelConstraints.gridy = 0;
			presentLabelConstraints.insets = insets;
			presentLabelConstraints.anchor = GridBagConstraints.WEST;
			
			GridBagConstraints neededTextConstraints = new GridBagConstraints();
			neededTextConstraints.gridx = 1;
			neededTextConstraints.gridy = 2;
			neededTextConstraints.insets = insets;
			neededTextConstraints.anchor = GridBagConstraints.WEST;
			
			GridBagConstraints neededLabelConstraints = new GridBagConstraints();
			neededLabelConstraints.gridx = 1;
			neededLabelConstraints.gridy = 0;
			neededLabelConstraints.insets = insets;
			neededLabelConstraints.anchor = GridBagConstraints.WEST;
			
			GridBagConstraints comboBoxConstraints = new GridBagConstraints();
			comboBoxConstraints.gridx = 0;
			comboBoxConstraints.gridy = 2;
			comboBoxConstraints.insets = insets;
			comboBoxConstraints.anchor = GridBagConstraints.WEST;
			
			GridBagConstraints objectLabelConstraints = new GridBagConstraints();
			objectLabelConstraints.gridx = 0;
			objectLabelConstraints.gridy = 0;
			objectLabelConstraints.insets = insets;
			objectLabelConstraints.anchor = GridBagConstraints.WEST;
			
			Border border = BorderFactory.createTitledBorder(getChoosePanelCaption());
			
			jChooseObjectPanel = new JPanel();
			jChooseObjectPanel.setLayout(new GridBagLayout());
			jChooseObjectPanel.setBorder(border);
			jChooseObjectPanel.add(getJObjectLabel(), objectLabelConstraints);
			jChooseObjectPanel.add(getJObjectComboBox(), comboBoxConstraints);
			jChooseObjectPanel.add(getJNeededLabel(), neededLabelConstraints);
			jChooseObjectPanel.add(getJNeededTextField(), neededTextConstraints);
			jChooseObjectPanel.add(getJPresentLabel(), presentLabelConstraints);
			jChooseObjectPanel.add(getJPresentTextField(), presentTextConstraints);
			jChooseObjectPanel.add(getJAddButton(), addButtonConstraints);
		}
		return jChooseObjectPanel;
	}
	
	private JPanel getJChosenObjectsPanel() {
		if (jChosenObjectsPanel == null) {
			
			GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
			buttonPanelConstraints.gridx = 1;
			buttonPanelConstraints.gridy = 0;
			buttonPanelConstraints.insets = insets;
			// South anchor keeps the Edit/Remove buttons level with the bottom of the table.
			buttonPanelConstraints.anchor = GridBagConstraints.SOUTH;
			
			GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
			// The scroll pane carries all weight, so it absorbs any extra space when the dialog is
			// resized.
			scrollPaneConstraints.fill = GridBagConstraints.BOTH;
			scrollPaneConstraints.gridy = 0;
			scrollPaneConstraints.weightx = 1;
			scrollPaneConstraints.weighty = 1;
			scrollPaneConstraints.gridx = 0;
			scrollPaneConstraints.insets = insets;
			
			Border border = BorderFactory.createTitledBorder(getChosenPanelCaption());
			
			jChosenObjectsPanel = new JPanel();
			jChosenObjectsPanel.setLayout(new GridBagLayout());
			jChosenObjectsPanel.setBorder(border);
			jChosenObjectsPanel.add(getJObjectsTableScrollPane(), scrollPaneConstraints);
			jChosenObjectsPanel.add(getJTableButtonPanel(), buttonPanelConstraints);
		}
		return jChosenObjectsPanel;
	}
	
	private JLabel getJObjectLabel() {
		if (jObjectLabel == null) {
			jObjectLabel = new JLabel(getObjectCaption());
		}
		return jObjectLabel;
	}
	
	
	protected JComboBox getJObjectComboBox() {
		if (jObjectComboBox == null) {
			jObjectComboBox = new JComboBox();
			jObjectComboBox.setModel(new OrderedComboBoxModel(jObjectComboBox));
			jObjectComboBox.setPreferredSize(new Dimension(150, NORMAL_HEIGHT));
			// The listener fires on user selection and also on programmatic changes such as
			// removeItem or setSelectedIndex, so the Add button is rechecked each time.
			jObjectComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enableAddButton();
				}
			});
		}
		return jObjectComboBox;
	}
	
	private JLabel getJNeededLabel() {
		if (jNeededLabel == null) {
			jNeededLabel = new JLabel("Bestand benötigt:");
		}
		return jNeededLabel;
	}
	
	private JTextField getJNeededTextField() {
		if (jNeededTextField == null) {
			jNeededTextField = new JTextField();
			jNeededTextField.setPreferredSize(new Dimension(120, NORMAL_HEIGHT));
			// Caret events fire on every keystroke and on setText, so the Add button follows the
			// field content as the user types.
			jNeededTextField.addCaretListener(new CaretListener() {
				public void caretUpdate(CaretEvent e) {
					enableAddButton();
				}
			});
		}
		return jNeededTextField;
	}
	
	private JLabel getJPresentLabel() {
		if (jPresentLabel == null) {
			jPresentLabel = new JLabel("Bestand aktuell:");
		}
		return jPresentLabel;
	}
	
	private JTextField getJPresentTextField() {
		if (jPresentTextField == null) {
			jPresentTextField = new JTextField();
			jPresentTextField.setPreferredSize(new Dimension(120, NORMAL_HEIGHT));
			jPresentTextField.addCaretListener(new CaretListener() {
				public void caretUpdate(CaretEvent e) {
					enableAddButton();
				}
			});
		}
		return jPresentTextField;
	}
	
	private JButton getJAddButton() {
		if (jAddButton == null) {
			jAddButton = new JButton(getAddButtonCaption());
			jAddButton.setEnabled(false);
			jAddButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The combo box is assumed to hold Nameable items. Removing the item keeps the
					// same object from being added to the table twice.
					Nameable object = (Nameable)getJObjectComboBox().getSelectedItem();
					getJObjectComboBox().removeItem(object);
					if (getJObjectComboBox().getItemCount() > 0) {
						getJObjectComboBox().setSelectedIndex(0);
					}
					// The hook returns true by default. This re-enables the combo box after an
					// Edit has disabled it.
					if (activateObjectComboBox()) {
						getJObjectComboBox().setEnabled(true);
					}
					
					String neededText = getJNeededTextField().getText();
					// Parsing cannot fail here, because enableAddButton enabled the button only
					// for 1 to 9 digits; for example "007" parses to 7.
					Integer needed = Integer.parseInt(neededText);
					// Clearing the fields fires caret events that disable the Add button again
					// until new counts are typed.
					getJNeededTextField().setText("");
					
					String presentText = getJPresentTextField().getText();
					Integer present = Integer.parseInt(presentText);
					getJPresentTextField().setText("");
					
					// Column order is object, needed, present; getColumns and doOkAction depend on
					// this same order.
					Vector<Object> rowData = new Vector<Object>();
					rowData.add(object);
					rowData.add(needed);
					rowData.add(present);
					
					chosenObjectsModel.addRow(rowData);
					
					// Adding the row ends any edit in progress; Add is the only action that clears
					// the flag.
					state.setEditing(false);
					
					enableAllButtons();
					finishAddAction();
				}
				
			});
		}
		return jAddButton;
	}
	
	
	/**
	 * This method activates the Add-button, if 
	 * <ul>
	 * <li> An object is selected from the combo box.
	 * <li> A valid needed value is entered.
	 * <li> A valid present value is entered.
	 * </ul>
	 * It serves as action method for ActionListener and CaretListener.
	 */
	private void enableAddButton() {
		// The pattern accepts 1 to 9 ASCII digits only. It rejects an empty string, signs and
		// spaces, and it accepts zero. The largest value, 999,999,999, stays below
		// Integer.MAX_VALUE, so the later parseInt cannot overflow.
		String RE = "^\\d{1,9}$";
		// An index of -1 means the combo box is empty or has no selection.
		boolean objectOK = getJObjectComboBox().getSelectedIndex() > -1;
		boolean neededOK = getJNeededTextField().getText().matches(RE);
		boolean presentOK = getJPresentTextField().getText().matches(RE);
		if (objectOK && neededOK && presentOK) {
			getJAddButton().setEnabled(true);
		} else {
			getJAddButton().setEnabled(false);
		}
	}
	
	private JScrollPane getJObjectsTableScrollPane() {
		if (jObjectsTableScrollPane == null) {
			jObjectsTableScrollPane = new JScrollPane();
			jObjectsTableScrollPane.setViewportView(getJChosenObjectsTable());
			jObjectsTableScrollPane.setPreferredSize(new Dimension(400, 100));
		}
		return jObjectsTableScrollPane;
	}

	private JTable getJChosenObjectsTable() {
		if (jChosenObjectsTable == null) {
			chosenObjectsModel = new GenericTableModel(null, getColumns());
			jChosenObjectsTable = new JTable(chosenObjectsModel);
			jChosenObjectsTable.setFillsViewportHeight(true);
			// Sorting makes view row indices differ from model indices, so the Edit and Remove
			// handlers convert the index before touching the model.
			jChosenObjectsTable.setAutoCreateRowSorter(true);
			// With single selection, the minimum selection index is the one selected row.
			jChosenObjectsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			getTableSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent event) {
					enableEditButton();
					enableRemoveButton();
				}
			});
		}
		return jChosenObjectsTable;
	}

	private Vector<ColumnData> getColumns() {
		Vector<ColumnData> columns = new Vector<ColumnData>();
		String objectCaption = getObjectCaption();
		// The last character is dropped from each caption; for the labels this removes the
		// trailing colon ("Bestand aktuell:" becomes "Bestand aktuell"). The object caption must
		// therefore be non-empty, or substring throws.
		objectCaption = objectCaption.substring(0, objectCaption.length() - 1);
		String neededCaption = getJNeededLabel().getText();
		neededCaption = neededCaption.substring(0, neededCaption.length() - 1);
		String presentCaption = getJPresentLabel().getText();
		presentCaption = presentCaption.substring(0, presentCaption.length() - 1);

		// The first column holds the combo objects; the two Integer columns match the parsed
		// counts stored by the Add handler.
		columns.add(new ColumnData(objectCaption, Object.class));
		columns.add(new ColumnData(neededCaption, Integer.class));
		columns.add(new ColumnData(presentCaption, Integer.class));
		return columns;
	}
	
	private JPanel getJTableButtonPanel() {
		if (jTableButtonPanel == null) {
			
			GridBagConstraints removeButtonConstraints = new GridBagConstraints();
			removeButtonConstraints.gridy = 1;
			removeButtonConstraints.gridx = 0;
			removeButtonConstraints.insets = insets;
			removeButtonConstraints.fill = GridBagConstraints.BOTH;
			
			GridBagConstraints editButtonConstraints = new GridBagConstraints();
			editButtonConstraints.gridx = 0;
			editButtonConstraints.gridy = 0;
			editButtonConstraints.insets = insets;

			jTableButtonPanel = new JPanel();
			jTableButtonPanel.setLayout(new GridBagLayout());
			jTableButtonPanel.add(getJEditButton(), editButtonConstraints);
			jTableButtonPanel.add(getJRemoveButton(), removeButtonConstraints);
		}
		return jTableButtonPanel;
	}

	private JButton getJRemoveButton() {
		if (jRemoveButton == null) {
			jRemoveButton = new JButton("Eintrag entfernen");
			jRemoveButton.setEnabled(false);
			jRemoveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The view index is converted to the model row, and the row data is read
					// before removeRow discards it.
					int index = getTableSelectionModel().getMinSelectionIndex();
					int row = getJChosenObjectsTable().convertRowIndexToModel(index);
					Vector rowData = getTableData().get(row);
					chosenObjectsModel.removeRow(row);
					int rows = chosenObjectsModel.getRowCount();
					// The hook returns true by default, which gives the object back to the combo
					// box so it can be chosen again.
					if (addRemovedItemToComboBox()) {
						getJObjectComboBox().addItem(rowData.get(0));
					}
					// When the table becomes empty outside an edit, the returned object is
					// preselected and focused so it can be re-added at once.
					if (rows == 0) {
						if (!state.isEditing()) {
							getJObjectComboBox().setSelectedItem(rowData.get(0));
							getJObjectComboBox().requestFocus();
						}
					} else {
						// The selection moves to the next surviving row. Example: with 3 rows,
						// removing view index 2 leaves 2 rows, so rows equals index and index 1 is
						// selected. Removing index 0 leaves index 0 selected, now holding the
						// former second row.
						if (rows == index) {
							getTableSelectionModel().setLeadSelectionIndex(index - 1);
						} else {
							getTableSelectionModel().setLeadSelectionIndex(index);
						}
					}
					enableAllButtons();
				}
			});
		}
		return jRemoveButton;
	}
	
	/**
	 * This method activates the Remove button, if a row is selected.
	 * It serves as action method for ListSelectionListener.
	 */
	private void enableRemoveButton() {
		if (isRowSelected()) {
			getJRemoveButton().setEnabled(true);
		} else {
			getJRemoveButton().setEnabled(false);
		}
	}
	
	private JButton getJEditButton() {
		if (jEditButton == null) {
			jEditButton = new JButton("Eintrag bearbeiten");
			jEditButton.setEnabled(false);
			jEditButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The view index is converted to the model index so the right row is loaded
					// when the table is sorted.
					int index = getJChosenObjectsTable().convertRowIndexToModel(
							getTableSelectionModel().getMinSelectionIndex());
					Vector rowData = getTableData().get(index);
					// The object goes back into the combo box and is selected, but the box is
					// disabled so the edit cannot switch to another object. Add later restores the
					// row from the fields.
					getJObjectComboBox().addItem(rowData.get(0));
					getJObjectComboBox().setSelectedItem(rowData.get(0));
					getJObjectComboBox().setEnabled(false);
					// Setting the texts fires caret events, which enable Add once both counts are
					// valid.
					getJNeededTextField().setText(rowData.get(1).toString());
					getJNeededTextField().requestFocus();
					getJPresentTextField().setText(rowData.get(2).toString());
					// The row leaves the table during the edit; until Add, its values exist only
					// in the input fields.
					chosenObjectsModel.removeRow(index);
					enableAllButtons();
					state.setEditing(true);
				}
			});
		}
		return jEditButton;
	}
	
	/**
	 * This method activates the Edit button, if 
	 * <li> a row is selected,
	 * <li> the state is not editing.
	 * It serves as action method for ListSelectionListener.
	 */
	private void enableEditButton() {
		if (isRowSelected() && !state.isEditing()) {
			getJEditButton().setEnabled(true);
		} else {
			getJEditButton().setEnabled(false);
		}
	}
	
	private boolean isRowSelected() {
		// A value of -1 means nothing is selected.
		if (getTableSelectionModel().getMinSelectionIndex() > -1) {
			return true;
		}
		return false;
	}
	
	private Vector<Vector<Object>> getTableData() {
		return getTableModel().getDataVector();
	}
	
	protected ListSelectionModel getTableSelectionModel() {
		return getJChosenObjectsTable().getSelectionModel();
	}
	
	/**
	 * Called after every table change so that Edit, Remove and OK follow the current rows and
	 * selection.
	 */
	protected void enableAllButtons() {
		enableRemoveButton();
		enableEditButton();
		enableOkButton();
	}

	protected GenericTableModel getTableModel() {
		// Guards against use before getJChosenObjectsTable has created the model.
		if (chosenObjectsModel == null) {
			throw new IllegalStateException();
		}
		return chosenObjectsModel;
	}
	
	/**
	 * Hook that decides whether Add re-enables the combo box; the default is always yes.
	 */
	protected boolean activateObjectComboBox() {
		return true;
	}
	
	/**
	 * Default focus after Add goes to the combo box while objects remain, otherwise to OK.
	 */
	protected void finishAddAction() {
		if (getJObjectComboBox().getItemCount() > 0) {
			getJObjectComboBox().requestFocus();
		} else {
			getJOkButton().requestFocus();
		}
	}
	
	/**
	 * Hook that decides whether Remove puts the object back into the combo box.
	 */
	protected boolean addRemovedItemToComboBox() {
		return true;
	}
	
	@Override
	protected void doOkAction() {
		Vector<Vector<Object>> data = getTableData();
		Set<AssociationInfo<Identifiable>> associations = new ArraySet<>();
		// Each table row becomes one AssociationInfo; the casts assume the column order of the Add
		// handler and combo items that are also Identifiable.
		for (Vector row : data) {
			AssociationInfo<Identifiable> association = new AssociationInfo<>();
			association.setObject((Identifiable) row.get(0));
			association.setNeeded((Integer) row.get(1));
			association.setPresent((Integer) row.get(2));
			associations.add(association);
		}
		
		try {
			DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
			
			doDBAction(dbManager, associations);
			
			// exitType is set to OK only if doDBAction returns without an SQLException; on failure
			// it stays unchanged and the error is reported.
			exitType = OK;
		} catch (DBManagerLoadException e) {
			handle(e);
		} catch (SQLException e) {
			handle(e, "Beim Ändern der Zuordnungen");
		}
	}

	
	/**
	 * Mutable holder for the editing flag, exposed to subclasses through the protected state
	 * field.
	 */
	protected class DialogState {
		private boolean editing;
		
		public boolean isEditing() {
			return editing;
		}
		
		public void setEditing(boolean editing) {
			this.editing = editing;
		}
	}
	
	
	/**
	 * Returns a short description of the abilities of this Dialog. Caution: This String displays inside a JLabel
	 * which does not wrap text!
	 */
	protected abstract String getDescription();

	/**
	 * Titled-border caption for the panel holding the combo box, count fields and Add button.
	 */
	protected abstract String getChoosePanelCaption();

	/**
	 * Titled-border caption for the panel holding the chosen-objects table.
	 */
	protected abstract String getChosenPanelCaption();

	/**
	 * Used both as the combo box label and, minus its last character, as the first column header.
	 */
	protected abstract String getObjectCaption();

	protected abstract String getAddButtonCaption();
	
	/**
	 * Called from fillObjectComboBox during initialize. Implementations are expected to add items
	 * through getJObjectComboBox; load and SQL errors are reported by the caller.
	 */
	protected abstract void doFillObjectComboBox() throws SQLException, DBManagerLoadException;
	
	/**
	 * Receives one AssociationInfo per table row when OK is pressed; an SQLException leaves
	 * exitType unchanged.
	 */
	protected abstract void doDBAction(DatabaseManager dbManager, Set<AssociationInfo<Identifiable>> associations) throws SQLException;

}
