package unnamed;

public final class mn2 {
    public final ln2 a = new ln2();

    public final void a() {
        mn2 factory;
        try {
            // The factory class is looked up by name at runtime.
            factory = (mn2) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory")
                    .getConstructor(ln2.class).newInstance(a);
        } catch (Exception e) {
            // Any lookup or construction failure, including a missing class, surfaces as
            // IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
        factory.a();
    }
}
