// One entry of the "formats" list in yt-dlp's JSON for a video.
package unnamed;

/**
 * Every field is final and set once in the constructor, so a format does not change after it is
 * built.
 */
public final class YtDlpFormat {
    public final String formatId;
    public final String label;
    public final Integer width;
    /**
     * Boxed, so it may be null. YtDlpFormatOrder treats a null height as 0, which puts such
     * formats after all formats of a known height.
     */
    public final Integer height;
    public final String vcodec;
    public final String acodec;
    public final Double bitrate;
    /**
     * Boxed like bitrate and the dimensions, so null stands for a value the JSON did not give.
     */
    public final Long filesize;
    public final String url;
    public final boolean isProtected;
    public final String language;
    public final Integer languagePreference;

    public YtDlpFormat(String formatId, String label, Integer width, Integer height, String vcodec, String acodec,
            Double bitrate, Long filesize, String url, boolean isProtected, String language,
            Integer languagePreference) {
        this.formatId = formatId;
        this.label = label;
        this.width = width;
        this.height = height;
        this.vcodec = vcodec;
        this.acodec = acodec;
        this.bitrate = bitrate;
        this.filesize = filesize;
        this.url = url;
        this.isProtected = isProtected;
        this.language = language;
        this.languagePreference = languagePreference;
    }
}
