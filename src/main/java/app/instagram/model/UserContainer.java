/*
 * Gson wrapper that maps a JSON "user" object to User and returns it from getUser.
 */
package app.instagram.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserContainer {

    @SerializedName("user")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }

}
