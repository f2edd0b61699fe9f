/*
 * Reacts to a focus event, and acts only when the event's focus value differs from the stored
 * flag. It first writes the new value into focusState.f, then calls either md0.l or md0.Q. On
 * gaining focus it launches a coroutine in scope when focusState.d() yields a non-null bt3. On
 * losing focus it passes null to outputSink.d.
 */
package unnamed;

public final class FocusChangeHandler implements u71 {
    public final hu1 focusState;
    public final boolean singleLine;
    public final boolean readOnly;
    public final ps3 filter;
    public final js3 value;
    public final dg1 keyboardOptions;
    public final ge2 imeAction;
    public final as3 outputSink;
    public final ee0 scope;
    public final xu handler;

    public FocusChangeHandler(hu1 focusState, boolean singleLine, boolean readOnly, ps3 filter, js3 value, dg1 keyboardOptions, ge2 imeAction, as3 outputSink, ee0 scope, xu handler) {
        this.focusState = focusState;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.filter = filter;
        this.value = value;
        this.keyboardOptions = keyboardOptions;
        this.imeAction = imeAction;
        this.outputSink = outputSink;
        this.scope = scope;
        this.handler = handler;
    }

    @Override
    public final Object b(Object obj) {
        v41 focusEvent = (v41) obj;
        boolean isFocused = this.focusState.b();
        // A repeated event carrying the focus value already stored does nothing and just returns
        // j14.a.
        if (isFocused != focusEvent.b()) {
            this.focusState.f.setValue(Boolean.valueOf(focusEvent.b()));
            // Runs after the write above. md0.Q is reached only when focusState.b() is true,
            // singleLine is true and readOnly is false; every other combination goes to md0.l.
            if (!this.focusState.b() || !this.singleLine || this.readOnly) {
                md0.l(this.focusState);
            } else {
                md0.Q(this.filter, this.focusState, this.value, this.keyboardOptions, this.imeAction);
            }

            if (focusEvent.b()) {
                hu1 focusState2 = this.focusState;
                bt3 platformTextInputInterceptor = focusState2.d();
                if (platformTextInputInterceptor != null) {
                    sz3.I(this.scope, null, null, new zc(this.handler, this.value, focusState2, platformTextInputInterceptor, this.imeAction, null, (byte) 2), 3);
                }
            }

            if (!focusEvent.b()) {
                this.outputSink.d(null);
            }
        }

        return j14.a;
    }
}
