/*
 * Suspended state for CloudUploader.downloadFileToDevice. Its fields keep values across
 * resumptions, and invokeSuspend stores the result, sets label's sign bit and re-enters that
 * method with this continuation.
 */
package unnamed;

import java.io.File;
import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadContinuation2 extends ContinuationImpl {
   public Object result;
   public int label;
   public CloudFileEntry entry;
   public File sourceFile;
   public File targetFile;
   public Map headers;
   public String fileName;
   public final CloudUploader downloader;
   public Object pending;

   public DownloadContinuation2(CloudUploader downloader, ContinuationImpl continuation) {
      super(continuation);
      this.downloader = downloader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.downloader.downloadFileToDevice(null, this);
   }
}
