/*
 * Ranks a track by two flags: whether the renderer supports its format and whether the format
 * carries the default selection flag.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.RendererCapabilities;
import com.google.common.collect.ComparisonChain;

public final class FlagPair implements Comparable {
   public final boolean isDefault;
   public final boolean isForced;

   public FlagPair(Format sampleFlags, int firstFmtIsHlsFlag) {
      this.isDefault = (sampleFlags.selectionFlags & 1) != 0;
      // Holds format support taken from the capabilities value passed as the second argument.
      this.isForced = RendererCapabilities.isFormatSupported(firstFmtIsHlsFlag, false);
   }

   @Override
   public final int compareTo(Object other) {
      FlagPair rightFlag = (FlagPair) other;
      // Support is compared first and the default flag second; false orders before true, so a
      // supported default track sorts highest.
      return ComparisonChain.start().compare(this.isForced, rightFlag.isForced).compare(this.isDefault, rightFlag.isDefault).result();
   }
}
