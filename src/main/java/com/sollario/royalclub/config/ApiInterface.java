/*
 * Declares the app's server calls for Retrofit, which generates the implementation. Each method
 * becomes a POST to its path, resolved against the client's base URL, with every @Field sent as a
 * URL-encoded name=value pair in the form body. A method only builds a Call; nothing is sent until
 * the caller runs execute or enqueue, and a Call runs once, so a retry needs clone. Login takes a
 * username and password and forgotPassword takes an email; every other call carries a token field,
 * and the reply is parsed into the declared model type.
 */
package com.sollario.royalclub.config;

import com.sollario.royalclub.model.ApiResponseModel;
import com.sollario.royalclub.model.BookingHistory;
import com.sollario.royalclub.model.ChangePassResponse;
import com.sollario.royalclub.model.DaysLeftResponseModel;
import com.sollario.royalclub.model.EditProfileResponse;
import com.sollario.royalclub.model.GetIssueListRes;
import com.sollario.royalclub.model.HotelDetailsResponse;
import com.sollario.royalclub.model.IssueTypeResponseModel;
import com.sollario.royalclub.model.KycStatusResponseModel;
import com.sollario.royalclub.model.LoginResponseModel;
import com.sollario.royalclub.model.MemberShipResponseModel;
import com.sollario.royalclub.model.NotificationResponseModel;
import com.sollario.royalclub.model.PlaceBookingResponseModel;
import com.sollario.royalclub.model.PlaceImagesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {



    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("login")
    Call<LoginResponseModel> userLogin(@Field("username") String username,
                                       @Field("password") String password);


    @FormUrlEncoded
    @POST("forgotPassword")
    Call<LoginResponseModel> forgotPassword(@Field("email") String email);

    /**
     * The three password Strings are bound by position, so swapping old_password and new_password
     * still compiles but sends each value under the other name.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<ChangePassResponse> changePassword(@Field("token") String token,
                                            @Field("old_password") String old_password,
                                            @Field("new_password") String new_password,
                                            @Field("confirm_password") String confirm_password);


    @FormUrlEncoded
    @POST("updateProfile")
    Call<EditProfileResponse> updateProfile(@Field("token") String token,
                                            @Field("first_name") String first_name,
                                            @Field("last_name") String last_name,
                                            @Field("email") String email,
                                            @Field("avatar") String avatar,
                                            @Field("phone") String phone,
                                            @Field("dob") String dob,
                                            @Field("address_line1") String address_line1,
                                            @Field("address_line2") String address_line2,
                                            @Field("address_line3") String address_line3,
                                            @Field("city") String city,
                                            @Field("state") String state,
                                            @Field("nationality") String nationality,
                                            @Field("pin_code") String pin_code,
                                            @Field("extension") String extension);


    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("logout")
    Call<ApiResponseModel> userLogOut(@Field("token") String token);



    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getMembership")
    Call<MemberShipResponseModel> getUserMemberShip(@Field("token") String token);



    /**
     * Posts to the same getNotification path as getNotification below; the two differ only in the
     * model the reply is parsed into, NotificationResponseModel here and ApiResponseModel there.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getNotification")
    Call<NotificationResponseModel> getNotifications(@Field("token") String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getBookingHistory")
    Call<BookingHistory> getBookingHistory(@Field("token") String token);
    /**
     * booking_id goes as a string, so a caller holding a numeric id converts it first.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("cancelBooking")
    Call<ApiResponseModel> cancelBooking(@Field("token") String token,@Field("booking_id") String booking_id);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getIssueType")
    Call<IssueTypeResponseModel> getIssueType(@Field("token") String token);
    /**
     * file and file_ext travel as plain form strings beside title and description, so the
     * attachment is part of the URL-encoded body, and a character such as & inside it is
     * percent-encoded rather than splitting the body.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("saveIssue")
    Call<ApiResponseModel> sendIssue(@Field("token") String token,
                                     @Field("title") String title,
                                     @Field("issue_type_id") String issue_type_id,
                                     @Field("file") String file,
                                     @Field("file_ext") String file_ext,
                                     @Field("description") String description);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getNotification")
    Call<ApiResponseModel> getNotification(@Field("token") String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("KycStatus")
    Call<KycStatusResponseModel> getKycStatus(@Field("token") String token);

    /**
     * Sends KYC data for two people in one request: the unsuffixed fields cover the first person,
     * and the fields ending in second, with secondfirstname and secondlastname, cover the second
     * person. Several wire names differ from their parameters; for example, identityproof_type is
     * sent as identityprooftype and pancardpicfile as pancardpic. With twenty-five String
     * parameters bound by position, a swapped argument still compiles but lands in the wrong
     * field, and null arguments are left out of the body.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("saveKyc")
    Call<ApiResponseModel> saveKyc(@Field("token") String token,
                                   @Field("aadhar_number") String aadhar_number,
                                   @Field("aadhar_front") String aadhar_front,
                                   @Field("aadhar_back") String aadhar_back,
                                   @Field("identityprooftype") String identityproof_type,
                                   @Field("identityproofid") String identityproofid,
                                   @Field("passport_front") String passport_front,
                                   @Field("passport_back") String passport_back,
                                   @Field("voter_front") String voter_front,
                                   @Field("voter_back") String voter_back,
                                   @Field("pancardpic") String pancardpicfile,
                                   @Field("drivingpic") String drivingpicfile,

                                   @Field("identityprooftypesecond") String identityproof_type_second,
                                   @Field("secondfirstname") String secondfirstname,
                                   @Field("secondlastname") String secondlastname,
                                   @Field("aadharnumbersecond") String aadharnumbersecond,
                                   @Field("aadharfrontsecond") String aadharfrontsecond,
                                   @Field("aadharbacksecond") String aadharbacksecond,
                                   @Field("identityproofidsecond") String identityproofidsecond,
                                   @Field("passportfrontsecond") String passportfrontsecond,
                                   @Field("passportbacksecond") String passportbacksecond,
                                   @Field("voterfrontsecond") String voterfrontsecond,
                                   @Field("voterbacksecond") String voterbacksecond,
                                   @Field("pancardpicsecond") String pancardpicfilesecond,
                                   @Field("drivingpicsecond") String drivingpicfilesecond);



    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getHotels")
    Call<HotelDetailsResponse> fetchHotelsData(@Field("token") String token);


    /**
     * Adds a hotel_id to the token, and the reply is parsed as PlaceImagesResponse rather than
     * HotelDetailsResponse.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getHotelsDetails")
    Call<PlaceImagesResponse> fetchHotelsDetails(@Field("token") String token,
                                                 @Field("hotel_id") String hotel_id);



    /**
     * Dates and guest counts all go as Strings, so their format, for example how arrival_date is
     * written, is decided by the caller, and the server gets exactly the text passed.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("saveBooking")
    Call<PlaceBookingResponseModel> saveBooking(@Field("token") String token,
                                                @Field("membership_no") String membership_no,
                                                @Field("hotel_id") String hotel_id,
                                                @Field("phone") String phone,
                                                @Field("arrival_date") String arrival_date,
                                                @Field("departure_date") String departure_date,
                                                @Field("adult") String adult,
                                                @Field("children") String children,
                                                @Field("infants") String infants);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("getMembershipRemainingDays")
    Call<DaysLeftResponseModel> getRemainingDays(@Field("token") String token);

    @FormUrlEncoded
    @POST("getTickets")
    Call<GetIssueListRes> getIssuesList(@Field("token") String token);

    /**
     * destination is the only int field; Retrofit turns it into text, so 3 is sent as
     * destination=3. The parameter adult is sent under the name adults, and palaceAddress under
     * palace_address.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("customBooking")
    Call<ApiResponseModel> customBooking(@Field("token") String token,
                                         @Field("destination") int destination,
                                         @Field("location") String location,
                                         @Field("palace") String palace,
                                         @Field("palace_address") String palaceAddress,
                                         @Field("checkin") String checkin,
                                         @Field("checkout") String checkout,
                                         @Field("adults") String adult,
                                         @Field("children") String children,
                                         @Field("infants") String infants);

    /**
     * Each phone number goes as three fields, a flag, a code and the number, for both the mobile
     * and the alternate number; time_in and out_time are plain strings in whatever format the
     * caller uses.
     */
    @FormUrlEncoded
    @POST("saveWelcomeForm")
    Call<ApiResponseModel> employeeWelcomeForm(@Field("token") String token,
                                               @Field("lead_activity") String lead_activity,
                                               @Field("lead_other") String lead_other,
                                               @Field("channel") String channel,
                                               @Field("presentation_time") String presentation_time,
                                               @Field("spouse") String spouse,
                                               @Field("carrying_id_proof") String carrying_id_proof,
                                               @Field("name") String name,
                                               @Field("profession") String profession,
                                               @Field("spouse_name") String spouse_name,
                                               @Field("spouse_profession") String spouse_profession,
                                               @Field("age") String age,
                                               @Field("address") String address,
                                               @Field("mobile_flag") String mobile_flag,
                                               @Field("mobile_code") String mobile_code,
                                               @Field("mobile_no") String mobile_no,
                                               @Field("alternate_no_flag") String alternate_no_flag,
                                               @Field("alternate_no_code") String alternate_no_code,
                                               @Field("alternate_no_no") String alternate_no_no,
                                               @Field("email") String email,
                                               @Field("own_vehicle") String own_vehicle,
                                               @Field("time_in") String time_in,
                                               @Field("out_time") String out_time,
                                               @Field("location") String location);
}
