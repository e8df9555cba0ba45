/*
 * Signals that the database manager could not be loaded; its four constructors pass message and
 * cause straight to the parent exception type.
 */
package de.dalvimex.discoinv.db;

/**
 * Ladefehler für den Datenbankverwalter.
 */
public class DBManagerLoadException extends DBManagerException {
	private static final long serialVersionUID = 1394447221859993567L;

	public DBManagerLoadException() { super(); }
	public DBManagerLoadException(String msg) { super(msg); }
	public DBManagerLoadException(Throwable cause) { super(cause); }
	public DBManagerLoadException(String msg, Throwable cause) { super(msg, cause); }

}
