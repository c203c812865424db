package com.weltetia.common.unification.video;

import android.media.MediaMetadataRetriever;

/**
 * Stand-in for the host app's video metadata helper (stubs/): reads width, height and length
 * (milliseconds) with the platform MediaMetadataRetriever; 0 where unknown.
 */
public class VideoInfoUtil {
    private int width;
    private int height;
    private long length;

    public VideoInfoUtil(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            length = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            // unreadable file: everything stays 0
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    public String getVideoLength() {
        return String.valueOf(length);
    }
}
