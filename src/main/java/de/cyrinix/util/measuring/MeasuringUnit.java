/*
 * Describes a unit of measure that can name itself in abbreviated or full form, optionally for a
 * given locale, and carries a decimal prefix that can be changed. The nested Prefix enum supplies
 * the exponent, multiplicator and symbol of each prefix. AbstractMeasurable multiplies values by
 * getPrefix().getMultiplicator() when comparing them, and it appends the abbreviation or full name
 * after the formatted value.
 */
package de.cyrinix.util.measuring;

import java.io.Serializable;
import java.util.Locale;
import java.util.Set;

public interface MeasuringUnit extends Serializable, Comparable<MeasuringUnit> {

	/**
	 * Compares a MeasuringUnit to this one.
	 * @param unit the unit which to compare this one with
	 * @return 
	 * <ul>
	 * <li>a negative number if this unit's <code>prefix</code> is smaller than the given <code>unit</code>'s,</li>
	 * <li><code>0</code> if they are equal and</li>
	 * <li>a positive number if this unit's <code>prefix</code> is greater than the given <code>unit</code>'s.</li>
	 * </ul>
	 */
	int compareTo(MeasuringUnit unit);
	
	/**
	 * AbstractMeasurable puts this text after the formatted value and a single space; for example,
	 * a value of 5 yields "5 " followed by this text.
	 */
	String getAbbreviation();
	
	String getAbbreviation(Locale locale);
	
	/**
	 * AbstractMeasurable never checks this set before passing a locale to getAbbreviation or
	 * getFullName.
	 */
	Set<Locale> getAvailableLocales();
	
	String getFullName();

	String getFullName(Locale locale);
	
	Prefix getPrefix();
		
	/**
	 * AbstractMeasurable keeps a reference to its unit rather than a copy, so changing the prefix
	 * here changes how every measurable holding this unit compares.
	 */
	void setPrefix(Prefix prefix);
	
	/**
	 * Constants are declared from smallest to largest, so their ordinal order, and with it the
	 * enum's own compareTo, follows magnitude. Every constant except none overrides all three
	 * methods below.
	 */
	public enum Prefix {
		/**
		 * For every prefix the multiplicator equals ten to the power of the exponent; for example,
		 * yocto has exponent -24 and multiplicator 1e-24.
		 */
		yocto {
			@Override
			public int getExponent() {
				return -24;
			}

			@Override
			public double getMultiplicator() {
				return 1e-24;
			}

			@Override
			public String getSymbol() {
				return "y";
			}
		},
		zepto {
			@Override
			public int getExponent() {
				return -21;
			}

			@Override
			public double getMultiplicator() {
				System.out.println("zepto.getMultiplikator()");
				return 1e-21;
			}

			@Override
			public String getSymbol() {
				System.out.println("zepto.getSymbol()");
				return "z";
			}
		},
		atto {
			@Override
			public int getExponent() {
				return -18;
			}

			@Override
			public double getMultiplicator() {
				return 1e-18;
			}

			@Override
			public String getSymbol() {
				return "a";
			}
		},
		femto {
			@Override
			public int getExponent() {
				return -15;
			}

			@Override
			public double getMultiplicator() {
				return 1e-15;
			}

			@Override
			public String getSymbol() {
				return "f";
			}
		},
		pico {
			@Override
			public int getExponent() {
				return -12;
			}

			@Override
			public double getMultiplicator() {
				return 1e-12;
			}

			@Override
			public String getSymbol() {
				return "p";
			}
		},
		nano {
			@Override
			public int getExponent() {
				return -9;
			}

			@Override
			public double getMultiplicator() {
				return 1e-09;
			}

			@Override
			public String getSymbol() {
				return "n";
			}
		},
		micro {
			@Override
			public int getExponent() {
				return -6;
			}

			@Override
			public double getMultiplicator() {
				return 1e-06;
			}

			@Override
			public String getSymbol() {
				return "µ";
			}
		},
		milli {
			@Override
			public int getExponent() {
				return -3;
			}

			@Override
			public double getMultiplicator() {
				return 0.001;
			}

			@Override
			public String getSymbol() {
				return "m";
			}
		},
		/**
		 * Between milli and kilo the exponents step by one (centi, deci, none, deca, hecto)
		 * instead of by three.
		 */
		centi {
			@Override
			public int getExponent() {
				return -2;
			}

			@Override
			public double getMultiplicator() {
				return 0.01;
			}

			@Override
			public String getSymbol() {
				return "c";
			}
		},
		deci {
			@Override
			public int getExponent() {
				return -1;
			}

			@Override
			public double getMultiplicator() {
				return 0.1;
			}

			@Override
			public String getSymbol() {
				return "d";
			}
		},
		/**
		 * This constant has no body, so the defaults apply: exponent 0, multiplicator 1.0 and an
		 * empty symbol. An unprefixed value therefore stays unscaled in comparisons.
		 */
		none,
		/**
		 * This is the only prefix whose symbol has two letters.
		 */
		deca {
			@Override
			public int getExponent() {
				return 1;
			}

			@Override
			public double getMultiplicator() {
				return 10.0;
			}

			@Override
			public String getSymbol() {
				return "da";
			}
		},
		hecto {
			@Override
			public int getExponent() {
				return 2;
			}

			@Override
			public double getMultiplicator() {
				return 100.0;
			}

			@Override
			public String getSymbol() {
				return "h";
			}
		},
		kilo {
			@Override
			public int getExponent() {
				return 3;
			}

			@Override
			public double getMultiplicator() {
				return 1000.0;
			}

			@Override
			public String getSymbol() {
				return "k";
			}
		},
		mega {
			@Override
			public int getExponent() {
				return 6;
			}

			@Override
			public double getMultiplicator() {
				return 1E06;
			}

			@Override
			public String getSymbol() {
				return "M";
			}
		},
		giga {
			@Override
			public int getExponent() {
				return 9;
			}

			@Override
			public double getMultiplicator() {
				return 1E09;
			}

			@Override
			public String getSymbol() {
				return "G";
			}
		},
		tera {
			@Override
			public int getExponent() {
				return 12;
			}

			@Override
			public double getMultiplicator() {
				return 1E12;
			}

			@Override
			public String getSymbol() {
				return "T";
			}
		},
		peta {
			@Override
			public int getExponent() {
				return 15;
			}

			@Override
			public double getMultiplicator() {
				return 1E15;
			}

			@Override
			public String getSymbol() {
				return "P";
			}
		},
		exa {
			@Override
			public int getExponent() {
				return 18;
			}

			@Override
			public double getMultiplicator() {
				return 1E18;
			}

			@Override
			public String getSymbol() {
				return "E";
			}
		},
		zetta {
			@Override
			public int getExponent() {
				return 21;
			}

			@Override
			public double getMultiplicator() {
				return 1E21;
			}

			@Override
			public String getSymbol() {
				return "Z";
			}
		},
		/**
		 * This is the largest factor; in compareTo, a value above about 1.8E284 times 1E24
		 * overflows to Infinity in double arithmetic.
		 */
		yotta {
			@Override
			public int getExponent() {
				return 24;
			}

			@Override
			public double getMultiplicator() {
				return 1E24;
			}

			@Override
			public String getSymbol() {
				return "Y";
			}
		};
		
		/**
		 * Only none reaches these defaults, because every other constant overrides them.
		 */
		public int getExponent() {
			return 0;
		}
		
		public double getMultiplicator() {
			return 1.0;
		}
		
		public String getSymbol() {
			return "";
		}
	}
}
