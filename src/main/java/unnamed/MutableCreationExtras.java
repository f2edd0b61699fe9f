package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class MutableCreationExtras extends CreationExtras {
    /**
     * Copies the entries of initialExtras; a null argument throws.
     */
    public MutableCreationExtras(CreationExtras initialExtras) {
        initialExtras.getClass();
        this.getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
    }

    // CreationExtras leaves get to subclasses: the value stored under the key, or null.
    @Override
    public final <T> T get(CreationExtras.Key<T> key) {
        return (T) this.getMap$lifecycle_viewmodel_release().get(key);
    }
}
