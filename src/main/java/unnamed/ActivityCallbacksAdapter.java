/*
 * Implements each lifecycle callback shown with an empty body. A subclass registered on an
 * Application overrides only the events it needs and silently ignores the rest.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Lifecycle callbacks with empty bodies, so subclasses override only what they need. */
public abstract class ActivityCallbacksAdapter
    implements Application.ActivityLifecycleCallbacks {
  @Override
  public void onActivityCreated(Activity activity,
      Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  /**
   * Nothing is written to outState unless a subclass overrides this.
   */
  @Override
  public void onActivitySaveInstanceState(Activity activity,
      Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
