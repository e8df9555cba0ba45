/*
 * Describes one table column by its title, an optional tool tip and the class of its cells. A null
 * title or class is rejected, and so is a null tool tip when one is passed.
 */
package de.dalvimex.discoinv.tables;

public class ColumnData {

	private String title;
	private String toolTip;
	protected Class<?> clazz;

	public ColumnData(String title, Class<?> clazz) {
		if (title == null || clazz == null)
			throw new IllegalArgumentException("parameters must not be null!");
		this.title = title;
		this.clazz = clazz;
	}

	public ColumnData(String title, String toolTip, Class<?> clazz) {
		this(title, clazz);
		if (toolTip == null)
			throw new IllegalArgumentException("toolTip must not be null");
		this.toolTip = toolTip;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public String getTitle() {
		return title;
	}

	public String getToolTip() {
		return toolTip;
	}

	/**
	 * Returning the title makes it the column header and lets findColumn locate the column by its
	 * title.
	 */
	@Override
	public String toString() {
		return getTitle();
	}

}
