/*
 * Describes one post or story item as parsed by Gson, with URLs, caption, sidecar children and a
 * capture time, and can travel between Android components as a Parcelable. Only displayUrl,
 * videoUrl, id and isVideo cross a Parcel; every other field is null after createFromParcel.
 * getTimeAgo turns the capture time into a relative label by comparing it with the device clock.
 */
package app.model.instagram;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.instagram.model.DisplayResource;

public class MediaNode implements Parcelable {
    @SerializedName("__typename")
    @Expose
    private String typename;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Public and boxed: Gson leaves it null when "is_video" is absent, and writeToParcel unboxes
     * it, so it must be set before the node is parceled.
     */
    @SerializedName("is_video")
    @Expose
    public Boolean isVideo;

    @SerializedName("edge_sidecar_to_children")
    @Expose
    private SidecarChildren sidecarChildren;
    @SerializedName("thumbnail_src")
    @Expose
    private String thumbnailSrc;
    @SerializedName("thumbnail_resources")
    @Expose
    private List<?> thumbnailResources = null;
    @SerializedName("display_url")
    @Expose
    private String displayUrl;
    @SerializedName("display_resources")
    private List<DisplayResource> displayResources;


    @SerializedName("taken_at_timestamp")
    @Expose
    private Integer takenAtTimestamp;
    @SerializedName("edge_media_to_caption")
    @Expose
    private CaptionEdges mediaCaption;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("shortcode")
    @Expose
    private String shortcode;

    public SidecarChildren getSidecarChildren() {
        return sidecarChildren;
    }

    public List<DisplayResource> getDisplayResources() {
        return displayResources;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public CaptionEdges getMediaCaption() {
        return mediaCaption;
    }

    public String getId() {
        return id;
    }
    public String getThumbnailSrc() {
        return thumbnailSrc;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getShortcode() {
        return shortcode;
    }

    /**
     * How long ago the post was taken ("Just now" ... "Nw ago"), as the story grid labels it;
     * null when taken_at_timestamp is missing or not in the past.
     */
    public String getTimeAgo() {
        if (takenAtTimestamp == null)
            return null;
        // taken_at_timestamp is in seconds.
        long takenAt = takenAtTimestamp * 1000L;
        long currentTimeMillis = System.currentTimeMillis();
        if (takenAt > currentTimeMillis || takenAt <= 0L)
            return null;
        // Thresholds are in milliseconds: 60000 is one minute, 3E06 fifty minutes, 5.4E06 ninety
        // minutes, 8.64E07 one day, 1.728E08 two days and 6.048E08 one week. For example, a post
        // 7,200,000 ms old passes the 5.4E06 test, falls under 8.64E07, and yields Math.round(2.0)
        // + " hours ago", that is "2 hours ago".
        float diff = currentTimeMillis - takenAt;
        return diff < 60000.0F ? "Just now"
                : diff < 120000.0F ? "1 minute ago"
                : diff < 3E06F ? Math.round(diff / 60000.0F) + " minutes ago"
                : diff < 5.4E06F ? "1 hour ago"
                : diff < 8.64E07F ? Math.round(diff / 3.6E06F) + " hours ago"
                : diff < 1.728E08F ? "1d ago"
                : diff < 6.048E08F ? Math.round(diff / 8.64E07F) + "d ago" : Math.round(diff / 6.048E08F) + "w ago";
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one side without the
     * other mixes up the strings.
     */
    public MediaNode(Parcel in) {
        displayUrl = in.readString();
        videoUrl = in.readString();
        id = in.readString();
        isVideo = in.readInt() == 1;
    }

    public static final Creator<MediaNode> CREATOR = new Creator<MediaNode>() {
        @Override
        public MediaNode createFromParcel(Parcel in) {
            return new MediaNode(in);
        }

        @Override
        public MediaNode[] newArray(int size) {
            return new MediaNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(displayUrl);
        parcel.writeString(videoUrl);
        parcel.writeString(id);
        parcel.writeInt(isVideo ? 1 : 0);
    }
}
