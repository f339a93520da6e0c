/*
 * Serializable Gson model for one display resource, exposing only the image address read from
 * "src".
 */
package app.instagram.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayResource implements Serializable {
    @SerializedName("src")
    private String src;

    public String getSrc() {
        return this.src;
    }
}
