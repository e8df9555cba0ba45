/*
 * Unit tests for the rating processors, the ordering of Rateable and the measuring units, all run
 * under a fixed US default locale. The rating processors are checked through assertRatings, which
 * walks a flat list of value and expected-rating pairs. The measuring tests compare formatted
 * strings in several locales, compare quantities across prefixes, and round-trip units through
 * Java serialization.
 */
package de.cyrinix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.cyrinix.util.measuring.Gram;
import de.cyrinix.util.measuring.Grams;
import de.cyrinix.util.measuring.Liter;
import de.cyrinix.util.measuring.Liters;
import de.cyrinix.util.measuring.Measurable.RetrievalMode;
import de.cyrinix.util.measuring.MeasuringUnit;
import de.cyrinix.util.measuring.MeasuringUnit.Prefix;
import de.cyrinix.util.rating.DifferenceRatingProcessor;
import de.cyrinix.util.rating.ProcessingException;
import de.cyrinix.util.rating.Rateable;
import de.cyrinix.util.rating.RateableRatingProcessor;
import de.cyrinix.util.rating.Rating;
import de.cyrinix.util.rating.RatingProcessor;
import de.cyrinix.util.rating.RegexRatingProcessor;
import de.cyrinix.util.rating.StatusRatingProcessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bewertungen und Maßeinheiten, wie die Tabellen sie benutzen.
 */
public class UtilTest {

	@BeforeClass
	public static void englishDefault() {
		// Calls that take no locale, such as toString and the one-argument getValueAndUnit, format
		// with the default locale. Pinning it to US keeps expectations like "1,200 g" and "1.2 kg"
		// independent of the machine that runs the tests.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void ratingProcessorsRateEachCase() {
		// With threshold 0 the test expects a negative difference to be fatal, exactly 0 to be
		// critic, a positive value to be normal, and null to be normal as well.
		assertRatings(new DifferenceRatingProcessor(0),
				-1, Rating.fatal, 0, Rating.critic, 2.5, Rating.normal, null, Rating.normal);
		// The matches show that the patterns are taken in the order warning, critic, fatal: "keine
		// Objekte" hits the first and gives warning, and "Bestand fehlt" hits the third and gives
		// fatal.
		assertRatings(new RegexRatingProcessor("^keine.*", ".*knapp$", ".*fehlt$"),
				"Bestand fehlt", Rating.fatal, "Bestand knapp", Rating.critic,
				"keine Objekte", Rating.warning, "OK", Rating.normal);
		// Unlike the regex processor, a status only counts when the whole string equals it, so
		// "Bestand fehlt" merely contains "fehlt" and stays normal.
		assertRatings(new StatusRatingProcessor("keine", "knapp", "fehlt"),
				"fehlt", Rating.fatal, "knapp", Rating.critic, "keine", Rating.warning,
				"Bestand fehlt", Rating.normal);
		// The rating comes from the Rateable itself, here critic, whatever its payload.
		assertRatings(new RateableRatingProcessor(),
				new Rateable<String>(Rating.critic, "x"), Rating.critic);
	}

	@Test(expected = ProcessingException.class)
	public void valueOfAnotherTypeCannotBeRated() {
		// A string handed to the difference processor cannot be rated and must end in a
		// ProcessingException.
		new DifferenceRatingProcessor(0).getRating("fünf");
	}

	@Test
	public void rateablesSortByRatingThenByPayload() {
		Rateable<Integer> fatal = new Rateable<Integer>(Rating.fatal, -5, true, Rateable.SortOrder.DESC);
		Rateable<Integer> normal = new Rateable<Integer>(Rating.normal, 3, true, Rateable.SortOrder.DESC);
		Rateable<Integer> moreNormal = new Rateable<Integer>(Rating.normal, 7, true, Rateable.SortOrder.DESC);
		// The rating decides first: normal sorts before fatal even though -5 is smaller than 3.
		assertTrue(normal.compareTo(fatal) < 0);
		// Among equal ratings the DESC payload order puts 7 before 3.
		assertTrue(moreNormal.compareTo(normal) < 0);
		// Built with the two-argument constructor, the same pair compares as 0, so the payloads
		// play no part there.
		assertEquals(0, new Rateable<Integer>(Rating.normal, 7).compareTo(new Rateable<Integer>(Rating.normal, 3)));
	}

	@Test
	public void measuresInGermanAndEnglish() {
		Liters liters = new Liters(1.5, new Liter());
		assertEquals("1,5 l", liters.getValueAndUnit(RetrievalMode.abbreviated, Locale.GERMAN));
		assertEquals("1,5 Liter", liters.getValueAndUnit(RetrievalMode.fullname, Locale.GERMAN));
		assertEquals("1.5 liter", liters.getValueAndUnit(RetrievalMode.fullname, Locale.ENGLISH));
		assertEquals("1.5 litre", liters.getValueAndUnit(RetrievalMode.fullname, Locale.UK));
		// toString abbreviates and uses the US default, so 330 millilitres print as "330 ml".
		assertEquals("330 ml", new Liters(330.0, new Liter(Prefix.milli)).toString());
		Grams grams = new Grams(1200.0, new Gram());
		// German groups thousands with a dot and US with a comma, so 1200 grams read "1.200 Gramm"
		// here and "1,200 g" in the next line.
		assertEquals("1.200 Gramm", grams.getValueAndUnit(RetrievalMode.fullname, Locale.GERMAN));
		assertEquals("1,200 g", grams.getValueAndUnit(RetrievalMode.abbreviated));
		assertEquals("1.2 kg", new Grams(1.2, new Gram(Prefix.kilo)).toString());
		assertEquals("1,2 Kilogramm", new Grams(1.2, new Gram(Prefix.kilo))
				.getValueAndUnit(RetrievalMode.fullname, Locale.GERMAN));
		assertEquals("330 milliliter", new Liters(330.0, new Liter(Prefix.milli))
				.getValueAndUnit(RetrievalMode.fullname, Locale.ENGLISH));

		// Comparison works on the real quantity, not the stored number: 1.5 l beats 330 ml
		// although 1.5 < 330, and 1.2 kg equals 1200 g.
		assertTrue(liters.compareTo(new Liters(330.0, new Liter(Prefix.milli))) > 0);
		assertTrue(new Grams(1.2, new Gram(Prefix.kilo)).compareTo(grams) == 0);
	}

	@Test
	public void unitsKeepTheirLocalesWhenSerialized() throws Exception {
		// Each unit is written to a byte array and read back. The copy must be equal to the
		// original and offer the same locales.
		for (MeasuringUnit unit : new MeasuringUnit[] {new Gram(Prefix.kilo), new Liter()}) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(unit);
			out.close();
			MeasuringUnit copy = (MeasuringUnit) new ObjectInputStream(
					new ByteArrayInputStream(bytes.toByteArray())).readObject();
			assertEquals(unit, copy);
			assertEquals(unit.getAvailableLocales(), copy.getAvailableLocales());
		}
	}

	@SuppressWarnings("rawtypes")
	private static void assertRatings(RatingProcessor processor, Object... valuesAndRatings) {
		// Steps by two over value and expected-rating pairs, so the list needs an even length; an
		// odd one runs past the end of the array. The message is the value as text, "null"
		// included, which tells which pair failed.
		for (int i = 0; i < valuesAndRatings.length; i += 2)
			assertEquals(String.valueOf(valuesAndRatings[i]),
					valuesAndRatings[i + 1], processor.getRating(valuesAndRatings[i]));
	}
}
