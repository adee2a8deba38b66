// Stand-in for the DLNA control library's media description.
package com.ykbjson.lib.screening.bean;

public class MediaInfo {
    private String mediaId, uri, mediaName;
    private int mediaType;

    public String getMediaId() { return mediaId; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public String getMediaName() { return mediaName; }
    public void setMediaName(String mediaName) { this.mediaName = mediaName; }
}
