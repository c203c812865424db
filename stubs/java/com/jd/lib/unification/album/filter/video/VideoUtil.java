package com.jd.lib.unification.album.filter.video;

import com.weltetia.common.HostApplication;

import java.io.File;

/** Stand-in for the host album's video helper (stubs/): names output files under the app's cache dir. */
public class VideoUtil {

    /** Path of a new, not yet existing .mp4 file in the cache sub-folder dirName (created if missing). */
    public static String createOutVideoPath(String dirName) {
        File dir = new File(HostApplication.getInstance().getCacheDir(), dirName);
        dir.mkdirs();
        File file;
        long stamp = System.currentTimeMillis();
        do {
            file = new File(dir, "video_" + stamp++ + ".mp4");
        } while (file.exists());
        return file.getPath();
    }
}
