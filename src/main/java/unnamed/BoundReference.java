// A one-argument function reference bound to its receiver (kotlin.jvm.internal.FunctionReferenceImpl): kind 5 is UrlRedactor::isHostName.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A one-argument Kotlin function whose body always calls isHostName on the bound receiver. The
 * stored kind is kept as a field, but invoke never reads it.
 */
public final class BoundReference extends FunctionReferenceImpl implements Function1 {
    public final byte kind;

    public BoundReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        // The superclass keeps the receiver as the bound receiver that invoke reads back. It also
        // keeps the owner, name, signature and flags that describe the reference.
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Casts the bound receiver to UrlRedactor and the argument to String. A receiver or
        // argument of another type throws ClassCastException, and the Boolean result goes back
        // boxed as an Object.
        return ((UrlRedactor) this.receiver).isHostName((String) value);
    }
}
