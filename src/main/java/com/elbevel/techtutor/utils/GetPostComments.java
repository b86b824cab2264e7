/*
 * Gson model for one comment entry, holding a numeric id, the username, a profile value, the
 * comment text and the created value.
 */
package com.elbevel.techtutor.utils;

import com.google.gson.annotations.SerializedName;

public class GetPostComments {
    /**
     * The id is an int, so a missing "id" key yields 0 rather than null.
     */
    @SerializedName("id")
    private int CommentId;
    @SerializedName("username")
    private String Username;
    @SerializedName("profile")
    private String Profile;
    @SerializedName("comment")
    private String Comment;
    @SerializedName("created")
    private String Created;

    public int getCommentId() {
        return CommentId;
    }

    public String getUsername() {
        return Username;
    }

    public String getProfile() {
        return Profile;
    }

    public String getComment() {
        return Comment;
    }

    public String getCreated() {
        return Created;
    }
}
