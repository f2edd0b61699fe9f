package unnamed;

public final class CommandSerializers {
   /**
    * Fetched from the lazy holder on DownloadStatus2 on every call.
    */
   public final Serializer serializer() {
      return (Serializer) DownloadStatus2.lazyLabel.getValue();
   }
}
