package unnamed;

/** Channel flow whose values come from collecting an upstream {@link Flow3}. */
public abstract class FlowCollectorNode extends ChannelFlowBase {
  /** Upstream flow. */
  public final Flow3 flow;

  public FlowCollectorNode(Flow3 flow, ParentJob context, int capacity, BufferOverflow onBufferOverflow) {
    super(context, capacity, onBufferOverflow);
    this.flow = flow;
  }

  /** Collects the upstream flow into the producer scope. */
  @Override
  public final Object produceImpl(ProducerScope scope, Continuation continuation) {
    FlowCollector newCollector = new SafeCollector(scope);
    Object result = this.collectInto(newCollector, continuation);

    // Any completed result becomes Unit; only the suspension marker passes through.
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }

  /** Collects the upstream flow directly into {@code collector}. */
  public Object collectInto(FlowCollector collector, Continuation completion) {
    Object result = this.flow.collect(collector, completion);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }

  @Override
  public final String toString() {
    return flow + " -> " + super.toString();
  }

  /**
   * With capacity -3 the upstream is collected without a channel: directly
   * when the merged context equals the caller's, or under the merged context
   * when both share the same element for {@link ComposeKeys#KEY}. All other
   * cases use the base class.
   */
  @Override
  public final Object collect(FlowCollector collector, Continuation continuation) {
    // Only capacity -3 takes the channel-free paths.
    if (this.capacity != -3) {
      final Object result = super.collect(collector, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
    ParentJob caller = continuation.getContext();
    Boolean initial = Boolean.FALSE;
    ContextFolder folder = new ContextFolder((byte) 6);
    ParentJob context = this.context;
    ParentJob merged;
    // When the fold over this.context yields false, plus merges the contexts; otherwise foldCopies
    // merges them.
    if (!(Boolean) context.fold(folder, initial)) {
      merged = caller.plus(context);
    } else {
      merged = CoroutineContextUtils.foldCopies(caller, context, false);
    }
    // When the merged context equals the caller's, the upstream is collected in place with no
    // context switch.
    if (FlowUtils.equalsNullable(merged, caller)) {
      final Object result = this.collectInto(collector, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
    final ComposeKeys COROUTINE_NAME_KEY = ComposeKeys.KEY;
    // When both contexts share the same KEY element, collection switches context with withContext
    // instead of using a channel.
    if (FlowUtils.equalsNullable(merged.get(COROUTINE_NAME_KEY),
        caller.get(COROUTINE_NAME_KEY))) {
      // A collector that is not already a SafeCollector or ChannelCollector is wrapped with the
      // caller's context.
      FlowCollector wrappedCollector = !(collector instanceof SafeCollector)
          && !(collector instanceof ChannelCollector)
          ? new TransformingFlowCollector(collector, continuation.getContext()) : collector;
      ProducerCoroutine producerScope = new ProducerCoroutine(this, null, (byte) 14);
      final Object
          result = ContextSwitch.withContext(merged, wrappedCollector, ThreadContexts.countOf(merged),
              producerScope, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
    // When the KEY elements differ, collection falls back to the base class.
    final Object result = super.collect(collector, continuation);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }
}
