/*
 * Serializable Gson model for the media of one post. It holds the display URL and its list of
 * sized display resources, the caption edges, the sidecar children, the owner summary, the
 * is_video flag and the video URL. Everything is read-only through getters. It is reached from
 * GraphqlResponse through ShortcodeWrapper.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model.instagram.CaptionEdges;
import app.model.instagram.SidecarChildren;

import java.io.Serializable;
import java.util.List;

public class ShortcodeMedia implements Serializable {
    @SerializedName("accessibility_caption")
    private String accessibilityCaption;
    @SerializedName("display_resources")
    private List<DisplayResource> displayResources;
    @SerializedName("display_url")
    private String displayUrl;
    @SerializedName("edge_media_to_caption")
    @Expose
    private CaptionEdges captionEdge;
    @SerializedName("edge_sidecar_to_children")
    private SidecarChildren sidecarEdge;
    /**
     * This field maps the JSON "is_video" boolean and isVideo() returns it. Being a primitive, it
     * stays false when the key is missing.
     */
    @SerializedName("is_video")
    private boolean isVideo;
    @SerializedName("owner")
    private UserSummary owner;
    @SerializedName("video_url")
    private String videoUrl;

    public List<DisplayResource> getDisplayResources() {
        return this.displayResources;
    }

    public String getDisplayUrl() {
        return this.displayUrl;
    }

    public CaptionEdges getCaptionEdge() {
        return this.captionEdge;
    }

    public SidecarChildren getSidecarEdge() {
        return this.sidecarEdge;
    }

    public UserSummary getOwner() {
        return this.owner;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public boolean isVideo() {
        return this.isVideo;
    }
}
