/*
 * Builds a right-click context menu for one inventory tree node and wires each entry to a
 * database-backed action. Every popup gets rename and delete entries followed by a separator. The
 * node's TreeObjectType then adds a data-edit item and the association submenus that apply to a
 * place, a beverage or a miscellaneous object. Items are created lazily in their getters, and the
 * association items are enabled or disabled by DatabaseManager query helpers that report failures
 * through ExceptionHandler and answer false. The nested handler classes carry out the actions and
 * then refresh the shared treeManager and tableManager.
 */
package de.dalvimex.discoinv;

import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.BeverageWithLevel;
import de.dalvimex.discoinv.db.DBIntegrityException;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;
import de.dalvimex.discoinv.db.Identifiable;
import de.dalvimex.discoinv.db.InvObject;
import de.dalvimex.discoinv.db.Nameable;
import de.dalvimex.discoinv.db.Place;
import de.dalvimex.discoinv.dialogs.AbstractDialog;
import de.dalvimex.discoinv.dialogs.AddBeverageAssociationDialog;
import de.dalvimex.discoinv.dialogs.AddMiscAssociationDialog;
import de.dalvimex.discoinv.dialogs.AddPlaceAssociationDialog;
import de.dalvimex.discoinv.dialogs.EditBeverageAssociationDialog;
import de.dalvimex.discoinv.dialogs.EditBeverageDialog;
import de.dalvimex.discoinv.dialogs.EditMiscAssociationDialog;
import de.dalvimex.discoinv.dialogs.EditPlaceAssociationDialog;
import de.dalvimex.discoinv.dialogs.EditPlaceDialog;
import de.dalvimex.discoinv.tables.TableManager;
import de.dalvimex.discoinv.tree.TreeElement;
import de.dalvimex.discoinv.tree.TreeManager;
import de.dalvimex.discoinv.tree.TreeNode;
import de.dalvimex.discoinv.tree.TreeObjectType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * The EditPopupMenu shows a context menu for the tree to edit the contained
 * objects. The kind of popup depends on the type of the clicked tree node
 * (place or object). All popup menus contain "rename" and "delete" items.
 * Depending on the node type there are some further items.
 * 
 * @see EditPopupMenu.DeleteHandler
 * @see DiscoInv
 * @see de.dalvimex.discoinv.tree.TreeManager
 * 
 */
public class EditPopupMenu extends JPopupMenu {
    private static final long serialVersionUID = 7052982877212389360L;
    /**
     * German error prefix ("a database error occurred while building the popup menu") passed to
     * ExceptionHandler by every query helper below when a SQLException is caught.
     */
    private static final String sqlExceptionMsg = "Beim Aufbau des Popupmenüs " +
    "ist ein Datenbankfehler aufgetreten:";
    
    /**
     * Owner window for confirmation dialogs, edit dialogs and error reports; also handed to every
     * handler constructor.
     */
    private JFrame parent;
    /**
     * The clicked tree node; its TreeElement decides which items are added and supplies the object
     * each handler works on.
     */
    private TreeNode node;
    private TreeManager treeManager;
    private TableManager tableManager;
    
    /**
     * Items and submenus are cached in these fields so each getter builds its component only once
     * per popup instance.
     */
    private JMenuItem deleteMenuItem;
    private JMenuItem renameMenuItem;

    private JMenuItem editPlaceDataMenuItem;
    private JMenuItem editBeverageDataMenuItem;
    
    private JMenuItem newPlaceAssociationMenuItem;
    private JMenuItem editPlaceAssociationMenuItem;

    private JMenuItem newBeverageAssociationMenuItem;
    private JMenuItem editBeverageAssociationMenuItem;
    
    private JMenuItem newMiscAssociationMenuItem;
    private JMenuItem editMiscAssociationMenuItem;
    
