/*
 * Top-level Gson model of a JSON reply; getData leads to the user object, whose timelines hold the
 * media edges.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse
{
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private UserWrapper data;

    public UserWrapper getData()
    {
        return data;
    }
}
