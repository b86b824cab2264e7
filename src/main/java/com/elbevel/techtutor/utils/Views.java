/*
 * Stores the JSON "status" key in ViewResponse, which can also be set through setViewResponse.
 */
package com.elbevel.techtutor.utils;

import com.google.gson.annotations.SerializedName;

public class Views {
    @SerializedName("status")
    private String ViewResponse;

    public void setViewResponse(String viewResponse) {
        ViewResponse = viewResponse;
    }
}
