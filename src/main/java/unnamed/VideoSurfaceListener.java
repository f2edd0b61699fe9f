/*
 * Surface callback adapter that acts on a VideoRenderer's fields. When the surface is created it
 * posts a first-frame event carrying the current elapsed-realtime time and marks the surface
 * ready. When the surface changes it calls updateSurface(0, 1), and when it is destroyed it runs
 * the renderer's frame callback. Each of these three callbacks first checks that a surface or
 * callback exists, and onFrame does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Forwards callbacks from the player to a {@link VideoRenderer}.
 */
public final class VideoSurfaceListener implements SurfaceCallbacks {
   public final VideoRenderer renderer;

   /**
    * @param renderer The renderer to execute lifecycle updated from.
    */
   public VideoSurfaceListener(VideoRenderer renderer) {
      this.renderer = renderer;
   }

   @Override
   public void onFrame(FrameInfo frameInfo) {
   }

   @Override
   public void onSurfaceCreated() {
      Surface localSurface = renderer.surface;
      if (localSurface != null) {
         EventDispatcher dispatcher = renderer.eventDispatcher;
         Handler handler = dispatcher.handler;
         if (handler != null) {
            // The time is read before posting, so the event carries the time of this callback
            // rather than the time the handler runs.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            handler.post(new FirstFrameRenderedRunnable(dispatcher, localSurface, elapsedRealtime));
         }
         // surfaceReady is set whenever a surface exists, even when no handler is present and no
         // event is posted.
         renderer.surfaceReady = true;
      }
   }

   @Override
   public void onSurfaceChanged() {
      if (renderer.surface != null) renderer.updateSurface(0, 1);
   }

   @Override
   public void onSurfaceDestroyed() {
      if (renderer.frameCallback != null) renderer.frameCallback.invoke();
   }
}