    /**
     * Submenus grouping the "Neu" (new) and "Bearbeiten" (edit) association items; a submenu is
     * disabled instead of filled when no target objects exist.
     */
    private JMenu placeAssociationMenu;
    private JMenu beverageAssociationMenu;
    private JMenu miscAssociationMenu;

    
    /**
     * All four references are required because the handlers use them later; setup decides whether
     * this popup fills itself immediately.
     */
    public EditPopupMenu(JFrame parent, TreeNode node,
            TreeManager treeManager, TableManager tableManager, boolean setup) {
        
        // Fail fast here, because a null would otherwise only surface when a menu item is clicked
        // or built.
        if (parent == null)
            throw new IllegalArgumentException("parent must not be null!");
        if (node == null)
            throw new IllegalArgumentException("node must not be null!");
        if (treeManager == null)
            throw new IllegalArgumentException("treeManager must not be null!");
        if (tableManager == null)
            throw new IllegalArgumentException("tableManager must not be null!");
        
        this.parent = parent;
        this.node = node;
        this.treeManager = treeManager;
        this.tableManager = tableManager;
        
        // With setup false nothing is added, so a caller can build the items into another
        // JPopupMenu via setupPopupMenu instead of this one.
        if (setup)
            setupPopupMenu(this);
    }

    /**
     * Convenience form that always fills this popup immediately.
     */
    public EditPopupMenu(JFrame parent, TreeNode node,
            TreeManager treeManager, TableManager tableManager) {
        this(parent, node, treeManager, tableManager, true);
    }


    /**
     * Common items go first, so rename and delete stay at the top above the separator. Because
     * items are cached, calling this again for a second popup reuses the same components; Swing
     * removes a component from its old container when it is added to a new one.
     */
    public void setupPopupMenu(JPopupMenu popupMenu) {
        commonInit(popupMenu);
        specialInit(popupMenu);
    }

    private void commonInit(JPopupMenu popupMenu) {
        popupMenu.add(getRenameMenuItem());
        popupMenu.add(getDeleteMenuItem());
        // Separates the generic rename/delete entries from the type-specific entries added by
        // specialInit.
        popupMenu.addSeparator();
    }


    /**
     * Chooses the type-specific entries from the node's TreeObjectType; a type outside these three
     * cases gets nothing beyond the common items.
     */
    private void specialInit(JPopupMenu popupMenu) {
        switch (node.getUserObject().getType()) {
            case place:
                initPlacePopup(popupMenu);
                break;
            case beverage:
                initBeveragePopup(popupMenu);
                break;
            case misc:
                initMiscPopup(popupMenu);
                break;
        }
    }


    /**
     * Misc objects only get the place association submenu, since they have no editable data item
     * here.
     */
    private void initMiscPopup(JPopupMenu popupMenu) {
        popupMenu.add(getPlaceAssociationMenu());
    }


    /**
     * Beverages get a data-edit item and, like misc objects, the place association submenu.
     */
    private void initBeveragePopup(JPopupMenu popupMenu) {
        popupMenu.add(getEditBeverageDataMenuItem());
        popupMenu.add(getPlaceAssociationMenu());
    }


    /**
     * A place is the other side of the associations, so it gets submenus for assigning beverages
     * and misc objects to it.
     */
    private void initPlacePopup(JPopupMenu popupMenu) {
        popupMenu.add(getEditPlaceDataMenuItem());
        popupMenu.add(getBeverageAssociationMenu());
        popupMenu.add(getMiscAssociationMenu());
    }


    /**
     * Delete entry: mnemonic L, and the Delete key with no modifier as accelerator. The
     * DeleteHandler captures the node at creation time.
     */
    private JMenuItem getDeleteMenuItem() {
        if (deleteMenuItem == null) {
            deleteMenuItem = new JMenuItem("Löschen", KeyEvent.VK_L);
            KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
            deleteMenuItem.setAccelerator(keyStroke);
            
            deleteMenuItem.addActionListener(
                    new DeleteHandler(parent, treeManager, node));
        }
        return deleteMenuItem;
    }

