package de.dalvimex.discoinv.db;

import de.dalvimex.discoinv.Config;

public abstract class DBManagerFactory {
	private static DatabaseManager dbManager;
	private static Config config = new Config();
	
	/**
	 * Gibt Zugriff auf den aktiven Datenbankverwalter.
	 * 
	 * @return Datenbankverwalter.
	 * @throws DBManagerLoadException 
	 * 		Wenn im Fehlerfall der Datenbankverwalter nicht geladen werden
	 * 		konnte.
	 */
	public static DatabaseManager getDatabaseManager()
			throws DBManagerLoadException {
		if(dbManager == null) {
			try {
				String className = config.getDBManager();
				Class<?> classObj = Class.forName(className);
				dbManager = (DatabaseManager) classObj.newInstance();
			} catch(Throwable t) {
				throw new DBManagerLoadException(t);
			}
		}
		return dbManager;
	}
}
