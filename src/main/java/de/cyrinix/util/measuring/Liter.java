/*
 * Liter unit with three nested list bundles read through the base-name field: Name gives "liter",
 * Name_en_GB gives "litre" and Name_de gives "Liter". The constructors and deserialization fill a
 * transient set with English, German and British English.
 */
package de.cyrinix.util.measuring;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashSet;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Set;

public final class Liter extends AbstractMeasuringUnit implements MeasuringUnit {
	
	private static final long serialVersionUID = -7646065326671585841L;
	
	private static final transient String localeBaseName = "de.cyrinix.util.measuring.Liter$Name";
	
	@SuppressWarnings("serial")
	public static class Name extends ListResourceBundle {
		private Object[][] contents = {
				{"abbreviation", "l"},
				{"fullname", "liter"}
		};

		@Override
		protected Object[][] getContents() {
			return contents;
		}
	}
	
	@SuppressWarnings("serial")
	public static class Name_en_GB extends ListResourceBundle {
		private Object[][] contents = {
				{"abbreviation", "l"},
				{"fullname", "litre"}
		};

		@Override
		protected Object[][] getContents() {
			return contents;
		}
	}
	
	@SuppressWarnings("serial")
	public static class Name_de extends ListResourceBundle {
		private Object[][] contents = {
				{"abbreviation", "l"},
				{"fullname", "Liter"}
		};

		@Override
		protected Object[][] getContents() {
			return contents;
		}
	}
	
	private transient HashSet<Locale> locales = new HashSet<Locale>();
	
	public Liter() {
		super();
		
		initLocales();
	}
	
	public Liter(Prefix prefix) {
		super(prefix);
		
		initLocales();
	}
	
	private void initLocales() {
		locales.add(Locale.ENGLISH);
		locales.add(Locale.GERMAN);
		// Listed separately because en_GB has its own spelling; a lookup with this locale finds
		// Name_en_GB before Name.
		locales.add(new Locale("en", "GB"));
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		locales = new HashSet<Locale>();
		initLocales();
	}
	
	/**
	 * Returns the field itself, so changes a caller makes to the set are seen by this instance.
	 */
	public Set<Locale> getAvailableLocales() {
		return locales;
	}
	
	@Override
	protected String getLocaleBaseName() {
		return localeBaseName;
	}
}
