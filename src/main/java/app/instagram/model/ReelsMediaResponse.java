/*
 * Gson model for a "reels_media" array, in which each element is a FeedItemList holding its own
 * FeedItem list.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReelsMediaResponse {

    @SerializedName("reels_media")
    @Expose
    private List<FeedItemList> reelsMedia = null;

    public List<FeedItemList> getReelsMedia() {
        return reelsMedia;
    }

}
