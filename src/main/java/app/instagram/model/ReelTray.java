/*
 * Gson wrapper for the "tray" array of Reel entries; getTray returns null when that key is absent.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReelTray {

    @SerializedName("tray")
    @Expose
    private List<Reel> tray = null;
    public List<Reel> getTray() {
        return tray;
    }
}
