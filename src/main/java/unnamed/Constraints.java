// The cloud list's download-all action (ComposeContentLambda kind 0; R8's kind 20): queues the cloud files for download to the device.
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class Constraints implements Clock {
    public final CloudUploader uploader;
    public final List files;
    public final byte kind;

    public Constraints(CloudUploader uploader, List files, byte kind) {
        this.uploader = uploader;
        this.files = files;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        this.uploader.queueCloudDownloads(this.files);
        return Unit.INSTANCE;
    }
}
