package com.jd.lib.unification.album.utils;

import java.io.File;
import java.util.Locale;

/** Stand-in for the host album's MIME helper (stubs/): tells videos by file extension. */
public class PictureMimeType {

    private static final String[][] VIDEO_TYPES = {
            {"mp4", "video/mp4"},
            {"m4v", "video/mp4"},
            {"3gp", "video/3gpp"},
            {"mov", "video/quicktime"},
            {"mkv", "video/x-matroska"},
            {"webm", "video/webm"},
            {"avi", "video/x-msvideo"},
    };

    public static boolean isVideo(File file) {
        return file != null && videoType(file.getName()) != null;
    }

    /** The video MIME type for the path's extension; "video/mp4" when the extension is unknown. */
    public static String createVideoType(String path) {
        String type = videoType(path);
        return type != null ? type : "video/mp4";
    }

    private static String videoType(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String[] type : VIDEO_TYPES) {
            if (type[0].equals(extension)) {
                return type[1];
            }
        }
        return null;
    }
}
