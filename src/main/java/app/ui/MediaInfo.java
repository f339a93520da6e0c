package app.ui;

/**
 * Plain holder for one media item and its owner's details.
 */
public class MediaInfo
{
    public long mediaId;
    public String username;
    public String fullName;
    public String profilePicUrl;
    public String thumbnailUrl;
    public boolean isVideo = false;

    /**
     * mediaId comes in as an int and is widened to the long field.
     */
    public MediaInfo(int mediaId, String username, String fullName, String profilePicUrl, String thumbnailUrl, boolean isVideo) {
        this.mediaId = mediaId;
        this.username = username;
        this.fullName = fullName;
        this.profilePicUrl = profilePicUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.isVideo = isVideo;
    }

    public MediaInfo() {}
}
