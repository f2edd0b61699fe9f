package unnamed;

public final class ReducerHolder extends BaseFlowSource implements StateProvider {
   public final BoxWriter reducer;

   public ReducerHolder(BoxWriter reducer) {
      this.reducer = reducer;
   }

   @Override
   public final RequestConfig createDefaultState() {
      RequestConfig config = new RequestConfig();
      config.cacheEnabled = false;
      config.strictMode = true;
      this.reducer.apply(config);
      return config;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReducerHolder)) {
         return false;
      } else {
         ReducerHolder holder = (ReducerHolder)other;
         return this.reducer == holder.reducer;
      }
   }

   @Override
   public final Slot createSlot() {
      return new ReducerNode(false, true, this.reducer);
   }

   @Override
   public final void bindSlot(Slot slot) {
      ReducerNode node = (ReducerNode)slot;
      node.reducer = this.reducer;
   }

   public final int hashCode() {
      return this.reducer.hashCode();
   }
}
