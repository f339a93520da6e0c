/*
 * Gson model of an object whose "items" array becomes MediaItem objects; getItems returns null if
 * the key is absent.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsWrapper
{
    @SerializedName("items")
    @Expose
    private List<MediaItem> items = null;

    public List<MediaItem> getItems()
    {
        return items;
    }
}
