/*
 * SerialDescriptor that builds the real descriptor only when it is first used. Each element and
 * name query goes through getDelegate, which forces the lazy on its first call and returns the
 * same instance afterwards. isNullable, isInline and getAnnotations do not consult the delegate.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

public final class LazyDelegate
implements SerialDescriptor {
    public final Lazy lazyDelegate;

    public LazyDelegate(Function0 clock) {
        // LazyKt.lazy without a mode is synchronized, so the supplier runs at most once even under
        // concurrent access; if the supplier throws, the next access tries again.
        this.lazyDelegate = LazyKt.lazy(clock);
    }

    @Override
    public final String getSerialName() {
        return this.getDelegate().getSerialName();
    }

    public final SerialDescriptor getDelegate() {
        // The supplier must return a SerialDescriptor; otherwise this cast fails on every access.
        return (SerialDescriptor) this.lazyDelegate.getValue();
    }

    @Override
    public final int getElementIndex(String string) {
        // getClass serves as a null check, so a null name throws before the delegate is built.
        string.getClass();
        return this.getDelegate().getElementIndex(string);
    }

    @Override
    public final SerialKind getKind() {
        return this.getDelegate().getKind();
    }

    @Override
    public final int getElementsCount() {
        return this.getDelegate().getElementsCount();
    }

    @Override
    public final String getElementName(int index) {
        return this.getDelegate().getElementName(index);
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.getDelegate().getElementAnnotations(index);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.getDelegate().getElementDescriptor(index);
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.getDelegate().isElementOptional(index);
    }

    // The members Kotlin gives every descriptor by default (SerialDescriptor.DefaultImpls), which Java must name.
    @Override
    public final boolean isNullable() {
        return SerialDescriptor.DefaultImpls.isNullable(this);
    }

    @Override
    public final boolean isInline() {
        return SerialDescriptor.DefaultImpls.isInline(this);
    }

    @Override
    public final List getAnnotations() {
        return SerialDescriptor.DefaultImpls.getAnnotations(this);
    }
}
