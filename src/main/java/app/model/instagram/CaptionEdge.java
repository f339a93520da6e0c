/*
 * Wraps one caption node of a caption edge list; getNode returns null when the JSON lacks "node".
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaptionEdge
{
    @SerializedName("node")
    @Expose
    private CaptionNode node;

    public CaptionNode getNode()
    {
        return node;
    }
}
