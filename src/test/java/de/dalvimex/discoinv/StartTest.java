/*
 * GUI tests that start the main window with no default database, answer the start-up question and
 * the file chooser from the test thread, and then drive the tree and the Bearbeiten menu. Swing
 * work runs on the event dispatch thread through invokeAndWait. Where a modal dialog is expected
 * to open, invokeLater is used instead, so the test thread stays free to answer it, and waitFor
 * then polls the showing windows for that dialog. find searches component trees depth first and is
 * also used by other test classes.
 */
package de.dalvimex.discoinv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.Place;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Start ohne Standarddatenbank: "Ja" legt eine neue Datenbank an, das
 * Hauptfenster zeigt sie.
 */
public class StartTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Assigned on the event dispatch thread inside invokeLater and polled from the test thread, so
	 * volatile makes the assignment visible to the waiting loop.
	 */
	private volatile DiscoInv frame;

	@After
	public void close() throws Exception {
		// frame stays null if start-up never finished, hence the check.
		SwingUtilities.invokeAndWait(() -> { if (frame != null) frame.dispose(); });
	}

	@Test
	public void startCreatesNewDatabaseAndShowsIt() throws Exception {
		startWithNewDatabase();

		// The chooser was given "disco", and the file must exist with the .s3db ending added.
		File file = new File(tmp.getRoot(), "disco.s3db");
		assertTrue(file.exists());
		// Config must now hold the absolute path of the created file as the database path.
		assertEquals(file.getAbsolutePath(), new Config().getDBPath());
		assertEquals("DiscoInv - disco.s3db", frame.getTitle());
		JTable table = find(frame, JTable.class);
		assertEquals("Standorte", table.getModel().getValueAt(0, 0));
		// The menu text is compared exactly, including the padding spaces inside its entries.
		assertEquals("[   DiscoInv:,       keine Operation verfügbar      ]", editMenu());

		// ein Standort: Aufklappen lädt ihn, Auswahl zeigt seine Tabelle
		DBManagerFactory.getDatabaseManager().addPlace(new Place(0, "Bar"));
		JTree tree = find(frame, JTree.class);
		SwingUtilities.invokeAndWait(() -> {
			TreeNode places = ((TreeNode) tree.getModel().getRoot()).getChildAt(0);
			// Row 0 is the root and row 1 is the Standorte category, the first child of the root.
			// Expanding it loads the place added above, which becomes the category's first child
			// and is then selected.
			tree.expandRow(1);
			tree.setSelectionPath(new TreePath(tree.getModel().getRoot()).pathByAddingChild(places)
					.pathByAddingChild(places.getChildAt(0)));
		});
		assertEquals("Bestand", table.getColumnName(2));
		assertEquals("[   Bar:, Umbenennen, Löschen, Daten bearbeiten, Zuordnungen: Getränke, "
				+ "Zuordnungen: Sonstiges]", editMenu());

		// Rechtsklick ins Leere hebt die Auswahl auf
		SwingUtilities.invokeAndWait(() -> tree.clearSelection());
		// Without a selection the menu shows only the placeholder entry, with no name label in
		// front.
		assertEquals("[      keine Operation verfügbar      ]", editMenu());
	}

	@Test
	public void deleteKeyAsksForTheSelectedNodeAfterEditMenu() throws Exception {
		startWithNewDatabase();
		DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
		dbManager.addInvObject(new InvObject(0, "Eis"));
		dbManager.addInvObject(new InvObject(0, "Glaeser"));
		JTree tree = find(frame, JTree.class);
		// Sonstiges is the third child of the root. With the categories collapsed it sits at row
		// 3, so after expanding it Eis and Glaeser occupy rows 4 and 5.
		TreeNode misc = ((TreeNode) tree.getModel().getRoot()).getChildAt(2);
		SwingUtilities.invokeAndWait(() -> tree.expandRow(3));

		// "Bearbeiten" für Glaeser öffnen und schließen, dann Eis auswählen
		SwingUtilities.invokeAndWait(() -> {
			tree.setSelectionPath(tree.getPathForRow(5));
			// Clicking the menu builds its entries for Glaeser, and clearing the menu path closes
			// it again before Eis is selected. The delete key must therefore act on the current
			// selection, Eis, and not on the node the menu was last built for.
			frame.getJMenuBar().getMenu(1).doClick();
			MenuSelectionManager.defaultManager().clearSelectedPath();
			tree.setSelectionPath(tree.getPathForRow(4));
		});
		// invokeLater, not invokeAndWait: the delete key opens a modal question on the event
		// thread, and invokeAndWait would block the test thread until someone answered it.
		SwingUtilities.invokeLater(() -> {
			for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED})
				tree.dispatchEvent(new KeyEvent(tree, id, 0, 0, KeyEvent.VK_DELETE,
						KeyEvent.CHAR_UNDEFINED));
		});
		JOptionPane question = waitFor(JOptionPane.class);
		assertEquals("Soll das Sonstige \"Eis\" wirklich gelöscht werden?", question.getMessage());
		SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.YES_OPTION));
		// Deletion finishes independently of the test thread, so this polls up to 50 times 100 ms
		// until the Sonstiges node loses a child.
		for (int i = 0; i < 50 && misc.getChildCount() == 2; i++)
			Thread.sleep(100);
		// Only Glaeser remains, so the node that was deleted is Eis.
		assertEquals("[Glaeser]", dbManager.getMisc().toString());
	}

	private void startWithNewDatabase() throws Exception {
		// An empty database path makes the start find no default database. It then asks whether to
		// create one, which is answered yes, and opens a file chooser.
		new Config().setDBPath("");
		// The constructor shows those modal dialogs itself, so it is queued with invokeLater, and
		// frame is only set once both dialogs are answered.
		SwingUtilities.invokeLater(() -> frame = new DiscoInv());

		JOptionPane question = waitFor(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.YES_OPTION));
		JFileChooser chooser = waitFor(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(new File(tmp.getRoot(), "disco"));
			chooser.approveSelection();
		});
		// Waits up to 200 times 100 ms, about 20 seconds, for the constructor to return.
		for (int i = 0; i < 200 && frame == null; i++)
			Thread.sleep(100);
	}

	/** Die Einträge des Menüs "Bearbeiten". */
	private String editMenu() throws Exception {
		StringBuilder items = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> {
			JPopupMenu popup = frame.getJMenuBar().getMenu(1).getPopupMenu();
			// Labels and menu items are both listed, while separators and other components are
			// skipped.
			for (Component item : popup.getComponents()) {
				if (item instanceof JLabel)
					items.append(", ").append(((JLabel) item).getText());
				else if (item instanceof JMenuItem)
					items.append(", ").append(((JMenuItem) item).getText());
			}
		});
		// substring(2) drops the leading ", ". With no entries at all it would throw
		// StringIndexOutOfBoundsException.
		return "[" + items.substring(2) + "]";
	}

	private static <T> T waitFor(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				// Windows that are not showing are skipped, so a dialog that was already answered
				// and closed is not found again.
				T found = window.isShowing() ? find(window, type) : null;
				if (found != null)
					return found;
			}
			Thread.sleep(100);
		}
		// After about 20 seconds of polling the test fails with the simple name of the missing
		// type.
		throw new AssertionError(type.getSimpleName() + " erscheint nicht");
	}

	private static <T> T find(Container container, Class<T> type) {
		return find(container, type, null);
	}

	/** Die erste Komponente dieser Art, bei Schaltflächen die mit dieser Aufschrift. */
	public static <T> T find(Container container, Class<T> type, String text) {
		for (Component component : container.getComponents()) {
			// A non-null text is only checked after a cast to AbstractButton, so text may only be
			// given for button types. With null, the first instance of the type wins.
			if (type.isInstance(component)
					&& (text == null || text.equals(((AbstractButton) component).getText())))
				return type.cast(component);
			// Every Swing component is a Container, so the search descends depth first into all
			// children and returns the first match in that order, or null.
			if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
