/*
 * Holds the arguments of either a Material 3 Button call or a SuggestionChip call and, when
 * invoked with a Composer, makes that same call again with them. The constructor used fixes a tag
 * byte, and invoke switches on it. Four untyped fields carry arguments whose types differ between
 * the two cases and are cast back per branch.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Restarts one of two composables with the arguments it was first called with.
public final class SuspendLambda implements Function2 {
   /**
    * Set to 0 by the button constructor and 1 by the chip constructor; invoke treats any value
    * other than 0 as the chip case.
    */
   public final byte state;
   /**
    * Kept as a short, so only the low 16 bits of the constructor's int survive (65536 becomes 0);
    * it is passed back as the final int argument of the composable call.
    */
   public final short shortValue;
   /**
    * receiver, secondArgument, composer and avtivitys hold button elevation, padding, content and
    * colors in state 0, but two Function2 arguments, chip colors and chip elevation in state 1; a
    * field cast under the wrong branch would throw ClassCastException.
    */
   public final Object receiver;
   public final Object secondArgument;
   public final Modifier dispatcher;
   public final boolean flag;
   public final Function0 context;
   /**
    * Changed-flags mask of the first call; invoke ORs in the lowest bit before converting it, so 4
    * becomes 5 and 5 stays 5.
    */
   public final int count;
   public final BorderStroke callback;
   public final Object avtivitys;
   public final Shape scopeHandle;
   public final Object composer;

   /**
    * Chip form: tags the object with state 1, and invoke hands these values to SuggestionChip in
    * the order context, avtivitys, dispatcher, flag, receiver.
    */
   public SuspendLambda(Function0 context, Function2 avtivitys, Modifier dispatcher, boolean flag, Function2 receiver, Shape scopeHandle, ChipColors secondArgument, ChipElevation composer, BorderStroke callback, int count, int shortValue) {
      this.state = (byte)1;
      this.context = context;
      this.avtivitys = avtivitys;
      this.dispatcher = dispatcher;
      this.flag = flag;
      this.receiver = receiver;
      this.scopeHandle = scopeHandle;
      this.secondArgument = secondArgument;
      this.composer = composer;
      this.callback = callback;
      this.count = count;
      this.shortValue = (short)shortValue;
   }

   /**
    * Button form: tags the object with state 0, so invoke casts the untyped fields back to button
    * colors, elevation, padding and a three-argument content function.
    */
   public SuspendLambda(Function0 context, Modifier dispatcher, boolean flag, Shape scopeHandle, ButtonColors avtivitys, ButtonElevation receiver, BorderStroke callback, PaddingValues secondArgument, Function3 composer, int count, int shortValue) {
      this.state = (byte)0;
      this.context = context;
      this.dispatcher = dispatcher;
      this.flag = flag;
      this.scopeHandle = scopeHandle;
      this.avtivitys = avtivitys;
      this.receiver = receiver;
      this.callback = callback;
      this.secondArgument = secondArgument;
      this.composer = composer;
      this.count = count;
      this.shortValue = (short)shortValue;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch (this.state) {
         case 0: {
            ButtonColors first = (ButtonColors) this.avtivitys;
            ButtonElevation second = (ButtonElevation) this.receiver;
            PaddingValues third = (PaddingValues) this.secondArgument;
            Function3 fourth = (Function3) this.composer;
            // The first argument must be the Composer to run the call in.
            Composer currentComposer = (Composer) p1;
            // The lowest bit of the stored mask is set here before updateChangedFlags converts the
            // mask for the repeated call.
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
            ButtonKt.Button(this.context, this.dispatcher, this.flag, this.scopeHandle, first, second, this.callback, third, null, fourth, currentComposer, changed, this.shortValue);
            return Unit.INSTANCE;
         }
         default: {
            Function2 first = (Function2) this.avtivitys;
            Function2 second = (Function2) this.receiver;
            ChipColors third = (ChipColors) this.secondArgument;
            ChipElevation fourth = (ChipElevation) this.composer;
            Composer currentComposer = (Composer) p1;
            int changed = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
            ChipKt.SuggestionChip(this.context, first, this.dispatcher, this.flag, second, this.scopeHandle, third, fourth, this.callback, null, currentComposer, changed, this.shortValue);
            return Unit.INSTANCE;
         }
      }
   }
}
