package unnamed;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;

/**
 * Dispatcher base that counts its users and keeps a queue of tasks that are
 * run in place. Users registered with {@code daemon = true} count in steps of
 * {@code 1L << 32}, the others in steps of 1.
 */
public abstract class EventLoop extends CoroutineDispatcher {
  public static final int STABILITY = 0;

  /** Use count: 1 per ordinary user, {@code 1L << 32} per daemon user. */
  public long refCount;

  /**
   * Set once a non-daemon user has been registered; {@link #shutdown()} is
   * only called after that.
   */
  public boolean closeWhenIdle;

  /** Pending task queue; {@code null} until the first task is queued. */
  public ArrayDeque queue;

  /** Appends a task to the queue, creating the queue on first use. */
  public final void enqueue(DispatchedTask task) {
    ArrayDeque taskQueue = this.queue;
    if (taskQueue == null) {
      taskQueue = new ArrayDeque();
      this.queue = taskQueue;
    }
    taskQueue.addLast(task);
  }

  /**
   * Removes one user. When the count drops to zero or below and
   * {@link #closeWhenIdle} is set, {@link #shutdown()} is called.
   */
  public final void release(boolean daemon) {
    // A daemon user weighs 2^32. For example, two ordinary users and one daemon give refCount
    // 4294967298.
    long delta = daemon ? 4294967296L : 1L;
    long updated = this.refCount -= delta;
    // closeWhenIdle is never cleared in this class, so every release that leaves the count at or
    // below zero calls shutdown.
    if (updated <= 0 && this.closeWhenIdle) {
      this.shutdown();
    }
  }

  /** Adds one user; a non-daemon user also sets {@link #closeWhenIdle}. */
  public final void retain(boolean daemon) {
    long delta = daemon ? 4294967296L : 1L;
    this.refCount += delta;
    // Only non-daemon users set closeWhenIdle, so a loop retained only by daemon users never shuts
    // down from release.
    if (!daemon) {
      this.closeWhenIdle = true;
    }
  }

  public abstract long nextTime();

  public abstract void shutdown();

  /**
   * Runs the first queued task, if any.
   *
   * @return {@code true} if a task was run; {@code false} if the queue was
   *         empty or {@code null}
   */
  public final boolean processNextTask() {
    ArrayDeque tq = this.queue;
    if (tq != null) {
      // isEmpty is checked first, so an empty queue yields null without calling removeFirst.
      DispatchedTask task = (DispatchedTask) (tq.isEmpty() ? null : tq.removeFirst());
      if (task != null) {
        // The task runs on the calling thread before this method returns.
        task.run();
        return true;
      }
    }
    return false;
  }
}
