/*
 * Wraps an Android Handler and hands out PooledMessage holders taken from a static list shared by
 * all instances, or newly created when the list is empty. Each holder is filled with a Message
 * obtained from the Handler; send, post and remove calls are forwarded to it.
 */
package unnamed;

import android.os.Handler;
import androidx.media3.common.util.Assertions;

import java.util.ArrayList;

public final class MessageHandlerPool {
    public final Handler handler;
    public static final ArrayList POOL = new ArrayList(50);

    public final PooledMessage obtainMessage(int what) {
        PooledMessage pooledMsg = obtain();
        pooledMsg.message = this.handler.obtainMessage(what);
        return pooledMsg;
    }

    public final PooledMessage obtainMessageWithObject(int what, Object obj) {
        PooledMessage pooledMsg = obtain();
        pooledMsg.message = this.handler.obtainMessage(what, obj);
        return pooledMsg;
    }

    public final PooledMessage obtainMessageWithArgs(int what, int arg1, int arg2) {
        PooledMessage pooledMsg = obtain();
        pooledMsg.message = this.handler.obtainMessage(what, arg1, arg2);
        return pooledMsg;
    }

    public final void sendEmptyMessage(int what) {
        this.handler.sendEmptyMessage(what);
    }

    public final void post(Runnable r) {
        this.handler.post(r);
    }

    public final void removeMessages(int what) {
        // A what value of 0 is refused before any messages are removed.
        Assertions.checkArgument(what != 0);
        this.handler.removeMessages(what);
    }

    /**
     * Takes the last holder under the pool lock so that concurrent callers never receive the same
     * one.
     */
    public static PooledMessage obtain() {
        synchronized(POOL) {
            return POOL.isEmpty() ? new PooledMessage() : (PooledMessage)POOL.remove(POOL.size() - 1);
        }
    }

    public MessageHandlerPool(Handler handler) {
        this.handler = handler;
    }
}
