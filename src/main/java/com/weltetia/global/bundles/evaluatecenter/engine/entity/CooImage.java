/*
 * Wraps one picked local image or video for a comment. Building it from a Uri reads the file's
 * EXIF rotation, detects whether it is a video, and builds a matching LocalMedia, with the length
 * and type for videos. videoId and uploadVideoParam are set after construction through setVideoId
 * and the public field.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import android.net.Uri;

import com.jd.lib.unification.album.entity.LocalMedia;
import com.jd.lib.unification.album.utils.PictureMimeType;
import com.weltetia.common.unification.video.VideoInfoUtil;
import com.weltetia.common.utils.ExifUtil;

import java.io.File;

public class CooImage {
        public int tag = 0;
        /**
         * Created for each instance, so callers can write its fields without a null check.
         */
        public UploadVideoParam uploadVideoParam=new UploadVideoParam();
        public LocalMedia localMedia;

        private Uri imgUri;

        private String videoId;

        private boolean isVideo;

        /**
         * 0: normal
         * 90: 顺时针旋转90度
         * 180: 顺时针旋转180度
         * 270: 顺时针旋转270度
         */
        private int rotate;

        public CooImage() {
        }

        public CooImage(Uri imgUri) {
            this.imgUri = imgUri;
            String filePath = imgUri.getPath();
            // A Uri without a path keeps imgUri but leaves rotate at 0, isVideo false and
            // localMedia null.
            if (filePath == null) return;
            rotate = ExifUtil.readPictureDegree(filePath);
            isVideo = PictureMimeType.isVideo(new File(filePath));
            if (isVideo) {
                long duration = 0L;
                String type = "";
                try {
                    type = PictureMimeType.createVideoType(filePath);
                    VideoInfoUtil videoInfoUtil = new VideoInfoUtil(filePath);
                    // If the length text is not a number, duration stays 0 while any type already
                    // read is kept; other exceptions propagate.
                    duration = Long.valueOf(videoInfoUtil.getVideoLength());
                } catch (NumberFormatException ignored) {
                }
                localMedia = new LocalMedia(filePath, duration, true, type);
            } else {
                localMedia = new LocalMedia(filePath, true, true);
            }
        }

        public Uri getImgUri() {
            return imgUri;
        }

        public int getRotate() {
            return rotate;
        }

        public boolean isVideo() {
            return isVideo;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public static class UploadVideoParam{
            public String uploadUrl;
            public String videoPath;
        }
}
