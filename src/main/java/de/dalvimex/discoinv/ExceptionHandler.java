/*
 * Reports exceptions to the user as modal warning dialogs over one parent component, each overload
 * choosing its own title and text; only a failed manager load also ends the program.
 */
package de.dalvimex.discoinv;

import de.dalvimex.discoinv.db.DBIntegrityException;
import de.dalvimex.discoinv.db.DBManagerLoadException;

import java.awt.Component;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ExceptionHandler {
	private Component parent;

	public ExceptionHandler(Component parent) {
		this.parent = parent;
	}

	public void handle(DBManagerLoadException e) {
		// Passing a String array makes the dialog show each element on its own line, so the blank
		// entries act as spacers before the exception message.
		JOptionPane.showMessageDialog(parent,
				new String[] {
						"Es ist ein schwerwiegendes Datenbankproblem aufgetreten:",
						"Der Datenbankmanager konnte nicht geladen werden.",
						"Bitte überprüfen Sie die Konfigurationsdatei!",
						"",
						"Das Programm wird beendet.",
						" ",
						"--- Fehlernachricht ---",
						e.getMessage() },
				"DiscoInv", JOptionPane.WARNING_MESSAGE);
		// Runs only after the modal dialog is closed, ending the JVM with a nonzero status.
		System.exit(-1);
	}
	
	public void handle(SQLException e, String msg) {
		JOptionPane.showMessageDialog(parent,
				new String[] {
						msg,
						e.getMessage()	},
				"Datenbankfehler", JOptionPane.WARNING_MESSAGE);
	}

	public void handle(DBIntegrityException e, String msg) {
		JOptionPane.showMessageDialog(parent,
				new String[] {
						msg,
						e.getMessage()	},
				"Datenbankintegritätsfehler", JOptionPane.WARNING_MESSAGE);
	}

	public void handle(Exception e, String title, String... msg) {
		JOptionPane.showMessageDialog(parent, msg, title,
				JOptionPane.WARNING_MESSAGE);
	}
}
