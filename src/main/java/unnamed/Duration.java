/*
 * Stores a length of time as one tagged long: the low bit picks the unit, 0 for nanoseconds and 1
 * for milliseconds, and an arithmetic shift right by one gives the signed amount. The static
 * helpers work on these raw longs, while an instance wraps one for comparing, hashing and
 * printing. Sums stay in nanoseconds while they fit the nanosecond range and otherwise switch to
 * milliseconds.
 */
package unnamed;

public final class Duration implements Comparable {

	public final long rawValue;

	public static final long INFINITE = DurationMath.fromMillis(4611686018427387903L);
	public static final long NEG_INFINITE = DurationMath.fromMillis(-4611686018427387903L);
	public static final long MAX_VALUE = 9223372036854759646L;
	public static final TaggedFormatter DEFAULT_FORMATTER = new TaggedFormatter((byte) 8);

	public Duration(long rawValue) {
		this.rawValue = rawValue;
	}

	/**
	 * Writes intValue, then the fraction padded by padStart to fracDigitCounter characters with
	 * trailing zeros cut, keeping whole groups of three once three or more digits remain or
	 * isoZeroes is set. For 1.5 s, fracPart 500000000 has its last non-zero digit at index 0, so
	 * only "5" is kept; for 123400000 the last non-zero index is 3, which keeps ((3+3)/3)*3 = 6
	 * digits, "123400".
	 */
	public static final void appendFraction(StringBuilder sb, int intValue, int fracPart, int fracDigitCounter, String unit, boolean isoZeroes) {
		sb.append(intValue);
		if(fracPart != 0) {
			sb.append('.');
			String fracValue = TextPadding.padStart(fracDigitCounter, String.valueOf(fracPart));

			int to = fracValue.length() - 1;
			int value = -1;
			if(to >= 0) {
				int k = to;
				while(true) {
					to = k - 1;
					if(fracValue.charAt(k) != '0') {
						value = k;
						break;
					}
					if(to < 0) {
						break;
					}
					k = to;
				}
			}
			int rangeEnd = value + 1;
			if(isoZeroes || rangeEnd >= 3) {
				sb.append(fracValue, 0, ((value + 3) / 3) * 3);
			} else {
				sb.append(fracValue, 0, rangeEnd);
			}
		}
		sb.append(unit);
	}

	/**
	 * A millisecond tag keeps the last three millisecond digits and scales them by 10^6; a
	 * nanosecond tag takes the remainder mod 10^9. Infinities give 0.
	 */
	public static final int nanosPart(long value) {
		if(isInfinite(value)) {
			return 0;
		} else {
			int val4;
			if((((int)value) & 1) == 1) {
				val4 = (int)(((value >> 1) % 1000L) * 1000000L);
			} else {
				val4 = (int)((value >> 1) % 1000000000L);
			}
			return val4;
		}
	}


	public static final boolean isInfinite(long value) {
		return value == INFINITE || value == NEG_INFINITE;
	}

	public static final long convertTo(long value, TimeScale unit) {
		if(value == INFINITE) {
			return Long.MAX_VALUE;
		} else if(value == NEG_INFINITE) {
			return Long.MIN_VALUE;
		} else {
			long raw = (value >> 1);
			TimeScale sourceUnit = (((int)value) & 1) == 0 ? TimeScale.NANOSECONDS : TimeScale.MILLISECONDS;
			return unit.timeUnit.convert(raw, sourceUnit.timeUnit);
		}
	}

	public static final long negate(long value) {
		int i = DurationDefaults.marker;
		// Flips the sign of the amount and keeps the unit bit: raw 11 (5 ms) becomes -10 + 1 = -9,
		// which shifts back to -5 ms.
		return (-(value >> 1) << 1) + (((int)value) & 1);
	}

	@Override
	public final int compareTo(Object other) {
		long raw2 = ((Duration)other).rawValue;
		long raw = this.rawValue;
		long mixed = raw ^ raw2;
		// Same sign but different unit tags are ordered by tag alone, the millisecond one sorting
		// higher when both are positive and lower when both are negative; everything else compares
		// the raw longs.
		if(mixed >= 0L && (((int)mixed) & 1) != 0) {
			int v0 = (((int)raw) & 1) - (((int)raw2) & 1);
			if(raw < 0L) {
				return -v0;
			}
			return v0;
		}
		return FlowUtils.compareLongs(raw, raw2);
	}

	@Override
	public final boolean equals(Object other) {
		return (other instanceof Duration) && this.rawValue == ((Duration)other).rawValue;
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(this.rawValue);
	}

