/*
 * Gson model shared by the owner, web feed and saved media timelines: a count, paging info for the
 * next request, and the edges holding media nodes.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaTimeline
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
