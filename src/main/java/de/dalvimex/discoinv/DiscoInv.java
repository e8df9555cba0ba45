package de.dalvimex.discoinv;

import de.dalvimex.discoinv.db.DBIntegrityException;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.dialogs.AbstractDialog;
import de.dalvimex.discoinv.dialogs.AddBeverageDialog;
import de.dalvimex.discoinv.dialogs.AddMiscDialog;
import de.dalvimex.discoinv.dialogs.AddPlaceDialog;
import de.dalvimex.discoinv.tables.CustomJTable;
import de.dalvimex.discoinv.tables.GenericTableModel;
import de.dalvimex.discoinv.tables.TableManager;
import de.dalvimex.discoinv.tree.RenameNodeHandler;
import de.dalvimex.discoinv.tree.TreeCellEditor;
import de.dalvimex.discoinv.tree.TreeElement;
import de.dalvimex.discoinv.tree.TreeLoadHandler;
import de.dalvimex.discoinv.tree.TreeManager;
import de.dalvimex.discoinv.tree.TreeModel;
import de.dalvimex.discoinv.tree.TreeNode;
import de.dalvimex.discoinv.tree.TreeSelectionHandler;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Hauptklasse des Projekts DiscoInv
 */
public class DiscoInv extends JFrame {
	
    private static final long serialVersionUID = 1L;
    
    
    // Klassenkonstanten
    
    /** der Titel der Hauptanwendung */
    private static final String APP_TITLE = "DiscoInv";
    
    /** die Höhe des Hauptfensters */
    private final int APP_HEIGHT;
    
    /** die Breite des Hauptfensters */
    private final int APP_WIDTH;
    
    
    /**
     * Beendet den Anwendung.
     */
    private class ExitHandler extends WindowAdapter implements ActionListener {
    	
        @Override
        public void windowClosing(WindowEvent e) {
            exit();
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            exit();
        }
        
        private void exit() {
            try {
            	DatabaseManager dbManager = DBManagerFactory
                	.getDatabaseManager();
            	// closeDB is called only for an opened database, so quitting before any file was
            	// chosen does not touch the manager's close logic.
            	if (dbManager.isOpenedDB())
            		dbManager.closeDB();
           	 } catch (Exception e) {
            		// A failure while closing ends the process with status -1. System.exit does
            		// not return, so the normal exit below is reached only when closing succeeded.
            		System.exit(-1);
           	 }
            System.exit(0);
        }
        
    }

    
    /**
     * Listener der das Menü "Drucken" behandelt.
     */
    private class PrintHandler implements ActionListener {
    	
    	/** das parent-Container für evtl. Fehlermeldungen */
    	private JFrame parent;
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das parent-Container für evtl. Fehlermeldungen
    	 */
    	public PrintHandler(JFrame parent) {
    		// Every error dialog needs a parent window, so a missing one is rejected at
    		// construction.
    		if (parent == null)
    			throw new IllegalArgumentException("parent must not be null!");
    		this.parent = parent;
    	}
    	
		@Override
		public void actionPerformed(ActionEvent event) {
			try {
				System.out.println("Tabelle drucken");
				// FIT_WIDTH scales the table down to the page width when it is wider. Print errors
				// are reported instead of being thrown.
				jContentTable.print(JTable.PrintMode.FIT_WIDTH);
			} catch (PrinterException e) {
				new ExceptionHandler(parent)
					.handle(e, "Fehler beim Drucken", 
							"Beim Drucken der Tabelle ist ein " +
							"Fehler aufgetreten.");
			}
		}
    	
    }
    
    
    /**
     * Die abstrakte Basisklasse für Listener, die eine Datenbank-Datei behandeln.
     */
    private abstract class DBFileHandler implements ActionListener {

    	/** das parent-Container für evtl. Fehlermeldungen */
    	protected JFrame parent;
    	
    	/** speichert, ob dieser Listener das erste Mal aufgerufen wurde */
    	protected boolean firstOpen = true;
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das parent-Container für evtl. Fehlermeldungen
    	 */
    	public DBFileHandler(JFrame parent) {
    		this.parent = parent;
    	}
    	
    	
        @Override
        public void actionPerformed(ActionEvent event) {
            String path = config.getDBPath();
            JFileChooser chooser = new JFileChooser(path);
            chooser.addChoosableFileFilter(new SQLiteFileFilter());
            // Only the SQLite filter is offered, so the chooser lists just ".s3db" files and
            // folders.
            chooser.setAcceptAllFileFilterUsed(false);
            // The configured path serves both as the starting location and as the preselected
            // file.
            chooser.setSelectedFile(new File(path));
            
            try {
            	doActionPerformed(chooser);
            } catch (DBManagerLoadException e) {
            	new ExceptionHandler(parent).handle(e);
            }
        }
        
        
        /**
         * Führt die eigentlichen Aktionen des Listeners aus.
         * @param chooser der benutzte JFileChooser
         * @throws DBManagerLoadException falls der DatabaseManager nicht
         * 	geladen werden konnte
         */
        protected abstract void doActionPerformed(JFileChooser chooser) 
			throws DBManagerLoadException;
        
        /**
         * Kann von den Unterklassen verwendet werden, um entsprechend zu
         * reagieren, wenn keine Datei im Dialog ausgewählt wurde.
         */
        protected void handleNoFileChosen(boolean isNewCalling) {
    		// Benutzerdefinierte optionCaptions des JOptionPane
            String optionsCaption[] = new String[3];
    		// The two caption sets swap the meaning of "Ja" and "Nein" depending on which handler
    		// gave up. The texts and the branches below must stay swapped in the same way.
    		if (isNewCalling) {
    		    optionsCaption[0] = "Möchten Sie eine bestehende Datenbank öffnen, " +
    				"eine neue anlegen oder das Programm beenden?";
    		    optionsCaption[1] = "Klicken Sie auf \"Ja\" um eine Datenbank zu öffnen.";
    		    optionsCaption[2] = "Klicken Sie auf \"Nein\" um eine neue Datenbank anzulegen.";
    		} else {
    			optionsCaption[0] = "Möchten Sie eine neue Datenbank anlegen, " +
    				"eine bestehende öffnen oder das Programm beenden?";
    		    optionsCaption[1] = "Klicken Sie auf \"Ja\" um eine neue Datenbank anzulegen.";
    		    optionsCaption[2] = "Klicken Sie auf \"Nein\" um eine Datenbank zu öffnen.";
    		}
            int option = JOptionPane.showConfirmDialog(
                    parent,
                    new String[]{
                        "Das Programm kann nicht arbeiten, da keine Datenbank ausgewählt wurde.",
                        optionsCaption[0],
                        " ",
                        optionsCaption[1],
                        optionsCaption[2],
                        "Klicken Sie auf \"Abbrechen\" um das Programm zu beenden"
                    },
                    APP_TITLE,
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE
                );
            // JOptionPane.OK_OPTION has the same value as YES_OPTION, so this branch is the "Ja"
            // button. Yes always offers the opposite of the handler that was cancelled: opening
            // after New was cancelled, creating after Open was cancelled. Cancel or closing the
            // dialog ends the program.
            if (option == JOptionPane.OK_OPTION) {
            	if (isNewCalling)
            		openDBHandler.actionPerformed(null);
            	else
            		newDBHandler.actionPerformed(null);
            }
            else if (option == JOptionPane.NO_OPTION) {
            	if (isNewCalling)
            		newDBHandler.actionPerformed(null);
            	else
            		openDBHandler.actionPerformed(null);
            }
            else
                System.exit(0);
        }
    	
    }
    
