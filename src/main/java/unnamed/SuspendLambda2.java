// Java bridge to the stdlib's SuspendLambda (internal to Kotlin code), so the app's suspend lambdas can extend it.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendLambda2 extends SuspendLambda {
    public SuspendLambda2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    // The app's lambdas write create as (completion, value).
    public Continuation<Object> create(Continuation<Object> completion, Object value) {
        return (Continuation) super.create(value, completion);
    }

    // The stdlib calls create(value, completion): hand on to the app's order.
    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) create((Continuation<Object>) completion, value);
    }

    // The app's lambdas implement the stdlib's invokeSuspend with the plain (unboxed) result.
    @Override
    public abstract Object invokeSuspend(Object result);

    // What Kotlin sees of the stdlib's invokeSuspend(Result) (the JVM calls the one above); Kotlin subclasses
    // mark their invokeSuspend(Any?) @Suppress("ACCIDENTAL_OVERRIDE") as the two share one JVM signature.
    public final Object invokeSuspend(kotlin.Result<Object> result) {
        return invokeSuspend((Object) result);
    }
}
