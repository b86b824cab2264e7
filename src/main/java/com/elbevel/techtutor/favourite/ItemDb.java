/*
 * Holds one favourite post as plain string fields with matching getters and setters. Every value,
 * including counts such as views and likes and the enabled flag, is a String. Values therefore
 * pass to and from storage without conversion, and any caller that needs a number must parse it.
 * No setter validates or transforms its input.
 */
package com.elbevel.techtutor.favourite;

/**
 * One favourite post, as DatabaseHandler stores it and FavoriteAdapter shows it.
 */
public class ItemDb {
    /**
     * Every field starts null until its setter runs, so a partly filled item returns null from the
     * getters of unset fields.
     */
    private String aid, images, video_type, video, title, content, color, type, views, likes, created, enabled, comment, tags;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * The accessor names keep the underscore of the field video_type.
     */
    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
