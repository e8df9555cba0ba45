package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.db.Beverage;
import de.dalvimex.discoinv.db.BeverageType;
import de.dalvimex.discoinv.db.BeverageWithLevel;
import de.dalvimex.discoinv.db.DBIntegrityException;
import de.dalvimex.discoinv.db.DBManagerFactory;
import de.dalvimex.discoinv.db.DBManagerLoadException;
import de.dalvimex.discoinv.db.DatabaseManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * "Hinzufügen"-Dialog für Getränke, einschließlich Getränke, deren Füllstand beobachtet wird.
 */
public class AddBeverageDialog extends AbstractAddObjectDialog {

    /** Automatisch generiertes serialVersionUID */
    private static final long serialVersionUID = -268954781249746094L;

    /** Checkbox für "alcoholic" */
    private JCheckBox jAlcCheckBox;

    /** Checkbox für "refundable" */
    private JCheckBox jRefundCheckBox;

    /** Label für Füllmengeneingabe (ml) */
    private JLabel jCapacityLabel;

    /** Textfeld für Füllmengeneingabe (ml) */
    private JTextField jCapacityTextField;

    /** Label für Typbeschreibung */
    private JLabel jTypeLabel;

    /** Combo-Box für Typauswahl */
    private JComboBox jTypeComboBox;

    /** Panel für die zusätzlichen Dateneingaben */
    private JPanel jDataSubPanel;

    /** Panel für Checkboxes und Dateneingaben */
    private JPanel jDataPanel;

    /** Panel für Füllstandsdaten */
    private JPanel jLevelPanel;

    /** Checkbox für Angabe, ob es sich um ein Getränk mit Füllstandsbeobachtung handelt */
    private JCheckBox jLevelCheckBox;

    /** Panel für "empty" und "full" */
    private JPanel jLevelSubPanel;

    /** Label für "empty" */
    private JLabel jEmptyLevelLabel;

    /** Textfeld für "empty" */
    private JTextField jEmptyLevelTextField;

    /** Label für "full" */
    private JLabel jFullLevelLabel;

    /** Textfeld für "full" */
    private JTextField jFullLevelTextField;

    /**
     * Konstruktor.
     * @param owner Eltern-Frame
     */
    public AddBeverageDialog(final JFrame owner) {
        super(owner);
        // This must follow super(owner), because the combo box it fills is used directly and not
        // created here.
        fillTypeComboBox();
    }

