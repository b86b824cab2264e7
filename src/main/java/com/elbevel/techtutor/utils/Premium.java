/*
 * Gson model of a premium subscription reply, holding the user email, status, details, package,
 * expiry and activation values as strings.
 */
package com.elbevel.techtutor.utils;

import com.google.gson.annotations.SerializedName;

public class Premium {
    @SerializedName("user_email")
    private String PremiumUserEmail;
    /**
     * The fields here carry a "get" prefix, so their accessors read getGetPremiumStatus,
     * getGetDetails and so on. The JSON keys are the plain names.
     */
    @SerializedName("status")
    private String getPremiumStatus;
    @SerializedName("details")
    private String getDetails;
    @SerializedName("package")
    private String getPackage;
    @SerializedName("expiry")
    private String getExpiry;
    @SerializedName("activated")
    private String getActivated;

    public String getGetDetails() {
        return getDetails;
    }

    public String getGetActivated() {
        return getActivated;
    }

    public String getGetExpiry() {
        return getExpiry;
    }

    public String getGetPackage() {
        return getPackage;
    }

    public String getGetPremiumStatus() {
        return getPremiumStatus;
    }

    public String getPremiumUserEmail() {
        return PremiumUserEmail;
    }
}
