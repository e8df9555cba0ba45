package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.DBIntegrityException;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Place;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
	Dialog to add a new place.
*/
public class AddPlaceDialog extends AbstractAddObjectDialog {

	private static final long serialVersionUID = 1L;

	/**
		panel which contains depot combo box
	*/
	private JPanel jDepotPanel;
	/**
		depot check box
	*/
	private JCheckBox jDepotCheckBox;
	/**
		delivery depot combo box
	*/
	private JComboBox jDepotComboBox;

	/**
		creates dialog and fills depot list box
		
		@param owner owner of dialog
	*/
	public AddPlaceDialog(JFrame owner) {
		super(owner);
		// Runs after super(owner) and writes to jDepotComboBox directly, not through its getter,
		// so the combo box must already exist by this point.
		fillDepotComboBox();
	}

	/**
		fills depot combo box
	*/
	private void fillDepotComboBox() {
		try {
			DatabaseManager dbManager = DBManagerFactory.
				getDatabaseManager();
			// Sorting a copy leaves the list returned by the manager unchanged.
			List<Place> depots = new ArrayList<Place>(dbManager.getPlaces());
			// Sorted by String.compareTo, which is case-sensitive: "Zelt" comes before "bar"
			// because uppercase letters sort before lowercase. A place with a null name throws
			// here.
			Collections.sort(depots, new Comparator<Place>() {
				public int compare(Place place1, Place place2) {
					return place1.getName().compareTo(place2.getName());
				}
			});
			for (Place depot : depots) {
				jDepotComboBox.addItem(depot);
			}
		} catch (DBManagerLoadException e) {
			// On either failure the error is reported, and the combo box keeps whatever entries
			// were added so far.
			handle(e);
		} catch (SQLException e) {
			handle(e, "Beim Aufbau der Depotliste");
		}
	}

	/**
		returns depot combo box panel

		@return depot combo box panel
	*/
	private JPanel getJDepotPanel() {
		if (jDepotPanel == null) {
			GridBagConstraints depotComboConstraints = new GridBagConstraints();
			// The check box uses default constraints and goes first; the combo box sits below it
			// in column 0, row 1.
			depotComboConstraints.gridx = 0;
			depotComboConstraints.gridy = 1;
			jDepotPanel = new JPanel();
			jDepotPanel.setBorder(
				BorderFactory.createTitledBorder("Lager"));
			jDepotPanel.setLayout(new GridBagLayout());
			jDepotPanel.add(getJDepotCheckBox(), new GridBagConstraints());
			jDepotPanel.add(getJDepotComboBox(), depotComboConstraints);
		}
		return jDepotPanel;
	}

	/**
		returns depot check box; lazily loaded

		@return depot check box
	*/
	protected JCheckBox getJDepotCheckBox() {
		if (jDepotCheckBox == null) {
			jDepotCheckBox = new JCheckBox("Lager benötigt");
			Dimension size = new Dimension(TOTAL_WIDTH, NORMAL_HEIGHT);
			jDepotCheckBox.setPreferredSize(size);
			// Fires on user clicks and doClick(), not on setSelected(), so code that selects the
			// box programmatically must enable the combo box itself.
			jDepotCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getJDepotComboBox().setEnabled(
						getJDepotCheckBox().isSelected());
				}
			});
		}
		return jDepotCheckBox;
	}

	/**
		returns depot combo box; lazily loaded

		@return depot combo box
	*/
	@SuppressWarnings("unchecked")
	protected JComboBox getJDepotComboBox() {
		if (jDepotComboBox == null) {
			jDepotComboBox = new JComboBox();
			jDepotComboBox.setModel(new OrderedComboBoxModel(jDepotComboBox));
			Dimension size = new Dimension(TOTAL_WIDTH, NORMAL_HEIGHT);
			jDepotComboBox.setPreferredSize(size);
			// Stays disabled until the depot check box is selected.
			jDepotComboBox.setEnabled(false);
		}
		return jDepotComboBox;
	}

	/**
		returns dialog size

		@return dialog size
	*/
	protected Dimension getDialogSize() {
		return new Dimension(300, 200);
	}

	/**
		returns dialog title

		@return dialog title
	*/
	protected String getDialogTitle() {
		return "Standort hinzufügen";
	}

	/**
		adds depot panel to dialog

		@param jEntryPanel panel the panel shall be added to
	*/
	protected void addMore(JPanel jEntryPanel) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		jEntryPanel.add(getJDepotPanel(), gridBagConstraints);
	}

	/**
		action when OK button is pressed
	*/
	protected void doOkAction() {
		Place place = new Place();
		place.setName(getJNameTextField().getText());
		// The depot is stored only while the check box is selected; with no selected entry the
		// place gets no depot ID.
		if (jDepotCheckBox.isSelected()) {
			Place depot = (Place) jDepotComboBox.getSelectedItem();
			if (depot != null) {
				place.setDepotID(depot.getID());
			}
		}
		try {
			DatabaseManager dbManager = DBManagerFactory.
			getDatabaseManager();
			doDBAction(dbManager, place);
			// Set only after doDBAction returns; any exception leaves exitType unchanged.
			exitType = OK;
		} catch (SQLException e) {
			handle(e, getDBExceptionMessage());
		} catch (DBManagerLoadException e) {
			handle(e);
		} catch (DBIntegrityException e) {
			handle(e, getDBExceptionMessage());
		}
	}

	/**
		does database action

		@param dbManager database manager to use
		@param place place to update
	
		@throws SQLException if a database error occurs
		@throws DBIntegrityException if the action can't be performed for
			integrity reasons
	*/
	protected void doDBAction(DatabaseManager dbManager, Place place)
	throws SQLException, DBIntegrityException {
		// setObject runs only after addPlace has returned without an exception.
		dbManager.addPlace(place);
		setObject(place);
	}

	/**
		returns message to appear in case of database exception

		@return message to appear in case of database exception
	*/
	protected String getDBExceptionMessage() {
		return "Beim Hinzufügen des Standorts";
	}
}
