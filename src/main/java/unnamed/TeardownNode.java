package unnamed;

/** Node that runs its {@link ErrorDialogAction} when released. */
public final class TeardownNode extends Slot {
  public ErrorDialogAction resource;

  @Override
  public final void onRelease() {
    // Throws NullPointerException if resource was never set.
    this.resource.run();
  }
}
