/*
 * Gram unit whose abbreviation "g" and full name come from its nested list bundles. The base-name
 * field points ResourceBundle at the nested Name class, and Name_de gives the German spelling.
 * Each instance also holds a transient set of the two locales it advertises, which the
 * constructors fill and deserialization rebuilds.
 */
package de.cyrinix.util.measuring;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashSet;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Set;

public final class Gram extends AbstractMeasuringUnit implements MeasuringUnit {
	
	private static final long serialVersionUID = -802851760199678040L;
	
	private static final transient String localeBaseName = "de.cyrinix.util.measuring.Gram$Name";
	
	@SuppressWarnings("serial")
	public static class Name extends ListResourceBundle {
		private Object[][] contents = {
				{"abbreviation", "g"},
				{"fullname", "Gram"}
		};

		@Override
		protected Object[][] getContents() {
			return contents;
		}
	}
	
	@SuppressWarnings("serial")
	public static class Name_de extends ListResourceBundle {
		private Object[][] contents = {
				{"abbreviation", "g"},
				{"fullname", "Gramm"}
		};

		@Override
		protected Object[][] getContents() {
			return contents;
		}
	}
	
	private transient HashSet<Locale> locales = new HashSet<Locale>();
	
	public Gram() {
		super();
		
		initLocales();
	}
	
	public Gram(Prefix prefix) {
		super(prefix);

		initLocales();
	}
	
	private void initLocales() {
		locales.add(Locale.ENGLISH);
		locales.add(Locale.GERMAN);
}

	/**
	 * Transient fields are not read from the stream and their initializers do not run here, so the
	 * set must be created anew before it is filled.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		locales = new HashSet<Locale>();
		initLocales();
	}
	
	public Set<Locale> getAvailableLocales() {
		return locales;
	}
	
	@Override
	protected String getLocaleBaseName() {
		return localeBaseName;
	}
}
