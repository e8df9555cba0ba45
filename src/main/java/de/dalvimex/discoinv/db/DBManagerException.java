/*
 * Checked exception for database manager failures; its four constructors pass an optional message
 * and cause straight to Exception.
 */
package de.dalvimex.discoinv.db;

/**
 * Allgemeiner Fehler des Datenbankverwalters.
 */
public class DBManagerException extends Exception {
	private static final long serialVersionUID = -2268519371804146217L;

	public DBManagerException() { super(); }
	public DBManagerException(String msg) { super(msg); }
	/**
	 * With only a cause, Throwable sets the message to the cause's toString, or null if the cause
	 * is null.
	 */
	public DBManagerException(Throwable cause) { super(cause); }
	public DBManagerException(String msg, Throwable cause) { super(msg, cause); }
}
