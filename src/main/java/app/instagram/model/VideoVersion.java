/*
 * Gson- and Parcel-mapped holder for one video URL, used as the element type of FeedItem's video
 * list. Its parcel form is just the url string, so writeToParcel and the Parcel constructor must
 * stay in step.
 */
package app.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoVersion implements Parcelable {

    @SerializedName("url")
    @Expose
    private String url;

    public VideoVersion(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public static final Creator<VideoVersion> CREATOR = new Creator<VideoVersion>() {
        @Override
        public VideoVersion createFromParcel(Parcel in) {
            return new VideoVersion(in);
        }

        @Override
        public VideoVersion[] newArray(int size) {
            return new VideoVersion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
    }

}
