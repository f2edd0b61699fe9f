/*
 * Single-method task whose run may fail with an AudioSink initialization exception.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

public interface InitTask {
    void run() throws AudioSink.InitializationException;
}
