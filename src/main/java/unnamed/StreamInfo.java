// One variant stream of an HLS master playlist (EXT-X-STREAM-INF and the URI line after it).
package unnamed;

/**
 * The numeric attributes are boxed types, so each can be null where a primitive could not.
 */
public final class StreamInfo {
    public final String uri;
    public final Long bandwidth;
    public final Long averageBandwidth;
    public final Integer width;
    public final Integer height;
    public final String codecs;
    /**
     * The audio and subtitle group ids name the EXT-X-MEDIA renditions that the stream pairs with.
     */
    public final String audioGroup;
    public final String subtitleGroup;

    public StreamInfo(String uri, Long bandwidth, Long averageBandwidth, Integer width, Integer height, String codecs, String audioGroup, String subtitleGroup) {
        this.uri = uri;
        this.bandwidth = bandwidth;
        this.averageBandwidth = averageBandwidth;
        this.width = width;
        this.height = height;
        this.codecs = codecs;
        this.audioGroup = audioGroup;
        this.subtitleGroup = subtitleGroup;
    }
}
