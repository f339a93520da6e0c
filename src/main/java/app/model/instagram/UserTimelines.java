/*
 * Gson model of the user object holding four timelines: "edge_felix_video_timeline", the owner's
 * media, the web feed and saved media. Any key may be absent, leaving its field null;
 * webFeedTimeline is filled by Gson but has no getter.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserTimelines {
    @SerializedName("edge_felix_video_timeline")
    @Expose
    private FelixTimeline felixTimeline;
    @SerializedName("edge_owner_to_timeline_media")
    @Expose
    private MediaTimeline ownerTimeline;

    @SerializedName("edge_web_feed_timeline")
    @Expose
    private MediaTimeline webFeedTimeline;
    @SerializedName("edge_saved_media")
    @Expose
    private MediaTimeline savedMedia;

    public FelixTimeline getFelixTimeline()
    {
        return felixTimeline;
    }

    public MediaTimeline getOwnerTimeline()
    {
        return ownerTimeline;
    }

    public MediaTimeline getSavedMedia()
    {
        return savedMedia;
    }
}