    /**
     * Füllt die Combo-Box für Getränketypen mit Daten aus der Datenbank. Potentiell zwei Exceptions!
     */
    private void fillTypeComboBox() {
        // The empty string at index 0 stands for "no type chosen". activateOkButton only accepts
        // an index above 0, so this entry must be added before the types and must stay first. The
        // field is used directly here, so the combo box must already exist when this runs.
        jTypeComboBox.addItem("");
        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();

            Set<BeverageType> types = dbManager.getBeverageTypes();
            // If getBeverageTypes returns null, the list keeps only the placeholder, and the OK
            // button cannot be enabled.
            if (types != null) {
                for (BeverageType type : types) {
                    jTypeComboBox.addItem(type);
                }
            }
        } catch (DBManagerLoadException e) {
            // A failure to obtain the database manager leaves the combo box holding only the empty
            // placeholder.
            handle(e);
        } catch (SQLException e) {
            handle(e, "Beim Aufbau der Typliste");
        }
    }

    /**
     * @see {@link de.dalvimex.discoinv.dialogs.AbstractAddObjectDialog#activateOkButton()}.
     * Prüft intern die Daten der Füllmengeneingabe und der optionalen Füllstandeingabe.
     */
    @Override
    protected boolean activateOkButton() {
        // Regular expression describing integer numbers larger 0 (at most nine digits), no "+" or "-", no leading "0" allowed.
        String numberRegex = "^[1-9]\\d{0,8}$"; // Ganzzahl, keine führende Null, höchstens neun Stellen

        // capacity and type
        boolean capacityOK = getJCapacityTextField().getText().matches(numberRegex);
        boolean typeOK = (getJTypeComboBox().getSelectedIndex() > 0);

        // level
        boolean levelOK = true;
        // With the checkbox cleared, the level fields are ignored whatever they contain. levelOK
        // then stays true.
        if (getJLevelCheckBox().isSelected()) { // level buttons only active if BeverageWithLevel is intended
            String emptyLevelText = getJEmptyLevelTextField().getText();
            String fullLevelText = getJFullLevelTextField().getText();
            boolean emptyLevelOK = emptyLevelText.matches(numberRegex);
            boolean fullLevelOK = fullLevelText.matches(numberRegex);
            levelOK = emptyLevelOK && fullLevelOK;
            boolean fullLevelLargerThanEmptyLevel = false;
            if (levelOK) {
                // Parsing cannot fail here, because both texts matched numberRegex above.
                int emptyLevel = Integer.parseInt(emptyLevelText);
                int fullLevel = Integer.parseInt(fullLevelText);
                // The check is strict, so equal weights are rejected. For example, empty 350 and
                // full 1100 pass, but 500 and 500 do not.
                fullLevelLargerThanEmptyLevel = (fullLevel > emptyLevel);
            }
            // If either field failed the pattern, fullLevelLargerThanEmptyLevel is still false
            // here, so levelOK stays false.
            levelOK &= fullLevelLargerThanEmptyLevel;
        }

        // OK may be enabled only when capacity, type and, if requested, both level values are
        // valid.
        if (capacityOK && typeOK && levelOK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @see {@link de.dalvimex.discoinv.dialogs.AbstractAddObjectDialog#addMore(JPanel)}.
     * Fügt je zwei Panels für weitere Eigenschaften und für das
     * Füllstandsbeobachtungsschalter hinzu.
     */
    @Override
    protected void addMore(final JPanel jEntryPanel) {
        GridBagConstraints dataConstraints = new GridBagConstraints();
        dataConstraints.gridx = 0;
        dataConstraints.gridy = 1;

        GridBagConstraints levelConstraints = new GridBagConstraints();
        levelConstraints.gridx = 0;
        levelConstraints.gridy = 2;

        // The data panel goes in row 1 and the level panel in row 2 of the entry panel, below
        // whatever occupies row 0.
        jEntryPanel.add(getJDataPanel(), dataConstraints);
        jEntryPanel.add(getJLevelPanel(), levelConstraints);
    }

    /**
     * @see {@link de.dalvimex.discoinv.dialogs.AbstractAddObjectDialog#doOkAction()}.
     * Erzeugt ein neues {@link Beverage} bzw. {@link BeverageWithLevel} (ohne ID). Setzt alle relevanten Attribute und
     * ruft {@link #doDBAction(DatabaseManager, Beverage)} bzw.
     * {@link #doDBAction(DatabaseManager, BeverageWithLevel)} auf, je nachdem, ob das "mit Füllstand"-Kennzeichen
     * ausgewählt ist.
     */
    @Override
    protected void doOkAction() {
        // The flag is read once, so the object created and the doDBAction overload called below
        // always agree.
        boolean isBeverageWithLevel = getJLevelCheckBox().isSelected();

        Beverage beverage;
        if (isBeverageWithLevel) { // create new BeverageWithLevel object

            // get level info
            String emptyLevelText = getJEmptyLevelTextField().getText();
            // These parses rely on the level fields having passed activateOkButton. Text that does
            // not match numberRegex would make Integer.parseInt throw NumberFormatException.
            int empty = Integer.parseInt(emptyLevelText);
            String fullLevelText = getJFullLevelTextField().getText();
            int full = Integer.parseInt(fullLevelText);

            // create beverage
            beverage = new BeverageWithLevel();
            // This sets the common fields first. The level values, which only BeverageWithLevel
            // has, are set afterwards.
            this.fillBeverageObject(beverage);
            ((BeverageWithLevel) beverage).setEmpty(empty);
            ((BeverageWithLevel) beverage).setFull(full);

        } else { // create simple Beverage object

            beverage = new Beverage();
            this.fillBeverageObject(beverage);
        }

        try {
            DatabaseManager dbManager = DBManagerFactory.getDatabaseManager();
            // The cast picks the BeverageWithLevel overload of doDBAction at compile time. Without
            // it, the static type Beverage would always select the Beverage overload, even for a
            // BeverageWithLevel.
            if (isBeverageWithLevel) {
                doDBAction(dbManager, (BeverageWithLevel) beverage);
            } else {
                doDBAction(dbManager, beverage);
            }
            // exitType is set to OK only when the database call returned without an exception. If
            // any handler below runs, it is left unchanged.
            this.exitType = OK;
        } catch (DBManagerLoadException e) {
            handle(e);
        } catch (SQLException e) {
            // The message comes from getDBExceptionMessage, which subclasses can override. The
            // SQLException and DBIntegrityException handlers share it.
            handle(e, getDBExceptionMessage());
        } catch (DBIntegrityException e) {
            handle(e, getDBExceptionMessage());
        }
    }

    /**
     * Fügt das {@link Beverage}-Objekt über den Datenbankmanager hinzu und setzt es als Ergebnisobjekt.
     * @param dbManager Datenbankmanager
     * @param beverage Hinzuzufügendes {@link Beverage}-Objekt
     * @throws SQLException Tritt beim Datenbankzugriff auf
     * @throws DBIntegrityException Tritt beim Datenbankzugriff auf
     */
    protected void doDBAction(final DatabaseManager dbManager, final Beverage beverage)
            throws SQLException, DBIntegrityException {
        dbManager.addBeverage(beverage);
        // The result object is set only after addBeverage returns. If that call throws, no object
        // is set.
        setObject(beverage);
    }

    /**
     * Fügt das {@link BeverageWithLevel}-Objekt über den Datenbankmanager hinzu und setzt es als Ergebnisobjekt.
     * @param dbManager Datenbankmanager
     * @param beverage Hinzuzufügendes {@link BeverageWithLevel}-Objekt
     * @throws SQLException Tritt beim Datenbankzugriff auf
     * @throws DBIntegrityException Tritt beim Datenbankzugriff auf
     */
    protected void doDBAction(final DatabaseManager dbManager, final BeverageWithLevel beverage)
            throws SQLException, DBIntegrityException {
        dbManager.addBeverage(beverage);
        // The result object is set only after addBeverage returns. If that call throws, no object
        // is set.
        setObject(beverage);
    }

    /**
     * Gibt den Fehlermeldungstext für Fälle an, in denen beim Einfügen des Getränks in die Datenbank eine Exception
     * aufgetreten ist.
     * @return Fehlermeldungstext
     */
    protected String getDBExceptionMessage() {
        return "Beim Hinzufügen eines Getränks";
    }

    /**
     * Speichert alle Werte der verschiedenen Eingabefelder in das übergebene {@link Beverage}-Objekt
     * @param beverage {@link Beverage}-Objekt, ggf. eine {@link BeverageWithLevel}
     */
    private void fillBeverageObject(final Beverage beverage) {
        String name = getJNameTextField().getText();
        boolean alc = getJAlcCheckBox().isSelected();
        boolean refund = getJRefundCheckBox().isSelected();
        String capacityText = getJCapacityTextField().getText();
        // This relies on the capacity text having matched numberRegex. Otherwise Integer.parseInt
        // throws NumberFormatException.
        int capacity = Integer.parseInt(capacityText);
        // The cast holds only if a real type is selected. The placeholder at index 0 is a String,
        // so selecting it would throw ClassCastException. activateOkButton rules this out by
        // requiring an index above 0.
        BeverageType type = (BeverageType) getJTypeComboBox().getSelectedItem();

        beverage.setName(name);
        beverage.setAlc(alc);
        beverage.setRefund(refund);
        beverage.setCapacity(capacity);
        beverage.setType(type);
    }

    /**
     * @see {@link de.dalvimex.discoinv.dialogs.AbstractAddObjectDialog#getDialogSize()}.
     */
    @Override
    protected Dimension getDialogSize() {
        return new Dimension(300, 200);
    }

    /**
     * @see {@link de.dalvimex.discoinv.dialogs.AbstractAddObjectDialog#getDialogTitle()}.
     */
    @Override
    protected String getDialogTitle() {
        return "Getränk hinzufügen";
    }

    /**
     * Liefert das Daten-Panel, erzeugt es bei Bedarf.
     * @return {@link #jDataPanel}
     */
    private JPanel getJDataPanel() {
        if (jDataPanel == null) {
            GridBagConstraints dataSubPanelConstraints = new GridBagConstraints();
            dataSubPanelConstraints.gridx = 0;
            dataSubPanelConstraints.gridy = 1;
            // The sub-panel spans both checkbox columns, so the capacity and type inputs sit below
            // the alcohol and refund checkboxes.
            dataSubPanelConstraints.gridwidth = 2;

            GridBagConstraints refundConstraints = new GridBagConstraints();
            refundConstraints.gridx = 1;
            refundConstraints.gridy = 0;

            GridBagConstraints alcConstraints = new GridBagConstraints();
            alcConstraints.gridx = 0;
            alcConstraints.gridy = 0;

            jDataPanel = new JPanel();
            jDataPanel.setLayout(new GridBagLayout());
            jDataPanel.setBorder(BorderFactory.createTitledBorder("weitere Daten"));

            jDataPanel.add(this.getJAlcCheckBox(), alcConstraints);
            jDataPanel.add(this.getJRefundCheckBox(), refundConstraints);
            jDataPanel.add(this.getJDataSubPanel(), dataSubPanelConstraints);
        }
        return jDataPanel;
    }

    /**
     * Liefert die Checkbox zur Auswahl, ob es sich um ein alkoholisches Getränk handelt oder nicht. Erzeugt die
     * Checkbox bei Bedarf.
     * @return {@link #jAlcCheckBox}
     */
    protected JCheckBox getJAlcCheckBox() {
        if (jAlcCheckBox == null) {
            jAlcCheckBox = new JCheckBox("Alkoholisch");
            Dimension size = new Dimension(130, NORMAL_HEIGHT);
            jAlcCheckBox.setPreferredSize(size);
        }
        return jAlcCheckBox;
    }

    /**
     * Liefert die Checkbox zur Auswahl, ob es sich um ein pfandpflichtiges Getränk handelt oder nicht. Erzeugt die
     * Checkbox bei Bedarf.
     * @return {@link #jRefundCheckBox}
     */
    protected JCheckBox getJRefundCheckBox() {
        if (jRefundCheckBox == null) {
            jRefundCheckBox = new JCheckBox("Pfand");
            Dimension size = new Dimension(130, NORMAL_HEIGHT);
            jRefundCheckBox.setPreferredSize(size);
        }
        return jRefundCheckBox;
    }

    /**
     * Liefert das Textfeld zur Eingabe der Füllmenge (ml) als ganze Zahl. Erzeugt das Textfeld bei Bedarf.
     * @return {@link #jCapacityTextField}
     */
    protected JTextField getJCapacityTextField() {
        if (jCapacityTextField == null) {
            jCapacityTextField = new JTextField();
            jCapacityTextField.setPreferredSize(getTextFieldSize());
            jCapacityTextField.addCaretListener(new CaretListener() {

                @Override
                public void caretUpdate(final CaretEvent e) {
                    // The caret moves on every insertion and deletion, so the OK button state is
                    // re-evaluated after each edit.
                    enableOkButton();
                }
            });
        }
        return jCapacityTextField;
    }

    /**
     * Liefert die Auswahlbox ({@link OrderedComboBoxModel}) für den Getränketyp. Erzeugt die Combo-Box bei Bedarf.
     * @return {@link #jTypeComboBox}
     */
    protected JComboBox getJTypeComboBox() {
        if (jTypeComboBox == null) {
            jTypeComboBox = new JComboBox();
            jTypeComboBox.setModel(new OrderedComboBoxModel(jTypeComboBox));
            jTypeComboBox.setPreferredSize(getTextFieldSize());
            jTypeComboBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Selecting a different entry, including the empty placeholder, re-evaluates
                    // the OK button.
                    enableOkButton();
                }
            });
        }
        return jTypeComboBox;
    }

    /**
     * Liefert das Panel für die Eingabe von Füllmenge (ml) und Getränketyp. Erzeugt das Panel bei Bedarf.
     * @return {@link #jDataSubPanel}
     */
    private JPanel getJDataSubPanel() {
        if (jDataSubPanel == null) {
            GridBagConstraints capacityLabelConstraints = new GridBagConstraints();
            capacityLabelConstraints.gridx = 0;
            capacityLabelConstraints.gridy = 0;
            capacityLabelConstraints.anchor = GridBagConstraints.WEST;

            GridBagConstraints capacityFieldConstraints = new GridBagConstraints();
            capacityFieldConstraints.gridx = 1;
            capacityFieldConstraints.gridy = 0;
            capacityFieldConstraints.anchor = GridBagConstraints.EAST;

            GridBagConstraints typeLabelConstraints = new GridBagConstraints();
            typeLabelConstraints.gridx = 0;
            // Row 1 is empty, and GridBagLayout gives an empty row no height. The type row
            // therefore sits directly below the capacity row.
            typeLabelConstraints.gridy = 2;
            typeLabelConstraints.anchor = GridBagConstraints.WEST;

            GridBagConstraints typeFieldConstraints = new GridBagConstraints();
            typeFieldConstraints.gridx = 1;
            typeFieldConstraints.gridy = 2;
            typeFieldConstraints.anchor = GridBagConstraints.EAST;

            jDataSubPanel = new JPanel();
            // Two rows of label height: 2 × 30 = 60.
            int height = getLabelSize().height * 2;
            Dimension size = new Dimension(TOTAL_WIDTH, height);
            jDataSubPanel.setPreferredSize(size);
            jDataSubPanel.setLayout(new GridBagLayout());

            jDataSubPanel.add(getJCapacityLabel(), capacityLabelConstraints);
            jDataSubPanel.add(getJCapacityTextField(), capacityFieldConstraints);
            jDataSubPanel.add(getJTypeLabel(), typeLabelConstraints);
            jDataSubPanel.add(getJTypeComboBox(), typeFieldConstraints);
        }
        return jDataSubPanel;
    }

    /**
     * Liefert die Beschreibung des Füllmengen-Eingabefeldes. Erzeugt das Label bei Bedarf.
     * @return {@link #jCapacityLabel}
     */
    private JLabel getJCapacityLabel() {
        if (jCapacityLabel == null) {
            jCapacityLabel = new JLabel("Füllmenge (in ml):");
            jCapacityLabel.setPreferredSize(getLabelSize());
        }
        return jCapacityLabel;
    }

    /**
     * Liefert die Beschreibung des Getränketyp-Eingabefeldes. Erzeugt das Label bei Bedarf.
     * @return {@link #jTypeLabel}
     */
    private JLabel getJTypeLabel() {
        if (jTypeLabel == null) {
            jTypeLabel = new JLabel("Typ:");
            jTypeLabel.setPreferredSize(getLabelSize());
        }
        return jTypeLabel;
    }

    /**
     * Liefert das Panel für die Eingabe, ob es sich um ein Getränk mit Füllstandsanzeige handelt. s. auch
     * {@link #getJLevelSubPanel()}. Erzeugt das Panel bei Bedarf.
     * @return {@link #jLevelPanel}
     */
    private JPanel getJLevelPanel() {
        if (jLevelPanel == null) {
            GridBagConstraints checkBoxConstraints = new GridBagConstraints();
            checkBoxConstraints.gridx = 0;
            checkBoxConstraints.gridy = 0;

            GridBagConstraints subPanelConstraints = new GridBagConstraints();
            subPanelConstraints.gridx = 0;
            subPanelConstraints.gridy = 1;

            jLevelPanel = new JPanel();
            jLevelPanel.setLayout(new GridBagLayout());
            jLevelPanel.setBorder(BorderFactory.createTitledBorder("Angaben zum Füllstand"));

            jLevelPanel.add(getJLevelCheckBox(), checkBoxConstraints);
            jLevelPanel.add(getJLevelSubPanel(), subPanelConstraints);
        }
        return jLevelPanel;
    }

    /**
     * Liefert die Checkbox, die die Auswahl Getränk mit Füllstandsanzeige steuert. Beim Auswählen werden die
     * entsprechenden Eingabefelder aktiviert. Erzeugt die Checkbox bei Bedarf.
     * @return {@link #jLevelCheckBox}
     */
    protected JCheckBox getJLevelCheckBox() {
        if (jLevelCheckBox == null) {
            jLevelCheckBox = new JCheckBox("Getränk mit Füllstand");
            Dimension size = new Dimension(TOTAL_WIDTH, NORMAL_HEIGHT);
            jLevelCheckBox.setPreferredSize(size);
            jLevelCheckBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // The level labels and fields are used directly. They exist by the time a
                    // click arrives, because getJLevelPanel builds the checkbox and the level
                    // sub-panel together.
                    boolean enabled = jLevelCheckBox.isSelected();

                    // activate levels panel only at select of LevelCheckBox
                    jEmptyLevelLabel.setEnabled(enabled);
                    jEmptyLevelTextField.setEnabled(enabled);
                    jFullLevelLabel.setEnabled(enabled);
                    jFullLevelTextField.setEnabled(enabled);

                    // enable, disable(!) OK button via enableOkButton(); note that otherwise the "OK"
                    // button would not be deactivated again if the user deselects the checkbox again
                    enableOkButton();
                    if (enabled) {
                        // Focus moves to the first level field only when it has just been enabled.
                        // A disabled field would not take input.
                        jEmptyLevelTextField.requestFocus();
                    }
                }
            });
        }
        return jLevelCheckBox;
    }

    /**
     * Liefert das Panel mit den Eingabefeldern für die Getränkeabhängigen Füllstandsdaten. Erzeugt das Panel bei
     * Bedarf.
     * @return {@link #jLevelSubPanel}
     */
    private JPanel getJLevelSubPanel() {
        if (jLevelSubPanel == null) {
            GridBagConstraints emptyLabelConstraints = new GridBagConstraints();
            emptyLabelConstraints.gridx = 0;
            emptyLabelConstraints.gridy = 0;

            GridBagConstraints emptyFieldConstraints = new GridBagConstraints();
            emptyFieldConstraints.gridx = 1;
            emptyFieldConstraints.gridy = 0;

            GridBagConstraints fullLabelConstraints = new GridBagConstraints();
            fullLabelConstraints.gridx = 0;
            fullLabelConstraints.gridy = 1;

            GridBagConstraints fullFieldConstraints = new GridBagConstraints();
            fullFieldConstraints.gridx = 1;
            fullFieldConstraints.gridy = 1;

            jLevelSubPanel = new JPanel();
            jLevelSubPanel.setLayout(new GridBagLayout());

            jLevelSubPanel.add(getJEmptyLevelLabel(), emptyLabelConstraints);
            jLevelSubPanel.add(getJEmptyLevelTextField(), emptyFieldConstraints);
            jLevelSubPanel.add(getJFullLevelLabel(), fullLabelConstraints);
            jLevelSubPanel.add(getJFullLevelTextField(), fullFieldConstraints);
        }
        return jLevelSubPanel;
    }

    /**
     * Liefert die Beschreibung "leer (in g)" des Füllstand-Eingabefeldes. Erzeugt die Beschreibung bei Bedarf.
     * @return {@link #jEmptyLevelLabel}
     */
    private JLabel getJEmptyLevelLabel() {
        if (jEmptyLevelLabel == null) {
            jEmptyLevelLabel = new JLabel("Leer (in g):");
            jEmptyLevelLabel.setPreferredSize(getLabelSize());
            jEmptyLevelLabel.setEnabled(false); // activated via jLevelCheckBox
        }
        return jEmptyLevelLabel;
    }

    /**
     * Liefert das Eingabefeld für das Füllstandsgewicht bei leerer Flasche. Erzeugt das Eingabefeld bei Bedarf.
     * @return {@link #jEmptyLevelTextField}
     */
    protected JTextField getJEmptyLevelTextField() {
        if (jEmptyLevelTextField == null) {
            jEmptyLevelTextField = new JTextField();
            jEmptyLevelTextField.setPreferredSize(getTextFieldSize());
            jEmptyLevelTextField.setEnabled(false);  // activated via jLevelCheckBox
            jEmptyLevelTextField.addCaretListener(new CaretListener() {

                @Override
                public void caretUpdate(final CaretEvent e) {
                    // The caret moves on every insertion and deletion, so the OK button state is
                    // re-evaluated after each edit.
                    enableOkButton();
                }
            });
        }
        return jEmptyLevelTextField;
    }

    /**
     * Liefert die Beschreibung "voll (in g)" des Füllstand-Eingabefeldes. Erzeugt die Beschreibung bei Bedarf.
     * @return {@link #jFullLevelLabel}
     */
    private JLabel getJFullLevelLabel() {
        if (jFullLevelLabel == null) {
            jFullLevelLabel = new JLabel("Voll (in g):");
            jFullLevelLabel.setPreferredSize(getLabelSize());
            jFullLevelLabel.setEnabled(false);  // activated via jLevelCheckBox
        }
        return jFullLevelLabel;
    }

    /**
     * Liefert das Eingabefeld für das Füllstandsgewicht bei voller Flasche. Erzeugt das Eingabefeld bei Bedarf.
     * @return {@link #jFullLevelTextField}
     */
    protected JTextField getJFullLevelTextField() {
        if (jFullLevelTextField == null) {
            jFullLevelTextField = new JTextField();
            jFullLevelTextField.setPreferredSize(getTextFieldSize());
            jFullLevelTextField.setEnabled(false); // activated via jLevelCheckBox
            jFullLevelTextField.addCaretListener(new CaretListener() {

                @Override
                public void caretUpdate(final CaretEvent e) {
                    // The caret moves on every insertion and deletion, so the OK button state is
                    // re-evaluated after each edit.
                    enableOkButton();
                }
            });
        }
        return jFullLevelTextField;
    }

    /**
     * Liefert die Größe der Labels.
     * @return Labelgröße
     */
    private Dimension getLabelSize() {
        // This width is also subtracted in getTextFieldSize. Changing it resizes every input field
        // as well.
        int width = 86;
        int height = 30;
        return new Dimension(width, height);
    }

    /**
     * Liefert die Größe der Eingabefelder.
     * @return Größe der Eingabefelder.
     */
    private Dimension getTextFieldSize() {
        // The field takes the width left beside the label, so label and field together fill
        // TOTAL_WIDTH. With a label width of 86, each field is TOTAL_WIDTH − 86 wide.
        int width = TOTAL_WIDTH - getLabelSize().width;
        return new Dimension(width, NORMAL_HEIGHT);
    }

}
