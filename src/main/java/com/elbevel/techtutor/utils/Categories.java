/*
 * Holds one category parsed by Gson from JSON (id, image, color and title), read through getters
 * only because it has no setters.
 */
package com.elbevel.techtutor.utils;

import com.google.gson.annotations.SerializedName;

public class Categories {
    @SerializedName("id")
    private int catid;

    @SerializedName("images")
    private String images;

    @SerializedName("color")
    private String color;

    @SerializedName("title")
    private String title;


    /**
     * Returns the JSON "id"; Gson leaves it at 0 when the key is missing.
     */
    public int catid() {
        return catid;
    }

    public String getImage() {
        return images;
    }

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }


}