    /**
     * Der Listener, der über das Menü aufgerufen wird, um eine neue 
     * leere Datenbank zu erstellen.
     */
    private class NewDBHandler extends DBFileHandler {
        
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das parent-Container für evtl. Fehlermeldungen
    	 */
    	public NewDBHandler(JFrame parent) {
    		super(parent);
    	}
    	
    	
        @Override
        protected void doActionPerformed(JFileChooser chooser) 
        	throws DBManagerLoadException {
        	
            // Clears the file preselected from the configured path so the New dialog starts
            // without a name. The directory of that path stays the starting folder.
            chooser.setSelectedFile(new File(""));
            chooser.setDialogTitle("Neu");
            chooser.setApproveButtonText("Neu");
            chooser.setApproveButtonToolTipText("Angegebene Datei neu anlegen");
            chooser.setApproveButtonMnemonic(KeyEvent.VK_N);
            if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            	Cursor cursor = parent.getCursor();
            	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            	
            	try {
	                File file = chooser.getSelectedFile();
	                
	                String fileName = file.getAbsolutePath();
	                String fileExtension = (new SQLiteFileFilter())
	                	.getFileExtension();
	                // Names that already end in the extension are kept, and all others get it
	                // appended. For example "inventar" becomes "inventar.s3db", while
	                // "inventar.s3db" stays unchanged.
	                String regex = "^.*?" + fileExtension + "$";
	                if (!fileName.matches(regex))
	                	file = new File(fileName + fileExtension); 
	                
	                // Existing files are refused, so newDB is only ever called for a file that
	                // does not exist yet. Choosing one reopens the chooser.
	                if (!file.exists()) {
	                	DatabaseManager dbManager = DBManagerFactory
	                		.getDatabaseManager();
	                	dbManager.newDB(file);
	                	// The table manager must receive the manager holding the new database
	                	// before the tree or table is refreshed below.
	                	tableManager.setDatabaseManager(dbManager);
	                	// Selecting a path that is already selected changes nothing in the
	                	// selection, so the table for the root is refreshed directly here.
	                	// Otherwise, selecting the root lets the tree's selection handling show
	                	// the new data.
	                	if (treeManager.isRootSelected()) {
	                		tableManager.showTableForPath(
	                				treeManager.getRootPath());
	                	} else {
	                		treeManager.selectRoot();
	                	}
	                	// Written only after the database was created. If writing the
	                	// configuration fails with an IOException, the new database stays open and
	                	// only the stored path is missing.
	                	config.setDBPath(file.getAbsolutePath());
	                	parent.setTitle(APP_TITLE + " - " + file.getName());
	                } else {
	                    JOptionPane.showMessageDialog(
	                        parent,
	                        "Die angegebene Datei existiert bereits.\n" +
	                        "Bitte wählen Sie eine andere aus!",
	                        APP_TITLE + " - Neue Datei",
	                        JOptionPane.WARNING_MESSAGE
	                    );
	                    actionPerformed(null);
	                }
            	} catch (IOException e) {
            		new ExceptionHandler(parent).handle(e,
                			"Konfigurationsfehler",
            				"Die gewählte Datei konnte nicht in der Konfiguration" +
            					" gespeichert werden.", 
            				"Bitte überprüfen Sie die Konfigurationsdatei.");
            	} catch (SQLException e) {
            		new ExceptionHandler(parent).handle(e, 
            				"Beim " + 
            				"Erstellen der Datenbank ist ein Problem " +
        					"aufgetreten:");
					} finally {
            		parent.setCursor(cursor);
            	}
            } else if (firstOpen) {
            	handleNoFileChosen(true);
            }
            // Cleared only after the first attempt has fully returned. Retries started by the
            // recursive actionPerformed(null) calls therefore still count as the first attempt and
            // still lead to the "no database" prompt. Later calls from the menu on the same
            // instance simply return on cancel.
            firstOpen = false;
        }
        
    }

    /**
     * Privater Listener, der über das Menü aufgerufen wird, um 
     * eine SQLite-Datenbankdatei zu öffnen.
     */
    private class OpenDBHandler extends DBFileHandler {
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das parent-Container für evtl. Fehlermeldungen
    	 */
    	public OpenDBHandler(JFrame parent) {
    		super(parent);
    	}
    	
        @Override
        protected void doActionPerformed(JFileChooser chooser) 
        	throws DBManagerLoadException {
        	
            chooser.setApproveButtonMnemonic(KeyEvent.VK_ALT | 'Ö');
            if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            	Cursor cursor = parent.getCursor();
            	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            	
            	try {
	                File file = chooser.getSelectedFile();
	                // A name typed for a file that does not exist is rejected and the chooser is
	                // shown again, because openDB expects an existing file.
	                if (file.exists()) {
	                	DatabaseManager dbManager = DBManagerFactory
		                	.getDatabaseManager();
	                	dbManager.openDB(file);
	                	tableManager.setDatabaseManager(dbManager);
	                	if (treeManager.isRootSelected())
	                		tableManager.showTableForPath(
	                				treeManager.getRootPath());
	                	else
	                		treeManager.selectRoot();
	                	// As with New, the configuration is updated only after openDB succeeded,
	                	// so a failed open never replaces the stored path.
	                	config.setDBPath(file.getAbsolutePath());
	                	parent.setTitle(APP_TITLE + " - " + file.getName());
	                } else {
	                    JOptionPane.showMessageDialog(
	                        parent,
	                        "Die angegebene Datei existiert nicht.\n" +
	                        "Bitte wählen Sie eine andere aus!",
	                        APP_TITLE + " - Datei öffnen",
	                        JOptionPane.WARNING_MESSAGE
	                    );
	                    actionPerformed(null);
	                }
            	} catch (IOException e) {
            		new ExceptionHandler(parent).handle(e,
                			"Konfigurationsfehler",
            				"Die gewählte Datei konnte nicht in der Konfiguration" +
            					" gespeichert werden.", 
            				"Bitte überprüfen Sie die Konfigurationsdatei.");
            	} catch (SQLException e) {
            		new ExceptionHandler(parent).handle(e, 
            				"Beim Öffnen der Datenbank " +
        					"ist ein Problem aufgetreten:");
            	} catch (DBIntegrityException e) {
            		new ExceptionHandler(parent).handle(e,
            				"Datenbankfehler", e.getMessage(), 
            				"Bitte öffnen Sie eine korrekte Datei!");
            		// A file that fails the integrity check reopens the chooser so another file
            		// can be picked. The wait cursor is restored only after that nested dialog has
            		// returned.
            		actionPerformed(null);
            	} finally {
            		parent.setCursor(cursor);
            	}
            } else if (firstOpen) {
            	handleNoFileChosen(false);
            }
            firstOpen = false;
        }
        
    }
    
    /**
     * Privater Listener, der über das Menü aufgerufen wird, um 
     * die SQLite-Datenbankdatei zu speichern.
     */
    private class SaveDBAsHandler extends DBFileHandler {
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das parent-Container für evtl. Fehlermeldungen
    	 */
    	public SaveDBAsHandler(JFrame parent) {
    		super(parent);
    	}
    	
        @Override
        protected void doActionPerformed(JFileChooser chooser)
	    	throws DBManagerLoadException {
        	
            chooser.setDialogTitle("Speichern unter");
            chooser.setApproveButtonMnemonic('S');
            chooser.setApproveButtonToolTipText(
                    "Datenbank in angegebener Datei speichern");
            if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            	Cursor cursor = parent.getCursor();
            	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            	
                try {
                	File file = chooser.getSelectedFile();
	                
	                String fileName = file.getAbsolutePath();
	                String fileExtension = (new SQLiteFileFilter()).getFileExtension();
	                String regex = "^.*?" + fileExtension + "$";
	                // Same extension rule as for New: "kopie" becomes "kopie.s3db".
	                if (!fileName.matches(regex))
	                	file = new File(fileName + fileExtension);
                    
	                // For an existing file, "Ja" overwrites it and "Nein" reopens the chooser.
	                // Cancel or closing the dialog leaves without saving.
	                if (!file.exists()) {
	                    saveDBAs(file);
	                } else {
	                    int choice = JOptionPane.showConfirmDialog(
	                        parent,
	                        "Die angegebene Datei existiert bereits.\n" +
	                        "Soll sie überschrieben werden?",
	                        " - Datei speichern unter",
	                        JOptionPane.YES_NO_CANCEL_OPTION,
	                        JOptionPane.QUESTION_MESSAGE);
	                    if(choice == JOptionPane.YES_OPTION){
	                        saveDBAs(file);
	                    } else if (choice == JOptionPane.NO_OPTION) {
	                        actionPerformed(null);
	                    }
	                }
                } finally {
                	parent.setCursor(cursor);
                }
            }
        }
        
        /**
         * Speichert die Datenbank unter dem angebenen Namen.
         * @param file die Datei, in der gespeichert werden soll
         * @throws DBManagerLoadException falls der DatabaseManager nicht
         * 	geladen werden konnte
         */
        private void saveDBAs(File file) throws DBManagerLoadException {
        	try {
        		DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
        		dbManager.saveDBAs(file);
        		// The configured path follows the saved copy, so the next start opens the file
        		// just written. The title changes with it.
        		config.setDBPath(file.getAbsolutePath());
        		parent.setTitle(APP_TITLE + " - " + file.getName());
        	} catch (IOException e) {
        		new ExceptionHandler(parent).handle(e,
            			"Konfigurationsfehler",
        				"Die gewählte Datei konnte nicht in der Konfiguration" +
        					" gespeichert werden.", 
        				"Bitte überprüfen Sie die Konfigurationsdatei.");
        	} catch (SQLException e) {
        		new ExceptionHandler(parent).handle(e,
        				"Beim Speichern der Datenbank " +
        				"ist ein Problem aufgetreten:");
        	} catch (DBIntegrityException e) {
        		new ExceptionHandler(parent).handle(e,
        				"Datenbankfehler", e.getMessage(),
        				"Bitte wählen Sie eine andere Datei!");
        	}
        }
        
    }

    /**
     * Der FileFilter, der verwendet wird, um die Anzeige der Dateien in den
     * JFileChooser-Menüs zu filtern.
     */
    private class SQLiteFileFilter extends FileFilter {
    	
    	@Override
    	public boolean accept(File file) {
    		// Directories are always accepted so the user can browse into folders.
    		return file.getAbsolutePath().endsWith(getFileExtension())
    				|| file.isDirectory();
    	}
    	
    	@Override
    	public String getDescription() {
    		return "SQLite Dateien (*" + getFileExtension() + ")";
    	}
    	
    	/**
    	 * @return die Dateiendung
    	 */
    	public String getFileExtension() {
    		return ".s3db";
    	}
    	
    }
    
    
    /**
     * Abstrakte Basisklasse für die verschiedenen Edit-Handler.
     */
    public static abstract class AbstractEditHandler
    		implements ActionListener {

    	/** die Fehlermeldung, falls kein Neuaufbau des Objetbaums durch-
    		geführt werden kann */
    	private static final String msg = 
			"Beim Neuaufbau des Objektbaums ist ein Datenbankfehler " +
		   	"aufgetreten:";
    	/** das betreffende Container für die Exceptionmeldungen */
    	protected JFrame parent;
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das betreffende Container für die Exceptionmeldungen
    	 */
    	public AbstractEditHandler(JFrame parent) {
    		this.parent = parent;
    	}
    	
    	
    	@Override
		public void actionPerformed(ActionEvent event) {
    		// Dialog für die Eingabe der Daten
    		Cursor cursor = parent.getCursor();
    		parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    		// The wait cursor covers only the construction of the dialog. It is reset before the
    		// dialog is shown so the user gets a normal cursor while typing.
    		AbstractDialog dialog = getDialog();
    		parent.setCursor(cursor);
			// The modality is set before setVisible, so setVisible blocks until the dialog is
			// closed. Only after that can getExitType be read reliably.
			dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			dialog.setVisible(true);
			
			// alle Aktionen zum Ändern von Datensätzen in der Datenbank werden
			// erst durchgeführt, wenn der Dialog mit OK beendet wurde
			if (dialog.getExitType() == AbstractDialog.OK) {
		    	// The cursor is read again because a second wait phase starts here for the
		    	// database reload.
		    	cursor = parent.getCursor();
            	parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try {
					doActionPerformed();
				} catch (DBManagerLoadException e) {
            		new ExceptionHandler(parent).handle(e);
				} catch (SQLException e) {
            		new ExceptionHandler(parent).handle(e, msg);
				} finally {
					parent.setCursor(cursor);
				}
			}
		}
    	
    	/**
    	 * Führt die eigentlichen Aktionen des Listeners aus.
    	 * @throws DBManagerLoadException falls der DatabaseManager nicht
    	 * 	geladen werden konnte
    	 * @throws SQLException falls es Fehler bei der Operation auf der 
    	 * 	Datenbank gibt
    	 */
    	protected abstract void doActionPerformed() 
			throws DBManagerLoadException, SQLException;
    	
    	/**
    	 * Liefert den jeweiligen AbstracDialog, der zur Dateneingabe 
    	 * dient.
    	 * @return der zu verwendende Dialog
    	 */
    	protected abstract AbstractDialog getDialog();
    	
    }
    
    
    /**
     * Listener-Klasse, um einen neuen Standort hinzuzufügen.
     */
    private class AddPlaceHandler extends AbstractEditHandler {
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das betreffende Container für die Exceptionmeldungen
    	 */
    	public AddPlaceHandler(JFrame parent) {
    		super(parent);
    	}
    	
    	
    	@Override
		protected void doActionPerformed() 
			throws DBManagerLoadException, SQLException {

    		// After an insert, the category list is reloaded from the database, then the category
    		// is selected and its table shown, so the new entry becomes visible.
    		DatabaseManager dbManager = DBManagerFactory
    			.getDatabaseManager();
    		treeManager.loadPlaces(dbManager);
    		treeManager.selectPlaces(true);
			tableManager.showTableForPath(treeManager.getPlacesPath());
    	}
    	
    	@Override
		protected AbstractDialog getDialog() {
    		return new AddPlaceDialog(parent);
    	}
    	
    }
    
    /**
     * Listener-Klasse, um ein sonstiges Artikel hinzuzufügen.
     */
    private class AddMiscHandler extends AbstractEditHandler {
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das betreffende Container für die Exceptionmeldungen
    	 */
    	public AddMiscHandler(JFrame parent) {
    		super(parent);
    	}
    	
    	
    	@Override
		protected void doActionPerformed() 
			throws DBManagerLoadException, SQLException {

    		DatabaseManager dbManager = DBManagerFactory
    			.getDatabaseManager();
    		treeManager.loadMisc(dbManager);
    		treeManager.selectMisc(true);
			tableManager.showTableForPath(treeManager.getMiscPath());
    	}
    	
    	@Override
		protected AbstractDialog getDialog() {
    		return new AddMiscDialog(parent);
    	}
    	
    }

    /**
     * Listener-Klasse, um ein Getränk hinzuzufügen.
     */
    private class AddBeverageHandler extends AbstractEditHandler {
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das betreffende Container für die Exceptionmeldungen
    	 */
    	public AddBeverageHandler(JFrame parent) {
    		super(parent);
    	}
    	
    	
    	@Override
		protected void doActionPerformed() 
			throws DBManagerLoadException, SQLException {

    		DatabaseManager dbManager = DBManagerFactory
    			.getDatabaseManager();
    		treeManager.loadBeverages(dbManager);
    		treeManager.selectBeverages(true);
			tableManager.showTableForPath(treeManager.getBeveragesPath());
    	}
    	
    	@Override
		protected AbstractDialog getDialog() {
    		return new AddBeverageDialog(parent);
    	}
    	
    }
    
    
    /**
     * Behandelt den Info-Eintrag im Hilfe-Menü.
     */
    private class InfoHandler implements ActionListener {
    	
		@Override
		public void actionPerformed(ActionEvent e) {
			JOptionPane.showMessageDialog(
					null, 
	            	new String[] {
	            		APP_TITLE + ": Inventarverwaltung für Diskotheken",
	            		"(C) 2007, Hans Beispiel & Erika Muster"
	            	},
	            	APP_TITLE + " - Info",
	            	JOptionPane.INFORMATION_MESSAGE);
		}
    	
    }
    
    /**
     * Das Menü für die Knoten.
     */
    private class EditMenu extends JMenu {
    	
		private static final long serialVersionUID = 5206524136483818917L;
		
		/** das Container, von dem aus das Menü verwendet wird */
		private JFrame parent;
		
		/**
		 * Konstruktor der Klasse.
		 * @param parent das Container, von dem aus das Menü verwendet wird
		 * @param title der Titel des Menüs
		 */
    	public EditMenu(JFrame parent, String title) {
    		super(title);
    		if (parent == null)
    			throw new IllegalArgumentException("parent must not be null!");
    		this.parent = parent;
    	}
    	
    	/**
    	 * Liefert einen MenuItem, der angezeigt wird, falls keine
    	 * Operation verfügbar ist.
    	 * @return der MenuItem, der angezeigt werden kann
    	 */
    	private JLabel getNoOpMenuItem() {
    		// The surrounding spaces widen the label so the disabled entry does not render as a
    		// narrow menu.
    		JLabel noOperationMenuItem = new JLabel(
					"      keine Operation verfügbar      ");
			noOperationMenuItem.setEnabled(false);
			return noOperationMenuItem;
    	}
    	
    	/**
    	 * Legt einen Menukopf an.
    	 * @param element das im Kopf anzuzeigende Element
    	 * @param popupMenu das PopupMenu, an das der Kopft gehängt wird
    	 */
    	private void createMenuHeader(
    			TreeElement element, JPopupMenu popupMenu) {
			// The header shows the selected element's text above the operations; the separator
			// keeps it apart from the items.
			JLabel header = new JLabel("   " + element.toString() + ":");
			popupMenu.add(header);
			popupMenu.addSeparator();
    	}
    	
    	/**
    	 * Erzeugt das verwendete Popup-Menü.
    	 * @param popupMenu
    	 * @return das für den aktuellen ausgewählten Knoten verwendet
    	 * 	Popup-Menü
    	 */
    	private JPopupMenu createPopupMenu(JPopupMenu popupMenu) {
    		// The shared popup is emptied before every rebuild; otherwise items from earlier
    		// selections would pile up.
    		popupMenu.removeAll();
			TreePath path = jObjectTree.getSelectionPath();
			// kein Knoten ausgewählt, z.B. nach Rechtsklick ins Leere
			if (path == null) {
				popupMenu.add(this.getNoOpMenuItem());
				return popupMenu;
			}
			TreeNode node = (TreeNode) path.getLastPathComponent();
			createMenuHeader(node.getUserObject(), popupMenu);
			// Only nodes two levels below the root (path count 3) get edit operations. The root
			// (count 1) and the category nodes (count 2) show the no-operation entry.
			if ((path.getPathCount() == 3)) {
				EditPopupMenu epm = new EditPopupMenu(parent, 
						node, treeManager, tableManager, false);
				epm.setupPopupMenu(popupMenu);
			} else {
				popupMenu.add(this.getNoOpMenuItem());
			}
			return popupMenu;
    	}
    	
    	@Override
    	public JPopupMenu getPopupMenu() {
    		// The popup is rebuilt each time Swing asks for it, so its contents always match the
    		// current tree selection.
    		return createPopupMenu(super.getPopupMenu());
    	}
    	
    	@Override
    	public void setPopupMenuVisible(boolean b) {
    		super.setPopupMenuVisible(b);
    		// geschlossenes Menü leeren, sonst wirken Entf und F2 weiter
    		// auf den Knoten, für den es zuletzt aufgebaut wurde
    		if (!b)
    			super.getPopupMenu().removeAll();
    	}
    	
    }
    
    /**
     * Listener-Klasse, um Popup-Menüs zu erzeugen.
     */
    private class PopupHandler extends MouseAdapter {
    	
    	/** das parent-Container für evtl. Fehlermeldungen */
    	private JFrame parent;
    	
    	/** "Neuer Standort" in Popupmenü */
    	private JMenuItem addPlaceMenuItem;
    	/** "Neuer Getränk" in Popupmenü */
    	private JMenuItem addBeverageMenuItem;
    	/** "Neues Artikel" in Popupmenü */
    	private JMenuItem addMiscMenuItem;
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das parent-Container für evtl. Fehlermeldungen
    	 */
    	public PopupHandler(JFrame parent) {
    		if (parent == null)
    			throw new IllegalArgumentException("parent must not be null!");
    		this.parent = parent;
    	}
    	
    	
    	@Override
		public void mousePressed(MouseEvent e) {
    		// The popup trigger comes with the press on some platforms and with the release on
    		// others, so both are checked.
    		if (e.isPopupTrigger())
				showPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger()) 
				showPopup(e);
		}

		private void showPopup(MouseEvent e) {
			final int x = e.getX();
    		final int y = e.getY();
    		final TreePath path = jObjectTree.getPathForLocation(x, y);
			// A right-click first moves the selection to the clicked node so that table and edit
			// operations refer to it. A click on empty space clears the selection (path is null)
			// and shows no menu.
			jObjectTree.setSelectionPath(path);
			// kein Knoten an der angeklickten Stelle
			if (path == null)
				return;
			// The menu is built and shown only after the current mouse event has been fully
			// processed, including the selection change above.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					TreeNode node = (TreeNode) path.getLastPathComponent();
		    		JPopupMenu menu = null;
		    		// Root and category nodes (path count 1 and 2) get the add menu, and deeper
		    		// nodes get the edit menu.
		    		if (path.getPathCount() < 3)
		    			menu = getPopupMenu(node,x,y);
		    		else
		    			menu = new EditPopupMenu(parent, node, 
		    				treeManager, tableManager);
		            jObjectTree.add(menu);
		    		menu.show(jObjectTree, x, y);
				}
			});
		}
    	
		private JPopupMenu getPopupMenu(TreeNode node, int x, int y) {
			JPopupMenu menu = new JPopupMenu();
			// Nodes are matched by identity against the manager's fixed nodes. A node that matches
			// none of them gets an empty menu.
			if (node == treeManager.getRootNode()) {
				menu.add(this.getAddPlaceMenuItem());
				menu.add(this.getAddBeverageMenuItem());
				menu.add(this.getAddMiscMenuItem());
			} else if (node == treeManager.getPlacesNode()) {
				menu.add(this.getAddPlaceMenuItem());
			} else if (node == treeManager.getBeveragesNode()) {    				
				menu.add(this.getAddBeverageMenuItem());
			} else if (node == treeManager.getMiscNode()) {
				menu.add(this.getAddMiscMenuItem());
			}
			return menu;
		}
		
		/**
		 * @return den Menüpunkt für "Neuer Standort"
		 */
		private JMenuItem getAddPlaceMenuItem() {
    		// Each menu item is created once per PopupHandler and then reused, so every item has
    		// exactly one listener.
    		if (addPlaceMenuItem == null) {
    			addPlaceMenuItem = new JMenuItem("Standort hinzufügen", KeyEvent.VK_O);
    			addPlaceMenuItem.addActionListener(new AddPlaceHandler(parent));
    		}
    		return addPlaceMenuItem;
    	}
    	
    	/**
    	 * @return den Menüpunkt für "Neuer Getränk"
    	 */
    	private JMenuItem getAddBeverageMenuItem() {
    		if (addBeverageMenuItem == null) {
    			addBeverageMenuItem = new JMenuItem("Getränk hinzufügen", KeyEvent.VK_G);
    			addBeverageMenuItem.addActionListener(new AddBeverageHandler(parent));
    		}
    		return addBeverageMenuItem;
    	}
    	
    	/**
    	 * @return den Menüpunkt für "Neuer Sonstiges"
    	 */
    	private JMenuItem getAddMiscMenuItem() {
    		if (addMiscMenuItem == null) {
    			addMiscMenuItem = new JMenuItem("Sonstiges hinzufügen", KeyEvent.VK_S);
    			addMiscMenuItem.addActionListener(new AddMiscHandler(parent));
    		}
    		return addMiscMenuItem;
    	}
    	
    }

    /**
     * Listener-Klasse, um den ausgewählten Knoten mit der Entf-Taste
     * zu löschen.
     */
    private class TreeDeleteKeyHandler extends KeyAdapter {
    	
    	/** das parent-Container für evtl. Fehlermeldungen */
    	private JFrame parent;
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das parent-Container für evtl. Fehlermeldungen
    	 */
    	public TreeDeleteKeyHandler(JFrame parent) {
    		if (parent == null)
    			throw new IllegalArgumentException("parent must not be null!");
    		this.parent = parent;
    	}
    	
    	@Override
		public void keyReleased(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_DELETE) {
				// falls die Entf-Taste verwendet wurde
				TreePath path = treeManager.getSelectedPath();
				// Only paths the tree manager declares deletable reach the delete dialog. Other
				// selections and a missing selection are ignored.
				if (treeManager.isDeleteableNodePath(path)) {
					// falls der ausgewählte Knoten überhaupt gelöscht werden kann
					// starte den Löschdialog
					TreeNode node = (TreeNode) path.getLastPathComponent();
					new EditPopupMenu.DeleteHandler(parent, 
							treeManager, node).actionPerformed(null);
				}
			}
		}
    	
    }
    
    
    /**
     * Listener-Klasse, um Accelerator-Tastenkombination zu handeln.
     */
    private class AcceleratorHandler extends KeyAdapter {
    		
    	/** das parent-Container für evtl. Fehlermeldungen */
    	private JFrame parent;
    	
    	/**
    	 * Konstruktor der Klasse.
    	 * @param parent das parent-Container für evtl. Fehlermeldungen
    	 */
    	public AcceleratorHandler(JFrame parent) {
    		if (parent == null)
    			throw new IllegalArgumentException("parent must not be null!");
    		this.parent = parent;
    	}
    	
    	
    	@Override
		public void keyReleased(KeyEvent event) {
    		// F1 counts only without Ctrl, because the Ctrl branch takes every event with Ctrl
    		// held.
    		if (event.isControlDown())
    			handleCtrlAccelerators(event);
			else if (event.getKeyCode() == KeyEvent.VK_F1) {
				// Starte Info-Meldung
				(new InfoHandler()).actionPerformed(null);
			}
		}
    	
    	/**
    	 * Führt Tastenkombinationen mit Strg durch.
    	 * @param event das aufgetretene KeyEvent
    	 */
    	private void handleCtrlAccelerators(KeyEvent event) {
    		// Shift is checked first, so Ctrl+Shift+S adds a misc item and Ctrl+Shift+O adds a
    		// place instead of triggering save-as or open.
    		if (event.isShiftDown())
    			handleCtrlShiftAccelerators(event);
    		else if (event.getKeyCode() == KeyEvent.VK_N) {
    			// Starte Datei anlegen-Dialog
    			(new NewDBHandler(parent)).actionPerformed(null);
    		} else if (event.getKeyCode() == KeyEvent.VK_O) {
    			// Starte Datei öffnen-Dialog
    			(new OpenDBHandler(parent)).actionPerformed(null);
    		} else if (event.getKeyCode() == KeyEvent.VK_S) {
    			// Starte Datei speichern unter-Dialog
    			(new SaveDBAsHandler(parent)).actionPerformed(null);
    		} else if (event.getKeyCode() == KeyEvent.VK_P) {
    			// Starte Drucken-Dialog
    			(new PrintHandler(parent)).actionPerformed(null);
    		}
    	}
    	
    	/**
    	 * Führt Tastenkombinationen mit Strg+Shift durch.
    	 * @param event das aufgetretene KeyEvent
    	 */
    	private void handleCtrlShiftAccelerators(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_O) {
				// Starte Standort hinzufügen-Dialog
				(new AddPlaceHandler(parent)).actionPerformed(null);
			} else if (event.getKeyCode() == KeyEvent.VK_G) {
				// Starte Getränk hinzufügen-Dialog
				(new AddBeverageHandler(parent)).actionPerformed(null);
			} else if (event.getKeyCode() == KeyEvent.VK_S) {
				// Starte Sonstiges hinzufügen-Dialog
				(new AddMiscHandler(parent)).actionPerformed(null);
			}
		}
    	
    }
    
    
    private JPanel jContentPane = null;
    private JMenuBar jJMenuBar = null;
    private JMenu jDBMenu = null;
    private JSplitPane jMainPane = null;
    private JScrollPane jTreeScrollPane = null;
    private JScrollPane jTableScrollPane = null;
    private CustomJTable jContentTable = null;
    private JTree jObjectTree;
    private JMenu jEditMenu = null;
    private JMenu jAddMenu = null;
    private JMenu jHelpMenu = null;
    private JMenuItem jExitMenuItem = null;
    private JMenuItem jSaveMenuItem = null;
    private JMenuItem jOpenMenuItem = null;
    /**
     * These fields are initialised before the constructor body runs, so the handlers, managers and
     * config already exist when initialize() is called.
     */
    private TableManager tableManager = new TableManager();
    private TreeManager treeManager = new TreeManager();
    private ExitHandler exitHandler = new ExitHandler();
    /**
     * These two instances are shared by the menu items, by startup and by handleNoFileChosen, so
     * their firstOpen flags carry over between those paths. Each handler keeps its own flag.
     */
    private OpenDBHandler openDBHandler = new OpenDBHandler(this);
	private NewDBHandler newDBHandler = new NewDBHandler(this);
	private Config config = new Config();
	private JMenuItem jInfoMenuItem = null;
	private JMenuItem jAddPlaceMenuItem = null;
	private JMenuItem jAddBeverageMenuItem = null;
	private JMenuItem jAddMiscMenuItem = null;
	private JMenuItem jNewMenuItem = null;
	private JMenuItem jPrintMenuItem = null;
	/**
	 * This method initializes jJMenuBar	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getJDBMenu());
			jJMenuBar.add(getJEditMenu());
			jJMenuBar.add(getJAddMenu());
			jJMenuBar.add(getJHelpMenu());
		}
		return jJMenuBar;
	}

	/**
	 * This method initializes jDBMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJDBMenu() {
		if (jDBMenu == null) {
			jDBMenu = new JMenu("Datenbank");
			jDBMenu.setMnemonic('d');
			jDBMenu.add(this.getJNewMenuItem());
			jDBMenu.add(this.getJOpenMenuItem());
			jDBMenu.add(this.getJSaveMenuItem());
			jDBMenu.addSeparator();
			jDBMenu.add(this.getJPrintMenuItem());
			jDBMenu.addSeparator();
			jDBMenu.add(getJExitMenuItem());
		}
		return jDBMenu;
	}

	/**
	 * This method initializes jMainPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJMainPane() {
		if (jMainPane == null) {
			jMainPane = new JSplitPane();
			// Gives the tree a fixed starting width of 200 pixels; the rest goes to the table.
			jMainPane.setDividerLocation(200);
			jMainPane.setLeftComponent(getJTreeScrollPane());
			jMainPane.setRightComponent(getJTableScrollPane());
		}
		return jMainPane;
	}

	/**
	 * This method initializes jTreeScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJTreeScrollPane() {
		if (jTreeScrollPane == null) {
			jTreeScrollPane = new JScrollPane();
			jTreeScrollPane.setViewportView(getJObjectTree());
		}
		return jTreeScrollPane;
	}

	/**
	 * This method initializes jTableScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJTableScrollPane() {
		if (jTableScrollPane == null) {
			jTableScrollPane = new JScrollPane();
			jTableScrollPane.setViewportView(getJContentTable());
		}
		return jTableScrollPane;
	}

	/**
	 * This method initializes jContentTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getJContentTable() {
		if (jContentTable == null) {
			jContentTable = new CustomJTable(new GenericTableModel());
			// Lets the table fill the whole viewport even when it has few rows.
			jContentTable.setFillsViewportHeight(true);
			// With a row sorter, view row indices can differ from model indices once a column is
			// sorted.
			jContentTable.setAutoCreateRowSorter(true);
			// The table manager gets this table on creation; all later table updates go through
			// the manager.
			tableManager.setContentTable(jContentTable);
		}
		return jContentTable;
	}

	/**
	 * This method initializes jObjectTree	
	 * 	
	 * @return javax.swing.JTree	
	 */
	private JTree getJObjectTree() {
		if (jObjectTree == null) {
			TreeModel model = new TreeModel();
			// The rename listener is registered on the model before the tree is built on it, so no
			// rename can go unnoticed.
			model.addTreePathValueChangeListener(new RenameNodeHandler(this));
			jObjectTree = new JTree(model);
			jObjectTree.setEditable(true);
			// The cast relies on the tree's default renderer being a DefaultTreeCellRenderer.
			// Setting a renderer of another type before this line would make it fail.
			jObjectTree.setCellEditor(new TreeCellEditor(jObjectTree,
					(DefaultTreeCellRenderer) jObjectTree.getCellRenderer()));
			// Single selection is required because the popup, delete and edit code all read just
			// one selection path.
			jObjectTree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			jObjectTree.addTreeSelectionListener(new TreeSelectionHandler(
					this, tableManager));
			jObjectTree.addMouseListener(new PopupHandler(this));
			jObjectTree.addKeyListener(new TreeDeleteKeyHandler(this));
			// Registered as a will-expand listener so the tree can load a category's children
			// before it opens.
			jObjectTree.addTreeWillExpandListener(new TreeLoadHandler(
					this, treeManager));
			// The tree manager needs the tree for every later selection and load call, so it is
			// handed over as soon as the tree is fully set up.
			treeManager.setObjectTree(jObjectTree);
		}
		return jObjectTree;
	}

	/**
	 * This method initializes jEditMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJEditMenu() {
		if (jEditMenu == null) {
			jEditMenu = new EditMenu(this, "Bearbeiten");
			jEditMenu.setMnemonic('b');
		}
		return jEditMenu;
	}

	/**
	 * This method initializes jAddMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJAddMenu() {
		if (jAddMenu == null) {
			jAddMenu = new JMenu("Hinzufügen");
			jAddMenu.setMnemonic('f');
			jAddMenu.add(this.getJAddPlaceMenuItem());
			jAddMenu.add(this.getJAddBeverageMenuItem());
			jAddMenu.add(this.getJAddMiscMenuItem());
		}
		return jAddMenu;
	}

	/**
	 * This method initializes jHelpMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJHelpMenu() {
		if (jHelpMenu == null) {
			jHelpMenu = new JMenu("Hilfe");
			jHelpMenu.setMnemonic('h');
			jHelpMenu.add(this.getJInfoMenuItem());
		}
		return jHelpMenu;
	}

	/**
	 * This method initializes jExitMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJExitMenuItem() {
		if (jExitMenuItem == null) {
			jExitMenuItem = new JMenuItem();
			jExitMenuItem.setText("Beenden");
			jExitMenuItem.setMnemonic('b');
			KeyStroke keyStroke = KeyStroke.getKeyStroke(
						KeyEvent.VK_F4, KeyEvent.ALT_DOWN_MASK);
			jExitMenuItem.setAccelerator(keyStroke);
			jExitMenuItem.addActionListener(exitHandler);
		}
		return jExitMenuItem;
	}

	/**
	 * This method initializes jSaveMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJSaveMenuItem() {
		if(jSaveMenuItem == null) {
			jSaveMenuItem = new JMenuItem();
			jSaveMenuItem.setText("Speichern unter");
			jSaveMenuItem.setMnemonic('s');
			KeyStroke keyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK);
			jSaveMenuItem.setAccelerator(keyStroke);
			jSaveMenuItem.addActionListener(new SaveDBAsHandler(this));
		}
		return jSaveMenuItem;
	}

	/**
	 * This method initializes jOpenMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJOpenMenuItem() {
		if(jOpenMenuItem == null){
			jOpenMenuItem = new JMenuItem();
			jOpenMenuItem.setText("Öffnen");
			jOpenMenuItem.setMnemonic('ö');
			KeyStroke keyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK);
			jOpenMenuItem.setAccelerator(keyStroke);
			jOpenMenuItem.addActionListener(openDBHandler);
		}
		return jOpenMenuItem;
	}

	/**
	 * This method initializes jNewMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJNewMenuItem() {
		if (jNewMenuItem == null) {
			jNewMenuItem = new JMenuItem();
			jNewMenuItem.setText("Neu");
			jNewMenuItem.setMnemonic('n');
			KeyStroke keyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK);
			jNewMenuItem.setAccelerator(keyStroke);
			jNewMenuItem.addActionListener(newDBHandler);
		}
		return jNewMenuItem;
	}

	/**
	 * This method initializes jPrintMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJPrintMenuItem() {
		if (jPrintMenuItem == null) {
			jPrintMenuItem = new JMenuItem();
			jPrintMenuItem.setText("Drucken");
			jPrintMenuItem.setMnemonic('d');
			KeyStroke keyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK);
			jPrintMenuItem.setAccelerator(keyStroke);
			jPrintMenuItem.setToolTipText("Aktuelle Tabelle drucken");
			jPrintMenuItem.addActionListener(new PrintHandler(this));
		}
		return jPrintMenuItem;
	}

	/**
	 * This method initializes jInfoMenueItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJInfoMenuItem() {
		if (jInfoMenuItem == null) {
			jInfoMenuItem = new JMenuItem();
			jInfoMenuItem.setText("Info");
			jInfoMenuItem.setMnemonic('i');
			KeyStroke keyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_F1, 0);
			jInfoMenuItem.setAccelerator(keyStroke);
			jInfoMenuItem.addActionListener(new InfoHandler());
		}
		return jInfoMenuItem;
	}

	/**
	 * This method initializes jAddPlaceMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJAddPlaceMenuItem() {
		if (jAddPlaceMenuItem == null) {
			jAddPlaceMenuItem = new JMenuItem();
			jAddPlaceMenuItem.setText("Standort");
			jAddPlaceMenuItem.setMnemonic('o');
			// Ctrl+Shift combinations are used for adding items, because Ctrl+O and Ctrl+S are
			// already taken by open and save-as.
			KeyStroke keyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK|KeyEvent.SHIFT_DOWN_MASK);
			jAddPlaceMenuItem.setAccelerator(keyStroke);
			jAddPlaceMenuItem.addActionListener(new AddPlaceHandler(this));
		}
		return jAddPlaceMenuItem;
	}
	
	/**
	 * This method initializes jAddBeverageMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJAddBeverageMenuItem() {
		if (jAddBeverageMenuItem == null) {
			jAddBeverageMenuItem = new JMenuItem();
			jAddBeverageMenuItem.setText("Getränk");
			jAddBeverageMenuItem.setMnemonic('g');
			KeyStroke keyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_G, KeyEvent.CTRL_DOWN_MASK|KeyEvent.SHIFT_DOWN_MASK);
			jAddBeverageMenuItem.setAccelerator(keyStroke);
			jAddBeverageMenuItem.addActionListener(
					new AddBeverageHandler(this));
		}
		return jAddBeverageMenuItem;
	}

	/**
	 * This method initializes jAddMiscMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJAddMiscMenuItem() {
		if (jAddMiscMenuItem == null) {
			jAddMiscMenuItem = new JMenuItem();
			jAddMiscMenuItem.setText("Sonstiges");
			jAddMiscMenuItem.setMnemonic('s');
			KeyStroke keyStroke = KeyStroke.getKeyStroke(
					KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK|KeyEvent.SHIFT_DOWN_MASK);
			jAddMiscMenuItem.setAccelerator(keyStroke);
			jAddMiscMenuItem.addActionListener(new AddMiscHandler(this));
		}
		return jAddMiscMenuItem;
	}
	
	/**
	 * Startet die Anwendung.
	 * @param args die Kommandozeilenargumente
	 */
	public static void main(String[] args) {
		// The whole UI, including the blocking startup dialogs, is built on the event dispatch
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				new DiscoInv();
			}
		});
	}
	
	/**
	 * This is the default constructor
	 */
	public DiscoInv() {
		// Fenstergröße an die Bildschirmgröße anpassen
		Dimension screenSize = this.getToolkit().getScreenSize();
		// The final size fields must be set before initialize(), which uses them for setSize and
		// for centring. On a 1920×1080 screen the window is 1870×1030.
		APP_HEIGHT = screenSize.height - 50;
		APP_WIDTH = screenSize.width - 50;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		//den Look and Feel des Systems verwenden
        try {
            // Set before the menu and content components are created below, so they use the system
            // look and feel. If it cannot be set, the default look and feel is kept.
            UIManager.setLookAndFeel(UIManager
                .getSystemLookAndFeelClassName());
        }
        //Fehlerbehandlung nicht nötig
        catch (Exception e) {
        }
        
        
        // Closing the window must not end the JVM directly. ExitHandler closes an open database
        // first and then calls System.exit itself.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(exitHandler);
        this.setSize(APP_WIDTH, APP_HEIGHT);
		this.setTitle(APP_TITLE);
		this.addKeyListener(new AcceleratorHandler(this));
		
		//Fenster mittig platzieren
		Dimension screenSize = this.getToolkit().getScreenSize();
		Point location = new Point();
		// Centres the window. Example on 1920×1080: x = 960 − 1870/2 = 25 and y = 540 − 1030/2 =
		// 25. APP_WIDTH / 2 is integer division before the double subtraction.
		location.x = (int) (screenSize.getWidth() / 2.0 - APP_WIDTH / 2);
		location.y = (int) (screenSize.getHeight() / 2.0 - APP_HEIGHT / 2);
		this.setLocation(location);
		
		this.setJMenuBar(getJJMenuBar());
		this.setContentPane(getJContentPane());
		// The frame is made visible before the database prompt so the dialogs have a shown parent.
		// The stored path is then checked, and an empty path leads to handleEmptyDBPath instead of
		// the open dialog.
		this.setVisible(true);
		
		// überprüfe, ob eine Datenbank geöffnet werden kann
		if ((new Config()).getDBPath().equals(""))
			handleEmptyDBPath();
		else
			openDBHandler.actionPerformed(null);
	}

	/**
	 * Gibt eine Meldung aus, falls in der Konfigurationsdatei kein Standardpfad für
	 * eine SQLite-Datendanbank angegeben wurde.
	 */
	private void handleEmptyDBPath() {
        int option = JOptionPane.showConfirmDialog(
                this,
                new String[]{
                	"Es konnte keine Standarddatenbank gefunden werden.",
                    "Möchten Sie eine neue Datenbank anlegen oder eine bestehende öffnen?",
                    " ",
                    "Klicken Sie auf \"Ja\" um eine neue Datenbank anzulegen.",
                    "Klicken Sie auf \"Nein\" um eine Datenbank zu öffnen."
                },
                APP_TITLE,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE
            );
        // OK_OPTION equals YES_OPTION, so "Ja" creates a new database. The dialog has no Cancel
        // button; closing it returns CLOSED_OPTION and falls through to the open dialog, so
        // startup always leads into one of the two file dialogs.
        if (option == JOptionPane.OK_OPTION) {
        	newDBHandler.actionPerformed(null);
        } else {
        	openDBHandler.actionPerformed(null);
        }
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJMainPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

}
