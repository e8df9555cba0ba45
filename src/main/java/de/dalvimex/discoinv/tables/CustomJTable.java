/*
 * Extends JTable so that its model must be a GenericTableModel, and adds its own renderers, header
 * tooltips and rating-based cell colouring. Measurable values are shown right-aligned with their
 * abbreviated unit. Rateable values are unwrapped and drawn by the default renderer that matches
 * their payload's class. Header tooltips come from the model for the column under the mouse. When
 * the model is a RatingTableModel, every cell is drawn by a RatingCellRenderer built from that
 * row's rating column, which reuses these default renderers and only changes the background.
 */
package de.dalvimex.discoinv.tables;

import de.cyrinix.util.measuring.Measurable;
import de.cyrinix.util.rating.ProcessingException;
import de.cyrinix.util.rating.Rateable;
import de.cyrinix.util.rating.Rating;
import de.cyrinix.util.rating.RatingProcessor;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class CustomJTable extends JTable {

	private static final long serialVersionUID = -6441072552539144156L;

	private class RateableRenderer implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			// Draws the unwrapped payload with the default renderer registered for its runtime
			// class, so a Rateable holding a Measurable is drawn by MeasurableRenderer.
			Rateable<?> rateable = (Rateable<?>) value;
			Class<?> type = rateable.getPayload().getClass();
			Object payload = rateable.getPayload();
			TableCellRenderer renderer = table.getDefaultRenderer(type);
			return renderer.getTableCellRendererComponent(table,
					payload, isSelected, hasFocus, row, column);
		}

	}
	
	private class MeasurableRenderer extends DefaultTableCellRenderer.UIResource {
		private static final long serialVersionUID = -3178136538932616145L;

		public MeasurableRenderer() {
			super();
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			// A null cell shows a dash instead of an empty field.
			setText((value == null) ? "-" :
				((Measurable) value).getValueAndUnit(Measurable.RetrievalMode.abbreviated));
		}
	}

	public CustomJTable(GenericTableModel model) {
		super(model);
	}

	@Override // Registers the renderers for measurable and rateable values
	protected void createDefaultRenderers() {
		// JTable calls this during construction; the super call comes first so the standard
		// renderers stay registered next to these two.
		super.createDefaultRenderers();
		setDefaultRenderer(Measurable.class, new MeasurableRenderer());
		setDefaultRenderer(Rateable.class, new RateableRenderer());
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new JTableHeader(columnModel) {
			public String getToolTipText(MouseEvent e) {
				GenericTableModel model = (GenericTableModel) dataModel;
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				// Converts the view column under the pointer to a model column, because the user
				// may have dragged columns into another order.
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return model.getColumnToolTip(realIndex);
			}
		};
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		GenericTableModel model = (GenericTableModel) dataModel;
		if (model instanceof RatingTableModel) {
			RatingTableModel ratingModel = (RatingTableModel) model;
			// Maps the view row to the model row so that sorting or filtering does not colour a
			// cell by another row's rating.
			int actualRow = convertRowIndexToModel(row);
			int actualColumn = ratingModel.getRatingColumn();
			Object ratingValue = model.getValueAt(actualRow, actualColumn);
			@SuppressWarnings("rawtypes")
			RatingProcessor processor = ratingModel.getRatingProcessor();
			try {
				Rating rating = processor.getRating(ratingValue);
				// A new renderer is created on each call because the colour depends on the row.
				return new RatingCellRenderer(rating);
			} catch (ProcessingException e) {
				// A failed rating still returns a renderer, which draws the cell grey instead of
				// interrupting painting.
				return new RatingCellRenderer(e.getClass());
			}
		}
		return super.getCellRenderer(row, column);
	}

	public void setModel(GenericTableModel model) {
		super.setModel(model);
	}
	
	@Override
	public void setModel(TableModel model) {
		try {
			// Routes to the typed overload; because JTable's constructor also calls setModel, any
			// other model type fails here with an IllegalArgumentException.
			setModel((GenericTableModel) model);
		} catch (ClassCastException e) {
			throw new IllegalArgumentException("model must be of type GenericTableModel!");
		}
	}


}
