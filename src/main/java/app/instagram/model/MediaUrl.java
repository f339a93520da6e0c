/*
 * Gson- and Parcel-mapped wrapper for one media URL. Its parcel form is only the url string:
 * writeToParcel writes it and the Parcel constructor reads it back. CREATOR is what Parcel calls
 * to rebuild each entry when ImageVersions reads its candidate list.
 */
package app.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaUrl implements Parcelable {

    @SerializedName("url")
    @Expose
    private String url;

    public MediaUrl(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public static final Creator<MediaUrl> CREATOR = new Creator<MediaUrl>() {
        @Override
        public MediaUrl createFromParcel(Parcel in) {
            return new MediaUrl(in);
        }

        @Override
        public MediaUrl[] newArray(int size) {
            return new MediaUrl[size];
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
