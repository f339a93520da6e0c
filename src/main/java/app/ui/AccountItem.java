/*
 * Serializable value object carrying one saved account's user id, names, profile picture URL and
 * session id as public mutable fields.
 */
package app.ui;

import java.io.Serializable;

public class AccountItem implements Serializable {
    public String userId, fullName, userName, profilePicUrl, sessionId;

    public AccountItem(int id, String userId, String fullName, String userName, String profilePicUrl, String sessionId) {
        this.userId = userId;
        this.fullName = fullName;
        this.userName = userName;
        this.profilePicUrl = profilePicUrl;
        this.sessionId = sessionId;
    }
}
