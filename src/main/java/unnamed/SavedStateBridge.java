/*
 * Wraps a SavedStateStore: value reads and provider registration are delegated to it, and this
 * object owns a lazily built Logger2 registry controller and LifecycleTracker. At construction it
 * restores the controller from any Bundle already saved under the saved-state registry key, then
 * registers a provider under that same key so the state is written back later.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class SavedStateBridge
implements StateStore,
RegistryOwner {
    /**
     * Created on first getLifecycleRegistry call and reused afterwards.
     */
    public LifecycleTracker lifecycleRegistry;
    public final SavedStateStore savedStateHandle;
    /**
     * Built either in the constructor, when saved state exists, or on first getSavedStateRegistry
     * call.
     */
    public Logger2 registryController;

    public SavedStateBridge(SavedStateStore savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        // A non-Bundle value or no value at all is treated as no saved state.
        Object saved = savedStateHandle.getValue("androidx.savedstate.SavedStateRegistry");
        Bundle bundle;
        if (saved instanceof Bundle) {
            bundle = (Bundle) saved;
        } else {
            bundle = null;
        }
        // The field is still null at this point in the constructor, so only the presence of a
        // Bundle decides whether restoration happens.
        if (bundle != null && this.registryController == null) {
            RegistryHost host = new RegistryHost(this, new OwnerCallback(this, (byte) 21));
            (this.registryController = new Logger2(host)).restore(bundle);
        }
        // Registered after the restore, so a registry rebuilt from the Bundle is the one whose
        // state gets saved back.
        savedStateHandle.registerProvider("androidx.savedstate.SavedStateRegistry", new OwnerCallback(this, (byte) 20));
    }

    @Override
    public final ProviderRegistration registerProvider(String string, ValueProducer producer) {
        return this.savedStateHandle.registerProvider(string, producer);
    }

    @Override
    public final boolean containsValue(Object object) {
        return this.savedStateHandle.containsValue(object);
    }

    @Override
    public final Map getAll() {
        return this.savedStateHandle.getAll();
    }

    @Override
    public final Object getValue(String string) {
        return this.savedStateHandle.getValue(string);
    }

    /**
     * Without saved state the controller is created on demand and restored from null, so it starts
     * empty; later calls reuse it.
     */
    @Override
    public final Logger2 getSavedStateRegistry() {
        Logger2 controller = this.registryController;
        if (controller == null) {
            RegistryHost host = new RegistryHost(this, new OwnerCallback(this, (byte) 21));
            controller = new Logger2(host);
            this.registryController = controller;
            controller.restore(null);
        }
        return (Logger2) controller.registry;
    }

    @Override
    public final LifecycleTracker getLifecycleRegistry() {
        LifecycleTracker tracker = this.lifecycleRegistry;
        if (tracker == null) {
            tracker = new LifecycleTracker(this, false);
            this.lifecycleRegistry = tracker;
        }
        return tracker;
    }
}
