/*
 * Hands out the serializer that DownloadStatus2 holds lazily, which is created on the first
 * request and then reused.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class CommandSerializers {
   public final KSerializer serializer() {
      return (KSerializer) DownloadStatus2.lazyLabel.getValue();
   }
}
