/*
 * Places measured children through a Placer, with kind choosing one of two layouts set up by the
 * two constructors. Kind 0 hands a single child to BoxPlacer.place with the owner's layout
 * direction and the box alignment; kind 1 places a start group at x 0 and an end group at a
 * computed x, each centred vertically.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutFunction implements BoxWriter {

	public final byte kind;
	public final Object items;
	public final MeasureOwner owner;
	public final Object parent;
	public final int offset;
	public final Object config;

	public final int spacing;

	public LayoutFunction(LayoutBox layoutBox, Measured measured, MeasureOwner measureOwner, int offset, int spacing, BoxConfig boxConfig) {
		this.kind = 0;
		this.items = layoutBox;
		this.parent = measured;
		this.owner = measureOwner;
		this.offset = offset;
		this.spacing = spacing;
		this.config = boxConfig;
	}

	public LayoutFunction(ArrayList arrayListStart, MeasureOwner measureOwner, RowState rowState, int offset, ArrayList arrayListEnd, int spacing) {
		this.kind = 1;
		this.items = arrayListStart;
		this.owner = measureOwner;
		this.parent = rowState;
		this.offset = offset;
		this.config = arrayListEnd;
		this.spacing = spacing;
	}

	@Override
	public final Object invoke(Object obj) {
		byte b = this.kind;
		j14 a = j14.a;
		Object config = this.config;
		Object parent = this.parent;
		MeasureOwner owner = this.owner;
		Object items = this.items;
		// Any kind other than 0 takes the two-list path.
		switch(b) {
			case 0: {
				LayoutBox child = (LayoutBox)items;
				Measured measured = (Measured)parent;
				BoxConfig boxConfig = (BoxConfig)config;
				Placer placer = (Placer)obj;
				Direction layoutDirection = owner.getLayoutDirection();
				AlignRule alignment = boxConfig.alignment;
				BoxPlacer.place(placer, child, measured, layoutDirection, this.offset, this.spacing, alignment);
				return a;
			}

			default: {
				ArrayList start = (ArrayList)items;
				RowState rowState = (RowState)parent;
				ArrayList end = (ArrayList)config;
				Placer placer = (Placer)obj;
				int startSize = start.size();
				for(int i = 0; i < startSize; i++) {
					LayoutBox lb = (LayoutBox)start.get(i);
					// Centres the box vertically within spacing: spacing 48 and offsetY 20 give y
					// = 14.
					Placer.placeAt(placer, lb, 0, (this.spacing - lb.offsetY) / 2);
				}

				ValueHolder startOffset = rowState.startOffset;
				// The end group starts after two spacings converted to pixels, plus the
				// startOffset value when it is set or the fixed offset when it is not.
				int head = owner.toPixels(RowDefaults.spacing) + owner.toPixels(8.0F) + (startOffset != null ? ((Number)startOffset.get()).intValue() : this.offset);
				int endSize = end.size();
				for(int i = 0; i < endSize; i++) {
					LayoutBox lb = (LayoutBox)end.get(i);
					Placer.placeAt(placer, lb, head, (this.spacing - lb.offsetY) / 2);
				}

				return a;
			}
		}
	}
}
