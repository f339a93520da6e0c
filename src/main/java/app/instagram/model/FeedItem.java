/*
 * Gson- and Parcel-mapped media item. Gson fills the image versions, id, capture time and video
 * versions from JSON, and the Parcelable code lets the item be put into a Bundle or Intent. The
 * parcel layout is the image versions, then the id, then a one-byte flag, then the video list only
 * when the flag is 1. The Parcel constructor reads the same layout in the same order, so
 * writeToParcel and the constructor must always change together.
 */
package app.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedItem implements Parcelable {
    @SerializedName("image_versions2")
    @Expose
    public ImageVersions imageVersions;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("taken_at")
    @Expose
    private long takenAt;
    @SerializedName("video_versions")
    @Expose
    private List<VideoVersion> videoVersions;
    /**
     * Selection state set by the app; it starts false and writeToParcel does not write it.
     */
    public boolean selected=false;

    public FeedItem(Parcel in) {
        imageVersions = in.readParcelable(ImageVersions.class.getClassLoader());
        id = in.readString();
        // A flag of 1 means a video list follows; any other value leaves videoVersions null, so a
        // missing list stays distinct from an empty one.
        if (in.readByte() == 0x01) {
            videoVersions = new ArrayList<>();
            in.readList(videoVersions, VideoVersion.class.getClassLoader());
        } else {
            videoVersions = null;
        }
    }

    public String getId() {
        return id;
    }
    public long getTakenAt() {
        return takenAt;
    }
    public List<VideoVersion> getVideoVersions() {
        return videoVersions;
    }
    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(imageVersions, i);
        parcel.writeString(id);
        // A null list is written as the 0 flag alone, so the reader skips readList and rebuilds
        // null.
        if (videoVersions == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(videoVersions);
        }
    }
}
