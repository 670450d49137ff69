/*
 * Maps a JSON object of day counts and identifiers onto fields through Gson's @SerializedName
 * keys, keeping values as received; the used and remaining counts are untyped Objects and the rest
 * Strings. toString prints each field under its JSON key.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

public class Membershipdays {

    /**
     * Object, so Gson chooses the type from the JSON: the number 3 arrives as the Double 3.0, the
     * string "3" stays a String, and null stays null. Handle each case before casting or doing
     * arithmetic.
     */
    @SerializedName("no_of_day_used")
    private Object noOfDayUsed;
    @SerializedName("no_of_day_remaining")
    private Object noOfDayRemaining;
    @SerializedName("user_id")
    private String userId;
    /**
     * year and created_at are raw text, never parsed here.
     */
    @SerializedName("year")
    private String year;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("id")
    private String id;
    /**
     * total_day is text and is not checked against used plus remaining; for example "10" with 3
     * used and 7 remaining is never verified here.
     */
    @SerializedName("total_day")
    private String totalDay;
    @SerializedName("tenure")
    private String tenure;
    @SerializedName("status")
    private String status;

    public void setNoOfDayUsed(Object noOfDayUsed) {
        this.noOfDayUsed = noOfDayUsed;
    }

    public Object getNoOfDayUsed() {
        return noOfDayUsed;
    }

    public void setNoOfDayRemaining(Object noOfDayRemaining) {
        this.noOfDayRemaining = noOfDayRemaining;
    }

    public Object getNoOfDayRemaining() {
        return noOfDayRemaining;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTotalDay(String totalDay) {
        this.totalDay = totalDay;
    }

    public String getTotalDay() {
        return totalDay;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getTenure() {
        return tenure;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // A Double count prints as '3.0', not '3', since the Object's own toString is used; nulls
        // print as 'null'.
        return
                "Membershipdays{" +
                        "no_of_day_used = '" + noOfDayUsed + '\'' +
                        ",no_of_day_remaining = '" + noOfDayRemaining + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",year = '" + year + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",id = '" + id + '\'' +
                        ",total_day = '" + totalDay + '\'' +
                        ",tenure = '" + tenure + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
