/*
 * Names the preference keys under which the session token and the logged-in user's profile,
 * membership and status values are stored. The writer and the reader of a value must use the same
 * constant. Changing a string here leaves data saved under the old key unreachable through the new
 * one, and the read then behaves as if nothing was stored.
 */
package com.sollario.royalclub.utils;

/**
 * Keys of the values kept in shared preferences through Util.createSharedPreference and
 * Util.getSharedPrefData.
 */
public class SharedPrefKeys {

    /**
     * PlaceDetailsFragment reads the value under this key and sends it with each hotel-details
     * request.
     */
    public static final String TOKEN = "token";
    public static final String USER_NAME = "user_name";
    public static final String USER_FIRST_NAME = "user_first_name";
    public static final String USER_LAST_NAME = "user_last_name";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_MOBILE = "user_mobile";
    public static final String APPLICANT_CODE = "applicant_code";
    public static final String MEMBERSHIP = "membership";
    public static final String JOIN_DATE = "join_date";
    public static final String EXPIRE_DATE = "expire_date";
    public static final String AMC_PRICE = "amc_price";
    public static final String OCCUPATION = "occupation";
    public static final String DESIGNATION = "designation";
    public static final String COMPANY_NAME = "company_name";
    public static final String DOB = "dob";
    public static final String ADDRESS_LINE1 = "address_line1";
    public static final String ADDRESS_LINE2 = "address_line2";
    public static final String ADDRESS_LINE3 = "address_line3";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String NATIONALITY = "nationality";
    /**
     * The constant's name and its stored key differ; only the string "pin_code" matters for
     * storage.
     */
    public static final String PINCODE = "pin_code";
    public static final String ROLES = "roles";
    public static final String STATUS = "status";
    /**
     * Also stored under a string that differs from the constant's name; the string is what counts.
     */
    public static final String CREATEDAT = "createdat";
    public static final String LOGIN_STATUS = "login_status";
    public static final String AVATAR = "avatar";
    public static final String KYC_STATUS = "kyc_status";
    public static final String FIRST_TIME_LOGIN = "first_time_login";
    public static final String HOME_CHECKED = "home_checked";
    public static final String BOOKING_CHECKED = "booking_checked";
    public static final String NOTIFICATION_COUNT = "notification_count";
}
