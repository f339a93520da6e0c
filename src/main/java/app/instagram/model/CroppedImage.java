/*
 * Gson model holding one image address read from the "url" key, with a getter and no setter.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CroppedImage {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return this.url;
    }
}
