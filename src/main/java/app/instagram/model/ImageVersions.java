/*
 * Gson- and Parcel-mapped list of image candidates, each one a MediaUrl. In parcel form a one-byte
 * flag comes first: 1 followed by the list, or 0 alone when the list is null. The Parcel
 * constructor reads that same layout back, so the two sides must stay in step.
 */
package app.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageVersions implements Parcelable {

    @SerializedName("candidates")
    @Expose
    private List<MediaUrl> candidates = null;

    /**
     * readList needs MediaUrl's class loader so it can find MediaUrl.CREATOR and rebuild each
     * entry.
     */
    public ImageVersions(Parcel in) {
        if (in.readByte() == 0x01) {
            candidates = new ArrayList<>();
            in.readList(candidates, MediaUrl.class.getClassLoader());
        } else {
            candidates = null;
        }
    }

    public List<MediaUrl> getCandidates() {
        return candidates;
    }

    public static final Creator<ImageVersions> CREATOR = new Creator<ImageVersions>() {
        @Override
        public ImageVersions createFromParcel(Parcel in) {
            return new ImageVersions(in);
        }

        @Override
        public ImageVersions[] newArray(int size) {
            return new ImageVersions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null list is written as the 0 flag alone, so it reads back as null and not as an empty
        // list.
        if (candidates == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(candidates);
        }
    }
}
