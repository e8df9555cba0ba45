package de.dalvimex.discoinv;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

/**
 * Verwaltung der Konfigurationswerte.
 */
public class Config {
	private static final String DB_PATH = "dbPath";
	private static final String DB_MANAGER = "dbManager";
	
	/**
	 * A relative name, so the file is read and written in the process's working directory.
	 */
	private static File file = new File("discoinv.conf");
	private static Properties properties = new Properties();
	
	static {
		// Statischer Initialisierer: Programmstarter
		synchronized(properties) {
			// Any failure, such as a missing file or a failed configOK check, falls back to
			// defaults, so the static initializer never fails here.
			try {
				loadProperties();
			} catch(Exception e) {
				// Einstellungen auf Default, Programm fährt fort
				loadDefaults();
			}
		}
		// Ereignis: Beim Beenden des Programmes...
		Runtime.getRuntime().addShutdownHook(new Thread() {
			// Settings are written back on every normal JVM exit. When no file could be loaded,
			// that means the defaults.
			@Override public void run() {
				try {
					Config.storeProperties();
				} catch(IOException e) {
					// Fehler beim Speichern wird ignoriert
				}
			}
		});
	}
	
	/**
	 * Lädt Standardeinstellungen.
	 */
	private static void loadDefaults() {
		properties.setProperty(DB_PATH, "");
		properties.setProperty(DB_MANAGER, "de.dalvimex.discoinv.db.SQLiteDBManager");
	}
	
	/**
	 * Lädt Konfiguration aus der Datei.
	 * <p>
	 * Es wird geprüft, ob alle erforderlichen Werte vorhanden sind.
	 * 
	 * @throws IOException Wenn Einstellungen fehlerhaft.
	 */
	private static void loadProperties() throws IOException {
		synchronized(file) {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				properties.load(reader);
			} finally {
				reader.close();
			}
			// Checked after the reader is closed. Throwing here makes the static initializer
			// overwrite both keys with defaults.
			if(!configOK())
				throw new IOException();
		}
	}
	
	/**
	 * Prüft, ob alle Einstellungen geladen sind und zulässig erscheinen.
	 * 
	 * @return True, wenn Einstellungen zulässig erscheinen.
	 */
	private static boolean configOK() {
		String dbPath = properties.getProperty(DB_PATH);
		String dbManager = properties.getProperty(DB_MANAGER);
		// Only presence is tested, so empty values pass.
		return (dbPath != null && dbManager != null);
	}
	
	/**
	 * Speichert die Konfiguration in der Datei.
	 * 
	 * @throws IOException
	 * 		Beim Beschreiben der Datei, z.B. bei Speicherplatzmangel.
	 */
	private static void storeProperties() throws IOException {
		synchronized(file) {
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			try {
				// With null comments, Properties.store writes only its timestamp line before the
				// entries.
				properties.store(writer, null);
			} finally {
				writer.close();
			}
		}
	}
	
	/**
	 * Gibt die Klasse des Datenbankmanagers zurück, welcher ansonsten einen
	 * Zugriffpunkt auf die Datenbank bereitstellt. Diese Einstellung kann 
	 * anschließend mittels Reflection in Instanzen von {@link DatabaseManager}
	 * umgewandelt werden.
	 * 
	 * @return Klasse des Datenbankverwalters (Datenbankkontrolle).
	 */
	public String getDBManager() {
		synchronized(properties) {
			return properties.getProperty(DB_MANAGER);
		}
	}
	
	/**
	 * Gibt den Pfad zur gesetzten Datenbankdatei zurück.
	 * 
	 * @return Pfad zu Datenbankdatei.
	 * @see #setDBPath(String)
	 */
	public String getDBPath() {
		synchronized(properties) {
			return properties.getProperty(DB_PATH);
		}
	}
	
	/**
	 * Setzt den Pfad zur Datenbankdatei.
	 * 
	 * @param dbPath Datenbankpfad.
	 * @see #getDBPath()
	 * @throws IOException
	 * 		Beim Beschreiben der Konfigurationsdatei.
	 */
	public void setDBPath(String dbPath) throws IOException {
		synchronized(properties) {
			if(dbPath != getDBPath()) {
				// Locks are taken properties first, then file inside storeProperties. Taking them
				// in the other order elsewhere could deadlock.
				properties.setProperty(DB_PATH, dbPath);
				storeProperties();
			}
		}
	}
	
		
}
