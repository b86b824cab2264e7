/*
 * Gson model of a like reply, holding a status, the user email, the post id and a like-state
 * value.
 */
package com.elbevel.techtutor.utils;

import com.google.gson.annotations.SerializedName;

public class Likes {
    @SerializedName("status")
    private String LikeResponse;
    @SerializedName("user_email")
    private String LikeUserEmail;
    @SerializedName("post_id")
    private String LikePostId;
    /**
     * The short key "ls" is separate from "status": "ls" fills LikeStatus, while "status" fills
     * LikeResponse.
     */
    @SerializedName("ls")
    private String LikeStatus;

    public String getLikeResponse() {
        return LikeResponse;
    }

    public String getLikeUserEmail() {
        return LikeUserEmail;
    }

    public String getLikePostId() {
        return LikePostId;
    }

    public String getLikeStatus() {
        return LikeStatus;
    }
}
