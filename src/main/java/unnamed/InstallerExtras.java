// The package installer's confirmation intent in a status broadcast, read the API 34 way (typed getParcelableExtra, IntentCompat), under the name ApkInstallReceiver calls.
package unnamed;

import android.content.Intent;

import androidx.core.content.IntentCompat;

public final class InstallerExtras {
    private InstallerExtras() {
    }

    public static Object getConfirmIntent(Intent intent) {
        return IntentCompat.getParcelableExtra(intent, Intent.EXTRA_INTENT, Intent.class);
    }
}
