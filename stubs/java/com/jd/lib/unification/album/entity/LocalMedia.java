package com.jd.lib.unification.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the host album's media item (stubs/): a file path with its duration (videos), its
 * MIME type (videos) and two flags the callers pass through.
 */
public class LocalMedia implements Parcelable {

    private final String path;
    private final long duration;
    private final boolean checked;
    private final boolean image;
    private final String mimeType;

    /** A video (or other timed media): path, duration in ms, checked flag, MIME type. */
    public LocalMedia(String path, long duration, boolean checked, String mimeType) {
        this(path, duration, checked, false, mimeType);
    }

    /** An image: path, checked flag, image flag. */
    public LocalMedia(String path, boolean checked, boolean image) {
        this(path, 0L, checked, image, null);
    }

    private LocalMedia(String path, long duration, boolean checked, boolean image, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.checked = checked;
        this.image = image;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(image ? 1 : 0);
        dest.writeString(mimeType);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in.readString(), in.readLong(), in.readInt() == 1, in.readInt() == 1, in.readString());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
