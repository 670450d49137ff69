/*
 * Carries the same four keys as NotificationResponseModel but uses boxed Boolean flags, so a
 * missing or null status or authentication stays null instead of becoming false. Code that unboxes
 * getStatus() or getAuthentication() directly, as in an if condition, throws NullPointerException
 * for such a response.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotyResponse {

    @SerializedName("authentication")
    private Boolean mAuthentication;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("records")
    private List<NotyRecord> mRecords;
    @SerializedName("status")
    private Boolean mStatus;

    public Boolean getAuthentication() {
        return mAuthentication;
    }

    public void setAuthentication(Boolean authentication) {
        mAuthentication = authentication;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public List<NotyRecord> getRecords() {
        return mRecords;
    }

    public void setRecords(List<NotyRecord> records) {
        mRecords = records;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

}