	@Override
	public final String toString() {
		long value = this.rawValue;
		if(value == 0) {
			return "0s";
		} else if(value == INFINITE) {
			return "Infinity";
		} else if(value == NEG_INFINITE) {
			return "-Infinity";
		}

		boolean formatNeg = (value < 0);
		StringBuilder stringBuilder = new StringBuilder();

		// A negative prints as '-' followed by its negated form, so every part computed below is
		// non-negative.
		if(formatNeg) {
			stringBuilder.append('-');
			value = negate(value);
		}
		long days = convertTo(value, TimeScale.DAYS);
		int hours = isInfinite(value) ? 0 : (int)(convertTo(value, TimeScale.HOURS) % 24);
		int minutes = isInfinite(value) ? 0 : (int)(convertTo(value, TimeScale.MINUTES) % 60);
		int seconds = isInfinite(value) ? 0 : (int)(convertTo(value, TimeScale.SECONDS) % 60);
		int nanos = nanosPart(value);

		int numAppendedUnits = 0;

		// set once a larger unit has been written
		boolean replaceHrsMHrs = false;
		boolean d = (days != 0);
		boolean h = (hours != 0);
		boolean m = (minutes != 0);
		boolean sub = (seconds != 0 || nanos != 0);

		if(d) {
			stringBuilder.append(days);
			stringBuilder.append('d');

			numAppendedUnits = 1;
			replaceHrsMHrs = true;
		}
		// Once a larger unit is written, each unit below it is written too, zeros included, down
		// to the last non-zero one: 1 day and 30 s prints "1d 0h 0m 30s".
		if(h || (replaceHrsMHrs && (m || sub))) {
			if(numAppendedUnits > 0) {
				stringBuilder.append(' ');
			}
			numAppendedUnits++;

			stringBuilder.append(hours);
			stringBuilder.append('h');

			replaceHrsMHrs = true;
		}
		if(m || (replaceHrsMHrs && (sub))) {
			if(numAppendedUnits > 0) {
				stringBuilder.append(' ');
			}
			numAppendedUnits++;

			stringBuilder.append(minutes);
			stringBuilder.append('m');

			replaceHrsMHrs = true;
		}
		if(sub) {
			if(numAppendedUnits > 0) {
				stringBuilder.append(' ');
			}
			numAppendedUnits++;

			// With no whole seconds and no larger unit, the sub-second unit is chosen by size:
			// 1500000 ns prints "1.5ms".
			if(seconds == 0 && !replaceHrsMHrs) {
				if(nanos >= 1000000) {
					appendFraction(stringBuilder, nanos / 1000000, nanos % 1000000,
						6, "ms", false);
				} else if(nanos >= 1000) {
					appendFraction(stringBuilder, nanos / 1000, nanos % 1000,
						3, "us", false);
				} else {
					stringBuilder.append(nanos);
					stringBuilder.append("ns");
				}
			} else {
				appendFraction(stringBuilder, seconds, nanos, 9, "s", false);
			}
		}
		// A negative with two or more units gets parentheses after the sign, as in "-(1h 30m)".
		if(formatNeg && numAppendedUnits > 1) {
			stringBuilder.insert(1, '(').append(')');
		}

		return stringBuilder.toString();

	}

	/**
	 * Sums whole milliseconds first; if the total fits the nanosecond range the leftover
	 * nanoseconds are added back, so 5 ms plus 2500000 ns gives 7500000 ns. Outside that range the
	 * leftover is dropped and milliseconds are kept.
	 */
	public static final long plus(long l1, long other_raw) {
		long rdL = DurationMath.safeAdd(l1, (other_raw / 1000000L));
		if(-4611686018426L <= rdL && rdL < 4611686018427L) {
			int v8 = DurationDefaults.marker;
			return ((other_raw - ((other_raw / 1000000L) * 1000000L)) + (rdL * 1000000L) << 1);
		}
		return DurationMath.fromMillis(rdL);
	}

	public static final long plusRaw(long value1, long value2) {

		int v2 = ((int)value1) & 1;
		int v4 = ((int)value2) & 1;

		// Two nanosecond amounts are each within 2^62, so their plain sum cannot overflow a long;
		// a sum outside the nanosecond range becomes whole milliseconds.
		if(v2 == v4) {
			if(v2 == 0) {
				long rdL = (value1 >> 1) + (value2 >> 1);
				if(-4611686018426999999L <= rdL && rdL < 4611686018427000000L) {
					int v12 = DurationDefaults.marker;
					return rdL << 1;
				}
				return DurationMath.fromMillis(rdL / 1000000L);
			}
			long rdL = DurationMath.safeAdd((value1 >> 1), (value2 >> 1));
			// A safeAdd result equal to MAX_VALUE is treated as opposite infinities and goes to
			// CoroutineErrors.fail; either infinite millisecond value passes straight to
			// fromMillis.
			if(rdL != 9223372036854759646L) {
				if(rdL != 4611686018427387903L && rdL != -4611686018427387903L) {
					if(-4611686018426L <= rdL && rdL < 4611686018427L) {
						int v14 = DurationDefaults.marker;
						return (rdL * 1000000L) << 1;
					}
					return DurationMath.fromMillis(ic0.G(rdL, -4611686018427387903L, 4611686018427387903L));
				}
				return DurationMath.fromMillis(rdL);
			}
			CoroutineErrors.fail("Summing infinite durations of different signs yields an undefined result.");
			return 0L;
		}
		// Mixed tags call plus with the millisecond amount first.
		if(v2 == 1) {
			return plus(value1 >> 1, value2 >> 1);
		}
		return plus(value2 >> 1, value1 >> 1);
	}

}
