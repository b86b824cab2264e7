/*
 * Holds the "response" string of a user-related JSON reply.
 */
package com.elbevel.techtutor.utils;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("response")
    private String UserResponse;

    public String getUserResponse() {
        return UserResponse;
    }
}
