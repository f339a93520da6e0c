/*
 * Gson wrapper for a JSON "items" array of FeedItem; getItems returns null when that key is
 * absent.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedItemList {

    @SerializedName("items")
    @Expose
    private List<FeedItem> items = null;

    public List<FeedItem> getItems() {
        return items;
    }
}
