package unnamed;

public final class FlagPair implements Comparable {
   public final boolean isDefault;
   public final boolean isForced;

   public FlagPair(SampleFlags sampleFlags, int firstFmtIsHlsFlag) {
      // Only bit 0 of the sample flags sets isDefault.
      this.isDefault = (sampleFlags.flags & 1) != 0;
      this.isForced = FormatSupport.isSupported(firstFmtIsHlsFlag, false);
   }

   /**
    * Compares isForced first. isDefault decides only when isForced is equal.
    */
   @Override
   public final int compareTo(Object other) {
      FlagPair rightFlag = (FlagPair) other;
      return CompareChain.START.compare(this.isForced, rightFlag.isForced).compare(this.isDefault, rightFlag.isDefault).result();
   }
}
