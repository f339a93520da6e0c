/*
 * Sits between ApiResponse and UserTimelines, mapping the JSON "user" key.
 */
package app.model.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserWrapper
{
    @SerializedName("user")
    @Expose
    private UserTimelines user;

    public UserTimelines getUser()
    {
        return user;
    }
}
