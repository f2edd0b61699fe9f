// androidx's ComponentActivity under the name the TV activities extend.
package unnamed;

import androidx.activity.ComponentActivity;

public class BaseActivity extends ComponentActivity {
}
