/*
 * Holds a JSON reply that Gson fills by the "authentication", "message", "records" and "status"
 * keys, with each records entry decoded as a BookingRecord; the accessors only read and write
 * fields.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingHistory {

    /**
     * Boxed, so a reply without this key leaves null, not false; unboxing it in a condition would
     * then throw.
     */
    @SerializedName("authentication")
    private Boolean mAuthentication;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("records")
    private List<BookingRecord> mRecords;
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

    public List<BookingRecord> getRecords() {
        return mRecords;
    }

    public void setRecords(List<BookingRecord> records) {
        mRecords = records;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

}
