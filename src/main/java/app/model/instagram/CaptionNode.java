/*
 * Carries a caption's text from the JSON "text" key, or null if it is missing.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaptionNode {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

}
