/*
 * Gson model of the "edge_felix_video_timeline" object, holding a count, paging info and edges of
 * media nodes; only the edges and paging info have getters.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FelixTimeline
{

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("page_info")
    @Expose
    private PageInfo pageInfo;
    @SerializedName("edges")
    @Expose
    private List<EdgeNode> edges = null;

    public List<EdgeNode> getEdges()
    {
        return edges;
    }

    public PageInfo getPageInfo()
    {
        return pageInfo;
    }
}
