package unnamed;

import android.os.Message;

/** A pooled wrapper that MessageHandlerPool hands out: it holds the handler message it obtained. */
public final class PooledMessage {
    public Message message;
}
