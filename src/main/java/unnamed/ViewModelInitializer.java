// The initializer of MainActivity's view model (kind 7): the BrowserViewModel of the activity's ViewModelStore, made by its
// default factory.
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;

public final class ViewModelInitializer implements Function0 {
    public final Object owner;
    public final byte kind;

    public ViewModelInitializer(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new ViewModelProvider((ViewModelStoreOwner) this.owner).get(BrowserViewModel.class);
    }
}
