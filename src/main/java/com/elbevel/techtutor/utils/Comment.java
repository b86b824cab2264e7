/*
 * Holds the JSON reply for a comment, with a response status plus email, post id, created and
 * comment text, all as strings filled by Gson.
 */
package com.elbevel.techtutor.utils;

import com.google.gson.annotations.SerializedName;

public class Comment {

    /**
     * Each field stays null when its key is absent from the JSON.
     */
    @SerializedName("response")
    private String CommentResponse;
    @SerializedName("user_email")
    private String UserEmail;
    @SerializedName("post_id")
    private String PostId;
    @SerializedName("created")
    private String Created;
    @SerializedName("comment")
    private String Comment;

    public String getCommentResponse() {
        return CommentResponse;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public String getPostId() {
        return PostId;
    }

    public String getComment() {
        return Comment;
    }

    public String getCreated() {
        return Created;
    }
}
