/*
 * A read-only table model whose column headers and cell classes come from a list of ColumnData.
 * Cell classes and tool tips are looked up by column index in the model's own copy of that list.
 */
package de.dalvimex.discoinv.tables;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class GenericTableModel extends DefaultTableModel {

	private static final long serialVersionUID = -7162479022579450232L;

	private Vector<ColumnData> columnData;

	public GenericTableModel() {
		this(new Vector<Vector<Object>>(), new Vector<ColumnData>());
	}

	@SuppressWarnings("rawtypes")
	public GenericTableModel(Vector data, Vector<ColumnData> columnData) {
		super(data, columnData);
		if (columnData == null)
			throw new IllegalArgumentException("columnData must not be null!");
		this.columnData = new Vector<ColumnData>(columnData);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return columnData.get(column).getClazz();
	}

	public String getColumnToolTip(int column) {
		return columnData.get(column).getToolTip();
	}

	/**
	 * Exposes the inherited row vector with its element type.
	 */
	public Vector<Vector<Object>> getDataVector() {
		return dataVector;
	}

}
