/*
 * Holds a JSON reply that Gson fills through the "authentication", "message" and "status" keys;
 * the accessors just read and write the fields.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

public class ChangePassResponse {

    /**
     * Both flags are boxed Booleans, so a key missing from the JSON leaves null.
     */
    @SerializedName("authentication")
    private Boolean mAuthentication;
    @SerializedName("message")
    private String mMessage;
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

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }


}
