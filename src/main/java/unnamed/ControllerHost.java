/*
 * Holds configuration and mutable controller state built from a ControllerHostBuilder. The
 * constructor copies context, enabled flag, scheduler, clock and callbacks from the builder. It
 * wires a ControllerDispatcher to the builder's source using the same clock and scheduler. It
 * starts with an empty entry map and listener set, lastIndex at -1 and lastEventTime at the
 * -9223372036854775807 sentinel.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ControllerHost {
   public final Context context;
   public final boolean enabled;
   public byte MAP;
   public final ControllerDispatcher dispatcher;
   public ValueHolder state;
   public Pair pendingPair;
   public int count;
   public final VideoGraphFactoryLoader callbacks;
   public final SparseArray entries;
   public int lastIndex;
   public long lastEventTime;
   public final TaskScheduler scheduler;
   public final long timeoutMs;
   public final TimeSource clock;
   public MessageHandlerPool currentRequest;
   /**
    * Copy-on-write, so listeners can be added or removed while the set is being iterated.
    */
   public final CopyOnWriteArraySet listeners;

   public ControllerHost(ControllerHostBuilder builder) {
      this.context = builder.context;
      this.state = new ValueHolder((byte)3);
      VideoGraphFactoryLoader loader = builder.callbacks;
      // Throws NullPointerException when the builder has no callbacks, before the field is
      // assigned.
      loader.getClass();
      this.callbacks = loader;
      this.entries = new SparseArray<>();
      FixedList emptyList = FixedListImpl.EMPTY;
      FixedMap emptyMap = FixedMap.EMPTY;
      this.enabled = builder.enabled;
      this.scheduler = builder.scheduler;
      long timeout = builder.timeoutMs;
      // The value -9223372036854775807 passes through unchanged; any other timeout is stored
      // negated, so 5000 becomes -5000.
      this.timeoutMs = timeout != -9223372036854775807L ? -timeout : -9223372036854775807L;
      this.clock = builder.clock;
      // Built only after clock and scheduler are assigned, because it is given both fields.
      ControllerDispatcher controllerDispatcher = new ControllerDispatcher(builder.dispatcherSource, this.clock, this.scheduler);
      this.dispatcher = controllerDispatcher;
      this.listeners = new CopyOnWriteArraySet<>();
      SampleFlagsBuilder flagsBuilder = new SampleFlagsBuilder();
      new SampleFlags(flagsBuilder);
      this.lastEventTime = -9223372036854775807L;
      this.lastIndex = -1;
      this.MAP = 0;
   }
}