    /**
     * Rename entry with F2 as accelerator; the rename itself is delegated to treeManager.editNode
     * for this node.
     */
    private JMenuItem getRenameMenuItem() {
        if (renameMenuItem == null) {
            renameMenuItem = new JMenuItem("Umbenennen", KeyEvent.VK_U);
            KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
            renameMenuItem.setAccelerator(keyStroke);

            renameMenuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    treeManager.editNode(node);
                }
            });
        }
        return renameMenuItem;
    }

    /**
     * Picks the EditBeverageHandler constructor by the runtime type of the node's object, so the
     * level-aware dialog is used for a BeverageWithLevel.
     */
    private JMenuItem getEditBeverageDataMenuItem() {
        if (editBeverageDataMenuItem == null) {
            editBeverageDataMenuItem = new JMenuItem("Daten bearbeiten",
                    KeyEvent.VK_D);

            ActionListener beverageHandler = null;
            Object beverage = node.getUserObject().getObject();
            // BeverageWithLevel is tested first so that such an object reaches the
            // BeverageWithLevel overload, not the plain Beverage one.
            if (beverage instanceof BeverageWithLevel) {
                beverageHandler = new EditBeverageHandler(parent,
                        (BeverageWithLevel) beverage);
            } else if (beverage instanceof Beverage) {
                beverageHandler = new EditBeverageHandler(parent,
                        (Beverage) beverage);
            }
            editBeverageDataMenuItem.addActionListener(beverageHandler);
        }
        return editBeverageDataMenuItem;
    }

    /**
     * Place association submenu for beverage and misc nodes. Its mnemonic S is also used by the
     * misc submenu, but the two never appear in the same popup.
     */
    private JMenu getPlaceAssociationMenu() {
        if (placeAssociationMenu == null) {
            placeAssociationMenu = new JMenu("Zuordnung: Standorte");
            placeAssociationMenu.setMnemonic('S');

            // Without any place in the database, neither adding nor editing a place association
            // can succeed, so the whole submenu is disabled and left empty.
            if (existPlaces()) {
                placeAssociationMenu.add(getNewPlaceAssociationMenuItem());
                placeAssociationMenu.add(getEditPlaceAssociationMenuItem());
            } else {
                placeAssociationMenu.setEnabled(false);
            }
        }
        return placeAssociationMenu;
    }

    /**
     * The node's object must be an InvObject here, or the cast throws ClassCastException.
     */
    private JMenuItem getNewPlaceAssociationMenuItem() {
        if (newPlaceAssociationMenuItem == null) {
            newPlaceAssociationMenuItem = new JMenuItem("Neu", KeyEvent.VK_N);
        
            InvObject object = (InvObject) node.getUserObject().getObject();
            // "Neu" is only useful if at least one place is not yet associated with this object;
            // otherwise the item stays disabled and gets no listener.
            if (existsPlaceObjectNotAt(object)) {
                newPlaceAssociationMenuItem.addActionListener(
                        new NewPlaceAssociationHandler(parent, object));
            } else {
                newPlaceAssociationMenuItem.setEnabled(false);
            }
        }
        return newPlaceAssociationMenuItem;
    }

    /**
     * "Bearbeiten" for place associations, enabled only while the object already has at least one
     * place association.
     */
    private JMenuItem getEditPlaceAssociationMenuItem() {
        if (editPlaceAssociationMenuItem == null) {
            editPlaceAssociationMenuItem = new JMenuItem("Bearbeiten",
                    KeyEvent.VK_B);

            InvObject object = (InvObject) node.getUserObject().getObject();
            if (hasPlaceAssociations(object))
            editPlaceAssociationMenuItem.addActionListener(
                    new EditPlaceAssociationHandler(parent, object));
            else {
                editPlaceAssociationMenuItem.setEnabled(false);
            }
        }
        return editPlaceAssociationMenuItem;
    }

    /**
     * Data-edit item for place nodes; the node's object must be a Place for the cast to succeed.
     */
    private JMenuItem getEditPlaceDataMenuItem() {
        if (editPlaceDataMenuItem == null) {
            editPlaceDataMenuItem = new JMenuItem("Daten bearbeiten",
                    KeyEvent.VK_D);

            Place place = (Place) node.getUserObject().getObject();

            editPlaceDataMenuItem.addActionListener(
                    new EditPlaceHandler(parent, place));
        }
        return editPlaceDataMenuItem;
    }

    /**
     * Beverage association submenu for place nodes; disabled and left empty when the database
     * holds no beverage at all.
     */
    private JMenu getBeverageAssociationMenu() {
        if (beverageAssociationMenu == null) {
            beverageAssociationMenu = new JMenu("Zuordnungen: Getränke");
            beverageAssociationMenu.setMnemonic('G');
            
            if (existBeverages()) {
                beverageAssociationMenu.add(getNewBeverageAssociationMenuItem());
                beverageAssociationMenu.add(getEditBeverageAssociationMenuItem());
            } else {
                beverageAssociationMenu.setEnabled(false);
            }
        }
        return beverageAssociationMenu;
    }
    
    /**
     * Enabled only if some beverage is still unassigned to this place, so the add dialog has
     * something to offer.
     */
    private JMenuItem getNewBeverageAssociationMenuItem(){
        if (newBeverageAssociationMenuItem == null) {
            newBeverageAssociationMenuItem = new JMenuItem("Neu", KeyEvent.VK_N);
            
            Place place = (Place) node.getUserObject().getObject();
            if (existsBeverageNotAtPlace(place)) {
                newBeverageAssociationMenuItem.addActionListener(
                        new NewBeverageAssociationHandler(parent, place));
            } else {
                newBeverageAssociationMenuItem.setEnabled(false);
            }
        }
        return newBeverageAssociationMenuItem;
    }

    /**
     * Enabled only when the place already has beverage associations to edit.
     */
    private JMenuItem getEditBeverageAssociationMenuItem() {
        if (editBeverageAssociationMenuItem == null) {
            editBeverageAssociationMenuItem = new JMenuItem("Bearbeiten",
                    KeyEvent.VK_B);
            
            Place place = (Place) node.getUserObject().getObject();
            if (hasBeverageAssociations(place)) {
                editBeverageAssociationMenuItem.addActionListener(
                    new EditBeverageAssociationHandler(parent, place));
            } else {
                editBeverageAssociationMenuItem.setEnabled(false);
            }
        }
        return editBeverageAssociationMenuItem;
    }

    
    /**
     * Misc association submenu for place nodes, disabled and empty when no misc object exists.
     */
    private JMenu getMiscAssociationMenu() {
        if (miscAssociationMenu == null) {
            miscAssociationMenu = new JMenu("Zuordnungen: Sonstiges");
            miscAssociationMenu.setMnemonic('S');
            
            if (existMisc()) {
                miscAssociationMenu.add(getNewMiscAssociationMenuItem());
                miscAssociationMenu.add(getEditMiscAssociationMenuItem());
            } else {
                miscAssociationMenu.setEnabled(false);
            }
        }
        return miscAssociationMenu;
    }
    
    /**
     * Enabled only if a misc object exists that is not yet assigned to this place.
     */
    private JMenuItem getNewMiscAssociationMenuItem(){
        if (newMiscAssociationMenuItem == null) {
            newMiscAssociationMenuItem = new JMenuItem("Neu", KeyEvent.VK_N);
            
            Place place = (Place) node.getUserObject().getObject();
            if (existsMiscNotAtPlace(place)) {
                newMiscAssociationMenuItem.addActionListener(
                        new NewMiscAssociationHandler(parent, place));
            } else {
                newMiscAssociationMenuItem.setEnabled(false);
            }
        }
        return newMiscAssociationMenuItem;
    }
    
    /**
     * Enabled only when the place already has misc associations to edit.
     */
    private JMenuItem getEditMiscAssociationMenuItem() {
        if (editMiscAssociationMenuItem == null) {
            editMiscAssociationMenuItem = new JMenuItem("Bearbeiten",
                    KeyEvent.VK_B);
            
            Place place = (Place) node.getUserObject().getObject();
            if (hasMiscAssociations(place)) {
                editMiscAssociationMenuItem.addActionListener(
                    new EditMiscAssociationHandler(parent, place));
            } else {
                editMiscAssociationMenuItem.setEnabled(false);
            }
        }
        return editMiscAssociationMenuItem;
    }
    
    /**
     * Each query helper fetches the DatabaseManager from DBManagerFactory, asks one question and
     * returns the answer. Both failure kinds are reported to the user and then fall through to
     * false.
     */
    private boolean hasPlaceAssociations(InvObject object) {
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
            
            return dbManager.hasPlaceAssociations(object);
        } catch (DBManagerLoadException e) {
            new ExceptionHandler(parent).handle(e);
        } catch (SQLException e) {
            new ExceptionHandler(parent).handle(e, sqlExceptionMsg);
        }
        // Returning false on failure makes the dependent item disabled rather than leaving a
        // half-built menu.
        return false;
    }
    
    /**
     * Same pattern as hasPlaceAssociations, asking whether the place has beverage associations.
     */
    private boolean hasBeverageAssociations(Place place) {
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
            
            return dbManager.hasBeverageAssociations(place);
        } catch (DBManagerLoadException e) {
            new ExceptionHandler(parent).handle(e);
        } catch (SQLException e) {
            new ExceptionHandler(parent).handle(e, sqlExceptionMsg);
        }
        return false;
    }
    
    /**
     * Same pattern, asking whether the place has misc associations.
     */
    private boolean hasMiscAssociations(Place place) {
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
            
            return dbManager.hasMiscAssociations(place);
        } catch (DBManagerLoadException e) {
            new ExceptionHandler(parent).handle(e);
        } catch (SQLException e) {
            new ExceptionHandler(parent).handle(e, sqlExceptionMsg);
        }
        return false;
    }

    /**
     * Decides whether the place association submenu is enabled at all; false on a load or SQL
     * error.
     */
    private boolean existPlaces() {
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();

            return dbManager.existsPlace();
        } catch (DBManagerLoadException e) {
            new ExceptionHandler(parent).handle(e);
        } catch (SQLException e) {
            new ExceptionHandler(parent).handle(e, sqlExceptionMsg);
        }

        return false;
    }
    
    /**
     * Decides whether the beverage association submenu is enabled; false on a load or SQL error.
     */
    private boolean existBeverages() {
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
            
            return dbManager.existsBeverage();
        } catch (DBManagerLoadException e) {
            new ExceptionHandler(parent).handle(e);
        } catch (SQLException e) {
            new ExceptionHandler(parent).handle(e, sqlExceptionMsg);
        }
        
        return false;
    }
    
    /**
     * Decides whether the misc association submenu is enabled; false on a load or SQL error.
     */
    private boolean existMisc() {
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
            
            return dbManager.existsMisc();
        } catch (DBManagerLoadException e) {
            new ExceptionHandler(parent).handle(e);
        } catch (SQLException e) {
            new ExceptionHandler(parent).handle(e, sqlExceptionMsg);
        }
        
        return false;
    }
    
    /**
     * Backs the "Neu" beverage association item; false on error keeps the item disabled.
     */
    private boolean existsBeverageNotAtPlace(Place place) {
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
            
            return dbManager.existsBeverageNotAtPlace(place);
        } catch (DBManagerLoadException e) {
            new ExceptionHandler(parent).handle(e);
        } catch (SQLException e) {
            new ExceptionHandler(parent).handle(e, sqlExceptionMsg);
        }
        
        return false;
    }
    
    /**
     * Backs the "Neu" misc association item; false on error keeps the item disabled.
     */
    private boolean existsMiscNotAtPlace(Place place) {
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
            
            return dbManager.existsMiscNotAtPlace(place);
        } catch (DBManagerLoadException e) {
            new ExceptionHandler(parent).handle(e);
        } catch (SQLException e) {
            new ExceptionHandler(parent).handle(e, sqlExceptionMsg);
        }
        
        return false;
    }
    
    /**
     * Backs the "Neu" place association item for a beverage or misc object; false on error keeps
     * the item disabled.
     */
    private boolean existsPlaceObjectNotAt(InvObject object) {
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
            
            return dbManager.existsPlaceObjectNotAt(object);
        } catch (DBManagerLoadException e) {
            new ExceptionHandler(parent).handle(e);
        } catch (SQLException e) {
            new ExceptionHandler(parent).handle(e, sqlExceptionMsg);
        }
        
        return false;
    }
    
    
    /**
     * Shows a simple dialog asking for the deletion of the corresponding
     * object associated with the given tree node. If the answer is "yes" the
     * object will be deleted and the object tree will be updated and the
     * original object node will be removed.
     * 
     *
     */
    static class DeleteHandler implements ActionListener {
        /**
         * The node whose object is deleted; its TreeElement gives both the type and the object.
         */
        private TreeNode node;
        private TreeManager treeManager;
        private Component parent;
        
        /**
         * All three references are needed when the action fires, so any null is rejected up front.
         */
        DeleteHandler(Component parent, TreeManager treeManager, TreeNode node) {
            if (parent == null || treeManager == null || node == null)
                throw new IllegalArgumentException(
                        "parameters must not be null!");
            
            this.parent = parent;
            this.treeManager = treeManager;
            this.node = node;
        }
        
        
        /**
         * Builds a type-specific German confirmation text, asks yes/no, and only on yes deletes by
         * ID and reloads the matching tree branch.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            TreeElement element = node.getUserObject();

            // Message and title are assembled piecewise. For a place named Keller: message "Soll
            // der Standort "Keller" wirklich gelöscht werden?" and title "Standort Löschen
            // bestätigen".
            String message = "Soll ";
            String title = "";
            switch (element.getType()) {
                case place:
                    message += "der Standort ";
                    title += "Standort";
                    break;
                case beverage:
                    message += "das Getränk ";
                    title += "Getränk";
                    break;
                // Last case, so reaching the end of the switch is the same as a break.
                case misc:
                    message += "das Sonstige ";
                    title += "Sonstiges";
            }

            // The object must implement Nameable for this cast; the name is reused in the
            // integrity error message below.
            String name = ((Nameable) element.getObject()).getName();
            message += "\"" + name + "\" wirklich gelöscht werden?";
            title += " Löschen bestätigen";

            int option = JOptionPane.showConfirmDialog(parent, message, title,
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            // Choosing No or closing the dialog leaves everything unchanged.
            if (option == JOptionPane.YES_OPTION) {
                try {
                    // The object must also implement Identifiable; its ID is the key passed to the
                    // delete call.
                    int id = ((Identifiable) element.getObject()).getID();

                    DatabaseManager dbManager = 
                            DBManagerFactory.getDatabaseManager();

                    // After deleting, the whole category branch is reloaded from the database
                    // rather than removing the single node, and that branch is then selected.
                    switch (element.getType()) {
                        case place:
                            // Places have their own delete call; beverages and misc objects both
                            // go through deleteInvObject.
                            dbManager.deletePlace(id);
                            treeManager.loadPlaces(dbManager);
                            treeManager.selectPlaces(true);
                            break;
                        case beverage:
                            dbManager.deleteInvObject(id);
                            treeManager.loadBeverages(dbManager);
                            treeManager.selectBeverages(true);
                            break;
                        case misc:
                            dbManager.deleteInvObject(id);
                            treeManager.loadMisc(dbManager);
                            treeManager.selectMisc(true);
                            break;
                    }
                } catch (DBIntegrityException e) {
                    // Shown when other records still depend on the object, so the delete is
                    // refused; the text names the object and asks the user to remove the
                    // dependencies first.
                    String errorTitle = "Integritätsfehler";
                    String[] msg = {
                            name + " kann nicht gelöscht werden, da noch" +
                            " andere Objekte davon abhängen!",
                            "Bitte lösen Sie die Abhängigkeiten auf und " +
                            "versuchen Sie die Löschung danach erneut."};

                    new ExceptionHandler(parent).handle(e, errorTitle, msg);
                } catch (DBManagerLoadException e) {
                    // The manager could not be obtained, so nothing was deleted.
                    new ExceptionHandler(parent).handle(e);
                } catch (SQLException e) {
                    // Generic SQL failure during deletion, reported with a German prefix ("a
                    // database error occurred while deleting the object").
                    String msg = "Beim Löschen des Objekts ist ein " +
                            "Datenbankfehler aufgetreten:";
                    new ExceptionHandler(parent).handle(e, msg);
                }
            }
        }
    }
    
    
    /**
     * Edit handler for place data: supplies an EditPlaceDialog and, in doActionPerformed, puts the
     * edited place back into the clicked node.
     */
    private class EditPlaceHandler extends DiscoInv.AbstractEditHandler {
        /**
         * Created lazily by getDialog and read back in doActionPerformed, which therefore depends
         * on getDialog having run first.
         */
        private EditPlaceDialog dialog;
        private Place place;
        
        public EditPlaceHandler(JFrame parent, Place place) {
            super(parent);
            
            if (place == null) {
                throw new IllegalArgumentException("place must not be null!");
            }
            
            this.place = place;
        }

        /**
         * Confirms success, then wraps the dialog's resulting object in a fresh TreeElement of
         * type place so the node shows the new data without reloading the tree.
         */
        @Override
        protected void doActionPerformed()
                throws DBManagerLoadException, SQLException {
            
            JOptionPane.showMessageDialog(parent,
                    "Die Daten des Standorts wurden erfolgreich geändert.",
                    "Datenänderung: Standort",
                    JOptionPane.INFORMATION_MESSAGE);
            
            TreeElement<Identifiable> element = new TreeElement<Identifiable>(
                    dialog.getObject(), TreeObjectType.place);
            
            // Replacing the user object updates the node in place; nodeChanged then lets the tree
            // redraw its label.
            node.setUserObject(element);
            treeManager.selectNode(node);
            treeManager.nodeChanged(node);
        }
        
        /**
         * The dialog is built once per handler and reused on later calls.
         */
        @Override
        protected AbstractDialog getDialog() {
            if (dialog == null)
                dialog = new EditPlaceDialog(parent, place);
            
            return dialog;
        }
    }
    
    
    /**
     * Edit handler for beverage data with two entry points: a plain Beverage, whose dialog is
     * built on demand, or a BeverageWithLevel, whose dialog is built at once.
     */
    private class EditBeverageHandler extends DiscoInv.AbstractEditHandler {
        /**
         * Set either by the BeverageWithLevel constructor or lazily by getDialog;
         * doActionPerformed reads the edited object from it.
         */
        private EditBeverageDialog dialog;
        private Beverage beverage;
        
        
        /**
         * Only stores the beverage; the dialog is created later in getDialog.
         */
        public EditBeverageHandler(JFrame parent, Beverage beverage) {
            super(parent);
            
            if (beverage == null) {
                throw new IllegalArgumentException(
                        "beverage must not be null!");
            }
            
            this.beverage = beverage;
        }
        
        /**
         * Creates the dialog immediately and leaves the beverage field null, so getDialog never
         * reaches its creation branch for this path.
         */
        public EditBeverageHandler(JFrame parent, BeverageWithLevel beverage) {
            super(parent);
            
            if (beverage == null) {
                throw new IllegalArgumentException(
                        "beverage must not be null!");
            }
            
            dialog = new EditBeverageDialog(parent, beverage);
        }

        
        /**
         * Same pattern as the place handler: confirm, wrap the dialog's object as a beverage
         * TreeElement, replace the node's user object, select and redraw it.
         */
        @Override
        protected void doActionPerformed()
                throws DBManagerLoadException, SQLException {
            
            JOptionPane.showMessageDialog(parent,
                    "Die Daten des Getränks wurden erfolgreich geändert.",
                    "Datenänderung: Getränk",
                    JOptionPane.INFORMATION_MESSAGE);
            
            TreeElement<Identifiable> element = new TreeElement<Identifiable>(
                    dialog.getObject(), TreeObjectType.beverage);
           
            node.setUserObject(element);
            treeManager.selectNode(node);
            treeManager.nodeChanged(node);
        }
        
        /**
         * Only the plain Beverage constructor reaches the creation branch, since the other
         * constructor already set the dialog.
         */
        @Override
        protected AbstractDialog getDialog() {
            if (dialog == null) {
                // If the stored Beverage is a BeverageWithLevel at runtime, the level-aware dialog
                // constructor is used instead.
                if (beverage instanceof BeverageWithLevel) {
                    dialog = new EditBeverageDialog(parent,
                            (BeverageWithLevel) beverage);
                } else {
                    dialog = new EditBeverageDialog(parent, beverage);
                }
            }
            
            return dialog;
        }
    }

    
    /**
     * Adds beverage associations to the place of the clicked node via
     * AddBeverageAssociationDialog.
     */
    private class NewBeverageAssociationHandler extends DiscoInv.AbstractEditHandler {
        private AddBeverageAssociationDialog dialog;
        private Place place;
        
        public NewBeverageAssociationHandler(JFrame parent,
                Place place) {
            super(parent);
            
            if (place == null) {
                throw new IllegalArgumentException("place must not be null!");
            }
            
            this.place = place;
        }
        
        
        @Override
        protected void doActionPerformed()
                throws DBManagerLoadException, SQLException {
            // Selecting the place node and showing the table for its tree path makes the table
            // display the place's updated associations.
            treeManager.selectNode(node);
            tableManager.showTableForPath(treeManager.getPathForNode(node));
        }

        /**
         * Lazily creates the add dialog for this place and keeps it for later calls.
         */
        @Override
        protected AbstractDialog getDialog() {
            if (dialog == null) {
                dialog = new AddBeverageAssociationDialog(parent, place);
            }
            
            return dialog;
        }
    }
    

    /**
     * Edits existing beverage associations of the clicked place via EditBeverageAssociationDialog.
     */
    private class EditBeverageAssociationHandler extends DiscoInv.AbstractEditHandler {
        private EditBeverageAssociationDialog dialog;
        private Place place;

        public EditBeverageAssociationHandler(JFrame parent,
                Place place) {
            super(parent);

            if (place == null) {
                throw new IllegalArgumentException("place must not be null!");
            }
            
            this.place = place;
        }

        @Override
        protected void doActionPerformed()
                throws DBManagerLoadException, SQLException {
            // The same select-then-show-table refresh as the other association handlers, keyed by
            // the clicked node's tree path.
            treeManager.selectNode(node);
            tableManager.showTableForPath(treeManager.getPathForNode(node));
        }

        /**
         * Lazily creates the edit dialog for this place, at most once per handler.
         */
        @Override
        protected AbstractDialog getDialog() {
            if (dialog == null) {
                dialog = new EditBeverageAssociationDialog(parent, place);
            }
            
            return dialog;
        }
    }
    

    /**
     * Adds misc associations to the clicked place via AddMiscAssociationDialog.
     */
    private class NewMiscAssociationHandler extends DiscoInv.AbstractEditHandler {
        private AddMiscAssociationDialog dialog;
        private Place place;
        
        public NewMiscAssociationHandler(JFrame parent,
                Place place) {
            super(parent);
            
            if (place == null) {
                throw new IllegalArgumentException("place must not be null!");
            }
            
            this.place = place;
        }
        
        
        @Override
        protected void doActionPerformed()
                throws DBManagerLoadException, SQLException {
            // Refreshes selection and table so the new misc associations of the place become
            // visible.
            treeManager.selectNode(node);
            tableManager.showTableForPath(treeManager.getPathForNode(node));
        }

        /**
         * Lazily creates the add dialog bound to this place.
         */
        @Override
        protected AbstractDialog getDialog() {
            if (dialog == null) {
                dialog = new AddMiscAssociationDialog(parent, place);
            }
            
            return dialog;
        }
    }
    

    /**
     * Edits existing misc associations of the clicked place via EditMiscAssociationDialog.
     */
    private class EditMiscAssociationHandler extends DiscoInv.AbstractEditHandler {
        private EditMiscAssociationDialog dialog;
        private Place place;

        public EditMiscAssociationHandler(JFrame parent,
                Place place) {
            super(parent);

            if (place == null) {
                throw new IllegalArgumentException("place must not be null!");
            }
            
            this.place = place;
        }

        @Override
        protected void doActionPerformed()
                throws DBManagerLoadException, SQLException {
            // Refreshes selection and table for the clicked place after editing.
            treeManager.selectNode(node);
            tableManager.showTableForPath(treeManager.getPathForNode(node));
        }

        /**
         * Lazily creates the edit dialog bound to this place.
         */
        @Override
        protected AbstractDialog getDialog() {
            if (dialog == null) {
                dialog = new EditMiscAssociationDialog(parent, place);
            }
            
            return dialog;
        }
    }
    
    
    /**
     * Assigns the clicked beverage or misc object to further places via AddPlaceAssociationDialog.
     */
    private class NewPlaceAssociationHandler extends DiscoInv.AbstractEditHandler {
        private AddPlaceAssociationDialog dialog;
        /**
         * The inventory object of the clicked node, seen from the object's side of the place
         * association.
         */
        private InvObject object;
        
        public NewPlaceAssociationHandler(JFrame parent, InvObject object) {
            super(parent);
            
            if (object == null) {
                throw new IllegalArgumentException(
                        "object must not be null!");
            }
            
            this.object = object;
        }
        
        
        @Override
        protected void doActionPerformed()
                throws DBManagerLoadException, SQLException {
            // Selecting the object node and showing its table displays the object's updated place
            // assignments.
            treeManager.selectNode(node);
            tableManager.showTableForPath(treeManager.getPathForNode(node));
        }

        /**
         * Lazily creates the add dialog for this object.
         */
        @Override
        protected AbstractDialog getDialog() {
            if (dialog == null) {
                dialog = new AddPlaceAssociationDialog(parent, object);
            }
            
            return dialog;
        }
    }


    /**
     * Edits the existing place associations of the clicked beverage or misc object.
     */
    private class EditPlaceAssociationHandler extends DiscoInv.AbstractEditHandler {
        private EditPlaceAssociationDialog dialog;
        private InvObject object;
        
        public EditPlaceAssociationHandler(JFrame parent, InvObject object) {
            super(parent);
            
            if (object == null) {
                throw new IllegalArgumentException(
                        "object must not be null!");
            }
            
            this.object = object;
        }
        
        
        @Override
        protected void doActionPerformed()
                throws DBManagerLoadException, SQLException {
            // The same refresh as the other association handlers, for the object node's tree path.
            treeManager.selectNode(node);
            tableManager.showTableForPath(treeManager.getPathForNode(node));
        }

        /**
         * Lazily creates the edit dialog for this object, at most once per handler.
         */
        @Override
        protected AbstractDialog getDialog() {
            if (dialog == null) {
                dialog = new EditPlaceAssociationDialog(parent, object);
            }
            
            return dialog;
        }
    }
}
