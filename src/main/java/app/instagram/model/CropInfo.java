/*
 * Gson model for the "cropped_image_version" object, giving read-only access to one CroppedImage
 * through its getter.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CropInfo {

    @SerializedName("cropped_image_version")
    @Expose
    private CroppedImage croppedImageVersion;

    public CroppedImage getCroppedImageVersion() {
        return this.croppedImageVersion;
    }
}
