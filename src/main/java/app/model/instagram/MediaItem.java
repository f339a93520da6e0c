/*
 * Gson model of one media entry of an "items" array, holding sizes, type codes, ids and the list
 * of video versions; getVideoVersions is its only accessor.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaItem
{
    @SerializedName("video_dash_manifest")
    @Expose
    private String videoDashManifest;
    @SerializedName("filter_type")
    @Expose
    private Integer filterType;
    @SerializedName("original_height")
    @Expose
    private Integer originalHeight;
    /**
     * takenAt and pk are primitive doubles, so a missing key leaves 0.0 rather than null, unlike
     * the boxed Integer fields.
     */
    @SerializedName("taken_at")
    @Expose
    private double takenAt;
    @SerializedName("is_dash_eligible")
    @Expose
    private Integer isDashEligible;
    @SerializedName("pk")
    @Expose
    private double pk;
    @SerializedName("video_versions")
    @Expose
    private List<VideoVersion> videoVersions = null;
    @SerializedName("media_type")
    @Expose
    private Integer mediaType;
    @SerializedName("original_width")
    @Expose
    private Integer originalWidth;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("client_cache_key")
    @Expose
    private String cacheKey;

    public List<VideoVersion> getVideoVersions()
    {
        return videoVersions;
    }

}
