package de.dalvimex.discoinv.db;

/**
 * Schwerer Fehler in der Integrität der Datenbank.
 * <p>
 * Wird geworfen, wenn z.B. ein Objekt ohne zugehöriges Getränkeobjekt
 * existiert, oder umgekehrt. Ein schwerer Fehler kann auftreten, wenn
 * Objektassoziationen manuell in der fremden Datenbank geändert werden. Ebenso
 * ein Indiz auf einen Programmierfehler!
 */
public class DBIntegrityException extends DBManagerException {
	private static final long serialVersionUID = 6575353250905084254L;

	public DBIntegrityException() { super(); }
	public DBIntegrityException(String msg) { super(msg); }
	public DBIntegrityException(Throwable cause) { super(cause); }
	public DBIntegrityException(String msg, Throwable cause) { super(msg, cause); }
}
