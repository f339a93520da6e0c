package app.ui;

/**
 * One favourite user, as a row of the fav table holds it.
 */
public class MediaInfo
{
    public long rowId;
    public String userId;
    public String fullName;
    public String username;
    public String profilePicUrl;
    public boolean isFavourite = false;

    /**
     * rowId comes in as an int and is widened to the long field.
     */
    public MediaInfo(int rowId, String userId, String fullName, String username, String profilePicUrl, boolean isFavourite) {
        this.rowId = rowId;
        this.userId = userId;
        this.fullName = fullName;
        this.username = username;
        this.profilePicUrl = profilePicUrl;
        this.isFavourite = isFavourite;
    }

    public MediaInfo() {}
}
