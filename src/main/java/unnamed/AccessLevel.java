// How freely Android lets the app work in the background: the settings section's background-work card reads it.
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public enum AccessLevel {
    UNRESTRICTED,
    OPTIMIZED,
    RESTRICTED;

    /** Restricted when the user restricted the app's background use (Android 9+), unrestricted when it is exempt from battery optimization. */
    public static AccessLevel of(Context context) {
        ActivityManager activities = context.getSystemService(ActivityManager.class);
        if (Build.VERSION.SDK_INT >= 28 && activities != null && activities.isBackgroundRestricted()) {
            return RESTRICTED;
        }
        PowerManager power = context.getSystemService(PowerManager.class);
        return power != null && power.isIgnoringBatteryOptimizations(context.getPackageName()) ? UNRESTRICTED : OPTIMIZED;
    }
}
