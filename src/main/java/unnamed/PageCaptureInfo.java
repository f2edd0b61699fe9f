// What the browser knows of a page when it asks for a cloud fetch: its URLs and the media tracks it played.
package unnamed;

import java.util.List;

public final class PageCaptureInfo {
    public final String pageUrl;
    public final String referer;
    public final String altUrl;
    public final String host;
    public final List<CloudFetchTrack> links;
    public final List<CloudFetchTrack> extraLinks;

    public PageCaptureInfo(String pageUrl, String referer, String altUrl, String host, List<CloudFetchTrack> links,
            List<CloudFetchTrack> extraLinks) {
        this.pageUrl = pageUrl;
        this.referer = referer;
        this.altUrl = altUrl;
        this.host = host;
        this.links = links;
        this.extraLinks = extraLinks;
    }
}
