/*
 * Base for Swing dialogs laid out as a subclass-supplied entry panel in the centre and a
 * right-aligned button row at the bottom, holding an OK button and, by default, a cancel button.
 * Subclasses supply the title, size, entry panel, OK caption and OK listener. By default the
 * constructor runs initialize, which builds the panels lazily through their getters and then
 * centres the dialog over its parent. exitType starts as CANCEL, and nothing in this class changes
 * it. The handle overloads pass database errors to an ExceptionHandler bound to the owner window.
 */
package de.dalvimex.discoinv.dialogs;

import de.dalvimex.discoinv.ExceptionHandler;
import de.dalvimex.discoinv.db.DBIntegrityException;
import de.dalvimex.discoinv.db.DBManagerLoadException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class AbstractDialog extends JDialog {

	private enum ExitType {
		ok, cancel
	};

	public static final ExitType OK = ExitType.ok;
	public static final ExitType CANCEL = ExitType.cancel;

	/**
	 * Stays CANCEL unless a subclass assigns it, so closing via the cancel button or the window
	 * reports CANCEL.
	 */
	protected ExitType exitType = CANCEL;

	private JPanel jContentPane = null;
	private JPanel jCtrlPanel = null;
	private JButton jOkButton = null;
	private JButton jCancelButton = null;

	public AbstractDialog(JFrame owner) {
		this(owner, true);
	}

	/**
	 * Passing false skips initialize, which calls abstract methods. Otherwise those would run
	 * before the subclass constructor and its field initializers.
	 */
	public AbstractDialog(JFrame owner, boolean init) {
		super(owner);
		if (init) {
			this.initialize();
		}
	}

	public ExitType getExitType() {
		return this.exitType;
	}

	protected void initialize() {
		this.setSize(this.getDialogSize());
		this.setTitle(this.getDialogTitle());
		this.setContentPane(this.getJContentPane());
		// pack must come after the content pane is set, so the width and height used for centring
		// below are final.
		this.pack();

		Rectangle parentBounds = this.getParent().getBounds();
		Point location = new Point();
		// Example: parent x=100, width=800 gives centreX 500, and a 300-wide dialog lands at
		// x=500-150=350. The width is halved with integer division before the subtraction.
		location.x = (int) (parentBounds.getCenterX() - this.getWidth() / 2);
		location.y = (int) (parentBounds.getCenterY() - this.getHeight() / 2);

		this.setLocation(location);
	}

	protected JPanel getJContentPane() {
		if (this.jContentPane == null) {
			this.jContentPane = new JPanel();
			this.jContentPane.setLayout(new BorderLayout());
			// The control panel is built first, so the OK button and getOkButtonHandler are
			// created before getJEntryPanel is called.
			this.jContentPane.add(this.getJCtrlPanel(), BorderLayout.SOUTH);
			this.jContentPane.add(this.getJEntryPanel(), BorderLayout.CENTER);
		}
		return this.jContentPane;
	}

	/**
	 * This method initializes jCtrlPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getJCtrlPanel() {
		if (this.jCtrlPanel == null) {
			this.jCtrlPanel = new JPanel();
			this.jCtrlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			this.jCtrlPanel.add(this.getJOkButton(), null);
			// Checked only on first creation, so later changes to the result have no effect.
			if (this.showCancelButton()) {
				this.jCtrlPanel.add(this.getJCancelButton(), null);
			}
		}
		return this.jCtrlPanel;
	}

	/**
	 * This method initializes jOkButton
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJOkButton() {
		if (this.jOkButton == null) {
			String caption = this.getOkButtonCaption();
			this.jOkButton = new JButton(caption);
			// The mnemonic is the caption's first character, so an empty caption throws
			// StringIndexOutOfBoundsException.
			this.jOkButton.setMnemonic(caption.charAt(0));
			// Starts disabled, and nothing in this class enables it.
			this.jOkButton.setEnabled(false);
			this.jOkButton.addActionListener(this.getOkButtonHandler());
		}
		return this.jOkButton;
	}

	/**
	 * This method initializes jCancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJCancelButton() {
		if (this.jCancelButton == null) {
			String caption = this.getCancelButtonCaption();
			this.jCancelButton = new JButton(caption);
			this.jCancelButton.setMnemonic(caption.charAt(0));
			this.jCancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Closes without touching exitType.
					dispose();
				}
			});
		}
		return this.jCancelButton;
	}

	protected void handle(DBManagerLoadException e) {
		// A new handler is created per call, parented to the owner rather than this dialog.
		ExceptionHandler handler = new ExceptionHandler(this.getOwner());
		handler.handle(e);
	}

	protected void handle(SQLException e, String msg) {
		ExceptionHandler handler = new ExceptionHandler(this.getOwner());
		// msg is the start of a German sentence, completed by the suffix saying a database error
		// occurred.
		handler.handle(e, msg + " ist ein Datenbankfehler aufgetreten:");
	}

	protected void handle(DBIntegrityException e, String msg) {
		ExceptionHandler handler = new ExceptionHandler(this.getOwner());
		handler.handle(e, msg + " ist ein Datenbankfehler aufgetreten:");
	}

	/**
	 * Subclasses should override this method to define their own value for the
	 * dialog title
	 * 
	 * @return the title of the dialog
	 */
	protected abstract String getDialogTitle();

	/**
	 * Subclasses should override this method in order to define the size of the
	 * newly opened dialog.
	 * 
	 * @return the size of the dialog
	 */
	protected abstract Dimension getDialogSize();

	protected abstract JPanel getJEntryPanel();

	protected abstract ActionListener getOkButtonHandler();

	protected abstract String getOkButtonCaption();

	protected String getCancelButtonCaption() {
		// German default caption, whose first letter also becomes the mnemonic.
		return "Abbrechen";
	}

	protected boolean showCancelButton() {
		return true;
	}
}
