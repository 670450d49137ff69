/*
 * Holds a JSON reply that Gson fills through the "image", "authentication", "message" and "status"
 * keys, adding the image text to the usual flag-and-message shape; accessors only read and write
 * fields.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

public class EditProfileResponse {


    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    /**
     * Gson binds by this annotation, not by accessor names, so renaming getmImage leaves decoding
     * intact.
     */
    @SerializedName("image")
    private String mImage;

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
