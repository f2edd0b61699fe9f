/*
 * Kotlin function object that maps a View to a new InputMethodManagerImpl built around it; invoke
 * casts its argument to View, so a non-View argument throws ClassCastException.
 */
package unnamed;

import android.view.View;
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ViewHolderFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * Reference to InputMethodManagerImpl's View constructor. Arity 1 matches its single View argument.
     */
    public static final ViewHolderFactory INSTANCE = new ViewHolderFactory(1, InputMethodManagerImpl.class, "<init>", "<init>(Landroid/view/View;)V", 0);

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        return new InputMethodManagerImpl(view);
    }

    /**
     * Passes the reflection metadata (arity, owner, name, JVM signature, flags) unchanged to
     * FunctionReferenceImpl.
     */
    public ViewHolderFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
