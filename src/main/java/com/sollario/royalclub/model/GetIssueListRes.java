/*
 * Holds a JSON reply that Gson fills through the "authentication", "message", "records" and
 * "status" keys, with each records entry decoded as an IssueRecord; accessors only read and write
 * fields.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetIssueListRes {

    @SerializedName("authentication")
    private Boolean mAuthentication;
    @SerializedName("message")
    private String mMessage;
    /**
     * getRecords returns this same list, so changes through it alter the held records; a reply
     * without the key leaves it null.
     */
    @SerializedName("records")
    private List<IssueRecord> mRecords;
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

    public List<IssueRecord> getRecords() {
        return mRecords;
    }

    public void setRecords(List<IssueRecord> records) {
        mRecords = records;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

}
