// androidx's ViewModel under the name the TV sign-in's view model extends.
package unnamed;

import androidx.lifecycle.ViewModel;

public abstract class ViewModelBase extends ViewModel {
}
