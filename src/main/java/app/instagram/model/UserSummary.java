/*
 * Serializable Gson model of a post owner with id, profile picture address and username. Only id
 * and profilePicUrl carry @Expose, so a Gson built to require that annotation would leave username
 * null.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserSummary implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("profile_pic_url")
    @Expose
    private String profilePicUrl;
    @SerializedName("username")
    private String username;

    public String getId() {
        return this.id;
    }

    public String getProfilePicUrl() {
        return this.profilePicUrl;
    }

    public String getUsername() {
        return this.username;
    }
}
