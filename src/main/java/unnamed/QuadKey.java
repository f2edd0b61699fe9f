/*
 * Value key over four nullable span styles, equal when each position holds equal styles or both
 * are null.
 */
package unnamed;

import androidx.compose.ui.text.SpanStyle;

public final class QuadKey {
	public final SpanStyle first;
	public final SpanStyle second;
	public final SpanStyle third;
	public final SpanStyle fourth;

	public QuadKey(SpanStyle first, SpanStyle second, SpanStyle third, SpanStyle fourth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(other == null || !(other instanceof QuadKey)) {
			return false;
		}

		QuadKey key = (QuadKey)other;
		// Positions are checked in order, and the first mismatch returns false.
		if(!FlowUtils.equalsNullable(this.first, key.first)) {
			return false;
		}
		if(!FlowUtils.equalsNullable(this.second, key.second)) {
			return false;
		}
		if(!FlowUtils.equalsNullable(this.third, key.third)) {
			return false;
		}
		if(!FlowUtils.equalsNullable(this.fourth, key.fourth)) {
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		SpanStyle part = this.first;
		// A 31-based combine with null counted as 0: styles hashing a, b, c, d give ((a*31 + b)*31
		// + c)*31 + d.
		int result = (part != null ? part.hashCode() : 0) * 31;

		part = this.second;
		result = (result + (part != null ? part.hashCode() : 0)) * 31;

		part = this.third;
		result = (result + (part != null ? part.hashCode() : 0)) * 31;

		part = this.fourth;
		return result + (part != null ? part.hashCode() : 0);
	}
}
