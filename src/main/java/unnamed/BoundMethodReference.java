// R8's name for the bound method reference the found-videos panel's report item (ComposeContentLambda kind 8) builds: Kotlin's
// FunctionReferenceImpl of a Function0, which is ActionHandler of the kind given; its call is handed on to that.
package unnamed;

public final class BoundMethodReference implements ReflectedFunction {
    private final ActionHandler reference;

    public BoundMethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.reference = new ActionHandler(arity, receiver, owner, name, signature, flags, kind);
    }

    @Override
    public Object invoke() {
        return reference.invoke();
    }
}
