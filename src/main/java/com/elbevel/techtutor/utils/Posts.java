/*
 * Gson model of a single post, with media, text, styling, counters and flags read from JSON keys.
 * Only the id is numeric. Counters and flags arrive as strings, so callers must parse or compare
 * text themselves. There are no setters, so every value comes from deserialization.
 */
package com.elbevel.techtutor.utils;

import com.google.gson.annotations.SerializedName;

public class Posts {

    /**
     * Gson defaults this to 0 when "id" is absent.
     */
    @SerializedName("id")
    private int post_id;

    /**
     * The plural key "images" is exposed through the singular getImage.
     */
    @SerializedName("images")
    private String images;

    /**
     * video_type and video are separate keys, read through getVideoType and getVideo.
     */
    @SerializedName("video_type")
    private String video_type;

    @SerializedName("video")
    private String video;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("color")
    private String color;

    /**
     * views, likes and comments are strings, so arithmetic on them needs a parse first, which
     * fails on null or non-numeric text.
     */
    @SerializedName("views")
    private String views;

    @SerializedName("likes")
    private String likes;

    @SerializedName("created")
    private String created;

    /**
     * enabled and comment_enable are textual flags and must be compared as strings.
     */
    @SerializedName("enabled")
    private String enabled;

    @SerializedName("tags")
    private String tags;

    @SerializedName("type")
    private String type;

    @SerializedName("comment_enable")
    private String comment_enable;

    @SerializedName("comments")
    private String comments;

    public String getComments() {
        return comments;
    }
    public String getComment_enable() {
        return comment_enable;
    }

    public int getPost_id() {
        return post_id;
    }

    public String getImage() {
        return images;
    }

    public String getVideoType() {
        return video_type;
    }

    public String getVideo() {
        return video;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }

    public String getViews() {
        return views;
    }

    public String getLikes() {
        return likes;
    }

    public String getCreated() {
        return created;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getTags() {
        return tags;
    }

    public String getType(){
        return type;
    }



}
