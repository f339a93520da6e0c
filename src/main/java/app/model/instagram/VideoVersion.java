/*
 * One entry of MediaItem's video_versions list, with size, type and URL; only the URL has a
 * getter, returning null if missing.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoVersion
{
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private Integer type;

    public String getUrl()
    {
        return url;
    }
}
