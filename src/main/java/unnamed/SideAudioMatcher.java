// Finds the separate audio files that the page's JSON responses (player configs) list with a direct video file: SubtitleParser's audio tracks, as VideoSourceLoader takes them.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SideAudioMatcher {
    private SideAudioMatcher() {
    }

    /** The audio tracks listed with the video's URL in the texts, each with its name and language. */
    public static List<SideAudio> findSideAudio(String videoUrl, List<String> texts) {
        ArrayList<SideAudio> found = new ArrayList<>();
        for (Object entry : SubtitleParser.extractCaptions(videoUrl, new ArrayList<>(texts))) {
            CaptionEntry caption = (CaptionEntry) entry;
            found.add(new SideAudio(caption.name, caption.language, caption.url));
        }
        return found;
    }
}
