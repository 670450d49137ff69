/*
 * Maps one JSON issue object onto String fields through Gson's @SerializedName keys, keeping every
 * value as received with no parsing or checks; the accessors only read and write fields.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

public class IssueRecord {

    /**
     * Timestamps stay raw text; created_at and updated_at are never parsed or compared here.
     */
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("description")
    private String mDescription;
    /**
     * The id is text too, so a numeric id in the JSON arrives as its digits, such as 7 becoming
     * "7"; compare ids with equals, not ==.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("issue")
    private String mIssue;
    /**
     * Holds whatever the "issue_file" key carries as text; a record without it leaves null, so
     * check before using it.
     */
    @SerializedName("issue_file")
    private String mIssueFile;
    /**
     * replied and replied_by are independent strings; nothing here keeps them consistent.
     */
    @SerializedName("replied")
    private String mReplied;
    @SerializedName("replied_by")
    private String mRepliedBy;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("ticket")
    private String mTicket;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getIssue() {
        return mIssue;
    }

    public void setIssue(String issue) {
        mIssue = issue;
    }

    public String getIssueFile() {
        return mIssueFile;
    }

    public void setIssueFile(String issueFile) {
        mIssueFile = issueFile;
    }

    public String getReplied() {
        return mReplied;
    }

    public void setReplied(String replied) {
        mReplied = replied;
    }

    public String getRepliedBy() {
        return mRepliedBy;
    }

    public void setRepliedBy(String repliedBy) {
        mRepliedBy = repliedBy;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getTicket() {
        return mTicket;
    }

    public void setTicket(String ticket) {
        mTicket = ticket;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

}
