/*
 * Gson model for one tray entry. Its cover media, id, latest reel media value, ranked position,
 * title and owning User come from JSON and are read through getters.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reel {

    @SerializedName("cover_media")
    @Expose
    private CropInfo coverMedia;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("latest_reel_media")
    @Expose
    private Integer latestReelMedia;
    @SerializedName("ranked_position")
    @Expose
    private Integer rankedPosition;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("user")
    @Expose
    private User user;
    public long seenTimestamp;
    public boolean checked = false;

    public CropInfo getCoverMedia() {
        return coverMedia;
    }

    public String getId() {
        return id;
    }

    public Integer getLatestReelMedia() {
        return latestReelMedia;
    }

    public Integer getRankedPosition() {
        return rankedPosition;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }
}
