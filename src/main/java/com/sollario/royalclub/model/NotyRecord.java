/*
 * Maps one notification entry from JSON through @SerializedName onto m-prefixed fields, and the
 * getters and setters drop that prefix. Every value is kept as a String except readAt and
 * updatedAt, which are Object and take whatever JSON type arrives. NotificationResponseModel and
 * NotyResponse both hold lists of this type.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

public class NotyRecord {

    @SerializedName("comment")
    private String mComment;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("icons")
    private String mIcons;
    @SerializedName("id")
    private String mId;
    @SerializedName("notification_id")
    private String mNotificationId;
    /**
     * Typed Object so that a JSON null, a text timestamp or any other JSON value is read without a
     * parse error. Numbers arrive as Double and nested values as Gson maps or lists, so check the
     * type before casting.
     */
    @SerializedName("read_at")
    private Object mReadAt;
    @SerializedName("token")
    private String mToken;
    @SerializedName("type")
    private String mType;
    /**
     * Kept as a String even when the JSON sends a number, because Gson stores the number's text,
     * so 7 becomes "7".
     */
    @SerializedName("type_id")
    private String mTypeId;
    @SerializedName("updated_at")
    private Object mUpdatedAt;
    @SerializedName("user_id")
    private String mUserId;

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getIcons() {
        return mIcons;
    }

    public void setIcons(String icons) {
        mIcons = icons;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getNotificationId() {
        return mNotificationId;
    }

    public void setNotificationId(String notificationId) {
        mNotificationId = notificationId;
    }

    public Object getReadAt() {
        return mReadAt;
    }

    public void setReadAt(Object readAt) {
        mReadAt = readAt;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public void setTypeId(String typeId) {
        mTypeId = typeId;
    }

    public Object getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(Object updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

}
