/*
 * A column description that also carries the rating processor for its cells; a null processor is
 * rejected.
 */
package de.dalvimex.discoinv.tables;

import de.cyrinix.util.rating.RatingProcessor;

@SuppressWarnings("rawtypes")
public class RatingColumnData extends ColumnData {
	
	private RatingProcessor processor;
	
	public RatingColumnData(String title, Class<?> clazz, RatingProcessor<?> processor) {
		super(title, clazz);
		if (processor == null)
			throw new IllegalArgumentException("processor must not be null");
		this.processor = processor;
	}
	
	public RatingProcessor getProcessor() {
		return processor;
	}

}
