/*
 * Serializable middle layer of GraphqlResponse that maps "shortcode_media" to a ShortcodeMedia,
 * returned by getShortcodeMedia.
 */
package app.instagram.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShortcodeWrapper implements Serializable {
    @SerializedName("shortcode_media")
    private ShortcodeMedia shortcodeMedia;

    public ShortcodeMedia getShortcodeMedia() {
        return this.shortcodeMedia;
    }
}
