/*
 * Gson model of a user: full name, HD profile picture info, pk, profile picture id and address,
 * and username, all read-only through getters.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("hd_profile_pic_url_info")
    @Expose
    private ProfilePicInfo hdProfilePicUrlInfo;
    @SerializedName("pk")
    @Expose
    private String pk;
    @SerializedName("profile_pic_id")
    @Expose
    private String profilePicId;
    @SerializedName("profile_pic_url")
    @Expose
    private String profilePicUrl;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * checked (false) and timestamp (0) carry no JSON key annotation. They are public fields the
     * app sets directly, and no getter covers them.
     */
    public boolean checked = false;
    public long timestamp;

    public String getFullName() {
        return fullName;
    }

    public ProfilePicInfo getHdProfilePicUrlInfo() {
        return hdProfilePicUrlInfo;
    }

    public String getPk() {
        return pk;
    }

    public String getProfilePicUrl() {
        return this.profilePicUrl;
    }

    public String getProfilePicId() {
        return this.profilePicId;
    }

    public String getUsername() {
        return username;
    }
}
