package unnamed;

// Restarts one of two composables with the arguments it was first called with.
public final class SuspendLambda implements i81 {
   public final byte state;
   public final short shortValue;
   public final Object receiver;
   public final Object secondArgument;
   public final q62 dispatcher;
   public final boolean flag;
   public final s71 context;
   public final int count;
   public final nt callback;
   public final Object avtivitys;
   public final wa3 scopeHandle;
   public final Object composer;

   public SuspendLambda(s71 context, m80 avtivitys, q62 dispatcher, boolean flag, i81 receiver, wa3 scopeHandle, y10 secondArgument, z10 composer, nt callback, int count, int shortValue) {
      this.state = (byte)1;
      this.context = context;
      this.avtivitys = avtivitys;
      this.dispatcher = dispatcher;
      this.flag = flag;
      this.receiver = receiver;
      this.scopeHandle = scopeHandle;
      this.secondArgument = secondArgument;
      this.composer = composer;
      this.callback = callback;
      this.count = count;
      this.shortValue = (short)shortValue;
   }

   public SuspendLambda(s71 context, q62 dispatcher, boolean flag, wa3 scopeHandle, hx avtivitys, mx receiver, nt callback, qi2 secondArgument, j81 composer, int count, int shortValue) {
      this.state = (byte)0;
      this.context = context;
      this.dispatcher = dispatcher;
      this.flag = flag;
      this.scopeHandle = scopeHandle;
      this.avtivitys = avtivitys;
      this.receiver = receiver;
      this.callback = callback;
      this.secondArgument = secondArgument;
      this.composer = composer;
      this.count = count;
      this.shortValue = (short)shortValue;
   }

   @Override
   public final Object l(Object p1, Object p2) {
      switch (this.state) {
         case 0: {
            hx first = (hx) this.avtivitys;
            mx second = (mx) this.receiver;
            qi2 third = (qi2) this.secondArgument;
            j81 fourth = (j81) this.composer;
            b91 currentComposer = (b91) p1;
            int changed = mc0.b0(this.count | 1);
            bo.d(this.context, this.dispatcher, this.flag, this.scopeHandle, first, second, this.callback, third, fourth, currentComposer, changed, this.shortValue);
            return j14.a;
         }
         default: {
            m80 first = (m80) this.avtivitys;
            i81 second = (i81) this.receiver;
            y10 third = (y10) this.secondArgument;
            z10 fourth = (z10) this.composer;
            b91 currentComposer = (b91) p1;
            int changed = mc0.b0(this.count | 1);
            f20.a(this.context, first, this.dispatcher, this.flag, second, this.scopeHandle, third, fourth, this.callback, currentComposer, changed, this.shortValue);
            return j14.a;
         }
      }
   }
}
