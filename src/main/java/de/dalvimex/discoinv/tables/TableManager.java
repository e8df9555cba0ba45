/*
 * Shows in the shared CustomJTable the table that matches a selected tree path. The path length
 * picks the view: one element gives the root table, two select one of three fixed list tables by
 * the second node's type, and three obtain a per-object table from TableFactory using that type
 * and the id of the third node's object. setContentTable must be called before showTableForPath,
 * whereas the database manager is passed to getTableModel without being checked. Each view
 * installs the model and then the row sorter.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Identifiable;
import de.dalvimex.discoinv.tree.TreeNode;
import de.dalvimex.discoinv.tree.TreeObjectType;

import java.sql.SQLException;

import javax.swing.RowSorter;
import javax.swing.tree.TreePath;

public class TableManager
{
    private CustomJTable contentTable = null;
    private DatabaseManager dbManager = null;

    /**
     * These four tables are created once and reused on every selection; per-object tables come
     * from TableFactory on each call instead.
     */
    private Table rootTable     = new RootTable();
    private Table placeTable    = new AllPlacesTable();
    private Table beverageTable = new AllBeveragesTable();
    private Table miscTable     = new AllMiscTable();

    public void setContentTable(CustomJTable contentTable)
    {
        if (contentTable == null)
        {
            throw new IllegalArgumentException("contentTable must not be null!");
        }
        this.contentTable = contentTable;
    }

    public void setDatabaseManager(DatabaseManager dbManager)
    {
        if (dbManager == null)
        {
            throw new IllegalArgumentException("dbManager must not be mull!");
        }
        this.dbManager = dbManager;
    }

    public void showTableForPath(TreePath path)
                                 throws SQLException
    {
        // Checked before the path, so a missing target table fails with IllegalStateException even
        // for a valid path.
        if (contentTable == null)
        {
            throw new IllegalStateException("contentTable is not set!");
        }
        if (path == null)
        {
            throw new IllegalArgumentException("path must not be null!");
        }

        Object[] elements = path.getPath();

        if ((elements == null) || (elements.length == 0))
        {
            throw new IllegalArgumentException("path must not be empty!");
        }

        // A path of root, category node and item node has length 3 and goes to showContentTable;
        // any path deeper than 3 is rejected.
        switch (elements.length)
        {
            case 1:
                showRootTable();
                break;

            case 2:
                showBaseTable(elements);
                break;

            case 3:
                showContentTable(elements);
                break;

            default:
                throw new IllegalArgumentException("The length of the " +
                                                   "path is out of its " +
                                                   "bounds.");
        }
    }

    private TreeObjectType getTreeObjectType(TreeNode node)
    {
        // The type is read from the user object attached to the tree node, not from the node
        // itself.
        return node.getUserObject().getType();
    }

    private void showBaseTable(Object[] elements) throws SQLException
    {
        TreeObjectType type =
        getTreeObjectType((TreeNode)elements[1]);

        GenericTableModel model = null;
        RowSorter<GenericTableModel> sorter = null;

        // Only the place, beverage and misc types have list tables; any other type throws a
        // RuntimeException with no message.
        switch (type)
        {
            case place:
                model = this.placeTable.getTableModel(this.dbManager);
                sorter = this.placeTable.getRowSorter();
                break;
            case beverage:
                model = this.beverageTable.getTableModel(this.dbManager);
                sorter = this.beverageTable.getRowSorter();
                break;
            case misc:
                model = this.miscTable.getTableModel(this.dbManager);
                sorter = this.miscTable.getRowSorter();
                break;
            default:
                throw new RuntimeException();
        }

        this.contentTable.setModel(model);
        this.contentTable.setRowSorter(sorter);
    }

    private void showContentTable(Object[] elements) throws SQLException
    {
        TreeObjectType type =
        getTreeObjectType((TreeNode)elements[1]);

        // The third node's object must implement Identifiable or the cast throws
        // ClassCastException; its id picks the record the table loads.
        int id = ((Identifiable)
                 ((TreeNode)elements[2]).getUserObject().getObject())
                 .getID();

        // TableFactory is keyed by the category type from the second node together with the item
        // id from the third.
        Table table = TableFactory.getTable(type, id);

        GenericTableModel model = table.getTableModel(this.dbManager);
        RowSorter<GenericTableModel> sorter = table.getRowSorter();

        this.contentTable.setModel(model);
        this.contentTable.setRowSorter(sorter);
    }

    private void showRootTable() throws SQLException
    {
        // For a one-element path the contents are never inspected; the root table is always shown.
        this.contentTable.setModel
        (this.rootTable.getTableModel(this.dbManager));
        this.contentTable.setRowSorter(this.rootTable.getRowSorter());
    }
}
