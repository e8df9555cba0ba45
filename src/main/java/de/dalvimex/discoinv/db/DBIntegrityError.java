package de.dalvimex.discoinv.db;

/**
 * Fehler in der Integrität der Datenbank.
 * <p>
 * Wird geworfen, wenn z.B. ein Objekt ohne zugehöriges Getränkeobjekt existiert,
 * oder umgekehrt. Ein schwerer Fehler kann auftreten, wenn Objektassoziationen
 * manuell in der fremden Datenbank geändert werden. Ebenso ein Indiz auf einen
 * Programmierfehler!
 */
public class DBIntegrityError extends RuntimeException {
	private static final long serialVersionUID = -7662396191351971701L;

	public DBIntegrityError() { super(); }
	public DBIntegrityError(String msg) { super(msg); }
	public DBIntegrityError(Throwable cause) { super(cause); }
	public DBIntegrityError(String msg, Throwable cause) { super(msg, cause); }
}
