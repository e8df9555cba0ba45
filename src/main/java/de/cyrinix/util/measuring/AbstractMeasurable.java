/*
 * Pairs a numeric value with a measuring unit, formats the pair as text and compares it with
 * another measurable. Both public getValueAndUnit overloads switch on RetrievalMode to private
 * helpers, which format the value with NumberFormat and then append a space and the unit's
 * abbreviation or full name. compareTo scales both values by their unit's prefix before comparing
 * them. The unit is set only in a constructor, and setValue can replace the value.
 */
package de.cyrinix.util.measuring;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class AbstractMeasurable<V extends Number, U extends MeasuringUnit> implements Measurable<V, U> {

	private V value;
	private U unit;
	
	/**
	 * This constructor leaves value null, so setValue must be called before compareTo, which would
	 * otherwise throw NullPointerException on value.doubleValue().
	 */
	public AbstractMeasurable(U unit) {
		if (unit == null) {
			throw new IllegalArgumentException("unit must not be null!");
		}
		
		this.unit = unit;
	}
	
	public AbstractMeasurable(V value, U unit) {
		if (value == null) {
			throw new IllegalArgumentException("value must not be null!");
		}
		
		if (unit == null) {
			throw new IllegalArgumentException("unit must not be null!");
		}
		
		this.value = value;
		this.unit = unit;
	}
	
	public U getUnit() {
		return unit;
	}

	public V getValue() {
		return value;
	}

	public String getValueAndUnit(RetrievalMode mode) {
		String valueAndUnit = "";
		
		// A null mode throws NullPointerException here. Both RetrievalMode constants have a case,
		// so the empty initial string is never returned for a non-null mode.
		switch (mode) {
		case abbreviated:
			valueAndUnit = getAbbreviation();
			break;
		case fullname:
			valueAndUnit = getFullname();
			break;
		}
		
		return valueAndUnit;
	}
	
	private String getAbbreviation() {
		return getValueString() + " " + unit.getAbbreviation();
	}
	
	private String getFullname() {
		return getValueString() + " " + unit.getFullName();
	}
	
	private String getValueString() {
		return NumberFormat.getInstance().format(value);
	}
	
	public String getValueAndUnit(RetrievalMode mode, Locale locale) {
		String valueAndUnit = "";
		
		switch (mode) {
		case abbreviated:
			valueAndUnit = getAbbreviation(locale);
			break;
		case fullname:
			valueAndUnit = getFullname(locale);
			break;
		}
		
		return valueAndUnit;
	}
	
	private String getAbbreviation(Locale locale) {
		return getValueString(locale) + " " + unit.getAbbreviation(locale);
	}
	
	private String getFullname(Locale locale) {
		return getValueString(locale) + " " + unit.getFullName(locale);
	}
	
	/**
	 * Example: with Locale.GERMANY, 1234.5 is formatted as 1.234,5, so the result is "1.234,5 "
	 * followed by the unit text.
	 */
	private String getValueString(Locale locale) {
		return NumberFormat.getInstance(locale).format(value);
	}
	
	public void setValue(V value) {
		if (value == null) {
			throw new IllegalArgumentException("value must not be null!");
		}
		
		this.value = value;
	}
	
	public int compareTo(Measurable<V, U> o) {
		// Only the prefix multiplicator is applied. For example, 2 with kilo gives 2000.0 and 500
		// with none gives 500.0, so the result is positive.
		Double thisValue = value.doubleValue() * unit.getPrefix().getMultiplicator();
		Double otherValue = o.getValue().doubleValue() * o.getUnit().getPrefix().getMultiplicator();
		return thisValue.compareTo(otherValue);
	}
	
	/**
	 * Returns the formatted value followed by the unit's abbreviation.
	 * @return the value and the abbreviated unit
	 */
	public String toString() {
		return getAbbreviation();
	}
}
