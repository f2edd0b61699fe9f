// Finds the separate audio files that the page's text responses (player configs) list with a direct video file.
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SideAudioMatcher {
    private static final Pattern AUDIO_URL = Pattern.compile(
            "[^\\s\"'<>()\\\\]+\\.(?:m4a|mp3|aac|opus|oga|ogg|weba)(?:\\?[^\\s\"'<>\\\\]*)?", Pattern.CASE_INSENSITIVE);

    private SideAudioMatcher() {
    }

    /**
     * The audio files named in the texts that also name the video's file, resolved against the video's URL, each
     * once, labelled with its file name.
     */
    public static List<SideAudio> findSideAudio(String videoUrl, List<String> texts) {
        String path = MediaFormatUtils.stripQueryAndFragment(videoUrl);
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        LinkedHashSet<String> urls = new LinkedHashSet<>();
        if (fileName.isEmpty()) {
            return new ArrayList<>();
        }
        for (String text : texts) {
            if (!text.contains(fileName)) {
                continue;
            }
            Matcher matcher = AUDIO_URL.matcher(text.replace("\\/", "/"));
            while (matcher.find()) {
                try {
                    urls.add(URI.create(videoUrl).resolve(matcher.group()).toString());
                } catch (IllegalArgumentException e) {
                    // Not a URL after all.
                }
            }
        }
        ArrayList<SideAudio> found = new ArrayList<>();
        for (String url : urls) {
            String name = MediaFormatUtils.stripQueryAndFragment(url);
            name = name.substring(name.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            found.add(new SideAudio(dot > 0 ? name.substring(0, dot) : name, null, url));
        }
        return found;
    }
}
