/*
 * Wraps a platform View.AccessibilityDelegate and forwards most accessibility calls to it
 * unchanged. Node infos come in as NodeInfoWrapper, and their platform object is what gets passed
 * on. Action handling goes further: actions registered on the view's tag run before the delegate,
 * and the clickable-span action is carried out here when neither of those handled it. A non-null
 * node provider from the delegate is returned inside a PendingList.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateWrapper {
    /**
     * Shared plain platform delegate used by the no-argument constructor.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    public final View.AccessibilityDelegate delegate;
    public final DelegateAdapter bridge;

    public AccessibilityDelegateWrapper() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateWrapper(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        // The adapter is given this wrapper from the constructor, after the delegate field is
        // already set.
        bridge = new DelegateAdapter(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        return delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    /**
     * Returns null when the delegate supplies no provider, so callers must check for null.
     */
    public PendingList getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider accessibilityNodeProvider =
                delegate.getAccessibilityNodeProvider(view);

        if (accessibilityNodeProvider != null) {
            return new PendingList(accessibilityNodeProvider, (byte) 1);
        }

        return null;
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        // Only the platform node held in the wrapper's info field reaches the delegate.
        delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
    }

    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    /**
     * An action registered on the view with the requested id is performed first, then the wrapped
     * delegate is tried. The clickable-span action is handled here only when neither performed it
     * and arguments are present.
     */
    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        // The tag holds ActionWrapper entries. A missing tag is treated as an empty list, so the
        // scan below just finds no match.
        List actions = (List) view.getTag(R.id.tag_accessibility_actions);

        if (actions == null) {
            actions = Collections.emptyList();
        }

        // Scans the registered actions for the requested id; a match is performed
        int match = 0;
        // The loop has an empty body and stops at the first entry whose id equals the action. For
        // example, with ids [5, 9] and action 9, match ends at 1; with action 7 it ends at 2,
        // which is the list size and means no match.
        for (; match < actions.size()
                && ((AccessibilityNodeInfo.AccessibilityAction) ((ActionWrapper) actions.get(match)).action).getId() != action; match++) {
        }

        // Because of short-circuiting, the delegate is asked only when no registered action
        // matched or when the matched action's perform returned false.
        boolean performed = (match < actions.size() && ((ActionWrapper) actions.get(match)).perform(view, arguments))
                || delegate.performAccessibilityAction(view, action, arguments);

        if (!performed && action == R.id.accessibility_action_clickable_span &&
                arguments != null) {
            // If the id key is absent, the lookup uses -1.
            int id = arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray spans = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);

            if (spans != null) {
                // Spans are held weakly and keyed by id, so a span that has been collected turns
                // up here as null.
                WeakReference ref = (WeakReference) spans.get(id);

                if (ref != null) {
                    ClickableSpan span = (ClickableSpan) ref.get();

                    if (span != null) {
                        // A span is clicked only if it still appears among the ClickableSpan
                        // objects in the view's current node text. If the text is not Spanned, the
                        // array stays null and nothing is clicked.
                        CharSequence s = view.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] florilegium =
                                s instanceof Spanned ? ((Spanned) s).getSpans(0, s.length(), ClickableSpan.class) : null;

                        for (int i = 0; florilegium != null && i < florilegium.length; i++) {
                            if (span.equals(florilegium[i])) {
                                span.onClick(view);
                                return true;
                            }
                        }
                    }
                }
            }

            // Any failed lookup ends the clickable-span action with false.
            return false;
        }

        return performed;
    }

    public void sendAccessibilityEvent(View view, int eventType) {
        delegate.sendAccessibilityEvent(view, eventType);
    }

    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
        delegate.sendAccessibilityEventUnchecked(view, event);
    }
}
