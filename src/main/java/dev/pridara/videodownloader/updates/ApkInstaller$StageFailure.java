/*
 * Wraps an exception together with the name of the stage that failed, and takes its message and
 * cause from that exception.
 */
package dev.pridara.videodownloader.updates;

final class ApkInstaller$StageFailure extends Exception {
  public final String stage;
  public final Exception cause;

  public ApkInstaller$StageFailure(String stage, Exception cause) {
    super(cause.getMessage(), cause);
    this.stage = stage;
    this.cause = cause;
  }

  @Override
  public final Throwable getCause() {
    return cause;
  }
}
