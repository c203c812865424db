package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A review's video: its address, its cover image and its length in seconds. Passed to the photo
 * viewer in an intent, hence Parcelable.
 */
public class VideoInfo implements Parcelable {
    public String videoUrl;
    public String mainUrl;
    public int videoLength;

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        videoUrl = in.readString();
        mainUrl = in.readString();
        videoLength = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(mainUrl);
        dest.writeInt(videoLength);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
