/*
 * Plain data holder: the constructor sets all three public fields, and any caller can still
 * reassign them afterwards.
 */
package app.instagram.model;

/**
 * One row of the frequent_visit table: the visited user's id, username and profile picture.
 */
public class VisitItem {
    public String id;
    public String username;
    public String profilePicUrl;

    public VisitItem(String id, String username, String profilePicUrl) {
        this.id = id;
        this.username = username;
        this.profilePicUrl = profilePicUrl;
    }
}
