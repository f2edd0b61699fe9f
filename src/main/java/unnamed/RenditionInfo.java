// One rendition of an HLS master playlist (EXT-X-MEDIA): an audio or subtitle track of a group; uri is null when it is carried in the variant.
package unnamed;

public final class RenditionInfo {
    public final String type;
    public final String groupId;
    public final String name;
    public final String language;
    public final String uri;
    public final boolean isDefault;

    public RenditionInfo(String type, String groupId, String name, String language, String uri, boolean isDefault) {
        this.type = type;
        this.groupId = groupId;
        this.name = name;
        this.language = language;
        this.uri = uri;
        this.isDefault = isDefault;
    }
}
