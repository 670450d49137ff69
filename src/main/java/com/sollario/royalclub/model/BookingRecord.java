/*
 * Maps one JSON booking object onto fields through Gson's @SerializedName keys, holding every
 * value as received with no parsing or checks. Counts, dates and codes all stay text, and "reply"
 * is left untyped, so callers convert them themselves; the accessors only read and write fields.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

public class BookingRecord {

    /**
     * Kept as a String, so a count such as 2 arrives as "2" (Gson reads a JSON number into a
     * String field as its text) and must be parsed before arithmetic; the same holds for children
     * and infants.
     */
    @SerializedName("adult")
    private String mAdult;
    @SerializedName("booked_by")
    private String mBookedBy;
    @SerializedName("booking_code")
    private String mBookingCode;
    /**
     * Check-in and check-out stay raw text in the JSON's own format; nothing here parses them or
     * checks their order.
     */
    @SerializedName("check_in")
    private String mCheckIn;
    @SerializedName("check_out")
    private String mCheckOut;
    @SerializedName("children")
    private String mChildren;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("destination")
    private String mDestination;
    @SerializedName("hotel")
    private String mHotel;
    @SerializedName("id")
    private String mId;
    @SerializedName("infants")
    private String mInfants;
    /**
     * Declared Object, so Gson picks the runtime type from the JSON: a string stays a String, a
     * number becomes a Double, an object becomes a map, and JSON null leaves null; check the type
     * before casting.
     */
    @SerializedName("reply")
    private Object mReply;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("user")
    private String mUser;

    public String getAdult() {
        return mAdult;
    }

    public void setAdult(String adult) {
        mAdult = adult;
    }

    public String getBookedBy() {
        return mBookedBy;
    }

    public void setBookedBy(String bookedBy) {
        mBookedBy = bookedBy;
    }

    public String getBookingCode() {
        return mBookingCode;
    }

    public void setBookingCode(String bookingCode) {
        mBookingCode = bookingCode;
    }

    public String getCheckIn() {
        return mCheckIn;
    }

    public void setCheckIn(String checkIn) {
        mCheckIn = checkIn;
    }

    public String getCheckOut() {
        return mCheckOut;
    }

    public void setCheckOut(String checkOut) {
        mCheckOut = checkOut;
    }

    public String getChildren() {
        return mChildren;
    }

    public void setChildren(String children) {
        mChildren = children;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getDestination() {
        return mDestination;
    }

    public void setDestination(String destination) {
        mDestination = destination;
    }

    public String getHotel() {
        return mHotel;
    }

    public void setHotel(String hotel) {
        mHotel = hotel;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getInfants() {
        return mInfants;
    }

    public void setInfants(String infants) {
        mInfants = infants;
    }

    public Object getReply() {
        return mReply;
    }

    public void setReply(Object reply) {
        mReply = reply;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUser() {
        return mUser;
    }

    public void setUser(String user) {
        mUser = user;
    }

}
