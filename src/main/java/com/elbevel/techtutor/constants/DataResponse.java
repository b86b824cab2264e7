/*
 * Gson fills a DataResponse from one element of a list answer, matching each JSON key to its
 * @SerializedName field. Gson leaves a field null when its key is absent, so in practice only the
 * list belonging to the call is set and the status element's lists stay null.
 */
package com.elbevel.techtutor.constants;

import com.elbevel.techtutor.utils.GetPostComments;
import com.elbevel.techtutor.utils.Posts;
import com.elbevel.techtutor.utils.Premium;
import com.elbevel.techtutor.utils.Support;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One element of a list answer: the first carries the status, the second the list it asks for.
 */
public class DataResponse {
    @SerializedName("status")
    private String status;
    /**
     * The field is named getDetails, so its accessor is getGetDetails; the JSON key is details.
     */
    @SerializedName("details")
    private List<Premium> getDetails;
    @SerializedName("support")
    private List<Support> support;
    @SerializedName("tag_posts")
    private List<Posts> tagPosts;
    @SerializedName("comments")
    private List<GetPostComments> comments;

    public String getStatus() {
        return status;
    }

    public List<Premium> getGetDetails() {
        return getDetails;
    }

    public List<Support> getSupport() {
        return support;
    }

    public List<Posts> getTagPosts() {
        return tagPosts;
    }

    public List<GetPostComments> getComments() {
        return comments;
    }
}
