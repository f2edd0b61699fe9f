/*
 * Connects a text field's modifier node to an input session. launchSession starts a coroutine on
 * the attached node to serve a z6 request; e and a both go through it, and d cancels that job. c
 * stores layout data in the session's shared state under its lock, and h records the focused
 * rectangle. f pushes a new text value to every live connection and decides whether the input
 * method gets a selection update, an extracted-text update or a full restart. Calls that need
 * modifierNode or session do nothing while that field is null.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.ExtractedText;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

public final class TextInputSessionAdapter implements en2 {
    public cu1 modifierNode;
    public iu1 session;
    public oi3 sessionJob;
    public ib3 channel;

    /**
     * The channel is created lazily and cached. While xk3.a is false nothing is cached and every
     * call returns null.
     */
    public final ea2 getInputChannel() {
        ib3 existing = this.channel;
        if (existing != null) {
            return existing;
        }
        if (!xk3.a) {
            return null;
        }
        ib3 created = k12.g(2, mw.DROP_LATEST);
        this.channel = created;
        return created;
    }

    public final void launchSession(z6 request) {
        p62 node = this.modifierNode;
        // Without an attached node nothing launches, and sessionJob keeps its previous value.
        if (node == null) {
            return;
        }
        oi3 job = null;
        ad block = new ad(request, this, node, null, (byte) 0);
        // When node.v is false no coroutine is launched and sessionJob ends up null.
        if (node.v) {
            ee0 scope = node.F0();
            g launcher = new g(node, block, null, (byte) 24);
            job = sz3.I(scope, null, he0.UNDISPATCHED, launcher, 1);
        }
        this.sessionJob = job;
    }

    public final void detachModifier(cu1 textInputModifierNode) {
        cu1 current = this.modifierNode;
        // A mismatch is only reported through hi1.c; the field is cleared either way.
        if (current != textInputModifierNode) {
            hi1.c("Expected textInputModifierNode to be " + textInputModifierNode + " but was " + current);
        }
        this.modifierNode = null;
    }

    @Override
    public final void e(js3 value, dg1 keyboardOptions, j2 listener, gd0 callback) {
        launchSession(new z6(value, this, keyboardOptions, listener, callback, (byte) 1));
    }

    @Override
    public final void a() {
        // Takes the same path as e, but with a null request.
        launchSession(null);
    }

    @Override
    public final void g() {
        cu1 node = this.modifierNode;
        if (node != null) {
            // Looks up a service from the node through sz3.y with key ta0.q; when none is found
            // the call does nothing. b below does the same lookup.
            rg3 service = (rg3) sz3.y(node, ta0.q);
            if (service != null) {
                ((jm0) service).a();
            }
        }
    }

    @Override
    public final void b() {
        cu1 node = this.modifierNode;
        if (node != null) {
            rg3 service = (rg3) sz3.y(node, ta0.q);
            if (service != null) {
                ((jm0) service).b();
            }
        }
    }

    @Override
    public final void c(js3 value, ge2 mapping, at3 layout, fe coordinates, uv2 bounds, uv2 decorationBounds) {
        iu1 currentSession = this.session;
        if (currentSession != null) {
            du1 state = currentSession.m;
            // All five layout fields are written together while holding state.c's lock.
            synchronized (state.c) {
                state.j = value;
                state.l = mapping;
                state.k = layout;
                state.m = bounds;
                state.n = decorationBounds;
                // state.a() runs only when flag e or d is set; otherwise the values are just
                // stored.
                if (state.e || state.d) {
                    state.a();
                }
            }
        }
    }

    @Override
    public final void f(js3 oldValue, js3 newValue) {
        iu1 currentSession = this.session;
        if (currentSession != null) {
            // changed is computed against the session's previous value, read before that value is
            // replaced below. It is true when either the selection or the composition differs.
            boolean selectionDiffers = !it3.b(currentSession.h.b, newValue.b);
            boolean changed = false;
            if (selectionDiffers || !Intrinsics.areEqual(currentSession.h.c, newValue.c)) {
                changed = true;
            }
            currentSession.h = newValue;
            int size = currentSession.j.size();
            for (int i = 0; i < size; i++) {
                // Connections are held weakly; ones already collected return null and are skipped.
                rv2 connection = (rv2) ((WeakReference) currentSession.j.get(i)).get();
                if (connection != null) {
                    connection.g = newValue;
                }
            }
            du1 state = currentSession.m;
            // Layout data stored by c is cleared on every value change.
            synchronized (state.c) {
                state.j = null;
                state.l = null;
                state.k = null;
                state.m = null;
                state.n = null;
            }
            int i2 = -1;
            // When the caller's old and new values are equal, a selection or composition change is
            // reported and nothing else is sent. An absent composition is passed as -1 for both of
            // its ends.
            if (Intrinsics.areEqual(oldValue, newValue)) {
                if (changed) {
                    ni1 inputMethod = currentSession.b;
                    long selection = currentSession.h.b;
                    int f = it3.f(selection);
                    int e = it3.e(selection);
                    it3 composition = currentSession.h.c;
                    int f2 = composition != null ? it3.f(composition.a) : -1;
                    it3 composition2 = currentSession.h.c;
                    if (composition2 != null) {
                        i2 = it3.e(composition2.a);
                    }
                    inputMethod.t().updateSelection((View) inputMethod.j, f, e, f2, i2);
                    return;
                }
                return;
            }
            // Connections are updated in place when oldValue is null, or when the text is the same
            // and either the selection moved or the composition is unchanged. Any text change
            // falls through to restartInput. So does equal text with an unchanged selection but a
            // different composition.
            if (oldValue == null || (Intrinsics.areEqual(oldValue.a.j, newValue.a.j) && (!it3.b(oldValue.b, newValue.b) || Intrinsics.areEqual(oldValue.c, newValue.c)))) {
                int size2 = currentSession.j.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    rv2 connection = (rv2) ((WeakReference) currentSession.j.get(i3)).get();
                    if (connection != null) {
                        js3 current = currentSession.h;
                        ni1 inputMethod = currentSession.b;
                        // Only connections whose k flag is set are updated. When their i flag is
                        // also set, the full extracted text is sent first, tagged with the token
                        // h.
                        if (connection.k) {
                            connection.g = current;
                            if (connection.i) {
                                int token = connection.h;
                                ExtractedText extractedText = wc0.M(current);
                                inputMethod.t().updateExtractedText((View) inputMethod.j, token, extractedText);
                            }
                            long selection = current.b;
                            int f3 = it3.f(selection);
                            int e2 = it3.e(selection);
                            it3 composition = current.c;
                            int f4 = composition != null ? it3.f(composition.a) : -1;
                            it3 composition2 = current.c;
                            int e3 = composition2 != null ? it3.e(composition2.a) : -1;
                            inputMethod.t().updateSelection((View) inputMethod.j, f3, e2, f4, e3);
                        }
                    }
                }
                return;
            }
            ni1 inputMethod = currentSession.b;
            inputMethod.t().restartInput((View) inputMethod.j);
        }
    }

    @Override
    public final void h(uv2 rect) {
        iu1 currentSession = this.session;
        if (currentSession != null) {
            // Each edge of the rectangle is converted with k12.K before the Rect is built.
            int left = k12.K(rect.a);
            int top = k12.K(rect.b);
            int right = k12.K(rect.c);
            int bottom = k12.K(rect.d);
            currentSession.l = new Rect(left, top, right, bottom);
            // The rectangle is requested on screen right away only while no connection is
            // registered.
            if (currentSession.j.isEmpty()) {
                Rect focusedRect = currentSession.l;
                if (focusedRect != null) {
                    // A copy is passed, which leaves the stored rectangle untouched by the call.
                    currentSession.a.requestRectangleOnScreen(new Rect(focusedRect));
                }
            }
        }
    }

    @Override
    public final void d() {
        tm1 job = this.sessionJob;
        if (job != null) {
            // Cancels the running session with a null cause before forgetting it.
            job.c(null);
        }
        this.sessionJob = null;
        // getInputChannel may create the channel here when none exists yet and xk3.a is true. u is
        // then called under the channel's lock with values computed from o(), s, r and t.
        ea2 inputChannel = getInputChannel();
        if (inputChannel != null) {
            ib3 flow = (ib3) inputChannel;
            synchronized (flow) {
                int o = flow.o();
                int i = flow.s;
                flow.u(o + i, flow.r, flow.o() + i, flow.o() + i + flow.t);
            }
        }
    }
}
