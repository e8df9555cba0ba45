/*
 * Volume measurable that pairs a Double value with a Liter unit, both checked for null by
 * AbstractMeasurable.
 */
package de.cyrinix.util.measuring;

public class Liters extends AbstractMeasurable<Double, Liter> {

	private static final long serialVersionUID = 429850206108951137L;

	public Liters(Liter unit) {
		super(unit);
	}

	public Liters(Double value, Liter unit) {
		super(value, unit);
	}
}
