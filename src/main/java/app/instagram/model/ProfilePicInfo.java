/*
 * Gson model for a profile picture entry, exposing the address read from the "url" key.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePicInfo {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return this.url;
    }
}
