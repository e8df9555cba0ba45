/*
 * Holds the database id that subclasses use to load their record.
 */
package de.dalvimex.discoinv.tables;

public abstract class SingleObjectTable extends AbstractTable
{
    protected int id;

    public SingleObjectTable(int id)
    {
        this.id = id;
    }
}
