/*
 * Wraps the table's default renderer for a column and recolours the cell background by a Rating,
 * or grey when rating failed. CustomJTable creates one for each cell, passing either the rating or
 * the class of the exception that was thrown.
 */
package de.dalvimex.discoinv.tables;

import de.cyrinix.util.rating.ProcessingException;
import de.cyrinix.util.rating.Rating;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RatingCellRenderer implements TableCellRenderer
{
	private static final long serialVersionUID = -7650705993223579498L;
	private Rating rating;
	private boolean isException;
	
	public RatingCellRenderer(Rating rating) {
		if (rating == null)
			throw new IllegalArgumentException("rating must not be null!");
		this.rating = rating;
	}
	
	/**
	 * Only the flag is kept and rating stays null; the grey branch never reads it.
	 */
	public RatingCellRenderer(Class<? extends ProcessingException> exception) {
		isException = true;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		Class<?> columnClass = table.getColumnClass(column);
		TableCellRenderer renderer = table.getDefaultRenderer(columnClass);
		// Reuse previously gained knowledge, but modify look with additional rating
		Component component = renderer.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		
		// Selected cells keep the look-and-feel selection colours so the highlight stays visible.
		if (!isSelected) {
			// Default renderers may not be opaque, and a background colour only shows once the
			// component is made opaque.
			if (component instanceof JComponent)
				((JComponent) component).setOpaque(true);
			if (!isException) {
				// A rating constant without a case here keeps whatever background the delegate
				// renderer set.
				switch (rating) {
				case fatal:
					component.setBackground(Color.RED);
					break;
				case critic:
					component.setBackground(Color.YELLOW);
					break;
				case warning:
					component.setBackground(Color.ORANGE);
					break;
				case normal:
					component.setBackground(Color.GREEN);
					break;
				}
			} else
				component.setBackground(Color.GRAY);
		}
		
		return component;
	}

}
