// The found-videos card's actions on its video: queue its download, open the download settings (the panel's onDownload and onSettings).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FieldActions {
    private final Function1 onDownload;
    private final Function1 onSettings;

    public FieldActions(Function1 onDownload, Function1 onSettings) {
        this.onDownload = onDownload;
        this.onSettings = onSettings;
    }

    public void download(VideoCandidate video) {
        onDownload.invoke(video);
    }

    public void settings(VideoCandidate video) {
        onSettings.invoke(video);
    }
}
