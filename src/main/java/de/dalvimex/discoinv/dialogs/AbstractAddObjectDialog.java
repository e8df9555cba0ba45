/*
 * Extends the add dialog with a titled name field. getJEntryPanel lazily builds one entry panel
 * with the name panel in it, then lets subclasses append their own fields through addMore. Every
 * caret change in the name field re-evaluates the OK button, which stays disabled while the name
 * is empty or activateOkButton returns false. Pressing Enter runs okAction only while that button
 * is enabled. Subclasses store the created object with setObject, and callers read it back with
 * getObject.
 */
package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.Identifiable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public abstract class AbstractAddObjectDialog extends AbstractAddDialog {

    private JPanel jEntryPanel;

    private JPanel jNamePanel;

    private JTextField jNameTextField;

    private Identifiable newObject;

    public AbstractAddObjectDialog(JFrame owner) {
        super(owner);
    }

    @Override
    protected JPanel getJEntryPanel() {
        if (jEntryPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;

            jEntryPanel = new JPanel();
            jEntryPanel.setLayout(new GridBagLayout());
            jEntryPanel.add(getJNamePanel(), gridBagConstraints1);

            // addMore runs only once, when the panel is first built, after the name panel has
            // taken grid cell 0,0. The default implementation adds nothing.
            addMore(jEntryPanel);
        }
        return jEntryPanel;
    }

    private JPanel getJNamePanel() {
        if (jNamePanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints1.weightx = 1.0;

            jNamePanel = new JPanel();
            jNamePanel.setLayout(new GridBagLayout());
            jNamePanel.setBorder(BorderFactory.createTitledBorder("Bezeichnung"));
            jNamePanel.add(getJNameTextField(), gridBagConstraints1);
        }
        return jNamePanel;
    }

    protected JTextField getJNameTextField() {
        if (jNameTextField == null) {
            jNameTextField = new JTextField();
            Dimension size = new Dimension(TOTAL_WIDTH, NORMAL_HEIGHT);
            jNameTextField.setPreferredSize(size);
            jNameTextField.requestFocus();
            jNameTextField.addCaretListener(new CaretListener() {
                public void caretUpdate(CaretEvent e) {
                    enableOkButton();
                }
            });
            jNameTextField.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent event) {
                    // Checking isEnabled keeps Enter from getting round the rule that an empty
                    // name, or a false activateOkButton, cannot be submitted.
                    if ((event.getKeyCode() == KeyEvent.VK_ENTER) &&
                        getJOkButton().isEnabled()) {
                        okAction();
                    }
                }
            });
        }
        return jNameTextField;
    }

    protected void addMore(JPanel jEntryPanel) {
    }

    @Override
    protected boolean activateOkButton() {
        // This default adds no extra condition, so only a non-empty name decides whether OK is
        // enabled.
        return true;
    }

    protected void enableOkButton() {
        // This overrides the base check by also requiring a name. For example, empty text disables
        // the button whatever activateOkButton returns, while the text "Rock" enables it when
        // activateOkButton returns true.
        if (!(getJNameTextField().getText().equals("")) && activateOkButton()) {
            getJOkButton().setEnabled(true);
        }
        else {
            getJOkButton().setEnabled(false);
        }
    }

    public String getObjectName() {
        return getJNameTextField().getText();
    }

    public Identifiable getObject() {
        return newObject;
    }

    protected void setObject(Identifiable newObject) {
        this.newObject = newObject;
    }
}
