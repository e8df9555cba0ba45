/*
 * Hands out one Table per tree object type and id, creating it on first request and keeping it in
 * a static map for later calls.
 */
package de.dalvimex.discoinv.tables;

import de.dalvimex.discoinv.tree.TreeObjectType;

import java.util.HashMap;

public abstract class TableFactory
{
    private static HashMap<String, Table> tables = new HashMap<String, Table>();

    public static Table getTable(TreeObjectType type, int id)
    {
        // The key joins the type's string form and the id, e.g. place and 7 give "place-7", so
        // equal ids of different types stay distinct.
        String key = type + "-" + id;

        Table table = tables.get(key);

        if (table == null)
        {
            table = createTable(type, id);
            tables.put(key, table);
        }
        return table;
    }

    private static Table createTable(TreeObjectType type, int id)
    {
        Table table = null;

        // Beverage and misc both map to SingleInvObjectTable; only place gets SinglePlaceTable.
        switch (type)
        {
            case place:
                table = new SinglePlaceTable(id);
                break;

            case beverage:
            case misc:
                table = new SingleInvObjectTable(id);
                break;
            default:
                new RuntimeException();
        }

        return table;
    }
}
