/*
 * Holds the caption edge list Gson reads from "edges"; getEdges stays null when that key is
 * absent.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaptionEdges
{

    @SerializedName("edges")
    @Expose
    private List<CaptionEdge> edges = null;

    public List<CaptionEdge> getEdges()
    {
        return edges;
    }

}
