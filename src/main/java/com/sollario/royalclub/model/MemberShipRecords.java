/*
 * Maps one JSON membership object onto fields through Gson's @SerializedName keys, holding prices,
 * dates and day counts as received with no parsing or arithmetic. Most values are Strings, but the
 * used and remaining day counts are untyped Objects whose runtime type follows the JSON. toString
 * prints every field under its JSON key name.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

public class MemberShipRecords {

    /**
     * quota_status, year, tenure and status are free text; no value is checked or limited to a set
     * here.
     */
    @SerializedName("quota_status")
    private String quotaStatus;

    /**
     * Payment amounts such as down_payment_paid, remaining_paid, membership_price and amc_price
     * are text; parse them before summing, since "100" + "50" concatenates to "10050".
     */
    @SerializedName("down_payment_paid")
    private String downPaymentPaid;
    /**
     * Object, so the runtime type follows the JSON: a number 5 becomes the Double 5.0 under Gson's
     * default, a string "5" stays a String, and JSON null leaves null. Code reading it must handle
     * each case before casting.
     */
    @SerializedName("no_of_day_remaining")
    private Object noOfDayRemaining;
    @SerializedName("year")
    private String year;
    @SerializedName("join_date")
    private String joinDate;
    /**
     * days_per_year, no_years and total_day are text with no link enforced between them; nothing
     * here derives total_day from the other two.
     */
    @SerializedName("days_per_year")
    private String daysPerYear;
    @SerializedName("membership")
    private String membership;
    @SerializedName("membership_price")
    private String membershipPrice;
    @SerializedName("no_years")
    private String noYears;
    @SerializedName("amc_price")
    private String amcPrice;
    /**
     * Same Object handling as no_of_day_remaining; no check ties used plus remaining to total_day.
     */
    @SerializedName("no_of_day_used")
    private Object noOfDayUsed;
    /**
     * user_id is kept as text, so a numeric id arrives as its digits.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("remaining_paid")
    private String remainingPaid;
    /**
     * Expiry and join dates stay raw text in the JSON's format; nothing here compares them with
     * the current date.
     */
    @SerializedName("expire_at")
    private String expireAt;
    @SerializedName("total_day")
    private String totalDay;
    @SerializedName("apartment")
    private String apartment;
    @SerializedName("tenure")
    private String tenure;
    @SerializedName("status")
    private String status;

    public void setQuotaStatus(String quotaStatus) {
        this.quotaStatus = quotaStatus;
    }

    public String getQuotaStatus() {
        return quotaStatus;
    }

    public void setDownPaymentPaid(String downPaymentPaid) {
        this.downPaymentPaid = downPaymentPaid;
    }

    public String getDownPaymentPaid() {
        return downPaymentPaid;
    }

    public void setNoOfDayRemaining(Object noOfDayRemaining) {
        this.noOfDayRemaining = noOfDayRemaining;
    }

    public Object getNoOfDayRemaining() {
        return noOfDayRemaining;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setDaysPerYear(String daysPerYear) {
        this.daysPerYear = daysPerYear;
    }

    public String getDaysPerYear() {
        return daysPerYear;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public String getMembership() {
        return membership;
    }

    public void setMembershipPrice(String membershipPrice) {
        this.membershipPrice = membershipPrice;
    }

    public String getMembershipPrice() {
        return membershipPrice;
    }

    public void setNoYears(String noYears) {
        this.noYears = noYears;
    }

    public String getNoYears() {
        return noYears;
    }

    public void setAmcPrice(String amcPrice) {
        this.amcPrice = amcPrice;
    }

    public String getAmcPrice() {
        return amcPrice;
    }

    public void setNoOfDayUsed(Object noOfDayUsed) {
        this.noOfDayUsed = noOfDayUsed;
    }

    public Object getNoOfDayUsed() {
        return noOfDayUsed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setRemainingPaid(String remainingPaid) {
        this.remainingPaid = remainingPaid;
    }

    public String getRemainingPaid() {
        return remainingPaid;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public void setTotalDay(String totalDay) {
        this.totalDay = totalDay;
    }

    public String getTotalDay() {
        return totalDay;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getApartment() {
        return apartment;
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
        // Each value is wrapped in single quotes, so a null prints as 'null' and the Double 5.0
        // from an Object count prints as '5.0'; labels use the JSON keys, not the field names.
        return
                "MemberShipRecords{" +
                        "quota_status = '" + quotaStatus + '\'' +
                        ",down_payment_paid = '" + downPaymentPaid + '\'' +
                        ",no_of_day_remaining = '" + noOfDayRemaining + '\'' +
                        ",year = '" + year + '\'' +
                        ",join_date = '" + joinDate + '\'' +
                        ",days_per_year = '" + daysPerYear + '\'' +
                        ",membership = '" + membership + '\'' +
                        ",membership_price = '" + membershipPrice + '\'' +
                        ",no_years = '" + noYears + '\'' +
                        ",amc_price = '" + amcPrice + '\'' +
                        ",no_of_day_used = '" + noOfDayUsed + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",remaining_paid = '" + remainingPaid + '\'' +
                        ",expire_at = '" + expireAt + '\'' +
                        ",total_day = '" + totalDay + '\'' +
                        ",apartment = '" + apartment + '\'' +
                        ",tenure = '" + tenure + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
