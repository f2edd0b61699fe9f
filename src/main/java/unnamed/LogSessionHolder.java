/*
 * Keeps a platform LogSessionId per tag in a PendingList box. On API 31 and above the box starts
 * out holding LOG_SESSION_ID_NONE; below that, no box is created.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

public final class LogSessionHolder {
    public static final LogSessionHolder preloaded;
    public final String sessionTag;
    public final PendingList logSession;

    static {
        new LogSessionHolder("");
        preloaded = new LogSessionHolder("preload");
    }

    public LogSessionHolder(String string) {
        this.sessionTag = string;
        PendingList pendingList;
        // LogSessionId exists only from API 31 on, so the box is created only there.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingList = new PendingList((byte) 26, false);
            pendingList.value = LogSessionId.LOG_SESSION_ID_NONE;
        } else {
            pendingList = null;
        }
        this.logSession = pendingList;
    }

    public final synchronized LogSessionId getLogSessionId() {
        PendingList pendingList = this.logSession;
        // Below API 31 logSession is null and getClass throws NullPointerException, so this getter
        // may only be called on 31 and above.
        pendingList.getClass();
        return (LogSessionId) pendingList.value;
    }
}
