// Questions about a saved document the app asks the system: may it still write it, and what its folder is called.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import java.util.Collections;
import java.util.List;

public final class DocumentUtils {
    private DocumentUtils() {
    }

    /** True while the app holds write access to [uri]. */
    public static boolean canWrite(Context context, Uri uri) {
        return context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The folder a tree URI names, as its one display name; null when the system does not say. */
    public static List<String> resolvePathSegments(Context context, Uri treeUri) {
        String name = UriUtils.queryDisplayName(context, treeUri);
        return name == null || name.isEmpty() ? null : Collections.singletonList(name);
    }
}
