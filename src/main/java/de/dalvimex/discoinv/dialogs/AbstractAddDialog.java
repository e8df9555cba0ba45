/*
 * Base for add dialogs: the OK button is captioned "Hinzufügen", and a click on it runs okAction.
 * okAction shows a wait cursor on the owner window, runs the subclass's doOkAction and then closes
 * the dialog. Subclasses decide through activateOkButton whether enableOkButton turns the OK
 * button on or off. The dialog cannot be resized.
 */
package de.dalvimex.discoinv.dialogs;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public abstract class AbstractAddDialog extends AbstractDialog {

    protected static final int TOTAL_WIDTH = 260;

    protected static final int NORMAL_HEIGHT = 20;

    protected static final int NORMAL_DISTANCE = 5;

    public AbstractAddDialog(JFrame owner) {
        super(owner, true);
        setResizable(false);
    }

    public AbstractAddDialog(JFrame owner, boolean init) {
        super(owner, init);
        setResizable(false);
    }

    protected String getOkButtonCaption() {
        return "Hinzufügen";
    }

    protected ActionListener getOkButtonHandler() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okAction();
            }
        };
    }

    protected void okAction() {
        Window parent = getOwner();
        Cursor cursor = parent.getCursor();
        parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            doOkAction();
        } finally {
            // Dispose and the cursor restore sit in finally, so the dialog closes and the owner
            // gets its old cursor back even when doOkAction throws.
            dispose();
            parent.setCursor(cursor);
        }
    }

    protected abstract void doOkAction();

    protected void enableOkButton() {
        if (activateOkButton()) {
            getJOkButton().setEnabled(true);
        }
        else {
            getJOkButton().setEnabled(false);
        }
    }

    protected abstract boolean activateOkButton();
}
