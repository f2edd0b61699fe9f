// androidx's ComponentActivity under the name the main screen's activity extends.
package unnamed;

import androidx.activity.ComponentActivity;

public abstract class BaseComponentActivity extends ComponentActivity {
}
