// PackageManager's PackageInfoFlags (Android 13+) as the update check asks for them, under the name it calls.
package unnamed;

import android.content.pm.PackageManager;

public final class PackageFlags {
    private PackageFlags() {
    }

    /** No flags: the package name and version code only. */
    public static PackageManager.PackageInfoFlags defaultInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
