// The yt-dlp output callback of a download run (TaskRunner kind 8): hands each output line on to the download's line handler.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ProgressCallback implements Function3<Float, Long, String, Unit> {
    public final Function1 onLine;

    public ProgressCallback(Function1 onLine) {
        this.onLine = onLine;
    }

    /** yt-dlp's percent and ETA are not used here: the line handler reads the progress from the line itself. */
    @Override
    public final Unit invoke(Float percent, Long etaSeconds, String line) {
        this.onLine.invoke(line);
        return Unit.INSTANCE;
    }
}
