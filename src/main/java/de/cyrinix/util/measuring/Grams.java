/*
 * Mass measurable that pairs a Double value with a Gram unit, both checked for null by
 * AbstractMeasurable.
 */
package de.cyrinix.util.measuring;

public class Grams extends AbstractMeasurable<Double, Gram> {
	
	private static final long serialVersionUID = -5978967257131742614L;

	public Grams(Gram unit) {
		super(unit);
	}

	public Grams(Double value, Gram unit) {
		super(value, unit);
	}
}
