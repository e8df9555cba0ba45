/*
 * Contract for a value paired with a unit, serializable and ordered against measurables with the
 * same value and unit types.
 */
package de.cyrinix.util.measuring;

import java.io.Serializable;
import java.util.Locale;

public interface Measurable<V extends Number, U extends MeasuringUnit> extends Serializable, Comparable<Measurable<V, U>> {
	
	U getUnit();

	V getValue();
	
	String getValueAndUnit(RetrievalMode mode);
	
	String getValueAndUnit(RetrievalMode mode, Locale locale);
	
	void setValue(V value);
	
	public enum RetrievalMode {
		abbreviated,
		fullname;
	}
}
