/*
 * Contract for a content table: builds its model from the database and supplies the row sorter
 * installed with it.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.db.DatabaseManager;

import java.sql.SQLException;

import javax.swing.RowSorter;

public interface Table
{
    public GenericTableModel getTableModel(DatabaseManager dbManager)
                                            throws SQLException;
    public RowSorter<GenericTableModel> getRowSorter();
}
