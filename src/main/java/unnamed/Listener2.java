/*
 * Declares callbacks that follow a text-input session from start to close. They receive the
 * Compose text field value, offset mapping, text layout, geometry rects and IME options at the
 * relevant stages. No method has a default body, so every implementer must supply all eight.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import kotlin.jvm.functions.Function1;

public interface Listener2 {

    void onStart();

    void onStop();

    void onAttach(
            TextFieldValue session,
            OffsetMapping request,
            TextLayoutResult config,
            Function1 options,
            Rect prevRect,
            Rect rect
    );

    void onDetach();

    void onEvent(TextFieldValue session, ImeOptions event, Function1 payload, Function1 context);

    void onBounds(Rect rect);

    void onTransfer(TextFieldValue fromSession, TextFieldValue toSession);

    void onClose();
}
