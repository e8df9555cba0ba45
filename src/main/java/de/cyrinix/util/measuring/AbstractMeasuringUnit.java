/*
 * Gives measuring units a prefix plus localized names. Each subclass supplies a resource bundle
 * base name, and the abbreviation and full-name getters load that bundle's "abbreviation" and
 * "fullname" keys and join them with the current prefix. Two units are equal, hash alike and
 * compare only when their concrete classes match, and then by prefix alone.
 */
package de.cyrinix.util.measuring;

import java.util.Locale;
import java.util.ResourceBundle;

public abstract class AbstractMeasuringUnit implements MeasuringUnit {

	private Prefix prefix;
	
	public AbstractMeasuringUnit() {
		prefix = Prefix.none;
	}
	
	public AbstractMeasuringUnit(Prefix prefix) {
		setPrefix(prefix);
	}
	
	/**
	 * Units of different concrete classes cannot be ordered and throw ClassCastException; within
	 * one class the order is the prefix's own compareTo.
	 */
	public int compareTo(MeasuringUnit unit) {
		if (getClass().equals(unit.getClass())) {
			return getPrefix().compareTo(unit.getPrefix());
		}
		
		throw new ClassCastException("Cannot cast " + unit.getClass() + " into " + this.getClass());
	}
	
	public boolean equals(Object other) {
		if (other != null && getClass().equals(other.getClass())) {
			AbstractMeasuringUnit otherUnit = (AbstractMeasuringUnit)other;
			return prefix.equals(otherUnit.prefix);
		} else {
			return false;
		}
	}
	
	public String getAbbreviation() {
		String preName = prefix.getSymbol();
		// Uses the JVM default locale; a bundle without this key throws MissingResourceException.
		String unitName = ResourceBundle.getBundle(getLocaleBaseName()).getString("abbreviation");
		return preName + unitName;
	}
	
	public String getAbbreviation(Locale locale) {
		String preName = prefix.getSymbol();
		String unitName = ResourceBundle.getBundle(getLocaleBaseName(), locale).getString("abbreviation");
		return preName + unitName;
	}
	
	public String getFullName() {
		return getFullName(ResourceBundle.getBundle(getLocaleBaseName()).getString("fullname"));
	}

	public String getFullName(Locale locale) {
		return getFullName(ResourceBundle.getBundle(getLocaleBaseName(), locale).getString("fullname"));
	}
	
	/**
	 * Puts the prefix's name before the unit's name, keeping the case of the unit's first letter.
	 * @param unitName the unit's full name without prefix
	 * @return e.g. "Kilogramm" for "Gramm" or "milliliter" for "liter"
	 */
	private String getFullName(String unitName) {
		if (prefix == Prefix.none) {
			return unitName;
		}
		// The unit name is lowercased after the prefix, so only the first letter of the whole word
		// can end up capitalised; unitName must be non-empty because charAt(0) follows.
		String fullName = prefix.name() + unitName.toLowerCase();
		if (Character.isUpperCase(unitName.charAt(0))) {
			return Character.toUpperCase(fullName.charAt(0)) + fullName.substring(1);
		}
		return fullName;
	}
	
	public Prefix getPrefix() {
		return prefix;
	}
	
	protected abstract String getLocaleBaseName();
	
	/**
	 * Combines the class and the prefix, the same two things equals checks, so equal units get
	 * equal hashes.
	 */
	public int hashCode() {
		return getClass().hashCode() + 31 * prefix.hashCode();
	}
	
	public void setPrefix(Prefix prefix) {
		// Rejecting null here keeps the prefix field non-null, so the other methods can
		// dereference it without checks.
		if (prefix == null) {
			throw new IllegalArgumentException("prefix must not be null!");
		}
		
		this.prefix = prefix;
	}
}
