package com.weltetia.common.mediapreview;

/** Stand-in for the host's media preview item (stubs/): an image URL, or a video URL with its cover. */
public class MediaData {

    private final String url;
    private final String coverUrl;
    private final boolean image;

    private MediaData(String url, String coverUrl, boolean image) {
        this.url = url;
        this.coverUrl = coverUrl;
        this.image = image;
    }

    public static MediaData asVideo(String url, String coverUrl, boolean autoPlay) {
        return new MediaData(url, coverUrl, false);
    }

    public static MediaData asImage(String url) {
        return new MediaData(url, null, true);
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isImage() {
        return image;
    }
}
