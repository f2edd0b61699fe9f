package unnamed;

import java.util.List;

/**
 * Holds the Clock in a LazyHolder and forwards every TypeDescriptor call to the value returned by
 * getDelegate().
 */
public final class LazyDelegate
implements TypeDescriptor {
    public final LazyHolder lazyDelegate;

    public LazyDelegate(Clock clock) {
        this.lazyDelegate = new LazyHolder(clock);
    }

    @Override
    public final String getSerialName() {
        return this.getDelegate().getSerialName();
    }

    public final TypeDescriptor getDelegate() {
        return (TypeDescriptor) this.lazyDelegate.getValue();
    }

    @Override
    public final int getElementIndex(String string) {
        // The null check runs before getDelegate, so a null name fails without resolving the
        // delegate.
        string.getClass();
        return this.getDelegate().getElementIndex(string);
    }

    @Override
    public final LayoutUtils getKind() {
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
    public final TypeDescriptor getElementDescriptor(int index) {
        return this.getDelegate().getElementDescriptor(index);
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.getDelegate().isElementOptional(index);
    }
}
