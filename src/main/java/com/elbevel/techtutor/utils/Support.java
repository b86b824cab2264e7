/*
 * Gson model of a support request and its reply. It holds a response value, the sender's name,
 * email and message, and a status, creation value, request data and read state. All are strings,
 * filled only by Gson because there are no setters.
 */
package com.elbevel.techtutor.utils;

import com.google.gson.annotations.SerializedName;

public class Support {

    @SerializedName("response")
    private String SupportResponse;


    @SerializedName("user_name")
    private String UserName;

    @SerializedName("user_email")
    private String UserEmail;

    @SerializedName("user_message")
    private String Message;

    @SerializedName("status")
    private String Status;

    /**
     * The "user_created" key fills a String field named Date, not a java.util.Date, so callers
     * parse it if needed.
     */
    @SerializedName("user_created")
    private String Date;

    @SerializedName("requests")
    private String Requests;

    /**
     * The read state arrives as text under "read_status" and is returned unchanged.
     */
    @SerializedName("read_status")
    private String ReadStatus;


    public String getReadStatus() {
        return ReadStatus;
    }

    public String getRequests() {
        return Requests;
    }

    public String getDate() {
        return Date;
    }

    public String getStatus() {
        return Status;
    }

    public String getSupportResponse() {
        return SupportResponse;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public String getMessage() {
        return Message;
    }

}
