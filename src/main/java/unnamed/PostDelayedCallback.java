/*
 * Listener event that acts only for a callback token that is still current on its source. For such
 * a token it marks the target renderer pending and posts a DispatchTask carrying delayMillis to
 * the renderer's dispatcher handler.
 */
package unnamed;

import android.os.Handler;

public final class PostDelayedCallback implements ListenerEvent {
    public final long delayMillis;

    public PostDelayedCallback(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void invoke(Object listener) {
        CallbackToken token = (CallbackToken) listener;
        CallbackSource source = token.source;
        // A token that has been replaced on its source is stale, so the event is ignored for it.
        if (token == source.current) {
            BookmarksApi api = source.api;
            if (api != null) {
                VideoRendererState renderer = (VideoRendererState) api.target;
                long delay = this.delayMillis;
                // pending is set even when the dispatcher has no handler and nothing is posted.
                renderer.pending = true;
                EventDispatcher dispatcher = renderer.dispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    handler.post(new DispatchTask(dispatcher, delay));
                }
            }
        }

    }
}
