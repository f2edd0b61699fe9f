package unnamed;

/**
 * Continuation that re-enters {@link SuspendCallee#invoke} with itself as the
 * completion when it is resumed.
 */
public final class SuspendContinuation extends BaseContinuation {

  /** Callee re-entered when this continuation resumes. */
  public final SuspendCallee parent;

  /** Value this continuation was last resumed with. */
  public Object result;

  /** State-machine label; the sign bit marks a resumed call. */
  public int state;

  /**
   * The second argument is passed to the base class unchanged.
   */
  public SuspendContinuation(SuspendCallee parent, BaseContinuation context) {
    super(context);
    this.parent = parent;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Mark that the suspend function has been resumed (sign-bit sentinel).
    this.state |= Integer.MIN_VALUE;
    // Re-enters the callee with null arguments; this continuation carries the state label and the
    // resumed value.
    return parent.invoke(null, null, this);
  }
}
