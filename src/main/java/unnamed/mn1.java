/*
 * Pairs a boolean flag b with an lv0 built from the descriptor and a reference to this class's
 * readIfAbsent method.
 */
package unnamed;

public final class mn1 {
    public boolean b;
    public final lv0 a;

    public mn1(m93 descriptor) {
        descriptor.getClass();
        a = new lv0(descriptor,
                new th(2, this, mn1.class, "readIfAbsent",
                "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, (byte) 3));
    }
}
