/*
 * Tests the object tree, which is wired like the application's tree: categories load their
 * children from the database when expanded, and object nodes can be renamed in place. Each test
 * builds a temporary database with three places and one beverage. newTree() then sets up a
 * TreeModel with a rename listener, an editable JTree with a custom cell editor, and an expansion
 * listener that loads children. The tests drive the tree through the TreeManager and check both
 * the nodes and what the database returns.
 */
package de.dalvimex.discoinv.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.BeverageType;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Place;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Der Objektbaum: Laden beim Aufklappen, Umbenennen im Baum.
 */
public class TreeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DatabaseManager dbManager;
	private TreeManager treeManager = new TreeManager();
	private JTree tree;

	@Before
	public void newTree() throws Exception {
		dbManager = DBManagerFactory.getDatabaseManager();
		dbManager.newDB(new File(tmp.getRoot(), "test.s3db"));
		// Places are stored in the order Theke, Bar, Keller, so the database's order differs from
		// the tree's sorted order.
		for (String name : new String[] {"Theke", "Bar", "Keller"})
			dbManager.addPlace(new Place(0, name));
		dbManager.addBeverage(new Beverage(0, "Cola", false, true, 330, new BeverageType(3, "Dose")));

		// wie in DiscoInv.getJObjectTree()
		JFrame ui = new JFrame();
		TreeModel model = new TreeModel();
		// The rename listener on the model is what writes edited names to the database, and the
		// will-expand listener is what fills a category with its children.
		model.addTreePathValueChangeListener(new RenameNodeHandler(ui));
		tree = new JTree(model);
		tree.setEditable(true);
		tree.setCellEditor(new TreeCellEditor(tree,
				(DefaultTreeCellRenderer) tree.getCellRenderer()));
		tree.addTreeWillExpandListener(new TreeLoadHandler(ui, treeManager));
		treeManager.setObjectTree(tree);
	}

	@Test
	public void expandingLoadsChildrenSortedByName() throws Exception {
		// Nothing is loaded until the places node is expanded.
		assertEquals(0, treeManager.getPlacesNode().getChildCount());
		treeManager.selectPlaces(true);
		assertEquals("[Bar, Keller, Theke]", children(treeManager.getPlacesNode()));

		dbManager.addPlace(new Place(0, "Lager"));
		treeManager.selectBeverages(true);
		// Lager was added after the first load, so the expected list shows that the children are
		// read again from the database.
		treeManager.selectPlaces(true);
		assertEquals("[Bar, Keller, Lager, Theke]", children(treeManager.getPlacesNode()));
		assertEquals("[Cola]", children(treeManager.getBeveragesNode()));
	}

	@Test
	public void renamingAnObjectNodeReachesTheDatabase() throws Exception {
		treeManager.selectPlaces(true);
		// Index 0 is Bar after sorting. The database keeps insertion order, so Tanzbar takes Bar's
		// place in it, and the tree still shows the node at index 0 without re-sorting.
		rename((TreeNode) treeManager.getPlacesNode().getChildAt(0), "Tanzbar");
		assertEquals("[Theke, Tanzbar, Keller]", dbManager.getPlaces().toString());
		assertEquals("Tanzbar", treeManager.getPlacesNode().getChildAt(0).toString());

		treeManager.selectBeverages(true);
		rename((TreeNode) treeManager.getBeveragesNode().getChildAt(0), "Cola light");
		assertEquals("[Cola light]", dbManager.getBeverages().toString());
	}

	@Test
	public void onlyObjectNodesCanBeEdited() {
		treeManager.selectPlaces(true);
		TreeNode[] fixed = {treeManager.getRootNode(), treeManager.getPlacesNode(),
				treeManager.getBeveragesNode(), treeManager.getMiscNode()};
		for (TreeNode node : fixed) {
			tree.setSelectionPath(treeManager.getPathForNode(node));
			// With a null event the editor's answer depends on the current selection, which is why
			// the selection is set before each check.
			assertFalse(tree.getCellEditor().isCellEditable(null));
			treeManager.editNode(node);
			assertFalse(tree.isEditing());
		}
		TreeNode bar = (TreeNode) treeManager.getPlacesNode().getChildAt(0);
		tree.setSelectionPath(treeManager.getPathForNode(bar));
		assertTrue(tree.getCellEditor().isCellEditable(null));
	}

	/** Umbenennen wie mit F2 bzw. "Umbenennen" im Kontextmenü. */
	private void rename(TreeNode node, String newName) {
		TreePath path = treeManager.getPathForNode(node);
		tree.setSelectionPath(path);
		treeManager.editNode(node);
		assertTrue(tree.isEditing());
		findTextField(tree).setText(newName);
		// stopEditing commits the typed text, and this triggers the model's rename listener.
		tree.stopEditing();
	}

	/**
	 * Searches depth-first for the first JTextField, which lives inside the tree while editing;
	 * returns null if there is none.
	 */
	private static JTextField findTextField(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof JTextField)
				return (JTextField) component;
			if (component instanceof Container) {
				JTextField field = findTextField((Container) component);
				if (field != null)
					return field;
			}
		}
		return null;
	}

	/**
	 * Produces the same "[a, b]" form as a List's toString, so node names can be compared with
	 * database lists.
	 */
	private static String children(TreeNode node) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < node.getChildCount(); i++)
			names.append(i == 0 ? "" : ", ").append(node.getChildAt(i));
		return "[" + names + "]";
	}
}
