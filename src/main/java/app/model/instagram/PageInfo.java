/*
 * Paging state from "page_info": hasNextPage is false when the key is missing, and getEndCursor
 * returns the end_cursor string, or null.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageInfo
{
    @SerializedName("has_next_page")
    @Expose
    private boolean hasNextPage;
    @SerializedName("end_cursor")
    @Expose
    private String endCursor;

    public String getEndCursor()
    {
        return endCursor;
    }

    public boolean isHasNextPage()
    {
        return hasNextPage;
    }
}
